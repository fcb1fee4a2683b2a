/*
 * Runs the device's start-up sequence. It fetches settings and status from a local HTTP service,
 * caches the results in Prefs and static fields, and then chooses the first screen. getSysLanguage
 * is the entry point: it stores the Activity that later callbacks use and starts a background
 * thread that queues every request. Each request is asynchronous, so the thread never waits for a
 * reply, and the listeners do the parsing and storing. The screen choice runs getFriRun, then
 * getCallList if needed, and ends by starting the guide, conference or main activity. A saved
 * Wi-Fi network is rejoined five seconds after the requests are queued.
 */
package cn.com.garvozo.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.fragment.contacts.company.Sign;
import cn.com.garvozo.gui.guide.GuideWelcomeActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.CommonState;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.LocalCacheUtils;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.PrefsTool;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmezo.utility.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Activity and last IPv6 flag shared by the request callbacks, so getSysLanguage must
 * run before any method that reads activity.
 */
public class InitData {
    /**
     * Set only by getSysLanguage; the navigation and network callbacks start activities or read
     * services through it.
     */
    private Activity activity;
    /**
     * Written by sendNetWorkInfo from the latest network status reply and passed on in its
     * broadcast.
     */
    private boolean ipv6State;
    private JSONObject obj;
    protected final Logger log = Logger.get(this);

    private static final String TAG = "InitData";
    /**
     * Enum holder for one shared InitData; the JVM builds INSTANCE once, on first use of the enum,
     * so every getInstance call returns the same object.
     */
    enum SingletonEnum {
        INSTANCE;
        private InitData user;

        private SingletonEnum() {
            user = new InitData();
        }

        public InitData getInstance() {
            return user;
        }
    }


    /**
     * Package-private so that outside code goes through SingletonEnum rather than creating its own
     * copy.
     */
    InitData() {
    }

