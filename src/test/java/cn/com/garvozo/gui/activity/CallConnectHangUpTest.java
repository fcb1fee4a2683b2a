package cn.com.garvozo.gui.activity;

import static cn.com.garvozo.gui.activity.OldCallScreen.CALL2;
import static cn.com.garvozo.gui.activity.OldCallScreen.REPLY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import host.AppTest;

/** Job: hang up the call from the old in-call screen, then all calls of a multipoint meeting. */
public class CallConnectHangUpTest extends AppTest {
    private static final String CALL3 = "{\"id\":\"3\",\"name\":\"Room 410\",\"uri\":\"sip:1004@192.168.1.12\",\"rate\":1024,"
            + "\"confid\":\"\",\"calling_state\":\"established\"}";

    @Test
    public void hangUpOneThenAll() {
        OldCallScreen in = new OldCallScreen(terminal, engine, "[" + Meeting.CALL + "," + CALL2 + "," + CALL3 + "]");
        // Point to point: the hang-up key asks about the first call; yes ends it and the screen stays.
        in.key(KeyEvent.KEYCODE_BRIGHTNESS_UP);
        Dialog ask = in.dialog();
        assertTrue(terminal.visibleTexts().contains("Hang upRoom 201(sip:1002@192.168.1.10)?"));
        ask.findViewById(R.id.default_yes).performClick();
        assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().size() == 2, REPLY));
        assertTrue(terminal.current() instanceof CallConnectActivity);

        // Multipoint (the engine's MCU flag): the calls are listed with a button that ends them all.
        PreferenceUtil.commitBoolean("isMcu", true);
        in.key(KeyEvent.KEYCODE_BRIGHTNESS_UP);
        terminal.runUntil(() -> in.dialog() != ask, REPLY);
        Dialog list = in.dialog();
        assertTrue(terminal.visibleTexts().containsAll(java.util.List.of("Room 305", "Room 410")));
        View all = list.findViewById(R.id.hangup_all_btn);
        assertTrue(all.isShown());
        all.performClick();
        assertNotNull(engine.last("call/hangupall"));
        assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().isEmpty(), REPLY));
        // With no call left the screen returns to the old home screen.
        assertTrue(terminal.runUntil(() -> !(terminal.current() instanceof CallConnectActivity), REPLY));
        assertEquals("cn.com.garvozo.gui.OldMenuActivity", terminal.current().getClass().getName());
    }
}
