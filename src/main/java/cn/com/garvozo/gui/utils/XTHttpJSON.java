/*
 * Builds the JSON request bodies the GUI sends, one static factory per request: each call creates
 * a new JSONObject, puts its arguments under fixed keys and returns it. getJSONString goes the
 * other way and pulls the "code" string out of a reply text. No state is kept between calls, so
 * the builders can be called in any order. Many settings requests share a {"k": key, "v": value}
 * shape and differ only in the Java type of the value. Some results nest inside others:
 * conferenceKey feeds RemoveConference and InviteObject, and CreateConferenceType fits
 * CreateConference.
 */
package cn.com.garvozo.gui.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON:请求参数集合
 */
public class XTHttpJSON {
    /**
     * The rtmpUrl argument goes under the hyphenated key "rtmp-url", while mode and role keep
     * their own names, e.g. {"mode":"a","role":"b","rtmp-url":"c"}.
     */
    public static JSONObject StopPullFlow(String mode, String role, String rtmpUrl) {
        JSONObject inviteObject = new JSONObject();
        try {
            inviteObject.put("mode", mode);
            inviteObject.put("role", role);
            inviteObject.put("rtmp-url", rtmpUrl);
        } catch (JSONException e) {
            // The builders swallow their exceptions: the trace is printed and the object is
            // returned holding only the entries put before the failure, so callers never see an
            // exception.
            e.printStackTrace();
        }
        return inviteObject;
    }

