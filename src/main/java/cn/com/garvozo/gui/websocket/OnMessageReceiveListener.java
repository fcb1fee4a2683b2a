/*
 * Called once per text message. MeetingWebSocket's forwarding ignores the boolean result.
 */
package cn.com.garvozo.gui.websocket;

/**
 * Text messages of a websocket, delivered on the socket's thread.
 */
public interface OnMessageReceiveListener {
    boolean onMessageReceive(String message);
}
