package cn.com.garvozo.gui.fragment.conferenceList.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo.LiveGetLiveInfoResponse;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveRaiseHands;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveStatusReport;
import cn.com.garvozo.gui.websocket.LiveMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the live screens read from a live's info, and what the live requests send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRequestTest {
    private final Gson gson = new Gson();

    @Test
    public void aLiveIsWaitingRunningOrOverAndPlaysItsFirstPublishedStream() {
        assertEquals(ConferenceState.WAITING, info("{\"live_status\":\"WAITING\"}").getStatus());
        assertEquals(ConferenceState.RUNNING, info("{\"live_status\":\"RUNNING\"}").getStatus());
        assertEquals(ConferenceState.ENDED, info("{\"live_status\":\"PAUSED\"}").getStatus());
        assertEquals(ConferenceState.ENDED, gson.fromJson("{\"code\":11008}", LiveGetLiveInfoResponse.class).getStatus());

        LiveGetLiveInfoResponse live = info("{\"main_stream_info\":{\"live_rtmp_url\":\"rtmp://main\",\"publish_status\":false},"
                + "\"assit_stream_info\":{\"live_rtmp_url\":\"rtmp://assist\",\"publish_status\":true},"
                + "\"mix_stream_info\":{\"live_rtmp_url\":\"rtmp://mix\",\"publish_status\":true}}");
        assertEquals("rtmp://assist", live.getAvalibleStreamInfo().getLive_rtmp_url());
        assertNull(info("{\"main_stream_info\":{\"live_rtmp_url\":\"rtmp://main\",\"publish_status\":false}}").getAvalibleStreamInfo());
    }

    @Test
    public void aLiveMessageIsNewerWhenItStartsLater() {
        LiveMessage early = gson.fromJson("{\"data\":{\"live_starttime\":\"2026-01-05 09:00:00\"}}", LiveMessage.class);
        LiveMessage late = gson.fromJson("{\"data\":{\"live_starttime\":\"2026-01-05 10:00:00\"}}", LiveMessage.class);
        assertTrue(late.compareTo(early) > 0);
        assertTrue(early.compareTo(late) < 0);
        assertTrue(early.compareTo(null) > 0);
    }

    @Test
    public void reportsSayWhatIsPlayedAndHandsCarryTheirState() throws Exception {
        JSONObject playing = new JSONObject(new LiveStatusReport("l1").getJsonParam());
        assertEquals("l1", playing.getString("live_id"));
        assertEquals("on_play", playing.getString("play_status"));
        assertEquals("on_line", playing.getString("terminal_status"));
        JSONObject stopped = new JSONObject(new LiveStatusReport("").getJsonParam());
        assertEquals("on_stop", stopped.getString("play_status"));
        assertTrue(!stopped.has("live_id"));

        JSONObject hand = new JSONObject(new LiveRaiseHands("l1", false).getJsonParam());
        assertEquals(2, hand.length());
        assertEquals(false, hand.getBoolean("if_raise"));
    }

    private LiveGetLiveInfoResponse info(String data) {
        return gson.fromJson("{\"code\":200,\"data\":" + data + "}", LiveGetLiveInfoResponse.class);
    }
}
