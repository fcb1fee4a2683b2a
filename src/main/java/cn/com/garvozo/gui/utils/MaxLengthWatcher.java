/*
 * Adds nothing of its own: both constructors pass their arguments straight to
 * view.MaxLengthWatcher, so its behaviour, and any change to it, belongs to that class.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * The input length limit of view.MaxLengthWatcher, under the name the old screens import.
 */
public class MaxLengthWatcher extends cn.com.garvozo.gui.view.MaxLengthWatcher {

    public MaxLengthWatcher(int maxLen, EditText editText, Context activity) {
        super(maxLen, editText, activity);
    }

    public MaxLengthWatcher(int maxLen, EditText editText, Context activity, String startStr) {
        super(maxLen, editText, activity, startStr);
    }
}
