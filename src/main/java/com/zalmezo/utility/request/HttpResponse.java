/*
 * Holds one finished HTTP response as three final fields set once by the constructor; the header
 * map is stored as given, each header name mapping to all its values.
 */
package com.zalmezo.utility.request;

import java.util.List;
import java.util.Map;

/**
 * Status code, headers and the whole body text of one HTTP response.
 */
public class HttpResponse {
    public final int code;
    public final Map<String, List<String>> headers;
    public final String body;

    public HttpResponse(int code, Map<String, List<String>> headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
