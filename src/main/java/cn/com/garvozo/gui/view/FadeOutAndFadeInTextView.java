/*
 * Starts an endless alpha animation each time the view is attached and clears it on detach, so a
 * view put back into a window starts a fresh cycle.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Text that keeps fading out and back in while it is shown.
 */
public class FadeOutAndFadeInTextView extends ZNTextView {
    public FadeOutAndFadeInTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AlphaAnimation fade = new AlphaAnimation(1f, 0.2f);
        fade.setDuration(1000);
        // REVERSE runs from 1 to 0.2 and then back from 0.2 to 1, so one full fade out and in
        // takes 2 s.
        fade.setRepeatMode(Animation.REVERSE);
        fade.setRepeatCount(Animation.INFINITE);
        startAnimation(fade);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
