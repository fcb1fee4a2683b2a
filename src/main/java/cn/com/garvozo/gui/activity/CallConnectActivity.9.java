package cn.com.garvozo.gui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.CallInfoActivity;
import cn.com.garvozo.gui.activity.module.HistoryActivity;
import cn.com.garvozo.gui.activity.module.MoreAddressActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.Bean;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.vidiconrequest.GetCameraControl;
import cn.com.garvozo.gui.common.vidiconrequest.GetPresentSetRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTextV;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * One handler serves the whole activity. onPause and onDestroy clear its queue.
     */
    private final MyHandler handler = new MyHandler(this);

    private CallEventReceiver mConnReceiver;
    /**
     * True only between registering and unregistering mConnReceiver.
     */
    private boolean connTag = false;
    /**
     * Reset to true whenever a panel is closed.
     */
    private boolean isDir = true;
    private boolean isControlFar = false;
    private Intent mIntent;
    private CheckBox tb_openFlow, tb_showFlow;
    private CheckBox recorded_remote_tb, recorded_near_tb,start_rtmp_tb;
    private LinearLayout key_number_ll;
    private MarqueeTextV marqueeTextV;
    private EditText key_number_input_ed;
    private LinearLayout call_menu_tip_ll;
    private boolean isReceive = true;
    /**
     * isEvent, isUSBEvent and isRTMPEvent are cleared before each record or stream request. The 2
     * s checks in onClick read them.
     */
    private boolean isEvent = false;
    private boolean isUSBEvent = false;
    private boolean isRTMPEvent = false;
    private LinearLayout volume_control_ll, preset_ll;
    private List<HangUpInfoBean> bList;
    private List<String> list1, list2, strings;
    private AlertDialog downloadDialog;

    @Override
    public void getCallInfo(String parms) {
        JsonObjectRequest callInfoRequest = new JsonObjectRequest(Request.Method.GET, parms, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // Status "0" hides the settings menu and opens the call info screen, "1" reports
                // that no meeting exists, and any other status is ignored.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    cameraControl("indirect");
                    mIntent = new Intent(CallConnectActivity.this, CallInfoActivity.class);
                    findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
                    startActivity(mIntent);
                }else if (XTHttpJSON.getJSONString(response.toString()).equals("1")){
                    MixUtils.showDia(MyApp.getString("The meeting was not established"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(callInfoRequest);
    }

    /**
     * POST with no body. The result is only logged, and a failure does not stop the panel from
     * closing.
     */
    private void saveVidicon(){
        JsonObjectRequest saveRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SAVE_CAMERA,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(saveRequest);
    }

    /**
     * Closes only the first visible panel in this fixed order, one per call. The screen is left
     * only when no panel or dialog is open, so reordering the branches changes which panel a back
     * press closes first.
     */
    private void BackMain() {
        cameraControl("direct");
        if (findViewById(R.id.flow_choose_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.flow_choose_ll).setVisibility(View.GONE);
            isDir = true;
        } else if (findViewById(R.id.record_control_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.record_control_ll).setVisibility(View.GONE);
            isDir = true;
        } else if (findViewById(R.id.key_number_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.key_number_ll).setVisibility(View.GONE);
            // The typed key sequence is cleared so the keypad reopens empty.
            key_number_input_ed.setText("");
            isDir = true;
        } else if (findViewById(R.id.main_source_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.main_source_ll).setVisibility(View.GONE);
            isDir = true;
        } else if (preset_ll.getVisibility() == View.VISIBLE) {
            preset_ll.setVisibility(View.GONE);
            isDir = true;
        } else if (findViewById(R.id.call_menu_vidicon_ll).getVisibility() == View.VISIBLE) {
            saveVidicon();
            findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.GONE);
            // Message 35 is posted 10 s after the camera panel closes and its settings are saved.
            // It is lost if the activity pauses first.
            handler.sendEmptyMessageDelayed(35, 10000L);//10s
            isDir = true;
        } else if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
            if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.GONE){
                findViewById(R.id.call_menu_tip_ll).setVisibility(View.VISIBLE);
            }
            // Each call posts its own 5 s hide, and none of them is cancelled here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
                }
            }, 5000L);
            isDir = true;
        }else if (volume_control_ll.getVisibility() == View.VISIBLE){
            volume_control_ll.setVisibility(View.GONE);
            isDir = true;
        } else if (downloadDialog != null && downloadDialog.isShowing()) {
            closeAlert();
            isDir = true;
        } else {
            // If far-end camera control was active, control is switched back to the local camera
            // before leaving.
            if (isControlFar) {
                cameraNearOrFar("local");
            }
            cameraControl("indirect");
            // The stored caller name picks the return screen. A missing or unknown value falls
            // through to the menu.
            if (UtilsList.mapStr.get("callFrom") != null && UtilsList.mapStr.get("callFrom")
                    .equals("cn.com.garvozo.gui.activity.module.MoreAddressActivity")) {
                mIntent = new Intent(this, MoreAddressActivity.class);
                startActivity(mIntent);
                finish();
            }else if (UtilsList.mapStr.get("callFrom") != null && UtilsList.mapStr.get("callFrom")
                    .equals("cn.com.garvozo.gui.activity.module.HistoryActivity")) {
                mIntent = new Intent(this, HistoryActivity.class);
                startActivity(mIntent);
                finish();
            } else {
                Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW",false);
                Log.d("CallConnectActivity","isOldView   "+isOldView);
                android.util.Log.e("CallConnectActivity","startActivity > TestSetActivity.class ");
                // A true IS_SHOW_OLD_VIEW opens MenuActivity and a false one opens
                // OldMenuActivity. The Home key handler below uses the same mapping.
                if (isOldView) {
                    // ShowLive is set to the current isShowLive value in either branch.
                    if (PreferenceUtil.getBoolean("isShowLive",false)){
                        PreferenceUtil.commitBoolean("ShowLive",true);
                    }else {
                        PreferenceUtil.commitBoolean("ShowLive",false);
                    }
                    mIntent = new Intent(this, MenuActivity.class);
                    android.util.Log.e("CallConnectActivity","startActivity > MenuActivity.class ");
                    startActivity(mIntent);
                    finish();
                } else {
                    if (PreferenceUtil.getBoolean("isShowLive",false)){
                        PreferenceUtil.commitBoolean("ShowLive",true);
                    }else {
                        PreferenceUtil.commitBoolean("ShowLive",false);
                    }
                    mIntent = new Intent(this, OldMenuActivity.class);
                    android.util.Log.e("CallConnectActivity","startActivity > OldMenuActivity.class ");
                    startActivity(mIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Sends the camera-control-mode change. Only the response with status "0" is logged, and
     * errors are only logged.
     */
    private void cameraNearOrFar(final String cameraName) {

        JSONObject jsonObject = XTHttpJSON.camera_change("camera-control-mode", cameraName);
        JsonObjectRequest dohttp = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SEND_CHANGE_VIDICON,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            Log.d("CallConnectActivity", response.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("CallConnectActivity", error.toString()+"...");
                    }
                });
        MyApp.get().getRequest().add(dohttp);
    }

    /**
     * Stores the current camera position under preset_name and number_preset at SET_PRESET.
     */
    private void PresentSet(String preset_name,int number_preset) {
        GetPresentSetRequest mPresentSetRequest = new GetPresentSetRequest();
        mPresentSetRequest.PresentSetRequest(XtHttpUtil.SET_PRESET,preset_name,number_preset);
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("CallConnectActivity", "onStop()....");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("CallConnectActivity", "onStart()....");
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraControl("direct");
        // Message 92 is scheduled 25 s after every resume and is removed again on pause.
        handler.sendEmptyMessageDelayed(92, 25000L);
        getOutStatus();
        getInStatus();
        Log.d("CallConnectActivity", "onResume()....");
        receiveAdDownload();
        // Live flags are cleared on every resume, so a live state from an earlier visit is not
        // carried over.
        PreferenceUtil.commitBoolean("isShowLive",false);
        PreferenceUtil.commitBoolean("LiveMsg", false);
        PreferenceUtil.commitBoolean("StartLiveMsg", false);
        // The query runs only when the "isEnable" preference is true.
        if (PreferenceUtil.getBoolean("isEnable", false)) {
            initQuery();
        }
        if (marqueeTextV != null && marqueeTextV.isStop()) {
            marqueeTextV.startFor0();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (marqueeTextV != null && !marqueeTextV.isStop()) {
            marqueeTextV.stopScroll();
        }
        // connTag is true only while mConnReceiver is registered. Unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        if (connTag) {
            unregisterReceiver(mConnReceiver);
            connTag = false;
        }
        if (handler != null) {
            // Drops every pending message and runnable, including messages 35 and 92 and the
            // delayed record, stream and tip checks. None of them run after a pause, and onResume
            // schedules message 92 again.
            handler.removeCallbacksAndMessages(null);
        }
        Log.d("CallConnectActivity", "onPause()....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mVidiconReceiver);
        dismissProgressDialog();
        closeAlert();
        if (list1 != null) {
            list1.clear();
            list1 = null;
        }
        if (strings != null) {
            strings.clear();
            strings = null;
        }
        if (bList != null) {
            bList.clear();
            bList = null;
        }
        if (list2 != null) {
            list2.clear();
            list2 = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Log.d("CallConnectActivity", "onDestroy()....");
    }

    private void sendDTMF(final String key) {
            JSONObject jsonObject = XTHttpJSON.send_dtmf(key);
            JSONObject myjson = null;
            try {
                // The body is sent as a copy reparsed from the string form. A JSONException there
                // is only printed, and no request is sent.
                myjson = new JSONObject(jsonObject.toString());
                JsonObjectRequest dohttp = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SENDDTMF,
                        myjson,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                    Log.d("CallConnectActivity", key + "...");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            // Failures of a DTMF request are ignored silently.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                MyApp.get().getRequest().add(dohttp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    //开启音频请求
    public void AudioRequest(String parms) {
        JsonObjectRequest audoiRequest = new JsonObjectRequest(Request.Method.GET, parms, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        Log.d("CallConnectActivity", "AudioRequest"+response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(audoiRequest);
    }

    /**
     * 获取当前流设置状态请求
     */
    private void getOpenRequest() {
        JsonObjectRequest checkRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_PRESENTATION ,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        String role = jsonObject.getString("role");
                        // The box is checked only when the role is "transmit" and the status is
                        // "open". Any other role unchecks it.
                        if (role.equals("transmit")) {
                            String value = jsonObject.getString("status");
                            if (value.equals("open")){
                                tb_openFlow.setChecked(true);
                            }else {
                                tb_openFlow.setChecked(false);
                            }
                        }else {
                            tb_openFlow.setChecked(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("getOpenRequest", error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(checkRequest);
    }


    private void getShowRequest(String parms) {
        JsonObjectRequest checkRequest = new JsonObjectRequest(Request.Method.GET, parms, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("CallConnectActivity", response.toString());
                        init(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(checkRequest);
    }

    private void init(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONObject jsonObject = response.getJSONObject("v");
                // A missing or non-boolean "enabled" throws JSONException, which is caught, so the
                // box keeps its previous state.
                boolean isEnabled = jsonObject.getBoolean("enabled");
                if (isEnabled){
                    tb_showFlow.setChecked(true);
                }else {
                    tb_showFlow.setChecked(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flowpreview_toggbtn:
                if (tb_showFlow.isChecked()) {
                    getCheckRequest(XtHttpUtil.OPEN_PREVIEW);
                } else {
                    getCheckRequest(XtHttpUtil.CLOSE_PREVIEW);
                }
                break;
            case R.id.openflow_toggbtn:
                // isReceive is set before the call list request, so that request's handling sees
                // it as true.
                isReceive = true;
                getCallList2(tb_openFlow.isChecked());
                break;
            case R.id.recorded_near_tb:
                isUSBEvent = false;
                if (recorded_near_tb.isChecked()) {
                    getCheckRequest(XtHttpUtil.START_NEAR_RECORD);
                } else {
                    getCheckRequest(XtHttpUtil.STOP_NEAR_RECORD);
                }
                // After 2 s the box is unchecked unless isUSBEvent was set in the meantime. A
                // request that gets no event back therefore leaves the box off, whichever way it
                // was toggled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUSBEvent) {
                            recorded_near_tb.setChecked(false);
                        }
                    }
                }, 2000L);
                break;
            case R.id.recorded_remote_tb:
                isEvent = false;
                if (recorded_remote_tb.isChecked()) {
                    getCheckRequest(XtHttpUtil.START_REMOTE_RECORD);
                } else {
                    getCheckRequest(XtHttpUtil.STOP_REMOTE_RECORD);
                }
                // Same 2 s check as for near recording, keyed on isEvent.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isEvent) {
                            recorded_remote_tb.setChecked(false);
                        }
                    }
                }, 2000L);
                break;
            case R.id.start_rtmp_tb:
                isRTMPEvent = false;
                if (start_rtmp_tb.isChecked()) {
                    getCheckRequest(XtHttpUtil.START_RTMP);
                } else {
                    getCheckRequest(XtHttpUtil.STOP_RTMP);
                }
                // Same 2 s check for the stream toggle, keyed on isRTMPEvent.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRTMPEvent) {
                            start_rtmp_tb.setChecked(false);
                        }
                    }
                }, 2000L);
                break;
        }
        // After any click, the flow and record panels are hidden and camera control goes back to
        // direct mode, whatever was clicked.
        findViewById(R.id.flow_choose_ll).setVisibility(View.GONE);
        findViewById(R.id.record_control_ll).setVisibility(View.GONE);
        isDir = true;
        cameraControl("direct");
    }

    /**
     * 公用点击事件
     *
     * @param parms 请求地址
     */
    private void getCheckRequest(String parms) {
        // Any status other than "0" shows a generic "Unknown reason" dialog. Network errors are
        // only logged.
        JsonObjectRequest checkRequest = new JsonObjectRequest(Request.Method.GET, parms, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            Log.d("CallConnectActivity", response.toString());
                        } else {
                            MixUtils.showDia(MyApp.getString("Unknown reason"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(checkRequest);
    }

    /**
     * "direct" is used while the call screen or its panels have focus. "indirect" is used when
     * handing off to another screen.
     */
    private void cameraControl(String status){
        GetCameraControl getCameraControl = new GetCameraControl();
        getCameraControl.cameraControl(status);
    }

    /**
     * Acts only on a system-dialog close whose reason is "homekey". It always switches the camera
     * to local, even if far control was never on, and it does not update ShowLive before leaving.
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        //按下Home键发生广播
                        cameraNearOrFar("local");
                        Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false);
                        Log.d("CallConnectActivity", "isOldView   " + isOldView);
                        if (isOldView) {
                            startActivity(new Intent(CallConnectActivity.this, MenuActivity.class));
                            finish();
                            android.util.Log.e("CallConnectActivity", "startActivity > MenuActivity.class ");
                        } else {
                            startActivity(new Intent(CallConnectActivity.this, OldMenuActivity.class));
                            finish();
                            android.util.Log.e("CallConnectActivity", "startActivity > OldMenuActivity.class ");
                        }
                    }
                }
            }
        }
    }

    /**
     * Static, and holds the activity only weakly, so queued messages never keep a finished
     * activity alive. A message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CallConnectActivity> mActivity;

        private MyHandler(CallConnectActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CallConnectActivity activity = mActivity.get();
            if (activity != null) {
                activity.doMsg(msg);
            }
        }
    }

    class CallEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The event payload arrives as a JSON string in the "jsonObject" extra and is parsed
            // by initParse.
            String jsonObject = intent.getExtras().getString("jsonObject");
            initParse(jsonObject);
            Log.d("CallConnectActivity", jsonObject);
        }
    }

    private  class MyAdapter extends BaseAdapter {
        private List<Bean> mData;
        private Activity mActivity;
        MyAdapter(Activity context, List<Bean> data){
            mActivity = context;
            mData = data;
        }

        @Override
        public int getCount() {
            // The size is never negative, so this returns mData.size(). A null list throws.
            return mData.size() > 0 ? mData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // With a null parent, the layout parameters of the item's root are not applied.
                view = LayoutInflater.from(mActivity).inflate(R.layout.pop_item_layout,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            holder.cb_info.setText(mData.get(i).getName());
            // The checked state is set on every bind because a recycled row still carries the
            // previous item's state.
            if (mData.get(i).isChecked()) {
                holder.cb_info.setChecked(true);
            }else {
                holder.cb_info.setChecked(false);
            }

            return view;
        }
        class ViewHolder {
            CheckBox cb_info;
            private ViewHolder(View rootView) {
                cb_info = rootView.findViewById(R.id.cb_getname);
            }

        }
    }

    private class popupDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            // Restores full background opacity when the popup closes.
            backgroundAlpha(1f);
        }
    }

    /**
     * Returns bit m of n as 0 or 1, e.g. n=6 (binary 110): m=1 gives (6&2)>>1 = 1 and m=0 gives 0.
     * The shift is arithmetic, so with m=31 and a negative n the result is -1, not 1.
     */
    public int get(int n, int m) {
        return (n & (1 << m)) >> m;
    }
}
