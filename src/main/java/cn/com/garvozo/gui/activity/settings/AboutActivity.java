/*
 * Shows device details and runs remote upgrade, USB upgrade and factory reset through Volley
 * requests to a local service, added to MyApp's request queue. Each time the window gains focus,
 * getRequestInfo fills the version labels and the USB state is refreshed from the "USB" preference
 * or by asking the service. That preference is shared state: getUSBStatus and onReceiveMsg write
 * it, while the focus handler and the USB button read it. A remote upgrade first fetches the
 * upgrade address in getUpgradeInfo and only then posts settings through setRequestInfo; a USB
 * upgrade posts them directly.
 */
package cn.com.garvozo.gui.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public static final String Settings = "Settings";
    /**
     * Upgrade address taken from the "http-url" entry of the GET_UPGRADE1 reply and sent by
     * setRequestInfo in "http" mode. Being a field, it keeps a value from an earlier reply when a
     * later reply has no such entry.
     */
    private String http_url;

    private TextView tv_vc;
    private TextView tv_vc_value;
    private TextView tv_device_type;
    private TextView tv_hardware_version;
    private TextView tv_software_version;
    private TextView tv_sn;
    private TextView tv_mac;
    private TextView tv_http;
    private TextView tv_usb;
    private TextView tv_usb_status;
    private TextView tv_http_value;
    private TextView tv_sn_value;
    private TextView tv_mac_value;
    private TextView tv_device_type_v;
    private TextView tv_software_version_value;
    private TextView tv_reset;
    private Button bt_http_upgrade;
    private Button bt_usb_upgrade;
    private Button bt_reset;
    private AppCompatDialog appCompatDialog;
    private Button yesBtn;
    private Button noBtn;
    /**
     * Copy of the "USB" preference taken on each focus gain, used to decide whether the service
     * must be asked for the mount state.
     */
    private Boolean mUSB;
    private TextView tv_welcome_title;
    private LinearLayout ll_gui;
    private TextView gui_version;
    private TextView gui_version_value;
    private String isMode;
    private TextView tv_iemi_value;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then SettingsActivity is started with
        // "AboutActivity" passed to MixUtils, so back always leads to the settings screen.
        super.onBackPressed();
        MixUtils.StartActivity(AboutActivity.this, SettingsActivity.class, "AboutActivity");
    }

    /**
     * Binds every view this screen uses; the device model is filled here from
     * Constants.TERMINAL_INFO, not from the service reply.
     */
    protected void initView() {
        tv_device_type = (TextView) $(R.id.tv_device_type);
        tv_device_type_v = (TextView) $(R.id.tv_device_type_v);
        tv_device_type_v.setText(Constants.TERMINAL_INFO);//显示设备型号
        tv_hardware_version = (TextView) $(R.id.tv_hardware_version);
        tv_software_version = (TextView) $(R.id.tv_software_version);
        tv_sn = (TextView) $(R.id.tv_sn);
        tv_mac = (TextView) $(R.id.tv_mac);
        tv_vc = (TextView) $(R.id.tv_vc);
        tv_vc_value = (TextView) $(R.id.tv_vc_value);
        tv_http = (TextView) $(R.id.tv_http);
        tv_usb = (TextView) $(R.id.tv_usb);
        tv_usb_status = (TextView) $(R.id.tv_usb_status);
        tv_sn_value = (TextView) $(R.id.tv_sn_value);
        tv_mac_value = (TextView) $(R.id.tv_mac_value);
        tv_http_value = (TextView) $(R.id.tv_http_value);
        tv_software_version_value = (TextView) $(R.id.tv_software_version_value);
        tv_reset = (TextView) $(R.id.tv_reset);
        bt_reset = (Button) $(R.id.bt_reset);
        bt_http_upgrade = (Button) $(R.id.bt_http_upgrade);
        bt_usb_upgrade = (Button) $(R.id.bt_usb_upgrade);
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        ll_gui = (LinearLayout) $(R.id.ll_gui);
        gui_version = (TextView) $(R.id.tv_gui_version);
        gui_version_value = (TextView) $(R.id.tv_gui_version_value);
        tv_iemi_value = (TextView) $(R.id.tv_iemi_value);
    }


    /**
     * Labels come from MyApp.getString lookups by English key, except the check-code label, which
     * uses an Android string resource; the MAC, serial, software version, check code and CMEI
     * values are left for getRequestInfo.
     */
    protected void initTranslation() {
        tv_reset.setText(MyApp.getString("Reset to factory settings"));
        bt_reset.setText(MyApp.getString("Start"));
        bt_http_upgrade.setText(MyApp.getString("Start"));
        bt_usb_upgrade.setText(MyApp.getString("Start"));
        tv_device_type.setText(MyApp.getString("Device model"));
        tv_hardware_version.setText(MyApp.getString("Hardware version"));
        tv_software_version.setText(MyApp.getString("Software version"));
        tv_sn.setText(MyApp.getString("SN"));
        tv_mac.setText(MyApp.getString("MAC"));
        tv_vc.setText(getString(R.string.check_code));
        tv_http.setText(MyApp.getString("Remote upgrade"));
        tv_http_value.setText(MyApp.getString("Check version"));
        tv_usb.setText(MyApp.getString("USB upgrade"));
        tv_welcome_title.setText(MyApp.getString("About"));

    }

    /**
     * The three buttons and the settings row share this activity's onClick, which dispatches on
     * view id.
     */
    protected void initListener() {
        bt_reset.setOnClickListener(this);
        bt_http_upgrade.setOnClickListener(this);
        bt_usb_upgrade.setOnClickListener(this);
        $(R.id.ll_settings).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The GUI version row is blanked and hidden, so gui_version_value never shows anything
        // from this class.
        gui_version_value.setText("");
        Log.d(TAG, "initData: gui_version_value= " + "" + " Type= " + "release");
        ll_gui.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on every focus gain, including when the window regains focus after the reset
        // dialog closes, so the version request and USB check repeat each time.
        if (hasFocus) {
            mUSB = Prefs.getBool("USB", false);
            getRequestInfo();
            // Only a stored false leads to a network check. Once the preference is true, the label
            // is set from it without asking the service, and within this class it goes back to
            // false only through a plug-out message in onReceiveMsg.
            if (!mUSB) { //当前检测没有USB时再去获取U盘状态
                getUSBStatus();//获取U盘状态
            } else {
                tv_usb_status.setText(MyApp.getString("U disk has been inserted"));
            }
            $(R.id.sv_root).setBackgroundDrawable(getResources().getDrawable(R.mipmap.w1348_h908_background));
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reset:
                resetDialog();
                Log.i(TAG, "onClick: reset");
                break;
            case R.id.bt_http_upgrade:
                // A remote upgrade needs the server's upgrade address first, so it goes through
                // getUpgradeInfo, which calls setRequestInfo only once an address is found.
                getUpgradeInfo("http");
                Log.i(TAG, "onClick: http");
                break;
            case R.id.bt_usb_upgrade:
                // The preference is read again here instead of using the field, so a plug event
                // received since the last focus gain is taken into account.
                boolean mUSB = Prefs.getBool("USB", false);
                if (mUSB) {
                    // A USB upgrade skips the address lookup and posts settings with mode "usb"
                    // right away, so no http-url entry is sent.
                    setRequestInfo("usb");
                    Log.i(TAG, "onClick: usb");
                } else {
                    ToastUtils.ToastError(AboutActivity.this, MyApp.getString("Not detect USB"));
                }
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(AboutActivity.this, SettingsActivity.class, "AboutActivity");
                Log.i(TAG, "onClick: SettingsActivity");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a transparent dialog with no title to confirm a factory reset. Sure closes it and
     * broadcasts the MASTER_CLEAR action 200 ms later; Cancel only closes it.
     */
    private void resetDialog() {
        //定义Dialog布局和参数
        appCompatDialog = new AppCompatDialog(this, R.style.background_transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.resetdialog_activity, null);
        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        appCompatDialog.setContentView(dialogView);
        appCompatDialog.show();
        TextView dialog_content = (TextView) dialogView.findViewById(R.id.tv_content);
        dialog_content.setText(MyApp.getString("Click OK and the terminal will immediately resume factory Settings")+" !");
        yesBtn = (Button) dialogView.findViewById(R.id.btn_confirm);
        yesBtn.setText(MyApp.getString("Sure"));
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCompatDialog.dismiss();
                // The Handler is created on the thread handling the click, so the broadcast runs
                // 200 ms later on that thread, after this handler and the dismissal have returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendBroadcast(new Intent("android.intent.action.MASTER_CLEAR"));
                    }
                }, 200);
                Log.i(TAG, "onClick: Sure");
            }
        });

        noBtn = (Button) dialogView.findViewById(R.id.btn_cancel);
        noBtn.setText(MyApp.getString("Cancel"));
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCompatDialog.dismiss();
                Log.i(TAG, "onClick: Cancel");
            }
        });
        // Consuming back and those two keys keeps the dialog open until one of its buttons is
        // pressed; any other key gets normal dialog handling.
        appCompatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // back key and the device's key codes 216 and 217
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == 216
                        || keyCode == 217) {
                    return true;//拦截返回键
                }
                return false;//取消拦截
            }
        });
        appCompatDialog.show();

    }

    /**
     * mode is passed unchanged to setRequestInfo; this class only calls this method with "http".
     */
    public void getUpgradeInfo(final Object mode) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_UPGRADE1, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            // The reply's "v" array holds objects with "k" and "v" fields. Only
                            // the "http-url" entry is kept, and if it appears more than once the
                            // last one wins.
                            JSONArray jsonArray = response.getJSONArray("v");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String key = jsonObject.getString("k");
                                String value = jsonObject.getString("v");
                                if (key.equals("http-url")) {
                                    http_url = value;
                                }
                            }
                            // An empty or whitespace-only address, e.g. "  ", shows an error toast
                            // and returns, so no upgrade settings are posted.
                            if (TextUtils.isEmpty(http_url) || http_url.equals("")
                                    || !TextUtils.isEmpty(http_url) && http_url.trim().equals("")) {
                                ToastUtils.ToastError(AboutActivity.this,MyApp.getString("Please configure the upgrade address in the background")+" !");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after the address check passes, and also after a JSONException,
                        // in which case http_url holds whatever it held before.
                        setRequestInfo(mode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the user sees no toast.
                Log.e(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }


    /**
     * Asks the service whether a USB drive is mounted, stores the answer in the "USB" preference
     * and sets the status label to match.
     */
    public void getUSBStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_USB_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            JSONObject v = response.getJSONObject("v");
                            // The flag sits inside the reply's "v" object. If it is missing, the
                            // exception leaves both the preference and the label unchanged.
                            boolean isV = v.getBoolean("usb-is-mounted");
                            Prefs.commitBool("USB", isV);
                            if (!isV) {
                                tv_usb_status.setText(MyApp.getString("Not detect USB"));
                            } else {
                                tv_usb_status.setText(MyApp.getString("U disk has been inserted"));//USB已经插好
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * Posts a JSON array of parameter objects built by HttpParams.send_param: enable true, the
     * given mode and check-now true, plus the stored http-url when the mode is "http". A "usb"
     * call sends three entries, an "http" call four.
     */
    private void setRequestInfo(Object mode) {
        List<Object> list = new ArrayList<>();
        Boolean b = true;
        JSONObject enable = HttpParams.send_param("enable", b);
        JSONObject mode1 = HttpParams.send_param("mode", mode);
        JSONObject check = HttpParams.send_param("check-now", b);

        list.add(enable);
        list.add(mode1);
        list.add(check);

        if (mode.equals("http")) {
            JSONObject http_url_param = HttpParams.send_param("http-url", http_url);

            list.add(http_url_param);
        }
        // The array keeps the order of the adds: enable, mode, check-now, then http-url.
        JSONArray jsonArray = new JSONArray(list);
        Log.e(TAG, "setRequestInfo: " + jsonArray);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, API.SET_UPGRADE, jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply is only logged, and only when MixUtils.isEquals accepts it;
                        // nothing on screen changes after an upgrade request.
                        if (MixUtils.isEquals(response))
                            Log.d(TAG, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }


    //获取当前设备的版本信息
    private void getRequestInfo() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.VERSIONS_INFO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, "VERSIONS_INFO:" + response.toString());
                        // The reply is parsed only when MixUtils.isEquals accepts it; otherwise
                        // the value labels keep their earlier text.
                        if (MixUtils.isEquals(response)) {
                            JSONArray jsonArray;
                            try {
                                jsonArray = response.getJSONArray("v");
                                JSONObject jsonObject;

                                // Each entry's "k" is matched against five known keys and its "v"
                                // is written to the matching label. Keys not listed here are
                                // ignored.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    String key = jsonObject.getString("k");
                                    String value = jsonObject.getString("v");

                                    if (key.equals("mac")) {
                                        tv_mac_value.setText(value);
                                    }
                                    if (key.equals("sn")) {
                                        tv_sn_value.setText(value);
                                    }
                                    if (key.equals("sys-version")) {
                                        tv_software_version_value.setText(value);
                                    }
                                    if (key.equals("check-code")) {
                                        tv_vc_value.setText(value);
                                    }
                                    if (key.equals("cmei-number")) {
                                        tv_iemi_value.setText(value);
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


    /*
    解析消息
     */
    @Override
    protected void onReceiveMsg(String msg) {
        Log.e(TAG, "onReceiveMsg: " + msg);
        JSONObject msg_json = null;
        try {
            msg_json = new JSONObject(msg);

            //USB消息
            String key_name = msg_json.getString("e");
            // Only messages whose "e" is "Status" and whose "service" is "USB" change anything
            // here.
            if (key_name.equals("Status")) {
                // "v" is read before the service is checked, so a Status message from any service
                // without a "v" object ends in the JSONException branch.
                JSONObject v = msg_json.getJSONObject("v");
                String service = msg_json.getString("service");
                if (service.equals("USB")) {
                    // A plug-in sets the preference read by the USB button and the focus handler,
                    // then checks the reported free value: at most 104857600 gives the low-space
                    // toast, so 104857600 warns while 104857601 shows the mount toast.
                    if (v.getString("plug").equals("in")) {
                        Prefs.commitBool("USB", true);
                        tv_usb_status.setText(MyApp.getString("U disk has been inserted"));
                        long free = v.getLong("free");
                        if(free <= 104857600L) {
                            ToastUtils.ToastNotification(AboutActivity.this, MyApp.getString("USB lack of space"));
                        } else {
                            ToastUtils.ToastNotification(AboutActivity.this, MyApp.getString("mount"));
                        }

                    }
                    // A plug-out clears the preference, so the next USB upgrade click shows the
                    // "Not detect USB" error and the next focus gain asks the service again. Any
                    // other plug value changes nothing.
                    if (v.getString("plug").equals("out")) {
                        Prefs.commitBool("USB", false);
                        tv_usb_status.setText(MyApp.getString("U disk has been safely pulled out"));
                        ToastUtils.ToastNotification(AboutActivity.this, MyApp.getString("U disk has been safely pulled out"));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int onLayoutView() {
        return R.layout.activity_about;
    }
}
