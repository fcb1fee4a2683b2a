/*
 * Checks that the conference details panel shows the call from the engine's call/list and the
 * statistics stored inside that call. withStat builds a one-call list by splicing an array of k/v
 * rows, made by stat, into Meeting.CALL under the key stat. The test opens the control bar, clicks
 * details, waits for the send codec, then checks each field. It then replaces the rows to show the
 * panel reads them again: changed values appear, and a field whose row is gone shows a dash.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.com.garvozo.gui.R;

import org.junit.Test;

import java.time.Duration;

import host.AppTest;

/**
 * Job 5: the details panel shows the call (number and protocol) from call/list and its media
 * statistics (the call's own, kept with it), sent and received side by side.
 */
public class CallStatisticsTest extends AppTest {
    @Test
    public void showsCallAndItsStatistics() {
        // The call and what the media engine measures for it.
        engine.put("call/list", withStat("[" + stat("transmitted-video-codec", "H.264") + "," + stat("transmitted-video-resolution", "1920x1080")
                + "," + stat("received-video-resolution", "1280x720") + "," + stat("transmitted-fps", "30") + "," + stat("received-fps", "25")
                + "," + stat("received-audio-codec", "G.722") + "," + stat("transmitted-callbiteRate", "2048")
                + "," + stat("lost-packets", "12") + "]"));
        terminal.launch(Duration.ofSeconds(2));
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(20));
        assertNotNull(screen);
        terminal.run(Duration.ofSeconds(1));
        Meeting.openBar(terminal, screen);
        screen.findViewById(R.id.ll_conference_details).performClick();
        // The first value to appear marks the panel as filled; the other fields are then read
        // without waiting.
        assertTrue(terminal.runUntil(() -> "H.264".equals(text(screen, R.id.tv_video_protocol_send)), Duration.ofSeconds(10)));
        assertTrue(terminal.visibleTexts().contains("Primary Video Protocol"));
        // The number is the call's uri without its sip: prefix, and the protocol field below holds
        // that prefix, sip.
        assertEquals("1002@192.168.1.10", text(screen, R.id.tv_send_call_number));
        // The statistics request names the call by its id from Meeting.CALL, which is 1.
        assertEquals("{\"id\":\"1\"}", engine.last("call/stat/get/1").body());

        assertEquals("sip", text(screen, R.id.tv_send_call_value));
        assertEquals("1920x1080", text(screen, R.id.tv_video_resolution_send));
        assertEquals("1280x720", text(screen, R.id.tv_video_resolution_receive));
        assertEquals("30", text(screen, R.id.tv_video_framerate_send));
        assertEquals("25", text(screen, R.id.tv_video_framerate_receive));
        assertEquals("G.722", text(screen, R.id.tv_audio_protocol_receive));
        assertEquals("2048", text(screen, R.id.tv_call_bw_send));
        assertEquals("12", text(screen, R.id.tv_network_lostpkg_receive));

        // The panel keeps polling: the engine's new figures show up.
        engine.put("call/list", withStat("[" + stat("lost-packets", "40") + "," + stat("received-fps", "15") + "]"));
        assertTrue(terminal.runUntil(() -> "40".equals(text(screen, R.id.tv_network_lostpkg_receive)), Duration.ofSeconds(10)));
        assertEquals("15", text(screen, R.id.tv_video_framerate_receive));
        // The new rows replace the old ones wholly: the codec row is no longer there, so its send
        // field shows -.
        assertEquals("-", text(screen, R.id.tv_video_protocol_send));
    }

    private static String withStat(String rows) {
        // Drops the closing brace of Meeting.CALL, appends ,"stat": and the rows, then closes the
        // object and the list; for rows [] the result is the call object with "stat":[] added,
        // inside [ ].
        return "[" + Meeting.CALL.substring(0, Meeting.CALL.length() - 1) + ",\"stat\":" + rows + "}]";
    }

    private static String stat(String k, String v) {
        return "{\"k\":\"" + k + "\",\"v\":\"" + v + "\"}";
    }

    /**
     * Fails with ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(ConferenceControlActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
