/*
 * Both constructors go straight to ScaleButton, so the button can be built in code as well as
 * inflated; nothing is added here.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.garvozo.gui.widget.ScaleButton;

/**
 * The dialogs' and wizard pages' button: a ScaleButton (grows to 110% while focused) under the
 * name the layouts of those screens use.
 */
public class ScaleLayout extends ScaleButton {
    public ScaleLayout(Context context) {
        super(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
