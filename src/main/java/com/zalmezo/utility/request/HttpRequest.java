/*
 * Wraps one OkHttpClient to send HTTP requests and turn replies into HttpResponse objects that
 * hold the status code, a header multimap and the body text. A URL is given either whole or as
 * host, port, path and query map, which buildUrl joins. buildRequest then adds headers and a JSON,
 * empty or absent body. request runs on the calling thread and returns any reply. The requestAsync
 * methods and requestFilesAsync queue on the shared Dispatcher and report through Callback: only
 * 2xx replies reach onSuccess, while other codes, read errors and exceptions thrown from onSuccess
 * go to onFail.
 */
package com.zalmezo.utility.request;

import android.net.Uri;

import com.zalmezo.utility.Logger;
import com.zalmezo.utility.Tls12SocketFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Credentials;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;

public class HttpRequest {

    /**
     * Called on an OkHttp worker thread, not on the caller's thread. When onSuccess throws, onFail
     * is then called with that exception, so one request can reach both methods.
     */
    public interface Callback {
        void onSuccess(HttpResponse response);
        void onFail(RequestException exception);
    }

    /**
     * In milliseconds; the no-argument constructor uses it for the connect, read and write
     * timeouts alike.
     */
    public static final int DEFAULT_TIMEOUT = 10000;
    /**
     * Passed to Dispatcher.setMaxRequests, which limits only enqueued calls; extra ones wait in
     * the dispatcher's queue, and synchronous calls from request are not counted.
     */
    public static final int DEFAULT_MAX_CONCURRENT_REQUEST = 16;
    /**
     * Every response body is decoded with this platform default, whatever charset the response's
     * Content-Type names.
     */
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    private final Logger log = Logger.get(this, 2);
    /**
     * Kept so that clear can cancel every call; the client built below runs all its calls through
     * it.
     */
    private final Dispatcher dispatcher;
    private final OkHttpClient client;

    /**
     * timeOut is in milliseconds and applies to connecting, reading and writing; Basic credentials
     * are installed only when both username and password are non-null.
     */
    public HttpRequest(int timeOut, int maxConcurrentRequest, final String username, final String password) {
        dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(maxConcurrentRequest);

        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(log::v);
        // At level NONE the interceptor logs nothing; a higher level would send request and
        // response lines to log.v.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The socket factory comes from a default TLS context wrapped in Tls12SocketFactory, and
        // OkHttp gets the platform trust manager alongside it to check server certificates.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(logging)
            .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .sslSocketFactory(new Tls12SocketFactory(getSSLSocketFactory()), getTrustManager())
            .readTimeout(timeOut, TimeUnit.MILLISECONDS)
            .writeTimeout(timeOut, TimeUnit.MILLISECONDS);

        if (username != null && password != null) {
            // The authenticator runs only after the server answers 401, so the first attempt
            // carries no Authorization header and the retry carries the Basic credential.
            builder.authenticator((route, response) -> {
                final String credential = Credentials.basic(username, password);
                return response.request().newBuilder()
                        .header("Authorization", credential)
                        .build();
            });
        }

        client = builder.build();
    }

    /**
     * No authenticator is installed, so a 401 reply reaches the callback as a failure.
     */
    public HttpRequest(int timeOut, int maxConcurrentRequest) {
        this(timeOut, maxConcurrentRequest, null, null);
    }

    /**
     * Gives 10-second timeouts and at most 16 concurrent asynchronous calls.
     */
    public HttpRequest() {
        this(DEFAULT_TIMEOUT, DEFAULT_MAX_CONCURRENT_REQUEST);
    }

    private JsonRequestBody buildRequestBody(final String json) {
        return new JsonRequestBody(json);
    }

