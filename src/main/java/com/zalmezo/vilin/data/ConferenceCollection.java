/*
 * Request body marking a meeting as collected or not: meeting_id plus the meeting_ifcollected
 * flag.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;
import com.zalmezo.vilin.data.base.ConferenceTarget;

public class ConferenceCollection extends ConferenceTarget {
    @SerializedName("meeting_ifcollected")
    public boolean isCollected;

    public ConferenceCollection(String conferenceId, boolean isCollected) {
        super(conferenceId);
        this.isCollected = isCollected;
    }
}
