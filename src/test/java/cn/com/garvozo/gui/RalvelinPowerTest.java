/*
 * Publishes platform system statuses and waits for two effects at once: the engine's power state
 * and the status field of the heartbeats the platform holds for SN.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertTrue;

import com.ralvelin.SystemStatus;

import org.junit.Test;

import java.time.Duration;

import host.PlatformAppTest;

/** Job: the platform's standby / power-on status puts the terminal's engine to standby and resumes it; the heartbeats then carry the new state. */
public class RalvelinPowerTest extends PlatformAppTest {
    @Test
    public void standbyAndResumeReachTheEngine() throws Exception {
        assertTrue(launchConnected());

        platform.publishSystemStatus(SystemStatus.STANDBY);
        // standby must pair with STANDBY_VALUE in the heartbeat, and on with POWER_ON_VALUE below;
        // both are polled in one condition because they change at different times.
        assertTrue(terminal.runUntil(() -> power().equals("standby") && heartbeat() == SystemStatus.STANDBY_VALUE, Duration.ofSeconds(15)));

        platform.publishSystemStatus(SystemStatus.POWER_ON);
        assertTrue(terminal.runUntil(() -> power().equals("on") && heartbeat() == SystemStatus.POWER_ON_VALUE, Duration.ofSeconds(15)));
    }

    private static String power() {
        return engine.get("power").getAsJsonObject().get("state").getAsString();
    }

    private static int heartbeat() {
        return platform.device(SN).getAsJsonObject("heartbeats").get("status").getAsInt();
    }
}
