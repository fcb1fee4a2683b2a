/*
 * Drives a D-pad operated tool screen made of a list of entries inside set_scroll and a content
 * panel set_fl. A click on an entry makes click() pick a fragment position and call
 * showFragment(), which in one transaction removes every fragment held in the fields and adds one
 * for that position. Three entries also fire a GET through GetTestRequest and only log the answer.
 * onKey, onKeyDown and the listener from initView switch descendant focusability between the list
 * and the panel so arrow keys stay in one area, and mOldFocusView remembers the entry to refocus
 * on Left. fragmentManager is set only at the end of onCreate, so showFragment must not run before
 * that.
 */
package cn.com.garvozo.gui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.fragment.tools.AudioLookBackFragment;
import cn.com.garvozo.gui.fragment.tools.BlankFragment;
import cn.com.garvozo.gui.fragment.tools.FanControlFragment;
import cn.com.garvozo.gui.fragment.tools.SerialInfoFragment;
import cn.com.garvozo.gui.fragment.tools.ShowLogoFragment;
import cn.com.garvozo.gui.fragment.tools.VersionInfoFragment;
import cn.com.garvozo.gui.fragment.tools.ZjyInfoFragment;
import cn.com.garvozo.gui.request.JsonObjectRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ToolActivity extends AppCompatActivity implements View.OnKeyListener {
    private final static String TAG = "ToolActivity";

    /**
     * Bundle key read by onRestoreInstanceState; its int is passed straight to showFragment.
     */
    public static final String POSITION = "position";
    /**
     * Each FRAGMENT_ value equals a case label in showFragment, e.g. FRAGMENT_FANCONTROL 0x06
     * matches case 6; 3 and 5 have no constant or case, so passing them leaves the panel empty.
     */
    public static final int FRAGMENT_BLANK = 0x01;
    public static final int FRAGMENT_AUDIOLOOKBACK = 0x02;
    public static final int FRAGMENT_SERIALINFO = 0x04;
    public static final int FRAGMENT_FANCONTROL = 0x06;
    public static final int FRAGMENT_VERSIONINFO = 0x07;
    public static final int FRAGMENT_SHOWLOGO = 0x08;
    public static final int FRAGMENT_ZJYINFO= 0x09;
    /**
     * Last position handed to showFragment.
     */
    private int position;

    /**
     * Set in onCreate; showFragment dereferences it, so it is null until then.
     */
    public FragmentManager fragmentManager;
    /**
     * Transaction built by the current showFragment call; replaced on each call and committed at
     * its end.
     */
    private FragmentTransaction ft;
    private List<Fragment> list = new ArrayList<>();

    /**
     * At most one of these fields is non-null after showFragment, because hideFragment nulls all
     * of them before one is filled again.
     */
    private BlankFragment blankFragment;
    private AudioLookBackFragment audioLookBackFragment;
    private SerialInfoFragment serialInfoFragment;
    private FanControlFragment fanControlFragment;
    private VersionInfoFragment versionInfoFragment;
    private ShowLogoFragment showLogoFragment;
    private ZjyInfoFragment zjyInfoFragment;

    /**
     * set_fl holds the shown fragment and set_scroll the entry list; the key handlers toggle their
     * descendant focusability against each other.
     */
    private FrameLayout set_fl;
    private ScrollView set_scroll;
    /**
     * Entry whose click last assigned it; Left returns focus to it, and Up/Down use it to tell
     * whether focus is in the list or in the panel.
     */
    private View mOldFocusView;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt yields 0 when POSITION is absent, and 0 matches no case in showFragment, so the
        // panel then stays empty.
        showFragment(savedInstanceState.getInt(POSITION));
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Removes every known fragment, then adds or shows the one for position in the same transaction,
     * so one commit swaps the panel. A position with no case leaves set_fl empty.
     */
    public void showFragment(int position) {
        ft = fragmentManager.beginTransaction();
        // Removal and the new add share this transaction, so the old and new panels are never
        // shown together.
        hideFragment(ft);
        this.position = position;

        switch (position) {
            case 1:
                if (blankFragment == null) {
                    blankFragment = new BlankFragment();
                    ft.add(R.id.set_fl, blankFragment);
                } else {
                    ft.show(blankFragment);
                }
                break;
            case 2:
                if (audioLookBackFragment == null) {
                    audioLookBackFragment = new AudioLookBackFragment();
                    ft.add(R.id.set_fl, audioLookBackFragment);
                } else {
                    ft.show(audioLookBackFragment);
                }
                break;
            case 4:
                if (serialInfoFragment == null) {
                    serialInfoFragment = new SerialInfoFragment();
                    ft.add(R.id.set_fl, serialInfoFragment);
                } else {
                    ft.show(serialInfoFragment);
                }
                break;
            case 6:
                if (fanControlFragment == null) {
                    fanControlFragment = new FanControlFragment();
                    ft.add(R.id.set_fl, fanControlFragment);
                } else {
                    ft.show(fanControlFragment);
                }
                break;
            case 7:
                if (versionInfoFragment == null) {
                    versionInfoFragment = new VersionInfoFragment();
                    ft.add(R.id.set_fl, versionInfoFragment);
                } else {
                    ft.show(versionInfoFragment);
                }
                break;
            case 8:
                if (showLogoFragment == null) {
                    showLogoFragment = new ShowLogoFragment();
                    ft.add(R.id.set_fl, showLogoFragment);
                } else {
                    ft.show(showLogoFragment);
                }
                break;
            case 9:
                if (zjyInfoFragment == null) {
                    zjyInfoFragment = new ZjyInfoFragment();
                    ft.add(R.id.set_fl, zjyInfoFragment);
                } else {
                    ft.show(zjyInfoFragment);
                }
                break;
        }
        // commit() schedules the transaction, so the fragment is attached after this method
        // returns, not during it.
        ft.commit();
    }

    /**
     * Each fragment is removed and its field is set to null. The next showFragment() therefore
     * takes the "== null" branch and adds a new instance.
     */
    public void hideFragment(FragmentTransaction ft) {
        // Each check skips fields never filled, so calling this with nothing shown adds no
        // operations to ft.
        if (blankFragment != null) {
            ft.remove(blankFragment);
            blankFragment = null;
        }
        if (audioLookBackFragment != null) {
            ft.remove(audioLookBackFragment);
            audioLookBackFragment = null;
        }
        if (serialInfoFragment != null) {
            ft.remove(serialInfoFragment);
            serialInfoFragment = null;
        }
        if (fanControlFragment != null) {
            ft.remove(fanControlFragment);
            fanControlFragment = null;
        }
        if (versionInfoFragment != null) {
            ft.remove(versionInfoFragment);
            versionInfoFragment = null;
        }
        if (showLogoFragment != null) {
            ft.remove(showLogoFragment);
            showLogoFragment = null;
        }
        if (zjyInfoFragment != null) {
            ft.remove(zjyInfoFragment);
            zjyInfoFragment = null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tool);
        initView();
        // initLang registers this activity as key listener, and onKey uses set_fl and set_scroll,
        // which initView looks up first.
        initLang();

        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Labels each entry through MyApp.getString with an English key and attaches onKey to four
     * entries; set_call_loopback_test and set_call_test are looked up but get no text here.
     */
    private void initLang(){
        TextView set_len_test = (TextView) findViewById(R.id.set_len_test);
        TextView set_hotpixel_test = (TextView) findViewById(R.id.set_hotpixel_test);
        TextView set_burn_test = (TextView) findViewById(R.id.set_burn_test);
        TextView set_audio_loopback_test = (TextView) findViewById(R.id.set_audio_loopback_test);
        TextView set_call_loopback_test = (TextView) findViewById(R.id.set_call_loopback_test);
        TextView set_serial_info = (TextView) findViewById(R.id.set_serial_info);
        TextView set_call_test = (TextView) findViewById(R.id.set_call_test);
        TextView set_fan_control = (TextView) findViewById(R.id.set_fan_control);
        TextView set_version_Info = (TextView) findViewById(R.id.set_version_Info);
        TextView set_logo_info = (TextView) findViewById(R.id.set_logo_info);
        TextView set_zijingcloud_info = (TextView) findViewById(R.id.set_zijingcloud_info);

        set_len_test.setText(MyApp.getString("Len test"));
        set_hotpixel_test.setText(MyApp.getString("Hotpixel test"));
        set_burn_test.setText(MyApp.getString("Burn test"));
        set_audio_loopback_test.setText(MyApp.getString("Local Audio loopback test"));
        set_serial_info.setText(MyApp.getString("Serial info"));
        set_fan_control.setText(MyApp.getString("Fan control"));

        set_version_Info.setText(MyApp.getString("Version Info"));
        set_logo_info.setText(MyApp.getString("Logo Info"));
        set_zijingcloud_info.setText(MyApp.getString("ZijingCloud Info"));

        // Only these four entries get onKey, so only they consume Right.
        set_serial_info.setOnKeyListener(this);
        set_call_test.setOnKeyListener(this);
        set_fan_control.setOnKeyListener(this);
        set_zijingcloud_info.setOnKeyListener(this);

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // event.getKeyCode() carries the same code as keyCode; 22 is KeyEvent.KEYCODE_DPAD_RIGHT.
        int action = event.getKeyCode();
        // Runs for both the down and the up event of the key. Both areas are opened to focus and
        // true is returned, so the key is consumed and neither the default focus move nor
        // onKeyDown sees it.
        if (action == 22){
            set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            return true;
        }
        return false;
    }

    protected void initView() {
        set_fl = (FrameLayout) findViewById(R.id.set_fl);
        set_scroll = (ScrollView) findViewById(R.id.set_scroll);
        // set_len_test swallows Up so focus does not leave it upward; other keys return false and
        // go on to default handling.
        findViewById(R.id.set_len_test).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    default:
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only keys the focused view did not consume arrive here; Right on the four entries from
        // initLang never does.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left reopens both areas, sends focus back to the remembered entry and forgets
                // it, so a second Left has no entry to restore.
                set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                if (mOldFocusView != null) {
                    mOldFocusView.requestFocus();
                }
                mOldFocusView = null;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // A remembered entry without focus means focus is in the panel: the list is
                // blocked so Up stays in set_fl. Otherwise, also when nothing is remembered,
                // set_fl is blocked so Up moves only within the list.
                if (mOldFocusView != null && !mOldFocusView.hasFocus()) {
                    set_scroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                } else {
                    set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    set_fl.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Same rule as Up; e.g. after clicking set_serial_info and moving into its panel,
                // Down finds the entry unfocused, blocks set_scroll and moves within set_fl.
                if (mOldFocusView != null && !mOldFocusView.hasFocus()) {
                    set_scroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                } else {
                    set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    set_fl.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
                break;
            default:
                break;
        }
        // Always passes on to super, so these branches only adjust focusability and never consume
        // the key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a clicked entry id to a fragment position. Entries that do not assign mOldFocusView
     * leave it at its previous value, so a later Left may refocus an earlier entry or nothing.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.set_len_test:
                // The three test entries share the blank fragment and differ only in the URL
                // requested.
                showFragment(FRAGMENT_BLANK);
                GetTestRequest(API.Len_Test);

                break;
            case R.id.set_hotpixel_test:
                showFragment(FRAGMENT_BLANK);
                GetTestRequest(API.Hotpixel_Test);
                break;
            case R.id.set_burn_test:
                showFragment(FRAGMENT_BLANK);
                GetTestRequest(API.Burn_Test);
                break;
            case R.id.set_audio_loopback_test:
                showFragment(FRAGMENT_AUDIOLOOKBACK);
                mOldFocusView = findViewById(R.id.set_audio_loopback_test);
                break;
            case R.id.set_serial_info:
                showFragment(FRAGMENT_SERIALINFO);
                mOldFocusView = findViewById(R.id.set_serial_info);
                break;
            case R.id.set_fan_control:
                showFragment(FRAGMENT_FANCONTROL);
                mOldFocusView = findViewById(R.id.set_fan_control);
                break;
            case R.id.set_version_Info:
                showFragment(FRAGMENT_VERSIONINFO);
                break;
            case R.id.set_logo_info:
                showFragment(FRAGMENT_SHOWLOGO);
                break;
            case R.id.set_zijingcloud_info:
                showFragment(FRAGMENT_ZJYINFO);
                mOldFocusView = findViewById(R.id.set_zijingcloud_info);
                break;
            default:
                break;
        }
    }

    /**
     * Queues a bodyless GET on the queue from MyApp.get().getRequest(); the reply arrives later
     * through the listeners, which only log it, so nothing on screen changes.
     */
    private void GetTestRequest(String url){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                Log.i(TAG, response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
}
