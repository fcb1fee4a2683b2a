/*
 * Registration state of an account, with every field starting empty rather than null; Status
 * gathers the expected status strings, such as "Register Fail" for a failed registration.
 */
package com.zalmezo.conf.data;

public class RegisterData extends Data {
    public String alias = "";
    public String status = "";
    public String server = "";
    public String username = "";

    public static class Status {
        public static final String SUCCESS = "Registered";
        public static final String PROCESSING = "Processing";
        public static final String UNREGISTERED = "Unregistered";
        public static final String FAILURE = "Register Fail";
    }
}
