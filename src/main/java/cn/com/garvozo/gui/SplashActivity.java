/*
 * Splash screen that resets session flags in storage and then polls a keep-alive request until the
 * backend answers. On success it loads language, configuration, event handlers, the secondary DNS
 * setting and system info. If every retry fails, it marks the app disabled and opens MainActivity.
 * All key events are swallowed while it is shown.
 */
package cn.com.garvozo.gui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.databinding.SplashActivityBinding;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;

import com.zalmezo.conf.VHDConf;
import com.zalmezo.conf.request.KeepAlive;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * At most 120 retries spaced 2000 ms apart, so the splash gives up after about 240 seconds of
     * failures.
     */
    public static final int RETRY_MAX_COUNT = 120;
    public static final int RETRY_INTERVAL = 2000;
    private final KeepAlive keepAlive = new KeepAlive();
    protected final Logger log = Logger.get(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashActivityBinding binding;
    /**
     * Guards onPostResume so that only one polling chain starts, even if the activity resumes more
     * than once.
     */
    private boolean statusCheckStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.d("onCreate", ", savedInstanceState: ", savedInstanceState);
        Notification.getInstance().disable();
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!statusCheckStarted) {
            statusCheckStarted = true;
            getUbuntuStatus(0);
        }
    }

    private void initData() {
        // These flags are reset on every launch, so state from a previous run does not carry over.
        Prefs.commitBool("isFirstCheck", true);
        Prefs.commitBool("isUsePBS", false);
        Prefs.commitBool("isMcu", false);
        Prefs.commitBool("isFirstConn", true);
        MixUtils.mapBoo.put("isUsb", false);
        MixUtils.mapBoo.put("disconnected", true);
        //本地meetingScreen的状态
        Prefs.commitBool("VOICE", false);
        Prefs.commitBool(Constants.ISCONNUSB, false);
        Prefs.commitBool("USB_MEMORY", false);
        Prefs.commitBool("END_MEETING", true);
        Prefs.commitBool("voice_status", false);
        Prefs.commitBool("meeting_connect", false);
        Prefs.commitBool("init_completed", false);//初始化和sdk连接完成
    }

    void initDNS2() {
        // Reads the network settings and applies the second DNS server as a system property.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, API.GET_ALL_NETWORK, null, response -> {
            try {
                JSONObject jObj = response.getJSONObject("v");
                boolean dhcp = jObj.getBoolean("dhcp");
                // The property is set only for a static (non-DHCP) configuration with a non-empty
                // dns2.
                if (!dhcp) {
                    String dns2 = jObj.getString("dns2");
                    if (!TextUtils.isEmpty(dns2))
                        SystemProperties.set("net.dns2", dns2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> log.e("initDNS2:" + error.toString()));
        MyApp.get().getRequest().add(request);
    }

    private void onInitializationSuccess() {
        log.i("onInitializationSuccess");
        Prefs.commitBool("isEnable", true);
        // Runs only after the keep-alive succeeds; the language and configuration load before the
        // event handlers read their data.
        new InitData().getSysLanguage(this, true);
        VHDConf.init();
        GlobalEventHandler.getInstance().load();
        CallEventHandler.getInstance().load();
        initDNS2();
        RalvelinHandler.getInstance().updateUrl();
        RalvelinHandler.getInstance().updateSystemInfo();
    }

    private void getUbuntuStatus(final int retryCount) {
        log.d("getUbuntuStatus", ", retryCount: ", retryCount);
        keepAlive.keepAlive(new Request.Req.CallbackNoData() {
            @Override
            public void onSuccess() {
                onInitializationSuccess();
            }

            @Override
            public void onFail(RequestException e) {
                handler.postDelayed(() -> {
                    // retryCount runs from 0 to 120, so there are up to 121 attempts before the
                    // fallback; each retry waits RETRY_INTERVAL after a failure.
                    if (retryCount < RETRY_MAX_COUNT) {
                        log.i("Ubuntu not up, retry, retryCount: ", retryCount);
                        getUbuntuStatus(retryCount + 1);
                    } else {
                        // timeout, ubuntu not start, enter menu activity
                        Prefs.commitBool("isEnable", false);
                        // The fallback still opens MainActivity, with "isEnable" set to false.
                        MixUtils.StartActivity(SplashActivity.this, MainActivity.class);
                        log.i("startActivity > MenuActivity.class ");
                    }
                }, RETRY_INTERVAL);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Re-enables the notifications that onCreate disabled.
        finish();
        Notification.getInstance().enable();
        super.onDestroy();
    }

    /**
     * 拦截手机物理按键事件，以实现禁止使用手机返回键的目的
     *
     * @param event 手机按键事件
     * @return true拦截事件，false不拦截事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes every key event, including Back, without dispatching it.
        return true;
    }
}
