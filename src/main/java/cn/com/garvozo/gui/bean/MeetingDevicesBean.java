/*
 * Offers getters only: no setter or constructor takes values, so the fields are filled directly,
 * and any boolean left unfilled reads false. status stays a raw string.
 */
package cn.com.garvozo.gui.bean;

/**
 * A participant device of a cloud meeting as the platform lists it (getMeetingDevices);
 * field names are the JSON keys.
 */
public class MeetingDevicesBean {
    private String device_id;
    private String serialno;
    private String status;
    private boolean if_attend;
    /**
     * The attendance, roll-call, voice, VoLTE invite and VIP flags are separate; nothing here ties
     * one to another.
     */
    private boolean if_rollcall;
    private boolean if_voice;
    private boolean if_volte_invite;
    private boolean is_vip;

    public String getDevice_id() { return device_id; }
    public String getSerialno() { return serialno; }
    public String getStatus() { return status; }
    public boolean isIf_attend() { return if_attend; }
    public boolean isIf_rollcall() { return if_rollcall; }
    public boolean isIf_voice() { return if_voice; }
    public boolean isIf_volte_invite() { return if_volte_invite; }
    public boolean isIs_vip() { return is_vip; }
}
