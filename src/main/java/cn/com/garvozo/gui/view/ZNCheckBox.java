/*
 * A CheckBox subclass that adds no behaviour; its one- and two-argument constructors pass null
 * attributes and a zero default style to the three-argument one.
 */
package cn.com.garvozo.gui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

@SuppressLint("AppCompatCustomView")
public class ZNCheckBox extends CheckBox {
    public ZNCheckBox(Context context) {
        this(context, null);
    }

    public ZNCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZNCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
