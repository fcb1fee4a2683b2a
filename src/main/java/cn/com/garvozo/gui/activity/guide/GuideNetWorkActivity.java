/*
 * Runs the network step of the setup guide: it shows and edits the wired Ethernet settings (DHCP
 * or static, with IP, netmask, gateway and DNS) and an optional link-speed chooser. onCreate
 * builds the page and fills it from the EthernetManager's saved config. It also asks the HTTP
 * service for the speed options and registers a receiver that refreshes the fields when a Network
 * ConfigChanged event arrives. Any edit sets isAlert, so next() saves the speed and address
 * settings, waits, and then runs an OEM query whose flags pick the following guide page. Back and
 * exit route to the language page, or to a menu or test page depending on the shared first_run
 * flag.
 */
package cn.com.garvozo.gui.activity.guide;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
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

public class GuideNetWorkActivity extends AppCompatActivity implements NewAccountView.OnAccountChangeListener {

    private static final String TAG = "GuideNetWorkActivity";
    /**
     * net_mac holds the netmask, not a MAC address: it is labelled "Netmask" and filled from
     * getNetMask and the event's "mask" value.
     */
    private NewAccountView net_mac, net_ip, net_gateway, net_dns;
    private RadioButton net_auto, net_static;
    private PopWindowView net_choose;
    /**
     * Assigned in initInfo and used again by saveSettings, so saveSettings depends on initInfo
     * having run during onCreate.
     */
    private EthernetManager mEthManager;
    private LinearLayout layout;
    private Intent mIntent;

    /**
     * Registers with Constants.EVENT_PERMISSION, so only senders holding that permission reach the
     * receiver; onDestroy unregisters it.
     */
    private void receiveAdDownload() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        registerReceiver(mAdDownLoadReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }

