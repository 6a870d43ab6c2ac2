// Stands in for com.facebook.appevents.AppEventsLogger (Facebook Android SDK; the Graph API
// cannot be reached here): events go to the Android log when APP_EVENTS logging is on.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    /** The real SDK initialises itself at start-up; activating the app does the same here. */
    public static void activateApp(Application application) {
        FacebookSdk.sdkInitialize(application);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) {
            Log.d(TAG, "event: " + eventName);
        }
    }
}
