/*
 * Edits the settings of the second network port: the enable flag, IP address, netmask, gateway and
 * DNS. initView builds an extra form into the parent layout, labels it and fetches the current
 * values with a GET to GET_NETWORK_2_INFO. A broadcast receiver registered during creation refills
 * the same fields when a "ConfigChanged" event arrives. Save validates the entered IP, rejects one
 * whose first dotted part matches that of eth0, and posts all five values to SET_NETWORK_2_INFO;
 * when the port is enabled, a confirmation dialog comes first. The "isAlert" preference is set
 * false on each save or cancel path.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.AccountView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWork2SetFragment extends BaseFragment {
    /**
     * Kept as a field because the Yes and No handlers created in SaveDialogTip dismiss it at click
     * time. It is reassigned on each call before show, so the handlers dismiss whichever dialog
     * was built last.
     */
    private AlertDialog downloadDialog;
    /**
     * Ip等配置信息
     */
    private LinearLayout layout, netinfo_ll;

    /**
     * Its checked state drives the visibility of netinfo_ll and is also sent as the enable flag on
     * save.
     */
    private CheckBox net_enable;
    // IP
    private AccountView net_ip;
    // 子网掩码
    private AccountView net_mac;
    // 网关
    private AccountView net_gateway;
    // DNS
    private AccountView net_dns;
    // 保存按钮
    private Button btnSave;
    private static final String TAG = "NetWork2SetFragment";

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_match_activity, null);
        layout = view.findViewById(R.id.ll_parent);
        /* 显示标签配置 */
        final TextView tv_last_student = view.findViewById(R.id.show_tip);
        tv_last_student.setText(MyApp.getString("Network port 2 settings"));
        // 要保存的按钮
        btnSave = view.findViewById(R.id.btn_save);
        // Order matters here. initView reads btnSave and adds its form to layout, so both must be
        // looked up first. initEvent then needs the net_enable that initView finds.
        initView();
        initEvent();
        // 添加广播
        receiveAdDownload();
        btnSave.setText(MyApp.getString("Save"));
        // With the port enabled, Save first asks for confirmation using the net2_tip text; with it
        // disabled, the values are saved at once.
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (net_enable.isChecked()) {
                    String str = getActivity().getString(R.string.net2_tip);
                    SaveDialogTip(str);
                } else {
                    PreferenceUtil.commitBoolean("isAlert", false);
                    saveNetworkMode();
                }
            }
        });
        return view;
    }

    /**
     * Builds a Yes/No dialog from default_set_dialog. Yes dismisses it and saves, No only
     * dismisses, and both clear "isAlert". The key listener consumes the back key, so the dialog
     * can only be closed through its two buttons.
     */
    private void SaveDialogTip(final String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.default_set_dialog, null);
        TextView text = view.findViewById(R.id.show_tip);
        Button yes = view.findViewById(R.id.default_yes);
        yes.setText(MyApp.getString("Yes"));
        Button no = view.findViewById(R.id.default_no);
        no.setText(MyApp.getString("No"));
        text.setText(str);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                PreferenceUtil.commitBoolean("isAlert", false);
                saveNetworkMode();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                PreferenceUtil.commitBoolean("isAlert", false);
            }
        });
        builder.setView(view);
        downloadDialog = builder.create();
        //设置对话框的caoncelable属性为false
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        downloadDialog.show();
    }

    private void saveNetworkMode() {
        // MixUtils.isIP must accept the text before anything is sent; on failure a message is
        // shown and nothing is saved.
        if (!MixUtils.isIP(net_ip.getText())) {
            MixUtils.showDia(MyApp.getString("IP format is incorrect"));
            return;
        }
        if (MixUtils.isIP(net_ip.getText())) {
            String ip1 = MixUtils.getIpAddress("eth0");
            String ip2 = net_ip.getText();
            int pos = ip2.indexOf(".");
            String id2 = ip2.substring(0, pos);
            int pos2 = ip1.indexOf(".");
            if (pos2 >= 0 && ip1.substring(0, pos2).equals(id2)) {
                MixUtils.showToast(MyApp.getString("Please input the IP address of different network segment with net port 1"), 2000);
                net_ip.requestFocus();
                return;
            }
        }
        // The payload is built from the four text fields and the checkbox. XTHttpJSON.net2_config
        // takes them in the order IP, DNS, netmask, gateway, enable.
        JSONObject jsonObject = XTHttpJSON.net2_config(net_ip.getText(), net_dns.getText(),
                net_mac.getText(), net_gateway.getText(), net_enable.isChecked());

        // The success message appears only when the status string is "0". Any other status gives
        // no feedback, while a network error shows the failure message.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                XtHttpUtil.SET_NETWORK_2_INFO, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String res = XTHttpJSON.getJSONString(jsonObject.toString());
                if (res.equals("0")) {
                    MixUtils.showDia(MyApp.getString("Save success") + "!");
                    Log.d(TAG, "SET_NETWORK_2_INFO..." + jsonObject.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MixUtils.showDia(MyApp.getString("Save Fail") + "!");
                Log.d(TAG, "SET_NETWORK_2_INFO..." + error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Toggles the form's visibility as the user changes the checkbox, matching what initUI and
     * initParse do for server values.
     */
    private void initEvent() {
        net_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (net_enable.isChecked()) {
                    netinfo_ll.setVisibility(View.VISIBLE);
                } else {
                    netinfo_ll.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Inflates network2set_layout as a separate view and looks up the form fields. It then makes
     * every field and the Save button unfocusable in both modes and greys their text with
     * bg_count. Only after that is the form added to layout and labelled, and the asynchronous
     * load started, so the fields are found before any response can fill them.
     */
    private void initView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.network2set_layout, null);
        netinfo_ll = inflate.findViewById(R.id.netinfo_ll);
        net_enable = inflate.findViewById(R.id.net_enable);
        net_ip = inflate.findViewById(R.id.net_ip);
        net_mac = inflate.findViewById(R.id.net_mac);
        net_gateway = inflate.findViewById(R.id.net_gateway);
        net_dns = inflate.findViewById(R.id.net_dns);
        /** 网络焦点控制 */
        netinfo_ll.setFocusable(false);
        netinfo_ll.setFocusableInTouchMode(false);

        net_enable.setFocusableInTouchMode(false);
        net_enable.setFocusable(false);
        net_enable.setTextColor(getActivity().getResources().getColor(R.color.bg_count));

        net_ip.setFocusableInTouchMode(false);
        net_ip.setFocusable(false);
        net_ip.setTextColor(getActivity().getResources().getColor(R.color.bg_count));

        net_mac.setFocusableInTouchMode(false);
        net_mac.setFocusable(false);
        net_mac.setTextColor(getActivity().getResources().getColor(R.color.bg_count));

        net_gateway.setFocusableInTouchMode(false);
        net_gateway.setFocusable(false);
        net_gateway.setTextColor(getActivity().getResources().getColor(R.color.bg_count));

        net_dns.setFocusableInTouchMode(false);
        net_dns.setFocusable(false);
        net_dns.setTextColor(getActivity().getResources().getColor(R.color.bg_count));

        btnSave.setFocusableInTouchMode(false);
        btnSave.setFocusable(false);
        btnSave.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
        layout.addView(inflate);
        initLang();
        // 初始化参数
        initNetInfo(XtHttpUtil.GET_NETWORK_2_INFO);
    }

    /**
     * GETs the given address through the app's shared queue. Only a "0" status leads to initUI;
     * errors are only logged and leave the form as it is.
     */
    private void initNetInfo(String str) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, str,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // 获取json内容
                Log.d(TAG, "NET_CHOOSE_GET..." + jsonObject.toString());
                // ui更新
                String res = XTHttpJSON.getJSONString(jsonObject.toString());
                if (res.equals("0")) {
                    initUI(jsonObject);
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
     * Reads the "v" object: "eth1-enable" sets the checkbox and the form's visibility, then "ip1",
     * "mask1", "gw1" and "dns1" fill the text fields. A missing key throws, is caught, and leaves
     * any field already set in place.
     */
    private void initUI(JSONObject jsonObject) {
        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject("v");
            if (jsonObject2.getBoolean("eth1-enable")) {
                net_enable.setChecked(true);
                netinfo_ll.setVisibility(View.VISIBLE);
            } else {
                net_enable.setChecked(false);
                netinfo_ll.setVisibility(View.GONE);
            }
            net_ip.setText(jsonObject2.getString("ip1"));
            net_mac.setText(jsonObject2.getString("mask1"));
            net_gateway.setText(jsonObject2.getString("gw1"));
            net_dns.setText(jsonObject2.getString("dns1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initLang() {
        net_enable.setText(MyApp.getString("Enable"));
        net_ip.setInfo(MyApp.getString("IP address") + ":");
        net_mac.setInfo(MyApp.getString("Netmask") + ":");
        net_gateway.setInfo(MyApp.getString("GateWay") + ":");
        net_dns.setInfo(MyApp.getString("DNS address") + ":");
    }

    @Override
    public void initData() {
    }

    /**
     * Listens for "com.garvozo.webservice.Event" broadcasts sent with Constants.EVENT_PERMISSION.
     * The matching unregister is in onDestroy, so the two must stay paired.
     */
    private void receiveAdDownload() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        getActivity().registerReceiver(mAdDownLoadReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除广播
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * Created together with the fragment, so it already exists when receiveAdDownload registers it
     * during initView. It passes the "jsonObject" extra to initParse and then logs it.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String json = extras.getString("jsonObject");
            // 处理广播
            initParse(json);
            Log.d(TAG, json);
        }
    };

    /**
     * Reacts only to "ConfigChanged" from the "Network1" service; other events and services are
     * ignored. The text fields are filled before the enable flag, so a key missing partway through
     * leaves the earlier fields updated and the checkbox unchanged. A missing "e" or "service" key
     * aborts through the caught JSONException.
     */
    private void initParse(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            String evt = jsonObject.getString("e");
            String service = jsonObject.getString("service");
            switch (evt) {
                case "ConfigChanged":
                    if (service.equals("Network1")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("v");
                        net_ip.setText(jsonObject2.getString("ip1"));
                        net_dns.setText(jsonObject2.getString("dns1"));
                        net_mac.setText(jsonObject2.getString("mask1"));
                        net_gateway.setText(jsonObject2.getString("gw1"));
                        if (jsonObject2.getBoolean("eth1-enable")) {
                            net_enable.setChecked(true);
                            netinfo_ll.setVisibility(View.VISIBLE);
                        } else {
                            net_enable.setChecked(false);
                            netinfo_ll.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
