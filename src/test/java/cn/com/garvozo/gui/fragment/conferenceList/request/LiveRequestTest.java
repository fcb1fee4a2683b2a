/*
 * Parses live info replies with Gson and checks which stream a live screen would play, covering
 * both a published stream and the case where none is published.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo.LiveGetLiveInfoResponse;

import org.junit.Test;

/**
 * The stream a live screen plays: the first one published, in the order main, secondary, mix; none
 * when none is (LiveActivity then shows its no-stream hint). LiveActivityTest's live publishes its
 * main stream only.
 */
public class LiveRequestTest {
    private final Gson gson = new Gson();

    @Test
    public void aLivePlaysItsFirstPublishedStream() {
        // Main is unpublished while both assist and mix are published, so the assist stream wins
        // because it is checked before mix.
        LiveGetLiveInfoResponse live = info("{\"main_stream_info\":{\"live_rtmp_url\":\"rtmp://main\",\"publish_status\":false},"
                + "\"assit_stream_info\":{\"live_rtmp_url\":\"rtmp://assist\",\"publish_status\":true},"
                + "\"mix_stream_info\":{\"live_rtmp_url\":\"rtmp://mix\",\"publish_status\":true}}");
        assertEquals("rtmp://assist", live.getAvalibleStreamInfo().getLive_rtmp_url());
        // With only an unpublished main stream and no other entries, nothing is chosen and the
        // result is null.
        assertNull(info("{\"main_stream_info\":{\"live_rtmp_url\":\"rtmp://main\",\"publish_status\":false}}").getAvalibleStreamInfo());
    }

    private LiveGetLiveInfoResponse info(String data) {
        // Wraps the data object in the platform's envelope with code 200, so the parsed type
        // matches a real reply.
        return gson.fromJson("{\"code\":200,\"data\":" + data + "}", LiveGetLiveInfoResponse.class);
    }
}
