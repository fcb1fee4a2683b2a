/*
 * Keeps a meeting web socket open or closed to match saved preferences, and turns each socket
 * message into an app-local broadcast. On creation, and again whenever a "com.zn.connect.state"
 * broadcast arrives, it reads the "meeting_connect" flag and either reconnects to the saved
 * "meeting_url" or closes the socket. Each incoming message is sent on as an "action_meeting_msg"
 * broadcast carrying the text in "msg_type". Separately, startReportLiveState runs a live-status
 * heartbeat on its own looper thread, and stopReportLiveState ends it.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.websocket.MeetingWebSocket;
import cn.com.garvozo.gui.websocket.OnMessageReceiveListener;

import com.android.volley.VolleyError;

public class MeetingService extends Service implements OnMessageReceiveListener {
    String TAG = getClass().getSimpleName();
    MeetingWebSocket mMeetingWebSocket;
    HandlerThread mLiveHeartThread;
    Handler mHandler;
    /**
     * Pause in milliseconds between the end of one status request and the start of the next, so
     * reports come about once per second plus request time.
     */
    int mHeartInterval = 1000;
    /**
     * Delay in milliseconds before the first report after startReportLiveState.
     */
    int delayReport = 5000;

    /**
     * Re-reads the saved preferences on each state broadcast, so the socket follows the latest
     * connect flag and URL.
     */
    BroadcastReceiver mConnectStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.equals("com.zn.connect.state", action)) {
                Log.e(TAG, "onReceive: " + Prefs.getStr("meeting_url", ""));
                checkConnectState();
            }
        }
    };

    /**
     * Each run sends one report for the live id saved in prefs and reschedules itself only from
     * the request callbacks, so a new report starts 1000 ms after the previous answer and requests
     * don't overlap.
     */
    Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            String liveId = Prefs.getStr("current_live_id", "");
            final LiveStatusReport report = new LiveStatusReport(liveId);
            final long requestTime = System.currentTimeMillis();
            report.request(new BaseRequestListener<LiveStatusReport.LiveStatusReportResponse>() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Errors reschedule too, so a failed report does not end the heartbeat.
                    mHandler.postDelayed(reportRunnable, mHeartInterval);
                    Log.d(TAG, "LiveStatusReport add request " + report + ", request time:" + (System.currentTimeMillis() - requestTime)
                            + ",volleyError = " + volleyError.getMessage());
                }

                @Override
                public void onResponse(LiveStatusReport.LiveStatusReportResponse liveStatusReportResponse) {
                    mHandler.postDelayed(reportRunnable, mHeartInterval);
                }
            });
        }
    };

    @Override
    public void onCreate() {
        // Applies the saved connect state once at startup, before the receiver starts listening
        // for changes.
        checkConnectState();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zn.connect.state");
        registerReceiver(mConnectStateReceiver, filter);
        Log.e(TAG, "onCreate: ");
    }

    private void checkConnectState() {
        boolean isConnect = Prefs.getBool("meeting_connect", false);
        if (isConnect) {
            connWebSocket();
        } else {
            closeWebSocket();
        }
    }

    private void connWebSocket() {
        Log.e(TAG, "connWebSocket: ");
        // Closes any existing socket first, so a reconnect leaves only the new one open.
        closeWebSocket();
        String url = Prefs.getStr("meeting_url", "");
        if (url != null) {
            mMeetingWebSocket = new MeetingWebSocket(url);
        }
        mMeetingWebSocket.setOnMessageReceiveListener(this);
        mMeetingWebSocket.connect();
    }

    private void closeWebSocket() {
        Log.e(TAG, "connWebSocket: ");
        if (mMeetingWebSocket != null) {
            mMeetingWebSocket.close();
            mMeetingWebSocket = null;
        }
    }

    private void onMsgRec(String msgType) {
        Intent intent = new Intent();
        intent.setAction("action_meeting_msg");
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("msg_type",msgType);
        sendBroadcast(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Quits any earlier heartbeat thread and builds a new "liveHeart" looper thread, then queues
     * the first report 5000 ms later; calling it again restarts that delay.
     */
    protected void startReportLiveState() {
        if (mLiveHeartThread != null) {
            mLiveHeartThread.quit();
            mLiveHeartThread = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(this);
            mHandler = null;
        }
        mLiveHeartThread = new HandlerThread("liveHeart");
        mLiveHeartThread.start();
        mHandler = new Handler(mLiveHeartThread.getLooper());
        mHandler.postDelayed(reportRunnable, delayReport);
    }

    /**
     * Quits the heartbeat looper and clears both fields, so startReportLiveState can build fresh
     * ones later.
     */
    protected void stopReportLiveState() {
        if (mLiveHeartThread != null) {
            mLiveHeartThread.quit();
            mLiveHeartThread = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(this);
            mHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the heartbeat and unregisters the receiver before closing the socket, so no state
        // broadcast can reopen it during teardown.
        stopReportLiveState();
        unregisterReceiver(mConnectStateReceiver);
        closeWebSocket();
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public boolean onMessageReceive(String message) {
        Log.e(TAG, "onMessageReceive: " + message);
        onMsgRec(message);
        return false;
    }
}
