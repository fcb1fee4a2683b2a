/*
 * Walks the first-run wizard from the settings' quick-configuration item, taking the choices the
 * main wizard test does not. next waits for each screen and fails by naming the screen actually
 * shown, and engine.put sets the engine state a page reads before that page opens. Engine values
 * are read afterwards to prove what each page saved or restored.
 */
package cn.com.garvozo.gui.guide;

import static cn.com.garvozo.gui.guide.Ui.click;
import static cn.com.garvozo.gui.guide.Ui.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import host.AppTest;

/**
 * The quick-configuration item of the settings opens the same wizard; walked with the other
 * choices (an interface missing, activation code, a gain left unconfirmed, no language change) it
 * ends back in the settings.
 */
public class QuickConfigurationTest extends AppTest {
    /**
     * The longest wait for each screen change or condition.
     */
    private static final Duration STEP = Duration.ofSeconds(5);

    @Test
    public void quickConfigurationRunsTheWizardFromTheSettings() {
        terminal.launch(Duration.ofSeconds(3));
        // The first screen gets longer, because startup comes before it.
        click(next(MainActivity.class, Duration.ofSeconds(20)), R.id.ll_settings);
        click(next(SettingsActivity.class), R.id.tv_quick);
        // Back on the welcome page returns to the settings, so the item is opened a second time.
        key(next(GuideWelcomeActivity.class), KeyEvent.KEYCODE_BACK);
        click(next(SettingsActivity.class), R.id.tv_quick);
        click(next(GuideWelcomeActivity.class), R.id.btn_confirm);
        // Skipping the language page keeps the current language, which the remote and complete
        // pages check at the end.
        click(next(GuideLanguageActivity.class), R.id.btn_skip);

        // The microphone is not connected: the page says so, and # offers to skip.
        engine.put("interface/status", "{\"net\":true,\"mic\":false,\"hdmi-out\":true,\"dvi-in\":\"success\"}");
        GuideInterfaceDetectionActivity detection = next(GuideInterfaceDetectionActivity.class);
        // With an interface missing, the tips show and the test text stays hidden.
        assertTrue(terminal.runUntil(() -> detection.findViewById(R.id.ll_tips).isShown()
                && !detection.findViewById(R.id.tv_interface_test).isShown(), STEP));
        // The pound key asks whether to skip; the short run lets the dialog appear before its
        // confirm button is clicked.
        key(detection, KeyEvent.KEYCODE_POUND);
        terminal.run(Duration.ofMillis(200));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        click(next(GuideNetworkActivity.class), R.id.btn_skip);

        // Activation code: refused while empty, then saved with the mode it belongs to.
        GuideCloudAccountActivity account = next(GuideCloudAccountActivity.class);
        // The short run lets the page load the current account mode before the radio button is
        // clicked.
        terminal.run(Duration.ofMillis(500));
        click(account, R.id.cb_activation);
        assertTrue(account.findViewById(R.id.ll_activation).isShown());
        click(account, R.id.btn_confirm);
        // Confirming with an empty code stays on the page and shows this toast.
        assertTrue(terminal.runUntil(() -> "Please enter the activation code !".equals(Ui.toast()), STEP));
        ((EditText) account.findViewById(R.id.et_activation_code)).setText("ACT-2024-0001");
        click(account, R.id.btn_confirm);
        GuideRegisterSuccessActivity registered = next(GuideRegisterSuccessActivity.class);
        // The engine now holds the activation mode together with the saved code.
        JsonObject mode = engine.get("account/typestatus").getAsJsonObject();
        assertEquals("activation_code", mode.get("config-mode").getAsString());
        assertEquals("ACT-2024-0001", mode.get("activation-code").getAsString());

        // Back to the account page: it shows what the engine now holds.
        registered.onBackPressed();
        GuideCloudAccountActivity again = next(GuideCloudAccountActivity.class);
        assertTrue(terminal.runUntil(() -> ((RadioButton) again.findViewById(R.id.cb_activation)).isChecked()
                && terminal.visibleTexts().contains("ACT-2024-0001"), STEP));
        click(again, R.id.btn_skip);

        // A gain changed and left with Back is put back.
        click(next(GuideMicDetectionActivity.class), R.id.btn_confirm);
        GuideLoudspeakerActivity speaker = next(GuideLoudspeakerActivity.class);
        SeekBar gain = speaker.findViewById(R.id.sb_quota);
        // The speaker gain starts at 10.
        assertTrue(terminal.runUntil(() -> gain.getProgress() == 10, STEP));
        gain.requestFocus();
        // Pressing right on the focused bar changes the engine's gain at once, before any confirm.
        key(speaker, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(terminal.runUntil(() -> outputGain() > 10, STEP));
        // Leaving with Back puts the gain back to 10, so an unconfirmed change is undone.
        speaker.onBackPressed();
        GuideMicDetectionActivity mic = next(GuideMicDetectionActivity.class);
        assertTrue(terminal.runUntil(() -> outputGain() == 10, STEP));
        click(mic, R.id.btn_confirm);
        click(next(GuideLoudspeakerActivity.class), R.id.btn_confirm);
        click(next(GuideCommonActivity.class), R.id.btn_skip);

        // The language was kept: English keys, no restart notice, and the end returns to the settings.
        GuideRemoteActivity remote = next(GuideRemoteActivity.class);
        // The remote page shows the English key picture because the language was never changed.
        assertEquals(R.mipmap.key_english, Ui.picture(remote.findViewById(R.id.iv_key)));
        click(remote, R.id.btn_confirm);
        GuideCompleteActivity complete = next(GuideCompleteActivity.class);
        // The title stays hidden because no language change needs a restart.
        assertFalse(complete.findViewById(R.id.tv_title).isShown());
        click(complete, R.id.btn_confirm);
        next(SettingsActivity.class);
        // Finishing the wizard clears the engine's first-run flag.
        assertFalse(engine.get("isfirstrun").getAsJsonObject().get("first-run").getAsBoolean());
    }

    private <T extends Activity> T next(Class<T> screen) {
        return next(screen, STEP);
    }

    /**
     * Fails with both the expected screen and the current screen's class names when the wait runs
     * out.
     */
    private <T extends Activity> T next(Class<T> screen, Duration max) {
        T a = terminal.runUntil(screen, max);
        assertNotNull("expected " + screen.getSimpleName() + ", at " + terminal.current().getClass().getSimpleName(), a);
        return a;
    }

    /**
     * Scans the k and v pairs under preferences/audioout for output-gain, and fails if that key is
     * absent.
     */
    private int outputGain() {
        for (JsonElement r : engine.get("preferences/audioout").getAsJsonArray()) {
            if (r.getAsJsonObject().get("k").getAsString().equals("output-gain")) {
                return r.getAsJsonObject().get("v").getAsInt();
            }
        }
        throw new AssertionError("no output-gain");
    }
}
