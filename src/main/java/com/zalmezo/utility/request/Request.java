package com.zalmezo.utility.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.converter.Converter;

import java.util.Map;

/**
* Helper class to make making HTTP request more simple and in a unified way.
*/
public abstract class Request {

    /**
     * Results are posted to the main thread unless a handler is passed to the callback builders.
     */
    protected static final Handler defaultHandler = new Handler(Looper.getMainLooper());
    protected static final Gson gson = new Gson();
    protected final Logger log = Logger.get(this);


    public static class Req {
        public interface CallbackNoData extends Request.CallbackNoData {}
        public interface Callback<D> extends Request.Callback<D> {}
    }
    /**
     * Callback receiving the response converted to the target data type.
     */
    public interface Callback<D> {
        void onSuccess(D data);
        void onFail(RequestException e);
    }

    /**
     * Callback for requests whose response carries no data.
     */
    public interface CallbackNoData {
        void onSuccess();
        void onFail(RequestException e);
    }

    /**
     * Sends a request to the host and port given by the subclass, using its
     * HttpRequest object.
     *
     * For the response, we check the validity of the body from the subclass then get
     * the error message. If it is valid we proceed to parsing json body to target data
     * object and make a call to callback.
     */
    public final <T> void request(String method, String path, Map<String, Object> params, Map<String, String> headers, Object body, Converter<T> converter, Callback<T> callback) {
        // A null body means no JSON is sent; for POST an empty body goes out instead. The result
        // passes through checkResponseBody and converter before it reaches callback on the main
        // thread.
        getHttpRequest().requestAsync(method, getHost(), getPort(), path, params, headers, body == null ? null : gson.toJson(body), buildCallbackForTargetType(path, converter, callback));
    }

    public final void request(String method, String path, Map<String, Object> params, Map<String, String> headers, Object body, CallbackNoData callback) {
        getHttpRequest().requestAsync(method, getHost(), getPort(), path, params, headers, body == null ? null : gson.toJson(body), buildCallbackForNoData(path, callback));
    }

    public final void get(String path, Map<String, Object> params, Map<String, String> headers, HttpRequest.Callback callback) {
        getHttpRequest().requestAsync("GET", getHost(), getPort(), path, params, headers, null, callback);
    }

    public final void get(String path, Map<String, Object> params, HttpRequest.Callback callback) {
        getHttpRequest().requestAsync("GET", getHost(), getPort(), path, params, null, callback);
    }

    /**
     * The response is still fetched, but its outcome is discarded.
     */
    public final void getNoCallback (String path, Map<String, Object>  params) {
        get(path, params, null);
    }

    public final void post(String path, Map<String, Object> params, Map<String, String> headers, String body, HttpRequest.Callback callback) {
        getHttpRequest().requestAsync("POST", getHost(), getPort(), path, params, headers, body, callback);
    }

    public final void post(String path, Map<String, Object> params, String body, HttpRequest.Callback callback) {
        getHttpRequest().requestAsync("POST", getHost(), getPort(), path, params, body, callback);
    }

    public final void postNoCallback (String path, Map<String, Object>  params, String body) {
        post(path, params, body, null);
    }
    public final void post(String path, Map<String, Object> params, JsonObject body, HttpRequest.Callback callback) {
        // body must be non-null, since toString is called on it.
        getHttpRequest().requestAsync("POST", getHost(), getPort(), path, params, body.toString(), callback);
    }

    public final void postNoCallback (String path, Map<String, Object>  params, JsonObject body) {
        post(path, params, body, null);
    }

    public final void put(String path, Map<String, Object> params, Map<String, String> headers, String body, HttpRequest.Callback callback) {
        getHttpRequest().requestAsync("PUT", getHost(), getPort(), path, params, headers, body, callback);
    }

