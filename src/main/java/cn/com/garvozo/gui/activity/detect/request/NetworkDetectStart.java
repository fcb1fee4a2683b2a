/*
 * Starts the one-key detection on the local service with an empty-body GET, and parses only the
 * code from the reply.
 */
package cn.com.garvozo.gui.activity.detect.request;

/**
 * <h2>一键检测启动接口</h2>
 * 该接口用于一键检测启动。
 */
public class NetworkDetectStart extends AbsObjRequest<NetworkDetectStart.Response> {
    public NetworkDetectStart(com.android.volley.Response.Listener<Response> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        super(Method.GET, "http://127.0.0.1:8080/api/v1/onekey_detect/start/", "", listener, errorListener);
    }

    public static class Response {
        int code;
    }
}
