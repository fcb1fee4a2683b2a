/*
 * Adds the management Platform to the engine and Vilin server that the base classes already run,
 * started once before the class's tests and stopped after them. launchConnected starts the app and
 * waits until the platform's record of this terminal shows it fully registered.
 */
package host;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.Duration;

import standin.ralvelin.Platform;

/**
 * A test of the app with the platforms it reaches besides the engine: the management platform
 * (REST stand-in; its broker, mosquitto on 127.0.0.1:1883, runs outside the test) besides the
 * cloud platform of CloudTest.
 */
public abstract class PlatformAppTest extends CloudTest {
    /** The serial number the engine's seed reports (sysinfo), by which the platform knows the terminal. */
    protected static final String SN = "SN0000000001";
    /**
     * Shared by all tests in the class, like the engine and the Vilin server.
     */
    protected static Platform platform;

    @BeforeClass
    public static void platformUp() throws Exception {
        platform = new Platform();
        platform.start();
    }

    @AfterClass
    public static void platformDown() throws Exception {
        platform.stop();
    }

    /** Launches the app and runs it until the terminal has its broker config and sends heartbeats over it. */
    protected boolean launchConnected() {
        terminal.launch(Duration.ofSeconds(5));
        // The record must have configs, heartbeats and accounts; the wait is up to 60 s of
        // simulated time, twice WAIT, so the whole registration chain has time to run.
        return terminal.runUntil(() -> platform.device(SN) != null && platform.device(SN).has("configs")
                && platform.device(SN).has("heartbeats") && platform.device(SN).has("accounts"), Duration.ofSeconds(60));
    }
}
