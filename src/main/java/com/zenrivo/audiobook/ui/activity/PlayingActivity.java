/*
 * Full-screen, portrait player screen that drives playback in MediaPlayerService over Messenger
 * IPC. onCreate binds the service; once connected, serviceMessenger carries commands such as
 * toggle, next, previous and jump to index, and replyMessenger, backed by PlayerHandler, is given
 * to the service as the reply address. Track data comes from the shared PlayerState singleton: the
 * next and previous handlers take their audio from it before messaging the service, and the
 * screen's texts and images are redrawn from it. PlayerHandler and PlayingSeekBarListener receive
 * this activity, and the public fields and views are exposed for them.
 */
package com.zenrivo.audiobook.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.handler.PlayerHandler;
import com.zenrivo.audiobook.request.AlbumAudioRequest;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.service.MediaPlayerService;
import com.zenrivo.audiobook.ui.PlayingSeekBarListener;
import com.zenrivo.audiobook.ui.dialog.DialogManager;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.utils.MediaUtils;

import java.util.List;

import rx.Subscription;

/**
 * 播放音视频页面
 */
public class PlayingActivity extends AppCompatActivity {

    @BindView (R.id.course_Img)
    SimpleDraweeView courseImg;
    @BindView (R.id.iv_play)
    public ImageView ivPlay;
    @BindView (R.id.iv_previous)
    public ImageView ivPrevious;
    @BindView (R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView (R.id.tv_download)
    TextView tvDownload;
    @BindView (R.id.tv_playing_time)
    public TextView tvPlayingTime;
    @BindView (R.id.tv_total_time)
    public TextView tvTotalTime;
    @BindView (R.id.seekBar)
    public SeekBar seekBar;
    @BindView (R.id.img_background)
    SimpleDraweeView mImgBackground;

    /**
     * Static, so the value outlives any one PlayingActivity and is read again when a new instance
     * connects to the service.
     */
    public static int playingProgress;
    public int playState;
    public float seekRatio;
    /**
     * isVisible is set true in onCreate and onResume and false in onPause; isForeground is set
     * true only in onCreate, so after the first pause it stays false even when the screen resumes.
     */
    public boolean isVisible = false;
    public boolean isForeground = false;
    /**
     * Null until onServiceConnected; every sender here checks it and skips the command while it is
     * null.
     */
    public Messenger serviceMessenger;
    /**
     * Wraps the PlayerHandler; set as replyTo so the service's answers are handled by that
     * handler.
     */
    private Messenger replyMessenger;

    private PlayerHandler handler;
    private Subscription subscription;
    private AlbumAudioRequest albumRepository;


    /**
     * Connection callbacks arrive on the main thread, so onServiceConnected may touch views such
     * as ivPrevious directly.
     */
    ServiceConnection serviceConnection= new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.e("PlayingActivity", "onServiceConnected");
            serviceMessenger= new Messenger(service);
            if (serviceMessenger != null) {
                Message message = Message.obtain();
                message.replyTo = replyMessenger;
                message.what=65540;
                Log.e("PlayingActivity", "当前进度:" + playingProgress);
                /*当前进度为0则是初次状态*/
                if (playingProgress != 0) {
                    message.arg1 = playingProgress;
                }
                try {
                    serviceMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // At index 0 the previous button shows ic_play_last_unclick, matching
            // onIvPreviousClicked, which ignores taps there.
            if (PlayerState.INSTANCE.getPlayingIndex() == 0) {
                ivPrevious.setImageResource(R.mipmap.ic_play_last_unclick);
            } else {
                ivPrevious.setImageResource(R.mipmap.ic_play_last);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("PlayingActivity", "onServiceDisconnected");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before setContentView, otherwise the window throws
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//无标题
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        getWindow().setBackgroundDrawable(null);
        AppManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // Passes the current album and the whole play list as extras, so the types PlayerState
        // returns must be accepted by Intent.putExtra.
        tvDownload.setOnClickListener(v -> startActivity(new Intent(this, DownloadChooseActivity.class)
                .putExtra("COURSE_BEAN", PlayerState.INSTANCE.getCurrentAlbum()).putExtra("LESSON_BEAN", PlayerState.INSTANCE.getPlayList())));
        AnalyticsUtils.logEntry("PlayingActivity");
        this.isVisible = true;
        this.isForeground = true;
        // initService follows ButterKnife.bind because it attaches a listener to seekBar; binding
        // to the service is asynchronous, so serviceMessenger is still null when refreshAudioInfo
        // runs next.
        initService();
        refreshAudioInfo();
    }


    protected void initService() {
        // The handler is reused if present, but albumRepository and replyMessenger are recreated
        // on every call.
        if(handler == null)
        {
            handler = new PlayerHandler(this);
        }
        albumRepository = new AlbumAudioRequest();
        replyMessenger = new Messenger(handler);
        Intent intent =new Intent(getApplicationContext(), MediaPlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binding belongs to this activity,
        // which is why onDestroy unbinds the same connection.
        bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE);

        seekBar.setOnSeekBarChangeListener(new PlayingSeekBarListener(this));
    }


    /**
     * On API 21 and above the layout extends behind a transparent status bar; on 19 and 20 the
     * status bar is made translucent; below 19 nothing changes.
     */
    private void setFullScreen(Activity context) {
        // Android SDK 在19以上才有
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android SDK 在21以上才有
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = context.getWindow();
                View decorView = window.getDecorView();
                // 美化状态栏
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                final Window window = context.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent tells the service the index it carries (else the current one); if the
        // service is not bound yet, only the UI is refreshed.
        if (serviceMessenger != null) {
            Message message = Message.obtain();
            // Example: an intent from PlayListActivity carrying position 5 sends arg1 = 5 with
            // what 65543; an intent without the extra resends the current playing index.
            message.arg1 = intent.getIntExtra("position", PlayerState.INSTANCE.getPlayingIndex());
            message.what = 65543;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The UI reads PlayerState, not the intent, so it shows a different track only once
        // PlayerState's playing index has changed.
        updateCurrentAudioInfoUI();
    }

    public void refreshAudioInfo() {
        updateCurrentAudioInfoUI();
    }

    /**
     * Sends what 65537 with arg1 262145; before the service connects, the call does nothing.
     */
    public void togglePlayback() {
        if (serviceMessenger != null) {
            Message message = Message.obtain();
            message.arg1 = 262145;
            message.what = 65537;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early on an empty play list, so getPlayingAudio is reached only when there is
     * something to show; the audio's duration must be non-null for longValue(). Elapsed time and
     * seek bar restart at zero for the shown track.
     */
    public void updateCurrentAudioInfoUI() {
        if (PlayerState.INSTANCE.isPlayListEmpty()) {
            return;
        }
        Log.i("PlayingActivity", "dealCurrentAudioInfoUI: position = " + PlayerState.INSTANCE.getPlayingIndex());
        if (PlayerState.INSTANCE.getPlayingIndex() == 0) {
            ivPrevious.setImageResource(R.mipmap.ic_play_last_unclick);
        } else {
            ivPrevious.setImageResource(R.mipmap.ic_play_last);
        }
        AudioBean audioBean = PlayerState.INSTANCE.getPlayingAudio();
        tvLessonName.setText(audioBean.getTitle());
        tvTotalTime.setText(MediaUtils.formatDuration(Long.valueOf(audioBean.getDuration().longValue())));
        tvPlayingTime.setText("00:00");
        seekBar.setProgress(0);
        MediaUtils.loadImage(audioBean.getImageUrl(), courseImg);
        MediaUtils.loadBlurImage(audioBean.getCoverPicture(),mImgBackground );
    }

    /**
     * Same rendering as updateCurrentAudioInfoUI but for the given bean instead of PlayerState's
     * playing audio; the previous-button image still follows PlayerState's index.
     */
    protected void updateAudioInfo(AudioBean audioBean) {
        if (PlayerState.INSTANCE.isPlayListEmpty()) {
            return;
        }
        Log.i("PlayingActivity", "dealCurrentAudioInfoUI: position = " + PlayerState.INSTANCE.getPlayingIndex());
        if (PlayerState.INSTANCE.getPlayingIndex() == 0) {
            ivPrevious.setImageResource(R.mipmap.ic_play_last_unclick);
        } else {
            ivPrevious.setImageResource(R.mipmap.ic_play_last);
        }
        tvLessonName.setText(audioBean.getTitle());
        tvTotalTime.setText(MediaUtils.formatDuration(Long.valueOf(audioBean.getDuration().longValue())));
        tvPlayingTime.setText("00:00");
        seekBar.setProgress(0);
        MediaUtils.loadImage(audioBean.getImageUrl(), courseImg);
        MediaUtils.loadBlurImage(audioBean.getCoverPicture(),mImgBackground );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 and 200 with RESULT_OK both trigger the same reload; other results are
        // ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            reloadAlbumAudios();
        }
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            reloadAlbumAudios();
        }
    }

    /**
     * Asynchronous: PlayerState's play list is replaced when the callback fires, a null result
     * leaves the current list untouched, and the screen is not redrawn here.
     */
    private void reloadAlbumAudios() {
        albumRepository.requestAlbumAudios(
            PlayerState.INSTANCE.getPlayingAudio().getAlbumId(),
            new ApiCallbacks.ResultCallback<List<AudioBean>>() {
                @Override
                public void onResult(List<AudioBean> audioBeans) {
                    if (audioBeans != null) {
                        PlayerState.INSTANCE.setPlayList(audioBeans);
                    }
                }
            }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsUtils.logExit("PlayingActivity");
        // Pairs with bindService in initService, which onCreate always runs.
        unbindService(serviceConnection);
        if (handler != null) {
            // Discards every message and callback already queued on the handler before the
            // reference is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.logResume(this);
        this.isVisible = true;
        // Returning to this screen closes any dialog DialogManager is still showing.
        if(DialogManager.getInstance().isShowing()){
            DialogManager.getInstance().dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.logPause(this);
        this.isVisible = false;
        this.isForeground = false;
    }

    /**
     * While a DialogManager dialog is showing, a call to finish() only dismisses it and a second
     * call really finishes; the exit plays play_activity_close with no enter animation.
     */
    @Override
    public void finish() {
        if(DialogManager.getInstance().isShowing()){
            DialogManager.getInstance().dismiss();
        }else {
            super.finish();
            overridePendingTransition(0, R.anim.play_activity_close);
        }
    }

    @OnClick (R.id.iv_back)
    public void onIvBackClicked(View view) {
        finish();
    }

    @OnClick (R.id.iv_play)
    public void onIvPlayClicked(View view) {
        // ivPlay needs a tag: the pause-image id logs a pause click and any other value a play
        // click, while a null tag throws NullPointerException; the int id is autoboxed to Integer
        // for equals.
        if (ivPlay.getTag().equals(R.mipmap.ic_play_pause_normal)) {
            AnalyticsUtils.logEvent("EVENT_PLAYING_PAUSE_CLICKED");
        } else {
            AnalyticsUtils.logEvent("EVENT_PLAYING_PLAY_CLICKED");
        }
        togglePlayback();
    }

    @OnClick (R.id.iv_previous)
    public void onIvPreviousClicked(View view) {
        Log.i("PlayingActivity", "onClick: position  a " + PlayerState.INSTANCE.getPlayingIndex());
        AnalyticsUtils.logEvent("EVENT_PLAYING_PREVIOUS_CLICKED");
        // Index 0 has no previous track, so the tap is only logged.
        if (PlayerState.INSTANCE.getPlayingIndex() == 0) {
            return;
        }
        AudioBean audioBean = PlayerState.INSTANCE.getPreviousAudio();
        EventTracker.getInstance().trackEvent("audio_control_jump", audioBean.getId());
        // The screen switches to the previous track at once; if the service is not bound yet, it
        // is not told, and the screen and the service can show different tracks.
        updateAudioInfo(audioBean);
        if (serviceMessenger != null) {
            Message message = Message.obtain();
            message.what = 65539;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @OnClick (R.id.iv_next)
    public void onIvNextClicked(View v) {
        AnalyticsUtils.logEvent("EVENT_PLAYING_NEXT_CLICKED");
        // Only an empty list stops this; there is no end-of-list check here, so the behaviour at
        // the last item rests on getNextAudio.
        if(PlayerState.INSTANCE.isPlayListEmpty()){
            return;
        }
        AudioBean audioBean = PlayerState.INSTANCE.getNextAudio();
        EventTracker.getInstance().trackEvent("audio_control_jump", audioBean.getId());
        updateAudioInfo(audioBean);
        if (serviceMessenger != null) {
            Message message = Message.obtain();
            message.what = 65538;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick (R.id.tv_play_list)
    public void onTvPlayListClicked(View v) {
        // PlayListActivity returns here with CLEAR_TOP and SINGLE_TOP, so this instance gets the
        // chosen position in onNewIntent instead of being recreated.
        startActivity(new Intent(this, PlayListActivity.class));
    }

    @OnClick (R.id.tv_open_brief)
    public void onTvOpenBriefClicked(View v) {
        LessonBriefActivity.start(
            PlayingActivity.this.getContext(), PlayerState.INSTANCE.getPlayingAudio()
        );
    }

    /**
     * Opens PurchaseActivity only for a track that is neither free nor purchased; free or bought
     * tracks cause no action.
     */
    public void checkPurchase() {
        AudioBean audioBean = PlayerState.INSTANCE.getPlayingAudio();
        if(!audioBean.getFree() && !audioBean.getPurchased()){

            PurchaseActivity.start(getContext(), audioBean, audioBean.getId());
        }
    }

    private Context getContext() {
        return this;
    }

}
