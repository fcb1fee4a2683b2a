/*
 * With an empty account list, checks that the account item opens the edit form directly on the
 * cloud video type and refuses incomplete saves. Missing proxy server and control password are
 * refused, and with a call in progress any account edit is refused. Nothing may reach account/add
 * and the list must stay empty.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import org.junit.Test;

import cn.com.garvozo.gui.R;

/** The account item without registered accounts, the cloud account's required fields, and no edits during a meeting. */
public class AccountRulesTest extends SettingsAppTest {
    @Test
    public void withoutAccountsTheFormOpensAndRefusesIncompleteOrInMeetingEdits() {
        // An empty list sends the account item straight to SettingAccountActivity, not the
        // registered-accounts list.
        engine.put("account", "[]");
        openSettings();
        SettingAccountActivity page = open(R.id.tv_account, SettingAccountActivity.class);
        assertEquals("Cloud Video", text(R.id.tv_account_type_v));
        assertEquals(View.VISIBLE, page.findViewById(R.id.type_cloud_video).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_type_sip).getVisibility());

        ((ToggleButton) page.findViewById(R.id.tb_cloud_video)).setChecked(true);
        ((RadioButton) page.findViewById(R.id.cb_manual_config)).setChecked(true);
        // Choosing manual config hides the activation-code area.
        assertEquals(View.GONE, page.findViewById(R.id.ll_activation).getVisibility());
        type(R.id.et_cloud_account, "01088888888");
        click(R.id.btn_confirm);
        // The account alone is not enough: the proxy server is required.
        assertTrue(terminal.runUntil(() -> toasted("Please enter the proxy server, proxy server is required!"), WAIT));
        type(R.id.et_proxy_server, "203.0.113.10");
        ToggleButton control = page.findViewById(R.id.login_conference_control);
        control.setChecked(true);
        // The control switch is turned on and off, and the next line checks it can still be used.
        control.setChecked(false);
        // Switched off, it can be switched on again.
        assertTrue(control.isEnabled());
        control.setChecked(true);
        // With control on, an empty password must be refused.
        type(R.id.et_control_pwd, "");
        click(R.id.btn_confirm);
        assertTrue(terminal.runUntil(() -> toasted("Please enter the conference control password, the conference control password is required !"), WAIT));

        // A call entry without calling_state is enough here for the page to treat a meeting as
        // running.
        engine.put("call/list", "[{\"id\":1,\"name\":\"Room 201\"}]");
        type(R.id.et_control_pwd, "portal");
        type(R.id.vilin_platform_url, "http://127.0.0.1:8092");
        click(R.id.btn_confirm);
        assertTrue(terminal.runUntil(() -> toasted("Account editing is not supported during the meeting!"), WAIT));
        // Every refusal above stopped before account/add, and the engine list is still empty.
        assertNull(engine.last("account/add"));
        assertEquals(0, engine.get("account").getAsJsonArray().size());
    }
}
