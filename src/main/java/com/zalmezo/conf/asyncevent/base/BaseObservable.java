/*
 * Base for subscribers that declare their topics up front and handle events on a chosen Handler.
 * Construction subscribes the instance to every (service, event) pair from getTopics through the
 * AsyncEvent singleton; the distributor then calls onEvent, which re-posts processEvent to
 * getHandler, the main looper unless overridden.
 */
package com.zalmezo.conf.asyncevent.base;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmezo.utility.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseObservable implements AsyncEvent.Subscriber {

    public static class Key {
        public static final String SERVICE = "service";
        public static final String EVENT = "e";
    }

    protected static final Handler defaultHandler = new Handler(Looper.getMainLooper());
    protected static final Gson gson = new Gson();
    protected final Logger log = Logger.get(this);

    /**
     * Initialised before any subclass field initialiser or constructor body runs, so an overriding
     * getTopics must not read the subclass's own fields, which are still at default values.
     */
    private final List<Pair<String, String>> topicList = Collections.unmodifiableList(getTopics());

    public BaseObservable() {
        // Requires AsyncEvent.init to have run, since subscribe uses the distributor created
        // there.
        for (Pair<String, String> pair : topicList) {
            AsyncEvent.getInstance().subscribe(this, pair.first, pair.second);
        }
    }

    /**
     * May be overridden by subclass to change subscription list.
     *
     * @return the topics to subscribe to
     */
    protected List<Pair<String, String>> getTopics() {
        return new ArrayList<>();
    }

    public static String getService(JsonObject obj) {
        try {
            return obj.get(Key.SERVICE).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEvent(JsonObject obj) {
        try {
            return obj.get(Key.EVENT).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * To shorten the TopicList instantiating code.
     *
     * @param service the service name
     * @param event   the event name
     * @return {@code Pair<String, String>}
     */
    public static Pair<String, String> pair(String service, String event) {
        return new Pair<>(service, event);
    }

    @Override
    public final String getId() {
        // The class name is the id, so all instances of one class share it: the distributor keeps
        // only the first one per topic, and unsubscribe drops the class's entry from every topic.
        return this.getClass().getName();
    }

    @Override
    public final void onEvent(final String service, final String event, final JsonObject obj) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                processEvent(service, event, obj);
            }
        };
        getHandler().post(task);
    }

    protected abstract void processEvent(final String service, final String event, final JsonObject values);

    protected Handler getHandler() {
        return defaultHandler;
    }

}
