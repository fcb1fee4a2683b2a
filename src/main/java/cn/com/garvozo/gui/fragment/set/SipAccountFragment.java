/*
 * Runs a settings screen for the device's SIP account. The user picks a registration mode (Manual
 * or one of the cloud modes gated by isUseZJY, isUseYZ and isUsePBS), edits a preferred and an
 * alternate account, and switches SIP on or off. The screen is built in steps by a chain of Volley
 * requests: SIP switch query, then feature query, then mode query, then current account query, and
 * only then the account widgets, so feature flags are set before any widget exists. Widgets sit in
 * parallel lists addressed by fixed indexes, and most methods depend on that layout. Saving turns
 * widget text into a JSON account payload posted to an edit or add endpoint, while preferred and
 * alternate values are mirrored into the SPUtils store "C9GUI". Registration status arrives both
 * by query and by broadcast, and in automatic mode a failed or stalled registration schedules a
 * delayed re-save that can switch accounts.
 */
package cn.com.garvozo.gui.fragment.set;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.JsonStringRequest;
import cn.com.garvozo.gui.request.JsonXmlRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.Md5;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.SPUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.NewAccountPassView;
import cn.com.garvozo.gui.view.NewAccountView;
import cn.com.garvozo.gui.view.PopWindowView;
import cn.com.garvozo.gui.view.ToggleStatusView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * initView creates only the header, the status line and the save button, then starts the request
 * chain that adds every other row to layout. onResume and onPause register and unregister the two
 * broadcast receivers as a pair. Most methods assume the chain has finished, because they index
 * into the widget lists directly.
 */
public class SipAccountFragment extends BaseFragment {
    /**
     * Shows "username(status label)", written by initSip from both the status query and status
     * broadcasts.
     */
    private TextView mCurrentState;
    private Button btnSave;
    private LinearLayout layout;
    /**
     * Holds the enable/disable confirmation dialog. Its Yes and No handlers dismiss it through
     * this field, which EnableDialogTip assigns right after create().
     */
    private AlertDialog downloadDialog;
    /**
     * Edit payload built by send_sipaccount2 in AlterManual or AlterZJY2 and posted when isExitAcc
     * is true. As a field, it keeps the last payload assigned if no selection branch assigns a new
     * one during a call.
     */
    private JSONObject list;
    /**
     * Record id of the device's SIP account. initData and getManual_Look read it from the account
     * query, and every edit payload passes it back so the device updates that record.
     */
    private String oid;
    private String name;
    private String mUsername;
    private String mStatus;
    /**
     * Alternate account values. saveStandbyInfo copies them from the alternate widgets, or from
     * the store before the widgets exist. initData sets them from the device when the device's
     * current user matches the stored alternate user.
     */
    private String standbyServer, standbyUser, standbyAuthUser, standbyAuthRealm, standbyPwd;
    /**
     * Filled by initInfo from the version query. serial and mac also form the lookup key in
     * getRegisterQueryYZ().
     */
    private String serial, mac, version;
    /**
     * When isUse263 is set, AlterManual and AlterZJY2 use this host as realm and auth realm and
     * append it to the user name after "@".
     */
    private static final String str263Url = "vc.263.net";
    /**
     * Master SIP switch. Its row is created in getIsEnableSip but is not put in tbList, so
     * hideWidget never hides it.
     */
    private ToggleButton tb_enable;
    /**
     * Register switch in tbList[0]. Its checked state becomes the enabled flag that AlterManual
     * sends, unless a cloud path overrides it.
     */
    private ToggleButton tb;
    /**
     * Register switch in the cloud status row tbList[1]. Toggling it copies the new state onto tb
     * and marks the change with isClickTb, or isClickYZ once initYZUi has replaced the listener.
     */
    private ToggleButton tb1;
    private boolean isUse263;
    /**
     * Result of getCfg263. Under isUse263 it decides whether the preferred and alternate proxy
     * fields are editable.
     */
    private boolean isCfg263 = false;
    /**
     * Device SIP switch state from getIsEnableSip. initSipUI, initParseXml and initFalseUi branch
     * on it to choose between showing status rows and hiding everything.
     */
    private boolean isEnableSip = false;
    /**
     * isUseZJY, isUseYZ and isUsePBS come from getOEMQuery. They decide which chooser options are
     * offered and which credential widgets initSipUI appends to evList and epvList.
     */
    private boolean isUseZJY;
    private boolean isUseYZ;
    private boolean isUsePBS;
    /**
     * True while the mode chooser shows Manual. It is set at load by initEvent and on every choice
     * change, and initDisplay uses it to pick which rows to show.
     */
    private boolean isManual = false;
    /**
     * isClickYZ is set when tb1 is toggled after initYZUi. A following save in YZ mode then only
     * rewrites the account instead of querying the configuration again.
     */
    private boolean isClickYZ = false;
    /**
     * isDataYZ and isEqualZjy mark that the active cloud mode already has a saved account.
     * Together with isInfo they decide in changeChoice whether the full status rows or only the
     * Message row appear.
     */
    private boolean isDataYZ = false;
    private boolean isRegZJY = false;
    private boolean tagFlag = false;
    /**
     * Transport labels shared by both transport choosers. initSipUI orders them as TCP, Auto, UDP,
     * TLS when isUsePBS is set and Auto, TCP, UDP, TLS otherwise. AlterManual's PBS branch indexes
     * it by position.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> registerList = new ArrayList<>();
    /**
     * Choosers. Index 0 is the mode chooser from initEvent, index 1 the transport chooser, and
     * index 2 the PBS transport chooser, created only when isUsePBS is set.
     */
    private List<PopWindowView> cvList = new ArrayList<>();
    /**
     * Holds the single preferred/alternate/automatic account chooser created in initSipUI.
     */
    private List<PopWindowView> registerPopList = new ArrayList<>();
    /**
     * Indexes 0 to 3 are the preferred proxy, user, auth user and auth realm. The cloud username
     * fields are appended after them, in the order ZJY or PBS first and YZ last, so index 4 is the
     * first cloud username.
     */
    private List<NewAccountView> evList = new ArrayList<>();
    /**
     * Index 0 is the preferred password. Cloud password fields follow in the same order as their
     * username fields in evList.
     */
    private List<NewAccountPassView> epvList = new ArrayList<>();
    /**
     * Index 0 is a yellow header row with no value. Indexes 1 to 4 are the alternate server, user,
     * auth user and auth realm; saveStandbyInfo and the visibility code use only 1 to 4.
     */
    private List<NewAccountView> AccountViewList = new ArrayList<>();
    private List<NewAccountPassView> AccountPassViewList = new ArrayList<>();
    /**
     * Index 0 is the Register SIP row holding tb, and index 1 the cloud status toggle row holding
     * tb1.
     */
    private List<View> tbList = new ArrayList<>();
    /**
     * Status rows. Index 0 is Message, then transport, proxy server, username, authentication
     * username and authentication realm at indexes 1 to 5.
     */
    private List<ToggleStatusView> tvList = new ArrayList<>();
    private boolean isEqualZjy = false;
    /**
     * Cleared whenever a cloud username or password field is edited. With isUsePBS, a false value
     * makes AlterManual and AlterZJY2 rebuild the account from the cloud fields.
     */
    private boolean isAlertZjy = true; //用于是否提示注册请求
    /**
     * Initial text of status rows 1 to 5. initEvent sets it to the Disabled label when the device
     * mode is Manual; otherwise it stays empty.
     */
    String isEnable = "";
    /**
     * Raw status values from the device, matched in initSip and compared in the automatic failover
     * logic of AlterManual.
     */
    public static final String Registered = "Registered";
    public static final String Unregistered = "Unregistered";
    public static final String RegistrationFailed = "RegistrationFailed";
    public static final String UnregistrationFailed = "UnregistrationFailed";
    public static final String Processing = "Processing";
    /**
     * Possible results of JudgingCurrentState.
     */
    public static final String STANDBY = "Standby";
    public static final String FIRST = "First";
    public static final String AUTO_REGISTER = "Auto_Register";
    /**
     * Preferred account as read from the device by initData. AlterManual reads widgets instead, so
     * these cached fields feed getFirstInfo, getAccountInfo and the Judging methods. timeout is
     * forced to 120 under isUse263.
     */
    private boolean enabled = false;
    private String password = "", user = "", auth_realm = "", auth_user = "", outbound_proxy = "", transport = "";
    private int timeout;
    /**
     * Set after the user confirms disabling SIP. A later close-fail broadcast restores the enabled
     * view only while it is true.
     */
    private boolean isSipClose = false;
    private EventReceiver eventReceiver;
    /**
     * Chooses the endpoint on save: true posts the edit payload with oid, false posts the add
     * payload from send_sipacc.
     */
    private boolean isExitAcc = false;
    /**
     * Whether a pending YZ or ZJY save keeps its Message text when changeChoice switches modes. A
     * false value resets the text to Disabled.
     */
    private boolean isSavYz = true;
    private boolean isSavZjy = true;
    /**
     * Set by initTrueUi and cleared by initFalseUi. It records whether cloud status rows currently
     * show a confirmed account.
     */
    private boolean isInfo = false;
    private String sipStatus;
    private String isFirstInfo = "FIRST_INFO";
    private NewAccountView yzUser, zjyUser;
    private NewAccountPassView yzPwd, zjyPwd;
    /**
     * Keys accepted by getAccountInfo and getStandbyInfo. initSipUI passes the same literal
     * strings directly.
     */
    private static final String sServer = "SERVER";
    private static final String sUser = "USER";
    private static final String sAuthUser = "AUTH_USER";
    private static final String sAuthRealm = "AUTH_REALM";
    private static final String sPwd = "AUTH_PWD";
    private static final String TAG = "SipAccountFragment";
    /**
     * Localized account choices. The chosen label itself is stored under
     * CURRENT_REGISTER/CURRENT_ACCOUNT and later compared against these same strings.
     */
    public String Account1 = MyApp.getString("Preferred account");
    public String Account2 = MyApp.getString("Alternate account");
    public String Account3 = MyApp.getString("Automatic (first / backup account)");
    public String AccountManagement = MyApp.getString("Register an account");
    public String StandbyServer = MyApp.getString("Alternate proxy server");
    public String StandbyUser = MyApp.getString("Alternate username");
    public String StandbyAuthUser = MyApp.getString("Alternate authentication username");
    public String StandbyAuthDomain = MyApp.getString("Alternate authentication domain");
    public String StandbyPwd = MyApp.getString("Alternate authentication password");
    /**
     * Set when tb1 is toggled. The next ZJY or PBS save then only rewrites the account and mode,
     * and the flag is cleared afterwards.
     */
    private boolean isClickTb = false;
    private boolean isShowZjy = false;
    /**
     * One-shot flag set just before initWidget in the PBS save path. The next AlterManual or
     * AlterZJY2 call builds the user from zjyUser and the PBS transport, then clears it.
     */
    private boolean isPBSAuto = false;

    @Override
    public void initData() {

    }

