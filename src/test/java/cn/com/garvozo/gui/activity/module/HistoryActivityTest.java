/*
 * Checks the call history screen's paging, its incoming and outgoing filters, its search and the
 * clear-all question against the engine's history list. Before the screen opens, eight copies of
 * the second seeded call are added under new ids and names, so ten calls fill two pages. Each step
 * clicks a control, then waits through rows and shows for the list's item count and the visible
 * texts to settle. The steps build on each other's state, such as the page reached and the filter
 * chosen, so their order matters.
 */
package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.R;
import host.AppTest;

/**
 * Job 4 (history): all calls, the incoming and the outgoing ones, a search, and the whole history
 * cleared after the question; the rule it rests on: eight calls a page.
 */
public class HistoryActivityTest extends AppTest {
    /**
     * Set once the screen opens; rows reads its list.
     */
    private HistoryActivity screen;

    @Test
    public void listsFiltersSearchesAndClearsTheHistory() {
        // Eight failed calls after the two seeded ones: ten calls, two pages.
        JsonArray history = engine.get("history/contacts").getAsJsonArray();
        for (int i = 1; i <= 8; i++) {
            // deepCopy keeps each added entry apart from the seeded one, so the new oid and name
            // leave the second call unchanged.
            JsonObject failed = history.get(1).getAsJsonObject().deepCopy();
            failed.addProperty("oid", String.valueOf(10 + i));
            failed.addProperty("name", "Failed " + i);
            failed.addProperty("call-type", 2);
            history.add(failed);
        }
        // Writes the longer list back so the screen reads all ten calls.
        engine.put("history/contacts", history);
        screen = OldScreens.open(terminal, HistoryActivity.class);
        assertNotNull(screen);
        // The texts 1 and 2 show on the first page; on the second page only 2 remains.
        assertTrue(shows(List.of("Room 201", "Lab", "1", "2"), List.of()));
        assertTrue(rows(8));
        // Ten calls at eight a page leave two for the second page: Failed 7 and Failed 8.
        screen.findViewById(R.id.call_history_after_btn).performClick();
        assertTrue(shows(List.of("Failed 7", "Failed 8", "2"), List.of("Room 201", "1")));
        assertTrue(rows(2));
        // Not past the last page, and back.
        screen.findViewById(R.id.call_history_after_btn).performClick();
        assertTrue(rows(2));
        // A search from the second page shows what it finds on the last page it has.
        screen.<EditText>findViewById(R.id.call_history_search_ed).setText("room");
        assertTrue(shows(List.of("Room 201"), List.of("Lab", "Failed 7")));
        assertTrue(rows(1));
        // Clearing the search brings back a full page of 8 rows.
        screen.<EditText>findViewById(R.id.call_history_search_ed).setText("");
        assertTrue(rows(8));
        screen.findViewById(R.id.call_history_before_btn).performClick();
        assertTrue(shows(List.of("Room 201", "1"), List.of("Failed 7")));
        assertTrue(rows(8));
        // The incoming filter shows Lab and the added calls but not Room 201; the outgoing filter
        // shows the reverse.
        screen.findViewById(R.id.his_callin_tv).performClick();
        assertTrue(shows(List.of("Lab", "Failed 1"), List.of("Room 201")));
        screen.findViewById(R.id.his_callout_tv).performClick();
        assertTrue(shows(List.of("Room 201"), List.of("Lab", "Failed 1")));

        screen.findViewById(R.id.his_all_tv).performClick();
        assertTrue(shows(List.of("Room 201", "Lab"), List.of()));
        EditText search = screen.findViewById(R.id.call_history_search_ed);
        search.setText("lab");
        assertTrue(shows(List.of("Lab"), List.of("Room 201", "Failed 1")));
        search.setText("");
        assertTrue(shows(List.of("Room 201", "Lab"), List.of()));

        screen.findViewById(R.id.his_clear_tv).performClick();
        // The question is a dialog; its text is awaited before its buttons are taken from the
        // latest dialog.
        assertTrue(terminal.visibleTexts().toString(), terminal.runUntil(() -> terminal.visibleTexts().contains("Delete all?"), Duration.ofSeconds(2)));
        // No keeps the history.
        ShadowDialog.getLatestDialog().findViewById(R.id.default_no).performClick();
        // Half a second gives a request time to go out, so a missing history/clear request shows
        // that No sent none.
        terminal.run(Duration.ofMillis(500));
        assertTrue(engine.last("history/clear") == null);
        screen.findViewById(R.id.his_clear_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.default_yes).performClick();
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Delete success!"), Duration.ofSeconds(10)));
        assertTrue(shows(List.of(), List.of("Room 201", "Lab", "Failed 1")));
    }

    /**
     * Waits up to ten seconds for the adapter to exist and hold exactly count items; false on
     * timeout.
     */
    private boolean rows(int count) {
        RecyclerView list = screen.findViewById(R.id.call_history_all_lv);
        return terminal.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, Duration.ofSeconds(10));
    }

    /** AppTest's shows, then none of the texts that should be gone. */
    private boolean shows(List<String> names, List<String> not) {
        // The texts that should show are checked first; the absent ones are awaited, because the
        // list can keep old rows for a moment.
        return shows(names.toArray(new String[0]))
                && terminal.runUntil(() -> not.stream().noneMatch(terminal.visibleTexts()::contains), Duration.ofSeconds(10));
    }
}
