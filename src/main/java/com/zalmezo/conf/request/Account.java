/*
 * Wraps the account HTTP endpoints. Each public method pairs a fixed path with a request body and
 * a callback wrapper from the inherited RequestGroup helpers, then hands all three to the
 * inherited get or post. Account records are serialized whole with the inherited gson, and
 * filtered account lookups post an "acc_type" object. Registration modes and enable flags come
 * back through inline converters that pull a single value out of the reply's "v" field.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonObject;
import com.zalmezo.conf.converter.Converter;
import com.zalmezo.conf.data.AccountData;
import com.zalmezo.conf.data.RegisterData;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

import java.util.List;

public class Account extends RequestGroup {

    /**
     * The whole AccountData is turned into the JSON body by the inherited gson; add and edit both
     * send this same shape.
     */
    protected String buildBody(AccountData data) {
        return gson.toJson(data);
    }

    /**
     * Produces {"acc_type": type}. getSip and getH323 post it to the same GET path that get()
     * calls with no body, so this body is the only thing that narrows the list.
     */
    protected JsonObject buildTypeBody(String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("acc_type", type);
        return jsonObject;
    }

    /* Edit */

    public static final String ADD = "/api/v1/account/add/";
    public static final String EDIT = "/api/v1/account/edit/";

    public static class Edit {
        public interface Callback extends Request.Req.CallbackNoData {
        }
    }

    /**
     * When callback is null no wrapper is built and post receives null; edit, by contrast, always
     * builds a wrapper.
     */
    public void add(AccountData data, Edit.Callback callback) {
        post(ADD, null, buildBody(data), callback == null ? null : buildCallbackForNoData(ADD, callback));
    }

    public void edit(AccountData data, final Edit.Callback callback) {
        post(EDIT, null, buildBody(data), buildCallbackForNoData(EDIT, callback));
    }

    /* Get */

    public static final String GET = "/api/v1/account/get/";

    public static class Get {
        public interface Callback extends Request.Req.Callback<List<AccountData>> {
        }
    }

    /**
     * Sent as a GET with no type body; each reply item is parsed into AccountData.
     */
    public void get(final Get.Callback callback) {
        get(GET, null, buildCallbackForDataList(GET, AccountData.class, callback));
    }

    public void getSip(final Get.Callback callback) {
        post(GET, null, buildTypeBody("sip"), buildCallbackForDataList(GET, AccountData.class, callback));
    }

    public void getH323(final Get.Callback callback) {
        post(GET, null, buildTypeBody("h323"), buildCallbackForDataList(GET, AccountData.class, callback));
    }



    /**
     * All three status paths decode into RegisterData through buildCallbackForData.
     */
    public static final String SIP_STATUS = "/api/v1/account/sip/status/get/";
    public static final String GK_STATUS = "/api/v1/account/gk/status/get/";
    public static final String VILIN_STATUS = "/api/v1/account/cloudvideo/status/get/";


    public void getSipStatus(final Request.Req.Callback<RegisterData> callback) {
        get(SIP_STATUS, null, buildCallbackForData(SIP_STATUS, RegisterData.class, callback));
    }

    public void getGkStatus(final Request.Req.Callback<RegisterData> callback) {
        get(GK_STATUS, null, buildCallbackForData(GK_STATUS, RegisterData.class, callback));
    }

    public void getVilinStatus(final Request.Req.Callback<RegisterData> callback) {
        get(VILIN_STATUS, null, buildCallbackForData(VILIN_STATUS, RegisterData.class, callback));
    }

    public static final String GET_SIP_REGISTER_MODE = "/api/v1/account/sip/register/mode/get/0/";
    public static final String SET_SIP_REGISTER_MODE = "/api/v1/account/sip/register/mode/set/";

    public void getSipRegisterMode(Request.Req.Callback<String> callback) {
        get(GET_SIP_REGISTER_MODE, null, buildCallbackForTargetType(GET_SIP_REGISTER_MODE, new Converter<String>() {
            @Override
            public String convert(JsonObject data) {
                // Walks data["v"][0]["v"]: the first element of the "v" array, then that element's
                // own "v" as a string. If either key is absent, Gson's get returns null and the
                // chain throws NullPointerException inside the converter.
                return data.get("v").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString();
            }
        }, callback));
    }

    /**
     * The body is an array built from a single "sip-mode" key/value pair and converted to a string
     * before posting.
     */
    public void setSipRegisterMode(String mode, final Request.Req.CallbackNoData callback) {
        post(SET_SIP_REGISTER_MODE, null, buildArray(buildKV("sip-mode", mode)).toString(), buildCallbackForNoData(SET_SIP_REGISTER_MODE, callback));
    }


    public static final String GET_GK_REGISTER_MODE = "/api/v1/account/gk/register/mode/get/0/";
    public static final String SET_GK_REGISTER_MODE = "/api/v1/account/gk/register/mode/set/";
    public static final String RESET_GK_REGISTER_MODE = "/api/v1/account/gk/register/mode/reset/";

    public void getGkRegisterMode(Request.Req.Callback<String> callback) {
        get(GET_GK_REGISTER_MODE, null, buildCallbackForTargetType(GET_GK_REGISTER_MODE, new Converter<String>() {
            @Override
            public String convert(JsonObject data) {
                // Relies on the inherited getFirstElementInV for the element, then reads that
                // element's "v" as a string.
                return getFirstElementInV(data).get("v").getAsString();
            }
        }, callback));
    }

    public void setGkRegisterMode(String mode, Request.Req.CallbackNoData callback) {
        post(SET_GK_REGISTER_MODE, null, buildArray(buildKV("gk-mode", mode)).toString(), buildCallbackForNoData(SET_GK_REGISTER_MODE, callback));
    }

    /**
     * The reset is a bodyless GET, unlike the POST setter for the same mode.
     */
    public void resetGkRegisterMode(Request.Req.CallbackNoData callback) {
        get(RESET_GK_REGISTER_MODE, null, buildCallbackForNoData(RESET_GK_REGISTER_MODE, callback));
    }



    public static final String SET_SIP_ENABLE = "/api/v1/preferences/sipenable/set/";
    public static final String GET_SIP_ENABLE = "/api/v1/preferences/sipenable/get/0/";

    public void getSipEnable(Request.Req.Callback<Boolean> callback) {
        get(GET_SIP_ENABLE, null, buildCallbackForTargetType(GET_SIP_ENABLE, new Converter<Boolean>() {
            @Override
            public Boolean convert(JsonObject data) {
                // Gson's getAsBoolean also parses a string primitive, so both true and "true" in
                // "v" yield true.
                return getFirstElementInV(data).get("v").getAsBoolean();
            }
        }, callback));
    }

    /**
     * The body comes from buildMap with the key "enable-sip"; setH323Enable does the same with
     * "enable-h323".
     */
    public void setSipEnable(boolean enable, Request.Req.CallbackNoData callback) {
        post(SET_SIP_ENABLE, null, buildMap("enable-sip", enable), buildCallbackForNoData(SET_SIP_ENABLE, callback));
    }

    public static final String SET_H323_ENABLE = "/api/v1/preferences/h323enable/set/";
    public static final String GET_H323_ENABLE = "/api/v1/preferences/h323enable/get/0/";

    public void getH323Enable(Request.Req.Callback<Boolean> callback) {
        get(GET_H323_ENABLE, null, buildCallbackForTargetType(GET_H323_ENABLE, new Converter<Boolean>() {
            @Override
            public Boolean convert(JsonObject data) {
                return getFirstElementInV(data).get("v").getAsBoolean();
            }
        }, callback));
    }

    public void setH323Enable(boolean enable, Request.Req.CallbackNoData callback) {
        post(SET_H323_ENABLE, null, buildMap("enable-h323", enable), buildCallbackForNoData(SET_H323_ENABLE, callback));
    }
}
