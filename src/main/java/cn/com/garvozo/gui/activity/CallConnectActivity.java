/*
 * Runs the in-call screen of a conference terminal by joining three inputs: JSON events from a
 * broadcast receiver, remote-control keys, and replies to HTTP requests queued with
 * MyApp.get().getRequest(). Events are parsed in initParse and mostly reach the views as numbered
 * messages through one weak-referencing handler and doMsg. The same handler runs countdown timers
 * that hide tips, the keypad, the talk-request icon and the volume panel. Keys open one panel at a
 * time: isGoneSel hides the others, most openers set isDir false and switch camera control to
 * "indirect", and BackMain closes the top panel before it leaves the screen. The fields isDir and
 * isLocal are shared by all three paths and decide whether arrow and zoom keys drive the far-end
 * camera. onPause drops queued messages and the event receiver, and onResume registers the
 * receiver again and re-queries state.
 */
package cn.com.garvozo.gui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.FocusFinder;
import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.StandbyActivity;
import cn.com.garvozo.gui.activity.module.CallInfoActivity;
import cn.com.garvozo.gui.activity.module.HistoryActivity;
import cn.com.garvozo.gui.activity.module.MeetingControlActivity;
import cn.com.garvozo.gui.activity.module.MoreAddressActivity;
import cn.com.garvozo.gui.adapter.HangOnListAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.Bean;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.GetCalledRequest;
import cn.com.garvozo.gui.common.callrequest.GetHangUpIsRequest;
import cn.com.garvozo.gui.request.common.GetHangUpRequest;
import cn.com.garvozo.gui.common.vidiconrequest.GetCameraControl;
import cn.com.garvozo.gui.common.vidiconrequest.GetPresentSetRequest;
import cn.com.garvozo.gui.common.vidiconrequest.GetTurnControlRequest;
import cn.com.garvozo.gui.common.vidiconrequest.GetZoomChageRequest;
import cn.com.garvozo.gui.fragment.control.vidiconitem.BackSet;
import cn.com.garvozo.gui.fragment.control.vidiconitem.GilntMode;
import cn.com.garvozo.gui.fragment.control.vidiconitem.ImagePara;
import cn.com.garvozo.gui.fragment.control.vidiconitem.OtherSet;
import cn.com.garvozo.gui.fragment.control.vidiconitem.WhiteBanlance;
import cn.com.garvozo.gui.inter.CloudConference;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.request.SingleRequest;
import cn.com.garvozo.gui.utils.AlertDialogUtil;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.MyListView;
import cn.com.garvozo.gui.utils.PopWindowUtil;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.SPUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTextV;
import cn.com.garvozo.gui.view.VerticalProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话界面
 * <p>
 * In-call screen. Call, audio, camera and lock events arrive as handler messages and are applied
 * to the views in doMsg. It holds the in-call menus: camera move and zoom, the camera preset
 * panels and buttons (slots 0–9), presentation, recording and RTMP toggles, main video source
 * choice, display layouts, volume bars and mute, a DTMF keypad that echoes keys into an input
 * field, five camera-setting panels swapped into R.id.set_fl, the hang-up dialogs and text
 * overlays. This activity is the click listener for the toggles. Most actions hide the settings
 * menu, open one panel and switch camera control to "indirect".
 */
