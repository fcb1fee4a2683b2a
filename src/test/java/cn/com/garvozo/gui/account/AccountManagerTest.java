/*
 * Runs three logins in a row against the cloud fake, changing only the platform address in
 * VilinConfig: first empty, then an unreachable local port, then the working address from
 * platformAddress(). It then logs out with observers attached and checks what they received and
 * what stays stored.
 */
package cn.com.garvozo.gui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.com.garvozo.gui.utils.Prefs;
import host.CloudTest;

import com.zalmezo.vilin.VilinConfig;

/**
 * The account manager's rules: without a platform address nothing is sent or stored (so a later
 * start has no account to log in); an unreachable platform shows the default failure; a logout
 * keeps the account for the login forms but drops the token.
 */
public class AccountManagerTest extends CloudTest {
    @Test
    public void accountRules() {
        AccountManager accounts = AccountManager.getInstance();
        VilinConfig.setHost("");
        accounts.login(HOST, "123456");
        // A tenth of WAIT gives a request time to appear, and none may have reached the token
        // endpoint.
        terminal.run(WAIT.dividedBy(10));
        assertNull(vilin.last("/mixapi/token"));
        assertEquals("", Prefs.getStr("MOBILE", ""));

        VilinConfig.setHost("http://127.0.0.1");
        // Nothing is expected to answer on port 1, so the login fails with the default failure
        // text and does not log in.
        VilinConfig.setPort(1);
        accounts.login(HOST, "123456");
        assertTrue(toasts("Request failed"));
        assertFalse(accounts.isLogin());

        platformAddress();
        accounts.login(HOST, "123456");
        assertTrue(terminal.runUntil(accounts::isLogin, WAIT));
        assertEquals(HOST, accounts.getAccountInfo().getMobile());
        assertEquals("e1", accounts.getAccountInfo().getenterpriseId());
        // After a successful login, the manager's token is the same one VilinConfig holds.
        assertEquals(VilinConfig.getToken(), accounts.getRhToken());

        List<String> posted = new ArrayList<>();
        accounts.observeLoginOutUserForever(posted::add);
        accounts.observeLoginOutPortalForever(posted::add);
        accounts.logout();
        assertFalse(accounts.isLogin());
        assertEquals("", VilinConfig.getToken());
        // Between them, the two observers must have received exactly HOST and then the password,
        // nothing more.
        assertEquals(List.of(HOST, "123456"), posted);
        assertEquals(HOST, Prefs.getStr("MOBILE", ""));
    }
}
