/*
 * Request body for creating a meeting: theme, attendee list and length, written by Gson under the
 * platform's key names.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConferenceCreate {
    @SerializedName("meeting_theme")
    public String theme;
    @SerializedName("meeting_attendee")
    public List<ConferenceParticipant> participantList;
    /**
     * In seconds, as the platform keeps meeting lengths.
     */
    @SerializedName("meeting_length")
    public int length;

    public ConferenceCreate(String theme, List<ConferenceParticipant> participantList, int durationMin) {
        this.theme = theme;
        this.participantList = participantList;
        // The caller gives minutes and the body holds seconds, so 30 minutes is stored as 1800.
        this.length = durationMin * 60;
    }
}
