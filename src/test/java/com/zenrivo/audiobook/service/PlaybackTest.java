/*
 * Drives audio playback end to end through the screens. Each test opens an album's detail screen
 * and then taps chapter rows, the mini player or the full player. It then checks
 * MediaPlayerService's player, the shared PlayerState singleton and the icons and texts on screen.
 * Time is moved by hand: the choreographer and main looper are paused, one TestScheduler stands in
 * for the computation scheduler that drives the progress ticker, and another stands in for the io
 * scheduler that carries network replies. Each action is followed by settle, elapse or
 * deliverCommands before its effects are asserted.
 */
package com.zenrivo.audiobook.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.ui.activity.CourseDetailActivity;
import com.zenrivo.audiobook.ui.activity.MainActivity;
import com.zenrivo.audiobook.ui.activity.PlayListActivity;
import com.zenrivo.audiobook.ui.activity.PlayingActivity;
import com.zenrivo.audiobook.ui.activity.PurchaseActivity;
import com.zenrivo.audiobook.utils.RxBus;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Playback through MediaPlayerService and the stand-in player, as the screens drive it. */
public class PlaybackTest extends ServerTestBase {
    /** The service's one-second progress ticker. */
    private final TestScheduler ticks = new TestScheduler();
    /** Network calls run when the test lets them, so answers come after the screen is laid out. */
    private final TestScheduler io = new TestScheduler();
    private MediaPlayerService service;

    /**
     * The scheduler hooks are installed before the services are bound, so any scheduler a service
     * obtains while binding is already a test scheduler. RxAndroidPlugins and AndroidSchedulers
     * are reset so that no main-thread scheduler cached by an earlier test is reused.
     */
    @Before
    public void bindServices() {
        // Frames (the spinning cover, the rows' animation) move the clock only as far as settle does.
        ShadowChoreographer.setPaused(true);
        // With frames paused and each frame costing 1 ms, the 1 ms idles in settle are what let
        // pending frames run.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        RxJavaHooks.setOnComputationScheduler(s -> ticks);
        RxJavaHooks.setOnIOScheduler(s -> io);
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        service = bindService(app, MediaPlayerService.class);
        // The radio service is bound as well, though no test here reads it.
        bindService(app, RadioMediaPlayerService.class);
    }


