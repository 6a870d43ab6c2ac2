/*
 * Exercises the home screen's Radio tab and the screens it leads to: paging through posts,
 * playback in the row bar, likes, comments, and deleting one's own posts, with both player
 * services bound. Every test reaches its screen through open(), which pauses frames, reports two
 * connected networks and binds the services before building the activity. Waits go through idle(),
 * which advances the main looper by 50 ms, so posted work runs without looping animations running
 * forever. Row buttons are pressed with tap(), except for a first press that has no earlier tap to
 * collide with.
 */
package com.zenrivo.audiobook.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.post.PostPresenter;
import com.zenrivo.audiobook.service.MediaPlayerService;
import com.zenrivo.audiobook.service.RadioMediaPlayerService;
import com.zenrivo.audiobook.server.api.bean.PostInfoBean;
import com.zenrivo.audiobook.ui.activity.CommentActivity;
import com.zenrivo.audiobook.ui.activity.LoginActivity;
import com.zenrivo.audiobook.ui.activity.MainActivity;
import com.zenrivo.audiobook.ui.activity.MyPostsActivity;
import com.zenrivo.audiobook.ui.adapter.MainNavigationPagerAdapter;
import com.zhexinit.ov.common.query.ListBean;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;

public class RadioTest extends ServerTestBase {
    /**
     * Bound by open(); tests read its mediaPlayer to see whether the radio is playing and at what
     * time.
     */
    private RadioMediaPlayerService service;
    /**
     * Root view of the fragment under test, set by radioTab() or by the My Posts test; the
     * scroll-to-top and refresh views are looked up in it.
     */
    private View screen;

    /**
     * Set by radioTab(); its shadow gives the screens that row buttons start.
     */
    private MainActivity main;

