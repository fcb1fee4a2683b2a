/*
 * Shows nearby Wi-Fi scan results as rows in a RecyclerView and works out whether each network is
 * unsaved, saved, connecting or connected. On a click it reports that state and the row's saved
 * configuration to an OnWifiItemClickListener. Scan lists pass through clearEmptyData, which sorts
 * them in place with the connected network at the head and drops blank SSIDs. This happens when
 * the adapter is built and on every setData. Binding reads the cached WifiInfo, the saved
 * configurations and live WifiManager and ConnectivityManager queries to pick each row's status
 * text and signal icon, while one shared ItemFocusHelper tracks a key state that decides whether a
 * click is acted on.
 */
package cn.com.garvozo.gui.network.wifi.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.WifiUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows are bound from mScanResults, which after clearEmptyData is the very list object the caller
 * passed in, now sorted and filtered.
 */
public class WifiListAdapter3 extends RecyclerView.Adapter<WifiListAdapter3.AllCallHolder> {
    /**
     * Status codes handed to the listener as WIFI_STATE; the click handler picks CONNECTED over
     * CONNECTING over SAVED, and UNSAVED only when the row was not marked saved during binding.
     */
    public static final int UNSAVED = 0;
    public static final int SAVED = 1;
    public static final int CONNECTING = 2;
    public static final int CONNECTED = 3;
    private static final String TAG = "WifiListAdapter3";
    private final WifiManager mWifiManager;
    private WifiInfo mWifiInfo = null;
    private int i = 0;
    private boolean isConnected;
    private Activity mContext;
    private List<ScanResult> mScanResults;
    private WifiUtils wifiUtils;
    private List<WifiConfiguration> mWifiConfigurationList;
    private OnWifiItemClickListener onWifiItemClickListener;
    /**
     * One helper serves the whole adapter, so its itemMovePosition reflects whichever row last
     * gained focus, not each row separately.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();
    /**
     * Set on every bind and every focus gain, and used by setData as the start of the range it
     * refreshes.
     */
    private int mPosition;
    private String ssid;

