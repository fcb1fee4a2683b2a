/*
 * Starts the terminal against the fake management platform and checks one complete start: the
 * login request, the broker config the device fetched, its heartbeat and version reports, and the
 * client's connected and registered state. launchConnected must succeed before anything is read.
 * The wait for versions comes before platform.device(SN) is inspected, so that all of the device's
 * reports are in by then.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalmezo.ralvelin.Ralvelin;

import org.junit.Test;

import java.time.Duration;

import host.PlatformAppTest;
import standin.ralvelin.Platform;

/** Job: at start the terminal logs in to the management platform, gets its broker config, connects, subscribes, beats and reports its version. */
public class RalvelinStartTest extends PlatformAppTest {
    @Test
    public void logsInGetsConfigConnectsAndReports() {
        assertTrue(launchConnected());
        // The version goes in its own request, sent when the login answers.
        assertTrue(terminal.runUntil(() -> platform.device(SN).has("versions"), Duration.ofSeconds(20)));

        // The newest login request. Its query must carry the expected secretId and a sign of
        // exactly 32 lowercase hex characters.
        Platform.Req login = platform.last("logins");
        assertEquals("POST", login.method());
        assertEquals("YOUR_SECRET_ID", login.query().get("secretId"));
        JsonObject device = platform.device(SN);
        // The subscribe topic ends with the device's serial number, so each terminal gets its own
        // topic.
        assertEquals("ralvelin/hardware/1/" + SN, device.getAsJsonObject("configs").get("subscribe").getAsString());
        assertEquals(3, device.getAsJsonObject("heartbeats").get("status").getAsInt());
        assertTrue(device.getAsJsonObject("versions").has("version"));
        assertTrue(login.query().get("sign").matches("[0-9a-f]{32}"));
        assertTrue(Ralvelin.getInstance().isConnect());
        assertEquals("tcp://127.0.0.1:1883", Ralvelin.getInstance().getMqttUrl());
        assertTrue(RalvelinHandler.getInstance().status.getValue().registered);
    }
}
