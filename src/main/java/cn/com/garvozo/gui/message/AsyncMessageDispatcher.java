/*
 * Receives asynchronous event broadcasts and hands each parsed JSON message to the message
 * handlers registered with one shared instance. start registers the broadcast receiver on a
 * context, and stop unregisters it. Handlers are added and removed under a lock on the instance,
 * and the same lock is held while a message is delivered to them. A message carrying "state" is
 * routed by that key alone, and any other message is routed by its "service" value.
 */
package cn.com.garvozo.gui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import cn.com.garvozo.gui.utils.Constants;

public class AsyncMessageDispatcher {
    String TAG = getClass().getSimpleName();
    private static AsyncMessageDispatcher mInstance;
    private AsyncMessageDispatcher(){

    }
    /**
     * Lazy creation with a second null check inside the lock, so two threads that both see null
     * still build only one instance.
     */
    public static AsyncMessageDispatcher getInstance(){
        if(mInstance == null){
            synchronized (AsyncMessageDispatcher.class){
                if(mInstance == null){
                    mInstance = new AsyncMessageDispatcher();
                }
            }
        }
        return mInstance;
    }

    public void start(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        // Only senders holding Constants.EVENT_PERMISSION can reach the receiver, and no broadcast
        // is delivered before start runs.
        context.registerReceiver(mBroadcastReceiver,intentFilter, Constants.EVENT_PERMISSION, null);
    }
    public void stop(Context context) {
        context.unregisterReceiver(mBroadcastReceiver);
    }

    private ArrayList<IMessageHandler> mHandlers = new ArrayList<IMessageHandler>();

    public void registerReceiver(IMessageHandler messageHandler) {
        synchronized (this) {
            // The contains check ignores a handler that is already registered, so it is never
            // called twice for one message.
            if (!mHandlers.contains(messageHandler)) {
                mHandlers.add(messageHandler);
            }
        }
    }

    public void unregisterReceiver(IMessageHandler messageHandler) {
        synchronized (this) {
            mHandlers.remove(messageHandler);
        }
    }
    /**
     * 异步通讯广播监听
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String iJsonObject = intent.getExtras().getString("jsonObject");
            Log.i(TAG, "onReceive: " + iJsonObject);
            try {
                JSONObject jsonObject = new JSONObject(iJsonObject);
                // state 消息不需要 service、e 节点
                if (jsonObject.has("state")) {
                    synchronized (AsyncMessageDispatcher.this) {
                        for (IMessageHandler handler : mHandlers) {
                            if (handler.attentionService().contains("state")) {
                                handler.handMessage(jsonObject);
                            }
                        }
                    }
                    return;
                }
                // 正常消息，需要需要 service、e 节点
                String service = jsonObject.getString("service");
                String e = jsonObject.getString("e");
                synchronized (AsyncMessageDispatcher.this) {
                    for (IMessageHandler handler : mHandlers) {
                        // For service "login", a handler with "*" or an attention string
                        // containing "login" receives the message.
                        if (TextUtils.equals("*", handler.attentionService())// "*" 表示全部消息都要接收
                                || handler.attentionService().contains(service)) {
                            handler.handMessage(jsonObject);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "receive msg fail");
            }
        }
    };
}
