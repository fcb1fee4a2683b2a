/*
 * Runs the device's general-settings screen. It binds and labels the views, fills the date and
 * time fields from the current clock, and fetches the call list and the venue-name byte limit.
 * While no popup has been opened, gaining window focus loads the general settings and touch access
 * over HTTP and shows them in toggles, check boxes and spinner labels. User changes go back out as
 * POSTed key/value pairs, system-setting writes or CommonRequest captions, gated by defaultUncheck
 * so values applied during loading are not echoed back. A weakly referenced handler runs delayed
 * messages that reset invalid date or time entries and carry out the language switch, which
 * updates the system locale and then restarts the app process.
 */
package cn.com.garvozo.gui.activity.settings;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.ViewModelProvider;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.guard.Publisher;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.RequestManager;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.spinner.AccountTypeSpinner;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.ThreadPoolManager;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.utils.UpdateLanguageUtils;
import cn.com.garvozo.gui.view.BackgroundColorSpinner;
import cn.com.garvozo.gui.view.CustomEditText;
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.SetVideoSpinner;
import cn.com.garvozo.gui.view.ZNEditText;
import cn.com.garvozo.gui.view.ZNTextWatcher;
import cn.com.garvozo.gui.viewmodel.GlobalViewModelProvider;
import cn.com.garvozo.gui.viewmodel.RalvelinViewModel;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity that is also the listener for clicks, popup dismissal, focus changes, D-pad keys,
 * spinner item picks, colour picks and toggle changes. Every callback branches on the view id or
 * on currentStatus, so adding a control means registering it in initListener and adding a case to
 * the matching switch.
 */
