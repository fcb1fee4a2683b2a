package cn.com.garvozo.gui.fragment.conferenceList.request;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.garvozo.gui.MyApp;
import host.AppTest;

/**
 * The cloud requests' rules: a request's own fields make its query or body (empty ones left out);
 * a meeting's status letter and times become the state and the duration the lists show; rows sort
 * running, waiting, ended, each latest first.
 */
public class RequestWrapperTest extends AppTest {
    @Test
    public void requestRules() {
        assertEquals("?meeting_operate_type=0&meeting_theme=review&page=2&page_size=24",
                new GetMeetingList("", "0", "review", 2, 24, "", null).getUrlParam());
        assertEquals(JsonParser.parseString("{\"serialno\":\"7\",\"meeting_id\":\"m1\",\"if_volte_invite\":true}"),
                JsonParser.parseString(new ReInviteSubscriber("7", "m1", true).getJsonParam()));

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
        assertEquals("2026/01/06 14:00-15:30", meetings.get(0).getMeeting_duration());
        assertEquals("2026/01/05 23:30-" + MyApp.getString("morrow") + "00:30", meetings.get(1).getMeeting_duration());
        assertEquals("", meetings.get(3).getMeeting_duration());

        List<ConfItem> rows = new ArrayList<>();
        rows.add(row("ended", ConferenceState.ENDED, "2026-01-04 10:00:00"));
        rows.add(row("waiting", ConferenceState.WAITING, "2026-01-08 10:00:00"));
        rows.add(row("running early", ConferenceState.RUNNING, "2026-01-05 08:00:00"));
        rows.add(row("running late", ConferenceState.RUNNING, "2026-01-05 09:00:00"));
        Collections.sort(rows);
        List<String> order = new ArrayList<>();
        rows.forEach(r -> order.add(r.getTheme()));
        assertEquals(List.of("running late", "running early", "waiting", "ended"), order);
    }

    private static ConfItem row(String theme, ConferenceState state, String start) {
        return new ConfItem(0, theme, state, start, "", "", "", theme, false);
    }
}
