/*
 * Robolectric tests that record or import a clip, upload it to the object store and publish it as
 * a post, then find it in the post list and the main screen. RxView's click throttle runs on a
 * TestScheduler that tap() moves a second forward before each click, so no tap is swallowed.
 * Frames and the recorder's timer follow the main looper's clock, which idle() moves in steps. The
 * recorder singleton is stopped and the recording directory emptied before each test, so
 * recordings() sees only the current test's files. The upload tests start from uploadScreen(),
 * which signs in, records, commits and opens the upload screen with a title.
 */
package com.zenrivo.audiobook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.oss.PlayUrlProvider;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.post.PostPresenter;
import com.zenrivo.audiobook.server.api.bean.PostInfoBean;
import com.zenrivo.audiobook.utils.FileUtils;
import com.zlw.main.recorderlib.RecordManager;
import com.zhexinit.ov.common.query.ListBean;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

import ru.bartwell.exfilepicker.data.ExFilePickerResult;
import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Record or import a clip, upload it and publish it as a post, against the stand-in server. */
public class RecordJobsTest extends ServerTestBase {
    /** RxView's click throttle runs on this clock; each tap comes a second after the last. */
    private final TestScheduler clicks = new TestScheduler();

    @Before
    public void device() {
        // With the permission already granted, the recorder starts without asking for it.
        shadowOf((Application) app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The throttle reads the computation scheduler, so its window only passes when the clicks
        // clock is moved.
        RxJavaHooks.setOnComputationScheduler(s -> clicks);
        ShadowChoreographer.setPaused(true); // frames come as the clock moves, as on a device
        // Results reach the main thread through its queue, as on a device (OSS calls back on its own threads).
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        RecordManager.getInstance().stop(); // the recorder outlives a test's screens, which are not destroyed
        // Emptying the directory makes the file counts and sizes below belong to this test alone.
        FileUtils.INSTANCE.clearDirectory(RecordActivity.recordDir);
    }

    private void tap(Activity activity, int id) {
        // The clock is moved first, so a second has passed since the last tap and the throttle
        // lets this click through. idle(0) then runs what the click posted.
        clicks.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Lets a tenth of a second and then the given seconds pass on the main thread, a second at a time. */
    private static void idle(int seconds) {
        // Moving a second at a time lets each per-second timer tick run at its own time; idle(3),
        // for example, moves the clock 3.1 s in four steps.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    private static int image(Activity activity, int id) {
        // The resource id the drawable was created from, which shows which icon a button now
        // shows.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent next() {
        // Screens started from any context are read from the application's shadow. Each intent is
        // handed out once, and null comes back when nothing more was started.
        return shadowOf((Application) app).getNextStartedActivity();
    }

    private RecordActivity recorder() {
        return Robolectric.buildActivity(RecordActivity.class).setup().get();
    }

    private static File[] recordings() {
        // listFiles() gives null if the directory does not exist.
        return new File(RecordActivity.recordDir).listFiles();
    }

    /** Signed in as alice, records a clip of the given length and commits it: the upload screen opens. */
    private RecordUploadActivity uploadScreen(int seconds, String title) {
        login("alice");
        // The OSS client is set up before the upload screen is built, since that screen's send
        // sends the clip there.
        MyApplication.initOss();
        RecordActivity recorder = recorder();
        tap(recorder, R.id.iv_record_start);
        idle(seconds);
        // Committing the recording starts the upload screen, whose intent is taken with next().
        tap(recorder, R.id.iv_record_commit);
        RecordUploadActivity upload = Robolectric.buildActivity(RecordUploadActivity.class, next()).setup().get();
        ((TextView) upload.findViewById(R.id.edt_title)).setText(title);
        return upload;
    }

    private void awaitToast(int text) throws Exception {
        // The toast is posted from the upload's callback, so the wait polls for it; the assert
        // then fails with both texts if it did not come.
        await(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recorderBarOpensTheRecorderWhichCountsPausesAuditionsAndStopsAtThirtyMinutes() {
        bindPlayerServices(app);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the recorder bar turns looping off, even when the user is signed out and only
        // the login screen opens.
        PlayerState.INSTANCE.setLooping(true);
        main.findViewById(R.id.recorder_bar).performClick();
        assertFalse(PlayerState.INSTANCE.isLooping());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        login("alice");
        main.findViewById(R.id.recorder_bar).performClick();
        assertEquals(RecordActivity.class.getName(), next().getComponent().getClassName());

        RecordActivity recorder = recorder();
        // Start, three seconds, then the timer reads 00:03 out of the 30-minute limit.
        tap(recorder, R.id.iv_record_start);
        idle(3);
        assertEquals("00:03/30:00", text(recorder, R.id.tv_record_time));
        // The second tap pauses recording, so ten more seconds leave the timer at 00:03.
        tap(recorder, R.id.iv_record_start);
        idle(10);
        assertEquals("00:03/30:00", text(recorder, R.id.tv_record_time));
        // A third tap resumes. After 2 more seconds, 5 in all, the commit icon turns to its
        // coloured form.
        tap(recorder, R.id.iv_record_start);
        idle(2);
        assertEquals(R.mipmap.ic_record_commit_colorful, image(recorder, R.id.iv_record_commit));

        // Recording is paused before the audition plays the clip so far.
        tap(recorder, R.id.iv_record_start);
        List<android.media.MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer the audition creates is caught here, and its decoder reports 5000 ms.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(5000, 0));
        tap(recorder, R.id.iv_record_audition);
        shadowOf(players.get(0)).invokePreparedListener(); // a device reports the preparation afterwards
        assertTrue(players.get(0).isPlaying());
        assertEquals(R.mipmap.ic_record_audition_pause, image(recorder, R.id.iv_record_audition));
        // A second tap on the audition button pauses the player.
        tap(recorder, R.id.iv_record_audition);
        assertFalse(players.get(0).isPlaying());

        // Resumed, the recording runs into its 30-minute limit: the timer stops at 30:00 and the
        // microphone turns grey.
        tap(recorder, R.id.iv_record_start);
        idle(30 * 60);
        assertEquals("30:00/30:00", text(recorder, R.id.tv_record_time));
        assertEquals(R.mipmap.ic_record_microphone_gray, image(recorder, R.id.iv_record_start));
        // The file holds 144 bytes per 36 ms of sound: 1,800,000 ms / 36 × 144 = 7,200,000 bytes,
        // checked to within one 144-byte block.
        assertEquals(30 * 60 * 1000 / 36 * 144, recordings()[0].length(), 144);
    }

    @Test
    public void backWithARecordingAsksAndOkDeletesIt() {
        RecordActivity recorder = recorder();
        tap(recorder, R.id.iv_record_start);
        idle(2);
        tap(recorder, R.id.iv_record_start);
        // Back with an unsent recording asks first, using the quit tip.
        recorder.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.record_quit_tip), ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        // Negative keeps the screen and the file; positive below closes the screen and deletes the
        // file.
        dialog.findViewById(R.id.tv_negative).performClick();
        assertFalse(recorder.isFinishing());
        assertEquals(1, recordings().length);
        recorder.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertTrue(recorder.isFinishing());
        assertEquals(0, recordings().length);
    }

    /** Hands the picked file back as the picker does, its decoder reading the given length. */
    private void importFile(RecordActivity recorder, File file, int millis) {
        tap(recorder, R.id.iv_record_import);
        // The import starts the file picker for a result, so its intent is read from the
        // recorder's started-for-result list.
        Intent pick = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(ExFilePickerActivity.class.getName(), pick.getComponent().getClassName());
        // The decoder reports the given length for whatever file is opened, so one file can pass
        // as long or short.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(millis, 0));
        // The picker's result carries the directory, with a trailing slash, and the picked file
        // names under the RESULT extra.
        shadowOf(recorder).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("RESULT",
                new ExFilePickerResult(file.getParent() + "/", Arrays.asList(file.getName()))));
    }

    @Test
    public void importedFileGoesToUploadUnlessTooLargeOrTooShort() throws Exception {
        RecordActivity recorder = recorder();
        File big = new File(app.getCacheDir(), "big.mp3");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // The file is one byte past 50 MiB (52,428,801 bytes); setLength allocates it without
            // writing data.
            f.setLength(50 * 1024 * 1024 + 1);
        }
        // Even with a long enough length, the size alone is refused with the over-length toast.
        importFile(recorder, big, 60000);
        assertEquals(app.getString(R.string.audio_size_over_length_tip), ShadowToast.getTextOfLatestToast());
        freshToast();
        File clip = new File(app.getCacheDir(), "clip.wav");
        // The same 144-byte file is used twice, as a 5-second and as a 7.8-second clip.
        Files.write(clip.toPath(), new byte[144]);
        importFile(recorder, clip, 5000);
        assertEquals(app.getString(R.string.audio_duration_too_short_tip), ShadowToast.getTextOfLatestToast());
        // At 7800 ms the import is accepted: the recorder closes and the upload screen opens.
        importFile(recorder, clip, 7800);
        assertTrue(recorder.isFinishing());
        assertEquals(RecordUploadActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void sentClipIsUploadedPublishedAndListed() throws Exception {
        // The clip is 6 seconds long and the title is empty; the recorded bytes are read now so
        // they can be compared with the download.
        RecordUploadActivity upload = uploadScreen(6, "");
        byte[] recorded = Files.readAllBytes(recordings()[0].toPath());
        tap(upload, R.id.tv_send);
        // With an empty title, send opens no dialog, so no upload starts.
        assertEquals(null, ShadowDialog.getLatestDialog());
        ((TextView) upload.findViewById(R.id.edt_title)).setText("Night walk");
        // The counter shows the title's 10 characters out of 50, and send takes the colour of an
        // enabled action.
        assertEquals("10/50", text(upload, R.id.tv_word_cnt));
        assertEquals(app.getResources().getColor(R.color.color_posts_title), ((TextView) upload.findViewById(R.id.tv_send)).getCurrentTextColor());
        tap(upload, R.id.tv_send);
        awaitToast(R.string.upload_success);
        // After a successful upload the screen closes and the local recording is deleted.
        assertTrue(upload.isFinishing());
        assertEquals(0, recordings().length);

        // The list comes back through the presenter's callback, and idle(0) lets it be delivered.
        Box<ListBean<PostInfoBean>> mine = new Box<>();
        new PostPresenter().loadMyPostList(1, 20, mine);
        idle(0);
        PostInfoBean post = mine.value.data.get(0);
        assertEquals("Night walk", post.getContent());
        // The post keeps the clip's length in whole seconds, 6.
        assertEquals(6L, (long) post.getAudioDuration());
        // The play URL is signed for 3600 × 1000 ms, one hour. The bytes downloaded from it must
        // equal the recorded file.
        String url = PlayUrlProvider.getInstance().getPlayUrl(MyApplication.ossBucket, post.getAudioUrl(), 3600 * 1000L);
        assertTrue(Arrays.equals(recorded, okio.Okio.buffer(okio.Okio.source(new URL(url).openStream())).readByteArray()));

        bindPlayerServices(app);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_container_vp)).setCurrentItem(1);
        idle(5);
        assertTrue(StartTest.texts(main.getWindow().getDecorView()).contains("Night walk"));
    }

