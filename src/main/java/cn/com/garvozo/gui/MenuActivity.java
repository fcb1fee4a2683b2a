/*
 * Drives the main menu screen of a call terminal. It shows the clock, date, IP address, SIP and
 * H.323 registration, link status and logo, and it sends remote-control keys and menu clicks to
 * other screens. Events arrive as broadcasts carrying JSON: GetIpReceiver handles them directly,
 * MeunEventReceiver passes them to initParse and OTAReceiver passes them to initOTA. These either
 * change views at once or post numbered messages that MyHandler hands to doMsg in queue order.
 * Shared state lives in fields such as stat, time and Time, in the global UtilsList maps and in
 * PreferenceUtil flags like isEnable, established_call and isFirstCheck. GetIpReceiver and
 * GetDateReceiver live from onCreate to onDestroy, while the menu-event, locale and OTA receivers
 * exist only between onResume and onPause, which also drops every pending handler message.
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
import android.os.SystemClock;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.TypedValue;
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
import cn.com.garvozo.gui.activity.module.MoreAddressActivity;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.activity.module.ToolActivity;
import cn.com.garvozo.gui.bean.CallHistoryBean;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.Constant;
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
import cn.com.garvozo.gui.utils.CustomBitmapUtils;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MaxLengthWatcher;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.AutoHeightImageView;
import cn.com.garvozo.gui.view.MarqueeTTF;
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.focus.AbsFocusBorder;
import cn.com.garvozo.gui.view.focus.FocusBorder;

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

/**
 * Serves as the focus listener for the four menu entries wired in initFocus and as a TextWatcher;
 * of the three watcher callbacks only afterTextChanged has any logic.
 */
public class MenuActivity extends AppCompatActivity implements android.view.View.OnFocusChangeListener, TextWatcher {

    private static final String TAG = "MenuActivity";
    private TextView title_ip_tv, tTime, login_tip, mPro_tv,
            tv_date, tv_clock, tv_auto;
    private MarqueeTextView title_sip_tv, title_h323_tv;
    private ImageView menu_sip_iv, menu_h323_iv, link_status_v1, link_status_v2,
            link_status_v3, link_status_v4;
    private Intent mIntent;
    private AlertDialog downloadDialog, conflictDialog, buildeDialog,
            mTr069UpDownload, mTr069UpGradeChoose, checkPackage, upDownload, upTip, upGradeChoose;
    private AppCompatDialog appCompatDialog;
    private GetIpReceiver getIpReceiver;
    private GetDateReceiver getDateReceiver;
    private EditText pwd_ed;
    private Button pause;
    private MeunEventReceiver mMenuReceiver;
    private ChangeReceiver changeReceiver;
    /**
     * Length in seconds of the hide-GUI countdown. Time is reset to this value and case 50 takes
     * one off per second, so with isHideGui on, 60 seconds without a key event open
     * CallConnectActivity.
     */
    private static final int Timeout = 60;
    /**
     * Created in the field initializer, so it binds to the Looper of the thread that builds the
     * activity. MyHandler holds only a weak reference to the activity. The delayed messages 50,
     * 110, 1100 and 37 and most postDelayed runnables go through it, which is why onPause and
     * onDestroy can cancel them all with one removeCallbacksAndMessages(null).
     */
    private final MyHandler handler = new MyHandler(this);
    private OTAReceiver receiver;
    private List<Object> objList;
    private List<HangUpInfoBean> bList;
    private List<CallHistoryBean.ALLBean> mList;
    /**
     * Holds the stat of the last OTA notification, which initOTA overwrites on every notification,
     * and is -1 until the first one arrives. It is sent back as the stat extra of the PAUSE,
     * CONTINUE and CANCEL broadcasts whose stat is not parsed out of a message string.
     */
    private int stat = -1;
    private String url;
    private SeekBar mPro_sb;
    MarqueeTTF marqueeText;
    /**
     * Debounce flag for cleared_call events. It is set when one event is handled and cleared 2
     * seconds later, so repeats inside that window are dropped before they reach message 3.
     */
    private boolean isTip = false;
    /**
     * time counts down the shared 1100 chain: 300 for auto power-off, 30 for an upgrade tip. Time
     * counts down the hide-GUI chain of case 50. Each chain only reads and writes its own counter.
     */
    private int time = 300, Time;
    private RelativeLayout main_rl;
    private RecyclerView call_Rv;
    private boolean isSupport_ipo = false, isSupport_h320 = false, isFirClick17 = false, isFirClick18 = false;
    private int oldSelection = 0;
    /**
     * Last localized SIP and GK status texts. The JSON-based initSip and initGk assign them only
     * for recognized statuses, so an unrecognized status reuses the previous text in the title.
     */
    private String sipStatus, gkStatus;
    /**
     * mMeunTag, mChangeTag and mOtaTag record whether the menu-event, locale and OTA receivers are
     * registered. With them, onResume never registers one twice and onPause only unregisters what
     * is registered, avoiding the IllegalArgumentException that unregisterReceiver throws for
     * unknown receivers.
     */
    private boolean mMeunTag = false;
    private boolean mChangeTag = false;
    private boolean mOtaTag = false;
    private boolean isLongPress = false;
    private AutoHeightImageView title_img;
    private FocusBorder mColorFocusBorder;
    private boolean isCallFocus = true;
    /**
     * Set to true by cases 21, 22 and 33 and cleared nowhere in this class. While it is true, the
     * delayed message 37 only logs instead of closing the verifying dialog and toasting an error.
     */
    private boolean mIsHideDialog;
    /**
     * afterTextChanged returns at once while this is true.
     */
    private boolean isFirstQuery = true;


