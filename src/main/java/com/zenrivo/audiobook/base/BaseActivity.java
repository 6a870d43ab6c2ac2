/*
 * Base screen for the app's activities. It sets up a portrait window that draws under the status
 * bar, inflates the subclass layout, finds the optional player and recorder bars, and listens on
 * the RxBus for string commands. While a screen other than MainActivity is resumed, it binds the
 * media player service and the radio player service and talks to each through Messengers. On
 * connection it sends a registration message carrying its own client Messenger, and the service's
 * replies arrive in MediaPlayerHandler or RadioPlayerHandler, which update PlayerState and the
 * bars. Subclasses supply the layout id, initViews and initData, which onCreate calls in that
 * order.
 */
package com.zenrivo.audiobook.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.service.MediaPlayerService;
import com.zenrivo.audiobook.service.RadioMediaPlayerService;
import com.zenrivo.audiobook.ui.activity.MainActivity;
import com.zenrivo.audiobook.ui.activity.PlayingActivity;
import com.zenrivo.audiobook.ui.activity.RecordActivity;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;
import com.zenrivo.audiobook.widget.PlayerBar;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Either bar may be null when the subclass layout lacks its id, so every use below checks for
     * null first.
     */
    public PlayerBar playerBar;
    public RelativeLayout recorderBar;

    /**
     * Client messengers wrap this activity's handlers and go out as replyTo so a service can post
     * back. The service messengers stay null until onServiceConnected, which is why every send
     * method checks them.
     */
    Messenger mediaClientMessenger;
    public Messenger mediaServiceMessenger;

    Messenger radioClientMessenger;
    public Messenger radioServiceMessenger;

    /**
     * Held only so onDestroy can unsubscribe them.
     */
    private Subscription audioSubscription;
    private Subscription playStateSubscription;
    private Subscription signOutSubscription;
    private Subscription radioSignOutSubscription;

    /**
     * Recreated on every bind, so each registration carries a fresh handler.
     */
    private MediaPlayerHandler mediaPlayerHandler;
    private RadioPlayerHandler radioPlayerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before setContentView, and the window flags are set before
        // super.onCreate and before any content exists.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        lockPortrait();
        setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        AnalyticsUtils.logEntry(getClass().getSimpleName());

        setContentView(getLayoutId());
        // Clears the window background, so the layout has to paint its own background.
        getWindow().setBackgroundDrawable(null);

        // Bound after setContentView so the bound fields exist before initViews and initData run.
        ButterKnife.bind(this);

        playerBar = (PlayerBar) findViewById(R.id.player_bar);
        recorderBar = (RelativeLayout) findViewById(R.id.recorder_bar);

        initViews();
        initData();
        Log.e("BaseActivity", getClass().getSimpleName() + "onCreate");

        //播放
        audioSubscription = RxBus
                .getDefault()
                .toObservable(AudioBean.class)
                .subscribe(new Action1<AudioBean>() {
                    @Override
                    public void call(AudioBean audio) {
                        onAudioEvent(audio);
                    }

                    public void onAudioEvent(AudioBean audio) {
                        BaseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });

        //SIGN OUT，pause 针对于media player
        signOutSubscription = RxBus
                .getDefault()
                .toObservable(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String action) {
                        onStringEvent(action);
                    }

                    // No scheduler is set on this subscription, so the handler switches to the UI
                    // thread itself before it shows toasts or messages the services.
                    public void onStringEvent(final String action) {
                        BaseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The checks are independent; a string that matches none of them
                                // is ignored.
                                if (action.equals("SIGN_OUT")) {
                                    sendSignOutToMediaService();
                                }

                                if(action.equals("pause")){
                                    sendPauseToMediaService();
                                }

                                if(action.equals("DOWNLOAD_WIFI_UNCONNECTED")){
                                    ToastUtils.showToast(getActivityContext(), getString(R.string.wifi_un_connected));
                                }
                                if(action.equals("NET_UNCONNECTED")){
                                    ToastUtils.showToast(getActivityContext(), getString(R.string.network_exception));
                                }
                            }
                        });
                    }
                });

        //SIGN OUT，针对于radio media player
        radioSignOutSubscription = RxBus
                .getDefault()
                .toObservable(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String action) {
                        onStringEvent(action);
                    }

                    // This subscriber receives the same strings as the one above, so "SIGN_OUT"
                    // and "pause" reach both the media and the radio service.
                    public void onStringEvent(final String action) {
                        BaseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (action.equals("SIGN_OUT")) {
                                    sendSignOutToRadioService();
                                }

                                if(action.equals("pause")){
                                    pauseRadioPlayback();
                                }
                                // The network toasts are shown by the media subscription above.
                            }
                        });
                    }
                });
    }


    private void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * From Lollipop on, the layout extends under a transparent status bar. KitKat only gets the
     * translucent-status flag, and older versions keep the default bar.
     */
    private void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();

                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Called from onCreate after the views are bound and the bars are looked up.
     */
    protected abstract void initViews();

    public abstract void initData();

    /**
     * Passed to setContentView; it should contain player_bar and recorder_bar for the bar features
     * to work.
     */
    public abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("BaseActivity", getClass().getSimpleName() + "onDestroy");
        AnalyticsUtils.logExit(getClass().getSimpleName());
        AppManager.getInstance().removeActivity(this);

        // Unsubscribing stops bus events from reaching the activity once it is destroyed.
        if (audioSubscription != null) {
            audioSubscription.unsubscribe();
            audioSubscription = null;
        }
        if (playStateSubscription != null) {
            playStateSubscription.unsubscribe();
            playStateSubscription = null;
        }

        if(signOutSubscription != null){
            signOutSubscription.unsubscribe();
            signOutSubscription = null;
        }

        if(radioSignOutSubscription != null){
            radioSignOutSubscription.unsubscribe();
            radioSignOutSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logResume(this);
        // Listeners are set again on each resume.
        setClickListeners();

        // MainActivity skips binding here; onPause uses the same check so that binds and unbinds
        // stay paired.
        if (!(this.getActivityContext() instanceof MainActivity)){
            bindMediaService();
            bindRadioService();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPause(this);

        if (!(this.getActivityContext() instanceof MainActivity)) {
            unbindService(mediaServiceConnection);
            unbindService(radioServiceConnection);
        }
    }


    /**
     * Subclasses may override this, which changes both the MainActivity check and the context used
     * for intents, login and toasts.
     */
    public Context getActivityContext() {
        return this;
    }

    public void setClickListeners() {
        if (playerBar != null) {
            playerBar.setOnTitleClickListener(new PlayerBar.OnTitleClickListener() {
                @Override
                public void onTitleClick() {
                    // With an empty playlist a title tap does nothing.
                    if (PlayerState.INSTANCE.isPlayListEmpty()) return;
                    setPlayerBarVisible(true);
                    Intent intent = new Intent(BaseActivity.this.getActivityContext(), PlayingActivity.class);
                    intent.putExtra("position", PlayerState.INSTANCE.getPlayingIndex());
                    // The player screen opens with request code 500, and the custom transition
                    // must follow the start call.
                    startActivityForResult(intent, 500);
                    overridePendingTransition(R.anim.play_activity_open, R.anim.play_no_anim);
                }
            });
        }

        if (recorderBar != null) {
            recorderBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The radio is paused even when the user is then sent to login instead of
                    // recording.
                    pauseRadioPlayback();

                    AnalyticsUtils.logEvent("EVENT_MAIN_RECORD_CLICKED");
                    // When not logged in, the login screen opens and recording is not started.
                    if (!AccountHelper.isLoggedIn()) {
                        AccountHelper.openLogin(getActivityContext(), 0);
                        return;
                    }
                    RecordActivity.start(BaseActivity.this.getActivityContext());
                }
            });
        }
    }

    /**
     * Does nothing until the media service is connected; a RemoteException is only logged. The
     * radio service gets the same what value in sendSignOutToRadioService.
     */
    public void sendSignOutToMediaService(){
        if (mediaServiceMessenger != null) {
            Message msgObj = Message.obtain();
            msgObj.what = 65545;
            try {
                mediaServiceMessenger.send(msgObj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same what value that pauseRadioPlayback sends to the radio service.
     */
    public void sendPauseToMediaService(){
        if (mediaServiceMessenger != null) {
            Message msgObj = Message.obtain();
            msgObj.what = 1048592;
            try {
                mediaServiceMessenger.send(msgObj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendSignOutToRadioService(){
        if (radioServiceMessenger != null) {
            Message msgObj = Message.obtain();
            msgObj.what = 65545;
            try {
                radioServiceMessenger.send(msgObj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The looping flag is cleared and the hook runs before the message is sent, so the UI updates
     * even when the radio service is not bound.
     */
    public void pauseRadioPlayback(){
        PlayerState.INSTANCE.setLooping(false);
        onRadioStateChanged();
        if(radioServiceMessenger != null){
            Message msgObj = Message.obtain();
            msgObj.what = 1048592;
            try {
                radioServiceMessenger.send(msgObj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hook for subclasses; it runs whenever this class changes PlayerState's looping flag.
     */
    public void onRadioStateChanged() {}

    /**
     * The two bars take turns. true sets state 1, shows the player bar only if the playlist is not
     * empty, hides the recorder bar and pauses the radio. false sets state -1, hides the player
     * bar, pauses the media service and shows the recorder bar. INVISIBLE keeps the space each bar
     * takes in the layout.
     */
    public void setPlayerBarVisible(Boolean visible) {
        if (visible) {
            PlayerBar.playerBarState = 1;
            if (!PlayerState.INSTANCE.isPlayListEmpty() && playerBar != null) {
                playerBar.setVisibility(View.VISIBLE);
            }
            if (recorderBar != null) {
                recorderBar.setVisibility(View.INVISIBLE);
            }
            pauseRadioPlayback();
        } else {
            PlayerBar.playerBarState = -1;
            if (playerBar != null) {
                playerBar.setVisibility(View.INVISIBLE);
            }
            sendPauseToMediaService();
            if (recorderBar != null) {
                recorderBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPlayingState(boolean isPlaying, String imageUrl) {
        if (playerBar == null) return;

        Log.i("BaseActivity", "setPlayingState: isPlaying = " + isPlaying);
        playerBar.setPlayingState(isPlaying, imageUrl);
    }


    /**
     * Hook for subclasses, called after a reset with PlayerState's current playing index.
     */
    public void onMediaEvent(int lastPlayingIndex) {
    }

    //监听media播放事件
    public class MediaPlayerHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;


        public MediaPlayerHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on the UI thread. 131074 shows the playing look; 131075 reads arg1, where 1 means
         * playing and any other value means paused; -100 resets the player. Other codes are
         * ignored.
         */
        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            Log.i("BaseActivity", "handleMessage: what = " + what);

            // Media messages are dropped while PlayerState has no playing audio.
            AudioBean playingAudio = PlayerState.INSTANCE.getPlayingAudio();
            if (playingAudio == null) return;

            switch (what) {
                case 131074:
                    if (playerBar != null) {
                        playerBar.showPlaying();
                    }
                    Log.i("BaseActivity", "正在播放的歌曲" + playingAudio.getTitle());
                    break;

                case 131075:
                    int playState = msg.arg1;
                    Log.i("BaseActivity", "handleMessage: 播放状态 = " + msg.arg1);
                    if (playState == 1){
                        activityRef.get().setPlayingState(true, playingAudio.getImageUrl());
                        // Showing the player bar also pauses the radio, so media playback starting
                        // stops the radio.
                        setPlayerBarVisible(true);
                    }
                    else {
                        activityRef.get().setPlayingState(false, playingAudio.getImageUrl());
                    }
                    break;

                case -100://Reset
                    // Hiding the bar also sends a pause to the media service; the playing id is
                    // then cleared to -1 before subclasses are told.
                    setPlayerBarVisible(false);
                    PlayerState.INSTANCE.setPlayingId(-1L);
                    onMediaEvent(PlayerState.INSTANCE.getPlayingIndex());
                    break;
            }
        }
    }

    //监听电台media播放事件
    public class RadioPlayerHandler extends Handler{
        private WeakReference<BaseActivity> activityRef;

        public RadioPlayerHandler(BaseActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Log.i("BaseActivity", "handleMessage: what = " + what);

            // Radio messages are dropped while PlayerState has no current post.
            if(PlayerState.INSTANCE.getCurrentPost() == null) return;

            switch(what){
                case 131074:
                    PlayerState.INSTANCE.setLooping(true);
                    onRadioStateChanged();
                    break;
                case 131075:
                    int playState = msg.arg1;
                    Log.i("BaseActivity", "handleMessage: 播放状态 = " + msg.arg1);
                    if (playState == 1){
                        PlayerState.INSTANCE.setLooping(true);
                        onRadioStateChanged();
                    }
                    else {
                        PlayerState.INSTANCE.setLooping(false);
                        onRadioStateChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The client messenger must exist before bindService, because onServiceConnected sends it as
     * replyTo. BIND_AUTO_CREATE creates the service if it is not already running.
     */
    public void bindMediaService() {
        mediaPlayerHandler = new MediaPlayerHandler(this);
        mediaClientMessenger = new Messenger(mediaPlayerHandler);

        Intent service = new Intent(getActivityContext(), MediaPlayerService.class);
        bindService(service, mediaServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void bindRadioService() {
        radioPlayerHandler = new RadioPlayerHandler(this);
        radioClientMessenger = new Messenger(radioPlayerHandler);

        Intent service = new Intent(getActivityContext(), RadioMediaPlayerService.class);
        bindService(service, radioServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public ServiceConnection mediaServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.e("BaseActivity", getClass().getSimpleName() + " onServiceConnected");
            // The binder is wrapped first, then registration follows at once so the service learns
            // where to send its replies.
            mediaServiceMessenger = new Messenger(service);
            registerMediaClient(mediaServiceMessenger);

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            Log.e("BaseActivity", "onServiceDisconnected");
        }
    };

    public ServiceConnection radioServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.e("BaseActivity", getClass().getSimpleName() + " onServiceConnected");
            radioServiceMessenger = new Messenger(service);
            registerRadioClient(radioServiceMessenger);

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            Log.e("BaseActivity", "onServiceDisconnected");
        }
    };

    /**
     * Sends what 1114113 with replyTo set to the client messenger; the radio registration uses the
     * same code. The client messenger is assigned in bindMediaService, so this must run after
     * that.
     */
    public void registerMediaClient(Messenger serviceMessenger) {
        Message msgObj = Message.obtain();
        msgObj.replyTo = mediaClientMessenger;
        msgObj.what = 1114113;
        try {
            serviceMessenger.send(msgObj);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerRadioClient(Messenger serviceMessenger){
        Message msgObj = Message.obtain();
        msgObj.replyTo = radioClientMessenger;
        msgObj.what = 1114113;
        try {
            serviceMessenger.send(msgObj);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
