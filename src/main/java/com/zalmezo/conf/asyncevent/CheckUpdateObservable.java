/*
 * Relays the Upgrade/CheckNewVersion event to registered callbacks, posting each one to
 * defaultHandler so it runs there rather than on the event's thread. Registration and delivery
 * share the object's lock, so a callback added during delivery waits until the loop finishes.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class CheckUpdateObservable extends BaseObservable {
    private static final CheckUpdateObservable instance = new CheckUpdateObservable();

    public static CheckUpdateObservable getInstance() {
        return instance;
    }

    private final List<Callback> callbacks = new ArrayList<>();

    private CheckUpdateObservable() {

    }

    @Override
    protected List<Pair<String, String>> getTopics() {
        // Starts from a new list instead of super.getTopics, so only this one pair is subscribed.
        List<Pair<String, String>> list = new ArrayList<>();
        list.add(pair("Upgrade", "CheckNewVersion"));
        return list;
    }



    synchronized public void observeCheckUpdate(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    protected void processEvent(String service, String event, JsonObject obj) {
        // The event payload is ignored. Callbacks are never removed, so each one receives every
        // later event.
        synchronized (this) {
            for (Callback callback : callbacks) {
                defaultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckUpdate();
                    }
                });
            }
        }
    }

    public interface Callback {
        void onCheckUpdate();
    }
}
