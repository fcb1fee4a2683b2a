/*
 * A singleton default uncaught-exception handler. init installs it and remembers the handler it
 * replaces, and every uncaught exception is logged and then passed to that earlier handler.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;

/**
 * Logs an uncaught exception with its thread and hands it on to the handler that was installed
 * before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The check stops a second init from saving this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        android.util.Log.e(TAG, "Uncaught exception in thread " + thread.getName(), e);
        // If no handler was installed before, the exception is only logged and nothing here ends
        // the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
