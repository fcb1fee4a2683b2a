/*
 * Keeps a WebSocket open to a fixed endpoint whose path ends with the mobile value, and passes
 * each text message to the listener. connect() sets a running flag and opens a client. Whenever
 * the socket closes while the flag is set, a reconnect is scheduled on the main thread after
 * reconnectInterval, and that reconnect replaces the client field. close() clears the flag before
 * closing, which ends the loop.
 */
package cn.com.garvozo.gui.websocket;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class LiveWebSocket {
    private String TAG = getClass().getSimpleName();
    private String url = "wss://ws.live.example/wssub/";
    private String mobile = "";
    /**
     * Read by socket callbacks and the main-thread reconnect task, and written by the caller's
     * thread.
     */
    private AtomicBoolean mIsRunning = new AtomicBoolean(false);
    private OnMessageReceiveListener onMessageReceiveListener;
    private int reconnectInterval = 1000;

    public LiveWebSocket(String mobile, OnMessageReceiveListener onMessageReceiveListener) {
        this.mobile = mobile;
        this.onMessageReceiveListener = onMessageReceiveListener;
    }

    public void connect() {
        Log.d(TAG, "connect() called");
        // An empty or null mobile returns before the flag is set, so nothing connects or retries.
        if (TextUtils.isEmpty(mobile)) {
            Log.e(TAG, " mobile is null");
            return;
        }
        mIsRunning.set(true);
        connectInternal();
    }


    WebSocketClient client;

    private void connectInternal() {
        // mobile is appended with no separator and forms the last path segment.
        URI uri = URI.create(url + mobile);
        Log.d(TAG, "connect() called uri " + uri);
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                Log.d(TAG, "onOpen() called with: handshakedata = [" + handshakedata + "]");
            }

            @Override
            public void onMessage(String message) {
                Log.d(TAG, "onMessage() called with: message = [" + message + "]");
                if (null != onMessageReceiveListener) {
                    onMessageReceiveListener.onMessageReceive(message);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.d(TAG, "onClose() called with: code = [" + code + "], reason = [" + reason + "], remote = [" + remote + "]");
                // After close() has cleared the flag, close events are ignored.
                if (mIsRunning.get()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again after the 1000 ms delay, so a close() during the wait
                            // cancels the reconnect.
                            if (mIsRunning.get()) {
                                connectInternal();
                            }
                        }
                    }, reconnectInterval);
                }
            }

            @Override
            public void onError(Exception ex) {
                Log.d(TAG, "onError() called with: ex = [" + ex + "]");
            }


            @Override
            protected void onSetSSLParameters(SSLParameters sslParameters) {
                // Applies the default endpoint identification where the platform supports it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    super.onSetSSLParameters(sslParameters);
                }
            }
        };
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            client.setSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // The failure is only logged, and connect() still runs without this factory.
            Log.e(TAG, "Exception " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        client.connect();
    }

    public void close() {
        Log.d(TAG, "close() called");
        // The flag is cleared before closing, so the resulting onClose does not schedule a
        // reconnect.
        mIsRunning.set(false);
        closeInternal();
    }

    /**
     * Leaves the running flag untouched, so while running, a close event that follows still
     * schedules a reconnect.
     */
    public void closeInternal() {
        if (null != client) {
            client.close();
            client = null;
        }
    }


}
