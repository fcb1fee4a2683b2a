/*
 * Single static entry that opens the SDK's preference store through VilinConfig.init; a second
 * call keeps the first store.
 */
package com.zalmezo.vilin;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Entry point of the cloud conference platform SDK. Requests read their host, port and token from
 * VilinConfig, so init must run before any of them.
 */
public class Vilin {
    public static void init(@NonNull Context context) {
        VilinConfig.init(context);
    }
}
