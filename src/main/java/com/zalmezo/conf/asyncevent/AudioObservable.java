/*
 * Holds the device's input and output volume and mute state as LiveData, seeded by update and kept
 * current by events. getTopics lists the service/event pairs to receive, processEvent decodes each
 * event's JSON and posts new values, and update requests the current settings through Audio. Every
 * write uses postValue, so values reach observers on the main thread later, and getValue may
 * briefly still show the previous value. One shared instance is reached through getInstance.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.conf.request.Audio;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

public class AudioObservable extends BaseObservable {
    /**
     * Starting volume, shown until update or an event supplies a real value.
     */
    public static final int DEFAULT_VOLUME = 10;

    private static final AudioObservable instance = new AudioObservable();

    public static AudioObservable getInstance() {
        return instance;
    }

    private final Audio audio = new Audio();


    public final MutableLiveData<Integer> volumeIn = new MutableLiveData<>(DEFAULT_VOLUME);
    public final MutableLiveData<Integer> volumeOut = new MutableLiveData<>(DEFAULT_VOLUME);
    public final MutableLiveData<Boolean> muteIn = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> muteOut = new MutableLiveData<>(false);

    public AudioObservable() {
    }

    @Override
    protected List<Pair<String, String>> getTopics() {
        List<Pair<String, String>> list = super.getTopics();
        // Each pair is a service name and an event name. The last two pairs use Service.AUDIO_OUT
        // and Service.AUDIO_IN as the event, and those strings equal the names that processEvent
        // compares against for SettingsChanged.
        list.add(pair(Service.VOLUME_IN, Event.VALUE));
        list.add(pair(Service.VOLUME_OUT, Event.VALUE));
        list.add(pair(Service.AUDIO_IN, Event.MUTE_ON));
        list.add(pair(Service.AUDIO_OUT, Event.MUTE_ON));
        list.add(pair(Service.AUDIO_IN, Event.MUTE_OFF));
        list.add(pair(Service.AUDIO_OUT, Event.MUTE_OFF));
        list.add(pair(Service.SETTING_CHANGED, Service.AUDIO_OUT));
        list.add(pair(Service.SETTING_CHANGED, Service.AUDIO_IN));

        return list;
    }

    @Override
    protected void processEvent(String service, String event, JsonObject obj) {
        switch (service) {
            case Service.VOLUME_IN:
                // Expects a payload like {"v": {"volume": 7}}, which posts 7; if "v" is missing,
                // the chained call throws NullPointerException.
                int volIn = obj.get("v").getAsJsonObject().get("volume").getAsInt();
                volumeIn.postValue(volIn);
                break;

            case Service.VOLUME_OUT:
                int volOut = obj.get("v").getAsJsonObject().get("volume").getAsInt();
                volumeOut.postValue(volOut);
                break;


            case Service.AUDIO_IN:
                // MuteOn posts true and MuteOff posts false; only those two events are subscribed
                // for this service.
                muteIn.postValue(event.equals(Event.MUTE_ON));
                break;

            case Service.AUDIO_OUT:
                muteOut.postValue(event.equals(Event.MUTE_ON));
                break;

            case Service.SETTING_CHANGED:
                // Here the event names the side, and "v" is an array of {"k", "v"} entries. Only
                // the first entry with the matching gain key is used, e.g.
                // [{"k":"output-gain","v":12}] under AudioOut posts 12 to volumeOut.
                JsonArray array = obj.get("v").getAsJsonArray();

                if (event.equals(Service.AUDIO_OUT)) {
                    for (JsonElement elm : array) {
                        JsonObject jobj = elm.getAsJsonObject();
                        if (jobj.get("k").getAsString().equals("output-gain")) {
                            volumeOut.postValue(jobj.get("v").getAsInt());
                            break;
                        }
                    }
                }
                else if (event.equals(Service.AUDIO_IN)) {
                    for (JsonElement elm : array) {
                        JsonObject jobj = elm.getAsJsonObject();
                        if (jobj.get("k").getAsString().equals("input-gain")) {
                            volumeIn.postValue(jobj.get("v").getAsInt());
                            break;
                        }
                    }
                }

                break;
        }
    }

    /**
     * Treats a null value as not muted.
     */
    public boolean getMuteIn() {
        return muteIn.getValue() != null && muteIn.getValue();
    }

    public boolean getMuteOut() {
        return muteOut.getValue() != null && muteOut.getValue();
    }

    /**
     * Returns -1 if the LiveData holds null.
     */
    public int getVolumeIn() {
        return volumeIn.getValue() == null ? -1 : volumeIn.getValue();
    }

    public int getVolumeOut() {
        return volumeOut.getValue() == null ? -1 : volumeOut.getValue();
    }

    /**
     * Sends four independent requests whose callbacks may arrive in any order. A failed request
     * only prints its stack trace and leaves the current value in place.
     */
    public void update() {
        log.d("update");

        audio.getInSetting(new Request.Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> data) {
                // There is no break here, so if several entries carry input-gain the last one
                // wins, unlike processEvent, which stops at the first.
                for (JsonObject obj : data) {
                    if (obj.get("k").getAsString().equals("input-gain")) {
                        int vol = obj.get("v").getAsInt();
                        log.i("Volume in initial value: ", vol);
                        volumeIn.postValue(vol);
                    }
                }
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });

        audio.getOutSetting(new Request.Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> data) {
                for (JsonObject obj : data) {
                    if (obj.get("k").getAsString().equals("output-gain")) {
                        int vol = obj.get("v").getAsInt();
                        log.i("Volume out initial value: ", vol);
                        volumeOut.postValue(vol);
                    }
                }
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });

        audio.getInMute(new Request.Req.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean v) {
                // A null result is posted as-is, and getMuteIn then reads it as false.
                muteIn.postValue(v);
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });

        audio.getOutMute(new Request.Req.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean v) {
                muteOut.postValue(v);
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });
    }

    public static class Service {
        public static final String VOLUME_IN = "VolumeIn";
        public static final String VOLUME_OUT = "VolumeOut";
        public static final String AUDIO_IN = "AudioIn";
        public static final String AUDIO_OUT = "AudioOut";
        public static final String SETTING_CHANGED = "SettingsChanged";
    }

    public static class Event {
        public static final String VALUE = "Value";
        public static final String MUTE_ON = "MuteOn";
        public static final String MUTE_OFF = "MuteOff";
        public static final String AUDIO_OUT = "AudioOut";
        public static final String AUDIO_IN = "AudioIn";
    }
}
