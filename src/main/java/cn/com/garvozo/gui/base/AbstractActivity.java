/*
 * Base screen for the app's activities: it wraps each subclass layout in a shared shell whose
 * title bar shows the network address, registration rows for SIP, H323 and cloud video, and icons
 * for muted or silent audio input and output. While the activity is resumed, a broadcast receiver
 * takes engine event JSON, updates the title bar from it, and then passes the raw string to the
 * subclass through onReceiveMsg. The first window focus after each resume posts message 14, which
 * reloads every status from the CommonState cache and tries to restore a saved live session. Live
 * restore is a chain of asynchronous requests: live info, then the active call list, then the
 * auto-answer setting. It ends by opening LiveActivity or by showing a LiveEnterDialog. The saved
 * "live_info" preference is cleared at the start of the chain and written back from tempLiveInfo
 * when the chain stops early for some reasons.
 */
package cn.com.garvozo.gui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.CallEventHandler;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConferenceState;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;
import cn.com.garvozo.gui.recevier.HomeReceiver;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.CommonState;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.view.LiveEnterDialog;
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.TipDialog;
import cn.com.garvozo.gui.view.ZNTextView;
import cn.com.garvozo.gui.websocket.LiveMessage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalmezo.conf.asyncevent.AudioObservable;
import com.zalmezo.utility.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the layout id and four init hooks, which onCreate calls in the order initView,
 * initData, initListener, initTranslation after the title bar views are bound. Each event that is
 * parsed without error is passed on through onReceiveMsg.
 */
public abstract class AbstractActivity extends AppCompatActivity {
    protected final Logger log = Logger.get(this);
    /** Last input / output volume the engine reported (view/VolumeSeekBar). */
    public static int VOLUMEINTPUT, VOLUMEOUTPUT;

    /**
     * getClass() returns the runtime subclass, so log lines are tagged with the concrete
     * activity's name rather than this base class.
     */
    private final String TAG = getClass().getSimpleName();
    private RelativeLayout background;
    private LinearLayout ll_register_status;
    private LinearLayout ll_h323_status;
    private ImageView iv_ipv4_status;
    private ImageView iv_register_status;
    private ImageView iv_h323_status;
    private ImageView iv_audio_input;
    private ImageView iv_audio_output;
    private ZNTextView tv_ipv4;
    private MarqueeTextView tv_register_status;
    private MarqueeTextView tv_h323_status;
    private FrameLayout container;
    private LinearLayout.LayoutParams lp;
    protected boolean flowStatus;

    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * Starts true, and onResume sets it to false; the next time the window gains focus,
     * onWindowFocusChanged sets it back to true and triggers one full status refresh. The result
     * is exactly one refresh per resume, not one per focus change.
     */
    private boolean isVisible = true;
    /**
     * Built while the activity is being constructed, so it uses the looper of the constructing
     * thread, and doMsg runs there.
     */
    private final MyHandler handler = new MyHandler(this);

    private ImageView iv_register_cloudevideo_status;
    private MarqueeTextView tv_register_cloudvideo_status;
    private LinearLayout ll_register_cloudvideo_status;