    @Test
    public void uploadTheStoreRefusesIsReported() throws Exception {
        RecordUploadActivity upload = uploadScreen(6, "Night walk");
        MyApplication.bucketName = "elsewhere"; // the store keeps another bucket and refuses the upload
        tap(upload, R.id.tv_send);
        awaitToast(R.string.upload_failed);
        // After the refusal the screen stays open and the recording is kept for another try.
        assertFalse(upload.isFinishing());
        assertEquals(1, recordings().length);
    }

    @Test
    public void backDuringTheUploadAsksAndCancelsIt() throws Exception {
        RecordUploadActivity upload = uploadScreen(6, "Night walk");
        // Port 0 picks a free port on loopback with a queue of one; the socket is closed when the
        // block ends.
        try (ServerSocket store = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            MyApplication.endpoint = "http://127.0.0.1:" + store.getLocalPort(); // takes the upload, never answers
            tap(upload, R.id.tv_send);
            // Progress reaching 100 means every byte was sent; the answer never comes, so the
            // upload waits.
            await(() -> RecordUploadActivity.uploadProgress == 100);
            Dialog progress = ShadowDialog.getLatestDialog();
            // Back on the progress dialog asks whether to cancel rather than closing it.
            progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.upload_cancel_tip), ((TextView) ask.findViewById(R.id.tv_tip)).getText().toString());
            // Confirming cancels the upload, which shows the failure toast and closes the progress
            // dialog.
            ask.findViewById(R.id.tv_positive).performClick();
            awaitToast(R.string.upload_failed);
            assertFalse(progress.isShowing());
            View ring = progress.findViewById(R.id.circleProgressBar);
            // The invalidation flag is cleared so any redraw during the next second would show up.
            shadowOf(ring).clearWasInvalidated();
            idle(1);
            assertFalse(shadowOf(ring).wasInvalidated()); // the closed dialog no longer follows the upload
        }
        Box<ListBean<PostInfoBean>> mine = new Box<>();
        // The cancelled upload published nothing.
        new PostPresenter().loadMyPostList(1, 20, mine);
        idle(0);
        assertEquals(1, mine.value.total); // her seeded post only
    }
}
