/*
 * Holds a standby screen in front until a broadcast reports that the Power service resumed.
 * onCreate registers one EventReceiver. Each broadcast hands its "jsonObject" extra to initParse.
 * On a matching event, initParse clears isOnClick and finishes the activity. onDestroy then
 * unregisters the receiver and resets the shared "isPow" flag.
 */
package cn.com.garvozo.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Standby screen that stays in front until a Power "Resume" event arrives on the
 * "com.garvozo.webservice.Event" broadcast, and swallows key presses until then.
 */
public class StandbyActivity extends AppCompatActivity {

    private static final String TAG = "StandbyActivity";
    private EventReceiver mEventReceiver;
    /**
     * onKeyDown returns isOnClick. While it is true, every key press is reported as handled and
     * goes no further.
     */
    private boolean isHideKey = false, isOnClick = true;


    private void receive() {
        // The null check keeps a second call from registering a second receiver.
        if (mEventReceiver == null) {
            mEventReceiver = new EventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            // The permission argument limits delivery to senders holding
            // Constants.EVENT_PERMISSION. The null handler makes onReceive run on the main thread.
            this.registerReceiver(mEventReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    private void initParse(String jsonObject) {
        try {
            JSONObject objectJson = new JSONObject(jsonObject);
            // Both fields must match, as in {"e":"Resume","service":"Power"}. A missing key throws
            // JSONException, which is caught and printed, so the screen stays up.
            if (objectJson.getString("e").equals("Resume") && objectJson.getString("service").equals("Power")) {
                Log.d(TAG, "Power Resume");
                isOnClick = false;
                finish();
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置为无标题
        setContentView(R.layout.standby_activity);

        receive();
    }

    private void startActivity() {
        startActivity(new Intent(this, MenuActivity.class));
        this.finish();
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
        // Unregisters only if receive() created a receiver, then sets "isPow" to false in the
        // shared UtilsList map.
        if (mEventReceiver != null) this.unregisterReceiver(mEventReceiver);
        UtilsList.mapBoo.put("isPow", false);
        Log.d(TAG, "onDestroy: ");
    }

    class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getExtras().getString("jsonObject");
            initParse(json);
        }
    }
}