    /**
     * Return a callback object that will check the json body string, convert it to the
     * target type and then report success or fail out of it.
     */
    protected <T> HttpRequest.Callback buildCallbackForTargetType(final String url, final Converter<T> converter, final Handler handler, final Callback<T> callback) {
        Handler cbHandler;
        if (handler == null) {
            cbHandler = defaultHandler;
        } else {
            cbHandler = handler;
        }
        return new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (callback == null) {
                    return;
                }
                // This runs on an OkHttp thread. Parsing, checkResponseBody and converter all run
                // here, and only the final result is posted to cbHandler.
                try {
                    if (response.body == null) {
                        cbHandler.post(() -> callback.onFail(new RequestException("Response body is null.", response)));
                        return;
                    }
                    // A body that is not a JSON object throws here and ends in onFail with the
                    // response attached. Exceptions from converter end the same way.
                    final JsonObject jsonObject = JsonParser.parseString(response.body).getAsJsonObject();
                    if (!checkResponseBody(jsonObject)) {
                        // The error text goes into the exception message, prefixed with the url.
                        // It is also kept as the request message for callers that show it
                        // unchanged.
                        final String astErrMsg = getErrorMessageFromBody(jsonObject);
                        cbHandler.post(() -> {
                            callback.onFail(new RequestException("url: " + url + ", " + astErrMsg, astErrMsg, response));
                        });
                        return;
                    }
                    final T dat = converter.convert(jsonObject);
                    cbHandler.post(() -> callback.onSuccess(dat));
                } catch (Exception e) {
                    log.e("Error while parsing response from url: ", url, ", body: ", response.body);
                    cbHandler.post(() -> callback.onFail(new RequestException(e, response)));
                }
            }

            @Override
            public void onFail(RequestException e) {
                // Logged even when callback is null, so a failure leaves a trace without a
                // listener.
                log.e("Failed to call: ", url, ", reason: ", e.getMessage());
                if (callback == null) {
                    return;
                }
                cbHandler.post(() -> callback.onFail(e));
            }
        };
    }

    protected <T> HttpRequest.Callback buildCallbackForTargetType(final String url, final Converter<T> converter, final Callback<T> callback) {
        return buildCallbackForTargetType(url, converter, null, callback);
    }

    /**
     * Return a callback object that will check the json body string and then report
     * success or fail out of it, without returning the body itself.
     */
    protected HttpRequest.Callback buildCallbackForNoData(final String url, final Handler handler, final CallbackNoData callback) {
        return new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (callback == null) {
                    return;
                }
                Handler cbHandler;
                if (handler == null) {
                    cbHandler = defaultHandler;
                } else {
                    cbHandler = handler;
                }
                try {
                    // A null or empty body counts as success. Only a body holding a JSON object
                    // gets checked.
                    if (response.body == null || response.body.isEmpty()) {
                        cbHandler.post(callback::onSuccess);
                        return;
                    }

                    final JsonObject jsonObject = JsonParser.parseString(response.body).getAsJsonObject();
                    if (checkResponseBody(jsonObject)) {
                        cbHandler.post(callback::onSuccess);
                    } else {
                        final String astErrMsg = getErrorMessageFromBody(jsonObject);
                        cbHandler.post(() -> callback.onFail(new RequestException("url: " + url + ", " + astErrMsg, astErrMsg, response)));
                    }
                } catch (Exception e) {
                    log.e("Error while parsing response from url: ", url, ", body: ", response.body);
                    cbHandler.post(() -> callback.onFail(new RequestException(e, response)));
                }
            }

            @Override
            public void onFail(final RequestException e) {
                log.e("Failed to call: ", url, ", reason: ", e.getMessage());
                if (callback == null) {
                    return;
                }
                Handler cbHandler;
                if (handler == null) {
                    cbHandler = defaultHandler;
                } else {
                    cbHandler = handler;
                }
                cbHandler.post(() -> callback.onFail(e));
            }
        };
    }

    protected HttpRequest.Callback buildCallbackForNoData(final String url, final CallbackNoData callback) {
        return buildCallbackForNoData(url, null, callback);
    }

    /**
     * Return the {@link HttpRequest} object to execute this http request.
     */
    protected abstract HttpRequest getHttpRequest();

    /**
     * Get host for this request, it can be a domain name or an IP address.
     */
    protected abstract String getHost();

    /**
     * Get port for this request.
     */
    protected abstract int getPort();

    /**
     * Check whether the json body is valid according to the inner specification
     * of some API server.
     */
    public abstract boolean checkResponseBody(final JsonObject jsonObject);

    /**
     * Get error message from a json body, used when
     * checkResponseBody() returns false.
     */
    public abstract String getErrorMessageFromBody(final JsonObject jsonObject);
}
