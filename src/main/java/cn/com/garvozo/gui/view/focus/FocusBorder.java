/*
 * Builder.build adds the border to the activity's content frame at zero size, and
 * boundGlobalFocusListener then registers it for every focus change in that window. On each change
 * the border asks the callback for Options. If it gets Options and there is a new view, it stores
 * the corner radius, shows itself and passes the scales and the builder's padding to moveTo, which
 * sizes and slides it. onDraw strokes a rounded rectangle inside the current bounds, and the glow
 * comes from the paint's shadow layer.
 */
package cn.com.garvozo.gui.view.focus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Coloured rounded frame with a glow that follows the focus over an activity. For each focus
 * change the callback says how to frame the new view (Options), or null to leave it alone.
 */
public class FocusBorder extends AbsFocusBorder implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels added on every side of the scaled view. Builder.padding stores the value as given,
     * with no unit conversion, unlike the two widths.
     */
    private final float padding;
    /**
     * Replaced from each accepted Options before moveTo, and read by onDraw for both corner radii.
     */
    private float roundRadius;
    private OnFocusCallback callback;

    private FocusBorder(Context context, Builder builder) {
        super(context, builder.animDuration);
        padding = builder.padding;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(builder.borderWidth);
        paint.setColor(builder.borderColor);
        // The glow's radius is shadowWidth with no offset, so it spreads evenly on all sides of
        // the stroke.
        paint.setShadowLayer(builder.shadowWidth, 0, 0, builder.shadowColor);
        // A shadow layer on shape drawing is only rendered in software, so the view draws on a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        // Stays hidden until a focus change first yields Options.
        setVisibility(INVISIBLE);
    }

    public interface OnFocusCallback {
        /**
         * Returning null leaves the border where it is. It is not hidden.
         */
        Options onFocus(View oldFocus, View newFocus);
    }

    public static class Options {
        final float scaleX;
        final float scaleY;
        final float roundRadius;

        private Options(float scaleX, float scaleY, float roundRadius) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.roundRadius = roundRadius;
        }
    }

    public static class OptionsFactory {
        /**
         * The only way to create Options from outside, since their constructor is private.
         */
        public static Options get(float scaleX, float scaleY, float roundRadius) {
            return new Options(scaleX, scaleY, roundRadius);
        }
    }

    public void boundGlobalFocusListener(OnFocusCallback callback) {
        this.callback = callback;
        // The callback is stored before registering, because onGlobalFocusChanged calls it on
        // every change. The tree observer belongs to the window, so focus changes anywhere in the
        // activity arrive here.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        Options options = callback.onFocus(oldFocus, newFocus);
        // newFocus can be null when focus is cleared, and then the border stays as it was.
        if (options != null && newFocus != null) {
            roundRadius = options.roundRadius;
            setVisible(true);
            moveTo(newFocus, options.scaleX, options.scaleY, padding);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view. A 4 px stroke on a 118 by 52 border draws from 2,2 to 116,50.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), roundRadius, roundRadius, paint);
    }

    /**
     * Sizes take a TypedValue unit. This border draws no shimmer and does not breathe, so the
     * shimmer and breathing settings are accepted and change nothing.
     */
    public static class Builder {
        private float shadowWidth;
        private int shadowColor;
        private float borderWidth;
        private int borderColor;
        private float padding;
        private long animDuration;

        /**
         * Returns the builder unchanged.
         */
        public Builder asColor() {
            return this;
        }

        public Builder shadowWidth(int unit, float width) {
            // Converted once with the system display metrics: 3 dp on a screen of density 2 gives
            // 6 px.
            shadowWidth = TypedValue.applyDimension(unit, width, android.content.res.Resources.getSystem().getDisplayMetrics());
            return this;
        }

        public Builder shadowColor(int color) {
            shadowColor = color;
            return this;
        }

        public Builder borderWidth(int unit, float width) {
            borderWidth = TypedValue.applyDimension(unit, width, android.content.res.Resources.getSystem().getDisplayMetrics());
            return this;
        }

        public Builder borderColor(int color) {
            borderColor = color;
            return this;
        }

        public Builder padding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder animDuration(long duration) {
            animDuration = duration;
            return this;
        }

        public Builder noShimmer() {
            return this;
        }

        public Builder shimmerColor(int color) {
            return this;
        }

        public Builder shimmerDuration(long duration) {
            return this;
        }

        public Builder noBreathing() {
            return this;
        }

        public Builder breathingDuration(long duration) {
            return this;
        }

        /**
         * TOGETHER, the one mode, is how this border always moves.
         */
        public Builder animMode(AbsFocusBorder.Mode mode) {
            return this;
        }

        /**
         * Lays the border over the activity's content.
         */
        public FocusBorder build(Activity activity) {
            FocusBorder border = new FocusBorder(activity, this);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The zero-size params are resized by the first moveTo. FrameLayout params put the
            // border at the top-left, and the x and y animations move it from there. Added last,
            // it draws above the content's other children.
            content.addView(border, new FrameLayout.LayoutParams(0, 0));
            return border;
        }
    }
}
