/*
 * Plays the audio of the shared PlayerState.INSTANCE play list through LibVLC, as both a started
 * and a bound service. Binding returns serviceMessenger, whose PlayerMessageHandler is built with
 * this service; the service also posts to it itself: 65538 at a track's end or on a load failure,
 * and 131073 after starting a track. Where set, the public progress, list and notification
 * Messengers receive play status (131075) and the playing index with the list (131074). Only
 * progressMessenger gets the per-second time and length (131073). LibVLC's Playing event restores
 * saved progress and seeks, while a one-second ticker saves the played percentage through
 * DownloadManager.
 */
package com.zenrivo.audiobook.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.bean.PlayedLesson;
import com.zenrivo.audiobook.handler.PlayerMessageHandler;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.utils.NetworkUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MediaPlayerService extends Service implements MediaPlayer.EventListener {

    private final static String TAG = MediaPlayerService.class.getName();
    private AudioManager audioManager;

    /**
     * Returned from onBind to every client, and also the target of the service's own 65538 and
     * 131073 messages.
     */
    public Messenger serviceMessenger;
    public Messenger progressMessenger;
    public Messenger listMessenger;
    public Messenger notificationMessenger;

    private LibVLC vlc;
    public MediaPlayer player;
    /**
     * The last url passed to playUrl; selectSong compares against it to tell a new track from the
     * one the player already holds.
     */
    private String currentUrl = "";
    /**
     * Position in milliseconds to seek to after playback starts; 0 means from the start, and each
     * track switch and stop resets it.
     */
    public int savedPosition = 0;
    private Observable ticker;
    /**
     * Created per instance and subscribed in onCreate, it calls updateProgress every second until
     * onDestroy unsubscribes it.
     */
    private Subscriber progressSubscriber;

    @Override
    public void onEvent(MediaPlayer.Event event) {
        handlePlayerEvent(event);
    }

    // 失去音频焦点时暂停播放
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            // Regaining focus is only logged, so playback paused by a focus loss is not resumed
            // here.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.e(TAG, "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e(TAG, "AUDIOFOCUS_LOSS");
                    // On permanent loss, playback pauses and focus is given up. Focus is requested
                    // again at the next playSong.
                    pause();
                    abandonAudioFocus();
                    break;
                // Ducking is only logged; the volume is left as is.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // A transient loss pauses but, unlike the permanent loss above, keeps the
                    // focus request.
                    pause();
                    Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                default:
                    Log.e(TAG, "default" + focusChange);
                    break;
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");

        // The player needs the LibVLC instance, and onDestroy releases the two in the reverse
        // order.
        vlc = new LibVLC(this);
        player = new MediaPlayer(vlc);
        player.setEventListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is taken at creation, before anything plays, as well as at each playSong.
        requestAudioFocus();

        // The handler gets this service and is reached through the binder returned by onBind.
        serviceMessenger = new Messenger(new PlayerMessageHandler(this));

        if (ticker == null) {
            ticker = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation());
        }


        if (progressSubscriber == null) {
            progressSubscriber = new Subscriber() {
                public void onCompleted() {
                    Log.e(TAG, "onCompleted: ");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    updateProgress();
                }
            };
        }

        // A newly made Subscriber is not yet unsubscribed, so it is subscribed here; both fields
        // are per instance, so each created service runs its own ticker.
        if (!progressSubscriber.isUnsubscribed()) {
            Log.e(TAG, "onCreate: isUnsubscribed");
            ticker.subscribe(progressSubscriber);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommandflags = " + flags + " startId = " + startId);
        if (intent != null) {
            String action = intent.getAction();
            if ("audiobook_small_play_control.play_toggle".equals(action)) {
                // When the player is not playing, selectSong loads the playing index again, and
                // the Playing event then restores progress and seeks.
                if (player.isPlaying()) {
                    pause();
                } else {
                    // 直接播放选中的
                    selectSong(PlayerState.INSTANCE.getPlayingIndex());
                }
            } else if ("audiobook_small_play_control.play_next".equals(action)) {
                // The progress of the audio being left and the jump to the next one are logged
                // before nextSong moves the index.
                EventTracker.getInstance().logProgress("audio_progress", PlayerState.INSTANCE.getPlayingAudio().getId(), (int) player.getTime());
                EventTracker.getInstance().logEvent("audio_auto_jump", PlayerState.INSTANCE.getNextAudio().getId());
                nextSong();
            } else if ("audiobook_small_play_control.play_last".equals(action)) {
                previousSong();
            } else if ("audiobook_small_play_control.stop_service".equals(action)) {
                // Playback pauses and the foreground notification is removed, but the service
                // itself keeps running.
                pause();
                stopForeground(true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        // Every client gets the same Messenger, so all of them reach one PlayerMessageHandler.
        return serviceMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Ticks stop before the player is released, so no later tick reaches it.
        progressSubscriber.unsubscribe();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // LibVLC is released only after its player, which depends on it.
        vlc.release();
        abandonAudioFocus();
        super.onDestroy();

    }


    public void handlePlayerEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Opening:
                Log.i(TAG, "==============Opening");
                break;
            case MediaPlayer.Event.Playing:
                Log.i(TAG, "==============Playing");
                // The cover loads asynchronously; its callback runs refreshUi later.
                loadCoverImage();
                // Status 1 goes to every registered Messenger.
                sendPlayStatus(1);
                // restoreProgress may replace savedPosition with the stored percentage of this
                // track, so the seek below uses the stored value when one exists.
                restoreProgress();
                EventTracker.getInstance().startTiming();
                setPlayingState(player.isPlaying());
                // updateSongName sends the status again, then the list with the playing index.
                updateSongName();
                refreshUi();
                // Seeks to the position saved by pause or restoreProgress once playback has
                // actually started.
                if (savedPosition > 0) {
                    player.setTime(savedPosition);
                }
                break;
            case MediaPlayer.Event.Paused:
                sendPlayStatus(0);
                break;
            case MediaPlayer.Event.Stopped:
                sendPlayStatus(0);
                sendPlayStatus(0);
                break;
            case MediaPlayer.Event.EndReached:
                Log.i(TAG, "==============EndReached");
                Log.d(TAG, "onCompletion");
                // Both events log the ids as they stand before any track change; the end is then
                // handed to the service's own handler as 65538.
                EventTracker.getInstance().logEvent("audio_finished", PlayerState.INSTANCE.getPlayingId());
                EventTracker.getInstance().logEvent("audio_auto_jump", PlayerState.INSTANCE.getNextAudio().getId());
                notifyPlaybackError();
                break;
            default:
                break;
        }
    }

    /**
     * 向服务自身的Messenger发送播放结束或出错的消息
     */
    private void notifyPlaybackError() {
        // The same 65538 message covers the end of a track and an exception in playMedia.
        Message msg = Message.obtain();
        msg.what = 65538;
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    private String resolveAudioUrl(AudioBean bean) {
        // An empty play address shows a toast and yields "", which playUrl rejects at its empty
        // check, so nothing plays.
        if (TextUtils.isEmpty(bean.getAudioPlayUrl())) {
            ToastUtils.showMessage(getString(R.string.audio_url_error));
            return "";
        } else {
            return bean.getAudioPlayUrl();
        }
    }

    /**
     * 播放音频
     *
     * @param url 音频地址
     */
    private void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, getString(R.string.audio_url_error));
            return;
        } else if (!NetworkUtils.isNetworkConnected(MyApplication.getInstance()) && url.contains("http")) {
            ToastUtils.showToast(MyApplication.getInstance(), getString(R.string.network_exception));
            return;
        }
        if (player == null) return;
        // A request for the url already playing is ignored, so repeated taps do not restart the
        // track.
        if (player.isPlaying() && url.equals(currentUrl)) return;
        EventTracker.getInstance().stopTiming();//停止计时
        currentUrl = url;
        // Callers pass resolveAudioUrl of the playing audio, so the url stored in currentUrl and
        // the address played here agree.
        playMedia(PlayerState.INSTANCE.getPlayingAudio().getAudioPlayUrl());
    }

    private void playMedia(String url) {
        try {
            Log.d(TAG, "play(String musicUrl)--musicUrl = " + url);
            if (!TextUtils.isEmpty(url)) {
                Media media = new Media(vlc, Uri.parse(url));
                player.setMedia(media);
                media.release(); // the player keeps its own hold on the media
                AudioBean bean = PlayerState.INSTANCE.getPlayingAudio();
                // 检查是否为免费的或则购买的
                if (bean.getFree() || bean.getPurchased()) {
                    player.play();
                } else {
                    // Audio that is neither free nor purchased is loaded but not started; only the
                    // player's current status goes out.
                    syncPlayState();
                }
            }

        } catch (Exception e) {
            // Any failure while loading is handed to the service's own handler as 65538.
            notifyPlaybackError();
            e.printStackTrace();
        }

    }

    public void pause() {
        Log.e(TAG, "pause()");
        if (player == null) return;
        // Pausing a player that is not playing does nothing, so an earlier savedPosition survives.
        if (player.isPlaying()) {
            EventTracker.getInstance().stopTiming();//停止计时
            // Progress is logged in milliseconds before pausing, while getTime still reports the
            // playing position.
            EventTracker.getInstance().logProgress("audio_progress", PlayerState.INSTANCE.getPlayingId(), (int) player.getTime());
            // Saved so that resume and the Playing event can seek back to this time in
            // milliseconds.
            savedPosition = (int) player.getTime();
            player.pause();
            refreshUi();
        }
    }

    public void resume() {
        Log.e(TAG, "resume()");
        if (player == null) return;
        // Seeks right after play(); if a Playing event follows, restoreProgress there may replace
        // the target with the stored percentage.
        player.play();
        EventTracker.getInstance().startTiming();//开始计时
        setPlayingState(player.isPlaying());
        updateSongName();
        refreshUi();
        if (savedPosition > 0) {
            player.setTime(savedPosition);
        }
    }

    public void stop() {
        Log.e(TAG, "stop()");
        if (player == null) return;
        if (player.isPlaying()) {
            Log.i(TAG, "stop: count stop");
            // Timing is stopped only if it was running, that is while the player was playing.
            EventTracker.getInstance().stopTiming();
        }
        player.stop();
        // With savedPosition at 0, the next playSong starts the track through playUrl instead of
        // resume.
        savedPosition = 0;
        stopForeground(true);
        // Posts 65545 on RxBus once the player has stopped.
        RxBus.getInstance().post(65545);
    }

    private void restoreProgress() {
        // 恢复上次播放进度
        Map<Long, PlayedLesson> playedLessons = DownloadManager.getInstance().getPlayedLessons();

        // Looks up stored progress by the playing audio's id; without an entry, savedPosition
        // keeps its current value.
        if (playedLessons.containsKey(PlayerState.INSTANCE.getPlayingAudio().getId())) {
            // Stored progress above 99 percent counts as finished, so the track restarts from 0.
            if (playedLessons.get(PlayerState.INSTANCE.getPlayingAudio().getId()).getPlayedProgress() > 99) {
                savedPosition = 0;
            } else {
                // Converts the percentage to milliseconds of the current length; e.g. 40.0 of
                // 300000 ms gives 120000.
                savedPosition = (int) (playedLessons.get(PlayerState.INSTANCE.getPlayingAudio().getId()).getPlayedProgress() * player.getLength() / 100);
            }
        }
    }

    public void playSong(int newPosition, int state) {
        if (PlayerState.INSTANCE.isPlayListEmpty()) return;
        requestAudioFocus();
        Log.e(TAG, "playSong()");
        // A switch needs a different index inside the list; an index at or past the end is treated
        // as the current track.
        boolean switched = PlayerState.INSTANCE.getPlayingIndex() != newPosition && newPosition < PlayerState.INSTANCE.getPlayList().size();
        if (switched) {
            Log.e(TAG, "playSong()--position:" + PlayerState.INSTANCE.getPlayingIndex() + " newPosition:" + newPosition);
            savedPosition = 0;
            PlayerState.INSTANCE.playAt(newPosition);// 点击播放的位置非正在播放的位置
        }
        Log.e(TAG, "playSong()--position:" + PlayerState.INSTANCE.getPlayingIndex() + " currentPlayTime:" + savedPosition);
        // state 262145 acts as a toggle: while the same track plays it pauses, and in any other
        // case (a track just switched to included) playback starts or resumes.
        if (player.isPlaying() && 262145 == state && !switched) {
            pause();
        } else {
            // A track with a saved position resumes the loaded media; otherwise it is loaded from
            // its address.
            if (savedPosition > 0) { //继续
                resume();
            } else {
                if (PlayerState.INSTANCE.getPlayingAudio() != null) {
                    playUrl(resolveAudioUrl(PlayerState.INSTANCE.getPlayingAudio()));//开始播放
                    // After starting, 131073 goes to the service's own handler with arg1 and arg2
                    // left at 0, unlike updateProgress, which fills in time and length.
                    if (serviceMessenger != null) {
                        Message msg = Message.obtain();//获得一个Message
                        msg.what = 131073;  //设置message.what属性
                        try {
                            serviceMessenger.send(msg);      //利用Messenger传递Message
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void nextSong() {
        Log.d(TAG, "nextSong()");
        if (PlayerState.INSTANCE.isPlayListEmpty()) return;
        // 切换音频
        savedPosition = 0;
        PlayerState.INSTANCE.playNext();
        playUrl(resolveAudioUrl(PlayerState.INSTANCE.getPlayingAudio()));
        // Status and the new index go out right after the switch, before the Playing event
        // arrives.
        updateSongName();
    }

    public void previousSong() {
        Log.e(TAG, "preSong()");
        if (PlayerState.INSTANCE.isPlayListEmpty()) return;
        // 切换音频
        savedPosition = 0;
        // Same steps as nextSong, moving the index back instead.
        PlayerState.INSTANCE.playPrevious();
        playUrl(resolveAudioUrl(PlayerState.INSTANCE.getPlayingAudio()));
        updateSongName();
    }

    private void updateProgress() {
        if (player != null && player.isPlaying()) {
            EventTracker.getInstance().tick();
            // Saves progress as a percentage of length, e.g. 30000 of 120000 ms gives 25.0.
            // Saved under the audio playing: a play-list tap sets the playing id before the switch.
            DownloadManager.getInstance().savePlayedProgress(PlayerState.INSTANCE.getPlayingAudio().getId(), (double) 100L * player.getTime() / player.getLength());
            Message msg = Message.obtain();
            msg.what = 131073;
            // arg1 and arg2 carry time and length in milliseconds, cut to int.
            msg.arg1 = (int) player.getTime();
            msg.arg2 = (int) player.getLength();
            try {
                Log.d(TAG, "更新进度条 接受进度Activity  = " + progressMessenger);
                if (progressMessenger != null) {
                    Log.e(TAG, "更新进度条 接受进度Activity  = " + progressMessenger);
                    progressMessenger.send(msg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateSongName() {
        syncPlayState();
        // Status is synced first even when no Messenger is set; the list message is skipped if
        // none is registered or the list is empty.
        if (progressMessenger == null && listMessenger == null && notificationMessenger == null) return;
        if (PlayerState.INSTANCE.isPlayListEmpty()) return;

        Message msg = Message.obtain();// 获得当前播放的歌曲信息
        // TODO: 每次发送全部列表是否合适？
        Bundle bundle = new Bundle();
        // The whole play list goes into one Bundle that all three messages share.
        bundle.putSerializable("song_playing", PlayerState.INSTANCE.getPlayList());
        msg.setData(bundle);
        msg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
        msg.what = 131074;

        // ListFragment发送歌曲名字的消息
        Message listMsg = Message.obtain();
        // A Message can be sent only once, so each Messenger gets its own copy with the same
        // Bundle, index and what.
        listMsg.setData(bundle);
        listMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
        listMsg.what = 131074;
        // 给通知栏发送歌曲名字的消息
        Message notifyMsg = Message.obtain();
        notifyMsg.setData(bundle);
        notifyMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
        notifyMsg.what = 131074;
        Log.e(TAG, "updateSongName()--position:" + PlayerState.INSTANCE.getPlayingIndex());

        try {
            // One failed send skips the sends after it, as all three share one try.
            if (progressMessenger != null) {
                progressMessenger.send(msg);
            }

            if (listMessenger != null) {
                listMessenger.send(listMsg);
            }
            if (notificationMessenger != null)
                notificationMessenger.send(notifyMsg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放列表变更后只通知播放列表更新
     */
    public void sendPlayListUpdate() {
        syncPlayState();
        // Only the list and notification Messengers get -100, which carries the playing index but
        // no list.
        if (listMessenger == null && notificationMessenger == null) return;
        if (PlayerState.INSTANCE.isPlayListEmpty()) return;

        Message listMsg = Message.obtain();
        listMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
        listMsg.what = -100;
        // 给通知栏发送歌曲名字的消息
        Message notifyMsg = Message.obtain();
        notifyMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
        notifyMsg.what = -100;

        try {
            if (listMessenger != null) {
                listMessenger.send(listMsg);
            }
            if (notificationMessenger != null)
                notificationMessenger.send(notifyMsg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否需要切换播放源
     * @param newPosition 新的位置
     */
    public void selectSong(int newPosition) {
        // 对比新的位置与当前的audio
        if (PlayerState.INSTANCE.getPlayingAudio() != null && !PlayerState.INSTANCE.isPlayListEmpty()) {
            // 播放地址不同: compared with what the player holds, as a tap sets the playing audio first
            if (!currentUrl.equals(PlayerState.INSTANCE.getPlayList().get(newPosition).getAudioPlayUrl())) {
                // The saved position is dropped only when the address differs from the one the
                // player holds; the paused current track keeps it, though restoreProgress may
                // still replace it at the Playing event.
                savedPosition = 0;
                PlayerState.INSTANCE.playAt(newPosition);// 点击播放的位置非正在播放的位置
            }
        }

        // 获取playlist position位置的AudioBean
        PlayerState.INSTANCE.setPlayingAudio(PlayerState.INSTANCE.getPlayList().get(newPosition));
        Log.e(TAG, "position:" + newPosition + " bean Url:" + PlayerState.INSTANCE.getPlayingAudio().getAudioPlayUrl());
        if (PlayerState.INSTANCE.getPlayingAudio() != null) {
            // playUrl ignores the call if this address is already playing.
            playUrl(resolveAudioUrl(PlayerState.INSTANCE.getPlayingAudio()));
        }
    }

    /**
     * 主动同步播放状态到各个Messenger
     */
    private void syncPlayState() {
        // Status comes from the player's own state: 1 while playing, else 0.
        sendPlayStatus(player.isPlaying() ? 1 : 0);
    }

    /**
     * 发送播放状态的消息
     * @param status 1：播放中 0：未在播放
     */
    private void sendPlayStatus(final int status) {
        Log.e(TAG, "发送播放状态的消息");
        // Nothing is built when no Messenger is registered.
        if (progressMessenger == null && listMessenger == null && notificationMessenger == null) return;
        Message listMsg = Message.obtain();
        listMsg.arg1 = status;
        listMsg.what = 131075;
        Message progressMsg = Message.obtain();
        progressMsg.arg1 = status;
        progressMsg.what = 131075;
        Message notifyMsg = Message.obtain();
        notifyMsg.arg1 = status;
        notifyMsg.what = 131075;
        // One failed send skips the ones after it, as they share one try.
        try {
            if (progressMessenger != null) {
                progressMessenger.send(listMsg);
            }
            if (listMessenger != null) {
                listMessenger.send(progressMsg);
            }
            if (notificationMessenger != null) {
                notificationMessenger.send(notifyMsg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void abandonAudioFocus() {
        if (audioFocusListener != null) {
            // Passes the same listener given to requestAudioFocus, which identifies the request to
            // give up.
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        if (audioFocusListener != null) {
            // Asks for lasting focus on the music stream.
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // The result is only logged; playback goes ahead even when focus is refused.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG, "请求音频焦点成功");
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                Log.e(TAG, "请求音频焦点失败");
            }
        }
    }

    /**
     * Written on OkHttp's callback thread when a cover arrives, and left unchanged when a load
     * fails.
     */
    Bitmap coverBitmap;

    public void loadCoverImage() {
        // Covers are looked up in MyApplication.coverUrls by the playing audio's cover key;
        // without an entry, no request is made.
        if (MyApplication.coverUrls.get(PlayerState.INSTANCE.getPlayingAudio().getCoverPicture()) == null) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request coverRequest = new Request.Builder().url(MyApplication.coverUrls.get(PlayerState.INSTANCE.getPlayingAudio().getCoverPicture())).build();

        // enqueue returns at once; the callbacks run on an OkHttp thread, not the main thread.
        client.newCall(coverRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream in = response.body()
                        .byteStream();
                // decodeStream yields null when the bytes are not an image, which replaces any
                // earlier cover.
                coverBitmap = BitmapFactory
                        .decodeStream(in);
                // Closed after decoding so the connection is released.
                response.close();
                refreshUi();
            }
        });

    }

    private void setPlayingState(boolean isPlaying) {
    }

    public void refreshUi() {
    }

}
