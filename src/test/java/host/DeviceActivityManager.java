package host;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Locale;

/**
 * The terminal's activity manager, which the app (a system app) reaches through the hidden
 * ActivityManagerNative: it serves the global configuration, and an update applies its locale to
 * the whole device, as Android does. Robolectric's own answers null to every call.
 */
@Implements(value = ActivityManagerNative.class, isInAndroidSdk = false)
public class DeviceActivityManager {
    private static final IActivityManager SERVICE = (IActivityManager) Proxy.newProxyInstance(
            IActivityManager.class.getClassLoader(), new Class<?>[]{IActivityManager.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getConfiguration":
                        return new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
                    case "updateConfiguration":
                    case "updatePersistentConfiguration":
                        Locale locale = ((Configuration) args[0]).getLocales().get(0);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Locale.setDefault(locale);
                            RuntimeEnvironment.setQualifiers("+" + locale.getLanguage()
                                    + (locale.getCountry().isEmpty() ? "" : "-r" + locale.getCountry()));
                        });
                        return method.getReturnType() == boolean.class ? true : null;
                    default:
                        return ReflectionHelpers.defaultValueForType(method.getReturnType().getName());
                }
            });

    @Implementation
    protected static IActivityManager getDefault() {
        return SERVICE;
    }
}
