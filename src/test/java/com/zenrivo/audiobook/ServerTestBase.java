package com.zenrivo.audiobook;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.net.OkHttpClientProvider;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.bean.GoogleLoginBean;
import com.zenrivo.audiobook.server.api.service.UserLoginService;
import com.zenrivo.stubserver.StubServer;
import com.zhexinit.ov.common.bean.RequestBean;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Starts the stand-in server on a free port, points the app at it and runs Rx work in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected Context app;

    @Before
    public void startServer() throws Exception {
        System.setProperty("audiobook.server.url", StubServer.start(0));
        app = RuntimeEnvironment.getApplication();
        OkHttpClientProvider.init(app);
        RetrofitProvider.init(app);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
    }

    @After
    public void stopServer() {
        StubServer.stop();
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    /** Signs in with Google; the social token names the user. */
    protected void login(String user) {
        GoogleLoginBean bean = new GoogleLoginBean();
        bean.idToken = user;
        RequestBean<GoogleLoginBean> body = new RequestBean<>();
        body.setParam(bean);
        RetrofitProvider.createService(UserLoginService.class).loginWithGoogle(body).toBlocking().single();
    }

    /** Keeps what a request hands its callback. */
    public static class Box<T> implements ApiCallbacks.ResultCallback<T> {
        public T value;
        public boolean called;

        @Override
        public void onSuccess(T result) {
            value = result;
            called = true;
        }
    }

    /** Waits for an OSS upload and gives the stored object's key (null on failure). */
    public static class Upload implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        private final CountDownLatch done = new CountDownLatch(1);
        private String key;

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            key = request.getObjectKey();
            done.countDown();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException client, ServiceException service) {
            done.countDown();
        }

        public String key() throws InterruptedException {
            done.await(20, TimeUnit.SECONDS);
            return key;
        }
    }
}
