/*
 * Runs the old in-call screen's menu against the engine with one call up. The toggle helper opens
 * a menu panel, clicks one box and checks the panel closes; each toggle is then confirmed by
 * polling the engine's stored status for that feature. After all four boxes are on, the test
 * checks they stay checked, turns near recording off, and shows that a refused request leaves the
 * stored status as it was. It then picks a layout from a popup the engine fills, and switches the
 * display mode with a key.
 */
package cn.com.garvozo.gui.activity;

import static cn.com.garvozo.gui.activity.OldCallScreen.REPLY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.bean.Bean;
import host.AppTest;

/** Jobs of the old in-call screen's menu: near / far recording, RTMP push, presentation, the layout popup, the display mode. */
public class CallConnectMenuTest extends AppTest {
    /**
     * Set at the start of the test; toggle and every check read the screen and the engine through
     * it.
     */
    private OldCallScreen in;

    @Test
    public void recordingRtmpPresentationAndLayouts() {
        in = new OldCallScreen(terminal, engine, "[" + Meeting.CALL + "]");
        toggle(R.id.set_record_control_ll, R.id.record_control_ll, R.id.recorded_near_tb);
        // OldCallScreen.status expects the engine value to be an object with a status field; here
        // it must turn to start.
        assertTrue(terminal.runUntil(() -> "start".equals(in.status("record/statusnear")), REPLY));
        toggle(R.id.set_record_control_ll, R.id.record_control_ll, R.id.recorded_remote_tb);
        assertTrue(terminal.runUntil(() -> "start".equals(in.status("record/statusremote")), REPLY));
        toggle(R.id.set_record_control_ll, R.id.record_control_ll, R.id.start_rtmp_tb);
        // The RTMP status is stored as a plain boolean, not an object, so it is read directly.
        assertTrue(terminal.runUntil(() -> engine.get("rtmp/getrtmpstatus").getAsBoolean(), REPLY));
        toggle(R.id.set_presentation_ll, R.id.flow_choose_ll, R.id.openflow_toggbtn);
        assertTrue(terminal.runUntil(() -> "open".equals(in.status("call/presentation/status")), REPLY));
        // The engine's events keep each box checked past the screen's own 2 s check.
        terminal.run(Duration.ofSeconds(3));
        // All four boxes must still be checked after the 3 s run, so the screen's own check did
        // not clear them.
        for (int box : new int[]{R.id.recorded_near_tb, R.id.recorded_remote_tb, R.id.start_rtmp_tb, R.id.openflow_toggbtn}) {
            assertTrue(in.checked(box));
        }
        toggle(R.id.set_record_control_ll, R.id.record_control_ll, R.id.recorded_near_tb);
        assertTrue(terminal.runUntil(() -> "stop".equals(in.status("record/statusnear")), REPLY));
        // The box follows the engine's stop, so it is read without a further wait.
        assertFalse(in.checked(R.id.recorded_near_tb));
        // A refused request (far recording while the engine lists no call): "Unknown reason", no change.
        engine.put("call/list", "[]");
        toggle(R.id.set_record_control_ll, R.id.record_control_ll, R.id.recorded_remote_tb);
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Unknown reason"), REPLY));
        // The stored far status is still start from earlier, so the refusal changed nothing in the
        // engine.
        assertEquals("start", in.status("record/statusremote"));
        // Puts the one-call list back for the rest of the test.
        engine.put("call/list", "[" + Meeting.CALL + "]");

        // Layout popup of the first output: its choices come from the engine, a pick sets the layout.
        in.menu(R.id.set_video_layout_ll, R.id.set_videolayout_choose);
        in.screen.findViewById(R.id.video_hd1_sp).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The popup is built after the click, so the test waits until one exists and is showing
        // before reading it.
        assertTrue(terminal.runUntil(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing(), REPLY));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("HDMI-1/SDI Layout", ((TextView) popup.getContentView().findViewById(R.id.show_tip)).getText().toString());
        ListView list = popup.getContentView().findViewById(R.id.pop_lv);
        // Full Far is found by name, not by position, since the engine supplies the choices; at
        // stays -1 if it is absent, and the last match wins.
        int at = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("Full Far".equals(((Bean) list.getItemAtPosition(i)).getName())) at = i;
        }
        assertTrue(at >= 0);
        // One item click must dismiss the popup, set the label and store the layout in the engine.
        list.performItemClick(null, at, at);
        assertFalse(popup.isShowing());
        assertEquals("Full Far", in.text(R.id.video_hd1_tv));
        // layout/1 is a list of k/v rows; row returns the value of its layout row, which must
        // become full-far.
        assertTrue(terminal.runUntil(() -> "full-far".equals(in.row("layout/1", "layout")), REPLY));
        // The layout key switches the display mode.
        in.key(KeyEvent.KEYCODE_BACK);
        // After BACK, the PAIRING key code must set the display-mode row of displaymode to dual
        // while CallConnectActivity stays the current screen.
        in.key(KeyEvent.KEYCODE_PAIRING);
        assertTrue(terminal.runUntil(() -> "dual".equals(in.row("displaymode", "display-mode")), REPLY));
        assertTrue(terminal.current() instanceof CallConnectActivity);
    }

    /** Opens a panel from the menu and toggles one of its boxes; the panel closes. */
    private void toggle(int item, int panel, int box) {
        // menu asserts that the panel is shown, so a wrong item id fails here rather than at the
        // box click.
        in.menu(item, panel);
        in.screen.findViewById(box).performClick();
        // The panel's closing is checked at once; the caller then waits on the engine for the
        // effect of the click.
        assertFalse(in.shown(panel));
    }
}
