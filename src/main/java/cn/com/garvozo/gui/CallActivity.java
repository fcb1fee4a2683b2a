/*
 * Runs the terminal's dial screen: an address field with a live call-history search, protocol and
 * rate pickers, and key and click handlers that check the current call list before placing a call.
 * Device events arrive as broadcasts; MeunEventReceiver hands web-service JSON to initParse, and
 * OTAReceiver packs OTA service broadcasts into a JSONObject for initOTA. Both parsers mostly turn
 * an event into a numbered Message via sendMsg, so doMsg builds dialogs and toasts on the main
 * thread in arrival order. State is shared with other screens through the static maps
 * UtilsList.mapBoo and UtilsList.mapStr and through PreferenceUtil keys such as isEnable, isMcu,
 * isUpgrade and established_call. Two handler countdowns run beside this: message 50 opens
 * CallConnectActivity after Timeout idle seconds while the hide-GUI flag is set, and message 1100
 * drives the power-off and upgrade-tip timers.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTTF;
import cn.com.garvozo.gui.view.MarqueeTextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher of the address field, so edits can trigger a history search, and as the
 * focus listener for the call, protocol and speed buttons; initView and initFocus attach both
 * hooks, so they must run before any text or focus change matters.
 */
public class CallActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {
    private final static String TAG = "CallActivity";
    public static final String SIP = "SIP";
    public static final String H323 = "H323";
    /**
     * Length in seconds of the idle countdown; timeRun, message 13 and the is-hide-gui setting all
     * reload Time from it before queuing the first tick.
     */
    private static final int Timeout = 60;


    /**
     * mCallAd_ed is the dial address field read by Callout, the history search and the star and
     * pound key handling; pwd_ed is only bound while the administrator login dialog built by
     * LoginAlert exists.
     */
    private EditText mCallAd_ed, pwd_ed;
    private Button pause;
    private LinearLayout menu_17_ll, menu_18_ll;
    private RecyclerView call_Rv;
    /**
     * Remaining seconds of the idle countdown; each message 50 takes one off, and reaching 0 opens
     * CallConnectActivity, so with Timeout at 60 the switch happens about 60 seconds after the
     * last restart.
     */
    private int Time;
    /**
     * Dialog slots are tested for null and isShowing before reuse. upDownload holds either the OTA
     * download progress dialog or the auto power-off dialog from AlertTimeRun, so code that
     * dismisses one also dismisses the other. downloadDialog is shared by the reboot prompt, the
     * login prompt and the history detail dialog, and closeAlert dismisses whichever of those last
     * took the slot.
     */
    private AlertDialog buildeDialog, upDownload, conflictDialog, downloadDialog, checkPackage, upTip, upGradeChoose, mTr069UpGradeChoose, mTr069UpDownload;
    private AppCompatDialog appCompatDialog;
    /**
     * mPro_tv and mPro_sb point at the progress views of the download dialog built last, OTA or
     * TR069, and later progress events write into them; mPro_sp and mSpeed_sp are the protocol and
     * rate labels whose text Callout reads to build the call.
     */
    private TextView mPro_tv, mPro_sp, mSpeed_sp, tv_auto, login_tip;
    private SeekBar mPro_sb;
    private RelativeLayout main_rl;
    private Intent mIntent;
    private MeunEventReceiver mMenuReceiver;
    private GetIpReceiver getIpReceiver;
    private GetDateReceiver getDateReceiver;
    private InnerReceiver mReceiver;
    private ChangeReceiver changeReceiver;
    /**
     * Rows of the latest history search; initData(JSONObject) clears and refills this same list
     * and passes it to a new adapter each time.
     */
    private List<CallHistoryBean.ALLBean> mList;
    private OTAReceiver receiver;
    /**
     * bList collects the calls offered for hang-up and objList the calls returned by the
     * call-status check; both are rebuilt per reply and cleared in onDestroy.
     */
    private List<HangUpInfoBean> bList;
    private List<Object> objList;
    /**
     * Holds the hang-up question text built in getCallList, not a request address.
     */
    private String url;
    /**
     * Set by messages 21, 22 and 33; while it is true, the delayed verify-timeout message 37 only
     * logs instead of closing the check dialog and showing a download error.
     */
    private boolean mIsHideDialog;
    /**
     * Every sendMsg, countdown tick and delayed retry goes through this handler, so
     * removeCallbacksAndMessages in onPause and onDestroy stops all of them at once.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Last stat value taken from an OTA broadcast in initOTA, -1 before the first one; it is
     * echoed back as the stat extra of the PAUSE, CONTINUE and CANCEL broadcasts.
     */
    private int stat = -1;
    /**
     * Debounce flag for cleared_call events: the first sets it and clears it 2 seconds later, and
     * a repeat inside that window is ignored.
     */
    private boolean isTip = false;
    /**
     * Seconds left on the message-1100 countdown; autoPoweroffRun loads 300 (about five minutes)
     * and message 16 loads 30 for the upgrade tip.
     */
    private int time = 300;
    /**
     * Last caption view built by getHideMsg, kept so the next caption can stop its scrolling
     * first.
     */
    MarqueeTTF marqueeText;
    /**
     * The terminal's own IP, fetched by getIpAddress; dialing exactly this text is refused with an
     * invalid-address toast.
     */
    private String currentIp = "";
    /**
     * Mirrors the address field's focus; afterTextChanged only runs a search while it is true, so
     * text set while focus is elsewhere does not query.
     */
    private boolean isCallFocus = true;

