/*
 * Backs a RecyclerView list of Wi-Fi scan results for a D-pad-driven screen. It sorts the scan
 * list so the connected network comes first and the rest follow by signal bucket, drops entries
 * with empty SSIDs, and binds each row's name, status text and signal icon. Row status comes from
 * live WifiManager connection info, the configured-network list and the SSID stored through
 * PrefsTool. A click passes the row, its matching saved configuration and a status constant to the
 * registered listener. A private focus helper tracks a sub-position within the focused row from
 * D-pad keys, and clicks only go through while that position is 0.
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

import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.WifiUtils;
import cn.com.garvozo.gui.utils.PrefsTool;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.AllCallHolder> {

    private static final String TAG = "WifiListAdapter";

    /**
     * Status codes sent as the last argument of onWifiItemClick; the click handler uses UNSAVED
     * unless the row was found saved, and then picks CONNECTED over CONNECTING over SAVED.
     */
    public static final int UNSAVED = 0;
    public static final int SAVED = 1;
    public static final int CONNECTING = 2;
    public static final int CONNECTED = 3;

    private Activity mContext;
    private OnWifiItemClickListener onWifiItemClickListener;
    /**
     * Connection snapshot read only by getConnectedPosition during sorting; onBindViewHolder
     * queries WifiManager live instead.
     */
    private WifiInfo mWifiInfo = null;
    /**
     * Sorted, filtered list backing every position; null when clearEmptyData was handed null, in
     * which case getItemCount reports 0.
     */
    private List<ScanResult> mScanResults;
    private List<WifiConfiguration> mWifiConfigurationList;
    private final WifiManager mWifiManager;

    private int itemIndex = 0;
    private boolean isConnect = false;
    private ItemFocusHelper helper = new ItemFocusHelper();
    /**
     * Last row bound or focused; setData starts its change notification here.
     */
    private int mPosition;
    /**
     * Recomputed for each bound row and snapshotted into finalIsConnected for that row's click
     * handler, since the next bind overwrites it.
     */
    private boolean isConnected;
    private String ssid;
    private WifiUtils wifiUtils;

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each ScanResult's hashCode; RecyclerView consults them only when stable
        // ids are enabled.
        return mScanResults.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are reused only for
        // the same position; onCreateViewHolder ignores the viewType it receives.
        return position;
    }

    public interface OnWifiItemClickListener {
        /**
         * capability is WifiUtils.getCapabilityType of the row, and isConnected is one of the
         * status constants above.
         */
        void onWifiItemClick(List<ScanResult> scanResults, ScanResult scanResult, WifiConfiguration wifiConfiguration, int position, int capability, int isConnected);
    }

    public WifiListAdapter(Activity mContext, WifiUtils wifiUtils) {
        this.mContext = mContext;
        isConnected = false;
        this.wifiUtils = wifiUtils;
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.mWifiInfo = wifiUtils.getConnectInfo();
        this.mWifiConfigurationList = mWifiManager.getConfiguredNetworks();
        // Runs last because the sort comparator calls wifiUtils and getConnectedPosition reads
        // mWifiInfo, and both are assigned above.
        this.mScanResults = clearEmptyData(mWifiManager.getScanResults());
    }

    public void setData(List<ScanResult> scanResults, WifiInfo wifiInfo, List<WifiConfiguration> wifiConfigurationList) {
        // Any null argument makes the call a no-op, so the previous rows stay on screen.
        if (scanResults == null || wifiInfo == null || wifiConfigurationList == null) {
            return;
        }
        // mWifiInfo is replaced before sorting so the connected network is located against the new
        // connection info.
        this.mWifiInfo = wifiInfo;
        this.mWifiConfigurationList = wifiConfigurationList;
        this.mScanResults = clearEmptyData(scanResults);
        // clearEmptyData filters scanResults in place, so its size here already excludes
        // empty-SSID entries.
        notifyItemRangeChanged(mPosition, scanResults.size());
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_wifi_item, parent, false);
        return new AllCallHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position){
        // Recorded so setData can start its change notification from this row.
        mPosition = position;
        final ScanResult result = mScanResults.get(position);
        isConnected = false;
        //焦点处理

        holder.ll_wifi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPosition = position;
                    helper.onFocus(v);
                    // The listener does not check the event action, so one press delivers both its
                    // down and its up event. Example from fresh focus (position 2): RIGHT down
                    // reaches onSoftKeyDown, which sets 0; RIGHT up then finds 0, sets 1 and
                    // consumes the event.
                    holder.ll_wifi.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (helper.isSelectedFav()) {
                                    helper.itemMovePosition = 1;
                                    return true;
                                }

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                                // LEFT from 1 or 2 sets 0 and consumes the event; LEFT at 0 falls
                                // through to onSoftKeyDown, which returns false so focus can leave
                                // the row.
                                if (!helper.isSelectedFav()) {
                                    helper.itemMovePosition = 0;
                                    return true;
                                }
                            }
                            return helper.onSoftKeyDown(keyCode);
                        }
                    });
                } else {
                    helper.onUnFocus(v);
                }
            }
        });

        //判断是不是已经连接的热点
        //如果连接上了，且BSSID相同.显示已经连接
        if (isWifiConnect() && result.BSSID.equals(getBSSID())) {
            isConnected = true;
        } else {
            isConnected = false;
        }

        // Only the non-connected branch sets the text color, so a connected row keeps whatever
        // color its holder already had.
        if (isConnected) {
            holder.tv_ssid.setText(mScanResults.get(position).SSID);
        } else {
            holder.tv_ssid.setText(mScanResults.get(position).SSID);
            holder.tv_ssid.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Default status is the capability text; later steps may replace it with Connected,
        // Connecting, In confirmation or Saved.
        holder.tv_capability.setText(WifiUtils.getCapability(mScanResults.get(position).capabilities, null));
        boolean isSaved = false;
        boolean isConnecting = false;
        if (mWifiManager != null) {
            ssid = mWifiManager.getConnectionInfo().getSSID();
            // With no live SSID, each iteration overwrites ssid, and both arms of the ternary
            // yield a string equal to that entry's SSID. ssid therefore ends as the last
            // configured network's SSID, or stays null when the list is empty.
            if (ssid == null) {
                for (int i = 0; i < mWifiConfigurationList.size(); i++) {
                    ssid = TextUtils.equals(PrefsTool.getString("SSID"), mWifiConfigurationList.get(i).SSID) ? PrefsTool.getString("SSID") : mWifiConfigurationList.get(i).SSID;
                }
            }
            if (ssid != null) {
                // Wraps the value in quotes to match the quoted form WifiInfo returns, so Home
                // becomes "Home" and compares against the quoted scan SSID below; a string already
                // holding a quote is left as is.
                ssid = !ssid.contains("\"") ? "\"" + ssid + "\"" : ssid;
                Log.i(TAG,"WifiManager SupplicantState: "
                        + mWifiManager.getConnectionInfo().getSupplicantState()
                        + ",ssid is " + ssid + ", ScanResult ："
                        + "\"" + mScanResults.get(position).SSID + "\"，    Prefs SSID   "
                        + PrefsTool.getString("SSID") + ", wifiUtils.getConnectInfo "+ wifiUtils.getConnectInfo().getSSID());
                //如果遍历的连接热点ssid与wifiManager.getSSID相同
                if (ssid.equals("\"" + mScanResults.get(position).SSID + "\"")) {
                    // Only the row whose SSID matches the connection gets a supplicant-based
                    // label. COMPLETED marks it saved and connected, and ASSOCIATING marks it
                    // connecting. SCANNING or FOUR_WAY_HANDSHAKE marks it connecting with an
                    // in-confirmation label. Any other state leaves the flags and the text
                    // unchanged.
                    switch (mWifiManager.getConnectionInfo().getSupplicantState()) {
                        case COMPLETED:
                            isSaved = true;
                            isConnecting = false;
                            isConnected = true;
                            // The "Connected" label also needs wifiUtils' SSID to equal the
                            // quoted scan SSID.
                            if (wifiUtils.getConnectInfo().getSSID() != null && wifiUtils.getConnectInfo().getSSID().equals("\"" + mScanResults.get(position).SSID + "\"")) {
                                holder.tv_capability.setText(MyApp.getString("Connected"));
                                Log.e(TAG, "connect to " + wifiUtils.getConnectInfo().getSSID());
                            }
                            break;
                        case ASSOCIATING:
                            isSaved = true;
                            isConnecting =true;
                            holder.tv_capability.setText(MyApp.getString("Connecting") + "...");

                            break;

                        case SCANNING:
                        case FOUR_WAY_HANDSHAKE:
                            isSaved = true;
                            isConnecting = true;
                            holder.tv_capability.setText(MyApp.getString("In confirmation") + "...");
                            break;
                        default:
                            Log.e(TAG, "Other Error！");

                            break;
                    }
                }
            }
        }

        // The signal icon is set before the saved-network pass, which only rewrites tv_capability.
        wifisign(position, result, holder);
        //扫描到之前连接过的热点
        for (int i = 0; i < mWifiConfigurationList.size(); i++) {
            Log.i(TAG, "the wifi list configuration size is  " + mWifiConfigurationList.size());

            // This runs after the supplicant switch; a "Saved" label written here replaces the
            // status text set above for any network other than the one the connection info names.
            if (mWifiManager != null && (mWifiConfigurationList.get(i).SSID.equals("\"" + mScanResults.get(position).SSID + "\"") && (!mWifiConfigurationList.get(i).SSID.equals(mWifiManager.getConnectionInfo().getSSID())) && (!mWifiManager.getConnectionInfo().getSupplicantState().equals(SupplicantState.FOUR_WAY_HANDSHAKE)))) {
                // An empty capability string yields just Saved; otherwise the capability text
                // follows Saved after a comma.
                if (TextUtils.equals(WifiUtils.getCapability(mScanResults.get(position).capabilities, null), "")) {
                    holder.tv_capability.setText(MyApp.getString("Saved"));
                } else {
                    holder.tv_capability.setText(MyApp.getString("Saved") + "," + WifiUtils.getCapability(mScanResults.get(position).capabilities, null));
                }
                isSaved = true;
            }
        }

        // The two reassigned locals and the isConnected field are frozen here, because the
        // anonymous click listener can only capture effectively final values.
        final boolean finalIsSaved = isSaved;
        final boolean finalIsConnected = isConnected;
        final boolean finalIsConnecting = isConnecting;

        holder.ll_wifi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks act only at sub-position 0; a row that has just gained focus sits at 2
                // until a D-pad key moves it.
                if (helper.isSelectedFav()) {
                    Log.d("WiFiListAdapter", "Selected");
                    if (onWifiItemClickListener != null) {
                        WifiConfiguration enterpriseWifiConfiguration = null;
                        int isConnected = UNSAVED;
                        if (finalIsSaved) {
                            if (mWifiConfigurationList.size() > 0) {
                                for (int i = 0; i < mWifiConfigurationList.size(); i++) {
                                    // Keeps the last configuration whose SSID equals the quoted
                                    // scan SSID or is an empty quoted string, so later matches
                                    // win; it stays null when nothing matches.
                                    if (mWifiConfigurationList.get(i).SSID.equals("\"" + mScanResults.get(position).SSID + "\"") || mWifiConfigurationList.get(i).SSID.equals("\"\"")) {
                                        enterpriseWifiConfiguration = mWifiConfigurationList.get(i);
                                    }
                                }
                            }
                            if (finalIsConnected){
                                isConnected = CONNECTED;
                            } else if (finalIsConnecting) {
                                isConnected = CONNECTING;
                            } else {
                                isConnected = SAVED;
                            }
                        } 
                        onWifiItemClickListener.onWifiItemClick(mScanResults, mScanResults.get(position), enterpriseWifiConfiguration, position, WifiUtils.getCapabilityType(mScanResults.get(position).capabilities), isConnected);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mScanResults == null ? 0 : mScanResults.size();
    }

    private void wifisign(int position, ScanResult scanResult, AllCallHolder viewHolder) {
        // Maps the RSSI magnitude to one of five icons by thresholds 100, 70, 60 and 50. For
        // example, level -65 gives 65, which is above 60 but not above 70, so type 3 shows
        // ic_small_wifi_rssi_2. Types 0 and 1 choose among the other five mipmaps by the same
        // thresholds, and any other type leaves the image unchanged.
        int capabilityType = WifiUtils.getCapabilityType(mScanResults.get(position).capabilities);
        //设置wifi的信号等级
        int abs = Math.abs(scanResult.level);
        int wifiLabelLevelResId;
        if (capabilityType == 3) {
            if (abs > 100) {
                wifiLabelLevelResId = R.mipmap.ic_small_wifi_rssi_0;
            } else if (abs > 70) {
                wifiLabelLevelResId = R.mipmap.ic_small_wifi_rssi_1;
            } else if (abs > 60) {
                wifiLabelLevelResId = R.mipmap.ic_small_wifi_rssi_2;
            } else if (abs > 50) {
                wifiLabelLevelResId = R.mipmap.ic_small_wifi_rssi_3;
            } else {
                wifiLabelLevelResId = R.mipmap.ic_small_wifi_rssi_4;
            }
            viewHolder.iv_level.setImageResource(wifiLabelLevelResId);
        } else if (capabilityType == 1 || capabilityType == 0) {
            if (abs > 100) {
                wifiLabelLevelResId = R.mipmap.a;
            } else if (abs > 70) {
                wifiLabelLevelResId = R.mipmap.b;
            } else if (abs > 60) {
                wifiLabelLevelResId = R.mipmap.c;
            } else if (abs > 50) {
                wifiLabelLevelResId = R.mipmap.e;
            } else {
                wifiLabelLevelResId = R.mipmap.d;
            }
            viewHolder.iv_level.setImageResource(wifiLabelLevelResId);
        }
    }


    /**
     * Looks up the row views once; the texts set here are placeholders that onBindViewHolder
     * always replaces.
     */
    class AllCallHolder extends RecyclerView.ViewHolder {
        TextView tv_ssid;
        TextView tv_capability;
        RelativeLayout ll_wifi;
        ImageView iv_level;
        AllCallHolder(View v) {
            super(v);
            tv_ssid = v.findViewById(R.id.tv_ssid);
            tv_ssid.setText(MyApp.getString("Wi-Fi name"));
            tv_capability = v.findViewById(R.id.tv_capability);
            tv_capability.setText(MyApp.getString("password protection"));
            iv_level = v.findViewById(R.id.iv_level);
            ll_wifi = v.findViewById(R.id.ll_wifi);
        }

    }


    public void setOnItemClickListener(OnWifiItemClickListener onItemClickListener) {
        // With no listener registered, clicks on rows do nothing.
        this.onWifiItemClickListener = onItemClickListener;
    }


    /**
     * 排序扫描结果并删除SSID为空的热点
     *
     * @param wifiConfiguraties 扫描到的wifi列表
     * @return 处理后的wifi列表
     */
    public List<ScanResult> clearEmptyData(List<ScanResult> wifiConfiguraties) {
        // Null in gives null out, and getItemCount then reports 0.
        if (wifiConfiguraties == null) return null;
        List<ScanResult> sort = sortByLevel(wifiConfiguraties);
        if (sort != null) {
            // sort is the same list sortByLevel sorted in place, so each removal also shrinks
            // wifiConfiguraties.size(), and i-- rechecks the element that shifted into slot i.
            for (int i = 0; i < wifiConfiguraties.size(); i++) {
                if (sort.get(i).SSID.equals("")) {
                    sort.remove(i);
                    i--;
                }
            }
        }

        return sort;
    }

    /**
     * 根据信号强度排序wifi列表
     *
     * @param list wifi列表
     * @return 排序后的wifi列表
     */
    private List<ScanResult> sortByLevel(List<ScanResult> list) {
        // Sorts in place: the connected SSID goes first, then higher signal buckets come first.
        // calculateSignalLevel with 4 gives 0 to 3, so rhs in bucket 3 against lhs in bucket 1
        // returns 2 and puts rhs ahead. Collections.sort is stable, so networks in the same bucket
        // keep their scan order.
        Collections.sort(list, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                if (lhs.SSID.equals(wifiUtils.getConnectWifiSSID())) {
                    return -1;
                }
                if (rhs.SSID.equals(wifiUtils.getConnectWifiSSID())) {
                    return 1;
                }
                return WifiManager.calculateSignalLevel(rhs.level, 4) - WifiManager.calculateSignalLevel(lhs.level, 4);  //根据信号强度排序
            }
        });

        //将已连接的wifi置于第一位
        int position = getConnectedPosition(list);
        if (position != -1) {
            // Swaps rather than moves, so the entry previously at the front lands where the
            // connected one was.
            Collections.swap(list, position, 0);
        }

        return list;
    }

    /**
     * 得到连接上的wifi的position
     */
    private int getConnectedPosition(List<ScanResult> list) {
        for (int i = 0; i < list.size(); i++) {

            // Reads the stored mWifiInfo snapshot, not the live connection; a null SSID is looked
            // up from the configured network with the same networkId.
            String ssid = mWifiInfo.getSSID();
            if (ssid == null) {
                int networkId = mWifiInfo.getNetworkId();
                List<WifiConfiguration> networks = mWifiManager.getConfiguredNetworks();
                for (WifiConfiguration network : networks) {
                    if (network.networkId == networkId) {
                        ssid = network.SSID;
                        break;
                    }
                }
            }
            // Scan SSIDs are unquoted, so they are wrapped to match the quoted form, and a match
            // counts only once the supplicant state is COMPLETED.
            if (ssid != null && ssid.equals("\"" +  list.get(i).SSID + "\"") && mWifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED)) {
                return i;
            }
        }

        return -1;
    }

    public void clearData() {
        // Empties both lists in place, so later binds see zero rows until setData supplies new
        // lists.
        mWifiConfigurationList.clear();
        mScanResults.clear();
        notifyDataSetChanged();
    }

    /**
     * 判断网络 Wifi 是否连接
     *
     * @return true： 已连接 false：未连接
     */
    public  boolean isWifiConnect() {
        // Queried on every call, so each bound row sees the live Wi-Fi state.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    /**
     * 获取BSSID
     *
     * @return BSSID
     */
    public String getBSSID() {
        // Reads the live connection, independent of the mWifiInfo snapshot.
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        return wifiInfo.getBSSID();
    }

    /**
     * Tracks a sub-position inside the focused row: 2 right after focus, 0 where clicks go
     * through, and 1 after moving right from 0.
     */
    private class ItemFocusHelper {
        private View itemView;
        private int itemMovePosition;

        void onFocus(View view) {
            this.itemView = view;
            itemMovePosition = 2;
            selectItemView(itemView, true, false);
        }

        void onUnFocus(View view) {
            selectItemView(view, false, false);
        }

        boolean onSoftKeyDown(int keyCode) {
            // Keys are ignored once the tracked view has lost focus, leaving the event to
            // propagate.
            if (itemView == null || !itemView.isFocused()) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT from 1 moves to 0 and consumes the event; LEFT at 0 returns false so
                    // focus can move on.
                    if (itemMovePosition == 1) {
                        itemMovePosition = 0;
                        selectItemView(itemView, true, false);
                        return true;

                    } else if (itemMovePosition == 0) {
                        selectItemView(itemView, true, false);
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT from 0 moves to 1; from 2 it resets to 0. Every RIGHT path returns
                    // false.
                    if (itemMovePosition == 0) {
                        itemMovePosition = 1;
                        selectItemView(itemView, true, false);
                        return false;
                    } else if (itemMovePosition == 1) {
                        selectItemView(itemView, false, true);
                    } else {
                        selectItemView(itemView, true, false);
                        itemMovePosition = 0;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                // UP and DOWN reset to 0 and return false so vertical focus movement proceeds.
                case KeyEvent.KEYCODE_DPAD_DOWN:

                    itemMovePosition = 0;
            }
            return false;
        }

        private void selectItemView(View view, boolean isSelectPlay, boolean isSelectFav) {
        }

        private boolean isSelectedFav() {
            // Position 0 is the state in which clicks go through and LEFT is passed on.
            return itemMovePosition == 0;
        }
    }

}
