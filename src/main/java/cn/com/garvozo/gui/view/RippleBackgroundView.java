/*
 * Adds no code beyond the XML constructor; drawing and animating the rings is left to
 * RippleBackground.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.skyfishjy.library.RippleBackground;

/**
 * The pulsing rings behind the outgoing-call picture: the ripple-background library's view.
 */
public class RippleBackgroundView extends RippleBackground {
    public RippleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
