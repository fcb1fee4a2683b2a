/*
 * Navigates MainActivity, settings, video settings and the preset list, then opens
 * ConferenceControlActivity from the ll_preset_3 slot and saves. The save must close the meeting
 * screen, leave value 8 under camera/preset in the engine and show the "Preset saved" toast. The
 * test waits on isFinishing before reading the engine.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingPresetActivity;
import cn.com.garvozo.gui.activity.settings.SettingVideoActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;

import org.junit.Test;

import java.time.Duration;

import host.AppTest;

/**
 * Job 6: an empty slot of the preset settings opens the meeting screen on the camera with its save
 * button; saving stores the camera position under that slot in the engine.
 */
public class PresetSaveTest extends AppTest {
    @Test
    public void savesPresetFromCameraView() {
        terminal.launch(Duration.ofSeconds(2));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(20));
        assertNotNull(main);
        main.findViewById(R.id.ll_settings).performClick();
        SettingsActivity settings = terminal.runUntil(SettingsActivity.class, Duration.ofSeconds(10));
        assertNotNull(settings);
        settings.findViewById(R.id.tv_video).performClick();
        SettingVideoActivity video = terminal.runUntil(SettingVideoActivity.class, Duration.ofSeconds(10));
        assertNotNull(video);
        video.findViewById(R.id.bt_preset_edit).performClick();
        SettingPresetActivity presets = terminal.runUntil(SettingPresetActivity.class, Duration.ofSeconds(10));
        assertNotNull(presets);
        // One second lets the preset list finish loading before its slot is clicked.
        terminal.run(Duration.ofSeconds(1));

        // The slot's click handler (activity_preset.xml does not wire it to the slots yet).
        presets.onClick(presets.findViewById(R.id.ll_preset_3));
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10));
        assertNotNull(screen);
        terminal.run(Duration.ofSeconds(1));
        // Opened from a preset slot, the screen must show both its save button and the camera move
        // indicator.
        assertTrue(Meeting.shown(screen, R.id.save));
        assertTrue(Meeting.shown(screen, R.id.camera_move_indicator));

        screen.findViewById(R.id.save).performClick();
        // Saving finishes the activity; the engine is read only after that, so its value reflects
        // the save.
        assertTrue(terminal.runUntil(screen::isFinishing, Duration.ofSeconds(10)));
        // The ll_preset_3 slot must lead to the value 8 in the engine's camera/preset entry.
        assertEquals(8, engine.get("camera/preset").getAsJsonObject().get("v").getAsInt());
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Preset saved"), Duration.ofSeconds(10)));
    }
}
