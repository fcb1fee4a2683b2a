/*
 * Dials from the main screen's call tab by keypad and checks the requests the engine receives. An
 * empty number is refused, and a typed number is dialled once at rate 1024 with a calling dialog.
 * A second call is refused while one is up, and hanging up empties the engine's call list. After
 * the engine reports a lower call rate, each dial first shows a rate warning and then dials the
 * number typed for that round.
 */
package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.dialog.CallOutDialog;
import cn.com.garvozo.gui.Shown;
import host.AppTest;

public class DialFromCallTabTest extends AppTest {
    /**
     * Raw key code the terminal presses as the call key, sent like any other key through
     * terminal.press.
     */
    private static final int CALL_KEY = 220;

    @Test
    public void aTypedNumberIsDialledAndCancellingHangsUp() {
        terminal.launch(Duration.ofSeconds(1));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        assertNotNull(main);
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Room 201(sip:1002@192.168.1.10)"), Duration.ofSeconds(10)));
        EditText number = main.findViewById(R.id.menu_call_ed);
        number.requestFocus();

        // With an empty number field the call key only shows Invalid address; no dial request is
        // made.
        terminal.press(CALL_KEY);
        terminal.run(Duration.ofMillis(500));
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("Invalid address"));
        assertNull(engine.last("call/dial"));

        terminal.press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2);
        assertEquals("1002", number.getText().toString());
        terminal.press(CALL_KEY);
        assertTrue(terminal.runUntil(() -> engine.last("call/dial") != null, Duration.ofSeconds(5)));
        // A call-list query precedes the dial request.
        assertNotNull("the call list is checked first", engine.last("call/list/get/0"));
        JsonObject dial = engine.last("call/dial").json().getAsJsonObject();
        assertEquals("sip:1002", dial.get("url").getAsString());
        assertEquals(1024, dial.get("rate").getAsInt());

        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("sip:1002"), Duration.ofSeconds(5)));
        Dialog calling = ShadowDialog.getLatestDialog();
        assertTrue(calling instanceof CallOutDialog);
        assertEquals(1, engine.get("call/list").getAsJsonArray().size());

        main.findViewById(R.id.btn_call).performClick();
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Can not make another call"), Duration.ofSeconds(5)));
        // The refused second call sends no second dial request.
        assertEquals(1, engine.requests().stream().filter(r -> r.path().equals("call/dial")).count());

        // Hanging up from the calling dialog sends hangupall and closes the dialog, and the main
        // screen returns once the engine's call list is empty.
        calling.findViewById(R.id.btn_hangup).performClick();
        assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().isEmpty(), Duration.ofSeconds(5)));
        assertNotNull(engine.last("call/hangupall"));
        assertTrue(!calling.isShowing());
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(5)));

        // Below 384 kbps each call asks first, then dials the number typed for it.
        engine.post("SettingsChanged", "CallOptions", JsonParser.parseString("[{\"k\":\"call-rate\",\"v\":256}]"));
        terminal.run(Duration.ofSeconds(1)); // the event comes through the app's event thread
        // Two rounds show that the second dial uses the newly typed number, not the one from the
        // first round.
        for (String typed : new String[]{"1003", "1004"}) {
            number.setText(typed);
            number.requestFocus();
            terminal.press(CALL_KEY);
            assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Rate affects video calls"), Duration.ofSeconds(5)));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            assertTrue(terminal.runUntil(() -> Shown.dialog(CallOutDialog.class) != null, Duration.ofSeconds(5)));
            assertEquals("sip:" + typed, engine.last("call/dial").json().getAsJsonObject().get("url").getAsString());
            Shown.dialog(CallOutDialog.class).findViewById(R.id.btn_hangup).performClick();
            assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().isEmpty() && Shown.dialog(CallOutDialog.class) == null, Duration.ofSeconds(5)));
        }
    }
}
