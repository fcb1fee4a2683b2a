/*
 * The member list of a meeting reply, read from its "list" key into infoList.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParticipantList {
    @SerializedName("list")
    public List<ParticipantInfo> infoList;
}
