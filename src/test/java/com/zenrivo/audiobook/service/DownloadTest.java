/*
 * End-to-end download tests with the StubServer, from the full player to the profile's download
 * pages. Chapters are chosen in the chooser, and the resulting intents are pulled off
 * Robolectric's started-service queue and run on DownLoadIntentService in line. Results are then
 * checked in the downloads list, the edit screen, the running-downloads page and the
 * purchased-albums page. Each test starts on connected Wi-Fi with OSS set up and the play-URL
 * cache cleared. Toasts are read through toast, which also forgets the kept toast so the next
 * message shows its own text.
 */
package com.zenrivo.audiobook.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.oss.PlayUrlProvider;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.request.AlbumAudioRequest;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.activity.CourseDetailActivity;
import com.zenrivo.audiobook.ui.activity.DealDownloadedActivity;
import com.zenrivo.audiobook.ui.activity.DownloadChooseActivity;
import com.zenrivo.audiobook.ui.activity.FragmentHostActivity;
import com.zenrivo.audiobook.ui.activity.MyInfoActivity;
import com.zenrivo.audiobook.ui.activity.PlayingActivity;
import com.zenrivo.audiobook.ui.activity.PurchaseActivity;
import com.zenrivo.audiobook.ui.activity.SettingsActivity;
import com.zenrivo.audiobook.ui.fragment.AlreadyBoughtFragment;
import com.zenrivo.audiobook.ui.fragment.DownloadFragment;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;
import com.zenrivo.stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;

/** Downloads from the full player to the profile's download tabs, and purchased albums. */
public class DownloadTest extends ServerTestBase {
    /**
     * The service instance whose binder activities receive, so tests can check playback on it
     * directly.
     */
    private MediaPlayerService player;
    /**
     * Built once per test instance. Its onHandleIntent is called directly instead of through a
     * service start.
     */
    private final DownLoadIntentService downloader = Robolectric.buildService(DownLoadIntentService.class).create().get();

    @Before
    public void setUp() {
        MyApplication.initOss();
        // Cleared so play URLs cached by an earlier test are not reused.
        PlayUrlProvider.invalidateCache();
        bindPlayerServices(app);
        // Binding again replaces the binder that bindPlayerServices registered for
        // MediaPlayerService, so activities bind to this very instance.
        player = bindService(app, MediaPlayerService.class);
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** Playback stops with the test, as with the app's process (the player's ticker would go on saving progress). */
    @After
    public void stopPlayer() {
        player.player.stop();
    }

