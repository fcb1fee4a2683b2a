/*
 * One call history entry decoded from JSON, with helpers that classify the call direction, tell
 * whether it connected, and format its protocol and bandwidth for display.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallHistoryData extends Data {
    public static final int CALL_IN = 0;
    public static final int CALL_OUT = 1;
    public static final int CALL_FAIL = 2;

    /**
     * The engine's id of the entry, as History/contact_removed names it.
     */
    @SerializedName("oid")
    public String id;
    @SerializedName("duration")
    public String duration;
    @SerializedName("start")
    public int startTime;
    @SerializedName("end-reason")
    public String endReason;
    @SerializedName("uri")
    public String remoteUri;
    public String name;
    @SerializedName("bw")
    public int bandWidth;
    @SerializedName("call-type")
    public int callType;
    @SerializedName("groups")
    public List<String> groups;

    public boolean isCallIn() {
        return callType == CALL_IN;
    }

    public boolean isCallOut() {
        return callType == CALL_OUT;
    }

    public boolean isConnected() {
        // An empty duration string means the call never connected; duration must be non-null.
        return !duration.equals("");
    }

    public String getProtocol() {
        // Takes the scheme before the first colon, e.g. "sip:100@host" gives "sip" and so "SIP";
        // remoteUri must contain a colon. The checks use contains in this order, so a scheme
        // holding "sip" wins over the later matches.
        String p = remoteUri.substring(0, remoteUri.indexOf(":"));
        if (p.contains("sip"))
            return "SIP";
        else if (p.contains("h323"))
            return "H.323";
        else if (p.contains("auto"))
            return "Auto";
        else
            return "";
    }

    public String getBandwidthKbps() {
        // Integer division truncates: a bandwidth of 1999 gives "1kbps", and anything below 1000
        // gives "0kbps".
        return (bandWidth / 1000) + "kbps";
    }

    public static String type() {
        return CallHistoryData.class.getSimpleName();
    }
}
