package cn.com.garvozo.gui.activity;

import static cn.com.garvozo.gui.activity.OldCallScreen.REPLY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import host.AppTest;

/** Jobs of the old in-call screen on the remote's keys: mute and volume in / out, DTMF, presets and the far camera. */
public class CallConnectActivityTest extends AppTest {
    private OldCallScreen in;

    @Test
    public void muteVolumeDtmfPresetsAndFarCamera() {
        in = new OldCallScreen(terminal, engine, "[" + Meeting.CALL + "]");
        // Mute key: the volume panel opens and the engine mutes the microphone; its MuteOn shows.
        in.key(KeyEvent.KEYCODE_KANA);
        assertTrue(in.shown(R.id.volume_control_ll));
        assertTrue(terminal.runUntil(() -> icon(R.id.volume_input_iv) == R.mipmap.mic_mute, REPLY));
        assertTrue(engine.get("preferences/audioin/status").getAsJsonObject().get("mute-in").getAsBoolean());
        // Volume up with the input bar focused raises the input gain; left, then volume down, lowers the output's.
        in.key(KeyEvent.KEYCODE_YEN);
        assertTrue(terminal.runUntil(() -> "11".equals(in.text(R.id.volume_input_tv)), REPLY));
        in.key(KeyEvent.KEYCODE_DPAD_LEFT);
        in.key(KeyEvent.KEYCODE_RO);
        assertTrue(terminal.runUntil(() -> "9".equals(in.text(R.id.volume_output_tv)), REPLY));
        // Mute again unmutes.
        in.key(KeyEvent.KEYCODE_KANA);
        assertTrue(terminal.runUntil(() -> icon(R.id.volume_input_iv) == R.mipmap.mic_unmute, REPLY));
        in.key(KeyEvent.KEYCODE_BACK);
        assertFalse(in.shown(R.id.volume_control_ll));

        // DTMF: * only opens the keypad; a digit is sent and echoed, so is a keypad button.
        in.key(KeyEvent.KEYCODE_STAR);
        assertTrue(in.shown(R.id.key_number_ll));
        assertNull(engine.last("call/senddtmf"));
        in.key(KeyEvent.KEYCODE_5);
        assertTrue(terminal.runUntil(() -> "5".equals(dtmf()), REPLY));
        in.screen.findViewById(R.id.key_number_jing).performClick();
        assertTrue(terminal.runUntil(() -> "#".equals(dtmf()), REPLY));
        assertEquals("5#", in.text(R.id.key_number_input_ed));
        in.key(KeyEvent.KEYCODE_BACK);
        assertFalse(in.shown(R.id.key_number_ll));
        assertEquals("", in.text(R.id.key_number_input_ed));

        // Presets: on the save panel digit 3 stores preset 3; the activate panel shows it and 3 recalls it.
        in.key(KeyEvent.KEYCODE_KATAKANA_HIRAGANA);
        assertTrue(in.shown(R.id.control_vidicon_set_ll));
        assertEquals("Save/Cancel Position", in.text(R.id.preset_show_tv));
        assertTrue(terminal.runUntil(() -> engine.last("camera/preset/get") != null, REPLY));
        terminal.run(Duration.ofMillis(300));
        in.key(KeyEvent.KEYCODE_3);
        assertTrue(terminal.runUntil(() -> engine.get("camera/preset").getAsJsonObject().get("v").getAsInt() == 8, REPLY));
        assertEquals("*3", in.text(R.id.control_vidicon_set3));
        in.key(KeyEvent.KEYCODE_HENKAN);
        assertTrue(in.shown(R.id.control_vidicon_activate_ll));
        assertTrue(terminal.runUntil(() -> in.checked(R.id.control_vidicon_activate3), REPLY));
        in.key(KeyEvent.KEYCODE_3);
        assertTrue(terminal.runUntil(() -> engine.get("camera/preset").getAsJsonObject().has("recalled"), REPLY));
        in.key(KeyEvent.KEYCODE_BACK);
        assertFalse(in.shown(R.id.preset_ll));

        // The far-end key hands the arrows to the far camera: up moves it, the release stops it.
        in.key(KeyEvent.KEYCODE_SLEEP);
        assertTrue(terminal.runUntil(() -> in.shown(R.id.local_far_iv), REPLY));
        assertTrue(terminal.runUntil(() -> "farend".equals(in.row("camera/controlmode", "camera-control-mode")), REPLY));
        in.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(terminal.runUntil(() -> "up".equals(in.row("camera/far", "pzt")), REPLY));
        in.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(terminal.runUntil(() -> "stop".equals(in.row("camera/far", "pzt")), REPLY));
        // The zoom key zooms the far camera and stays on this screen.
        in.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 211));
        assertTrue(terminal.runUntil(() -> "tight".equals(in.row("camera/far", "pzt")), REPLY));
        assertTrue(terminal.current() instanceof CallConnectActivity);
    }

    private int icon(int id) {
        return shadowOf(in.screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String dtmf() {
        return engine.last("call/senddtmf") == null ? null
                : engine.last("call/senddtmf").json().getAsJsonObject().get("key").getAsString();
    }
}
