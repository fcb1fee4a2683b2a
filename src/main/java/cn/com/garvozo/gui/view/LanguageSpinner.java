/*
 * Passes its four arguments straight to SetLanguageSpinner and adds nothing, so all behaviour
 * lives there.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;

import java.util.List;

/**
 * The wizard's language drop-down: a SetLanguageSpinner.
 */
public class LanguageSpinner<T> extends SetLanguageSpinner<T> {
    public LanguageSpinner(Context context, List<T> list, MyIvClickListener listener, int defaultSel) {
        super(context, list, listener, defaultSel);
    }
}
