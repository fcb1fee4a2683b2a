/*
 * Gson target for one meeting in a list reply; each field is filled from the JSON key in its
 * SerializedName, and a missing key leaves null, or false for isCollected.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of getMeetingList. status is "W" (waiting), "R" (running) or "E" (ended).
 */
public class ConferenceInfoBrief {
    @SerializedName("meeting_id")
    public String id;
    @SerializedName("meeting_theme")
    public String theme;
    @SerializedName("meeting_status")
    public String status;
    @SerializedName("meeting_mode")
    public String mode;
    @SerializedName("operator_id")
    public String operatorId;
    @SerializedName("meeting_starttime")
    public String startTime;
    @SerializedName("meeting_ifcollected")
    public boolean isCollected;
}
