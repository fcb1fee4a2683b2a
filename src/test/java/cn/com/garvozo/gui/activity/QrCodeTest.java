/*
 * Turns QR codes on through engine settings and a passthrough message. It then scans the codes on
 * MainActivity's bar and, after a cloud call with conference id "100000001", on the meeting
 * screen. The Prefs flag QR_CODE_ENABLE shows that the settings arrived, and the bar is opened
 * only after it is true. Both sign-in codes go through assertSignIn. The registration code must
 * equal Ralvelin.getInstance().getRegisterString() unchanged.
 */
package cn.com.garvozo.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.AES;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalmezo.ralvelin.Ralvelin;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.vilin.Vilin;

/**
 * Jobs 9 and 7: with QR codes enabled, MENU on MainActivity shows the cloud sign-in code and the
 * management platform's registration code; in a cloud meeting the meeting screen shows the sign-in
 * code too. The sign-in code is the platform's address with the account and a week of validity,
 * AES-encrypted.
 */
public class QrCodeTest extends InCloudMeeting {
    @Test
    public void showsQrCodes() throws Exception {
        engine.put("general-settings", "[{\"t\":\"toggle\",\"k\":\"enable-qr-code\",\"l\":\"QR code\",\"v\":true}]");
        engine.put("simplebook/contacts", "[]");
        logIn();
        terminal.launch(Duration.ofSeconds(2));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(20));
        assertNotNull(main);
        // The PC turns the management platform on (its common settings, passed through the engine).
        engine.post("passthrough", "commonSettings", new JsonPrimitive("{\"ralvelin-enable\":true}"));
        terminal.run(Duration.ofMillis(500));
        assertTrue(terminal.runUntil(() -> Prefs.getBool("QR_CODE_ENABLE", false), Duration.ofSeconds(10)));

        Meeting.openBar(terminal, main);
        assertTrue(Meeting.shown(main, R.id.ll_show_qr_code));
        assertSignIn(Meeting.scan(main.findViewById(R.id.iv_qr_code)));
        assertTrue(Meeting.shown(main, R.id.hywx_qr_code));
        assertEquals(Ralvelin.getInstance().getRegisterString(), Meeting.scan(main.findViewById(R.id.hywx_qr_code)));

        Meeting.establish(engine, CLOUD_CALL);
        JsonObject conf = new JsonObject();
        conf.addProperty("confid", "100000001");
        engine.post("CallCore", "ConfID", conf);
        ConferenceControlActivity screen = terminal.runUntil(ConferenceControlActivity.class, Duration.ofSeconds(10));
        assertNotNull(screen);
        // The bar is opened only after the meeting state reports this client as host, and the two
        // seconds after that let the screen settle.
        assertTrue(terminal.runUntil(() -> MeetingStateProvider.getInstance().getValue().ismIsHost(), Duration.ofSeconds(10)));
        terminal.run(Duration.ofSeconds(2));
        Meeting.openBar(terminal, screen);
        assertTrue(Meeting.shown(screen, R.id.layout_show_qr_code));
        assertSignIn(Meeting.scan(screen.findViewById(R.id.iv_qr_code)));
    }

    private static void assertSignIn(String scanned) throws Exception {
        Uri uri = Uri.parse(scanned);
        assertEquals("127.0.0.1:" + Vilin.PORT, uri.getEncodedAuthority());
        assertEquals("/qrcode", uri.getPath());
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String signIn = new String(cipher.doFinal(Base64.decode(uri.getQueryParameter("code"), Base64.DEFAULT)), StandardCharsets.UTF_8);
        // Putting the decrypted text after a dummy http URL lets Uri split it into its mobile,
        // start_time and end_time fields.
        Uri fields = Uri.parse("http://sign-in/?" + signIn);
        assertEquals("0" + HOST, fields.getQueryParameter("mobile"));
        // Valid from when the code was made, for 7 days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar from = Calendar.getInstance();
        from.setTime(format.parse(fields.getQueryParameter("start_time")));
        // start_time must lie within 10 × 60 × 1000 = 600000 ms of now, before or after.
        assertTrue(Math.abs(System.currentTimeMillis() - from.getTimeInMillis()) < 10 * 60 * 1000);
        from.add(Calendar.DAY_OF_YEAR, 7);
        // Adding 7 to DAY_OF_YEAR keeps the time of day and rolls month and year as needed; the
        // result, formatted by MixUtils.formatDate, must match end_time exactly.
        assertEquals(MixUtils.formatDate(from), fields.getQueryParameter("end_time"));
    }
}