    private void network(int type) {
        // Makes a connected network of the given type the active one. The type name is set because
        // Robolectric's networks carry none.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", "NET");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** The text toasted since the last call (ToastUtils shows a new text on its one toast only once on screen). */
    private static String toast() {
        // Idling the main looper first lets toasts posted to it run before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        // Both resets matter. Without freshToast the next message would reuse the kept toast, and
        // without ShadowToast.reset a stale text could be read when nothing new was shown.
        freshToast();
        ShadowToast.reset();
        return text;
    }

    /** The album's chapters become the play list, as the album screen leaves them; gives them. */
    private List<AudioBean> playList(long albumId) {
        Box<AlbumBean> album = new Box<>();
        Box<List<AudioBean>> audios = new Box<>();
        new AlbumAudioRequest().getAlbum(albumId, album);
        new AlbumAudioRequest().getAudioList(albumId, audios);
        PlayerState.INSTANCE.setCurrentAlbum(album.value);
        PlayerState.INSTANCE.setPlayList(audios.value);
        // Marks the first chapter as the one playing.
        PlayerState.INSTANCE.playAt(0);
        return audios.value;
    }

    /** The full player's Download opens the chooser for the album playing. */
    private DownloadChooseActivity chooser(long albumId) {
        playList(albumId);
        PlayingActivity playing = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        // Robolectric does not launch activities itself, so the chooser is built from the intent
        // the Download tap started.
        playing.findViewById(R.id.tv_download).performClick();
        return Robolectric.buildActivity(DownloadChooseActivity.class, shadowOf(playing).getNextStartedActivity()).setup().get();
    }

    /** Hands the download service the downloads started; gives how many. */
    private int deliver() {
        int n = 0;
        // Drains every started-service intent. Intents for other services are dropped, and each
        // download intent is handled on this thread before the count goes up.
        for (Intent i; (i = shadowOf((Application) app).getNextStartedService()) != null; ) {
            if (DownLoadIntentService.class.getName().equals(i.getComponent().getClassName())) {
                downloader.onHandleIntent(i);
                n++;
            }
        }
        return n;
    }

    private void download(AudioBean chapter) {
        // Starts one chapter's download directly, skipping the chooser and its network checks in
        // the screen.
        downloader.onHandleIntent(new Intent(app, DownLoadIntentService.class).putExtra("LESSON_BEAN", chapter));
    }

    private static View row(Activity screen, int list, int position) {
        // Runs pending main-thread work so the adapter has its data. The list is then measured and
        // laid out at 480 by 1600 so holders exist; findViewHolderForAdapterPosition returns null
        // for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity screen, int list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Counts adapter items rather than laid-out rows, so no layout is needed.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(Object view, int id) {
        // Accepts either an activity or a row view. For an activity, the lookup starts at its
        // decor view.
        View v = view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : (View) view;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The profile's row showing this fragment opens its page. */
    private ActivityController<FragmentHostActivity> profileRow(Class<?> page) {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Profile rows are found by a tag holding the fragment class's name.
        info.findViewById(R.id.root_view).findViewWithTag(page.getName()).performClick();
        // The host is built from the intent the row started. The controller is returned so callers
        // can pause and resume the page.
        return Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(info).getNextStartedActivity()).setup();
    }

    private static File file(String key) {
        // Downloads are stored under the app's files directory at the object key's path.
        return new File(MyApplication.getInstance().getFilesDir(), key);
    }

    private static int downloaded() {
        // Counts finished downloads recorded by the manager.
        return DownloadManager.getInstance().getDownloadedAudios().size();
    }

    @Test
    public void choosingDownloadingAndPlayingAFreeChapter() throws Exception {
        DownloadChooseActivity choose = chooser(1L);
        // With nothing selected, the download button only toasts.
        choose.findViewById(R.id.download_btn).performClick();
        assertEquals(app.getString(R.string.have_not_choose_download_video), toast());
        View paid = row(choose, R.id.video_download_list, 1);
        assertEquals("Night two: the storm 02:00", text(paid, R.id.lesson_name_Tv) + " " + text(paid, R.id.lesson_duration_Tv));
        // Tapping the paid chapter's row leaves the count at 0, because it cannot be chosen.
        paid.findViewById(R.id.download_Layout).performClick();
        assertEquals(app.getString(R.string.selected, "0"), text(choose, R.id.selected_num));
        // choose_state selects every chapter that can be selected; here only the free one
        // qualifies, so the count becomes 1.
        choose.findViewById(R.id.choose_state).performClick();
        assertEquals(app.getString(R.string.selected, "1"), text(choose, R.id.selected_num));
        choose.findViewById(R.id.download_btn).performClick();
        assertEquals(app.getString(R.string.begin_download), toast());
        // Starting the downloads closes the chooser.
        assertTrue(choose.isFinishing());
        assertEquals(1, deliver());
        // The free chapter is written to audio/1/101.wav with exactly this byte length.
        assertEquals(44 + 95 * 8000, file("audio/1/101.wav").length());
        // A second request for the same chapter is refused with the already-downloaded toast.
        download(PlayerState.INSTANCE.getPlayList().get(0));
        assertEquals("Night one: the lamp " + app.getString(R.string.already_download), toast());

        // With the server stopped, the chapter can only play from the local file.
        StubServer.stop();
        FragmentHostActivity downloads = profileRow(DownloadFragment.class).get();
        View chapter = row(downloads, R.id.downloadedRv, 0);
        assertEquals("Night one: the lamp", text(chapter, R.id.lesson_name_Tv));
        chapter.performClick();
        await(player.player::isPlaying);
        assertTrue(player.player.isPlaying());
        // The playing chapter's play URL has been switched to the local file's path.
        assertEquals(file("audio/1/101.wav").getPath(), PlayerState.INSTANCE.getPlayingAudio().getAudioPlayUrl());
    }

    @Test
    public void mobileDataIsUsedOnlyWhenTheSettingAllowsIt() {
        // On mobile data, with the Wi-Fi-only setting on (its default, checked below), the chooser
        // toasts instead of starting downloads.
        network(ConnectivityManager.TYPE_MOBILE);
        DownloadChooseActivity choose = chooser(2L);
        choose.findViewById(R.id.choose_state).performClick();
        choose.findViewById(R.id.download_btn).performClick();
        assertEquals(app.getString(R.string.wifi_un_connected), toast());
        assertEquals(0, deliver());
        // A request made straight to the service is refused too, so nothing is recorded.
        download(PlayerState.INSTANCE.getPlayList().get(0));
        assertEquals(0, downloaded());

        SwitchCompat wifiOnly = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.wifi_switch);
        assertTrue(wifiOnly.isChecked());
        // Unchecking is stored: a newly built settings screen shows the switch off.
        wifiOnly.performClick();
        assertFalse(((SwitchCompat) Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.wifi_switch)).isChecked());
        // The same chooser, with its selection kept, now starts both of album 2's chapters.
        choose.findViewById(R.id.download_btn).performClick();
        assertEquals(app.getString(R.string.begin_download), toast());
        assertEquals(2, deliver());
        assertEquals(2, downloaded());
    }

    @Test
    public void aTappedDownloadPlaysItsOwnChapter() throws Exception {
        for (AudioBean chapter : playList(2L)) {
            download(chapter);
        }
        FragmentHostActivity downloads = profileRow(DownloadFragment.class).get();
        // Row 1 is album 2's second download; the player must start that chapter, not the first
        // one in the list.
        row(downloads, R.id.downloadedRv, 1).performClick();
        await(player.player::isPlaying);
        assertEquals("Seeds and weather", PlayerState.INSTANCE.getPlayingAudio().getTitle());
        // Checks the media the player loaded, not only the title held in PlayerState.
        assertEquals(75000, player.player.getLength());
    }

    @Test
    public void managingDownloadsDeletesAndReordersThem() {
        FragmentHostActivity downloads = profileRow(DownloadFragment.class).get();
        // With no downloads, edit only toasts not_available and opens nothing.
        downloads.findViewById(R.id.edit).performClick();
        assertEquals(app.getString(R.string.not_available), toast());
        for (AudioBean chapter : playList(2L)) {
            download(chapter);
        }
        downloads.findViewById(R.id.edit).performClick();
        // Edit opens DealDownloadedActivity for a result, and the screen is built from that intent
        // so the result can be handed back later.
        Intent edit = shadowOf(downloads).getNextStartedActivityForResult().intent;
        DealDownloadedActivity deal = Robolectric.buildActivity(DealDownloadedActivity.class, edit).setup().get();
        RecyclerView list = deal.findViewById(R.id.dealDownloadRv);
        View first = row(deal, R.id.dealDownloadRv, 0);
        // The touch helper is the list's first item decoration. Its callback is read by
        // reflection, and onMove is called directly to stand for dragging row 0 onto row 1.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        drag.onMove(list, list.getChildViewHolder(first), list.findViewHolderForAdapterPosition(1));
        List<String> titles = new ArrayList<>();
        for (AudioBean audio : DownloadManager.getInstance().getDownloadedAudios()) titles.add(audio.getTitle());
        // The drag is stored at once: the manager's order is now reversed.
        assertEquals("[Seeds and weather, Soil first]", titles.toString());
        // Row 1 is now Soil first. It is selected and deleted, which removes its file and its row.
        row(deal, R.id.dealDownloadRv, 1).performClick();
        assertEquals(app.getString(R.string.selected, "1"), text(deal, R.id.selected_num));
        deal.findViewById(R.id.deleteTv).performClick();
        assertFalse(file("audio/2/201.wav").exists());
        assertEquals(1, rows(deal, R.id.dealDownloadRv));
        deal.findViewById(R.id.dealDone).performClick();
        // Done sets RESULT_OK. Handing that result to the downloads page makes it show the
        // remaining chapter.
        assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());
        shadowOf(downloads).receiveResult(edit, Activity.RESULT_OK, new Intent());
        assertEquals("Seeds and weather", text(row(downloads, R.id.downloadedRv, 0), R.id.lesson_name_Tv));
    }

    @Test
    public void pausingStartingAndDeletingRunningDownloads() throws Exception {
        List<AudioBean> chapters = playList(2L);
        FragmentHostActivity downloads = profileRow(DownloadFragment.class).get();
        ((ViewPager) downloads.findViewById(R.id.downloadVp)).setCurrentItem(1);
        // Removing the in-line IO hook set by the base class lets downloads run on background
        // threads, so they are still running when paused.
        RxJavaHooks.setOnIOScheduler(null);
        download(chapters.get(0));
        download(chapters.get(1));
        // Pausing at once keeps both downloads from finishing. The short sleep gives the threads
        // time to act on the pause before nothing is found recorded.
        downloads.findViewById(R.id.all_pause).performClick();
        Thread.sleep(300);
        assertEquals(0, downloaded());
        RxBus.getInstance().post(88); // the service's once-a-second tick
        assertEquals(2, rows(downloads, R.id.downloading_Rv));
        View second = row(downloads, R.id.downloading_Rv, 1);
        assertEquals("Seeds and weather", text(second, R.id.lesson_name));
        assertTrue(((ProgressBar) second.findViewById(R.id.downloadProgress)).getProgress() < 100);

        // A long press asks for confirmation, and confirming removes that running download.
        second.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(1, rows(downloads, R.id.downloading_Rv));
        // Starting all again issues the one download left, which deliver runs. await then polls
        // until it is recorded, after which no running rows remain.
        downloads.findViewById(R.id.all_begin).performClick();
        assertEquals(1, deliver());
        await(() -> downloaded() == 1);
        assertEquals(0, rows(downloads, R.id.downloading_Rv));
        assertEquals("Soil first", DownloadManager.getInstance().getDownloadedAudios().get(0).getTitle());
    }

    @Test
    public void losingWifiPausesDownloads() throws Exception {
        List<AudioBean> chapters = playList(2L);
        // Background IO again, so the download is still running when Wi-Fi goes off.
        RxJavaHooks.setOnIOScheduler(null);
        download(chapters.get(0));
        // Sent as the system would send it. The app toasts and the running download does not
        // finish.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertEquals(app.getString(R.string.wifi_un_connected), toast());
        Thread.sleep(300);
        assertEquals(0, downloaded());
        // A broadcast of a disconnected Wi-Fi network state produces the network-error toast
        // instead.
        Intent lost = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(lost);
        assertEquals(app.getString(R.string.network_exception), toast());
    }

    /** Buys album 1's second chapter ("Night two: the storm") with points. */
    private void buyStormChapter() {
        // The extras carry chapter 1 of album 1 and the id 1. Confirming spends the signed-in
        // user's points.
        Intent buy = new Intent(app, PurchaseActivity.class).putExtra("LESSON_BEAN", playList(1L).get(1)).putExtra("LESSON_ID", 1L);
        Robolectric.buildActivity(PurchaseActivity.class, buy).setup().get().findViewById(R.id.tv_confirm_purchase).performClick();
    }

    @Test
    public void aBoughtChapterDownloadsByItself() {
        login("alice");
        buyStormChapter();
        // Buying starts exactly one download by itself, for the bought chapter.
        assertEquals(1, deliver());
        assertEquals("Night two: the storm", DownloadManager.getInstance().getDownloadedAudios().get(0).getTitle());
    }

    @Test
    public void purchasedAlbumsListTheAlbumsWithBoughtChapters() {
        // While logged out, the purchased list stays invisible.
        assertEquals(View.INVISIBLE, profileRow(AlreadyBoughtFragment.class).get().findViewById(R.id.base_fragment_Rv).getVisibility());
        login("alice");
        ActivityController<FragmentHostActivity> page = profileRow(AlreadyBoughtFragment.class);
        assertEquals(0, rows(page.get(), R.id.base_fragment_Rv));
        // The page is paused during the purchase and resumed afterwards, so its refresh on resume
        // picks up the bought chapter's album.
        page.pause();
        buyStormChapter();
        page.resume();
        // Tapping the album row opens the course details and makes album 1 the current album.
        row(page.get(), R.id.base_fragment_Rv, 0).performClick();
        assertEquals(CourseDetailActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1L, (long) PlayerState.INSTANCE.getCurrentAlbum().getId());
        assertEquals(1, rows(page.get(), R.id.base_fragment_Rv));
    }
}
