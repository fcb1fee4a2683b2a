/*
 * Drives standby both through the engine's Power messages and through PowerDialog. press sends
 * only an ACTION_DOWN event and returns whether the activity consumed it. Standby is entered
 * twice: once from a Standby post and once from the dialog's Sleep. Each time, an engine Resume
 * post must bring MainActivity back.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.PowerDialog;
import host.AppTest;

/** Job: standby from the engine and from the power dialog's Sleep; resume leaves standby. */
public class StandbyActivityTest extends AppTest {
    @Test
    public void standbyFromEngineAndFromSleepThenResume() {
        terminal.launch(Duration.ofSeconds(20));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));

        engine.post("Power", "Standby", null);
        StandbyActivity standby = terminal.runUntil(StandbyActivity.class, Duration.ofSeconds(10));
        assertNotNull(standby);
        // Remote keys do nothing while in standby.
        assertTrue(press(standby, KeyEvent.KEYCODE_BACK));
        assertTrue(press(standby, 222));
        terminal.run(Duration.ofMillis(500));
        assertTrue(terminal.current() instanceof StandbyActivity);
        engine.post("Power", "Resume", null);
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(10));
        assertNotNull(main);

        // The power key opens the power dialog; Sleep asks the engine for standby.
        assertTrue(press(main, 222));
        terminal.run(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PowerDialog && dialog.isShowing());
        dialog.findViewById(R.id.ll_sleep).performClick();
        // The dialog is already dismissed when performClick returns, before the terminal runs.
        assertFalse(dialog.isShowing());
        assertNotNull(terminal.runUntil(StandbyActivity.class, Duration.ofSeconds(10)));
        // Sleep goes through the engine, so the engine's power state must read "standby", not just
        // the screen.
        assertTrue(terminal.runUntil(() -> "standby".equals(state()), Duration.ofSeconds(10)));

        engine.post("Power", "Resume", null);
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
    }

    /**
     * Dispatches a bare ACTION_DOWN with no ACTION_UP after it; the result is dispatchKeyEvent's
     * consumed flag.
     */
    private static boolean press(android.app.Activity activity, int key) {
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    private static String state() {
        return engine.get("power").getAsJsonObject().get("state").getAsString();
    }
}
