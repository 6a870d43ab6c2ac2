/*
 * Formats a seconds count as clock text, loads images into Fresco views, and fetches URLs that
 * depend on the OSS bucket kept in MyApplication. The blur loader checks MyApplication.urlCache
 * first. Otherwise it asks a server endpoint on a background thread, caches the answer and posts a
 * new controller to the view. fetchAudioPlayUrl fills an AudioBean's play URL from PlayUrlProvider
 * on a new thread, so the URL appears on the bean some time after the call returns.
 */
package com.zenrivo.audiobook.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.oss.PlayUrlProvider;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.server.api.service.OSSService;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MediaUtils {
    public static String formatDuration(Long seconds) {
        if (seconds == null) {
            return "00:00";
        }

        // SimpleDateFormat formats epoch milliseconds, so the seconds are scaled up first.
        Long mSeconds = seconds * 1000;

        long hour = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // a duration, not a time of day: keep the local zone offset out of the minutes
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The mm:ss pattern drops whole hours, so they are counted here. Example: 3725 seconds is
        // 3725000 ms, which gives hour=1 and "02:05", so the result is "1:02:05". An input of 125
        // gives only "02:05".
        if (mSeconds >= 3600000) {
            hour = mSeconds / (3600000);
        }
        String min = simpleDateFormat.format(mSeconds);

        return hour == 0 ? min : hour + ":" + min;
    }

    public static void loadImage(String url, SimpleDraweeView img) {
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        // Passing the view's current controller lets Fresco reuse it instead of building
        // everything anew.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        DraweeController controller = builder
                    .setOldController(img.getController())
                    .setUri(Uri.parse(url))
                    .setAutoPlayAnimations(true)
                    .build();
        img.setController(controller);
    }

    public static void loadBlurImage(String url, SimpleDraweeView img) {
        if (url == null) {
            return;
        }

        // The "blur/" prefix marks this urlCache entry as the blurred form of url.
        String blurKey = "blur/" + url;
        // Without a bucket, this call only starts initOss and returns, leaving the image as it is.
        if (TextUtils.isEmpty(MyApplication.ossBucket)) {
            MyApplication.initOss();
            return;
        }
        // A cache hit sets the image at once, with no network request.
        if (MyApplication.urlCache.containsKey(blurKey)){
            img.setImageURI(MyApplication.urlCache.get(blurKey));
        } else {
            // The request runs synchronously on a new thread, which ends with it; a failed or
            // unsuccessful response leaves the image unchanged.
            final Scheduler.Worker worker = Schedulers.newThread().createWorker();
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    try {
                        OSSService service = RetrofitProvider.createService(OSSService.class);

                        RequestBean<String> requestBean = new RequestBean<String>();
                        requestBean.setParam(url);
                        Call<ResponseBean<String>> http = service.genBlurImageUrl(requestBean);
                        Response<ResponseBean<String>> response = http.execute();
                        if (response.isSuccessful()) {
                            String blurUrl =  response.body().getResult();
                            // The cache is filled before the image is set, so later calls for the
                            // same url take the cache path.
                            MyApplication.urlCache.put(blurKey, blurUrl);
                            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                            DraweeController controller = builder
                                    .setOldController(img.getController())
                                    .setUri(Uri.parse(blurUrl))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            // The view takes its controller on the main thread.
                            img.post(() -> img.setController(controller));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    worker.unsubscribe();
                }
            });
        }
    }

    public static void fetchAudioPlayUrl(AudioBean audio) {
        // Does nothing when no bucket is configured or the bean already has a play URL.
        if (TextUtils.isEmpty(MyApplication.ossBucket) || !TextUtils.isEmpty(audio.getAudioPlayUrl())) {
            return;
        }

        final Scheduler.Worker worker = Schedulers.newThread().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                try {
                    String playUrl = PlayUrlProvider.getInstance().getPlayUrl(MyApplication.ossBucket, audio.getAudioFile(), 3600 * 1000L);
                    audio.setAudioPlayUrl(playUrl);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
                // Reached after success or a ClientException; on failure the bean keeps an empty
                // play URL.
                worker.unsubscribe();
            }
        });
    }
}
