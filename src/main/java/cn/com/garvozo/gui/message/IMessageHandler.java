/*
 * Interface that pairs a service filter with the handler receiving each matching event as a JSON
 * object.
 */
package cn.com.garvozo.gui.message;

import org.json.JSONObject;

/**
 * A receiver of engine events registered with AsyncMessageDispatcher.
 */
public interface IMessageHandler {

    /**
     * The services whose events are wanted, comma separated ("*" for all; "state" for the meeting
     * state messages).
     */
    String attentionService();

    void handMessage(JSONObject jsonObject);
}
