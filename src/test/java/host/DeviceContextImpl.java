package host;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ethernet.EthernetManager;
import android.os.Build;
import android.os.IBinder;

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
 * intent (and an intent that none answers is not bound), Android below Lollipop lets an app with an older target SDK bind an implicit service
 * intent, and the vendor framework serves "ethernet". Robolectric has none of the three.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class DeviceContextImpl extends ShadowContextImpl {
    static final Map<String, IBinder> INSTALLED = new HashMap<>();
    static final EthernetManager ETHERNET = new EthernetManager();

    @RealObject
    private Context context;

    @Override
    protected void validateServiceIntent(Intent service) {
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        IBinder binder = INSTALLED.get(service.getAction());
        if (binder == null && service.getComponent() == null) {
            return false; // no installed service answers the intent
        }
        if (binder != null) {
            ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "setComponentNameAndServiceForBindServiceForIntent",
                    ClassParameter.from(Intent.class, service),
                    ClassParameter.from(ComponentName.class, new ComponentName("com.zalmezo.conf", service.getAction())),
                    ClassParameter.from(IBinder.class, binder));
        }
        return super.bindService(service, connection, flags);
    }

    @Implementation
    @Override
    protected Object getSystemService(String name) {
        return "ethernet".equals(name) ? ETHERNET : super.getSystemService(name);
    }
}
