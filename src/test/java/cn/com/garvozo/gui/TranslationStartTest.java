/*
 * Runs the app under a zh-CN locale qualifier and checks that two tab labels appear in that
 * locale's texts, served by the engine once MainActivity is up.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

/** On-screen texts come from the engine's strings.json of the device's locale. */
@Config(qualifiers = "+zh-rCN")
public class TranslationStartTest extends AppTest {
    @Test
    public void theTabsShowTheLocalesTexts() {
        terminal.launch(Duration.ofSeconds(1));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(30)));
        // The first label is waited for, because the texts arrive after the screen does. The
        // second is then checked at once.
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("通讯录"), Duration.ofSeconds(5)));
        assertTrue(terminal.visibleTexts().toString(), terminal.visibleTexts().contains("会议列表"));
    }
}