    /** Opens a screen with both player services bound and a network up, as on a device. */
    private <T extends Activity> T open(Class<T> type) {
        ShadowChoreographer.setPaused(true);  // frames (looping animations) only as the clock moves
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi report a connected network, so code checking either type finds
        // one.
        for (int kind : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, kind, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", "NET" + kind);  // a device's networks have names
            shadowOf(net).setNetworkInfo(kind, info);
        }
        // Only the radio service handle is kept; the other service is bound so screens that use it
        // find it running.
        service = bindService(app, RadioMediaPlayerService.class);
        bindService(app, MediaPlayerService.class);
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** The home screen's Radio tab. */
    private RecyclerView radioTab() {
        main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        pager.setCurrentItem(1);
        idle();
        // Position 1 in the adapter's fragment list is the tab just selected with
        // setCurrentItem(1).
        screen = ((MainNavigationPagerAdapter) pager.getAdapter()).getFragments().get(1).getView();
        return screen.findViewById(R.id.recommend_fragment_Rv);
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 50 ms of looper time; with frames paused,
        // animations do not keep rescheduling forever.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Drags the list down from its top and lets go. */
    private static void pull(View layout) {
        // Each pair is an action and a y value: the finger goes down at y 0, moves to 100 and then
        // 900, and lifts at 900, a long drag downward from the top.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_UP, 900}}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; x stays
            // at 10.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        idle();
    }

    /** A tap as a user makes it: the rows' buttons drop taps that follow within half a second. */
    private static void tap(View view) throws InterruptedException {
        // The wait is in real time and 10 ms longer than half a second, so every tap in a sequence
        // counts.
        Thread.sleep(510);
        view.performClick();
        idle();
    }

    private static View row(RecyclerView list, int row) {
        idle();  // lets the list lay out what changed
        // The row must be laid out, since findViewHolderForAdapterPosition gives null for a
        // position that is not.
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Scrolls to the end with the server out of reach, then again once it is back. */
    private void scrollToTheEndPastAFailure(RecyclerView list) {
        // Pointing the property at port 1 on the local host makes the end-of-list load fail; init
        // is called after each change so the new address is used.
        String server = System.getProperty("audiobook.server.url");
        System.setProperty("audiobook.server.url", "http://127.0.0.1:1/");
        RetrofitProvider.init(app);
        list.scrollBy(0, 20000);
        idle();
        System.setProperty("audiobook.server.url", server);
        RetrofitProvider.init(app);
        // Scrolling back 1000 and to the end again makes the list reach its end once more, so the
        // page that failed is asked for a second time.
        list.scrollBy(0, -1000);
        list.scrollBy(0, 20000);
        idle();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    @Test
    public void radioTabPagesThroughPostsNewestFirst() throws Exception {
        login("alice");
        PostPresenter presenter = new PostPresenter();
        String key = uploadRecording(presenter);
        // 21 posts with a page size of 20 put Post 21, the newest, first on page one and leave
        // later ones for page two.
        for (int i = 1; i <= 21; i++) {
            presenter.publishPost("Post " + i, key, 90, new Box<Void>());
        }
        RecyclerView list = radioTab();
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Post 21", text(list, 0, R.id.tv_posts_desc));
        // Each post was published with 90, shown as 01:30.
        assertEquals("01:30", text(list, 0, R.id.tv_posts_duration));
        scrollToTheEndPastAFailure(list);
        // Page two brings 3 more rows: the last 21st-batch post plus two that were on the server
        // before this test, so 20 + 3 gives 23, with Bob's post last.
        assertEquals(23, list.getAdapter().getItemCount());
        list.scrollBy(0, 20000);
        assertEquals("Bob", text(list, 22, R.id.tv_posts_nickname));
        // The expected day is formatted from the same instant with dd-MM in the default time zone,
        // so the check holds in any zone; the row then shows one heart and one comment.
        String day = new SimpleDateFormat("dd-MM", Locale.ENGLISH).format(new Date(1700500000_000L));
        assertEquals(day + " 1 1", text(list, 22, R.id.tv_posts_date) + " " + text(list, 22, R.id.tv_posts_heart_num)
                + " " + text(list, 22, R.id.tv_posts_comment_num));
        // After the long scroll the scroll-to-top control is shown; tapping it must return to row
        // 0 and hide it.
        View top = screen.findViewById(R.id.rv_scroll_to_top);
        assertEquals(View.VISIBLE, top.getVisibility());
        screen.findViewById(R.id.iv_top_btn).performClick();
        idle();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // A post published after loading appears only once a pull reloads page one: still 20 rows,
        // now headed by Post 22.
        presenter.publishPost("Post 22", key, 90, new Box<Void>());
        pull(screen.findViewById(R.id.refreshLayout));
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Post 22", text(list, 0, R.id.tv_posts_desc));
    }

    @Test
    public void playBarPlaysPausesAndStopsAtTheEnd() throws Exception {
        RecyclerView list = radioTab();
        View bar = row(list, 0).findViewById(R.id.rv_play_bar);
        // A plain click is enough here, as no tap came in the half second before.
        bar.performClick();
        awaitPlaying();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_playing).getVisibility());
        tap(bar);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_unplay).getVisibility());
        tap(bar);
        assertTrue(service.mediaPlayer.isPlaying());
        // Twenty seconds of looper time lets the recording reach its end; the player must then
        // stop and the row show the unplay icon again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        idle();
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_unplay).getVisibility());
    }

    /** Lets the player open the post (on its own thread) and start. */
    private void awaitPlaying() throws InterruptedException {
        // The assert after await fails the test if playback never started.
        await(service.mediaPlayer::isPlaying);
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void anotherPostStartsFromItsBeginningAfterAPause() throws Exception {
        RecyclerView list = radioTab();
        row(list, 0).findViewById(R.id.rv_play_bar).performClick();
        awaitPlaying();
        // Three seconds are played before the pause, so a resume would start near 3000 ms; the new
        // post must start within 500 ms of zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(row(list, 0).findViewById(R.id.rv_play_bar));
        assertFalse(service.mediaPlayer.isPlaying());
        tap(row(list, 1).findViewById(R.id.rv_play_bar));
        awaitPlaying();
        assertEquals(0, service.mediaPlayer.getTime(), 500);
    }

    @Test
    public void heartLikesAPostOnceAndSendsAGuestToLogin() throws Exception {
        RecyclerView list = radioTab();
        // As a guest, the heart opens the login screen instead of liking.
        tap(row(list, 0).findViewById(R.id.iv_heart));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("alice");
        // Two taps after login must still give one like: a red heart, a count of 1, and the
        // server's page one reporting the post liked with one like.
        tap(row(list, 0).findViewById(R.id.iv_heart));
        tap(row(list, 0).findViewById(R.id.iv_heart));
        ImageView heart = row(list, 0).findViewById(R.id.iv_heart);
        assertEquals(R.mipmap.ic_red_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("1", text(list, 0, R.id.tv_posts_heart_num));
        Box<ListBean<PostInfoBean>> kept = new Box<>();
        new PostPresenter().loadPostList(1, 20, kept);
        assertTrue(kept.value.data.get(0).getLiked());
        assertEquals(1L, (long) kept.value.data.get(0).getLikeCount());
    }

    /** Taps a button and gives the toast it shows. */
    private static String toast(View button) {
        // The toast is read right after idling, so it is the one the click posted.
        freshToast();
        button.performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void commentScreenListsSendsAndHandsBackTheCount() throws Exception {
        RecyclerView list = radioTab();
        tap(row(list, 1).findViewById(R.id.iv_comment));
        Intent started = shadowOf(main).getNextStartedActivity();
        // Answers reach the main thread after the screen is built, as on a device (not in line).
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, started).setup().get();
        idle();
        EditText box = comments.findViewById(R.id.edt_comment);
        // Focusing the comment box as a guest must open the login screen.
        box.requestFocus();
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        login("alice");
        RecyclerView thread = comments.findViewById(R.id.recommend_fragment_Rv);
        // The post in row 1 already has one comment.
        assertEquals(1, thread.getAdapter().getItemCount());
        TextView send = comments.findViewById(R.id.tv_send);
        box.setText("Lovely too");
        // With text in the box, the send button takes its colorful background.
        assertEquals(R.drawable.bg_btn_send_colorful, shadowOf(send.getBackground()).getCreatedFromResId());
        // The first send succeeds and adds a row, 1 + 1 giving 2; a second send straight after is
        // refused with the busy tip.
        assertEquals(app.getString(R.string.comment_success), toast(send));
        assertEquals(2, thread.getAdapter().getItemCount());
        box.setText("And again");
        assertEquals(app.getString(R.string.comment_busy_tip), toast(send));
        // Back sets the result intent; delivering it to the home screen must update row 1's
        // comment count to 2.
        comments.onBackPressed();
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        assertEquals("2", text(list, 1, R.id.tv_posts_comment_num));
    }

    @Test
    public void commentPageThatFailedIsAskedForAgain() throws Exception {
        PostPresenter presenter = new PostPresenter();
        // Each of 21 readers logs in and comments on post 1; with the one comment already there
        // the thread holds 22, shown as 20 on page one and 2 more after the failed page is asked
        // for again.
        for (int i = 1; i <= 21; i++) {
            login("reader" + i);
            presenter.publishComment(1L, "Comment " + i, new Box<Long>());
        }
        RecyclerView list = radioTab();
        tap(row(list, 1).findViewById(R.id.iv_comment));
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView thread = comments.findViewById(R.id.recommend_fragment_Rv);
        assertEquals(20, thread.getAdapter().getItemCount());
        scrollToTheEndPastAFailure(thread);
        assertEquals(22, thread.getAdapter().getItemCount());
    }

    @Test
    public void myPostsListsOnlyMineAndDeletesOnConfirm() throws Exception {
        login("alice");
        // Only alice's one post must be listed, with its delete button shown.
        MyPostsActivity mine = open(MyPostsActivity.class);
        screen = mine.getSupportFragmentManager().findFragmentById(R.id.fv_my_posts).getView();
        RecyclerView list = screen.findViewById(R.id.recommend_fragment_Rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Birds at six in the morning", text(list, 0, R.id.tv_posts_desc));
        View delete = row(list, 0).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        // The negative button keeps the post; after a second tap the positive one deletes it,
        // showing the delete_success toast and emptying the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        tap(delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        idle();
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        Box<ListBean<PostInfoBean>> kept = new Box<>();
        // The server must also report no posts left, and a pull then shows the no-posts view.
        new PostPresenter().loadMyPostList(1, 20, kept);
        assertEquals(0, kept.value.total);
        pull(screen.findViewById(R.id.refreshLayout));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.refreshLayout_no_posts).getVisibility());
    }
}
