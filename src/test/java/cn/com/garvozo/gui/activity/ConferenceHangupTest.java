package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.state.MeetingStateProvider;

import com.zalmezo.vilin.VilinConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppTest;
import standin.vilin.Vilin;

/**
 * Job 2: in a cloud meeting this terminal hosts, the close button's dialog ends the meeting on the
 * cloud platform; then the hang-up key's dialog leaves the call: call/hangup reaches the engine and
 * the app returns to MainActivity.
 */
public class ConferenceHangupTest extends AppTest {
    static final String HOST = "01088880001";
    static final String CLOUD_CALL = "{\"id\":\"7\",\"name\":\"Weekly review\",\"uri\":\"sip:+86125339\",\"rate\":1024,"
            + "\"confid\":\"100000001\",\"calling_state\":\"established\"}";
    private static Vilin vilin;

    @BeforeClass
    public static void cloudUp() throws Exception {
        vilin = new Vilin();
        vilin.start();
    }

    @AfterClass
    public static void cloudDown() throws Exception {
        vilin.stop();
    }

    @Test
    public void endMeetingAsHostThenHangUp() {
        // Logged in to the cloud platform, the terminal is in the meeting it hosts when it starts.
        VilinConfig.setHost("http://127.0.0.1");
        VilinConfig.setPort(Vilin.PORT);
        AccountManager.getInstance().login(HOST, "123456");
        assertTrue(terminal.runUntil(() -> AccountManager.getInstance().isLogin(), Duration.ofSeconds(10)));
        engine.put("call/list", "[" + CLOUD_CALL + "]");
        // An empty local address book (MainActivity lists it once the account is logged in).
        engine.put("simplebook/contacts", "[]");
        terminal.launch(Duration.ofSeconds(2));
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(20));
        assertNotNull(screen);
        assertTrue(terminal.runUntil(() -> MeetingStateProvider.getInstance().getValue().ismIsHost(), Duration.ofSeconds(10)));

        Meeting.press(screen, android.view.KeyEvent.KEYCODE_MENU);
        terminal.run(Duration.ofMillis(300));
        assertTrue(terminal.visibleTexts().contains("Conference record"));
        screen.findViewById(R.id.conference_close).performClick();
        terminal.run(Duration.ofMillis(300));
        assertTrue(terminal.visibleTexts().contains("End conference"));
        assertTrue(terminal.visibleTexts().contains("Out of the meeting"));

        ShadowDialog.getLatestDialog().findViewById(R.id.ll_end_meeting).performClick();
        assertTrue(terminal.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        assertEquals("m100000001", vilin.last("/mixapi/endMeeting").param("meeting_id"));
        assertEquals("E", vilin.meeting("m100000001").get("meeting_status").getAsString());
        assertTrue(terminal.runUntil(() -> Meeting.toasts().contains("success"), Duration.ofSeconds(10)));
        // The platform's "meeting ended" message takes the meeting controls away.
        ConferenceControlActivity ended = screen;
        assertTrue(terminal.runUntil(() -> ended.findViewById(R.id.layout_conference).getVisibility() == View.GONE, Duration.ofSeconds(10)));
        assertFalse(MeetingStateProvider.getInstance().getValue().ismIsHost());

        Meeting.press(screen, 221);
        terminal.run(Duration.ofMillis(300));
        assertFalse(terminal.visibleTexts().contains("End conference"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_exit_conference).performClick();
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
        assertNotNull(engine.last("call/hangup"));
        assertEquals(0, engine.get("call/list").getAsJsonArray().size());
    }
}
