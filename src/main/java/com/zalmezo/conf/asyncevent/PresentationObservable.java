/*
 * Publishes presentation status updates through a LiveData. For the Presentation/Status event,
 * processEvent parses the "v" object into a PresentationStatus and posts it to status, and
 * observers read it on the main thread.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.conf.data.PresentationStatus;

import java.util.List;

public class PresentationObservable extends BaseObservable {
    private static final PresentationObservable instance = new PresentationObservable();
    public final MutableLiveData<PresentationStatus> status = new MutableLiveData<>();

    public static PresentationObservable getInstance() {
        return instance;
    }

    @Override
    protected List<Pair<String, String>> getTopics() {
        List<Pair<String, String>> topics = super.getTopics();
        topics.add(pair(Service.PRESENTATION, Event.STATUS));
        return topics;
    }

    @Override
    protected void processEvent(String topic, String event, JsonObject object) {
        // Only the Status event is handled; any other event name is ignored without reading the
        // payload.
        switch (event) {
            case Event.STATUS: {
                // A payload without "v" throws here, so status keeps its previous value.
                final PresentationStatus status = gson.fromJson(object.get("v").getAsJsonObject(), PresentationStatus.class);
                this.status.postValue(status);
                break;
            }
        }
    }

    public static class Service {
        public static final String PRESENTATION = "Presentation";
    }

    public static class Event {
        public static final String STATUS = "Status";
    }
}
