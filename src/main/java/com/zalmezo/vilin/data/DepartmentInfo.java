/*
 * A department entry; the constructor sets only id and name, which leaves enterpriseId null and
 * hasChild false.
 */
package com.zalmezo.vilin.data;

public class DepartmentInfo {
    public String id;
    public String name;
    public String enterpriseId;
    public boolean hasChild;

    public DepartmentInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
