package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.fragment.control.FragmentConferenceControl;

/**
 * Job: the old participant control (no screen opens it; here it is put on the meeting screen)
 * reads the meeting, mutes the room and sets the divided layout through RhRequest; with nobody
 * online it opens no speaker picker.
 */
public class OldConferenceControlTest extends InCloudMeeting {
    @Test
    public void readsTheMeetingMutesTheRoomAndDividesTheScreen() {
        ConferenceControlActivity screen = startInMeeting();
        FragmentConferenceControl control = new FragmentConferenceControl();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, control).commitNow();
        View page = control.getView();
        TextView total = page.findViewById(R.id.tv_total_time);
        // The meeting lasts 3600 s, the room is not muted.
        assertTrue(terminal.runUntil(() -> "1.0h".equals(total.getText().toString()), WAIT));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mute_open).getVisibility());

        // The first click opens the room sound panel, the second mutes the room; the page reads the meeting again.
        page.findViewById(R.id.ll_meeting_sound).performClick();
        page.findViewById(R.id.ll_meeting_sound).performClick();
        assertTrue(terminal.runUntil(() -> page.findViewById(R.id.ll_mute_close).getVisibility() == View.VISIBLE, WAIT));
        assertTrue(vilin.meeting("m100000001").get("meeting_ifmute").getAsBoolean());

        // The divided layout takes the meeting's online devices on nine panes.
        page.findViewById(R.id.rl_divide_mode).performClick();
        assertTrue(terminal.runUntil(() -> vilin.meeting("m100000001").has("multi_screen"), WAIT));
        JsonObject layout = vilin.meeting("m100000001").getAsJsonObject("multi_screen");
        assertEquals("Nine", layout.get("image_type").getAsString());
        assertEquals("static", layout.get("meeting_screentype").getAsString());
        // Each online device is on its pane with the call the platform gave it.
        JsonArray panes = layout.getAsJsonArray("screen_list");
        assertEquals(2, panes.size());
        for (JsonElement pane : panes) {
            String number = pane.getAsJsonObject().get("number").getAsString();
            assertEquals(member(number).get("meeting_call_id").getAsString(),
                    pane.getAsJsonObject().getAsJsonArray("call_id_list").get(0).getAsString());
        }

        // The speaker picker lists both; Up onto the first row and OK picks it, and it alone shows as picked.
        page.findViewById(R.id.ll_switch_lecturer_mode).performClick();
        RecyclerView picker = page.findViewById(R.id.ll_multi_screen_recyclerView);
        assertTrue(terminal.runUntil(() -> picker.getChildCount() == 2, WAIT));
        picker.getChildAt(1).findViewById(R.id.menu_call_ll).requestFocus();
        press(KeyEvent.KEYCODE_DPAD_UP);
        picker.getChildAt(0).findViewById(R.id.menu_call_ll).performClick();
        settle();
        assertTrue(picked(picker, 0));
        assertFalse(picked(picker, 1));

        // With nobody online, the speaker picker stays shut and says so.
        vilin.setMemberStatus("m100000001", "01088880001", "E");
        vilin.setMemberStatus("m100000001", "01088880002", "E");
        page.findViewById(R.id.ll_switch_lecturer_mode).performClick();
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("No online attendees are available!"), WAIT));
        assertEquals(View.GONE, page.findViewById(R.id.ll_multi_screen).getVisibility());

        // The extension panel's confirm prolongs the meeting by the minutes chosen, 15 at first.
        page.findViewById(R.id.ll_extended_meeting).performClick();
        page.findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> vilin.meeting("m100000001").get("meeting_length").getAsInt() == 4500, WAIT));
    }

    private static boolean picked(RecyclerView picker, int position) {
        return picker.findViewHolderForAdapterPosition(position).itemView.<RadioButton>findViewById(R.id.rb_1).isChecked();
    }

    private static JsonObject member(String number) {
        for (JsonElement m : vilin.meeting("m100000001").getAsJsonArray("meeting_memberlist")) {
            if (number.equals(m.getAsJsonObject().get("device_id").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError("no member " + number);
    }
}
