/*
 * Dispatches commands for RadioMediaPlayerService, holding it weakly. Registration messages save
 * replyTo into activityMessenger, listMessenger or bookMessenger and call sendSongInfo. Play/pause
 * and the track-change message both go through handleMediaAction, while next, previous, list
 * initialisation, seek, stop and pause call their own service methods. EventTracker records
 * "audio_progress" before next, previous and the track change; list initialisation and stop record
 * nothing.
 */
package com.zenrivo.audiobook.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.service.RadioMediaPlayerService;

import java.lang.ref.WeakReference;

/**
 * 播放服务的Handler
 */
public class ServiceMessageHandler extends Handler {

    private WeakReference<RadioMediaPlayerService> serviceRef;

    public ServiceMessageHandler(RadioMediaPlayerService service) {
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        // The reference is null once the service is collected, and the message is then dropped.
        RadioMediaPlayerService service = serviceRef.get();
        if (service == null) {
            return;
        }
        switch (msg.what) {
            case 65540:
                service.activityMessenger = msg.replyTo;
                // Only a nonzero arg1 replaces resumePosition.
                if (msg.arg1 != 0) {
                    service.resumePosition = msg.arg1;
                }
                service.sendSongInfo();
                break;
            case 524289:
                service.listMessenger = msg.replyTo;
                service.sendSongInfo();
                break;
            case 1114113:
                service.bookMessenger = msg.replyTo;
                service.sendSongInfo();
                break;
            case 65537:
                Log.e("ServiceHandler", "点击播放/暂停按钮时执行playSong()");
                // arg1 is forwarded unchanged; the track-change case below passes -1 instead.
                service.handleMediaAction(msg.arg1);
                break;
            case 65538:
                EventTracker.getInstance().track("audio_progress",
                        PlayerState.INSTANCE.getPlayingId(), (int) service.mediaPlayer.getTime());
                service.playNext();
                break;
            case 65539:
                EventTracker.getInstance().track("audio_progress",
                        PlayerState.INSTANCE.getPlayingId(), (int) service.mediaPlayer.getLength());
                service.playPrevious();
                break;
            case 65543:
                EventTracker.getInstance().track("audio_progress",
                        PlayerState.INSTANCE.getPlayingId(), (int) service.mediaPlayer.getLength());
                service.handleMediaAction(-1);
                Log.d("ServiceHandler", "上一首或下一首执行playSong()");
                break;
            case 65542:
                Log.d("ServiceHandler", "初始化播放列表，播放位置 = " + PlayerState.INSTANCE.getPlayingIndex());
                // The index is read from the shared PlayerState, so the sender must have set it
                // before posting this message.
                service.playSongAt(PlayerState.INSTANCE.getPlayingIndex());
                break;
            case 65541:
                // This uses the same percentage formula: 25 on a length of 200000 gives 50000,
                // which is stored in resumePosition and applied to the player.
                service.resumePosition = (int) (msg.arg1 * service.mediaPlayer.getLength() / 100);
                service.mediaPlayer.setTime(service.resumePosition);
                break;
            case 65545:
                service.stopPlayback();
                // The position update runs after stopPlayback, so it reports the state after
                // stopping.
                service.sendPositionUpdate();
                break;
            case 1048592:
                service.pause();
                break;
        }
        super.handleMessage(msg);
    }


}
