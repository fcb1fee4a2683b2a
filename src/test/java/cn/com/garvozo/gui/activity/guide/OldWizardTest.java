/*
 * Walks the old setup wizard end to end on a first run: language, network, terminal name, H.323,
 * SIP and save steps, each reached by clicking guide_btn_before, then checks what the engine
 * stored. The fake engine's keys serve as both setup and evidence. Values are put before the
 * screens open, and results are read back inside runUntil so the test waits for the writes. The
 * static helpers oem, open and clickText are shared with OldWizardRulesTest, which opens single
 * steps directly.
 */
package cn.com.garvozo.gui.activity.guide;

import static cn.com.garvozo.gui.guide.Ui.click;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.common.UtilsList;
import host.AppTest;
import host.Terminal;

/** The old setup wizard, from its language step to the home screen, on a terminal's first run. */
public class OldWizardTest extends AppTest {
    private static final Duration STEP = Duration.ofSeconds(10);

    @Test
    public void wizardWalksItsStepsSavesAndLeavesForTheHomeScreen() {
        oem(false, false);
        // Seeds the engine's first-run state as true; the end of the test expects the wizard to
        // have turned it false.
        engine.put("isfirstrun", "{\"first-run\":true}");
        // The old start (DataJsonUtil) notes the first run before it opens the language step.
        UtilsList.mapBoo.put("first_run", true);
        GuideLanguageActivity language = open(terminal, GuideLanguageActivity.class);
        // guide_btn_before moves forward on every step of this walk.
        click(language, R.id.guide_btn_before);

        GuideNetWorkActivity network = terminal.runUntil(GuideNetWorkActivity.class, STEP);
        assertNotNull("reached " + terminal.current(), network);
        // A static address typed on the network step is saved before the wizard goes on.
        network.findViewById(R.id.net_static).performClick();
        // Each address row is a compound view, so type writes into its inner entry_number box.
        type(network, R.id.net_ip, "192.168.1.120");
        type(network, R.id.net_mac, "255.255.255.0");
        type(network, R.id.net_gateway, "192.168.1.1");
        type(network, R.id.net_dns, "192.168.1.1");
        click(network, R.id.guide_btn_before);
        // Both the typed address and dhcp off are awaited, so a config that still has DHCP on
        // cannot pass.
        assertTrue(terminal.runUntil(() -> engine.get("network/config").getAsJsonObject().get("ip").getAsString().equals("192.168.1.120")
                && !engine.get("network/config").getAsJsonObject().get("dhcp").getAsBoolean(), STEP));

        GuideTerNameActivity name = terminal.runUntil(GuideTerNameActivity.class, STEP);
        assertNotNull("reached " + terminal.current(), name);
        EditText field = name.findViewById(R.id.tername_ed);
        // Waits for the default name to load so the typed one is not overwritten by it.
        assertTrue(terminal.runUntil(() -> field.getText().toString().equals("C9 Terminal"), STEP));
        field.setText("Room 301");
        click(name, R.id.guide_btn_before);

        GuideH323Activity h323 = terminal.runUntil(GuideH323Activity.class, STEP);
        assertNotNull("reached " + terminal.current(), h323);
        // Waits until the step has requested account/get, so the forward click acts on a step that
        // has fetched its account data.
        assertTrue(terminal.runUntil(() -> engine.last("account/get") != null, STEP));
        click(h323, R.id.guide_btn_before);

        GuideSipActivity sip = terminal.runUntil(GuideSipActivity.class, STEP);
        assertNotNull("reached " + terminal.current(), sip);
        click(sip, R.id.guide_btn_before);

        GuideSaveActivity save = terminal.runUntil(GuideSaveActivity.class, STEP);
        assertNotNull("reached " + terminal.current(), save);
        click(save, R.id.save_btn);
        // Gives the save dialog 200 ms of simulated time to appear; on failure the assertion
        // message lists every visible text.
        terminal.run(Duration.ofMillis(200));
        assertTrue(terminal.visibleTexts().toString(), terminal.visibleTexts().contains("Save success,Exit Guide?"));
        // Yes confirms leaving the guide, which must land on the old home menu.
        clickText("Yes");

        assertNotNull("reached " + terminal.current(), terminal.runUntil(OldMenuActivity.class, STEP));
        // The first-run flag must turn false, and the first entry of the showname preference must
        // hold the name typed earlier.
        assertTrue(terminal.runUntil(() -> !engine.get("isfirstrun").getAsJsonObject().get("first-run").getAsBoolean()
                && "Room 301".equals(engine.get("preferences/showname").getAsJsonArray().get(0).getAsJsonObject().get("v").getAsString()), STEP));
        // The H.323 and SIP steps each add their account (registration left off).
        assertTrue(terminal.runUntil(() -> engine.requests().stream().filter(r -> r.path().equals("account/add"))
                .map(r -> r.json().getAsJsonObject().get("acc_type").getAsString()).sorted().toList().equals(List.of("h323", "sip")), STEP));
    }

    /**
     * Writes the OEM preference list as a JSON array of k/v pairs, one for the cloud flag and one
     * for the new-GUI flag; the booleans are concatenated into the text as literal true or false.
     */
    static void oem(boolean cloud, boolean newGui) {
        engine.put("oem", "[{\"k\":\"enable-zijingcloud\",\"v\":" + cloud + "},{\"k\":\"enable-new-gui\",\"v\":" + newGui + "}]");
    }

    /**
     * Sets the text of the entry_number box inside the given field, so it only works on rows built
     * that way.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field).findViewById(R.id.entry_number)).setText(text);
    }

    /**
     * Starts the requested screen with an empty intent and the STEP wait, returning what
     * terminal.start gives for that class.
     */
    static <T extends Activity> T open(Terminal terminal, Class<T> screen) {
        return terminal.start(new Intent(), screen, STEP);
    }

    /** Clicks the button with that text on a shown dialog. */
    static void clickText(String text) {
        // Dialogs dismissed after being shown stay in this list, so isShowing skips them; the
        // first matching view is clicked, and the AssertionError names the missing text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View b = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (b != null) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static View find(View v, String text) {
        // contentEquals compares characters, so styled or spanned text still matches its plain
        // string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first over the children in order; for a view that is not a ViewGroup the loop
        // condition fails at once and null is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
