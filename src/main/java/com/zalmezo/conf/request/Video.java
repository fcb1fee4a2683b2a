/*
 * Wraps the video, presentation, screenshot, camera and output-format endpoints as calls that
 * report only through a callback. Each call pairs a fixed path with a reply handler built for the
 * result shape it expects. Reads use get. Writes mostly use post, with either a gson-serialized
 * list or a one-key JSON map as the body. Every call but one decodes its reply through a shared
 * builder, into no data, a JSON object list, a Codec list, or one value picked from the reply's
 * "v" object by an inline Converter. The dual-presentation status call parses the body itself and
 * delivers its results through defaultHandler.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmezo.conf.converter.Converter;
import com.zalmezo.conf.data.Codec;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.HttpRequest;
import com.zalmezo.utility.request.HttpResponse;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

/**
 * Declares no instance fields, and every method returns void, so callers learn the outcome only
 * through the callback they pass in.
 */
public class Video extends RequestGroup {
    public static final String GET_SOURCE_INFO = "/api/v1/video/source/in/info/";
    public static final String GET_MAIN_SOURCE = "/api/v1/video/in/channel/main/source/get/";
    public static final String GET_OUTPUT_FORMAT = "/api/v1/outputFormat/get/0/";
    public static final String SET_MAIN_SOURCE = "/api/v1/video/in/channel/main/source/switch/";
    public static final String GET_CAP = "/api/v1/preferences/codecs/video/get/0/";
    public static final String SET_CAP = "/api/v1/preferences/codecs/video/set/";
    public static final String RESET_CAP = "/api/v1/preferences/codecs/video/reset/";
    public static final String GET_VISCA = "/api/v1/camera/visca/net/get/0/";
    public static final String SET_VISCA = "/api/v1/camera/visca/net/set/";
    public static final String RESET_VISCA = "/api/v1/camera/visca/net/reset/";
    public static final String GET_SCREENSHOT = "/api/v1/screenshot/get/0/";
    public static final String SET_SCREENSHOT = "/api/v1/screenshot/set/";
    public static final String RESET_SCREENSHOT = "/api/v1/screenshot/reset/";
    public static final String RESET_OUTPUT_FORMAT = "/api/v1/outputFormat/reset/";
    public static final String SET_OUTPUT_FORMAT = "/api/v1/outputFormat/set/";

    public static final String REFRESH = "/api/v1/Video/EncForceIFrame/0/";

    public static final String SCREENSHOT = "/api/v1/screenshot/capture/";

    public static final String GET_RECORD_STATUS_NEAR = "/api/v1/record/statusnear/get/";

    public static final String START_SEND_SECOND = "/api/v1/presentation/open/";
    public static final String STOP_SEND_SECOND = "/api/v1/presentation/close/";
    public static final String START_PREVIEW_SECOND = "/api/v1/layout/start-presentation-preview/";
    public static final String STOP_PREVIEW_SECOND = "/api/v1/layout/stop-presentation-preview/";
    public static final String GET_PREVIEW_STATUS = "/api/v1/layout/get-presentation-preview-status/";
    public static final String SWITCH_DISPLAY_MODE = "/api/v1/displaymode/set/";
    public static final String DUL_PRESENTATION_STATUS = "/api/v1/call/presentation/status/";

    /**
     * Takes the nested Edit.Callback, which adds nothing to CallbackNoData, so the caller only
     * learns success or failure; the request carries no parameters.
     */
    public void switchDisplayMode(final Edit.Callback callback) {
        get(SWITCH_DISPLAY_MODE, null, buildCallbackForNoData(SWITCH_DISPLAY_MODE, callback));
    }

    public void startSendSecond(Request.Req.CallbackNoData callback) {
        get(START_SEND_SECOND, null, buildCallbackForNoData(START_SEND_SECOND, callback));
    }

    public void stopSendSecond(Request.Req.CallbackNoData callback) {
        get(STOP_SEND_SECOND, null, buildCallbackForNoData(STOP_SEND_SECOND, callback));
    }

