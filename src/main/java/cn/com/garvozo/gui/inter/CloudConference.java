/*
 * Mixes static tip-dialog handling, kept in one static field, with instance methods that send
 * requests. Ending the meeting goes through the RhRequest singleton, and adding a SIP account goes
 * through RequestManager. The result of the SIP request is only logged.
 */
package cn.com.garvozo.gui.inter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.RequestManager;
import cn.com.garvozo.gui.request.common.RH.RhRequest;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.XTHttpJSON;

/**
 * Cloud conference actions of the old screens: the live tip dialog, ending the cloud meeting and
 * registering the SIP account that TR069 hands over.
 */
public class CloudConference {
    private static final String TAG = "CloudConference";
    /**
     * Only one tip is shown at a time; a new one replaces it.
     */
    private static AlertDialog alert;

    public static void AlertDialogTip(Context context, String message) {
        // Closes the previous tip first, so only the newest one stays on screen; the OK button has
        // no listener and just closes the dialog.
        DismissAlert();
        alert = new AlertDialog.Builder(context)
                .setMessage(MyApp.getString(message))
                .setPositiveButton(MyApp.getString("Sure"), null)
                .show();
    }

    public static void DismissAlert() {
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    /**
     * Ends the cloud meeting this device created (the stored "meeting_id").
     */
    public void CloseConference() {
        RhRequest.getInstance(MyApp.get()).endMeeting(Prefs.getStr("meeting_id", ""));
    }

    public void RegisteredRequest(String authRealm, String host, String transport, String authUser,
                                  String outboundProxy, String user, String password) {
        // Builds the account JSON with the first flag set to true, fixed "sip" in two positions
        // and 120 as the last argument; the other values come straight from the caller.
        String body = XTHttpJSON.send_sipacc(true, authRealm, host, "sip", transport, "sip", authUser,
                outboundProxy, user, password, 120).toString();
        // Fire and forget: the caller gets no result back, and success or failure is only written
        // to the log.
        RequestManager.postJson(XtHttpUtil.SET_SIPACCOUNT_ADD, new Callback() {
            @Override
            public void onResponse(Object response) {
                Log.d(TAG, "SET_SIPACCOUNT_ADD: " + response);
            }

            @Override
            public void onErrorResponse(Exception e) {
                Log.e(TAG, "SET_SIPACCOUNT_ADD: " + e);
            }
        }, body);
    }
}
