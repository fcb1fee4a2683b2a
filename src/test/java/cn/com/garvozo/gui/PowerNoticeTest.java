/*
 * Opens PowerDialog with a raw key event on MainActivity, presses its restart entry, and later
 * posts PowerOff from the engine, reading each time the text of the GeneralNoticeDialog on screen.
 * The reboot step also checks the engine's power state and the window type of the latest dialog.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.dialog.GeneralNoticeDialog;
import cn.com.garvozo.gui.view.PowerDialog;
import host.AppTest;

/** Job: the engine's Power/Reboot and Power/PowerOff show their notices over every screen. */
public class PowerNoticeTest extends AppTest {
    @Test
    public void rebootFromPowerDialogAndPowerOffShowNotices() {
        terminal.launch(Duration.ofSeconds(20));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(10));
        assertNotNull(main);

        // Key code 222 is what opens the power dialog here; the short run gives the dialog time to
        // appear.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 222));
        terminal.run(Duration.ofMillis(200));
        Dialog power = ShadowDialog.getLatestDialog();
        assertTrue(power instanceof PowerDialog);
        assertEquals("Reboot", Shown.text(power, R.id.tv_start));
        power.findViewById(R.id.ll_restart).performClick();
        assertTrue(terminal.runUntil(() -> notice() != null, Duration.ofSeconds(10)));
        // By the time the notice shows, the restart click has already set the engine's power state
        // to reboot.
        assertEquals("reboot", engine.get("power").getAsJsonObject().get("state").getAsString());
        assertEquals(main.getString(R.string.notice_reboot), notice());
        // The notice dialog's window carries type 2008, checked as a raw number.
        assertEquals(2008, ShadowDialog.getLatestDialog().getWindow().getAttributes().type);

        // PowerOff carries no payload; the same notice dialog then shows the shut-down text.
        engine.post("Power", "PowerOff", null);
        assertTrue(terminal.runUntil(() -> main.getString(R.string.notice_shut_down).equals(notice()), Duration.ofSeconds(10)));
    }

    /** The text of the notice dialog on screen, or null. */
    private static String notice() {
        GeneralNoticeDialog d = Shown.dialog(GeneralNoticeDialog.class);
        return d == null ? null : Shown.text(d, R.id.notice);
    }
}
