/*
 * Request body asking to prolong a meeting; unlike ConferenceCreate's length, the extra time is
 * sent in minutes, without conversion.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;
import com.zalmezo.vilin.data.base.ConferenceTarget;

public class ConferenceExtend extends ConferenceTarget {
    @SerializedName("prolong_minutes")
    public int extraMin;

    public ConferenceExtend(String conferenceId, int extraMin) {
        super(conferenceId);
        this.extraMin = extraMin;
    }
}
