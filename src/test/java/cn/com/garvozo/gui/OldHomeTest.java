package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import host.AppTest;
import host.Terminal;

/** Job: the old home screen MenuActivity, as the host starts it: status bar, the call screen, the settings gate. */
public class OldHomeTest extends AppTest {
    static final Duration WAIT = Duration.ofSeconds(30);

    @Test
    public void statusBarCallScreenAndAdminGate() {
        MenuActivity menu = open(terminal, MenuActivity.class);
        // Status bar: the terminal's address, the SIP account and its state, today's date.
        assertTrue(terminal.runUntil(() -> text(menu, R.id.ip_tv).equals("192.168.1.100")
                && text(menu, R.id.title_sip_tv).equals("1001(Registered)")
                && text(menu, R.id.title_h323_tv).equals("Unregistered"), WAIT));
        // The engine's event action sent by another app, which lacks the app's permission, is not taken.
        foreignStatus("10.6.6.6");
        assertEquals("192.168.1.100", text(menu, R.id.ip_tv));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DATE), text(menu, R.id.tv_date));

        // The engine's video output settings hide and show the clock.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_clock).getVisibility());
        engine.post("SettingsChanged", "VideoOut", JsonParser.parseString("[{\"k\":\"hide-time\",\"v\":true}]"));
        assertTrue(terminal.runUntil(() -> menu.findViewById(R.id.tv_clock).getVisibility() == View.GONE, WAIT));
        engine.post("SettingsChanged", "VideoOut", JsonParser.parseString("[{\"k\":\"hide-time\",\"v\":false}]"));
        assertTrue(terminal.runUntil(() -> menu.findViewById(R.id.tv_clock).getVisibility() == View.VISIBLE, WAIT));

        // Settings ask for the administrator's password: none, a wrong one, then the right one.
        menu.findViewById(R.id.bt_settings).performClick();
        assertTrue(terminal.runUntil(() -> gate() != null, WAIT));
        Dialog gate = gate();
        TextView tip = gate.findViewById(R.id.login_tip);
        gate.findViewById(R.id.login_btn).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Bad password", tip.getText().toString());
        ((EditText) gate.findViewById(R.id.pwd_ed)).setText("123456");
        assertEquals(View.GONE, tip.getVisibility());
        gate.findViewById(R.id.login_btn).performClick();
        assertTrue(terminal.runUntil(() -> tip.getVisibility() == View.VISIBLE, WAIT));
        assertEquals("Bad password", tip.getText().toString());
        assertTrue(gate.isShowing());
        ((EditText) gate.findViewById(R.id.pwd_ed)).setText("888888");
        gate.findViewById(R.id.login_btn).performClick();
        assertNotNull(terminal.runUntil(TestSetActivity.class, WAIT));
        assertEquals("{\"pwd\":\"888888\"}", engine.last("admin/login").body());
    }

    /** Starts an old home screen through its intent, as the host does, once the keepalive has enabled its menus. */
    static <T extends Activity> T open(Terminal terminal, Class<T> screen) {
        T home = terminal.start(new Intent(), screen, WAIT);
        assertNotNull(home);
        assertTrue(terminal.runUntil(() -> PreferenceUtil.getBoolean("isEnable", false), WAIT));
        return home;
    }

    /** Another installed app sends a network status with this address as the engine's event action, without the app's permission. */
    static void foreignStatus(String ip) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        String event = "{\"service\":\"Network\",\"e\":\"StatusChanged\",\"v\":{\"connected\":true,\"conflict\":false,\"ip\":\"" + ip + "\"}}";
        try {
            app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("com.garvozo.webservice.Event")
                    .putExtra("service", "Network").putExtra("event", "StatusChanged").putExtra("jsonObject", event));
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog gate() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.pwd_ed) != null ? d : null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
