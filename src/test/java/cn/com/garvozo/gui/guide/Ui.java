/*
 * Static helpers that act on views as a wizard or tools test needs, each making a failed lookup
 * visible instead of doing nothing. click throws for views that are not shown, clickText reports
 * whether any row matched, toast returns null when no toast was shown, and picture reports which
 * drawable resource an image was created from.
 */
package cn.com.garvozo.gui.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import cn.com.garvozo.gui.R;

/** What a user of the wizard and tools tests does and sees: clicks, keys, toasts, pictures. */
public final class Ui {
    private Ui() {
    }

    /**
     * Throws with the view's resource entry name when the view is missing or not shown, so a test
     * cannot click what a user could not reach.
     */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null || !v.isShown()) {
            throw new AssertionError("no visible view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
        }
        v.performClick();
    }

    /** Presses and releases a key on the activity, as the remote control does. */
    public static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Clicks the row of a list or popup whose text is the given one. */
    public static boolean clickText(View v, String text) {
        // Searches depth first; on a TextView match it clicks the group holding that text, not the
        // text view itself, so the row's click handler runs, and it returns that click's result.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c instanceof TextView && text.equals(((TextView) c).getText().toString())) {
                    return v.performClick();
                }
                if (clickText(c, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the latest toast (the app's toasts carry a custom view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * Compares by the resource id Robolectric recorded when the drawable was created, not by
     * pixels.
     */
    public static int picture(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
