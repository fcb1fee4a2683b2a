package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.List;

import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import host.AppTest;

/** The older settings tree: its menu as the OEM flags shape it, and one page read, saved, reset and left. */
public class TestSetActivityTest extends AppTest {

    @Test
    public void oemFlagsShapeTheMenuAndAPageLoadsSavesResetsAndAsksOnLeaving() {
        engine.put("oem", "[{\"k\":\"enable-wifi\",\"v\":true},{\"k\":\"enable-263\",\"v\":true},{\"k\":\"enable-new-gui\",\"v\":false}]");
        SetTree tree = SetTree.open(terminal, new Intent());
        assertEquals(List.of("Network", "Account", "Call", "Audio", "Video", "Security", "Protocol", "Record",
                "Subtitles", "System", "Other"), tree.items(R.id.set_menu_rv1));

        // The OEM reply edits the lists after they are built: WiFi joins Network, 263 drops EMCU.
        tree.category(0);
        assertTrue(terminal.runUntil(() -> tree.items(R.id.set_menu_rv2).size() == 6, SetTree.WAIT));
        assertEquals(List.of("IPv4", "IPv6", "Firewall", "QoS", "Network management", "WiFi"), tree.items(R.id.set_menu_rv2));
        assertEquals(List.of("Call Options"), tree.category(2));
        tree.category(3);
        assertTrue(terminal.runUntil(() -> tree.items(R.id.set_menu_rv2).contains("Digital Mic"), SetTree.WAIT));
        assertFalse(PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", true));
        tree.page("Stereo", "Stereo");
        // Swapped channel aliases, saved: each input keeps its channel, whichever alias it showed.
        tree.checkBox("Stereo").performClick();
        tree.type("Left channel alias:", "Podium");
        tree.type("Right channel alias:", "Hall");
        tree.inPage(R.id.btn_save).performClick();
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Podium + Hall"), SetTree.WAIT));
        tree.type("Left channel alias:", "Hall");
        tree.type("Right channel alias:", "Podium");
        tree.inPage(R.id.btn_save).performClick();
        assertTrue(terminal.runUntil(() -> value("audiopos", "left-channel-alias").getAsString().equals("Hall"), SetTree.WAIT));
        assertEquals(List.of("Tag1", "Tag2"), List.of(value("audiopos", "mic-tag").getAsString(),
                value("audiopos", "hdmi1-right-tag").getAsString()));
        tree.page("USB Audio", "Input and output");
        tree.category(6);
        tree.page("SIP", "UDP");
        tree.category(0);
        tree.page("IPv6", "Auto");
        // Leaving the changed IPv6 page with back saves it to its own endpoint.
        ViewGroup ipv6 = tree.inPage(R.id.ll_parent);
        ipv6.getChildAt(3).findViewById(R.id.btnIncrease).performClick();
        ipv6.getChildAt(3).findViewById(R.id.btnIncrease).requestFocusFromTouch();
        terminal.press(KeyEvent.KEYCODE_BACK);
        assertEquals("Save?", SetTree.prompt());
        tree.answer(R.id.default_yes);
        assertTrue(terminal.runUntil(() -> value("ipv6", "ipv6-prefix-length").getAsInt() == 65, SetTree.WAIT));
        tree.page("WiFi");
        assertEquals("Whether or not to enter the WiFi settings", SetTree.prompt());
        tree.answer(R.id.default_no);

        // A page of UI-schema rows: the engine's values, changed and saved.
        tree.page("QoS", "Enable QoS", "Audio DSCP:", "46", "Video DSCP:", "34");
        ViewGroup rows = tree.inPage(R.id.ll_parent);
        rows.getChildAt(0).findViewById(R.id.cb_getname).performClick();
        rows.getChildAt(1).findViewById(R.id.btnIncrease).performClick();
        tree.inPage(R.id.btn_save).performClick();
        assertTrue(terminal.runUntil(() -> value("audio-dscp").getAsInt() == 47 && value("enable-qos").getAsBoolean(), SetTree.WAIT));
        // The rows of the pages shown before go out with their labels; no choice row takes a label.
        assertEquals(List.of("Tag1", "in-out", "udp", "auto"), List.of(value("audiopos", "mic-tag").getAsString(),
                value("usbaudio", "usb-audio-mode").getAsString(), value("sip", "sip-transport").getAsString(),
                value("ipv6", "ipv6-mode").getAsString()));
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Save success!"), SetTree.WAIT));

        // Default asks first, then shows the engine's defaults.
        tree.inPage(R.id.btn_default).performClick();
        assertEquals("Restore default settings?", SetTree.prompt());
        tree.answer(R.id.default_yes);
        TextView audio = rows.getChildAt(1).findViewById(R.id.etAmount);
        assertTrue(terminal.runUntil(() -> audio.getText().toString().equals("46")
                && !((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_getname)).isChecked(), SetTree.WAIT));
        assertEquals(46, value("audio-dscp").getAsInt());

        // Leaving a changed page with back asks to save it to the page's endpoint.
        rows.getChildAt(2).findViewById(R.id.btnIncrease).performClick();
        rows.getChildAt(2).findViewById(R.id.btnIncrease).requestFocusFromTouch();
        terminal.press(KeyEvent.KEYCODE_BACK);
        assertEquals("Save?", SetTree.prompt());
        tree.answer(R.id.default_yes);
        assertTrue(terminal.runUntil(() -> value("video-dscp").getAsInt() == 35, SetTree.WAIT));
        assertTrue(tree.set == terminal.current());
        sipAccountSaveKeepsItsProxy(tree);

        // Opened from the old wizard's language page, back returns to the home screen enable-new-gui chose.
        tree.set.startActivity(new Intent(tree.set, TestSetActivity.class).putExtra("language", "language"));
        TestSetActivity fromWizard = terminal.runUntil(TestSetActivity.class, SetTree.WAIT);
        assertTrue(fromWizard != tree.set);
        terminal.press(KeyEvent.KEYCODE_BACK);
        assertNotNull(terminal.runUntil(OldMenuActivity.class, SetTree.WAIT));
        assertTrue(fromWizard.isFinishing() || fromWizard.isDestroyed());
    }

    /** Saving the SIP account sends its preferred proxy, beside the (empty) standby one. */
    private void sipAccountSaveKeepsItsProxy(SetTree tree) {
        engine.put("account", "[{\"oid\":\"1\",\"acc_type\":\"sip\",\"enabled\":true,\"timeout\":10,\"name\":\"sip\",\"transport\":\"udp\","
                + "\"user\":\"1001\",\"password\":\"pw\",\"auth_user\":\"1001\",\"auth_realm\":\"sip.example\",\"outbound_proxy\":\"proxy.example\"}]");
        tree.category(1);
        tree.page("SIP Account", "Transport Protocol:", "UDP");
        tree.inPage(R.id.btn_save).performClick();
        assertTrue(terminal.runUntil(() -> engine.last("account/edit") != null, SetTree.WAIT));
        assertEquals("proxy.example", engine.get("account").getAsJsonArray().get(0).getAsJsonObject().get("outbound_proxy").getAsString());
    }

    private static JsonElement value(String k) {
        return value("qos", k);
    }

    private static JsonElement value(String page, String k) {
        for (JsonElement row : engine.get("preferences/" + page).getAsJsonArray()) {
            if (row.getAsJsonObject().get("k").getAsString().equals(k)) return row.getAsJsonObject().get("v");
        }
        throw new AssertionError("no " + k);
    }
}
