/*
 * Drives the old in-call screen through two hang-ups against the engine. With three established
 * calls, the hang-up key opens a confirm dialog for the first call, and yes removes only that
 * call. Then, with the MCU preference on, a second screen is built from whatever calls remain, and
 * its list dialog ends them all at once. Both halves wait for MainActivity, so the second screen
 * is opened only after the first call's end has moved the app away.
 */
package cn.com.garvozo.gui.activity;

import static cn.com.garvozo.gui.activity.OldCallScreen.CALL2;
import static cn.com.garvozo.gui.activity.OldCallScreen.REPLY;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import host.AppTest;

/**
 * Job: hang up the call from the old in-call screen, then all calls of a multipoint meeting. A
 * call's end takes the app to MainActivity (CallEventHandler, the new generation's rule).
 */
public class CallConnectHangUpTest extends AppTest {
    /**
     * A third call so that, after one hang-up, two calls remain (Room 305 and Room 410) for the
     * multipoint list to show.
     */
    private static final String CALL3 = "{\"id\":\"3\",\"name\":\"Room 410\",\"uri\":\"sip:1004@192.168.1.12\",\"rate\":1024,"
            + "\"confid\":\"\",\"calling_state\":\"established\"}";

    @Test
    public void hangUpOneThenAll() {
        OldCallScreen first = new OldCallScreen(terminal, engine, "[" + Meeting.CALL + "," + CALL2 + "," + CALL3 + "]");
        // Point to point: the hang-up key asks about the first call; yes ends that one only.
        first.key(KeyEvent.KEYCODE_BRIGHTNESS_UP);
        Dialog ask = first.dialog();
        assertTrue(terminal.visibleTexts().contains("Hang upRoom 201(sip:1002@192.168.1.10)?"));
        ask.findViewById(R.id.default_yes).performClick();
        // The engine's list going from three calls to two is what shows that yes ended only the
        // first call.
        assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().size() == 2, REPLY));
        assertNotNull(terminal.runUntil(MainActivity.class, REPLY));
        // One more second of run time after the switch to MainActivity, before the preference
        // changes and a new screen starts.
        terminal.run(Duration.ofSeconds(1));

        // Multipoint (the MCU flag): the calls are listed with a button that ends them all.
        PreferenceUtil.commitBoolean("isMcu", true);
        // Built from the engine's current list, which holds the two calls left, so the test does
        // not restate them.
        OldCallScreen mcu = new OldCallScreen(terminal, engine, engine.get("call/list").toString());
        mcu.key(KeyEvent.KEYCODE_BRIGHTNESS_UP);
        // Waits for a dialog other than the confirm dialog, so the dialog read next is the
        // multipoint list and not the earlier one.
        assertTrue(terminal.runUntil(() -> ShadowDialog.getLatestDialog() != ask, REPLY));
        Dialog list = mcu.dialog();
        assertTrue(terminal.visibleTexts().containsAll(List.of("Room 305", "Room 410")));
        View all = list.findViewById(R.id.hangup_all_btn);
        assertTrue(all.isShown());
        all.performClick();
        // An empty list together with a recorded call/hangupall request shows the button used the
        // end-all request.
        assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().isEmpty(), REPLY));
        assertNotNull(engine.last("call/hangupall"));
        assertNotNull(terminal.runUntil(MainActivity.class, REPLY));
    }
}
