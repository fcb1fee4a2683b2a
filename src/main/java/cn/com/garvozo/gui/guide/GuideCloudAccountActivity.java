/*
 * Setup-guide screen where the user registers the device's cloud video SIP account, either with an
 * activation code or by entering the account, passwords and proxy servers by hand. Each time the
 * window gains focus, it fetches the stored SIP account and the account-mode status from the
 * device API, then fills the fields and picks the mode. Confirm first checks whether a meeting is
 * running. If not, activation mode posts the code alone, while manual mode saves the config mode
 * and then adds or edits the SIP account. The shared flag currentRegister, set from the account
 * list, decides whether the account is added or edited.
 */
package cn.com.garvozo.gui.guide;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is held in fields written by asynchronous Volley callbacks and read later by click
 * handlers, so the values a save uses depend on which responses have already arrived.
 */
public class GuideCloudAccountActivity extends BaseActivity {

    private static final String TAG = "GuideLanguageActivity";
    private TextView tv_welcome_title;
    private LinearLayout ll_activation;
    private LinearLayout ll_manual_config, ll_config;
    /**
     * Manual-mode inputs; SetSipAccount reads their text directly at save time rather than copying
     * it into fields.
     */
    private EditText mEtCloudAccount, mEtRegisterPwd, mEtPortalPwd, mEtProxyServer, mEtProxyServer2;
    private EditText mEtActivationCode;
    private ScaleLayout btn_back_previous;
    private ScaleLayout btn_skip;
    private ScaleLayout btn_confirm;
    /**
     * Filled only by parseData from the first account record; until a non-empty account list has
     * been parsed, the strings stay null and mTimeout stays 0, and SetSipAccount sends them in
     * that state.
     */
    private String mName;
    private String mMode;
    private String mTransport;
    private String mHost;
    private String mUser;
    private String mAuth_user;
    private String mAuth_realm;
    private String mOutbound_proxy;
    private String mPortal;
    private int mTimeout;
    private boolean mEnabled;
    private String mOid;
    private String mSbc1;
    private String mSbc2;
    private RadioButton cb_manual_config;
    private RadioButton cb_activation;
    /**
     * Request body for the SIP add or edit call, rebuilt on every save in SetSipAccount.
     */
    private JSONObject mJsonObject;
    /**
     * Filled by getAccountStatus from the "v" object; only mConfigMode and mActivationCode drive
     * the UI here.
     */
    private boolean mEnableH323;
    private boolean mEnableH460;
    private String mConfigMode;
    private String mActivationCode;
    private String mGkFindMode;
    private String mGkPort;
    private boolean mCurrentActivity;
    private String alias;
    /**
     * Body for the config-mode request built in setMoreAccount and handed down the save chain.
     */
    JSONObject jsonObject = null;
    /**
     * Starts false and becomes true once a GET_ACCOUNT response carries a non-empty "v" array; it
     * selects the edit endpoint over add and lets manual saves skip the registration query.
     */
    private boolean currentRegister = false;
    /**
     * These two strings are both the config-mode values sent to the server and the values
     * getAccountStatus compares against.
     */
    private String activation_code = "activation_code";
    private String manual = "manual";
    private String mPassword;

    @Override
    protected void initView() {
        // All visible text comes from MyApp.getString, keyed by English phrases, so labels follow
        // whatever lookup MyApp applies.
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("Account"));

        ll_activation = (LinearLayout) $(R.id.ll_activation);
        ll_manual_config = (LinearLayout) $(R.id.ll_manual_config);
        ll_config = (LinearLayout) $(R.id.ll_config);
        TextView tv_config_type = (TextView) $(R.id.tv_config_type);
        tv_config_type.setText(MyApp.getString("Register mode"));
        ZNTextView tv_activation_name = (ZNTextView) $(R.id.tv_activation_name);
        tv_activation_name.setText(MyApp.getString("Activation code"));
        mEtActivationCode = (EditText) $(R.id.et_activation_code);
        mEtActivationCode.setHint(MyApp.getString("Please enter the activation code"));

        ZNTextView tv_cloud_name = (ZNTextView) $(R.id.tv_cloud_name);
        tv_cloud_name.setText(MyApp.getString("Account"));
        mEtCloudAccount = (EditText) $(R.id.et_cloud_account);
        mEtCloudAccount.setHint(MyApp.getString("Enter area code + number "));

