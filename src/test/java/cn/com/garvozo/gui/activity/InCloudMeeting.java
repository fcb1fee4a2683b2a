/*
 * Base for cloud tests that begin as the host of a running meeting. logIn logs in through
 * AccountManager and waits until it reports being logged in. startInMeeting calls logIn first,
 * then puts the meeting's call in the engine and launches. It returns the meeting screen only once
 * the meeting state marks this terminal as host.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.state.MeetingStateProvider;

import java.time.Duration;

import host.CloudTest;

/**
 * Tests where the terminal is logged in to the cloud platform (its stand-in runs for the class)
 * as the host of the running meeting m100000001 (number 100000001).
 */
abstract class InCloudMeeting extends CloudTest {
    /**
     * Unlike Meeting.CALL, whose confid is empty, this call's confid holds the meeting number.
     */
    static final String CLOUD_CALL = "{\"id\":\"7\",\"name\":\"Weekly review\",\"uri\":\"sip:+86125339\",\"rate\":1024,"
            + "\"confid\":\"100000001\",\"calling_state\":\"established\"}";
    /** Logs in as the account settings do (the platform's address is set). */
    void logIn() {
        // HOST comes from CloudTest.
        AccountManager.getInstance().login(HOST, "123456");
        assertTrue(terminal.runUntil(() -> AccountManager.getInstance().isLogin(), Duration.ofSeconds(10)));
    }

    /** Logged in, the terminal starts with the meeting's call up: the meeting screen, as host. */
    ConferenceControlActivity startInMeeting() {
        logIn();
        // The call is stored after the login and before launch, so the app starts with the
        // meeting's call already up.
        engine.put("call/list", "[" + CLOUD_CALL + "]");
        terminal.launch(Duration.ofSeconds(2));
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(20));
        assertNotNull(screen);
        // Host state is checked in its own wait after the screen appears, and the screen is
        // returned only once it is set.
        assertTrue(terminal.runUntil(() -> MeetingStateProvider.getInstance().getValue().ismIsHost(), Duration.ofSeconds(10)));
        return screen;
    }
}
