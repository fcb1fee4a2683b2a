/*
 * open() types the service code on the Call tab to reach ToolActivity. The test then clicks the
 * len, hotpixel and burn items in turn. Each click must leave a request to test/<name> and a
 * test/status whose "test" names it. It must also show BlankFragment in set_fl. STEP bounds each
 * wait at 5 s.
 */
package cn.com.garvozo.gui.activity;

import static cn.com.garvozo.gui.guide.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.fragment.tools.BlankFragment;
import host.AppTest;
import host.Terminal;

/** The service code typed on the Call tab opens the tools; the picture tests reach the engine. */
public class ToolActivityTest extends AppTest {
    private static final Duration STEP = Duration.ofSeconds(5);

    @Test
    public void serviceCodeOpensToolsAndStartsTheHardwareTests() {
        ToolActivity tools = open(terminal);
        assertTrue(terminal.visibleTexts().contains("Len test"));

        String[] tests = {"len", "hotpixel", "burn"};
        int[] items = {R.id.set_len_test, R.id.set_hotpixel_test, R.id.set_burn_test};
        for (int i = 0; i < tests.length; i++) {
            // Copied into a local because the lambda below needs an effectively final value, while
            // i keeps changing.
            String test = tests[i];
            click(tools, items[i]);
            assertTrue(terminal.runUntil(() -> engine.last("test/" + test) != null
                    && engine.get("test/status").getAsJsonObject().get("test").getAsString().equals(test), STEP));
            assertTrue(tools.getSupportFragmentManager().findFragmentById(R.id.set_fl) instanceof BlankFragment);
        }
        // The burn test must be started with a GET request.
        assertEquals("GET", engine.last("test/burn").method());
    }

    /** Starts the app and types the service code on the Call tab with the remote's keys. */
    static ToolActivity open(Terminal terminal) {
        terminal.launch(Duration.ofSeconds(3));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(20));
        assertNotNull(main);
        terminal.run(Duration.ofMillis(500));
        EditText number = main.findViewById(R.id.menu_call_ed);
        // Focus on menu_call_ed sends the pressed keys into the number field.
        number.requestFocus();
        // The sequence is star, pound, five zeros, pound, star; ToolActivity must appear within
        // STEP.
        terminal.press(KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0,
                KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_STAR);
        ToolActivity tools = terminal.runUntil(ToolActivity.class, STEP);
        assertNotNull(tools);
        return tools;
    }
}