        ZNTextView tv_register_pwd = (ZNTextView) $(R.id.tv_register_pwd);
        tv_register_pwd.setText(MyApp.getString("sign up password"));
        mEtRegisterPwd = (EditText) $(R.id.et_register_pwd);
        mEtRegisterPwd.setHint(MyApp.getString("Enter the SIP registration password"));

        ZNTextView tv_control_pwd = (ZNTextView) $(R.id.tv_control_pwd);
        tv_control_pwd.setText(MyApp.getString("Portal Password"));
        mEtPortalPwd = (EditText) $(R.id.et_control_pwd);
        mEtPortalPwd.setHint(MyApp.getString("Enter the portal meeting control password"));

        ZNTextView tv_proxy_server = (ZNTextView) $(R.id.tv_proxy_server);
        mEtProxyServer = (EditText) $(R.id.et_proxy_server);
        // The hint shows an example address; an empty preferred server is rejected in
        // setMoreAccount, whereas the second server may stay blank.
        mEtProxyServer.setHint(MyApp.getString("Such as") + " : 203.0.113.10");

        ZNTextView tv_proxy_server2 = (ZNTextView) $(R.id.tv_proxy_server2);
        mEtProxyServer2 = (EditText) $(R.id.et_proxy_server2);
        mEtProxyServer2.setHint(MyApp.getString("Optional"));


        cb_activation = (RadioButton) $(R.id.cb_activation);
        cb_activation.setText(MyApp.getString("Activation code"));
        cb_manual_config = (RadioButton) $(R.id.cb_manual_config);
        cb_manual_config.setText(MyApp.getString("Manual configuration"));


