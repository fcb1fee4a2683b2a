/*
 * Runs three screens in one test method, in an order where each relies on the state the previous
 * one left: incoming calls for the statistics, then conference control, then the camera settings.
 * Calls arrive through CallActions, and each screen is opened through OldScreens by its intent.
 * The checks look both at the visible texts and at what the engine stored or last received, so
 * each step tests the screen and its effect.
 */
package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import host.AppTest;
import standin.engine.CallActions;

/**
 * Job 4 (meeting screens): the statistics of the calls, switched between two calls and closed when
 * the calls end; the conference control's terminals and the chair applied for; the camera
 * settings' pages, one changed and saved, then restored to its defaults after the question, the
 * camera's settings stored on the way out.
 */
public class MeetingScreensTest extends AppTest {
    /** One app per test class (its singletons live as long as the process): the screens in turn. */
    @Test
    public void meetingScreensShowTheirDataAndAct() {
        // Separate test methods would each need their own app; here the three share one and run in
        // this fixed order.
        callStatisticsFollowTheCalls();
        conferenceControlListsTerminalsAndTakesTheChair();
        cameraSettingsAreShownChangedAndSaved();
    }

    private void callStatisticsFollowTheCalls() {
        // The engine answers incoming calls itself.
        engine.put("general-settings", engine.get("general-settings").toString().replace(
                "\"k\":\"auto-answer\",\"l\":\"Auto answer\",\"v\":false", "\"k\":\"auto-answer\",\"l\":\"Auto answer\",\"v\":true"));
        // Auto answer was switched on by editing the settings' JSON text, so this call is answered
        // without a click; the replace only matches when the stored text has exactly that key
        // order. The id returned is used later to hang up.
        String first = CallActions.incoming(engine, "sip:1002@192.168.1.10", "Room 201", false);
        CallInfoActivity info = OldScreens.open(terminal, CallInfoActivity.class);
        assertNotNull(info);
        assertTrue(shows("Room 201", "1024kbps", "H.264", "1920x1080"));
        // With one call the down button is hidden; it appears once a second call gives something
        // to switch to.
        assertEquals(View.GONE, info.findViewById(R.id.call_info_down_btn).getVisibility());
        // A second call (the app shows its meeting screen on it): the statistics switch between both.
        String second = CallActions.incoming(engine, "h323:192.168.1.30", "Lab", false);
        // Two seconds let the app bring up its meeting screen for the new call before the
        // statistics screen is opened again on top.
        terminal.run(Duration.ofSeconds(2));
        CallInfoActivity both = OldScreens.open(terminal, CallInfoActivity.class);
        assertNotNull(both);
        assertTrue(shows("Room 201", "1024kbps"));
        assertEquals(View.VISIBLE, both.findViewById(R.id.call_info_down_btn).getVisibility());
        // The down button moves to the next call's statistics.
        both.findViewById(R.id.call_info_down_btn).performClick();
        // Each call has its own statistics: the H.323 call's are not the SIP call's.
        assertTrue(shows("Lab", "1280x720", "G.722.1"));
        assertFalse(terminal.visibleTexts().contains("1920x1080"));

        CallActions.remoteHangsUp(engine, first, "Remote abort");
        CallActions.remoteHangsUp(engine, second, "Remote abort");
        // Both statistics screens close themselves once no call remains, including info, the first
        // one opened.
        assertTrue(terminal.runUntil(() -> info.isFinishing() && both.isFinishing(), Duration.ofSeconds(10)));
    }

    private void conferenceControlListsTerminalsAndTakesTheChair() {
        MeetingControlActivity control = OldScreens.open(terminal, MeetingControlActivity.class);
        assertNotNull(control);
        assertTrue(shows("Room 201", "Lab", "Apply chairman"));
        control.findViewById(R.id.set_chairman).performClick();
        assertTrue(shows("Release chairman"));
        // Applying for the chair sends a conference_ctrl/set request whose body carries CCA, and
        // the engine then records terminal 1 as chairman.
        assertTrue(engine.last("conference_ctrl/set").body().contains("\"CCA\""));
        assertEquals(1, engine.get("conference_ctrl").getAsJsonObject().get("chairman_ter").getAsInt());
    }

    private void cameraSettingsAreShownChangedAndSaved() {
        ViDiconSetActivity camera = OldScreens.open(terminal, ViDiconSetActivity.class);
        assertNotNull(camera);
        assertTrue(shows("Brightness:", "7"));
        camera.findViewById(R.id.vidicon_white_balance).performClick();
        assertTrue(shows("Auto white balance", "Red gain:"));
        // find looks only at shown views under set_fl, so the toggle and the Save found are the
        // ones on the white balance page.
        OldScreens.find(camera.findViewById(R.id.set_fl), "Auto white balance").performClick();
        OldScreens.find(camera.findViewById(R.id.set_fl), "Save").performClick();
        // Unticking auto white balance and saving stores false for it on the engine.
        assertTrue(terminal.runUntil(() -> engine.get("preferences/camera/whitebalance").toString().contains("\"v\":false"), Duration.ofSeconds(10)));
        // Default asks first, then restores the engine's own settings.
        OldScreens.find(camera.findViewById(R.id.set_fl), "Default").performClick();
        assertTrue(shows("Restore default settings?"));
        // Yes on the question brings the stored value back to true.
        ShadowDialog.getLatestDialog().findViewById(R.id.default_yes).performClick();
        assertTrue(terminal.runUntil(() -> engine.get("preferences/camera/whitebalance").toString().contains("\"v\":true"), Duration.ofSeconds(10)));

        // Back is sent as a key press to the screen itself, which sends camera/save as it leaves.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(terminal.runUntil(() -> engine.last("camera/save") != null, Duration.ofSeconds(10)));
    }
}
