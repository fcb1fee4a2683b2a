/*
 * Runs the terminal's main menu screen. It holds a call-address field whose text runs a
 * dial-history search, protocol and rate labels, SIP and H.323 registration titles, four
 * link-status icons, a downloaded logo and a clock. JSON events arrive as broadcasts: initParse
 * and GetIpReceiver handle the web-service events, and initOTA handles the OTA upgrade notices.
 * Most of these become numbered Messages that doMsg handles on the handler, which also runs the
 * clock, the hide-GUI countdown and the upgrade/power-off countdown. State is shared through the
 * UtilsList maps, PreferenceUtil keys and several dialog fields that many paths reuse or dismiss.
 * onCreate registers the address and date receivers until onDestroy, onResume registers the
 * menu-event, locale and OTA receivers, and onPause unregisters those three and clears every
 * pending handler message.
 */
package cn.com.garvozo.gui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.com.garvozo.gui.activity.CallConnectActivity;
import cn.com.garvozo.gui.activity.module.CallInfoActivity;
import cn.com.garvozo.gui.activity.module.ControlActivity;
import cn.com.garvozo.gui.activity.module.DiagnoseActivity;
import cn.com.garvozo.gui.activity.module.HistoryActivity;
import cn.com.garvozo.gui.activity.module.MoreAddressActivity;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.activity.module.ToolActivity;
import cn.com.garvozo.gui.adapter.module.MenuCallAdapter;
import cn.com.garvozo.gui.bean.CallHistoryBean;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.Constant;
import cn.com.garvozo.gui.common.SpinnerUtils;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.common.GetCallRequest;
import cn.com.garvozo.gui.request.GetCalledRequest;
import cn.com.garvozo.gui.common.callrequest.GetHangUpIsRequest;
import cn.com.garvozo.gui.request.common.GetHangUpRequest;
import cn.com.garvozo.gui.common.vidicon.PowerChooseRequest;
import cn.com.garvozo.gui.inter.CloudConference;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.SingleRequest;
import cn.com.garvozo.gui.utils.BitmapUtil;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MaxLengthWatcher;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PopWindowUtil;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.SPUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.AutoHeightImageView;
import cn.com.garvozo.gui.view.MarqueeTTF;
import cn.com.garvozo.gui.view.MarqueeTextView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {

    private final static String TAG = "OldMenuActivity";
    /**
     * Numbered messages for this screen go through this handler and are handled in doMsg, keyed by
     * msg.what. onPause and onDestroy clear it with removeCallbacksAndMessages(null), which stops
     * the clock (110), the hide-GUI countdown (50), the upgrade/power-off countdown (1100), any
     * pending verification timeout (37) and the getGkTest retry.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Shared by several unrelated dialogs: the incoming-call prompt, the reboot question, the
     * admin login box and the history detail box. Building any of them replaces the reference, so
     * only the latest can be reached through this field. closeAlert dismisses whatever it holds,
     * and messages 20 and 22 show their toast only while it is null.
     */
    private AlertDialog downloadDialog;
    private GetDateReceiver getDateReceiver;
    private Intent mIntent;
    /**
     * TR069 download progress dialog. initParse builds it on the first "downloading" event while
     * this is null, and afterwards only updates mPro_tv and mPro_sb; DownloadDismiss sets it back
     * to null.
     */
    private AlertDialog mTr069UpDownload;
    /**
     * TR069 "install now?" dialog from Tr069upGradeChoose; each of its buttons dismisses it and
     * sets the field back to null.
     */
    private AlertDialog mTr069UpGradeChoose;
    /**
     * Sent as the "stat" extra with PAUSE, CONTINUE and CANCEL from the download dialog and the
     * countdown. Stays -1 until the first OTA notice sets it.
     */
    private int stat = -1;
    /**
     * Debounce flag for "cleared_call" events. It is set when one is handled and cleared by a
     * Runnable 2 seconds later, so a second cleared_call inside that window is dropped before
     * message 3 is sent.
     */
    private boolean isTip = false;
    /**
     * Ticks left on the upgrade countdown driven by message 1100. These are the countdown seconds
     * shown in the power-off prompt. Each countdown starts again at 300.
     */
    private int time = 300;
    /**
     * Both E1 support flags start false and are set false again when their query fails. Either one
     * being true makes the protocol popup offer the E1 list and lets Callout take its E1 branch.
     */
    private boolean isSupport_ipo = false;//是否支持IPO -- getIsSupportIPOQuery
    private boolean isSupport_h320 = false;//是否支持H320 -- getIsSupporH320Query
    /**
     * Double-press flags for the star and pound keys in onKeyUp. The first key-up sets the flag
     * and a Runnable clears it 500 ms later, so only a second key-up inside that window rewrites
     * the address text.
     */
    private boolean isFirClick17 = false;
    private boolean isFirClick18 = false;
    private MeunEventReceiver mMenuReceiver;
    /**
     * Registration markers for the menu-event, locale and OTA receivers. onResume registers a
     * receiver only while its marker is false, and onPause unregisters it only while the marker is
     * true, so neither side runs twice in a row.
     */
    private boolean mMeunTag = false;
    private boolean mChangeTag = false;
    private boolean mOtaTag = false;
    /**
     * Set on the first press of remote key 220 and cleared by a Runnable 3 seconds later; while it
     * is true that key does not start another call-list query.
     */
    private boolean isLongPress = false;
    private ImageView menu_sip_iv;
    private ImageView menu_h323_iv;
    private LinearLayout menu_18_ll;
    private LinearLayout menu_17_ll;
    private Button pause;
    private AutoHeightImageView title_img;
    private TextView title_ip_tv;
    /**
     * Marquee view that getHideMsg builds off-screen to render caption text into a bitmap; the
     * next caption stops this one's scrolling before replacing it.
     */
    MarqueeTTF marqueeText;
    private MarqueeTextView title_sip_tv;
    private MarqueeTextView title_h323_tv;
    /**
     * Cursor index that initEditText uses to split the address text when an on-screen symbol
     * button inserts a character.
     */
    private int oldSelection = 0;
    /**
     * Mirrors whether the address field has focus. afterTextChanged runs the history search or the
     * hidden shortcut only while this is true.
     */
    private boolean isCallFocus = true;
    /**
     * Countdown label of the auto power-off dialog; each 1100 tick rewrites it with the remaining
     * seconds while it is non-null.
     */
    private TextView tv_auto;
    private GetIpReceiver getIpReceiver;
    /**
     * True until the first dial-history reply arrives. afterTextChanged returns early while it is
     * true, so the text that initView restores from "call_search" does not start a search of its
     * own before the first query from initUiRequest has answered.
     */
    private boolean isFirstQuery = true;
    private TextView tTime;

    /**
     * 隐藏界面时停止计时
     */
    private void timeStop() {
        // Stops the hide-GUI countdown, but only when the "isHideGui" flag is set. The null test
        // comes first because a missing map entry reads as null, and unboxing that null in the
        // second test would throw a NullPointerException.
        if (UtilsList.mapBoo.get("isHideGui") != null
                && UtilsList.mapBoo.get("isHideGui")) {
            handler.removeMessages(50);
        }
    }

    /**
     * 不挂机的时间重置
     */
    private void timeRun() {
        // Restarts the hide-GUI countdown from Timeout when GUI hiding is on. Removing pending
        // message 50 first keeps a single one-second chain alive; without it each call would add
        // another chain and the countdown would run faster. Key presses, incoming events and
        // dialog choices call this to push the switch to CallConnectActivity back by a full
        // minute.
        if (UtilsList.mapBoo.get("isHideGui") != null
                && UtilsList.mapBoo.get("isHideGui")) {
            handler.removeMessages(50);
            Time = Timeout;
            handler.sendEmptyMessageDelayed(50, 1000);
        }
    }

    /**
     * Forwards a message to doMsg only while the activity it was built for can still be reached
     * through the weak reference; once that reference is cleared the message is dropped.
     */
    private class MyHandler extends Handler {
        private final WeakReference<OldMenuActivity> mActivity;

        private MyHandler(OldMenuActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OldMenuActivity activity = mActivity.get();
            if (activity != null)
                doMsg(msg);
        }

    }

    /**
     * Length in seconds of the hide-GUI countdown. timeRun, message 13 and the "is-hide-gui"
     * setting reset Time to this value before posting message 50.
     */
    private static final int Timeout = 60;

    /**
     * Seconds left on the hide-GUI countdown. Each message 50 subtracts one and posts itself again
     * while the result is above zero. Starting from 60, the 60th tick, about a minute later,
     * reaches 0 and opens CallConnectActivity.
     */
    private int Time;

    private RelativeLayout main_rl;

    private OTAReceiver receiver;
    private ImageView link_status_v1;
    private ImageView link_status_v2;
    private ImageView link_status_v3;
    private ImageView link_status_v4;

    /**
     * 设置语言控制广播
     */
    private ChangeReceiver changeReceiver;

    /**
     * Password field and error label of the login dialog. LoginRequest reads the password from
     * pwd_ed and reports failures in login_tip.
     */
    private EditText pwd_ed;
    private EditText mCallAd_ed;
    private RecyclerView call_Rv;
    /**
     * History entries from the last search. initData(JSONObject) clears and refills this list and
     * hands it to a new MenuCallAdapter; onDestroy clears it.
     */
    private List<CallHistoryBean.ALLBean> mList;
    /**
     * Active calls collected by getCallList for the MCU hang-up chooser; each response builds a
     * new list.
     */
    private List<HangUpInfoBean> bList;
    /**
     * Question text for the non-MCU hang-up prompt, built in getCallList from the first active
     * call.
     */
    private String url;
    /**
     * Localized status words that initSip(JSONObject) and initGk(JSONObject) show in brackets
     * after the account names in the title bar.
     */
    private String sipStatus;
    private String gkStatus;
    /**
     * Set by messages 21, 22 and 33, each of which ends the download flow. Message 37, posted 35
     * seconds after verification starts, shows "Downloading error" only while this is still false.
     */
    private boolean mIsHideDialog;
    private TextView login_tip;

    /**
     * Reboot/power-off progress dialog from AlertReboot. Message 32 builds one only while this is
     * null, and closeAlert dismisses it.
     */
    private AlertDialog buildeDialog;
    /**
     * IP conflict dialog from ConflictDialogTip; GetIpReceiver dismisses it when a later status
     * reports no conflict.
     */
    private AlertDialog conflictDialog;
    /**
     * Package-ready dialog from upGradeChoose. Message 17 and the OTA reboot command dismiss it
     * and set the field back to null.
     */
    private AlertDialog upGradeChoose;
    /**
     * New-version prompt from upgradeTip. When the 1100 countdown reaches zero while it is
     * showing, the upgrade is cancelled and the prompt is closed.
     */
    private AlertDialog upTip;
    /**
     * Holds either the OTA download-progress dialog from upGradeDownload or the auto power-off
     * dialog from AlertTimeRun, whichever was built last. A null value makes message 18 build a
     * fresh download dialog. A hidden but non-null dialog keeps receiving progress and is shown
     * again by the next 1100 tick.
     */
    private AlertDialog upDownload;
    /**
     * Active calls from getCallStatus, counted to decide whether another call may be placed.
     */
    private List<Object> objList;
    /**
     * Rate label. The watcher set in initView copies every text change into mapStr "call_speed",
     * and Callout converts the label to a number with MixUtils.initRate.
     */
    private TextView mSpeed_sp;
    /**
     * Protocol label, holding "SIP", "H.323", "E1" or the localized "Auto". Callout maps it to a
     * URI scheme, and its watcher copies each change into mapStr "call_pro".
     */
    private TextView mPro_sp;
    /**
     * Percentage text and bar of whichever download dialog, OTA or TR069, was built last; both
     * progress paths write through these fields.
     */
    private TextView mPro_tv;
    /**
     * Verification notice from CheckDialogTip; messages 21, 22, 33 and 37 close it.
     */
    private AlertDialog checkPackage;
    private SeekBar mPro_sb;


    /**
     * Shows the incoming-call prompt for message 9. The id is the call id cut from the event and
     * is passed to CallAnswer when the user answers; CallReject takes no id. Both buttons dismiss
     * the prompt and then restart the hide-GUI countdown that message 9 stopped. The prompt is
     * stored in downloadDialog, replacing any dialog held there.
     */
    private void ChooseDialogTip(final String show_tip, final String id) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog,
                null);
        TextView tips = (TextView) view.findViewById(R.id.show_tip);
        Button bt1 = (Button) view.findViewById(R.id.default_yes);
        bt1.setText(MyApp.getString("Answer"));
        Button bt2 = (Button) view.findViewById(R.id.default_no);
        bt2.setText(MyApp.getString("Reject"));
        tips.setText(show_tip);

        final GetCalledRequest request = new GetCalledRequest(this);

        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                downloadDialog.dismiss();
                timeRun();
                request.CallAnswer(true, id);
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                timeRun();
                request.CallReject();
            }
        });

        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back is consumed, so the prompt closes only through its Answer or Reject button.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;// 默认返回 false
                }
            }
        });
        downloadDialog.show();
    }

    /**
     * 暂停升级下载
     */
    private void pauseUpgrade() {

        // Pauses an OTA download only when its progress dialog is on screen, sending PAUSE with
        // the last stat received from the OTA service. The dialog is dismissed and the field set
        // to null, so the next progress notice (message 18) builds a new one. It is called when a
        // call is established (message 2) and when a call comes in (message 9).
        if (upDownload != null && upDownload.isShowing()) {

            sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
            upDownload.dismiss();
            upDownload = null;

        }
    }

    /**
     * Receives the same event action as GetIpReceiver, but only between onResume and onPause. Each
     * event counts as activity and restarts the hide-GUI countdown before initParse handles the
     * JSON carried in the "jsonObject" extra.
     */
    private class MeunEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonObj = intent.getExtras()
                    .getString("jsonObject");
            timeRun();
            initParse(jsonObj);
            Log.d("OldMenuActivity", "jsonObj: " + jsonObj);
        }

    }

    /**
     * 查询当前的通话列表
     */
    private void getQuertCallList() {

        // Asks for the current call list after a call has cleared (message 3). A non-empty "v"
        // array sets "crySec" and the "established_call" preference true. An empty one sets both
        // false and, if "isUpgrade" marks an OTA download as running, sends CONTINUE so a download
        // paused for the call resumes. initOTA reads "established_call" to hold back new-version
        // prompts during a call.
        JsonObjectRequest getQueryCallRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_CALLLIST, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String array = XTHttpJSON.getJSONString(response.toString());
                        // getJSONString pulls the result code out of the reply; only "0" takes the
                        // success path, and any other code leaves the flags as they were.
                        if (array.equals("0")) {
                            JSONArray callArray = null;
                            try {
                                callArray = response.getJSONArray("v");
                                if (callArray.length() > 0) {
                                    UtilsList.mapBoo.put("crySec", true);
                                    Log.d(TAG, "array.length() > 0");
                                    PreferenceUtil.commitBoolean("established_call", true);
                                } else {
                                    UtilsList.mapBoo.put("crySec", false);
                                    if (UtilsList.mapBoo.get("isUpgrade") != null && UtilsList.mapBoo.get("isUpgrade")) {
                                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                                    }
                                    Log.d(TAG, "array.length() != 1");

                                    PreferenceUtil.commitBoolean("established_call", false);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(getQueryCallRequest);
    }

    public static final String SIP = "SIP";

    public static final String H323 = "H323";

    /**
     * Handles the "date_settings" broadcast. When its "click" extra is "date_change", the clock is
     * redrawn at once and its one-second chain restarted. Message 110 is removed first so only one
     * chain runs. The history search is then rerun with the current address text.
     */
    public class GetDateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {

            Bundle bundle = arg1.getExtras();
            if (bundle.getString("click").equals("date_change")) {

                tTime.setText(DateFormat.getTimeFormat(OldMenuActivity.this).format(
                        Calendar.getInstance().getTime()));

                handler.removeMessages(110);
                handler.sendEmptyMessageDelayed(110, 1000);

                if (mCallAd_ed != null) {
                    Log.d(TAG, "date_change...");
                    getRequestInfo(mCallAd_ed.getText().toString());

                }


            }

        }
    }

    /**
     * On a locale change the screen finishes and starts a fresh instance of itself, so onCreate
     * runs again and initLang and the dialog builders read their strings for the new language
     * through MyApp.getString.
     */
    private class ChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "mReceiver  onReceive  intent.getAction(): " + intent.getAction());


            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {

                Log.d(TAG, "ACTION_LOCALE_CHANGED...");

                OldMenuActivity.this.finish();

                Intent intent2 = new Intent(context, OldMenuActivity.class);
                OldMenuActivity.this.startActivity(intent2);

            }


        }
    }

    /**
     * Copies an OTA broadcast into a JSON object: the action, the "id", "stat" and "val" int
     * extras (each read as 0 when absent) and the "msg" string. putOpt skips a null value, so a
     * broadcast without "msg" yields an object without that key. In the initOTA branches that read
     * "msg", getString then throws a JSONException, which ends that call.
     */
    class OTAReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            JSONObject OTA = new JSONObject();
            try {
                OTA.putOpt("action", intent.getAction());
            } catch (JSONException e) {

            }

            try {
                OTA.putOpt("id", intent.getIntExtra("id", 0));
            } catch (JSONException e) {

            }

            try {
                OTA.putOpt("stat", intent.getIntExtra("stat", 0));
            } catch (JSONException e) {

            }

            try {
                OTA.putOpt("msg", intent.getStringExtra("msg"));
            } catch (JSONException e) {

            }

            try {
                OTA.putOpt("val", intent.getIntExtra("val", 0));
            } catch (JSONException e) {

            }
            Log.d(TAG, "OTA" + OTA.toString());
            initOTA(OTA);

        }
    }


	/**
	 * Runs each numbered message on the handler's thread. Most codes from 1 to 37 come from
	 * sendMsg in initParse, initOTA and GetIpReceiver and carry a String in msg.obj; several use
	 * "stat?payload" or "id:text" layouts that are split here. Codes 50, 110 and 1100 are
	 * self-reposting one-second timers, 112 carries the logo Bitmap, and a code with no case is
	 * ignored.
	 */
	@SuppressLint("SetTextI18n")
	private void doMsg(Message msg) {
		switch (msg.what) {
			case 1:
				// A "calling" notice also sends one immediate 1100 tick, which takes a second off
				// the upgrade/power-off countdown and keeps that chain going while time stays
				// above zero.
				handler.sendEmptyMessage(1100);
				MyApp.toastUtil.popToast(msg.obj.toString());
				break;
			case 2:
				handler.sendEmptyMessage(1100);
				// Call established: "crySec" is set, any download dialog on screen is paused, open
				// alerts close, and BackMain switches to CallConnectActivity and finishes this
				// screen.
				UtilsList.mapBoo.put("crySec", true);
				pauseUpgrade();
				closeAlert();
				MixUtils.showToast(msg.obj.toString(), 1000);
				BackMain();
				break;
			case 3:
				// Call cleared: the call list is queried again so a paused upgrade can resume once
				// no call remains. Alerts close and the caption is removed through
				// MixUtils.delSubtitle.
				getQuertCallList();
				closeAlert();
				MixUtils.showToast(msg.obj.toString(), 1000);
				MixUtils.delSubtitle();
				break;
			case 9: {
				// An incoming call pauses any visible download and stops the hide-GUI countdown,
				// so the screen stays here while the prompt is up.
				pauseUpgrade();
				timeStop();
				// message is "id:text"
				String id = msg.obj.toString().substring(0, msg.obj.toString().indexOf(":"));
				ChooseDialogTip(msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1), id);
				Log.d("OldMenuActivity", "id..." + id);
				Log.d("OldMenuActivity", "msg.obj.toString()..." + msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1));
				break;
			}
			case 10:
				MixUtils.showToast(msg.obj.toString(), 2000);
				break;
			//设备开机和关机
			case 12:
				// Standby: "isPow" true makes dispatchKeyEvent stop restarting the countdown and
				// makes PowerDialog refuse to open. Both the hide-GUI countdown and the clock stop
				// before StandbyActivity opens.
				UtilsList.mapBoo.put("isPow", true);
				if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
					handler.removeMessages(50);
				}
				handler.removeMessages(110);
				startActivity(new Intent(OldMenuActivity.this, StandbyActivity.class));
				Log.e("OldMenuActivity", "Click StandbyActivity.class");
				Log.d("OldMenuActivity", "isPower:true");
				break;
			case 13:
				// Resume from standby clears "isPow", restarts the hide-GUI countdown from 60 when
				// hiding is on, and restarts the clock after 2 seconds.
				UtilsList.mapBoo.put("isPow", false);
				if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
					Time = Timeout;
					handler.sendEmptyMessageDelayed(50, 1000);
				}
				handler.sendEmptyMessageDelayed(110, 2000);
				Log.d("OldMenuActivity", "isPower:false");
				break;
			case 14:
				// GK status text from GetIpReceiver updates the H.323 title, then the SIP status
				// is fetched over HTTP so both titles are refreshed together.
				initGk(msg.obj.toString());
				getSipStatus();
				break;
			case 15:
				initSip(msg.obj.toString());
				break;
			case 16:
				// New version found, with msg.obj as "stat?info". Under forced upgrade
				// ("aggressive") the download is accepted at once with the stat before the last
				// "?", so "4?..." sends CONTINUE with 4. Otherwise time is set to 30 and
				// upgradeTip shows the prompt. While the first automatic check is pending
				// ("isFirstCheck"), a 1100 chain also starts, which cancels the prompt after about
				// 30 seconds.
				closeAlert();
				timeStop();
				if (UtilsList.mapBoo.get("aggressive") != null && UtilsList.mapBoo.get("aggressive")) {
					sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(msg.obj.toString().substring(0, msg.obj.toString().lastIndexOf("?"))));
				} else {
					time = 30;
					if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
						handler.sendEmptyMessage(1100);
					}
					upgradeTip(msg.obj.toString());
				}
				break;
			case 17:
				// Timed-out notice: the new-version prompt closes if showing, otherwise the
				// package-ready dialog closes and its field is cleared.
				if (upTip != null && upTip.isShowing()) {
					upTip.dismiss();
				} else if (upGradeChoose != null && upGradeChoose.isShowing()) {
					upGradeChoose.dismiss();
					upGradeChoose = null;
				}
				break;
			// download progress, message is "stat?progress"
			case 18:
				// The first progress notice builds the download dialog and later ones only update
				// it. The value after the last "?" is both text and bar position, so "2?45" shows
				// "45%" with the bar at 45. A NullPointerException from progress views that were
				// never built is caught and logged.
				closeAlert();
				if (upTip != null && upTip.isShowing()) {
					upTip.dismiss();
				}
				timeStop();
				if (upDownload == null) {
					upGradeDownload(msg.obj.toString());
				} else {
					try {
						mPro_tv.setText(msg.obj.toString().substring(msg.obj.toString().lastIndexOf("?") + 1) + "%");
						mPro_sb.setProgress(Integer.parseInt(msg.obj.toString().substring(msg.obj.toString().lastIndexOf("?") + 1)));
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
				break;
			case 19:
				// Cancel notice: closes the download dialog, or else stops the countdown and
				// closes the new-version prompt.
				if (upDownload != null && upDownload.isShowing()) {
					upDownload.dismiss();
					upDownload = null;
				} else if (upTip != null && upTip.isShowing()) {
					handler.removeMessages(1100);
					upTip.dismiss();
				}
				break;
			case 20:
				// Up-to-date notice; the toast appears only while downloadDialog is null.
				if (downloadDialog == null) {
					MixUtils.showToast(MyApp.getString("Version is already up to date"), 1000);
				}
				break;
			case 21:
				// Package ready to install, with msg.obj as "stat?msg". The download and
				// verification dialogs close. Forced upgrade then sends CONTINUE with the parsed
				// stat, while the optional path asks the user through upGradeChoose. mIsHideDialog
				// is set so the pending verification timeout (37) stays silent.
				closeAlert();
				if (upDownload != null && upDownload.isShowing()) {
					upDownload.dismiss();
					upDownload = null;
				}
				if (checkPackage != null && checkPackage.isShowing()) {
					checkPackage.dismiss();
				}
				timeStop();
				if (UtilsList.mapBoo.get("aggressive") != null && UtilsList.mapBoo.get("aggressive")) {
					sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(msg.obj.toString().substring(0, msg.obj.toString().lastIndexOf("?"))));
				} else {
					upGradeChoose(msg.obj.toString());
				}
				mIsHideDialog = true;
				break;
			case 22:
				// Failure, drop or timeout text: the download and verification dialogs close, the
				// text is toasted while downloadDialog is null, and the verification timeout is
				// silenced.
				if (upDownload != null && upDownload.isShowing()) {
					upDownload.dismiss();
					upDownload = null;
				}
				if (checkPackage != null && checkPackage.isShowing()) {
					checkPackage.dismiss();
				}
				if (downloadDialog == null) {
					MixUtils.showToast(msg.obj.toString(), 2000);
				}
				mIsHideDialog = true;
				break;
			case 25:
				// Presentation results. Message 25 carries "true" or "false" for the preview
				// state. Messages 26 to 29 carry "fail" or another result for local and remote
				// start and stop, and each gets its own toast.
				if (Boolean.parseBoolean(msg.obj.toString())) {
					MixUtils.showToast(MyApp.getString("Preview open"), 1000);
				} else {
					MixUtils.showToast(MyApp.getString("Preview close"), 1000);
				}
				break;
			case 26:
				if (msg.obj.toString().equals("fail")) {
					MixUtils.showToast(MyApp.getString("Start presentation Fail"), 1500);
				} else {
					MixUtils.showToast(MyApp.getString("Start presentation Success"), 1500);
				}
				break;
			case 27:
				if (msg.obj.toString().equals("fail")) {
					MixUtils.showToast(MyApp.getString("Remote Start presentation Fail"), 1500);
				} else {
					MixUtils.showToast(MyApp.getString("Remote Start presentation Success"), 1500);
				}
				break;
			case 28:
				if (msg.obj.toString().equals("fail")) {
					MixUtils.showToast(MyApp.getString("Stop presentation Fail"), 1500);
				} else {
					MixUtils.showToast(MyApp.getString("Stop presentation Success"), 1500);
				}
				break;
			case 29:
				if (msg.obj.toString().equals("fail")) {
					MixUtils.showToast(MyApp.getString("Remote Stop presentation Fail"), 1500);
				} else {
					MixUtils.showToast(MyApp.getString("Remote Stop presentation Success"), 1500);
				}
				break;
			case 30:
				// Manual version check. If the automatic first check is still pending, it is ended
				// here: the OTA service gets CANCEL and the countdown stops, so the two checks do
				// not overlap. START is then broadcast.
				if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
					PreferenceUtil.commitBoolean("isFirstCheck", false);
					sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
					handler.removeMessages(1100);
				}
				sendVerQuery();
				break;
			case 31:
				// History changed (cleared, entry removed or added): the search reruns with the
				// current address text so the list matches.
				getRequestInfo(mCallAd_ed.getText().toString());
				break;
			case 32:
				// Shows one progress dialog for reboot or power-off; while buildeDialog is
				// non-null a further event adds no second dialog.
				if (msg.obj.toString().equals("Reboot")) {
					if (buildeDialog == null) {
						AlertReboot(MyApp.getString("Rebooting") + "....");
					}
				} else if (msg.obj.toString().equals("PowerOff")) {
					if (buildeDialog == null) {
						AlertReboot(MyApp.getString("Power Off") + "....");
					}
				}
				Log.d("OldMenuActivity", msg.obj.toString());
				break;
			case 33:
				// Auto power-off warning: other dialogs close and AlertTimeRun opens the countdown
				// dialog; mIsHideDialog silences any pending verification timeout.
				closeAlert();
				if (upDownload != null && upDownload.isShowing()) {
					upDownload.dismiss();
					upDownload = null;
				}
				if (checkPackage != null && checkPackage.isShowing()) {
					checkPackage.dismiss();
				}
				AlertTimeRun();
				mIsHideDialog = true;
				break;
			case 34:
				// Cancelled auto power-off: autoPoweroffStop ends the countdown and closes its
				// dialog.
				autoPoweroffStop();
				break;
			case 35:
				// Encryption state from the CryptoSecurity event, kept in "isLock" as true or
				// false.
				if (Boolean.parseBoolean(msg.obj.toString())) {
					UtilsList.mapBoo.put("isLock", true);
				} else {
					UtilsList.mapBoo.put("isLock", false);
				}
				break;
			case 36:
				closeAlert();
				break;
			case 37:
				// Posted 35 seconds after verification begins. If no OTA outcome has set
				// mIsHideDialog by then, the verification dialog closes and a download error is
				// shown.
				if (!mIsHideDialog) {
					if (checkPackage != null && checkPackage.isShowing()) {
						checkPackage.dismiss();
					}
					MixUtils.showToast(MyApp.getString("Downloading error"), 2000);
				} else {
					Log.e("OldMenuActivity", "doMsg isHideDialog: true");
				}
				break;
			// countdown before switching to the call screen
			case 50:
				// Decrement first, then post again only while time remains. At 0 the chain ends
				// and CallConnectActivity opens on top of this screen without finishing it.
				Time--;
				if (Time > 0) {
					handler.sendEmptyMessageDelayed(50, 1000);
				} else {
					mIntent = new Intent(this, CallConnectActivity.class);
					startActivity(mIntent);
				}
				break;
			// clock refresh
			case 110:
				// Redraws the clock in the locale's time format and posts the next tick a second
				// later; removing message 110 (standby, onPause) is what stops it.
				tTime.setText(DateFormat.getTimeFormat(this).format(Calendar.getInstance().getTime()));
				handler.sendEmptyMessageDelayed(110, 1000);
				break;
			case 112:
				// Logo Bitmap from the initBitmap thread, applied here so the view is touched on
				// the handler's thread.
				title_img.setImageBitmap((Bitmap) msg.obj);
				break;
			// upgrade countdown, one tick per second
			case 1100:
				// While time stays above zero, each tick refreshes the power-off text, shows
				// upDownload again if it was hidden, and posts the next tick. At zero the chain
				// stops and a visible upDownload closes; a visible new-version prompt is answered
				// with CANCEL and closed. Starting from 300, the last tick lands about five
				// minutes later.
				time--;
				if (time > 0) {
					if (tv_auto != null) {
						if (upDownload != null && !upDownload.isShowing()) {
							upDownload.show();
						}
						tv_auto.setText(MyApp.getString("This terminal will power off in") + " " + time + " " + MyApp.getString("seconds"));
					}
					handler.sendEmptyMessageDelayed(1100, 1000);
				} else {
					if (upDownload != null && upDownload.isShowing()) {
						upDownload.dismiss();
						upDownload = null;
					}
					if (upTip != null && upTip.isShowing()) {
						sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
						upTip.dismiss();
						upTip = null;
					}
				}
				break;
			default:
				break;
		}
	}


	@SuppressLint("ResourceAsColor")
	private void AlertReboot(String str) {
		// Shows a progress dialog with the given text, kept in buildeDialog so closeAlert can
		// dismiss it and message 32 adds no second one.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View convertView = inflater.inflate(R.layout.reboot_alert_layout, null);
		TextView tvReboot = convertView.findViewById(R.id.reboot_tv);
		ProgressBar pbReboot = convertView.findViewById(R.id.reboot_pb);
		pbReboot.setBackgroundColor(R.color.yellow);
		tvReboot.setText(str);
		builder.setView(convertView);
		buildeDialog = builder.create();
		buildeDialog.show();
	}

	private void sendVerQuery() {
		// Asks the OTA service for a version check with a START broadcast. Results come back as
		// NOTIFY_* broadcasts to OTAReceiver, which is registered only between onResume and
		// onPause.
		Intent intent = new Intent();
		intent.setAction("com.garvozo.ota.otaservice.START");
		sendBroadcast(intent);
	}

	private void sendIntent(String action, int stat) {
		// Broadcasts an OTA control action with the given stat as its "stat" extra. The parameter
		// shadows the stat field, so callers pass either that field or a value parsed from an
		// event. The Intent is also left in mIntent.
		mIntent = new Intent();
		mIntent.setAction(action);
		mIntent.putExtra("stat", stat);
		sendBroadcast(mIntent);
	}

	private void upGradeChoose(String str) {
		// msg.obj layout "stat?text": the stat before the last "?" goes back with the Yes
		// (CONTINUE) or No (CANCEL) broadcast, so "5?ready" answers with 5. Integer.parseInt runs
		// at click time, so a non-numeric prefix throws then. Both buttons clear the field and
		// restart the hide-GUI countdown.
		final String stat = str.substring(0, str.lastIndexOf("?"));
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
		LayoutInflater aInflater = LayoutInflater.from(this);
		View aV = aInflater.inflate(R.layout.default_set_dialog, null);
		TextView aTip = aV.findViewById(R.id.show_tip);
		aTip.setText(MyApp.getString("Upgrade packs download complete, whether or not to upgrade"));
		Button aBtnok = aV.findViewById(R.id.default_yes);
		aBtnok.setText(MyApp.getString("Yes"));
		Button aBtnno = aV.findViewById(R.id.default_no);
		aBtnno.setText(MyApp.getString("No"));
		aBtnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				upGradeChoose.dismiss();
				upGradeChoose = null;
				sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
				timeRun();
			}
		});
		aBtnno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upGradeChoose.dismiss();
				upGradeChoose = null;
				sendIntent("com.garvozo.ota.otaservice.CANCEL", Integer.parseInt(stat));
				timeRun();
			}
		});
		// Back is blocked on the builder and again on the built dialog, so Yes and No are the ways
		// out.
		aBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		aBuilder.setView(aV);
		upGradeChoose = aBuilder.create();
		upGradeChoose.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		upGradeChoose.show();
	}

	/**
	 * 升级下载
	 */
	private void upGradeDownload(String str) {
		// Builds the OTA download dialog from "stat?progress"; the "1?0" that upgradeTip passes
		// starts it at 0%. Its Pause/Continue, Cancel and Hide buttons act on the running download
		// using the stat field. Later progress notices update mPro_tv and mPro_sb instead of
		// rebuilding, as long as upDownload stays non-null.
		String strPro = str.substring(str.lastIndexOf("?") + 1);
		final AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
		LayoutInflater aInflater = LayoutInflater.from(this);
		View aV = aInflater.inflate(R.layout.upgrade_download_layout, null);
		TextView loading_tv = (TextView) aV.findViewById(R.id.loading);
		loading_tv.setText(MyApp.getString("Downloading upgrade packs") + "...");
		mPro_tv = (TextView) aV.findViewById(R.id.download_progress_tv);
		mPro_sb = (SeekBar) aV.findViewById(R.id.download_progress_sb);
		mPro_tv.setText(strPro + "%");
		mPro_sb.setProgress(Integer.parseInt(strPro));
		pause = (Button) aV.findViewById(R.id.pause);
		Button cancel = (Button) aV.findViewById(R.id.cancel);
		pause.setText(MyApp.getString("Pause"));
		cancel.setText(MyApp.getString("Cancel"));
		pause.requestFocus();
		pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button text carries the state: comparing it with the localized "Pause" and
				// "Continue" strings picks PAUSE or CONTINUE and flips the label. "isUpgrade" is
				// set in both cases.
				if (pause.getText().equals(MyApp.getString("Pause"))) {
					sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
					pause.setText(MyApp.getString("Continue"));
				} else if (pause.getText().equals(MyApp.getString("Continue"))) {
					sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
					pause.setText(MyApp.getString("Pause"));
				}
				UtilsList.mapBoo.put("isUpgrade", true);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel drops the dialog and clears "isUpgrade", so a later call ending does not
				// resume this download; the hide-GUI countdown then restarts.
				upDownload.dismiss();
				upDownload = null;
				sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
				Log.d("OldMenuActivity", "cancelBtn stat..." + stat);
				UtilsList.mapBoo.put("isUpgrade", false);
				timeRun();
			}
		});
		Button hide = (Button) aV.findViewById(R.id.hide_btn);
		hide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hide keeps the dialog and its reference, so progress keeps flowing into the
				// hidden views and the next 1100 tick can show it again.
				upDownload.hide();
			}
		});
		aBuilder.setView(aV);
		aBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		upDownload = aBuilder.create();
		upDownload.show();
	}

    private void upgradeTip(final String info) {
        // Parses "stat?info", where info holds two colon-tagged versions joined by a comma.
        // Tracing "6?cur:1.2,new:1.3" gives stat "6", topic "cur:1.2,new:1.3", msg "cur:1.2",
        // newver "1.3" and curver "1.2". Each cut is at the last "?", "," or ":", so earlier
        // separators stay in the front part.
        final String stat = info.substring(0, info.lastIndexOf("?"));
        String topic = info.substring(info.lastIndexOf("?") + 1);
        String msg = topic.substring(0, topic.lastIndexOf(","));
        String newver = topic.substring(topic.lastIndexOf(":") + 1);
        String curver = msg.substring(msg.lastIndexOf(":") + 1);
        String shoMsg = MyApp.getString("Current version") + ":" + curver + "," + MyApp.getString("New version") + ":" + newver;

        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.upgrade_tip_layout, null);
        TextView tv = (TextView) layout.findViewById(R.id.show_new_version);
        final MarqueeTextView tvTip = (MarqueeTextView) layout.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("New version detected, do you want to download it") + "?");
        tvTip.setText(shoMsg);
        tvTip.setSpeed(2);
        tvTip.setDelayed(10);
        tvTip.startScroll();
        Button yes = (Button) layout.findViewById(R.id.default_yes);
        Button no = (Button) layout.findViewById(R.id.default_no);
        yes.setText(MyApp.getString("Yes"));
        no.setText(MyApp.getString("No"));
        // A prompt already on screen is closed before the new one replaces the field, so one
        // prompt shows at a time.
        if (upTip != null && upTip.isShowing()) {
            tvTip.stopScroll();
            upTip.dismiss();
            upTip = null;
            Log.e("OldMenuActivity", "upgradeTip: upTip != null");
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes stops the auto-cancel countdown, accepts the download, marks "isUpgrade" and
                // opens a 0% progress dialog unless one exists already.
                handler.removeMessages(1100);
                tvTip.stopScroll();
                upTip.dismiss();
                upTip = null;
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
                UtilsList.mapBoo.put("isUpgrade", true);
                if (upDownload == null) {
                    upGradeDownload("1?0");
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stops the countdown, sends CANCEL with the parsed stat, clears "isUpgrade"
                // and restarts the hide-GUI countdown.
                handler.removeMessages(1100);
                tvTip.stopScroll();
                upTip.dismiss();
                upTip = null;
                sendIntent("com.garvozo.ota.otaservice.CANCEL", Integer.parseInt(stat));
                UtilsList.mapBoo.put("isUpgrade", false);
                timeRun();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setView(layout);
        upTip = builder.create();
        upTip.show();
    }

    private void statusSipChange(String acc, String status) {
        // SIP title format "account(status)", with status already localized by the caller.
        title_sip_tv.setText(acc + "(" + status + ")");
    }

    private void initSip(String topic) {
        // Takes "username:status" from the SIP status event and splits it at the last colon, so
        // "sip:1001:Registered" gives account "sip:1001" and status "Registered". A status not
        // listed below leaves title, icon and row unchanged; "Unregistered" hides the row and
        // drops the account name.
        String acc = topic.substring(0, topic.lastIndexOf(":"));
        String status = topic.substring(topic.lastIndexOf(":") + 1);
        switch (status) {
            case "Unregistered":
                title_sip_tv.setText(MyApp.getString("Unregistered"));
                menu_sip_iv.setBackgroundResource(R.mipmap.iocn_off);
                findViewById(R.id.title_sip_ll).setVisibility(View.GONE);
                break;
            case "Registered":
                statusSipChange(acc, MyApp.getString("Registered"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_successed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "RegistrationFailed":
                statusSipChange(acc, MyApp.getString("RegistrationFailed"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "Processing":
                statusSipChange(acc, MyApp.getString("Processing"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_waiting);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "UnregistrationFailed":
                statusSipChange(acc, MyApp.getString("UnregistrationFailed"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
        }
    }

    private void statusGkChange(String alias, String server, String status) {
        // With an empty alias the H.323 title is "first(status)", otherwise "first/alias(status)".
        if (alias.equals(""))
            title_h323_tv.setText(server + "(" + status + ")");
        else
            title_h323_tv.setText(server + "/" + alias + "(" + status + ")");
    }


    private void initGk(String info) {
        // Takes "username/alias:status" from the GK status event. The status is cut at the last
        // colon and the rest is split at its last slash, so "u1/a1:Registered" gives "u1", alias
        // "a1" and status "Registered". Statuses containing "/", such as "Bad username/password",
        // still work because the colon cut comes first.
        String topic = info.substring(0, info.lastIndexOf(":"));
        String alias = topic.substring(topic.lastIndexOf("/") + 1);
        String gkserver = topic.substring(0, topic.lastIndexOf("/"));
        String status = info.substring(info.lastIndexOf(":") + 1);
        switch (status) {
            case "Registered":
                statusGkChange(alias, gkserver, MyApp.getString("Registered"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_successed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                title_h323_tv.setText(MyApp.getString("Unregistered"));
                menu_h323_iv.setBackgroundResource(R.mipmap.iocn_off);
                findViewById(R.id.title_h323_ll).setVisibility(View.GONE);
                break;
            case "Processing":
                statusGkChange(alias, gkserver, MyApp.getString("Processing"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_waiting);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Transport error":
                statusGkChange(alias, gkserver, MyApp.getString("Transport error"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Unregistered by GK":
                statusGkChange(alias, gkserver, MyApp.getString("Unregistered by GK"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Duplicate alias":
                statusGkChange(alias, gkserver, MyApp.getString("Duplicate alias"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Bad username/password":
                statusGkChange(alias, gkserver, MyApp.getString("Bad username/password"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Registered locally":
                statusGkChange(alias, gkserver, MyApp.getString("Registered locally"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "GK invalid or cannot be resolved":
                statusGkChange(alias, gkserver, MyApp.getString("GK invalid or cannot be resolved"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
        }
    }

    private void ConflictDialogTip(final String content) {
        // Shows the IP conflict notice and sets the "isConflict" preference before showing it;
        // either button clears that preference. GetIpReceiver returns early while the preference
        // is true, so repeated conflict events show one dialog until it is acknowledged.
        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) layout.findViewById(R.id.show_tip);
        Button default_yes = (Button) layout.findViewById(R.id.default_yes);
        default_yes.setText(MyApp.getString("Ok"));
        Button default_no = (Button) layout.findViewById(R.id.default_no);
        default_no.setText(MyApp.getString("Cancel"));
        tv.setText(content);
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conflictDialog.dismiss();
                PreferenceUtil.commitBoolean("isConflict", false);
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conflictDialog.dismiss();
                PreferenceUtil.commitBoolean("isConflict", false);
            }
        });

        builder.setView(layout);
        conflictDialog = builder.create();
        conflictDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        PreferenceUtil.commitBoolean("isConflict", true);
        conflictDialog.show();
    }

    private void initOTA(JSONObject object) {

        // Stores the broadcast's stat first, so later PAUSE, CONTINUE and CANCEL broadcasts carry
        // it. The action is then tested against each NOTIFY_* name in separate ifs, and matches
        // become handler messages. NOTIFY_TIMED_OUT is tested twice, giving message 17 and then
        // 22. Unless a branch returns early, the whole object is then posted to the web service
        // through sendUpgradeMsg.
        try {
            stat = object.getInt("stat");
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER")) {
                android.util.Log.e("OldMenuActivity", "initOTA: " + "com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER");
                // A new version found while the "established_call" preference is true is not
                // prompted.
                if (!PreferenceUtil.getBoolean("established_call", false)) {
                    sendMsg(16, stat + "?" + object.getString("msg"));
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT")) {
                sendMsg(17, object.getString("msg"));
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING")) {
                sendMsg(11, stat + "?0");
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS")) {
                sendMsg(18, stat + "?" + object.getInt("val"));
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE")) {
                if (upDownload != null) {
                    if (pause != null) {
                        pause.setText(MyApp.getString("Continue"));
                    }
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_CANCELED")) {
                sendMsg(19, "");
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_VERIFYING")) {
                if (upDownload != null) {
                    if (upDownload.isShowing()) {
                        upDownload.dismiss();
                        upDownload = null;
                    }
                }
                CheckDialogTip(MyApp.getString("Verifying upgrade packs"));
                // Verification opens its own notice and arms a 35-second timeout (message 37). If
                // message 21, 22 or 33 arrives first, it sets mIsHideDialog and the timeout does
                // nothing.
                handler.sendEmptyMessageDelayed(37, 1000 * 35);
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IS_NEWEST")) {
                // While the first automatic check is pending, the up-to-date, failure and drop
                // notices only end that check. They return without sending a message or forwarding
                // the object to the web service.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    return;
                } else {
                    sendMsg(20, "");
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_REBOOT")) {
                sendMsg(21, stat + "?" + object.getString("msg"));
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_FAILED")) {
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    Log.d("OldMenuActivity", "isFirstCheck....");
                    closeAlert();
                    return;
                } else {
                    if (object.getString("msg").contains("Downloading error")) {
                        String msg = object.getString("msg");
                        String value = msg.substring(msg.indexOf(":") + 1);
                    } else {
                        sendMsg(22, object.getString("msg"));
                    }
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DROP")) {
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    return;
                } else {
                    sendMsg(22, object.getString("msg"));
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT")) {
                sendMsg(22, object.getString("msg"));
            }
            sendUpgradeMsg(XtHttpUtil.SEND_OTA_MSG, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void CheckDialogTip(String content) {
        // Scrolling notice stored in checkPackage; messages 21, 22, 33 and 37 close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.save_marquee_dialog_layout, null);
        MarqueeTextView tv = (MarqueeTextView) layout.findViewById(R.id.save_tv);
        tv.setSpeed(2);
        tv.setDelayed(10);
        tv.setText(content);
        tv.startScroll();
        builder.setView(layout);
        checkPackage = builder.create();
        checkPackage.show();
    }

    private void sendUpgradeMsg(String url, JSONObject object) {
        // POSTs the given JSON to url. The reply is only logged and errors are ignored, so the
        // caller gets no result either way.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("OldMenuActivity", "Ota: " + response.toString());
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        MyApp.get().getRequest().add(request);
    }

    private void sendMsg(int action, String msg) {
        // Wraps a code and a String into a Message and queues it on the handler, so receivers and
        // callbacks hand their work to doMsg instead of running it inline.
        Message message = new Message();
        message.what = action;
        message.obj = msg;
        handler.sendMessage(message);
    }

    private void getHideMsg(float text_size, String show, int bgcolor, int text_color, String specialbg, String input, String font_path, int border) {

        // Renders caption text to a bitmap without putting the view on screen. The bitmap is saved
        // as a BMP at a fixed path chosen by input ("name" or "banner"), and that path, the text
        // and the kind go to the matching web endpoint. Any other input renders but saves nothing,
        // and empty text only stops the previous marquee. The view height is 1.5 times the text
        // size, so 70 px text gives a 105 px view.
        Log.d("OldMenuActivity", "getHideMsg: " + show + "   textColor：" + text_color + "outline：   " + border);
        if (marqueeText != null) marqueeText.stopScroll();
        if (show.equals("")) return;
        marqueeText = new MarqueeTTF(OldMenuActivity.this, font_path, border);
        marqueeText.setText(show);
        marqueeText.setTextColor(text_color);
        marqueeText.setTextSize(text_size);
        marqueeText.setBackgroundColor(bgcolor);
        // Outline and shadow are applied only when border is a real colour rather than
        // Constant.NO_STROKE_COLOR.
        if (border != Constant.NO_STROKE_COLOR) {
            marqueeText.setStyle(border, text_color, text_color, 3f, 10);
            marqueeText.setShadowLayer(2f, 0f, 2f, MixUtils.getIntColor("255:255:255"));
        }
        marqueeText.setSingleLine(true);
        RelativeLayout.LayoutParams mParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (text_size * 1.5));
        mParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParams1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.px60));
        marqueeText.setLayoutParams(mParams1);
        marqueeText.setVisibility(View.GONE);
        marqueeText.setDrawingCacheEnabled(true);

        // View未添加到界面上，不会自动measure和layout，需要手动调用这两个方法
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        marqueeText.measure(widthSpec, heightSpec);
        marqueeText.layout(0, 0, marqueeText.getMeasuredWidth(), marqueeText.getMeasuredHeight());

        // If no drawing cache could be built, the method ends here and nothing is saved or sent.
        if (marqueeText.getDrawingCache() == null) return;
        // A copy is taken because destroyDrawingCache releases the cached bitmap on the next line.
        Bitmap mBitmap = Bitmap.createBitmap(marqueeText.getDrawingCache());
        marqueeText.destroyDrawingCache();


        if (input.equals("name")) {
            //保存bmp图片到本地
            BitmapUtil.saveBitmap(mBitmap, "/c9root/tmp/name.bmp");
            //接口传本地路径至服务器
            SingleRequest.saveBmpPath("/c9root/tmp/name.bmp", show, input, XtHttpUtil.SAVE_NAME_PATH);

        }
        if (input.equals("banner")) {
            BitmapUtil.saveBitmap(mBitmap, "/c9root/tmp/bar.bmp");
            SingleRequest.saveBmpPath("/c9root/tmp/bar.bmp", show, input, XtHttpUtil.SAVE_BANNER_PATH);
        }
    }

    private void Tr069upGradeChoose() {
        // Asks whether to install a finished TR069 download. Yes posts "upgrade" and No posts
        // "cancel" to SET_TR069_UPGRADE through sendUpgradeMsg. An older copy of this dialog still
        // on screen is dismissed before the field is replaced.
        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) layout.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("Upgrade packs download complete, whether or not to upgrade"));
        Button default_yes = (Button) layout.findViewById(R.id.default_yes);
        default_yes.setText(MyApp.getString("Yes"));
        Button default_no = (Button) layout.findViewById(R.id.default_no);
        default_no.setText(MyApp.getString("No"));
        if (mTr069UpGradeChoose != null) {
            if (mTr069UpGradeChoose.isShowing()) {
                mTr069UpGradeChoose.dismiss();
            }
        }
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUpgradeMsg(XtHttpUtil.SET_TR069_UPGRADE, XTHttpJSON.send_upgrade("upgrade"));
                mTr069UpGradeChoose.dismiss();
                mTr069UpGradeChoose = null;
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClass().getName().equals("cn.com.garvozo.gui.activity.CallConnectActivity")) {
                    MixUtils.cameraControl("direct");
                }
                sendUpgradeMsg(XtHttpUtil.SET_TR069_UPGRADE, XTHttpJSON.send_upgrade("cancel"));
                mTr069UpGradeChoose.dismiss();
                mTr069UpGradeChoose = null;
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setView(layout);
        mTr069UpGradeChoose = builder.create();
        mTr069UpGradeChoose.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        mTr069UpGradeChoose.show();
    }

    private void Tr069upGradeDownload(int progress) {
        // Builds the TR069 progress dialog at the given percent and points mPro_tv and mPro_sb at
        // its views, so later TR069 progress events update it. It has no buttons and back is
        // blocked; DownloadDismiss and Dismiss close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.tr069_upgrade_download_layout, null);
        TextView loading = (TextView) layout.findViewById(R.id.loading);
        loading.setText(MyApp.getString("Downloading upgrade packs") + "...");
        mPro_tv = (TextView) layout.findViewById(R.id.download_progress_tv);
        mPro_sb = (SeekBar) layout.findViewById(R.id.download_progress_sb);
        mPro_tv.setText(progress + "%");
        mPro_sb.setProgress(progress);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setView(layout);
        mTr069UpDownload = builder.create();
        mTr069UpDownload.show();
    }

    /**
     * Parses an incoming JSON event message and dispatches it by its event ("e") and service.
     */
    @SuppressLint("SetTextI18n")
    private void initParse(String result) {
        // Tests each event against every branch with independent ifs, so one event can trigger
        // several. For example, an "e" of "Reboot" with service "Power" posts message 32 and, when
        // a "reason" is present, also opens the reboot question. A missing key throws a
        // JSONException, which is logged and skips every branch after the failing one.
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("e").equals("create") && object.getString("service").equals("caption")) {
                JSONObject v = object.getJSONObject("v");
                float textSize = getResources().getDimension(R.dimen.px50);
                // Caption sizes: 30 uses px50, 50 uses px70, 70 uses px90, and any other value
                // keeps px50.
                if (v.getInt("textsize") == 30)
                    textSize = getResources().getDimension(R.dimen.px50);
                else if (v.getInt("textsize") == 50)
                    textSize = getResources().getDimension(R.dimen.px70);
                else if (v.getInt("textsize") == 70)
                    textSize = getResources().getDimension(R.dimen.px90);
                getHideMsg(textSize, v.getString("text"), MixUtils.getIntColor(v.getString("bgcolor")),
                        MixUtils.getIntColor(v.getString("textcolor")), v.getString("alpha"), v.getString("type"),
                        v.getString("font-lib"), MixUtils.getIntColor(v.getString("outline-color")));
            }
            if (object.getString("e").equals("msg") && object.getString("service").equals("AudioIn")) {
                MixUtils.showToast(MyApp.getString(object.getString("v")), 2000);
            }
            if (object.getString("e").equals("DownLoad") && object.getString("service").equals("TR069")) {//下载升级
                JSONObject v = object.getJSONObject("v");
                Log.e("OldMenuActivity", "DownLoad TR069 :" + v);
                // Progress is shown only while status is "downloading". The first such event
                // builds the dialog and later ones update its text and bar.
                if (v.has("progress") && v.getString("status").equals("downloading")) {
                    int text = v.getInt("progress");
                    if (mTr069UpDownload == null)
                        Tr069upGradeDownload(text);
                    else {
                        mPro_tv.setText(text + "%");
                        mPro_sb.setProgress(text);
                    }
                }
                if (v.getString("status").equals("success")) {
                    // A forced TR069 upgrade requests SET_RECOVERY as soon as the progress dialog
                    // closes; otherwise the user is asked through Tr069upGradeChoose.
                    if (v.getString("force").equals("true")) {//是否强制升级
                        DownloadDismiss();
                        CommonRequest(XtHttpUtil.SET_RECOVERY);//重启
                        Log.d("OldMenuActivity", "force true");
                    } else {
                        //选择升级
                        DownloadDismiss();
                        Tr069upGradeChoose();
                        Log.d("OldMenuActivity", "force false");
                    }
                }
                if (v.getString("status").equals("failed")) {
                    DownloadDismiss();
                    MixUtils.showToast(MyApp.getString("Downloading error"), 2000);
                }
            }
            if (object.getString("e").equals("Upgrade") && object.getString("service").equals("TR069")) {//立即升级
                JSONObject v = object.getJSONObject("v");
                Log.e("OldMenuActivity", "Upgrade TR069 :" + v);
                // An "upgrade" action closes both TR069 dialogs and requests SET_RECOVERY;
                // "cancel" only closes them.
                if (v.getString("action").equals("upgrade")) {
                    Dismiss();
                    CommonRequest(XtHttpUtil.SET_RECOVERY);//重启
                    Log.d("OldMenuActivity", " action upgrade");
                }
                if (v.getString("action").equals("cancel")) {//只下载完毕
                    Dismiss();
                    Log.d("OldMenuActivity", " action cancel");
                }
            }
            if (object.getString("e").equals("tips") && object.getString("service").equals("RTMP")) {//直播弹框
                JSONObject jsonObject = object.getJSONObject("v");
                Log.e("OldMenuActivity", "LIVE " + jsonObject);
                // A "live" key shows the timeout prompt. Otherwise "pull-flow" start or stop
                // closes that prompt and shows the message. A start also switches to
                // CallConnectActivity and finishes this screen, unless the "CLOUD_CONFERENCE"
                // preference is set.
                if (jsonObject.has("live"))//超时弹框
                    CloudConference.AlertDialogTip(this, jsonObject.getString("live"));
                else {
                    if (jsonObject.getString("pull-flow").equals("start")) {
                        CloudConference.DismissAlert();//关闭超时弹框
                        MixUtils.showDia(MyApp.getString(jsonObject.getString("msg")));
                        if (PreferenceUtil.getBoolean("CLOUD_CONFERENCE", false))//云会议不处理直播二维码
                            Log.e("OldMenuActivity", "Live Not processed");
                        else {
                            startActivity(new Intent(OldMenuActivity.this, CallConnectActivity.class));
                            finish();
                        }
                    } else if (jsonObject.getString("pull-flow").equals("stop")) {
                        CloudConference.DismissAlert();//关闭超时弹框
                        MixUtils.showDia(MyApp.getString(jsonObject.getString("msg")));
                    }
                }
            }
            if (object.getString("e").equals("SipRegister") && object.getString("service").equals("TR069")) {
                JSONObject jsonObject = object.getJSONObject("v");
                // Registration from TR069 is skipped when "AUTO_REGISTER_DM" is set. In both cases
                // only a copy of the payload without "password" is logged.
                if (PreferenceUtil.getBoolean("AUTO_REGISTER_DM", false)) {//已自动注册DM时不注册
                    Log.e("OldMenuActivity", "Live Not processed");
                } else {
                    new CloudConference().RegisteredRequest(jsonObject.getString("auth_realm"), jsonObject.getString("host"),
                            jsonObject.getString("transport"), jsonObject.getString("auth_user"), jsonObject.getString("outbound_proxy"),
                            jsonObject.getString("user"), jsonObject.getString("password"));
                }
                JSONObject logged = new JSONObject(jsonObject.toString());
                logged.remove("password");
                Log.e("OldMenuActivity", "SipRegister：" + logged.toString());
            }
            if (object.getString("e").equals("setup_call_calling") && object.getString("service").equals("CallCore")) {//正在呼叫
                JSONObject v = object.getJSONObject("v");
                // Outgoing call notice for message 1, which toasts it.
                sendMsg(1, MyApp.getString("Calling to ") + "(" + v.getString("remote_uri") + ")");
            }
            if (object.getString("e").equals("setup_call_called") && object.getString("service").equals("CallCore")) {//接收呼叫
                JSONObject v = object.getJSONObject("v");
                // Builds "id:text" for message 9, which ChooseDialogTip's caller splits at the
                // first colon.
                String str = v.getString("id") + ":" + MyApp.getString("Incoming call from ") + v.getString("remote_party_name") + "(" + v.getString("remote_uri") + ")";
                Log.d("OldMenuActivity", "callout_status..." + str);
                sendMsg(9, str);
            }
            if (object.getString("e").equals("established_call") && object.getString("service").equals("CallCore")) {//呼叫成功
                // The "established_call" preference is set before the message, so initOTA holds
                // back new-version prompts from this point.
                PreferenceUtil.commitBoolean("established_call", true);
                sendMsg(2, MyApp.getString("Call established"));
            }
            if (object.getString("e").equals("missed_call") && object.getString("service").equals("CallCore")) {//错过电话
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                // Missed-call text priority: "reason" first, then "end_reason" (with "Uknown"
                // replaced by the generic text), and otherwise the generic "Call disconnected".
                if (v.has("reason")) {//拒绝
                    sendMsg(10, MyApp.getString(v.getString("reason")));
                } else if (v.has("end_reason")) {
                    if (v.getString("end_reason").equals("Uknown"))
                        sendMsg(10, MyApp.getString("Call disconnected"));
                    else
                        sendMsg(10, MyApp.getString(v.getString("end_reason")));
                } else
                    sendMsg(10, MyApp.getString("Call disconnected"));
            }
            if (object.getString("e").equals("warning") && object.getString("service").equals("System")) {//系统警告
                JSONObject v = object.getJSONObject("v");
                MixUtils.getInstance().warningDialog(MyApp.getString(v.getString("warning")) + "!", this);
            }
            if (object.getString("e").equals("cleared_call") && object.getString("service").equals("CallCore")) {//呼叫主机挂断
                // The 2-second reset runs on a new Handler, not the screen's handler, so onPause
                // does not cancel it.
                if (isTip)
                    return;
                isTip = true;
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                sendMsg(3, MyApp.getString(v.getString("reason")));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isTip = false;
                    }
                }, 2000);
            }
            if (object.getString("e").equals("Standby")) {//主机进入休眠模式不显示电话显示桌面
                // Focus moves to the call button before message 12 opens the standby screen.
                findViewById(R.id.menu_call_btn).requestFocus();
                sendMsg(12, "");
            }
            if (object.getString("e").equals("Resume")) {//休眠后唤醒
                sendMsg(13, "");
            }
            // Encryption state goes to message 35 as the text of a boolean.
            if (object.getString("e").equals("Status") && object.getString("service").equals("CryptoSecurity")) {//加密状态
                JSONObject jsonObject2 = object.getJSONObject("v");
                sendMsg(35, "" + jsonObject2.getBoolean("encrypted"));
            }
            if (object.getString("e").equals("Command") && object.getString("service").equals("OTA")) {//自动升级
                JSONObject v = object.getJSONObject("v");
                // Remote answers to OTA prompts. Each of the four Command/OTA blocks checks a
                // different action in "v", and "booleans" picks CONTINUE or CANCEL. The first
                // three use the stat field last stored by initOTA.
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER")) {
                    if (upTip != null && upTip.isShowing())
                        upTip.dismiss();
                    // Accepting a new version also marks "isUpgrade" and opens a 0% progress
                    // dialog if none exists.
                    if (v.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                        UtilsList.mapBoo.put("isUpgrade", true);
                        Log.d("OldMenuActivity", "NOTIFY_HAS_NEW_VER " + stat);
                        if (upDownload == null)
                            upGradeDownload("1?0");
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                        UtilsList.mapBoo.put("isUpgrade", false);
                    }
                }
            }
            if (object.getString("e").equals("Command") && object.getString("service").equals("OTA")) {//强制重启
                JSONObject v = object.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_REBOOT")) {
                    if (upGradeChoose != null && upGradeChoose.isShowing()) {
                        upGradeChoose.dismiss();
                        upGradeChoose = null;
                    }
                    if (v.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    }
                }
            }
            if (object.getString("e").equals("Command") && object.getString("service").equals("OTA")) {
                JSONObject v = object.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING")) {
                    if (v.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    }
                }
            }
            if (object.getString("e").equals("Command") && object.getString("service").equals("OTA")) {//是否下载
                JSONObject v = object.getJSONObject("v");
                // For a paused download, "booleans" false with msg "Pause" cancels and closes the
                // dialog, and "pause" false with msg "Pause" resumes. Both use the stat carried in
                // the command.
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE")) {
                    if (v.has("booleans")) {
                        if (!v.getBoolean("booleans") && v.getString("msg").equals("Pause")) {
                            sendIntent("com.garvozo.ota.otaservice.CANCEL", v.getInt("stat"));
                            if (upDownload != null && upDownload.isShowing()) {
                                upDownload.dismiss();
                                upDownload = null;
                            }
                        }
                    }
                    if (v.has("pause")) {
                        if (!v.getBoolean("pause") && v.getString("msg").equals("Pause")) {
                            sendIntent("com.garvozo.ota.otaservice.CONTINUE", v.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", true);
                            if (upDownload != null) {
                                if (pause != null)
                                    pause.setText(MyApp.getString("Pause"));
                            }
                        }
                    }
                }
                // During a download, "booleans" true continues, false cancels and closes the
                // dialog, and "pause" true pauses; the Pause button label is updated to match.
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS")) {//正在进行下载升级，
                    if (v.has("booleans")) {
                        if (v.getBoolean("booleans")) {
                            sendIntent("com.garvozo.ota.otaservice.CONTINUE", v.getInt("stat"));
                            if (upDownload != null) {
                                if (pause != null)
                                    pause.setText(MyApp.getString("Pause"));
                            }
                        } else {
                            sendIntent("com.garvozo.ota.otaservice.CANCEL", v.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", false);
                            Log.d("OldMenuActivity", "com.garvozo.ota.otaservice.CANCEL" + stat);
                            if (upDownload != null && upDownload.isShowing()) {
                                upDownload.dismiss();
                                upDownload = null;
                            }
                        }
                    }
                    if (v.has("pause") && v.getBoolean("pause")) {
                        sendIntent("com.garvozo.ota.otaservice.PAUSE", v.getInt("stat"));
                        UtilsList.mapBoo.put("isUpgrade", false);
                        if (upDownload != null) {
                            if (pause != null)
                                pause.setText(MyApp.getString("Continue"));
                        }
                    }
                }
            }
            if (object.getString("e").equals("Upgrade") && object.getString("service").equals("SettingsChanged")) {//升级
                JSONArray v = object.getJSONArray("v");
                for (int i = 0; i < v.length(); i++) {
                    JSONObject mjson = v.getJSONObject(i);
                    // "force-upgrade" sets "aggressive", which makes messages 16 and 21 accept the
                    // upgrade without asking.
                    if (mjson.getString("k").equals("force-upgrade")) {
                        if (mjson.getBoolean("v"))
                            UtilsList.mapBoo.put("aggressive", true);//强制
                        else
                            UtilsList.mapBoo.put("aggressive", false);//可选
                    }
                }
            }

            if (object.getString("e").equals("PreviewStatus") && object.getString("service").equals("Presentation")) {//演示的预览状态
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                sendMsg(25, "" + v.getBoolean("enabled"));
            }
            if (object.getString("e").equals("Open") && object.getString("service").equals("Presentation")) {//打开演示窗口
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                if (v.has("role")) {
                    if (v.has("reason") && !v.getString("reason").equals(""))//没有播放源
                        MixUtils.showToast(MyApp.getString(v.getString("reason")), 3000);
                    else if (v.getString("role").equals("local"))//本地
                        sendMsg(26, v.getString("result"));
                    else
                        sendMsg(27, v.getString("result"));//远端
                }else
                    sendMsg(26, v.getString("result"));
            }
            if (object.getString("e").equals("Close") && object.getString("service").equals("Presentation")) {//关闭演示窗口
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                if (v.has("role")) {
                    if (v.has("reason") && !v.getString("reason").equals(""))//没有播放源
                        MixUtils.showToast(MyApp.getString(v.getString("reason")), 3000);
                    else if (v.getString("role").equals("local"))//本地
                        sendMsg(28, v.getString("result"));
                    else
                        sendMsg(29, v.getString("result"));//远端
                }else
                    sendMsg(28, v.getString("result"));
            }
            if (object.getString("e").equals("book_cleared") && object.getString("service").equals("History")) {//清除日志成功
                Log.d("OldMenuActivity", "book_cleared...");
                sendMsg(31, getResources().getString(R.string.clear_history));
            }
            if (object.getString("e").equals("contact_removed") && object.getString("service").equals("History")) {//删除呼叫记录
                sendMsg(31, MyApp.getString("Delete success") + "!");
            }
            if (object.getString("e").equals("contact_added") && object.getString("service").equals("History")) {//再次呼叫
                Log.d("OldMenuActivity", "contact_added...");
                sendMsg(31, MyApp.getString("Add success") + "!");
            }
            if (object.getString("e").equals("CheckNewVersion") && object.getString("service").equals("Upgrade")) {//检查新版本
                sendMsg(30, "");
            }
            // An "e" of "Reboot" reaches this branch whatever the service; the Power variant is
            // handled again further down.
            if (object.getString("e").equals("Reboot")) {//重启
                sendMsg(32, "Reboot");
            } else if (object.getString("e").equals("PowerOff")) //关机
                sendMsg(32, "PowerOff");
            if (object.getString("e").equals("VideoOut") && object.getString("service").equals("SettingsChanged")) {
                JSONArray v = object.getJSONArray("v");
                for (int i = 0; i < v.length(); i++) {
                    JSONObject mjson = v.getJSONObject(i);
                    // Turning GUI hiding on restarts the 60-second countdown from scratch; turning
                    // it off only stops it.
                    if (mjson.getString("k").equals("is-hide-gui")) {//是否隐藏ui   60
                        if (mjson.getBoolean("v")) {
                            UtilsList.mapBoo.put("isHideGui", true);
                            handler.removeMessages(50);
                            Time = Timeout;
                            handler.sendEmptyMessageDelayed(50, 1000);
                        } else {
                            UtilsList.mapBoo.put("isHideGui", false);
                            handler.removeMessages(50);
                        }
                    }
                    // The hide-time choice is stored under "C9GUI"/"HIDE_TIME", which onResume
                    // reads to apply it again.
                    if (mjson.getString("k").equals("hide-time")) {//是否显示时间
                        if (mjson.getBoolean("v")) {
                            findViewById(R.id.ll_time).setVisibility(View.GONE);
                            SPUtils.put("C9GUI", "HIDE_TIME", true);
                        } else {
                            findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
                            SPUtils.put("C9GUI", "HIDE_TIME", false);
                        }
                    }
                }
            }
            if (object.getString("e").equals("Status")) {//录制及USB状态
                JSONObject jsonObject = object.getJSONObject("v");
                // Status events are routed by service; the "GUI" service is checked separately
                // after this chain.
                if (object.getString("service").equals("RemoteRecord")) {//远端录制
                    if (jsonObject.getString("status").equals("start"))
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", true);//远端录制
                    else if (jsonObject.getString("status").equals("stop"))
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", false);//远端停止录制
                } else if (object.getString("service").equals("NearRecord")) {
                    closeAlert();
                    // An "error" key means no USB drive was found. "isUsb" remembers a running
                    // recording, so the stop toast appears only for a recording that was started.
                    if (jsonObject.has("error")) {//没有检测到U盘
                        MixUtils.showToast(MyApp.getString("Not detect USB"), 1000);
                        UtilsList.mapBoo.put("isUsb", false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    } else if (jsonObject.getString("status").equals("start")) {//USB
                        MixUtils.showToast(MyApp.getString("Start usb record"), 1000);
                        UtilsList.mapBoo.put("isUsb", true);
                        PreferenceUtil.commitBoolean("USB_RECORD", true);//USB录制
                    } else if (jsonObject.getString("status").equals("stop")) {//停止录制USB
                        if (UtilsList.mapBoo.get("isUsb") != null && UtilsList.mapBoo.get("isUsb")) {
                            MixUtils.showToast(MyApp.getString("Stop usb record"), 1000);
                        }
                        UtilsList.mapBoo.put("isUsb", false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);//USB停止录制
                    }
                } else if (object.getString("service").equals("RtmpPushFlow")) {//rtmp
                    closeAlert();
                    if (jsonObject.getString("status").equals("start")) {
                        PreferenceUtil.commitBoolean("RTMP_RECORD", true);//rtmp录制
                        MixUtils.showToast(MyApp.getString("start RTMP"), 1000);
                    } else if (jsonObject.getString("status").equals("stop")) {
                        PreferenceUtil.commitBoolean("RTMP_RECORD", false);//rtmp停止录制
                        MixUtils.showToast(MyApp.getString("stop RTMP"), 1000);
                    }
                } else if (object.getString("service").equals("USB")) {//U盘插拔及空间
                    if (jsonObject.getString("plug").equals("out")) {
                        PreferenceUtil.commitBoolean(Constant.ISCONNUSB, false);
                        PreferenceUtil.commitBoolean("USB_MEMORY", false);
                        MixUtils.showToast(MyApp.getString("unmount"), 2000);
                    } else if (jsonObject.getString("plug").equals("in")) {
                        // free is compared with 100 MiB (104,857,600 bytes). A drive with 50 MiB
                        // free is marked as lacking space ("USB_MEMORY" true, not connected),
                        // while 200 MiB free marks it connected.
                        if (jsonObject.getLong("free") <= 100 * 1024 * 1024) {
                            PreferenceUtil.commitBoolean(Constant.ISCONNUSB, false);
                            PreferenceUtil.commitBoolean("USB_MEMORY", true);
                            MixUtils.showToast(MyApp.getString("USB lack of space"), 2000);
                        } else {
                            PreferenceUtil.commitBoolean(Constant.ISCONNUSB, true);
                            MixUtils.showToast(MyApp.getString("mount"), 2000);
                        }
                    }
                }
                if (object.getString("service").equals("GUI")) {//主从
                    Log.d("OldMenuActivity", "initCompleted: The master of automatic");
                    MixUtils.initCompleted();
                }
            }
            if (object.getString("e").equals("ConfigChanged") && object.getString("service").equals("Network")) {//ipc网络改变
                JSONObject jsonObject = object.getJSONObject("v");
                // The new settings are pushed into the system service named "ethernet" and then
                // passed on through MixUtils.sendEvent.
                final EthernetManager ethernetManager = (EthernetManager) getSystemService("ethernet");
                EthernetDevInfo newEthernetInfo = new EthernetDevInfo();

                if (jsonObject.getBoolean("dhcp"))
                    newEthernetInfo.setConnectMode("dhcp");
                else
                    newEthernetInfo.setConnectMode("manual");
                newEthernetInfo.setIpAddress(jsonObject.getString("ip"));
                newEthernetInfo.setDnsAddr(jsonObject.getString("dns"));
                newEthernetInfo.setNetMask(jsonObject.getString("mask"));
                newEthernetInfo.setRouteAddr(jsonObject.getString("gw"));
                ethernetManager.updateDevInfo(newEthernetInfo);
                MixUtils.sendEvent(jsonObject.getString("ip"), jsonObject.getString("dns"), jsonObject.getString("mask"), jsonObject.getString("gw"),jsonObject.getBoolean("dhcp"));

            }
            // Auto power-off start and cancel map to messages 33 and 34.
            if (object.getString("e").equals("AutoPowerOff") && object.getString("service").equals("Power"))//自动关机
                sendMsg(33, "");
            else if (object.getString("e").equals("CancelAutoPowerOff") && object.getString("service").equals("Power"))
                sendMsg(34, "");
            if (object.getString("e").equals("Reboot") && object.getString("service").equals("Power")) {//自动重启,取消
                JSONObject v = object.getJSONObject("v");
                if (v.has("reason")) {
                    isReboot(MyApp.getString(v.getString("reason")));
                }
            }
            // Conference-lock and call-limit notices become toasts.
            if (object.getString("e").equals("ConferencesLock") && object.getString("service").equals("Calls")) {
                JSONObject v = object.getJSONObject("v");
                MixUtils.showToast(MyApp.getString(v.getString("ConferencesLock")), 1000);
            }
            if (object.getString("e").equals("exceeds") && object.getString("service").equals("Calls")) {
                MixUtils.showToast(MyApp.getString("Call exceeds"), 1000);
            }

            if (object.getString("e").equals("established_call") && object.getString("service").equals("RecordCall")) {//开始远端录制
                closeAlert();
                MixUtils.showToast(MyApp.getString("Begin remote record"), 2000);
            }
            if (object.getString("e").equals("cleared_call") && object.getString("service").equals("RecordCall")) {//结束远端录制
                MixUtils.showToast(MyApp.getString("Finish remote record"), 2000);
            }
            if (object.getString("e").equals("LinkChanged") && object.getString("service").equals("IPE1")) {//连接或断开网络时
                // Link changes carry the same "v.status" array as the GET_LINK_STATUS reply, so
                // the same parser updates the icons.
                getStatusImage(object);
            }
            if (object.getString("e").equals("Setting") && object.getString("service").equals("Account_h323")) {//h323开关
                JSONObject mjson = object.getJSONObject("v");
                // H.323 toggle results update "IS_SHOW_H323". When H.323 closed while the label
                // showed "H.323", the label moves to "SIP" and its watcher caches that choice.
                // Every result then drops the saved "call_pro" and rereads the protocol and rate
                // from the server.
                if (mjson.getString("enable-h323").equals("open-success")) {
                    Log.e("OldMenuActivity", "enable-h323   open-success");
                    PreferenceUtil.commitBoolean("IS_SHOW_H323", true);
                }
                if (mjson.getString("enable-h323").equals("close-success")) {
                    Log.e("OldMenuActivity", "enable-h323   close-success");
                    PreferenceUtil.commitBoolean("IS_SHOW_H323", false);
                    if (mPro_sp.getText().toString().equals("H.323")) {
                        mPro_sp.setText("SIP");
                    }
                }
                if (mjson.getString("enable-h323").equals("close-fail")) {
                    Log.e("OldMenuActivity", "enable-h323   close-fail");
                    PreferenceUtil.commitBoolean("IS_SHOW_H323", true);
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                if (PreferenceUtil.getString("call_pro", "") != null) {
                    PreferenceUtil.removeKey("call_pro");
                }
                getChooseRequest();
            }
            if (object.getString("e").equals("Setting") && object.getString("service").equals("Account_sip")) {//sip开关
                JSONObject mjson = object.getJSONObject("v");
                // Same handling for the SIP toggle, with "IS_SHOW_SIP" and a fallback label of
                // "H.323".
                if (mjson.getString("enable-sip").equals("open-success")) {
                    Log.e("OldMenuActivity", "enable-sip   open-success");
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP", true);
                } else if (mjson.getString("enable-sip").equals("close-success")) {
                    Log.e("OldMenuActivity", "enable-sip   close-success");
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP", false);
                    if (mPro_sp.getText().toString().equals("SIP")) {
                        mPro_sp.setText("H.323");
                    }
                } else if (mjson.getString("enable-sip").equals("close-fail")) {
                    Log.e("OldMenuActivity", "enable-sip   close-fail");
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP", true);
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                if (PreferenceUtil.getString("call_pro", "") != null) {
                    PreferenceUtil.removeKey("call_pro");
                }
                getChooseRequest();
            }
        } catch (JSONException e) {
            Log.d("OldMenuActivity", e.toString());
        }
    }

    private void DownloadDismiss() {
        // Closes the TR069 progress dialog and clears its field, so the next "downloading" event
        // builds a new one.
        if (mTr069UpDownload != null && mTr069UpDownload.isShowing()) {
            mTr069UpDownload.dismiss();
            mTr069UpDownload = null;
        }
    }

    private void Dismiss() {
        // Closes the TR069 progress dialog and the install question; the question's field keeps
        // its reference.
        DownloadDismiss();
        if (mTr069UpGradeChoose != null && mTr069UpGradeChoose.isShowing()) {
            mTr069UpGradeChoose.dismiss();
        }
    }

    /**
     * 提示是否重启
     */
    private void isReboot(String tip) {
        // Asks about a reboot with the given reason; Ok starts an activity for the
        // "android.intent.action.REBOOT" action. The dialog is stored in downloadDialog, replacing
        // whatever was held there.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView show_tip = (TextView) view.findViewById(R.id.show_tip);
        Button default_yes = (Button) view.findViewById(R.id.default_yes);
        default_yes.setText(MyApp.getString("Ok"));
        Button default_no = (Button) view.findViewById(R.id.default_no);
        default_no.setText(MyApp.getString("No"));
        show_tip.setText(tip);
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                startActivity(new Intent("android.intent.action.REBOOT"));
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        builder.setView(view);
        downloadDialog = builder.create();
        //屏蔽返回键
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        downloadDialog.show();
    }

    private void closeAlert() {
        // Closes the transient UI that new events replace: the toast when toastUtil reports it
        // removable, then downloadDialog and buildeDialog. The fields keep their references, so a
        // null test on them still sees a dialog once one has been built.
        if (MyApp.toastUtil.isRemove()) {
            MyApp.toastUtil.hideToast();
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (buildeDialog != null && buildeDialog.isShowing()) {
            buildeDialog.dismiss();
        }
    }

    /**
     * 自动关机倒计时开始
     */
    private void autoPoweroffRun() {
        // Restarts the 1100 countdown from 300. Removing pending 1100 messages first keeps a
        // single chain, so the dialog counts down about five minutes.
        handler.removeMessages(1100);
        time = 300;
        handler.sendEmptyMessageDelayed(1100, 1000);
    }

    private void autoPoweroffStop() {
        // Stops the countdown and closes upDownload, which holds the power-off dialog when
        // AlertTimeRun built it last.
        handler.removeMessages(1100);
        if (upDownload != null && upDownload.isShowing()) {
            upDownload.dismiss();
            upDownload = null;
        }
    }

    /**
     * 自动关机提示框
     */
    private void AlertTimeRun() {
        // Shows the auto power-off dialog, stored in upDownload, and starts its countdown. Cancel
        // asks the web service to cancel the power-off and closes the dialog. The ticks themselves
        // end at message 34 or when the countdown reaches zero.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.auto_time_layout, null);
        tv_auto = (TextView) view.findViewById(R.id.auto_time);
        tv_auto.setText(MyApp.getString("This terminal will power off in") + " " + time + " "
                + MyApp.getString("seconds"));
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.requestFocus();
        autoPoweroffRun();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonRequest(XtHttpUtil.CANCEL_AUTO_POWEROFF);
                upDownload.dismiss();
                upDownload = null;
            }
        });
        builder.setView(view);
        upDownload = builder.create();
        upDownload.show();
    }

    /**
     * 公共请求
     *
     * @param path
     */
    private void CommonRequest(String path) {
        // Sends a GET to path and only logs the reply or the error; used for SET_RECOVERY and
        // CANCEL_AUTO_POWEROFF.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("OldMenuActivity", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("OldMenuActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 注册OTA广播
     */
    private void otaReceive() {
        // Registers OTAReceiver for the eleven NOTIFY_* actions that initOTA handles, once per
        // resume.
        if (!mOtaTag) {
            receiver = new OTAReceiver();
            IntentFilter filter = new IntentFilter();
            mOtaTag = true;
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_IS_NEWEST");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_IMG_VERIFYING");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_REBOOT");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_CANCELED");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_FAILED");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_DROP");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on and marks the device as not in standby. It then binds the views,
        // registers the address and date receivers (kept until onDestroy), wires focus handling
        // and starts the logo download.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.old_activity_menu);
        UtilsList.mapBoo.put("isPow", false);
        initView();
        receiverAdd();
        initFocus();
        initBitmap();
    }

    private void initUiRequest() {
        // Starts the initial queries from a worker thread: link status, protocol and rate, history
        // search, the two E1 support flags and GK/SIP status. Each call only builds a request and
        // adds it to the app's request queue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getLinkStatus();
                getChooseRequest();
                getRequestInfo(mCallAd_ed.getText().toString());
                getIsSupportIPOQuery();
                getIsSupporH320Query();
                getAccountQuery();
            }
        }).start();
    }

    /**
     * 拿到验证是否成功
     */
    private void getGkTest() {
        // Probes the web service with KEEPALIVE until it answers. A "0" reply sets "isEnable",
        // loads the system language and runs initUiRequest. An error waits 2 seconds on the
        // handler, stores "isEnable" false and tries again. "isEnable" gates the menu buttons, the
        // back key and the call-button row, and onPause's handler clear stops the retry loop.
        final String path = XtHttpUtil.KEEPALIVE;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String feedback = XTHttpJSON.getJSONString(response.toString());
                if (feedback.equals("0")) {
                    PreferenceUtil.commitBoolean("isEnable", true);
                    Log.d("OldMenuActivity", "resp..." + response.toString());
                    new DataJsonUtil(OldMenuActivity.this).getSysLanguage(false);
                    initUiRequest();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGkTest();
                        Log.d("OldMenuActivity", "getGkTest..." + error);
                        PreferenceUtil.commitBoolean("isEnable", false);
                    }
                }, 2000);
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 获取是否支持IPO
     */
    private void getIsSupportIPOQuery() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, XtHttpUtil.SUPPORT_IPO_GET, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        Log.d("OldMenuActivity", "SUPPORT_IPO_GET: " + arg0.toString() + ".." + XtHttpUtil.SUPPORT_IPO_GET);
                        String feedback = XTHttpJSON.getJSONString(arg0.toString());
                        if (feedback.equals("0")) {
                            try {
                                JSONObject jsonObject = arg0.getJSONObject("v");
                                // On a "0" reply the flag comes from "support-ipovere1"; a network
                                // error resets it to false.
                                isSupport_ipo = jsonObject.getBoolean("support-ipovere1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                isSupport_ipo = false;
                Log.d("OldMenuActivity", "SUPPORT_IPO_GET..." + arg0.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);

    }

    /**
     * 获取是否支持H320
     */

    private void getIsSupporH320Query() {
        final String path = XtHttpUtil.SUPPORT_H320_GET;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        Log.d("OldMenuActivity", "SUPPORT_H320_GET: " + arg0.toString() + ".." + XtHttpUtil.SUPPORT_H320_GET);

                        String feedback = XTHttpJSON.getJSONString(arg0.toString());
                        if (feedback.equals("0")) {
                            try {
                                JSONObject jsonObject = arg0.getJSONObject("v");
                                // Also stored as the "E1" preference for other screens to read.
                                isSupport_h320 = jsonObject.getBoolean("support-h320e1");
                                PreferenceUtil.commitBoolean("E1", isSupport_h320);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                isSupport_h320 = false;
                Log.d("OldMenuActivity", "SUPPORT_H320_GET..." + arg0.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Turns a quick double press of star or pound into "*" or "@". The second key-up within
        // 500 ms rewrites the text. With the cursor at the end, "12.." loses its trailing two
        // characters and becomes "12*". Inside the text the two characters before the cursor are
        // replaced, so "ab..|cd" becomes "ab*cd" with the cursor after "*". At the end without
        // "..", the text stays and only the cursor moves to the end.
        switch (keyCode) {
            case KeyEvent.KEYCODE_STAR:
                if (isFirClick17) {
                    if (mCallAd_ed.getText().toString().length() > 1) {//对点按作文字输出
                        if (mCallAd_ed.getSelectionStart() != mCallAd_ed.getText().toString().length()) {//光标不在最后一个位置
                            String left = mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getSelectionStart());//带有光标的地方
                            String right = mCallAd_ed.getText().toString().substring(mCallAd_ed.getSelectionStart(), mCallAd_ed.getText().toString().length());
                            if (left.length() > 1) {
                                mCallAd_ed.setText(left.substring(0, left.length() - 2) + "*" + right);
                                mCallAd_ed.setSelection(left.length() - 1);//左边+
                            } else {
                                // With at most one character before the cursor, that part is
                                // replaced: "x|yz" becomes "*yz" and the cursor goes to index 0.
                                mCallAd_ed.setText("*" + right);
                                mCallAd_ed.setSelection(Math.max(left.length() - 1, 0));//左边+
                            }
                        } else {
                            String out = mCallAd_ed.getText().toString();
                            if (out.contains("..")) {
                                String substring = out.substring(0, mCallAd_ed.getText().toString().length() - 2);
                                mCallAd_ed.setText(substring + "*");
                                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());//位置到达末尾
                            } else {
                                mCallAd_ed.setText(out.substring(0, mCallAd_ed.getText().toString().length()));
                                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());//位置到达末尾
                            }
                        }
                    } else {
                        // An address of zero or one character is replaced by "*" outright.
                        mCallAd_ed.setText("*");
                        mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                    }
                    return true;
                } else {
                    isFirClick17 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirClick17 = false;
                        }
                    }, 500);
                }


                break;
            case KeyEvent.KEYCODE_POUND:
                // Same rules as the star key, using "##" as the trigger and "@" as the
                // replacement.
                if (isFirClick18) {
                    if (mCallAd_ed.getText().toString().length() > 1) {//对点按作文字输出
                        if (mCallAd_ed.getSelectionStart() != mCallAd_ed.getText().toString().length()) {//光标不在最后一个位置
                            String left = mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getSelectionStart());//带有光标的地方
                            String right = mCallAd_ed.getText().toString().substring(mCallAd_ed.getSelectionStart(), mCallAd_ed.getText().toString().length());
                            if (left.length() > 1) {
                                mCallAd_ed.setText(left.substring(0, left.length() - 2) + "@" + right);
                                mCallAd_ed.setSelection(left.length() - 1);//左边+
                            } else {
                                mCallAd_ed.setText("@" + right);
                                mCallAd_ed.setSelection(Math.max(left.length() - 1, 0));//左边+
                            }
                        } else {
                            String out = mCallAd_ed.getText().toString();
                            if (out.contains("##")) {
                                String substring = out.substring(0, mCallAd_ed.getText().toString().length() - 2);
                                mCallAd_ed.setText(substring + "@");
                                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());//位置到达末尾
                            } else {
                                mCallAd_ed.setText(out.substring(0, mCallAd_ed.getText().toString().length()));
                                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());//位置到达末尾
                            }
                        }
                    } else {
                        mCallAd_ed.setText("@");
                        mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                    }
                    return true;
                } else {
                    isFirClick18 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirClick18 = false;

                        }
                    }, 500);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event outside standby restarts the hide-GUI countdown; when "isPow" is absent,
        // no restart happens.
        if (UtilsList.mapBoo.get("isPow") != null) {
            if (!UtilsList.mapBoo.get("isPow")) {
                timeRun();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void onClick(View v) {
        // On-screen symbol buttons: "@" and "#" belong to one panel and "*" and "." to the other.
        // initEditText inserts the symbol and hides that panel.
        switch (v.getId()) {
            case R.id.menu_aite:
                initEditText(menu_18_ll, "@");
                break;
            case R.id.menu_xing:
                initEditText(menu_17_ll, "*");
                break;
            case R.id.menu_dian:
                initEditText(menu_17_ll, ".");
                break;
            case R.id.menu_jing:
                initEditText(menu_18_ll, "#");
                break;
        }
    }

    private void initEditText(LinearLayout menu_ll, String str) {
        // Replaces the character before cursor index oldSelection with str. Inside the text,
        // "ab#cd" with oldSelection 3 becomes "ab@cd" with the cursor at 3, and with one character
        // or none before the cursor only str plus the rest remains. At the end of the text the
        // last character is swapped, so "12." becomes "12*". Focus then returns to the address
        // field without select-all.
        if (mCallAd_ed != null) {
            if (oldSelection != mCallAd_ed.getText().toString().length()) {
                String left = mCallAd_ed.getText().toString().substring(0, oldSelection);//带有光标的地方
                String right = mCallAd_ed.getText().toString().substring(oldSelection, mCallAd_ed.getText().toString().length());
                if (left.length() > 1) {
                    mCallAd_ed.setText(left.substring(0, left.length() - 1) + str + right);
                    mCallAd_ed.setSelection(left.length());//左边+
                } else {
                    mCallAd_ed.setText(str + right);
                    mCallAd_ed.setSelection(left.length());//左边+
                }
            } else {
                mCallAd_ed.setText(mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getText().toString().length() - 1) + str);
                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
            }
            menu_ll.setVisibility(View.GONE);
            mCallAd_ed.setSelectAllOnFocus(false);
            mCallAd_ed.requestFocus();
        }
    }

    /***
     * 获取inner状态
     ***/

    private void getLinkStatus() {
        // Reads the link state once; a "0" reply is drawn by getStatusImage and errors are only
        // logged.
        final String path = XtHttpUtil.GET_LINK_STATUS;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        Log.d("OldMenuActivity", "getLinkStatus..." + arg0.toString());
                        String feedback = XTHttpJSON.getJSONString(arg0.toString());
                        if (feedback.equals("0")) {
                            getStatusImage(arg0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        Log.d("OldMenuActivity", "GET_LINK_STATUS..." + arg0.toString() + "...");
                    }
                });
        //添加请求
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void getStatusImage(JSONObject arg0) {
        // Reveals the link-status row and paints up to four icons from v.status in array order;
        // entries past the fourth are ignored.
        try {
            JSONObject jsonObject = arg0.getJSONObject("v");
            JSONArray sta = jsonObject.getJSONArray("status");
            if (findViewById(R.id.link_status_ll).getVisibility() == View.GONE) {
                findViewById(R.id.link_status_ll).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < sta.length(); i++) {
                JSONObject string = sta.getJSONObject(i);
                if (i == 0) {
                    initLinkStatus(link_status_v1, string.getInt("in"));
                } else if (i == 1) {
                    initLinkStatus(link_status_v2, string.getInt("in"));
                } else if (i == 2) {
                    initLinkStatus(link_status_v3, string.getInt("in"));
                } else if (i == 3) {
                    initLinkStatus(link_status_v4, string.getInt("in"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initLinkStatus(ImageView link_status_v, int ru) {
        // "in" picks the image: 0 to 3 map to the four graded images, so 2 shows greep_3, and any
        // other value shows the grey one.
        if (ru == 0) {
            link_status_v.setBackgroundResource(R.mipmap.greep_1);
        } else if (ru == 1) {
            link_status_v.setBackgroundResource(R.mipmap.greep_2);
        } else if (ru == 2) {
            link_status_v.setBackgroundResource(R.mipmap.greep_3);
        } else if (ru == 3) {
            link_status_v.setBackgroundResource(R.mipmap.greep_4);
        } else {
            link_status_v.setBackgroundResource(R.mipmap.greyp);
        }
    }

    /***
     * 初始化类型选项
     ***/
    private void getChooseRequest() {
        // Fetches the call options and applies them in initType. The retry policy allows 500,000
        // ms per attempt, with one retry and a backoff multiplier of 1.0.
        final String path = XtHttpUtil.GET_CALLCHOOSE;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        initType(arg0);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.d("OldMenuActivity", arg0.toString());
            }
        });
        //添加超时设置  超时重连
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy
                        (500000, 1, 1.0f));
        //添加请求
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void initType(JSONObject obj) {
        // Only a "0" reply is applied. Cached "call_pro" and "call_speed" values in mapStr take
        // priority over the server: when both exist, each entry just writes them back to the
        // labels. Otherwise "call-rate" goes through MixUtils.initSpeed and "call-protocol" maps
        // "auto", "sip" and "h323" to label texts. Because the label watchers copy every text into
        // mapStr, the first server values shown become that cache.
        String re = XTHttpJSON.getJSONString(obj.toString());
        if (re.equals("0")) {
            JSONArray arr;
            try {
                arr = obj.getJSONArray("v");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    String k = jsonObject.getString("k");
                    if (UtilsList.mapStr.get("call_speed") != null && UtilsList.mapStr.get("call_pro") != null) {
                        mPro_sp.setText(UtilsList.mapStr.get("call_pro"));
                        mSpeed_sp.setText(UtilsList.mapStr.get("call_speed"));
                    } else {
                        if (k.equals("call-rate")) {
                            mSpeed_sp.setText(MixUtils.initSpeed(jsonObject.getInt("v")));
                        } else if (k.equals("call-protocol")) {
                            String str = jsonObject.getString("v");
                            switch (str) {
                                case "auto":
                                    mPro_sp.setText(MyApp.getString("Auto"));
                                    break;
                                case "sip":
                                    mPro_sp.setText("SIP");
                                    break;
                                case "h323":
                                    mPro_sp.setText("H.323");
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    private void initBitmap() {
        // Downloads the logo on a worker thread and posts it to the handler as message 112. When
        // the download returns null, the thread sleeps 2 seconds and starts another attempt.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bit = getURLImage(XtHttpUtil.LOGO);
                if (bit == null) {
                    // Retry loading the logo after a short pause
                    SystemClock.sleep(2000);
                    initBitmap();
                }
                Message msg = new Message();
                msg.what = 112;
                msg.obj = bit;
                handler.sendMessage(msg);

            }
        }).start();

    }

    private Bitmap getURLImage(String url) {
        // Opens the URL with a 3-second connect timeout and no caching, and decodes the body only
        // on HTTP 200. Other codes and IOExceptions return null, which initBitmap answers with a
        // retry.
        Bitmap bmp = null;
        try {
            URL myurl = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            conn.setConnectTimeout(3000);//设置超时时间为3000毫秒
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存本地图片
            conn.connect();
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream is = conn.getInputStream();//获得图片的数据流
                bmp = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            Log.d("OldMenuActivity", e.toString());
        }

        return bmp;
    }

    private void initFocus() {
        // The address field only records its focus in isCallFocus; the call controls and menu
        // icons share onFocusChange in this class.
        mCallAd_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isCallFocus = hasFocus;
            }
        });
        findViewById(R.id.menu_call_btn).setOnFocusChangeListener(this);
        findViewById(R.id.menu_call_pro_sp).setOnFocusChangeListener(this);
        findViewById(R.id.menu_call_speed_sp).setOnFocusChangeListener(this);
        findViewById(R.id.menu_h323_btn).setOnFocusChangeListener(this);
        findViewById(R.id.menu_sip_btn).setOnFocusChangeListener(this);
        findViewById(R.id.menu_call_pro_sp).setNextFocusUpId(R.id.menu_call_btn);
        findViewById(R.id.menu_address_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_his_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_diagnose_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_control_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_set_iv2).setOnFocusChangeListener(this);
    }

    private void initFoucs(View v, boolean hasFocus) {
        // On focus, a collapsed menu (settings icon shown, row hidden) expands and the focused
        // item's label is shown. Losing focus collapses the row, brings back the settings icon and
        // hides that label.
        if (hasFocus) {
            if (findViewById(R.id.menu_sel_ll).getVisibility() == View.GONE) {
                findViewById(R.id.menu_sel_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.menu_set_iv).setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);

            }
        } else {
            findViewById(R.id.menu_set_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_sel_ll).setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Call-button focus shows the protocol/rate row only when the web service has answered
        // ("isEnable"), and the two selectors keep the row open while they hold focus. The H.323
        // and SIP buttons each show their own status title and hide the other one.
        switch (v.getId()) {
            case R.id.menu_address_iv:
                initFoucs(findViewById(R.id.menu_address_tv), hasFocus);
                break;
            case R.id.menu_his_iv:
                initFoucs(findViewById(R.id.menu_his_tv), hasFocus);
                break;
            case R.id.menu_diagnose_iv:
                initFoucs(findViewById(R.id.menu_diagnose_tv), hasFocus);
                break;
            case R.id.menu_control_iv:
                initFoucs(findViewById(R.id.menu_control_tv), hasFocus);
                break;
            case R.id.menu_set_iv2:
                initFoucs(findViewById(R.id.menu_set_tv2), hasFocus);
                break;
            case R.id.menu_call_btn:
                if (hasFocus) {
                    if (PreferenceUtil.getBoolean("isEnable", false)) {
                        if (findViewById(R.id.menu_sp_ll).getVisibility() == View.GONE) {
                            findViewById(R.id.menu_sp_ll).setVisibility(View.VISIBLE);
                        }
                    } else {
                        findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                }
                break;

            case R.id.menu_call_pro_sp:
                if (hasFocus) {
                    if (findViewById(R.id.menu_sp_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.menu_sp_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu_call_pro_sp).requestFocus();

                    }
                } else {
                    findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                }
                break;
            case R.id.menu_call_speed_sp:
                if (hasFocus) {
                    if (findViewById(R.id.menu_sp_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.menu_sp_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu_call_speed_sp).requestFocus();

                    }
                } else {
                    findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                }
                break;
            case R.id.menu_h323_btn:
                if (hasFocus) {
                    if (findViewById(R.id.title_h323_tv).getVisibility() == View.GONE) {
                        findViewById(R.id.title_h323_tv).setVisibility(View.VISIBLE);
                    }
                    if (findViewById(R.id.title_sip_tv).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.title_sip_tv).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.title_h323_tv).setVisibility(View.GONE);
                }

                break;
            case R.id.menu_sip_btn:
                if (hasFocus) {
                    if (findViewById(R.id.title_sip_tv).getVisibility() == View.GONE) {
                        findViewById(R.id.title_sip_tv).setVisibility(View.VISIBLE);
                    }
                    if (findViewById(R.id.title_h323_tv).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.title_h323_tv).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.title_sip_tv).setVisibility(View.GONE);
                }

            default:
                break;
        }
    }

    private void receiverAdd() {
        // Registered from onCreate and released in onDestroy, so address, protocol, registration
        // and MCU updates keep arriving while the screen is paused. The event receiver requires
        // senders to hold Constants.EVENT_PERMISSION; the date receiver is registered without one.
        if (getIpReceiver == null) {
            getIpReceiver = new GetIpReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            registerReceiver(getIpReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
        if (getDateReceiver == null) {
            getDateReceiver = new GetDateReceiver();
            IntentFilter pIntentFilter = new IntentFilter();
            pIntentFilter.addAction("date_settings");
            registerReceiver(getDateReceiver, pIntentFilter);
        }

    }

    private void receiveAdDownload() {
        // Registers the menu-event receiver (same permission as GetIpReceiver) and the locale
        // receiver, each only while its marker shows it is not registered yet.
        if (!mMeunTag) {

            mMenuReceiver = new MeunEventReceiver();
            mMeunTag = true;
            IntentFilter menuFilter = new IntentFilter();
            menuFilter.addAction("com.garvozo.webservice.Event");
            registerReceiver(mMenuReceiver, menuFilter, Constants.EVENT_PERMISSION, null);

        }
        if (!mChangeTag) {
            changeReceiver = new ChangeReceiver();
            mChangeTag = true;

            IntentFilter changeFilter = new IntentFilter();
            changeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(changeReceiver, changeFilter);
        }

    }

    private void initData() {
        // Called from onResume: restarts the hide-GUI countdown, draws the clock and starts the
        // 110 chain again after onPause cleared it.
        timeRun();
        tTime.setText(DateFormat.getTimeFormat(this)
                .format(Calendar.getInstance()
                        .getTime()));
        handler.sendEmptyMessage(110);
    }

    private void initView() {
        // initLang runs first so the static labels are localized. Text that onDestroy saved in
        // "call_search" is restored with the cursor at the end and select-all on focus;
        // isFirstQuery keeps this restore from running a search.
        initLang();
        menu_17_ll = findViewById(R.id.menu_17_ll);
        menu_18_ll = findViewById(R.id.menu_18_ll);
        title_img = (AutoHeightImageView) findViewById(R.id.title_img);
        call_Rv = (RecyclerView) findViewById(R.id.menu_call_rv);
        mCallAd_ed = (EditText) findViewById(R.id.menu_call_ed);
        mCallAd_ed.requestFocus();
        tTime = (TextView) findViewById(R.id.menu_time);
        title_ip_tv = (TextView) findViewById(R.id.title_ip_tv);
        menu_sip_iv = (ImageView) findViewById(R.id.menu_sip_iv);
        menu_h323_iv = (ImageView) findViewById(R.id.menu_h323_iv);
        link_status_v1 = (ImageView) findViewById(R.id.link_status_v1);
        link_status_v2 = (ImageView) findViewById(R.id.link_status_v2);
        link_status_v3 = (ImageView) findViewById(R.id.link_status_v3);
        link_status_v4 = (ImageView) findViewById(R.id.link_status_v4);
        title_h323_tv = (MarqueeTextView) findViewById(R.id.title_h323_tv);
        title_sip_tv = (MarqueeTextView) findViewById(R.id.title_sip_tv);
        mPro_sp = (TextView) findViewById(R.id.menu_call_pro_sp);
        mSpeed_sp = (TextView) findViewById(R.id.menu_call_speed_sp);
        mCallAd_ed.addTextChangedListener(this);
        if (UtilsList.mapStr.get("call_search") != null) {
            mCallAd_ed.setText(UtilsList.mapStr.get("call_search"));
            mCallAd_ed.setSelection(mCallAd_ed.getText()
                    .length());
            mCallAd_ed.setSelectAllOnFocus(true);
        }
        MixUtils.setEdKeyevent(mCallAd_ed);
        MixUtils.setKeyBroadListener(mCallAd_ed);
        scrollStart(title_h323_tv);
        scrollStart(title_sip_tv);

        mPro_sp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each protocol change is cached in mapStr for initType. Choosing E1 clears the
                // address, since click and Callout place E1 calls without one.
                UtilsList.mapStr.put("call_pro", mPro_sp.getText()
                        .toString());
                if (s.toString()
                        .equals("E1")) {
                    mCallAd_ed.setText("");
                }

            }
        });
        mSpeed_sp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UtilsList.mapStr.put("call_speed", mSpeed_sp.getText()
                        .toString());

            }
        });

        // Uses the last network state from GetIpReceiver; otherwise the IP is requested from the
        // service.
        if (UtilsList.mapBoo.get("disconnected") != null && UtilsList.mapBoo.get("disconnected")) {
            title_ip_tv.setText(MyApp.getString("Network disconnected"));
        } else
            getIpAddress();

        // Focus routes: the side icons jump right to the address field and the two selectors jump
        // left to it.
        mCallAd_ed.setNextFocusLeftId(R.id.menu_set_iv2);
        findViewById(R.id.menu_address_iv).setNextFocusUpId(R.id.menu_call_ed);
        findViewById(R.id.menu_address_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_his_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_diagnose_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_control_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_set_iv2).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_set_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_set_iv).setNextFocusUpId(R.id.menu_call_ed);
        findViewById(R.id.menu_call_pro_sp).setNextFocusLeftId(R.id.menu_call_ed);
        findViewById(R.id.menu_call_speed_sp).setNextFocusLeftId(R.id.menu_call_ed);

        // Swallow D-pad down on these views so focus does not leave them
        findViewById(R.id.menu_call_speed_sp).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.menu_jing).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.menu_aite).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.menu_dian).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.menu_xing).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });

    }

    private void getIpAddress() {
        // Shows "v.ip" from a "0" reply; a network error shows "Network disconnected".
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_NETWORK_STATUS, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("OldMenuActivity", "Address: " + jsonObject.toString() + "..");
                        String re = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (re.equals("0")) {
                            try {
                                String ip = jsonObject.getJSONObject("v")
                                        .getString("ip");
                                title_ip_tv.setText(ip);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                title_ip_tv.setText(MyApp.getString("Network disconnected"));

            }
        });

        MyApp.get()
                .getRequest()
                .add(req);
    }

    private void scrollStart(MarqueeTextView mtv) {
        // Starts a title marquee at speed 2 with a 100 delay, the settings used for both
        // registration titles.
        mtv.setSpeed(2);
        mtv.setDelayed(100);
        mtv.startScroll();
    }

    private void initLang() {
        // Sets the localized texts of the static menu labels through MyApp.getString.
        TextView menu_pro_tv = (TextView) findViewById(R.id.menu_pro_tv);
        TextView menu_speed_tv = (TextView) findViewById(R.id.menu_speed_tv);
        menu_pro_tv.setText(MyApp.getString("Type") + ":");
        menu_speed_tv.setText(MyApp.getString("Rate") + ":");
        TextView menu_address_tv = (TextView) findViewById(R.id.menu_address_tv);
        TextView menu_his_tv = (TextView) findViewById(R.id.menu_his_tv);
        TextView menu_diagnose_tv = (TextView) findViewById(R.id.menu_diagnose_tv);
        TextView menu_control_tv = (TextView) findViewById(R.id.menu_control_tv);
        TextView menu_set_tv = (TextView) findViewById(R.id.menu_set_tv2);
        menu_address_tv.setText(MyApp.getString("Contacts"));
        menu_his_tv.setText(MyApp.getString("History"));
        menu_diagnose_tv.setText(MyApp.getString("Diagnostic"));
        menu_control_tv.setText(MyApp.getString("Control"));
        menu_set_tv.setText(MyApp.getString("Settings"));

    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("OldMenuActivity", "keyCode:" + keyCode);
		int code = event.getKeyCode();
		switch (code) {
			case KeyEvent.KEYCODE_BACK:
				if (PreferenceUtil.getBoolean("isEnable",false)) {
					BackMain();
				}
				return true;
			case KeyEvent.KEYCODE_DEL:     //删除输入框内的文字
				// A long press of delete clears the whole address; a short press falls through to
				// default handling.
				if (event.isLongPress() == true) {
					mCallAd_ed.setText("");
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				getIntent("menu");
				break;
			case KeyEvent.KEYCODE_INFO:
				getCallInfo(XtHttpUtil.GET_CALLINFO);
				break;
			// The following raw key codes come from the device's remote control
			case 228:
				getIntent("camera");
				break;
			// These keys switch straight to the call view and finish this screen.
			case 211:
			case 212:
			case 223:
			case 225:
				mIntent = new Intent(this, CallConnectActivity.class);
				startActivity(mIntent);
				finish();
				break;
			// These return false so the key still reaches default handling after the intent
			// starts.
			case 213:
			case 215:
				getIntent("set_pre");
				return false;
			case 214:
				getIntent("use_pre");
				return false;
			case 216 :  //音量改变
			case 217:
				getIntent("vol");
				return true;
			case 218: //静音
				getIntent("mute");
				break;
			case 219://跳转到通讯录界面
				mIntent = new Intent(this, MoreAddressActivity.class);
				startActivity(mIntent);
				return true ;
			case 220:
				// Repeated presses within 3 seconds are ignored
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isLongPress = false ;
					}
				}, 3000) ;

				// The reset Runnable is posted on every press before the test. The first press
				// queries the call list and is consumed; presses while the flag is set fall
				// through to the final return.
				if(isLongPress == false) {
					isLongPress = true ;
					getRequest(XtHttpUtil.GET_CALLLIST) ;
					return true ;
				}
				break ;
			case 221://关闭对话框，挂断对方
				closeAlert();
				hangUp();
				return true ;
			case 222:
				// Only with the service reachable: focus moves to the call button and the power
				// dialog opens unless the device is in standby.
				if (PreferenceUtil.getBoolean("isEnable",false)) {
					findViewById(R.id.menu_call_btn).requestFocus();
					PowerDialog();
				}
				return true ;
			case 226:
				getIntent("flow");
				break;
			default:
				break;
		}

		return false;
	}


	private void getIntent (String text) {
		// Opens CallConnectActivity with the given name as a "true" extra, after switching the
		// camera to "indirect".
		mIntent = new Intent(this, CallConnectActivity.class);
		mIntent.putExtra(text,"true");
		MixUtils.cameraControl("indirect");
		startActivity(mIntent);
	}

	public void getCallInfo (String url) {
		// Code "0" opens CallInfoActivity, "1" shows that no meeting is established, and any other
		// code does nothing.
		JsonObjectRequest getCallList = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
					mIntent = new Intent(OldMenuActivity.this, CallInfoActivity.class);
					startActivity(mIntent);
				}else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("1")) {
					MixUtils.showToast(MyApp.getString("The meeting was not established"), 1000);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.d("OldMenuActivity", volleyError.toString());
			}
		});
		//添加请求队列
		MyApp.get().getRequest().add(getCallList);
	}

	private void PowerDialog () {
		// Opens the power chooser only when "isPow" is present and false.
		if (UtilsList.mapBoo.get("isPow") != null && !UtilsList.mapBoo.get("isPow")) {
			new PowerChooseRequest(this).ChooseDialogTip();
		}
	}


	private void hangUp () {
		// Picks the hang-up flow from the "isMcu" preference.
		if (PreferenceUtil.getBoolean("isMcu", false)) {
			getCallList(true);
		}else {
			getCallList(false);
		}
	}

	private void getCallList (final boolean  isMcu) {
		// In MCU mode the whole call list goes to GetHangUpIsRequest; the boolean tells it whether
		// there is a single call (true) or several (false), and an empty list shows nothing.
		// Without MCU only the first call is offered. E1 calls show just the name, others
		// "name(uri)".
		JsonObjectRequest getCallList = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
					try {
						JSONArray jsonArray = jsonObject.getJSONArray("v") ;
						bList = new ArrayList<>();
						HangUpInfoBean mBean;
						if (isMcu) {
							GetHangUpIsRequest hangUpRequest = new GetHangUpIsRequest(OldMenuActivity.this) ;
							if (jsonArray.length() != 0) {
								if (jsonArray.length() == 1) {
									JSONObject childObject = jsonArray.getJSONObject(0);
									mBean = new HangUpInfoBean();
									mBean.setName(childObject.getString("name"));
									mBean.setUri(childObject.getString("uri"));
									mBean.setId(childObject.getString("id"));
									bList.add(mBean);
									hangUpRequest.getChooseHangUp(bList, true) ;
								}else {
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject childObject = jsonArray.getJSONObject(i);
										mBean = new HangUpInfoBean();
										mBean.setName(childObject.getString("name"));
										mBean.setUri(childObject.getString("uri"));
										mBean.setId(childObject.getString("id"));
										bList.add(mBean);
									}
									hangUpRequest.getChooseHangUp(bList, false);
								}
							}
						}else {
							// The return inside the callback ends handling when there is no call
							// to hang up.
							if (jsonArray.length() == 0) return;{
								JSONObject childObject = jsonArray.getJSONObject(0);
								if (childObject.getString("name").contains("E1")) {
									url = MyApp.getString("Hang up") + childObject.getString("name") + "?";
								} else {
									url = MyApp.getString("Hang up") + childObject.getString("name") + "(" + childObject.getString("uri") + ")" + "?";
								}
								new GetHangUpRequest(OldMenuActivity.this).ChooseDialogTip(url);
							}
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

		//添加请求队列
		MyApp.get().getRequest().add(getCallList);
	}






	/**
	 *获取 GK和SIP_STATUS
	 */

	private void getAccountQuery() {
		// Refreshes both registration titles, GK first and then SIP.
		getGkStatus() ;
		getSipStatus() ;
	}

	private void getGkStatus() {
		// Reads the GK registration status with 500,000 ms per attempt. On any error it requests
		// again at once, with no delay and no limit on attempts.
		JsonObjectRequest getGkStatus = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_GK_REGISTER_STATUS, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d("OldMenuActivity", "GK: " + jsonObject.toString() + "..");
				initGk(jsonObject) ;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				getGkStatus() ;
			}
		});
		getGkStatus.setRetryPolicy(new DefaultRetryPolicy(50*10000, 1, 1.0f));
		//添加请求队列
		MyApp.get().getRequest().add(getGkStatus);

	}

	private void getSipStatus() {
		// Same pattern for SIP: immediate re-request on error, 500,000 ms per attempt.
		JsonObjectRequest getSipStatus = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_SIP_REGISTER_STATUS, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d("OldMenuActivity", "SIP: " + jsonObject.toString() + "..");
				initSip(jsonObject) ;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				getSipStatus() ;
			}
		});
		getSipStatus.setRetryPolicy(new DefaultRetryPolicy(50*10000, 1, 1.0f));
		//添加请求队列
		MyApp.get().getRequest().add(getSipStatus);
	}

	private void initSip(JSONObject jsonObject) {
		// Overload for the HTTP reply. An empty status counts as "Unregistered". The title shows
		// "username(status)", or just "Unregistered" when the username is empty; an unlisted
		// status keeps the previous sipStatus word.
		if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
			try {
				JSONObject object = jsonObject.getJSONObject("v");
				switch (object.getString("status")) {
					case "Unregistered":
					case "":
						sipStatus = MyApp.getString("Unregistered");
						menu_sip_iv.setBackgroundResource(R.mipmap.iocn_off);
						findViewById(R.id.title_sip_ll).setVisibility(View.GONE);
						break;
					case "Registered":
						sipStatus = MyApp.getString("Registered");
						menu_sip_iv.setBackgroundResource(R.mipmap.icon_successed);
						findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
						break;
					case "RegistrationFailed":
						sipStatus = MyApp.getString("RegistrationFailed");
						menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
						break;
					case "Processing":
						sipStatus = MyApp.getString("Processing");
						menu_sip_iv.setBackgroundResource(R.mipmap.icon_waiting);
						findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
						break;
					case "UnregistrationFailed":
						sipStatus = MyApp.getString("UnregistrationFailed");
						menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
						break;
				}
				String username = object.getString("username");
				if (username.equals("")) {
					title_sip_tv.setText(MyApp.getString("Unregistered"));
				}else {
					title_sip_tv.setText(username + "(" + sipStatus + ")");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initGk(JSONObject jsonObject) {
		// Title rules: with both names empty or only an alias, just the status; with only a
		// username, "username(status)"; with both, "username/alias(status)". An unlisted status
		// keeps the previous gkStatus word.
		if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
			try {
				JSONObject object = jsonObject.getJSONObject("v");
				switch (object.getString("status")) {
					case "Unregistered by GK" :
						gkStatus = MyApp.getString("Unregistered by GK");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Duplicate alias" :
						gkStatus = MyApp.getString("Duplicate alias");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Transport error" :
						gkStatus = MyApp.getString("Transport error");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Unregistered" :
					case "":
						gkStatus = MyApp.getString("Unregistered");
						menu_h323_iv.setBackgroundResource(R.mipmap.iocn_off);
						findViewById(R.id.title_h323_ll).setVisibility(View.GONE);
						break ;
					case "Registered" :
						gkStatus = MyApp.getString("Registered");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_successed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Registered locally" :
						gkStatus = MyApp.getString("Unregistered locally");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Bad username/password":
						gkStatus = MyApp.getString("Bad username/password");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "GK invalid or cannot be resolved" :
						gkStatus = MyApp.getString("GK invalid or cannot be resolved");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Processing" :
						gkStatus = MyApp.getString("Processing");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_waiting);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
				}

				String alias = object.getString("alias");
				String username = object.getString("username");
				if (username.equals("") && alias.equals("")) {
					title_h323_tv.setText(gkStatus);
				}else if (alias.equals("")) {
					title_h323_tv.setText(username + "(" + gkStatus + ")");
				}else if (username.equals("")) {
					title_h323_tv.setText(gkStatus);
				}else {
					title_h323_tv.setText(username + "/" + alias + "(" + gkStatus + ")");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("OldMenuActivity", "MenuActivity... onStart");
	}

	@Override
	protected void onPause() {
		super.onPause();
		timeStop();
		Log.d("OldMenuActivity", "MenuActivity... onPause");
		if(mMeunTag){
			unregisterReceiver(mMenuReceiver);
			mMeunTag = false;
		}
		if (mChangeTag){
			unregisterReceiver(changeReceiver);
			mChangeTag = false ;
		}
		if (mOtaTag) {
			unregisterReceiver(receiver);
			mOtaTag = false ;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void getProState(String url, final String state){
		// Reads one enable flag from the settings list. State "SIP" looks for "enable-sip" and
		// "H323" for "enable-h323", and the result goes to "IS_SHOW_SIP" or "IS_SHOW_H323".
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonArray) {
				Log.d("OldMenuActivity", "ENABLE_SIP_GET..." + jsonArray.toString() );
				if (XTHttpJSON.getJSONString(jsonArray.toString()).equals("0")) {
					try {
						JSONArray jsonArray1 = jsonArray.getJSONArray("v");
						for (int i=0; i<jsonArray1.length(); i++) {
							JSONObject jsonObject1 = jsonArray1.getJSONObject(i) ;
							if (state.equals("SIP")) {
								Log.d("OldMenuActivity", "has enable-sip" );
								if (jsonObject1.getString("k").equals("enable-sip")) {
									if (jsonObject1.getBoolean("v")) {
										PreferenceUtil.commitBoolean("IS_SHOW_SIP", true) ;
									}else {
										PreferenceUtil.commitBoolean("IS_SHOW_SIP", false) ;
									}
								}
							}
							if (state.equals("H323")) {
								Log.d("OldMenuActivity", "has enable_h323" );
								if (jsonObject1.getString("k").equals("enable-h323")) {
									if (jsonObject1.getBoolean("v")) {
										PreferenceUtil.commitBoolean("IS_SHOW_H323", true);
									}else {
										PreferenceUtil.commitBoolean("IS_SHOW_H323", false);
									}
								}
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
					Log.d("OldMenuActivity", error.toString() + "...");
			}
		});
		MyApp.get().getRequest().add(stringRequest);

	}

	private void getLiveState () {
		// Reads "code" directly; when it is "0" and v.state is the string "true", the screen
		// switches to CallConnectActivity and finishes.
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_LIVE_STATE, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					String  c = jsonObject.getString("code");
					if (c.equals("0")) {
						String state = jsonObject.getJSONObject("v").getString("state");
						if (state.equals("true")) {
							startActivity(new Intent(OldMenuActivity.this, CallConnectActivity.class));
							finish();
						}
					}
					Log.d("OldMenuActivity", jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("OldMenuActivity", error.toString() + "...");
			}
		});
		MyApp.get().getRequest().add(stringRequest);

	}

    /**
     * initData restarts the timers first, then the hide-time setting is applied. With "isEnable"
     * set the data queries and both enable-flag reads run at once; otherwise getGkTest probes
     * until the service answers. The enable flags then force the protocol label: H.323 off gives
     * "SIP", SIP off gives "H.323", and with both false the later test wins with "H.323". The
     * "ShowLive" and "StartLiveMsg" flags are cleared when used, and the three receivers are
     * registered last.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
         initData();
        boolean hide_time = (boolean) SPUtils.get("C9GUI", "HIDE_TIME", false);
        Log.e("OldMenuActivity", "HIDE_TIME " + hide_time);
        if (hide_time) {//不显示时间
            findViewById(R.id.ll_time).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
        }

        if (PreferenceUtil.getBoolean("isEnable", false)) {
            MixUtils.cameraControl("indirect");//摄像头芯片直连模式 indirect
            initUiRequest();
            getProState(XtHttpUtil.ENABLE_SIP_GET, "SIP");//判断sip是否开启
            getProState(XtHttpUtil.ENABLE_H323_GET, "H323");//判断h323是否开启
        } else {
            getGkTest();
        }

        Boolean isH323 = PreferenceUtil.getBoolean("IS_SHOW_H323", false);
        Boolean isSIP = PreferenceUtil.getBoolean("IS_SHOW_SIP", false);

        Log.e("OldMenuActivity", "isH323:  " + isH323 + "\nisSip:   " + isSIP);
        if (!isH323) {
            mPro_sp.setText("SIP");
            Log.e("OldMenuActivity", "!isH323   " + mPro_sp.getText().toString());
        }
        if (!isSIP) {
            mPro_sp.setText("H.323");
            Log.e("OldMenuActivity", "!isSIP   " + mPro_sp.getText().toString());
        }

        if (PreferenceUtil.getBoolean("ShowLive", false)) {
            CloudConference.AlertDialogTip(this, "Do you want to enable live streaming?");
            PreferenceUtil.commitBoolean("ShowLive", false);
        }

        if (PreferenceUtil.getBoolean("StartLiveMsg", false)) {
            PreferenceUtil.commitBoolean("StartLiveMsg", false);
            startActivity(new Intent(this, CallConnectActivity.class));
            finish();
        }
        Log.d("OldMenuActivity", "MenuActivity... onResume");
        // 接收ota升级信号 广播
        otaReceive();
        //接收维护更新广播 广播接收
        receiveAdDownload();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The camera is switched to "indirect" again 500 ms later, through the handler, so
                // onPause can still cancel it.
                MixUtils.cameraControl("indirect");
            }
        }, 500);
    }

    @Override
    protected void onStop() {
        // Stops the hide-GUI countdown when the screen is no longer visible.
        super.onStop();
        timeStop();
        Log.d("OldMenuActivity", "MenuActivity... onStop");
    }

    @Override
    public void onDestroy() {
        // Saves the address text in "call_search" (an empty string when blank) for the next
        // instance's initView. It then closes dialogs, releases the two receivers registered in
        // onCreate, drops the lists and clears the handler.
        super.onDestroy();
        if (!mCallAd_ed.getText().toString().isEmpty()) {
            UtilsList.mapStr.put("call_search", mCallAd_ed.getText().toString());
        } else {
            UtilsList.mapStr.put("call_search", "");
        }

        closeAlert();

        if (upDownload != null && upDownload.isShowing()) {
            upDownload.dismiss();
        }
        CloudConference.DismissAlert();
        unregisterReceiver(getIpReceiver);
        unregisterReceiver(getDateReceiver);
        timeStop();

        if (bList != null) {
            bList.clear();
            bList = null;
        }
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (objList != null) {
            objList.clear();
            objList = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 登陆提示框
     */
    private void LoginAlert() {
        // Admin password prompt, stored in downloadDialog. MaxLengthWatcher is given 12 for the
        // field, typing hides the error label, an empty password flashes "Bad password" for one
        // second, and a non-empty one goes to LoginRequest.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.login_layout, null);
        pwd_ed = view.findViewById(R.id.pwd_ed);
        TextView hint_tip = view.findViewById(R.id.hint_tip);
        login_tip = view.findViewById(R.id.login_tip);
        Button login_btn = view.findViewById(R.id.login_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);

        login_btn.setText(MyApp.getString("Ok"));
        cancel_btn.setText(MyApp.getString("Cancel"));
        pwd_ed.setSelection(pwd_ed.getText().toString().length());
        pwd_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    try {
                        // Keeps the soft keyboard hidden when the field gains focus; a failure
                        // here is only logged.
                        downloadDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        Log.d("OldMenuActivity", e.toString());
                    }
                }
            }
        });
        hint_tip.setText(MyApp.getString("Please enter the password for the administrator"));

        //  登录密码文本框监听
        pwd_ed.addTextChangedListener(new MaxLengthWatcher(12, pwd_ed, this));
        pwd_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (login_tip.getVisibility() == View.VISIBLE)
                    login_tip.setVisibility(View.GONE);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//登陆按钮
                if (login_tip.getVisibility() == View.VISIBLE)
                    login_tip.setVisibility(View.GONE);
                if (pwd_ed.getText().length() == 0) {
                    login_tip.setVisibility(View.VISIBLE);
                    login_tip.setText(MyApp.getString("Bad password"));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            login_tip.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    login_tip.setVisibility(View.GONE);
                    LoginRequest(XtHttpUtil.LOGIN);
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
                downloadDialog = null;
            }
        });
        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    private void LoginRequest(String URL) {//HTTP登陆的请求
        // POSTs the password. A v.status of "success" opens TestSetActivity and closes the prompt,
        // any other status shows "Bad password", and a network error shows its text for 3 seconds.
        JSONObject mJSONOb = XTHttpJSON.admin_login(pwd_ed.getText().toString());
        Log.d("LoginRequest", "admin login request");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, mJSONOb,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {//HTTP 登陆的回调
                        Log.d("LoginRequest", response.toString());
                        try {
                            if (response.getJSONObject("v").getString("status").equals("success")) {
                                mIntent = new Intent(OldMenuActivity.this, TestSetActivity.class);
                                startActivity(mIntent);
                                downloadDialog.dismiss();
                                downloadDialog = null;
                            } else {
                                login_tip.setVisibility(View.VISIBLE);
                                login_tip.setText(MyApp.getString("Bad password"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                login_tip.setVisibility(View.VISIBLE);
                login_tip.setText(error.toString());
                Log.d("LoginRequest", error.toString());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login_tip.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
        MyApp.get().getRequest().add(request);
    }

    //菜单按钮的点击事件
    public void click(View v) {
        // Menu actions; most of them do nothing until "isEnable" shows the web service has
        // answered.
        switch (v.getId()) {
            case R.id.menu_address_iv:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(this, MoreAddressActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.menu_call_btn://呼出
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    // An empty address is accepted only with E1; otherwise getRequest checks the
                    // active calls before Callout runs.
                    if (mCallAd_ed.getText().toString().isEmpty() && !mPro_sp.getText().toString().equals("E1")) {
                        MixUtils.showToast(MyApp.getString("Invalid address"), 1000);
                    } else {
                        getRequest(XtHttpUtil.GET_CALLLIST);
                    }
                }
                break;
            case R.id.menu_call_pro_sp:
                PopWindowUtil popWindowUtil = new PopWindowUtil(this);
                // Either E1 capability switches the protocol popup to the list from
                // SpinnerUtils.getProE1.
                if (isSupport_h320 || isSupport_ipo) {
                    popWindowUtil.initPopupWindow(SpinnerUtils.getProE1(), MyApp.getString("Protocol") + ":", mPro_sp);
                } else {
                    popWindowUtil.initPopupWindow(SpinnerUtils.getPro(), MyApp.getString("Protocol") + ":", mPro_sp);
                }

                break;
            case R.id.menu_call_speed_sp:
                PopWindowUtil mPopWindowUtil = new PopWindowUtil(this);
                // The rate popup takes its list from getMcuSp in MCU mode and from getIsMcuSp
                // otherwise.
                if (PreferenceUtil.getBoolean("isMcu", false)) {//Mcu 模式获取速率的值
                    boolean bool = false;
                    for (int i = 0; i < SpinnerUtils.getMcuSp(false, mSpeed_sp.getText().toString()).size(); i++) {
                        bool = !mSpeed_sp.getText().equals(SpinnerUtils.getMcuSp(false, mSpeed_sp.getText().toString()).get(i));
                    }
                    mPopWindowUtil.initPopupWindow(SpinnerUtils.getMcuSp(bool, mSpeed_sp.getText().toString()), MyApp.getString("Rate") + ":", mSpeed_sp);
                } else {//非Mcu 模式获取速率的值
                    boolean bool = false;
                    for (int i = 0; i < SpinnerUtils.getIsMcuSp(false, mSpeed_sp.getText().toString()).size(); i++) {
                        bool = !mSpeed_sp.getText().equals(SpinnerUtils.getIsMcuSp(false, mSpeed_sp.getText().toString()).get(i));
                    }
                    mPopWindowUtil.initPopupWindow(SpinnerUtils.getIsMcuSp(bool, mSpeed_sp.getText().toString()), MyApp.getString("Rate") + ":", mSpeed_sp);
                }

                break;
            case R.id.menu_his_iv:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(this, HistoryActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.menu_control_iv://到 远端摄像机控制页面
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(this, ControlActivity.class);
                    startActivity(mIntent);
                }

                break;
            case R.id.menu_diagnose_iv://到诊断服务信息的页面
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(this, DiagnoseActivity.class);
                    startActivity(mIntent);
                }

                break;
            case R.id.menu_set_iv:
                // The settings icon expands the menu row and moves focus to the settings entry.
                if (findViewById(R.id.menu_sel_ll).getVisibility() == View.GONE) {
                    findViewById(R.id.menu_sel_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.menu_set_iv).setVisibility(View.GONE);
                    findViewById(R.id.menu_set_iv2).requestFocus();
                    findViewById(R.id.menu_set_tv2).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.menu_set_iv2:
                // Settings first asks the service whether an admin password is required.
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    getIsPwd();
                }
                break;
        }
    }

    /**
     * 点进admin  if (admin True 弹提示框 ) else(直接进入设置页面)
     */
    private void getIsPwd() {
        // v.status true means a password is required and opens LoginAlert; false goes straight to
        // TestSetActivity.
        JsonObjectRequest subRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ADMIN_INTO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("OldMenuActivity", response.toString());
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {
                                if (response.getJSONObject("v").getBoolean("status")) {//需要管理员密码
                                    LoginAlert();
                                } else {//无需密码 --》到相关管理页面
                                    mIntent = new Intent(OldMenuActivity.this, TestSetActivity.class);
                                    startActivity(mIntent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("OldMenuActivity", volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(subRequest);
    }

    /**
     * 回到 CallConnectActivity
     */
    private void BackMain() {
        // Records this screen in "callFrom" before switching to CallConnectActivity and finishing.
        mIntent = new Intent(this, CallConnectActivity.class);
        UtilsList.mapStr.put("callFrom", "cn.com.garvozo.gui.MenuActivity");
        startActivity(mIntent);
        finish();
    }

    private void getRequest(String mURL) {
        // Chooses the call-count rule from the "isMcu" preference.
        if (PreferenceUtil.getBoolean("isMcu", false)) {//mcu模式
            getCallStatus(true, mURL);
        } else {
            getCallStatus(false, mURL);
        }

    }

    /**
     * 获取通话状态
     *
     * @param b 是否为mcu模式
     */
    public void getCallStatus(final boolean b, String mURL) {

        // Counts the active calls in v. With none, Callout runs. In MCU mode up to four existing
        // calls still allow another (4 leads to Callout), while five or more show the link limit.
        // Without MCU any active call blocks the new one. Non-"0" replies and errors do nothing.
        JsonObjectRequest request1 = new JsonObjectRequest(Request.Method.GET, mURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray mJSArr = response.getJSONArray("v");
                        objList = new ArrayList<>();
                        for (int i = 0; i < mJSArr.length(); i++) {
                            //V里面的数据 整理展示
                            JSONObject jsOB = mJSArr.getJSONObject(i);
                            objList.add(jsOB);
                        }
                        Log.d("OldMenuActivity", objList.size() + "...." + b);
                        if (objList.size() == 0) {//无连接   呼出
                            Callout();
                        } else {//有连接 --》判断是否能继续呼出
                            if (b) {//mcu模式 连接指定值以内
                                if (objList.size() >= 5) {//注意这里最大值是5条链路
                                    MixUtils.showToast(MyApp.getString("Maximum number of links exceeded"), 1500);
                                } else {
                                    Callout();
                                }
                            } else {//非mcu 提示不能呼出
                                MixUtils.showToast(MyApp.getString("Can not make another call"), 1500);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorListener) {

            }
        });
        MyApp.get().getRequest().add(request1);
    }

    //点击呼出
    private void Callout() {
        // Maps the protocol label to a URI scheme: "SIP" gives sip, the localized Auto gives auto,
        // "H.323" gives h323, "E1" gives E1, and any other text keeps h323.
        String mCallPro = "h323";
        if (mPro_sp.getText().toString().equals("SIP")) {
            mCallPro = "sip";
        } else if (mPro_sp.getText().toString().equals(MyApp.getString("Auto"))) {
            mCallPro = "auto";
        } else if (mPro_sp.getText().toString().equals("H.323")) {
            mCallPro = "h323";
        } else if (mPro_sp.getText().toString().equals("E1")) {
            mCallPro = "E1";
        }
// 支持E1且选中E1协议
        if (isSupport_h320 || isSupport_ipo) {
            // E1 calls skip the address checks and use "E1" as the call target.
            if (mPro_sp.getText().toString().equals("E1")) {
                UtilsList.mapStr.put("callFrom", this.getClass().getName());

                GetCallRequest mGetCallRequest = new GetCallRequest(this);
                mGetCallRequest.MainCalloutRequest("E1", MixUtils.initRate(mSpeed_sp.getText().toString()));
                return;
            }
        }

        // 呼出地址不输入条件
        if (mCallAd_ed.getText().toString().equals("")) {
            MixUtils.showDia(MyApp.getString("Please input a name or address"));
            return;
        }
//输入的呼出地址与自己的IP地址相同
        if (mCallAd_ed.getText().toString().equals(title_ip_tv.getText().toString())) {
            MixUtils.showDia(MyApp.getString("Invalid address"));
            return;
        }
        //速率值
        int mSpeed = MixUtils.initRate(mSpeed_sp.getText().toString());
//呼出地址值： 协议名加上.mCallAd_ed对象的值
        String url = mCallPro + ":" + mCallAd_ed.getText().toString();
        UtilsList.mapStr.put("callFrom", this.getClass().getName());
        final GetHangUpRequest getHangUpRequest = new GetHangUpRequest(this);
        // Rates from 1 to 383 first ask for confirmation, and confirming places the same call; 0
        // and 384 or more call at once. With "sip" and address "1001" the target is "sip:1001".
        if (mSpeed > 0 && mSpeed < 384) {
            getHangUpRequest.isCallDialog(MyApp.getString("Rate affects video calls"));
        } else {
            GetCallRequest mGetCallRequest = new GetCallRequest(this);
            mGetCallRequest.MainCalloutRequest(url, mSpeed);
        }
        // The listener is attached after the dialog is requested and acts on that dialog's
        // buttons; when no dialog was shown it has nothing to act on.
        getHangUpRequest.setCallListener(new GetHangUpRequest.CallListener() {
            @Override
            public void onConfirmClick(Dialog mDialog) {
                mDialog.dismiss();
                GetCallRequest mGetCallRequest = new GetCallRequest(OldMenuActivity.this);
                mGetCallRequest.MainCalloutRequest(url, mSpeed);
            }

            @Override
            public void onCancelClick(Dialog mDialog) {
                mDialog.dismiss();
            }
        });
    }


    //CallOut  输入框的监听
    @Override
    public void afterTextChanged(Editable s) {
        // Ignored until the first history reply. Non-empty text shows the result list and, while
        // the field has focus, either opens ToolActivity for the shortcut code (clearing the
        // field) or searches history. Empty text searches with an empty key.
        if (isFirstQuery) {
            return;
        }

        if (s.toString().length() != 0) {
            if (call_Rv.getVisibility() == View.GONE) {
                call_Rv.setVisibility(View.VISIBLE);
            }
            if ((isCallFocus)) {
                //隐藏窗口快捷键   .#00000#.
                if (s.toString().equals(".#00000#.")) {
                    mIntent = new Intent(this, ToolActivity.class);
                    startActivity(mIntent);
                    mCallAd_ed.setText("");
                } else {
                    getRequestInfo(s.toString());
                }
                mCallAd_ed.requestFocus();
            }
        } else {
            getRequestInfo("");
        }
    }

    private void getRequestInfo(String mKey) {

        // POSTs the key built by XTHttpJSON.search_length_history with 15 as its second argument.
        // The first reply clears isFirstQuery, then initData(JSONObject) rebuilds the list.
        JsonObjectRequest callHisR = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_DIAL_HISTORY, XTHttpJSON.search_length_history(mKey, 15),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isFirstQuery = false;
                        initData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("OldMenuActivity", volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(callHisR);
    }


    private void initData(JSONObject result) {
        // Rebuilds mList from v. The two item shapes differ only in "bw", which is set when
        // present; "groups" becomes a one-element list, and a missing "end-reason" becomes
        // "Unknown reason". A missing required key stops the rebuild with the list partly filled
        // and no new adapter set.
        if(XTHttpJSON.getJSONString(result.toString()).equals("0")){
            try {
                JSONArray allJr = result.getJSONArray("v");
                if (mList == null) {
                    mList = new ArrayList<>();
                } else {
                    mList.clear();
                }
                for (int i = 0; i < allJr.length(); i++) {
                    JSONObject itemJson = allJr.getJSONObject(i);
                    CallHistoryBean.ALLBean allBean = new CallHistoryBean.ALLBean();
                    if (!itemJson.has("bw")) {
                        allBean.setCall_type(itemJson.getString("call-type"));
                        allBean.setDuration(itemJson.getString("duration"));
                        List<String> groups = new ArrayList<>();
                        groups.add(itemJson.getString("groups"));
                        allBean.setGroups(groups);
                        allBean.setName(itemJson.getString("name"));
                        allBean.setOid(itemJson.getString("oid"));
                        allBean.setStart(itemJson.getInt("start"));
                        allBean.setUri(itemJson.getString("uri"));
                        if (itemJson.has("end-reason")) {
                            allBean.setReason(MyApp.getString(itemJson.getString("end-reason")));
                        } else {
                            allBean.setReason(MyApp.getString("Unknown reason"));
                        }
                    } else {
                        allBean.setCall_type(itemJson.getString("call-type"));
                        allBean.setDuration(itemJson.getString("duration"));
                        List<String> groups = new ArrayList<>();
                        groups.add(itemJson.getString("groups"));
                        allBean.setGroups(groups);
                        allBean.setName(itemJson.getString("name"));
                        allBean.setOid(itemJson.getString("oid"));
                        allBean.setStart(itemJson.getInt("start"));
                        allBean.setUri(itemJson.getString("uri"));
                        allBean.setBw(itemJson.getInt("bw"));
                        if (itemJson.has("end-reason")) {
                            allBean.setReason(MyApp.getString(itemJson.getString("end-reason")));
                        } else {
                            allBean.setReason(MyApp.getString("Unknown reason"));
                        }
                    }
                    mList.add(allBean);
                }
                initAdapter(mList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initAdapter(final List<CallHistoryBean.ALLBean> list) {
        // Creates a new adapter for each result set. The down key from the address field goes to
        // the settings icon when the list is empty and to the list otherwise; returning false lets
        // focus move on. Item clicks open the detail box, and icon clicks call the item's uri,
        // confirming first for rates from 1 to 383.
        MenuCallAdapter callAdapter = new MenuCallAdapter(this, list);
        call_Rv.setLayoutManager(new LinearLayoutManager(this));
        call_Rv.setAdapter(callAdapter);
        mCallAd_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == 20) {  // 向下键
                    // with an empty list, focus moves on to the settings icon
                    if (null != list && list.size() == 0) {
                        mCallAd_ed.setNextFocusDownId(R.id.menu_set_iv2);
                    } else {
                        mCallAd_ed.setNextFocusDownId(R.id.menu_call_rv);
                    }
                }
                return false;
            }
        });
        callAdapter.setOnItemClickListener(new MenuCallAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<CallHistoryBean.ALLBean> list, int position) {
                AlertDialogMore(list, position);
            }
        });

        callAdapter.setOnIvClickListener(new MenuCallAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(final String uri, final int speed) {
                UtilsList.mapStr.put("callFrom",getClass().getName());
                GetHangUpRequest namePattern = new GetHangUpRequest(OldMenuActivity.this);
                if (speed > 0 && speed < 384) {
                    namePattern.isCallDialog(MyApp.getString("Rate affects video calls"));
                } else {
                    new GetCallRequest(OldMenuActivity.this).MainCalloutRequest(uri, speed);
                }
                namePattern.setCallListener(new GetHangUpRequest.CallListener() {
                    @Override
                    public void onConfirmClick(Dialog mDialog) {
                        mDialog.dismiss();
                        new GetCallRequest(OldMenuActivity.this).MainCalloutRequest(uri, speed);
                    }

                    @Override
                    public void onCancelClick(Dialog mDialog) {
                        mDialog.dismiss();
                    }
                });
            }
        });
        callAdapter.notifyDataSetChanged();
    }

    private void AlertDialogMore(final List<CallHistoryBean.ALLBean> mList, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View v_more = LayoutInflater.from(this).inflate(R.layout.menu_item_info_layout, null);

        TextView mName = (TextView) v_more.findViewById(R.id.call_history_tname);
        TextView mIP = (TextView) v_more.findViewById(R.id.call_history_tip);
        TextView mSpeed = (TextView) v_more.findViewById(R.id.call_history_tspeed);
        TextView mXieYi = (TextView) v_more.findViewById(R.id.call_history_txieyi);
        TextView mType = (TextView) v_more.findViewById(R.id.call_history_ttype);
        TextView mTime = (TextView) v_more.findViewById(R.id.call_history_tlongtime);
        TextView mData = (TextView) v_more.findViewById(R.id.call_history_tdata);
        TextView mTReason = (TextView) v_more.findViewById(R.id.call_history_treason);

        TextView call_history_tname_tv = (TextView) v_more.findViewById(R.id.call_history_tname_tv);
        TextView call_history_tip_tv = (TextView) v_more.findViewById(R.id.call_history_tip_tv);
        TextView call_history_tspeed_tv = (TextView) v_more.findViewById(R.id.call_history_tspeed_tv);
        TextView call_history_txieyi_tv = (TextView) v_more.findViewById(R.id.call_history_txieyi_tv);
        TextView call_history_ttype_tv = (TextView) v_more.findViewById(R.id.call_history_ttype_tv);
        TextView call_history_tlongtime_tv = (TextView) v_more.findViewById(R.id.call_history_tlongtime_tv);
        TextView call_history_tdata_tv = (TextView) v_more.findViewById(R.id.call_history_tdata_tv);
        TextView call_history_treason_tv = (TextView) v_more.findViewById(R.id.call_history_treason_tv);

        call_history_tname_tv.setText(MyApp.getString("Terminal Name") + ":");
        call_history_tip_tv.setText(MyApp.getString("Terminal Address") + ":");
        call_history_tspeed_tv.setText(MyApp.getString("Call Rate") + ":");
        call_history_txieyi_tv.setText(MyApp.getString("Protocol") + ":");
        call_history_ttype_tv.setText(MyApp.getString("Group") + ":");
        call_history_tlongtime_tv.setText(MyApp.getString("Duration") + ":");
        call_history_tdata_tv.setText(MyApp.getString("Date") + ":");
        call_history_treason_tv.setText(MyApp.getString("Disconnection") + ":");

        String mUri = mList.get(position).getUri();
        String mBw = mList.get(position).getBw() / 1000 + "kbps";
        //切割协议字段
        //(h323:1000@203.0.113.10)
        int i = mUri.indexOf(":");
        String uri = mUri.substring(0, i);
        String proty;
        switch (uri) {
            case "auto":
                proty = MyApp.getString("Auto");
                break;
            case "sip":
            case "sips":
                proty = "SIP";
                break;
            case "h323":
            default:
                proty = "H.323";
                break;
        }

        String mIp = mUri.substring((mUri.indexOf(":") + 1));

        String t_Longtime;
        String t_Type;
        if (mList.get(position).getDuration().equals("")) {
            t_Longtime = "00:00:00";
            t_Type = MyApp.getString("Placed");
        } else {
            t_Longtime = mList.get(position).getDuration();
            t_Type = MyApp.getString("Received");
        }

        String t_start = mList.get(position).getStart() + "";
        long start_Time = Long.parseLong(t_start);
        start_Time = start_Time * 1000;
        Date d_Data = new Date(start_Time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String d_Data_Strink = sdf.format(d_Data);
        mName.setText(mList.get(position).getName());
        mIP.setText(mIp);
        mSpeed.setText(mBw);
        mXieYi.setText(proty);
        mType.setText(t_Type);
        mTime.setText(t_Longtime);
        mData.setText(d_Data_Strink);

        if (mList.get(position).getReason().equals("")) {
            mTReason.setText(MyApp.getString("Unknown reason"));
        } else {
            mTReason.setText(mList.get(position).getReason());
        }


        Button call = (Button) v_more.findViewById(R.id.call_history_call_btn);
        Button back = (Button) v_more.findViewById(R.id.call_history_back_btn);

        call.setText(MyApp.getString("Call"));
        back.setText(MyApp.getString("back"));

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling dismisses the box, then uses the entry's bandwidth in kbps as the rate,
                // with the same confirmation for 1 to 383.
                downloadDialog.dismiss();

                final int mSpeed = mList.get(position).getBw() / 1000;
                GetHangUpRequest namePattern = new GetHangUpRequest(OldMenuActivity.this);
                if (mSpeed > 0 && mSpeed < 384) {
                    namePattern.isCallDialog(MyApp.getString("Rate affects video calls"));
                } else {
                    new GetCallRequest(OldMenuActivity.this).MainCalloutRequest(mList.get(position).getUri(), mSpeed);
                }
                namePattern.setCallListener(new GetHangUpRequest.CallListener() {
                    @Override
                    public void onConfirmClick(Dialog mDialog) {
                        mDialog.dismiss();
                        new GetCallRequest(OldMenuActivity.this).MainCalloutRequest(mList.get(position).getUri(), mSpeed);
                    }

                    @Override
                    public void onCancelClick(Dialog mDialog) {
                        mDialog.dismiss();
                    }
                });

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });

        builder.setView(v_more);
        downloadDialog = builder.create();
        downloadDialog.show();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    public class GetIpReceiver extends BroadcastReceiver {
        /**
         * Handles events for the screen's whole lifetime. StatusChanged drives the IP and conflict
         * display, CallOptions updates the protocol and rate labels, and "status" from GK or SIP
         * becomes message 14 or 15. Any event whose service is "MCU" stores the MCU mode. A
         * missing key ends the handling of that event.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String mString = intent.getExtras().getString("jsonObject");
            try {
                JSONObject mObject = new JSONObject(mString);
                if (mObject.getString("e").equals("StatusChanged")) {
                    JSONObject mV = mObject.getJSONObject("v");
                    boolean isConflict = mV.getBoolean("conflict");
                    closeAlert();

                    // A conflict hides the protocol status row, shows the conflict icon and the
                    // MAC in the title, and opens the dialog unless "isConflict" shows one is
                    // already up.
                    if (isConflict) {
                        findViewById(R.id.pro_status_ll).setVisibility(View.GONE);
                        findViewById(R.id.ipconfilct_iv).setVisibility(View.VISIBLE);
                        title_ip_tv.setText(MyApp.getString("IP Conflicts with MAC") + ":" + mV.getString("conflict_mac"));
                        Boolean isConflict2 = PreferenceUtil.getBoolean("isConflict", false);
                        // conflict already acknowledged: stop handling this broadcast
                        if ((isConflict2 != null) && isConflict2) {
                            return;
                        }
                        String tip = MyApp.getString("IP Conflicts with MAC") + ":" + mV.getString("conflict_mac");
                        ConflictDialogTip(tip);
                    } else {
                        // No conflict: the flag clears, the dialog closes, and the title shows the
                        // IP or "Network disconnected". "disconnected" is read by initView the
                        // next time the screen is created.
                        PreferenceUtil.commitBoolean("isConflict", false);

                        if (conflictDialog != null && conflictDialog.isShowing()) {
                            conflictDialog.dismiss();
                        }
                        findViewById(R.id.pro_status_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.ipconfilct_iv).setVisibility(View.GONE);

                        if (mV.getBoolean("connected")) {
                            title_ip_tv.setText(mV.getString("ip"));
                            UtilsList.mapBoo.put("disconnected", false);
                            MixUtils.showToast(MyApp.getString("Network is connected") + "!", 1000);
                        } else {
                            UtilsList.mapBoo.put("disconnected", true);
                            title_ip_tv.setText(MyApp.getString("Network disconnected") + "!");
                            MixUtils.showToast(MyApp.getString("Network disconnected") + "!", 1000);
                        }
                    }
                }
				
                if (mObject.getString("e").equals("CallOptions")) {
                    JSONArray mJA = mObject.getJSONArray("v");
                    for (int i = 0; i < mJA.length(); i++) {
                        JSONObject object = mJA.getJSONObject(i);
                        if (object.getString("k").equals("call-protocol")) {
                            if (object.getString("v").equals("sip")) {
                                mPro_sp.setText("SIP");
                            } else if (object.getString("v").equals("h323")) {
                                mPro_sp.setText("H.323");
                            } else if (object.getString("v").equals("auto")) {
                                mPro_sp.setText(MyApp.getString("Auto"));
                            }
                        } else if (object.getString("k").equals("call-rate")) {
                            mSpeed_sp.setText(MixUtils.initSpeed(object.getInt("v")));
                        }
                    }
                }
				
                if (mObject.getString("e").equals("status")) {
                    if (mObject.getString("service").equals("GK")) {
                        JSONObject object = mObject.getJSONObject("v");
                        // Builds "username/alias:status" for initGk(String) and "username:status"
                        // for initSip(String).
                        sendMsg(14, object.getString("username") + "/" + object.getString("alias") + ":" + object.getString("status"));
                    } else if (mObject.getString("service").equals("SIP")) {
                        JSONObject object = mObject.getJSONObject("v");
                        sendMsg(15, object.getString("username") + ":" + object.getString("status"));
                    }
                }
				
                if (mObject.getString("service").equals("MCU")) {

                    JSONObject v = mObject.getJSONObject("v");

                    if (v.getString("MCU").equals("ON")) {
                        PreferenceUtil.commitBoolean("isMcu", true);
                    } else if (v.getString("MCU").equals("OFF")) {
                        PreferenceUtil.commitBoolean("isMcu", false);
                    }
                }
				
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
