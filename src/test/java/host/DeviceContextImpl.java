/*
 * Shadows ContextImpl so that service binding and starting follow the device. bindService first
 * looks up a binder installed under the intent's action, which Terminal.install fills, and for an
 * explicit intent to one of the app's own services replaces it with that service's onBind. It then
 * registers the binder with Robolectric's instrumentation before the regular bind delivers it.
 * startService creates the same shared service instance through appService and posts its start
 * command, and getSystemService adds the ethernet manager.
 */
package host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.net.ethernet.EthernetManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * The terminal's Context as its device has it: the services installed on the device answer their
 * intent (and an intent that none answers is not bound), Android below Lollipop lets an app with an
 * older target SDK bind an implicit service intent, the vendor framework serves "ethernet", and the
 * app's own services are created when they are first started or bound (one instance each), get
 * their start commands and answer binds with their onBind. Robolectric has none of these.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class DeviceContextImpl extends ShadowContextImpl {
    /**
     * Binders keyed by intent action, filled before launch; the map is static, so every context in
     * the process sees them.
     */
    static final Map<String, IBinder> INSTALLED = new HashMap<>();
    static final EthernetManager ETHERNET = new EthernetManager();
    /**
     * App services keyed by class name, static, so all contexts share one instance of each for the
     * life of the JVM.
     */
    private static final Map<String, Service> RUNNING = new HashMap<>();
    /**
     * Increases by one for each start of an app service, giving each start command a distinct id.
     */
    private static int startId;

    @RealObject
    private Context context;

    @Override
    protected void validateServiceIntent(Intent service) {
        // Below Lollipop an implicit service intent is allowed, so the usual check is skipped for
        // apps that target an older SDK.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        IBinder binder = INSTALLED.get(service.getAction());
        // Only an implicit intent with no installed binder is refused; an explicit intent goes on,
        // even with no binder.
        if (binder == null && service.getComponent() == null) {
            return false; // no installed service answers the intent
        }
        // Installed services are named after their action under a fixed package; String.valueOf
        // turns a missing action into the text null instead of throwing.
        ComponentName name = new ComponentName("com.zalmezo.conf", String.valueOf(service.getAction()));
        Service own = appService(service);
        if (own != null) {
            // For the app's own service, its onBind answer and the intent's component replace any
            // installed binder and the made-up name.
            binder = own.onBind(service);
            name = service.getComponent();
        }
        if (binder != null) {
            // Registers the binder for this intent with Robolectric's instrumentation, so the bind
            // below hands it to the connection's onServiceConnected.
            ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "setComponentNameAndServiceForBindServiceForIntent",
                    ClassParameter.from(Intent.class, service),
                    ClassParameter.from(ComponentName.class, name),
                    ClassParameter.from(IBinder.class, binder));
        }
        return super.bindService(service, connection, flags);
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        // The regular start runs first, so the started intent is still recorded and the returned
        // component name is unchanged.
        ComponentName name = super.startService(service);
        Service own = appService(service);
        if (own != null) {
            int id = ++startId;
            // The id is taken now but onStartCommand runs on a later looper pass, after
            // startService has returned, as on a device.
            new Handler(Looper.getMainLooper()).post(() -> own.onStartCommand(service, 0, id));
        }
        return name;
    }

    /** The app's own service the explicit intent names, created on first use; null for others. */
    @SuppressWarnings("unchecked")
    private Service appService(Intent intent) {
        // Only explicit intents are resolved; an implicit intent never names an app service.
        ResolveInfo info = intent.getComponent() == null ? null : context.getPackageManager().resolveService(intent, 0);
        if (info == null || !context.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        // Builds and creates the service the first time its class is named, and later starts and
        // binds reuse that instance.
        return RUNNING.computeIfAbsent(info.serviceInfo.name, name -> {
            try {
                return Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Implementation
    @Override
    protected Object getSystemService(String name) {
        // Only the ethernet name is intercepted; every other service comes from Robolectric.
        return "ethernet".equals(name) ? ETHERNET : super.getSystemService(name);
    }
}
