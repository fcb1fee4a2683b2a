/*
 * Drives a camera-control screen from key presses. Arrow and zoom keys send pan, tilt and zoom
 * start and stop requests, but only while remote control is active. The same keys switch between a
 * ring overlay and a zoom overlay, and a delayed handler message hides both five seconds after the
 * last key release. A permission-guarded broadcast receiver, registered in onResume and removed in
 * onPause, turns device events into toasts, dialogs, screen changes and flag updates. When started
 * from the preset screen, the OK key saves a preset position and caches a rounded screenshot for
 * it. A chain of requests can also restore a cached live session.
 */
package cn.com.garvozo.gui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.activity.settings.SettingAudioActivity;
import cn.com.garvozo.gui.activity.settings.SettingPresetActivity;
import cn.com.garvozo.gui.activity.settings.SettingVideoActivity;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConferenceState;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;
import cn.com.garvozo.gui.recevier.HomeReceiver;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.GetTurnControlRequest;
import cn.com.garvozo.gui.request.common.GetZoomChageRequest;
import cn.com.garvozo.gui.utils.BtimapUtils;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.LocalCacheUtils;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.LiveEnterDialog;
import cn.com.garvozo.gui.view.PowerDialog;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.TipDialog;
import cn.com.garvozo.gui.view.VerticalProgressBar;
import cn.com.garvozo.gui.websocket.LiveMessage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 远端镜头Activity
 ***/
public class VideoActivity extends AppCompatActivity {
    private static final String TAG = "VideoActivity";
    private String key;
    private boolean isLongPressKey;
    private LinearLayout ll_zoom;
    private RelativeLayout rl_circle;
    private VerticalProgressBar zoom_seek_bar;//透明进度条
    /**
     * Starts true, so arrow and zoom keys send no camera requests until a CameraControl Status
     * event or getCameraNearStatus sets it to false.
     */
    private boolean isLocal = true;  //是否是本地镜头
    /**
     * Set after the first non-UP event of a held key and cleared on ACTION_UP. This means key
     * repeats while a key is held send just one start request, followed by one stop request on
     * release.
     */
    private boolean isFirst = false;
    private ImageView video_up; //镜头上
    private ImageView video_down; //镜头下
    private ImageView video_left; //镜头左
    private ImageView video_right; //镜头右
    private Bitmap bitmap;   //视频截图
    private Bitmap mBitmap;  //字符串转为bitamp对象
    private Bitmap outBitmap; //将bitmap转变为圆角图片
    private ScaleLayout btn_confirm; //OK图片按钮
    /**
     * Set only in onResume when the preset screen started this activity; it enables the OK-key
     * save path in onKeyDown.
     */
    private boolean isPreset = false;
    private int zoomAddValue;
    private int zoomSubValue;
    private HomeReceiver innerReceiver;  //小键盘广播接收
    /**
     * Every overlay change goes through this handler, so a pending hide message can be cancelled
     * with removeMessages and posted again.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Tracked so that showPopRestoreLive can dismiss an earlier dialog before it shows a new one.
     */
    LiveEnterDialog liveEnterDialog;
    /**
     * MSG_WHAT_CIRCLE shows the direction ring, MSG_WHAT_ZOOM shows the zoom bar, and
     * MSG_WHAT_LOCAL hides all overlays via setViewStatus.
     */
    private static final int MSG_WHAT_CIRCLE = 1;
    private static final int MSG_WHAT_ZOOM = 2;
    private static final int MSG_WHAT_LOCAL = 3;
    /**
     * When true, no delayed hide message is ever posted, so the overlays and the OK button stay on
     * screen during preset editing.
     */
    private boolean isPresetActivity = false;

    /**
     * 当接到某种事件或case中的情况时，进入相应的布局效果。
     *
     * @param msg
     */
    private void doMsg(Message msg) {
        // The circle and zoom cases are mutually exclusive. Showing one hides the other, and
        // nothing is changed if the target is already visible.
        switch (msg.what) {
            case MSG_WHAT_CIRCLE:
                if (rl_circle.getVisibility() == View.INVISIBLE) {
                    rl_circle.setVisibility(View.VISIBLE);
                    ll_zoom.setVisibility(View.INVISIBLE);
                }
                break;
            case MSG_WHAT_ZOOM:
                if (ll_zoom.getVisibility() == View.INVISIBLE) {
                    ll_zoom.setVisibility(View.VISIBLE);
                    rl_circle.setVisibility(View.INVISIBLE);
                }
                break;
            case MSG_WHAT_LOCAL:
                // This is the delayed hide posted five seconds after a key release or after
                // onResume.
                setViewStatus();
                break;
        }
    }

