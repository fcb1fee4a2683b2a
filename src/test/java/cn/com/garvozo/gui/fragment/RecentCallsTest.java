/*
 * Checks the main screen's recent calls list against the engine's call history, then saves one
 * entry as a contact. Five incoming calls that the remote hangs up are pushed through the engine,
 * and each is expected at the top of the list. The list then holds seven entries but shows six
 * until the show-more button is used. Focus and the Right key move the selection from a row's call
 * button to its add-contact button, and the save dialog's confirm adds a contact to the engine's
 * simple phone book.
 */
package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.view.AddContactsDialog;
import cn.com.garvozo.gui.Shown;
import host.AppTest;
import standin.engine.CallActions;

public class RecentCallsTest extends AppTest {
    @Test
    public void recentCallsFollowTheEngineAndOneIsSavedAsAContact() {
        terminal.launch(Duration.ofSeconds(1));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        assertNotNull(main);
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Room 201(sip:1002@192.168.1.10)"), Duration.ofSeconds(10)));
        // The history starts with two entries, and show-more stays hidden.
        assertTrue(terminal.visibleTexts().contains("Lab(h323:192.168.1.30)"));
        View more = main.findViewById(R.id.ll_show_more);
        assertEquals(View.GONE, more.getVisibility());

        RecyclerView list = main.findViewById(R.id.menu_call_rv);
        // Rooms 202 to 206 add five calls, newest first, so after the loop 206 is row 0.
        for (int room = 202; room <= 206; room++) {
            CallActions.remoteHangsUp(engine, CallActions.incoming(engine, "sip:" + room + "@192.168.1.10", "Room " + room, false), "Remote abort");
            String latest = "Room " + room + "(sip:" + room + "@192.168.1.10)";
            assertTrue(terminal.runUntil(() -> list.getChildCount() > 0 && latest.equals(name(list.getChildAt(0))), Duration.ofSeconds(10)));
        }
        // The 2 starting entries plus 5 new ones make 7, but the adapter holds 6 until show-more
        // is clicked.
        assertTrue("six of seven", terminal.runUntil(() -> more.getVisibility() == View.VISIBLE && rows(list) == 6, Duration.ofSeconds(10)));
        assertEquals("Room 206(sip:206@192.168.1.10)", name(list.getChildAt(0)));
        more.performClick();
        assertTrue(terminal.runUntil(() -> rows(list) == 7, Duration.ofSeconds(5)));
        // The whole list takes the focus: its row shows the call button, and Right moves to add contact.
        settle();
        View focused = list.getRootView().findFocus();
        assertEquals(R.id.menu_call_ll, focused.getId());
        assertTrue(focused.findViewById(R.id.address_his_btn_call).isSelected());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(MainActivity.FRAGMENT_CALL, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertTrue(focused.findViewById(R.id.address_his_btn_more).isSelected());

        // Newest first, rooms 206 to 202 fill positions 0 to 4, so the original Room 201 entry is
        // at position 5 and Lab at 6.
        list.scrollToPosition(5);
        terminal.run(Duration.ofMillis(200));
        View room201 = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("Room 201(sip:1002@192.168.1.10)", name(room201));
        room201.findViewById(R.id.menu_call_ll).requestFocus();
        // Right sets the row's add-contact selection. The second dialog below is opened with no
        // Right press, so that selection outlasts the cancel.
        terminal.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        Dialog save = saveDialogOf(room201);
        save.findViewById(R.id.btn_cancel).performClick();
        assertFalse(save.isShowing());
        save = saveDialogOf(room201);
        assertEquals("Room 201", Shown.text(save, R.id.tv_name_value));
        assertEquals("1002@192.168.1.10", Shown.text(save, R.id.tv_number_value));
        // Neither opening nor cancelling the dialog sends an add request.
        assertNull(engine.last("simplebook/contact/add"));
        save.findViewById(R.id.btn_confirm).performClick();

        Dialog saving = save;
        assertTrue(terminal.runUntil(() -> !saving.isShowing(), Duration.ofSeconds(5)));
        assertTrue(Shown.toasts().toString(), Shown.toasts().contains("Add success!"));
        JsonArray book = engine.get("simplebook/contacts").getAsJsonArray();
        // The new contact is the last phone book entry, with the sip scheme put back on the
        // number, rate 1024 and a sip tag.
        JsonObject contact = book.get(book.size() - 1).getAsJsonObject();
        assertEquals("Room 201", contact.get("name").getAsString());
        assertEquals("sip:1002@192.168.1.10", contact.get("uri").getAsString());
        assertEquals(1024, contact.get("bw").getAsInt());
        assertEquals("[\"sip\"]", contact.get("tags").toString());
    }

    /** Selects the row with the remote and confirms on its add-contact button: the row offers to save its call. */
    private Dialog saveDialogOf(View row) {
        row.findViewById(R.id.menu_call_ll).requestFocus();
        terminal.press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Waits until the latest dialog is a showing AddContactsDialog, so a dialog left over from
        // an earlier step does not count.
        assertTrue(terminal.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AddContactsDialog
                && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(5)));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Counts adapter items, including rows not laid out, and reads 0 before an adapter is set.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Reads the row's name label, which shows the name with the address in brackets.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.call_name_tv)).getText().toString();
    }

}
