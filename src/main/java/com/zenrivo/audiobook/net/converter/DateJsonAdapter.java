/*
 * Moshi adapter mapping JSON epoch-millisecond numbers to Date and back; for example, 1500 becomes
 * 1.5 seconds past the epoch.
 */
package com.zenrivo.audiobook.net.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

/**
 * 自定义时间转化器
 *
 */

public class DateJsonAdapter {
    @FromJson
    Date dateFromJson(long timestamp) {
        return new Date(timestamp);
    }

    @ToJson
    long dateToJson(Date date) {
        return date.getTime();
    }
}
