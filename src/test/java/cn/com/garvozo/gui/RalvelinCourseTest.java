/*
 * Follows a course from the platform side. Course start must switch RTMP push on and write the
 * address and RTMP mode into the engine's record preferences. The test then logs the cloud account
 * in and posts an established outgoing call plus its conference id so the app tracks meeting
 * m100000001, and only then publishes terminate, which must hang the call up and stop the push.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.state.MeetingStateProvider;

import org.junit.Test;

import java.time.Duration;

import host.PlatformAppTest;

/** Job: a course start from the platform starts the RTMP push to its address; its terminate leaves the cloud meeting. */
public class RalvelinCourseTest extends PlatformAppTest {
    @Test
    public void courseStartPushesAndTerminateHangsUp() throws Exception {
        assertTrue(launchConnected());

        platform.publishCourseStart("m100000001", "rtmp://127.0.0.1/live/course1");
        assertTrue(terminal.runUntil(() -> engine.get("rtmp/getrtmpstatus").getAsBoolean(), Duration.ofSeconds(20)));
        assertEquals("rtmp://127.0.0.1/live/course1", recordSetting("rtmp-server-address"));
        assertEquals("RTMP", recordSetting("manu-choice-mode"));

        // the course's meeting: the terminal is logged in to the cloud and called into meeting 100000001
        AccountManager.getInstance().login("01088880001", "123456");
        assertTrue(terminal.runUntil(() -> AccountManager.getInstance().isLogin(), Duration.ofSeconds(20)));
        // The established call and the ConfID event together make the app record the cloud
        // meeting; conference id 100000001 becomes meeting id m100000001, as checked next.
        engine.post("CallCore", "established_call", JsonParser.parseString(
                "{\"id\":\"1\",\"remote_party_name\":\"Cloud\",\"remote_uri\":\"sip:+86125339\",\"is_outgoing\":true}"));
        engine.post("CallCore", "ConfID", JsonParser.parseString("{\"confid\":\"100000001\"}"));
        assertTrue(terminal.runUntil(() -> "m100000001".equals(
                MeetingStateProvider.getInstance().getCurCloudMeetingInfo().getMeeting_id()), Duration.ofSeconds(20)));

        platform.publishTerminate("m100000001");
        assertTrue(terminal.runUntil(() -> engine.last("call/hangup") != null, Duration.ofSeconds(20)));
        assertTrue(terminal.runUntil(() -> !engine.get("rtmp/getrtmpstatus").getAsBoolean(), Duration.ofSeconds(20)));
    }

    /**
     * Scans the engine's record preferences, an array of k and v rows, for key k; it returns null
     * when the key is absent, so the assertEquals fails rather than throws.
     */
    private static String recordSetting(String k) {
        for (JsonElement row : engine.get("preferences/record").getAsJsonArray()) {
            if (row.getAsJsonObject().get("k").getAsString().equals(k)) return row.getAsJsonObject().get("v").getAsString();
        }
        return null;
    }
}
