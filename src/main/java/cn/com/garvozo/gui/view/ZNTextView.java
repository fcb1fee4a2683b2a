/*
 * Adds nothing to TextView. Each constructor chains to the next one, passing null attributes and
 * then a 0 default style attribute, so every path reaches the same super call.
 */
package cn.com.garvozo.gui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain TextView, the text counterpart of ZNEditText and ZNCheckBox.
 */
@SuppressLint("AppCompatCustomView")
public class ZNTextView extends TextView {
    public ZNTextView(Context context) {
        this(context, null);
    }

    public ZNTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
