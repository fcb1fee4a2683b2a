/*
 * Runs the startup queries a launcher screen needs against a local HTTP service, then picks which
 * screen to open. getSysLanguage starts a worker thread that enqueues Volley requests for seven
 * locale string tables, the MCU flags, the OEM options, the hide-GUI toggle and the network
 * settings, plus the first-run check when asked. Every request completes asynchronously, so the
 * callbacks arrive in no fixed order. Results land in preferences, in the static maps and lists of
 * UtilsList and in this object's fields, which later callbacks read. When the OEM answer enables
 * the cloud service, a chain follows: a device info query, a provisioning status call, account
 * lookups, a configuration call one second later, then account add or edit and gateway saves. The
 * first-run answer chooses between the setup guide and a call list check, whose result opens the
 * call screen or one of two menu activities.
 */
package cn.com.garvozo.gui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Handler;
import android.provider.Settings;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.activity.CallConnectActivity;
import cn.com.garvozo.gui.activity.guide.GuideLanguageActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.JsonStringRequest;
import cn.com.garvozo.gui.service.EReportService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * 启动页面请求数据
 */
public class DataJsonUtil {
    /**
     * Host activity. It serves as the Context for system services, settings and broadcasts, and
     * every screen switch starts from it; initData and toActivity finish it.
     */
    private Activity activity;
    private static final String TAG="DataJsonUtil";
    /**
     * Scratch holder for the last locale table parsed in getJson. Each response overwrites it, and
     * it is only read inside that callback.
     */
    private JSONObject obj;
    /**
     * Device identity and cloud credentials, filled by initInfo and initParseXml. They persist
     * between callbacks so that the one-second delayed save in getManual_Requset can read username
     * and pwd.
     */
    private String serial,mac,version,username,pwd;
    /**
     * isUseZJY comes from the OEM response, isMcu1 and isMcu2 from the MCU response, and mDhcp
     * from the network response. None is ever reset, so a key absent from a later response keeps
     * the earlier value.
     */
    private boolean isUseZJY,isMcu1,isMcu2,mDhcp;

