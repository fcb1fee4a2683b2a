/*
 * Routes events from a pluggable EventLoop to subscribers and broadcast callbacks through one
 * process-wide instance. init starts a dedicated HandlerThread, builds an EventDistributor on its
 * looper and starts the loop, so it must run before subscribe or unsubscribe, which use the
 * distributor. Each incoming event goes two ways: the distributor delivers it by "service/event"
 * topic to matching subscribers, and every registered Callback gets it posted to its own looper.
 * The callback list is guarded by its own monitor because additions and removals can come from
 * threads other than the one delivering events.
 */
package com.zalmezo.conf.asyncevent.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalmezo.utility.Logger;

import java.util.ArrayList;
import java.util.List;

public class AsyncEvent {

    public interface Subscriber {
        String getId();

        void onEvent(final String service, final String event, final JsonObject obj);
    }

    public interface Callback {
        Looper getLooper();

        void onEvent(final String service, final String e, final JsonObject obj);
    }

    /**
     * Joins service and event with a slash, e.g. ("audio", "mute") gives "audio/mute"; the
     * distributor keys its map by this string, so subscribe and dispatch must build it the same
     * way.
     */
    public static String generateTopic(String service, String event) {
        return service + "/" + event;
    }

    private final Logger log = Logger.get(this);

    private HandlerThread thread;
    private EventDistributor distributors;
    private EventLoop loop;

    private AsyncEvent() {
    }

    public void init() {
        init(new DefaultEventLoopFactory());
    }

    /**
     * Each call builds a new thread, distributor and loop and replaces the fields; subscriptions
     * made earlier stay in the replaced distributor.
     */
    public void init(EventLoopFactory loopFactory) {

        thread = new HandlerThread("AsyncEvent");
        thread.start();
        // Exceptions escaping work on the AsyncEvent thread end up here and are logged.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                e.printStackTrace();
                log.e("Thread: ", thread.getName(), ", error: ", e);
            }
        });

        distributors = new EventDistributor(thread.getLooper());
        EventLoop.Callback loopCallback = new EventLoop.Callback() {
            @Override
            public void onEvent(final String service, final String event, final JsonObject obj) {
                log.d("onEvent, topic: ", service);
                // Topic delivery is queued on the distributor's looper, while the callback list
                // below is walked on whatever thread the loop invokes this from.
                distributors.distributeEvent(generateTopic(service, event), obj);

                // Each callback is notified on its own looper.
                synchronized (callbackList) {
                    for (final Callback callback : callbackList) {
                        // A fresh Handler is made per callback per event, and the same JsonObject
                        // instance is handed to every callback and subscriber.
                        new Handler(callback.getLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onEvent(service, event, obj);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        // The loop and the distributor share one looper, so the default HttpEventLoop also does
        // its posting on the AsyncEvent thread.
        loop = loopFactory.newEventLoop(thread.getLooper(), loopCallback);
        loop.start();
    }

    /**
     * Returns "" instead of throwing when the key is absent (obj.get gives null) or the value
     * cannot be read as a string.
     */
    public static String getService(JsonObject obj) {
        try {
            return obj.get(BaseObservable.Key.SERVICE).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEvent(JsonObject obj) {
        try {
            return obj.get(BaseObservable.Key.EVENT).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null handler makes the distributor run the subscriber on the AsyncEvent looper. The
     * subscriber gets service and event read back from the object, not the topic it subscribed
     * with, and a repeat subscribe with the same id and topic is ignored by the distributor.
     */
    public void subscribe(final AsyncEvent.Subscriber sub, String service, String event, Handler handler) {
        String topic = generateTopic(service, event);
        log.d("subscribe", ", subscriber: ", sub.getId(), ", topic: ", topic);
        distributors.add(sub.getId(), topic, new EventDistributor.Callback() {
            @Override
            public void onEvent(final JsonObject obj) {
                sub.onEvent(getService(obj), getEvent(obj), obj);
            }
        }, handler);
    }

    public void subscribe(final Subscriber sub, String service, String event) {
        subscribe(sub, service, event, null);
    }

    /**
     * Removes this id from every topic it was added to, asynchronously on the distributor's
     * thread.
     */
    public void unsubscribe(final Subscriber sub) {
        log.d("unsubscribe, id: ", sub.getId());
        distributors.remove(sub.getId());
    }

    private final List<Callback> callbackList = new ArrayList<>();

    public void addCallback(AsyncEvent.Callback cb) {
        synchronized (callbackList) {
            // Duplicate registrations are dropped so a callback is posted at most once per event.
            if (callbackList.contains(cb)) return;
            callbackList.add(cb);
        }
    }

    public void removeCallback(AsyncEvent.Callback cb) {
        synchronized (callbackList) {
            callbackList.remove(cb);
        }
    }

    private static AsyncEvent instance;
    private static final Object instanceLock = new Object();

    /**
     * Lazily creates the instance under instanceLock, re-checking null inside the lock so two
     * racing callers do not both construct it; init still has to be called separately.
     */
    public static AsyncEvent getInstance() {
        if (instance == null)
            synchronized (instanceLock) {
                if (instance == null)
                    instance = new AsyncEvent();
                return instance;
            }
        return instance;
    }

    /**
     * Used by the no-argument init: events are polled over HTTP through HttpEventLoop.
     */
    private static class DefaultEventLoopFactory implements EventLoopFactory {
        @Override
        public EventLoop newEventLoop(Looper looper, EventLoop.Callback callback) {
            return new HttpEventLoop(looper, callback);
        }
    }
}
