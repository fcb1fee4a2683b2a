/*
 * Wraps Android's WifiManager: a broadcast receiver turns Wi-Fi state, scan-result,
 * signal-strength and supplicant-state broadcasts into a cached on/off state and calls to
 * whichever optional listeners have been set. Connection helpers build a WifiConfiguration from an
 * SSID and password, add it through the manager and enable it; the public helpers also store the
 * quoted SSID and password in preferences, which the receiver reads back to reconnect when Wi-Fi
 * starts enabling. startScanMode runs a background thread that requests a scan every sleepTime
 * milliseconds while the cached state is ENABLE, until stopScanMode clears the flag and joins the
 * thread. The constructor registers the receiver, so release is the matching call that stops the
 * thread and unregisters it.
 */
package cn.com.garvozo.gui.network.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.ToastUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * STATE is written by the receiver on each WIFI_STATE_CHANGED broadcast and read by the scan
 * thread through getWifiState, so the loop's decision to scan follows the last broadcast rather
 * than a live query.
 */
@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class WifiUtils{
    private final Context context;
    private final WifiManager mWifiManager;
    /**
     * Atomic so the value set by stopScanMode on the calling thread is seen by the scan loop,
     * which runs only while this is true.
     */
    private final AtomicBoolean search=new AtomicBoolean(false);//开始扫描所需标志(处理线程退出问题)
    private boolean isStartScanMode=true;//开始扫描模式
    private WifiBroadcast mWifiReceiver;//广播接收
    /**
     * Milliseconds passed to Thread.sleep; the loop reads it on every pass, so setScanCycle takes
     * effect after the current sleep ends.
     */
    private Long sleepTime=(long)8000;//扫描周期默认8s
    /**
     * These five codes are this class's own states; the receiver maps WifiManager's states onto
     * them, and setWifiEnabled acts only from DISABLED or ENABLE.
     */
    public static final  int DISABLED=1;//WiFi热点关闭
    public static final int DISABLING=2;//wifi热点正在关闭
    public static final int ENABLE=3;//WiFi热点已经打开
    public static final int ENABLING=4;//wifi热点正在打开
    public static final int UNKNOWN=5;//未知WiFi热点状态
    /**
     * Stays DISABLED until the receiver handles a WIFI_STATE_CHANGED broadcast.
     */
    private int STATE=DISABLED;//WiFi热点开关状态
    /**
     * Cipher codes for the three-argument addWifiConfig; they are also compared with
     * getCapabilityType results, where a value of 1 equals WIFICIPHER_WEP.
     */
    private static final int WIFICIPHER_NOPASS=0;//wifi无密码
    private static final int WIFICIPHER_WEP=1;//wifi wep加密
    private static final int WIFICIPHER_WPA=2;//wifi wpa加密

    /*构造方法传入上下文对象*/
    public WifiUtils(Context mContext){
        context=mContext;
        // The system service comes from the application context, while the receiver is registered
        // on the passed context, which is also the one closeReceiver unregisters from.
        mWifiManager=(WifiManager)context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        registerReceiver(mContext);
    }
    /**
     * Stops the scan thread first, blocking until it exits, then unregisters the receiver.
     */
    public void release(){
        stopScanMode();
        closeReceiver();
    }
    /**
     * The four actions added here are exactly the ones onReceive checks; any other intent is
     * ignored.
     */
    private void registerReceiver(Context mContext){
        mWifiReceiver=new WifiBroadcast();
        IntentFilter mFilter=new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mContext.registerReceiver(mWifiReceiver, mFilter);
    }
    public void closeReceiver(){
        if (mWifiReceiver!=null){
            context.unregisterReceiver(mWifiReceiver);
        }
    }
/*wifi状态接口*/
    public interface OnWifiStateChangeListener {
        /**
         * state is one of this class's DISABLED to UNKNOWN codes, not a WifiManager constant.
         */
        void onWifiStateChange(int state);
    }

    /*扫描结果接口*/
    public interface OnWifiScanResultsListener {
        /**
         * Called on every scan-results broadcast with the manager's current scan list and saved
         * configurations.
         */
        void onWifiScanResults(List<ScanResult> mScanResults, List<WifiConfiguration> mWifiConfigs);
    }

    /*wifi密码错误接口*/
    public interface OnWifiPWDErrorListener {
        /**
         * Receives the saved configuration for the current SSID after it has already been removed;
         * it may be null if no saved entry matched.
         */
        void onWifiPWDError(WifiConfiguration wifiConfiguration);
    }

    /*wifi空闲接口*/
    public interface OnWifiIDLEListener {
        /**
         * Fires when the new supplicant state maps to the IDLE detailed state.
         */
        void onWifiIDLE();
    }

    /*wifi连接中接口*/
    public interface OnWifiConnectintListener {
        /**
         * isWPA is true when the matched scan result has WPA or WEP capabilities, or when no scan
         * result matched the current SSID.
         */
        void onWifiConnecting(WifiInfo wifiInfo,boolean isWPA);
    }

    /*wifi连接成功接口*/
    public interface OnWifiConnectSuccessListener {
        /**
         * Fires when the supplicant state maps to OBTAINING_IPADDR, so success is reported before
         * an address is assigned.
         */
        void onWifiSuccess(WifiInfo wifiInfo,boolean isWPA);
    }

    /*信号强度接口*/
    public interface OnWifiRSSIListener {
        /**
         * Called on each signal-strength broadcast with the same two lists the scan listener gets.
         */
        void onWifiRSSI(List<ScanResult> mScanResults, List<WifiConfiguration> mWifiConfigs);
    }
    public interface OnWifiSupplicantStateChangeListener {
        /**
         * Called for every supplicant-state broadcast, after the IDLE, connecting, success and
         * password checks.
         */
        void OnWifiSupplicantStateChange(List<ScanResult> mScanResults, List<WifiConfiguration> mWifiConfigs);
    }

    /**
     * Each listener is optional; onReceive skips any that is null, and setting a new one replaces
     * the old.
     */
    private OnWifiStateChangeListener onWifiStateChangeListener;
    private OnWifiScanResultsListener onWifiScanResultsListener;
    private OnWifiSupplicantStateChangeListener onWifiSupplicantStateChangeListener;
    private OnWifiPWDErrorListener onWifiPWDErrorListener;
    private OnWifiConnectintListener onWifiConnectintListener;
    private OnWifiConnectSuccessListener onWifiConnectSuccessListener;
    private OnWifiIDLEListener onWifiIDLEListener;
    private OnWifiRSSIListener onWifiRSSIListener;
    /**
     * Scan loop thread; startScan only creates one while this is null, and stopScanMode sets it
     * back to null after joining.
     */
    private Thread thread;

    /**
     * 新网络的连接方法
     */
    public boolean connectNewNetwork(List<ScanResult> mScanResults, String ssid, String pwd){
        // Returns -1 when no scan result has exactly this SSID or every add failed; the SSID must
        // be unquoted to match ScanResult.SSID.
        int netId=addWifiConfig(mScanResults,ssid,pwd);
        // The SSID and password are persisted even when adding fails; the SSID is stored quoted,
        // and the receiver strips the quotes before reconnecting.
        PrefsTool.put("SSID","\""+ssid+"\"");
        PrefsTool.put("PWD", pwd);
        // Keyed by the quoted SSID, the same form as WifiConfiguration.SSID and WifiInfo.getSSID
        // for readable names.
        MixUtils.mapDv.put("\""+ssid+"\"",pwd);
        // The toast is shown before enableNetwork runs, whether or not a configuration was added.
        ToastUtils.ToastNotification(context, MyApp.getString("Please wait while connecting")+"...");
        if (netId!=-1){
            return mWifiManager.enableNetwork(netId, true);
        }else {
            return false;
        }
    }

    /*
    * 设置网络，传递WiFi名称及密码
    * */
/*
* @param type 加密类型
* */
    public boolean connectNewNetwork(String ssid, String pwd,int type){
        Log.e("WifiUtils", "connectNewNetwork: "+ssid+"==="+type );
        // Building the configuration also removes any saved network with the same SSID, so the add
        // below replaces it rather than duplicating it.
        WifiConfiguration wifiConfiguration=addWifiConfig(ssid,pwd,type);
        // addNetwork returns -1 on failure, in which case nothing is enabled and false is
        // returned.
        int rId=mWifiManager.addNetwork(wifiConfiguration);
        PrefsTool.put("SSID","\""+ssid+"\"");
        PrefsTool.put("PWD", pwd);
        MixUtils.mapDv.put("\""+ssid+"\"",pwd);
        ToastUtils.ToastNotification(context, MyApp.getString("Please wait while connecting")+"...");
        if (rId!=-1){

            return mWifiManager.enableNetwork(rId, true);
        }else {
            return false;
        }
    }

    /**
     * Unlike the other two overloads it neither stores the SSID and password nor shows a toast;
     * the receiver uses it to reconnect with the values it has just read.
     */
    public boolean connectNewNetwork(String ssid, String pwd){
        Log.e("TAG", "connectNewNetwork: ssid"+ssid);
        int netId=addWifiConfig(ssid,pwd);
        if (netId!=-1){
            return mWifiManager.enableNetwork(netId, true);
        }else {
            return false;
        }
    }
    /*
    * WPA、WEP连接
    * */
    private int addWifiConfig(List<ScanResult> mScanResults, String ssid, String pwd){
        // Stays -1 if no scan result matches; the loop moves on when an add fails, so with entries
        // A, B (add fails) and B (add succeeds) for ssid B, the id from the second B is returned.
        int wcgID=-1;
        for (int i=0;i<mScanResults.size();i++){
            ScanResult scanResult=mScanResults.get(i);
            if (!scanResult.SSID.equals(ssid)){
                continue;
            }
            WifiConfiguration wifiConfiguration=new WifiConfiguration();
            wifiConfiguration.allowedAuthAlgorithms.clear();
            wifiConfiguration.allowedGroupCiphers.clear();
            wifiConfiguration.allowedKeyManagement.clear();
            wifiConfiguration.allowedPairwiseCiphers.clear();
            wifiConfiguration.allowedProtocols.clear();
            // WifiConfiguration expects a readable SSID wrapped in double quotes.
            wifiConfiguration.SSID="\""+scanResult.SSID+"\"";
            // A null or empty password gives an open network with key management NONE; otherwise
            // the password is set as a quoted pre-shared passphrase.
            if (pwd == null||pwd.equals(""))
            {
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
            else
            {
                wifiConfiguration.preSharedKey = "\"" + pwd + "\"";
                wifiConfiguration.hiddenSSID=false;
                wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
            }
            wcgID=mWifiManager.addNetwork(wifiConfiguration);
            if (wcgID!=-1){
                return wcgID;
            }
        }
        return wcgID;
    }
    /**
     * Same rules as the scan-list overload but without matching against scan results and without
     * checking for an existing saved entry, so each call adds a new configuration.
     */
    private int addWifiConfig(String ssid, String pwd)
    {
        // Holds addNetwork's result, where -1 means the network was not added.
        int wcgID;
        WifiConfiguration wifiConfiguration=new WifiConfiguration();
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.SSID="\""+ssid+"\"";
        if (pwd == null||pwd.equals(""))
        {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        } else {
            wifiConfiguration.preSharedKey = "\"" + pwd + "\"";
            wifiConfiguration.hiddenSSID=false;
            wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        }
        wcgID=mWifiManager.addNetwork(wifiConfiguration);
        return wcgID;
    }
    /*
    * 增加WiFi配置
    * */
    private WifiConfiguration addWifiConfig(String ssid, String password, int wifiCipher){
        WifiConfiguration wifiConfig=new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID="\""+ssid+"\"";

        // Removal happens here, before the caller adds the new configuration, so the old saved
        // entry is gone even if that add fails.
        WifiConfiguration tempConfig=this.isExist(ssid);
        if (tempConfig!=null)
            mWifiManager.removeNetwork(tempConfig.networkId);
        if (wifiCipher == WIFICIPHER_NOPASS) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        else if (wifiCipher == WIFICIPHER_WEP)
        {
            // hiddenSSID true makes the framework probe for this SSID directly, so it can connect
            // when the network does not broadcast its name.
            wifiConfig.hiddenSSID = true;
            // The quoted key goes in slot 0 and wepTxKeyIndex 0 selects it; both open and
            // shared-key authentication are allowed.
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        else if (wifiCipher == WIFICIPHER_WPA)
        {
            // TKIP and CCMP are both allowed for group and pairwise ciphers, so the same
            // configuration matches access points using either.
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;

    }
    /*
* 查找已保存的同名WiFi配置
* */
    private WifiConfiguration isExist(String SSID){
        // Matches on the quoted form because saved configurations store SSIDs with quotes; the
        // first match is returned.
        List<WifiConfiguration> existingConfigs=mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig:existingConfigs){
            if (existingConfig.SSID.equals("\""+SSID+"\"")){
                return existingConfig;//network 已近存在
            }
        }
        return null;
    }
    private void startScan(){
        // The loop checks search before each pass, so a thread created while search is false ends
        // without requesting a scan.
        if (thread==null){
            thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    while (search.get()){
                        if (mWifiManager != null){
                            // The sleep runs whether or not a scan was requested, so with the
                            // default 8000 ms the thread requests at most one scan every 8
                            // seconds.
                            if (getWifiState()==ENABLE)
                                mWifiManager.startScan();
                        }
                        try {
                            // stopScanMode interrupts this sleep; the exception is ignored and the
                            // loop re-checks search, which is already false, so the thread ends.
                            Thread.sleep(sleepTime);
                        }catch (InterruptedException ignored){
                        }
                    }
                }
            });
            thread.start();
        }
    }
    public void startScanMode(){
        // Only the first call after a stop sets the flag and starts the loop; later calls do
        // nothing while scan mode is on.
        if (!search.get()){
            search.set(true);
            startScan();
        }
    }
    /**
     * Value in milliseconds; it must not be null, because Thread.sleep unboxes it on every pass.
     */
    public void setScanCycle(Long sleepTime){
        this.sleepTime=sleepTime;
    }
    @SuppressWarnings("rawtypes")
    public static boolean isNullOrEmpty(Collection collection){
    // True for both null and an empty collection.
    return (collection==null||collection.isEmpty());
    }
    public void stopScanMode(){
        // The flag is cleared before interrupting, so the woken thread sees false and exits; join
        // then blocks the caller until it has ended.
        search.set(false);
        if (thread!=null){
            thread.interrupt();
            try {
                thread.join();
            }catch (InterruptedException ignored){
            }
            // Clearing the field lets the next startScanMode create a new thread.
            thread=null;
        }
    }
    public boolean enableNetWork(int wcg_id){
        if (mWifiManager!=null){
            startScan();
            // Passing true asks the framework to connect to this network and disable the other
            // saved ones.
            return mWifiManager.enableNetwork(wcg_id,true);
        }else {
            return false;
        }
    }
    public String getConnectWifiSSID(){
        if (mWifiManager!=null){
            // Returns the SSID in WifiInfo's form, quoted for readable names; getWifiConfiguration
            // expects this form and getScanResult strips the quotes.
            return mWifiManager.getConnectionInfo().getSSID();
        }else {
            return "";
        }
    }
    public WifiInfo getConnectInfo(){
        if (mWifiManager!=null){
            // Reading the connection info also turns scan mode on.
            startScanMode();
            return mWifiManager.getConnectionInfo();
        }else {
            return null;
        }
    }