    /**
     * The activity reference is kept for the object's whole lifetime, including callbacks that
     * fire after the activity has been finished.
     */
    public DataJsonUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 请求的数据添加到队列里
     */
    public void getSysLanguage(final boolean isEnable) {
        // All work runs on a new thread. The calls below only enqueue requests and return, so this
        // thread ends before most responses arrive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each locale is fetched as its own request; getJson describes how its table is
                // stored.
                getJson("zh/CN");
                getJson("po/PO");
                getJson("jp/JP");
                getJson("zh/TW");
                getJson("en/US");
                getJson("ru/RU");
                getJson("fr/FR");
                // These queries run alongside the locale fetches, and no order between their
                // responses is guaranteed.
                getMCUQuery();
                getOEMQuery();
                getHideGUIRequest();
                initNetWorkInfo();


                // When isEnable is false no first-run request is made, so nothing started here
                // ever opens the next screen.
                if(isEnable){  //启动引导
                    getFriRun();
                }else {
                    Log.d(TAG,"isEnable..."+isEnable);
                }
                boolean isChecked;
                try {
                    // SPUtils.get returns an Object, and the cast unboxes it. A null result throws
                    // NullPointerException, which is caught below and leaves the clock format
                    // untouched; a false result makes set24Hour run.
                    isChecked = (boolean) SPUtils.get("C9GUI", "ENABLE_STATE", false);
                    android.util.Log.e(TAG, "isChecked = "+ isChecked);
                    // This check runs right after the requests are enqueued, without waiting for
                    // any of them.
                    if(!isChecked){
                        set24Hour();
                        android.util.Log.e(TAG, "isChecked = "+ isChecked);
                    }

                }catch (NullPointerException npe){
                    // Only this exception is caught; anything else thrown here ends the worker
                    // thread.
                    android.util.Log.e(TAG, "NullPointerException");
                }
            }
        }).start();
    }

    /**
     * 设置为24时制
     */
    private void set24Hour() {
        // Writes the system 12/24 setting from the worker thread. Without permission to write
        // system settings putString throws, and the caller catches only NullPointerException.
        Settings.System.putString(
                activity.getContentResolver(),
                android.provider.Settings.System.TIME_12_24, "24");
        sendBroad();
        android.util.Log.d(TAG,"set24Hour: ");
    }

    private void sendBroad() {
        // The second setAction replaces the first, so the broadcast goes out as
        // Intent.ACTION_TIME_CHANGED carrying the click extra.
        Intent intent = new Intent();
        intent.setAction("date_settings");
        intent.setAction(Intent.ACTION_TIME_CHANGED);
        intent.putExtra("click", "date_change");
        activity.sendBroadcast(intent);
        android.util.Log.d(TAG,"sendBroad: ");
    }

    //查询是否开启mcu
    private void getMCUQuery() {
        // Reads the MCU options. As in every other handler here, a response counts as successful
        // only when the status string extracted by XTHttpJSON.getJSONString equals "0".
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_MCU, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                            try {
                                JSONArray array = response.getJSONArray("v");
                                // Scans every key/value entry; only the two MCU keys are read and
                                // all others are ignored.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    if (obj.getString("k").equals("enable-try-out-mcu")){
                                        isMcu1 = obj.getBoolean("v");
                                    }
                                    if (obj.getString("k").equals("enable-mcu")){
                                        isMcu2 = obj.getBoolean("v");
                                    }
                                }
                                // isMcu is true when either flag is true. Try-out false with
                                // enable true gives true; both false gives false.
                                if (isMcu1 || isMcu2) {
                                    PreferenceUtil.commitBoolean("isMcu", true);
                                }else {
                                    PreferenceUtil.commitBoolean("isMcu",false);
                                }
                            } catch (JSONException e) {
                                // A missing "v" array or a non-boolean value stops parsing here
                                // and leaves the stored isMcu preference unchanged.
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        // The request goes into the shared queue from MyApp; add only schedules it.
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }

    /**
     * 输出格式选择
     */
    private void getDpiQuery() {
        // Builds the output format option list from GET_OUTPUTFORMAT, the same endpoint that
        // getHideGUIRequest reads.
        JsonObjectRequest outputFormatRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_OUTPUTFORMAT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,"GET_RATE..."+response.toString());
                        if(XTHttpJSON.getJSONString(response.toString()).equals("0")){
                            try {
                                JSONArray array = response.getJSONArray("v");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObj = array.getJSONObject(i);
                                    // Only the entry keyed hdmi-out1 is used. The "o" of each
                                    // option in its "c" array is appended to UtilsList.mDpiList,
                                    // and its current "v" is stored as dpiStr.
                                    if(jObj.getString("k").equals("hdmi-out1")){
                                        JSONArray ji = jObj.getJSONArray("c");
                                        for (int j = 0;j < ji.length(); j++){
                                            JSONObject  jrr = ji.getJSONObject(j);
                                            // Appends without clearing, so each response adds its
                                            // options to whatever the list already holds.
                                            UtilsList.mDpiList.add(jrr.getString("o"));
                                        }
                                        UtilsList.mapStr.put("dpiStr", jObj.getString("v"));
                                    }
                                }

                            } catch (JSONException e) {
                                Log.d(TAG,e.toString());
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,"GET_RATE..."+volleyError.toString());
            }
        });
        MyApp.get().getRequest ().add(outputFormatRequest);
    }

    //选择码率
    private void getChooseRate(){
        // Collects the bit rate options. It is called from the OEM response.
        JsonObjectRequest chooseRateRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_RATE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,"GET_RATE..."+response.toString());
                        if(XTHttpJSON.getJSONString(response.toString()).equals("0")){

                            try {
                                JSONArray array = response.getJSONArray("v");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObj = array.getJSONObject(i);
                                    // Each entry's "v" is appended to UtilsList.mSpList. Nothing
                                    // is cleared first, so a second call lists every value twice.
                                    UtilsList.mSpList.add(jObj.getString("v"));
                                }


                            } catch (JSONException e) {
                                Log.d(TAG,e.toString());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,"GET_RATE..."+volleyError.toString());
            }
        });
        MyApp.get().getRequest ().add(chooseRateRequest);
    }

    //多语言配置
    private void getJson(final String url){
        // url is a locale path such as en/US. It forms both the request path to that locale's
        // strings.json and the preference key.
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, "http://127.0.0.1:88/resources/" + url + "/strings.json", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // The whole table is committed as a single string under its locale
                            // path; for example, the en/US table is stored under the key "en/US".
                            obj = new JSONObject(response.toString());
                            PreferenceUtil.commitString(url,obj.toString());
                        } catch (JSONException e) {
                            Log.d(TAG,e.toString());
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,"getJson..."+volleyError.toString());
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }

    //网络状态
    @SuppressLint("WrongConstant")
    private void initNetWorkInfo(){
        // The "ethernet" service name is a plain string, hence the WrongConstant suppression. The
        // cast expects the platform to provide EthernetManager.
        final EthernetManager mEthManager = (EthernetManager) activity.getSystemService("ethernet");
        // A fresh device info object is filled from the response and pushed to the manager,
        // replacing its current configuration.
        final EthernetDevInfo mEthInfo = new EthernetDevInfo();
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_NETWORK, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,"initNetWorkInfo:"+response.toString());
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")){

                            try {
                                // Here "v" is an object holding the network fields, not the
                                // key/value array the other queries use.
                                JSONObject obj = response.getJSONObject("v");
                                // getString throws JSONException when a key is missing, so dns,
                                // gw, ip and mask must all be present even in DHCP mode, where
                                // they are read but not applied.
                                mDhcp = obj.getBoolean("dhcp");
                                String dns = obj.getString("dns");
                                String gw = obj.getString("gw");
                                String ip = obj.getString("ip");
                                String submask = obj.getString("mask");
                                if (mDhcp){
                                    // With DHCP only the connect mode is set; in manual mode the
                                    // ip, dns, mask and gw values are copied into the info.
                                    mEthInfo.setConnectMode("dhcp");
                                }else {
                                    mEthInfo.setConnectMode("manual");
                                    if(ip != null){
                                        mEthInfo.setIpAddress(ip);
                                    }
                                    if(dns != null){
                                        mEthInfo.setDnsAddr(dns);
                                    }
                                    if(submask != null){
                                        mEthInfo.setNetMask(submask);
                                    }
                                    if(gw != null){
                                        mEthInfo.setRouteAddr(gw);
                                    }
                                }
                                // The manager is updated first. MixUtils.sendEvent then receives
                                // what the info object now holds, which in DHCP mode is whatever
                                // the fresh EthernetDevInfo contains rather than the response
                                // values.
                                mEthManager.updateDevInfo(mEthInfo);
                                MixUtils.sendEvent(mEthInfo.getIpAddress(), mEthInfo.getDnsAddr(), mEthInfo.getNetMask(), mEthInfo.getRouteAddr(), mDhcp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG,volleyError.toString());
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }

    /**
     * oem查询
     */
    private void getOEMQuery(){
        // Reads the OEM switches. Results go to preferences and to isUseZJY, and they may start
        // the rate query and the cloud chain.
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ZJY_OEM, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,"OEM查询："+response.toString());
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                            try {
                                JSONArray array = response.getJSONArray("v");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // Entries are handled in array order. Both of the first two
                                    // cases assign isUseZJY, so the later one wins: if the first
                                    // says true and the second says false, isUseZJY ends false and
                                    // no cloud chain starts.
                                    switch (obj.getString("k")){
                                        case "enable-zijingcloud" :
                                            isUseZJY = obj.getBoolean("v");
                                            break;
                                        case "enable-drpeng":
                                            isUseZJY = obj.getBoolean("v");
                                            PreferenceUtil.commitBoolean("isUsePBS", obj.getBoolean("v"));
                                            // Whenever this key is present getChooseRate runs,
                                            // whatever its value.
                                            getChooseRate();
                                            break;
                                        case "enable-new-gui":
                                            // The value is stored under IS_SHOW_OLD_VIEW, which
                                            // getQuertCallList reads to choose between
                                            // MenuActivity and OldMenuActivity.
                                            PreferenceUtil.commitBoolean("IS_SHOW_OLD_VIEW", obj.getBoolean("v"));
                                            break;

                                        case "enable-cloudvideo":
                                            PreferenceUtil.commitBoolean("IS_CLOUD_CONFERENCE", obj.getBoolean("v"));
                                            break;
                                            default:
                                                break;
                                    }
                                }
                            // Checked once after the whole array has been scanned, so each OEM
                            // response starts the chain at most once.
                            if (isUseZJY){  //如果开启了自晶云
                                getSystemInfoQuery();
                            }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }

    //查询应用版本信息
    private void getSystemInfoQuery() {
        // First link of the cloud chain: it reads the version information and hands the response
        // to initInfo.
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.VERSIONS_INFO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        initInfo(response);

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }

    //截取应用版本信息
    private void initInfo(JSONObject response) {
        // Copies sn, mac and sys-version from the key/value array into fields, then posts the
        // provisioning status request.
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray arr = response.getJSONArray("v");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj.getString("k").equals("sn")) {
                        serial = obj.getString("v");
                    } else if (obj.getString("k").equals("mac")) {
                        mac = obj.getString("v");
                    } else if (obj.getString("k").equals("sys-version")) {
                        version = obj.getString("v");
                    }
                }
                // A key absent from the array leaves its field at the earlier value, which is null
                // on first use. String concatenation in getRegisterQuery then writes the text null
                // into the XML.
                getRegisterQuery(serial,mac,version);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //注册自驾云
    private void getRegisterQuery(String serial, String mac, String version) {
        // The body is an XML provisioning status message built by concatenation, with the three
        // values inserted as they are.
        String curl = "<provisioning action=\"status\"><protocolVersion>1.0</protocolVersion><softversion>"
                + version
                + "</softversion><mac>"
                + mac
                + "</mac><serial>"+ serial +"</serial></provisioning>";
        // JsonStringRequest posts the text body and hands the raw reply as a string to
        // initParseXml.
        JsonStringRequest stringRequest = new JsonStringRequest(Request.Method.POST,"http://127.0.0.1:88/api/provisioning",curl,new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                initParseXml(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(stringRequest);
    }

    //解析注册返回的xml数据
    private void initParseXml(String response) {
        JSONObject reqObj = null;
        try {
            // XML.toJSONObject maps elements to keys, so the reply must have a root response
            // element with a result child or a JSONException ends processing.
            reqObj = XML.toJSONObject(response);
            JSONObject obs = reqObj.getJSONObject("response");
            // Only the result "ok" proceeds. Credentials and upgrade are handled independently, so
            // one reply may start the account setup, the upgrade, both or neither.
            if(obs.getString("result").equals("ok")){
                if (obs.has("username") && obs.has("password")){
                    username = obs.getString("username");
                    pwd = obs.getString("password");
                    // Both values must be non-empty to start the account setup; the fields are
                    // overwritten even when they are empty.
                    if(!username.equals("") && !pwd.equals("")){
                        getManual_Requset();
                    }
                }
                if (obs.has("upgrade")){
                    String upgrade = obs.getString("upgrade");
                    setUpgrade(upgrade);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //升级
    private void setUpgrade(String upgrade) {
        JSONObject jsonStr = XTHttpJSON.send_ss("http-url", upgrade);
        // Posts the upgrade value, wrapped by XTHttpJSON.send_ss as the http-url setting, to
        // SET_UPGRADE. The response is only logged.
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_UPGRADE, jsonStr,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }

    //判断是否有手动配置
    private void getManual_Requset() {
        // Both lookups are asynchronous. Their callbacks set isH323ExitAcc, isSipExitAcc and the
        // two oids that initZjyData later reads.
        getH323Manual_Info();
        getSipManual_Info();
        // The one-second delay gives the two lookups time to answer before the configuration
        // request whose reply tests their flags. If a lookup has not answered by then, its flag
        // keeps its earlier value, false at first, and the add path is taken. new Handler() binds
        // to the Looper of the thread running this method, so that thread must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the fields as they stand after the delay, so the credentials used are
                // those from the latest provisioning reply.
                getZJYSaveRequest(username,pwd);
            }
        }, 1000);
    }

    //自晶云数据保存
    private void getZJYSaveRequest(String username, String pwd) {
        // The configuration request carries username in plain text and the password hashed by
        // Md5.caseByMd5, matching the type attribute. The device info values are fixed inside the
        // string.
        String  curl = "<provisioning action=\"configuration\"><protocolVersion>1.0</protocolVersion><authentication><user>"
                + username
                + "</user><password type=\"MD5\">"
                + Md5.caseByMd5(pwd)
                + "</password></authentication><deviceInfo><softwareVersion>2.222.21</softwareVersion><productName>C9</productName></deviceInfo></provisioning>";
        JsonStringRequest stringRequest = new JsonStringRequest(Request.Method.POST,"http://127.0.0.1:88/api/provisioning",curl,new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // initZjyData parses the reply text; for the account saves it uses the username
                // and pwd fields, not this method's parameters.
                initZjyData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(stringRequest);
    }

    //自晶云数据保存并登陆
    private void initZjyData(String result) {
        JSONObject reqObj = null;

        try {
            // Converts the XML reply. Any missing element in the configuration block throws
            // JSONException and skips every later step.
            reqObj = XML.toJSONObject(result);
            JSONObject obj = reqObj.getJSONObject("response");
            // Only the exact result "error" counts as a login failure; any other result is treated
            // as success.
            if (obj.getString("result").equals("error")){
                Log.d(TAG,MyApp.getString("Bad username/password"));
            }else {
                // The sip and h323 sections must both exist and contain every key read below,
                // including keys that are not passed on.
                JSONObject config = obj.getJSONObject("configuration");
                JSONObject sip = config.getJSONObject("sip");
                String proxyAddress = sip.getString("proxyAddress");
                String defaultTransport = sip.getString("defaultTransport");
                String displayName = sip.getString("displayName");
                String uri = sip.getString("uri");
                String realm = sip.getString("realm");
                String sipLoginName = sip.getString("loginName");
                JSONObject h323 = config.getJSONObject("h323");
                String h323displayName = h323.getString("displayName");
                String extension = h323.getString("extension");
                String gk = h323.getString("gk");
                String id = h323.getString("id");
                String h323loginName = h323.getString("loginName");
                // These two lookups run asynchronously and their replies are only logged. The
                // flags tested next come from the earlier lookups in getManual_Requset.
                getManual_Look("h323");
                getManual_Look("sip");
                Log.d(TAG,"ish323ExitAcc..."+isH323ExitAcc);
                Log.d(TAG,"isSipExitAcc..."+isSipExitAcc);

                // If an H.323 account exists, it is edited using the oid from getH323Manual_Info;
                // otherwise a new account is added without an oid. Both forms carry the gk
                // address, the extension and the stored credentials.
                if (isH323ExitAcc) {
                    JSONObject jsonStr = XTHttpJSON.send_h323account(true, gk, "h323",extension,h323Oid,"gk",username,pwd,120);
                    AlterManualH323(jsonStr);
                }else {
                    JSONObject jsonStr = XTHttpJSON.send_h323acc(true, gk, "h323",extension, "gk", username, pwd, 120);
                    AlterManualH323(jsonStr);
                }
                // The same choice is made for SIP, using sipOid together with the realm, proxy
                // address, transport and display name from the reply.
                if (isSipExitAcc){

                    JSONObject jsonStr = XTHttpJSON.send_sipaccount(true,realm,proxyAddress,"sip",defaultTransport,sipOid,"sip",displayName,proxyAddress,username,pwd,120);
                    AlterManualSip(jsonStr);
                }else {
                    JSONObject jsonStr = XTHttpJSON.send_sipacc(true,realm,proxyAddress,"sip",defaultTransport,"sip",displayName,proxyAddress,username,pwd,120);
                    AlterManualSip(jsonStr);
                }
                // Both gateway modes are then set to the fixed cloud value, and the credentials
                // are saved to both gateway endpoints. These four requests are enqueued without
                // waiting for the account saves to finish.
                saveRequest("gk-mode", XtHttpUtil.SET_ZJY_GK);
                saveRequest("sip-mode",XtHttpUtil.SET_ZJY_SIP);
                AlterZJY(username,pwd, XtHttpUtil.SETS_ZJY_GK);
                AlterZJY(username,pwd,XtHttpUtil.SETS_ZJY_SIP);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //判断是否存在h323账号
    private boolean isH323ExitAcc = false;
    /**
     * Asks which H.323 accounts exist. An empty "v" array sets isH323ExitAcc to false; any entries
     * set it to true, and only the first entry's oid is kept. For example, three accounts give
     * true and the oid at index 0. A non-"0" status or an error leaves both the flag and h323Oid
     * unchanged.
     */
    private void getH323Manual_Info() {
        JSONObject h323 = XTHttpJSON.send_h323("h323");
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_H323ACCOUNT, h323,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {
                                JSONArray arr = response.getJSONArray("v");
                                if (arr.length() == 0){
                                    isH323ExitAcc = false;
                                }else {
                                    isH323ExitAcc = true;
                                }
                                if (arr.length() > 0){
                                    // The loop runs exactly once and reads index 0; it is only
                                    // reached when the array has at least one element.
                                    for (int i = 0; i < 1 ;i++){
                                        JSONObject obj = arr.getJSONObject(i);
                                        h323Oid = obj.getString("oid");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }}
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }
    /**
     * Stays empty until a lookup finds an account, and is used only in the edit path.
     */
    private String h323Oid = "";

    //判断是否存在sip账号
    private boolean isSipExitAcc = false;
    /**
     * Mirrors getH323Manual_Info for SIP: it sets isSipExitAcc and takes sipOid from the first
     * entry.
     */
    private void getSipManual_Info(){
        JSONObject sip = XTHttpJSON.send_sip("sip");
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_SIPACCOUNT, sip,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,"手动配置："+response.toString());
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {
                                JSONArray arr = response.getJSONArray("v");
                                if (arr.length() == 0){
                                    isSipExitAcc = false;
                                }else {
                                    isSipExitAcc = true;
                                }
                                if (arr.length() > 0){
                                    for (int i = 0; i < 1 ;i++){
                                        JSONObject obj = arr.getJSONObject(i);
                                        sipOid = obj.getString("oid");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }}
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);

    }

    /**
     * Stays empty until getSipManual_Info finds an account.
     */
    private String sipOid = "";

    //add保存
    private void AlterManualH323(JSONObject jsonStr){
        // Chooses the edit or add endpoint from isH323ExitAcc as it stands at this call, the same
        // value initZjyData used to build jsonStr.
        Log.d(TAG,jsonStr.toString()+">>");
        if (isH323ExitAcc){  //存在
            try {
                // The body is re-parsed from its text, which is the only source of the
                // JSONException caught below.
                JSONObject object = new JSONObject(jsonStr.toString());
                JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_H323ACCOUNT_EDIT, object,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                    Log.d(TAG,"SET_H323ACCOUNT_EDIT..."+response.toString());
                                }
                            }
                        }, new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG,volleyError.toString()+"...");
                    }
                });
                MyApp.get().getRequest ().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                JSONObject object = new JSONObject(jsonStr.toString());
                JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_H323ACCOUNT_ADD, object,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d(TAG,"SET_H323ACCOUNT_ADD..."+response.toString());
                                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                    Log.d(TAG,response.toString());
                                }else if (XTHttpJSON.getJSONString(response.toString()).equals("4")){
                                    Log.d(TAG,MyApp.getString("Save Fail")+"!");
                                }
                            }
                        }, new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG,volleyError.toString()+"...");
                    }
                });
                MyApp.get().getRequest ().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //add保存
    private void AlterManualSip(JSONObject jsonStr) {
        // Same structure as AlterManualH323, but for SIP and keyed on isSipExitAcc.
        Log.d(TAG,jsonStr.toString()+">>");
        if (isSipExitAcc){  //存在
            try {
                JSONObject object = new JSONObject(jsonStr.toString());
                JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_SIPACCOUNT_EEDIT, object,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                    Log.d(TAG,"SET_SIPACCOUNT_EEDIT..."+response.toString());
                                }
                            }
                        }, new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG,volleyError.toString()+"...");
                    }
                });
                MyApp.get().getRequest ().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {  //不存在
            try {
                JSONObject object = new JSONObject(jsonStr.toString());
                JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_SIPACCOUNT_ADD, object,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d(TAG,"SET_SIPACCOUNT_ADD..."+response.toString());
                                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                    Log.d(TAG,response.toString());
                                }else if (XTHttpJSON.getJSONString(response.toString()).equals("4")){
                                    Log.d(TAG,MyApp.getString("Save Fail")+"!");
                                }
                            }
                        }, new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG,volleyError.toString()+"...");
                    }
                });
                MyApp.get().getRequest ().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //再次查看
    private void getManual_Look(String type) {
        // For both types the body comes from XTHttpJSON.send_sip and is posted to GET_SIPACCOUNT.
        // The reply is only logged and no field changes.
        JSONObject jsonStr = XTHttpJSON.send_sip(type);
        try {
            JSONObject object = new JSONObject(jsonStr.toString());
            JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_SIPACCOUNT, object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG,"getManual_Look..."+response.toString());

                        }
                    }, new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG,volleyError.toString()+"...");
                }
            });
            MyApp.get().getRequest ().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //自晶云 在网关保存此信息
    private void AlterZJY(String username,String password, String url){
        // The body is built the same way for every url; the caller chooses between the gatekeeper
        // and the SIP endpoint.
        JSONObject jsonObject = XTHttpJSON.send_h323Zjyaccount(username,password);
        try {
            JSONObject object = new JSONObject(jsonObject.toString());
            JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.POST, url, object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG,"SETS_ZJY_GK..."+response.toString());
                        }
                    }, new Response.ErrorListener(){
                // This listener is empty, so failures are dropped without logging.
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            MyApp.get().getRequest ().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //把key设置为ZijingCloud
    private void saveRequest(String key, String url) {

        // The endpoint takes an array, so the single key/value object is wrapped in a one-element
        // JSONArray; the reply is handled as an object.
        List<JSONObject> list = new ArrayList<>();
        JSONObject object = XTHttpJSON.send_ss(key,"ZijingCloud");
        list.add(object);
        JSONArray jsonArray = new JSONArray(list);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, url, jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        // Status "0" logs the reply, "4" logs a save failure, and any other status
                        // passes silently.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                            Log.d(TAG,response.toString());
                        }else if (XTHttpJSON.getJSONString(response.toString()).equals("4")){

                            Log.d(TAG,MyApp.getString("Save Failure")+"!");
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(request);
    }

    //是否隐藏GUI
    private void  getHideGUIRequest(){
        // Reads GET_OUTPUTFORMAT, the endpoint getDpiQuery also uses, and looks only for a toggle
        // entry keyed is-hide-gui.
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_OUTPUTFORMAT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                            try {
                                JSONArray array = response.getJSONArray("v");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // Every entry needs both "t" and "k". If one lacks either,
                                    // getString throws and the scan stops. If no entry matches,
                                    // this call puts no isHideGui entry into UtilsList.mapBoo.
                                    if(obj.getString("t").equals("toggle") && obj.getString("k").equals("is-hide-gui")){
                                        // The stored value mirrors the boolean: true stores true
                                        // and false stores false.
                                        if (obj.getBoolean("v")){
                                            UtilsList.mapBoo.put("isHideGui",true);
                                        }else {
                                            UtilsList.mapBoo.put("isHideGui",false);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);

    }

    //起服务
    private void initReset(){
        // Starts EReportService with the host activity as the context.
        Intent i = new Intent(activity,EReportService.class);
        activity.startService(i);
    }

    /**
     * Asks whether this is the first run. A reply goes to initData; a network or server error
     * opens MenuActivity directly.
     */
    private void getFriRun() {
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.FIRST_RUN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,"firstRun查询："+response.toString());

                        initData(response);
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On this error path the main menu opens without finishing the host activity,
                // unlike the paths through initData.
                activity.startActivity(new Intent(activity, MenuActivity.class));
                android.util.Log.e(TAG,"getFriRun() startActivity > MenuActivity.class ");
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);

    }

    /**
     * Static, so it can be called without an instance. It needs only the queue from MyApp and logs
     * the reply.
     */
    public static void clearFirstRun() {
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.CLEAR_FIRST_RUN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,"firstRun清除："+response.toString());
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString()+"...");
            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }


    private void initData(JSONObject response) {
        // Nothing happens unless the status is "0"; otherwise no screen opens and the host
        // activity stays.
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
            // MixUtils.initCompleted runs before the body is parsed, so it fires even when parsing
            // then fails.
            MixUtils.initCompleted();

            try {
                JSONObject obj = response.getJSONObject("v");
                // These session flags are reset on every successful first-run reply, before the
                // branch below.
                UtilsList.mapBoo.put("isUpgrade",false);
                UtilsList.mapBoo.put("isUsb",false);
                UtilsList.mapBoo.put("isFirstConn",true);
                // first-run true opens GuideLanguageActivity. False leaves the choice to the call
                // list reply.
                if (obj.getBoolean("first-run")){
                    UtilsList.mapBoo.put("first_run",true);
                    activity.startActivity(new Intent(activity, GuideLanguageActivity.class));
                }else {

                    UtilsList.mapBoo.put("first_run",false);
                    getQuertCallList();
                }
                // Called in both branches. When the call list path is taken, that reply arrives
                // later and still uses the same activity reference to start the next screen.
                activity.finish();

            }catch (Exception e){
                // Any failure in parsing or in starting the guide lands here and is only logged.
                // If it happens before finish(), the host activity stays open.
                Log.d(TAG,"Exception...."+e.toString());
            }

        }

    }

    private void getQuertCallList() {
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        // A non-"0" status or a request error opens no screen.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                            try {
                                JSONArray array = response.getJSONArray("v");
                                android.util.Log.e(TAG, "onResponse: " + array);
                                // A non-empty list goes straight to the call screen. Otherwise the
                                // IS_SHOW_OLD_VIEW preference, as last committed by an OEM reply,
                                // decides: true opens MenuActivity, while false or unset opens
                                // OldMenuActivity. The OEM and first-run requests are not ordered,
                                // so the value may come from this run or an earlier one.
                                if (array.length() > 0){
                                    toActivity();
                                    android.util.Log.e(TAG, "onResponse: 1");
                                }else {
                                    android.util.Log.e(TAG, "onResponse: 2 ");
                                    Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW",false);
                                    Log.d(TAG, "isOldView   " + isOldView);
                                    if (isOldView){
                                        activity.startActivity(new Intent(activity, MenuActivity.class));
                                        android.util.Log.e(TAG,"startActivity > MenuActivity.class ");
                                    }else {
                                        activity.startActivity(new Intent(activity, OldMenuActivity.class));
                                        android.util.Log.e(TAG,"startActivity > OldMenuActivity.class ");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG,volleyError.toString());

            }
        });
        MyApp.get().getRequest ().add(jsonObjectRequest);
    }
    /**
     * Opens CallConnectActivity and finishes the host activity, whose finish() initData has
     * already requested once.
     */
    private void toActivity(){
        Intent intent = new Intent(activity, CallConnectActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
