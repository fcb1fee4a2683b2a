/*
 * Formats any mix of values into text and writes it to the Android log at a chosen priority,
 * filtered per logger instance. Each level method compares the instance's minimum level with its
 * own level; print then builds the text with getLogText, splits it on newlines and logs each piece
 * under the same tag. The get overloads fill in DEFAULT_TAG, DEFAULT_LEVEL or the caller's simple
 * class name as the module.
 */
package com.zalmezo.utility;

import android.util.Log;

import com.zalmezo.utility.serializer.ObjectSerializer;
import com.zalmezo.utility.serializer.SimpleObjectSerializer;

public class Logger {
    /**
     * The values equal Android's Log priorities (VERBOSE 2 through ERROR 6), so they are passed
     * straight to Log.println.
     */
    public static final int LEVEL_VERBOSE = 2, LEVEL_DEBUG = 3, LEVEL_INFO = 4, LEVEL_WARN = 5, LEVEL_ERROR = 6;
    public static String DEFAULT_TAG = "VHD";
    /**
     * Resolves to LEVEL_VERBOSE, so loggers made without an explicit level log everything.
     */
    public static int DEFAULT_LEVEL = parseLogLevel("v");
    private static final ObjectSerializer objectSerializer = new SimpleObjectSerializer();
    private final String tag;
    private final String module;
    /**
     * Minimum priority this logger emits. It is fixed at construction, so a later change to
     * DEFAULT_LEVEL does not reach loggers that already exist.
     */
    private final int level;

    private Logger(String tag, String module, int level) {
        this.tag = tag;
        this.module = module;
        this.level = level;
    }

    public void v(Object... strs) {
        // A logger built with LEVEL_INFO (4) skips this call because 4 > 2, while e() passes for
        // every standard level.
        if (level <= LEVEL_VERBOSE)
            print(LEVEL_VERBOSE, tag, module, strs);
    }

    public void d(Object... strs) {
        if (level <= LEVEL_DEBUG)
            print(LEVEL_DEBUG, tag, module, strs);
    }

    public void i(Object... strs) {
        if (level <= LEVEL_INFO)
            print(LEVEL_INFO, tag, module, strs);
    }

    public void w(Object... strs) {
        if (level <= LEVEL_WARN)
            print(LEVEL_WARN, tag, module, strs);
    }

    public void e(Object... strs) {
        if (level <= LEVEL_ERROR)
            print(LEVEL_ERROR, tag, module, strs);
    }

    private static int parseLogLevel(String lvl) {
        switch (lvl) {
            case "v":
                return LEVEL_VERBOSE;
            case "d":
                return LEVEL_DEBUG;
            case "i":
                return LEVEL_INFO;
            case "w":
                return LEVEL_WARN;
            case "e":
                return LEVEL_ERROR;
        }
        // Any other string, including upper-case letters, falls back to LEVEL_DEBUG.
        return LEVEL_DEBUG;
    }

    private static <T> boolean hasCustomToString(Class<T> cls) {
        if (cls.isPrimitive() || cls == String.class)
            return true;
        try {
            // Boxed values such as Integer and Long declare their own toString and are appended
            // directly. Arrays and classes that keep Object's toString go to the shared serializer
            // instead.
            return cls.getMethod("toString").getDeclaringClass() != Object.class;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getLogText(String tag, Object[] args) {
        StringBuilder sb = new StringBuilder();
        // The text is the module, a dash, then the arguments joined with no separator. For
        // example, module MqttClient with args "isConnected: " and true gives "MqttClient -
        // isConnected: true".
        sb.append(tag).append(" - ");
        for (Object arg : args) {
            if (arg == null)
                sb.append("null");
            else if (hasCustomToString(arg.getClass()))
                sb.append(arg);
            else
                sb.append(objectSerializer.toString(arg));
        }
        return sb.toString();
    }

    private static String[] split(String str) {
        return str.split("\n");
    }

    private static void print(int level, String tag, String module, Object[] args) {
        // Each line is logged as its own entry, so multi-line text keeps its layout in the log.
        String[] lines = split(getLogText(module, args));
        for (String it : lines)
            Log.println(level, tag, it);
    }

    public static Logger get(String tag, String module, int level) {
        return new Logger(tag, module, level);
    }

    public static Logger get(String tag, String module) {
        return get(tag, module, DEFAULT_LEVEL);
    }

    public static Logger get(String module, int level) {
        return get(DEFAULT_TAG, module, level);
    }

    public static Logger get(String module) {
        return get(DEFAULT_TAG, module, DEFAULT_LEVEL);
    }

    public static <T> Logger get(Class<T> cls) {
        return get(DEFAULT_TAG, cls.getSimpleName(), DEFAULT_LEVEL);
    }

    /**
     * The int is the minimum level; the module is the object's simple class name and the tag is
     * DEFAULT_TAG.
     */
    public static Logger get(Object o, int sz) {
        return get(o.getClass().getSimpleName(), sz);
    }

    public static Logger get(Object o) {
        return get(o.getClass().getSimpleName(), DEFAULT_LEVEL);
    }
}
