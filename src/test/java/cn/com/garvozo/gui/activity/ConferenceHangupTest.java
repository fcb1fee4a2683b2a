/*
 * Runs a cloud meeting that this terminal hosts. The meeting is first ended through the close
 * button's dialog, and the call is then left through the hang-up key's dialog. startInMeeting from
 * InCloudMeeting logs in and waits for host state. The end is checked on the cloud side, by the
 * endMeeting request and the meeting's status, and on screen, by the toast, the hidden controls
 * and the cleared host flag. Only after the host rights are gone does the test press the hang-up
 * key, so that dialog no longer offers to end the meeting.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.state.MeetingStateProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/**
 * Job 2: in a cloud meeting this terminal hosts, the close button's dialog ends the meeting on the
 * cloud platform; then the hang-up key's dialog leaves the call: call/hangup reaches the engine and
 * the app returns to MainActivity.
 */
public class ConferenceHangupTest extends InCloudMeeting {
    @Test
    public void endMeetingAsHostThenHangUp() {
        // An empty local address book (MainActivity lists it once the account is logged in).
        engine.put("simplebook/contacts", "[]");
        ConferenceControlActivity screen = startInMeeting();

        Meeting.openBar(terminal, screen);
        assertTrue(terminal.visibleTexts().contains("Conference record"));
        screen.findViewById(R.id.conference_close).performClick();
        terminal.run(Duration.ofMillis(300));
        // As host, the close dialog offers both ending the meeting and leaving it.
        assertTrue(terminal.visibleTexts().contains("End conference"));
        assertTrue(terminal.visibleTexts().contains("Out of the meeting"));

        ShadowDialog.getLatestDialog().findViewById(R.id.ll_end_meeting).performClick();
        assertTrue(terminal.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        // The cloud side must receive endMeeting with this meeting's id and must then store E as
        // that meeting's status.
        assertEquals("m100000001", vilin.last("/mixapi/endMeeting").param("meeting_id"));
        assertEquals("E", vilin.meeting("m100000001").get("meeting_status").getAsString());
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("success"), Duration.ofSeconds(10)));
        // The platform's "meeting ended" message takes the meeting controls away.
        assertTrue(terminal.runUntil(() -> screen.findViewById(R.id.layout_conference).getVisibility() == View.GONE
                && !MeetingStateProvider.getInstance().getValue().ismIsHost(), Duration.ofSeconds(10)));

        // Key code 221 opens a dialog that, with the host rights gone, lacks End conference.
        Meeting.press(screen, 221);
        terminal.run(Duration.ofMillis(300));
        assertFalse(terminal.visibleTexts().contains("End conference"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_exit_conference).performClick();
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
        assertNotNull(engine.last("call/hangup"));
        // Leaving sends call/hangup and empties the engine's call list.
        assertEquals(0, engine.get("call/list").getAsJsonArray().size());
    }
}
