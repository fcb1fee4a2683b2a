/*
 * Shows call history: a left menu with "Delete all", "All", "Call in" and "Call out", and a
 * container, set_fl1, that holds one history fragment at a time. Focus or clicks on the three list
 * items go through showFg and showFragment, which rebuild the fragment in one transaction, with
 * the same isAutoShow and up/down throttling logic in dispatchKeyEvent. "Delete all" opens a
 * confirmation through GetDialogRequest. The service reports the result as a broadcast, whose JSON
 * initParse reads and turns into a Message for the handler. The handler then shows a dialog that
 * closes itself after one second. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package cn.com.garvozo.gui.activity.module;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.GetDialogRequest;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.callhistory.CallHistroyAllFragment;
import cn.com.garvozo.gui.fragment.callhistory.CallinHistoryFragment;
import cn.com.garvozo.gui.fragment.callhistory.CalloutHistoryFragment;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Bundle key for the selected history index.
     */
    private static final String POSITION = "position";
    private static final String TAG = "HistoryActivity";

    private CallHistroyAllFragment callHistroyAllFragment;
    private CallinHistoryFragment callinHistoryFragment;
    private CalloutHistoryFragment calloutHistoryFragment;

    private FragmentManager fragmentManager;

    /**
     * Last index passed to showFragment, saved in onSaveInstanceState.
     */
    private int position;
    /**
     * Indices 0 to 2, matched in showFragment's switch.
     */
    private static final int FRAGMENT_CALLHISTORYALL = 0;
    private static final int FRAGMENT_CALLINHISTORY = 1;
    private static final int FRAGMENT_CALLOUTHISTORY = 2;

    //接收广播
    private MyBroadcast mAdDownLoadReceiver;
    /**
     * Result dialog created in AlertDialogTip; onDestroy dismisses it if it is still showing.
     */
    private AlertDialog downloadDialog;
    /**
     * The four menu views, "Delete all" first, passed to MixUtils.enableClick.
     */
    private List<View> mView;

    @Override
    protected int onLayoutView() {
        return R.layout.activity_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();

        // Registers the event receiver before the first fragment is shown; onDestroy unregisters
        // it.
        receiveAdDownload();

        // Starts on the "All" list without waiting for a focus event.
        showFragment(FRAGMENT_CALLHISTORYALL);
    }

    /**
     * Sets the menu labels, makes focus wrap between "Delete all" and "All", and sends right
     * presses from every menu item to the search field.
     */
    protected void initView() {
        TextView history_title = (TextView) findViewById(R.id.history_title);
        final TextView his_clear = (TextView) findViewById(R.id.his_clear_tv);
        final TextView his_all = (TextView) findViewById(R.id.his_all_tv);
        final TextView his_callin = (TextView) findViewById(R.id.his_callin_tv);
        final TextView his_callout = (TextView) findViewById(R.id.his_callout_tv);

        his_clear.setText(MyApp.getString("Delete all"));
        history_title.setText(MyApp.getString("Recents"));
        his_all.setText(MyApp.getString("All"));
        his_callin.setText(MyApp.getString("Call in"));
        his_callout.setText(MyApp.getString("Call out"));

        his_all.setNextFocusUpId(R.id.his_clear_tv);
        his_clear.setNextFocusDownId(R.id.his_all_tv);

        mView = new ArrayList<View>();
        mView.add(his_clear);
        mView.add(his_all);
        mView.add(his_callin);
        mView.add(his_callout);

        his_all.setNextFocusRightId(R.id.call_history_search_ed);
        his_callin.setNextFocusRightId(R.id.call_history_search_ed);
        his_callout.setNextFocusRightId(R.id.call_history_search_ed);
        his_clear.setNextFocusRightId(R.id.call_history_search_ed);

        // Only the three list items switch fragments on focus; focusing "Delete all" does nothing
        // until it is clicked.
        his_all.setOnFocusChangeListener(this);
        his_callin.setOnFocusChangeListener(this);
        his_callout.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Same gate as in the diagnostics screen: no switch while isAutoShow is false.
        if(hasFocus && isAutoShow) {
            switch (v.getId()) {
                case R.id.his_all_tv:
                    showFg(mView, R.id.his_all_tv, FRAGMENT_CALLHISTORYALL);
                    break;
                case R.id.his_callin_tv:
                    showFg(mView, R.id.his_callin_tv, FRAGMENT_CALLINHISTORY);
                    break;
                case R.id.his_callout_tv:
                    showFg(mView, R.id.his_callout_tv, FRAGMENT_CALLOUTHISTORY);
                    break;
            }
        }
    }

    /**
     * Menu item whose fragment is currently shown, compared in dispatchKeyEvent.
     */
    private View mOldView;
    private boolean isAutoShow = true; //当前fragment是否自动显示
    private boolean isDown = false; //左侧菜单栏上下键计时

    /**
     * Passes the menu list and selected item to MixUtils.enableClick, remembers the item, then
     * rebuilds the fragment.
     */
    private void showFg(List<View> viewList, int resId, int position) {
        MixUtils.enableClick(viewList, findViewById(resId));
        mOldView = findViewById(resId);
        showFragment(position);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Left press from inside set_fl1 with a focusable target to the left sets isAutoShow to
        // false, so arriving on a menu item does not reload the list.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            ViewGroup view = (ViewGroup) findViewById(R.id.set_fl1);
            if(view.getFocusedChild() != null) {
                View currentFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_LEFT);
                if(currentFocus != null) {
                    if(currentFocus == mOldView) {
                        isAutoShow = true;
                    }
                    isAutoShow = false;
                }
            }
        }else if((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) ||
                (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
            ViewGroup view1 = (ViewGroup) findViewById(R.id.left_ll);
            if(view1.getFocusedChild() != null) {
                isAutoShow = true;
                // Example: a second up/down press 200 ms after the first is consumed and returns
                // true; the runnable resets isDown after 500 ms.
                if(isDown) {
                    return true;
                }
                isDown = true;
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDown = false;
                        return;
                    }
                }, 500);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Shows the saved index before super; a missing key yields 0, the "All" list.
        showFragment(savedInstanceState.getInt(POSITION));
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Hides the tracked fragments, clears their fields, then always creates a new fragment for the
     * index and replaces the container's content with it.
     */
    private void showFragment(int position) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideFragment(transaction);

        this.position = position;
        switch (position) {
            case FRAGMENT_CALLHISTORYALL:
                if (callHistroyAllFragment == null) {
                    callHistroyAllFragment = new CallHistroyAllFragment();
                    transaction.replace(R.id.set_fl1, callHistroyAllFragment);
                } else {
                    transaction.show(callHistroyAllFragment);
                }
                break;
            case FRAGMENT_CALLINHISTORY:
                if (callinHistoryFragment == null) {
                    callinHistoryFragment = new CallinHistoryFragment();
                    transaction.replace(R.id.set_fl1, callinHistoryFragment);
                } else {
                    transaction.show(callinHistoryFragment);
                }
                break;
            case FRAGMENT_CALLOUTHISTORY:
                if (calloutHistoryFragment == null) {
                    calloutHistoryFragment = new CalloutHistoryFragment();
                    transaction.replace(R.id.set_fl1, calloutHistoryFragment);
                } else {
                    transaction.show(calloutHistoryFragment);
                }
                break;
        }
        try {
            // Allows committing after state was saved; failures are only logged.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d(TAG, "Exception...." + e.toString());
        }
    }

    /**
     * Hides each non-null fragment in the transaction and nulls its field.
     */
    private void hideFragment(FragmentTransaction transaction) {

        if (callinHistoryFragment != null) {
            transaction.hide(callinHistoryFragment);
            callinHistoryFragment = null;
        }
        if (callHistroyAllFragment != null) {
            transaction.hide(callHistroyAllFragment);
            callHistroyAllFragment = null;
        }
        if (calloutHistoryFragment != null) {
            transaction.hide(calloutHistoryFragment);
            calloutHistoryFragment = null;
        }

    }

    /**
     * Calls super first, then adds the selected index to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITION, position);
    }

    /**
     * Layout click handler; besides the three list items, it handles "Delete all".
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.his_all_tv:
                showFg(mView, R.id.his_all_tv, FRAGMENT_CALLHISTORYALL);
                break;
            case R.id.his_callin_tv:
                showFg(mView, R.id.his_callin_tv, FRAGMENT_CALLINHISTORY);
                break;
            case R.id.his_callout_tv:
                showFg(mView, R.id.his_callout_tv, FRAGMENT_CALLOUTHISTORY);
                break;
            case R.id.his_clear_tv:
                // Passes null instead of a selected view, so no list item is marked while the
                // confirmation is open.
                MixUtils.enableClick(mView, null);
                ClearRequest();
                break;
        }
    }

    /**
     * Opens the confirmation prompt through GetDialogRequest, passing the "Delete all?" text and
     * XtHttpUtil.CLEAR_DIAL_HISTIRY.
     */
    private void ClearRequest() {
        GetDialogRequest getDialogRequest = new GetDialogRequest(this);
        getDialogRequest.AlertDialogTip(MyApp.getString("Delete all") + "?", XtHttpUtil.CLEAR_DIAL_HISTIRY);
    }

    /**
     * Shows the message in a dialog built from save_dialog_layout. The dismiss runnable is posted
     * before the dialog is created, but it runs 1000 ms later on the same looper, so
     * downloadDialog has been assigned by then.
     */
    private void AlertDialogTip(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.save_dialog_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.save_tv);
        tv.setText(message);
        builder.setView(view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadDialog.dismiss();
            }
        }, 1000);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on
     * that thread's looper, which lets broadcasts update the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: //删除
                    AlertDialogTip(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Wraps what and the text in a Message and queues it on handler.
     */
    private void sendMsg(int what, String msg) {
        Message message = new Message();
        message.what = what;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Parses the broadcast JSON; only an "e" value of "book_cleared" leads to the success dialog.
     * A missing "e" or malformed JSON throws JSONException, which is caught and printed.
     */
    private void initParse(String result) {
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            String e = object.getString("e"); //book_cleared
            if (e.equals("book_cleared")) {
                sendMsg(2, MyApp.getString("Delete success") + "!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听服务事件广播
     */
    private void receiveAdDownload() {
        // The null check keeps repeat calls from registering a second receiver.
        if (mAdDownLoadReceiver == null) {
            mAdDownLoadReceiver = new MyBroadcast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            // Only senders that hold Constants.EVENT_PERMISSION can deliver this action; a null
            // scheduler means onReceive runs on the main thread.
            registerReceiver(mAdDownLoadReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    /**
     * Reads the "jsonObject" string extra from each event broadcast and passes it to initParse.
     */
    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String msg = intent.getExtras().getString("jsonObject");
            initParse(msg);
            Log.d("HistoryActivity", msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver created in onCreate, then closes the result dialog if it is
        // still showing.
        unregisterReceiver(mAdDownLoadReceiver);
        if(downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }
}
