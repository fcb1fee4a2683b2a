/*
 * Exercises the camera keys against the engine. DEL followed by a digit, on MainActivity and in a
 * call, must make the engine record a recall of that preset. Key code 223 in a call must switch
 * the engine's control mode between farend and local. While in farend, hold presses a key, waits
 * for the far camera's stored command to become the move and checks the request body, then
 * releases the key and waits for stop. The helpers read the engine's stored camera state, and
 * recalled returns -1 until a recall has been recorded.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.R;

import org.junit.Test;

import java.time.Duration;

import host.AppTest;

/**
 * Job 6: DEL + digit recalls a stored camera preset (on MainActivity and in a call); in a call the
 * near/far key hands the keys to the far-end camera, whose pan/tilt and zoom keys reach the engine
 * as moves and stops, and back to the local camera.
 */
public class CameraControlTest extends AppTest {
    @Test
    public void movesCamerasAndRecallsPresets() {
        // Presets 1 and 2 are stored in the camera.
        engine.put("camera/preset", "{\"v\":6}");
        terminal.launch(Duration.ofSeconds(2));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(20));
        assertNotNull(main);
        terminal.run(Duration.ofSeconds(1));
        // With the tab bar in focus (not the number field of the call tab).
        main.findViewById(R.id.ll_call).requestFocus();
        Meeting.press(main, KeyEvent.KEYCODE_DEL);
        Meeting.press(main, KeyEvent.KEYCODE_2);
        // recalled reads the engine's preset object, which has a recalled field once a recall has
        // been recorded.
        assertTrue(terminal.runUntil(() -> recalled() == 2, Duration.ofSeconds(10)));
        // The recall request carries the command and the preset number as two k/v rows.
        assertEquals("[{\"k\":\"preset-control-cmd\",\"v\":\"memory_recall\"},{\"k\":\"preset-no\",\"v\":2}]",
                engine.last("camera/preset/set").body());

        // Establishing the call while MainActivity is up must bring the meeting screen.
        Meeting.establish(engine, Meeting.CALL);
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10));
        assertNotNull(screen);
        terminal.run(Duration.ofSeconds(1));

        // Key code 223 must set camera/control/mode to farend, and the toast shows the screen took
        // the switch.
        Meeting.press(screen, 223);
        assertTrue(terminal.runUntil(() -> "farend".equals(role()), Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Remote camera control enabled"), Duration.ofSeconds(10)));
        hold(screen, KeyEvent.KEYCODE_DPAD_UP, "up");
        hold(screen, KeyEvent.KEYCODE_DPAD_LEFT, "left");
        // Key codes 211 and 212 must give tight and wide, sent as the same pzt row as the pan and
        // tilt moves.
        hold(screen, 211, "tight");
        hold(screen, 212, "wide");

        // Preset recall works the same way while the far camera has the keys.
        Meeting.press(screen, KeyEvent.KEYCODE_DEL);
        Meeting.press(screen, KeyEvent.KEYCODE_1);
        assertTrue(terminal.runUntil(() -> recalled() == 1, Duration.ofSeconds(10)));

        Meeting.press(screen, 223);
        assertTrue(terminal.runUntil(() -> "local".equals(role()), Duration.ofSeconds(10)));
        // The local camera follows the remote control itself: the keys send no far-end moves.
        int moves = engine.requests().size();
        Meeting.press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        terminal.run(Duration.ofMillis(500));
        assertTrue(engine.requests().subList(moves, engine.requests().size()).stream().noneMatch(r -> r.path().equals("camera/far/set")));
    }

    /** Holds a key down: the far-end camera moves, and stops when the key is let go. */
    private void hold(Activity screen, int key, String move) {
        // Only ACTION_DOWN is sent, unlike Meeting.press, so the move lasts until the ACTION_UP
        // below.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        assertTrue(terminal.runUntil(() -> move.equals(farCommand()), Duration.ofSeconds(10)));
        // The body is a single k/v row: pzt with the move.
        assertEquals("{\"k\":\"pzt\",\"v\":\"" + move + "\"}", engine.last("camera/far/set").body());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        // Letting the key go must turn the stored far command to stop.
        assertTrue(terminal.runUntil(() -> "stop".equals(farCommand()), Duration.ofSeconds(10)));
    }

    private static String farCommand() {
        // Reads v from the first row of camera/far; fails if the engine holds no such list.
        return engine.get("camera/far").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString();
    }

    private static String role() {
        return engine.get("camera/control/mode").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString();
    }

    private static int recalled() {
        var p = engine.get("camera/preset").getAsJsonObject();
        return p.has("recalled") ? p.get("recalled").getAsInt() : -1;
    }
}
