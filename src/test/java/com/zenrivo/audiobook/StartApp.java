package com.zenrivo.audiobook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.bean.GoogleLoginBean;
import com.zenrivo.audiobook.server.api.service.UserLoginService;
import com.zenrivo.audiobook.ui.activity.StartTest;
import com.zenrivo.stubserver.StubServer;
import com.zhexinit.ov.common.bean.RequestBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command. It plays the host's part: it starts the stand-in server, launches the
 * manifest's launcher activity as a device would, lets the splash pass, then prints the screen
 * shown with its visible texts and draws it to target/screen.png. -Dstart.login=NAME starts with a
 * saved login (NAME signed in with Google before the app starts). Not a test: surefire runs it only
 * when asked for by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("audiobook.server.url", StubServer.start(Integer.getInteger("stubserver.port", 0)));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("start.login");
        if (login != null) {
            GoogleLoginBean bean = new GoogleLoginBean();
            bean.idToken = login;
            RequestBean<GoogleLoginBean> body = new RequestBean<>();
            body.setParam(bean);
            RetrofitProvider.createService(UserLoginService.class).loginWithGoogle(body).toBlocking().single();
        }
        ServerTestBase.bindPlayerServices(app);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launcher);
        while (!splash.isFinishing()) {
            settle(100);
        }
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        settle(3000);

        View decor = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + StartTest.texts(decor));
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
        StubServer.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets real time pass while the main thread handles what arrives, as on a device. */
    private static void settle(long millis) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
