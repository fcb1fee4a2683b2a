/*
 * Exercises two account pages of the older settings tree through SetTree. On the SIP page, in
 * cloud register mode, the credentials go to the provisioning service and its reply becomes the
 * registered account. The H.323 page is switched on after a confirm prompt. The engine keys (OEM
 * flags, SIP mode, stored cloud login) are set before the tree opens, since the pages show them.
 * The wrong password is tried before the right one, so the check that nothing was registered is
 * not masked by the later account.
 */
package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import host.AppTest;

/**
 * The older tree's account pages: SIP in ZijingCloud mode (the account comes from the XML provisioning
 * service on :88) and H.323 (switched on after a question; registering at a gatekeeper needs a user).
 */
public class AccountPagesTest extends AppTest {

    @Test
    public void sipLoginThroughProvisioningAndH323SwitchedOn() {
        // Turns both the cloud and the new-GUI OEM flags on.
        engine.put("oem", "[{\"k\":\"enable-zijingcloud\",\"v\":true},{\"k\":\"enable-new-gui\",\"v\":true}]");
        // The register mode list offers Manual and the cloud option, with the cloud option
        // selected.
        engine.put("preferences/sipmode", "[{\"k\":\"sip-register-mode\",\"l\":\"Register mode\",\"v\":\"ZijingCloud\","
                + "\"c\":[{\"o\":\"Manual\"},{\"o\":\"ZijingCloud\"}]}]");
        // The stored cloud login has a user and an empty password.
        engine.put("account/zjy/sip", "{\"username\":\"zj1001\",\"password\":\"\"}");
        SetTree tree = SetTree.open(terminal, new Intent());
        // Selects category 1 of the tree before its pages are read.
        tree.category(1);
        // The stored login (its user, no password) shows last: then the page is complete.
        tree.page("SIP Account", "Enable SIP:", "On", "Register mode:", "ZijingCloud", "Username:", "Site Password:", "zj1001");

        // A wrong password: the provisioning service refuses it and nothing is registered.
        tree.type("Username:", "zj1001");
        tree.type("Site Password:", "wrong-pass");
        // Saving sends the typed user and password to the provisioning API.
        tree.inPage(R.id.btn_save).performClick();
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Invalid username or password"), SetTree.WAIT));
        // The provisioning request carries the user as an XML element.
        assertTrue(engine.last("api/provisioning").body().contains("<user>zj1001</user>"));
        // After the refusal, no account holds the SIP user that the right password would register.
        assertFalse(engine.get("account").toString().contains("81001@203.0.113.20"));

        // The right one: the service's SIP configuration becomes the terminal's registered SIP account.
        tree.type("Username:", "zj1001");
        tree.type("Site Password:", "Cloud-1001");
        tree.inPage(R.id.btn_save).performClick();
        // Success is awaited on the SIP status username, which comes from the account the service
        // returned.
        assertTrue(terminal.runUntil(() -> engine.get("account/sip/status").getAsJsonObject().get("username").getAsString()
                .equals("81001@203.0.113.20"), SetTree.WAIT));
        JsonElement sip = null;
        // Scans every engine account for the one whose user matches; if several match, the last
        // one is kept.
        for (JsonElement a : engine.get("account").getAsJsonArray()) {
            if (a.getAsJsonObject().get("user").getAsString().equals("81001@203.0.113.20")) sip = a;
        }
        assertEquals("203.0.113.20", sip.getAsJsonObject().get("outbound_proxy").getAsString());
        assertEquals("zj1001", sip.getAsJsonObject().get("auth_user").getAsString());
        assertTrue(sip.getAsJsonObject().get("enabled").getAsBoolean());
        // The stored cloud login still holds the user after the save.
        assertEquals("zj1001", engine.get("account/zjy/sip").getAsJsonObject().get("username").getAsString());
        // The page lists the registered SIP user once the status arrives.
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Sip:81001@203.0.113.20"), SetTree.WAIT));

        tree.page("H323 Account", "Enable H.323:", "Off");
        // The switch sits in the label's row, so it is found through the label's parent.
        ToggleButton enable = (ToggleButton) ((View) tree.label("Enable H.323:").getParent()).findViewById(R.id.tb_show);
        // The switch answers once the page has its register mode and account.
        assertTrue(terminal.runUntil(enable::hasOnClickListeners, SetTree.WAIT));
        enable.performClick();
        // SetTree.prompt gives the text of the confirm question shown.
        assertEquals("Enable H.323?", SetTree.prompt());
        // default_yes confirms, after which the page shows the registration fields and the
        // h323enable preference turns true.
        tree.answer(R.id.default_yes);
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().containsAll(List.of("Register GK:", "Register mode:", "Manual", "Gatekeeper:"))
                && engine.get("preferences/h323enable").toString().contains("\"v\":true"), SetTree.WAIT));
        // Registering at the gatekeeper without a user is refused on the page: nothing reaches the engine.
        ToggleButton register = (ToggleButton) ((View) tree.label("Register GK:").getParent()).findViewById(R.id.tb_show);
        // Turns registration on and fills only the gatekeeper, so saving must uncheck the switch.
        register.performClick();
        tree.type("Gatekeeper:", "192.168.1.20");
        tree.inPage(R.id.btn_save).performClick();
        assertTrue(terminal.runUntil(() -> !register.isChecked(), SetTree.WAIT));
        // One more second gives any request that might still be sent time to reach the engine
        // before the accounts are checked.
        terminal.run(java.time.Duration.ofSeconds(1));
        // Every H.323 account must stay disabled and must not hold the typed gatekeeper.
        for (JsonElement a : engine.get("account").getAsJsonArray()) {
            if (a.getAsJsonObject().get("acc_type").getAsString().equals("h323")) {
                assertFalse(a.getAsJsonObject().get("enabled").getAsBoolean());
                assertFalse(a.toString().contains("192.168.1.20"));
            }
        }
    }
}
