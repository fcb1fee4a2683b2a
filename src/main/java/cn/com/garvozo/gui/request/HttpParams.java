/*
 * Static helpers that build request bodies as org.json objects and read one field back from a
 * response. Each builder makes a fresh object and puts fixed key names with the caller's values.
 * On a caught exception it prints the stack trace and returns the object as filled so far, so
 * every JSONObject builder returns an object and never null. No state is shared between the
 * methods. Many builders give the same {"k":..,"v":..} shape and differ only in the value type.
 * Any key whose value is null is left out, since org.json's put removes a key mapped to null.
 */
package cn.com.garvozo.gui.request;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpParams {
    /**
     * Returns a string rather than a JSONObject:
     * {"service":"Network","e":"StatusChanged","v":{...}}, with the three flags and ip nested
     * under v.
     */
    public static String sendStausChanged(boolean conflict, boolean connected, boolean enable_ipv6, String ip) {
        Log.e("sendStausChanged", ">conflict:" + conflict + ">enable_ipv6:" + enable_ipv6);
        JSONObject obj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            obj.put("service", "Network");
            obj.put("e", "StatusChanged");
            // params is put before it is filled. The same object is stored, so the puts below
            // still appear when obj is turned into a string.
            obj.put("v", params);
            params.put("conflict", conflict);
            params.put("connected", connected);
            params.put("enable-ipv6", enable_ipv6);
            params.put("ip", ip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * meeting_theme fills both meeting_content and meeting_theme. meeting_ifmute,
     * meeting_operate_type and meeting_type are fixed at false, 0 and 1.
     */
    public static JSONObject CreateMeeting(long meeting_length, String meeting_mode, String meeting_theme, JSONArray meeting_attendee) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("meeting_content", meeting_theme);
            obj.put("meeting_ifmute", false);
            obj.put("meeting_length", meeting_length);
            obj.put("meeting_mode", meeting_mode);
            obj.put("meeting_operate_type", 0);
            obj.put("meeting_theme", meeting_theme);
            obj.put("meeting_type", 1);
            obj.put("meeting_attendee", meeting_attendee);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Uses the same meeting_operate_type of 0 as CreateMeeting and joinMeeting.
     */
    public static JSONObject endMeeting(String meeting_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("meeting_operate_type", 0);
            obj.put("meeting_id", meeting_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * For example, MemberList(null, true) gives {"is_volte":true}, because the null mobile is
     * dropped.
     */
    public static JSONObject MemberList(String mobile, boolean is_volte) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("is_volte", is_volte);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The dhcp flag goes alongside the static address fields, and those fields are written whether
     * dhcp is true or false.
     */
    public static JSONObject net_config(String ip, String dns, String mask, String gw, boolean dhcp) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ip", ip);
            obj.put("dns", dns);
            obj.put("mask", mask);
            obj.put("gw", gw);
            obj.put("dhcp", dhcp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Same as net_config plus a second DNS server under dns2 and the enable-ipv6 flag.
     */
    public static JSONObject net_config1(String ip, String dns, String dns2, String mask, String gw, boolean dhcp, boolean isEnable) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ip", ip);
            obj.put("dns", dns);
            obj.put("dns2", dns2);
            obj.put("mask", mask);
            obj.put("gw", gw);
            obj.put("dhcp", dhcp);
            obj.put("enable-ipv6", isEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * enable-ipv6 is always true here. The prefix length goes out as whatever string is passed in
     * mask, for example "64", not as a JSON number.
     */
    public static JSONObject ipv6_config(String ip, String gw, String mask, String dns, String dns2, String mode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("global-address", ip);
            obj.put("default-gateway", gw);
            obj.put("ipv6-prefix-length", mask);
            obj.put("ipv6-mode", mode);
            obj.put("enable-ipv6", true);
            obj.put("dns-address", dns);
            obj.put("dns-address2", dns2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Gives {"k":k,"v":v} with v as a string. present_change, camera_change, camera_control,
     * zoom_change, send_ss, send_si, send_sb and aduio_param build the same shape, with v typed as
     * their signatures declare.
     */
    public static JSONObject present_set(String k, String v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * v is an int, so it goes out as a JSON number, for example {"k":"x","v":3} rather than "3".
     */
    public static JSONObject present_change(String k, int v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    public static JSONObject camera_change(String k, String v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject camera_control(String k, String v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject zoom_change(String k, String v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * This answer body is also reused by GetCalledRequest when switching a call to video.
     */
    public static JSONObject answer(String id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Like answer, plus the fixed pair video set to inactive.
     */
    public static JSONObject answer_audio(String id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("video", "inactive");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;

    }

    /**
     * dialName goes to url and dialMode to rate. For example, call_dial("1001", 1024) gives
     * {"url":"1001","rate":1024}.
     */
    public static JSONObject call_dial(String dialName, int dialMode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("url", dialName);
            obj.put("rate", dialMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Arguments map by position: id fills url, id1 fills name, i fills bw and tag fills tags.
     */
    public static JSONObject address_add(String id, String id1, int i, JSONArray tag) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", id1);
            obj.put("url", id);
            obj.put("bw", i);
            obj.put("tags", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * id fills oid, id2 fills url and id1 fills name. The url argument comes second here but first
     * in address_add.
     */
    public static JSONObject address_update(String id, String id2, String id1, int i, JSONArray tag) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("oid", id);
            obj.put("name", id1);
            obj.put("url", id2);
            obj.put("bw", i);
            obj.put("tags", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * s fills path, id fills text and id1 fills type.
     */
    public static JSONObject save_path(String s, String id, String id1) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("path", s);
            obj.put("text", id);
            obj.put("type", id1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The boolean goes out under sendstatus as a JSON true or false.
     */
    public static JSONObject sendMsg(boolean content) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sendstatus", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Identifies the entry only by oid, the same key that address_update sends.
     */
    public static JSONObject address_delete(String id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("oid", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * All three keys come from the caller. If two keys are equal, the later value wins. If a key
     * is null, put throws and the pairs after it are skipped, so a null sip_login leaves only the
     * first pair.
     */
    public static JSONObject setParams(String h323_alias, Object h323EditText, String sip_login, Object sip_password, String gk, Object gkEditText) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(h323_alias, h323EditText);
            obj.put(sip_login, sip_password);
            obj.put(gk, gkEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Fixes k to sip-mode, giving {"k":"sip-mode","v":v}.
     */
    public static JSONObject setParams(String v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", "sip-mode");
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * gkPort goes out as a string, not as a number.
     */
    public static JSONObject setGkParams(boolean isEnableH323, boolean isEnableH460, String gkMode, String gkPort) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enable-h323", isEnableH323);
            obj.put("enable-h460", isEnableH460);
            obj.put("gk-find-mode", gkMode);
            obj.put("gk-port", gkPort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject search_history(String search) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("searchText", search);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject send_dtmf(String key) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Besides the caller's fields, it writes the constant pair name=gk and a timeout of 10.
     */
    public static JSONObject send_h323acc(boolean enabled, String host, String acc_type, String alias, String name, String user, String passwd) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enabled", enabled);
            obj.put("host", host);
            obj.put("acc_type", acc_type);
            obj.put("alias", alias);
            obj.put("name","gk");
            obj.put("user", user);
            obj.put("password", passwd);
            obj.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds the same body as send_h323acc, plus oid taken from id.
     */
    public static JSONObject send_h323account(boolean enabled, String host, String acc_type, String alias, String id, String name, String user, String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enabled", enabled);
            obj.put("host", host);
            obj.put("acc_type", acc_type);
            obj.put("alias", alias);
            obj.put("oid", id);
            obj.put("name","gk");
            obj.put("user", user);
            obj.put("password", password);
            obj.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Arguments fill keys by position. host goes to auth_realm, acc_type to host, register_type to
     * acc_type, msg_format to transport, video_format to auth_user and sdp_format to
     * outbound_proxy, so callers must pass values in that order.
     */
    public static JSONObject send_sipaccount(boolean enabled, String host, String acc_type, String register_type,
                                             String msg_format, String id, String name, String video_format, String sdp_format,
                                             String user, String password, int timeout) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enabled", enabled);
            obj.put("auth_realm", host);
            obj.put("host", acc_type);
            obj.put("acc_type", register_type);
            obj.put("transport", msg_format);
            obj.put("oid", id);
            obj.put("name", "sip");
            obj.put("auth_user", video_format);
            obj.put("outbound_proxy", sdp_format);
            obj.put("user", user);
            obj.put("password", password);
            obj.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * Uses the same positional mapping as send_sipaccount, plus portal from protal and the two SBC
     * outbound proxies from sbc1 and sbc2.
     */
    public static JSONObject send_cloudevideo_account(boolean enabled, String host, String acc_type, String register_type, String msg_format,
                                                      String id, String name, String video_format, String sdp_format, String user,
                                                      String password, int timeout, String protal,String sbc1,String sbc2) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enabled", enabled);
            obj.put("auth_realm", host);
            obj.put("host", acc_type);
            obj.put("acc_type", register_type);
            obj.put("transport", msg_format);
            obj.put("oid", id);
            obj.put("name", "sip");
            obj.put("auth_user", video_format);
            obj.put("outbound_proxy", sdp_format);
            obj.put("user", user);
            obj.put("password", password);
            obj.put("timeout", 10);
            obj.put("portal", protal);
            obj.put("outbound_proxy_sbc1", sbc1);
            obj.put("outbound_proxy_sbc2", sbc2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Uses the same keys as send_sipacc, with portal and the two SBC outbound proxies added.
     */
    public static JSONObject send_cloudevideo_sipacc(boolean enabled, String auth_realm, String host, String acc_type, String transport,
                                                     String name, String auth_user, String outbound_proxy, String user, String password,
                                                     int timeout, String protal,String sbc1,String sbc2) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enabled", enabled);
            obj.put("auth_realm", auth_realm);
            obj.put("host", host);
            obj.put("acc_type", acc_type);
            obj.put("transport", transport);
            obj.put("name", "sip");
            obj.put("auth_user", auth_user);
            obj.put("outbound_proxy", outbound_proxy);
            obj.put("user", user);
            obj.put("password", password);
            obj.put("timeout", 10);
            obj.put("portal", protal);
            obj.put("outbound_proxy_sbc1", sbc1);
            obj.put("outbound_proxy_sbc2", sbc2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Here each named argument goes to the key of the same name. name and timeout are still fixed
     * as sip and 10.
     */
    public static JSONObject send_sipacc(boolean enabled, String auth_realm, String host, String acc_type, String transport, String name, String auth_user, String outbound_proxy, String user, String password, int timeout) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enabled", enabled);
            obj.put("auth_realm", auth_realm);
            obj.put("host", host);
            obj.put("acc_type", acc_type);
            obj.put("transport", transport);
            obj.put("name", "sip");
            obj.put("auth_user", auth_user);
            obj.put("outbound_proxy", outbound_proxy);
            obj.put("user", user);
            obj.put("password", password);
            obj.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject send_sip(String key) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("acc_type", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Generic k/v builder with one special key. A null k gets through the first put, since only a
     * null value is dropped. k.equals then throws and is caught, so the result is {}.
     */
    public static JSONObject send_param(String k, Object v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            // For this key, v must be a Boolean. It is cast and wrapped by send_srtp, giving
            // {"k":"sip-media-security-suites","v":[{"n":"AES_CM_128_HMAC_SHA1_80","a":true}]}. A
            // null or non-Boolean v throws during the cast and is caught, leaving only k.
            if (k.equals("sip-media-security-suites")) {
                obj.put("v", send_srtp((boolean) v));
            } else {
                obj.put("v", v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject aduio_param(String k, boolean v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds a one-element array that names the AES_CM_128_HMAC_SHA1_80 SRTP suite, with a set to
     * b.
     */
    public static JSONArray send_srtp(boolean b) {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("n", "AES_CM_128_HMAC_SHA1_80");
            obj.put("a", b);
            array.put(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Overload with no k: v goes straight under video-format.
     */
    public static JSONObject send_param(Object v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("video-format", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject send_upgrade(String v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }



    /**
     * layout names the layout, and save is sent alongside it as a boolean.
     */
    public static JSONObject send_layout(String layout, boolean b) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("layout", layout);
            obj.put("save", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Parses result and returns its code field as a string. getString coerces values, so
     * {"code":0} yields "0". Returns null when result is null or not valid JSON, or has no code
     * key.
     */
    public static String getJSONString(String result) {
        String mResult = null;
        try {
            JSONObject obj = new JSONObject(result);
            mResult = obj.getString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResult;
    }

    public static JSONObject send_ss(String k, String v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject send_si(String k, int v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A null v drops the v key and gives {"k":k}, unlike the primitive overloads.
     */
    public static JSONObject send_sb(String k, Boolean v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("k", k);
            obj.put("v", v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject send_h323Zjyaccount(String username, String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", username);
            obj.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * The caller's k becomes the key itself. For example, setCommonParams("mute", true) gives
     * {"mute":true}, and a null k makes put throw, leaving {}.
     */
    public static JSONObject setCommonParams(String k, boolean v) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(k, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    //加入会议
    public static JSONObject joinMeeting(String meeting_id_return, String meeting_password, String mobile) {
        // Sends the same fixed meeting_operate_type of 0 as CreateMeeting and endMeeting, with the
        // returned meeting id, password and mobile.
        JSONObject obj = new JSONObject();
        try {
            obj.put("meeting_id_return", meeting_id_return);
            obj.put("meeting_password", meeting_password);
            obj.put("mobile", mobile);
            obj.put("meeting_operate_type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
