/*
 * Bridges this device's conferencing layer and the Ralvelin cloud platform through one
 * process-wide handler built by init. The constructor wires listeners in both directions: remote
 * course and system commands drive RTMP, hang-up and power calls, while local account
 * registrations, call clears and power events flow back to Ralvelin. A shared Status object in
 * LiveData tracks progress: updateSystemInfo marks system info loaded, an MQTT connect marks
 * registration, and while the first is true and the second false the status observer keeps asking
 * Ralvelin to query its config. updateUrl separately pulls the platform and QR-code URLs from
 * local settings and then requests a token.
 */
package cn.com.garvozo.gui;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.livedata.NonNullMutableLiveData;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.RtmpUtility;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.ralvelin.hardware.RecordStart;
import com.ralvelin.hardware.UploadStart;
import com.zalmezo.conf.asyncevent.CallCoreObservable;
import com.zalmezo.conf.asyncevent.RegisterObservable;
import com.zalmezo.conf.asyncevent.base.AsyncEvent;
import com.zalmezo.conf.request.RalvelinPlatform;
import com.zalmezo.ralvelin.Ralvelin;
import com.zalmezo.ralvelin.RalvelinConfig;
import com.zalmezo.ralvelin.data.OrderData;
import com.zalmezo.ralvelin.data.RalveLinCommonRes;
import com.zalmezo.ralvelin.event.CourseObservable;
import com.zalmezo.ralvelin.event.SystemObservable;
import com.zalmezo.ralvelin.request.Config;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.helper.ThroughRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalvelinHandler {
    protected final Logger log = Logger.get(this);

    /**
     * Stays null until init runs, so getInstance returns null before that; calling init again
     * replaces the handler, but the observers and callbacks the earlier one registered are never
     * removed.
     */
    private static RalvelinHandler instance;

    public static RalvelinHandler getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new RalvelinHandler(context);
    }

    /**
     * Local power service used only by systemCallback to act on standby and resume commands from
     * the cloud.
     */
    private final com.zalmezo.conf.request.System power;
    private final RalvelinPlatform ralvelinPlatform;

    /**
     * Suffix that marks a SIP username as carrying the account; the sipStatus observer strips it
     * to recover the bare account.
     */
    public static final String VILIN_ACCOUNT_POSTFIX = "@ims.ge.chinamobile.com";

    /**
     * Mutable snapshot of progress; the same instance is edited in place and reposted, so
     * observers receive one shared object rather than copies.
     */
    public static class Status {
        public boolean systemInfoLoaded;
        public boolean registered;
        public String vilinAccount;

        public Status() {
            systemInfoLoaded = false;
            registered = false;
            vilinAccount = "";
        }
    }

    /**
     * Never holds null; every update goes through postValue, so observers run later on the main
     * thread, not during the call that changed it.
     */
    public final NonNullMutableLiveData<Status> status;

    private RalvelinHandler(Context context) {
        power = new com.zalmezo.conf.request.System();
        ralvelinPlatform = new RalvelinPlatform();
        status = new NonNullMutableLiveData<>(new Status());

        // Ralvelin must be initialised before its singleton is used to add the MQTT status
        // callback on the next lines.
        Ralvelin.init(context);
        CourseObservable.getInstance().addCallback(courseCallback);
        SystemObservable.getInstance().addCallback(systemCallback);
        Ralvelin.getInstance().addStatusCallback(mqttStatusCallback);
        AsyncEvent.getInstance().addCallback(asyncEventCallback);


        // The two account sources fall back on each other: a registered one wins, and when one
        // drops the other's last value, if any, is restored. The account fields are already ""
        // here because field initialisers run before this constructor body.
        RegisterObservable.getInstance().vilinStatus.observeForever(data -> {
            log.d("Vilin account updated");
            if (data.status.equals("Registered")) {
                vilinAccount = data.username;
                updateVilinAccount(data.username);
            } else {
                vilinAccount = "";
                if (sipVilinAccount.isEmpty()) {
                    updateVilinAccount("");
                } else {
                    updateVilinAccount(sipVilinAccount);
                }
            }
        });

        RegisterObservable.getInstance().sipStatus.observeForever(data -> {
            log.d("Sip account updated");
            // Example: "86123" plus the suffix becomes "86123", then "123" after the prefix is
            // dropped; a "+86" prefix is checked second because it does not start with "86". An
            // unregistered or foreign-domain account clears the SIP value.
            if (data.username.endsWith(VILIN_ACCOUNT_POSTFIX) && data.status.equals("Registered")) {
                sipVilinAccount = data.username.substring(0, data.username.length() - VILIN_ACCOUNT_POSTFIX.length());
                if (sipVilinAccount.startsWith("86")) {
                    sipVilinAccount = sipVilinAccount.substring(2);
                } else if (sipVilinAccount.startsWith("+86")) {
                    sipVilinAccount = sipVilinAccount.substring(3);
                }
                updateVilinAccount(sipVilinAccount);
            } else {
                sipVilinAccount = "";
                if (vilinAccount.isEmpty()) {
                    updateVilinAccount("");
                } else {
                    updateVilinAccount(vilinAccount);
                }
            }
        });

        // Only a cleared call is acted on; other call events are ignored.
        CallCoreObservable.getInstance().observeCallInfoChanged(info -> {
            if (info.event.equals("cleared_call")) {
                if (!Ralvelin.getInstance().isConnect()) {
                    // 非云会议，不关闭rtmp
                    return;
                }
                log.i("Exiting meeting, close rtmp now");
                RtmpUtility.stopRtmp();
            }
        });

        // Fires on every status post, including account changes, so while system info is loaded
        // and MQTT is not connected each update restarts the config query.
        status.observeForever(status -> {
            log.i("status, info: ", status.systemInfoLoaded, ", register: ", status.registered);
            if (status.systemInfoLoaded && !status.registered) {
                Ralvelin.getInstance().startQueryConfig();
            }
        });
    }

    /**
     * Last account from the vilin registration, kept so the SIP observer can fall back to it.
     */
    private String vilinAccount = "";
    /**
     * Last account derived from a SIP registration, with suffix and prefix removed; fallback for
     * the vilin observer.
     */
    private String sipVilinAccount = "";
    /**
     * Skips work when the account already matches the config, which also stops repeated observer
     * calls from reposting status. The server is only told when a token exists; otherwise the new
     * config value is sent later by the MQTT connect callback.
     */
    public void updateVilinAccount(String account) {
        log.d("updateVilinAccount", ", account: ", account);
        if (RalvelinConfig.getAccount().equals(account)) {
            log.d("Account already set, skip");
            return;
        }
        RalvelinConfig.setAccount(account);
        if (!RalvelinConfig.getToken().isEmpty()) {
            Ralvelin.getInstance().updateVilinAccount(account);
        }

        Status s = status.getValue();
        s.vilinAccount = account;
        status.postValue(s);
    }

    /**
     * Reads settings as key/value objects; unknown keys are ignored, and the token request runs
     * only after the whole list is applied, so it sees the updated host and port.
     */
    public void updateUrl() {
        log.d("updateUrl");

        ralvelinPlatform.getSetting(new Request.Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> data) {
                for (JsonObject item : data) {
                    String k = item.get("k").getAsString();
                    String v = item.get("v").getAsString();
                    switch (k) {
                        case "wechat-server-url":
                            log.i("Ralvelin qr-code url: ", v);
                            if (v.isEmpty()) {
                                log.i("Wechat qr-code url is empty");
                            }
                            // An empty QR-code URL is still stored; it is only logged, not
                            // replaced with a default.
                            RalvelinConfig.setQrCodeUrl(v);
                            break;
                        case "plat-server-url":
                            log.i("Ralvelin platform url: ", v);
                            if (v.isEmpty()) {
                                log.i("Ralvelin platform url is empty");
                                RalvelinConfig.setHost("");
                                break;
                            }
                            try {
                                URL url = new URL(v);
                                int port = url.getPort();
                                if (port == -1) {
                                    if (url.getProtocol().equals("http")) {
                                        port = 80;
                                    } else if (url.getProtocol().equals("https")) {
                                        port = 443;
                                    }
                                }

                                RalvelinConfig.setHost(url.getProtocol() + "://" + url.getHost());
                                RalvelinConfig.setPort(port);
                                break;
                            } catch (MalformedURLException e) {
                                // A malformed URL falls back to the built-in default, which is
                                // also written back to the platform settings.
                                restoreDefaultPlatformUrl();
                                break;
                            }
                    }
                }
                Ralvelin.getInstance().getToken(true, false);
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                log.w("Could not load ralvelin platform url");
            }
        });
    }

    /**
     * Sets the config first so the default is used at once, then saves it to the platform; a
     * failed save is only logged and the local value stays.
     */
    private void restoreDefaultQrCodeUrl() {
        log.d("restoreDefaultQrCodeUrl");
        final String default_qr_url = "https://ralvelin-coworker.class100.com";
        RalvelinConfig.setQrCodeUrl(default_qr_url);

        ralvelinPlatform.setQrCodeUrl(default_qr_url, new Request.Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> data) {
                log.i("Ralvelin qr-code url restored");
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                log.w("Could not set ralvelin qr-code url");
            }
        });
    }

    private void restoreDefaultPlatformUrl() {
        log.d("restoreDefaultPlatformUrl");
        final String default_platform_url = "https://ralvelin.class100.com";
        final int port = 443;
        // Host includes the scheme, matching the format updateUrl produces, while the saved
        // platform setting carries the port appended after a colon.
        RalvelinConfig.setHost(default_platform_url);
        RalvelinConfig.setPort(port);

        ralvelinPlatform.setPlatformUrl(default_platform_url + ":" + port, new Request.Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> data) {
                log.i("Ralvelin platform url restored");
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                log.w("Could not set ralvelin platform url");
            }
        });
    }

    /**
     * Runs at most once per handler: after success the loaded flag short-circuits it, while a
     * failed or non-matching response leaves the flag false so it can be retried.
     */
    public void updateSystemInfo() {
        if (status.getValue().systemInfoLoaded) {
            log.w("System info loaded, skip");
            return;
        }
        log.d("updateSystemInfo");

        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, API.VERSIONS_INFO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        log.d("VERSIONS_INFO:" + response.toString());
                        // Entries are read only when MixUtils.isEquals accepts the response;
                        // otherwise nothing is stored and status stays unloaded.
                        if (MixUtils.isEquals(response)) {
                            try {
                                JSONArray v = response.getJSONArray("v");
                                for (int i = 0; i < v.length(); i++) {
                                    JSONObject data = v.getJSONObject(i);
                                    String k = data.getString("k");
                                    String value = data.getString("v");
                                    switch (k) {
                                        case "mac":
                                            RalvelinConfig.setMac(value);
                                            break;
                                        case "sn":
                                            RalvelinConfig.setSn(value);
                                            break;
                                        case "terminal-model":
                                            RalvelinConfig.setModel(value);
                                            break;
                                    }
                                }
                                // Setting loaded here, after mac, sn and model are stored, is what
                                // lets the status observer start the config query with the device
                                // identity in place; a JSON error skips this step.
                                updateConfigStatus(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.d(error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Both status setters read the current shared Status, change one flag and repost it, so other
     * fields are kept.
     */
    private void updateConfigStatus(boolean loaded) {
        log.d("updateConfigStatus", ", loaded: ", loaded);
        Status s = status.getValue();
        s.systemInfoLoaded = loaded;
        status.postValue(s);
    }

    private void updateRegisterStatus(boolean registered) {
        log.d("updateRegisterStatus", ", registered: ", registered);
        Status s = status.getValue();
        s.registered = registered;
        status.postValue(s);
    }

    /**
     * Handles commands pushed from the cloud for the current course; volume, video, microphone,
     * record and upload commands are only logged or ignored.
     */
    private final CourseObservable.Callback courseCallback = new CourseObservable.Callback() {
        @Override
        public void onStart(String id, String participantPassword, String chairmanPassword, String subject, List<String> pushUrlList, long startTime, long endTime) {
            log.i("onStart", ", id: ", id
                    , ", subject: ", subject
                    , ", pushUrlList: ", pushUrlList
                    , ", startTime: ", startTime
                    , ", endTime: ", endTime);

            // Only the first push URL is used; an empty list leaves RTMP as it was.
            if (pushUrlList.size() > 0) {
                log.i("Rtmp server url: ", pushUrlList.get(0));
            }


            if (pushUrlList.size() > 0) {
                RtmpUtility.setUrlAndRestartRtmp(pushUrlList.get(0));
            }
        }

        @Override
        public void onEnd(String id) {
            log.i("onEnd", ", id: ", id);
            // Ends the meeting only when the id matches the current cloud meeting;
            // TextUtils.equals tolerates null on either side. RTMP is stopped before the hang-up
            // request is sent.
            if (TextUtils.equals(id, MeetingStateProvider.getInstance().getCurCloudMeetingInfo().getMeeting_id())) {
                Notification.info("正在退出会议");
                RtmpUtility.stopRtmp();
                exitMeeting();
            } else {
                Notification.fail("中止退出会议，会议号不匹配");
            }
        }

        @Override
        public void onSetVolume(int volume) {
            log.d("onSetVolume", ", volume: ", volume);
        }

        @Override
        public void onSetVideoStatus(boolean enable) {
            log.d("onSetVideoStatus", ", enable: ", enable);
        }

        @Override
        public void onSetMicrophoneStatus(boolean enable) {
            log.d("onSetMicrophoneStatus", ", enable: ", enable);
        }

        @Override
        public void onRecordStart(RecordStart recordStart) {
        }

        @Override
        public void onUploadStart(UploadStart uploadStart) {
        }

        // Replays a remote command as an HTTP request with the stored access token, then reports
        // the outcome back to the platform keyed by the order id.
        @Override
        public void onControl(String method, String url, String payload, String orderid) {
            log.i("start PASS_THROUGH：" + " method>> " + method + " url>> " + url + " payload>> " + payload + " orderID>> " + orderid);

            ThroughRequest request = new ThroughRequest();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-ACCESS-TOKEN", AccountManager.getInstance().getRhToken());
            headers.put("Content-Type", "application/json; charset=utf-8");

            request.doThroughRequest(method, url, payload, headers, orderid, (code, msg, orderId) -> {
                log.i("start ThroughRequest: orderId>> " + orderId + " code>> " + code + " msg>> " + msg);

                // A 10403 result triggers a token refresh, but this order is still reported with
                // that code rather than retried.
                if (code == 10403) {
                    log.i("receive 10403, now request token again");
                    AccountManager.getInstance().onRhTokenInvalid();
                }

                Config config = new Config();
                OrderData data = new OrderData(orderId, code, msg);
                // Identifies the device by manufacturer code and serial number; a failed report is
                // dropped silently.
                config.syncOrders(
                        Ralvelin.getManufacturerCode(),
                        Ralvelin.getSerialNumber(),
                        data,
                        new Request.Callback<RalveLinCommonRes>() {
                            @Override
                            public void onSuccess(RalveLinCommonRes data) {
                                log.i(data);
                            }

                            @Override
                            public void onFail(RequestException e) {

                            }
                        });
            });
        }
    };

    /**
     * Cloud power commands: 1 is only logged, 2 puts the device in standby and 3 resumes it;
     * failures only print a stack trace.
     */
    private final SystemObservable.Callback systemCallback = new SystemObservable.Callback() {
        @Override
        public void onStatus(int status) {
            log.i("onStatus: ", status);
            switch (status) {
                case 1:
                    log.i("Shutting down.");
                    break;
                case 2:
                    log.i("Sleeping.");
                    power.standby(new Request.Req.CallbackNoData() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(RequestException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case 3:
                    power.resume(new Request.Req.CallbackNoData() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(RequestException e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                default:
                    log.e("Unknown status code.");
                    break;
            }
        }
    };

    private final Ralvelin.MqttStatusCallback mqttStatusCallback = new Ralvelin.MqttStatusCallback() {
        @Override
        public void onConnect() {
            log.i("Mqtt connected.");

            // Registration follows the MQTT connection state, and on each connect the stored
            // account is sent again so the platform holds it after reconnects.
            boolean mqttConnected = true;
            updateRegisterStatus(mqttConnected);
            Ralvelin.getInstance().updateVilinAccount(RalvelinConfig.getAccount());
        }

        @Override
        public void onDisconnect() {
            log.i("Mqtt disconnected.");

            boolean mqttConnected = false;
            updateRegisterStatus(mqttConnected);
        }
    };

    /**
     * Reverse direction of systemCallback: local Power events are reported to Ralvelin using the
     * same codes, 2 for standby and 3 for resume, delivered on the main looper.
     */
    private final AsyncEvent.Callback asyncEventCallback = new AsyncEvent.Callback() {
        @Override
        public Looper getLooper() {
            return Looper.getMainLooper();
        }

        @Override
        public void onEvent(String service, String event, JsonObject jsonObject) {
            if (service.equals("Power")) {
                if (event.equals("Standby")) {
                    Ralvelin.getInstance().updateStatus(2);
                } else if (event.equals("Resume")) {
                    Ralvelin.getInstance().updateStatus(3);
                }
            }
        }
    };

    /**
     * 退出会议.
     */
    final void exitMeeting() {
        // Hang-up result is shown to the user only for the two conflict cases MixUtils recognises;
        // network errors are logged and otherwise ignored.
        JsonObjectRequest requestHangUp = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                API.HANGUP,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("API", "onResponse: HANGUP:" + response);
                        if (MixUtils.isEquals(response)) {
                            // 挂断成功
                        } else if (MixUtils.isObject(response)) {
                            // The call no longer exists
                            Notification.fail(MyApp.getString("The call no longer exists"));
                        } else if (MixUtils.isDisable(response)) {
                            // 挂断冲突提示
                            Notification.fail(MyApp.getString("The call has been processed by another interface"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("API", "onErrorResponse: HANGUP：" + error);
                    }
                }
        );
        MyApp.get().getRequest().add(requestHangUp);
    }
}
