/*
 * Holds the one shared instance of the base socket and connects it to the fixed wss prefix plus a
 * mobile number.
 */
package com.zalmezo.vilin.event;

public class LiveWebSocket extends BaseWebSocket {
    private static final LiveWebSocket instance = new LiveWebSocket();

    public static LiveWebSocket getInstance() {
        return instance;
    }

    private LiveWebSocket() {
    }

    public static final String LIVE_WEB_SOCKET_URL_PREFIX = "wss://ws.live.example/wssub";

    public void connectMobile(String mobile) {
        // Ten characters gain a leading 0, so 1234567890 becomes 01234567890.
        if (mobile.length() == 10) {
            mobile = "0" + mobile;
        }

        connect(LIVE_WEB_SOCKET_URL_PREFIX + "/" + mobile);
    }

}
