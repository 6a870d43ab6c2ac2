/*
 * Robolectric tests that walk from the signed-in home screen to an album's detail, its chapter
 * list, its overview tab, the full-size image viewer and the chapter brief opened from the player.
 * Every call scheduled on the io scheduler queues on one TestScheduler, and settle() releases
 * those calls and then drains the main looper, so answers arrive the way they would on a device.
 * Each step that starts a screen goes through open(), which takes the intent the previous screen
 * started and builds the new screen from it. The tests share the home screen built before each
 * test, the PlayerState singleton and the JVM's default time zone, which is restored after each
 * test.
 */
package com.zenrivo.audiobook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.service.MediaPlayerService;
import com.zenrivo.audiobook.service.RadioMediaPlayerService;
import com.zenrivo.audiobook.ui.adapter.BookAudioAdapter;
import com.zenrivo.audiobook.ui.adapter.RecommendAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** From the home screen's banners and album cards to the album, its overview and images. */
public class AlbumJobsTest extends ServerTestBase {
    /**
     * Work sent to Schedulers.io() waits here until triggerActions() runs it, so no answer arrives
     * while a screen is still being built.
     */
    private final TestScheduler io = new TestScheduler();
    private MainActivity home;

    /** Lets the server answer once the screen is up: on a device no answer arrives before that. */
    private <T> T settle(T screen) {
        // The queued calls run first so their answers are posted to the main looper, and the idle
        // then delivers them; in the other order the answers would stay queued. Calls that the
        // handlers start during the idle wait for the next settle().
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Before
    public void openHome() {
        login("alice");
        // Answers reach the screens through the main looper, as on a device.
        RxJavaHooks.setOnIOScheduler(s -> io);
        // Resetting both gives back RxAndroid's default main-thread scheduler, which posts to the
        // main Looper, so observeOn(mainThread) work only runs when the looper is idled.
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        MyApplication.initOss();
        // Work on new threads runs in line on the calling thread, so it needs no settle().
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        bindPlayerServices(app);
        // setup() takes the screen through create, start and resume; settle() then fills its lists
        // from the server before any test taps them.
        home = settle(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @After
    public void defaultZone() {
        // A null argument restores the zone the JVM started with, so the half-hour zone set by one
        // test does not reach the others.
        TimeZone.setDefault(null);
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity() hands out each started intent once. Asking again gives the next
        // one, or null, which makes the next line fail with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return settle(Robolectric.buildActivity(screen, next).setup().get());
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private CourseDetailActivity openFirstAlbum() {
        ((RecyclerView) home.findViewById(R.id.online_courses_Rv)).getChildAt(0).performClick();
        return open(home, CourseDetailActivity.class);
    }

    private RecyclerView overview(CourseDetailActivity detail) {
        ((ViewPager) detail.findViewById(R.id.vp_course_detail)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return detail.findViewById(R.id.contentRv);
    }

    @Test
    public void bannerOpensAlbumOrWebPage() {
        // Each tap below starts one screen, and open() takes each intent in turn, so the two pages
        // can be checked one after the other.
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewById(R.id.top_banner)).getChildAt(0);
        pages.getChildAt(1).performClick();
        WebView page = open(home, AdDisplayActivity.class).findViewById(R.id.ads_webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/about.html"));
        pages.getChildAt(0).performClick();
        CourseDetailActivity detail = open(home, CourseDetailActivity.class);
        assertEquals("The Lighthouse Keeper", text(detail.getWindow().getDecorView(), R.id.tv_course_title));
    }

    @Test
    public void albumCardShowsDetailChaptersAndOverview() {
        // Durations are lengths, not times of day: a half-hour zone must not shift their minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        CourseDetailActivity detail = openFirstAlbum();
        View screen = detail.getWindow().getDecorView();
        assertEquals("The Lighthouse Keeper", text(screen, R.id.tv_course_title));
        assertEquals("30 points/chapter", text(screen, R.id.tv_course_price));
        assertTrue(((SimpleDraweeView) detail.findViewById(R.id.course_Img)).hasController());
        assertTrue(((SimpleDraweeView) detail.findViewById(R.id.img_background)).hasController());
        // The cache maps an object path to a full URL, and the blurred background cover is
        // requested under the blur/ prefix.
        assertTrue(MyApplication.urlCache.get("blur/cover/lighthouse.png").endsWith("/blur/cover/lighthouse.png"));
        TabLayout tabs = detail.findViewById(R.id.course_detail_Tab);
        assertEquals("Chapters", tabs.getTabAt(0).getText());
        assertEquals("Overview", tabs.getTabAt(1).getText());
        RecyclerView chapters = detail.findViewById(R.id.lesson_Rv);
        assertEquals(3, chapters.getAdapter().getItemCount());
        View free = chapters.getChildAt(0);
        View paid = chapters.getChildAt(1);
        assertEquals("Night one: the lamp", text(free, R.id.lesson_name_Tv));
        assertEquals("01:35", text(free, R.id.lesson_duration_Tv));
        // INVISIBLE, not GONE: a free row keeps the space of the price block it hides.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.lv_lesson_price).getVisibility());
        assertEquals("Night two: the storm", text(paid, R.id.lesson_name_Tv));
        assertEquals("10", text(paid, R.id.tv_lesson_price));
        assertEquals(View.GONE, paid.findViewById(R.id.free_state_Tv).getVisibility());
        // The update time is printed day first and year last.
        assertTrue(text(paid, R.id.tv_lesson_update_time).endsWith("-11-2023"));
        RecyclerView brief = overview(detail);
        assertTrue(text(brief.getChildAt(0), R.id.textBrief).startsWith("A keeper, a lamp"));
        SimpleDraweeView image = brief.getChildAt(1).findViewById(R.id.imgBrief);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The image keeps the 320 by 180 shape of its source: 320 / 180 ≈ 1.778, checked to within
        // 0.001.
        assertEquals(320f / 180, image.getAspectRatio(), 0.001);
    }

    @Test
    public void chaptersReachTheListWhenTheAnswerComesBeforeIt() {
        // With the answer in line, the chapters come back while the detail screen is still being
        // set up; they must still be shown once the list exists.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate()); // the server answers at once
        CourseDetailActivity detail = openFirstAlbum();
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.lesson_Rv)).getAdapter().getItemCount());
    }

    @Test
    public void albumTheServerLacksIsDroppedAndClosed() {
        // The card list belongs to the recommend page of the home screen.
        RecommendAdapter cards = (RecommendAdapter) ((RecyclerView) home.findViewById(R.id.recommend_fragment_Rv)).getAdapter();
        AlbumBean gone = new AlbumBean();
        gone.setId(9L);
        // A card for album 9 is added so its removal can be seen: the count of 2 below is the list
        // without that card.
        cards.getAlbumList().add(gone);
        CourseDetailActivity.startByAlbumId(home, 9L);
        CourseDetailActivity detail = open(home, CourseDetailActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> tip = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case;
        // exactly one must match.
        dialog.getWindow().getDecorView().findViewsWithText(tip, "This album is no longer available.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        assertEquals(2, cards.getAlbumList().size());
        // The dialog's button closes the detail screen as well as the dialog.
        dialog.findViewById(R.id.course_delete_fail).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void overviewImageZoomsAndClosesOnTap() {
        CourseDetailActivity detail = openFirstAlbum();
        // Row 1 of the overview holds the image; tapping it opens the viewer with that image's
        // URL.
        overview(detail).getChildAt(1).performClick();
        ImgActivity viewer = open(detail, ImgActivity.class);
        assertTrue(viewer.getIntent().getStringExtra("IMGURL").endsWith("/cover/lighthouse-map.png"));
        View image = viewer.findViewById(R.id.imgBrief);
        // A down and an up at the same point 50 ms apart make a tap. The viewer is not closed at
        // once: its close waits on the main looper's clock and has run once a second has passed.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(viewer.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void fullPlayerOpensChapterBrief() {
        CourseDetailActivity detail = openFirstAlbum();
        // The player holds the album's first chapter (playback itself is tested with the player service).
        List<AudioBean> chapters = ((BookAudioAdapter) ((RecyclerView) detail.findViewById(R.id.lesson_Rv)).getAdapter()).getAudioList();
        // The player reads its list, index and current chapter from PlayerState, so setting them
        // here stands in for starting playback.
        PlayerState.INSTANCE.setPlayList(chapters);
        PlayerState.INSTANCE.setPlayingIndex(0);
        PlayerState.INSTANCE.setPlayingAudio(chapters.get(0));
        PlayingActivity player = Robolectric.buildActivity(PlayingActivity.class,
                new Intent(detail, PlayingActivity.class).putExtra("position", 0)).setup().get();
        player.findViewById(R.id.tv_open_brief).performClick();
        LessonBriefActivity brief = open(player, LessonBriefActivity.class);
        View screen = brief.getWindow().getDecorView();
        assertEquals("Night one: the lamp", text(screen, R.id.lesson_name));
        // The brief list's first row holds the chapter's text, which begins the same way as the
        // album overview.
        assertTrue(text(((RecyclerView) brief.findViewById(R.id.contentRv)).getChildAt(0), R.id.textBrief).startsWith("A keeper"));
    }
}
