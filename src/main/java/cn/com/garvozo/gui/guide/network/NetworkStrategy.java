/*
 * Turns Wi-Fi off once the device has a wired connection, and reports that connection to the
 * server. init registers a receiver for network status broadcasts and also checks the cached
 * network state once. Each time eth0 is found connected, the code posts the network type
 * "Ethernet" and disables Wi-Fi if it is on or turning on. The report is a Volley POST added to
 * the app's shared request queue, and its reply or error is only logged.
 */
package cn.com.garvozo.gui.guide.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.CommonState;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStrategy {
    private String TAG = getClass().getSimpleName();
    private Context mContext;

    public NetworkStrategy(Context mContext) {
        this.mContext = mContext;
    }

    public void init() {
        // Only senders holding Constants.EVENT_PERMISSION can deliver this action, and the null
        // handler makes onReceive run on the main thread.
        mContext.registerReceiver(mNetworkStateChangeReceiver, new IntentFilter(
                "com.garvozo.webservice.Event"), Constants.EVENT_PERMISSION, null);
        // Covers the case where Ethernet was already up before any status event reaches the new
        // receiver.
        checkNetworkState();
    }


    BroadcastReceiver mNetworkStateChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The same action carries events from several services, so only those tagged "Network"
            // are handled.
            if ("com.garvozo.webservice.Event".equals(intent.getAction()) &&
                    "Network".equals(intent.getStringExtra(
                            "service"))) {

                // The payload is a JSON string in which "e" names the event and "v" holds the
                // connected flag and the iface name.
                String eventJson = intent.getExtras().getString("jsonObject");
                try {
                    JSONObject jsonObject = new JSONObject(eventJson);
                    if ("StatusChanged".equals(jsonObject.getString("e"))) {
                        try {
                            JSONObject objV = jsonObject.getJSONObject("v");
                            boolean isConnected = objV.getBoolean("connected");
                            String iface = objV.getString("iface");
                            if (TextUtils.isEmpty(iface))
                                return;

                            // contains also matches names such as "eth0:1"; a disconnect, or a
                            // connect on any other interface, leaves Wi-Fi as it is.
                            if (iface.contains("eth0") && isConnected) {
                                reportNetworkEth();
                                performCloseWifi();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    void performCloseWifi() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        Log.i(TAG, "performCloseWifi, wifi state: " + wifiManager.getWifiState());
        // The toast and the disable call happen only for the enabled or enabling states, so
        // repeated Ethernet events stay silent once Wi-Fi is off.
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_UNKNOWN:
                break;
            case WifiManager.WIFI_STATE_ENABLED:
            case WifiManager.WIFI_STATE_ENABLING:
                ToastUtils.ToastNormal(mContext, MyApp.getString("The wired network is connected. WIFI will be turned off soon")+"!");
                wifiManager.setWifiEnabled(false);
                break;
        }
    }

    void checkNetworkState() {
        if (isEthConnected()) {
            reportNetworkEth();
            performCloseWifi();
        }
    }

    /**
     * Reads the last status that CommonState cached, in the same "v" shape as the broadcast; a
     * missing cache, a missing key or a key of the wrong type gives false.
     */
    public static boolean isEthConnected() {
        JSONObject netWorkInfoWithJson = CommonState.getInstance().getNetWorkInfoWithJson();
        if (netWorkInfoWithJson != null) {
            try {
                JSONObject objV = netWorkInfoWithJson.getJSONObject("v");
                boolean isConnected = objV.getBoolean("connected");
                String iface = objV.getString("iface");
                return !TextUtils.isEmpty(iface) && (iface.contains("eth0") && isConnected);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public static void reportNetworkEth() {
        reportNetwork("Ethernet");
    }

    public static void reportNetworkWifi() {
        reportNetwork("Wifi");
    }

    /**
     * Sends a body such as {"NetType":"Ethernet"} to API.SET_NETWORK, with no retry beyond what
     * the request queue does itself.
     */
    public static void reportNetwork(String netType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("NetType", netType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, API.SET_NETWORK, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("NetworkStrategy", "SET_NETWORK_INFO: " + response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w("NetworkStrategy", error.toString() + "...");
            }
        });
        // The request runs asynchronously, so this method returns before either listener is
        // called.
        MyApp.get().getRequest().add(mJsonObjectRequest);

    }
}
