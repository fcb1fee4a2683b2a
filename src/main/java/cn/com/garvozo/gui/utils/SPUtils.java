/*
 * Each call builds a new Preference for the given file name over ContextUtils' context. A put and
 * a get that use the same file name and key therefore meet, and nothing is cached between calls.
 */
package cn.com.garvozo.gui.utils;

import com.zalmezo.utility.Preference;

/**
 * Values kept in a named preferences file (e.g. "C9GUI"). get returns the stored value in the type
 * of the default, which callers cast back.
 */
public class SPUtils {

    public static void put(String fileName, String key, Object value) {
        new Preference(ContextUtils.getContext(), fileName).set(key, value);
    }

    public static Object get(String fileName, String key, Object defValue) {
        return new Preference(ContextUtils.getContext(), fileName).get(key, defValue);
    }
}
