/*
 * Wraps a single CheckBox in a compound view whose checked state is read and written as the
 * strings "true" and "false", with a free key and label stored alongside. The two-argument
 * constructor inflates one of two layouts depending on the class of the hosting context. It also
 * wires the box to two callbacks: state changes reach OnCheckedChangeListener and user clicks
 * reach OnClickChangeListener.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.com.garvozo.gui.R;

public class CheckBoxEditView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private CheckBox cb_getname;
    private String key;
    private String label;
    /**
     * Notified whenever the box's state actually changes, including changes made through setText,
     * setisCheck or setCheck.
     */
    private OnCheckedChangeListener listener;
    private OnClickChangeListener clickChangeListener;

    public void setTextSize(float size) {
        cb_getname.setTextSize(size);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged();
    }

    public interface OnClickChangeListener {
        void onClickChanged();
    }

    public CheckBoxEditView(Context context) {
        this(context, null);
    }

    public CheckBoxEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 通过LayoutInflater动态加载视图
        // xml文件

        if (context.getClass().getName().equals("cn.com.garvozo.gui.activity.CallConnectActivity")) {
            LayoutInflater.from(context).inflate(
                    R.layout.vidicon_checkbox, this);
        } else {
            LayoutInflater.from(context).inflate(
                    R.layout.checkboxedit_layout, this);
        }

        cb_getname = findViewById(R.id.cb_getname);
        cb_getname.setOnCheckedChangeListener(this);
        // Unlike the checked listener, this fires only for clicks on the box, not for state set in
        // code.
        cb_getname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickChangeListener != null) {
                    clickChangeListener.onClickChanged();
                }
            }
        });

    }

    public CheckBoxEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setOnClickChangeListener(OnClickChangeListener listener) {
        this.clickChangeListener = listener;
    }

    public void setInfo(String name) {
        cb_getname.setText(name);
    }

    public void getCheckFocus() {
        cb_getname.requestFocus();
    }

    public void setText(String name, String isCheck) {
        cb_getname.setText(name);
        // Only the exact, case-sensitive string "true" checks the box. Any other value unchecks
        // it, and a null isCheck throws NullPointerException.
        if (isCheck.equals("true")) {
            cb_getname.setChecked(true);
        } else {
            cb_getname.setChecked(false);
        }
    }

    public void setisCheck(String isCheck) {
        if (isCheck.equals("true")) {
            cb_getname.setChecked(true);
        } else {
            cb_getname.setChecked(false);
        }
    }

    public void setCheck(boolean isCheck) {
        if (isCheck) {
            cb_getname.setChecked(true);
        } else {
            cb_getname.setChecked(false);
        }
    }

    /**
     * Returns the same "true"/"false" strings that setText and setisCheck accept, so the value
     * round-trips.
     */
    public String getText() {
        if (cb_getname.isChecked()) {
            return "true";
        } else {
            return "false";
        }
    }

    public String getK() {
        return key;
    }

    public void setK(String key) {
        this.key = key;
    }

    public String getL() {
        return label;
    }

    public void setL(String label) {
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Setting the state the box already has does not fire the CheckBox listener again, so this
        // cannot recurse. The view's own listener gets no value and must read the new state back
        // through getText.
        if (cb_getname.isChecked()) {
            cb_getname.setChecked(true);
        } else {
            cb_getname.setChecked(false);
        }
        if (listener != null) {
            listener.onCheckedChanged();
        }
    }
}
