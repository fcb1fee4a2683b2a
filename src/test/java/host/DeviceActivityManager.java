/*
 * Shadows the hidden ActivityManagerNative class so that getDefault returns a single dynamic
 * proxy. On that proxy, a configuration read returns a copy of the system configuration, and a
 * configuration update merges into that configuration and pushes the result to the default locale,
 * the system resources and the application's resources. Every other call gets an empty answer of
 * the right type.
 */
package host;

import android.app.IActivityManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Locale;

/**
 * The device's activity manager as far as the app calls it (ActivityManagerNative.getDefault, a
 * hidden API the terminal's app may use): it holds the system configuration, and an update applies
 * it to the process as Android does (default locale, resources). Robolectric answers it with a
 * proxy that returns null.
 */
@Implements(className = "android.app.ActivityManagerNative", isInAndroidSdk = false)
public class DeviceActivityManager {
    private static final IActivityManager SERVICE = (IActivityManager) Proxy.newProxyInstance(
            IActivityManager.class.getClassLoader(), new Class<?>[]{IActivityManager.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getConfiguration":
                        // Returns a copy, so a caller that edits it changes nothing until it calls
                        // updateConfiguration.
                        return new Configuration(Resources.getSystem().getConfiguration());
                    case "updateConfiguration":
                    case "updatePersistentConfiguration":
                        apply((Configuration) args[0]);
                        // The update calls answer true when they return a boolean and null when
                        // they are void.
                        return method.getReturnType() == boolean.class ? true : null;
                    default:
                        // Unhandled calls answer false, 0 or null by return type; a null for a
                        // primitive return type would throw a NullPointerException when the proxy
                        // unboxes it.
                        return method.getReturnType() == boolean.class ? false : method.getReturnType().isPrimitive() ? 0 : null;
                }
            });

    @Implementation
    protected static IActivityManager getDefault() {
        return SERVICE;
    }

    private static void apply(Configuration update) {
        Configuration config = new Configuration(Resources.getSystem().getConfiguration());
        config.updateFrom(update);
        // The first locale of the merged configuration becomes the JVM default, so code that reads
        // Locale.getDefault follows the change.
        Locale.setDefault(config.getLocales().get(0));
        // Both the system and the application resources get the merged configuration, so strings
        // loaded through either one come out in the new locale.
        Resources.getSystem().updateConfiguration(config, Resources.getSystem().getDisplayMetrics());
        Resources app = RuntimeEnvironment.getApplication().getResources();
        app.updateConfiguration(config, app.getDisplayMetrics());
    }
}
