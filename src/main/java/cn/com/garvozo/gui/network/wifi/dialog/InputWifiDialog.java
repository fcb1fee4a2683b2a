/*
 * Prompts for the password of a scanned network and, on confirm, passes the scan list, SSID and
 * typed password to WifiUtils.connectNewNetwork. It extends Dialog directly rather than
 * BaseDialog, so it is not added to DialogHolder and has no power-key handling. A static field
 * limits it to one instance, created by showDialog only while that field is null. The confirm
 * button's focusability and background follow the password length.
 */
package cn.com.garvozo.gui.network.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.WifiUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

import java.util.List;

public class InputWifiDialog extends Dialog implements View.OnTouchListener, View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * The single-instance slot shared by showDialog, dismiss and onDismiss.
     */
    static public InputWifiDialog shutdownDialog;
    private View rootView;
    private ScaleLayout btn_cancel;
    private ScaleLayout btn_set;
    private EditText et_pwd;
    // name is ssid
    private TextView tv_wifi_name;
    private ScanResult scanResult;
    private final Context mContext;
    private WifiUtils mWifiUtils;
    private List<ScanResult> resultList;
    private static final String TAG = "InputWifiDialog";
    private int capabilityType;

    public InputWifiDialog(Context context, WifiUtils wifiUtils, List<ScanResult> resultList, ScanResult scanResult, int capability) {
        super(context, R.style.background_transparent);
        mContext = context;
        this.mWifiUtils = wifiUtils;
        this.scanResult = scanResult;
        this.resultList = resultList;
        this.capabilityType = capability;
        rootView = LayoutInflater.from(context).inflate(R.layout.wifi_dialog_input, null);
        setContentView(rootView);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setText( MyApp.getString("Cancel") );
        btn_cancel.setOnClickListener(this);
        btn_set = findViewById(R.id.btn_confirm);
        btn_set.setText(MyApp.getString("Sure"));
        btn_set.setOnClickListener(this);
        TextView tv_number_key = findViewById(R.id.tv_number_key);
        tv_number_key.setText(MyApp.getString("password"));
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        tv_wifi_name.setText(scanResult.SSID);
        et_pwd = findViewById(R.id.edtTxt_wifi_pwd);
        // Starts with the default background, which matches the state of a password shorter than 8
        // characters before anything is typed.
        btn_set.setBackgroundResource(R.mipmap.btn_default);
        setListener();
    }

    public void setListener() {
        rootView.setOnTouchListener(this);
        // Focus switches the confirm background between the confirm image and the selector
        // drawable.
        btn_set.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.e(TAG, "onFocusChange: "+b);
                if (b) {
                    btn_set.setBackgroundResource(R.mipmap.btn_confirm);
                }else {
                    btn_set.setBackgroundResource(R.drawable.wifi_default_sel);
                }
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "afterTextChanged: " + s.length());
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Eight characters is the threshold: with "abcdefg" (7) confirm stays unfocusable
                // with the default image, and an eighth character makes it focusable with the
                // selector. Only focusability and background change here.
                if (s.length()>=8) {
                    btn_set.setFocusable(true);
                    btn_set.setBackgroundResource(R.drawable.wifi_default_sel);
                }else {
                    btn_set.setFocusable(false);
                    btn_set.setBackgroundResource(R.mipmap.btn_default);
                }
            }

            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged: " + s.length());
            }
        });
    }

    /**
     * A call made while an instance is showing is ignored.
     */
    static public void showDialog(Context context, WifiUtils wifiUtils, List<ScanResult> resultList, ScanResult scanResult, int capability) {
        if (shutdownDialog ==null) {
            shutdownDialog = new InputWifiDialog(context, wifiUtils, resultList, scanResult , capability);
            shutdownDialog.show();
        }
    }


    @Override
    public void dismiss() {
        // The field is cleared before super.dismiss, so onDismiss later finds it null and does
        // nothing.
        shutdownDialog = null;
        super.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Compares against the ids of the buttons found in the constructor.
        if (v.getId() == btn_cancel.getId()) {
            dismiss();
        } else if (v.getId() == btn_set.getId()) {
            // The password is passed exactly as typed; no length check happens in this handler.
            mWifiUtils.connectNewNetwork(resultList, scanResult.SSID,et_pwd.getText().toString());
            dismiss();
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
