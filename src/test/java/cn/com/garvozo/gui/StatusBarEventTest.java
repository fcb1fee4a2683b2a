/*
 * Posts engine events once MainActivity is up and checks that the status bar follows them. An
 * AudioIn MuteOn event shows the mic-mute icon. A SIP status event replaces the account text and
 * switches to the failure icon.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

public class StatusBarEventTest extends AppTest {
    @Test
    public void engineEventsReachTheStatusBarThroughTheMessageService() {
        terminal.launch(Duration.ofSeconds(1));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        assertNotNull(main);
        View micMuted = main.findViewById(R.id.iv_audio_input);
        // Checked before any event, so the later change of visibility can only come from the post.
        assertEquals(View.GONE, micMuted.getVisibility());

        engine.post("AudioIn", "MuteOn", JsonParser.parseString("{\"mute-in\":true}"));
        assertTrue(terminal.runUntil(() -> micMuted.getVisibility() == View.VISIBLE, Duration.ofSeconds(5)));

        engine.post("SIP", "status", JsonParser.parseString(
                "{\"alias\":\"\",\"status\":\"RegistrationFailed\",\"server\":\"192.168.1.10\",\"username\":\"1002\"}"));
        // The account text is "Sip:" followed by the event's username, here 1002 in place of the
        // 1001 from start.
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Sip:1002"), Duration.ofSeconds(5)));
        assertEquals(R.mipmap.title_register_fail,
                shadowOf(main.findViewById(R.id.iv_register_status).getBackground()).getCreatedFromResId());
    }
}
