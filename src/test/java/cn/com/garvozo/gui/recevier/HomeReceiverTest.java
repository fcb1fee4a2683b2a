/*
 * Opens settings from the main screen, then broadcasts ACTION_CLOSE_SYSTEM_DIALOGS with the reason
 * recentapps and then with homekey. Only the homekey reason may bring the main screen back.
 */
package cn.com.garvozo.gui.recevier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import host.AppTest;

/** Job: the home key (the system closing its dialogs for "homekey") returns to the main screen. */
public class HomeReceiverTest extends AppTest {
    @Test
    public void homeKeyReturnsToMainScreen() {
        terminal.launch(Duration.ofSeconds(20));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(10));
        assertNotNull(main);
        main.findViewById(R.id.ll_settings).performClick();
        assertNotNull(terminal.runUntil(SettingsActivity.class, Duration.ofSeconds(10)));

        // Other reasons (recent apps, a dialog) leave the screen as it is.
        systemDialogsClosed("recentapps");
        // A fixed half-second run gives a wrongly handled broadcast time to switch screens before
        // the current activity is checked.
        terminal.run(Duration.ofMillis(500));
        assertTrue(terminal.current() instanceof SettingsActivity);

        systemDialogsClosed("homekey");
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
    }

    /**
     * Sends the system's close-dialogs broadcast with the reason extra that separates the home key
     * from other causes.
     */
    private static void systemDialogsClosed(String reason) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
    }
}
