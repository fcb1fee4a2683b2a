/*
 * Runs the main screen, driven by a key remote: a four-page ViewPager (call, contacts, conference,
 * conference list) under a row of focusable tab views, a settings entry and a pop-up panel holding
 * two QR codes. The base-class hooks initView, initData and initListener find the views, build the
 * fragments and attach observers and listeners; initData relies on initView having run first,
 * because initFragment uses mViewPager and ll_call. Moving focus onto a tab switches the page, and
 * onPageSelected marks the matching tab selected. In onKeyDown, MENU toggles the QR panel, digits
 * go to the call fragment or to a preset, and left/right walk the tab row. Back and
 * brightness-down keys are first offered to registered KeyEventListeners.
 */
package cn.com.garvozo.gui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.RalvelinHandler;
import cn.com.garvozo.gui.UpgradeHandler;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.adapter.MainActivityAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.fragment.FragmentCallV2;
import cn.com.garvozo.gui.fragment.FragmentConference;
import cn.com.garvozo.gui.fragment.FragmentConferenceList;
import cn.com.garvozo.gui.fragment.FragmentContacts;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveService;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.AES;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ZXingUtils;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;
import cn.com.garvozo.gui.view.ZNTextView;
import cn.com.garvozo.gui.viewmodel.GlobalViewModelProvider;
import cn.com.garvozo.gui.viewmodel.RalvelinViewModel;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmezo.ralvelin.Ralvelin;
import com.zalmezo.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "MainActivity";
    protected final Logger log = Logger.get(this);
    private LinearLayout ll_show_qr_code;
    private ImageView vilinQrCode;
    private View vilinQrCodeTitle;
    private ViewPager mViewPager;
    /**
     * Tab views in page order (call, address, conference, conference list), so an index into this
     * array is also a ViewPager page index.
     */
    private View[] mViews;
    private LinearLayout ll_settings;
    private ZNTextView tc_call;
    private ZNTextView tv_address;
    private ZNTextView tv_conference;
    private ZNTextView tv_conference_list;
    private List<BaseFragment> mFragments;
    private FragmentCallV2 mCallFragment;
    private FragmentContacts mAddressFragment;
    private FragmentConference mConferenceFragment;
    private FragmentConferenceList mConferenceListFragment;
    private ScaleLayoutLayout ll_call;
    private ScaleLayoutLayout ll_address;
    private ScaleLayoutLayout ll_conference;
    private ScaleLayoutLayout ll_conference_list;

    /**
     * Fragment list given to MainActivityAdapter; its order defines the page indices that the
     * FRAGMENT_* constants name.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public static final int FRAGMENT_CALL = 0;
    public static final int FRAGMENT_CONTACTS = 1;
    public static final int FRAGMENT_CONFERENCE = 2;
    public static final int FRAGMENT_CONFERENCE_LIST = 3;
    /**
     * Set only by onPageSelected and read only for logging in onKeyDown; tab navigation uses
     * mCurrentIndex instead.
     */
    private int currentIndex;
    private Intent intent;
    private ImageView ralvelinQrCode;
    private View ralvelinTitle;
    private final ViewModelProvider viewModelProvider = GlobalViewModelProvider.get();
    /**
     * Obtained at field initialisation, before onCreate; its enable value drives the Ralvelin QR
     * title and image visibility and the MENU key check.
     */
    private final RalvelinViewModel ralvelinViewModel = viewModelProvider.get(RalvelinViewModel.class);

    /**
     * Index into mViews of the tab used by left/right navigation, recomputed from the focused tab
     * on each key press.
     */
    private int mCurrentIndex = 0;

    @Override
    protected int onLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initFragment();

        // Every registration status change regenerates the Ralvelin QR image from the current
        // register string.
        RalvelinHandler.getInstance().status.observe(this, status -> {
            log.i("Ralvelin status, registered: ", status.registered);
            initRalvelinQrCode();
        });

        // Shows or hides the Ralvelin title and image together; the panel around them is toggled
        // separately by the MENU key.
        ralvelinViewModel.enable.observe(this, b -> {
            log.d("Ralvelin, enable: ", b);
            if (b) {
                ralvelinTitle.setVisibility(View.VISIBLE);
                ralvelinQrCode.setVisibility(View.VISIBLE);
            } else {
                ralvelinTitle.setVisibility(View.GONE);
                ralvelinQrCode.setVisibility(View.GONE);
            }
        });

        // Check for an upgrade only the first time the main screen is shown
        if (Constants.FIRST_MAIN) {
            // The flag is static, so it stays cleared for the rest of the process and later
            // instances of this activity skip the upgrade check.
            Constants.FIRST_MAIN = false;
            UpgradeHandler.getInstance().checkUpgrade();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the destroyed activity no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Log.i(TAG, "onDestroy: ");
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread because it shows
     * Toasts; only "fragment1" and "fragment2" produce a message and all other strings are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmentButtonClicked(String s) {
        switch (s) {
            case "fragment1":
                Toast.makeText(getApplicationContext(), MyApp.getString("fragment1 click"), Toast.LENGTH_LONG).show();
                break;
            case "fragment2":
                Toast.makeText(getApplicationContext(), MyApp.getString("fragment2 click"), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps exactly one tab selected to match the page, whether the page changed by focus, by
     * swipe or by setCurrentItem; indices outside 0..3 leave the selection unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "OnPageChangeListener:" + position);
        switch (position) {
            case 0:
                currentIndex = 0;
                ll_call.setSelected(true);
                ll_address.setSelected(false);
                ll_conference.setSelected(false);
                ll_conference_list.setSelected(false);
                break;
            case 1:
                currentIndex = 1;
                ll_call.setSelected(false);
                ll_address.setSelected(true);
                ll_conference.setSelected(false);
                ll_conference_list.setSelected(false);
                break;
            case 2:
                currentIndex = 2;
                ll_call.setSelected(false);
                ll_address.setSelected(false);
                ll_conference.setSelected(true);
                ll_conference_list.setSelected(false);
                break;
            case 3:
                currentIndex = 3;
                ll_call.setSelected(false);
                ll_address.setSelected(false);
                ll_conference.setSelected(false);
                ll_conference_list.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.main_viewpager);
        // With four pages, a limit of three keeps every page's fragment alive while any other page
        // is shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {

            }
        });

        //主体
        ll_call = findViewById(R.id.ll_call);
        ll_conference = findViewById(R.id.ll_conference);
        ll_conference_list = findViewById(R.id.ll_conference_list);
        ll_address = findViewById(R.id.ll_address);
        ll_settings = findViewById(R.id.ll_settings);
        // The order must match the fragment order in initFragment, because onKeyDown moves focus
        // by array index.
        mViews = new View[]{ll_call, ll_address, ll_conference, ll_conference_list};
        //标题
        tc_call = findViewById(R.id.tc_call);
        tc_call.setText(MyApp.getString("call"));
        tv_address = findViewById(R.id.tv_address);
        tv_address.setText(MyApp.getString("Address book"));
        tv_conference = findViewById(R.id.tv_conference);
        tv_conference.setText(MyApp.getString("Meeting"));
        tv_conference_list = findViewById(R.id.tv_conference_list);
        tv_conference_list.setText(MyApp.getString("Meeting list"));

        ll_show_qr_code = (LinearLayout) $(R.id.ll_show_qr_code);
        vilinQrCode = (ImageView) $(R.id.iv_qr_code);
        vilinQrCodeTitle = $(R.id.tv_qr_code);

        ralvelinQrCode = findViewById(R.id.hywx_qr_code);
        ralvelinTitle = findViewById(R.id.hywx_qr_code_title);
    }

    /**
     * Created with no looper argument, so it binds to the thread that builds the activity and the
     * delayed hide runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Hides the QR panel 60000 ms (one minute) after the call; earlier posts are not removed, so
     * every pending runnable still fires at its own time.
     */
    private void hideQR() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_show_qr_code.setVisibility(View.GONE);
            }
        }, 60000);
    }

    /**
     * Builds a validity window from today to seven days later, for example day D to day D+7, and
     * passes it to API.GET_QR_CODE3 together with the account. The account is "0" followed by the
     * stored MOBILE value when logged in, or empty otherwise. The result is encrypted with AES and
     * wrapped by API.GET_QR_CODE2. If any step throws, qr_code stays null and is still passed to
     * createQRImage.
     */
    private void updateVilinQrCode() {
        Calendar calendar = Calendar.getInstance();
        String dateStart = MixUtils.formatDate(calendar);
        // Adding to DAY_OF_YEAR rolls the month and year over, so a start late in December ends in
        // January.
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        String dateEnd = MixUtils.formatDate(calendar);

        String account = AccountManager.getInstance().getAccountInfo().isLogin() ? "0" + Prefs.getStr("MOBILE", "") : "";
        String qr_code = null;
        try {
            String code = API.GET_QR_CODE3(account, dateStart, dateEnd);
            qr_code = API.GET_QR_CODE2(AES.Encrypt(code, AES.KEY));
            Log.i(TAG, "GET_QR_CODE: encrypted>> " + qr_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rendered at 130 by 130 pixels, the same size as the Ralvelin code.
        qrImage = ZXingUtils.createQRImage(qr_code, 130, 130);
        vilinQrCode.setImageBitmap(qrImage);
    }

    private Bitmap qrImage;

    /**
     * When focus returns and QR codes are disabled while the panel is showing, the panel is hidden
     * at once. In every other case a one-minute hide is scheduled, even when the panel is already
     * hidden.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged: ");
        if (hasFocus) {
            MixUtils.cameraControl("indirect");
            if (!Prefs.getBool("QR_CODE_ENABLE", false) && ll_show_qr_code.getVisibility() == View.VISIBLE) {
                ll_show_qr_code.setVisibility(View.GONE);
            } else {
                hideQR();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The transaction is committed with nothing added; the fragments reach the pager only through
     * MainActivityAdapter. Calling this again replaces the adapter and all four fragment
     * instances.
     */
    private void initFragment() {
        Log.d(TAG, "initFragment() called -> ");
        // Cleared first so that a repeated call does not append a second set of fragments to the
        // adapter's list.
        fragments.clear();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //视图切换，添加对应视图
        mCallFragment = new FragmentCallV2();
        mAddressFragment = new FragmentContacts();
        mConferenceFragment = new FragmentConference();
        mConferenceListFragment = new FragmentConferenceList();

        fragments.add(mCallFragment);
        fragments.add(mAddressFragment);
        fragments.add(mConferenceFragment);
        fragments.add(mConferenceListFragment);

        transaction.commitAllowingStateLoss();
        MainActivityAdapter mainActivityAdapter = new MainActivityAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainActivityAdapter);
        // This setter holds a single listener, so it replaces any listener set earlier.
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);

        // Marks and focuses the call tab so that the tab row matches page 0 before any key is
        // pressed.
        ll_call.setSelected(true);
        ll_call.requestFocus();
    }

    /**
     * Focus listeners make reaching a tab switch the page without a click; only settings reacts to
     * clicks. The right/left ids chain the tabs as call, address, conference, conference list and
     * then settings; settings gets no left id here.
     */
    @Override
    protected void initListener() {
        //设置焦点变化监听事件
        ll_call.setOnFocusChangeListener(this);
        ll_address.setOnFocusChangeListener(this);
        ll_conference.setOnFocusChangeListener(this);
        ll_conference_list.setOnFocusChangeListener(this);
        ll_settings.setOnFocusChangeListener(this);
        ll_settings.setOnClickListener(this);
        //设置左右键时获取焦点id
        ll_call.setNextFocusRightId(R.id.ll_address);
        ll_address.setNextFocusLeftId(R.id.ll_call);
        ll_address.setNextFocusRightId(R.id.ll_conference);
        ll_conference.setNextFocusLeftId(R.id.ll_address);
        ll_conference.setNextFocusRightId(R.id.ll_conference_list);
        ll_conference_list.setNextFocusLeftId(R.id.ll_conference);
        ll_conference_list.setNextFocusRightId(R.id.ll_settings);
    }

    /**
     * hasFocus is not checked, so the page switch runs when a tab loses focus as well as when it
     * gains it. Settings is not matched, so focusing it leaves the current page in place.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d(TAG, "onFocusChange() called with: v = [" + v.getId() + "], hasFocus = [" + hasFocus + "]");
        switch (v.getId()) {
            case R.id.ll_call:
                mViewPager.setCurrentItem(FRAGMENT_CALL);
                break;
            case R.id.ll_address:
                mViewPager.setCurrentItem(FRAGMENT_CONTACTS);
                break;
            case R.id.ll_conference:
                mViewPager.setCurrentItem(FRAGMENT_CONFERENCE);
                break;
            case R.id.ll_conference_list:
                mViewPager.setCurrentItem(FRAGMENT_CONFERENCE_LIST);
                break;
        }

    }

    /**
     * Records the position as the navigation index before switching; positions outside 0..3 update
     * mCurrentIndex but change no page.
     */
    public void showFragment(int position) {
        mCurrentIndex = position;
        switch (position) {
            case FRAGMENT_CALL:
                mViewPager.setCurrentItem(FRAGMENT_CALL);
                break;
            case FRAGMENT_CONTACTS:
                mViewPager.setCurrentItem(FRAGMENT_CONTACTS);
                break;
            case FRAGMENT_CONFERENCE:
                mViewPager.setCurrentItem(FRAGMENT_CONFERENCE);
                break;
            case FRAGMENT_CONFERENCE_LIST:
                mViewPager.setCurrentItem(FRAGMENT_CONFERENCE_LIST);
                break;
            default:
                break;
        }
    }

    /**
     * Only the settings view has this listener, so the id check is the only branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_settings) {
            Log.d(TAG, "Setting");
            MixUtils.StartActivity(MainActivity.this, SettingsActivity.class);
        }
    }

    /**
     * Reads the "extra" string from the current intent and hands it to the call fragment with
     * isFirstClick true, so the page is not changed; the value is returned only for logging.
     */
    private String getIntentStr() {
        String remoteNumber = getIntent().getStringExtra("extra");
        setArguments(remoteNumber, true);
        return remoteNumber;
    }

    /**
     * A null remoteNumber falls back to the stored "main_url" when that value is non-blank: an
     * intent without an extra and main_url "x" gives "x". Digit keys always pass a non-null digit,
     * so they never use the fallback. When isFirstClick is false the call page is shown first. The
     * value then reaches the call fragment under the key "activityData".
     */
    private void setArguments(String remoteNumber, boolean isFirstClick) {
        String url = Prefs.getStr("main_url", "");
        if (remoteNumber == null && url != null && !url.trim().isEmpty())
            remoteNumber = url;
        if (!isFirstClick) showFragment(FRAGMENT_CALL);
        Bundle bundle = new Bundle();
        bundle.putString("activityData", remoteNumber);

        if (mCallFragment != null)
            mCallFragment.setArguments(bundle);
        Log.d(TAG, "remoteNumber: " + remoteNumber + "//url:" + url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the launching intent and getIntentStr
        // would read the old extra.
        setIntent(intent);
        Log.d(TAG, "onNewIntent: " + getIntentStr());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs on every creation of this activity; starting a service that is already running only
        // delivers another start command to it.
        startService(new Intent(this, LiveService.class));
        Log.d(TAG, "onPostCreate: ");
    }

    /**
     * Requests the call list and opens ConferenceControlActivity when MixUtils.isEquals accepts
     * the response and its "v" array is not empty. An empty array, a JSONException or a Volley
     * error only logs. The request runs on the application's shared queue.
     */
    private void getCallList() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString() + "....");
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        if (jsonArray.length() != 0) {
                            MixUtils.StartActivity(MainActivity.this, ConferenceControlActivity.class);
                            Log.d(TAG, "getCallList: MainActivity>> ConferenceControlActivity");
                        } else {
                            Log.d(TAG, "getCallList: call_list = 0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: ");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void initRalvelinQrCode() {
        log.d("initRalvelinQrCode");
        // The register string is encoded as it stands into a 130 by 130 QR image; this runs on
        // every status change.
        String url = Ralvelin.getInstance().getRegisterString();
        Log.i(TAG, "Register url: " + url);
        Bitmap bitmap = ZXingUtils.createQRImage(url, 130, 130);
        ralvelinQrCode.setImageBitmap(bitmap);
    }

    /**
     * Listeners are asked in registration order, and the first one that returns true stops the
     * rest.
     */
    private ArrayList<KeyEventListener> mKeyEventListeners = new ArrayList<>();

    /**
     * Returning true consumes the event so that neither later listeners nor the normal dispatch
     * see it.
     */
    public interface KeyEventListener {
        boolean onKeyEvent(KeyEvent event);
    }

    /**
     * A listener registered twice is asked twice, and one unregister removes only one of its
     * entries.
     */
    public void registerMyKeyEventListener(KeyEventListener listener) {
        mKeyEventListeners.add(listener);
    }

    public void unRegisterMyKeyEventListener(KeyEventListener listener) {
        mKeyEventListeners.remove(listener);
    }


    /**
     * Only BACK and BRIGHTNESS_DOWN are offered to the listeners, for both down and up actions. If
     * no listener consumes the key, normal dispatch continues, which reaches onKeyDown and, for
     * back, onBackPressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.v(TAG, "dispatchKeyEvent: " + event.getKeyCode() + "=====" + event.getAction());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_BRIGHTNESS_DOWN) {
            for (KeyEventListener listener : mKeyEventListeners) {
                if (listener.onKeyEvent(event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * MENU toggles the QR panel when either code is enabled. Only the vilin code is regenerated,
     * and only when it is enabled; the Ralvelin part follows its observer. With neither code
     * enabled, MENU falls through to tab navigation and super. Digits 1 to 9 go to keyActivePreset
     * and are consumed when processKeySetPreset() returns true. Otherwise, and always for 0, the
     * digit becomes the call fragment's argument, the call page is shown, and the key continues
     * below.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown: Main>> " + keyCode + " currentIndex: " + currentIndex);
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                boolean qrEnable = Prefs.getBool("QR_CODE_ENABLE", false);
                Boolean ralvelinEnable = ralvelinViewModel.enable.getValue();
                if (qrEnable || (ralvelinEnable != null && ralvelinEnable)) {
                    if (ll_show_qr_code.getVisibility() == View.GONE) {
                        if (qrEnable) {
                            updateVilinQrCode();
                        }
                        vilinQrCode.setVisibility(qrEnable ? View.VISIBLE : View.GONE);
                        vilinQrCodeTitle.setVisibility(qrEnable ? View.VISIBLE : View.GONE);
                        ll_show_qr_code.setVisibility(View.VISIBLE);
                    } else {
                        ll_show_qr_code.setVisibility(View.GONE);
                    }
                } else {
                    break;
                }
                return true;
            case KeyEvent.KEYCODE_0:
                setArguments("0", false);
                break;
            case KeyEvent.KEYCODE_1:
                if (processKeySetPreset()) {
                    keyActivePreset(1);
                    return true;
                }
                setArguments("1", false);
                break;
            case KeyEvent.KEYCODE_2:
                if (processKeySetPreset()) {
                    keyActivePreset(2);
                    return true;
                }
                setArguments("2", false);
                break;
            case KeyEvent.KEYCODE_3:
                if (processKeySetPreset()) {
                    keyActivePreset(3);
                    return true;
                }
                setArguments("3", false);
                break;
            case KeyEvent.KEYCODE_4:
                if (processKeySetPreset()) {
                    keyActivePreset(4);
                    return true;
                }
                setArguments("4", false);
                break;
            case KeyEvent.KEYCODE_5:
                if (processKeySetPreset()) {
                    keyActivePreset(5);
                    return true;
                }
                setArguments("5", false);
                break;
            case KeyEvent.KEYCODE_6:
                if (processKeySetPreset()) {
                    keyActivePreset(6);
                    return true;
                }
                setArguments("6", false);
                break;
            case KeyEvent.KEYCODE_7:
                if (processKeySetPreset()) {
                    keyActivePreset(7);
                    return true;
                }
                setArguments("7", false);
                break;
            case KeyEvent.KEYCODE_8:
                if (processKeySetPreset()) {
                    keyActivePreset(8);
                    return true;
                }
                setArguments("8", false);
                break;
            case KeyEvent.KEYCODE_9:
                if (processKeySetPreset()) {
                    keyActivePreset(9);
                    return true;
                }
                setArguments("9", false);
                break;
        }

        // The index comes from the focused tab. For example, with ll_conference (index 2) focused,
        // RIGHT moves focus to index 3. At index 3, RIGHT is consumed without moving, and at index
        // 0 LEFT is consumed the same way.
        boolean hasFocus = false;
        //如果导航菜单有焦点，按下左右键切换选项，不再寻找最后焦点
        for (View v : mViews) {
            if (v.isFocused()) {
                hasFocus = true;
                mCurrentIndex = Arrays.asList(mViews).indexOf(v);
            }
            Log.d(TAG, "onKeyDown:" + hasFocus);
        }
        if (hasFocus) {
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                //向左选择
                if (mCurrentIndex > 0) {
                    mCurrentIndex--;
                    mViews[mCurrentIndex].requestFocus();
                }
                Log.d(TAG, "onKeyDown: LEFT>_>" + mCurrentIndex);
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                //向右选择
                if (mCurrentIndex < 3) {
                    mCurrentIndex++;
                    mViews[mCurrentIndex].requestFocus();
                }
                Log.d(TAG, "onKeyDown: RIGHT>_>" + mCurrentIndex);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens ConferenceControlActivity with the argument "4" and
        // does not finish this screen.
        MixUtils.StartActivity(this, ConferenceControlActivity.class, String.valueOf(4));
    }
}
