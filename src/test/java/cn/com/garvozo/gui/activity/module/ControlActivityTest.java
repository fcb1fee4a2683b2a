/*
 * Walks every page of the control screen in one test. Each page is opened from its entry and
 * awaited through page. The engine is then checked in one of two ways: a request was recorded at a
 * path (sent), or a stored value changed (status and direct reads). The screen field is set at the
 * start and read by the helpers, so they only work after it is opened. Near recording, the lock
 * and RTMP push are each clicked twice. Each second state is awaited only after the first, so each
 * wait checks one transition.
 */
package cn.com.garvozo.gui.activity.module;

import static cn.com.garvozo.gui.activity.module.OldScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import host.AppTest;

/**
 * Job 3: the control screen's pages, each shown from its entry: the presentation preview, a
 * camera preset, near recording started and stopped, the main and auxiliary video sources the
 * engine reports (the main one switched), the conference lock set and released, a layout chosen
 * from its list, RTMP push started and stopped, and a reboot.
 */
public class ControlActivityTest extends AppTest {
    /**
     * The opened control screen, used by page to find entries and the set_fl panel.
     */
    private ControlActivity screen;

    @Test
    public void pagesShowTheEngineStateAndSendTheirCommands() {
        screen = OldScreens.open(terminal, ControlActivity.class);
        assertNotNull(screen);

        // Clicking the preview entry must record a request at the presentation preview path.
        page(R.id.control_twoshipin_ll, "Presentation Preview").performClick();
        assertTrue(sent("layout/start-presentation-preview"));

        page(R.id.control_vidicon_ll, "Preset Position:");
        // Clicking set3 stores a preset; the recorded request body carries memory_set.
        screen.findViewById(R.id.control_vidicon_set3).performClick();
        assertTrue(terminal.runUntil(() -> engine.last("camera/preset/set") != null, Duration.ofSeconds(10)));
        assertTrue(engine.last("camera/preset/set").body().contains("memory_set"));

        // The same view starts and stops near recording, so the status must go to start and then
        // to stop.
        TextView near = page(R.id.control_recorded_control_ll, "Start usb record");
        near.performClick();
        assertTrue(terminal.runUntil(() -> "start".equals(status("record/statusnear")), Duration.ofSeconds(10)));
        near.performClick();
        assertTrue(terminal.runUntil(() -> "stop".equals(status("record/statusnear")), Duration.ofSeconds(10)));

        CompoundButton sdi = (CompoundButton) page(R.id.control_main_video_source_ll, "SDI");
        // The engine reports SDI as the main source, so that option comes up checked.
        assertTrue(terminal.runUntil(sdi::isChecked, Duration.ofSeconds(10)));
        CompoundButton hdmi = (CompoundButton) find(screen.findViewById(R.id.set_fl), "HDMI");
        // HDMI is found in the shown panel; picking it makes the main source read source_camera.
        hdmi.performClick();
        assertTrue(terminal.runUntil(() -> engine.get("video/in/channel/main/source").toString().contains("source_camera"), Duration.ofSeconds(10)));
        CompoundButton dvi = (CompoundButton) page(R.id.control_assi_video_source_ll, "DVI");
        assertTrue(terminal.runUntil(dvi::isChecked, Duration.ofSeconds(10)));

        TextView lock = page(R.id.lock_conference_ll, "Enable conference lock");
        lock.performClick();
        assertTrue(terminal.runUntil(() -> engine.get("conference_ctrl/lock").getAsJsonObject().get("locked").getAsBoolean(),
                Duration.ofSeconds(10)));
        lock.performClick();
        assertTrue(terminal.runUntil(() -> !engine.get("conference_ctrl/lock").getAsJsonObject().get("locked").getAsBoolean(),
                Duration.ofSeconds(10)));

        TextView layout = page(R.id.control_shipinbuju_ll, "Large Far Small Near");
        assertTrue(sent("layout/1/set")); // the page posts the layout it loaded back first
        layout.performClick();
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.pop_lv);
        // Picks position 3 of the popup list, which sets layout/1 to full-near.
        list.performItemClick(null, 3, 3);
        assertTrue(terminal.runUntil(() -> engine.get("layout/1").toString().contains("\"v\":\"full-near\""), Duration.ofSeconds(10)));

        screen.findViewById(R.id.control_pushflow_ll).performClick();
        // The toggle and the status request are awaited together, since the push page is checked
        // only once both exist.
        assertTrue(terminal.runUntil(() -> screen.findViewById(R.id.start_rtmp_tb) != null && engine.last("rtmp/getrtmpstatus") != null,
                Duration.ofSeconds(10)));
        // Half a second more lets the page handle the status reply before the toggle is clicked.
        terminal.run(Duration.ofMillis(500));
        screen.findViewById(R.id.start_rtmp_tb).performClick();
        // The RTMP status is stored as a plain boolean and flips with each click.
        assertTrue(terminal.runUntil(() -> engine.get("rtmp/getrtmpstatus").getAsBoolean(), Duration.ofSeconds(10)));
        screen.findViewById(R.id.start_rtmp_tb).performClick();
        assertTrue(terminal.runUntil(() -> !engine.get("rtmp/getrtmpstatus").getAsBoolean(), Duration.ofSeconds(10)));

        page(R.id.control_reboot_ll, "Reboot").performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Reboot the terminal?", Shadows.shadowOf(ask).getMessage().toString());
        // The positive button confirms the reboot, which must record a request at reboot.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(sent("reboot"));
    }

    /** Opens the page of an entry and waits for the view with the given text on it. */
    private TextView page(int entry, String text) {
        // The page renders into set_fl; text doubles as the assertion message, and the view is
        // looked up again after the wait because the condition's result is not kept.
        screen.findViewById(entry).performClick();
        View panel = screen.findViewById(R.id.set_fl);
        assertTrue(text, terminal.runUntil(() -> find(panel, text) != null, Duration.ofSeconds(10)));
        return find(panel, text);
    }

    /**
     * True once any request to that path has been recorded, waiting up to 10 s; a request made
     * earlier counts too.
     */
    private boolean sent(String path) {
        return terminal.runUntil(() -> engine.last(path) != null, Duration.ofSeconds(10));
    }

    /**
     * Reads the status string of the record stored under that key.
     */
    private static String status(String key) {
        return engine.get(key).getAsJsonObject().get("status").getAsString();
    }
}
