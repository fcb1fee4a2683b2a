/*
 * Seeds the engine's first-run reply before launch, so the app's start-up query sees first-run
 * true and routes to the welcome step of the guide.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.guide.GuideWelcomeActivity;
import host.AppTest;

public class FirstRunStartTest extends AppTest {
    @Test
    public void firstRunOpensTheWelcomeStep() {
        engine.put("isfirstrun", "{\"first-run\":true}");
        terminal.launch(Duration.ofSeconds(1));
        assertNotNull("reached " + terminal.current(), terminal.runUntil(GuideWelcomeActivity.class, Duration.ofSeconds(30)));
    }
}
