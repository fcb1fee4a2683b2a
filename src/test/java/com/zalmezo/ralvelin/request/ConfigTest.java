package com.zalmezo.ralvelin.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login's sign: lowercase hex md5 over "secretId" + id + "timestamp" + seconds + key, no separators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigTest {
    @Test
    public void signsTheSecretIdAndTimestampWithTheKey() {
        // md5 of "secretIdYOUR_SECRET_IDtimestamp1700000000YOUR_SECRET_KEY"
        assertEquals("6fcbf4d516a3d8880587c569549e3ee8", new com.zalmezo.ralvelin.request.Config().getSign(1700000000L));
    }
}
