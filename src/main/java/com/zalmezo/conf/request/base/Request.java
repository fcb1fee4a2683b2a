/*
 * Fixes the connection settings for API calls and supplies helpers for building bodies and reply
 * handlers. One static HttpRequest, created with a timeout of 1000 and a limit of 16 concurrent
 * requests, serves every instance, and all calls go to the loopback host on port 8080. A reply is
 * judged by its integer "code" field: only 0 counts as success, and other codes map to short
 * messages. Small builders produce k/v objects, one-key maps and arrays. The callback builders
 * pick a converter for a single typed object, a typed list or a raw JSON object list.
 */
package com.zalmezo.conf.request.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmezo.conf.converter.DataConverter;
import com.zalmezo.conf.converter.DataListConverter;
import com.zalmezo.conf.converter.JsonObjectListConverter;
import com.zalmezo.utility.request.HttpRequest;

import java.util.List;

public class Request extends com.zalmezo.utility.request.Request {
    /**
     * Host and port are constants, so every request built from this class targets the same local
     * endpoint.
     */
    private static final String host = "127.0.0.1";
    private static final int port = 8080;

    public static class Code {
        public static final int SUCCESS = 0;
        public static final int NOT_FOUND = 1;
        public static final int UNSUPPORTED = 2;
        public static final int FORBIDDEN = 3;
        public static final int INVALID_PARAM = 4;
    }

    public static class Key {
        public static final String CODE = "code";
        public static final String ID = "id";
        public static final String K = "k";
        public static final String V = "v";
    }

    public static final int REQUEST_TIMEOUT = 1000;
    public static final int MAX_CONCURRENT_REQUEST = 16;

    /**
     * Static, so every instance and subclass shares one client and its single concurrency limit.
     */
    protected static final HttpRequest httpRequest = new HttpRequest(REQUEST_TIMEOUT, MAX_CONCURRENT_REQUEST);

    @Override
    protected HttpRequest getHttpRequest() {
        return httpRequest;
    }

    @Override
    protected String getHost() {
        return host;
    }

    @Override
    protected int getPort() {
        return port;
    }

    protected boolean isSuccess(int code) {
        return code == Code.SUCCESS;
    }

    @Override
    public boolean checkResponseBody(JsonObject body) {
        // Reads "code" as an int. A body without that field makes get return null, and getAsInt
        // then throws a NullPointerException.
        return isSuccess(body.get("code").getAsInt());
    }

    @Override
    public String getErrorMessageFromBody(JsonObject body) {
        // Uses the same "code" field as the success check to pick a message through getErrMsg.
        return getErrMsg(body.get("code").getAsInt());
    }

    /**
     * Builds {"k": k, "v": v}; for example, buildKV("mode", 2) gives {"k":"mode","v":2}.
     */
    protected JsonObject buildKV(String k, String v) {
        JsonObject object = new JsonObject();
        object.addProperty(Key.K, k);
        object.addProperty(Key.V, v);
        return object;
    }

    protected JsonObject buildKV(String k, int v) {
        JsonObject object = new JsonObject();
        object.addProperty(Key.K, k);
        object.addProperty(Key.V, v);
        return object;
    }

    protected JsonObject buildMap(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    /**
     * A null value is stored by Gson as JSON null rather than being left out of the object.
     */
    protected JsonObject buildMap(String key, Boolean value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    /**
     * Adds the elements in argument order, and with no arguments the result is an empty array.
     */
    protected JsonArray buildArray(JsonElement... element) {
        JsonArray array = new JsonArray();
        for (JsonElement jsonElement : element) {
            array.add(jsonElement);
        }
        return array;
    }

    protected JsonObject getFirstElementInV(JsonObject object) {
        // For {"v":[{"a":1},{"a":2}]} this returns {"a":1}. An empty "v" array throws
        // IndexOutOfBoundsException.
        return object.get(Key.V).getAsJsonArray().get(0).getAsJsonObject();
    }

    protected <T> HttpRequest.Callback buildCallbackForData(final String key, Class<T> tClass, Callback<T> callback) {
        return buildCallbackForTargetType(key, new DataConverter<>(tClass), callback);
    }

    protected <T> HttpRequest.Callback buildCallbackForDataList(final String key, Class<T> tClass, Callback<List<T>> callback) {
        return buildCallbackForTargetType(key, new DataListConverter<>(tClass), callback);
    }

    protected HttpRequest.Callback buildCallbackForJsonObjectList(final String key, Callback<List<JsonObject>> callback) {
        return buildCallbackForTargetType(key, new JsonObjectListConverter(), callback);
    }

    /**
     * SUCCESS has no case, so 0 falls to "Unknown code.", as does any value below 0 or above 4;
     * for example, 3 gives "Operation forbidden."
     */
    protected String getErrMsg(int errorCode) {
        switch (errorCode) {
            case Code.NOT_FOUND:
                return "Not found.";
            case Code.UNSUPPORTED:
                return "Unsupported operation.";
            case Code.FORBIDDEN:
                return "Operation forbidden.";
            case Code.INVALID_PARAM:
                return "Invalid parameter.";
            default:
                return "Unknown code.";
        }
    }
}
