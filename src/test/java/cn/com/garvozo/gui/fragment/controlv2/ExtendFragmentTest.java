/*
 * Extends a running cloud meeting by two 15-minute steps from the participant control, then checks
 * the platform's length and end time and the duration label on the panel.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import host.CloudTest;

/**
 * Extending a cloud meeting from the participant control by two 15-minute steps: the platform
 * lengthens it and the panel shows the new length.
 */
public class ExtendFragmentTest extends CloudTest {
    private static final String MEETING = "m100000001";

    @Test
    public void extendsTheMeeting() {
        ConferenceControlActivity meeting = openParticipantControl("Weekly review", MEETING);
        View panel = ConferenceControlTests.panel(meeting);
        // The extend part opens in the bottom slot with one 15-minute step preselected.
        panel.findViewById(R.id.conference_extend).performClick();
        assertTrue(shows("Extend by 15 minutes"));

        View extend = panel.findViewById(R.id.bottom_slot);
        extend.findViewById(R.id.extend_time_bar).requestFocus();
        // Pressing right on the focused bar adds one step, taking 15 minutes to 30.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shows("Extend by 30 minutes"));
        extend.findViewById(R.id.confirm).performClick();
        assertTrue(toasts("Meeting extended"));
        // The one-hour meeting gains 1800 seconds, for 5400 in total.
        assertEquals(3600 + 30 * 60, vilin.meeting(MEETING).get("meeting_length").getAsInt());
        // The end time moves 30 minutes later along with the length.
        assertEquals("2026-01-05 10:30:00", vilin.meeting(MEETING).get("meeting_endtime").getAsString());
        // 5400 seconds is shown on the panel as 1.5 hours.
        assertTrue(shows("Duration: 1.5 hours"));
    }
}
