/*
 * One test opens the tool screen and walks its pages in turn: audio loopback, serial number, fan,
 * versions and logo, the cloud account, and finally a quick switch between two pages. Each page is
 * opened by clicking its menu entry. page() then finds the visible fragment's view, and results
 * are read both from the screen through shown and from the engine's stored key/value rows through
 * row. The tools field is set at the start of the test and read by page(), so page() can only work
 * after the tool screen is open.
 */
package cn.com.garvozo.gui.activity;

import static cn.com.garvozo.gui.guide.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.guide.Ui;
import host.AppTest;

/** The tool pages show what the engine holds and set what the user changes. */
public class ToolPagesTest extends AppTest {
    /**
     * Upper bound for each runUntil wait in this test.
     */
    private static final Duration STEP = Duration.ofSeconds(5);
    /**
     * Assigned at the start of the test and read by page(); it is null until then.
     */
    private ToolActivity tools;

    @Test
    public void toolPagesShowAndChangeTheTerminal() {
        tools = ToolActivityTest.open(terminal);

        // Local audio loopback: a click turns it on; the engine turning it off unticks it.
        click(tools, R.id.set_audio_loopback_test);
        // Waits for the page's title before reading its views, because page() returns whichever
        // fragment is visible at that moment.
        assertTrue(terminal.runUntil(() -> shown("Local Audio loopback test"), STEP));
        CheckBox loop = page().findViewById(R.id.cb_getname);
        assertFalse(loop.isChecked());
        loop.performClick();
        // The click must store true under enable-audio-local-loop in the engine's "loop/audio/io"
        // rows.
        assertTrue(terminal.runUntil(() -> row("loop/audio/io", "enable-audio-local-loop").getAsBoolean(), STEP));
        // An engine-side change to false must untick the box; both the box and the stored row are
        // checked in the same poll.
        engine.post("SettingsChanged", "AudioLoop", JsonParser.parseString("[{\"k\":\"enable-audio-local-loop\",\"v\":false}]"));
        assertTrue(terminal.runUntil(() -> !loop.isChecked() && !row("loop/audio/io", "enable-audio-local-loop").getAsBoolean(), STEP));

        // Serial number: shown, refused empty, set.
        click(tools, R.id.set_serial_info);
        assertTrue(terminal.runUntil(() -> shown("SN0000000001"), STEP));
        EditText serial = page().findViewById(R.id.entry_number);
        // An empty serial is refused with a toast before the valid value is tried.
        serial.setText("");
        page().findViewById(R.id.btn_save).performClick();
        assertEquals("Parameter is invalid!", Ui.toast());
        serial.setText("SN0000000042");
        page().findViewById(R.id.btn_save).performClick();
        // The stored sn and the success toast must both hold in the same poll.
        assertTrue(terminal.runUntil(() -> row("sysinfo", "sn").getAsString().equals("SN0000000042") && "Save success!".equals(Ui.toast()), STEP));

        // Fan: automatic hides the PWM rate; manual shows it, and the rate steps up.
        click(tools, R.id.set_fan_control);
        assertTrue(terminal.runUntil(() -> shown("Auto"), STEP));
        // While the mode is Auto the 60% rate is not shown.
        assertFalse(shown("60%"));
        page().findViewById(R.id.pop_type).performClick();
        // Gives the popup opened by the click time to appear, because pick reads the latest popup
        // window.
        terminal.run(Duration.ofMillis(200));
        pick("Manual");
        // Choosing Manual stores "manual" and brings the 60% rate into view.
        assertTrue(terminal.runUntil(() -> row("preferences/fan", "fan-control-mode").getAsString().equals("manual") && shown("60%"), STEP));
        page().findViewById(R.id.btnIncrease).performClick();
        // One increase click takes the stored rate from 60 to 70 and shows it.
        assertTrue(terminal.runUntil(() -> row("preferences/fan", "pwm-rate").getAsInt() == 70 && shown("70%"), STEP));

        // Versions, and the logo the engine serves.
        click(tools, R.id.set_version_Info);
        assertTrue(terminal.runUntil(() -> shown("System version:") && shown("1.0.0"), STEP));
        click(tools, R.id.set_logo_info);
        ImageView logo = page().findViewById(R.id.show_logo);
        // The logo counts as loaded once the image view holds a BitmapDrawable; its width must be
        // 64, and the engine must have served custom/logo.png.
        assertTrue(terminal.runUntil(() -> logo.getDrawable() instanceof BitmapDrawable, STEP));
        assertEquals(64, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        assertNotNull(engine.last("custom/logo.png"));

        // Cloud (provisioning) account: the registered one is shown and saved as the GK account.
        click(tools, R.id.set_zijingcloud_info);
        assertTrue(terminal.runUntil(() -> shown("zj1001") && shown("Cloud-1001"), STEP));
        // The page asks for the account status; the request body must carry action="status".
        assertTrue(engine.last("api/provisioning").body().contains("action=\"status\""));
        page().findViewById(R.id.btn_save).performClick();
        // Saving copies the registered username into the account/zjy/gk entry.
        assertTrue(terminal.runUntil(() -> engine.get("account/zjy/gk").getAsJsonObject().get("username").getAsString().equals("zj1001"), STEP));
        // With no registered account and an empty account list, reopening the page shows the input
        // prompt and no longer shows zj1001.
        engine.put("provisioning", "{\"registered\":\"\",\"accounts\":[]}");
        click(tools, R.id.set_zijingcloud_info);
        assertTrue(terminal.runUntil(() -> shown("Terminal don't have registered,Please input username or password") && !shown("zj1001"), STEP));

        // The fan page left before its settings come: their late reply is dropped.
        click(tools, R.id.set_fan_control);
        // Commits the fan page at once, so the switch to versions happens before the fan settings
        // reply arrives.
        tools.getSupportFragmentManager().executePendingTransactions();
        click(tools, R.id.set_version_Info);
        tools.getSupportFragmentManager().executePendingTransactions();
        assertTrue(terminal.runUntil(() -> shown("System version:"), STEP));
        // One more second lets the late fan reply arrive while the versions page is shown; the
        // test ends with no failure from it.
        terminal.run(Duration.ofSeconds(1));
    }

    private View page() {
        // Runs 100 ms first so pending UI work settles, then returns the view of the first visible
        // fragment in the manager's list, or throws if none is visible.
        terminal.run(Duration.ofMillis(100));
        for (androidx.fragment.app.Fragment f : tools.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tool page shown");
    }

    private boolean shown(String text) {
        // Matches the given text against the terminal's visible texts.
        return terminal.visibleTexts().contains(text);
    }

    /** Picks an entry of the choice list that is open over the page. */
    private void pick(String text) {
        // Robolectric's latest popup window is used, so this must run after the popup has opened;
        // items are matched with String.equals, and the click passes the position as both position
        // and id.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    private JsonElement row(String key, String k) {
        // Expects engine.get(key) to be an array of objects with k and v; returns the v of the
        // first matching row and throws AssertionError when no row matches.
        for (JsonElement r : engine.get(key).getAsJsonArray()) {
            if (r.getAsJsonObject().get("k").getAsString().equals(k)) {
                return r.getAsJsonObject().get("v");
            }
        }
        throw new AssertionError("no " + k + " in " + key);
    }
}
