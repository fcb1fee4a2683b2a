/*
 * Opens the settings tree once and goes through each first-level category in turn. For each one it
 * checks that the second-level menu lists exactly the expected pages, in order, and that each page
 * shows its expected texts. TREE drives the walk: category c is the c-th first-level item, and in
 * each page entry the first string is the menu name and the rest are texts to find on the page.
 */
package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.com.garvozo.gui.R;
import host.AppTest;

/** Every page of every category of the older settings tree opens and shows the engine's values. */
public class SettingsPagesTest extends AppTest {
    /** Per category (in menu order): its pages, each followed by texts of the engine's values it shows. */
    private static final String[][][] TREE = {
        {{"IPv4", "DHCP", "Static IP"}, {"IPv6", "Enable IPv6", "Auto", "64"}, {"Firewall", "5070", "5080", "10000", "20000"},
            {"QoS", "46", "34"}, {"Network management", "http://127.0.0.1:7547/acs", "acs", "300seconds"}},
        {{"H323 Account", "Enable H.323:", "Off"}, {"SIP Account", "1001(Registered)"}, {"Display Name", "C9 Terminal"}},
        {{"Call Options", "sip", "1024"}, {"EMCU", "Enable EMCU", "Auto"}},
        {{"Audio Input", "Input volume:", "10"}, {"Audio Output", "Output volume:", "10"}, {"Stereo", "Stereo"},
            {"Echo Cancel", "Echo Cancel", "Auto gain", "Noise suppression"}, {"USB Audio", "Input and output"},
            {"Audio Codecs", "G.711 A-law", "G.722", "Opus"}, {"Digital Mic", "Digital Mic"}},
        {{"Video Output", "1080P60", "720P60"}, {"Video Codecs", "H.264", "H.265", "H.263"},
            {"HDMI-1/SDI Layout", "Large Far Small Near", "Full Presentation"}, {"HDMI-2 Layout", "Full Near", "Full Far"}},
        {{"System Security", "HTTP access"}, {"H323 Cryptos", "AES-256", "Clear Text"},
            {"SIP Cryptos", "AES_CM_128_HMAC_SHA1_80", "Clear Text"}},
        {{"H323", "C9", "1720", "H.460"}, {"SIP", "5060", "UDP", "30seconds"}},
        {{"Remote Record", "USB", "HDMI out"}, {"USB Record", "2048kbps", "Main"}},
        {{"Endpoint Name", "Subtitle display:", "Enable", "Sending", "Mid"}, {"Banner", "Sending", "Top"},
            {"Scroll Caption", "Bottom", "Scrolling Mode:"}, {"Message", "Font Size:"}},
        {{"Language", "English"}, {"Date", "NTP Server", "Select time zone"}, {"Guide"}, {"Reset", "Reset to factory settings"}},
        {{"Upgrade", "server", "http://127.0.0.1:88/upgrade"}, {"Power", "Auto standby", "30minutes"},
            {"Configuration", "Import configuration from USB flash drive", "Export the configuration to a USB drive"},
            {"Logging", "Info", "Syslog server:"}},
    };

    @Test
    public void everyPageOfEveryCategoryShowsItsEngineValues() {
        SetTree tree = SetTree.open(terminal, new Intent());
        for (int c = 0; c < TREE.length; c++) {
            List<String> names = new ArrayList<>();
            // names gathers each page's first string, in the order the menu is expected to list
            // them.
            for (String[] page : TREE[c]) names.add(page[0]);
            tree.category(c);
            // Digital Mic joins Audio when the capabilities reply comes.
            assertTrue(names + "", terminal.runUntil(() -> names.equals(tree.items(R.id.set_menu_rv2)), SetTree.WAIT));
            for (String[] page : TREE[c]) {
                // The page name is split off and the remaining strings become the texts page waits
                // for; a page with only a name, such as Guide, waits for nothing.
                tree.page(page[0], List.of(page).subList(1, page.length).toArray(new String[0]));
            }
        }
    }
}
