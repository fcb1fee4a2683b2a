/*
 * Shows and saves the device's calling account for one of three types (cloud video, SIP or H.323),
 * swapping one panel per type inside a single screen. On load, the stored account type picks the
 * panel, and two POSTs/GETs fill it: the account list fills the fields and sets currentRegister,
 * and the type-status call sets toggles and modes. Confirm runs a chain of Volley callbacks, each
 * starting the next: meeting check, field validation, a fresh account lookup, a type-status or
 * activation-code POST, then an add or edit POST chosen by currentRegister. Many fields are shared
 * between these callbacks, so the last response to arrive decides what a later step sends.
 */
package cn.com.garvozo.gui.activity.settings;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProvider;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.spinner.AccountModeSpinner;
import cn.com.garvozo.gui.spinner.AccountTypeSpinner;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ZNTextView;
import cn.com.garvozo.gui.viewmodel.GlobalViewModelProvider;
import cn.com.garvozo.gui.viewmodel.VilinViewModel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingAccountActivity extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener, AccountTypeSpinner.MyIvClickListener, AccountModeSpinner.MyIvClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Display and preference values for the three account types; tv_account_type text and the
     * ACCOUNT_TYPE preference are compared against these.
     */
    public static final String CloudVideo = "Cloud Video";
    public static final String H323 = "H323";
    public static final String SIP = "SIP";
    /**
     * Lower-case type names sent in request bodies and used to pick a branch in initUpData and
     * setUpData; they differ from the display constants above.
     */
    public static final String cloudvideo = "cloudvideo";
    public static final String h323 = "h323";
    public static final String sip = "sip";
    private String alias;
    private ScaleLayout btn_cancel;
    private ScaleLayout btn_confirm;
    /**
     * Records which drop-down opened last: true for the account-type row, false for the GK-mode
     * row, so onDismiss knows which row's background to restore.
     */
    private boolean mCureentDefaultType;
    private ZNTextView mTvEnableGk;
    private ZNTextView mTvEnableH460;
    private ZNTextView mTvGkAddressK;
    private ZNTextView mTvGkPortK;
    private ZNTextView mTvGkAccountK;
    private ZNTextView mAuthNameK;
    private ZNTextView mAuthPwdK;
    private EditText mEtGkAddressV;
    private EditText mEtGkPortV;
    private EditText mEtGkAccountV;
    private EditText mEtAuthNameV;
    private EditText mEtAuthPwdV;
    private EditText mEtRegisterPwd;
    private EditText mEtPortalPwd;
    private EditText mEtProxyServer;
    private EditText mEtProxyServer2;
    private ToggleButton mToggleH323;
    private ToggleButton mToggleRegisterGk;
    private ToggleButton mToggleH460;
    private AccountTypeSpinner mAccountTypeSpinner;
    private AccountModeSpinner mAccountModeSpinner;
    private LinearLayout ll_enable_gk;
    private RelativeLayout ll_default_type;
    private RelativeLayout ll_gk_mode;
    private LinearLayout ll_gk_address;
    private LinearLayout ll_gk_port;
    private LinearLayout ll_activation;
    private LinearLayout ll_manual_config;
    private LinearLayout ll_config;
    private LinearLayout ll_type_h323;
    private LinearLayout ll_type_sip;
    private RadioButton cb_activation;
    private RadioButton cb_manual_config;
    private TextView tv_gk_mode;
    private ZNTextView tv_enable;
    private TextView tv_account_type;
    private EditText mEtCloudAccount;
    private ToggleButton mToggleCloudVideo;
    /**
     * Translated labels taken once when the activity object is built; tv_gk_mode text and the mode
     * list hold these, so GK mode is recognised by comparing with them.
     */
    private String AUTO = MyApp.getString("Auto");
    private String MANUAL = MyApp.getString("Manual");

    /**
     * Values from the type-status response, cached by getAccountStatus and applied to widgets by
     * initUpData.
     */
    private String mActivationCode;
    private String mConfigMode;
    private boolean mEnableH323;
    private boolean mEnableH460;
    private String mGkFindMode;
    private String mGkPort;
    private String mSbc1;
    private String mSbc2;
    private List<String> accountTypeList;
    private List<String> mModeList;
    private EditText mEtActivationCode;
    /**
     * Passed to the spinner constructors in initListener and compared with the clicked position in
     * onIvClick.
     */
    private int accountType = 0;
    private int gkMode = 1;
    /**
     * Wire values of config-mode and gk-find-mode, as the type-status call sends and returns them.
     */
    private String activation_code = "activation_code";
    private String manual = "manual";
    private String auto = "auto";
    private ScrollView typeCloudVideo;
    private ToggleButton mToggleSip;
    private ZNTextView mTvSipEnable;
    private ZNTextView mSipAccount;
    private EditText mETSipAccount;
    private boolean mEnabled;
    private ZNTextView mSipRegisterPwd;
    private EditText mETSipPwd;
    private EditText mETSipRegisterProxy;
    private ZNTextView mSipRegisterProxy;
    private ZNTextView mSipRegisterServer;
    private EditText mETSipRegisterServer;
    /**
     * Request body built by SetSipAccount or SetH323Account and then posted by the same method; it
     * keeps its last value between saves.
     */
    private JSONObject mJsonObject;
    private String mMode;
    private int mTimeout;
    private String mTransport;
    /**
     * Account values from the first entry of the last account list; setUpData shows them and the
     * save payloads reuse mOid, mHost and mTimeout (mTimeout stays 0 if no account was ever
     * parsed).
     */
    private String mUser;
    private String mPassword;
    private String mHost;
    private String mAuth_realm;
    private String mAuth_user;
    private String mOutbound_proxy;
    private String mPortal;
    private String mName;
    /**
     * Set by setAccountStatus for cloud video and read by saveAccount to skip the account write
     * when activation-code mode was chosen.
     */
    private boolean activationCode;
    /**
     * True once an account list for the chosen type came back non-empty; it decides between the
     * add and edit endpoints and whether mOid is sent.
     */
    private boolean currentRegister = false;
    private String mOid;
    private ToggleButton loginConferenceControl;
    private EditText vilinPlatformUrl;
    private EditText et_sip_auth_user_v;
    /**
     * Set to 1 when a drop-down is opened; while 1, onWindowFocusChanged skips its refresh.
     * Nothing in this class sets it back to 0.
     */
    private int currentStatus = 0;

    /**
     * Both are obtained while the activity object is being constructed, before any lifecycle
     * callback, so the view model is available once initListener runs.
     */
    private final ViewModelProvider viewModelProvider = GlobalViewModelProvider.get();
    private final VilinViewModel vilinViewModel = viewModelProvider.get(VilinViewModel.class);

    @Override
    protected int onLayoutView() {
        // Layout that holds all three type panels; setLayoutVisibility later shows only one of
        // them.
        return R.layout.settings_account;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onBackPressed() {
        // The super call finishes the activity the usual way, and then the settings screen is
        // started again with this activity's tag as the extra.
        super.onBackPressed();
        MixUtils.StartActivity(SettingAccountActivity.this, SettingsActivity.class, "SettingAccountActivity");
    }

    /**
     * Fetches the saved accounts of one type and fills that type's panel. The body from
     * HttpParams.send_sip is rebuilt from its JSON text, and that constructor is why JSONException
     * must be caught. An empty "v" array means nothing is registered: currentRegister becomes
     * false and the cloud video toggle is checked whatever the type. A non-empty array goes to
     * parseData, which fills the fields. Network errors are only logged, so the fields keep their
     * layout defaults.
     */
    private void getAccountInfo(final String type) {
        JSONObject object = HttpParams.send_sip(type);
        try {
            JSONObject object1 = new JSONObject(object.toString());
            JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.GET_ACCOUNT, object1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "Get SipAccount：" + response.toString());
                    if (MixUtils.isEquals(response)) {
                        try {
                            if (response.getJSONArray("v").length() == 0) {
                                currentRegister = false;
                                mToggleCloudVideo.setChecked(true);
                                Log.d(TAG, "未注册");
                            } else {
                                currentRegister = true;
                                parseData(response, type);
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the type-status settings (activation code, config mode, H.323/H.460 flags, GK
     * discovery mode and port) into fields and then applies them to widgets through initUpData.
     * The getString and getBoolean calls throw if any key is missing. In that case the fields read
     * before the missing key are already updated, but initUpData never runs.
     */
    private void getAccountStatus(final String type) {
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.GET, API.GET_ACCOUNT_TYPE_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Get TYPE_STATUS：" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        mActivationCode = jsonObject.getString("activation-code");
                        mConfigMode = jsonObject.getString("config-mode");
                        mEnableH323 = jsonObject.getBoolean("enable-h323");
                        mEnableH460 = jsonObject.getBoolean("enable-h460");
                        mGkFindMode = jsonObject.getString("gk-find-mode");
                        mGkPort = jsonObject.getString("gk-port");
                        initUpData(type);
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

    /**
     * Applies the cached type-status values to the panel of the given type; nothing is applied for
     * SIP. A gk-find-mode or config-mode value other than the known wire strings leaves the
     * matching widgets unchanged.
     */
    private void initUpData(String type) {
        if (type.equals(sip)) {
            Log.d(TAG, "initUpData: " + type);
        } else if (type.equals(h323)) {
            mToggleH323.setChecked(mEnableH323);
            mToggleH460.setChecked(mEnableH460);
            mEtGkPortV.setText(mGkPort);
            // The GK mode is kept both in tv_gk_mode text and in the GK_MODE preference.
            // setModeVisibility(1) shows the address and port rows only in manual mode.
            if (mGkFindMode.equals(auto)) {
                tv_gk_mode.setText(AUTO);
                setModeVisibility(0);
                Prefs.commitStr("GK_MODE", AUTO);
            } else if (mGkFindMode.equals(manual)) {
                tv_gk_mode.setText(MANUAL);
                setModeVisibility(1);
                Prefs.commitStr("GK_MODE", MANUAL);
            }
        } else if (type.equals(cloudvideo)) {
            // The two radio buttons are set directly here, so their listeners also run and write
            // CONFIG_WAY the same way as a user click would.
            if (mConfigMode.equals(manual)) {
                cb_manual_config.setChecked(true);
                cb_activation.setChecked(false);
                ll_manual_config.setVisibility(View.VISIBLE);
                ll_activation.setVisibility(View.GONE);
            } else if (mConfigMode.equals(activation_code)) {
                cb_activation.setChecked(true);
                cb_manual_config.setChecked(false);
                ll_manual_config.setVisibility(View.GONE);
                ll_activation.setVisibility(View.VISIBLE);
            }
        }
        // The activation code is copied for every type, since only the cloud video panel shows it.
        if (mActivationCode != null) {
            mEtActivationCode.setText(mActivationCode);
        }
    }

    /**
     * Copies one account record into fields and then shows it with setUpData. oid, enabled, host,
     * timeout, name, password, user and auth_user are required: if one is missing, a JSONException
     * skips setUpData with the fields only partly updated. The optional keys are read only when
     * present, so a field such as mSbc1 keeps the value from an earlier response when the key is
     * absent.
     */
    private void parseData(JSONObject response, String currentType) {
        try {
            JSONArray jsonArray = response.getJSONArray("v");
            // only the first account entry is used
            for (int i = 0; i < 1; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mOid = jsonObject.getString("oid");
                mEnabled = jsonObject.getBoolean("enabled");
                mHost = jsonObject.getString("host");
                mTimeout = jsonObject.getInt("timeout");
                mName = jsonObject.getString("name");
                if (jsonObject.has("transport")) {
                    mTransport = jsonObject.getString("transport");
                }
                mPassword = jsonObject.getString("password");
                mUser = jsonObject.getString("user");
                if (jsonObject.has("auth_realm")) {
                    mAuth_realm = jsonObject.getString("auth_realm");
                }
                mAuth_user = jsonObject.getString("auth_user");
                if (jsonObject.has("outbound_proxy")) {
                    mOutbound_proxy = jsonObject.getString("outbound_proxy");
                }
                // A portal value also saves the portal and user into preferences, so other screens
                // can read them without this request.
                if (jsonObject.has("portal")) {
                    mPortal = jsonObject.getString("portal");
                    Prefs.commitStr("PORTAL", mPortal);
                    Prefs.commitStr("USER", mUser);
                }
                if (jsonObject.has("outbound_proxy_sbc1")) {
                    mSbc1 = jsonObject.getString("outbound_proxy_sbc1");
                }
                if (jsonObject.has("outbound_proxy_sbc2")) {
                    mSbc2 = jsonObject.getString("outbound_proxy_sbc2");
                }
                if (jsonObject.has("alias")) {
                    alias = jsonObject.getString("alias");
                }
            }
            // Called after the loop so the widgets show a complete record at once.
            setUpData(currentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the parsed fields into the panel of the given type. The mapping is not one to one: the
     * SIP registrar field shows auth_realm rather than host, the H.323 auth-name field shows
     * alias, and the cloud video portal field shows the portal value. A type string other than the
     * three lower-case names updates nothing.
     */
    private void setUpData(String currentType) {
        if (currentType.equals(sip)) {
            mToggleSip.setChecked(mEnabled);
            mETSipAccount.setText(mUser);
            mETSipPwd.setText(mPassword);
            mETSipRegisterServer.setText(mAuth_realm);
            mETSipRegisterProxy.setText(mOutbound_proxy);
            et_sip_auth_user_v.setText(mAuth_user);
            Log.e(TAG, "setUpData: mEnabled：" + mEnabled + "    mUser:" + mUser
                    + "    mHost:" + mHost + "  mOutbound_proxy:" + mOutbound_proxy);
        } else if (currentType.equals(h323)) {
            mToggleRegisterGk.setChecked(mEnabled);
            mEtGkAddressV.setText(mHost);
            mEtGkAccountV.setText(mUser);
            mEtAuthNameV.setText(alias);
            mEtAuthPwdV.setText(mPassword);
        } else if (currentType.equals(cloudvideo)) {
            mToggleCloudVideo.setChecked(mEnabled);
            mEtCloudAccount.setText(mUser);
            mEtRegisterPwd.setText(mPassword);
            mEtPortalPwd.setText(mPortal);
            mEtProxyServer.setText(mSbc1);
            mEtProxyServer2.setText(mSbc2);
        }
    }

    /**
     * Handles pushed status messages in JSON form. For an "e" of "status" it builds a display
     * string per service and passes it to the handler: GK gives what 1 with
     * "username/alias:status", while SIP and CloudVideo give what 2 with "username:status" and
     * also clear FIRST_INFO. For example, username u, alias a and status s from GK give "u/a:s".
     * Missing keys end in the JSONException catch, and nothing is sent.
     */
    @Override
    protected void onReceiveMsg(String msg) {
        Log.e(TAG, "onReceiveMsg: " + msg);
        try {
            JSONObject object = new JSONObject(msg);
            if (object.getString("e").equals("status")) {
                if (object.getString("service").equals("GK")) {
                    JSONObject jsonObject = object.getJSONObject("v");
                    sendMsg(1, jsonObject.getString("username") + "/" + jsonObject.getString("alias") + ":"
                            + jsonObject.getString("status"));
                } else if (object.getString("service").equals("SIP")) {
                    Prefs.commitBool("FIRST_INFO", false);
                    JSONObject jsonObject = object.getJSONObject("v");
                    sendMsg(2, jsonObject.getString("username") + ":" + jsonObject.getString("status"));
                } else if (object.getString("service").equals("CloudVideo")) {
                    Prefs.commitBool("FIRST_INFO", false);
                    JSONObject jsonObject = object.getJSONObject("v");
                    sendMsg(2, jsonObject.getString("username") + ":" + jsonObject.getString("status"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Key hook for the SIP password field and the account-type row. Returning true for D-pad right
     * on the row consumes the event, so focus cannot leave it sideways. Every other key returns
     * false, so normal focus movement still happens.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.et_register_pwd_v:
                // On D-pad up from the SIP password field, the next-up target is set to the SIP
                // account field just before the framework moves focus.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && mETSipPwd.hasFocus()) {
                    mETSipPwd.setNextFocusUpId(R.id.et_sip_account_v);
                }
                break;
            case R.id.ll_default_type:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Wraps the text in a pooled Message and posts it to the handler, so handling happens on the
     * handler's looper thread and not inside the caller.
     */
    private void sendMsg(int what, String text) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = text;
        handler.sendMessage(message);
    }

    private void doMsg(Message msg) {
        int what = msg.what;
    }

    @Override
    protected void initView() {
        ((TextView) $(R.id.tv_welcome_title)).setText(MyApp.getString("Account"));
        ((ZNTextView) $(R.id.tv_activation_name)).setText(MyApp.getString("Activation code"));
        mEtActivationCode = (EditText) $(R.id.et_activation_v);
        mEtActivationCode.setHint(MyApp.getString("Please enter the activation code"));
        ((ZNTextView) $(R.id.tv_cloud_name)).setText(MyApp.getString("Account"));
        mEtCloudAccount = (EditText) $(R.id.et_cloud_account);
        mEtCloudAccount.setHint(MyApp.getString("Enter area code + number ") + "(" + MyApp.getString("Such as") + "01088888888)");
        ((ZNTextView) $(R.id.tv_register_pwd)).setText(MyApp.getString("sign up password"));
        mEtRegisterPwd = (EditText) $(R.id.et_register_pwd);
        mEtRegisterPwd.setHint(MyApp.getString("Enter the cloud video registration password"));
        ((ZNTextView) $(R.id.tv_control_pwd)).setText(MyApp.getString("Portal Password"));
        mEtPortalPwd = (EditText) $(R.id.et_control_pwd);
        mEtPortalPwd.setHint(MyApp.getString("Enter the portal meeting control password"));
        ZNTextView proxy_server = (ZNTextView) $(R.id.tv_proxy_server);
        mEtProxyServer = (EditText) $(R.id.et_proxy_server);
        mEtProxyServer.setHint(MyApp.getString("Such as") + " : 203.0.113.10");
        ZNTextView proxy_server2 = (ZNTextView) $(R.id.tv_proxy_server2);
        ((ZNTextView) $(R.id.tv_sip_auth_user)).setText(MyApp.getString("Authentication Username"));
        et_sip_auth_user_v = (EditText) $(R.id.et_sip_auth_user_v);
        mEtProxyServer2 = (EditText) $(R.id.et_proxy_server2);
        mEtProxyServer2.setHint(MyApp.getString("Optional"));
        mToggleSip = (ToggleButton) $(R.id.toggle_sip);
        mTvSipEnable = (ZNTextView) $(R.id.tv_sip_enable);
        mSipAccount = (ZNTextView) $(R.id.tv_sip_account);
        mETSipAccount = (EditText) $(R.id.et_sip_account_v);
        mSipRegisterPwd = (ZNTextView) $(R.id.tv_register_pwd_k);
        mETSipPwd = (EditText) $(R.id.et_register_pwd_v);
        mSipRegisterServer = (ZNTextView) $(R.id.tv_register_server);
        mETSipRegisterServer = (EditText) $(R.id.et_register_server);
        mSipRegisterProxy = (ZNTextView) $(R.id.tv_proxy_server_k);
        mETSipRegisterProxy = (EditText) $(R.id.et_proxy_server_v);
        ((TextView) $(R.id.tv_gk)).setText(MyApp.getString("GK Discovery Mode"));
        mToggleH323 = (ToggleButton) $(R.id.toggle_h323);
        mTvH323Enable = (ZNTextView) $(R.id.tv_h323_enable);
        ll_enable_gk = (LinearLayout) $(R.id.ll_enable_gk);
        mToggleRegisterGk = (ToggleButton) $(R.id.toggle_register_gk);
        mTvEnableGk = (ZNTextView) $(R.id.tv_enable_gk);
        mToggleH460 = (ToggleButton) $(R.id.toggle_h460);
        mTvEnableH460 = (ZNTextView) $(R.id.tv_enable_h460);
        mTvGkAddressK = (ZNTextView) $(R.id.tv_gk_address_k);
        mEtGkAddressV = (EditText) $(R.id.et_gk_address_v);
        mTvGkPortK = (ZNTextView) $(R.id.tv_gk_port_k);
        mEtGkPortV = (EditText) $(R.id.et_gk_port_v);
        mTvGkAccountK = (ZNTextView) $(R.id.tv_gk_account_k);
        mEtGkAccountV = (EditText) $(R.id.et_gk_account_v);
        mAuthNameK = (ZNTextView) $(R.id.tv_auth_name_k);
        mEtAuthNameV = (EditText) $(R.id.et_auth_name_v);
        mAuthPwdK = (ZNTextView) $(R.id.tv_auth_pwd_k);
        mEtAuthPwdV = (EditText) $(R.id.et_auth_pwd_v);
        ((ZNTextView) $(R.id.tv_account_type_k)).setText(MyApp.getString("Account type"));
        ll_default_type = (RelativeLayout) $(R.id.ll_default_type);
        ll_gk_mode = (RelativeLayout) $(R.id.ll_gk_mode);
        tv_account_type = (TextView) $(R.id.tv_account_type_v);
        // The type row starts at the translated cloud video label until setConfig replaces it with
        // the stored type.
        tv_account_type.setText(MyApp.getString("Cloud Video"));
        tv_gk_mode = (TextView) $(R.id.tv_gk_mode);
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);
        btn_cancel = (ScaleLayout) $(R.id.btn_cancel);
        ll_activation = (LinearLayout) $(R.id.ll_activation);
        ll_manual_config = (LinearLayout) $(R.id.ll_manual_config);
        ll_config = (LinearLayout) $(R.id.ll_config);
        ((TextView) $(R.id.tv_config)).setText(MyApp.getString("Register mode"));
        cb_activation = (RadioButton) $(R.id.cb_activation);
        cb_manual_config = (RadioButton) $(R.id.cb_manual_config);
        tv_enable = (ZNTextView) $(R.id.tv_enable_cloud_video);
        mToggleCloudVideo = (ToggleButton) $(R.id.tb_cloud_video);
        typeCloudVideo = (ScrollView) $(R.id.type_cloud_video);
        ll_type_sip = (LinearLayout) $(R.id.ll_type_sip);
        ll_type_h323 = (LinearLayout) $(R.id.ll_type_h323);
        ll_gk_address = (LinearLayout) $(R.id.ll_gk_address);
        ll_gk_port = (LinearLayout) $(R.id.ll_gk_port);
        loginConferenceControl = findViewById(R.id.login_conference_control);
        vilinPlatformUrl = findViewById(R.id.vilin_platform_url);
        // Confirm is given this activity as click listener here and again in initListener;
        // View.setOnClickListener keeps only the last listener, so the second call changes
        // nothing.
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        Log.e(TAG, "initView: ");
    }

    /**
     * Sets the translated labels for widgets bound in initView. It must run after initView, or
     * these fields are still null.
     */
    @Override
    protected void initTranslation() {
        cb_activation.setText(MyApp.getString("Activation code"));
        cb_manual_config.setText(MyApp.getString("Manual configuration"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        btn_confirm.setText(MyApp.getString("Sure"));
        tv_enable.setText(MyApp.getString("Sign up for cloud video"));
        mTvSipEnable.setText(MyApp.getString("Register SIP"));
        mSipAccount.setText(MyApp.getString("Account"));
        mSipRegisterPwd.setText(MyApp.getString("sign up password"));
        mSipRegisterServer.setText(MyApp.getString("Registrar"));
        mSipRegisterProxy.setText(MyApp.getString("Proxy Server"));
        mTvH323Enable.setText(MyApp.getString("Enable H.323"));
        mTvEnableGk.setText(MyApp.getString("Open GK"));
        mTvEnableH460.setText(MyApp.getString("Turn on H.460"));
        mTvGkAddressK.setText(MyApp.getString("Gatekeeper"));
        mTvGkPortK.setText(MyApp.getString("GK port"));
        mTvGkAccountK.setText(MyApp.getString("Account"));
        mAuthNameK.setText(MyApp.getString("Authentication Username"));
        mAuthPwdK.setText(MyApp.getString("Authentication Password"));
    }

    @Override
    protected void initData() {
        setArrayList();
        setConfig();
        Log.e(TAG, "initData: ");
    }

    /**
     * Picks the panel from the ACCOUNT_TYPE preference, saving "Cloud Video" when nothing is
     * stored yet, and starts both fetches for that type. Any value other than "SIP" or "H323"
     * falls to the cloud video branch. The SIP and H.323 branches give the type row focus and its
     * selected background; cloud video gives focus to the activation radio button. The two getter
     * calls at the top discard their results.
     */
    private void setConfig() {
        Prefs.getBool("CONFIG_WAY", false);
        Prefs.getStr("GK_MODE", "");
        String str = Prefs.getStr("ACCOUNT_TYPE", "");
        if (str.equals("")) {
            str = CloudVideo;
            Prefs.commitStr("ACCOUNT_TYPE", CloudVideo);
        }
        if (str.equals(SIP)) {
            setLayoutVisibility(2);
            getAccountInfo(sip);
            getAccountStatus(sip);
            // The down-focus target is set per panel, so that D-pad down from the type row goes to
            // that panel's first toggle.
            ll_default_type.requestFocus();
            ll_default_type.setNextFocusDownId(R.id.toggle_sip);
            Drawable drawable = getResources().getDrawable(R.mipmap.proxy_sel);
            ll_default_type.setBackgroundDrawable(drawable);
        } else if (str.equals(H323)) {
            setLayoutVisibility(3);
            getAccountInfo(h323);
            getAccountStatus(h323);
            ll_default_type.requestFocus();
            ll_default_type.setNextFocusDownId(R.id.toggle_h323);
            Drawable drawable = getResources().getDrawable(R.mipmap.proxy_sel);
            ll_default_type.setBackgroundDrawable(drawable);
        } else {
            cb_activation.requestFocus();
            setLayoutVisibility(1);
            getAccountInfo(cloudvideo);
            getAccountStatus(cloudvideo);
            ll_default_type.setNextFocusDownId(R.id.tb_cloud_video);
        }
        // The row text is looked up through MyApp.getString, and setMoreAccount later switches on
        // this text to decide which type to save.
        tv_account_type.setText(MyApp.getString(str));
    }

    /**
     * Gives each field a key listener that, on release of the star or pound key, passes that key
     * code and the field to MixUtils.setValueConversion. It returns false, so the key is still
     * handled the normal way afterwards. The cast uses the outer loop variable, so every view
     * passed in must be an EditText. A view holds one key listener, so this replaces any set
     * earlier, such as the activity listener on mETSipPwd.
     */
    public void setValueConversion(View... views) {
        for (View v : views) {
            v.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v2, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_STAR:
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_STAR, (EditText) v);
                                break;
                            case KeyEvent.KEYCODE_POUND:
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_POUND, (EditText) v);
                                break;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on each focus gain until a drop-down has been opened: it re-reads the H.323 switch
        // from the server, repaints the root background and attaches the star/pound listeners
        // again.
        if (hasFocus && currentStatus != 1) {
            getIsEnableH323();
            Drawable drawable = getResources().getDrawable(R.mipmap.w1348_h908_background);
            $(R.id.rl_root).setBackgroundDrawable(drawable);
            setValueConversion(mEtGkPortV, mEtGkAddressV, mEtGkAccountV, mEtAuthNameV,
                    mEtAuthPwdV, mEtCloudAccount, mEtRegisterPwd, et_sip_auth_user_v, mEtPortalPwd,
                    mEtProxyServer, mEtProxyServer2, mETSipAccount, mETSipPwd, mETSipRegisterServer,
                    mETSipRegisterProxy, mEtActivationCode);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Position order matters: in the type list, 0 is cloud video (translated), 1 is H323 and 2 is
     * SIP; in the mode list, 0 is AUTO and 1 is MANUAL. The spinners report positions in this
     * order.
     */
    private void setArrayList() {
        accountTypeList = new ArrayList<>();
        accountTypeList.add(MyApp.getString(CloudVideo));
        accountTypeList.add(H323);
        accountTypeList.add(SIP);
        mModeList = new ArrayList<>();
        mModeList.add(AUTO);
        mModeList.add(MANUAL);
    }

    /**
     * Reads the H.323 switch on its own, looks through the "v" array for the entry whose "k" is
     * enable-h323, and shows or hides the GK section to match. Entries with other keys are
     * ignored, and if none matches, nothing changes.
     */
    private void getIsEnableH323() {
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.GET, API.ENABLE_H323_GET, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "ENABLE_H323_GET..." + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("k").equals("enable-h323")) {
                                if (jsonObject.getBoolean("v")) {
                                    mToggleH323.setChecked(true);
                                    ll_enable_gk.setVisibility(View.VISIBLE);
                                } else {
                                    mToggleH323.setChecked(false);
                                    ll_enable_gk.setVisibility(View.GONE);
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
    protected void initListener() {
        // The H.323 toggle also controls whether the GK settings block is visible, so unchecking
        // it hides the GK fields. setChecked with the value the button already holds does not
        // notify again, so these self-calls do not recurse.
        mToggleH323.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mToggleH323.setChecked(true);
                    ll_enable_gk.setVisibility(View.VISIBLE);
                } else {
                    mToggleH323.setChecked(false);
                    ll_enable_gk.setVisibility(View.GONE);
                }
            }
        });
        mToggleCloudVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mToggleCloudVideo.setChecked(true);
                } else {
                    mToggleCloudVideo.setChecked(false);
                }
            }
        });
        mToggleSip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "onCheckedChanged: ToggleSip" + isChecked);
                if (isChecked) {
                    mToggleSip.setChecked(true);
                } else {
                    mToggleSip.setChecked(false);
                }
            }
        });
        mToggleRegisterGk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "onCheckedChanged: RegisterGk" + isChecked);
                if (isChecked) {
                    mToggleRegisterGk.setChecked(true);
                } else {
                    mToggleRegisterGk.setChecked(false);
                }
            }
        });
        mToggleH460.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mToggleH460.setChecked(true);
                } else {
                    mToggleH460.setChecked(false);
                }
            }
        });
        // Acts only when checked. It stores CONFIG_WAY, shows the matching panel and unchecks the
        // other button. The other button's listener then gets false and does nothing, so the pair
        // never loops.
        cb_activation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "onCheckedChanged: 激活码" + isChecked);
                if (isChecked) {
                    Prefs.commitBool("CONFIG_WAY", true);
                    ll_activation.setVisibility(View.VISIBLE);
                    ll_manual_config.setVisibility(View.GONE);
                    cb_manual_config.setChecked(false);
                    cb_activation.setChecked(true);
                }
            }
        });
        cb_manual_config.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "onCheckedChanged: 手动配置" + isChecked);
                if (isChecked) {
                    Prefs.commitBool("CONFIG_WAY", false);
                    cb_activation.setChecked(false);
                    cb_manual_config.setChecked(true);
                    ll_activation.setVisibility(View.GONE);
                    ll_manual_config.setVisibility(View.VISIBLE);
                }
            }
        });
        // The spinners are built only once and take the lists from setArrayList, which must have
        // run first. This activity receives both their item clicks and their dismissals.
        if (null == mAccountTypeSpinner) {
            mAccountTypeSpinner = new AccountTypeSpinner<>(this, accountTypeList, this, accountType);
        }
        if (null == mAccountModeSpinner) {
            mAccountModeSpinner = new AccountModeSpinner<>(this, mModeList, this, gkMode);
        }
        mAccountTypeSpinner.setOnDismissListener(this);
        mAccountModeSpinner.setOnDismissListener(this);
        ll_default_type.setOnClickListener(this);
        ll_default_type.setOnFocusChangeListener(this);
        ll_gk_mode.setOnClickListener(this);
        $(R.id.ll_settings).setOnClickListener(this);
        ll_gk_mode.setOnFocusChangeListener(this);
        cb_activation.setOnFocusChangeListener(this);
        btn_confirm.setOnClickListener(this);
        mETSipPwd.setOnKeyListener(this);
        ll_default_type.setOnKeyListener(this);

        // The platform URL field can be edited only while conference-control login is on.
        loginConferenceControl.setOnCheckedChangeListener((button, checked) -> {
            vilinPlatformUrl.setEnabled(checked);
        });

        // These LiveData observers follow this activity's lifecycle and push the stored values
        // into the widgets. Setting the checkbox also runs the listener above, so the URL field's
        // enabled state follows the stored flag.
        vilinViewModel.loginConferenceControl.observe(this, checked -> {
            loginConferenceControl.setChecked(checked);
        });

        vilinViewModel.platformUrl.observe(this, platformUrl -> {
            vilinPlatformUrl.setText(platformUrl);
        });
    }

    /**
     * Label for the H.323 switch, bound in initView and translated in initTranslation.
     */
    private ZNTextView mTvH323Enable;

    /**
     * Hands posted messages to doMsg while holding the activity only weakly. A message that
     * arrives after the activity has been collected is dropped.
     */
    private class ZNHandler extends Handler {
        private final WeakReference<SettingAccountActivity> mActivity;

        private ZNHandler(SettingAccountActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingAccountActivity activity = mActivity.get();
            if (activity != null) {
                activity.doMsg(msg);
            }
        }
    }

    /**
     * Created during construction on the thread that builds the activity, so messages are handled
     * on that thread's looper.
     */
    private final ZNHandler handler = new ZNHandler(this);

    /**
     * Second step of a save, after getRegisterStatus has refreshed currentRegister. For cloud
     * video it posts the activation code or the manual config-mode, keeps the platform URL and
     * control flag in the view model, and sets the register mode. SIP skips the status POST and
     * goes straight to saveAccount. H.323 turns the mode label into "manual" or "auto" and posts
     * the GK settings. The register-mode POST is sent without waiting for the other requests, so
     * their replies can come back in any order.
     */
    private void setAccountStatus(final String currentType) {
        // The match is against the translated label, so this branch needs tv_account_type to hold
        // the MyApp.getString form of "Cloud Video".
        if (currentType.equals(MyApp.getString(CloudVideo))) {
            // If neither radio button is checked, no status or activation request is sent, and
            // saveAccount is never reached.
            if (cb_activation.isChecked()) {
                activationCode = true;
                JSONObject object = HttpParams.setParams("config-mode", activation_code,
                        "activation-code", mEtActivationCode.getText().toString(),
                        "enable", mToggleCloudVideo.isChecked());
                setActivationCode(currentType, object);
            } else if (cb_manual_config.isChecked()) {
                activationCode = false;
                JSONObject object = HttpParams.setParams("config-mode", manual,
                        "enable", mToggleCloudVideo.isChecked(), null, null);
                setAccountStatus(currentType, object);
            }
            // setPlatformUrl throws for a malformed URL. setMoreAccount checks the URL only when
            // conference control and manual config are both on, so in other cases a bad value is
            // only logged here.
            try {
                vilinViewModel.setPlatformUrl(vilinPlatformUrl.getText().toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            vilinViewModel.setLoginConferenceControl(loginConferenceControl.isChecked());
            // Turning the cloud video toggle off sends "Unregister" and then passes the cloud
            // account and portal password to AccountManager.login.
            if (mToggleCloudVideo.isChecked()) {
                setRegisterMode("CloudVideo");
            } else {
                // 注销
                setRegisterMode("Unregister");
                String mobile = mEtCloudAccount.getText().toString();
                String password = mEtPortalPwd.getText().toString();
                Log.i(TAG, "setAccountStatus: user = " + mobile);
                AccountManager.getInstance().login(mobile, password);
            }
        } else if (currentType.equals(SIP)) {
            saveAccount(currentType);
            if (mToggleSip.isChecked()) {
                setRegisterMode("Manual");
            } else {
                setRegisterMode("Unregister");
            }
        } else if (currentType.equals(H323)) {
            // The mode is taken from the row text rather than from the GK_MODE preference; any
            // text other than the MANUAL label counts as auto.
            if (tv_gk_mode.getText().toString().equals(MANUAL)) {
                mMode = manual;
            } else {
                mMode = auto;
            }
            JSONObject object1 = HttpParams.setGkParams(mToggleH323.isChecked(),
                    mToggleH460.isChecked(), mMode, mEtGkPortV.getText().toString());
            setAccountStatus(currentType, object1);
            if (mToggleH323.isChecked()) {
                setRegisterMode("Manual");
            } else {
                setRegisterMode("Unregister");
            }
        }
    }

    /**
     * Posts the type-status body and, if the server accepts it, continues to saveAccount. The one
     * exception is a body with enable-h323 set to false: it reports success and opens the success
     * screen without writing an account. A rejected status or a network error shows a toast and
     * stops the chain.
     */
    private void setAccountStatus(final String currentType, final JSONObject object) {
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.SET_ACCOUNT_TYPE_STATUS, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Get TYPE_STATUS：" + response.toString());
                if (MixUtils.isEquals(response)) {
                    if (object.has("enable-h323")) {
                        try {
                            if (!object.getBoolean("enable-h323")) {
                                ToastUtils.ToastNormal(SettingAccountActivity.this, MyApp.getString("Edit successfully") + " !");
                                MixUtils.StartActivity(SettingAccountActivity.this, RegisterSuccessActivity.class);
                            } else {
                                saveAccount(currentType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        saveAccount(currentType);
                    }

                } else {
                    ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Save exception") + " !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
                ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Interface timeout") + " !");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Posts the register mode flag ("CloudVideo", "Manual" or "Unregister"). The result is only
     * logged, and the save flow does not wait for it.
     */
    private void setRegisterMode(String flag) {
        JSONObject object = HttpParams.setParams(flag);
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.SET_SIP_REGISTER_MODE, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (MixUtils.isEquals(response)) {
                    Log.i(TAG, "onResponse: " + response.toString());
                } else {
                    Log.e(TAG, "onResponse: set error!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);

    }

    /**
     * Posts the activation-code body; on success it continues to saveAccount, which with
     * activationCode set only reports success.
     */
    private void setActivationCode(final String currentType, JSONObject jsonObject) {
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.SET_ACTIVATIO_CODE, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Get TYPE_STATUS：" + response.toString());
                if (MixUtils.isEquals(response)) {
                    saveAccount(currentType);
                } else {
                    ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Save exception") + " !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
                ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Interface timeout") + " !");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Last routing step before the account write. SIP and H323 match the constants exactly. Every
     * other text, including cloud video, goes to the default branch. In activation-code mode the
     * account write is skipped and success is shown directly; otherwise SetSipAccount handles it.
     */
    private void saveAccount(String currentType) {
        Log.d(TAG, "saveAccount: " + currentType);
        switch (currentType) {
            case SIP:
                SetSipAccount(currentType);
                break;
            case H323:
                SetH323Account();
                break;
            default:
                if (activationCode) {
                    Log.e(TAG, "saveAccount: 激活码保存");
                    ToastUtils.ToastNormal(SettingAccountActivity.this, MyApp.getString("Save success") + "!");
                    MixUtils.StartActivity(SettingAccountActivity.this, RegisterSuccessActivity.class);
                } else {
                    SetSipAccount(currentType);
                }
                break;
        }
    }

    /**
     * Writes the H.323 gatekeeper account. With currentRegister true, the payload carries mOid
     * from the last parsed account and goes to the edit endpoint. Otherwise the payload has no oid
     * and goes to the add endpoint. On success both routes toast and open the success screen.
     */
    private void SetH323Account() {
        String map_address = mEtGkAddressV.getText().toString();
        String map_name = mEtGkAccountV.getText().toString();
        if (currentRegister) {
            mJsonObject = HttpParams.send_h323account(mToggleRegisterGk.isChecked(), map_address, h323, mEtAuthNameV.getText().toString(),
                    mOid, "gk", map_name, mEtAuthPwdV.getText().toString());
        } else {
            mJsonObject = HttpParams.send_h323acc(mToggleRegisterGk.isChecked(), map_address, h323, mEtAuthNameV.getText().toString(),
                    "gk", map_name, mEtAuthPwdV.getText().toString());
        }
        Log.d(TAG, "SetH323Account: " + mJsonObject);
        if (currentRegister) {
            JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.SET_H323ACCOUNT_EDIT, mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (MixUtils.isEquals(response)) {
                        Log.d(TAG, "AlterManual..SET_H323ACCOUNT_EDIT..." + response.toString());
                        ToastUtils.ToastNormal(SettingAccountActivity.this, MyApp.getString("Edit successfully") + " !");
                        MixUtils.StartActivity(SettingAccountActivity.this, RegisterSuccessActivity.class);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                    ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Interface timeout") + " !");
                }
            });
            MyApp.get().getRequest().add(request);
        } else {
            JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.SET_H323ACCOUNT_ADD, mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, response.toString());
                    if (MixUtils.isEquals(response)) {
                        Log.d(TAG, "AlterManual..SET_H323ACCOUNT_ADD..." + response.toString());
                        ToastUtils.ToastNormal(SettingAccountActivity.this, MyApp.getString("Add success") + "!");
                        MixUtils.StartActivity(SettingAccountActivity.this, RegisterSuccessActivity.class);
                    } else {
                        ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Save Failure"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                    ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Interface timeout") + " !");
                }
            });
            MyApp.get().getRequest().add(request);
        }
    }

    /**
     * Writes a SIP or cloud video account, choosing edit (with mOid) or add by currentRegister,
     * just as SetH323Account does. For SIP the registrar text fills two payload slots. For cloud
     * video, the account number is used both as user and as auth user, the first proxy fills
     * several slots, and mHost and mTimeout come from the last parsed account. If currentType
     * matches neither branch, mJsonObject keeps its previous value.
     */
    private void SetSipAccount(String currentType) {
        Log.d(TAG, "SetSipAccount: " + currentType + " >>currentRegister :" + currentRegister);
        if (currentType.equals(SIP)) {
            if (currentRegister) {
                mJsonObject = HttpParams.send_sipaccount(mToggleSip.isChecked(), mETSipRegisterServer.getText().toString(),
                        mETSipRegisterServer.getText().toString(), sip, "", mOid,
                        sip, et_sip_auth_user_v.getText().toString(), mETSipRegisterProxy.getText().toString(),
                        mETSipAccount.getText().toString(), mETSipPwd.getText().toString(),
                        mTimeout);
            } else {
                mJsonObject = HttpParams.send_sipacc(mToggleSip.isChecked(), mETSipRegisterServer.getText().toString(),
                        mETSipRegisterServer.getText().toString(), sip, "", sip,
                        et_sip_auth_user_v.getText().toString(), mETSipRegisterProxy.getText().toString(),
                        mETSipAccount.getText().toString(), mETSipPwd.getText().toString(),
                        mTimeout);
            }
        } else if (currentType.equals(MyApp.getString(CloudVideo))) {
            String mobile = mEtCloudAccount.getText().toString();
            String password = mEtPortalPwd.getText().toString();
            // The cloud account and portal password are saved to preferences before the request,
            // so they stay stored even if the POST then fails.
            Prefs.commitStr("MOBILE", mobile);
            Prefs.commitStr("PASSWORD", password);
            Log.e(TAG, "SetSipAccount: ADD：" + mobile);
            if (currentRegister) {
                mJsonObject = HttpParams.send_cloudevideo_account(mToggleCloudVideo.isChecked(), mEtProxyServer.getText().toString(),
                        mHost, cloudvideo, PrefsTool.getString("sip-transport-mode"), mOid,
                        sip, mobile,
                        mEtProxyServer.getText().toString(), mobile,
                        mEtRegisterPwd.getText().toString(), mTimeout, password, mEtProxyServer.getText().toString()
                        , mEtProxyServer2.getText().toString());
            } else {
                mJsonObject = HttpParams.send_cloudevideo_sipacc(mToggleCloudVideo.isChecked(), mEtProxyServer.getText().toString(),
                        mHost, cloudvideo, PrefsTool.getString("sip-transport-mode"), sip,
                        mobile,
                        mEtProxyServer.getText().toString(), mobile,
                        mEtRegisterPwd.getText().toString(), mTimeout, mEtPortalPwd.getText().toString(),
                        mEtProxyServer.getText().toString(), mEtProxyServer2.getText().toString());
            }
        }
        if (currentRegister) {
            Log.d(TAG, "Edit:>>" + mJsonObject.toString());
            JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.SET_SIPACCOUNT_EEDIT, mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "SET_SIPACCOUNT_EDIT..." + response.toString());
                    if (MixUtils.isEquals(response)) {
                        Log.d(TAG, response.toString());
                        ToastUtils.ToastNormal(SettingAccountActivity.this, MyApp.getString("Edit successfully") + " !");
                        MixUtils.StartActivity(SettingAccountActivity.this, RegisterSuccessActivity.class);
                    } else {
                        ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Save Failure"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                    ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Interface timeout") + " !");
                }
            });
            MyApp.get().getRequest().add(request);
        } else {
            Log.d(TAG, "ADD:>>" + mJsonObject.toString());
            JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.SET_SIPACCOUNT_ADD, mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "SET_SIPACCOUNT_ADD...." + response.toString());
                    if (MixUtils.isEquals(response)) {
                        Log.d(TAG, response.toString());
                        ToastUtils.ToastNormal(SettingAccountActivity.this, MyApp.getString("Add success") + "!");
                        MixUtils.StartActivity(SettingAccountActivity.this, RegisterSuccessActivity.class);
                    } else {
                        ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Save Failure"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                    ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Interface timeout") + " !");
                }
            });
            MyApp.get().getRequest().add(request);
        }
    }

    /**
     * Routes clicks. Cancel and the settings area return to the settings screen, confirm starts
     * the save chain, and the two rows open their drop-downs. Opening a drop-down sizes it to the
     * row's width, marks which row opened it for onDismiss, and sets currentStatus so that later
     * window focus gains skip the refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                MixUtils.StartActivity(SettingAccountActivity.this, SettingsActivity.class, "SettingAccountActivity");
                break;
            case R.id.btn_confirm:
                checkConnectStatus();
                break;
            case R.id.ll_default_type:
                mCureentDefaultType = true;
                Drawable drawclick = getResources().getDrawable(R.mipmap.audio_up);
                ll_default_type.setBackgroundDrawable(drawclick);
                mAccountTypeSpinner.setWidth(ll_default_type.getWidth());
                mAccountTypeSpinner.showAsDropDown(ll_default_type);
                currentStatus = 1;
                break;
            case R.id.ll_gk_mode:
                mCureentDefaultType = false;
                Drawable drawmodeclick = getResources().getDrawable(R.mipmap.audio_up);
                ll_gk_mode.setBackgroundDrawable(drawmodeclick);
                mAccountModeSpinner.setWidth(ll_gk_mode.getWidth());
                mAccountModeSpinner.showAsDropDown(ll_gk_mode);
                currentStatus = 1;
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(SettingAccountActivity.this, SettingsActivity.class, "SettingAccountActivity");
                break;
        }
    }

    /**
     * Saving is refused during a meeting. The connection state comes back by callback, so
     * setMoreAccount runs only once that answer arrives.
     */
    private void checkConnectStatus() {
        CommonRequest.getInstance().getConnectStatus(new CommonRequest.MeetingStatusListener() {
            @Override
            public void onMeetingStatus(boolean isConnect) {
                Log.i(TAG, "onMeetingStatus: " + isConnect);
                if (isConnect) {
                    ToastUtils.ToastError(SettingAccountActivity.this, MyApp.getString("Account editing is not supported during the meeting") + "!");
                } else {
                    setMoreAccount();
                }
            }
        });
    }

    /**
     * Checks the visible panel's required fields before saving, using the type row text. The first
     * empty field stops the save with a toast. For SIP with the toggle on, the order is registrar,
     * then account, then proxy. H.323 checks only when GK registration and H.323 are both on: it
     * needs an address in manual mode and always an account. Cloud video needs the code in
     * activation mode, or else the proxy and account.
     */
    private void setMoreAccount() {
        String currentType = tv_account_type.getText().toString();
        String mode = tv_gk_mode.getText().toString();
        switch (currentType) {
            case SIP:
                if (mToggleSip.isChecked()) {
                    if (mETSipRegisterServer.getText().toString().equals("")) {
                        ToastUtils.ToastError(this, MyApp.getString("The registration server address cannot be empty") + "!");
                        return;
                    } else if (mETSipAccount.getText().toString().equals("")) {
                        ToastUtils.ToastError(this, MyApp.getString("Account cannot be empty") + "!");
                        return;
                    } else if (mETSipRegisterProxy.getText().toString().equals("")) {
                        ToastUtils.ToastError(this, MyApp.getString("Please enter the proxy server, proxy server is required") + "!");
                        return;
                    }
                }
                getRegisterStatus(sip, currentType);
                break;
            case H323:
                if (mToggleRegisterGk.isChecked() && mToggleH323.isChecked()) {
                    if (mode.equals(MANUAL)) {
                        if (mEtGkAddressV.getText().toString().equals("")) {
                            ToastUtils.ToastError(this, MyApp.getString("Manual mode GK address cannot be empty") + "!");
                            return;
                        }
                    }
                    if (mEtGkAccountV.getText().toString().equals("")) {
                        ToastUtils.ToastError(this, MyApp.getString("Account input cannot be empty") + " !");
                        return;
                    }
                }
                getRegisterStatus(h323, currentType);
                break;
            default:
                if (mToggleCloudVideo.isChecked()) {
                    if (cb_activation.isChecked()) {
                        if (mEtActivationCode.getText().toString().equals("")) {
                            ToastUtils.ToastError(this, MyApp.getString("The activation code cannot be empty") + "!");
                            return;
                        }
                    } else {
                        if (mEtProxyServer.getText().toString().equals("")) {
                            ToastUtils.ToastError(this, MyApp.getString("Please enter the proxy server, proxy server is required") + "!");
                            return;
                        }
                        if (mEtCloudAccount.getText().toString().equals("")) {
                            ToastUtils.ToastError(this, MyApp.getString("Account cannot be empty") + " !");
                            return;
                        }
                    }
                }
                // Conference control in manual mode also needs a portal password and a platform
                // URL that java.net.URL accepts. A value with no protocol part, such as a bare
                // host name, is rejected here.
                if (loginConferenceControl.isChecked() && cb_manual_config.isChecked()) {
                    if (mEtPortalPwd.getText().toString().equals("")) {
                        ToastUtils.ToastError(this, MyApp.getString("Please enter the conference control password, the conference control password is required") + " !");
                        return;
                    } else if (vilinPlatformUrl.getText().toString().isEmpty()) {
                        Notification.fail(R.string.setting_account_empty_platform_url);
                        return;
                    } else {
                        try {
                            new URL(vilinPlatformUrl.getText().toString());
                        } catch (MalformedURLException e) {
                            Notification.fail(R.string.setting_account_malform_platform_url);
                            return;
                        }
                    }
                }
                getRegisterStatus(cloudvideo, currentType);
                break;
        }
        // Reached only when no check returned early. The save chain has then started, but it has
        // not finished yet.
        Log.d(TAG, "onClick: " + currentType);

    }

    /**
     * Switches the two selector rows between the selected and default backgrounds as D-pad focus
     * moves; the activation button only logs.
     */
    @Override
    public void onFocusChange(View v, boolean isFocus) {
        Log.e(TAG, "onFocusChange isFocus: " + isFocus);
        switch (v.getId()) {
            case R.id.ll_default_type:
                Log.e(TAG, "onFocusChange >>ll_default_type >> isFocus>>> " + isFocus);
                if (isFocus) {
                    Drawable drawFocus = getResources().getDrawable(R.mipmap.proxy_sel);
                    ll_default_type.setBackgroundDrawable(drawFocus);
                } else {
                    Drawable drawableB = getResources().getDrawable(R.mipmap.proxy_default);
                    ll_default_type.setBackgroundDrawable(drawableB);
                }
                break;
            case R.id.ll_gk_mode:
                Log.e(TAG, "onFocusChange >>ll_gk_mode >> isFocus>>> " + isFocus);
                if (isFocus) {
                    Drawable drawFocus = getResources().getDrawable(R.mipmap.proxy_sel);
                    ll_gk_mode.setBackgroundDrawable(drawFocus);
                } else {
                    Drawable drawableB = getResources().getDrawable(R.mipmap.proxy_default);
                    ll_gk_mode.setBackgroundDrawable(drawableB);
                }
                break;
            case R.id.cb_activation:
                Log.e(TAG, "onFocusChange >>cb_activation");
                break;
        }
    }

    /**
     * Asks again whether an account of this type exists, so the save chooses between add and edit
     * from the server's current state. setAccountStatus is called even if the reply fails
     * MixUtils.isEquals, and then currentRegister keeps its earlier value. A network error stops
     * the chain with only a log line.
     */
    private void getRegisterStatus(String currentAccount, final String currentType) {
        JSONObject object = HttpParams.send_sip(currentAccount);
        try {
            JSONObject object1 = new JSONObject(object.toString());
            JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, API.GET_ACCOUNT, object1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "Get RegisterStatus：" + response.toString());
                    if (MixUtils.isEquals(response)) {
                        try {
                            JSONArray jsonArray1 = response.getJSONArray("v");
                            if (jsonArray1.length() == 0) {
                                currentRegister = false;
                                Log.d(TAG, "未注册：false");
                            } else {
                                currentRegister = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    setAccountStatus(currentType);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches set the selected background, which replaces the pressed look from onClick on
     * whichever row opened the drop-down.
     */
    @Override
    public void onDismiss() {
        Log.e(TAG, "onDismiss: " + mCureentDefaultType);
        if (mCureentDefaultType) {
            Drawable drawable = getResources().getDrawable(R.mipmap.proxy_sel);
            ll_default_type.setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.proxy_sel);
            ll_gk_mode.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onIvClick(String selectStr, int position) {
        Log.e(TAG, "onIvClick: " + selectStr + ">>>>>position>>>>" + position);
        if (position == accountType) {
            mAccountTypeSpinner.dismiss();
            // The type row shows the chosen label, which setMoreAccount later switches on to
            // decide which type to save.
            tv_account_type.setText(selectStr);
            // Shows the chosen panel, saves the choice, fetches that type's data again and points
            // down focus at the panel's first toggle. The stored value is always the untranslated
            // constant, so setConfig can match it on the next launch.
            if (selectStr.equals(SIP)) {
                setLayoutVisibility(2);
                Prefs.commitStr("ACCOUNT_TYPE", SIP);
                getAccountInfo(sip);
                getAccountStatus(sip);
                ll_default_type.setNextFocusDownId(R.id.toggle_sip);
            } else if (selectStr.equals(H323)) {
                setLayoutVisibility(3);
                getAccountInfo(h323);
                getAccountStatus(h323);
                Prefs.commitStr("ACCOUNT_TYPE", H323);
                ll_default_type.setNextFocusDownId(R.id.toggle_h323);
            } else {
                setLayoutVisibility(1);
                getAccountInfo(cloudvideo);
                getAccountStatus(cloudvideo);
                Prefs.commitStr("ACCOUNT_TYPE", CloudVideo);
                ll_default_type.setNextFocusDownId(R.id.tb_cloud_video);
                // Shows the config block again and brings the activation and manual panels back in
                // line with whichever radio button is checked.
                ll_config.setVisibility(View.VISIBLE);
                if (cb_manual_config.isChecked()) {
                    ll_manual_config.setVisibility(View.VISIBLE);
                    ll_activation.setVisibility(View.GONE);
                }
                if (cb_activation.isChecked()) {
                    ll_manual_config.setVisibility(View.GONE);
                    ll_activation.setVisibility(View.VISIBLE);
                }
            }
        }
        if (position == gkMode) {
            mAccountModeSpinner.dismiss();
            tv_gk_mode.setText(selectStr);
            // Keeps GK_MODE in line with the row text and shows the address and port rows only in
            // manual mode; an unknown label changes nothing.
            if (selectStr.equals(AUTO)) {
                setModeVisibility(0);
                Prefs.commitStr("GK_MODE", AUTO);
            } else if (selectStr.equals(MANUAL)) {
                setModeVisibility(1);
                Prefs.commitStr("GK_MODE", MANUAL);
            }
        }
    }

    /**
     * Position 1 shows the GK address and port rows; any other value hides them.
     */
    private void setModeVisibility(int position) {
        if (position == 1) {
            ll_gk_address.setVisibility(View.VISIBLE);
            ll_gk_port.setVisibility(View.VISIBLE);
        } else {
            ll_gk_address.setVisibility(View.GONE);
            ll_gk_port.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one type panel and hides the other two: 1 is cloud video, 2 is SIP and 3 is H.323. Any
     * other value leaves visibility unchanged.
     */
    private void setLayoutVisibility(int i) {
        if (i == 1) {
            typeCloudVideo.setVisibility(View.VISIBLE);
            ll_type_h323.setVisibility(View.GONE);
            ll_type_sip.setVisibility(View.GONE);
        } else if (i == 2) {
            typeCloudVideo.setVisibility(View.GONE);
            ll_type_h323.setVisibility(View.GONE);
            ll_type_sip.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            typeCloudVideo.setVisibility(View.GONE);
            ll_type_h323.setVisibility(View.VISIBLE);
            ll_type_sip.setVisibility(View.GONE);
        }
    }
}
