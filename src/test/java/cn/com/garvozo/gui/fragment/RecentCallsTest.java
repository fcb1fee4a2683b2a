package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.view.AddContactsDialog;
import host.AppTest;
import standin.engine.CallActions;

public class RecentCallsTest extends AppTest {
    @Test
    public void recentCallsFollowTheEngineAndOneIsSavedAsAContact() {
        terminal.launch(Duration.ofSeconds(1));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        assertNotNull(main);
        assertTrue(terminal.runUntil(() -> terminal.visibleTexts().contains("Room 201(sip:1002@192.168.1.10)"), Duration.ofSeconds(10)));
        assertTrue(terminal.visibleTexts().contains("Lab(h323:192.168.1.30)"));

        String id = CallActions.incoming(engine, "sip:1003@192.168.1.10", "Room 202", false);
        CallActions.remoteHangsUp(engine, id, "Remote abort");
        RecyclerView list = main.findViewById(R.id.menu_call_rv);
        assertTrue(terminal.runUntil(() -> list.getChildCount() == 3, Duration.ofSeconds(10)));
        assertEquals("Room 202(sip:1003@192.168.1.10)", name(list.getChildAt(0)));

        View room201 = list.getChildAt(1).findViewById(R.id.menu_call_ll);
        room201.requestFocus();
        terminal.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(terminal.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AddContactsDialog, Duration.ofSeconds(5)));
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("Room 201", ((TextView) save.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("1002@192.168.1.10", ((TextView) save.findViewById(R.id.tv_number_value)).getText().toString());
        save.findViewById(R.id.btn_confirm).performClick();

        assertTrue(terminal.runUntil(() -> !save.isShowing(), Duration.ofSeconds(5)));
        assertTrue(terminal.toastTexts().toString(), terminal.toastTexts().contains("Add success!"));
        JsonObject contact = engine.get("simplebook/contacts").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Room 201", contact.get("name").getAsString());
        assertEquals("sip:1002@192.168.1.10", contact.get("uri").getAsString());
        assertEquals(1024, contact.get("bw").getAsInt());
        assertEquals("[\"sip\"]", contact.get("tags").toString());
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.call_name_tv)).getText().toString();
    }
}
