/*
 * A reply's department list, which Gson reads from the "list" key.
 */
package com.zalmezo.vilin.data;

import java.util.List;

public class DepartmentList {
    public List<DepartmentInfo> list;
}
