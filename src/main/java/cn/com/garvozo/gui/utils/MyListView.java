/*
 * Only the XML inflation constructor is passed on to CustomListView, so this list can be inflated
 * from a layout but has no plain code constructor.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.garvozo.gui.view.CustomListView;

/**
 * The popup list (pop_layout): view.CustomListView, which reselects its row on focus, under the
 * name the layouts use.
 */
public class MyListView extends CustomListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
