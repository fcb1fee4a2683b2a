/*
 * TextView that always reports itself focused. TextView animates a marquee only for focused or
 * selected views, so marquee text keeps scrolling without the view really holding focus.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * MarqueeTextView
 */
public class MarqueeTextViews extends AppCompatTextView{
    public MarqueeTextViews(Context context) {
        super(context);
    }

    public MarqueeTextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
