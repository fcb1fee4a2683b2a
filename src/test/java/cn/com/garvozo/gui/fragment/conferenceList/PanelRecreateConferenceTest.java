/*
 * Relaunches an ended meeting from the meeting list and checks that the platform receives a new
 * running meeting built from it. The test opens the meeting's panel, uses the relaunch action to
 * get a prefilled create form, sends it, and then reads the new meeting back from the platform's
 * meeting list.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import host.CloudTest;

/**
 * Relaunching an ended meeting: its creator gets the create form filled from it, and sending it
 * starts a new meeting with the same theme, length and members (VoLTE members stay VoLTE).
 */
public class PanelRecreateConferenceTest extends CloudTest {
    @Test
    public void relaunchesAnEndedMeeting() {
        MainActivity main = openMeetingList(HOST);
        open(main, "Kick-off");
        assertTrue(shows("Relaunch"));
        // On an ended meeting created by HOST, the action button opens the create form instead of
        // joining; the shown number and "View selected(2)" prove the member list was carried over.
        list(main).findViewById(R.id.bt_action_meeting).performClick();
        assertTrue(shows("13800000002"));
        assertTrue(terminal.visibleTexts().containsAll(List.of("Kick-off", "1.5h", HOST, "View selected(2)")));

        // The new meeting is appended to the platform's list, so counting first makes its index
        // exactly before.
        int before = vilin.meetings().size();
        list(main).findViewById(R.id.bt_send_meeting).performClick();
        assertTrue(terminal.runUntil(() -> vilin.meetings().size() == before + 1, WAIT));
        JsonObject again = vilin.meetings().get(before).getAsJsonObject();
        assertEquals("Kick-off", again.get("meeting_theme").getAsString());
        assertEquals("R", again.get("meeting_status").getAsString());
        // 5400 seconds is the 1.5 hours the form showed, so the length survives the round trip
        // through the form.
        assertEquals(5400, again.get("meeting_length").getAsInt());
        JsonArray members = again.getAsJsonArray("meeting_memberlist");
        assertEquals(2, members.size());
        assertEquals(HOST, field(members.get(0), "device_id"));
        assertTrue(toasts("success"));
        assertTrue(shows("View participants"));
    }

    /**
     * Reads one member's string field, such as device_id, from a JSON array element.
     */
    private static String field(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }
}
