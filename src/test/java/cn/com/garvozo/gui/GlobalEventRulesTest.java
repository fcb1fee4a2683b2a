/*
 * Exercises GlobalEventHandler with no screen launched: each step posts an engine event and polls
 * for a toast, a handler value, a stored preference or a started screen. All steps share the one
 * handler singleton and the list of toasts shown, so each expect only proves its text appeared at
 * some point, not that it is the latest. Notices are checked either by resource id, resolved
 * through the application, or as literal text the payload itself carries.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.activity.StandbyActivity;
import cn.com.garvozo.gui.utils.PrefsTool;
import host.AppTest;

/**
 * Rules of the global event handler: which presentation notice each payload gives, the USB
 * low-space threshold, the force-upgrade and layout settings, the SIP transport, call notices,
 * and standby while no screen is open.
 */
public class GlobalEventRulesTest extends AppTest {
    private final GlobalEventHandler global = GlobalEventHandler.getInstance();

    @Test
    public void payloadsGiveTheirNoticesAndSettings() {
        // Lets the terminal run for one second before the first post; nothing is launched, which
        // the standby step at the end relies on.
        terminal.run(Duration.ofSeconds(1));

        expect("Presentation", "Status", "{\"status\":\"plugin\"}", R.string.notice_presentation_plug_in);
        // When the payload carries msg or reason, that text is shown as is; the other Open cases
        // pick a notice by result and role, e.g. fail with role remote gives the remote start-fail
        // notice and fail with no role the plain start-fail one.
        expect("Presentation", "Open", "{\"msg\":\"Presentation busy\",\"result\":\"fail\"}", "Presentation busy");
        expect("Presentation", "Open", "{\"reason\":\"No signal\",\"role\":\"remote\"}", "No signal");
        expect("Presentation", "Open", "{\"result\":\"fail\",\"role\":\"remote\"}", R.string.notice_presentation_remote_start_fail);
        expect("Presentation", "Open", "{\"result\":\"success\",\"role\":\"local\"}", R.string.notice_presentation_start_success);
        expect("Presentation", "Open", "{\"result\":\"fail\"}", R.string.notice_presentation_start_fail);
        expect("Presentation", "Close", "{\"result\":\"success\",\"role\":\"remote\"}", R.string.notice_presentation_remote_stop_success);
        expect("Presentation", "Close", "{\"result\":\"fail\",\"role\":\"local\"}", R.string.notice_presentation_stop_fail);

        // 100 MiB free is enough; less is low.
        expect("USB", "Status", "{\"plug\":\"out\"}", R.string.notice_u_disk_plug_out);
        expect("USB", "Status", "{\"plug\":\"in\",\"free\":104857600}", R.string.notice_u_disk_plug_in);
        expect("USB", "Status", "{\"plug\":\"in\",\"free\":104857599}", R.string.notice_u_disk_low_space);

        expect("Calls", "exceeds", "{}", R.string.notice_call_exceed);
        expect("Calls", "ConferencesLock", "{}", R.string.notice_conference_lock);

        // The engine's upgrade settings ("force-upgrade") and their change event ("aggressive").
        global.isForceUpdate.setValue(null); // false already: the wait below is for load's reply, not the initial value
        global.load();
        assertTrue(terminal.runUntil(() -> Boolean.FALSE.equals(global.isForceUpdate.getValue()), Duration.ofSeconds(10)));
        post("SettingsChanged", "Upgrade", "[{\"k\":\"aggressive\",\"v\":true}]");
        assertTrue(terminal.runUntil(() -> Boolean.TRUE.equals(global.isForceUpdate.getValue()), Duration.ofSeconds(10)));
        // The layout change is kept whole: layoutSetting holds an object whose v array contains
        // the posted k and v rows, so the check reads the first row's v.
        post("SettingsChanged", "Layout", "[{\"k\":\"layout\",\"v\":\"full-far\"}]");
        assertTrue(terminal.runUntil(() -> global.layoutSetting.getValue() != null, Duration.ofSeconds(10)));
        JsonObject layout = global.layoutSetting.getValue();
        assertEquals("full-far", layout.getAsJsonArray("v").get(0).getAsJsonObject().get("v").getAsString());

        // Only a SIP account's transport is kept.
        post("Account", "account", "{\"acc_type\":\"h323\",\"transport\":\"udp\"}");
        post("Account", "account", "{\"acc_type\":\"sip\",\"transport\":\"tls\"}");
        assertTrue(terminal.runUntil(() -> "tls".equals(PrefsTool.getString("sip-transport-mode")), Duration.ofSeconds(10)));

        // With no screen open, standby starts its screen in a new task.
        post("Power", "Standby", "{}");
        StandbyActivity standby = terminal.runUntil(StandbyActivity.class, Duration.ofSeconds(10));
        assertNotNull(standby);
        assertTrue((standby.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Shared by both expect overloads and the direct posts; the text is parsed as any JSON, so the
     * SettingsChanged arrays work as well as objects.
     */
    private static void post(String service, String e, String v) {
        engine.post(service, e, JsonParser.parseString(v));
    }

    /**
     * Resolves the id through the application rather than an activity, since no activity is open
     * in this test.
     */
    private void expect(String service, String e, String v, int notice) {
        expect(service, e, v, RuntimeEnvironment.getApplication().getString(notice));
    }

    /**
     * Posts, then waits up to ten seconds for the exact text among all toasts shown so far; the
     * message names the step that failed.
     */
    private void expect(String service, String e, String v, String notice) {
        post(service, e, v);
        assertTrue(service + "/" + e + " " + v, terminal.runUntil(() -> Shown.toasts().contains(notice), Duration.ofSeconds(10)));
    }
}
