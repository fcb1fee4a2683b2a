/*
 * The host opens a running meeting's panel from the meeting list and uses its action button. The
 * test then waits for the conference control activity and checks the meeting id saved in the
 * preferences. It also waits until the platform's record of the host member changes status.
 * Finally, it checks that the re-invite request named that member's serial number.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.utils.Prefs;
import host.CloudTest;

/**
 * The host enters a running meeting from its info panel: the platform calls the host's device
 * again and the app opens the meeting screen.
 */
public class EnterMeetingTest extends CloudTest {
    @Test
    public void hostEntersARunningMeeting() {
        MainActivity main = openMeetingList(HOST);
        open(main, "Weekly review");
        assertTrue(shows("Enter the meeting"));
        list(main).findViewById(R.id.bt_action_meeting).performClick();

        assertNotNull(terminal.runUntil(ConferenceControlActivity.class, WAIT));
        assertEquals("m100000001", Prefs.getStr("meeting_id", ""));
        // The re-invite happens asynchronously, so this polls until the platform's record of the
        // host member reads C.
        assertTrue(terminal.runUntil(() -> "C".equals(member("m100000001", HOST).get("status").getAsString()), WAIT));
        // The serialno sent must be the host member's own, which shows that the platform called
        // that member again and not another one.
        assertEquals(member("m100000001", HOST).get("serialno").getAsString(), vilin.last("/mixapi/reInviteSubscriber").param("serialno"));
    }

    private static JsonObject member(String meeting, String number) {
        // Scans the meeting's members by device_id. If the number is absent, it throws an
        // AssertionError naming that number, so the test fails with a clear reason.
        for (JsonElement m : vilin.meeting(meeting).getAsJsonArray("meeting_memberlist")) {
            if (number.equals(m.getAsJsonObject().get("device_id").getAsString())) return m.getAsJsonObject();
        }
        throw new AssertionError("No member " + number);
    }
}
