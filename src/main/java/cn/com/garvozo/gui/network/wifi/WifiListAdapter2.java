/*
 * Shows Wi-Fi scan results as list rows with the SSID, security or connection-state text and a
 * signal icon. setData supplies the scan list, a WifiInfo snapshot and the saved WifiConfiguration
 * list. getView combines these with live ConnectivityManager and WifiManager queries to color the
 * connected row and choose its status text. clearEmptyData reorders a list in place before it is
 * handed in, putting the connected network first. Key presses on a row go to an
 * OnWifiItemClickListener.
 */
package cn.com.garvozo.gui.network.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiListAdapter2 extends BaseAdapter {

    private Context mContext;
    /**
     * Snapshot passed to setData and used for sorting and status text; this class never refreshes
     * it.
     */
    private WifiInfo mWifiInfo = null;
    private List<ScanResult> mScanResults;
    private List<WifiConfiguration> mWifiConfigurationList;
    private ItemFocusHelper helper = new ItemFocusHelper();
    private boolean isConnected;

    private final WifiUtils wifiUtils;

    public WifiListAdapter2(Context context, WifiUtils wifiUtils) {
        this.mContext = context;
        isConnected = false;
        this.wifiUtils = wifiUtils;
    }

    /**
     * All three fields are replaced only when both lists are non-null, so mScanResults and
     * mWifiConfigurationList are always set together; otherwise the old data stays but the list
     * still redraws.
     */
    public void setData(List<ScanResult> mScanResults, WifiInfo mWifiInfo, List<WifiConfiguration> list) {
        if (list != null && mScanResults != null) {
            this.mWifiInfo = mWifiInfo;
            // The lists are stored by reference, so clearData empties the caller's own lists.
            this.mWifiConfigurationList = list;
            this.mScanResults = mScanResults;
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the given list in place, then removes entries with an empty SSID and returns the same
     * list object. After each removal i steps back, so the entry that shifted into slot i is
     * tested too; with empty SSIDs at 2 and 3, removing 2 moves the old 3 into slot 2, and slot 2
     * is tested next.
     */
    public List<ScanResult> clearEmptyData(List<ScanResult> mScanResultList) {
        List<ScanResult> scanResultList = sortByLevel(mScanResultList);
        if (null != scanResultList)
            for (int i = 0; i < mScanResultList.size(); i++) {
                if (scanResultList.get(i).SSID.equals("")) {
                    scanResultList.remove(i);
                    i--;
                }
            }
        return scanResultList;
    }

    /**
     * A result whose SSID equals wifiUtils.getConnectWifiSSID() sorts first, and the rest follow
     * by 4-bucket signal level, strongest first. For buckets 3 (lhs) and 1 (rhs), compare returns
     * 1 - 3 = -2, so lhs comes first; equal buckets return 0 and keep their prior order, because
     * Collections.sort is stable.
     */
    private List<ScanResult> sortByLevel(List<ScanResult> mScanResultList) {
        Collections.sort(mScanResultList, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                if (lhs.SSID.equals(wifiUtils.getConnectWifiSSID()))
                    return -1;
                else if (rhs.SSID.equals(wifiUtils.getConnectWifiSSID()))
                    return 1;
                else
                    return WifiManager.calculateSignalLevel(rhs.level, 4) - WifiManager.calculateSignalLevel(lhs.level, 4);
            }
        });
        // The entry that matches the WifiInfo snapshot in COMPLETED state is then swapped to index
        // 0, which moves the previous head to that entry's old index; mWifiInfo must already have
        // been set through setData.
        int connected_position = getConnectedPosition(mScanResultList);
        if (connected_position != -1) {
            Collections.swap(mScanResultList, connected_position, 0);
        }
        return mScanResultList;
    }

    /**
     * WifiInfo.getSSID wraps the name in double quotes, so the scan SSID is quoted before the
     * comparison; returns the first match that is also COMPLETED, or -1.
     */
    private int getConnectedPosition(List<ScanResult> mScanResultList) {
        for (int i = 0; i < mScanResultList.size(); i++) {
            String ssid = mWifiInfo.getSSID();
            if (ssid != null && ssid.equals("\"" + mScanResultList.get(i).SSID + "\"") &&
                    mWifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * setData must already have supplied non-null lists; they are cleared in place and the list
     * redraws empty.
     */
    public void clearData() {
        mWifiConfigurationList.clear();
        mScanResults.clear();
        notifyDataSetChanged();
    }

    // WiFi是否已连接
    public boolean isWifiConnect() {
        // Asks the system on each call instead of reading the mWifiInfo snapshot.
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    // WiFi bssid
    public String getBSSID() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // BSSID of the live connection, fetched fresh on each call; getView compares it with each
        // row's BSSID.
        return wifiInfo.getBSSID();
    }

    @Override
    public int getCount() {
        // Zero until setData has stored lists, so the list view asks for no rows before then.
        return mScanResults == null ? 0 : mScanResults.size();
    }

    @Override
    public Object getItem(int position) {
        return mScanResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is re-sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanResult mScanresult = mScanResults.get(position);
        ViewHolder viewHolder = null;
        isConnected = false;
        // Child views are inflated and cached only for a new row; recycled rows reuse the
        // ViewHolder kept in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wifi_item, null);
            viewHolder.tv_ssid = convertView.findViewById(R.id.tv_ssid);
            viewHolder.tv_capability = convertView.findViewById(R.id.tv_capability);
            viewHolder.iv_level = convertView.findViewById(R.id.iv_level);
            viewHolder.ll_wifi = convertView.findViewById(R.id.ll_wifi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        boolean finalIsConnected = isConnected;
        convertView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("WiFiListAdapter", "onClick");
                Log.d("WiFiListAdapter", "Selected");
                if (onWifiItemClickListener != null) {
                    int connected = UNSAVED;
                    WifiConfiguration config = null;
                    if (false) {
                        if (mWifiConfigurationList.size() > 0) {
                            for (int i = 0; i < mWifiConfigurationList.size(); i++)
                                if (mWifiConfigurationList.get(i).SSID.equals("\"" + mScanResults.get(position).SSID + "\""))
                                    config = mWifiConfigurationList.get(i);
                        }
                        if (finalIsConnected) {
                            connected = CONNECTED;
                        } else if (false) {
                            connected = CONNECTING;
                        } else {
                            connected = SAVED;
                        }
                    }
                    // Fires on every key event the row receives, down and up alike, because
                    // neither keyCode nor action is checked.
                    onWifiItemClickListener.onWifiItemClick(mScanResults, mScanResults.get(position), config, position,
                            WifiUtils.getCapabilityType(mScanResults.get(position).capabilities), connected);
                    Log.d("WiFiListAdapter", "onWifiItemClick");
                }
                // Returning false leaves the key unconsumed, so normal focus and click handling
                // still run.
                return false;
            }
        });
        // Connected here means Wi-Fi is up and this row's BSSID equals the live connection's
        // BSSID; the two branches differ only in SSID color.
        isConnected = isWifiConnect() && mScanresult.BSSID.equals(getBSSID());
        if (isConnected) {
            viewHolder.tv_ssid.setText(mScanResults.get(position).SSID);
            viewHolder.tv_ssid.setTextColor(mContext.getResources().getColor(R.color.color_4594ff));
        } else {
            viewHolder.tv_ssid.setText(mScanResults.get(position).SSID);
            viewHolder.tv_ssid.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // The security text is the default, and the state and saved checks below may overwrite it.
        viewHolder.tv_capability.setText(WifiUtils.getCapability(mScanResults.get(position).capabilities, null));
        // State text comes from the snapshot, matched by quoted SSID: ASSOCIATING shows
        // connecting, COMPLETED shows connected and SCANNING shows verifying identity; any other
        // state keeps the security text.
        if (null != mWifiInfo) {
            String ssid = mWifiInfo.getSSID();
            if (ssid != null && ssid.equals("\"" + mScanResults.get(position).SSID + "\"") &&
                    mWifiInfo.getSupplicantState().equals(SupplicantState.ASSOCIATING)) {
                viewHolder.tv_capability.setText("正在连接...");
            } else if (ssid != null && ssid.equals("\"" + mScanResults.get(position).SSID + "\"") &&
                    mWifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED)) {
                isConnected = true;
                if (wifiUtils.getConnectInfo().getSSID().equals(mScanResults.get(position).SSID)) {
                    viewHolder.tv_capability.setText("已连接");
                } else {
                    viewHolder.tv_capability.setText("已连接");
                }
            } else if (ssid != null && ssid.equals("\"" + mScanResults.get(position).SSID + "\"") &&
                    mWifiInfo.getSupplicantState().equals(SupplicantState.SCANNING)) {
                viewHolder.tv_capability.setText("正在进行验证身份...");
            }
        }
        wifisign(position, mScanresult, viewHolder);
        // A saved network that is not the snapshot's current SSID shows "saved", followed by its
        // security text when that text is non-empty. For example, saved "Home" while WifiInfo
        // reports "Office" marks the Home row saved, and the Office row keeps the state text set
        // above.
        for (int i = 0; i < mWifiConfigurationList.size(); i++) {
            if (mWifiConfigurationList.get(i).SSID.equals("\"" + mScanResults.get(position).SSID + "\"") &&
                    !mWifiConfigurationList.get(i).SSID.equals(mWifiInfo.getSSID())) {
                if(TextUtils.equals(WifiUtils.getCapability(mScanResults.get(position).capabilities, null),"")){
                    viewHolder.tv_capability.setText("已保存");
                }else{
                    viewHolder.tv_capability.setText("已保存，" + WifiUtils.getCapability(mScanResults.get(position).capabilities, null));
                }
            }
        }
        return convertView;
    }

    /**
     * Chooses the signal icon from the absolute RSSI, using strict thresholds of 100, 70, 60 and
     * 50. A level of -65 gives 65, which is above 60 but not 70, so the third image is used; -70
     * gives 70, which is not above 70 and lands in the same bucket. Capability type 3 uses the
     * ic_small_wifi_rssi images, while types 0 and 1 use the single-letter mipmaps; for any other
     * type the recycled ImageView keeps its previous image.
     */
    private void wifisign(int position, ScanResult mScanResult, ViewHolder viewHolder) {
        int secure = WifiUtils.getCapabilityType(mScanResults.get(position).capabilities);
        int signal = Math.abs(mScanResult.level);
        if (secure == 3) {
            int imgSrc = 0;
            if (signal > 100)
                imgSrc = R.mipmap.ic_small_wifi_rssi_0;
            else if (signal > 70)
                imgSrc = R.mipmap.ic_small_wifi_rssi_1;
            else if (signal > 60)
                imgSrc = R.mipmap.ic_small_wifi_rssi_2;
            else if (signal > 50)
                imgSrc = R.mipmap.ic_small_wifi_rssi_3;
            else
                imgSrc = R.mipmap.ic_small_wifi_rssi_4;
            viewHolder.iv_level.setImageResource(imgSrc);
        } else if (secure == 1 || secure == 0) {
            int imgSrc = 0;
            if (signal > 100)
                imgSrc = R.mipmap.a;
            else if (signal > 70)
                imgSrc = R.mipmap.b;
            else if (signal > 60)
                imgSrc = R.mipmap.c;
            else if (signal > 50)
                imgSrc = R.mipmap.e;
            else
                imgSrc = R.mipmap.d;

            viewHolder.iv_level.setImageResource(imgSrc);
        }
    }

    /**
     * Kept in the row's tag so that findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        TextView tv_ssid;
        TextView tv_capability;
        ImageView iv_level;
        LinearLayout ll_wifi;
    }

    public static final int UNSAVED = 0;
    public static final int SAVED = 1;
    public static final int CONNECTING = 2;
    public static final int CONNECTED = 3;

    /**
     * Receives the full list, the chosen result, its matching saved configuration, its position,
     * its capability type from WifiUtils.getCapabilityType and one of the status constants above.
     */
    public interface OnWifiItemClickListener {
        void onWifiItemClick(List<ScanResult> results, ScanResult result, WifiConfiguration config, int position, int secure, int isConnected);

    }

    private OnWifiItemClickListener onWifiItemClickListener;

    public void setOnItemClickListener(OnWifiItemClickListener onWifiItemClickListener) {
        this.onWifiItemClickListener = onWifiItemClickListener;
    }


    /**
     * Tracks in itemMovePosition which side of a focused row D-pad presses point at. onFocus
     * resets the state to MOVE_INITIALIZE; a first RIGHT then gives MOVE_TO_LEFT and a second
     * RIGHT gives MOVE_TO_RIGHT. LEFT from there returns to MOVE_TO_LEFT and is the only key
     * reported as consumed, while UP and DOWN reset to MOVE_TO_LEFT. Keys are ignored unless the
     * view given to onFocus still has focus.
     */
    private class ItemFocusHelper {
        private View itemView;

        public static final int MOVE_TO_LEFT = 0;
        public static final int MOVE_TO_RIGHT = 1;
        public static final int MOVE_INITIALIZE = 2;
        private int itemMovePosition;

        void onFocus(View itemView) {
            this.itemView = itemView;
            itemMovePosition = MOVE_INITIALIZE;
            selectItemView(itemView, true, false);
        }

        void onUnFocus(View itemView) {
            selectItemView(itemView, false, false);
        }

        boolean onSoftKeyDown(int key_code) {
            if (itemView != null && itemView.isFocused()) {
                switch (key_code) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (itemMovePosition == MOVE_TO_RIGHT) {
                            itemMovePosition = MOVE_TO_LEFT;
                            selectItemView(itemView, true, false);
                            return true;
                        } else if (itemMovePosition == MOVE_TO_LEFT) {
                            selectItemView(itemView, true, false);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (itemMovePosition == MOVE_TO_LEFT) {
                            itemMovePosition = MOVE_TO_RIGHT;
                            selectItemView(itemView, true, false);
                        } else if (itemMovePosition == MOVE_TO_RIGHT) {
                            selectItemView(itemView, false, true);
                        } else {//MOVE_INITIALIZE
                            selectItemView(itemView, true, false);
                            itemMovePosition = MOVE_TO_LEFT;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        itemMovePosition = MOVE_TO_LEFT;//left by default
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        itemMovePosition = MOVE_TO_LEFT;//left by default
                        break;

                    default:
                        break;
                }
            }
            return false;
        }

        /**
         * True for MOVE_TO_LEFT, the state produced by UP, DOWN and the first RIGHT.
         */
        private boolean isSelectedFav() {
            return itemMovePosition == MOVE_TO_LEFT;
        }

        private void selectItemView(View view, boolean isSelectPlay, boolean isSelectFav) {
        }
    }
}
