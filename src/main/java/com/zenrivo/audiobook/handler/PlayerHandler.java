/*
 * Updates the playing screen from messages posted to it, holding PlayingActivity only weakly so a
 * queued message never keeps a collected activity alive. One message kind carries the position in
 * arg1 and the duration in arg2, and drives the seek bar and the time labels. Another carries the
 * new playlist index: it stores the index in PlayerState and refreshes the track info and the
 * previous button. A third carries the play state and switches the play button icon and the seek
 * bar's enabled state. Whether PlayerState's current AudioBean is free or purchased gates the
 * progress display and seeking while paused.
 */
package com.zenrivo.audiobook.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.activity.PlayingActivity;
import com.zenrivo.audiobook.utils.MediaUtils;

import java.lang.ref.WeakReference;

/**
 * 播放界面的Handler
 */
public class PlayerHandler extends Handler{

    private WeakReference<PlayingActivity> activityRef;

    public PlayerHandler(PlayingActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The reference is null once the activity has been collected, and the message is then
        // dropped.
        PlayingActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 131073:

                AudioBean audioBean = PlayerState.INSTANCE.getPlayingAudio();
                // Progress is shown only for free or purchased audio; otherwise the seek bar and
                // labels keep their old values.
                if (audioBean.getFree() || audioBean.getPurchased()) {
                    // The position goes into a static field shared by every PlayingActivity. arg2
                    // lands in playState, which is used below as the total: the percentage divisor
                    // and the total time label.
                    PlayingActivity.playingProgress = msg.arg1;
                    activity.playState = msg.arg2;
                    Log.d("PlayingActivityHandler", "handleMessage: 进度 " + PlayingActivity.playingProgress + " / " + activity.playState);
                    //避免除0
                    if (activity.playState == 0) {
                        break;
                    }
                    // This is integer percent, so 30000 of 120000 gives 30000*100/120000 = 25.
                    // Positions up to 21474836 keep the product within int range.
                    activity.seekBar.setProgress(PlayingActivity.playingProgress * 100 / activity.playState);
                    // Both labels receive the value divided by 1000 as a long, truncated, so
                    // 125999 becomes 125.
                    activity.tvTotalTime.setText(MediaUtils.formatDuration(activity.playState / 1000L));
                    activity.tvPlayingTime.setText(MediaUtils.formatDuration(PlayingActivity.playingProgress / 1000L));
                }
                break;
            case 131074:
                int playingPosition = msg.arg1;
                // The index is stored in the shared PlayerState before the UI refresh, so
                // updateCurrentAudioInfoUI sees the new index.
                PlayerState.INSTANCE.setPlayingIndex(playingPosition);
                Log.d("PlayingActivityHandler", "播放位置：" + playingPosition);
                // Index 0 is the first item, so the previous button gets its unclickable image;
                // any other index restores the normal one.
                if (playingPosition == 0) {
                    activity.ivPrevious.setImageResource(R.mipmap.ic_play_last_unclick);
                } else {
                    activity.ivPrevious.setImageResource(R.mipmap.ic_play_last);
                }
                activity.updateCurrentAudioInfoUI();
                break;
            case 131075:
                // checkPurchase runs only while the activity is visible and isForeground is false.
                // Clearing isForeground afterwards means a true flag skips the check for exactly
                // one state message.
                if (activity != null && activity.isVisible && !activity.isForeground) {
                    activity.checkPurchase();
                }
                activity.isForeground = false;
                int playState = msg.arg1;
                if (1 == playState) {//如果播放
                    activity.ivPlay.setImageResource(R.mipmap.ic_play_pause_normal);
                    // The tag records which image resource is showing, kept in step with
                    // setImageResource.
                    activity.ivPlay.setTag(R.mipmap.ic_play_pause_normal);
                    activity.seekBar.setEnabled(true);
                } else {//如果暂停
                    AudioBean audioBean1 = PlayerState.INSTANCE.getPlayingAudio();
                    activity.ivPlay.setImageResource(R.mipmap.ic_play_normal);
                    activity.ivPlay.setTag(R.mipmap.ic_play_normal);
                    // While paused, seeking stays enabled only for free or purchased audio.
                    if (audioBean1.getFree() || audioBean1.getPurchased()) {
                        activity.seekBar.setEnabled(true);
                    } else {
                        activity.seekBar.setEnabled(false);
                    }
                }
                break;
        }
        super.handleMessage(msg);
    }

}