    /*** 隐藏镜头控制布局及OK按钮  ***/
    private void setViewStatus() {
        // Each view is touched only if it is currently visible. The OK button is hidden as well,
        // which in preset mode does not happen because no hide message is posted there.
        if (rl_circle.getVisibility() == View.VISIBLE) {
            rl_circle.setVisibility(View.INVISIBLE);
        }
        if (ll_zoom.getVisibility() == View.VISIBLE) {
            ll_zoom.setVisibility(View.INVISIBLE);
        }
        if (btn_confirm.getVisibility() == View.VISIBLE) {
            btn_confirm.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added before setContentView. The three overlay views are
        // looked up here, before initView, because doMsg and setViewStatus depend on them.
        super.onCreate(savedInstanceState);
        setNavigation();
        setContentView(R.layout.activity_video);
        ll_zoom = (LinearLayout) findViewById(R.id.ll_zoom);  //ZOOM布局
        rl_circle = (RelativeLayout) findViewById(R.id.rl_circle);//环形布局
        btn_confirm = (ScaleLayout) findViewById(R.id.btn_confirm);
        initView();              //初始化控件
        // Asynchronous: the zoom bar is set later, when the response arrives.
        getCameraZoom();         //获取镜头ZOOM 值
        // Registered once per instance here and removed in onDestroy. This differs from
        // mBroadcastReceiver, which follows the resume and pause cycle.
        receiveVidicon();              //接收小键盘广播
        Log.e(TAG, "onCreate: ");
    }

    /**
     * isPreset： 预置模式标识，预置模式下按确定键保存视频截图
     */
    @Override
    protected void onResume() {
        // Runs on every resume, so the event receiver is registered again each time. onPause must
        // unregister it to keep the calls paired.
        super.onResume();
        // Paired with cameraControl("indirect") in onDestroy.
        MixUtils.cameraControl("direct");
        initBroadcastReceiver();
        //启动路径
        String extra = getIntent().getStringExtra("extra");
        if (extra != null) {
            // The FAR entry point checks for an active call first. Only if a call exists does
            // getCallList go on to toggle camera control through getCameraNearStatus.
            if(extra.equals("FAR")) { //远端镜头入口
                getCallList();
            }

            // The preset entry point is recognised by the simple class name of
            // SettingPresetActivity passed as the "extra" string.
            if (extra.equals(SettingPresetActivity.class.getSimpleName())) {
                Log.e(TAG,"onResume: >>SettingPresetActivity.class");
                isPreset = true;
                isPresetActivity = true;
                btn_confirm.setVisibility(View.VISIBLE);
            }
        }
        // Outside preset mode, the overlays are scheduled to hide five seconds after the screen
        // resumes.
        if (!isPresetActivity) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_LOCAL, 5000);
        }
        Log.e(TAG, "onResume: "+isPresetActivity);

    }

    @Override
    protected void onPause() {
        // Undoes the registerReceiver call made in onResume. Without it, the next onResume would
        // register the same receiver a second time.
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);

    }

    /**
     * 控制远端镜头
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs before onKeyDown and onKeyUp. The network request is issued first, and then
        // super.dispatchKeyEvent passes the event on, so the overlay logic still runs for the same
        // key.
        int keyCode = event.getKeyCode();
        Log.e(TAG, "dispatchKeyEvent: " + keyCode);
        // Any action other than ACTION_UP, including key repeats, goes down this branch. The
        // isFirst guard keeps only the first one.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (!isLocal) { //判断是否是本地镜头
                    // For example, holding the up key produces several down events. The first
                    // sends Turn "up" and sets isFirst; the later ones are dropped until the
                    // release sends "stop".
                    if (!isFirst) {
                        Turn("pzt", "up", false);
                        isFirst = true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (!isLocal) {
                    if (!isFirst) {
                        Turn("pzt", "down", false);
                        isFirst = true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (!isLocal) {
                    if (!isFirst) {
                        Turn("pzt", "left", false);
                        isFirst = true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (!isLocal) {
                    if (!isFirst) {
                        Turn("pzt", "right", false);
                        isFirst = true;
                    }
                }
            } else if (keyCode == 211) {   //远--近
                if (!isLocal) {
                    if (!isFirst) {
                        Zoom("pzt", "tight", false);
                        isFirst = true;
                    }
                }
            } else if (keyCode == 212) {   //近--远
                if (!isLocal) {
                    if (!isFirst) {
                        Zoom("pzt", "wide", false);
                        isFirst = true;
                    }
                }
            }
        } else {
            // A release sends "stop" for the family of the released key: Turn for the four arrows,
            // Zoom for 211 and 212. It then clears isFirst so the next press sends a start again.
            if (event.getAction() == KeyEvent.ACTION_UP) { //松开按键时停止
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (!isLocal) {
                        Turn("pzt", "stop", false);
                        // isFirst is reset only when remote control is active. In local mode it
                        // was never set.
                        isFirst = false;
                    }
                } else if (keyCode == 211 || keyCode == 212) {
                    if (!isLocal) {
                        Zoom("pzt", "stop", false);
                        isFirst = false;
                    }
                }
            }
        }
        // Always returns the value from super, so this override never consumes an event.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 提示弹框
     **/
    public void TipDialog(String str) {

        // A new dialog is created on each call, so the isShowing check only looks at this fresh
        // instance.
        TipDialog dialog = new TipDialog(VideoActivity.this, "提示", str);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 接口：设置 ZOOM 值的
     **/
    private void Zoom(String service, String direction, boolean pressed) {

        // A new request object is built for every call. Its behaviour is entirely inside
        // GetZoomChageRequest.ChangeRequest.
        GetZoomChageRequest getZoomChageRequest = new GetZoomChageRequest(VideoActivity.this);
        getZoomChageRequest.ChangeRequest(service, direction, pressed);


    }

    /**
     * 接口：对镜头进行控制，4 个方向
     *
     **/
    public void Turn(String service, String direction, boolean pressed) {

        // Public, unlike Zoom. Like Zoom, it builds a new request object on every call.
        GetTurnControlRequest getTurnControlRequest = new GetTurnControlRequest(VideoActivity.this);
        getTurnControlRequest.TurnRequest(service, direction, pressed);

    }

    private void initView() {
        zoom_seek_bar = (VerticalProgressBar) findViewById(R.id.zoom_seek_bar);
        video_left = (ImageView) findViewById(R.id.video_left);
        video_right = (ImageView) findViewById(R.id.video_right);
        video_up = (ImageView) findViewById(R.id.video_up);
        video_down = (ImageView) findViewById(R.id.video_down);
    }

    /**
     * API
     * 捕获会议状态
     *
     **/
    private void initBroadcastReceiver() {
        // The sender must hold Constants.EVENT_PERMISSION. Broadcasts from senders without it are
        // not delivered to this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        registerReceiver(mBroadcastReceiver, filter, Constants.EVENT_PERMISSION, null);
    }

    /**
     * Forwards the "jsonObject" string extra to onReceiveMsg. Intents with no extras are ignored.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // A bundle that has no "jsonObject" entry gives null to onReceiveMsg. The JSONObject
            // constructor then fails, and the resulting exception is caught there.
            if (bundle != null) {
                String jsonObject = bundle.getString("jsonObject");
                Log.e(TAG, "onReceive: "+jsonObject);
                onReceiveMsg(jsonObject);
            }
        }

    };

    /**
     * Zoom bar position, calculated as the device zoom value divided by 255 using integer
     * division. It starts at 8 until a response or Report event arrives.
     */
    private int defaultProgress = 8;

    /**
     * 处理BroadcastReceiver发送的消息
     *
     * @param jsonMsg
     */
    private void onReceiveMsg(String jsonMsg) {
        // Every event type is tested with an independent if. A missing "e", "service" or "v" field
        // throws JSONException, which stops any later checks and is only printed.
        try {
            JSONObject jsonObject = new JSONObject(jsonMsg);
            Log.d(TAG, "onReceiveMsg: " + jsonObject);
            // When a call is cleared, the stored connection flag is set to false and a localised
            // reason is shown. Navigation to MainActivity happens only if the running class is not
            // MainActivity.
            if (jsonObject.getString("e").equals("cleared_call")) {  //会议中断
                if (jsonObject.getString("service").equals("CallCore")) {
                    Prefs.commitBool("meetingConnectStatus", false);
                    // The reason string is used as a lookup key for MyApp.getString rather than
                    // being shown as received.
                    ToastUtils.ToastNotification(VideoActivity.this,
                            MyApp.getString(jsonObject.getJSONObject("v").getString("reason")));
                    //杀掉会议后，离开视频流通道，回到会议列表界面
                    if (!this.getClass().getName().equals(MainActivity.class.getName())) {
                        Log.d(TAG, MainActivity.class.getSimpleName());
                        MixUtils.StartActivity(VideoActivity.this, MainActivity.class);
                    }

                }
            }

            if (jsonObject.getString("e").equals("Report")) {   //镜头手动调焦后，获取ZOOM值
                if (jsonObject.getString("service").equals("Zoom")) {
                    int zoomValue = jsonObject.getJSONObject("v").getInt("zoom-value");
                    // Example: a zoom-value of 2040 gives 2040 / 255 = 8. Because integer division
                    // truncates, a value of 300 gives 1, and any value below 255 gives 0.
                    defaultProgress = zoomValue / 255;
                    zoom_seek_bar.setProgress(defaultProgress);
                    Log.e(TAG, "Report: " + defaultProgress + " /zoom-value:" + zoomValue);
                }

            }
            //Reboot
            if (jsonObject.getString("e").equals("Reboot")) {
                // Reboot and PowerOff both show a tip dialog. They are tested with else-if, so at
                // most one of the two messages appears per event.
                TipDialog(MyApp.getString("Rebooting") + "...");
            } else if (jsonObject.getString("e").equals("PowerOff")) {
                TipDialog(MyApp.getString("Shutting down") + "...");
            }
            //会议呼叫失败,错误码收敛
            if (jsonObject.getString("e").equals("missed_call")) {
                // Fallback order for the message: "reason" first, then "end_reason", then a
                // generic disconnect message. An end_reason equal to "Uknown" is replaced by the
                // generic text.
                if (jsonObject.getString("service").equals("CallCore")) { //会议呼叫状态
                    JSONObject vObject = jsonObject.getJSONObject("v");
                    if (vObject.has("reason")) {         //在中英文切换时进行切换
                        ToastUtils.ToastNotification(VideoActivity.this, MyApp.getString(vObject.getString("reason")));
                    } else if (vObject.has("end_reason")) {
                        if (vObject.getString("end_reason").equals("Uknown")) {
                            ToastUtils.ToastNotification(VideoActivity.this, MyApp.getString("Call disconnected"));
                        } else {
                            ToastUtils.ToastNotification(VideoActivity.this, MyApp.getString(vObject.getString("end_reason")));
                        }
                    } else {
                        ToastUtils.ToastNotification(VideoActivity.this, MyApp.getString("Call disconnected"));
                    }
                }
            }
            //呼叫提示语
            if (jsonObject.getString("e").equals("setup_call_calling")) {
                if (jsonObject.getString("service").equals("CallCore")) { //会议呼叫提示语
                    JSONObject callInfos = jsonObject.getJSONObject("v");
                    ToastUtils.ToastNotification(VideoActivity.this,
                            MyApp.getString("Calling to ") + "(" + callInfos.getString("remote_uri") + ")");
                }
            }
            // Marks the stored connection flag true. VideoActivity is started only when the
            // running class name differs from VideoActivity.
            if (jsonObject.getString("e").equals("established_call")) { //会议建立
                if (jsonObject.getString("service").equals("CallCore")) {
                    Prefs.commitBool("meetingConnectStatus", true);
                    ToastUtils.ToastNormal(VideoActivity.this, MyApp.getString("Call established"));
                    if (!this.getClass().getName().equals(VideoActivity.class.getName())) {
                        MixUtils.StartActivity(VideoActivity.this, VideoActivity.class);
                    }
                }
            }
            // The status string decides whether arrow and zoom keys send requests. Exactly "local"
            // disables them; any other value enables them.
            if (jsonObject.getString("e").equals("Status")) { //镜头控制状态
                if (jsonObject.getString("service").equals("CameraControl")) {
                    String st = jsonObject.getJSONObject("v").getString("status");
                    if (st.equals("local")) {
                        isLocal = true;
                        ToastUtils.ToastNotification(VideoActivity.this, MyApp.getString("Turn off remote camera controls"));
                    } else {
                        isLocal = false;
                        ToastUtils.ToastNotification(VideoActivity.this, MyApp.getString("Enable far end camera control"));
                    }
                }
            }
            //来电
            if (jsonObject.getString("e").equals("setup_call_called")) {
                // The caller's id and remote URI are saved to preferences and passed to
                // CallInActivity as the NAME and ID extras.
                if (jsonObject.getString("service").equals("CallCore")) {   //来电提示
                    JSONObject callInfos = jsonObject.getJSONObject("v");
                    String id = callInfos.getString("id");
                    String substring = callInfos.getString("remote_uri");
                    Log.d(TAG, "doMsg: " + id + "    substring:" + substring);
                    Prefs.commitStr("URL", substring);
                    Prefs.commitStr("ID", id);
                    Intent intent = new Intent(VideoActivity.this, CallInActivity.class);
                    intent.putExtra("NAME", substring);
                    intent.putExtra("ID", id);
                    startActivity(intent);
                }
            }
            //网络监控
            if (jsonObject.getString("e").equals("StatusChanged")) {
                // When the IP range conflict flag is true, both the connectivity flag update and
                // the toast are skipped.
                JSONObject data = jsonObject.getJSONObject("v");
                boolean conflict = data.getBoolean("conflict"); //表示当前IP段冲突(主网口与AP网口处于同一网段)
                Log.e(TAG, "onReceiveMsg: " + conflict);
                // Writes the shared "disconnected" entry in MixUtils.mapBoo, so code outside this
                // activity can read the latest link state.
                if (!conflict) {
                    boolean connected = data.getBoolean("connected");
                    if (connected) {
                        MixUtils.mapBoo.put("disconnected", false);
                        ToastUtils.ToastNormal(VideoActivity.this, MyApp.getString("Network is connected") + "!");
                    } else {
                        MixUtils.mapBoo.put("disconnected", true);
                        ToastUtils.ToastError(VideoActivity.this, MyApp.getString("Network disconnected") + "!");
                    }
                }
            }
        } catch (JSONException e) {
            // Any malformed event ends processing quietly. Checks that would have run after the
            // failing field are skipped.
            e.printStackTrace();
        }

    }

    /**
     * 回收一下Bitamp对象，防止内存溢出OOM
     **/
    public void recycleBitmap() {
        // Only mBitmap is recycled. The bitmap field points to the same object, because
        // screenshotRequest assigns it from stringToBitmap's return value.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            // 回收并且置为null
            mBitmap = null;
        }
        // System.gc is a request only; the runtime may ignore it.
        System.gc();
    }

    /*** 字符串转为位图*/
    public Bitmap stringToBitmap(String string) {
        // Decodes a Base64 string into bytes, then decodes those bytes as an image, storing the
        // result in mBitmap.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode. In that case
            // mBitmap becomes null.
            mBitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If Base64.decode throws, mBitmap keeps whatever value it had before, and that value is
        // returned.
        return mBitmap;
    }

    /**
     * API:获取视频截图，转为圆角图片后缓存到本地
     * 分辨率：1374x774
     */
    public void screenshotRequest(final String cacheKey) {
        // The Base64 image is read from v.data, decoded, shaped to 1374 by 774 with a corner
        // setting of 6 and 6, and stored in the local cache under cacheKey. The preset id is
        // passed as the key.
        JsonObjectRequest getSoftwareInfo = new JsonObjectRequest(Request.Method.GET,
                API.SCREENSHOT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            //获取当前的BitMap数据
                            JSONObject jsonObject = response.getJSONObject("v");
                            String screenshot = jsonObject.getString("data");
                            // The decoded bitmap is also held in mBitmap, which is what
                            // recycleBitmap later frees.
                            bitmap = stringToBitmap(screenshot);
                            //对 bitmap 对象进行裁剪（宽，高）并做圆角
                            outBitmap = BtimapUtils.getRoundBitmapByShader(bitmap, 1374, 774, 6, 6);
                            // The cache key comes from the caller, so saving the same preset id
                            // again overwrites the previous screenshot.
                            LocalCacheUtils.setBitmap2Local(cacheKey, outBitmap); //缓存到本地

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged only. Nothing is cached and no message is shown to the user.
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(getSoftwareInfo);
    }

    /*** Camera Control：获取镜头的ZOOM的值,初始化会走此接口 */
    public void getCameraZoom() {
        // Called once from onCreate. The response "v" is an array of k/v pairs, and only the pair
        // with k equal to "zoom-value" updates the bar.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_CAMERA_ZOOM, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // The body is parsed only when MixUtils.isEquals accepts the response.
                        // Otherwise it is ignored silently.
                        if (MixUtils.isEquals(response)) {
                            try {
                                JSONArray jsonArray = response.getJSONArray("v");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonJect = jsonArray.getJSONObject(i);
                                    if (jsonJect.getString("k").equals("zoom-value")) {
                                        int zoom_value = jsonJect.getInt("v");
                                        // Uses the same scaling as the Report event. For example,
                                        // a zoom value of 1275 gives 1275 / 255 = 5.
                                        defaultProgress = zoom_value / 255;
                                        zoom_seek_bar.setProgress(defaultProgress);
                                        Log.e(TAG, "onResponse: " + defaultProgress);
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
        MyApp.get().getRequest().add(request);
    }

    /*** 注册广播接收者 */
    private void receiveVidicon() {
        // The null check prevents a second registration if this method is called again on the same
        // instance.
        if (innerReceiver == null) {
            innerReceiver = new HomeReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(innerReceiver, filter);
        }

    }

    @Override
    protected void onDestroy() {
        // Switches camera control back with "indirect", frees the decoded bitmap, and removes the
        // receiver that was registered in onCreate.
        super.onDestroy();
        MixUtils.cameraControl("indirect");
        recycleBitmap();
        // Assumes receiveVidicon has already run. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(innerReceiver);//注销广播
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any arrow key or zoom key restarts the five-second hide timer. For example,
        // release up at one second and the overlays hide at six seconds unless another key is
        // pressed first.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Each release posts a new delayed message. Several pending messages are all
                // cleared together by removeMessages on the next key press.
                if (!isPresetActivity) {
                    handler.sendEmptyMessageDelayed(MSG_WHAT_LOCAL, 5000);
                }
                break;
            case KeyEvent.KEYCODE_ZOOM_IN:
            case KeyEvent.KEYCODE_ZOOM_OUT:
            // Accepts both the standard zoom key codes and the numeric codes 211 and 212, matching
            // the ones dispatchKeyEvent uses for zoom requests.
            case 211:
            case 212:
                if (!isPresetActivity) {
                    handler.sendEmptyMessageDelayed(MSG_WHAT_LOCAL, 5000);
                }
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    /********************************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Keys that change the overlay also cancel the pending hide. Cases that return true skip
        // super.onKeyDown; all other cases fall through to it.
        Log.e(TAG, "onKeyDown: Video>>" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: //菜单键
                // The menu key opens ConferenceControlActivity without handling the key any
                // further.
                MixUtils.StartActivity(VideoActivity.this, ConferenceControlActivity.class);
                break;

            /* 控制镜头方向 */
            case KeyEvent.KEYCODE_DPAD_UP:
                // The pending hide is cancelled first, so the overlay cannot be hidden by an older
                // message right after it is shown.
                if (!isPresetActivity) {
                    handler.removeMessages(MSG_WHAT_LOCAL);
                }
                // Shows the ring and hides the zoom bar, then highlights the arrow that matches
                // the pressed key.
                handler.sendEmptyMessage(MSG_WHAT_CIRCLE);  //隐藏Zoom布局，显示环形布局
                setBackgroundResource(video_up);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!isPresetActivity) {
                    handler.removeMessages(MSG_WHAT_LOCAL);
                }
                handler.sendEmptyMessage(MSG_WHAT_CIRCLE);  //隐藏Zoom布局，显示环形布局
                setBackgroundResource(video_down);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!isPresetActivity) {
                    handler.removeMessages(MSG_WHAT_LOCAL);
                }
                handler.sendEmptyMessage(MSG_WHAT_CIRCLE);  //隐藏Zoom布局，显示环形布局
                setBackgroundResource(video_left);

                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isPresetActivity) {
                    handler.removeMessages(MSG_WHAT_LOCAL);
                }
                handler.sendEmptyMessage(MSG_WHAT_CIRCLE);  //隐藏Zoom布局，显示环形布局
                setBackgroundResource(video_right);
                break;

            // Key 220 opens MainActivity only when the running class is not MainActivity.
            case 220: //回到主界面
                if (!this.getClass().getName().equals(MainActivity.class.getName())) {
                    MixUtils.StartActivity(VideoActivity.this, MainActivity.class);
                }
                break;
            case 222: //电源弹框
                // A fresh PowerDialog is created on every press. Returning true consumes the key.
                PowerDialog powerDialog = new PowerDialog(this);
                if (!powerDialog.isShowing()) {
                    powerDialog.show();
                }

                return true;
            case 216:
            case 217: //音频设置
                // Key codes 216 and 217 both open audio settings and consume the key.
                MixUtils.StartActivity(VideoActivity.this, SettingAudioActivity.class);
                return true;
            /* 控制ZOOM */
            case KeyEvent.KEYCODE_ZOOM_IN:
            case 211: //远--近
                // Unlike the arrow keys, zoom keys cancel the hide message even in preset mode,
                // where none was ever posted.
                handler.removeMessages(MSG_WHAT_LOCAL);
                handler.sendEmptyMessage(MSG_WHAT_ZOOM);  //隐藏环形布局，显示ZOOM布局
                Log.e(TAG, "onKeyDown: ZOOM_ADD:" + zoomAddValue);
                break;
            case KeyEvent.KEYCODE_ZOOM_OUT:
            case 212: //近--远
                handler.removeMessages(MSG_WHAT_LOCAL);
                handler.sendEmptyMessage(MSG_WHAT_ZOOM);  //隐藏环形布局，显示ZOOM布局
                Log.e(TAG, "onKeyDown: ZOOM_SUB:" + zoomSubValue);
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER: //确定--保存预置位并截图
                if (isPreset) { //点预置的启动入口
                    // The OK button image is set before the save. The preset id comes from the
                    // "extra2" intent string.
                    findViewById(R.id.btn_confirm).setBackgroundResource(R.mipmap.btn_confirm);  //OK图片按钮
                    String extra2 = getIntent().getStringExtra("extra2");  //获取预置ID
                    if (extra2 != null) {
                        // parseInt requires a numeric extra2 and throws NumberFormatException
                        // otherwise. The preset position is stored first, and then the screenshot
                        // is fetched and cached under the same id.
                        MixUtils.PresentSet(VideoActivity.this, "memory_set", Integer.parseInt(extra2));   //保存当前的预置位
                        screenshotRequest(extra2);
                        Log.e(TAG, "onKeyDown: screenshotRequest" + extra2);
                    }
                }
                break;
            //会议是否有通话连接,来获取当前控制镜头的状态
            case 223:
                // Key 223 starts the same call check used by the FAR entry point, which may toggle
                // between local and far camera control.
                getCallList();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param extra MainActivity
     */
    private void startMainActivtiy(String extra) {
        // Starts MainActivity with the given extra, but only when the running class is not
        // MainActivity.
        if (!this.getClass().getName().equals(MainActivity.class.getName())) {
            MixUtils.StartActivity(VideoActivity.this, MainActivity.class, extra);
        }
    }

    /**
     * 高亮当前按下的方向图标
     */
    private void setBackgroundResource(View view) {
        // Sets the focus image on the pressed arrow and the normal image on the other three. Views
        // with any other id are left unchanged.
        switch (view.getId()) {
            case R.id.video_up:
                video_up.setBackgroundResource(R.mipmap.video_up_focus);
                video_left.setBackgroundResource(R.mipmap.video_left);
                video_right.setBackgroundResource(R.mipmap.video_right);
                video_down.setBackgroundResource(R.mipmap.video_down);
                break;
            case R.id.video_down:
                video_up.setBackgroundResource(R.mipmap.video_up);
                video_left.setBackgroundResource(R.mipmap.video_left);
                video_right.setBackgroundResource(R.mipmap.video_right);
                video_down.setBackgroundResource(R.mipmap.video_down_focus);
                break;
            case R.id.video_left:
                video_left.setBackgroundResource(R.mipmap.video_left_focus);
                video_right.setBackgroundResource(R.mipmap.video_right);
                video_down.setBackgroundResource(R.mipmap.video_down);
                video_up.setBackgroundResource(R.mipmap.video_up);
                break;
            case R.id.video_right:
                video_left.setBackgroundResource(R.mipmap.video_left);
                video_right.setBackgroundResource(R.mipmap.video_right_focus_1);
                video_down.setBackgroundResource(R.mipmap.video_down);
                video_up.setBackgroundResource(R.mipmap.video_up);
                break;
        }
    }

    /*** 是否有通话连接  ***/
    private void getCallList() {
        // A non-empty call list leads to getCameraNearStatus. An empty list only shows a "no
        // meeting" toast.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
                , API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        // The array is checked only for length; its entries are not read.
                        if (jsonArray.length() != 0) {
                            getCameraNearStatus();
                        } else {   //无会议连接提示
                            ToastUtils.ToastNotification(VideoActivity.this, MyApp.getString("No meeting connection established"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Errors are dropped here without any log or message.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MyApp.get().getRequest().add(request);
    }

    /*** 切换本地/远端镜头控制  ***/
    public void getCameraNearStatus() {
        // POSTs to the switch endpoint, reads the resulting "v" of the last array entry, and moves
        // control to the opposite side. Example: v equal to "local" sets isFar false, so control
        // switches to the far end with isLocal false and cameraNearOrFar("farend").
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.STOP_CHANGE_VIDICON, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        // Only the last element counts, since each iteration overwrites isFar. An
                        // empty array leaves isFar at its previous value, which is false at first.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String v = jsonObject.getString("v");
                            if (v.equals("local")) {
                                isFar = false;
                            } else {  //远端镜头
                                isFar = true;
                            }
                        }
                        Log.e(TAG, "initData: " + isFar);
                        // When isFar is true, arrow keys are made inert again by setting isLocal
                        // true, together with the "direct" and "local" calls.
                        if (isFar) {
                            isLocal = true;
                            MixUtils.cameraControl("direct");
                            MixUtils.cameraNearOrFar("local");
                        } else {
                            isLocal = false;
                            MixUtils.cameraControl("indirect");
                            MixUtils.cameraNearOrFar("farend");
                        }
                        Log.e(TAG, "getCameraNearStatus>>isFar: " + isFar);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    /**
     * Holds the last side reported by getCameraNearStatus, where true means the value was not
     * "local". It is read only inside that response handler.
     */
    private boolean isFar;

    /*** 设置显示模式 */
    private void getLayoutChoose() {
        // POSTs to the display-mode endpoint without a body. Both the success and error results
        // are only logged.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.SET_DISPLAYMODE, null, new Response.Listener<JSONObject>() {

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


    /********************************************************************************/
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. After that, the next screen is chosen from the launching
        // "extra", and a null extra starts nothing.
        super.onBackPressed();
        String extra = getIntent().getStringExtra("extra");
        // Returning to video settings passes "VideoActivity" as the extra. Preset settings and
        // every other non-null extra start their target without an extra.
        if (extra != null) {
            if (extra.equals(SettingVideoActivity.class.getSimpleName())) {
                //返回视频设置界面
                MixUtils.StartActivity(this, SettingVideoActivity.class, "VideoActivity");
            } else if (extra.equals(SettingPresetActivity.class.getSimpleName())) {
                //返回预置设置界面
                MixUtils.StartActivity(this, SettingPresetActivity.class);
            } else {  //回到主界面
                MixUtils.StartActivity(this, MainActivity.class);
            }
        }
        Log.d(TAG, "onBackPressed: " + extra);
    }

    //点击操作
    public void onClick(View v) {
        // Only the ll_settings id is handled, and it opens MainActivity. Clicks on any other view
        // do nothing.
        switch (v.getId()) {
            case R.id.ll_settings:
                MixUtils.StartActivity(this, MainActivity.class);
                break;
        }
    }

    /*** 保持屏幕常亮 */
    private void setNavigation() {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Holds the live JSON that performRestoreLive removed from preferences. The failure paths
     * write it back so a later restore can try again.
     */
    String tempLiveInfo = "";

    public void performRestoreLive() {
        // Does nothing while the stored meeting flag is true. Otherwise it moves the cached live
        // JSON out of preferences into tempLiveInfo before doing any parsing.
        Boolean conStatus = Prefs.getBool("meetingConnectStatus", false);
        if (conStatus) {
            Log.d(TAG, "MEETINGS_CONNECT_STATUS is true, ignore live restore");
            return;
        }

        //delete the cached live
        tempLiveInfo = Prefs.getStr("live_info", "");
        // The preference is cleared right away. It is written back only on the request-error path
        // or when a call turns out to be connected.
        Prefs.commitStr("live_info", "");
        Log.d(TAG, "performRestoreLive() called liveJsonStr: " + tempLiveInfo);
        // An empty cache ends the restore, with preferences already cleared.
        if (TextUtils.isEmpty(tempLiveInfo)) {
            return;
        }
        Gson gson = new Gson();
        LiveGetLiveInfo.LiveGetLiveInfoResponse liveResponse = null;
        try {
            // Parse failures are ignored here. The LiveMessage format is tried only when this
            // parse yields null or throws.
            liveResponse = gson.fromJson(tempLiveInfo, LiveGetLiveInfo.LiveGetLiveInfoResponse.class);
        } catch (Exception e) {
            //ignore
        }
        LiveMessage message = null;
        String liveId = "";
        String liveName = "";

        // If both parses fail, liveId stays empty and doRestoreLive does nothing.
        if (liveResponse == null) {
            try {
                message = gson.fromJson(tempLiveInfo, LiveMessage.class);
            } catch (Exception e) {
                //ignore
            }
            if (message != null) {
                liveId = message.getLive_id();
                liveName = message.getLive_name();
            }
        } else {
            liveId = liveResponse.getLive_id();
            liveName = liveResponse.getLive_name();
        }
        // The live name taken from the cache is passed along because doRestoreLive copies it onto
        // the fresh response.
        doRestoreLive(liveId, liveName);

    }

    private void checkIfConfConnected(final LiveGetLiveInfo.LiveGetLiveInfoResponse liveGetLiveInfoResponse) {
        // An empty call list moves on to the auto-answer check. A non-empty list cancels the
        // restore and puts the cached JSON back into preferences.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "checkIfConfConnected: " + response.toString() + "....");
                        if (MixUtils.isEquals(response)) {
                            try {
                                JSONArray arrays = response.getJSONArray("v");
                                // The "v" array is only checked for length to decide whether a
                                // call is active.
                                if (arrays.length() == 0) {
                                    //check auto answer first
                                    checkAutoAnswer(liveGetLiveInfoResponse);
                                } else {
                                    //don't restore live and delete it when establish a conf connection
                                    String liveJsonStr = Prefs.getStr("live_info", "");
                                    // The cached JSON is written back only if nothing else has
                                    // filled the preference in the meantime, and then the
                                    // temporary copy is cleared.
                                    if (TextUtils.isEmpty(liveJsonStr)) {
                                        //reuse the already clear live json to keep it
                                        Prefs.commitStr("live_info", tempLiveInfo);
                                        //so delete the temp
                                        tempLiveInfo = "";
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
                Log.e(TAG, "onErrorResponse: " + error);
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void doRestoreLive(String liveId, final String liveName) {
        // An empty id skips the request entirely, which leaves preferences cleared and
        // tempLiveInfo still set.
        if (!TextUtils.isEmpty(liveId)) {
            new LiveGetLiveInfo(liveId).request(new BaseRequestListener<LiveGetLiveInfo.LiveGetLiveInfoResponse>() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
                    // On a request error, the cached JSON is put back if the preference is still
                    // empty, so a later call can retry the restore.
                    if (TextUtils.isEmpty(Prefs.getStr("live_info", ""))) {
                        //reuse the already clear live json to keep it
                        Prefs.commitStr("live_info", tempLiveInfo);
                        //so delete the temp
                        tempLiveInfo = "";
                    }
                }

                @Override
                public void onResponse(final LiveGetLiveInfo.LiveGetLiveInfoResponse response) {
                    // A null response or an ENDED live ends the chain, and the cache is not put
                    // back.
                    if (response == null || response.getStatus() == ConferenceState.ENDED) {
                        return;
                    }
                    response.setLive_name(liveName);
                    //check if conf connected
                    checkIfConfConnected(response);
                }
            });
        }
    }

    private void checkAutoAnswer(final LiveGetLiveInfo.LiveGetLiveInfoResponse liveGetLiveInfoResponse) {
        // Scans the general settings for a toggle whose k is "auto-answer". If it is true, the
        // live starts directly; if false, a restore dialog is shown. If no such toggle exists,
        // nothing happens.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_GENERAL_SETTINGS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            JSONArray array = response.getJSONArray("v");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String type = object.getString("t");
                                switch (type) {
                                    case "toggle":
                                        String k = object.getString("k");
                                        boolean v = object.getBoolean("v");
                                        // Entries whose type is not "toggle" are skipped. A toggle
                                        // entry without a boolean "v" throws and stops the scan.
                                        if (k.equals("auto-answer")) {
                                            if (v) {
                                                // if auto answer is enabled, don't show the restore dialog
                                                doStartLive(liveGetLiveInfoResponse);
                                            } else {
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

    private void showPopRestoreLive(LiveGetLiveInfo.LiveGetLiveInfoResponse infoResponse) {
        // Any earlier dialog is dismissed before a new one is created, so only one restore dialog
        // is tracked at a time.
        if (liveEnterDialog != null) {
            liveEnterDialog.dismiss();
            liveEnterDialog = null;
        }
        liveEnterDialog = new LiveEnterDialog(this, infoResponse);
        liveEnterDialog.show();
    }

    private void doStartLive(LiveGetLiveInfo.LiveGetLiveInfoResponse response) {
        // Hands the live info to LiveActivity.forward with no extra checks.
        LiveActivity.forward(this, response);
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        /**
         * Holds the activity through a WeakReference. Messages are passed to doMsg only while that
         * reference still resolves.
         */
        private final WeakReference<VideoActivity> mActivity;

        private MyHandler(VideoActivity activity) {
            mActivity = new WeakReference<VideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoActivity activity = mActivity.get();
            // Once the activity has been collected, pending show or hide messages are dropped.
            if (activity != null) {
                doMsg(msg);
            }
        }
    }
}
