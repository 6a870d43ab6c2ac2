package com.zenrivo.audiobook;

import com.facebook.soloader.SoLoader;

/** Robolectric's application: Fresco starts without native libraries, which this host lacks. */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
