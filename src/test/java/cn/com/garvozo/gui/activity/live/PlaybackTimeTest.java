/*
 * Checks how secToTime formats a position on a bare Application, with no app flow running.
 * Negative input gives 00:00, and under an hour it gives mm:ss. From an hour up it gives hh:mm:ss,
 * with the hours capped at 99.
 */
package cn.com.garvozo.gui.activity.live;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How the playback screen shows a position in seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackTimeTest {
    @Test
    public void minutesBelowAnHourHoursAboveCappedAt99() {
        PlaybackActivity playback = new PlaybackActivity();
        assertEquals("00:00", playback.secToTime(-5));
        assertEquals("00:00", playback.secToTime(0));
        assertEquals("01:05", playback.secToTime(65));
        assertEquals("59:59", playback.secToTime(3599));
        // 3601 s is 1 h 0 min 1 s, so the hour field appears.
        assertEquals("01:00:01", playback.secToTime(3601));
        // 100 hours would need three hour digits; the result stays at 99:59:59.
        assertEquals("99:59:59", playback.secToTime(100 * 3600));
    }
}
