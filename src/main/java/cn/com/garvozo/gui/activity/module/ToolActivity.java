/*
 * Hosts a two-pane tool screen: a column of menu TextViews and a content FrameLayout (set_fl)
 * where one page fragment is shown at a time. click routes a menu view to showFragment, which in a
 * single transaction removes every existing page through hideFragment and adds a new one. Three
 * menu entries instead show an empty page and send a GET request whose reply is only logged. D-pad
 * focus is coordinated through shared state: mOldFocusView records the menu item whose page is
 * open, onKey pushes focus right into a widget the page registered in UtilsList maps, and
 * onKeyDown toggles descendant focusability of set_scroll and set_fl. fragmentManager from
 * onCreate and the views from initView must be set before any of these run.
 */
package cn.com.garvozo.gui.activity.module;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.tools.AudioLookBackFragment;
import cn.com.garvozo.gui.fragment.set.NetWorkSetFragment;
import cn.com.garvozo.gui.fragment.tool.BlankFragment;
import cn.com.garvozo.gui.fragment.tool.CallLookBackFragment;
import cn.com.garvozo.gui.fragment.tools.CallTestFragment;
import cn.com.garvozo.gui.fragment.tools.FanControlFragment;
import cn.com.garvozo.gui.fragment.tools.SerialInfoFragment;
import cn.com.garvozo.gui.fragment.tools.ShowLogoFragment;
import cn.com.garvozo.gui.fragment.tools.VersionInfoFragment;
import cn.com.garvozo.gui.fragment.tools.ZjyInfoFragment;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements View.OnKeyListener so that initLang can register the activity itself on the menu
 * entries whose pages expose a focus target.
 */
public class ToolActivity extends BaseActivity implements View.OnKeyListener {

    private static final String TAG = "ToolActivity";

    private List<Fragment> list = new ArrayList<>();

    /**
     * Page identifiers for showFragment. They are all distinct and non-zero, and each selects
     * exactly one of the fragment fields below.
     */
    public static final int FRAGMENT_NETWORKSET = 1;
    public static final int FRAGMENT_AUDIOLOOKBACK = 2;
    public static final int FRAGMENT_CALLLOOKBACK = 3;
    public static final int FRAGMENT_SERIALINFO = 4;
    public static final int FRAGMENT_SHOWLOGO = 5;
    public static final int FRAGMENT_VERSIONINFO = 6;
    public static final int FRAGMENT_CALLTEST = 7;
    public static final int FRAGMENT_FANCONTROL = 8;
    public static final int FRAGMENT_ZJYINFO = 9;
    public static final int FRAGMENT_BLANK = 10;
    /**
     * One slot per page. Because hideFragment clears every slot before showFragment creates one,
     * at most one of these is non-null after any showFragment call, and that one is the page now
     * in set_fl.
     */
    private NetWorkSetFragment netWorkSetFragment;
    private AudioLookBackFragment audioLookBackFragment;
    private CallLookBackFragment callLookBackFragment;
    private SerialInfoFragment serialInfoFragment;
    private ShowLogoFragment showLogoFragment;
    private VersionInfoFragment versionInfoFragment;
    private CallTestFragment callTestFragment;
    private FanControlFragment fanControlFragment;
    private ZjyInfoFragment zjyInfoFragment;
    private BlankFragment blankFragment;

    /**
     * Assigned in onCreate after super.onCreate. showFragment dereferences it, so no page can be
     * shown before that point.
     */
    public FragmentManager fragmentManager;

    /**
     * set_fl and set_scroll are assigned only in initView. onKey and onKeyDown switch their
     * descendant focusability against each other, so key handling depends on initView having run.
     */
    private FrameLayout set_fl;
    private ScrollView set_scroll;
    /**
     * Holds the transaction from the most recent showFragment call and is replaced on every call.
     */
    private FragmentTransaction ft;

