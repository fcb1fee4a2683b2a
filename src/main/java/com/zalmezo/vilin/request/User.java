/*
 * Lists the users of an enterprise or of one department through token-carrying GET calls to two
 * endpoints. Each overload starts from a fresh enterprise-id map and adds its own keys. The paged
 * enterprise overloads merge buildPageParamMap, while the paged department overload writes "page"
 * and "page_size" itself.
 */
package com.zalmezo.vilin.request;

import com.zalmezo.vilin.data.UserList;
import com.zalmezo.vilin.helper.Request;

import java.util.HashMap;
import java.util.Map;

public class User extends Request {
    public static final String GET_ENTERPRISE_USER = "/mixapi/user/list";
    public static final String GET_DEPARTMENT_USER = "/mixapi/department/user/list";


    /**
     * Same helper as in Department: a new HashMap on each call that holds only "enterpriseId".
     */
    protected Map<String, Object> buildEnterpriseIdMap(String enterpriseId) {
        Map<String, Object> params = new HashMap<>();

        params.put("enterpriseId", enterpriseId);

        return params;
    }


    public void getEnterpriseUserList(String enterpriseId, int page, int pageSize, Callback<UserList> callback) {
        Map<String, Object> params = buildEnterpriseIdMap(enterpriseId);

        params.putAll(buildPageParamMap(page, pageSize));

        getWithToken(GET_ENTERPRISE_USER, params,
                UserList.class, callback);
    }


    public void getEnterpriseUserList(String enterpriseId, String filter, int page, int pageSize, Callback<UserList> callback) {
        Map<String, Object> params = buildEnterpriseIdMap(enterpriseId);

        params.putAll(buildPageParamMap(page, pageSize));

        // filter is stored under "key" even when null, since HashMap accepts null values. Unlike
        // the optional keys in Conference.getConferenceList, there is no null check here.
        params.put("key", filter);

        getWithToken(GET_ENTERPRISE_USER, params,
                UserList.class, callback);
    }


    /**
     * Without page arguments, this overload adds no paging keys at all.
     */
    public void getDepartmentUserList(String enterpriseId, String departmentId, Callback<UserList> callback) {
        Map<String, Object> params = buildEnterpriseIdMap(enterpriseId);

        params.put("departmentId", departmentId);

        getWithToken(GET_DEPARTMENT_USER, params,
                UserList.class, callback);
    }


    public void getDepartmentUserList(String enterpriseId, String departmentId, int page, int pageSize, Callback<UserList> callback) {
        Map<String, Object> params = buildEnterpriseIdMap(enterpriseId);

        params.put("departmentId", departmentId);

        params.put("page", page);
        params.put("page_size", pageSize);

        getWithToken(GET_DEPARTMENT_USER, params,
                UserList.class, callback);
    }
}
