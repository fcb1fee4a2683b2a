/*
 * Gives each meeting request body its meeting_id key; Gson writes this superclass field together
 * with the fields each subclass declares.
 */
package com.zalmezo.vilin.data.base;

import com.google.gson.annotations.SerializedName;

/**
 * Request body naming the meeting it acts on; the bodies of the meeting operations extend it.
 */
public class ConferenceTarget {
    @SerializedName("meeting_id")
    public String conferenceId;

    public ConferenceTarget(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
