/*
 * Opens the layout panel from the control bar with one call up and checks that the list mirrors
 * the engine's layout for each HDMI output. selected finds the marked item and maps its picture's
 * resource id back to a layout name through VideoLayoutUtility.layoutMap, so the test can compare
 * names with the engine's stored layout rows. A click for output 1 must store and save full-far.
 * After output 2 is focused, the list is read again, and a click there changes only layout/2.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utility.VideoLayoutUtility;

import org.junit.Test;

import java.time.Duration;

import host.AppTest;

/**
 * Job 3: the layout panel lists the layouts of the chosen HDMI output from the engine, marks the
 * one shown, and a click on another makes the engine show it.
 */
public class ControlLayoutTest extends AppTest {
    @Test
    public void choosesLocalLayout() {
        ConferenceControlActivity screen = Meeting.startInCall(terminal, engine);
        Meeting.openBar(terminal, screen);
        screen.findViewById(R.id.conference_layout).performClick();
        terminal.run(Duration.ofMillis(100));
        RecyclerView layouts = screen.findViewById(R.id.video_layout_list);
        // Seven items once the engine's list of layouts has arrived; the item marked first is the
        // engine's current layout.
        assertTrue(terminal.runUntil(() -> layouts.getChildCount() == 7, Duration.ofSeconds(10)));
        assertEquals("large-far-small-near", selected(layouts));

        // Clicks the second item, which the checks below show to be full-far.
        layouts.getChildAt(1).performClick();
        assertTrue(terminal.runUntil(() -> "full-far".equals(selected(layouts)), Duration.ofSeconds(10)));
        assertEquals("full-far", engine.get("layout/1").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString());
        // The set request carries save true along with the layout name.
        assertEquals("{\"layout\":\"full-far\",\"save\":true}", engine.last("layout/1/set").body());
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Layout switched to Full far"), Duration.ofSeconds(10)));

        // The second output keeps its own layout.
        screen.findViewById(R.id.hdmi2).requestFocus();
        // Waits until the screen has asked for layout/2; at that point the marked item is
        // full-far.
        assertTrue(terminal.runUntil(() -> "full-far".equals(selected(layouts)) && engine.last("layout/2/get") != null, Duration.ofSeconds(10)));
        layouts.getChildAt(4).performClick();
        assertTrue(terminal.runUntil(() -> "far-and-near-equal".equals(selected(layouts)), Duration.ofSeconds(10)));
        assertEquals("far-and-near-equal", engine.get("layout/2").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString());
        // Output 1's row keeps full-far after the click made for output 2.
        assertEquals("full-far", engine.get("layout/1").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString());
    }

    /** The layout whose item is marked, told by its picture. */
    private static String selected(RecyclerView layouts) {
        for (int i = 0; i < layouts.getChildCount(); i++) {
            View item = layouts.getChildAt(i);
            if (item.isSelected()) {
                // The picture is identified by the resource id its drawable was created from, read
                // through Robolectric's shadow.
                int picture = shadowOf(((ImageView) item.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
                for (var e : VideoLayoutUtility.layoutMap.entrySet()) {
                    // Reverse lookup: returns the first key whose value is that picture id, so
                    // names sharing a picture depend on the map's iteration order.
                    if (e.getValue() == picture) return e.getKey();
                }
            }
        }
        // Reached when no item is marked, or when a marked item's picture is not in the map.
        return null;
    }
}
