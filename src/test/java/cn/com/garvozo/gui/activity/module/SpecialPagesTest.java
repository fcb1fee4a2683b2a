/*
 * One test opens the older settings tree with enable-new-gui off and walks six pages. Each page's
 * effect is checked where it lands: the Ethernet service and network config for IPv4, the engine's
 * audio codec list, USB export and import, Settings.System and the default time zone for Date, the
 * roll and message endpoints for Subtitles, and the default locale for Language. SetTree selects a
 * category by index and a page by title plus the texts expected on it. The steps share one engine
 * and device, so a later step sees what an earlier one stored; for example, the USB drive mounted
 * for export is still mounted for import.
 */
package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.TimeZone;

import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import host.AppTest;

/** The pages of the older settings tree with logic of their own: IPv4, codecs, USB configuration, date and time, subtitles, language. */
public class SpecialPagesTest extends AppTest {

    @Test
    public void pagesWithTheirOwnLogicReachTheDeviceAndTheEngine() {
        // Stored before the tree opens; the language step at the end expects the older home screen
        // that this false value selects.
        engine.put("oem", "[{\"k\":\"enable-new-gui\",\"v\":false}]");
        SetTree tree = SetTree.open(terminal, new Intent());

        // IPv4: the saved DHCP configuration and the port's work mode; a static address goes to the Ethernet service.
        tree.category(0);
        // Category 0 holds the IPv4 page, which must show the saved DHCP choice and the port's
        // work modes.
        tree.page("IPv4", "DHCP", "Static IP", "Work mode:", "Auto", "1000M Full Duplex");
        tree.inPage(R.id.net_static).performClick();
        // 300 is not a valid IPv4 octet, so saving is refused with the format toast.
        type(tree, R.id.net_ip, "300.1.1.1");
        tree.inPage(R.id.btn_save).performClick();
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("IP format is incorrect"), SetTree.WAIT));
        type(tree, R.id.net_ip, "192.168.1.50");
        type(tree, R.id.net_mac, "255.255.255.0");
        type(tree, R.id.net_gateway, "192.168.1.1");
        type(tree, R.id.net_dns, "192.168.1.2");
        tree.inPage(R.id.btn_save).performClick();
        // The static address is read back from the ethernet system service: manual mode, the typed
        // IP, and the typed gateway as the route address.
        EthernetDevInfo saved = ((EthernetManager) RuntimeEnvironment.getApplication().getSystemService("ethernet")).getSavedConfig();
        assertEquals("manual", saved.getConnectMode());
        assertEquals("192.168.1.50", saved.getIpAddress());
        assertEquals("192.168.1.1", saved.getRouteAddr());
        // The engine must also hold the new IP with dhcp false and have received a mode-set
        // request.
        assertTrue(terminal.runUntil(() -> engine.get("network/config").getAsJsonObject().get("ip").getAsString().equals("192.168.1.50")
                && !engine.get("network/config").getAsJsonObject().get("dhcp").getAsBoolean()
                && engine.last("network/mode-set") != null, SetTree.WAIT));
        // The engine's own change of the address shows on the page.
        engine.post("Network", "ConfigChanged", JsonParser.parseString(
                "{\"ip\":\"192.168.1.60\",\"dns\":\"192.168.1.2\",\"mask\":\"255.255.255.0\",\"gw\":\"192.168.1.1\"}"));
        // An engine ConfigChanged event carrying .60 must replace the IP shown in the field.
        assertTrue(terminal.runUntil(() -> text(tree, R.id.net_ip).equals("192.168.1.60"), SetTree.WAIT));

        // Audio > Audio Codecs: the codecs are switched by name, and Default restores the engine's list.
        tree.category(3);
        tree.page("Audio Codecs", "G.711 A-law", "G.722", "Opus");
        // Ticking Opus and saving must switch the OPUS entry's "a" flag to true in the engine.
        tree.checkBox("Opus").performClick();
        tree.inPage(R.id.btn_save).performClick();
        assertTrue(terminal.runUntil(() -> codec("OPUS"), SetTree.WAIT));
        tree.inPage(R.id.btn_default).performClick();
        assertEquals("Restore default settings?", SetTree.prompt());
        tree.answer(R.id.default_yes);
        // After the confirmed reset, Opus is unticked and G.722 ticked on screen, and OPUS is off
        // in the engine.
        assertTrue(terminal.runUntil(() -> !tree.checkBox("Opus").isChecked() && tree.checkBox("G.722").isChecked(), SetTree.WAIT));
        assertFalse(codec("OPUS"));

        // Other > Configuration: export and import through the engine, only with a USB drive.
        tree.category(10);
        tree.page("Configuration", "Export the configuration to a USB drive");
        tree.inPage(R.id.btn_export).performClick();
        assertEquals("This operation will overwrite the original configuration file, whether to continue", SetTree.prompt());
        tree.answer(R.id.default_yes);
        // No usb/status mount is stored yet, so the confirmed export ends in the "Not detect USB"
        // toast.
        assertTrue(terminal.runUntil(() -> "Not detect USB".equals(ShadowToast.getTextOfLatestToast()), SetTree.WAIT));
        // Marking the drive as mounted lets the next export succeed.
        engine.put("usb/status", "{\"usb-is-mounted\":true}");
        tree.inPage(R.id.btn_export).performClick();
        tree.answer(R.id.default_yes);
        assertTrue(terminal.runUntil(() -> "Export succeeded".equals(ShadowToast.getTextOfLatestToast()), SetTree.WAIT));
        // The display name is changed after the export, so only the import can bring back the
        // exported "C9 Terminal" checked below.
        engine.put("preferences/showname", "[{\"t\":\"entry\",\"k\":\"display-name\",\"l\":\"Display Name\",\"v\":\"Changed\",\"max\":\"32\"}]");
        tree.inPage(R.id.btn_import).performClick();
        assertEquals("This operation will cause the system to restart, whether to continue", SetTree.prompt());
        tree.answer(R.id.default_yes);
        assertTrue(terminal.runUntil(() -> "Import succeeded".equals(ShadowToast.getTextOfLatestToast()), SetTree.WAIT));
        assertTrue(engine.get("preferences/showname").toString().contains("C9 Terminal"));

        // System > Date: the NTP server and the time zone are the device's settings.
        Settings.System.putInt(tree.set.getContentResolver(), "auto_time", 0);
        // These values are written before the Date page opens, so the page reads manual time, a
        // manual zone and the 24-hour format.
        Settings.System.putInt(tree.set.getContentResolver(), "auto_time_zone", 0);
        Settings.System.putString(tree.set.getContentResolver(), Settings.System.TIME_12_24, "24");
        tree.category(9);
        tree.page("Date", "NTP Server", "Select time zone");
        tree.inPage(R.id.set_ntp_ll).performClick();
        // The NTP entry sits in the latest dialog's add_group_name_ed field; yes writes it to
        // Settings.System ntp_server and the page shows it.
        EditText ntp = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.add_group_name_ed);
        ntp.setText("ntp.example.org");
        tree.answer(R.id.default_yes);
        assertEquals("ntp.example.org", Settings.System.getString(tree.set.getContentResolver(), "ntp_server"));
        assertTrue(terminal.visibleTexts().contains("ntp.example.org"));
        tree.inPage(R.id.set_timezoom_ll).performClick();
        PopupWindow zones = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = zones.getContentView().findViewById(R.id.pop_lv);
        // Waits 200 ms so the list has child views before getChildAt(2); the third row must set
        // America/Los_Angeles as the default zone.
        terminal.run(java.time.Duration.ofMillis(200));
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        assertTrue(terminal.runUntil(() -> TimeZone.getDefault().getID().equals("America/Los_Angeles"), SetTree.WAIT));
        // Save without touching the 24-hour box keeps the device's time format.
        tree.inPage(R.id.btn_save).performClick();
        // TIME_12_24 must still read "24" after saving.
        assertEquals("24", Settings.System.getString(tree.set.getContentResolver(), Settings.System.TIME_12_24));

        // Subtitles: a scroll caption and a message go out only during a meeting.
        tree.category(8);
        // A font the engine keeps as the second (weibei) one shows as that font on each subtitle page.
        for (String page : new String[]{"caption", "banner", "roll"}) {
            // A plain string replace on the serialized rows, so it only takes effect where the
            // JSON has exactly this spacing; where it misses, the font stays default and the page
            // checks below fail.
            engine.put("preferences/" + page, engine.get("preferences/" + page).toString()
                    .replace("\"font-lib\",\"v\":\"default\"", "\"font-lib\",\"v\":\"weibei\""));
        }
        // Each of the three subtitle pages must show the weibei font as Wei Beibo.
        tree.page("Endpoint Name", "Wei Beibo");
        tree.page("Banner", "Wei Beibo");
        tree.page("Scroll Caption", "Scrolling Mode:", "Wei Beibo");
        ((EditText) tree.inPage(R.id.tev)).setText("Meeting at eleven");
        Button send = tree.inPage(R.id.btn_sendcaption);
        send.performClick();
        // With no established call the send is refused with a toast, and no roll/send request is
        // made.
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("No meeting connection established"), SetTree.WAIT));
        assertEquals(null, engine.last("roll/send"));
        // One call in the established state is enough for the next send to go out.
        engine.put("call/list", "[{\"id\":\"1\",\"name\":\"Room 201\",\"calling_state\":\"established\"}]");
        send.performClick();
        // A sending caption turns the button into Stop and sets rolling true; the typed text is
        // saved as the text row in preferences/roll.
        assertTrue(terminal.runUntil(() -> send.getText().toString().equals("Stop")
                && engine.get("roll/status").getAsJsonObject().get("rolling").getAsBoolean(), SetTree.WAIT));
        assertTrue(engine.get("preferences/roll").toString().contains("{\"k\":\"text\",\"v\":\"Meeting at eleven\"}"));
        // A second click stops the caption: the button reads Send again and rolling is false.
        send.performClick();
        assertTrue(terminal.runUntil(() -> send.getText().toString().equals("Send")
                && !engine.get("roll/status").getAsJsonObject().get("rolling").getAsBoolean(), SetTree.WAIT));
        tree.page("Message", "Font Size:");
        ((EditText) tree.inPage(R.id.tev)).setText("Lunch is ready");
        tree.inPage(R.id.btn_save).performClick();
        // engine.get("message") is checked for null first, so the poll does not throw before the
        // page has saved.
        assertTrue(terminal.runUntil(() -> engine.get("message") != null
                && engine.get("message").getAsJsonObject().get("text").getAsString().equals("Lunch is ready"), SetTree.WAIT));

        // System > Language: the device takes the new locale and the home screen enable-new-gui chose opens.
        tree.category(9);
        // Choosing Français and saving must open OldMenuActivity and switch the default locale to
        // fr_FR.
        tree.page("Language", "English", "Français");
        tree.inPage(R.id.sl_fr).performClick();
        tree.inPage(R.id.btn_save).performClick();
        assertNotNull(terminal.runUntil(OldMenuActivity.class, SetTree.WAIT));
        assertTrue(terminal.runUntil(() -> Locale.getDefault().equals(new Locale("fr", "FR")), SetTree.WAIT));
    }

    private static boolean codec(String name) {
        // Looks in the v array of preferences/codecs/audio for the entry whose n equals the name
        // and returns its "a" flag; throws AssertionError if no entry matches.
        for (JsonElement c : engine.get("preferences/codecs/audio").getAsJsonObject().getAsJsonArray("v")) {
            if (c.getAsJsonObject().get("n").getAsString().equals(name)) return c.getAsJsonObject().get("a").getAsBoolean();
        }
        throw new AssertionError("no codec " + name);
    }

    /**
     * Each field row holds its editable text in an entry_number child, which is set directly
     * without key events.
     */
    private static void type(SetTree tree, int field, String text) {
        ((EditText) tree.inPage(field).findViewById(R.id.entry_number)).setText(text);
    }

    private static String text(SetTree tree, int field) {
        // Reads back the same entry_number child of the row.
        return ((TextView) tree.inPage(field).findViewById(R.id.entry_number)).getText().toString();
    }
}
