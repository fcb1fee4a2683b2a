/*
 * Reads the global configuration from the activity manager, sets the locale, marks it as chosen by
 * the user and writes it back as the persistent configuration. A RemoteException is only printed.
 * Other exceptions, such as a SecurityException without the permission, are not caught and reach
 * the caller.
 */
package cn.com.garvozo.gui.utils;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.res.Configuration;
import android.os.RemoteException;

import java.util.Locale;

/**
 * Switches the system language, as a locale the user chose, so that it is kept over restarts
 * (needs CHANGE_CONFIGURATION, a system app permission).
 */
public class UpdateLanguageUtils {

    public static void updateLanguage(Locale locale) {
        try {
            IActivityManager am = ActivityManagerNative.getDefault();
            Configuration config = am.getConfiguration();
            config.setLocale(locale);
            config.userSetLocale = true;
            am.updatePersistentConfiguration(config);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
