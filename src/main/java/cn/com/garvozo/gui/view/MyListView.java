/*
 * Only the XML constructor is passed through; all list behaviour comes from utils.MyListView and,
 * through it, CustomListView.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The choice list of pop_layout. The screens cast pop_lv to utils.MyListView and the binding to
 * this class, so this one extends the other and pop_lv declares this one.
 */
public class MyListView extends cn.com.garvozo.gui.utils.MyListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
