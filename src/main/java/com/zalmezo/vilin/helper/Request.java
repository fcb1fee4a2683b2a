/*
 * Base for the app's HTTP calls on top of SuspendRequest. It takes host and port from VilinConfig,
 * uses one static HttpRequest, and judges each JSON response by its code field. Code 200 passes;
 * codes 10403 and 99999 fail and also post every registered authentication-fail callback to
 * defaultHandler. The get and post helpers attach a cached token header and wrap the caller's
 * callback with a converter for one object, a list, or no data. Small map builders supply common
 * query parameters.
 */
package com.zalmezo.vilin.helper;

import com.google.gson.JsonObject;
import com.zalmezo.utility.converter.Converter;
import com.zalmezo.utility.request.HttpRequest;
import com.zalmezo.utility.request.SuspendRequest;
import com.zalmezo.vilin.VilinConfig;
import com.zalmezo.vilin.converter.DataConverter;
import com.zalmezo.vilin.converter.DataListConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request extends SuspendRequest {
    final static public String HEADER_TOKEN_NAME = "X-ACCESS-TOKEN";
    /**
     * Field names read from response bodies.
     */
    public static class Key {
        /** Int value */
        final static public String CODE = "code";

        /** String value */
        final static public String MESSAGE = "msg";
    }

    /**
     * Notified when checkResponseBody sees an authentication-failure code.
     */
    static public interface AuthenticateFailCallback {
        void onAuthenticateFail();
    }

    /**
     * Static, so every Request and subclass instance sends through this one client.
     */
    final static private HttpRequest httpRequest = new HttpRequest();
    /**
     * Static and shared; registering the same callback again does nothing, so each callback is
     * notified once per failing response.
     */
    final static private List<AuthenticateFailCallback> authenticateFailCallbackList = new ArrayList<>();

    static public void addAuthenticateFailCallback(AuthenticateFailCallback callback) {
        if (authenticateFailCallbackList.contains(callback)) {
            return;
        }

        authenticateFailCallbackList.add(callback);
    }

    @Override
    protected String getHost() {
        return VilinConfig.getHost();
    }

    @Override
    protected int getPort() {
        return VilinConfig.getPort();
    }

    @Override
    protected HttpRequest getHttpRequest() {
        return httpRequest;
    }

    @Override
    public boolean checkResponseBody(JsonObject body) {
        // A body without code makes get return null and this line throw, so a numeric code field
        // is required.
        int code = body.get(Key.CODE).getAsInt();

        if (code == 200) {
            return true;
        }

        /*
         * 10403 and 99999 are both treated as authentication failures.
         * */
        if (code == 10403 || code == 99999) {
            // Callbacks are posted, not called, so they run later on defaultHandler's thread,
            // after this method has already returned false.
            for (AuthenticateFailCallback callback : authenticateFailCallbackList) {
                defaultHandler.post(callback::onAuthenticateFail);
            }

            return false;
        }

        return false;
    }

    @Override
    public String getErrorMessageFromBody(JsonObject body) {
        // msg wins when present. Only 10403 without a msg gets a fixed text; everything else falls
        // back to Unknown.
        if (body.has(Key.MESSAGE)) {
            return body.get(Key.MESSAGE).getAsString();
        }

        if (body.has(Key.CODE)) {
            int code = body.get(Key.CODE).getAsInt();
            if (code == 10403) {
                return "Authenticate failed";
            }
        }

        return "Unknown";
    }

    /**
     * Last token written into the header map, compared with the config token on each call.
     */
    private String tokenCache = "";
    private final Map<String, String> tokenHeaderMapCache = new HashMap<>();

    protected Map<String, String> buildTokenHeaderMap() {

        String token = VilinConfig.getToken();
        // Rewrites the map only when the token has changed. The same map object is returned every
        // time, so a map a caller already holds shows later token changes.
        if (!tokenCache.equals(token)) {
            synchronized (tokenHeaderMapCache) {
                tokenHeaderMapCache.put(HEADER_TOKEN_NAME, VilinConfig.getToken());
                tokenCache = token;
            }
        }

        return tokenHeaderMapCache;
    }

    protected Map<String, Object> buildMobilePasswordMap(String mobile, String password) {
        Map<String, Object> map = new HashMap<>();

        map.put("mobile", mobile);
        map.put("password", password);

        return map;
    }

    /**
     * Code 0 matches the default of ConferenceRequestWrapper's visibility field.
     */
    protected Map<String, Object> buildVisibilityPublicMap() {
        Map<String, Object> map = new HashMap<>();

        map.put("meeting_operate_type", 0);

        return map;
    }

    /**
     * Starts from the visibility map, so the result carries both meeting_operate_type 0 and
     * meeting_id.
     */
    protected Map<String, Object> buildMeetingIdMap(String meetingId) {
        Map<String, Object> map = buildVisibilityPublicMap();
        map.put("meeting_id", meetingId);
        return map;
    }

    /**
     * count is sent as page_size.
     */
    protected Map<String, Object> buildPageParamMap(int page, int count) {
        Map<String, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("page_size", count);

        return map;
    }

    /**
     * Request with target data type.
     */
    protected <T> void get(String path, Map<String, Object> queryParamMap,
                           Class<T> tClass,
                           Callback<T> callback) {
        get(path, queryParamMap, null, buildCallbackForTargetType(path, new DataConverter<>(tClass), callback));
    }

    /**
     * Request without data type. Only code and message.
     */
    protected void getWithToken(String path, Map<String, Object> queryParamMap,
                                CallbackNoData callback) {
        get(path, queryParamMap, buildTokenHeaderMap(), buildCallbackForNoData(path, callback));
    }

    /**
     * Request with target data type.
     */
    protected <T> void getWithToken(String path, Map<String, Object> queryParamMap,
                                    Class<T> tClass,
                                    Callback<T> callback) {
        get(path, queryParamMap, buildTokenHeaderMap(), buildCallbackForTargetType(path, new DataConverter<>(tClass), callback));
    }

    /**
     * Request with target data list type.
     */
    protected <T> void getListWithToken(String path, Map<String, Object> queryParamMap,
                                        Class<T> tClass,
                                        Callback<List<T>> callback) {
        get(path, queryParamMap, buildTokenHeaderMap(), buildCallbackForTargetType(path, new DataListConverter<>(tClass), callback));
    }

    /**
     * Post with body and header map, with custom converter.
     */
    protected <T> void postWithToken(String path, Map<String, Object> queryParamMap, String body,
                                     Converter<T> converter,
                                     Callback<T> callback) {
        // Uses the caller's converter instead of building a DataConverter from a class.
        post(path, queryParamMap, buildTokenHeaderMap(), body, buildCallbackForTargetType(path, converter, callback));
    }

    /**
     * Request without data type. Only code and message.
     */
    protected void postWithToken(String path, Map<String, Object> queryParamMap, String body,
                                 CallbackNoData callback) {
        // Only code and message are checked and passed on; there is no data to convert.
        post(path, queryParamMap, buildTokenHeaderMap(), body, buildCallbackForNoData(path, callback));
    }

    /**
     * Request with target data type.
     */
    protected <T> void postWithToken(String path, Map<String, Object> queryParamMap, String body,
                                     Class<T> tClass,
                                     Callback<T> callback) {
        // Like the converter variant, but builds a DataConverter for tClass.
        post(path, queryParamMap, buildTokenHeaderMap(), body, buildCallbackForTargetType(path, new DataConverter<>(tClass), callback));
    }
}
