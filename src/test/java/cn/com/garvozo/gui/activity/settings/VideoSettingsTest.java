/*
 * Checks that the video settings screen shows the engine's stored video preferences and that
 * radio, toggle and drop-down changes are written back under preferences/video. It also checks two
 * sub-screens. Opening the camera menu must mark the engine's menu open and set the remote-control
 * role to direct, and leaving it must restore indirect. The preset screen must request presets and
 * pass an empty slot to the meeting screen, with the slot number in its intent.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;

public class VideoSettingsTest extends SettingsAppTest {
    @Test
    public void readAndChangeVideoOpenTheCameraMenuAndChooseAPreset() {
        openSettings();
        SettingVideoActivity page = open(R.id.tv_video, SettingVideoActivity.class);
        assertTrue(terminal.runUntil(() -> text(R.id.tv_hdmi2_out_source).equals("HDMI"), WAIT));
        // These are the initial values the screen shows from the engine's preferences.
        assertTrue(terminal.visibleTexts().containsAll(List.of("Camera", "DVI", "Auto", "1920x1080", "1080P60")));
        assertTrue(((RadioButton) page.findViewById(R.id.cb_hdmi1_output_1080_p_60)).isChecked());
        assertTrue(((RadioButton) page.findViewById(R.id.cb_hdmi2_output_720_p_60)).isChecked());
        assertTrue(((RadioButton) page.findViewById(R.id.cb_normal)).isChecked());

        // All five changes are made first, and each stored value is then awaited separately, since
        // each one reaches the engine on its own.
        click(R.id.cb_hdmi1_output_720_p_50);
        click(R.id.cb_clarity);
        click(R.id.tb_media_optimize);
        click(R.id.ll_hdmi1_out_source);
        pick("HDMI");
        click(R.id.ll_in_signal);
        pick("DVI");
        assertTrue(stored("preferences/video", "channel-main", "source_hdmi"));
        assertTrue(stored("preferences/video", "hdmi-out1", "720P50"));
        assertTrue(stored("preferences/video", "image-mode", "clarity"));
        // A boolean is expected here; stored compares it as the text "true".
        assertTrue(stored("preferences/video", "enable-rtp-loss-recovery", true));
        assertTrue(stored("preferences/video", "hdmi-out1-mode", "hdmi"));
        assertTrue(terminal.runUntil(() -> text(R.id.tv_hdmi1_out_source).equals("HDMI") && text(R.id.tv_in_signal).equals("DVI"), WAIT));

        // The camera's built-in menu takes the keys while its screen is open.
        click(R.id.bt_custom);
        assertNotNull(terminal.runUntil(CameraMenuActivity.class, WAIT));
        assertTrue(terminal.runUntil(() -> engine.get("camera/menu").getAsJsonObject().get("open").getAsBoolean(), WAIT));
        assertTrue(stored("camera/control/mode", "remote-control-role", "direct"));
        // The back key closes the camera menu, which must hand the role back to indirect.
        back();
        assertNotNull(terminal.runUntil(SettingVideoActivity.class, WAIT));
        assertTrue(stored("camera/control/mode", "remote-control-role", "indirect"));

        // Presets: nine positions; an empty one opens the meeting screen to store it.
        click(R.id.bt_preset_edit);
        SettingPresetActivity presets = terminal.runUntil(SettingPresetActivity.class, WAIT);
        assertNotNull(presets);
        // Two seconds let the preset screen send its request before the wait checks for it.
        terminal.run(Duration.ofSeconds(2));
        assertTrue(terminal.runUntil(() -> engine.last("camera/preset/get") != null, WAIT));
        // Spot-checks the first, middle and last of the nine preset positions.
        for (int id : new int[]{R.id.ll_preset_1, R.id.ll_preset_5, R.id.ll_preset_9}) {
            assertTrue(presets.findViewById(id).isShown());
        }
        click(R.id.ll_preset_3);
        ConferenceControlActivity meeting = terminal.runUntil(ConferenceControlActivity.class, WAIT);
        assertNotNull(meeting);
        // The meeting screen is told its caller and the slot through the "extra" and "extra2"
        // string extras.
        Intent intent = meeting.getIntent();
        assertEquals("SettingPresetActivity", intent.getStringExtra("extra"));
        assertEquals("3", intent.getStringExtra("extra2"));
    }
}
