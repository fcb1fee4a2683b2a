/*
 * Shows and edits the wired network settings. initView binds the views and starts a GET for the
 * current configuration. Both that reply and "StatusChanged" broadcasts for the Network service go
 * through updateInfo, which sets the protocol and mode radio buttons and fills the IPv4 octet
 * boxes and the IPv6 text fields. initData wires key, text, check and focus listeners that move
 * focus between boxes and clamp values; it must run after initView, because it reads the box lists
 * that initView builds. While the page is visible it listens on EventBus, and a MessageBean with
 * its check flag set makes onCallBack validate the form, hand IPv4 values to EthernetManager and
 * POST the config through SaveNetwork.
 */
package cn.com.garvozo.gui.guide.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.MessageBean;
import cn.com.garvozo.gui.guide.GuideCloudAccountActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.CustomEditText;
import cn.com.garvozo.gui.view.ZNEditText;
import cn.com.garvozo.gui.view.ZNTextView;
import cn.com.garvozo.gui.view.ZNTextWatcher;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EthernetFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    private ZNTextView tv_mask_ipv6, tv_ipv6_add, tv_ipv6_gateway;
    /**
     * Host activity, captured in onAttach. It is used for the system service, registering the
     * receiver, toasts and findViewById on the top layout. getNetWorkInfo dereferences it without
     * a check, so onAttach must have run before initView.
     */
    private Activity mActivity;
    /**
     * Fetched in getNetWorkInfo. Only the IPv4 save path in onCallBack uses it, by calling
     * updateDevInfo.
     */
    private EthernetManager mEthManager;
    /**
     * isDHCP is set only on the IPv4 save path and passed to HttpParams.net_config1. mFlag is set
     * when down is pressed on the DHCP button.
     */
    private boolean isDHCP, mFlag = false;
    /**
     * Free-text IPv6 fields. initView chains their focus-up order from top to bottom.
     */
    private CustomEditText et_ipv6, et_ipv6_mask, et_ipv6_gateway, et_ipv6_dns1, et_ipv6_dns2;
    private RadioButton cb_static, cb_dhcp, cb_ipv4, cb_ipv6;
    private LinearLayout ll_IPv4, ll_IPv6;
    /**
     * One box per octet. Each address's four boxes are grouped, in order, into the lists below.
     */
    private ZNEditText et_ip_1, et_ip_2, et_ip_3, et_ip_4, et_mask_1, et_mask_2, et_mask_3, et_mask_4;
    private ZNEditText et_gateway_1, et_gateway_2, et_gateway_3, et_gateway_4;
    private ZNEditText et_dns_1, et_dns_2, et_dns_3, et_dns_4, et_dns_2_1, et_dns_2_2, et_dns_2_3, et_dns_2_4;
    /**
     * Each list holds the four octet boxes of one address, left to right, so index i is octet i.
     * The Split helpers, setEditTextAppend, the focus-advance watchers and OnDelKeyListener all
     * rely on this order and on the size being four.
     */
    private List<ZNEditText> mIPv4List, mMaskList, mGatewayList, mDns1List, mDns2List; //allInfo List
    /**
     * The twenty IPv4 octet boxes. onCheckedChanged makes them focusable or not as a group when
     * Static or DHCP is chosen.
     */
    private ArrayList<EditText> mAllEditText;
    /**
     * The ipv6_* values come from the last server reply. dns1 and dns2 are assembled from the
     * boxes at save time, and dns2 is also what SaveNetwork writes to the net.dns2 property.
     */
    private String ipv6_ip, ipv6_prefix_length, ipv6_default_gateway, ipv6_dns_address, ipv6_dns_address2, dns1, dns2;
    /**
     * The dhcp_* strings hold the reply's DHCP keys and the ipv4_* strings its static keys.
     * updateInfo picks one set according to the dhcp flag.
     */
    private String dhcp_ipv4_ip, dhcp_ipv4_mask, dhcp_ipv4_gw, dhcp_ipv4_dns, dhcp_ipv4_dns2, ipv4_ip, ipv4_mask, ipv4_gw, ipv4_dns, ipv4_dns2;
    String mString;
    /**
     * Dotted strings rebuilt from the octet boxes in onCallBack.
     */
    private String Ipv4, Mask, Gateway;
    /**
     * Set when up is pressed in an inner field, or when an EventBus "DPAD_UP" message arrives;
     * other keys in those fields clear it. The radio buttons' up handlers consume it once. That
     * way, the later key event of the same up press, which reaches the button that just got focus,
     * only resets the flag and does not jump to the top layout.
     */
    boolean MovePosition = false;
    /**
     * Built fresh on each IPv4 save.
     */
    private EthernetDevInfo info;

    /**
     * Receives webservice events. Only a "StatusChanged" event for the "Network" service whose
     * v.connected is true refreshes the form. The whole event object is passed on, so updateInfo
     * reads its "v" object the same way it reads the GET reply.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The event arrives as a JSON string under the jsonObject extra. Malformed JSON or
                // a missing key ends in the catch and leaves the form unchanged.
                String jsonObject = bundle.getString("jsonObject");
                Log.e(TAG, "onReceive: " + jsonObject);
                try {
                    JSONObject jObject = new JSONObject(jsonObject);
                    if (jObject.getString("e").equals("StatusChanged") && jObject.getString("service").equals("Network")) {
                        JSONObject jsonObject1 = jObject.getJSONObject("v");
                        Boolean isLink = jsonObject1.getBoolean("connected");
                        if (isLink) {
                            updateInfo(jObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Inflates the layout, binds every view and sets the localized labels through MyApp.getString.
     * It then builds the octet lists and starts the asynchronous fetch. initArrayList must come
     * before getNetWorkInfo, because the reply fills the boxes through those lists.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_ethernet, null);
        ll_IPv4 = (LinearLayout) view.findViewById(R.id.ll_ipv4);
        ll_IPv6 = (LinearLayout) view.findViewById(R.id.ll_ipv6);
        ZNTextView tv_get_way = (ZNTextView) view.findViewById(R.id.tv_get_way);
        tv_get_way.setText(MyApp.getString("Get way"));
        ZNTextView tv_protocol = (ZNTextView) view.findViewById(R.id.tv_protocol);
        tv_protocol.setText(MyApp.getString("Protocol"));

        cb_static = (RadioButton) view.findViewById(R.id.cb_static);
        cb_static.setText(MyApp.getString("Static IP"));
        cb_dhcp = (RadioButton) view.findViewById(R.id.cb_dhcp);
        cb_dhcp.setText(MyApp.getString("Automatically obtain"));
        cb_ipv4 = (RadioButton) view.findViewById(R.id.cb_ipv4);
        cb_ipv6 = (RadioButton) view.findViewById(R.id.cb_ipv6);

        TextView tv_ipv4 = (TextView) view.findViewById(R.id.tv_ipv4);
        tv_ipv4.setText(MyApp.getString("IPv4 address"));
        tv_ipv6_add = (ZNTextView) view.findViewById(R.id.tv_ipv6_add);
        tv_ipv6_add.setText(MyApp.getString("IPv6 address"));
        et_ip_1 = (ZNEditText) view.findViewById(R.id.et_ip_1);
        et_ip_2 = (ZNEditText) view.findViewById(R.id.et_ip_2);
        et_ip_3 = (ZNEditText) view.findViewById(R.id.et_ip_3);
        et_ip_4 = (ZNEditText) view.findViewById(R.id.et_ip_4);

        ZNTextView tv_mask = (ZNTextView) view.findViewById(R.id.tv_mask);
        tv_mask.setText(MyApp.getString("Netmask"));
        tv_mask_ipv6 = (ZNTextView) view.findViewById(R.id.tv_mask_ipv6);
        tv_mask_ipv6.setText(MyApp.getString("Subnet mask prefix length"));
        et_mask_1 = (ZNEditText) view.findViewById(R.id.et_mask_1);
        et_mask_2 = (ZNEditText) view.findViewById(R.id.et_mask_2);
        et_mask_3 = (ZNEditText) view.findViewById(R.id.et_mask_3);
        et_mask_4 = (ZNEditText) view.findViewById(R.id.et_mask_4);

        ZNTextView tv_gateway = (ZNTextView) view.findViewById(R.id.tv_gateway);
        tv_gateway.setText(MyApp.getString("GateWay"));
        tv_ipv6_gateway = (ZNTextView) view.findViewById(R.id.tv_ipv6_gateway);
        tv_ipv6_gateway.setText(MyApp.getString("GateWay"));
        et_gateway_1 = (ZNEditText) view.findViewById(R.id.et_gateway_1);
        et_gateway_2 = (ZNEditText) view.findViewById(R.id.et_gateway_2);
        et_gateway_3 = (ZNEditText) view.findViewById(R.id.et_gateway_3);
        et_gateway_4 = (ZNEditText) view.findViewById(R.id.et_gateway_4);

        ZNTextView tv_dns1 = (ZNTextView) view.findViewById(R.id.tv_dns1);
        et_dns_1 = (ZNEditText) view.findViewById(R.id.et_dns_1);
        et_dns_2 = (ZNEditText) view.findViewById(R.id.et_dns_2);
        et_dns_3 = (ZNEditText) view.findViewById(R.id.et_dns_3);
        et_dns_4 = (ZNEditText) view.findViewById(R.id.et_dns_4);
        ZNTextView tv_dns2 = (ZNTextView) view.findViewById(R.id.tv_dns2);
        et_dns_2_1 = (ZNEditText) view.findViewById(R.id.et_dns_2_1);
        et_dns_2_2 = (ZNEditText) view.findViewById(R.id.et_dns_2_2);
        et_dns_2_3 = (ZNEditText) view.findViewById(R.id.et_dns_2_3);
        et_dns_2_4 = (ZNEditText) view.findViewById(R.id.et_dns_2_4);

        et_ipv6 = (CustomEditText) view.findViewById(R.id.et_ipv6);
        et_ipv6_mask = (CustomEditText) view.findViewById(R.id.et_ipv6_mask);
        // Up from each IPv6 field goes to the field above it: address, prefix length, gateway,
        // DNS1, DNS2.
        et_ipv6_mask.setNextFocusUpId(R.id.et_ipv6);
        et_ipv6_gateway = (CustomEditText) view.findViewById(R.id.et_ipv6_gateway);
        et_ipv6_gateway.setNextFocusUpId(R.id.et_ipv6_mask);
        et_ipv6_dns1 = (CustomEditText) view.findViewById(R.id.et_ipv6_dns1);
        et_ipv6_dns1.setNextFocusUpId(R.id.et_ipv6_gateway);
        et_ipv6_dns2 = (CustomEditText) view.findViewById(R.id.et_ipv6_dns2);
        et_ipv6_dns2.setNextFocusUpId(R.id.et_ipv6_dns1);

        // Builds the lists first, then fetches, as the reply handler needs the lists.
        initArrayList();
        getNetWorkInfo();
        return view;
    }

    /**
     * Registers the receiver here with Constants.EVENT_PERMISSION, so only senders holding that
     * permission reach it. onDestroyView unregisters it under the same null check, which keeps the
     * register and unregister calls paired.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mActivity != null) {
            mActivity.registerReceiver(mBroadcastReceiver, new IntentFilter("com.garvozo.webservice.Event"), Constants.EVENT_PERMISSION, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Groups the octet boxes into per-address lists in display order. Then mAllEditText gathers
     * all twenty so they can be toggled together.
     */
    private void initArrayList() {
        mIPv4List = new ArrayList<>();
        mIPv4List.add(et_ip_1);
        mIPv4List.add(et_ip_2);
        mIPv4List.add(et_ip_3);
        mIPv4List.add(et_ip_4);

        mMaskList = new ArrayList<>();
        mMaskList.add(et_mask_1);
        mMaskList.add(et_mask_2);
        mMaskList.add(et_mask_3);
        mMaskList.add(et_mask_4);

        mGatewayList = new ArrayList<>();
        mGatewayList.add(et_gateway_1);
        mGatewayList.add(et_gateway_2);
        mGatewayList.add(et_gateway_3);
        mGatewayList.add(et_gateway_4);

        mDns1List = new ArrayList<>();
        mDns1List.add(et_dns_1);
        mDns1List.add(et_dns_2);
        mDns1List.add(et_dns_3);
        mDns1List.add(et_dns_4);

        mDns2List = new ArrayList<>();
        mDns2List.add(et_dns_2_1);
        mDns2List.add(et_dns_2_2);
        mDns2List.add(et_dns_2_3);
        mDns2List.add(et_dns_2_4);

        // Holds only the IPv4 boxes; onCheckedChanged toggles the IPv6 fields one by one.
        mAllEditText = new ArrayList<EditText>();
        mAllEditText.addAll(mIPv4List);
        mAllEditText.addAll(mMaskList);
        mAllEditText.addAll(mGatewayList);
        mAllEditText.addAll(mDns1List);
        mAllEditText.addAll(mDns2List);
    }

    /**
     * 根据获取到的值判断，dhcp or dhcpv6
     **/
    private void getNetWorkInfo() {
        // Looks up the ethernet system service by its string name and queues a GET of
        // API.GET_ALL_NETWORK on the app's shared Volley queue. The reply arrives later through
        // Volley's callback, so the form stays empty until then.
        mEthManager = (EthernetManager) mActivity.getSystemService("ethernet");
        JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.GET, API.GET_ALL_NETWORK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "initNetWorkInfo:" + response.toString());
                // Only a reply whose status, as extracted by HttpParams.getJSONString, equals "0"
                // fills the form. Other replies and network errors are only logged.
                if (HttpParams.getJSONString(response.toString()).equals("0")) {
                    updateInfo(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(mRequest);
    }

    /**
     * Fills the form from the "v" object of a network reply or event. enable-ipv6 decides which
     * protocol button is checked and which panel is visible. The mode buttons follow ipv6-mode for
     * IPv6 and the dhcp flag for IPv4.
     */
    private void updateInfo(JSONObject response) {
        Log.i(TAG, "updateInfo: ");
        try {
            JSONObject jsonObject = response.getJSONObject("v");
            Boolean enableIPv6 = jsonObject.getBoolean("enable-ipv6");    //是否启用ipv6 (即是否选中IPv6)
            Boolean enableDHCP = jsonObject.getBoolean("dhcp");          //是否启用dhcp
            String ipv6Mode = jsonObject.getString("ipv6-mode");        //"manual","auto","dhcp"  ---> (DHCPv6)
            // All four flags are read with get calls before any view changes. A reply missing any
            // of them throws JSONException and leaves the form as it was.
            Boolean enableSLAAC = jsonObject.getBoolean("enable-slaac");

            if (enableIPv6) {    //true:ipv6, false:ipv4
                ll_IPv4.setVisibility(View.GONE);
                ll_IPv6.setVisibility(View.VISIBLE);
                cb_ipv6.setChecked(true);
                // Both "dhcp" and "auto" count as automatic and read the ipv6-dhcp-* keys. Any
                // other mode, such as "manual", selects Static and reads the static address keys.
                if (ipv6Mode.equals("dhcp") || ipv6Mode.equals("auto")) {
                    cb_dhcp.setChecked(true);
                    cb_static.setChecked(false);

                    ipv6_ip = jsonObject.getString("ipv6-dhcp-ip");
                    ipv6_prefix_length = jsonObject.getString("ipv6-prefix-length");
                    ipv6_default_gateway = jsonObject.getString("ipv6-dhcp-gw");
                    ipv6_dns_address = jsonObject.getString("ipv6-dhcp-dns");
                    // dns2 keys are optional, so they are checked with has before reading;
                    // getString would throw on a missing key.
                    if (jsonObject.has("ipv6-dhcp-dns2")) {
                        ipv6_dns_address2 = jsonObject.getString("ipv6-dhcp-dns2");
                    }

                } else {
                    cb_dhcp.setChecked(false);
                    cb_static.setChecked(true);

                    ipv6_ip = jsonObject.getString("global-address");
                    ipv6_prefix_length = jsonObject.getString("ipv6-prefix-length");
                    ipv6_default_gateway = jsonObject.getString("default-gateway");
                    ipv6_dns_address = jsonObject.getString("dns-address");
                    if (jsonObject.has("dns-address2")) {
                        ipv6_dns_address2 = jsonObject.getString("dns-address2");
                    }
                }
                et_ipv6.setText(ipv6_ip);
                et_ipv6_mask.setText(ipv6_prefix_length);
                et_ipv6_gateway.setText(ipv6_default_gateway);
                et_ipv6_dns1.setText(ipv6_dns_address);
                // The second DNS field is written only when a non-empty value is known; otherwise
                // it keeps what it showed.
                if (ipv6_dns_address2 != null && !ipv6_dns_address2.equals("")) {
                    et_ipv6_dns2.setText(ipv6_dns_address2);
                }
                Log.e(TAG, "ipv6_ip：" + ipv6_ip + "   ipv6_prefix_length: " + ipv6_prefix_length + "   ipv6_gw: " + ipv6_default_gateway + "   ipv6_dns: " + ipv6_dns_address + "   ipv6_dns2: " + ipv6_dns_address2);
            } else {
                ll_IPv6.setVisibility(View.GONE);
                ll_IPv4.setVisibility(View.VISIBLE);
                cb_ipv4.setChecked(true);
                if (enableDHCP) {
                    cb_dhcp.setChecked(true);
                    cb_static.setChecked(false);
                } else {
                    cb_dhcp.setChecked(false);
                    cb_static.setChecked(true);
                }
            }

            // This block sits outside the IPv6 branch, so the IPv4 boxes are refreshed even when
            // IPv6 is active. Switching to IPv4 then shows current values.
            if (enableDHCP) {
                dhcp_ipv4_ip = jsonObject.getString("dhcp-ip");
                dhcp_ipv4_mask = jsonObject.getString("dhcp-mask");
                dhcp_ipv4_gw = jsonObject.getString("dhcp-gw");
                dhcp_ipv4_dns = jsonObject.getString("dhcp-dns");
                if (jsonObject.has("dhcp-dns2")) { //有些主机没有dns2, 故先判断是否存在这个数据.
                    dhcp_ipv4_dns2 = jsonObject.getString("dhcp-dns2");
                }
                SplitIPv4(dhcp_ipv4_ip);
                SplitMask(dhcp_ipv4_mask);
                SplitGateway(dhcp_ipv4_gw);
                SplitDNS1(dhcp_ipv4_dns);
                if (dhcp_ipv4_dns2 != null && !dhcp_ipv4_dns2.equals("")) {
                    SplitDNS2(dhcp_ipv4_dns2);
                }
                Log.e(TAG, "dhcp_Ipv4：" + dhcp_ipv4_ip + "   dhcp_ipv4_mask: " + dhcp_ipv4_mask + "   dhcp_ipv4_gw: " + dhcp_ipv4_gw + "   dhcp_ipv4_dns: " + dhcp_ipv4_dns + "   dhcp_ipv4_dns2: " + dhcp_ipv4_dns2);

            } else {
                ipv4_ip = jsonObject.getString("ip");
                ipv4_mask = jsonObject.getString("mask");
                ipv4_gw = jsonObject.getString("gw");
                ipv4_dns = jsonObject.getString("dns");
                if (jsonObject.has("dns2")) { //有些主机没有dns2, 故先判断是否存在这个数据.
                    ipv4_dns2 = jsonObject.getString("dns2");
                }
                SplitIPv4(ipv4_ip);
                SplitMask(ipv4_mask);
                SplitGateway(ipv4_gw);
                SplitDNS1(ipv4_dns);
                if (ipv4_dns2 != null && !ipv4_dns2.equals("")) {
                    SplitDNS2(ipv4_dns2);
                }
                Log.e(TAG, "Ipv4：" + ipv4_ip + "   ipv4_mask: " + ipv4_mask + "   ipv4_gw: " + ipv4_gw + "   ipv4_dns: " + ipv4_dns + "   ipv4_dns2: " + ipv4_dns2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on literal dots (the regex escapes the dot) and writes part i into box i. A null
     * string leaves the boxes alone. Fewer than four parts fill only the leading boxes: "10.0"
     * sets boxes 1 and 2 and leaves 3 and 4 as they were. String.split also drops trailing empty
     * parts, so "10.0.." counts as two. The input must have at most four parts, since the index
     * goes straight into the four-element list.
     */
    private void SplitIPv4(String split) {
        if (split != null) {
            String[] arr = split.split("\\.");
            for (int i = 0; i < arr.length; i++) {
                mIPv4List.get(i).setText(arr[i]);
            }
        }
    }

    /**
     * Same splitting as SplitIPv4, into the gateway boxes.
     */
    private void SplitGateway(String split) {
        if (split != null) {
            String[] arr = split.split("\\.");
            for (int i = 0; i < arr.length; i++) {
                mGatewayList.get(i).setText(arr[i]);
            }
        }
    }

    /**
     * Same splitting as SplitIPv4, into the mask boxes.
     */
    private void SplitMask(String split) {
        if (split != null) {
            String[] arr = split.split("\\.");
            for (int i = 0; i < arr.length; i++) {
                mMaskList.get(i).setText(arr[i]);
            }
        }
    }

    /**
     * Same splitting as SplitIPv4, into the first DNS boxes.
     */
    private void SplitDNS1(String split) {
        if (split != null) {
            String[] arr = split.split("\\.");
            for (int i = 0; i < arr.length; i++) {
                mDns1List.get(i).setText(arr[i]);
            }
        }
    }

    /**
     * Same splitting as SplitIPv4, into the second DNS boxes. updateInfo calls it only for a
     * non-empty value.
     */
    private void SplitDNS2(String split) {
        if (split != null) {
            String[] arr = split.split("\\.");
            for (int i = 0; i < arr.length; i++) {
                mDns2List.get(i).setText(arr[i]);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the EventBus subscription if setUserVisibleHint left it on, and unregisters the
        // receiver from onViewCreated. After this, neither callback can reach views that are being
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mActivity != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void initData() {
        // Listener setup happens here, not in initView, and relies on the lists initView built.
        initListener();
    }

    /**
     * 根据所选协议与获取方式校验并保存网络配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBack(MessageBean msg) {

        // Runs on the main thread for every MessageBean posted while this fragment is registered.
        // A "DPAD_UP" message only sets MovePosition. When getCheckBox is true, the form is
        // checked and saved for the selected protocol. Any failed check shows a toast and returns
        // before the message routing at the end, so the guide flow does not move on after invalid
        // input.
        if (msg.getMessage() != null && msg.getMessage().equals("DPAD_UP")) {
            MovePosition = true;
        }

        if (msg.getCheckBox()) {
            if (cb_ipv4.isChecked()) {    //若选中IPv4
                info = new EthernetDevInfo();
                Ipv4 = setEditTextAppend(mIPv4List);
                Mask = setEditTextAppend(mMaskList);
                Gateway = setEditTextAppend(mGatewayList);
                dns1 = setEditTextAppend(mDns1List);
                dns2 = setEditTextAppend(mDns2List);
                // Only Static mode checks the five addresses, in order, stopping at the first bad
                // one. DHCP mode skips the checks and still sends whatever the boxes show.
                if (cb_static.isChecked()) {//静态分配
                    if (!MixUtils.isboolIp(Ipv4)) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("Ipv4 is in the wrong format"));
                        return;
                    }
                    if (!MixUtils.isboolIp(Mask)) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("The subnet mask is in the wrong format"));
                        return;
                    }
                    if (!MixUtils.isboolIp(Gateway)) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("The default gateway is in the wrong format"));
                        return;
                    }
                    if (!MixUtils.isboolIp(dns1)) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("DNS1 is in the wrong format"));
                        return;
                    }
                    if (!MixUtils.isboolIp(dns2)) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("DNS2 is in the wrong format"));
                        return;
                    }

                    info.setConnectMode("manual");
                    isDHCP = false;
                } else {
                    info.setConnectMode("dhcp");
                    isDHCP = true;
                }
                // The device info goes to EthernetManager before the POST, in either mode. The
                // POST also carries dns2, which is not set on the device info.
                info.setIpAddress(Ipv4);
                info.setDnsAddr(dns1);
                info.setNetMask(Mask);
                info.setRouteAddr(Gateway);
                mEthManager.updateDevInfo(info);
                JSONObject obj = HttpParams.net_config1(Ipv4, dns1, dns2, Mask, Gateway, isDHCP, false); //ipv4的配置
                SaveNetwork(obj);

                Log.d(TAG, "Ipv4: " + Ipv4 + "/Ipv4Mask: " + Mask + "/Ipv4Gateway: " + Gateway + "/Ipv4dns1: " + dns1 + "/Ipv4dns2" + dns2);
            } else if (cb_ipv6.isChecked()) {
                // Static IPv6 needs a non-empty trimmed address that passes
                // MixUtils.isValidIpv6Addr and a non-empty prefix length. Gateway and DNS fields
                // are sent as typed, untrimmed and unchecked.
                if (cb_static.isChecked()) { //静态
                    String ips = et_ipv6.getText().toString().trim();
                    if (ips.equals("")) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("IPv6地址不能为空!"));
                        return;
                    }
                    if (!MixUtils.isValidIpv6Addr(ips)) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("The IPv6 address is illegal") + " !");
                        return;
                    }
                    String masks = et_ipv6_mask.getText().toString().trim();
                    if (masks.equals("")) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("The subnet mask is missing, please add the subnet mask"));
                        return;
                    }
                    JSONObject obj = HttpParams.ipv6_config(ips, et_ipv6_gateway.getText().toString(), masks, et_ipv6_dns1.getText().toString(), et_ipv6_dns2.getText().toString(), "manual");
                    SaveNetwork(obj);
                } else {  //DHCP
                    // DHCP sends empty strings for every field with mode "dhcp". The IPv6 path
                    // pushes nothing to EthernetManager.
                    JSONObject obj = HttpParams.ipv6_config("", "", "", "", "", "dhcp");
                    SaveNetwork(obj);
                }
            }
        }

        // Routing runs whether or not a save was attempted. On the settings screen a success toast
        // appears straight away, without waiting for the POST reply. In the guide flow,
        // GuideCloudAccountActivity is started next.
        String message = msg.getMessage();
        if (message.equals("SettingNetworkActivity")) {
            ToastUtils.ToastNormal(mActivity, MyApp.getString("Save success") + "!");
        } else if (message.equals("GuideNetworkActivity")) {
            MixUtils.StartActivity(mActivity, GuideCloudAccountActivity.class, "GUIDE_NETWORK_ACTIVITY");
        }
        Log.d(TAG, "onCallBack: " + msg.getCheckBox() + "// message:" + message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity.
        mActivity = (Activity) context;
    }

    /**
     * 设置IP地址
     */
    public void SaveNetwork(JSONObject postObj) {

        // Queues a POST of the prepared config to API.SET_NETWORK on the shared Volley queue. The
        // reply is handled later on Volley's callback; errors are only logged.
        JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST, API.SET_NETWORK, postObj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The current dns2 field is written to the net.dns2 system property on any reply,
                // before the result is checked.
                SystemProperties.set("net.dns2", dns2);  //保存dns2
                // The success toast appears only when MixUtils.isEquals accepts the reply.
                if (MixUtils.isEquals(response)) {
                    ToastUtils.ToastNormal(mActivity, MyApp.getString("The network was saved successfully") + " !");
                }
                Log.d(TAG, "SET_NETWORK_INFO: " + response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(mRequest);
    }

    /**
     * Joins one address's boxes with a dot after each of the first three. For example, "192",
     * "168", "" and "1" give "192.168..1". The fixed i < 3 test assumes four boxes.
     */
    private String setEditTextAppend(List<ZNEditText> mList) {
        StringBuilder sbText = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            sbText.append(mList.get(i).getText().toString());
            if (i < 3) {
                sbText.append(".");
            }
        }
        return sbText.toString();
    }

    private void initListener() {

        // Installs text and key listeners on the octet boxes, check listeners on the four radio
        // buttons, and focus listeners on those buttons and et_ipv6. It then passes each octet
        // list to MixUtils.disableZNEditTextInput.
        setAfterTextChanged();
        setOnCheckedListener(cb_static, cb_dhcp, cb_ipv4, cb_ipv6);
        setOnFocusListener(cb_static, cb_dhcp, cb_ipv4, cb_ipv6, et_ipv6);

        MixUtils.disableZNEditTextInput(mIPv4List);
        MixUtils.disableZNEditTextInput(mMaskList);
        MixUtils.disableZNEditTextInput(mGatewayList);
        MixUtils.disableZNEditTextInput(mDns1List);
        MixUtils.disableZNEditTextInput(mDns2List);
    }

    /**
     * Sets up every box in the five octet groups: a key listener for the star key and
     * MovePosition, a watcher that moves on to the next box after three characters, and an
     * OnDelKeyListener on every box but the first. A view keeps only the last key listener set, so
     * for boxes 2 to 4 the OnDelKeyListener replaces the earlier one; it handles star and
     * MovePosition itself. Only box 1 of each group keeps its first listener.
     */
    private void setAfterTextChanged() {

        //记录是否按下了向上键
        et_ipv6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Up from the IPv6 address flags MovePosition, so the radio button above does not
                // treat the press as a jump to the top layout. Any other key clears the flag.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    MovePosition = true;
                } else {
                    MovePosition = false;
                }
                return false;
            }
        });

        for (int i = 0; i < mIPv4List.size(); i++) {
            mIPv4List.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.d(TAG, "onKey: " + keyCode);
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        MovePosition = true;
                    } else {
                        MovePosition = false;
                    }
                    // The star key works as a separator. In the first box it moves focus to the
                    // second, and the press is consumed either way, so no star is typed into the
                    // field.
                    if (keyCode == KeyEvent.KEYCODE_STAR && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(TAG, "onKey: KEYCODE_STAR");
                        if (mIPv4List.get(0).hasFocus()) {
                            mIPv4List.get(0).clearFocus();
                            mIPv4List.get(1).requestFocus();
                        }
                        return true;
                    }
                    return false;
                }
            });

            // Same star handling for the mask group; unlike the IPv4 listener, this one leaves
            // MovePosition alone.
            mMaskList.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.d(TAG, "onKey: " + keyCode);
                    if (keyCode == KeyEvent.KEYCODE_STAR && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(TAG, "onKey: KEYCODE_STAR");
                        if (mMaskList.get(0).hasFocus()) {
                            mMaskList.get(0).clearFocus();
                            mMaskList.get(1).requestFocus();
                        }
                        return true;
                    }
                    return false;
                }
            });
            mGatewayList.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.d(TAG, "onKey: " + keyCode);
                    if (keyCode == KeyEvent.KEYCODE_STAR && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(TAG, "onKey: KEYCODE_STAR");
                        if (mGatewayList.get(0).hasFocus()) {
                            mGatewayList.get(0).clearFocus();
                            mGatewayList.get(1).requestFocus();
                        }
                        return true;
                    }
                    return false;
                }
            });
            mDns1List.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.d(TAG, "onKey: " + keyCode);
                    if (keyCode == KeyEvent.KEYCODE_STAR && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(TAG, "onKey: KEYCODE_STAR");
                        if (mDns1List.get(0).hasFocus()) {
                            mDns1List.get(0).clearFocus();
                            mDns1List.get(1).requestFocus();
                        }
                        return true;
                    }
                    return false;
                }
            });
            mDns2List.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.d(TAG, "onKey: " + keyCode);
                    if (keyCode == KeyEvent.KEYCODE_STAR && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(TAG, "onKey: KEYCODE_STAR");
                        if (mDns2List.get(0).hasFocus()) {
                            mDns2List.get(0).clearFocus();
                            mDns2List.get(1).requestFocus();
                        }
                        return true;
                    }
                    return false;
                }
            });
            // Copied to a final local so the watcher can refer to its own box.
            final int position = i;

            mIPv4List.get(i).addTextChangedListener(new ZNTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Log.d(TAG, "IPv4 afterTextChanged:" + s);
                    // Three characters that pass MixUtils.checkInputValue move focus from
                    // whichever box of this group has it to the next box. It acts on the focused
                    // box, not the one that changed, so text set from code, as updateInfo does,
                    // moves focus only if this group holds it. The last box has no next box, so
                    // nothing moves there.
                    if (s.toString().length() == 3 && MixUtils.checkInputValue(s.toString())) {
                        for (int j = 0; j < mIPv4List.size() - 1; j++) {
                            if (mIPv4List.get(j).hasFocus()) {
                                mIPv4List.get(j).clearFocus();
                                mIPv4List.get(j + 1).requestFocus();
                                String text = mIPv4List.get(j).getText().toString();
                                Log.d(TAG, "mIPv4List>>" + text);
                                // Above 255, the third digit is carried over: typing 300 leaves 30
                                // here and starts the next box with 0, with the cursor after it.
                                if (Integer.parseInt(text) > 255) {
                                    Log.d(TAG, "InPut TRUE");
                                    mIPv4List.get(j).setText(text.substring(0, 2));
                                    mIPv4List.get(j + 1).setText(text.substring(2, 3));
                                    mIPv4List.get(j + 1).setSelection(1);
                                } else {
                                    Log.d(TAG, "InPut FALSE");
                                }
                                break;
                            }
                        }
                        return;
                    } else if (Pattern.compile("^(255|[1-9]\\d|\\d)$").matcher(s.toString()).find() || "".equals(s.toString())) {
                        Log.i(TAG, "OK!");
                    } else {
                        mIPv4List.get(position).setText("255");
                        mIPv4List.get(position).setSelection(3);
                        ToastUtils.ToastError(mActivity, MyApp.getString("Specify a value between 0 and 255"));
                    }
                    Log.i(TAG, "IPv4  Input Error!");
                }
            });
            // Boxes 2 to 4 get an OnDelKeyListener tied to the box on their left. It replaces the
            // key listener set earlier in this loop.
            if (i != 0) {
                mIPv4List.get(i).setOnKeyListener(new OnDelKeyListener(mIPv4List.get(i - 1), mIPv4List.get(i)));
            }
        }

        for (int i = 0; i < mMaskList.size(); i++) {
            final int position = i;
            mMaskList.get(i).addTextChangedListener(new ZNTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Log.d(TAG, "Mask afterTextChanged: " + s);
                    // Unlike IPv4, any three characters advance focus here, with no
                    // checkInputValue check. The carry-over above 255 works the same way.
                    if (s.toString().length() == 3) {
                        for (int j = 0; j < mMaskList.size() - 1; j++) {
                            if (mMaskList.get(j).hasFocus()) {
                                mMaskList.get(j).clearFocus();
                                mMaskList.get(j + 1).requestFocus();
                                String text = mMaskList.get(j).getText().toString();
                                if (Integer.parseInt(text) > 255) {
                                    mMaskList.get(j).setText(text.substring(0, 2));
                                    mMaskList.get(j + 1).setText(text.substring(2, 3));
                                    mMaskList.get(j + 1).setSelection(1);
                                }
                                Log.d(TAG, "mMaskList>>" + text);
                                break;
                            }
                        }
                        return;
                    } else if (Pattern.compile("^(255|[1-9]\\d|\\d)$").matcher(s.toString()).find() || "".equals(s.toString())) {
                        Log.d(TAG, "OK!");
                    } else {
                        // Same 255 replacement as IPv4, but the cursor is not moved afterwards.
                        mMaskList.get(position).setText("255");
                        ToastUtils.ToastError(mActivity, MyApp.getString("Specify a value between 0 and 255"));
                    }
                    Log.i(TAG, "Mask  Input Error!");
                }
            });
            if (i != 0) {
                mMaskList.get(i).setOnKeyListener(new OnDelKeyListener(mMaskList.get(i - 1), mMaskList.get(i)));
            }
        }

        for (int i = 0; i < mGatewayList.size(); i++) {

            // Gateway and both DNS groups only advance focus and carry the third digit. Shorter
            // input gets no range check and no 255 replacement.
            mGatewayList.get(i).addTextChangedListener(new ZNTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Log.d(TAG, "GateWay afterTextChanged: " + s);
                    if (s.toString().length() == 3) {
                        for (int j = 0; j < mGatewayList.size() - 1; j++) {
                            if (mGatewayList.get(j).hasFocus()) {
                                mGatewayList.get(j).clearFocus();
                                mGatewayList.get(j + 1).requestFocus();
                                String text = mGatewayList.get(j).getText().toString();
                                if (Integer.parseInt(text) > 255) {
                                    mGatewayList.get(j).setText(text.substring(0, 2));
                                    mGatewayList.get(j + 1).setText(text.substring(2, 3));
                                    mGatewayList.get(j + 1).setSelection(1);
                                }
                                Log.d(TAG, "mGatewayList>>" + text);
                                break;
                            }
                        }
                    }
                }
            });
            // Backspace at the start of a gateway box returns to the box on its left.
            if (i != 0) {
                mGatewayList.get(i).setOnKeyListener(new OnDelKeyListener(mGatewayList.get(i - 1), mGatewayList.get(i)));
            }

        }


        for (int i = 0; i < mDns1List.size(); i++) {
            // Same advance-and-carry watcher as the gateway group, for the first DNS boxes.
            mDns1List.get(i).addTextChangedListener(new ZNTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    Log.d(TAG, "Dns1 afterTextChanged: " + editable);
                    if (editable.toString().length() == 3) {
                        for (int j = 0; j < mDns1List.size() - 1; j++) {
                            if (mDns1List.get(j).hasFocus()) {
                                mDns1List.get(j).clearFocus();
                                mDns1List.get(j + 1).requestFocus();
                                String text = mDns1List.get(j).getText().toString();
                                if (Integer.parseInt(text) > 255) {
                                    mDns1List.get(j).setText(text.substring(0, 2));
                                    mDns1List.get(j + 1).setText(text.substring(2, 3));
                                    mDns1List.get(j + 1).setSelection(1);
                                }
                                Log.d(TAG, "mDns1List>>" + text);
                                break;
                            }
                        }
                    }
                }
            });
            if (i != 0) {
                mDns1List.get(i).setOnKeyListener(new OnDelKeyListener(mDns1List.get(i - 1), mDns1List.get(i)));
            }


        }

        for (int i = 0; i < mDns2List.size(); i++) {
            // Same advance-and-carry watcher, for the second DNS boxes.
            mDns2List.get(i).addTextChangedListener(new ZNTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    Log.d(TAG, "Dns2 afterTextChanged: " + editable);
                    if (editable.toString().length() == 3) {
                        for (int j = 0; j < mDns2List.size() - 1; j++) {
                            if (mDns2List.get(j).hasFocus()) {
                                mDns2List.get(j).clearFocus();
                                mDns2List.get(j + 1).requestFocus();
                                String text = mDns2List.get(j).getText().toString();
                                if (Integer.parseInt(text) > 255) {
                                    mDns2List.get(j).setText(text.substring(0, 2));
                                    mDns2List.get(j + 1).setText(text.substring(2, 3));
                                    mDns2List.get(j + 1).setSelection(1);
                                }
                                Log.d(TAG, "mDns2List >>" + text);
                                break;
                            }
                        }
                    }
                }
            });
            if (i != 0) {
                mDns2List.get(i).setOnKeyListener(new OnDelKeyListener(mDns2List.get(i - 1), mDns2List.get(i)));
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps each pair of radio buttons mutually exclusive by hand. Static and DHCP set whether
        // all IPv4 boxes and IPv6 fields can take focus; IPv4 and IPv6 swap which panel is
        // visible. Only checks to true act: unchecking the other button re-enters this method with
        // isChecked false, which does nothing.
        Log.d(TAG, "onCheckedChanged:    " + isChecked);
        switch (buttonView.getId()) {
            case R.id.cb_static:
                if (isChecked) {
                    cb_static.setChecked(true);
                    cb_dhcp.setChecked(false);
                    // DHCP removes focusability rather than hiding the fields, so they still show
                    // their values but cannot be reached with the D-pad.
                    for (int i = 0; i < mAllEditText.size(); i++) {
                        mAllEditText.get(i).setFocusable(true);
                    }
                    et_ipv6.setFocusable(true);
                    et_ipv6_mask.setFocusable(true);
                    et_ipv6_gateway.setFocusable(true);
                    et_ipv6_dns1.setFocusable(true);
                    et_ipv6_dns2.setFocusable(true);
                }
                break;
            case R.id.cb_dhcp:
                if (isChecked) {
                    cb_static.setChecked(false);
                    cb_dhcp.setChecked(true);
                    for (int i = 0; i < mAllEditText.size(); i++) {
                        mAllEditText.get(i).setFocusable(false);
                    }
                    et_ipv6.setFocusable(false);
                    et_ipv6_mask.setFocusable(false);
                    et_ipv6_gateway.setFocusable(false);
                    et_ipv6_dns1.setFocusable(false);
                    et_ipv6_dns2.setFocusable(false);
                }
                break;

            case R.id.cb_ipv4:
                if (isChecked) {
                    cb_ipv6.setChecked(false);
                    cb_ipv4.setChecked(true);
                    ll_IPv6.setVisibility(View.GONE);
                    ll_IPv4.setVisibility(View.VISIBLE);

                    Log.i(TAG, "onCheckedChanged: cb_ipv4");
                }
                break;
            case R.id.cb_ipv6:
                if (isChecked) {
                    cb_ipv6.setChecked(true);
                    cb_ipv4.setChecked(false);
                    ll_IPv4.setVisibility(View.GONE);
                    ll_IPv6.setVisibility(View.VISIBLE);

                    Log.i(TAG, "onCheckedChanged: cb_ipv6");
                }

                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Each time a radio button gains focus, a new key listener replaces its previous one. Up
        // either moves focus to ll_ethernet in the activity or, if MovePosition was set by a field
        // below, only clears the flag; the key is consumed either way.
        switch (v.getId()) {
            case R.id.cb_static:
                if (hasFocus) {
                    cb_static.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            Log.d(TAG, "STATIC - Keycode::" + keyCode);
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                if (!MovePosition) {
                                    mActivity.findViewById(R.id.ll_ethernet).requestFocus();//当按"up"键时，跳转到顶部布局
                                } else {
                                    MovePosition = false;       //记得还原状态,否则无效
                                }
                                Log.i(TAG, "cb_static");
                                return true;
                            }

                            // Left is consumed on Static, so focus cannot move off it to the left.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;
            case R.id.cb_dhcp:
                if (hasFocus) {
                    cb_dhcp.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            Log.d(TAG, "DHCP - Keycode::" + keyCode);
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                if (!MovePosition) {
                                    mActivity.findViewById(R.id.ll_ethernet).requestFocus();//当按"up"键时，跳转到顶部布局
                                } else {
                                    MovePosition = false;
                                }
                                Log.d(TAG, "cb_dhcp");
                                return true;
                            }
                            // Down from DHCP sets mFlag and still lets the default focus move
                            // happen.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                mFlag = true;
                            }
                            return false;
                        }
                    });
                }
                break;
            case R.id.cb_ipv4:
                if (hasFocus) {
                    cb_ipv4.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                if (!MovePosition) {
                                    mActivity.findViewById(R.id.ll_ethernet).requestFocus();//当按"up"键时，跳转到顶部布局
                                } else {
                                    MovePosition = false;
                                }
                                Log.d(TAG, "cb_ipv4 DPAD_UP");
                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;
            case R.id.cb_ipv6:
                if (hasFocus) {
                    cb_ipv6.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                if (!MovePosition) {
                                    mActivity.findViewById(R.id.ll_ethernet).requestFocus();//当按"up"键时，跳转到顶部布局
                                } else {
                                    MovePosition = false;
                                }
                                Log.d(TAG, "cb_ipv6 DPAD_UP");
                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;
        }
    }

    /**
     * 设置焦点监听
     */
    private void setOnFocusListener(View... v) {
        // Routes focus changes of each given view to onFocusChange.
        for (View ve : v) {
            ve.setOnFocusChangeListener(this);
        }
    }

    /**
     * 设置选中状态监听
     */
    private void setOnCheckedListener(RadioButton... v) {
        // Routes check changes of each given button to onCheckedChanged.
        for (RadioButton ve : v) {
            ve.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Subscribes to EventBus only while the page is visible to the user, so only the visible
        // page reacts when a MessageBean is posted. The isRegistered checks make repeated calls
        // harmless; EventBus rejects registering the same subscriber twice.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * @ClassName OnDelKeyListener
     * @Description:删除键监听
     */
    class OnDelKeyListener implements View.OnKeyListener {
        /**
         * Key listener for octet boxes 2 to 4 of each group. requestEditText is the box to the
         * left, and clearEditText is the box this listener is attached to.
         */
        private EditText requestEditText;
        private EditText clearEditText;

        public OnDelKeyListener(EditText requestEditText, EditText clearEditText) {
            this.requestEditText = requestEditText;
            this.clearEditText = clearEditText;
        }


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            int selectEnd = clearEditText.getSelectionEnd();
            Log.d(TAG, "onKey: " + keyCode + ">selectionEnd:" + selectEnd);
            // Delete with the cursor at the very start of the box, whether the box is empty or
            // not, moves focus to the box on the left with the cursor at its end. Backspace
            // therefore runs across boxes: in an empty third box, delete lands after the last
            // digit of the second box.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && selectEnd == 0) {
                clearEditText.clearFocus();
                requestEditText.requestFocus();
                requestEditText.setSelection(requestEditText.getText().toString().trim().length());
                Log.d(TAG, "onKey: clearFocus");
                return true;
            }
            // Star moves focus from whichever octet box of any group has it to the next box in
            // that group. The loop stops before index 3, so the last box has nowhere to go, and
            // the press is consumed either way.
            if (keyCode == KeyEvent.KEYCODE_STAR && event.getAction() == KeyEvent.ACTION_DOWN) {
                Log.d(TAG, "onKey: KEYCODE_STAR");
                for (int i = 0; i < mIPv4List.size() - 1; i++) {
                    if (mIPv4List.get(i).hasFocus()) {
                        mIPv4List.get(i).clearFocus();
                        mIPv4List.get(i + 1).requestFocus();
                        break;
                    }
                    if (mMaskList.get(i).hasFocus()) {
                        mMaskList.get(i).clearFocus();
                        mMaskList.get(i + 1).requestFocus();
                        break;
                    }
                    if (mGatewayList.get(i).hasFocus()) {
                        mGatewayList.get(i).clearFocus();
                        mGatewayList.get(i + 1).requestFocus();
                        break;
                    }
                    if (mDns1List.get(i).hasFocus()) {
                        mDns1List.get(i).clearFocus();
                        mDns1List.get(i + 1).requestFocus();
                        break;
                    }
                    if (mDns2List.get(i).hasFocus()) {
                        mDns2List.get(i).clearFocus();
                        mDns2List.get(i + 1).requestFocus();
                        break;
                    }
                }
                return true;
            }

            // Other keys update MovePosition the same way the first IPv4 box does, for every
            // group. Returning false leaves normal key handling in place.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                MovePosition = true;
            } else {
                MovePosition = false;
            }
            return false;
        }
    }

}
