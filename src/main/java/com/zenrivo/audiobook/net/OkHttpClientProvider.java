/*
 * Holds the app-wide OkHttp clients in static fields; init must run before either getter or
 * RetrofitProvider.init, since until then both getters return null.
 */
package com.zenrivo.audiobook.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Http客户端工厂
 *
 */

public class OkHttpClientProvider {
    private static OkHttpClient primaryClient;
    private static OkHttpClient secondaryClient;

    public static void init(Context context) {
        // Responses are cached in the app's cache directory, capped at 5 × 1024 × 1024 = 5,242,880
        // bytes.
        Cache cache = new Cache(context.getCacheDir(), 5 * 1024 * 1024);
        primaryClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(new RequestInterceptor(context))
                .retryOnConnectionFailure(false)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The secondary client is the same instance, so both share one cache, interceptor and set
        // of timeouts.
        secondaryClient = primaryClient;
    }

    public static OkHttpClient getPrimaryClient() {
        return primaryClient;
    }

    public static OkHttpClient getSecondaryClient() {
        return secondaryClient;
    }
}
