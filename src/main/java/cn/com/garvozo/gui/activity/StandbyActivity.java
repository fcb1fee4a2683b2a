/*
 * A standby screen that shows a layout, watches broadcast events while it exists, and closes
 * itself when a power resume event arrives. onCreate registers an EventReceiver. Each broadcast's
 * "jsonObject" extra goes to initParse, which acts on its "e" and "service" pair: it finishes the
 * screen, updates the shared mute flag, or stores the USB plug state. Key presses are answered
 * from isOnClick, and onDestroy unregisters the receiver.
 */
package cn.com.garvozo.gui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

public class StandbyActivity extends AppCompatActivity {
    private static final String TAG = "StandbyActivity";
    private boolean isHideKey = false;
    /**
     * Starts true and is set false only just before finish() on a Power/Resume event. onKeyDown
     * returns it.
     */
    private boolean isOnClick = true;
    private EventReceiver mEventReceiver;

    private void receive() {
        // The null check keeps a second call from registering a second receiver. onDestroy uses
        // the same field to decide whether to unregister.
        if (mEventReceiver == null) {
            mEventReceiver = new EventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            // Only senders holding Constants.EVENT_PERMISSION can reach this receiver.
            registerReceiver(mEventReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String service = bundle.getString("service");
            // Packetloss events return before the JSON extra is read or parsed.
            if (TextUtils.equals(service, "Packetloss")) {
                return;
            }
            String jsonObject = bundle.getString("jsonObject");
            initParse(jsonObject);
            Log.i(TAG, "onReceive: " + jsonObject);
        }
    }

    private void initParse(String jsonObject) {
        try {
            JSONObject jsonObj = new JSONObject(jsonObject);
            // Any message carrying a "state" key is ignored entirely.
            if (jsonObj.has("state")) {
                return;
            }
            // getString throws JSONException when "e" or "service" is absent, so the catch skips
            // every later check. For example, {"e":"Resume","service":"Power"} disables key
            // handling and closes the screen.
            if (jsonObj.getString("e").equals("Resume") && jsonObj.getString("service").equals("Power")) {
                isOnClick = false;
                finish();
            }
            if (jsonObj.getString("e").equals("MuteOn") && jsonObj.getString("service").equals("AudioIn")) {       // 静音
                // The flag is written to the static MixUtils.mapBoo map rather than to this
                // activity.
                MixUtils.mapBoo.put("isMute", true);
            }
            if (jsonObj.getString("e").equals("MuteOff") && jsonObj.getString("service").equals("AudioIn")) {       // 取消静音
                MixUtils.mapBoo.put("isMute", false);
            }
            if (jsonObj.getString("e").equals("Status") && jsonObj.getString("service").equals("USB")) {
                JSONObject jsonObject1 = jsonObj.getJSONObject("v");
                if (jsonObject1.getString("plug").equals("in")) {
                    // A "plug" value other than "in" or "out" leaves the stored USB preference
                    // unchanged.
                    Prefs.commitBool("USB", true);
                }
                if (jsonObject1.getString("plug").equals("out")) {
                    Prefs.commitBool("USB", false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "isOnClick " + isOnClick);
        return isOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.standby_activity);
        receive();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if receive() created it.
        if (mEventReceiver != null)
            unregisterReceiver(mEventReceiver);
        Log.d(TAG, "onDestroy: ");
    }


}
