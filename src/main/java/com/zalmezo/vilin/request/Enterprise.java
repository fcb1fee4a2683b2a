/*
 * Fetches an enterprise's users that match a search key. The enterprise id goes into the query
 * through buildMeetingIdMap, and the search key is added as "key".
 */
package com.zalmezo.vilin.request;

import com.zalmezo.vilin.data.UserList;
import com.zalmezo.vilin.helper.Request;

import java.util.Map;

public class Enterprise extends Request {
    public static final String GET_USER = "/mixapi/user/list";


    public void getUserList(String enterpriseId, String key, Callback<UserList> callback) {
        Map<String, Object> params = buildMeetingIdMap(enterpriseId);

        params.put("key", key);

        getWithToken(GET_USER, params,
                UserList.class, callback);
    }
}
