/*
 * Reads, writes and resets two numbered layouts and their preference settings over HTTP. Getters,
 * setting writes and resets deliver the reply as a list of JsonObject through
 * buildCallbackForJsonObjectList. Setting writes turn the given list into JSON with gson first.
 * setLayout1 and setLayout2 post a small object holding the layout value and a save flag, and hand
 * back the reply object unchanged through an identity converter. Each layout 1 method and its
 * layout 2 twin differ only in the path constant they use.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonObject;
import com.zalmezo.conf.converter.Converter;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

import java.util.List;

/**
 * 名称：Layout
 * 描述：layout 相关
 */
public class Layout extends RequestGroup {
    // layout 相关
    public static final String GET_LAYOUT_1 = "/api/v1/layout/1/get/";
    /**
     * Each action has a layout 1 and a layout 2 path, which differ only in the number segment.
     */
    public static final String GET_LAYOUT_2 = "/api/v1/layout/2/get/";
    public static final String SET_LAYOUT_1 = "/api/v1/layout/1/set/";
    public static final String SET_LAYOUT_2 = "/api/v1/layout/2/set/";
    public static final String SET_LAYOUT_1_SETTING = "/api/v1/preferences/layout/1/set/";
    public static final String SET_LAYOUT_2_SETTING = "/api/v1/preferences/layout/2/set/";
    public static final String RESET_LAYOUT_1_SETTING = "/api/v1/preferences/layout/1/reset/";
    public static final String RESET_LAYOUT_2_SETTING = "/api/v1/preferences/layout/2/reset/";
    /**
     * The settings getters end in a fixed /get/0/ segment, which the set and reset paths lack.
     */
    public static final String GET_LAYOUT_1_SETTING = "/api/v1/preferences/layout/1/get/0/";
    public static final String GET_LAYOUT_2_SETTING = "/api/v1/preferences/layout/2/get/0/";


    public void getLayout1Setting(final Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_LAYOUT_1_SETTING, null, buildCallbackForJsonObjectList(GET_LAYOUT_1_SETTING, callback));
    }

    public void getLayout2Setting(final Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_LAYOUT_2_SETTING, null, buildCallbackForJsonObjectList(GET_LAYOUT_2_SETTING, callback));
    }

    /**
     * The list is turned into a JSON array by gson and posted as the body. The reply is parsed
     * back into a list of objects.
     */
    public void setLayout1Setting(List<JsonObject> data, final Request.Req.Callback<List<JsonObject>> callback) {
        post(SET_LAYOUT_1_SETTING, null, gson.toJson(data), buildCallbackForJsonObjectList(SET_LAYOUT_1_SETTING, callback));
    }

    public void setLayout2Setting(List<JsonObject> data, final Request.Req.Callback<List<JsonObject>> callback) {
        post(SET_LAYOUT_2_SETTING, null, gson.toJson(data), buildCallbackForJsonObjectList(SET_LAYOUT_2_SETTING, callback));
    }

    /**
     * Resets are sent as GET with no body, and the reply is handed back as a list of objects.
     */
    public void resetLayout1Setting(final Request.Req.Callback<List<JsonObject>> callback) {
        get(RESET_LAYOUT_1_SETTING, null, buildCallbackForJsonObjectList(RESET_LAYOUT_1_SETTING, callback));
    }

    public void resetLayout2Setting(final Request.Req.Callback<List<JsonObject>> callback) {
        get(RESET_LAYOUT_2_SETTING, null, buildCallbackForJsonObjectList(RESET_LAYOUT_2_SETTING, callback));
    }

    public void getLayout1(final Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_LAYOUT_1, null, buildCallbackForJsonObjectList(GET_LAYOUT_1, callback));
    }

    public void getLayout2(final Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_LAYOUT_2, null, buildCallbackForJsonObjectList(GET_LAYOUT_2, callback));
    }

    public void setLayout1(String layout, Request.Req.Callback<JsonObject> callback) {
        JsonObject data = new JsonObject();
        try {
            // save is set to true on every call, so each layout change is sent with saving
            // requested.
            data.addProperty("layout", layout);
            data.addProperty("save", true);
        } catch (Exception e) {

        }
        // The identity converter returns the parsed reply object as it is.
        post(SET_LAYOUT_1, null, data, buildCallbackForTargetType(SET_LAYOUT_1, new Converter<JsonObject>() {
            @Override
            public JsonObject convert(JsonObject o) {
                return o;
            }
        }, callback));
    }

    /**
     * Same as setLayout1, but sent to the layout 2 path.
     */
    public void setLayout2(String layout, Request.Req.Callback<JsonObject> callback) {
        JsonObject data = new JsonObject();
        try {
            data.addProperty("layout", layout);
            data.addProperty("save", true);
        } catch (Exception e) {

        }
        post(SET_LAYOUT_2, null, data, buildCallbackForTargetType(SET_LAYOUT_2, new Converter<JsonObject>() {
            @Override
            public JsonObject convert(JsonObject o) {
                return o;
            }
        }, callback));
    }


}
