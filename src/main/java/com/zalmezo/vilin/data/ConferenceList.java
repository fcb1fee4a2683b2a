/*
 * One page of a meeting-list reply: the page number, the total count and the brief entries on that
 * page.
 */
package com.zalmezo.vilin.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConferenceList {
    @SerializedName("page")
    public int currentPage;
    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<ConferenceInfoBrief> list;
}
