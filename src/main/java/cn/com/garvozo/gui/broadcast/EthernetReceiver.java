/*
 * Logs every broadcast it receives, and for the connectivity change action it also queries the
 * active network. getActiveNetwork returns null for a null context or when no ConnectivityManager
 * is available. Otherwise it returns whatever getActiveNetworkInfo reports, which is null when no
 * default network exists.
 */
package cn.com.garvozo.gui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.com.garvozo.gui.utils.Log;

public class EthernetReceiver extends BroadcastReceiver {
    private static final String TAG = "EthernetReceiver";
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG,"PfDataTransReceiver receive action " + action);
        // TextUtils.equals accepts a null action, which simply fails the match.
        if(TextUtils.equals(action,CONNECTIVITY_CHANGE_ACTION)) {
            getActiveNetwork(context);

            Log.i(TAG,"网络变化了");
        }
    }

    public static  NetworkInfo getActiveNetwork(Context context){

        if (context == null) {
            return null;
        } else {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return null;
            } else {
                return manager.getActiveNetworkInfo();
            }
        }
    }
}
