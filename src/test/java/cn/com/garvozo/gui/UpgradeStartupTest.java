/*
 * Stores upgrade preferences in the fake engine so that the start-up check and USB mode are on,
 * then launches the app and counts START broadcasts. There must be one at start and one a minute
 * after the first disk mount. A second mount must add none.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.UpgradeHandler.Command;
import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

/**
 * Job: with "check on startup" set, the main screen starts the OTA check; in USB mode the first
 * USB disk mounted after the start starts it again a minute later (EnvReceiver), once.
 */
public class UpgradeStartupTest extends AppTest {
    @Test
    public void startupCheckAndFirstUsbDisk() {
        // Stored before launch so the values are in place when the main screen starts.
        engine.put("preferences/upgrade", "[{\"k\":\"force-upgrade\",\"v\":false},{\"k\":\"enable-check-on-startup\",\"v\":true},{\"k\":\"mode\",\"v\":\"usb\"}]");
        terminal.launch(Duration.ofSeconds(20));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.START) == 1, Duration.ofSeconds(10)));

        long mount = SystemClock.uptimeMillis();
        mounted();
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.START) == 2, Duration.ofSeconds(70)));
        // The second START must not come earlier than 60 s after the mount.
        assertTrue(SystemClock.uptimeMillis() - mount >= 60_000);

        long again = SystemClock.uptimeMillis();
        mounted();
        // Waits out more than 62 s of app time without checking the result; only the START count,
        // still 2, matters.
        terminal.runUntil(() -> SystemClock.uptimeMillis() - again > 62_000, Duration.ofSeconds(70));
        assertEquals(2, Shown.broadcasts(Command.START));
    }

    /**
     * The system's mount broadcast. Robolectric registers the manifest's receivers by their
     * actions only (their data schemes are dropped), so it goes without the disk's file: URI.
     */
    private static void mounted() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
    }
}
