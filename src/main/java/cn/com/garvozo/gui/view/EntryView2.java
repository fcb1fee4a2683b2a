/*
 * The same caption-plus-entry row as EntryView on a different layout, with one overload that
 * attaches a MaxLengthWatcher2 bounded by a minimum and a maximum. key and label are tags the
 * caller stores and reads back. getText returns the field's current content.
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

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.MaxLengthWatcher2;
import cn.com.garvozo.gui.utils.MixUtils;

/**
 * 限制输入长度
 */
public class EntryView2 extends LinearLayout {
    private EditText entry_number;
    private TextView entry_info;

    public EntryView2(Context context) {
        this(context, null);
    }

    public EntryView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.entryview_layout2,
                EntryView2.this);
        entry_number = findViewById(R.id.entry_number);
        entry_info = findViewById(R.id.entry_info);
        MixUtils.setEdKeyevent(entry_number);
        // Returns false, so the field keeps its own key handling.
        entry_number.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Passes every key event through unchanged.
        return super.dispatchKeyEvent(event);
    }

    private String key;

    public String getK() {
        return key;
    }

    public void setK(String key) {
        this.key = key;
    }

    private String label;

    public String getL() {
        return label;
    }

    public String getText(){
        return entry_number.getText().toString();
    }

    public void setL(String label) {
        this.label = label;
    }

    public void setText(String info, String text, int min,int max) {
        entry_info.setText(info);
        entry_number.setText(text);
        // Attached after the text is written, so only later edits reach it. This overload does not
        // move the cursor, and repeated calls stack further watchers on the field.
        entry_number.addTextChangedListener(new MaxLengthWatcher2(getContext(),entry_number,min,max));
    }

    public void setText(String info, String text) {
        entry_info.setText(info);
        entry_number.setText(text);
        entry_number.setSelection(entry_number.getText().length());
    }

    public void setText(String text) {
        entry_number.setText(text);
    }

    public void setInfo(String info) {
        entry_info.setText(info);
    }
}
