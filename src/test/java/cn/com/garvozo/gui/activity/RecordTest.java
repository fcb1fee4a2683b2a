package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.view.DisableRecordDialog;

import com.zalmezo.vilin.VilinConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppTest;
import standin.vilin.Vilin;

/**
 * Job 8: the host starts the cloud recording of the meeting from the control bar; the platform
 * confirms it and the screen shows it; stopping asks first (DisableRecordDialog).
 */
public class RecordTest extends AppTest {
    private static Vilin vilin;

    @BeforeClass
    public static void cloudUp() throws Exception {
        vilin = new Vilin();
        vilin.start();
    }

    @AfterClass
    public static void cloudDown() throws Exception {
        vilin.stop();
    }

    @Test
    public void hostStartsAndStopsRecording() {
        VilinConfig.setHost("http://127.0.0.1");
        VilinConfig.setPort(Vilin.PORT);
        AccountManager.getInstance().login(ConferenceHangupTest.HOST, "123456");
        assertTrue(terminal.runUntil(() -> AccountManager.getInstance().isLogin(), Duration.ofSeconds(10)));
        engine.put("call/list", "[" + ConferenceHangupTest.CLOUD_CALL + "]");
        terminal.launch(Duration.ofSeconds(2));
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(20));
        assertNotNull(screen);
        assertTrue(terminal.runUntil(() -> MeetingStateProvider.getInstance().getValue().ismIsHost(), Duration.ofSeconds(10)));

        Meeting.press(screen, KeyEvent.KEYCODE_MENU);
        terminal.run(Duration.ofMillis(300));
        assertFalse(terminal.visibleTexts().contains("Send record"));
        screen.findViewById(R.id.conference_record).performClick();
        assertTrue(terminal.runUntil(() -> recording(), Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Send record"), Duration.ofSeconds(10)));
        assertTrue(screen.findViewById(R.id.conference_record).isSelected());
        assertTrue(terminal.runUntil(() -> Meeting.toasts().contains("Recording started"), Duration.ofSeconds(10)));

        screen.findViewById(R.id.conference_record).performClick();
        terminal.run(Duration.ofMillis(300));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DisableRecordDialog && ask.isShowing());
        assertTrue(terminal.visibleTexts().contains("The meeting is recording. Sure to end recording?"));
        assertTrue(recording());
        ask.findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> !recording(), Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> !terminal.visibleTexts().contains("Send record"), Duration.ofSeconds(10)));
        assertFalse(screen.findViewById(R.id.conference_record).isSelected());
    }

    private static boolean recording() {
        return vilin.meeting("m100000001").get("meeting_ifrecord").getAsBoolean();
    }
}
