/*
 * Shared base for the settings tests, built on AppTest's terminal and engine. openSettings
 * launches the app and goes from MainActivity to SettingsActivity, and open then clicks one
 * settings item and waits for its screen, so tests call them in that order. The other helpers act
 * on whichever activity the terminal reports as current: click, type and text work by view id, and
 * pick and find work by shown text. toasted, stored and value check outcomes, and every wait uses
 * the shared WAIT limit.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

/** A test that starts at the settings screen, opened from MainActivity's settings button. */
public abstract class SettingsAppTest extends AppTest {
    /**
     * Upper bound for every settings wait; a condition not met within it makes the assertion fail.
     */
    protected static final Duration WAIT = Duration.ofSeconds(30);
    /** The terminal's SIP account (the engine's account/sip/status reports it registered). */
    protected static final String SIP_ACCOUNT = "[{\"oid\":\"1\",\"acc_type\":\"sip\",\"name\":\"sip\",\"enabled\":true,"
            + "\"host\":\"192.168.1.10\",\"auth_realm\":\"192.168.1.10\",\"transport\":\"\",\"auth_user\":\"1001\","
            + "\"outbound_proxy\":\"192.168.1.10\",\"user\":\"1001\",\"password\":\"1001\",\"timeout\":10}]";

    /** Launches the app, waits for MainActivity and opens the settings screen. */
    protected SettingsActivity openSettings() {
        terminal.launch(Duration.ofSeconds(1));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        assertNotNull("reached " + terminal.current(), main);
        main.findViewById(R.id.ll_settings).performClick();
        SettingsActivity settings = terminal.runUntil(SettingsActivity.class, WAIT);
        assertNotNull(settings);
        // The extra second lets the screen's first requests and replies settle before the test
        // acts.
        terminal.run(Duration.ofSeconds(1));
        return settings;
    }

    /** Clicks a settings item and waits for the screen it opens. */
    protected <T extends Activity> T open(int item, Class<T> screen) {
        // SettingsActivity is looked up again rather than passed in, so this also works after
        // coming back from another screen.
        terminal.runUntil(SettingsActivity.class, WAIT).findViewById(item).performClick();
        T page = terminal.runUntil(screen, WAIT);
        assertNotNull("reached " + terminal.current(), page);
        terminal.run(Duration.ofSeconds(1));
        return page;
    }

    /**
     * Lets the display draw frames until the condition holds: animated scrolls (a ViewPager
     * turning its page) advance only as their window is drawn, which Robolectric does not do.
     */
    protected boolean render(java.util.function.BooleanSupplier done) {
        View decor = terminal.current().getWindow().getDecorView();
        // The offscreen bitmap takes the decor's size, so the decor must already be laid out with
        // a non-zero size; createBitmap rejects a zero width or height.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        return terminal.runUntil(() -> {
            // Each poll draws one frame, which moves the scroll animation forward.
            decor.draw(canvas);
            return done.getAsBoolean();
        }, WAIT);
    }

    protected void click(int id) {
        View v = terminal.current().findViewById(id);
        // A disabled view fails the test, with its description in the message, instead of being
        // clicked.
        assertTrue("enabled " + v, v.isEnabled());
        v.performClick();
        // The 300 ms run lets click handlers and any engine request they start finish.
        terminal.run(Duration.ofMillis(300));
    }

    protected void type(int id, String text) {
        ((TextView) terminal.current().findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) terminal.current().findViewById(id)).getText().toString();
    }

    protected void back() {
        Activity a = terminal.current();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        terminal.run(Duration.ofMillis(500));
    }

    /** Picks the row with the given text in the drop-down list that is open. */
    protected void pick(String item) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("drop-down open", popup != null && popup.isShowing());
        // The 200 ms run lets the drop-down's rows populate before they are searched.
        terminal.run(Duration.ofMillis(200));
        View row = find(popup.getContentView(), item);
        assertNotNull("no row " + item, row);
        // Climbs from the matched text to its first clickable ancestor, which is the row that
        // takes the click. Assumes such an ancestor exists.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        terminal.run(Duration.ofMillis(300));
    }

    /** The view showing exactly this text under root, or null. */
    protected static View find(View root, String text) {
        // contentEquals demands the whole text, not a substring. The search is depth-first in
        // child order, so the first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a toast shown so far now says this (the app's toasts reuse one view per style). */
    protected boolean toasted(String text) {
        // Either source is enough: a text recorded by Shown, or the latest Robolectric toast.
        return Shown.toasts().contains(text) || text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the engine's row k of a settings list key holds this value. */
    protected boolean stored(String key, String k, Object v) {
        // String.valueOf turns the expected value into text, so true matches a stored "true" read
        // back through getAsString.
        return terminal.runUntil(() -> value(key, k) != null && String.valueOf(v).equals(value(key, k).getAsString()), WAIT);
    }

    /** The "v" of the stored row with this k of a settings list key. */
    protected JsonElement value(String key, String k) {
        // The key must hold an array of {k, v} objects. The first row whose k matches wins, and
        // null means no such row.
        for (JsonElement row : engine.get(key).getAsJsonArray()) {
            if (k.equals(row.getAsJsonObject().get("k").getAsString())) {
                return row.getAsJsonObject().get("v");
            }
        }
        return null;
    }
}
