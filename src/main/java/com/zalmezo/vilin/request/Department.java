/*
 * Looks up the departments of an enterprise through token-carrying GET calls. One call returns the
 * whole department list wrapper; the other returns the direct children of a given parent as a
 * plain list.
 */
package com.zalmezo.vilin.request;

import com.zalmezo.vilin.data.DepartmentInfo;
import com.zalmezo.vilin.data.DepartmentList;
import com.zalmezo.vilin.helper.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Department extends Request {
    public static final String GET = "/mixapi/enterprise/department/list";
    public static final String GET_SUBORDINATE = "/mixapi/department/list";

    /**
     * Returns a new mutable map on each call, so callers can add their own keys without affecting
     * other requests.
     */
    protected Map<String, Object> buildEnterpriseIdMap(String enterpriseId) {
        Map<String, Object> params = new HashMap<>();

        params.put("enterpriseId", enterpriseId);

        return params;
    }


    public void getByEnterpriseId(String enterpriseId, Callback<DepartmentList> callback) {
        getWithToken(GET, buildEnterpriseIdMap(enterpriseId),
                DepartmentList.class, callback);
    }


    public void getSubordinateList(String enterpriseId, String pDepartmentId, Callback<List<DepartmentInfo>> callback) {
        Map<String, Object> params = buildEnterpriseIdMap(enterpriseId);

        params.put("pdepartmentId", pDepartmentId);

        getListWithToken(GET_SUBORDINATE, params,
                DepartmentInfo.class, callback);
    }
}
