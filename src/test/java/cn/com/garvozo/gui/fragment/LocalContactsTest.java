/*
 * Takes one contact through the local address book's add, edit and delete dialogs, checking both
 * the screen and the engine's stored contacts after each step. Adding stores a sip uri built from
 * the typed number. Editing needs edit mode, toggled by bt_mix_edit, where clicking a row opens a
 * prefilled dialog. Deleting needs edit mode again, then a move right on the row and a
 * confirmation. Rows change only when the engine's contact events come back, so each check waits
 * for the text.
 */
package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.com.garvozo.gui.R;
import host.CloudTest;

/**
 * The local address book on the Address book tab: its contacts listed from the engine; one added,
 * edited and deleted through their dialogs, the list following the engine's contact events.
 */
public class LocalContactsTest extends CloudTest {
    @Test
    public void addsEditsAndDeletesContacts() {
        View page = openAddressBook(true);
        assertTrue(shows("Meeting Room 2"));
        assertTrue(terminal.visibleTexts().contains("Alice Wang"));

        page.findViewById(R.id.bt_add_contacts).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.<EditText>findViewById(R.id.tv_number_value).setText("01088880003");
        add.<EditText>findViewById(R.id.tv_name_value).setText("Meeting Room 3");
        add.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toasts("Add success!"));
        assertTrue(shows("Meeting Room 3"));
        // The new contact is the third entry, after the two seeded ones, and its typed number has
        // gained the sip: prefix.
        assertEquals("sip:01088880003", engine.get("simplebook/contacts").getAsJsonArray().get(2).getAsJsonObject().get("uri").getAsString());

        // Pending work from the add dialog and the list refresh is run first, so edit mode is
        // entered on the settled list.
        settle();
        page.findViewById(R.id.bt_mix_edit).performClick();
        assertTrue(shows("Quit editing"));
        View row = row(page.findViewById(R.id.ll_recyclerView_local), "Meeting Room 3");
        row.requestFocus();
        row.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The dialog shows the bare number, without the sip: prefix that the engine stores.
        assertEquals("01088880003", edit.<EditText>findViewById(R.id.tv_number_value).getText().toString());
        edit.<EditText>findViewById(R.id.tv_name_value).setText("Room 3");
        edit.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toasts("Edit successfully!"));
        assertTrue(shows("Room 3"));
        // The old name must be gone, which shows the edit replaced the row instead of adding a
        // second one.
        assertFalse(terminal.visibleTexts().contains("Meeting Room 3"));

        // Saving leaves edit mode; deleting takes it again.
        page.findViewById(R.id.bt_mix_edit).performClick();
        assertTrue(shows("Quit editing"));
        row = row(page.findViewById(R.id.ll_recyclerView_local), "Room 3");
        row.requestFocus();
        // In edit mode, moving right and then clicking asks for deletion, where a plain click
        // opened the edit dialog.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        row.performClick();
        assertTrue(shows("Are you sure to delete this local contact?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(toasts("Delete success!"));
        RecyclerView local = page.findViewById(R.id.ll_recyclerView_local);
        // The removal arrives through the engine's event, so this waits for the adapter to drop
        // back to the two seeded contacts.
        assertTrue(terminal.runUntil(() -> local.getAdapter().getItemCount() == 2, WAIT));
        assertFalse(terminal.visibleTexts().contains("Room 3"));
        // The engine's book also holds two contacts again, so the delete reached storage and not
        // just the list.
        assertEquals(2, engine.get("simplebook/contacts").getAsJsonArray().size());
    }
}
