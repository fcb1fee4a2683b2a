/*
 * Static helpers that read the Robolectric shadows of the running application, so tests can wait
 * on toasts, dialogs and sent broadcasts without holding references to them. Each method queries
 * the shadows afresh on every call, which is what lets them be used inside terminal.runUntil
 * conditions.
 */
package cn.com.garvozo.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;

/** What the app shows besides its activities (toasts, dialogs) and the broadcasts it sends. */
public final class Shown {
    private Shown() {
    }

    /** The toasts' texts (each style reuses one toast, so its view holds its latest text). */
    public static Set<String> toasts() {
        // The LinkedHashSet keeps the order in which texts were first seen and drops repeats.
        // Toasts without a view, or without an R.id.tv_toast TextView, are skipped.
        Set<String> texts = new LinkedHashSet<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View text = t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** The dialog of the type that is showing, or null. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and later dismissed stay in the shadow list, so isShowing
            // filters them out. The first match wins.
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** How many broadcasts of the action the app has sent (the test's own included). */
    public static int broadcasts(String action) {
        // The action must not be null, because action.equals is called on it. Intents that have no
        // action never match.
        return (int) shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    /** The text of a TextView in a dialog. */
    public static String text(Dialog d, int id) {
        // The id must name a TextView in the dialog; otherwise the cast or the null view throws.
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
