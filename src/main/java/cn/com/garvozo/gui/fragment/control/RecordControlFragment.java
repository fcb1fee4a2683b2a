/*
 * Shows three toggles for near (USB) recording, remote recording and RTMP push, and keeps them in
 * step with a device web service over Volley and broadcast events. When the view is built, the
 * toggles are created, status is queried, and each click sends a start or stop GET request. A
 * broadcast receiver registered in onCreate parses event JSON and turns Status events into
 * numbered messages for the handler. The handler sets the toggles and saves their state in
 * preferences. The remote and RTMP toggles share the isEvent and isRtmp flags with the receiver
 * and handler, and a 2-second timer unchecks a toggle when no confirming event has arrived.
 */
package cn.com.garvozo.gui.fragment.control;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.CallConnectActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.inter.CloudConference;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.CheckBoxEditView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordControlFragment extends BaseFragment {
    private static final String TAG = "RecordControlFragment";
    private LinearLayout layout;
    private CheckBoxEditView recorded_remote_tb, recorded_near_tb, start_rtmp_tb;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An error report clears the toggle only for "stop"; any other status in an
                    // error report is ignored.
                    if (msg.obj.toString().equals("stop")) {
                        recorded_near_tb.setCheck(false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    }
                    break;
                case 2:
                    if (msg.obj.toString().equals("stop")) {
                        recorded_remote_tb.setCheck(false);
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", false);
                    }
                    break;
                case 3:
                    if (msg.obj.toString().equals("start")) {
                        recorded_near_tb.setCheck(true);
                        // The saved "USB_RECORD" flag mirrors the toggle, so the last confirmed
                        // state survives outside this fragment.
                        PreferenceUtil.commitBoolean("USB_RECORD", true);
                    } else if (msg.obj.toString().equals("stop")) {
                        recorded_near_tb.setCheck(false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    }
                    break;
                case 4:
                    // isEvent is not set here because the receiver already set it before posting
                    // code 4.
                    if (msg.obj.toString().equals("start")) {
                        recorded_remote_tb.setCheck(true);
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", true);
                    } else if (msg.obj.toString().equals("stop")) {
                        recorded_remote_tb.setCheck(false);
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", false);

                    }
                    break;
                case 5:
                    if (msg.obj.toString().equals("start")) {
                        start_rtmp_tb.setCheck(true);
                        // Only a confirmed "start" marks RTMP as confirmed. After a "stop", the
                        // pending 2-second check still unchecks the toggle, which is already
                        // unchecked.
                        isRtmp = true;
                        PreferenceUtil.commitBoolean("RTMP_RECORD", true);
                    } else if (msg.obj.toString().equals("stop")) {
                        start_rtmp_tb.setCheck(false);
                        PreferenceUtil.commitBoolean("RTMP_RECORD", false);

                    }
                    break;

            }

        }
    };


    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout's own root params are not applied against a
        // parent here.
        View view = inflater.inflate(R.layout.recorded_control_layout, null);

        layout = ((LinearLayout) view.findViewById(R.id.ll_parent));

        // The three toggles are built in code and added to ll_parent at the end, in near, remote,
        // RTMP order.
        recorded_remote_tb = new CheckBoxEditView(getActivity());
        recorded_near_tb = new CheckBoxEditView(getActivity());
        start_rtmp_tb = new CheckBoxEditView(getActivity());

        ((TextView) view.findViewById(R.id.tv_tip)).setText(MyApp.getString("Record Control"));

        recorded_near_tb.setInfo(MyApp.getString("Start usb record"));
        recorded_remote_tb.setInfo(MyApp.getString("Start remote record"));
        start_rtmp_tb.setInfo(MyApp.getString("Start RTMP"));

        // Fires the status queries before the listeners are attached. Replies arrive later on the
        // request queue, so they cannot race with a click made while this method is still running.
        getRequest();

        recorded_near_tb.setOnClickChangeListener(new CheckBoxEditView.OnClickChangeListener() {
            @Override
            public void onClickChanged() {
                // The toggle's text is compared to "true" to choose between start and stop. The
                // near toggle has no timeout, so it keeps the clicked state until an event changes
                // it.
                if (recorded_near_tb.getText().equals("true")) {

                    getCheckRequest(XtHttpUtil.START_NEAR_RECORD);


                } else {
                    getCheckRequest(XtHttpUtil.STOP_NEAR_RECORD);
                }
            }
        });

        recorded_remote_tb.setOnClickChangeListener(new CheckBoxEditView.OnClickChangeListener() {
            @Override
            public void onClickChanged() {
                // Cleared before the request so an earlier confirmation does not count for this
                // click. The receiver sets it back to true when a RemoteRecord Status event
                // arrives.
                isEvent = false;
                if (recorded_remote_tb.getText().equals("true")) {

                    getCheckRequest(XtHttpUtil.START_REMOTE_RECORD);

                } else {
                    getCheckRequest(XtHttpUtil.STOP_REMOTE_RECORD);
                }
                // Example: the user checks remote and the START request goes out. If
                // {"e":"Status","service":"RemoteRecord","v":{"status":"start"}} arrives within
                // 2000 ms, isEvent becomes true and the toggle stays checked. Otherwise the
                // runnable unchecks it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isEvent) {
                            recorded_remote_tb.setCheck(false);
                        }
                    }
                }, 2000);

            }
        });


        start_rtmp_tb.setOnClickChangeListener(new CheckBoxEditView.OnClickChangeListener() {
            @Override
            public void onClickChanged() {
                // Same timeout scheme as remote, but only a Status "start" for RtmpPushFlow
                // (handler code 5) sets isRtmp back to true.
                isRtmp = false;
                if (start_rtmp_tb.getText().equals("true")) {

                    getCheckRequest(XtHttpUtil.START_RTMP);

                } else {
                    getCheckRequest(XtHttpUtil.STOP_RTMP);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRtmp) {
                            start_rtmp_tb.setCheck(false);
                        }
                    }
                }, 2000);

            }
        });

        // The null check is needed because unboxing a missing Boolean would throw a
        // NullPointerException. An absent "isUsb" entry counts as unchecked.
        if (UtilsList.mapBoo.get("isUsb") != null && UtilsList.mapBoo.get("isUsb")) {
            recorded_near_tb.setCheck(true);
        } else {
            recorded_near_tb.setCheck(false);
        }
        layout.addView(recorded_near_tb);
        layout.addView(recorded_remote_tb);
        layout.addView(start_rtmp_tb);

        return view;
    }

    /**
     * Only the RTMP query reads its reply into a toggle. The two record-status queries only log
     * what they get back.
     */
    private void getRequest() {
        getQuery(XtHttpUtil.GET_RECORD_NEAR_STATUS);
        getQuery(XtHttpUtil.GET_RECORD_REMOTE_STATUS);
        getRTMPQuery(XtHttpUtil.GET_RTMP);
    }

    private void getRTMPQuery(String url) {
        JsonObjectRequest stringRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // The toggle is set only when the helper's result equals "0". Any other
                        // result leaves the toggle unchanged, and so does a failed request, which
                        // is only logged.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {

                            try {
                                // Any status other than "start", including an empty one, unchecks
                                // the RTMP toggle. A missing "v" or "status" throws and is only
                                // printed.
                                if (response.getJSONObject("v").getString("status").equals("start")) {
                                    start_rtmp_tb.setCheck(true);
                                } else {
                                    start_rtmp_tb.setCheck(false);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");

            }
        });

        MyApp.get().getRequest().add(stringRequest);

    }

    private void getQuery(String url) {

        JsonObjectRequest stringRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response is logged and nothing else. Near and remote toggle state
                        // comes from broadcast events instead.
                        Log.d(TAG, response.toString());


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");

            }
        });

        MyApp.get().getRequest().add(stringRequest);
    }


    private void getLiveState() {

        JsonObjectRequest stringRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, XtHttpUtil.GET_LIVE_STATE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Reads "code" directly instead of going through XTHttpJSON. A missing
                            // key throws and is caught below, which skips the log call.
                            if (response.getString("code").equals("0")) {
                                if (response.getJSONObject("v").getString("state").equals("true")) {


                                }

                            }
                            Log.d(TAG, response.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");

            }
        });

        MyApp.get().getRequest().add(stringRequest);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here ties the receiver's lifetime to onCreate and onDestroy rather than to
        // the view.
        receiveAdDownload();
    }

    /**
     * The status string travels as msg.obj, which the handler reads back with toString().
     */
    private void sendMsg(int what, String obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getString throws a JSONException if the extra is missing or not valid JSON. The
            // catch below then skips every branch, but the json is still logged.
            String json = intent.getExtras().getString("jsonObject");
            try {
                JSONObject jsonOb = new JSONObject(json);
                // The checks below are independent if statements, not else-ifs. A missing "e",
                // "service" or "v" key in one check throws and skips all the checks after it.
                if (jsonOb.getString("e").equals("Force2Record") && jsonOb.getString("service").equals("Calls")) {
                    MixUtils.showDia(MyApp.getString(jsonOb.getJSONObject("v").getString("Force2Record")));
                }
                if (jsonOb.getString("e").equals("Status")) {
                    JSONObject v = jsonOb.getJSONObject("v");
                    if (jsonOb.getString("service").equals("RemoteRecord")) {
                        // Set before the handler message is posted, so the 2-second check on the
                        // remote toggle sees the confirmation even for an error report.
                        isEvent = true;
                        // An "error" key routes to codes 1 and 2, which can only clear a toggle. A
                        // normal report routes to codes 3 and 4, which can set it either way.
                        if (v.has("error")) {
                            sendMsg(2, v.getString("status"));
                        } else {
                            sendMsg(4, v.getString("status"));
                        }
                    } else if (jsonOb.getString("service").equals("NearRecord")) {
                        if (v.has("error")) {
                            sendMsg(1, v.getString("status"));
                        } else {
                            sendMsg(3, v.getString("status"));
                        }
                    } else if (jsonOb.getString("service").equals("RtmpPushFlow")) {
                        sendMsg(5, v.getString("status"));
                    }
                }

                if (jsonOb.getString("e").equals("tips") && jsonOb.getString("service").equals("RTMP")) {
                    JSONObject v = jsonOb.getJSONObject("v");
                    // "start" dismisses any open alert, shows the message and opens
                    // CallConnectActivity. "stop" only dismisses and shows the message.
                    if (v.getString("pull-flow").equals("start")) {
                        CloudConference.DismissAlert();
                        MixUtils.showDia(v.getString("msg"));
                        ///打开直播提醒拉流
                        if (getActivity() != null) {
                            getActivity().startActivity(new Intent(getActivity(), CallConnectActivity.class));
                        }
                    } else if (v.getString("pull-flow").equals("stop")) {
                        CloudConference.DismissAlert();
                        MixUtils.showDia(v.getString("msg"));
                    }
                    Log.e(TAG, "OPEN LIVE ：" + v.toString());
                }

                // Like the block below, this sets the toggle directly without updating the saved
                // preference. It is safe to call because onReceive runs on the main thread when no
                // scheduler is given.
                if (jsonOb.getString("e").equals("tips") && jsonOb.getString("service").equals("Record")
                        && jsonOb.getJSONObject("v").getString("status").equals("false")) {
                    // 本地录像报错信息
                    recorded_near_tb.setCheck(false);
                }
                // The match is on the exact tips text, so any change in wording on the service
                // side stops this branch from firing.
                if (jsonOb.getString("e").equals("tips") && jsonOb.getString("service").equals("Rtmp")
                        && jsonOb.getJSONObject("v").getString("tips").equals("USB record has been start")) {
                    // RTMP打开失败，恢复之前上报状态
                    start_rtmp_tb.setCheck(false);
                    recorded_remote_tb.setCheck(false);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, json);
        }
    };

    private void receiveAdDownload() {// 接受广播
        IntentFilter it = new IntentFilter();
        it.addAction("com.garvozo.webservice.Event");
        // Broadcasts are delivered only from senders holding Constants.EVENT_PERMISSION. With a
        // null scheduler, onReceive runs on the main thread.
        getActivity().registerReceiver(mAdDownLoadReceiver, it, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate. Unregistering a receiver that is not
        // registered throws an IllegalArgumentException.
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * Shared by all six toggle actions. Only a result other than "0" shows the "Unknown reason"
     * dialog. Network errors are only logged, and for remote and RTMP the 2-second timer then
     * restores the toggle.
     */
    private void getCheckRequest(String url) {
        JsonObjectRequest stringRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {

                            Log.d(TAG, response.toString());

                        } else {
                            MixUtils.showDia(MyApp.getString("Unknown reason"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");

            }
        });

        MyApp.get().getRequest().add(stringRequest);
    }

    /**
     * POSTs obj as the JSON body and handles the reply the same way as getCheckRequest.
     */
    private void startLive(String url, JSONObject obj) {

        JsonObjectRequest stringRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {

                            Log.d(TAG, response.toString());

                        } else {
                            MixUtils.showDia(MyApp.getString("Unknown reason"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");

            }
        });

        MyApp.get().getRequest().add(stringRequest);

    }

    /**
     * Both flags are read and written on the main thread, by click listeners, delayed runnables
     * and the handler. Starting at false means a timer fires a reset unless a confirmation
     * arrives.
     */
    private boolean isEvent = false,isRtmp = false;

}
