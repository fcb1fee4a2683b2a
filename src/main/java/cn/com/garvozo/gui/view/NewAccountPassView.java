/*
 * Labelled text field whose edits are watched. setText remembers the value it puts in the field.
 * When the text later differs from that value, afterTextChanged writes true under "isAlert" in
 * preferences. Every change, including ones made by setText, then calls the registered listener.
 * The key and last-value pair is only stored here for callers to read back.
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

public class NewAccountPassView extends LinearLayout implements TextWatcher{
    private OnAccountChangeListener listener;
    private TextView entry_info;
    private EditText entry_number;
    private String keyValue;
    private String lastValue;
    /**
     * Value last set through setText; an edit that leaves the field different from it raises the
     * "isAlert" preference.
     */
    private String str;
    public String getK() {
        return keyValue;
    }

    public void setK(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getL() {
        return lastValue;
    }

    public String getText() {
        return entry_number.getText().toString();
    }

    public void setL(String lastValue) {
        this.lastValue = lastValue;
    }

    public void setOnTextChangeListener( OnAccountChangeListener onTextChangeListener){
        this.listener = onTextChangeListener;
    }

    public NewAccountPassView(Context context) {
        this(context,null);
    }

    public NewAccountPassView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        LayoutInflater.from(context).inflate(R.layout.new_accountpassview_layout, this);
        entry_number = (EditText) findViewById(R.id.entry_number);
        entry_info = (TextView) findViewById(R.id.entry_info);
        entry_number.addTextChangedListener(this);


        // Returning false leaves every key event unconsumed, so the EditText still handles typing
        // itself.
        entry_number.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt,
                                 KeyEvent paramAnonymousKeyEvent) {
                return false;
            }
        });

    }

    public void setText(String info,String str){
        // str is assigned before the field's text, so the watcher sees the new text equal to str
        // and does not raise "isAlert" for this change.
        this.str=str;
        entry_info.setText(info);
        entry_number.setText(str);
        //光标移到文字末尾
        entry_number.setSelection(entry_number.getText().toString().length());
    }
    public void setText(String str){
        this.str=str;
        entry_number.setText(str);
        //光标移到文字末尾
        entry_number.setSelection(entry_number.getText().toString().length());
    }
    public void setInfo(String info){
        entry_info.setText(info);
        //光标移到文字末尾
        entry_number.setSelection(entry_number.getText().toString().length());
    }

    public interface OnAccountChangeListener {
        void onCheckedChanged();
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //光标移到文字末尾
        entry_number.setSelection(charSequence.length());
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    @Override
    public void afterTextChanged(Editable editable) {
        // A null str never equals the text, so any change before setText has run raises the flag.
        if(!editable.toString().equals(str)){
            PreferenceUtil.commitBoolean("isAlert", true);

        }
        // Called on every change, typed or set through setText.
        if(listener!=null)
            listener.onCheckedChanged();
    }

}
