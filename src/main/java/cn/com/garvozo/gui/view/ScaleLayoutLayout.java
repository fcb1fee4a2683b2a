/*
 * A LinearLayout that grows to 1.1 times its size when it gains focus and returns to normal size
 * when it loses it. A centre D-pad press, noted in onKeyDown, keeps the enlarged size when focus
 * then leaves; the first SetPreset attribute can turn that off. Setting the public isKeep to true
 * freezes the scale through any focus change.
 */
package cn.com.garvozo.gui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.com.garvozo.gui.R;

public class ScaleLayoutLayout extends LinearLayout {

    public ScaleLayoutLayout(Context context) {
        this(context, null);
    }

    public ScaleLayoutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean ignoreCenterKey;

    public ScaleLayoutLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SetPreset);
        // Reads index 0 of the SetPreset styleable as ignoreCenterKey, false when the attribute is
        // not set in XML.
        ignoreCenterKey = a.getBoolean(0, false);
    }

    public void scaleOut() {
        setScaleX(SCALE_MAX_VALUE);
        setScaleY(SCALE_MAX_VALUE);
    }

    public void scaleIn() {
        setScaleX(SCALE_MIN_VALUE);
        setScaleY(SCALE_MIN_VALUE);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // While isKeep is true, focus changes leave the current scale as it is, whether enlarged
        // or normal.
        if (isKeep) {
            return;
        }
        if (gainFocus) {
            scaleOut();
        } else {
            // centerKeyDown holds the result of the last key press, so after a centre press the
            // view stays at 1.1 until a different key clears the flag.
            if (!centerKeyDown) {
                scaleIn();
            }
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l);
    }

    private boolean centerKeyDown;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v("TAG", "onKeyDown>>" + keyCode);
        // A centre-key press keeps the scaled-up state when focus is lost
        if (ignoreCenterKey || keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            // Any key other than centre, or every key when ignoreCenterKey is true, clears the
            // flag so that losing focus shrinks the view again.
            centerKeyDown = false;
        } else {
            centerKeyDown = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 1f is the normal size, and 1.1f makes the view 10% larger in each direction while it holds
     * focus.
     */
    private float SCALE_MIN_VALUE = 1f;
    private float SCALE_MAX_VALUE = 1.1f;
    public boolean isKeep = false;
}
