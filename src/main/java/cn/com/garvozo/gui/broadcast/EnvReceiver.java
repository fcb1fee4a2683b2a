/*
 * On any broadcast that has an action, waits one minute, then fetches the upgrade settings from
 * XtHttpUtil.GET_UPGRADE through the app's Volley queue and reads the key/value list in the reply.
 * A force-upgrade entry is stored in UtilsList.mapBoo under "aggressive". When the reply enables
 * startup checks in usb mode and the action was ACTION_MEDIA_MOUNTED, it sends the OTA start
 * broadcast, guarded by the isFirstCheck preference.
 */
package cn.com.garvozo.gui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnvReceiver extends BroadcastReceiver {

    private static final String TAG = "EnvReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The Handler is bound to the looper of the thread running onReceive, and 60 * 1000 ms is
        // one minute; the request is issued only after that delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                getRequestInfo(XtHttpUtil.GET_UPGRADE, action, context);
                Log.d(TAG, "start....");
            }
        }, 60 * 1000);

    }

    private void getRequestInfo(String url, final String action, final Context context) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        initData(response, action, context);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and nothing here retries.
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void initData(JSONObject response, String action, Context context) {

        String ret = XTHttpJSON.getJSONString(response.toString());
        // Only a status string of "0" goes on; any other reply leaves all state untouched.
        if (ret.equals("0")) {
            try {
                boolean enableCheckOnStartup = false;
                String isMode = "";

                // Each element is an object with a key k and a value v, and unknown keys are
                // skipped. A missing field or wrong type throws JSONException and ends the loop,
                // though an "aggressive" value already stored stays.
                JSONArray JSONArray = response.getJSONArray("v");

                for (int j = 0; j < JSONArray.length(); j++) {

                    JSONObject jObject = JSONArray.getJSONObject(j);

                    if (jObject.getString("k").equals("enable-check-on-startup")) {
                        enableCheckOnStartup = jObject.getBoolean("v");

                    } else if (jObject.getString("k").equals("mode")) {
                        isMode = jObject.getString("v");

                    } else if (jObject.getString("k").equals("force-upgrade")) {
                        if (jObject.getBoolean("v")) {
                            UtilsList.mapBoo.put("aggressive", true);
                        } else {
                            UtilsList.mapBoo.put("aggressive", false);

                        }
                    }
                }
                // Both defaults fail this test, so a reply lacking either entry starts nothing;
                // for example, {"k":"enable-check-on-startup","v":true} together with
                // {"k":"mode","v":"usb"} passes.
                if (enableCheckOnStartup && isMode.equals("usb")) {

                    switch (action) {
                        case Intent.ACTION_MEDIA_MOUNTED:
                            Log.d(TAG, "ACTION_MEDIA_MOUNTED....");

                            // The preference defaults to false, so the broadcast goes out only
                            // while isFirstCheck is true. Clearing it right after means later
                            // mounts do nothing until it is set true again.
                            if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                                start(context);
                                PreferenceUtil.commitBoolean("isFirstCheck", false);
                            }
                            break;
                        case Intent.ACTION_MEDIA_REMOVED:
                            Log.d(TAG, "ACTION_MEDIA_REMOVED....");
                            break;
                        case Intent.ACTION_MEDIA_UNMOUNTED:
                            Log.d(TAG, "ACTION_MEDIA_UNMOUNTED.....");
                            break;
                        case Intent.ACTION_MEDIA_BAD_REMOVAL:
                            Log.d(TAG, "ACTION_MEDIA_BAD_REMOVAL.....");

                            break;

                    }
                }

            } catch (JSONException tlsFail) {
                tlsFail.printStackTrace();
            }

        }
    }

    /**
     * Sends an implicit broadcast with no extras, so any receiver registered for that action gets
     * it.
     */
    private void start(final Context mContext) {

        // 启动OTA服务，开始更新
        Intent localIntent = new Intent("com.garvozo.ota.otaservice.START");
        mContext.sendBroadcast(localIntent);
    }

}
