/*
 * Request body that calls one member into a meeting again, naming the meeting and the member's
 * serialno, the same key that ParticipantInfo.serial is read from.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;
import com.zalmezo.vilin.data.base.ConferenceTarget;

public class ConferenceReInvite extends ConferenceTarget {
    @SerializedName("serialno")
    public String participantNumber;

    public ConferenceReInvite(String conferenceId, String participantNumber) {
        super(conferenceId);
        this.participantNumber = participantNumber;
    }
}
