/*
 * Supplies the connection settings shared by the Ralvelin request subclasses: host and port are
 * read from RalvelinConfig on every call, while one static Gson, HttpRequest and main-looper
 * Handler serve all instances. checkResponseBody accepts every response body, and
 * getErrorMessageFromBody always gives an empty message.
 */
package com.zalmezo.ralvelin.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmezo.ralvelin.RalvelinConfig;
import com.zalmezo.utility.request.HttpRequest;
import com.zalmezo.utility.request.Request;

public class Base extends Request {
    /**
     * secretId and secretKey are sent with getToken and are part of the string that Config.getSign
     * hashes, so both must match what the server holds.
     */
    protected static final String secretId = "YOUR_SECRET_ID";
    protected static final String secretKey = "YOUR_SECRET_KEY";
    protected static final Gson gson = new Gson();
    protected static final HttpRequest request = new HttpRequest(10100, 2);
    protected static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected String getHost() {
        return RalvelinConfig.getHost();
    }
    @Override
    protected int getPort() {
        return RalvelinConfig.getPort();
    }
    @Override
    protected HttpRequest getHttpRequest() {
        return request;
    }
    @Override
    public boolean checkResponseBody(JsonObject json) {
        return true;
    }
    @Override
    public String getErrorMessageFromBody(JsonObject json) {
        return "";
    }
}
