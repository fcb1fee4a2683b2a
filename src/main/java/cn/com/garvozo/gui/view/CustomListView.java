/*
 * ListView that remembers a row index passed to itemSel and selects that row each time the list
 * gains focus. This returns focus to the remembered item instead of wherever the ListView would
 * put it.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Custom listView
 */
public class CustomListView extends ListView {
    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Defaults to 0, so before any itemSel call, gaining focus selects the first row.
     */
    int position;

    public void itemSel(int position) {
        this.position = position;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            setSelection(position);
        }
    }
}
