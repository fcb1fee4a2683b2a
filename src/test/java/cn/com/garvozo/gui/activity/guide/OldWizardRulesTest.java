/*
 * Drives single steps of the old setup wizard to check where each one leads: with the cloud OEM
 * flag the terminal-name step leads to the cloud account step, an empty required field keeps a
 * step in place with a toast, and exiting after the first run returns to the settings screen. Each
 * step is opened directly through OldWizardTest.open, not walked to. The OEM flags and first_run
 * must therefore be set before a screen is opened.
 */
package cn.com.garvozo.gui.activity.guide;

import static cn.com.garvozo.gui.guide.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.guide.Ui;
import host.AppTest;

/** Where the old wizard's steps go: the OEM flags, the fields each step needs, leaving it. */
public class OldWizardRulesTest extends AppTest {
    /**
     * The wait given to every runUntil and screen start in this test.
     */
    private static final Duration STEP = Duration.ofSeconds(10);

    @Test
    public void oemFlagsAndTheFieldsDecideWhereTheStepsGo() {
        // A cloud provisioning flag puts the cloud account step beside the terminal name.
        OldWizardTest.oem(true, false);
        // first_run false marks a later run, which the exit check at the end relies on to land on
        // the settings screen.
        UtilsList.mapBoo.put("first_run", false);
        GuideTerNameActivity name = OldWizardTest.open(terminal, GuideTerNameActivity.class);
        EditText field = name.findViewById(R.id.tername_ed);
        // Waits for the step to fill the field with its stored name first, so that clearing it is
        // not undone by that fill.
        assertTrue(terminal.runUntil(() -> field.getText().length() > 0, STEP));
        field.setText("");
        // With the name empty the forward click only toasts and the step stays current;
        // guide_btn_next below is the click that leads on to the cloud step.
        click(name, R.id.guide_btn_before);
        terminal.run(Duration.ofMillis(200));
        assertTrue(terminal.visibleTexts().contains("Key can't allow null"));
        assertTrue(terminal.current() == name);
        click(name, R.id.guide_btn_next);
        GuideZJYActivity cloud = terminal.runUntil(GuideZJYActivity.class, STEP);
        assertNotNull("reached " + terminal.current(), cloud);
        // The cloud step shows the stored cloud account user once its data arrives.
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("zj1001"), STEP));

        // H.323 registration needs the gatekeeper and the site name.
        GuideH323Activity h323 = OldWizardTest.open(terminal, GuideH323Activity.class);
        // Turns registration on without filling the gatekeeper or the site name, so the forward
        // click must be refused with the same toast.
        h323.findViewById(R.id.zijingyun_tb).performClick();
        click(h323, R.id.guide_btn_before);
        assertEquals("Key can't allow null", Ui.toast());
        assertTrue(terminal.current() == h323);

        // Leaving the wizard after the first run goes back to the settings.
        click(h323, R.id.guide_btn_exit);
        assertNotNull("reached " + terminal.current(), terminal.runUntil(TestSetActivity.class, STEP));
        // The exit hands the settings screen an extra named language whose value is also the
        // string language.
        assertEquals("language", terminal.current().getIntent().getStringExtra("language"));
    }
}
