/*
 * Adds a network from a typed SSID, with open or WPA security picked through two check boxes that
 * behave as a radio pair, plus a password for WPA. Confirm passes the SSID, password and a type
 * code to WifiUtils.connectNewNetwork, then closes. It extends Dialog directly and keeps at most
 * one instance in a static field that showDialog checks and dismiss clears. Open security starts
 * checked, and the password row is shown or hidden to match the chosen security.
 */
package cn.com.garvozo.gui.network.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.WifiUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

public class ManualInputWifiDialog extends Dialog implements View.OnTouchListener, View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * The single-instance slot shared by showDialog, dismiss and onDismiss.
     */
    static public ManualInputWifiDialog shutdownDialog;
    private View rootView;
    private ScaleLayout btn_cancel;
    private ScaleLayout btn_confirm;
    private EditText tv_wifi_pwd_v;
    private EditText tv_wifi_ssid_v;
    private CheckBox cb_security_wpa;
    private CheckBox cb_security_not;

    private final Context mContext;
    private WifiUtils wifiUtils;
    private static final String TAG = "ManualInputWifiDialog";
    private LinearLayout ll_pwd;
    private TextView tv_wifi_title;
    private TextView tv_wifi_ssid_name;
    private TextView tv_wifi_pwd_name;
    private TextView tv_security_name;

    public ManualInputWifiDialog(Context context, WifiUtils wifiUtils) {
        super(context, R.style.background_transparent);
        mContext = context;
        this.wifiUtils = wifiUtils;
        rootView = LayoutInflater.from(context).inflate(R.layout.wifi_dialog_manual_input, null);
        setContentView(rootView);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setText( MyApp.getString("Cancel") );
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setText( MyApp.getString("Sure") );
        tv_wifi_title = findViewById(R.id.tv_wifi_title);
        tv_wifi_title.setText( MyApp.getString("Add network") );
        tv_wifi_ssid_name = findViewById(R.id.tv_wifi_ssid_name);
        tv_wifi_ssid_name.setText( MyApp.getString("Network SSID") );
        tv_security_name = findViewById(R.id.tv_security_name);
        tv_security_name.setText( MyApp.getString("security") );
        tv_wifi_pwd_name = findViewById(R.id.tv_wifi_pwd_name);
        tv_wifi_pwd_name.setText( MyApp.getString("password") );
        cb_security_wpa = findViewById(R.id.tv_security_wpa);
        cb_security_not = findViewById(R.id.tv_security_not);
        cb_security_not.setText( MyApp.getString("No protocol") );
        ll_pwd = findViewById(R.id.ll_pwd);
        tv_wifi_ssid_v = findViewById(R.id.tv_wifi_ssid_v);
        tv_wifi_pwd_v = findViewById(R.id.tv_wifi_pwd_v);
        // Open security is preselected; after this only the two check-box click cases below change
        // the selection.
        cb_security_not.setChecked(true);
        setListener();
    }

    public void setListener() {
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // The check boxes use click listeners, and onClick sets both boxes on each tap, so exactly
        // one stays checked.
        cb_security_wpa.setOnClickListener(this);
        cb_security_not.setOnClickListener(this);

        tv_wifi_pwd_v.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Only logs; the enabling rule lives in afterTextChanged.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged length: " + s.length());
            }

            public void afterTextChanged(Editable s) {
                // The watcher is on the password field. With WPA checked, confirm is enabled only when
                // the password text has at least 8 characters; with open security the enabled state is
                // left unchanged.
                if (cb_security_wpa.isChecked()) {
                    if (s.length()>=8) {
                        btn_confirm.setEnabled(true);
                    }else {
                        btn_confirm.setEnabled(false);
                    }
                }

                Log.i(TAG, "afterTextChanged length: " + s.length());
            }
        });
    }

    static public void showDialog(Context context, WifiUtils wifiUtils) {
        // A call made while an instance is showing is ignored.
        if (shutdownDialog ==null) {
            shutdownDialog = new ManualInputWifiDialog(context, wifiUtils);
            shutdownDialog.show();
        }
    }


    @Override
    public void dismiss() {
        // Clearing the field before closing lets the next showDialog build a new dialog.
        shutdownDialog = null;
        super.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                String ssid = tv_wifi_ssid_v.getText().toString();
                String ssidPwd = tv_wifi_pwd_v.getText().toString();
                // With open security the password row is hidden, and any text still in the field
                // is dropped. For example, typing a password and then tapping open sends "".
                if (ll_pwd.getVisibility() == View.GONE) {
                    ssidPwd = "";
                }

                Log.e("TAG", "SSID: "+ssid +">> SSID_PWD length "+ssidPwd.length());
                // 0: open network, 2: WPA
                int type = 0;
                if (cb_security_wpa.isChecked()) {
                    type = 2;
                }
                // The SSID is passed as typed, including when it is empty; no check is made here.
                wifiUtils.connectNewNetwork(ssid, ssidPwd, type);
                dismiss();
                break;
            case R.id.tv_security_wpa:
                // The confirm button's enabled state is not recomputed here; it only changes when
                // the password text changes while WPA is checked.
                cb_security_not.setChecked(false);
                cb_security_wpa.setChecked(true);
                ll_pwd.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_security_not:
                cb_security_not.setChecked(true);
                cb_security_wpa.setChecked(false);
                // Hiding the row is what makes confirm send an empty password for open networks.
                ll_pwd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Acts only if the static field is still set, which is not the case after this class's own
        // dismiss.
        if (shutdownDialog != null) {
            shutdownDialog.dismiss();
            shutdownDialog =null;
        }
    }
}
