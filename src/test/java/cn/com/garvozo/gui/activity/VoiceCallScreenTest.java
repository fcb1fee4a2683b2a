/*
 * Answers two incoming calls by voice through the incoming dialog's ll_voice_answer and checks
 * what VoiceActivity sends the engine. The first call dials 1, # and 5, switches to video and is
 * ended by the remote side. The second call is hung up locally. tones() lists every call/senddtmf
 * request in order, so both the count and the order of the keys sent are checked.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import host.AppTest;
import standin.engine.CallActions;

public class VoiceCallScreenTest extends AppTest {
    @Test
    public void dtmfTheSwitchToVideoAndHangingUpReachTheEngine() {
        terminal.launch(Duration.ofSeconds(1));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(30)));
        terminal.run(Duration.ofSeconds(1));

        // The id is kept so the remote side can end this same call later.
        String id = CallActions.incoming(engine, "sip:1002@192.168.1.10", "Room 201", false);
        VoiceActivity voice = answerWithVoice("sip:1002@192.168.1.10");
        voice.findViewById(R.id.ll_dial).performClick();
        voice.findViewById(R.id.ll_1).performClick();
        voice.findViewById(R.id.ll_jin).performClick();
        terminal.press(KeyEvent.KEYCODE_5);
        // The display joins all three entries, button clicks and the key press alike.
        assertEquals("1#5", ((TextView) voice.findViewById(R.id.tv_dial_number)).getText().toString());
        assertTrue(terminal.runUntil(() -> tones().size() == 3, Duration.ofSeconds(5)));
        assertEquals(List.of("1", "#", "5"), tones());

        voice.findViewById(R.id.ll_video).performClick();
        assertNotNull(terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10)));
        // Switching to video must make the first call's video-role "sendrecv".
        assertEquals("sendrecv", engine.get("call/list").getAsJsonArray().get(0).getAsJsonObject().get("video-role").getAsString());
        CallActions.remoteHangsUp(engine, id, "Ended by remote user");
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));

        CallActions.incoming(engine, "h323:192.168.1.30", "Lab", true);
        voice = answerWithVoice("h323:192.168.1.30");
        voice.findViewById(R.id.btn_hangup).performClick();
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));
        assertNotNull(engine.last("call/hangup"));
        assertTrue(engine.get("call/list").getAsJsonArray().isEmpty());
        // The toast list is the failure message, so a failure shows which toasts did appear.
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("Ended by local user"));
    }

    private VoiceActivity answerWithVoice(String caller) {
        // Waits until the caller's address is visible before the latest dialog is used to answer.
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains(caller), Duration.ofSeconds(5)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_voice_answer).performClick();
        VoiceActivity voice = terminal.runUntil(VoiceActivity.class, Duration.ofSeconds(10));
        assertNotNull(voice);
        return voice;
    }

    /**
     * Collects the "key" of every call/senddtmf request the engine has seen, in order of arrival.
     */
    private List<String> tones() {
        return engine.requests().stream().filter(r -> r.path().equals("call/senddtmf"))
                .map(r -> r.json().getAsJsonObject().get("key").getAsString()).collect(Collectors.toList());
    }
}
