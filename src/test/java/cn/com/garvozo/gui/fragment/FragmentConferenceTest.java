/*
 * Builds a meeting on the Meeting tab, with the account logged in directly through AccountManager
 * rather than through a form. The test types a theme, opens the participant picker, moves focus by
 * key onto the local list and picks one contact. Confirming brings that contact's number and name
 * back onto the page. Sending is then checked against the meetings the platform stored, found by
 * theme.
 */
package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.MainActivity;
import host.CloudTest;

/**
 * Creating a cloud meeting on the Meeting tab: a theme, a participant picked from the local address
 * book for HD, the shortest length; the platform starts it with the creator and the participant.
 */
public class FragmentConferenceTest extends CloudTest {
    @Test
    public void createsAMeeting() {
        MainActivity main = launchMain();
        // Logging in through the singleton before the tab opens means the tab starts out logged
        // in, with no form shown.
        AccountManager.getInstance().login(HOST, "123456");
        focus(main, R.id.ll_conference);
        View page = tab(main, FragmentConference.class);
        assertTrue(shows("Add participants"));
        page.<EditText>findViewById(R.id.search_conference).setText("Budget review");

        page.findViewById(R.id.rl_add_contacts).performClick();
        // The picker must finish opening before the key presses, or they would move focus on the
        // page behind it.
        settle();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shows("Meeting Room 2"));
        pick(page.findViewById(R.id.ll_recyclerView_local), "Meeting Room 2", false);
        // The counter on the selection button confirms the pick before confirming.
        assertTrue(shows("View selected(1)"));
        page.findViewById(R.id.confirm).performClick();
        assertTrue(shows("01088880002"));
        assertTrue(terminal.visibleTexts().contains("Meeting Room 2"));

        page.findViewById(R.id.bt_send_meeting).performClick();
        assertTrue(toasts("success"));
        JsonObject meeting = null;
        // Meetings are matched by theme, and the last one that matches is kept.
        for (JsonElement m : vilin.meetings()) {
            if ("Budget review".equals(m.getAsJsonObject().get("meeting_theme").getAsString())) meeting = m.getAsJsonObject();
        }
        // The shortest length choice is expected to be sent as 1800.
        assertEquals(1800, meeting.get("meeting_length").getAsInt());
        assertEquals(HOST, meeting.get("operator_id").getAsString());
        // Two members: the creator and the one picked contact.
        assertEquals(2, meeting.getAsJsonArray("meeting_memberlist").size());
    }
}
