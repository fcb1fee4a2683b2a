/*
 * Sends shutdown, reboot, standby and resume commands as GET requests, passing null for both
 * middle arguments. Each reports only success or failure through a no-data callback. The info and
 * general-settings paths are declared but not used by any method here.
 */
package com.zalmezo.conf.request;

import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

/**
 * 名称：System
 * 描述：System 相关
 */
public class System extends RequestGroup {
    /**
     * Both readers end in /get/0/, like the preference getters in other groups.
     */
    public static final String GET_INFO = "/api/v1/sysinfo/get/0/";
    public static final String GET_GENERAL_SETTING = "/api/v1/general-settings/get/0/";
    public static final String SHUTDOWN = "/api/v1/poweroff/";
    public static final String REBOOT = "/api/v1/reboot/";
    public static final String STANDBY = "/api/v1/standby/";
    public static final String RESUME = "/api/v1/resume/";

    /**
     * 关闭电教板系统
     */
    public void shutdown(Request.Req.CallbackNoData callback) {
        get(SHUTDOWN, null, null, buildCallbackForNoData(SHUTDOWN, callback));
    }

    /**
     * 重启电教板系统
     */
    public void reboot(Request.Req.CallbackNoData callback) {
        get(REBOOT, null, null, buildCallbackForNoData(REBOOT, callback));
    }

    /**
     * 使电教板系统进入待机状态
     */
    public void standby(Request.Req.CallbackNoData callback) {
        get(STANDBY, null, null, buildCallbackForNoData(STANDBY, callback));
    }

    /**
     * 退出待机，唤醒电教板系统
     */
    public void resume(Request.Req.CallbackNoData callback) {
        get(RESUME, null, null,buildCallbackForNoData(RESUME, callback));
    }
}
