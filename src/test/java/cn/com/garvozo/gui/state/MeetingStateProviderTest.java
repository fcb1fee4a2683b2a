/*
 * Runs one meeting life cycle against vilin, creating a meeting from the conference tab and then
 * having vilin change and end it. The shared MeetingState is taken once from MeetingStateProvider
 * and polled as the app updates it. Request counts on vilin show the meeting list being fetched
 * again. A last part checks that a ConfID posted while logged out is kept as the meeting number
 * and resolved to the cloud meeting id after login.
 */
package cn.com.garvozo.gui.state;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.fragment.FragmentConference;
import cn.com.garvozo.gui.utils.Prefs;
import host.CloudTest;


/**
 * In a cloud meeting this device created: the engine's ConfID leads the app to the platform's
 * meeting and its socket; a change of the meeting (state 12) refreshes the meeting list, its end
 * (state 11) ends the meeting on the device, and the end of the call takes the app back to the
 * main screen.
 */
public class MeetingStateProviderTest extends CloudTest {
    @Test
    public void followsTheCloudMeetingItIsIn() {
        platformCallsThisDevice();
        MainActivity main = openMeetingList(HOST);
        assertTrue(shows("All-hands live"));
        focus(main, R.id.ll_conference);
        View create = tab(main, FragmentConference.class);
        create.<EditText>findViewById(R.id.search_conference).setText("Daily sync");
        create.findViewById(R.id.bt_send_meeting).performClick();
        assertNotNull(terminal.runUntil(ConferenceControlActivity.class, WAIT));
        JsonArray meetings = vilin.meetings();
        // The newly created meeting is taken as the last one vilin holds.
        String id = meetings.get(meetings.size() - 1).getAsJsonObject().get("meeting_id").getAsString();
        // This one instance is polled throughout, so the app must update it in place for the waits
        // below to pass.
        MeetingState state = MeetingStateProvider.getInstance().getValue();
        assertTrue(terminal.runUntil(() -> id.equals(state.getmCloundMeetingId()), WAIT));
        assertTrue(state.isInMeeting());
        assertTrue(state.ismIsHost());

        // Counting list requests before the change lets the wait detect a new fetch whatever
        // number came before.
        long lists = count("/mixapi/getMeetingList");
        vilin.changeMeeting(id, m -> m.addProperty("meeting_theme", "Daily sync, moved"));
        assertTrue(terminal.runUntil(() -> count("/mixapi/getMeetingList") > lists, WAIT));

        vilin.endMeeting(id);
        assertNotNull(terminal.runUntil(MainActivity.class, WAIT));
        // Ending sets the END_MEETING preference and clears the cloud id to an empty string, not
        // to null.
        assertTrue(terminal.runUntil(() -> Prefs.getBool("END_MEETING", false) && "".equals(state.getmCloundMeetingId()), WAIT));
        focus(terminal.current(), R.id.ll_conference_list);
        assertTrue(shows("Daily sync, moved"));

        // Logged out when the engine names the meeting of its call, the app finds it once logged in again.
        AccountManager.getInstance().logout();
        JsonObject conf = new JsonObject();
        conf.addProperty("confid", "100000001");
        engine.post("CallCore", "ConfID", conf);
        assertTrue(terminal.runUntil(() -> "100000001".equals(state.getmMeetingNum()), WAIT));
        AccountManager.getInstance().login(HOST, "123456");
        // The cloud id is m followed by the confid, the form vilin uses for its meeting ids.
        assertTrue(terminal.runUntil(() -> "m100000001".equals(state.getmCloundMeetingId()), WAIT));
    }

    /**
     * Counts requests recorded by vilin whose path matches exactly.
     */
    private static long count(String path) {
        return vilin.requests().stream().filter(r -> r.path().equals(path)).count();
    }
}
