/*
 * Input and output volume levels read from hyphenated JSON keys; both fields are package-private.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

public class RealtimeVolume {
    @SerializedName("volume-in") int volIn;
    @SerializedName("volume-out") int volOut;
}
