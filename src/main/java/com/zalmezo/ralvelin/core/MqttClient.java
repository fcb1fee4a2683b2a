/*
 * Wraps a Paho MqttAndroidClient as one shared instance: init must run once with a Context before
 * getInstance, and connect must run before subscribe. connect replaces the underlying client and
 * its options, then connectInternal starts an asynchronous connect whose outcome goes to every
 * registered ClientCallback and to the per-call Callback. The instance registers itself as the
 * Paho callback, so lost connections and incoming messages arrive here and are passed on to the
 * ClientCallback and MessageCallback lists. The autoReconnect flag is read by connectInternal's
 * failure path, connectionLost and the delayed reconnect task, and written by connectInternal and
 * disconnect.
 */
package com.zalmezo.ralvelin.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
	private final Logger log = Logger.get(this);
	/**
	 * Set only by init; getInstance throws until it has been set.
	 */
	private static MqttClient instance;
	private static final int RECONNECT_INTERVAL = 5000; // milliseconds
	/**
	 * Used both as the connection timeout and as the keep-alive interval, in seconds.
	 */
	private static final int TIMEOUT = 20; // seconds
	private final ArrayList<ClientCallback> clientCallbackList = new ArrayList<>();
	private final ArrayList<MessageCallback> messageCallbackList = new ArrayList<>();
	/**
	 * Bound to the main looper, so a delayed reconnect runs on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private MqttAndroidClient client;
	/**
	 * Rebuilt by every connect; connectInternal reuses whatever options the last connect made.
	 */
	private MqttConnectOptions options;
	/**
	 * Checked when a reconnect is scheduled and again when it fires, so clearing it in between
	 * makes the pending attempt do nothing.
	 */
	private boolean autoReconnect = true;
	/**
	 * Empty until connect is first called.
	 */
	private String id = "";

	private MqttClient(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// A second init throws instead of replacing the instance, so the first Context stays in
		// use.
		if (MqttClient.instance != null) throw new IllegalStateException("MqttClient has already been initialized.");

		MqttClient.instance = new MqttClient(context);
	}

	public static MqttClient getInstance() {
		if (MqttClient.instance == null)
			throw new IllegalStateException("MqttClient instance has not been initialized.");

		return MqttClient.instance;
	}

	/**
	 * Add a caller callback, callback will process the result of the call.
	 *
	 * @param callback a Callback object.
	 */
	public void addCallback(ClientCallback callback) {
		// Duplicates, by equals, are ignored without a log, so each listener hears each event at
		// most once.
		if (clientCallbackList.contains(callback)) return;

		clientCallbackList.add(callback);
	}

	/**
	 * Remove caller callback.
	 *
	 * @param callback a ClientCallback object.
	 */
	public void removeCallback(ClientCallback callback) {
		clientCallbackList.remove(callback);
	}

	/**
	 * Add a message callback, callback will receive subscribed message.
	 *
	 * @param callback a MessageCallback object.
	 */
	public void addMessageCallback(MessageCallback callback) {
		if (messageCallbackList.contains(callback)) {
			log.w("Callback already added.");
			return;
		}

		messageCallbackList.add(callback);
	}

	/**
	 * Remove message callback.
	 *
	 * @param callback a MessageCallback object.
	 */
	public void removeMessageCallback(MessageCallback callback) {
		messageCallbackList.remove(callback);
	}

	/**
	 * MQTT, connect to server.
	 *
	 * @param cb a Callback object.
	 */
	public void connect(String uri, String username, String password, String clientId, Callback cb) {
		log.d("connect, uri: ", uri, ", clientId: ", clientId);
		// Stored before any connection is tried, so getId returns the new id even if this attempt
		// fails.
		this.id = clientId;
		// The old client is disconnected if needed and its resources unregistered before the field
		// is overwritten.
		if (client != null) {
			try {
				if (client.isConnected()) client.disconnect();
			} catch (MqttException e) {
				e.printStackTrace();
			}
			client.unregisterResources();
		}
		client = new MqttAndroidClient(context, uri, clientId);
		client.setCallback(this);

		options = new MqttConnectOptions();
		// With a clean session the broker keeps no subscriptions between connections, so topics
		// must be subscribed again after each connect.
		options.setCleanSession(true);
		options.setConnectionTimeout(TIMEOUT);
		options.setKeepAliveInterval(TIMEOUT);
		options.setUserName(username);
		// password must not be null, or toCharArray throws before any connection is tried.
		options.setPassword(password.toCharArray());

		connectInternal(cb);
	}

	/**
	 * MQTT, disconnect manually.
	 */
	public void disconnect() {
		log.d("disconnect");
		// With no client or no connection nothing happens: autoReconnect is left as it is and no
		// listener is told.
		if (client == null || !client.isConnected()) return;

		try {
			// Cleared first, so a reconnect already queued on the handler finds it false and does
			// nothing.
			autoReconnect = false;
			client.disconnect();
			// Listeners hear onDisconnect as soon as the disconnect call returns without throwing.
			for (ClientCallback callback : clientCallbackList) callback.onDisconnect();
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check if MQTT client has already connected.
	 *
	 * @return true if connected.
	 */
	public boolean isConnected() {
		// Stays false when there is no client or when the check throws.
		boolean isConnected = false;
		try {
			if (client != null) isConnected = client.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}

		log.v("isConnected: ", isConnected);
		return isConnected;
	}

	public String getId() {
		return id;
	}

	/**
	 * Internal, MQTT connect to server.
	 *
	 * @param cb a Callback object.
	 * @return true if connect method succeed called, but may have not successfully connected.
	 */
	private boolean connectInternal(Callback cb) {
		// Dereferences client at once, so it needs connect to have created one.
		log.d("connectInternal, ", "uri: ", client.getServerURI());
		if (client.isConnected()) {
			try {
				client.disconnect();
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}

		try {
			// Reset before each attempt, which also stops a queued reconnect task from starting a
			// second attempt.
			autoReconnect = false;
			client.connect(options, this, new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					log.i("Mqtt connected. Uri: ", asyncActionToken.getClient().getServerURI());
					for (ClientCallback callback : clientCallbackList) callback.onConnect();

					if (cb != null) cb.onSuccess();
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					log.w("Could not connect to Mqtt server. Uri: ", asyncActionToken.getClient().getServerURI());
					// The retry is queued before listeners are told, so they get onConnectError
					// while another attempt may already be pending.
					if (autoReconnect) reconnect();

					for (ClientCallback callback : clientCallbackList) callback.onConnectError(exception);

					if (cb != null) cb.onFail(exception);
				}
			});

			// Reached only if connect did not throw; on MqttException listeners hear nothing, cb
			// is not called, and false is returned.
			for (ClientCallback callback : clientCallbackList) callback.onConnecting();
			return true;
		} catch (MqttException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * MQTT, auto reconnect after connection lost, this method should be only called internally.
	 */
	private void reconnect() {
		log.d("reconnect");
		// Fires after RECONNECT_INTERVAL, 5000 ms, with a null callback, so its outcome reaches
		// only the ClientCallbacks.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (autoReconnect) connectInternal(null);
			}
		}, RECONNECT_INTERVAL);
	}

	/**
	 * Publish MQTT message to subscribers.
	 *
	 * @param topic    MQTT topic.
	 * @param msg      message payload.
	 * @param callback Callback object.
	 */
	public void publish(String topic, byte[] msg, Callback callback) {
		log.d("publish, topic: ", topic);
		// isConnected is also false when no client exists, so publishing before connect goes to
		// the failure branch.
		if (isConnected()) {
			try {
				// QoS 2 (exactly once) and not retained, so the broker does not keep the payload
				// for later subscribers.
				IMqttToken token = client.publish(topic, msg, 2, false);
				token.setActionCallback(new IMqttActionListener() {
					@Override
					public void onSuccess(IMqttToken asyncActionToken) {
						if (callback != null) callback.onSuccess();
					}

					@Override
					public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
						log.w("publish fail, topic: ", asyncActionToken.getTopics(), ", id: ", asyncActionToken.getMessageId());
						if (callback != null) callback.onFail(exception);
					}
				});
				log.v("publish, topic: ", topic, ", id: ", token.getMessageId(), ", msg: ", msg);
			} catch (MqttException e) {
				e.printStackTrace();
				if (callback != null) callback.onFail(e);
			}
		} else {
			log.w("publish. Not connected, skipping.");
			// The failure is reported through the callback; nothing is thrown to the caller.
			if (callback != null) callback.onFail(new RuntimeException("Not running."));
		}
	}

	/**
	 * Subscribe with certain MQTT topic.
	 *
	 * @param topic    MQTT topic.
	 * @param callback Callback object.
	 */
	public void subscribe(String topic, Callback callback) {
		try {
			// Unlike publish there is no connection check here; QoS 2 is requested for the
			// subscription.
			client.subscribe(topic, 2, null, new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					if (callback != null) callback.onSuccess();
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					if (callback != null) callback.onFail(exception);
				}
			});
		} catch (MqttException e) {
			e.printStackTrace();
			if (callback != null) callback.onFail(e);
		}
	}

	@Override
	public void connectionLost(Throwable cause) {
		// A null cause is dropped: no reconnect is scheduled and no listener is told.
		if (cause == null) return;

		log.i("connectionLost, cause: ", cause);
		if (autoReconnect) reconnect();

		for (ClientCallback callback : clientCallbackList) callback.onConnectError(cause);
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) {
		// Each MessageCallback gets every message, in the order the callbacks were added, on
		// whatever thread Paho delivers it.
		for (MessageCallback callback : messageCallbackList) callback.onMessageReceive(topic, message);
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		log.d("deliveryComplete, id: ", token.getMessageId());
	}

	/**
	 * One-shot outcome of a single connect, publish or subscribe call.
	 */
	public interface Callback {
		void onSuccess();

		void onFail(Throwable exception);
	}

	/**
	 * Connection lifecycle events shared by all callers, unlike the per-call Callback.
	 */
	public interface ClientCallback {
		void onConnecting();

		void onConnect();

		void onConnectError(Throwable exception);

		void onDisconnect();
	}

	public interface MessageCallback {
		void onMessageReceive(String topic, MqttMessage message);
	}
}
