/*
 * Runs in an ordinary call from Meeting.startInCall, not a cloud meeting. The control bar's
 * conference_second_video button opens and closes the presentation. This is checked through the
 * "Send flow" text, the button's selection, toasts and the engine's call/presentation/status. In
 * between, key 226 brings up layout_flows_control, whose preview toggle starts and stops the
 * preview recorded under layout/get-presentation-preview-status.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.R;

import org.junit.Test;

import java.time.Duration;

import host.AppTest;

/**
 * Job 4: the second stream is opened from the control bar and closed again; on the second-stream
 * panel (its key) the presentation preview is started and stopped.
 */
public class SecondStreamTest extends AppTest {
    @Test
    public void sendsSecondStreamAndPreviewsIt() {
        ConferenceControlActivity screen = Meeting.startInCall(terminal, engine);

        Meeting.openBar(terminal, screen);
        screen.findViewById(R.id.conference_second_video).performClick();
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Send flow"), Duration.ofSeconds(10)));
        assertTrue(screen.findViewById(R.id.conference_second_video).isSelected());
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Presentation started"), Duration.ofSeconds(10)));
        assertEquals("open", engine.get("call/presentation/status").getAsJsonObject().get("status").getAsString());

        // Key 226 is pressed while the presentation is open; 300 ms lets the panel appear before
        // it is checked.
        Meeting.press(screen, 226);
        terminal.run(Duration.ofMillis(300));
        assertTrue(Meeting.shown(screen, R.id.layout_flows_control));
        ToggleButton preview = screen.findViewById(R.id.btn_presentation_preview);
        // The panel's send toggle shows the presentation that is already open, while the preview
        // starts off.
        assertTrue(((ToggleButton) screen.findViewById(R.id.btn_turn_on_double_flows)).isChecked());
        assertFalse(preview.isChecked());
        preview.performClick();
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Preview opened"), Duration.ofSeconds(10)));
        assertTrue(engine.get("layout/get-presentation-preview-status").getAsJsonObject().get("enabled").getAsBoolean());
        assertTrue(preview.isChecked());
        // Opening the preview leaves the meeting screen in front with the panel still open.
        assertTrue(terminal.current() == screen && Meeting.shown(screen, R.id.layout_flows_control));

        preview.performClick();
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Preview closed"), Duration.ofSeconds(10)));
        assertFalse(engine.get("layout/get-presentation-preview-status").getAsJsonObject().get("enabled").getAsBoolean());
        // Closing the preview hides the panel, but the meeting screen stays current.
        assertTrue(terminal.runUntil(() -> !Meeting.shown(screen, R.id.layout_flows_control), Duration.ofSeconds(10)));
        assertTrue(terminal.current() == screen);

        Meeting.openBar(terminal, screen);
        screen.findViewById(R.id.conference_second_video).performClick();
        assertTrue(terminal.runUntil(() -> !terminal.visibleTexts().contains("Send flow"), Duration.ofSeconds(10)));
        assertFalse(screen.findViewById(R.id.conference_second_video).isSelected());
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Presentation stopped"), Duration.ofSeconds(10)));
        // After the second click on the bar, the engine must report "close" for the presentation.
        assertEquals("close", engine.get("call/presentation/status").getAsJsonObject().get("status").getAsString());
    }
}
