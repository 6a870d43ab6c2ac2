/*
 * Adds the stored login token to each outgoing request and stores any new token the response
 * carries, so the next request sends the new one.
 */
package com.zenrivo.audiobook.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录令牌拦截器: sends the saved token as the X-Token header and keeps the one the server returns.
 */
public class RequestInterceptor implements Interceptor {
    private final Context context;

    public RequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = TokenStore.loadToken(context);
        // An empty or null token sends the request unchanged, with no header.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("X-Token", token).build();
        }
        Response response = chain.proceed(request);
        String newToken = response.header("X-Token");
        // Only a present header replaces the stored token; responses without one leave it as it
        // is.
        if (newToken != null) {
            TokenStore.saveToken(context, newToken);
        }
        return response;
    }
}
