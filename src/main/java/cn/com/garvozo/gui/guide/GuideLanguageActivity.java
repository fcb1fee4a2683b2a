/*
 * Drives a setup-guide screen where the user picks a display language, a time zone, a 12- or
 * 24-hour clock, and either automatic time or a manually typed date and time. Views are bound in
 * initView, filled in initData and wired in initListener; the two dropdowns report picks back
 * through onIvClick and onTimeZone, which store the chosen label or zone index in fields. Each
 * date/time field gets a text watcher that checks the input and writes the system date or time
 * through MixUtils right away, while emptied or partial fields are reset later by delayed handler
 * messages processed in doMsg. The confirm button writes auto-time, time format, time zone and
 * locale, then moves on to the interface-detection step.
 */
package cn.com.garvozo.gui.guide;

import android.app.ActivityManagerNative;
import android.app.AlarmManager;
import android.app.IActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.ThreadPoolManager;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.utils.UpdateLanguageUtils;
import cn.com.garvozo.gui.view.CustomEditText;
import cn.com.garvozo.gui.view.LanguageSpinner;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ScrollTextView;
import cn.com.garvozo.gui.view.TimeZoneSpinner;
import cn.com.garvozo.gui.view.ZNTextView;
import cn.com.garvozo.gui.view.ZNTextWatcher;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own listener for clicks, popup dismissal, focus changes and both dropdowns'
 * selection callbacks, so those callbacks switch on view id or on the stored flags below.
 */
public class GuideLanguageActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, TimeZoneSpinner.TimeZoneListener, LanguageSpinner.MyIvClickListener, View.OnFocusChangeListener {
    private static final String TAG = "GuideLanguageActivity";
    private ZNTextView tv_welcome_title;
    private ScrollTextView tv_language_name;
    private ZNTextView tv_district_name;
    private LinearLayout ll_default_language;
    private ZNTextView tv_default_language;
    private LinearLayout ll_default_district;
    private ZNTextView tv_default_district;
    private ZNTextView tv_time_format;
    private TextView tv_auto_set_time;
    private ScaleLayout btn_back_previous;
    private CheckBox cb_24_hour;
    private CheckBox cb_12_hour;
    private CheckBox cb_auto_set_time;
    private ScaleLayout btn_skip;
    private ScaleLayout btn_confirm;
    private CustomEditText et_years;
    private CustomEditText et_month;
    private CustomEditText et_day;
    private CustomEditText et_hour;
    private CustomEditText et_minute;
    private List<EditText> editTexts;
    private LanguageSpinner<String> mLanguageSpinner;
    private TimeZoneSpinner<String> mDistrictSpinner;
    private List mDistrictList;
    private List<String> languageList;
    /**
     * While true, the auto-time checkbox's onCheckedChanged does nothing; initListener sets it,
     * and handler message 1, sent two seconds after onResume, clears it.
     */
    private boolean defaultUncheck = false;
    /**
     * Passed to the language dropdown as its position argument; onIvClick only updates the label
     * when the reported position equals this value.
     */
    private int language = 0;
    /**
     * Passed as the position argument when the time zone dropdown is built.
     */
    private int district = 1;
    /**
     * Records which dropdown was opened last (true for language, false for time zone), so
     * onDismiss restores the background of the right row.
     */
    private boolean mCureentDefault;
    private AlarmManager mAlarm;
    /**
     * Either "24" or "12"; written to the system 12/24 setting only when confirm is pressed.
     */
    private String mTimeformat;
    /**
     * Zone list last reported by the time zone dropdown; stays null until a pick, in which case
     * setTimeZones parses the XML again.
     */
    private List<HashMap<String, Object>> zones;
    /**
     * Index into zones; if the user never picks, 0 selects the first entry parsed from the XML.
     */
    private int mPosition = 0;
    private static final int HOURS_1 = 1000 * 60 * 60;
    /**
     * Map keys filled by addItem and read by onTimeZone and setTimeZones.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_DISPLAYNAME = "name";
    private static final String KEY_GMT = "gmt";
    private static final String KEY_OFFSET = "offset";

    /**
     * 默认的语言
     */
    private String defaultLanguage = "";


    @Override
    protected int onLayoutView() {
        return R.layout.guide_language_activity;
    }

