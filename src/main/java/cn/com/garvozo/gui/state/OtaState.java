/*
 * Singleton IMessageHandler that logs each OTA message it receives and passes the same JSONObject
 * to CommonRequest's sendUpgradeMsg under API.SEND_OTA_MSG.
 */
package cn.com.garvozo.gui.state;

import android.util.Log;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.message.IMessageHandler;
import cn.com.garvozo.gui.request.common.CommonRequest;

import org.json.JSONObject;

public class OtaState implements IMessageHandler {
    private String TAG = getClass().getSimpleName();

    private static OtaState mInstance;

    public static OtaState getInstance() {
        if (null == mInstance) {
            synchronized (OtaState.class) {
                if (null == mInstance) {
                    mInstance = new OtaState();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void handMessage(final JSONObject message) {
        Log.i(TAG, "handMessage: "+message.toString());
        CommonRequest.getInstance().sendUpgradeMsg(API.SEND_OTA_MSG, message);
    }

    @Override
    public String attentionService() {
        // Must contain "ota" for OtaMessageDispatcher to deliver messages to this handler.
        return "ota";
    }

}
