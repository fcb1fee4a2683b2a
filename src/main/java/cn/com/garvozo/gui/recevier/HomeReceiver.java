/*
 * Reacts to the system broadcast that closes system dialogs, and only when its reason extra is
 * homekey, by returning the user to MainActivity from the activity given to the constructor.
 * Before that it runs a fixed series of checks, and any of them can end handling early: the
 * settings flag, a meeting shown in ConferenceControlActivity, the camera menu, and an active
 * call. The order matters, because the camera menu is closed before call state is consulted.
 */
package cn.com.garvozo.gui.recevier;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.garvozo.gui.CallEventHandler;
import cn.com.garvozo.gui.activity.CallInActivity;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.VoiceActivity;
import cn.com.garvozo.gui.activity.settings.CameraMenuActivity;
import cn.com.garvozo.gui.base.AbstractActivity;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.MixUtils;

public class HomeReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeReceiver";
    /**
     * The type of this activity picks the branch below. It is also the context used to finish
     * itself or to start MainActivity.
     */
    Activity mActivity;

    public HomeReceiver(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            // The null check lets a broadcast with no reason extra fall through without any
            // handling.
            if (reason != null && reason.equals("homekey")) {
                //系统设置界面打开时（12、11）home键不回到mainactivity
                if (MixUtils.mapInt.get("IS_CLICK_SETTINGS") != null &&
                        (MixUtils.mapInt.get("IS_CLICK_SETTINGS") == 12 || MixUtils.mapInt.get("IS_CLICK_SETTINGS") == 11)) {
                    return;
                }

                if (mActivity instanceof ConferenceControlActivity) {
                    // Only ConferenceControlActivity consults meeting state. Any other activity
                    // goes on to the later checks even during a meeting.
                    if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                        Log.d(TAG, "home receive but in meeting state, ignore");
                        return;
                    }
                }

                // home键关闭相机设置菜单
                if (mActivity instanceof CameraMenuActivity) {
                    Log.d(TAG, "camera built-in menu ");
                    // This returns before the call check, so the camera menu closes even during a
                    // call, and MainActivity is not started.
                    mActivity.finish();
                    return;
                }

                // 呼叫中忽略home键
                if (mActivity instanceof AbstractActivity) {
                    // A null value counts as not calling.
                    Boolean isCalling = CallEventHandler.getInstance().isCalling.getValue();
                    if (isCalling != null && isCalling) {
                        Log.d(TAG, "home receive but in calling state, ignore");
                        return;
                    }
                }

                // For example, home on any other AbstractActivity, with the flag not 11 or 12 and
                // no call, launches MainActivity. On MainActivity, CallInActivity or VoiceActivity
                // it only logs.
                if (!(mActivity instanceof MainActivity) && !(mActivity instanceof CallInActivity)
                        && !(mActivity instanceof VoiceActivity)) {
                    MixUtils.StartActivity(mActivity, MainActivity.class);
                    Log.d(TAG, "onReceive: start MainActivity//");
                } else {
                    Log.d(TAG, "onReceive: start OtherActivity/");
                }
            }
        }
    }
}
