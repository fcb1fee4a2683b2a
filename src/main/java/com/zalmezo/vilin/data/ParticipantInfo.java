/*
 * Gson target for one meeting member, plus small checks derived from its status, device type and
 * number.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

/**
 * A member of a meeting (getMeetingDevices). status is I (not called yet), C (calling), R (in the
 * meeting) or E (ended); deviceType is "terminal" for a hardware terminal.
 */
public class ParticipantInfo {
    @SerializedName("serialno")
    public String serial;
    @SerializedName("device_id")
    public String number;
    @SerializedName("device_name")
    public String deviceName;
    @SerializedName("device_type")
    public String deviceType;
    @SerializedName("status")
    public String status;
    @SerializedName("if_voice")
    public boolean isVoice;
    @SerializedName("if_rollcall")
    public boolean isRolled;

    /**
     * Only status "R" counts; a null status gives false.
     */
    public boolean isInConference() {
        return "R".equals(status);
    }

    /**
     * Any value other than exactly "terminal", a null type included, counts as a soft terminal.
     */
    public boolean isSoftTerminal() {
        return !"terminal".equals(deviceType);
    }

    /**
     * The platform may keep the number with a leading "0": "0123" is self for "123".
     */
    public boolean isSelf(String localNumber) {
        // A null stored number never matches; with localNumber "123", the numbers "123" and "0123"
        // match, but "00123" does not.
        return number != null && (number.equals(localNumber) || number.equals("0" + localNumber));
    }
}
