/*
 * A live that the platform starts while the terminal sits on the meeting list must prompt the
 * user. Once confirmed, the terminal opens the live screen and pulls its stream. The change is
 * made only after the live channel is open. It sets both a RUNNING status and a published main
 * stream for l3.
 */
package cn.com.garvozo.gui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.view.LiveEnterDialog;

import org.junit.Test;

/** Job: a live the cloud platform starts reaches the terminal over its live channel (LiveService's WebSocket, wss://ws.live.example); entering it pulls its stream. */
public class LiveStartTest extends MeetingListTest {
    @Test
    public void platformStartsALive() {
        meetingList();
        assertTrue(terminal.runUntil(() -> vilin.liveChannel(MOBILE), CHANNEL));
        vilin.changeLive("l3", l -> {
            l.addProperty("live_status", "RUNNING");
            l.getAsJsonObject("main_stream_info").addProperty("publish_status", true);
        });

        // Shown.dialog gives the shown LiveEnterDialog, or null until one appears; the prompt text
        // is then checked among the visible texts.
        assertTrue(terminal.runUntil(() -> Shown.dialog(LiveEnterDialog.class) != null, WAIT));
        assertTrue(terminal.visibleTexts().contains("To live Launch event？"));
        Shown.dialog(LiveEnterDialog.class).findViewById(R.id.btn_confirm).performClick();
        LiveActivity live = terminal.runUntil(LiveActivity.class, WAIT);
        assertTrue(terminal.runUntil(() -> live.findViewById(R.id.ll_state).getVisibility() == View.VISIBLE, WAIT));
        // The engine's pull URL ends with the started live's id, l3.
        assertEquals("rtmp://127.0.0.1/live/l3", engine.get("live/pullflow/status").getAsJsonObject().get("rtmp-url").getAsString());
    }
}
