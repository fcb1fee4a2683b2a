/*
 * Shadows BroadcastReceiver so that, before each delivery, the receiver's context is replaced by
 * the context it was registered with.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A registered receiver gets the context it was registered on, as Android gives it (an activity's
 * receiver gets the activity); Robolectric hands it the sender's context instead.
 */
@Implements(BroadcastReceiver.class)
public class DeviceBroadcastReceiver extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver real;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        // Searches the application's registrations for the one that holds this exact receiver
        // instance.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == real) {
                // getOuterContext unwraps the registration's ContextImpl to the component that
                // owns it, such as the activity that registered the receiver.
                context = ReflectionHelpers.callInstanceMethod(w.context, "getOuterContext");
                break;
            }
        }
        // A receiver with no registration, such as one that is only declared, keeps the context it
        // was given.
        super.onReceive(context, intent, abort);
    }
}