        btn_back_previous = (ScaleLayout) $(R.id.btn_back_previous);
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);
        btn_skip = (ScaleLayout) $(R.id.btn_skip);
        btn_back_previous.setText(MyApp.getString("Back"));
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_skip.setText(MyApp.getString("Skip"));

        //界面初始获得焦点
        $(R.id.btn_confirm).requestFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, for example after returning from another screen, so the fields
        // and mode are reloaded from the device each time and any unsaved edits can be overwritten
        // when the responses arrive.
        if (hasFocus) {
            getAccountInfo();
            getAccountStatus();
            // Re-registering is harmless because a View keeps a single OnKeyListener, so each call
            // replaces the previous one rather than stacking them.
            setValueConversion(mEtCloudAccount, mEtRegisterPwd, mEtPortalPwd, mEtProxyServer, mEtProxyServer2, mEtActivationCode);

        }
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The two radio buttons are kept mutually exclusive by hand: checking one unchecks the
        // other, whose listener then sees false and does nothing. Calling setChecked(true) on the
        // already-checked button fires no second callback, because CompoundButton only notifies on
        // a state change.
        cb_activation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //activation_code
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //manual
                    Prefs.commitBool("CONFIG_WAY", false);
                    cb_activation.setChecked(false);
                    cb_manual_config.setChecked(true);
                    ll_activation.setVisibility(View.GONE);
                    ll_manual_config.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        /**
         * 从网络界面跳转到当前界面，返回到网络界面；
         * 1： 判断intent传参是否为空
         * 2：intent取出值进行判断
         * 3： 启动下一个Activity
         */
        String value = getIntent().getStringExtra("extra");
        // The null check covers launches without the extra; only a caller that passed
        // GUIDE_NETWORK_ACTIVITY is sent back to the network screen after the default back
        // handling.
        if (value != null && value.equals("GUIDE_NETWORK_ACTIVITY"))
            MixUtils.StartActivity(GuideCloudAccountActivity.this, GuideNetworkActivity.class);


    }

    @Override
    protected int onLayoutView() {
        return R.layout.guide_account_activity;
    }


    /**
     * 输入法值转换
     *
     * @param views
     */
    public void setValueConversion(final View... views) {
        // Every view passed in is cast to EditText inside the listener, so only EditText views may
        // be given; the cast runs only when a star or pound key is released.
        for (final View editText : views) {
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Only key release is handled, so the conversion runs after the key press has
                    // already been processed.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_STAR:
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_STAR, (EditText) editText);
                                break;
                            case KeyEvent.KEYCODE_POUND:
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_POUND, (EditText) editText);
                                break;
                        }
                    }
                    // Returning false leaves the event unconsumed, so normal key handling
                    // continues after the conversion.
                    return false;
                }
            });

        }

    }

    /**
     * Dispatches on the clicked view's id. Back, skip, settings and the two add buttons only
     * navigate, while confirm starts the save chain.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_previous:
                MixUtils.StartActivity(GuideCloudAccountActivity.this, GuideNetworkActivity.class);
                Log.e(TAG, "btn_back_previous");
                break;

            case R.id.btn_add_confirm:
                MixUtils.StartActivity(GuideCloudAccountActivity.this, GuideRegisterSuccessActivity.class);
                break;
            case R.id.btn_add_cancel:
                MixUtils.StartActivity(GuideCloudAccountActivity.this, GuideRegisterSuccessActivity.class);
                break;

            case R.id.ll_settings:
                // The extra string is passed so the settings screen can tell which guide screen
                // opened it.
                MixUtils.StartActivity(GuideCloudAccountActivity.this, SettingsActivity.class, "GuideWelcomeActivity");
                break;

            case R.id.btn_skip:
                MixUtils.StartActivity(GuideCloudAccountActivity.this, GuideMicDetectionActivity.class);
                break;

            case R.id.btn_confirm:
                // Saving is not started directly: the meeting state is checked first, because
                // account edits are refused while a meeting is running.
                checkConnectStatus();
                break;
        }
    }

    /**
     * Asynchronous; setMoreAccount runs only from the callback, and only when no meeting is
     * reported.
     */
    private void checkConnectStatus() {
        CommonRequest.getInstance().getConnectStatus(new CommonRequest.MeetingStatusListener() {
            @Override
            public void onMeetingStatus(boolean hasMeetingStatus) {
                Log.i(TAG, "onMeetingStatus: " + hasMeetingStatus);
                if (hasMeetingStatus) {
                    ToastUtils.ToastError(GuideCloudAccountActivity.this,
                            MyApp.getString("Account editing is not supported during the meeting") + "!");
                } else {
                    setMoreAccount();
                }
            }
        });
    }

    /**
     * Validates the selected mode and then sends the first request of that mode's chain. Checks
     * use exact empty-string equality, so whitespace-only input passes. The first failing check
     * shows a toast and stops without any request. For example, with a server filled in but an
     * empty portal password, the control-password toast appears and nothing is sent.
     */
    private void setMoreAccount() {
        if (cb_activation.isChecked()) {
            //激活码
            String activationCodeValue = mEtActivationCode.getText().toString();

            if (activationCodeValue.equals("")) {
                ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Please enter the activation code") + " !");
                return;
            }
            // Activation mode sends one request containing the mode, the entered code and an
            // enable flag.
            jsonObject = HttpParams.setParams("config-mode", activation_code, "activation-code", activationCodeValue, "enable", true);
            setActivationCode(jsonObject);

        } else if (cb_manual_config.isChecked()) {
            //手动配置
            if (mEtProxyServer.getText().toString().equals("")) {
                ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Please enter the preferred server, the preferred server is required") + " !");
                return;
            }
            if (mEtPortalPwd.getText().toString().equals("")) {
                ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Please enter the conference control password, the conference control password is required") + " !");

                return;
            }
            if (!mEtCloudAccount.getText().toString().equals("") && !mEtRegisterPwd.getText().toString().equals("")) {
                // Manual mode first saves the mode together with the cloudvideo-account flag; the
                // SIP account itself is sent later by SetSipAccount.
                jsonObject = HttpParams.setParams("config-mode", manual, "enable-cloudvideo-account", true, null, null);
                // Unless registration is already known from getAccountInfo, the account list is
                // queried first so that currentRegister is set before the save chain continues.
                // Once it is true, the query is skipped.
                if (!currentRegister) {
                    getRegisterStatus(jsonObject);
                } else {
                    setAccountStatus(jsonObject);
                }

            } else
                ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Account or registration password cannot be empty") + " !");
        }
    }

    /**
     * Second step of the manual chain: posts the config mode and, only on a successful response,
     * continues to SetSipAccount, so the mode is stored before the account.
     */
    private void setAccountStatus(JSONObject jsonObject) {
        JsonObjectRequest type_status_request = new JsonObjectRequest(Request.Method.POST,
                API.SET_ACCOUNT_TYPE_STATUS, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Get TYPE_STATUS：" + response.toString());
                // MixUtils.isEquals(response) serves as the success test for every response on
                // this screen.
                if (MixUtils.isEquals(response)) {
                    SetSipAccount();
                } else {
                    ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("The account status is saved abnormally") + " !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
                ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Account status interface timeout") + " !");

            }
        });
        MyApp.get().getRequest().add(type_status_request);
    }

    //激活码
    private void setActivationCode(final JSONObject jsonObject) {
        JsonObjectRequest jsonObjectRequest_sip_edit = new JsonObjectRequest(Request.Method.POST,
                API.SET_ACTIVATIO_CODE, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Get TYPE_STATUS：" + response.toString());
                if (MixUtils.isEquals(response)) {
                    ToastUtils.ToastNormal(GuideCloudAccountActivity.this, MyApp.getString("Save success") + "!");
                    MixUtils.StartActivity(GuideCloudAccountActivity.this, GuideRegisterSuccessActivity.class);
                } else
                    ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Save Fail") + "!");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
                ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Interface timeout") + " !");

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest_sip_edit);
    }

    /**
     * Final step of the manual chain. It stores the account under MOBILE and the portal password
     * under PASSWORD in Prefs before the request is sent, so those values are kept even if the
     * request fails.
     */
    private void SetSipAccount() {
        String cloud = mEtCloudAccount.getText().toString();
        String port = mEtPortalPwd.getText().toString();
        Prefs.commitStr("MOBILE", cloud);
        Prefs.commitStr("PASSWORD", port);
        Log.e(TAG, "SetSipAccount: ADD：" + cloud);

        // The edit body includes mOid, read by parseData, to identify the existing record; the add
        // body has no oid. In both, the preferred-server text fills several positions and the
        // account text is used twice, while mHost and mTimeout come from the last parsed record.
        if (currentRegister) {
            mJsonObject = HttpParams.send_cloudevideo_account(true, mEtProxyServer.getText().toString(), mHost, "cloudvideo", "", mOid, "sip", mEtCloudAccount.getText().toString(), mEtProxyServer.getText().toString(), mEtCloudAccount.getText().toString(), mEtRegisterPwd.getText().toString(), mTimeout, mEtPortalPwd.getText().toString(), mEtProxyServer.getText().toString(), mEtProxyServer2.getText().toString());
        } else {
            mJsonObject = HttpParams.send_cloudevideo_sipacc(true, mEtProxyServer.getText().toString(), mHost, "cloudvideo", "", "sip", mEtCloudAccount.getText().toString(), mEtProxyServer.getText().toString(), mEtCloudAccount.getText().toString(), mEtRegisterPwd.getText().toString(), mTimeout, mEtPortalPwd.getText().toString(), mEtProxyServer.getText().toString(), mEtProxyServer2.getText().toString());

        }

        // currentRegister chooses between the edit and add endpoints. On both, an error response
        // shows a toast, but a network failure is only logged.
        if (currentRegister) {
            Log.d(TAG, "Edit:>>" + mJsonObject.toString());
            JsonObjectRequest jsonObjectRequest_sip_edit = new JsonObjectRequest(Request.Method.POST,
                    API.SET_SIPACCOUNT_EEDIT, mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "SET_SIPACCOUNT_EDIT..." + response.toString());
                    if (MixUtils.isEquals(response)) {
                        Log.d(TAG, response.toString());
                        MixUtils.StartActivity(GuideCloudAccountActivity.this, GuideRegisterSuccessActivity.class);
                    } else
                        ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Save Failure"));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest_sip_edit);
        } else {
            Log.d(TAG, "ADD:>>" + mJsonObject.toString());
            JsonObjectRequest jsonObjectRequest_sip_edit = new JsonObjectRequest(Request.Method.POST,
                    API.SET_SIPACCOUNT_ADD, mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "SET_SIPACCOUNT_ADD...." + response.toString());
                    if (MixUtils.isEquals(response)) {
                        Log.d(TAG, response.toString());
                        MixUtils.StartActivity(GuideCloudAccountActivity.this, GuideRegisterSuccessActivity.class);
                    } else
                        ToastUtils.ToastError(GuideCloudAccountActivity.this, MyApp.getString("Save Failure"));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest_sip_edit);
        }
    }


    /**
     * Reads the current mode with a GET request and selects the matching radio button and panel.
     * Checking a button here triggers its listener, which rewrites CONFIG_WAY. A config-mode value
     * other than manual or activation_code leaves the buttons as they are.
     */
    private void getAccountStatus() {
        JsonObjectRequest type_status_request = new JsonObjectRequest(Request.Method.GET,
                API.GET_ACCOUNT_TYPE_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Get TYPE_STATUS：" + response.toString());
                if (MixUtils.isEquals(response)) {
                    JSONObject object;
                    try {
                        // getString and getBoolean throw when a key is missing, so one absent key
                        // skips all later assignments and the UI update; the exception is only
                        // printed.
                        object = response.getJSONObject("v");
                        mActivationCode = object.getString("activation-code");
                        mConfigMode = object.getString("config-mode");
                        mEnableH323 = object.getBoolean("enable-h323");
                        mEnableH460 = object.getBoolean("enable-h460");
                        mGkFindMode = object.getString("gk-find-mode");
                        mGkPort = object.getString("gk-port");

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
                        if (mActivationCode != null)
                            mEtActivationCode.setText(mActivationCode);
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
        MyApp.get().getRequest().add(type_status_request);
    }

    /**
     * 注册状态
     */
    private void getRegisterStatus(final JSONObject jsonObject) {
        JSONObject params = HttpParams.send_sip("cloudvideo");
        JSONObject taskHelperJsonObject = null;
        try {
            // The parameters are re-parsed from their string form, giving the request its own
            // copy; parsing can throw JSONException, which is only printed.
            taskHelperJsonObject = new JSONObject(params.toString());
            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, API.GET_ACCOUNT, taskHelperJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "Get SipAccount：" + response.toString());
                    if (MixUtils.isEquals(response)) {
                        //先获取账号----
                        try {
                            JSONArray data = response.getJSONArray("v");
                            if (data.length() == 0) {
                                currentRegister = false;
                                Log.d(TAG, "未注册：false");
                            } else {
                                currentRegister = true;
                            }
                            setAccountStatus(jsonObject);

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
            MyApp.get().getRequest().add(getRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册信息
     */
    private void getAccountInfo() {
        JSONObject params = HttpParams.send_sip("cloudvideo");
        JSONObject taskHelperJsonObject = null;
        try {
            taskHelperJsonObject = new JSONObject(params.toString());
            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, API.GET_ACCOUNT, taskHelperJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "Get SipAccount：" + response.toString());
                    if (MixUtils.isEquals(response)) {

                        //获取用户账号信息
                        try {
                            JSONArray data = response.getJSONArray("v");
                            if (data.length() == 0) {
                                currentRegister = false;
                                Log.d(TAG, "未注册");
                            } else {
                                currentRegister = true;
                                parseData(response);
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
            MyApp.get().getRequest().add(getRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loop body runs once with i = 0, so only the first record is read, and only a non-empty
     * array reaches this method. Required keys are read with getString, getInt and getBoolean,
     * which throw when a key is missing; that aborts before any field is filled. Optional keys are
     * guarded by has().
     */
    private void parseData(JSONObject response) {
        try {
            //获取用户账号信息
            JSONArray data = response.getJSONArray("v");
            for (int i = 0; i < 1; i++) {
                JSONObject object = data.getJSONObject(i);
                mOid = object.getString("oid");
                mEnabled = object.getBoolean("enabled");
                mHost = object.getString("host");
                mTimeout = object.getInt("timeout");
                mName = object.getString("name");
                mTransport = object.getString("transport");
                mPassword = object.getString("password");
                mUser = object.getString("user");
                mAuth_realm = object.getString("auth_realm");
                mAuth_user = object.getString("auth_user");
                mOutbound_proxy = object.getString("outbound_proxy");

                if (object.has("portal")) {
                    mPortal = object.getString("portal");
                    // Portal and user are written to Prefs only when the record carries a portal,
                    // so an older stored pair stays in place otherwise.
                    Prefs.commitStr("PORTAL", mPortal);
                    Prefs.commitStr("USER", mUser);
                }
                if (object.has("outbound_proxy_sbc1")) {
                    mSbc1 = object.getString("outbound_proxy_sbc1");
                }
                if (object.has("outbound_proxy_sbc2")) {
                    mSbc2 = object.getString("outbound_proxy_sbc2");
                }
                if (object.has("alias")) {
                    alias = object.getString("alias");
                }
            }
            mEtCloudAccount.setText(mUser);
            mEtRegisterPwd.setText(mPassword);

            // When portal, sbc1 or sbc2 are absent, the field gets the value kept from an earlier
            // parse, or null, which TextView shows as empty text.
            mEtPortalPwd.setText(mPortal);

            mEtProxyServer.setText(mSbc1);
            mEtProxyServer2.setText(mSbc2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
