/*
 * A TextWatcher that acts only after the text has changed: it parses the whole field as an int and
 * clamps values above the maximum by rewriting the field.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.com.garvozo.gui.MyApp;

/**
 * Numeric entry of range minValue..maxValue (e.g. an offset 0..240): a number above maxValue is
 * replaced by maxValue, with an error toast that names the range.
 */
public class MaxLengthWatcher2 implements TextWatcher {
    private final Context context;
    private final EditText editText;
    private final int maxValue;
    private final int minValue;

    public MaxLengthWatcher2(Context context, EditText editText, int maxValue, int minValue) {
        this.context = context;
        this.editText = editText;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int value;
        try {
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Empty text, a lone sign, non-digits and numbers beyond int range fail to parse and
            // are left as typed.
            return;
        }
        // Only the upper bound is enforced; minValue appears only in the toast, so a value below
        // it stays. With range 0-240, typing 300 becomes 240.
        if (value > maxValue) {
            ToastUtils.ToastError(context, MyApp.getString("The input value is not a valid item") + " (" + minValue + "-" + maxValue + ")");
            // setText runs afterTextChanged again, but the new text equals maxValue and passes, so
            // it goes no deeper; the cursor is then moved back to the end.
            editText.setText(String.valueOf(maxValue));
            editText.setSelection(editText.getText().length());
        }
    }
}
