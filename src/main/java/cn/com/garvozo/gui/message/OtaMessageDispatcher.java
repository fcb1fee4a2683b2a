/*
 * Relays OTA status broadcasts to handlers inside the app. start registers one BroadcastReceiver
 * for eleven OTA notification actions. Each broadcast is turned into a JSONObject holding the
 * action and the id, stat, msg and val extras, then logged and passed to every registered
 * IMessageHandler whose attentionService() contains "ota". The receiver and
 * registerReceiver/unregisterReceiver share the handler list, and all three guard it with the
 * singleton's own monitor. start must come before stop, because Android rejects unregistering a
 * receiver that was never registered.
 */
package cn.com.garvozo.gui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaMessageDispatcher {
    String TAG = this.getClass().getSimpleName();
    private static OtaMessageDispatcher mInstance = null;

    private ArrayList<IMessageHandler> mHandlers = new ArrayList<>();

    private OtaMessageDispatcher() {
    }

    /**
     * The second null check inside the class lock stops two racing first calls from each building
     * a dispatcher.
     */
    public static OtaMessageDispatcher getInstance() {
        if (null == mInstance) {
            synchronized (OtaMessageDispatcher.class) {
                if (null == mInstance) {
                    mInstance = new OtaMessageDispatcher();
                }
            }
        }
        return mInstance;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing int extra becomes 0, so an absent id, stat or val looks the same as a sent
            // 0. putOpt skips null values, so the msg key is left out when the broadcast carries
            // no msg string.
            JSONObject data = new JSONObject();
            try {
                data.putOpt("action", intent.getAction());
            } catch (JSONException e) {}

            try {
                data.putOpt("id", intent.getIntExtra("id",0));
            } catch (JSONException e) {}
            try {
                data.putOpt("stat", intent.getIntExtra("stat",0));
            } catch (JSONException e) {}
            try {
                data.putOpt("msg", intent.getStringExtra("msg"));
            } catch (JSONException e) {}
            try {
                data.putOpt("val", intent.getIntExtra("val",0));
            } catch (JSONException e) {}

            Log.i(TAG, "onReceive: "+data);

            // Uses the same monitor as registerReceiver and unregisterReceiver, so no other thread
            // changes the list during this loop.
            synchronized (OtaMessageDispatcher.this) {
                for (IMessageHandler m : mHandlers) {
                    // This is a substring match, so a handler returning "ota" or "ota,wifi" both
                    // receive the message.
                    if (m.attentionService().contains("ota")) {
                        m.handMessage(data);
                    }
                }
            }
        }
    };

    public void start(Context cnt) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER");//0
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_IS_NEWEST");//1
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING");//2
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_IMG_VERIFYING");//3
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_REBOOT");//4

        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_CANCELED");//5
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_FAILED");//6
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS");//7
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT");//8
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_DROP");//9
        mFilter.addAction("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE");//10

        // The receiver is registered without a handler thread, so onReceive, and with it each
        // handMessage call, runs on the app's main thread.
        cnt.registerReceiver(mBroadcastReceiver, mFilter);
    }

    public void stop(Context cnt) {
        cnt.unregisterReceiver(mBroadcastReceiver);
    }

    public void registerReceiver(IMessageHandler h) {
        synchronized (OtaMessageDispatcher.this) {
            // Duplicates, compared by equals, are ignored, so each handler gets every message
            // once.
            if (!mHandlers.contains(h))
                mHandlers.add(h);
        }
    }

    public void unregisterReceiver(IMessageHandler h) {
        synchronized (OtaMessageDispatcher.this) {
            mHandlers.remove(h);
        }
    }

}
