/*
 * Checks the start-up path: with the engine's call list already holding one established call,
 * launching the app must reach ConferenceControlActivity within 30 seconds.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import host.AppTest;

public class CallUpAtStartTest extends AppTest {
    @Test
    public void aCallInTheEnginesListOpensTheMeetingScreen() {
        engine.put("call/list", "[{\"name\":\"Room 201\",\"uri\":\"sip:1002@192.168.1.10\",\"id\":\"1\","
                + "\"calling_state\":\"established\",\"rate\":1024,\"confid\":\"\"}]");
        terminal.launch(Duration.ofSeconds(1));
        // The message names the screen that was reached, showing where start-up stopped.
        assertNotNull("reached " + terminal.current(), terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(30)));
    }
}
