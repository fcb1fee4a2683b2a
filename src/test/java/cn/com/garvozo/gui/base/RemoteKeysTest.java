/*
 * Presses the remote's key codes on the running app and checks each effect, in the engine or on
 * screen, in one sequence starting from MainActivity. Keys that raise a dialog are checked with
 * shown(), which waits until the latest dialog has the expected class and is showing. The hang-up
 * key also works as a gesture: a single press with no call gives a toast, and an unbroken run of
 * presses opens the log upload dialog, while any other key restarts the count.
 */
package cn.com.garvozo.gui.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.view.PowerDialog;
import cn.com.garvozo.gui.view.UpLogDialog;
import cn.com.garvozo.gui.view.VolumeDialog;
import cn.com.garvozo.gui.Shown;
import host.AppTest;

/** The remote's keys: 216/217 volume, 218 mute, 220 call, 221 hang up, 222 power (reboot and sleep: system tests). */
public class RemoteKeysTest extends AppTest {
    @Test
    public void theRemotesKeysWorkOnEveryScreen() {
        terminal.launch(Duration.ofSeconds(1));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        assertNotNull(main);
        terminal.run(Duration.ofSeconds(1));

        // Mute shows the audio input icon and sets mute-in in the engine's audio-in status.
        terminal.press(218);
        assertTrue(terminal.runUntil(() -> main.findViewById(R.id.iv_audio_input).getVisibility() == View.VISIBLE, Duration.ofSeconds(5)));
        assertTrue(engine.get("preferences/audioin/status").getAsJsonObject().get("mute-in").getAsBoolean());

        terminal.press(216);
        Dialog volume = shown(VolumeDialog.class);
        // The second volume-up goes to the open volume dialog itself and must raise the stored
        // gain to 11.
        volume.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 216));
        assertTrue(terminal.runUntil(() -> gain("preferences/audioout") == 11, Duration.ofSeconds(5)));
        // After four seconds with no keys, the dialog must have closed on its own.
        terminal.run(Duration.ofSeconds(4));
        assertTrue("closes by itself", !volume.isShowing());

        terminal.press(221);
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("No meeting connection established"));
        // Counting from the press above: three presses, then DPAD_UP resets the count, then four
        // more, so no dialog yet. The next single press makes five in a row, which opens the
        // dialog, so the threshold is five.
        terminal.press(221, 221, KeyEvent.KEYCODE_DPAD_UP, 221, 221, 221, 221);
        assertTrue("another key breaks the streak", !(ShadowDialog.getLatestDialog() instanceof UpLogDialog));
        terminal.press(221);
        Dialog upload = shown(UpLogDialog.class);
        // Confirming closes the dialog, records an uplog request and shows a success toast.
        upload.findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> !upload.isShowing(), Duration.ofSeconds(10)));
        assertNotNull(engine.last("uplog"));
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("Upload Success"));

        main.findViewById(R.id.ll_settings).performClick();
        assertNotNull(terminal.runUntil(SettingsActivity.class, Duration.ofSeconds(5)));
        // The call key works from the settings screen and returns to MainActivity.
        terminal.press(220);
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(5)));

        terminal.press(222);
        // Powering off from the power dialog sets the engine's power state to "off".
        shown(PowerDialog.class).findViewById(R.id.ll_power_off).performClick();
        assertTrue(terminal.runUntil(() -> "off".equals(engine.get("power").getAsJsonObject().get("state").getAsString()), Duration.ofSeconds(5)));
    }

    /**
     * Waits up to 5 s for the latest dialog to be of this type and showing, then returns it.
     */
    private Dialog shown(Class<? extends Dialog> type) {
        assertTrue(terminal.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(5)));
        return ShadowDialog.getLatestDialog();
    }

    private int gain(String key) {
        // Reads "v" of the first row of the settings list key; assumes the gain is in row 0.
        return engine.get(key).getAsJsonArray().get(0).getAsJsonObject().get("v").getAsInt();
    }
}
