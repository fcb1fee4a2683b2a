/*
 * Offers moveTo as the one step that subclasses call. It remembers the view it last framed, puts
 * that view's scale back to 1, resizes this border through its layout params, and animates both
 * the new view's scale and the border's position over the shared duration.
 */
package cn.com.garvozo.gui.view.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the focus borders: a view laid over the screen that follows the focused view, which grows
 * while it has the border.
 */
public abstract class AbsFocusBorder extends View {

    /**
     * How the border's move and the focused view's growth are played. TOGETHER: as one animation.
     */
    public enum Mode {
        TOGETHER
    }

    protected final long animDuration;
    /**
     * Only moveTo assigns this, so it keeps pointing at the last framed view even after the border
     * is hidden.
     */
    private View focusedView;

    protected AbsFocusBorder(Context context, long animDuration) {
        super(context);
        this.animDuration = animDuration;
    }

    /**
     * Grows newFocus to scaleX/scaleY, brings the view that had the border back to its size and
     * moves the border round newFocus, padding px outside it.
     */
    protected void moveTo(View newFocus, float scaleX, float scaleY, float padding) {
        // Skipped when the same view is framed again, so that view is not shrunk and then grown
        // back.
        if (focusedView != null && focusedView != newFocus) {
            focusedView.animate().scaleX(1f).scaleY(1f).setDuration(animDuration);
        }
        focusedView = newFocus;
        int[] target = new int[2];
        int[] parent = new int[2];
        // Both positions are taken in window coordinates, so their difference is the target's
        // offset inside the border's parent, which is what x and y are measured against.
        newFocus.getLocationInWindow(target);
        ((View) getParent()).getLocationInWindow(parent);
        // For a 100 by 40 view with scale 1.1 and padding 4, the border is (int)(110 + 8) = 118
        // wide and (int)(44 + 8) = 52 high.
        int width = (int) (newFocus.getWidth() * scaleX + 2 * padding);
        int height = (int) (newFocus.getHeight() * scaleY + 2 * padding);
        // getLayoutParams must return params, so the border has to be added to a parent before
        // moveTo is called.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        newFocus.animate().scaleX(scaleX).scaleY(scaleY).setDuration(animDuration);
        // Centres the border on the view. With width 118, (100 - 118) / 2 = -9 puts it 9 px left
        // of the view's unscaled left edge. Scaling runs about the view's centre by default, so
        // the border and the grown view share a centre.
        animate().x(target[0] - parent[0] + (newFocus.getWidth() - width) / 2f)
                .y(target[1] - parent[1] + (newFocus.getHeight() - height) / 2f)
                .setDuration(animDuration);
    }
}
