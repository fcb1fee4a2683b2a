/*
 * Defines start and stop controls plus a Callback that receives each event as a service name, an
 * event name and a JSON object, or receives an error.
 */
package com.zalmezo.conf.asyncevent.base;

import com.google.gson.JsonObject;

/**
 * Source of the engine's events (HTTP long poll or the bound message service).
 */
public interface EventLoop {

    interface Callback {
        void onEvent(String service, String event, JsonObject obj);

        void onError(Throwable e);
    }

    /**
     * @return false when the loop was already running or could not start
     */
    boolean start();

    void stop();
}
