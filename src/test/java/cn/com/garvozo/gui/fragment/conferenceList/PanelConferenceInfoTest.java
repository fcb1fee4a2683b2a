/*
 * Opens meeting details from the platform's meeting list and checks the info panel text, the
 * participants panel and bookmarking. Each bookmark change is checked against the collected_by
 * array that vilin keeps for the meeting. The test then changes a meeting's host and operator on
 * vilin to check that the relaunch button hides. Last, it finishes the main screen while an info
 * request is in flight. The helpers count info requests and build the expected collected_by
 * arrays.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import host.CloudTest;

/**
 * A meeting's info panel: its details and first members, all members on the participants panel,
 * and bookmarking it on and off on the platform.
 */
public class PanelConferenceInfoTest extends CloudTest {
    @Test
    public void showsDetailsMembersAndBookmarks() {
        MainActivity main = openMeetingList(HOST);
        open(main, "Weekly review");
        // The button label shows the meeting is not yet bookmarked by this user.
        assertTrue(shows("Bookmark"));
        List<String> texts = terminal.visibleTexts();
        assertTrue(texts.containsAll(List.of("Weekly review", "2026/01/05 09:00-10:00", HOST, "100000001", "111111",
                "processing", "Meeting Room 1", "Meeting Room 2", "Alice Wang", "13800000001")));

        list(main).findViewById(R.id.bt_show_members).performClick();
        assertTrue(shows("Participant(3)"));
        assertTrue(terminal.visibleTexts().containsAll(List.of("Meeting Room 1", "Meeting Room 2", "Alice Wang")));
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(shows("View participants"));

        list(main).findViewById(R.id.collect).performClick();
        assertTrue(shows("Remove bookmark"));
        // Bookmarking adds the host's number to the meeting's collected_by.
        assertEquals(marked(HOST), vilin.meeting("m100000001").getAsJsonArray("collected_by"));
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(shows("All-hands live"));
        GridView grid = list(main).findViewById(R.id.gridView);
        // After a refresh, the first grid item shows the bookmark icon.
        list(main).findViewById(R.id.sl_refresh).performClick();
        assertTrue(terminal.runUntil(() -> grid.getChildCount() > 0
                && grid.getChildAt(0).findViewById(R.id.iv_collect).getVisibility() == View.VISIBLE, WAIT));

        open(main, "Weekly review");
        assertTrue(shows("Remove bookmark"));
        list(main).findViewById(R.id.collect).performClick();
        assertTrue(shows("Bookmark"));
        // Removing the bookmark leaves collected_by empty.
        assertEquals(marked(), vilin.meeting("m100000001").getAsJsonArray("collected_by"));
        assertFalse(terminal.visibleTexts().contains("Remove bookmark"));

        // A listed ended meeting, since passed to another operator and hosted by this number with
        // a leading 0: only its operator may relaunch it.
        vilin.changeMeeting("m100000003", m -> {
            m.addProperty("meeting_host_id", "0" + HOST);
            m.addProperty("operator_id", "13800000002");
        });
        press(KeyEvent.KEYCODE_BACK);
        open(main, "Kick-off");
        assertTrue(shows("333333", "over"));
        // The host number matches HOST only after its leading 0, and the operator is another
        // number, so the action button is hidden.
        assertEquals(View.INVISIBLE, list(main).findViewById(R.id.bt_action_meeting).getVisibility());

        // The main screen left before a meeting's info comes: its late reply is dropped.
        press(KeyEvent.KEYCODE_BACK);
        // The count is taken before opening so the wait sees the new request. The extra second
        // gives the reply time to arrive after finish, and the test passes only if handling it
        // throws nothing.
        int asked = infoRequests();
        open(main, "Weekly review");
        main.finish();
        assertTrue(terminal.runUntil(() -> infoRequests() > asked, WAIT));
        terminal.run(Duration.ofSeconds(1));
    }

    private static int infoRequests() {
        return (int) vilin.requests().stream().filter(r -> r.path().equals("/mixapi/getMeetingInfo")).count();
    }

    /**
     * Builds the expected collected_by array in argument order; with no numbers it is empty. Gson
     * compares arrays element by element, in order.
     */
    private static JsonArray marked(String... numbers) {
        JsonArray a = new JsonArray();
        for (String n : numbers) a.add(new JsonPrimitive(n));
        return a;
    }
}
