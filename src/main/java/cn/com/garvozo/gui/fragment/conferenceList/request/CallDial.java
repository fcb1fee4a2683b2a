/*
 * Volley request that POSTs a caller-built body to a fixed dial endpoint and delivers the parsed
 * CallDial.Response to the listener. Response keeps only the numeric code, where 0 means success.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import com.android.volley.Request;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;

/**
 *   SUCCESS = 0, //< 成功
 *         INVALID_PARAMETER = 4, //< 参数错误
 *
 */
public class CallDial extends AbsObjRequest<CallDial.Response> {


    public CallDial(String requestBody, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.POST, "http://127.0.0.1:8080/api/v1/call/dial/", requestBody, listener, errorListener);
    }

    public static class Response{
        int code;

        public boolean isSuccess() {
            return code==0;
        }


        public String getMsg(){
            // Turns the code into localized text through MyApp.getString. Every code other than 0
            // and 4 falls back to the unknown-error text.
            switch (code){
                case 4:
                    return MyApp.getString("Parameter is invalid");
                case 0:
                    return MyApp.getString("Call success");
                default:
                    return MyApp.getString("Unknown error");
            }
        }
    }
}