    /**
     * Reads the JSON text from the "jsonObject" extra, applies it to the fields, then logs it.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string = intent.getExtras().getString("jsonObject");
            initParse(string);
            Log.d(TAG, string);
        }
    };

    /**
     * Acts only when "e" is ConfigChanged and "service" is Network, e.g.
     * {"e":"ConfigChanged","service":"Network","v":{"ip":..,"dns":..,"mask":..,"gw":..}}. Fields
     * are set one by one, so if "mask" is missing, ip and dns are already updated before the
     * JSONException is caught.
     */
    private void initParse(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            if (obj.getString("e").equals("ConfigChanged")) {
                if (obj.getString("service").equals("Network")) {
                    JSONObject objv = obj.getJSONObject("v");
                    net_ip.setText(objv.getString("ip"));
                    net_dns.setText(objv.getString("dns"));
                    net_mac.setText(objv.getString("mask"));
                    net_gateway.setText(objv.getString("gw"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the four NewAccountView fields on each text edit (wired in initEvent), marking the
     * page dirty so next() will save.
     */
    @Override
    public void onCheckedChanged() {
        isAlert = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which adds its views into guide_vp.
        setContentView(R.layout.guide_network_layout);
        layout = (LinearLayout) findViewById(R.id.guide_vp);
        TextView net = (TextView) findViewById(R.id.net);
        TextView terminal_guide = (TextView) findViewById(R.id.terminal_guide);
        Button guide_btn_exit = (Button) findViewById(R.id.guide_btn_exit);
        Button guide_btn_next = (Button) findViewById(R.id.guide_btn_next);
        Button guide_btn_before = (Button) findViewById(R.id.guide_btn_before);
        terminal_guide.setText(MyApp.getString("Guide"));
        guide_btn_exit.setText(MyApp.getString("Exit"));
        guide_btn_next.setText(MyApp.getString("Back"));
        guide_btn_before.setText(MyApp.getString("Next"));
        net.setText(MyApp.getString("Network"));
        initView();

        // Registered after initView, so an incoming event always finds the fields created.
        receiveAdDownload();

    }

    private void initView() {
        // Inflated without a parent and added to guide_vp below the speed chooser in the next
        // steps.
        View inflate = LayoutInflater.from(this).inflate(R.layout.networkset_layout, null);
        net_choose = new PopWindowView(this, this);
        net_auto = (RadioButton) inflate.findViewById(R.id.net_auto);
        net_static = (RadioButton) inflate.findViewById(R.id.net_static);
        net_ip = (NewAccountView) inflate.findViewById(R.id.net_ip);
        net_mac = (NewAccountView) inflate.findViewById(R.id.net_mac);
        net_gateway = (NewAccountView) inflate.findViewById(R.id.net_gateway);
        net_dns = (NewAccountView) inflate.findViewById(R.id.net_dns);
        layout.addView(net_choose);
        layout.addView(inflate);
        // Publishes the DHCP radio button in the shared UtilsList.mapRb map under "net_auto".
        UtilsList.mapRb.put("net_auto", net_auto);
        // The request is asynchronous; whether the chooser stays visible is decided in its
        // callbacks.
        initNetChoose(XtHttpUtil.NET_CHOOSE_GET);
        initLang();
        // initInfo runs before initEvent, so its setChecked and setText calls happen before any
        // listener is attached and leave isAlert false.
        initInfo();
        initEvent();
    }

    /**
     * True only after a successful NET_CHOOSE_GET; next() posts the speed setting only when it is
     * set.
     */
    private boolean isSave = false;

    private void initNetChoose(String url) {
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "NET_CHOOSE_GET..." + response.toString());
                // A status of "0" from XTHttpJSON.getJSONString means success; any other status,
                // or a network error, hides the chooser and clears isSave.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    isSave = true;
                    initUI(response);
                } else {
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
        MyApp.get().getRequest().add(request);
    }

    /**
     * Fills the chooser with localized names from v.c[i].name and the current value from
     * v["eth0-speed"]; e.g. "100m-full" is shown as the "100M Full Duplex" text. The chooser is
     * made visible before parsing, so a malformed response still leaves it shown.
     */
    private void initUI(JSONObject response) {
        List<String> list = new ArrayList<>();
        try {
            net_choose.setVisibility(View.VISIBLE);
            JSONObject v = response.getJSONObject("v");
            JSONArray c = v.getJSONArray("c");
            for (int i = 0; i < c.length(); i++) {
                JSONObject jsonObject = c.getJSONObject(i);
                String name = jsonObject.getString("name");
                String s = MyApp.getString(name);
                list.add(s);
            }
            String string = MyApp.getString("Work mode")+":";
            String v1 = getString(v.getString("eth0-speed"));
            net_choose.setTextViewText(list, string, v1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Maps a speed key to its display text; unknown keys are returned unchanged
    private String getString(String s) {
        // These keys are the same ones saveNetworkMode maps back from the displayed text.
        switch (s) {
            case "auto":
                s = MyApp.getString("Auto");
                break;
            case "10m-full":
                s = MyApp.getString("10M Full Duplex");
                break;
            case "10m-half":
                s = MyApp.getString("10M Half Duplex");
                break;
            case "100m-full":
                s = MyApp.getString("100M Full Duplex");
                break;
            case "100m-half":
                s = MyApp.getString("100M Half Duplex");
                break;
            case "1000m-full":
                s = MyApp.getString("1000M Full Duplex");
                break;
            case "1000m-half":
                s = MyApp.getString("1000M Half Duplex");
                break;
        }
        return s;
    }

    private void initEvent() {
        // The two radio listeners mirror each other: the fields are hidden in DHCP mode and shown
        // in static mode. Both set isAlert, because a switch fires both listeners.
        net_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAlert = true;
                if (isChecked) {
                    net_ip.setVisibility(View.GONE);
                    net_mac.setVisibility(View.GONE);
                    net_gateway.setVisibility(View.GONE);
                    net_dns.setVisibility(View.GONE);
                } else {
                    net_ip.setVisibility(View.VISIBLE);
                    net_mac.setVisibility(View.VISIBLE);
                    net_gateway.setVisibility(View.VISIBLE);
                    net_dns.setVisibility(View.VISIBLE);
                }
            }
        });

        net_static.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAlert = true;
                if (isChecked) {
                    net_ip.setVisibility(View.VISIBLE);
                    net_mac.setVisibility(View.VISIBLE);
                    net_gateway.setVisibility(View.VISIBLE);
                    net_dns.setVisibility(View.VISIBLE);
                } else {
                    net_ip.setVisibility(View.GONE);
                    net_mac.setVisibility(View.GONE);
                    net_gateway.setVisibility(View.GONE);
                    net_dns.setVisibility(View.GONE);
                }

            }
        });
        // These route text edits to onCheckedChanged() above.
        net_ip.setOnTextChangeListener(this);
        net_mac.setOnTextChangeListener(this);
        net_gateway.setOnTextChangeListener(this);
        net_dns.setOnTextChangeListener(this);
    }

    /**
     * The lint suppression covers getSystemService being called with the literal "ethernet" name.
     */
    @SuppressLint("WrongConstant")
    private void initInfo() {
        mEthManager = (EthernetManager) getSystemService("ethernet");
        EthernetDevInfo info = mEthManager.getSavedConfig();
        // Only "dhcp" selects automatic mode; any other mode string is treated as static.
        if (info.getConnectMode().equals("dhcp")) {
            net_auto.setChecked(true);
            net_static.setChecked(false);
            net_ip.setVisibility(View.GONE);
            net_mac.setVisibility(View.GONE);
            net_gateway.setVisibility(View.GONE);
            net_dns.setVisibility(View.GONE);
        } else {
            net_auto.setChecked(false);
            net_static.setChecked(true);
            net_ip.setVisibility(View.VISIBLE);
            net_mac.setVisibility(View.VISIBLE);
            net_gateway.setVisibility(View.VISIBLE);
            net_dns.setVisibility(View.VISIBLE);
        }
        // The fields are filled in both modes, so switching to static shows the current values.
        net_ip.setText(info.getIpAddress());
        net_gateway.setText(info.getRouteAddr());
        net_dns.setText(info.getDnsAddr());
        net_mac.setText(info.getNetMask());
        // This is the same report saveSettings makes after writing, so both the loaded state and
        // the saved state are announced.
        MixUtils.sendEvent(net_ip.getText(), net_dns.getText(), net_mac.getText(), net_gateway.getText(), net_auto.isChecked());
    }

    private void initLang() {
        net_auto.setText(MyApp.getString("DHCP"));
        net_static.setText(MyApp.getString("Static IP"));
        net_ip.setInfo(MyApp.getString("IP address") + ":");
        net_mac.setInfo(MyApp.getString("Netmask") + ":");
        net_gateway.setInfo(MyApp.getString("GateWay") + ":");
        net_dns.setInfo(MyApp.getString("DNS address") + ":");
    }

    /**
     * The IP field is checked in manual mode. On failure a dialog is shown and nothing is written.
     * Returns whether the settings were written, so next() stays on the page when they were not.
     */
    private boolean saveSettings() {
        // A fresh EthernetDevInfo is built from the fields instead of editing the saved config.
        EthernetDevInfo info = new EthernetDevInfo();
        // The IP format is checked only in static mode; in DHCP mode no check runs, but the
        // address fields are still written.
        if (!net_auto.isChecked() && !MixUtils.isIP(net_ip.getText())) {
            MixUtils.showDia(MyApp.getString("IP format is incorrect") + "!", this);
            return false;
        }
        if (net_auto.isChecked()) {
            info.setConnectMode("dhcp");
        } else {
            info.setConnectMode("manual");
        }
        info.setIpAddress(net_ip.getText());
        info.setDnsAddr(net_dns.getText());
        info.setNetMask(net_mac.getText());
        info.setRouteAddr(net_gateway.getText());
        mEthManager.updateDevInfo(info);
        MixUtils.sendEvent(net_ip.getText(), net_dns.getText(), net_mac.getText(), net_gateway.getText(), net_auto.isChecked());
        return true;
    }

    /**
     * isAlert is the page's dirty flag. The three isUse flags are set by getOEMQuery, and any true
     * value routes next() to GuideZJYActivity.
     */
    private boolean isAlert = false;
    private boolean isUseZjy = false;
    private boolean isUseYz = false;
    private boolean isUsePBS = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 216 and 217 are swallowed with no action; Back follows the same route as the exit
        // button.
        switch (keyCode) {
            case 216:
            case 217:
                return true;
            case KeyEvent.KEYCODE_BACK:
                startBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If first_run is true, it clears the flag both persistently and in memory, then opens
     * MenuActivity when IS_SHOW_OLD_VIEW is true and OldMenuActivity when it is false. Otherwise
     * it opens TestSetActivity with a "language" extra. The null check guards the unboxing of the
     * map value. This page finishes in every case.
     */
    private void startBack() {
        if (UtilsList.mapBoo.get("first_run") != null && UtilsList.mapBoo.get("first_run")) {
            DataJsonUtil.clearFirstRun();
            UtilsList.mapBoo.put("first_run", false);
            Boolean isShowOld = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false);
            Log.d(TAG, "isOldView   " + isShowOld);
            if (isShowOld) {
                startActivity(new Intent(this, MenuActivity.class));
                android.util.Log.e(TAG, "startActivity > MenuActivity.class ");
            } else {
                startActivity(new Intent(this, OldMenuActivity.class));
                android.util.Log.e(TAG, "startActivity > OldMenuActivity.class ");
            }
        } else {
            Intent intent = new Intent(this, TestSetActivity.class);
            intent.putExtra("language","language");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Takes a View, the form Android's XML onClick attribute requires, and leaves the guide
     * through startBack.
     */
    public void finish(View view) {
        startBack();
    }

    /**
     * With no edits, it goes straight to the OEM query. The speed request is queued before the IP
     * check, so it is sent even when saveSettings rejects the input and the page stays.
     */
    public void next(View view) {
        if (isAlert) {
            //保存内网信息
            if (isSave) {
                saveNetworkMode();
            }
            if (!saveSettings()) {
                return;
            }
            MixUtils.showToast(MyApp.getString("Saving network information") + "...", 2000);
            // The Handler is created on the UI thread, so the delayed query runs there; the 2000
            // ms delay matches the toast duration.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOEMQuery();
                }
            }, 2000);
        } else {
            getOEMQuery();
        }

    }

