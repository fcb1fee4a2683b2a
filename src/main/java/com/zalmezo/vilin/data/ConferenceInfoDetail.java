/*
 * Reads only the length and mute flag from a meeting's details; Gson skips the reply's other keys.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

/**
 * Data of getMeetingInfo; length is in seconds.
 */
public class ConferenceInfoDetail {
    /**
     * Boxed, so null when the reply has no length.
     */
    @SerializedName("meeting_length")
    public Double length;
    @SerializedName("meeting_ifmute")
    public boolean isMute;
}
