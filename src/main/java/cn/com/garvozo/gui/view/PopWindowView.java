/*
 * A compound view that pairs a label (pop_info) with a value (pop_type), inflated from
 * popwindow_view_layout. Clicking the value opens a popup built by PopWindowUtil from the stored
 * option list, the label text and the value TextView. Every change of the value text calls the
 * OnChoiceChangeListener, whether the change comes from the popup or from setList, setTextViewText
 * or setText. Key events on the value go to an optional OnKeyChangeListener and then on to the
 * system. type, key and label are plain strings held for callers.
 */
package cn.com.garvozo.gui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class PopWindowView extends LinearLayout implements View.OnClickListener {
    private static final String TAG ="PopWindowView" ;
    private TextView choice_info;
    private TextView choice_type;

    private String type;

    private String key;
    private String label;
    List<String> list = new ArrayList<>();
    private Activity activity;

    /**
     * Only this constructor inflates the layout, so methods that touch choice_info or choice_type
     * need a view built this way; activity is handed to PopWindowUtil on each click.
     */
    public PopWindowView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        initView(context);
    }

    public interface OnChoiceChangeListener {
        void onChoiceChangeSuccess();
    }
    public interface OnKeyChangeListener{
        boolean onKeyListener(View v, int keyCode, KeyEvent event);
    }
    private OnKeyChangeListener keyListener;
    public void setOnKeyChangeListener(OnKeyChangeListener listener){
        this.keyListener=listener;
    }
    public void setTextColor(int color) {
        choice_info.setTextColor(color);
    }

    private OnChoiceChangeListener listener;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.popwindow_view_layout, this);
        Log.d(TAG, context.getClass().getName());
        choice_info = (TextView) findViewById(R.id.pop_info);
        choice_type = (TextView) findViewById(R.id.pop_type);

        choice_type.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey( View v,  int keyCode, KeyEvent event) {
                Log.d(TAG,"onKey:");
                // The listener's return value is ignored; returning false always lets the system
                // keep handling the key, such as moving focus.
                if(keyListener!=null)keyListener.onKeyListener(v,keyCode,event);
                return false;//false继续由系统传递,true 为本类随实际情况处理
            }
        });

        choice_type.setOnClickListener(this);
        choice_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after any text change, so setting the value in code also notifies the
                // listener.
                if (listener != null) {
                    listener.onChoiceChangeSuccess();
                }
            }
        });
    }

    public PopWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the option list used on the next click and sets the value text, which triggers the
     * change listener.
     */
    public void setList(List<String> list, String list_info) {
        this.list = list;
        choice_type.setText(list_info);
    }

    public void setInfo(String info) {
        choice_info.setText(info);
    }

    public void setTextViewText(List<String> list, String text, String content) {
        Log.d(TAG,list.toString()+">>>>>>>>>>>>>>>>>");
        this.list = list;
        choice_info.setText(text);
        choice_type.setText(content);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getK() {
        return key;
    }

    public void setK(String k) {
        this.key = k;
    }

    public String getL() {
        return label;
    }

    public void setL(String l) {
        this.label = l;
    }

    public void setText(String str){
        choice_type.setText(str);
    }

    public void setOnChoiceChangeListener(OnChoiceChangeListener listener) {
        this.listener = listener;
    }

    public String getText(){
        return choice_type.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Builds a new PopWindowUtil on each click with the current list and the label text,
        // passing choice_type along.
        new PopWindowUtil(activity).initPopupWindow(this.list, choice_info.getText().toString(), choice_type);
    }
}
