/*
 * Each ToastUtil tracks only its own last toast, so screens that use separate instances can still
 * show two messages at once.
 */
package cn.com.garvozo.gui.utils;

import android.widget.Toast;

import cn.com.garvozo.gui.MyApp;

/**
 * The old screens' pop-up message: one at a time, shown until the next one or hideToast.
 */
public class ToastUtil {
    private Toast toast;

    public void popToast(String text) {
        hideToast();
        toast = Toast.makeText(MyApp.get(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    public boolean isRemove() {
        // This stays true after the toast has timed out on screen, because only hideToast or
        // popToast clear the field.
        return toast != null;
    }

    public void hideToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
