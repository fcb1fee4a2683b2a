/*
 * Drives a call-test screen: the user enters an address, picks a protocol and rate, and places a
 * call through the device's local web API. On creation it loads the saved protocol and rate into
 * the two selector labels and registers a broadcast receiver for call events. initData fetches the
 * MCU flags that decide which rate list the popup offers. Pressing Call chains three steps:
 * refresh the MCU flags, fetch the current call list, then either refuse or hand off to Callout.
 * Call events from the broadcast are passed to a Handler and shown as toasts.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.GetCallRequest;
import cn.com.garvozo.gui.request.common.GetHangUpRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PopWindowUtil;
import cn.com.garvozo.gui.utils.SpinnerUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.MarqueeTextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallTestFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "CallTestFragment";
    private TextView mPro_sp, mSpeed_sp;
    private EditText mCallAd_ed;
    /**
     * Set from the enable-try-out-mcu and enable-mcu entries respectively; when either is true the
     * MCU rate list is offered and a new call may join existing ones.
     */
    private boolean isMcu1, isMcu2;
    /**
     * Rebuilt from scratch on each call-list response, so it reflects only the latest reply.
     */
    private List<Object> objList;
    /**
     * Runs on the main thread because it is registered with a null scheduler, so initParse and the
     * Handler it feeds share that thread.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getExtras().getString("jsonObject");
            initParse(json);
            Log.d(TAG, json);
        }
    };
    private TextView tip;
    /**
     * Shared by AlertDialogTip and DialogTip; the timed dismiss in AlertDialogTip clears it back
     * to null.
     */
    private AlertDialog downloadDialog;

    @Override
    public View initView(LayoutInflater inflater) {
        View callTest = inflater.inflate(R.layout.call_test_fragment, null);
        initView(callTest);
        getChooseRequest();
        receiveAdDownload();
        return callTest;
    }

    private void initView(View callTest) {
        ((TextView) callTest.findViewById(R.id.tv_tip)).setText(MyApp.getString("Call test"));
        mCallAd_ed = (EditText) callTest.findViewById(R.id.et_input);
        mPro_sp = (TextView) callTest.findViewById(R.id.menu_call_pro_sp);
        mSpeed_sp = (TextView) callTest.findViewById(R.id.menu_call_speed_sp);
        Button callBtn = (Button) callTest.findViewById(R.id.btn_call);
        Button clearBtn = (Button) callTest.findViewById(R.id.btn_clear);
        TextView pro_tv = (TextView) callTest.findViewById(R.id.menu_pro_tv);
        TextView speed_tv = (TextView) callTest.findViewById(R.id.menu_speed_tv);
        mPro_sp = (TextView) callTest.findViewById(R.id.menu_call_pro_sp);
        mSpeed_sp = (TextView) callTest.findViewById(R.id.menu_call_speed_sp);
        pro_tv.setText(MyApp.getString("Type") + ":");
        speed_tv.setText(MyApp.getString("Rate") + ":");
        callBtn.setText(MyApp.getString("Call"));
        clearBtn.setText(MyApp.getString("Delete all"));
        callBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        mPro_sp.setOnClickListener(this);
        mSpeed_sp.setOnClickListener(this);
        // Stores the address field in the static map MixUtils.mapEd under the key call_test, which
        // keeps a reference to it beyond this method.
        MixUtils.mapEd.put("call_test", mCallAd_ed);
    }

    @Override
    public void initData() {
        // Loads the MCU flags early so the rate popup can pick the right list before any call is
        // placed.
        getMcu(API.GET_MCU);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                // An empty address is rejected before any network request is sent.
                if (mCallAd_ed.getText().toString().isEmpty()) {
                    ToastUtils.ToastError(getContext(), MyApp.getString("Invalid address"));
                    return;
                }
                // Starts the chain: GET_MCU refreshes the flags, then GET_CALLLIST decides whether
                // Callout may run.
                getRequest(API.GET_MCU, API.GET_CALLLIST);
                break;
            case R.id.btn_clear:
                clearRequest(API.CLEAR_DIAL_HISTIRY);
                break;
            case R.id.menu_call_pro_sp:
                PopWindowUtil popWindow = new PopWindowUtil(getActivity());
                popWindow.initPopupWindow(SpinnerUtils.getPro(), MyApp.getString("Protocol") + ":", mPro_sp);
                break;
            case R.id.menu_call_speed_sp:
                PopWindowUtil speedWindow = new PopWindowUtil(getActivity());
                if (isMcu1 || isMcu2) {
                    boolean b = false;
                    // Each pass overwrites b, so after the loop it holds only the comparison of
                    // the label with the last list entry; that flag and the current label then
                    // select the list shown.
                    for (int h = 0; h < SpinnerUtils.getMcuSp(false, mSpeed_sp.getText().toString()).size(); h++) {
                        b = !mSpeed_sp.getText().equals(SpinnerUtils.getMcuSp(false, mSpeed_sp.getText().toString()).get(h));
                    }
                    speedWindow.initPopupWindow(SpinnerUtils.getMcuSp(b, mSpeed_sp.getText().toString()), MyApp.getString("Rate") + ":", mSpeed_sp);
                } else {
                    boolean b = false;
                    for (int h = 0; h < SpinnerUtils.getIsMcuSp(false, mSpeed_sp.getText().toString()).size(); h++) {
                        b = !mSpeed_sp.getText().equals(SpinnerUtils.getIsMcuSp(false, mSpeed_sp.getText().toString()).get(h));
                    }
                    speedWindow.initPopupWindow(SpinnerUtils.getIsMcuSp(b, mSpeed_sp.getText().toString()), MyApp.getString("Rate") + ":", mSpeed_sp);
                }
                break;
        }
    }

    /**
     * Fills the protocol and rate labels from the saved call settings; on failure the labels keep
     * whatever the layout set.
     */
    private void getChooseRequest() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_CALLCHOOSE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString() + "..");
                initType(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The labels stay at their layout defaults.
                Log.d(TAG, error.toString() + "...");
            }
        });
        // Timeout is 500 s per attempt, with one retry and a backoff multiplier of 1.0, so the
        // retry also waits 500 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 1, 1.0F));
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void initType(JSONObject response) {
        // Only a reply whose status, as extracted by HttpParams from the response text, equals "0"
        // is parsed.
        if (HttpParams.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray tjArr = response.getJSONArray("v");
                for (int i = 0; i < tjArr.length(); i++) {
                    JSONObject tjObj = tjArr.getJSONObject(i);
                    String k = tjObj.getString("k");
                    // Entries are key/value pairs; for example {"k":"call-protocol","v":"sip"}
                    // sets the label to SIP, while any other protocol value, such as "h323" or
                    // "auto", shows H.323.
                    if (k.equals("call-rate")) {
                        // The stored rate is an integer that MixUtils.initSpeed turns into the
                        // label text; Callout later converts the label back with
                        // MixUtils.initRate.
                        mSpeed_sp.setText(MixUtils.initSpeed(tjObj.getInt("v")));
                    } else if (k.equals("call-protocol")) {
                        if (tjObj.getString("v").equals("sip")) {
                            mPro_sp.setText("SIP");
                        } else {
                            mPro_sp.setText("H.323");
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a request to clear the dial history; the response is only logged, and the success
     * toast comes from the book_cleared broadcast event handled in initParse.
     */
    private void clearRequest(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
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
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Updates isMcu1 and isMcu2 without triggering anything else; entries with other keys are
     * skipped, and a flag not present in the reply keeps its previous value.
     */
    private void getMcu(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (HttpParams.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray mcuArr = response.getJSONArray("v");
                        for (int i = 0; i < mcuArr.length(); i++) {
                            JSONObject mcuObj = mcuArr.getJSONObject(i);
                            if (mcuObj.getString("k").equals("enable-try-out-mcu")) {
                                isMcu1 = mcuObj.getBoolean("v");
                            }
                            if (mcuObj.getString("k").equals("enable-mcu")) {
                                isMcu2 = mcuObj.getBoolean("v");
                            }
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
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Performs the same flag parsing as getMcu, then passes the combined result and url2 on to
     * getCallStatus, so the call check always uses freshly fetched flags.
     */
    private void getRequest(String url1, final String url2) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // If the status is not "0" or parsing fails, the chain stops here and no call is
                // attempted.
                if (HttpParams.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray mcuArr = response.getJSONArray("v");
                        for (int i = 0; i < mcuArr.length(); i++) {
                            JSONObject mcuObj = mcuArr.getJSONObject(i);
                            if (mcuObj.getString("k").equals("enable-try-out-mcu")) {
                                isMcu1 = mcuObj.getBoolean("v");
                            }
                            if (mcuObj.getString("k").equals("enable-mcu")) {
                                isMcu2 = mcuObj.getBoolean("v");
                            }
                        }
                        if (isMcu1 || isMcu2) {
                            getCallStatus(true, url2);
                        } else {
                            getCallStatus(false, url2);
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
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Decides from the number of active calls whether a new call is allowed. No calls: Callout
     * runs. MCU enabled: with 2 active calls Callout runs, with 3 or more an error toast is shown.
     * MCU disabled: any existing call blocks the new one. Errors from this request are ignored
     * silently.
     */
    public void getCallStatus(final boolean isMcu, String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (HttpParams.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray jsArr = response.getJSONArray("v");
                        // Each element of v is taken as one active connection; only the count is
                        // used to decide.
                        objList = new ArrayList<>();
                        for (int i = 0; i < jsArr.length(); i++) {
                            JSONObject jsObj = jsArr.getJSONObject(i);
                            objList.add(jsObj);
                        }
                        Log.d(TAG, objList.size() + "...." + isMcu);
                        if (objList.size() == 0) {
                            Callout();
                        } else {
                            if (isMcu) {
                                if (objList.size() >= 3) {
                                    ToastUtils.ToastError(getContext(), MyApp.getString("Number of connections is greater than 3"));
                                } else {
                                    Callout();
                                }
                            } else {
                                ToastUtils.ToastError(getContext(), MyApp.getString("Can not make another call"));
                                return;
                            }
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

    private void Callout() {
        String p, url;
        int speed;
        if (mPro_sp.getText().toString().equals("SIP")) {
            p = "sip";
        } else if (mPro_sp.getText().toString().equals("Auto")) {
            p = "auto";
        } else if (mPro_sp.getText().toString().equals("H.323")) {
            p = "h323";
        } else {
            p = "h323";
        }
        // Dialling the device's own eth0 address is rejected before any request is built.
        if (mCallAd_ed.getText().toString().equals(MixUtils.getIpAddress("eth0"))) {
            ToastUtils.ToastError(getContext(), MyApp.getString("Invalid address"));
            return;
        }
        url = p + ":" + mCallAd_ed.getText().toString();
        // Records this class name under callFrom in the shared MixUtils.mapDv map before the call
        // starts.
        MixUtils.mapDv.put("callFrom", getClass().getName());
        speed = MixUtils.initRate(mSpeed_sp.getText().toString());
        final GetHangUpRequest dialogRequest = new GetHangUpRequest(getActivity());
        // A rate from 1 to 383 first shows a warning dialog and dials only on confirm; a rate of
        // 0, a negative rate or one of 384 and above dials at once.
        if (speed > 0 && speed < 384) {
            dialogRequest.isCallDialog(MyApp.getString("Rate affects video calls"));
        } else {
            GetCallRequest callRequest = new GetCallRequest(getActivity());
            callRequest.MainCalloutRequest(url, speed);
        }
        // Copies into final locals so the anonymous listener below can capture them.
        final String url2 = url;
        final int speed1 = speed;
        // The listener is attached on both paths, but the confirm step that dials only arises when
        // the warning dialog was shown.
        dialogRequest.setCallListener(new GetHangUpRequest.CallListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
                GetCallRequest callRequest1 = new GetCallRequest(getActivity());
                callRequest1.MainCalloutRequest(url2, speed1);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a scrolling tip dialog that closes itself after about one second.
     */
    private void AlertDialogTip(String tipStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.save_marquee_dialog_layout, null);
        MarqueeTextView tip = (MarqueeTextView) view.findViewById(R.id.save_tv);
        tip.setSpeed(2);
        tip.setDelayed(10);
        tip.setText(tipStr);
        tip.startScroll();
        builder.setView(view);
        // The runnable is posted before the dialog is created, but it runs on this thread no
        // sooner than 1000 ms later, by which point create and show have finished and
        // downloadDialog is set.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (downloadDialog != null) {
                    tip.stopScroll();
                    downloadDialog.dismiss();
                }
                // Cleared whether or not a dialog was shown, so a later call starts with no stale
                // reference.
                downloadDialog = null;
            }
        }, 1000);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Turns call-event messages into toasts on the thread that owns this Handler; codes 1, 2, 3
     * and 11 all show msg.obj as text passed through MyApp.getString, and any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 11:
                    ToastUtils.ToastNormal(getContext(), MyApp.getString(msg.obj.toString()));
                    break;
            }
        }
    };

    /**
     * Packs a code and text into a Message so the toast is shown by the Handler rather than
     * directly from the receiver.
     */
    private void sendMsg(int what, String msg) {
        Message message = new Message();
        message.what = what;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Matches the event name in field e: setup_call_calling reports the remote_uri,
     * established_call reports success, cleared_call reports the reason looked up through
     * MyApp.getString, and book_cleared confirms history deletion. A missing field throws
     * JSONException, which is caught and printed, so no toast appears.
     */
    private void initParse(String jsonArr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonArr);
            // The checks are separate ifs, but a single e value can match at most one of them.
            if (jsonObject.getString("e").equals("setup_call_calling")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                sendMsg(1, MyApp.getString("Calling to ") + ":" + jsonObject1.getString("remote_uri"));
            }
            if (jsonObject.getString("e").equals("established_call")) {
                sendMsg(2, MyApp.getString("Call established"));
            }
            if (jsonObject.getString("e").equals("cleared_call")) {
                JSONObject errorObj = jsonObject.getJSONObject("v");
                sendMsg(3, MyApp.getString(errorObj.getString("reason")));
            }
            if (jsonObject.getString("e").equals("book_cleared")) {
                sendMsg(11, MyApp.getString("Delete success") + "!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike AlertDialogTip, this dialog stays open until dismissed elsewhere, and it stores its
     * text view in the tip field.
     */
    private void DialogTip(String tipStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.save_dialog_layout, null);
        tip = (TextView) view.findViewById(R.id.save_tv);
        tip.setText(tipStr);
        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    private void receiveAdDownload() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        // Only broadcasts of this action sent by holders of Constants.EVENT_PERMISSION are
        // delivered.
        getActivity().registerReceiver(mAdDownLoadReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done when the view was built; leaving it registered would
        // leak the receiver past this fragment.
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }
}
