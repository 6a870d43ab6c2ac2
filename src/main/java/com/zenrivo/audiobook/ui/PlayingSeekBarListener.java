/*
 * Turns a drag on the playing screen's SeekBar into a percentage and sends it to the player
 * service. Only user-made changes are stored in the activity's seekRatio, and the ratio is sent
 * once, when the finger lifts.
 */
package com.zenrivo.audiobook.ui;

import android.os.Message;
import android.os.RemoteException;
import android.widget.SeekBar;

import com.zenrivo.audiobook.ui.activity.PlayingActivity;

public class PlayingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private PlayingActivity playingActivity;

    public PlayingSeekBarListener(PlayingActivity activity) {
        this.playingActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && playingActivity != null) {
            // Percent of the bar's max, e.g. progress 250 of max 1000 gives 25.0.
            playingActivity.seekRatio = 100.0f * progress / playingActivity.seekBar.getMax();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playingActivity != null) {
            Message msg = Message.obtain();
            msg.what = 65541;
            // Truncated to a whole percent, so 25.9 is sent as 25, with what 65541.
            msg.arg1 = (int) playingActivity.seekRatio;
            try {
                playingActivity.serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
