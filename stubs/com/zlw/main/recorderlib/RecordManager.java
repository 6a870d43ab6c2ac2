// Stands in for com.zlw.main.recorderlib.RecordManager (this app's copy of ZlwAudioRecorder, not
// served by any registry; the real one records from the microphone and encodes with native LAME).
// This is a recorder with a silent microphone: while recording, time counts (SystemClock, which
// Robolectric's clock drives) and the duration listener hears it once a second; on pause and stop
// it writes an MP3 file of the recorded length (silent 36 ms frames) to the record directory,
// and on stop it reports the file to the result listener. Like the real one it needs the
// RECORD_AUDIO permission, and reports an error without it.
package com.zlw.main.recorderlib;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final String TAG = "RecordManager";
    /** One MPEG-1 layer III frame: 32 kbit/s, 32 kHz, mono, 144 bytes, 1152 samples = 36 ms. */
    private static final int FRAME_MS = 36;
    private static final byte[] SILENT_FRAME = new byte[144];

    static {
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x18;
        SILENT_FRAME[3] = (byte) 0xC0;
    }

    /** Hears the recorded time in ms while recording. */
    public interface RecordDurationListener {
        void onDuration(int millis);
    }

    private static final RecordManager instance = new RecordManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    private String recordDir;
    private RecordStateListener stateListener;
    private RecordDurationListener durationListener;
    private RecordResultListener resultListener;
    private RecordState state = RecordState.IDLE;
    private File file;
    /** Recorded ms before the current stretch of recording. */
    private long recordedBefore;
    private long recordingSince;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long recorded = recordedMillis();
            if (durationListener != null) {
                durationListener.onDuration((int) recorded);
            }
            if (state == RecordState.RECORDING) {
                handler.postDelayed(this, 1000 - recorded % 1000);
            }
        }
    };

    public static RecordManager getInstance() {
        return instance;
    }

    public void init(Application application, boolean showLog) {
        context = application;
        Logger.enabled = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordDurationListener(RecordDurationListener listener) {
        durationListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void start() {
        if (state != RecordState.IDLE) {
            Logger.e(TAG, "start: state is %s", state.name());
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            error("no permission to record audio");
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        file = new File(recordDir, name + format.getExtension());
        recordedBefore = 0;
        record();
    }

    public void pause() {
        if (state == RecordState.RECORDING) {
            recordedBefore = recordedMillis();
            handler.removeCallbacks(tick);
            if (write()) {
                setState(RecordState.PAUSE);
            }
        }
    }

    public void resume() {
        if (state == RecordState.PAUSE) {
            record();
        }
    }

    public void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            Logger.e(TAG, "stop: state is %s", state.name());
            return;
        }
        recordedBefore = recordedMillis();
        handler.removeCallbacks(tick);
        setState(RecordState.STOP);
        if (write()) {
            setState(RecordState.FINISH);
            if (resultListener != null) {
                resultListener.onResult(file);
            }
            state = RecordState.IDLE;
        }
    }

    private void record() {
        recordingSince = SystemClock.uptimeMillis();
        setState(RecordState.RECORDING);
        handler.postDelayed(tick, 1000 - recordedBefore % 1000);
    }

    private long recordedMillis() {
        return state == RecordState.RECORDING
                ? recordedBefore + SystemClock.uptimeMillis() - recordingSince : recordedBefore;
    }

    /** Writes the whole recording so far; on failure reports the error and goes back to IDLE. */
    private boolean write() {
        File dir = file.getParentFile();
        try {
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                for (long ms = 0; ms < recordedBefore; ms += FRAME_MS) {
                    out.write(SILENT_FRAME);
                }
            }
            return true;
        } catch (IOException e) {
            error(e.getMessage());
            return false;
        }
    }

    private void error(String message) {
        Logger.e(TAG, "error: %s", message);
        state = RecordState.IDLE;
        if (stateListener != null) {
            stateListener.onError(message);
        }
    }

    private void setState(RecordState newState) {
        state = newState;
        Logger.i(TAG, "state: %s", newState.name());
        if (stateListener != null) {
            stateListener.onStateChange(newState, file.getAbsolutePath());
        }
    }
}
