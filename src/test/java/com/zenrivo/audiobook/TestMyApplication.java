package com.zenrivo.audiobook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;
import android.widget.ToastPresenter;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.soloader.SoLoader;
import com.zenrivo.audiobook.utils.ToastUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's application, set up as a device sets up this app for each test: a new process
 * (ToastUtils' kept toast starts empty, ButterKnife takes clicks again), networks with type names, and Fresco without native
 * libraries, which this host lacks.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        ServerTestBase.freshToast();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // As on a device, each network has a type name (Robolectric's have none).
        for (NetworkInfo network : ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        }
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /**
     * As on a device for an app that targets SDK 28, a text toast has a view of its own
     * (registered in robolectric.properties).
     */
    @Implements(Toast.class)
    public static class TextToastShadow extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }
}
