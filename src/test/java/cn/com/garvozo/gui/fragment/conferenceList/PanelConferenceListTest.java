/*
 * Checks the meeting list grid as the host: what it lists and in what order, a theme search, and
 * paging. The search is checked on the platform side too: the theme is sent as a parameter, and no
 * live requests are made while it is set. Thirty created meetings then fill more than one page.
 * Clearing the search loads the first page, and moving down the grid loads the second.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;

import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import host.CloudTest;

/**
 * The meeting list tab: the meetings this account created and the lives, running ones first; a
 * search by theme lists matching meetings only; moving down the grid fetches the next page.
 */
public class PanelConferenceListTest extends CloudTest {
    @Test
    public void listsSearchesAndPages() {
        MainActivity main = openMeetingList(HOST);
        assertTrue(shows("All-hands live"));
        List<String> texts = terminal.visibleTexts();
        assertTrue(texts.containsAll(List.of("Weekly review", "Product plan", "Kick-off", "Launch event", "Training replay")));
        assertFalse(texts.contains("Sales sync"));
        assertTrue(texts.indexOf("Weekly review") < texts.indexOf("Product plan"));
        assertTrue(texts.indexOf("Product plan") < texts.indexOf("Kick-off"));

        GridView grid = list(main).findViewById(R.id.gridView);
        EditText search = list(main).findViewById(R.id.search_theme);
        // The request count is captured before typing, so only the requests sent after it are
        // scanned for live paths.
        int lives = vilin.requests().size();
        search.setText("review");
        assertTrue(terminal.runUntil(() -> grid.getCount() == 1, WAIT));
        assertTrue(shows("Weekly review"));
        assertFalse(terminal.visibleTexts().contains("All-hands live"));
        assertEquals("review", vilin.last("/mixapi/getMeetingList").param("meeting_theme"));
        // Paths under /live2/ are the live requests, and none may go out while a theme is set.
        assertTrue(vilin.requests().subList(lives, vilin.requests().size()).stream().noneMatch(r -> r.path().startsWith("/live2/")));

        for (int i = 1; i <= 30; i++) {
            vilin.createMeeting(HOST, "Stand-up " + i);
        }
        search.setText("");
        // 3 existing meetings plus 30 new ones make 33. The first page shows 24 of them, and the 3
        // lives are added on top.
        assertTrue(terminal.runUntil(() -> grid.getCount() == 24 + 3, WAIT));
        // Clearing the search sends no theme parameter at all, not an empty one.
        assertNull(vilin.last("/mixapi/getMeetingList").param("meeting_theme"));
        grid.requestFocus();
        // Six downward moves are enough to reach the last loaded row, which requests the next
        // page.
        for (int row = 0; row < 6; row++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // Page 2 brings the other 9 meetings, so 33 meetings plus the 3 lives are listed.
        assertTrue(terminal.runUntil(() -> grid.getCount() == 33 + 3, WAIT));
        assertEquals("2", vilin.last("/mixapi/getMeetingList").param("page"));
    }
}
