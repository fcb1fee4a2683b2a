/*
 * Labelled text field with an underline, a row and a parent container whose colours and visibility
 * callers control. setText records the value it puts in the field. afterTextChanged writes true
 * under "isAlert" in preferences when the text differs from that value. The listener is called
 * from onTextChanged on every edit, before afterTextChanged runs. Key events go through
 * MixUtils.setEdKeyevent and an OnKeyListener that never consumes them.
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
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;

public class NewAccountView extends LinearLayout implements TextWatcher{

    private OnAccountChangeListener listener;
    private TextView entry_info;
    private EditText entry_number;
    private String keyValue;
    private String lastValue;
    private LinearLayout ll_item,ll_parent;
    private View v_line;
    /**
     * Value last placed through setText, the reference that afterTextChanged compares edits
     * against.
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

    public NewAccountView(Context context) {
        this(context,null);
    }

    public NewAccountView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        LayoutInflater.from(context).inflate(R.layout.new_accountview_layout, this);
        entry_number = (EditText) findViewById(R.id.entry_number);
        entry_info = (TextView) findViewById(R.id.entry_info);
        v_line =  findViewById(R.id.v_line);
        ll_item =  (LinearLayout)findViewById(R.id.ll_item);
        ll_parent =  (LinearLayout)findViewById(R.id.ll_parent);
        entry_number.addTextChangedListener(this);
        MixUtils.setEdKeyevent(entry_number);

        entry_number.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt,
                                 KeyEvent paramAnonymousKeyEvent) {
                return false;
            }
        });

    }

    /**
     * One colour covers the input text, the label and the underline so they stay matched.
     */
    public void setTextColor(int color){
        entry_number.setTextColor(color);
        entry_info.setTextColor(color);
        v_line.setBackgroundColor(color);
    }

    /**
     * The visibility applies to the underline and the item row, while the parent is forced visible
     * so the container keeps its place.
     */
    public void setBackgroundColor(int color, int visibility){
        v_line.setBackgroundColor(color);
        v_line.setVisibility(visibility);
        ll_item.setVisibility(visibility);
        ll_parent.setVisibility(VISIBLE);
    }

    public void getFocus(){
        entry_number.requestFocus();

    }


    /**
     * Only changes focusability; getFocus is what moves focus into the field.
     */
    public void setFoucus(boolean b){
        entry_number.setFocusable(b);

    }
    public void setText(String info,String str){
        // Setting str before the field's text makes the watcher see equal values, so a change made
        // in code does not raise "isAlert".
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
    }
    /**
     * The listener runs here rather than in afterTextChanged, so it fires for every change,
     * whether typed or set in code.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(listener!=null){
            listener.onCheckedChanged();
        }

    }
    @Override
    public void afterTextChanged(Editable editable) {
        // A null str never equals the text, so before any setText every change raises the flag.
        if(!editable.toString().equals(str)){


            PreferenceUtil.commitBoolean("isAlert", true);

        }

    }
}
