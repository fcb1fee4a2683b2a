/*
 * Sends device-control requests through the application-wide Volley queue from MyApp. They cover
 * camera role and near/far switching, display layout, audio and caption settings, DTMF digits and
 * hang-up. Each method builds a JSON body through HttpParams where it needs one, wraps it in a
 * JsonObjectRequest and adds it to the queue, so it returns before any reply arrives. Most
 * listeners only log. The call-list query drives three flows: a hang-up confirmation dialog, a
 * boolean meeting-status callback, and the conference-control hang-up dialog. That dialog is held
 * in the singleton's one field and switches the camera between direct and indirect control around
 * its display.
 */
package cn.com.garvozo.gui.request.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.ConferenceControlActivityLegacy;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.base.BaseActivityV2;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ConfControlHangupDialog;
import cn.com.garvozo.gui.view.HangUpDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless except for the hang-up dialog field, so callers share one instance obtained through
 * getInstance, apart from the static getCallList.
 */
public class CommonRequest {

    private static final String TAG = "CommonRequest";

    /**
     * Holds the most recent conference-control hang-up dialog. Both setConfControlHangup overloads
     * replace it on every call, and because the class is a singleton there is only one such field
     * app-wide.
     */
    private ConfControlHangupDialog sControlHangupDialog;

    /**
     * Private so that the holder below creates the only instance.
     */
    private CommonRequest() {
    }

    /**
     * Holder-class idiom: the instance is created when this nested class is first loaded, which
     * happens on the first getInstance call, and JVM class initialization makes that creation
     * happen once even across threads.
     */
    private static class SingletonHolder {
        private static CommonRequest instance = new CommonRequest();
    }

