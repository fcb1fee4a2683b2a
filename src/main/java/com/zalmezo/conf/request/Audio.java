/*
 * Drives audio settings over HTTP. Volume and mute actions fire GETs through getNoCallback with no
 * reply handling, and mute state is read back as a boolean from the "v" object. Most settings
 * sections are get/set/reset groups that exchange lists of raw JsonObjects. Setters post the
 * caller's list serialized by the inherited gson. Audio codecs instead go through one shared
 * converter that turns replies into Codec objects.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonObject;
import com.zalmezo.conf.converter.Converter;
import com.zalmezo.conf.converter.DataListConverter;
import com.zalmezo.conf.data.Codec;
import com.zalmezo.conf.data.RealtimeVolume;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

import java.util.List;

public class Audio extends RequestGroup {

    /**
     * Each of these six paths is hit by one no-argument method that sends a GET without a
     * callback, so the caller gets no confirmation and no error path.
     */
    public static final String INC_IN = "/api/v1/preferences/audioin/volume/increase/";
    public static final String DEC_IN = "/api/v1/preferences/audioin/volume/decrease/";
    public static final String INC_OUT = "/api/v1/preferences/audioout/volume/increase/";
    public static final String DEC_OUT = "/api/v1/preferences/audioout/volume/decrease/";
    public static final String MUTE_IN = "/api/v1/preferences/audioin/mute/";
    public static final String MUTE_OUT = "/api/v1/preferences/audioout/mute/";


    public void incIn() {
        getNoCallback(INC_IN, null);
    }

    public void decIn() {
        getNoCallback(DEC_IN, null);
    }

    public void incOut() {
        getNoCallback(INC_OUT, null);
    }

    public void decOut() {
        getNoCallback(DEC_OUT, null);
    }

    /**
     * No mute value is sent with this request; the resulting state can be read back with
     * getInMute.
     */
    public void muteIn() {
        getNoCallback(MUTE_IN, null);
    }

    public void muteOut() {
        getNoCallback(MUTE_OUT, null);
    }

    public static final String GET_IN_MUTE = "/api/v1/preferences/audioin/status/get/";

    public void getInMute(Request.Req.Callback<Boolean> callback) {
        get(GET_IN_MUTE, null, buildCallbackForTargetType(GET_IN_MUTE, new Converter<Boolean>() {
            @Override
            public Boolean convert(JsonObject data) {
                // Expects "v" to be an object holding "mute-in"; for example,
                // {"v":{"mute-in":true}} yields true. A missing key makes the chain throw
                // NullPointerException.
                return data.get("v").getAsJsonObject().get("mute-in").getAsBoolean();
            }
        }, callback));
    }

    public static final String GET_OUT_MUTE = "/api/v1/preferences/audioout/status/get/";

    public void getOutMute(Request.Req.Callback<Boolean> callback) {
        get(GET_OUT_MUTE, null, buildCallbackForTargetType(GET_OUT_MUTE, new Converter<Boolean>() {
            @Override
            public Boolean convert(JsonObject data) {
                // Same reply shape as getInMute, but reads "mute-out".
                return data.get("v").getAsJsonObject().get("mute-out").getAsBoolean();
            }
        }, callback));
    }


    /* Set */

    public static final String GET_IN = "/api/v1/preferences/audioin/get/0/";
    public static final String SET_IN = "/api/v1/preferences/audioin/set/";
    public static final String RESET_IN = "/api/v1/preferences/audioin/reset/";
    public static final String GET_OUT = "/api/v1/preferences/audioout/get/0/";
    public static final String SET_OUT = "/api/v1/preferences/audioout/set/";
    public static final String RESET_OUT = "/api/v1/preferences/audioout/reset/";
    public static final String GET_AEC = "/api/v1/preferences/aec/get/0/";
    public static final String SET_AEC = "/api/v1/preferences/aec/set/";
    public static final String RESET_AEC = "/api/v1/preferences/aec/reset/";
    public static final String GET_CAP = "/api/v1/preferences/codecs/audio/get/0/";
    public static final String SET_CAP = "/api/v1/preferences/codecs/audio/set/";
    public static final String RESET_CAP = "/api/v1/preferences/codecs/audio/reset/";
    public static final String GET_USB = "/api/v1/preferences/usbaudio/get/0/";
    public static final String SET_USB = "/api/v1/preferences/usbaudio/set/";
    public static final String RESET_USB = "/api/v1/preferences/usbaudio/reset/";
    public static final String GET_STEREO = "/api/v1/preferences/audiopos/get/0/";
    public static final String SET_STEREO = "/api/v1/preferences/audiopos/set/";
    public static final String RESET_STEREO = "/api/v1/preferences/audiopos/reset/";
    public static final String GET_LOOP = "/api/v1/loop/audio/io/get/0/";
    public static final String SET_LOOP = "/api/v1/loop/audio/io/set/";
    public static final String GET_REALTIME_VOLUME = "/api/v1/preferences/realtimevolume/get/";


    /**
     * The reply is delivered as a list of raw JsonObject items; nothing in this class interprets
     * their fields.
     */
    public void getInSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_IN, null, buildCallbackForJsonObjectList(GET_IN, callback));
    }

    /**
     * Posts the list as a JSON array string via gson. The reply is parsed the same way the
     * getter's is, so the callback receives the list that comes back.
     */
    public void setInSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(SET_IN, null, gson.toJson(dataList), buildCallbackForJsonObjectList(SET_IN, callback));
    }

    /**
     * Input and output resets are bodyless GETs, whereas the AEC, USB and stereo resets post a
     * list body.
     */
    public void resetInSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(RESET_IN, null, buildCallbackForJsonObjectList(RESET_IN, callback));
    }

    public void getOutSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_OUT, null, buildCallbackForJsonObjectList(GET_OUT, callback));
    }

    public void setOutSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(SET_OUT, null, gson.toJson(dataList), buildCallbackForJsonObjectList(SET_OUT, callback));
    }

    public void resetOutSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(RESET_OUT, null, buildCallbackForJsonObjectList(RESET_OUT, callback));
    }

    public void getAecSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_AEC, null, buildCallbackForJsonObjectList(GET_AEC, callback));
    }

    public void setAecSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(SET_AEC, null, gson.toJson(dataList), buildCallbackForJsonObjectList(SET_AEC, callback));
    }

    /**
     * Unlike resetInSetting, this reset posts a caller-supplied list, so the caller must provide
     * one.
     */
    public void resetAecSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(RESET_AEC, null, gson.toJson(dataList), buildCallbackForJsonObjectList(RESET_AEC, callback));
    }

    /**
     * A single converter instance is shared by getCap, setCap and resetCap, so all three parse
     * replies identically.
     */
    protected final Converter<List<Codec>> codecListConverter = new Converter<List<Codec>>() {

        // Created once along with the field, bound to Codec.class, and reused for every reply.
        final DataListConverter<Codec> codecDataListConverter = new DataListConverter<>(Codec.class);

        @Override
        public List<Codec> convert(JsonObject data) {
            // Unwraps "v" as an object before handing it to the DataListConverter. If "v" is an
            // array, getAsJsonObject throws IllegalStateException; if "v" is absent, the chain
            // throws NullPointerException.
            return codecDataListConverter.convert(data.get("v").getAsJsonObject());
        }
    };

    public void getCap(Request.Req.Callback<List<Codec>> callback) {
        get(GET_CAP, null, buildCallbackForTargetType(GET_CAP, codecListConverter, callback));
    }

    public void setCap(List<Codec> codecs, Request.Req.Callback<List<Codec>> callback) {
        // Sends the Codec list serialized by gson and decodes the reply through
        // codecListConverter, so the callback receives Codec objects rather than raw JSON.
        post(SET_CAP, null, gson.toJson(codecs), buildCallbackForTargetType(SET_CAP, codecListConverter, callback));
    }

    public void resetCap(Request.Req.Callback<List<Codec>> callback) {
        get(RESET_CAP, null, buildCallbackForTargetType(RESET_CAP, codecListConverter, callback));
    }

    public void getUsbSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_USB, null, buildCallbackForJsonObjectList(GET_USB, callback));
    }

    public void setUsbSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(SET_USB, null, gson.toJson(dataList), buildCallbackForJsonObjectList(SET_USB, callback));
    }

    /**
     * Like the AEC and stereo resets, this posts a list body instead of a bodyless GET.
     */
    public void resetUsbSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(RESET_USB, null, gson.toJson(dataList), buildCallbackForJsonObjectList(RESET_USB, callback));
    }


    public void getStereoSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_STEREO, null, buildCallbackForJsonObjectList(GET_STEREO, callback));
    }

    public void setStereoSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(SET_STEREO, null, gson.toJson(dataList), buildCallbackForJsonObjectList(SET_STEREO, callback));
    }

    public void resetStereoSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(RESET_STEREO, null, gson.toJson(dataList), buildCallbackForJsonObjectList(RESET_STEREO, callback));
    }

    /**
     * This path sits under /api/v1/loop rather than preferences, but it uses the same
     * list-of-JsonObject exchange.
     */
    public void getLoopSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_LOOP, null, buildCallbackForJsonObjectList(GET_LOOP, callback));
    }

    public void setLoopSetting(List<JsonObject> dataList, Request.Req.Callback<List<JsonObject>> callback) {
        post(SET_LOOP, null, gson.toJson(dataList), buildCallbackForJsonObjectList(SET_LOOP, callback));
    }

    /**
     * Decodes the reply into a single RealtimeVolume through buildCallbackForData instead of the
     * list helpers.
     */
    public void getRealtimeVolume(Request.Req.Callback<RealtimeVolume> callback) {
        get(GET_REALTIME_VOLUME, null, buildCallbackForData(GET_REALTIME_VOLUME, RealtimeVolume.class, callback));
    }
}
