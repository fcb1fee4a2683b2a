/*
 * LinearLayout subclass with only the XML inflation constructor, so it can be declared in layouts.
 */
package cn.com.garvozo.gui.network;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * IP address entry of the network screens.
 */
public class IPView extends LinearLayout {

    public IPView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
