/*
 * Gathers device and app identity values from the telephony service, build constants and the
 * package manager, and serializes them with Moshi into one JSON string. buildDeviceInfoJson is the
 * entry point and calls the getters one after another. The telephony and channel getters catch
 * every exception, so a read that throws leaves that field at its starting value instead of
 * aborting the whole JSON build.
 */
package com.zenrivo.audiobook.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenrivo.audiobook.server.api.bean.DeviceInfoBean;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public class DeviceUtils {
    public static String buildDeviceInfoJson(Context context) {
        // The constructor arguments are positional: model, device id, subscriber id, SDK level as
        // text, version name, SIM serial, channel, and a final null.
        DeviceInfoBean info = new DeviceInfoBean(
                getDeviceModel(context),
                getDeviceId(context),
                getSubscriberId(context),
                String.valueOf(getSdkVersion()),
                getVersionName(context),
                getSimSerialNumber(context),
                getUmengChannel(context),null
        );
        // A new Moshi instance and adapter are built on every call; nothing is cached between
        // calls.
        Moshi.Builder builder = new Moshi.Builder();
        JsonAdapter<DeviceInfoBean> adapter = builder
                .build()
                .adapter(DeviceInfoBean.class);
        return adapter.toJson(info);
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Starts as the empty string, so a thrown exception (for example a missing phone
        // permission, or a null service causing a NullPointerException) returns ""; a null
        // returned by the service is passed through as null.
        String imei = "";
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {

        }
        return imei;
    }

    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        try {
            imsi = tm.getSubscriberId();
        } catch (Exception exception) {
        }
        return imsi;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel(Context context) {
        return android.os.Build.MODEL;
    }

    public static String getSimSerialNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only this getter checks for a missing telephony service explicitly; the others rely on
        // the catch block to return "".
        if (tm == null) return "";
        String simSerialNumber = "";
        try {
            simSerialNumber = tm.getSimSerialNumber();
        } catch (Exception e) {

        }
        return simSerialNumber;
    }

    public static String getUmengChannel(Context context) {
        // "default" survives when the package lookup throws or the application has no meta-data
        // bundle; if the bundle exists but lacks the key, getString yields null instead.
        String channel = "default";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception ex) {
        }
        return channel;
    }

    public static String getVersionName(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception ex) {
        }
        return pi.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception ex) {
        }
        // Falls back to 1 when the package lookup threw and pi is still null.
        return pi != null ? pi.versionCode : 1;
    }
}
