/*
 * Runs commands sent to MediaPlayerService, holding the service weakly and ignoring messages once
 * it is gone. Registration messages store the sender's replyTo Messenger in one of three service
 * fields, then call updateSongName so the new client gets current info. Other messages start,
 * change, seek, stop or pause playback through the service and PlayerState. Before next, previous,
 * a direct index change, list initialisation or stop, the player's current time is recorded with
 * EventTracker under "audio_progress" for the playing id.
 */
package com.zenrivo.audiobook.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.service.MediaPlayerService;

import java.lang.ref.WeakReference;

/**
 * 播放服务的Handler
 */
public class PlayerMessageHandler extends Handler {

    private WeakReference<MediaPlayerService> serviceRef;

    public PlayerMessageHandler(MediaPlayerService service) {
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        // The reference is null after the service is collected, and the message is then ignored.
        MediaPlayerService service = serviceRef.get();
        if (service == null) {
            return;
        }
        switch (msg.what) {
            case 65540:
                service.progressMessenger = msg.replyTo;
                // An arg1 of 0 leaves savedPosition as it was, so a client replaces it only by
                // sending a nonzero value.
                if (msg.arg1 != 0) {
                    service.savedPosition = msg.arg1;
                }
                service.updateSongName();
                break;
            case 524289:
                service.listMessenger = msg.replyTo;
                service.updateSongName();
                break;
            case 1114113:
                service.notificationMessenger = msg.replyTo;
                service.updateSongName();
                break;
            case 65537:
                Log.e("ServiceHandler", "点击播放/暂停按钮时执行playSong()");
                // This replays the index currently held in PlayerState, passing arg1 through as
                // the second argument.
                service.playSong(PlayerState.INSTANCE.getPlayingIndex(), msg.arg1);
                break;
            case 65538:
                // The time is read before nextSong, so it belongs to the track being left.
                EventTracker.getInstance().track("audio_progress",
                        PlayerState.INSTANCE.getPlayingId(), (int) service.player.getTime());
                service.nextSong();
                break;
            case 65539:
                EventTracker.getInstance().track("audio_progress",
                        PlayerState.INSTANCE.getPlayingId(), (int) service.player.getTime());
                service.previousSong();
                break;
            case 65543:
                EventTracker.getInstance().track("audio_progress",
                        PlayerState.INSTANCE.getPlayingId(), (int) service.player.getTime());
                // arg1 is the target index; -1 is passed as the second argument in place of a
                // client value.
                service.playSong(msg.arg1, -1);
                Log.d("ServiceHandler", "上一首或下一首执行playSong()");
                break;
            case 65542:
                EventTracker.getInstance().track("audio_progress",
                        PlayerState.INSTANCE.getPlayingId(), (int) service.player.getTime());
                Log.d("ServiceHandler", "初始化播放列表，播放位置 = " + PlayerState.INSTANCE.getPlayingIndex());
                service.selectSong(PlayerState.INSTANCE.getPlayingIndex());
                break;
            case 65541:
                // arg1 is a percentage of the track length, so 40 on a length of 300000 gives
                // 40*300000/100 = 120000. Multiplying before dividing keeps small percentages from
                // becoming 0.
                service.savedPosition = (int) (msg.arg1 * service.player.getLength() / 100);
                // The computed position is kept in savedPosition as well as applied to the player.
                service.player.setTime(service.savedPosition);
                break;
            case 65545:
                // The time is read before stop, while the player still holds the current
                // position.
                EventTracker.getInstance().track("audio_progress",
                        PlayerState.INSTANCE.getPlayingId(), (int) service.player.getTime());
                service.stop();
                // The playlist update is sent only after stop, so it reflects the stopped state.
                service.sendPlayListUpdate();
                break;
            case 1048592:
                service.pause();
                break;
        }
        super.handleMessage(msg);
    }


}
