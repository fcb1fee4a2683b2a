/*
 * An editable text row with a caption that reports every edit to an OnAccountChangeListener. It
 * raises a stored "isAlert" flag when the user changes the text. setText records the value it
 * writes as previousText before writing it, so afterTextChanged can tell user edits from
 * programmatic ones. key and label are tags the caller stores and reads back.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.PreferenceUtil;

public class AccountPassView extends LinearLayout implements TextWatcher {
    private EditText entry_number;
    private TextView entry_info;
    private OnAccountChangeListener listener;

    public AccountPassView(Context context) {
        this(context, null);
    }

    public AccountPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.accountpassview_layout,
                AccountPassView.this);
        entry_number = findViewById(R.id.entry_number);
        entry_info = findViewById(R.id.entry_info);
        entry_number.addTextChangedListener(this);
        // Returns false, so no key is consumed and the field handles keys as usual.
        entry_number.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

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
    /**
     * Last value written by setText. An edit that ends on exactly this value does not raise the
     * flag.
     */
    private String previousText;

    public void setOnTextChangeListener(OnAccountChangeListener listener) {
        this.listener = listener;
    }

    public void setText(String info, String text) {
        // Must be assigned before the field is written, because setText fires afterTextChanged
        // synchronously. That callback then finds the texts equal and leaves the flag alone,
        // though the listener is still called.
        previousText = text;
        entry_info.setText(info);
        entry_number.setText(text);
        entry_number.setSelection(entry_number.getText().toString().length());
    }

    public void setText(String text) {
        previousText = text;
        entry_number.setText(text);
        entry_number.setSelection(entry_number.getText().toString().length());
    }

    public void setInfo(String info) {
        entry_info.setText(info);
        entry_number.setSelection(entry_number.getText().toString().length());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Moves the cursor to the end of the text as it stands before the change.
        entry_number.setSelection(charSequence.length());
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Compares the whole new text with previousText. For example, typing 1234 after
        // setText("123") raises the flag, while an edit that returns the field to 123 does not
        // raise it.
        if (!editable.toString().equals(previousText)) {
            PreferenceUtil.commitBoolean("isAlert", true);
        }
        if (listener != null)
            listener.onCheckedChanged();
    }

    public interface OnAccountChangeListener {
        public void onCheckedChanged();
    }
}
