/*
 * Gson fills the fields by name. SerializedName maps stat, val and continue to readable names, and
 * continue is needed because it is a Java keyword.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

/**
 * The "v" of an OTA/Command event, with the keys of the upgrade message sent to the web page
 * ("action", "stat", "msg", "val") plus the web's answer ("continue", "pause").
 */
public class OtaCommand extends Data {
    public String action;
    @SerializedName("stat")
    public int state;
    public String msg;
    @SerializedName("val")
    public int progress;
    /**
     * Null when the command does not answer a prompt.
     */
    @SerializedName("continue")
    public Boolean isContinue;
    /**
     * Boxed, so an absent key stays null instead of reading as false.
     */
    public Boolean pause;
}
