// Stands in for com.zlw.main.recorderlib.recorder.listener.RecordStateListener (this app's copy of
// ZlwAudioRecorder, not served by any registry; the copy also passes the output file's path).
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {

    void onStateChange(RecordHelper.RecordState state, String filePath);

    void onError(String error);
}
