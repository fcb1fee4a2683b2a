/*
 * Static reads and writes of the device's link settings in the "Ralvelin" preference file, each
 * with a default returned when nothing is stored. Ralvelin.init calls init before anything reads
 * these values. getSn never returns an empty string, because it falls back to FAKE_SN.
 */
package com.zalmezo.ralvelin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalmezo.utility.Preference;

/**
 * Static access to the "Ralvelin" preference file. Every getter and setter needs init to have run
 * first, since preference starts as null.
 */
public class RalvelinConfig {
    // Fallback serial number used when none is stored
    public static final String FAKE_SN = "abcd1234";
    /**
     * Null until init runs; every getter and setter uses it.
     */
    private static Preference preference = null;
    /**
     * Default that getHost returns when no host has been stored.
     */
    public static final String HOST = "https://ralvelin.class100.com";
    public static final String QR_CODE_URL = "https://ralvelin-coworker.class100.com";
    /**
     * Default port returned by getPort when none is stored.
     */
    public static final int PORT = 443;

    public static void init(@NonNull Context context) {
        // Later calls keep the preference built from the first context.
        if (preference == null) {
            preference = new Preference(context, "Ralvelin");
        }
    }

    public static void setHost(String host) {
        preference.set("host", host);
    }

    /**
     * Storing an empty host makes Ralvelin skip both the token and the config requests.
     */
    public static String getHost() {
        return preference.get("host", HOST);
    }

    public static void setPort(int port) {
        preference.set("port", port);
    }

    public static int getPort() {
        return preference.get("port", PORT);
    }

    public static void setQrCodeUrl(String url) {
        preference.set("qr-code-url", url);
    }

    public static String getQrCodeUrl() {
        // Default base of the string built by Ralvelin.getRegisterString.
        return preference.get("qr-code-url", QR_CODE_URL);
    }

    public static void setAccount(String account) {
        preference.set("account", account);
    }

    public static String getAccount() {
        return preference.get("account", "");
    }

    public static void setMac(String mac) {
        preference.set("mac", mac);
    }

    public static String getMac() {
        return preference.get("mac", "");
    }

    public static void setSn(String sn) {
        preference.set("sn", sn);
    }

    public static String getSn() {
        String sn = preference.get("sn", "");
        // Both a missing key and a stored empty string yield FAKE_SN, so setSn("") goes back to
        // the fallback.
        return sn.isEmpty() ? FAKE_SN : sn;
    }

    public static void setModel(String model) {
        preference.set("model", model);
    }

    public static String getModel() {
        return preference.get("model", "");
    }

    public static void setToken(String token) {
        preference.set("token", token);
    }

    public static String getToken() {
        // Empty until a successful Ralvelin.getToken stores a token.
        return preference.get("token", "");
    }
}
