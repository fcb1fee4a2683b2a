/*
 * Builds JSON request bodies and sends call-history fetch, delete-by-id and clear-all requests
 * through the inherited post and get helpers of RequestGroup. Fetch replies are turned into lists
 * of CallHistoryData by the list callback builder. Delete and clear use a callback that carries no
 * data. The nested Get and Delete types only name the callback interfaces that callers implement.
 */
package com.zalmezo.conf.request;

import com.google.gson.JsonObject;
import com.zalmezo.conf.data.CallHistoryData;
import com.zalmezo.conf.request.base.RequestGroup;
import com.zalmezo.utility.request.Request;

import java.util.List;

/**
 * 名称：CallHistory
 * 描述：CallHistory 相关
 */
public class CallHistory extends RequestGroup {
    /**
     * 无分页参数标识
     */
    public static final int NO_PAGE = -1;

    /**
     * 获取 CallHistory 的路径
     */
    public static final String GET = "/api/v1/history/contacts/get/";


    /**
     * 删除 CallHistory 的路径（根据 id 删除）
     */
    public static final String REMOVE = "/api/v1/history/contact/remove/";

    /**
     * 清空 CallHistory 的路径（清空所有）
     */
    public static final String CLEAR = "/api/v1/history/clear/";


    /**
     * 根据 page、pageSize、pattern 构建获取 CallHistory 的 Body
     */
    protected JsonObject buildGetBody(int page, int pageSize, String pattern) {
        JsonObject body = new JsonObject();
        // A null pattern leaves out searchText entirely, so no filter is sent.
        if (pattern != null) {
            body.addProperty("searchText", pattern);
        }
        // Paging is added only when both values are positive, so NO_PAGE (-1) or 0 in either one
        // yields a body with only the search text, or an empty body.
        if (page > 0 && pageSize > 0) {
            // Page numbers are 1-based: page 3 with pageSize 20 gives offset 40 and length 20, and
            // page 1 gives offset 0.
            body.addProperty("offset", (page - 1) * pageSize);
            body.addProperty("length", pageSize);
        }
        return body;
    }

    /**
     * Gives the same body as the paged builder with the paging fields left out.
     */
    protected JsonObject buildGetBody(String pattern) {
        JsonObject body = new JsonObject();
        if (pattern != null) {
            body.addProperty("searchText", pattern);
        }
        return body;
    }

    /**
     * 根据 id 构建删除 CallHistory 的 Body
     */
    protected JsonObject buildDeleteBody(String id) {
        JsonObject body = new JsonObject();
        body.addProperty("oid", id);
        return body;
    }

    /**
     * 获取 CallHistory
     *
     * @param page     当前页码
     * @param pageSize 每页数量
     * @param pattern  匹配字串
     */
    public void get(int page, int pageSize, String pattern, final Get.Callback callback) {
        // Both get overloads post to the same GET path and differ only in whether paging fields
        // can appear in the body.
        post(GET, null, buildGetBody(page, pageSize, pattern), buildCallbackForDataList(GET, CallHistoryData.class, callback));
    }

    /**
     * 获取 CallHistory
     *
     * @param pattern  匹配字串
     */
    public void get(String pattern,final Get.Callback callback){
        post(GET, null, buildGetBody(pattern), buildCallbackForDataList(GET, CallHistoryData.class, callback));
    }


    /**
     * 根据 pattern 获取 CallHistory
     */
    public void getByPattern(String pattern, final Get.Callback callback) {
        // Passing NO_PAGE for both paging arguments skips the paging branch, so this sends the
        // same body as get(String).
        post(GET, null, buildGetBody(NO_PAGE, NO_PAGE, pattern), buildCallbackForDataList(GET, CallHistoryData.class, callback));
    }


    /**
     * 获取全部 CallHistory
     */
    public void getAll(final Get.Callback callback) {
        get(GET, null,  buildCallbackForDataList(GET, CallHistoryData.class, callback));
    }

    /**
     * 根据id删除CallHistory
     */
    public void deleteById(String id, final Delete.Callback callback) {
        post(REMOVE, null, buildDeleteBody(id), buildCallbackForNoData(REMOVE, callback));
    }


    /**
     * 删除全部CallHistory
     */
    public void deleteAll(final Delete.Callback callback) {
        log.i("deleteAll");
        get(CLEAR, null, buildCallbackForNoData(CLEAR, callback));
    }


    /**
     * 名称：Get
     * 描述：获取 CallHistory 的回调
     */
    public static class Get {
        /**
         * Receives the reply already parsed into a List of CallHistoryData.
         */
        public interface Callback extends Request.Req.Callback<List<CallHistoryData>> {
        }

    }

    /**
     * 名称：Delete
     * 描述：删除 CallHistory
     */
    public static class Delete {
        public interface Callback extends Request.Req.CallbackNoData {
        }
    }

}
