package host;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.engine.Engine;

/**
 * A test of the app on its device: the engine stand-in runs for the whole class (each test class
 * runs in its own JVM, as the app's singletons live as long as its process), and the terminal
 * launches the app as its launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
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
}
