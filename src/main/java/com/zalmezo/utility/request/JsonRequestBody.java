/*
 * Encodes a JSON string, or a Gson JsonObject's text, to bytes once at construction and writes
 * those bytes as application/json. The static charset is read in each constructor, so changing it
 * affects only bodies built afterwards.
 */
package com.zalmezo.utility.request;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

class JsonRequestBody extends RequestBody {

    public static Charset charset = Charset.defaultCharset();
    private final String jsonStr;
    private final byte[] jsonBytes;

    JsonRequestBody(JsonObject jsonObject) {
        this.jsonStr = jsonObject.toString();
        this.jsonBytes = jsonStr.getBytes(charset);
    }

    JsonRequestBody(String json) {
        this.jsonStr = json;
        this.jsonBytes = jsonStr.getBytes(charset);
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json");
    }

    @Override
    public long contentLength() throws IOException {
        // A known length lets OkHttp send Content-Length instead of chunked encoding.
        return jsonBytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(jsonBytes);
    }

}
