/*
 * Labelled pair of number fields that give back one "first:second" value. setTextView fills the
 * label and both fields, then adds a MaxLengthWatcher to each field with the given length and the
 * starting text. setText only replaces the values. getText joins the two fields with a colon, so
 * "10" and "20" become "10:20".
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
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MaxLengthWatcher;
import cn.com.garvozo.gui.utils.MixUtils;

public class RangeView extends LinearLayout {
    private static final String TAG="RangeView";
    private EditText rang_ed1,rang_ed2;
    private TextView range_info;
    private String keyValue;
    private String lastValue;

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

    public void setInfo(String info) {
        range_info.setText(info);
    }

    public RangeView(Context context) {
        this(context,null);
    }

    public RangeView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        LayoutInflater.from(context).inflate(R.layout.rangeview_layout, this);
        range_info = (TextView) findViewById(R.id.rangeview_info);
        rang_ed1 = (EditText) findViewById(R.id.rang_ed1);
        rang_ed2 = (EditText) findViewById(R.id.rang_ed2);

        MixUtils.setEdKeyevent(rang_ed1);
        MixUtils.setEdKeyevent(rang_ed2);
        // Returning false leaves key events unconsumed, so both fields still take input normally.
        rang_ed1.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt,
                                 KeyEvent paramAnonymousKeyEvent) {
                return false;
            }
        });
        rang_ed2.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt,
                                 KeyEvent paramAnonymousKeyEvent) {
                return false;
            }
        });
    }
    public void setTextView(int len,String str,String str1,String str2){
        Log.d(TAG,str+">>>>>>>>>>>>>"+str1+">>>>"+str2);
      range_info.setText(str);
      rang_ed1.setText(str1);
      rang_ed2.setText(str2);

        // The watchers are added after the texts are set, so the starting values do not pass
        // through them. Each call adds a further pair.
        rang_ed1.addTextChangedListener(new MaxLengthWatcher(len,rang_ed1,getContext(),str1));
        rang_ed2.addTextChangedListener(new MaxLengthWatcher(len,rang_ed2,getContext(),str2));
        //设置光标在文字最后
        rang_ed1.setSelection(rang_ed1.getText().toString().length());
        rang_ed2.setSelection(rang_ed2.getText().toString().length());
    }

    public String getText(){
      // An empty field still gives its side of the colon; two empty fields give ":".
      return rang_ed1.getText().toString()+":"+rang_ed2.getText().toString();
    }
    public void setText(String str1,String str2){
      rang_ed1.setText(str1);
      rang_ed2.setText(str2);
        rang_ed1.setSelection(rang_ed1.getText().toString().length());
        rang_ed2.setSelection(rang_ed2.getText().toString().length());

    }

    /**
     * Only the first field is focused, as the place where entry starts.
     */
    public void getEditFocus(){
        rang_ed1.requestFocus();

    }
}
