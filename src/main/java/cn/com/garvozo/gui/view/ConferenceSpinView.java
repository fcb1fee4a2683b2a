/*
 * A two-button selector that toggles its value text between the localized PUBLIC and PRIVATE
 * strings. The constructor picks a layout by the hosting context's class name, then wires both
 * buttons to onClick. Each press flips the value, raises the stored "isAlert" flag, reports the
 * new value to OnNumberChangeListener, clears focus from the value text and then notifies
 * OnAmountChangeListener. key and label are tags the caller stores and reads back.
 */
package cn.com.garvozo.gui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;

public class ConferenceSpinView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "SpinView";
    private Button btnDecrease;
    private TextView etAmount, tv_show_info;
    private OnNumberChangeListener mOnNumberChangeListener;
    private OnAmountChangeListener mListener;
    private String key;

    /**
     * Read through MyApp once per instance, as it is built. Text set later must match this exact
     * string for the toggle to recognise it as PUBLIC.
     */
    private String PUBLIC = MyApp.getString("PUBLIC");
    private String PRIVATE = MyApp.getString("PRIVATE");

    public ConferenceSpinView(Context context) {
        this(context, null);
    }

    public void setTextColor(int color) {
        tv_show_info.setTextColor(color);
    }

    public ConferenceSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String className = context.getClass().getName();
        // Only a context whose class is exactly CallConnectActivity gets the vidicon layout.
        // Subclasses and wrapped contexts get conference_view, so both layouts must provide the
        // same view ids.
        if (className.equals("cn.com.garvozo.gui.activity.CallConnectActivity")) {
            LayoutInflater.from(context).inflate(R.layout.vidicon_spin_view, ConferenceSpinView.this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.conference_view, ConferenceSpinView.this);
        }
        tv_show_info = (TextView) findViewById(R.id.tv_show_info);
        etAmount = (TextView) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        Button btnIncrease = (Button) findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        btnIncrease.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Pressing left on the increase button moves focus to the decrease button. The
                // event is consumed for both key down and key up, while other keys keep their
                // default handling.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btnDecrease.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    public void setTextViewText(String info, String text) {
        Log.d(TAG, info + ">>>>>>>>>>>>>");
        tv_show_info.setText(info);
        etAmount.setText(text);
    }

    public void setL(String label) {
        this.label = label;
    }

    public void setK(String key) {
        this.key = key;
    }

    public void setText(String text) {
        etAmount.setText(text);
    }

    public void setInfo(String info) {
        tv_show_info.setText(info);
    }

    public void setText(String info, String text) {
        tv_show_info.setText(info);
        etAmount.setText(text);
    }

    public void getSpinFocus() {
        btnDecrease.requestFocus();
    }

    public String getL() {
        return label;
    }

    public String getK() {
        return key;
    }

    public String getText() {
        return etAmount.getText().toString();
    }

    private String label;

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.mOnNumberChangeListener = listener;
    }

    public interface OnAmountChangeListener {
        public void onAmountChange();
    }

    public interface OnNumberChangeListener {
        public void onCurrentNumber(String num);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        String numText = etAmount.getText().toString();
        // Stays null only for a view id other than the two buttons, and those buttons are the only
        // views this listener is set on.
        String current = null;
        switch (v.getId()) {
            case R.id.btnDecrease:
                // Both buttons run the same toggle: PUBLIC becomes PRIVATE, and any other text,
                // including PRIVATE or an empty string, becomes PUBLIC.
                if (numText.equals(PUBLIC)){
                    etAmount.setText(PRIVATE);
                    current = PRIVATE;
                } else {
                    etAmount.setText(PUBLIC);
                    current = PUBLIC;
                }
                // Stores a true "isAlert" flag through PreferenceUtil on every press.
                PreferenceUtil.commitBoolean("isAlert", true);
                break;
            case R.id.btnIncrease:
                if (numText.equals(PUBLIC)){
                    etAmount.setText(PRIVATE);
                    current = PRIVATE;
                } else {
                    etAmount.setText(PUBLIC);
                    current = PUBLIC;
                }
                PreferenceUtil.commitBoolean("isAlert", true);
                break;

        }
        if (mOnNumberChangeListener != null)
            mOnNumberChangeListener.onCurrentNumber(current);
        // Runs between the two callbacks, so the number listener gets the new value before focus
        // is cleared and the amount listener is called after.
        etAmount.clearFocus();
        if (mListener != null)
            mListener.onAmountChange();
    }


}