    /**
     * Ignores broadcasts with no extras. Packet-loss notices are logged only. Any other payload
     * must parse as JSON and carry both "e" and "service" keys; otherwise it is dropped before
     * onReceiveMsg is reached.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Bundle bundleObject = intent.getExtras();
            if (bundleObject != null) {
                String service = bundleObject.getString("service");
                // This check uses the "service" extra of the intent, not a JSON field, and it
                // returns before parsing, so subclasses never see packet-loss payloads.
                if (TextUtils.equals(service, "Packetloss")) {
                    Log.d(TAG, "Packetloss: " + bundleObject.getString("jsonObject"));
                    return;
                }

                String jsonString = bundleObject.getString("jsonObject");
                Log.i(TAG, "onReceive: " + jsonString);
                try {
                    JSONObject objectJson = new JSONObject(jsonString);
                    // If either key is missing, the whole event is dropped, including the forward
                    // to onReceiveMsg.
                    if (!objectJson.has("e") || !objectJson.has("service")) {
                        return;
                    }
                    String e = objectJson.getString("e");
                    // The local variable now holds the JSON's own "service" value, and every
                    // branch below tests that value, not the intent extra.
                    service = objectJson.getString("service");
                    // A missed call from CallCore is one of the triggers for a live restore;
                    // performRestoreLive returns at once if a call is still in progress.
                    if (e.equals("missed_call") && service.equals("CallCore")) {
                        performRestoreLive();

                    } else if (e.equals("call_list") && service.equals("Update")) {
                        Log.i(TAG, "onReceive: call_list");
                        Prefs.commitBool("VOICE", false);
                        // Matches on the fully qualified runtime class name, so a subclass of
                        // MainActivity would count as "not MainActivity" and cause a new start.
                        String className = AbstractActivity.this.getClass().getName();
                        if (!className.equals("cn.com.garvozo.gui.activity.MainActivity")) {
                            Log.i(TAG, "MainActivity");
                            // The IS_CLICK_SETTINGS flag is set in the shared map before
                            // MainActivity is started.
                            MixUtils.mapInt.put("IS_CLICK_SETTINGS", 1);
                            MixUtils.StartActivity((Activity) context, MainActivity.class);
                        }
                        // The "flow" preference is cleared whether or not navigation happened.
                        Prefs.commitBool("flow", false);

                    } else if (e.equals("status")) {
                        if (service.equals("GK")) {
                            // Username and status are joined with ':' and split again at the last
                            // ':' by the init methods, so a username that itself contains ':'
                            // survives. Example: "ext:1001" plus "Registered" becomes
                            // "ext:1001:Registered", which splits into name "ext:1001" and status
                            // "Registered".
                            JSONObject jsonObject = objectJson.getJSONObject("v");
                            initGk(jsonObject.getString("username") + ":" + jsonObject.getString("status"));

                        } else if (service.equals("SIP")) {
                            // FIRST_INFO is cleared for SIP and cloud video status events, but not
                            // for GK.
                            Prefs.commitBool("FIRST_INFO", false);
                            JSONObject jsonObject = objectJson.getJSONObject("v");
                            initSip(jsonObject.getString("username") + ":" + jsonObject.getString("status"));

                        } else if (service.equals("CloudVideo")) {
                            Prefs.commitBool("FIRST_INFO", false);
                            JSONObject jsonObject = objectJson.getJSONObject("v");
                            initCloudVideo(jsonObject.getString("username") + ":" + jsonObject.getString("status"));

                        }

                    } else if (e.equals("StatusChanged")) {
                        JSONObject jsonObject = objectJson.getJSONObject("v");
                        // "conflict" is checked first; when it is true, "connected" and "ip" are
                        // never read, so a conflict event needs neither key.
                        boolean conflict = jsonObject.getBoolean("conflict");
                        if (conflict) {
                            //IP冲突
                            tv_ipv4.setText(MyApp.getString("IP address conflict"));
                            iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_fail);
                        } else {
                            boolean connected = jsonObject.getBoolean("connected");
                            if (connected) {
                                //当前正常显示IP
                                String ip = jsonObject.getString("ip");
                                MixUtils.mapBoo.put("disconnected", false);
                                tv_ipv4.setText(ip);
                                if (ip.contains("\n")) {
                                    String s = ip.substring(0, ip.indexOf("\n"));
                                    Log.i(TAG, "setResponseIPStatus: ipv4>> " + s);
                                    ip = ip.substring(0, ip.indexOf("\n"));

                                }
                                Prefs.commitStr("IPv4", ip);
                                iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_success);
                            } else {
                                // Other code reads this shared flag. Here it is set together with
                                // the text, the stored IPv4 value and the fail icon.
                                MixUtils.mapBoo.put("disconnected", true);
                                //设备当前处于断网状态
                                tv_ipv4.setText(MyApp.getString("Network disconnected"));
                                Prefs.commitStr("IPv4", MyApp.getString("Network disconnected"));

                                iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_fail);
                            }


                        }


                    }

                    // Reached only if every getter above succeeded; a JSONException in the
                    // built-in handling skips the subclass callback for that event.
                    onReceiveMsg(jsonString);

                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }
    };

    /**
     * Tracks whether receiver is registered, so registration happens at most once and onPause
     * unregisters only when needed; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean eventTag = false;
    /**
     * Serves the same role for homeReceiver.
     */
    private boolean homeTag = false;

