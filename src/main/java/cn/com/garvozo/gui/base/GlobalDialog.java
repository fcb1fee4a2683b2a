/*
 * Base dialog that keeps the Context it was built with and, in its constructor, sets its window
 * type to the system dialog type 2008. Subclasses inherit the logger and the context and add their
 * own content.
 */
package cn.com.garvozo.gui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.zalmezo.utility.Logger;

/**
 * This Custom Class for SystemAlertWindow Permission
 */
public abstract class GlobalDialog extends Dialog {
    protected final Logger log = Logger.get(this);
    protected final Context context;

    protected GlobalDialog(Context context) {
        // A theme of 0 falls back to the default dialog theme.
        this(context, 0);
    }

    public GlobalDialog(Context context, int themeResI) {
        super(context, themeResI);
        this.context = context;
        // Runs inside the constructor, so the window type is already set before any show call.
        setWindowType();
    }

    private void setWindowType() {
        Window dialogWindow = getWindow();
        dialogWindow.setType(2008); // system dialog window type
    }
}
