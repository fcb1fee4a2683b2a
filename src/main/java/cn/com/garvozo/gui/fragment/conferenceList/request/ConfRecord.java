/*
 * POSTs to the setMeetingRecord path. RequestWrapper turns the fields meeting_id and
 * meeting_ifrecord into the request, so these field names are the wire keys.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import com.android.volley.Request;

/**
 * Starts or stops the cloud recording of a meeting.
 */
public class ConfRecord extends RequestWrapper<ConfRecord.ConfRecordResponse> {
    String meeting_id;
    boolean meeting_ifrecord;

    public ConfRecord(String meetingId, boolean record) {
        meeting_id = meetingId;
        meeting_ifrecord = record;
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUrl() {
        return "setMeetingRecord";
    }

    /**
     * Carries nothing beyond BaseResponse.
     */
    public static class ConfRecordResponse extends BaseResponse {
    }
}
