/*
 * Robolectric test that turns on auto-answer in the engine's settings, launches the app until
 * MainActivity is shown, and then plays two incoming calls through CallActions. The first call, a
 * sip address with true as the last argument, must open VoiceActivity; the second, an h323 address
 * with false, must open ConferenceControlActivity. After each remote hang-up, the app must return
 * to MainActivity and show the given reason as a toast, and isCalling must follow the call.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.VoiceActivity;
import host.AppTest;
import standin.engine.CallActions;

/** The engine answers by itself (auto-answer): established_call picks the call screen, cleared_call leaves it. */
public class CallEventScreensTest extends AppTest {
    @Test
    public void establishedOpensTheCallScreenAndClearedReturnsWithTheReason() {
        // Stubbed before launch, so the app reads auto-answer as on from its first settings
        // request.
        engine.put("general-settings", "[{\"t\":\"toggle\",\"k\":\"auto-answer\",\"l\":\"Auto answer\",\"v\":true}]");
        terminal.launch(Duration.ofSeconds(1));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(30)));
        // The extra second after MainActivity appears lets start-up settle before the call
        // arrives.
        terminal.run(Duration.ofSeconds(1));

        String id = CallActions.incoming(engine, "sip:1002@192.168.1.10", "Room 201", true);
        assertNotNull(terminal.runUntil(VoiceActivity.class, Duration.ofSeconds(10)));
        // The latest dialog is taken as the ringing one, which auto-answer has already closed.
        Dialog ringing = ShadowDialog.getLatestDialog();
        assertFalse(ringing.isShowing());
        assertTrue(CallEventHandler.getInstance().isCalling.getValue());

        CallActions.remoteHangsUp(engine, id, "Ended by remote user");
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
        // The voice screen leaves on the call list's update (a broadcast); the end's notice comes with CallEventHandler's cleared_call.
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Ended by remote user"), Duration.ofSeconds(10)));
        // The cleared call must set isCalling back to false before the second call starts.
        assertFalse(CallEventHandler.getInstance().isCalling.getValue());

        id = CallActions.incoming(engine, "h323:192.168.1.30", "Lab", false);
        assertNotNull(terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10)));
        CallActions.remoteHangsUp(engine, id, "Loss of media flow");
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
        // The toast list is the failure message, showing what did appear.
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("Loss of media flow"));
    }
}
