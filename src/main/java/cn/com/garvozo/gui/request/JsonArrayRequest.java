/*
 * Keeps the serialized body in its own field and passes null to the parent. As a result, getBody
 * always sends this stored text as UTF-8, while the parent still parses the reply as a JSON
 * object.
 */
package cn.com.garvozo.gui.request;

import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a JSON body, usually a list of {"k","v"} settings, and receives the engine's JSON object
 * reply.
 */
public class JsonArrayRequest extends JsonObjectRequest {
    private final String body;

    public JsonArrayRequest(int method, String url, JSONArray jsonRequest,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        // The array is turned into text once here, so later changes to it are not sent.
        body = jsonRequest.toString();
    }

    public JsonArrayRequest(int method, String url, JSONObject jsonRequest,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        body = jsonRequest.toString();
    }

    @Override
    public byte[] getBody() {
        return body.getBytes(StandardCharsets.UTF_8);
    }
}
