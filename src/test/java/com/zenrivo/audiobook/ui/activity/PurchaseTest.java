/*
 * Robolectric tests for buying a paid chapter with points from an album's chapter list, and for
 * the paths around it: too few points, cancelling, signing in first, an expired session, a server
 * failure and an album the server lacks. Network calls queue on one TestScheduler, and settle()
 * runs three rounds of releasing them and draining the main looper. Most tests open album 1, tap
 * row 1 (chapter 102, 10 points) and build PurchaseActivity from the intent that tap started. The
 * detail and opened fields carry that screen and intent forward, so a purchase result can later be
 * handed back to the detail screen. Point balances are checked by asking the server directly, not
 * by reading a screen.
 */
package com.zenrivo.audiobook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.greendaoutils.DbCore;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.net.TokenStore;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.FacebookLoginBean;
import com.zenrivo.audiobook.server.api.service.UserLoginService;
import com.zenrivo.audiobook.server.api.service.UserService;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.stubserver.StubServer;
import com.zhexinit.ov.common.bean.RequestBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Buying a chapter with points from the album's chapter list, an expired session and an
 * unavailable album, against the stand-in server.
 */
public class PurchaseTest extends ServerTestBase {
    /**
     * The album screen opened by the current test; tapRow() and row() read its chapter list.
     */
    private CourseDetailActivity detail;
    /**
     * The intent from the last tapPaidChapter(), needed to hand a result back to the detail screen
     * as the answer to that request.
     */
    private Intent opened;

    private final TestScheduler network = new TestScheduler();

