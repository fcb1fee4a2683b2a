/*
 * Request body that switches mute for everyone in a meeting at once through the meeting_ifmute
 * flag.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;
import com.zalmezo.vilin.data.base.ConferenceTarget;

public class ConferenceMute extends ConferenceTarget {
    @SerializedName("meeting_ifmute")
    public boolean isAllMute;

    public ConferenceMute(String conferenceId, boolean isAllMute) {
        super(conferenceId);
        this.isAllMute = isAllMute;
    }
}
