/*
 * Runs a remote-driven network settings screen. A row of three menu entries (wired, wireless,
 * proxy) sits beside a ViewPager holding three fragments in the same order. Giving focus to an
 * entry switches the pager to its page and highlights the entry, and page changes give the
 * selected entry an unfocused "selected" look. Key handling moves focus left and right along the
 * row with mCurrentIndex, posts an EventBus message on every D-pad up, and sends D-pad down from
 * the settings header to whichever entry last held focus. initListener depends on mSettings, which
 * initView assigns, so initView has to run first.
 */
package cn.com.garvozo.gui.activity.settings;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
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

public class SettingNetworkActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Used for log output, and also passed as the caller tag to MixUtils.StartActivity and carried
     * in the MessageBean posted on confirm.
     */
    private static final String TAG = "SettingNetworkActivity";
    private LinearLayout mSettings;
    private LinearLayout ll_ethernet;
    private LinearLayout ll_wifi;
    private LinearLayout ll_set_proxy;
    private TextView tv_ethernet;
    private TextView tv_wifi;
    private TextView tv_set_proxy;

    private EthernetFragment mEthernetFragment;
    private WifiFragment mWifiFragment;
    private ProxyFragment mProxyFragment;

    /**
     * At most one of these three flags is true. Gaining focus on an entry sets its own flag and
     * clears the other two, and all three start false. The header's key listener reads them to
     * decide where D-pad down goes.
     */
    private boolean mEthernetFocus;
    private boolean mWifiFocus;
    private boolean mProxyFocus;
    private LinearLayout ll_menu_ethernet, ll_menu_proxy_set;
    private EditText et_ip_1, et_ip_2, et_ip_3, et_ip_4;
    private IPView ipView;
    private RecyclerView rv_menu_wifi;
    private ScaleLayout btn_confirm;
    /**
     * Page order is fixed at 0 = Ethernet, 1 = Wi-Fi, 2 = proxy, matching the indices of mViews
     * and the cases in onPageSelected and onFocusChange.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager mViewPager;
    private List<EditText> mIpEditText;
    /**
     * Index-aligned with the pager pages, so mViews[i] is the menu entry for page i.
     */
    private View[] mViews;
    /**
     * Index into mViews of the entry that has or last had focus, kept in the range 0..2. Focus
     * gain in onFocusChange sets it, and the left and right keys in onKeyDown step it.
     */
    private int mCurrentIndex = 0;
    private int currentIndex;
    private TextView tv_network;

    @Override
    protected int onLayoutView() {
        // The window pans instead of resizing when the soft keyboard appears, so the layout keeps
        // its size while text is entered in a fragment.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return R.layout.activity_set_network;
    }

    @Override
    protected void initListener() {
        mSettings.setOnClickListener(this::onClick);
        // Each focus change on the header installs a fresh key listener that captures isFocus at
        // that moment. After the header loses focus, the listener left in place sees isFocus false
        // and passes every key on.
        mSettings.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean isFocus) {
                mSettings.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        // D-pad down returns focus to the entry whose flag is set. Example: the
                        // user focuses Wi-Fi, moves up to the header, then presses down, and
                        // ll_wifi is focused again. With no flag set, false lets the default focus
                        // search run.
                        if (isFocus && mEthernetFocus && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            ll_ethernet.requestFocus();
                            return true;
                        }

                        if (isFocus && mWifiFocus && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            ll_wifi.requestFocus();
                            return true;
                        }

                        if (isFocus && mProxyFocus && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            ll_set_proxy.requestFocus();
                            return true;
                        }

                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The root background is reapplied each time the window regains focus, not only once
            // at creation.
            $(R.id.rl_root)
                    .setBackgroundDrawable(getResources()
                            .getDrawable(R.mipmap.w1348_h908_background));
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) $(R.id.view_pager_network);
        mSettings = (LinearLayout) $(R.id.ll_settings);
        ll_ethernet = (LinearLayout) $(R.id.ll_ethernet);
        ll_wifi = (LinearLayout) $(R.id.ll_wifi);
        ll_set_proxy = (LinearLayout) $(R.id.ll_set_proxy);

        tv_network = (TextView) $(R.id.tv_network);
        tv_network.setText(MyApp.getString("Network"));
        tv_ethernet = (TextView) $(R.id.tv_ethernet);
        tv_ethernet.setText(MyApp.getString("Wired network"));
        tv_wifi = (TextView) $(R.id.tv_wifi);
        tv_wifi.setText(MyApp.getString("Wireless network"));
        tv_set_proxy = (TextView) $(R.id.tv_set_proxy);
        tv_set_proxy.setText(MyApp.getString("Proxy settings"));

        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);
        btn_confirm.setText(MyApp.getString("Sure"));

        // The order here has to match the fragment order in initFragment, because left and right
        // navigation turns mViewPager indices into entries through this array.
        mViews = new View[]{ll_ethernet, ll_wifi, ll_set_proxy};
        ll_wifi.setOnFocusChangeListener(this);
        ll_ethernet.setOnFocusChangeListener(this);
        ll_set_proxy.setOnFocusChangeListener(this);
        // Runs last because initFragment uses mViewPager and ll_ethernet, which are assigned
        // above.
        initFragment();
    }

    private void initFragment() {
        fragments.clear();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mEthernetFragment = new EthernetFragment();
        mWifiFragment = new WifiFragment();
        mProxyFragment = new ProxyFragment();

        fragments.add(mEthernetFragment);
        fragments.add(mWifiFragment);
        fragments.add(mProxyFragment);

        transaction.commitAllowingStateLoss();
        // The adapter gets the same list object, so its page positions follow the order of the
        // three add calls above.
        MainActivityAdapter adapter = new MainActivityAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(pageListener);
        // With three pages, a limit of 2 keeps every fragment alive from any page, so moving
        // between entries never recreates a fragment's state.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Focusing the first entry fires onFocusChange, which sets mCurrentIndex to 0, sets
        // mEthernetFocus and applies the focused style, so the screen opens on the wired page.
        ll_ethernet.requestFocus();
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int currentPage) {
            mViewPager.setCurrentItem(currentPage);
            Log.d(TAG, "OnPageChangeListener:" + currentPage);
            // The selected page's entry gets blue text and a background chosen by its position
            // (left, center, right shape). The other two entries become transparent with white
            // text. This is the look of a selected entry that does not have focus.
            switch (currentPage) {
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
                default:
                    break;
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the confirm button focused, right moves focus to the header. The method does not
        // return here, so the same key still goes through the checks below.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && btn_confirm.hasFocus()) {
            $(R.id.ll_settings).requestFocus();
        }
        boolean flag = false;
        // flag is true only when one of the three menu entries itself holds focus, so left and
        // right are taken over only on the menu row.
        for (View tv : mViews) {
            if (tv.isFocused()) {
                flag = true;
            }
        }
        Log.d(TAG, "code:" + keyCode + " flag:" + flag);

        if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
            // Every up press is broadcast, whatever holds focus, and then still flows on to the
            // default handling below.
            EventBus.getDefault().post(new MessageBean("DPAD_UP"));
        }

        // Left and right are consumed even at the ends of the row, so focus cannot leave the row
        // sideways. Example: mCurrentIndex 0 and left, so nothing moves and true is returned.
        // mCurrentIndex 1 and right, so it becomes 2 and ll_set_proxy is focused, whose focus
        // callback sets 2 again.
        if (flag) {
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                if (mCurrentIndex > 0) {
                    mViews[--mCurrentIndex].requestFocus();
                }
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                if (mCurrentIndex < 2)
                    mViews[++mCurrentIndex].requestFocus();
                return true;
            }
        }

        // Any key not consumed above goes to the base activity's handling, including back.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles both gaining and losing focus for the three entries. Each case first switches the
     * pager to that entry's page, then restyles. On gain, the entry gets the focused background
     * with white text and the flags record it. On loss, it gets the selected-but-unfocused style,
     * for example when focus moves from the entry into the fragment content.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.ll_ethernet:
                // The page switch comes before the styling. If it changes the page, onPageSelected
                // applies the unfocused style, and the styling below then overrides it with the
                // focused look.
                mViewPager.setCurrentItem(0);
                if (b) {
                    mCurrentIndex = 0;
                    mEthernetFocus = true;
                    mProxyFocus = false;
                    mWifiFocus = false;
                    ll_ethernet
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                    ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_wifi.setTextColor(getResources().getColor(R.color.white));
                    ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_set_proxy.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // Same look that onPageSelected gives page 0, so an entry that loses focus to
                    // its own page content still shows as selected.
                    if (mViewPager.getCurrentItem() == 0) {
                        ll_ethernet
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.left_shape));
                        tv_ethernet.setTextColor(getResources().getColor(R.color.blue48));
                        ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_wifi.setTextColor(getResources().getColor(R.color.white));
                        ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_set_proxy.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                Log.e(TAG, "onFocusChange:   ll_ethernet>>" + b);
                break;
            case R.id.ll_set_proxy:
                mViewPager.setCurrentItem(2);
                if (b) {
                    mCurrentIndex = 2;
                    mProxyFocus = true;
                    mEthernetFocus = false;
                    mWifiFocus = false;
                    ll_set_proxy
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_set_proxy.setTextColor(getResources().getColor(R.color.white));
                    ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_wifi.setTextColor(getResources().getColor(R.color.white));
                    ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // Same style as case 2 of onPageSelected: right-hand background and blue text
                    // for the proxy entry.
                    if (mViewPager.getCurrentItem() == 2) {
                        ll_set_proxy
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg_copy));
                        tv_set_proxy.setTextColor(getResources().getColor(R.color.blue48));
                        ll_wifi.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_wifi.setTextColor(getResources().getColor(R.color.white));
                        ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                Log.e(TAG, "onFocusChange:   ll_set_proxy>>" + b);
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
                    // Same style as case 1 of onPageSelected: center background and blue text for
                    // the Wi-Fi entry.
                    if (mViewPager.getCurrentItem() == 1) {
                        ll_wifi
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg_center));
                        tv_wifi.setTextColor(getResources().getColor(R.color.blue48));
                        ll_set_proxy.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_set_proxy.setTextColor(getResources().getColor(R.color.white));
                        ll_ethernet.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                        tv_ethernet.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                Log.e(TAG, "onFocusChange:   ll_wifi>>" + b);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then SettingsActivity is started with this activity's tag,
        // the same navigation as clicking the header.
        super.onBackPressed();
        Log.e(TAG, "onBackPressed");
        MixUtils.StartActivity(this, SettingsActivity.class, TAG);
    }

    public void onClick(View view) {
        // Reached from the header through the click listener set in initListener. The confirm case
        // posts a MessageBean flagged true with this screen's tag, for EventBus subscribers to act
        // on.
        switch (view.getId()) {
            case R.id.btn_confirm:
                EventBus.getDefault().post(new MessageBean(true, TAG));
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class, TAG);
                break;
        }
    }
}
