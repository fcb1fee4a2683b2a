/*
 * One Preference wrapper is kept in a static field and shared by all callers; every string and
 * boolean read and write goes through it.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;

import com.zalmezo.utility.Preference;

/**
 * The app's settings store (the default SharedPreferences). PrefsTool and PreferenceUtil read and
 * write the same store, so a key written through one is read through the others.
 */
public class Prefs {
    private static Preference preference;

    /**
     * init must run before any other method, or the still-null field throws NullPointerException;
     * a second call just replaces the wrapper.
     */
    public static void init(Context context) {
        preference = new Preference(context);
    }

    public static String getStr(String key, String defValue) {
        return preference.get(key, defValue);
    }

    /**
     * A null value is stored as "".
     */
    public static void commitStr(String key, String value) {
        preference.set(key, value == null ? "" : value);
    }

    public static boolean getBool(String key, boolean defValue) {
        return preference.get(key, defValue);
    }

    public static void commitBool(String key, boolean value) {
        preference.set(key, value);
    }
}
