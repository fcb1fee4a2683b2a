/*
 * PrefsTool keeps its own static wrapper, apart from Prefs. init must run before put or the
 * getters, or they throw NullPointerException, and calling Prefs.init does not set this one.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;

import com.zalmezo.utility.Preference;

/**
 * Same store as Prefs (the default SharedPreferences), with a put for any value type.
 */
public class PrefsTool {
    private static Preference preference;

    public static void init(Context context) {
        preference = new Preference(context);
    }

    /**
     * Strings and booleans are stored with their own type; other values as their string form.
     */
    public static void put(String key, Object value) {
        // The value is handed to Preference.set unchanged; any conversion happens there.
        preference.set(key, value);
    }

    /**
     * "" when the key was never written.
     */
    public static String getString(String key) {
        return preference.get(key, "");
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return preference.get(key, defValue);
    }
}
