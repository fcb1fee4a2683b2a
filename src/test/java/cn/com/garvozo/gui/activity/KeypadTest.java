/*
 * With one call up, the test presses key code 225 twice and expects the engine's display mode to
 * go to dual and then to single. Digits then come from the remote control and from the on-screen
 * pad. Each must reach call/senddtmf as its own request, open the pad and build up in the pad's
 * field. dtmf returns the body of the latest DTMF request or null, so each wait checks only the
 * newest digit.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import cn.com.garvozo.gui.R;

import org.junit.Test;

import java.time.Duration;

import host.AppTest;

/**
 * Job 7: the display mode key switches the engine's display mode in turn; digits, from the remote
 * control or the on-screen pad, open the pad, add up in its field and go to the far end as DTMF.
 */
public class KeypadTest extends AppTest {
    @Test
    public void switchesDisplayModeAndSendsDtmf() {
        ConferenceControlActivity screen = Meeting.startInCall(terminal, engine);

        Meeting.press(screen, 225);
        assertTrue(terminal.runUntil(() -> "dual".equals(displayMode()), Duration.ofSeconds(10)));
        Meeting.press(screen, 225);
        assertTrue(terminal.runUntil(() -> "single".equals(displayMode()), Duration.ofSeconds(10)));

        // The first digit opens the pad as well as sending DTMF.
        Meeting.press(screen, KeyEvent.KEYCODE_1);
        assertTrue(terminal.runUntil(() -> "{\"key\":\"1\"}".equals(dtmf()), Duration.ofSeconds(10)));
        assertTrue(Meeting.shown(screen, R.id.layout_keyboard));
        Meeting.press(screen, KeyEvent.KEYCODE_POUND);
        assertTrue(terminal.runUntil(() -> "{\"key\":\"#\"}".equals(dtmf()), Duration.ofSeconds(10)));
        screen.findViewById(R.id.key_number_5).performClick();
        assertTrue(terminal.runUntil(() -> "{\"key\":\"5\"}".equals(dtmf()), Duration.ofSeconds(10)));
        // The field holds all three digits in the order sent, from both sources.
        assertEquals("1#5", ((EditText) screen.findViewById(R.id.key_number_input_ed)).getText().toString());

        // The pad closes by itself 10 s after the last digit.
        terminal.run(Duration.ofSeconds(11));
        assertFalse(Meeting.shown(screen, R.id.layout_keyboard));
    }

    private static String displayMode() {
        // The value of the first row of the engine's displaymode list.
        return engine.get("displaymode").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString();
    }

    private static String dtmf() {
        // null until a first DTMF request has been recorded.
        return engine.last("call/senddtmf") == null ? null : engine.last("call/senddtmf").body();
    }
}