    public void startPreviewSecond(Request.Req.CallbackNoData callback) {
        get(START_PREVIEW_SECOND, null, buildCallbackForNoData(START_PREVIEW_SECOND, callback));
    }

    public void stopPreviewSecond(Request.Req.CallbackNoData callback) {
        get(STOP_PREVIEW_SECOND, null, buildCallbackForNoData(STOP_PREVIEW_SECOND, callback));
    }

    /**
     * Sends no parameters and turns the reply into a single Boolean through an inline converter
     * instead of a list.
     */
    public void getPreviewStatus(Request.Req.Callback<Boolean> callback) {
        get(GET_PREVIEW_STATUS, null, buildCallbackForTargetType(GET_PREVIEW_STATUS, new Converter<Boolean>() {
            @Override
            public Boolean convert(JsonObject object) {
                // Expects a reply shaped like {"v":{"enabled":true}}. If "v" or "enabled" is
                // missing, Gson's get returns null and this line throws a NullPointerException.
                return object.get("v").getAsJsonObject().get("enabled").getAsBoolean();
            }
        }, callback));
    }

    public void getOutputFormat(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_OUTPUT_FORMAT, null, buildCallbackForJsonObjectList(GET_OUTPUT_FORMAT, callback));
    }

    public void setOutputFormat(List<JsonObject> list, Request.Req.Callback<List<JsonObject>> callback) {
        // The given list becomes the request body, and the reply is decoded as a JSON object list
        // rather than a typed list.
        post(SET_OUTPUT_FORMAT, null, gson.toJson(list), buildCallbackForJsonObjectList(SET_OUTPUT_FORMAT, callback));
    }

    /**
     * Unlike the other reset calls here, this one posts the given list as a body instead of
     * issuing a bare get.
     */
    public void resetOutputFormat(List<JsonObject> list, Request.Req.Callback<List<JsonObject>> callback) {
        post(RESET_OUTPUT_FORMAT, null, gson.toJson(list), buildCallbackForJsonObjectList(RESET_OUTPUT_FORMAT, callback));
    }

    public void getSourceInfo(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_SOURCE_INFO, null, buildCallbackForJsonObjectList(GET_SOURCE_INFO, callback));
    }

    public void getMainSource(Request.Req.Callback<String> callback) {
        get(GET_MAIN_SOURCE, null, buildCallbackForTargetType(GET_MAIN_SOURCE, new Converter<String>() {
            @Override
            public String convert(JsonObject object) {
                // Returns the string stored under v.channel_main; for example,
                // {"v":{"channel_main":"x"}} yields "x".
                return object.get("v").getAsJsonObject().get("channel_main").getAsString();
            }
        }, callback));
    }

    public void setMainSource(String mainSource, Request.Req.CallbackNoData callback) {
        // The body is the one-key JSON map {"channel_main": mainSource}, and no data is decoded
        // from the reply.
        post(SET_MAIN_SOURCE, null, buildMap("channel_main", mainSource), buildCallbackForNoData(SET_MAIN_SOURCE, callback));
    }

    /**
     * Passes Codec.class so the shared list builder can decode each element of the reply into a
     * Codec.
     */
    public void getCap(Request.Req.Callback<List<Codec>> callback) {
        get(GET_CAP, null, buildCallbackForDataList(GET_CAP, Codec.class, callback));
    }

    public void setCap(List<Codec> codecs, Request.Req.Callback<List<Codec>> callback) {
        post(SET_CAP, null, gson.toJson(codecs), buildCallbackForDataList(SET_CAP, Codec.class, callback));
    }

    /**
     * The reset is sent as a get with no body, and the reply is decoded as the resulting Codec
     * list.
     */
    public void resetCap(Request.Req.Callback<List<Codec>> callback) {
        get(RESET_CAP, null, buildCallbackForDataList(RESET_CAP, Codec.class, callback));
    }

    public void getVisca(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_VISCA, null, buildCallbackForJsonObjectList(GET_VISCA, callback));
    }

    public void setVisca(List<Codec> codecs, Request.Req.Callback<List<Codec>> callback) {
        // Posts the serialized list and decodes the reply with Codec as the element type, whereas
        // getVisca returns raw JSON objects for the same settings.
        post(SET_VISCA, null, gson.toJson(codecs), buildCallbackForDataList(SET_VISCA, Codec.class, callback));
    }

    public void resetVisca(Request.Req.Callback<List<Codec>> callback) {
        get(RESET_VISCA, null, buildCallbackForDataList(RESET_VISCA, Codec.class, callback));
    }

    public void getScreenshot(Request.Req.Callback<List<JsonObject>> callback) {
        get(GET_SCREENSHOT, null, buildCallbackForJsonObjectList(GET_SCREENSHOT, callback));
    }

    public void setScreenshot(List<Codec> codecs, Request.Req.Callback<List<Codec>> callback) {
        // Like setVisca, this serializes the Codec list as the body and decodes the reply as
        // Codecs, while getScreenshot returns raw JSON objects.
        post(SET_SCREENSHOT, null, gson.toJson(codecs), buildCallbackForDataList(SET_SCREENSHOT, Codec.class, callback));
    }

    public void resetScreenshot(Request.Req.Callback<List<Codec>> callback) {
        get(RESET_SCREENSHOT, null, buildCallbackForDataList(RESET_SCREENSHOT, Codec.class, callback));
    }

    public void refresh(Request.Req.CallbackNoData callback) {
        get(REFRESH, null, buildCallbackForNoData(REFRESH, callback));
    }

    public void screenshot(Request.Req.CallbackNoData callback) {
        get(SCREENSHOT, null, buildCallbackForNoData(SCREENSHOT, callback));
    }

    public void getRecordStatusNear(final Request.Req.Callback<Boolean> callback) {
        get(GET_RECORD_STATUS_NEAR, null, buildCallbackForTargetType(GET_RECORD_STATUS_NEAR, new Converter<Boolean>() {
            @Override
            public Boolean convert(JsonObject object) {
                // Returns true only when v.status is exactly "start". Any other string, such as
                // "stop" or "Start", yields false, because equals is case-sensitive.
                return object.get("v").getAsJsonObject().get("status").getAsString().equals("start");
            }
        }, callback));
    }

    /**
     * Bypasses the shared builders and parses the reply by hand, handing the caller the whole "v"
     * object rather than a converted value.
     */
    public void getDulPresentationStatus(final Request.Req.Callback<JsonObject> callback) {
        get(DUL_PRESENTATION_STATUS, null, new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    // A null body is reported as a failure instead of being handed to the parser,
                    // and the early return skips the parse below.
                    if (response.body == null) {
                        defaultHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new RequestException("Empty response body.", response));
                            }
                        });
                        return;
                    }
                    // Parsing happens before anything is posted. Malformed JSON, a non-object root
                    // or a missing "v" therefore throws here and is routed to the catch block.
                    final JsonObject v = JsonParser.parseString(response.body).getAsJsonObject().get("v").getAsJsonObject();
                    // The success result is queued onto defaultHandler rather than delivered on
                    // the thread that ran onSuccess.
                    defaultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(v);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from parsing is wrapped together with the response, so the
                    // caller gets both the cause and the raw reply.
                    defaultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new RequestException(e, response));
                        }
                    });
                }
            }

            @Override
            public void onFail(RequestException exception) {
                // Transport failures are forwarded straight to the callback, not queued onto
                // defaultHandler, so they arrive on whichever thread HttpRequest calls onFail.
                callback.onFail(exception);
            }
        });
    }

    public static class Edit {
        /**
         * Adds no methods and only names the callback type that switchDisplayMode accepts.
         */
        public interface Callback extends com.zalmezo.utility.request.Request.Req.CallbackNoData {
        }
    }

}
