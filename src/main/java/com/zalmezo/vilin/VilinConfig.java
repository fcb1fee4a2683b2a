/*
 * Keeps every SDK setting in one lazily created Preference, read and written through static
 * accessors under fixed string keys. When a key was never stored, each getter returns its own
 * fallback: empty text for the host, token, account fields and meeting id, PORT for the port and
 * IDENTITY for the identity. A getter or setter called before init dereferences the null
 * preference and throws NullPointerException.
 */
package com.zalmezo.vilin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalmezo.utility.Preference;

/**
 * Static access to the "Vilin" preference file: the platform address, the signed-in account and
 * its token. There is no default host: until setHost stores one (the platform URL on the account
 * settings page), getHost is empty and AccountManager does not log in. Every getter and setter
 * needs init to have run first.
 */
public class VilinConfig {
    public static final int PORT = 443;
    /**
     * Sent as the identity of the token request; the device logs in as a terminal.
     */
    public static final String IDENTITY = "terminal";
    /**
     * Shared by all accessors; null until init, and not replaced after that.
     */
    private static Preference preference = null;

    /**
     * Repeated calls keep the first Preference.
     */
    public static void init(@NonNull Context context) {
        if (preference == null) {
            preference = new Preference(context, "Vilin");
        }
    }

    /**
     * Scheme and host, e.g. "https://example.org"; the request layer takes "http" when no scheme
     * is given.
     */
    public static void setHost(String host) {
        preference.set("host", host);
    }

    public static String getHost() {
        return preference.get("host", "");
    }

    public static void setPort(int port) {
        preference.set("port", port);
    }

    public static int getPort() {
        // Falls back to 443 when setPort was never called.
        return preference.get("port", PORT);
    }

    public static String getIdentity() {
        // There is no setter for this key here, so without a stored "identity" the value is always
        // IDENTITY.
        return preference.get("identity", IDENTITY);
    }

    public static void setToken(String token) {
        preference.set("token", token);
    }

    public static String getToken() {
        // Empty until setToken has stored a value.
        return preference.get("token", "");
    }

    public static void setUserNumber(String number) {
        preference.set("user-number", number);
    }

    public static String getUserNumber() {
        return preference.get("user-number", "");
    }

    public static void setPassword(String password) {
        preference.set("password", password);
    }

    public static String getPassword() {
        return preference.get("password", "");
    }

    public static void setEnterpriseId(String id) {
        preference.set("enterprise-id", id);
    }

    public static String getEnterpriseId() {
        return preference.get("enterprise-id", "");
    }

    public static void setCurrentConferenceId(String id) {
        preference.set("current-conference-id", id);
    }

    public static String getCurrentConferenceId() {
        // Empty when no meeting id has been stored.
        return preference.get("current-conference-id", "");
    }
}
