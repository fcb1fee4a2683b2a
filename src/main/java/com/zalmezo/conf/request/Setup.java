/*
 * Queries and clears the first-run flag and sends the GUI init-complete notice.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonObject;
import com.zalmezo.conf.converter.Converter;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

/**
 * 名称：Setup
 * 描述：Setup 相关
 */
public class Setup extends RequestGroup {
    public static final String FIRST_RUN = "/api/v1/isfirstrun/";
    public static final String CLEAR_FIRST_RUN = "/api/v1/clearfirstrun/";
    public static final String INIT_COMPLETE = "/api/v1/gui/init/completed";

    /**
     * The body is a k/v object with k set to first-run and v set to the given flag, so false gives
     * {k: first-run, v: false}.
     */
    protected JsonObject buildBody(boolean firstRun) {
        JsonObject body = new JsonObject();
        body.addProperty("k", "first-run");
        body.addProperty("v", firstRun);
        return body;
    }

    /**
     * 获取是否首次启动
     */
    public void isFirstStart(final Request.Req.Callback<Boolean> callback) {
        get(FIRST_RUN, null, buildCallbackForTargetType(FIRST_RUN, new Converter<Boolean>() {
            @Override
            public Boolean convert(JsonObject o) {
                // The reply must hold an object v with a boolean first-run member, which the
                // converter returns.
                return o.get("v").getAsJsonObject().get("first-run").getAsBoolean();
            }
        }, callback));
    }

    public void clearFirstRun(boolean clear, final Request.Req.CallbackNoData callback) {
        // The clear argument is sent as the flag value; it does not decide whether the request is
        // sent.
        post(CLEAR_FIRST_RUN, null, buildBody(clear), buildCallbackForNoData(CLEAR_FIRST_RUN, callback));
    }

    // 通知 GUI 初始化完成
    public void initComplete(final Request.Req.CallbackNoData callback) {
        get(INIT_COMPLETE, null, buildCallbackForNoData(INIT_COMPLETE, callback));
    }


}
