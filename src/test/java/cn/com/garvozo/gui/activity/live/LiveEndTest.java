/*
 * Ends a live from the platform side while the terminal watches it, and checks that the live
 * screen closes with a toast. The status change is made only after vilin reports the live channel
 * open for this mobile, so the terminal is listening when it happens.
 */
package cn.com.garvozo.gui.activity.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;

import org.junit.Test;

/** Job: the cloud platform ends the live the terminal shows; its live channel (LiveService's WebSocket) closes the live screen. */
public class LiveEndTest extends MeetingListTest {
    @Test
    public void platformEndsTheLive() {
        MainActivity main = meetingList();
        pick(main, "l1");
        main.findViewById(R.id.bt_action).performClick();
        assertNotNull(terminal.runUntil(LiveActivity.class, WAIT));
        assertTrue(terminal.runUntil(() -> vilin.liveChannel(MOBILE), CHANNEL));
        vilin.changeLive("l1", l -> l.addProperty("live_status", "ENDED"));

        // The end is reported by a toast, after which the terminal must be back on the meeting
        // list.
        assertTrue(toasts("The live broadcast is over"));
        assertTrue(terminal.runUntil(() -> terminal.current() == main, WAIT));
    }
}
