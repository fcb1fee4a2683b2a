/*
 * Runs the host's participant controls in one running cloud meeting, in order, because each step
 * depends on the state left by the previous one. Each step is checked twice: on the fixture
 * platform's member list and on the panel's rows. vilin.setMemberStatus forces a member's status
 * so that a later control has someone to act on.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import host.CloudTest;

/**
 * Participant control in a cloud meeting, as its host: the participant list; one participant
 * muted and unmuted, called on, called again; everyone not in the meeting called again; the
 * whole meeting muted; a participant removed; the host handed over (and with it the control).
 * Each reaches the platform and the panel shows the result.
 */
public class ParticipantListFragmentTest extends CloudTest {
    /**
     * The fixture's running meeting, in which the test user is the host.
     */
    private static final String MEETING = "m100000001";

    @Test
    public void controlsParticipants() {
        ConferenceControlActivity meeting = openParticipantControl("Weekly review", MEETING);
        View panel = ConferenceControlTests.panel(meeting);
        panel.findViewById(R.id.participant_list).performClick();
        assertTrue(shows("Alice Wang"));
        // The button and the list's start each fetch the list: both answers are in before a row is used.
        settle();
        assertTrue(terminal.visibleTexts().containsAll(java.util.List.of("Meeting Room 1", "Meeting Room 2", "Re invite")));

        // This row view is reused across the mute toggles; after the list refreshes, later steps
        // look the row up again.
        View room2 = ConferenceControlTests.participant(meeting, "Meeting Room 2");
        room2.findViewById(R.id.voice).performClick();
        assertTrue(toasts("Participant muted"));
        // Mute clears if_voice on the platform, and the button's unselected state shows muted.
        assertFalse(member("01088880002").get("if_voice").getAsBoolean());
        assertFalse(room2.findViewById(R.id.voice).isSelected());
        room2.findViewById(R.id.voice).performClick();
        assertTrue(toasts("Participant unmuted"));
        assertTrue(member("01088880002").get("if_voice").getAsBoolean());

        room2.findViewById(R.id.call).performClick();
        assertTrue(toasts("Call started"));
        assertTrue(member("01088880002").get("if_rollcall").getAsBoolean());
        // The call button's selected state arrives with a later list refresh, so the row is
        // fetched afresh inside the poll.
        assertTrue(terminal.runUntil(() -> ConferenceControlTests.participant(meeting, "Meeting Room 2").findViewById(R.id.call).isSelected(), WAIT));

        ConferenceControlTests.participant(meeting, "Alice Wang").findViewById(R.id.re_invite).performClick();
        assertTrue(toasts("Invitation sent again"));
        // Inviting again sets the member's status to "C".
        assertEquals("C", member("13800000001").get("status").getAsString());
        // Putting Alice back to "E" gives the global re-invite someone to call, and counting
        // requests first proves it sent exactly one.
        vilin.setMemberStatus(MEETING, "13800000001", "E");
        int calls = count("/mixapi/reInviteSubscribers");
        panel.findViewById(R.id.participant_invite).performClick();
        assertTrue(terminal.runUntil(() -> "C".equals(member("13800000001").get("status").getAsString()), WAIT));
        assertEquals(calls + 1, count("/mixapi/reInviteSubscribers"));

        // The first click shows "Not muted" and the second shows "Muted"; only then is the meeting
        // muted, which also clears Meeting Room 2's if_voice.
        panel.findViewById(R.id.conference_mute).performClick();
        assertTrue(shows("Not muted"));
        panel.findViewById(R.id.conference_mute).performClick();
        assertTrue(shows("Muted"));
        assertTrue(vilin.meeting(MEETING).get("meeting_ifmute").getAsBoolean());
        assertFalse(member("01088880002").get("if_voice").getAsBoolean());

        // With Alice set to "R" and the list fetched again, her row shows the remove button, so
        // the test waits for it.
        vilin.setMemberStatus(MEETING, "13800000001", "R");
        panel.findViewById(R.id.participant_list).performClick();
        assertTrue(terminal.runUntil(() -> ConferenceControlTests.participant(meeting, "Alice Wang").findViewById(R.id.remove).isShown(), WAIT));
        ConferenceControlTests.participant(meeting, "Alice Wang").findViewById(R.id.remove).performClick();
        assertTrue(toasts("Participant removed"));
        assertTrue(terminal.runUntil(() -> !terminal.visibleTexts().contains("Alice Wang"), WAIT));
        // After removal, the member is gone from the platform's list, not only from the screen.
        for (JsonElement m : vilin.meeting(MEETING).getAsJsonArray("meeting_memberlist")) {
            assertFalse("13800000001".equals(m.getAsJsonObject().get("device_id").getAsString()));
        }

        panel.findViewById(R.id.change_host).performClick();
        assertTrue(shows("Meeting Room 2"));
        // The host picker lists Meeting Room 2 but does not offer Meeting Room 1.
        assertFalse(terminal.visibleTexts().contains("Meeting Room 1"));
        ConferenceControlTests.row(meeting, ChangeHostFragment.class, "Meeting Room 2").performClick();
        assertTrue(shows("Confirm"));
        panel.findViewById(R.id.confirm).performClick();
        assertTrue(toasts("Host changed"));
        assertEquals("01088880002", vilin.meeting(MEETING).get("meeting_host_id").getAsString());
        // After the handover, the shared meeting state says this terminal is no longer host, and
        // the control panel closes.
        assertTrue(terminal.runUntil(() -> !MeetingStateProvider.getInstance().getValue().ismIsHost(), WAIT));
        assertTrue(terminal.runUntil(() -> !panel.isShown(), WAIT));
    }

    /**
     * Reads a member's current platform record by device_id and fails if there is none.
     */
    private static JsonObject member(String number) {
        for (JsonElement m : vilin.meeting(MEETING).getAsJsonArray("meeting_memberlist")) {
            if (number.equals(m.getAsJsonObject().get("device_id").getAsString())) return m.getAsJsonObject();
        }
        throw new AssertionError("No member " + number);
    }

    /**
     * Counts every request the fixture platform received on that path, so before-and-after
     * comparisons measure one action.
     */
    private static int count(String path) {
        return (int) vilin.requests().stream().filter(r -> r.path().equals(path)).count();
    }
}
