/*
 * Reads and writes call preferences. get returns the reply's "v" field as a raw JsonArray, and set
 * posts the caller's JsonObject as given, with a no-data callback.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmezo.conf.converter.Converter;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

public class CallConfig extends RequestGroup {


    public static final String GET = "/api/v1/preferences/call/get/0";

    public static class Get {
        public interface Callback extends Request.Req.Callback<JsonArray> {
        }
    }

    public void get(Get.Callback callback) {
        get(GET, null, buildCallbackForTargetType(GET, new Converter<JsonArray>() {
            @Override
            public JsonArray convert(JsonObject data) {
                // Throws if "v" is missing or is not an array; the elements are returned without
                // further parsing.
                return data.get("v").getAsJsonArray();
            }
        }, callback));
    }

    public static final String SET = "/api/v1/preferences/call/set";
    public static final String RESET = "/api/v1/preferences/call/reset";

    public static class Edit {
        public interface Callback extends Request.Req.CallbackNoData {
        }
    }

    public void set(JsonObject body, final Edit.Callback callback) {
        post(SET, null, body, buildCallbackForNoData(SET, callback));
    }

}
