/*
 * A reply's user list, which Gson reads from the "list" key.
 */
package com.zalmezo.vilin.data;

import java.util.List;

public class UserList {
    public List<UserInfo> list;
}
