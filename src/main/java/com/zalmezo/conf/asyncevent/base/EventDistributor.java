/*
 * Keeps a topic-to-targets registry and fans each event out to the targets of its topic. Every
 * add, remove and distribute call only posts a runnable to one Handler, so the HashMap is read and
 * written only on that looper's thread and the calls take effect in the order they were made.
 * Delivery is posted again per target, to the target's Handler or, when it has none, back to the
 * same looper.
 */
package com.zalmezo.conf.asyncevent.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalmezo.utility.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class EventDistributor {

    interface Callback {
        void onEvent(JsonObject obj);
    }

    /**
     * One subscription: id and topic identify it, and handler picks the thread its callback runs
     * on, with null meaning the distributor's looper.
     */
    private static class EventTarget {
        String id;
        String topic;
        Callback callback;
        Handler handler;

        EventTarget(String id, String topic, EventDistributor.Callback callback, Handler handler) {
            this.id = id;
            this.topic = topic;
            this.callback = callback;
            this.handler = handler;
        }
    }

    private final Logger log = Logger.get(this, 2);

    private final HashMap<String, List<EventTarget>> map = new HashMap<>();
    private final Handler defaultHandler;

    EventDistributor(Looper looper) {
        defaultHandler = new Handler(looper);
    }

    /**
     * Within one topic an id is stored once; a repeat add is logged and dropped, keeping the first
     * callback and handler.
     */
    void add(final String id, final String topic, final Callback callback, final Handler handler) {
        defaultHandler.post(new Runnable() {
            @Override
            public void run() {
                List<EventTarget> list = map.get(topic);
                if (list != null) {
                    for (EventTarget target : list) {
                        if (target.id.equals(id)) {
                            log.w("EventTarget with id: ", id, " for topic: ", topic, " is already added.");
                            return;
                        }
                    }
                    list.add(new EventTarget(id, topic, callback, handler));
                } else {
                    list = new ArrayList<>();
                    list.add(new EventTarget(id, topic, callback, handler));
                    map.put(topic, list);
                }
            }
        });
    }

    void remove(final String id) {
        defaultHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removes at most one target per topic. Breaking right after list.remove keeps the
                // for-each iterator from advancing over the modified list, which would throw
                // ConcurrentModificationException.
                for (List<EventTarget> list : map.values()) {
                    if (list != null) {
                        for (EventTarget target : list) {
                            if (id.equals(target.id)) {
                                list.remove(target);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Same as remove(id) but limited to one topic; an unknown topic does nothing.
     */
    void remove(final String id, final String topic) {
        defaultHandler.post(new Runnable() {
            @Override
            public void run() {
                List<EventTarget> list = map.get(topic);
                if (list != null) {
                    for (EventTarget target : list) {
                        if (id.equals(target.id)) {
                            list.remove(target);
                            break;
                        }
                    }
                }
            }
        });
    }

    void distributeEvent(final String topic, final JsonObject obj) {
        log.v("distributeEvent, topic: ", topic);
        defaultHandler.post(new Runnable() {
            @Override
            public void run() {
                log.v("distributingEvent start, topic: ", topic);
                List<EventTarget> list = map.get(topic);
                // Each target gets its own message, so one callback's work does not hold up
                // posting to the rest. With no target registered the event is only logged and
                // dropped.
                if (list != null && list.size() != 0) {
                    log.v("distributeEvent, target count: ", list.size());
                    for (final EventTarget target : list) {
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                target.callback.onEvent(obj);
                            }
                        };
                        // Posting to defaultHandler instead of calling directly defers the
                        // callback until this loop over the list has finished.
                        if (target.handler == null) {
                            defaultHandler.post(task);
                        } else {
                            target.handler.post(task);
                        }
                    }
                } else {
                    log.d("No target to receive, topic: ", topic);
                }
            }
        });
    }

    void getEventTarget(String id) {

    }

}
