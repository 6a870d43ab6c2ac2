package com.zenrivo.audiobook;

import android.app.Application;
import android.content.Context;

import com.zenrivo.audiobook.net.RequestErrorHandler;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.bean.OSSConfigBean;
import com.zenrivo.audiobook.server.api.service.OSSService;
import com.zenrivo.audiobook.utils.RxUtils;
import com.zhexinit.ov.common.bean.RequestBean;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 应用入口: sets up what the screens expect before the first one opens.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    /** OSS settings from oss/getOSSConfig; empty until initOss has been answered. */
    public static String ossBucket;
    public static String endpoint;
    public static String bucketName;
    /** Cover picture key to image URL. */
    public static Map<String, String> coverUrls = new HashMap<>();
    /** Resolved URLs, e.g. "blur/" + image URL to its blurred copy. */
    public static Map<String, String> urlCache = new HashMap<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Fetches the OSS endpoint and bucket; the fields are filled on the main thread.
     */
    public static void initOss() {
        RxUtils.toSingleResult(RetrofitProvider.createService(OSSService.class).getOSSConfig(new RequestBean<Void>()))
                .subscribe(new Action1<OSSConfigBean>() {
                    @Override
                    public void call(OSSConfigBean config) {
                        endpoint = config.getEndpoint();
                        bucketName = config.getBucketName();
                        ossBucket = config.getBucketName();
                    }
                }, new RequestErrorHandler());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
