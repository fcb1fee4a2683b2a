/*
 * Base for the app tests: one Engine is started before the class, installed into Terminal and
 * stopped after it. Each test gets its own Terminal plus helpers that drive it. shows and settle
 * run the terminal's looper and draw the front window, so layout and view pagers move on. press
 * sends a key down and up to the front activity and then settles.
 */
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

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
    /**
     * Upper bound for every runUntil wait, so helpers report and go on rather than hang.
     */
    protected static final Duration WAIT = Duration.ofSeconds(30);
    /**
     * Static because it spans the whole class: set by engineUp and stopped by engineDown.
     */
    protected static Engine engine;
    /**
     * JUnit creates a new instance for each test method, so every test starts with a fresh
     * Terminal.
     */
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
            // Drawing on each poll lets pagers reach the state the texts are read from.
            draw();
            return terminal.visibleTexts().containsAll(List.of(texts));
        }, WAIT);
        // On failure both lists are printed, so the log shows what was on screen instead.
        if (!shown) System.out.println("Not shown: " + List.of(texts) + " in " + terminal.visibleTexts());
        return shown;
    }

    /**
     * Runs the looper a moment and draws the front window: a ViewPager scrolls to its page only
     * while it is drawn, which Robolectric's window does not do by itself.
     */
    protected void settle() {
        terminal.run(Duration.ofMillis(600));
        draw();
        terminal.run(Duration.ofMillis(100));
    }

    /** Draws the whole front window (with native graphics a smaller canvas leaves a view pager where it was). */
    private void draw() {
        View root = terminal.current().getWindow().getDecorView();
        // createBitmap rejects a zero size, so at least 1x1 lets a window that is not laid out yet
        // still draw.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Presses and releases a key on the front activity; an arrow key nothing handles moves the
     * focus to the next view that way, as the window does on the device.
     */
    protected void press(int keyCode) {
        Activity front = terminal.current();
        boolean handled = front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Only arrow keys map to a focus direction; any other key gives 0 and moves no focus.
        int direction = switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT;
            default -> 0;
        };
        View focused = front.getWindow().getDecorView().findFocus();
        // Focus moves only if no view took the key down and something is focused.
        if (!handled && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) next.requestFocus(direction);
        }
        // The release is sent whether or not the press was handled, pairing it with the key down.
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }
}
