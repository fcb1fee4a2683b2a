/*
 * Client for the live-streaming endpoints. Every call goes through the generic request method with
 * a header map from buildTokenHeaderMap. The list and detail calls decode the response with a
 * DataConverter for the target class, while raiseHand and reportStatus use a CallbackNoData and
 * send a hand-built JSON body.
 */
package com.zalmezo.vilin.request;

import com.google.gson.JsonObject;
import com.zalmezo.vilin.converter.DataConverter;
import com.zalmezo.vilin.data.LiveInfoDetail;
import com.zalmezo.vilin.data.LiveList;
import com.zalmezo.vilin.helper.Request;

public class Live extends Request {
    public static final String GET_LIST = "/live2/app/getAppLiveList";
    public static final String GET = "/live2/app/getAppLiveInfo";

    public static final String RAISE_HAND = "/live2/app/raisehands";
    public static final String REPORT = "/live2/app/report";


    public void getList(int page, int pageSize, Callback<LiveList> callback) {
        request("POST", GET_LIST, null, buildTokenHeaderMap(),
                buildPageParamMap(page, pageSize),
                new DataConverter<>(LiveList.class), callback);
    }


    public void get(String liveId, Callback<LiveInfoDetail> callback) {
        request("GET", GET, null, buildTokenHeaderMap(), null,
                new DataConverter<>(LiveInfoDetail.class), callback);
    }


    public void raiseHand(String liveId, boolean ifRaise, CallbackNoData callback) {
        JsonObject json = new JsonObject();
        json.addProperty("live_id", liveId);
        json.addProperty("if_raise", ifRaise);

        request("POST", RAISE_HAND, null, buildTokenHeaderMap(), json,
                callback);
    }


    public void reportStatus(String liveId, boolean isOn, CallbackNoData callback) {
        JsonObject json = new JsonObject();
        json.addProperty("live_id", liveId);
        // The boolean maps to "on_start" when true and "on_stop" when false.
        json.addProperty("play_status", isOn? "on_start": "on_stop");

        request("POST", REPORT, null, buildTokenHeaderMap(), json,
                callback);
    }
}
