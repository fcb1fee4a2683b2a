/*
 * Checks network settings in both directions with MainActivity on screen. A ConfigChanged post
 * must reach the saved config of the platform's EthernetManager, for DHCP also the net.dhcp system
 * properties, and must be written back into the engine's network/config. StatusChanged posts then
 * drive the IPv4 text in the status bar and the connect and disconnect toasts. Every effect is
 * polled because the handlers finish after the post returns.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.SystemProperties;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

/**
 * Job: Network/ConfigChanged updates the device's Ethernet service and net.* properties and posts
 * the settings back to the engine; Network/StatusChanged updates the status bar's IP.
 */
public class NetworkEventTest extends AppTest {
    @Test
    public void configChangesReachTheDeviceAndStatusReachesTheStatusBar() {
        terminal.launch(Duration.ofSeconds(20));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(10));
        assertNotNull(main);
        // The saved config read from this manager is what the app's handler has written, so it is
        // re-read after each post.
        EthernetManager ethernet = (EthernetManager) RuntimeEnvironment.getApplication().getSystemService("ethernet");

        // A static config: dhcp false becomes connect mode manual, and mask, gw and dns map to the
        // net mask, route and DNS addresses.
        engine.post("Network", "ConfigChanged", json("{\"dhcp\":false,\"ip\":\"10.1.2.3\",\"mask\":\"255.255.0.0\",\"gw\":\"10.1.0.1\",\"dns\":\"10.1.0.2\"}"));
        assertTrue(terminal.runUntil(() -> "10.1.2.3".equals(ethernet.getSavedConfig().getIpAddress()), Duration.ofSeconds(10)));
        EthernetDevInfo manual = ethernet.getSavedConfig();
        assertEquals("manual", manual.getConnectMode());
        assertEquals("255.255.0.0", manual.getNetMask());
        assertEquals("10.1.0.1", manual.getRouteAddr());
        assertEquals("10.1.0.2", manual.getDnsAddr());
        // Polled separately because the write-back to the engine can finish after the device
        // update.
        assertTrue(terminal.runUntil(() -> "10.1.2.3".equals(stored("ip")), Duration.ofSeconds(10)));
        assertEquals("false", stored("dhcp"));
        assertEquals("10.1.0.1", stored("gw"));

        // With dhcp true the device gets connect mode dhcp and its DNS from dhcp-dns, and
        // dhcp-dns, dhcp-manual-dns and the dhcp flag are copied into net.dhcp.dns,
        // net.dhcp.manual-dns and net.dhcp.enabled; the ip in this payload is not checked.
        engine.post("Network", "ConfigChanged", json("{\"dhcp\":true,\"ip\":\"10.1.2.9\",\"mask\":\"255.255.0.0\",\"gw\":\"10.1.0.1\",\"dhcp-dns\":\"8.8.8.8\",\"dhcp-manual-dns\":\"true\"}"));
        assertTrue(terminal.runUntil(() -> "dhcp".equals(ethernet.getSavedConfig().getConnectMode()), Duration.ofSeconds(10)));
        assertEquals("8.8.8.8", ethernet.getSavedConfig().getDnsAddr());
        assertEquals("8.8.8.8", SystemProperties.get("net.dhcp.dns"));
        assertEquals("true", SystemProperties.get("net.dhcp.manual-dns"));
        assertEquals("true", SystemProperties.get("net.dhcp.enabled"));
        assertTrue(terminal.runUntil(() -> "true".equals(stored("dhcp")), Duration.ofSeconds(10)));

        TextView ip = main.findViewById(R.id.tv_ipv4);
        // The payload starts from the engine's current network/status, so only connected, conflict
        // and ip differ from what the engine reports.
        engine.post("Network", "StatusChanged", status(true, false, "10.1.2.9"));
        assertTrue(terminal.runUntil(() -> "10.1.2.9".equals(ip.getText().toString()), Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains(main.getString(R.string.network_connect)), Duration.ofSeconds(10)));
        engine.post("Network", "StatusChanged", status(false, false, ""));
        // The disconnected and conflict states replace the address with fixed text rather than
        // showing the ip field.
        assertTrue(terminal.runUntil(() -> "Network disconnected".equals(ip.getText().toString()), Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains(main.getString(R.string.network_disconnect)), Duration.ofSeconds(10)));
        engine.post("Network", "StatusChanged", status(true, true, "10.1.2.9"));
        assertTrue(terminal.runUntil(() -> "IP address conflict".equals(ip.getText().toString()), Duration.ofSeconds(10)));
    }

    /**
     * Reads one key of the engine's stored network/config as a string; it throws if the key is
     * absent.
     */
    private static String stored(String key) {
        return engine.get("network/config").getAsJsonObject().get(key).getAsString();
    }

    /**
     * Builds a StatusChanged payload from the engine's current network/status with the three
     * fields set; e.g. (false, false, "") models a dropped link.
     */
    private static JsonObject status(boolean connected, boolean conflict, String ip) {
        JsonObject s = engine.get("network/status").getAsJsonObject();
        s.addProperty("connected", connected);
        s.addProperty("conflict", conflict);
        s.addProperty("ip", ip);
        return s;
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }
}
