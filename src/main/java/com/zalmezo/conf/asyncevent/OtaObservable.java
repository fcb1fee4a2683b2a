/*
 * Delivers OTA command events to registered callbacks. processEvent parses the "v" object into one
 * OtaCommand and posts a call to onOtaMessage for each callback on defaultHandler. Registering and
 * dispatching share the instance lock, so the callback list is not changed while it is being
 * iterated.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.conf.data.OtaCommand;

import java.util.ArrayList;
import java.util.List;

public class OtaObservable extends BaseObservable {
    private static final OtaObservable instance = new OtaObservable();

    public static OtaObservable getInstance() {
        return instance;
    }

    private OtaObservable(){

    }

    private final ArrayList<Callback> callbacks = new ArrayList<>();

    /**
     * pair of service/topic
     */
    @Override
    protected List<Pair<String, String>> getTopics() {
        // Builds a fresh list without the base class topics, so only the OTA/Command pair is
        // listed.
        ArrayList<Pair<String, String>> topics = new ArrayList<>();
        topics.add(pair("OTA","Command"));
        return topics;
    }

    @Override
    protected void processEvent(String service, String topic, JsonObject object) {
        synchronized (this){
            // Parsed once and shared; every callback receives the same OtaCommand instance.
            final OtaCommand otaCommand = gson.fromJson(object.get("v").getAsJsonObject(),OtaCommand.class);
            for (final Callback callback : callbacks) {
                defaultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onOtaMessage(otaCommand);
                    }
                });
            }
        }

    }

    public synchronized void observeOta(Callback callback){
        // No duplicate check: registering one callback twice makes it receive each command twice.
        callbacks.add(callback);
    }

    public interface Callback{
        void onOtaMessage(OtaCommand otaCommand);
    }
}
