/*
 * Button that grows to 1.1 times its size while focused and returns to 1.0 when focus leaves,
 * through onFocusChanged calling scaleOut or scaleIn. Each constructor switches the view to a
 * software layer.
 */
package cn.com.garvozo.gui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class ScaleButton extends AppCompatButton {
    private static final float SCALE_MAX_VALUE = 1.1f;
    private static final float SCALE_MIN_VALUE = 1.0f;

    public ScaleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ScaleButton(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void scaleOut() {
        setScaleX(SCALE_MAX_VALUE);
        setScaleY(SCALE_MAX_VALUE);
    }

    public void scaleIn() {
        setScaleX(SCALE_MIN_VALUE);
        setScaleY(SCALE_MIN_VALUE);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Scaling is around the view's pivot, so a direct scaleOut or scaleIn call lasts only
        // until the next focus change.
        if(focused) scaleOut();
        else scaleIn();
    }

}
