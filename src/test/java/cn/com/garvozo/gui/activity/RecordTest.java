/*
 * Starts the meeting screen through startInMeeting and toggles cloud recording with the control
 * bar's conference_record button. recording() reads meeting_ifrecord from the platform's meeting
 * record. Each step waits on both that flag and the screen: the "Send record" text, the button's
 * selected state and the toast.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.DisableRecordDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/**
 * Job 8: the host starts the cloud recording of the meeting from the control bar; the platform
 * confirms it and the screen shows it; stopping asks first (DisableRecordDialog).
 */
public class RecordTest extends InCloudMeeting {
    @Test
    public void hostStartsAndStopsRecording() {
        ConferenceControlActivity screen = startInMeeting();

        Meeting.openBar(terminal, screen);
        // "Send record" must be absent before recording, so its later appearance proves the start.
        assertFalse(terminal.visibleTexts().contains("Send record"));
        screen.findViewById(R.id.conference_record).performClick();
        assertTrue(terminal.runUntil(() -> recording(), Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Send record"), Duration.ofSeconds(10)));
        assertTrue(screen.findViewById(R.id.conference_record).isSelected());
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Recording started"), Duration.ofSeconds(10)));

        screen.findViewById(R.id.conference_record).performClick();
        terminal.run(Duration.ofMillis(300));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DisableRecordDialog && ask.isShowing());
        assertTrue(terminal.visibleTexts().contains("The meeting is recording. Sure to end recording?"));
        // The second click alone must not stop recording; only the dialog's confirm does.
        assertTrue(recording());
        ask.findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> !recording(), Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> !terminal.visibleTexts().contains("Send record"), Duration.ofSeconds(10)));
        assertFalse(screen.findViewById(R.id.conference_record).isSelected());
    }

    /**
     * Reads the platform's flag for "m100000001" afresh on every call, so runUntil sees each
     * change.
     */
    private static boolean recording() {
        return vilin.meeting("m100000001").get("meeting_ifrecord").getAsBoolean();
    }
}
