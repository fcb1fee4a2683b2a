/*
 * Fetches SIP and GK registration status with GET and parses each reply into RegisterData through
 * buildCallbackForData. Each method uses its own path both for the request and for the callback
 * builder.
 */
package com.zalmezo.conf.request;

import com.zalmezo.conf.data.RegisterData;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

/**
 * 名称：Register
 * 描述：Register 相关
 */
public class Register extends RequestGroup {
    public static final String GET_SIP = "/api/v1/account/sip/status/get/";
    public static final String GET_GK = "/api/v1/account/gk/status/get/";

    /**
     * 获取注册状态信息
     */

    public void getSip(final Request.Req.Callback<RegisterData> callback) {
        get(GET_SIP, null, buildCallbackForData(GET_SIP, RegisterData.class, callback));
    }

    /**
     * 获取注册状态信息
     */
    public void getGK(final Request.Req.Callback<RegisterData> callback) {
        get(GET_GK, null, buildCallbackForData(GET_GK, RegisterData.class, callback));
    }
}
