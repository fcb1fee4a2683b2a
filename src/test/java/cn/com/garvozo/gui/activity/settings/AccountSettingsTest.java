/*
 * Starting from one SIP account, edits it, adds an H.323 account and then switches to cloud video
 * by activation code, all through the registered-accounts list. Each edit goes through edit(),
 * which selects the row by type and confirms to open SettingAccountActivity. Saving returns to
 * RegisterSuccessActivity, and the test checks the account list, account/typestatus and the stored
 * modes in the engine. The cloud URL is also checked as host and port in VilinConfig.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zalmezo.vilin.VilinConfig;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.R;

public class AccountSettingsTest extends SettingsAppTest {
    @Test
    public void showAccountsEditSipAddH323AndEnterAnActivationCode() {
        engine.put("account", SIP_ACCOUNT);
        openSettings();
        open(R.id.tv_account, RegisterSuccessActivity.class);
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Registered"), WAIT));
        assertTrue(terminal.visibleTexts().containsAll(List.of("1001", "sip", "192.168.1.10")));

        // Edit the SIP account: pick its row, then edit.
        click(R.id.btn_confirm);
        // Confirm with no row selected only warns; edit() selects a row before confirming.
        assertTrue(terminal.runUntil(() -> toasted("Please select the account to be edited!"), WAIT));
        SettingAccountActivity page = edit("sip");
        assertTrue(terminal.runUntil(() -> text(R.id.et_sip_account_v).equals("1001"), WAIT));
        assertEquals("SIP", text(R.id.tv_account_type_v));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_type_sip).getVisibility());

        // The registration server is cleared so the save is refused.
        type(R.id.et_register_server, "");
        click(R.id.btn_confirm);
        assertTrue(terminal.runUntil(() -> toasted("The registration server address cannot be empty!"), WAIT));
        type(R.id.et_register_server, "192.168.1.20");
        type(R.id.et_proxy_server_v, "192.168.1.20");
        click(R.id.btn_confirm);
        assertNotNull(terminal.runUntil(RegisterSuccessActivity.class, WAIT));
        JsonObject sip = account("sip");
        // The registration server value ends up as auth_realm and the proxy as outbound_proxy.
        assertEquals("192.168.1.20", sip.get("auth_realm").getAsString());
        assertEquals("192.168.1.20", sip.get("outbound_proxy").getAsString());
        // Saving a SIP edit also stores sip-mode Manual.
        assertTrue(stored("account/sip/register/mode", "sip-mode", "Manual"));
        assertTrue(toasted("Edit successfully !"));

        // Add an H.323 account: switch the type on the account page.
        page = edit("sip");
        // One second lets the page finish its first loads before the type is switched.
        terminal.run(Duration.ofSeconds(1));
        click(R.id.ll_default_type);
        pick("H323");
        // The page loads the engine's H.323 status first (the GK port); choices made before it lands are undone.
        assertTrue(terminal.runUntil(() -> text(R.id.et_gk_port_v).equals("1719"), WAIT));
        // Switching to H323 shows the H.323 section.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_type_h323).getVisibility());
        ((ToggleButton) page.findViewById(R.id.toggle_h323)).setChecked(true);
        ((ToggleButton) page.findViewById(R.id.toggle_register_gk)).setChecked(true);
        click(R.id.btn_confirm);
        // Enabling H.323 and GK registration without an account is refused before any account/add.
        assertTrue(terminal.runUntil(() -> toasted("Account input cannot be empty !"), WAIT));
        assertNull(engine.last("account/add"));
        type(R.id.et_gk_account_v, "2001");
        type(R.id.et_gk_address_v, "192.168.1.30");
        // Picking Manual here becomes gk-find-mode "manual" in account/typestatus.
        click(R.id.ll_gk_mode);
        pick("Manual");
        click(R.id.btn_confirm);
        assertNotNull(terminal.runUntil(RegisterSuccessActivity.class, WAIT));
        assertEquals("manual", engine.get("account/typestatus").getAsJsonObject().get("gk-find-mode").getAsString());
        JsonObject h323 = account("h323");
        assertEquals("2001", h323.get("user").getAsString());
        assertTrue(h323.get("enabled").getAsBoolean());
        assertTrue(engine.get("account/typestatus").getAsJsonObject().get("enable-h323").getAsBoolean());
        // The list shows the new H.323 user once the app is back on RegisterSuccessActivity.
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("2001"), WAIT));

        // Cloud video by activation code: an empty code is refused, then the code is posted.
        page = edit("h323");
        // Editing the H.323 row loads its stored user and GK address.
        assertTrue(terminal.runUntil(() -> text(R.id.et_gk_account_v).equals("2001"), WAIT));
        assertEquals("192.168.1.30", text(R.id.et_gk_address_v));
        click(R.id.ll_default_type);
        pick("Cloud Video");
        // Switching to Cloud Video starts with manual config checked; the poll waits for that
        // before activation is chosen.
        assertTrue(terminal.runUntil(() -> ((RadioButton) terminal.current().findViewById(R.id.cb_manual_config)).isChecked(), WAIT));
        ((ToggleButton) page.findViewById(R.id.tb_cloud_video)).setChecked(true);
        ((RadioButton) page.findViewById(R.id.cb_activation)).setChecked(true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_activation).getVisibility());
        type(R.id.et_activation_v, "");
        click(R.id.btn_confirm);
        // The activation choice requires a code, and an empty one is refused.
        assertTrue(terminal.runUntil(() -> toasted("The activation code cannot be empty!"), WAIT));
        type(R.id.et_activation_v, "A1B2-C3D4");
        type(R.id.vilin_platform_url, "http://127.0.0.1:8092");
        click(R.id.btn_confirm);
        assertNotNull(terminal.runUntil(RegisterSuccessActivity.class, WAIT));
        JsonObject type = engine.get("account/typestatus").getAsJsonObject();
        // The code and config-mode activation_code are kept in account/typestatus.
        assertEquals("A1B2-C3D4", type.get("activation-code").getAsString());
        assertEquals("activation_code", type.get("config-mode").getAsString());
        assertTrue(stored("account/sip/register/mode", "sip-mode", "CloudVideo"));
        assertEquals("http://127.0.0.1", VilinConfig.getHost());
        assertEquals(8092, VilinConfig.getPort());
    }

    /** Picks the account's row in the list and opens it for editing. */
    private SettingAccountActivity edit(String type) {
        // Waits for the row to appear, then finds it again, since the lambda can only return a
        // boolean.
        assertTrue(terminal.runUntil(() -> find(terminal.current().findViewById(R.id.rv_register_status), type) != null, WAIT));
        View name = find(terminal.current().findViewById(R.id.rv_register_status), type);
        ((View) name.getParent()).findViewById(R.id.ll_item).performClick();
        // With a row selected, confirm opens the editor for that account.
        click(R.id.btn_confirm);
        // Returns null if the editor never opened, which the next assertion reports.
        SettingAccountActivity page = terminal.runUntil(SettingAccountActivity.class, WAIT);
        assertNotNull(page);
        return page;
    }

    /**
     * Returns the first engine account whose acc_type matches, or fails with the whole list in the
     * message.
     */
    private static JsonObject account(String type) {
        JsonArray accounts = engine.get("account").getAsJsonArray();
        for (JsonElement a : accounts) {
            if (type.equals(a.getAsJsonObject().get("acc_type").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + type + " account in " + accounts);
    }
}
