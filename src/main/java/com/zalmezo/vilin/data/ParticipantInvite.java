/*
 * One number to invite, written under the mobile and is_volte keys.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

/**
 * One number to invite; isVolte also calls it over VoLTE.
 */
public class ParticipantInvite {
    @SerializedName("mobile")
    public String mobile;
    /**
     * Boxed field filled from a primitive constructor argument, so a body built through the
     * constructor always carries is_volte.
     */
    @SerializedName("is_volte")
    public Boolean isVolte;

    public ParticipantInvite(String mobile, boolean isVolte) {
        this.mobile = mobile;
        this.isVolte = isVolte;
    }
}
