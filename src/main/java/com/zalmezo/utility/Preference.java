/*
 * Wraps Android SharedPreferences, either a named private file or the app's default one, with
 * type-dispatching set and get methods. set stores a value with the editor method that matches its
 * runtime class. get picks the matching reader from the default value's class, so a key must be
 * read with the same type it was written with.
 */
package com.zalmezo.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {
    private final SharedPreferences sp;

    public Preference(Context ctx, String name) {
        sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Preference(Context ctx) {
        sp = PreferenceManager.getDefaultSharedPreferences(ctx);
    }
    
    public void set(String k, Object v) {
        SharedPreferences.Editor editor = sp.edit();
        // Dispatches on the simple class name; a null value throws here before anything is
        // written. Types other than the five listed are stored as their String.valueOf text, e.g.
        // a Double 1.5 is stored as "1.5".
        String type = v.getClass().getSimpleName();
        try {
            switch (type) {
                case "Long":
                    editor.putLong(k, (Long) v);
                    break;
                case "Float":
                    editor.putFloat(k, (Float) v);
                    break;
                case "String":
                    editor.putString(k, (String) v);
                    break;
                case "Boolean":
                    editor.putBoolean(k, (Boolean) v);
                    break;
                case "Integer":
                    editor.putInt(k, (Integer) v);
                    break;
                default:
                    editor.putString(k, String.valueOf(v));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply updates the in-memory values at once and writes to disk asynchronously, so set
        // returns without waiting for storage.
        editor.apply();
    }
    
    public <T> T get(String k, T dv) {
        // A null default throws here. For example, get("count", 0) takes the Integer branch and
        // returns the stored int, or 0 if the key is absent.
        String type = dv.getClass().getSimpleName();
        try {
            switch (type) {
                case "Long":
                    return (T) Long.valueOf(sp.getLong(k, (Long) dv));
                case "Float":
                    return (T) Float.valueOf(sp.getFloat(k, (Float) dv));
                case "String":
                    return (T) sp.getString(k, (String) dv);
                case "Boolean":
                    return (T) Boolean.valueOf(sp.getBoolean(k, (Boolean) dv));
                case "Integer":
                    return (T) Integer.valueOf(sp.getInt(k, (Integer) dv));
            }
            // For any other default type, the stored string is returned, with the default's text
            // used when the key is absent.
            return (T) sp.getString(k, String.valueOf(dv));
        } catch (ClassCastException e) {
            e.printStackTrace();
            return dv;
        }
    }
}