    /**
     * This no-argument overload picks the next guide page; it calls the Intent version of
     * startActivity.
     */
    private void startActivity() {
        if (isUseZjy || isUseYz || isUsePBS) {
            mIntent = new Intent(this, GuideZJYActivity.class);
        } else {
            mIntent = new Intent(this, GuideTerNameActivity.class);
        }
        startActivity(mIntent);
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_up);
        finish();
    }

    /**
     * The response "v" is an array of {k, v} pairs; e.g. [{"k":"enable-meetime","v":true}] sets
     * isUseYz and leads to GuideZJYActivity. "enable-new-gui" is stored as IS_SHOW_OLD_VIEW, and
     * unknown keys are ignored. Navigation happens only on status "0" with well-formed JSON; an
     * error response is only logged, and the user stays on the page.
     */
    private void getOEMQuery() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ZJY_OEM, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "OEM查询：" + response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray v = response.getJSONArray("v");
                        for (int i = 0; i < v.length(); i++) {
                            JSONObject jsonObject = v.getJSONObject(i);
                            String k = jsonObject.getString("k");
                            switch (k) {
                                case "enable-zijingcloud":
                                    isUseZjy = jsonObject.getBoolean("v");
                                    break;
                                case "enable-meetime":
                                    isUseYz = jsonObject.getBoolean("v");
                                    break;
                                case "enable-drpeng":
                                    isUsePBS = jsonObject.getBoolean("v");
                                    break;
                                case "enable-new-gui":
                                    PreferenceUtil.commitBoolean("IS_SHOW_OLD_VIEW", jsonObject.getBoolean("v"));
                                    break;
                            }
                        }
                        startActivity();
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
     * Maps the displayed localized text back to a speed key, falling back to "auto" when nothing
     * matches; it must use the same MyApp.getString keys as getString.
     */
    private void saveNetworkMode() {
        String work_mode = "auto";
        if (net_choose.getText().equals(MyApp.getString("Auto"))) {
            work_mode = "auto";
        } else if (net_choose.getText().equals(MyApp.getString("10M Full Duplex"))) {
            work_mode = "10m-full";
        } else if (net_choose.getText().equals(MyApp.getString("10M Half Duplex"))) {
            work_mode = "10m-half";
        } else if (net_choose.getText().equals(MyApp.getString("100M Full Duplex"))) {
            work_mode = "100m-full";
        } else if (net_choose.getText().equals(MyApp.getString("100M Half Duplex"))) {
            work_mode = "100m-half";
        } else if (net_choose.getText().equals(MyApp.getString("1000M Full Duplex"))) {
            work_mode = "1000m-full";
        } else if (net_choose.getText().equals(MyApp.getString("1000M Half Duplex"))) {
            work_mode = "1000m-half";
        }
        // The body comes from XTHttpJSON.network_mode and is sent by POST. A success is only
        // logged, and errors are ignored.
        JSONObject jsonObject = XTHttpJSON.network_mode(work_mode);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.NET_CHOOSE_SET, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    Log.d(TAG, "NET_CHOOSE_SET..." + response.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }

    public void back(View view) {
        // Returns to the language page, using the animation pair reversed from forward navigation.
        mIntent = new Intent(this, GuideLanguageActivity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.out_to_up, R.anim.out_to_down);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in receiveAdDownload.
        unregisterReceiver(mAdDownLoadReceiver);
    }
}
