package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.module.ToolActivity;
import cn.com.garvozo.gui.common.Constant;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import host.AppTest;
import standin.engine.CallActions;

/** Job: the old home screen OldMenuActivity, as the host starts it: call history, search, the hidden tools code, dialling. */
public class OldMenuActivityTest extends AppTest {
    private static final Duration WAIT = OldHomeTest.WAIT;

    @Test
    public void historyToolsCodeAndDial() {
        OldMenuActivity home = OldHomeTest.open(terminal, OldMenuActivity.class);
        RecyclerView history = home.findViewById(R.id.menu_call_rv);
        EditText address = home.findViewById(R.id.menu_call_ed);

        // The engine's event action sent by another app, which lacks the app's permission, is not
        // taken; the engine's own status is.
        TextView ip = home.findViewById(R.id.title_ip_tv);
        assertTrue(terminal.runUntil(() -> "192.168.1.100".equals(ip.getText().toString()), WAIT));
        OldHomeTest.foreignStatus("10.6.6.6");
        assertEquals("192.168.1.100", ip.getText().toString());
        JsonObject status = engine.get("network/status").getAsJsonObject();
        status.addProperty("ip", "10.6.6.7");
        engine.post("Network", "StatusChanged", status);
        assertTrue(terminal.runUntil(() -> "10.6.6.7".equals(ip.getText().toString()), WAIT));

        // The engine's call history, then what matches the typed text.
        assertTrue(terminal.runUntil(() -> rows(history) == 2 && terminal.visibleTexts().containsAll(List.of("Room 201", "Lab")), WAIT));
        address.setText("Lab");
        assertTrue(terminal.runUntil(() -> rows(history) == 1 && !terminal.visibleTexts().contains("Room 201"), WAIT));
        assertEquals("Lab", query().get("searchText").getAsString());

        // A quick double star with the field's cursor at its start (focus on the call button) puts "*" there.
        address.setSelection(0);
        home.findViewById(R.id.menu_call_btn).requestFocus();
        terminal.press(KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_STAR);
        assertEquals("*Lab", address.getText().toString());
        address.requestFocus();

        // The hidden code opens the old tools screen and clears the field.
        address.setText(".#00000#.");
        assertNotNull(terminal.runUntil(ToolActivity.class, WAIT));
        assertEquals("", address.getText().toString());
        terminal.current().finish();
        assertNotNull(terminal.runUntil(OldMenuActivity.class, WAIT));

        // Dial a number with the protocol chosen from those the engine has enabled (SIP) and Auto.
        assertTrue(terminal.runUntil(() -> rows(history) == 2, WAIT));
        // The protocols offered are those the engine reported enabled (its reply sets the flag).
        assertTrue(terminal.runUntil(() -> PreferenceUtil.getBoolean(Constant.IS_SHOW_SIP, false), WAIT));
        home.findViewById(R.id.menu_call_pro_sp).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView protocols = popup.getContentView().findViewById(R.id.pop_lv);
        assertEquals(2, protocols.getCount());
        assertEquals("SIP", protocols.getItemAtPosition(0));
        assertEquals("Auto", protocols.getItemAtPosition(1));
        protocols.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertEquals("SIP", ((TextView) home.findViewById(R.id.menu_call_pro_sp)).getText().toString());
        address.setText("");
        home.findViewById(R.id.menu_call_btn).performClick();
        assertTrue(ShadowToast.showedToast("Invalid address"));
        address.setText("1003@192.168.1.10");
        home.findViewById(R.id.menu_call_btn).performClick();
        assertTrue(terminal.runUntil(() -> engine.last("call/dial") != null, WAIT));
        assertEquals(JsonParser.parseString("{\"url\":\"sip:1003@192.168.1.10\",\"rate\":1024}"),
                JsonParser.parseString(engine.last("call/dial").body()));

        // Outside MCU mode a second call is refused while one is up.
        assertTrue(terminal.runUntil(() -> engine.get("call/list").getAsJsonArray().size() == 1, WAIT));
        address.setText("1005@192.168.1.10");
        home.findViewById(R.id.menu_call_btn).performClick();
        assertTrue(terminal.runUntil(() -> ShadowToast.showedToast("Can not make another call"), WAIT));
        assertEquals(1, engine.requests().stream().filter(r -> r.path().equals("call/dial")).count());

        // Once that call has ended (the main screen comes over this one), Down from the field onto
        // a history row and OK there call that row's number back at its rate.
        CallActions.remoteHangsUp(engine, engine.get("call/list").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString(), "Ended by remote user");
        assertNotNull(terminal.runUntil(MainActivity.class, WAIT));
        terminal.current().finish();
        assertTrue(terminal.runUntil(() -> terminal.current() == home, WAIT));
        address.setText("Room");
        assertTrue(terminal.runUntil(() -> rows(history) == 1 && terminal.visibleTexts().contains("Room 201"), WAIT));
        address.requestFocus();
        address.setSelection(address.length());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(history.getChildAt(0).findViewById(R.id.menu_call_ll).isFocused());
        terminal.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(terminal.runUntil(() -> engine.requests().stream().filter(r -> r.path().equals("call/dial")).count() == 2, WAIT));
        assertEquals(JsonParser.parseString("{\"url\":\"sip:1002@192.168.1.10\",\"rate\":1024}"),
                JsonParser.parseString(engine.last("call/dial").body()));
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static JsonObject query() {
        return JsonParser.parseString(engine.last("history/contacts/get").body()).getAsJsonObject();
    }
}
