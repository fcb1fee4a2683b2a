/*
 * Converts pixels to density-independent pixels using the display density; adding 0.5 before
 * truncating rounds to the nearest value, so 100 px at density 1.5 gives 66.67 + 0.5, which is 67
 * dp.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Pixels to dp, rounded.
     */
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
