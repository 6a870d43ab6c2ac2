package com.zenrivo.audiobook;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

/** Robolectric's application: Fresco for the SimpleDraweeViews, without native libraries. */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SoLoader.setInTestMode();
        Fresco.initialize(this);
    }
}
