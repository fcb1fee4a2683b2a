/*
 * Android settings screen that reads and writes the system date, time, time zone, NTP server, date
 * format and 12/24-hour clock. initView(LayoutInflater) builds the outer shell, then the private
 * initView() inflates the date-time rows, seeds them from system settings (initLang), attaches
 * listeners (initClick) and starts a one-second Handler loop that keeps the date and time labels
 * current. The auto-time and 24-hour checkboxes only stage their values in SPUtils under "C9GUI";
 * they reach Settings.System when Save is pressed or a "sendAlertSave" broadcast carries
 * "datetime". Date, time, time zone, NTP and date-format picks are applied at once. onDestroy
 * stops the loop and unregisters the receiver.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.MyListView;
import cn.com.garvozo.gui.utils.PopWindowUtil;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.SPUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Also serves as the shared click listener for the five setting rows and the auto-time checkbox;
 * see onClick for which rows act.
 */
public class DateTimeFragment extends BaseFragment implements View.OnClickListener {

    private CheckBox auto_gettime;
    private CheckBox isUse24;
    private TextView set_data_tv, set_time_tv, set_ntp_tv, set_timezoom_tv, set_dataformat_tv;
    private LinearLayout set_data_ll, set_time_ll, set_ntp_ll, set_timezoom_ll, set_dataformat_ll;

    private static final String TAG = "DateTimeFragment";
    protected static final String EXTRA_IS_FIRST_RUN = "firstRun";

    /**
     * Values written to the "time_12_24" system setting by set24Hour.
     */
    private static final String HOURS_24 = "24";
    private static final String HOURS_12 = "12";
    /**
     * One hour in milliseconds (60 × 60,000 = 3,600,000), used by addItem to get whole hours from
     * an offset.
     */
    private static final int HOURS_1 = 60 * 60000;

    /**
     * Undoes the 0.5 window dimming applied by initPopupWindow, so any way of closing the
     * time-zone popup restores full brightness.
     */
    private class popupDismissListener implements PopupWindow.OnDismissListener{
        public void onDismiss(){
            backgroundAlpha(1f);
        }
    }

    /**
     * Adapter over the maps built by addItem; each row shows the "name" and "gmt" entries of one
     * time zone.
     */
    private class timeZoneAdapter extends BaseAdapter {

        private Activity activity;
        private List<HashMap<String, Object>> list;

        private timeZoneAdapter(Activity activity, List<HashMap<String, Object>> list){
            this.activity = activity;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.timezone_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.time.setText(list.get(position).get("gmt").toString());
            holder.name.setText(list.get(position).get("name").toString());
            return convertView;
        }

        class ViewHolder{
            TextView time, name;

            private ViewHolder(View view) {
                // text1 shows the zone name and text2 the GMT offset label.
                this.name = (TextView) view.findViewById(R.id.text1);
                this.time = (TextView) view.findViewById(R.id.text2);
            }

        }
    }

    private PopupWindow popupWindow;

