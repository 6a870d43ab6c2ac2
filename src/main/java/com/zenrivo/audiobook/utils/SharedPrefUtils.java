/*
 * Static getters and setters over one SharedPreferences file, "RAPHAE", opened in mode 0
 * (MODE_PRIVATE) on each call. Writes use apply, so memory updates at once and disk is written
 * asynchronously. Missing keys read as -1 for longs, "" for strings and false for booleans. Floats
 * can be written, but no reader for them exists here.
 */
package com.zenrivo.audiobook.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    // 以下是长整型
    public static void putLong(Context context, String key, long value) {
        // A null context silently skips the write.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("RAPHAE", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("RAPHAE", 0);
        // A stored -1 reads the same as a missing key, so callers cannot tell the two apart.
        return sp.getLong(key, -1);
    }

    // 以下是浮点型
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences sp = context.getSharedPreferences("RAPHAE", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    // 以下是字符串变量
    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("RAPHAE", 0);
        SharedPreferences.Editor editor = sp.edit();
        // A null value is stored as the empty string, which is also the read default, so getString
        // returns "" for both a null value and a missing key.
        editor.putString(key, value == null ? "" : value);
        editor.apply();
    }

    public static String getString(Context context, String key) {
        if (context == null) {
            // A null context reads as "", the same as a missing key.
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("RAPHAE", 0);
        return sp.getString(key, "");
    }

    // 以下是布尔变量
    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("RAPHAE", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("RAPHAE", 0);
        // A missing key reads as false, so an unset flag and a stored false look the same.
        return sp.getBoolean(key, false);
    }
}
