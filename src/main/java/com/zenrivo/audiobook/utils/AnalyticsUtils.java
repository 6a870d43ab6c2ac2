/*
 * Sends named app events through the Facebook AppEventsLogger. initAnalytics must run before any
 * log method, because they all use the logger it creates. The page and context helpers build event
 * names from a page name or from the context's simple class name.
 */
package com.zenrivo.audiobook.utils;

import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

public class AnalyticsUtils {
    private static AppEventsLogger logger;

    public static void initAnalytics(Application application) {
        AppEventsLogger.activateApp(application);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        logger = AppEventsLogger.newLogger(application);
    }

    public static void logEvent(String name) {
        logger.logEvent(name);
    }

    public static void logEntry(String pageName) {
        logger.logEvent(pageName + "_onEntry");
    }

    public static void logExit(String pageName) {
        logger.logEvent(pageName + "_onExit");
    }

    public static void logResume(Context context) {
        // For example, an activity class named MainActivity logs "MainActivity_onResume".
        logger.logEvent(context.getClass().getSimpleName() + "_onResume");
    }

    public static void logPause(Context context) {
        logger.logEvent(context.getClass().getSimpleName() + "_onPause");
    }
}
