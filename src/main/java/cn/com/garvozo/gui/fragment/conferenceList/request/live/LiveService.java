/*
 * Background service that keeps a live-server connection tied to the login state from
 * AccountManager. On login it opens a websocket for the stored mobile number and forwards every
 * message as a package-local broadcast. It also starts a status heartbeat on its own
 * HandlerThread. The heartbeat sends a LiveStatusReport after 5 s, then again 1 s after each reply
 * or error. On logout, and in onDestroy, the socket is closed and the thread quit.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.account.AccountInfo;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.websocket.LiveWebSocket;
import cn.com.garvozo.gui.websocket.OnMessageReceiveListener;

import com.android.volley.VolleyError;

public class LiveService extends Service {
    String TAG = getClass().getSimpleName();
    LiveWebSocket mLiveWebSocket;
    HandlerThread mLiveHeartThread;
    Handler mHandler;
    /**
     * Delay between the end of one report and the start of the next, not a fixed period: a report
     * taking 300 ms gives about 1.3 s between starts.
     */
    int mHeartInterval = 1000;

    // delay before the first status report
    int delayReport = 5000;

    private void connWebSocket(String userName){
        // Closing first keeps a single socket open when the login state is reported more than
        // once.
        closeWebSocket();
        // A 10-digit number gets a leading zero, so 10 digits become 11 before the socket is
        // built.
        if (userName.length()==10){ userName = "0"+ userName;}
        mLiveWebSocket = new LiveWebSocket(userName, new OnMessageReceiveListener() {
            @Override
            public boolean onMessageReceive(String message) {
                onMsgRec(message, "Msg_live");
                return false;
            }
        });
        mLiveWebSocket.connect();
    }
    private void closeWebSocket(){
        if (mLiveWebSocket!=null){
            mLiveWebSocket.close();
            mLiveWebSocket = null;
        }
    }

    Observer<AccountInfo> accountInfoObserver = new Observer<AccountInfo>() {
        @Override
        public void onChanged(AccountInfo accountInfo) {
            // Each login notification rebuilds both the socket and the heartbeat, through the
            // close and quit steps in connWebSocket and startReportLiveState.
            if (accountInfo.isLogin()){
                String userName = Prefs.getStr("MOBILE","");
                connWebSocket(userName);
                startReportLiveState();
            }else{
                closeWebSocket();
                stopReportLiveState();
            }
        }
    };
    private void onMsgRec(String msg, String msgType) {
        Intent intent = new Intent();
        intent.setAction("com.garvozo.websocket_msg_receive");
        // Limiting the broadcast to this package keeps other apps from receiving the message
        // content.
        intent.setPackage(getPackageName());
        intent.putExtra("msg_type", msgType);
        intent.putExtra("msg_content", msg);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        // Registered for the service's whole life and removed in onDestroy, since an observer
        // registered forever is not tied to a lifecycle.
        AccountManager.getInstance().observeAccountForever(accountInfoObserver);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    protected void startReportLiveState(){
        // Quits any earlier heartbeat thread so that only one report loop runs.
        if(mLiveHeartThread != null){
            mLiveHeartThread.quit();
            mLiveHeartThread = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(this);
            mHandler = null;
        }
        mLiveHeartThread = new HandlerThread("liveHeart");
        mLiveHeartThread.start();
        mHandler = new Handler(mLiveHeartThread.getLooper());
        // The first report waits delayReport (5000 ms); later ones are scheduled from the request
        // callbacks.
        mHandler.postDelayed(reportRunnable, delayReport);
    }

    Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty stored live id makes the report say on_stop instead of on_play.
            String liveId = Prefs.getStr("current_live_id","");
            LiveStatusReport report = new LiveStatusReport(liveId);
            long begin = System.currentTimeMillis();
            report.request(new BaseRequestListener<LiveStatusReport.LiveStatusReportResponse>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A null handler means stopReportLiveState ran, so the loop ends after the
                    // current request.
                    if (mHandler != null) {
                        mHandler.postDelayed(reportRunnable,mHeartInterval);
                    }
                    Log.d(TAG, "LiveStatusReport add request " + report + ", request time:" + (System.currentTimeMillis() - begin) + ",volleyError = "+error.getMessage());
                }

                @Override
                public void onResponse(LiveStatusReport.LiveStatusReportResponse response) {
                    if (mHandler != null) {
                        mHandler.postDelayed(reportRunnable,mHeartInterval);
                    }
                }
            });

        }
    };

    protected void stopReportLiveState(){
        if(mLiveHeartThread != null){
            // Nulling mHandler here is what stops the callbacks from scheduling another report.
            mLiveHeartThread.quit();
            mLiveHeartThread = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(this);
            mHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        stopReportLiveState();
        AccountManager.getInstance().removeAccountObserver(accountInfoObserver);
        closeWebSocket();
        super.onDestroy();
    }
}
