/*
 * One entry in a list of calls, mapped from JSON; only callingState is read from a differently
 * named key.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

public class CallListData extends Data {
    public String name;
    public String uri;
    public String id;
    @SerializedName("calling_state")
    public String callingState;
    public int rate;
    public String confid;
}
