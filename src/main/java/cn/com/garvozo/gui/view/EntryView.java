/*
 * An editable text row with a caption for keyed settings: callers tag it with key and label, fill
 * it through the setText overloads and read the entry back with getText. The overloads that take
 * max attach a MaxLengthWatcher to the field after writing the text. Most overloads move the
 * cursor to the end.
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
import cn.com.garvozo.gui.utils.MaxLengthWatcher;
import cn.com.garvozo.gui.utils.MixUtils;

public class EntryView extends LinearLayout {
    private EditText entry_number;
    private TextView entry_info;

    public EntryView(Context context) {
        this(context, null);
    }

    public EntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.entryview_layout,
                EntryView.this);
        entry_number = findViewById(R.id.entry_number);
        entry_info = findViewById(R.id.entry_info);
        // Hands the field to MixUtils.setEdKeyevent. The key listener set next returns false, so
        // it consumes nothing.
        MixUtils.setEdKeyevent(entry_number);
        entry_number.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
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

    public void setText(String info, String text, int max) {
        entry_info.setText(info);
        entry_number.setText(text);
        // The watcher is attached after the text is written, so it does not see the initial value.
        // Each call adds another watcher, and watchers from earlier calls stay attached.
        entry_number.addTextChangedListener(new MaxLengthWatcher(max, entry_number, getContext(), text));
        // Puts the cursor at the end so typing appends to the text.
        entry_number.setSelection(entry_number.getText().length());
    }

    public void setText(String text, int max) {
        entry_number.setText(text);
        entry_number.addTextChangedListener(new MaxLengthWatcher(max, entry_number, getContext()));
        entry_number.setSelection(entry_number.getText().length());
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
