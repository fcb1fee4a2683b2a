/*
 * Inflates a label and a status text into itself and offers plain setters and getters over the
 * two. key is only stored by setK.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.garvozo.gui.databinding.TogglestatusviewLayoutBinding;

/**
 * Read-only status row ("toggle-status"): a label and a status text. The status text is what the
 * save code sends under the row's key.
 */
public class ToggleStatusView extends LinearLayout {
    private final TogglestatusviewLayoutBinding binding;
    private String key;

    public ToggleStatusView(Context context) {
        this(context, null);
    }

    public ToggleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views to this row directly.
        binding = TogglestatusviewLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setK(String key) {
        this.key = key;
    }

    public void setInfo(String info) {
        binding.togstatusInfo.setText(info);
    }

    /**
     * Sets the label and then the status. The one-argument setText changes only the status and
     * leaves the label as it was.
     */
    public void setText(String info, String text) {
        setInfo(info);
        setText(text);
    }

    public void setText(String text) {
        binding.togstatusStatus.setText(text);
    }

    /**
     * Returns the status exactly as shown, so it gives back whatever text was last passed to
     * setText.
     */
    public String getText() {
        return binding.togstatusStatus.getText().toString();
    }

    /**
     * The label.
     */
    public String getText2() {
        return binding.togstatusInfo.getText().toString();
    }
}
