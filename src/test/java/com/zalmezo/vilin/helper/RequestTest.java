/*
 * Checks Request's handling of hand-built JSON reply bodies, with no network involved. It covers
 * checkResponseBody's result, the authentication-failure callbacks, and the error text from
 * getErrorMessageFromBody.
 */
package com.zalmezo.vilin.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import host.AppTest;

/**
 * The platform's envelope: code 200 is success; 10403 and 99999 are failed authentication and
 * tell every registered callback (VilinEventHandler logs in again); the reply's msg is the error
 * text, else "Authenticate failed" for 10403, else "Unknown".
 */
public class RequestTest extends AppTest {
    @Test
    public void envelopeRules() {
        List<String> fails = new ArrayList<>();
        // The main looper is idled before each look at fails, so callbacks posted to the main
        // thread have run by then.
        Request.addAuthenticateFailCallback(() -> fails.add("auth"));
        Request request = new Request();

        assertTrue(request.checkResponseBody(body("{\"code\":200}")));
        assertFalse(request.checkResponseBody(body("{\"code\":10401,\"msg\":\"Wrong account or password\"}")));
        // 10401 returns false but is not an authentication failure, so no callback may have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), fails);
        assertFalse(request.checkResponseBody(body("{\"code\":10403}")));
        assertFalse(request.checkResponseBody(body("{\"code\":99999}")));
        shadowOf(Looper.getMainLooper()).idle();
        // 10403 and 99999 each call the callback once.
        assertEquals(List.of("auth", "auth"), fails);

        assertEquals("Wrong account or password", request.getErrorMessageFromBody(body("{\"code\":10401,\"msg\":\"Wrong account or password\"}")));
        assertEquals("Authenticate failed", request.getErrorMessageFromBody(body("{\"code\":10403}")));
        // 500 has no msg and is not 10403, so the text falls back to Unknown.
        assertEquals("Unknown", request.getErrorMessageFromBody(body("{\"code\":500}")));
    }

    private static JsonObject body(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
