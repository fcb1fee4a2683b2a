package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalmezo.vilin.VilinConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.time.Duration;

import standin.ralvelin.Platform;
import standin.vilin.Vilin;

/**
 * A test of the app with the platforms it reaches besides the engine: the management platform
 * (REST stand-in; its broker, mosquitto on 127.0.0.1:1883, runs outside the test) and the cloud
 * platform, whose address the terminal is given as a user would set it.
 */
public abstract class PlatformAppTest extends AppTest {
    /** The serial number the engine's seed reports (sysinfo), by which the platform knows the terminal. */
    protected static final String SN = "SN0000000001";
    protected static Platform platform;
    protected static Vilin vilin;

    @BeforeClass
    public static void platformsUp() throws Exception {
        platform = new Platform();
        platform.start();
        vilin = new Vilin();
        vilin.start();
    }

    @AfterClass
    public static void platformsDown() throws Exception {
        platform.stop();
        vilin.stop();
    }

    @Before
    public void cloudAddress() {
        VilinConfig.setHost("http://127.0.0.1");
        VilinConfig.setPort(Vilin.PORT);
    }

    /** Launches the app and runs it until the terminal has its broker config and sends heartbeats over it. */
    protected boolean launchConnected() {
        terminal.launch(Duration.ofSeconds(5));
        return terminal.runUntil(() -> platform.device(SN) != null && platform.device(SN).has("configs")
                && platform.device(SN).has("heartbeats") && platform.device(SN).has("accounts"), Duration.ofSeconds(60));
    }

    /**
     * Moves the focus onto a view as the remote's arrow keys do, then lets the screen settle: a
     * ViewPager scrolls only while it is drawn, which Robolectric's window does not do by itself.
     */
    protected void focus(Activity activity, int id) {
        activity.findViewById(id).requestFocus();
        terminal.run(Duration.ofMillis(600));
        draw(activity);
    }

    protected void draw(Activity activity) {
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        terminal.run(Duration.ofMillis(100));
    }
}
