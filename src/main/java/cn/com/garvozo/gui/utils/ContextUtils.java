/*
 * Keeps a static application context that init sets; getContext returns null until init has run.
 * Storing getApplicationContext() rather than the context passed in keeps an activity from being
 * held.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;

/**
 * Holds the application context for helpers that are called without one (PreferenceUtil, SPUtils).
 */
public class ContextUtils {
    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
