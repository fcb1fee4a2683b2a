/*
 * Reads and writes the server URL settings for the platform and the QR code. Both setters post a
 * one-element JSON array holding a single key/value object from buildKV to the same set path. The
 * reply comes back as a list of JsonObject.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

import java.util.List;

/**
 * 名称：RalvelinPlatform
 * 描述：设置电教板的三分屏平台
 */
public class RalvelinPlatform extends RequestGroup {
    public static final String GET_SETTING = "/api/v1/account/serverurl/get/0/";
    public static final String SET_SETTING = "/api/v1/account/serverurl/set/";

    public void getSetting(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_SETTING, null, buildCallbackForJsonObjectList(GET_SETTING, callback));
    }

    public void setPlatformUrl(String url, Request.Req.Callback<List<JsonObject>> callback) {
        JsonObject body = buildKV("plat-server-url", url);
        JsonArray array = new JsonArray();
        array.add(body);
        post(SET_SETTING, null, array.toString(), buildCallbackForJsonObjectList(SET_SETTING, callback));
    }

    public void setQrCodeUrl(String url, Request.Req.Callback<List<JsonObject>> callback) {
        // Uses the same path and body shape as setPlatformUrl; only the key differs.
        JsonObject body = buildKV("wechat-server-url", url);
        JsonArray array = new JsonArray();
        array.add(body);
        post(SET_SETTING, null, array.toString(), buildCallbackForJsonObjectList(SET_SETTING, callback));
    }
}