public class SettingCommonActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener,
        View.OnFocusChangeListener, SetVideoSpinner.MyIvClickListener, View.OnKeyListener, AccountTypeSpinner.MyIvClickListener, CompoundButton.OnCheckedChangeListener, BackgroundColorSpinner.OnColorChangeListener {
    public static final String TAG = "SettingCommonActivity";
    /**
     * Standby choices in the order 10, 30, 60 minutes, Never. setSleepListener uses positions 0 to
     * 3 in this list as mIndex, so the order must match the id switch there.
     */
    List<CheckBox> sleepList = new ArrayList<>();
    /**
     * SIP transport check boxes in the order TCP, UDP, TLS. setOnClickListener maps view ids to
     * positions 0 to 2 in this list, so the order must stay in step with that switch.
     */
    List<CheckBox> protocolList = new ArrayList<>();
    /**
     * The eight toggles that initListener gives this activity's onCheckedChanged in one loop. The
     * web, auto-close-web and auto-time toggles are registered one by one. The touch toggle uses a
     * click listener instead.
     */
    List<ToggleButton> mToggleButtonList = new ArrayList<>();
    int y = 0;
    int x = 0;
    /**
     * While true, the onCheckedChanged branches and setBackgroundColor do not send anything, so
     * values applied while the settings load are not posted back. parseData clears it, and so does
     * message 1, five seconds after onResume. Either one makes the controls live.
     */
    private boolean defaultUncheck = true;
    private final ViewModelProvider viewModelProvider = GlobalViewModelProvider.get();
    private final RalvelinViewModel ralvelinViewModel = viewModelProvider.get(RalvelinViewModel.class);
    /**
     * Set just before the observer calls enableRalvelin.setChecked, so the listener can tell that
     * change came from the view model. The listener then clears the flag and returns without
     * publishing it again.
     */
    private boolean isSetChecked = false;
    /**
     * Localized standby labels. setAutoStandby compares the clicked box's text against these to
     * get the timeout, so the same strings must be set on the boxes in initTranslation.
     */
    private final String cb_10 = MyApp.getString("10 minutes");
    private final String cb_30 = MyApp.getString("30 minutes");
    private final String cb_60 = MyApp.getString("60 minutes");
    private final String cb_never = MyApp.getString("Never");
    /**
     * Which popup was opened last: 0 colour, 1 font size, 2 position, 3 language, 4 time zone. It
     * starts at DEFAULT_MAX_STATUS (10). onDismiss uses it to restore the right row's background.
     * onWindowFocusChanged reloads settings only while it is still 10, so once any popup has
     * opened, later focus gains keep the user's edits.
     */
    private int currentStatus = 10;
    /**
     * Last trimmed text read from each date and time field by its watcher in
     * afterTextChanged(int).
     */
    String hour;
    String day;
    String month;
    String year;
    String min = null;
    private CustomEditText et_years, et_month, et_day, et_hour, et_minute;
    /**
     * The five date and time fields in index order: 0 year, 1 month, 2 day, 3 hour, 4 minute.
     * afterTextChanged, setText and doMsg all address fields by these indices.
     */
    private List<EditText> editTexts;
    /**
     * True when the venue-name caret sits collapsed at the end of the text. onKeyDown then sends
     * DPAD_RIGHT focus to the settings entry view. Focusing a spinner row clears it.
     */
    private boolean isEditStatus;
    /**
     * Venue-name length after its last text change. The caret listener compares positions against
     * it, because that listener gets no length of its own.
     */
    private int textLength;
    /**
     * Set by parseData from the "auto-standby" toggle. The standby timeout check box is only
     * ticked when this is true, so the response must list "auto-standby" before
     * "auto-standby-timeout" for the timeout to show.
     */
    private boolean isAutoStangby;
    private LinearLayout ll_font_size_type;
    private LinearLayout ll_position_type;
    private MarqueeTextView tv_position_type;
    private TextView tv_font_size_type;
    private RelativeLayout rl_district_type;
    private Button noBtn;
    private Button yesBtn;
    private ToggleButton tb_ai_voice_control;
    private ToggleButton tb_auto_web;
    private ToggleButton tb_https;
    private ToggleButton tb_ssh_access;
    private ToggleButton tb_srtp_encryption;
    private ToggleButton tb_auto_answer;
    private ToggleButton tb_don_disturb;
    private ToggleButton tb_meeting_qr_code;
    private ToggleButton tb_meeting_notify;
    private ToggleButton tb_web_permission;
    private ToggleButton tb_auto_set_time;
    private ToggleButton enableRalvelin;
    private CheckBox cb_minimal_style;
    private CheckBox cb_tradition_style;
    private CheckBox cb_24_hour;
    private CheckBox cb_12_hour;
    private CheckBox cb_10_sleep;
    private CheckBox cb_30_sleep;
    private CheckBox cb_60_sleep;
    private CheckBox cb_never_sleep;
    private CheckBox cb_tcp;
    private CheckBox cb_udp;
    private CheckBox cb_tls;
    private ZNEditText et_meeting_name;
    private TextView tv_auto_web;
    private BackgroundColorSpinner mBackgroundColorSpinner;
    private SetVideoSpinner mSetVideoSpinner;
    private AppCompatDialog appCompatDialog;
    private LinearLayout ll_background_color_type;
    private RelativeLayout rl_language_type;
    private TextView tv_language_type;
    private TextView tv_language;
    private TextView tv_district_type;
    private TextView tv_background_color_type;
    /**
     * Strings shown in the popups. onIvClick gets the picked text back, and the manual mapping
     * methods turn that text into the server value by matching the same MyApp.getString keys.
     */
    private List<String> mFontSizeList;
    private List<String> mFontPositionList;
    private List<String> mLanguageList;
    private AccountTypeSpinner mAccountTypeSpinner;
    /**
     * Year and month captured by setMessageDelayed. Message 7 checks the day against these two
     * seconds later, so a later edit to those fields does not change that check.
     */
    private int mYear;
    private int mMonth;

    /**
     * Index into protocolList of the last clicked transport box.
     */
    private int prototcolIndex;
    /**
     * Index into sleepList of the last clicked standby box.
     */
    private int mIndex;


    /**
     * Language labels. setConfiguration switches on these exact constants, and initLocalLanguage
     * stores one of them in defaultLanguage.
     */
    private static final String SIMPLIFIED_CHINESE = "中文(简体)";
    private static final String TRADITIONAL_CHINESE = "中文(繁體)";
    private static final String ENGLISH = "English";
    /**
     * Initial currentStatus. While currentStatus still equals it, onWindowFocusChanged loads the
     * settings from the server.
     */
    private static final int DEFAULT_MAX_STATUS = 10;


    @Override
    protected void initView() {
        et_meeting_name = $(R.id.et_meeting_name);
        // Chooses the venue-name hint from the terminal model. Models not listed keep the layout's
        // own hint.
        init(Constants.TERMINAL_INFO);
        //背景色
        ll_background_color_type = $(R.id.ll_background_color_type);
        tv_background_color_type = $(R.id.tv_background_color_type);
        //字体大小
        ll_font_size_type = $(R.id.ll_font_size_type);
        tv_font_size_type = $(R.id.tv_font_size_type);
        //字体位置
        ll_position_type = $(R.id.ll_position_type);
        tv_position_type = $(R.id.tv_position_type);
        //日期
        et_years = $(R.id.et_years);
        et_month = $(R.id.et_month);
        et_day = $(R.id.et_day);
        //时间
        et_hour = $(R.id.et_hour);
        et_minute = $(R.id.et_minute);
        enableRalvelin = findViewById(R.id.enable_ralvelin);

        // Builds editTexts from the five date and time fields bound just above and turns off the
        // soft keyboard for them. initListener indexes this list, so it must exist before that
        // runs.
        setArrayList();
        //语言
        tv_language = $(R.id.tv_language);
        tv_language.setText(MyApp.getString("Language/Language"));
        TextView tv_district = $(R.id.tv_district);
        tv_district.setText(MyApp.getString("TimeZone/TimeZone"));
        rl_language_type = $(R.id.rl_language_type);
        tv_language_type = $(R.id.tv_language_type);
        //时区
        rl_district_type = $(R.id.rl_district_type);
        tv_district_type = $(R.id.tv_district_type);
        //会议通知  会议控制二维码  自动应答 自动会议  会议自助休眠
        tb_meeting_qr_code = $(R.id.tb_meeting_qr_code);
        tb_meeting_notify = $(R.id.tb_meeting_notify);
        tb_auto_answer = $(R.id.tb_auto_answer);
        tb_don_disturb = $(R.id.tb_don_disturb);
        tb_ai_voice_control = $(R.id.tb_ai_voice_control);
        //SRTP加密
        tb_srtp_encryption = $(R.id.tb_srtp_encryption);
        //HTTPS访问
        tb_https = $(R.id.tb_https);
        //SSH访问
        tb_ssh_access = $(R.id.tb_ssh_access);
        //web权限
        tb_web_permission = $(R.id.tb_web_permission);
        //触摸权限
        tb_touch_permission = $(R.id.tb_touch_permission);
        //时间
        tb_auto_set_time = $(R.id.tb_auto_set_time);
        //样式风格
        cb_minimal_style = $(R.id.cb_minimal_style);
        cb_minimal_style.setText(MyApp.getString("Minimal style"));
        cb_tradition_style = $(R.id.cb_tradition_style);
        cb_tradition_style.setText(MyApp.getString("Traditional Style"));
        cb_24_hour = $(R.id.cb_24_hour);
        cb_24_hour.setText(MyApp.getString("24 hour clock"));
        cb_12_hour = $(R.id.cb_12_hour);
        cb_12_hour.setText(MyApp.getString("12 hour clock"));

        // The order here does not matter for behaviour. Membership does: only these toggles go
        // through the shared listener loop in initListener.
        mToggleButtonList.add(tb_meeting_qr_code);
        mToggleButtonList.add(tb_meeting_notify);
        mToggleButtonList.add(tb_auto_answer);
        mToggleButtonList.add(tb_don_disturb);
        mToggleButtonList.add(tb_ai_voice_control);
        mToggleButtonList.add(tb_srtp_encryption);
        mToggleButtonList.add(tb_https);
        mToggleButtonList.add(tb_ssh_access);


        TextView tv_title = $(R.id.tv_title);
        tv_title.setText(MyApp.getString("General"));
        //会议名称//颜色//字体大小/位置
        TextView tv_meeting_name = $(R.id.tv_meeting_name);
        tv_meeting_name.setText(MyApp.getString("Venue name"));
        TextView tv_color = $(R.id.tv_color);
        tv_color.setText(MyApp.getString("color"));
        TextView tv_font_size = $(R.id.tv_font_size);
        tv_font_size.setText(MyApp.getString("Font size"));
        TextView tv_font_position = $(R.id.tv_font_position);
        tv_font_position.setText(MyApp.getString("Pos"));
        //会议控制二维码
        TextView tv_qr_code = $(R.id.tv_qr_code);
        tv_qr_code.setText(MyApp.getString("Conference control QR code"));
        TextView tv_qr_code_tip = $(R.id.tv_qr_code_tip);
        tv_qr_code_tip.setText(MyApp.getString("Open interface display"));
        //会议通知
        TextView tv_meeting_notify = $(R.id.tv_meeting_notify);
        tv_meeting_notify.setText(MyApp.getString("Notice in control"));
        TextView tv_open_meeting_notify = $(R.id.tv_open_meeting_notify);
        tv_open_meeting_notify.setText(MyApp.getString("Open the notice in the conference control"));
        //自动应答
        TextView tv_auto_answer = $(R.id.tv_auto_answer);
        tv_auto_answer.setText(MyApp.getString("Automatically answer incoming calls"));
        //不受打扰
        TextView tv_don_disturb = $(R.id.tv_don_disturb);
        tv_don_disturb.setText(MyApp.getString("Do not disturb"));
        //自助休眠
        TextView tv_auto_sleep = $(R.id.tv_auto_sleep);
        tv_auto_sleep.setText(MyApp.getString("Self help sleep"));
        //AI语音控制
        TextView tv_voice_control = $(R.id.tv_voice_control);
        tv_voice_control.setText(MyApp.getString("AI voice control"));
        //SRTP加密
        TextView tv_srtp_encryption = $(R.id.tv_srtp_encryption);
        tv_srtp_encryption.setText(MyApp.getString("SRTP encryption"));
        //web权限
        TextView tv_access_permission = $(R.id.tv_access_permission);
        tv_access_permission.setText(MyApp.getString("access permission"));
        //SIP传输模式
        TextView sip_transport_mode = $(R.id.sip_transport_mode);
        sip_transport_mode.setText(MyApp.getString("SIP Transmission Mode"));
        //HTTPS访问
        TextView tv_https_access = $(R.id.tv_https_access);
        tv_https_access.setText(MyApp.getString("HTTPS access"));
        //SSH访问
        TextView tv_ssh_access = $(R.id.tv_ssh_access);
        tv_ssh_access.setText(MyApp.getString("SSH access"));
        //web权限
        TextView tv_web_permission = $(R.id.tv_web_permission);
        tv_web_permission.setText(MyApp.getString("Web Access"));
        //web权限小标题
        tv_auto_web = $(R.id.tv_auto_web);
        tb_auto_web = $(R.id.tb_auto_web);
        //时间格式
        TextView tv_time_format = $(R.id.tv_time_format);
        tv_time_format.setText(MyApp.getString("Time format"));
        TextView tv_auto_set_time = $(R.id.tv_auto_set_time);
        tv_auto_set_time.setText(MyApp.getString("Automatically set time"));
        //样式风格
        TextView tv_interface_style = $(R.id.tv_interface_style);
        tv_interface_style.setText(MyApp.getString("interface style"));
        TextView tv_years = $(R.id.tv_years);
        tv_years.setText(MyApp.getString("year"));
        TextView tv_month = $(R.id.tv_month);
        tv_month.setText(MyApp.getString("month"));
        TextView tv_day = $(R.id.tv_day);
        tv_day.setText(MyApp.getString("day"));
        TextView tv_hour = $(R.id.tv_hour);
        tv_hour.setText(MyApp.getString("time"));
        TextView tv_minute = $(R.id.tv_minute);
        tv_minute.setText(MyApp.getString("minute"));

        cb_10_sleep = $(R.id.cb_10_sleep);
        cb_30_sleep = $(R.id.cb_30_sleep);
        cb_60_sleep = $(R.id.cb_60_sleep);
        cb_never_sleep = $(R.id.cb_never_sleep);
        sleepList.add(cb_10_sleep);
        sleepList.add(cb_30_sleep);
        sleepList.add(cb_60_sleep);
        sleepList.add(cb_never_sleep);

        cb_tcp = $(R.id.cb_tcp);
        cb_udp = $(R.id.cb_udp);
        cb_tls = $(R.id.cb_tls);
        protocolList.add(cb_tcp);
        protocolList.add(cb_udp);
        protocolList.add(cb_tls);


        // Puts today's date and the current time into the fields, so each starts from a valid
        // value.
        setDefaultDate();

        // Both requests run on the app's request queue. getCallList may lock the language row, and
        // getRequestInfo2 sets stringMax for the venue-name filter when its response arrives.
        getCallList();
        getRequestInfo2();
    }


    //日期
    private void setArrayList() {
        // The order year, month, day, hour, minute fixes the indices used by afterTextChanged(n),
        // setText and doMsg. Reordering these adds breaks every index-based lookup.
        editTexts = new ArrayList<>();
        editTexts.add(et_years);
        editTexts.add(et_month);
        editTexts.add(et_day);

        editTexts.add(et_hour);
        editTexts.add(et_minute);
        MixUtils.disableShowInput(editTexts);//禁掉软件盘
    }
//日期

    private void setDefaultDate() {
        // Calendar.MONTH counts from zero, hence the +1. For example, March gives 2 and the field
        // shows 3. HOUR_OF_DAY is the 24-hour value 0 to 23.
        Calendar c = Calendar.getInstance();
        et_years.setText(String.valueOf(c.get(Calendar.YEAR)));
        et_month.setText(String.valueOf(c.get(Calendar.MONTH) + 1));
        et_day.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));

        et_hour.setText(String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
        et_minute.setText(String.valueOf(c.get(Calendar.MINUTE)));
    }

    @Override
    protected void initTranslation() {
        cb_10_sleep.setText(cb_10);//10 minutes
        cb_30_sleep.setText(cb_30);//30 minutes
        cb_60_sleep.setText(cb_60);//60 minutes
        cb_never_sleep.setText(cb_never);//Never
    }


    //字体大小/位置/语言/时区
    private void setVideoSpinner(List<String> mPortraitList, int i) {
        // Records the status so onDismiss can restore the matching row. Language (3) and time zone
        // (4) use AccountTypeSpinner, and the time-zone one ignores the passed list and loads
        // entries from getZones. Font size (1) and position (2) use SetVideoSpinner. Callers then
        // size and show the popup this creates.
        this.currentStatus = i;
        switch (i) {
            case 3: //语言
                mAccountTypeSpinner = new AccountTypeSpinner(this, mPortraitList, this, i);
                mAccountTypeSpinner.setOnDismissListener(this);
                break;
            case 4: //时区
                mAccountTypeSpinner = new AccountTypeSpinner(this, getZones(this), this, i, "");
                mAccountTypeSpinner.setOnDismissListener(this);
                break;
            default:
                mSetVideoSpinner = new SetVideoSpinner(this, mPortraitList, this, i);
                mSetVideoSpinner.setOnDismissListener(this);
                break;
        }


    }

    //时区
    private static void addItem(List<HashMap<String, Object>> myData, String name, String EMT, long timeMillis)
    {
        // Each zone entry is a map whose "id" holds the zone's first attribute value and whose
        // "name" holds its display text.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", name);
        map.put("name", EMT);
        myData.add(map);
    }

    private List<HashMap<String, Object>> getZones(Context mContext)
    {
        final List<HashMap<String, Object>> myData = new ArrayList<>();
        final long date = Calendar.getInstance().getTimeInMillis();
        try{
            final XmlResourceParser xrp = mContext.getResources().getXml(R.xml.timezones);
            // Skips to the root element's start tag. The next() after it moves to the first event
            // inside the root.
            while(xrp.next() != XmlResourceParser.START_TAG)
                continue;
            xrp.next();
            // The outer loop ends on an END_TAG seen between children, which is the root's closing
            // tag once all children are consumed.
            while(xrp.getEventType() != XmlResourceParser.END_TAG){
                while(xrp.getEventType() != XmlResourceParser.START_TAG){
                    // Reaching the end of the document before another start tag returns the list
                    // as it is, without closing the parser.
                    if(xrp.getEventType() == XmlResourceParser.END_DOCUMENT){
                        return myData;
                    }
                    xrp.next();
                }
                if(xrp.getName().equals("timezone")){
                    final String id = xrp.getAttributeValue(0);
                    // nextText leaves the parser on this element's END_TAG. The skip loop below
                    // does nothing in that case, and the final next() moves on to the next child.
                    final String displayName = xrp.nextText();
                    addItem(myData, id, displayName, date);
                }
                // For elements that are not named timezone, advances to the next end tag before
                // stepping past it.
                while(xrp.getEventType() != XmlResourceParser.END_TAG){
                    xrp.next();
                }
                xrp.next();
            }
            xrp.close();
        }catch(XmlPullParserException xppe){
            Log.e(TAG, "Ill-formatted timezones.xml file");
        }catch(IOException ioe){
            Log.e(TAG, "Unable to read timezones.xml file");
        }
        return myData;
    }

    @Override
    protected void initListener() {
        // These two views get custom DPAD_UP targets in onKey.
        tb_ssh_access.setOnKeyListener(this);
        cb_never_sleep.setOnKeyListener(this);

        // The traditional style is always shown as chosen. Its click handler re-checks it, so a
        // click cannot leave it cleared.
        cb_tradition_style.setChecked(true);
        ll_background_color_type.setOnClickListener(this);
        getViewById().setOnClickListener(this);
        cb_12_hour.setOnClickListener(this);
        cb_24_hour.setOnClickListener(this);
        cb_minimal_style.setOnClickListener(this);
        cb_tradition_style.setOnClickListener(this);
        ll_font_size_type.setOnClickListener(this);
        rl_language_type.setOnClickListener(this);

        rl_district_type.setOnClickListener(this);
        ll_position_type.setOnClickListener(this);

        ll_position_type.setOnFocusChangeListener(this);
        rl_language_type.setOnFocusChangeListener(this);
        rl_district_type.setOnFocusChangeListener(this);
        ll_font_size_type.setOnFocusChangeListener(this);
        ll_background_color_type.setOnFocusChangeListener(this);

        tb_web_permission.setOnCheckedChangeListener(this);
        // A click listener, not a checked-change listener. The toggle has already flipped when
        // accessDialog opens; Sure sends the new state and Cancel flips it back. Setting it from
        // getTouch therefore never opens the dialog.
        tb_touch_permission.setOnClickListener(v -> accessDialog());
        tb_auto_web.setOnCheckedChangeListener(this);
        tb_auto_set_time.setOnCheckedChangeListener(this);

        et_meeting_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Replaces the filter on each text change. The filter reads stringMax when it
                // runs, so a limit that arrives after the first keystroke still applies.
                et_meeting_name.setFilters(new InputFilter[]{
                        new InputFilter() {

                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                // Splices the incoming text into the current text and measures the
                                // result in GBK bytes. While that exceeds stringMax, it drops the
                                // last incoming character, shows a toast and tries again. For
                                // example, with stringMax 10 and 8 bytes already present, typing
                                // two Chinese characters of 2 bytes each measures 12. One is
                                // dropped, 10 fits, and one character is kept. With stringMax 0
                                // nothing is cut.
                                boolean islengthOut = false;
                                try {
                                    do {
                                        SpannableStringBuilder builder = new SpannableStringBuilder(dest);
                                        builder.replace(dstart, dend, source.subSequence(start, end));
                                        islengthOut = stringMax > 0 && builder.toString().getBytes("GBK").length > stringMax;
                                        if (islengthOut) {
                                            // Nothing left of the input to drop, so the whole
                                            // insertion is rejected.
                                            if (end <= start) {
                                                return "";
                                            }
                                            end--;
                                            source = source.subSequence(start, end);
                                            ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The maximum length of the input box has been exceeded"));
                                        }
                                    } while (islengthOut);
                                    return source;
                                } catch (UnsupportedEncodingException e) {
                                    return "Exception";
                                }
                            }
                        },
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sets isEditStatus only when the selection is empty and sits at the end. For
                // example, text "abc" with the caret at 3 gives true, and the caret at 1 or a
                // selection from 0 to 3 gives false.
                textLength = s.length();
                int selectionStart = et_meeting_name.getSelectionStart();
                int selectionEnd = et_meeting_name.getSelectionEnd();
                if (textLength == selectionEnd && textLength == selectionStart) {
                    isEditStatus = true;
                } else {
                    isEditStatus = false;
                }
                Log.e(TAG, "afterTextChanged: START" + selectionStart + "//END:" + selectionEnd + "//textLength:" + textLength + "//isEditStatus:" + isEditStatus);
            }
        });
        // Runs when the caret moves without a text change and repeats the end-of-text test using
        // the length saved on the last change.
        et_meeting_name.setOnChangeListener(new ZNEditText.OnChangedListener() {
            @Override
            public void getCurrentPosition(int start, int end) {

                if (textLength == end && textLength == start) {
                    isEditStatus = true;
                } else {
                    isEditStatus = false;
                }
                Log.e(TAG, "getCurrentPosition: " + start + "//END:" + end + "//textLength:" + textLength + "//isEditStatus:" + isEditStatus);
            }
        });

        for (int i = 0; i < mToggleButtonList.size(); i++) {
            mToggleButtonList.get(i).setOnCheckedChangeListener(this);
        }

        // Each standby and protocol box gets its own radio-style click handler, and each date
        // field its own watcher, by index.
        for (int i = 0; i < sleepList.size(); i++) {
            setSleepListener(i);
        }

        for (int i = 0; i < protocolList.size(); i++) {
            setOnClickListener(i);
        }

        for (int i = 0; i < editTexts.size(); i++) {
            afterTextChanged(i);
        }

        // A Java lambda receiving the toggle and its new state.
        enableRalvelin.setOnCheckedChangeListener((compoundButton, b) -> {
            // A change the observer applied is swallowed once here. Any other change updates the
            // view model and is published to the PC under "ralvelin-enable".
            if (isSetChecked) {
                isSetChecked = false;
                return;
            }
            Log.i(TAG, "initListener: enableRalvelin --> " + b);
            ralvelinViewModel.setEnable(b);
            // The same change also goes to the view model, so other observers of ralvelinViewModel
            // see it.
            JSONObject object = HttpParams.setCommonParams("ralvelin-enable", b);
            Publisher.getInstance().publish2PC("commonSettings", object.toString());
        });
    }

    /**
     * Byte limit for the venue name, taken from the "font-string" entry's "max" in the GET_ZIMU
     * response. It stays 0 until that response arrives, and while it is 0 the name has no limit.
     */
    private int stringMax = 0;

    private void afterTextChanged(final int n) {
        // Validates whichever field this index names and applies valid input at once through
        // MixUtils.setDate or setTime. An empty or too-short entry schedules a reset message two
        // seconds later, and the next edit cancels it, so the reset fires only if the field stays
        // that way. Text that is not a number is caught below and logged.
        editTexts.get(n).addTextChangedListener(new ZNTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int length = s.toString().length();//该值在首位获取
                    String sNew = s.toString();
                    switch (editTexts.get(n).getId()) {
                        case R.id.et_years://年
                            year = editTexts.get(0).getText().toString().trim();
                            if (year.equals("")) {
                                handler.sendEmptyMessageDelayed(2, 2000);
                                return;
                            }
                            handler.removeMessages(2);
                            int iYear = Integer.parseInt(year);
                            // Only a four-digit year is applied. For example, typing "2", "20",
                            // "202", "2024" schedules message 2 after each short value, cancels it
                            // on each next edit, and applies 2024 on the fourth digit.
                            if (length == 4) {
                                // Accepts years beginning 198, 199 or 20 that lie from 1980 to
                                // 2099. For example, "1979" and "2100" fail the prefix test and
                                // are reset to the current year with a toast.
                                if (sNew.startsWith("198") || sNew.startsWith("199") || sNew.startsWith("20")) {
                                    if (iYear < 1980 || iYear > 2099) {
                                        setText(0, Calendar.getInstance().get(Calendar.YEAR));
                                        ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value that involves between 1980 and 2099"));
                                        return;
                                    }
                                    // Schedules a day check against the new year before applying
                                    // it. For example, 29 February 2024 changed to 2023 has 28
                                    // days, so message 7 later resets the day and shows the 1 to
                                    // 28 toast.
                                    setMessageDelayed();
                                    MixUtils.setDate(SettingCommonActivity.this, iYear, Integer.parseInt(editTexts.get(1).getText().toString()), Integer.parseInt(editTexts.get(2).getText().toString()));
                                    break;
                                } else {
                                    setText(0, Calendar.getInstance().get(Calendar.YEAR));
                                    ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value that involves between 1980 and 2099"));
                                    return;
                                }

                            } else {
                                handler.sendEmptyMessageDelayed(2, 2000);
                                return;
                            }

                        case R.id.et_month://月
                            month = editTexts.get(1).getText().toString().trim();
                            if (month.equals("")) {
                                handler.sendEmptyMessageDelayed(4, 2000);
                                return;
                            }
                            handler.removeMessages(4);
                            int iMonth = Integer.parseInt(month);
                            if (length >= 1) {
                                if (iMonth < 1 || iMonth > 12) {
                                    setText(1, Calendar.getInstance().get(Calendar.MONTH) + 1);
                                    ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 12"));
                                    return;
                                }
                                // Days in the chosen month of the year field. If the current day
                                // exceeds it, a toast is shown and message 6 resets the day one
                                // second later. For example, day 31 with the month changed to 4
                                // gives 30 days, so the day becomes today's.
                                int monthOfDay = MixUtils.getMonthOfDay(Integer.parseInt(editTexts.get(0).getText().toString()), iMonth);
                                int iDays = Integer.parseInt(editTexts.get(2).getText().toString());
                                int iYear1 = Integer.parseInt(editTexts.get(0).getText().toString());
                                if (iDays > monthOfDay) {
                                    ToastError(MixUtils.getMonthOfDay(iYear1, iMonth));
                                    handler.sendEmptyMessageDelayed(6, 1000);
                                }
                                MixUtils.setDate(SettingCommonActivity.this, Integer.parseInt(editTexts.get(0).getText().toString()), iMonth, Integer.parseInt(editTexts.get(2).getText().toString()));
                            } else {
                                handler.sendEmptyMessageDelayed(4, 2000);
                                return;
                            }


                            break;
                        case R.id.et_day://日
                            day = editTexts.get(2).getText().toString().trim();
                            // An emptied day field is checked by message 7 two seconds later. That
                            // message leaves a day typed in the meantime alone if it is in range.
                            if (day.equals("")) {
                                setMessageDelayed();
                                return;
                            }

                            // Cancels a day reset queued by the month check, because the user is
                            // now editing the day.
                            handler.removeMessages(6);
                            int iDay = Integer.parseInt(day);
                            if (length >= 1) {
                                // The upper bound comes from the no-argument
                                // MixUtils.getMonthOfDay(). A failing day is replaced with today's
                                // day and the toast matches that bound.
                                if (iDay < 1 || iDay > MixUtils.getMonthOfDay()) {
                                    setText(2, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                                    ToastError(MixUtils.getMonthOfDay());
                                    return;
                                }
                                MixUtils.setDate(SettingCommonActivity.this, Integer.parseInt(editTexts.get(0).getText().toString()), Integer.parseInt(editTexts.get(1).getText().toString()), iDay);
                            } else {
                                handler.sendEmptyMessageDelayed(6, 2000);
                                return;
                            }
                            break;

                        case R.id.et_hour://时
                            hour = editTexts.get(3).getText().toString().trim();
                            if (hour.equals("")) {
                                handler.sendEmptyMessageDelayed(8, 2000);
                                return;
                            } else {
                                handler.removeMessages(8);
                            }
                            int hour24 = Integer.parseInt(hour);
                            if (length >= 1) {
                                // Values 0 through 24 are passed on together with the current
                                // minute field. Anything else is replaced by the current hour.
                                if (hour24 < 0 || hour24 > 24) {
                                    setText(3, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                                    ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 00 and 24"));
                                    return;
                                } else {
                                    MixUtils.setTime(SettingCommonActivity.this, hour24, Integer.parseInt(editTexts.get(4).getText().toString()));
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(8, 2000);
                                return;
                            }
                            break;
                        case R.id.et_minute://分
                            min = editTexts.get(4).getText().toString().trim();
                            if (min.equals("")) {
                                handler.sendEmptyMessageDelayed(10, 2000);
                                return;
                            } else {
                                handler.removeMessages(10);
                            }
                            int iMin = Integer.parseInt(min);
                            if (length >= 1) {
                                // Minutes outside 0 to 59 are replaced by the current minute.
                                // Valid ones are applied together with the current hour field.
                                if (iMin < 0 || iMin > 59) {
                                    setText(4, Calendar.getInstance().get(Calendar.MINUTE));
                                    ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 00 and 59"));
                                    return;
                                } else {
                                    MixUtils.setTime(SettingCommonActivity.this, Integer.parseInt(editTexts.get(3).getText().toString()), iMin);
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(10, 2000);
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "afterTextChanged: java.lang.NumberFormatException");
                }
            }

        });
    }

    /**
     * Chooses the toast that names the day range for a month length: 28, 29, 30 or 31. Any other
     * number shows only the generic invalid-value message.
     */
    private void ToastError(int monthOfDay) {
        switch (monthOfDay) {
            case 28:
                ToastUtils.ToastError(this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 28"));
                break;
            case 29:
                ToastUtils.ToastError(this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between Intervention 1 and 29"));
                break;
            case 30:
                ToastUtils.ToastError(this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 30"));
                break;
            case 31:
                ToastUtils.ToastError(this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 31"));
                break;
            default:
                ToastUtils.ToastError(this, MyApp.getString("The input value is not a valid item"));
                break;
        }
    }

    private void getCallList() {
        // Asks for the call list. When the response passes MixUtils.isEquals, a non-empty "v"
        // array greys out and disables the language row, and an empty one re-enables it. Other
        // responses and errors leave the row unchanged.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString() + "....");
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray list = response.getJSONArray("v");
                        if (list.length() != 0) {
                            tv_language.setTextColor(getResources().getColor(R.color.gray));
                            tv_language_type.setTextColor(getResources().getColor(R.color.gray));
                            rl_language_type.setEnabled(false);
                        } else {
                            tv_language.setTextColor(getResources().getColor(R.color.white));
                            tv_language_type.setTextColor(getResources().getColor(R.color.white));
                            rl_language_type.setEnabled(true);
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

    public void getRequestInfo2() {
        // Fetches the caption settings and hands them to parseData2, which sets the venue-name
        // byte limit. On error stringMax stays 0 and names are not cut.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, API.GET_ZIMU, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "getRequestInfo2: " + response.toString());
                parseData2(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(req);
    }

    //会议名称最大长度
    private void parseData2(JSONObject response) {
        // Scans the "v" array for the "font-string" entry and takes its "max" as the limit. If
        // several match, the last one wins. A JSONException stops the scan, keeping any limit
        // already found.
        try {
            JSONArray list = response.getJSONArray("v");
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);
                if (object.getString("k").equals("font-string")) {
                    int max = object.getInt("max");
                    Log.i(TAG, "parseData2: max>> " + max);
                    stringMax = max;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setMessageDelayed() {
        // Snapshots year and month now, so message 7 checks the day against them. If either field
        // is empty or not a number, the NumberFormatException propagates to the calling watcher,
        // which logs it and schedules nothing.
        mYear = Integer.parseInt(editTexts.get(0).getText().toString());
        mMonth = Integer.parseInt(editTexts.get(1).getText().toString());
        handler.sendEmptyMessageDelayed(7, 2000);
    }

    public void setText(int index, int yearOffset) {
        // Writing the text fires that field's watcher again, which re-validates the value written
        // here. The caret then moves to the end so further typing appends.
        editTexts.get(index).setText(String.valueOf(yearOffset));
        editTexts.get(index).setSelection(editTexts.get(index).getText().toString().length());
    }

    private void sendBroad() {
        // Sends a broadcast with action "date_settings" and the extra click set to "date_change".
        Intent intent = new Intent();
        intent.setAction("date_settings");
        intent.putExtra("click", "date_change");
        sendBroadcast(intent);
    }

    private void setSleepListener(final int index) {
        // Makes the standby boxes act like radio buttons. Clicking a checked CheckBox clears it
        // before this runs, so the loop re-checks the clicked one and clears the others. The
        // clicked box's label then goes to setAutoStandby, which posts the choice.
        sleepList.get(index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cb_10_sleep:
                        mIndex = 0;
                        break;
                    case R.id.cb_30_sleep:
                        mIndex = 1;
                        break;
                    case R.id.cb_60_sleep:
                        mIndex = 2;
                        break;
                    case R.id.cb_never_sleep:
                        mIndex = 3;
                        break;

                    default:
                        break;
                }
                for (int i = 0; i < sleepList.size(); i++) {
                    if (i == mIndex) {
                        sleepList.get(i).setChecked(true);
                    } else {
                        sleepList.get(i).setChecked(false);
                    }
                }
                CharSequence chars = sleepList.get(mIndex).getText();
                setAutoStandby(chars);
                Log.e(TAG, "onCheckedChanged: " + chars);
            }
        });
    }

    private void setOnClickListener(final int index) {
        // Radio-style handling for the transport boxes, the same as the standby ones. The chosen
        // box's label is turned into the lowercase mode by setTransportMode, which stores and
        // posts it.
        protocolList.get(index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cb_tcp:
                        prototcolIndex = 0;
                        break;
                    case R.id.cb_udp:
                        prototcolIndex = 1;
                        break;
                    case R.id.cb_tls:
                        prototcolIndex = 2;
                        break;

                    default:
                        break;
                }
                for (int i = 0; i < protocolList.size(); i++) {
                    if (i == prototcolIndex) {
                        protocolList.get(i).setChecked(true);
                    } else {
                        protocolList.get(i).setChecked(false);
                    }
                }
                CharSequence chars = protocolList.get(prototcolIndex).getText();
                setTransportMode(chars);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Five seconds after each resume, message 1 clears defaultUncheck and the isKeyDown
        // preference. This makes the toggles live even if the settings request never answers.
        handler.sendEmptyMessageDelayed(1, 5000);
        Log.e(TAG, " onResume: 3000");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.tb_ssh_access:
                //往上调到SRTP
                if (tb_ssh_access.hasFocus()) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                        //up
                        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                            tb_srtp_encryption.requestFocus();
                            return true;
                        }
                    }
                }
                break;
            case R.id.cb_never_sleep:
                //往上调到AI
                if (cb_never_sleep.hasFocus()) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                        //up
                        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                            tb_ai_voice_control.requestFocus();
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removes every pending message first, so no delayed reset or restart runs after the
        // activity is gone. This includes a pending message 9 restart.
        handler.removeCallbacksAndMessages(null);

        tv_position_type.stopScroll();
        // Sends the venue name as the "font-string" caption only if it differs from what was last
        // loaded or sent.
        String str = et_meeting_name.getText().toString().trim();
        if (!TextUtils.equals(str, lastName)) {
            CommonRequest.getInstance().setCaption("font-string", str);
            lastName = str;
        }
        super.onDestroy();
    }

    private void doMsg(Message msg) {
        // Runs delayed work posted to the handler. 1 makes the controls live, 3 starts the
        // language change, 2, 4, 6, 8 and 10 reset one field to the clock value with a toast, 7
        // checks the day against the saved year and month, and 9 restarts the app.
        switch (msg.what) {
            case 5:
                setDelayShow();
                break;
            case 3:
                // Sets isKeyDown before the switch, so onKeyDown consumes keys and setDelayShow
                // does not leave the screen while the locale changes. The 100 ms delay lets the
                // dialog dismissal finish first.
                Prefs.commitBool("isKeyDown", true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setConfiguration(tv_language_type.getText().toString());
                    }
                }, 100);

                break;
            case 1:
                defaultUncheck = false;
                Prefs.commitBool("isKeyDown", false);
                Log.e(TAG, "set defaultUncheck");
                break;
            case 2://年
                setText(0, Calendar.getInstance().get(Calendar.YEAR));
                ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value that involves between 1980 and 2099"));
                break;
            case 4://月
                setText(1, Calendar.getInstance().get(Calendar.MONTH) + 1);
                ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 12"));
                break;
            case 6://日
                setText(2, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                ToastError(MixUtils.getMonthOfDay());
                break;
            case 8://时
                setText(3, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 00 and 24"));
                break;
            case 10://分
                setText(4, Calendar.getInstance().get(Calendar.MINUTE));
                ToastUtils.ToastError(SettingCommonActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 00 and 59"));
                break;
            case 7://日期
                // Days in the month captured by setMessageDelayed. An empty or non-numeric day is
                // treated as 0, so it is always reset. For example, year 2023 and month 2 give 28,
                // and day 29 becomes today's day.
                int monthOfDay = MixUtils.getMonthOfDay(mYear, mMonth);
                int day;
                try {
                    day = Integer.parseInt(et_day.getText().toString().trim());
                } catch (Exception e) {
                    day = 0;
                }
                if (day < 1 || day > monthOfDay) {
                    setText(2, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    ToastError(MixUtils.getMonthOfDay(mYear, mMonth));
                    return;
                }
                break;
            case 9://改变语言
                restartApplication(this);
                break;
        }
    }

    /**
     * Handler that holds the activity through a WeakReference. It drops a message once the
     * activity has been collected and otherwise passes it to doMsg.
     */
    private class ZNHandler extends Handler {

        private final WeakReference<SettingCommonActivity> mActivity;

        private ZNHandler(SettingCommonActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingCommonActivity activity = mActivity.get();
            if (activity != null) {
                doMsg(msg);
            }
        }
    }

    /**
     * Created with the activity. Every delayed message in this class goes through it, and
     * onDestroy clears its queue.
     */
    private final ZNHandler handler = new ZNHandler(this);


    private void setAutoStandby(CharSequence chars) {
        // Maps the chosen label to minutes. For example, the 30-minute label sends enable true and
        // timeout 30. Never, or any other text, sends enable false and timeout 0, as one two-item
        // request.
        boolean enable = true;
        int timeout = 0;
        if (chars.equals(cb_10)) {
            timeout = 10;
        } else if (chars.equals(cb_30)) {
            timeout = 30;
        } else if (chars.equals(cb_60)) {
            timeout = 60;
        } else {
            enable = false;
        }
        setRequestInfo(enable, timeout);

    }

    private void setTransportMode(CharSequence chars) {
        // Maps the box label to the server value, for example "TLS" to "tls". The value is cached
        // under "sip-transport-mode" and posted. Labels other than these three leave the value
        // null.
        String value = null;
        if (chars.equals("TCP")) {
            value = "tcp";
        } else if (chars.equals("UDP")) {
            value = "udp";
        } else if (chars.equals("TLS")) {
            value = "tls";
        }
        PrefsTool.put("sip-transport-mode", value);
        setRequestInfo("sip-transport-mode", value);
    }

    /**
     * Venue name as last loaded from the server or sent. Saving on focus loss and in onDestroy
     * compares against it to skip unchanged names.
     */
    private String lastName;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initData() {

        mFontSizeList = new ArrayList<>();
        mFontSizeList.add(MyApp.getString("Small"));//小
        mFontSizeList.add(MyApp.getString("Medium"));//中
        mFontSizeList.add(MyApp.getString("Large"));//大

        mFontPositionList = new ArrayList<>();
        mFontPositionList.add(MyApp.getString("Left-Top"));
        mFontPositionList.add(MyApp.getString("Center-Top"));
        mFontPositionList.add(MyApp.getString("Right-Top"));
        mFontPositionList.add(MyApp.getString("Left-Bottom"));
        mFontPositionList.add(MyApp.getString("Center-Bottom"));
        mFontPositionList.add(MyApp.getString("Right-Bottom"));

        mLanguageList = new ArrayList<>();
        // The two Chinese entries go through MyApp.getString, but English is added as it is.
        mLanguageList.add(MyApp.getString(SIMPLIFIED_CHINESE));
        mLanguageList.add(MyApp.getString(TRADITIONAL_CHINESE));
        mLanguageList.add(ENGLISH);
        initLocalLanguage();
        initTimeZone();
        scrollStart(tv_position_type);
        ralvelinViewModel.enable.observe(this, enable -> {
            // setChecked fires the listener only when the state really changes. Setting
            // isSetChecked only in that case keeps the flag from staying set and swallowing the
            // user's next toggle.
            if (enableRalvelin.isChecked() != enable) {
                isSetChecked = true;
                enableRalvelin.setChecked(enable);
            }
        });
    }

    private void scrollStart(MarqueeTextView... views) {
        // Starts each marquee at speed 2 after a 300 ms delay.
        for (MarqueeTextView view : views) {
            view.setSpeed(2);
            view.setDelayed(300);
            view.startScroll();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (currentStatus == DEFAULT_MAX_STATUS) {
                getRequestInfo();
                getTouch();
                setBackground(ll_background_color_type, ll_font_size_type, ll_position_type);
                $(R.id.rl_root).setBackgroundDrawable(getResources().getDrawable(R.mipmap.w1348_h908_background));
                $(R.id.et_meeting_name).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_edit_proxy_sel));
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void initLocalLanguage() {
        // Matches Locale.toString(), for example "en_US" or "zh_TW". Other locales leave the
        // language label unchanged and defaultLanguage empty, so any pick then opens the
        // confirmation dialog.
        String string = Locale.getDefault().toString();
        Log.e(TAG, "initLocalLanguage: " + string);
        switch (string) {
            case "en_US":
            case "en":
                tv_language_type.setText(ENGLISH);
                defaultLanguage = ENGLISH;
                break;
            case "zh_TW":
                tv_language_type.setText(MyApp.getString(TRADITIONAL_CHINESE));//中文(繁體)
                defaultLanguage = TRADITIONAL_CHINESE;
                break;
            case "zh_CN":
                tv_language_type.setText(MyApp.getString(SIMPLIFIED_CHINESE));//中文(简体)
                defaultLanguage = SIMPLIFIED_CHINESE;
                break;
            default:
                break;
        }
    }


    private void initTimeZone() {
        // Shows the long time-zone name, choosing the daylight-saving form when that is in effect
        // now. The 24-hour system setting decides which time-format box is checked.
        TimeZone cal = Calendar.getInstance().getTimeZone();
        String timeZoneText = String.valueOf(cal.getDisplayName(cal.inDaylightTime(new Date()), TimeZone.LONG));
        tv_district_type.setText(timeZoneText);
        if (DateFormat.is24HourFormat(this)) {
            setHour(true, false);
        } else {
            setHour(false, true);
        }
        // Reads the same "auto_time" system setting that setAutoDateTime writes. When it is on,
        // the manual date and time row is hidden. Checking the toggle here fires onCheckedChanged,
        // which writes nothing while defaultUncheck is true.
        boolean isTimeZoneAuto = isTimeZoneAuto("auto_time");//时间
        tb_auto_set_time.setChecked(isTimeZoneAuto);
        if (isTimeZoneAuto) {//关闭
            $(R.id.ll_time).setVisibility(View.GONE);
        } else {//打开
            $(R.id.ll_time).setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "timeZoneText: " + timeZoneText);
    }

    private void setHour(boolean cb24Check, boolean cb12Check) {
        cb_24_hour.setChecked(cb24Check);
        cb_12_hour.setChecked(cb12Check);
    }

    public boolean isTimeZoneAuto(String auto_time) {
        // A value above 0 means on. A missing setting is logged and counts as off.
        try {
            if (Settings.System.getInt(getContentResolver(), auto_time) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void getRequestInfo() {
        // Fetches the general settings and passes them to parseData. On error only a log line is
        // written, and the controls go live later through message 1.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, API.GET_GENERAL_SETTINGS, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        parseData(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(req);
    }

    private void parseData(JSONObject response) {
        // Applies each "v" item by its "t" type and "k" key. A JSONException stops at that item,
        // but defaultUncheck is still cleared and the venue-name focus listener is still
        // installed, so both happen after every response.
        try {
            JSONObject object;
            JSONArray list = response.getJSONArray("v");

            // 解析api列表
            for (int i = 0; i < list.length(); i++) {
                object = list.getJSONObject(i);
                String t = object.getString("t");
                switch (t) {
                    case "spin":
                        String k5 = object.getString("k");
                        int value = object.getInt("v");
                        // Ticks the box for 10, 30 or 60 only when auto-standby was already parsed
                        // as on. Other values tick nothing.
                        if (k5.equals("auto-standby-timeout")) {
                            Log.e(TAG, " isAutoStangby  " + isAutoStangby + "\n" + value);
                            if (isAutoStangby) {
                                if (value == 10) {
                                    cb_10_sleep.setChecked(true);
                                } else if (value == 30) {
                                    cb_30_sleep.setChecked(true);
                                } else if (value == 60) {
                                    cb_60_sleep.setChecked(true);
                                }
                            }
                        }
                        break;
                    case "codecs":
                        // SRTP follows the "a" flag of the codec entry whose "d" matches the
                        // AES-128/SHA1-80 suite text.
                        JSONArray value1 = object.getJSONArray("v");
                        for (int j = 0; j < value1.length(); j++) {

                            JSONObject jsonObject = value1.getJSONObject(j);
                            String d = jsonObject.getString("d");
                            if (d.equals("SRTP: AES-128 & SHA1-80")) {
                                boolean a = jsonObject.getBoolean("a");
                                Log.e(TAG, "parseData: " + a);
                                tb_srtp_encryption.setChecked(a);
                            }
                        }
                        break;
                    case "toggle":
                        String k0 = object.getString("k");
                        boolean v1 = object.getBoolean("v");
                        if (k0.equals("enable-https")) {
                            tb_https.setChecked(v1);

                        }
                        if (k0.equals("enable-ssh")) {
                            tb_ssh_access.setChecked(v1);
                        }
                        if (k0.equals("enable-conference-notice")) {
                            tb_meeting_notify.setChecked(v1);
                        }
                        if (k0.equals("auto-answer")) {
                            tb_auto_answer.setChecked(v1);
                        }
                        if (k0.equals("enable-qr-code")) {
                            tb_meeting_qr_code.setChecked(v1);
                            Prefs.commitBool("QR_CODE_ENABLE", v1);
                        }
                        if (k0.equals("enable-undisturbed")) {
                            tb_don_disturb.setChecked(v1);
                        }
                        if (k0.equals("enable-ai-audio-control")) {
                            tb_ai_voice_control.setChecked(v1);
                        }
                        if (k0.equals("auto-standby")) {
                            //自助休眠
                            if (v1) {
                                isAutoStangby = true;
                            } else {
                                isAutoStangby = false;
                                cb_never_sleep.setChecked(true);
                            }

                        }
                        // Web access also shows or hides the auto-close toggle and its label. The
                        // else-if is safe because one item carries only one key.
                        if (k0.equals("enable-web")) {//web权限
                            tb_web_permission.setChecked(v1);
                            tv_auto_web.setVisibility(v1 ? View.VISIBLE : View.GONE);
                            tb_auto_web.setVisibility(v1 ? View.VISIBLE : View.GONE);
                        } else if (k0.equals("enable-autoclose-web")) {
                            tb_auto_web.setChecked(v1);
                        }
                        break;
                    case "Palette":
                        String k1 = object.getString("k");
                        String Palette = object.getString("v");
                        // An "R:G:B" colour applied here is not posted back while defaultUncheck
                        // is still true.
                        if (k1.equals("font-color")) {
                            if (Palette != null && !Palette.equals("")) {
                                setBackgroundColor(Palette);
                            }
                        }
                        break;
                    case "entry":
                        String k3 = object.getString("k");
                        String entry = object.getString("v");
                        // Stores the loaded name in lastName before showing it, so leaving the
                        // field without editing sends nothing.
                        if (k3.equals("font-string")) {
                            if (entry != null && !entry.equals("")) {
                                lastName = entry;
                                et_meeting_name.setText(entry);
                                et_meeting_name.setSelection(et_meeting_name.getText().length());
                                et_meeting_name.requestFocus();
                            }
                        }
                        break;

                    case "choice":
                        String k4 = object.getString("k");
                        String v4 = object.getString("v");
                        if (k4.equals("font-size")) {
                            if (v4 != null && !v4.equals("")) {
                                changeFontSize(v4);
                            }
                        }
                        if (k4.equals("location-mode")) {
                            if (v4 != null && !v4.equals("")) {
                                changePosition(v4);
                            }
                        }
                        // Ticks only the matching transport box and caches the raw value, as
                        // setTransportMode does for user picks.
                        if (k4.equals("sip-transport-mode")) {
                            if (v4.equals("tcp")) {
                                cb_tcp.setChecked(true);
                            } else if (v4.equals("tls")) {
                                cb_tls.setChecked(true);
                            } else if (v4.equals("udp")) {
                                cb_udp.setChecked(true);
                            }
                            PrefsTool.put("sip-transport-mode", v4);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user's toggle changes are posted from here on.
        defaultUncheck = false;

        // Saves the venue name when the field loses focus, only if it changed since the last load
        // or send.
        et_meeting_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点的时候请求的
                    String nameStr = et_meeting_name.getText().toString().trim();
                    if (!TextUtils.equals(nameStr, lastName)) {
                        CommonRequest.getInstance().setCaption("font-string", nameStr);
                        lastName = nameStr;
                    }
                }
            }
        });
    }

    private void changePosition(String v4) {
        // Turns a server position value into its localized label. An unknown value leaves the
        // label text null.
        String position = null;
        switch (v4) {
            case "Left-Top":
                position = MyApp.getString("Left-Top");//左上
                break;
            case "Center-Top":
                position = MyApp.getString("Center-Top");//中上
                break;
            case "Right-Top":
                position = MyApp.getString("Right-Top");//右上
                break;
            case "Left-Bottom":
                position = MyApp.getString("Left-Bottom");
                break;
            case "Center-Bottom":
                position = MyApp.getString("Center-Bottom");//中底部
                break;
            case "Right-Bottom":
                position = MyApp.getString("Right-Bottom");//右下角
                break;
        }
        tv_position_type.setText(position);
    }

    private void manualChangePosition(String text) {
        // Reverse of changePosition: matches the localized label and sends the server value as the
        // "location-mode" caption.
        String value = null;
        if (text.equals(MyApp.getString("Left-Top"))) {
            value = "Left-Top";
            y = 75;
            x = 50;
        } else if (text.equals(MyApp.getString("Center-Top"))) {
            y = 75;
            x = 0;
            value = "Center-Top";
        } else if (text.equals(MyApp.getString("Right-Top"))) {
            y = 75;
            x = 50;
            value = "Right-Top";
        } else if (text.equals(MyApp.getString("Left-Bottom"))) {
            y = 0;
            x = 50;
            value = "Left-Bottom";
        } else if (text.equals(MyApp.getString("Center-Bottom"))) {
            y = 0;
            x = 50;
            value = "Center-Bottom";
        } else if (text.equals(MyApp.getString("Right-Bottom"))) {
            y = 0;
            x = 50;
            value = "Right-Bottom";
        }
        CommonRequest.getInstance().setCaption("location-mode", value);
    }

    private void changeFontSize(String v4) {
        // The server's "Middle" is shown with the "Medium" label, which is why this differs from
        // the other two cases.
        String fontSize = null;
        switch (v4) {
            case "Small":
                fontSize = MyApp.getString("Small");//小
                break;
            case "Middle":
                fontSize = MyApp.getString("Medium");//中
                break;
            case "Large":
                fontSize = MyApp.getString("Large");//大
                break;
        }
        tv_font_size_type.setText(fontSize);
    }

    private void manualChangeFontSize(String text) {
        // Reverse of changeFontSize. The "Medium" label is sent as "Middle", through the
        // "font-size" caption.
        String value = null;
        if (text.equals(MyApp.getString("Small"))) {
            value = "Small";
        } else if (text.equals(MyApp.getString("Medium"))) {
            value = "Middle";
        } else if (text.equals(MyApp.getString("Large"))) {
            value = "Large";
        }
        CommonRequest.getInstance().setCaption("font-size", value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_24_hour:
                setHour(true, false);
                // Checks one format box and clears the other, then writes the system 12/24 setting
                // as "24" or "12".
                Settings.System.putString(getContentResolver(), Settings.System.TIME_12_24, "24");
                break;
            case R.id.cb_12_hour:
                setHour(false, true);
                Settings.System.putString(getContentResolver(), Settings.System.TIME_12_24, "12");
                break;
            case R.id.cb_minimal_style: //极简
                break;
            case R.id.cb_tradition_style://传统
                cb_tradition_style.setChecked(true);
                break;

            case R.id.ll_background_color_type: //背景色
                // Status 0 tells onDismiss to restore the colour row. The popup is sized to the
                // row's width and dropped below it.
                this.currentStatus = 0;
                mBackgroundColorSpinner = new BackgroundColorSpinner(this, this, currentStatus);
                mBackgroundColorSpinner.setOnDismissListener(this);
                ll_background_color_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                mBackgroundColorSpinner.setWidth(ll_background_color_type.getWidth());
                mBackgroundColorSpinner.showAsDropDown(ll_background_color_type);
                break;

            case R.id.rl_language_type: //语言
                setVideoSpinner(mLanguageList, 3);
                rl_language_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.audio_up));
                mAccountTypeSpinner.setWidth(rl_language_type.getWidth());
                mAccountTypeSpinner.showAsDropDown(rl_language_type);
                break;

            case R.id.ll_font_size_type:// 字体大小
                setVideoSpinner(mFontSizeList, 1);
                ll_font_size_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                mSetVideoSpinner.setWidth(ll_font_size_type.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_font_size_type);
                break;

            case R.id.ll_position_type://位置
                setVideoSpinner(mFontPositionList, 2);
                ll_position_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                mSetVideoSpinner.setWidth(ll_position_type.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_position_type);
                break;

            case R.id.rl_district_type: //时区
                // The language list passed here is not used. Status 4 makes setVideoSpinner build
                // the time-zone popup from getZones.
                setVideoSpinner(mLanguageList, 4);
                rl_district_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.audio_up));
                mAccountTypeSpinner.setWidth(rl_district_type.getWidth());
                mAccountTypeSpinner.showAsDropDown(rl_district_type);

                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class, TAG);
                break;
        }


    }

    /**
     * Language label in effect when the screen opened. Picking the same label in the language
     * popup skips the restart dialog.
     */
    private String defaultLanguage = "";//语言(文字)

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.ll_background_color_type://背景色
                if (hasFocus) {
                    ll_background_color_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                    isEditStatus = false;
                } else {
                    ll_background_color_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
                }
                break;
            case R.id.ll_font_size_type://大小
                if (hasFocus) {
                    ll_font_size_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                    isEditStatus = false;
                } else {
                    ll_font_size_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
                }
                break;
            case R.id.ll_position_type://位置
                if (hasFocus) {
                    ll_position_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                    isEditStatus = false;
                } else {
                    ll_position_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
                }
                break;

            case R.id.rl_language_type://语言
                if (hasFocus) {
                    rl_language_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
                } else {
                    rl_language_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_default));
                }
                break;
            case R.id.rl_district_type://时区
                if (hasFocus) {
                    rl_district_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
                } else {
                    rl_district_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_default));
                }
                break;

        }
    }

    @Override
    public void onDismiss() {
        if (currentStatus == 0) {
            ll_background_color_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
        }

        if (currentStatus == 1) {
            ll_font_size_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
        }
        if (currentStatus == 2) {
            ll_position_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
        }
        if (currentStatus == 3) {
            rl_language_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
        }
        if (currentStatus == 4) {
            rl_district_type.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
        }
    }

    boolean isKeyDown = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: >> " + Prefs.getBool("isKeyDown", false) + "  keyCode:" + keyCode + "//isEditStatus:" + isEditStatus);

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (getViewById().hasFocus()) {
                    isEditStatus = false;
                    getViewById().setNextFocusDownId(R.id.et_meeting_name);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Returning true keeps focus from leaving the left column.
                if (cb_tcp.hasFocus() || tb_meeting_notify.hasFocus() || ll_background_color_type.hasFocus() || cb_10_sleep.hasFocus() || cb_tradition_style.hasFocus() || cb_tcp.hasFocus() || tb_https.hasFocus() || rl_district_type.hasFocus() || rl_language_type.hasFocus() || cb_24_hour.hasFocus()) {
                    return true;
                }
                if (getViewById().hasFocus()) {
                    getViewById().setNextFocusLeftId(R.id.et_meeting_name);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (tb_meeting_qr_code.hasFocus() || tb_meeting_notify.hasFocus() || tb_don_disturb.hasFocus() || cb_never_sleep.hasFocus() || cb_tradition_style.hasFocus() || cb_tls.hasFocus() || tb_srtp_encryption.hasFocus() || tb_ssh_access.hasFocus() || tb_don_disturb.hasFocus() || tb_ai_voice_control.hasFocus() || cb_12_hour.hasFocus() || isEditStatus) {
                    getViewById().requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                setDelayShow();
                break;
            default:
                return super.onKeyDown(keyCode, event);

        }

        return Prefs.getBool("isKeyDown", false);

    }

    private View getViewById() {
        // The settings entry view, used as the target for click, DPAD_DOWN and DPAD_RIGHT
        // handling.
        return $(R.id.ll_settings);
    }

    private void setDelayShow() {
        // Opens SettingsActivity unless a language switch has set isKeyDown.
        boolean isKeyDown = Prefs.getBool("isKeyDown", false);
        if (!isKeyDown) MixUtils.StartActivity(this, SettingsActivity.class, TAG);
    }

    @Override
    public void onColorChange(String color, int index) {

        setBackgroundColor(color);
        mBackgroundColorSpinner.dismiss();

    }

    @Override
    public void onIvClick(String text, int value) {
        if (value == 1) {
            mSetVideoSpinner.dismiss();
            tv_font_size_type.setText(text);
            manualChangeFontSize(text);
        } else if (value == 2) {
            mSetVideoSpinner.dismiss();
            tv_position_type.setText(text);
            manualChangePosition(text);
        } else if (value == 3) {
            Log.i(TAG, "onIvClick3:  currentLanguage = " + text + "     defaultLanguage = " + defaultLanguage);
            mAccountTypeSpinner.dismiss();
            if (!text.equals(defaultLanguage)) {
                languageDialogTip(text);
            }
        } else if (value == 4) {
            mAccountTypeSpinner.dismiss();
            tv_district_type.setText(text);
        }
    }

    private void languageDialogTip(final String text) {
        // Confirmation dialog for a language change. Sure sets the label and sends message 3,
        // which later reads that label in setConfiguration. Cancel only closes the dialog. The
        // Back key is swallowed, so the user must press a button.
        appCompatDialog = new AppCompatDialog(this, R.style.background_transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.language_activity, null);
        //无标题
        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容区域为自定义View
        appCompatDialog.setContentView(view);
        //显示
        appCompatDialog.show();
        yesBtn = view.findViewById(R.id.btn_confirm);
        noBtn = view.findViewById(R.id.btn_cancel);
        TextView tv_titles = view.findViewById(R.id.tv_titles);//切换语言
        TextView tv_content = view.findViewById(R.id.tv_content);//切换语言后，GUI将重启
        TextView tv_content2 = view.findViewById(R.id.tv_content2);//是否继续？
        tv_content.setText(MyApp.getString("After switching the language, the GUI will restart"));
        tv_content2.setText(MyApp.getString("Whether to continue") + " ?");
        yesBtn.setText(MyApp.getString("Sure"));//确定
        noBtn.setText(MyApp.getString("Cancel"));//取消
        tv_titles.setText(MyApp.getString("About to switch to") + " " + text);//即将切换为
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appCompatDialog.dismiss();
                Log.d(TAG, "onClick: Sure");
                tv_language_type.setText(text);
                handler.sendEmptyMessage(3);
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appCompatDialog.dismiss();
                Log.d(TAG, "onClick: Cancel");
            }
        });

        appCompatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        appCompatDialog.show();
    }

    public void restartApplication(Context context){
        // Starts the app's launch activity with CLEAR_TOP, then kills this process, so the app
        // starts again under the new locale.
        Log.i(TAG, "restartApplication: ");
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }



    /**
     * 改变语言环境
     */
    private void setConfiguration(final String language) {
        // Reads the global configuration through ActivityManagerNative, sets the locale for the
        // chosen label and applies it system-wide. For example, ENGLISH gives Locale.US, saved as
        // "en_US" under "save_language". A label matching none of the constants keeps the old
        // locale. The app locale update runs on the thread pool. Message 9 restarts the app one
        // second later even if a RemoteException skipped the update.
        IActivityManager amn = ActivityManagerNative.getDefault();
        try {
            Configuration config = amn.getConfiguration();
            switch (language) {
                case SIMPLIFIED_CHINESE://简体中文

                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case ENGLISH:

                    config.locale = Locale.US;
                    break;
                case TRADITIONAL_CHINESE:

                    config.locale = Locale.TRADITIONAL_CHINESE;
                    break;
            }

            amn.updateConfiguration(config);
            Log.d(TAG, "setConfiguration: " + config.locale.toString());
            PrefsTool.put("save_language", config.locale.toString());
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    if (language.equals(ENGLISH)) {
                        UpdateLanguageUtils.updateLanguage(Locale.US);
                    } else if (language.equals(SIMPLIFIED_CHINESE)) {
                        UpdateLanguageUtils.updateLanguage(Locale.SIMPLIFIED_CHINESE);
                    } else if (language.equals(TRADITIONAL_CHINESE)) {
                        UpdateLanguageUtils.updateLanguage(Locale.TRADITIONAL_CHINESE);
                    }
                }
            });

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessageDelayed(9, 1000);
    }

    public void setBackgroundColor(String color) {

        if (!defaultUncheck) {
            CommonRequest.getInstance().setCaption("font-color", color);
        }
        // color 格式为 R:G:B
        String rg = color.substring(0, color.lastIndexOf(":"));
        String v3 = color.substring(color.lastIndexOf(":") + 1);
        String value1 = rg.substring(0, rg.lastIndexOf(":"));
        String value2 = rg.substring(rg.lastIndexOf(":") + 1);
        int i1 = Integer.parseInt(value1);
        int i2 = Integer.parseInt(value2);
        int i3 = Integer.parseInt(v3);
        tv_background_color_type.setBackgroundColor(Color.rgb(i1, i2, i3));
        Log.d("setBackgroundColor", "reset: " + i1 + ":" + i2 + ":" + i3);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        switch (compoundButton.getId()) {
            case R.id.tb_meeting_qr_code:
                if (!defaultUncheck) {
                    if (isCheck) {
                        tb_meeting_qr_code.setChecked(true);
                    } else {
                        tb_meeting_qr_code.setChecked(false);
                    }
                    setRequestInfo("enable-qr-code", tb_meeting_qr_code.isChecked());
                }
                break;
            case R.id.tb_meeting_notify:
                if (!defaultUncheck) {
                    if (isCheck) {
                        tb_meeting_notify.setChecked(true);
                    } else {
                        tb_meeting_notify.setChecked(false);
                    }
                    setRequestInfo("enable-conference-notice", tb_meeting_notify.isChecked());
                }
                break;
            case R.id.tb_auto_answer:
                if (!defaultUncheck) {
                    if (isCheck) {
                        tb_auto_answer.setChecked(true);
                    } else {
                        tb_auto_answer.setChecked(false);
                    }
                    setRequestInfo("auto-answer", tb_auto_answer.isChecked());
                }
                break;
            case R.id.tb_don_disturb:
                if (!defaultUncheck) {
                    if (isCheck) {
                        tb_don_disturb.setChecked(true);
                    } else {
                        tb_don_disturb.setChecked(false);
                    }
                    setRequestInfo("enable-undisturbed", tb_don_disturb.isChecked());
                }
                break;
            case R.id.tb_ai_voice_control:
                if (!defaultUncheck) {
                    if (isCheck) {
                        tb_ai_voice_control.setChecked(true);
                    } else {
                        tb_ai_voice_control.setChecked(false);
                    }
                    setRequestInfo("enable-ai-audio-control", tb_ai_voice_control.isChecked());

                }
                break;
            case R.id.tb_srtp_encryption:
                if (!defaultUncheck) {
                    if (isCheck) {
                        tb_srtp_encryption.setChecked(true);
                    } else {
                        tb_srtp_encryption.setChecked(false);
                    }
                    setRequestInfo("sip-media-security-suites", tb_srtp_encryption.isChecked());
                }
                break;
            case R.id.tb_https:
                if (!defaultUncheck) {
                    if (isCheck) {

                        tb_https.setChecked(true);
                    } else {
                        tb_https.setChecked(false);
                    }
                    setRequestInfo("enable-https", tb_https.isChecked());
                }
                break;
            case R.id.tb_ssh_access:
                if (!defaultUncheck) {
                    if (isCheck) {
                        tb_ssh_access.setChecked(true);
                    } else {
                        tb_ssh_access.setChecked(false);
                    }
                    setRequestInfo("enable-ssh", tb_ssh_access.isChecked());
                }
                break;
            case R.id.tb_web_permission:
                // Web access also drives the auto-close toggle. Changing its state fires its own
                // branch, which posts "enable-autoclose-web". The web state is then posted twice:
                // as "enable-web" to the general settings, and as "enable-http" to the system
                // security endpoint.
                if (!defaultUncheck) {
                    if (isCheck) {
                        tb_auto_web.setChecked(true);
                        tv_auto_web.setVisibility(View.VISIBLE);
                        tb_auto_web.setVisibility(View.VISIBLE);
                        ToastUtils.ToastNotification(this, getString(R.string.enable_web_access));
                    } else {
                        tb_auto_web.setChecked(false);
                        tv_auto_web.setVisibility(View.GONE);
                        tb_auto_web.setVisibility(View.GONE);
                        ToastUtils.ToastNotification(this, getString(R.string.close_web_access));
                    }
                    setRequestInfo("enable-web", tb_web_permission.isChecked());
                    enableHttp(tb_web_permission.isChecked());
                }

                break;
            case R.id.tb_auto_web:
                if (!defaultUncheck) {
                    setRequestInfo("enable-autoclose-web", tb_auto_web.isChecked());
                }
                break;
            case R.id.tb_auto_set_time:
                // Turning automatic time on hides the manual date row and writes 1 to the system
                // setting. Turning it off shows the row and writes 0.
                if (!defaultUncheck) {
                    if (isCheck) {
                        $(R.id.ll_time).setVisibility(View.GONE);
                        tb_auto_set_time.setChecked(true);
                        setAutoDateTime(this, 1);
                    } else {
                        $(R.id.ll_time).setVisibility(View.VISIBLE);
                        tb_auto_set_time.setChecked(false);
                        setAutoDateTime(this, 0);
                    }
                }
                break;


        }
    }

    public static void setAutoDateTime(Context mContext, int isOpen) {
        // isOpen is written as it is: 1 turns automatic time on and 0 turns it off.
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.AUTO_TIME, isOpen);
    }

    /**
     * Posts one key/value pair. A successful reply that echoes "enable-qr-code" caches that value
     * under QR_CODE_ENABLE. An unsuccessful reply or a network error sets the cache to false,
     * whatever key was sent. Calls with a String first argument, such as ("enable-ssh", true),
     * pick this overload because String is more specific than Object.
     */
    private void setRequestInfo(String k, Object v) {
        log.i("setRequestInfo", ", k: ", k, ", v: ", v);
        JSONObject object = HttpParams.send_param(k, v);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, API.SET_GENERAL_SETTINGS, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean isSetOk = MixUtils.isEquals(response);
                Log.e(TAG, "onResponse: " + response);
                if (isSetOk) {
                    try {
                        JSONArray list = response.getJSONArray("v");
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject jsonObject = list.getJSONObject(j);
                            String k = jsonObject.getString("k");
                            if (k.equals("enable-qr-code")) {
                                Prefs.commitBool("QR_CODE_ENABLE", jsonObject.getBoolean("v"));
                                Log.e(TAG, "" + k + ": " + jsonObject.getBoolean("v"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Prefs.commitBool("QR_CODE_ENABLE", false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
                Prefs.commitBool("QR_CODE_ENABLE", false);
            }
        });
        MyApp.get().getRequest().add(req);
    }

    /**
     * Posts "auto-standby" and "auto-standby-timeout" together as a two-item JSON array.
     * setAutoStandby's (boolean, int) arguments are boxed and match only this overload, because
     * the first one is not a String.
     */
    private void setRequestInfo(Object enabled, Object timeout) {
        JsonArrayRequest reqArray;
        List<JSONObject> objectList = new ArrayList<>();
        JSONObject o1 = HttpParams.send_param("auto-standby", enabled);
        JSONObject o2 = HttpParams.send_param("auto-standby-timeout", timeout);
        objectList.add(o1);
        objectList.add(o2);
        JSONArray array = new JSONArray(objectList);
        Log.d(TAG, API.SET_GENERAL_SETTINGS + "\n" + array);
        reqArray = new JsonArrayRequest(Request.Method.POST, API.SET_GENERAL_SETTINGS, array, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (MixUtils.isEquals(response)) {
                    Log.d(TAG, response.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });

        MyApp.get().getRequest().add(reqArray);
    }

    /**
     * Resets each given view to the default spinner background.
     */
    public void setBackground(View... views) {
        for (View view : views) {
            view.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));//背景
        }
    }

    private void init(String Terminal) {
        Log.d(TAG, "init: Terminal>> " + Terminal);
        switch (Terminal) {
            case "C3":
                et_meeting_name.setHint(R.string.guide_common_c3);
                break;
            case "C9S":
                et_meeting_name.setHint(R.string.guide_common_c9s);
                break;
            case "CW10":
                et_meeting_name.setHint(MyApp.getString("HD CW10 terminal"));
                break;
        }
    }

    /**
     * Posts "enable-http" to the system security endpoint. The reply and any error are only
     * logged.
     */
    private void enableHttp(boolean isChecked) {
        Log.i(TAG, "enableHttp: isChecked = " + isChecked);

        JSONObject object = HttpParams.send_param("enable-http", isChecked);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, API.SET_SYSTEM_SEC, object, (JSONObject response) -> {
            Log.i(TAG, "enableHttp: response = " + response);
        }, error -> {
            Log.e(TAG, "enableHttp: error = " + error.getMessage());
            error.printStackTrace();
        });
        MyApp.get().getRequest().add(req);
    }

    /**
     * Network-access toggle for touch. getTouch sets it, and accessDialog confirms or reverts the
     * user's clicks.
     */
    private ToggleButton tb_touch_permission;

    public void getTouch() {
        // Reads touch access from the "v" object and updates the toggle only when its key is
        // "enable-vtouch-network-access".
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, API.GET_TOUCH, null, response -> {
            Log.d(TAG, "getTouch: " + response.toString());

            try {
                JSONObject obj = response.getJSONObject("v");
                if (TextUtils.equals("enable-vtouch-network-access", obj.getString("k"))) {
                    boolean access = obj.getBoolean("v");
                    tb_touch_permission.setChecked(access);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }, error -> {
            Log.e(TAG, "getRequestInfo: " + error.toString());
        });
        MyApp.get().getRequest().add(req);

    }

    private void enableTouch(boolean isChecked) {
        Log.i(TAG, "enableTouch: isChecked = " + isChecked);

        // Builds the request body by hand with the same key that getTouch reads.
        JSONObject object = new JSONObject();
        try {
            object.put("k", "enable-vtouch-network-access");
            object.put("v", isChecked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, API.SET_TOUCH, object, response -> {
            Log.i(TAG, "enableTouch: response = " + response);
        }, error -> {
            Log.e(TAG, "enableTouch: error = " + error.getMessage());
            error.printStackTrace();
        });
        MyApp.get().getRequest().add(req);
    }

    private void accessDialog() {
        // Confirmation for a touch-access click. Sure posts the toggle's current state. Cancel
        // flips it back without posting, and setChecked does not reopen the dialog because the
        // toggle only has a click listener. The Back key is swallowed.
        AppCompatDialog appCompatDialog = new AppCompatDialog(this, R.style.background_transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.language_activity, null);
        //无标题
        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容区域为自定义View
        appCompatDialog.setContentView(view);

        TextView tvTitle = view.findViewById(R.id.tv_titles);
        tvTitle.setText(MyApp.getString("Tip"));

        TextView content = view.findViewById(R.id.tv_content);
        content.setText(MyApp.get().getString(R.string.vtouch_net_tip));

        TextView tv_content2 = view.findViewById(R.id.tv_content2);//是否继续？
        tv_content2.setText(MyApp.getString("Whether to continue") + " ?");

        yesBtn = view.findViewById(R.id.btn_confirm);
        noBtn = view.findViewById(R.id.btn_cancel);

        yesBtn.setText(MyApp.getString("Sure"));
        noBtn.setText(MyApp.getString("Cancel"));
        yesBtn.setOnClickListener(view1 -> {
            Log.i(TAG, "onClick: Sure");
            appCompatDialog.dismiss();
            enableTouch(tb_touch_permission.isChecked());
        });

        noBtn.setOnClickListener(view1 -> {
            Log.i(TAG, "onClick: Cancel");
            appCompatDialog.dismiss();
            tb_touch_permission.setChecked(!tb_touch_permission.isChecked());
        });

        appCompatDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        appCompatDialog.show();
    }

    public void reboot() {
        // Sends the reboot request asynchronously and only logs the outcome.
        RequestManager.getAsyncRequest(API.REBOOT, new cn.com.garvozo.gui.inter.Callback() {
            @Override
            public void onResponse(final Object response) {
                Log.i(TAG, "reboot: ");
            }

            @Override
            public void onErrorResponse(Exception error) {
                Log.e(TAG, "reboot: ");
                error.printStackTrace();
            }
        });
    }

    @Override
    protected int onLayoutView() {
        return R.layout.settings_common_activity;
    }
}