    public static final String POSITION = "position";
    /**
     * Last value passed to showFragment. It is stored even when the value matches no page.
     */
    private int position;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt returns 0 when POSITION is missing. No page constant is 0, so showFragment then
        // only removes and commits, leaving set_fl empty. onCreate has already set fragmentManager
        // by this point.
        showFragment(savedInstanceState.getInt(POSITION));
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 展示子fragment
     *
     * @param position
     */
    public void showFragment(int position) {
        // Remove, add and show all go into one transaction, so the old page disappears and the new
        // one appears in a single commit.
        ft = fragmentManager.beginTransaction();
        // This must run before the switch. It removes every page that exists and clears its field,
        // so the chosen page is built and added as a new instance in set_fl.
        hideFragment(ft);
        this.position = position;
        switch (position) {
            case FRAGMENT_NETWORKSET:
                if (null == netWorkSetFragment) {
                    netWorkSetFragment = new NetWorkSetFragment();
                    ft.add(R.id.set_fl, netWorkSetFragment);
                } else {
                    ft.show(netWorkSetFragment);
                }
                break;
            case FRAGMENT_AUDIOLOOKBACK:
                if (null == audioLookBackFragment) {
                    audioLookBackFragment = new AudioLookBackFragment();
                    ft.add(R.id.set_fl, audioLookBackFragment);
                } else {
                    ft.show(audioLookBackFragment);
                }
                break;
            case FRAGMENT_CALLLOOKBACK:
                if (null == callLookBackFragment) {
                    callLookBackFragment = new CallLookBackFragment();
                    ft.add(R.id.set_fl, callLookBackFragment);
                } else {
                    ft.show(callLookBackFragment);
                }
                break;
            case FRAGMENT_SERIALINFO:
                if (null == serialInfoFragment) {
                    serialInfoFragment = new SerialInfoFragment();
                    ft.add(R.id.set_fl, serialInfoFragment);
                } else {
                    ft.show(serialInfoFragment);
                }
                break;
            case FRAGMENT_SHOWLOGO:
                if (null == showLogoFragment) {
                    showLogoFragment = new ShowLogoFragment();
                    ft.add(R.id.set_fl, showLogoFragment);
                } else {
                    ft.show(showLogoFragment);
                }
                break;
            case FRAGMENT_VERSIONINFO:
                if (null == versionInfoFragment) {
                    versionInfoFragment = new VersionInfoFragment();
                    ft.add(R.id.set_fl, versionInfoFragment);
                } else {
                    ft.show(versionInfoFragment);
                }
                break;
            case FRAGMENT_CALLTEST:
                if (null == callTestFragment) {
                    callTestFragment = new CallTestFragment();
                    ft.add(R.id.set_fl, callTestFragment);
                } else {
                    ft.show(callTestFragment);
                }
                break;
            case FRAGMENT_FANCONTROL:
                if (null == fanControlFragment) {
                    fanControlFragment = new FanControlFragment();
                    ft.add(R.id.set_fl, fanControlFragment);
                } else {
                    ft.show(fanControlFragment);
                }
                break;
            case FRAGMENT_ZJYINFO:
                if (null == zjyInfoFragment) {
                    zjyInfoFragment = new ZjyInfoFragment();
                    ft.add(R.id.set_fl, zjyInfoFragment);
                } else {
                    ft.show(zjyInfoFragment);
                }
                break;
            case FRAGMENT_BLANK:
                if (null == blankFragment) {
                    blankFragment = new BlankFragment();
                    ft.add(R.id.set_fl, blankFragment);
                } else {
                    ft.show(blankFragment);
                }
                break;
            // An unknown position still commits the removals, so the content area ends up blank.
            default:
                break;
        }
        // commit schedules the transaction instead of applying it at once, so the new page's views
        // are not yet in set_fl when this method returns.
        ft.commit();
    }

    /**
     * 移除所有的Fragment
     **/
    public void hideFragment(FragmentTransaction ft) {
        // Each check removes the page and drops the field that points to it. Only pages that have
        // been created can be removed.
        if (null != netWorkSetFragment) {
            ft.remove(netWorkSetFragment);
            netWorkSetFragment = null;
        }
        if (null != audioLookBackFragment) {
            ft.remove(audioLookBackFragment);
            audioLookBackFragment = null;
        }
        if (null != callLookBackFragment) {
            ft.remove(callLookBackFragment);
            callLookBackFragment = null;
        }
        if (null != serialInfoFragment) {
            ft.remove(serialInfoFragment);
            serialInfoFragment = null;
        }
        if (null != showLogoFragment) {
            ft.remove(showLogoFragment);
            showLogoFragment = null;
        }
        if (null != versionInfoFragment) {
            ft.remove(versionInfoFragment);
            versionInfoFragment = null;
        }
        if (null != callTestFragment) {
            ft.remove(callTestFragment);
            callTestFragment = null;
        }
        if (null != fanControlFragment) {
            ft.remove(fanControlFragment);
            fanControlFragment = null;
        }
        if (null != zjyInfoFragment) {
            ft.remove(zjyInfoFragment);
            zjyInfoFragment = null;
        }
        if (null != blankFragment) {
            ft.remove(blankFragment);
            blankFragment = null;
        }
    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_tool;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // initLang finds the menu views with findViewById, so it has to follow super.onCreate,
        // where the layout is in place. If those views were missing, the setText calls would
        // throw.
        initLang();

        fragmentManager = getSupportFragmentManager();

    }

