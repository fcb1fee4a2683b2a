/*
 * Shows the registration status of the device's accounts in a list and lets the user pick one row
 * and open its settings for editing. initView calls initData, which calls getRegisterRequest; the
 * Volley response's "v" array is turned into AccountStatusBean rows and handed to
 * initRegisterAdapter, which rebuilds the RecyclerView adapter each time. Clicking a row stores
 * its acc_type in mAccType. The edit button then runs setAccountEdit, which first asks
 * CommonRequest whether a meeting is connected. If not, it stores a display label under
 * ACCOUNT_TYPE in Prefs and opens SettingAccountActivity. Status messages for the CloudVideo, SIP
 * or GK services fetch the list again.
 */
package cn.com.garvozo.gui.activity.settings;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.RegisterAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.AccountStatusBean;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "RegisterSuccessActivity";

    private TextView tv_welcome_title;
    private TextView tv_open;
    private TextView tv_account;
    private TextView tv_account_type;
    private TextView tv_proxy;
    private TextView tv_status;
    private RecyclerView rv_register_status;
    private List<AccountStatusBean> mAccountStatusBeanList;
    /**
     * Holds the isCheck value from the most recent row click.
     */
    private boolean recordState;
    /**
     * Stays null until a row is clicked; setAccountEdit refuses to open the editor while it is
     * null. A refreshed list does not reset it.
     */
    private String mAccType = null;
    /**
     * Label derived from mAccType in setAccountEdit and saved under ACCOUNT_TYPE.
     */
    private String accountType;
    
    @Override
    protected void onReceiveMsg(final String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // getString throws JSONException when "e" or "service" is missing; the catch swallows
            // it, so such messages reach only super.onReceiveMsg.
            if (jsonObject.getString("e").equals("status")) {
                String status_service = jsonObject.getString("service");
                // A status change for any one of these three services reloads the whole list, not
                // only the matching row.
                if (status_service.equals("CloudVideo")||status_service.equals("SIP")||status_service.equals("GK")){
                    getRegisterRequest();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the parsing whether or not the parsing succeeded, so the base class still
        // sees every message.
        super.onReceiveMsg(msg);
    }

    @Override
    protected void initView() {
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("Account"));
        tv_open = (TextView) $(R.id.tv_open);
        tv_open.setText(MyApp.getString("Enable"));
        tv_account = (TextView) $(R.id.tv_account);
        tv_account.setText(MyApp.getString("Account"));
        tv_account_type = (TextView) $(R.id.tv_account_type);
        tv_account_type.setText(MyApp.getString("Account type"));
        tv_proxy = (TextView) $(R.id.tv_proxy);
        tv_proxy.setText(MyApp.getString("Proxy Server"));
        tv_status = (TextView) $(R.id.tv_status);
        tv_status.setText(MyApp.getString("Status"));
        rv_register_status = findViewById(R.id.rv_register_status);
        ScaleLayout btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText(MyApp.getString("edit"));
        // Starts the asynchronous status request; the list is filled later, when the response
        // arrives.
        initData();
        btnConfirm.setOnClickListener(this);
        findViewById(R.id.ll_settings).setOnClickListener(this);
        Log.e(TAG, "initView: ");
    }

    /**
     * 初始化Adapter
     */
    private void initRegisterAdapter(List<AccountStatusBean> mAccountStatusBeanList) {
        // A null list means no response with entries has been parsed yet; no adapter is attached,
        // but focus is still requested below.
        if (mAccountStatusBeanList != null) {
            RegisterAdapter registerAdapter = new RegisterAdapter(RegisterSuccessActivity.this, mAccountStatusBeanList);
            registerAdapter.setHasStableIds(true);
            rv_register_status.setLayoutManager(new LinearLayoutManager(this));
            rv_register_status.setAdapter(registerAdapter);

            // speed is the clicked row's index into mDateList, so the row's acc_type is what
            // setAccountEdit later maps.
            registerAdapter.setOnIvClickListener(new RegisterAdapter.MyIvClickListener() {
                @Override
                public void onIvClick(List<AccountStatusBean> mDateList, int speed, boolean isCheck) {
                    recordState = isCheck;
                    Log.e(TAG, "onIvClick:  " + mDateList.get(speed).getAcc_type() + "===speed" + speed + "==isCheck：" + isCheck);
                    mAccType = mDateList.get(speed).getAcc_type();
                }
            });
        }
        rv_register_status.requestFocus();
    }

    private void getRegisterRequest() {
        JsonObjectRequest registerRequest = new JsonObjectRequest(Request.Method.GET, API.GET_RIGISTER_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "GET_AUDIO:" + response.toString());
                        // The "v" array is parsed only when MixUtils.isEquals accepts the
                        // response; otherwise the response is ignored.
                        if (MixUtils.isEquals(response)) {
                            try {
                                JSONArray jsonArray = response.getJSONArray("v");
                                // An empty array leaves mAccountStatusBeanList as it was, so the
                                // adapter below is rebuilt from the previous rows (or skipped if
                                // null). For example, 2 rows and then an empty reply still shows 2
                                // rows.
                                if (jsonArray.length() > 0) {
                                    mAccountStatusBeanList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        AccountStatusBean accountStatusBean = new AccountStatusBean();
                                        // Each of the four fields must be present; a missing one
                                        // throws and the catch skips initRegisterAdapter, so the
                                        // screen keeps its old adapter.
                                        accountStatusBean.setAcc_type(jsonObject.getString("acc_type"));
                                        accountStatusBean.setUsername(jsonObject.getString("username"));
                                        accountStatusBean.setOutbound_proxy(jsonObject.getString("outbound_proxy"));
                                        accountStatusBean.setStatus(jsonObject.getString("status"));
                                        mAccountStatusBeanList.add(accountStatusBean);
                                    }
                                }
                                initRegisterAdapter(mAccountStatusBeanList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "onErrorResponse: " + error.toString());
                    }
                }
        );
        MyApp.get().getRequest().add(registerRequest);
    }

    @Override
    protected void initData() {
        getRegisterRequest();
    }


    @Override
    protected int onLayoutView() {
        return R.layout.settings_register_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The "extra" value chooses where Back goes: "SettingsActivity" reopens SettingsActivity,
        // any other non-null value opens SettingAccountActivity, and null starts nothing.
        String extra = getIntent().getStringExtra("extra");
        if (extra != null) {
            if (extra.equals("SettingsActivity")) {
                MixUtils.StartActivity(this, SettingsActivity.class, "SettingAccountActivity");
            } else {
                MixUtils.StartActivity(this, SettingAccountActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                setAccountEdit();
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class, "GuideWelcomeActivity");
                break;
            default:
                break;
        }
    }

    private void setAccountEdit() {
        // The answer comes through a callback, so every branch below runs after the status check,
        // not inline.
        CommonRequest.getInstance().getConnectStatus(new CommonRequest.MeetingStatusListener() {
            @Override
            public void onMeetingStatus(boolean connectStatus) {
                // true means a meeting is connected, and editing is refused.
                if (connectStatus) {
                    ToastUtils.ToastError(RegisterSuccessActivity.this, MyApp.getString("Account editing is not supported during the meeting") + "!");
                } else {
                    if (mAccType == null) {
                        ToastUtils.ToastError(RegisterSuccessActivity.this, MyApp.getString("Please select the account to be edited") + "!");
                    } else {
                        // Maps the server's acc_type to the label the account editor expects, e.g.
                        // "sip" becomes "SIP". Any other value leaves accountType unchanged from
                        // its previous value, which may be null.
                        switch (mAccType) {
                            case "h323":
                                accountType = "H323";
                                break;
                            case "sip":
                                accountType = "SIP";
                                break;
                            case "cloudvideo":
                                accountType = "Cloud Video";
                                break;
                            default:
                                break;
                        }
                        // Saved before the editor starts, so SettingAccountActivity can read which
                        // account type to show.
                        Prefs.commitStr("ACCOUNT_TYPE", accountType);
                        MixUtils.StartActivity(RegisterSuccessActivity.this, SettingAccountActivity.class);
                    }
                }
            }
        });

    }

}
