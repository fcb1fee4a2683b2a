/*
 * Wraps one Paho Android MQTT connection and fans its events out to registered listeners. connect
 * replaces any earlier client, sets the options and starts an asynchronous connect. The outcome
 * reaches every ClientCallback first and then the per-call Callback. publish and subscribe use QoS
 * 2 and report through their own Callback, while incoming messages reach every MessageCallback
 * through messageArrived. connect must run before subscribe, because subscribe uses client with no
 * null check.
 */
package com.zalmezo.utility.mqtt;

import android.content.Context;

import com.zalmezo.utility.Logger;

import java.util.ArrayList;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttClient implements MqttCallback {
    /**
     * Used in seconds for both the connection timeout and the keep-alive interval.
     */
    private static final int TIMEOUT = 20;
    private final Context context;
    private final Logger log = Logger.get(this);
    private MqttAndroidClient client;
    private MqttConnectOptions options;
    /**
     * Listeners are called in the order they were registered.
     */
    private final ArrayList<ClientCallback> clientCallbackList = new ArrayList<>();
    private final ArrayList<MessageCallback> messageCallbackList = new ArrayList<>();
    private String id = "";

    public MqttClient(Context context) {
        this.context = context;
    }

    public void addCallback(ClientCallback callback) {
        // A listener already in the list is not added again, so each one gets a single call per
        // event.
        if (!clientCallbackList.contains(callback))
            clientCallbackList.add(callback);
    }

    public void removeCallback(ClientCallback callback) {
        clientCallbackList.remove(callback);
    }

    public void addMessageCallback(MessageCallback callback) {
        if (messageCallbackList.contains(callback))
            log.w("Callback already added.");
        else
            messageCallbackList.add(callback);
    }

    public void removeMessageCallback(MessageCallback callback) {
        messageCallbackList.remove(callback);
    }

    public void connect(String uri, String username, String password, String clientId, Callback cb) {
        log.d("connect, uri: ", uri, ", clientId: ", clientId);
        // Set before the attempt, so getId reports the new id even if the connect fails.
        this.id = clientId;
        // The previous client is shut down and dropped. Errors there are ignored so that a new
        // client is always built.
        if (client != null) {
            try {
                client.disconnect();
                client.close();
            } catch (Exception ignored) {
            }
        }
        client = new MqttAndroidClient(context, uri, clientId);
        client.setCallback(this);
        options = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions between connects, so topics must
        // be subscribed again after each connect.
        options.setCleanSession(true);
        options.setConnectionTimeout(TIMEOUT);
        options.setKeepAliveInterval(TIMEOUT);
        options.setUserName(username);
        // A null password throws here, before any connect is attempted.
        options.setPassword(password.toCharArray());
        connectInternal(cb);
    }

    public void disconnect() {
        log.d("disconnect");
        if (client != null && client.isConnected()) {
            try {
                client.disconnect();
                client.close();
            } catch (Exception ignored) {
            }
        }
        // Listeners hear onDisconnect even when no connection was open.
        for (ClientCallback cb : clientCallbackList)
            cb.onDisconnect();
    }

    public boolean isConnected() {
        boolean connected = false;
        try {
            // Returns false before the first connect. Any exception from the client is logged and
            // counted as not connected.
            connected = client != null && client.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.v("isConnected: ", connected);
        return connected;
    }

    public String getId() {
        return id;
    }

    private void connectInternal(final Callback cb) {
        log.d("connectInternal, ", "uri: ", client.getServerURI());
        // Drops a live session first. A failure there is only logged, and the connect still goes
        // ahead.
        if (client.isConnected()) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        try {
            // The connect is asynchronous; its result arrives later in onSuccess or onFailure,
            // each of which tells all ClientCallbacks before the caller's cb.
            client.connect(options, this, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    log.d("Mqtt connected. Uri: ", asyncActionToken.getClient().getServerURI());
                    for (ClientCallback cb : clientCallbackList)
                        cb.onConnect();
                    if (cb != null)
                        cb.onSuccess();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    log.w("Could not connect to Mqtt server. Uri: ", asyncActionToken.getClient().getServerURI());
                    for (ClientCallback cb : clientCallbackList)
                        cb.onConnectError(exception);
                    if (cb != null)
                        cb.onFail(exception);
                }
            });
            // Runs once the connect call returns, without waiting for the result. If connect
            // throws, no listener is told and cb is never called.
            for (ClientCallback callback : clientCallbackList)
                callback.onConnecting();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void publish(String topic, byte[] msg, final Callback cb) {
        log.d("publish, topic: ", topic);
        if (isConnected()) {
            try {
                // Publishes with QoS 2 (exactly once) and not retained; the result is reported
                // through the token listener set below.
                IMqttToken token = client.publish(topic, msg, 2, false);
                token.setActionCallback(new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        if (cb != null)
                            cb.onSuccess();
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        log.w("publish fail, topic: ", asyncActionToken.getTopics(), ", id: ", asyncActionToken.getMessageId());
                        if (cb != null)
                            cb.onFail(exception);
                    }
                });
                log.v("publish, topic: ", topic, ", id: ", token.getMessageId(), ", msg: ", msg);
            } catch (MqttException e) {
                e.printStackTrace();
                if (cb != null)
                    cb.onFail(e);
            }
        } else {
            // When not connected, the message is dropped and cb fails with a RuntimeException, so
            // the call itself does not throw.
            log.w("publish. Not connected, skipping.");
            if (cb != null)
                cb.onFail(new RuntimeException("Not running."));
        }
    }

    public void subscribe(String topic, final Callback cb) {
        try {
            // The null context object means the listener receives no user context.
            client.subscribe(topic, 2, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (cb != null)
                        cb.onSuccess();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (cb != null)
                        cb.onFail(exception);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            if (cb != null)
                cb.onFail(e);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        // A null cause is ignored, so listeners are told only of losses that carry an exception.
        if (cause == null)
            return;
        log.w("connectionLost, cause: ", cause);
        for (ClientCallback cb : clientCallbackList)
            cb.onConnectError(cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        for (MessageCallback cb : messageCallbackList)
            cb.onMessageReceive(topic, message);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // Only logs the delivery; callers learn publish results through their token listeners
        // instead.
        log.d("deliveryComplete, id: ", token.getMessageId());
    }

    /**
     * Receives every incoming message regardless of topic; messageArrived does no filtering.
     */
    public interface MessageCallback {
        void onMessageReceive(String topic, MqttMessage message);

    }

    /**
     * onConnectError covers both failed connect attempts and lost connections.
     */
    public interface ClientCallback {
        void onConnectError(Throwable exception);

        void onConnecting();

        void onConnect();

        void onDisconnect();

    }

    /**
     * Per-call result for connect, publish and subscribe; for connect it runs after the
     * ClientCallbacks.
     */
    public interface Callback {
        void onFail(Throwable throwable);

        void onSuccess();

    }
}
