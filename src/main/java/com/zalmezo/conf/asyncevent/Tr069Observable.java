/*
 * Forwards TR069 download and upgrade events to registered callbacks without parsing them. For
 * each callback, processEvent posts a call with the raw event name and JSON object onto
 * defaultHandler. It holds the instance lock that observe also uses, so the list is not changed
 * during iteration.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class Tr069Observable extends BaseObservable {
    private static final Tr069Observable instance = new Tr069Observable();
    private final List<Callback> callbackList = new ArrayList<>();

    public static Tr069Observable getInstance() {
        return instance;
    }

    @Override
    protected void processEvent(String service, String topic, JsonObject object) {
        synchronized (this) {
            for (final Callback callback : callbackList) {
                // Passes the whole event object, not just "v", so callbacks extract fields
                // themselves; all callbacks share the same JsonObject.
                defaultHandler.post(() -> callback.onTr069Message(topic, object));
            }
        }
    }

    @Override
    protected List<Pair<String, String>> getTopics() {
        // Only DOWNLOAD and UPGRADE are added; AcCode and FactoryReset are declared in Event but
        // not subscribed here.
        List<Pair<String, String>> topics = super.getTopics();
        topics.add(pair(Service.TR069, Event.DOWNLOAD));
        topics.add(pair(Service.TR069, Event.UPGRADE));
        return topics;
    }

    public synchronized void observe(Callback callback) {
        // No duplicate check; a callback registered twice gets each message twice.
        callbackList.add(callback);
    }

    public interface Callback {
        void onTr069Message(String topic, JsonObject object);
    }

    public static class Event {
        public static final String DOWNLOAD = "DownLoad";
        public static final String UPGRADE = "Upgrade";
        public static final String AC_CODE = "AcCode";
        public static final String RESET = "FactoryReset";
    }

    public static class Service {
        public static final String TR069 = "TR069";
    }
}
