package com.zenrivo.audiobook;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenrivo.audiobook.greendaoutils.DbCore;
import com.zenrivo.audiobook.net.OkHttpClientProvider;
import com.zenrivo.audiobook.net.RequestErrorHandler;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.bean.AppVersionBean;
import com.zenrivo.audiobook.server.api.bean.OSSConfigBean;
import com.zenrivo.audiobook.server.api.service.AppVersionSevice;
import com.zenrivo.audiobook.server.api.service.OSSService;
import com.zenrivo.audiobook.ui.dialog.UpdateDialog;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.DeviceUtils;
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

    public static MyApplication getContext() {
        return instance;
    }

    private boolean newVersion;
    /** Raised after a purchase or a sign-out, so the bought albums are loaded again. */
    private boolean needRefreshBought = true;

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
        Fresco.initialize(this);
        OkHttpClientProvider.init(this);
        RetrofitProvider.init(this);
        AnalyticsUtils.initAnalytics(this);
        DbCore.init(this);
        initOss();
    }

    /**
     * Asks the server for the latest version; hasNewVersion tells whether it is newer than this one,
     * and then the update prompt is shown over the given screen (FeedbackApi.init, from the home screen).
     */
    public void checkVersion(final Activity activity) {
        RxUtils.toSingleResult(RetrofitProvider.createService(AppVersionSevice.class).getLatestVersion(new RequestBean<Void>()))
                .subscribe(new Action1<AppVersionBean>() {
                    @Override
                    public void call(AppVersionBean version) {
                        newVersion = version.getVersionCode() > DeviceUtils.getVersionCode(MyApplication.this);
                        if (newVersion) {
                            new UpdateDialog().show(activity, version.getUpdateTip(), version.getForceUpdate());
                        }
                    }
                }, new RequestErrorHandler());
    }

    public boolean hasNewVersion() {
        return newVersion;
    }

    public boolean isLogin() {
        return AccountHelper.isLoggedIn();
    }

    public boolean isNeedRefreshBought() {
        return needRefreshBought;
    }

    public void setNeedRefreshBought(boolean needRefreshBought) {
        this.needRefreshBought = needRefreshBought;
    }

    public void setPurchaseUpdated(boolean purchaseUpdated) {
        needRefreshBought |= purchaseUpdated;
    }

    public void setSignedOut(boolean signedOut) {
        needRefreshBought |= signedOut;
    }
}