    public static CommonRequest getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 直接 间接 操作摄像头
     *
     * @param state direct: 直接    indirect: 间接
     */
    public void cameraControl(String state) {
        // The state string is sent unchanged under the key remote-control-role, for example direct
        // or indirect as the Javadoc lists.
        JSONObject jsonObject = HttpParams.camera_control("remote-control-role", state);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.CAMERA_CONTROL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "onResponse: " + response);
                    }
                }, new Response.ErrorListener() {
            // Errors are swallowed here, so a failed camera-role change leaves no trace in the
            // log.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    public void getLayoutChoose() {
        // Posts to the display-mode endpoint with no body at all; the reply is only logged, and
        // nothing is returned to the caller.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.SET_DISPLAYMODE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(request);

    }

    /**
     * The argument is used as the complete request URL for a body-less GET, so the caller must
     * pass a full address rather than a mode value.
     */
    public void AudioRequest(String mirrorMode) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mirrorMode, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "AudioRequest" + response.toString());

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    public void setRequestInfo(final String mode, Object data) {
        // HttpParams.send_param builds the body from the mode key and its data value; the result
        // is logged before sending to help match requests with replies.
        JSONObject jsonObject = HttpParams.send_param(mode, data);
        Log.d(TAG, "setRequestInfo: params " + jsonObject);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.SET_AUDIO,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, "api.set_audio onResponse: " + response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "/API.SET_AUDIO");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Same flow as setRequestInfo but posted to the SET_AUDIO2 endpoint. Its log lines reuse the
     * SET_AUDIO labels, so the logs alone do not tell the two endpoints apart.
     */
    public void setRequestInfo2(final String mode, Object data) {
        JSONObject jsonObject = HttpParams.send_param(mode, data);
        Log.d(TAG, "setRequestInfo: params " + jsonObject);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.SET_AUDIO2,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, "api.set_audio onResponse: " + response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "/API.SET_AUDIO");
            }
        });
        MyApp.get().getRequest().add(request);
    }


    public void setCaption(String key, Object value) {
        // Only these four caption keys are sent; any other key returns silently without a request.
        // A null key throws NullPointerException from equals.
        if (key.equals("font-string") || key.equals("font-color")
                || key.equals("font-size") || key.equals("location-mode")) {
            JSONObject obj = HttpParams.send_param(key, value);
            Log.e(TAG, "setCaption: " + obj);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.SET_ZIMU, obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG, "onResponse: " + response);
                            try {
                                // A reply code of "4" raises the invalid-parameter notice; other
                                // codes are only logged. A reply without a code field throws
                                // JSONException, which is caught and printed.
                                if (response.getString("code").equals("4")) {
                                    Notification.fail(R.string.notice_invalid_parameter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(request);

        }
    }

    /**
     * Declared void, so this is an ordinary method despite sharing the class name, not a
     * constructor. The argument is the full URL for a body-less GET whose reply or error is only
     * logged.
     */
    public void CommonRequest(String ip) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ip, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * The caller supplies both the URL and the body; the reply is only logged and errors are
     * ignored.
     */
    public void sendUpgradeMsg(String url, JSONObject jsonObject) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "sendUpgradeMsg: " + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }

    public void cameraNearOrFar(String nearOrFar) {
        // Sends the near or far value under the key camera-control-mode to the camera-switch
        // endpoint.
        JSONObject jsonObject = HttpParams.camera_change("camera-control-mode", nearOrFar);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.SEND_CHANGE_VIDICON,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "SEND_CHANGE_VIDICON:" + response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);

    }

    /**
     * Static, unlike the other methods, so it can be called without the singleton. The Context is
     * passed straight to HangUpDialog, so it must be one that can host a dialog.
     */
    public static void getCallList(final Context context) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "GET_CALLLIST:" + response.toString());
                // Acts only when MixUtils.isEquals accepts the response; any other reply is logged
                // and dropped.
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray callArray = response.getJSONArray("v");//list,可能没有数据
                        // An empty call list means there is nothing to hang up, so no dialog is
                        // shown.
                        if (callArray.length() == 0) {
                            return;
                        } else {
                            // Only the first call in the list is offered for hang-up. For example,
                            // name "Room A" with uri "1001" gives the translated Hang up text
                            // followed by "Room A(1001)?". A missing name or uri throws
                            // JSONException, which is caught, and no dialog is shown.
                            JSONObject jsonObject = callArray.getJSONObject(0);
                            String callName = jsonObject.getString("name");
                            String callNumber = jsonObject.getString("uri");
                            String hangUp = (MyApp.getString("Hang up") + callName + "(" + callNumber + ")?");
                            HangUpDialog.showDialog(context, MyApp.getString("Tip"), hangUp);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);

    }

    /**
     * Reports true when the call list has at least one entry and false when it is empty. The
     * listener is not called at all on a network error, on a reply rejected by MixUtils.isEquals,
     * or when the v array is missing.
     */
    public void getConnectStatus(final MeetingStatusListener meetingStatusListener) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray callArray = response.getJSONArray("v");//list,可能没有数据
                        // A null listener is allowed; the request still runs but its result is
                        // discarded.
                        if (meetingStatusListener != null) {
                            meetingStatusListener.onMeetingStatus(callArray.length() > 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    public interface MeetingStatusListener {
        void onMeetingStatus(boolean isConnected);
    }

    /**
     * The Context is cast to Activity in the no-call branch, so passing a non-Activity context
     * throws ClassCastException there.
     */
    public void CallHangUp(final Context context) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.HANGUP, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("API", "onResponse: HANGUP:" + response);
                        // The accepted-reply branch is left empty: a successful hang-up needs no
                        // reaction here.
                        if (MixUtils.isEquals(response)) {
                        } else if (MixUtils.isObject(response)) {
                            // When the call no longer exists, the meeting state is reset before
                            // MainActivity opens, so that screen starts without a stale meeting.
                            ToastUtils.ToastError(context, MyApp.getString("The call no longer exists"));
                            MeetingStateProvider.getInstance().initMeetingState();
                            MixUtils.StartActivity((Activity) context, MainActivity.class);
                        } else if (MixUtils.isDisable(response)) {
                            ToastUtils.ToastError(context, MyApp.getString("The call has been processed by another interface"));

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("API", "onErrorResponse: HANGUP：" + error);
            }
        });
        MyApp.get().getRequest().add(request);

    }

    /**
     * 判断是否有会议
     */
    public void getCallLists(final BaseActivity baseActivity) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "GET_CALLLIST:" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray callArray = response.getJSONArray("v");//list,可能没有数据
                        if (callArray.length() == 0) {
                            ToastUtils.ToastNotification(baseActivity, MyApp.getString("No meeting connection established"));
                        } else {
                            setConfControlHangup(baseActivity);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    public void setConfControlHangup(final BaseActivity baseActivity) {
        // A new dialog is built on every call and overwrites the field, so the isShowing check
        // below tests this fresh instance rather than any earlier dialog.
        sControlHangupDialog = new ConfControlHangupDialog(baseActivity);

        if (!sControlHangupDialog.isShowing()) {
            if (baseActivity instanceof ConferenceControlActivityLegacy) {
                // In the legacy control activity, while the control or video view is shown, the
                // camera is switched to indirect before the dialog appears. getCallBackData must
                // not be null here, or equals throws.
                if (baseActivity.getCallBackData().equals("control_view") || baseActivity.getCallBackData().equals("video_view")) {
                    MixUtils.cameraControl("indirect");
                    Log.d(TAG, "dialog show: indirect");
                }
            }
            sControlHangupDialog.show();
        }

        if (sControlHangupDialog != null) {
            // When the dialog reports back, the video view restores direct camera control if
            // getLocalStatus is true and indirect control otherwise. The control view only logs,
            // and any other view does nothing.
            sControlHangupDialog.setPriorityListener(new ConfControlHangupDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(boolean refresh) {
                    Log.d(TAG, "setPowerDialog: onDismiss>> :" + refresh + ">> getCallBackData:" + baseActivity.getCallBackData());
                    if (baseActivity.getCallBackData().equals("video_view")) {
                        if (baseActivity.getLocalStatus()) {
                            //directly
                            MixUtils.cameraControl("direct");

                        } else {
                            //indirectly
                            MixUtils.cameraControl("indirect");

                        }
                    } else if (baseActivity.getCallBackData().equals("control_view")) {
                        Log.e(TAG, "refreshPriorityUI: ");

                    }
                }
            });
        }
    }

    /**
     * Overload for BaseActivityV2 screens with the same flow, except that the indirect switch
     * before showing applies to ConferenceControlActivity rather than the legacy activity.
     */
    public void setConfControlHangup(final BaseActivityV2 baseActivity) {
        sControlHangupDialog = new ConfControlHangupDialog(baseActivity);

        if (!sControlHangupDialog.isShowing()) {
            if (baseActivity instanceof ConferenceControlActivity) {
                if (baseActivity.getCallBackData().equals("control_view") || baseActivity.getCallBackData().equals("video_view")) {
                    MixUtils.cameraControl("indirect");
                    Log.d(TAG, "dialog show: indirect");
                }
            }
            sControlHangupDialog.show();
        }

        if (sControlHangupDialog != null) {
            sControlHangupDialog.setPriorityListener(new ConfControlHangupDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(boolean refresh) {
                    Log.d(TAG, "setPowerDialog: onDismiss>> :" + refresh + ">> getCallBackData:" + baseActivity.getCallBackData());
                    if (baseActivity.getCallBackData().equals("video_view")) {
                        if (baseActivity.getLocalStatus()) {
                            //directly
                            MixUtils.cameraControl("direct");

                        } else {
                            //indirectly
                            MixUtils.cameraControl("indirect");

                        }
                    } else if (baseActivity.getCallBackData().equals("control_view")) {
                        Log.e(TAG, "refreshPriorityUI: ");

                    }
                }
            });
        }
    }


    public void sendDTMF(final String dtmf) {
        JSONObject jsonObject = HttpParams.send_dtmf(dtmf);
        try {
            // The body from HttpParams.send_dtmf is reparsed from its string form into a new
            // JSONObject. If that parse throws, the exception is caught and no request is queued.
            jsonObject = new JSONObject(jsonObject.toString());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.SENDDTMF,
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "SENDDTMF :" + response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "onErrorResponse: " + error);
                }
            });
            MyApp.get().getRequest().add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
