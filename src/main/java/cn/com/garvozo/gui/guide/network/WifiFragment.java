/*
 * Shows the Wi-Fi on/off radio pair and a list of scanned networks, and sends taps on them to
 * connect, info, cancel or manual-entry dialogs. One WifiUtils instance, built in initView, is
 * shared with the list adapter and calls back into this fragment; scan-result and supplicant-state
 * callbacks both feed notifyDataSetChanged. A connection status fetched through CommonRequest in
 * initData is kept in mConnectStatus, and while it is true every Wi-Fi action only shows a toast.
 * MessageBean events from EventBus arrive only while the fragment is registered as visible, and
 * saveWifiStatus uses them to toggle Wi-Fi, with a Handler greying and restoring the radio buttons
 * around each toggle.
 */
package cn.com.garvozo.gui.guide.network;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.MessageBean;
import cn.com.garvozo.gui.guide.GuideCloudAccountActivity;
import cn.com.garvozo.gui.network.wifi.WifiUtils;
import cn.com.garvozo.gui.network.wifi.adapter.WifiListAdapter;
import cn.com.garvozo.gui.network.wifi.dialog.CancelWifiInfoDialog;
import cn.com.garvozo.gui.network.wifi.dialog.InfoWifiDialog;
import cn.com.garvozo.gui.network.wifi.dialog.InputWifiDialog;
import cn.com.garvozo.gui.network.wifi.dialog.ManualInputWifiDialog;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ZNTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, WifiUtils.OnWifiStateChangeListener, WifiUtils.OnWifiRSSIListener, WifiUtils.OnWifiScanResultsListener, WifiListAdapter.OnWifiItemClickListener, WifiUtils.OnWifiPWDErrorListener,WifiUtils.OnWifiConnectintListener, WifiUtils.OnWifiConnectSuccessListener, WifiUtils.OnWifiSupplicantStateChangeListener, View.OnClickListener {

    private static final String TAG = "WifiFragment";

    private RecyclerView mRecyclerView;

    private RadioButton mCheckOpen;
    private RadioButton mCheckClose;
    private ZNTextView wifi_state_name;
    private ImageView iv_ad_wifi;

    private WifiListAdapter mWifiListAdapter;
    private Activity mActivity;

    /**
     * Shared with mWifiListAdapter so the adapter and dialogs act on the same instance; released
     * in onDestroyView.
     */
    private WifiUtils wifiUtils;

    private TextView tips;

    private TextView tv_other_network;
    /**
     * Stays false until the CommonRequest callback answers, so Wi-Fi actions are allowed before
     * the first status arrives.
     */
    private boolean mConnectStatus;

    String mString;

    /**
     * Set only by the default branch of onWifiStateChange and never cleared here; once true,
     * saveWifiStatus refuses both the open and the close request.
     */
    private boolean UNKNOWN = false;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_wifi, null);
        wifi_state_name = view.findViewById(R.id.wifi_state_name);
        wifi_state_name.setText(MyApp.getString("WIFI status"));
        mRecyclerView = view.findViewById(R.id.lv_wifi);
        mCheckOpen = view.findViewById(R.id.wifi_open);
        mCheckOpen.setText(MyApp.getString("Open"));
        mCheckClose = view.findViewById(R.id.wifi_close);
        mCheckClose.setText(MyApp.getString("Off"));
        iv_ad_wifi = view.findViewById(R.id.iv_ad_wifi);
        tv_other_network = view.findViewById(R.id.tv_other_network);
        tv_other_network.setText(MyApp.getString("Other networks"));
        tips = view.findViewById(R.id.tips);
        // Uses mActivity, so this relies on onAttach having stored it before initView runs.
        wifiUtils = new WifiUtils(mActivity);
        mWifiListAdapter = new WifiListAdapter(mActivity, wifiUtils);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mWifiListAdapter);
        // With no item animator, rows are not animated when the list is refreshed.
        mRecyclerView.setItemAnimator(null);

        initListener();
        // Applied after initListener so the radio buttons match the current Wi-Fi state before any
        // callback arrives.
        initWifiState();
        return view;
    }

    private void initWifiState() {
        // Values 1 and 2 select the off look and 3 and 4 the on look; any other value leaves the
        // radio buttons untouched here, unlike onWifiStateChange.
        int wifiState = wifiUtils.getWifiState();
        switch (wifiState) {
            case 1:
            case 2:
                setDisabled();
                break;
            case 3:
            case 4:
                setEnable();
                break;
        }
    }

    private void initListener() {
        iv_ad_wifi.setOnClickListener(this);
        mWifiListAdapter.setOnItemClickListener(this);
        wifiUtils.setOnScanResultsListener(this);
        wifiUtils.setOnWifiStateChangeListener(this);
        wifiUtils.setOnRSSIListener(this);
        wifiUtils.setOnWifiSupplicantStateChangeListener(this);
        wifiUtils.setOnWifiPWDErrorListener(this);
        wifiUtils.setOnWifiConnectSuccessListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared WifiUtils, and unregisters from EventBus in case the fragment is
        // torn down while still registered as visible.
        wifiUtils.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every MessageBean posted on the default bus reaches both this method and saveWifiStatus,
     * since both subscribe to the same type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBack(MessageBean msg){
        String message = msg.getMessage();
        switch (message) {
            case "SettingNetworkActivity":
                break;
            case "GuideNetworkActivity":
                // Moves on to the cloud-account guide screen; the "SettingNetworkActivity" message
                // does nothing here.
                MixUtils.StartActivity(mActivity, GuideCloudAccountActivity.class, "GUIDE_NETWORK_ACTIVITY");
                break;
        }

        Log.e(TAG, "onCallBack: " + message );
    }

    @Override
    public void initData() {
        Log.e(TAG, "initData: " );
        checkConnectStatus();
    }

    private void checkConnectStatus() {
        // The answer comes back asynchronously, so mConnectStatus may still hold the old value
        // when a click is handled.
        CommonRequest.getInstance().getConnectStatus(new CommonRequest.MeetingStatusListener() {
            @Override
            public void onMeetingStatus(boolean connectStatus) {
                mConnectStatus = connectStatus;
                if (connectStatus) {
                    // While connected, the list is made non-focusable, so it cannot take focus.
                    mRecyclerView.setFocusable(false);
                } else {
                    mRecyclerView.setFocusable(true);
                }

            }
        });


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onWifiRSSI(List<ScanResult> scanResult, List<WifiConfiguration> configurations) {
        // Only logs; RSSI updates do not refresh the list.
        Log.i("wifi", "onWifiRSSI>>> " + wifiUtils.getConnectInfo().getSupplicantState());
    }

    @Override
    public void onWifiScanResults(List<ScanResult> scanResult, List<WifiConfiguration> configurations) {

        // A null or empty scan hides the list; the adapter is still given the same lists below, so
        // it matches what was hidden.
        if (scanResult != null&&scanResult.size() > 0) {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
        // Also reaches setData when the lists are null, so the adapter receives whatever WifiUtils
        // reported.
        notifyDataSetChanged(scanResult, configurations);

    }

    @Override
    public void OnWifiSupplicantStateChange(List<ScanResult> scanResult, List<WifiConfiguration> configurations) {
        Log.i("wifi", "OnWifiSupplicantStateChange>>>");

        notifyDataSetChanged(scanResult, configurations);

    }

    @Override
    public void onWifiPWDError(WifiConfiguration configuration) {
        ToastUtils.ToastError(mActivity, MyApp.getString("The password was entered incorrectly") + " !");

    }

    @Override
    public void onWifiSuccess(WifiInfo wifiInfo, boolean isLock) {
        Log.i("wifi", "onWifiSuccess>>>" + wifiInfo.getSSID() + "isLock  " + isLock);
        // Records the connected flag in preferences and then reports the Wi-Fi network through
        // NetworkStrategy.
        PrefsTool.put("tag_wifi_connect_state", true);
        NetworkStrategy.reportNetworkWifi();
    }

    @Override
    public void onWifiConnecting(WifiInfo wifiInfo, boolean isLock) {
        Log.i("wifi", "onWifiConnecting>>>" + wifiInfo.getSSID() + "isLock  " + isLock);

    }



    @Override
    public void onWifiStateChange(int state) {
        Log.e(TAG, "onWifiStateChange: state    " + state);
        // 2 and 4 toast and then act like 1 and 3, and 2 also empties the adapter; any other value
        // counts as Wi-Fi not supported.
        switch (state) {
            case 1:
                setDisabled();
                break;
            case 2:
                ToastUtils.ToastNotification(mActivity, MyApp.getString("Please turn off WiFi later") + " !");
                setDisabled();
                mWifiListAdapter.clearData();
                break;
            case 3:
                setEnable();
                break;
            case 4:
                ToastUtils.ToastNotification(mActivity, MyApp.getString("Later, WiFi is turned on") + " !");
                setEnable();
                break;
            default:
                setDisabled();
                UNKNOWN = true;
                // Message 5 makes both radio buttons focusable and restores their normal colour,
                // undoing any greying left by an earlier toggle.
                handler.sendEmptyMessage(5);
                mRecyclerView.setFocusable(false);
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void notifyDataSetChanged(List<ScanResult> scanResult, List<WifiConfiguration> configurations) {
        // Skips the refresh when a callback arrives before initView has created the adapter and
        // WifiUtils.
        if (mWifiListAdapter != null && wifiUtils != null) {

            // The current connection info is read at refresh time, so the adapter can mark the
            // connected row against the new list.
            mWifiListAdapter.setData(scanResult, wifiUtils.getConnectInfo(), configurations);
            mWifiListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        Log.e(TAG, "onAttach");
    }

    /**
     * 选中开启，有数据时显示列表
     */
    private void setEnable() {
        mCheckOpen.setChecked(true);
        mCheckClose.setChecked(false);
        // The list is shown again only when the adapter already holds rows, so an empty scan keeps
        // it hidden.
        if (mRecyclerView.getVisibility() == View.GONE && mWifiListAdapter.getItemCount() != 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中关闭并隐藏列表
     */
    private void setDisabled() {
        mCheckOpen.setChecked(false);
        mCheckClose.setChecked(true);
        // Hiding does not clear the adapter, so setEnable can show the old rows again.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onWifiItemClick(List<ScanResult> resultList, ScanResult result, WifiConfiguration wifiConfiguration, int position, int capabilityType, int state) {
        int size = resultList.size();

        Log.i("onWifiItemClick", "wifi点击名称" + result.SSID + "---信号" + result.level + "---下标" + position + "---加密类型" + capabilityType + "---状态" + state);
        /* 0未连接，1已连接，2已保存、未连接，3已保存、已连接 */
        switch (state) {
            case 0://未连接

                // Type 3 asks for a password through InputWifiDialog; types 0 and 1 connect
                // directly; any other type does nothing on tap.
                if (capabilityType == 3) {
                    // In this branch the meeting check applies to both the password and open paths.
                    if (mConnectStatus) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("During the meeting, WIFI operation is not supported") + "!");
                    } else {
                        InputWifiDialog.showDialog(mActivity, wifiUtils, resultList, result, capabilityType);
                    }
                } else if (capabilityType == 0 || capabilityType == 1) {//免密连接
                    if (mConnectStatus) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("During the meeting, WIFI operation is not supported") + "!");
                    } else if (wifiUtils != null) {
                        // Connects with an empty password and type 0, without any dialog.
                        wifiUtils.connectNewNetwork(result.SSID, "", 0);
                    }
                }
                break;
            case 1://已连接

                if (mConnectStatus) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("During the meeting, WIFI operation is not supported") + "!");
                } else {
                    CancelWifiInfoDialog.showDialog(mActivity, wifiUtils, result, wifiConfiguration, result.SSID);
                }
                break;
            case 2://已保存 未连接
                if (mConnectStatus) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("During the meeting, WIFI operation is not supported") + "!");
                } else {
                    // States 2 and 3 open the same InfoWifiDialog with the same arguments; only
                    // state 1 offers the cancel dialog.
                    InfoWifiDialog.showDialog(mActivity, wifiUtils,result.SSID, wifiConfiguration, false);
                }
                break;
            case 3://已保存 已连接
                if (mConnectStatus) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("During the meeting, WIFI operation is not supported") + "!");
                } else {
                    InfoWifiDialog.showDialog(mActivity, wifiUtils, result.SSID, wifiConfiguration, false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_wifi:
                if (!mConnectStatus) {

                    // Checks the platform WifiManager directly rather than WifiUtils, so manual
                    // entry opens only if Wi-Fi is on at the moment of the tap.
                    WifiManager mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    boolean tag = mWifiManager.isWifiEnabled();
                    if (tag) {
                        ManualInputWifiDialog.showDialog(mActivity, wifiUtils);
                    } else {
                        ToastUtils.ToastError(mActivity, MyApp.getString("Please turn on WiFi first"));
                    }
                } else {
                    ToastUtils.ToastError(mActivity, MyApp.getString("During the meeting, WIFI operation is not supported") + "!");
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveWifiStatus(MessageBean msg) {
        // Only events flagged by getCheckBox act; the radio button already checked decides whether
        // Wi-Fi is turned on or off.
        if (msg.getCheckBox()) {
            if (mCheckOpen.isChecked()) {
                if (mConnectStatus) {

                    ToastUtils.ToastError(mActivity, MyApp.getString("During the meeting, WIFI operation is not supported") + "!");

                } else if (UNKNOWN) {
                    setDisabled();
                    ToastUtils.ToastError(mActivity, MyApp.getString("WiFi is not currently supported by the terminal"));
                } else {
                    // Turning Wi-Fi on is refused while a wired connection is up; turning it off
                    // is not checked.
                    if (NetworkStrategy.isEthConnected()) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("The wired network is connected, WIFI operation is not supported") + "!");
                    } else {
                        setEnable();
                        // When the state read back is still 1 or 2, the close button is greyed at
                        // once (message 1) and restored 3000 ms later (message 2); the delayed
                        // restore is posted either way.
                        wifiUtils.setWifiEnabled(true);
                        if (wifiUtils.getWifiState() == 2 || wifiUtils.getWifiState() == 1) {
                            handler.sendEmptyMessage(1);
                        }
                        handler.sendEmptyMessageDelayed(2, 3000);
                    }
                }
            } else {
                if (mConnectStatus) {

                    ToastUtils.ToastError(mActivity, MyApp.getString("During the meeting, WIFI operation is not supported") + "!");

                } else if (UNKNOWN) {
                    setDisabled();
                    ToastUtils.ToastError(mActivity, MyApp.getString("WiFi is not currently supported by the terminal"));
                } else {
                    setDisabled();
                    // Mirrors the open path: state 3 or 4 greys the open button (message 3), and
                    // message 4 restores it after 3000 ms.
                    wifiUtils.setWifiEnabled(false);
                    if (wifiUtils.getWifiState() == 3 || wifiUtils.getWifiState() == 4) {
                        handler.sendEmptyMessage(3);
                    }
                    handler.sendEmptyMessageDelayed(4, 3000);
                }
            }
        }

    }

    /**
     * Messages 1 and 2 grey and restore the close button, 3 and 4 do the same for the open button,
     * and 5 restores both; greying also removes focusability.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mCheckClose.setFocusable(false);
                    mCheckClose.setTextColor(mActivity.getResources().getColor(R.color.gray));
                    break;
                case 2:
                    mCheckClose.setFocusable(true);
                    mCheckClose.setTextColor(mActivity.getResources().getColor(R.color.color_ffe5));
                    break;
                case 3:
                    mCheckOpen.setFocusable(false);
                    mCheckOpen.setTextColor(mActivity.getResources().getColor(R.color.gray));
                    break;
                case 4:
                    mCheckOpen.setFocusable(true);
                    mCheckOpen.setTextColor(mActivity.getResources().getColor(R.color.color_ffe5));
                    break;
                case 5:
                    mCheckOpen.setFocusable(true);
                    mCheckOpen.setTextColor(mActivity.getResources().getColor(R.color.color_ffe5));
                    mCheckClose.setFocusable(true);
                    mCheckClose.setTextColor(mActivity.getResources().getColor(R.color.color_ffe5));
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // EventBus events are received only while the fragment is visible; registering and
        // unregistering are guarded, so repeated calls are harmless.
        if (isVisibleToUser) {
            //界面可见
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

}
