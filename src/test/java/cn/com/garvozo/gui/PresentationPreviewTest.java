/*
 * Posts preview on and off events with MainActivity up and checks which screen is in front and
 * which toast appears. The last part posts an established call first, so the same preview-off
 * event must then leave ConferenceControlActivity in place rather than returning home.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

/** Job: presentation preview on opens the conference screen; off returns home when no call is on. */
public class PresentationPreviewTest extends AppTest {
    @Test
    public void previewOnOpensConferenceScreenAndOffReturnsHome() {
        terminal.launch(Duration.ofSeconds(20));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(10));
        assertNotNull(main);

        engine.post("Presentation", "PreviewStatus", JsonParser.parseString("{\"enabled\":true}"));
        assertNotNull(terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10)));
        // The toast is checked once the screen wait is over, without a poll of its own, as it has
        // been shown by then.
        assertTrue(Shown.toasts().contains(main.getString(R.string.notice_preview_open)));

        engine.post("Presentation", "PreviewStatus", JsonParser.parseString("{\"enabled\":false}"));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
        assertTrue(Shown.toasts().contains(main.getString(R.string.notice_preview_close)));

        // During a call, closing the preview leaves the call's screen in front.
        engine.post("CallCore", "established_call", JsonParser.parseString("{\"id\":\"3\",\"remote_uri\":\"sip:1002@127.0.0.1\"}"));
        assertNotNull(terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10)));
        engine.post("Presentation", "PreviewStatus", JsonParser.parseString("{\"enabled\":false}"));
        // A fixed two-second run rather than a poll, because the check is that nothing changes.
        terminal.run(Duration.ofSeconds(2));
        assertTrue(terminal.current() instanceof ConferenceControlActivity);
    }
}
