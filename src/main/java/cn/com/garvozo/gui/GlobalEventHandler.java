/*
 * Turns device events from several asynchronous sources into on-screen notices, activity switches,
 * system property writes and LiveData updates shared with the rest of the UI. init must run before
 * getInstance, which otherwise returns null. The constructor registers network and Gb28181
 * observers and an AsyncEvent callback. That callback's onEvent dispatches on the service name to
 * inline branches or to per-service helpers. Other screens read three LiveData fields: U-disk
 * presence, the forced-upgrade flag and the latest layout settings event. load fetches the upgrade
 * config once, and later settings events can overwrite the forced-upgrade flag it set.
 */
package cn.com.garvozo.gui;

import android.content.Context;
import android.content.Intent;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.StandbyActivity;
import cn.com.garvozo.gui.dialog.GeneralNoticeDialog;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.ActivityUtility;
import cn.com.garvozo.gui.utility.VideoLayoutUtility;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.ThreadPoolManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.Gb28181Observable;
import com.zalmezo.conf.asyncevent.NetworkObservable;
import com.zalmezo.conf.asyncevent.base.AsyncEvent;
import com.zalmezo.conf.request.UpgradeConfig;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.SystemProperty;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

import org.json.JSONObject;

public class GlobalEventHandler {
    /**
     * 100 * 1024 * 1024 = 104857600 bytes (100 MiB). It is computed in int arithmetic, which fits,
     * then widened to long. A U disk reporting less free space than this on plug-in triggers the
     * low-space notice.
     */
    public static final long U_DISK_FREE_SPACE_THRESHOLD = 100 * 1024 * 1024;
    protected final Logger log = Logger.get(this);
    protected final UpgradeConfig upgradeConfig = new UpgradeConfig();
    /**
     * Only init assigns this. Calling init again replaces it with a new handler, which registers
     * its observers and callbacks a second time.
     */
    private static GlobalEventHandler instance;
    /**
     * Bound to the main looper, so delayed work such as the upgrade cancellation runs on the UI
     * thread whichever thread built this object.
     */
    private final Handler handler;
    /**
     * A single dialog is shared by the reboot and power-off events; each event replaces its text
     * before showing it.
     */
    private final GeneralNoticeDialog noticeDialog;
    private final Context context;
    /**
     * Starts false. It is written with setValue from USB events, which therefore must arrive on
     * the main thread.
     */
    public final MutableLiveData<Boolean> isUDiskPlugIn;
    /**
     * Starts false. Two writers change it: load posts the "force-upgrade" entry through postValue
     * from the request callback, and the settings "Upgrade" event sets the "aggressive" entry
     * through setValue. Whichever runs last wins.
     */
    public final MutableLiveData<Boolean> isForceUpdate;
    /**
     * Starts with no value. It receives the whole settings event object, not only its "v" member.
     */
    public final MutableLiveData<JsonObject> layoutSetting;

    public static GlobalEventHandler getInstance() {
        return instance;
    }

    /**
     * Not synchronized; it overwrites any previous instance.
     */
    public static void init(Context context) {
        instance = new GlobalEventHandler(context);
    }

    private GlobalEventHandler(Context context) {
        this.isUDiskPlugIn = new MutableLiveData<>(false);
        this.isForceUpdate = new MutableLiveData<>(false);
        this.layoutSetting = new MutableLiveData<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.noticeDialog = new GeneralNoticeDialog(context);
        // Observers registered here use observeForever and the Gb28181 callback is never removed,
        // so they live as long as the process.
        initObserver();
        AsyncEvent.getInstance().addCallback(new EventCallback());
    }


