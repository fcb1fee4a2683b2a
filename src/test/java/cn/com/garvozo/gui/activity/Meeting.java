/*
 * Helpers shared by the meeting screen tests; they hold no state. CALL is one established call in
 * the engine's call/list format. establish puts a call in the list and posts the established_call
 * event built from the call's id, uri and name. startInCall seeds the list before launch, so the
 * app opens straight on ConferenceControlActivity. press sends a down then an up key event,
 * openBar presses MENU and waits, and scan reads text back from a QR image.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;

import host.Terminal;
import standin.engine.Engine;

/**
 * What the tests of the meeting screen share: a call as the engine lists it and announces it, and
 * the remote control's keys.
 */
final class Meeting {
    /**
     * withStat in CallStatisticsTest relies on this string ending in its closing brace.
     */
    static final String CALL = "{\"id\":\"1\",\"name\":\"Room 201\",\"uri\":\"sip:1002@192.168.1.10\",\"rate\":1024,"
            + "\"confid\":\"\",\"calling_state\":\"established\",\"audio-muted\":\"false\",\"video-muted\":\"false\"}";

    private Meeting() {
    }

    /** The engine has the call up (as after a dial or an answer) and announces it. */
    static void establish(Engine engine, String call) {
        // The list is set before the event is posted, so anything the app reads in response
        // already finds the call.
        engine.put("call/list", "[" + call + "]");
        // The event's fields are copied from the call JSON, so event and list always agree; a call
        // without id, uri or name fails here.
        JsonObject c = JsonParser.parseString(call).getAsJsonObject();
        JsonObject v = new JsonObject();
        v.addProperty("id", c.get("id").getAsString());
        v.addProperty("remote_uri", c.get("uri").getAsString());
        v.addProperty("remote_party_name", c.get("name").getAsString());
        // The event always marks an outgoing video call, whatever call is passed.
        v.addProperty("is_outgoing", true);
        v.addProperty("is-audio-call", false);
        engine.post("CallCore", "established_call", v);
    }

    /** The terminal starts with the call up: the meeting screen. */
    static ConferenceControlActivity startInCall(Terminal terminal, Engine engine) {
        engine.put("call/list", "[" + CALL + "]");
        // launch runs for 2 s, and the screen is then awaited for up to 20 s.
        terminal.launch(Duration.ofSeconds(2));
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(20));
        assertNotNull(screen);
        terminal.run(Duration.ofSeconds(1));
        return screen;
    }

    /** MENU: the control bar. */
    static void openBar(Terminal terminal, Activity screen) {
        press(screen, KeyEvent.KEYCODE_MENU);
        // 300 ms lets the bar show before the caller clicks its views.
        terminal.run(Duration.ofMillis(300));
    }

    /** A key of the remote control: down and up, as the device delivers them. */
    static void press(Activity activity, int keyCode) {
        // Both halves of the key event are sent, as the device delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        // false both for an id with no view and for a view that is not shown.
        return v != null && v.isShown();
    }

    /** What a phone reads from the QR code an image view shows. */
    static String scan(ImageView view) throws Exception {
        // The image view must hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Reads the whole bitmap row by row into ARGB ints, the form RGBLuminanceSource takes.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white; decode throws if no QR code is
        // found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
