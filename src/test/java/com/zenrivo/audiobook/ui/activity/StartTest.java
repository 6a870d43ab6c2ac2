/*
 * Drives the app's opening screens under Robolectric: the splash's choice between login and home,
 * the Facebook and Google sign-ins, and the home screen's two tabs filled from server data.
 * Sign-ins are simulated by handing a result intent back to the login screen through its shadow,
 * and the outcome is then read from TokenStore and AccountHelper. Main-looper work is run
 * explicitly with idle() before each check, so answers posted to the main thread have landed.
 */
package com.zenrivo.audiobook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.net.TokenStore;
import com.zenrivo.audiobook.utils.AccountHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The start: splash, sign-in and the home screen's two tabs, against the stand-in server. */
public class StartTest extends ServerTestBase {

    /** Runs the splash's two-second wait and gives the screen it opened. */
    private Intent passSplash() {
        // Schedulers.newThread() now returns this virtual clock, so the splash's delay fires only
        // when the clock is advanced, with no real two-second wait.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnNewThreadScheduler(s -> clock);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing runs the delayed task; idling the main looper then runs whatever that task
        // posted there, such as starting the next screen.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutASavedLoginAndHomeWithOne() {
        // The first pass has no saved login and must open LoginActivity; after login("alice") the
        // same path must open MainActivity instead.
        assertEquals(LoginActivity.class.getName(), passSplash().getComponent().getClassName());
        login("alice");
        assertEquals(MainActivity.class.getName(), passSplash().getComponent().getClassName());
    }

    /**
     * Returns the shadow so callers can read the activity that the click started and feed a result
     * back to it.
     */
    private ShadowActivity click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity);
    }

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Idles first so the sign-in round trip finishes, then expects a saved token, the user name
     * the server reports, and a start of MainActivity.
     */
    private void assertSignedIn(ShadowActivity login, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TokenStore.loadToken(app).isEmpty());
        assertEquals(name, AccountHelper.getUserName(app));
        assertEquals(MainActivity.class.getName(), login.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInWithFacebook() {
        ShadowActivity login = click(loginScreen(), R.id.iv_login_facebook);
        // The Facebook button must start LoginManager's login action; answering it with RESULT_OK
        // plus a token and user id stands for a successful return.
        Intent request = login.getNextStartedActivity();
        assertEquals(LoginManager.ACTION_LOGIN, request.getAction());
        login.receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "bob"));
        assertSignedIn(login, "Bob");
    }

    @Test
    public void signInWithGoogleAndAFailedOne() {
        LoginActivity activity = loginScreen();
        ShadowActivity login = click(activity, R.id.iv_login_google);
        // A canceled Google result must show the loginFail toast and save no token.
        login.receiveResult(login.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.loginFail), ShadowToast.getTextOfLatestToast());
        assertTrue(TokenStore.loadToken(app).isEmpty());

        // The same LoginActivity is clicked again, so the same shadow yields the new request,
        // answered OK with an id token.
        click(activity, R.id.iv_login_google).receiveResult(login.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "alice"));
        assertSignedIn(login, "Alice");
    }

    @Test
    public void homeListsTheServersAlbumsBannersAndPosts() {
        login("alice");
        // The player services are bound before the home screen is built.
        bindPlayerServices(app);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.get().getWindow().getDecorView();
        List<String> texts = texts(screen);
        // The full text list is the failure message, so a miss shows what actually was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("The Lighthouse Keeper", "Garden Notes")));
        Banner banner = screen.findViewById(R.id.top_banner);
        // The banner's first child is its ViewPager; the test expects exactly two pages from the
        // server's banners.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        ((ViewPager) screen.findViewById(R.id.main_container_vp)).setCurrentItem(1);
        // Idling after switching to tab 1 lets that tab load its posts before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(screen).toString(), texts(screen).contains("Rain on the window, recorded at night"));
    }

    /**
     * Collects text depth first in child order; a TextView that is not shown is skipped, and any
     * other non-group view adds nothing.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
