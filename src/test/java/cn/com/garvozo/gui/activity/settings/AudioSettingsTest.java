/*
 * Opens audio settings, checks the values the engine sent, then switches input and output to
 * customize and enables single sources. Every pick or click is expected to reach the engine at
 * once, which is why the stored() checks use no polling. The test then raises the output gain one
 * step with the remote and opens the mic test screen from the page.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.guide.GuideMicDetectionActivity;

public class AudioSettingsTest extends SettingsAppTest {
    @Test
    public void readAndChangeModesAndGainThenOpenTheMicTest() {
        openSettings();
        SettingAudioActivity page = open(R.id.tv_voice, SettingAudioActivity.class);
        // Ring tone ring1 and gain 10 come from the engine, so both are polled.
        assertTrue(terminal.runUntil(() -> text(R.id.tv_ring_tone).equals("ring1") && text(R.id.tv_audio).equals("10"), WAIT));
        assertEquals("auto", text(R.id.tv_audio_input));
        // With input mode auto the per-source boxes stay hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_input_cb).getVisibility());
        assertTrue(terminal.runUntil(() -> ((CheckBox) page.findViewById(R.id.cb_mic)).isChecked(), WAIT));
        // One second lets the page settle before it is changed.
        terminal.run(Duration.ofSeconds(1));

        click(R.id.ll_audio_input);
        pick("customize");
        // Customize shows the source boxes, but the HDMI-in box stays hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_input_cb).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cb_hdmiin).getVisibility());
        click(R.id.cb_line);
        click(R.id.cb_usb);
        click(R.id.cb_dmic);
        click(R.id.ll_audio_out);
        pick("customize");
        click(R.id.cb_hdmi2);
        click(R.id.cb_usbout);
        click(R.id.ll_ring_tone);
        pick("ring2");
        // Each click or pick wrote its key at once; the sources spread over several preference
        // paths.
        assertTrue(stored("preferences/usbaudio/mode", "enable-usb-out", true));
        assertTrue(stored("preferences/audio", "audio-in-mode", "customize"));
        assertTrue(stored("preferences/audio", "audio-out-mode", "customize"));
        assertTrue(stored("preferences/audio", "call-ring-tone", "ring2"));
        assertTrue(stored("preferences/audioin/mode", "enable-line-in", true));
        assertTrue(stored("preferences/usbaudio/mode", "enable-usb-in", true));
        assertTrue(stored("preferences/dmic", "enable", true));
        assertTrue(stored("preferences/audioout/mode", "enable-hdmi2-out", true));

        // Output gain, one step up with the remote.
        assertTrue(page.findViewById(R.id.sb_audio).requestFocus());
        // With the seek bar focused, one DPAD_RIGHT press and release moves 10 to 11.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The new gain goes to preferences/audioout output-gain and to the label.
        assertTrue(stored("preferences/audioout", "output-gain", 11));
        assertEquals("11", text(R.id.tv_audio));

        click(R.id.bt_input_detection);
        GuideMicDetectionActivity mic = terminal.runUntil(GuideMicDetectionActivity.class, WAIT);
        assertNotNull(mic);
        // The mic test is told which screen opened it through the "extra" string.
        assertEquals("SettingAudioActivity", mic.getIntent().getStringExtra("extra"));
    }
}
