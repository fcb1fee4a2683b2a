/*
 * Plays the PC side of the engine's pass-through against a running terminal. fromPc posts events
 * the way the PC would, and toPc reads the last message the terminal sent back. The test covers
 * the status handshake, login, token refresh, opening and leaving a live, and playing a recording,
 * and checks each through the state the terminal leaves in the engine.
 */
package cn.com.garvozo.gui.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.activity.live.PlaybackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.PlatformAppTest;

/**
 * Job: the PC role, through the engine's pass-through: when it comes online it gets the account and
 * meeting state; its login, token and live / playback commands do what the terminal does itself.
 */
public class PassThroughTest extends PlatformAppTest {
    @Test
    public void pcDrivesTheAccountAndTheLives() {
        terminal.launch(Duration.ofSeconds(5));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(10));
        // The terminal reports itself online to the PC as soon as it starts, with no PC message
        // needed.
        assertEquals("online", toPc("status").get("status").getAsString());

        // When the PC announces it is online, the terminal answers with both its account state and
        // its meeting state.
        fromPc("status", "{\"role\":\"pc\",\"status\":\"online\"}");
        assertTrue(terminal.runUntil(() -> engine.get("passthrough/pc/account") != null
                && engine.get("passthrough/pc/meetingState") != null, Duration.ofSeconds(5)));
        assertEquals(false, toPc("account").get("login_state").getAsBoolean());

        // A login from the PC logs the terminal in, and the live token follows, so the test waits
        // for both.
        fromPc("login", "{\"mobile\":\"01088880001\",\"password\":\"123456\"}");
        assertTrue(terminal.runUntil(() -> toPc("account").get("login_state").getAsBoolean()
                && engine.get("passthrough/pc/liveToken") != null, Duration.ofSeconds(10)));
        String token = toPc("rhToken").get("rhToken").getAsString();
        // The rh token is sent on its own and inside the account message, and both must carry the
        // same value.
        assertEquals(token, toPc("account").get("rh_token").getAsString());

        // Reporting the rh token invalid makes the terminal fetch a new one, seen as a changed
        // rhToken.
        fromPc("token", "{\"type\":\"rh\",\"state\":\"invalid\"}");
        assertTrue(terminal.runUntil(() -> !token.equals(toPc("rhToken").get("rhToken").getAsString()), Duration.ofSeconds(10)));

        // The live command opens LiveActivity, and the engine then pulls the RTMP URL of live l1.
        fromPc("live", liveInfo("l1"));
        LiveActivity live = terminal.runUntil(LiveActivity.class, Duration.ofSeconds(5));
        assertNotNull(live);
        assertTrue(terminal.runUntil(() -> "rtmp://127.0.0.1/live/l1".equals(
                engine.get("live/pullflow/status").getAsJsonObject().get("rtmp-url").getAsString()), Duration.ofSeconds(5)));
        // Back on the live screen asks for confirmation; confirming returns to the same
        // MainActivity instance.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> terminal.current() == main, Duration.ofSeconds(5)));

        JsonObject recording = JsonParser.parseString(liveInfo("l2")).getAsJsonObject();
        // A playback needs vod_url, so the live info for l2 gets a one-item list of recordings
        // added.
        recording.getAsJsonObject("data").add("vod_url", JsonParser.parseString("[\"http://127.0.0.1/vod/l2.mp4\"]"));
        fromPc("playback", recording.toString());
        assertNotNull(terminal.runUntil(PlaybackActivity.class, Duration.ofSeconds(5)));
        assertTrue(terminal.runUntil(() -> "playing".equals(
                engine.get("replay").getAsJsonObject().get("state").getAsString()), Duration.ofSeconds(5)));
    }

    /** What the PC sends: an engine pass-through event whose value is the message text, as the terminal sends its own. */
    private static void fromPc(String event, String message) {
        // The value is posted as a JSON string primitive, not as an object, so toPc must parse it
        // again.
        engine.post("passthrough", event, new JsonPrimitive(message));
    }

    /** The last message the terminal sent the PC under that event. */
    private static JsonObject toPc(String event) {
        JsonElement message = engine.get("passthrough/pc/" + event);
        // Returns null while nothing has been sent under that event.
        return message == null ? null : JsonParser.parseString(message.getAsString()).getAsJsonObject();
    }

    /** A live's info as the PC has it from getAppLiveInfo. */
    private static String liveInfo(String id) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        // Wraps the fixture platform's record for the live in a code 200 reply.
        reply.add("data", vilin.live(id));
        return reply.toString();
    }
}
