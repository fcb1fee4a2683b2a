/*
 * Drives the layout settings screen from the settings list and checks its video layout grid
 * against the engine's stored per-port preferences. After each port switch it waits for the grid's
 * item count and selected cell. It then clicks a cell to store a new layout and confirms that
 * writing one port's key leaves the other port's key unchanged.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.com.garvozo.gui.R;

public class LayoutSettingsTest extends SettingsAppTest {
    @Test
    public void readAndSetTheLayoutOfEachPortAndCategory() {
        openSettings();
        SettingLayoutActivityV2 page = open(R.id.tv_layout, SettingLayoutActivityV2.class);
        RecyclerView grid = page.findViewById(R.id.video_layout_list);
        // HDMI1 with presentation: four layouts, full-presentation in use.
        assertTrue(terminal.runUntil(() -> count(grid) == 4 && item(grid, 0).isSelected(), WAIT));

        // Switching to rb_1 rebuilds the grid with five layouts and the third one selected, so the
        // wait checks both count and selection before any cell is clicked.
        click(R.id.rb_1);
        assertTrue(terminal.runUntil(() -> count(grid) == 5 && item(grid, 2).isSelected(), WAIT));
        item(grid, 0).performClick();
        assertTrue(stored("preferences/layout/1", "layout-when-meeting", "full-far"));
        // The engine announces the change and the grid marks the new layout.
        assertTrue(terminal.runUntil(() -> item(grid, 0).isSelected() && !item(grid, 2).isSelected(), WAIT));

        click(R.id.ll_layout);
        pick("HDMI2");
        assertEquals("HDMI2", text(R.id.tv_layout));
        assertTrue(terminal.runUntil(() -> count(grid) == 3 && item(grid, 1).isSelected(), WAIT));
        item(grid, 2).performClick();
        assertTrue(stored("preferences/layout/2", "layout-when-meeting", "far-and-near-equal"));
        // Port 1 is checked again after port 2 is written, because each port keeps its own
        // preferences/layout/N key.
        assertTrue(stored("preferences/layout/1", "layout-when-meeting", "full-far"));
    }

    /**
     * Returns zero while no adapter is attached, so the waits can poll safely before the grid is
     * filled.
     */
    private static int count(RecyclerView grid) {
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /**
     * A holder is null for a position that is not bound, so a fresh View is returned instead;
     * isSelected() then reads false and the poll keeps waiting rather than throwing.
     */
    private static View item(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder == null ? new View(grid.getContext()) : holder.itemView;
    }
}
