/*
 * start replaces any running repeat with a new Runnable that runs repeatAction and reposts itself
 * for as long as it is still the current one. stop clears the current Runnable and queues
 * stopAction behind whatever is already posted.
 */
package com.zalmezo.conf.tool;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Repeats a command on the given (started) thread every INTERVAL ms from start() until stop(),
 * which then runs stopAction() once on the same thread.
 */
public abstract class Action {
    public static final int INTERVAL = 300;

    private final Handler handler;
    private Runnable repeat;

    public Action(HandlerThread thread) {
        handler = new Handler(thread.getLooper());
    }

    public synchronized void start(final String command) {
        handler.removeCallbacks(repeat);
        repeat = new Runnable() {
            @Override
            public void run() {
                repeatAction(command);
                synchronized (Action.this) {
                    // Checked under the lock by identity: a Runnable that was mid-run when start
                    // or stop replaced it sees it is no longer current and does not repost, so
                    // removeCallbacks alone is not relied on.
                    if (repeat == this) {
                        handler.postDelayed(this, INTERVAL);
                    }
                }
            }
        };
        // The first run is immediate. Each later run follows INTERVAL ms after the previous one
        // ends, so the period is 300 ms plus the run time.
        handler.post(repeat);
    }

    public synchronized void stop() {
        handler.removeCallbacks(repeat);
        repeat = null;
        handler.post(this::stopAction);
    }

    protected abstract void repeatAction(String command);

    protected abstract void stopAction();
}
