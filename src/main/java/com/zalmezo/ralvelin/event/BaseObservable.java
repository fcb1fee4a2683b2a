/*
 * Subclasses name the Action case they handle and implement postMessage. The main-looper handler
 * is static, so all observables post to one handler, while each instance gets its own logger.
 */
package com.zalmezo.ralvelin.event;

import android.os.Handler;
import android.os.Looper;

import com.ralvelin.hardware.Action;
import com.zalmezo.utility.Logger;

/**
 * Receives the part of an MQTT Action of one case (see getCase) and passes it on; callbacks are
 * posted to the main looper.
 */
public abstract class BaseObservable<T> {
    protected static final Handler handler = new Handler(Looper.getMainLooper());
    protected final Logger log = Logger.get(this);

    public abstract Action.ActionCase getCase();

    public abstract void postMessage(T message);
}