    /**
     * Binds every view and sets the fixed labels through MyApp.getString.
     */
    @Override
    protected void initView() {
        tv_welcome_title = (ZNTextView) $(R.id.tv_welcome_title);
        tv_language_name = (ScrollTextView) $(R.id.tv_language_name);
        tv_district_name = (ZNTextView) $(R.id.tv_district_name);
        ll_default_language = (LinearLayout) $(R.id.ll_default_language);
        tv_default_language = (ZNTextView) $(R.id.tv_default_language);
        ll_default_district = (LinearLayout) $(R.id.ll_default_district);
        tv_default_district = (ZNTextView) $(R.id.tv_default_district);
        tv_time_format = (ZNTextView) $(R.id.tv_time_format);
        tv_auto_set_time = (TextView) $(R.id.tv_auto_set_time);
        btn_back_previous = (ScaleLayout) $(R.id.btn_back_previous);
        cb_24_hour = (CheckBox) $(R.id.cb_24_hour);
        cb_12_hour = (CheckBox) $(R.id.cb_12_hour);
        cb_auto_set_time = (CheckBox) $(R.id.cb_auto_set_time);
        cb_auto_set_time.setText(MyApp.getString("Enable automatic settings"));
        btn_skip = (ScaleLayout) $(R.id.btn_skip);
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);

        et_years = (CustomEditText) $(R.id.et_years);
        TextView tv_years = (TextView) $(R.id.tv_years);
        tv_years.setText(MyApp.getString("year"));

        et_month = (CustomEditText) $(R.id.et_month);
        TextView tv_month = (TextView) $(R.id.tv_month);
        tv_month.setText(MyApp.getString("month"));

        et_day = (CustomEditText) $(R.id.et_day);
        TextView tv_day = (TextView) $(R.id.tv_day);
        tv_day.setText(MyApp.getString("day"));

        et_hour = (CustomEditText) $(R.id.et_hour);
        TextView tv_hour = (TextView) $(R.id.tv_hour);
        tv_hour.setText(MyApp.getString("time"));

        et_minute = (CustomEditText) $(R.id.et_minute);
        TextView tv_minute = (TextView) $(R.id.tv_minute);
        tv_minute.setText(MyApp.getString("minute"));

        // List order is fixed: index 0 year, 1 month, 2 day, 3 hour, 4 minute; setText, the
        // watchers and setMessageDelayed all address fields by these indexes.
        editTexts = new ArrayList<>();
        editTexts.add(et_years);
        editTexts.add(et_month);
        editTexts.add(et_day);
        editTexts.add(et_hour);
        editTexts.add(et_minute);

         MixUtils.disableShowInput(editTexts);

