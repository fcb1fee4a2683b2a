/*
 * Keeps a fixed url and forwards each message from BaseWebSocket's callback to the listener given
 * to setOnMessageReceiveListener. connect() and close() map to the base class's connect(url) and
 * disconnect().
 */
package cn.com.garvozo.gui.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.zalmezo.vilin.event.BaseWebSocket;

/**
 * Socket of one meeting url; it reconnects after a close until close() is called.
 */
public class MeetingWebSocket extends BaseWebSocket {
    private final String TAG = getClass().getSimpleName();
    private final String url;
    private OnMessageReceiveListener onMessageReceiveListener;

    public MeetingWebSocket(String url) {
        this.url = url;
        // Added once in the constructor and reads the listener field on each message, so setting
        // or replacing the listener later takes effect without reconnecting. Messages that arrive
        // while no listener is set are dropped.
        addMessageCallback(message -> {
            if (onMessageReceiveListener != null) {
                onMessageReceiveListener.onMessageReceive(message);
            }
        });
    }

    public void setOnMessageReceiveListener(OnMessageReceiveListener onMessageReceiveListener) {
        this.onMessageReceiveListener = onMessageReceiveListener;
    }

    /**
     * Without a url nothing connects, as with LiveWebSocket's empty mobile.
     */
    public void connect() {
        // TextUtils.isEmpty is true for both null and an empty url.
        if (TextUtils.isEmpty(url)) {
            // The empty url is only logged, so the caller gets no exception and no connection.
            Log.e(TAG, " url is empty");
            return;
        }
        connect(url);
    }

    public void close() {
        disconnect();
    }
}
