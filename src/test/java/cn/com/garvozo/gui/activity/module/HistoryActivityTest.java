package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.R;
import host.AppTest;

/**
 * Job 4 (history): all calls, the incoming and the outgoing ones, a search, and the whole history
 * cleared after the question.
 */
public class HistoryActivityTest extends AppTest {
    private HistoryActivity screen;

    @Test
    public void listsFiltersSearchesAndClearsTheHistory() {
        screen = OldScreens.open(terminal, HistoryActivity.class);
        assertNotNull(screen);
        assertTrue(shows(List.of("Room 201", "Lab"), List.of()));

        screen.findViewById(R.id.his_callin_tv).performClick();
        assertTrue(shows(List.of("Lab"), List.of("Room 201")));
        screen.findViewById(R.id.his_callout_tv).performClick();
        assertTrue(shows(List.of("Room 201"), List.of("Lab")));

        screen.findViewById(R.id.his_all_tv).performClick();
        assertTrue(shows(List.of("Room 201", "Lab"), List.of()));
        EditText search = screen.findViewById(R.id.call_history_search_ed);
        search.setText("lab");
        assertTrue(shows(List.of("Lab"), List.of("Room 201")));
        search.setText("");
        assertTrue(shows(List.of("Room 201", "Lab"), List.of()));

        screen.findViewById(R.id.his_clear_tv).performClick();
        assertTrue(terminal.visibleTexts().toString(), terminal.runUntil(() -> terminal.visibleTexts().contains("Delete all?"), Duration.ofSeconds(2)));
        // No keeps the history.
        ShadowDialog.getLatestDialog().findViewById(R.id.default_no).performClick();
        terminal.run(Duration.ofMillis(500));
        assertTrue(engine.last("history/clear") == null);
        screen.findViewById(R.id.his_clear_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.default_yes).performClick();
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Delete success!"), Duration.ofSeconds(10)));
        screen.findViewById(R.id.his_callout_tv).performClick();
        assertTrue(shows(List.of(), List.of("Room 201", "Lab")));
        assertFalse(screen.findViewById(R.id.call_history_all_lv) != null && screen.findViewById(R.id.call_history_all_lv).isShown());
    }

    private boolean shows(List<String> names, List<String> not) {
        return terminal.runUntil(() -> terminal.visibleTexts().containsAll(names)
                && not.stream().noneMatch(terminal.visibleTexts()::contains), Duration.ofSeconds(10));
    }
}
