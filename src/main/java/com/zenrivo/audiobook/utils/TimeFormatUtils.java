/*
 * Formats times as text. One method renders a seconds-since-epoch timestamp with a caller-supplied
 * pattern, using English names. The other turns a millisecond count into zero-padded clock text.
 */
package com.zenrivo.audiobook.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    public static String formatTimestamp(Long timestamp, String format) {
        // The input is in seconds; Date expects milliseconds.
        timestamp = timestamp * 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return simpleDateFormat.format(new Date(timestamp));
    }

    public static String formatSeconds(long time) {
        if (time <= 0) {
            return "00:00";
        }
        // The argument is in milliseconds. Example: 3725000 becomes 3725 s, giving "01:02:05";
        // 125000 gives "02:05"; zero or negative returns "00:00" early.
        time = time/1000;
        int second = (int)(time) % 60;
        int minute = (int)(time) / 60 % 60;
        int hour = (int)(time) / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }
}
