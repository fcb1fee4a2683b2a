/*
 * Obtains access tokens. getToken sends the configured identity, the mobile number and the
 * password to the mixapi token endpoint. getLiveToken sends the mobile number and client
 * credentials to the live OAuth endpoint. Neither call attaches a token header.
 */
package com.zalmezo.vilin.request;

import com.google.gson.JsonObject;
import com.zalmezo.vilin.VilinConfig;
import com.zalmezo.vilin.converter.DataConverter;
import com.zalmezo.vilin.data.TokenData;
import com.zalmezo.vilin.helper.Request;

import java.util.Map;
import java.util.TreeMap;

public class Login extends Request {
    public static final String GET_LIVE_TOKEN = "/oauth2/oauth2/app";
    public static final String GET_TOKEN = "/mixapi/token";

    protected Map<String, Object> buildGetTokenParam(String userNumber, String password) {
        // A TreeMap keeps the three keys in sorted order (identity, mobile, password) whenever the
        // map is iterated.
        Map<String, Object> params = new TreeMap<>();

        params.put("identity", VilinConfig.getIdentity());
        params.put("mobile", userNumber);
        params.put("password", password);

        return params;
    }


    public void getToken(String userNumber, String password, Callback<TokenData> callback) {
        get(GET_TOKEN, buildGetTokenParam(userNumber, password), TokenData.class, callback);
    }


    public void getLiveToken(String userNumber, String clientId, String clientSecrete, Callback<TokenData> callback) {
        JsonObject params = new JsonObject();

        params.addProperty("mobile", userNumber);
        params.addProperty("clientId", clientId);
        params.addProperty("clientSecret", clientSecrete);

        request("GET", GET_LIVE_TOKEN, null, null, params, new
                DataConverter<>(TokenData.class), callback);
    }
}
