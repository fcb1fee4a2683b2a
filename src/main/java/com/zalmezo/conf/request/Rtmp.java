/*
 * Holds only path constants for RTMP start, stop and status and for record preferences, and
 * defines no request methods.
 */
package com.zalmezo.conf.request;

import com.zalmezo.conf.request.base.RequestGroup;

/**
 * 名前：Rtmp
 * 説明：Rtmp 相関
 */
public class Rtmp extends RequestGroup {
    public static final String START_RTMP = "/api/v1/rtmp/startrtmp/";
    public static final String STOP_RTMP = "/api/v1/rtmp/stoprtmp/";

    /**
     * The record preference get path ends in /get/0/, like the other preference readers.
     */
    public static final String GET_RECORD_PREFERENCE = "/api/v1/preferences/record/get/0/";
    public static final String SET_RECORD_PREFERENCE = "/api/v1/preferences/record/set/";
    public static final String GET_RTMP_STATUS = "/api/v1/rtmp/getrtmpstatus/";

}