        // Fills every field with a number before any watcher exists, because each watcher parses
        // its neighbour fields and would fail on empty text.
        setDefaultDate();

    }

    /**
     * Calendar.MONTH is zero-based, so March comes back as 2 and is shown as "3"; the hour uses
     * HOUR_OF_DAY (0 to 23) whatever clock format is chosen.
     */
    private void setDefaultDate() {
        Calendar instance = Calendar.getInstance();
        et_years.setText(String.valueOf(instance.get(Calendar.YEAR)));
        et_month.setText(String.valueOf(instance.get(Calendar.MONTH) + 1));
        et_day.setText(String.valueOf(instance.get(Calendar.DAY_OF_MONTH)));
        et_hour.setText(String.valueOf(instance.get(Calendar.HOUR_OF_DAY)));
        et_minute.setText(String.valueOf(instance.get(Calendar.MINUTE)));

    }

    /**
     * Sets the translated labels; the language and time zone values themselves are set in
     * initData.
     */
    @Override
    protected void initTranslation() {
        tv_welcome_title.setText(MyApp.getString("Language/Time"));
        tv_language_name.setText(MyApp.getString("Language/Language"));
        tv_district_name.setText(MyApp.getString("TimeZone/TimeZone"));
        tv_time_format.setText(MyApp.getString("Time format"));
        tv_auto_set_time.setText(MyApp.getString("time setting"));
        cb_24_hour.setText(MyApp.getString("24 hour clock"));
        cb_12_hour.setText(MyApp.getString("12 hour clock"));
        btn_back_previous.setText(MyApp.getString("Back"));
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_skip.setText(MyApp.getString("Skip"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling of the language title is held at speed 0 here and switched to -2 by message 1
        // two seconds later.
        tv_language_name.setSpeed(0);
        handler.sendEmptyMessageDelayed(1, 2000);
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged...");
    }

    /**
     * Shows the current time zone, picks the label for the current locale, builds the three-entry
     * language list and reads the system time settings.
     */
    @Override
    protected void initData() {

        String timezone_text = getTimeZoneText(Calendar.getInstance().getTimeZone());
        tv_default_district.setText(timezone_text);

        initLocalLanguage();
        languageList = new ArrayList<>();
        // The list order (simplified Chinese, traditional Chinese, English) sets the positions the
        // language dropdown reports.
        languageList.add(MyApp.getString("中文(简体)"));
        languageList.add(MyApp.getString("中文(繁體)"));
        languageList.add(ENGLISH);

        initTimeZone();

        Log.d(TAG, "timeZoneText: " + timezone_text);
    }

    /**
     * Mirrors the system 12/24 setting into the two checkboxes and mTimeformat, and hides the
     * manual date/time row when automatic time is on.
     */
    private void initTimeZone() {
        boolean is24HourFormat = DateFormat.is24HourFormat(this);
        if (is24HourFormat) {
            setHour(true, false);
            mTimeformat = "24";
        } else {
            setHour(false, true);
            mTimeformat = "12";
        }

        boolean timeZoneAuto = isTimeZoneAuto("auto_time");
        if (timeZoneAuto) {
            $(R.id.ll_time).setVisibility(View.GONE);
        } else {
            $(R.id.ll_time).setVisibility(View.VISIBLE);
        }
        cb_auto_set_time.setChecked(timeZoneAuto);
    }


    private void setHour(boolean is24, boolean is12) {
        cb_24_hour.setChecked(is24);
        cb_12_hour.setChecked(is12);
    }

    /**
     * Reads an integer system setting by name; any value above 0 counts as on, and a setting that
     * does not exist yields false after its stack trace is logged.
     */
    public boolean isTimeZoneAuto(String auto_time) {
        try {
            int auto = Settings.System.getInt(getContentResolver(), auto_time);
            return auto > 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Locale.toString gives forms like "zh_CN" or "en_US"; both "en" and "en_US" show English, and
     * any other locale leaves the row's existing text unchanged.
     */
    private void initLocalLanguage() {
        String locale = Locale.getDefault().toString();
        Log.e(TAG, "initLocalLanguage: " + locale);
        switch (locale){
            case "zh_CN":
                tv_default_language.setText("中文(简体)");
                break;
            case "zh_TW":
                tv_default_language.setText("中文(繁體)");
                break;
            case "en":
            case "en_US":
                tv_default_language.setText(ENGLISH);
                break;
            default:
                break;
        }
        // Read after the switch, so it holds whatever the row shows, including the layout's own
        // text when the locale matched no case.
        defaultLanguage = tv_default_language.getText().toString();
        Log.i(TAG, "initLocalLanguage: defaultLanguage>> " + defaultLanguage);

    }

    /**
     * Passes whether the zone is in daylight time right now, so a zone observing DST at that
     * moment gets its daylight long name and otherwise its standard one.
     */
    static String getTimeZoneText(TimeZone tz) {
        Log.e(TAG, "getTimeZoneText: " + tz.getID() + "\n" + tz.getDisplayName());

        return String.valueOf(tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.LONG));
    }

    /**
     * Attaches listeners, builds each dropdown once (the null checks keep a second call from
     * rebuilding them), and ends by giving focus to the confirm button.
     */
    @Override
    protected void initListener() {
        defaultUncheck = true;

        cb_auto_set_time.setOnClickListener(this);
        cb_12_hour.setOnClickListener(this);
        cb_24_hour.setOnClickListener(this);
        if (mLanguageSpinner == null) {
            mLanguageSpinner = new LanguageSpinner<String>(GuideLanguageActivity.this, languageList, this, language);
        }

        if (mDistrictSpinner == null) {
            // getZones parses the time zone XML here, so the dropdown gets a fresh list and is not
            // tied to the zones field.
            mDistrictSpinner = new TimeZoneSpinner<String>(GuideLanguageActivity.this, getZones(this), this, district);
        }
        mLanguageSpinner.setOnDismissListener(this);
        mDistrictSpinner.setOnDismissListener(this);

        ll_default_language.setOnClickListener(this);
        ll_default_district.setOnClickListener(this);

        ll_default_language.setOnFocusChangeListener(this);
        ll_default_district.setOnFocusChangeListener(this);

        // Attaches the auto-time listener and the five text watchers; because this runs after
        // setDefaultDate, that initial fill does not reach the system clock.
        setAutoTime();

        $(R.id.btn_confirm).requestFocus();
    }

    /**
     * Keeps the full list and the chosen index for setTimeZones on confirm; only the label changes
     * now, and the system zone is left as it is until then.
     */
    @Override
    public void onTimeZone(List<HashMap<String, Object>> mList, int position) {
        zones = mList;
        mPosition = position;
        mDistrictSpinner.dismiss();
        tv_default_district.setText(mList.get(position).get(KEY_DISPLAYNAME).toString());
    }

    private static final String SIMPLIFIED_CHINESE = "中文(简体)";
    private static final String TRADITIONAL_CHINESE = "中文(繁體)";
    /**
     * Same text as the "English" case in setConfiguration, which is how the English pick gets
     * mapped to a locale.
     */
    private static final String ENGLISH = "English";

    /**
     * Forwards messages to doMsg only while the weak reference still resolves to the activity.
     */
    private class ZNHandler extends Handler {
        private final WeakReference<GuideLanguageActivity> mActivity;

        private ZNHandler(GuideLanguageActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GuideLanguageActivity activity = mActivity.get();
            if (activity != null) {
                doMsg(msg);
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor during activity construction, so it uses the
     * main thread's looper and all resets run on the UI thread.
     */
    private final ZNHandler handler = new ZNHandler(GuideLanguageActivity.this);

    /**
     * Runs the delayed resets scheduled by the watchers: 1 starts scrolling and re-enables the
     * auto-time listener, 2 year, 4 month, 3 and 6 day, 8 hour, 10 minute. Each reset goes through
     * setText, which fires that field's watcher again, so the restored value is validated and
     * written to the system like typed input.
     */
    private void doMsg(Message msg) {
        int mDate = 0;
        switch (msg.what) {
            case 1://初始化默认语言和时区的字体滚动
                defaultUncheck = false;
                tv_language_name.setSpeed(-2);
                break;
            case 2://初始化年
                mDate = Calendar.getInstance().get(Calendar.YEAR);
                setText(0, mDate);
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value that involves between 1980 and 2099"));
                break;
            case 3://初始化日
                // Uses the year and month saved by setMessageDelayed when the day field was
                // emptied, so the day is filled with the month length MixUtils.getMonthOfDay gives
                // for that pair.
                mDate = MixUtils.getMonthOfDay(mYear, mMonth);
                setText(2, mDate);
                ToastError(MixUtils.getMonthOfDay(mYear, mMonth));  //（year,month）
                break;
            case 4://初始化月
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                setText(1, month);
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 12"));
                break;
            case 6://初始化日
                int mMyDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                setText(2, mMyDate);
                // Unlike case 3, restores today's day of month, and the toast range comes from the
                // no-argument getMonthOfDay.
                ToastError(MixUtils.getMonthOfDay());
                break;
            case 8:
                int mDate1 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                setText(3, mDate1);
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 00 and 24"));
                break;
            case 10://初始化分
                int currentMin = Calendar.getInstance().get(Calendar.MINUTE);
                setText(4, currentMin);
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 00 and 59"));
                break;
            default:
                break;
        }
    }


    /**
     * Chooses the toast text by month length: 28, 29, 30 or 31 names that upper bound, and any
     * other value shows only the generic invalid-input text.
     */
    private void ToastError(int day) {
        switch (day) {
            case 28:
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 28"));
                break;
            case 29:
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between Intervention 1 and 29"));
                break;
            case 30:
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 30"));
                break;
            case 31:
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 31"));
                break;
            default:
                ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item"));
                break;
        }
    }

    /**
     * Moving the cursor to the end keeps further typing appended. The text change fires the
     * field's watcher, so this both updates the field and re-applies the value.
     */
    public void setText(int position, int calendar) {
        editTexts.get(position).setText(String.valueOf(calendar));
        editTexts.get(position).setSelection(editTexts.get(position).getText().toString().length());
    }


    /**
     * Latest trimmed text of each field, rewritten by the watchers on each change.
     */
    String year;
    String month;
    String day;
    String hour;
    String min = null;
    /**
     * Snapshot of year and month for message 3, taken when the day field becomes empty.
     */
    private int mYear;
    private int mMonth;

    /**
     * Adds a watcher to the field at this index; the branch is chosen by view id. Each branch
     * follows one pattern: empty text schedules a reset in two seconds and returns; otherwise
     * pending resets for that field are cancelled, the value is parsed and range-checked, then
     * either written to the system or replaced by the current value with a toast.
     */
    private void afterTextChanged(final int position) {
        editTexts.get(position).addTextChangedListener(new ZNTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                Log.e(TAG, "afterTextChanged: " + s);
                int length = s.toString().length();
                String input = s.toString();
                try {

                    switch (editTexts.get(position).getId()) {
                        case R.id.et_years:
                            year = editTexts.get(0).getText().toString().trim();
                            if (year.equals("")) {
                                handler.sendEmptyMessageDelayed(2, 2000);
                                return;
                            }
                            // removeMessages drops every queued reset for the year, so an empty
                            // field followed by new typing is not overwritten later.
                            handler.removeMessages(2);
                            int mInputDate = Integer.parseInt(year);
                            // The year is applied only at exactly four digits. Typing 2, 0, 2, 4
                            // gives "2", "20" and "202", each rescheduling a two-second reset that
                            // the next keystroke cancels; "2024" cancels it and sets the date. A
                            // five-digit entry schedules the reset.
                            if (length == 4) {
                                // Both tests must pass: "2100" starts with "20" but is above 2099,
                                // so the field goes back to the current year with a toast.
                                if ((input.startsWith("198") || input.startsWith("199") || input.startsWith("20"))
                                        && (mInputDate >= 1980 && mInputDate <= 2099)) {
                                    // Month and day come from their own fields, so a non-numeric
                                    // neighbour throws NumberFormatException, handled at the end
                                    // of the watcher, and nothing is written.
                                    MixUtils.setDate(GuideLanguageActivity.this, mInputDate, Integer.parseInt(editTexts.get(1).getText().toString()), Integer.parseInt(editTexts.get(2).getText().toString()));
                                } else {
                                    setText(0, Calendar.getInstance().get(Calendar.YEAR));
                                    ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value that involves between 1980 and 2099"));
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(2, 2000);
                            }
                            break;
                        case R.id.et_month:
                            month = editTexts.get(1).getText().toString().trim();
                            if (month.equals("")) {
                                handler.sendEmptyMessageDelayed(4, 2000);
                                return;
                            }
                            handler.removeMessages(4);
                            int mInputMonth = Integer.parseInt(month);
                            if (length == 1 || 2 <= length) {
                                // Months outside 1 to 12 are replaced by the current month, which
                                // fires this watcher again with a valid value.
                                if (mInputMonth >= 1 && mInputMonth <= 12) {
                                    int mMonthDay = MixUtils.getMonthOfDay(Integer.parseInt(editTexts.get(0).getText().toString()), mInputMonth);
                                    int userSetDay = Integer.parseInt(editTexts.get(2).getText().toString());
                                    int i = Integer.parseInt(editTexts.get(0).getText().toString());
                                    // If the day already typed exceeds the new month's length, a
                                    // toast shows and message 6 restores today's day after one
                                    // second; the date is still written on the next line with the
                                    // day as it stands, then written again when the reset fires
                                    // the day watcher.
                                    if (userSetDay > mMonthDay) {  //用户输入的日期大于当前月的总日数
                                        ToastError(MixUtils.getMonthOfDay(i, mInputMonth));
                                        handler.sendEmptyMessageDelayed(6, 1000);
                                    }
                                    MixUtils.setDate(GuideLanguageActivity.this, Integer.parseInt(editTexts.get(0).getText().toString()), mInputMonth, Integer.parseInt(editTexts.get(2).getText().toString()));
                                } else {
                                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                                    setText(1, month);
                                    ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 1 and 12"));
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(4, 2000);
                            }
                            break;
                        case R.id.et_day:
                            day = editTexts.get(2).getText().toString().trim();
                            if (day.equals("")) {
                                // setMessageDelayed saves the year and month first so message 3
                                // can fill in that month's length.
                                setMessageDelayed();
                                return;
                            }
                            // Clears both kinds of pending day resets: 6 (today's day) and 3
                            // (month length).
                            handler.removeMessages(6);
                            handler.removeMessages(3);
                            int mDay = Integer.parseInt(day);
                            if (length == 1 || 2 <= length) {
                                int monthOfDay = MixUtils.getMonthOfDay(Integer.parseInt(editTexts.get(0).getText().toString()), Integer.parseInt(editTexts.get(1).getText().toString()));
                                // Valid days run from 1 to the month length that
                                // MixUtils.getMonthOfDay gives for the year and month fields; a
                                // larger or zero day is replaced by that month length, not by
                                // today's day.
                                if (mDay >= 1 && mDay <= monthOfDay) {
                                    MixUtils.setDate(GuideLanguageActivity.this, Integer.parseInt(editTexts.get(0).getText().toString()), Integer.parseInt(editTexts.get(1).getText().toString()), mDay);
                                } else {
                                    setText(2, MixUtils.getMonthOfDay(Integer.parseInt(editTexts.get(0).getText().toString()), Integer.parseInt(editTexts.get(1).getText().toString())));
                                    ToastError(MixUtils.getMonthOfDay(Integer.parseInt(editTexts.get(0).getText().toString()), Integer.parseInt(editTexts.get(1).getText().toString())));
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(6, 2000);
                            }
                            break;

                        case R.id.et_hour:
                            hour = editTexts.get(3).getText().toString().trim();
                            if (hour.equals("")) {
                                handler.sendEmptyMessageDelayed(8, 2000);
                                return;
                            }
                            handler.removeMessages(8);
                            int mHour = Integer.parseInt(hour);
                            if (length == 1 || 2 <= length) {
                                // Accepts 0 to 24 and writes it together with the current minute
                                // field; anything else is replaced by the current HOUR_OF_DAY.
                                if (mHour >= 0 && mHour <= 24) {
                                    MixUtils.setTime(GuideLanguageActivity.this, mHour, Integer.parseInt(editTexts.get(4).getText().toString()));
                                } else {
                                    int hour2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                    setText(3, hour2);
                                    ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 00 and 24"));
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(8, 2000);
                            }


                            break;
                        case R.id.et_minute:
                            min = editTexts.get(4).getText().toString().trim();
                            if (min.equals("")) {
                                handler.sendEmptyMessageDelayed(10, 2000);
                                return;
                            }
                            handler.removeMessages(10);
                            int mMinute = Integer.parseInt(min);

                            if (length == 1 || 2 <= length) {
                                // Accepts 0 to 59 and pairs it with the hour field; anything else
                                // is replaced by the current minute.
                                if (mMinute >= 0 && mMinute <= 59) {
                                    MixUtils.setTime(GuideLanguageActivity.this, Integer.parseInt(editTexts.get(3).getText().toString()), mMinute);
                                } else {
                                    setText(4, Calendar.getInstance().get(Calendar.MINUTE));
                                    ToastUtils.ToastError(GuideLanguageActivity.this, MyApp.getString("The input value is not a valid item") + " , " + MyApp.getString("Please specify a value between intervention 00 and 59"));
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(10, 2000);
                            }
                            break;
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException: ");
                } catch (NullPointerException e) {
                    Log.e(TAG, "NullPointerException: ");
                }
            }
        });

    }

    /**
     * Parses year and month now so message 3 has them; if either field is empty, the parse throws
     * before the message is sent, and the watcher's catch logs it.
     */
    private void setMessageDelayed() {
        mYear = Integer.parseInt(editTexts.get(0).getText().toString());
        mMonth = Integer.parseInt(editTexts.get(1).getText().toString());
        handler.sendEmptyMessageDelayed(3, 2000);
    }


    /**
     * The checkbox only shows or hides the manual date/time row; the auto-time setting itself is
     * written only on confirm. CompoundButton.setChecked returns without notifying when the state
     * does not change, so the setChecked calls inside the listener do not loop.
     */
    private void setAutoTime() {
        cb_auto_set_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                if (!defaultUncheck) {

                    if (isCheck) {
                        $(R.id.ll_time).setVisibility(View.GONE);
                        cb_auto_set_time.setChecked(true);
                    } else {
                        $(R.id.ll_time).setVisibility(View.VISIBLE);
                        cb_auto_set_time.setChecked(false);
                    }
                }
            }
        });

        // One watcher per field, attached only here.
        for (int i = 0; i < editTexts.size(); i++) {
            afterTextChanged(i);
        }


    }

    /**
     * Writes the "auto_time" key that isTimeZoneAuto reads: 1 turns automatic time on, 0 turns it
     * off.
     */
    public static void setAutoDateTime(Context mContext, int auto) {
        Settings.System.putInt(mContext.getContentResolver(), Settings.Global.AUTO_TIME, auto);

    }

    /**
     * super finishes this screen; the guide then restarts at the welcome step.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e(TAG, "onBackPressed");
        MixUtils.StartActivity(GuideLanguageActivity.this, GuideWelcomeActivity.class);
    }

    /**
     * Handles every click registered in initListener; opening a dropdown also sets mCureentDefault
     * and sizes the popup to its row before showing it below the row.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back_previous:
                MixUtils.StartActivity(GuideLanguageActivity.this, GuideWelcomeActivity.class);
                break;
            case R.id.cb_24_hour:
                setHour(true, false);
                mTimeformat = "24";
                break;
            case R.id.cb_12_hour:
                setHour(false, true);
                mTimeformat = "12";
                break;
            case R.id.btn_confirm:
                // The system settings are written first, and the locale last, because
                // setConfiguration always ends by starting the next activity.
                setDateTime(cb_auto_set_time.isChecked());
                setTimeFormat(mTimeformat);
                setTimeZones();
                setConfiguration(tv_default_language.getText().toString());
                break;
            case R.id.btn_skip:
                MixUtils.StartActivity(GuideLanguageActivity.this, GuideInterfaceDetectionActivity.class);
                break;

            case R.id.ll_default_language:
                mCureentDefault = true;
                ll_default_language.setBackgroundDrawable(getResources().getDrawable(R.mipmap.language_spinner_up));
                mLanguageSpinner.setWidth(ll_default_language.getWidth());
                mLanguageSpinner.showAsDropDown(ll_default_language);
                break;
            case R.id.ll_default_district:
                mCureentDefault = false;
                ll_default_district.setBackgroundDrawable(getResources().getDrawable(R.mipmap.language_spinner_up));
                mDistrictSpinner.setWidth(ll_default_district.getWidth());
                mDistrictSpinner.showAsDropDown(ll_default_district);
                break;

            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class, "GuideWelcomeActivity");
                break;
            default:
                break;
        }
    }

    /**
     * If no zone was ever picked, the list is parsed again and mPosition 0 selects its first
     * entry; a list with no entries makes get throw. The alarm service handle is fetched once and
     * reused.
     */
    private void setTimeZones() {
        if (zones == null) {
            zones = getZones(this);
        }
        if (mAlarm == null) {
            mAlarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        }
        mAlarm.setTimeZone(zones.get(mPosition).get(KEY_ID).toString());
    }

    /**
     * Stores "12" or "24" in the system TIME_12_24 setting.
     */
    private void setTimeFormat(String format) {
        Log.i(TAG, "setTimeFormat: " + format);
        Settings.System.putString(getContentResolver(), Settings.System.TIME_12_24, format);
    }

    /**
     * Maps the checkbox state to 1 or 0 for setAutoDateTime.
     */
    private void setDateTime(boolean isCheck) {
        if (isCheck) {
            setAutoDateTime(GuideLanguageActivity.this, 1);
        } else {
            setAutoDateTime(GuideLanguageActivity.this, 0);
        }
    }


    @Override
    protected void onDestroy() {
        // Drops every pending reset and scroll message, so none reaches doMsg after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    /**
     * Called for either dropdown; mCureentDefault, set when it was opened, decides which row gets
     * the selected background back.
     */
    @Override
    public void onDismiss() {
        Log.e(TAG, "onDismiss: ");
        if (mCureentDefault) {
            ll_default_language.setBackgroundDrawable(getResources().getDrawable(R.mipmap.language_sel));
        } else {
            ll_default_district.setBackgroundDrawable(getResources().getDrawable(R.mipmap.language_sel));
        }
    }

    /**
     * The label changes and the dropdown closes only when position equals the language field; the
     * locale itself changes only on confirm.
     */
    @Override
    public void onIvClick(String Text, int position) {
        Log.e(TAG, "onIvClick: " + Text);
        if (position == language) {
            mLanguageSpinner.dismiss();
            tv_default_language.setText(Text);
        }
    }

    /**
     * If the chosen label matches the one at startup, the locale is left alone and the guide just
     * moves on. Otherwise it fetches the global configuration through ActivityManagerNative, sets
     * its locale from the label, pushes it back with updateConfiguration, saves the locale string
     * (e.g. "zh_CN" or "en_US") under "save_language", and runs UpdateLanguageUtils for the same
     * locale on a pool thread.
     */
    private void setConfiguration(final String Text) {

        if (TextUtils.equals(defaultLanguage, Text)){
            MixUtils.StartActivity(GuideLanguageActivity.this, GuideInterfaceDetectionActivity.class);
            return;
        }

        IActivityManager am = ActivityManagerNative.getDefault();
        try {
            Configuration config = am.getConfiguration();
            switch (Text) {
                case "中文(简体)":
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "中文(繁體)":
                    config.locale = Locale.TRADITIONAL_CHINESE;
                    break;
                case "English":
                    config.locale = Locale.US;
                    break;
                // A label that matches no case keeps the configuration's existing locale, which is
                // still written back and saved.
                default:
                    break;
            }
            am.updateConfiguration(config);
            Log.d(TAG, "setConfiguration: " + config.locale.toString());
            PrefsTool.put("save_language", config.locale.toString());

            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    if (Text.equals("English")) {
                        UpdateLanguageUtils.updateLanguage(Locale.US);
                    } else if (Text.equals("中文(简体)")) {
                        UpdateLanguageUtils.updateLanguage(Locale.SIMPLIFIED_CHINESE);
                    } else if (Text.equals("中文(繁體)")) {
                        UpdateLanguageUtils.updateLanguage(Locale.TRADITIONAL_CHINESE);
                    }
                }
            });

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs after a RemoteException too, so the flag is set and the guide advances whether or
        // not the locale change went through.
        Constants.CHANGE = true;
        MixUtils.StartActivity(GuideLanguageActivity.this, GuideInterfaceDetectionActivity.class);
    }

    /**
     * 焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e(TAG, "onFocusChange isFocus: " + hasFocus);

        switch (v.getId()) {
            case R.id.ll_default_language:
                Log.e(TAG, "onFocusChange >>ll_default_language >> isFocus>>> " + hasFocus);
                if (hasFocus) {
                    ll_default_language.setBackgroundDrawable(getResources().getDrawable(R.mipmap.language_sel));
                } else {
                    ll_default_language.setBackgroundDrawable(getResources().getDrawable(R.mipmap.language_default));
                }
                break;
            case R.id.ll_default_district:
                Log.e(TAG, "onFocusChange >>ll_default_district >> isFocus>>> " + hasFocus);
                if (hasFocus) {
                    ll_default_district.setBackgroundDrawable(getResources().getDrawable(R.mipmap.language_sel));
                } else {
                    ll_default_district.setBackgroundDrawable(getResources().getDrawable(R.mipmap.language_default));
                }
                break;

            default:
                break;
        }

    }

    /**
     * Reads R.xml.timezones: skips to the root start tag, then walks its children; for each
     * timezone element, attribute 0 is the id and the element text is the display name. Reaching
     * END_DOCUMENT returns what has been collected, and a parse or read error is logged and
     * returns the entries gathered so far, possibly none.
     */
    private List<HashMap<String, Object>> getZones(Context context) {

        List<HashMap<String, Object>> myData = new ArrayList<>();
        long date = Calendar.getInstance().getTimeInMillis();
        try {
            final XmlResourceParser xrp = context.getResources().getXml(R.xml.timezones);
            while (xrp.next() != XmlResourceParser.START_TAG)
                continue;
            xrp.next();
            while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                while (xrp.getEventType() != XmlResourceParser.START_TAG) {
                    if (xrp.getEventType() == XmlResourceParser.END_DOCUMENT) {
                        return myData;
                    }
                    xrp.next();
                }
                if (xrp.getName().equals("timezone")) {
                    String id = xrp.getAttributeValue(0);
                    // nextText leaves the parser on the element's end tag, so the following loop
                    // exits at once and the next call moves past that tag.
                    String displayName = xrp.nextText();
                    addItem(myData, id, displayName, date);
                }
                while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                    xrp.next();
                }
                xrp.next();
            }
            xrp.close();
        } catch (XmlPullParserException xppe) {
            Log.e(TAG, "Ill-formatted timezones.xml file");
        } catch (IOException ioe) {
            Log.e(TAG, "Unable to read timezones.xml file");
        }

        return myData;
    }

    /**
     * Each entry is a map holding only the zone id and display name under KEY_ID and
     * KEY_DISPLAYNAME.
     */
    private static void addItem(List<HashMap<String, Object>> myData, String id, String displayName, long date) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_ID, id);
        map.put(KEY_DISPLAYNAME, displayName);
        myData.add(map);
    }
}
