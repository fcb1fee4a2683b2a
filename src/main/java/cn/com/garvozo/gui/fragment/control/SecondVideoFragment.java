/*
 * Drives two toggles for a presentation stream: one opens or closes the presentation, the other
 * turns its preview on or off. When the view is built, the fragment queries both states over HTTP
 * through Volley and registers a broadcast receiver for event JSON. Events are turned into
 * Messages for the handler, which sets the toggles. Opening or closing is requested only when the
 * call-list request returns a non-empty list, and the shared isReceive flag with a 1.5 second
 * timer reverts the open toggle if no event arrives in time. The receiver is unregistered in
 * onDestroy.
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
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.CheckBoxEditView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondVideoFragment extends BaseFragment {

    private static final String TAG = "SecondVideoFragment";
    /**
     * Both views are created in initView and then used by the handler, the receiver and the
     * response callbacks, so those paths assume initView has already run.
     */
    private CheckBoxEditView tb_openFlow, tb_showFlow;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // parseBoolean ignores case and treats only "true" as true, so any other text,
                    // such as "yes", unchecks the preview toggle.
                    if (Boolean.parseBoolean(msg.obj.toString())) {
                        tb_showFlow.setCheck(true);
                    } else {
                        tb_showFlow.setCheck(false);
                    }
                    break;
                // presentation opened
                case 20:
                    // On open, only the literal "fail" leaves the toggle off; any other result,
                    // such as "ok", checks it.
                    if (msg.obj.toString().equals("fail")) {
                        tb_openFlow.setCheck(false);
                    } else {
                        tb_openFlow.setCheck(true);
                    }
                    break;
                // presentation closed
                case 22:
                    // Close mirrors open: "fail" means the presentation is still open, so the
                    // toggle stays checked.
                    if (msg.obj.toString().equals("fail")) {
                        tb_openFlow.setCheck(true);
                    } else {
                        tb_openFlow.setCheck(false);
                    }
                    break;
            }
        }
    };


    /**
     * Sends a code and a string as a new Message so the receiver and the handler share one path;
     * value must be non-null because handleMessage calls toString on it.
     */
    private void sendMsg(int id, String value) {
        Message msg = new Message();
        msg.what = id;
        msg.obj = value;
        handler.sendMessage(msg);
    }

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Any incoming event, whatever its type, clears isReceive, which cancels the effect of
            // the pending 1.5 second revert scheduled in getCallList2.
            isReceive = false;
            // Events arrive as a JSON string in the "jsonObject" extra; a malformed string ends in
            // the JSONException catch without touching the UI.
            String result = bundle.getString("jsonObject");
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Each event type is tested separately, so "e" is read again in each branch; a
                // missing "e" key throws and is caught below.
                if (jsonObject.getString("e").equals("PreviewStatus")) {
                    JSONObject obj = jsonObject.getJSONObject("v");
                    sendMsg(1, "" + obj.getBoolean("enabled"));
                }
                if (jsonObject.getString("e").equals("Status")) {
                    JSONObject obj = jsonObject.getJSONObject("v");
                    sendMsg(2, obj.getString("status") + ":" + obj.getString("role"));
                }
                if (jsonObject.getString("e").equals("Open")) {
                    if (jsonObject.getString("service").equals("Presentation")) {
                        JSONObject obj = jsonObject.getJSONObject("v");
                        // Events that carry a role are applied only for the "local" role; events
                        // without a role are applied directly, and a missing "result" key there
                        // throws and is caught.
                        if (obj.has("role")) {
                            if (obj.getString("role").equals("local")) {
                                sendMsg(20, obj.getString("result"));
                            }
                        } else {
                            sendMsg(20, obj.getString("result"));
                        }
                    }
                }
                if (jsonObject.getString("e").equals("Close")) {
                    if (jsonObject.getString("service").equals("Presentation")) {
                        JSONObject obj = jsonObject.getJSONObject("v");
                        if (obj.has("role")) {
                            if (obj.getString("role").equals("local")) {
                                sendMsg(22, obj.getString("result"));
                            }
                        } else if (obj.has("result")) {
                            sendMsg(22, obj.getString("result"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void receiveAdDownload() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.garvozo.webservice.Event");
        // Registered with Constants.EVENT_PERMISSION, so only senders holding that permission are
        // delivered; the null scheduler makes onReceive run on the main thread.
        getActivity().registerReceiver(mAdDownLoadReceiver, localIntentFilter, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View mRoot = inflater.inflate(R.layout.second_video_fragment, null);
        LinearLayout layout = mRoot.findViewById(R.id.ll_parent);
        tb_openFlow = new CheckBoxEditView(getActivity());
        tb_showFlow = new CheckBoxEditView(getActivity());
        TextView tv_flow_name = mRoot.findViewById(R.id.tv_tip);
        tv_flow_name.setText(MyApp.getString("Presentation"));
        tb_openFlow.setInfo(MyApp.getString("Presentation Open"));
        tb_showFlow.setInfo(MyApp.getString("Presentation Preview"));
        // The receiver is registered before the first state queries are sent, so events that
        // arrive while those queries are in flight also reach the handler.
        receiveAdDownload();
        getRequest();

        tb_openFlow.setOnClickChangeListener(new CheckBoxEditView.OnClickChangeListener() {
            @Override
            public void onClickChanged() {
                // Arms the revert check: isReceive stays true until a broadcast arrives or the
                // timer in getCallList2 fires.
                isReceive = true;
                // The view's text reads "true" for the new checked state; the call list is queried
                // first instead of sending the open or close request directly.
                if (tb_openFlow.getText().equals("true")) {
                    getCallList2(true);
                } else {
                    getCallList2(false);
                }
            }
        });

        tb_showFlow.setOnClickChangeListener(new CheckBoxEditView.OnClickChangeListener() {
            @Override
            public void onClickChanged() {
                if (tb_showFlow.getText().equals("true")) {
                    // Preview requests are sent directly; a failure only shows a dialog and the
                    // toggle is not reverted.
                    getCheckRequest(XtHttpUtil.OPEN_PREVIEW);
                } else {
                    getCheckRequest(XtHttpUtil.CLOSE_PREVIEW);
                }
            }
        });

        layout.addView(tb_openFlow);
        layout.addView(tb_showFlow);
        return mRoot;
    }

    /**
     * The two state queries run independently and may finish in either order, each one setting
     * only its own toggle.
     */
    private void getRequest() {
        getOpenRequest(XtHttpUtil.GET_PRESENTATION);
        getShowRequest(XtHttpUtil.GET_PREVIEW);
    }

    private void getOpenRequest(String url) {
        JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The open toggle counts as on only when the role is "transmit" and the status is
                // "open"; for example, role "receive" with status "open" unchecks it.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    Log.d(TAG, response.toString());
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        if (jsonObject.getString("role").equals("transmit")) {
                            if (jsonObject.getString("status").equals("open")) {
                                tb_openFlow.setCheck(true);
                            } else {
                                tb_openFlow.setCheck(false);
                            }
                        } else {
                            tb_openFlow.setCheck(false);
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
        MyApp.get().getRequest().add(objRequest);
    }

    private void getShowRequest(String url) {
        JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                initData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(objRequest);
    }

    private void getCheckRequest(String url) {
        JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success is only logged; any other code shows the generic "Unknown reason"
                // dialog, and the toggle that started the request keeps its state.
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
        MyApp.get().getRequest().add(objRequest);
    }

    private void initData(JSONObject jsonObject) {
        // The preview toggle changes only when the code is "0" and v.enabled can be read;
        // otherwise it is left as it is.
        if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
            try {
                JSONObject object = jsonObject.getJSONObject("v");
                if (object.getBoolean("enabled")) {
                    tb_showFlow.setCheck(true);
                } else {
                    tb_showFlow.setCheck(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty; the initial state is loaded by getRequest, called from initView instead.
     */
    @Override
    public void initData() {

    }

    /**
     * True from a click on the open toggle until any event broadcast or the timer in getCallList2
     * clears it.
     */
    private boolean isReceive = true;

    /**
     * Opens or closes the presentation only while a call is active.
     */
    private void getCallList2(boolean isChecked) {
        JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, jsonObject.toString() + "....");
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                    try {
                        JSONArray arr = jsonObject.getJSONArray("v");
                        // An empty call list means no active call, so the toggle is unchecked at
                        // once and no open or close request is sent.
                        if (arr.length() != 0) {
                            if (isChecked) {
                                getCheckRequest(XtHttpUtil.OPEN_PRESENTATION);
                            } else {
                                getCheckRequest(XtHttpUtil.CLOSE_PRESENTATION);
                            }
                            //回调
                            Handler handler = new Handler();
                            // After 1500 ms, if no broadcast has cleared isReceive, the toggle is
                            // forced off whichever way it was switched; for example, an open with
                            // no event within 1.5 s ends unchecked.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    if (isReceive) {
                                        tb_openFlow.setCheck(false);
                                        isReceive = false;
                                        Log.d(TAG, "isReceive: " + isReceive);
                                    }
                                }
                            }, 1500);
                        } else {
                            tb_openFlow.setCheck(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, which leaves the toggle as clicked and isReceive still
            // set until the next event arrives.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(objRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made by receiveAdDownload from initView.
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }
}