    private HttpUrl buildUrl(String host, int port, String path, Map<String, Object> params) {
        final Uri uri = Uri.parse(host);
        host = uri.getHost() != null ? uri.getHost() : host;
        final String scheme = uri.getScheme() != null ? uri.getScheme() : "http";
        // One leading slash is dropped so the first segment is not empty: "/api/v1" gives the
        // segments api and v1.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        final HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder();
        // The builder accepts only http or https as the scheme and ports 1 to 65535; any other
        // value throws IllegalArgumentException.
        httpUrlBuilder.host(host)
            .scheme(scheme)
            .port(port)
            .addPathSegments(path);

        // Each value goes through toString, so a null value throws NullPointerException; the
        // builder percent-encodes keys and values.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
            }
        }

        return httpUrlBuilder.build();
    }

    /**
     * Reads the whole body into memory, which also closes it. The header multimap keeps repeated
     * headers as lists under lower-cased names.
     */
    private HttpResponse buildResponse(final Response response) throws IOException {
        final Map<String, List<String>> headers = response.headers() != null ? response.headers().toMultimap() : null;
        if (response.body() != null) {
            final byte[] bodyBytes = response.body().bytes();
            final String body = new String(bodyBytes, DEFAULT_CHARSET);
            return new HttpResponse(response.code(), headers, body);
        } else {
            return new HttpResponse(response.code(), headers, null);
        }
    }

    private okhttp3.Request buildRequest(String method, String host, int port, String path, Map<String, Object> params, Map<String, String> headers, String json) {
        // Turns the parts into one URL string and then uses the string overload, so both kinds of
        // call follow the same header and body rules.
        return buildRequest(method, buildUrl(host, port, path, params).toString(), headers, json);
    }

    private okhttp3.Request buildRequest(final String method, final String url, Map<String, String> headers, final String json) {
        // OkHttp would also refuse a body on GET; this check fails first with a clear message.
        if (method.equals("GET") && json != null) {
            throw new IllegalArgumentException("Could not send GET request with body, this is forbidden by okhttp3.");
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry: headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // addHeader appends, so an Accept or Connection header from the caller is sent next to
        // these rather than replacing them.
        builder.addHeader("Accept", "*/*");
        builder.addHeader("Connection", "keep-alive");
        if (json != null) {
            // JSON is sent as application/json with an exact length, whatever the method.
            builder.method(method, buildRequestBody(json));
        } else {
            if (method.equals("POST")) {
                // POST requires a body, so an empty one is sent
                builder.method(method, new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        // Without a content type no Content-Type header is sent; contentLength is
                        // left at its default of -1, so OkHttp sends this empty body chunked.
                        return null;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) {

                    }
                });
            } else {
                // A null body is allowed for methods such as GET or DELETE; PUT or PATCH with null
                // json makes OkHttp throw IllegalArgumentException here.
                builder.method(method, null);
            }
        }
        return builder.build();
    }

    /**
     * Queues the call on the dispatcher and returns at once; nothing is returned, so clear is the
     * only way to stop the call.
     */
    private void enqueueRequest(final okhttp3.Request request, final Callback callback) throws IllegalStateException {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // With a null callback the request still runs, but its outcome is dropped.
                if (callback != null) {
                    callback.onFail(new RequestException(e));
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (callback != null) {
                    try {
                        // The body is read before the code is checked, so both success and failure
                        // carry the full HttpResponse.
                        final HttpResponse httpResponse = buildResponse(response);
                        // Only codes 200 to 299 count as success; a 404 reaches onFail with the
                        // message "Response code: 404" and the HttpResponse attached.
                        if (response.code() >= 200 && response.code() < 300) {
                            callback.onSuccess(httpResponse);
                        } else {
                            final String errorBody = response.body() == null ? "" : response.body().toString();
                            log.w("response: ", errorBody);
                            callback.onFail(new RequestException("Response code: " + response.code(), httpResponse));
                        }
                    } catch (IOException e) {
                        // An IOException here means the headers arrived but the body could not be
                        // read.
                        log.w("Error while trying read response body, url: ", call.request().url());
                        callback.onFail(new RequestException(e));
                    } catch (Exception e) {
                        // Exceptions thrown by the callback are reported as failures
                        log.e("Uncaught exception while onSuccess being called, url: ", call.request().url());
                        callback.onFail(new RequestException(e));
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as enqueueRequest but returns the Call, so the caller can cancel this
     * one call without clearing all of them.
     */
    private Call enqueueRequestReturnCall(final okhttp3.Request request, final Callback callback) throws IllegalStateException {

        final Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback != null) {
                    callback.onFail(new RequestException(e));
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (callback != null) {
                    try {
                        final HttpResponse httpResponse = buildResponse(response);
                        // isSuccessful covers the same 200 to 299 range as enqueueRequest.
                        if (response.isSuccessful()) {
                            callback.onSuccess(httpResponse);
                        } else {
                            final String errorBody = response.body() == null ? "" : response.body().toString();
                            log.w("response: ", errorBody);
                            log.w("response: ", httpResponse.body);
                            callback.onFail(new RequestException("Response code: " + response.code(), httpResponse));
                        }
                    } catch (IOException e) {
                        log.w("Error while trying read response body, url: ", call.request().url());
                        callback.onFail(new RequestException(e));
                    } catch (Exception e) {
                        // Exceptions thrown by the callback are reported as failures
                        log.e("Uncaught exception while onSuccess being called, url: ", call.request().url());
                        callback.onFail(new RequestException(e));
                    }
                }
            }
        });
        // Returned right after queueing, so the reply may arrive before the caller has stored the
        // Call.
        return call;
    }

    /**
     * Cancels every queued and running call of this instance, and each one's callback then gets
     * onFail with an IOException. The client stays usable for new requests.
     */
    public void clear() {
        log.i("clear");
        dispatcher.cancelAll();
    }

    /**
     * Blocks until the whole body is read, so Android forbids calling it on the main thread. Every
     * status code is returned as a reply; only transport and body-read errors throw.
     */
    public HttpResponse request(final String method, final String host, final int port, final String path,
        final Map<String, Object> params, final String json) throws IOException {
        log.v("requestAsync", ", url: ", host, ":", port, path);
        final okhttp3.Request request = buildRequest(method, host, port, path, params, null, json);
        final Response response = client.newCall(request).execute();

        return buildResponse(response);
    }

    public void requestAsync(final String url, final Callback callback) {
        log.v("requestAsync", ", url: ", url);
        // Sends GET with no body and no extra headers.
        requestAsync( "GET", url, null, callback);
    }

    public void requestAsync(final String method, final String url, final String json, final Callback callback) {
        log.v("requestAsync", ", url: ", url);
        final okhttp3.Request request = buildRequest(method, url, null, json);
        enqueueRequest(request, callback);
    }

    public void requestAsync(final String method, final String url, final String json, HashMap<String, String> headers, final Callback callback) {
        log.v("requestAsync", ", url: ", url);
        final okhttp3.Request request = buildRequest(method, url, headers, json);
        enqueueRequest(request, callback);
    }

    public void requestAsync(final String method, final String host, final int port, final String path,
                             final Map<String, Object> params, final String json, final Callback callback) {
        log.v("requestAsync", ", url: ", host, ":", port, path);
        final okhttp3.Request request = buildRequest(method, host, port, path, params, null, json);
        enqueueRequest(request, callback);
    }

    /**
     * The only overload that takes both URL parts and headers; Request.request and Request.get
     * with headers both go through it.
     */
    public void requestAsync(final String method, final String host, final int port, final String path,
                             final Map<String, Object> params, final Map<String, String> headers, final String json, final Callback callback) {
        final okhttp3.Request request = buildRequest(method, host, port, path, params, headers, json);
        enqueueRequest(request, callback);
    }

    public Call requestFilesAsync(final String method, final String url, final File file, final HashMap<String, String> params, HashMap <String, String> headers, final Callback callback, FileProgressRequestBody.ProgressListener listener) {
        log.v("requestFilesAsync", ", url: ", url);
        // The file's media type is the Content-Type header when one is given, otherwise video/mp4;
        // listener receives the upload progress.
        FileProgressRequestBody fileBody = new FileProgressRequestBody(file, headers == null || headers.get("Content-Type") == null ? "video/mp4" : headers.get("Content-Type"), listener);

        final MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        RequestBody requestBody = fileBody;

        // Only a non-empty params map turns the upload into a multipart form: the text fields come
        // first, then the file as the part "file", named after the file.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry: params.entrySet()) {
                requestBodyBuilder.addFormDataPart(entry.getKey().toString(), entry.getValue().toString());
            }
            requestBody = requestBodyBuilder.setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), fileBody).build();
        }


        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry: headers.entrySet()) {
                builder.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }



        // With params, the form (params and the file as its "file" part) is sent with the given
        // method; without, the file body alone. Headers were added before this, including
        // Content-Type if supplied.
        okhttp3.Request finalRequest = builder
                .url(url)
                .method(method, requestBody)
                .build();


        log.i("headers : " + finalRequest.headers());
        return enqueueRequestReturnCall(finalRequest, callback);
    }

    /** The platform's default trust manager, the one an SSLContext initialised with null uses. */
    private static X509TrustManager getTrustManager() {
        try {
            // With a null KeyStore the factory loads the system's trusted certificates, and the
            // first manager it returns is used as the X509 one.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked, so the constructor fails rather than building a client.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null key and trust managers make the context use the platform defaults, the same roots as
     * getTrustManager. If the context cannot be built, the stack trace is printed and null is
     * returned.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }
}
