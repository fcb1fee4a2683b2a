// Stand-in for the vendor TV UI library's com.tv.tvframe.view.GridViewTV (a GridView for D-pad screens).
package com.tv.tvframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The screens use only GridView's own members.
 */
public class GridViewTV extends GridView {
    public GridViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
