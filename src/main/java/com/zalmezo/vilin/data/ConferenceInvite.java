/*
 * Request body inviting more numbers into an existing meeting: the meeting id from
 * ConferenceTarget plus a meeting_attendee list of ParticipantInvite entries.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;
import com.zalmezo.vilin.data.base.ConferenceTarget;

import java.util.List;

public class ConferenceInvite extends ConferenceTarget {
    @SerializedName("meeting_attendee")
    public List<ParticipantInvite> participantList;

    public ConferenceInvite(String conferenceId, List<ParticipantInvite> participantList) {
        super(conferenceId);
        this.participantList = participantList;
    }
}
