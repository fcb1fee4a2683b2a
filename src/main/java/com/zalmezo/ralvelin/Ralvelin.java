/*
 * Holds a single instance that takes the device from token and config requests to a live MQTT
 * session. getToken stores a token and then reports version support. startQueryConfig fetches the
 * MQTT URL, credentials and topic, and after a success connect opens the session. Failed requests
 * are retried every 30 seconds by posting codes to a Handler on the main looper. Once connected,
 * clientCallback subscribes topics, starts the heartbeat and tells status listeners on the main
 * thread. Incoming payloads are parsed as Action and passed to the observable registered for their
 * case. A connect error schedules MQTT_RECONNECT, which runs the config query and connect again.
 */
package com.zalmezo.ralvelin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralvelin.Manufacturer;
import com.ralvelin.hardware.Action;
import com.zalmezo.ralvelin.core.MqttClient;
import com.zalmezo.ralvelin.data.ConfigData;
import com.zalmezo.ralvelin.data.Device;
import com.zalmezo.ralvelin.data.TokenData;
import com.zalmezo.ralvelin.data.RalveLinCommonRes;
import com.zalmezo.ralvelin.event.BaseObservable;
import com.zalmezo.ralvelin.event.CourseObservable;
import com.zalmezo.ralvelin.event.SystemObservable;
import com.zalmezo.ralvelin.request.Config;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class Ralvelin {
    /**
     * Message codes for mainHandler; handleMessage maps each one to the call it retries.
     */
    public static final int LOAD_CONFIG = 901;
    public static final int GET_TOKEN = 902;
    public static final int MQTT_RECONNECT = 903;

    /**
     * Retry delay in milliseconds; the logs print it as 30000 / 1000 = 30 seconds.
     */
    public static final int RETRY_INTERVAL = 30000;

    public interface MqttStatusCallback {
        void onConnect();

        void onDisconnect();
    }

    private static final Gson gson = new Gson();
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    private static Ralvelin instance = null;
    private final Logger log = Logger.get(this);
    private final Config config = new Config();
    private final MqttClient mqttClient;
    /**
     * Topics subscribed on each connect; every config load replaces the list with its single
     * topic.
     */
    private final List<String> subscribeList = new ArrayList<>();
    private String schoolId;
    private String username;
    private String password;
    private String mqttUrl;
    @SuppressLint("HandlerLeak")
    private RalvelinHandler mainHandler = new RalvelinHandler(Looper.getMainLooper());
    /**
     * One observable per action case; adding another for the same case replaces the first.
     */
    private final Map<Action.ActionCase, BaseObservable<GeneratedMessageV3>> observableMap =
            new HashMap<>();
    private final List<MqttStatusCallback> mqttStatusCallbackList = new ArrayList<>();

    private HeartbeatSender heartbeatSender;
    /**
     * True while a config query chain is active, so startQueryConfig cannot start a second chain
     * beside it.
     */
    private final AtomicBoolean query = new AtomicBoolean(false);

    /**
     * Kept so a GET_TOKEN retry from the handler repeats the caller's flags.
     */
    private boolean supportMultiScreen;
    private boolean supportRecord;

    public static Ralvelin getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized.");
        }
        return instance;
    }

    /**
     * Must run once before getInstance, and a second call throws. RalvelinConfig is set up first
     * because getSn and getHost read its preferences.
     */
    public static void init(@NonNull Context context) {
        if (instance != null) {
            throw new IllegalStateException("Already initialized.");
        }

        RalvelinConfig.init(context);
        // The constructor runs MqttClient.init and registers clientCallback before any connect can
        // happen.
        instance = new Ralvelin(context);
        instance.addObservable(SystemObservable.getInstance());
        instance.addObservable(CourseObservable.getInstance());
    }

    private Ralvelin(Context context) {
        MqttClient.init(context);
        mqttClient = MqttClient.getInstance();
        mqttClient.addCallback(clientCallback);
    }

    public static String getSerialNumber() {
        return RalvelinConfig.getSn();
    }

    public static String getClientId() {
        // If Build.SERIAL is empty or "UNKNOWN" the id is built from the current time in
        // milliseconds, so each call then returns a different id.
        return Build.SERIAL.isEmpty() || Build.SERIAL.equalsIgnoreCase("UNKNOWN") ?
                "vhd" + System.currentTimeMillis() : Build.SERIAL;
    }

    public void getToken(boolean supportMultiScreen, boolean supportRecord) {
        log.i("getToken");
        this.supportMultiScreen = supportMultiScreen;
        this.supportRecord = supportRecord;

        if (RalvelinConfig.getHost().isEmpty()) {
            log.w("No valid host set, skip getting token");
            return;
        }

        // Drops any queued retry so an explicit call does not leave a second request pending.
        mainHandler.removeMessages(GET_TOKEN);
        config.getToken(new Request.Callback<TokenData>() {
            @Override
            public void onSuccess(TokenData data) {
                RalvelinConfig.setToken(data.token);
                // The version sync starts only after the token has been stored.
                syncVersion(supportMultiScreen, supportRecord);
            }

            @Override
            public void onFail(RequestException e) {
                log.w("Could not get token, retry in ", RETRY_INTERVAL / 1000, " second(s)");
                // The hasMessages check keeps at most one token retry queued.
                if (!mainHandler.hasMessages(GET_TOKEN)) {
                    mainHandler.sendEmptyMessageDelayed(GET_TOKEN, RETRY_INTERVAL);
                }
            }
        });
    }

    private void syncVersion(boolean supportMultiScreen, boolean supportRecord) {
        // Failures here are ignored and never retried.
        config.syncVersion(getManufacturerCode(), getSerialNumber(), supportMultiScreen, supportRecord, new Request.Callback<RalveLinCommonRes>() {
            @Override
            public void onSuccess(RalveLinCommonRes data) {
                log.i("syncVersion() res:" + data.message);
            }

            @Override
            public void onFail(RequestException e) {
                // do nothing
            }
        });
    }

    public void updateStatus(int status) {
        // Does nothing until the first config load creates the sender.
        if (heartbeatSender != null) {
            heartbeatSender.updateStatus(status);
        }
    }

    public void updateVilinAccount(String vilinAccount) {
        config.syncAccount(
                Manufacturer.VHD.getNumber(),
                RalvelinConfig.getSn(),
                vilinAccount, new Request.CallbackNoData() {
                    @Override
                    public void onSuccess() {
                        log.i("Update vilin account succeeded");
                    }

                    @Override
                    public void onFail(RequestException e) {
                        log.w("Update vilin account failed");
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the QR URL, then "?", then key=value pairs from the Device fields in Gson's output
     * order joined by "&", with only spaces turned into "+". For example pairs "k1=a b" and "k2=c"
     * give "U?k1=a+b&k2=c".
     */
    public String getRegisterString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(RalvelinConfig.getQrCodeUrl());
        stringBuilder.append("?");
        List<String> params = new ArrayList<>();
        Device device = new Device(
                RalvelinConfig.getAccount(),
                Manufacturer.VHD.getNumber(),
                RalvelinConfig.getModel(),
                RalvelinConfig.getMac(),
                getSerialNumber());
        JsonObject object = gson.toJsonTree(device).getAsJsonObject();
        for (String key : object.keySet()) {
            params.add(key + "=" + object.get(key).getAsString());
        }
        for (int i = 0; i < params.size(); i++) {
            String segment = params.get(i).replace(" ", "+");
            stringBuilder.append(segment);
            if (i < params.size() - 1) {
                stringBuilder.append("&");
            }
        }
        return stringBuilder.toString();
    }

    public void addStatusCallback(MqttStatusCallback callback) {
        mqttStatusCallbackList.add(callback);
    }

    public void removeStatusCallback(MqttStatusCallback callback) {
        mqttStatusCallbackList.remove(callback);
    }

    public void addObservable(BaseObservable observable) {
        observableMap.put(observable.getCase(), observable);
    }

    public void startQueryConfig() {
        // Returns at once while a chain is active; with an empty host nothing is requested and the
        // flag stays false.
        if (query.get()) {
            return;
        }

        log.i("startQueryConfig");

        if (RalvelinConfig.getHost().isEmpty()) {
            log.w("No valid host set, skip querying config");
            return;
        }

        query.set(true);
        queryConfig();
    }

    public void stopQueryConfig() {
        log.i("stopQueryConfig");
        mainHandler.removeMessages(LOAD_CONFIG);
        query.set(false);
    }

    private void queryConfig() {
        // A LOAD_CONFIG message handled after stopQueryConfig finds the flag false and does
        // nothing.
        if (!query.get()) {
            return;
        }

        log.i("loadConfig");
        mainHandler.removeMessages(LOAD_CONFIG);
        config.getConfig(getManufacturerCode(), getSerialNumber(), new Request.Callback<ConfigData>() {
            @Override
            public void onSuccess(ConfigData data) {
                log.i("Config load succeeded, username: ", data.username, ", schoolId: ", data.schoolId);
                // Clearing the flag and pending retries first lets a later connect failure start a
                // new query chain.
                stopQueryConfig();
                schoolId = data.schoolId;
                username = data.username;
                password = data.password;
                mqttUrl = data.url;
                subscribeList.clear();
                subscribeList.add(data.subscribe);
                // The old sender's thread is stopped; the new sender starts only once
                // clientCallback.onConnect runs.
                if (heartbeatSender != null) {
                    heartbeatSender.stop();
                }
                heartbeatSender = new HeartbeatSender();
                connect();
            }

            @Override
            public void onFail(RequestException e) {
                log.w("Could not get config, retry in ", RETRY_INTERVAL / 1000, " second(s)");
                // The delayed LOAD_CONFIG brings control back to queryConfig, which checks the
                // flag again.
                mainHandler.sendMessageDelayed(mainHandler.obtainMessage(LOAD_CONFIG), RETRY_INTERVAL);
            }
        });
    }

    public void disconnect() {
        // All three codes are cleared so no queued retry reopens the link after this call.
        mainHandler.removeMessages(LOAD_CONFIG);
        mainHandler.removeMessages(GET_TOKEN);
        mainHandler.removeMessages(MQTT_RECONNECT);
        if (heartbeatSender != null) {
            heartbeatSender.stop();
        }
        mqttClient.disconnect();
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getMqttUrl() {
        return mqttUrl;
    }

    public boolean isConnect() {
        return mqttClient.isConnected();
    }

    private void connect() {
        log.i("connect");
        // An existing session is closed first, so connect always uses the newest URL and
        // credentials.
        if (mqttClient.isConnected()) {
            log.i("Already connected, disconnect firstly.");
            mqttClient.disconnect();
        }
        mqttClient.connect(mqttUrl, username, password, getClientId(), new MqttClient.Callback() {
            @Override
            public void onSuccess() {
                log.i("mqtt connect succeeded.");
            }

            @Override
            public void onFail(Throwable e) {
                log.w("mqtt connect failed.");
                if (e != null) {
                    e.printStackTrace();
                }
                log.w("Retry loading config");
                // The flag was cleared on config success, so this starts a new fetch-and-connect
                // chain.
                startQueryConfig();
            }
        });
    }

    /**
     * Writes two uppercase hex digits per byte, high nibble then low. For byte -81, v = 175, 175
     * >>> 4 = 10 gives 'A' and 175 & 0x0F = 15 gives 'F', so "AF". The & 0xFF is needed because
     * Java bytes are signed, and a negative value would give an index outside the table.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Fixed code 1, sent with the config and version requests.
     */
    public static int getManufacturerCode() {
        return 1;
    }

    private final MqttClient.ClientCallback clientCallback = new MqttClient.ClientCallback() {
        @Override
        public void onConnect() {
            // Each topic is subscribed on its own; a failure is only logged and not retried.
            for (String s : subscribeList) {
                mqttClient.subscribe(s, new MqttClient.Callback() {
                    @Override
                    public void onSuccess() {
                        log.d("Mqtt subscribe topic: ", s, " succeeded.");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        log.w("Mqtt subscribe topic: ", s, " failed.");
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            mqttClient.addMessageCallback(messageCallback);

            if (heartbeatSender != null) {
                heartbeatSender.start();
            }

            // Do it in main thread
            mainHandler.post(() -> {
                for (MqttStatusCallback mqttCallback : mqttStatusCallbackList) {
                    mqttCallback.onConnect();
                }
            });
            // Connected, so any reconnect queued by an earlier error is cancelled.
            mainHandler.removeMessages(MQTT_RECONNECT);
        }

        @Override
        public void onDisconnect() {
            heartbeatSender.stop();
            // Do it in main thread
            mainHandler.post(() -> {
                for (MqttStatusCallback mqttCallback : mqttStatusCallbackList) {
                    mqttCallback.onDisconnect();
                }
            });
        }

        @Override
        public void onConnectError(Throwable cause) {
            heartbeatSender.stop();
            // At most one reconnect is kept queued; after 5 seconds the handler runs
            // startQueryConfig, which fetches config again before connecting.
            if (!mainHandler.hasMessages(MQTT_RECONNECT)) {
                mainHandler.sendMessageDelayed(mainHandler.obtainMessage(MQTT_RECONNECT), 5000L);
            }
        }

        @Override
        public void onConnecting() {

        }
    };

    private final MqttClient.MessageCallback messageCallback = new MqttClient.MessageCallback() {
        @Override
        public void onMessageReceive(String s, MqttMessage mqttMessage) {
            log.d("Mqtt message, topic: ", s, ", message length: ", mqttMessage.getPayload().length);
            try {
                Action action = Action.parseFrom(mqttMessage.getPayload());
                // Actions with no registered observable are dropped before the switch, so the
                // warnings below appear only if an observable is registered for that case.
                BaseObservable<GeneratedMessageV3> ob = observableMap.get(action.getActionCase());
                if (ob == null) {
                    return;
                }
                switch (action.getActionCase()) {
                    case SYSTEM:
                        ob.postMessage(action.getSystem());
                        break;
                    case COURSE:
                        ob.postMessage(action.getCourse());
                        break;
                    case ACTION_NOT_SET:
                        log.w("Action not set, skip.");
                        break;
                    default:
                        log.e("Unknown action received. Action case: ", action.getActionCase());
                }
            } catch (InvalidProtocolBufferException e) {
                log.w("Invalid message received, skip.");
                // The payload is logged as hex so the bytes that failed to parse can be seen.
                log.w("Data: ", bytesToHex(mqttMessage.getPayload()));
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }
    };

    private class RalvelinHandler extends Handler {
        public RalvelinHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            log.d("handleMessage", ", msg: ", msg);
            switch (msg.what) {
                case LOAD_CONFIG:
                    queryConfig();
                    break;
                case GET_TOKEN:
                    getToken(supportMultiScreen, supportRecord);
                    break;
                case MQTT_RECONNECT:
                    // Goes through startQueryConfig, so it is ignored while a query chain is
                    // already running.
                    startQueryConfig();
                    break;
            }
        }
    }
}
