/*
 * Keeps one WebSocket connection to a single url and passes each text message to every registered
 * callback. connect stores the url, sets the running flag and builds a fresh client whose message
 * handler loops over the outer callback list. While running stays true, each close schedules a
 * reconnect check on the main looper after RETRY_INTERVAL; disconnect clears the flag, so later
 * closes stop retrying. Adding, removing and delivering all lock the same outer monitor.
 */
package com.zalmezo.vilin.event;

import android.os.Handler;
import android.os.Looper;

import com.zalmezo.utility.Logger;

import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class BaseWebSocket {
    /**
     * Milliseconds, so ten seconds pass between a close and the reconnect check.
     */
    final static public int RETRY_INTERVAL = 10 * 1000;
    final protected Logger log = Logger.get(this);

    private WebSocketClient client;
    private String url;

    /**
     * Set by connect and cleared by disconnect; the close handler and the delayed check both read
     * it.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Runs the delayed check on the main thread; the reconnect itself then moves to a new thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Duplicates, found by contains and so by equals, are skipped with a warning, so a callback
     * gets each message once.
     */
    synchronized public final void addMessageCallback(MessageCallback messageCallback) {
        if (messageCallbackList.contains(messageCallback)) {
            log.w("Already added message callback.");
            return;
        }

        messageCallbackList.add(messageCallback);
    }

    synchronized public final void removeMessageCallback(MessageCallback messageCallback) {
        messageCallbackList.remove(messageCallback);
    }

    private final List<MessageCallback> messageCallbackList = new ArrayList<>();

    /**
     * A null url throws from isEmpty. running must be set before connectInternal, which returns at
     * once while the flag is false.
     */
    final public void connect(String url) {
        if (url.isEmpty()) {
            throw new IllegalArgumentException("Empty url");
        }

        if (running.get()) {
            log.w("Already running, disconnect here.");
            disconnect();
        }

        log.i("connect", ", url: ", url);

        this.url = url;

        running.set(true);
        connectInternal(url);
    }

    private void connectInternal(String url) {
        if (!running.get()) {
            return;
        }

        log.i("connectInternal", ", url: ", url);

        if (this.client != null) {
            if (!this.client.isClosed()) {
                this.client.close();
            }
            this.client = null;
        }

        this.client = new ConferenceWebSocketClient(URI.create(url));

        // A wss url gets a TLS socket factory; if TLS setup fails, the error is only printed and
        // the client keeps its default socket factory. A ws url keeps the plain socket.
        if ("wss".equalsIgnoreCase(URI.create(url).getScheme())) {
            try {
                SSLContext s = SSLContext.getInstance("TLS");

                // Use the platform's default trust managers for certificate validation.
                s.init(null, null, new SecureRandom());

                this.client.setSocketFactory(s.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The library's connect does not wait for the handshake; an exception thrown here is
            // only printed.
            this.client.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void disconnect() {
        log.i("disconnect");

        // The flag is cleared before close, so the close callback that follows sees running false
        // and queues no retry.
        running.set(false);

        if (this.client != null) {
            this.client.close();
            this.client = null;
        }
    }

    public final boolean isRunning() {
        return running.get();
    }

    public interface MessageCallback {
        void onMessage(String message);
    }

    private class ConferenceWebSocketClient extends WebSocketClient {

        public ConferenceWebSocketClient(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshakeData) {
            log.i("onOpen");
        }

        @Override
        public void onMessage(String message) {
            log.d("onMessage", ", message: ", message);

            // Locks the outer object, the monitor that add and remove use, so the list does not
            // change during the loop.
            synchronized (BaseWebSocket.this) {
                for (MessageCallback messageCallback : messageCallbackList) {
                    messageCallback.onMessage(message);
                }
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            log.d("onClose", ", code: ", code, ", reason: ", reason, ", remote: ", remote);

            if (running.get()) {
                handler.postDelayed(() -> {
                    // Rechecks when the delay ends, since disconnect or a new connect may have run
                    // in between; it reads the outer client field at that moment.
                    if (running.get() && (client != null) && client.isClosed()) {
                        // Moves reconnect off the main looper thread, where this runnable is
                        // delivered.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    client.reconnect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, "reconnect webSocket").start();
                    }
                }, RETRY_INTERVAL);
            }
        }

        @Override
        public void onError(Exception ex) {
            ex.printStackTrace();
        }

        @Override
        protected void onSetSSLParameters(SSLParameters sslParameters) {
            super.onSetSSLParameters(sslParameters);
        }
    }
}
