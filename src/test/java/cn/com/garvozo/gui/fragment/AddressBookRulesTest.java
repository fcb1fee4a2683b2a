/*
 * Checks the address book tab's guards from launch. The engine's contact list is seeded with one
 * entry whose uri the app treats as its own address. The tab shows a login prompt until its own
 * account form is submitted with the host number and password, and the directory's departments
 * appear after that. Sending a meeting with nothing selected only toasts, and calling the seeded
 * entry toasts without dialling. A typed number unknown to the directory still comes back as a
 * search row.
 */
package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import host.CloudTest;

/**
 * The address book's rules: its lists wait for the conference control login, which its own form
 * gives; a meeting needs someone selected; this device's own address is not called; a number the
 * directory does not know is offered as it is.
 */
public class AddressBookRulesTest extends CloudTest {
    @Test
    public void addressBookRules() {
        // The seeded list replaces the engine's usual contacts, so this one entry is the only
        // local row and is the one clicked below.
        engine.put("simplebook/contacts", "[{\"oid\":\"1\",\"name\":\"Myself\",\"uri\":\"sip:192.168.1.100\",\"bw\":1024,\"tags\":[]}]");
        MainActivity main = launchMain();
        focus(main, R.id.ll_address);
        View page = tab(main, FragmentContacts.class);
        assertTrue(shows("Please log in to the conference control account first"));
        page.<EditText>findViewById(R.id.edit_text_account).setText(HOST);
        page.<EditText>findViewById(R.id.edit_text_password).setText("123456");
        page.findViewById(R.id.bt_confirm).performClick();
        assertTrue(shows("Head office"));

        page.findViewById(R.id.bt_send_meeting).performClick();
        assertTrue(toasts("Unselected contact!"));

        // Focus is moved by key so that the local list's rows are put on screen before the row is
        // looked up by name.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shows("Myself"));
        View row = row(page.findViewById(R.id.ll_recyclerView_local), "Myself");
        row.requestFocus();
        // settle runs pending work so that the focus change has landed before the click acts on
        // the row.
        settle();
        row.performClick();
        assertTrue(toasts("Invalid address"));
        // The absence of any dial request shows that the refusal happened before the engine was
        // asked, not merely alongside a toast.
        assertNull(engine.last("call/dial"));

        EditText search = page.findViewById(R.id.et_search);
        search.requestFocus();
        search.setText("13912345678");
        // The search answers asynchronously, so this polls the search results list for a row
        // carrying the typed number, up to WAIT.
        assertTrue(terminal.runUntil(() -> findRow(page.findViewById(R.id.rv_company_search), "13912345678") != null, WAIT));
    }
}
