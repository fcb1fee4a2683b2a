/*
 * Row of four two-digit fields for on and off times under a label. The constructor inflates the
 * layout and fills both power labels from MyApp.getString. setText with a label fills the four
 * fields and then adds a MaxLengthWatcher with length 2 to each, given a starting string. setText
 * without a label only replaces the values and adds no watchers. getText returns the fields in the
 * same order that setText takes them.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.MaxLengthWatcher;
import cn.com.garvozo.gui.utils.MixUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeRangeView extends LinearLayout {
    private EditText time_on_hours,time_on_min,time_off_hours,time_off_min;
    private TextView timerange_week;
    private String keyValue;
    private String lastValue;

    public TimeRangeView(Context context) {
        this(context,null);
    }

    public TimeRangeView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        LayoutInflater.from(context).inflate(R.layout.timerange_layout, this);
        findView();
    }

    /**
     * Looks up every child and sets up its key handling. This must run after the layout is
     * inflated, since each lookup searches the inflated tree.
     */
    private void findView() {
        timerange_week =(TextView) findViewById(R.id.timerange_week);
        time_on_hours = (EditText) findViewById(R.id.time_on_hours);
        time_on_min = (EditText) findViewById(R.id.time_on_min);
        time_off_hours = (EditText) findViewById(R.id.time_off_hours);
        time_off_min = (EditText) findViewById(R.id.time_off_min);

        // Each field goes through MixUtils.setEdKeyevent and then gets an OnKeyListener that
        // returns false, so no key event is consumed here.
        MixUtils.setEdKeyevent(time_on_hours);
        MixUtils.setEdKeyevent(time_on_min);
        MixUtils.setEdKeyevent(time_off_hours);
        MixUtils.setEdKeyevent(time_off_min);
        time_on_hours.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt,
                                 KeyEvent paramAnonymousKeyEvent) {
                return false;
            }
        });

        time_on_min.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt,
                                 KeyEvent paramAnonymousKeyEvent) {
                return false;
            }
        });

        time_off_hours.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt,
                                 KeyEvent paramAnonymousKeyEvent) {
                return false;
            }
        });

        time_off_min.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt,
                                 KeyEvent paramAnonymousKeyEvent) {
                return false;
            }
        });

        String backeye="^((\\d)|(1\\d)|(2[0-4]))$";
        Pattern p = Pattern.compile(backeye);
        Matcher m=p.matcher("^((\\d)|(1\\d)|(2[0-4]))$");

        time_on_hours.setText(m.matches()+"");

        TextView timerange_poweron =(TextView) findViewById(R.id.timerange_poweron);
        TextView timerange_poweroff =(TextView) findViewById(R.id.timerange_poweroff);

        // Both power labels come from MyApp.getString, looked up by the keys "Power On" and "Power
        // Off", and are not read from the layout.
        String powerOn=MyApp.getString("Power On");
        String powerOff=MyApp.getString("Power Off");

        timerange_poweron.setText(powerOn);
        timerange_poweroff.setText(powerOff);

    }
    public void setInfo(String info){
        timerange_week.setText(info);
    }
    /**
     * Sets the week label and all four fields, then adds the watchers. Because the watchers come
     * after the texts, the starting values are not passed through them. Each call adds another
     * watcher to every field.
     */
    public void setText(String info,String str1,String str2,String str3,String str4){
        timerange_week.setText(info);
        time_on_hours.setText(str1);
        time_on_min.setText(str2);
        time_off_hours.setText(str3);
        time_off_min.setText(str4);

        // Each field is capped at length 2, matching two-digit hours and minutes.
        time_on_hours.addTextChangedListener(new MaxLengthWatcher(2,time_on_hours,getContext(),str1));
        time_on_min.addTextChangedListener(new MaxLengthWatcher(2,time_on_min,getContext(),str3));
        time_off_hours.addTextChangedListener(new MaxLengthWatcher(2,time_off_hours,getContext(),str2));
        time_off_min.addTextChangedListener(new MaxLengthWatcher(2,time_off_min,getContext(),str4));
    }
    /**
     * Leaves the label and watchers as they are and only replaces the four values, in on-hour,
     * on-minute, off-hour, off-minute order.
     */
    public void setText(String str1,String str2,String str3,String str4){
        time_on_hours.setText(str1);
        time_on_min.setText(str2);
        time_off_hours.setText(str3);
        time_off_min.setText(str4);

    }
    public String[] getText(){
        // Order is on-hour, on-minute, off-hour, off-minute, the same order both setText overloads
        // take.
        return new String[]{time_on_hours.getText().toString(),time_on_min.getText().toString(),time_off_hours.getText().toString(),time_off_min.getText().toString()};
    }

    /**
     * Key and last value are only stored and returned here; callers decide what they mean.
     */
    public String getK() {
        return keyValue;
    }

    public void setK(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getL() {
        return lastValue;
    }

    public void setL(String lastValue) {
        this.lastValue = lastValue;
    }




}
