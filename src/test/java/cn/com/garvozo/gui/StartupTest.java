/*
 * Launches the app with the fake engine and checks the main screen's status bar after start: the
 * engine's IP address and SIP account texts, the registered icon, the hidden mic-mute icon, the
 * stored isEnable preference and the app's init-completed report to the engine.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.utils.Prefs;
import host.AppTest;

public class StartupTest extends AppTest {
    @Test
    public void launcherReachesMainActivityWithTheEnginesStatus() {
        terminal.launch(Duration.ofSeconds(1));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        // The message names the current screen, so a timeout shows where the start stopped.
        assertNotNull("reached " + terminal.current(), main);
        // One more second lets the status texts arrive after MainActivity appears.
        terminal.run(Duration.ofSeconds(1));

        List<String> texts = terminal.visibleTexts();
        assertTrue(texts.toString(), texts.contains("192.168.1.100"));
        assertTrue(texts.toString(), texts.contains("Sip:1001"));
        assertEquals(R.mipmap.title_register_success,
                shadowOf(main.findViewById(R.id.iv_register_status).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.iv_audio_input).getVisibility());
        assertTrue(Prefs.getBool("isEnable", false));
        assertTrue("the app reports its initialisation", terminal.runUntil(() -> engine.last("gui/init/completed") != null, WAIT));
    }
}
