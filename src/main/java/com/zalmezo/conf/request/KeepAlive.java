/*
 * Sends a keepalive GET and reports only success or failure through a no-data callback.
 */
package com.zalmezo.conf.request;

import com.zalmezo.conf.request.base.Request;

/**
 * 名称：KeepAlive
 * 描述：保活请求
 */
public class KeepAlive extends Request {
    private static final String GET = "/api/v1/keepalive/";

    // keep alive
    public void keepAlive(final com.zalmezo.utility.request.Request.Req.CallbackNoData callback) {
        get(GET, null, buildCallbackForNoData(GET, callback));
    }

}