    /**
     * Registers the device event receiver, restricted to senders holding
     * Constants.EVENT_PERMISSION, and the save-request receiver. onPause unregisters both, so each
     * resume must pair with one pause.
     */
    private void receiveAdDownload() {
        eventReceiver = new EventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        getActivity().registerReceiver(eventReceiver, intentFilter, Constants.EVENT_PERMISSION, null);

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("sendAlertSave");
        getActivity().registerReceiver(mAlertSaveReceiver, mIntentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Receivers are registered on every resume. saveStandbyInfo then writes the alternate
        // values back to the store: on the first resume the widgets do not exist yet, so it
        // rewrites stored values; later it copies edits made on screen.
        receiveAdDownload();
        saveStandbyInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the two registrations in receiveAdDownload. Broadcasts sent while paused are not
        // seen by this fragment.
        getActivity().unregisterReceiver(eventReceiver);
        getActivity().unregisterReceiver(mAlertSaveReceiver);
    }

    @Override
    public View initView(LayoutInflater mInflater) {
        // Only the frame, title, status line and save button are built here. Everything else is
        // added to ll_parent later by request callbacks, so the save listener reads lists that
        // start empty and are filled only once the chain ends.
        View view = mInflater.inflate(R.layout.new_layout_match_activity, null);
        layout = view.findViewById(R.id.ll_parent);
        TextView middle_title = view.findViewById(R.id.show_tip);
        mCurrentState = view.findViewById(R.id.current_state);
        mCurrentState.setVisibility(View.VISIBLE);
        middle_title.setText(MyApp.getString("SIP Account"));
        // Asynchronous; mCurrentState is filled when the status reply arrives.
        getSipStatus();
        btnSave = view.findViewById(R.id.btn_save);
        // During an established call the save button becomes unfocusable and greyed, and
        // UpGradeFragment is stored as true. onDestroy resets that flag to false.
        if (PreferenceUtil.getBoolean("established_call", false)) {
            setFocus(false);
            PreferenceUtil.commitBoolean("UpGradeFragment", true);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
        } else {
            setFocus(true);
            PreferenceUtil.commitBoolean("UpGradeFragment", false);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        // getCfg263 and getIsEnableSip run in parallel. isCfg263 is read only much later, when
        // initSipUI builds the proxy fields at the end of the getIsEnableSip chain.
        getCfg263();
        getIsEnableSip();
        btnSave.setText(MyApp.getString("Save"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the save as coming from this button. The Register SIP toggles store
                // isAlert as true instead.
                PreferenceUtil.commitBoolean("isAlert", false);
                // With SIP switched off, nothing is sent; only the success message is shown.
                if (!tb_enable.isChecked()) {
                    MixUtils.showDia(MyApp.getString("Save success"));
                    Log.d(TAG, "onClick: tb_enable: " + tb_enable.isChecked() + " save");
                    return;
                }

                // The mode is identified by comparing the chooser's localized text. A chooser
                // showing any other text makes the click do nothing.
                if (cvList.get(0).getText().equals(MyApp.getString("Manual"))) {

                    // The cached preferred fields are filled from the widgets only when all five
                    // are empty, for example when the device had no account. Otherwise the values
                    // last read from the device stay, and getFirstInfo stores those; SaveMenual's
                    // AlterManual still sends the widget text.
                    if ("".equals(password) && "".equals(user) && "".equals(auth_realm) && "".equals(auth_user) && "".equals(outbound_proxy)) {
                        outbound_proxy = evList.get(0).getText();
                        user = evList.get(1).getText();
                        auth_user = evList.get(2).getText();
                        auth_realm = evList.get(3).getText();
                        password = epvList.get(0).getText();
                    }
                    getFirstInfo();
                    SaveMenual();
                    MixUtils.showDia(MyApp.getString("Save success"));
                } else if (cvList.get(0).getText().equals(MyApp.getString("ZijingCloud"))) {
                    // Both cloud credentials are required. An empty one aborts the save and clears
                    // isUseZJY.
                    if ("".equals(zjyUser.getText()) || "".equals(zjyPwd.getText())) {
                        MixUtils.showDia(MyApp.getString("Save Failure"));
                        isUseZJY = false;
                        return;
                    }
                    isDataYZ = false;
                    isClickYZ = false;
                    isSavYz = false;
                    isSavZjy = true;
                    // If only tb1 was toggled, the existing account is rewritten with the new
                    // enabled state. Otherwise AlterZJY2 writes the account disabled, the Message
                    // row shows a waiting text, and getZJYSaveRequest asks provisioning with the
                    // entered credentials; initZjyData enables the account if the reply succeeds.
                    if (isClickTb) {
                        AlterManual(false);
                        saveRequest();
                        MixUtils.showDia(MyApp.getString("Save success"));
                        isClickTb = false;
                    } else {
                        Log.d(TAG, "账号修改保存");
                        AlterZJY2();
                        tvList.get(0).setVisibility(View.VISIBLE);
                        tvList.get(0).setText(MyApp.getString("Waiting for response"));
                        isShowZjy = true;
                        isAlertZjy = true;
                        getZJYSaveRequest(zjyUser.getText(), zjyPwd.getText());
                        saveRequest();
                    }
                    isEqualZjy = true;

                } else if (cvList.get(0).getText().equals(MyApp.getString("PengCloud"))) {
                    // A visible tbList[1] means the PBS account was already confirmed, so the
                    // widgets are simply re-saved. Otherwise the transport resets to TCP and
                    // isPBSAuto is set so that initWidget's AlterManual call builds the user from
                    // zjyUser. initWidget receives the preferred proxy, user, auth realm and auth
                    // user in its proxy, uri, realm and login slots.
                    if (tbList.get(1).getVisibility() == View.VISIBLE) {
                        AlterManual(false);
                        saveRequest();
                    } else {
                        cvList.get(1).setText("TCP");
                        isPBSAuto = true;
                        initWidget(evList.get(0).getText(), evList.get(1).getText(), evList.get(3).getText(), evList.get(2).getText(), zjyUser.getText(), zjyPwd.getText(), false, false);
                        cvList.get(2).setVisibility(View.VISIBLE);
                        tvList.get(1).setVisibility(View.GONE);
                        Log.d(TAG, "账号修改保存");
                    }
                    MixUtils.showDia(MyApp.getString("Save success"));
                } else if (cvList.get(0).getText().equals(MyApp.getString("meetime"))) {
                    // YZ save: if tb1 was toggled, only the account is rewritten. Otherwise the
                    // remote configuration is queried, AlterYZ stores the entered credentials, and
                    // the account is rewritten from the current fields at once; the query reply
                    // later refills those fields through initYZUi.
                    isSavYz = true;
                    isSavZjy = false;
                    if (isClickYZ) {
                        AlterManual(false);
                        saveRequest();
                        MixUtils.showDia(MyApp.getString("Save success"));
                        isClickYZ = false;
                    } else {
                        tvList.get(0).setVisibility(View.VISIBLE);
                        tvList.get(0).setText(MyApp.getString("Waiting for response"));
                        getQueryConfigYZ(yzUser.getText(), yzPwd.getText());
                        AlterYZ();
                        AlterManual(false);
                        saveRequest();
                        MixUtils.showDia(MyApp.getString("Save success"));
                    }
                    isEqualZjy = false;
                    isRegZJY = false;
                    isDataYZ = true;
                }
            }
        });
        return view;
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                SaveMenual();
            }

        }
    };

    /**
     * saveStandbyInfo runs first so the alternate fields match the widgets before AlterManual
     * reads them. getManual_Look then refreshes oid, every cloud flag is cleared, the Message row
     * is reset, and saveRequest stores the mode chooser value.
     */
    private void SaveMenual() {
        saveStandbyInfo();
        AlterManual(false);
        getManual_Look();
        isShowZjy = false;
        isClickTb = false;
        isEqualZjy = false;
        isRegZJY = false;
        isDataYZ = false;
        isClickYZ = false;
        isSavYz = false;
        isSavZjy = false;
        tvList.get(0).setText(MyApp.getString("Disabled"));
        saveRequest();
    }


    private void getSipStatus() {
        // Queries the current registration status. When the reply's code is "0", status and
        // username in "v" go to initSip.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_SIP_REGISTER_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "SIP: " + jsonObject.toString() + "..");
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {

                    try {
                        JSONObject v = jsonObject.getJSONObject("v");
                        mStatus = v.getString("status");
                        mUsername = v.getString("username");
                        initSip(mStatus, mUsername);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");
            }
        });

        // Each attempt may wait 500000 ms (500 s) with one retry and a backoff multiplier of 1.0,
        // so a stalled device holds the request for up to about 1000 s.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

        MyApp.get().getRequest().add(request);
    }

    /**
     * Maps a raw status to a localized label for mCurrentState and drives automatic failover.
     * Example: AUTO_REGISTRATION is true and the status is Processing, so message 1 is posted with
     * a 12000 ms delay. Twelve seconds later SaveMenual runs, and AlterManual sees mUsername equal
     * to user with a Processing status and sends the alternate account.
     */
    private void initSip(String status, String username) {
        Boolean aBoolean = PreferenceUtil.getBoolean("AUTO_REGISTRATION", false);
        // Stored for JudgingCurrentState, which compares it with the stored alternate user.
        PreferenceUtil.commitString("SAVE_CURRENT_ACCOUNT", username);
        Log.e(TAG, "Status： " + status + " Name：" + username + " Auto_state:" + aBoolean);
        switch (status) {
            case RegistrationFailed:
                sipStatus = MyApp.getString("RegistrationFailed");
                if (PreferenceUtil.getBoolean("AUTO_REGISTRATION", false)) {
                    // Every RegistrationFailed or Processing report posts another delayed message,
                    // so several can be pending at once. removeMessages(1) on Registered cancels
                    // all of them.
                    mHandler.sendEmptyMessageDelayed(1, 12000);
                    Log.e(TAG, "RegistrationFailed---");
                }
                break;

            case Processing:
                sipStatus = MyApp.getString("Processing");
                if (PreferenceUtil.getBoolean("AUTO_REGISTRATION", false)) {
                    mHandler.sendEmptyMessageDelayed(1, 12000);
                    Log.e(TAG, "Processing---");
                }
                break;
            case Registered:
                sipStatus = MyApp.getString("Registered");
                mHandler.removeMessages(1);
                break;
            case Unregistered:
                sipStatus = MyApp.getString("Unregistered");
                break;
            case UnregistrationFailed:
                sipStatus = MyApp.getString("UnregistrationFailed");
                break;
            // An empty status is shown as Unregistered. Any unlisted status leaves sipStatus as it
            // was from the previous call.
            case "":
                sipStatus = MyApp.getString("Unregistered");
                break;
            default:
                break;
        }

        mCurrentState.setText(username + "(" + sipStatus + ")");
    }


    private void saveStandbyInfo() {
        // After initSipUI the alternate widgets exist and their text wins; before that, the stored
        // values are reloaded and written back unchanged. Indexes 1 to 4 skip the header row.
        if (AccountViewList.size() > 0) {
            standbyServer = AccountViewList.get(1).getText();
            standbyUser = AccountViewList.get(2).getText();
            standbyAuthUser = AccountViewList.get(3).getText();
            standbyAuthRealm = AccountViewList.get(4).getText();
            standbyPwd = AccountPassViewList.get(0).getText();
        } else {
            standbyServer = (String) SPUtils.get("C9GUI", "STANDBY_SERVER", "");
            standbyUser = (String) SPUtils.get("C9GUI", "STANDBY_USER", "");
            standbyAuthUser = (String) SPUtils.get("C9GUI", "STANDBY_AUTH_USER", "");
            standbyAuthRealm = (String) SPUtils.get("C9GUI", "STANDBY_AUTH_REALM", "");
            standbyPwd = (String) SPUtils.get("C9GUI", "STANDBY_PWD", "");
        }

        Log.d(TAG, "standbyServer: " + standbyServer + " standbyUser：" + standbyUser + " standbyAuthUser：" + standbyAuthUser + " standbyAuthRealm：" + standbyAuthRealm
                + "   standbyPwd：***");
        // Each value is written as itself, or as "" when null or empty, so the store never holds
        // null. Example: standbyUser null stores STANDBY_USER as "".
        if (standbyUser == null || standbyUser.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_USER", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_USER", standbyUser);
        }
        if (standbyAuthUser == null || standbyAuthUser.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_AUTH_USER", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_AUTH_USER", standbyAuthUser);
        }
        if (standbyAuthRealm == null || standbyAuthRealm.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_AUTH_REALM", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_AUTH_REALM", standbyAuthRealm);
        }
        if (standbyPwd == null || standbyPwd.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_PWD", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_PWD", standbyPwd);
        }
        if (standbyServer == null || standbyServer.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_SERVER", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_SERVER", standbyServer);
        }

    }

    /**
     * 保存用户备用信息（拆分）
     */
    private void saveStandbyInfo2() {

        // Same writes as saveStandbyInfo but without reading widgets. initData calls it after
        // copying the device's account into the alternate fields.
        Log.d(TAG, "standbyServer: " + standbyServer + " standbyUser：" + standbyUser + " standbyAuthUser：" + standbyAuthUser + " standbyAuthRealm：" + standbyAuthRealm + "   standbyPwd：***");
        if (standbyUser == null || standbyUser.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_USER", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_USER", standbyUser);
        }
        if (standbyAuthUser == null || standbyAuthUser.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_AUTH_USER", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_AUTH_USER", standbyAuthUser);
        }
        if (standbyAuthRealm == null || standbyAuthRealm.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_AUTH_REALM", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_AUTH_REALM", standbyAuthRealm);
        }
        if (standbyPwd == null || standbyPwd.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_PWD", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_PWD", standbyPwd);
        }
        if (standbyServer == null || standbyServer.equals("")) {
            SPUtils.put("C9GUI", "STANDBY_SERVER", "");
        } else {
            SPUtils.put("C9GUI", "STANDBY_SERVER", standbyServer);
        }

    }

    /**
     * Writes the cached preferred fields to the FIRST_* keys. Both branches of each test store the
     * same value, so the fields must be non-null; they start as "" and are only set from JSON
     * strings.
     */
    public void getFirstInfo() {
        if (!outbound_proxy.equals("")) {
            SPUtils.put("C9GUI", "FIRST_SERVER", outbound_proxy);
        } else {
            SPUtils.put("C9GUI", "FIRST_SERVER", "");
        }
        if (!user.equals("")) {
            SPUtils.put("C9GUI", "FIRST_USER", user);
        } else {
            SPUtils.put("C9GUI", "FIRST_USER", "");
        }
        if (!auth_user.equals("")) {
            SPUtils.put("C9GUI", "FIRST_AUTH_USER", auth_user);
        } else {
            SPUtils.put("C9GUI", "FIRST_AUTH_USER", "");
        }
        if (!auth_realm.equals("")) {
            SPUtils.put("C9GUI", "FIRST_AUTH_REALM", auth_realm);
        } else {
            SPUtils.put("C9GUI", "FIRST_AUTH_REALM", "");
        }
        if (!password.equals("")) {
            SPUtils.put("C9GUI", "FIRST_PWD", password);
        } else {
            SPUtils.put("C9GUI", "FIRST_PWD", "");
        }
    }

    /**
     * AUTO_REGISTRATION wins. Otherwise the last registered username from initSip is compared with
     * the stored alternate user. Example: current account "1002" and STANDBY_USER "1002" give
     * STANDBY; a different or empty stored user gives FIRST.
     */
    public String JudgingCurrentState() {
        String state;
        Boolean aBoolean = PreferenceUtil.getBoolean("AUTO_REGISTRATION", false);
        if (aBoolean) {
            state = AUTO_REGISTER;
        } else {
            String mAccount = PreferenceUtil.getString("SAVE_CURRENT_ACCOUNT", "");
            String standbyUser = (String) SPUtils.get("C9GUI", "STANDBY_USER", "");
            if (mAccount.equals(standbyUser)) {
                state = STANDBY;
                Log.e(TAG, "mAccount: " + mAccount + "    standbyUser: " + standbyUser + "JudgingCurrentState： " + false);
            } else {
                state = FIRST;
                Log.e(TAG, "mAccount: " + mAccount + "    standbyUser: " + standbyUser + "JudgingCurrentState： " + true);
            }
        }
        return state;
    }

    /**
     * For the given key, if the cached device value equals the stored alternate value, the device
     * is using the alternate account, so the stored preferred value is returned; otherwise the
     * cached value is. Example: outbound_proxy "a", STANDBY_SERVER "a" and FIRST_SERVER "b" return
     * "b". An unknown key returns "".
     */
    public String getAccountInfo(String name) {
        String accountInfo = "";
        switch (name) {

            case sServer:
                String firstServer = (String) SPUtils.get("C9GUI", "FIRST_SERVER", "");
                String standbyServer = (String) SPUtils.get("C9GUI", "STANDBY_SERVER", "");
                if (outbound_proxy.equals(standbyServer)) {
                    Log.e(TAG, "firstServer: " + firstServer + "    standbyServer: " + standbyServer + "  outbound_proxy:" + outbound_proxy);
                    accountInfo = firstServer;
                } else {
                    Log.e(TAG, "firstServer: " + firstServer + "  standbyServer:" + standbyServer);
                    accountInfo = outbound_proxy;
                }
                break;

            case sAuthRealm:
                String firstAuthRealm = (String) SPUtils.get("C9GUI", "FIRST_AUTH_REALM", "");
                String standbyAuthRealm = (String) SPUtils.get("C9GUI", "STANDBY_AUTH_REALM", "");
                if (auth_realm.equals(standbyAuthRealm)) {
                    Log.e(TAG, "firstAuthRealm: " + firstAuthRealm + "    standbyAuthRealm: " + standbyAuthRealm + "  auth_realm：" + auth_realm);
                    accountInfo = firstAuthRealm;
                } else {
                    Log.e(TAG, "firstAuthRealm: " + firstAuthRealm + "    standbyAuthRealm: " + standbyAuthRealm);
                    accountInfo = auth_realm;
                }
                break;

            case sUser:
                String firstUser = (String) SPUtils.get("C9GUI", "FIRST_USER", "");
                String standbyUser = (String) SPUtils.get("C9GUI", "STANDBY_USER", "");
                if (user.equals(standbyUser)) {
                    Log.e(TAG, "User: " + user + "    standbyUser: " + standbyUser + "  firstUser:" + firstUser);
                    accountInfo = firstUser;
                } else {
                    Log.e(TAG, "standbyUser: " + standbyUser + "  firstUser:" + firstUser);
                    accountInfo = user;
                }
                break;

            case sPwd:
                String firstPwd = (String) SPUtils.get("C9GUI", "FIRST_PWD", "");
                String standbyPwd = (String) SPUtils.get("C9GUI", "STANDBY_PWD", "");
                if (password.equals(standbyPwd)) {
                    Log.e(TAG, "Password: ***    standbyPwd: ***  firstPwd:***");
                    accountInfo = firstPwd;
                } else {
                    Log.e(TAG, "standbyPwd: ***  firstPwd:***");
                    accountInfo = password;
                }
                break;

            case sAuthUser:
                String firstAuthUser = (String) SPUtils.get("C9GUI", "FIRST_AUTH_USER", "");
                String standbyAuthUser = (String) SPUtils.get("C9GUI", "STANDBY_AUTH_USER", "");
                if (auth_user.equals(standbyAuthUser)) {
                    Log.e(TAG, "auth_user: " + auth_user + "    standbyAuthUser: " + standbyAuthUser + "  firstAuthUser:" + firstAuthUser);
                    accountInfo = firstAuthUser;
                } else {
                    Log.e(TAG, "standbyAuthUser: " + standbyAuthUser + "  firstAuthUser:" + firstAuthUser);
                    accountInfo = auth_user;
                }
                break;
        }
        return accountInfo;

    }


    /**
     * Same rule as getAccountInfo for the user: a cached user equal to STANDBY_USER returns
     * FIRST_USER, otherwise the cached user.
     */
    public String JudgingUser() {
        String User;
        String firstUser = (String) SPUtils.get("C9GUI", "FIRST_USER", "");
        String standbyUser = (String) SPUtils.get("C9GUI", "STANDBY_USER", "");
        if (user.equals(standbyUser)) {
            User = firstUser;
            Log.e(TAG, "User: " + user + "    standbyUser: " + standbyUser + "  firstUser:" + firstUser);
        } else {
            User = user;
            Log.e(TAG, "standbyUser: " + standbyUser + "  firstUser:" + firstUser);
        }

        return User;
    }

    /**
     * Same rule for the password, comparing against STANDBY_PWD and returning FIRST_PWD on a
     * match.
     */
    public String JudgingPassword() {
        String Password;
        String firstPwd = (String) SPUtils.get("C9GUI", "FIRST_PWD", "");
        String standbyPwd = (String) SPUtils.get("C9GUI", "STANDBY_PWD", "");
        if (password.equals(standbyPwd)) {
            Password = firstPwd;
            Log.e(TAG, "Password: ***    standbyPwd: ***  firstPwd:***");
        } else {
            Password = password;
            Log.e(TAG, "standbyPwd: ***  firstPwd:***");
        }

        return Password;
    }

    /**
     * Same rule for the auth user, comparing against STANDBY_AUTH_USER.
     */
    public String JudgingAuthUser() {
        String accountInfo;
        String firstAuthUser = (String) SPUtils.get("C9GUI", "FIRST_AUTH_USER", "");
        String standbyAuthUser = (String) SPUtils.get("C9GUI", "STANDBY_AUTH_USER", "");
        if (auth_user.equals(standbyAuthUser)) {
            Log.e(TAG, "auth_user: " + auth_user + "    standbyAuthUser: " + standbyAuthUser + "  firstAuthUser:" + firstAuthUser);
            accountInfo = firstAuthUser;
        } else {
            Log.e(TAG, "standbyAuthUser: " + standbyAuthUser + "  firstAuthUser:" + firstAuthUser);
            accountInfo = auth_user;
        }

        return accountInfo;

    }

    /**
     * 获取备用账户信息
     */
    public String getStandbyInfo(String name) {
        // Reads one stored alternate value by key. An unknown key returns "".
        String standbyInfo = "";
        if (name.equals(sServer)) {
            standbyInfo = (String) SPUtils.get("C9GUI", "STANDBY_SERVER", "");
        } else if (name.equals(sPwd)) {
            standbyInfo = (String) SPUtils.get("C9GUI", "STANDBY_PWD", "");
        } else if (name.equals(sAuthRealm)) {
            standbyInfo = (String) SPUtils.get("C9GUI", "STANDBY_AUTH_REALM", "");
        } else if (name.equals(sAuthUser)) {
            standbyInfo = (String) SPUtils.get("C9GUI", "STANDBY_AUTH_USER", "");
        } else if (name.equals(sUser)) {
            standbyInfo = (String) SPUtils.get("C9GUI", "STANDBY_USER", "");
        }
        return standbyInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that initView sets during an established call.
        PreferenceUtil.commitBoolean("UpGradeFragment", false);
    }

    /**
     * 是否支持用户配置263
     */
    private void getCfg263() {
        // Only the "enable-configure" entry is read. If it is absent, isCfg263 stays false, which
        // keeps 263 proxy fields read-only.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CFG263, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "GET_CFG263..." + jsonObject.toString());
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            if (json.getString("k").equals("enable-configure")) {
                                if (json.getBoolean("v")) {
                                    isCfg263 = true;
                                } else {
                                    isCfg263 = false;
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
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 查询是否启用SIP
     */
    private void getIsEnableSip() {
        // Builds the Enable SIP row and the Register SIP row, then continues the chain with
        // getOEMQuery. Nothing further is built if the reply code is not "0" or the request fails.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.ENABLE_SIP_GET, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "ENABLE_SIP_GET..." + jsonObject.toString());
                // The rows are inflated from the activity, so a reply arriving after detach is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // An Enable SIP row is inflated and added for each array element, and
                            // tb_enable keeps the last one. Only the element keyed "enable-sip"
                            // sets its checked state.
                            final View tbView = LayoutInflater.from(getActivity()).inflate(R.layout.toggle_2_layout, null);
                            TextView tb_text = tbView.findViewById(R.id.tb_text);
                            tb_enable = tbView.findViewById(R.id.tb_show);
                            tb_text.setText(MyApp.getString("Enable SIP") + ":");
                            layout.addView(tbView);
                            if (json.getString("k").equals("enable-sip")) {
                                if (json.getBoolean("v")) {
                                    isEnableSip = true;
                                    tb_enable.setChecked(true);
                                    // IS_SHOW_SIP mirrors the device switch in preferences.
                                    PreferenceUtil.commitBoolean("IS_SHOW_SIP", true);
                                } else {
                                    isEnableSip = false;
                                    tb_enable.setChecked(false);
                                    PreferenceUtil.commitBoolean("IS_SHOW_SIP", false);
                                }
                            }
                        }
                        // The Register SIP row becomes tbList[0]. It is added after the Enable SIP
                        // rows, so it appears below them.
                        final View tbView = LayoutInflater.from(getActivity()).inflate(R.layout.toggle_layout, null);
                        TextView tb_text = tbView.findViewById(R.id.tb_text);
                        tb = tbView.findViewById(R.id.tb_show);
                        tb_text.setText(MyApp.getString("Register SIP") + ":");
                        tb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtil.commitBoolean("isAlert", true);
                            }
                        });
                        tbList.add(tbView);
                        layout.addView(tbView);
                        // Called only after tb exists, because later steps read and set tb.
                        getOEMQuery();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void setEnableSip(final boolean isChecked) {
        // The device answers the switch asynchronously. The outcome comes back as a broadcast
        // handled by EventReceiver, which updates the view and tb_enable.
        JSONObject jsonObject = XTHttpJSON.enable_sip(isChecked);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.ENABLE_SIP_SET, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "ENABLE_SIP_SET..." + jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 转义XML中的特殊字符
     */
    private static String escapeXml(String value) {
        // htmlEncode replaces <, >, &, ' and " with entities. For example "a&b" becomes "a&amp;b",
        // so a user name cannot break the XML. null returns null, which the caller's string
        // concatenation writes as "null".
        if (value == null) {
            return null;
        }
        return TextUtils.htmlEncode(value);
    }

    private void getZJYSaveRequest(final String userName, final String pwd) {
        // Builds a provisioning configuration request with the escaped user name and the
        // Md5.caseByMd5 digest of the password. It posts the request to the local provisioning
        // service and passes the raw XML reply to initZjyData.
        String reqxml = "<provisioning" + " action=\"configuration\">" + "<protocolVersion>1.0</protocolVersion>" +
                "<authentication>" + "<user>" + escapeXml(userName) + "</user>" + "<password type=\"MD5\">" +
                Md5.caseByMd5(pwd) + "</password>" + "</authentication><deviceInfo><softwareVersion>2.222.21</softwareVersion><productName>C9</productName></deviceInfo></provisioning>";
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.POST, "http://127.0.0.1:88/api/provisioning", reqxml, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, s);
                initZjyData(s, userName, pwd);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");

            }
        });
        MyApp.get().getRequest().add(jsonStringRequest);
    }

    /**
     * getZJYSaveRequest（）方法的response解析xml返回数据
     *
     * @param jsonobj
     */
    private void initZjyData(String jsonobj, final String userName, final String pwd) {
        try {
            // XML.toJSONObject turns the root element into a key, so a <response> root is read as
            // "response". A result of "error" goes to changeUi; otherwise the sip configuration
            // fills the preferred fields.
            JSONObject resultObj = XML.toJSONObject(jsonobj);
            JSONObject response = resultObj.getJSONObject("response");
            if (response.getString("result").equals("error")) {
                changeUi(userName, pwd);
            } else {
                Log.d(TAG, resultObj.toString());
                JSONObject object = response.getJSONObject("configuration").getJSONObject("sip");
                String proxyAddress = object.getString("proxyAddress");
                // getString throws JSONException when a key is missing, so a reply without
                // defaultTransport skips the whole save and only prints the stack trace.
                object.getString("defaultTransport");
                String uri = object.getString("uri");
                String realm = object.getString("realm");
                String userName2 = object.getString("loginName");
                Log.d(TAG, "result....");
                // tag is true, so AlterManual inside initWidget ticks tb1 and sends the account
                // enabled. AlterZJY then stores the cloud credentials, and saveRequest stores the
                // mode.
                initWidget(proxyAddress, uri, realm, userName2, userName, pwd, true, false);
                AlterZJY();
                saveRequest();
                MixUtils.showDia(MyApp.getString("Save success"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @dw 设置h323账户
     */
    private void AlterZJY() {
        // Posts the current ZJY username and password through send_h323Zjyaccount. Failures are
        // ignored.
        JSONObject jsonObject = XTHttpJSON.send_h323Zjyaccount(zjyUser.getText(), zjyPwd.getText());
        Log.d(TAG, "AlterZJY..." + jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SETS_ZJY_SIP, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Rejected credentials: the Message row shows the error, the preferred fields are cleared, tb
     * is unticked and the toggle row is hidden, while the entered credentials stay visible.
     * AlterManual(false) then writes an empty, disabled account, and AlterZJY stores the rejected
     * credentials.
     */
    private void changeUi(String userName, String pwd) {
        Log.d(TAG, "changeUi..." + userName + "...***");
        initFalseUi(MyApp.getString("Invalid username or password"));
        tb.setChecked(false);
        evList.get(0).setText("");
        evList.get(1).setText("");
        evList.get(2).setText("");
        evList.get(3).setText("");
        epvList.get(0).setText("");
        tbList.get(1).setVisibility(View.GONE);
        evList.get(1).setVisibility(View.GONE);
        zjyUser.setVisibility(View.VISIBLE);
        zjyUser.setText(userName);
        zjyPwd.setText(pwd);
        AlterManual(false);
        AlterZJY();
        MixUtils.showDia(MyApp.getString("Invalid username or password"));
    }

    /**
     * 切换成手动模式，获取当前手动模式账号配置
     */
    private void getManual_Look() {
        // After a manual save this re-reads the SIP account so oid points at the record the device
        // now holds, including one just created by the add endpoint.
        JSONObject jsonObject = XTHttpJSON.send_sip("sip");
        try {
            // The request body is a fresh JSONObject parsed from the builder's text.
            JSONObject json = new JSONObject(jsonObject.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_SIPACCOUNT, json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // With several entries, oid ends as the last entry's id.
                            oid = json.getString("oid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, jsonObject.toString());
                    // isExitAcc becomes true when the reply's text is non-null, so later saves use
                    // the edit endpoint.
                    isExitAcc = jsonObject.toString() != null;

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, volleyError.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 亿众设置h323账户
     */
    private void AlterYZ() {
        // Same payload builder as AlterZJY, but with the YZ credentials and the YZ endpoint.
        final JSONObject jsonObject = XTHttpJSON.send_h323Zjyaccount(yzUser.getText(), yzPwd.getText());
        try {
            JSONObject json = new JSONObject(jsonObject.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_YZ_ACCOUNT, json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d(TAG, "与真账号修改" + jsonObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends only the mode chooser at cvList[0], mapping its localized text back to the device
     * value. Example: text equal to MyApp.getString("Manual") sends "Manual"; text matching none
     * of the four sends "".
     */
    private void saveRequest() {
        List<JSONObject> jsonList = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            String k = cvList.get(i).getK();
            String v = "";
            if (cvList.get(i).getText().equals(MyApp.getString("Manual"))) {
                v = "Manual";
            } else if (cvList.get(i).getText().equals(MyApp.getString("ZijingCloud"))) {
                v = "ZijingCloud";
            } else if (cvList.get(i).getText().equals(MyApp.getString("PengCloud"))) {
                v = "PengCloud";
            } else if (cvList.get(i).getText().equals(MyApp.getString("meetime"))) {
                v = "meetime";
            }

            jsonList.add(XTHttpJSON.send_ss(k, v));
        }
        JSONArray jsonArray = new JSONArray(jsonList);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SET_ZJY_SIP, jsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "saveRequest..." + jsonObject.toString());
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                    Log.d(TAG, jsonObject.toString());
                } else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("4")) {
                    MixUtils.showDia(MyApp.getString("Save Failure"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");


            }
        });
        MyApp.get().getRequest().add(jsonArrayRequest);
    }

    /**
     * oem查询
     */
    private void getOEMQuery() {
        // Reads the feature flags that decide which cloud options and widgets exist, then
        // continues with getZJYSIP_Request. Missing keys leave the flags at their defaults.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ZJY_OEM, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "OEM查询：" + jsonObject.toString());
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            switch (json.getString("k")) {
                                case "enable-zijingcloud":
                                    isUseZJY = json.getBoolean("v");
                                    break;
                                case "enable-meetime":
                                    isUseYZ = json.getBoolean("v");
                                    break;
                                case "enable-263":
                                    isUse263 = json.getBoolean("v");
                                    break;
                                // The new-GUI flag is stored under the preference name
                                // IS_SHOW_OLD_VIEW.
                                case "enable-new-gui":
                                    Boolean IS_SHOW_OLD_VIEW;
                                    IS_SHOW_OLD_VIEW = json.getBoolean("v");
                                    PreferenceUtil.commitBoolean("IS_SHOW_OLD_VIEW", IS_SHOW_OLD_VIEW);
                                    break;
                                case "enable-drpeng":
                                    isUsePBS = json.getBoolean("v");
                                    break;
                            }
                        }
                        // Runs only after every flag is set, because initEvent filters choices
                        // with them.
                        getZJYSIP_Request();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 紫荆云查询
     */
    private void getZJYSIP_Request() {
        // Fetches the saved mode choosers and hands them to initEvent. A failed request ends the
        // chain here and no account widgets are built.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ZJY_SIP, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "保存页面查询：" + jsonObject.toString());
                initEvent(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void initEvent(JSONObject jsonObject) {
        // Choosers need the activity, so a detached fragment stops here and the chain ends.
        if (getActivity() == null) {
            return;
        }

        if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    // Each entry builds one chooser. Device values Manual, ZijingCloud and meetime
                    // are shown as localized labels, and any other value is localized by its own
                    // text.
                    String value = json.getString("v");
                    String v = "";
                    if (json.getString("v").equals("Manual")) {
                        v = MyApp.getString("Manual");
                        isEnable = MyApp.getString("Disabled");
                    } else if (json.getString("v").equals("ZijingCloud")) {
                        v = MyApp.getString("ZijingCloud");
                        isEqualZjy = true;
                    } else if (json.getString("v").equals("meetime")) {
                        v = MyApp.getString("meetime");
                        isDataYZ = true;
                    } else {
                        v = MyApp.getString(value);
                    }
                    JSONArray choice = json.getJSONArray("c");
                    final PopWindowView cv = new PopWindowView(getActivity(), getActivity());
                    cv.setK(json.getString("k"));
                    List<String> list = new ArrayList<>();
                    // Offered options are filtered by feature flags: Manual is always listed,
                    // cloud options only when their flag is set, and unknown options are dropped.
                    // Example: three offered options with only isUseYZ set produce a two-entry
                    // list.
                    for (int j = 0; j < choice.length(); j++) {
                        JSONObject jsonObject1 = choice.getJSONObject(j);
                        if (jsonObject1.getString("o").equals("Manual")) {
                            list.add(MyApp.getString("Manual"));
                        } else if (jsonObject1.getString("o").equals("ZijingCloud")) {
                            if (isUseZJY) {
                                list.add(MyApp.getString("ZijingCloud"));
                            }
                        } else if (jsonObject1.getString("o").equals("meetime")) {
                            if (isUseYZ) {
                                list.add(MyApp.getString("meetime"));
                            }
                        } else {
                            if (jsonObject1.getString("o").equals("PengCloud")) {
                                if (isUsePBS) {
                                    list.add(MyApp.getString("PengCloud"));
                                }
                            }
                        }

                    }

                    cv.setTextViewText(list, MyApp.getString(json.getString("l")) + ":", v);
                    cvList.add(cv);
                    // Also registered in UtilsList.mapCv under its key.
                    UtilsList.mapCv.put(json.getString("k"), cv);
                    if (json.getString("v").equals("Manual")) {
                        isManual = true;
                    }
                    // Switching modes updates isManual and lets changeChoice reshape the rows.
                    cv.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
                        @Override
                        public void onChoiceChangeSuccess() {
                            if (cv.getText().equals(MyApp.getString("Manual"))) {
                                isManual = true;
                            } else {
                                isManual = false;
                            }
                            changeChoice(cv.getText());
                            Log.d(TAG, "ChoiceChange: isManual = " + isManual);
                        }
                    });
                    // With SIP off, the chooser stays hidden until the enable path calls
                    // changeChoice.
                    if (!isEnableSip) {
                        cv.setVisibility(View.GONE);
                    }
                    layout.addView(cv);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Runs even when the mode reply code is not "0", so the account widgets are still built.
        getManual_Request();
    }

    /**
     * 获取当前配置
     */
    private void getManual_Request() {
        JSONObject jsonObject = XTHttpJSON.send_sip("sip");
        try {
            JSONObject json = new JSONObject(jsonObject.toString());
            // Reads the SIP account. An empty list means no account exists yet, so initSipUI
            // builds default widgets and saves will use the add endpoint; otherwise initData
            // caches the first entry first.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_SIPACCOUNT, json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d(TAG, "手动配置：" + jsonObject.toString());
                    if (getActivity() == null) {
                        return;
                    }
                    if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObject.getJSONArray("v");
                            if (jsonArray.length() == 0) {
                                Log.d(TAG, "未注册");
                                isExitAcc = false;
                                initSipUI();
                            } else {
                                isExitAcc = true;
                                initData(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, volleyError.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动模式初始化界面
     */
    private void initData(JSONObject jsonObject) {
        if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                String user1 = "", auth_realm1 = "", auth_user1 = "", outbound_proxy1 = "", password1 = "", backup_proxy1 = "";
                // Only the first account entry is read.
                for (int j = 0; j < 1; j++) {
                    JSONObject json = jsonArray.getJSONObject(j);
                    oid = json.getString("oid");
                    enabled = json.getBoolean("enabled");
                    timeout = json.getInt("timeout");
                    name = json.getString("name");
                    transport = json.getString("transport");
                    password1 = json.getString("password");
                    user1 = json.getString("user");
                    auth_realm1 = json.getString("auth_realm");
                    auth_user1 = json.getString("auth_user");
                    outbound_proxy1 = json.getString("outbound_proxy");
                    // If the device has no backup proxy, the outbound proxy stands in as the
                    // alternate server.
                    backup_proxy1 = json.optString("backup_outbound_proxy", outbound_proxy1);
                }

                String savedStandbyUser = (String) SPUtils.get("C9GUI", "STANDBY_USER", "");
                Log.e(TAG, "user：" + user1 + "   standbyUser: " + savedStandbyUser);
                // A device user that differs from the stored alternate user is treated as the
                // preferred account and cached, then stored through getFirstInfo. Otherwise the
                // device is on the alternate account, so its values become the alternate fields
                // and are stored.
                if (!user1.equals(savedStandbyUser)) {
                    password = password1;
                    user = user1;
                    auth_realm = auth_realm1;
                    auth_user = auth_user1;
                    outbound_proxy = outbound_proxy1;
                    getFirstInfo();
                    Log.e(TAG, "isFirstInfo ：true  aBoolean-StandbyAccount：false");
                } else {
                    standbyServer = backup_proxy1;
                    standbyUser = user1;
                    standbyAuthUser = auth_user1;
                    standbyAuthRealm = auth_realm1;
                    standbyPwd = password1;
                    saveStandbyInfo2();
                    Log.e(TAG, "isFirstInfo ：false  aBoolean-StandbyAccount：true");
                }

                if (isUse263) {
                    if (!user1.equals("") && user1.contains("@")) {
                        // Under isUse263 the part before the last "@" is computed only for the
                        // log.
                        String substring = user1.substring(0, user1.lastIndexOf("@"));
                        Log.d(TAG, "user...." + substring);
                    }
                }
                initSipUI();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), "Request Wrong！", Toast.LENGTH_LONG).show();
        }
    }

    private void initSipUI() {
        // tb starts from the device's enabled flag.
        if (enabled) {
            tb.setChecked(true);
        } else {
            tb.setChecked(false);
        }
        PopWindowView transport = new PopWindowView(getActivity(), getActivity());
        // With isUsePBS, TCP is listed first, otherwise Auto.
        if (isUsePBS) {
            list1.add("TCP");
            list1.add(MyApp.getString("Auto"));
        } else {
            list1.add(MyApp.getString("Auto"));
            list1.add("TCP");
        }

        list1.add("UDP");
        list1.add("TLS");
        // Stored transports "tcp", "udp" and "tls" select their labels, and anything else selects
        // Auto. With no account the default is TCP.
        if (isExitAcc) {

            switch (this.transport) {
                case "tcp":
                    transport.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", "TCP");
                    break;
                case "udp":
                    transport.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", "UDP");
                    break;
                case "tls":
                    transport.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", "TLS");
                    break;
                default:
                    transport.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", MyApp.getString("Auto"));
                    break;
            }
        } else {
            transport.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", "TCP");
        }
        // Becomes cvList[1], right after the mode chooser.
        cvList.add(transport);
        layout.addView(transport);


        final PopWindowView registerPw = new PopWindowView(getActivity(), getActivity());
        registerList.add(Account1);
        registerList.add(Account2);
        registerList.add(Account3);

        // With no stored choice, the preferred account becomes current and is saved, so later
        // visibility code finds a value. A stored label matching none of the three changes no
        // flags.
        String currentAccount = (String) SPUtils.get("CURRENT_REGISTER", "CURRENT_ACCOUNT", "");
        if ("".equals(currentAccount)) {
            currentAccount = Account1;
            SPUtils.put("CURRENT_REGISTER", "CURRENT_ACCOUNT", Account1);
            PreferenceUtil.commitBoolean("FIRST_ACCOUNT", true);
        } else {
            if (currentAccount.equals(Account1)) {
                PreferenceUtil.commitBoolean("FIRST_ACCOUNT", true);
                PreferenceUtil.commitBoolean("STANDBY_ACCOUNT", false);
                PreferenceUtil.commitBoolean("AUTO_REGISTRATION", false);
            } else if (currentAccount.equals(Account2)) {
                PreferenceUtil.commitBoolean("FIRST_ACCOUNT", false);
                PreferenceUtil.commitBoolean("STANDBY_ACCOUNT", true);
                PreferenceUtil.commitBoolean("AUTO_REGISTRATION", false);
            } else if (currentAccount.equals(Account3)) {
                PreferenceUtil.commitBoolean("FIRST_ACCOUNT", false);
                PreferenceUtil.commitBoolean("STANDBY_ACCOUNT", false);
                PreferenceUtil.commitBoolean("AUTO_REGISTRATION", true);
            }
        }
        Log.d(TAG, "initSipUI: CurrentAccount = " + currentAccount);
        Log.e(TAG, "JudgingCurrentState :" + JudgingCurrentState());
        registerPw.setTextViewText(registerList, MyApp.getString(AccountManagement) + ":", currentAccount);
        registerPw.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {
                // Updates the three account flags and the stored choice, then shows the preferred
                // fields, the alternate fields, or both for the automatic choice.
                SwitchRegisterAccount(registerPw.getText());
                Log.e(TAG, registerPw.getText());
                if (registerPw.getText().equals(Account1)) {
                    SPUtils.put("CURRENT_REGISTER", "CURRENT_ACCOUNT", Account1);
                    evList.get(0).setVisibility(View.VISIBLE);
                    evList.get(1).setVisibility(View.VISIBLE);
                    evList.get(2).setVisibility(View.VISIBLE);
                    evList.get(3).setVisibility(View.VISIBLE);
                    epvList.get(0).setVisibility(View.VISIBLE);
                    AccountViewList.get(1).setVisibility(View.GONE);
                    AccountViewList.get(2).setVisibility(View.GONE);
                    AccountViewList.get(3).setVisibility(View.GONE);
                    AccountViewList.get(4).setVisibility(View.GONE);
                    AccountPassViewList.get(0).setVisibility(View.GONE);
                }
                if (registerPw.getText().equals(Account2)) {
                    SPUtils.put("CURRENT_REGISTER", "CURRENT_ACCOUNT", Account2);
                    evList.get(0).setVisibility(View.GONE);
                    evList.get(1).setVisibility(View.GONE);
                    evList.get(2).setVisibility(View.GONE);
                    evList.get(3).setVisibility(View.GONE);
                    epvList.get(0).setVisibility(View.GONE);
                    AccountViewList.get(1).setVisibility(View.VISIBLE);
                    AccountViewList.get(2).setVisibility(View.VISIBLE);
                    AccountViewList.get(3).setVisibility(View.VISIBLE);
                    AccountViewList.get(4).setVisibility(View.VISIBLE);
                    AccountPassViewList.get(0).setVisibility(View.VISIBLE);
                }
                if (registerPw.getText().equals(Account3)) {
                    SPUtils.put("CURRENT_REGISTER", "CURRENT_ACCOUNT", Account3);
                    evList.get(0).setVisibility(View.VISIBLE);
                    evList.get(1).setVisibility(View.VISIBLE);
                    evList.get(2).setVisibility(View.VISIBLE);
                    evList.get(3).setVisibility(View.VISIBLE);
                    epvList.get(0).setVisibility(View.VISIBLE);
                    AccountViewList.get(1).setVisibility(View.VISIBLE);
                    AccountViewList.get(2).setVisibility(View.VISIBLE);
                    AccountViewList.get(3).setVisibility(View.VISIBLE);
                    AccountViewList.get(4).setVisibility(View.VISIBLE);
                    AccountPassViewList.get(0).setVisibility(View.VISIBLE);
                }
                Log.d(TAG, "ChoiceChange: CurrentRegister = " + registerPw.getText());

            }
        });
        registerPopList.add(registerPw);
        layout.addView(registerPw);

        NewAccountView evItem1 = new NewAccountView(getActivity());
        // Preferred fields are prefilled from the FIRST_* store rather than from the cached device
        // values.
        evItem1.setText(MyApp.getString("Preferred proxy server") + ":", (String) SPUtils.get("C9GUI", "FIRST_SERVER", ""));
        evItem1.setK("Proxy Server:");
        evList.add(evItem1);
        // The proxy is editable unless isUse263 is set and isCfg263 is false.
        if (isUse263) {
            if (isCfg263) {

                evItem1.setFoucus(true);
            } else {

                evItem1.setFoucus(false);
            }

        } else {

            evItem1.setFoucus(true);
        }

        layout.addView(evItem1);

        NewAccountView evItem2 = new NewAccountView(getActivity());
        evItem2.setText(MyApp.getString("Preferred username") + ":", (String) SPUtils.get("C9GUI", "FIRST_USER", ""));
        evList.add(evItem2);
        layout.addView(evItem2);

        NewAccountView evItem3 = new NewAccountView(getActivity());
        evItem3.setText(MyApp.getString("Preferred authentication username") + ":", (String) SPUtils.get("C9GUI", "FIRST_AUTH_USER", ""));
        evList.add(evItem3);
        layout.addView(evItem3);

        NewAccountView evItem4 = new NewAccountView(getActivity());
        evItem4.setText(MyApp.getString("Preferred authentication domain") + ":", (String) SPUtils.get("C9GUI", "FIRST_AUTH_REALM", ""));
        evList.add(evItem4);
        layout.addView(evItem4);

        NewAccountPassView epvItem1 = new NewAccountPassView(getActivity());
        epvItem1.setText(MyApp.getString("Preferred authentication password") + ":", (String) SPUtils.get("C9GUI", "FIRST_PWD", ""));
        epvList.add(epvItem1);
        layout.addView(epvItem1);

        //备用信息布局
        NewAccountView AccountView2 = new NewAccountView(getActivity());
        // Header row at AccountViewList[0]. It is not focusable and never holds a value.
        AccountView2.setBackgroundColor(getResources().getColor(R.color.yellow), 8);
        AccountView2.setFoucus(false);
        AccountViewList.add(AccountView2);
        layout.addView(AccountView2);

        NewAccountView AccountView3 = new NewAccountView(getActivity());
        // Alternate fields are prefilled from the STANDBY_* store. Editability follows the same
        // isUse263/isCfg263 rule as the preferred proxy.
        AccountView3.setText(MyApp.getString(StandbyServer) + ":", getStandbyInfo("SERVER"));
        AccountView3.setK("StandbyServer:");
        AccountViewList.add(AccountView3);
        if (isUse263) {
            if (isCfg263) {
                AccountView3.setFoucus(true);
            } else {
                AccountView3.setFoucus(false);
            }
        } else {
            AccountView3.setFoucus(true);
        }

        layout.addView(AccountView3);

        NewAccountView AccountView4 = new NewAccountView(getActivity());
        if (isUse263) {
            AccountView4.setText(MyApp.getString(StandbyUser) + ":", getStandbyInfo("USER"));
        } else {
            AccountView4.setText(MyApp.getString(StandbyUser) + ":", getStandbyInfo("USER"));
        }

        AccountViewList.add(AccountView4);
        layout.addView(AccountView4);

        NewAccountView AccountView5 = new NewAccountView(getActivity());
        AccountView5.setText(MyApp.getString(StandbyAuthUser) + ":", getStandbyInfo("AUTH_USER"));
        AccountViewList.add(AccountView5);
        layout.addView(AccountView5);

        NewAccountView AccountView6 = new NewAccountView(getActivity());
        AccountView6.setText(MyApp.getString(StandbyAuthDomain) + ":", getStandbyInfo("AUTH_REALM"));
        AccountViewList.add(AccountView6);
        layout.addView(AccountView6);

        NewAccountPassView AccountPassView = new NewAccountPassView(getActivity());
        AccountPassView.setText(MyApp.getString(StandbyPwd) + ":", getStandbyInfo("AUTH_PWD"));
        AccountPassViewList.add(AccountPassView);
        layout.addView(AccountPassView);


        // The ZJY username becomes evList[4] and the password epvList[1]. Any edit clears
        // isAlertZjy.
        if (isUseZJY) {
            zjyUser = new NewAccountView(getActivity());
            zjyUser.setInfo(MyApp.getString("Username") + ":");
            zjyUser.setK("Username:");
            zjyUser.setOnTextChangeListener(new NewAccountView.OnAccountChangeListener() {

                @Override
                public void onCheckedChanged() {
                    isAlertZjy = false;
                }
            });
            evList.add(zjyUser);
            layout.addView(zjyUser);

            zjyPwd = new NewAccountPassView(getActivity());
            zjyPwd.setInfo(MyApp.getString("Site Password") + ":");
            zjyPwd.setK("Site password:");
            zjyPwd.setOnTextChangeListener(new NewAccountPassView.OnAccountChangeListener() {
                @Override
                public void onCheckedChanged() {
                    isAlertZjy = false;
                }
            });
            epvList.add(zjyPwd);
            layout.addView(zjyPwd);
        }

        if (isUsePBS) {
            // The PBS fields use zjyUser and zjyPwd too, so if isUseZJY is also set these
            // references now point to the PBS widgets.
            zjyUser = new NewAccountView(getActivity());
            zjyUser.setInfo(MyApp.getString("Username") + ":");
            zjyUser.setK("Username:");
            zjyUser.setOnTextChangeListener(new NewAccountView.OnAccountChangeListener() {

                @Override
                public void onCheckedChanged() {
                    isAlertZjy = false;
                }
            });
            // Prefilled from the preferred user with any "@" suffix cut off. Example: "1001@host"
            // gives "1001".
            String text = evList.get(1).getText();
            if (text.contains("@")) {
                String account = text.substring(0, text.indexOf("@"));
                zjyUser.setText(account);
            } else {
                zjyUser.setText(text);
            }
            evList.add(zjyUser);
            layout.addView(zjyUser);

            zjyPwd = new NewAccountPassView(getActivity());
            zjyPwd.setInfo(MyApp.getString("Site Password") + ":");
            zjyPwd.setK("Site password:");
            zjyPwd.setOnTextChangeListener(new NewAccountPassView.OnAccountChangeListener() {
                @Override
                public void onCheckedChanged() {
                    isAlertZjy = false;
                }
            });
            // Prefilled with the cached device password.
            zjyPwd.setText(password);
            epvList.add(zjyPwd);
            layout.addView(zjyPwd);

            // The PBS transport chooser becomes cvList[2] and shares list1 and the same mapping
            // from the stored transport.
            PopWindowView transport2 = new PopWindowView(getActivity(), getActivity());
            if (isExitAcc) {
                switch (this.transport) {
                    case "tcp":
                        transport2.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", "TCP");
                        break;
                    case "udp":
                        transport2.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", "UDP");
                        break;
                    case "tls":
                        transport2.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", "TLS");
                        break;
                    default:
                        transport2.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", MyApp.getString("Auto"));
                        break;
                }
            } else {
                transport2.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", "TCP");
            }
            cvList.add(transport2);
            layout.addView(transport2);
        }
        // The YZ fields are appended after any ZJY or PBS fields.
        if (isUseYZ) {
            yzUser = new NewAccountView(getActivity());
            yzUser.setInfo(MyApp.getString("Username") + ":");
            yzUser.setOnTextChangeListener(new NewAccountView.OnAccountChangeListener() {
                @Override
                public void onCheckedChanged() {
                    isAlertZjy = false;
                }
            });
            yzUser.setK("Username:");
            evList.add(yzUser);
            layout.addView(yzUser);

            yzPwd = new NewAccountPassView(getActivity());
            yzPwd.setInfo(MyApp.getString("Site Password") + ":");
            yzPwd.setOnTextChangeListener(new NewAccountPassView.OnAccountChangeListener() {
                @Override
                public void onCheckedChanged() {
                    isAlertZjy = false;
                }
            });
            yzPwd.setK("Site password:");
            epvList.add(yzPwd);
            layout.addView(yzPwd);

        }


        // Six status rows in fixed order. Rows 1 to 5 start with isEnable as their value.
        final ToggleStatusView tv1 = new ToggleStatusView(getActivity());
        tv1.setText(MyApp.getString("Message") + ":", MyApp.getString("Disabled"));
        tvList.add(tv1);
        layout.addView(tv1);

        final ToggleStatusView tv2 = new ToggleStatusView(getActivity());
        tv2.setText(MyApp.getString("Transport Protocol") + ":", isEnable);
        tvList.add(tv2);
        layout.addView(tv2);

        final ToggleStatusView tv3 = new ToggleStatusView(getActivity());
        tv3.setText(MyApp.getString("Proxy Server") + ":", isEnable);
        tvList.add(tv3);
        layout.addView(tv3);

        final ToggleStatusView tv4 = new ToggleStatusView(getActivity());
        tv4.setText(MyApp.getString("Username") + ":", isEnable);
        tvList.add(tv4);
        layout.addView(tv4);

        final ToggleStatusView tv5 = new ToggleStatusView(getActivity());
        tv5.setText(MyApp.getString("Authentication Username") + ":", isEnable);
        tvList.add(tv5);
        layout.addView(tv5);

        final ToggleStatusView tv6 = new ToggleStatusView(getActivity());
        tv6.setText(MyApp.getString("Authentication Realm") + ":", isEnable);
        tvList.add(tv6);
        layout.addView(tv6);

        // tb1's row becomes tbList[1].
        final View tbView2 = LayoutInflater.from(getActivity()).inflate(R.layout.toggle_1_layout, null);
        TextView textView1 = tbView2.findViewById(R.id.tb_text);
        tb1 = tbView2.findViewById(R.id.tb_show);
        tb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.commitBoolean("isAlert", true);
            }
        });
        textView1.setText(MyApp.getString("Register SIP") + ":");
        tbList.add(tbView2);
        layout.addView(tbView2);


        // Copies tb1's state onto tb and records the click, so the next cloud save only rewrites
        // the account.
        tb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isClickTb = true;
                if (b) {
                    tb.setChecked(true);
                } else {
                    tb.setChecked(false);
                }
            }
        });
        // With SIP on, all cloud fields and status rows are hidden, and every toggle row except
        // tbList[0] too. initUI then reveals what the current mode needs and starts its lookups.
        if (isEnableSip) {
            if (isUseZJY) {
                zjyUser.setVisibility(View.GONE);
                zjyPwd.setVisibility(View.GONE);
            }
            if (isUsePBS) {
                zjyUser.setVisibility(View.GONE);
                zjyPwd.setVisibility(View.GONE);
                cvList.get(2).setVisibility(View.GONE);
            }
            if (isUseYZ) {
                yzUser.setVisibility(View.GONE);
                yzPwd.setVisibility(View.GONE);
            }

            for (int i = 0; i < tvList.size(); i++) {
                tvList.get(i).setVisibility(View.GONE);
            }

            for (int i = 1; i < tbList.size(); i++) {
                tbList.get(i).setVisibility(View.GONE);
            }
            initUI();
        } else {
            // With SIP off, only the stored cloud credentials are loaded into the hidden fields,
            // so they are ready when SIP is enabled. Everything is then hidden.
            String v = cvList.get(0).getText();
            if (v.equals(MyApp.getString("Manual"))) {
                if (isUseZJY) {
                    getZJY_Account();
                }
                if (isUseYZ) {
                    getYZ_Account();
                }
            } else if (v.equals(MyApp.getString("ZijingCloud"))) {
                if (isUseZJY) {
                    if (isUseYZ) {
                        getYZ_Account();
                    }
                }
            } else if (v.equals(MyApp.getString("meetime"))) {
                if (isUseYZ) {
                    if (isUseZJY) {
                        getZJY_Account();
                    }
                    getYZ_Request();
                }
            }
            hideWidget();

        }
        // The click has already flipped the toggle, so isChecked holds the requested state. The
        // code flips it back and asks first. Example: an unticked switch is tapped, isChecked is
        // true, it is unticked again, and "Enable SIP?" is asked; Yes ticks it.
        tb_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.commitBoolean("isAlert", false);
                if (tb_enable.isChecked()) {
                    tb_enable.setChecked(false);
                    EnableDialogTip(MyApp.getString("Enable SIP") + "?", true);
                } else {
                    tb_enable.setChecked(true);
                    EnableDialogTip(MyApp.getString("Disable SIP") + "?", false);
                }

            }
        });
        // Final visibility follows the master switch: hide all, or show rows for the current mode.
        if (!tb_enable.isChecked()) {
            hideWidget();
        } else {
            initDisplay();
        }
    }

    /**
     * 根据是否为手动模式显示对应控件
     */
    private void initDisplay() {

        // Not Manual: hide the transport and account choosers and all preferred and alternate
        // fields, and show the cloud credentials and the Message row. Manual: the reverse, with
        // preferred and alternate fields shown according to the stored account choice.
        if (!isManual) {
            if (cvList.get(1).getVisibility() == View.VISIBLE) {
                cvList.get(1).setVisibility(View.GONE);
            }
            if (registerPopList.get(0).getVisibility() == View.VISIBLE) {
                registerPopList.get(0).setVisibility(View.GONE);
            }
            if (zjyUser != null && zjyUser.getVisibility() == View.GONE) {
                zjyUser.setVisibility(View.VISIBLE);
            }
            if (zjyPwd != null && zjyPwd.getVisibility() == View.GONE) {
                zjyPwd.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < tvList.size(); i++) {
                if (tvList.get(i).getText2().equals(MyApp.getString("Message") + ":")) {
                    if (tvList.get(i).getVisibility() == View.GONE) {
                        tvList.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
            evList.get(0).setVisibility(View.GONE);
            evList.get(1).setVisibility(View.GONE);
            evList.get(2).setVisibility(View.GONE);
            evList.get(3).setVisibility(View.GONE);
            epvList.get(0).setVisibility(View.GONE);
            AccountViewList.get(1).setVisibility(View.GONE);
            AccountViewList.get(2).setVisibility(View.GONE);
            AccountViewList.get(3).setVisibility(View.GONE);
            AccountViewList.get(4).setVisibility(View.GONE);
            AccountPassViewList.get(0).setVisibility(View.GONE);
        } else {
            if (cvList.get(1).getVisibility() == View.GONE) {
                cvList.get(1).setVisibility(View.VISIBLE);
            }
            if (registerPopList.get(0).getVisibility() == View.GONE) {
                registerPopList.get(0).setVisibility(View.VISIBLE);
            }
            if (zjyUser != null && zjyUser.getVisibility() == View.VISIBLE) {
                zjyUser.setVisibility(View.GONE);
            }
            if (zjyPwd != null && zjyPwd.getVisibility() == View.VISIBLE) {
                zjyPwd.setVisibility(View.GONE);
            }
            for (int i = 0; i < tvList.size(); i++) {
                if (tvList.get(i).getText2().equals(MyApp.getString("Message") + ":")) {
                    if (tvList.get(i).getVisibility() == View.VISIBLE) {
                        tvList.get(i).setVisibility(View.GONE);
                    }
                }
            }
            String Account = (String) SPUtils.get("CURRENT_REGISTER", "CURRENT_ACCOUNT", "");
            if (Account1.equals(Account)) {
                evList.get(0).setVisibility(View.VISIBLE);
                evList.get(1).setVisibility(View.VISIBLE);
                evList.get(2).setVisibility(View.VISIBLE);
                evList.get(3).setVisibility(View.VISIBLE);
                epvList.get(0).setVisibility(View.VISIBLE);
                AccountViewList.get(1).setVisibility(View.GONE);
                AccountViewList.get(2).setVisibility(View.GONE);
                AccountViewList.get(3).setVisibility(View.GONE);
                AccountViewList.get(4).setVisibility(View.GONE);
                AccountPassViewList.get(0).setVisibility(View.GONE);
            } else if (Account2.equals(Account)) {
                evList.get(0).setVisibility(View.GONE);
                evList.get(1).setVisibility(View.GONE);
                evList.get(2).setVisibility(View.GONE);
                evList.get(3).setVisibility(View.GONE);
                epvList.get(0).setVisibility(View.GONE);
                AccountViewList.get(1).setVisibility(View.VISIBLE);
                AccountViewList.get(2).setVisibility(View.VISIBLE);
                AccountViewList.get(3).setVisibility(View.VISIBLE);
                AccountViewList.get(4).setVisibility(View.VISIBLE);
                AccountPassViewList.get(0).setVisibility(View.VISIBLE);
            } else if (Account3.equals(Account)) {
                evList.get(0).setVisibility(View.VISIBLE);
                evList.get(1).setVisibility(View.VISIBLE);
                evList.get(2).setVisibility(View.VISIBLE);
                evList.get(3).setVisibility(View.VISIBLE);
                epvList.get(0).setVisibility(View.VISIBLE);
                AccountViewList.get(1).setVisibility(View.VISIBLE);
                AccountViewList.get(2).setVisibility(View.VISIBLE);
                AccountViewList.get(3).setVisibility(View.VISIBLE);
                AccountViewList.get(4).setVisibility(View.VISIBLE);
                AccountPassViewList.get(0).setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Each recognized label sets exactly one of FIRST_ACCOUNT, STANDBY_ACCOUNT and
     * AUTO_REGISTRATION to true and the other two to false. An unrecognized label changes nothing.
     */
    private void SwitchRegisterAccount(String text_registerList) {

        if (text_registerList.equals(Account1)) {
            Log.e(TAG, Account1);
            SPUtils.put("CURRENT_REGISTER", "CURRENT_ACCOUNT", Account1);
            PreferenceUtil.commitBoolean("FIRST_ACCOUNT", true);
            PreferenceUtil.commitBoolean("STANDBY_ACCOUNT", false);
            PreferenceUtil.commitBoolean("AUTO_REGISTRATION", false);
        } else if (text_registerList.equals(Account2)) {
            Log.e(TAG, Account2);
            SPUtils.put("CURRENT_REGISTER", "CURRENT_ACCOUNT", Account2);
            PreferenceUtil.commitBoolean("FIRST_ACCOUNT", false);
            PreferenceUtil.commitBoolean("STANDBY_ACCOUNT", true);
            PreferenceUtil.commitBoolean("AUTO_REGISTRATION", false);
        } else if (text_registerList.equals(Account3)) {
            Log.e(TAG, Account3);
            SPUtils.put("CURRENT_REGISTER", "CURRENT_ACCOUNT", Account3);
            PreferenceUtil.commitBoolean("FIRST_ACCOUNT", false);
            PreferenceUtil.commitBoolean("STANDBY_ACCOUNT", false);
            PreferenceUtil.commitBoolean("AUTO_REGISTRATION", true);
        }

    }

    private void EnableDialogTip(String return_reboot, final boolean isEnabled) {
        // The default_yes button is labelled Yes and applies the change; the default_no button is
        // labelled No and only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.default_set_dialog, null);
        TextView textView = v.findViewById(R.id.show_tip);
        Button cancelButton = v.findViewById(R.id.default_yes);
        cancelButton.setText(MyApp.getString("Yes"));
        Button sureButton = v.findViewById(R.id.default_no);
        sureButton.setText(MyApp.getString("No"));
        textView.setText(return_reboot);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                if (isEnabled) {
                    // Enabling restores rows for the current mode, tells the device, and reloads
                    // the cloud accounts so their status rows refresh.
                    changeChoice(cvList.get(0).getText());
                    setEnableSip(true);
                    tb_enable.setChecked(true);
                    if (isUseZJY) {
                        getZJY_Request(true);
                    }
                    if (isUseYZ) {
                        getYZ_Request();
                    }
                    isSipClose = false;

                } else {
                    // Disabling hides every row at once and sets isSipClose, so a close-fail
                    // broadcast can restore the view.
                    hideWidget();
                    setEnableSip(false);
                    tb_enable.setChecked(false);
                    isSipClose = true;

                }


            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadDialog.dismiss();

            }
        });
        builder.setView(v);
        downloadDialog = builder.create();
        downloadDialog.show();
    }


    /**
     * 隐藏视图
     */
    private void hideWidget() {
        // Hides every row the lists hold. The mode chooser sits in cvList, so it is hidden as
        // well.
        for (int i = 0; i < cvList.size(); i++) {
            cvList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < registerPopList.size(); i++) {
            registerPopList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < evList.size(); i++) {
            evList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < epvList.size(); i++) {
            epvList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < AccountViewList.size(); i++) {
            AccountViewList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < AccountPassViewList.size(); i++) {
            AccountPassViewList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < tbList.size(); i++) {
            tbList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * @param text
     * @dw 判断显示哪种模式账号页面
     */
    private void changeChoice(final String text) {
        // Shows rows for the chosen mode, then initDisplay adjusts them again from isManual. The
        // order matters: initDisplay runs last and overrides some settings, for example cloud
        // credentials reappear when not Manual.
        if (cvList.get(0).getVisibility() == View.GONE) {
            cvList.get(0).setVisibility(View.VISIBLE);
        }

        if (text.equals(MyApp.getString("Manual"))) {//手动
            cvList.get(1).setVisibility(View.VISIBLE);//传输协议
            registerPopList.get(0).setVisibility(View.VISIBLE);//账号管理
            for (int i = 0; i < evList.size(); i++) {

                // The first four evList entries are the preferred fields; cloud usernames from
                // index 4 on are hidden.
                if (i < 4) {
                    evList.get(i).setVisibility(View.VISIBLE);
                } else {
                    evList.get(i).setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < AccountViewList.size(); i++) {
                AccountViewList.get(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < AccountPassViewList.size(); i++) {
                AccountPassViewList.get(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < tbList.size(); i++) {
                if (i == 0) {
                    tbList.get(i).setVisibility(View.VISIBLE);
                } else {
                    tbList.get(i).setVisibility(View.GONE);

                }
            }
            for (int i = 0; i < epvList.size(); i++) {

                if (i == 0) {
                    epvList.get(i).setVisibility(View.VISIBLE);
                } else {

                    epvList.get(i).setVisibility(View.GONE);
                }
            }

            for (int i = 0; i < tvList.size(); i++) {
                tvList.get(i).setVisibility(View.GONE);
            }
            // Under isUse263 the auth realm field is hidden, because AlterManual replaces the
            // realm with str263Url.
            if (isUse263) {
                evList.get(3).setVisibility(View.GONE);
            }
            if (isUseZJY) {
                zjyUser.setVisibility(View.GONE);
                zjyPwd.setVisibility(View.GONE);
            }
            // In PBS builds the account chooser is hidden even in Manual mode.
            if (isUsePBS) {
                zjyUser.setVisibility(View.GONE);
                zjyPwd.setVisibility(View.GONE);
                cvList.get(2).setVisibility(View.GONE);
                registerPopList.get(0).setVisibility(View.GONE);
            }
            if (isUseYZ) {
                yzUser.setVisibility(View.GONE);
                yzPwd.setVisibility(View.GONE);
            }
        } else if (text.equals(MyApp.getString("ZijingCloud"))) {//紫荆云
            if (isUseZJY) {
                cvList.get(1).setVisibility(View.GONE);//传输协议
                registerPopList.get(0).setVisibility(View.GONE);//账号管理
                for (int i = 0; i < evList.size(); i++) {
                    // Index 4 is the first cloud username field and epvList[1] its password.
                    if (i == 4) {
                        evList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        evList.get(i).setVisibility(View.GONE);
                    }
                }
                for (int i = 0; i < AccountViewList.size(); i++) {
                    AccountViewList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < AccountPassViewList.size(); i++) {
                    AccountPassViewList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < epvList.size(); i++) {
                    if (i == 1) {
                        epvList.get(i).setVisibility(View.VISIBLE);
                    } else {

                        epvList.get(i).setVisibility(View.GONE);
                    }
                }
                // Full status rows and the tb1 toggle are shown only when a ZJY account is saved
                // and was confirmed. Otherwise just the Message row shows.
                if (isEqualZjy && isInfo) {
                    for (int i = 0; i < tbList.size(); i++) {
                        if (i == 1) {
                            tbList.get(i).setVisibility(View.VISIBLE);
                        } else {
                            tbList.get(i).setVisibility(View.GONE);
                        }
                    }
                    for (int i = 1; i < tvList.size(); i++) {
                        tvList.get(i).setVisibility(View.VISIBLE);
                    }
                    tvList.get(0).setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < tbList.size(); i++) {
                        tbList.get(i).setVisibility(View.GONE);
                    }
                    for (int i = 1; i < tvList.size(); i++) {
                        tvList.get(i).setVisibility(View.GONE);
                    }
                    tvList.get(0).setVisibility(View.VISIBLE);
                    // The Message text is reset to Disabled unless a ZJY save is waiting for its
                    // reply.
                    if (!isSavZjy) {

                        tvList.get(0).setText(MyApp.getString("Disabled"));
                    }
                }
                if (isUseYZ) {
                    yzUser.setVisibility(View.GONE);
                    yzPwd.setVisibility(View.GONE);
                }

            }
        } else if (text.equals(MyApp.getString("PengCloud"))) {
            if (isUsePBS) {
                cvList.get(1).setVisibility(View.GONE);//传输协议
                cvList.get(2).setVisibility(View.VISIBLE);//传输协议
                registerPopList.get(0).setVisibility(View.GONE);
                for (int i = 0; i < evList.size(); i++) {
                    if (i == 4) {
                        evList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        evList.get(i).setVisibility(View.GONE);
                    }
                }
                for (int i = 0; i < epvList.size(); i++) {
                    if (i == 1) {
                        epvList.get(i).setVisibility(View.VISIBLE);
                    } else {

                        epvList.get(i).setVisibility(View.GONE);
                    }
                }
                for (int i = 0; i < AccountViewList.size(); i++) {
                    AccountViewList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < AccountPassViewList.size(); i++) {
                    AccountPassViewList.get(i).setVisibility(View.GONE);
                }

                // Same test as the ZJY branch, but here the Message row stays hidden in both
                // cases.
                if (isEqualZjy && isInfo) {
                    for (int i = 0; i < tbList.size(); i++) {
                        if (i == 1) {
                            tbList.get(i).setVisibility(View.VISIBLE);
                        } else {
                            tbList.get(i).setVisibility(View.GONE);
                        }
                    }
                    for (int i = 1; i < tvList.size(); i++) {
                        tvList.get(i).setVisibility(View.VISIBLE);
                    }
                    tvList.get(0).setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < tbList.size(); i++) {
                        tbList.get(i).setVisibility(View.GONE);
                    }
                    for (int i = 1; i < tvList.size(); i++) {
                        tvList.get(i).setVisibility(View.GONE);
                    }
                    tvList.get(0).setVisibility(View.GONE);
                }
                if (isUseYZ) {
                    yzUser.setVisibility(View.GONE);
                    yzPwd.setVisibility(View.GONE);
                }

            }

        } else if (text.equals(MyApp.getString("meetime"))) {
            cvList.get(1).setVisibility(View.GONE);//传输协议
            registerPopList.get(0).setVisibility(View.GONE);
            for (int i = 0; i < evList.size(); i++) {
                evList.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < epvList.size(); i++) {
                epvList.get(i).setVisibility(View.GONE);

            }

            for (int i = 0; i < AccountViewList.size(); i++) {
                AccountViewList.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < AccountPassViewList.size(); i++) {
                AccountPassViewList.get(i).setVisibility(View.GONE);
            }
            // With a confirmed YZ account, the toggle and every status row except the transport
            // row are shown.
            if (isDataYZ && isInfo) {
                for (int i = 0; i < tbList.size(); i++) {
                    if (i == 1) {
                        tbList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        tbList.get(i).setVisibility(View.GONE);
                    }
                }
                for (int i = 0; i < tvList.size(); i++) {
                    if (i == 1) {
                        tvList.get(i).setVisibility(View.GONE);
                    } else {
                        tvList.get(i).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                for (int i = 1; i < tvList.size(); i++) {
                    tvList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < tbList.size(); i++) {
                    tbList.get(i).setVisibility(View.GONE);
                }
                tvList.get(0).setVisibility(View.VISIBLE);
                if (!isSavYz) {
                    tvList.get(0).setText(MyApp.getString("Disabled"));
                }
            }

            if (isUseZJY) {
                zjyUser.setVisibility(View.GONE);
                zjyPwd.setVisibility(View.GONE);
            }
            if (isUseYZ) {
                yzUser.setVisibility(View.VISIBLE);
                yzPwd.setVisibility(View.VISIBLE);
            }
        }
        initDisplay();
    }

    /**
     * 根据当前模式初始化界面
     */
    private void initUI() {
        // Initial layout when SIP is on, chosen by the saved mode. Each cloud mode also starts its
        // account lookup, which fills the status rows when it answers.
        String text = cvList.get(0).getText();
        if (text.equals(MyApp.getString("Manual"))) {
            // In PBS builds every chooser except the PBS transport chooser is shown; otherwise
            // only the transport and account choosers.
            if (isUsePBS) {
                for (int i = 0; i < cvList.size(); i++) {
                    if (i == 2) {
                        cvList.get(i).setVisibility(View.GONE);
                    } else {
                        cvList.get(i).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                cvList.get(1).setVisibility(View.VISIBLE);
                registerPopList.get(0).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < evList.size(); i++) {
                if (i < 4) {
                    evList.get(i).setVisibility(View.VISIBLE);
                } else {
                    evList.get(i).setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < tbList.size(); i++) {
                if (i == 0) {
                    tbList.get(i).setVisibility(View.VISIBLE);
                } else {
                    tbList.get(i).setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < epvList.size(); i++) {
                if (i == 0) {
                    epvList.get(i).setVisibility(View.VISIBLE);
                } else {
                    epvList.get(i).setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < tvList.size(); i++) {
                tvList.get(i).setVisibility(View.GONE);
            }
            if (isUse263) {
                evList.get(3).setVisibility(View.GONE);
            }
            if (isUseZJY) {
                getZJY_Account();
            }
            if (isUseYZ) {
                getYZ_Account();
            }
        } else if (text.equals(MyApp.getString("ZijingCloud"))) {
            cvList.get(1).setVisibility(View.GONE);
            registerPopList.get(0).setVisibility(View.GONE);
            if (isUseZJY) {
                for (int i = 0; i < AccountViewList.size(); i++) {
                    AccountViewList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < AccountPassViewList.size(); i++) {
                    AccountPassViewList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < evList.size(); i++) {
                    evList.get(i).setVisibility(View.GONE);
                }
                zjyUser.setVisibility(View.VISIBLE);
                zjyPwd.setVisibility(View.VISIBLE);
                for (int i = 0; i < tbList.size(); i++) {
                    tbList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < epvList.size(); i++) {
                    if (i == 1) {
                        epvList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        epvList.get(i).setVisibility(View.GONE);
                    }
                }
                tvList.get(0).setVisibility(View.VISIBLE);
                tvList.get(0).setText(MyApp.getString("Waiting for response"));
                // checkRegistered is false, so initZJYUi will call initTrueUi and show the status
                // rows on success.
                getZJY_Request(false);
                if (isUseYZ) {
                    getYZ_Account();
                }
            } else {
                Log.d(TAG, "未启用紫荆云");
            }
        } else if (text.equals(MyApp.getString("PengCloud"))) {
            if (isUsePBS) {
                for (int i = 0; i < cvList.size(); i++) {
                    if (i == 1) {
                        cvList.get(i).setVisibility(View.GONE);
                    } else {
                        cvList.get(i).setVisibility(View.VISIBLE);
                    }
                }
                for (int i = 0; i < AccountViewList.size(); i++) {
                    AccountViewList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < AccountPassViewList.size(); i++) {
                    AccountPassViewList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < evList.size(); i++) {
                    evList.get(i).setVisibility(View.GONE);
                }
                zjyUser.setVisibility(View.VISIBLE);
                zjyPwd.setVisibility(View.VISIBLE);
                for (int i = 0; i < tbList.size(); i++) {
                    tbList.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < epvList.size(); i++) {
                    if (i == 1) {
                        epvList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        epvList.get(i).setVisibility(View.GONE);
                    }
                }
                cvList.get(2).setVisibility(View.VISIBLE);
                tvList.get(1).setVisibility(View.GONE);
                // With an existing account and PBS credentials, the status rows are filled from
                // the preferred fields without a network call. Empty credentials just set the PBS
                // transport to TCP and stop.
                if (isExitAcc) {
                    if (zjyUser.getText().equals("") && zjyPwd.getText().equals("")) {
                        cvList.get(2).setText(MyApp.getString("TCP"));
                        return;
                    }
                    tbList.get(1).setVisibility(View.VISIBLE);
                    if (enabled) {
                        tb1.setChecked(true);
                    } else {
                        tb1.setChecked(false);
                    }
                    tvList.get(2).setText(evList.get(0).getText());
                    tvList.get(3).setText(zjyUser.getText());
                    tvList.get(4).setText(evList.get(2).getText());
                    tvList.get(5).setText(evList.get(3).getText());
                } else {
                    tvList.get(0).setVisibility(View.VISIBLE);
                    tvList.get(0).setText(MyApp.getString("Invalid username or password"));
                }
            }
        } else if (text.equals(MyApp.getString("meetime")) && isUseYZ) {
            // The saved mode is YZ: the credential fields and a waiting Message show, and
            // getYZ_Request decides what follows.
            cvList.get(1).setVisibility(View.GONE);
            registerPopList.get(0).setVisibility(View.GONE);
            yzUser.setVisibility(View.VISIBLE);
            yzPwd.setVisibility(View.VISIBLE);
            for (int i = 0; i < AccountViewList.size(); i++) {
                AccountViewList.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < AccountPassViewList.size(); i++) {
                AccountPassViewList.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < evList.size(); i++) {
                evList.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < epvList.size(); i++) {
                epvList.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < tbList.size(); i++) {
                tbList.get(i).setVisibility(View.GONE);
            }
            tvList.get(0).setVisibility(View.VISIBLE);
            tvList.get(0).setText(MyApp.getString("Waiting for response"));
            if (isUseZJY) {
                getZJY_Account();
            }
            getYZ_Request();
        }
    }

    public class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast carries one JSON event in the "jsonObject" extra. "e" and "service"
            // choose among the three cases handled here.
            Bundle bundle = intent.getExtras();
            String jsonObj = bundle.getString("jsonObject");
            Log.d(TAG, "jsonObj: " + jsonObj);

            try {
                JSONObject jsonObject = new JSONObject(jsonObj);
                // A failed close reported by the h323 service restores the enabled view, but only
                // after the user asked to disable.
                if (jsonObject.getString("e").equals("Setting") && jsonObject.getString("service").equals("Account_h323")) {
                    String values = jsonObject.getJSONObject("v").getString("enable-sip");
                    if (values.equals("close-fail") && isSipClose) {
                        changeChoice(cvList.get(0).getText());
                        tb_enable.setChecked(true);
                    }
                }
                if (jsonObject.getString("e").equals("Setting") && jsonObject.getString("service").equals("Account_sip")) {
                    JSONObject values = jsonObject.getJSONObject("v");
                    // A successful open reloads the cloud accounts and shows the current mode's
                    // rows. A successful close hides everything.
                    if (values.getString("enable-sip").equals("open-success")) {
                        if (isUseZJY) {
                            getZJY_Request(true);
                        }
                        if (isUseYZ) {
                            getYZ_Request();
                        }
                        changeChoice(cvList.get(0).getText());
                        tb_enable.setChecked(true);
                    } else if (values.getString("enable-sip").equals("close-success")) {
                        hideWidget();
                        tb_enable.setChecked(false);
                    } else if (values.getString("enable-sip").equals("close-fail") && isSipClose) {
                        changeChoice(cvList.get(0).getText());
                        tb_enable.setChecked(true);

                    }

                }

                // Status events reuse initSip, so broadcasts also drive the automatic failover
                // timer.
                if (jsonObject.getString("e").equals("status") && jsonObject.getString("service").equals("SIP")) {
                    JSONObject values = jsonObject.getJSONObject("v");
                    mStatus = values.getString("status");
                    mUsername = values.getString("username");
                    initSip(mStatus, mUsername);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 紫荆云查询
     */
    private void getZJY_Request(final boolean checkRegistered) {
        // Loads the stored ZJY credentials into the fields. Empty credentials only show an error;
        // otherwise the configuration query runs, and checkRegistered carries through to initZJYUi
        // as isEqual.
        JsonXmlRequest jsonXmlRequest = new JsonXmlRequest(Request.Method.POST, XtHttpUtil.GETS_ZJY_SIP, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    Log.d(TAG, response.toString());
                    try {
                        JSONObject v = response.getJSONObject("v");
                        String username = v.getString("username");
                        String password = v.getString("password");
                        zjyUser.setText(username);
                        zjyPwd.setText(password);
                        if (v.getString("username").equals("") || v.getString("password").equals("")) {
                            tvList.get(0).setText(MyApp.getString("Invalid username or password"));
                        } else {
                            getZJYConfigQuery(zjyUser.getText(), zjyPwd.getText(), checkRegistered);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());

            }
        });
        MyApp.get().getRequest().add(jsonXmlRequest);
    }

    /**
     * 紫荆云查看终端注册状态
     */
    private void getRegisterQueryZJY(String serialNumber, String macAddress, String softVersion) {
        // Asks the local provisioning service whether this device is registered, using version,
        // MAC and serial from initInfo, and hands the reply to initParseXml.
        String reqxml = "<provisioning action=\"status\"><protocolVersion>1.0</protocolVersion><softversion>" + softVersion
                + "</softversion><mac>" + macAddress + "</mac><serial>" + serialNumber + "</serial></provisioning>";
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.POST, "http://127.0.0.1:88/api/provisioning", reqxml, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                initParseXml(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonStringRequest);
    }


    /**
     * getRegisterQueryZJY（）方法的response解析xml返回数据
     *
     * @param respXML
     */
    private void initParseXml(String respXML) {
        try {
            JSONObject resultObj = XML.toJSONObject(respXML);
            Log.d(TAG, "紫荆云查看注册：" + resultObj.toString());
            JSONObject response = resultObj.getJSONObject("response");
            if (isEnableSip) {
                // Shows status rows 1 to 5 and the tb1 toggle, filled from the cached device
                // account and the transport chooser. An "ok" result with status "none" then
                // replaces them with the invalid-credentials message.
                for (int i = 0; i < 6; i++) {
                    if (i == 0) {
                        tvList.get(i).setVisibility(View.GONE);
                    } else {
                        tvList.get(i).setVisibility(View.VISIBLE);
                    }
                }

                tbList.get(1).setVisibility(View.VISIBLE);
                if (enabled) {
                    tb1.setChecked(true);
                } else {
                    tb1.setChecked(false);
                }
                if (cvList.get(1).getText().equals(MyApp.getString("Auto"))) {
                    tvList.get(1).setText(MyApp.getString("Auto"));
                } else if (cvList.get(1).getText().equals("TCP")) {
                    tvList.get(1).setText("TCP");
                } else if (cvList.get(1).getText().equals("UDP")) {
                    tvList.get(1).setText("UDP");
                } else if (cvList.get(1).getText().equals("TLS")) {
                    tvList.get(1).setText("TLS");
                }
                tvList.get(2).setText(outbound_proxy);
                tvList.get(3).setText(user);
                tvList.get(4).setText(auth_user);
                tvList.get(5).setText(auth_realm);
                if (response.getString("result").equals("ok") && response.getString("status").equals("none")) {
                    initFalseUi(MyApp.getString("Invalid username or password"));
                }
            } else {
                // With SIP off, an error result asks for credentials and sets isRegZJY.
                // Credentials in the reply go on to the configuration query.
                if (response.getString("result").equals("error")) {
                    initFalseUi(MyApp.getString("Terminal don't have registered,Please input username or password"));
                    isRegZJY = true;
                } else if (response.has("username") && response.has("password")) {
                    String userName = response.getString("username");
                    String pwd = response.getString("password");

                    getZJYConfigQuery(userName, pwd, false);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 紫荆云错误提示
     */
    private void zjyWrongUI(String v) {
        // Hides status rows 1 to 5 and the tb1 toggle, and puts the text in the Message row.
        for (int i = 1; i < 6; i++) {
            tvList.get(i).setVisibility(View.GONE);
        }
        tvList.get(0).setText(v);
        tvList.get(0).setVisibility(View.VISIBLE);
        tbList.get(1).setVisibility(View.GONE);
    }

    /**
     * 查询版本信息
     */
    private void getSystemInfoQuery() {
        // Fetches device version info and passes it to initInfo, which goes on to the ZJY
        // registration query.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.VERSIONS_INFO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, jsonObject.toString());
                initInfo(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void initInfo(JSONObject jsonObject) {
        if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                // Serial, MAC and version are picked out by key. Fields whose key is absent keep
                // their previous value.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json.getString("k").equals("sn")) {
                        serial = json.getString("v");
                    } else if (json.getString("k").equals("mac")) {
                        mac = json.getString("v");
                    } else if (json.getString("k").equals("sys-version")) {
                        version = json.getString("v");
                    }
                }
                getRegisterQueryZJY(serial, mac, version);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 紫荆云账号配置查询
     *
     * @param userName
     * @param pwd
     * @param checkRegistered
     */
    private void getZJYConfigQuery(final String userName, final String pwd, final boolean checkRegistered) {
        // Same request as getZJYSaveRequest, but the reply only refreshes the display through
        // initZJYUi instead of saving credentials.
        String reqxml = "<provisioning" + " action=\"configuration\">" + "<protocolVersion>1.0</protocolVersion>" +
                "<authentication>" + "<user>" + escapeXml(userName) + "</user>" + "<password type=\"MD5\">" +
                Md5.caseByMd5(pwd) + "</password>" + "</authentication><deviceInfo><softwareVersion>2.222.21</softwareVersion><productName>C9</productName></deviceInfo></provisioning>";
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.POST, "http://127.0.0.1:88/api/provisioning", reqxml, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, s);
                initZJYUi(s, userName, pwd, checkRegistered);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonStringRequest);
    }


    private void initFalseUi(String v) {
        // With SIP on, the message shows in the Message row while other status rows and the toggle
        // are hidden. In Manual mode the Message row itself is hidden too. With SIP off,
        // everything is hidden.
        if (isEnableSip) {
            isInfo = false;
            for (int i = 1; i < tvList.size(); i++) {
                tvList.get(i).setVisibility(View.GONE);
            }
            tbList.get(1).setVisibility(View.GONE);
            String text = cvList.get(0).getText();
            if (text.equals(MyApp.getString("Manual"))) {

                tvList.get(0).setVisibility(View.GONE);
            } else {
                if (isUseYZ) {
                    yzUser.setVisibility(View.VISIBLE);
                    yzPwd.setVisibility(View.VISIBLE);
                }
                tvList.get(0).setVisibility(View.VISIBLE);
            }
            tvList.get(0).setText(v);
        } else {
            hideWidget();

        }

    }

    /**
     * 紫荆云UI初始化
     *
     * @param jsonobj
     * @param userName-
     * @param pwd-
     */
    private void initZJYUi(String jsonobj, final String userName, final String pwd, boolean isEqual) {
        try {
            // Error results show invalid credentials. Success copies the sip configuration into
            // the widgets through initWidget without forcing registration.
            JSONObject resultObj = XML.toJSONObject(jsonobj);
            JSONObject response = resultObj.getJSONObject("response");
            if (response.getString("result").equals("error")) {
                initFalseUi(MyApp.getString("Invalid username or password"));
            } else {
                Log.d(TAG, resultObj.toString());
                JSONObject object = response.getJSONObject("configuration").getJSONObject("sip");
                String proxyAddress = object.getString("proxyAddress");
                object.getString("defaultTransport");
                String uri = object.getString("uri");
                String realm = object.getString("realm");
                initWidget(proxyAddress, uri, realm, object.getString("loginName"), userName, pwd, false, isEqual);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initTrueUi() {
        // Shows status rows 1 to 5 and the tb1 toggle, hides the Message row and the PBS transport
        // chooser, and records isInfo.
        isInfo = true;
        for (int i = 1; i < tvList.size(); i++) {
            tvList.get(i).setVisibility(View.VISIBLE);
        }
        tvList.get(0).setVisibility(View.GONE);
        if (isUsePBS) {
            cvList.get(2).setVisibility(View.GONE);
        }
        tbList.get(1).setVisibility(View.VISIBLE);
    }


    private void initWidget(String proxyAddress, String uri, String realm, String loginName, String userName, String pwd, boolean tag, boolean isEqual) {
        // Compared before the password field is overwritten below, so it tells whether the cloud
        // password was already the preferred password. Example: field "x" and pwd "x" make it
        // true, and tb1 then follows tb.
        boolean equal = epvList.get(0).getText().equals(pwd);
        // With isEqual true, the status rows stay as they are.
        if (!isEqual) {
            initTrueUi();
        }
        if (cvList.get(1).getText().equals(MyApp.getString("Auto"))) {
            tvList.get(1).setText(MyApp.getString("Auto"));
        } else if (cvList.get(1).getText().equals("TCP")) {
            tvList.get(1).setText("TCP");
        } else if (cvList.get(1).getText().equals("UDP")) {
            tvList.get(1).setText("UDP");
        } else if (cvList.get(1).getText().equals("TLS")) {
            tvList.get(1).setText("TLS");
        }
        tvList.get(2).setText(proxyAddress);
        tvList.get(3).setText(uri);
        tvList.get(4).setText(loginName);
        tvList.get(5).setText(realm);
        // The provisioned values also overwrite the preferred fields, so the AlterManual call
        // below sends them.
        evList.get(0).setText(proxyAddress);
        evList.get(1).setText(uri);
        evList.get(2).setText(loginName);
        evList.get(3).setText(realm);
        epvList.get(0).setText(pwd);
        Log.d(TAG, "initWidget..." + userName + "...***");
        if (equal && tb.isChecked()) {
            tb1.setChecked(true);
        } else {
            tb1.setChecked(false);
        }
        isShowZjy = true;
        // tag true forces registration on; otherwise tb decides. saveRequest then stores the mode.
        AlterManual(tag);
        saveRequest();

    }

    /**
     * @dw 获取本地保存的与真账号信息
     */
    private void getYZ_Account() {
        // Only fills the YZ fields from the stored account; no configuration check follows.
        JsonXmlRequest jsonXmlRequest = new JsonXmlRequest(Request.Method.POST, XtHttpUtil.GET_YZ_ACCOUNT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                    Log.d(TAG, "本地保存的与真账户： " + jsonObject.toString());
                    try {
                        JSONObject v = jsonObject.getJSONObject("v");
                        String username = v.getString("username");
                        String password = v.getString("password");
                        yzUser.setText(username);
                        yzPwd.setText(password);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());

            }
        });
        MyApp.get().getRequest().add(jsonXmlRequest);
    }


    /**
     * 手动模式查询与真配置网页
     */
    private void getYZ_Request() {
        // Loads the stored YZ account. Empty credentials fall back to the device-keyed lookup;
        // otherwise the remote configuration is checked with them.
        JsonXmlRequest jsonXmlRequest = new JsonXmlRequest(Request.Method.POST, XtHttpUtil.GET_YZ_ACCOUNT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                    Log.d(TAG, "本地保存的与真账户： " + jsonObject.toString());
                    try {
                        JSONObject v = jsonObject.getJSONObject("v");
                        String username = v.getString("username");
                        String password = v.getString("password");
                        yzUser.setText(username);
                        yzPwd.setText(password);
                        if (v.getString("username").equals("") || v.getString("password").equals("")) {
                            getRegisterQueryYZ();
                        } else {
                            getQueryConfigYZ(yzUser.getText(), yzPwd.getText());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());

            }
        });
        MyApp.get().getRequest().add(jsonXmlRequest);
    }


    private void getRegisterQueryYZ(final String user, final String pwd) {
        // Queries the remote account service with a key from Md5.encryptToSHA of "user|pwd". The
        // reply is JSONP, so the JSON object is cut out of the callback wrapper. Credentials in
        // the reply lead to getQueryConfigYZ; otherwise the device-keyed lookup runs.
        String param = "?key=" + Md5.encryptToSHA(user + "|" + pwd) + "&jsonp=callback";
        String url = "https://config.meetime.com/sip" + param;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Keeps the text from the last "{" up to the last ")". Example:
                // callback({"auth_user":"u"}) gives {"auth_user":"u"}. A reply without either
                // character makes substring throw.
                String str = s.substring(s.lastIndexOf("{"), s.lastIndexOf(")"));
                Log.d(TAG, "与真注册信息： " + s);
                try {
                    JSONObject json = new JSONObject(str);
                    Log.d(TAG, "与真查询是否注册:" + json.toString());
                    if (json.has("auth_user") && json.has("auth_password")) {
                        String auth_user = json.getString("auth_user");
                        String auth_password = json.getString("auth_password");
                        getQueryConfigYZ(auth_user, auth_password);
                    } else {
                        getRegisterQueryYZ();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", XtHttpUtil.credential);
                return headers;
            }
        };
        MyApp.get().getRequest().add(stringRequest);

    }


    /**
     * 与真查看配置
     */
    private void getQueryConfigYZ(final String user, final String pwd) {
        // Asks for the SIP configuration keyed by "user|pwd". A reply with outbound_proxy and
        // auth_realm fills the view through initYZUi.
        String param = "?key=" + Md5.encryptToSHA(user + "|" + pwd) + "&jsonp=callback";
        String url = "https://config.meetime.com/sipconfig" + param;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "与真查看配置 " + s);
                String substring = s.substring(s.lastIndexOf("{"), s.lastIndexOf(")"));
                try {
                    JSONObject json = new JSONObject(substring);
                    if (json.has("outbound_proxy") && json.has("auth_realm")) {
                        initYZUi(json);
                    } else {
                        // Otherwise the credentials are treated as invalid: the preferred fields
                        // are cleared, tb is unticked, and AlterManual writes an empty, disabled
                        // account.
                        initFalseUi(MyApp.getString("Invalid username or password"));
                        evList.get(0).setText("");
                        evList.get(1).setText("");
                        evList.get(2).setText("");
                        evList.get(3).setText("");
                        epvList.get(0).setText("");
                        tb.setChecked(false);
                        AlterManual(false);
                    }
                    Log.d(TAG, "与真查看配置" + json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", XtHttpUtil.credential);
                return headers;
            }
        };
        MyApp.get().getRequest().add(stringRequest);
    }

    private void getRegisterQueryYZ() {
        // Device-keyed lookup using serial and mac, which initInfo fills. It returns credentials
        // that go to getRegisterQueryYZ(user, pwd).
        String param = "?key=" + Md5.encryptToSHA(serial + "|" + mac) + "&jsonp=callback";
        String url = "https://config.meetime.com/sip" + param;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String str = s.substring(s.lastIndexOf("{"), s.lastIndexOf(")"));
                try {
                    JSONObject json = new JSONObject(str);
                    Log.d(TAG, "与真查询是否注册:" + json.toString());
                    if (json.has("auth_user") && json.has("auth_password")) {
                        String auth_user = json.getString("auth_user");
                        String auth_password = json.getString("auth_password");
                        getRegisterQueryYZ(auth_user, auth_password);
                    } else {
                        initFalseUi(MyApp.getString("Invalid username or password"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", XtHttpUtil.credential);
                return headers;
            }
        };
        MyApp.get().getRequest().add(stringRequest);
    }

    private void initYZUi(JSONObject json) {
        // Compared before the password field is overwritten below, as in initWidget. tb1 is ticked
        // only when the passwords already matched and tb is ticked.
        boolean equal = epvList.get(0).getText().equals(yzPwd.getText());
        initTrueUi();
        try {
            tvList.get(1).setText(MyApp.getString("Auto"));
            tvList.get(2).setText(json.getString("outbound_proxy"));
            tvList.get(3).setText(yzUser.getText());
            tvList.get(4).setText(yzUser.getText());
            tvList.get(5).setText(json.getString("auth_realm"));
            if (equal) {
                if (tb.isChecked()) {
                    tb1.setChecked(true);
                } else {
                    tb1.setChecked(false);
                }
            } else {
                tb1.setChecked(false);
            }
            // Replaces the listener set in initSipUI, so from here on tb1 sets isClickYZ instead
            // of isClickTb.
            tb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    isClickYZ = true;
                    if (b) {
                        tb.setChecked(true);
                    } else {
                        tb.setChecked(false);
                    }
                }
            });
            evList.get(0).setText(json.getString("outbound_proxy"));
            // The YZ username fills both the user and auth user fields, and the transport row
            // always shows Auto.
            evList.get(1).setText(yzUser.getText());
            evList.get(2).setText(yzUser.getText());
            evList.get(3).setText(json.getString("auth_realm"));
            epvList.get(0).setText(yzPwd.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * @param isChange 为true时强制启用注册
     */

    private void AlterManual(boolean isChange) {
        // Reads the preferred fields and transport from the widgets, checks that the chosen
        // account has data, applies isUse263 or PBS rewriting, then builds an edit or add payload
        // and posts it. Local variables shadow the cached fields of the same name, so those fields
        // are not changed here.
        String realm = evList.get(3).getText();
        String auth_user = evList.get(2).getText();
        String auth_realm = evList.get(3).getText();
        String outbound_proxy = evList.get(0).getText();
        String password = epvList.get(0).getText();
        String user = evList.get(1).getText();
        String transport = "";
        // Labels map to lowercase device tokens, and Auto maps to "". Example: "UDP" becomes
        // "udp".
        if (cvList.get(1).getText().equals("TCP")) {
            transport = "tcp";
        } else if (cvList.get(1).getText().equals("UDP")) {
            transport = "udp";
        } else if (cvList.get(1).getText().equals("TLS")) {
            transport = "tls";
        } else if (cvList.get(1).getText().equals(MyApp.getString("Auto"))) {
            transport = "";
        }


        //在非自动注册的情况下，如果未输入手动账号，则Enabled=false
        if (tb.isChecked()) {
            // Validation applies only while tb is ticked. Automatic mode is not checked. The
            // preferred choice needs a user, and the alternate choice needs a stored user or
            // password. A failure unticks tb and sends nothing.
            if (PreferenceUtil.getBoolean("AUTO_REGISTRATION", false)) {
                Log.e(TAG, "tb.isChecked: " + tb.isChecked());
            } else if (PreferenceUtil.getBoolean("FIRST_ACCOUNT", false)) {
                if (user.isEmpty()) {
                    tb.setChecked(false);
                    Log.d(TAG, "AlterManual:  user--> isEmpty");
                    return;
                }
            } else if (PreferenceUtil.getBoolean("STANDBY_ACCOUNT", false)) {
                if (getStandbyInfo("USER").isEmpty() && getStandbyInfo("AUTH_PWD").isEmpty()) {
                    tb.setChecked(false);
                    Log.d(TAG, "AlterManual:  sUser and sPwd--> isEmpty");
                    return;
                }
            }
        }
        boolean isEnabled;
        // isChange forces registration on and ticks tb1; otherwise tb's state is used.
        if (isChange) {
            tb1.setChecked(true);
            isEnabled = true;
        } else {
            isEnabled = tb.isChecked();
        }

        // Example: user "1001" becomes "1001@" plus str263Url, both realms become str263Url, and
        // timeout becomes 120.
        if (isUse263) {
            auth_realm = str263Url;
            realm = str263Url;
            user = user + "@" + str263Url;
            timeout = 120;
        }
        // The one-shot isPBSAuto rebuild uses the cloud username with a fixed realm domain, an
        // empty proxy, and the PBS transport chooser.
        if (isUsePBS) {
            if (isPBSAuto) {
                realm = "cloudp.cc";
                user = zjyUser.getText() + "@cloudp.cc";
                outbound_proxy = "";
                if (cvList.get(2).getText().equals("TCP")) {
                    transport = "tcp";
                } else if (cvList.get(2).getText().equals("UDP")) {
                    transport = "udp";
                } else if (cvList.get(2).getText().equals("TLS")) {
                    transport = "tls";
                } else if (cvList.get(2).getText().equals(MyApp.getString("Auto"))) {
                    transport = "";
                }
                isPBSAuto = false;
            }
        }
        if (isUsePBS && !isAlertZjy) {
            if (cvList.get(0).getText().equals(MyApp.getString("PengCloud"))) {
                // Empty PBS credentials send a disabled, empty account over TCP and hide the tb1
                // row.
                if (zjyUser.getText().equals("") && zjyPwd.getText().equals("")) {
                    isEnabled = false;
                    auth_realm = "";
                    realm = "";
                    auth_user = "";
                    outbound_proxy = "";
                    password = "";
                    user = "";
                    transport = "tcp";
                    tbList.get(1).setVisibility(View.GONE);
                } else {
                    // After a tb1 toggle, the PBS account is rebuilt but keeps the toggled enabled
                    // state. Without a toggle it is rebuilt and forced on, mapping the PBS
                    // transport by its position in list1.
                    if (isClickTb) {
                        auth_realm = "cloudp.cc";
                        realm = "cloudp.cc";
                        auth_user = zjyUser.getText();
                        password = zjyPwd.getText();
                        user = zjyUser.getText() + "@cloudp.cc";
                        if (cvList.get(2).getText().equals("TCP")) {
                            transport = "tcp";
                        } else if (cvList.get(2).getText().equals("UDP")) {
                            transport = "udp";
                        } else if (cvList.get(2).getText().equals("TLS")) {
                            transport = "tls";
                        } else if (cvList.get(2).getText().equals(MyApp.getString("Auto"))) {
                            transport = "";
                        }
                        outbound_proxy = "";
                        tvList.get(2).setText(outbound_proxy);
                        tvList.get(3).setText(user);
                        tvList.get(4).setText(auth_user);
                        tvList.get(5).setText("cloudp.cc");
                        isClickTb = false;
                    } else {
                        isEnabled = true;
                        auth_realm = "cloudp.cc";
                        realm = "cloudp.cc";
                        auth_user = zjyUser.getText();
                        password = zjyPwd.getText();
                        user = zjyUser.getText() + "@cloudp.cc";
                        if (cvList.get(2).getText().equals(list1.get(0))) {
                            transport = "tcp";
                        } else if (cvList.get(2).getText().equals(list1.get(1))) {
                            transport = "udp";
                        } else if (cvList.get(2).getText().equals(list1.get(2))) {
                            transport = "tls";
                        } else if (cvList.get(2).getText().equals(list1.get(3))) {
                            transport = "";
                        }
                        outbound_proxy = "";
                        tvList.get(2).setText(outbound_proxy);
                        tvList.get(3).setText(user);
                        tvList.get(4).setText(auth_user);
                        tvList.get(5).setText("cloudp.cc");
                    }

                }
                // All status rows are hidden after a PBS rebuild, though their texts were just
                // refreshed.
                for (int i = 0; i < tvList.size(); i++) {
                    tvList.get(i).setVisibility(View.GONE);
                }
            }

        }
        // Both toggles end up matching the enabled state that is sent.
        if (isEnabled) {
            tb.setChecked(true);
            tb1.setChecked(true);
        } else {
            tb.setChecked(false);
            tb1.setChecked(false);
        }
        Log.e(TAG, "standby_Outbound_Proxy :" + standbyServer + "// standby_User :" + standbyUser + "// standby_Auth_User :"
                + standbyAuthUser + "// standby_Auth_Realm :" + standbyAuthRealm + "// standby_Password :***");


        // Automatic mode chooses which account goes in the edit payload. With both accounts empty,
        // nothing is sent. With both filled, the status from initSip decides. With one filled,
        // that one is sent.
        if (PreferenceUtil.getBoolean("AUTO_REGISTRATION", false)) {
            /**
             * 当账户1和备用账户中账户信息都为空的时候，不保存直接返回
             */
            if (user.equals("") && password.equals("") && standbyUser.equals("") && standbyPwd.equals("")) {
                return;

            } else if (!user.equals("") && !password.equals("") && !standbyUser.equals("") && !standbyPwd.equals("")) {
                Log.e(TAG, "Other Account NOT Empty");
                if (mUsername.equals("")) {
                    if (!user.equals("") && !password.equals("") && standbyUser.equals("") && standbyPwd.equals("")) {
                        list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                                standbyServer, user, password, timeout);
                    } else if (!standbyUser.equals("") && !standbyPwd.equals("") && user.equals("") && password.equals("")) {
                        list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                                standbyServer, standbyUser, standbyPwd, timeout);
                    } else {
                        list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                                standbyServer, user, password, timeout);
                    }


                } else {
                    // Failover: if the device reports the preferred user as Processing or
                    // RegistrationFailed, the alternate is sent, and the reverse. Example:
                    // mUsername "1001" equals user "1001" and mStatus is Processing, so the
                    // alternate account goes out.
                    if (mUsername.equals(user) && (mStatus.equals("Processing") || mStatus.equals("RegistrationFailed"))) {
                        if (!standbyUser.equals("") && !standbyPwd.equals("")) {
                            list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                                    standbyServer, standbyUser, standbyPwd, timeout);
                        }
                    } else if (mUsername.equals(standbyUser) && (mStatus.equals("Processing") || mStatus.equals("RegistrationFailed"))) {
                        if (!user.equals("") && !password.equals("")) {
                            list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                                    standbyServer, user, password, timeout);
                        }
                    } else {
                        String firstUser = (String) SPUtils.get("C9GUI", "FIRST_USER", "");
                        String firstPwd = (String) SPUtils.get("C9GUI", "FIRST_PWD", "");

                        // With no failure to react to, the preferred account is sent only when
                        // both its user and password differ from the stored preferred ones;
                        // otherwise the alternate is sent.
                        if (!user.equals(firstUser) && !password.equals(firstPwd)) {
                            list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                                    standbyServer, user, password, timeout);
                        } else {
                            list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                                    standbyServer, standbyUser, standbyPwd, timeout);
                        }
                    }
                }
            } else if (user.equals("") && password.equals("") && !standbyUser.equals("") && !standbyPwd.equals("")) {
                list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                        standbyServer, standbyUser, standbyPwd, timeout);

            } else if (standbyUser.equals("") && standbyPwd.equals("") && !user.equals("") && !password.equals("")) {
                list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                        standbyServer, user, password, timeout);

            }
        } else if (PreferenceUtil.getBoolean("STANDBY_ACCOUNT", false)) {
            // Manual alternate choice: the alternate credentials are sent, with the alternate auth
            // realm used for both realm values.
            list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                    standbyServer, standbyUser, standbyPwd, timeout);
        } else if (PreferenceUtil.getBoolean("FIRST_ACCOUNT", false)) {
            // Manual preferred choice: the preferred fields are sent, with the alternate server
            // still passed as backup proxy.
            list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                    standbyServer, user, password, timeout);
        }


        // The add payload always carries the preferred fields and no oid. It is used only when no
        // account exists yet.
        final JSONObject jsonObject1 = XTHttpJSON.send_sipacc(isEnabled, realm, auth_realm, "sip", transport, name, auth_user, outbound_proxy,
                user, password, timeout);
        // An existing record is edited through oid; otherwise a new one is added.
        if (isExitAcc) {
            Log.d(TAG, list.toString() + ">>>>>>");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_SIPACCOUNT_EEDIT, list, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d(TAG, "SET_SIPACCOUNT_EEDIT..." + jsonObject.toString());
                    if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                        Log.d(TAG, jsonObject.toString());
                    } else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("4")) {
                        MixUtils.showDia(MyApp.getString("Save Failure"));

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, volleyError.toString() + "...");

                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } else {
            Log.d(TAG, jsonObject1.toString() + ">>>>>>");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_SIPACCOUNT_ADD, jsonObject1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d(TAG, "SET_SIPACCOUNT_ADD...." + jsonObject.toString());
                    if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                        Log.d(TAG, jsonObject.toString());
                    } else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("4")) {
                        MixUtils.showDia(MyApp.getString("Save Failure"));

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, volleyError.toString() + "...");

                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        }
    }


    /**
     * 设置紫荆云账号
     */
    private void AlterZJY2() {
        // Same payload building as AlterManual, without validation or toggle updates. isEnabled
        // stays false on every path, so the account is written with registration off while the
        // provisioning reply is awaited.
        String realm = evList.get(3).getText();
        String auth_user = evList.get(2).getText();
        String auth_realm = evList.get(3).getText();
        String outbound_proxy = evList.get(0).getText();
        String password = epvList.get(0).getText();
        String user = evList.get(1).getText();
        boolean isEnabled = false;
        String transport = "";
        if (cvList.get(1).getText().equals("TCP")) {
            transport = "tcp";
        } else if (cvList.get(1).getText().equals("UDP")) {
            transport = "udp";
        } else if (cvList.get(1).getText().equals("TLS")) {
            transport = "tls";
        } else if (cvList.get(1).getText().equals(MyApp.getString("Auto"))) {
            transport = "";
        }
        if (isUse263) {
            auth_realm = str263Url;
            realm = str263Url;
            user = user + "@" + str263Url;
            timeout = 120;
        }
        if (isUsePBS) {
            if (isPBSAuto) {
                realm = "cloudp.cc";
                user = zjyUser.getText() + "@cloudp.cc";
                outbound_proxy = "";
                if (cvList.get(2).getText().equals("TCP")) {
                    transport = "tcp";
                } else if (cvList.get(2).getText().equals("UDP")) {
                    transport = "udp";
                } else if (cvList.get(2).getText().equals("TLS")) {
                    transport = "tls";
                } else if (cvList.get(2).getText().equals(MyApp.getString("Auto"))) {
                    transport = "";
                }
                isPBSAuto = false;
            }
        }
        if (isUsePBS && !isAlertZjy) {
            if (cvList.get(0).getText().equals(MyApp.getString("PengCloud"))) {
                if (zjyUser.getText().equals("") && zjyPwd.getText().equals("")) {
                    auth_realm = "";
                    realm = "";
                    auth_user = "";
                    outbound_proxy = "";
                    password = "";
                    user = "";
                    transport = "tcp";
                    tbList.get(1).setVisibility(View.GONE);
                } else {
                    if (isClickTb) {
                        auth_realm = "cloudp.cc";
                        realm = "cloudp.cc";
                        auth_user = zjyUser.getText();
                        password = zjyPwd.getText();
                        user = zjyUser.getText() + "@cloudp.cc";
                        if (cvList.get(2).getText().equals("TCP")) {
                            transport = "tcp";
                        } else if (cvList.get(2).getText().equals("UDP")) {
                            transport = "udp";
                        } else if (cvList.get(2).getText().equals("TLS")) {
                            transport = "tls";
                        } else if (cvList.get(2).getText().equals(MyApp.getString("Auto"))) {
                            transport = "";
                        }
                        outbound_proxy = "";
                        tvList.get(2).setText(outbound_proxy);
                        tvList.get(3).setText(user);
                        tvList.get(4).setText(auth_user);
                        tvList.get(5).setText("cloudp.cc");
                        isClickTb = false;
                    } else {

                        auth_realm = "cloudp.cc";
                        realm = "cloudp.cc";
                        auth_user = zjyUser.getText();
                        password = zjyPwd.getText();
                        user = zjyUser.getText() + "@cloudp.cc";
                        if (cvList.get(2).getText().equals(list1.get(0))) {
                            transport = "tcp";
                        } else if (cvList.get(2).getText().equals(list1.get(1))) {
                            transport = "udp";
                        } else if (cvList.get(2).getText().equals(list1.get(2))) {
                            transport = "tls";
                        } else if (cvList.get(2).getText().equals(list1.get(3))) {
                            transport = "";
                        }
                        outbound_proxy = "";
                        tvList.get(2).setText(outbound_proxy);
                        tvList.get(3).setText(user);
                        tvList.get(4).setText(auth_user);
                        tvList.get(5).setText("cloudp.cc");
                    }

                }
                for (int i = 0; i < tvList.size(); i++) {
                    tvList.get(i).setVisibility(View.GONE);
                }
            }

        }


        // Same account selection as AlterManual, always sending the disabled state.
        if (PreferenceUtil.getBoolean("AUTO_REGISTRATION", false)) {
            /**
             * 当账户1和备用账户中账户信息都为空的时候，不保存直接返回
             */
            if (user.equals("") && password.equals("") && standbyUser.equals("") && standbyPwd.equals("")) {
                return;

            } else if (!user.equals("") && !password.equals("") && !standbyUser.equals("") && !standbyPwd.equals("")) {
                Log.e(TAG, "Other Account NOT Empty");
                if (mUsername.equals("")) {
                    if (!user.equals("") && !password.equals("") && standbyUser.equals("") && standbyPwd.equals("")) {
                        list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                                standbyServer, user, password, timeout);
                    } else if (!standbyUser.equals("") && !standbyPwd.equals("") && user.equals("") && password.equals("")) {
                        list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                                standbyServer, standbyUser, standbyPwd, timeout);
                    } else {
                        list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                                standbyServer, user, password, timeout);
                    }
                } else {
                    if (mUsername.equals(user) && (mStatus.equals("Processing") || mStatus.equals("RegistrationFailed"))) {
                        if (!standbyUser.equals("") && !standbyPwd.equals("")) {
                            list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                                    standbyServer, standbyUser, standbyPwd, timeout);
                        }
                    } else if (mUsername.equals(standbyUser) && (mStatus.equals("Processing") || mStatus.equals("RegistrationFailed"))) {
                        if (!user.equals("") && !password.equals("")) {
                            list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                                    standbyServer, user, password, timeout);
                        }
                    } else {
                        String firstUser = (String) SPUtils.get("C9GUI", "FIRST_USER", "");
                        String firstPwd = (String) SPUtils.get("C9GUI", "FIRST_PWD", "");

                        if (!user.equals(firstUser) && !password.equals(firstPwd)) {
                            list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                                    standbyServer, user, password, timeout);
                        } else {
                            list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                                    standbyServer, standbyUser, standbyPwd, timeout);
                        }
                    }
                }
            } else if (user.equals("") && password.equals("") && !standbyUser.equals("") && !standbyPwd.equals("")) {
                list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                        standbyServer, standbyUser, standbyPwd, timeout);

            } else if (standbyUser.equals("") && standbyPwd.equals("") && !user.equals("") && !password.equals("")) {
                list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                        standbyServer, user, password, timeout);

            }
        } else if (PreferenceUtil.getBoolean("STANDBY_ACCOUNT", false)) {
            list = XTHttpJSON.send_sipaccount2(isEnabled, standbyAuthRealm, standbyAuthRealm, "sip", transport, oid, name, standbyAuthUser, outbound_proxy,
                    standbyServer, standbyUser, standbyPwd, timeout);
        } else if (PreferenceUtil.getBoolean("FIRST_ACCOUNT", false)) {
            list = XTHttpJSON.send_sipaccount2(isEnabled, realm, auth_realm, "sip", transport, oid, name, auth_user, outbound_proxy,
                    standbyServer, user, password, timeout);
        }


        final JSONObject jsonObject1 = XTHttpJSON.send_sipacc(isEnabled, realm, auth_realm, "sip", transport, name, auth_user, outbound_proxy,
                user, password, timeout);
        // The edit or add endpoint is chosen the same way as in AlterManual.
        if (isExitAcc) {
            Log.d(TAG, list.toString() + ">>>>>>");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_SIPACCOUNT_EEDIT, list, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d(TAG, "SET_SIPACCOUNT_EEDIT..." + jsonObject.toString());
                    if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                        Log.d(TAG, jsonObject.toString());
                    } else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("4")) {
                        MixUtils.showDia(MyApp.getString("Save Failure"));

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, volleyError.toString() + "...");

                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } else {
            Log.d(TAG, jsonObject1.toString() + ">>>>>>");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_SIPACCOUNT_ADD, jsonObject1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d(TAG, "SET_SIPACCOUNT_ADD...." + jsonObject.toString());
                    if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                        Log.d(TAG, jsonObject.toString());
                    } else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("4")) {
                        MixUtils.showDia(MyApp.getString("Save Failure"));

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, volleyError.toString() + "...");

                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        }
    }

    private void setFocus(boolean focusable) {
        // Controls whether the save button can take focus by key and by touch.
        btnSave.setFocusable(focusable);
        btnSave.setFocusableInTouchMode(focusable);
    }

    /**
     * 获取本地保存的紫荆云账号信息
     */
    private void getZJY_Account() {
        // Only fills the ZJY fields from the stored account; no configuration check follows.
        JsonXmlRequest jsonXmlRequest = new JsonXmlRequest(Request.Method.POST, XtHttpUtil.GETS_ZJY_SIP, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                    Log.d(TAG, "getZJY_Account..." + jsonObject.toString());
                    try {
                        JSONObject v = jsonObject.getJSONObject("v");
                        zjyUser.setText(v.getString("username"));
                        zjyPwd.setText(v.getString("password"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(jsonXmlRequest);
    }


    /**
     * Runs the save-button flow when a "sendAlertSave" broadcast carries "sipaccount", using the
     * activity-bound success dialog. It does not check tb_enable first.
     */
    BroadcastReceiver mAlertSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            final String message = b.getString("sendAlertSave");
            if (message.equals("sipaccount")) {
                //手动模式
                if (cvList.get(0).getText().equals(MyApp.getString("Manual"))) {
                    // Unlike the button, this path does not refill the cached preferred fields
                    // from the widgets, and it stores them with getFirstInfo only after
                    // AlterManual has sent the account.
                    saveStandbyInfo();
                    AlterManual(false);
                    getManual_Look();
                    isShowZjy = false;
                    isClickTb = false;
                    isEqualZjy = false;
                    isRegZJY = false;
                    isDataYZ = false;
                    isClickYZ = false;
                    isSavYz = false;
                    isSavZjy = false;
                    tvList.get(0).setText(MyApp.getString("Disabled"));
                    saveRequest();
                    MixUtils.showDia(MyApp.getString("Save success"), getActivity());
                    getFirstInfo();

                } else if (cvList.get(0).getText().equals(MyApp.getString("ZijingCloud"))) {
                    isDataYZ = false;
                    isClickYZ = false;
                    isSavYz = false;
                    isSavZjy = true;
                    if (isClickTb) {
                        AlterManual(false);
                        saveRequest();
                        MixUtils.showDia(MyApp.getString("Save success"), getActivity());
                        isClickTb = false;
                    } else {
                        tvList.get(0).setVisibility(View.VISIBLE);
                        tvList.get(0).setText(MyApp.getString("Waiting for response"));
                        // Unlike the button, this path does not call AlterZJY2 first, so the
                        // account is rewritten only if the provisioning reply succeeds.
                        getZJYSaveRequest(zjyUser.getText(), zjyPwd.getText());
                        Log.d(TAG, "账号修改保存");
                        isShowZjy = true;
                        isAlertZjy = true;
                        saveRequest();
                    }
                    isEqualZjy = true;

                } else if (cvList.get(0).getText().equals(MyApp.getString("PengCloud"))) {
                    // Same PBS logic as the save button: re-save a confirmed account, otherwise
                    // rebuild it from the cloud fields through initWidget.
                    if (tbList.get(1).getVisibility() == View.VISIBLE) {
                        AlterManual(false);
                        saveRequest();
                    } else {
                        cvList.get(1).setText("TCP");
                        isPBSAuto = true;
                        initWidget(evList.get(0).getText(), evList.get(1).getText(), evList.get(3).getText(), evList.get(2).getText(), zjyUser.getText(), zjyPwd.getText(), false, false);
                        cvList.get(2).setVisibility(View.VISIBLE);
                        tvList.get(1).setVisibility(View.GONE);
                        Log.d(TAG, "账号修改保存");
                    }
                    MixUtils.showDia(MyApp.getString("Save success"));

                } else if (cvList.get(0).getText().equals(MyApp.getString("meetime"))) {
                    isSavYz = true;
                    isSavZjy = false;
                    if (isClickYZ) {
                        AlterManual(false);
                        saveRequest();
                        MixUtils.showDia(MyApp.getString("Save success"), getActivity());
                        isClickYZ = false;
                    } else {
                        tvList.get(0).setVisibility(View.VISIBLE);
                        tvList.get(0).setText(MyApp.getString("Waiting for response"));
                        // Same YZ flow as the button: query the configuration, store the
                        // credentials with AlterYZ, then rewrite the account from the current
                        // fields.
                        getQueryConfigYZ(yzUser.getText(), yzPwd.getText());
                        AlterYZ();
                        AlterManual(false);
                        saveRequest();
                        MixUtils.showDia(MyApp.getString("Save success"), getActivity());
                    }
                    isEqualZjy = false;
                    isRegZJY = false;
                    isDataYZ = true;
                }
            }
        }
    };
}
