package com.zenrivo.audiobook.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.net.TokenStore;
import com.zenrivo.audiobook.ui.activity.LoginActivity;

/**
 * 账号信息: the login state is the saved token (TokenStore); the user's name and avatar and the
 * mobile-data setting are kept in SharedPrefUtils.
 */
public class AccountHelper {
    private static final String KEY_USER_NAME = "USER_NAME";
    private static final String KEY_AVATAR_URL = "USER_AVATAR_URL";
    private static final String KEY_MOBILE_NETWORK_ALLOWED = "MOBILE_NETWORK_ALLOWED";

    /**
     * The state setLoginState is given when the session has ended.
     */
    public static final int STATE_LOGGED_OUT = 1;

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(TokenStore.loadToken(MyApplication.getContext()));
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static void setLoginState(Context context, int state) {
        if (state == STATE_LOGGED_OUT) {
            TokenStore.clearToken(context);
        }
    }

    /**
     * The two trailing values are 0 at the only caller and are not kept.
     */
    public static void saveUserInfo(Context context, Long userId, String name, String portrait, Long balance,
                                    long value1, long value2) {
        SharedPrefUtils.putString(context, KEY_USER_NAME, name);
        SharedPrefUtils.putString(context, KEY_AVATAR_URL, portrait);
    }

    public static void updateAvatar(Context context, String url) {
        SharedPrefUtils.putString(context, KEY_AVATAR_URL, url);
    }

    public static String getAvatarUrl(Context context) {
        return SharedPrefUtils.getString(context, KEY_AVATAR_URL);
    }

    public static String getUserName(Context context) {
        return SharedPrefUtils.getString(context, KEY_USER_NAME);
    }

    public static void clearAccount(Context context) {
        TokenStore.clearToken(context);
        SharedPrefUtils.putString(context, KEY_USER_NAME, "");
        SharedPrefUtils.putString(context, KEY_AVATAR_URL, "");
    }

    /**
     * Whether mobile data may be used (SettingsActivity's wifi_switch shows the inverse).
     */
    public static boolean isMobileNetworkAllowed(Context context) {
        return SharedPrefUtils.getBoolean(context, KEY_MOBILE_NETWORK_ALLOWED);
    }

    public static void setMobileNetworkAllowed(Context context, boolean allowed) {
        SharedPrefUtils.putBoolean(context, KEY_MOBILE_NETWORK_ALLOWED, allowed);
    }

    public static boolean isMobileDownloadAllowed(Context context) {
        return isMobileNetworkAllowed(context);
    }

    /**
     * A download may go out on the present network: mobile data is allowed and a network is up.
     */
    public static boolean isConnected(Context context) {
        return isMobileDownloadAllowed(context) && NetworkUtils.isNetworkConnected(context);
    }

    /**
     * Opens the login screen. From an activity it is opened for a result (request 100, RESULT_OK
     * once signed in), so the user comes back; singleTask 1 starts it in a new task.
     */
    public static void login(Context context, int singleTask) {
        LoginActivity.start(context, context instanceof Activity ? "INSIDE_LOGIN" : "", singleTask);
    }

    public static void openLogin(Context context, int singleTask) {
        login(context, singleTask);
    }

    public static void startLogin(Context context, int singleTask) {
        login(context, singleTask);
    }

    public static void showLogin(Context context, int singleTask) {
        login(context, singleTask);
    }

    public static void toLogin(Context context, int singleTask) {
        login(context, singleTask);
    }
}
