/*
 * Sets the scale in onFocusChanged after the superclass call: 1.1 when gaining focus, 1.0 when
 * losing it.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that grows to 110% while focused and goes back to normal size when it loses focus.
 */
public class ScaleRelativeLayout extends RelativeLayout {
    private static final float SCALE_MAX_VALUE = 1.1f;
    private static final float SCALE_MIN_VALUE = 1.0f;

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Scale is a drawing transform about the centre. The layout bounds stay the same, so
        // neighbours do not move, and the enlarged edges may overlap them or be clipped by the
        // parent.
        float scale = focused ? SCALE_MAX_VALUE : SCALE_MIN_VALUE;
        setScaleX(scale);
        setScaleY(scale);
    }
}
