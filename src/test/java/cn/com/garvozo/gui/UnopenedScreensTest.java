/*
 * Logs in to the fake cloud platform, then opens each screen directly by intent through open() and
 * checks one view or text on it. The login comes first because the demo meeting list asks the
 * platform for data with the account's token. The screens open one after another on the same
 * terminal. The last one, the splash, must hand over to MainActivity by itself.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.CallInActivity;
import cn.com.garvozo.gui.activity.ConferenceControlActivityLegacy;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.VideoActivity;
import cn.com.garvozo.gui.activity.demo.ConferenceListActivity;
import cn.com.garvozo.gui.activity.guide.GuideSave2Activity;
import cn.com.garvozo.gui.activity.settings.AccountEditActivity;
import cn.com.garvozo.gui.activity.settings.SettingLayoutActivity;
import cn.com.garvozo.gui.view.DialogActivity;
import host.CloudTest;

/** The screens nothing in the program opens: each opens from its intent and shows its views. */
public class UnopenedScreensTest extends CloudTest {
    @Test
    public void eachScreenOpensFromItsIntent() {
        launchMain();
        AccountManager.getInstance().login(HOST, "123456");
        // Waits for the login to finish before any screen that needs the account is opened.
        assertTrue(terminal.runUntil(() -> AccountManager.getInstance().isLogin(), WAIT));

        assertTrue(open(VideoActivity.class).findViewById(R.id.rl_circle).isShown());
        // The name extra is what the conference number view shows; the id extra is passed as well.
        TextView caller = open(CallInActivity.class, "name", "Room 7", "id", "7").findViewById(R.id.tv_conference_number);
        assertEquals("Room 7", caller.getText().toString());
        open(ConferenceControlActivityLegacy.class);
        assertTrue(shows("WeChat scan code meeting control"));
        open(SettingLayoutActivity.class);
        assertTrue(shows("Layout"));
        open(GuideSave2Activity.class);
        assertTrue(shows("Save Settings"));

        // The meeting list of the demo loads its first page from the platform once its token request has answered.
        open(ConferenceListActivity.class);
        assertTrue(shows("Weekly review"));

        // The account list asks before it deletes one: its rows open the dialog screen.
        RecyclerView accounts = open(AccountEditActivity.class).findViewById(R.id.rv_register_status);
        assertTrue(shows("H323") && shows("SIP") && shows("cloudvideo"));
        // The first row's delete control opens DialogActivity instead of deleting at once.
        accounts.getChildAt(0).findViewById(R.id.sl_delete).performClick();
        assertNotNull(terminal.runUntil(DialogActivity.class, WAIT));
        assertTrue(shows("确认删除当前账号吗?"));

        // The keep-alive and the engine's init answer, then the splash hands over to the main screen.
        assertTrue(open(SplashActivityV2.class).findViewById(R.id.progress).isShown());
        assertNotNull(terminal.runUntil(MainActivity.class, WAIT));
    }

    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        // Extras are read as key and value pairs. An odd count makes extras[i + 1] run past the
        // end and throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // terminal.start starts the screen from the intent and waits up to WAIT for it. A null
        // result fails with the screen's simple name.
        T shown = terminal.start(intent, screen, WAIT);
        assertNotNull(screen.getSimpleName(), shown);
        return shown;
    }
}
