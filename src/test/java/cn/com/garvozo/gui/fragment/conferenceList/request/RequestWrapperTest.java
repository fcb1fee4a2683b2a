/*
 * Checks GetMeetingList in both directions: building the query string from constructor arguments,
 * and mapping parsed meetings to a ConferenceState and a display duration. The response JSON is
 * parsed with Gson exactly as a platform reply would be.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

import cn.com.garvozo.gui.MyApp;
import host.AppTest;

/**
 * The meeting list request's rules: its own fields make its query (empty ones left out); a meeting's
 * status letter and times become the state and the duration the lists show.
 */
public class RequestWrapperTest extends AppTest {
    @Test
    public void requestRules() {
        // The empty first argument and the empty and null trailing arguments produce no
        // parameters, while the page numbers always appear.
        assertEquals("?meeting_operate_type=0&meeting_theme=review&page=2&page_size=24",
                new GetMeetingList("", "0", "review", 2, 24, "", null).getUrlParam());

        // The four meetings cover W, R and E, plus the unknown letter X, which the assertions
        // below show is treated as ENDED.
        GetMeetingList.GetMeetingListResponse list = new Gson().fromJson("{\"code\":200,\"data\":{\"page\":1,\"page_count\":1,\"list\":["
                + "{\"meeting_status\":\"W\",\"meeting_starttime\":\"2026-01-06 14:00:00\",\"meeting_endtime\":\"2026-01-06 15:30:00\"},"
                + "{\"meeting_status\":\"R\",\"meeting_starttime\":\"2026-01-05 23:30:00\",\"meeting_endtime\":\"2026-01-06 00:30:00\"},"
                + "{\"meeting_status\":\"E\",\"meeting_starttime\":\"2026-01-02 10:00:00\",\"meeting_endtime\":\"2026-01-02 10:30:00\"},"
                + "{\"meeting_status\":\"X\",\"meeting_starttime\":\"\",\"meeting_endtime\":\"\"}]}}",
                GetMeetingList.GetMeetingListResponse.class);
        List<GetMeetingList.GetMeetingListResponse.Meeting> meetings = list.getData().getList();
        assertEquals(ConferenceState.WAITING, meetings.get(0).getMeetingStatus());
        assertEquals(ConferenceState.RUNNING, meetings.get(1).getMeetingStatus());
        assertEquals(ConferenceState.ENDED, meetings.get(2).getMeetingStatus());
        assertEquals(ConferenceState.ENDED, meetings.get(3).getMeetingStatus());
        // When start and end fall on the same day, the duration is the date followed by both clock
        // times.
        assertEquals("2026/01/06 14:00-15:30", meetings.get(0).getMeeting_duration());
        // An end after midnight gets the app's "morrow" text before its time, for example 23:30 to
        // 00:30 the next day.
        assertEquals("2026/01/05 23:30-" + MyApp.getString("morrow") + "00:30", meetings.get(1).getMeeting_duration());
        // Empty start and end times give an empty duration rather than a parse failure.
        assertEquals("", meetings.get(3).getMeeting_duration());
    }
}
