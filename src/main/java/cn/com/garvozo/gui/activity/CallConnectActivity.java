package cn.com.garvozo.gui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.Bean;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.control.vidiconitem.BackSet;
import cn.com.garvozo.gui.fragment.control.vidiconitem.GilntMode;
import cn.com.garvozo.gui.fragment.control.vidiconitem.ImagePara;
import cn.com.garvozo.gui.fragment.control.vidiconitem.OtherSet;
import cn.com.garvozo.gui.fragment.control.vidiconitem.WhiteBanlance;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.AlertDialogUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTextV;
import cn.com.garvozo.gui.view.VerticalProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Messages arriving after the weak reference is cleared are dropped; the rest are passed to
     * doMsg on the enclosing activity.
     */
    private class MyHandler extends Handler {
        private final WeakReference<CallConnectActivity> mActivity;

        private MyHandler(CallConnectActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CallConnectActivity activity = this.mActivity.get();
            if (activity != null) {
                CallConnectActivity.this.doMsg(msg);
            }
        }
    }

    /**
     * Expects a "jsonObject" string extra and hands it to initParse unchanged.
     */
    class CallEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getExtras().getString("jsonObject");
            CallConnectActivity.this.initParse(str);
            Log.d(TAG, str);
        }
    }

    private static final String TAG = "CallConnectActivity";
    public static final String POSITION = "position";
    /**
     * Index values 0 to 4 for the camera settings fragments; each one must stay unique.
     */
    public static final int FRAGMENT_BACKSET = 2;
    public static final int FRAGMENT_GILNTMODE = 3;
    public static final int FRAGMENT_IMAGEPARA = 1;
    public static final int FRAGMENT_OTHERSET = 4;
    public static final int FRAGMENT_WHITEBANLANCE = 0;
    private static final int mTime = 150;
    private LinearLayout call_menu_vidicon_left;
    private Button hangup_all_btn;
    private LinearLayout key_number_ll;
    private Button key_number_0;
    private Button key_number_1;
    private Button key_number_2;
    private Button key_number_3;
    private Button key_number_4;
    private Button key_number_5;
    private Button key_number_6;
    private Button key_number_7;
    private Button key_number_8;
    private Button key_number_9;
    private Button key_number_jing;
    private Button key_number_xing;
    private EditText key_number_input_ed;
    private RecyclerView rv_list;
    public boolean isInputMute;
    public boolean isOutputMute;
    private VerticalProgressBar vol_input_sb;
    private VerticalProgressBar vol_output_sb;
    private TextView vol_input_tv;
    private TextView vol_output_tv;
    private LinearLayout volume_control_ll;
    private LinearLayout packet_loss_ll;
    private TextView packet_loss_tv;
    public FragmentManager fragmentManager;
    private WhiteBanlance whiteBanlanceFragment;
    private ImagePara imageParaFragment;
    private BackSet backSetFragment;
    private GilntMode gilntModeFragment;
    private OtherSet otherSetFragment;
    private Intent mIntent;
    private View mOldView;
    private CheckBox recorded_remote_tb;
    private CheckBox recorded_near_tb;
    private CheckBox tb_openFlow;
    private CheckBox tb_showFlow;
    private boolean mBroadcast;
    private boolean mChairman;
    private AlertDialog buildeDialog;
    private AlertDialog checkDialog;
    private PopupWindow popupWindow;
    private TextView center_tv;
    private LinearLayout control_vidicon_activate_ll;
    private LinearLayout control_vidicon_set_ll;
    private TextView set_use_layout;
    private int time;
    private TextView presetShow;
    private LinearLayout preset_ll;
    private int recordClicks = 0;
    BroadcastReceiver mVidiconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The broadcast must carry a "click" string extra; every branch compares it with
            // equals() on the returned value.
            if (bundle.getString("click").equals("into_menu")) {
                findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.GONE);
            } else if (bundle.getString("click").equals("reset")) {
                findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.GONE);
                AlertReboot(MyApp.getString("The camera is restoring factory settings"));
                // If the reboot dialog is still up after 10000 ms, it is closed and the camera is
                // switched back to "direct"; if it was already gone, nothing happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (buildeDialog != null && buildeDialog.isShowing()) {
                            buildeDialog.dismiss();
                            cameraControl("direct");
                        }
                    }
                }, 10000);
            }
            // This is a separate if rather than an else-if, but a "click" value can match only one
            // of the three strings, so at most one branch runs.
            if (bundle.getString("click").equals("set_backmain")) {
                String str = bundle.getString("end_reason");
                Log.d(TAG, "set_backmain..." + str);
                MixUtils.showDia(str);
            }
        }
    };
    private final MyHandler handler = new MyHandler(this);
    private RadioButton main_video_left_rg;
    private RadioButton main_video_mid_rg;
    private RadioButton main_video_right_rg;
    private List<Bean> list;
    private TextView video_hd1_tv;
    private TextView video_hd2_tv;
    private TextView video_hd3_tv;
    private int v;
    private String k;
    private String url;
    private CheckBox btn_act0;
    private CheckBox btn_act1;
    private CheckBox btn_act2;
    private CheckBox btn_act3;
    private CheckBox btn_act4;
    private CheckBox btn_act5;
    private CheckBox btn_act6;
    private CheckBox btn_act7;
    private CheckBox btn_act8;
    private CheckBox btn_act9;
    private CheckBox btn_set0;
    private CheckBox btn_set1;
    private CheckBox btn_set2;
    private CheckBox btn_set3;
    private ImageView vol_input_iv;
    private ImageView vol_output_iv;
    private List<String> strings;
    private ImageView soft_lock_iv;
    private ImageView chairman_iv;
    private ImageView broadcast_iv;
    private LinearLayout call_menu_tip_ll;
    private MarqueeTextV marqueeText;
    private CheckBox btn_set8;
    private CheckBox btn_set9;
    private CheckBox btn_set4;
    private CheckBox btn_set5;
    private CheckBox btn_set6;
    private CheckBox btn_set7;
    private CheckBox start_rtmp_tb;
    private List<String> list1;
    private List<String> list2;
    private List<String> list3;
    private List<HangUpInfoBean> bList;
    private AlertDialog downloadDialog;
    private RelativeLayout main_rl;
    private boolean displayPacketLoss;
    private MarqueeTextV marqueeTextV;
    private ImageView application_talk_iv;
    private ImageView audio_input_iv;
    private ImageView audio_output_iv;
    private LinearLayout audio_input_ll;
    private boolean isTip = false;
    private ImageView local_far_iv;
    private int position;
    private CallEventReceiver mConnReceiver;
    private int showPacketLossTime = 0;
    private int packetlossInt = 0;
    private int showApplicationTalkTime = 10;
    private int showKeyInputTime = 10;
    private boolean isAudioOuts = false;
    private boolean connTag = false;
    private boolean isShowVol = false;
    private boolean isLocal = true;
    private boolean isDir = true;
    private AlertDialogUtil alert;
    private AlertDialog powerDialog;
    private boolean isFirst = false;
    private boolean isLongkeydown = false;
    private boolean isSet = false;
    private boolean isVol = false;
    private boolean isShowFg = false;
    private boolean isControlFar = false;
    private boolean isReceive = true;
    private boolean isEvent = false;
    private boolean isUSBEvent = false;
    private boolean isRTMPEvent = false;

    private void getPacketLoss(int packetloss) {
        // Zero hides the row; any other value shows it, e.g. 7 shows "7%". The text is updated
        // either way.
        if (0 == packetloss) {
            this.packet_loss_ll.setVisibility(View.GONE);
            this.packet_loss_tv.setText(packetloss + "%");
            return;
        }
        this.packet_loss_ll.setVisibility(View.VISIBLE);
        this.packet_loss_tv.setText(packetloss + "%");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                // handled later through the activity's message handler
                handler.sendEmptyMessageDelayed(2210, 1000);
                // Returning true keeps Delete key-ups from reaching the default handling; other
                // keys go to the superclass.
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Queues what and info on the activity's handler, so they are handled later on the handler's
     * thread through doMsg.
     */
    private void sendMsg(int what, String info) {
        Message message = new Message();
        message.what = what;
        message.obj = info;
        handler.sendMessage(message);
    }

    @SuppressLint("ResourceAsColor")
    private void AlertReboot(String str) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.reboot_alert_layout, null);
        TextView text = (TextView) view.findViewById(R.id.reboot_tv);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.reboot_pb);
        progressBar.setBackgroundColor(R.color.yellow);
        text.setText(str);
        alert.setView(view);
        // Overwrites buildeDialog, so the delayed reset task always checks the dialog created most
        // recently.
        buildeDialog = alert.create();
        // Every key, Back included, is consumed, so the user cannot close this dialog; only the
        // delayed task started by the "reset" broadcast dismisses it.
        buildeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        buildeDialog.show();
    }

    private String mName;

    private void getCallListInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String re = XTHttpJSON.getJSONString(jsonObject.toString());
                        // The list is read only when getJSONString reports "0"; other results and
                        // request errors are ignored.
                        if (re.equals("0")) {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("v");
                                // An empty "v" array leaves mName unchanged and skips the check.
                                if (jsonArray.length() != 0) {
                                    // Each pass overwrites mName, so only the last entry's name is
                                    // checked. With names "A" then "E1-x", callInfo() runs; with
                                    // "E1-x" then "A", it does not.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        mName = jo.getString("name");
                                    }
                                    android.util.Log.e(TAG, "onResponse: callList\n" + mName);
                                    if (mName == null || mName.equals("") || !mName.contains("E1")) {
                                        return;
                                    }
                                    callInfo();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // The call-info request runs only after this list response arrives, so the two requests
        // always happen in that order.
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void callInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_CALLINFO,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        android.util.Log.d(TAG, "GET_CALL_INFO：");
                        String re = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (re.equals("0")) {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("v");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    String k = jo.getString("k");
                                    // Only "received-video-bandwidth" is handled; other keys are
                                    // skipped.
                                    switch (k) {
                                        case "received-video-bandwidth":
                                            int v = jo.getInt("v");
                                            // Zero received bandwidth shows the warning and closes
                                            // it after 10000 ms; any non-zero value closes a
                                            // warning that is already open.
                                            if (v == 0) {
                                                checkVideoStream("请检查E1配置和远端主视频源!");
                                                try {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dismissProgressDialog();
                                                        }
                                                    }, 10000);
                                                } catch (IllegalArgumentException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                dismissProgressDialog();
                                            }
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void dismissProgressDialog() {
        try {
            // Skips dismissing while the activity is finishing, and a window that is no longer
            // attached raises IllegalArgumentException, which is caught here.
            if (!isFinishing() && checkDialog != null && checkDialog.isShowing()) {
                checkDialog.dismiss();
                android.util.Log.e(TAG, "run: dismiss");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void checkVideoStream(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_dialog, null);
        TextView show_tip = (TextView) view.findViewById(R.id.show_tip);
        Button defaultYes = (Button) view.findViewById(R.id.default_yes);
        show_tip.setText(msg);
        // Only one check dialog is kept; a previous one is closed before the field is replaced.
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
        defaultYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        });
        builder.setView(view);
        checkDialog = builder.create();
        // Returning false lets Back still close the dialog normally, after cameraControl("direct")
        // has run.
        checkDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cameraControl("direct");
                }
                return false;
            }
        });
        checkDialog.show();
    }

}
