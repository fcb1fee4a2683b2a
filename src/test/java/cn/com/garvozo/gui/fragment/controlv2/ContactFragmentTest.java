/*
 * Invites three people into a running cloud meeting from the participant control, then checks both
 * the platform's invite request and the participant list. A department user is picked by browsing,
 * a room by search, and a local contact is marked for VoLTE; one confirm sends them together.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import host.CloudTest;

/**
 * Inviting into a cloud meeting from the participant control: a user picked in a department,
 * one found by search and a local contact for VoLTE, sent together; the platform calls them and
 * the participant list shows them.
 */
public class ContactFragmentTest extends CloudTest {
    /**
     * The cloud fixture's running meeting that every controlv2 test opens.
     */
    private static final String MEETING = "m100000001";

    @Test
    public void invitesFromTheDirectoryAndTheAddressBook() {
        ConferenceControlActivity meeting = openParticipantControl("Weekly review", MEETING);
        View panel = ConferenceControlTests.panel(meeting);
        // The add button opens the contact part, whose top-level department list includes "Branch
        // office".
        panel.findViewById(R.id.participant_add).performClick();
        assertTrue(shows("Branch office"));

        // Opening "Head office" shows its departments along with the path back to "All
        // departments".
        ConferenceControlTests.row(meeting, ContactFragment.class, R.id.department_list, "Head office").performClick();
        assertTrue(shows("Sales"));
        assertTrue(terminal.visibleTexts().containsAll(List.of("All departments", "Head office", "Engineering")));
        ConferenceControlTests.row(meeting, ContactFragment.class, R.id.department_list, "Sales").performClick();
        assertTrue(shows("Bob Li"));
        // Ticking a user makes the Confirm button appear, which shows the selection was
        // registered.
        ConferenceControlTests.row(meeting, ContactFragment.class, R.id.user_list, "Bob Li").findViewById(R.id.select).performClick();
        assertTrue(shows("Confirm"));

        View contacts = panel.findViewById(R.id.right_slot);
        // Searching "Room 3" lists the matching room together with its number.
        contacts.<EditText>findViewById(R.id.search).setText("Room 3");
        assertTrue(shows("01088880003"));
        ConferenceControlTests.row(meeting, ContactFragment.class, R.id.search_list, "Meeting Room 3").findViewById(R.id.select).performClick();
        // Clearing the search and settling lets the search list close before the local contact
        // list is opened.
        contacts.<EditText>findViewById(R.id.search).setText("");
        settle();

        contacts.findViewById(R.id.local_contact).performClick();
        // Local contacts load asynchronously, so the test polls with find until the row is laid
        // out rather than calling row, which would throw.
        assertTrue(terminal.runUntil(() -> ConferenceControlTests.find(meeting, ContactFragment.class, R.id.local_contact_list, "Alice Wang") != null, WAIT));
        ConferenceControlTests.row(meeting, ContactFragment.class, R.id.local_contact_list, "Alice Wang").findViewById(R.id.volte).performClick();

        panel.findViewById(R.id.confirm).performClick();
        assertTrue(toasts("Participant added"));
        // Collects mobile to is_volte from the last inviteSubscribers request; only the local
        // contact is sent with is_volte true.
        Map<String, String> invited = new HashMap<>();
        for (JsonElement a : vilin.last("/mixapi/inviteSubscribers").field("meeting_attendee").getAsJsonArray()) {
            invited.put(a.getAsJsonObject().get("mobile").getAsString(), a.getAsJsonObject().get("is_volte").getAsString());
        }
        assertEquals(Map.of("13800000002", "false", "01088880003", "false", "13800000001", "true"), invited);
        // The meeting had two members, and the three invitees make five.
        assertEquals(5, vilin.meeting(MEETING).getAsJsonArray("meeting_memberlist").size());

        panel.findViewById(R.id.participant_list).performClick();
        RecyclerView participants = panel.findViewById(R.id.bottom_slot).findViewById(R.id.participant_list);
        // The list is fetched again after opening, so the test waits until the adapter holds all
        // five entries.
        assertTrue(terminal.runUntil(() -> participants.getAdapter().getItemCount() == 5, WAIT));
        // Scrolling to the last position lays out the newest rows so they can be seen by
        // visibleTexts.
        participants.scrollToPosition(4);
        assertTrue(shows("Meeting Room 3"));
        assertTrue(terminal.visibleTexts().contains("Bob Li"));
    }
}
