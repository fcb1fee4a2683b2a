/*
 * Shadows AlarmManager so that setTime records the wall clock in a static field, which tests read
 * through clock.
 */
package host;

import android.app.AlarmManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The terminal's alarm manager: besides Robolectric's alarms and time zone, it keeps the wall
 * clock that a system app sets (Robolectric drops setTime).
 */
@Implements(AlarmManager.class)
public class DeviceAlarmManager extends ShadowAlarmManager {
    /**
     * Static and volatile, so a test thread reads the last value set on the main thread; it is 0
     * until the app sets a time.
     */
    private static volatile long clock;

    /** The wall-clock time the app last set, in ms, or 0. */
    public static long clock() {
        return clock;
    }

    @Implementation
    protected void setTime(long millis) {
        clock = millis;
    }
}
