/*
 * Extends Volley's JsonObjectRequest only to replace the retry policy in the constructor. The new
 * policy uses the shared REQUEST_TIMEOUT, zero retries and a backoff multiplier of 1, which has no
 * effect when there are no retries.
 */
package cn.com.garvozo.gui.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.zalmezo.conf.request.base.Request;

import org.json.JSONObject;

/**
 * Volley's JSON request as the app sends it to the terminal engine: the engine's timeout and no
 * retry, so an action such as a dial is never sent twice. Callers may set their own policy.
 */
public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        // Subclasses such as JsonArrayRequest and JsonXmlRequest inherit this policy.
        setRetryPolicy(new DefaultRetryPolicy(Request.REQUEST_TIMEOUT, 0, 1f));
    }
}
