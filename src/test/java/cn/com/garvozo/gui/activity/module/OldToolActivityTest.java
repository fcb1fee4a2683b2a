/*
 * Walks the tool screen's menu and checks that each page shows what the engine holds, then runs
 * the call loopback and the call test against the engine. The pages are fragments inside the tool
 * activity. shownPage finds the visible one after a short run and page returns its view, so fields
 * are always looked up on the current page. Checks combine visible texts, the engine's last
 * request on a path and the engine's stored state, each wait bounded by STEP.
 */
package cn.com.garvozo.gui.activity.module;

import static cn.com.garvozo.gui.guide.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.fragment.tool.BlankFragment;
import cn.com.garvozo.gui.guide.Ui;
import host.AppTest;

/** The old tool screen: its pages show the terminal, the call loopback test calls it, the call test dials. */
public class OldToolActivityTest extends AppTest {
    private static final Duration STEP = Duration.ofSeconds(10);
    /**
     * Set by the test's first step; shownPage reads its fragments.
     */
    private ToolActivity tools;

    @Test
    public void toolPagesShowTheTerminalLoopBackACallAndDial() {
        tools = terminal.start(new Intent(), ToolActivity.class, STEP);
        assertNotNull("reached " + terminal.current(), tools);

        // The hardware tests show a blank page and start the test on the engine.
        click(tools, R.id.set_burn_test);
        // The burn test page shows nothing itself; its effect is the test/burn request on the
        // engine.
        assertTrue(terminal.runUntil(() -> engine.last("test/burn") != null, STEP));
        assertTrue(shownPage() instanceof BlankFragment);
        click(tools, R.id.set_network);
        assertTrue(terminal.runUntil(() -> shown("Network port 1 settings") && shown("192.168.1.100"), STEP));
        click(tools, R.id.set_fan_control);
        assertTrue(terminal.runUntil(() -> shown("Auto"), STEP));
        click(tools, R.id.set_serial_info);
        assertTrue(terminal.runUntil(() -> shown("SN0000000001"), STEP));
        click(tools, R.id.set_version_Info);
        assertTrue(terminal.runUntil(() -> shown("System version:") && shown("1.0.0"), STEP));
        click(tools, R.id.set_logo_info);
        // The logo's image can be set after the page appears, so the wait is for the drawable to
        // become a bitmap.
        ImageView logo = page().findViewById(R.id.show_logo);
        assertTrue(terminal.runUntil(() -> logo.getDrawable() instanceof BitmapDrawable, STEP));
        click(tools, R.id.set_zijingcloud_info);
        assertTrue(terminal.runUntil(() -> shown("zj1001"), STEP));

        // Call loopback: ticking it has the terminal call itself, unticking ends that call.
        click(tools, R.id.set_call_loopback_test);
        // Each click on the check box flips the loop call, which the engine reports as established
        // and then stopped.
        View loop = page().findViewById(R.id.cb_getname);
        loop.performClick();
        assertTrue(terminal.runUntil(() -> shown("Call established") && loopCall().equals("established"), STEP));
        loop.performClick();
        assertTrue(terminal.runUntil(() -> shown("Ended by local user") && loopCall().equals("stopped"), STEP));

        // Call test: the typed address is dialled with the chosen protocol.
        click(tools, R.id.set_call_test);
        TextView protocol = page().findViewById(R.id.menu_call_pro_sp);
        // SIP is chosen before anything is touched, so the dialled uri starts with sip:.
        assertTrue(terminal.runUntil(() -> protocol.getText().toString().equals("SIP"), STEP));
        EditText address = page().findViewById(R.id.et_input);
        View call = page().findViewById(R.id.btn_call);
        call.performClick();
        // An empty address is refused with a toast; the count at the end confirms that it was
        // never dialled.
        assertEquals("Invalid address", Ui.toast());
        address.setText("192.168.1.30");
        call.performClick();
        assertTrue(terminal.runUntil(() -> engine.last("call/dial") != null, STEP));
        assertTrue(engine.last("call/dial").body(), engine.last("call/dial").body().contains("sip:192.168.1.30"));
        // Without an MCU a second call is refused while one is up.
        assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().size() == 1, STEP));
        call.performClick();
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Can not make another call"), STEP));
        // Over the whole test only one call/dial was sent: neither the empty address nor the
        // refused second call reached the engine.
        assertEquals(1, engine.requests().stream().filter(r -> r.path().equals("call/dial")).count());
    }

    private String loopCall() {
        return engine.get("loop/call").getAsJsonObject().get("state").getAsString();
    }

    private View page() {
        return shownPage().getView();
    }

    private Fragment shownPage() {
        // A short run lets the last click's fragment change finish before the visible fragment is
        // sought.
        terminal.run(Duration.ofMillis(100));
        for (Fragment f : tools.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        // No visible fragment fails the test at once instead of returning null.
        throw new AssertionError("no tool page shown");
    }

    private boolean shown(String text) {
        return terminal.visibleTexts().contains(text);
    }
}
