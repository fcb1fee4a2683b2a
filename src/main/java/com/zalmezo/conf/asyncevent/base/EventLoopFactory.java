/*
 * Each call returns a loop bound to the given looper and callback.
 */
package com.zalmezo.conf.asyncevent.base;

import android.os.Looper;

/**
 * Creates the event loop AsyncEvent runs on its looper.
 */
public interface EventLoopFactory {
    EventLoop newEventLoop(Looper looper, EventLoop.Callback callback);
}
