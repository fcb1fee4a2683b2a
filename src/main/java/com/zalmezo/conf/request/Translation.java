/*
 * Fetches a language table as raw text from a local resource server, building the path from the
 * locale. The body string is passed to the callback without parsing. Locale holds the supported
 * locale path segments.
 */
package com.zalmezo.conf.request;

import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.HttpRequest;
import com.zalmezo.utility.request.HttpResponse;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

/**
 * 名称：Translation
 * 描述：Translation 相关
 */
public class Translation extends RequestGroup {
    public static final String HOST = "http://localhost";
    public static final int PORT = 88;
    public static final String PATH = "/resources/";

    /**
     * 获取语言表
     */
    public void get(String locale, final Request.Req.Callback<String> callback) {
        // Skips the inherited helpers and calls httpRequest directly with this class's own host
        // and port. For example, Locale.CN gives /resources/zh/CN/strings.json.
        httpRequest.requestAsync("GET", HOST, PORT, PATH + locale + "/strings.json", null, null, new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // Nothing is posted to defaultHandler here, and the body is passed on as it is,
                // including null.
                callback.onSuccess(response.body);
            }

            @Override
            public void onFail(RequestException e) {
                callback.onFail(e);
            }
        });
    }

    /**
     * 名称：Locale
     * 描述：支持的语言列表
     */
    public static class Locale {
        /**
         * Each value is a language segment and a region segment joined by a slash, and it is
         * placed directly into the resource path.
         */
        public static final String US = "en/US";
        public static final String CN = "zh/CN";
        public static final String TW = "zh/TW";
        public static final String FR = "fr/FR";
        public static final String JP = "jp/JP";
        public static final String RU = "ru/RU";
        public static final String PO = "po/PO";
    }
}
