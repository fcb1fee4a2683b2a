package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.engine.Engine;

/**
 * A test of the app on its device: the engine stand-in runs for the whole class (each test class
 * runs in its own JVM, as the app's singletons live as long as its process), and the terminal
 * launches the app as its launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final Duration WAIT = Duration.ofSeconds(30);
    protected static Engine engine;
    protected final Terminal terminal = new Terminal();

    @BeforeClass
    public static void engineUp() throws Exception {
        engine = new Engine();
        engine.start();
        Terminal.install(engine);
    }

    @AfterClass
    public static void engineDown() {
        engine.stop();
    }

    /** Runs until the screen shows the texts (drawing it as it goes); returns whether it does. */
    protected boolean shows(String... texts) {
        boolean shown = terminal.runUntil(() -> {
            terminal.current().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            return terminal.visibleTexts().containsAll(List.of(texts));
        }, WAIT);
        if (!shown) System.out.println("Not shown: " + List.of(texts) + " in " + terminal.visibleTexts());
        return shown;
    }
}
