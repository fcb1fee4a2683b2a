/*
 * Goes through the address book screen and its group screen in one sequence, sharing state through
 * the engine's simplebook and provisioning/directory keys. Order matters. The group added on the
 * group screen must be listed after returning to the book. The clear then removes a contact the
 * earlier checks listed. Last, the directory is shortened and read by a freshly opened book.
 */
package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import host.AppTest;

/**
 * Job 4 (address book): the local contacts with their groups, the network directory from the XML
 * provisioning list, a group added on the group screen (back on the book it is listed), and the
 * contacts cleared after the question; the rules of a group's name: not empty, not one that exists.
 */
public class AddressBookActivitiesTest extends AppTest {
    @Test
    public void listsContactsDirectoryAndGroupsAddsAGroupAndClears() {
        MoreAddressActivity book = OldScreens.open(terminal, MoreAddressActivity.class);
        assertNotNull(book);
        // The local tab lists contacts as name(number) together with the groups.
        book.findViewById(R.id.address_local_btn).performClick();
        assertTrue(shows("Meeting Room 2(01088880002)", "Alice Wang(13800000001)", "Sales", "Support", "Board"));
        // The network tab lists the directory entries as name(number).
        book.findViewById(R.id.address_network_btn).performClick();
        assertTrue(shows("Head Office(81002)", "Branch Hall(81003)"));

        book.findViewById(R.id.set_group_btn).performClick();
        ManageGroupActivity groups = terminal.runUntil(ManageGroupActivity.class, Duration.ofSeconds(10));
        assertNotNull(groups);
        assertTrue(shows("Sales", "Support", "Board"));
        // An empty name is refused with a toast.
        addGroup(groups, "");
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Key can't allow null!"), Duration.ofSeconds(10)));
        // A name that already exists is refused with Save Fail!.
        addGroup(groups, "Sales");
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Save Fail!"), Duration.ofSeconds(10)));
        // A new name is added to the list beside the three and written to simplebook/groups.
        addGroup(groups, "Lab");
        assertTrue(shows("Sales", "Support", "Board", "Lab"));
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Save success!"), Duration.ofSeconds(10)));
        assertTrue(engine.get("simplebook/groups").toString().contains("\"Lab\""));
        // Finishing the group screen must return to the same book instance, not a new one.
        groups.finish();
        assertTrue(terminal.runUntil(MoreAddressActivity.class, Duration.ofSeconds(10)) == book);

        book.findViewById(R.id.address_local_btn).performClick();
        assertTrue(shows("Lab", "Meeting Room 2(01088880002)"));
        // Clearing asks first; default_yes confirms, then a success toast shows and the contact
        // leaves the list.
        book.findViewById(R.id.set_group_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.default_yes).performClick();
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains("Delete success!"), Duration.ofSeconds(10)));
        assertTrue(terminal.runUntil(() -> !terminal.visibleTexts().contains("Meeting Room 2(01088880002)"), Duration.ofSeconds(10)));

        // A directory of one entry is listed too.
        JsonArray directory = engine.get("provisioning/directory").getAsJsonArray();
        // Drops the second entry so the directory holds one, then reopens the book so it reads the
        // changed list.
        directory.remove(1);
        engine.put("provisioning/directory", directory);
        book.finish();
        MoreAddressActivity again = OldScreens.open(terminal, MoreAddressActivity.class);
        again.findViewById(R.id.address_network_btn).performClick();
        assertTrue(shows("Head Office(81002)"));
    }

    /**
     * Opens the add dialog, types the name (empty included) and confirms on the latest dialog; the
     * caller checks the outcome through toasts.
     */
    private void addGroup(ManageGroupActivity groups, String name) {
        groups.findViewById(R.id.add_group_name_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_group_name_ed)).setText(name);
        add.findViewById(R.id.default_yes).performClick();
    }
}
