/*
 * POSTs the device serial number, the meeting id and a flag that chooses a VoLTE invite to the
 * reInviteSubscriber path. RequestWrapper sends these field names as the keys.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import com.android.volley.Request;

/**
 * Calls one member of a meeting again; the host uses it to bring this device into the meeting.
 */
public class ReInviteSubscriber extends RequestWrapper<ReInviteSubscriber.ReInviteSubscriberResponse> {
    String serialno;
    String meeting_id;
    boolean if_volte_invite;

    public ReInviteSubscriber(String serialNo, String meetingId, boolean volteInvite) {
        serialno = serialNo;
        meeting_id = meetingId;
        if_volte_invite = volteInvite;
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUrl() {
        return "reInviteSubscriber";
    }

    /**
     * Success or failure is read from BaseResponse alone.
     */
    public static class ReInviteSubscriberResponse extends BaseResponse {
    }
}
