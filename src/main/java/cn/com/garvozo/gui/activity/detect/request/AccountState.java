/*
 * Fetches the registered accounts and their connection states from the local service with an
 * empty-body GET. Response keeps the parsed list private and exposes it through lookups by account
 * type. Each of the three types, cloudvideo, sip and h323, has one method that returns the whole
 * entry and two that return its username or its status. Every lookup scans from the start, skips
 * null elements and returns the first entry whose acc_type matches exactly.
 */
package cn.com.garvozo.gui.activity.detect.request;

import android.text.TextUtils;

import java.util.List;

/**
 * <h2>账号连接状态获取接口</h2>
 * 用于获取已经注册的账号连接状态。
 */
public class AccountState extends AbsObjRequest<AccountState.Response> {
    public AccountState(com.android.volley.Response.Listener<Response> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        super(Method.GET, "http://127.0.0.1:8080/api/v1/account/statuslist/get/", "", listener, errorListener);
    }

    public static class Response {
        int code;
        /**
         * The list is null when the reply has no v field, and every lookup checks for that before
         * iterating.
         */
        private List<V> v;

        public class V {
            /**
             * Gson fills these from JSON keys with the same names. The value of acc_type decides
             * which lookup finds the entry.
             */
            String status, acc_type, username, outbound_proxy;

            public String getAcc_type() {
                return acc_type;
            }

            public String getOutbound_proxy() {
                return outbound_proxy;
            }

            public String getStatus() {
                return status;
            }

            public String getUsername() {
                // AbsObjRequest has already decoded the reply with the default charset (UTF-8 on
                // Android), so the name is returned as sent.
                return username;
            }
        }

        /**
         * 获取CloudVideo账号数据和状态
         */
        public V getCloudVideo() {
            // Returns null, not an empty string, when the list is missing or holds no cloudvideo
            // entry, so callers must check the result before using it.
            if (v == null)
                return null;
            // The match is case-sensitive, so an acc_type of CloudVideo would not be found.
            for (V data : v)
                if (data != null && TextUtils.equals("cloudvideo", data.acc_type))
                    return data;
            return null;
        }

        /**
         * 获取CloudVideo账号的号码
         */
        public String getCloudVideoAccount() {
            // Returns "" rather than null when there is no such account. The number is returned
            // through getUsername, as sent.
            if (v == null)
                return "";
            for (V data : v)
                if (data != null && TextUtils.equals("cloudvideo", data.acc_type))
                    return data.getUsername();
            return "";
        }

        /**
         * 获取CloudVideo账号的状态
         */
        public String getCloudVideoAccountState() {
            // Gives the status text of the first cloudvideo entry, which may itself be null. The
            // empty string stands only for a missing list or entry.
            if (v == null)
                return "";
            for (V data : v)
                if (data != null && TextUtils.equals("cloudvideo", data.acc_type))
                    return data.getStatus();
            return "";
        }


        /**
         * 获取SIP账号数据和状态
         */
        public V getSIP() {
            // Same scan as getCloudVideo, using the key sip. The three account types repeat this
            // code, so a change to the matching rule must be made in every copy.
            if (v == null)
                return null;
            for (V data : v)
                if (data != null && TextUtils.equals("sip", data.acc_type))
                    return data;
            return null;
        }

        /**
         * 获取SIP账号的号码
         */
        public String getSIPAccount() {
            if (v == null)
                return "";
            for (V data : v)
                if (data != null && TextUtils.equals("sip", data.acc_type))
                    return data.getUsername();
            return "";
        }

        /**
         * 获取SIP账号的状态
         */
        public String getSIPAccountState() {
            if (v == null)
                return "";
            for (V data : v)
                if (data != null && TextUtils.equals("sip", data.acc_type))
                    return data.getStatus();
            return "";
        }

        /**
         * 获取H323账号数据和状态
         */
        public V getH323() {
            // Returns null when the list is missing or has no h323 entry.
            if (v == null)
                return null;
            for (V data : v)
                if (data != null && TextUtils.equals("h323", data.acc_type))
                    return data;
            return null;
        }

        /**
         * 获取H323账号的号码
         */
        public String getH323Account() {
            if (v == null)
                return "";
            for (V data : v)
                if (data != null && TextUtils.equals("h323", data.acc_type))
                    return data.getUsername();
            return "";
        }

        /**
         * 获取H323账号的状态
         */
        public String getH323AccountState() {
            if (v == null)
                return "";
            for (V data : v)
                if (data != null && TextUtils.equals("h323", data.acc_type))
                    return data.getStatus();
            return "";
        }
    }
}
