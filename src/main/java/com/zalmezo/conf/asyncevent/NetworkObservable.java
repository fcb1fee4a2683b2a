/*
 * Turns network service events into LiveData updates for the current network status and
 * configuration, and lets callers observe those values. processEvent deserializes the "v" object
 * into NetworkStatus or NetworkConfig depending on the event name, then posts it.
 * onNetworkStatusChanged lets local code push a status into the same LiveData. Observers can be
 * bound to a lifecycle or registered forever; forever observers must be removed with the matching
 * remove method.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.conf.data.NetworkConfig;
import com.zalmezo.conf.data.NetworkStatus;

import java.util.List;

public class NetworkObservable extends BaseObservable {
    private static final NetworkObservable instance = new NetworkObservable();
    public final MutableLiveData<NetworkStatus> networkStatus = new MutableLiveData<>();
    public final MutableLiveData<NetworkConfig> netWorkConfig = new MutableLiveData<>();
    @Override
    public java.util.List<androidx.core.util.Pair<String, String>> getTopics() {
        java.util.List<Pair<String, String>> topics = super.getTopics();
        topics.add(pair(Service.NETWORK, Event.STATUS_CHANGE));
        topics.add(pair(Service.NETWORK, Event.CONFIG_CHANGE));
        // The ping result pair is subscribed, but processEvent has no case for it, so such events
        // are only logged.
        topics.add(pair(Service.PING, Event.RESULT));
        return topics;
    }

    @Override
    protected void processEvent(String service, String topic, JsonObject object) {
        log.d(object);
        final JsonObject valueObject = object.getAsJsonObject("v");
        // Selects by event name alone, so a "StatusChanged" from any service is parsed as
        // NetworkStatus.
        switch (topic){
            case Event.STATUS_CHANGE:
                networkStatus.postValue(gson.fromJson(valueObject, NetworkStatus.class));
                break;
            case Event.CONFIG_CHANGE:
                netWorkConfig.postValue(gson.fromJson(valueObject,NetworkConfig.class));
                break;
        }
    }

    /**
     * Posts rather than sets, so it can be called from any thread; observers see the value later
     * on the main thread.
     */
    public void onNetworkStatusChanged(NetworkStatus networkStatus){
        this.networkStatus.postValue(networkStatus);
    }

    public void observeNetworkStatusChanged(LifecycleOwner owner, Observer<NetworkStatus> observer){
        this.networkStatus.observe(owner,observer);
    }

    public void observeNetworkStatusChanged(Observer<NetworkStatus> observer){
        // Observers added here stay active regardless of any lifecycle; pair each with
        // removeNetworkStatusObserver.
        this.networkStatus.observeForever(observer);
    }

    public void removeNetworkStatusObserver(Observer<NetworkStatus> observer){
        this.networkStatus.removeObserver(observer);
    }

    public void observeNetworkConfigChanged(LifecycleOwner owner, Observer<NetworkConfig> observer){
        this.netWorkConfig.observe(owner,observer);
    }

    public void observeNetworkConfigChanged(Observer<NetworkConfig> observer){
        this.netWorkConfig.observeForever(observer);
    }

    public void removeNetworkConfigObserver(Observer<NetworkConfig> observer){
        this.netWorkConfig.removeObserver(observer);
    }

    public static NetworkObservable getInstance(){
        return instance;
    }

    public static class Service{
        public static final String NETWORK = "Network";
        public static final String PING = "ping";
    }

    public static class Event{
        public static final String STATUS_CHANGE = "StatusChanged";
        public static final String CONFIG_CHANGE = "ConfigChanged";
        public static final String RESULT = "result";
    }
}
