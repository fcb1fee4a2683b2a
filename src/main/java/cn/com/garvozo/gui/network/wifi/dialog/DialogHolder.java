/*
 * Static list of open dialogs. addDialog ignores a dialog already present, so a dialog that is
 * shown again is held only once, and removeDialog drops it.
 */
package cn.com.garvozo.gui.network.wifi.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi dialogs that are open now: each BaseDialog registers on its first show and leaves when
 * dismissed.
 */
public class DialogHolder {
    private static final List<Dialog> dialogs = new ArrayList<>();

    public static void addDialog(Dialog dialog) {
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    public static void removeDialog(Dialog dialog) {
        dialogs.remove(dialog);
    }
}