    /**
     * Value is a boxed Boolean, so this resolves to put(String, Object). With org.json a null
     * Value removes the key instead of storing it, leaving only "k"; true or false appear as JSON
     * booleans, e.g. {"k":"x","v":true}.
     */
    public static JSONObject send_enable(String k, Boolean Value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("v", Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * 移除与会者请求json对象
     */
    public static JSONObject RemoveConferences(String userID, String callID, String conferenceID) {
        // JSON keys are case-sensitive, so the mixed casing here ("userId" next to "callID" and
        // "conferenceID") is kept exactly as written.
        JSONObject inviteObject = new JSONObject();
        try {
            inviteObject.put("userId", userID);
            inviteObject.put("callID", callID);
            inviteObject.put("conferenceID", conferenceID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inviteObject;
    }

    /**
     * 邀请；静音object
     */
    public static JSONObject InviteObject2(String conferenceID) {
        // Produces the same shape as conferenceKey(conferenceID, 0): the ID as a string plus
        // subConferenceID fixed at the number 0, e.g. {"conferenceID":"1001","subConferenceID":0}.
        JSONObject inviteObject = new JSONObject();
        try {
            inviteObject.put("conferenceID", conferenceID);
            inviteObject.put("subConferenceID", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inviteObject;
    }

    /**
     * @param conferenceKey   入会会议对象
     * @param subscribeName   subscribeName入会名称
     * @param subscriberID    subscriberID入会对象账号
     */
    public static JSONObject InviteObject(JSONObject conferenceKey, String subscribeName, String subscriberID) {
        JSONObject inviteObject = new JSONObject();
        try {
            // The key is nested as an object, so passing conferenceKey("1001", 2) gives
            // {"conferenceKey":{"conferenceID":"1001","subConferenceID":2},...}.
            inviteObject.put("conferenceKey", conferenceKey);
            // Every subscriber built here gets the fixed role "general"; no parameter changes it.
            inviteObject.put("conferenceRole", "general");
            // "false" is a Java String, so it serializes as the JSON string "false", not the
            // boolean false.
            inviteObject.put("isSoftTerminal", "false");
            inviteObject.put("subscribeName", subscribeName);
            inviteObject.put("subscriberID", subscriberID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inviteObject;
    }

    /**
     * 邀请入会参数
     *
     * @param subscribersArray 入会对象（可单个或多个数组）
     * @param userId           主持人编号
     */
    public static JSONObject InviteConferences(JSONArray subscribersArray, String userId) {
        // Wraps a ready-made subscriber array under "Subscribers" (capital S) next to the host's
        // user ID; the array's elements are not inspected, so one entry or many pass through
        // alike.
        JSONObject inviteConferenceObject = new JSONObject();
        try {
            inviteConferenceObject.put("Subscribers", subscribersArray);
            inviteConferenceObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inviteConferenceObject;
    }

    /**
     * 会议创建请求json对象
     *
     * @param operateID         操作者编号
     * @param strUserId         主持人编号
     * @param strSubject        会议主题
     * @param iMaxMember        最大会议人数
     * @param stPassword        会议密码
     * @param strBeginTime      会议开始时间
     * @param strEndTime        会议结束时间
     * @param ConfCtrlFlag      会议权
     * @param strAgenda         会议议程
     * @param iCycleNo          预约会议号
     * @param subAddr           AddrOject对象
     * @param sqMemberListArray 与会者列表
     */
    public static JSONObject CreateConference(String operateID, String strUserId, String strSubject,
                                              String iMaxMember, String stPassword, String strBeginTime, String strEndTime, String ConfCtrlFlag, String strAgenda, String iCycleNo, String subAddr,
                                              String confstate, JSONObject stConferenceType, JSONArray sqMemberListArray) {

        // Puts all fourteen parameters under keys that mostly match their Java names; counts such
        // as iMaxMember and iCycleNo arrive as strings and stay JSON strings, so
        // {"iMaxMember":"16"} rather than 16.
        JSONObject createConferenceObject = new JSONObject();
        try {
            createConferenceObject.put("operateID", operateID);
            createConferenceObject.put("strUserId", strUserId);
            createConferenceObject.put("strSubject", strSubject);
            createConferenceObject.put("iMaxMember", iMaxMember);
            createConferenceObject.put("stPassword", stPassword);
            createConferenceObject.put("strBeginTime", strBeginTime);
            createConferenceObject.put("strEndTime", strEndTime);
            createConferenceObject.put("ConfCtrlFlag", ConfCtrlFlag);
            createConferenceObject.put("strAgenda", strAgenda);
            createConferenceObject.put("iCycleNo", iCycleNo);
            createConferenceObject.put("subAddr", subAddr);
            // The confstate parameter is stored under "confState", with a capital S.
            createConferenceObject.put("confState", confstate);
            // A nested object such as the result of CreateConferenceType fits here, giving
            // {"stConferenceType":{"bAudio":false,...}}.
            createConferenceObject.put("stConferenceType", stConferenceType);

            // The member array goes under "sqMemberList", without the Array suffix of the
            // parameter name; a null array removes the key under org.json rather than storing
            // null.
            createConferenceObject.put("sqMemberList", sqMemberListArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createConferenceObject;
    }

    /**
     * 会议删除请求json对象
     */
    public static JSONObject RemoveConference(String userID, JSONObject conferenceKeyObject) {
        // Unlike RemoveConferences, which takes a plain conferenceID string, this nests a whole
        // key object, such as one built by conferenceKey(confID, subConfID).
        JSONObject sendobject = new JSONObject();
        try {
            sendobject.put("userId", userID);
            sendobject.put("conferenceKey", conferenceKeyObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendobject;
    }

    /**
     * 禁音请求json对象
     */
    public static JSONObject SilentConference(String userId, String conferenceID, boolean operation) {
        // operation is a primitive boolean, so it is always written as JSON true or false and
        // cannot be dropped as null.
        JSONObject SilentObject = new JSONObject();
        try {
            SilentObject.put("userId", userId);
            SilentObject.put("conferenceID", conferenceID);
            SilentObject.put("operation", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SilentObject;
    }

    /**
     * Builds the object that names a conference and its sub-conference; RemoveConference and
     * InviteObject nest it. conferenceKey("1001", 2) gives
     * {"conferenceID":"1001","subConferenceID":2}, with the sub ID as a number.
     */
    public static JSONObject conferenceKey(String confID, int subConfID) {
        JSONObject conferenceKeyObject = new JSONObject();
        try {
            conferenceKeyObject.put("conferenceID", confID);
            conferenceKeyObject.put("subConferenceID", subConfID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conferenceKeyObject;
    }

    /**
     * 会议类型json对象
     */
    public static JSONObject CreateConferenceType() {
        // Returns a fixed media-type object with no inputs: only bHDVideo is true, while audio,
        // video and data are false. Each call builds a new object, so changing one result leaves
        // the others alone.
        JSONObject conferenceTypeObject = new JSONObject();
        try {
            conferenceTypeObject.put("bAudio", false);
            conferenceTypeObject.put("bVideo", false);
            conferenceTypeObject.put("bHDVideo", true);
            conferenceTypeObject.put("bData", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conferenceTypeObject;
    }

    /**
     * Same {"k","v"} shape with a String value as send_ss, present_set, camera_change,
     * camera_control and zoom_change; the JSON they build is identical, and only the method picked
     * at the call site tells them apart.
     */
    public static JSONObject set_ping(String k, String Value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("v", Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * The value is taken as Object, so its JSON type follows the Java type: an Integer gives a
     * number, a Boolean a boolean, a JSONObject a nested object. org.json rejects a non-finite
     * Double such as NaN; the catch prints it and the result keeps only "k".
     */
    public static JSONObject set_params(String k, Object Value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("v", Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Shares the keys k, m and t with meeting_control_int but writes m and t as JSON strings:
     * ("x","1","2") gives {"k":"x","m":"1","t":"2"}, while the int variant gives "m":1,"t":2.
     */
    public static JSONObject meeting_control_str(String k, String M, String T) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("m", M);
            sendSub.put("t", T);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Primitive ints are always written as JSON numbers and can never be null.
     */
    public static JSONObject meeting_control_int(String k, int M, int T) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("m", M);
            sendSub.put("t", T);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Settings for the first interface, stored under short keys: ipadress as "ip", netmask as
     * "mask", gw as "gw". dhcp is a JSON boolean, and the address strings are stored as given with
     * no format check.
     */
    public static JSONObject net_config(String ipadress, String dns, String netmask, String gw, boolean dhcp) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("ip", ipadress);
            sendSub.put("dns", dns);
            sendSub.put("mask", netmask);
            sendSub.put("gw", gw);
            sendSub.put("dhcp", dhcp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Counterpart of net_config for the second interface: every key carries a 1 suffix, and the
     * boolean goes under "eth1-enable" instead of a DHCP flag.
     */
    public static JSONObject net2_config(String ipadress1, String dns1, String netmask1, String gw1, boolean enable) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("ip1", ipadress1);
            sendSub.put("dns1", dns1);
            sendSub.put("mask1", netmask1);
            sendSub.put("gw1", gw1);
            sendSub.put("eth1-enable", enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    public static JSONObject present_set(String k, String Value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("v", Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Wraps one identifier under "id"; answer and hangup build the same one-entry shape.
     */
    public static JSONObject del_tls(String Id) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("id", Id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Same shape as present_set, but the int value serializes as a number: ("x", 3) gives
     * {"k":"x","v":3}.
     */
    public static JSONObject present_change(String k, int Value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("v", Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    public static JSONObject camera_change(String k, String Value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("v", Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    public static JSONObject camera_control(String k, String Value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("v", Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    public static JSONObject zoom_change(String k, String Value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", k);
            sendSub.put("v", Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    public static JSONObject answer(String Id) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("id", Id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * The address goes under "url" unchanged and the rate is written as a JSON number, e.g.
     * {"url":"a","rate":1024}.
     */
    public static JSONObject call_dial(String url, int rate) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("url", url);
            sendSub.put("rate", rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Colors pass through as strings in whatever notation the caller uses; textsize is a JSON
     * number.
     */
    public static JSONObject send_banner(String TextColor, String BgColor, int TextSize, String Text) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("textcolor", TextColor);
            sendSub.put("bgcolor", BgColor);
            sendSub.put("textsize", TextSize);
            sendSub.put("text", Text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Same four entries as send_banner plus the numeric mcuNo and terNo, so a send_msg object is a
     * send_banner object with two extra entries.
     */
    public static JSONObject send_msg(String TextColor, String BgColor, int TextSize, int mcuNo, int terNo, String Text) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("textcolor", TextColor);
            sendSub.put("bgcolor", BgColor);
            sendSub.put("textsize", TextSize);
            sendSub.put("mcuNo", mcuNo);
            sendSub.put("terNo", terNo);
            sendSub.put("text", Text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Three overloads share this name and Java picks one by argument types at compile time:
     * send_subTitle("k","on") writes a string value, send_subTitle("k",true) a boolean.
     */
    public static JSONObject send_subTitle(String key, String data) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", key);
            sendSub.put("v", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    public static JSONObject send_subTitle(String key, boolean data) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", key);
            sendSub.put("v", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * The one-argument overload builds {"roll": ...} with no k/v pair at all.
     */
    public static JSONObject send_subTitle(String roll) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("roll", roll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * tags is nested as a JSON array here, whereas address_group puts a single tag string under
     * the same "tags" key.
     */
    public static JSONObject address_add(String url, String name, int bw, JSONArray tag) {
        JSONObject addressAdd = new JSONObject();
        try {
            addressAdd.put("name", name);
            addressAdd.put("url", url);
            addressAdd.put("bw", bw);
            addressAdd.put("tags", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressAdd;
    }

    /**
     * Same entries as address_add plus "oid"; address_add carries no oid, while this and
     * address_delete both do.
     */
    public static JSONObject address_update(String oid, String url, String name, int bw, JSONArray tag) {
        JSONObject addressAdd = new JSONObject();
        try {
            addressAdd.put("oid", oid);
            addressAdd.put("name", name);
            addressAdd.put("url", url);
            addressAdd.put("bw", bw);
            addressAdd.put("tags", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressAdd;
    }

    public static JSONObject set_mode(String mode) {
        JSONObject setMode = new JSONObject();
        try {
            setMode.put("mode", mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setMode;
    }

    //设置主码流类型
    public static JSONObject main_video_source(String channel) {
        // The two stream setters use different keys, "channel_main" here and "channel_assi" in
        // assi_video_source, so changing only the argument does not switch streams.
        JSONObject setVideoSource = new JSONObject();
        try {
            setVideoSource.put("channel_main", channel);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return setVideoSource;
    }

    //设置辅码流类型
    public static JSONObject assi_video_source(String channel) {
        JSONObject setVideoSource = new JSONObject();
        try {
            setVideoSource.put("channel_assi", channel);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return setVideoSource;
    }

    /**
     * Three string entries, path, text and type, stored as given.
     */
    public static JSONObject save_path(String path, String text, String type) {
        JSONObject saveUrl = new JSONObject();
        try {
            saveUrl.put("path", path);
            saveUrl.put("text", text);
            saveUrl.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveUrl;
    }

    /**
     * Despite the similar name this has a different shape from send_msg: only a boolean under
     * "sendstatus", with no text.
     */
    public static JSONObject sendMsg(boolean status) {
        JSONObject sendMsg = new JSONObject();
        try {
            sendMsg.put("sendstatus", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendMsg;

    }

    /**
     * 挂断当前呼叫流程客户端
     */
    public static JSONObject hangup(String url) {
        // The argument is named url but is stored under "id", the same key that answer and del_tls
        // use.
        JSONObject sendCall = new JSONObject();
        try {
            sendCall.put("id", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCall;

    }

    /**
     * 地址簿删除
     */
    public static JSONObject address_delete(String oid) {
        JSONObject deleteAddress = new JSONObject();
        try {
            deleteAddress.put("oid", oid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleteAddress;
    }

    /**
     * 搜索历史设置,搜索匹配条数
     */
    public static JSONObject search_length_history(String team, int length) {
        // search_history builds the same object without "length"; length is written as a JSON
        // number.
        JSONObject search_length_history = new JSONObject();
        try {
            search_length_history.put("searchText", team);
            search_length_history.put("length", length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return search_length_history;
    }

    /**
     * 搜索地址簿
     */
    public static JSONObject search_history(String team) {
        JSONObject search_history = new JSONObject();
        try {
            search_history.put("searchText", team);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return search_history;
    }

    /**
     * 检索搜索分组表
     */
    public static JSONObject address_group(String team, String tag) {
        // Here "tags" holds one string, not the JSONArray that address_add and address_update put
        // under that key.
        JSONObject search_group = new JSONObject();
        try {
            search_group.put("searchText", team);
            search_group.put("tags", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return search_group;
    }

    /**
     * Builds the same JSON as search_history; only the method name differs.
     */
    public static JSONObject search_group(String team) {
        JSONObject search_group = new JSONObject();
        try {
            search_group.put("searchText", team);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return search_group;
    }

    /**
     * 修改分组名
     */
    public static JSONObject alert_group(String oldTag, String newTag) {
        // oldTag goes under "old-tag" and newTag under "new-tag"; both are plain strings and
        // nothing checks that they differ.
        JSONObject alert_group = new JSONObject();
        try {
            alert_group.put("old-tag", oldTag);
            alert_group.put("new-tag", newTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alert_group;
    }

    /**
     * 添加/删除分组名
     */
    public static JSONObject add_del_group(String tag) {
        // One "tag" entry serves both adding and deleting, so the object alone does not say which
        // of the two is meant.
        JSONObject add_del_group = new JSONObject();
        try {
            add_del_group.put("tag", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return add_del_group;
    }

    /**
     * 网络通讯速率设置
     */
    public static JSONObject network_mode(String mode) {
        // The speed mode string goes under "eth0-speed", the key for the first interface.
        JSONObject setMode = new JSONObject();
        try {
            setMode.put("eth0-speed", mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setMode;
    }

    /**
     * 发送dtmf音频
     */
    public static JSONObject send_dtmf(String key) {
        // One key string under "key", e.g. "5" gives {"key":"5"}.
        JSONObject send_dtmf = new JSONObject();
        try {
            send_dtmf.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_dtmf;
    }

    /**
     * 发送H323acc设置
     */
    public static JSONObject send_h323acc(boolean enabled, String auth_realm, String acc_type, String host, String oid, String user, String password, int timeout) {
        // Gatekeeper account request: enabled is a JSON boolean, and the user name and password
        // are placed into the object as plain strings.
        JSONObject send_h323acc = new JSONObject();
        try {
            send_h323acc.put("enabled", enabled);
            send_h323acc.put("host", auth_realm);
            send_h323acc.put("acc_type", acc_type);
            send_h323acc.put("alias", host);
            send_h323acc.put("name", "gk");
            send_h323acc.put("user", user);
            send_h323acc.put("password", password);
            send_h323acc.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_h323acc;
    }

    /**
     * 发送H323account设置
     */
    public static JSONObject send_h323account(boolean enabled, String auth_realm, String acc_type, String host, String oid, String name, String user, String password, int timeout) {
        // Builds the same entries as send_h323acc plus an "oid" entry.
        JSONObject send_h323acc = new JSONObject();
        try {
            send_h323acc.put("enabled", enabled);
            send_h323acc.put("host", auth_realm);
            send_h323acc.put("acc_type", acc_type);
            send_h323acc.put("alias", host);
            send_h323acc.put("oid", oid);
            send_h323acc.put("name", "gk");
            send_h323acc.put("user", user);
            send_h323acc.put("password", password);
            send_h323acc.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_h323acc;
    }

    /**
     * 发送H323设置
     */
    public static JSONObject send_h323(boolean enabled, String name, String oid) {
        // The name parameter is stored under "acc_type" and oid under "oid"; enabled is a JSON
        // boolean.
        JSONObject send_h323 = new JSONObject();
        try {
            send_h323.put("enabled", enabled);
            send_h323.put("acc_type", name);
            send_h323.put("oid", oid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_h323;
    }

    /**
     * 用户根用户登录
     */
    public static JSONObject admin_login(String pwd) {
        // Only the password is sent, under "pwd", with no user name entry, unlike user_login.
        JSONObject admin_login = new JSONObject();
        try {
            admin_login.put("pwd", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return admin_login;
    }

    /**
     * 用户登录
     */
    public static JSONObject user_login(String username, String userpwd) {
        // Keys are hyphenated: the name goes under "user-name" and the password under
        // "user-current-pwd", the same prefix style that admin_user and common_user use.
        JSONObject user_login = new JSONObject();
        try {
            user_login.put("user-name", username);
            user_login.put("user-current-pwd", userpwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user_login;
    }

    /**
     * h323ZJY登录
     */
    public static JSONObject send_h323Zjyaccount(String username, String password) {
        // Two plain entries, username and password, without the hyphenated keys of user_login.
        JSONObject send_h323Zjyaccount = new JSONObject();
        try {
            send_h323Zjyaccount.put("username", username);
            send_h323Zjyaccount.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_h323Zjyaccount;
    }


    /**
     * 发送sipacc设置
     */
    public static JSONObject send_sipaccount(boolean enabled, String auth_realm, String host, String acc_type, String transport, String oid, String name, String authName, String outbound_proxy, String user, String password, int timeout) {
        // SIP account request with twelve entries; authName is stored as "auth_user", while
        // transport, host and auth_realm keep their own names.
        JSONObject send_h323account = new JSONObject();
        try {
            send_h323account.put("enabled", enabled);
            send_h323account.put("auth_realm", auth_realm);
            send_h323account.put("host", host);
            send_h323account.put("acc_type", acc_type);
            send_h323account.put("transport", transport);
            send_h323account.put("oid", oid);
            send_h323account.put("name", "sip");
            send_h323account.put("auth_user", authName);
            send_h323account.put("outbound_proxy", outbound_proxy);
            send_h323account.put("user", user);
            send_h323account.put("password", password);
            send_h323account.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_h323account;
    }

    /**
     * 发送sipacc设置
     */
    public static JSONObject send_sipaccount2(boolean enabled, String auth_realm, String host, String acc_type, String transport, String oid, String name, String authName, String outbound_proxy1, String outbound_proxy2, String user, String password, int timeout) {
        // Same as send_sipaccount except for a second proxy: outbound_proxy1 fills
        // "outbound_proxy" and outbound_proxy2 fills "backup_outbound_proxy", for thirteen
        // entries.
        JSONObject send_h323account = new JSONObject();
        try {
            send_h323account.put("enabled", enabled);
            send_h323account.put("auth_realm", auth_realm);
            send_h323account.put("host", host);
            send_h323account.put("acc_type", acc_type);
            send_h323account.put("transport", transport);
            send_h323account.put("oid", oid);
            send_h323account.put("name", "sip");
            send_h323account.put("auth_user", authName);
            send_h323account.put("outbound_proxy", outbound_proxy1);
            send_h323account.put("backup_outbound_proxy", outbound_proxy2);
            send_h323account.put("user", user);
            send_h323account.put("password", password);
            send_h323account.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_h323account;
    }

    /**
     * 发送sipacc设置
     */
    public static JSONObject send_sipacc(boolean enabled, String auth_realm, String host, String acc_type, String transport, String name, String authName, String outbound_proxy, String user, String password, int timeout) {
        // Same as send_sipaccount but with no "oid" entry, since there is no oid parameter.
        JSONObject send_h323account = new JSONObject();
        try {
            send_h323account.put("enabled", enabled);
            send_h323account.put("auth_realm", auth_realm);
            send_h323account.put("host", host);
            send_h323account.put("acc_type", acc_type);
            send_h323account.put("transport", transport);
            send_h323account.put("name", "sip");
            send_h323account.put("auth_user", authName);
            send_h323account.put("outbound_proxy", outbound_proxy);
            send_h323account.put("user", user);
            send_h323account.put("password", password);
            send_h323account.put("timeout", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_h323account;
    }

    /**
     * 发送enable_sip设置
     */
    public static JSONObject enable_sip(boolean enabled) {
        // One boolean under "enable-sip"; enable_h323 builds the matching "enable-h323" object.
        JSONObject enable_sip = new JSONObject();
        try {
            enable_sip.put("enable-sip", enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable_sip;
    }

    /**
     * 发送enable_h323设置
     */
    public static JSONObject enable_h323(boolean enabled) {
        JSONObject enable_sip = new JSONObject();
        try {
            enable_sip.put("enable-h323", enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable_sip;
    }

    /**
     * 发送H323设置
     */
    public static JSONObject send_h323(String acc_type) {
        // This overload and send_sip produce identical {"acc_type": ...} objects; it differs from
        // the three-argument send_h323 only by arity.
        JSONObject enable_sip = new JSONObject();
        try {
            enable_sip.put("acc_type", acc_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable_sip;
    }

    /**
     * 发送sip设置
     */
    public static JSONObject send_sip(String acc_type) {
        JSONObject enable_sip = new JSONObject();
        try {
            enable_sip.put("acc_type", acc_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable_sip;
    }

    /**
     * 发送SI设置
     */
    public static JSONObject send_si(String key, int value) {
        // A k/v pair whose int value is written as a JSON number.
        JSONObject inviteObject = new JSONObject();
        try {
            inviteObject.put("k", key);
            inviteObject.put("v", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inviteObject;
    }

    /**
     * 发送升级参数
     */
    public static JSONObject send_upgrade(String action) {
        // One "action" string, with no check on its value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 发送直播参数
     */
    public static JSONObject sendLiveMsg(String live) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("live", live);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 发送本地布局
     */
    public static JSONObject send_layout(String layout, boolean enable) {
        // The flag is stored under "save", not "enable", next to the layout string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("layout", layout);
            jsonObject.put("save", enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 改变第三屏输出参数
     */
    public static JSONObject changeThirdDisplay(String value) {
        // Fixed-key shortcut: changeThirdDisplay(v) gives the same JSON as
        // send_ss("third-display-output", v).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("k", "third-display-output");
            jsonObject.put("v", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject send_ss(String key, String value) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("k", key);
            sendSub.put("v", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Nests V under "v" next to the path, e.g. {"path":"/p","v":{...}}; under org.json a null V
     * removes the "v" key.
     */
    public static JSONObject send_ota(String path, JSONObject V) {
        JSONObject sendSub = new JSONObject();
        try {
            sendSub.put("path", path);
            sendSub.put("v", V);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSub;
    }

    /**
     * Parameter names and keys differ: p1 and p2 go under "h1" and "h2", and m1 and m2 under "m1"
     * and "m2", all as JSON numbers, plus the string k.
     */
    public static JSONObject send_power(int p1, int p2, String k, int m1, int m2) {
        JSONObject inviteObject = new JSONObject();
        try {
            inviteObject.put("h1", p1);
            inviteObject.put("h2", p2);
            inviteObject.put("k", k);
            inviteObject.put("m1", m1);
            inviteObject.put("m2", m2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inviteObject;
    }

    /**
     * Takes a boxed Boolean like send_enable, so a null value leaves only "k" in the result.
     */
    public static JSONObject send_sb(String k, Boolean value) {
        JSONObject inviteObject = new JSONObject();
        try {
            inviteObject.put("k", k);
            inviteObject.put("v", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inviteObject;
    }

    /**
     * Single-letter keys: the boolean a goes under "a" and the string n under "n".
     */
    public static JSONObject send_sa(boolean a, String n) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("a", a);
            jsonObject.put("n", n);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Six password-change entries for both accounts. The parameter order (admin name, new,
     * confirm, then the user's) differs from the put order, but JSON object keys carry no order,
     * so only the key-to-parameter mapping matters.
     */
    public static JSONObject admin_user(String admin_name, String admin_new, String admin_confirm, String user_name, String user_new, String user_confirm) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("admin-name", admin_name);
            jsonObject.put("user-name", user_name);
            jsonObject.put("admin-new-pwd", admin_new);
            jsonObject.put("user-new-pwd", user_new);
            jsonObject.put("admin-confirm-pwd", admin_confirm);
            jsonObject.put("user-confirm-pwd", user_confirm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The user half of admin_user: the same three user keys with no admin entries.
     */
    public static JSONObject common_user(String user_name, String user_new, String user_confirm) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user-name", user_name);
            jsonObject.put("user-new-pwd", user_new);
            jsonObject.put("user-confirm-pwd", user_confirm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reads the "code" entry of a reply text. code stays null unless both parsing and lookup
     * succeed, so {"code":"0"} returns "0", while malformed text or a reply without "code" returns
     * null after the stack trace is printed.
     */
    public static String getJSONString(String json) {
        String code = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.getString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
