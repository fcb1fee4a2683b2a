/*
 * Callback set for company directory lookups. Each success method receives the raw JSON reply
 * together with the ids or search words the request was made with, so the listener can tell which
 * request a reply belongs to.
 */
package cn.com.garvozo.gui.inter;

import org.json.JSONObject;

/**
 * Replies of the company directory requests in RhRequest, with the ids they were made for. The
 * error callback names the lookup that failed ("subordinate_department", "department_users",
 * "search_corporate_contacts").
 */
public interface OnDepartmentChangeListener {
    void onSubordinateDepartmentChange(JSONObject response, String enterpriseId, String departmentId);

    void onDepartmentUserChange(JSONObject response, String enterpriseId, String departmentId, boolean isView);

    void onSearchResultChange(JSONObject response, String keyWords);

    void onErrorResponse(String method, Exception e);
}