    /**
     * Holds the "live_info" value that the last performRestoreLive took out of preferences, so the
     * restore chain can write it back when it cannot go on.
     */
    String tempLiveInfo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shell layout must be set first so that the container exists; the subclass layout is
        // then inflated into it and attached, which lets findViewById reach both the title bar and
        // subclass views.
        setContentView(R.layout.activity_base);
        container = (FrameLayout) findViewById(R.id.container);
        LayoutInflater.from(this).inflate(onLayoutView(), container);
        background = (RelativeLayout) findViewById(R.id.title);
        ll_register_status = (LinearLayout) findViewById(R.id.ll_register_status);
        ll_h323_status = (LinearLayout) findViewById(R.id.ll_h323_status);
        iv_ipv4_status = (ImageView) findViewById(R.id.iv_ipv4_status);
        iv_register_status = (ImageView) findViewById(R.id.iv_register_status);
        iv_h323_status = (ImageView) findViewById(R.id.iv_h323_status);
        iv_audio_input = (ImageView) findViewById(R.id.iv_audio_input);
        iv_audio_output = (ImageView) findViewById(R.id.iv_audio_output);
        tv_ipv4 = (ZNTextView) findViewById(R.id.tv_ipv4);
        tv_register_status = (MarqueeTextView) findViewById(R.id.tv_register_status);
        tv_h323_status = (MarqueeTextView) findViewById(R.id.tv_h323_status);

        tv_register_cloudvideo_status = (MarqueeTextView) findViewById(R.id.tv_register_cloud_video_status);
        ll_register_cloudvideo_status = (LinearLayout) findViewById(R.id.ll_register_cloud_video_status);
        iv_register_cloudevideo_status = (ImageView) findViewById(R.id.iv_register_cloud_video_status);

