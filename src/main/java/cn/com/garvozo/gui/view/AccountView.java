/*
 * Builds a compound row from accountview_layout that pairs an editable number field with an info
 * label and a divider line. Every change to the number field reaches onTextChanged and is passed
 * to the one registered OnAccountChangeListener, if there is one. This includes changes made by
 * the setText overloads. The setters recolour, show or hide the inner views and keep the cursor at
 * the end of the number. k and l are string slots that the view only stores and returns.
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

public class AccountView extends LinearLayout implements TextWatcher{
    private EditText entry_number;
    private LinearLayout ll_item;
    private LinearLayout ll_parent;
    private TextView entry_info;
    private View v_line;
    private String l;
    private String lastNumber;
    private OnAccountChangeListener listener;
    private String k;
    public AccountView(Context context){
        this(context,null);
    }

    public AccountView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.accountview_layout,this);
        entry_number = (EditText)findViewById(R.id.entry_number);
        entry_info = (TextView)findViewById(R.id.entry_info);
        v_line = findViewById(R.id.v_line);
        ll_item = (LinearLayout)findViewById(R.id.ll_item);
        ll_parent = (LinearLayout)findViewById(R.id.ll_parent);
        // Registering this view as the watcher routes every text change, whether typed or set in
        // code, to the listener through onTextChanged.
        entry_number.addTextChangedListener(this);
        MixUtils.setEdKeyevent(entry_number);
        // Returning false leaves each key event unconsumed, so the EditText still handles it as
        // usual.
        entry_number.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    public void setTextColor(int color){
        entry_number.setTextColor(color);
        entry_info.setTextColor(color);
        v_line.setBackgroundColor(color);
    }

    /**
     * visible is a View visibility value applied to both the line and ll_item. ll_parent is forced
     * visible on every call, so passing GONE hides only the inner parts.
     */
    public void setBackgroundColor(int color,int visible){
        v_line.setBackgroundColor(color);
        v_line.setVisibility(visible);
        ll_item.setVisibility(visible);
        ll_parent.setVisibility(VISIBLE);
    }

    public void getFocus(){
        entry_number.requestFocus();
    }
    public void setFoucus(boolean foucus){
        entry_number.setFocusable(foucus);
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getL() {
        return l;
    }

    public String getText(){
        return entry_number.getText().toString();
    }

    public void setL(String l) {
        this.l = l;
    }

    /**
     * Both setText overloads record the number in lastNumber. EditText.setText fires the
     * TextWatcher, so a registered listener is notified here as well.
     */
    public void setText(String info,String number){
        lastNumber = number;
        entry_info.setText(info);
        entry_number.setText(number);
        // Puts the cursor after the last character so typing continues at the end: for "1234" the
        // selection goes to index 4.
        entry_number.setSelection(entry_number.getText().toString().length());
    }

    public void setText(String number){
        lastNumber = number;
        entry_number.setText(number);
        entry_number.setSelection(entry_number.getText().toString().length());
    }

    public void setInfo(String info){
        entry_info.setText(info);
        entry_number.setSelection(entry_number.getText().toString().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener!=null){
            // The callback carries no arguments, so the listener must call getText to read the new
            // value.
            listener.onCheckedChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Holds a single listener. A later call replaces it, and passing null stops notifications.
     */
    public void setOnTextChangeListener(OnAccountChangeListener listener){
        this.listener = listener;
    }
    public interface OnAccountChangeListener{
        void onCheckedChanged();
    }
}
