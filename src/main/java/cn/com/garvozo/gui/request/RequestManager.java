/*
 * Both public methods lead into send. send builds an anonymous Volley JsonRequest typed to String,
 * adds the token header, sets a five-second no-retry policy and queues the request on the app's
 * queue. The Callback's two methods serve directly as Volley's success and error listeners.
 */
package cn.com.garvozo.gui.request;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.inter.Callback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests whose reply body reaches the callback as text, on the main thread: engine actions and
 * the cloud platform's /mixapi calls, which carry the cloud token in X-ACCESS-TOKEN. Not retried,
 * since a repeated POST would create or end a meeting twice.
 */
public class RequestManager {
    private static final int TIMEOUT_MS = 5000;

    public static void getAsyncRequest(String url, Callback callback) {
        send(Request.Method.GET, url, null, callback);
    }

    public static void postJson(String url, Callback callback, String json) {
        send(Request.Method.POST, url, json, callback);
    }

    private static void send(int method, String url, String body, Callback callback) {
        // A GET passes a null body, so only POST requests carry the JSON text.
        JsonRequest<String> request = new JsonRequest<String>(method, url, body,
                callback::onResponse, callback::onErrorResponse) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes with the charset named in Content-Type, falling back to JsonRequest's
                // UTF-8 default. For example, a reply marked "text/plain; charset=GBK" is read as
                // GBK.
                Charset charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                return Response.success(new String(response.data, charset), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token is read on every send, so a newly obtained token is used at once; when
                // there is no token, the header is simply left out.
                String token = AccountManager.getInstance().getRhToken();
                if (token != null) {
                    headers.put("X-ACCESS-TOKEN", token);
                }
                return headers;
            }
        };
        // Uses a fixed 5000 ms timeout here, not the engine's REQUEST_TIMEOUT used by the other
        // request classes.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        MyApp.get().getRequest().add(request);
    }
}