    /**
     * Acts only on intents whose "sendAlertSave" string extra equals "datetime"; the extra must be
     * present, since equals is called on it directly. It repeats the Save button's work and also
     * announces the time change and redraws the time label.
     */
    BroadcastReceiver mAlertSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getExtras().getString("sendAlertSave");
            if (type.equals("datetime")) {
                Boolean autoTime = (Boolean) SPUtils.get("C9GUI", "STATERECORDS", false);
                Boolean is24 = (Boolean) SPUtils.get("C9GUI", "STATERECORDS_TWO", false);
                // If either staged value comes back null, nothing is written and no success
                // message is shown.
                if (autoTime == null || is24 == null) {
                    return;
                }
                if (autoTime) {
                    setAutoTimeZone(true);
                } else {
                    setAutoTimeZone(false);
                }
                if (is24) {
                    set24Hour(true);
                } else {
                    set24Hour(false);
                }
                MixUtils.showDia(MyApp.getString("Save success") + "!");
                handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
                // Broadcasting ACTION_TIME_CHANGED before redrawing lets listeners pick up a new
                // 12/24-hour setting; the next line then shows the time in the format just
                // written, without waiting for the refresh loop.
                timeUpdated();
                set_time_tv.setText(DateFormat.getTimeFormat(getContext()).format(Calendar.getInstance().getTime()));
                sendBroad();
            }
        }
    };

    /**
     * Registers mAlertSaveReceiver for the "sendAlertSave" action. On API 33 and above the
     * RECEIVER_NOT_EXPORTED flag limits delivery to broadcasts from this app; older versions use
     * the two-argument form. onDestroy unregisters it.
     */
    private void receiveAdDownload() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendAlertSave");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mAlertSaveReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mAlertSaveReceiver, filter);
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_match_activity, null);
        // layout must be assigned before the private initView() runs, because that method ends by
        // adding its content to it.
        layout = view.findViewById(R.id.ll_parent);
        TextView date = (TextView) view.findViewById(R.id.show_tip);
        date.setText(MyApp.getString("Date"));
        Button btnsave = view.findViewById(R.id.btn_save);
        btnsave.setText(MyApp.getString("Save"));
        initView();
        receiveAdDownload();
        // Commits the staged checkbox values: clears the "isAlert" flag, writes auto_time and
        // time_12_24 from the SPUtils records, shows a success message and restarts the refresh
        // loop. Unlike the broadcast path, it does not send ACTION_TIME_CHANGED.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.commitBoolean("isAlert", false);
                Boolean autoTime = (Boolean) SPUtils.get("C9GUI", "STATERECORDS", false);
                Boolean is24 = (Boolean) SPUtils.get("C9GUI", "STATERECORDS_TWO", false);
                if (autoTime == null || is24 == null) {
                    return;
                }
                if (autoTime) {
                    setAutoTimeZone(true);
                } else {
                    setAutoTimeZone(false);
                }
                if (is24) {
                    set24Hour(true);
                } else {
                    set24Hour(false);
                }
                MixUtils.showDia(MyApp.getString("Save success") + "!");
                handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
                sendBroad();
            }
        });
        return view;
    }

    /**
     * Sent after every save and after the date or time is set from a picker.
     */
    private void sendBroad() {
        Intent intent = new Intent();
        intent.setAction("date_settings");
        intent.putExtra("click", "date_change");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Stores the current text of the date-format row verbatim under the system "date_format" key.
     */
    private void saveDateAlert() {
        String formatstr = set_dataformat_tv.getText().toString();
        Settings.System.putString(getActivity().getContentResolver(), "date_format", formatstr);
    }

    private LinearLayout layout;

    /**
     * Order matters here. initLang sets checkbox states and label texts before initClick attaches
     * listeners. Because of that, the initial setChecked and setText calls do not set "isAlert",
     * stage values or write date_format.
     */
    private void initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.data_time_layout, null);
        auto_gettime = view.findViewById(R.id.auto_gettime);
        isUse24 = view.findViewById(R.id.is_use_24h);

        set_data_ll = view.findViewById(R.id.set_data_ll);
        set_time_ll = view.findViewById(R.id.set_time_ll);
        set_ntp_ll = view.findViewById(R.id.set_ntp_ll);
        set_timezoom_ll = view.findViewById(R.id.set_timezoom_ll);
        set_dataformat_ll = view.findViewById(R.id.set_dataformat_ll);
        TextView set_data2 = view.findViewById(R.id.set_data);
        TextView set_time2 = view.findViewById(R.id.set_time);
        set_data_tv = view.findViewById(R.id.set_data_tv);
        set_time_tv = view.findViewById(R.id.set_time_tv);
        set_ntp_tv = view.findViewById(R.id.set_ntp_tv);
        set_timezoom_tv = view.findViewById(R.id.set_timezoom_tv);
        set_dataformat_tv = view.findViewById(R.id.set_dataformat_tv);
        TextView ntp = view.findViewById(R.id.ntp_tv);
        TextView set_zoom_tv = view.findViewById(R.id.choose_zonetime);
        TextView text = (TextView) view.findViewById(R.id.choose_date_format);
        text.setText(MyApp.getString("Select date format"));
        ntp.setText(MyApp.getString("NTP Server"));
        set_zoom_tv.setText(MyApp.getString("Select time zone"));

        set_data2.setText(MyApp.getString("Set date"));
        set_time2.setText(MyApp.getString("Set time"));
        initLang();
        initClick();
        // Starts the refresh loop one second after the view is built; doMsg keeps re-posting it.
        handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
        layout.addView(view);
    }

    private void initClick() {
        // Stages the auto-time choice in STATERECORDS and hides the manual date and time rows
        // while auto time is on. The system setting changes only on Save.
        auto_gettime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceUtil.commitBoolean("isAlert", true);
                if (!b) {
                    SPUtils.put("C9GUI", "STATERECORDS", false);
                    set_data_ll.setVisibility(View.VISIBLE);
                    set_time_ll.setVisibility(View.VISIBLE);
                } else {
                    SPUtils.put("C9GUI", "STATERECORDS", true);
                    set_data_ll.setVisibility(View.GONE);
                    set_time_ll.setVisibility(View.GONE);
                }
            }
        });
        // A click listener rather than a checked-change listener, so only user taps stage a value.
        // ENABLE_STATE is always stored as the inverse of STATERECORDS_TWO.
        isUse24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.commitBoolean("isAlert", true);
                if (isUse24.isChecked()) {
                    SPUtils.put("C9GUI", "STATERECORDS_TWO", true);
                    SPUtils.put("C9GUI", "ENABLE_STATE", false);
                } else {
                    SPUtils.put("C9GUI", "STATERECORDS_TWO", false);
                    SPUtils.put("C9GUI", "ENABLE_STATE", true);
                }
            }
        });
        // When the date-format label changes, afterTextChanged compares its text with the first
        // three mList entries and writes the matching pattern. For example, text equal to
        // mList.get(1) writes "dd-MM-yyyy". When the first two do not match, mList needs at least
        // three entries. Text that matches none leaves date_format unchanged but still logs and
        // restarts the refresh loop.
        set_dataformat_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                PreferenceUtil.commitBoolean("isAlert", true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mList != null) {
                    if (set_dataformat_tv.getText().toString().equals(mList.get(0))) {
                        Settings.System.putString(getContext().getContentResolver(), "date_format", "MM-dd-yyyy");
                    } else if (set_dataformat_tv.getText().toString().equals(mList.get(1))) {
                        Settings.System.putString(getContext().getContentResolver(), "date_format", "dd-MM-yyyy");
                    } else if (set_dataformat_tv.getText().toString().equals(mList.get(2))) {
                        Settings.System.putString(getContext().getContentResolver(), "date_format", "yyyy-MM-dd");
                    }
                }
                Log.d(TAG, getDateFormat() + "...." + editable.toString());
                handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
            }
        });

        // Only flags "isAlert"; the time zone itself is applied in the popup's item click.
        set_timezoom_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                PreferenceUtil.commitBoolean("isAlert", true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // auto_gettime has no case in onClick, so its click passes through the switch with no
        // effect; its checked-change listener does the work.
        auto_gettime.setOnClickListener(this);
        set_data_ll.setOnClickListener(this);
        set_time_ll.setOnClickListener(this);
        set_ntp_ll.setOnClickListener(this);
        set_timezoom_ll.setOnClickListener(this);
        set_dataformat_ll.setOnClickListener(this);
    }

    /**
     * The popup receives mList as its choices, a title, and set_dataformat_tv as the view it works
     * with.
     */
    private void setDataFormat() {
        PopWindowUtil popWindowUtil = new PopWindowUtil(getActivity());
        popWindowUtil.initPopupWindow(mList, MyApp.getString("Select date format"), set_dataformat_tv);
    }
    /**
     * Built by initDateAndTime from the date_format_values array; null until then, which the
     * date-format watcher checks for.
     */
    private List<String> mList;
    /**
     * Broadcasts the system ACTION_TIME_CHANGED intent.
     */
    private void timeUpdated() {
        Intent timeChanged = new Intent(Intent.ACTION_TIME_CHANGED);
        getActivity().sendBroadcast(timeChanged);
    }

    /**
     * Reads the system 12/24-hour preference for this context.
     */
    private boolean is24Hour() {
        return DateFormat.is24HourFormat(getActivity());
    }

    /**
     * Seeds the checkboxes from system settings. The 24-hour box is checked only when
     * auto_time_zone is on and the system uses 24-hour format. STATERECORDS_TWO, however, always
     * takes the system format: with auto_time_zone 0 and a 24-hour system, the box shows unchecked
     * while true is staged.
     */
    private void initLang() {
        auto_gettime.setText(MyApp.getString("Automatic date time"));
        isUse24.setText(MyApp.getString("Enable 24-hour format"));
        Intent intent = getActivity().getIntent();
        boolean firstRun = intent.getBooleanExtra(EXTRA_IS_FIRST_RUN, false);
        boolean autoTimeEnabled = isTimeZoneAuto("auto_time");
        auto_gettime.setChecked(autoTimeEnabled);
        // mDummyDate must exist before initDateAndTime formats it for the format list.
        mDummyDate = Calendar.getInstance();
        boolean autoTimeZoneEnabled = isTimeZoneAuto("auto_time_zone");
        boolean is24 = false;

        if (autoTimeZoneEnabled) {
            is24 = is24Hour();
        }
        isUse24.setChecked(is24);
        SPUtils.put("C9GUI", "STATERECORDS_TWO", is24Hour());

        // Seeds STATERECORDS from the system value, so Save without touching the box keeps auto
        // time as it was. STATERECORDS_TWO is seeded above from the system format, so Save
        // without touching the 24-hour box keeps it as it was.
        if (!auto_gettime.isChecked()) {
            SPUtils.put("C9GUI", "STATERECORDS", false);
            set_data_ll.setVisibility(View.VISIBLE);
            set_time_ll.setVisibility(View.VISIBLE);
        } else {
            SPUtils.put("C9GUI", "STATERECORDS", true);
            set_data_ll.setVisibility(View.GONE);
            set_time_ll.setVisibility(View.GONE);
        }
        set_ntp_tv.setText(getNtpServer());
        initDateAndTime();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }

    /**
     * Adds the DST saving to the raw offset only when the zone is in daylight time right now, and
     * picks the matching long display name. For example, a zone with raw offset +1:00 in summer
     * time yields "GMT+02:00, " followed by its daylight name.
     */
    static String getTimeZoneText(TimeZone tz) {
        boolean daylight = tz.inDaylightTime(new Date());

        StringBuilder gmtText = new StringBuilder().append(formatOffset(
                tz.getRawOffset() + (daylight ? tz.getDSTSavings() : 0)));
        String zoneNameString = tz.getDisplayName(daylight, TimeZone.LONG);
        gmtText.append(", ").append(zoneNameString);
        return gmtText.toString();
    }

    /**
     * Turns milliseconds into a fixed nine-character "GMT±hh:mm". Integer division drops seconds
     * before the sign is handled. For example, -16,200,000 ms → -270 min → '-' and 270 → 4 hours
     * 30 minutes → "GMT-04:30".
     */
    private static char[] formatOffset(int off) {
        off = off / 1000 / 60;

        char[] buf = new char[9];
        buf[0] = 'G';
        buf[1] = 'M';
        buf[2] = 'T';

        if (off < 0) {
            buf[3] = '-';
            off = -off;
        } else {
            buf[3] = '+';
        }

        int hours = off / 60;
        int minutes = off % 60;

        buf[4] = (char) ('0' + hours / 10);
        buf[5] = (char) ('0' + hours % 10);

        buf[6] = ':';

        buf[7] = (char) ('0' + minutes / 10);
        buf[8] = (char) ('0' + minutes % 10);

        return buf;
    }

    /**
     * Same layout as the char[] version, but the offset comes from tz.getOffset at the given
     * instant, which already includes any DST. The text is appended to the caller's builder, and
     * the same builder is returned.
     */
    private static StringBuilder formatOffset(StringBuilder gmtText, TimeZone tz, Date now) {
        int off = tz.getOffset(now.getTime()) / 1000 / 60;

        gmtText.append("GMT");
        if (off < 0) {
            gmtText.append('-');
            off = -off;
        } else {
            gmtText.append('+');
        }

        int hours = off / 60;
        int minutes = off % 60;

        gmtText.append((char) ('0' + hours / 10));
        gmtText.append((char) ('0' + hours % 10));

        gmtText.append(':');

        gmtText.append((char) ('0' + minutes / 10));
        gmtText.append((char) ('0' + minutes % 10));

        return gmtText;
    }

    /**
     * Fills the time, time-zone and date labels, then rebuilds mList. Each template from
     * date_format_values is reordered into a numeric pattern by getDateFormatForSetting and used
     * to format mDummyDate. An empty template is also wrapped in the normal_date_format string for
     * display.
     */
    private void initDateAndTime() {
        Calendar now = Calendar.getInstance();
        String timeFormat = DateFormat.getTimeFormat(getActivity()).format(now.getTime());
        set_time_tv.setText(timeFormat);
        set_timezoom_tv.setText(getTimeZoneText(now.getTimeZone()));
        if (mList != null) {
            mList = null;
        }
        mList = new ArrayList<>();
        String[] list = getResources().getStringArray(R.array.date_format_values);
        String[] display = new String[list.length];
        // The system date_format is null when never set; the labels then fall back to an
        // MM-dd-yyyy rendering of today.
        if (getDateFormat() == null) {
            set_dataformat_tv.setText(new SimpleDateFormat("MM-dd-yyyy").format(new Date()));
            set_data_tv.setText(new SimpleDateFormat("MM-dd-yyyy").format(new Date()));
        } else {
            set_data_tv.setText(DateFormat.getDateFormat(getActivity()).format(now.getTime()));
            set_dataformat_tv.setText(DateFormat.getDateFormat(getActivity()).format(now.getTime()));
        }
        for (int i = 0; i < display.length; i++) {
            String template = list[i];
            java.text.DateFormat dateFormat = getDateFormatForSetting(getActivity(), template);
            String result = dateFormat.format(mDummyDate.getTime());
            if (template.length() == 0) {
                display[i] = getResources().getString(R.string.normal_date_format, result);
            } else {
                display[i] = result;
            }
            // The formatted result is itself used as a SimpleDateFormat pattern on today's date.
            // Digits and separators are copied literally, so a result like "05-17-2024" comes back
            // unchanged, and that string is what mList stores.
            String type = new SimpleDateFormat(result).format(new Date());
            mList.add(type);
        }
    }

    /**
     * SimpleDateFormat here uses the default locale.
     */
    public java.text.DateFormat getDateFormatForSetting(Context context, String toDisplayDateString) {
        String dateFormatForSetting = getDateFormatStringForSetting(context, toDisplayDateString);
        return new SimpleDateFormat(dateFormatForSetting);
    }

    /**
     * Finds the first index of 'M', 'd' and 'y' in the template and, when all three appear, fills
     * numeric_date_template with MM, dd and yyyy in that order of appearance. For example,
     * "dd/MM/yyyy" gives month=3, day=0, year=6: not year-first and month>day, and month<year, so
     * the order is dd, MM, yyyy. A null template, or one missing any letter such as an empty
     * string, returns numeric_date_format.
     */
    private String getDateFormatStringForSetting(Context context, String dateString) {
        if (dateString != null) {
            int month = dateString.indexOf(MONTH);
            int day = dateString.indexOf(DAY);
            int year = dateString.indexOf(YEAR);
            if (month >= 0 && day >= 0 && year >= 0) {
                String template = context.getString(R.string.numeric_date_template);
                if (year < month && year < day) {
                    if (month < day) {
                        return String.format(template, LITERAL_YYYY, LITERAL_MM, LITERAL_DD);
                    } else {
                        return String.format(template, LITERAL_YYYY, LITERAL_DD, LITERAL_MM);
                    }
                } else if (month < day) {
                    if (day < year) {
                        return String.format(template, LITERAL_MM, LITERAL_DD, LITERAL_YYYY);
                    } else {
                        return String.format(template, LITERAL_MM, LITERAL_YYYY, LITERAL_DD);
                    }
                } else {
                    if (month < year) {
                        return String.format(template, LITERAL_DD, LITERAL_MM, LITERAL_YYYY);
                    } else {
                        return String.format(template, LITERAL_DD, LITERAL_YYYY, LITERAL_MM);
                    }
                }
            }
        }
        return context.getString(R.string.numeric_date_format);
    }

    /**
     * Opening a picker removes pending QUERY_TIME messages, so the loop does not overwrite labels
     * while the dialog is open; both picker buttons restart it. The date and time guards compare
     * the checkbox's label text with "true", while the rows themselves are hidden whenever auto
     * time is checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_data_ll:
                if (!auto_gettime.getText().equals("true")) {
                    handler.removeMessages(QUERY_TIME);
                    setDate();
                }
                break;
            case R.id.set_time_ll:
                if (!auto_gettime.getText().equals("true")) {
                    handler.removeMessages(QUERY_TIME);
                    setTime();
                }
                break;
            case R.id.set_ntp_ll:
                AlertNtp();
                break;
            case R.id.set_timezoom_ll:
                AlertTineZone();
                break;
            case R.id.set_dataformat_ll:
                handler.removeMessages(QUERY_TIME);
                setDataFormat();
                break;
        }
    }

    /**
     * Views and dialog of the NTP prompt, kept in fields so its listeners can reach them after
     * AlertNtp returns.
     */
    private EditText alert;
    private Button yesButton, noButton;
    private AlertDialog downloadDialog;

    /**
     * Prompts for the NTP server, prefilled with the current ntp_server value and the cursor at
     * its end. Yes writes the setting, updates the row and clears "isAlert"; No just closes the
     * dialog.
     */
    private void AlertNtp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.add_group_name, null);
        alert = (EditText) textEntryView.findViewById(R.id.add_group_name_ed);
        yesButton = textEntryView.findViewById(R.id.default_yes);
        noButton = textEntryView.findViewById(R.id.default_no);
        // Gives initial focus to the Yes button rather than the text field.
        yesButton.requestFocus();
        alert.setText(getNtpServer());
        alert.setSelection(alert.getText().toString().length());
        // When the field gains focus, the dialog's soft keyboard is set to stay hidden; any
        // exception from that is only logged.
        alert.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    try {
                        downloadDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.commitBoolean("isAlert", false);
                Settings.System.putString(getContext().getContentResolver(), "ntp_server", alert.getText().toString());
                set_ntp_tv.setText(alert.getText().toString());
                downloadDialog.dismiss();
                MixUtils.showDia(MyApp.getString("Save success") + "!");
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        builder.setView(textEntryView);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Re-reads the time-zone list from the XML resource each time the popup opens.
     */
    private void AlertTineZone() {
        initPopupWindow(getZones(getActivity()), MyApp.getString("Select time zone"));
    }

    /**
     * Shows a focusable popup 800 px wide and full height at the window's end edge, and dims the
     * activity to half opacity until it is dismissed. Picking a row sets the system time zone
     * through AlarmManager using the map's "id" entry, then closes the popup.
     */
    public void initPopupWindow(final List<HashMap<String, Object>> list, String text){
        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.pop_layout, null);
        popupWindow = new PopupWindow(contentView, 800, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        final ColorDrawable dw = new ColorDrawable(0x331C22);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.END, 0, 500);
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        TextView tv = (TextView) contentView.findViewById(R.id.show_tip);
        tv.setText(text);
        MyListView listView = contentView.findViewById(R.id.pop_lv);
        timeZoneAdapter adapter = new timeZoneAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AlarmManager am = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
                am.setTimeZone(list.get(i).get(KEY_ID).toString());
                // A new local Handler, distinct from the refresh-loop field. One second later it
                // redraws the zone label from whatever default zone Calendar reports then.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Calendar now = Calendar.getInstance();
                        set_timezoom_tv.setText(getTimeZoneText(now.getTimeZone()));
                    }
                },1000);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque).
     */
    private void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Pull-parses R.xml.timezones. It skips to the root start tag, then walks its children until
     * the root's END_TAG, adding one entry per "timezone" element with the first attribute as id
     * and its text as name. Every offset uses the same instant taken at the start. On a parse or
     * read error, the error is logged and the entries collected so far are returned.
     */
    private List<HashMap<String, Object>> getZones(Context context) {

        List<HashMap<String, Object>> data = new ArrayList<>();
        final long date = Calendar.getInstance().getTimeInMillis();
        try {
            final XmlResourceParser xrp = context.getResources().getXml(R.xml.timezones);
            while (xrp.next() != XmlResourceParser.START_TAG)
                ;
            xrp.next();
            while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                while (xrp.getEventType() != XmlResourceParser.START_TAG) {
                    // Reaching the end of the document while looking for the next start tag
                    // returns what has been collected.
                    if (xrp.getEventType() == XmlResourceParser.END_DOCUMENT) {
                        return data;
                    }
                    xrp.next();
                }
                // nextText leaves the parser on the element's END_TAG, so the loop below exits at
                // once for timezone elements; for other elements it advances to the next end tag.
                if (xrp.getName().equals(XMLTAG_TIMEZONE)) {
                    String id = xrp.getAttributeValue(0);
                    String displayName = xrp.nextText();
                    addItem(data, id, displayName, date);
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
        return data;
    }

    /**
     * Builds one adapter map with id, display name, offset label and raw offset in milliseconds.
     * The offset at the given instant includes DST. Hours are not zero-padded; minutes are. For
     * example, 19,800,000 ms → 19,800,000 / 3,600,000 = 5 hours, 330 % 60 = 30 minutes →
     * "GMT+5:30", and -10,800,000 → "GMT-3:00". An unknown id resolves to GMT and gives
     * "GMT+0:00".
     */
    private static void addItem(
            List<HashMap<String, Object>> data, String id, String name, long date) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_ID, id);
        map.put(KEY_DISPLAYNAME, name);

        java.util.TimeZone tz = java.util.TimeZone.getTimeZone(id);
        int offset = tz.getOffset(date);
        int p = Math.abs(offset);
        StringBuilder name1 = new StringBuilder();
        name1.append("GMT");

        if (offset < 0) {
            name1.append('-');
        } else {
            name1.append('+');
        }

        name1.append(p / (HOURS_1));
        name1.append(':');

        int min = p / 60000;
        min = min % 60;

        if (min < 10) {
            name1.append('0');
        }
        name1.append(min);

        map.put(KEY_GMT, name1.toString());
        map.put(KEY_OFFSET, offset);

        data.add(map);
    }

    /**
     * Previews the system short date format on the 31st of December at 13:00:00 of the current
     * year in the current zone. With day 31 and hour 13, no field can be mistaken for the month or
     * a 12-hour value. mDummyDate must already have been created by initLang.
     */
    public void updateTimeAndDateDisplay(Context context) {
        final java.text.DateFormat shortDateFormat = DateFormat.getDateFormat(context);
        final Calendar now = Calendar.getInstance();
        mDummyDate.setTimeZone(now.getTimeZone());
        mDummyDate.set(now.get(Calendar.YEAR), Calendar.DECEMBER, 31, 13, 0, 0);
        Date dummyDate = mDummyDate.getTime();
        set_dataformat_tv.setText(shortDateFormat.format(dummyDate));
    }

    /**
     * Sample instant for date-format previews: created in initLang, formatted in initDateAndTime,
     * reset by updateTimeAndDateDisplay.
     */
    private Calendar mDummyDate;

    /**
     * Map keys written by addItem; the adapter reads "gmt" and "name", and the popup click reads
     * "id".
     */
    private static final String KEY_ID = "id";

    private static final String KEY_DISPLAYNAME = "name";

    private static final String KEY_GMT = "gmt";

    private static final String KEY_OFFSET = "offset";

    private static final String XMLTAG_TIMEZONE = "timezone";

    /**
     * Single pattern letters searched for in a template to find where month, day and year fall.
     */
    private final static String MONTH = "M";

    private final static String DAY = "d";

    private final static String YEAR = "y";

    /**
     * Padded fields used to fill numeric_date_template in the detected order.
     */
    private final static String LITERAL_MM = "MM";

    private final static String LITERAL_DD = "dd";

    private final static String LITERAL_YYYY = "yyyy";

    /**
     * Returns null when the system date_format has never been set.
     */
    private String getDateFormat() {
        return Settings.System.getString(getActivity().getContentResolver(), "date_format");
    }

    /**
     * Reads an integer system setting by key (called with "auto_time" and "auto_time_zone"); any
     * value above 0 counts as on. A missing setting prints its stack trace and yields false.
     */
    public boolean isTimeZoneAuto(String type) {
        boolean autoTimeEnabled = false;
        try {
            autoTimeEnabled = Settings.System.getInt(getActivity().getContentResolver(), type) > 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoTimeEnabled;
    }

    /**
     * Buttons of the date or time dialog currently open; setTime and setDate each reassign them.
     */
    private Button btnCancel, btnSet;

    /**
     * Values staged by the pickers; setDate seeds year, month and day from the current date, and
     * setTime seeds hour and minute.
     */
    private int year, month, day, hour, minute;

    private AlertDialog dateDia;

    /**
     * Shows a time picker in the system's 12/24-hour mode. Set keeps today's date and seconds and
     * replaces the hour and minute, then sets the wall clock through AlarmManager.setTime, which
     * needs the SET_TIME permission. For example, at 09:15:42 choosing 14:30 sets 14:30:42 today.
     */
    private void setTime() {
        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.time_dialog, null);
        TimePicker tp = (TimePicker) view.findViewById(R.id.tpPicker);
        btnCancel = view.findViewById(R.id.cancel);
        btnSet = view.findViewById(R.id.set);
        btnCancel.setText(MyApp.getString("Cancel"));
        btnSet.setText(MyApp.getString("Save"));
        btnCancel.requestFocus();
        Calendar c = Calendar.getInstance();
        if (is24Hour()) {
            tp.setIs24HourView(true);
        } else {
            tp.setIs24HourView(false);
        }
        // Seeding from the current time means Set with no change keeps the current hour and
        // minute.
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minutes) {
                hour = hourOfDay;
                minute = minutes;
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDia.dismiss();
                handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
            }
        });
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                long when = c.getTimeInMillis();
                AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                alarm.setTime(when);
                set_time_tv.setText(DateFormat.getTimeFormat(getContext()).format(when));
                dateDia.dismiss();
                handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
                sendBroad();
            }
        });
        build.setView(view);
        dateDia = build.create();
        dateDia.show();
    }

    /**
     * Shows a date picker that starts on its own current values. Set keeps the current time of day
     * and replaces year, month and day before setting the wall clock. month is zero-based, as in
     * Calendar and DatePicker, so the log adds 1.
     */
    private void setDate() {
        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.date_dialog, null);
        DatePicker dp = (DatePicker) view.findViewById(R.id.dpPicker);
        btnCancel = (Button) view.findViewById(R.id.cancel);
        btnSet = (Button) view.findViewById(R.id.set);
        btnCancel.setText(MyApp.getString("Cancel"));
        btnSet.setText(MyApp.getString("Save"));
        btnCancel.requestFocus();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        dp.init(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                year = i;
                month = i1;
                day = i2;
                Log.d(TAG, "您选择的日期：" + year + "年  " + (month+1) + "月  " + day + "日");
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDia.dismiss();
                handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
            }
        });
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DATE, day);
                long when = c.getTimeInMillis();
                AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                alarm.setTime(when);
                set_data_tv.setText(DateFormat.getDateFormat(getContext()).format(when));
                dateDia.dismiss();
                handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
                sendBroad();
            }
        });
        build.setView(view);
        dateDia = build.create();
        dateDia.show();
    }

    /**
     * Writes 1 or 0 to the "auto_time" system setting.
     */
    public void setAutoTimeZone(boolean type) {
        int autoTimeEnabled = type ? 1 : 0;
        Settings.System.putInt(getActivity().getContentResolver(), "auto_time", autoTimeEnabled);
    }

    /**
     * Returns null when no "ntp_server" value is stored.
     */
    private String getNtpServer() {
        return Settings.System.getString(getActivity().getContentResolver(), "ntp_server");
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doMsg(msg);
        }
    };
    /**
     * Message code of the label refresh loop.
     */
    private static final int QUERY_TIME = 110;
    /**
     * Redraws the date and time labels from the current clock in system formats, then posts itself
     * again one second later. The loop runs until removeMessages clears it. The null checks cover
     * messages that arrive before the views exist.
     */
    private void doMsg(android.os.Message msg){
        if (msg.what == QUERY_TIME) {
            if (set_data_tv != null) {
                String dd2 = DateFormat.getDateFormat(getActivity()).format(Calendar.getInstance().getTime());
                set_data_tv.setText(dd2);
            }
            if (set_time_tv != null) {
                String dd1 = DateFormat.getTimeFormat(getActivity()).format(Calendar.getInstance().getTime());
                set_time_tv.setText(dd1);
            }
            handler.sendEmptyMessageDelayed(QUERY_TIME, 1000);
        }
    }

    /**
     * Writes "24" or "12" to the "time_12_24" system setting.
     */
    private void set24Hour(boolean is24Hour) {
        String key = is24Hour ? HOURS_24 : HOURS_12;
        Settings.System.putString(getActivity().getContentResolver(), "time_12_24", key);
    }

    /**
     * Stops the refresh loop and unregisters the receiver that initView registered; both calls
     * need the fragment still attached to its activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(QUERY_TIME);
        getActivity().unregisterReceiver(mAlertSaveReceiver);
    }
}
