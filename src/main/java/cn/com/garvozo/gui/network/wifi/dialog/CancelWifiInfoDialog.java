/*
 * Shows a saved Wi-Fi network's SSID, a signal label taken from the scan's RSSI, and its security
 * type, with cancel, forget and reconnect buttons. A static field keeps at most one instance:
 * showDialog builds and shows one only while the field is null, and both closing paths reset it.
 * The overridden dismiss also saves the SSID, plus a password from MixUtils.mapDv when one is
 * found, into PrefsTool. The forget path calls super.dismiss() directly, so it skips that saving.
 */
package cn.com.garvozo.gui.network.wifi.dialog;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.WifiUtils;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.view.ScaleLayout;

public class CancelWifiInfoDialog extends BaseDialog implements View.OnClickListener {
    private final String Excellent1 = MyApp.getString("Excellent");
    private final String Excellent2 = MyApp.getString("Good");
    private final String Excellent3 = MyApp.getString("Fair");
    private final String Excellent4 = MyApp.getString("Poor");
    private final String Excellent5 = MyApp.getString("Weak");
    private final String SignalStrength = MyApp.getString("Signal strength") + ": ";
    private final String EncryptionType = MyApp.getString("security") + ": ";

    private ScaleLayout btnBack;
    private ScaleLayout btn_not_save;
    private TextView tv_wifi_title,tv_wifi_signal,tv_wifi_signal_status;
    private TextView  tv_wifi_security,tv_wifi_security_status;
    private Button Reconnection;

    /**
     * The single live instance; null means none is showing, so showDialog may create one.
     */
    static public CancelWifiInfoDialog WifiInfoDialog;
    private View rootView;
    private WifiUtils mWifiUtils;
    private WifiConfiguration wifiConfiguration;
    private String ssid;

    public CancelWifiInfoDialog(Context context, WifiUtils wifiUtils, ScanResult mBestScanResult, WifiConfiguration wifiConfiguration, String ssid) {
        super(context, R.style.background_transparent);
        this.mWifiUtils = wifiUtils;
        this.ssid = ssid;
        this.wifiConfiguration = wifiConfiguration;
        rootView = LayoutInflater.from(context).inflate(R.layout.cancel_dialog_wifi_info, null);
        setContentView(rootView);
        initView();
        initListener();
        // initView puts a placeholder title first, so it must run before this line, which replaces
        // it with the SSID.
        tv_wifi_title.setText(ssid);
        setWifiStatus( mBestScanResult, wifiConfiguration);
    }

    private void setWifiStatus(ScanResult mBestScanResult, WifiConfiguration wifiConfiguration) {
        String wifiSignal = null;
        String wifiSecurity = null;
        // The capability type only decides whether a label is chosen: types 0, 1 and 3 share one
        // set of thresholds, and any other type leaves wifiSignal null, which shows empty signal
        // text.
        int capabilityType = WifiUtils.getCapabilityType(mBestScanResult.capabilities);
        // level is in dBm and negative, so the absolute value grows as the signal weakens. For
        // example, -65 becomes 65, which fails >100 and >70, passes >60, and shows "Fair". 50 or
        // less shows Excellent, 51–60 Good, 71–100 Poor and above 100 Weak.
        int newRssi = Math.abs(mBestScanResult.level);
        Log.e(TAG, "setWifiStatus: "+newRssi+", capabilityType "+capabilityType);
        if (capabilityType == 3) {
            if ( newRssi >100){
                wifiSignal = Excellent5;
            }
            else if ( newRssi > 70){
                wifiSignal = Excellent4;
            }else if ( newRssi > 60){
                wifiSignal = Excellent3;
            }else if ( newRssi > 50){
                wifiSignal = Excellent2;
            }else {
                wifiSignal = Excellent1;
            }
        } else if (capabilityType == 1 || capabilityType == 0) {
            if ( newRssi >100){
                wifiSignal = Excellent5;
            }
            else if ( newRssi > 70){
                wifiSignal = Excellent4;
            }else if ( newRssi > 60){
                wifiSignal = Excellent3;
            }else if ( newRssi > 50){
                wifiSignal = Excellent2;
            }else {
                wifiSignal = Excellent1;
            }
        }
        tv_wifi_signal_status.setText(wifiSignal);
        // The security text comes straight from the capabilities string, whatever capabilityType
        // was.
        wifiSecurity = WifiUtils.getCapability(mBestScanResult.capabilities);
        tv_wifi_security_status.setText(wifiSecurity);
    }

