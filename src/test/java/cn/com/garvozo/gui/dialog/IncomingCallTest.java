/*
 * Drives three incoming calls through the ringing dialog. Each is raised with CallActions on the
 * engine and found by the caller URI shown on screen. Video answer moves to the meeting screen and
 * sends call/answer with the call's id. Voice answer moves to VoiceActivity with video inactive.
 * Hang-up rejects the call, empties the call list and shows a toast, while the app stays on
 * MainActivity. Each answered call ends with a remote hang-up, so the next call starts from
 * MainActivity.
 */
package cn.com.garvozo.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.VoiceActivity;
import cn.com.garvozo.gui.Shown;
import host.AppTest;
import standin.engine.CallActions;

public class IncomingCallTest extends AppTest {
    @Test
    public void theRingingCallIsAnsweredWithVideoOrVoiceOrRejected() {
        terminal.launch(Duration.ofSeconds(1));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(30)));
        terminal.run(Duration.ofSeconds(1));

        // The returned id is matched against the id in the engine's recorded answer and reject
        // requests.
        String id = CallActions.incoming(engine, "sip:1002@192.168.1.10", "Room 201", false);
        Dialog ringing = ring("sip:1002@192.168.1.10");
        ringing.findViewById(R.id.ll_video_answer).performClick();
        assertNotNull(terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10)));
        // Answering dismisses the ringing dialog.
        assertFalse(ringing.isShowing());
        assertEquals(id, engine.last("call/answer").json().getAsJsonObject().get("id").getAsString());
        CallActions.remoteHangsUp(engine, id, "Ended by remote user");
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));

        // An H.323 caller goes through the same ringing dialog as a SIP caller.
        id = CallActions.incoming(engine, "h323:192.168.1.30", "Lab", false);
        ring("h323:192.168.1.30").findViewById(R.id.ll_voice_answer).performClick();
        assertNotNull(terminal.runUntil(VoiceActivity.class, Duration.ofSeconds(10)));
        assertEquals("inactive", engine.last("call/answer").json().getAsJsonObject().get("video").getAsString());
        CallActions.remoteHangsUp(engine, id, "Ended by remote user");
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));

        id = CallActions.incoming(engine, "sip:1003@192.168.1.10", "Room 202", false);
        ringing = ring("sip:1003@192.168.1.10");
        ringing.findViewById(R.id.ll_hangup).performClick();
        assertFalse(ringing.isShowing());
        // Rejecting removes the call from the engine's call list.
        assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().isEmpty(), Duration.ofSeconds(5)));
        assertEquals(id, engine.last("call/reject").json().getAsJsonObject().get("id").getAsString());
        assertTrue(terminal.current() instanceof MainActivity);
        assertTrue(Shown.toasts().toString(), terminal.runUntil(() -> Shown.toasts().contains("Answer denied"), Duration.ofSeconds(5)));
    }

    /**
     * Waits for the caller's URI on screen, then requires the latest dialog to be a CallInDialog,
     * so no other dialog may have opened after it.
     */
    private Dialog ring(String caller) {
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains(caller), Duration.ofSeconds(5)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallInDialog);
        return dialog;
    }
}
