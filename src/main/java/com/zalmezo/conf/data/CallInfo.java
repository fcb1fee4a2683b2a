/*
 * Payload of a call event; CallManager switches on event to choose the call state, and the other
 * fields describe the parties, direction and timing. remote_party_name has no annotation, so its
 * field name is its JSON key.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

public class CallInfo extends Data {
    public String event;
    public String id;
    @SerializedName("local_party_name")
    public String localPartyName;
    public String remote_party_name;
    public String duration;
    @SerializedName("is_outgoing")
    public boolean isOut;
    @SerializedName("remote_uri")
    public String remoteUri;
    @SerializedName("remote_application")
    public String remoteApplication;
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("is-audio-call")
    public boolean isAudioCall;
    @SerializedName("reason")
    public String reason;
    @SerializedName("end_reason")
    public String endReason;
}
