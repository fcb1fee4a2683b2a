/*
 * Turns beforeTextChanged and onTextChanged into no-ops and leaves afterTextChanged abstract for
 * subclasses.
 */
package cn.com.garvozo.gui.view;

import android.text.TextWatcher;

/**
 * TextWatcher whose users only need afterTextChanged.
 */
public abstract class ZNTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