    /**
     * The isEnable flag decides whether the first-run check, and so the choice of start screen,
     * happens at all. When it is false, only data refresh and Wi-Fi reconnection run.
     */
    public void getSysLanguage(Activity activity, final boolean isEnable) {
        Log.i(TAG, "getSysLanguage: ");
        this.activity = activity;
        // Runs on the calling thread before the worker starts, so the meeting state is refreshed
        // even if the thread is slow to start.
        MeetingStateProvider.getInstance().refreshStateManual();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run:  setVersionsInfo>> " + Build.VERSION.INCREMENTAL + "  setVersionsInfo2>> " + Prefs.getStr("incremental", ""));
                // Compares the running build id with the one saved after the last successful
                // sys-version post. A mismatch, including the empty default on a fresh install,
                // triggers a translation reload and a new post.
                if (!TextUtils.equals(Build.VERSION.INCREMENTAL, Prefs.getStr("incremental", ""))) {
                    Log.i(TAG, "Update system version");
                    loadTranslationFile("zh/CN");
                    loadTranslationFile("zh/TW");
                    loadTranslationFile("en/US");
                    // Posted after the three translation requests are queued; its success saves
                    // the new build id, which stops this block from running on later launches.
                    setVersionsInfo();
                }
                // The calls from here down only queue requests and return at once; their replies
                // arrive later in the listeners, in no guaranteed order.
                InitData.this.getRequestInfo();
                getUSBStatus();
                Sign.getRequestParams();
                InitData.this.getVersionsInfo();
                getTerminalInfo();
                CommonState.getInstance().refreshStateManual();
                if (isEnable) {
                    getFriRun();
                } else {
                    Log.d(TAG, "isEnable..." + isEnable);
                }
                try {
                    // The five-second pause happens after all requests are queued. The Wi-Fi check
                    // then reads the enabled state and the saved connect flag afresh.
                    Thread.sleep(5*1000);
                    WifiManager mWifiManager = (WifiManager) InitData.this.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    boolean isWifiEnable = mWifiManager.isWifiEnabled();
                    boolean isWifiConnected = PrefsTool.getBoolean("tag_wifi_connect_state", false);
                    String ssid = PrefsTool.getString("SSID");
                    String pwd = PrefsTool.getString("PWD");
                    Log.i(TAG, " isWifiEnable: " + isWifiEnable + ", isWifiConnected: " + isWifiConnected +", SSID: "+ssid);
                    // Reconnects only when all three hold: Wi-Fi is on, the saved flag says it was
                    // connected, and an SSID is stored. A stored password may be empty.
                    if (mWifiManager.isWifiEnabled() && PrefsTool.getBoolean("tag_wifi_connect_state", false) && !TextUtils.isEmpty(ssid)) {
                        performConnect2Wifi(mWifiManager, ssid, pwd);
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the sleep skips the Wi-Fi reconnect entirely.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Connects to the saved Wi-Fi network.
     */
    void performConnect2Wifi(WifiManager mWifiManager, String ssid, String pwd) {
        Log.i(TAG, "performConnect2Wifi() called with: mWifiManager = [" + mWifiManager + "], ssid = [" + ssid + "]");
        // Builds a fresh configuration with every cipher, protocol and key-management set cleared.
        // Only the branch below decides the security type.
        WifiConfiguration wcg = new WifiConfiguration();
        wcg.allowedAuthAlgorithms.clear();
        wcg.allowedGroupCiphers.clear();
        wcg.allowedKeyManagement.clear();
        wcg.allowedPairwiseCiphers.clear();
        wcg.allowedProtocols.clear();
        // The SSID is copied as stored, while the password below is wrapped in double quotes, the
        // form WifiConfiguration uses for a passphrase.
        wcg.SSID = ssid;
        // An empty password is treated as an open network, so only KeyMgmt.NONE is set. Otherwise
        // the quoted passphrase is used, with the network marked visible and enabled.
        if (TextUtils.isEmpty(pwd)) {
            wcg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            wcg.preSharedKey = "\"" + pwd + "\"";
            wcg.hiddenSSID = false;
            wcg.status = WifiConfiguration.Status.ENABLED;
        }
        // addNetwork returns the new network id. Passing true to enableNetwork asks the system to
        // connect to it and disable the other saved networks.
        mWifiManager.enableNetwork(mWifiManager.addNetwork(wcg), true);
    }

    /**
     * Reads the general settings list, where each entry has a type "t", and toggles also carry a
     * key "k" and a boolean "v". Only the "enable-qr-code" toggle is acted on, saved as
     * QR_CODE_ENABLE.
     */
    public void getRequestInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_GENERAL_SETTINGS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, jsonObject.toString());
                try {
                    JSONArray arr = jsonObject.getJSONArray("v");
                    // A JSONException on any entry jumps to the catch and skips the remaining
                    // entries. Entries before it are already saved.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject json = arr.getJSONObject(i);
                        String t = json.getString("t");
                        switch (t) {
                            case "toggle":
                                String k = json.getString("k");
                                boolean v = json.getBoolean("v");
                                if (k.equals("enable-qr-code")) {
                                    // qr-code
                                    Prefs.commitBool("QR_CODE_ENABLE", v);
                                    Log.d(TAG, "QR_CODE_ENABLE" + ": " + k.equals("enable-qr-code"));
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.d(TAG, e.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }


    /**
     * Stores the USB mount state in two places: persistently in Prefs under "USB" and in memory
     * under "isUsb" in MixUtils.mapBoo. If "v" or "usb-is-mounted" is missing, neither is written.
     */
    public void getUSBStatus() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_USB_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        Log.d(TAG, object.toString());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = object.getJSONObject("v");
                            boolean usb = jsonObject.getBoolean("usb-is-mounted");
                            Prefs.commitBool("USB",usb);
                            MixUtils.mapBoo.put("isUsb", usb);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + " /GET_USB_STATUS");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Copies the service's wired-network settings into the device's saved Ethernet config. The
     * saved config is read on the calling thread before the request goes out, and the listener
     * updates that same object.
     */
    private void initNetWorkInfo() {
        final EthernetManager mEthManager = (EthernetManager) activity.getSystemService("ethernet");
        final EthernetDevInfo mEthInfo = mEthManager.getSavedConfig();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_NETWORK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                Log.d(TAG, "initNetWorkInfo:" + object.toString());
                JSONObject jsonObject = null;
                // Nothing is applied unless MixUtils.isEquals accepts the whole response.
                boolean result = MixUtils.isEquals(object);
                if (result) {
                    try {
                        jsonObject = object.getJSONObject("v");
                        boolean dhcp = jsonObject.getBoolean("dhcp");
                        String dns = jsonObject.getString("dns");
                        String gw = jsonObject.getString("gw");
                        String ip = jsonObject.getString("ip");
                        String mask = jsonObject.getString("mask");

                        // A dhcp value of true selects "dhcp" mode and false selects "manual"; the
                        // address fields below are written in both cases.
                        if (dhcp) {
                            mEthInfo.setConnectMode("dhcp");
                        } else {
                            mEthInfo.setConnectMode("manual");
                        }

                        // org.json's getString throws for a missing key rather than returning
                        // null. A missing field therefore goes to the catch, and updateDevInfo is
                        // not called.
                        if (ip != null) {
                            mEthInfo.setIpAddress(ip);
                        }
                        if (dns != null) {
                            mEthInfo.setDnsAddr(dns);
                        }
                        if (mask != null) {
                            mEthInfo.setNetMask(mask);
                        }
                        if (gw != null) {
                            mEthInfo.setRouteAddr(gw);
                        }
                        mEthManager.updateDevInfo(mEthInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Turns the network status reply into a broadcast with the conflict flag, connected flag, IPv6
     * presence and IPv4 address, built by HttpParams.sendStausChanged.
     */
    private void sendNetWorkInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_NETWORK_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject json = null;
                try {
                    boolean result = MixUtils.isEquals(response);
                    if (result) {
                        json = response.getJSONObject("v");
                        boolean connected = json.getBoolean("connected");
                        boolean conflict = json.getBoolean("conflict");
                        String ip = json.getString("ip");
                        // Trimmed before the check, so a value of "  " counts as empty and sets
                        // ipv6State to false. Any non-blank address sets it to true.
                        String ipv6 = json.getString("ipv6-ip").trim();
                        if (!ipv6.isEmpty()) {
                            ipv6State = true;
                        } else {
                            ipv6State = false;
                        }
                        MixUtils.sendStatusChangedBroadcast(activity, HttpParams.sendStausChanged(conflict, connected, ipv6State, ip));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "error: " + volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Decides the first screen. Any other value from HttpParams.getJSONString leaves the current
     * activity in place with no navigation, and only "0" goes on. A request error falls back to
     * MainActivity and finishes the current activity.
     */
    private void getFriRun() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.FIRST_RUN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        String s = HttpParams.getJSONString(jsonObject.toString());
                        if (s.equals("0")) {
                            // The Handler binds to the looper of the thread that delivers this
                            // response. The three-second delay runs MyApp.initLanguage and reads
                            // "first-run" from "v".
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        MyApp.initLanguage();
                                        JSONObject v = jsonObject.getJSONObject("v");
                                        boolean first_run = v.getBoolean("first-run");
                                        // On first run, the guide starts without finishing the
                                        // current activity, after setting FIRST_RUN and deleting
                                        // the cached name image. Otherwise the call list decides
                                        // the next screen.
                                        if (first_run) {
                                            Constants.FIRST_RUN = true;
                                            LocalCacheUtils.deleteFile("/c9root/tmp/name.bmp");
                                            activity.startActivity(new Intent(activity, GuideWelcomeActivity.class));
                                            Log.d(TAG, "getFriRun: GuideWelcomeActivity");
                                        } else {
                                            getCallList();
                                        }
                                    } catch (Exception e) {
                                        Log.d(TAG, "Exception...." + e.toString());
                                    }
                                }
                            }, 3 * 1000);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                Log.e(TAG, "getFriRun() startActivity > MainActivity.class ");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Chooses between the conference screen and the main screen by whether the call list is empty.
     * Both paths finish the current activity, and a response rejected by MixUtils.isEquals causes
     * no navigation.
     */
    private void getCallList() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, jsonObject.toString() + "....");
                boolean result = MixUtils.isEquals(jsonObject);
                if (result) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("v");
                        // A non-empty list means a call is in progress, so
                        // ConferenceControlActivity opens after five seconds. An empty list sets
                        // FIRST_MAIN and opens MainActivity at once.
                        if (jsonArray.length() != 0) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.startActivity(new Intent(activity, ConferenceControlActivity.class));
                                    activity.finish();
                                    Log.d(TAG, "getFriRun:   getCallList>> ConferenceControlActivity");
                                }
                            }, 5 * 1000);
                        } else {
                            Constants.FIRST_MAIN = true;
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finish();
                            Log.d(TAG, "getFriRun:   getCallList>> MainActivity");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                Log.e(TAG, "getCallList() startActivity > MainActivity.class ");
                volleyError.printStackTrace();
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * The key s, such as "zh/CN", serves as both the path segment of the resource URL and the
     * Prefs key under which the whole response JSON is cached as text.
     */
    private void loadTranslationFile(final String s) {
        log.i("loadTranslationFile", ", s: ", s);
        // Skips the request only when both hold: a translation is already cached under this key,
        // and the saved build id matches the running one.
        if (!Prefs.getStr(s,"").isEmpty() && Build.VERSION.INCREMENTAL.equals(Prefs.getStr("incremental", ""))) {
            log.i("Translation file already loaded, skip ", s);
            return;
        }
        String url = "http://127.0.0.1:88/resources/" + s + "/strings.json";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET
                , url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                log.i("Language resources loaded");
                Prefs.commitStr(s, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError e) {
                e.printStackTrace();
                log.e("getJson..." + e.toString());
            }
        });
        MyApp.get().getRequest().add(jsObjRequest);
    }

    /**
     * Saves the "model" field of the versions reply to Constants.SYSTEM_VERSIONS; a rejected or
     * malformed reply leaves the previous value.
     */
    private void getVersionsInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.VERSIONS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Versions_Info:" + response.toString());
                JSONObject jsonObject = null;
                boolean result = MixUtils.isEquals(response);
                if (result) {
                    try {
                        jsonObject = response.getJSONObject("v");
                        Constants.SYSTEM_VERSIONS = jsonObject.getString("model");
                        Log.d(TAG, "SYSTEM_VERSIONS: " + Constants.SYSTEM_VERSIONS);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Scans the key/value array for "terminal-model" and saves its value to
     * Constants.TERMINAL_INFO. Other keys are ignored, and a later duplicate key overwrites an
     * earlier one.
     */
    private void getTerminalInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.VERSIONS_INFO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Terminal_Info:" + response.toString());
                boolean result = MixUtils.isEquals(response);
                if (result) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject terminalObject = jsonArray.getJSONObject(i);
                            String k = terminalObject.getString("k");
                            String v = terminalObject.getString("v");
                            if (k.equals("terminal-model")) {
                                Constants.TERMINAL_INFO = v;
                                Log.d(TAG, "TERMINAL_INFO: " + Constants.TERMINAL_INFO);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
                Log.w(TAG, "Could not get terminal model, retrying");
                // Re-queues the same request at once, with no delay and no retry limit, so
                // requests continue until one gets a response.
                getTerminalInfo();
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Posts the running build id under "sys-version". The id is saved locally only after
     * MixUtils.isEquals accepts the reply, so a failed post makes the next launch reload
     * translations and post again.
     */
    private void setVersionsInfo() {
        String incremental = Build.VERSION.INCREMENTAL;
        Log.i(TAG, "set_Versions: " + incremental);
        JSONObject params = HttpParams.send_param("sys-version", incremental);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SET_VERSIONS_INFO
                , params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "onResponse: " + response);
                boolean result = MixUtils.isEquals(response);
                if (result) {
                    Log.i(TAG, "onResponse: set success!");
                    Prefs.commitStr("incremental", Build.VERSION.INCREMENTAL);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

}
