/*
 * Builds two Retrofit instances, one per server base URL, and hands out service implementations
 * from whichever one the AppConfig.switchServer flag selects. init must run after
 * OkHttpClientProvider.init, because it reads that class's clients, and before any createService
 * call.
 */
package com.zenrivo.audiobook.net;

import android.content.Context;

import com.zenrivo.audiobook.config.AppConfig;
import com.zenrivo.audiobook.config.ServerConfig;
import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 封装Retrofit，实现热切换Service接口实现
 *
 */

public class RetrofitProvider {
    private static Retrofit primaryRetrofit;
    private static Retrofit secondaryRetrofit;

    public static void init(Context context) {
        Moshi moshi = MoshiProvider.createMoshi();

        primaryRetrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.getPrimaryBaseUrl())
                .client(OkHttpClientProvider.getPrimaryClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build();
        secondaryRetrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.getSecondaryBaseUrl())
                .client(OkHttpClientProvider.getSecondaryClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build();
    }

    public static <T> T createService(Class<T>  serviceClass) {
        // Only the text "false", in any case, selects the primary server; "true", an empty string
        // or any other value selects the secondary.
        if (AppConfig.switchServer.equalsIgnoreCase("false")) {
            return primaryRetrofit.create(serviceClass);
        } else {
            return secondaryRetrofit.create(serviceClass);
        }
    }
}
