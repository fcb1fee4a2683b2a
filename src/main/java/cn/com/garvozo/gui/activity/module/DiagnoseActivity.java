/*
 * Runs a diagnostics screen: a left menu of seven text items and a content container, set_fl, that
 * holds one diagnostic fragment at a time. Focus or clicks on a menu item go through showFg, which
 * records the item in mOldView and calls showFragment; showFragment hides the tracked fragments
 * and puts a new one into set_fl in a single transaction. dispatchKeyEvent sets isAutoShow, which
 * decides whether focus landing on a menu item switches the fragment, and it throttles up/down
 * presses in the menu. The selected index is saved to the state bundle and shown again on restore.
 */
package cn.com.garvozo.gui.activity.module;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.fragment.tools.AudioLookBackFragment;
import cn.com.garvozo.gui.fragment.diagnose.CallInfoFragment;
import cn.com.garvozo.gui.fragment.diagnose.InterceptFragment;
import cn.com.garvozo.gui.fragment.diagnose.LogInfoFragment;
import cn.com.garvozo.gui.fragment.diagnose.PingFragment;
import cn.com.garvozo.gui.fragment.diagnose.SystemInfoFragment;
import cn.com.garvozo.gui.fragment.set.VideoInputFragment;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Bundle key under which the selected fragment index is saved and read back.
     */
    private static final String POSITION = "position";

    private AudioLookBackFragment audioLookBackFragment;
    private LogInfoFragment logInfoFragment;
    private CallInfoFragment callInfoFragment;
    private VideoInputFragment videoInputFragment;
    private SystemInfoFragment systemInfoFragment;
    private PingFragment pingFragment;
    private InterceptFragment mInterceptFragment;

    private FragmentManager fragmentManager;

    /**
     * Last index passed to showFragment; onSaveInstanceState writes it out.
     */
    private int position;
    /**
     * Fragment indices from 0 to 6, used in the switch in showFragment; onFocusChange and click
     * map menu view ids onto them.
     */
    private static final int FRAGMENT_CALLINFO = 0;
    private static final int FRAGMENT_AUDIOLOOKBACK = 1;
    private static final int FRAGMENT_VIDEOINPUT = 2;
    private static final int FRAGMENT_SYSTEMINFO = 3;
    private static final int FRAGMENT_LOGINFO = 4;
    private static final int FRAGMENT_PING = 5;
    private static final int FRAGMENT_INTERCEPT = 6;
    /**
     * The seven menu views in menu order, passed to MixUtils.enableClick together with the
     * selected view.
     */
    private List<View> mView;
    /**
     * Becomes false when DPAD_LEFT leaves the content area toward a focusable view, and true again
     * on an up/down press inside the left menu.
     */
    private boolean isAutoShow = true; //当前fragment是否自动显示
    /**
     * Stays true for 500 ms after an accepted up/down press in the left menu; further presses in
     * that window are swallowed.
     */
    private boolean isDown = false; //左侧菜单栏上下键计时

    @Override
    protected int onLayoutView() {
        return R.layout.diagnose_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken after super.onCreate; showFragment uses this field and would fail if it were still
        // null.
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Sets each menu label from a MyApp.getString lookup, makes focus wrap between the first and
     * last items, and registers this activity as focus listener on all seven items.
     */
    protected void initView() {
        TextView tv_diagnose = (TextView) findViewById(R.id.diagnose);
        TextView callin = (TextView) findViewById(R.id.diagnose_callinfo_ll);
        TextView yinpinloopback = (TextView) findViewById(R.id.diagnose_yinpinloopback_ll);
        TextView shipininput = (TextView) findViewById(R.id.diagnose_shipininput_ll);
        TextView systeminfo = (TextView) findViewById(R.id.diagnose_systeminfo_ll);
        TextView diagnose_loginfo_ll = (TextView) findViewById(R.id.diagnose_loginfo_ll);
        TextView diagnose_dump_ll = (TextView) findViewById(R.id.diagnose_dump_ll);
        TextView tv_ping = (TextView) findViewById(R.id.tv_ping);

        tv_diagnose.setText(MyApp.getString("Diagnostic"));
        callin.setText(MyApp.getString("Call information"));
        yinpinloopback.setText(MyApp.getString("Local audio loopback"));
        shipininput.setText(MyApp.getString("Video Input"));
        systeminfo.setText(MyApp.getString("System information"));
        tv_ping.setText(MyApp.getString("Network test"));
        diagnose_loginfo_ll.setText(MyApp.getString("Log information"));
        diagnose_dump_ll.setText(MyApp.getString("Packets dump"));

        // Up from the first item goes to the last (ping), and down from ping goes back to call
        // info, so D-pad focus cycles through the menu.
        callin.setNextFocusUpId(R.id.tv_ping);
        tv_ping.setNextFocusDownId(R.id.diagnose_callinfo_ll);

        mView = new ArrayList<View>();
        mView.add(callin);
        mView.add(yinpinloopback);
        mView.add(shipininput);
        mView.add(systeminfo);
        mView.add(diagnose_loginfo_ll);
        mView.add(diagnose_dump_ll);
        mView.add(tv_ping);

        diagnose_loginfo_ll.setOnFocusChangeListener(this);
        callin.setOnFocusChangeListener(this);
        yinpinloopback.setOnFocusChangeListener(this);
        shipininput.setOnFocusChangeListener(this);
        systeminfo.setOnFocusChangeListener(this);
        diagnose_dump_ll.setOnFocusChangeListener(this);
        tv_ping.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus gained while isAutoShow is false, for example after moving left out of the
        // content, leaves the current fragment in place.
        if(hasFocus && isAutoShow) {
            switch (v.getId()) {
                case R.id.diagnose_callinfo_ll:
                    showFg(mView, R.id.diagnose_callinfo_ll, FRAGMENT_CALLINFO);
                    break;
                case R.id.diagnose_loginfo_ll:
                    showFg(mView, R.id.diagnose_loginfo_ll, FRAGMENT_LOGINFO);
                    break;
                case R.id.diagnose_shipininput_ll:
                    showFg(mView, R.id.diagnose_shipininput_ll, FRAGMENT_VIDEOINPUT);
                    break;
                case R.id.diagnose_yinpinloopback_ll:
                    showFg(mView, R.id.diagnose_yinpinloopback_ll, FRAGMENT_AUDIOLOOKBACK);
                    break;
                case R.id.tv_ping:
                    showFg(mView, R.id.tv_ping, FRAGMENT_PING);
                    break;
                case R.id.diagnose_dump_ll:
                    showFg(mView, R.id.diagnose_dump_ll, FRAGMENT_INTERCEPT);
                    break;
                case R.id.diagnose_systeminfo_ll:
                    showFg(mView, R.id.diagnose_systeminfo_ll, FRAGMENT_SYSTEMINFO);
                    break;
            }
        }
    }

    private View mOldView;

    /**
     * Shared by onFocusChange and click: resId is the menu item to mark and position the fragment
     * index to show.
     */
    private void showFg(List<View> viewList, int resId, int position) {
        MixUtils.enableClick(viewList, findViewById(resId));
        // Remembered so the left-key handlers can tell which menu item owns the fragment on
        // screen.
        mOldView = findViewById(resId);
        showFragment(position);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of running the default back handling.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Left press while a child of the content container has focus: checks whether any view
        // lies to the left of the current focus.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            ViewGroup view = (ViewGroup) findViewById(R.id.set_fl);
            if(view.getFocusedChild() != null) {
                // Searches the whole window from the focused view in the FOCUS_LEFT direction.
                View currentFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_LEFT);
                if(currentFocus != null) {
                    if(currentFocus == mOldView) {
                        isAutoShow = true;
                    }
                    // Whenever a left target exists, isAutoShow ends up false, so the menu item
                    // that gets focus does not trigger showFragment.
                    isAutoShow = false;
                }
            }
        }else if((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) ||
                 (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
            // Up/down press while the left menu holds focus re-enables automatic fragment
            // switching.
            ViewGroup view1 = (ViewGroup) findViewById(R.id.left_ll);
            if(view1.getFocusedChild() != null) {
                isAutoShow = true;
                // Example: presses at 0 ms and 300 ms, and only the first moves focus; a press at
                // 600 ms is handled again, because the runnable cleared isDown at 500 ms.
                if(isDown) {
                    return true;
                }
                isDown = true;
                // The Handler binds to the looper of the thread dispatching key events, so the
                // reset runs on that same thread.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDown = false;
                        return;
                    }
                }, 500);
            }
        }
        // Every key that was not swallowed above still gets the normal dispatch, including focus
        // movement.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Runs before super; getInt gives 0 when the key is absent, which shows the
        // call-information fragment.
        showFragment(savedInstanceState.getInt(POSITION));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the selected index into outState.
        outState.putInt(POSITION, position);
    }

    /**
     * Builds a single transaction: hide the tracked fragments, then put the requested one into
     * set_fl. Because hideFragment nulls every field first, each case finds its field null and
     * takes the new-instance replace branch. An index outside 0 to 6 only hides.
     */
    private void showFragment(int position) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideFragment(transaction);

        // Recorded before the switch, so even an unmatched index is what gets saved.
        this.position = position;
        switch (position) {
            case FRAGMENT_CALLINFO:
                if (callInfoFragment == null) {
                    callInfoFragment = new CallInfoFragment();
                    transaction.replace(R.id.set_fl, callInfoFragment);
                } else {
                    transaction.show(callInfoFragment);
                }
                break;
            case FRAGMENT_AUDIOLOOKBACK:
                if (audioLookBackFragment == null) {
                    audioLookBackFragment = new AudioLookBackFragment();
                    transaction.replace(R.id.set_fl, audioLookBackFragment);
                } else {
                    transaction.show(audioLookBackFragment);
                }
                break;
            case FRAGMENT_LOGINFO:
                if (logInfoFragment == null) {
                    logInfoFragment = new LogInfoFragment();
                    transaction.replace(R.id.set_fl, logInfoFragment);
                } else {
                    transaction.show(logInfoFragment);
                }
                break;
            case FRAGMENT_VIDEOINPUT:
                if (videoInputFragment == null) {
                    videoInputFragment = new VideoInputFragment();
                    transaction.replace(R.id.set_fl, videoInputFragment);
                } else {
                    transaction.show(videoInputFragment);
                }
                break;
            case FRAGMENT_SYSTEMINFO:
                if (systemInfoFragment == null) {
                    systemInfoFragment = new SystemInfoFragment();
                    transaction.replace(R.id.set_fl, systemInfoFragment);
                } else {
                    transaction.show(systemInfoFragment);
                }
                break;
            case FRAGMENT_PING:
                if (pingFragment == null) {
                    pingFragment = new PingFragment();
                    transaction.replace(R.id.set_fl,pingFragment);
                } else {
                    transaction.show(pingFragment);
                }
                break;
            case FRAGMENT_INTERCEPT:
                if(mInterceptFragment == null) {
                    mInterceptFragment = new InterceptFragment();
                    transaction.replace(R.id.set_fl,mInterceptFragment);
                } else {
                    transaction.show(mInterceptFragment);
                }
                break;
        }
        try {
            // commitAllowingStateLoss lets the commit go ahead even if the state has already been
            // saved; any exception is logged and the screen keeps its current content.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d("DiagnoseActivity", "Exception...." + e.toString());
        }
    }

    /**
     * Adds a hide for each non-null fragment field to the given transaction and clears the field,
     * so afterwards no fragment is tracked.
     */
    private void hideFragment(FragmentTransaction transaction) {

        if (callInfoFragment != null) {
            transaction.hide(callInfoFragment);
            callInfoFragment = null;
        }
        if (logInfoFragment != null) {
            transaction.hide(logInfoFragment);
            logInfoFragment = null;
        }
        if (audioLookBackFragment != null) {
            transaction.hide(audioLookBackFragment);
            audioLookBackFragment = null;
        }
        if (videoInputFragment != null) {
            transaction.hide(videoInputFragment);
            videoInputFragment = null;
        }
        if (systemInfoFragment != null) {
            transaction.hide(systemInfoFragment);
            systemInfoFragment = null;
        }
        if (pingFragment != null) {
            transaction.hide(pingFragment);
            pingFragment = null;
        }
        if(mInterceptFragment != null) {
            transaction.hide(mInterceptFragment);
            mInterceptFragment = null;
        }
    }

    /**
     * Click handler for five of the menu ids; log info and packet dump are not matched here and
     * reach their fragments only through focus.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.diagnose_callinfo_ll:
                showFg(mView, R.id.diagnose_callinfo_ll, FRAGMENT_CALLINFO);
                break;
            case R.id.diagnose_yinpinloopback_ll:
                showFg(mView, R.id.diagnose_yinpinloopback_ll, FRAGMENT_AUDIOLOOKBACK);
                break;
            case R.id.diagnose_shipininput_ll:
                showFg(mView, R.id.diagnose_shipininput_ll, FRAGMENT_VIDEOINPUT);
                break;
            case R.id.diagnose_systeminfo_ll:
                showFg(mView, R.id.diagnose_systeminfo_ll, FRAGMENT_SYSTEMINFO);
                break;
            case R.id.tv_ping:
                showFg(mView, R.id.tv_ping, FRAGMENT_PING);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a left press, focus goes back to the menu item that opened the current fragment. Ping
        // and packet dump are excluded: the method returns false for them, so super is not called.
        if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if(mOldView != null) {
                if(mOldView == findViewById(R.id.tv_ping)) return false;
                if(mOldView == findViewById(R.id.diagnose_dump_ll)) return false;
                mOldView.requestFocus();
                android.util.Log.e("TAG", "onKeyDown: ");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
