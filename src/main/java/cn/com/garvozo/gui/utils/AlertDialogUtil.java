/*
 * Holds a question and a command URL, shows the question in a confirmation dialog, and on the
 * positive button sends an asynchronous request to that URL through RequestManager.
 * AlertDialogQuest picks the question from the URL and then calls AlertTip. The three-argument
 * constructor lets a caller set both values up front and call AlertTip directly.
 */
package cn.com.garvozo.gui.utils;

import android.app.Activity;
import android.app.AlertDialog;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.inter.Callback;
import cn.com.garvozo.gui.request.RequestManager;

/**
 * Asks the user to confirm a power command (reboot, standby, power off) and sends it to the
 * terminal when confirmed.
 */
public class AlertDialogUtil {
    private static final String TAG = "AlertDialogUtil";
    private final Activity activity;
    private String message;
    private String url;

    /**
     * With this constructor, message and url stay null until AlertDialogQuest sets them, so
     * AlertDialogQuest should come before AlertTip.
     */
    public AlertDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public AlertDialogUtil(Activity activity, String message, String url) {
        this.activity = activity;
        this.message = message;
        this.url = url;
    }

    /**
     * Confirmation for XtHttpUtil.REBOOT, STANDBY or POWEROFF, with the question that fits it.
     */
    public void AlertDialogQuest(String url) {
        this.url = url;
        if (url.equals(XtHttpUtil.REBOOT)) {
            message = MyApp.getString("Reboot the terminal") + "?";
        } else if (url.equals(XtHttpUtil.STANDBY)) {
            message = MyApp.getString("Standby the terminal") + "?";
        } else {
            message = MyApp.getString("Power off the terminal") + "?";
        }
        AlertTip();
    }

    /**
     * Shows the question; "Sure" sends the command, "Cancel" only closes. The reply is only logged.
     */
    public void AlertTip() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(MyApp.getString("Sure"), (dialog, which) ->
                        RequestManager.getAsyncRequest(url, new Callback() {
                            @Override
                            public void onResponse(Object response) {
                                Log.d(TAG, "onResponse: " + url + " " + response);
                            }

                            @Override
                            public void onErrorResponse(Exception e) {
                                Log.e(TAG, "onErrorResponse: " + url + " " + e);
                            }
                        }))
                .setNegativeButton(MyApp.getString("Cancel"), null)
                .show();
    }
}
