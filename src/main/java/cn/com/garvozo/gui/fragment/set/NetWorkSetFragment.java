/*
 * Runs the settings screen for one wired network port. It reads the saved Ethernet configuration
 * from EthernetManager, falling back to values kept under "C9GUI", and fills the IP, netmask,
 * gateway and DNS fields. It also asks the HTTP service for the port's work mode and the active
 * call list. Two broadcast receivers keep the screen current: service events refresh link status,
 * address fields or call state, and a "sendAlertSave" broadcast of type "network" runs the same
 * save path as the Save button. Saving posts the work mode only while isSave is set, then applies
 * the address settings. The receivers registered during initView are released in onDestroy, so the
 * two must stay paired.
 */
package cn.com.garvozo.gui.fragment.set;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.SPUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.NewAccountView;
import cn.com.garvozo.gui.view.PopWindowView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 描述：网络设置页面
 */

public class NetWorkSetFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Work-mode picker, created in initView() and hidden until a work-mode query succeeds.
     * saveNetworkMode turns its shown label back into a mode key.
     */
    private PopWindowView net_choose;
    private static final String TAG = "NetWorkSetFragment";
    private NewAccountView net_ip;//输入静态ip
    /**
     * Its text is saved under "NET_MAC" and passed to setNetMask, so it carries the netmask
     * despite its name.
     */
    private NewAccountView net_mac;//输入子网掩码
    private NewAccountView net_gateway;//输入网关
    private NewAccountView net_dns;//输入dns
    /**
     * Set in initInfo, which runs inside initView before any save can happen; saveSettings depends
     * on that order.
     */
    private EthernetManager mEthManager;
    private RadioButton net_auto,net_static;
    private Button btnSave;
    private TextView mPortName;
    /**
     * Row that shows either the negotiated link speed or a disconnected message through mTvSpeed.
     */
    private LinearLayout ll_network;

    private TextView mTvSpeed;
    /**
     * Root "ll_parent" container. initView() adds the picker and the settings layout to it, and
     * the call-list result switches its descendant focusability.
     */
    private LinearLayout layout;

    /**
     * Takes service events from the "jsonObject" extra and hands them to initParse. It is
     * registered with Constants.EVENT_PERMISSION, so only senders holding that permission reach
     * it.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getExtras().getString("jsonObject");
            initParse(result);
            Log.d(TAG, result);
        }
    };

    /**
     * Runs the Save button path when the extra "sendAlertSave" is "network". Unlike the button, it
     * leaves the "isAlert" preference untouched.
     */
    BroadcastReceiver mAlertSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getExtras().getString("sendAlertSave");
            if(type.equals("network")){
                if(isSave){
                    saveNetworkMode();
                }
                saveSettings();
            }
        }
    };
    private String net2_ip = "0.0.0.0";
    /**
     * True while the call list is non-empty; the Save button's key listener uses it to swallow
     * DPAD_UP.
     */
    private boolean isMeet = false;
    /**
     * True only after the latest work-mode GET returned code "0". It gates the work-mode POST, so
     * no mode is sent while the picker was never loaded or its query failed.
     */
    private boolean isSave = false;


    /*设置焦点状态*/
    private void setFocus(boolean isFocus) {
        btnSave.setFocusable(isFocus);
        btnSave.setFocusableInTouchMode(isFocus);
    }

    /**
     * Registers both receivers. Each call must be balanced by the unregister in onDestroy,
     * otherwise a second call would register them twice.
     */
    private void receiveAdDownload() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        getActivity().registerReceiver(mAdDownLoadReceiver, filter, Constants.EVENT_PERMISSION, null);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("sendAlertSave");
        getActivity().registerReceiver(mAlertSaveReceiver, filter1);
    }


    /**
     * Checks each event with three independent tests on "e" and "service". A missing key makes
     * getString throw JSONException, which is caught and printed, so a malformed event is dropped
     * and any field already set by it stays set.
     */
    private void initParse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("e").equals("StatusChanged")
                    && jsonObject.getString("service").equals("Network")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                boolean connected = jsonObject1.getBoolean("connected");
                // A disconnect shows the row with a message. A connect re-queries the work mode,
                // and initUI then redraws the row or hides it.
                if (!connected) {
                    ll_network.setVisibility(View.VISIBLE);
                    mTvSpeed.setText(MyApp.getString("Network disconnected") + "!");
                } else {
                    initNetChoose(XtHttpUtil.NET_CHOOSE_GET);
                    android.util.Log.d(TAG, "initParse: NET_CHOOSE_GET");
                }
            }
            // Fills the four fields from the service's view of the config. Key "mask" goes into
            // net_mac and "gw" into net_gateway.
            if (jsonObject.getString("e").equals("ConfigChanged")
                    && jsonObject.getString("service").equals("Network")) {
                JSONObject jsonObject2 = jsonObject.getJSONObject("v");
                String ip = jsonObject2.getString("ip");
                net_ip.setText(ip);
                String dns = jsonObject2.getString("dns");
                net_dns.setText(dns);
                String mask = jsonObject2.getString("mask");
                net_mac.setText(mask);
                String gw = jsonObject2.getString("gw");
                net_gateway.setText(gw);
            }
            // A cleared call refreshes the call list, so the focus lock lifts once the list comes
            // back empty.
            if(jsonObject.getString("e").equals("cleared_call") && jsonObject.getString("service").equals("CallCore")){
                getQuertCallList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.new_layout_match_activity, null);
        layout = view.findViewById(R.id.ll_parent);
        TextView tv_title = view.findViewById(R.id.show_tip);
        tv_title.setText(MyApp.getString("Network port 1 settings"));
        btnSave = view.findViewById(R.id.btn_save);
        // During an established call the Save button is made unfocusable and greyed, and
        // "UpGradeFragment" is set true. onDestroy resets that flag to false.
        if(PreferenceUtil.getBoolean("established_call",false)){
            setFocus(false);
            PreferenceUtil.commitBoolean("UpGradeFragment", true);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
        }else {
            setFocus(true);
            PreferenceUtil.commitBoolean("UpGradeFragment", false);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        initView();
        getQuertCallList();
        initNetInfo(XtHttpUtil.GET_NETWORK_2_INFO);
        initEvent();
        receiveAdDownload();
        btnSave.setText(MyApp.getString("Save"));
        btnSave.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A save clears "isAlert", which the radio-button clicks in initEvent set to true.
                PreferenceUtil.commitBoolean("isAlert",false);
                if(isSave){
                    saveNetworkMode();
                }
                saveSettings();
            }
        });
        btnSave.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the key. While a call is active (isMeet), DPAD_UP
                // therefore cannot move focus off the Save button; both key-down and key-up events
                // are swallowed.
                if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && isMeet){
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * GETs the given URL and stores v.ip1 in net2_ip only when the response code is "0". Errors
     * are only logged, so net2_ip keeps its previous value.
     */
    private void initNetInfo(String s) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,s, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "NET_CHOOSE_GET..." + response.toString());
                //服务器的json格式封装方法
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        net2_ip = jsonObject.getString("ip1");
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
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Fetches the active call list. A non-empty "v" array sets isMeet and blocks focus for
     * everything inside layout; an empty array allows it again. A non-"0" code or an error leaves
     * both untouched.
     */
    private void getQuertCallList() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        if(jsonArray.length()>0){
                            isMeet = true;
                            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        }else {
                            isMeet = false;
                            layout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", error.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);

    }

    /**
     *
     * 网络通信方式
     */
    private String getString(String name){
        // Maps a work-mode key to its localized label. A key not in the switch comes back
        // unchanged, for example "2500m-full" stays "2500m-full".
        String result = name;
        switch (name){
            case "auto":
                result = MyApp.getString("Auto");
                break;
            case "10m-full":
                result = MyApp.getString("10M Full Duplex");
                break;
            case "10m-half":
                result = MyApp.getString("10M Half Duplex");
                break;
            case "100m-full":
                result = MyApp.getString("100M Full Duplex");
                break;
            case "100m-half":
                result = MyApp.getString("100M Half Duplex");
                break;
            case "1000m-full":
                result = MyApp.getString("1000M Full Duplex");
                break;
            case "1000m-half":
                result = MyApp.getString("1000M Half Duplex");
                break;
        }
        return result;
    }
    /**
     * Reverses getString by comparing the picker's text with each localized label. Text that
     * matches none keeps the "auto" default; for example, the label for "100M Half Duplex" yields
     * "100m-half".
     */
    private void saveNetworkMode() {
        String setString = "auto";
        if (net_choose.getText().equals(MyApp.getString("Auto"))){
            setString = "auto";
        } else if (net_choose.getText().equals(MyApp.getString("10M Full Duplex"))){
            setString = "10m-full";
        } else if (net_choose.getText().equals(MyApp.getString("10M Half Duplex"))){
            setString = "10m-half";
        } else if (net_choose.getText().equals(MyApp.getString("100M Full Duplex"))){
            setString = "100m-full";
        } else if (net_choose.getText().equals(MyApp.getString("100M Half Duplex"))){
            setString = "100m-half";
        } else if (net_choose.getText().equals(MyApp.getString("1000M Full Duplex"))){
            setString = "1000m-full";
        } else if (net_choose.getText().equals(MyApp.getString("1000M Half Duplex"))){
            setString = "1000m-half";
        }
        JSONObject jsonStore = XTHttpJSON.network_mode(setString);
        // POSTs the mode built by XTHttpJSON.network_mode. A success is only logged and an error
        // is ignored, so the user sees no result for this part of the save.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.NET_CHOOSE_SET, jsonStore, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //服务器的json格式封装方法
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    Log.d(TAG, "NET_CHOOSE_SET..." + response.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Listeners are attached after initInfo has already called setChecked, so that first state
     * never reaches onCheckedChanged. This is why initInfo sets the field visibility itself.
     */
    private void initEvent() {
        net_auto.setOnCheckedChangeListener(this);
        net_static.setOnCheckedChangeListener(this);
        // A click on either radio marks "isAlert" true; the Save button clears it.
        net_auto.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v) {
                PreferenceUtil.commitBoolean("isAlert",true);
            }
        });
        net_static.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v) {
                PreferenceUtil.commitBoolean("isAlert",true);
            }
        });
    }

    private void initView() {
        // The picker is added to layout before the inflated settings, so it sits above them in the
        // container.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.networkset_layout, null);
        ll_network = inflate.findViewById(R.id.ll_network_speed);
        mPortName = inflate.findViewById(R.id.tv_network_port);
        mTvSpeed = inflate.findViewById(R.id.tv_speed);
        net_choose = new PopWindowView(getActivity(), getActivity());
        net_auto = inflate.findViewById(R.id.net_auto);
        net_static = inflate.findViewById(R.id.net_static);
        net_ip = inflate.findViewById(R.id.net_ip);
        net_mac = inflate.findViewById(R.id.net_mac);
        net_gateway = inflate.findViewById(R.id.net_gateway);
        net_dns = inflate.findViewById(R.id.net_dns);
        net_choose.setVisibility(View.GONE);
        layout.addView(net_choose);
        layout.addView(inflate);
        // Publishes the DHCP radio through UtilsList.mapRb under the key "net_auto".
        UtilsList.mapRb.put("net_auto",net_auto);
        // The work mode is queried here only when "isEnable" is true. Otherwise the picker stays
        // hidden until a connected StatusChanged event triggers the query.
        if(PreferenceUtil.getBoolean("isEnable",false)){
            initNetChoose(XtHttpUtil.NET_CHOOSE_GET);
        }
        initLang();
        initInfo();
    }

    /**
     * 获取网络工作模式
     * @param url
     */
    private void initNetChoose(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "NET_CHOOSE_GET..." + response.toString());
                //服务器的json格式封装方法
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    isSave = true;
                    initUI(response);
                }else {
                    isSave = false;
                    net_choose.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isSave = false;
                net_choose.setVisibility(View.GONE);
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
    /*显示工作模式列表和当前网速*/
    private void initUI(JSONObject response) {
        // Builds the picker list from the localized "name" of each entry in v.c, with the current
        // eth0-speed label preselected.
        List<String> list = new ArrayList<>();
        try {
            // The picker is made visible before parsing. A JSONException further on leaves it
            // visible with whatever content it held before.
            net_choose.setVisibility(View.VISIBLE);
            JSONObject jsonObject = response.getJSONObject("v");
            JSONArray jsonArray = jsonObject.getJSONArray("c");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                String item = jsonObject1.getString("name");
                item = MyApp.getString(item);
                list.add(item);
            }
            net_choose.setTextViewText(list,  MyApp.getString("Work mode")+":",getString(jsonObject.getString("eth0-speed")));
            // Under "auto" the row shows the negotiated speed. For example, auto-eth0-speed
            // "100m-full" shows the "100M Full Duplex" label. A value not listed leaves the
            // previous text in place.
            if(jsonObject.getString("eth0-speed").equals("auto")){
                ll_network.setVisibility(View.VISIBLE);
                if (jsonObject.getString("auto-eth0-speed").equals("10m-half")){
                    mTvSpeed.setText(MyApp.getString("10M Half Duplex"));
                } else if (jsonObject.getString("auto-eth0-speed").equals("10m-full")){
                    mTvSpeed.setText(MyApp.getString("10M Full Duplex"));
                } else if (jsonObject.getString("auto-eth0-speed").equals("100m-half")){
                    mTvSpeed.setText(MyApp.getString("100M Half Duplex"));
                } else if (jsonObject.getString("auto-eth0-speed").equals("100m-full")){
                    mTvSpeed.setText(MyApp.getString("100M Full Duplex"));
                } else if (jsonObject.getString("auto-eth0-speed").equals("1000m-half")){
                    mTvSpeed.setText(MyApp.getString("1000M Half Duplex"));
                } else if (jsonObject.getString("auto-eth0-speed").equals("1000m-full")){
                    mTvSpeed.setText(MyApp.getString("1000M Full Duplex"));
                }
            }else {
                // A fixed mode hides the speed row, since the picker already shows the chosen
                // speed.
                ll_network.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets localized captions; the trailing colon is added here rather than in the translations.
     */
    private void initLang() {
        net_auto.setText(MyApp.getString("DHCP"));
        net_static.setText(MyApp.getString("Static IP"));
        net_ip.setInfo(MyApp.getString("IP address")+":");
        net_mac.setInfo( MyApp.getString("Netmask")+":");
        net_gateway.setInfo( MyApp.getString("GateWay")+":");
        net_dns.setInfo( MyApp.getString("DNS address")+":");
    }

    /**
     * Lint flags the literal "ethernet" because it is not one of the Context service constants, so
     * the check is suppressed.
     */
    @SuppressLint("WrongConstant")
    private void initInfo() {
        mEthManager = (EthernetManager) getActivity().getSystemService("ethernet");

        EthernetDevInfo savedConfig = mEthManager.getSavedConfig();
        // Only "dhcp" counts as DHCP. Any other connect mode checks the static radio and shows the
        // address fields.
        if (savedConfig.getConnectMode().equals("dhcp")) {
            net_auto.setChecked(true);
            net_static.setChecked(false);
            net_ip.setVisibility(View.GONE);
            net_mac.setVisibility(View.GONE);
            net_gateway.setVisibility(View.GONE);
            net_dns.setVisibility(View.GONE);
        }else {
            net_auto.setChecked(false);
            net_static.setChecked(true);
            net_ip.setVisibility(View.VISIBLE);
            net_mac.setVisibility(View.VISIBLE);
            net_gateway.setVisibility(View.VISIBLE);
            net_dns.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "initInfo --->  net_ip : " + savedConfig.getIpAddress() + " net_gateway: " + savedConfig.getRouteAddr()
                + " net_dns: " + savedConfig.getDnsAddr() + " net_mac: " + savedConfig.getNetMask());
        // Each field takes the saved-config value, or, if that is null or empty, the value stored
        // by the last complete saveSettings under "C9GUI". If neither exists it gets "".
        String net_ip_string = savedConfig.getIpAddress() == null || "".equals(savedConfig.getIpAddress()) ? (String) SPUtils.get("C9GUI", "NET_IP", "") : savedConfig.getIpAddress();
        String net_mac_string = savedConfig.getNetMask() == null || "".equals(savedConfig.getNetMask()) ? (String) SPUtils.get("C9GUI", "NET_MAC", "") : savedConfig.getNetMask();
        String net_gateway_string = savedConfig.getRouteAddr() == null || "".equals(savedConfig.getRouteAddr()) ? (String) SPUtils.get("C9GUI", "NET_GATEWAY", "") : savedConfig.getRouteAddr();
        String net_dns_string = savedConfig.getDnsAddr() == null || "".equals(savedConfig.getDnsAddr()) ? (String) SPUtils.get("C9GUI", "NET_DNS", "") : savedConfig.getDnsAddr();
        net_ip.setText(net_ip_string);
        net_mac.setText(net_mac_string);
        net_gateway.setText(net_gateway_string);
        net_dns.setText(net_dns_string);
        // Announces the shown values and the DHCP flag through MixUtils.sendEvent, just as
        // saveSettings does after a save.
        MixUtils.sendEvent(net_ip.getText(), net_dns.getText(),  net_mac.getText(), net_gateway.getText(), net_auto.isChecked());
    }

    /**
     * Goes ahead when DHCP is checked or the IP field passes MixUtils.isIP. Otherwise it only
     * shows "IP format is incorrect" and applies nothing. In DHCP mode the current field text is
     * still copied into info.
     */
    private void saveSettings() {
        EthernetDevInfo info = new EthernetDevInfo();
        if(net_auto.isChecked() || MixUtils.isIP(net_ip.getText())) {
            if (net_auto.isChecked()) {
                info.setConnectMode("dhcp");
            }else {
                if(MixUtils.isIP(net2_ip)){
                    String input_ip =net_ip.getText();
                    int dot1 = input_ip.indexOf(".");
                    String headStr = input_ip.substring(0, dot1);
                    String headNet2 = net2_ip.substring(0, dot1);
                    Log.e(TAG, "input_ip :"+input_ip + " ==headStr :" +headStr+"==headNet2"+ headNet2);
                }
                info.setConnectMode("manual");
            }
            Log.d(TAG, "saveSettings --->  net_ip: " + net_ip.getText() + " net_dns: " + net_dns.getText()
                    + " net_mac: " + net_mac.getText() + " net_gateway: " + net_gateway.getText());
            // The local copy is updated only when all four fields are filled. A save with any
            // field empty keeps the values from the last complete save for initInfo's fallback.
            if (!"".equals(net_ip.getText()) && !"".equals(net_dns.getText()) && !"".equals(net_mac.getText())
                    && !"".equals(net_gateway.getText())) {
                SPUtils.put("C9GUI", "NET_IP", net_ip.getText());
                SPUtils.put("C9GUI", "NET_DNS", net_dns.getText());
                SPUtils.put("C9GUI", "NET_MAC", net_mac.getText());
                SPUtils.put("C9GUI", "NET_GATEWAY", net_gateway.getText());
            }
            info.setIpAddress(net_ip.getText());
            info.setDnsAddr(net_dns.getText());
            info.setNetMask(net_mac.getText());
            info.setRouteAddr(net_gateway.getText());
            // The new config is applied, then the values are broadcast. The "Save success" dialog
            // follows straight after, without checking any result from updateDevInfo.
            mEthManager.updateDevInfo(info);
            MixUtils.sendEvent(net_ip.getText(), net_dns.getText(),  net_mac.getText(), net_gateway.getText(), net_auto.isChecked());
            MixUtils.showDia(MyApp.getString("Save success"));
        }else {
            MixUtils.showDia(MyApp.getString("IP format is incorrect"));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()){
                case R.id.net_auto:
                    if (isChecked) {
                        net_ip.setVisibility(View.GONE);
                        net_mac.setVisibility(View.GONE);
                        net_gateway.setVisibility(View.GONE);
                        net_dns.setVisibility(View.GONE);
                    }
                    break;
                case R.id.net_static:
                    if (isChecked) {
                        net_ip.setVisibility(View.VISIBLE);
                        net_mac.setVisibility(View.VISIBLE);
                        net_gateway.setVisibility(View.VISIBLE);
                        net_dns.setVisibility(View.VISIBLE);
                    }
                default:
            }
    }

    /**
     * Empty because all loading happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity().unregisterReceiver(mAdDownLoadReceiver);
        getActivity().unregisterReceiver(mAlertSaveReceiver);
        PreferenceUtil.commitBoolean("UpGradeFragment", false);

    }
}