    private void initListener() {
        // Touches on the root go to BaseDialog.onTouch, which returns false, so they are not
        // consumed.
        rootView.setOnTouchListener(this);
        btn_not_save.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        Reconnection.setOnClickListener(this);
    }

    private void initView(){
        btnBack = findViewById(R.id.btn_cancel);
        btnBack.setText( MyApp.getString("Cancel") );
        btn_not_save = findViewById(R.id.btn_not_save);
        btn_not_save.setText(MyApp.getString("No Save"));
        tv_wifi_title = findViewById(R.id.tv_wifi_title);
        tv_wifi_title.setText(MyApp.getString("Wireless network"));
        tv_wifi_signal = findViewById(R.id.tv_wifi_signal);
        tv_wifi_signal_status = findViewById(R.id.tv_wifi_signal_status);
        tv_wifi_security = findViewById(R.id.tv_wifi_security);
        tv_wifi_security_status = findViewById(R.id.tv_wifi_security_status);
        tv_wifi_signal.setText(SignalStrength);
        tv_wifi_security.setText(EncryptionType);
        Reconnection = findViewById(R.id.btn_reconnection);
        Reconnection.setText(MyApp.getString("Reconnection"));
    }

    /**
     * A call made while an instance is showing is ignored, and its arguments are discarded.
     */
    static public void showDialog(Context context, WifiUtils wifiUtils, ScanResult mBestScanResult, WifiConfiguration wifiConfiguration , String ssid) {
        if (WifiInfoDialog==null) {
            WifiInfoDialog = new CancelWifiInfoDialog(context , wifiUtils , mBestScanResult , wifiConfiguration, ssid);
            WifiInfoDialog.show();
        }
    }

    @Override
    public void dismiss() {
        // The static field is cleared before super.dismiss() so the next showDialog can create a
        // new dialog. Cancel and reconnect go through here, so SSID is saved even on cancel.
        WifiInfoDialog = null;
        getWiFiConfig();
        super.dismiss();
    }

    /**
     * Never reached: this class overrides the single-argument onClick, which would otherwise
     * forward here.
     */
    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_not_save:
                Log.i("wifi" , "断开指定的网络");
                // Forgets the network by its configuration id, so wifiConfiguration must be
                // non-null, then records the disconnected state.
                mWifiUtils.removeNetWork(wifiConfiguration.networkId);
                PrefsTool.put("tag_wifi_connect_state", false);
                // Calling the parent's dismiss bypasses this class's dismiss, so a forgotten
                // network's SSID and password are not written back to PrefsTool.
                WifiInfoDialog = null;
                super.dismiss();
                break;
            case R.id.btn_reconnection:
                // Re-enables the saved network by id. The overridden dismiss then saves the SSID
                // and password.
                mWifiUtils.enableNetWork(wifiConfiguration.networkId);
                dismiss();
                break;
        }
    }
    private void getWiFiConfig() {
        PrefsTool.put("SSID", ssid);
        // Keys in mapDv are SSIDs wrapped in double quotes, so an SSID of MyNet is looked up with
        // quote characters around it. PWD is overwritten only when a match exists; otherwise the
        // earlier PWD stays.
        String result = MixUtils.mapDv.get( "\"" + ssid + "\"" );
        Log.i(TAG, "getWiFiConfig  " + (result != null));
        if (result != null)
            PrefsTool.put("PWD", result);
    }
}
