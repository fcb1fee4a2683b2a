/*
 * Each method forwards tag and message unchanged to the android.util.Log method of the same level.
 * There is no warning level and no form that takes a Throwable.
 */
package cn.com.garvozo.gui.utils;

/**
 * The screens' log calls, in the shape of android.util.Log, written to the Android log.
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
