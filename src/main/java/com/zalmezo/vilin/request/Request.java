/*
 * Configures the request base for this service: host and port come from VilinConfig, one static
 * HttpRequest is shared, and each JSON response is judged by its code field. Codes 10403 and 99999
 * fail the check and post every registered authentication-failure callback onto defaultHandler.
 * The get and post helpers attach an X-ACCESS-TOKEN header built from the configured token and
 * pick a converter: DataConverter for one object, DataListConverter for a list, a caller-supplied
 * Converter, or none. The parameter builders each return a fresh HashMap.
 */
package com.zalmezo.vilin.request;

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

    public static final String HEADER_TOKEN_NAME = "X-ACCESS-TOKEN";
    /**
     * Static, so every instance of this class and its subclasses sends through the same
     * HttpRequest.
     */
    private static final HttpRequest httpRequest = new HttpRequest();

    public interface AuthenticateFailCallback {
        void onAuthenticateFail();
    }

    /**
     * Static, so a callback registered once is notified of failures seen by any instance.
     */
    private static final List<AuthenticateFailCallback> authenticateFailCallbackList = new ArrayList<>();

    public static void addAuthenticateFailCallback(AuthenticateFailCallback c) {
        // contains compares with equals, so registering an equal callback again changes nothing
        // and it is notified once per failure.
        if (authenticateFailCallbackList.contains(c)) return;
        authenticateFailCallbackList.add(c);
    }

    // cache
    private String tokenCache = "";
    private final Map<String, String> tokenHeaderMapCache = new HashMap<>();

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
        // Expects a numeric code field; without one, JsonObject.get returns null and getAsInt
        // throws.
        int code = body.get(Key.CODE).getAsInt();
        switch (code) {
            case 200:
                return true;
            case 10403: // not authenticated
            case 99999:
                for (AuthenticateFailCallback c: authenticateFailCallbackList) {
                    // Each callback is posted to defaultHandler rather than called here, so it
                    // runs later and this method returns false at once.
                    defaultHandler.post(c::onAuthenticateFail);
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public String getErrorMessageFromBody(JsonObject body) {
        // A server msg takes precedence, so a 10403 body carrying msg reports that text, and 99999
        // without msg yields Unknown.
        if (body.has(Key.MESSAGE)) {
            return body.get(Key.MESSAGE).getAsString();
        }

        if (body.has(Key.CODE) && body.get(Key.CODE).getAsInt() == 10403) {
            return "Authenticate failed";
        }

        return "Unknown";
    }

    // token
    protected Map<String, String> buildTokenHeaderMap() {
        String tokenTmp = VilinConfig.getToken();
        // The header map is rewritten only when the configured token differs from the one last
        // recorded; an unchanged token reuses the map untouched.
        if (!tokenCache.equals(tokenTmp)) {
            synchronized (tokenHeaderMapCache) {
                tokenHeaderMapCache.put(HEADER_TOKEN_NAME, VilinConfig.getToken());
                tokenCache = tokenTmp;
            }
        }
        // The same map instance is returned on every call and shared by all requests of this
        // object, so a change made by a caller would reach later requests.
        return tokenHeaderMapCache;
    }

    // param
    protected Map<String, Object> buildMobilePasswordMap(String mobile, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        return params;
    }

    protected Map<String, Object> buildVisibilityPublicMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("meeting_operate_type", 0);
        return params;
    }

    protected Map<String, Object> buildMeetingIdMap(String meetingId) {
        // Starts from the visibility map, so meeting_id is always sent together with
        // meeting_operate_type 0.
        Map<String, Object> params = buildVisibilityPublicMap();
        params.put("meeting_id", meetingId);
        return params;
    }

    protected Map<String, Object> buildPageParamMap(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", pageSize);
        return params;
    }

    // key
    public static class Key {
        public static final String CODE = "code";
        public static final String MESSAGE = "msg";
    }




    // get
    protected <T> void get(String url, Map<String, Object> params, Class<T> dataType, com.zalmezo.utility.request.Request.Req.Callback<T> callback) {
        get(url, params, null, buildCallbackForTargetType(url, new DataConverter<>(dataType), callback));
    }

    /**
     * Adds the token header and wraps the callback with buildCallbackForNoData, so no converter is
     * involved.
     */
    protected void getWithToken(String url, Map<String, Object> params, com.zalmezo.utility.request.Request.Req.CallbackNoData callback) {
        get(url, params, buildTokenHeaderMap(), buildCallbackForNoData(url, callback));
    }

    protected <T> void getWithToken(String url, Map<String, Object> params, Class<T> dataType, com.zalmezo.utility.request.Request.Req.Callback<T> callback) {
        get(url, params, buildTokenHeaderMap(), buildCallbackForTargetType(url, new DataConverter<>(dataType), callback));
    }

    /**
     * DataListConverter makes the callback receive a List of eClass elements instead of a single
     * object.
     */
    protected <T> void getListWithToken(String url, Map<String, Object> params, Class<T> eClass, com.zalmezo.utility.request.Request.Req.Callback<List<T>> callback) {
        get(url, params, buildTokenHeaderMap(), buildCallbackForTargetType(url, new DataListConverter<>(eClass), callback));
    }

    // post
    protected <T> void postWithToken(String url, Map<String, Object> params, String dataJson, Converter<T> converter, com.zalmezo.utility.request.Request.Req.Callback<T> callback) {
        // dataJson is sent as the body, and the caller's own converter decides how the response
        // data is read.
        post(url, params, buildTokenHeaderMap(), dataJson, buildCallbackForTargetType(url, converter, callback));
    }

    protected void postWithToken(String url, Map<String, Object> params, String dataJson, com.zalmezo.utility.request.Request.Req.CallbackNoData callback) {
        post(url, params, buildTokenHeaderMap(), dataJson, buildCallbackForNoData(url, callback));
    }

    protected <T> void postWithToken(String url, Map<String, Object> params, String dataJson, Class<T> dataType, com.zalmezo.utility.request.Request.Req.Callback<T> callback) {
        post(url, params, buildTokenHeaderMap(), dataJson, buildCallbackForTargetType(url, new DataConverter<>(dataType), callback));
    }
}
