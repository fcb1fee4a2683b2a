/*
 * Request body turning a meeting's recording on or off through the meeting_ifrecord flag, next to
 * the meeting id.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;
import com.zalmezo.vilin.data.base.ConferenceTarget;

public class ConferenceRecord extends ConferenceTarget {
    @SerializedName("meeting_ifrecord")
    public boolean isOn;

    public ConferenceRecord(String conferenceId, boolean isOn) {
        super(conferenceId);
        this.isOn = isOn;
    }
}