    public void load() {
        /*
            这里广播了版本升级是否强制性, 也可以获取所有配置
         */
        upgradeConfig.get(new Request.Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> t) {
                for (JsonObject obj : t) {
                    if (obj.get("k").getAsString().equals("force-upgrade")) {
                        isForceUpdate.postValue(obj.get("v").getAsBoolean());
                    }
                }
            }

            @Override
            public void onFail(RequestException t) {
                // Failure is only printed, so isForceUpdate keeps whatever value it already had.
                t.printStackTrace();
            }
        });
    }

    private void initObserver() {
        NetworkObservable.getInstance().networkStatus.observeForever(status -> {
            // A status flagged as conflict produces no connect or disconnect notice at all.
            if (status.conflict) {
                return;
            }
            if (status.connected) {
                Notification.info(R.string.network_connect);
            } else {
                Notification.info(R.string.network_disconnect);
            }
        });


        /*
            网络设置更新时收到NetworkConfig，
            转换成EthernetDevInfo并调用updateDevInfo更新，同时保存网络配置
         */
        NetworkObservable.getInstance().observeNetworkConfigChanged(config -> {
            log.i("Update network config, config: ", config);
            EthernetDevInfo devInfo = new EthernetDevInfo();
            // dhcp is a nullable Boolean; null is treated like false and takes the manual branch.
            // Only the DHCP branch writes the net.dhcp.* system properties, so switching to manual
            // leaves their previous values in place. Null DNS values are written as empty strings
            // because SystemProperty.set is given a string in every case.
            if (config.dhcp != null && config.dhcp) {
                log.i("Set dhcp");
                devInfo.setConnectMode("dhcp");
                devInfo.setDnsAddr(config.dhcpDns);
                SystemProperty.set("net.dhcp.dns", config.dhcpDns == null ? "" : config.dhcpDns);
                SystemProperty.set("net.dhcp.manual-dns", config.dhcpManualDns != null ? config.dhcpManualDns.toString() : "");
                SystemProperty.set("net.dhcp.enabled", config.dhcp.toString());
            } else {
                devInfo.setConnectMode("manual");
                devInfo.setDnsAddr(config.dns);
            }
            // Address, mask and gateway are copied in both modes, even when DHCP is chosen.
            devInfo.setIpAddress(config.ip);
            devInfo.setNetMask(config.mask);
            devInfo.setRouteAddr(config.gateway);
            EthernetManager manager = (EthernetManager) context.getSystemService("ethernet");
            // updateDevInfo runs on the thread pool, and saveNetworkConfig below is called without
            // waiting for it. The save request can therefore go out before the device update
            // finishes.
            ThreadPoolManager.getInstance().executeTask(() -> {
                log.i("Update device info");
                manager.updateDevInfo(devInfo);
            });
            // The nullable dhcp flag is reduced to a plain boolean here, so null is saved as
            // false.
            saveNetworkConfig(config.ip, config.dns, config.mask, config.gateway, config.dhcp != null && config.dhcp);
        });


        // Gb28181订阅  开始直播 停止直播 开始语音广播 停止语音广播 开始下载 结束下载 开始回放 结束回放
        Gb28181Observable.getInstance().addCallback(new Gb28181Observable.Callback() {

            @Override
            public void onLiveStart() {
                Notification.info(R.string.notice_platform_start_live);
            }

            @Override
            public void onLiveStop() {
                Notification.info(R.string.notice_platform_stop_live);
            }

            @Override
            public void onBroadcastStart() {
                Notification.info(R.string.notice_platform_start_voice_broadcast);
            }

            @Override
            public void onBroadcastStop() {
                Notification.info(R.string.notice_platform_stop_voice_broadcast);
            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadStop() {

            }

            @Override
            public void onPlaybackStart() {

            }

            @Override
            public void onPlaybackStop() {

            }

            @Override
            public void onStart(String event) {
                // For any platform start event during an upgrade, the notice is shown first. The
                // cancel call is then posted to the main looper one second later rather than run
                // immediately.
                if(UpgradeHandler.getInstance().isUpgrading()){
                    Notification.info(R.string.notice_upgrade_cancel_due_to_platform);
                    handler.postDelayed(() -> UpgradeHandler.getInstance().cancelUpgrade(), 1000);
                }

            }

            @Override
            public void onStop(String event) {

            }
        });
    }

    /*
        通过发送POST请求，保存网络配置参数，并在请求成功后输出日志信息，或打印异常信息。
     */
    public void saveNetworkConfig(String ip, String dns, String mask, String gateway, boolean dhcp) {
        // Request method 1 is passed as a plain int. add only hands the request over, so this
        // method returns before the request completes. The success listener just logs, and errors
        // are printed.
        JSONObject params = HttpParams.net_config(ip, dns, mask, gateway, dhcp);
        JsonObjectRequest req = new JsonObjectRequest(
                1,
                API.SET_NETWORK,
                params,
                response -> {
                    log.i("network config saved");
                },
                Throwable::printStackTrace);
        MyApp.get().getRequest().add(req);
    }

    /**
     * getLooper supplies the main looper, and onEvent depends on running there because it calls
     * LiveData.setValue, which must be called on the main thread.
     */
    private class EventCallback implements AsyncEvent.Callback {

        @Override
        public Looper getLooper() {
            return Looper.getMainLooper();
        }

        @Override
        public void onEvent(String service, String event, JsonObject obj) {
            log.v("onEvent", ", service: ", service, ", event: ", event, ", obj: ", obj);
            // Services not listed here fall through the switch and are ignored.
            switch (service) {
                case "TR069":
                    processTr069Event(event, obj);
                    break;
                case "SettingsChanged":
                    processSettingEvent(event, obj);
                    break;
                case "Layout":
                    // Only the LayoutChange event is handled. The notice text is the localized
                    // title, a space, then the localized name that VideoLayoutUtility returns for
                    // the layout string.
                    if (event.equals("LayoutChange")) {
                        JsonObject v = obj.get("v").getAsJsonObject();
                        String layout = v.get("layout").getAsString();
                        String msg = context.getString(R.string.setting_layout_switch_title);
                        Notification.info(msg + " " + context.getString(VideoLayoutUtility.getLayoutName(layout)));
                    }
                    break;
                case "Peripheral":
                    JsonObject v = obj.get("v").getAsJsonObject();
                    // "mic" and "dmic" are checked independently, so one event carrying both keys
                    // shows two notices.
                    if(v.has("mic")){
                        boolean mic = v.get("mic").getAsBoolean();
                        if (mic) {
                            Notification.info(R.string.notice_mic_plug_in);
                        } else {
                            Notification.info(R.string.notice_mic_plug_out);
                        }
                    }
                    if(v.has("dmic")){
                        boolean mic = v.get("dmic").getAsBoolean();
                        if (mic) {
                            Notification.info(R.string.notice_d_mic_plug_in);
                        } else {
                            Notification.info(R.string.notice_d_mic_plug_out);
                        }
                    }

                    break;
                case "Calls":
                    processCallEvent(event, obj);
                    break;
                case "hywx":
                    log.i("receive hywx");
                    // Runs the two updates in order on the callback's thread; the event payload is
                    // not read.
                    RalvelinHandler.getInstance().updateUrl();
                    RalvelinHandler.getInstance().updateSystemInfo();
                    break;
                case "USB":
                    // "free" is read only on plug-in. For example, free = 52428800 (50 MiB) is
                    // below 104857600, so the plug-in notice is followed by the low-space notice.
                    // Plug values other than "in" and "out" change nothing.
                    JsonObject value = obj.get("v").getAsJsonObject();
                    String state = value.get("plug").getAsString();
                    if (state.equals("in")) {
                        GlobalEventHandler.this.isUDiskPlugIn.setValue(true);
                        Notification.info(R.string.notice_u_disk_plug_in);
                        // 提升空间不足提醒
                       long freeSpace = value.get("free").getAsLong();
                        if (freeSpace < U_DISK_FREE_SPACE_THRESHOLD){
                            Notification.info(R.string.notice_u_disk_low_space);
                        }
                    } else if (state.equals("out")) {
                        GlobalEventHandler.this.isUDiskPlugIn.setValue(false);
                        Notification.info(R.string.notice_u_disk_plug_out);
                    }
                    break;
                case "NearRecord":
                    JsonObject value1 = obj.get("v").getAsJsonObject();
                    // An "error" member takes priority over status. return leaves onEvent, which
                    // here has the same effect as break.
                    if (value1.has("error")) {
                        Notification.fail(R.string.notice_u_disk_not_found);
                        return;
                    }
                    String status = value1.get("status").getAsString();
                    if (status.equals("start")) {
                        Notification.info(R.string.notice_start_usb_record);
                    } else if (status.equals("stop")) {
                        Notification.info(R.string.notice_stop_usb_record);
                    }
                    break;
                case "RtmpPushFlow":
                    String status1 = obj.get("v").getAsJsonObject().get("status").getAsString();
                    if (status1.equals("start")) {
                        Notification.info(R.string.notice_start_rtmp_record);
                    } else if (status1.equals("stop")) {
                        Notification.info(R.string.notice_stop_rtmp_record);
                    }
                    break;
                case "Presentation":
                    processPresentationEvent(event, obj);
                    break;
                case "CameraControl":
                    // Any status other than exactly "local" is reported as remote camera control
                    // being enabled.
                    if (!obj.get("v").getAsJsonObject().get("status").getAsString().equals("local")) {
                        Notification.info(R.string.notice_enable_remote_camera_control);
                    } else {
                        Notification.info(R.string.notice_disable_remote_camera_control);
                    }
                    break;
                case "Power":
                    processPowerEvent(event, obj);
                    break;
                case "Account":
                    // The transport is stored only for "account" events whose acc_type is "sip"
                    // and that carry a transport. Other account updates leave the stored
                    // preference unchanged.
                    if (event.equals("account")) {
                        JsonObject value2 = obj.get("v").getAsJsonObject();
                        if (value2.has("acc_type")) {
                            if (value2.get("acc_type").getAsString().equals("sip")) {
                                if (value2.has("transport")) {
                                    PrefsTool.put("sip-transport-mode", value2.get("transport").getAsString());
                                }
                            }
                        }
                    }
                    break;
            }
        }

        private void processPresentationEvent(String event, JsonObject obj) {
            // Read before the switch, so every presentation event, including unhandled ones, must
            // carry a "v" object.
            JsonObject value = obj.get("v").getAsJsonObject();
            switch (event) {
                case "Status":
                    if (value.get("status").getAsString().equals("plugin")) {
                        Notification.info(R.string.notice_presentation_plug_in);
                    } else if (value.get("status").getAsString().equals("plugout")) {
                        Notification.info(R.string.notice_presentation_plug_out);
                    }
                    break;
                case "PreviewStatus":
                    if (value.get("enabled").getAsBoolean()) {
                        Notification.info(R.string.notice_preview_open);
                        // The existing ConferenceControlActivity is brought forward with CLEAR_TOP
                        // first. A new task is started only when startFromTop reports false.
                        if(!ActivityUtility.startFromTop(ConferenceControlActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP)){
                            ActivityUtility.startNewTask(ConferenceControlActivity.class);
                        }
                    } else {
                        Notification.info(R.string.notice_preview_close);
                        // Closing the preview returns to MainActivity only when no call is active
                        // and no meeting is in progress; otherwise the current screen stays.
                        if(!CallEventHandler.getInstance().isCalling.getValue()
                                && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                            if (!ActivityUtility.startFromTop(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP)) {
                                ActivityUtility.startNewTask(MainActivity.class);
                            }
                        }
                    }
                    break;
                case "Open":
                    // Branch priority: a "msg" wins, then "reason" with "role", then "result" with
                    // "role". Message and reason strings are passed to MyApp.getString as keys
                    // rather than shown raw.
                    if (value.has("msg")) {
                        Notification.info(MyApp.getString(value.get("msg").getAsString()));
                    } else if (value.has("reason") && value.has("role")) {
                        Notification.info(MyApp.getString(value.get("reason").getAsString()));
                    } else if (value.has("result") && value.has("role")) {
                        String result = value.get("result").getAsString();
                        if (value.get("role").getAsString().equals("local")) {
                            if (result.equals("success")) {
                                Notification.info(R.string.notice_presentation_start_success);
                            } else {
                                Notification.fail(R.string.notice_presentation_start_fail);
                            }
                        } else {
                            if (result.equals("success")) {
                                Notification.info(R.string.notice_presentation_remote_start_success);
                            } else {
                                Notification.fail(R.string.notice_presentation_remote_start_fail);
                            }
                        }
                    } else {
                        // Without a role, the result is reported with the local start texts.
                        if (value.get("result").getAsString().equals("success")) {
                            Notification.info(R.string.notice_presentation_start_success);
                        } else {
                            Notification.fail(R.string.notice_presentation_start_fail);
                        }
                    }
                    break;
                case "Close":
                    // Unlike Open, Close has no reason branch. Any event without "msg" must carry
                    // both "result" and "role".
                    if (value.has("msg")) {
                        Notification.info(MyApp.getString(value.get("msg").getAsString()));
                    } else {
                        String result = value.get("result").getAsString();
                        if (value.get("role").getAsString().equals("local")) {
                            if (result.equals("success")) {
                                Notification.info(R.string.notice_presentation_stop_success);
                            } else {
                                Notification.fail(R.string.notice_presentation_stop_fail);
                            }
                        } else {
                            if (result.equals("success")) {
                                Notification.info(R.string.notice_presentation_remote_stop_success);
                            } else {
                                Notification.fail(R.string.notice_presentation_remote_stop_fail);
                            }
                        }
                    }
                    break;
            }
        }

        private void processTr069Event(String event, JsonObject obj) {
            switch (event) {
                case "AcCode":
                    String msg = obj.get("v").getAsJsonObject().get("msg").getAsString();
                    // Only this exact English message maps to the localized
                    // invalid-activation-code failure. Any other message is passed to
                    // MyApp.getString.
                    if (msg.equals("Activation code has been used or matching failed")) {
                        Notification.fail(R.string.notice_tr069_invalid_activation_code);
                    } else {
                        Notification.info(MyApp.getString(msg));
                    }
                    break;
                case "FactoryReset":
                    // MASTER_CLEAR is the Android action for a factory reset. The event payload is
                    // not read.
                    context.sendBroadcast(new Intent("android.intent.action.MASTER_CLEAR"));
                    break;
                default:
                    break;
            }
        }

        private void processPowerEvent(String event, JsonObject obj) {
            switch (event) {
                case "Standby":
                    log.i("Standby, switching to standbyActivity.");
                    // Unlike the presentation case, startFromTop is called without extra intent
                    // flags here.
                    if(!ActivityUtility.startFromTop(StandbyActivity.class)){
                        ActivityUtility.startNewTask(StandbyActivity.class);
                    }
                    break;
                case "Reboot":
                    // Only the dialog is shown; this class does not itself reboot or power off the
                    // device.
                    noticeDialog.setText(R.string.notice_reboot);
                    noticeDialog.show();
                    break;
                case "PowerOff":
                    noticeDialog.setText(R.string.notice_shut_down);
                    noticeDialog.show();
                    break;
            }
        }

        private void processCallEvent(String event, JsonObject obj) {
            switch (event) {
                // Call events other than these two are ignored.
                case "exceeds":
                    Notification.fail(R.string.notice_call_exceed);
                    break;

                case "ConferencesLock":
                    Notification.info(R.string.notice_conference_lock);
                    break;
            }
        }

        private void processSettingEvent(String event, JsonObject obj) {
            switch (event) {
                case "Upgrade":
                    // The key checked here is "aggressive", not the "force-upgrade" key that load
                    // reads, yet both update the same flag.
                    JsonArray v = obj.get("v").getAsJsonArray();
                    for (JsonElement item :
                            v) {
                        if (item.getAsJsonObject().get("k").getAsString().equals("aggressive")) {
                            GlobalEventHandler.this.isForceUpdate.setValue(item.getAsJsonObject().get("v").getAsBoolean());
                        }
                    }
                    break;
                case "Layout":
                    // postValue is used here, so observers see the object on a later main-loop
                    // pass rather than synchronously.
                    GlobalEventHandler.this.layoutSetting.postValue(obj);
                    break;
            }
        }

    }
}
