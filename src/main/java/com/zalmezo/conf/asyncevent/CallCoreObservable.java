/*
 * Turns call-state events from the CallCore service into CallInfo objects and publishes them
 * through one LiveData. processEvent builds a fresh CallInfo for each event and stamps the event
 * name on it. For most events it Gson-decodes the event's "v" object; for errors it stores that
 * object's JSON text as the end reason. Observers register through the observe methods, and the
 * forever variant stays attached until removeCallInfoObserver is called.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.conf.data.CallInfo;

import java.util.List;

public class CallCoreObservable extends BaseObservable {
    /**
     * Replaced, not updated, on each event, so no fields carry over from the previous call state.
     */
    private CallInfo callInfo = new CallInfo();
    private final MutableLiveData<CallInfo> callInfoMutableLiveData = new MutableLiveData<>();

    private static final CallCoreObservable instance = new CallCoreObservable();

    public void observeCallInfoChanged(LifecycleOwner owner, Observer<CallInfo> observer) {
        callInfoMutableLiveData.observe(owner, observer);
    }

    public void observeCallInfoChanged(Observer<CallInfo> observer) {
        // Not tied to a lifecycle, so the caller must remove the observer itself.
        callInfoMutableLiveData.observeForever(observer);
    }

    public void removeCallInfoObserver(Observer<CallInfo> observer) {
        callInfoMutableLiveData.removeObserver(observer);
    }

    @Override
    public List<Pair<String, String>> getTopics() {
        List<Pair<String, String>> topics = super.getTopics();
        topics.add(pair(Service.CALL_CORE, Event.SETUP_CALL_CALLING));
        topics.add(pair(Service.CALL_CORE, Event.RING_CALL));
        topics.add(pair(Service.CALL_CORE, Event.SETUP_CALL_CALLED));
        topics.add(pair(Service.CALL_CORE, Event.ESTABLISHED_CALL));
        topics.add(pair(Service.CALL_CORE, Event.CLEARED_CALL));
        topics.add(pair(Service.CALL_CORE, Event.MISSED_CALL));
        topics.add(pair(Service.CALL_CORE, Event.ERRORS));
        return topics;
    }

    @Override
    protected void processEvent(String service, String event, JsonObject obj) {
        log.d("processEvent", ", service: ", service, ", event: ", event, ", obj: ", obj);
        JsonObject jsonObject = obj.getAsJsonObject("v");
        if (Event.ERRORS.equals(event)) {
            callInfo = new CallInfo();
            // For errors only endReason and event are set; every other CallInfo field keeps its
            // default.
            callInfo.endReason = jsonObject.toString();
        } else {
            callInfo = new Gson().fromJson(jsonObject, CallInfo.class);
        }
        callInfo.event = event;
        // setValue delivers to observers synchronously and, by LiveData's rule, must be called on
        // the main thread.
        callInfoMutableLiveData.setValue(callInfo);
    }

    public static CallCoreObservable getInstance() {
        return instance;
    }


    private CallCoreObservable() {
    }

    public static class Service {
        public static final String CALL_CORE = "CallCore";
    }

    public static class Event {
        public static final String SETUP_CALL_CALLING = "setup_call_calling";
        public static final String RING_CALL = "ring_call";
        public static final String SETUP_CALL_CALLED = "setup_call_called";
        public static final String ESTABLISHED_CALL = "established_call";
        public static final String CLEARED_CALL = "cleared_call";
        public static final String MISSED_CALL = "missed_call";
        public static final String ERRORS = "errors";
        public static final String VIDEO_CALL = "video_call";
    }
}
