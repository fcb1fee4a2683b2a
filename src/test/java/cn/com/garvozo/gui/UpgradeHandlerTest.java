/*
 * Walks one OTA upgrade from the check to the install on a running app. The test plays the OTA
 * service by sending its NOTIFY broadcasts through notify(). It reads the app's answers from the
 * Command broadcasts the app sent: Shown.broadcasts gives the counts and last() gives the newest
 * intent's extras. Each answer carries the stat of the notice it responds to, so every expected
 * stat traces back to a notice. Counts are taken just before each engine post, so the following
 * wait expects exactly one more broadcast.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.UpgradeHandler.Action;
import cn.com.garvozo.gui.UpgradeHandler.Command;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.dialog.DownloadCompleteDialog;
import cn.com.garvozo.gui.dialog.DownloadProgressDialog;
import cn.com.garvozo.gui.dialog.UpgradeDialog;
import host.AppTest;

/**
 * Job: the engine's Upgrade/CheckNewVersion starts the OTA check; the OTA service's NOTIFY_*
 * broadcasts drive the upgrade prompt, the download progress and the download-complete prompt;
 * the user's choices, the web page's OTA/Command and an incoming call reach the OTA service.
 */
public class UpgradeHandlerTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkPromptDownloadPauseAndComplete() {
        terminal.launch(Duration.ofSeconds(20));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));

        // This baseline means the wait checks that CheckNewVersion caused exactly one START.
        int start = Shown.broadcasts(Command.START);
        engine.post("Upgrade", "CheckNewVersion", null);
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.START) == start + 1, Duration.ofSeconds(10)));

        notify(Action.NEW_VERSION, 1, "Current version:1.0.0,New version:2.0.0", 0);
        UpgradeDialog prompt = Shown.dialog(UpgradeDialog.class);
        assertNotNull(prompt);
        assertEquals("Current version:1.0.0,New version:2.0.0", Shown.text(prompt, R.id.show_tip));
        // The notice is also forwarded to the web page as ota/msg, carrying its action and stat.
        assertTrue(terminal.runUntil(() -> engine.get("ota/msg") != null, Duration.ofSeconds(10)));
        JsonObject toWeb = engine.get("ota/msg").getAsJsonObject();
        assertEquals(Action.NEW_VERSION, toWeb.get("action").getAsString());
        assertEquals(1, toWeb.get("stat").getAsInt());
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertFalse(prompt.isShowing());
        // Confirming the prompt sends CONTINUE with the prompt's stat, 1.
        assertEquals(1, last(Command.CONTINUE).getIntExtra("stat", -1));

        // The DOWNLOADING notice opens the progress dialog; the progress notice after it only
        // updates the dialog's texts.
        notify(Action.DOWNLOADING, 2, null, 0);
        DownloadProgressDialog progress = Shown.dialog(DownloadProgressDialog.class);
        assertNotNull(progress);
        notify(Action.DOWNLOAD_PROGRESS, 2, null, 42);
        assertEquals("42%", Shown.text(progress, R.id.download_progress_tv));
        // While the download runs, the confirm button is shown and labelled as pause.
        assertEquals(app.getString(R.string.upgrade_pause), Shown.text(progress, R.id.btn_confirm));
        assertTrue(progress.findViewById(R.id.btn_confirm).isShown());
        progress.findViewById(R.id.btn_confirm).performClick();
        // Pause answers with the stat of the download notices, 2.
        assertEquals(2, last(Command.PAUSE).getIntExtra("stat", -1));
        notify(Action.DOWNLOAD_PAUSED, 3, null, 42);
        // After the paused notice, whose stat is 3, the same button switches its label to
        // continue.
        assertEquals(app.getString(R.string.upgrade_continue), Shown.text(progress, R.id.btn_confirm));

        // The web page answers through the engine: go on downloading.
        int going = Shown.broadcasts(Command.CONTINUE);
        // The command's val of 60 updates the progress text as well as sending CONTINUE.
        engine.post("OTA", "Command", JsonParser.parseString("{\"action\":\"" + Action.DOWNLOAD_PROGRESS + "\",\"stat\":2,\"val\":60,\"continue\":true}"));
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.CONTINUE) == going + 1, Duration.ofSeconds(10)));
        assertEquals("60%", Shown.text(progress, R.id.download_progress_tv));

        // An incoming call pauses the upgrade.
        int paused = Shown.broadcasts(Command.PAUSE);
        engine.post("CallCore", "setup_call_called", JsonParser.parseString("{\"id\":\"7\",\"remote_uri\":\"sip:1001@127.0.0.1\"}"));
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.PAUSE) == paused + 1, Duration.ofSeconds(10)));
        // Pausing for the call also dismisses the progress dialog.
        assertFalse(progress.isShowing());

        // The REBOOT notice, with stat 4, opens the download-complete prompt, and confirming it
        // answers with that same stat.
        notify(Action.REBOOT, 4, null, 100);
        DownloadCompleteDialog complete = Shown.dialog(DownloadCompleteDialog.class);
        assertNotNull(complete);
        assertEquals(app.getString(R.string.upgrade_notice_complete), Shown.text(complete, R.id.show_tip));
        complete.findViewById(R.id.btn_confirm).performClick();
        assertFalse(complete.isShowing());
        assertEquals(4, last(Command.CONTINUE).getIntExtra("stat", -1));
    }

    /** What the OTA service broadcasts. */
    private void notify(String action, int stat, String msg, int val) {
        app.sendBroadcast(new Intent(action).putExtra("stat", stat).putExtra("msg", msg).putExtra("val", val));
        // Runs the app for 100 ms so its receivers handle the broadcast before the caller inspects
        // dialogs.
        terminal.run(Duration.ofMillis(100));
    }


    /**
     * Scans every sent broadcast and keeps the newest with the action. It returns null if none was
     * sent, in which case the caller's getIntExtra throws.
     */
    private Intent last(String action) {
        Intent last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                last = i;
            }
        }
        return last;
    }
}
