// Stand-in for com.zhy okhttputils' PostFormBuilder: a form POST (no fields are added by the app).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private String url;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        // Always an empty form, unlike okhttputils' builder, which adds params.
        return new RequestCall(new Request.Builder().url(url).post(new FormBody.Builder().build()).build());
    }
}
