// Stand-in for the vendor TV UI library's com.tv.tvframe.view.MainUpView (the highlight frame over a focused grid item).
package com.tv.tvframe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tv.tvframe.bridge.NoAnimationBridge;

/**
 * Draws the "up rect" drawable round the focused view, grown by the view's scale and by the
 * padding, unless the bridge hides it. setFocusView grows the new view and shrinks the old one.
 * Lay it over the grid in the same parent, covering it.
 */
public class MainUpView extends View {
    private NoAnimationBridge bridge;
    private Drawable upRect;
    private final Rect padding = new Rect();
    private View focusView;

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectBridge(NoAnimationBridge bridge) {
        this.bridge = bridge;
    }

    public NoAnimationBridge getEffectBridge() {
        return bridge;
    }

    public void setUpRectResource(int resId) {
        upRect = getContext().getDrawable(resId);
    }

    public void setDrawUpRectPadding(Rect rect) {
        padding.set(rect);
    }

    public void setFocusView(View newView, float scale) {
        setFocusView(newView, null, scale);
    }

    public void setFocusView(View newView, View oldView, float scale) {
        setUnFocusView(oldView);
        focusView = newView;
        if (newView != null) {
            newView.animate().scaleX(scale).scaleY(scale).setDuration(bridge.getTranDurAnimTime());
        }
        invalidate();
    }

    public void setUnFocusView(View view) {
        if (view != null) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(bridge.getTranDurAnimTime());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusView == null || upRect == null || bridge == null || bridge.isHidden()) {
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        focusView.getLocationInWindow(target);
        getLocationInWindow(self);
        // The window location is that of the scaled view.
        int left = target[0] - self[0];
        int top = target[1] - self[1];
        int width = (int) (focusView.getWidth() * focusView.getScaleX());
        int height = (int) (focusView.getHeight() * focusView.getScaleY());
        upRect.setBounds(left - padding.left, top - padding.top,
                left + width + padding.right, top + height + padding.bottom);
        upRect.draw(canvas);
    }
}
