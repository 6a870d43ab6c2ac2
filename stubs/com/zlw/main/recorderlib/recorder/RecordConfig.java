// Stands in for com.zlw.main.recorderlib.recorder.RecordConfig (ZlwAudioRecorder, not served by
// any registry; its LAME encoder is native code).
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    public enum RecordFormat {
        MP3(".mp3");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