/**wifi断开连接*/
    public void disconnectWifi(int networkId)
    {
        if (mWifiManager != null)
        {
            // Disabling first keeps the framework from reconnecting to this network after the
            // disconnect; the scan that follows refreshes the list.
            mWifiManager.disableNetwork(networkId);
            mWifiManager.disconnect();
            mWifiManager.startScan();
        }
    }
    /**
     * remove已经保存的wifi网络
     */
    public void removeNetWork(WifiConfiguration wifiConfiguration)
    {
        if (mWifiManager != null && wifiConfiguration!=null)
        {
            // The removal is saved at once; the call does nothing if the configuration is null.
            mWifiManager.removeNetwork(wifiConfiguration.networkId);
            mWifiManager.saveConfiguration();
            startScan();
        }
    }
    public void removeNetWork(int networkId)
    {
        if (mWifiManager != null)
        {
            mWifiManager.removeNetwork(networkId);
            mWifiManager.saveConfiguration();
            startScan();
        }
    }
    /**
     * Returns the cached state from the last WIFI_STATE_CHANGED broadcast, not a live query.
     */
    public int getWifiState(){return STATE;}
    /**
     * Acts only from a settled state: enabling only from DISABLED and disabling only from ENABLE.
     * For example, with STATE at ENABLING, a call with false does nothing.
     */
    public void setWifiEnabled(boolean mEnable){
        if (STATE!=UNKNOWN){
            if (mEnable){
                if (STATE==DISABLED)
                    mWifiManager.setWifiEnabled(true);
            }else {
                if (STATE==ENABLE)
                    mWifiManager.setWifiEnabled(false);
            }
        }
    }

    /**s扫描结果设置回调*/
    public void setOnScanResultsListener(OnWifiScanResultsListener listener){
        this.onWifiScanResultsListener=listener;
    }
    public void setOnWifiSupplicantStateChangeListener(OnWifiSupplicantStateChangeListener listener)
    {
        this.onWifiSupplicantStateChangeListener=listener;
    }
    public void setOnWifiPWDErrorListener(OnWifiPWDErrorListener listener)
    {
        this.onWifiPWDErrorListener=listener;
    }

    public void setOnRSSIListener(OnWifiRSSIListener listener)
    {
        this.onWifiRSSIListener=listener;
    }

    public void setOnWifiConnectSuccessListener(OnWifiConnectSuccessListener listener)
    {
        this.onWifiConnectSuccessListener=listener;
    }

    public void setOnWifiConnectingListener(OnWifiConnectintListener listener)
    {
        this.onWifiConnectintListener=listener;
    }

    public void setOnWifiIDLEListener(OnWifiIDLEListener listener)
    {
        this.onWifiIDLEListener=listener;
    }
    public void setOnWifiStateChangeListener(OnWifiStateChangeListener listener)
    {
        this.onWifiStateChangeListener=listener;
    }
    /*Broadcast广播接收方*/
    public class WifiBroadcast extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("WiFiUtils","onReceive: "+intent.getAction()+"  WifiState:"+mWifiManager.getWifiState());
            // Each branch queries the manager's current state afresh rather than reading an extra
            // from the intent.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
                //判断WiFi状态
                if (mWifiManager.getWifiState()==WifiManager.WIFI_STATE_DISABLED){
                    STATE=DISABLED;
                    if (onWifiStateChangeListener!=null){
                        onWifiStateChangeListener.onWifiStateChange(DISABLED);
                    }
                }else if (mWifiManager.getWifiState()==WifiManager.WIFI_STATE_DISABLING){
                    STATE=DISABLING;
                    if (onWifiStateChangeListener!=null){
                        onWifiStateChangeListener.onWifiStateChange(DISABLING);
                    }
                }else if(mWifiManager.getWifiState()==WifiManager.WIFI_STATE_ENABLING){
                    // A scan is requested here only when a state listener is set.
                    STATE=ENABLING;
                    if (onWifiStateChangeListener!=null){
                        mWifiManager.startScan();
                        onWifiStateChangeListener.onWifiStateChange(ENABLING);
                    }
                    // Reconnects with the SSID and password stored by the public connect helpers,
                    // if both are present.
                    String ssid=PrefsTool.getString("SSID");
                    String pwd= PrefsTool.getString("PWD");
                    if(ssid!=null&&pwd!=null){
                        String connectSsid=ssid;
                        if(ssid.contains("\"")) {
                            // Replace removes every quote character, so a stored value of "Home"
                            // in quotes becomes Home, the form the two-argument connect expects.
                            connectSsid = ssid.replace("\"", "").replace("\"","");
                        }

                        connectNewNetwork(connectSsid,pwd);
                        Log.i("WifiUtils", "Open WiFi to get SSID is "+ssid);
                    }
                }else if (mWifiManager.getWifiState()==WifiManager.WIFI_STATE_ENABLED){
                    STATE=ENABLE;
                    if (onWifiStateChangeListener!=null){
                        mWifiManager.startScan();
                        onWifiStateChangeListener.onWifiStateChange(ENABLE);
                    }
                }else{
                    // Any other manager state, such as WIFI_STATE_UNKNOWN, becomes UNKNOWN, which
                    // makes setWifiEnabled ignore calls.
                    STATE=UNKNOWN;
                    if (onWifiStateChangeListener!=null){
                        onWifiStateChangeListener.onWifiStateChange(UNKNOWN);
                    }
                }
            }
            // The lists are read from the manager at the moment the broadcast arrives.
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())){
                if (onWifiScanResultsListener!=null){
                    onWifiScanResultsListener.onWifiScanResults(mWifiManager.getScanResults(),mWifiManager.getConfiguredNetworks());
                }

            }
            if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction()))
            {
                if (onWifiRSSIListener!=null){
                    onWifiRSSIListener.onWifiRSSI(mWifiManager.getScanResults(),mWifiManager.getConfiguredNetworks());         
                }
            }
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())){
                // WifiInfo.getDetailedStateOf maps this supplicant state to the detailed state
                // that the listener checks below compare against.
                SupplicantState supplicantState=intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

                if (onWifiIDLEListener!=null){
                    mWifiManager.getConnectionInfo();
                    if (WifiInfo.getDetailedStateOf(supplicantState).equals(NetworkInfo.DetailedState.IDLE)){
                        onWifiIDLEListener.onWifiIDLE();
                    }
                }

                if(onWifiConnectintListener!=null){
                    mWifiManager.getConnectionInfo();
                    if(WifiInfo.getDetailedStateOf(supplicantState).equals(NetworkInfo.DetailedState.CONNECTING)){
                        // The connection SSID is quoted; getScanResult strips the quotes to find
                        // the matching scan entry.
                        ScanResult mScanResult=getScanResult(mWifiManager.getConnectionInfo().getSSID());
                        boolean isWPA;
                        if (mScanResult!=null){
                            // Worked values: capabilities containing "WPA" or "WEP" give 3, so
                            // isWPA is true. WPS-only gives 1 (equal to WEP), so isWPA is false.
                            // Anything else gives 0, so isWPA is false.
                            isWPA=!(getCapabilityType(mScanResult.capabilities)==WIFICIPHER_NOPASS)&&!(getCapabilityType(mScanResult.capabilities)==WIFICIPHER_WEP);
                        }else {
                            isWPA=true;
                        }
                        onWifiConnectintListener.onWifiConnecting(mWifiManager.getConnectionInfo(),isWPA);
                    }
                }

                if(onWifiConnectSuccessListener!=null){
                    mWifiManager.getConnectionInfo();
                    if(WifiInfo.getDetailedStateOf(supplicantState).equals(NetworkInfo.DetailedState.OBTAINING_IPADDR)){
                        // Same capability lookup as in the connecting branch, with true when no
                        // scan entry matches.
                        ScanResult mScanResult=getScanResult(mWifiManager.getConnectionInfo().getSSID());
                        boolean isWPA;
                        if (mScanResult!=null){
                            isWPA=!(getCapabilityType(mScanResult.capabilities)==WIFICIPHER_NOPASS)&&!(getCapabilityType(mScanResult.capabilities)==WIFICIPHER_WEP);
                        }else {
                            isWPA=true;
                        }
                        onWifiConnectSuccessListener.onWifiSuccess(mWifiManager.getConnectionInfo(),isWPA);
                    }
                }

                if (onWifiPWDErrorListener!=null){
                    // The default 123 keeps a broadcast without the error extra from matching
                    // ERROR_AUTHENTICATING.
                    if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR,123)==WifiManager.ERROR_AUTHENTICATING){
                        // Looks up the saved entry by the quoted connection SSID, removes and
                        // saves that removal, then hands the removed entry to the listener; a null
                        // entry is skipped by removeNetWork.
                        WifiConfiguration wifiConfiguration=getWifiConfiguration(mWifiManager.getConnectionInfo().getSSID());
                        removeNetWork(wifiConfiguration);
                        onWifiPWDErrorListener.onWifiPWDError(wifiConfiguration);

                    }
                }
                if(onWifiSupplicantStateChangeListener!=null){
                    onWifiSupplicantStateChangeListener.OnWifiSupplicantStateChange(mWifiManager.getScanResults(),mWifiManager.getConfiguredNetworks());
                }

            }
        }
    }

    /**
     * Exact comparison, so mSSID must be quoted like the saved SSIDs; returns null when nothing
     * matches or the manager is null.
     */
    private WifiConfiguration getWifiConfiguration(String mSSID){
        if (mWifiManager!=null){
            List<WifiConfiguration> mExistConfigs=mWifiManager.getConfiguredNetworks();
            for (WifiConfiguration wifiConfiguration1:mExistConfigs){
                if (wifiConfiguration1.SSID.equals(mSSID)){
                    return wifiConfiguration1;
                }
            }
            return null;
        }else {
            return null;
        }

    }

    /**
     * Compares each unquoted ScanResult.SSID with the argument after stripping its quotes, keeping
     * the first match; null when the manager, the list or the argument is missing.
     */
    private ScanResult getScanResult(String mSSID){
        ScanResult mScanResult=null;
        if (mWifiManager!=null){
            List<ScanResult> mScanResults=mWifiManager.getScanResults();
            if (mScanResults!=null&&mScanResults.size()!=0){
                for (ScanResult scanResult:mScanResults) {
                    if (scanResult!=null){
                        if (mSSID!=null){
                            if (scanResult.SSID.equals(mSSID.replace("\"",""))){
                                mScanResult=scanResult;
                                break;
                            }
                        }
                    }
                }
                return mScanResult;
            }else {
                return mScanResult;
            }
        }else {
            return mScanResult;
        }
    }


    /**
     * Any string containing "WPA" (so also "WPA2") or "WEP" returns "Encryption"; only the others
     * reach the WPS check. This overload returns "" where the one-argument version returns "None".
     */
    public static String getCapability(String capabilities, Context mContext){
        if (capabilities.contains("WPA") || capabilities.contains("WEP")){
            if (capabilities.contains("WPA") || capabilities.contains("WEP")){
                return MyApp.getString("Encryption");
            }else {
                if (capabilities.contains("WPS")){
                    return MyApp.getString("Protection via WPA2 (WPS available)");
                }else {
                    return MyApp.getString("Protection via WPA2");
                }
            }
        }else {
            if (capabilities.contains("WPS")){
                return MyApp.getString("WPS available");
            }else {
                return "";
            }
        }
    }
    /**
     * Worked values: "[WPA2-PSK-CCMP][ESS]" gives "Encryption", "[WPS][ESS]" gives "WPS
     * available", and "[ESS]" gives "None". The match is case-sensitive and capabilities must not
     * be null.
     */
    public static String getCapability(String capabilities){
        if (capabilities.contains("WPA") || capabilities.contains("WEP")){
            if (capabilities.contains("WPA") || capabilities.contains("WEP")){
                return MyApp.getString("Encryption");
            }else {
                if (capabilities.contains("WPS")){
                    return MyApp.getString("Protection via WPA2 (WPS available)");
                }else {
                    return MyApp.getString("Protection via WPA2");
                }
            }
        }else {
            if (capabilities.contains("WPS")){
                return MyApp.getString("WPS available");
            }else {
                return MyApp.getString("None");
            }
        }
    }


    public static Drawable getCapabilitys(String capabilities, Context mContext){
        if (capabilities.contains("WPA2")){
            if (capabilities.contains("WPA")){
                return null;
            }else {
                if (capabilities.contains("WPS")){
                    return null;
                }else {
                    return null;
                }
            }
        }else {
            if (capabilities.contains("WPS")){
                return null;
            }else {
                return null;
            }
        }
    }
    /*
    * 3 WPA2, WPA or WEP
    * 1 WPS
    * 0 其他
    * */
    public static int getCapabilityType(String capabilities){
        // Worked values: "[WPA2-PSK-CCMP][ESS]" gives 3, "[WEP][ESS]" gives 3, "[WPS][ESS]" gives
        // 1 and "[ESS]" gives 0. The match is case-sensitive and capabilities must not be null.
        if (capabilities.contains("WPA") || capabilities.contains("WEP")){
            if (capabilities.contains("WPA")){
                return 3;
            }else {
                if (capabilities.contains("WPS")){
                    return 3;
                }else {
                    return 3;
                }
            }
        }else {
            if (capabilities.contains("WPS")){
                return 1;
            }else {
                return 0;
            }
        }
    }
}
