/*
 * Base screen for call-related activities: it wraps each subclass layout in a shared frame whose
 * header shows the IPv4 address, the SIP registration state and the cloud video registration
 * state. onCreate builds the frame, binds the header views, then runs the subclass hooks. onResume
 * registers an event broadcast receiver and sends three Volley GET requests. Both the request
 * replies and the broadcasts go through initSip, initCloudVideo and the IP views to update the
 * header. onPause unregisters the receiver, so broadcasts reach this screen only between resume
 * and pause.
 */
package cn.com.garvozo.gui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply their content layout and four init hooks, and get raw event JSON through
 * onReceiveMsg, while this class owns the header and navigation on call-ending events.
 */
public abstract class AbstractCallActivity extends AppCompatActivity {
    private static final String TAG = "AbstractCallActivity";
    /**
     * The header view fields stay null until onCreate binds them from activity_call_base, so
     * nothing may touch them before that.
     */
    private LinearLayout ll_register_status;
    private ImageView iv_ipv4_status, iv_register_status;
    private ZNTextView tv_ipv4;
    private MarqueeTextView tv_register_status;

    /**
     * These views form the second header row, for cloud video registration; the row is driven by
     * initCloudVideo just as initSip drives the SIP row.
     */
    private LinearLayout ll_register_cloudvideo_status;
    private ImageView iv_register_cloudevideo_status;
    private ZNTextView tv_register_cloudvideo_status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds only the keep-screen-on window flag, so the display stays awake while this
        // activity's window is shown.
        setNavigation();
        setContentView(R.layout.activity_call_base);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.container);
        // The two-argument inflate with a non-null root attaches the subclass layout to the
        // container, so onLayoutView must return a valid layout resource id.
        LayoutInflater.from(this).inflate(onLayoutView(), frameLayout);
        ll_register_status = (LinearLayout) findViewById(R.id.ll_register_status);
        iv_ipv4_status = (ImageView) findViewById(R.id.iv_ipv4_status);
        iv_register_status = (ImageView) findViewById(R.id.iv_register_status);
        tv_ipv4 = (ZNTextView) findViewById(R.id.tv_ipv4);
        tv_register_status = (MarqueeTextView) findViewById(R.id.tv_register_status);
        //滚动字体
        scrollStart(tv_register_status);
        ll_register_cloudvideo_status = (LinearLayout) findViewById(R.id.ll_register_cloud_video_status);
        iv_register_cloudevideo_status = (ImageView) findViewById(R.id.iv_register_cloud_video_status);
        tv_register_cloudvideo_status = (ZNTextView) findViewById(R.id.tv_register_cloud_video_status);
        // Hooks run only after both the base layout and the subclass layout exist, so subclasses
        // can look up their own views in initView. The fixed order is initView, initData,
        // initListener, initTranslation.
        initView();
        initData();
        initListener();
        initTranslation();
        Log.e(TAG, "onCreate: ");
    }


    protected abstract void initTranslation();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Returns the layout resource that onCreate inflates into the container frame; it is called
     * once per onCreate.
     */
    protected abstract int onLayoutView();

    /**
     * Sets speed 2 and delay 100 on the marquee view, then starts it; the units are those of
     * MarqueeTextView.
     */
    private void scrollStart(MarqueeTextView tv_register_status) {
        tv_register_status.setSpeed(2);
        tv_register_status.setDelayed(100);
        tv_register_status.startScroll();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // The receiver is registered on every resume, and onPause unregisters it, so the two calls
        // stay paired across each visible period.
        initBroadcastReceiver();
        // Both registration queries share one request builder; the URL passed in decides which
        // header row the reply updates.
        getSipStatus(API.GET_SIP_REGISTER_STATUS);
        getSipStatus(API.GET_CLOUDVIDEO_REGISTER_STATUS);
        initNetWorkInfo();
    }

    /**
     * Sends a GET to url. On a reply it goes on only if MixUtils.isEquals accepts the JSON. It
     * then reads username and status from the "v" object, joins them with a colon and passes the
     * result to the matching updater. Failed requests are ignored, so the row keeps its previous
     * state.
     */
    private void getSipStatus(final String url) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "SIP: STATUS" + jsonObject.toString() + "..");
                if (MixUtils.isEquals(jsonObject)) {
                    try {
                        JSONObject jsonObject_v = jsonObject.getJSONObject("v");
                        // An exact string match on the SIP endpoint selects the SIP row; any other
                        // URL goes to the cloud video row.
                        if (url.equals(API.GET_SIP_REGISTER_STATUS)) {
                            initSip(jsonObject_v.getString("username")
                                    + ":" + jsonObject_v.getString("status"));
                        } else {
                            initCloudVideo(jsonObject_v.getString("username")
                                    + ":" + jsonObject_v.getString("status"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // The request is only queued here on the app-wide Volley queue; the header updates later,
        // when the listener runs.
        MyApp.get().getRequest().add(jsonRequest);
    }


    /**
     * Fetches the network info and shows the "v.ip" field with the success icon. Unlike
     * getSipStatus, it applies no MixUtils.isEquals check. Errors are only logged, so the IP views
     * keep whatever they showed before.
     */
    private void initNetWorkInfo() {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_NETWORK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "GET_NETWORK:" + jsonObject.toString());
                try {
                    JSONObject jsonObject_v = jsonObject.getJSONObject("v");
                    String ip = jsonObject_v.getString("ip");
                    tv_ipv4.setText(ip);
                    iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_success);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "error: " + volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(jsonRequest);
    }

    private void initSip(String msg) {
        // Splits at the last colon, so colons inside the account survive. For example,
        // "sip:1001@host:Registered" gives name "sip:1001@host" and status "Registered". Callers
        // always insert a colon, so lastIndexOf never returns -1 here.
        String name = msg.substring(0, msg.lastIndexOf(":"));
        String username = name;
        String status = msg.substring(msg.lastIndexOf(":") + 1);
        Log.d(TAG, "initSip: name:" + name + ">> username:" + username + ">> status：" + status);
        // Only these five literal statuses change the view, and any other status leaves the row as
        // it was. Registered gets the success icon, Processing gets the in-progress icon, and the
        // three failure or unregistered states get the fail icon.
        switch (status) {
            case "RegistrationFailed":
                tv_register_status.setText(username);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.VISIBLE);

                break;
            case "Processing":
                tv_register_status.setText(username);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_in);
                ll_register_status.setVisibility(View.VISIBLE);
                break;
            case "Registered":
                tv_register_status.setText(username);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_success);
                ll_register_status.setVisibility(View.VISIBLE);

                break;
            // Unregistered is the only state that hides the SIP row; the text and icon are still
            // set, so a later visible state shows fresh values.
            case "Unregistered":
                tv_register_status.setText(username);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.GONE);

                break;
            case "UnregistrationFailed":
                tv_register_status.setText(username);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Uses the same colon split and status mapping as initSip, but updates the cloud video row
     * views.
     */
    private void initCloudVideo(String msg) {
        String name = msg.substring(0, msg.lastIndexOf(":"));
        String username = name;
        String status = msg.substring(msg.lastIndexOf(":") + 1);
        Log.d(TAG, "initSip: name:" + name + ">> username:" + username + ">> status：" + status);
        switch (status) {
            case "RegistrationFailed":
                tv_register_cloudvideo_status.setText(username);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "Processing":
                tv_register_cloudvideo_status.setText(username);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_in);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "Registered":
                tv_register_cloudvideo_status.setText(username);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_success);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                tv_register_cloudvideo_status.setText(username);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                // As with SIP, Unregistered hides the cloud video row and every other handled
                // state shows it.
                ll_register_cloudvideo_status.setVisibility(View.GONE);
                break;
            case "UnregistrationFailed":
                tv_register_cloudvideo_status.setText(username);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Listens for the single action "com.garvozo.webservice.Event". Only senders holding
     * Constants.EVENT_PERMISSION are delivered, and the null handler means onReceive runs on the
     * main thread, where touching views is allowed.
     */
    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // 设置接收广播的类型
        intentFilter.addAction("com.garvozo.webservice.Event");
        registerReceiver(receiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }


    /**
     * A single receiver instance created with the activity, so the object unregistered in onPause
     * is the same one registered in onResume.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Broadcasts without extras are dropped entirely, including the subclass hook.
            if (bundle != null) {
                String serService = bundle.getString("service");
                // Packet-loss events return before the subclass hook, so neither this class nor
                // subclasses see them.
                if (TextUtils.equals(serService, "Packetloss")) {
                    return;
                }
                String jsonObject_service = bundle.getString("jsonObject");
                Log.e(TAG, "onReceive: " + jsonObject_service);
                // The subclass receives the raw string before this class parses it, and so it sees
                // events that the parsing below rejects.
                onReceiveMsg(jsonObject_service);
                try {
                    // The event is parsed once and then tested by separate if blocks keyed on "e".
                    // A missing key throws JSONException, which skips every later block.
                    JSONObject jsonObject = new JSONObject(jsonObject_service);
                    if (jsonObject.getString("e").equals("status")) {
                        if (jsonObject.getString("service").equals("GK")) {
                            JSONObject jsonObject_Gk = jsonObject.getJSONObject("v");

                        } else if (jsonObject.getString("service").equals("SIP")) {
                            // A SIP status broadcast stores false under "FIRST_INFO" before
                            // updating the SIP row; the cloud video branch below does the same.
                            Prefs.commitBool("FIRST_INFO", false);
                            JSONObject jsonObject_SIP = jsonObject.getJSONObject("v");
                            initSip(jsonObject_SIP.getString("username")
                                    + ":" + jsonObject_SIP.getString("status"));
                        } else if (jsonObject.getString("service").equals("CloudVideo")) {
                            Prefs.commitBool("FIRST_INFO", false);
                            JSONObject jsonObject_CloudVideo = jsonObject.getJSONObject("v");
                            initCloudVideo(jsonObject_CloudVideo.getString("username")
                                    + ":" + jsonObject_CloudVideo.getString("status"));
                        }
                    }
                    // For a cleared CallCore call, this stores false under "meetingConnectStatus"
                    // and shows the "reason" text looked up through MyApp.getString. It then sends
                    // the user to MainActivity unless the current class name is already
                    // MainActivity, which avoids starting it on top of itself.
                    if (jsonObject.getString("e").equals("cleared_call")) {
                        if (jsonObject.getString("service").equals("CallCore")) {
                            Prefs.commitBool("meetingConnectStatus", false);
                            JSONObject object = jsonObject.getJSONObject("v");
                            ToastUtils.ToastNotification(context, MyApp.getString(object.getString("reason")));
                            if (!AbstractCallActivity.this.getClass().getName().equals("cn.com.garvozo.gui.activity.MainActivity")) {
                                Log.d(TAG, "MainActivity");
                                MixUtils.StartActivity((Activity) context, MainActivity.class);
                            }
                        }
                    }
                    // The toast text is chosen in order. A "reason" field wins. Otherwise an
                    // "end_reason" is looked up, except the exact value "Uknown", which gets the
                    // generic disconnect text, as does an event with neither field.
                    if (jsonObject.getString("e").equals("missed_call") && jsonObject.getString("service").equals("CallCore")) {
                        JSONObject object = jsonObject.getJSONObject("v");
                        if (object.has("reason")) {
                            ToastUtils.ToastNotification(context, MyApp.getString(object.getString("reason")));
                        } else if (object.has("end_reason")) {
                            if (object.getString("end_reason").equals("Uknown")) {
                                ToastUtils.ToastNotification(context, MyApp.getString("Call disconnected"));
                            } else {
                                ToastUtils.ToastNotification(context, MyApp.getString(object.getString("end_reason")));
                            }
                        } else {
                            ToastUtils.ToastNotification(context, MyApp.getString("Call disconnected"));
                        }

                        // This uses the same navigation rule as cleared_call: any screen other
                        // than MainActivity is replaced by MainActivity after a missed call.
                        if (!AbstractCallActivity.this.getClass().getName().equals("cn.com.garvozo.gui.activity.MainActivity")) {
                            Log.d(TAG, "MainActivity");
                            MixUtils.StartActivity((Activity) context, MainActivity.class);
                        }
                    }
                    // Conflict is tested before connected, so an event with both true shows the
                    // conflict text and the fail icon. The connected state is also stored under
                    // "disconnected" in the shared MixUtils.mapBoo map.
                    if (jsonObject.getString("e").equals("StatusChanged")) {
                        JSONObject object = jsonObject.getJSONObject("v");
                        if (object.getBoolean("conflict")) {
                            tv_ipv4.setText(MyApp.getString("IP address conflict"));
                            iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_fail);
                        } else if (object.getBoolean("connected")) {
                            String ip = object.getString("ip");
                            tv_ipv4.setText(ip);
                            MixUtils.mapBoo.put("disconnected", false);
                            iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_success);
                            ToastUtils.ToastNormal(context, MyApp.getString("Network is connected") + "!");
                        } else {
                            MixUtils.mapBoo.put("disconnected", true);
                            tv_ipv4.setText(MyApp.getString("Network disconnected"));
                            iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_fail);
                            ToastUtils.ToastError(context, MyApp.getString("Network disconnected") + "!");
                        }
                    }
                    // A "Calls" exceeds event shows an error toast, using the activity itself as
                    // the context rather than the receiver's context.
                    if (jsonObject.getString("e").equals("exceeds")) {
                        if (jsonObject.getString("service").equals("Calls")) {
                            ToastUtils.ToastError(AbstractCallActivity.this, MyApp.getString("Call exceeds"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Despite its name, this only adds the keep-screen-on flag and changes no navigation or system
     * bars.
     */
    private void setNavigation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Called for every event that passes the null-extras and packet-loss checks, before this class
     * handles it. The argument is the raw "jsonObject" extra and may be null if that extra is
     * absent.
     */
    protected abstract void onReceiveMsg(String jsonObject_service);

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
        // Unregistering here matches the registration in onResume, so the receiver stops updating
        // the header or starting MainActivity while this screen is paused.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        // Only logs; the receiver has already been unregistered in onPause, so nothing else is
        // left to release here.
        super.onDestroy();
    }
}