public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Holds the activity only through a WeakReference, so delayed messages still queued cannot
     * keep a finished activity in memory. A message that arrives after the activity has been
     * collected is dropped without effect. Every other message is passed straight to doMsg, which
     * is where all message codes are interpreted.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CallConnectActivity> mActivity;

        private MyHandler(CallConnectActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is read once into a local so the null check and the call use the same
            // object.
            final CallConnectActivity activity = mActivity.get();
            if (activity != null) {
                activity.doMsg(msg);
            }
        }
    }

    /**
     * Receives the web service events registered in receiveAdDownload. The event JSON arrives as
     * the string extra "jsonObject" and goes to initParse, which both updates views directly and
     * posts messages for doMsg.
     */
    class CallEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Assumes the intent carries extras; the string is logged only after it has been
            // parsed.
            String str = intent.getExtras().getString("jsonObject");
            CallConnectActivity.this.initParse(str);
            Log.d(TAG, str);
        }
    }

    private static final String TAG = "CallConnectActivity";
    public static final String POSITION = "position";
    /**
     * Panel indexes that match the cases of showFragment: 0 white balance, 1 image parameters, 2
     * backlight, 3 flicker mode, 4 other settings.
     */
    public static final int FRAGMENT_BACKSET = 2;
    public static final int FRAGMENT_GILNTMODE = 3;
    public static final int FRAGMENT_IMAGEPARA = 1;
    public static final int FRAGMENT_OTHERSET = 4;
    public static final int FRAGMENT_WHITEBANLANCE = 0;
    /**
     * Delay in milliseconds before TurnChange and ZoomChange send their stop command, so one of
     * those calls moves the camera for about 150 ms.
     */
    private static final int mTime = 150;
    /**
     * Left column of the camera-settings panel; dispatchKeyEvent switches its descendant
     * focusability so focus moves between this column and the panel content in set_fl.
     */
    private LinearLayout call_menu_vidicon_left;//摄像头控制
    private Button hangup_all_btn;
    /**
     * DTMF keypad panel; message 38 hides it after about 9 s without a key press, and any key
     * press while it is visible restarts that countdown.
     */
    private LinearLayout key_number_ll;//输入键盘
    //小键盘数字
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
    /**
     * 输入名称
     */
    private EditText key_number_input_ed;
    private RecyclerView rv_list;
    /**
     * Mute states read by getInStatus and getOutStatus; initAudioInputUI shows the mute icon while
     * the matching flag is set, even when the gain is above zero. Messages 7 and 67 clear both
     * flags.
     */
    public boolean isInputMute;
    public boolean isOutputMute;
    //音量
    private VerticalProgressBar vol_input_sb;
    private VerticalProgressBar vol_output_sb;
    //音量监示
    private TextView vol_input_tv;
    private TextView vol_output_tv;
    /**
     * Volume panel with the two bars; its visibility decides whether up and down keys change a
     * gain in onKeyDown and whether the 5 s idle timer has something to close.
     */
    private LinearLayout volume_control_ll;//音量阴影
    //送话，丢包
    private LinearLayout packet_loss_ll;
    //LAYOUT，丢包率
    private TextView packet_loss_tv;
    /**
     * Support fragment manager used by showFragment to swap the camera-setting panels into
     * R.id.set_fl.
     */
    public FragmentManager fragmentManager;
    private WhiteBanlance whiteBanlanceFragment;
    private ImagePara imageParaFragment;
    private BackSet backSetFragment;
    private GilntMode gilntModeFragment;
    private OtherSet otherSetFragment;
    private Intent mIntent;
    /**
     * Camera-settings menu entry that last opened a panel; dispatchKeyEvent gives focus back to it
     * when the left key leaves the panel content.
     */
    private View mOldView;
    //开启关闭演示类
    private CheckBox recorded_remote_tb;
    private CheckBox recorded_near_tb;
    private CheckBox tb_openFlow;
    private CheckBox tb_showFlow;
    /**
     * Copies of the show-announcer-icon and show-chairman-icon settings read in initCrySec;
     * getMeeInitQuery shows the matching icons only while these are true and the local terminal
     * holds the role.
     */
    private boolean mBroadcast;
    private boolean mChairman;
    /**
     * Reboot progress dialog from AlertReboot; the reset branch of mVidiconReceiver dismisses it
     * after 10 s.
     */
    private AlertDialog buildeDialog;
    /**
     * Dialog from checkVideoStream; kept in a field so callInfo and dismissProgressDialog can
     * close it later.
     */
    private AlertDialog checkDialog;
    /**
     * Layout selection popup from initPopupWindow; closeAlert dismisses it.
     */
    private PopupWindow popupWindow;
    //字幕
    private TextView center_tv;
    //会议预览图
    private LinearLayout control_vidicon_activate_ll;
    private LinearLayout control_vidicon_set_ll;
    private TextView set_use_layout;
    //摄像头控制是否消失
    private int time;
    private TextView presetShow;//预置位中间图
    private LinearLayout preset_ll;
    /**
     * Count of DEL presses. When it has reached 2, digit keys 1 to 3 pick the main video source
     * instead of a preset. Message 2210, posted one second after each DEL release, sets it back to
     * 0.
     */
    private int recordClicks = 0;
    /**
     * Handles the "vidicon_settings" broadcast by its "click" extra: "into_menu" hides the camera
     * panel; "reset" hides it and shows a reboot dialog that is closed after 10 s, with the camera
     * returned to direct control; "set_backmain" shows the "end_reason" text. The last test is a
     * separate if, so it runs whatever the first two matched.
     */
    BroadcastReceiver mVidiconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle.getString("click").equals("into_menu")) {
                findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.GONE);
            } else if (bundle.getString("click").equals("reset")) {
                findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.GONE);
                AlertReboot(MyApp.getString("The camera is restoring factory settings"));
                // A new Handler bound to the main looper, so this timer is not removed when
                // onPause clears the activity handler.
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
            if (bundle.getString("click").equals("set_backmain")) {
                String str = bundle.getString("end_reason");
                Log.d(TAG, "set_backmain..." + str);
                MixUtils.showDia(str);
            }
        }
    };
    /**
     * Runs the delayed stop commands posted by TurnChange and ZoomChange. One handler serves the
     * whole activity. onPause and onDestroy clear its queue.
     */
    private final MyHandler handler = new MyHandler(this);
    //视频通道输入选择
    private RadioButton main_video_left_rg;
    private RadioButton main_video_mid_rg;
    private RadioButton main_video_right_rg;
    /**
     * Items of the layout popup, rebuilt by initPopupWindow and read by its item listener to move
     * the check mark.
     */
    private List<Bean> list;
    //主流，辅流，公共广播
    private TextView video_hd1_tv;
    private TextView video_hd2_tv;
    private TextView video_hd3_tv;
    /**
     * Preset bitmask from GET_PRESET; bit i set means slot i holds a saved position, read through
     * get(v, i).
     */
    private int v;
    /**
     * Key string of the GET_PRESET reply, kept alongside the bitmask.
     */
    private String k;
    /**
     * Hang-up prompt text built in getCallList(boolean) for ChooseHangupTip.
     */
    private String url;
    //预置位调用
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
    //预置位保存
    private CheckBox btn_set0;
    private CheckBox btn_set1;
    private CheckBox btn_set2;
    private CheckBox btn_set3;
    //音量UI调节
    private ImageView vol_input_iv;
    private ImageView vol_output_iv;
    // choose the layout of video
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
    /**
     * Localized labels of the HDMI-1, HDMI-2 and third-output layout choices, filled by initData1,
     * initData2 and initData3 for the popup.
     */
    private List<String> list1;
    private List<String> list2;
    private List<String> list3;
    /**
     * Calls offered in the hang-up list; rebuilt on each reply in getCallList(boolean).
     */
    private List<HangUpInfoBean> bList;
    /**
     * Shared by the incoming-call, hang-up and hang-up-list dialogs. Each creation replaces the
     * reference to the previous one, and closeAlert dismisses whichever is current.
     */
    private AlertDialog downloadDialog;
    private RelativeLayout main_rl;
    private boolean displayPacketLoss;
    /**
     * Scrolling sms text added to main_rl by getShowMsg; paused in onPause and restarted in
     * onResume.
     */
    private MarqueeTextV marqueeTextV;
    private ImageView application_talk_iv;
    private ImageView audio_input_iv;
    private ImageView audio_output_iv;
    private LinearLayout audio_input_ll;
    /**
     * Set for 2 s after a cleared_call event, so repeats of that event in the window are ignored.
     */
    private boolean isTip = false;
    private ImageView local_far_iv;
    private int position;
    private CallEventReceiver mConnReceiver;
    //是否显示丢包
    private int showPacketLossTime = 0;
    private int packetlossInt = 0;
    /**
     * Seconds left for the talk-request icon, counted down by message 37.
     */
    private int showApplicationTalkTime = 10;
    /**
     * Seconds left before the keypad hides, counted down by message 38 and reset to 10 on each key
     * press while the keypad shows.
     */
    private int showKeyInputTime = 10;
    /**
     * Set by an output MuteOn event; the next AudioOut level event then sends one MUTE_AUDIOUT
     * request and clears it.
     */
    private boolean isAudioOuts = false;
    /**
     * True while mConnReceiver is registered, so receiveAdDownload registers it once and onPause
     * unregisters it once.
     */
    private boolean connTag = false;
    /**
     * Copy of the show-volume-icon setting; when true, messages 13 and 1810 keep the audio
     * indicator row visible.
     */
    private boolean isShowVol = false;
    /**
     * False while the far-end camera is controlled; arrow and zoom keys move a camera only in that
     * state.
     */
    private boolean isLocal = true;
    /**
     * When true, camera keys go straight to direct control after a switch back to local mode.
     * Cleared whenever a panel or menu opens; only getChoose sets it back to true, and only when
     * switching to the far end. Reset to true whenever a panel is closed.
     */
    private boolean isDir = true;
    /**
     * Helper that shows the confirm dialog for reboot, standby or power off.
     */
    private AlertDialogUtil alert;
    /**
     * Power choice dialog from ChooseDialogTip(); the three request methods dismiss it first.
     */
    private AlertDialog powerDialog;
    /**
     * Set by the first key-down of a camera move so key repeat does not send the move again; the
     * matching key-up clears it after sending stop.
     */
    private boolean isFirst = false;
    /**
     * True for 2 s after a DEL press; a digit in that window recalls the preset instead of saving
     * it or dialling.
     */
    private boolean isLongkeydown = false;
    /**
     * Preset panel mode: false saves or clears slots, true activates them.
     */
    private boolean isSet = false;
    /**
     * True while volume keys adjust output; set by the focus listeners of the two bars in
     * initEvent.
     */
    private boolean isVol = false;//重写焦点
    /**
     * Set once the first camera panel is shown, so later openings keep whatever panel was last
     * chosen.
     */
    private boolean isShowFg = false;
    /**
     * Set when a farend camera status arrives; BackMain then switches the camera back to local
     * before leaving.
     */
    private boolean isControlFar = false;
    /**
     * Set by the presentation toggle before its request. Every event parsed by initParse clears
     * it, and if it is still set 1.5 s later the toggle is unchecked.
     */
    private boolean isReceive = true;
    /**
     * Set by status events for remote record, USB record and RTMP. onClick clears the matching
     * flag before a request and unchecks the toggle if no event arrives within 2 s.
     */
    private boolean isEvent = false;
    private boolean isUSBEvent = false;
    private boolean isRTMPEvent = false;

    /**
     * Hides the row at a rate of 0 and shows it otherwise; the text is set in both cases, so 5
     * becomes "5%".
     */
    private void getPacketLoss(int packetloss) {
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
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Posts the code and text to the handler so work from receivers and JSON parsing reaches the
     * views through doMsg in posting order.
     */
    private void sendMsg(int what, String info) {
        Message message = new Message();
        message.what = what;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * Builds a progress dialog whose key listener consumes every key, so it cannot be closed from
     * the remote; only code that holds buildeDialog can dismiss it.
     */
    @SuppressLint("ResourceAsColor")
    private void AlertReboot(String str) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.reboot_alert_layout, null);
        TextView text = (TextView) view.findViewById(R.id.reboot_tv);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.reboot_pb);
        progressBar.setBackgroundColor(R.color.yellow);
        text.setText(str);
        alert.setView(view);
        buildeDialog = alert.create();
        buildeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        buildeDialog.show();
    }

    /**
     * Name of the last entry of the call list, kept by getCallListInfo.
     */
    private String mName;

    /**
     * Runs from message 92, 25 s after a call is established or the screen resumes. It reads the
     * call list and keeps the name of its last entry; only when that name contains "E1" does it go
     * on to callInfo to check incoming video bandwidth.
     */
    private void getCallListInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String re = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (re.equals("0")) {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("v");
                                if (jsonArray.length() != 0) {
                                    // The loop overwrites mName on each pass, so with calls "A"
                                    // and "B E1" it ends as "B E1".
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        mName = jo.getString("name");
                                    }
                                    android.util.Log.e(TAG, "onResponse: callList\n" + mName);
                                    // An empty list skips this block, and a name without "E1" ends
                                    // here with no further request.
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
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Looks for the received-video-bandwidth item in the call information. At 0 it shows
     * checkVideoStream with a hint to check the E1 setup and the remote main video source, and
     * closes that dialog after 10 s; any other value closes a dialog already showing.
     */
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
                                    switch (k) {
                                        case "received-video-bandwidth":
                                            int v = jo.getInt("v");
                                            if (v == 0) {
                                                checkVideoStream("请检查E1配置和远端主视频源!");
                                                try {
                                                    // A new main-looper Handler, so onPause clearing the
                                                    // activity handler does not cancel this close.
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

    /**
     * Skips the dismiss while the activity is finishing or no dialog is showing; onDestroy also
     * calls it.
     */
    private void dismissProgressDialog() {
        try {
            if (!isFinishing() && checkDialog != null && checkDialog.isShowing()) {
                checkDialog.dismiss();
                android.util.Log.e(TAG, "run: dismiss");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any check dialog still showing with a new one. The back key sends the camera back
     * to direct control but returns false, so the dialog still handles the key itself.
     */
    public void checkVideoStream(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_dialog, null);
        TextView show_tip = (TextView) view.findViewById(R.id.show_tip);
        Button defaultYes = (Button) view.findViewById(R.id.default_yes);
        show_tip.setText(msg);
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


    /**
     * Applies one handler message to the views. Codes come from sendMsg in initParse, from
     * countdown timers and from key handlers; codes without a case fall through the switch
     * unchanged.
     */
    private void doMsg(Message msg) {
        switch (msg.what) {
            // Closes the popup and dialogs first so the toast is not covered.
            case 1://显示弹出消息
                closeAlert();
                MyApp.toastUtil.popToast(msg.obj.toString());
                break;
            // Call connected: camera back to direct control, all panels hidden, connection toast,
            // then getBannerList restores a stored banner.
            case 2://Connect Successful.
                cameraControl("direct");
                isGoneSel(null);
                connect_ok(msg.obj.toString());
                getBannerList();
                break;
            // Call ended: getQuertCallList decides whether other calls remain or the screen must
            // close.
            case 3://Call ended. 如果电话数量为0，直接关闭界面
                isGoneSel(null);
                getQuertCallList(msg.obj.toString());
                MixUtils.delSubtitle();
                break;
            case 4://麦克风音量
                // Level text from an AudioIn or VolumeIn event.
                audioInput(msg);

                break;
            case 5://输出音量
                // Level text from an AudioOut or VolumeOut event.
                audioOutput(msg);

                break;

            // Output muted: the flag goes into the UtilsList.mapBoo map and both output icons
            // switch to mute.
            case 66:
                UtilsList.mapBoo.put("isAudioOut", true);
                audio_output_iv.setBackgroundResource(R.mipmap.volume_mute);
                vol_output_iv.setBackgroundResource(R.mipmap.volume_mute);
                break;
            // Output unmuted: both local mute flags are cleared and AudioOutputQuery fetches
            // gains, so the icons follow the real level.
            case 67:
                isInputMute = false;
                isOutputMute = false;
                UtilsList.mapBoo.put("isAudioOut", false);
                AudioOutputQuery();
                break;
            // Input muted: mute icon on both the indicator row and the volume panel.
            case 6:
                UtilsList.mapBoo.put("isMute", true);
                audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
                vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
                break;
            // Input unmuted: flags cleared and the gains fetched again for the icons.
            case 7:
                UtilsList.mapBoo.put("isMute", false);
                isInputMute = false;
                isOutputMute = false;
                getInputQuery();
                break;
            // The text is "id:prompt" as built for setup_call_called; the part before the first
            // colon is the call id. For "3:Incoming call from A(101)" the id is "3" and the rest
            // is the prompt.
            case 9:
                cameraControl("indirect");
                String id = msg.obj.toString().substring(0, msg.obj.toString().indexOf(":"));
                ChooseDialogTip(msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1), id);
                Log.d("CallConnectActivity", "id..." + id);
                Log.d("CallConnectActivity", "msg.obj.toString().substring..." + msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1));

                break;

            // Layout refresh with type "request", which updates the HDMI-1 label without opening
            // the popup.
            case 12:
                closeAlert();
                getRequest1(XtHttpUtil.GET_LAYOUT1, "request");
                break;
            // Hides the tip bar and settles the indicator row: shown when the volume-icon setting
            // is on and the volume panel is closed; shown with only the mic icon while input is
            // muted; hidden otherwise.
            case 13:
                findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
                if (isShowVol) {
                    if (volume_control_ll.getVisibility() == View.GONE
                            && findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
                    }
                } else if (UtilsList.mapBoo.get("isMute") != null && UtilsList.mapBoo.get("isMute")) {
                    if (findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
                    }
                    audio_input_iv.setVisibility(View.VISIBLE);
                    audio_output_iv.setVisibility(View.GONE);
                } else if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
                }
                break;
            // Presentation status "status:role" from a Status event, applied to the presentation
            // toggle by init(String).
            case 15:
                init(msg.obj.toString());
                break;
            case 10:
                MixUtils.showDia(msg.obj.toString());
                break;
            // Ignored while the banner countdown runs; otherwise the rate is stored for message 36
            // and shown at once.
            case 11:
                if (showPacketLossTime > 0) {
                    Log.d("CallConnectActivity", "showPacketLossTime>0");
                    return;
                }
                packetlossInt = Integer.parseInt(msg.obj.toString());
                getPacketLoss(Integer.parseInt(msg.obj.toString()));
                break;
            // One second of the packet-loss hold; at 0 the stored rate is shown again.
            case 36:
                showPacketLossTime--;
                if (showPacketLossTime > 0) {
                    handler.sendEmptyMessageDelayed(36, 1000);
                } else {
                    getPacketLoss(packetlossInt);
                }
                break;
            // Posted 25 s after a call or resume to check an E1 call's video bandwidth.
            case 92://通话列表
                getCallListInfo();
                android.util.Log.d("CallConnectActivity", "doMsg:  92");
                break;
            // Talk-request icon timer: sent once at once with the value 10, it goes 9, 8 … and
            // hides the icon about 9 s later.
            case 37:
                showApplicationTalkTime--;
                if (showApplicationTalkTime > 0) {
                    handler.sendEmptyMessageDelayed(37, 1000);
                } else {
                    application_talk_iv.setVisibility(View.GONE);
                    handler.removeMessages(37);
                }
                break;
            // Keypad timer: starting from 10 it hides the keypad about 9 s after the last key,
            // clears the typed digits and returns the camera to direct control.
            case 38:
                showKeyInputTime--;
                if (showKeyInputTime > 0) {
                    handler.sendEmptyMessageDelayed(38, 1000);
                } else {
                    key_number_ll.setVisibility(View.GONE);
                    key_number_input_ed.setText("");
                    cameraControl("direct");
                }
                break;

            // Posted 10 s after BackMain closes the camera panel; any key removes it in onKeyDown.
            case 35:
                cameraControl("direct");

                break;

            // Camera control mode reported by the device. "local" returns to direct control only
            // if isDir allows it; "farend" hides all panels, marks far control, shows the far icon
            // and switches to indirect control.
            case 17:
                if (msg.obj.toString().equals("local")) {//开始本地控制
                    isLocal = true;
                    isControlFar = false;
                    local_far_iv.setVisibility(View.GONE);
                    local_far_iv.setBackgroundResource(R.mipmap.local_icon);
                    if (isDir) {
                        cameraControl("direct");
                    }
                } else if (msg.obj.toString().equals("farend")) { //开始远端控制
                    isGoneSel(null);
                    isLocal = false;
                    isDir = true;
                    isControlFar = true;
                    local_far_iv.setVisibility(View.VISIBLE);
                    local_far_iv.setBackgroundResource(R.mipmap.far_icon);
                    cameraControl("indirect");

                }
                break;

            // Encryption status: closed lock when the call is encrypted, open lock otherwise, with
            // the flag kept for initCrySec.
            case 18:
                if (Boolean.parseBoolean(msg.obj.toString())) {
                    UtilsList.mapBoo.put("isLock", true);
                    soft_lock_iv.setBackgroundResource(R.mipmap.close_lock);
                } else {
                    UtilsList.mapBoo.put("isLock", false);
                    soft_lock_iv.setBackgroundResource(R.mipmap.open_lock);
                }
                break;
            // "disable" hides the lock; any other value re-checks through getIsMeet, which shows
            // the lock only while a call exists.
            case 19:
                if (msg.obj.toString().equals("disable")) {
                    if (soft_lock_iv.getVisibility() == View.VISIBLE) {
                        soft_lock_iv.setVisibility(View.GONE);
                    }
                } else {
                    if (soft_lock_iv.getVisibility() == View.GONE) {
                        getIsMeet();
                    }
                }
                break;
            // Result of opening a presentation as the local sender: "fail" unchecks the toggle,
            // any other result checks it.
            case 20:
                if (msg.obj.toString().equals("fail")) {
                    tb_openFlow.setChecked(false);
                } else {
                    tb_openFlow.setChecked(true);
                    Log.d("CallConnectActivity", "result..." + msg.obj.toString());
                }
                break;
            // Result of closing a presentation: "fail" leaves it shown as open, any other result
            // unchecks it; 22 is the local role and 23 the remote or unspecified role.
            case 22:
                if (msg.obj.toString().equals("fail")) {
                    tb_openFlow.setChecked(true);
                } else {
                    tb_openFlow.setChecked(false);
                }
                break;
            case 23:
                if (msg.obj.toString().equals("fail")) {
                    tb_openFlow.setChecked(true);
                } else {
                    tb_openFlow.setChecked(false);
                }
                break;

            // Ends the window for the double-DEL shortcut.
            case 2210:
                recordClicks = 0;
                android.util.Log.e("CallConnectActivity", "doMsg:  2210");
                break;
            // Idle timer step; timeRun sets time to 5, so this reaches 0 five seconds after the
            // last key.
            case 1810:
                time--;
                if (time > 0) {
                    handler.sendEmptyMessageDelayed(1810, 1000);
                } else {
                    // The volume panel is the one panel this timer closes, and only then does
                    // control return to direct.
                    if (findViewById(R.id.volume_control_ll).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.volume_control_ll).setVisibility(View.GONE);
                        cameraControl("direct");
                        isDir = true;
                    }
                    //判断其他view是否设置为消失
                    findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
                    if (isShowVol) {
                        if (findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
                            findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (UtilsList.mapBoo.get("isMute") != null && UtilsList.mapBoo.get("isMute")) {
                            if (findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
                                findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
                            }
                            audio_input_iv.setVisibility(View.VISIBLE);
                            audio_output_iv.setVisibility(View.GONE);

                        } else {
                            if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
                                findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
                            }

                        }
                    }


                }
                break;
        }
    }

    /**
     * Sets icons, label and bar from the level text; "0" gives mute icons and an empty bar, "35"
     * gives unmuted icons and 35 on the bar.
     */
    private void audioOutput(Message msg) {
        if (Integer.parseInt(msg.obj.toString()) == 0) {
            vol_output_iv.setBackgroundResource(R.mipmap.volume_mute);
            audio_output_iv.setBackgroundResource(R.mipmap.volume_mute);
        } else {
            audio_output_iv.setBackgroundResource(R.mipmap.volume_unmute);
            vol_output_iv.setBackgroundResource(R.mipmap.volume_unmute);

        }
        vol_output_tv.setText(msg.obj.toString());
        vol_output_sb.setProgress(Integer.parseInt(msg.obj.toString()));
    }

    /**
     * A level of 0 or a muted flag gives mute icons. Otherwise the flag is cleared and the icons
     * unmute, so level 40 with isMute false shows unmuted icons and 40 on the bar.
     */
    private void audioInput(Message msg) {
        if (Integer.parseInt(msg.obj.toString()) == 0) {
            audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
            vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
        } else if (UtilsList.mapBoo.get("isMute") != null && UtilsList.mapBoo.get("isMute")) {
            vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
            audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
        } else {
            UtilsList.mapBoo.put("isMute", false);
            vol_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
            audio_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
        }
        vol_input_tv.setText(msg.obj.toString());
        vol_input_sb.setProgress(Integer.parseInt(msg.obj.toString()));
    }

    /**
     * Handles an established call: marks the call active for initCrySec, closes popups and
     * dialogs, shows the message for 1 s, shows the tip bar and indicator row, and has message 13
     * hide them after 5 s.
     */
    private void connect_ok(String msg) {

        // Until this flag is true, initCrySec ignores the crypto, announcer and chairman icon
        // settings.
        UtilsList.mapBoo.put("crySec", true);
        closeAlert();
        if(MyApp.toastUtil.isRemove()){
            MyApp.toastUtil.hideToast();
        }

        MixUtils.showToast(msg,1000);
        if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.GONE) {
            findViewById(R.id.call_menu_tip_ll).setVisibility(View.VISIBLE);
        }

        if (findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
            findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
        }

        handler.sendEmptyMessageDelayed(13, 5000);
        // Fetches display settings now that the crySec flag allows the lock and role icons.
        crySecQuery();
    }
    /**
     * Reads the input mute flag for initAudioInputUI; a reply other than "0" or a failed request
     * leaves the flag as it was.
     */
    private void getInStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIOIN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String s = XTHttpJSON.getJSONString(response.toString());
                if (s.equals("0")) {
                    try {
                        android.util.Log.d("CallConnectActivity", "getStatusIn: " + response);
                        JSONObject object = response.getJSONObject("v");
                        if (object.getBoolean("mute-in")) {
                            android.util.Log.d("CallConnectActivity", "mute-in: true");
                            isInputMute = true;
                        } else {
                            android.util.Log.d("CallConnectActivity", "mute-in: false");
                            isInputMute = false;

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
        MyApp.get().getRequest().add(request);
    }

    /**
     * Reads the output mute flag for initAudioInputUI, in the same way as getInStatus.
     */
    private void getOutStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIOOUT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String s = XTHttpJSON.getJSONString(response.toString());
                if (s.equals("0")) {
                    try {
                        android.util.Log.d("CallConnectActivity", "getStatusOut: " + response);
                        JSONObject object = response.getJSONObject("v");
                        if (object.getBoolean("mute-out")) {
                            android.util.Log.d("CallConnectActivity", "mute-out: true");
                            isOutputMute = true;
                        } else {
                            android.util.Log.d("CallConnectActivity", "mute-out: false");
                            isOutputMute = false;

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
        MyApp.get().getRequest().add(request);
    }

    /**
     * Runs after a call ends. If calls remain it shows the end reason and keeps the call marked
     * established. With none left it clears the call flags, hides the lock, shows the reason and,
     * after 1 s, moves a pending live notice into isShowLive and leaves through BackMain.
     */
    private void getQuertCallList(String msg) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String s = XTHttpJSON.getJSONString(response.toString());
                if (s.equals("0")) {
                    try {

                        JSONArray array = response.getJSONArray("v");

                        closeAlert();

                        if (array.length() > 0) {
                            MixUtils.showDia(msg);
                            Log.d("CallConnectActivity", "array.length() > 0");
                            PreferenceUtil.commitBoolean("established_call", true);
                        } else {
                            UtilsList.mapBoo.put("crySec", false);
                            Log.d("CallConnectActivity", "array.length() != 1");
                            PreferenceUtil.commitBoolean("established_call", false);
                            if (soft_lock_iv != null)
                                soft_lock_iv.setVisibility(View.GONE);
                            MixUtils.showDia(msg);
                            // A separate main-looper Handler, so this exit still runs after
                            // onPause clears the activity handler.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PreferenceUtil.getBoolean("LiveMsg", false)) {
                                        PreferenceUtil.commitBoolean("isShowLive", true);
                                        PreferenceUtil.commitBoolean("LiveMsg", false);
                                    }
                                    Log.e("CallConnectActivity", "LiveMsg:" + PreferenceUtil.getBoolean("LiveMsg", false) + "  isShowLive: " + PreferenceUtil.getBoolean("isShowLive", false));

                                    BackMain();
                                }
                            }, 1000);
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
        MyApp.get().getRequest().add(request);
    }

    /**
     * Shows the lock icon only while the call list has an entry; used when the show-crypto setting
     * is switched on.
     */
    private void getIsMeet() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String s = XTHttpJSON.getJSONString(response.toString());
                if (s.equals("0")) {
                    try {

                        JSONArray array = response.getJSONArray("v");
                        if (array.length() == 0) {
                            soft_lock_iv.setVisibility(View.GONE);
                        } else {
                            soft_lock_iv.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }


    /**
     * Dismisses the layout popup and the shared dialog if they are showing; nothing happens when
     * neither exists.
     */
    private void closeAlert() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }


        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        }
    }


    /**
     * 选择对话框
     */
    private void ChooseDialogTip(String str, final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        final TextView showTip = v.findViewById(R.id.show_tip);
        Button yes = v.findViewById(R.id.default_yes);
        yes.setText(MyApp.getString("Answer"));
        Button no = v.findViewById(R.id.default_no);
        no.setText(MyApp.getString("Reject"));
        showTip.setText(str);
        // Created once per dialog, so both buttons act on the same request object.
        GetCalledRequest request = new GetCalledRequest(CallConnectActivity.this);

        // Both choices send the camera back to direct control and start the idle timer before the
        // answer or reject request.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
                cameraControl("direct");
                timeRun();
                request.CallAnswer(true, id);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraControl("direct");
                downloadDialog.dismiss();
                timeRun();
                request.CallReject();
            }
        });
        builder.setView(v);
        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // The back key is consumed, so the prompt stays until Answer or Reject is chosen.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        downloadDialog.show();
    }
    /**
     * 查询音频输入
     */
    private void getInputQuery() {
        // Same endpoint as AudioInputQuery; initAudioInputUI updates whichever of the input and
        // output gains the reply contains.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIIN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                initAudioInputUI(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Splits "status:role" at the last colon: "close:none" and "close:transmit" uncheck the
     * presentation toggle, "open:transmit" checks it, and any other pair, such as "open:receive",
     * leaves it unchanged.
     */
    private void init(String str) {

        String st = str.substring(0, str.lastIndexOf(":"));
        String str1 = str.substring(str.lastIndexOf(":") + 1);
        if (st.equals("close") && str1.equals("none")) {
            tb_openFlow.setChecked(false);
        } else if (st.equals("close") && str1.equals("transmit")) {
            tb_openFlow.setChecked(false);
        } else if (st.equals("open") && str1.equals("transmit")) {
            tb_openFlow.setChecked(true);
        }
    }

    // Dispatches a web service event (keys "e", "service", "v") to the matching UI update.
    private void initParse(String str)
    {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Any parsed event counts as a reply for the presentation toggle; see getCallList2.
            isReceive = false;
            // Each event is matched by separate if blocks on "e" and "service", so one event can
            // run several of them; a missing key throws JSONException and stops the rest.
            if (jsonObject.getString("e").equals("setup_call_calling") && jsonObject.getString("service").equals("CallCore"))
            {
                 JSONObject valueObject = jsonObject.getJSONObject("v");
                 sendMsg(1, MyApp.getString("Calling to ")+"(" +valueObject.getString("remote_uri")+")");
            }

            // A "live" key records a pending live notice; otherwise "pull-flow" "stop" leaves for
            // the menu chosen by IS_SHOW_OLD_VIEW, and any other value marks live as started.
            if (jsonObject.getString("e").equals("tips") && jsonObject.getString("service").equals("RTMP"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                Log.e("CallConnectActivity", "LIVE tips:"+jsonObject1);
                if(jsonObject1.has("live")){
                    PreferenceUtil.commitBoolean("LiveMsg",true);
                    PreferenceUtil.commitBoolean("StartLiveMsg",false);
                }else{
                    PreferenceUtil.commitBoolean("LiveMsg",false);
                    if(jsonObject1.getString("pull-flow").equals("stop")){
                        CloudConference.DismissAlert();
                        PreferenceUtil.commitBoolean("StartLiveMsg",false);
                        if(PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false))
                        {
                            startActivity(new Intent(CallConnectActivity.this, MenuActivity.class));
                            finish();
                        }else{
                            startActivity(new Intent(CallConnectActivity.this, OldMenuActivity.class));
                            finish();
                        }

                    }else{
                        PreferenceUtil.commitBoolean("StartLiveMsg",true);
                        CloudConference.DismissAlert();

                    }
                }
                Log.e("CallConnectActivity", "OPEN LIVE \uff1a" + jsonObject1.toString());
            }
            // Builds "id:prompt" for message 9, which splits it at the first colon.
            if (jsonObject.getString("e").equals("setup_call_called") && jsonObject.getString("service").equals("CallCore"))
            {

                JSONObject valueObject = jsonObject.getJSONObject("v");
                        String callout_status = "" + valueObject.getString("id") + ":" + MyApp.getString("Incoming call from ")+
                        valueObject.getString("remote_party_name") + "(" +
                        valueObject.getString("remote_uri") + ")";
                Log.d("CallConnectActivity", "callout_status..." + callout_status);
                sendMsg(9, callout_status);
            }
            if (jsonObject.getString("e").equals("established_call") && jsonObject.getString("service").equals("CallCore"))
            {
                // The 25 s delay gives the call time to carry video before getCallListInfo checks
                // an E1 call.
                PreferenceUtil.commitBoolean("established_call", true);
                sendMsg(2, MyApp.getString("Call established"));
                handler.sendEmptyMessageDelayed(92,25000);
            }
            // A missed call prefers "reason", then "end_reason", then a fixed text, localized by
            // MyApp.getString.
            if (jsonObject.getString("e").equals("missed_call") && jsonObject.getString("service").equals("CallCore"))
            {
                cameraControl("direct");
                closeAlert();
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if(jsonObject1.has("reason")){
                    getQuertCallList(  MyApp.getString(jsonObject1.getString("reason")));
                }else if(jsonObject1.has("end_reason")){
                     getQuertCallList(MyApp.getString(jsonObject1.getString("end_reason")));

                } else {
                    getQuertCallList( MyApp.getString("Call disconnected"));
                }
            }
            if (jsonObject.getString("e").equals("cleared_call") && jsonObject.getString("service").equals("CallCore"))
            {
                // Drops the pending E1 bandwidth check of the ended call.
                handler.removeMessages(92);
                if(isTip) return;
                isTip = true;

                cameraControl("direct");
                closeAlert();

                sendMsg(3, MyApp.getString(jsonObject.getJSONObject("v").getString("reason")));
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        isTip = false;
                    }
                },2000);
            }
            if (jsonObject.getString("e").equals("remote"))
            {
                // Packet-loss rate for message 11.
                sendMsg(11, "" + jsonObject.getJSONObject("v").getInt("rate"));
            }
            if (jsonObject.getString("e").equals("AudioIn"))
            {

                // Only the first element of the level array is used.
                JSONArray av = jsonObject.getJSONArray("v");
                JSONObject audioIn = av.getJSONObject(0);
                sendMsg(4, "" + audioIn.getInt("v"));
            }
            if (jsonObject.getString("e").equals("AudioOut"))
            {

                JSONArray av = jsonObject.getJSONArray("v");
                JSONObject audioOut = av.getJSONObject(0);
                android.util.Log.d("CallConnectActivity", "initParse: \u8f93\u51fa" + audioOut.getInt("v"));
                // Re-sends output mute once after a MuteOn, then clears the flag.
                if (isAudioOuts)
                {
                    AudioRequest(XtHttpUtil.MUTE_AUDIOUT);
                    isAudioOuts = false;
                }
                sendMsg(5, "" + audioOut.getInt("v"));
            }
            // The same level messages as AudioIn and AudioOut, but carried as "volume" inside an
            // object.
            if (jsonObject.getString("e").equals("Value")){
                if(jsonObject.getString("service").equals("VolumeIn")){
                    sendMsg(4, "" + jsonObject.getJSONObject("v").getInt("volume"));
                }else if(jsonObject.getString("service").equals("VolumeOut")){
                    sendMsg(5, "" + jsonObject.getJSONObject("v").getInt("volume"));
                }
            }
            if (jsonObject.getString("e").equals("MuteOn") && jsonObject.getString("service").equals("AudioIn"))
            {
                sendMsg(6, "");
                android.util.Log.d("CallConnectActivity", "initParse: AudioIn MuteOn");
            }
            if (jsonObject.getString("e").equals("MuteOff") && jsonObject.getString("service").equals("AudioIn"))
            {

                sendMsg(7, "");
                android.util.Log.d("CallConnectActivity", "initParse: AudioIn MuteOFF");

            }
            if (jsonObject.getString("e").equals("MuteOn") && jsonObject.getString("service").equals("AudioOut"))
            {

                // The flag is set after the post, which is fine because doMsg runs only later on
                // this thread.
                sendMsg(66, "");
                isAudioOuts = true;
                android.util.Log.d("CallConnectActivity", "initParse: AudioOut MuteOn");
            }
            if (jsonObject.getString("e").equals("MuteOff") && jsonObject.getString("service").equals("AudioOut"))
            {
                sendMsg(67, "");
                isAudioOuts = false;
                android.util.Log.d("CallConnectActivity", "initParse: AudioOut MuteOFF");

            }
            if (jsonObject.getString("e").equals("PreviewStatus"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // The preview toggle is set here directly; the message that follows has no case in
                // doMsg.
                if (jsonObject1.getBoolean("enabled"))
                {
                    tb_showFlow.setChecked(true);
                }
                else
                {
                    tb_showFlow.setChecked(false);
                }
                sendMsg(14, "" + jsonObject1.getBoolean("enabled"));

            }
            if (jsonObject.getString("e").equals("Status"))
            {
                JSONObject valueObject = jsonObject.getJSONObject("v");
                String callout_status="";
                // Only "Status" events with both keys produce message 15; several blocks below
                // also test "Status".
                if (valueObject.has("status") && valueObject.has("role")){
                    callout_status=  valueObject.getString("status") + ":" + valueObject.getString("role");
                    sendMsg(15, callout_status);
                }
            }
            if (jsonObject.getString("e").equals("Open") && jsonObject.getString("service").equals("Presentation"))
            {
                JSONObject valueObject = jsonObject.getJSONObject("v");
                if(valueObject.has("role")){
                    // A local sender gets message 20. A remote role gets message 21 and is
                    // unchecked 500 ms later, and an event without a role is treated like message
                    // 20.
                    if(valueObject.getString("role").equals("local")){
                        sendMsg(20, valueObject.getString("result"));
                    }else{
                        sendMsg(21, valueObject.getString("result"));
                        handler.postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                tb_openFlow.setChecked(false);
                            }

                        },500);
                    }
                }else{
                    sendMsg(20, valueObject.getString("result"));
                }

            }
            if (jsonObject.getString("e").equals("Close") && jsonObject.getString("service").equals("Presentation"))
            {
                JSONObject valueObject = jsonObject.getJSONObject("v");
                // Close results follow the same role split as Open, with 22 for local and 23 for
                // the rest.
                if(valueObject.has("role")){
                    if(valueObject.getString("role").equals("local")){
                        sendMsg(22, valueObject.getString("result"));
                    }else{
                        sendMsg(23, valueObject.getString("result"));
                        handler.postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                tb_openFlow.setChecked(false);
                            }

                        },500);
                    }
                }else{
                    sendMsg(23, valueObject.getString("result"));
                }

            }

            if(jsonObject.getString("e").equals("Status") && jsonObject.getString("service").equals("Presentation")){
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if(jsonObject1.has("role")){
                    // While receiving another side's presentation, the local send toggle is
                    // cleared after 500 ms.
                    if(jsonObject1.getString("role").equals("receive")){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tb_openFlow.setChecked(false);
                            }
                        },500);
                    }

                }
            }
            if (jsonObject.getString("e").equals("Status") && jsonObject.getString("service").equals("CameraControl"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // "local" or "farend" for message 17.
                sendMsg(17, jsonObject1.getString("status"));
            }
            if (jsonObject.getString("e").equals("Status"))
            {
                if (jsonObject.getString("service").equals("CryptoSecurity"))
                {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                    sendMsg(18, "" + jsonObject1.getBoolean("encrypted"));
                }
                if (jsonObject.getString("service").equals("ShowCryptoicon"))
                {
                    sendMsg(19, "" + jsonObject.getJSONObject("v").getString("ShowCryptoicon"));
                }
                // A GUI status tells MixUtils that startup has finished.
                if (jsonObject.getString("service").equals("GUI")){
                    Log.d("CallConnectActivity", "initCompleted: The master of automatic");
                    MixUtils.initCompleted();
                }
            }
            if (jsonObject.getString("e").equals("Status"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if (jsonObject.getString("service").equals("RemoteRecord"))
                {
                    isEvent = true;
                    // For remote recording an error only matters when the status is "stop";
                    // without an error "start" and "stop" set both the toggle and the
                    // REMOTE_RECORD preference.
                    if(jsonObject1.has("error")){
                        if(jsonObject1.getString("status").equals("stop")){
                            recorded_remote_tb.setChecked(false);
                            PreferenceUtil.commitBoolean("REMOTE_RECORD", false);
                        }
                    }else{
                        if(jsonObject1.getString("status").equals("start")){
                            recorded_remote_tb.setChecked(true);
                            PreferenceUtil.commitBoolean("REMOTE_RECORD", true);
                        }else if(jsonObject1.getString("status").equals("stop")){
                            recorded_remote_tb.setChecked(false);
                            PreferenceUtil.commitBoolean("REMOTE_RECORD", false);
                        }
                    }
                }else if(jsonObject.getString("service").equals("NearRecord")){
                    isUSBEvent = true;
                    // For USB recording any error clears USB_RECORD, and with "stop" also the
                    // toggle.
                    if(jsonObject1.has("error")){
                        if(jsonObject1.getString("status").equals("stop")){
                            recorded_near_tb.setChecked(false);
                        }
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    }else{
                        if(jsonObject1.getString("status").equals("start")){
                            recorded_near_tb.setChecked(true);
                            PreferenceUtil.commitBoolean("USB_RECORD", true);
                        }else if(jsonObject1.getString("status").equals("stop")){
                            recorded_near_tb.setChecked(false);
                            PreferenceUtil.commitBoolean("USB_RECORD", false);
                        }
                    }
                }else if(jsonObject.getString("service").equals("RtmpPushFlow")){
                    // The event flags tell the 2 s timers in onClick that the device answered.
                    isRTMPEvent = true;
                    if(jsonObject1.getString("status").equals("start")){
                        start_rtmp_tb.setChecked(true);
                        PreferenceUtil.commitBoolean("RTMP_RECORD", true);
                    }else if(jsonObject1.getString("status").equals("stop")){
                        start_rtmp_tb.setChecked(false);
                        PreferenceUtil.commitBoolean("RTMP_RECORD", false);
                    }
                }

            }if (jsonObject.getString("e").equals("tips")){
                if(jsonObject.getString("service").equals("Rtmp")){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                    // Starting a USB recording clears the RTMP and remote-record toggles.
                    if(jsonObject1.getString("tips").equals("USB record has been start")){
                        start_rtmp_tb.setChecked(false);
                        recorded_remote_tb.setChecked(false);
                    }
                }
            }
            if (jsonObject.getString("e").equals("Force2Record") && jsonObject.getString("service").equals("Calls"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                MixUtils.showDia( MyApp.getString(jsonObject1.getString("Force2Record")));
            }
            if (jsonObject.getString("e").equals("received") && jsonObject.getString("service").equals("sms"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // Text size mapping: 30 gives px50, 50 gives px70, 70 gives px90, and any other
                // value keeps the px50 default.
                float textsize= getResources().getDimension(R.dimen.px50);
                if(jsonObject1.getInt("textsize") == 30){
                    textsize=getResources().getDimension(R.dimen.px50);
                }else if(jsonObject1.getInt("textsize") == 50){
                    textsize=getResources().getDimension(R.dimen.px70);
                }else if(jsonObject1.getInt("textsize") == 70){
                    textsize=getResources().getDimension(R.dimen.px90);
                }
                getShowMsg(textsize,jsonObject1.getString("text"),
                        MixUtils.getIntColor(jsonObject1.getString("bgcolor")),
                        MixUtils.getIntColor(jsonObject1.getString("textcolor")));
            }
            // Same size mapping as sms, but the banner is centred and stored in preferences so
            // getBannerList can show it again later.
            if (jsonObject.getString("e").equals("received") && jsonObject.getString("service").equals("banner"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                float textsize= getResources().getDimension(R.dimen.px50);
                if(jsonObject1.getInt("textsize") == 30){
                    textsize=getResources().getDimension(R.dimen.px50);
                }else if(jsonObject1.getInt("textsize") == 50){
                    textsize=getResources().getDimension(R.dimen.px70);
                }else if(jsonObject1.getInt("textsize") == 70){
                    textsize=getResources().getDimension(R.dimen.px90);
                }
                getShowCenter(textsize,jsonObject1.getString("text"),
                        MixUtils.getIntColor(jsonObject1.getString("bgcolor")),
                        MixUtils.getIntColor(jsonObject1.getString("textcolor")));
                PreferenceUtil.commitFloat("textsize",textsize);
                PreferenceUtil.commitInt("bgcolor",MixUtils.getIntColor(jsonObject1.getString("bgcolor")));
                PreferenceUtil.commitInt("textcolor",MixUtils.getIntColor(jsonObject1.getString("textcolor")));
                PreferenceUtil.commitString("text",jsonObject1.getString("text"));
            }


            // Hides the centre banner and removes its stored values.
            if (jsonObject.getString("e").equals("stop") && jsonObject.getString("service").equals("banner"))
            {
                if(center_tv != null && center_tv.getVisibility() == View.VISIBLE){
                    center_tv.setVisibility(View.GONE);
                }
                PreferenceUtil.removeKey("textsize");
                PreferenceUtil.removeKey("bgcolor");
                PreferenceUtil.removeKey("textcolor");
                PreferenceUtil.removeKey("text");
            }
            if (jsonObject.getString("e").equals("channel_main") && jsonObject.getString("service").equals("channel_main")){
                JSONObject object = jsonObject.getJSONObject("v");
                // Marks the radio button of the main source the device reports.
                if (object.getString("channel_main").equals("source_camera")){
                    main_video_left_rg.setChecked(true);
                }else if (object.getString("channel_main").equals("source_sdi")){
                    main_video_mid_rg.setChecked(true);
                }else if (object.getString("channel_main").equals("source_dvi")){
                    main_video_right_rg.setChecked(true);
                }
            }
            if (jsonObject.getString("e").equals("VideoOut") && jsonObject.getString("service").equals("SettingsChanged")){
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // show-volume-icon updates isShowVol and lets message 13 apply it at once;
                    // hide-time is stored under "HIDE_TIME" in the "C9GUI" store.
                    if (jsonObject1.getString("k").equals("show-volume-icon")){
                        if (jsonObject1.getBoolean("v")){
                            isShowVol = true;
                        }else {
                            isShowVol = false;
                        }
                        handler.sendEmptyMessage(13);
                    }
                    if(jsonObject1.getString("k").equals("hide-time")){
                        if (jsonObject1.getBoolean("v")){
                            SPUtils.put("C9GUI", "HIDE_TIME", true);
                        } else {
                            SPUtils.put("C9GUI", "HIDE_TIME", false);
                        }
                    }
                }
                // After any VideoOut change the icons are re-read, and a running sms marquee is
                // removed.
                crySecQuery();
                if(marqueeTextV != null && ! marqueeTextV.isStop()){
                    marqueeTextV.stopScroll();
                    main_rl.removeView(marqueeTextV);
                    SingleRequest.sendNotificationMsg(false);
                }
            }

            // Chairman or broadcast changes re-read the settings, which then refresh the role
            // icons through getMeeInitQuery.
            if (jsonObject.getString("e").equals("chairman_update") && jsonObject.getString("service").equals("confctrl")
                    || jsonObject.getString("e").equals("vin_update") && jsonObject.getString("service").equals("confctrl")) {
                android.util.Log.e("CallConnectActivity", "initParse:  chairman\u2014update    vin - update");
                crySecQuery();
            }

            if (jsonObject.getString("e").equals("indication") && jsonObject.getString("service").equals("confctrl")) {
                android.util.Log.e("CallConnectActivity", "initParse:  indication update");
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // A "TIF" indication shows the talk-request icon for about 9 s.
                if (jsonObject1.getString("type").equals("TIF")) {
                    application_talk_iv.setVisibility(View.VISIBLE);
                    showApplicationTalkTime = 10;
                    handler.sendEmptyMessage(37);
                }
            }
        } catch (JSONException e)
        {
             Log.d("CallConnectActivity", e.toString());
        }
    }


    /**
     * Updates the chairman and broadcast icons from conference control. Both hide when this is not
     * an MCC conference or its terminal list is empty. The chairman icon shows when chairman_mcu
     * and chairman_ter equal local_mcu and local_ter and mChairman is set, so 1/3 against 1/3
     * shows it; the broadcast icon uses vin_mcu and vin_ter with mBroadcast.
     */
    private void getMeeInitQuery()
    {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_MEETING_CONTROL, null, new Response.Listener<JSONObject>()
        {

            @Override
            public void onResponse(JSONObject jsonObject)
            {
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0"))
                {
                    try
                    {
                        JSONObject object = jsonObject.getJSONObject("v");
                        if(object.has("is_mcc") && object.getBoolean("is_mcc")){
                            if(object.getJSONArray("terlist").length() == 0){
                                chairman_iv.setVisibility(View.GONE);
                                broadcast_iv.setVisibility(View.GONE);
                            }else{
                                if(object.getInt("chairman_mcu") == object.getInt("local_mcu") && object.getInt("chairman_ter") == object.getInt("local_ter") && mChairman){
                                    chairman_iv.setVisibility(View.VISIBLE);
                                }else{
                                    chairman_iv.setVisibility(View.GONE);
                                }
                                if(object.getInt("vin_mcu") == object.getInt("local_mcu") && object.getInt("vin_ter") == object.getInt("local_ter") && mBroadcast){
                                    broadcast_iv.setVisibility(View.VISIBLE);
                                }else{
                                    broadcast_iv.setVisibility(View.GONE);
                                }
                            }

                        }else{
                            chairman_iv.setVisibility(View.GONE);
                            broadcast_iv.setVisibility(View.GONE);
                        }
                    }
                    catch (JSONException e)
                    {
                         Log.d("CallConnectActivity", "catch..." + e.toString());
                    }
                }
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                 Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Registers the event receiver once under Constants.EVENT_PERMISSION, so only senders holding
     * that permission reach initParse. onResume calls it and onPause undoes it.
     */
    private void receiveAdDownload()
    {
        if (!connTag)
        {
            mConnReceiver = new CallEventReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            connTag = true;

            mIntentFilter.addAction("com.garvozo.webservice.Event");
            registerReceiver(mConnReceiver, mIntentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so camera-setting broadcasts are heard
     * while the screen is in the background too.
     */
    private void receiveVidicon()
    {
        IntentFilter mVidiconFilter = new IntentFilter();
        mVidiconFilter.addAction("vidicon_settings");
        registerReceiver(mVidiconReceiver, mVidiconFilter);
    }

    @Override
    protected int onLayoutView() {
        return R.layout.call_connect_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment manager must exist before any showFragment call.
        fragmentManager = getSupportFragmentManager();
        main_rl = (RelativeLayout) findViewById(R.id.ll_parent);
        receiveVidicon();
        initEvent();
    }

    /**
     * Restarts the 5 s idle countdown: any earlier 1810 message is removed first, so only one
     * countdown runs.
     */
    private void timeRun() {
        handler.removeMessages(1810);
        time = 5;
        handler.sendEmptyMessageDelayed(1810, 1000);
    }

    /**
     * Sets isVol from which volume bar has focus: the output bar gaining focus sets it, the input
     * bar gaining focus clears it. These bars must already be bound when this runs.
     */
    private void initEvent() {
        vol_input_sb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isVol = !hasFocus;
            }
        });
        vol_output_sb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isVol = hasFocus;
            }
        });
    }

    /***
     * 初始化布局View
     */
    protected void initView() {
        // Binds every view used by the key and message handlers; initMenuView comes first for the
        // tip bar and menu labels.
        initMenuView();

        //数字键盘
        key_number_ll = (LinearLayout) findViewById(R.id.key_number_ll);
        key_number_input_ed = (EditText) findViewById(R.id.key_number_input_ed);
        //数字
        key_number_1 = (Button) findViewById(R.id.key_number_1);
        key_number_2 = (Button) findViewById(R.id.key_number_2);
        key_number_3 = (Button) findViewById(R.id.key_number_3);
        key_number_4 = (Button) findViewById(R.id.key_number_4);
        key_number_5 = (Button) findViewById(R.id.key_number_5);
        key_number_6 = (Button) findViewById(R.id.key_number_6);
        key_number_7 = (Button) findViewById(R.id.key_number_7);
        key_number_8 = (Button) findViewById(R.id.key_number_8);
        key_number_9 = (Button) findViewById(R.id.key_number_9);
        key_number_xing = (Button) findViewById(R.id.key_number_xing);
        key_number_0 = (Button) findViewById(R.id.key_number_0);
        key_number_jing = (Button) findViewById(R.id.key_number_jing);

        //摄像头控制
        call_menu_vidicon_left = (LinearLayout) findViewById(R.id.call_menu_vidicon_left_ll);
        //演示类
        tb_openFlow = (CheckBox) findViewById(R.id.openflow_toggbtn);
        tb_showFlow = (CheckBox) findViewById(R.id.flowpreview_toggbtn);
        //录播类
        recorded_remote_tb = (CheckBox) findViewById(R.id.recorded_remote_tb);
        recorded_near_tb = (CheckBox) findViewById(R.id.recorded_near_tb);
        //rtmp
        start_rtmp_tb = (CheckBox) findViewById(R.id.start_rtmp_tb);
        //视频通道选择
        main_video_left_rg = (RadioButton) findViewById(R.id.main_video_left_rg);
        main_video_mid_rg = (RadioButton) findViewById(R.id.main_video_mid_rg);
        main_video_right_rg = (RadioButton) findViewById(R.id.main_video_right_rg);
        //加语言显示
        main_video_left_rg.setText(MyApp.getString("HDMI"));
        main_video_mid_rg.setText(MyApp.getString("SDI"));
        main_video_right_rg.setText(MyApp.getString("DVI"));
        recorded_remote_tb.setText(MyApp.getString("Start remote record"));
        recorded_near_tb.setText(MyApp.getString("Start usb record"));
        start_rtmp_tb.setText(MyApp.getString("Start RTMP"));
        tb_openFlow.setText(MyApp.getString("Presentation Open"));
        tb_showFlow.setText(MyApp.getString("Presentation Preview"));

        chairman_iv = (ImageView) findViewById(R.id.chairman_iv);
        application_talk_iv = (ImageView) findViewById(R.id.application_talk_iv);
        broadcast_iv = (ImageView) findViewById(R.id.broadcast_iv);
        audio_input_ll = (LinearLayout) findViewById(R.id.audio_input_ll);
        packet_loss_ll = (LinearLayout) findViewById(R.id.packet_loss_ll);
        packet_loss_tv = (TextView) findViewById(R.id.packet_loss_tv);
        local_far_iv = (ImageView) findViewById(R.id.local_far_iv);
        vol_output_iv = (ImageView) findViewById(R.id.volume_output_iv);
        soft_lock_iv = (ImageView) findViewById(R.id.soft_lock_iv);
        vol_input_iv = (ImageView) findViewById(R.id.volume_input_iv);

        audio_input_iv = (ImageView) findViewById(R.id.audio_input_iv);
        audio_output_iv = (ImageView) findViewById(R.id.audio_output_iv);

        set_use_layout = (TextView) findViewById(R.id.set_use_layout);
        vol_input_tv = (TextView) findViewById(R.id.volume_input_tv);
        vol_output_tv = (TextView) findViewById(R.id.volume_output_tv);
        vol_input_sb = (VerticalProgressBar) findViewById(R.id.volume_input_seek);
        vol_output_sb = (VerticalProgressBar) findViewById(R.id.volume_output_seek);
        control_vidicon_activate_ll = (LinearLayout) findViewById(R.id.control_vidicon_activate_ll);
        control_vidicon_set_ll = (LinearLayout) findViewById(R.id.control_vidicon_set_ll);
        volume_control_ll = (LinearLayout) findViewById(R.id.volume_control_ll);
        preset_ll = (LinearLayout) findViewById(R.id.preset_ll);
        presetShow = (TextView) findViewById(R.id.preset_show_tv);
        //主流，辅流预置位显示
        video_hd1_tv = (TextView) findViewById(R.id.video_hd1_tv);
        video_hd2_tv = (TextView) findViewById(R.id.video_hd2_tv);
        video_hd3_tv = (TextView) findViewById(R.id.video_hd3_tv);
        //预设
        btn_set0 = (CheckBox) findViewById(R.id.control_vidicon_set0);
        btn_set1 = (CheckBox) findViewById(R.id.control_vidicon_set1);
        btn_set2 = (CheckBox) findViewById(R.id.control_vidicon_set2);
        btn_set3 = (CheckBox) findViewById(R.id.control_vidicon_set3);
        btn_set4 = (CheckBox) findViewById(R.id.control_vidicon_set4);
        btn_set5 = (CheckBox) findViewById(R.id.control_vidicon_set5);
        btn_set6 = (CheckBox) findViewById(R.id.control_vidicon_set6);
        btn_set7 = (CheckBox) findViewById(R.id.control_vidicon_set7);
        btn_set8 = (CheckBox) findViewById(R.id.control_vidicon_set8);
        btn_set9 = (CheckBox) findViewById(R.id.control_vidicon_set9);
        //预设激活
        btn_act0 = (CheckBox) findViewById(R.id.control_vidicon_activate0);
        btn_act1 = (CheckBox) findViewById(R.id.control_vidicon_activate1);
        btn_act2 = (CheckBox) findViewById(R.id.control_vidicon_activate2);
        btn_act3 = (CheckBox) findViewById(R.id.control_vidicon_activate3);
        btn_act4 = (CheckBox) findViewById(R.id.control_vidicon_activate4);
        btn_act5 = (CheckBox) findViewById(R.id.control_vidicon_activate5);
        btn_act6 = (CheckBox) findViewById(R.id.control_vidicon_activate6);
        btn_act7 = (CheckBox) findViewById(R.id.control_vidicon_activate7);
        btn_act8 = (CheckBox) findViewById(R.id.control_vidicon_activate8);
        btn_act9 = (CheckBox) findViewById(R.id.control_vidicon_activate9);
        // The output bar sits on the left: left is consumed, right moves to the input bar, and
        // other keys pass on.
        vol_output_sb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                    return true;
                else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    vol_input_sb.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // The input bar sits on the right: left moves back to output and right is consumed.
        vol_input_sb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    vol_output_sb.requestFocus();
                    return true;
                } else return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT;
            }
        });
        // 初始化静音按钮
        if (UtilsList.mapBoo.get("isMute") == null) {
            UtilsList.mapBoo.put("isMute", false);
        }

        if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.GONE) {
            findViewById(R.id.call_menu_tip_ll).setVisibility(View.VISIBLE);
        }
        // The tip bar is hidden again by message 13 after 5 s.
        handler.sendEmptyMessageDelayed(13, 5000);

        // These toggles are handled in onClick, which sends the request and then closes the
        // panels.
        tb_openFlow.setOnClickListener(this);
        tb_showFlow.setOnClickListener(this);
        recorded_remote_tb.setOnClickListener(this);
        recorded_near_tb.setOnClickListener(this);
        start_rtmp_tb.setOnClickListener(this);
        //信源
        main_video_left_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main_video_left_rg.isChecked()) {
                    getChangeRequest("source_camera");
                }
            }
        });
        main_video_mid_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main_video_mid_rg.isChecked()) {
                    getChangeRequest("source_sdi");
                }
            }
        });
        main_video_right_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main_video_right_rg.isChecked()) {
                    getChangeRequest("source_dvi");
                }
            }
        });
        // Shows the USB record toggle from the shared "isUsb" flag; a missing flag counts as off.
        if (UtilsList.mapBoo.get("isUsb") != null && UtilsList.mapBoo.get("isUsb")) {
            recorded_near_tb.setChecked(true);
        } else {
            recorded_near_tb.setChecked(false);
        }
    }

    /***
     * 得到横幅
     */
    private void getBannerList() {
        // Restores the stored banner while a call exists and hides it when none does. With exactly
        // one call it hides the packet-loss row and starts the message 36 hold.
        JsonObjectRequest callListRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            JSONArray array;
                            try {
                                array = response.getJSONArray("v");
                                if (array.length() != 0) {
                                    if (PreferenceUtil.getContains("textsize")) {
                                        getShowCenter(PreferenceUtil.getFloat("textsize", 0),
                                                PreferenceUtil.getString("text", ""),
                                                PreferenceUtil.getInt("bgcolor", 0),
                                                PreferenceUtil.getInt("textcolor", 0));
                                    }
                                    if (array.length() == 1) {
                                        packet_loss_ll.setVisibility(View.GONE);
                                        // View.GONE is the int 8, so message 36 runs eight steps:
                                        // the first at once, and the row comes back with the
                                        // stored rate about 7 s later.
                                        showPacketLossTime = View.GONE;
                                        handler.sendEmptyMessage(36);
                                        Log.d("CallConnectActivity", "array.length()..." + array.length());
                                    }
                                    PreferenceUtil.commitBoolean("established_call", true);
                                } else {
                                    if (center_tv != null && center_tv.getVisibility() == View.VISIBLE) {
                                        center_tv.setVisibility(View.GONE);
                                    }
                                    PreferenceUtil.commitBoolean("established_call", false);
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
        MyApp.get().getRequest().add(callListRequest);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The configuration change is only logged; the activity keeps its views.
        Log.d("CallConnectActivity", "onConfigurationChanged..." + newConfig.toString());
    }

    /**
     * Replaces any running sms marquee with a new one at the bottom of main_rl; empty content only
     * removes the old one. The view is 1.5 times the text size high, so size 50 gives 75 px, with
     * a px60 bottom margin.
     */
    private void getShowMsg(float size, String content, int bgColor, int txColor) {
        if (marqueeTextV != null) {
            marqueeTextV.stopScroll();
            main_rl.removeView(marqueeTextV);
            SingleRequest.sendNotificationMsg(false);
        }
        if (content.equals("")) {
            return;
        }
        marqueeTextV = new MarqueeTextV(this);
        main_rl.addView(marqueeTextV);
        marqueeTextV.setText(content);
        marqueeTextV.setTextColor(txColor);
        marqueeTextV.setTextSize(size);
        marqueeTextV.setBackgroundColor(bgColor);
        marqueeTextV.setView(main_rl, marqueeTextV, 0);
        marqueeTextV.startScroll();
        marqueeTextV.setSingleLine(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (size * 1.5));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.px60));
        marqueeTextV.setLayoutParams(params);
    }

    /**
     * Replaces the centre banner with a new single-line view near the top of main_rl, with a px40
     * top margin and a height of 1.5 times the text size.
     */
    private void getShowCenter(float size, String content, int bgColor, int txColor) {
        if (center_tv != null) {
            main_rl.removeView(center_tv);
            SingleRequest.sendNotificationMsg(false);
        }
        center_tv = new TextView(this);
        center_tv.setGravity(Gravity.CENTER);
        center_tv.setVisibility(View.VISIBLE);
        center_tv.setSingleLine();
        main_rl.addView(center_tv);
        center_tv.setText(content);
        center_tv.setBackgroundColor(bgColor);
        center_tv.setTextColor(txColor);
        center_tv.setTextSize(size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (size * 1.5));
        int marginLeft = (int) getResources().getDimension(R.dimen.px40);
        params.setMargins(0, marginLeft, 0, 0);
        center_tv.setLayoutParams(params);
    }

    /***
     * 主画面回应请求
     *
     * @param s
     */
    private void getChangeRequest(String s) {
        // Builds the request body from the source name such as "source_sdi"; the reply is only
        // logged.
        JSONObject object = XTHttpJSON.main_video_source(s);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_MAIN_SOURCE,
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    Log.d("CallConnectActivity", response.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * 是否开启演示
     *
     * @param isChecked
     */
    private void getCallList2(final boolean isChecked) {
        // Opens or closes the presentation only while a call exists; with no call the toggle is
        // unchecked. After a request, if no event reaches initParse within 1.5 s, the toggle is
        // unchecked.
        JsonObjectRequest callListRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            JSONArray array;
                            try {
                                array = response.getJSONArray("v");
                                if (array.length() != 0) {
                                    if (isChecked) {
                                        getCheckRequest(XtHttpUtil.OPEN_PRESENTATION);
                                    } else {
                                        getCheckRequest(XtHttpUtil.CLOSE_PRESENTATION);
                                    }
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isReceive) {
                                                tb_openFlow.setChecked(false);
                                                isReceive = false;
                                                Log.d("CallConnectActivity", "isReceive: " + isReceive);
                                            }
                                        }
                                    }, 1500);
                                } else {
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
            }
        });
        MyApp.get().getRequest().add(callListRequest);
    }

  /**
   * Sets the localized texts of the setting menu, its focus listeners and its focus order.
   **/
  private void initMenuView() {
    // The tip bar is kept in a field because many key cases hide it.
    call_menu_tip_ll = findViewById(R.id.call_menu_tip_ll);
    /**
     * Get setting menu text controls
     **/
    TextView set_preset_ll =
        findViewById(R.id.set_preset_ll);
    TextView set_meeting_control_ll =
        findViewById(R.id.set_meeting_control_ll);
    TextView set_main_source_ll =
        findViewById(R.id.set_main_source_ll);
    TextView set_record_control_ll =
        findViewById(R.id.set_record_control_ll);
    TextView set_presentation_ll =
        findViewById(R.id.set_presentation_ll);
    TextView set_callinfo_ll =
        findViewById(R.id.set_callinfo_ll);
    TextView set_vidicon_ll =
        findViewById(R.id.set_vidicon_ll);
    TextView set_video_layout_ll =
        findViewById(R.id.set_video_layout_ll);

    Button video_hd1_sp = findViewById(R.id.video_hd1_sp);
    Button video_hd2_sp = findViewById(R.id.video_hd2_sp);
    Button video_hd3_sp = findViewById(R.id.video_hd3_);
    Button set_save_preset = findViewById(R.id.set_save_preset);
    Button set_use_preset = findViewById(R.id.set_use_preset);

    /**
     * Set setting menu to read text control
     **/
    video_hd1_sp.setText(MyApp.getString("HDMI-1/SDI Layout"));
    video_hd2_sp.setText(MyApp.getString("HDMI-2 Layout"));
    video_hd3_sp.setText(MyApp.getString("Third display output"));
    set_preset_ll.setText(MyApp.getString("Preset Position"));
    set_callinfo_ll.setText(MyApp.getString("Call information"));
    set_vidicon_ll.setText(MyApp.getString("Camera Parameters"));
    set_presentation_ll.setText(MyApp.getString("Presentation"));
    set_meeting_control_ll.setText(MyApp.getString("Conference Control"));
    set_video_layout_ll.setText(MyApp.getString("Video Layout"));
    set_record_control_ll.setText(MyApp.getString("Record Control"));
    set_main_source_ll.setText(MyApp.getString("Main Video Source"));
    set_save_preset.setText(MyApp.getString("Save/Cancel Position"));
    set_use_preset.setText(MyApp.getString("Activate Position"));
    /**
     * Setting menu second level page text control
     **/
    TextView vidicon_white_balance =
        findViewById(R.id.vidicon_white_balance);
    TextView vidicon_image_parameter =
        findViewById(R.id.vidicon_image_parameter);
    TextView vidicon_bg_set =
        findViewById(R.id.vidicon_bg_set);
    TextView vidicon_glint_mode =
        findViewById(R.id.vidicon_glint_mode);
    TextView vidicon_other_set =
        findViewById(R.id.vidicon_other_set);
    /**
     * Set localized string
     **/
    vidicon_white_balance.setText(MyApp.getString("White Balance"));
    vidicon_image_parameter.setText(MyApp.getString("Images"));
    vidicon_bg_set.setText(MyApp.getString("BackLight"));
    vidicon_glint_mode.setText(MyApp.getString("Flicker Mode"));
    vidicon_other_set.setText(MyApp.getString("Other"));
    /**Set Button OnFocusChange**/
    set_save_preset.setOnFocusChangeListener(this);
    set_use_preset.setOnFocusChangeListener(this);
    findViewById(R.id.video_hd1_sp).setOnFocusChangeListener(this);
    findViewById(R.id.video_hd2_sp).setOnFocusChangeListener(this);
    findViewById(R.id.video_hd3_).setOnFocusChangeListener(this);
    /**Set move to specify the focus**/
    set_preset_ll.setNextFocusUpId(R.id.set_callinfo_ll);
    set_callinfo_ll.setNextFocusDownId(R.id.set_preset_ll);
    vidicon_image_parameter.setNextFocusUpId(R.id.vidicon_other_set);
    vidicon_other_set.setNextFocusDownId(R.id.vidicon_image_parameter);
    /**Right key moves the focus to the view registered under "enable-flipv"**/
    vidicon_other_set.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
          if (UtilsList.mapCe.get("enable-flipv") != null) {
            UtilsList.mapCe.get("enable-flipv").requestFocus();
          } else {
            return false;
          }
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Shows the preset submenu while either preset button has focus and the layout submenu while any
   * of the three layout buttons has focus; losing focus hides them.
   */
  @Override public void onFocusChange(View v, boolean hasFocus) {
    switch (v.getId()) {
      case R.id.set_save_preset:
        if (hasFocus) {
          findViewById(R.id.set_preset_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_preset_choose).setVisibility(View.GONE);
        }
        break;
      case R.id.set_use_preset:
        if (hasFocus) {
          findViewById(R.id.set_preset_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_preset_choose).setVisibility(View.GONE);
        }
        break;
      case R.id.video_hd2_sp:
        if (hasFocus) {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.GONE);
        }
        break;
      case R.id.video_hd1_sp:
        if (hasFocus) {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.GONE);
        }
        break;
      case R.id.video_hd3_:
        if (hasFocus) {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.GONE);
        }
        break;
    }
  }

  /**
   * Fetches banner, presentation, recording, RTMP, gains and display settings, then opens the
   * panel named by the launch intent: "mute", "menu", "vol", "flow", "camera", "set_pre" or
   * "use_pre". An extra that is present switches to indirect control even when its value is not
   * "true".
   */
  private void initQuery() {
    Log.d("CallConnectActivity", "Layout_list...start....");
    getBannerList();
    getRequest();
    AudioInputQuery(); //audio input
    AudioOutputQuery();//audio output
    crySecQuery();
    // Keeps the indicator row up while the mic is muted.
    if (UtilsList.mapBoo.get("isMute") != null &&
        UtilsList.mapBoo.get("isMute") &&
        audio_input_ll.getVisibility() == View.GONE) {
      audio_input_ll.setVisibility(View.VISIBLE);
    }
    if (getIntent() == null) {
      Log.d("CallConnectActivity", "getIntent()==null....");
      return;
    }
    // A "mute" extra of "true" sends a mute toggle for the input.
    if (getIntent().getStringExtra("mute") != null) {
      cameraControl("indirect");
      if (getIntent().getStringExtra("mute").equals("true")) {
        AudioRequest(XtHttpUtil.MUTE_AUDIIN);
      }
    }
    if (getIntent().getStringExtra("menu") != null) {
      if (getIntent().getStringExtra("menu").equals("true")) {
        cameraControl("indirect");
        if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
          findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
        }
        findViewById(R.id.set_menu_ll).setVisibility(View.VISIBLE);
        isDir = false;
      }
    }
    if (getIntent().getStringExtra("vol") != null) {
      cameraControl("indirect");
      // Opens the volume panel and starts the 5 s idle timer that closes it.
      if (getIntent().getStringExtra("vol").equals("true")) {
        volume_control_ll.setVisibility(View.VISIBLE);
        audio_input_ll.setVisibility(View.GONE);
        isDir = false;
        timeRun();
      }
    }
    if (getIntent().getStringExtra("flow") != null) {
      cameraControl("indirect");
      if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
      }
      if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
      }
      isDir = false;
      if (getIntent().getStringExtra("flow").equals("true")) {
        AlertFlow();
      }
    }
    if (getIntent().getStringExtra("camera") != null) {
      cameraControl("indirect");
      if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
      }
      if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
      }
      isDir = false;
      if (getIntent().getStringExtra("camera").equals("true")) {
        cameraControl("indirect");
        isDir = false;
        // Opens the camera settings and, the first time, the image-parameter panel.
        if (findViewById(R.id.call_menu_vidicon_ll).getVisibility() == View.GONE) {
          findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.VISIBLE);
          if (!isShowFg) {
            showFragment(1);
            findViewById(R.id.vidicon_image_parameter).requestFocus();
            isShowFg = true;
          }
        }
      }
    }
    if (getIntent().getStringExtra("set_pre") != null) {
      cameraControl("indirect");
      isDir = false;
      if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
      }
      if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
      }
      if (getIntent().getStringExtra("set_pre").equals("true")) {
        initLinear();
      }
    }
    if (getIntent().getStringExtra("use_pre") != null) {
      cameraControl("indirect");
      isDir = false;
      if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
      }
      if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
      }
      if (getIntent().getStringExtra("use_pre").equals("true")) {
        UsePreSet();
      }
    }
  }

  /**
   * Reads display settings; initCrySec then sets the lock, role flags and volume-icon state.
   */
  private void crySecQuery() {
    JsonObjectRequest mCrySecQenquest =
        new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_OUTPUTFORMAT, null,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                initCrySec(response);
              }
            }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            Log.d("CallConnectActivity", "GET_OUTPUTFORMAT..." + error.toString());
          }
        });
    MyApp.get().getRequest().add(mCrySecQenquest);
  }

  /**
   * Applies "toggle" items of the display settings. The crypto, announcer and chairman items are
   * used only after connect_ok has set crySec; show-volume-icon is always applied and lets message
   * 13 update the row after 5 s. getMeeInitQuery then refreshes the role icons.
   */
  private void initCrySec(JSONObject jsonObject) {
    if (!XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
      return;
    }
    Log.d("CallConnectActivity", "GET_OUTPUTFORMAT..." + jsonObject.toString());
    JSONArray array;
    try {
      array = jsonObject.getJSONArray("v");
      for (int i = 0; i < array.length(); i++) {
        JSONObject systemObject = array.getJSONObject(i);
        String t = systemObject.getString("t");
        if (t.equals("toggle")) {
          if (systemObject.getString("k").equals("show-crypto-icon") &&
              UtilsList.mapBoo.get("crySec") != null
              && UtilsList.mapBoo.get("crySec")) {
            if (systemObject.getBoolean("v")) {
              // The lock picture follows the last encryption status from message 18.
              if (UtilsList.mapBoo.get("isLock") != null && UtilsList.mapBoo.get("isLock")) {
                soft_lock_iv.setBackgroundResource(R.mipmap.close_lock);
              } else {
                soft_lock_iv.setBackgroundResource(R.mipmap.open_lock);
              }
              soft_lock_iv.setVisibility(View.VISIBLE);
            } else {
              soft_lock_iv.setVisibility(View.GONE);
            }
          }
          if (systemObject.getString("k").equals("show-announcer-icon") &&
              UtilsList.mapBoo.get("crySec") != null && UtilsList.mapBoo.get("crySec")) {
            if (systemObject.getBoolean("v")) {
              mBroadcast = true;
            } else {
              mBroadcast = false;
            }
          }
          if (systemObject.getString("k").equals("show-chairman-icon") &&
              UtilsList.mapBoo.get("crySec") != null && UtilsList.mapBoo.get("crySec")) {
            if (systemObject.getBoolean("v")) {
              mChairman = true;
            } else {
              mChairman = false;
            }
          }
          if (systemObject.getString("k").equals("show-volume-icon")) {
            if (systemObject.getBoolean("v")) {
              isShowVol = true;
            } else {
              isShowVol = false;
            }
            handler.sendEmptyMessageDelayed(13, 5000);
          }
        }
      }
      getMeeInitQuery();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches output gain; the reply goes to initAudioInputUI, which handles both gains.
   */
  private void AudioOutputQuery() {
    JsonObjectRequest mQueueRequest =
        new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIOUT, null,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                initAudioInputUI(response);
              }
            }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {

          }
        });

    MyApp.get().getRequest().add(mQueueRequest);
  }

  /**
   * Updates input and output icons, bars and labels from "input-gain" and "output-gain". A gain of
   * 0 or a set mute flag shows the mute icon, so input gain 20 with isInputMute false shows an
   * unmuted mic and 20.
   */
  private void initAudioInputUI(JSONObject jsonObject) {
    if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
      JSONArray array;
      try {
        array = jsonObject.getJSONArray("v");
        for (int i = 0; i < array.length(); i++) {
          JSONObject systemObject = array.getJSONObject(i);
          String k = systemObject.getString("k");
          if (systemObject.getString("k").equals("input-gain")) {
            int i_gain = systemObject.getInt("v");
            if (isInputMute || i_gain == 0) {
              audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
              vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
            } else {
              vol_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
              audio_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
            }
            vol_input_sb.setProgress(i_gain);
            vol_input_tv.setText(i_gain + "");
          } else if (k.equals("output-gain")) {
            int o_gain = systemObject.getInt("v");
            if (isOutputMute || o_gain == 0) {
              audio_output_iv.setBackgroundResource(R.mipmap.volume_mute);
              vol_output_iv.setBackgroundResource(R.mipmap.volume_mute);
            } else {
              audio_output_iv.setBackgroundResource(R.mipmap.volume_unmute);
              vol_output_iv.setBackgroundResource(R.mipmap.volume_unmute);
            }

            vol_output_sb.setProgress(o_gain);
            vol_output_tv.setText(o_gain + "");
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Fetches input gain through the same endpoint as getInputQuery.
   */
  private void AudioInputQuery() {
    JsonObjectRequest mQueueRequest =
        new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIIN, null,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                initAudioInputUI(response);
              }
            }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {

          }
        });

    MyApp.get().getRequest().add(mQueueRequest);
  }

  /**
   * Runs before onKeyDown for every key. Each event first restarts the 5 s idle timer. With isDir
   * set and the far end controlled, arrows and keys 211 and 212 send one move on the first
   * key-down and a stop on key-up. The later part moves focus between the camera-setting column
   * and the panel in set_fl.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    timeRun();
    int keyCode = event.getKeyCode();
    if (isDir) {
      if (event.getAction() != KeyEvent.ACTION_UP) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
          if (!isLocal) {
            // isFirst holds back key repeats until key-up sends stop.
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
        } else if (keyCode == 211) { // zoom key of the remote control
          if (!isLocal) {
            if (!isFirst) {
              Zoom("pzt", "tight", false);
              isFirst = true;
            }
          }
        } else if (keyCode == 212) { // zoom key of the remote control
          if (!isLocal) {
            if (!isFirst) {
              Zoom("pzt", "wide", false);
              isFirst = true;
            }
          }
        }

      } else if (event.getAction() == KeyEvent.ACTION_UP) {
        // Stop is sent for any arrow release, even without a matching move.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
          if (!isLocal) {
            Turn("pzt", "stop", false);
            isFirst = false;
          }
        } else if (keyCode == 211 ||
            keyCode == 212) {
          if (!isLocal) {
            Zoom("pzt", "stop", false);
            isFirst = false;
          }
        }
      }
    }
    // Left from inside the panel: if the next focus target is a text view or relative layout,
    // focus returns to the menu entry that opened the panel and the key is consumed.
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
      call_menu_vidicon_left.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      ViewGroup set_fl = findViewById(R.id.set_fl);
      if (set_fl.getFocusedChild() != null) {
        View mDestView = FocusFinder.getInstance().findNextFocus(
            (ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_LEFT);
        if (null != mDestView && mDestView instanceof AppCompatTextView
            || null != mDestView && mDestView instanceof RelativeLayout) {
          if (mOldView != null) {
            mOldView.requestFocusFromTouch();
            return true;
          }
        }
      }
    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
      ViewGroup set_fl = findViewById(R.id.set_fl);
      if (set_fl.getFocusedChild() != null) {
        call_menu_vidicon_left.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      }
    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
      ViewGroup set_fl = findViewById(R.id.set_fl);
      if (set_fl.getFocusedChild() != null) {
        call_menu_vidicon_left.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      }
    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
      call_menu_vidicon_left.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      ViewGroup set_fl = findViewById(R.id.set_fl);
      if (call_menu_vidicon_left.getFocusedChild() != null) {
        View mDestView = FocusFinder.getInstance().findNextFocus(
            (ViewGroup) getWindow().getDecorView(), getCurrentFocus(),
            View.FOCUS_RIGHT);
        if (null != mDestView) {
          View mLView = set_fl.getChildAt(0);
          mLView.requestFocusFromTouch();
          return true;
        }
      }
    }
    // Keys not consumed above reach onKeyDown through the normal dispatch.
    return super.dispatchKeyEvent(event);
  }

  /**
   * Hides every panel except view1 and sets isDir true; callers that open a panel clear isDir
   * afterwards. Pass null to hide all.
   */
  private void isGoneSel(View view1) {
    if (view1 != volume_control_ll) {
      volume_control_ll.setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.record_control_ll)) {
      findViewById(R.id.record_control_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.flow_choose_ll)) {
      findViewById(R.id.flow_choose_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.main_source_ll)) {
      findViewById(R.id.main_source_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.call_menu_vidicon_ll)) {
      findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.key_number_ll)) {
      findViewById(R.id.key_number_ll).setVisibility(View.GONE);
    }
    // The camera panel was hidden above unless it is view1, so its settings are saved only when
    // view1 is that panel and it is showing.
    if (view1 != findViewById(R.id.set_menu_ll)) {
      if (findViewById(R.id.call_menu_vidicon_ll).getVisibility() == View.VISIBLE) {
        saveVidicon();
      }
      findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
    }
    if (view1 != preset_ll) {
      preset_ll.setVisibility(View.GONE);
    }
    isDir = true;
  }

  /**
   * Leaves far-end mode when the far icon shows: the camera switches to local and isDir is
   * cleared, so a later local status does not switch to direct.
   */
  private void isLocal() {
    if (local_far_iv.getVisibility() == View.VISIBLE) {
      local_far_iv.setVisibility(View.GONE);
      if (!isLocal) {
        isDir = false;
        cameraNearOrFar("local");
      }
      isLocal = true;
    }
  }

    /**
     * Restores full window opacity after the layout popup closes.
     */
    private class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    /**
     * Handles the remote keys of this screen; most return true so BaseActivity does not act on
     * them. Digit keys drive presets, DTMF or the source shortcut, and named keys open panels or
     * start actions.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("CallConnectActivity","onKeyDown: " + event.getKeyCode());
        // 0x26 is message 38; while the keypad is open every key restarts its 10 s countdown.
        if (key_number_ll.getVisibility() == View.VISIBLE) {
            handler.removeMessages(0x26);
            showKeyInputTime=10;
            handler.sendEmptyMessage(0x26);
        }
        // 0x23 is message 35, the delayed switch to direct control after the camera panel closes.
        handler.removeMessages(0x23);
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                presetControl(btn_set0,btn_act0,0,"0");
                break;
            case KeyEvent.KEYCODE_1:
                // After two DEL presses, keys 1, 2 and 3 set the main source to camera, SDI and
                // DVI.
                if (recordClicks >= 2) {
                    SaveRequestPage.setMainSource("source_camera");
                    recordClicks = 0;
                    Log.d("CallConnectActivity"," number 1 / recordClicks > 2" );
                }else {
                    recordClicks = 0;
                    presetControl(btn_set1,btn_act1,1,"1");
                }
                break;
            case KeyEvent.KEYCODE_2:
                if (recordClicks >= 2) {
                    SaveRequestPage.setMainSource("source_sdi");
                    recordClicks = 0;
                    Log.d("CallConnectActivity"," number 2 / recordClicks > 2" );
                }else {
                    recordClicks = 0;
                    presetControl(btn_set2,btn_act2,2,"2");
                }
                break;
            case KeyEvent.KEYCODE_3:
                if (recordClicks >= 2) {
                    SaveRequestPage.setMainSource("source_dvi");
                    recordClicks = 0;
                    Log.d("CallConnectActivity"," number 2 / recordClicks > 2" );
                }else {
                    recordClicks = 0;
                    presetControl(btn_set3,btn_act3,3,"3");
                }
                break;
            case KeyEvent.KEYCODE_4:
                presetControl(btn_set4,btn_act4,4,"4");
                break;
            case KeyEvent.KEYCODE_5:
                presetControl(btn_set5,btn_act5,5,"5");
                break;
            case KeyEvent.KEYCODE_6:
                presetControl(btn_set6,btn_act6,6,"6");
                break;
            case KeyEvent.KEYCODE_7:
                presetControl(btn_set7,btn_act7,7,"7");
                break;
            case KeyEvent.KEYCODE_8:
                presetControl(btn_set8,btn_act8,8,"8");
                break;
            case KeyEvent.KEYCODE_9:
                presetControl(btn_set9,btn_act9,9,"9");
                break;
            // Star and pound open the keypad; once it is open they are dialled as DTMF.
            case KeyEvent.KEYCODE_STAR: //*
                if (key_number_ll.getVisibility() == View.GONE) {
                    isGoneSel(key_number_ll);
                    key_number_ll.setVisibility(View.VISIBLE);
                    cameraControl("indirect");
                    key_number_1.requestFocus();
                    handler.sendEmptyMessage(0x26);
                    showKeyInputTime=10;
                }else {
                    initInPutAndSendDTMF("*");
                }
                break;
            case KeyEvent.KEYCODE_POUND: //#
                if (key_number_ll.getVisibility() == View.GONE) {
                    isGoneSel(key_number_ll);
                    key_number_ll.setVisibility(View.VISIBLE);
                    cameraControl("indirect");
                    key_number_1.requestFocus();
                    handler.sendEmptyMessage(0x26);
                    showKeyInputTime=10;
                }else {
                    initInPutAndSendDTMF("#");
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // With the volume panel open, up and down change the gain of the focused bar;
                // isVol picks output or input.
                if (!isDir && volume_control_ll.getVisibility() == View.VISIBLE) {
                    volume_control_ll.setVisibility(View.VISIBLE);
                    if (isVol) {
                        AudioRequest(XtHttpUtil.INCREASE_AUDIOUT);
                    }else {
                        AudioRequest(XtHttpUtil.INCREASE_AUDIIN);
                    }
                }
                Log.d("CallConnectActivity",isLocal+"..");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!isDir && volume_control_ll.getVisibility() == View.VISIBLE) {
                    volume_control_ll.setVisibility(View.VISIBLE);
                    if (isVol) {
                        AudioRequest(XtHttpUtil.DECREASE_AUDIOUT);
                    }else {
                        AudioRequest(XtHttpUtil.DECREASE_AUDIIN);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!isDir && volume_control_ll.getVisibility() == View.VISIBLE) {
                    volume_control_ll.setVisibility(View.VISIBLE);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isDir && volume_control_ll.getVisibility() == View.VISIBLE) {
                    volume_control_ll.setVisibility(View.VISIBLE);
                }
                break;
            // Back closes the top panel or leaves the screen; see BackMain.
            case KeyEvent.KEYCODE_BACK:
                isDir=true;
                BackMain();
                return true;
            // Menu opens the settings menu and hides everything else.
            case KeyEvent.KEYCODE_MENU: //menu
                isLocal();
                cameraControl("indirect");
                isGoneSel(findViewById(R.id.set_menu_ll));
                hangOn();
                break;
            case KeyEvent.KEYCODE_DEL: //delete
                // Each DEL raises the count for the source shortcut and opens a 2 s window for
                // preset recall.
                recordClicks = recordClicks +1;
                android.util.Log.e("CallConnectActivity","onKeyDown:  delete  -- " + recordClicks);
                isGoneSel(null);
                isLongkeydown = true;
                /*-- 设置一个延迟，2s后未点击则取消 --*/
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLongkeydown=false;
                    }
                },2000);
                break;
            // Info opens the call-information screen if the call reply is "0".
            case KeyEvent.KEYCODE_INFO:
                isLocal();
                cameraControl("indirect");
                isGoneSel(null);
                TurnInfo();
                break;
            // When the far icon is hidden these keys close all panels and return to direct
            // control.
            case KeyEvent.KEYCODE_ZENKAKU_HANKAKU:
                if (local_far_iv.getVisibility() == View.GONE) {
                    isGoneSel(null);
                    cameraControl("direct");
                }
                Log.d("CallConnectActivity",isLocal+"...");
                break;
            case KeyEvent.KEYCODE_EISU:
                if (local_far_iv.getVisibility() == View.GONE) {
                    isGoneSel(null);
                    cameraControl("direct");
                }
                Log.d("CallConnectActivity",isLocal+"..");
                break;
            // These three keys open the preset panel: clear and save use save mode, the other uses
            // activate mode.
            case KeyEvent.KEYCODE_MUHENKAN:
                isLocal();
                isGoneSel(preset_ll);
                call_menu_tip_ll.setVisibility(View.GONE);
                ClearPreset();
                break;
            case KeyEvent.KEYCODE_HENKAN:
                isLocal();
                isGoneSel(preset_ll);
                call_menu_tip_ll.setVisibility(View.GONE);
                UsePreSet();
                break;
            case KeyEvent.KEYCODE_KATAKANA_HIRAGANA:
                isLocal();
                isGoneSel(preset_ll);
                call_menu_tip_ll.setVisibility(View.GONE);
                SavePreSet();
                break;
            // Volume keys: the first press opens the panel on the output bar, later presses change
            // the gain.
            case KeyEvent.KEYCODE_YEN: //vol+
                isLocal();
                isGoneSel(volume_control_ll);
                getVolAdd(isVol);
                return true;
            case KeyEvent.KEYCODE_RO: //vol-
                isLocal();
                isGoneSel(volume_control_ll);
                getVolCut(isVol);
                return true;
            // Toggles the mic mute, opening the volume panel first when the indicator row is
            // hidden.
            case KeyEvent.KEYCODE_KANA:
                isLocal();
                getAudioMute();
                break;
            case KeyEvent.KEYCODE_ASSIST:
                isLocal();
                isGoneSel(null);
                cameraControl("indirect");
                TurnAddress();
                return true;
            // Switches camera control back to local without changing the far icon or flags.
            case KeyEvent.KEYCODE_BRIGHTNESS_DOWN:
                cameraNearOrFar("local");
                break;
            // Hang-up: removes toasts and dialogs, then asks which call to end.
            case KeyEvent.KEYCODE_BRIGHTNESS_UP: //hand off
                isLocal();
                if (MyApp.toastUtil.isRemove()) {
                    MyApp.toastUtil.hideToast();
                }
                closeAlert();
                isGoneSel(null);
                hangUp();//挂断
                break;
            // Shows the power dialog while the shared "isPow" flag is false.
            case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
                isLocal();
                isGoneSel(null);
                cameraControl("indirect");
                PowerDialog();
                return true;
            // Toggles between local and far-end camera control while a call exists.
            case KeyEvent.KEYCODE_SLEEP:
                getCallList();
                break;
            // Sends a display-mode change with no body.
            case KeyEvent.KEYCODE_PAIRING:
                isLocal();
                isGoneSel(null);
                cameraControl("direct");
                getLayoutChoose();
                break;
            case KeyEvent.KEYCODE_MEDIA_TOP_MENU:
                isLocal();
                isGoneSel(findViewById(R.id.flow_choose_ll));
                AlertFlow();
                break;
            // Opens the camera-settings panel, with image parameters the first time.
            case KeyEvent.KEYCODE_12:
                isLocal();
                isGoneSel(findViewById(R.id.call_menu_vidicon_ll));
                cameraControl("indirect");
                isDir=false;
                if (findViewById(R.id.call_menu_vidicon_ll).getVisibility() == View.GONE) {
                    findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.VISIBLE);
                    if (!isShowFg) {
                        showFragment( 1);
                        findViewById(R.id.vidicon_image_parameter).requestFocus();
                        isShowFg = true;
                    }
                }
                break;
            // The keys above are this screen's own: BaseActivity would also act on several of them
            // (menu, mute, hang-up, far end, zoom, layout, presentation) by opening the new in-call screen.
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Reached by handled keys that do not return earlier.
        Log.d("CallConnectActivity","isDir:"+isDir+"   isLocal:"+isLocal+"  isFirst:"+isFirst);
        return true;
    }
    /**
     * The dialog shows only when "isPow" exists and is false; a missing flag shows nothing.
     */
    private void PowerDialog() {
        if (UtilsList.mapBoo.get("isPow") != null && !UtilsList.mapBoo.get("isPow")) {
            ChooseDialogTip();
        }
    }
    /**
     * Offers power off, standby and reboot. Standby cannot take focus and is greyed while a call
     * is established.
     */
    public void ChooseDialogTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_power_choose_layout, null);
        LinearLayout ll_shutdown = (LinearLayout) view.findViewById(R.id.power_shutdown_ll);
        LinearLayout ll_resume = (LinearLayout) view.findViewById(R.id.power_resume_ll);
        LinearLayout ll_restart = (LinearLayout) view.findViewById(R.id.power_restart_ll);
        TextView txt_shutdown=(TextView) view.findViewById(R.id.shutdown);
        TextView txt_resume=(TextView) view.findViewById(R.id.resume);
        TextView txt_restart=(TextView) view.findViewById(R.id.restart);
        txt_shutdown.setText(MyApp.getString("Power off"));
        txt_resume.setText(MyApp.getString("Standby"));
        txt_restart.setText(MyApp.getString("Reboot"));
        if (PreferenceUtil.getBoolean("established_call", false)) {
            ll_resume.setFocusableInTouchMode(false);
            ll_resume.setFocusable(false);
            txt_resume.setTextColor(getResources().getColor(R.color.bg_count));
        }else {
            ll_resume.setFocusableInTouchMode(true);
            ll_resume.setFocusable(true);
            txt_resume.setTextColor(getResources().getColor(R.color.white));
        }

        ll_shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetShutDownRequest();
            }
        });
        ll_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CallConnectActivity","Standby");
                // Opens the standby screen before the standby confirmation is requested.
                startActivity(new Intent(CallConnectActivity.this, StandbyActivity.class));
                GeStandbyRequest();
            }
        });
        ll_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRestartRequest();
            }
        });
        ll_shutdown.requestFocus();
        builder.setView(view);
        powerDialog = builder.create();
        powerDialog.show();
        // The key listener is set after show(); back returns the camera to direct control and
        // still lets the dialog close.
        powerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    cameraControl("direct");
                    Log.d("CallConnectActivity","powerDialog....");
                }
                return false;
            }
        });
    }

    /**
     * Each power action closes the choice dialog and asks for confirmation through AlertDialogUtil
     * with its command.
     */
    private void GetRestartRequest() {
        powerDialog.dismiss();
        alert=new AlertDialogUtil(CallConnectActivity.this);
        alert.AlertDialogQuest(XtHttpUtil.REBOOT);
    }

    private void GeStandbyRequest() {
        powerDialog.dismiss();
        alert=new AlertDialogUtil(CallConnectActivity.this);
        alert.AlertDialogQuest(XtHttpUtil.STANDBY);
    }

    private void GetShutDownRequest() {
        powerDialog.dismiss();
        alert=new AlertDialogUtil(CallConnectActivity.this);
        alert.AlertDialogQuest(XtHttpUtil.POWEROFF);
    }
    /**
     * Opens the address screen; BackMain returns to it when "callFrom" names it.
     */
    private void TurnAddress() {
        mIntent=new Intent(CallConnectActivity.this,MoreAddressActivity.class);
        startActivity(mIntent);
    }

    /**
     * Handles digit n. Within 2 s of DEL it recalls preset s. With the preset panel open, save
     * mode saves an empty slot and clears a saved one, while activate mode recalls saved slots and
     * disables empty ones. Otherwise the keypad opens and n is sent as DTMF.
     */
    private void presetControl(CheckBox c,CheckBox ca,int s,String n) {
        if (isLongkeydown) {
            isGoneSel(null);
            cameraControl("direct");
            PresentSet( "memory_recall",s);
            /*-- 状态还原 --*/
            isLongkeydown=false;
        }else {
                if (preset_ll.getVisibility() == View.VISIBLE) {
                    if (!isSet) {
                        c.requestFocus();
                        if (!c.isChecked()) {
                            PresentSet("memory_set", s);
                            c.setChecked(true);
                            c.setText("*" + n);
                        } else {
                            PresentSet("memory_reset", s);
                            c.setChecked(false);
                            c.setText(n);
                        }
                    } else {
                        ca.requestFocus();
                        // An unchecked activate button is an empty slot, so it is made unclickable
                        // rather than recalled.
                        if (!ca.isChecked()) {
                            ca.setClickable(false);
                            ca.setChecked(false);
                        } else {
                            PresentSet("memory_recall", s);
                            ca.setChecked(true);
                        }
                    }
                } else {
                        if (key_number_ll.getVisibility() == View.GONE) {
                            isGoneSel(key_number_ll);
                            key_number_ll.setVisibility(View.VISIBLE);
                            cameraControl("indirect");
                            key_number_1.requestFocus();
                            handler.sendEmptyMessage(0x26);
                            showKeyInputTime=10;
                        }
                        initInPutAndSendDTMF(n);
                }
        }
    }
    /*-- 画面布局切换 --*/
    private void ChangeRequest() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_DISPLAYMODE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("CallConnectActivity",response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity",error.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
    /*-- 布局选项 --*/
    private void getLayoutChoose() {
        ChangeRequest();
    }
    /**
     * Fetches a layout choice; type "click" opens the popup, while "request" only updates the
     * label.
     */
    private void getRequest1(String url,final String Type) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity",response.toString());
                initData1(response,Type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
    /**
     * Reads "choice" items: "o" values go to strings and localized "l" labels to list1, and the
     * current value, after MixUtils.langChange, becomes the HDMI-1 label. A later choice item
     * replaces the lists built by an earlier one.
     */
    private void initData1(JSONObject jsonObject,String Type) {
        String result=XTHttpJSON.getJSONString(jsonObject.toString());
        if (result.equals("0")) {
            try {
                JSONArray modular = jsonObject.getJSONArray("v");
                for (int i = 0; i < modular.length(); i++) {
                    JSONObject jsonObject1 = modular.getJSONObject(i);
                    if (jsonObject1.getString("t").equals("choice")) {
                        String item_v = jsonObject1.getString("v");
                        item_v=MixUtils.langChange(item_v);
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("c");
                        strings = new ArrayList<>();
                        list1 = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                            String item_o = jsonObject2.getString("o");
                            String item_l = jsonObject2.getString("l");
                            item_l=MyApp.getString(item_l);
                            strings.add(item_o);
                            list1.add(item_l);
                        }
                        video_hd1_tv.setText(item_v);
                        Log.d("CallConnectActivity","Layout_list:  " + list1.toString()+"...."+item_v);
                    }
                }
                if (list1 != null) {
                    if (Type.equals("click")) {
                        initPopupWindow(list1, MyApp.getString("HDMI-1/SDI Layout"), video_hd1_tv, XtHttpUtil.SET_LAYOUT1,false);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows an 800 px wide, full-height list at the window's end edge, 500 px down, and dims the
     * window to half opacity until it closes. The entry equal to Show's current text starts
     * checked. A pick updates Show and sends the layout, or the third-output setting when isThird
     * is set.
     */
    public void initPopupWindow(final List<String> mList,String text,final TextView Show,final String request,final boolean isThird) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_layout, null);
        popupWindow = new PopupWindow(contentView, 800, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        ColorDrawable dw = new ColorDrawable(0x331C22);
        popupWindow.setBackgroundDrawable(dw);
        View rootView = getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.END, 0, 500);
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        TextView textView = (TextView) contentView.findViewById(R.id.show_tip);
        textView.setText(text);
        MyListView listView = (MyListView) contentView.findViewById(R.id.pop_lv);
        list = new ArrayList<>();
        // Labels are compared with Show's text, so a label that differs from the shown value
        // leaves nothing checked.
        for (int i=0;i<mList.size();i++){
            if (Show.getText().toString().equals(mList.get(i))) {
                list.add(new Bean(mList.get(i),true));
                listView.itemSel(i);
            }else {
                list.add(new Bean(mList.get(i),false));
            }
        }
        final MyAdapter adapter = new MyAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every check before marking the picked row so only one stays checked.
                for (Bean bean : list) {
                    bean.setChecked(false);
                }
                list.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                Show.setText(list.get(position).getName());
                popupWindow.dismiss();
                /*-- 接口请求 --*/
                if (!isThird) {
                    ChangeRequest(mList.get(position),request);
                }else {
                    ChangeThirdDisplay(mList.get(position),XtHttpUtil.SET_OUTPUTFORMAT3);
                }
            }
        });
        // Back closes the popup and is consumed so it does not reach the activity.
        popupWindow.getContentView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d("keyCode", "KEYCODE_BACK" + keyCode);
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Window alpha from 0.0 to 1.0; 0.5 dims the screen behind the popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams autoLP = getWindow().getAttributes();
        autoLP.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(autoLP);
    }

    /**
     * Opens the presentation panel in place of the settings menu and focuses the send toggle.
     */
    private void AlertFlow() {
      cameraControl("indirect");
        isDir = false;
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (findViewById(R.id.flow_choose_ll).getVisibility() == View.GONE) {
            findViewById(R.id.flow_choose_ll).setVisibility(View.VISIBLE);
            tb_openFlow.requestFocus();
        }
    }

    /**
     * Requests the current states for updating the UI.
     */
    private void getRequest() {
        getOpenRequest();
        getShowRequest(XtHttpUtil.GET_PREVIEW);
        getQuery(XtHttpUtil.GET_RECORD_NEAR_STATUS);
        getQuery(XtHttpUtil.GET_RECORD_REMOTE_STATUS);
        getRTMPQuery(XtHttpUtil.GET_RTMP);
    }

    /**
     * Sends a status query and only logs the reply; recording toggles change through status
     * events.
     */
    private void getQuery(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity",response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity",error.toString()+"...");

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Checks the RTMP toggle when the status is "start" and unchecks it for any other status.
     */
    private void getRTMPQuery(String url){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity",response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                   JSONObject jsonObject = response.getJSONObject("v");
                        String status = jsonObject.getString("status");
                        if(status.equals("start")){
                            start_rtmp_tb.setChecked(true);
                        }else {
                            start_rtmp_tb.setChecked(false);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity",error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Toggles camera control. Going far sets isDir, shows the far icon, switches to indirect
     * control and tells the device "farend"; coming back hides the icon, switches to direct
     * control and tells it "local".
     */
    private void getChoose() {
        isGoneSel(null);
        if (isLocal) {
            isLocal = false;
            isDir = true;
            local_far_iv.setVisibility(View.VISIBLE);
            local_far_iv.setBackgroundResource(R.mipmap.far_icon);
            cameraControl("indirect");
            cameraNearOrFar("farend");
        } else {
            isLocal = true;
            local_far_iv.setVisibility(View.GONE);
            local_far_iv.setBackgroundResource(R.mipmap.local_icon);
            cameraControl("direct");
            cameraNearOrFar("local");
        }
        Log.d("CallConnectActivity", isLocal + "..");
    }

    /**
     * Runs getChoose only while a call exists, so the toggle does nothing between calls.
     */
    private void getCallList() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        if (jsonArray.length() != 0) {
                            getChoose();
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
     * Turn the camera.
     */
    public void Turn(String near_far, final String ZoomName, boolean state) {
        // Sends one move per call with no automatic stop; the key-up in dispatchKeyEvent sends the
        // stop.
        final GetTurnControlRequest mRequest = new GetTurnControlRequest(this);
        mRequest.TurnRequest(near_far, ZoomName, state);
    }

    /**
     * Moves the camera for mTime ms: the move is sent now and the stop after the delay through the
     * activity handler. The stop is "set_pantilt_stop" when state is true and "stop" otherwise.
     */
    public void TurnChange(final String near_far, final String ZoomName, final boolean state) {
        final GetTurnControlRequest mRequest = new GetTurnControlRequest(this);
        mRequest.TurnRequest(near_far, ZoomName, state);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    mRequest.TurnRequest(near_far, "set_pantilt_stop", true);
                } else {
                    mRequest.TurnRequest(near_far, "stop", false);
                }
            }
        }, mTime);
    }

    /**
     * Zoom the camera +/-.
     */
    private void Zoom(String near_far, final String ZoomName, boolean state) {
        // Same pattern as Turn, for zoom directions "tight", "wide" and "stop".
        final GetZoomChageRequest mRequest = new GetZoomChageRequest(this);
        mRequest.ChangeRequest(near_far, ZoomName, state);
    }

    /**
     * Zoom counterpart of TurnChange, with the same 150 ms stop rule.
     */
    private void ZoomChange(final String near_far, final String ZoomName, final boolean state) {
        final GetZoomChageRequest mRequest = new GetZoomChageRequest(this);
        mRequest.ChangeRequest(near_far, ZoomName, state);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    mRequest.ChangeRequest(near_far, "set_pantilt_stop", true);
                } else {
                    mRequest.ChangeRequest(near_far, "stop", false);
                }
            }
        }, mTime);
    }

    /**
     * Mute or unmute the microphone.
     */
    private void getAudioMute() {
        // With the indicator row showing, only the mute toggle is sent; otherwise the volume panel
        // opens on the input bar with icons for the current flag before the toggle.
        if (audio_input_ll.getVisibility() == View.VISIBLE) {
            AudioRequest(XtHttpUtil.MUTE_AUDIIN);
        } else {
            isGoneSel(volume_control_ll);
            if (volume_control_ll.getVisibility() == View.GONE) {
                cameraControl("indirect");
                vol_input_sb.requestFocus();
                volume_control_ll.setVisibility(View.VISIBLE);
                if (UtilsList.mapBoo.get("isMute") != null && UtilsList.mapBoo.get("isMute")) {
                    audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
                    vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
                } else {
                    audio_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
                    vol_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
                }
            }
            isDir = false;
            AudioRequest(XtHttpUtil.MUTE_AUDIIN);
        }
    }

    /**
     * Volume down.
     */
    private void getVolCut(boolean isOutput) {
        // The first press opens the panel on the output bar; only later presses send a decrease
        // for output or input.
        isDir = false;
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (audio_input_ll.getVisibility() == View.VISIBLE) {
            audio_input_ll.setVisibility(View.GONE);
        }

        if (volume_control_ll.getVisibility() == View.GONE) {
            if (audio_input_ll.getVisibility() == View.VISIBLE) {
                audio_input_ll.setVisibility(View.GONE);
            }
            vol_output_sb.requestFocus();
            volume_control_ll.setVisibility(View.VISIBLE);
            cameraControl("indirect");
        } else {
            if (isOutput) {
                AudioRequest(XtHttpUtil.DECREASE_AUDIOUT);
            } else {
                AudioRequest(XtHttpUtil.DECREASE_AUDIIN);
            }
        }
    }

    /**
     * Volume up.
     */
    private void getVolAdd(boolean isOutput) {
        // Like getVolCut, but opening the panel also clears the far icon and marks local control.
        isDir = false;
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (audio_input_ll.getVisibility() == View.VISIBLE) {
            audio_input_ll.setVisibility(View.GONE);
        }
        if (volume_control_ll.getVisibility() == View.GONE) {
            if (audio_input_ll.getVisibility() == View.VISIBLE) {
                audio_input_ll.setVisibility(View.GONE);
            }
            vol_output_sb.requestFocus();
            volume_control_ll.setVisibility(View.VISIBLE);
            if (local_far_iv.getVisibility() == View.VISIBLE) {
                local_far_iv.setVisibility(View.GONE);
                isLocal = true;
            }
            cameraControl("indirect");
        } else {
            if (isOutput) {
                AudioRequest(XtHttpUtil.INCREASE_AUDIOUT);
            } else {
                AudioRequest(XtHttpUtil.INCREASE_AUDIIN);
            }
        }
    }

    /**
     * Show the preset panel for saving.
     */
    public void SavePreSet() {
            // Saving and clearing share the save-mode panel; the checked state of each slot
            // decides which happens.
            initLinear();
    }

    /**
     * The initial state of the preset.
     */
    private void initLinear() {
        // Refreshes slot states from the device and shows the panel in save mode. isSet is written
        // only when a sub-panel's visibility flips here.
        getPresentRequest();
        isDir = false;
        btn_set0.requestFocus();
        if (preset_ll.getVisibility() == View.GONE) {
            preset_ll.setVisibility(View.VISIBLE);
            cameraControl("indirect");
        }
        if (control_vidicon_set_ll.getVisibility() == View.GONE) {
            control_vidicon_set_ll.setVisibility(View.VISIBLE);
            isSet = false;
        }
        if (control_vidicon_activate_ll.getVisibility() == View.VISIBLE) {
            control_vidicon_activate_ll.setVisibility(View.GONE);
            isSet = false;
        }
        presetShow.setText(MyApp.getString("Save/Cancel Position"));
    }

    /**
     * The initial state of the activate.
     * <p/>
     * Use the preset.
     */
    public void UsePreSet() {
        // Refreshes slot states and shows the panel in activate mode, focusing slot 0.
        getPresentRequest();
        isDir =false;
        btn_act0.requestFocus();
        if (preset_ll.getVisibility() == View.GONE) {
            preset_ll.setVisibility(View.VISIBLE);
            cameraControl("indirect");
        }
        if (control_vidicon_set_ll.getVisibility() == View.VISIBLE) {
            control_vidicon_set_ll.setVisibility(View.GONE);
        }
        if (control_vidicon_activate_ll.getVisibility() == View.GONE) {
            control_vidicon_activate_ll.setVisibility(View.VISIBLE);
            isSet = true;
        }
        presetShow.setText(MyApp.getString("Activate Position"));
    }

    /**
     * Show the preset panel for clearing.
     */
    public void ClearPreset() {
        initLinear();
    }

    /**
     * Handles the settings-menu entries: each opens a panel, a submenu or another screen.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.set_far_or_near_ll:
                doFarOrNear();
                break;
            case R.id.set_main_source_ll:
                AlertMainSource();
                break;
            case R.id.set_presentation_ll:
                // The lookups without use in these cases have no effect.
                findViewById(R.id.set_presentation_ll);
                doPresent();
                break;
            case R.id.set_video_layout_ll:
                if (findViewById(R.id.set_videolayout_choose).getVisibility() == View.GONE) {
                    findViewById(R.id.set_videolayout_choose).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.set_videolayout_choose).setVisibility(View.GONE);
                }
                break;
            case R.id.set_preset_ll:
                if (findViewById(R.id.set_preset_choose).getVisibility() == View.GONE) {
                    findViewById(R.id.set_preset_choose).setVisibility(View.VISIBLE);
                    findViewById(R.id.set_preset_ll);
                } else {
                    findViewById(R.id.set_preset_choose).setVisibility(View.GONE);
                }
                break;
            case R.id.set_save_preset:
                findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
                findViewById(R.id.set_save_preset);
                initLinear();
                break;
            case R.id.set_use_preset:
                findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
                findViewById(R.id.set_use_preset);
                UsePreSet();
                break;
            case R.id.set_callinfo_ll:
                findViewById(R.id.set_callinfo_ll);
                TurnInfo();
                break;
            case R.id.set_vidicon_ll:
                findViewById(R.id.set_vidicon_ll);
                findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
                findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.VISIBLE);
                if(!isShowFg){
                    showFragment(1);
                    findViewById(R.id.vidicon_image_parameter).requestFocus();
                    isShowFg = true;
                }
                break;
            case R.id.set_meeting_control_ll:
                getMeetRequest();
                break;
            case R.id.set_use_layout:
                doVideoLayout();
                break;
            case R.id.set_record_control_ll:
                AlertRecord();
                break;
            case R.id.video_hd1_sp:
                getRequest1(XtHttpUtil.GET_LAYOUT1, "click");
                break;
            case R.id.video_hd2_sp:
                getRequest2(XtHttpUtil.GET_LAYOUT2);
                break;
            case R.id.video_hd3_:
                getRequest3(XtHttpUtil.GET_OUTPUTFORMAT3);
                break;
        }
    }

    /**
     * Get the request of HDMI-2 Layout.
     */
    private void getRequest2(String url) {
        // Fetches the HDMI-2 layout and drops the old labels before initData2 rebuilds them.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                if (list2 != null) {
                    list2 = null;
                }
                initData2(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Get the request of Third display output.
     */
    private void getRequest3(String url) {
        // Fetches the third display output and drops the old labels before initData3 rebuilds
        // them.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                if (list3 != null) {
                    list3 = null;
                }
                initData3(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Builds HDMI-2 labels from "l", showing "Show nothing" for option "nothing", then opens the
     * popup. The current value goes through MixUtils.langChange for the label.
     */
    private void initData2(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray jsonArray = response.getJSONArray("v");
                String tag;
                JSONObject jobj;
                String layout = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jobj = jsonArray.getJSONObject(i);
                    tag = jobj.getString("t");
                    if (tag.equals("choice")) {
                        layout = jobj.getString("v");
                        layout = MixUtils.langChange(layout);
                        JSONArray jsonArray2 = jobj.getJSONArray("c");
                        list2 = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jobj2 = jsonArray2.getJSONObject(j);
                            String value = MyApp.getString(jobj2.getString("l"));
                            String option = jobj2.getString("o");
                            if (option.equals("nothing")) {
                                value = MyApp.getString("Show nothing");
                            }
                            list2.add(value);
                        }
                        video_hd2_tv.setText(layout);
                    }
                }
                if (list2 != null) {
                    initPopupWindow(list2, MyApp.getString("HDMI-2 Layout"), video_hd2_tv, XtHttpUtil.SET_LAYOUT2, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as initData2 for the third output, using MixUtils.ThirdDisplayLang for the current
     * value and opening the popup in third-output mode.
     */
    private void initData3(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray jsonArray = response.getJSONArray("v");
                String tag;
                JSONObject jobj;
                String layout = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jobj = jsonArray.getJSONObject(i);
                    tag = jobj.getString("t");
                    if (tag.equals("choice")) {
                        layout = jobj.getString("v");
                        layout = MixUtils.ThirdDisplayLang(layout);
                        JSONArray jsonArray2 = jobj.getJSONArray("c");
                        list3 = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jobj2 = jsonArray2.getJSONObject(j);
                            String value = MyApp.getString(jobj2.getString("l"));
                            String option = jobj2.getString("o");
                            if (option.equals("nothing")) {
                                value = MyApp.getString("Show nothing");
                            }
                            list3.add(value);
                        }
                        video_hd3_tv.setText(layout);
                    }
                }
                if (list3 != null) {
                    initPopupWindow(list3, MyApp.getString("Third display output"), video_hd3_tv, XtHttpUtil.SET_OUTPUTFORMAT3, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the MCU request.
     */
    private void getMeetRequest() {
        // Opens conference control only for an MCC conference; a non-"0" reply or a failed request
        // shows that no multipoint meeting is enabled.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_MEETING_CONTROL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", "GET_MEETING_CONTROL..." + response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject jobj = response.getJSONObject("v");
                        if (jobj.has("is_mcc") && jobj.getBoolean("is_mcc")) {
                            mIntent = new Intent(CallConnectActivity.this, MeetingControlActivity.class);
                            startActivity(mIntent);
                        } else {
                            MixUtils.showDia(MyApp.getString("No multi point meeting was enabled"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MixUtils.showDia(MyApp.getString("No multi point meeting was enabled"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MixUtils.showDia(MyApp.getString("No multi point meeting was enabled"));
                Log.d("CallConnectActivity", error.toString());

            }
        });

        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Show the main source menu, and request the interface.
     */
    private void AlertMainSource() {
        // Fetches the current source so the matching radio button is checked when the panel opens.
        isDir = false;
        getRequest(XtHttpUtil.GET_MAIN_SOURCE);
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE)
        {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (findViewById(R.id.main_source_ll).getVisibility() == View.GONE)
        {
            findViewById(R.id.main_source_ll).setVisibility(View.VISIBLE);
            main_video_left_rg.requestFocus();
        }
    }

    /**
     * Show the record menu.
     */
    private void AlertRecord() {
        // Replaces the settings menu with the recording panel and focuses remote recording.
        isDir = false;
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE)
        {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (findViewById(R.id.record_control_ll).getVisibility() == View.GONE)
        {
            findViewById(R.id.record_control_ll).setVisibility(View.VISIBLE);
            recorded_remote_tb.requestFocus();
        }
    }

    /**
     * Checks the radio button of the reported main source; an unknown value leaves the buttons
     * unchanged.
     */
    private void getRequest(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject jobj = response.getJSONObject("v");
                        if (jobj.getString("channel_main").equals("source_camera"))
                        {
                            main_video_left_rg.setChecked(true);
                        } else if (jobj.getString("channel_main").equals("source_sdi"))
                        {
                            main_video_mid_rg.setChecked(true);
                        } else if (jobj.getString("channel_main").equals("source_dvi"))
                        {
                            main_video_right_rg.setChecked(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Get the Video Layout PopupWindow.
     */
    private void doVideoLayout() {
        // Shows the HDMI-1 option values only after initData1 has filled strings.
        PopWindowUtil pw = new PopWindowUtil(this);
        if (strings != null) {
            pw.initPopupWindow(strings, MyApp.getString("Video Layout"), set_use_layout);
        }
    }

    private void doPresent() {
        AlertFlow();
    }
    /**
     * Shows the panel index saved under "position" before the base class restores view state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        int index = savedInstanceState.getInt("position");
        showFragment(index);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the index of the shown camera panel.
        outState.putInt("position", position);
    }

    /**
     * Shows panel index in set_fl and records it in position for saving. hideFragment clears all
     * five fields first, so each call builds a new fragment and replaces the container's content;
     * an index outside 0 to 4 only hides.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        position = index;
        switch (index) {
            case 0:
                if (whiteBanlanceFragment == null) {
                    whiteBanlanceFragment = new WhiteBanlance();
                    transaction.replace(R.id.set_fl, whiteBanlanceFragment);
                } else {
                    transaction.show(whiteBanlanceFragment);
                }
                break;
            case 1:
                if (imageParaFragment == null) {
                    imageParaFragment = new ImagePara();
                    transaction.replace(R.id.set_fl, imageParaFragment);
                } else {
                    transaction.show(imageParaFragment);
                }
                break;
            case 2:
                if (backSetFragment == null) {
                    backSetFragment = new BackSet();
                    transaction.replace(R.id.set_fl, backSetFragment);
                } else {
                    transaction.show(backSetFragment);
                }
                break;
            case 3:
                if (gilntModeFragment == null) {
                    gilntModeFragment = new GilntMode();
                    transaction.replace(R.id.set_fl, gilntModeFragment);
                } else {
                    transaction.show(gilntModeFragment);
                }
                break;
            case 4:
                if (otherSetFragment == null) {
                    otherSetFragment = new OtherSet();
                    transaction.replace(R.id.set_fl, otherSetFragment);
                } else {
                    transaction.show(otherSetFragment);
                }
                break;
            default:
                break;

        }
        transaction.commit();
    }

    /**
     * Hides every panel added so far and forgets it, so the next showFragment starts fresh.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (whiteBanlanceFragment != null) {
            transaction.hide(whiteBanlanceFragment);
            whiteBanlanceFragment = null;
        }
        if (imageParaFragment != null) {
            transaction.hide(imageParaFragment);
            imageParaFragment = null;
        }
        if (backSetFragment != null) {
            transaction.hide(backSetFragment);
            backSetFragment = null;
        }
        if (gilntModeFragment != null) {
            transaction.hide(gilntModeFragment);
            gilntModeFragment = null;
        }
        if (otherSetFragment != null) {
            transaction.hide(otherSetFragment);
            otherSetFragment = null;
        }
    }

    /**
     * Handles clicks on preset slots, keypad keys and camera-setting entries by view id. Each
     * entry stores itself in mOldView for focus return before showing its panel.
     */
    public void click(View v) {
        switch (v.getId()) {

            //预置位设置
            case R.id.control_vidicon_activate0:
                btnStartPreset(btn_act0, 0);
                break;
            case R.id.control_vidicon_activate1:
                btnStartPreset(btn_act1, 1);
                break;
            case R.id.control_vidicon_activate2:
                btnStartPreset(btn_act2, 2);
                break;
            case R.id.control_vidicon_activate3:
                btnStartPreset(btn_act3, 3);
                break;
            case R.id.control_vidicon_activate4:
                btnStartPreset(btn_act4, 4);
                break;
            case R.id.control_vidicon_activate5:
                btnStartPreset(btn_act5, 5);
                break;
            case R.id.control_vidicon_activate6:
                btnStartPreset(btn_act6, 6);
                break;
            case R.id.control_vidicon_activate7:
                btnStartPreset(btn_act7, 7);
                break;
            case R.id.control_vidicon_activate8:
                btnStartPreset(btn_act8, 8);
                break;
            case R.id.control_vidicon_activate9:
                btnStartPreset(btn_act9, 9);
                break;
            case R.id.control_vidicon_set0:
                btnSetPreset(btn_set0, 0);
                break;
            case R.id.control_vidicon_set1:
                btnSetPreset(btn_set1, 1);
                break;

            case R.id.control_vidicon_set2:
                btnSetPreset(btn_set2, 2);
                break;
            case R.id.control_vidicon_set3:

                btnSetPreset(btn_set3, 3);
                break;
            case R.id.control_vidicon_set4:

                btnSetPreset(btn_set4, 4);
                break;
            case R.id.control_vidicon_set5:

                btnSetPreset(btn_set5, 5);
                break;
            case R.id.control_vidicon_set6:

                btnSetPreset(btn_set6, 6);
                break;
            case R.id.control_vidicon_set7:
                btnSetPreset(btn_set7, 7);
                break;
            case R.id.control_vidicon_set8:
                btnSetPreset(btn_set8, 8);
                break;
            case R.id.control_vidicon_set9:
                btnSetPreset(btn_set9, 9);
                break;

            //Dtmf
            case R.id.key_number_0:
                initInPutAndSendDTMF("0");
                break;
            case R.id.key_number_1:
                initInPutAndSendDTMF("1");
                break;
            case R.id.key_number_2:
                initInPutAndSendDTMF("2");
                break;
            case R.id.key_number_3:
                initInPutAndSendDTMF("3");
                break;
            case R.id.key_number_4:
                initInPutAndSendDTMF("4");
                break;
            case R.id.key_number_5:
                initInPutAndSendDTMF("5");
                break;
            case R.id.key_number_6:
                initInPutAndSendDTMF("6");
                break;
            case R.id.key_number_7:
                initInPutAndSendDTMF("7");
                break;
            case R.id.key_number_8:
                initInPutAndSendDTMF("8");
                break;
            case R.id.key_number_9:
                initInPutAndSendDTMF("9");
                break;
            case R.id.key_number_xing:
                initInPutAndSendDTMF("*");
                break;

            case R.id.key_number_jing:
                initInPutAndSendDTMF("#");
                break;


            case R.id.vidicon_white_balance:
                mOldView = findViewById(R.id.vidicon_white_balance);
                showFragment(0);
                break;
            case R.id.vidicon_image_parameter:
                mOldView = findViewById(R.id.vidicon_image_parameter);
                showFragment(1);
                break;
            case R.id.vidicon_bg_set:
                mOldView = findViewById(R.id.vidicon_bg_set);
                showFragment(2);
                break;
            case R.id.vidicon_glint_mode:
                mOldView = findViewById(R.id.vidicon_glint_mode);
                showFragment(3);
                break;
            case R.id.vidicon_other_set:
                mOldView = findViewById(R.id.vidicon_other_set);
                // The other-settings panel works on the local camera, so far mode is cleared
                // first.
                if (local_far_iv.getVisibility() == View.VISIBLE) {
                    local_far_iv.setVisibility(View.GONE);
                    isLocal = true;
                }
                showFragment(4);
                break;
        }
    }

    /**
     * Adds the key to the input field, moves the cursor to the end and sends the same key as DTMF;
     * "12" plus "3" shows "123".
     */
    private void initInPutAndSendDTMF(String number) {
        String s = key_number_input_ed.getText().toString() + number;
        key_number_input_ed.setText(s);
        key_number_input_ed.setSelection(s.length());
        sendDTMF(number);
    }

    /**
     * A CheckBox flips before its click callbacks run, so a checked state here means the user just
     * checked it: save the slot and mark it "*i"; otherwise clear it.
     */
    private void btnSetPreset(CheckBox btn, int i) {
        if (btn.isChecked()) {
            PresentSet("memory_set", i);
            btn.setText("*" + i);
        } else {
            PresentSet("memory_reset", i);
            btn.setText(i + "");
        }
    }

    /**
     * The button has already flipped: checked now means the slot was empty, so the change is
     * undone and the button disabled; unchecked means it was saved, so the preset is recalled and
     * the mark restored.
     */
    private void btnStartPreset(CheckBox btn, int i) {
        if (btn.isChecked()) {
            btn.setClickable(false);
            btn.setChecked(false);
        } else {
            PresentSet("memory_recall", i);
            btn.setChecked(true);
        }
    }

    /**
     * Fetches the preset bitmask; initData stores it and refreshes all ten slots.
     */
    private void getPresentRequest() {
        //获取预置位
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_PRESET, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                Log.d("CallConnectActivity", s.toString());
                initData(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(mJsonObjectRequest);
    }

    /**
     * Stores k and v only for a "0" reply; otherwise the slot buttons keep their last state.
     */
    private void initData(JSONObject s) {
        if (XTHttpJSON.getJSONString(s.toString()).equals("0")) {
            try {
                JSONObject asJsonObject = s.getJSONObject("v");
                k = asJsonObject.getString("k");
                v = asJsonObject.getInt("v");
                initUI();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes slots 0 to 9 from the bitmask.
     */
    private void initUI() {
        changeText(btn_set0, btn_act0, 0);
        changeText(btn_set1, btn_act1, 1);
        changeText(btn_set2, btn_act2, 2);
        changeText(btn_set3, btn_act3, 3);
        changeText(btn_set4, btn_act4, 4);
        changeText(btn_set5, btn_act5, 5);
        changeText(btn_set6, btn_act6, 6);
        changeText(btn_set7, btn_act7, 7);
        changeText(btn_set8, btn_act8, 8);
        changeText(btn_set9, btn_act9, 9);
    }

    /**
     * Marks both buttons of slot i from bit i of v; with v = 5 (binary 101) slots 0 and 2 read
     * "*0" and "*2" and the rest plain numbers.
     */
    private void changeText(CheckBox set, CheckBox act, int i) {
        if (get(v, i) == 1) {
            set.setChecked(true);
            act.setChecked(true);
            set.setText("*" + i);
            act.setText("*" + i);
        } else {
            set.setChecked(false);
            act.setChecked(false);
            set.setText(i + "");
            act.setText(i + "");
        }
    }

    /**
     * Opens the settings menu on the preset entry and stops direct camera control by clearing
     * isDir.
     */
    private void hangOn() {
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.GONE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.set_preset_ll).requestFocus();
            call_menu_tip_ll.setVisibility(View.GONE);
        }
        isDir = false;
    }

    private void hangUp() {
        getIsMcuRequest();
    }

    /**
     * 判断是否是MCU对话模式
     */
    private void getIsMcuRequest() {
        if (PreferenceUtil.getBoolean("isMcu", false)) {
            getCallList(true);
        } else {
            getCallList(false);
        }
    }

    private void TurnInfo() {
        getCallInfo(XtHttpUtil.GET_CALLINFO);
    }
    /**
     * With isMcu, one call shows a list dialog without the hang-all button and several calls show
     * it with the button. Without isMcu, only the first call is offered: names containing "E1" are
     * shown without the uri. An empty list leaves the screen unchanged.
     */
    private void getCallList(final boolean isMcu) {
        JsonObjectRequest sMachineRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                if (XTHttpJSON.getJSONString(arg0.toString()).equals("0")) {
                    try {
                        JSONArray list = arg0.getJSONArray("v");
                        bList = new ArrayList<>();
                        if (isMcu) {
                            if (list.length() != 0) {
                                if (list.length() == 1) {
                                    cameraControl("indirect");
                                    JSONObject jsonObject = list.getJSONObject(0);
                                    HangUpInfoBean hangUpInfoBean = new HangUpInfoBean();
                                    hangUpInfoBean.setName(jsonObject.getString("name"));
                                    hangUpInfoBean.setUri(jsonObject.getString("uri"));
                                    hangUpInfoBean.setId(jsonObject.getString("id"));
                                    bList.add(hangUpInfoBean);
                                    getChooseHangUp(bList, true);
                                } else {
                                    cameraControl("indirect");
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jsonObject = list.getJSONObject(i);
                                        HangUpInfoBean hangUpInfoBean = new HangUpInfoBean();
                                        hangUpInfoBean.setName(jsonObject.getString("name"));
                                        hangUpInfoBean.setUri(jsonObject.getString("uri"));
                                        hangUpInfoBean.setId(jsonObject.getString("id"));
                                        bList.add(hangUpInfoBean);
                                    }
                                    getChooseHangUp(bList, false);
                                }
                            }
                        } else {
                            if (list.length() == 0) {
                                return;
                            } else {
                                cameraControl("indirect");
                                JSONObject jsonObject = list.getJSONObject(0);
                                if (jsonObject.getString("name").contains("E1")) {
                                    url = MyApp.getString("Hang up") + jsonObject.getString("name") + "?";
                                } else {
                                    url = MyApp.getString("Hang up") + jsonObject.getString("name") + "(" + jsonObject.getString("uri") + ")?";
                                }
                                ChooseHangupTip(url);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
            }
        });
        MyApp.get().getRequest().add(sMachineRequest);
    }

    //弹出挂断的提示框
    public void ChooseHangupTip(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) inflate.findViewById(R.id.show_tip);
        Button default_yes = (Button) inflate.findViewById(R.id.default_yes);
        Button default_no = (Button) inflate.findViewById(R.id.default_no);
        tv.setText(url);
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetHangUpRequest(CallConnectActivity.this).CallHangUp();
                downloadDialog.dismiss();
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                cameraControl("direct");
            }
        });
        builder.setView(inflate);
        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cameraControl("direct");
                }
                return false;
            }
        });
        downloadDialog.show();
    }

    /**
     * Builds the hang-up list dialog; the hang-all button shows only for several calls.
     */
    public void getChooseHangUp(List<HangUpInfoBean> list, boolean isSingle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.hangup_list_layout, null);
        // Binds rv_list and hangup_all_btn from this dialog's view before they are used.
        initView(inflate);
        if (isSingle) {
            hangup_all_btn.setVisibility(View.GONE);
        } else {
            hangup_all_btn.setVisibility(View.VISIBLE);
        }
        initData(list);
        hangup_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHangUpAll();
                downloadDialog.dismiss();
            }
        });
        builder.setView(inflate);
        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cameraControl("direct");
                }
                return false;
            }
        });
        downloadDialog.show();
    }

    /**
     * Each row ends its call through HangOnListAdapter; its callback closes the dialog.
     */
    private void initData(List<HangUpInfoBean> list) {
        HangOnListAdapter adapter = new HangOnListAdapter(this, list);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClick(new HangOnListAdapter.OnItemClick() {
            @Override
            public void onItemclick() {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
            }
        });
    }
    private void initView(View view) {
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        hangup_all_btn = (Button) view.findViewById(R.id.hangup_all_btn);
    }

    /**
     * Ends all calls and closes the list dialog.
     */
    private void getHangUpAll() {
        new GetHangUpIsRequest(CallConnectActivity.this).CallHangUpAll();
        hangup_all_btn.setVisibility(View.GONE);
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Sends the chosen label, converted by MixUtils.strChange, to the layout address a.
     */
    private void ChangeRequest(String s, String a) {
        JSONObject jj = XTHttpJSON.send_layout(MixUtils.strChange(s), true);
        Log.d("CallConnectActivity", "ChangeRequest.." + jj.toString());
        //修改UI位置
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, a, jj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(mJsonObjectRequest);
    }

    /**
     * Sends the chosen label, converted by MixUtils.ThirdDisplay, as the third output setting.
     */
    private void ChangeThirdDisplay(String k, String a) {
        JSONObject jj = XTHttpJSON.changeThirdDisplay(MixUtils.ThirdDisplay(k));
        JsonObjectRequest sResquest = new JsonObjectRequest(Request.Method.POST, a, jj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject paramJSONObject) {
                    Log.d("CallConnectActivity", paramJSONObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError paramVolleyError) {
                    Log.d("CallConnectActivity", paramVolleyError.toString());
                }
            });
        MyApp.get().getRequest().add(sResquest);
    }

    private void doFarOrNear() {
        getCallList();
    }

    /**
     * Opens the call-information screen for a "0" reply; "1" means no meeting is established.
     */
    public void getCallInfo(String parms) {
        JsonObjectRequest callInfoRequest = new JsonObjectRequest(Request.Method.GET, parms, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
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
     * Asks the device to keep the current camera settings; called when the camera panel closes.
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
     * Closes the first visible panel in this order: presentation, recording, keypad, source,
     * presets, camera settings, settings menu, volume, dialog. Each closes with isDir set. With
     * nothing open it returns the camera to local if it was far, then goes to the screen named by
     * "callFrom" or to the menu chosen by IS_SHOW_OLD_VIEW.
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
            key_number_input_ed.setText("");
            isDir = true;
        } else if (findViewById(R.id.main_source_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.main_source_ll).setVisibility(View.GONE);
            isDir = true;
        } else if (preset_ll.getVisibility() == View.VISIBLE) {
            preset_ll.setVisibility(View.GONE);
            isDir = true;
        } else if (findViewById(R.id.call_menu_vidicon_ll).getVisibility() == View.VISIBLE) {
            // After the camera panel closes, message 35 switches to direct control 10 s later
            // unless a key removes it.
            saveVidicon();
            findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(35, 10000L);//10s
            isDir = true;
        } else if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
            if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.GONE){
                findViewById(R.id.call_menu_tip_ll).setVisibility(View.VISIBLE);
            }
            // The tip bar shown when the menu closes hides again after 5 s.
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
            if (isControlFar) {
                cameraNearOrFar("local");
            }
            cameraControl("indirect");
            // The "callFrom" class name decides whether the call started from the address list or
            // from history.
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
                if (isOldView) {
                    // A pending live notice becomes "ShowLive" for the menu screen.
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
     * Sets "camera-control-mode" to "local" or "farend" on the device; the reply is only logged.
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
     * Sends a preset command ("memory_set", "memory_reset" or "memory_recall") for slot
     * number_preset.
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
        // Returns camera keys to direct control, schedules the E1 bandwidth check, reads mute
        // states, registers the event receiver and clears live flags. The full query runs only
        // when "isEnable" is set.
        super.onResume();
        cameraControl("direct");
        handler.sendEmptyMessageDelayed(92, 25000L);
        getOutStatus();
        getInStatus();
        Log.d("CallConnectActivity", "onResume()....");
        receiveAdDownload();
        PreferenceUtil.commitBoolean("isShowLive",false);
        PreferenceUtil.commitBoolean("LiveMsg", false);
        PreferenceUtil.commitBoolean("StartLiveMsg", false);
        if (PreferenceUtil.getBoolean("isEnable", false)) {
            initQuery();
        }
        if (marqueeTextV != null && marqueeTextV.isStop()) {
            marqueeTextV.startFor0();
        }
    }

    @Override
    protected void onPause() {
        // Stops the marquee, removes the event receiver and clears every queued message, including
        // the idle, keypad and banner countdowns.
        super.onPause();
        if (marqueeTextV != null && !marqueeTextV.isStop()) {
            marqueeTextV.stopScroll();
        }
        if (connTag) {
            unregisterReceiver(mConnReceiver);
            connTag = false;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Log.d("CallConnectActivity", "onPause()....");
    }

    /**
     * Unregisters the camera receiver, closes dialogs, empties the cached lists and clears the
     * handler.
     */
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

    /**
     * Sends one DTMF key. The body is copied into a new JSONObject before it is posted, and a
     * parse failure there is only logged.
     */
    private void sendDTMF(final String key) {
            JSONObject jsonObject = XTHttpJSON.send_dtmf(key);
            JSONObject myjson = null;
            try {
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


    /**
     * Fetches the preview state; init(JSONObject) sets the preview toggle.
     */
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

    /**
     * Sets the preview toggle from "enabled" for a "0" reply.
     */
    private void init(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONObject jsonObject = response.getJSONObject("v");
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

    /**
     * Handles the presentation, recording and RTMP toggles, which have already flipped when this
     * runs. Each sends the start or stop request; the recording and RTMP toggles are unchecked if
     * no status event comes within 2 s. Both panels then close and camera keys return to direct
     * control.
     */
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
     * Switches camera key handling to "direct" or "indirect" through GetCameraControl.
     */
    private void cameraControl(String status){
        GetCameraControl getCameraControl = new GetCameraControl();
        getCameraControl.cameraControl(status);
    }

    /**
     * On the home-key close-system-dialogs broadcast, switches the camera to local and leaves for
     * the menu chosen by IS_SHOW_OLD_VIEW.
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
     * Adapter of the layout popup; each row shows a Bean's name and checked state.
     */
    private  class MyAdapter extends BaseAdapter {
        private List<Bean> mData;
        private Activity mActivity;
        MyAdapter(Activity context, List<Bean> data){
            mActivity = context;
            mData = data;
        }

        @Override
        public int getCount() {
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

        /**
         * Reuses the row view and its holder when given; the check state is set on every call so
         * recycled rows do not keep an old mark.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.pop_item_layout,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            holder.cb_info.setText(mData.get(i).getName());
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

    /**
     * Returns bit m of n as 0 or 1; get(5, 2) is (5 & 4) >> 2 = 1 and get(5, 1) is 0. Callers here
     * pass m from 0 to 9.
     */
    public int get(int n, int m) {
        return (n & (1 << m)) >> m;
    }
}
