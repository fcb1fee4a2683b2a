/*
 * Pairs any request payload with a meeting_operate_type field that defaults to 0, so Gson writes
 * both under the names shown.
 */
package com.zalmezo.vilin.data.base;

import com.google.gson.annotations.SerializedName;

public class ConferenceRequestWrapper<T> {
    @SerializedName("target")
    public T target;
    @SerializedName("meeting_operate_type")
    public Integer visibility = 0;

    public ConferenceRequestWrapper(T target) {
        this.target = target;
    }

    public static <T> ConferenceRequestWrapper<T> wrap(T target) {
        return new ConferenceRequestWrapper<>(target);
    }
}
