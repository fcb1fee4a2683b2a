/*
 * Sends a caller-built request through the shared HttpRequest and reports only the response's code
 * and message, tagged with the caller's identifyCode. Any method other than GET is sent as POST.
 */
package com.zalmezo.vilin.helper;

import com.google.gson.Gson;
import com.zalmezo.utility.request.HttpRequest;
import com.zalmezo.utility.request.HttpResponse;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.Data;

import java.util.HashMap;

public class ThroughRequest extends Request {

    public interface DataReceive {
        void onReceiveData(int code, String msg, String identifyCode);
    }

    public void doThroughRequest(String method, String url, String body, HashMap<String, String> header, String identifyCode, DataReceive dataReceive) {
        if (!"GET".equals(method)) {
            method = "POST";
        }
        getHttpRequest().requestAsync(method, url, body, header, new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // A null response is read as an empty body before parsing.
                String responseBody = response == null ? "" : response.body;
                log.i("doThroughRequest  response: " + responseBody);
                Gson gson = new Gson();
                Data data = gson.fromJson(responseBody, Data.class);
                // For 10403, a fixed message replaces the one the server sent.
                if (data.getCode() == 10403) {
                    data.setMessage("登录状态失效, 终端自动重新登陆中，请稍后再试");
                }

                // With no dataReceive, the response is still parsed but not reported.
                if (dataReceive != null) {
                    dataReceive.onReceiveData(data.getCode(), data.getMsg(), identifyCode);
                }

            }

            @Override
            public void onFail(RequestException exception) {
                Data data = new Data();
                // A transport failure is reported as code 8001, with whatever message a new Data
                // holds.
                data.setCode(8001);
                if (dataReceive != null) {
                    dataReceive.onReceiveData(data.getCode(), data.getMsg(), identifyCode);
                }
            }
        });

    }
}
