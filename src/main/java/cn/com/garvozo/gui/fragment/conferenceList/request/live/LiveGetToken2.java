/*
 * Requests an app token from the live server with mobile, clientId, timestamp and sign. Under the
 * default GET method these are sent as query parameters named after the fields. The request sends
 * no token header and does not trigger token refresh, and the reply is decoded as LiveGetToken's
 * response type.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * get token from the live server
 */
public class LiveGetToken2 extends LiveRequestWrapper<LiveGetToken.LiveGetTokenResponse> {
    private String mobile;
    private String clientId;
    private String timestamp;
    private String sign;

    public LiveGetToken2(String userName, String clientId, String timestamp, String sign) {
        this.mobile = userName;
        this.clientId = clientId;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    @Override
    protected Map<String, String> getHeaders() {
        // Overrides the live header set so that no access token is attached to the call that
        // obtains one.
        Map<String, String> headers = new HashMap<>();
        try {
            headers.put("Content-Type", "application/json; charset=utf-8");
            Log.d(TAG, "getHeaders: " + headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * no automatic token refresh for the token request itself
     */
    @Override
    protected boolean autoRefreshToken() {
        // Keeps a 10403 reply to this call from invalidating the live token and starting another
        // token request.
        return false;
    }

    @Override
    protected String getUrl() {
        return "/mixapi/app/token";
    }
}
