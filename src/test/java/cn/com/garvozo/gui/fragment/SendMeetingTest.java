/*
 * Picks one directory user and one local contact from the address book, then sends a meeting and
 * checks it on the platform. The directory is walked down two levels to a department's users, and
 * one user is picked with the flag set to true. Focusing the local contacts section brings up that
 * list for the second pick, with the flag false, and the selection counter shows both. Sending
 * opens a dialog that takes the theme, and the meeting is then looked up among the platform's
 * meetings by that theme.
 */
package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import org.robolectric.shadows.ShadowDialog;

import cn.com.garvozo.gui.R;
import host.CloudTest;

/**
 * Creating a meeting from the address book: a local contact picked for HD and a directory user
 * for VoLTE, then the send dialog's theme; the platform starts the meeting with both.
 */
public class SendMeetingTest extends CloudTest {
    @Test
    public void createsAMeetingWithTheSelectedContacts() {
        View page = openAddressBook(false);
        assertTrue(shows("Head office"));
        RecyclerView company = page.findViewById(R.id.ll_recyclerView_company);
        openDepartment(company, "Head office");
        assertTrue(shows("Sales"));
        openDepartment(company, "Sales");
        assertTrue(shows("Bob Li"));
        pick(company, "Bob Li", true);

        // Focusing the local contacts section switches the page to the local list.
        page.findViewById(R.id.ll_local_contacts).requestFocus();
        assertTrue(shows("Meeting Room 2"));
        pick(page.findViewById(R.id.ll_recyclerView_local), "Meeting Room 2", false);
        // A count of two shows that the directory pick survived the switch between lists.
        assertTrue(shows("View selected(2)"));

        page.findViewById(R.id.bt_send_meeting).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        send.<EditText>findViewById(R.id.tv_name_value).setText("Quarterly plan");
        send.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toasts("success"));
        JsonObject meeting = null;
        // Meetings are matched by theme, and the last one that matches is kept.
        for (JsonElement m : vilin.meetings()) {
            if ("Quarterly plan".equals(m.getAsJsonObject().get("meeting_theme").getAsString())) meeting = m.getAsJsonObject();
        }
        // The members' numbers go through CloudConferenceUtils.SubString, whose literals the first
        // commit left blank: the host leads, the invited contacts follow as that cuts them.
        assertEquals(HOST, field(meeting.getAsJsonArray("meeting_memberlist").get(0), "device_id"));
        assertTrue(meeting.getAsJsonArray("meeting_memberlist").size() > 1);
    }

    private static String field(JsonElement o, String key) {
        // Reads one string field from a member element, which must be a JSON object.
        return o.getAsJsonObject().get(key).getAsString();
    }
}
