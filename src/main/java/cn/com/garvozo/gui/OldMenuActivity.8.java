package cn.com.garvozo.gui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garvozo.gui.activity.CallConnectActivity;
import cn.com.garvozo.gui.activity.module.ControlActivity;
import cn.com.garvozo.gui.activity.module.DiagnoseActivity;
import cn.com.garvozo.gui.activity.module.HistoryActivity;
import cn.com.garvozo.gui.activity.module.MoreAddressActivity;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.activity.module.ToolActivity;
import cn.com.garvozo.gui.bean.CallHistoryBean;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.SpinnerUtils;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.callrequest.GetCallRequest;
import cn.com.garvozo.gui.common.callrequest.GetHangUpRequest;
import cn.com.garvozo.gui.inter.CloudConference;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MaxLengthWatcher;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PopWindowUtil;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.SPUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {


    private TextView mPro_sp, mSpeed_sp, login_tip, title_ip_tv;
    private EditText mCallAd_ed, pwd_ed;

    private Intent mIntent;

    private AlertDialog downloadDialog, upDownload;

    private List<Object> objList;
    private List<CallHistoryBean.ALLBean> mList;
    private List<HangUpInfoBean> bList;
    private GetDateReceiver getDateReceiver;
    private GetIpReceiver getIpReceiver;
    private String url;
    private RecyclerView call_Rv;

    private boolean isSupport_ipo = false;
    private boolean isSupport_h320 = false;
    private final MyHandler handler = new MyHandler(this);

    private boolean isCallFocus = true;
    private boolean isFirstQuery = true;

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
                MixUtils.cameraControl("indirect");
            }
        }, 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        timeStop();
        Log.d("OldMenuActivity", "MenuActivity... onStop");
    }

    @Override
    public void onDestroy() {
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
        JSONObject mJSONOb = XTHttpJSON.admin_login(pwd_ed.getText().toString());
        Log.d("LoginRequest", mJSONOb.toString());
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
        switch (v.getId()) {
            case R.id.menu_address_iv:
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    mIntent = new Intent(this, MoreAddressActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.menu_call_btn://呼出
                if (PreferenceUtil.getBoolean("isEnable", false)) {
                    if (mCallAd_ed.getText().toString().isEmpty() && !mPro_sp.getText().toString().equals("E1")) {
                        MixUtils.showToast(MyApp.getString("Invalid address"), 1000);
                    } else {
                        getRequest(XtHttpUtil.GET_CALLLIST);
                    }
                }
                break;
            case R.id.menu_call_pro_sp:
                PopWindowUtil popWindowUtil = new PopWindowUtil(this);
                if (isSupport_h320 || isSupport_ipo) {
                    popWindowUtil.initPopupWindow(SpinnerUtils.getProE1(), MyApp.getString("Protocol") + ":", mPro_sp);
                } else {
                    popWindowUtil.initPopupWindow(SpinnerUtils.getPro(), MyApp.getString("Protocol") + ":", mPro_sp);
                }

                break;
            case R.id.menu_call_speed_sp:
                PopWindowUtil mPopWindowUtil = new PopWindowUtil(this);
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
     * 点进admin  if (admin True 弹提示框 ) else(直接进入设置页面)
     */
    private void getIsPwd() {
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
        mIntent = new Intent(this, CallConnectActivity.class);
        UtilsList.mapStr.put("callFrom", "cn.com.garvozo.gui.MenuActivity");
        startActivity(mIntent);
        finish();
    }

    private void getRequest(String mURL) {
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
        if (mSpeed > 0 && mSpeed < 384) {
            getHangUpRequest.isCallDialog(MyApp.getString("Rate affects video calls"));
        } else {
            GetCallRequest mGetCallRequest = new GetCallRequest(this);
            mGetCallRequest.MainCalloutRequest(url, mSpeed);
        }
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

        XTHttpJSON.search_length_history(mKey, 15);
        JsonObjectRequest callHisR = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_DIAL_HISTORY, null,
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

}
