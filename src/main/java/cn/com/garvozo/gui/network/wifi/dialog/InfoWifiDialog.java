/*
 * Asks the user to confirm deleting a saved Wi-Fi configuration and names the SSID in the prompt.
 * A static field keeps at most one instance open: showDialog creates one only when the field is
 * null, and dismiss clears it. Confirming removes the network by its id and blanks the stored SSID
 * preference.
 */
package cn.com.garvozo.gui.network.wifi.dialog;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.WifiUtils;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.view.ScaleLayout;

public class InfoWifiDialog extends BaseDialog implements View.OnClickListener {

    static public InfoWifiDialog mWifiInfoDialog;
    private View rootView;
    private WifiUtils mWifiUtils;
    private ScaleLayout btn_cancel_save;
    private String result;
    private WifiConfiguration wifiConfiguration;

    private ScaleLayout btn_cancel;
    private TextView tv_wifi_name;
    private TextView tv_wifi_ssid;

    public InfoWifiDialog(Context context, WifiUtils wifiUtils, String ssid, WifiConfiguration wifiConfiguration, boolean b) {
        super(context, R.style.background_transparent);
        this.mWifiUtils = wifiUtils;
        // result holds the SSID passed in and fills both the SSID label and the prompt.
        this.result = ssid;
        this.wifiConfiguration = wifiConfiguration;
        rootView = LayoutInflater.from(context).inflate(R.layout.wifi_info_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        // showText runs after initView and replaces the placeholder texts set there, so the
        // confirm button ends up labeled with the "delete" string rather than "Sure".
        showText();
    }

    private void showText() {
        btn_cancel_save.setText( MyApp.getString("delete") );
        btn_cancel.setText( MyApp.getString("Cancel") );
        tv_wifi_ssid.setText(result);
        // For an SSID of MyNet the text is the "Delete it" string, a space, MyNet, the "Network
        // configuration" string and "?", with no space before the last string.
        tv_wifi_name.setText( MyApp.getString("Delete it") + " " + result + MyApp.getString("Network configuration") + "?");
    }

    private void initListener() {
        btn_cancel_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView(){
        btn_cancel= findViewById(R.id.btn_cancel);
        btn_cancel.setText(MyApp.getString("Cancel"));
        btn_cancel_save = findViewById(R.id.btn_confirm);
        btn_cancel_save.setText(MyApp.getString("Sure"));
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        tv_wifi_name.setText(MyApp.getString("Whether to delete the current network configuration"));
        tv_wifi_name.setSelected(true);
        tv_wifi_ssid = findViewById(R.id.tv_wifi_ssid);
        tv_wifi_ssid.setText(MyApp.getString("Add to local contacts"));
    }

    static public void showDialog(Context context, WifiUtils wifiUtils, String ssid ,WifiConfiguration wifiConfiguration , boolean isConnect) {
        // A call made while an instance is open is ignored.
        if (mWifiInfoDialog ==null) {
            mWifiInfoDialog = new InfoWifiDialog(context , wifiUtils , ssid , wifiConfiguration , isConnect);
            mWifiInfoDialog.show();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the field before closing lets the next showDialog create a fresh dialog.
        mWifiInfoDialog = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Removes the network by the configuration's networkId, so wifiConfiguration must
                // be non-null here, then blanks the stored SSID.
                mWifiUtils.removeNetWork(wifiConfiguration.networkId);
                PrefsTool.put("SSID", "");
                dismiss();
                break;
        }
    }
}
