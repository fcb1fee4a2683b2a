/*
 * Negates the speed before handing it to MarqueeTextView, and restarts or stops the scroll on
 * every call.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text that runs sideways once it is wider than the view: setSpeed(n) moves it n px a frame, a
 * negative n to the left, and 0 stops it back at the start.
 */
public class ScrollTextView extends MarqueeTextView {
    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSpeed(int speed) {
        super.setSpeed(-speed);
        if (speed == 0) {
            stopScroll();
        } else {
            // startScroll resets to the start and waits the delay, so each nonzero setSpeed begins
            // again from the start.
            startScroll();
        }
    }
}
