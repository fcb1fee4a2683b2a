/*
 * Request body for a roll call: the meeting id, the member's serialno as in
 * ParticipantInfo.serial, and the if_rollcall flag.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;
import com.zalmezo.vilin.data.base.ConferenceTarget;

/**
 * Roll call of one participant: isCall true calls them, false cancels the call.
 */
public class ParticipantCall extends ConferenceTarget {
    @SerializedName("serialno")
    public String participantNumber;
    @SerializedName("if_rollcall")
    public boolean isCall;

    public ParticipantCall(String conferenceId, String participantNumber, boolean isCall) {
        super(conferenceId);
        this.participantNumber = participantNumber;
        this.isCall = isCall;
    }
}