    /**
     * Calls wait for the network, which answers when settle() lets it, through the main thread's
     * looper as on a device (answered in line, the chapters would come before their page exists).
     */
    @Before
    public void asOnADevice() {
        // This runs after the base class's own setup, so the hooks set here hold for the rest of
        // the test.
        RxJavaHooks.setOnIOScheduler(s -> network);
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    /** Lets the calls made so far be answered and the main thread handle the answers. */
    private void settle() {
        // One round can leave calls queued, because an answer handled on the main thread may start
        // a new call. Three rounds settle chains of calls up to three deep.
        for (int i = 0; i < 3; i++) {
            network.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void openAlbum(long id) {
        bindPlayerServices(app);
        // The album is cleared and its id stored in PlayerState, which is where the detail screen,
        // built here without an intent, takes the album to load.
        PlayerState.INSTANCE.setCurrentAlbum(null);
        PlayerState.INSTANCE.setAlbumId(id);
        detail = Robolectric.buildActivity(CourseDetailActivity.class).setup().get();
    }

    /** Opens album 1 and taps its second chapter (102, 10 points); gives the screen it opened. */
    private Intent tapPaidChapter() {
        openAlbum(1L);
        // The intent is kept in opened for receiveResult() later, and also returned.
        return opened = tapRow(1);
    }

    private RecyclerView.ViewHolder row(int row) {
        // Returns null if the row has not been laid out, so callers settle first.
        return ((RecyclerView) detail.findViewById(R.id.lesson_Rv)).findViewHolderForAdapterPosition(row);
    }

    private Intent tapRow(int row) {
        // Settling first loads the chapters, so the row exists before it is tapped.
        settle();
        row(row).itemView.performClick();
        // Null when the tap started no screen, for example a chapter that is already bought and
        // only plays.
        return shadowOf(detail).getNextStartedActivity();
    }

    private PurchaseActivity purchase() {
        return Robolectric.buildActivity(PurchaseActivity.class, tapPaidChapter()).setup().get();
    }

    private static boolean shown(Activity activity, int id) {
        // INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps Confirm and gives whether the panel it leads to shows. */
    private boolean confirm(Activity buy, int panel) {
        buy.findViewById(R.id.tv_confirm_purchase).performClick();
        settle();
        return shown(buy, panel);
    }

    /** The user's points, asked of the server. */
    private long balance() {
        return RetrofitProvider.createService(UserService.class).getUserInfo(new RequestBean<Void>())
                .toBlocking().single().getResult().getBalance();
    }

    /**
     * RESULT_CANCELED is an activity's result code while setResult() has never been called, so
     * this checks that closing sets no result.
     */
    private static void assertClosedWithoutResult(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void buyingAChapterWithEnoughPoints() {
        login("alice");
        PurchaseActivity buy = purchase();
        TextView tip = buy.findViewById(R.id.tv_purchase_tip);
        // The tip is the purchase string formatted with the chapter's price of 10 points.
        assertEquals(app.getString(R.string.purchase_course_using_coupons, "10"), tip.getText().toString());
        Spanned text = (Spanned) tip.getText();
        // The first colour span starts where "10" starts, so only the price is coloured, in
        // text_black.
        ForegroundColorSpan digits = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(text.toString().indexOf("10"), text.getSpanStart(digits));
        assertEquals(app.getColor(R.color.text_black), digits.getForegroundColor());

        assertTrue(confirm(buy, R.id.rv_purchase_success));
        buy.findViewById(R.id.iv_close_purchase_success).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertEquals(102L, shadowOf(buy).getResultIntent().getLongExtra("COURSE_ID", 0));
        // Alice starts with 50 points, as the cancel test shows; a 10-point chapter leaves 40.
        assertEquals(40L, balance());
        // The bought chapter's id is also kept in the local database.
        assertNotNull(DbCore.getDaoSession().getPurchasedCourseIdsBeanDao().load(102L));

        // The purchase result goes back to the detail screen as the answer to its request, and the
        // row then drops its price.
        shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, shadowOf(buy).getResultIntent());
        settle();
        assertFalse(row(1).itemView.findViewById(R.id.lv_lesson_price).isShown());
        // A bought chapter opens no screen; the tap starts it playing, as the waving animation on
        // its row shows after settling.
        assertNull(tapRow(1));
        settle();
        assertTrue(row(1).itemView.findViewById(R.id.animation_waving).isShown());
    }

    @Test
    public void tooFewPointsShowsTheRechargePanel() {
        // Bob signs in through the Facebook login call made directly, with a balance of 5 points,
        // fewer than the chapter's 10.
        FacebookLoginBean bob = new FacebookLoginBean();
        bob.accessToken = "fb-token";
        bob.userId = "bob";
        RequestBean<FacebookLoginBean> body = new RequestBean<>();
        body.setParam(bob);
        RetrofitProvider.createService(UserLoginService.class).loginWithFacebook(body).toBlocking().single();
        PurchaseActivity buy = purchase();
        assertTrue(confirm(buy, R.id.lv_recharge));
        assertClosedWithoutResult(buy, R.id.tv_cancel_recharge);
        // The balance is unchanged, because nothing was bought.
        assertEquals(5L, balance());
    }

    @Test
    public void cancelBuysNothing() {
        login("alice");
        assertClosedWithoutResult(purchase(), R.id.tv_cancel_purchase);
        assertEquals(50L, balance());
    }

    @Test
    public void signedOutTapOpensLoginAndComesBack() {
        // Signed out, the tap on a paid chapter starts the login screen instead of the purchase.
        Intent login = tapPaidChapter();
        assertEquals("INSIDE_LOGIN", login.getStringExtra("LOGIN_TYPE"));
        // This login screen is built only to press back, and the album screen stays open.
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().onBackPressed();
        assertFalse(detail.isFinishing()); // back returns to the album
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        screen.findViewById(R.id.iv_login_google).performClick();
        // The Google sign-in screen's result is faked, carrying an id token of "alice".
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "alice"));
        settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // After the login result reaches the detail screen, the same row leads to the purchase
        // screen.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(PurchaseActivity.class.getName(), tapRow(1).getComponent().getClassName());
    }

    @Test
    public void expiredSessionLogsOutAndClosesTheScreens() {
        login("alice");
        PurchaseActivity buy = purchase();
        // From here on the saved token is one the server rejects, so the confirm call fails with
        // an expired session.
        TokenStore.saveToken(app, "expired");
        confirm(buy, R.id.lv_purchase);
        assertTrue(buy.isFinishing());
        assertTrue(detail.isFinishing());
        // LoginActivity is started from the application's context, not from either closed screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(buy.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A screen opened after the logout that needs the session closes as soon as its call is
        // answered, and no user is signed in.
        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        settle();
        assertTrue(profile.isFinishing());
        assertFalse(AccountHelper.isLoggedIn());
    }

    @Test
    public void serverFailureShowsTheFailurePanel() {
        login("alice");
        PurchaseActivity buy = purchase();
        // With the server stopped the confirm call fails, so the purchase screen shows its failure
        // panel.
        StubServer.stop();
        assertTrue(confirm(buy, R.id.rv_purchase_failed));
        assertClosedWithoutResult(buy, R.id.iv_close_purchase_fail);
    }

    @Test
    public void unavailableAlbumIsDroppedAndItsNoticeClosesIt() {
        List<AlbumBean> dropped = new ArrayList<>();
        // The subscription is made before the album opens, so the dropped album's bean is caught
        // when it is posted.
        RxBus.getInstance().toObservable(AlbumBean.class).subscribe(dropped::add);
        // The server has no album 99.
        openAlbum(99L);
        settle();
        assertEquals(99L, (long) dropped.get(0).getId());
        ShadowDialog.getLatestDialog().findViewById(R.id.course_delete_fail).performClick();
        assertTrue(detail.isFinishing());
    }
}
