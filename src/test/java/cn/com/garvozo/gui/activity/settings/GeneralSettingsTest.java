/*
 * Drives the general settings screen through one long test. It seeds the engine's caption store,
 * opens the screen, flips the switches and edits the captions, clock and language. After each step
 * it checks what reached the engine, the Android system settings, the default time zone and
 * locale, and the device clock. The steps share the open page and the engine's state, so each
 * starts from what the one before left. The language switch comes last because it kills the
 * process and restarts at the splash screen.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.SplashActivity;
import cn.com.garvozo.gui.utils.PrefsTool;
import host.DeviceAlarmManager;

public class GeneralSettingsTest extends SettingsAppTest {
    @Test
    public void changeGeneralSettingsThenSwitchTheLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A stored venue name of 14 Chinese characters: 28 GBK bytes, over the field's 24.
        JsonArray caption = engine.get("preferences/caption").getAsJsonArray();
        // Entry 0 of the caption array holds the venue name in its v value; a later step removes
        // that same index to drop the name entry.
        caption.get(0).getAsJsonObject().addProperty("v", "北京总部一号楼三层第二会议室");
        engine.put("preferences/caption", caption);
        openSettings();
        SettingCommonActivity page = open(R.id.tv_common, SettingCommonActivity.class);
        // Waiting on the font size label covers the screen's asynchronous load; the other labels
        // and switches are read only after it has filled in.
        assertTrue(terminal.runUntil(() -> text(R.id.tv_font_size_type).equals("Medium"), WAIT));
        assertEquals("Left-Top", text(R.id.tv_position_type));
        assertEquals("English", text(R.id.tv_language_type));
        assertTrue(checked(R.id.cb_udp) && checked(R.id.cb_30_sleep) && checked(R.id.tb_https) && checked(R.id.tb_web_permission));
        assertFalse(checked(R.id.tb_auto_answer) || checked(R.id.tb_ssh_access));

        // Switches kept by the engine.
        click(R.id.tb_auto_answer);
        click(R.id.tb_ssh_access);
        click(R.id.tb_https);
        click(R.id.tb_web_permission);
        // The four clicks turn auto answer and SSH on and HTTPS and web access off. Web access is
        // saved through its own security request, so the wait covers that request and the
        // enable-web flag before the stored values are read.
        assertTrue(terminal.runUntil(() -> engine.last("preferences/security/set") != null
                && !value("general-settings", "enable-web").getAsBoolean(), WAIT));
        assertTrue(stored("general-settings", "auto-answer", true));
        assertTrue(stored("general-settings", "enable-ssh", true));
        assertTrue(stored("general-settings", "enable-https", false));
        assertTrue(stored("preferences/security", "enable-http", false));
        assertTrue(toasted("Web access disabled"));

        // Touch panel access asks first.
        click(R.id.tb_touch_permission);
        // Turning touch access on first shows a confirm dialog; the engine's touch value becomes
        // true only after its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> engine.get("preferences/touch").getAsJsonObject().get("v").getAsBoolean(), WAIT));

        // The over-long name can still be shortened.
        EditText venue = page.findViewById(R.id.et_meeting_name);
        assertTrue(terminal.runUntil(() -> venue.length() == 14, WAIT));
        // Deleting the last character leaves 13 characters, which is 26 GBK bytes and still over
        // the 24-byte field. The edit stands anyway, so the limit does not block shortening a
        // value that was already too long.
        venue.getText().delete(13, 14);
        assertEquals("北京总部一号楼三层第二会议", venue.getText().toString());

        // Captions: venue name, font size and position.
        page.findViewById(R.id.et_meeting_name).requestFocus();
        type(R.id.et_meeting_name, "Board room");
        // Focus leaves the name field before the stored checks, so the typed name is checked after
        // the field has lost focus.
        page.findViewById(R.id.tb_auto_answer).requestFocus();
        click(R.id.ll_font_size_type);
        pick("Large");
        click(R.id.ll_position_type);
        pick("Center-Bottom");
        // Each picker choice is checked in the engine's caption store under its own key.
        assertTrue(stored("preferences/caption", "location-mode", "Center-Bottom"));
        assertTrue(stored("preferences/caption", "font-string", "Board room"));
        assertTrue(stored("preferences/caption", "font-size", "Large"));

        // Without the caption's font-string entry there is no byte length, and a name is still taken.
        caption = engine.get("preferences/caption").getAsJsonArray();
        caption.remove(0);
        engine.put("preferences/caption", caption);
        // Leaving and reopening the page makes it read the caption store again, now without the
        // name entry.
        back();
        page = open(R.id.tv_common, SettingCommonActivity.class);
        type(R.id.et_meeting_name, "Room 8");
        // Typing a second name over the first checks that every edit is still taken when there is
        // no byte length to compare against.
        type(R.id.et_meeting_name, "Room 9");
        assertEquals("Room 9", text(R.id.et_meeting_name));

        // Clock: 12/24 hours, time zone, date and time, then automatic time.
        click(R.id.cb_12_hour);
        // The 12/24 choice is written to the Android system setting as the string 12 or 24.
        assertEquals("12", Settings.System.getString(app.getContentResolver(), Settings.System.TIME_12_24));
        click(R.id.cb_24_hour);
        assertEquals("24", Settings.System.getString(app.getContentResolver(), Settings.System.TIME_12_24));
        click(R.id.rl_district_type);
        pick("Pacific Time");
        // Picking a zone changes the JVM default time zone, which the clock helper below also
        // uses.
        assertEquals("America/Los_Angeles", TimeZone.getDefault().getID());
        assertEquals("Pacific Time", text(R.id.tv_district_type));
        type(R.id.et_month, "13");
        assertTrue(toasted("The input value is not a valid item , Please specify a value between intervention 1 and 12"));
        // An out-of-range month is refused and the field goes back to the current month. Calendar
        // months start at 0, so March reads 2 and the field must show 3.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1), text(R.id.et_month));
        type(R.id.et_years, "2030");
        assertEquals(2030, clock().get(Calendar.YEAR));
        type(R.id.et_hour, "9");
        assertEquals(9, clock().get(Calendar.HOUR_OF_DAY));
        click(R.id.tb_auto_set_time);
        // Automatic time sets the system AUTO_TIME flag to 1 and hides the manual date and time
        // row.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AUTO_TIME));
        assertEquals(View.GONE, page.findViewById(R.id.ll_time).getVisibility());

        // Language: confirmed, the device switches locale and the GUI restarts.
        click(R.id.rl_language_type);
        pick("中文(简体)");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming the language kills the app's own process. The checks then find the new locale
        // in the JVM default, the app configuration and the saved preference, and find the splash
        // screen started again.
        assertTrue(terminal.runUntil(() -> ShadowProcess.wasKilled(Process.myPid()), WAIT));
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("zh_CN", PrefsTool.getString("save_language"));
        assertNotNull(terminal.runUntil(SplashActivity.class, WAIT));
    }

    /**
     * Reads the on state of a switch on the current activity. ToggleButton views are read directly
     * and any other view is cast to CheckBox, so an id of another widget type throws
     * ClassCastException.
     */
    private boolean checked(int id) {
        View v = terminal.current().findViewById(id);
        return v instanceof ToggleButton ? ((ToggleButton) v).isChecked() : ((CheckBox) v).isChecked();
    }

    /**
     * Turns the device clock's milliseconds into a Calendar in the JVM default zone, so after the
     * Pacific Time pick an hour of 9 is read as 9 in Los Angeles time.
     */
    private static Calendar clock() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DeviceAlarmManager.clock());
        return c;
    }
}
