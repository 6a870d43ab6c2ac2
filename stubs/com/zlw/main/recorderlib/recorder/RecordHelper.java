// Stands in for com.zlw.main.recorderlib.recorder.RecordHelper (ZlwAudioRecorder, not served by
// any registry); the app only uses its state type.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }
}
