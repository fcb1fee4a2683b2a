/*
 * Passes a key and value straight to SystemProperties.set with no checks of its own.
 */
package com.zalmezo.utility;

import android.os.SystemProperties;

/**
 * Access to the platform's system properties (the hidden android.os.SystemProperties).
 */
public class SystemProperty {
    public static void set(String key, String value) {
        SystemProperties.set(key, value);
    }
}