    /**
     * Removes the pending hide-GUI tick, but only when isHideGui is on. With the flag off, timeRun
     * schedules no tick, so there is nothing to remove. The VideoOut handler and onPause remove
     * ticks without this check.
     */
    private void timeStop() {

        if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
            handler.removeMessages(50); // 去掉Handler消息
        }

    }

    /**
     * Restarts the hide-GUI countdown from Timeout. The old tick is removed first so that repeated
     * calls, one per key event from dispatchKeyEvent, never stack two chains of message 50. The
     * first new tick is queued one second out. Nothing happens unless isHideGui is true, and a
     * missing flag counts as false.
     */
    private void timeRun() {
        if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {

            handler.removeMessages(50); // 去掉Handler消息
            Time = Timeout;
            handler.sendEmptyMessageDelayed(50, 1000); // 发送一个定时器消息
        }
    }

    /**
     * Shows the full-screen incoming-call prompt with tip text s. Answer sends CallAnswer(true,
     * id) and Reject sends CallReject through one shared GetCalledRequest. Both buttons restart
     * the hide-GUI countdown that case 9 stopped before calling this method.
     */
    private void ChooseDialogTip(String s, final String id) {
        appCompatDialog = new AppCompatDialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog2, null);

        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        appCompatDialog.setContentView(view);
        appCompatDialog.show();
        // The window is resized to fill the screen and given a semi-transparent black backdrop
        // after show(), on the window of the dialog that is already displayed.
        appCompatDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appCompatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9f000000")));

        TextView tipShowTv = view.findViewById(R.id.show_tip);
        Button yesBtn = view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Answer"));
        Button noBtn = view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("Reject"));
        tipShowTv.setText(s);
        final GetCalledRequest request = new GetCalledRequest(this);
        yesBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                appCompatDialog.dismiss();
                timeRun();
                request.CallAnswer(true, id);
            }
        });

        noBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                appCompatDialog.dismiss();
                timeRun();
                request.CallReject();
            }
        });

        appCompatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes that key, so back cannot dismiss the
                // prompt and the user must press a button. Every other key returns false and gets
                // default dialog handling. The same listener pattern is used by the other prompts
                // in this class.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        appCompatDialog.show();
    }

    /**
     * Pauses a running OTA download when its dialog is visible. It broadcasts PAUSE with the
     * current stat and drops the dialog, so a later progress message (case 18) rebuilds it through
     * upGradeDownload. Called when a call is established (case 2) and when an incoming call
     * arrives (case 9).
     */
    private void pauseUpgrade() {
        if (upDownload != null && upDownload.isShowing()) {
            sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);

            upDownload.dismiss();
            upDownload = null;
        }
    }

    /**
     * Queries the call list after a call clears (case 3) and records whether any call remains. A
     * non-empty list sets crySec and the established_call preference. An empty list clears both
     * and, when isUpgrade is set, broadcasts CONTINUE so the OTA download resumes.
     * established_call is what initOTA checks before showing a new-version tip. Errors are only
     * logged and leave both flags as they were.
     */
    private void getQuertCallList() {


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        // Only a reply whose code reads "0" changes anything; any other code
                        // leaves crySec and established_call untouched.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {


                                JSONArray array = response.getJSONArray("v");
                                if (array.length() > 0) {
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString());

            }
        });
        MyApp.get().getRequest().add(request);

    }

    /**
     * Forwards each message to the activity's doMsg through a WeakReference, so queued or delayed
     * messages do not keep a finished activity alive. Once the activity has been collected,
     * messages are silently dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MenuActivity> mActivity;

        private MyHandler(MenuActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {

            final MenuActivity activity = mActivity.get();

            if (activity != null) {
                activity.doMsg(msg);
            }
        }
    }

    /**
     * Central dispatcher for every numbered message posted through sendMsg or the handler. Dialog
     * and view changes requested by the receivers therefore happen here in queue order. Most codes
     * carry their data as a String in msg.obj, but 112 carries the logo Bitmap. Unlisted codes
     * reach default and are ignored.
     */
    @SuppressLint("SetTextI18n")
    private void doMsg(Message msg) {
        switch (msg.what) {
            // hide-GUI countdown
            case 50:
                // Runs once per second while the countdown lasts. timeRun resets Time to Timeout
                // on every key event, so only a screen left idle for the full 60 seconds reaches
                // zero.
                Time -= 1;
                if (Time > 0) {
                    handler.sendEmptyMessageDelayed(50, 1000);
                } else {


                    // At zero the chain stops because no new 50 is queued, and the call screen
                    // opens. This activity is not finished here, unlike in BackMain.
                    mIntent = new Intent(MenuActivity.this, CallConnectActivity.class);
                    startActivity(mIntent);

                }
                break;

            // clock refresh
            case 110:

                // Reformats the current time on each tick and reschedules itself, so the clock
                // runs until onPause or case 12 clears it. onResume restarts it through initData,
                // case 13 restarts it two seconds out, and GetDateReceiver restarts it after a
                // date change.
                tv_clock.setText(DateFormat.getTimeFormat(this).format(Calendar.getInstance().getTime()));

                handler.sendEmptyMessageDelayed(110, 1000);

                break;

            case 112:
                // Posted by the download thread in initBitmap once the logo arrives, so the
                // ImageView is only touched on the handler's thread.
                Bitmap bitmap = (Bitmap) msg.obj;
                title_img.setImageBitmap(bitmap);
                Log.e(TAG, "Show Logo");
                break;

            case 1:
                // Posting 1100 runs one tick of the shared countdown at once. The tick decrements
                // time and, while time stays above zero, schedules the next one. This therefore
                // starts a countdown chain from whatever value time holds.
                handler.sendEmptyMessage(1100);
                MyApp.toastUtil.popToast(msg.obj.toString());
                break;

            // Call established: marks crySec, pauses any visible OTA download, closes toasts and
            // reboot dialogs, shows the text for one second and leaves for CallConnectActivity
            // through BackMain.
            case 2:
                handler.sendEmptyMessage(1100);
                UtilsList.mapBoo.put("crySec", true);
                pauseUpgrade();
                closeAlert();
                MixUtils.showToast(msg.obj.toString(), 1000);
                BackMain();
                break;

            case 3:

                // Call cleared: re-queries the call list so that crySec, established_call and any
                // paused upgrade follow the server's view, and removes the subtitle. When a cloud
                // conference is marked established, the mark is cleared before CloseConference
                // runs, so a second clear does not close it again.
                getQuertCallList();
                closeAlert();
                MixUtils.showToast(msg.obj.toString(), 1000);
                MixUtils.delSubtitle();
                if (PreferenceUtil.getBoolean("isEstablish", false)) {
                    PreferenceUtil.commitBoolean("isEstablish", false);
                    CloudConference conference = new CloudConference();
                    conference.CloseConference();
                }

                break;

            // incoming call: "id:tip"
            case 9:
                // Incoming call: any visible OTA download is paused and the hide-GUI countdown
                // stopped, so neither acts while the answer prompt is up; the prompt's buttons
                // restart the countdown.
                pauseUpgrade();
                timeStop();

                // obj has the form "id:tip" built in initParse. It is split at the first colon, so
                // the tip may itself contain colons. Example: "7:Incoming call from
                // Room(sip:1001@host)" gives id "7" and tip "Incoming call from
                // Room(sip:1001@host)". A string with no colon makes indexOf return -1, and
                // substring then throws.
                String id = msg.obj.toString().substring(0, msg.obj.toString().indexOf(":"));
                ChooseDialogTip(msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1), id);
                Log.d(TAG, "id..." + id);
                Log.d(TAG, "msg.obj.toString()..." + msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1));
                break;

            case 10:
                MixUtils.showToast(msg.obj.toString(), 2000);
                break;

            // standby
            case 12:
                // Standby: sets isPow, which stops dispatchKeyEvent from restarting the countdown
                // and makes PowerDialog do nothing. It cancels the hide-GUI and clock loops and
                // opens StandbyActivity.
                UtilsList.mapBoo.put("isPow", true);
                if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
                    handler.removeMessages(50); // 去掉Handler消息
                }
                handler.removeMessages(110); // 去掉Handler消息


                Intent intent = new Intent(MenuActivity.this, StandbyActivity.class);
                startActivity(intent);
                Log.e(TAG, "Click StandbyActivity.class");

                Log.d(TAG, "isPower:true");

                break;

            // resume
            case 13:
                // Resume: clears isPow and restarts both loops. The hide-GUI tick is one second
                // out and the first clock tick two seconds out.
                UtilsList.mapBoo.put("isPow", false);

                if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
                    Time = Timeout;
                    handler.sendEmptyMessageDelayed(50, 1000); // 发送一个定时器消息
                }

                handler.sendEmptyMessageDelayed(110, 2000); // 发送一个时钟消息

                Log.d(TAG, "isPower:false");
                break;
            case 14:
                // obj is "username/alias:status" as built by GetIpReceiver. After the H.323 title
                // is updated, the SIP status is queried again as well.
                initGk(msg.obj.toString());

                getSipStatus();
                break;
            case 15:
                // obj is "username:status" as built by GetIpReceiver.
                initSip(msg.obj.toString());

                break;
            // new version available
            case 16:

                // New version: obj is "stat?msg" from initOTA. With force-upgrade (aggressive) on,
                // the text before the last '?' is parsed as the stat and CONTINUE is sent with no
                // prompt, e.g. "3?cur:1.0,new:2.0" continues with stat 3. Otherwise time is set to
                // 30 and the tip is shown. The countdown that cancels an unanswered tip is only
                // started when isFirstCheck is set.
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
                // Time-out: closes whichever upgrade prompt is showing, checking the version tip
                // first. upTip is only dismissed here, while upGradeChoose is also cleared.
                if (upTip != null && upTip.isShowing()) {
                    upTip.dismiss();
                } else if (upGradeChoose != null && upGradeChoose.isShowing()) {
                    upGradeChoose.dismiss();
                    upGradeChoose = null;
                }
                break;
            // download progress
            case 18:
                // Progress: obj is "stat?percent". With no dialog in upDownload, a download dialog
                // is built from the message. Otherwise the number after the last '?' updates the
                // label and bar, e.g. "3?45" shows "45%" and moves the bar to 45. upDownload may
                // also hold the auto power-off dialog from AlertTimeRun, in which case mPro_tv or
                // mPro_sb can still be null; the catch covers that.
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

                // Cancel notice: closes the download dialog if one is visible. Otherwise it stops
                // the tip countdown and closes a visible version tip.
                if (upDownload != null && upDownload.isShowing()) {
                    upDownload.dismiss();
                    upDownload = null;
                } else if (upTip != null && upTip.isShowing()) {
                    handler.removeMessages(1100);
                    upTip.dismiss();

                }

                break;
            case 20:
                // Already newest: the toast only appears while downloadDialog is null. That field
                // is shared by the login, reboot-reason and history dialogs, and closeAlert
                // dismisses it without clearing it.
                if (downloadDialog == null) {
                    MixUtils.showToast(MyApp.getString("Version is already up to date"), 1000);
                }
                break;
            case 21:
                // Package downloaded and ready: obj is "stat?msg". Clears toasts, the download and
                // verifying dialogs and the hide-GUI countdown. It then either continues at once
                // (aggressive) or asks the user through upGradeChoose, and finally marks
                // mIsHideDialog so the pending verify timeout stays quiet.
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
                // Failure or drop: closes the download and verifying dialogs, shows the failure
                // text while no downloadDialog reference exists, and marks mIsHideDialog.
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

            // countdown of the upgrade tip and the auto power off
            case 1100:

                // Shared one-second countdown used by the auto power-off dialog and the upgrade
                // tip. Each tick decrements time. While time stays positive, the tick writes the
                // power-off text (if AlertTimeRun ever bound tv_auto), re-shows upDownload if it
                // was hidden, and schedules the next tick. At zero it dismisses upDownload and, if
                // the version tip is still up, sends CANCEL and closes the tip. Example:
                // AlertTimeRun queues the first tick, which shows 299, and the 300th tick reaches
                // 0.
                time -= 1;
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

            // Preview open/close
            case 25:
                // obj is the enabled flag as text. Boolean.parseBoolean accepts "true" in any
                // letter case as open; anything else counts as closed.
                if (Boolean.parseBoolean(msg.obj.toString())) {

                    MixUtils.showToast(MyApp.getString("Preview open"), 1000);
                } else {
                    MixUtils.showToast(MyApp.getString("Preview close"), 1000);
                }
                break;
            case 26:
                // Cases 26 to 29 share one rule: only the exact result text "fail" counts as
                // failure, and any other value, including an empty one, shows the success toast.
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

                // Manual check: if an automatic first check is marked, it is ended first. The flag
                // is cleared, CANCEL is sent and the tip countdown removed. Then START asks for a
                // fresh query, so the result is not swallowed by the isFirstCheck branches in
                // initOTA.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    handler.removeMessages(1100);
                }
                sendVerQuery();
                break;

            // Reboot / PowerOff
            case 32:

                // Shows a progress dialog with the reboot or power-off text. The null check on
                // buildeDialog means no second dialog is built while a reference is held.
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
                // Auto power-off announced: clears toasts, the download and verifying dialogs,
                // then AlertTimeRun puts the countdown dialog into upDownload and starts the
                // 300-second chain. mIsHideDialog keeps a pending verify timeout quiet.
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

                // Auto power-off cancelled: removes the 1100 chain and closes the dialog held in
                // upDownload, which covers the power-off dialog.
                autoPoweroffStop();
                break;

            case 35:

                // isLock mirrors the encrypted flag sent as text; any value other than a
                // case-insensitive "true" stores false.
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
                // Fired 35 seconds after verifying starts (see initOTA). When cases 21, 22 or 33
                // have set mIsHideDialog, this timeout only logs. Otherwise the verifying dialog
                // is closed and a downloading-error toast is shown. onPause removes this message
                // along with all others.
                if (!mIsHideDialog) {
                    if (checkPackage != null && checkPackage.isShowing()) {
                        checkPackage.dismiss();
                    }

                    MixUtils.showToast(MyApp.getString("Downloading error"), 2000);
                } else {
                    Log.e("MenuActivity", "doMsg isHideDialog: true");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds the progress dialog for a reboot or power-off text and keeps it in buildeDialog,
     * which case 32 checks for null and closeAlert dismisses.
     */
    @SuppressLint("ResourceAsColor")
    private void AlertReboot(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(MenuActivity.this).inflate(R.layout.reboot_alert_layout, null);
        TextView rebootTv = view.findViewById(R.id.reboot_tv);
        ProgressBar rebootPb = view.findViewById(R.id.reboot_pb);
        rebootPb.setBackgroundColor(R.color.yellow);
        rebootTv.setText(string);
        builder.setView(view);
        buildeDialog = builder.create();
        buildeDialog.show();
    }

    /**
     * Broadcasts the OTA START action with no extras to request a version check. The result comes
     * back as one of the notifications OTAReceiver listens for.
     */
    private void sendVerQuery() {
        Intent intent = new Intent();
        intent.setAction("com.garvozo.ota.otaservice.START");
        sendBroadcast(intent);
    }

    /**
     * Broadcasts an OTA control action (PAUSE, CONTINUE or CANCEL) with the stat extra. Callers
     * pass either the field stat or a stat parsed from a message. The intent is kept in mIntent,
     * the same field the activity-launch code uses.
     */
    private void sendIntent(String action, int i) {
        mIntent = new Intent();
        mIntent.setAction(action);
        mIntent.putExtra("stat", i);
        sendBroadcast(mIntent);
    }

    /**
     * Asks whether to install a downloaded package. msg is "stat?text", and only the part before
     * the last '?' is used, as a local stat that hides the field, e.g. "5?ready" gives 5. Yes
     * sends CONTINUE and No sends CANCEL with that stat, and both restart the hide-GUI countdown.
     * A remote NOTIFY_REBOOT command in initParse can close the dialog instead.
     */
    private void upGradeChoose(String msg) {
        final String stat = msg.substring(0, msg.lastIndexOf("?"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView showTv = view.findViewById(R.id.show_tip);
        showTv.setText(MyApp.getString("Upgrade packs download complete, whether or not to upgrade"));
        Button yesBtn = view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Yes"));
        Button noBtn = view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("No"));
        yesBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                upGradeChoose.dismiss();
                upGradeChoose = null;
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
                timeRun();
            }
        });

        noBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                upGradeChoose.dismiss();
                upGradeChoose = null;
                sendIntent("com.garvozo.ota.otaservice.CANCEL", Integer.parseInt(stat));
                timeRun();
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setView(view);
        upGradeChoose = builder.create();
        upGradeChoose.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        upGradeChoose.show();
    }

    /**
     * Builds the OTA download dialog from "stat?percent", using only the percent part, and binds
     * mPro_tv and mPro_sb so case 18 can update them. Pause toggles between the PAUSE and CONTINUE
     * broadcasts, Cancel sends CANCEL and drops the dialog, and Hide only hides it. Every
     * broadcast uses the field stat, the value of the last notification. Example: "1?0" opens the
     * dialog at 0%.
     */
    private void upGradeDownload(String msg) {

        final String progress = msg.substring(msg.lastIndexOf("?") + 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.upgrade_download_layout, null);
        TextView loading = view.findViewById(R.id.loading);
        loading.setText(MyApp.getString("Downloading upgrade packs") + "...");
        mPro_tv = view.findViewById(R.id.download_progress_tv);
        mPro_sb = view.findViewById(R.id.download_progress_sb);
        mPro_tv.setText(progress + "%");
        mPro_sb.setProgress(Integer.parseInt(progress));
        pause = view.findViewById(R.id.pause);
        Button cancelBtn = view.findViewById(R.id.cancel);
        pause.setText(MyApp.getString("Pause"));
        cancelBtn.setText(MyApp.getString("Cancel"));
        pause.requestFocus();
        pause.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // The localized button text is the state: "Pause" means the download is running.
                // NOTIFY_DL_PAUSE and the remote commands in initParse rewrite the same text, so
                // the next press sends the matching action.
                if (pause.getText().equals(MyApp.getString("Pause"))) {
                    sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
                    pause.setText(MyApp.getString("Continue"));
                } else if (pause.getText().equals(MyApp.getString("Continue"))) {
                    sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    pause.setText(MyApp.getString("Pause"));
                }

                // Set true after either press, a pause included. getQuertCallList reads it to send
                // CONTINUE once no call is left.
                UtilsList.mapBoo.put("isUpgrade", true);


            }
        });

        cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                upDownload.dismiss();
                upDownload = null;
                sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                Log.d(TAG, "cancelBtn stat..." + stat);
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

        Button hideBtn = view.findViewById(R.id.hide_btn);
        hideBtn.setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(android.view.View v) {

                // hide() keeps the dialog and the upDownload reference, unlike dismiss(), so
                // isShowing() becomes false while the dialog still exists. Progress keeps updating
                // it and the 1100 tick shows it again.
                upDownload.hide();

            }
        });
        builder.setView(view);
        upDownload = builder.create();

        upDownload.show();

    }

    /**
     * Shows the new-version prompt. msg is "stat?text". stat is the part before the last '?'. The
     * local version is what follows the last ':' in the part of the text before its last ','. The
     * new version is what follows the last ':' of the whole text. Example: "3?cur:1.0,new:2.0"
     * gives stat 3, current 1.0 and new 2.0. Because the stat is split off at the last '?', the
     * text itself must contain no '?'.
     */
    private void upgradeTip(String msg) {
        final String stat = msg.substring(0, msg.lastIndexOf("?"));
        String local = msg.substring(msg.lastIndexOf("?") + 1);
        String version = local.substring(0, local.lastIndexOf(","));
        String newVersion = local.substring(local.lastIndexOf(":") + 1);
        String localVersion = version.substring(version.lastIndexOf(":") + 1);
        String tip = MyApp.getString("Current version") + ":" + localVersion + "," + MyApp.getString("New version") + ":" + newVersion;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.upgrade_tip_layout, null);
        TextView showNewV = view.findViewById(R.id.show_new_version);
        MarqueeTextView showTv = view.findViewById(R.id.show_tip);
        showNewV.setText(MyApp.getString("New version detected, do you want to download it") + "?");
        showTv.setText(tip);
        showTv.setSpeed(2);
        showTv.setDelayed(10);
        showTv.startScroll();
        Button yesBtn = view.findViewById(R.id.default_yes);
        Button noBtn = view.findViewById(R.id.default_no);
        yesBtn.setText(MyApp.getString("Yes"));
        noBtn.setText(MyApp.getString("No"));
        // An older tip that is still showing is closed first, so upTip refers to only one visible
        // tip.
        if (upTip != null && upTip.isShowing()) {
            showTv.stopScroll();
            upTip.dismiss();
            upTip = null;
            Log.e("MenuActivity", "upgradeTip: upTip != null");
        }
        yesBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Yes cancels the tip countdown, sends CONTINUE with this tip's stat and marks
                // isUpgrade. If no download dialog exists, it opens one at 0% so that progress
                // messages have a dialog to update.
                handler.removeMessages(1100);
                showTv.stopScroll();
                upTip.dismiss();
                upTip = null;
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
                UtilsList.mapBoo.put("isUpgrade", true);

                if (upDownload == null) {
                    upGradeDownload("1?0");
                }
            }
        });

        noBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // No cancels the tip countdown, sends CANCEL with this tip's stat, clears
                // isUpgrade and restarts the hide-GUI countdown.
                handler.removeMessages(1100);
                showTv.stopScroll();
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
        builder.setView(view);
        upTip = builder.create();

        upTip.show();

    }

    /**
     * Formats the SIP title as "name(status)", e.g. "1001(Registered)".
     */
    private void statusSipChange(String s, String s1) {
        title_sip_tv.setText(s + "(" + s1 + ")");

    }

    /**
     * Updates the SIP title, icon and row from "username:status" (message 15). The split is at the
     * last ':', so a name may contain colons but a status may not, e.g. "1001:Processing" gives
     * name 1001. Unregistered hides the row and shows only the word; the four other listed
     * statuses show the row; an unlisted status changes nothing.
     */
    private void initSip(String s) {


        String name = s.substring(0, s.lastIndexOf(":"));
        String status = s.substring(s.lastIndexOf(":") + 1);
        switch (status) {
            case "Processing":
                statusSipChange(name, MyApp.getString("Processing"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_waiting);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "RegistrationFailed":
                statusSipChange(name, MyApp.getString("RegistrationFailed"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "UnregistrationFailed":
                statusSipChange(name, MyApp.getString("UnregistrationFailed"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);

                break;
            case "Registered":
                statusSipChange(name, MyApp.getString("Registered"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_successed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                title_sip_tv.setText(MyApp.getString("Unregistered"));
                menu_sip_iv.setBackgroundResource(R.mipmap.iocn_off);
                findViewById(R.id.title_sip_ll).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Formats the H.323 title; the first argument is the alias. With an empty alias the title is
     * "username(status)", otherwise "username/alias(status)", e.g. ("room", "1001", "Registered")
     * gives "1001/room(Registered)".
     */
    private void statusGkChange(String s, String s1, String s2) {

        if (s.equals("")) {
            title_h323_tv.setText(s1 + "(" + s2 + ")");
        } else {

            title_h323_tv.setText(s1 + "/" + s + "(" + s2 + ")");
        }

    }

    /**
     * Parses "username/alias:status" (message 14). The status follows the last ':', and the rest
     * is split at its last '/'. Example: "1001/room:Registered" gives username 1001 and alias
     * room. Because the status is split off first, "Bad username/password" stays whole. The input
     * needs both a ':' and a '/', or substring throws.
     */
    private void initGk(String s) {

        String username_alias = s.substring(0, s.lastIndexOf(":"));
        String alias = username_alias.substring(username_alias.lastIndexOf("/") + 1);
        String username = username_alias.substring(0, username_alias.lastIndexOf("/"));
        String status = s.substring(s.lastIndexOf(":") + 1);

        switch (status) {
            case "Processing":
                statusGkChange(alias, username, MyApp.getString("Processing"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_waiting);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Registered":
                statusGkChange(alias, username, MyApp.getString("Registered"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_successed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                title_h323_tv.setText(MyApp.getString("Unregistered"));
                menu_h323_iv.setBackgroundResource(R.mipmap.iocn_off);
                findViewById(R.id.title_h323_ll).setVisibility(View.GONE);
                break;
            case "Transport error":
                statusGkChange(alias, username, MyApp.getString("Transport error"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;

            case "Unregistered by GK":
                statusGkChange(alias, username, MyApp.getString("Unregistered by GK"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Duplicate alias":
                statusGkChange(alias, username, MyApp.getString("Duplicate alias"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Bad username/password":
                statusGkChange(alias, username, MyApp.getString("Bad username/password"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Registered locally":
                statusGkChange(alias, username, MyApp.getString("Registered locally"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "GK invalid or cannot be resolved":
                statusGkChange(alias, username, MyApp.getString("GK invalid or cannot be resolved"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Warns about an IP conflict. Both buttons just close the dialog and clear isConflict. The
     * preference is set before showing, and GetIpReceiver skips a new prompt while it is true, so
     * repeated conflict events show one dialog until it is closed or a non-conflict event clears
     * the flag.
     */
    private void ConflictDialogTip(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView tipShowTv = view.findViewById(R.id.show_tip);
        Button yesBtn = view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Ok"));
        Button noBtn = view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("Cancel"));

        tipShowTv.setText(s);

        yesBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                conflictDialog.dismiss();
                PreferenceUtil.commitBoolean("isConflict", false);
            }
        });

        noBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                conflictDialog.dismiss();
                PreferenceUtil.commitBoolean("isConflict", false);
            }
        });

        builder.setView(view);
        conflictDialog = builder.create();

        conflictDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Marked before show(), so any conflict event handled after this point already sees the
        // flag.
        PreferenceUtil.commitBoolean("isConflict", true);

        conflictDialog.show();
    }


    /**
     * Turns one OTA notification, packed by OTAReceiver, into handler messages and dialog changes,
     * then posts the raw JSON to SEND_OTA_MSG. Each action is tested in turn rather than in an
     * else chain. The early returns for an automatic first check (isFirstCheck on IS_NEWEST,
     * FAILED or DROP) skip that HTTP forward. Any JSONException ends the method, and the forward
     * is skipped too.
     */
    private void initOTA(JSONObject jsonObject) {
        try {
            // stat is stored before any branch runs, so the PAUSE, CONTINUE and CANCEL broadcasts
            // sent later by buttons use this notification's value.
            stat = jsonObject.getInt("stat");
            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER")) {
                android.util.Log.e(TAG, "initOTA: " + "com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER");
                // A new version is announced only while no call is marked established. During a
                // call the notice posts nothing and is only forwarded over HTTP.
                if (!PreferenceUtil.getBoolean("established_call", false)) {
                    // The message text is "stat?msg", e.g. stat 3 and msg "cur:1.0,new:2.0" give
                    // "3?cur:1.0,new:2.0", which case 16 and upgradeTip take apart again.
                    sendMsg(16, stat + "?" + jsonObject.getString("msg"));
                }

            }

            // TIMED_OUT is matched again further down, so one time-out posts 17 (close prompts)
            // and then 22 (failure toast).
            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT")) {
                sendMsg(17, jsonObject.getString("msg"));

            }
            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING")) {
                sendMsg(11, stat + "?0");

            }
            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS")) {
                // Progress travels as "stat?val", e.g. "3?45". val is 0 when the intent lacked
                // that extra, because OTAReceiver supplies the default.
                sendMsg(18, stat + "?" + jsonObject.getInt("val"));

            }
            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE")) {
                // Shows a pause made elsewhere on the button, so the next local press sends
                // CONTINUE.
                if (upDownload != null && pause != null) {
                    pause.setText(MyApp.getString("Continue"));
                }
            }
            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_CANCELED")) {
                sendMsg(19, "");
            }
            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_VERIFYING")) {

                // Verifying: the download dialog is replaced by a scrolling notice, and message 37
                // is armed as a 35-second timeout.
                if (upDownload != null && upDownload.isShowing()) {
                    upDownload.dismiss();
                    upDownload = null;
                }
                CheckDialogTip(MyApp.getString("Verifying upgrade packs"));
                handler.sendEmptyMessageDelayed(37, 35000);
            }
            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IS_NEWEST")) {
                // For an automatic first check, "already newest" is silent: the flag is cleared
                // and the method returns before the HTTP forward.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    return;
                }
                sendMsg(20, "");

            }

            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_REBOOT")) {
                sendMsg(21, stat + "?" + jsonObject.getString("msg"));
            }

            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_FAILED")) {
                // FAILED during a first check only clears the flag and closes alerts. Otherwise a
                // message containing "Downloading error" posts nothing here, and any other failure
                // text is shown by case 22.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    Log.d(TAG, "isFirstCheck....");
                    closeAlert();
                    return;
                }
                if (jsonObject.getString("msg").contains("Downloading error")) {
                    String sub = jsonObject.getString("msg");
                    String msg = sub.substring(sub.indexOf(":") + 1);
                } else {
                    sendMsg(22, jsonObject.getString("msg"));
                }
            }

            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DROP")) {

                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    return;
                }
                sendMsg(22, jsonObject.getString("msg"));
            }

            if (jsonObject.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT")) {
                sendMsg(22, jsonObject.getString("msg"));
            }

            // Reached for every action except the early returns above. The reply is only logged
            // and errors are ignored.
            sendUpgradeMsg(XtHttpUtil.SEND_OTA_MSG, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a scrolling text dialog and keeps it in checkPackage, where cases 21, 22, 33 and 37
     * dismiss it. It has no buttons and no key listener.
     */
    private void CheckDialogTip(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.save_marquee_dialog_layout, null);
        MarqueeTextView tipShowTv = view.findViewById(R.id.save_tv);
        tipShowTv.setSpeed(2);
        tipShowTv.setDelayed(10);
        tipShowTv.setText(s);
        tipShowTv.startScroll();

        builder.setView(view);
        checkPackage = builder.create();
        checkPackage.show();
    }

    /**
     * POSTs a JSON body to url through the app's request queue. The reply is only logged and
     * failures are ignored, so callers learn nothing about the outcome. Used for the OTA forward
     * and the TR069 upgrade choice.
     */
    private void sendUpgradeMsg(String url, JSONObject object) {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {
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
     * Queues a message with code what and a String payload. doMsg handles it later, in posting
     * order, on the handler's thread.
     */
    private void sendMsg(int what, String obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }


    /**
     * Renders caption text into a bitmap file for the caption service. A MarqueeTTF is built
     * offscreen with the font tip and outline color, measured and laid out at its natural size,
     * and its drawing cache becomes a Bitmap. Type "name" is saved to the name file and reported
     * to SAVE_NAME_PATH; "banner" goes to the bar file and SAVE_BANNER_PATH. Any other type is
     * rendered but not saved.
     */
    private void getHideMsg(float textSize, String text, int bgColor, int color, String alpha, String type, String tip, int strokeColor) {

        Log.d(TAG, "getHideMsg: " + text + "   textColor：" + color + "outline：   " + strokeColor);
        // The previous caption view stops scrolling before a new one replaces it. An empty text
        // returns right after that, so no file is written.
        if (marqueeText != null) {
            marqueeText.stopScroll();
        }

        if (text.equals("")) {
            return;
        }


        marqueeText = new MarqueeTTF(this, tip, strokeColor);

        marqueeText.setText(text);
        marqueeText.setTextColor(color);
        marqueeText.setTextSize(textSize);
        marqueeText.setBackgroundColor(bgColor);
        // Outline and shadow are added only when the outline color differs from
        // Constant.NO_STROKE_COLOR.
        if (strokeColor != Constant.NO_STROKE_COLOR) {
            marqueeText.setStyle(strokeColor, color, color, 3, 10);
            marqueeText.setShadowLayer(2, 0, 2, MixUtils.getIntColor("255:255:255"));

        }
        marqueeText.setSingleLine(true);

        // The params ask for a strip 1.5 times the text size tall, e.g. 70 px text gives 105 px,
        // aligned to the bottom with a px60 margin. The measure below uses UNSPECIFIED specs, so
        // the bitmap size comes from the text's natural size, not from these params.
        RelativeLayout.LayoutParams drawLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (textSize * 1.5));
        drawLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        drawLayout.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.px60));

        marqueeText.setLayoutParams(drawLayout);

        marqueeText.setVisibility(View.GONE);

        marqueeText.setDrawingCacheEnabled(true);
        // 使整个布局按照布局的参数进行布局
        marqueeText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Laying the view out at its measured size is what lets getDrawingCache draw it without
        // the view being attached to any window.
        marqueeText.layout(0, 0, marqueeText.getMeasuredWidth(), marqueeText.getMeasuredHeight());

        // A view whose measure gave zero width or height yields no cache, and nothing is saved.
        if (marqueeText.getDrawingCache() == null) {
            return;
        }
        // The Bitmap is taken before destroyDrawingCache releases the cache.
        Bitmap bitmap = Bitmap.createBitmap(marqueeText.getDrawingCache());
        marqueeText.destroyDrawingCache();
        // The "name" and "banner" checks are independent ifs, but a type can match only one of
        // them.
        if (type.equals("name")) {
            BitmapUtil.saveBitmap(bitmap, "/c9root/tmp/name.bmp");
            SingleRequest.saveBmpPath("/c9root/tmp/name.bmp", text, type, XtHttpUtil.SAVE_NAME_PATH);
        }

        if (type.equals("banner")) {
            BitmapUtil.saveBitmap(bitmap, "/c9root/tmp/bar.bmp");
            SingleRequest.saveBmpPath("/c9root/tmp/bar.bmp", text, type, XtHttpUtil.SAVE_BANNER_PATH);
        }
    }


    /**
     * Asks whether to install a TR069 package. Yes posts "upgrade" and No posts "cancel" to
     * SET_TR069_UPGRADE, and both close the dialog. The TR069 Upgrade event in initParse closes it
     * too through DismissChoose.
     */
    private void Tr069upGradeChoose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView showTv = view.findViewById(R.id.show_tip);
        showTv.setText(MyApp.getString("Upgrade packs download complete, whether or not to upgrade"));
        Button yesBtn = view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Yes"));
        Button noBtn = view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("No"));
        // Any earlier choice dialog that is still showing is dismissed before this one replaces
        // the field.
        DismissChoose();
        yesBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {

                sendUpgradeMsg(XtHttpUtil.SET_TR069_UPGRADE, XTHttpJSON.send_upgrade("upgrade"));

                mTr069UpGradeChoose.dismiss();
                mTr069UpGradeChoose = null;
            }
        });

        noBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                String callId = getClass().getName();

                if (callId.equals("cn.com.garvozo.gui.activity.CallConnectActivity")) {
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
        builder.setView(view);
        mTr069UpGradeChoose = builder.create();
        mTr069UpGradeChoose.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        mTr069UpGradeChoose.show();
    }


    /**
     * Builds the TR069 download dialog at v percent and rebinds mPro_tv and mPro_sb to its views,
     * so later progress values update this dialog. The OTA download dialog uses the same two
     * fields, so whichever dialog was built last owns them.
     */
    private void Tr069upGradeDownload(int v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.tr069_upgrade_download_layout, null);
        TextView loading = view.findViewById(R.id.loading);
        loading.setText(MyApp.getString("Downloading upgrade packs") + "...");
        mPro_tv = view.findViewById(R.id.download_progress_tv);
        mPro_sb = view.findViewById(R.id.download_progress_sb);
        mPro_tv.setText(v + "%");
        mPro_sb.setProgress(v);

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setView(view);
        mTr069UpDownload = builder.create();

        mTr069UpDownload.show();
    }

    /**
     * Handles each event from the menu-event broadcast. The JSON carries e (event), service and
     * usually v. Each block tests its own e and service pair in sequence, so one event can match
     * several blocks; a Reboot from service Power hits both the generic Reboot block and the
     * reason dialog. All blocks share one try, so a missing key or wrong type in a matching block
     * throws a JSONException, which is logged and skips every later block for that event.
     */
    @SuppressLint("SetTextI18n")
    private void initParse(String jsonObj) {
        try {
            JSONObject jsonObject = new JSONObject(jsonObj);

            if (jsonObject.getString("e").equals("create") && jsonObject.getString("service").equals("caption")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                float textSize = getResources().getDimension(R.dimen.px50);
                // Requested sizes 30, 50 and 70 map to the px50, px70 and px90 dimensions, and any
                // other value keeps px50. Example: textsize 50 renders at px70.
                if (jsonObject1.getInt("textsize") == 30) {
                    textSize = getResources().getDimension(R.dimen.px50);
                } else if (jsonObject1.getInt("textsize") == 50) {
                    textSize = getResources().getDimension(R.dimen.px70);
                } else if (jsonObject1.getInt("textsize") == 70) {
                    textSize = getResources().getDimension(R.dimen.px90);
                }

                getHideMsg(textSize, jsonObject1.getString("text"),
                        MixUtils.getIntColor(jsonObject1.getString("bgcolor")),
                        MixUtils.getIntColor(jsonObject1.getString("textcolor")),
                        jsonObject1.getString("alpha"),
                        jsonObject1.getString("type"),
                        jsonObject1.getString("font-lib"),
                        MixUtils.getIntColor(jsonObject1.getString("outline-color")));

            }

            if (jsonObject.getString("e").equals("msg") && jsonObject.getString("service").equals("AudioIn")) {
                // The event value is used as a key into MyApp's strings, so the toast shows its
                // localized form.
                MixUtils.showToast(MyApp.getString(jsonObject.getString("v")), 2000);
            }

            if (jsonObject.getString("e").equals("DownLoad") && jsonObject.getString("service").equals("TR069")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                Log.e(TAG, "DownLoad TR069 :" + jsonObject1);
                // Progress only counts while status is "downloading". The first value builds the
                // dialog and later values update it.
                if (jsonObject1.has("progress") && jsonObject1.getString("status").equals("downloading")) {
                    int value = jsonObject1.getInt("progress");
                    if (mTr069UpDownload == null) {
                        Tr069upGradeDownload(value);
                    } else {
                        mPro_tv.setText(value + "%");
                        mPro_sb.setProgress(value);
                    }
                }


                if (jsonObject1.getString("status").equals("success")) {
                    // force is compared as the text "true". A forced package goes straight to
                    // SET_RECOVERY; otherwise the user is asked through Tr069upGradeChoose.
                    if (jsonObject1.getString("force").equals("true")) {
                        DownloadDismiss();
                        CommonRequest(XtHttpUtil.SET_RECOVERY);
                        Log.d(TAG, "force true");
                    } else {
                        DownloadDismiss();
                        Tr069upGradeChoose();
                        Log.d(TAG, "force false");
                    }
                }
                if (jsonObject1.getString("status").equals("failed")) {
                    DownloadDismiss();
                    MixUtils.showToast(MyApp.getString("Downloading error"), 2000);
                }
            }

            if (jsonObject.getString("e").equals("Upgrade") && jsonObject.getString("service").equals("TR069")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                Log.e(TAG, "Upgrade TR069 :" + jsonObject1);
                // The server's decision ends the TR069 flow. Both dialogs are closed, and
                // "upgrade" also triggers SET_RECOVERY.
                if (jsonObject1.getString("action").equals("upgrade")) {
                    DownloadDismiss();
                    DismissChoose();
                    CommonRequest(XtHttpUtil.SET_RECOVERY);
                    Log.d(TAG, " action upgrade");
                }
                if (jsonObject1.getString("action").equals("cancel")) {
                    DownloadDismiss();
                    DismissChoose();
                    Log.d(TAG, " action cancel");
                }
            }

            if (jsonObject.getString("e").equals("tips") && jsonObject.getString("service").equals("RTMP")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                Log.e(TAG, "LIVE tips:" + jsonObject1);

                // A live key shows the cloud-conference prompt. Otherwise, pull-flow start or stop
                // closes that prompt and shows the message. A start also opens the call screen and
                // finishes this one, unless the CLOUD_CONFERENCE preference is set. pull-flow must
                // be present when live is absent, or the block throws.
                if (jsonObject1.has("live")) {
                    CloudConference.AlertDialogTip(this, jsonObject1.getString("live"));
                } else {
                    if (jsonObject1.getString("pull-flow").equals("start")) {
                        CloudConference.DismissAlert();
                        MixUtils.showDia(MyApp.getString(jsonObject1.getString("msg")));
                        if (PreferenceUtil.getBoolean("CLOUD_CONFERENCE", false)) {
                            Log.e(TAG, "Live Not processed");
                        } else {
                            Intent intent1 = new Intent(MenuActivity.this, CallConnectActivity.class);
                            startActivity(intent1);
                            this.finish();
                        }

                    } else if (jsonObject1.getString("pull-flow").equals("stop")) {
                        CloudConference.DismissAlert();
                        MixUtils.showDia(MyApp.getString(jsonObject1.getString("msg")));
                    }
                }
            }

            if (jsonObject.getString("e").equals("SipRegister") && jsonObject.getString("service").equals("TR069")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // TR069 registration data is applied through CloudConference only while
                // AUTO_REGISTER_DM is off. All seven fields must be present, or the block throws
                // before registering.
                Boolean aBoolean = PreferenceUtil.getBoolean("AUTO_REGISTER_DM", false);
                if (aBoolean) {
                    Log.e(TAG, "Live Not processed");
                } else {
                    CloudConference cloudConference = new CloudConference();
                    cloudConference.RegisteredRequest(jsonObject1.getString("auth_realm"), jsonObject1.getString("host"),
                            jsonObject1.getString("transport"), jsonObject1.getString("auth_user"), jsonObject1.getString("outbound_proxy"), jsonObject1.getString("user"), jsonObject1.getString("password"));
                }

                Log.e(TAG, "OPEN LIVE ：aBoolean/ " + aBoolean);
                Log.e(TAG, "OPEN LIVE ：" + jsonObject1.toString());
            }

            if (jsonObject.getString("e").equals("setup_call_calling") && jsonObject.getString("service").equals("CallCore")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // Outgoing call: message 1 shows the remote URI in a toast and also runs one tick
                // of the 1100 chain.
                sendMsg(1, MyApp.getString("Calling to ") + "(" + jsonObject1.getString("remote_uri") + ")");
            }

            if (jsonObject.getString("e").equals("setup_call_called") && jsonObject.getString("service").equals("CallCore")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");

                // Builds "id:tip" for case 9 with the id first, so the first colon separates it.
                // Example: id 7 gives "7:Incoming call from Room(sip:1001@host)".
                String callout_status = jsonObject1.getString("id") + ":" + MyApp.getString("Incoming call from ") + jsonObject1.getString("remote_party_name") + "(" + jsonObject1.getString("remote_uri") + ")";
                Log.d(TAG, "callout_status..." + callout_status);
                sendMsg(9, callout_status);
            }

            if (jsonObject.getString("e").equals("established_call") && jsonObject.getString("service").equals("CallCore")) {
                // The call is marked before message 2 runs, so initOTA stops raising new-version
                // tips from this point.
                PreferenceUtil.commitBoolean("established_call", true);
                sendMsg(2, MyApp.getString("Call established"));
            }
            if (jsonObject.getString("e").equals("missed_call") && jsonObject.getString("service").equals("CallCore")) {
                closeAlert();
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // The missed-call text is chosen in order: reason, then end_reason (where the
                // exact text "Uknown" becomes the generic message), then the generic "Call
                // disconnected".
                if (jsonObject1.has("reason")) {
                    sendMsg(10, MyApp.getString(jsonObject1.getString("reason")));
                } else if (jsonObject1.has("end_reason")) {
                    // Only this exact spelling is replaced. Any other end reason is looked up
                    // through MyApp.getString.
                    if (jsonObject1.getString("end_reason").equals("Uknown")) {
                        sendMsg(10, MyApp.getString("Call disconnected"));
                    } else {
                        sendMsg(10, MyApp.getString(jsonObject1.getString("end_reason")));
                    }
                } else {
                    sendMsg(10, MyApp.getString("Call disconnected"));
                }

            }

            if (jsonObject.getString("e").equals("warning") && jsonObject.getString("service").equals("System")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                MixUtils.getInstance().warningDialog(MyApp.getString(jsonObject1.getString("warning")) + "!", this);
            }

            if (jsonObject.getString("e").equals("cleared_call") && jsonObject.getString("service").equals("CallCore")) {
                // A cleared_call inside the 2-second window after the previous one is ignored.
                if (isTip) {
                    return;
                }
                isTip = true;
                closeAlert();
                sendMsg(3, MyApp.getString(jsonObject.getJSONObject("v").getString("reason")));

                // A new Handler on the current thread's Looper clears the flag after 2 seconds. It
                // is not the activity's handler, so onPause does not cancel it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        isTip = false;

                    }
                }, 2000);
            }
            // Matches on e alone. Focus moves to the call entry before message 12 opens the
            // standby screen.
            if (jsonObject.getString("e").equals("Standby")) {
                findViewById(R.id.iv_call_menu).requestFocus();
                sendMsg(12, "");
            }
            if (jsonObject.getString("e").equals("Resume")) {

                sendMsg(13, "");

            }

            //  加密
            if (jsonObject.getString("e").equals("Status") && jsonObject.getString("service").equals("CryptoSecurity")) {

                // The boolean is sent as text, and case 35 parses it back into isLock.
                sendMsg(35, "" + jsonObject.getJSONObject("v").getBoolean("encrypted"));

            }

            if (jsonObject.getString("e").equals("Command") && jsonObject.getString("service").equals("OTA")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // Remote answer to the new-version prompt. Any tip is closed first. booleans true
                // sends CONTINUE with the last stat, marks isUpgrade and, with no dialog yet,
                // opens one at 0% through "1?0". false sends CANCEL and clears isUpgrade.
                if (jsonObject1.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER")) {

                    if (upTip != null && upTip.isShowing()) {
                        upTip.dismiss();
                    }

                    if (jsonObject1.getBoolean("booleans")) {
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

            // The four Command/OTA blocks each read v again and test different actions, so at most
            // one of them acts on a given command.
            if (jsonObject.getString("e").equals("Command") && jsonObject.getString("service").equals("OTA")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // Remote answer to the install prompt: upGradeChoose is closed, then CONTINUE or
                // CANCEL is sent with the last stat.
                if (jsonObject1.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_REBOOT")) {
                    if (upGradeChoose != null && upGradeChoose.isShowing()) {
                        upGradeChoose.dismiss();
                        upGradeChoose = null;
                    }
                    if (jsonObject1.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    }
                }
            }
            if (jsonObject.getString("e").equals("Command") && jsonObject.getString("service").equals("OTA")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if (jsonObject1.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING")) {

                    if (jsonObject1.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    }
                }
            }
            if (jsonObject.getString("e").equals("Command") && jsonObject.getString("service").equals("OTA")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // booleans false with msg "Pause" cancels the download and closes its dialog.
                // pause false with msg "Pause" continues it, marks isUpgrade and resets the button
                // label. Both use the stat sent in the command, not the field.
                if (jsonObject1.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE")) {

                    if (jsonObject1.has("booleans")) {
                        if (!jsonObject1.getBoolean("booleans") && jsonObject1.getString("msg").equals("Pause")) {
                            sendIntent("com.garvozo.ota.otaservice.CANCEL", jsonObject1.getInt("stat"));
                            if (upDownload != null && upDownload.isShowing()) {
                                upDownload.dismiss();
                                upDownload = null;
                            }
                        }
                    }
                    if (jsonObject1.has("pause")) {
                        if (!jsonObject1.getBoolean("pause") && jsonObject1.getString("msg").equals("Pause")) {
                            sendIntent("com.garvozo.ota.otaservice.CONTINUE", jsonObject1.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", true);

                            if (upDownload != null && pause != null) {
                                pause.setText(MyApp.getString("Pause"));
                            }
                        }

                    }
                }
                // booleans true continues and false cancels and closes the dialog. pause true
                // pauses, clears isUpgrade and sets the label to Continue, so a local press
                // resumes. A command may carry both keys, and both are applied in this order.
                if (jsonObject1.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS")) {

                    if (jsonObject1.has("booleans")) {
                        if (jsonObject1.getBoolean("booleans")) {
                            sendIntent("com.garvozo.ota.otaservice.CONTINUE", jsonObject1.getInt("stat"));

                            if (upDownload != null && pause != null) {
                                pause.setText(MyApp.getString("Pause"));
                            }

                        } else {
                            sendIntent("com.garvozo.ota.otaservice.CANCEL", jsonObject1.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", false);
                            Log.d(TAG, "com.garvozo.ota.otaservice.CANCEL" + stat);
                            if (upDownload != null && upDownload.isShowing()) {
                                upDownload.dismiss();
                                upDownload = null;
                            }
                        }
                    }


                    if (jsonObject1.has("pause")) {
                        if (jsonObject1.getBoolean("pause")) {
                            sendIntent("com.garvozo.ota.otaservice.PAUSE", jsonObject1.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", false);
                            if (upDownload != null && pause != null) {
                                pause.setText(MyApp.getString("Continue"));
                            }

                        }

                    }
                }
            }
            if (jsonObject.getString("e").equals("Upgrade") && jsonObject.getString("service").equals("SettingsChanged")) {
                JSONArray array = jsonObject.getJSONArray("v");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    // force-upgrade sets aggressive, which lets cases 16 and 21 send CONTINUE
                    // without asking.
                    if (jsonObject1.getString("k").equals("force-upgrade")) {

                        if (jsonObject1.getBoolean("v")) {
                            UtilsList.mapBoo.put("aggressive", true);
                        } else {
                            UtilsList.mapBoo.put("aggressive", false);
                        }

                    }
                }
            }

            // Preview open/close
            if (jsonObject.getString("e").equals("PreviewStatus") && jsonObject.getString("service").equals("Presentation")) {
                // Closes alerts first so the preview toast from case 25 is not hidden behind an
                // older dialog.
                closeAlert();
                sendMsg(25, "" + jsonObject.getJSONObject("v").getBoolean("enabled"));
            }
            if (jsonObject.getString("e").equals("Open") && jsonObject.getString("service").equals("Presentation")) {
                closeAlert();
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // A non-empty reason is toasted as it is. Otherwise role picks local (26) or
                // remote (27), and an event with no role is treated as local.
                if (jsonObject1.has("role")) {
                    if (jsonObject1.has("reason") && !jsonObject1.getString("reason").equals("")) {
                        MixUtils.showToast(MyApp.getString(jsonObject1.getString("reason")), 3000);
                    } else {

                        if (jsonObject1.getString("role").equals("local")) {
                            sendMsg(26, jsonObject1.getString("result"));
                        } else {
                            sendMsg(27, jsonObject1.getString("result"));
                        }
                    }
                } else {
                    sendMsg(26, jsonObject1.getString("result"));
                }
            }


            if (jsonObject.getString("e").equals("Close") && jsonObject.getString("service").equals("Presentation")) {
                closeAlert();
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");

                // Same rule as Open: a non-empty reason is toasted, otherwise role picks 28 or 29,
                // and no role means local.
                if (jsonObject1.has("role")) {

                    if (jsonObject1.has("reason") && !jsonObject1.getString("reason").equals("")) {
                        MixUtils.showToast(MyApp.getString(jsonObject1.getString("reason")), 3000);
                    } else {
                        if (jsonObject1.getString("role").equals("local")) {
                            sendMsg(28, jsonObject1.getString("result"));
                        } else {
                            sendMsg(29, jsonObject1.getString("result"));
                        }
                    }

                } else {
                    sendMsg(28, jsonObject1.getString("result"));
                }
            }

            if (jsonObject.getString("e").equals("CheckNewVersion") && jsonObject.getString("service").equals("Upgrade")) {

                // A user-requested check goes through case 30, which first ends any automatic
                // first check.
                sendMsg(30, "");

            }
            // Reboot 和 PowerOff
            if (jsonObject.getString("e").equals("Reboot")) {

                // Matches on e alone, whatever the service, and passes the plain word as the
                // payload of message 32.
                sendMsg(32, "Reboot");


            } else if (jsonObject.getString("e").equals("PowerOff")) {
                sendMsg(32, "PowerOff");

            }

            // VideoOut hide-gui
            if (jsonObject.getString("e").equals("VideoOut") && jsonObject.getString("service").equals("SettingsChanged")) {
                // Output settings arrive as a list of k/v pairs, and only is-hide-gui and
                // hide-time are acted on.
                JSONArray array = jsonObject.getJSONArray("v");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);


                    // Turning hide-GUI on starts the 60-second countdown at once. Turning it off
                    // removes any pending tick, and timeRun and timeStop then do nothing because
                    // they check the flag.
                    if (object.getString("k").equals("is-hide-gui")) {
                        if (object.getBoolean("v")) {
                            UtilsList.mapBoo.put("isHideGui", true);
                            handler.removeMessages(50); // 去掉Handler消息
                            Time = Timeout;
                            handler.sendEmptyMessageDelayed(50, 1000); // 发送一个定时器消息
                        } else {
                            UtilsList.mapBoo.put("isHideGui", false);
                            handler.removeMessages(50); // 去掉Handler消息
                        }
                    }

                    // hide-time true hides the clock view, but the 110 loop keeps updating its
                    // text in the background.
                    if (object.getString("k").equals("hide-time")) {
                        if (object.getBoolean("v")) {

                            tv_clock.setVisibility(View.GONE);
                        } else {

                            tv_clock.setVisibility(View.VISIBLE);
                        }

                    }
                }


            }

            // Status events are told apart by service. The GUI check is a separate if, so it runs
            // after any of the other branches.
            if (jsonObject.getString("e").equals("Status")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");

                if (jsonObject.getString("service").equals("RemoteRecord")) {
                    if (jsonObject1.getString("status").equals("start")) {
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", true);
                    } else if (jsonObject1.getString("status").equals("stop")) {
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", false);
                    }

                } else if (jsonObject.getString("service").equals("NearRecord")) {
                    closeAlert();
                    if (jsonObject1.has("error")) {
                        MixUtils.showToast(MyApp.getString("Not detect USB"), 1000);
                        UtilsList.mapBoo.put("isUsb", false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    } else if (jsonObject1.getString("status").equals("start")) {
                        MixUtils.showToast(MyApp.getString("Start usb record"), 1000);
                        UtilsList.mapBoo.put("isUsb", true);
                        PreferenceUtil.commitBoolean("USB_RECORD", true);

                    } else if (jsonObject1.getString("status").equals("stop")) {
                        // The stop toast only appears if a start was recorded in isUsb; the flag
                        // and preference are cleared either way.
                        if (UtilsList.mapBoo.get("isUsb") != null && UtilsList.mapBoo.get("isUsb")) {
                            MixUtils.showToast(MyApp.getString("Stop usb record"), 1000);
                        }

                        UtilsList.mapBoo.put("isUsb", false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    }

                } else if (jsonObject.getString("service").equals("RtmpPushFlow")) {
                    closeAlert();
                    if (jsonObject1.getString("status").equals("start")) {
                        PreferenceUtil.commitBoolean("RTMP_RECORD", true);
                        MixUtils.showToast(MyApp.getString("start RTMP"), 1000);
                    } else if (jsonObject1.getString("status").equals("stop")) {
                        PreferenceUtil.commitBoolean("RTMP_RECORD", false);
                        MixUtils.showToast(MyApp.getString("stop RTMP"), 1000);
                    }
                } else if (jsonObject.getString("service").equals("USB")) {
                    if (jsonObject1.getString("plug").equals("out")) {
                        PreferenceUtil.commitBoolean(Constant.ISCONNUSB, false);

                        PreferenceUtil.commitBoolean("USB_MEMORY", false);
                        MixUtils.showToast(MyApp.getString("unmount"), 2000);

                    } else if (jsonObject1.getString("plug").equals("in")) {
                        // 100 MB free space at least
                        if (jsonObject1.getLong("free") <= 104857600L) {
                            // The test is <=, so exactly 104857600 free bytes still counts as too
                            // little. The stick is then flagged present (USB_MEMORY true) but not
                            // usable (ISCONNUSB false).
                            PreferenceUtil.commitBoolean(Constant.ISCONNUSB, false);
                            PreferenceUtil.commitBoolean("USB_MEMORY", true);
                            MixUtils.showToast(MyApp.getString("USB lack of space"), 2000);
                        } else {
                            PreferenceUtil.commitBoolean(Constant.ISCONNUSB, true);

                            MixUtils.showToast(MyApp.getString("mount"), 2000);
                        }

                    }
                }
                // Signals through MixUtils that the GUI has finished starting.
                if (jsonObject.getString("service").equals("GUI")) {
                    Log.d(TAG, "initCompleted: The master of automatic");
                    MixUtils.initCompleted();
                }
            }
            if (jsonObject.getString("e").equals("ConfigChanged") && jsonObject.getString("service").equals("Network")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // Pushes the new Ethernet settings to the platform EthernetManager: dhcp or manual
                // mode plus IP, DNS, mask and gateway, all set even for DHCP. The same values are
                // then passed to MixUtils.sendEvent.
                EthernetManager ethManager = (EthernetManager) getSystemService("ethernet");
                EthernetDevInfo info = new EthernetDevInfo();
                if (jsonObject1.getBoolean("dhcp")) {
                    info.setConnectMode("dhcp");
                } else {
                    info.setConnectMode("manual");
                }

                info.setIpAddress(jsonObject1.getString("ip"));
                info.setDnsAddr(jsonObject1.getString("dns"));
                info.setNetMask(jsonObject1.getString("mask"));
                info.setRouteAddr(jsonObject1.getString("gw"));
                ethManager.updateDevInfo(info);

                MixUtils.sendEvent(jsonObject1.getString("ip"),
                        jsonObject1.getString("dns"),
                        jsonObject1.getString("mask"),
                        jsonObject1.getString("gw"),
                        jsonObject1.getBoolean("dhcp"));
            }
            if (jsonObject.getString("e").equals("AutoPowerOff") && jsonObject.getString("service").equals("Power")) {

                // AutoPowerOff starts the countdown dialog through case 33, and CancelAutoPowerOff
                // stops it through case 34.
                sendMsg(33, "");

            } else if (jsonObject.getString("e").equals("CancelAutoPowerOff") && jsonObject.getString("service").equals("Power")) {
                sendMsg(34, "");

            }
            // Reboot
            if (jsonObject.getString("e").equals("Reboot") && jsonObject.getString("service").equals("Power")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // Besides message 32, a Power Reboot event with a reason asks through isReboot
                // whether to reboot now.
                if (jsonObject1.has("reason")) {
                    isReboot(MyApp.getString(jsonObject1.getString("reason")));
                }
            }

            if (jsonObject.getString("e").equals("ConferencesLock") && jsonObject.getString("service").equals("Calls")) {
                MixUtils.showToast(MyApp.getString(jsonObject.getJSONObject("v").getString("ConferencesLock")), 1000);
            }
            if (jsonObject.getString("e").equals("exceeds") && jsonObject.getString("service").equals("Calls")) {
                MixUtils.showToast(MyApp.getString("Call exceeds"), 1000);
            }

            if (jsonObject.getString("e").equals("established_call") && jsonObject.getString("service").equals("RecordCall")) {
                closeAlert();
                MixUtils.showToast(MyApp.getString("Begin remote record"), 2000);
            }
            if (jsonObject.getString("e").equals("cleared_call") && jsonObject.getString("service").equals("RecordCall")) {
                MixUtils.showToast(MyApp.getString("Finish remote record"), 2000);
            }
            if (jsonObject.getString("e").equals("LinkChanged") && jsonObject.getString("service").equals("IPE1")) {
                getStatusImage(jsonObject);

            }

            if (jsonObject.getString("e").equals("Setting") && jsonObject.getString("service").equals("Account_h323")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // enable-h323 and enable-sip are both read with getString, so both keys must be
                // present or the block throws. The saved call_pro preference is removed after
                // every such setting event.
                if (jsonObject1.getString("enable-h323").equals("open-success")) {
                    MixUtils.addList("H.323");
                }

                if (jsonObject1.getString("enable-h323").equals("close-success")) {
                    MixUtils.removeList("H.323");
                }
                if (jsonObject1.getString("enable-h323").equals("close-fail")) {
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                if (jsonObject1.getString("enable-sip").equals("close-fail")) {
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }

                if (PreferenceUtil.getString("call_pro", "") != null) {
                    PreferenceUtil.removeKey("call_pro");
                }
            }

            if (jsonObject.getString("e").equals("Setting") && jsonObject.getString("service").equals("Account_sip")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                // For SIP the three outcomes form one chain and enable-h323 is not read. call_pro
                // is removed here as well.
                if (jsonObject1.getString("enable-sip").equals("open-success")) {
                    MixUtils.addList("SIP");
                } else if (jsonObject1.getString("enable-sip").equals("close-success")) {
                    MixUtils.removeList("SIP");
                } else if (jsonObject1.getString("enable-sip").equals("close-fail")) {
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                if (PreferenceUtil.getString("call_pro", "") != null) {
                    PreferenceUtil.removeKey("call_pro");
                }
            }


        } catch (JSONException e) {
            Log.d(TAG, e.toString());

        }
    }


    /**
     * Dismisses the TR069 choice dialog if it is showing. The field keeps its reference, and the
     * next Tr069upGradeChoose replaces it.
     */
    private void DismissChoose() {
        if (mTr069UpGradeChoose != null && mTr069UpGradeChoose.isShowing()) {
            mTr069UpGradeChoose.dismiss();

        }
    }

    /**
     * Dismisses and forgets the TR069 download dialog, so the next downloading progress builds a
     * new one.
     */
    private void DownloadDismiss() {

        if (mTr069UpDownload != null && mTr069UpDownload.isShowing()) {
            mTr069UpDownload.dismiss();
            mTr069UpDownload = null;
        }

    }

    /**
     * Asks whether to reboot for the given reason. Ok starts the platform REBOOT intent and No
     * just closes the dialog. The dialog lives in downloadDialog, the field shared with the login
     * and history dialogs, which closeAlert dismisses.
     */
    private void isReboot(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView tipShowTv = view.findViewById(R.id.show_tip);
        Button yesBtn = view.findViewById(R.id.default_yes);
        yesBtn.setText(MyApp.getString("Ok"));
        Button noBtn = view.findViewById(R.id.default_no);
        noBtn.setText(MyApp.getString("No"));

        tipShowTv.setText(string);

        yesBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                downloadDialog.dismiss();
                Intent intent = new Intent("android.intent.action.REBOOT");
                startActivity(intent);

            }
        });

        noBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                downloadDialog.dismiss();
            }
        });

        builder.setView(view);
        downloadDialog = builder.create();

        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        downloadDialog.show();
    }

    /**
     * Clears transient UI. It hides the app toast when toastUtil reports it removable and
     * dismisses downloadDialog and buildeDialog if they are showing. The fields keep their
     * references, so the null checks in cases 20, 22 and 32 still see them.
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
     * Restarts the 1100 chain from 300 seconds. removeMessages comes first so two chains never
     * count down together.
     */
    private void autoPoweroffRun() {
        handler.removeMessages(1100);
        time = 300;
        handler.sendEmptyMessageDelayed(1100, 1000);
    }

    /**
     * Stops the 1100 chain and closes whatever dialog upDownload holds, the power-off countdown or
     * an OTA download.
     */
    private void autoPoweroffStop() {

        handler.removeMessages(1100);

        if (upDownload != null && upDownload.isShowing()) {
            upDownload.dismiss();
            upDownload = null;
        }
    }

    /**
     * Shows the auto power-off countdown in upDownload, the same field as the OTA download dialog,
     * so any code that dismisses upDownload closes this one too. tv_auto is bound here and stays
     * set for later 1100 ticks. Cancel sends CANCEL_AUTO_POWEROFF and closes the dialog; the chain
     * itself is removed when message 34 arrives.
     */
    private void AlertTimeRun() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(MenuActivity.this).inflate(R.layout.auto_time_layout, null);
        tv_auto = view.findViewById(R.id.auto_time);
        tv_auto.setText(MyApp.getString("This terminal will power off in") + " " + time + " " + MyApp.getString("seconds"));
        Button cancelBtn = view.findViewById(R.id.cancel);
        cancelBtn.requestFocus();

        autoPoweroffRun();

        cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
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
     * Sends a GET to server and only logs the reply or error. Used for SET_RECOVERY and
     * CANCEL_AUTO_POWEROFF.
     */
    private void CommonRequest(String server) {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, server, null,
                new Response.Listener<JSONObject>() {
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


    // 接受消息
    class OTAReceiver extends BroadcastReceiver {

        /**
         * Packs the intent into JSON with action, id, stat, msg and val. Missing int extras become
         * 0, and a null msg is left out because putOpt ignores null values. Each put has its own
         * try, so one failure does not drop the others. initOTA then runs on the main thread,
         * since the receiver was registered without a handler.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("action", intent.getAction());
            } catch (JSONException e) {
            }
            try {
                jsonObject.putOpt("id", intent.getIntExtra("id", 0));
            } catch (JSONException e) {
            }
            try {
                jsonObject.putOpt("stat", intent.getIntExtra("stat", 0));
            } catch (JSONException e) {
            }

            try {
                jsonObject.putOpt("msg", intent.getStringExtra("msg"));
            } catch (JSONException e) {
            }
            try {
                jsonObject.putOpt("val", intent.getIntExtra("val", 0));
            } catch (JSONException e) {
            }
            Log.d(TAG, "OTA" + jsonObject.toString());

            initOTA(jsonObject);

        }
    }

    /**
     * Registers OTAReceiver for the eleven OTA notifications unless it is already registered.
     * onPause unregisters it and clears mOtaTag, so notifications that arrive while paused are not
     * seen.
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
     * Keeps the screen on and marks isPow false, so key events can restart the hide-GUI countdown.
     * Then it binds views, registers the two long-lived receivers, wires focus listeners and
     * starts the logo download loop. The clock, status queries and other receivers start in
     * onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_menu);

        UtilsList.mapBoo.put("isPow", false);

        initView();
        receiverAdd();

        initFocus();

        initBitmap();

        getSettingsDate();
    }

    /**
     * Sets the date once as year/month/day without zero padding. Calendar.MONTH counts from 0,
     * hence the +1, e.g. MONTH 2 and DATE 5 end in "/3/5".
     */
    @SuppressLint("SetTextI18n")
    private void getSettingsDate() {

        Calendar calendar = Calendar.getInstance();
        int YEAR = calendar.get(Calendar.YEAR);
        int MONTH = calendar.get(Calendar.MONTH);
        int DAY = calendar.get(Calendar.DATE);

        tv_date.setText(YEAR + "/" + (MONTH + 1) + "/" + DAY);

    }

    /**
     * Adds the link-status, IPO support, H320 support and account queries from a short-lived
     * background thread. The thread only enqueues the requests and ends; the replies arrive
     * through the request callbacks.
     */
    private void initUiRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getLinkStatus();
                getIsSupportIPOQuery();
                getIsSupporH320Query();
                getAccountQuery();
            }
        }).start();

    }

    private void initBorder() {


        // Focus border drawn as a colored frame with shadow; shimmer and breathing are disabled,
        // so only the 300 ms move animation runs.
        mColorFocusBorder = new FocusBorder.Builder()
                .asColor()
                .shadowWidth(1, 18f)
                .shadowColor(Color.parseColor("#FF3F6CBB"))
                .borderWidth(1, 3.5f)
                .borderColor(Color.parseColor("#FF0090FF"))
                .padding(5f)
                .animDuration(300)
                .noShimmer()
                .shimmerColor(Color.parseColor("#4993FE"))
                .shimmerDuration(1000)
                .noBreathing()
                .breathingDuration(3000)
                .animMode(AbsFocusBorder.Mode.TOGETHER)
                .build(this);

        findViewById(R.id.iv_call_menu).setFocusable(true);

        mColorFocusBorder.boundGlobalFocusListener(new FocusBorder.OnFocusCallback() {
            @Override
            public FocusBorder.Options onFocus(android.view.View oldFocus, android.view.View newFocus) {
                // The border is only drawn around bt_settings. Focus on any other view hides it
                // and returns no options.
                if (newFocus != null && newFocus.getId() == R.id.bt_settings) {
                    return createColorBorderOptions(120);
                } else {
                    mColorFocusBorder.setVisible(false);
                    return null;
                }

            }
        });

    }

    /**
     * 创建颜色边框参数
     */
    private FocusBorder.Options createColorBorderOptions(int paddingDP) {
        // Passes 1.2, 1.2 and the padding in pixels times 1.2. For 120 dp at density 1.5 the third
        // value is 120 × 1.5 × 1.2 = 216.
        return FocusBorder.OptionsFactory.get(1.2f, 1.2f, dp2px(paddingDP) * 1.2f);
    }

    /**
     * Converts dp to pixels with the display density, e.g. 120 dp at density 2.0 gives 240 px.
     */
    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Polls the KEEPALIVE endpoint until it answers with code "0". It then sets isEnable, loads
     * the system language through DataJsonUtil and starts the status queries. An error retries
     * after 2 seconds on the handler and sets isEnable false, so actions that need isEnable stay
     * off until the backend answers. A reply with another code ends the polling without setting
     * isEnable.
     */
    private void getGkTest() {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.KEEPALIVE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    PreferenceUtil.commitBoolean("isEnable", true);
                    Log.d(TAG, "resp..." + response.toString());
                    DataJsonUtil dataJsonUtil = new DataJsonUtil(MenuActivity.this);
                    dataJsonUtil.getSysLanguage(false);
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
                        Log.d(TAG, "getGkTest..." + error);
                        PreferenceUtil.commitBoolean("isEnable", false);
                    }
                }, 2000);

            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Reads support-ipovere1 into isSupport_ipo. A network error sets it false, and a bad reply
     * leaves it unchanged.
     */
    private void getIsSupportIPOQuery() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.SUPPORT_IPO_GET, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d(TAG, "SUPPORT_IPO_GET: " + response.toString() + ".." + XtHttpUtil.SUPPORT_IPO_GET);
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {

                    try {
                        JSONObject object = response.getJSONObject("v");
                        isSupport_ipo = object.getBoolean("support-ipovere1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                isSupport_ipo = false;
                Log.d(TAG, "SUPPORT_IPO_GET..." + error.toString());

            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Reads support-h320e1 into isSupport_h320 and saves it as the E1 preference. A network error
     * resets only the field and leaves the saved preference as it was.
     */
    private void getIsSupporH320Query() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.SUPPORT_H320_GET, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.d(TAG, "SUPPORT_H320_GET: " + response.toString() + ".." + XtHttpUtil.SUPPORT_H320_GET);
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {

                    try {
                        JSONObject object = response.getJSONObject("v");
                        isSupport_h320 = object.getBoolean("support-h320e1");
                        PreferenceUtil.commitBoolean("E1", isSupport_h320);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                isSupport_h320 = false;
                Log.d(TAG, "SUPPORT_H320_GET..." + error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Every key event, down and up alike, restarts the hide-GUI countdown, but only while isPow is
     * present and false, so standby stops the countdown from being revived.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (UtilsList.mapBoo.get("isPow") != null && !UtilsList.mapBoo.get("isPow")) {
            timeRun();
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Asks for the link status and passes a successful reply to getStatusImage, the same path
     * LinkChanged events take.
     */
    private void getLinkStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_LINK_STATUS, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "getLinkStatus..." + response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    getStatusImage(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.d(TAG, "GET_LINK_STATUS..." + error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Shows the link row and sets one icon per entry of v.status, in order, for at most four
     * links. Entries past the fourth are ignored, and icons without an entry keep their previous
     * image.
     */
    private void getStatusImage(JSONObject response) {
        try {
            JSONObject object = response.getJSONObject("v");
            JSONArray array = object.getJSONArray("status");

            if (findViewById(R.id.link_status_ll).getVisibility() == View.GONE) {
                findViewById(R.id.link_status_ll).setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.getJSONObject(i);

                if (i == 0) {
                    initLinkStatus(link_status_v1, object1.getInt("in"));
                } else if (i == 1) {
                    initLinkStatus(link_status_v2, object1.getInt("in"));
                } else if (i == 2) {
                    initLinkStatus(link_status_v3, object1.getInt("in"));
                } else if (i == 3) {
                    initLinkStatus(link_status_v4, object1.getInt("in"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps in values 0 to 3 to the images greep_1 to greep_4 and any other value to greyp, e.g. in
     * 2 selects greep_3.
     */
    private void initLinkStatus(ImageView link_status_v1, int v) {
        if (v == 0) {
            link_status_v1.setBackgroundResource(R.mipmap.greep_1);
        } else if (v == 1) {
            link_status_v1.setBackgroundResource(R.mipmap.greep_2);
        } else if (v == 2) {
            link_status_v1.setBackgroundResource(R.mipmap.greep_3);
        } else if (v == 3) {
            link_status_v1.setBackgroundResource(R.mipmap.greep_4);
        } else {
            link_status_v1.setBackgroundResource(R.mipmap.greyp);
        }
    }

    /**
     * Downloads the logo on a new thread and posts it as message 112. If the download fails, the
     * thread sleeps 2 seconds and calls this method again, which starts another thread, so
     * attempts go on until a bitmap arrives.
     */
    private void initBitmap() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getURLImage(XtHttpUtil.LOGO);
                if (bitmap == null) {
                    SystemClock.sleep(2000);
                    initBitmap();
                } else {
                    Message message = new Message();
                    message.what = 112;
                    message.obj = bitmap;
                    handler.sendMessage(message);
                }
            }
        }).start();


    }

    /**
     * 获取logo的bitmap
     *
     * @param url URL.
     * @return bitmap.
     */
    private Bitmap getURLImage(String url) {
        // Returns the decoded image only for HTTP 200. Other response codes, I/O errors and data
        // BitmapFactory cannot decode all give null. The connect timeout is 3 seconds and caching
        // is off, so every attempt fetches the logo fresh.
        Bitmap bmp = null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(3000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();

            int code = conn.getResponseCode();

            Log.e(TAG, "responseCode:" + code);

            if (code == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                bmp = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
        }

        return bmp;
    }

    /**
     * Routes focus changes of the four menu entries to onFocusChange.
     */
    private void initFocus() {
        findViewById(R.id.iv_call_menu).setOnFocusChangeListener(this);
        findViewById(R.id.iv_diagnostic_menu).setOnFocusChangeListener(this);
        findViewById(R.id.iv_control_menu).setOnFocusChangeListener(this);
        findViewById(R.id.bt_settings).setOnFocusChangeListener(this);

    }

    /**
     * On gaining focus while the selection row is hidden, shows the row and v and hides
     * menu_set_iv. On losing focus, does the reverse. The gain branch does nothing if the row is
     * already visible.
     */
    private void initFoucs(android.view.View v, boolean b) {

        if (b) {
            if (findViewById(R.id.menu_sel_ll).getVisibility() == android.view.View.GONE) {
                findViewById(R.id.menu_sel_ll).setVisibility(android.view.View.VISIBLE);
                findViewById(R.id.menu_set_iv).setVisibility(android.view.View.GONE);
                v.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            findViewById(R.id.menu_set_iv).setVisibility(android.view.View.VISIBLE);
            findViewById(R.id.menu_sel_ll).setVisibility(android.view.View.GONE);
            v.setVisibility(android.view.View.GONE);
        }

    }


    /**
     * Only logs which menu entry changed focus and changes no state.
     */
    @Override
    public void onFocusChange(android.view.View v, boolean b) {
        switch (v.getId()) {
            case R.id.iv_call_menu:
                Log.d(TAG, MyApp.getString("call"));
                break;
            case R.id.iv_diagnostic_menu:
                Log.d(TAG, "diagnostic");
                break;
            case R.id.iv_control_menu:
                Log.d(TAG, "control");
                break;


            case R.id.bt_settings:
                Log.d(TAG, "settings");
                break;
            default:
                break;
        }
    }


    /**
     * Registers GetIpReceiver for webservice events, requiring senders to hold
     * Constants.EVENT_PERMISSION, and GetDateReceiver for date_settings. Both stay registered
     * until onDestroy, so network, account and clock updates keep arriving while the activity is
     * paused.
     */
    private void receiverAdd() {
        if (getIpReceiver == null) {
            getIpReceiver = new GetIpReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            registerReceiver(getIpReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }

        if (getDateReceiver == null) {
            getDateReceiver = new GetDateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("date_settings");
            registerReceiver(getDateReceiver, intentFilter);
        }
    }

    /**
     * Registers MeunEventReceiver on the same webservice action and permission as GetIpReceiver,
     * plus a locale-change receiver, each guarded by its tag. Both are removed in onPause, so
     * initParse only runs between onResume and onPause.
     */
    private void receiveAdDownload() {
        if (!mMeunTag) {
            mMenuReceiver = new MeunEventReceiver();
            mMeunTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            registerReceiver(mMenuReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }

        if (!mChangeTag) {
            changeReceiver = new ChangeReceiver();
            mChangeTag = true;
            IntentFilter intent1 = new IntentFilter();
            intent1.addAction("android.intent.action.LOCALE_CHANGED");
            registerReceiver(changeReceiver, intent1);

        }


    }


    /**
     * Reads the output settings and applies hide-time to the clock. The reply arrives
     * asynchronously and can override the HideTime preference applied at the end of onResume.
     */
    private void getRequestInfo() {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_OUTPUTFORMAT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            JSONArray jsonArray = response.getJSONArray("v");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.getString("k").equals("hide-time")) {
                                    boolean HideTime = object.getBoolean("v");
                                    Log.d(TAG, "HideTime: " + HideTime);
                                    if (HideTime) {

                                        tv_clock.setVisibility(View.GONE);
                                    } else {

                                        tv_clock.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    /**
     * Restarts the hide-GUI countdown, paints the clock at once so it is not blank until the first
     * tick, fetches hide-time and starts the clock loop. onResume calls it because onPause cleared
     * all handler messages.
     */
    private void initData() {

        timeRun();
        // 初始化系统时钟
        tv_clock.setText(DateFormat.getTimeFormat(MenuActivity.this).format(Calendar.getInstance().getTime()));
        getRequestInfo();
        handler.sendEmptyMessage(110); // 发送一个时钟消息

    }

    /**
     * Binds views, starts the scrolling titles and wires the D-pad order. Right moves call,
     * diagnostic, control, settings and back to call; left goes the reverse way.
     */
    private void initView() {

        initLang();
        title_img = findViewById(R.id.title_img);
        call_Rv = findViewById(R.id.menu_call_rv);
        tv_date = findViewById(R.id.tv_date);
        tv_clock = findViewById(R.id.tv_clock);
        tTime = findViewById(R.id.menu_time);


        title_ip_tv = findViewById(R.id.ip_tv);
        menu_sip_iv = findViewById(R.id.menu_sip_iv);
        menu_h323_iv = findViewById(R.id.menu_h323_iv);
        link_status_v1 = findViewById(R.id.link_status_v1);
        link_status_v2 = findViewById(R.id.link_status_v2);
        link_status_v3 = findViewById(R.id.link_status_v3);
        link_status_v4 = findViewById(R.id.link_status_v4);



        title_h323_tv = findViewById(R.id.title_h323_tv);
        title_sip_tv = findViewById(R.id.title_sip_tv);

        scrollStart(title_h323_tv);
        scrollStart(title_sip_tv);

        // 设置IP地址
        if (UtilsList.mapBoo.get("disconnected") != null && UtilsList.mapBoo.get("disconnected")) {
            // The IP is only requested when GetIpReceiver has not marked the network disconnected;
            // otherwise the disconnected text is shown directly.
            title_ip_tv.setText(MyApp.getString("Network disconnected"));
        } else {
            getIpAddress();
        }

        findViewById(R.id.iv_call_menu).setNextFocusRightId(R.id.iv_diagnostic_menu);

        findViewById(R.id.iv_call_menu).setNextFocusLeftId(R.id.iv_control_menu);

        findViewById(R.id.iv_call_menu).setNextFocusDownId(0);

        findViewById(R.id.iv_diagnostic_menu).setNextFocusRightId(R.id.iv_control_menu);

        findViewById(R.id.iv_diagnostic_menu).setNextFocusLeftId(R.id.iv_call_menu);

        findViewById(R.id.iv_control_menu).setNextFocusRightId(R.id.bt_settings);

        findViewById(R.id.iv_control_menu).setNextFocusLeftId(R.id.iv_diagnostic_menu);


        findViewById(R.id.bt_settings).setNextFocusLeftId(R.id.iv_control_menu);

        findViewById(R.id.bt_settings).setNextFocusRightId(R.id.iv_call_menu);
    }

    /**
     * Shows the IP from a successful network status reply. A request error shows the disconnected
     * text instead.
     */
    private void getIpAddress() {


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_NETWORK_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "getIpAddress: " + response.toString() + "..");
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {

                            try {
                                JSONObject object = response.getJSONObject("v");
                                title_ip_tv.setText(object.getString("ip"));
                                Log.d(TAG, "--->getIpAddress: " + title_ip_tv.getText());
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
        MyApp.get().getRequest().add(request);
    }

    /**
     * Starts a title scrolling with speed 2 and delay 100 as passed to MarqueeTextView.
     */
    private void scrollStart(MarqueeTextView title_tv) {
        title_tv.setSpeed(2);

        title_tv.setDelayed(100);

        title_tv.startScroll();
    }


    /**
     * Fills the static labels with localized strings looked up by their English text through
     * MyApp.getString.
     */
    private void initLang() {
        TextView menu_pro_tv = findViewById(R.id.menu_pro_tv);//type
        TextView menu_speed_tv = findViewById(R.id.menu_speed_tv);//速率
        menu_pro_tv.setText(MyApp.getString("Type") + ":");
        menu_speed_tv.setText(MyApp.getString("Rate") + ":");

        TextView address_tv = findViewById(R.id.menu_address_tv);
        TextView his_tv = findViewById(R.id.menu_his_tv);
        TextView diagnose_tv = findViewById(R.id.menu_diagnose_tv);
        TextView control_tv = findViewById(R.id.menu_control_tv);
        TextView set_tv = findViewById(R.id.menu_set_tv2);

        TextView call_tv = findViewById(R.id.tv_call);
        TextView diagnostic_tv = findViewById(R.id.tv_diagnostic);
        TextView control_tv2 = findViewById(R.id.tv_control);

        Log.d("MenuActivity    Call =", MyApp.getString("Call"));
        Log.d("MenuActivity    call =", MyApp.getString("call"));
        call_tv.setText(MyApp.getString("Call"));
        diagnostic_tv.setText(MyApp.getString("Diagnostic"));
        control_tv2.setText(MyApp.getString("Control"));
        address_tv.setText(MyApp.getString("Contacts"));
        his_tv.setText(MyApp.getString("History"));
        diagnose_tv.setText(MyApp.getString("Diagnostic"));
        control_tv.setText(MyApp.getString("Control"));
        set_tv.setText(MyApp.getString("Settings"));

    }

    /**
     * Maps remote-control keys to screens. Cases that break fall through to return false, so the
     * event is not consumed. BACK, 216/217, 219, 221 and 222 return true. BACK never closes the
     * menu: it goes to the call screen through BackMain, and only once isEnable is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.d(TAG, "keyCode:" + keyCode);

        // device remote-control key codes
        int action = event.getKeyCode();
        // event.getKeyCode() carries the same value as the keyCode parameter.
        switch (action) {
            case KeyEvent.KEYCODE_BACK:

                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    BackMain();
                }
                return true;

            case KeyEvent.KEYCODE_MENU:

                getIntent("menu");

                break;

            case KeyEvent.KEYCODE_INFO:
                getCallInfo(XtHttpUtil.GET_CALLINFO);
                break;

            case 228:
                getIntent("camera");
                break;

            // These four codes open the call screen and finish the menu.
            case 211:
            case 212:
            case 223:
            case 225:

                mIntent = new Intent(this, CallConnectActivity.class);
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
                // Opens the call screen with the vol extra and consumes the key.
                getIntent("vol");
                return true;

            case 218:
                getIntent("mute");

                break;

            case 219:

                // Opens the address list on top of the menu without finishing it.
                mIntent = new Intent(this, MoreAddressActivity.class);
                startActivity(mIntent);

                return true;

            case 220:
                // Opens CallActivity and finishes the menu, but still returns false.
                mIntent = new Intent(this, CallActivity.class);
                startActivity(mIntent);
                finish();

                return false;

            case 221:
                // 挂断
                closeAlert();
                // Toasts and dialogs are closed before the hang-up prompt is built from a fresh
                // call list.
                hangUp();

                return true;

            case 222:
                // The power key only acts once the backend is reachable. Focus returns to the call
                // entry before PowerDialog, which also needs isPow to be false.
                Boolean isEnable = PreferenceUtil.getBoolean("isEnable", false);
                Log.d(TAG, "isEnable:" + isEnable);
                if (isEnable) {
                    findViewById(R.id.iv_call_menu).requestFocus();
                    PowerDialog();
                }

                return true;

            case 226:
                getIntent("flow");

                break;

            default:
                break;
        }
        return false;

    }

    /**
     * Opens CallConnectActivity with key as a String extra "true", after switching the camera to
     * indirect control. The menu stays in the back stack.
     */
    private void getIntent(String key) {
        mIntent = new Intent(this, CallConnectActivity.class);
        mIntent.putExtra(key, "true");
        MixUtils.cameraControl("indirect");
        startActivity(mIntent);
    }


    /**
     * Code "0" opens CallInfoActivity and "1" toasts that no meeting is established. Other codes
     * and errors show nothing.
     */
    public void getCallInfo(String server) {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, server, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            mIntent = new Intent(MenuActivity.this, CallInfoActivity.class);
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
     * Shows the power choice dialog only when isPow is present and false, so it does nothing in
     * standby.
     */
    private void PowerDialog() {

        Log.d(TAG, "isPow:" + UtilsList.mapBoo.get("isPow"));
        if (UtilsList.mapBoo.get("isPow") != null && !UtilsList.mapBoo.get("isPow")) {
            PowerChooseRequest request = new PowerChooseRequest(MenuActivity.this);
            request.ChooseDialogTip();
        }

    }

    /**
     * Picks the MCU or single-call hang-up flow from the isMcu preference, which GetIpReceiver
     * keeps in step with MCU events.
     */
    private void hangUp() {

        if (PreferenceUtil.getBoolean("isMcu", false)) {
            getCallList(true);
        } else {
            getCallList(false);
        }
    }

    /**
     * Builds the hang-up prompt from the current call list. In MCU mode every call becomes a
     * HangUpInfoBean, and GetHangUpIsRequest gets true for one call, false for several, and
     * nothing for none. Otherwise only the first call is offered: a name containing "E1" is shown
     * alone and other names get their URI, e.g. Room and sip:1001@host give the Hang up text plus
     * "Room(sip:1001@host)?".
     */
    private void getCallList(final boolean isMcu) {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {

                                JSONArray array = response.getJSONArray("v");

                                // bList is replaced on each reply and cleared in onDestroy.
                                bList = new ArrayList<>();

                                if (isMcu) {

                                    GetHangUpIsRequest request1 = new GetHangUpIsRequest(MenuActivity.this);
                                    if (array.length() != 0) {
                                        if (array.length() == 1) {
                                            JSONObject object = array.getJSONObject(0);
                                            HangUpInfoBean bean = new HangUpInfoBean();
                                            bean.setName(object.getString("name"));
                                            bean.setUri(object.getString("uri"));
                                            bean.setId(object.getString("id"));
                                            bList.add(bean);
                                            request1.getChooseHangUp(bList, true);
                                        } else {

                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject object = array.getJSONObject(i);
                                                HangUpInfoBean bean = new HangUpInfoBean();
                                                bean.setName(object.getString("name"));
                                                bean.setUri(object.getString("uri"));
                                                bean.setId(object.getString("id"));
                                                bList.add(bean);
                                            }

                                            request1.getChooseHangUp(bList, false);
                                        }
                                    }


                                } else {

                                    if (array.length() == 0) {
                                        return;
                                    }
                                    JSONObject object = array.getJSONObject(0);

                                    if (object.getString("name").contains("E1")) {
                                        url = MyApp.getString("Hang up") + object.getString("name") + "?";
                                    } else {
                                        url = MyApp.getString("Hang up") + object.getString("name") + "(" + object.getString("uri") + ")?";
                                    }
                                    GetHangUpRequest request1 = new GetHangUpRequest(MenuActivity.this);
                                    request1.ChooseDialogTip(url);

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
     * Queries GK first, then SIP; each keeps retrying on its own until it is answered.
     */
    private void getAccountQuery() {
        getGkStatus();

        getSipStatus();
    }

    /**
     * Queries H.323 registration with a 500-second timeout and one retry (backoff 1.0). When that
     * fails, the error handler sends the query again at once, so it keeps trying until a reply
     * arrives.
     */
    private void getGkStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_GK_REGISTER_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d(TAG, "GK: " + response.toString() + "..");

                initGk(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                getGkStatus();
            }
        });

        //设置超时重发次数最大为1次， 失败则重新查询
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        MyApp.get().getRequest().add(request);
    }

    /**
     * Same retry scheme as getGkStatus, for SIP registration.
     */
    private void getSipStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_SIP_REGISTER_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                Log.d(TAG, "SIP: " + response.toString() + "..");

                initSip(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                getSipStatus();
            }
        });

        //设置超时重发次数最大为1次， 失败则重新查询
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        MyApp.get().getRequest().add(request);
    }

    /**
     * Applies a SIP status reply whose code must be "0". An empty status counts as Unregistered.
     * The title is "username(status)", e.g. "1001(Registered)", or just Unregistered when the
     * username is empty, whatever the status.
     */
    private void initSip(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONObject object = response.getJSONObject("v");
                switch (object.getString("status")) {
                    case "Processing":
                        sipStatus = MyApp.getString("Processing");
                        menu_sip_iv.setBackgroundResource(R.mipmap.icon_waiting);
                        findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                        break;
                    case "RegistrationFailed":
                        sipStatus = MyApp.getString("RegistrationFailed");
                        menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
                        findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                        break;
                    case "UnregistrationFailed":
                        sipStatus = MyApp.getString("UnregistrationFailed");
                        menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
                        findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                        break;
                    case "Registered":
                        sipStatus = MyApp.getString("Registered");
                        menu_sip_iv.setBackgroundResource(R.mipmap.icon_successed);
                        findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                        break;
                    case "Unregistered":
                    case "":
                        sipStatus = MyApp.getString("Unregistered");
                        menu_sip_iv.setBackgroundResource(R.mipmap.iocn_off);
                        findViewById(R.id.title_sip_ll).setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                String username = object.getString("username");
                if (username.equals("")) {
                    title_sip_tv.setText(MyApp.getString("Unregistered"));
                } else {
                    title_sip_tv.setText(username + "(" + sipStatus + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies an H.323 status reply whose code must be "0". The title shows the status alone when
     * the name is empty (with or without alias), "name(status)" when only the alias is empty, and
     * "name/alias(status)" otherwise, e.g. "1001/room(Registered)".
     */
    private void initGk(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONObject object = response.getJSONObject("v");

                switch (object.getString("status")) {
                    case "Processing":
                        gkStatus = MyApp.getString("Processing");
                        menu_h323_iv.setBackgroundResource(R.mipmap.icon_waiting);
                        findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                        break;
                    case "Registered":
                        gkStatus = MyApp.getString("Registered");
                        menu_h323_iv.setBackgroundResource(R.mipmap.icon_successed);
                        findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                        break;
                    case "Unregistered":
                    case "":
                        gkStatus = MyApp.getString("Unregistered");
                        menu_h323_iv.setBackgroundResource(R.mipmap.iocn_off);
                        findViewById(R.id.title_h323_ll).setVisibility(View.GONE);
                        break;
                    case "Transport error":
                        gkStatus = MyApp.getString("Transport error");
                        menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                        findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                        break;
                    case "Unregistered by GK":
                        gkStatus = MyApp.getString("Unregistered by GK");
                        menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                        findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                        break;

                    case "Duplicate alias":
                        gkStatus = MyApp.getString("Duplicate alias");
                        menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                        findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                        break;
                    case "Bad username/password":
                        gkStatus = MyApp.getString("Bad username/password");
                        menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                        findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                        break;
                    case "Registered locally":
                        gkStatus = MyApp.getString("Unregistered locally");
                        menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                        findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                        break;
                    case "GK invalid or cannot be resolved":
                        gkStatus = MyApp.getString("GK invalid or cannot be resolved");
                        menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                        findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                String alias = object.getString("alias");
                String name = object.getString("username");
                if ((name.equals("")) && (alias.equals(""))) {
                    title_h323_tv.setText(gkStatus);
                } else if (alias.equals("")) {
                    title_h323_tv.setText(name + "(" + gkStatus + ")");
                } else if ((name.equals(""))) {
                    title_h323_tv.setText(gkStatus);
                } else {
                    title_h323_tv.setText(name + "/" + alias + "(" + gkStatus + ")");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "MenuActivity... onStart");

    }

    /**
     * Stops the hide-GUI countdown and unregisters the foreground receivers whose tags are set. It
     * then clears every pending handler message and runnable, which stops the clock, the 1100
     * countdown, the 37 timeout and the getGkTest retries. onResume restarts the clock and the
     * status work.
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
     * Switches to the call screen and finishes when code is "0" and v.state is the text "true".
     * Any other reply is only logged.
     */
    private void getLiveState() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_LIVE_STATE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    if (code.equals("0")) {
                        JSONObject jsonObject = response.getJSONObject("v");
                        String state = jsonObject.getString("state");

                        if (state.equals("true")) {
                            startActivity(new Intent(MenuActivity.this, CallConnectActivity.class));
                            MenuActivity.this.finish();

                        }
                    }
                    Log.d(TAG, response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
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

    /**
     * Order matters: the clock and countdown restart first, then the background image, then either
     * the status queries or the KEEPALIVE poll. Pending live-stream flags are used up here:
     * ShowLive shows its prompt once, and StartLiveMsg jumps to the call screen. Receivers are
     * registered last, and the camera is set to indirect again after 500 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();


        initData();

        new CustomBitmapUtils(this).display((LinearLayout) findViewById(R.id.ll_main), XtHttpUtil.BACKGROUND);

        // isEnable true means an earlier KEEPALIVE succeeded, so the queries start at once.
        // Otherwise getGkTest polls and starts them on success.
        if (PreferenceUtil.getBoolean("isEnable", false)) {
            MixUtils.cameraControl("indirect");
            initUiRequest();
        } else {
            getGkTest();
        }

        Log.d(TAG, "MenuActivity... onResume");

        if (PreferenceUtil.getBoolean("ShowLive", false)) {
            CloudConference.AlertDialogTip(this, "Do you want to enable live streaming?");
            PreferenceUtil.commitBoolean("ShowLive", false);
        }

        if (PreferenceUtil.getBoolean("StartLiveMsg", false)) {
            PreferenceUtil.commitBoolean("StartLiveMsg", false);
            startActivity(new Intent(MenuActivity.this, CallConnectActivity.class));
            MenuActivity.this.finish();
        }

        otaReceive();

        receiveAdDownload();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MixUtils.cameraControl("indirect");
            }
        }, 500);

        // The stored HideTime preference applies at once; the getRequestInfo reply may change the
        // clock's visibility afterwards.
        if (PreferenceUtil.getBoolean("HideTime", false)) {
            tv_clock.setVisibility(View.GONE);
        } else {

            tv_clock.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The hide-GUI countdown is also stopped here, in case anything queued a tick after onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();

        timeStop();

        Log.d(TAG, "MenuActivity... onStop");
    }

    /**
     * Closes dialogs and unregisters the two receivers from receiverAdd, which onCreate
     * registered, so each registration is matched exactly once. It also dismisses the
     * cloud-conference prompt and releases the lists and queued messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        closeAlert();

        if (upDownload != null && upDownload.isShowing()) {
            upDownload.dismiss();
        }

        unregisterReceiver(getIpReceiver);

        unregisterReceiver(getDateReceiver);


        CloudConference.DismissAlert();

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
     * Shows the administrator password dialog in downloadDialog. An empty password shows Bad
     * password for one second; otherwise LoginRequest sends it. Typing hides the error tip. On
     * focus the soft keyboard is kept hidden for the dialog window, and any exception from that is
     * only logged.
     */
    private void LoginAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.login_layout, null);
        pwd_ed = view.findViewById(R.id.pwd_ed);
        TextView tipTv = view.findViewById(R.id.hint_tip);
        login_tip = view.findViewById(R.id.login_tip);
        Button loginBtn = view.findViewById(R.id.login_btn);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        loginBtn.setText(MyApp.getString("Ok"));
        cancelBtn.setText(MyApp.getString("Cancel"));

        pwd_ed.setSelection(pwd_ed.getText().toString().length());

        pwd_ed.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {

                if (hasFocus) {
                    try {
                        downloadDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }

            }
        });

        tipTv.setText(MyApp.getString("Please enter the password for the administrator"));

        // Added with a limit argument of 12, next to the watcher that hides the error tip.
        pwd_ed.addTextChangedListener(new MaxLengthWatcher(12, pwd_ed, this));
        pwd_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (login_tip.getVisibility() == android.view.View.VISIBLE) {
                    login_tip.setVisibility(android.view.View.GONE);
                }
            }
        });


        loginBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {

                if (login_tip.getVisibility() == android.view.View.VISIBLE) {
                    login_tip.setVisibility(android.view.View.GONE);
                }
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

        cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                downloadDialog.dismiss();
                downloadDialog = null;

            }
        });

        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.show();

    }

    /**
     * Sends the entered password through XTHttpJSON.admin_login. A v.status of "success" opens
     * TestSetActivity and closes the dialog. Any other status shows Bad password and keeps the
     * dialog open. A network error shows its text for 3 seconds.
     */
    private void LoginRequest(String server) {
        JSONObject object = XTHttpJSON.admin_login(pwd_ed.getText().toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, server, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("LoginRequest", response.toString());

                        try {
                            JSONObject object = response.getJSONObject("v");
                            if (object.getString("status").equals("success")) {
                                mIntent = new Intent(MenuActivity.this, TestSetActivity.class);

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

    /**
     * Handles menu entry clicks by view id. Call always opens CallActivity. Diagnostic, control
     * and settings need isEnable, and settings first checks whether a password is required.
     */
    public void click(android.view.View v) {

        switch (v.getId()) {
            case R.id.iv_call_menu:
                mIntent = new Intent(this, CallActivity.class);
                startActivity(mIntent);
                Log.e(TAG, "startActivity >   CallActivity.class");

                break;

            case R.id.iv_diagnostic_menu:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(this, DiagnoseActivity.class);
                    startActivity(mIntent);
                }


                break;
            case R.id.iv_control_menu:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(this, ControlActivity.class);
                    startActivity(mIntent);
                }
                break;


            case R.id.bt_settings:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    getIsPwd();
                }

                break;

            default:
                break;


        }
    }

    /**
     * A v.status of true means a password is required, so LoginAlert is shown. false opens
     * TestSetActivity directly, and a failed request does nothing visible.
     */
    private void getIsPwd() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ADMIN_INTO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MenuActivity", response.toString());

                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {
                                JSONObject object = response.getJSONObject("v");
                                if (object.getBoolean("status")) {
                                    LoginAlert();
                                } else {
                                    mIntent = new Intent(MenuActivity.this, TestSetActivity.class);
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
                Log.d("MenuActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Records this activity as the origin in callFrom, opens CallConnectActivity and finishes the
     * menu.
     */
    private void BackMain() {
        mIntent = new Intent(MenuActivity.this, CallConnectActivity.class);
        UtilsList.mapStr.put("callFrom", "cn.com.garvozo.gui.MenuActivity");

        startActivity(mIntent);
        finish();
    }

    /**
     * Chooses the MCU or single-call limit check from the isMcu preference.
     */
    private void getRequest(String server) {
        if (PreferenceUtil.getBoolean("isMcu", false)) {
            getCallStatus(true, server);
        } else {
            getCallStatus(false, server);
        }

    }

    /**
     * Checks whether another call may be placed. Without MCU any existing call blocks it. With MCU
     * five or more calls show the limit toast, while four pass silently. The call objects are kept
     * in objList.
     */
    public void getCallStatus(final boolean isMcu, String server) {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, server, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {
                                JSONArray array = response.getJSONArray("v");

                                objList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    objList.add(object);
                                }
                                Log.d(TAG, objList.size() + "...." + isMcu);
                                if (objList.size() != 0) {
                                    if (!isMcu) {

                                        MixUtils.showToast(MyApp.getString("Can not make another call"), 1500);

                                    } else {
                                        if (objList.size() >= 5) {
                                            MixUtils.showToast(MyApp.getString("Maximum number of links exceeded"), 1500);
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

            }
        });
        MyApp.get().getRequest().add(request);

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Returns at once while isFirstQuery is true. Otherwise non-empty text shows call_Rv and,
     * while isCallFocus is set, one fixed exact text opens ToolActivity.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isFirstQuery) {
            return;
        }


        if (s.toString().length() != 0) {
            if (call_Rv.getVisibility() == android.view.View.GONE) {
                call_Rv.setVisibility(android.view.View.VISIBLE);
            }
            if (isCallFocus) {
                if (s.toString().equals(".#00000#.")) {
                    mIntent = new Intent(this, ToolActivity.class);
                    startActivity(mIntent);
                }
            }
        }
    }

    /**
     * Shows the details of history entry position. The rate is bw/1000 with "kbps", e.g. 768000
     * gives "768kbps". The start time is in seconds and multiplied by 1000 for Date. The address
     * is the URI after its first ':'. The URI must contain a ':', or the substring calls throw.
     */
    private void AlertDialogMore(final List<CallHistoryBean.ALLBean> list, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.menu_item_info_layout, null);
        TextView mac_tv = view.findViewById(R.id.call_history_tname);
        TextView ip_tv = view.findViewById(R.id.call_history_tip);
        TextView tspeed = view.findViewById(R.id.call_history_tspeed);
        TextView txieyi = view.findViewById(R.id.call_history_txieyi);
        TextView ttype = view.findViewById(R.id.call_history_ttype);
        TextView tlongtime = view.findViewById(R.id.call_history_tlongtime);
        TextView tdata = view.findViewById(R.id.call_history_tdata);
        TextView treason = view.findViewById(R.id.call_history_treason);
        TextView call_history_tname_tv = view.findViewById(R.id.call_history_tname_tv);
        TextView call_history_tip_tv = view.findViewById(R.id.call_history_tip_tv);
        TextView call_history_tspeed_tv = view.findViewById(R.id.call_history_tspeed_tv);
        TextView call_history_txieyi_tv = view.findViewById(R.id.call_history_txieyi_tv);
        TextView call_history_ttype_tv = view.findViewById(R.id.call_history_ttype_tv);
        TextView call_history_tlongtime_tv = view.findViewById(R.id.call_history_tlongtime_tv);
        TextView call_history_tdata_tv = view.findViewById(R.id.call_history_tdata_tv);
        TextView call_history_treason_tv = view.findViewById(R.id.call_history_treason_tv);
        call_history_tname_tv.setText(MyApp.getString("Terminal Name") + ":");
        call_history_tip_tv.setText(MyApp.getString("Terminal Address") + ":");
        call_history_tspeed_tv.setText(MyApp.getString("Call Rate") + ":");
        call_history_txieyi_tv.setText(MyApp.getString("Protocol") + ":");
        call_history_ttype_tv.setText(MyApp.getString("Group") + ":");
        call_history_tlongtime_tv.setText(MyApp.getString("Duration") + ":");
        call_history_tdata_tv.setText(MyApp.getString("Date") + ":");
        call_history_treason_tv.setText(MyApp.getString("Disconnection") + ":");

        String uri = list.get(position).getUri();
        String bw = list.get(position).getBw() / 1000 + "kbps";
        String name = "";
        String pro = "";
        String darshan = "";
        String ip = uri.substring(uri.indexOf(":") + 1);
        String date = "";

        long time = Long.parseLong(list.get(position).getStart() + "") * 1000;

        Date d = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        date = format.format(d);

        // The protocol comes from the URI scheme: sip and sips give SIP, h323 gives H.323 and auto
        // gives Auto. Any other scheme is shown as H.323.
        switch (uri.substring(0, uri.indexOf(":"))) {
            case "sip":
            case "sips":
                name = "SIP";
                break;
            case "h323":
                name = "H.323";
                break;
            case "auto":
                name = MyApp.getString("Auto");
                break;
            default:
                name = "H.323";
                break;
        }


        // An empty duration is shown as 00:00:00 and labelled Placed; any duration labels the
        // entry Received.
        if (list.get(position).getDuration().equals("")) {
            pro = "00:00:00";
            darshan = MyApp.getString("Placed");
        } else {
            pro = list.get(position).getDuration();
            darshan = MyApp.getString("Received");
        }


        mac_tv.setText(list.get(position).getName());
        ip_tv.setText(ip);
        tspeed.setText(bw);
        txieyi.setText(name);
        ttype.setText(darshan);
        tlongtime.setText(pro);
        tdata.setText(date);
        if (list.get(position).getReason().equals("")) {
            treason.setText(MyApp.getString("Unknown reason"));
        } else {
            treason.setText(list.get(position).getReason());
        }

        Button call_Btn = view.findViewById(R.id.call_history_call_btn);
        Button back_Btn = view.findViewById(R.id.call_history_back_btn);

        call_Btn.setText(MyApp.getString("Call"));
        back_Btn.setText(MyApp.getString("back"));
        call_Btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                downloadDialog.dismiss();
                // bw/1000 is the rate in kbps. Rates from 1 to 383 ask for confirmation first,
                // while 0 or 384 and above call at once. Example: 256000 gives 256 and the confirm
                // dialog; 1024000 gives 1024 and a direct call.
                int layerType = list.get(position).getBw() / 1000;
                final GetHangUpRequest request = new GetHangUpRequest(MenuActivity.this);
                if (layerType > 0 && layerType < 384) {

                    request.isCallDialog(MyApp.getString("Rate affects video calls"));

                } else {
                    new GetCallRequest(MenuActivity.this).MainCalloutRequest(list.get(position).getUri(), layerType);
                }

                // The listener is attached after isCallDialog returns, and its confirm button
                // places the same call at the same rate.
                request.setCallListener(new GetHangUpRequest.CallListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        new GetCallRequest(MenuActivity.this).MainCalloutRequest(list.get(position).getUri(), layerType);
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();

                    }
                });

            }
        });

        back_Btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                downloadDialog.dismiss();
            }
        });

        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * On a locale change, finishes and starts a fresh menu, so initLang and the other localized
     * labels are built again in the new language.
     */
    private class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "mReceiver  onReceive  intent.getAction(): " + intent.getAction());

            //语言改变广播
            if (intent.getAction().equals(android.content.Intent.ACTION_LOCALE_CHANGED)) {
                Log.d(TAG, "ACTION_LOCALE_CHANGED...");
                finish();
                Intent intent1 = new Intent(context, MenuActivity.class);
                startActivity(intent1);
            }

        }
    }

    /**
     * Each event restarts the hide-GUI countdown and is then handled by initParse. The intent must
     * carry a jsonObject string extra.
     */
    private class MeunEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String jsonObj = intent.getExtras().getString("jsonObject");
            timeRun();
            initParse(jsonObj);
            Log.d(TAG, "jsonObj: " + jsonObj);
        }
    }


    /**
     * Handles the webservice events that are still processed while paused: IP status and
     * conflicts, call options, GK and SIP registration, and MCU mode. GK and SIP updates go on as
     * messages 14 and 15 in the "username/alias:status" and "username:status" forms.
     */
    public class GetIpReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonObj = intent.getExtras().getString("jsonObject");

            try {
                JSONObject jsonObject = new JSONObject(jsonObj);

                if (jsonObject.getString("e").equals("StatusChanged")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                    boolean b = jsonObject1.getBoolean("conflict"); // 判断Ip是否冲突

                    closeAlert();

                    // On a conflict the protocol row is swapped for the conflict icon, and the IP
                    // text names the conflicting MAC.
                    if (b) {
                        findViewById(R.id.pro_status_ll).setVisibility(View.GONE);
                        findViewById(R.id.ipconfilct_iv).setVisibility(View.VISIBLE);
                        title_ip_tv.setText(MyApp.getString("IP Conflicts with MAC") + ":" + jsonObject1.getString("conflict_mac"));
                        // A new conflict dialog is only shown while none is marked open.
                        if (PreferenceUtil.getBoolean("isConflict", false) != null && PreferenceUtil.getBoolean("isConflict", false)) {
                            return;
                        }
                        ConflictDialogTip(MyApp.getString("IP Conflicts with MAC") + ":" + jsonObject1.getString("conflict_mac"));
                    } else {

                        PreferenceUtil.commitBoolean("isConflict", false);
                        if (conflictDialog != null && conflictDialog.isShowing()) {
                            conflictDialog.dismiss();
                        }

                        findViewById(R.id.pro_status_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.ipconfilct_iv).setVisibility(View.GONE);
                        // 获取IP状态
                        boolean isConnect = jsonObject1.getBoolean("connected");
                        // connected updates the disconnected flag that initView checks before
                        // asking for the IP.
                        if (isConnect) {
                            UtilsList.mapBoo.put("disconnected", false);
                            title_ip_tv.setText(jsonObject1.getString("ip"));
                            Log.d(TAG, "--->connected: " + title_ip_tv.getText());
                            MixUtils.showToast(MyApp.getString("Network is connected") + "!", 1000);

                        } else {
                            UtilsList.mapBoo.put("disconnected", true);
                            title_ip_tv.setText(MyApp.getString("Network disconnected") + "!");
                            MixUtils.showToast(MyApp.getString("Network disconnected") + "!", 1000);
                        }
                    }


                }


                if (jsonObject.getString("e").equals("CallOptions")) {

                    JSONArray array = jsonObject.getJSONArray("v");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // call-protocol is stored in display form and call-rate through
                        // MixUtils.initSpeed. Other keys are ignored.
                        if (object.getString("k").equals("call-protocol")) {
                            if (object.getString("v").equals("sip")) {
                                UtilsList.mapStr.put("call_pro", "SIP");
                            } else if (object.getString("v").equals("h323")) {
                                UtilsList.mapStr.put("call_pro", "H.323");
                            } else if (object.getString("v").equals("auto")) {
                                UtilsList.mapStr.put("call_pro", MyApp.getString("Auto"));
                            }

                        } else if (object.getString("k").equals("call-rate")) {
                            UtilsList.mapStr.put("call_speed", MixUtils.initSpeed(object.getInt("v")));

                        }


                    }

                }


                if (jsonObject.getString("e").equals("status")) {
                    if (jsonObject.getString("service").equals("GK")) {
                        // 获取GK状态
                        JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                        // Built as "username/alias:status" for case 14 and initGk.
                        sendMsg(14, jsonObject1.getString("username") + "/" + jsonObject1.getString("alias") + ":" + jsonObject1.getString("status"));


                    } else if (jsonObject.getString("service").equals("SIP")) {

                        PreferenceUtil.commitBoolean("FIRST_INFO", false);
                        // 获取SIP状态
                        JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                        // Built as "username:status" for case 15 and the String form of initSip.
                        sendMsg(15, jsonObject1.getString("username") + ":" + jsonObject1.getString("status"));

                    }

                }
                // Checked for every event. getString throws when service is missing, and the catch
                // below handles that.
                if (jsonObject.getString("service").equals("MCU")) {
                    // MCU on/off
                    JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                    if (jsonObject1.getString("MCU").equals("ON")) {
                        PreferenceUtil.commitBoolean("isMcu", true);
                    } else if (jsonObject1.getString("MCU").equals("OFF")) {
                        PreferenceUtil.commitBoolean("isMcu", false);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the click extra is "date_change", repaints the clock and restarts its one-second loop,
     * so the next tick follows the new time.
     */
    public class GetDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            if (bundle.getString("click").equals("date_change")) {

                tv_clock.setText(DateFormat.getTimeFormat(MenuActivity.this).format(Calendar.getInstance().getTime()));

                handler.removeMessages(110);

                handler.sendEmptyMessageDelayed(110, 1000);


            }
        }

    }

}
