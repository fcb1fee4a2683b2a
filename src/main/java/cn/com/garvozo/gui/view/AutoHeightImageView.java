/*
 * An ImageView whose width follows its height: each measure pass sets an exact width from the
 * height offered by the parent and the drawable's width-to-height ratio.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class  AutoHeightImageView extends ImageView {
    public AutoHeightImageView(Context context) {
        super(context);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            //宽度缩放的比例…. 1， .5， 2，3....
            float scaleWidth = (float) drawable.getMinimumWidth() / (float) drawable.getMinimumHeight();
            //原来的高度
            int originWidth = MeasureSpec.getSize(heightMeasureSpec);
            //设置宽度
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (originWidth * scaleWidth), MeasureSpec.EXACTLY);
        }
        // The height spec is always passed through as given. Without a drawable the width spec is
        // also passed through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
