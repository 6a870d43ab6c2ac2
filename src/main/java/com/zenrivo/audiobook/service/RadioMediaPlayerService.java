/*
 * Runs audio playback in a bound service built on a libVLC MediaPlayer, taking commands from start
 * intents and from a Messenger whose ServiceMessageHandler calls back into the public methods. A
 * playback request reads the current post from PlayerState, turns it into a URL and hands it to
 * playUrl, which decides whether new media is started. libVLC events return through onEvent and
 * handleEvent, which push song info and play or pause state to up to three client Messengers.
 * resumePosition is shared by pause, resume, stop and the Playing event, and it decides whether a
 * later command resumes or restarts.
 */
package com.zenrivo.audiobook.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.handler.ServiceMessageHandler;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.PostInfoBean;
import com.zenrivo.audiobook.utils.NetworkUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RadioMediaPlayerService extends Service implements MediaPlayer.EventListener {

    private static final String TAG = RadioMediaPlayerService.class.getName();

    private LibVLC libVlc;
    /**
     * Created in onCreate and set to null in onDestroy; several public methods return early on
     * null so calls arriving after destruction do nothing.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Last URL handed on by playUrl, used only to skip a restart when that same URL is already
     * playing; it starts empty, so the first non-empty URL never matches.
     */
    private String currentUrl = "";
    /**
     * Offset in milliseconds saved by pause and reset to 0 by stopPlayback, playNext and
     * playPrevious. A value above 0 makes handleMediaAction resume instead of restarting and makes
     * the Playing event seek back to it.
     */
    public int resumePosition = 0;
    private AudioManager audioManager;
    /**
     * Wraps ServiceMessageHandler; its binder is what onBind returns to clients.
     */
    public Messenger serviceMessenger;
    /**
     * The client Messengers are never assigned in this class; each stays null until set from
     * outside, and a null one is skipped when messages are broadcast.
     */
    public Messenger activityMessenger;
    public Messenger bookMessenger;
    public Messenger listMessenger;
    /**
     * Emits a tick every second on the computation scheduler until onDestroy unsubscribes
     * progressSubscriber; onNext ignores the ticks.
     */
    private Observable progressObservable;
    private Subscriber progressSubscriber;

    @Override
    public void onEvent(MediaPlayer.Event event) {
        // Forwards every player event to handleEvent, which acts on only a few event types.
        handleEvent(event);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG,"onCreate");

        // Create a new media player
        libVlc = new LibVLC(this);
        mediaPlayer = new MediaPlayer(libVlc);
        mediaPlayer.setEventListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Must come after audioManager is assigned, since requestAudioFocus calls it;
        // audioFocusListener is already set because field initialisers run before onCreate.
        requestAudioFocus();
        serviceMessenger = new Messenger(new ServiceMessageHandler(this));
        // The null checks keep one interval and one subscriber per service instance.
        if (progressObservable == null) {
            progressObservable = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation());
        }

        if (progressSubscriber == null) {
            progressSubscriber = new rx.Subscriber() {
                @Override
                public void onCompleted() {
                    Log.e(TAG, "onCompleted: ");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                }
            };
        }
        // A newly built subscriber is not yet unsubscribed, so on first creation this branch
        // subscribes and starts the one-second interval.
        if (!progressSubscriber.isUnsubscribed()) {
            Log.e(TAG, "onCreate: isUnsubscribed");
            progressObservable.subscribe(progressSubscriber);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommandflags = " + flags + " startId = " + startId);
        if (intent != null) {
            String action = intent.getAction();
            // Each recognised action maps to one player call; unknown actions and a null intent do
            // nothing here.
            if ("audiobook_small_play_control.play_toggle".equals(action)) {
                // When paused, the restart goes through playUrl with new Media, and the Playing
                // event then seeks to the offset pause saved.
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    playSongAt(PlayerState.INSTANCE.getPlayingIndex());
                }
            } else if ("audiobook_small_play_control.play_next".equals(action)) {
                playNext();
            } else if ("audiobook_small_play_control.play_last".equals(action)) {
                // This action replays the current index rather than stepping back; playPrevious is
                // not called.
                playSongAt(PlayerState.INSTANCE.getPlayingIndex());
            } else if ("audiobook_small_play_control.stop_service".equals(action)) {
                // Pauses and leaves the foreground state but keeps resumePosition, so a later play
                // resumes; the service itself keeps running.
                pause();
                stopForeground(true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        // Clients bound here receive the ServiceMessageHandler Messenger and send their commands
        // through it.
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
        // The subscriber is unsubscribed only inside this branch, after the player is released and
        // nulled so the null checks elsewhere stop further calls.
        if (mediaPlayer != null) {
            // Stop the media player
            mediaPlayer.stop();
            // Release resources
            mediaPlayer.release();
            mediaPlayer = null;
            progressSubscriber.unsubscribe();
        }
        libVlc.release();
        abandonAudioFocus();
        super.onDestroy();
    }
    //vlc播放回调
    public void handleEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Opening:
                Log.i(TAG, "==============Opening");
                break;
            case MediaPlayer.Event.Playing:
                Log.i(TAG, "==============Playing");
                onPlayStateChanged(mediaPlayer.isPlaying());
                sendSongInfo();
                // 1 = playing
                sendPlaybackState(1);
                // A positive offset means a saved position exists; seeking after the Playing event
                // puts playback back there, e.g. a pause at 42 s stores 42000 and playback
                // restarts from 42000 ms.
                if (resumePosition > 0) {
                    mediaPlayer.setTime(resumePosition);
                }
                break;
            case MediaPlayer.Event.Paused:
                // 0 = paused
                sendPlaybackState(0);
                break;
            case MediaPlayer.Event.EndReached:
                Log.i(TAG, "==============EndReached");
                // End of track goes through stopPlayback, which clears resumePosition and posts
                // the bus event; nothing advances to the next post here.
                stopPlayback();
                break;
            case MediaPlayer.Event.Stopped:
                sendPlaybackState(0);
                sendPlaybackState(0);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the post's audio URL, or an empty string after a toast when none is set; playUrl then
     * returns early with its own toast.
     */
    private String getPlayUrl(PostInfoBean postInfoBean) {
        String playUrl = "";
        if (TextUtils.isEmpty(postInfoBean.getAudioUrl())){
            ToastUtils.showMessage(getString(R.string.audio_url_error));
        }else{
            playUrl = postInfoBean.getAudioUrl();
        }
        return playUrl;
    }

    /**
     * Guards run in order: empty URL, then no network for a URL containing "http" (which also
     * stops playback), then a missing player, then the same URL already playing. Only after all of
     * them is EventTracker told of the interruption and currentUrl replaced.
     */
    private void playUrl(String url) {
        if (TextUtils.isEmpty(url)){
            ToastUtils.showToast(this, getString(R.string.audio_url_error));
            return;
        }
        if (!NetworkUtils.isNetworkConnected(MyApplication.getContext()) && url.contains("http")){
            ToastUtils.showToast(MyApplication.getContext(), getString(R.string.network_exception));
            stopPlayback();
            return;
        }
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying() && url.equals(currentUrl)) return;
        EventTracker.getInstance().onPlaybackInterrupted();
        // Another post starts from its beginning, not at the offset the last one was paused at.
        if (!url.equals(currentUrl)) resumePosition = 0;
        currentUrl = url;
        if (url.startsWith("http://") || url.startsWith("https://")){
            startMedia(url);
            return;
        }
        startMedia(PlayerState.INSTANCE.getCurrentPost().getAudioRurl());
    }


    /**
     * Builds new Media on every call and starts it; the Playing event that follows sends state and
     * applies any seek. Empty URLs are ignored and exceptions are only logged.
     */
    private void startMedia(final String musicUrl) {
        try {
            Log.d(TAG, "play(String musicUrl)--musicUrl = " + musicUrl);
            if (!TextUtils.isEmpty(musicUrl)) {
                Media media = new Media(libVlc, Uri.parse(musicUrl));
                mediaPlayer.setMedia(media);
                media.release(); // the player keeps its own hold on the media
                mediaPlayer.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the position only while audio is playing, so calling this when already paused keeps
     * the earlier offset rather than overwriting it.
     */
    public void pause() {
        Log.e(TAG, "pause()");
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            EventTracker.getInstance().onPlaybackInterrupted();
            // getTime returns milliseconds as a long; the int cast holds offsets up to about 24
            // days.
            resumePosition = (int)mediaPlayer.getTime();
            mediaPlayer.pause();
        }
    }

    /**
     * Restarts the already loaded media without building new Media, then seeks to the saved
     * offset; the Playing event seeks there again.
     */
    public void resume() {
        Log.e(TAG, "resume()");
        if (mediaPlayer == null) return;
        mediaPlayer.play();
        onPlayStateChanged(mediaPlayer.isPlaying());
        sendSongInfo();
        if (resumePosition > 0) {
            mediaPlayer.setTime(resumePosition);
        }
    }

    public void stopPlayback() {
        Log.d(TAG, "stop()");
        if (mediaPlayer == null) return;
        mediaPlayer.stop();
        // Clearing the offset makes the next handleMediaAction start the post afresh instead of
        // resuming.
        resumePosition = 0;
        stopForeground(true);
        // RxBus subscribers receive this Integer whenever playback stops, including at end of
        // track.
        RxBus.getInstance().post(Integer.valueOf(65545));
    }

    /**
     * Picks one of three paths: pause when playing and action is 262145, resume when an offset is
     * saved, otherwise start the current post and send 131073 to this service's own Messenger.
     * Example: paused at 30 s leaves 30000, so the next action resumes; after stopPlayback it is 0
     * and the post restarts.
     */
    public void handleMediaAction(int action) {
        // Focus is requested on every action, so playback regains it after a permanent loss that
        // gave it up.
        requestAudioFocus();
        if (mediaPlayer.isPlaying() && 262145 == action) {
            pause();
        } else if (resumePosition > 0 ) {
            resume();
        } else if (PlayerState.INSTANCE.getCurrentPost() != null){
            playUrl(getPlayUrl(PlayerState.INSTANCE.getCurrentPost()));
            if (serviceMessenger != null) {
                final Message msg = Message.obtain();
                msg.what = 131073;
                try {
                    serviceMessenger.send(msg);
                }catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    public void playNext() {
        Log.d(TAG, "nextSong()");

        if (PlayerState.INSTANCE.isPlayListEmpty()) return;
        // Cleared before moving on so the Playing event of the next post does not seek to the
        // previous post's offset.
        resumePosition = 0;
        PlayerState.INSTANCE.playNext();
        playUrl(getPlayUrl(PlayerState.INSTANCE.getCurrentPost()));
        sendSongInfo();
    }


    public void playPrevious() {
        Log.e(TAG, "preSong()");
        if (PlayerState.INSTANCE.isPlayListEmpty()) return;
        resumePosition = 0;
        PlayerState.INSTANCE.playPrevious();
        playUrl(getPlayUrl(PlayerState.INSTANCE.getCurrentPost()));
        sendSongInfo();
    }


    /**
     * Each client needs its own Message because Android refuses to send a Message that is already
     * in use; the Bundle is shared. A RemoteException from one client skips the clients after it.
     */
    public void sendSongInfo() {
        if (activityMessenger == null && bookMessenger == null && listMessenger == null ) {
            return;
        }
        if (!PlayerState.INSTANCE.isPlayListEmpty()) {
            Message activityMsg = Message.obtain();
            Bundle bundle = new Bundle();
            // The whole play list goes in under "song_playing", with the playing index carried in
            // arg1 and what set to 131074.
            bundle.putSerializable("song_playing", PlayerState.INSTANCE.getPlayList());
            activityMsg.setData(bundle);
            activityMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
            activityMsg.what = 131074;

            Message bookMsg = Message.obtain();
            bookMsg.setData(bundle);
            bookMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
            bookMsg.what = 131074;

            Message listMsg = Message.obtain();
            listMsg.setData(bundle);
            listMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
            listMsg.what = 131074;

            Log.e(TAG, "updateSongName()--position:" + PlayerState.INSTANCE.getPlayingIndex());
            try {
                if (activityMessenger != null) {
                    activityMessenger.send(activityMsg);
                }
                if (bookMessenger != null) {
                    bookMessenger.send(bookMsg);
                }
                if (listMessenger != null) {
                    listMessenger.send(listMsg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Sends only the playing index with what -100 to the book and list clients, without a Bundle,
     * and nothing when the play list is empty.
     */
    public void sendPositionUpdate() {
        if (bookMessenger == null && listMessenger == null) {
            return;
        }
        if (!PlayerState.INSTANCE.isPlayListEmpty()) {

            Message bookMsg = Message.obtain();
            bookMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
            bookMsg.what = -100;

            Message listMsg = Message.obtain();
            listMsg.arg1 = PlayerState.INSTANCE.getPlayingIndex();
            listMsg.what = -100;

            try {
                if (bookMessenger != null) {
                    bookMessenger.send(bookMsg);
                }
                if (listMessenger != null) {
                    listMessenger.send(listMsg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * What plays is decided by PlayerState's current post; playingIndex itself is not consulted,
     * so PlayerState must already point at the wanted post.
     */
    public void playSongAt(int playingIndex) {
        if (PlayerState.INSTANCE.getCurrentPost() == null ) return;
        if (PlayerState.INSTANCE.getCurrentPost() != null) {
            playUrl(getPlayUrl(PlayerState.INSTANCE.getCurrentPost()));
        }

    }


    /**
     * Same one-Message-per-client pattern as sendSongInfo, with the state in arg1 and what 131075.
     */
    private void sendPlaybackState(int playState) {
        Log.e(TAG, "发送播放状态的消息");

        if (activityMessenger == null && bookMessenger == null && listMessenger == null) {
            return;
        }
        Message activityMsg = Message.obtain();
        activityMsg.arg1 = playState;
        activityMsg.what = 131075;

        Message bookMsg = Message.obtain();
        bookMsg.arg1 = playState;
        bookMsg.what = 131075;

        Message listMsg = Message.obtain();
        listMsg.arg1 = playState;
        listMsg.what = 131075;

        try {
            if (activityMessenger != null) {
                activityMessenger.send(activityMsg);
            }
            if (bookMessenger != null) {
                bookMessenger.send(bookMsg);
            }
            if (listMessenger != null) {
                listMessenger.send(listMsg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    private void abandonAudioFocus() {
        //放弃焦点
        if (audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);

        }
    }

    private void requestAudioFocus() {
        if (audioFocusListener != null) {
            int result = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG,"请求音频焦点成功");
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                Log.e(TAG,"请求音频焦点失败");
            }
        }
    }

    /**
     * Created with the instance, before onCreate, so the null checks in the focus methods pass. A
     * permanent loss pauses and gives up focus; a transient loss only pauses and keeps
     * resumePosition; ducking and regained focus change nothing, so playback never resumes on its
     * own here.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.e(TAG, "AUDIOFOCUS_GAIN");
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e(TAG, "AUDIOFOCUS_LOSS");
                    pause();
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    pause();
                    Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                   break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;

                default:
                    Log.e(TAG, "default" + focusChange);
            }
        }
    };

    private void onPlayStateChanged(boolean playing) {
    }

}
