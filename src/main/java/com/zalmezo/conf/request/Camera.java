/*
 * Sends camera control commands (preset set, call and clear, pan-tilt, zoom, control mode and
 * control role) and reads back the preset, zoom, mode and role state. Command bodies are a JSON
 * array of key/value objects made by buildKV, turned into a string and posted. Most commands pass
 * a null callback, so their outcome is not reported. getPreset, getControlMode and getControlRole
 * parse the raw response body themselves and post their parse results to defaultHandler. The
 * nested constant classes hold the values the command methods expect.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.HttpRequest;
import com.zalmezo.utility.request.HttpResponse;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：Camera
 * 描述：控制摄像头
 */
public class Camera extends RequestGroup {
    public static final String SET_PRESET = "/api/v1/camera/preset/set/";
    /**
     * CALL_PRESET is used both as the POST path for callPreset and as the GET path getPreset
     * reads.
     */
    public static final String CALL_PRESET = "/api/v1/camera/preset/get/";
    public static final String CLEAR_PRESET = "/api/v1/camera/preset/reset/";
    public static final String ROTATE = "/api/v1/camera/ptz/set/";
    public static final String ZOOM_SET = "/api/v1/camera/zoom/set/";
    public static final String ZOOM_GET = "/api/v1/camera/zoom/get/";
    public static final String SET_CONTROL_MODE = "/api/v1/camera/controlmode/set/";
    public static final String GET_CONTROL_MODE = "/api/v1/camera/controlmode/get/";
    public static final String SET_CONTROL_ROLE = "/api/v1/camera/control/mode/set/";
    public static final String GET_CONTROL_ROLE = "/api/v1/camera/control/mode/get/";

    /**
     * 构建指定 k,v 参数的 Data
     */
    protected JsonElement buildControlArgument(String k, String v) {
        // Wraps one key/value pair in a single-element array, the one-setting form of the array
        // body these set endpoints take.
        JsonArray data = new JsonArray();
        data.add(buildKV(k, v));
        return data;
    }

    /**
     * 构建指定操作和预设位编号的 Data
     */
    protected JsonArray buildPresetArgument(String operation, int number) {
        // Two entries are sent in this order: the preset command name from PresetCommand, then the
        // preset number.
        JsonArray data = new JsonArray();
        data.add(buildKV("preset-control-cmd", operation));
        data.add(buildKV("preset-no", number));
        return data;
    }

