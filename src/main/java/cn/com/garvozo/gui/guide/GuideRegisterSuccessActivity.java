/*
 * Shows the registration status of cloud-video accounts as a list during the setup guide, and lets
 * the user pick one to edit. The status is fetched with a GET to API.GET_RIGISTER_STATUS each time
 * the window gains focus, and each time a pushed "status" message arrives for the CloudVideo, SIP
 * or GK service. Entries whose acc_type is "cloudvideo" become AccountStatusBean items, and each
 * fetch hands them to a newly built RegisterAdapter. Tapping an item's icon stores its account
 * type in mAccType, which the edit button checks before it returns to the cloud account page.
 */
package cn.com.garvozo.gui.guide;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.adapter.RegisterAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.AccountStatusBean;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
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

public class GuideRegisterSuccessActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Stays null until an item icon is clicked, and the edit button acts only once it is set. It
     * is not cleared when the list is refreshed.
     */
    private String mAccType;
    private static final String TAG = "RegisterSuccessActivity";
    RecyclerView rv_register_status;
    private TextView tv_welcome_title, tv_open, tv_account, tv_account_type, tv_proxy, tv_status;
    /**
     * Replaced only when a response carries a non-empty "v" array. If the array is empty, the
     * previous list stays and is rendered again; for example, two earlier entries followed by an
     * empty "v" still shows those two.
     */
    private List<AccountStatusBean> mAccountStatusBeanList;
    private Intent mIntent;

    private ScaleLayout mBack, mEdit, mSkip;


    @Override
    protected void initView() {
        LinearLayout mBottomConfirm = (LinearLayout) $(R.id.ll_bottom_confirm);
        // The bottom button bar is shown because this page uses the Back, Edit and Skip buttons
        // found there.
        mBottomConfirm.setVisibility(View.VISIBLE);

        rv_register_status = (RecyclerView) $(R.id.rv_register_status);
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

        mBack = (ScaleLayout) $(R.id.btn_back_previous);
        mEdit = (ScaleLayout) $(R.id.btn_edit);
        mSkip = (ScaleLayout) $(R.id.btn_skip);
        mBack.setText(MyApp.getString("Back"));
        mEdit.setText(MyApp.getString("edit"));
        mSkip.setText(MyApp.getString("Skip"));

        // The edit button starts with focus, so remote-control navigation begins on it.
        $(R.id.btn_edit).requestFocus();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int onLayoutView() {
        return R.layout.register_success_activity;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), so the cloud account guide page is started as this
        // activity finishes.
        MixUtils.StartActivity(this, GuideCloudAccountActivity.class, "GUIDE_NETWORK_ACTIVITY");
    }

    @Override
    protected void onReceiveMsg(String ret) {
        try {
            JSONObject retJson = new JSONObject(ret);
            // getString throws JSONException when "e" or "service" is missing. The catch below
            // swallows it, and super.onReceiveMsg still runs for every message.
            if (retJson.getString("e").equals("status")){
                String service = retJson.getString("service");
                if(service.equals("CloudVideo")||service.equals("SIP")||service.equals("GK")){
                    getRegisterRequest();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onReceiveMsg(ret);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus){
            // Refreshes each time focus returns, for example after a dialog closes or after coming
            // back from another activity.
            getRegisterRequest();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void getRegisterRequest() {
        JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.GET, API.GET_RIGISTER_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "getRegisterRequest:" + response.toString());
                        // Only responses that pass MixUtils.isEquals are parsed; any other
                        // response leaves the list and adapter unchanged.
                        if (MixUtils.isEquals(response)) {
                            try {
                                JSONArray jsonArray = response.getJSONArray("v");
                                if (jsonArray.length() > 0) {
                                    mAccountStatusBeanList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Filters by account type. A "v" holding one "sip" entry
                                        // and one "cloudvideo" entry gives a one-item list, and a
                                        // "v" with no cloudvideo entry gives an empty list that
                                        // still replaces the adapter.
                                        if (jsonObject.getString("acc_type").equals("cloudvideo")) {
                                            AccountStatusBean accountStatusBean = new AccountStatusBean();
                                            accountStatusBean.setAcc_type(jsonObject.getString("acc_type"));
                                            accountStatusBean.setUsername(jsonObject.getString("username"));
                                            accountStatusBean.setOutbound_proxy(jsonObject.getString("outbound_proxy"));
                                            accountStatusBean.setStatus(jsonObject.getString("status"));
                                            mAccountStatusBeanList.add(accountStatusBean);
                                        }
                                    }
                                }

                                // A missing field in any entry throws before this point, so the
                                // adapter is not rebuilt for that response.
                                if (mAccountStatusBeanList != null) {
                                    initRegisterAdapter(mAccountStatusBeanList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.toString());
            }
        });
        MyApp.get().getRequest().add(mRequest);
    }

    private void initRegisterAdapter(List<AccountStatusBean> mList) {
        if (mList != null) {
            // A new adapter and layout manager are built on every refresh, which resets the list's
            // scroll and selection state.
            RegisterAdapter mAdapter = new RegisterAdapter(this, mList);
            // Must come before setAdapter: RecyclerView.Adapter throws if stable IDs are changed
            // once the adapter has observers.
            mAdapter.setHasStableIds(true);
            rv_register_status.setLayoutManager(new LinearLayoutManager(this));
            rv_register_status.setAdapter(mAdapter);
            mAdapter.setOnIvClickListener(new RegisterAdapter.MyIvClickListener() {
                @Override
                public void onIvClick(List<AccountStatusBean> data, int position, boolean isCheck) {
                    Log.e(TAG, "onIvClick:  " + data.get(position).getAcc_type() + "===speed" + position
                            + "==isCheck：" + isCheck);
                    // Only the account type is kept, not the position, so the edit check passes
                    // for any selected item.
                    mAccType = data.get(position).getAcc_type();
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_previous:
                MixUtils.StartActivity(this, GuideCloudAccountActivity.class, "GUIDE_NETWORK_ACTIVITY");
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class,"GuideWelcomeActivity");
                break;
            case R.id.btn_edit:
                // Without a selected account, an error toast is shown and the page does not
                // change.
                if (mAccType!=null){
                    MixUtils.StartActivity(this, GuideCloudAccountActivity.class, "GUIDE_NETWORK_ACTIVITY");
                }else {
                    ToastUtils.ToastError(this, "请选中需要编辑的账号!");
                }
                break;
            case R.id.btn_skip:
                MixUtils.StartActivity(this, GuideMicDetectionActivity.class);
                break;
        }
    }
}
