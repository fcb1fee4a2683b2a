/*
 * Forwards a caller-described HTTP request asynchronously through the shared HttpRequest and
 * reports back only the code and message of the reply, along with the caller's identifyCode. Path,
 * body and headers pass through as given, so no token header is added here.
 */
package com.zalmezo.vilin.request;

import com.google.gson.Gson;
import com.zalmezo.utility.request.HttpRequest;
import com.zalmezo.utility.request.HttpResponse;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.Data;

import java.util.HashMap;

public class ThroughRequest extends Request {

    public void doThroughRequest(String method, String throughPath, String throughBody,
                                 HashMap<String, String> throughHeaders, final String identifyCode, final DataReceive dataReceive) {
        // Only the exact string GET is kept; any other value, including lowercase get or null, is
        // sent as POST.
        String tempMethod = "GET".equals(method) ? "GET" : "POST";
        getHttpRequest().requestAsync(tempMethod, throughPath, throughBody, throughHeaders, new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpResponse response) {
                String responseBody = response == null ? "" : response.body;
                log.i("doThroughRequest  response: " + responseBody);
                Gson gson = new Gson();
                Data data = gson.fromJson(responseBody, Data.class);
                if (dataReceive != null) {
                    // identifyCode is handed back unchanged so the caller can tell which request
                    // this reply belongs to.
                    dataReceive.onReceiveData(data.getCode(), data.getMsg(), identifyCode);
                }
            }

            @Override
            public void onFail(RequestException e) {
                Data data = new Data();
                // Failures are reported as code 8001 with whatever message a new Data holds.
                data.setCode(8001);
                if (dataReceive != null) {
                    dataReceive.onReceiveData(data.getCode(), data.getMsg(), identifyCode);
                }
            }
        });
    }

    public interface DataReceive {
        void onReceiveData(int code, String msg, String identifyCode);
    }
}
