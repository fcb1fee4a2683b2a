/*
 * Opens About from the settings screen and checks the device facts, the HTTP and USB upgrade paths
 * and the factory reset confirmation. Upgrades and reset are seen only as broadcasts the app
 * sends, which sent() finds in Robolectric's record of broadcast intents. The upgrade address is
 * blanked and restored by string replacement on the engine's stored JSON.
 */
package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.R;

public class AboutSettingsTest extends SettingsAppTest {
    /**
     * Actions looked for among the app's broadcasts: one starts the OTA service, the other is
     * Android's factory reset.
     */
    private static final String OTA_START = "com.garvozo.ota.otaservice.START";
    private static final String MASTER_CLEAR = "android.intent.action.MASTER_CLEAR";

    @Test
    public void showTheDeviceCheckForUpgradeAndResetToFactorySettings() {
        openSettings();
        open(R.id.tv_about, AboutActivity.class);
        assertTrue(terminal.runUntil(() -> text(R.id.tv_sn_value).equals("SN0000000001"), WAIT));
        // Build.VERSION.INCREMENTAL is the build value in the test environment, so the check
        // follows whatever Robolectric reports.
        assertTrue(terminal.visibleTexts().containsAll(List.of("C8", "02:00:00:00:00:01", "7G3K-Q9", Build.VERSION.INCREMENTAL)));
        assertTrue(terminal.runUntil(() -> text(R.id.tv_usb_status).equals("Not detect USB"), WAIT));

        // Without an upgrade address nothing is asked; with one the engine checks and the GUI
        // tells the OTA service to start.
        String url = value("preferences/upgrade", "http-url").getAsString();
        // The address is replaced by a single space, not removed, so the key stays and the page
        // sees a blank address.
        engine.put("preferences/upgrade", engine.get("preferences/upgrade").toString().replace(url, " "));
        click(R.id.bt_http_upgrade);
        assertTrue(terminal.runUntil(() -> toasted("Please configure the upgrade address in the background !"), WAIT));
        assertFalse(sent(OTA_START));
        // Restores the address by replacing the quoted single space. This only works because no
        // other value in the JSON is exactly " ".
        engine.put("preferences/upgrade", engine.get("preferences/upgrade").toString().replace("\" \"", "\"" + url + "\""));
        click(R.id.bt_http_upgrade);
        assertTrue(terminal.runUntil(() -> sent(OTA_START), WAIT));
        // The mode is saved only when the upgrade goes ahead.
        assertTrue(stored("preferences/upgrade", "mode", "http"));
        assertTrue(stored("preferences/upgrade", "http-url", url));

        // USB upgrade needs a USB disk.
        click(R.id.bt_usb_upgrade);
        // Checked without polling, so the refusal toast appears during the click itself.
        assertTrue(toasted("Not detect USB"));
        // The USB Status event with plug "in" is what changes the status text. The free field
        // gives 1073741824 bytes.
        engine.post("USB", "Status", JsonParser.parseString("{\"plug\":\"in\",\"free\":1073741824}"));
        assertTrue(terminal.runUntil(() -> text(R.id.tv_usb_status).equals("U disk has been inserted"), WAIT));
        click(R.id.bt_usb_upgrade);
        assertTrue(stored("preferences/upgrade", "mode", "usb"));

        // Factory reset asks first.
        click(R.id.bt_reset);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // A full second passes before asserting no reset broadcast, so a late send would still be
        // caught.
        terminal.run(Duration.ofSeconds(1));
        assertFalse(sent(MASTER_CLEAR));
        click(R.id.bt_reset);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> sent(MASTER_CLEAR), WAIT));
    }

    /**
     * Returns true if any broadcast sent since the test started has this action. Earlier sends
     * count too, so each negative check must come before the matching positive one.
     */
    private static boolean sent(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
