/*
 * Logs in through the meeting list tab's form and follows the token that the platform returns. A
 * wrong password leaves the app logged out with the form still visible. A correct one loads the
 * list, and the list request carries the token held by the config. After the platform revokes its
 * tokens, a bookmark click is refused, the app logs in again by itself with a new token, and a
 * repeated click then succeeds with it.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.MainActivity;

import com.zalmezo.vilin.VilinConfig;
import host.CloudTest;

/**
 * Logging in on the meeting list tab: a wrong password shows the platform's reason, the token of a
 * login goes with the later calls, and a token the platform no longer takes makes the app log in
 * again by itself.
 */
public class LoginTest extends CloudTest {
    @Test
    public void logsInAndAgainWhenThePlatformDropsTheToken() {
        MainActivity main = launchMain();
        focus(main, R.id.ll_conference_list);
        assertTrue(terminal.visibleTexts().contains("Please log in to the conference control account first"));

        login(main, HOST, "654321");
        assertTrue(toasts("Wrong account or password"));
        // The platform's reason is toasted, but no login state is kept.
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(terminal.visibleTexts().contains("Login"));

        login(main, HOST, "123456");
        assertTrue(shows("All-hands live"));
        String token = VilinConfig.getToken();
        // The list request carries the token that was stored after the login.
        assertEquals(token, vilin.last("/mixapi/getMeetingList").token());

        // The platform drops its sessions; the next request is refused with 10403.
        open(main, "Weekly review");
        assertTrue(shows("Bookmark"));
        // Revoking happens after the panel has opened, so it is the bookmark request that gets
        // refused.
        vilin.revokeTokens();
        list(main).findViewById(R.id.collect).performClick();
        assertTrue(toasts("Logging in again…"));
        // Polls until the stored token differs from the one captured earlier and the account
        // reports logged in again.
        assertTrue(terminal.runUntil(() -> !token.equals(VilinConfig.getToken()) && AccountManager.getInstance().isLogin(), WAIT));
        // The login request that the app sent by itself must not carry the revoked token.
        assertNotEquals(token, vilin.last("/mixapi/token").token());

        // The new login shows the list again; the refused request goes through this time.
        assertTrue(shows("All-hands live"));
        open(main, "Weekly review");
        assertTrue(shows("Bookmark"));
        list(main).findViewById(R.id.collect).performClick();
        assertTrue(shows("Remove bookmark"));
        // The retried bookmark request goes with the new token.
        assertEquals(VilinConfig.getToken(), vilin.last("/mixapi/collectionMeeting").token());
    }

    private void login(MainActivity main, String number, String password) {
        // Fills the tab's account form and submits it. The outcome arrives later, so callers check
        // it with toasts or shows.
        list(main).<EditText>findViewById(R.id.edit_text_account).setText(number);
        list(main).<EditText>findViewById(R.id.edit_text_password).setText(password);
        list(main).findViewById(R.id.bt_confirm).performClick();
    }
}
