/*
 * Drives one test that posts TR069 agent events to the engine and waits, with a bounded runUntil,
 * for the app's reaction: a broadcast, a dialog, a request back to the engine, or a toast. The
 * steps run in a fixed order. Request counts for "upgrade/recovery" and "tr069/upgrade" are taken
 * just before a post, so later checks measure only what that post caused. The helpers post, count
 * and notice wrap the engine and dialog lookups the steps share.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.dialog.GeneralNoticeDialog;
import cn.com.garvozo.gui.dialog.Tr069DownloadCompleteDialog;
import cn.com.garvozo.gui.dialog.Tr069DownloadProgressDialog;
import host.AppTest;

/**
 * Job: the TR069 agent's events: FactoryReset asks the device for a master clear; DownLoad shows
 * its progress and complete prompts, and installing goes through the engine's recovery; a forced
 * download installs at once; AcCode shows its message.
 */
public class Tr069Test extends AppTest {
    /**
     * Used only to resolve string resources, so the expected toast and notice texts follow the
     * app's own strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void factoryResetDownloadUpgradeAndActivationCode() {
        // Events are posted only after MainActivity is up, so every reaction is checked against a
        // running main screen.
        terminal.launch(Duration.ofSeconds(20));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));

        post("FactoryReset", "{}");
        // The check is for exactly one MASTER_CLEAR broadcast, so a second broadcast from the same
        // event would fail it.
        assertTrue(terminal.runUntil(() -> Shown.broadcasts("android.intent.action.MASTER_CLEAR") == 1, Duration.ofSeconds(10)));

        post("DownLoad", "{\"status\":\"downloading\",\"progress\":30}");
        assertTrue(terminal.runUntil(() -> Shown.dialog(Tr069DownloadProgressDialog.class) != null, Duration.ofSeconds(10)));
        // Kept in a local so the test can later check that this same dialog closed when the
        // success event arrived.
        Dialog progress = Shown.dialog(Tr069DownloadProgressDialog.class);
        // The event's progress value 30 is expected to show as "30%".
        assertEquals("30%", Shown.text(progress, R.id.download_progress_tv));
        // The agent's download cannot be paused from here: only Cancel is offered.
        assertFalse(progress.findViewById(R.id.btn_confirm).isShown());

        post("DownLoad", "{\"status\":\"success\",\"force\":false}");
        assertTrue(terminal.runUntil(() -> Shown.dialog(Tr069DownloadCompleteDialog.class) != null, Duration.ofSeconds(10)));
        // A non-forced success both opens the complete prompt and closes the progress dialog.
        assertFalse(progress.isShowing());
        // Upgrading now: the agent confirms, the engine reboots into recovery.
        Shown.dialog(Tr069DownloadCompleteDialog.class).findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> engine.last("upgrade/recovery") != null, Duration.ofSeconds(10)));
        // The confirm click must leave an "upgrade" action as the last request on tr069/upgrade.
        assertEquals("upgrade", engine.last("tr069/upgrade").json().getAsJsonObject().get("action").getAsString());
        // notice() returns null while no notice dialog is open, and equals on the resource string
        // turns that into false, so the wait simply keeps going.
        assertTrue(terminal.runUntil(() -> app.getString(R.string.notice_reboot).equals(notice()), Duration.ofSeconds(10)));

        // The recovery count is taken before the forced event, so the expected value is installs +
        // 1 whatever the confirm step already recorded.
        int installs = count("upgrade/recovery");
        post("DownLoad", "{\"status\":\"success\",\"force\":true}");
        // With force true no prompt is clicked; only the one extra recovery request is awaited.
        assertTrue(terminal.runUntil(() -> count("upgrade/recovery") == installs + 1, Duration.ofSeconds(10)));
        // Declining the complete prompt tells the agent to cancel: no install.
        int answers = count("tr069/upgrade");
        post("DownLoad", "{\"status\":\"success\",\"force\":false}");
        assertTrue(terminal.runUntil(() -> Shown.dialog(Tr069DownloadCompleteDialog.class) != null, Duration.ofSeconds(10)));
        Shown.dialog(Tr069DownloadCompleteDialog.class).findViewById(R.id.btn_cancel).performClick();
        assertTrue(terminal.runUntil(() -> count("tr069/upgrade") == answers + 1, Duration.ofSeconds(10)));
        assertEquals("cancel", engine.last("tr069/upgrade").json().getAsJsonObject().get("action").getAsString());
        // Runs two more seconds so a late install would have time to appear; the count must still
        // be installs + 1.
        terminal.run(Duration.ofSeconds(2));
        assertEquals(installs + 1, count("upgrade/recovery"));

        post("DownLoad", "{\"status\":\"failed\"}");
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains(app.getString(R.string.notice_download_error)), Duration.ofSeconds(10)));
        // An Upgrade event whose action is cancel is expected to raise the upgrade-cancel toast.
        post("Upgrade", "{\"status\":\"success\",\"action\":\"cancel\"}");
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains(app.getString(R.string.notice_upgrade_cancel)), Duration.ofSeconds(10)));

        // This message text is shown as the app's invalid-activation-code string, while the next,
        // other message is shown verbatim.
        post("AcCode", "{\"msg\":\"Activation code has been used or matching failed\"}");
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains(app.getString(R.string.notice_tr069_invalid_activation_code)), Duration.ofSeconds(10)));
        post("AcCode", "{\"msg\":\"Activation succeeded\"}");
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Activation succeeded"), Duration.ofSeconds(10)));
    }

    /**
     * Wraps the TR069 channel; v is parsed by Gson first, so malformed JSON throws before anything
     * is posted.
     */
    private static void post(String e, String v) {
        engine.post("TR069", e, JsonParser.parseString(v));
    }

    private static int count(String path) {
        // Counts every recorded request whose path matches exactly; the long stream count is
        // narrowed to int.
        return (int) engine.requests().stream().filter(r -> r.path().equals(path)).count();
    }

    /**
     * Returns null rather than failing when no notice dialog is open, so it can be polled before
     * the dialog appears.
     */
    private static String notice() {
        GeneralNoticeDialog d = Shown.dialog(GeneralNoticeDialog.class);
        return d == null ? null : Shown.text(d, R.id.notice);
    }
}
