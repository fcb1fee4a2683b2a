/*
 * Walks joining a cloud meeting from the main screen. Before login the join button only toasts.
 * After login the dialog opens with the number typed in the call field, refuses the prefilled
 * 12-34, and reopens as a new dialog after a wrong password. With the right password it sends a
 * joinMeeting request whose parameters, token and resulting member entry are checked on vilin.
 * shown waits until a JoinMeetingDialog is the latest dialog and is showing.
 */
package cn.com.garvozo.gui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.Shown;
import host.CloudTest;
import standin.vilin.Vilin;

public class JoinMeetingTest extends CloudTest {
    @Test
    public void theMeetingNumberAndPasswordReachTheCloudPlatform() {
        terminal.launch(Duration.ofSeconds(1));
        // The launch itself runs only one second; the 30-second wait on the main screen covers the
        // rest of the start.
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        assertNotNull(main);

        main.findViewById(R.id.ll_join_meeting).performClick();
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("Please log in first"));
        // Before login no join dialog is shown at all, not merely left empty.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof JoinMeetingDialog));

        // Focusing the conference list item and running a second comes before filling the login
        // fields on the main screen.
        main.findViewById(R.id.ll_conference_list).requestFocus();
        terminal.run(Duration.ofSeconds(1));
        ((EditText) main.findViewById(R.id.edit_text_account)).setText("01088880001");
        ((EditText) main.findViewById(R.id.edit_text_password)).setText("123456");
        main.findViewById(R.id.bt_confirm).performClick();
        assertTrue(terminal.runUntil(() -> AccountManager.getInstance().isLogin(), Duration.ofSeconds(10)));

        main.findViewById(R.id.ll_call).requestFocus();
        terminal.run(Duration.ofMillis(500));
        ((EditText) main.findViewById(R.id.menu_call_ed)).setText("12-34");
        main.findViewById(R.id.ll_join_meeting).performClick();
        Dialog join = shown();
        // The dialog opens with the call field's text unchanged, even though it is not a valid ID.
        assertEquals("12-34", Shown.text(join, R.id.et_meeting_id));
        join.findViewById(R.id.btn_confirm).performClick();
        // Confirm with 12-34 keeps the dialog open, shows a toast and sends nothing to vilin.
        assertTrue(join.isShowing());
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("Please enter the meeting ID"));
        assertNull(vilin.last("/mixapi/joinMeeting"));

        ((EditText) join.findViewById(R.id.et_meeting_id)).setText("100000001");
        ((EditText) join.findViewById(R.id.et_password)).setText("000000");
        join.findViewById(R.id.btn_confirm).performClick();
        // A wrong password replaces this dialog; the wait looks for a latest dialog that is not
        // join and is showing.
        assertTrue(terminal.runUntil(() -> ShadowDialog.getLatestDialog() != join && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("Wrong meeting password"));
        Dialog again = shown();
        assertNotSame(join, again);

        ((EditText) again.findViewById(R.id.et_meeting_id)).setText("100000001");
        ((EditText) again.findViewById(R.id.et_password)).setText("111111");
        again.findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Entering the meeting…"), Duration.ofSeconds(10)));
        Vilin.Req sent = vilin.last("/mixapi/joinMeeting");
        assertEquals("100000001", sent.param("meeting_id_return"));
        assertEquals("111111", sent.param("meeting_password"));
        assertEquals("01088880001", sent.param("mobile"));
        // The request must carry the RhToken that AccountManager holds after login.
        assertEquals(AccountManager.getInstance().getRhToken(), sent.token());
        // Joining must add this device, found by its login number, to the meeting's member list
        // with status C.
        JsonObject member = vilin.meeting("m100000001").getAsJsonArray("meeting_memberlist").asList().stream()
                .map(m -> m.getAsJsonObject()).filter(m -> m.get("device_id").getAsString().equals("01088880001")).findFirst().orElse(null);
        assertNotNull(member);
        assertEquals("C", member.get("status").getAsString());
    }

    private Dialog shown() {
        assertTrue(terminal.runUntil(() -> ShadowDialog.getLatestDialog() instanceof JoinMeetingDialog
                && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(5)));
        return ShadowDialog.getLatestDialog();
    }

}
