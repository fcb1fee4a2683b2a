/*
 * Reads and writes the upgrade preferences as a list of JSON objects over two fixed endpoint
 * paths, with each path also passed to the handler that decodes the reply.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonObject;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

import java.util.List;

public class UpgradeConfig extends RequestGroup {
    public static final String GET = "/api/v1/preferences/upgrade/get/0/";
    public static final String SET = "/api/v1/preferences/upgrade/set/";

    public void get(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET, null, buildCallbackForJsonObjectList(GET, callback));
    }

    public void set(List<JsonObject> date, Request.Callback<List<JsonObject>> callback) {
        // The list named date is serialized by gson and sent as the request body, and the reply is
        // decoded back into a JSON object list.
        post(SET, null, null, gson.toJson(date), buildCallbackForJsonObjectList(SET, callback));
    }
}
