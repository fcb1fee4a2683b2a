/*
 * Only the XML constructor is passed on to ZNTextView; the stepping is done by the row's buttons,
 * not here.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The value field of a SpinView row (view_amount): plain text the row's buttons step up and down.
 */
public class BulletinView extends ZNTextView {
    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
