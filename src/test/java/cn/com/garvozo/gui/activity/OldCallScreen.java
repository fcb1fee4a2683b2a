/*
 * Wraps one CallConnectActivity, started by intent, for the old-screen tests. The constructor
 * stores the calls in the engine and counts the audio out status queries made so far. It then
 * starts the screen and waits for one more such query, the sign that resume is done, so each test
 * begins on a settled screen. The other methods read the screen's views or the engine's stored
 * state. menu, dialog and the engine readers fail by assertion or exception rather than return a
 * failure value.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.Terminal;
import standin.engine.Engine;

/** What the tests of the old in-call screen share: opening it by its intent, its views, the engine's state. */
final class OldCallScreen {
    /**
     * One timeout for every wait on the engine or the screen in these tests.
     */
    static final Duration REPLY = Duration.ofSeconds(10);
    static final String CALL2 = "{\"id\":\"2\",\"name\":\"Room 305\",\"uri\":\"sip:1003@192.168.1.11\",\"rate\":1024,"
            + "\"confid\":\"\",\"calling_state\":\"established\"}";
    final Terminal terminal;
    final Engine engine;
    final CallConnectActivity screen;

    /** The host starts the screen from its intent while the engine has the calls up. */
    OldCallScreen(Terminal terminal, Engine engine, String calls) {
        this.terminal = terminal;
        this.engine = engine;
        engine.put("call/list", calls);
        // Counted before start, since an earlier screen in the same test may already have made the
        // same query.
        long asked = statusQueries();
        screen = terminal.start(new Intent(), CallConnectActivity.class, REPLY);
        assertNotNull(screen);
        // On resume it asks for the audio status, last of all.
        assertTrue(terminal.runUntil(() -> statusQueries() > asked, REPLY));
        // A further 500 ms of run time after that query, before the test acts on the screen.
        terminal.run(Duration.ofMillis(500));
    }

    private long statusQueries() {
        return engine.requests().stream().filter(r -> r.path().equals("preferences/audioout/status/get")).count();
    }

    void key(int code) {
        // The key goes through the terminal rather than being dispatched on the screen directly.
        terminal.press(code);
    }

    /** MENU, then a menu entry: the panel it opens. */
    void menu(int item, int panel) {
        key(KeyEvent.KEYCODE_MENU);
        screen.findViewById(item).performClick();
        // Fails at once if the entry's click did not open the panel.
        assertTrue(shown(panel));
    }

    Dialog dialog() {
        // Waits for a showing dialog and returns the one created last, which may be an earlier
        // dialog still showing.
        assertTrue(terminal.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), REPLY));
        return ShadowDialog.getLatestDialog();
    }

    boolean shown(int id) {
        return screen.findViewById(id).isShown();
    }

    boolean checked(int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    String status(String key) {
        // The engine value must be an object with a status field; otherwise this throws.
        return engine.get(key).getAsJsonObject().get("status").getAsString();
    }

    /** The value of row k of a stored settings list. */
    String row(String key, String k) {
        // Scans the rows in order and returns v of the first row whose k matches; returns null
        // when none does.
        for (JsonElement e : engine.get(key).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (k.equals(row.get("k").getAsString())) return row.get("v").getAsString();
        }
        return null;
    }
}
