/*
 * Drives calls from the local contacts list and checks them against the engine's request log. A
 * first call dials with the engine's starting rate. With one call listed by the engine, a second
 * attempt toasts and adds no dial. After the call-rate setting is pushed down to 256, each call
 * opens a rate prompt and dials only once that prompt is confirmed. The dial count taken before
 * the refused call is the baseline that every later check compares with.
 */
package cn.com.garvozo.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.com.garvozo.gui.R;
import host.CloudTest;

/**
 * Calling a contact from the local address book: it dials with the engine's protocol and rate;
 * not while a call is up; a rate below 384 kbps asks first.
 */
public class CallContactTest extends CloudTest {
    @Test
    public void callsAContact() {
        View page = openAddressBook(true);
        assertTrue(shows("Meeting Room 2"));
        RecyclerView local = page.findViewById(R.id.ll_recyclerView_local);

        call(local, "Meeting Room 2");
        assertTrue(terminal.runUntil(() -> engine.last("call/dial") != null, WAIT));
        // The body is compared as parsed JSON, so key order and spacing don't matter; 1024 is the
        // rate the engine starts with.
        assertEquals(JsonParser.parseString("{\"url\":\"sip:01088880002\",\"rate\":1024}"), engine.last("call/dial").json());

        // A single listed call is enough for the app to refuse another one.
        engine.put("call/list", "[{\"id\":\"1\",\"name\":\"Room 201\",\"uri\":\"sip:1002@192.168.1.10\"}]");
        int dials = dials();
        call(local, "Alice Wang");
        assertTrue(toasts("Can not make another call"));
        assertEquals(dials, dials());

        engine.put("call/list", "[]");
        // The setting arrives as an engine event, as it would from the device settings; 256 is
        // below the threshold, so a prompt follows.
        engine.post("SettingsChanged", "CallOptions", JsonParser.parseString("[{\"k\":\"call-rate\",\"v\":256}]"));
        call(local, "Alice Wang");
        assertTrue(shows("Rate affects video calls"));
        // Nothing is dialled while the prompt is waiting for an answer.
        assertEquals(dials, dials());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(terminal.runUntil(() -> dials() == dials + 1, WAIT));
        assertEquals(JsonParser.parseString("{\"url\":\"sip:13800000001\",\"rate\":256}"), engine.last("call/dial").json());

        // The next contact asked about is the one dialled.
        engine.put("call/list", "[]");
        call(local, "Meeting Room 2");
        assertTrue(shows("Rate affects video calls"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Baseline plus two: the refused call added nothing, and the two confirmed calls added one
        // each.
        assertTrue(terminal.runUntil(() -> dials() == dials + 2, WAIT));
        assertEquals(JsonParser.parseString("{\"url\":\"sip:01088880002\",\"rate\":256}"), engine.last("call/dial").json());
    }

    /** Onto the contact's row (its call button comes first) and OK. */
    private void call(RecyclerView list, String name) {
        View row = row(list, name);
        row.requestFocus();
        // settle lets the focus request take effect before the click, so the click lands on the
        // focused row's control.
        settle();
        row.performClick();
    }

    private static int dials() {
        // Every recorded call/dial request is counted, so a repeat dial to the same url still
        // shows; engine.last alone could not tell a new dial from an old one.
        return (int) engine.requests().stream().filter(r -> r.path().equals("call/dial")).count();
    }
}
