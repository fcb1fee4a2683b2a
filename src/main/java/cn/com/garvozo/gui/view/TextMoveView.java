/*
 * Measures each child against the parent's specs so that the child has a measured size before the
 * owner positions it, and takes its own size from the specs the way any ViewGroup does.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Holder for a label that its owner places itself with child.layout(...), e.g. the duration text
 * that follows a seek bar's thumb. Layout passes leave the children where the owner put them.
 */
public class TextMoveView extends ViewGroup {
    public TextMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, so the owner can read their measured width and height when
        // it works out the rectangle it passes to child.layout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
