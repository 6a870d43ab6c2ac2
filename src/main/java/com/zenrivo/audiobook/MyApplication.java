package com.zenrivo.audiobook;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口: sets up what the screens expect before the first one opens.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
