/*
 * Drives the diagnostics screen page by page and checks that each page shows what the engine
 * holds, then runs the network test's ping. A call list is put on the engine before the screen
 * starts so the call info page has something to show. Each page step clicks or focuses a menu item
 * and then waits, within STEP, for a text among the terminal's visible texts. The ping part runs
 * in order: an empty address is refused before it reaches the engine, a known address runs to the
 * end, a second run is cancelled, and an unknown address loses every packet. The button's label
 * marks each run's state: Cancel while it runs and Start once it is done.
 */
package cn.com.garvozo.gui.activity.module;

import static cn.com.garvozo.gui.guide.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import host.AppTest;

/** The old diagnostics screen: its pages show what the engine reports, and the network test pings. */
public class DiagnoseActivityTest extends AppTest {
    /**
     * Bound for each wait on a page's text; runUntil gives false if the condition has not held by
     * then, so the assertion fails.
     */
    private static final Duration STEP = Duration.ofSeconds(10);
    /** Bound for the engine's ping, which answers in real time. */
    private static final Duration PING = Duration.ofSeconds(60);

    @Test
    public void diagnosePagesShowTheTerminalAndPingRunsAndCancels() {
        // Put before the screen starts so the call info page finds one established outgoing call;
        // its name and uri come back joined as name(uri).
        engine.put("call/list", "[{\"id\":\"7\",\"name\":\"Room 201\",\"uri\":\"sip:1002@192.168.1.10\",\"rate\":1024,"
                + "\"confid\":\"\",\"calling_state\":\"established\",\"is_outgoing\":true}]");
        // start gives null if this screen was not reached within STEP; the message then names the
        // screen that was reached instead.
        DiagnoseActivity diagnose = terminal.start(new Intent(), DiagnoseActivity.class, STEP);
        assertNotNull("reached " + terminal.current(), diagnose);

        click(diagnose, R.id.diagnose_callinfo_ll);
        assertTrue(terminal.runUntil(() -> shown("Room 201(sip:1002@192.168.1.10)"), STEP));
        click(diagnose, R.id.diagnose_yinpinloopback_ll);
        assertTrue(terminal.runUntil(() -> shown("Local audio loopback"), STEP));
        click(diagnose, R.id.diagnose_shipininput_ll);
        assertTrue(terminal.runUntil(() -> shown("1080P60"), STEP));
        click(diagnose, R.id.diagnose_systeminfo_ll);
        assertTrue(terminal.runUntil(() -> shown("System version:"), STEP));
        // The log and packet dump pages open when the remote's focus lands on their items.
        diagnose.findViewById(R.id.diagnose_loginfo_ll).requestFocus();
        assertTrue(terminal.runUntil(() -> shown("Debug log"), STEP));
        diagnose.findViewById(R.id.diagnose_dump_ll).requestFocus();
        assertTrue(terminal.runUntil(() -> shown("udp port 5060"), STEP));

        // Network test: a ping to the typed address runs to its end, a second one is cancelled.
        click(diagnose, R.id.tv_ping);
        // Waits for the ping page's text so its fields exist before they are looked up.
        assertTrue(terminal.runUntil(() -> shown("iP"), STEP));
        EditText target = diagnose.findViewById(R.id.et_ping_ip);
        Button start = diagnose.findViewById(R.id.btn_start_ping_ip);
        TextView output = diagnose.findViewById(R.id.tv_ping_show);
        target.setText("");
        start.performClick();
        // A short run lets the refusal appear; the next check then waits for it to go away, so the
        // message is shown only for a while.
        terminal.run(Duration.ofMillis(200));
        assertTrue(shown("Name or address cannot be empty"));
        assertTrue(terminal.runUntil(() -> !shown("Name or address cannot be empty"), STEP));
        // The empty address never reached the engine, since no ping settings were written.
        assertEquals(null, engine.last("preferences/ping/set"));
        // A far end of the device's calls answers; with H.323 on, so does its port 1720.
        engine.put("preferences/h323enable", "[{\"k\":\"enable-h323\",\"v\":true}]");
        target.setText("192.168.1.30");
        start.performClick();
        // Cancel and then Start again mark one whole run: the first wait sees it begin and the
        // second sees it end, and PING allows for real-time answers.
        assertTrue(terminal.runUntil(() -> start.getText().toString().equals("Cancel"), PING));
        assertTrue(terminal.runUntil(() -> start.getText().toString().equals("Start"), PING));
        assertTrue(output.getText().toString(), output.getText().toString().contains("64 bytes from 192.168.1.30: icmp_seq=4"));
        assertTrue(shown("Tcp1720：Normal"));
        // The sixth entry of the stored ping settings holds ip for a typed address.
        assertEquals("ip", engine.get("preferences/ping").getAsJsonArray().get(5).getAsJsonObject().get("v").getAsString());

        // A click while the label reads Cancel stops the run before its fourth reply, so
        // icmp_seq=4 must not appear in the output.
        start.performClick();
        assertTrue(terminal.runUntil(() -> start.getText().toString().equals("Cancel"), PING));
        start.performClick();
        assertTrue(terminal.runUntil(() -> start.getText().toString().equals("Start"), PING));
        assertTrue(output.getText().toString(), !output.getText().toString().contains("icmp_seq=4"));

        // An address the device does not know: each packet is lost, and no port answers.
        target.setText("192.168.1.99");
        start.performClick();
        assertTrue(terminal.runUntil(() -> start.getText().toString().equals("Cancel"), PING));
        assertTrue(terminal.runUntil(() -> start.getText().toString().equals("Start"), PING));
        assertTrue(output.getText().toString(), output.getText().toString().contains("no answer yet for icmp_seq=4"));
        assertTrue(output.getText().toString(), !output.getText().toString().contains("bytes from"));
        assertTrue(shown("Tcp1720：failed"));
    }

    /**
     * True when the text is among the visible texts right now; it does not wait, so callers wrap
     * it in runUntil where the text may come later.
     */
    private boolean shown(String text) {
        return terminal.visibleTexts().contains(text);
    }
}
