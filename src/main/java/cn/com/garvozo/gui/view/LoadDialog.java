/*
 * Inflates tip_dialog_view through view binding on a transparent dialog style. The dimming setters
 * change only a window flag and the message setter hands the text to the loading label. They can
 * therefore run before or after show.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.databinding.TipDialogViewBinding;

/**
 * Busy tip over a screen that waits for the terminal (tip_dialog_view): a spinning ring and a
 * message with running dots. The setters return the dialog, so a call chain ends in show().
 */
public class LoadDialog extends GlobalDialog {
    private final TipDialogViewBinding binding;

    public LoadDialog(Context context) {
        super(context, R.style.background_transparent);
        binding = TipDialogViewBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    /**
     * Dims the screen behind the tip.
     */
    public LoadDialog setShadowTheme() {
        // This uses the window's own dim amount. The Dialog constructor has already created the
        // window, so the setter works before show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    /**
     * Leaves the screen behind the tip undimmed.
     */
    public LoadDialog setNoShadowTheme() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    /**
     * type names the kind of tip; the screens only show the loading kind (5), which is what this
     * dialog draws.
     */
    public LoadDialog setMsgAndType(String msg, int type) {
        // type is not read, so every value draws the same tip; setLoadText restarts the dots at
        // one.
        binding.loadingText.setLoadText(msg);
        return this;
    }
}
