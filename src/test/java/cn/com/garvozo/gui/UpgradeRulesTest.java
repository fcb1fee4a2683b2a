/*
 * Plays three sides on one running app: the OTA service through notify(), the platform through
 * gb28181() and the web page through command(). It checks the upgrade handler's answers through
 * toasts, dialogs, the counts of CANCEL, CONTINUE and PAUSE broadcasts, and isUpgrading. The
 * CANCEL count is taken only once, so each later cancel is expected at a fixed offset from it (+1,
 * +2, +3), and any extra cancel in between breaks the later checks. Every GB28181 start is stopped
 * before the next section, so no platform action is left running.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.zalmezo.conf.asyncevent.Gb28181Observable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.UpgradeHandler.Action;
import cn.com.garvozo.gui.UpgradeHandler.Command;
import cn.com.garvozo.gui.dialog.DownloadProgressDialog;
import cn.com.garvozo.gui.dialog.TipDialog;
import cn.com.garvozo.gui.dialog.UpgradeDialog;
import host.AppTest;

/**
 * Rules of the upgrade: the OTA service's other notices, the platform's GB28181 actions against
 * an upgrade, and the web page's OTA/Command answers.
 */
public class UpgradeRulesTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The handler instance, read for its isUpgrading state.
     */
    private final UpgradeHandler upgrade = UpgradeHandler.getInstance();

    @Test
    public void noticesPlatformActionsAndWebCommands() {
        // Lets the app run without launching any screen; the handler must start out idle.
        terminal.run(Duration.ofSeconds(1));
        assertFalse(upgrade.isUpgrading());

        notify(Action.IS_LATEST, null);
        toast(R.string.upgrade_already_latest);
        assertFalse(upgrade.isUpgrading());
        notify(Action.VERIFYING, null);
        assertEquals(app.getString(R.string.upgrade_verify), Shown.text(Shown.dialog(TipDialog.class), R.id.tv_content1));
        // A failure shows its msg in the tip dialog. The dialog is gone after the next four
        // seconds, and the handler is left idle.
        notify(Action.FAILED, "Network error");
        assertEquals("Network error", Shown.text(Shown.dialog(TipDialog.class), R.id.tv_content1));
        terminal.run(Duration.ofSeconds(4));
        assertNull(Shown.dialog(TipDialog.class));
        assertFalse(upgrade.isUpgrading());
        // The CANCELED toast depends on msg: this text gives the no-USB toast, and a null msg
        // gives the plain cancel toast.
        notify(Action.CANCELED, "not detect USB device");
        toast(R.string.upgrade_no_usb);
        notify(Action.CANCELED, null);
        toast(R.string.upgrade_cancel);

        // While the platform runs an action, a new version is refused.
        gb28181("Live", "start");
        assertTrue(terminal.runUntil(() -> Gb28181Observable.getInstance().isAnyActionStarted(), Duration.ofSeconds(10)));
        int cancels = Shown.broadcasts(Command.CANCEL);
        notify(Action.NEW_VERSION, "Current version:1.0,New version:2.0");
        // Checked without a wait: the refusal's CANCEL is already sent within notify's 100 ms run.
        assertEquals(cancels + 1, Shown.broadcasts(Command.CANCEL));
        assertNull(Shown.dialog(UpgradeDialog.class));
        toast(R.string.notice_upgrade_cancel_due_to_platform);
        gb28181("Live", "stop");
        assertTrue(terminal.runUntil(() -> !Gb28181Observable.getInstance().isAnyActionStarted(), Duration.ofSeconds(10)));

        // A platform action that starts during a download cancels it.
        notify(Action.DOWNLOADING, null);
        // A DOWNLOADING notice alone is enough to mark the handler as upgrading.
        assertTrue(upgrade.isUpgrading());
        gb28181("Playback", "start");
        // cancels + 2 counts both the refusal above and this cancel.
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.CANCEL) == cancels + 2, Duration.ofSeconds(10)));
        assertNull(Shown.dialog(DownloadProgressDialog.class));
        assertFalse(upgrade.isUpgrading());
        gb28181("Playback", "stop");

        // The web page's answers.
        command("{\"action\":\"" + Action.NEW_VERSION + "\",\"stat\":1,\"continue\":false}");
        // A web answer of continue false to the new-version notice cancels the upgrade, the third
        // CANCEL.
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.CANCEL) == cancels + 3, Duration.ofSeconds(10)));
        int continues = Shown.broadcasts(Command.CONTINUE);
        command("{\"action\":\"" + Action.DOWNLOAD_PAUSED + "\",\"stat\":3,\"msg\":\"Pause\",\"pause\":false}");
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.CONTINUE) == continues + 1, Duration.ofSeconds(10)));
        int pauses = Shown.broadcasts(Command.PAUSE);
        // With both continue and pause true, a CONTINUE and a PAUSE are both sent, hence continues
        // + 2. The progress dialog then shows the command's val of 10, with its button on
        // continue.
        command("{\"action\":\"" + Action.DOWNLOAD_PROGRESS + "\",\"stat\":2,\"val\":10,\"continue\":true,\"pause\":true}");
        assertTrue(terminal.runUntil(() -> Shown.broadcasts(Command.PAUSE) == pauses + 1, Duration.ofSeconds(10)));
        assertEquals(continues + 2, Shown.broadcasts(Command.CONTINUE));
        DownloadProgressDialog progress = Shown.dialog(DownloadProgressDialog.class);
        assertNotNull(progress);
        assertEquals("10%", Shown.text(progress, R.id.download_progress_tv));
        assertEquals(app.getString(R.string.upgrade_continue), Shown.text(progress, R.id.btn_confirm));
    }

    private void notify(String action, String msg) {
        // Every notice carries stat 1 and no val; msg may be null.
        app.sendBroadcast(new Intent(action).putExtra("stat", 1).putExtra("msg", msg));
        terminal.run(Duration.ofMillis(100));
    }

    private void toast(int text) {
        // Waits up to ten seconds for a toast whose text equals the resource's string.
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains(app.getString(text)), Duration.ofSeconds(10)));
    }

    private static void gb28181(String e, String status) {
        engine.post("GB28181", e, JsonParser.parseString("{\"status\":\"" + status + "\"}"));
    }

    private static void command(String v) {
        engine.post("OTA", "Command", JsonParser.parseString(v));
    }
}
