/*
 * Keeps the registration state of three services (GK, SIP and CloudVideo) in LiveData fields.
 * Values arrive in two ways. processEvent parses pushed status events from "v" and routes them by
 * service name, while update queries each service through Account and posts each result as it
 * succeeds. onGKRegisterChanged and onSIPRegisterChanged let local code post values directly.
 * Every write uses postValue, so observers receive values on the main thread.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.conf.data.RegisterData;
import com.zalmezo.conf.request.Account;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

public class RegisterObservable extends BaseObservable {
    private final Account account = new Account();
    public final MutableLiveData<RegisterData> gkStatus = new MutableLiveData<>();
    public final MutableLiveData<RegisterData> sipStatus = new MutableLiveData<>();
    /**
     * Unlike gk and sip, this field has no observe helper; callers observe it directly.
     */
    public final MutableLiveData<RegisterData> vilinStatus = new MutableLiveData<>();

    private static final RegisterObservable instance = new RegisterObservable();

    public static RegisterObservable getInstance() {
        return instance;
    }

    @Override
    public java.util.List<androidx.core.util.Pair<String, String>> getTopics() {
        // All three services subscribe to the same "status" event name, so processEvent must route
        // by the service argument.
        java.util.List<Pair<String, String>> topics = super.getTopics();
        topics.add(pair(Service.GK, Event.STATUS_CHANGE));
        topics.add(pair(Service.SIP, Event.STATUS_CHANGE));
        topics.add(pair(Service.VILIN, Event.STATUS_CHANGE));
        return topics;
    }

    @Override
    protected void processEvent(String service, String topic, JsonObject object) {
        final JsonObject valueObject = object.getAsJsonObject("v");
        // Parsed before the switch, so an event from an unlisted service is still deserialized and
        // then dropped.
        final RegisterData registerData = gson.fromJson(valueObject, RegisterData.class);
        // Paradise is declared in Service but not subscribed in getTopics, so it does not reach
        // this switch through the listed topics.
        switch (service) {
            case Service.GK:
                this.gkStatus.postValue(registerData);
                break;
            case Service.SIP:
                this.sipStatus.postValue(registerData);
                break;
            case Service.VILIN:
                this.vilinStatus.postValue(registerData);
                break;
        }
    }

    public void observeGKStatusChanged(LifecycleOwner owner, Observer<RegisterData> observer) {
        this.gkStatus.observe(owner, observer);
    }

    public void observeSIPStatusChanged(LifecycleOwner owner, Observer<RegisterData> observer) {
        this.sipStatus.observe(owner, observer);
    }

    public void onGKRegisterChanged(RegisterData registerData) {
        this.gkStatus.postValue(registerData);
    }

    public void onSIPRegisterChanged(RegisterData registerData) {
        this.sipStatus.postValue(registerData);
    }

    /**
     * Starts three independent requests; their callbacks may complete in any order, and each posts
     * only to its own field.
     */
    public void update() {
        log.d("update");
        account.getSipStatus(new Request.Req.Callback<RegisterData>() {
            @Override
            public void onSuccess(RegisterData registerData) {
                log.i("Update sip status succeeded");
                sipStatus.postValue(registerData);
            }

            @Override
            public void onFail(RequestException e) {
                // A failed request is only printed; the matching LiveData keeps its last value.
                e.printStackTrace();
            }
        });

        account.getGkStatus(new Request.Req.Callback<RegisterData>() {
            @Override
            public void onSuccess(RegisterData registerData) {
                log.i("Update gk status succeeded");
                gkStatus.postValue(registerData);
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });

        account.getVilinStatus(new Request.Req.Callback<RegisterData>() {
            @Override
            public void onSuccess(RegisterData registerData) {
                log.i("Update vilin status succeeded");
                vilinStatus.postValue(registerData);
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });
    }

    public static class Service {
        public static final String GK = "GK";
        public static final String SIP = "SIP";
        public static final String VILIN = "CloudVideo";
        public static final String PARADISE = "Paradise";
    }

    public static class Event {
        public static final String STATUS_CHANGE = "status";
        public static final String CONFIG_CHANGE = "ConfigChanged";
        public static final String RESULT = "result";
    }
}
