/*
 * Helpers for the old-screen tests: open starts a screen through an empty intent and waits up to
 * ten seconds for it, and find searches a view tree depth first for a shown text.
 */
package cn.com.garvozo.gui.activity.module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.time.Duration;

import host.Terminal;

/** Opens an old-generation screen as the host does, through its intent, and finds what it shows. */
final class OldScreens {
    private OldScreens() {
    }

    static <T extends Activity> T open(Terminal terminal, Class<T> screen) {
        return terminal.start(new Intent(), screen, Duration.ofSeconds(10));
    }

    /** The shown view under root whose text is the given one, or null. */
    static TextView find(View root, String text) {
        // A match needs the whole text and a shown view; a hidden view with the same text is
        // skipped and the search goes on.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are tried in order, so the first match in depth-first order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
