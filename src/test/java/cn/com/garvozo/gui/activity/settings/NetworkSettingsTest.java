/*
 * Walks the network settings screen through its three pages in one test: the wired page with
 * static and DHCP addressing, the Wi-Fi page with scan, join, status and forget, and the proxy
 * page. Wi-Fi state is fed through Robolectric's WifiManager shadow and broadcasts. Results are
 * checked in the engine's network config, the device's EthernetManager saved config, system
 * properties and the JVM proxy properties. Pages are reached by moving focus right along the tab
 * row, which scrolls the pager one width per page.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.InputWifiDialog;

public class NetworkSettingsTest extends SettingsAppTest {
    /**
     * Octet boxes in address order, so element i takes the i-th dotted part; DNS2 holds the second
     * DNS server.
     */
    private static final int[] IP = {R.id.et_ip_1, R.id.et_ip_2, R.id.et_ip_3, R.id.et_ip_4};
    private static final int[] DNS2 = {R.id.et_dns_2_1, R.id.et_dns_2_2, R.id.et_dns_2_3, R.id.et_dns_2_4};

    @Test
    public void wiredStaticAndDhcpWifiConnectAndForgetProxy() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A sticky broadcast is still delivered to receivers registered later, so the network
        // screen sees Wi-Fi as enabled when it opens afterwards.
        wifi.setWifiEnabled(true);
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        openSettings();
        SettingNetworkActivity page = open(R.id.tv_network, SettingNetworkActivity.class);

        // Wired: the engine's DHCP lease is shown; a static address is saved to the engine and the device.
        assertTrue(terminal.runUntil(() -> text(R.id.et_ip_4).equals("100"), WAIT));
        click(R.id.cb_static);
        octets(IP, "192.168.1.50");
        // Empty DNS2 boxes fail the format check at confirm, and no config-set request reaches the
        // engine.
        octets(DNS2, "");
        click(R.id.btn_confirm);
        assertTrue(toasted("DNS2 is in the wrong format"));
        assertNull(engine.last("network/config-set"));
        octets(DNS2, "8.8.8.8");
        click(R.id.btn_confirm);
        assertTrue(terminal.runUntil(() -> toasted("The network was saved successfully !"), WAIT));
        JsonObject config = engine.get("network/config").getAsJsonObject();
        assertEquals("192.168.1.50", config.get("ip").getAsString());
        assertEquals("8.8.8.8", config.get("dns2").getAsString());
        assertFalse(config.get("dhcp").getAsBoolean());
        // Besides the engine, a static address is written to the device's ethernet service in
        // manual mode and to the net.dns2 system property. The netmask was not typed here, so it
        // is the value the form already held.
        EthernetDevInfo device = ((EthernetManager) app.getSystemService("ethernet")).getSavedConfig();
        assertEquals("manual", device.getConnectMode());
        assertEquals("192.168.1.50", device.getIpAddress());
        assertEquals("255.255.255.0", device.getNetMask());
        assertEquals("8.8.8.8", SystemProperties.get("net.dns2"));

        click(R.id.cb_dhcp);
        click(R.id.btn_confirm);
        assertTrue(terminal.runUntil(() -> engine.get("network/config").getAsJsonObject().get("dhcp").getAsBoolean(), WAIT));
        assertEquals("dhcp", ((EthernetManager) app.getSystemService("ethernet")).getSavedConfig().getConnectMode());

        // Wi-Fi: the scan is listed, a protected network is joined with its password, then forgotten.
        page.findViewById(R.id.ll_ethernet).requestFocus();
        // Right from the wired tab moves focus to the Wi-Fi tab, and the pager then scrolls by
        // exactly one page width, to its second page.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(page.findViewById(R.id.ll_wifi).isFocused());
        ViewPager pager = page.findViewById(R.id.view_pager_network);
        assertTrue(render(() -> pager.getScrollX() == pager.getWidth()));
        // Two scan results: Office with WPA2-PSK, and Lobby with no security flags beyond ESS. The
        // screen lists them only after the scan-results broadcast.
        shadowOf(wifi).setScanResults(new ArrayList<>(List.of(
                ShadowScanResult.newInstance("Office", "02:00:00:00:01:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
                ShadowScanResult.newInstance("Lobby", "02:00:00:00:01:02", "[ESS]", -75, 2412))));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().containsAll(List.of("Office", "Lobby")), WAIT));
        row("Office").performClick();
        terminal.run(Duration.ofMillis(300));
        // The dialog's root view is taken through its password field so its confirm button can be
        // found in the same view tree.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.edtTxt_wifi_pwd).getRootView();
        ((android.widget.EditText) dialog.findViewById(R.id.edtTxt_wifi_pwd)).setText("secret12");
        dialog.findViewById(R.id.btn_confirm).performClick();
        terminal.run(Duration.ofMillis(300));
        WifiConfiguration saved = configured("\"Office\"");
        assertNotNull(saved);
        // WifiConfiguration keeps the SSID and the pre-shared key in double quotes, so both the
        // lookup and this check use quoted strings.
        assertEquals("\"secret12\"", saved.preSharedKey);
        // The network just saved is also the one enabled last, matched by its network id.
        assertEquals(saved.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        // Once joined, its row says so.
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Office");
        shadowOf(joined).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(joined);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertTrue(terminal.runUntil(() -> "Connected".equals(((TextView) row("Office").findViewById(R.id.tv_capability)).getText().toString()), WAIT));
        // Clearing the connection info makes the next scan show Office as saved but no longer
        // connected.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());

        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Saved,Encryption"), WAIT));
        row("Office").performClick();
        terminal.run(Duration.ofMillis(300));
        // A saved network opens an info dialog instead of the password dialog. Its No Save button
        // forgets the network, leaving no configuration with that SSID.
        View info = ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_save).getRootView();
        assertEquals("No Save", ((android.widget.TextView) info.findViewById(R.id.btn_not_save)).getText().toString());
        info.findViewById(R.id.btn_not_save).performClick();
        terminal.run(Duration.ofMillis(300));
        assertNull(configured("\"Office\""));
        // A network with WPA alone is protected too: it asks for its password instead of joining open.
        shadowOf(wifi).setScanResults(new ArrayList<>(List.of(
                ShadowScanResult.newInstance("Cafe", "02:00:00:00:01:03", "[WPA-PSK-TKIP][ESS]", -60, 2462))));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Cafe"), WAIT));
        assertEquals("Encryption", ((TextView) row("Cafe").findViewById(R.id.tv_capability)).getText().toString());
        row("Cafe").performClick();
        terminal.run(Duration.ofMillis(300));
        // A WPA-only network is handled like WPA2: clicking it saves nothing and shows the
        // password dialog, which is then cancelled.
        assertNull(configured("\"Cafe\""));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputWifiDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        // Proxy: an empty server is refused; a proxy is switched on and off.
        page.findViewById(R.id.ll_wifi).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(page.findViewById(R.id.ll_set_proxy).isFocused());
        // One more Right reaches the proxy tab, two page widths into the pager.
        assertTrue(render(() -> pager.getScrollX() == 2 * pager.getWidth()));
        click(R.id.cb_proxy_open);
        click(R.id.btn_confirm);
        assertTrue(toasted("The proxy server or port must not be empty !"));
        type(R.id.et_proxy_server, "10.0.0.2");
        type(R.id.et_port, "3128");
        click(R.id.btn_confirm);
        assertTrue(toasted("Proxy is on !"));
        // Turning the proxy on sets the JVM http.proxyHost and http.proxyPort properties; turning
        // it off removes the host.
        assertEquals("10.0.0.2", System.getProperty("http.proxyHost"));
        assertEquals("3128", System.getProperty("http.proxyPort"));
        click(R.id.cb_proxy_close);
        click(R.id.btn_confirm);
        assertTrue(toasted("Agent is closed !"));
        assertNull(System.getProperty("http.proxyHost"));
    }

    private void octets(int[] boxes, String address) {
        String[] parts = address.isEmpty() ? new String[]{"", "", "", ""} : address.split("\\.");
        for (int i = 0; i < boxes.length; i++) {
            type(boxes[i], parts[i]);
        }
    }

    /**
     * Sends a full press, down then up, to the current activity, then runs the terminal 300 ms so
     * focus changes and pager scrolling settle.
     */
    private void key(int code) {
        terminal.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        terminal.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        terminal.run(Duration.ofMillis(300));
    }

    /**
     * Finds the view showing the SSID in the Wi-Fi list, failing with the SSID as message if it is
     * absent. It then climbs parents to the nearest ancestor with the row id ll_wifi, which holds
     * the tv_capability status text.
     */
    private View row(String ssid) {
        View name = find(terminal.current().findViewById(R.id.lv_wifi), ssid);
        assertNotNull(ssid, name);
        View row = name;
        while (row.getId() != R.id.ll_wifi) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Returns the first configured network whose SSID equals the given string exactly, quotes
     * included, or null if none does.
     */
    private static WifiConfiguration configured(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (ssid.equals(c.SSID)) {
                return c;
            }
        }
        return null;
    }
}