        // Created only once per instance and kept for later use.
        if (mLayoutParams == null) {
            mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        initView();
        initData();
        initListener();
        initTranslation();

        // The input icon shows when input is muted or its volume is 0, and hides only when the
        // volume is non-zero and input is not muted. Each observer combines its new value with the
        // current value of the other property read from AudioObservable. Example: volume 5 and
        // unmuted hides the icon; a later mute of true shows it again. Observers are bound to this
        // activity as lifecycle owner.
        AudioObservable.getInstance().volumeIn.observe(this, in -> {
            log.d("volumeIn, ", in);
            iv_audio_input.setVisibility((in != 0 && !AudioObservable.getInstance().getMuteIn()) ? View.GONE : View.VISIBLE);
        });
        AudioObservable.getInstance().volumeOut.observe(this, out -> {
            log.d("volumeOut, ", out);
            iv_audio_output.setVisibility((out != 0 && !AudioObservable.getInstance().getMuteOut()) ? View.GONE : View.VISIBLE);
        });
        AudioObservable.getInstance().muteIn.observe(this, in -> {
            log.d("muteIn, ", in);
            iv_audio_input.setVisibility((in || AudioObservable.getInstance().getVolumeIn() == 0) ? View.VISIBLE : View.GONE);
        });
        AudioObservable.getInstance().muteOut.observe(this, out -> {
            log.d("muteOut, ", out);
            iv_audio_output.setVisibility((out || AudioObservable.getInstance().getVolumeOut() == 0) ? View.VISIBLE : View.GONE);
        });

        Log.i(TAG, "onCreate: ");

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the first focus gain after onResume passes this check; later focus changes while
        // resumed do nothing here.
        if (hasFocus && !isVisible) {
            isVisible = true;
            // Message 14 runs the full refresh in doMsg; it goes through the handler, so it runs
            // after the current focus callback finishes.
            handler.sendEmptyMessage(14);
            scrollStart(tv_register_status, tv_h323_status, tv_register_cloudvideo_status);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both registration calls are guarded by their flags, so calling them again in doMsg has
        // no effect.
        initBroadcastReceiver();
        homeReceive();
        // Arms the one-time refresh that the next focus gain will trigger.
        isVisible = false;
        Log.d(TAG, "onResume: ");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Events sent while paused are lost. The focus refresh after the next resume reloads status
     * from CommonState to make up for that.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // The flags are reset so that the next onResume registers fresh receivers.
        if (eventTag) {
            unregisterReceiver(receiver);
            eventTag = false;
            Log.i(TAG, "Abs unregisterReceiver: ");
        }

        if (homeTag) {
            unregisterReceiver(homeReceiver);
            homeTag = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued message 14 or 13, so doMsg cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        receiver = null;
        homeReceiver = null;
        super.onDestroy();

    }

    /**
     * Applies the same speed (2) and delay (300) to each given view and then restarts its
     * scrolling; the units are those of MarqueeTextView.
     */
    private void scrollStart(MarqueeTextView... tv) {
        for (MarqueeTextView view : tv) {
            view.setSpeed(2);
            view.setDelayed(300);
            view.startScroll();

        }

    }

    protected abstract boolean getLocalStatus();

    protected abstract String getCallBackData();

    /**
     * Must return a layout resource id; it is inflated into the shell's container during onCreate,
     * before initView runs.
     */
    protected abstract int onLayoutView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initTranslation();

    /**
     * Receives the raw JSON string of each broadcast event that passed the receiver's key checks
     * and built-in handling.
     */
    protected abstract void onReceiveMsg(String jsonObject);

    /**
     * Valid only after onCreate has bound the title bar, so subclasses may call it from initView
     * or later, but not before setContentView.
     */
    protected void setTitleBackground(int color) {
        background.setBackgroundColor(color);
        Log.d(TAG, "setTitleBackground: ");

    }

    /**
     * Takes a View visibility constant, such as View.GONE, and applies it to the whole title bar.
     */
    protected void setTitleVisibility(int status) {
        background.setVisibility(status);
        Log.d(TAG, "setTitleVisibility: " + status);

    }


    /**
     * Reads the cached network state instead of waiting for an event. The keys "conflict",
     * "connected" and "ip" are all required before any branch runs, so a missing key leaves the
     * display unchanged. When a conflict is cached, nothing is updated here.
     */
    private void initNetWorkInfo() {
        JSONObject objectJson = CommonState.getInstance().getNetWorkInfoWithJson();
        Log.i(TAG, "initNetWorkInfo: ----> objectJson = " + objectJson);
        if (objectJson != null) {
            try {
                JSONObject jsonObject = objectJson.getJSONObject("v");
                boolean conflict = jsonObject.getBoolean("conflict");
                boolean connected = jsonObject.getBoolean("connected");
                String ip = jsonObject.getString("ip");
                // optString yields an empty string when the key is absent; the value is only
                // logged later.
                String ipv6Ip = jsonObject.optString("ipv6-ip");
                if (!conflict) {
                    if (connected) {
                        //当前正常显示IP
                        setResponseIPStatus(ipv6Ip, ip);
                    } else {
                        //设备当前处于断网状态
                        setDisconnectedStatus();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //设备当前处于断网状态
            tv_ipv4.setText(MyApp.getString("Network disconnected"));
            iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_fail);
        }
    }

    /**
     * Stores the same localized disconnect text in the IPv4 preference, so readers of that
     * preference see it in place of an address.
     */
    private void setDisconnectedStatus() {
        tv_ipv4.setText(MyApp.getString("Network disconnected"));
        Prefs.commitStr("IPv4", MyApp.getString("Network disconnected"));
        iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_fail);
    }

    /**
     * Builds the same "username:status" string that status events carry; with no cached SIP info,
     * the row keeps its current state.
     */
    private void initSipStatus() {
        JSONObject objectJson = CommonState.getInstance().getSipInfoWithJson();
        if (objectJson != null) {
            try {
                JSONObject jsonObject = objectJson.getJSONObject("v");
                initSip(jsonObject.getString("username") + ":" + jsonObject.getString("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Like initSipStatus, but for the cached GK info, which drives the H323 row.
     */
    private void initGkStatus() {
        JSONObject objectJson = CommonState.getInstance().getGkInfoWithJson();
        if (objectJson != null) {
            try {
                JSONObject jsonObject = objectJson.getJSONObject("v");
                initGk(jsonObject.getString("username") + ":" + jsonObject.getString("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like initSipStatus, but for the cached cloud video info.
     */
    private void initCloudStatus() {
        JSONObject objectJson = CommonState.getInstance().getCloudInfoWithJson();
        if (objectJson != null) {
            try {
                JSONObject jsonObject = objectJson.getJSONObject("v");
                initCloudVideo(jsonObject.getString("username") + ":" + jsonObject.getString("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ipv6_ip is only logged; the text shown is the ip string in full, and only its first line is
     * stored.
     */
    private void setResponseIPStatus(String ipv6_ip, String ip) {
        Log.i(TAG, "setResponseIPStatus: ipv6_ip = " + ipv6_ip + " ip = " + ip);

        // 如果同时开启 ipv6/ipv4，则显示IPV4
        tv_ipv4.setText(ip);
        if (ip.contains("\n")) {
            String s = ip.substring(0, ip.indexOf("\n"));
            Log.i(TAG, "setResponseIPStatus: ipv4>> " + s);
            ip = ip.substring(0, ip.indexOf("\n"));

        }
        Prefs.commitStr("IPv4", ip);
        iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_success);
    }

    /**
     * Each caller adds a ':', so lastIndexOf always finds one. A blank or whitespace-only status
     * returns before the switch and leaves the H323 row as it was.
     */
    private void initGk(String status) {

        String name = status.substring(0, status.lastIndexOf(":"));
        String userStatus = status.substring(status.lastIndexOf(":") + 1);

        if (TextUtils.isEmpty(userStatus.trim())) {
            return;
        }
        // "Registered" shows the success icon and "Processing" shows the in-progress icon.
        // "Unregistered" hides the row. Any other value shows the row with the failure icon.
        switch (userStatus) {
            case "Registered":
                tv_h323_status.setText("H323:" + name);
                iv_h323_status.setBackgroundResource(R.mipmap.title_register_success);
                ll_h323_status.setVisibility(View.VISIBLE);
                break;
            case "Processing":
                tv_h323_status.setText("H323:" + name);
                iv_h323_status.setBackgroundResource(R.mipmap.title_register_in);
                ll_h323_status.setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
            case "":
                tv_h323_status.setText("H323:" + name);
                iv_h323_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_h323_status.setVisibility(View.GONE);
                break;
            default:
                tv_h323_status.setText("H323:" + name);
                iv_h323_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_h323_status.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Uses the same split and blank-status rule as initGk. "Unregistered" and
     * "UnregistrationFailed" hide the SIP row, while "RegistrationFailed" and unknown values show
     * it with the failure icon.
     */
    private void initSip(String status) {

        String name = status.substring(0, status.lastIndexOf(":"));
        String userStatus = status.substring(status.lastIndexOf(":") + 1);
        Log.d(TAG, "initSip: name:" + name + ">> username:" + name + ">> status：" + userStatus);

        if (TextUtils.isEmpty(userStatus.trim())) {
            return;
        }
        switch (userStatus) {
            case "Registered":
                tv_register_status.setText("Sip:" + name);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_success);
                ll_register_status.setVisibility(View.VISIBLE);
                break;
            case "Processing":
                tv_register_status.setText("Sip:" + name);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_in);
                ll_register_status.setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                tv_register_status.setText("Sip:" + name);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.GONE);
                break;
            case "RegistrationFailed":
                tv_register_status.setText("Sip:" + name);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.VISIBLE);
                break;
            case "UnregistrationFailed":
                tv_register_status.setText("Sip:" + name);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.GONE);
                break;
            case "":
            default:
                tv_register_status.setText("Sip:" + name);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Uses the same split and blank-status rule. Unlike SIP, only "Unregistered" hides this row;
     * "UnregistrationFailed" keeps it visible with the failure icon.
     */
    private void initCloudVideo(String status) {

        String name = status.substring(0, status.lastIndexOf(":"));
        String userStatus = status.substring(status.lastIndexOf(":") + 1);
        Log.d(TAG, "initCloudVideo: name:" + name + ">> username:" + name + ">> status：" + userStatus);

        if (TextUtils.isEmpty(userStatus.trim())) {
            return;
        }

        switch (userStatus) {
            case "Registered":
                tv_register_cloudvideo_status.setText("Vilin:" + name);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_success);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "Processing":
                tv_register_cloudvideo_status.setText("Vilin:" + name);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_in);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                tv_register_cloudvideo_status.setText("Vilin:" + name);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.GONE);
                break;
            case "RegistrationFailed":
                tv_register_cloudvideo_status.setText("Vilin:" + name);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "UnregistrationFailed":
                tv_register_cloudvideo_status.setText("Vilin:" + name);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "":
            default:
                tv_register_cloudvideo_status.setText("Vilin:" + name);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void initBroadcastReceiver() {

        // The flag is set before registering. The permission argument means only senders holding
        // Constants.EVENT_PERMISSION can deliver to this receiver.
        if (!eventTag) {
            IntentFilter filter = new IntentFilter();
            eventTag = true;
            filter.addAction("com.garvozo.webservice.Event");
            registerReceiver(receiver, filter, Constants.EVENT_PERMISSION, null);
            Log.i(TAG, "Abs registerReceiver: ");
        }
    }


    /**
     * Clears every pending message and callback before sending, so only the newest message stays
     * queued. Example: a queued 14 followed by sendMsg(13, text) drops the 14.
     */
    private void sendMsg(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessage(msg);
    }


    /**
     * Runs on the handler's thread. Message 14 is the full refresh after focus, and 13 shows a tip
     * dialog with msg.obj as its text; other codes are ignored.
     */
    private void doMsg(Message msg) {
        Log.d(TAG, "doMsg: " + msg.what);
        switch (msg.what) {
            case 14:
                // Re-registers both receivers in case they are missing; the flags make this a
                // no-op when onResume already did it.
                initBroadcastReceiver();
                homeReceive();
                initNetWorkInfo();
                initSipStatus();
                initGkStatus();
                initCloudStatus();
                // Runs after the status refresh. It returns early during a call or when no live
                // info is saved.
                performRestoreLive();

                // The persisted flag makes MixUtils.initCompleted run only once while the
                // preference stays true, even across activities and app restarts.
                if (!Prefs.getBool("init_completed", false)) {
                    Prefs.commitBool("init_completed", true);
                    MixUtils.initCompleted();
                    Log.d(TAG, "initCompleted:");
                }
                break;
            case 13:
                // msg.obj must be non-null, because toString is called on it; a new dialog is
                // built for every message 13.
                TipDialog dialog = new TipDialog(this, MyApp.getString("Tip"), msg.obj.toString());
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;


        }
    }

    /**
     * Replaced with a new instance each time homeReceive registers.
     */
    private HomeReceiver homeReceiver;

    private void homeReceive() {
        if (!homeTag) {
            homeReceiver = new HomeReceiver(this);
            // Listens for the system broadcast sent when system dialogs close, which includes a
            // press of the Home key.
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            registerReceiver(homeReceiver, filter);
            homeTag = true;
        }
    }

    /**
     * Calls doMsg only while the weak reference still resolves to an activity.
     */
    private class MyHandler extends Handler {

        private final WeakReference<AbstractActivity> mActivity;

        private MyHandler(AbstractActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            AbstractActivity activity = mActivity.get();
            if (activity != null) {
                doMsg(msg);
            }
        }


    }

    //根据SP中的live_id路线到对应的界面，交由让LiveActivity
    public void performRestoreLive() {

        // Returns before the saved live info is read, so it stays in preferences for a later
        // attempt after the call.
        if (CallEventHandler.getInstance().isCalling.getValue()) {
            Log.d(TAG, "MEETINGS_CONNECT_STATUS is true, ignore live restore");
            return;
        }

        // The preference is cleared at once. A second call before the requests finish finds it
        // empty and returns, and the copy in tempLiveInfo is what later steps can write back.
        String liveJsonStr = Prefs.getStr("live_info", "");
        this.tempLiveInfo = liveJsonStr;
        Prefs.commitStr("live_info", "");
        Log.d(TAG, "performRestoreLive() called liveJsonStr: " + liveJsonStr);
        if (TextUtils.isEmpty(liveJsonStr))
            return;

        Gson gson = new Gson();
        LiveGetLiveInfo.LiveGetLiveInfoResponse liveInfoResponse = null;
        LiveMessage liveMessage = null;

        String liveId = "";
        String liveName = "";

        // Tries the live-info response shape first, then the websocket LiveMessage shape, and
        // ignores parse errors. If neither yields an object, liveId stays empty, doRestoreLive
        // stops, and the preference stays cleared.
        try {
            liveInfoResponse = gson.fromJson(liveJsonStr, LiveGetLiveInfo.LiveGetLiveInfoResponse.class);
        } catch (Exception ignored) {
        }

        if (liveInfoResponse == null) {
            try {
                liveMessage = gson.fromJson(liveJsonStr, LiveMessage.class);
            } catch (Exception ignore) {
            }

            if (liveMessage != null) {
                liveId = liveMessage.getLive_id();
                liveName = liveMessage.getLive_name();
            }

        } else {
            liveId = liveInfoResponse.getLive_id();
            liveName = liveInfoResponse.getLive_name();
        }

        doRestoreLive(liveId, liveName);
    }

    /**
     * A non-empty call list means a conference is connected, so the live is not entered. The saved
     * info is written back only if nothing newer has been stored meanwhile. An empty list moves on
     * to the auto-answer check.
     */
    private void checkIfConfConnected(final LiveGetLiveInfo.LiveGetLiveInfoResponse liveGetLiveInfoResponse) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "checkIfConfConnected: " + response.toString() + "....");
                // Responses that MixUtils.isEquals rejects end the chain without restoring the
                // preference.
                if (!MixUtils.isEquals(response)) {
                    return;
                }
                try {
                    JSONArray jsonArray = response.getJSONArray("v");
                    if (jsonArray.length() == 0) {
                        checkAutoAnswer(liveGetLiveInfoResponse);
                    } else {
                        if (TextUtils.isEmpty(Prefs.getStr("live_info", ""))) {
                            Prefs.commitStr("live_info", tempLiveInfo);
                            tempLiveInfo = "";
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error nothing is written back, so the saved live info stays
                // cleared.
                Log.e(TAG, "onErrorResponse: " + error);

            }
        });
        // Queued on the app's shared Volley queue; Volley delivers listener callbacks on the main
        // thread.
        MyApp.get().getRequest().add(jsonObjectRequest);

    }


    /**
     * On a request error, the saved info goes back into preferences when they are still empty. A
     * live whose status is ENDED is dropped quietly, so its saved info is discarded. Any other
     * status continues to the call-list check.
     */
    private void doRestoreLive(String liveId, final String liveName) {
        Log.i(TAG, "doRestoreLive: ");
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        LiveGetLiveInfo liveGetLiveInfo = new LiveGetLiveInfo(liveId);
        liveGetLiveInfo.request(new BaseRequestListener<LiveGetLiveInfo.LiveGetLiveInfoResponse>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
                if (TextUtils.isEmpty(Prefs.getStr("live_info", ""))) {
                    Prefs.commitStr("live_info", tempLiveInfo);
                    tempLiveInfo = "";
                }
            }

            @Override
            public void onResponse(LiveGetLiveInfo.LiveGetLiveInfoResponse liveGetLiveInfoResponse) {
                if (liveGetLiveInfoResponse == null) {
                    return;
                }

                if (liveGetLiveInfoResponse.getStatus() != ConferenceState.ENDED) {
                    // The name from the saved JSON replaces the name in the response before the
                    // response is passed on.
                    liveGetLiveInfoResponse.setLive_name(liveName);

                    // current_live_id and current_live_status record the live that the chain is
                    // now handling.
                    Prefs.commitStr("current_live_id", liveGetLiveInfoResponse.getLive_id());
                    Prefs.commitStr("current_live_status", liveGetLiveInfoResponse.getLive_status());
                    checkIfConfConnected(liveGetLiveInfoResponse);
                }
            }
        });

    }


    //根据自动接入设置直接进入直播或弹窗提示
    private void checkAutoAnswer(final LiveGetLiveInfo.LiveGetLiveInfoResponse liveGetLiveInfoResponse) {

        // Scans the general settings for "toggle" entries and acts on each one whose key is
        // "auto-answer": true opens the live directly, and false asks through a dialog. If no such
        // entry exists, nothing happens. A malformed entry throws and stops the scan.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
                , API.GET_GENERAL_SETTINGS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    JSONArray array = response.getJSONArray("v");
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject object = array.getJSONObject(i);
                        String t = object.getString("t");
                        switch (t) {
                            case "toggle":
                                String k = object.getString("k");
                                boolean value = object.getBoolean("v");
                                if (k.equals("auto-answer")) {
                                    if (value) {
                                        Log.i(TAG, "onResponse: >>doStartLive");
                                        doStartLive(liveGetLiveInfoResponse);
                                    } else {
                                        Log.i(TAG, "onResponse: >>showPopRestoreLive");
                                        showPopRestoreLive(liveGetLiveInfoResponse);
                                    }
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    //弹窗提示恢复会议
    private void showPopRestoreLive(LiveGetLiveInfo.LiveGetLiveInfoResponse liveGetLiveInfoResponse) {
        // current_live_id and current_live_status are read only for logging.
        Log.i(TAG, "showPopRestoreLive: isFinishing()>> " + this.isFinishing() + "  Live_id>> " + liveGetLiveInfoResponse.getLive_id() + "  Live_status>> " + liveGetLiveInfoResponse.getLive_status());
        String live_id = liveGetLiveInfoResponse.getLive_id();
        String live_status = liveGetLiveInfoResponse.getLive_status();
        String current_live_id = Prefs.getStr("current_live_id", "");
        String current_live_status = Prefs.getStr("current_live_status", "");
        Log.i(TAG, "showPopRestoreLive2:  live_Id>> " + current_live_id + "  live_Status>> " + current_live_status);
        // Returns when the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (isFinishing()) {
            return;
        }
        // A dialog already showing for the same live id and status is kept, which avoids stacking
        // duplicates from repeated triggers. A changed live or status replaces it.
        if (liveEnterDialog != null && liveEnterDialog.isShowing()) {
            if (TextUtils.equals(live_id, dialogLiveId) && TextUtils.equals(live_status, dialogLiveStatus)) {
                Log.i(TAG, "showPopRestoreLive: is equal!");
                return;
            }
            liveEnterDialog.dismiss();
            liveEnterDialog = null;
            Log.i(TAG, "showPopRestoreLive: dismiss");
        }
        liveEnterDialog = new LiveEnterDialog(this, liveGetLiveInfoResponse);
        // Records what the visible dialog shows, for the duplicate check above.
        dialogLiveId = live_id;
        dialogLiveStatus = live_status;
        liveEnterDialog.show();
        Log.i(TAG, "showPopRestoreLive: show");
    }

    private void doStartLive(LiveGetLiveInfo.LiveGetLiveInfoResponse liveGetLiveInfoResponse) {
        // The live-info response is handed to LiveActivity.forward to open the live screen.
        LiveActivity.forward(AbstractActivity.this, liveGetLiveInfoResponse);
    }

    /**
     * Holds the dialog currently shown by showPopRestoreLive, or null once it has been replaced.
     */
    LiveEnterDialog liveEnterDialog;
    private String dialogLiveId = "";
    private String dialogLiveStatus = "";


    /**
     * The return type is inferred from the call site, so a wrong type only fails with a
     * ClassCastException where the result is assigned.
     */
    protected <T extends View> T $(int id) {
        return super.findViewById(id);

    }



}
