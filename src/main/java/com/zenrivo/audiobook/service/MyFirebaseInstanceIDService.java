/*
 * Logs the new Firebase Instance ID token whenever the library reports a refresh; the token is not
 * stored or sent anywhere else.
 */
package com.zenrivo.audiobook.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * 生成FirebaseInstanceId
 * onTokenRefresh：token更新时打印新的token
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // 拿到token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseInstIDService", "Refreshed token: " + refreshedToken);
    }
}