    /**
     * 初始化语言
     */
    private void initLang() {
        // Only one of the labels gets a listener in this method. The remaining lookups here exist
        // just to set localized text.
        TextView set_network = (TextView) findViewById(R.id.set_network);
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
        // Each label's text comes from MyApp.getString, keyed by the English caption.
        set_network.setText(MyApp.getString("Network setting"));
        set_len_test.setText(MyApp.getString("Len test"));
        set_hotpixel_test.setText(MyApp.getString("Hotpixel test"));
        set_burn_test.setText(MyApp.getString("Burn test"));
        set_audio_loopback_test.setText(MyApp.getString("Local Audio loopback test"));
        set_call_loopback_test.setText(MyApp.getString("Call loopback test"));
        set_serial_info.setText(MyApp.getString("Serial info"));
        set_call_test.setText(MyApp.getString("Call test"));
        set_fan_control.setText(MyApp.getString("Fan control"));
        set_version_Info.setText(MyApp.getString("Version Info"));
        set_logo_info.setText(MyApp.getString("Logo Info"));
        set_zijingcloud_info.setText(MyApp.getString("ZijingCloud Info"));

        // 右键时把焦点移入对应的子页面
        set_network.setOnKeyListener(this);
        set_serial_info.setOnKeyListener(this);
        set_call_test.setOnKeyListener(this);
        set_fan_control.setOnKeyListener(this);
        set_zijingcloud_info.setOnKeyListener(this);
    }

