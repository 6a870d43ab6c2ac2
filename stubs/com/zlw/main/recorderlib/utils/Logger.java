// Stands in for com.zlw.main.recorderlib.utils.Logger (ZlwAudioRecorder, not served by any
// registry): formatted logging, on when RecordManager.init asked for it.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public class Logger {

    public static boolean enabled;

    public static void i(String tag, String format, Object... args) {
        if (enabled) {
            Log.i(tag, String.format(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (enabled) {
            Log.e(tag, String.format(format, args));
        }
    }
}
