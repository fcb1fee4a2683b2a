/*
 * A row holding a single inflated TextView whose clicks are forwarded to an optional
 * OnTextClickListener; setInfo and setTextSize write straight to that TextView.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;

public class ClickTextView extends LinearLayout {
    private TextView cb_getname;

    public ClickTextView(Context context) {
        this(context, null);
    }

    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.click_textview, ClickTextView.this);
        cb_getname = (TextView) findViewById(R.id.click_textview);
        // The listener field is read at click time, so it can be registered after construction.
        // Clicks that arrive before registration do nothing.
        cb_getname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) listener.onClickChanged();
            }
        });
    }

    /**
     * The size is interpreted as TextView.setTextSize(float) does, in scaled pixels.
     */
    public void setTextSize(float size) {
        cb_getname.setTextSize(size);
    }

    public ClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInfo(String info) {
        cb_getname.setText(info);
    }

    private OnTextClickListener listener;

    public void setOnClickChangeListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    public interface OnTextClickListener {
        public void onClickChanged();
    }
}