    public WifiListAdapter3(Activity context, WifiUtils wifiUtils) {
        mContext = context;
        isConnected = false;
        this.wifiUtils = wifiUtils;
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // mWifiInfo has to be assigned before clearEmptyData runs, because sorting calls
        // getConnectedPosition, which dereferences mWifiInfo.
        mWifiInfo = wifiUtils.getConnectInfo();
        mWifiConfigurationList = mWifiManager.getConfiguredNetworks();
        mScanResults = clearEmptyData(mWifiManager.getScanResults());
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * If any argument is null the update is ignored entirely and the previous data stays on
     * screen.
     */
    public void setData(List<ScanResult> scanResults, WifiInfo wifiInfo, List<WifiConfiguration> wifiConfigurationList) {
        if (wifiConfigurationList == null || scanResults == null || wifiInfo == null) {
            return;
        }
        Log.d("wifi", "setData: ");
        mWifiInfo = wifiInfo;
        mWifiConfigurationList = wifiConfigurationList;
        mScanResults = clearEmptyData(scanResults);
        // The range starts at the last bound or focused row, not at zero, so rows before mPosition
        // are not notified. scanResults is the same list clearEmptyData just filtered, so its size
        // is the filtered count.
        notifyItemRangeChanged(mPosition, scanResults.size());
        Log.e(TAG, "setData: mPosition " + mPosition + "==== scanResults" + scanResults);
    }

    @Override
    public long getItemId(int position) {
        ScanResult scanResult = mScanResults.get(position);
        return scanResult.hashCode();
    }

    @NonNull
    @Override
    public AllCallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wifi_item, parent, false);
        return new AllCallHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AllCallHolder holder, final int position) {
        // All per-row state is rebuilt on each bind. Listeners are reattached, and the local flags
        // isSaved, isConnecting and isConnected start false and are raised by the checks below.
        // Later checks can overwrite the status text set by earlier ones.
        mPosition = position;
        boolean isCon = false;
        ScanResult scanResult = mScanResults.get(position);
        int i = 0;
        isConnected = false;
        // On each focus gain the focus listener records the row as current and installs a fresh
        // key listener, replacing the one from any earlier focus on this view.
        holder.ll_wifi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPosition = position;
                    Log.e(TAG, "onFocusChange: position " + position);
                    Log.e(TAG, "onFocusChange: 1");
                    helper.onFocus(v);
                    holder.ll_wifi.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // With itemMovePosition at 0, RIGHT moves it to 1 and consumes the
                            // key; LEFT from any other value resets it to 0 and consumes the key.
                            // All other cases fall through to onSoftKeyDown, whose result decides
                            // consumption. Example: focus sets 2, LEFT gives 0, then RIGHT gives
                            // 1.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                                if (helper.isSelectedFav()) {
                                    helper.itemMovePosition = 1;
                                    return true;
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (!helper.isSelectedFav()) {
                                    helper.itemMovePosition = 0;
                                    Log.e(TAG, "! click Right");
                                    return true;
                                } else {
                                    Log.e(TAG, "click Right");
                                }
                            }
                            return helper.onSoftKeyDown(keyCode);
                        }
                    });
                } else {
                    Log.e(TAG, "onFocusChange: 1");
                    helper.onUnFocus(v);
                }
            }
        });
        // A row counts as connected here only when ConnectivityManager reports Wi-Fi connected and
        // this access point's BSSID equals the live connection's. This tells apart several access
        // points that share one SSID.
        if (isWifiConnect()) {
            if (scanResult.BSSID.equals(getBSSID())) {
                isCon = true;
            }
        }
        isConnected = isCon;
        // Both branches set the same SSID text; only a row that is not connected is forced to
        // white, so a connected row keeps the colour its holder already had.
        if (isConnected) {
            holder.tv_ssid.setText(mScanResults.get(position).SSID);
        } else {
            holder.tv_ssid.setText(mScanResults.get(position).SSID);
            holder.tv_ssid.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        holder.tv_capability.setText(WifiUtils.getCapability(mScanResults.get(position).capabilities, null));
        boolean isSaved = false;
        boolean isConnecting = false;
        if (mWifiInfo != null) {
            ssid = mWifiInfo.getSSID();
            // If WifiInfo has no SSID, the SSID of the saved configuration with the same network
            // id is used instead. With no match ssid stays null and the status checks below are
            // skipped.
            if (ssid == null) {
                // Fall back to the configured network matching the current network id
                int networkId = mWifiInfo.getNetworkId();
                List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
                ssid = null;
                for (WifiConfiguration config : configuredNetworks) {
                    if (config.networkId == (networkId)) {
                        ssid = config.SSID;
                        break;
                    }
                }
            }
            if (ssid != null) {
                Log.d(TAG, "onBindViewHolder 1:" + ssid + "---" + mWifiInfo.getSupplicantState());
                Log.d(TAG, "onBindViewHolder 2: " + mScanResults.get(position).SSID);
                Log.d(TAG, "onBindViewHolder 3: " + wifiUtils.getConnectInfo().getSSID());
                Log.d(TAG, "onBindViewHolder 4: " + ssid.equals(mScanResults.get(position).SSID));
                Log.d(TAG, "onBindViewHolder 5: " + mWifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED));
                Log.d(TAG, "onBindViewHolder 5: " + mScanResults.get(position).SSID);
                // The status comes from the supplicant state for the row whose SSID equals the
                // resolved one. ASSOCIATING shows connecting, COMPLETED shows connected and
                // SCANNING shows authenticating; any other state only marks the row saved.
                // ASSOCIATING and SCANNING also set isConnecting, so the click reports CONNECTING.
                if (ssid.equals(mScanResults.get(position).SSID)
                        &&

                        mWifiInfo.getSupplicantState().equals(SupplicantState.ASSOCIATING)
                ) {
                    holder.tv_capability.setText("正在连接...");
                    isSaved = true;
                    isConnecting = true;
                } else {
                    if (ssid.equals(mScanResults.get(position).SSID)
                            &&

                            mWifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED)

                    ) {
                        // isConnected is raised here too, so the click reports CONNECTED even when
                        // the BSSID check above did not match.
                        isConnected = true;
                        if (wifiUtils.getConnectInfo().getSSID().equals(mScanResults.get(position).SSID)) {
                            holder.tv_capability.setText("已连接");
                            Log.e(TAG, "onBindViewHolder: 已连接1");
                        } else {
                            holder.tv_capability.setText("已连接");
                            Log.e(TAG, "onBindViewHolder: 已连接2");
                        }
                        isSaved = true;
                        isConnecting = false;
                    } else if (ssid.equals(mScanResults.get(position).SSID)
                            &&

                            mWifiInfo.getSupplicantState().equals(SupplicantState.SCANNING)
                    ) {

                        holder.tv_capability.setText("正在进行验证身份...");
                        isSaved = true;
                        isConnecting = true;
                    } else {
                        if (ssid.equals(mScanResults.get(position).SSID)) {
                            isSaved = true;
                        }
                    }

                    Log.e(TAG, mScanResults.get(position).SSID);
                }
            } else {
                Log.e(TAG, "onBindViewHolder: SSID==NULL");
            }
        }
        // The signal icon is chosen after the status text and does not depend on the saved or
        // connected flags.
        wifisign(position, scanResult, holder);
        // The loop uses the local counter declared at the top of the method, starting at 0, not
        // the field of the same name. Each saved configuration whose SSID equals the scan SSID and
        // differs from the connected SSID overwrites the status with saved. The security label is
        // appended when getCapability returns a non-empty string.
        for (; i < mWifiConfigurationList.size(); i++) {
            if (mWifiConfigurationList.get(i).SSID.equals(mScanResults.get(position).SSID)) {
                if (!mWifiConfigurationList.get(i).SSID.equals(mWifiInfo.getSSID())) {
                    if (TextUtils.equals(WifiUtils.getCapability(mScanResults.get(position).capabilities, null), "")) {
                        holder.tv_capability.setText("已保存");
                    } else {
                        holder.tv_capability.setText("已保存，" + WifiUtils.getCapability(mScanResults.get(position).capabilities, null));
                    }
                    isSaved = (true);
                }
            }
        }

        // Copies are taken so the click listener sees the state computed at bind time; a later
        // connection change shows only after the row is rebound.
        boolean finalIsConnected = isConnected;
        boolean finalIsSaved = isSaved;
        boolean finalIsConnecting = isConnecting;
        holder.ll_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks act only when the shared helper's itemMovePosition is 0; in any other
                // state the click is only logged.
                if (helper.isSelectedFav()) {
                    Log.d("WiFiListAdapter", "Selected");
                    if (onWifiItemClickListener != null) {
                        int WIFI_STATE;
                        WifiConfiguration configuration = null;
                        if (finalIsSaved) {
                            if (mWifiConfigurationList.size() > 0) {
                                for (int i = 0; i < mWifiConfigurationList.size(); i++) {
                                    // Saved configurations hold SSIDs in double quotes, so the
                                    // scan SSID is wrapped before comparing. The last matching
                                    // entry wins, and configuration stays null when none match.
                                    if (mWifiConfigurationList.get(i).SSID.equals("\"" + mScanResults.get(position).SSID + "\"")) {
                                        configuration = mWifiConfigurationList.get(i);
                                    }
                                }
                            }
                            if (finalIsConnected) {
                                WIFI_STATE = CONNECTED;
                            } else if (finalIsConnecting) {
                                WIFI_STATE = CONNECTING;
                            } else {
                                WIFI_STATE = SAVED;
                            }

                        } else {
                            WIFI_STATE = UNSAVED;
                        }

                        onWifiItemClickListener.onWifiItemClick(mScanResults, mScanResults.get(position), configuration, position, WifiUtils.getCapabilityType(mScanResults.get(position).capabilities), WIFI_STATE);
                        Log.d("WiFiListAdapter", "1 onWifiItemClick");
                    }
                } else
                    Log.d("WiFiListAdapter", "2 onWifiItemClick");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which clearEmptyData returns for null input, shows as an empty adapter
        // instead of throwing.
        return mScanResults == null ? 0 : mScanResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    private void wifisign(int skin, ScanResult ap, AllCallHolder viewHolder) {
        // The level is RSSI in dBm, so its absolute value grows as the signal weakens. Example:
        // -65 gives 65, which fails the 70 test and passes the 60 test, giving rssi_2 for type 3
        // or c for types 0 and 1. Types other than 0, 1 and 3 leave iv_level unchanged.
        int type = WifiUtils.getCapabilityType(mScanResults.get(skin).capabilities);
        int level = Math.abs(ap.level);
        if (type == 3) {
            int niv;
            if (level > 100) {
                niv = R.mipmap.ic_small_wifi_rssi_0;
            } else if (level > 70) {
                niv = R.mipmap.ic_small_wifi_rssi_1;
            } else if (level > 60) {
                niv = R.mipmap.ic_small_wifi_rssi_2;
            } else if (level > 50) {
                niv = R.mipmap.ic_small_wifi_rssi_3;
            } else {
                niv = R.mipmap.ic_small_wifi_rssi_4;
            }
            viewHolder.iv_level.setImageResource(niv);
        } else if (type == 1 || type == 0) {
            int niv;
            if (level > 100) {
                niv = R.mipmap.a;
            } else if (level > 70) {
                niv = R.mipmap.b;
            } else if (level > 60) {
                niv = R.mipmap.c;
            } else if (level > 50) {
                niv = R.mipmap.e;
            } else {
                niv = R.mipmap.d;
            }
            viewHolder.iv_level.setImageResource(niv);
        }
    }

    public void setOnItemClickListener(OnWifiItemClickListener onWifiItemClickListener) {
        this.onWifiItemClickListener = onWifiItemClickListener;
    }

    /**
     * Returns null for null input. sortByLevel sorts the given list in place and returns it, so
     * mSsidList and scanResults are one object. Removals therefore shrink the caller's list, and
     * the loop bound re-reads that size each pass. Decrementing i after a removal re-checks the
     * element that slid into the slot, so consecutive blank SSIDs are all removed.
     */
    public List<ScanResult> clearEmptyData(List<ScanResult> scanResults) {
        List<ScanResult> mSsidList = null;
        if (scanResults != null) {
            mSsidList = sortByLevel(scanResults);

            if (mSsidList != null) {
                for (int i = 0; i < scanResults.size(); i++) {
                    if (mSsidList.get(i).SSID.equals("")) {
                        mSsidList.remove(i);
                        i--;
                    }
                }
            }
        } else {
            return null;
        }
        return mSsidList;
    }

    /**
     * The comparator ranks an SSID equal to wifiUtils.getConnectWifiSSID() first, then sorts by a
     * four-level signal bucket from calculateSignalLevel, strongest first. Example: -55 dBm lands
     * in bucket 3 and -80 dBm in bucket 1, so comparing the -80 row with the -55 row returns 3 - 1
     * = 2 and the -55 row sorts ahead.
     */
    private List<ScanResult> sortByLevel(List<ScanResult> list) {
        Collections.sort(list, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                if (lhs.SSID.equals(wifiUtils.getConnectWifiSSID())) {
                    return -1;
                } else if (rhs.SSID.equals(wifiUtils.getConnectWifiSSID())) {
                    return 1;
                } else {
                    return WifiManager.calculateSignalLevel(rhs.level, 4) - WifiManager.calculateSignalLevel(lhs.level, 4);
                }
            }

        });
        // The network matched through WifiInfo with a COMPLETED supplicant state is then swapped
        // to index 0. This is a swap, so the row previously at the head takes the connected row's
        // old index.
        int mPosition = getConnectedPosition(list);
        if (mPosition != -1) {
            Collections.swap(list, mPosition, 0);
        }
        return list;
    }

    private int getConnectedPosition(List<ScanResult> list) {
        for (int i = 0; i < list.size(); i++) {
            // The SSID is resolved afresh on every pass, with the same network-id fallback used
            // during binding. A match needs the WifiInfo SSID to equal the scan SSID wrapped in
            // double quotes and the supplicant to be COMPLETED. -1 means nothing matched,
            // including for an empty list.
            String ssid = mWifiInfo.getSSID();
            if (ssid == null) {
                int networkId = mWifiInfo.getNetworkId();
                List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
                ssid = null;
                for (WifiConfiguration config : configuredNetworks) {
                    if (config.networkId == (networkId)) {
                        ssid = config.SSID;
                        break;
                    }
                }
            }
            if (ssid != null
                    && ssid.equals("\"" + list.get(i).SSID + "\"")
                    && mWifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED)
            ) {
                return i;
            }
        }
        return -1;
    }

    public void clearData() {
        // Clears the stored lists themselves, which are the objects given to setData or returned
        // by WifiManager, so any other holder of those lists sees them emptied too.
        mWifiConfigurationList.clear();
        mScanResults.clear();
        notifyDataSetChanged();
    }

    public boolean isWifiConnect() {
        // Reads live connectivity rather than mWifiInfo, so the result can differ from the state
        // last given to setData.
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    public String getBSSID() {
        // A live query for the current connection's BSSID, independent of the cached mWifiInfo.
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        return wifiInfo.getBSSID();
    }

    /**
     * Called with the whole list, the clicked result, its saved configuration or null, the row
     * position, the capability type and one of the four state codes.
     */
    public interface OnWifiItemClickListener {
        void onWifiItemClick(List<ScanResult> mScanResults, ScanResult s, WifiConfiguration clickWifi, int position, int type, int WIFI_STATE);
    }

    class AllCallHolder extends RecyclerView.ViewHolder {
        TextView tv_ssid;
        TextView tv_capability;
        ImageView iv_level;
        RelativeLayout ll_wifi;

        AllCallHolder(View itemView) {
            super(itemView);
            tv_ssid = itemView.findViewById(R.id.tv_ssid);
            tv_capability = itemView.findViewById(R.id.tv_capability);
            iv_level = itemView.findViewById(R.id.iv_level);
            ll_wifi = itemView.findViewById(R.id.ll_wifi);

        }
    }

    /**
     * Key state for the focused row: 2 right after focus, 0 when a click will be acted on, and 1
     * after moving right from 0.
     */
    private class ItemFocusHelper {
        private int itemMovePosition;
        private View itemView;

        void onFocus(View itemView) {
            this.itemView = itemView;
            // Every focus gain resets the state to 2, so a freshly focused row ignores clicks
            // until LEFT brings it to 0.
            this.itemMovePosition = 2;
            selectItemView(itemView, true, false);
        }

        void onUnFocus(View itemView) {
            selectItemView(itemView, false, false);
        }

        private void selectItemView(View itemView, boolean isSelectPlay, boolean isSelectFav) {
        }

        boolean onSoftKeyDown(int keyCode) {
            // Acts only while the remembered view still has focus. UP and DOWN reset to 0; RIGHT
            // moves 0 to 1, leaves 1 unchanged and sends any other value to 0. LEFT moves 1 to 0
            // and returns true, the only path here that consumes a key.
            if (itemView != null && itemView.isFocused()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false);
                        } else if (itemMovePosition == 1) {
                            selectItemView(itemView, false, true);
                        } else {
                            selectItemView(itemView, true, false);
                            itemMovePosition = 0;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (itemMovePosition == 1) {
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false);
                            return true;
                        } else if (itemMovePosition == 0) {
                            selectItemView(itemView, true, false);
                        }
                        break;
                }
            }
            return false;
        }

        private boolean isSelectedFav() {
            // True exactly in state 0, the state in which row clicks are handled.
            return itemMovePosition == 0;
        }
    }
}
