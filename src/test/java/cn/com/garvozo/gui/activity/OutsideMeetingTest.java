/*
 * Walks from MainActivity to ConferenceControlActivity with no call up and checks what each
 * control does there. The control bar must lack every meeting button. Key 223 only raises the
 * no-connection toast and the camera indicator. A digit produces neither a DTMF request nor the
 * keyboard. The second-stream toggle springs back without asking the engine to open a
 * presentation. Each key press is followed by a short run so the screen reacts before the engine's
 * recorded requests are read.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.R;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import host.AppTest;

/**
 * The rules the meeting screen's controls rest on when no call is up (opened by MainActivity's
 * back key): no meeting buttons, the near/far key and the second stream only tell that there is no
 * meeting, and digits send no DTMF.
 */
public class OutsideMeetingTest extends AppTest {
    @Test
    public void controlsNeedAMeeting() {
        terminal.launch(Duration.ofSeconds(2));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(20));
        assertNotNull(main);
        // BACK on MainActivity is what brings up the meeting screen here; the next line waits up
        // to 10 s for it.
        Meeting.press(main, KeyEvent.KEYCODE_BACK);
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10));
        assertNotNull(screen);
        terminal.run(Duration.ofSeconds(1));

        Meeting.openBar(terminal, screen);
        List<String> texts = terminal.visibleTexts();
        for (String button : new String[]{"Conference control", "Conference layout", "Conference record",
                "Conference second video", "Conference details", "Conference close"}) {
            // The button text is the failure message, so a failure names the button that was
            // shown.
            assertFalse(button, texts.contains(button));
        }

        Meeting.press(screen, 223);
        terminal.run(Duration.ofMillis(300));
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("No meeting connection established"), Duration.ofSeconds(10)));
        assertTrue(Meeting.shown(screen, R.id.camera_move_indicator));
        // The keys still move the local camera.
        assertEquals("local", engine.get("camera/control/mode").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString());

        Meeting.press(screen, KeyEvent.KEYCODE_5);
        terminal.run(Duration.ofMillis(300));
        assertNull(engine.last("call/senddtmf"));
        assertFalse(Meeting.shown(screen, R.id.layout_keyboard));

        Meeting.press(screen, 226);
        terminal.run(Duration.ofMillis(300));
        ToggleButton send = screen.findViewById(R.id.btn_turn_on_double_flows);
        send.performClick();
        // performClick flips the toggle at once. What matters is that it is unchecked again within
        // 10 s, with no presentation/open request and the engine status still "close".
        assertTrue(send.isChecked());
        assertTrue(terminal.runUntil(() -> !send.isChecked(), Duration.ofSeconds(10)));
        assertNull(engine.last("presentation/open"));
        assertEquals("close", engine.get("call/presentation/status").getAsJsonObject().get("status").getAsString());
    }
}
