/*
 * Sends call-control requests. Dial, answer, reject, hangup and DTMF each post a small JsonObject
 * built by a protected helper, and their replies go to a no-data Callback. Hangup-all, the active
 * call list and the call preference list are read with bodyless GETs.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonObject;
import com.zalmezo.conf.data.CallListData;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

import java.util.List;

public class Call extends RequestGroup {

    public static final String DIAL = "/api/v1/call/dial/";
    public static final String ANSWER = "/api/v1/call/answer/";
    public static final String REJECT = "/api/v1/call/reject/";
    public static final String HANGUP = "/api/v1/call/hangup/";
    public static final String HANGUP_ALL = "/api/v1/call/hangupall/";
    public static final String DTMF = "/api/v1/call/senddtmf/";
    /**
     * A rate value for dial callers; whatever rate is passed is written into the body unchanged.
     */
    public static final int RATE_DEFAULT = 0;
    /**
     * Values for the "audio" and "video" fields of a dial body. DEFAULT (sendrecv) replaces a null
     * or empty option.
     */
    public static class AVOption {
        public static final String NO = "inactive";
        public static final String RECEIVE = "recvonly";
        public static final String SEND = "sendonly";
        public static final String SEND_RECEIVE = "sendrecv";
        public static final String DEFAULT = SEND_RECEIVE;
    }

    /**
     * Unlike most paths in this class, this one has no trailing slash.
     */
    public static final String CALLING_List = "/api/v1/call/list/get/0";

    /**
     * For example, buildDialBody("x", 0, null, "recvonly") produces audio "sendrecv" and video
     * "recvonly". Rate is written as a number with no range check.
     */
    protected JsonObject buildDialBody(String url, int rate, String audioOption, String videoOption) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", url);
        jsonObject.addProperty("rate", rate);
        audioOption = audioOption == null || audioOption.isEmpty() ? AVOption.DEFAULT : audioOption;
        videoOption = videoOption == null || videoOption.isEmpty() ? AVOption.DEFAULT : videoOption;
        jsonObject.addProperty("audio", audioOption);
        jsonObject.addProperty("video", videoOption);
        return jsonObject;
    }
    /**
     * Builds the same body as buildDialBody plus an integer "CallType" field, which is written
     * exactly as given.
     */
    protected JsonObject buildTypeDialBody(String url, int rate, String audioOption, String videoOption,int CallKind) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", url);
        jsonObject.addProperty("rate", rate);
        audioOption = audioOption == null || audioOption.isEmpty() ? AVOption.DEFAULT : audioOption;
        videoOption = videoOption == null || videoOption.isEmpty() ? AVOption.DEFAULT : videoOption;
        jsonObject.addProperty("audio", audioOption);
        jsonObject.addProperty("video", videoOption);
        jsonObject.addProperty("CallType", CallKind);
        return jsonObject;
    }
    /**
     * Shared by answer, reject and hangup, which differ only in the path they post to.
     */
    protected JsonObject buildCallIdBody(String callId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", callId);
        return jsonObject;
    }

    protected JsonObject buildDtmfBody(String key) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("key", key);
        return jsonObject;
    }


    public interface Callback extends Request.Req.CallbackNoData {
    }

    public void dial(String url, int rate, String audioOption, String videoOption, final Callback callback) {
        post(DIAL, null, buildDialBody(url, rate, audioOption, videoOption), buildCallbackForNoData(DIAL, callback));
    }
    public void typeDial(String url, int rate, String audioOption, String videoOption  ,int CallType,final Callback callback) {
        post(DIAL, null, buildTypeDialBody(url, rate, audioOption, videoOption,CallType), buildCallbackForNoData(DIAL, callback));
    }

    public void answer(String callId, final Callback callback) {
        post(ANSWER, null, buildCallIdBody(callId), buildCallbackForNoData(ANSWER, callback));
    }
    /**
     * Starts from the call-id body and sets video to "inactive", the AVOption.NO value; no audio
     * field is added.
     */
    public void answerAudio(String callId, final Callback callback) {
        JsonObject callIdBody = buildCallIdBody(callId);
        callIdBody.addProperty("video", "inactive");
        post(ANSWER, null, callIdBody, buildCallbackForNoData(ANSWER, callback));
    }

    public void reject(String callId, Callback callback) {
        post(REJECT, null, buildCallIdBody(callId), buildCallbackForNoData(REJECT, callback));
    }

    public void hangup(String callId, Callback callback) {
        post(HANGUP, null, buildCallIdBody(callId), buildCallbackForNoData(HANGUP, callback));
    }

    /**
     * A bodyless GET, so no call id is needed.
     */
    public void hangupAll(Callback callback) {
        get(HANGUP_ALL, null, buildCallbackForNoData(HANGUP_ALL, callback));
    }

    public void sendDtmf(String key, Callback callback) {
        post(DTMF, null, buildDtmfBody(key), buildCallbackForNoData(DTMF, callback));
    }


    /* Get */

    public static class Get {
        public interface Callback extends Request.Req.Callback<List<CallListData>> {
        }
    }

    /**
     * Uses the four-argument get overload with two nulls; reply items are parsed into
     * CallListData.
     */
    public void getCallingList(final Get.Callback callback) {
        get(CALLING_List, null, null, buildCallbackForDataList(CALLING_List, CallListData.class, callback));
    }

    public static final String CALL_CHOICE_INFO = "/api/v1/preferences/call/get/0/";

    /**
     * Reads the same preferences path as CallConfig.GET, with a trailing slash added, but delivers
     * the data as a list of JsonObjects rather than a JsonArray.
     */
    public void getCallChoiceInfo(final Request.Req.Callback<List<JsonObject>> callback) {
        get(CALL_CHOICE_INFO, null, null, buildCallbackForJsonObjectList(CALL_CHOICE_INFO, callback));
    }
}
