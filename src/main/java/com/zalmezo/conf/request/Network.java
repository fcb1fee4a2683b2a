/*
 * Holds the network endpoint paths and exposes two readers, one for connection status and one for
 * configuration. Each reply is parsed into NetworkStatus through buildCallbackForData. The other
 * paths are declared as constants only, and no method here sends them.
 */
package com.zalmezo.conf.request;

import com.zalmezo.conf.data.NetworkStatus;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

/**
 * 名称：Network
 * 描述：Network 相关
 */
public class Network extends RequestGroup {
    public static final String STATUS_GET = "/api/v1/network/status/";
    public static final String CONFIG_GET = "/api/v1/network/config-get/";
    public static final String CONFIG_SET = "/api/v1/network/config-set/";
    public static final String CONFIG_RESET = "/api/v1/network/config-reset/";
    public static final String SPEED_SET = "/api/v1/network/ethspeed-set/";
    public static final String SPEED_GET = "/api/v1/network/ethspeed-get/";
    public static final String INFO_SET = "/api/v1/network/config-report/";
    /**
     * The two ping get paths differ only in the trailing 0 or 1 segment.
     */
    public static final String PING_GET = "/api/v1/preferences/ping/get/0/";
    public static final String PING_GET_ALL = "/api/v1/preferences/ping/get/1/";
    /**
     * TEST is an instance field, unlike the other paths, so reading it needs a Network object.
     */
    public final String TEST = "/api/v1/call/pingip/";
    public static final String PING_SET = "/api/v1/preferences/ping/set/";

    public static final String GET_IPV6 = "/api/v1/ipv6/get/";
    public static final String SET_IPV6 = "/api/v1/ipv6/set/";

    /**
     * get 网络连接状态
     */
    public void getStatus(final Request.Req.Callback<NetworkStatus> callback) {
        get(STATUS_GET, null, buildCallbackForData(STATUS_GET, NetworkStatus.class, callback));
    }

    /**
     * get 网络设置
     */
    public void getConfig(final Request.Req.Callback<NetworkStatus> callback) {
        get(CONFIG_GET, null, buildCallbackForData(STATUS_GET, NetworkStatus.class, callback));
    }
}
