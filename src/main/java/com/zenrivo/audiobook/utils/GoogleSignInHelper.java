/*
 * Builds a Google API client for Google sign-in that asks for the account's email and an ID token.
 */
package com.zenrivo.audiobook.utils;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zenrivo.audiobook.R;

/**
 * Google登录: a client that asks for the account's ID token, which the server checks.
 */
public class GoogleSignInHelper {
    public static GoogleApiClient createApiClient(FragmentActivity activity) {
        // The ID token is requested for the web client id kept in string resources, and the server
        // checks the token for that id.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage is not used, so the returned client is not connected and connecting it
        // is left to the caller.
        return new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
    }
}
