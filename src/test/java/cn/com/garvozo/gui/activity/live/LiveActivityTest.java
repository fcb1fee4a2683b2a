/*
 * Checks watching a running live from the meeting list against two fakes: engine holds the
 * terminal's pull-stream status, and vilin holds the platform's live records with their viewers
 * and raised hands. The steps run in order: pick the live, start it, wait for the state panel,
 * raise a hand, then go back and confirm. After that, the platform must show the viewer and the
 * hand gone, and the engine must show the pull stopped.
 */
package cn.com.garvozo.gui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonPrimitive;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job: watch a running live from the meeting list: the engine pulls its stream, the screen shows its state, the viewer raises a hand and stops; LiveService reports what is watched. */
public class LiveActivityTest extends MeetingListTest {
    @Test
    public void watchesALive() {
        MainActivity main = meetingList();
        pick(main, "l1");
        assertTrue(terminal.visibleTexts().contains("All-hands live"));
        // For a running live, the panel's action button opens LiveActivity.
        main.findViewById(R.id.bt_action).performClick();
        LiveActivity live = terminal.runUntil(LiveActivity.class, Duration.ofSeconds(10));

        assertTrue(terminal.runUntil(() -> live.findViewById(R.id.ll_state).getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        // The engine's pull URL ends with the picked live's id, l1.
        assertEquals("rtmp://127.0.0.1/live/l1", engine.get("live/pullflow/status").getAsJsonObject().get("rtmp-url").getAsString());
        // The platform's viewer list is awaited with 20 s, longer than the screen checks.
        assertTrue(terminal.runUntil(() -> vilin.live("l1").getAsJsonArray("viewers").contains(new JsonPrimitive(MOBILE)), Duration.ofSeconds(20)));

        // Raising a hand must both show the hand-up state on screen and add this mobile number to
        // the live's raised_hands.
        live.findViewById(R.id.iv_hand).performClick();
        assertTrue(terminal.runUntil(() -> live.findViewById(R.id.ll_hand_up_state).getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertTrue(vilin.live("l1").getAsJsonArray("raised_hands").contains(new JsonPrimitive(MOBILE)));

        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back asks for confirmation; btn_confirm on the latest dialog leaves the live.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> terminal.current() == main, Duration.ofSeconds(5)));
        // All three effects of leaving are awaited in one condition: the hand and the viewer
        // cleared on the platform, and pull-flow set to stop in the engine.
        assertTrue(terminal.runUntil(() -> vilin.live("l1").getAsJsonArray("raised_hands").isEmpty()
                && vilin.live("l1").getAsJsonArray("viewers").isEmpty()
                && "stop".equals(engine.get("live/pullflow/status").getAsJsonObject().get("pull-flow").getAsString()), Duration.ofSeconds(20)));
    }
}
