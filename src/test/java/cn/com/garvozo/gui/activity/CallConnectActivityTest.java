/*
 * Drives the old in-call screen through the OldCallScreen helper. It sends remote keys with key()
 * or dispatchKeyEvent, then reads the screen's views and the fake engine's stored rows and
 * requests. The sections run in order on one screen, each starting from the state the previous one
 * left: the volume panel, then the DTMF keypad in its place, then the preset panels, then the
 * far-camera control. Each wait is bounded by REPLY because a key's effect reaches the engine and
 * returns asynchronously.
 */
package cn.com.garvozo.gui.activity;

import static cn.com.garvozo.gui.activity.OldCallScreen.REPLY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import cn.com.garvozo.gui.R;
import host.AppTest;

/** Jobs of the old in-call screen on the remote's keys: mute and volume in / out, DTMF, presets and the far camera. */
public class CallConnectActivityTest extends AppTest {
    /**
     * The helper wrapping the running screen, set at the start of the test.
     */
    private OldCallScreen in;

    @Test
    public void muteVolumeDtmfPresetsAndFarCamera() {
        in = new OldCallScreen(terminal, engine, "[" + Meeting.CALL + "]");
        // Mute key: the volume panel opens on the input bar and the engine mutes the microphone.
        // Volume up then raises the input gain; left moves to the output bar, volume down lowers
        // its gain (keys in a row: the panel hides 5 s after the last key).
        in.key(KeyEvent.KEYCODE_KANA);
        assertTrue(in.shown(R.id.volume_control_ll));
        in.key(KeyEvent.KEYCODE_YEN);
        in.key(KeyEvent.KEYCODE_DPAD_LEFT);
        in.key(KeyEvent.KEYCODE_RO);
        assertTrue(terminal.runUntil(() -> icon(R.id.volume_input_iv) == R.mipmap.mic_mute, REPLY));
        // The mute state is read back from the engine's preferences/audioin/status row.
        assertTrue(engine.get("preferences/audioin/status").getAsJsonObject().get("mute-in").getAsBoolean());
        // 11 and 9 are the values after one volume up on the input bar and one volume down on the
        // output bar.
        assertTrue(terminal.runUntil(() -> "11".equals(in.text(R.id.volume_input_tv)), REPLY));
        assertTrue(terminal.runUntil(() -> "9".equals(in.text(R.id.volume_output_tv)), REPLY));
        // Mute again unmutes.
        in.key(KeyEvent.KEYCODE_KANA);
        assertTrue(terminal.runUntil(() -> icon(R.id.volume_input_iv) == R.mipmap.mic_unmute, REPLY));

        // DTMF: * only opens the keypad (in place of any other panel); a digit is sent and echoed,
        // so is a keypad button; back closes the keypad and clears it.
        in.key(KeyEvent.KEYCODE_STAR);
        assertTrue(in.shown(R.id.key_number_ll));
        assertFalse(in.shown(R.id.volume_control_ll));
        // Opening the keypad sends no DTMF.
        assertTrue(dtmf().isEmpty());
        in.key(KeyEvent.KEYCODE_5);
        in.screen.findViewById(R.id.key_number_jing).performClick();
        // Both the digit key and the # button echo into the input field.
        assertEquals("5#", in.text(R.id.key_number_input_ed));
        in.key(KeyEvent.KEYCODE_BACK);
        assertFalse(in.shown(R.id.key_number_ll));
        assertEquals("", in.text(R.id.key_number_input_ed));
        // The engine gets each key as its own call/senddtmf request, in the order pressed.
        assertTrue(terminal.runUntil(() -> dtmf().equals(List.of("5", "#")), REPLY));

        // Presets (0 stored): the save panel shows the stored ones and digit 3 stores preset 3; the
        // activate panel shows it and 3 recalls it.
        engine.put("camera/preset", "{\"k\":\"preset-status\",\"v\":1}");
        // The preset row is seeded before the save panel opens, so the panel shows preset 0 as
        // stored.
        in.key(KeyEvent.KEYCODE_KATAKANA_HIRAGANA);
        assertTrue(in.shown(R.id.control_vidicon_set_ll));
        assertEquals("Save/Cancel Position", in.text(R.id.preset_show_tv));
        // A stored preset is shown with a leading asterisk.
        assertTrue(terminal.runUntil(() -> "*0".equals(in.text(R.id.control_vidicon_set0)), REPLY));
        in.key(KeyEvent.KEYCODE_3);
        // v is read as a bit set of stored presets: 1 marks preset 0, and storing preset 3 adds
        // bit 3 (8), so the row becomes 9.
        assertTrue(terminal.runUntil(() -> engine.get("camera/preset").getAsJsonObject().get("v").getAsInt() == 9, REPLY));
        assertEquals("*3", in.text(R.id.control_vidicon_set3));
        in.key(KeyEvent.KEYCODE_HENKAN);
        assertTrue(in.shown(R.id.control_vidicon_activate_ll));
        // The activate panel marks preset 3, now stored, as checked.
        assertTrue(terminal.runUntil(() -> in.checked(R.id.control_vidicon_activate3), REPLY));
        in.key(KeyEvent.KEYCODE_3);
        assertTrue(terminal.runUntil(() -> engine.get("camera/preset").getAsJsonObject().has("recalled"), REPLY));
        in.key(KeyEvent.KEYCODE_BACK);
        assertFalse(in.shown(R.id.preset_ll));

        // The far-end key hands the arrows to the far camera: up moves it, the release stops it.
        in.key(KeyEvent.KEYCODE_SLEEP);
        assertTrue(terminal.runUntil(() -> in.shown(R.id.local_far_iv), REPLY));
        // The engine's camera-control-mode row switches to farend before any arrow key is sent.
        assertTrue(terminal.runUntil(() -> "farend".equals(in.row("camera/controlmode", "camera-control-mode")), REPLY));
        in.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // The direction lands in the pzt field of the camera/far row, read back through in.row.
        assertTrue(terminal.runUntil(() -> "up".equals(in.row("camera/far", "pzt")), REPLY));
        in.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(terminal.runUntil(() -> "stop".equals(in.row("camera/far", "pzt")), REPLY));
        // The zoom key zooms the far camera and stays on this screen.
        in.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 211));
        assertTrue(terminal.runUntil(() -> "tight".equals(in.row("camera/far", "pzt")), REPLY));
        // The zoom key must not move to another screen.
        assertTrue(terminal.current() instanceof CallConnectActivity);
        in.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 211));
        assertTrue(terminal.runUntil(() -> "stop".equals(in.row("camera/far", "pzt")), REPLY));
    }

    private int icon(int id) {
        // The resource id the view's background drawable was created from, for comparison with
        // mipmap ids.
        return shadowOf(in.screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The keys the engine was sent, in order. */
    private static List<String> dtmf() {
        // Only call/senddtmf requests, mapped to their key field, in request order.
        return engine.requests().stream().filter(r -> r.path().equals("call/senddtmf"))
                .map(r -> r.json().getAsJsonObject().get("key").getAsString()).collect(Collectors.toList());
    }
}