    /**
     * 监听键盘输入
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key code is checked, not the action. Both the down and the up event of
        // DPAD_RIGHT therefore reach this branch, and every other key returns false so normal
        // handling goes on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Both containers must let descendants take focus before requestFocus below, or a
            // target inside set_fl would refuse it. This focusability change stays in effect even
            // when a case returns false.
            set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            // Each case looks up the view that the open page put into a UtilsList map under a
            // fixed key, for example "net_auto" in mapRb for the network page. If that page has
            // not registered its view, the case returns false and the default focus search handles
            // the key.
            switch (view.getId()) {
                case R.id.set_call_test:
                    if (UtilsList.mapEd.get("call_test") != null) {
                        UtilsList.mapEd.get("call_test").requestFocus();
                    } else {
                        return false;
                    }
                    break;
                case R.id.set_fan_control:
                    if(UtilsList.mapCv.get("fan-control-mode") != null){
                        UtilsList.mapCv.get("fan-control-mode").requestFocus();
                    } else {
                        return false;
                    }
                    break;
                case R.id.set_network:
                    if (UtilsList.mapRb.get("net_auto") != null) {
                        UtilsList.mapRb.get("net_auto").requestFocus();
                    } else {
                        return false;
                    }
                    break;
                case R.id.set_serial_info:
                    if (UtilsList.mapAv.get("serial") != null) {
                        UtilsList.mapAv.get("serial").requestFocus();
                    } else {
                        return false;
                    }
                    break;
                case R.id.set_zijingcloud_info:
                    if(UtilsList.mapAv.get("user") != null){
                        UtilsList.mapAv.get("user").requestFocus();
                    } else {
                        return false;
                    }
                    break;
                default:
                    break;
            }
            // Returning true consumes the key, so the framework does not also move focus on its
            // own after requestFocus.
            return true;
        }
        return false;
    }

    //保存view的焦点
    private View mOldFocusView;

    /**
     * The only place set_fl and set_scroll are assigned.
     */
    protected void initView() {
        set_fl = (FrameLayout) findViewById(R.id.set_fl);
        set_scroll = (ScrollView) findViewById(R.id.set_scroll);
        TextView set_network = (TextView) findViewById(R.id.set_network);
        // A view keeps a single OnKeyListener. Whichever runs last of this call and initLang's
        // setOnKeyListener(this) decides whether set_network blocks DPAD_UP or moves focus right
        // into the network page.
        set_network.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true for DPAD_UP consumes the key, so focus cannot move upward from
                // this entry.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 监听键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Activity.onKeyDown only receives keys that the focused view did not consume. A
        // DPAD_RIGHT that onKey handled with true never arrives here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN://往下按，
                // When a page was opened and its menu item no longer has focus, focus is taken to
                // be inside the page. The menu's descendants are then blocked, so up and down move
                // only within set_fl.
                if (null != mOldFocusView && !mOldFocusView.hasFocus()) {
                    set_scroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                } else {
                    // Otherwise focus is in the menu, so set_fl is blocked and up and down walk
                    // only the menu entries. After DPAD_LEFT has cleared mOldFocusView, this
                    // branch always applies.
                    set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    set_fl.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP://往上按
                if (null != mOldFocusView && !mOldFocusView.hasFocus()) {
                    set_scroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                } else {
                    set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    set_fl.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Both panes are opened so that focus can cross from the menu into the page.
                set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                set_fl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // Focus goes back to the menu item of the open page. Clearing the field afterwards
                // puts later up and down keys back into menu-only mode until another page is
                // opened.
                if (null != mOldFocusView) {
                    mOldFocusView.requestFocus();
                }
                mOldFocusView = null;
                break;
            // BACK takes no action of its own and falls through to super like every other key.
            case KeyEvent.KEYCODE_BACK:
                break;
        }
        // The key is always passed on, so the default activity behavior still applies after the
        // focus settings above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听点击事件
     *
     * @param view
     */
    public void click(View view) {
        // Entries whose page can hold focus also record themselves in mOldFocusView. Version Info,
        // Logo Info and the three test entries leave it unchanged, so it keeps pointing to the
        // entry of the page opened before, or stays null.
        switch (view.getId()) {
            case R.id.set_len_test://Len test
                // The test entries show the empty page first, which removes whatever page was
                // open, and then send their request. The request's reply does not change this
                // screen.
                showFragment(FRAGMENT_BLANK);
                GetTestRequest(XtHttpUtil.Len_Test);
                break;
            case R.id.set_hotpixel_test://Hotpixel test
                showFragment(FRAGMENT_BLANK);
                GetTestRequest(XtHttpUtil.Hotpixel_Test);
                break;
            case R.id.set_burn_test://Burn test
                showFragment(FRAGMENT_BLANK);
                GetTestRequest(XtHttpUtil.Burn_Test);
                break;
            case R.id.set_call_loopback_test://Call loopback test
                showFragment(FRAGMENT_CALLLOOKBACK);
                mOldFocusView = findViewById(R.id.set_call_loopback_test);
                break;
            case R.id.set_fan_control://Fan control
                showFragment(FRAGMENT_FANCONTROL);
                mOldFocusView = findViewById(R.id.set_fan_control);
                break;
            case R.id.set_audio_loopback_test://Local Audio loopback test
                showFragment(FRAGMENT_AUDIOLOOKBACK);
                mOldFocusView = findViewById(R.id.set_audio_loopback_test);
                break;
            case R.id.set_network://Network setting
                showFragment(FRAGMENT_NETWORKSET);//用于展示网络配置的按钮
                mOldFocusView = findViewById(R.id.set_network);
                break;
            case R.id.set_call_test://Call test
                showFragment(FRAGMENT_CALLTEST);
                mOldFocusView = findViewById(R.id.set_call_test);
                break;
            case R.id.set_serial_info://Serial info
                showFragment(FRAGMENT_SERIALINFO);
                mOldFocusView = findViewById(R.id.set_serial_info);
                break;
            case R.id.set_version_Info://Version Info
                showFragment(FRAGMENT_VERSIONINFO);
                break;
            case R.id.set_logo_info://Logo Info
                showFragment(FRAGMENT_SHOWLOGO);
                break;
            case R.id.set_zijingcloud_info://云服务信息
                showFragment(FRAGMENT_ZJYINFO);
                mOldFocusView = findViewById(R.id.set_zijingcloud_info);
                break;
            default:
                break;
        }
    }

    /**
     * 发送Get请求
     */
    private void GetTestRequest(String url){
        // Builds a GET request for the given URL. The only effect of the response or the error is
        // a debug log line.
        JsonObjectRequest GetTest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A successful response is only logged as its JSON text. Nothing on screen
                        // changes.
                        Log.d(TAG, response.toString());

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, the Volley error's text is logged with a "..." suffix. The
                        // request is not retried here.
                        Log.d(TAG, error.toString() + "...");
                    }
                });
        // Adding the request to the application-wide queue is what sends it. The call returns at
        // once, and the listeners above run later.
        MyApp.get().getRequest().add(GetTest);
    }

}
