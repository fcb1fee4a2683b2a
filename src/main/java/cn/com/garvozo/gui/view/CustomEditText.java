/*
 * Only the XML constructor is passed on and no input filter is set here, so the field takes
 * whatever length its layout allows.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit field without ZNEditText's 3-character limit, for dates and IPv6 addresses. An
 * AppCompatEditText, so the screens' D-pad left handling treats it like their other edit fields.
 */
public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
