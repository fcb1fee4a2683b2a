/*
 * Keeps a whole number in an editable field with the unit appended. A button click reads the field
 * back, strips the unit, adds or subtracts step, clamps the result into min..max and writes it
 * back. setTextViewText has to run before the buttons are used, because it sets the unit, step and
 * bounds that onClick relies on. Until then step is 1, the bounds span the whole int range and the
 * unit is empty.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.garvozo.gui.databinding.ViewAmountBinding;
import cn.com.garvozo.gui.utils.PreferenceUtil;

/**
 * Number row of the settings pages ("spin"): a label, a value shown with its unit, and buttons that
 * step the value by "s" within "min".."max". getText returns the shown text, unit included; the
 * save code strips the unit. A change sets "isAlert" and tells the amount listener.
 */
public class SpinView extends LinearLayout implements View.OnClickListener {
    private final ViewAmountBinding binding;
    private String key;
    private String unit = "";
    private int step = 1;
    private int max = Integer.MAX_VALUE;
    private int min = Integer.MIN_VALUE;
    private OnAmountChangeListener mListener;

    public SpinView(Context context) {
        this(context, null);
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout to this row, so the label, field and buttons
        // become its children with no addView.
        binding = ViewAmountBinding.inflate(LayoutInflater.from(context), this, true);
        binding.btnDecrease.setOnClickListener(this);
        binding.btnIncrease.setOnClickListener(this);
    }

    public void setK(String key) {
        this.key = key;
    }

    /**
     * info is the label, text the value without unit; step, max and min are the raw strings of the
     * settings schema, unit ("l2") is appended to the shown value.
     */
    public void setTextViewText(String info, String text, String step, String max, String min, String unit) {
        this.unit = unit;
        // Integer.parseInt throws NumberFormatException unless step, max and min are plain integer
        // strings.
        this.step = Integer.parseInt(step);
        this.max = Integer.parseInt(max);
        this.min = Integer.parseInt(min);
        binding.tvShowInfo.setText(info);
        setText(text);
    }

    public void setText(String text) {
        // The unit is added only for display, and onClick removes it again by its length.
        binding.etAmount.setText(text + unit);
    }

    public String getText() {
        return binding.etAmount.getText().toString();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChange();
    }

    @Override
    public void onClick(View v) {
        // For example, with unit "s" the text "15s" has length 3, and substring(0, 2) gives "15",
        // so value is 15. This only works while the field still ends with exactly the unit. The
        // trim allows spaces between number and unit, and anything else makes parseInt throw.
        int value = Integer.parseInt(getText().substring(0, getText().length() - unit.length()).trim());
        // The button is told apart by identity, so any other clicked view counts as decrease.
        value += v == binding.btnIncrease ? step : -step;
        // Clamped after stepping: with min 0, max 20 and step 5, a value of 18 becomes 23, then
        // min(20, 23) = 20 and max(0, 20) = 20, shown as "20s".
        setText(String.valueOf(Math.max(min, Math.min(max, value))));
        // The flag is set on every click, even when clamping leaves the value unchanged.
        PreferenceUtil.commitBoolean("isAlert", true);
        // The listener is optional, and with none set a click only updates the field and the flag.
        if (mListener != null) {
            mListener.onAmountChange();
        }
    }
}
