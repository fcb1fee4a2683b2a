/*
 * Account settings mapped from JSON, with checks for the two signalling protocols; annotated
 * fields read differently named keys.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

public class AccountData extends Data {
    public boolean enabled;
    public String user;
    public String name;
    public String host;
    public String password;
    public int timeout;
    public String transport;
    @SerializedName("outbound_proxy")
    public String proxy;
    @SerializedName("auth_user")
    public String authUser;
    @SerializedName("backup_outbound_proxy")
    public String backupProxy;
    @SerializedName("auth_realm")
    public String authRealm;
    @SerializedName("acc_type")
    public String accType;
    public int compat;

    /**
     * Exact, case-sensitive match against "sip" or "h323"; accType must be non-null.
     */
    public boolean isSip(){
        return accType.equals(Type.SIP);
    }

    public boolean isH323(){
        return accType.equals(Type.H323);
    }

    public static class Type {
        public static final String SIP = "sip";
        public static final String H323 = "h323";
    }
}
