package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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

        assertTrue(open(VideoActivity.class).findViewById(R.id.rl_circle).isShown());
        TextView caller = open(CallInActivity.class, "name", "Room 7", "id", "7").findViewById(R.id.tv_conference_number);
        assertEquals("Room 7", caller.getText().toString());
        open(ConferenceControlActivityLegacy.class);
        assertTrue(terminal.visibleTexts().contains("WeChat scan code meeting control"));
        open(SettingLayoutActivity.class);
        assertTrue(terminal.visibleTexts().contains("Layout"));
        open(GuideSave2Activity.class);
        assertTrue(terminal.visibleTexts().contains("Save Settings"));

        // The meeting list of the demo loads its first page from the platform three seconds in.
        open(ConferenceListActivity.class);
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Weekly review"), WAIT));

        // The account list asks before it deletes one: its rows open the dialog screen.
        RecyclerView accounts = open(AccountEditActivity.class).findViewById(R.id.rv_register_status);
        assertTrue(terminal.visibleTexts().containsAll(java.util.List.of("H323", "SIP", "cloudvideo")));
        accounts.getChildAt(0).findViewById(R.id.sl_delete).performClick();
        assertNotNull(terminal.runUntil(DialogActivity.class, WAIT));
        assertTrue(terminal.visibleTexts().contains("确认删除当前账号吗?"));

        // The keep-alive and the engine's init answer, then the splash hands over to the main screen.
        assertTrue(open(SplashActivityV2.class).findViewById(R.id.progress).isShown());
        assertNotNull(terminal.runUntil(MainActivity.class, WAIT));
    }

    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.startActivity(intent);
        T shown = terminal.runUntil(screen, WAIT);
        assertNotNull(screen.getSimpleName(), shown);
        return shown;
    }
}
