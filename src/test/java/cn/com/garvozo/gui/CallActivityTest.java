/*
 * Robolectric test that drives the old call screen against the engine that AppTest provides, with
 * terminal running the app. A single test walks through a fixed order: open CallActivity from
 * MenuActivity, check the history list, open settings, type a star, enter the tools code, dial,
 * and then go through standby and resume. Each step returns to the same CallActivity through back
 * before the next one starts, so later steps rely on that screen still being current.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.activity.module.ToolActivity;
import cn.com.garvozo.gui.common.Constant;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import host.AppTest;

/** Job: CallActivity, the other old home screen, opened from MenuActivity: history, settings without a password, the tools code, dialling. */
public class CallActivityTest extends AppTest {
    /**
     * Shares OldHomeTest's wait, so both old-home tests time out alike.
     */
    private static final Duration WAIT = OldHomeTest.WAIT;

    @Test
    public void fromMenuHistorySettingsToolsAndDial() {
        Application app = RuntimeEnvironment.getApplication();
        MenuActivity menu = OldHomeTest.open(terminal, MenuActivity.class);
        menu.findViewById(R.id.iv_call_menu).performClick();
        CallActivity call = terminal.runUntil(CallActivity.class, WAIT);
        assertNotNull(call);
        RecyclerView history = call.findViewById(R.id.menu_call_rv);
        // Waits for the adapter to exist and hold exactly two entries whose names are shown,
        // because the history fills in after the screen opens.
        assertTrue(terminal.runUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2
                && terminal.visibleTexts().containsAll(List.of("Room 201", "Lab")), WAIT));

        // Without an administrator password the settings open at once.
        engine.put("admin/status", "{\"status\":false}");
        call.findViewById(R.id.menu_set_iv).performClick();
        // The first click only reveals the selection row; its second icon then leads to
        // TestSetActivity.
        assertEquals(View.VISIBLE, call.findViewById(R.id.menu_sel_ll).getVisibility());
        call.findViewById(R.id.menu_set_iv2).performClick();
        assertNotNull(terminal.runUntil(TestSetActivity.class, WAIT));
        back(call);

        // A quick double star with the field's cursor at its start (focus on the call button) puts "*" there.
        EditText address = call.findViewById(R.id.menu_call_ed);
        address.setText("12");
        address.setSelection(0);
        call.findViewById(R.id.menu_call_btn).requestFocus();
        terminal.press(KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_STAR);
        // With the cursor at 0 and the field holding "12", two quick stars give "*12" rather than
        // "**12" or "12*".
        assertEquals("*12", address.getText().toString());

        // The hidden code opens the old tools screen.
        address.requestFocus();
        address.setText(".#00000#.");
        // Setting the text alone, without any key press or click, is enough to bring up
        // ToolActivity.
        assertNotNull(terminal.runUntil(ToolActivity.class, WAIT));
        back(call);

        // The terminal's own address is refused; another is dialled with the chosen protocol.
        // The protocols offered are those the engine reported enabled (its reply sets the flag).
        assertTrue(terminal.runUntil(() -> PreferenceUtil.getBoolean(Constant.IS_SHOW_SIP, false), WAIT));
        call.findViewById(R.id.menu_call_pro_sp).performClick();
        // The protocol picker is a popup window, so Robolectric's application shadow supplies the
        // latest one to click item 0 in.
        ListView protocols = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_lv);
        protocols.performItemClick(null, 0, 0);
        assertEquals("SIP", ((TextView) call.findViewById(R.id.menu_call_pro_sp)).getText().toString());
        address.setText("192.168.1.100");
        call.findViewById(R.id.menu_call_btn).performClick();
        // Runs the app for a second so the toast can appear; the null last call/dial then shows
        // that no dial request went out.
        terminal.run(Duration.ofSeconds(1));
        assertTrue(ShadowToast.showedToast("Invalid address"));
        assertNull(engine.last("call/dial"));
        address.setText("1004@192.168.1.10");
        call.findViewById(R.id.menu_call_btn).performClick();
        assertTrue(terminal.runUntil(() -> engine.last("call/dial") != null, WAIT));
        // Compared as parsed JSON, so key order and spacing do not matter; the typed address
        // gained the sip: scheme and the body carries rate 1024.
        assertEquals(JsonParser.parseString("{\"url\":\"sip:1004@192.168.1.10\",\"rate\":1024}"),
                JsonParser.parseString(engine.last("call/dial").body()));

        // Standby brings the old standby screen (the new one comes with it); resuming ends both.
        List<Class<?>> shown = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Lifecycle(shown));
        engine.post("Power", "Standby", null);
        assertTrue(terminal.runUntil(() -> shown.contains(StandbyActivity.class), WAIT));
        engine.post("Power", "Resume", null);
        // Resume must both destroy the standby screen and leave this CallActivity in front.
        assertTrue(terminal.runUntil(() -> !shown.contains(StandbyActivity.class) && terminal.current() == call, WAIT));
    }

    /** The activities alive, as the host sees them come and go. */
    private static final class Lifecycle implements Application.ActivityLifecycleCallbacks {
        private final List<Class<?>> alive;

        Lifecycle(List<Class<?>> alive) {
            this.alive = alive;
        }

        @Override
        public void onActivityCreated(Activity a, Bundle state) {
            alive.add(a.getClass());
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            alive.remove(a.getClass());
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }
    }

    /** Leaves the screen in front and waits for the home screen to be back. */
    private void back(CallActivity call) {
        // Finishes whatever screen is current, then asserts that the original CallActivity is back
        // within WAIT.
        terminal.current().finish();
        assertTrue(terminal.runUntil(() -> terminal.current() == call, WAIT));
    }
}
