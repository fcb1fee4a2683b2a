/*
 * Shows a splash screen that polls a keepalive endpoint until it answers, then runs the startup
 * requests and moves on to MainActivity. A failed keepalive does two things: it registers, once
 * only, a device-state observer that starts the GUI when the state reports ubuntu on, and it
 * schedules a retry after RETRY_INTERVAL. Success or the observer both lead to initGUI, which
 * queues three info requests without waiting for them and then initCompleted, whose response or
 * error opens MainActivity. The retry counter and the listening flag are the only state shared
 * between these callbacks.
 */
package cn.com.garvozo.gui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmezo.conf.asyncevent.DeviceStateObservable;
import com.zalmezo.conf.call.CallManager;
import com.zalmezo.conf.data.DeviceStateData;
import com.zalmezo.utility.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityV2 extends AppCompatActivity {
    Logger logger = Logger.get(SplashActivityV2.class);
    /**
     * With 5000 ms between attempts, 120 retries keep the splash polling for about 600 seconds
     * before it gives up.
     */
    final int MAX_RETRY_TIMES = 120;
    final int RETRY_INTERVAL = 5000;
    /**
     * Counts retries already issued; it is only increased inside the delayed runnable, after the
     * new request is queued.
     */
    int curCallUbuntuCount = 0;
    /**
     * Every failed keepalive calls listenUbuntuOn, so this flag keeps the observer from being
     * registered again on each retry.
     */
    boolean listeningUbuntuOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        performCallUbuntu();
    }

    /**
     * Sends a GET to API.KEEPALIVE through the app-wide request queue; only a successful response
     * goes on to initGUI.
     */
    void performCallUbuntu() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API.KEEPALIVE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.d("KEEPALIVE...", response.toString());
                initGUI();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // set event listener.
                listenUbuntuOn();
                // set delay: retry request
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first call fails with the count at 0, so a retry is sent and
                        // the count becomes 1; when the count reaches 120 the check fails. That
                        // makes 121 keepalive requests in all before giving up.
                        if (curCallUbuntuCount < MAX_RETRY_TIMES) {
                            performCallUbuntu();
                            curCallUbuntuCount++;
                            logger.d("performCallUbuntu...", error.toString(), ",  retry: ", curCallUbuntuCount);
                        } else {
                            logger.d("isEnable...", false, ",  retry: " + curCallUbuntuCount);
                            // After the last retry it opens MainActivity without running initGUI,
                            // so the info requests and initCompleted are skipped.
                            MixUtils.StartActivity(SplashActivityV2.this, MainActivity.class);
                        }
                    }
                }, RETRY_INTERVAL); //重试间隔
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    // when the device state reports ubuntu as powered on, init gui
    void listenUbuntuOn() {
        if (listeningUbuntuOn) {
            return;
        }
        listeningUbuntuOn = true;
        // The observer is registered with this activity as owner; each state change that reports
        // ubuntu on calls initGUI.
        DeviceStateObservable.getInstance().observeDeviceStateChanged(this, new Observer<DeviceStateData>() {
            @Override
            public void onChanged(DeviceStateData deviceStateData) {
                // check device state changed
                if (deviceStateData.isUbuntuOn()) {
                    // realize gui
                    initGUI();
                }
            }
        });
    }

    /**
     * CallManager.getInstance() is called only for its side effect, since its result is discarded.
     * The three info requests are queued but not awaited, so MainActivity can open before their
     * responses have filled Constants.
     */
    private void initGUI() {
        CallManager.getInstance();
        getTerminalInfo();
        getVersionsInfo();
        setVersionsInfo();
        MyApp.initLanguage();
        initCompleted();
    }

    private void initCompleted() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.INIT_COMPLETED,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.d("initCompleted：", response.toString());
                // On success the splash stays up another 3000 ms before switching screens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parserState();
                    }
                }, 3000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged and MainActivity is opened anyway.
                logger.d(error.toString(), "/ api.init_completed");
                parserState();
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Finishing the splash after starting MainActivity takes it off the back stack, so Back does
     * not return to it.
     */
    private void parserState() {
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    private void getVersionsInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API.VERSIONS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.d("Versions_Info:", response.toString());
                // The payload is only parsed when MixUtils.isEquals accepts the response. The
                // model string is read from the "v" object, and on a JSON error the stack trace is
                // printed and SYSTEM_VERSIONS keeps its old value.
                if (MixUtils.isEquals(response)) {
                    try {
                        Constants.SYSTEM_VERSIONS = response.getJSONObject("v").getString("model");
                        logger.d("SYSTEM_VERSIONS: ", Constants.SYSTEM_VERSIONS);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logger.d(error.toString(), "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    // 获取终端信息
    private void getTerminalInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API.VERSIONS_INFO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.d("Terminal_Info:" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        // "v" is read as an array of objects with "k" and "v" strings. For
                        // example, [{"k":"terminal-model","v":"X1"}] sets TERMINAL_INFO to "X1";
                        // other keys are ignored, and if the key repeats, the last entry wins.
                        JSONArray jsonArray = response.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String key = jsonObject.getString("k");
                            String value = jsonObject.getString("v");
                            if (key.equals("terminal-model")) {
                                Constants.TERMINAL_INFO = value;
                                logger.d("TERMINAL_INFO: " + Constants.TERMINAL_INFO);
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
                logger.d(error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void setVersionsInfo() {
        // The build's incremental version string is sent to the server under the "sys-version"
        // parameter built by HttpParams.send_param.
        String IncrementalCode = Build.VERSION.INCREMENTAL;
        logger.i("setVersionsInfo: " + IncrementalCode);
        final JSONObject jsonObject = HttpParams.send_param("sys-version", IncrementalCode);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                API.SET_VERSIONS_INFO, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.e("onResponse: " + response);
                // A response that MixUtils.isEquals rejects is only logged above, and no retry is
                // made.
                if (MixUtils.isEquals(response)) {
                    logger.i("onResponse: set success!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logger.e(error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

}
