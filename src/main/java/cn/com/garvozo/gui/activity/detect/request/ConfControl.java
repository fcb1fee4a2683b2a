/*
 * Reads the registration state of conference control from the local service with an empty-body
 * GET. The reply's single status object is parsed into Response, where isSuccess and getStatus
 * read it.
 */
package cn.com.garvozo.gui.activity.detect.request;

import android.text.TextUtils;

/**
 * <h2>会控状态获取接口</h2>
 * 获取会控的注册状态。
 */
public class ConfControl extends AbsObjRequest<ConfControl.Response> {
    public ConfControl(com.android.volley.Response.Listener<Response> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        super(Method.GET, "http://127.0.0.1:8080/api/v1/conference_ctrl/status/get/", "", listener, errorListener);
    }

    public static class Response {
        int code;
        V v;
        public static final String STATE_Processing = "Processing";
        public static final String STATE_Unregistered = "Unregistered";
        public static final String STATE_Registered = "Registered";
        public static final String STATE_RegistrationFailed = "RegistrationFailed";

        /**
         * True only when status is exactly Registered. Processing, RegistrationFailed, a missing
         * object and any other text all give false.
         */
        public boolean isSuccess() {
            return v != null && TextUtils.equals(STATE_Registered, v.status);
        }

        public String getStatus() {
            // A missing object reads as Unregistered, but an object without a status returns null.
            return (v == null ? STATE_Unregistered : v.status);
        }
    }


    public static class V {
        String status;
    }
}
