package com.zenrivo.audiobook.utils;

import android.app.Application;
import android.content.Context;

import com.facebook.a.g;
import com.facebook.l;
import com.facebook.u;

public class AnalyticsUtils {
    private static g logger;

    /**
     * Must run before any log call, because logger stays null until then.
     */
    public static void initAnalytics(Application application) {
        g.a(application);
        l.a(false);
        l.a(u.APP_EVENTS);
        logger = g.a((Context) application);
    }

    public static void logEvent(String name) {
        logger.a(name);
    }

    public static void logEntry(String pageName) {
        // Page events are the page name with suffixes "_onEntry", "_onExit", "_onResume" and
        // "_onPause".
        logger.a(pageName + "_onEntry");
    }

    public static void logExit(String pageName) {
        logger.a(pageName + "_onExit");
    }

    public static void logResume(Context context) {
        logger.a(context.getClass().getSimpleName() + "_onResume");
    }

    public static void logPause(Context context) {
        logger.a(context.getClass().getSimpleName() + "_onPause");
    }
}
