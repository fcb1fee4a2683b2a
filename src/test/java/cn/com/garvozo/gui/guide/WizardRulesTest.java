/*
 * Walks the setup wizard screen by screen against a scripted engine and checks each rule from the
 * screen's visible behaviour and from the requests it sends. State is seeded with engine.put
 * before the screen that reads it opens. next waits for each expected activity, and click and key
 * drive it. engine.last and engine.get then show what the app sent or saved, and Ui.toast returns
 * the latest message. The order of puts, clicks and waits is therefore part of each check.
 */
package cn.com.garvozo.gui.guide;

import static cn.com.garvozo.gui.guide.Ui.click;
import static cn.com.garvozo.gui.guide.Ui.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.nio.charset.Charset;
import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import host.AppTest;

/**
 * The wizard's rules: Back from the first step of a first run goes to the main screen; an existing
 * cloud account is edited, not added, and never during a meeting; a preferred server is required;
 * the loudspeaker gain stops at 16; the venue name is limited to the engine's byte length.
 */
public class WizardRulesTest extends AppTest {
    /**
     * Upper bound for each runUntil condition; a condition still false after it makes the
     * surrounding assertTrue fail.
     */
    private static final Duration STEP = Duration.ofSeconds(5);

    @Test
    public void wizardRules() {
        // Seeded before launch so the terminal opens on the welcome step; Back there must reach
        // MainActivity for the following next call to pass.
        engine.put("isfirstrun", "{\"first-run\":true}");
        // One existing cloudvideo account with oid 7; its user and proxy values are the texts the
        // account step is later expected to show.
        engine.put("account", "[{\"oid\":\"7\",\"enabled\":true,\"acc_type\":\"cloudvideo\",\"host\":\"cloudvideo\",\"name\":\"sip\","
                + "\"transport\":\"\",\"auth_realm\":\"203.0.113.11\",\"auth_user\":\"008610002\",\"timeout\":10,\"user\":\"008610002\","
                + "\"password\":\"old-secret\",\"outbound_proxy\":\"203.0.113.11\",\"portal\":\"portal-old\","
                + "\"outbound_proxy_sbc1\":\"203.0.113.11\",\"outbound_proxy_sbc2\":\"\"}]");
        terminal.launch(Duration.ofSeconds(3));
        key(next(GuideWelcomeActivity.class), KeyEvent.KEYCODE_BACK);
        click(next(MainActivity.class), R.id.ll_settings);
        click(next(SettingsActivity.class), R.id.tv_quick);
        click(next(GuideWelcomeActivity.class), R.id.btn_confirm);
        click(next(GuideLanguageActivity.class), R.id.btn_skip);
        click(next(GuideInterfaceDetectionActivity.class), R.id.btn_confirm);
        click(next(GuideNetworkActivity.class), R.id.btn_skip);

        GuideCloudAccountActivity account = next(GuideCloudAccountActivity.class);
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("008610002")
                && terminal.visibleTexts().contains("203.0.113.11"), STEP));
        // A non-empty call list means a meeting is in progress, so confirming must be refused; the
        // list is emptied again before the next attempt.
        engine.put("call/list", "[{\"call-id\":1,\"name\":\"Room 201\",\"uri\":\"sip:1002@192.168.1.10\"}]");
        click(account, R.id.btn_confirm);
        assertTrue(terminal.runUntil(() -> "Account editing is not supported during the meeting!".equals(Ui.toast()), STEP));
        engine.put("call/list", "[]");
        ((EditText) account.findViewById(R.id.et_proxy_server)).setText("");
        click(account, R.id.btn_confirm);
        assertTrue(terminal.runUntil(() -> "Please enter the preferred server, the preferred server is required !".equals(Ui.toast()), STEP));
        // The empty preferred server is rejected on the screen, before any account/edit request
        // reaches the engine.
        assertNull(engine.last("account/edit"));
        ((EditText) account.findViewById(R.id.et_proxy_server)).setText("203.0.113.12");
        click(account, R.id.btn_confirm);
        next(GuideRegisterSuccessActivity.class);
        // Still exactly one stored account with oid 7 and the new proxy, and no account/add
        // request, so the existing entry was edited in place.
        JsonArray accounts = engine.get("account").getAsJsonArray();
        assertEquals(1, accounts.size());
        JsonObject edited = accounts.get(0).getAsJsonObject();
        assertEquals("7", edited.get("oid").getAsString());
        assertEquals("203.0.113.12", edited.get("outbound_proxy").getAsString());
        assertNull(engine.last("account/add"));
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("203.0.113.12"), STEP));
        click(terminal.current(), R.id.btn_skip);
        click(next(GuideMicDetectionActivity.class), R.id.btn_confirm);

        // Seeded before the loudspeaker step opens so the seek bar starts at 16, inside the 0 to
        // 20 range the entry declares.
        engine.put("preferences/audioout", "[{\"t\":\"range\",\"k\":\"output-gain\",\"l\":\"Output volume\",\"v\":16,\"min\":0,\"max\":20}]");
        GuideLoudspeakerActivity speaker = next(GuideLoudspeakerActivity.class);
        SeekBar gain = speaker.findViewById(R.id.sb_quota);
        assertTrue(terminal.runUntil(() -> gain.getProgress() == 16, STEP));
        gain.requestFocus();
        // One step right would give 17; the bar stays at 16 after half a second, and the value
        // sent back to the engine is also 16.
        key(speaker, KeyEvent.KEYCODE_DPAD_RIGHT);
        terminal.run(Duration.ofMillis(500));
        assertEquals(16, gain.getProgress());
        assertTrue(terminal.runUntil(() -> engine.last("preferences/audioout/set") != null, STEP));
        assertEquals(16, engine.last("preferences/audioout/set").json().getAsJsonObject().get("v").getAsInt());
        click(speaker, R.id.btn_confirm);

        GuideCommonActivity common = next(GuideCommonActivity.class);
        terminal.run(Duration.ofMillis(500));
        EditText name = common.findViewById(R.id.et_meeting_name);
        // A name entered at once past the limit can still be shortened.
        name.setText("Conference Room Number 8 East");
        String entered = name.getText().toString();
        // Deleting the last character of an over-limit name must still be accepted, as the next
        // assertion checks.
        name.getText().delete(entered.length() - 1, entered.length());
        assertEquals(entered.substring(0, entered.length() - 1), name.getText().toString());
        name.setText("会议室");
        // In GBK each of the three Chinese characters takes 2 bytes, so this text is 6 + 1 + 24 =
        // 31 bytes; it is cut to 24 bytes and the limit toast is shown.
        name.setText("会议室 Conference Room Number 8");
        assertEquals(24, name.getText().toString().getBytes(Charset.forName("GBK")).length);
        assertEquals("The maximum length of the input box has been exceeded", Ui.toast());

        // Without the caption's font-string entry there is no byte length, and a name is still taken.
        JsonArray caption = engine.get("preferences/caption").getAsJsonArray();
        // Drops the caption's first entry; going back a step and forward again reopens the screen
        // so it reads the changed caption.
        caption.remove(0);
        engine.put("preferences/caption", caption);
        click(common, R.id.btn_back_previous);
        click(next(GuideLoudspeakerActivity.class), R.id.btn_confirm);
        EditText again = next(GuideCommonActivity.class).findViewById(R.id.et_meeting_name);
        terminal.run(Duration.ofMillis(500));
        again.setText("Room 8");
        // With no byte limit, the second text replaces the first unchanged.
        again.setText("Room 9");
        assertEquals("Room 9", again.getText().toString());
    }

    /**
     * Waits up to 20 seconds for the given screen; on timeout the message names both the expected
     * screen and the current one.
     */
    private <T extends Activity> T next(Class<T> screen) {
        T a = terminal.runUntil(screen, Duration.ofSeconds(20));
        assertNotNull("expected " + screen.getSimpleName() + ", at " + terminal.current().getClass().getSimpleName(), a);
        return a;
    }
}
