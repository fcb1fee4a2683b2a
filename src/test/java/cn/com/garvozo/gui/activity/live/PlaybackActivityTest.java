/*
 * Plays back an ended live on the playback screen and checks each control against the engine's
 * replay record, whose url, state and playtime fields replay reads. The order matters: start,
 * pause, resume, and one seek forward come first. Then a progress event puts playback near the
 * end, so the next seek stops it. After that come a restart and finally back with confirmation.
 * The play button is checked by the resource its drawable was created from, so the check follows
 * the icon swapped in.
 */
package cn.com.garvozo.gui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job: play back an ended live from the meeting list: start, pause, resume, drag forward, stop. */
public class PlaybackActivityTest extends MeetingListTest {
    @Test
    public void playsBackARecording() {
        MainActivity main = meetingList();
        pick(main, "l2");
        // The action button is awaited visible because the picked item's info arrives after pick.
        assertTrue(terminal.runUntil(() -> main.findViewById(R.id.bt_action).getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        main.findViewById(R.id.bt_action).performClick();
        PlaybackActivity playback = terminal.runUntil(PlaybackActivity.class, Duration.ofSeconds(10));
        TextView progress = playback.findViewById(R.id.tv_progress);

        assertTrue(terminal.runUntil(() -> playback.findViewById(R.id.ll_state).getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertEquals("http://127.0.0.1/vod/l2.mp4", replay("url"));
        assertEquals("playing", replay("state"));
        // Progress reads elapsed/total as mm:ss, so a total of 600 s shows as 10:00.
        assertEquals("00:00/10:00", progress.getText().toString());

        ImageView play = playback.findViewById(R.id.iv_play);
        // The pause icon shows while playing and the play icon while paused, so each click is
        // checked by the icon and the replay state.
        assertTrue(terminal.runUntil(() -> shows(play, R.mipmap.icon_pause), Duration.ofSeconds(5)));
        play.performClick();
        assertTrue(terminal.runUntil(() -> shows(play, R.mipmap.icon_play_xs), Duration.ofSeconds(5)));
        assertEquals("paused", replay("state"));
        play.performClick();
        assertTrue(terminal.runUntil(() -> shows(play, R.mipmap.icon_pause), Duration.ofSeconds(5)));
        assertEquals("playing", replay("state"));

        // One right press moves 15 s: 00:00 becomes 00:15, and the replay playtime becomes 15.
        playback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(terminal.runUntil(() -> "00:15/10:00".equals(progress.getText().toString()), Duration.ofSeconds(5)));
        assertEquals("15", replay("playtime"));

        // Dragged to the end, the recording ends; the play button then starts it again.
        engine.post("replay", "progress", JsonParser.parseString("{\"playtime\":595,\"totaltime\":600}"));
        // 200 ms lets the screen take in the 595 of 600 position; one more 15 s step would pass
        // 600, and the replay must become stopped.
        terminal.run(Duration.ofMillis(200));
        playback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(terminal.runUntil(() -> "stopped".equals(replay("state")), Duration.ofSeconds(5)));
        play.performClick();
        assertTrue(terminal.runUntil(() -> "playing".equals(replay("state")) && shows(play, R.mipmap.icon_pause), Duration.ofSeconds(5)));

        playback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Leaving must stop the replay as well as return to main.
        assertTrue(terminal.runUntil(() -> terminal.current() == main && "stopped".equals(replay("state")), Duration.ofSeconds(5)));
    }

    /**
     * Compares the resource id Robolectric recorded for the view's current drawable with the
     * expected icon.
     */
    private static boolean shows(ImageView view, int icon) {
        return shadowOf(view.getDrawable()).getCreatedFromResId() == icon;
    }

    /**
     * Reads one field of the engine's replay record as a string, numbers included, so playtime 15
     * compares as 15.
     */
    private static String replay(String field) {
        return engine.get("replay").getAsJsonObject().get(field).getAsString();
    }
}
