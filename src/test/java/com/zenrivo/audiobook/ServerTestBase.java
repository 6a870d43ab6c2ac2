package com.zenrivo.audiobook;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.net.OkHttpClientProvider;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.post.PostPresenter;
import com.zenrivo.audiobook.server.api.bean.GoogleLoginBean;
import com.zenrivo.audiobook.server.api.service.UserLoginService;
import com.zenrivo.audiobook.service.MediaPlayerService;
import com.zenrivo.audiobook.service.RadioMediaPlayerService;
import com.zenrivo.audiobook.utils.ToastUtils;
import com.zenrivo.stubserver.StubServer;
import com.zhexinit.ov.common.bean.RequestBean;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Runs the stand-in server on a free port before the app starts, so the app's start-up calls reach
 * it; each test finds it fresh. Rx work runs in line.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    private static int port;
    protected Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        String base = StubServer.start(0);
        port = URI.create(base).getPort();
        System.setProperty("audiobook.server.url", base);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        System.clearProperty("audiobook.server.url");
    }

    @Before
    public void inLine() {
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
    public void freshServer() throws Exception {
        StubServer.start(port);
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    /**
     * Creates both player services and hands their binders to whoever binds them, as a device
     * would (Robolectric does not create a bound service by itself).
     */
    public static void bindPlayerServices(Context app) {
        bindService(app, MediaPlayerService.class);
        bindService(app, RadioMediaPlayerService.class);
    }

    /** Creates one service and hands its binder to whoever binds it. */
    public static <T extends Service> T bindService(Context app, Class<T> type) {
        Intent intent = new Intent(app, type);
        T service = Robolectric.buildService(type, intent).create().get();
        Shadows.shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    /**
     * Forgets ToastUtils' kept toast, so the next message shows with its own text: on a device the
     * kept toast is on screen and takes the new text it posts; here it never is.
     */
    public static void freshToast() {
        ReflectionHelpers.setStaticField(ToastUtils.class, "sharedToast", null);
    }

    /**
     * Lets other threads (players, downloads, uploads) and the main thread work, real time passing
     * on both clocks, until done (at most 10 s).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Uploads a short recording through the presenter, as the signed-in user; gives its object key. */
    protected static String uploadRecording(PostPresenter presenter) throws Exception {
        MyApplication.initOss();
        File file = File.createTempFile("record", ".mp3");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        Upload upload = new Upload();
        presenter.uploadAudio(file.getPath(), upload, (request, current, total) -> { });
        return upload.key();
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