    /**
     * 获取已设定的预设位
     */
    public void getPreset(final Request.Req.Callback<List<Integer>> callback) {
        get(CALL_PRESET, null, new HttpRequest.Callback() {
            @Override
            public void onSuccess(final HttpResponse response) {
                try {
                    // A missing body is reported as a failure instead of being parsed.
                    if (response.body == null) {
                        defaultHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new RequestException("Empty response body.", response));
                            }
                        });
                        return;
                    }
                    // The stored presets arrive as an integer bitmask at v.v. When bit j is set,
                    // preset j is stored.
                    int i = JsonParser.parseString(response.body).getAsJsonObject().get("v").getAsJsonObject().get("v").getAsInt();
                    final List<Integer> recalls = new ArrayList<>();
                    // Only bits 0 through 9 are checked, so at most ten presets, numbered 0 to 9,
                    // can be reported. For example, mask 5 (binary 101) gives [0, 2].
                    for (int j = 0; j < 10; j++) {
                        int recall = 1 << j;
                        // Masks bit j and shifts it down, which gives 1 when the bit is set and 0
                        // otherwise.
                        int result = (recall & i) >> j;
                        if (result != 0) {
                            recalls.add(j);
                        }
                    }
                    defaultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(recalls);
                        }
                    });
                } catch (Exception e) {
                    // Any parse error, such as a missing v key or a value that is not an integer,
                    // becomes a RequestException that carries the response.
                    defaultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new RequestException(e, response));
                        }
                    });
                }
            }

            @Override
            public void onFail(final RequestException e) {
                // Transport failures are also delivered through defaultHandler, so the callback
                // runs on the same thread for every outcome.
                defaultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e);
                    }
                });
            }
        });
    }


    /**
     * 设置指定编号的预设位
     */
    public void setPreset(int number) {
        // This call passes a null callback, so success or failure is not reported.
        post(SET_PRESET, null, buildPresetArgument(PresetCommand.SET, number).toString(), (HttpRequest.Callback) null);
    }

    /**
     * 设置指定编号的预设位,带 Callback
     */
    public void setPreset(int number,final Request.Req.CallbackNoData callback){
        // Sends the same body as setPreset(int), but with a no-data callback so the caller learns
        // the result.
        post(SET_PRESET, null, buildPresetArgument(PresetCommand.SET, number).toString(), buildCallbackForNoData(SET_PRESET,callback));
    }

    /**
     * 调用指定编号的预设位
     */
    public void callPreset(int number) {
        // Posts the recall command to CALL_PRESET, the same path that getPreset reads with GET.
        post(CALL_PRESET, null, buildPresetArgument(PresetCommand.CALL, number).toString(), (HttpRequest.Callback) null);
    }

    /**
     * 清除指定编号的预设位
     */
    public void clearPreset(int number) {
        post(CLEAR_PRESET, null, buildPresetArgument(PresetCommand.CLEAR, number).toString(), (HttpRequest.Callback) null);
    }

    /**
     * 转动摄像头，action 为 {@link RotateAction} 中常量值
     */
    public void rotate(String action) {
        // The action goes under the key pzt. It is sent without a callback, so a rejected action
        // is not reported.
        post(ROTATE, null, buildControlArgument("pzt", action).toString(), (HttpRequest.Callback) null);
    }

    /**
     * 缩放，action 为 {@link ZoomAction} 中常量值
     */
    public void zoom(String action) {
        post(ZOOM_SET, null, buildControlArgument("zoom-control-cmd", action).toString(), (HttpRequest.Callback) null);
    }

    /**
     * 获取缩放信息
     */
    public void zoomGet(Request.Req.Callback<List<JsonObject>> callback) {
        get(ZOOM_GET, null, buildCallbackForJsonObjectList(ZOOM_GET, callback));
    }

    /**
     * 获取摄像头工作模式，response := [v => {[k => String v=>String]}]
     */
    public void getControlMode(final Request.Req.Callback<String> callback) {
        get(GET_CONTROL_MODE, null, new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    if (response.body == null) {
                        defaultHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new RequestException("Empty response body.", response));
                            }
                        });
                        return;
                    }
                    // Only the top-level v array is taken here. The string at the first element's
                    // v is read later, when the success runnable runs on defaultHandler.
                    final JsonArray v = JsonParser.parseString(response.body).getAsJsonObject().get("v").getAsJsonArray();
                    defaultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(v.get(0).getAsJsonObject().get("v").getAsString());
                        }
                    });
                } catch (Exception e) {
                    defaultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new RequestException(e, response));
                        }
                    });
                }
            }

            @Override
            public void onFail(RequestException e) {
                // Request failures go straight to the callback here, without passing through
                // defaultHandler.
                callback.onFail(e);
            }
        });
    }

    /**
     * 设置摄像头的工作模式，模式 mode 为 {@link ControlMode} 中常量值
     */
    public void setControlMode(String mode) {
        // The mode is sent under remote-control-role, while setControlRole uses the
        // camera-control-mode key.
        post(SET_CONTROL_MODE, null, buildControlArgument("remote-control-role", mode).toString(), (HttpRequest.Callback) null);
    }

    /**
     * 获取摄像头的操作权限，response := [v => {[k=> String, v=>String]}]
     */
    public void getControlRole(final Request.Req.Callback<String> callback) {
        get(GET_CONTROL_ROLE, null, new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    if (response.body == null) {
                        defaultHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new RequestException("Empty response body.", response));
                            }
                        });
                        return;
                    }
                    // Parsed the same way as getControlMode: the v string of the first element in
                    // the top-level v array.
                    final JsonArray v = JsonParser.parseString(response.body).getAsJsonObject().get("v").getAsJsonArray();
                    defaultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(v.get(0).getAsJsonObject().get("v").getAsString());
                        }
                    });
                } catch (Exception e) {
                    defaultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new RequestException(e, response));
                        }
                    });
                }
            }

            @Override
            public void onFail(RequestException e) {
                callback.onFail(e);
            }
        });
    }

    /**
     * 设置摄像头的操作权限
     */
    public void setControlRole(String role) {
        post(SET_CONTROL_ROLE, null, buildControlArgument("camera-control-mode", role).toString(), (HttpRequest.Callback) null);
    }

    /**
     * 名称：ControlMode
     * 描述：摄像头工作模式参数
     */
    public static class ControlMode {
        /**
         * 支持指令控制和摄像头控制
         */
        public static final String ALL = "default";

        /**
         * 只支持 AndroidPad 指令控制
         */
        public static final String ANDROID_ONLY = "indirect";

        /**
         * 只支持摄像头控制
         */
        public static final String CAMERA_ONLY = "direct";
    }

    /**
     * 名称：PresetCommand
     * 描述：设置、获取或清空预设位
     */
    public static class PresetCommand {
        /**
         * 设置指定编号的预设位
         */
        public static final String SET = "memory_set";

        /**
         * 调用指定编号的预设位
         */
        public static final String CALL = "memory_recall";

        /**
         * 清除指定编号的预设位
         */
        public static final String CLEAR = "memory_reset";
    }

    /**
     * 名称：RotateAction
     * 描述：摄像头转动控制指令
     */
    public static class RotateAction {
        /**
         * Each action is PREFIX plus a suffix, so UP becomes set_pantilt_up and RESET uses the
         * home suffix.
         */
        private static final String PREFIX = "set_pantilt_";
        public static final String UP = PREFIX + "up";
        public static final String DOWN = PREFIX + "down";
        public static final String LEFT = PREFIX + "left";
        public static final String RIGHT = PREFIX + "right";
        public static final String STOP = PREFIX + "stop";
        public static final String RESET = PREFIX + "home";
    }

    /**
     * 名称：ZoomAction
     * 描述：摄像头焦距控制指令
     */
    public static class ZoomAction {
        /**
         * IN uses the tele suffix and OUT uses wide, so IN becomes set_zoom_tele.
         */
        private static final String PREFIX = "set_zoom_";
        public static final String IN = PREFIX + "tele";
        public static final String OUT = PREFIX + "wide";
        public static final String STOP = PREFIX + "stop";
    }
}
