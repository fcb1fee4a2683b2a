/*
 * Gson maps device_id to number and meeting_call_id to callId; SelectedParticipantInfo copies
 * these three fields when a participant is chosen for a layout.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

/**
 * An online device of a meeting (getMultiScreenOnlineDevices).
 */
public class OnlineParticipantInfo {
    @SerializedName("device_id")
    public String number;
    @SerializedName("device_name")
    public String deviceName;
    @SerializedName("meeting_call_id")
    public String callId;
}