    /** Lets network calls, main-thread work and the stand-in player's opening (on its own thread) finish. */
    private void settle() throws InterruptedException {
        // The loop makes at least 20 passes, and keeps going while the player's private opening
        // flag is true, up to 1000 passes. Each pass moves the main looper by 1 ms, releases
        // queued io work and sleeps 10 ms of real time so the player's opening thread can
        // progress. At worst this is about 1000 × 10 ms = 10 s of real time.
        for (int i = 0; i < 20 || (i < 1000 && (Boolean) ReflectionHelpers.getField(service.player, "opening")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            io.triggerActions();
            Thread.sleep(10);
        }
        // The final idle runs whatever the last io batch posted to the main thread, without moving
        // the clock any further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets playback run for ms: the clock moves and the service's ticker fires. */
    private void elapse(long ms) throws InterruptedException {
        // The looper clock and the ticker scheduler move by the same amount, so the screen's
        // timers and the service's position stay in step. For example, elapse(15000) fires fifteen
        // one-second ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        ticks.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        settle();
    }

    /** Hands the service what was sent to it with startService. */
    private void deliverCommands() throws InterruptedException {
        // Robolectric only records startService intents, so the queue is drained one intent at a
        // time until it returns null. Intents without an action, or aimed at another service, are
        // dropped.
        for (Intent i; (i = shadowOf((Application) app).getNextStartedService()) != null; ) {
            if (i.getAction() != null && MediaPlayerService.class.getName().equals(i.getComponent().getClassName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
        settle();
    }

    /**
     * Clearing the current album makes the screen load album id, instead of seeing an album left
     * in the shared singleton by an earlier test or by an earlier openAlbum call.
     */
    private CourseDetailActivity openAlbum(long id) throws InterruptedException {
        PlayerState.INSTANCE.setCurrentAlbum(null);
        PlayerState.INSTANCE.setAlbumId(id);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class).setup().get();
        settle();
        return detail;
    }

    /**
     * A RecyclerView makes holders only for rows it has laid out, so it is measured and laid out
     * at 480 × 1600 first. A row outside that area would give a null holder and throw here.
     */
    private View row(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(CourseDetailActivity detail, int chapter) throws InterruptedException {
        row(detail.findViewById(R.id.lesson_Rv), chapter).performClick();
        settle();
    }

    /**
     * Counts live threads whose names start with RxJava 1's newThread prefix. This shows whether
     * work started by the rows has ended.
     */
    private static long newThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("RxNewThreadScheduler")).count();
    }

    private static int icon(ImageView view) {
        // The icon is compared by the resource id the drawable was created from, not by its
        // pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Tapping the cover in the player bar only records a startActivityForResult, so the recorded
     * intent is replayed through buildActivity. The controller is returned so that a test can
     * later deliver newIntent to the same activity.
     */
    private ActivityController<PlayingActivity> openPlayer(CourseDetailActivity detail) throws InterruptedException {
        detail.playerBar.findViewById(R.id.audio_ava).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        ActivityController<PlayingActivity> player = Robolectric.buildActivity(PlayingActivity.class, open).setup();
        settle();
        return player;
    }

    @Test
    public void aFreeChapterPlaysFromTheListAndTheMiniPlayerPausesAndResumesIt() throws Exception {
        CourseDetailActivity detail = openAlbum(2);
        tap(detail, 0);
        assertTrue(service.player.isPlaying());
        // The first chapter of album 2 is 60000 ms long; the second is 75000 ms, as asserted
        // below.
        assertEquals(60000, service.player.getLength());
        assertEquals(View.VISIBLE, row(detail.findViewById(R.id.lesson_Rv), 0).findViewById(R.id.animation_waving).getVisibility());
        assertEquals(View.VISIBLE, detail.playerBar.getVisibility());
        ImageView control = detail.playerBar.findViewById(R.id.iv_play_control);
        assertEquals(R.mipmap.ic_pause_fragment, icon(control));
        control.performClick();
        deliverCommands();
        assertFalse(service.player.isPlaying());
        assertEquals(R.mipmap.ic_play_fragment, icon(control));
        control.performClick();
        deliverCommands();
        assertTrue(service.player.isPlaying());
        assertEquals(R.mipmap.ic_pause_fragment, icon(control));
        service.playSong(1, 262145); // a toggle naming another chapter plays that one
        settle();
        // Id 202 is the album's second chapter, the same one that next and the queue reach in the
        // other tests.
        assertEquals(202L, PlayerState.INSTANCE.getPlayingId());
        assertTrue(service.player.isPlaying());
        assertEquals(75000, service.player.getLength());
    }

    @Test
    public void theFullPlayerShowsTheChapterAndItsControlsWork() throws Exception {
        CourseDetailActivity detail = openAlbum(2);
        tap(detail, 0);
        PlayingActivity player = openPlayer(detail).get();
        View screen = player.getWindow().getDecorView();
        assertEquals("Soil first", text(screen, R.id.tv_lesson_name));
        // On the first chapter the previous button shows its unclickable icon; after next it shows
        // the active one.
        assertEquals(R.mipmap.ic_play_last_unclick, icon(player.ivPrevious));
        elapse(15000);
        // Progress is a percentage of the length: 15000 / 60000 × 100 = 25.
        assertEquals(25, player.seekBar.getProgress());
        assertEquals("00:15", player.tvPlayingTime.getText().toString());
        assertEquals("01:00", player.tvTotalTime.getText().toString());

        player.ivPlay.performClick();
        settle();
        assertFalse(service.player.isPlaying());
        assertEquals(R.mipmap.ic_play_normal, icon(player.ivPlay));
        player.ivPlay.performClick();
        settle();
        assertTrue(service.player.isPlaying());
        assertEquals(R.mipmap.ic_play_pause_normal, icon(player.ivPlay));

        SeekBar.OnSeekBarChangeListener seek = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        // Progress 50 maps to half of 60000, so the player should sit near 30000 ms. The 500 ms
        // slack covers playback moving on during settle.
        seek.onProgressChanged(player.seekBar, 50, true);
        seek.onStopTrackingTouch(player.seekBar);
        settle();
        assertEquals(30000, service.player.getTime(), 500);

        screen.findViewById(R.id.iv_next).performClick();
        settle();
        assertEquals("Seeds and weather", text(screen, R.id.tv_lesson_name));
        assertEquals(R.mipmap.ic_play_last, icon(player.ivPrevious));
        assertEquals(75000, service.player.getLength());
        player.ivPrevious.performClick();
        settle();
        assertEquals("Soil first", text(screen, R.id.tv_lesson_name));
        assertTrue(service.player.isPlaying());

        // Sixty seconds runs past the end of the 60 s first chapter, so playback moves on by
        // itself to chapter 202 and keeps playing.
        elapse(60000);
        assertEquals(202L, PlayerState.INSTANCE.getPlayingId());
        assertTrue(service.player.isPlaying());
        assertEquals("Seeds and weather", text(screen, R.id.tv_lesson_name));
    }

    @Test
    public void aReplayedChapterResumesWhereItWasLeft() throws Exception {
        CourseDetailActivity detail = openAlbum(2);
        tap(detail, 0);
        elapse(30000);
        // After 30 s of a 60 s chapter, the stored played progress is 50 percent, give or take 1.
        assertEquals(50.0, DownloadManager.getInstance().getPlayedLessons().get(201L).getPlayedProgress(), 1);
        tap(detail, 1);
        assertEquals(0, service.player.getTime(), 500);
        tap(detail, 0);
        assertTrue(service.player.isPlaying());
        // The slack is one second here because the saved position only advances with the
        // one-second ticker.
        assertEquals(30000, service.player.getTime(), 1000);
    }

    @Test
    public void anotherAlbumsChapterStartsAtItsOwnPositionAfterAPause() throws Exception {
        CourseDetailActivity detail = openAlbum(2);
        tap(detail, 0);
        elapse(3000);
        detail.playerBar.findViewById(R.id.iv_play_control).performClick();
        deliverCommands();
        assertFalse(service.player.isPlaying());
        // Opening album 1 while album 2's chapter is paused at 3 s must not carry that 3000 ms
        // over to the new chapter.
        tap(openAlbum(1), 0);
        assertTrue(service.player.isPlaying());
        assertEquals(0, service.player.getTime(), 500);
    }

    @Test
    public void aPaidChapterNotBoughtDoesNotPlay() throws Exception {
        // The thread count is taken before login and the album load, so the threads this test
        // starts are measured against it.
        long threads = newThreads();
        login("bob");
        CourseDetailActivity detail = openAlbum(1);
        tap(detail, 1);
        assertFalse(service.player.isPlaying());
        assertEquals(PurchaseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // This player is built with no intent. With nothing playing, its seek bar stays disabled.
        PlayingActivity player = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        settle();
        assertFalse(service.player.isPlaying());
        assertFalse(player.seekBar.isEnabled());
        // The await polls until the extra threads have ended; the assertion repeats the check so
        // that a timeout still fails here.
        await(() -> newThreads() <= threads);
        assertTrue(newThreads() <= threads); // the rows' play address look-ups end their threads
    }

    @Test
    public void thePlayQueueListsTheChaptersAndPlaysTheOneTappedFromItsStart() throws Exception {
        CourseDetailActivity detail = openAlbum(2);
        tap(detail, 0);
        elapse(45000);
        ActivityController<PlayingActivity> player = openPlayer(detail);
        player.get().findViewById(R.id.tv_play_list).performClick();
        Intent open = shadowOf(player.get()).getNextStartedActivity();
        PlayListActivity queue = Robolectric.buildActivity(PlayListActivity.class, open).setup().get();
        settle();
        RecyclerView rows = queue.findViewById(R.id.play_list_Rv);
        assertEquals(2, rows.getAdapter().getItemCount());
        View second = row(rows, 1);
        assertEquals("Seeds and weather", text(second, R.id.lesson_name_Tv));
        // The 75000 ms length is shown as minutes and seconds: 01:15.
        assertEquals("01:15", text(second, R.id.lesson_duration_Tv));
        assertEquals(View.VISIBLE, second.findViewById(R.id.free_state_Tv).getVisibility());
        assertNotEquals(View.VISIBLE, second.findViewById(R.id.lv_lesson_price).getVisibility());
        second.performClick();
        elapse(1000); // the player comes back a second later; the old chapter's progress stays its own
        // The queue starts PlayingActivity again. The intent is handed to the existing controller
        // through newIntent, so the same player screen must switch to the tapped chapter.
        player.newIntent(shadowOf(queue).getNextStartedActivity());
        settle();
        assertEquals(202L, PlayerState.INSTANCE.getPlayingId());
        assertTrue(service.player.isPlaying());
        assertEquals(75000, service.player.getLength());
        assertEquals(0, service.player.getTime(), 500);
        assertEquals("Seeds and weather", text(player.get().getWindow().getDecorView(), R.id.tv_lesson_name));
    }

    @Test
    public void unpluggingTheHeadsetPauses() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        CourseDetailActivity detail = openAlbum(2);
        tap(detail, 0);
        assertTrue(service.player.isPlaying());
        // In ACTION_HEADSET_PLUG, a state extra of 0 means the headset was unplugged.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        settle();
        assertFalse(service.player.isPlaying());
    }

    @Test
    public void theRemoteActionsToggleSkipBackAndStop() throws Exception {
        CourseDetailActivity detail = openAlbum(2);
        tap(detail, 0);
        // Each remote action is sent as a plain startService intent, which only reaches the
        // service through deliverCommands.
        app.startService(new Intent(app, MediaPlayerService.class).setAction("audiobook_small_play_control.play_next"));
        deliverCommands();
        assertEquals(202L, PlayerState.INSTANCE.getPlayingId());
        assertTrue(service.player.isPlaying());
        app.startService(new Intent(app, MediaPlayerService.class).setAction("audiobook_small_play_control.play_last"));
        deliverCommands();
        assertEquals(201L, PlayerState.INSTANCE.getPlayingId());
        assertTrue(service.player.isPlaying());
        app.startService(new Intent(app, MediaPlayerService.class).setAction("audiobook_small_play_control.play_toggle"));
        deliverCommands();
        assertFalse(service.player.isPlaying());
        app.startService(new Intent(app, MediaPlayerService.class).setAction("audiobook_small_play_control.play_toggle"));
        deliverCommands();
        assertTrue(service.player.isPlaying());
        app.startService(new Intent(app, MediaPlayerService.class).setAction("audiobook_small_play_control.stop_service"));
        deliverCommands();
        assertFalse(service.player.isPlaying());
    }

    @Test
    public void signingOutStopsPlaybackAndHidesTheBar() throws Exception {
        CourseDetailActivity detail = openAlbum(2);
        tap(detail, 0);
        // The sign-out event is a plain string on the bus; settle lets its subscribers run on the
        // main thread.
        RxBus.getInstance().post("SIGN_OUT");
        settle();
        assertFalse(service.player.isPlaying());
        assertNotEquals(View.VISIBLE, detail.playerBar.getVisibility());
    }
}
