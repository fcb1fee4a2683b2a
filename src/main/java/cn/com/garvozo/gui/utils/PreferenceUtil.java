/*
 * Every call builds a new Preference over ContextUtils' context rather than keeping one, so no
 * init is needed and nothing is cached. The typed getters and setters go through that wrapper,
 * while getContains and removeKey use the default SharedPreferences directly.
 */
package cn.com.garvozo.gui.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalmezo.utility.Preference;

/**
 * The old screens' access to the settings store that Prefs and PrefsTool use (the default
 * SharedPreferences of the application context held by ContextUtils).
 */
public class PreferenceUtil {

    private static Preference preference() {
        return new Preference(ContextUtils.getContext());
    }

    private static SharedPreferences sharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ContextUtils.getContext());
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return preference().get(key, defValue);
    }

    public static void commitBoolean(String key, Boolean value) {
        preference().set(key, value);
    }

    public static String getString(String key, String defValue) {
        return preference().get(key, defValue);
    }

    public static void commitString(String key, String value) {
        preference().set(key, value);
    }

    public static int getInt(String key, int defValue) {
        return preference().get(key, defValue);
    }

    public static void commitInt(String key, int value) {
        preference().set(key, value);
    }

    public static float getFloat(String key, float defValue) {
        return preference().get(key, defValue);
    }

    public static void commitFloat(String key, float value) {
        preference().set(key, value);
    }

    public static boolean getContains(String key) {
        // Returns true whatever type the key was stored with.
        return sharedPreferences().contains(key);
    }

    public static void removeKey(String key) {
        // apply changes the in-memory store at once and writes to disk in the background, so a
        // getContains right after this already returns false.
        sharedPreferences().edit().remove(key).apply();
    }
}
