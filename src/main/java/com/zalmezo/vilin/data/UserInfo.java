/*
 * One user entry with id, name and mobile, mapped by Gson under the field names.
 */
package com.zalmezo.vilin.data;

public class UserInfo {
    public String id;
    public String name;
    public String mobile;

    public UserInfo(String id, String name, String mobile) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }
}
