/*
 * Network step of the setup guide, built for D-pad navigation: three tab rows (ethernet, wifi,
 * proxy) sit above a ViewPager whose pages hold one fragment each, and tab index and page index
 * always match (0, 1, 2). When a tab gains or loses focus, onFocusChange switches the page and
 * restyles the tabs, while pageListener restyles them whenever the page changes. onKeyDown moves
 * focus sideways through the tabs using mCurrentIndex, and the settings row's key listener sends
 * D-pad down back to whichever tab last held focus, using the flags set in onFocusChange. The
 * buttons navigate to other guide screens or broadcast a confirm message over EventBus.
 */
package cn.com.garvozo.gui.guide;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.adapter.MainActivityAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.MessageBean;
import cn.com.garvozo.gui.guide.network.EthernetFragment;
import cn.com.garvozo.gui.guide.network.ProxyFragment;
import cn.com.garvozo.gui.guide.network.WifiFragment;
import cn.com.garvozo.gui.network.IPView;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuideNetworkActivity extends BaseActivity implements View.OnFocusChangeListener {

    private static final String TAG = "GuideNetworkActivity";

    private ViewPager mViewPager;

    private LinearLayout mSettings;

    private TextView tv_network;
    private LinearLayout ll_ethernet;
    private LinearLayout ll_wifi;
    private LinearLayout ll_set_proxy;
    private RecyclerView rv_menu_wifi;
    private LinearLayout ll_menu_ethernet;
    private LinearLayout ll_menu_proxy_set;
    private IPView ipView;
    private ScaleLayout btn_back_previous;
    private ScaleLayout btn_confirm;
    private ScaleLayout btn_skip;
    private TextView tv_ethernet;
    private TextView tv_wifi;
    private TextView tv_set_proxy;
    private List<EditText> mIpEditText;
    private EditText et_ip_1;
    private EditText et_ip_2;
    private EditText et_ip_3;
    private EditText et_ip_4;

    /**
     * Layout resource for this screen, handed to the BaseActivity hook.
     */
    @Override
    protected int onLayoutView() {
        return R.layout.guide_network_activity;
    }

    /**
     * Only a D-pad down press while the settings row has focus is handled here, and it returns
     * focus to the tab that last gained it. At most one of the three flags is true, because
     * onFocusChange sets one and clears the other two. Before any tab has gained focus all three
     * are false, so the key is not consumed and the default focus search decides where focus goes.
     */
    @Override
    protected void initListener() {
        mSettings.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only ACTION_DOWN is consumed, so the matching ACTION_UP falls through to the
                // return false at the end.
                if (mSettings.hasFocus()&&mEthernetFocus&&keyEvent.getAction() == KeyEvent.ACTION_DOWN&&i==KeyEvent.KEYCODE_DPAD_DOWN){
                    ll_ethernet.requestFocus();
                    return true;
                }
                if (mSettings.hasFocus()&&mWifiFocus&&keyEvent.getAction() == KeyEvent.ACTION_DOWN&&i==KeyEvent.KEYCODE_DPAD_DOWN){
                    ll_wifi.requestFocus();
                    return true;
                }
                if (mSettings.hasFocus()&&mProxyFocus&&keyEvent.getAction() == KeyEvent.ACTION_DOWN&&i==KeyEvent.KEYCODE_DPAD_DOWN){
                    ll_set_proxy.requestFocus();
                    return true;
                }
                return false;
            }
        });    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) $(R.id.view_pager_network);
        mSettings = (LinearLayout) $(R.id.ll_settings);
        tv_network = (TextView) $(R.id.tv_network);
        ll_ethernet = (LinearLayout) $(R.id.ll_ethernet);
        ll_wifi = (LinearLayout) $(R.id.ll_wifi);
        ll_set_proxy = (LinearLayout) $(R.id.ll_set_proxy);
        btn_back_previous = (ScaleLayout) $(R.id.btn_back_previous);
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);
        btn_skip = (ScaleLayout) $(R.id.btn_skip);
        tv_ethernet = (TextView) $(R.id.tv_ethernet);
        tv_wifi = (TextView) $(R.id.tv_wifi);
        tv_set_proxy = (TextView) $(R.id.tv_set_proxy);
        // Array order is the index used by mCurrentIndex in onKeyDown and must match the page
        // order built in initFragment: 0 ethernet, 1 wifi, 2 proxy.
        mViews = new View[]{ll_ethernet, ll_wifi, ll_set_proxy};
        ll_wifi.setOnFocusChangeListener(this);
        ll_ethernet.setOnFocusChangeListener(this);
        ll_set_proxy.setOnFocusChangeListener(this);

        // Runs after the lookups above, because initFragment uses mViewPager and the ethernet tab
        // views.
        initFragment();
    }

    /**
     * Labels come from MyApp.getString, keyed by the English text.
     */
    @Override
    protected void initTranslation() {
        tv_network.setText(MyApp.getString("Network"));
        tv_ethernet.setText(MyApp.getString("Wired network"));
        tv_wifi.setText(MyApp.getString("Wireless network"));
        tv_set_proxy.setText(MyApp.getString("Proxy settings"));
        btn_back_previous.setText(MyApp.getString("Back"));
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_skip.setText(MyApp.getString("Skip"));
    }

    /**
     * List position is the ViewPager page index, so the add order in initFragment fixes which
     * fragment each tab shows.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private WifiFragment mWifiFragment;
    private EthernetFragment mEthernetFragment;
    private ProxyFragment mProxyFragment;

    private void initFragment() {
        // Cleared first so that calling initFragment again does not append a second set of pages.
        fragments.clear();// 清空
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mEthernetFragment = new EthernetFragment();
        mWifiFragment = new WifiFragment();
        mProxyFragment = new ProxyFragment();

        fragments.add(mEthernetFragment);
        fragments.add(mWifiFragment);
        fragments.add(mProxyFragment);

        transaction.commitAllowingStateLoss();
        //通过适配器适配数据
        MainActivityAdapter adapter = new MainActivityAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(pageListener);
        mViewPager.setCurrentItem(0);
        // Styles page 0 as selected but not focused (left_shape with blue48 text) directly here,
        // rather than relying on the page listener to do it for the initial page.
        ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_shape));
        tv_ethernet.setTextColor(getResources().getColor(R.color.blue48));

        // Initial focus goes to the confirm button, not a tab, so all three focus flags stay false
        // until the user moves onto a tab.
        $(R.id.btn_confirm).requestFocus();

    }

    /**
     * Index of the last page reported by onPageSelected. It is separate from mCurrentIndex, which
     * follows tab focus.
     */
    private int currentIndex;
    /**
     * The selected-but-unfocused look comes from onPageSelected: the chosen tab gets a drawable
     * for its position (left_shape, option_menu_over_bg_center or option_menu_over_bg_copy) with
     * blue48 text, and the other two are reset to transparent with white text.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {

            mViewPager.setCurrentItem(i);
            Log.d(TAG, "OnPageChangeListener:" + i);
            switch (i) {
                case 0:
                    currentIndex = 0;
                    ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_shape));
                    tv_ethernet.setTextColor(getResources().getColor(R.color.blue48));

                    ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_wifi.setTextColor(getResources().getColor(R.color.white));

                    ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_set_proxy.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1:
                    currentIndex = 1;
                    ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg_center));
                    tv_wifi.setTextColor(getResources().getColor(R.color.blue48));

                    ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_set_proxy.setTextColor(getResources().getColor(R.color.white));

                    ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    currentIndex = 2;
                    ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg_copy));
                    tv_set_proxy.setTextColor(getResources().getColor(R.color.blue48));

                    ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_wifi.setTextColor(getResources().getColor(R.color.white));

                    ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private View[] mViews;
    /**
     * Position in mViews of the focused tab. onFocusChange keeps it up to date, so left and right
     * moves start from the tab that actually has focus.
     */
    private int mCurrentIndex = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag becomes true only when one of the three tab rows itself is focused. Other
        // views, such as the buttons or views inside the fragments, leave it false and get the
        // default key handling.
        boolean flag = false;

        for (View view : mViews) {
            if (view.isFocused()) {
                flag = true;
            }
        }
        Log.d(TAG, "code:" + keyCode + " flag:" + flag);
        // D-pad up is broadcast to EventBus subscribers whatever has focus, and is not consumed,
        // so super.onKeyDown still receives it.
        if(KeyEvent.KEYCODE_DPAD_UP == keyCode){
            EventBus.getDefault().post(new MessageBean("DPAD_UP"));
        }
        if (flag) {

            // Left and right are consumed whenever a tab has focus, even at the ends. For example,
            // with ethernet at index 0, pressing left returns true without moving, so focus cannot
            // slide sideways off the tab row.
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                if (mCurrentIndex > 0) {
                    mCurrentIndex--;
                    mViews[mCurrentIndex].requestFocus();
                }
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                if (mCurrentIndex < 2) {
                    mCurrentIndex++;
                    mViews[mCurrentIndex].requestFocus();
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Messages go straight to BaseActivity and nothing extra is done here.
     */
    @Override
    protected void onReceiveMsg(String obj) {
        super.onReceiveMsg(obj);
    }

    /**
     * Record which tab last gained focus. They are not cleared when focus leaves the tab row,
     * which lets the settings key listener send focus back to that tab.
     */
    private boolean mEthernetFocus, mWifiFocus, mProxyFocus;

    /**
     * The page is switched to the tab's index on both gain and loss of focus. setCurrentItem
     * dispatches onPageSelected synchronously, so the styling written after it in each branch
     * overrides whatever pageListener just applied.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.ll_ethernet:
                mViewPager.setCurrentItem(0);
                // On gaining focus, the tab gets option_menu_over_bg with white text, the others
                // are cleared, and mCurrentIndex and the flags are set to this tab.
                if (b) {
                    mCurrentIndex = 0;
                    mEthernetFocus = true;
                    mProxyFocus = false;
                    mWifiFocus = false;
                    ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_ethernet.setTextColor(getResources().getColor(R.color.white));

                    ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_wifi.setTextColor(getResources().getColor(R.color.white));

                    ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_set_proxy.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (mViewPager.getCurrentItem() == 0) {
                        ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_shape));
                        tv_ethernet.setTextColor(getResources().getColor(R.color.blue48));

                        ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_wifi.setTextColor(getResources().getColor(R.color.white));

                        ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_set_proxy.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                Log.e(TAG, "onFocusChange:   ll_ethernet>>" + b);
                break;
            case R.id.ll_wifi:

                mViewPager.setCurrentItem(1);

                if (b) {
                    mCurrentIndex = 1;
                    mEthernetFocus = false;
                    mProxyFocus = false;
                    mWifiFocus = true;
                    ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_wifi.setTextColor(getResources().getColor(R.color.white));

                    ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_set_proxy.setTextColor(getResources().getColor(R.color.white));

                    ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (mViewPager.getCurrentItem() == 1) {
                        ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg_center));
                        tv_wifi.setTextColor(getResources().getColor(R.color.blue48));

                        ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_set_proxy.setTextColor(getResources().getColor(R.color.white));

                        ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                Log.e(TAG, "onFocusChange:   ll_wifi>>" + b);
                break;
            case R.id.ll_set_proxy:
                // Same pattern as the ethernet case, using index 2 and the proxy-specific selected
                // drawable.
                mViewPager.setCurrentItem(2);

                if (b) {
                    mCurrentIndex = 2;
                    mProxyFocus = true;
                    mEthernetFocus = false;
                    mWifiFocus = false;
                    ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_set_proxy.setTextColor(getResources().getColor(R.color.white));

                    ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_wifi.setTextColor(getResources().getColor(R.color.white));

                    ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (mViewPager.getCurrentItem() == 2) {
                        ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg_copy));
                        tv_set_proxy.setTextColor(getResources().getColor(R.color.blue48));

                        ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_wifi.setTextColor(getResources().getColor(R.color.white));

                        ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                Log.e(TAG, "onFocusChange:   ll_set_proxy>>" + b);
                break;
            default:
                break;
        }
    }

    /**
     * The base back handling runs first, then the next screen is requested through
     * MixUtils.StartActivity with GuideInterfaceDetectionActivity, the same target the back button
     * uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e(TAG, "onBackPressed");
        MixUtils.StartActivity(this, GuideInterfaceDetectionActivity.class);
    }

    /**
     * Handles button and settings-row clicks by view id. Ids not listed are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_previous:
                MixUtils.StartActivity(this, GuideInterfaceDetectionActivity.class);
                break;
            case R.id.btn_confirm:
                // Confirm does not navigate here. It posts a MessageBean carrying true and this
                // screen's name, and EventBus subscribers act on it.
                EventBus.getDefault().post(new MessageBean(true, "GuideNetworkActivity"));
                break;
            case R.id.btn_skip:
                // The third argument is a string tag passed to MixUtils.StartActivity along with
                // the target class. Skip and the settings row each pass their own value.
                MixUtils.StartActivity(this, GuideCloudAccountActivity.class, "GUIDE_NETWORK_ACTIVITY");
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class, "GuideWelcomeActivity");
                break;
            default:
                break;
        }
    }
}
