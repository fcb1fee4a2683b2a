/*
 * Sets the meeting's multi-screen layout from the participant control and checks the platform's
 * multi_screen object after each change. The equally sized mode applies immediately, while 1+N
 * first asks which participant should be the main video.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import host.CloudTest;

/**
 * The meeting's multi-screen layout from the participant control: every online participant in
 * equally sized panes, then one of them as the main video of a 1+N layout.
 */
public class LayoutFragmentTest extends CloudTest {
    private static final String MEETING = "m100000001";

    @Test
    public void setsTheMultiScreenLayout() {
        ConferenceControlActivity meeting = openParticipantControl("Weekly review", MEETING);
        View panel = ConferenceControlTests.panel(meeting);
        panel.findViewById(R.id.conference_layout).performClick();
        // The layout part opens showing the fixed-mode hint text.
        assertTrue(shows("Fixed mode: the selected participants stay on screen"));

        // Equally sized is sent as image type "Nine" with the static screen type and one pane per
        // online participant, which is two here.
        panel.findViewById(R.id.equally_sized).performClick();
        assertTrue(toasts("Layout changed"));
        JsonObject screen = vilin.meeting(MEETING).getAsJsonObject("multi_screen");
        assertEquals("Nine", screen.get("image_type").getAsString());
        assertEquals("static", screen.get("meeting_screentype").getAsString());
        assertEquals(2, screen.getAsJsonArray("screen_list").size());
        // The selected state of a mode button marks the layout currently in force.
        assertTrue(panel.findViewById(R.id.equally_sized).isSelected());

        // 1+N does not apply on its own; it first lists participants to choose the main video
        // from.
        panel.findViewById(R.id.one_plus_n).performClick();
        assertTrue(shows("Select the main video"));
        ConferenceControlTests.row(meeting, SelectParticipantFragment.class, "Meeting Room 2").performClick();
        // Picking the row sends the change, and the test polls because the platform switches to
        // "SixL" asynchronously.
        assertTrue(terminal.runUntil(() -> "SixL".equals(vilin.meeting(MEETING).getAsJsonObject("multi_screen").get("image_type").getAsString()), WAIT));
        JsonArray panes = vilin.meeting(MEETING).getAsJsonObject("multi_screen").getAsJsonArray("screen_list");
        JsonObject main = null;
        // The pane with index 1 is the main video, and its number must be Meeting Room 2's.
        for (int i = 0; i < panes.size(); i++) {
            if (panes.get(i).getAsJsonObject().get("index").getAsInt() == 1) main = panes.get(i).getAsJsonObject();
        }
        assertEquals("01088880002", main.get("number").getAsString());
        // The panel marks 1+N only after it learns that the change has taken effect.
        assertTrue(terminal.runUntil(() -> panel.findViewById(R.id.one_plus_n).isSelected(), WAIT));
    }
}
