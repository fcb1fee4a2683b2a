/*
 * Starts the app with no engine to answer and checks how the splash copes: after a long launch it
 * is still on SplashActivity, retrying, and within another minute it gives up, opens MainActivity
 * and stores isEnable as false.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.utils.Prefs;
import host.Terminal;

/** The engine is not running: no stand-in, and no message service to bind. */
@RunWith(RobolectricTestRunner.class)
public class EngineDownStartTest {
    @Test
    public void theSplashRetriesThenOpensMainActivityDisabled() {
        Terminal terminal = new Terminal();
        terminal.launch(Duration.ofSeconds(200));
        assertTrue("still retrying: " + terminal.current(), terminal.current() instanceof SplashActivity);

        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(60)));
        // The default of true makes this fail if the preference was never written, so it proves
        // false was stored.
        assertFalse(Prefs.getBool("isEnable", true));
    }
}
