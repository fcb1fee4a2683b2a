/*
 * Tracks whether the MCU and the GUI side are running, using one shared DeviceStateData that each
 * Status event mutates and re-posts through LiveData. Observers get the same object each time, so
 * they see its latest flags rather than a snapshot.
 */
package com.zalmezo.conf.asyncevent;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.conf.data.DeviceStateData;

import java.util.List;

public class DeviceStateObservable extends BaseObservable {
    private static final DeviceStateObservable instance = new DeviceStateObservable();

    DeviceStateData deviceStateData = new DeviceStateData();
    MutableLiveData<DeviceStateData> deviceStateDataMutableLiveData = new MutableLiveData<>();

    @Override
    public List<Pair<String, String>> getTopics() {
        List<Pair<String, String>> topics = super.getTopics();
        topics.add(pair(Service.MCU, Event.STATUS));
        topics.add(pair(Service.GUI, Event.STATUS));
        return topics;
    }

    @Override
    protected void processEvent(String service, String event, JsonObject obj) {
        log.d(obj);

        JsonObject value = obj.getAsJsonObject("v");

        // Service and event are joined into one key, e.g. "MCU" + "Status" gives "MCUStatus". The
        // case labels are constant concatenations, so they are valid in a switch.
        switch (service + event) {
            case Service.GUI + Event.STATUS:
                // Any GUI Status event counts as running, and nothing here sets it back to false.
                deviceStateData.setUbuntuOn(true);
                deviceStateDataMutableLiveData.postValue(deviceStateData);
                break;
            case Service.MCU + Event.STATUS:
                // Reads v.MCU as a string; exactly "ON" sets the MCU flag true, and any other
                // value sets it false.
                String status = value.get(Service.MCU).getAsString();

                deviceStateData.setMCUOn(TextUtils.equals(status, "ON"));
                deviceStateDataMutableLiveData.postValue(deviceStateData);
                break;
            default:
        }
    }

    public void observeDeviceStateChanged(LifecycleOwner owner, Observer<DeviceStateData> observer) {
        deviceStateDataMutableLiveData.observe(owner, observer);
    }

    public void observeDeviceStateChanged(Observer<DeviceStateData> observer) {
        // Stays attached until removeDeviceStateObserver is called.
        deviceStateDataMutableLiveData.observeForever(observer);
    }

    public void removeDeviceStateObserver(Observer<DeviceStateData> observer) {
        deviceStateDataMutableLiveData.removeObserver(observer);
    }

    public static DeviceStateObservable getInstance() {
        return instance;
    }

    public static class Service {
        public static final String MCU = "MCU";
        public static final String GUI = "GUI";
    }

    public static class Event {
        public static final String STATUS = "Status";
    }
}
