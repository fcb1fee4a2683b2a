/*
 * Pushes a volume change and two switch changes from the fake platform after a connected launch.
 * It waits until the handler has logged all three, then checks that the course state holds the
 * same values: volume 30, video OFF, microphone ON. The log wait comes first so the state is read
 * only after every message has been handled.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvelin.Switch;
import com.zalmezo.ralvelin.event.CourseObservable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import host.PlatformAppTest;

/**
 * Job: the platform's volume and video / microphone switches reach the terminal's course handler.
 * The handler only notes them (RalvelinHandler's onSetVolume, onSetVideoStatus and
 * onSetMicrophoneStatus log and do no more), so nothing goes on to the engine.
 */
public class RalvelinSwitchesTest extends PlatformAppTest {
    @Test
    public void volumeAndSwitchesReachTheHandler() throws Exception {
        assertTrue(launchConnected());
        platform.publishAudioVolume(30);
        platform.publishVideo(false);
        platform.publishMicrophone(true);

        assertTrue(terminal.runUntil(() -> logged("onSetVolume, volume: 30") && logged("onSetVideoStatus, enable: false")
                && logged("onSetMicrophoneStatus, enable: true"), Duration.ofSeconds(10)));
        CourseObservable course = CourseObservable.getInstance();
        assertEquals(30, course.audio.getValue().getVolume());
        assertEquals(Switch.OFF, course.video.getValue().getStatus());
        assertEquals(Switch.ON, course.microphone.getValue().getStatus());
    }

    /**
     * Matches on the end of each message, so any prefix the logger adds before the handler's text
     * does not matter. It searches every log line recorded so far.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith(text));
    }
}
