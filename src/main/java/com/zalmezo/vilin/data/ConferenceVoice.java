/*
 * Unlike the other per-participant bodies here, it does not extend ConferenceTarget, so it carries
 * no meeting_id; the participant is named only by its serialno, the key that
 * ParticipantInfo.serial is read from.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gives one participant the floor (isCanVoice true) or takes it away.
 */
public class ConferenceVoice {
    @SerializedName("serialno")
    public String participantNumber;
    @SerializedName("if_voice")
    public boolean isCanVoice;

    public ConferenceVoice(String participantNumber, boolean isCanVoice) {
        this.participantNumber = participantNumber;
        this.isCanVoice = isCanVoice;
    }
}
