/*
 * Browses the company directory on the address book tab, opened without the local list, and then
 * searches it. Opening a department lists its sub-departments, and a department without any lists
 * its users, which are fetched from the platform by department id. bt_1 returns to the top level.
 * Text typed in the search field is sent as the key, and matches appear in a separate results list
 * that each new text replaces.
 */
package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import cn.com.garvozo.gui.R;
import host.CloudTest;

/**
 * The company directory on the Address book tab: the enterprise's departments, a department's
 * sub-departments, the users of a department without sub-departments, and a search by name or
 * by number.
 */
public class CompanyDirectoryTest extends CloudTest {
    @Test
    public void browsesAndSearchesTheDirectory() {
        View page = openAddressBook(false);
        assertTrue(shows("Head office"));
        assertTrue(terminal.visibleTexts().contains("Branch office"));

        RecyclerView company = page.findViewById(R.id.ll_recyclerView_company);
        openDepartment(company, "Head office");
        assertTrue(shows("Sales"));
        // The opened department stays listed alongside its children, which is why its name is
        // still visible.
        assertTrue(terminal.visibleTexts().containsAll(List.of("Head office", "Engineering")));
        openDepartment(company, "Sales");
        assertTrue(shows("Bob Li"));
        assertTrue(terminal.visibleTexts().containsAll(List.of("Meeting Room 2", "13800000002")));
        // Checking the department id sent for the user list shows that the users come from the
        // department that was opened.
        assertEquals("d12", vilin.last("/mixapi/department/user/list").param("departmentId"));

        // After going back, the other top-level department must be reachable again, and its users
        // must be fetched with its own id.
        page.findViewById(R.id.bt_1).performClick();
        assertTrue(shows("Branch office"));
        openDepartment(company, "Branch office");
        assertTrue(shows("Meeting Room 3"));
        assertEquals("d2", vilin.last("/mixapi/department/user/list").param("departmentId"));

        EditText search = page.findViewById(R.id.et_search);
        search.requestFocus();
        RecyclerView found = page.findViewById(R.id.rv_company_search);
        search.setText("alice");
        assertTrue(terminal.runUntil(() -> findRow(found, "Alice Wang") != null, WAIT));
        assertEquals("alice", vilin.last("/mixapi/user/list").param("key"));
        // A number prefix matches both meeting rooms, for example 01088880002. The earlier name
        // match must be gone, which shows that results are replaced rather than appended.
        search.setText("0108888000");
        assertTrue(terminal.runUntil(() -> findRow(found, "Meeting Room 1") != null, WAIT));
        assertTrue(findRow(found, "Meeting Room 2") != null);
        assertNull(findRow(found, "Alice Wang"));
    }
}
