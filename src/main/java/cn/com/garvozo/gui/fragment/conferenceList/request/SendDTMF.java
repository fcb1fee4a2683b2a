/*
 * Sends a DTMF code as a POST to an HTTP service on the device's loopback address. Its Response
 * maps the returned code to a localized message: 0 means sent, 4 means invalid parameter, and
 * anything else is unknown.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;

import com.android.volley.Request;

/**
 * detector 拨号
 */
public class SendDTMF extends AbsObjRequest<SendDTMF.Response> {

    public SendDTMF(String code,
                          com.android.volley.Response.Listener<Response> listener,
                          com.android.volley.Response.ErrorListener errorListener) {
        // The code goes in the third constructor argument, which the GET requests in this package
        // fill with an empty string.
        super(Request.Method.POST, "http://127.0.0.1:8080/api/v1/call/senddtmf/",
                code,
                listener, errorListener);
    }

    public static class Response {
        int code;

        public boolean isSuccess(){
            return code == 0;
        }

        public String getMsg(){
            switch (code){
                case 0:
                    return MyApp.getString("Send success");
                case 4:
                    return MyApp.getString("Parameter is invalid");
            }
            // Codes other than 0 and 4 all fall through to the generic message.
            return MyApp.getString("Unknown error");
        }
    }
}