    /**
     * Cancels the idle countdown, but only while the hide-GUI flag is true; when the flag is
     * missing or false, pending messages are left alone.
     */
    private void timeStop() {
        if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
            handler.removeMessages(50);
        }
    }

    /**
     * Restarts the idle countdown from Timeout. Removing queued 50s first keeps a single tick
     * chain, so each key press or event pushes the return to CallConnectActivity back by a full
     * minute instead of starting a second chain. Does nothing unless the hide-GUI flag is true.
     */
    private void timeRun() {
        if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
            handler.removeMessages(50);
            Time = Timeout;
            handler.sendEmptyMessageDelayed(50, 1000);
        }
    }

    /**
     * Shows the incoming-call prompt full screen; call_id is the id cut from the message-9 text.
     * Answer sends CallAnswer(true, call_id), Reject sends CallReject, and both close the prompt
     * and restart the idle countdown that message 9 stopped.
     */
    private void ChooseDialogTip(String msg, final String call_id) {
        appCompatDialog = new AppCompatDialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        appCompatDialog.setContentView(view);
        appCompatDialog.show();
        // Stretches the dialog to the whole screen over a semi-transparent black backdrop so the
        // menu behind stays visible but dimmed.
        appCompatDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        appCompatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9f000000")));
        TextView tv = (TextView) view.findViewById(R.id.show_tip);
        Button yesBtn = (Button) view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Answer"));
        Button noBtn = (Button) view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("Reject"));
        tv.setText(msg);
        // One request object serves both buttons, so answer and reject go through the same
        // GetCalledRequest instance.
        GetCalledRequest request = new GetCalledRequest(this);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCompatDialog.dismiss();
                timeRun();
                request.CallAnswer(true, call_id);
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCompatDialog.dismiss();
                timeRun();
                request.CallReject();
            }
        });
        // Swallowing the back key forces the user to answer or reject; any other key falls through
        // to the dialog.
        appCompatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
        appCompatDialog.show();
    }

    /**
     * Pauses an OTA download when its progress dialog is showing and drops the dialog so call
     * screens can take over; called for call established (2) and incoming call (9), and the
     * download is resumed by getQuertCallList once no calls remain.
     */
    private void pauseUpgrade() {
        if (upDownload != null && upDownload.isShowing()) {
            sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
            upDownload.dismiss();
            upDownload = null;
        }
    }

    /**
     * Asks the web service for the active call list. A non-empty list sets crySec and the
     * established_call preference; an empty one clears both and, if isUpgrade is true, sends
     * CONTINUE with the last stat so a download paused for a call resumes. Message 3 (call
     * cleared) calls this.
     */
    private void getQuertCallList() {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a reply whose status string is "0" is acted on; any other status leaves
                // crySec and established_call unchanged.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray array = response.getJSONArray("v");
                        if (array.length() > 0) {
                            UtilsList.mapBoo.put("crySec", true);
                            Log.d("CallActivity", "array.length() > 0");
                            PreferenceUtil.commitBoolean("established_call", true);
                        } else {
                            UtilsList.mapBoo.put("crySec", false);
                            if (UtilsList.mapBoo.get("isUpgrade") != null && UtilsList.mapBoo.get("isUpgrade")) {
                                sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                            }
                            Log.d("CallActivity", "array.length() != 1");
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
                Log.d(TAG, error.toString());
            }
        });
        // Requests run on the app-wide Volley queue, whose replies Volley delivers on the main
        // thread, so the listeners here may touch views and preferences directly.
        MyApp.get().getRequest().add(request);
    }

    /**
     * Main-thread dispatcher for every code queued by sendMsg from initParse and initOTA, plus the
     * handler's own delayed ticks 50, 1100 and 37. Codes with no case fall to default and are
     * dropped.
     */
    @SuppressLint("SetTextI18n")
    private void doMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // Sends an immediate 1100 tick, which takes one second off time and keeps that
                // countdown running while time stays above zero.
                handler.sendEmptyMessage(1100);
                MyApp.toastUtil.popToast(msg.obj.toString());
                break;
            case 2:
                // Call established: crySec marks a call as up before the download is paused and
                // open prompts are closed, then the screen hands over to CallConnectActivity.
                handler.sendEmptyMessage(1100);
                UtilsList.mapBoo.put("crySec", true);
                pauseUpgrade();
                closeAlert();
                MixUtils.showToast(msg.obj.toString(), 1000);
                toCallConnect();
                break;
            case 3:
                // Call cleared: re-reading the call list first lets a paused upgrade resume when
                // this was the last call.
                getQuertCallList();
                closeAlert();
                MixUtils.showToast(msg.obj.toString(), 1000);
                MixUtils.delSubtitle();
                // If a cloud conference was marked as established, the flag is cleared before the
                // conference is closed so a second cleared event does not close it again.
                if (PreferenceUtil.getBoolean("isEstablish", false)) {
                    PreferenceUtil.commitBoolean("isEstablish", false);
                    CloudConference Conference = new CloudConference();
                    Conference.CloseConference();
                }
                break;
            case 10:
                MixUtils.showToast(msg.obj.toString(), 2000);
                break;
            // Incoming call; obj has the form "id:text" built in initParse.
            case 9:
                // incoming call, obj is "id:text"
                pauseUpgrade();
                timeStop();
                // Splits at the first colon, so the id must not contain one while the prompt text
                // may: "12:Incoming call from A(sip:room1)" gives id "12" and prompt "Incoming
                // call from A(sip:room1)".
                String id = msg.obj.toString().substring(0, msg.obj.toString().indexOf(":"));
                ChooseDialogTip(msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1), id);
                Log.d(TAG, "id..." + id);
                Log.d(TAG, "msg.obj.toString()..." + msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1));
                break;
            case 12:
                // Standby: isPow true makes dispatchKeyEvent and PowerDialog skip their work, and
                // the idle countdown is stopped before StandbyActivity opens.
                UtilsList.mapBoo.put("isPow", true);
                if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
                    handler.removeMessages(50);
                }
                Log.d(TAG, "isPower:true");
                startActivity(new Intent(CallActivity.this, StandbyActivity.class));
                Log.e(TAG, "Click StandbyActivity.class");

                break;
            case 13:
                // Resume: isPow false again re-enables key-driven countdown restarts, and when the
                // GUI is hidden a fresh 60-second countdown begins.
                UtilsList.mapBoo.put("isPow", false);
                if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
                    Time = Timeout;
                    handler.sendEmptyMessageDelayed(50, 1000);
                }
                Log.d(TAG, "isPower:false");
                break;
            case 50:
                // idle countdown while the GUI is hidden
                Time--;
                if (Time > 0) {
                    handler.sendEmptyMessageDelayed(50, 1000);
                } else {
                    mIntent = new Intent(CallActivity.this, CallConnectActivity.class);
                    startActivity(mIntent);
                }
                break;
            case 1100:
                // auto power off / upgrade tip countdown
                time--;
                if (time > 0) {
                    if (tv_auto != null) {
                        if (upDownload != null) {
                            if (!upDownload.isShowing()) {
                                upDownload.show();
                            }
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
            case 16:
                // New version found; obj is "stat?details". With force-upgrade on (aggressive) the
                // prefix before the last '?' is parsed as stat and CONTINUE is sent without
                // asking; "3?x" sends stat 3.
                closeAlert();
                timeStop();
                if (UtilsList.mapBoo.get("aggressive") != null && UtilsList.mapBoo.get("aggressive")) {
                    sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(msg.obj.toString().substring(0, msg.obj.toString().lastIndexOf("?"))));
                } else {
                    // Otherwise the tip gets a 30-second countdown, started here only when this is
                    // the first check after boot (isFirstCheck); the tip itself shows in either
                    // case.
                    time = 30;
                    if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                        handler.sendEmptyMessage(1100);
                    }
                    upgradeTip(msg.obj.toString());
                }
                break;
            case 17:
                // Check timed out: closes the new-version tip if it is showing, else the
                // download-complete choice.
                if (upTip != null && upTip.isShowing()) {
                    upTip.dismiss();
                } else if (upGradeChoose != null && upGradeChoose.isShowing()) {
                    upGradeChoose.dismiss();
                    upGradeChoose = null;
                }
                break;
            case 18:
                // Download progress; obj is "stat?percent". The first event builds the progress
                // dialog, later ones only update it: "2?45" shows 45% and moves the bar to 45.
                closeAlert();
                if (upTip != null && upTip.isShowing()) {
                    upTip.dismiss();
                }
                timeStop();
                if (upDownload == null) {
                    upGradeDownload(msg.obj.toString());
                } else {
                    try {
                        // The text after the last '?' must be an integer or parseInt throws, which
                        // the NullPointerException catch does not cover.
                        mPro_tv.setText(msg.obj.toString().substring(msg.obj.toString().lastIndexOf("?") + 1) + "%");
                        mPro_sb.setProgress(Integer.parseInt(msg.obj.toString().substring(msg.obj.toString().lastIndexOf("?") + 1)));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 19:
                // Upgrade cancelled: closes the progress dialog, or else stops the tip countdown
                // and closes the tip.
                if (upDownload != null && upDownload.isShowing()) {
                    upDownload.dismiss();
                    upDownload = null;
                } else if (upTip != null && upTip.isShowing()) {
                    handler.removeMessages(1100);
                    upTip.dismiss();
                }
                break;
            case 20:
                // Already newest: the toast is skipped while downloadDialog has ever been created,
                // since that slot is never reset to null by closeAlert.
                if (downloadDialog == null)
                    MixUtils.showToast(MyApp.getString("Version is already up to date"), 1000);
                break;
            case 21:
                // Download finished and a reboot is needed: progress and verify dialogs are
                // closed, then force-upgrade sends CONTINUE at once, otherwise upGradeChoose asks
                // the user; the parsed stat comes from the text before the last '?'.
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
                // Failure, drop or timeout text from the OTA service is shown as a toast unless
                // downloadDialog exists, after closing progress and verify dialogs.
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
            case 35:
                // isLock follows the encrypted flag that initParse sends as "true" or "false".
                if (Boolean.parseBoolean(msg.obj.toString())) {
                    UtilsList.mapBoo.put("isLock", true);
                } else {
                    UtilsList.mapBoo.put("isLock", false);
                }
                break;
            case 37:
                // Queued 35 seconds after verification starts; unless a later OTA result set
                // mIsHideDialog, it assumes verification failed and shows a download error.
                if (!mIsHideDialog) {
                    if (checkPackage != null && checkPackage.isShowing()) {
                        checkPackage.dismiss();
                    }
                    MixUtils.showToast(MyApp.getString("Downloading error"), 2000);
                } else {
                    Log.e(TAG, "doMsg isHideDialog: true");
                }
                break;
            case 30:
                // A user-triggered check first abandons the silent boot-time check (flag cleared,
                // CANCEL sent, tip countdown stopped) before asking the OTA service to check
                // again.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    handler.removeMessages(1100);
                }
                sendVerQuery();
                break;
            case 25:
                // Preview state arrives as "true" or "false" text from initParse.
                if (Boolean.parseBoolean(msg.obj.toString())) {
                    MixUtils.showToast(MyApp.getString("Preview open"), 1000);
                } else {
                    MixUtils.showToast(MyApp.getString("Preview close"), 1000);
                }
                break;
            case 26:
                // Codes 26 to 29 report start or stop of a local or remote presentation; the text
                // "fail" selects the failure toast and any other result the success toast.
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
            case 31:
                // Ignores obj and re-runs the history search with the current address text, so
                // clears, deletions and additions show up in the list.
                getRequestInfo(mCallAd_ed.getText().toString());
                break;
            case 32:
                // Shows the reboot or power-off overlay only when buildeDialog is null, so at most
                // one overlay is built per activity instance.
                if (msg.obj.toString().equals("Reboot")) {
                    if (buildeDialog == null) {
                        AlertReboot(MyApp.getString("Rebooting") + "....");
                    }
                } else if (msg.obj.toString().equals("PowerOff")) {
                    if (buildeDialog == null) {
                        AlertReboot(MyApp.getString("Power Off") + "....");
                    }
                }
                Log.d(TAG, msg.obj.toString());
                break;
            case 33:
                // Auto power-off announced: any progress or verify dialog gives way to the
                // power-off dialog, which starts its own 300-second countdown.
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
                // Cancelled power-off stops the 1100 countdown and closes the dialog held in
                // upDownload.
                autoPoweroffStop();
                break;
            case 36:
                closeAlert();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the non-interactive reboot or power-off overlay with a spinning progress bar and
     * keeps it in buildeDialog, which case 32 checks.
     */
    @SuppressLint("ResourceAsColor")
    private void AlertReboot(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.reboot_alert_layout, null);
        TextView mReboot_tv = (TextView) view.findViewById(R.id.reboot_tv);
        ProgressBar mReboot_pb = (ProgressBar) view.findViewById(R.id.reboot_pb);
        mReboot_pb.setBackgroundColor(R.color.yellow);
        mReboot_tv.setText(msg);
        builder.setView(view);
        buildeDialog = builder.create();
        buildeDialog.show();
    }

    /**
     * Broadcasts START with no extras, asking the OTA service to check for a new version; the
     * answer comes back through OTAReceiver.
     */
    private void sendVerQuery() {
        Intent mIntent = new Intent();
        mIntent.setAction("com.garvozo.ota.otaservice.START");
        sendBroadcast(mIntent);
    }

    /**
     * Every OTA command goes out as a broadcast carrying a stat extra; this also overwrites the
     * shared mIntent field.
     */
    private void sendIntent(String action, int Stat) {
        mIntent = new Intent();
        mIntent.setAction(action);
        mIntent.putExtra("stat", Stat);
        sendBroadcast(mIntent);
    }

    /**
     * Asks whether to install a downloaded package; msg is "stat?text" and only the part before
     * the last '?' is used, parsed to an int at click time. Yes sends CONTINUE and No sends
     * CANCEL, both restarting the idle countdown.
     */
    private void upGradeChoose(String msg) {
        final String stat = msg.substring(0, msg.lastIndexOf("?"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("Upgrade packs download complete, whether or not to upgrade"));
        Button yesBtn = (Button) view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Yes"));
        Button noBtn = (Button) view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("No"));
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upGradeChoose.dismiss();
                upGradeChoose = null;
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
                timeRun();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upGradeChoose.dismiss();
                upGradeChoose = null;
                sendIntent("com.garvozo.ota.otaservice.CANCEL", Integer.parseInt(stat));
                timeRun();
            }
        });
        // The back key is blocked on both the builder and the built dialog, so the prompt can only
        // be closed by a button or by messages 17 and 21.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
        builder.setView(view);
        upGradeChoose = builder.create();
        upGradeChoose.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
        upGradeChoose.show();
    }

    /**
     * Builds the OTA progress dialog from "stat?percent": "1?0" starts at 0%. Its pause, cancel
     * and hide buttons use the stat field from the last OTA broadcast, not the stat in msg.
     */
    private void upGradeDownload(String msg) {
        String pro = msg.substring(msg.lastIndexOf("?") + 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.upgrade_download_layout, null);
        TextView mLoading_tv = (TextView) view.findViewById(R.id.loading);
        mLoading_tv.setText(MyApp.getString("Downloading upgrade packs") + "...");
        mPro_tv = (TextView) view.findViewById(R.id.download_progress_tv);
        mPro_sb = (SeekBar) view.findViewById(R.id.download_progress_sb);
        mPro_tv.setText(pro + "%");
        mPro_sb.setProgress(Integer.parseInt(pro));
        pause = (Button) view.findViewById(R.id.pause);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        pause.setText(MyApp.getString("Pause"));
        cancel.setText(MyApp.getString("Cancel"));
        pause.requestFocus();
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label is the only record of paused state: "Pause" sends PAUSE and
                // flips to "Continue", and the reverse sends CONTINUE, so localized strings must
                // stay stable while the dialog is open.
                if (pause.getText().equals(MyApp.getString("Pause"))) {
                    sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
                    pause.setText(MyApp.getString("Continue"));
                } else if (pause.getText().equals(MyApp.getString("Continue"))) {
                    sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    pause.setText(MyApp.getString("Pause"));
                }
                // isUpgrade is set true after either toggle, so getQuertCallList will send
                // CONTINUE when calls end even after a manual pause.
                UtilsList.mapBoo.put("isUpgrade", true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears isUpgrade so a later empty call list does not resume the download.
                upDownload.dismiss();
                upDownload = null;
                sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                Log.d(TAG, "cancelBtn stat..." + stat);
                UtilsList.mapBoo.put("isUpgrade", false);
                timeRun();
            }
        });
        Button hide_btn = (Button) view.findViewById(R.id.hide_btn);
        hide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide only hides the window; the upDownload slot stays set, so progress events
                // keep updating it and a running 1100 countdown can show it again.
                upDownload.hide();
            }
        });
        builder.setView(view);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });

        upDownload = builder.create();
        upDownload.show();
    }

    /**
     * Shows the new-version tip. With msg "3?a:1.0,b:2.0", stat is "3", curVer is the text before
     * the last comma ("a:1.0") trimmed after its last colon to "1.0", and nextVer is the text
     * after the last colon, "2.0"; the version labels are localized around them.
     */
    private void upgradeTip(String msg) {
        final String stat = msg.substring(0, msg.lastIndexOf("?"));
        String msgStr = msg.substring(msg.lastIndexOf("?") + 1);
        String curVer = msgStr.substring(0, msgStr.lastIndexOf(","));
        String nextVer = msgStr.substring(msgStr.lastIndexOf(":") + 1);
        String upgradeTip = curVer.substring(curVer.lastIndexOf(":") + 1);
        String showMsg = MyApp.getString("Current version") + ":" + upgradeTip + "," + MyApp.getString("New version") + ":" + nextVer;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.upgrade_tip_layout, null);
        TextView new_version = (TextView) view.findViewById(R.id.show_new_version);
        final MarqueeTextView tv = (MarqueeTextView) view.findViewById(R.id.show_tip);
        new_version.setText(MyApp.getString("New version detected, do you want to download it") + "?");
        tv.setText(showMsg);
        tv.setSpeed(2);
        tv.setDelayed(10);
        tv.startScroll();
        Button yesBtn = (Button) view.findViewById(R.id.default_yes);
        Button noBtn = (Button) view.findViewById(R.id.default_no);
        yesBtn.setText(MyApp.getString("Yes"));
        noBtn.setText(MyApp.getString("No"));
        // A tip already on screen is closed and forgotten before the new one takes the upTip slot.
        if (upTip != null && upTip.isShowing()) {
            tv.stopScroll();
            upTip.dismiss();
            upTip = null;
            Log.e(TAG, "upgradeTip: upTip != null");
        }
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes stops the tip countdown, sends CONTINUE with the parsed stat, marks
                // isUpgrade and opens a 0% progress dialog if none exists, so progress events have
                // a dialog to update.
                handler.removeMessages(1100);
                tv.stopScroll();
                upTip.dismiss();
                upTip = null;
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
                UtilsList.mapBoo.put("isUpgrade", true);
                if (upDownload == null) {
                    upGradeDownload("1?0");
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stops the countdown, sends CANCEL, clears isUpgrade and restarts the idle
                // countdown that message 16 stopped.
                handler.removeMessages(1100);
                tv.stopScroll();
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
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
        builder.setView(view);
        upTip = builder.create();
        upTip.show();
    }

    /**
     * Shows an IP-conflict warning. The isConflict preference is true while it is up and either
     * button clears it; GetIpReceiver checks the preference so repeated conflict events do not
     * stack dialogs.
     */
    private void ConflictDialogTip(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.show_tip);
        Button yesBtn = (Button) view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Ok"));
        Button noBtn = (Button) view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("Cancel"));
        tv.setText(msg);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conflictDialog.dismiss();
                PreferenceUtil.commitBoolean("isConflict", false);
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conflictDialog.dismiss();
                PreferenceUtil.commitBoolean("isConflict", false);
            }
        });
        builder.setView(view);
        conflictDialog = builder.create();
        conflictDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
        PreferenceUtil.commitBoolean("isConflict", true);
        conflictDialog.show();
    }

    /**
     * Turns one OTA broadcast, already packed as a JSONObject, into handler messages. The action
     * checks are independent ifs, not else-ifs. Every path that does not return early ends by
     * posting the whole object to the web service. A JSONException from any getter abandons the
     * rest, including that post.
     */
    private void initOTA(JSONObject response) {
        try {
            stat = response.getInt("stat");
            // A new version is only announced while no call is established; during a call the
            // event is forwarded to the web service but shows nothing.
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER")) {
                android.util.Log.e(TAG, "initOTA: com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER");
                if (!PreferenceUtil.getBoolean("established_call", false)) {
                    sendMsg(16, stat + "?" + response.getString("msg"));
                }
            }
            // NOTIFY_TIMED_OUT is matched here and again further down, so one broadcast queues
            // both 17 and 22.
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT")) {
                sendMsg(17, response.getString("msg"));
            }
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING")) {
                sendMsg(11, stat + "?" + "0");
            }

            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS")) {
                // val is the percent from the broadcast, defaulting to 0 when the extra is absent.
                sendMsg(18, stat + "?" + response.getInt("val"));
            }
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE")) {
                // A pause reported by the OTA service only relabels the button to "Continue" so
                // the next press resumes.
                if ((upDownload != null && pause != null)) {
                    pause.setText(MyApp.getString("Continue"));
                }
            }
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_CANCELED")) {
                sendMsg(19, "");
            }
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_VERIFYING")) {
                // Verification replaces the progress dialog with a scrolling message, and message
                // 37 is queued 35 seconds later as a fallback error if no result arrives first.
                if (upDownload != null && upDownload.isShowing()) {
                    upDownload.dismiss();
                    upDownload = null;
                }
                CheckDialogTip(MyApp.getString("Verifying upgrade packs"));
                handler.sendEmptyMessageDelayed(37, 35 * 1000);
            }
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IS_NEWEST")) {
                // The first, silent check after boot ends here without a toast and without
                // forwarding the event to the web service.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    return;
                }
                sendMsg(20, "");
            }
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_REBOOT")) {
                sendMsg(21, stat + "?" + response.getString("msg"));
            }

            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_FAILED")) {
                // A failure during the silent boot check closes alerts and returns before the
                // event is forwarded.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    Log.d(TAG, "isFirstCheck....");
                    closeAlert();
                    return;
                }
                // Failures whose text contains "Downloading error" queue no message here; other
                // failures are shown through message 22.
                if (response.getString("msg").contains("Downloading error")) {
                    String info = response.getString("msg");
                    String error = info.substring(info.indexOf(":") + 1);
                } else {
                    sendMsg(22, response.getString("msg"));
                }
            }
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DROP")) {
                // A drop during the silent boot check is also swallowed without forwarding.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    return;
                }
                sendMsg(22, response.getString("msg"));
            }
            if (response.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT")) {
                sendMsg(22, response.getString("msg"));
            }
            // Forwards the packed broadcast so the web service sees the same OTA state as this
            // screen.
            sendUpgradeMsg(XtHttpUtil.SEND_OTA_MSG, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the verifying message with a slow scroll and keeps it in checkPackage, which messages
     * 21, 22, 33 and 37 close.
     */
    private void CheckDialogTip(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mView = LayoutInflater.from(this).inflate(R.layout.save_marquee_dialog_layout, null);
        MarqueeTextView mMsg = (MarqueeTextView) mView.findViewById(R.id.save_tv);
        mMsg.setSpeed(2);
        mMsg.setDelayed(10);
        mMsg.setText(msg);
        mMsg.startScroll();
        builder.setView(mView);
        checkPackage = builder.create();
        checkPackage.show();
    }

    /**
     * POSTs body to url and only logs the reply; errors are ignored, so the caller never learns
     * whether the post arrived.
     */
    private void sendUpgradeMsg(String url, JSONObject response) {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                url, response, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Ota: " + response.toString());

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Queues code and text on the handler so doMsg runs them later on the main thread in the order
     * they were sent.
     */
    private void sendMsg(int code, String msg) {
        Message message = new Message();
        message.what = code;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Renders a caption to a bitmap file for the video output rather than showing it on screen.
     * The previous caption stops scrolling first, and empty text ends here. The view is styled,
     * measured with UNSPECIFIED specs so it takes its natural size, laid out, and read back from
     * its drawing cache.
     */
    private void getHideMsg(float textSize, String text, int bgColor, int textColor, String alpha, String file_path, String font_lib, int outline_color) {
        Log.d(TAG, "getHideMsg: " + text + "   textColor：" + textColor + "outline：" + "   " + outline_color);
        if (marqueeText != null) {
            marqueeText.stopScroll();
        }
        if (text.equals(""))
            return;
        marqueeText = new MarqueeTTF(CallActivity.this, font_lib, outline_color);
        marqueeText.setText(text);
        marqueeText.setTextColor(textColor);
        marqueeText.setTextSize(textSize);
        marqueeText.setBackgroundColor(bgColor);
        // NO_STROKE_COLOR means no outline; any other colour gets a 3-pixel stroke plus a white
        // shadow.
        if (outline_color != Constant.NO_STROKE_COLOR) {
            marqueeText.setStyle(outline_color, textColor, textColor, 3, 10);
            marqueeText.setShadowLayer(2, 0, 2, MixUtils.getIntColor("255:255:255"));
        }
        marqueeText.setSingleLine(true);
        // Height is one and a half times the text size, so a 50-pixel text asks for a 75-pixel
        // row.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (1.5 * textSize));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.px60));
        marqueeText.setLayoutParams(params);
        marqueeText.setVisibility(View.GONE);
        marqueeText.setDrawingCacheEnabled(true);
        marqueeText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marqueeText.layout(0, 0, marqueeText.getMeasuredWidth(), marqueeText.getMeasuredHeight());
        // Without a drawing cache there is nothing to save, so neither file nor request is made.
        if (marqueeText.getDrawingCache() == null) {
            return;
        }
        // The bitmap is copied before destroyDrawingCache, because destroying the cache would
        // invalidate the cached bitmap.
        Bitmap b = Bitmap.createBitmap(marqueeText.getDrawingCache());
        marqueeText.destroyDrawingCache();
        // file_path is the caption type: "name" and "banner" each have a fixed temporary bitmap
        // file and their own save endpoint, and any other type renders but saves nothing.
        if (file_path.equals("name")) {
            BitmapUtil.saveBitmap(b, "/c9root/tmp/name.bmp");
            SingleRequest.saveBmpPath("/c9root/tmp/name.bmp", text, file_path, XtHttpUtil.SAVE_NAME_PATH);
        }
        if (file_path.equals("banner")) {
            BitmapUtil.saveBitmap(b, "/c9root/tmp/bar.bmp");
            SingleRequest.saveBmpPath("/c9root/tmp/bar.bmp", text, file_path, XtHttpUtil.SAVE_BANNER_PATH);
        }
    }

    /**
     * Asks whether to install a package downloaded by TR069 remote management; Yes posts "upgrade"
     * and No posts "cancel" to the TR069 endpoint. A choice dialog still on screen is closed first
     * so only one is visible.
     */
    private void Tr069upGradeChoose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("Upgrade packs download complete, whether or not to upgrade"));
        Button yesBtn = (Button) view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Yes"));
        Button noBtn = (Button) view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("No"));
        DismissChoose();
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUpgradeMsg(XtHttpUtil.SET_TR069_UPGRADE, XTHttpJSON.send_upgrade("upgrade"));
                mTr069UpGradeChoose.dismiss();
                mTr069UpGradeChoose = null;
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera switch back to direct mode only happens when the running class is
                // CallConnectActivity.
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
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
        builder.setView(view);
        mTr069UpGradeChoose = builder.create();
        mTr069UpGradeChoose.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
        mTr069UpGradeChoose.show();
    }

    /**
     * Shows TR069 download progress without buttons, since the remote side controls the download;
     * it rebinds mPro_tv and mPro_sb, so later updates go to this dialog.
     */
    private void Tr069upGradeDownload(int pro) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.tr069_upgrade_download_layout, null);
        TextView mLoading_tv = (TextView) view.findViewById(R.id.loading);
        mLoading_tv.setText(MyApp.getString("Downloading upgrade packs") + "...");
        mPro_tv = (TextView) view.findViewById(R.id.download_progress_tv);
        mPro_sb = (SeekBar) view.findViewById(R.id.download_progress_sb);
        mPro_tv.setText(pro + "%");
        mPro_sb.setProgress(pro);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });

        builder.setView(view);
        mTr069UpDownload = builder.create();
        mTr069UpDownload.show();
    }

    /**
     * Parses one web-service event by comparing its e and service fields in a long run of
     * independent ifs, so one event can match several blocks. A single try covers all of them, so
     * a missing key in any matching block stops the checks after it for that event.
     */
    @SuppressLint("SetTextI18n")
    private void initParse(String msg) {
        try {
            JSONObject response = new JSONObject(msg);
            if (response.getString("e").equals("create") && response.getString("service").equals("caption")) {
                JSONObject v = response.getJSONObject("v");
                float dimension = getResources().getDimension(R.dimen.px50);
                // The service's text size 30, 50 or 70 maps to the px50, px70 or px90 dimension;
                // any other value keeps px50.
                if (v.getInt("textsize") == 30) {
                    dimension = getResources().getDimension(R.dimen.px50);
                } else if (v.getInt("textsize") == 50) {
                    dimension = getResources().getDimension(R.dimen.px70);
                } else if (v.getInt("textsize") == 70) {
                    dimension = getResources().getDimension(R.dimen.px90);
                }
                getHideMsg(dimension, v.getString("text"), MixUtils.getIntColor(v.getString("bgcolor")), MixUtils.getIntColor(v.getString("textcolor")), v.getString("alpha"), v.getString("type"), v.getString("font-lib"), MixUtils.getIntColor(v.getString("outline-color")));
            }
            if (response.getString("e").equals("msg") && response.getString("service").equals("AudioIn")) {
                MixUtils.showToast(MyApp.getString(response.getString("v")), 2000);
            }
            if (response.getString("e").equals("DownLoad") && response.getString("service").equals("TR069")) {
                JSONObject v = response.getJSONObject("v");
                Log.e(TAG, "DownLoad TR069 :" + v);
                // A downloading status with a progress value builds the TR069 progress dialog on
                // first sight and updates it afterwards.
                if (response.getJSONObject("v").has("progress") && response.getJSONObject("v").getString("status").equals("downloading")) {
                    int pro = response.getJSONObject("v").getInt("progress");
                    if (mTr069UpDownload == null) {
                        Tr069upGradeDownload(pro);
                    } else {
                        mPro_tv.setText(pro + "%");
                        mPro_sb.setProgress(pro);
                    }
                }
                if (response.getJSONObject("v").getString("status").equals("success")) {
                    // force is compared as the string "true": forced packages go straight to the
                    // recovery request, others ask first through Tr069upGradeChoose.
                    if (response.getJSONObject("v").getString("force").equals("true")) {
                        DownloadDismiss();
                        CommonRequest(XtHttpUtil.SET_RECOVERY);
                        Log.d(TAG, "force true");
                    } else {
                        DownloadDismiss();
                        Tr069upGradeChoose();
                        Log.d(TAG, "force false");
                    }
                }
                if (response.getJSONObject("v").getString("status").equals("failed")) {
                    DownloadDismiss();
                    MixUtils.showToast(MyApp.getString("Downloading error"), 2000);
                }
            }
            if (response.getString("e").equals("Upgrade") && response.getString("service").equals("TR069")) {
                JSONObject v = response.getJSONObject("v");
                Log.e(TAG, "Upgrade TR069 :" + v);
                // The remote side's final decision closes both TR069 dialogs; only "upgrade" also
                // sends the recovery request.
                if (response.getJSONObject("v").getString("action").equals("upgrade")) {
                    DownloadDismiss();
                    DismissChoose();
                    CommonRequest(XtHttpUtil.SET_RECOVERY);
                    Log.d(TAG, " action upgrade");
                }
                if (response.getJSONObject("v").getString("action").equals("cancel")) {
                    DownloadDismiss();
                    DismissChoose();
                    Log.d(TAG, " action cancel");
                }
            }
            if (response.getString("e").equals("setup_call_calling") && response.getString("service").equals("CallCore")) {
                JSONObject data = response.getJSONObject("v");
                // Outgoing call started; message 1 shows the remote URI in a toast.
                sendMsg(1, MyApp.getString("Calling to ") + "(" + data.getString("remote_uri") + ")");
            }
            if (response.getString("e").equals("tips") && response.getString("service").equals("RTMP")) {
                JSONObject data = response.getJSONObject("v");
                Log.e(TAG, "LIVE" + data.toString());
                // A "live" field shows the cloud conference prompt; otherwise pull-flow start or
                // stop closes that prompt and shows the message text.
                if (data.has("live")) {
                    CloudConference.AlertDialogTip(CallActivity.this, data.getString("live"));
                } else {
                    if (data.getString("pull-flow").equals("start")) {
                        CloudConference.DismissAlert();
                        MixUtils.showDia(MyApp.getString(data.getString("msg")));
                        // Unless CLOUD_CONFERENCE is set, starting the pull flow leaves this
                        // screen for CallConnectActivity.
                        if (PreferenceUtil.getBoolean("CLOUD_CONFERENCE", false)) {
                            Log.e(TAG, "Live Not processed");
                        } else {
                            startActivity(new Intent(CallActivity.this, CallConnectActivity.class));
                            finish();
                        }
                    } else if (data.getString("pull-flow").equals("stop")) {
                        CloudConference.DismissAlert();
                        MixUtils.showDia(MyApp.getString(data.getString("msg")));
                    }
                }
            }
            if (response.getString("e").equals("SipRegister") && response.getString("service").equals("TR069")) {
                JSONObject data = response.getJSONObject("v");
                // With AUTO_REGISTER_DM set the pushed SIP account is ignored; otherwise its
                // fields are passed to CloudConference in the order RegisteredRequest takes them.
                Boolean aBoolean = PreferenceUtil.getBoolean("AUTO_REGISTER_DM", false);
                if (aBoolean) {
                    Log.e(TAG, "Live Not processed");
                } else {
                    CloudConference Conference = new CloudConference();
                    Conference.RegisteredRequest(data.getString("auth_realm"), data.getString("host"), data.getString("transport"), data.getString("auth_user"), data.getString("outbound_proxy"), data.getString("user"), data.getString("password"));
                }
                Log.e(TAG, "OPEN LIVE ：" + "aBoolean/" + " " + aBoolean);
                Log.e(TAG, "OPEN LIVE ：" + data.toString());
            }
            if (response.getString("e").equals("setup_call_called") && response.getString("service").equals("CallCore")) {
                JSONObject data = response.getJSONObject("v");
                String id = data.getString("id");
                // Builds the "id:text" form that message 9 splits at the first colon.
                String callout_status = id + ":" + MyApp.getString("Incoming call from ") + data.getString("remote_party_name") + "(" + data.getString("remote_uri") + ")";
                Log.d(TAG, "callout_status..." + callout_status);
                sendMsg(9, callout_status);
            }
            if (response.getString("e").equals("established_call") && response.getString("service").equals("CallCore")) {
                // The preference is set here, before the message is queued, so OTA events arriving
                // meanwhile already see a call in progress.
                PreferenceUtil.commitBoolean("established_call", true);
                sendMsg(2, MyApp.getString("Call established"));
            }
            if (response.getString("e").equals("missed_call") && response.getString("service").equals("CallCore")) {
                closeAlert();
                JSONObject data = response.getJSONObject("v");
                // reason wins over end_reason; the literal "Uknown" end reason and a missing
                // reason both show the generic "Call disconnected".
                if (data.has("reason")) {
                    sendMsg(10, MyApp.getString(data.getString("reason")));
                } else if (data.has("end_reason")) {
                    if (data.getString("end_reason").equals("Uknown")) {
                        sendMsg(10, MyApp.getString("Call disconnected"));
                    } else
                        sendMsg(10, MyApp.getString(data.getString("end_reason")));
                } else
                    sendMsg(10, MyApp.getString("Call disconnected"));
            }
            if (response.getString("e").equals("warning") && response.getString("service").equals("System")) {
                JSONObject data = response.getJSONObject("v");
                MixUtils.getInstance().warningDialog(MyApp.getString(data.getString("warning")) + "!", CallActivity.this);
            }
            if (response.getString("e").equals("cleared_call") && response.getString("service").equals("CallCore")) {
                // Only the first cleared_call in any 2-second window is handled; the flag is
                // cleared by a runnable on a new Handler, which removeCallbacksAndMessages on the
                // activity handler does not cancel.
                if (isTip) {
                    return;
                }
                isTip = true;
                closeAlert();
                JSONObject data = response.getJSONObject("v");
                sendMsg(3, MyApp.getString(data.getString("reason")));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isTip = false;
                    }
                }, 2000);
            }
            // Standby and Resume match on e alone; focus moves to the call button before standby
            // starts.
            if (response.getString("e").equals("Standby")) {
                findViewById(R.id.menu_call_btn).requestFocus();
                sendMsg(12, "");
            }
            if (response.getString("e").equals("Resume")) {
                sendMsg(13, "");
            }
            if (response.getString("e").equals("Status") && response.getString("service").equals("CryptoSecurity")) {
                // The encrypted flag travels as text because sendMsg only carries strings.
                sendMsg(35, response.getJSONObject("v").getBoolean("encrypted") + "");
            }
            // Command events under OTA are replies from the remote side to OTA prompts. Four
            // separate blocks each reread v, so one Command may match more than one block.
            if (response.getString("e").equals("Command") && response.getString("service").equals("OTA")) {
                JSONObject v = response.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER")) {
                    // A remote yes to the new-version tip mirrors the local Yes button: CONTINUE,
                    // isUpgrade true and a 0% progress dialog; a no sends CANCEL and clears
                    // isUpgrade.
                    if (upTip != null && upTip.isShowing()) {
                        upTip.dismiss();
                    }
                    if (v.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                        UtilsList.mapBoo.put("isUpgrade", true);
                        Log.d(TAG, "NOTIFY_HAS_NEW_VER " + stat);
                        if (upDownload == null) {
                            upGradeDownload("1?0");
                        }
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                        UtilsList.mapBoo.put("isUpgrade", false);
                    }
                }
            }
            if (response.getString("e").equals("Command") && response.getString("service").equals("OTA")) {
                JSONObject v = response.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_REBOOT")) {
                    // A remote answer to the install prompt closes the local choice dialog first
                    // so the user cannot answer twice.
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
            if (response.getString("e").equals("Command") && response.getString("service").equals("OTA")) {
                JSONObject v = response.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING")) {
                    if (v.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    }
                }
            }
            if (response.getString("e").equals("Command") && response.getString("service").equals("OTA")) {
                JSONObject v = response.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE")) {
                    // These pause and progress replies carry their own stat, used instead of the
                    // stat field from the last broadcast.
                    if (v.has("booleans")) {
                        if (!v.getBoolean("booleans")) {
                            // booleans false with msg "Pause" cancels the download and closes its
                            // dialog.
                            if (v.getString("msg").equals("Pause")) {
                                sendIntent("com.garvozo.ota.otaservice.CANCEL", v.getInt("stat"));
                                if (upDownload != null && upDownload.isShowing()) {
                                    upDownload.dismiss();
                                    upDownload = null;
                                }
                            }
                        }
                    }
                    if (v.has("pause")) {
                        // pause false with msg "Pause" resumes the download and puts the button
                        // label back to "Pause".
                        if (!v.getBoolean("pause")) {
                            if (v.getString("msg").equals("Pause")) {
                                sendIntent("com.garvozo.ota.otaservice.CONTINUE", v.getInt("stat"));
                                UtilsList.mapBoo.put("isUpgrade", true);
                                if (upDownload != null && pause != null) {
                                    pause.setText(MyApp.getString("Pause"));
                                }
                            }
                        }
                    }
                }
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS")) {
                    // booleans selects continue or cancel; cancel also clears isUpgrade and closes
                    // the progress dialog.
                    if (v.has("booleans")) {
                        if (v.getBoolean("booleans")) {
                            sendIntent("com.garvozo.ota.otaservice.CONTINUE", v.getInt("stat"));
                            if (upDownload != null && pause != null) {
                                pause.setText(MyApp.getString("Pause"));
                            }
                        } else {
                            sendIntent("com.garvozo.ota.otaservice.CANCEL", v.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", false);
                            Log.d(TAG, "com.garvozo.ota.otaservice.CANCEL" + stat);
                            if (upDownload != null && upDownload.isShowing()) {
                                upDownload.dismiss();
                                upDownload = null;
                            }
                        }
                    }
                    if (v.has("pause")) {
                        // pause true pauses the download, clears isUpgrade and relabels the button
                        // "Continue" to match the local toggle.
                        if (v.getBoolean("pause")) {
                            sendIntent("com.garvozo.ota.otaservice.PAUSE", v.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", false);
                            if (upDownload != null && pause != null) {
                                pause.setText(MyApp.getString("Continue"));
                            }
                        }
                    }
                }
            }
            if (response.getString("e").equals("Upgrade") && response.getString("service").equals("SettingsChanged")) {
                JSONArray array = response.getJSONArray("v");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // force-upgrade sets the aggressive flag that makes messages 16 and 21
                    // continue without asking.
                    if (jsonObject.getString("k").equals("force-upgrade")) {
                        if (jsonObject.getBoolean("v")) {
                            UtilsList.mapBoo.put("aggressive", true);
                        } else {
                            UtilsList.mapBoo.put("aggressive", false);
                        }
                    }
                }
            }
            if (response.getString("e").equals("PreviewStatus") && response.getString("service").equals("Presentation")) {
                closeAlert();
                JSONObject v = response.getJSONObject("v");
                sendMsg(25, v.getBoolean("enabled") + "");
            }
            if (response.getString("e").equals("Open") && response.getString("service").equals("Presentation")) {
                closeAlert();
                JSONObject v = response.getJSONObject("v");
                // A non-empty reason is shown in place of the result; a local role uses codes 26
                // or 28, any other role 27 or 29, and a missing role is treated as local.
                if (v.has("role")) {
                    if (v.has("reason") && !v.getString("reason").equals("")) {
                        MixUtils.showToast(MyApp.getString(v.getString("reason")), 3000);
                    } else {
                        if (v.getString("role").equals("local")) {
                            sendMsg(26, v.getString("result"));
                        } else {
                            sendMsg(27, v.getString("result"));
                        }
                    }
                } else
                    sendMsg(26, v.getString("result"));
            }
            if (response.getString("e").equals("Close") && response.getString("service").equals("Presentation")) {
                closeAlert();
                JSONObject v = response.getJSONObject("v");
                if (v.has("role")) {
                    if (v.has("reason") && !v.getString("reason").equals("")) {
                        MixUtils.showToast(MyApp.getString(v.getString("reason")), 3000);
                    } else {
                        if (v.getString("role").equals("local")) {
                            sendMsg(28, v.getString("result"));
                        } else {
                            sendMsg(29, v.getString("result"));
                        }
                    }
                } else
                    sendMsg(28, v.getString("result"));
            }
            // Each history change queues message 31, which re-runs the search; the text passed
            // along is not used there.
            if (response.getString("e").equals("book_cleared") && response.getString("service").equals("History")) {
                Log.d(TAG, "book_cleared...");
                sendMsg(31, getResources().getString(R.string.clear_history));
            }
            if (response.getString("e").equals("contact_removed") && response.getString("service").equals("History")) {
                sendMsg(31, MyApp.getString("Delete success") + "!");
            }
            if (response.getString("e").equals("contact_added") && response.getString("service").equals("History")) {
                Log.d(TAG, "contact_added...");
                sendMsg(31, MyApp.getString("Add success") + "!");
            }
            if (response.getString("e").equals("CheckNewVersion") && response.getString("service").equals("Upgrade")) {
                sendMsg(30, "");
            }
            // Reboot and PowerOff match on e alone; a Reboot from the Power service also reaches
            // the reason check further down, so it can show both the overlay and the reboot
            // prompt.
            if (response.getString("e").equals("Reboot")) {
                sendMsg(32, "Reboot");
            } else if (response.getString("e").equals("PowerOff")) {
                sendMsg(32, "PowerOff");
            }
            if (response.getString("e").equals("VideoOut") && response.getString("service").equals("SettingsChanged")) {
                JSONArray array = response.getJSONArray("v");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Turning is-hide-gui on starts a fresh 60-second idle countdown; turning it
                    // off cancels it.
                    if (jsonObject.getString("k").equals("is-hide-gui")) {
                        if (jsonObject.getBoolean("v")) {
                            UtilsList.mapBoo.put("isHideGui", true);
                            handler.removeMessages(50);
                            Time = Timeout;
                            handler.sendEmptyMessageDelayed(50, 1000);
                        } else {
                            UtilsList.mapBoo.put("isHideGui", false);
                            handler.removeMessages(50);
                        }
                    }
                }
            }
            // Status events are routed by service; the GUI check is a separate if, so it runs
            // after the chain above.
            if (response.getString("e").equals("Status")) {
                JSONObject v = response.getJSONObject("v");
                if (response.getString("service").equals("RemoteRecord")) {
                    if (v.getString("status").equals("start")) {
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", true);
                    } else if (v.getString("status").equals("stop")) {
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", false);
                    }
                } else if (response.getString("service").equals("NearRecord")) {
                    closeAlert();
                    // An error means no USB drive: isUsb and USB_RECORD are cleared.
                    if (v.has("error")) {
                        MixUtils.showToast(MyApp.getString("Not detect USB"), 1000);
                        UtilsList.mapBoo.put("isUsb", false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    } else if (v.getString("status").equals("start")) {
                        MixUtils.showToast(MyApp.getString("Start usb record"), 1000);
                        UtilsList.mapBoo.put("isUsb", true);
                        PreferenceUtil.commitBoolean("USB_RECORD", true);
                    } else if (v.getString("status").equals("stop")) {
                        // The stop toast only shows if a USB recording was known to be running.
                        if (UtilsList.mapBoo.get("isUsb") != null && UtilsList.mapBoo.get("isUsb")) {
                            MixUtils.showToast(MyApp.getString("Stop usb record"), 1000);
                        }
                        UtilsList.mapBoo.put("isUsb", false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    }
                } else if (response.getString("service").equals("RtmpPushFlow")) {
                    closeAlert();
                    if (v.getString("status").equals("start")) {
                        PreferenceUtil.commitBoolean("RTMP_RECORD", true);
                        MixUtils.showToast(MyApp.getString("start RTMP"), 1000);
                    } else if (v.getString("status").equals("stop")) {
                        PreferenceUtil.commitBoolean("RTMP_RECORD", false);
                        MixUtils.showToast(MyApp.getString("stop RTMP"), 1000);
                    }
                } else if (response.getString("service").equals("USB")) {
                    if (v.getString("plug").equals("out")) {
                        PreferenceUtil.commitBoolean(Constant.ISCONNUSB, false);
                        PreferenceUtil.commitBoolean("USB_MEMORY", false);
                        MixUtils.showToast(MyApp.getString("unmount"), 2000);
                    } else if (v.getString("plug").equals("in")) {
                        // Free space of 100 * 1024 * 1024 = 104857600 bytes or less counts as too
                        // little: a drive with 50 MiB free sets USB_MEMORY and leaves ISCONNUSB
                        // false, while 200 MiB free sets ISCONNUSB.
                        if (v.getLong("free") <= 100 * 1024 * 1024) {//下限为100M
                            PreferenceUtil.commitBoolean(Constant.ISCONNUSB, false);
                            PreferenceUtil.commitBoolean("USB_MEMORY", true);
                            MixUtils.showToast(MyApp.getString("USB lack of space"), 2000);
                        } else {
                            PreferenceUtil.commitBoolean(Constant.ISCONNUSB, true);
                            MixUtils.showToast(MyApp.getString("mount"), 2000);
                        }
                    }
                }
                if (response.getString("service").equals("GUI")) {
                    Log.d(TAG, "initCompleted: The master of automatic");
                    MixUtils.initCompleted();
                }
            }
            if (response.getString("e").equals("ConfigChanged") && response.getString("service").equals("Network")) {
                JSONObject data = response.getJSONObject("v");
                // Applies the pushed network settings to the ethernet device: dhcp picks the
                // connect mode and the address fields are copied as given before the same values
                // are passed on through MixUtils.sendEvent.
                EthernetManager ethernetManager = (EthernetManager) getSystemService("ethernet");
                EthernetDevInfo info = new EthernetDevInfo();
                if (data.getBoolean("dhcp")) {
                    info.setConnectMode("dhcp");
                } else
                    info.setConnectMode("manual");
                info.setIpAddress(data.getString("ip"));
                info.setDnsAddr(data.getString("dns"));
                info.setNetMask(data.getString("mask"));
                info.setRouteAddr(data.getString("gw"));

                ethernetManager.updateDevInfo(info);
                MixUtils.sendEvent(data.getString("ip"), data.getString("dns"), data.getString("mask"), data.getString("gw"), data.getBoolean("dhcp"));
            }
            // Auto power-off start and cancel become messages 33 and 34 so the dialog work happens
            // in doMsg.
            if (response.getString("e").equals("AutoPowerOff") && response.getString("service").equals("Power")) {
                sendMsg(33, "");
            } else if (response.getString("e").equals("CancelAutoPowerOff") && response.getString("service").equals("Power")) {
                sendMsg(34, "");
            }
            if (response.getString("e").equals("Reboot") && response.getString("service").equals("Power")) {
                JSONObject v = response.getJSONObject("v");
                if (v.has("reason")) {
                    isReboot(MyApp.getString(v.getString("reason")));
                }
            }
            if (response.getString("e").equals("ConferencesLock") && response.getString("service").equals("Calls")) {
                JSONObject v = response.getJSONObject("v");
                MixUtils.showToast(MyApp.getString(v.getString("ConferencesLock")), 1000);
            }
            if (response.getString("e").equals("exceeds") && response.getString("service").equals("Calls")) {
                MixUtils.showToast(MyApp.getString("Call exceeds"), 1000);
            }
            if (response.getString("e").equals("established_call") && response.getString("service").equals("RecordCall")) {
                closeAlert();
                MixUtils.showToast(MyApp.getString("Begin remote record"), 2000);
            }
            if (response.getString("e").equals("cleared_call") && response.getString("service").equals("RecordCall")) {
                MixUtils.showToast(MyApp.getString("Finish remote record"), 2000);
            }
            if (response.getString("e").equals("Setting") && response.getString("service").equals("Account_h323")) {
                JSONObject v = response.getJSONObject("v");
                // Successful open or close updates IS_SHOW_H323; closing H.323 while it is
                // selected switches the label to SIP, and a refused close keeps it shown.
                if (v.getString("enable-h323").equals("open-success")) {
                    PreferenceUtil.commitBoolean("IS_SHOW_H323",true);
                }
                if (v.getString("enable-h323").equals("close-success")) {
                    PreferenceUtil.commitBoolean("IS_SHOW_H323",false);
                    if (mPro_sp.getText().toString().equals("H.323")){
                        mPro_sp.setText("SIP");
                    }
                }
                if (v.getString("enable-h323").equals("close-fail")) {
                    PreferenceUtil.commitBoolean("IS_SHOW_H323",true);
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                if (v.getString("enable-sip").equals("close-fail")) {
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                // The saved protocol choice is dropped and the options are fetched again so the
                // labels follow the new account state.
                if (PreferenceUtil.getString("call_pro", "") != null){
                    PreferenceUtil.removeKey("call_pro");
                }
                getChooseRequest();
            }
            if (response.getString("e").equals("Setting") && response.getString("service").equals("Account_sip")) {
                JSONObject v = response.getJSONObject("v");
                // Mirrors the H.323 block: closing SIP while selected switches the label to H.323,
                // and a refused close keeps SIP shown.
                if (v.getString("enable-sip").equals("open-success")) {
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP",true);
                }else if (v.getString("enable-sip").equals("close-success")){
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP",false);
                    if (mPro_sp.getText().toString().equals("SIP")){
                        mPro_sp.setText("H.323");
                    }
                }else if (v.getString("enable-sip").equals("close-fail")){
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP",true);
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                if (PreferenceUtil.getString("call_pro", "") != null){
                    PreferenceUtil.removeKey("call_pro");
                }
                getChooseRequest();
            }
        } catch (JSONException e) {
            Log.d(TAG, "" + e.toString());
        }
    }

    /**
     * Closes the TR069 choice dialog if it is showing; the slot keeps its reference.
     */
    private void DismissChoose() {
        if (mTr069UpGradeChoose != null && mTr069UpGradeChoose.isShowing()) {
            mTr069UpGradeChoose.dismiss();
        }
    }

    /**
     * Nulling the slot makes the next TR069 progress event build a fresh dialog.
     */
    private void DownloadDismiss() {
        if (mTr069UpDownload != null && mTr069UpDownload.isShowing()) {
            mTr069UpDownload.dismiss();
            mTr069UpDownload = null;
        }
    }

    /**
     * Asks to reboot with the given reason; Ok closes the prompt and starts the
     * android.intent.action.REBOOT activity action, No only closes it. It occupies the shared
     * downloadDialog slot.
     */
    private void isReboot(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.show_tip);
        Button yesBtn = (Button) view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Ok"));
        Button noBtn = (Button) view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("No"));
        tv.setText(s);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                startActivity(new Intent("android.intent.action.REBOOT"));
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false; //默认返回 false
            }
        });

        downloadDialog.show();
    }

    /**
     * Closes the transient prompts: the app toast when it can be removed, plus whatever
     * downloadDialog and buildeDialog hold. The slots keep their references.
     */
    private void closeAlert() {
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
     * Loads 300 seconds and starts the 1100 chain after one second, removing any earlier chain so
     * two do not decrement time together.
     */
    private void autoPoweroffRun() {
        handler.removeMessages(1100);
        time = 300;
        handler.sendEmptyMessageDelayed(1100, 1000);
    }

    private void autoPoweroffStop() {
        handler.removeMessages(1100);
        if (upDownload != null && upDownload.isShowing()) {
            upDownload.dismiss();
            upDownload = null;
        }
    }

    /**
     * Shows the power-off countdown; tv_auto is bound here so 1100 ticks can rewrite its text.
     * Cancel asks the web service to cancel the power-off and closes the dialog; the countdown
     * stops when the service answers with CancelAutoPowerOff (message 34).
     */
    private void AlertTimeRun() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.auto_time_layout, null);
        tv_auto = (TextView) view.findViewById(R.id.auto_time);
        tv_auto.setText(MyApp.getString("This terminal will power off in") + " " + time + " " + MyApp.getString("seconds"));

        Button cancel_btn = (Button) view.findViewById(R.id.cancel);
        cancel_btn.requestFocus();
        autoPoweroffRun();
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonRequest(XtHttpUtil.CANCEL_AUTO_POWEROFF);
                upDownload.dismiss();
                upDownload = null;
            }
        });
        builder.setView(view);
        // Stored in upDownload, so the 1100 countdown and every upDownload dismissal apply to this
        // dialog too.
        upDownload = builder.create();
        upDownload.show();
    }

    /**
     * Fire-and-forget GET; the reply and any error are only logged.
     */
    private void CommonRequest(String url) {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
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
        MyApp.get().getRequest().add(request);
    }

    /**
     * True while the OTA receiver is registered; onPause unregisters and clears it so onResume
     * registers again.
     */
    private boolean mOtaTag = false;

    /**
     * Listens for the eleven OTA notification actions that initOTA understands; the flag prevents
     * a second registration when onResume runs twice.
     */
    private void otaReceive() {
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

    /**
     * True while the web-event receiver and locale receiver are registered; paired with mChangeTag
     * for the locale one.
     */
    private boolean mMeunTag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call);
        // isPow must be explicitly false for dispatchKeyEvent and PowerDialog to act, since both
        // skip a missing value.
        UtilsList.mapBoo.put("isPow", false);
        // Views are bound before receivers are registered, because receiver callbacks write into
        // mPro_sp, mSpeed_sp and the address field.
        initView();
        receiverAdd();
        initFocus();
        receiveVidicon();
        getIpAddress();
    }

    /**
     * Enqueues the protocol and rate query, the history search and both support queries from a
     * background thread; Volley still delivers the replies on the main thread.
     */
    private void initUiRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getChooseRequest();
                getRequestInfo(mCallAd_ed.getText().toString());
                getIsSupportIPOQuery();
                getIsSupporH320Query();
            }
        }).start();

    }

    /**
     * Registers once for ACTION_CLOSE_SYSTEM_DIALOGS so the Home key can be detected; unregistered
     * in onDestroy.
     */
    private void receiveVidicon() {
        if (mReceiver == null) {
            mReceiver = new InnerReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Polls the keepalive endpoint until the web service answers "0". Success sets isEnable, loads
     * the system language and runs the UI queries. Each error sets isEnable false and tries again
     * after 2 seconds through the handler, so onPause's removeCallbacksAndMessages ends the loop.
     */
    private void getGkTest() {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, XtHttpUtil.KEEPALIVE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    PreferenceUtil.commitBoolean("isEnable", true);
                    Log.d(TAG, "resp..." + response.toString());
                    new DataJsonUtil(CallActivity.this).getSysLanguage(false);
                    initUiRequest();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGkTest();
                        Log.d(TAG, "getGkTest..." + error);
                        PreferenceUtil.commitBoolean("isEnable", false);
                    }
                }, 2000);
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * These flags decide whether the protocol picker offers E1 and whether an E1 call goes through
     * MainCalloutRequest; they stay false until a query answers.
     */
    private boolean isSupport_ipo = false;
    private boolean isSupport_h320 = false;

    private void getIsSupportIPOQuery() {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, XtHttpUtil.SUPPORT_IPO_GET, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "SUPPORT_IPO_GET: " + response.toString() + ".." + XtHttpUtil.SUPPORT_IPO_GET);
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject v = response.getJSONObject("v");
                        isSupport_ipo = v.getBoolean("support-ipovere1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isSupport_ipo = false;
                Log.d(TAG, "SUPPORT_IPO_GET..." + error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void getIsSupporH320Query() {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, XtHttpUtil.SUPPORT_H320_GET, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "SUPPORT_H320_GET: " + response.toString() + ".." + XtHttpUtil.SUPPORT_H320_GET);
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject v = response.getJSONObject("v");
                        isSupport_h320 = v.getBoolean("support-h320e1");
                        // The H.320 result is also saved as E1 for other screens.
                        PreferenceUtil.commitBoolean("E1",isSupport_h320);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isSupport_h320 = false;
                Log.d(TAG, "SUPPORT_H320_GET..." + error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Cursor position used by initEditText when a symbol button replaces the character before it;
     * only its initial 0 appears in this class.
     */
    private int oldSelection = 0;
    /**
     * Each flag marks a first star or pound press and is cleared 500 ms later, so a second press
     * inside that window counts as a double press.
     */
    private boolean isFirClick17 = false, isFirClick18 = false;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // A double star press within 500 ms turns the two characters before the cursor into
            // one '*': "12**34" with the cursor at 4 becomes "12*34" with the cursor at 3. At the
            // end of the text, if ".." occurs anywhere the last two characters become '*' ("1.2.."
            // gives "1.2*"), otherwise the text stays and the cursor moves to the end. Text of one
            // character or less becomes "*".
            case KeyEvent.KEYCODE_STAR:
                if (isFirClick17) {
                    if (mCallAd_ed.getText().toString().length() > 1) {
                        if (mCallAd_ed.getSelectionStart() != mCallAd_ed.getText().toString().length()) {
                            String str1 = mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getSelectionStart());
                            String str2 = mCallAd_ed.getText().toString().substring(mCallAd_ed.getSelectionStart(), mCallAd_ed.getText().toString().length());
                            if (str1.length() > 1) {
                                mCallAd_ed.setText(str1.substring(0, str1.length() - 2) + "*" + str2);
                                mCallAd_ed.setSelection(str1.length() - 1);
                            } else {
                                mCallAd_ed.setText("*" + str2);
                                mCallAd_ed.setSelection(Math.max(0, str1.length() - 1));
                            }
                            return true;
                        }
                        String str = mCallAd_ed.getText().toString();
                        if (str.contains("..")) {
                            String newStr = str.substring(0, mCallAd_ed.getText().toString().length() - 2);
                            mCallAd_ed.setText(newStr + "*");
                            mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                        } else {
                            mCallAd_ed.setText(str.substring(0, mCallAd_ed.getText().toString().length()));
                            mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                        }
                        return true;
                    } else {
                        mCallAd_ed.setText("*");
                        mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                        return true;
                    }
                } else {
                    // A single press is left to super.onKeyUp and only arms the double-press
                    // window.
                    isFirClick17 = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isFirClick17 = false;
                        }
                    }, 500);
                }
                break;
            // Same double-press rule as star but producing '@', with "##" as the end-of-text
            // check: "user##" becomes "user@".
            case KeyEvent.KEYCODE_POUND:
                if (isFirClick18) {
                    if (mCallAd_ed.getText().toString().length() > 1) {
                        if (mCallAd_ed.getSelectionStart() != mCallAd_ed.getText().toString().length()) {
                            String str1 = mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getSelectionStart());
                            String str2 = mCallAd_ed.getText().toString().substring(mCallAd_ed.getSelectionStart(), mCallAd_ed.getText().toString().length());
                            if (str1.length() > 1) {
                                mCallAd_ed.setText(str1.substring(0, str1.length() - 2) + "@" + str2);
                                mCallAd_ed.setSelection(str1.length() - 1);
                            } else {
                                mCallAd_ed.setText("@" + str2);
                                mCallAd_ed.setSelection(Math.max(0, str1.length() - 1));
                            }
                            return true;
                        }
                        String str = mCallAd_ed.getText().toString();
                        if (str.contains("##")) {
                            String newStr = str.substring(0, mCallAd_ed.getText().toString().length() - 2);
                            mCallAd_ed.setText(newStr + "@");
                            mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                        } else {
                            mCallAd_ed.setText(str.substring(0, mCallAd_ed.getText().toString().length()));
                            mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                        }
                        return true;
                    } else {
                        mCallAd_ed.setText("@");
                        mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                        return true;
                    }
                } else {
                    isFirClick18 = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isFirClick18 = false;
                        }
                    }, 500);
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Each key restarts the idle countdown unless standby set isPow true; a missing isPow value
     * also skips the restart.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!(UtilsList.mapBoo.get("isPow") == null) && !UtilsList.mapBoo.get("isPow")) {
            timeRun();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Symbol buttons on the two pop-up rows; dot and star belong to menu_17_ll, at and pound to
     * menu_18_ll, and the row is hidden after inserting.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_dian:
                initEditText(menu_17_ll, ".");
                break;
            case R.id.menu_xing:
                initEditText(menu_17_ll, "*");
                break;
            case R.id.menu_aite:
                initEditText(menu_18_ll, "@");
                break;
            case R.id.menu_jing:
                initEditText(menu_18_ll, "#");
                break;
            default:
                break;
        }
    }

    /**
     * Puts str into the address field around oldSelection: if oldSelection is not at the end, the
     * character just before it is replaced, or str is prepended when fewer than two characters
     * precede it; at the end the last character is replaced. Then the row is hidden and focus
     * returns without select-all.
     */
    private void initEditText(LinearLayout ll, String str) {
        if (mCallAd_ed != null) {
            if (oldSelection != mCallAd_ed.getText().toString().length()) {
                String str1 = mCallAd_ed.getText().toString().substring(0, oldSelection);
                String str2 = mCallAd_ed.getText().toString().substring(oldSelection, mCallAd_ed.getText().toString().length());
                if (str1.length() > 1) {
                    mCallAd_ed.setText(str1.substring(0, str1.length() - 1) + str + str2);
                    mCallAd_ed.setSelection(str1.length());
                } else {
                    mCallAd_ed.setText(str + str2);
                    mCallAd_ed.setSelection(str1.length());
                }
            } else {
                mCallAd_ed.setText(mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getText().toString().length() - 1) + str);
                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
            }
            ll.setVisibility(View.GONE);
            mCallAd_ed.setSelectAllOnFocus(false);
            mCallAd_ed.requestFocus();
        }
    }

    /**
     * Maps link quality 0 to 3 to the four signal icons; any other value, including negatives,
     * shows the grey icon.
     */
    private void initLinkStatus(ImageView img, int link) {
        if (link == 0) {
            img.setBackgroundResource(R.mipmap.greep_1);
        } else if (link == 1) {
            img.setBackgroundResource(R.mipmap.greep_2);
        } else if (link == 2) {
            img.setBackgroundResource(R.mipmap.greep_3);
        } else if (link == 3) {
            img.setBackgroundResource(R.mipmap.greep_4);
        } else
            img.setBackgroundResource(R.mipmap.greyp);
    }

    /**
     * Fetches the default call protocol and rate for the labels; the 500000 ms timeout with one
     * retry lets a slow service still answer.
     */
    private void getChooseRequest() {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, XtHttpUtil.GET_CALLCHOOSE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                initType(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        MyApp.get().getRequest().add(request);
    }

    /**
     * Applies call options from a "0" reply. If both call_speed and call_pro are cached in mapStr,
     * set by the label watchers, the cached labels win over the service values. Otherwise
     * call-rate becomes a rate label and call-protocol maps sip, h323 and auto to their labels;
     * other values leave the label.
     */
    private void initType(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray array = response.getJSONArray("v");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    String key = data.getString("k");
                    if (UtilsList.mapStr.get("call_speed") != null && UtilsList.mapStr.get("call_pro") != null) {
                        mPro_sp.setText(UtilsList.mapStr.get("call_pro"));
                        mSpeed_sp.setText(UtilsList.mapStr.get("call_speed"));
                    } else {
                        if (key.equals("call-rate")) {
                            int v = data.getInt("v");
                            mSpeed_sp.setText(MixUtils.initSpeed(v));
                        } else if (key.equals("call-protocol")) {
                            String s = data.getString("v");
                            switch (s) {
                                case "sip":
                                    mPro_sp.setText("SIP");
                                    break;
                                case "h323":
                                    mPro_sp.setText("H.323");
                                    break;
                                case "auto":
                                    mPro_sp.setText(MyApp.getString("Auto"));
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

    /**
     * Downloads an image with a 3-second connect timeout; only HTTP 200 yields a decoded bitmap,
     * and any other code or IOException returns null. It does blocking network I/O, so it must not
     * run on the main thread.
     */
    private Bitmap getURLImage(String url) {
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(3000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                return BitmapFactory.decodeStream(conn.getInputStream());
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
        }
        return null;
    }

    /**
     * The address field keeps its own listener for isCallFocus; the call, protocol and speed
     * buttons use onFocusChange below, while the address and history icons match no case there.
     * Pressing up from the protocol picker returns to the call button.
     */
    private void initFocus() {
        mCallAd_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isCallFocus = hasFocus;
            }
        });
        findViewById(R.id.menu_call_btn).setOnFocusChangeListener(this);
        findViewById(R.id.menu_call_pro_sp).setOnFocusChangeListener(this);
        findViewById(R.id.menu_call_speed_sp).setOnFocusChangeListener(this);
        findViewById(R.id.menu_call_pro_sp).setNextFocusUpId(R.id.menu_call_btn);
        findViewById(R.id.menu_address_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_his_iv).setOnFocusChangeListener(this);
    }

    /**
     * Shows the expanded settings row with vv when focus arrives and the row is hidden, and
     * restores the single icon when focus leaves.
     */
    private void initFoucs(View vv, boolean hasFocus) {
        if (hasFocus) {
            if (findViewById(R.id.menu_sel_ll).getVisibility() == View.GONE) {
                findViewById(R.id.menu_sel_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.menu_set_iv).setVisibility(View.GONE);
                vv.setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.menu_set_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_sel_ll).setVisibility(View.GONE);
            vv.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the protocol and speed row visible while any of the call, protocol or speed buttons
     * has focus and hides it when one loses focus. The call button only opens it once the web
     * service is up (isEnable).
     */
    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.menu_call_btn:
                if (focus) {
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
                if (focus) {
                    // Opening the row while focus lands on a picker re-requests focus, since the
                    // picker was inside a hidden row a moment ago.
                    if (findViewById(R.id.menu_sp_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.menu_sp_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu_call_pro_sp).requestFocus();
                    }
                } else {
                    findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                }
                break;
            case R.id.menu_call_speed_sp:
                if (focus) {
                    if (findViewById(R.id.menu_sp_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.menu_sp_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu_call_speed_sp).requestFocus();
                    }
                } else {
                    findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registered from onCreate to onDestroy, unlike the receivers added in onResume. The service
     * event receiver needs Constants.EVENT_PERMISSION from the sender and handles network,
     * call-option and MCU events; the date receiver listens to a plain action.
     */
    private void receiverAdd() {
        if (getIpReceiver == null) {
            getIpReceiver = new GetIpReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.garvozo.webservice.Event");
            registerReceiver(getIpReceiver, filter, Constants.EVENT_PERMISSION, null);
        }
        if (getDateReceiver == null) {
            getDateReceiver = new GetDateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("date_settings");
            registerReceiver(getDateReceiver, filter);
        }
    }

    private boolean mChangeTag = false;

    /**
     * A second receiver on the same service event action; this one feeds initParse and lives only
     * between onResume and onPause, while GetIpReceiver stays registered. The locale receiver is
     * paired with it.
     */
    private void receiveAdDownload() {
        if (!mMeunTag) {
            mMenuReceiver = new MeunEventReceiver();
            mMeunTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.garvozo.webservice.Event");
            registerReceiver(mMenuReceiver, filter, Constants.EVENT_PERMISSION, null);
        }
        if (!mChangeTag) {
            changeReceiver = new ChangeReceiver();
            mChangeTag = true;
            IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
            registerReceiver(changeReceiver, filter);
        }
    }

    /**
     * Resuming counts as activity for the idle countdown.
     */
    private void initData() {
        timeRun();
    }

    private void initView() {
        initLang();
        menu_17_ll = (LinearLayout) findViewById(R.id.menu_17_ll);
        menu_18_ll = (LinearLayout) findViewById(R.id.menu_18_ll);
        call_Rv = (RecyclerView) findViewById(R.id.menu_call_rv);
        mCallAd_ed = (EditText) findViewById(R.id.menu_call_ed);
        mCallAd_ed.requestFocus();

        mPro_sp = (TextView) findViewById(R.id.menu_call_pro_sp);
        mSpeed_sp = (TextView) findViewById(R.id.menu_call_speed_sp);
        mCallAd_ed.addTextChangedListener(this);
        // Restores the address saved in onDestroy with the cursor at the end; select-all on focus
        // makes the first keystroke replace the old text.
        if (UtilsList.mapStr.get("call_search") != null) {
            mCallAd_ed.setText(UtilsList.mapStr.get("call_search"));
            mCallAd_ed.setSelection(mCallAd_ed.getText().length());
            mCallAd_ed.setSelectAllOnFocus(true);
        }
        MixUtils.setEdKeyevent(mCallAd_ed);
        MixUtils.setKeyBroadListener(mCallAd_ed);
        mPro_sp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The chosen protocol is cached in mapStr so initType prefers it over the service
                // default when the screen returns; switching to E1 clears the address because E1
                // calls take none.
                UtilsList.mapStr.put("call_pro", mPro_sp.getText().toString());
                if (s.toString().equals("E1")) {
                    mCallAd_ed.setText("");
                }
            }
        });
        mSpeed_sp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cached like the protocol so initType keeps the user's rate.
                UtilsList.mapStr.put("call_speed", mSpeed_sp.getText().toString());
            }
        });
        // Left, up and right from the side icons wrap back to the address field, and down from
        // history goes to contacts.
        mCallAd_ed.setNextFocusLeftId(R.id.menu_address_iv);
        findViewById(R.id.menu_address_iv).setNextFocusUpId(R.id.menu_call_ed);
        findViewById(R.id.menu_address_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_his_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_his_iv).setNextFocusDownId(R.id.menu_address_iv);
        findViewById(R.id.menu_call_pro_sp).setNextFocusLeftId(R.id.menu_call_ed);
        findViewById(R.id.menu_call_speed_sp).setNextFocusLeftId(R.id.menu_call_ed);
        // These listeners consume DPAD_DOWN so focus cannot move down out of the speed picker or
        // the symbol buttons; other keys pass through.
        findViewById(R.id.menu_call_speed_sp).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        });

        findViewById(R.id.menu_jing).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        });
        findViewById(R.id.menu_aite).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        });
        findViewById(R.id.menu_dian).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        });
        findViewById(R.id.menu_xing).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        });
    }

    /**
     * Labels come from MyApp.getString at creation, which is why ChangeReceiver restarts the
     * activity on a locale change.
     */
    private void initLang() {
        TextView mType_tv = (TextView) findViewById(R.id.menu_pro_tv);
        TextView mRate_tv = (TextView) findViewById(R.id.menu_speed_tv);
        mType_tv.setText(MyApp.getString("Type") + ":");
        mRate_tv.setText(MyApp.getString("Rate") + ":");
        TextView address_tv = (TextView) findViewById(R.id.menu_address_tv);
        TextView his_tv = (TextView) findViewById(R.id.menu_his_tv);
        TextView diagnose_tv = (TextView) findViewById(R.id.menu_diagnose_tv);
        TextView control_tv = (TextView) findViewById(R.id.menu_control_tv);
        TextView set_tv = (TextView) findViewById(R.id.menu_set_tv2);
        address_tv.setText(MyApp.getString("Contacts"));
        his_tv.setText(MyApp.getString("History"));
        diagnose_tv.setText(MyApp.getString("Diagnostic"));
        control_tv.setText(MyApp.getString("Control"));
        set_tv.setText(MyApp.getString("Settings"));
    }

    /**
     * Handles the remote-control keys. The back key always counts as handled but only returns to
     * MenuActivity once isEnable is set. Cases ending in break reach the final return false, so
     * those keys still count as unhandled even though their action ran.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // remote-control key codes of the terminal
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    BackMain();
                }
                return true;
            case KeyEvent.KEYCODE_DEL:
                // A long press of delete clears the whole address.
                if (event.isLongPress()) {
                    mCallAd_ed.setText("");
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                getIntent("menu");
                break;
            case KeyEvent.KEYCODE_INFO:
                getCallInfo(XtHttpUtil.GET_CALLINFO);
                break;
            // These numeric key codes either open CallConnectActivity with a named extra, open it
            // outright and finish, or run the local action in their case.
            case 228:
                getIntent("camera");
                break;
            case 211:
            case 212:
            case 223:
            case 225:
                mIntent = new Intent(CallActivity.this, CallConnectActivity.class);
                startActivity(mIntent);
                finish();
                break;
            case 213:
            case 215:
                getIntent("set_pre");
                break;
            case 214:
                getIntent("use_pre");
                break;
            case 216:
            case 217:
                getIntent("vol");
                return true;
            case 218:
                getIntent("mute");
                break;
            case 219:
                mIntent = new Intent(CallActivity.this, MoreAddressActivity.class);
                startActivity(mIntent);
                return true;
            case 220:
                // Dials the typed address, with a 3-second guard: the first press arms isLongPress
                // and every press posts a reset 3 seconds later. Presses while armed return false;
                // the own IP is refused, otherwise the call list is checked before Callout.
                Log.d(TAG, "click: currentIp = " + currentIp + " callIp = " + mCallAd_ed.getText().toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLongPress = false;
                    }
                }, 3000);
                if (!isLongPress) {
                    isLongPress = true;
                    if (mCallAd_ed.getText().toString().equals(currentIp)) {
                        MixUtils.showToast(MyApp.getString("Invalid address"), 1000);
                    } else {
                        getRequest(XtHttpUtil.GET_CALLLIST);
                    }
                    return true;
                }
                return false;
            case 221:
                closeAlert();
                hangUp();
                return true;
            case 222:
                // The power menu only opens once the service is up; focus moves to the call button
                // first.
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    findViewById(R.id.menu_call_btn).requestFocus();
                    PowerDialog();
                }
                return true;
            case 226:
                getIntent("flow");
                break;
            default:
                return false;
        }
        return false;
    }

    private boolean isLongPress = false;

    /**
     * Opens CallConnectActivity with an extra named s set to "true", after switching the camera to
     * indirect mode.
     */
    private void getIntent(String s) {
        mIntent = new Intent(CallActivity.this, CallConnectActivity.class);
        mIntent.putExtra(s, "true");
        MixUtils.cameraControl("indirect");
        startActivity(mIntent);
    }

    /**
     * Shows call details only when a call exists: "0" opens CallInfoActivity, "1" shows that no
     * meeting is established, and other statuses do nothing.
     */
    public void getCallInfo(String url) {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    mIntent = new Intent(CallActivity.this, CallInfoActivity.class);
                    startActivity(mIntent);
                } else if (XTHttpJSON.getJSONString(response.toString()).equals("1")) {
                    MixUtils.showToast(MyApp.getString("The meeting was not established"), 1000);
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
     * Opens the power options only when isPow is explicitly false, that is not in standby.
     */
    private void PowerDialog() {
        if (!(UtilsList.mapBoo.get("isPow") == null) && !UtilsList.mapBoo.get("isPow")) {
            PowerChooseRequest request = new PowerChooseRequest(CallActivity.this);
            request.ChooseDialogTip();
        }
    }

    private void hangUp() {
        if (PreferenceUtil.getBoolean("isMcu", false)) {
            getCallList(true);
        } else {
            getCallList(false);
        }
    }

    /**
     * Builds the hang-up choice from the active calls. In MCU mode one call goes to
     * getChooseHangUp with true and several with false, and no calls do nothing. Otherwise only
     * the first call is offered.
     */
    private void getCallList(final boolean isMcu) {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray array = response.getJSONArray("v");
                        bList = new ArrayList<>();
                        if (isMcu) {
                            GetHangUpIsRequest upIsRequest = new GetHangUpIsRequest(CallActivity.this);
                            if (array.length() != 0) {
                                if (array.length() == 1) {
                                    JSONObject data = array.getJSONObject(0);
                                    HangUpInfoBean bean = new HangUpInfoBean();
                                    bean.setName(data.getString("name"));
                                    bean.setUri(data.getString("uri"));
                                    bean.setId(data.getString("id"));
                                    bList.add(bean);
                                    upIsRequest.getChooseHangUp(bList, true);
                                } else {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject data = array.getJSONObject(i);
                                        HangUpInfoBean bean = new HangUpInfoBean();
                                        bean.setName(data.getString("name"));
                                        bean.setUri(data.getString("uri"));
                                        bean.setId(data.getString("id"));
                                        bList.add(bean);
                                    }
                                    upIsRequest.getChooseHangUp(bList, false);
                                }
                            }
                        } else {
                            if (array.length() == 0) {
                                return;
                            }
                            JSONObject data = array.getJSONObject(0);
                            // Names containing E1 are shown without a URI; others read, for name
                            // "Room1" and URI "sip:100", as the localized "Hang up" followed by
                            // "Room1(sip:100)?", with no space added.
                            if (data.getString("name").contains("E1")){
                                url = MyApp.getString("Hang up") + data.getString("name") + "?";
                            }else {
                                url = MyApp.getString("Hang up") + data.getString("name") + "(" + data.getString("uri") + ")?";
                            }
                            GetHangUpRequest upRequest = new GetHangUpRequest(CallActivity.this);
                            upRequest.ChooseDialogTip(url);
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

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "MenuActivity... onStart");
    }

    /**
     * Unregisters the receivers registered in onResume and clears their flags so onResume can
     * register them again, then drops every queued message and runnable, ending the countdowns and
     * the keepalive retry loop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        timeStop();
        Log.d(TAG, "MenuActivity... onPause");
        if (mMeunTag) {
            unregisterReceiver(mMenuReceiver);
            mMeunTag = false;
        }
        if (mChangeTag) {
            unregisterReceiver(changeReceiver);
            mChangeTag = false;
        }
        if (mOtaTag) {
            unregisterReceiver(receiver);
            mOtaTag = false;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reads whether SIP or H.323 is enabled; flag picks which key (enable-sip or enable-h323) is
     * copied into IS_SHOW_SIP or IS_SHOW_H323 for later resumes.
     */
    private void getProState(final String url, final String flag) {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "ENABLE_SIP_GET..." + response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray array = response.getJSONArray("v");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);
                            if (flag.equals("SIP")) {
                                Log.d(TAG, "has enable-sip");
                                if (data.getString("k").equals("enable-sip")) {
                                    if (data.getBoolean("v")) {
                                        PreferenceUtil.commitBoolean("IS_SHOW_SIP",true);
                                    }else
                                        PreferenceUtil.commitBoolean("IS_SHOW_SIP",false);
                                }
                            }
                            if (flag.equals("H323")) {
                                Log.d(TAG, "has enable_h323");
                                if (data.getString("k").equals("enable-h323")) {
                                    if (data.getBoolean("v")) {
                                        PreferenceUtil.commitBoolean("IS_SHOW_H323",true);
                                    }else{
                                        PreferenceUtil.commitBoolean("IS_SHOW_H323",false);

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
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the idle countdown, then either refreshes options and protocol availability
        // when the service is known up, or starts the keepalive loop that does this once it
        // answers.
        initData();
        if (PreferenceUtil.getBoolean("isEnable", false)) {
            MixUtils.cameraControl("indirect");
            initUiRequest();
            getProState(XtHttpUtil.ENABLE_SIP_GET, "SIP");
            getProState(XtHttpUtil.ENABLE_H323_GET, "H323");
        } else
            getGkTest();
        // These read the availability stored by earlier replies, since the queries just sent have
        // not answered yet. A hidden protocol forces the label to the other one; if both are
        // false, as on a first run, the second check wins and the label ends as "H.323".
        boolean isH323 = PreferenceUtil.getBoolean("IS_SHOW_H323", false);
        boolean isSIP = PreferenceUtil.getBoolean("IS_SHOW_SIP", false);
        Log.e(TAG, "isH323:  " + isH323 + "\nisSip:   " +isSIP );

        if (!isH323){
            mPro_sp.setText("SIP");
            Log.e(TAG, "!isH323   " + mPro_sp.getText().toString());
        }
        if (!isSIP){
            mPro_sp.setText("H.323");
            Log.e(TAG, "!isSIP   " + mPro_sp.getText().toString());
        }

        Log.d(TAG, "MenuActivity... onResume");
        // Registers the OTA, web-event and locale receivers on each resume; the flags keep this to
        // one registration each.
        otaReceive();
        receiveAdDownload();
        // Camera mode is set again after 500 ms; onPause removes this runnable if the screen
        // leaves first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MixUtils.cameraControl("indirect");
            }
        }, 500);

    }

    @Override
    protected void onStop() {
        super.onStop();
        timeStop();
        Log.d(TAG, "MenuActivity... onStop");
    }

    @Override
    public void onDestroy() {
        // Saves the typed address into mapStr so initView restores it next time, closes dialogs,
        // unregisters the three receivers from onCreate and drops queued messages.
        super.onDestroy();
        CloudConference.DismissAlert();
        if (!mCallAd_ed.getText().toString().isEmpty()) {
            UtilsList.mapStr.put("call_search", mCallAd_ed.getText().toString());
        } else
            UtilsList.mapStr.put("call_search", "");
        closeAlert();
        if (upDownload != null && upDownload.isShowing()) {
            upDownload.dismiss();
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (getIpReceiver != null) {
            unregisterReceiver(getIpReceiver);
        }
        if (getDateReceiver != null) {
            unregisterReceiver(getDateReceiver);
        }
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
     * Asks for the administrator password before settings; the dialog takes the shared
     * downloadDialog slot and input is capped at 12 characters by MaxLengthWatcher.
     */
    private void LoginAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.login_layout, null);
        pwd_ed = (EditText) view.findViewById(R.id.pwd_ed);
        TextView hint_tip = (TextView) view.findViewById(R.id.hint_tip);
        login_tip = (TextView) view.findViewById(R.id.login_tip);
        Button loginBtn = (Button) view.findViewById(R.id.login_btn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        loginBtn.setText(MyApp.getString("Ok"));
        cancelBtn.setText(MyApp.getString("Cancel"));
        pwd_ed.setSelection(pwd_ed.getText().toString().length());
        pwd_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The try and catch reach downloadDialog, which holds this dialog once create has
                // run, to keep the soft keyboard hidden when the field gains focus.
                if (b) {
                    try {
                        downloadDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            }
        });
        hint_tip.setText(MyApp.getString("Please enter the password for the administrator"));
        pwd_ed.addTextChangedListener(new MaxLengthWatcher(12, pwd_ed, CallActivity.this));
        pwd_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the previous error tip.
                if (login_tip.getVisibility() == View.VISIBLE) {
                    login_tip.setVisibility(View.GONE);
                }
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (login_tip.getVisibility() == View.VISIBLE) {
                    login_tip.setVisibility(View.GONE);
                }
                // An empty password shows "Bad password" for one second without contacting the
                // service.
                if (pwd_ed.getText().length() == 0) {
                    login_tip.setVisibility(View.VISIBLE);
                    login_tip.setText(MyApp.getString("Bad password"));
                    handler.postDelayed(new Runnable() {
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
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                downloadDialog = null;
            }
        });
        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Posts the password; a "success" status opens TestSetActivity and closes the prompt, any
     * other status shows "Bad password", and a network error shows the error text for 3 seconds.
     */
    private void LoginRequest(String url) {
        JSONObject object = XTHttpJSON.admin_login(pwd_ed.getText().toString());
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("LoginRequest", response.toString());
                try {
                    JSONObject v = response.getJSONObject("v");
                    if (v.getString("status").equals("success")) {
                        mIntent = new Intent(CallActivity.this, TestSetActivity.class);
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
                    public void run() {
                        login_tip.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
        MyApp.get().getRequest().add(request);

    }

    /**
     * Click handler for the menu views. The call button needs isEnable, refuses an empty address
     * unless E1 is selected, refuses the terminal's own IP, then checks the call list before
     * Callout.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_call_btn:
                Log.d(TAG, "click: currentIp = " + currentIp + " callIp = " + mCallAd_ed.getText().toString());
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    if (mCallAd_ed.getText().toString().isEmpty() && !mPro_sp.getText().toString().equals("E1")) {
                        MixUtils.showToast(MyApp.getString("Invalid address"), 1000);
                    } else {
                        if (mCallAd_ed.getText().toString().equals(currentIp)) {
                            MixUtils.showToast(MyApp.getString("Invalid address"), 1000);
                        } else {
                            getRequest(XtHttpUtil.GET_CALLLIST);
                        }
                    }
                }
                break;
            case R.id.menu_call_pro_sp:
                PopWindowUtil windowUtil = new PopWindowUtil(CallActivity.this);
                // The E1 protocol list is offered when either E1 capability was reported.
                if (isSupport_h320 || isSupport_ipo) {
                    windowUtil.initPopupWindow(SpinnerUtils.getProE1(), MyApp.getString("Protocol") + ":", mPro_sp);
                }else
                    windowUtil.initPopupWindow(SpinnerUtils.getPro(), MyApp.getString("Protocol") + ":", mPro_sp);
                break;
            case R.id.menu_call_speed_sp:
                PopWindowUtil util = new PopWindowUtil(CallActivity.this);
                boolean isChange = false;
                // The loop overwrites isChange on each pass, so only the comparison with the last
                // rate in the list decides what flag the picker gets.
                if (PreferenceUtil.getBoolean("isMcu", false)) {
                    for (int i = 0; i < SpinnerUtils.getMcuSp(false, mSpeed_sp.getText().toString()).size(); i++) {
                        isChange = !mSpeed_sp.getText().equals(SpinnerUtils.getMcuSp(false, mSpeed_sp.getText().toString()).get(i));
                    }
                    util.initPopupWindow(SpinnerUtils.getMcuSp(isChange, mSpeed_sp.getText().toString()), MyApp.getString("Rate") + ":", mSpeed_sp);
                } else {
                    for (int i = 0; i < SpinnerUtils.getIsMcuSp(false, mSpeed_sp.getText().toString()).size(); i++) {
                        isChange = !mSpeed_sp.getText().equals(SpinnerUtils.getIsMcuSp(false, mSpeed_sp.getText().toString()).get(i));
                    }
                    util.initPopupWindow(SpinnerUtils.getIsMcuSp(isChange, mSpeed_sp.getText().toString()), MyApp.getString("Rate") + ":", mSpeed_sp);
                }
                break;

            case R.id.menu_address_iv:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(CallActivity.this, MoreAddressActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.menu_his_iv:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(CallActivity.this, HistoryActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.menu_control_iv:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(CallActivity.this, ControlActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.menu_diagnose_iv:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(CallActivity.this, DiagnoseActivity.class);
                    startActivity(mIntent);
                }
                break;
            // The settings icon expands into the settings row and moves focus to its second icon.
            case R.id.menu_set_iv:
                if (findViewById(R.id.menu_sel_ll).getVisibility() == View.GONE) {
                    findViewById(R.id.menu_sel_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.menu_set_iv).setVisibility(View.GONE);
                    findViewById(R.id.menu_set_iv2).requestFocus();
                    findViewById(R.id.menu_set_tv2).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.menu_set_iv2:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    getIsPwd();
                }
                break;
        }
    }

    /**
     * Stores the terminal's IP from a "0" network-status reply so dialing it can be refused;
     * errors leave the previous value.
     */
    private void getIpAddress() {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, XtHttpUtil.GET_NETWORK_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "getIpAddress: " + response.toString() + "..");
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject v = response.getJSONObject("v");
                        currentIp = v.getString("ip");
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
     * A status of true means an administrator password is set, so the login prompt comes first;
     * otherwise settings open directly.
     */
    private void getIsPwd() {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, XtHttpUtil.GET_ADMIN_INTO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject v = response.getJSONObject("v");
                        if (v.getBoolean("status")) {
                            LoginAlert();
                        } else {
                            mIntent = new Intent(CallActivity.this, TestSetActivity.class);
                            startActivity(mIntent);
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

    private void BackMain() {
        mIntent = new Intent(CallActivity.this, MenuActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * Records this class under callFrom before opening the call screen and finishing, for the call
     * screen to read.
     */
    private void toCallConnect() {
        mIntent = new Intent(CallActivity.this, CallConnectActivity.class);
        UtilsList.mapStr.put("callFrom", "cn.com.garvozo.c9gui.CallActivity");
        startActivity(mIntent);
        finish();
    }

    private void getRequest(String url) {
        if (PreferenceUtil.getBoolean("isMcu", false)) {
            getCallStatus(true, url);
        } else {
            getCallStatus(false, url);
        }
    }

    /**
     * Decides whether a new call may start: with no calls Callout runs; in MCU mode up to four
     * existing calls still allow it (5 or more shows the limit toast); without MCU any existing
     * call blocks it. Errors and non-"0" replies do nothing.
     */
    public void getCallStatus(final boolean isMcu, String url) {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray array = response.getJSONArray("v");
                        objList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);
                            objList.add(data);
                        }
                        Log.d(TAG, objList.size() + "...." + isMcu);
                        if (objList.size() == 0) {
                            Callout();
                        } else if (isMcu) {
                            if (objList.size() >= 5) {
                                MixUtils.showToast(MyApp.getString("Maximum number of links exceeded"), 1500);
                            } else {
                                Callout();
                            }
                        } else {
                            MixUtils.showToast(MyApp.getString("Can not make another call"), 1500);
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
     * Builds and places the outgoing call from the labels. SIP, Auto, H.323 and E1 map to sip,
     * auto, h323 and E1; an unrecognized label keeps the h323 default.
     */
    private void Callout() {
        String protocol = "h323";
        if (mPro_sp.getText().toString().equals("SIP")) {
            protocol = "sip";
        }else if (mPro_sp.getText().toString().equals(MyApp.getString("Auto"))) {
            protocol = "auto";
        } else if (mPro_sp.getText().toString().equals("H.323")) {
            protocol = "h323";
        } else if (mPro_sp.getText().toString().equals("E1"))
            protocol = "E1";
        // E1 calls need a reported E1 capability and carry no address; only the rate is sent.
        if ((isSupport_ipo || isSupport_h320) && mPro_sp.getText().toString().equals("E1")){
            UtilsList.mapStr.put("callFrom", getClass().getName());
            new GetCallRequest(CallActivity.this).MainCalloutRequest("E1", MixUtils.initRate(mSpeed_sp.getText().toString()));
            return;
        }
        if (mCallAd_ed.getText().toString().equals("")) {
            MixUtils.showDia(MyApp.getString("Please input a name or address"));
            return;
        }
        // Address "1001" with SIP selected gives "sip:1001". A rate strictly between 0 and 384
        // asks for confirmation first, so 256 waits for onConfirmClick while 384 or 0 dials at
        // once.
        final int mSpeed = MixUtils.initRate(mSpeed_sp.getText().toString());
        final String des_uri = protocol + ":" + mCallAd_ed.getText().toString();
        UtilsList.mapStr.put("callFrom", getClass().getName());
        final GetHangUpRequest request = new GetHangUpRequest(CallActivity.this);
        if (mSpeed > 0 && mSpeed < 384) {
            request.isCallDialog(MyApp.getString("Rate affects video calls"));
        } else {
            new GetCallRequest(CallActivity.this).MainCalloutRequest(des_uri, mSpeed);
        }
        // The listener is attached after the confirmation dialog opens but before the user can
        // press a button; in the immediate-dial case it is never triggered.
        request.setCallListener(new GetHangUpRequest.CallListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
                new GetCallRequest(CallActivity.this).MainCalloutRequest(des_uri, mSpeed);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private boolean isFirstQuery = true;

    /**
     * Runs a history search for each edit. Edits before the first search reply are ignored, which
     * skips the address restored in initView. An empty field searches with "" for the recent list.
     * A non-empty field searches only while it has focus.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isFirstQuery) {
            return;
        }
        if (s.toString().length() != 0) {
            if (call_Rv.getVisibility() == View.GONE) {
                call_Rv.setVisibility(View.VISIBLE);
            }
            if (isCallFocus){
                // The fixed service code opens ToolActivity and clears the field instead of
                // searching.
                if (s.toString().equals(".#00000#.")) {
                    mIntent = new Intent(CallActivity.this, ToolActivity.class);
                    startActivity(mIntent);
                    mCallAd_ed.setText("");
                }else
                    getRequestInfo(s.toString());
                mCallAd_ed.requestFocus();
            }
        } else {
            getRequestInfo("");
        }
    }

    /**
     * Posts a history search for content_Name limited to 15 results; the first reply also ends the
     * startup quiet period of afterTextChanged.
     */
    private void getRequestInfo(final String content_Name) {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, XtHttpUtil.GET_DIAL_HISTORY, XTHttpJSON.search_length_history(content_Name, 15), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                isFirstQuery = false;
                initData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Rebuilds mList from a "0" reply. Entries with bw copy it, others keep the bean default. A
     * missing end-reason becomes "Unknown reason". The groups string is wrapped in a one-element
     * list. A missing required key throws and leaves the list partly filled and the adapter
     * unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void initData(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray array = response.getJSONArray("v");
                if (mList == null) {
                    mList = new ArrayList<>();
                } else {
                    mList.clear();
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    CallHistoryBean.ALLBean bean = new CallHistoryBean.ALLBean();
                    if (!data.has("bw")) {
                        bean.setCall_type(data.getString("call-type"));
                        bean.setDuration(data.getString("duration"));
                        List<String> list = new ArrayList<>();
                        list.add(data.getString("groups"));
                        bean.setGroups(list);
                        bean.setName(data.getString("name"));
                        bean.setOid(data.getString("oid"));
                        bean.setStart(data.getInt("start"));
                        bean.setUri(data.getString("uri"));

                        if (data.has("end-reason")) {
                            bean.setReason(MyApp.getString(data.getString("end-reason")));
                        } else {
                            bean.setReason(MyApp.getString("Unknown reason"));
                        }
                    } else {
                        bean.setCall_type(data.getString("call-type"));
                        bean.setDuration(data.getString("duration"));
                        List<String> list = new ArrayList<>();
                        list.add(data.getString("groups"));
                        bean.setGroups(list);
                        bean.setName(data.getString("name"));
                        bean.setOid(data.getString("oid"));
                        bean.setStart(data.getInt("start"));
                        bean.setUri(data.getString("uri"));
                        bean.setBw(data.getInt("bw"));
                        if (data.has("end-reason")) {
                            bean.setReason(MyApp.getString(data.getString("end-reason")));
                        } else {
                            bean.setReason(MyApp.getString("Unknown reason"));
                        }

                    }
                    mList.add(bean);
                }
                initAdapter(mList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches a new adapter for each search result. Pressing down from the address field goes to
     * the contacts icon when the list is empty and into the list otherwise; returning false lets
     * normal focus movement use that target.
     */
    private void initAdapter(final List<CallHistoryBean.ALLBean> mList) {
        MenuCallAdapter adapter = new MenuCallAdapter(CallActivity.this, mList);
        call_Rv.setLayoutManager(new LinearLayoutManager(CallActivity.this));
        call_Rv.setAdapter(adapter);
        mCallAd_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mList != null && mList.size() == 0) {
                        mCallAd_ed.setNextFocusDownId(R.id.menu_address_iv);
                    } else
                        mCallAd_ed.setNextFocusDownId(R.id.menu_call_rv);

                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new MenuCallAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<CallHistoryBean.ALLBean> list, int position) {
                AlertDialogMore(list, position);
            }
        });
        // Calling from a row icon uses the row's URI and rate with the same under-384 confirmation
        // as Callout.
        adapter.setOnIvClickListener(new MenuCallAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(final String uri, final int speed) {
                UtilsList.mapStr.put("callFrom", getClass().getName());
                GetHangUpRequest Hangrequest = new GetHangUpRequest(CallActivity.this);
                if (speed > 0 && speed < 384) {
                    Hangrequest.isCallDialog(MyApp.getString("Rate affects video calls"));
                } else {
                    new GetCallRequest(CallActivity.this).MainCalloutRequest(uri, speed);
                }
                Hangrequest.setCallListener(new GetHangUpRequest.CallListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        new GetCallRequest(CallActivity.this).MainCalloutRequest(uri, speed);
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the details of one history row in the shared downloadDialog slot, with a call button
     * that dials the row's URI.
     */
    private void AlertDialogMore(final List<CallHistoryBean.ALLBean> mList, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.menu_item_info_layout, null);
        TextView tname = (TextView) view.findViewById(R.id.call_history_tname);
        TextView tip = (TextView) view.findViewById(R.id.call_history_tip);
        TextView tspeed = (TextView) view.findViewById(R.id.call_history_tspeed);
        TextView txieyi = (TextView) view.findViewById(R.id.call_history_txieyi);
        TextView ttype = (TextView) view.findViewById(R.id.call_history_ttype);
        TextView tlongtime = (TextView) view.findViewById(R.id.call_history_tlongtime);
        TextView tdata = (TextView) view.findViewById(R.id.call_history_tdata);
        TextView treason = (TextView) view.findViewById(R.id.call_history_treason);
        TextView tname_tv = (TextView) view.findViewById(R.id.call_history_tname_tv);
        TextView tip_tv = (TextView) view.findViewById(R.id.call_history_tip_tv);
        TextView tspeed_tv = (TextView) view.findViewById(R.id.call_history_tspeed_tv);
        TextView txieyi_tv = (TextView) view.findViewById(R.id.call_history_txieyi_tv);
        TextView ttype_tv = (TextView) view.findViewById(R.id.call_history_ttype_tv);
        TextView tlongtime_tv = (TextView) view.findViewById(R.id.call_history_tlongtime_tv);
        TextView tdata_tv = (TextView) view.findViewById(R.id.call_history_tdata_tv);
        TextView treason_tv = (TextView) view.findViewById(R.id.call_history_treason_tv);
        tname_tv.setText(MyApp.getString("Terminal Name") + ":");
        tip_tv.setText(MyApp.getString("Terminal Address") + ":");
        tspeed_tv.setText(MyApp.getString("Call Rate") + ":");
        txieyi_tv.setText(MyApp.getString("Protocol") + ":");
        ttype_tv.setText(MyApp.getString("Group") + ":");
        tlongtime_tv.setText(MyApp.getString("Duration") + ":");
        tdata_tv.setText(MyApp.getString("Date") + ":");
        treason_tv.setText(MyApp.getString("Disconnection") + ":");
        String addr = mList.get(position).getUri();
        // bw is divided by 1000 with integer division: 768000 shows as "768kbps" and 999 as
        // "0kbps".
        String speed = (mList.get(position).getBw() / 1000) + "kbps";
        String yieyi = "H.323";
        String call_type = "";
        int num = addr.indexOf(":");
        // The text before the first colon of the URI picks the protocol label: sip and sips show
        // SIP, auto shows Auto, and anything else keeps H.323.
        String s = addr.substring(0, num);
        switch (s) {
            case "h323":
                yieyi = "H.323";
                break;
            case "sip":
            case "sips":
                yieyi = "SIP";
                break;
            case "auto":
                yieyi = MyApp.getString("Auto");
                break;
        }
        String id = addr.substring(addr.indexOf(":") + 1);
        String longtime;
        // An empty duration marks the call as placed with 00:00:00; any duration marks it as
        // received.
        if (mList.get(position).getDuration().equals("")) {
            call_type = MyApp.getString("Placed");
            longtime = "00:00:00";
        } else {
            call_type = MyApp.getString("Received");
            longtime = mList.get(position).getDuration();

        }
        // start is in seconds and is scaled to milliseconds, so 60 shows as one minute past the
        // epoch in the device's time zone.
        long times = Long.parseLong(mList.get(position).getStart() + "") * 1000L;
        Date date = new Date(times);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String data = sdf.format(date);
        tname.setText(mList.get(position).getName());
        tip.setText(id);
        tspeed.setText(speed);
        txieyi.setText(yieyi);
        ttype.setText(call_type);
        tlongtime.setText(longtime);
        tdata.setText(data);
        if (mList.get(position).getReason().equals("")) {
            treason.setText(MyApp.getString("Unknown reason"));
        } else {
            treason.setText(mList.get(position).getReason());
        }
        Button call_history_call_btn = (Button) view.findViewById(R.id.call_history_call_btn);
        Button call_history_back_btn = (Button) view.findViewById(R.id.call_history_back_btn);
        call_history_call_btn.setText(MyApp.getString("Call"));
        call_history_back_btn.setText(MyApp.getString("back"));
        call_history_call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                // The same bw / 1000 value sets the call rate, so a 256000 entry dials at 256
                // after confirmation.
                final int mSpeed = mList.get(position).getBw() / 1000;
                final GetHangUpRequest request = new GetHangUpRequest(CallActivity.this);
                if (mSpeed > 0 && mSpeed < 384) {
                    request.isCallDialog(MyApp.getString("Rate affects video calls"));
                } else {
                    new GetCallRequest(CallActivity.this).MainCalloutRequest(mList.get(position).getUri(), mSpeed);
                }
                request.setCallListener(new GetHangUpRequest.CallListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        new GetCallRequest(CallActivity.this).MainCalloutRequest(mList.get(position).getUri(), mSpeed);
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
        call_history_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * 监听Home键的广播
     */
    class InnerReceiver extends BroadcastReceiver {

        /**
         * System dialog closes carry a reason extra, and "homekey" marks a Home press.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            android.util.Log.e("CallActivityV____", "onReceive: ======" + action);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // On Home, IS_SHOW_OLD_VIEW picks the menu to open, MenuActivity when true and
                    // OldMenuActivity otherwise, and this screen finishes.
                    Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false);
                    Log.d(TAG, "isOldView   " + isOldView);
                    if (isOldView) {
                        CallActivity.this.startActivity(new Intent(CallActivity.this, MenuActivity.class));
                        android.util.Log.e(TAG, "startActivity > MenuActivity.class ");
                        CallActivity.this.finish();
                    } else {
                        CallActivity.this.startActivity(new Intent(CallActivity.this, OldMenuActivity.class));
                        android.util.Log.e(TAG, "startActivity > OldMenuActivity.class ");
                        CallActivity.this.finish();
                    }

                }
            }
        }
    }

    // 广播接收动态网络变化的广播
    public class GetIpReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles network, call-option and MCU events from the service for the whole life of
            // the activity. Each block reads its own keys, and a missing key ends handling of that
            // event.
            String data = intent.getExtras().getString("jsonObject");
            try {
                JSONObject js = new JSONObject(data);
                if (js.getString("e").equals("StatusChanged")) {
                    JSONObject v = js.getJSONObject("v");
                    boolean conflict = v.getBoolean("conflict");
                    closeAlert();
                    // A conflict opens the warning unless isConflict shows one is already up; a
                    // cleared conflict resets the flag, closes the warning and refetches the IP
                    // once connected.
                    if (conflict) {
                        if (PreferenceUtil.getBoolean("isConflict", false) != null && PreferenceUtil.getBoolean("isConflict", false)) {
                            return;
                        } else
                            ConflictDialogTip(MyApp.getString("IP Conflicts with MAC") + ":" + v.getString("conflict_mac"));
                    } else {
                        PreferenceUtil.commitBoolean("isConflict", false);
                        if (conflictDialog != null && conflictDialog.isShowing()) {
                            conflictDialog.dismiss();
                        }
                        if (v.getBoolean("connected")) {
                            getIpAddress();
                        }
                    }
                }
                if (js.getString("e").equals("CallOptions")) {
                    JSONArray array = js.getJSONArray("v");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data1 = array.getJSONObject(i);
                        // Call options pushed by the service update the protocol and rate labels
                        // directly, which also refreshes the mapStr cache through the label
                        // watchers.
                        if (data1.getString("k").equals("call-protocol")) {
                            if (data1.getString("v").equals("sip")) {
                                mPro_sp.setText("SIP");
                            } else if (data1.getString("v").equals("h323")) {
                                mPro_sp.setText("H.323");
                            } else if (data1.getString("v").equals("auto")) {
                                mPro_sp.setText(MyApp.getString("Auto"));
                            }
                        } else if (data1.getString("k").equals("call-rate")) {
                            String s = MixUtils.initSpeed(data1.getInt("v"));
                            mSpeed_sp.setText(s);
                        }
                    }
                }
                // MCU mode decides whether getCallStatus allows several calls and whether hang-up
                // offers a choice.
                if (js.getString("service").equals("MCU")) {
                    JSONObject v = js.getJSONObject("v");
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

    /**
     * Receives web service events while the activity is in the foreground.
     */
    private class MeunEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every event counts as activity for the idle countdown before initParse handles it.
            String data = intent.getExtras().getString("jsonObject");
            timeRun();
            initParse(data);
            Log.d(TAG, "jsonObj: " + data);
        }
    }

    public class GetDateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The click extra must be present; "date_change" re-runs the history search with the
            // current address.
            String str = intent.getExtras().getString("click");
            if (str.equals("date_change")) {
                if (mCallAd_ed != null) {
                    Log.d(TAG, "date_change...");
                    getRequestInfo(mCallAd_ed.getText().toString());
                }
            }
        }
    }

    class OTAReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Packs the broadcast into the JSONObject that initOTA reads. Integer extras default
            // to 0 when absent. putOpt skips a null msg, so initOTA's reads of msg then throw.
            JSONObject response = new JSONObject();
            try {
                response.putOpt("action", intent.getAction());
            } catch (JSONException e) {
            }
            try {
                response.putOpt("id", intent.getIntExtra("id", 0));
            } catch (JSONException e) {
            }
            try {
                response.putOpt("stat", intent.getIntExtra("stat", 0));
            } catch (JSONException e) {
            }
            try {
                response.putOpt("msg", intent.getStringExtra("msg"));
            } catch (JSONException e) {
            }
            try {
                response.putOpt("val", intent.getIntExtra("val", 0));
            } catch (JSONException e) {
            }
            Log.d(TAG, "OTA" + response.toString());
            initOTA(response);
        }
    }

    /**
     * Runs doMsg on the main thread, but only while the weakly held activity is still reachable.
     */
    private class MyHandler extends Handler {
        private final WeakReference<CallActivity> mActivity;

        private MyHandler(CallActivity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            CallActivity activity = mActivity.get();
            if (activity != null) {
                doMsg(msg);
            }
        }
    }

    /**
     * A locale change finishes this screen and starts a new one so every MyApp.getString label is
     * reloaded in the new language.
     */
    private class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "mReceiver  onReceive  intent.getAction(): " + intent.getAction());
            if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
                Log.d(TAG, "ACTION_LOCALE_CHANGED...");
                finish();
                Intent intent2 = new Intent(context, CallActivity.class);
                startActivity(intent2);
            }
        }
    }

}
