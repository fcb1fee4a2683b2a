/*
 * Tracks start and stop notifications for four GB28181 activities (live, playback, download,
 * broadcast) and passes each one on to registered callbacks. The base class hands events for the
 * service/event pairs listed in getTopics to processEvent. processEvent reads the status from the
 * payload, then posts work to defaultHandler that notifies every callback and updates the matching
 * LiveData flag. Other code can poll or observe those flags to see whether an activity is running,
 * and isAnyActionStarted combines all four.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class Gb28181Observable extends BaseObservable {
    /**
     * Eagerly created singleton; the private constructor forces all access through getInstance.
     */
    private static final Gb28181Observable instance = new Gb28181Observable();
    private final List<Callback> callbackList = new ArrayList<>();
    /**
     * Each flag starts as false and is only ever posted a primitive boolean, so getValue never
     * returns null and the unboxing in isAnyActionStarted cannot throw.
     */
    public final MutableLiveData<Boolean> playback =new MutableLiveData<>((false));
    public final MutableLiveData<Boolean> live =new MutableLiveData<>((false));
    public final MutableLiveData<Boolean> download =new MutableLiveData<>((false));
    public final MutableLiveData<Boolean> broadcast =new MutableLiveData<>((false));

    public static Gb28181Observable getInstance(){
        return instance;
    }

    private Gb28181Observable(){

    }

    public boolean isAnyActionStarted(){
        // Reads current values, which lag behind events because the flags are set with postValue
        // from posted runnables; a start just received may not be visible yet.
        return playback.getValue() || live.getValue() || download.getValue() || broadcast.getValue();
    }

    public void addCallback(Callback callback){
        // Compares with equals, so adding the same callback twice only logs a warning and keeps
        // one entry.
        if (callbackList.contains(callback)){
            log.w("Already added");
            return;
        }
        callbackList.add(callback);
    }

    public void removeCallback(Callback callback){
        callbackList.remove(callback);
    }

    @Override
    protected java.util.List<Pair<String, String>> getTopics() {
        // Appends the four GB28181 event names to whatever list the base class returns.
        List<Pair<String, String>> topics = super.getTopics();
        topics.add(pair(Service.GB28181, Event.PLAYBACK));
        topics.add(pair(Service.GB28181, Event.LIVE));
        topics.add(pair(Service.GB28181, Event.DOWNLOAD));
        topics.add(pair(Service.GB28181, Event.BROADCAST));
        return topics;
    }

    @Override
    protected void processEvent(String topic, final String event, JsonObject object) {
        // Expects the payload shape {"v":{"status":...}}; a missing "v" or "status" throws here
        // before any callback is posted.
        final String status = object.get("v").getAsJsonObject().get("status").getAsString();
        for (final Callback callback : callbackList) {
            defaultHandler.post(() -> {
                // Any status other than exactly "start" counts as a stop, e.g. "stop" and "paused"
                // both lead to onStop.
                boolean isStart = status.equals(Status.START);
                // The generic onStart/onStop runs before the event-specific method, so a callback
                // sees both, in that order.
                if (isStart) {
                    callback.onStart(event);
                } else {
                    callback.onStop(event);
                }
                // An event name outside the four constants still reaches onStart or onStop but
                // changes no flag and calls no specific method.
                switch (event) {
                    case Event.LIVE:
                        live.postValue(isStart);
                        if (isStart) {
                            callback.onLiveStart();
                        } else {
                            callback.onLiveStop();
                        }
                        break;
                    case Event.PLAYBACK:
                        playback.postValue(isStart);
                        if (isStart) {
                            callback.onPlaybackStart();
                        } else {
                            callback.onPlaybackStop();
                        }
                        break;
                    case Event.BROADCAST:
                        broadcast.postValue((isStart));
                        if (isStart){
                            callback.onBroadcastStart();
                        }else {
                            callback.onBroadcastStop();
                        }
                        break;
                    case Event.DOWNLOAD:
                        download.postValue(isStart);
                        if (isStart){
                            callback.onDownloadStart();
                        }else {
                            callback.onDownloadStop();
                        }
                        break;
                }
            });
        }
    }

    public static class Service {
        public static final String GB28181 = "GB28181";
    }

    public static class Event {
        public static final String LIVE = "Live";
        public static final String PLAYBACK = "Playback";
        public static final String DOWNLOAD = "Download";
        public static final String BROADCAST = "Broadcast";
    }

    public static class Status{
        public static final String START = "start";
        public static final String STOP = "stop";
    }

    public interface Callback {
        void onLiveStart();
        void onPlaybackStart();
        void onDownloadStart();
        void onBroadcastStart();
        void onLiveStop();
        void onPlaybackStop();
        void onBroadcastStop();
        void onDownloadStop();
        void onStart(String event);
        void onStop(String event);
    }
}
