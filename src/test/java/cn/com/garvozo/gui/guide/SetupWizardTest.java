/*
 * Drives one first-run pass through every setup wizard screen in order, from welcome to
 * completion. After each step it checks what the screen shows and what was written to the engine,
 * the preferences or the system settings. The single test method carries its state forward: the
 * language picked on the second screen is checked again on later screens and after the restart.
 * The helper next waits on the terminal for an activity and fails naming the current screen. The
 * type helper fills a field after focusing it. The row, loop and outputGain helpers read one value
 * out of an engine key that holds an array of objects with k and v members.
 */
package cn.com.garvozo.gui.guide;

import static cn.com.garvozo.gui.guide.Ui.click;
import static cn.com.garvozo.gui.guide.Ui.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.SplashActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.utils.PrefsTool;
import host.AppTest;

/**
 * First run: the engine reports first-run, the app opens the setup wizard and the user walks it to
 * the end, changing the language, so the app restarts into the main screen in that language.
 */
public class SetupWizardTest extends AppTest {
    /**
     * Upper bound passed to every runUntil wait in this test and to next.
     */
    private static final Duration STEP = Duration.ofSeconds(5);

    @Test
    public void firstRunWalksTheWizardAndRestartsInTheChosenLanguage() {
        // The test later waits for this seeded first-run flag to turn false, so reaching the
        // welcome screen is expected to clear it in the engine.
        engine.put("isfirstrun", "{\"first-run\":true}");
        terminal.launch(Duration.ofSeconds(3));
        Activity welcome = next(GuideWelcomeActivity.class);
        assertTrue(terminal.visibleTexts().contains("Follow the configuration wizard to complete the basic configuration of the device. For more configuration options, please enter the [Settings] menu"));
        // The flag is read back from the engine, not the UI, because clearing it is an effect on
        // the engine that no screen shows.
        assertTrue(terminal.runUntil(() -> !engine.get("isfirstrun").getAsJsonObject().get("first-run").getAsBoolean(), STEP));

        // Language, time zone and time format.
        click(welcome, R.id.btn_confirm);
        GuideLanguageActivity language = next(GuideLanguageActivity.class);
        assertTrue(terminal.visibleTexts().contains("Language/Time"));
        // Each selector opens a popup window; popup runs the looper first so the window is
        // registered before clickText searches its rows.
        click(language, R.id.ll_default_language);
        assertTrue(Ui.clickText(popup(), "中文(简体)"));
        click(language, R.id.ll_default_district);
        assertTrue(Ui.clickText(popup(), "Pacific Time"));
        // The 12-hour choice is only seen after confirm, through the system TIME_12_24 setting
        // read on the next screen.
        click(language, R.id.cb_12_hour);
        // Typing the year again leaves the day as it is.
        EditText year = language.findViewById(R.id.et_years);
        EditText day = language.findViewById(R.id.et_day);
        String today = day.getText().toString();
        // Setting the year to its own text fires any text watchers without changing the value; the
        // 3-second run lets delayed reactions land before the day is compared.
        year.setText(year.getText().toString());
        terminal.run(Duration.ofSeconds(3));
        assertEquals(today, day.getText().toString());
        assertTrue(terminal.visibleTexts().contains("中文(简体)"));
        assertTrue(terminal.visibleTexts().contains("Pacific Time"));
        click(language, R.id.btn_confirm);

        // Interface detection: every interface of the model is connected; # asks to skip.
        GuideInterfaceDetectionActivity detection = next(GuideInterfaceDetectionActivity.class);
        // The choices take effect on confirm, so the locale, the saved language, the time zone and
        // the time format are all checked once the next screen is current.
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        assertEquals("zh_CN", PrefsTool.getString("save_language"));
        assertEquals("America/Los_Angeles", TimeZone.getDefault().getID());
        assertEquals("12", Settings.System.getString(detection.getContentResolver(), Settings.System.TIME_12_24));
        // Both conditions must hold in the same poll: the normal result text is shown and the tips
        // row is hidden.
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Interface detection Normal")
                && !detection.findViewById(R.id.ll_tips).isShown(), STEP));
        assertNotNull(engine.last("interface/status/get"));
        key(detection, KeyEvent.KEYCODE_POUND);
        terminal.run(Duration.ofMillis(200));
        assertTrue(terminal.visibleTexts().contains("Whether to ignore and skip ?"));
        // Cancelling the dialog must close it and leave detection current, which the Back press
        // that follows relies on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        terminal.run(Duration.ofMillis(200));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Back and then skip move through the wizard in both directions; the language already
        // applied stays in effect for the rest of the run, as the later Chinese checks require.
        detection.onBackPressed();
        next(GuideLanguageActivity.class);
        // terminal.current() is clicked here rather than the earlier references, since these
        // screens were reached again by Back and skip.
        click(terminal.current(), R.id.btn_skip);
        next(GuideInterfaceDetectionActivity.class);
        click(terminal.current(), R.id.btn_confirm);

        // Network: the wired page saves the address it shows (DHCP).
        GuideNetworkActivity network = next(GuideNetworkActivity.class);
        // The wait needs both the page title and the text 100 shown before confirm, so the save
        // acts on loaded values.
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Wired network") && terminal.visibleTexts().contains("100"), STEP));
        click(network, R.id.btn_confirm);
        GuideCloudAccountActivity account = next(GuideCloudAccountActivity.class);
        // The config request is checked after the account screen opens, so the wait covers a
        // request sent on leaving the network page.
        assertTrue(terminal.runUntil(() -> engine.last("network/config-set") != null, STEP));
        JsonObject saved = engine.last("network/config-set").json().getAsJsonObject();
        assertTrue(saved.get("dhcp").getAsBoolean());
        assertEquals("192.168.1.100", saved.get("ip").getAsString());

        // Cloud account by manual SIP settings: added, registered, listed.
        assertTrue(terminal.runUntil(() -> account.findViewById(R.id.ll_manual_config).isShown()
                && ((RadioButton) account.findViewById(R.id.cb_manual_config)).isChecked(), STEP));
        type(account, R.id.et_cloud_account, "008610001");
        type(account, R.id.et_register_pwd, "sip-secret");
        type(account, R.id.et_control_pwd, "portal-secret");
        type(account, R.id.et_proxy_server, "203.0.113.10");
        click(account, R.id.btn_confirm);
        GuideRegisterSuccessActivity registered = next(GuideRegisterSuccessActivity.class);
        // No account was seeded, so the added one is the first element of the engine's account
        // array.
        JsonObject added = engine.get("account").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("cloudvideo", added.get("acc_type").getAsString());
        assertEquals("008610001", added.get("user").getAsString());
        assertEquals("203.0.113.10", added.get("outbound_proxy_sbc1").getAsString());
        assertEquals("manual", engine.get("account/typestatus").getAsJsonObject().get("config-mode").getAsString());
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("203.0.113.10")
                && terminal.visibleTexts().contains("Registered"), STEP));
        // With no account selected in the list, edit only shows a toast, which Ui.toast reads from
        // the app's custom toast view.
        click(registered, R.id.btn_edit);
        assertEquals("请选中需要编辑的账号!", Ui.toast());
        click(registered, R.id.btn_skip);

        // Microphone: local loop on while the page is open, level from the engine's meter.
        GuideMicDetectionActivity mic = next(GuideMicDetectionActivity.class);
        // The local audio loop must be on while this page is open; the next page checks that it is
        // off again once the page is left.
        assertTrue(terminal.runUntil(() -> loop(), STEP));
        // A new meter reading with volume-in 2000 must change the level picture to mic_3; which
        // level maps to which picture is decided by the activity.
        engine.put("preferences/realtimevolume", "{\"volume-in\":2000,\"volume-out\":0}");
        ImageView level = mic.findViewById(R.id.image_mic);
        assertTrue(terminal.runUntil(() -> Ui.picture(level) == R.mipmap.mic_3, STEP));
        click(mic, R.id.btn_confirm);

        // Loudspeaker: output gain from the engine, raised with the remote, kept on confirm.
        GuideLoudspeakerActivity speaker = next(GuideLoudspeakerActivity.class);
        assertTrue(terminal.runUntil(() -> !loop(), STEP));
        SeekBar gain = speaker.findViewById(R.id.sb_quota);
        // The seek bar and its label must both show the engine's starting output gain of 10 before
        // any key is pressed.
        assertTrue(terminal.runUntil(() -> gain.getProgress() == 10 && terminal.visibleTexts().contains("10"), STEP));
        gain.requestFocus();
        key(speaker, KeyEvent.KEYCODE_DPAD_RIGHT);
        // One DPAD_RIGHT must raise the bar above 10, and the engine's output-gain must follow the
        // bar, so key input is written through to the engine.
        assertTrue(terminal.runUntil(() -> outputGain() == gain.getProgress() && gain.getProgress() > 10, STEP));
        int kept = gain.getProgress();
        click(speaker, R.id.btn_confirm);

        // General: auto answer and venue name go to the engine on confirm.
        GuideCommonActivity common = next(GuideCommonActivity.class);
        // After half a second on the next screen the engine must still hold the gain kept at
        // confirm, so leaving the page does not reset it.
        terminal.run(Duration.ofMillis(500));
        assertEquals(kept, outputGain());
        click(common, R.id.tb_auto_answer);
        type(common, R.id.et_meeting_name, "Room 8");
        click(common, R.id.btn_confirm);
        GuideRemoteActivity remote = next(GuideRemoteActivity.class);
        // Auto answer and the venue name are read from general-settings and preferences/caption;
        // row throws if the named row is missing.
        assertTrue(terminal.runUntil(() -> row("general-settings", "auto-answer").getAsBoolean()
                && row("preferences/caption", "font-string").getAsString().equals("Room 8"), STEP));

        // Remote control guide in the chosen language; Back goes to the previous step.
        assertEquals(R.mipmap.key_chinese, Ui.picture(remote.findViewById(R.id.iv_key)));
        click(remote, R.id.btn_confirm);
        GuideCompleteActivity complete = next(GuideCompleteActivity.class);
        assertTrue(terminal.visibleTexts().contains("The current locale has changed and the GUI will be restarted immediately"));
        // Back from completion returns to the remote step, which must be confirmed again to reach
        // completion.
        complete.onBackPressed();
        click(next(GuideRemoteActivity.class), R.id.btn_confirm);

        // Complete: the app restarts from its launcher and opens the main screen in Chinese.
        click(next(GuideCompleteActivity.class), R.id.btn_confirm);
        next(SplashActivity.class);
        // Completion with a changed language kills the process and goes through the splash screen;
        // the main screen gets a 20-second wait because a full start follows.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(20)));
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("呼叫"), STEP));
    }

    /**
     * Waits up to STEP for the given activity to be current and fails naming the actual current
     * screen, returning the typed instance so callers can reach screen-specific views.
     */
    private <T extends Activity> T next(Class<T> screen) {
        T a = terminal.runUntil(screen, STEP);
        assertNotNull("expected " + screen.getSimpleName() + ", at " + terminal.current().getClass().getSimpleName(), a);
        return a;
    }

    /**
     * Runs the looper briefly so a popup just opened by a click is registered, then returns the
     * content view of the latest popup window shown by the application.
     */
    private android.view.View popup() {
        terminal.run(Duration.ofMillis(200));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Focuses the field before replacing its whole text, as a user would before typing.
     */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private boolean loop() {
        return row("loop/audio/io", "enable-audio-local-loop").getAsBoolean();
    }

    private int outputGain() {
        return row("preferences/audioout", "output-gain").getAsInt();
    }

    /**
     * Returns v from the first row whose k matches, and throws naming both strings when none does;
     * for example, the array [{"k":"output-gain","v":16}] gives 16 for output-gain.
     */
    private JsonElement row(String key, String k) {
        JsonArray rows = engine.get(key).getAsJsonArray();
        for (JsonElement r : rows) {
            if (r.getAsJsonObject().get("k").getAsString().equals(k)) {
                return r.getAsJsonObject().get("v");
            }
        }
        throw new AssertionError("no " + k + " in " + key);
    }
}
