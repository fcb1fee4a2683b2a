/*
 * Gathers the addresses the screens call. There are constant URLs of the terminal engine's local
 * HTTP API, all built from one loopback host when the class loads. There are also methods that
 * build cloud platform URLs on each call. Callers take a constant or call a method and hand the
 * string to their request code; nothing here sends anything. Read endpoints end in get/ or get/0/
 * and usually pair with a set/ endpoint of the same topic, which has no 0. Some names are aliases
 * of one another, so changing the path behind one changes all of them.
 */
package cn.com.garvozo.gui;

import android.net.Uri;

import com.zalmezo.vilin.VilinConfig;

/**
 * URLs of the terminal engine's HTTP API used by the new screens. Paths are the ones of
 * com.zalmezo.conf.request.* where those cover the same call. The methods build cloud platform
 * (Vilin) URLs from VilinConfig's host and port, with query values encoded.
 */
public class API {
    /**
     * The engine on the same device, at loopback port 8080. Every constant below is concatenated
     * from it when the class loads, so it can't change at runtime, and editing it moves all of
     * them together. OneKeyDetect spells out the same address on its own.
     */
    private static final String HOST = "http://127.0.0.1:8080";

    /* Call */
    public static final String DIAL = HOST + "/api/v1/call/dial/";
    public static final String ANSWER = HOST + "/api/v1/call/answer/";
    public static final String REJECT = HOST + "/api/v1/call/reject/";
    public static final String HANGUP = HOST + "/api/v1/call/hangup/";
    public static final String SENDDTMF = HOST + "/api/v1/call/senddtmf/";
    public static final String CHANGE_VIDEO_CALL = HOST + "/api/v1/call/change_video_call/";
    public static final String GET_CALLLIST = HOST + "/api/v1/call/list/get/0";
    /**
     * Call and MCU choices are read from the preferences tree, not the call tree; the 0 after get/
     * is part of the path for preference reads.
     */
    public static final String GET_CALLCHOOSE = HOST + "/api/v1/preferences/call/get/0/";
    public static final String GET_MCU = HOST + "/api/v1/preferences/mcu/get/0/";

    /* Contacts and history */
    public static final String LOOK_CONTACTS = HOST + "/api/v1/simplebook/contacts/get/";
    /**
     * Contacts are read from contacts/ (plural) and changed one at a time through contact/
     * (singular) add, update and remove.
     */
    public static final String ADD_CONTACTS = HOST + "/api/v1/simplebook/contact/add/";
    public static final String UPDATA_CONTACTS = HOST + "/api/v1/simplebook/contact/update/";
    public static final String DEL_CONTACTS = HOST + "/api/v1/simplebook/contact/remove/";
    /**
     * The dial history has its own path under history/, not under simplebook/.
     */
    public static final String CLEAR_DIAL_HISTIRY = HOST + "/api/v1/history/clear/";

    /* Accounts */
    public static final String GET_ACCOUNT = HOST + "/api/v1/account/get/";
    public static final String SET_SIPACCOUNT_ADD = HOST + "/api/v1/account/add/";
    public static final String SET_SIPACCOUNT_EEDIT = HOST + "/api/v1/account/edit/";
    /**
     * H.323 accounts use the same add and edit endpoints as SIP accounts. Both names point at one
     * string, so the two kinds can't go to different paths without splitting these aliases.
     */
    public static final String SET_H323ACCOUNT_ADD = SET_SIPACCOUNT_ADD;
    public static final String SET_H323ACCOUNT_EDIT = SET_SIPACCOUNT_EEDIT;
    /**
     * The status list covers all accounts in one request; the three below read the SIP, gk and
     * cloud video registration one by one.
     */
    public static final String GET_RIGISTER_STATUS = HOST + "/api/v1/account/statuslist/get/";
    public static final String GET_SIP_REGISTER_STATUS = HOST + "/api/v1/account/sip/status/get/";
    public static final String GET_GK_REGISTER_STATUS = HOST + "/api/v1/account/gk/status/get/";
    public static final String GET_CLOUDVIDEO_REGISTER_STATUS = HOST + "/api/v1/account/cloudvideo/status/get/";
    public static final String SET_SIP_REGISTER_MODE = HOST + "/api/v1/account/sip/register/mode/set/";
    /**
     * Whether H.323 is enabled is read from the preferences tree, although its neighbours sit
     * under account/.
     */
    public static final String ENABLE_H323_GET = HOST + "/api/v1/preferences/h323enable/get/0/";
    public static final String GET_ACCOUNT_TYPE_STATUS = HOST + "/api/v1/account/typestatus/get/";
    public static final String SET_ACCOUNT_TYPE_STATUS = HOST + "/api/v1/account/typestatus/set/";
    public static final String SET_ACTIVATIO_CODE = HOST + "/api/v1/account/activationcode/set/";
    public static final String SETS_ZJY_GK = HOST + "/api/v1/account/zjy/gk/set/";

    /* Audio */
    public static final String GET_AUDIO = HOST + "/api/v1/preferences/audio/get/0/";
    /**
     * SET_AUDIO2 writes audio/ while SET_AUDIO writes audioout/. The names don't follow the paths,
     * so check the path before picking one.
     */
    public static final String SET_AUDIO2 = HOST + "/api/v1/preferences/audio/set/";
    public static final String GET_AUDIIN = HOST + "/api/v1/preferences/audioin/get/0/";
    public static final String SET_AUDIIN = HOST + "/api/v1/preferences/audioin/set/";
    public static final String GET_AUDIOUT = HOST + "/api/v1/preferences/audioout/get/0/";
    public static final String SET_AUDIO = HOST + "/api/v1/preferences/audioout/set/";
    /**
     * Mute has its own audioin/mute/ endpoint, separate from SET_AUDIIN.
     */
    public static final String MUTE_AUDIIN = HOST + "/api/v1/preferences/audioin/mute/";
    public static final String GET_AUDIO_IN_MODE = HOST + "/api/v1/preferences/audioin/mode/get/0/";
    public static final String SET_AUDIO_IN_MODE = HOST + "/api/v1/preferences/audioin/mode/set/";
    public static final String GET_AUDIO_OUT_MODE = HOST + "/api/v1/preferences/audioout/mode/get/0/";
    public static final String SET_AUDIO_OUT_MODE = HOST + "/api/v1/preferences/audioout/mode/set/";
    public static final String GET_AUDIO_USB_MODE = HOST + "/api/v1/preferences/usbaudio/mode/get/0/";
    public static final String SET_AUDIO_USB_MODE = HOST + "/api/v1/preferences/usbaudio/mode/set/";
    public static final String GET_AUDIO_DMIC_MODE = HOST + "/api/v1/preferences/dmic/get/0/";
    public static final String SET_AUDIO_DMIC_MODE = HOST + "/api/v1/preferences/dmic/set/";
    /**
     * The audio loop test's input and output live under loop/ rather than preferences/, like the
     * call loop start and stop among the factory tools.
     */
    public static final String GET_LOOP_AUDIO = HOST + "/api/v1/loop/audio/io/get/0/";
    public static final String SET_LOOP_AUDIO = HOST + "/api/v1/loop/audio/io/set/";
    /**
     * Real-time volume: unlike the preference reads around it, this path has no 0 after get/.
     */
    public static final String GET_DYNAMIC_DISPLAY_VOLUME = HOST + "/api/v1/preferences/realtimevolume/get/";

    /* Video, layout and presentation */
    public static final String GET_VIDEO_SETTINGS = HOST + "/api/v1/preferences/video/get/0/";
    public static final String SET_VIDEO_SETTINGS = HOST + "/api/v1/preferences/video/set/";
    /**
     * The video format is set in the camera tree, apart from SET_VIDEO_SETTINGS.
     */
    public static final String SET_CAMERA = HOST + "/api/v1/camera/videoformat/set/";
    /**
     * Layouts 1 and 2 each have their own get and set path; the number is part of the path, not a
     * parameter.
     */
    public static final String GET_LAYOUT1 = HOST + "/api/v1/layout/1/get/";
    public static final String GET_LAYOUT2 = HOST + "/api/v1/layout/2/get/";
    public static final String SET_LAYOUT1 = HOST + "/api/v1/layout/1/set/";
    public static final String SET_LAYOUT2 = HOST + "/api/v1/layout/2/set/";
    /**
     * This reads only the third display output, while SET_OUTPUTFORMAT3 posts to the general
     * outputFormat/set/ path.
     */
    public static final String GET_OUTPUTFORMAT3 = HOST + "/api/v1/outputFormat/third-display-output/get/";
    public static final String SET_OUTPUTFORMAT3 = HOST + "/api/v1/outputFormat/set/";
    public static final String SET_DISPLAYMODE = HOST + "/api/v1/displaymode/set/";
    public static final String SCREENSHOT = HOST + "/api/v1/screenshot/capture/";
    public static final String GET_RECORD_NEAR_STATUS = HOST + "/api/v1/record/statusnear/get/";
    public static final String OPEN_PRESENTATION = HOST + "/api/v1/presentation/open/";
    public static final String CLOSE_PRESENTATION = HOST + "/api/v1/presentation/close/";
    /**
     * Presentation status sits under call/, while opening and closing sit under presentation/.
     */
    public static final String GET_PRESENTATION = HOST + "/api/v1/call/presentation/status/";
    /**
     * The presentation preview is handled by the layout tree, with hyphenated start, stop and
     * status paths.
     */
    public static final String OPEN_PREVIEW = HOST + "/api/v1/layout/start-presentation-preview/";
    public static final String CLOSE_PREVIEW = HOST + "/api/v1/layout/stop-presentation-preview/";
    public static final String GET_PREVIEW = HOST + "/api/v1/layout/get-presentation-preview-status/";
    public static final String GET_ZIMU = HOST + "/api/v1/preferences/caption/get/0/";
    public static final String SET_ZIMU = HOST + "/api/v1/preferences/caption/set/";
    public static final String SAVE_BANNER_PATH = HOST + "/api/v1/bmppath/banner/set/";

    /* Camera */
    public static final String SET_PTZ = HOST + "/api/v1/camera/ptz/set/";
    public static final String SET_ZOOM = HOST + "/api/v1/camera/zoom/set/";
    public static final String GET_CAMERA_ZOOM = HOST + "/api/v1/camera/zoom/get/";
    public static final String SET_FAR = HOST + "/api/v1/camera/far/set/";
    public static final String SET_PRESET = HOST + "/api/v1/camera/preset/set/";
    public static final String GET_PRESET = HOST + "/api/v1/camera/preset/get/";
    public static final String SEND_CHANGE_VIDICON = HOST + "/api/v1/camera/controlmode/set/";
    public static final String STOP_CHANGE_VIDICON = HOST + "/api/v1/camera/controlmode/get/";
    /**
     * camera/control/mode/set/ is a different path from camera/controlmode/set/ above; the two
     * differ only by a slash.
     */
    public static final String CAMERA_CONTROL = HOST + "/api/v1/camera/control/mode/set/";
    public static final String GET_BUILT_MENU = HOST + "/api/v1/camera/menu/open/";

    /* Network */
    public static final String GET_NETWORK_STATUS = HOST + "/api/v1/network/status/";
    public static final String GET_NETWORK = HOST + "/api/v1/network/config-get/";
    /**
     * Alias of GET_NETWORK; both names send the same request.
     */
    public static final String GET_ALL_NETWORK = GET_NETWORK;
    public static final String SET_NETWORK = HOST + "/api/v1/network/config-set/";

    /* System */
    public static final String KEEPALIVE = HOST + "/api/v1/keepalive/";
    public static final String FIRST_RUN = HOST + "/api/v1/isfirstrun/";
    public static final String INIT_COMPLETED = HOST + "/api/v1/gui/init/completed";
    public static final String VERSIONS = HOST + "/api/v1/versions/";
    public static final String VERSIONS_INFO = HOST + "/api/v1/sysinfo/get/0/";
    public static final String SET_VERSIONS_INFO = HOST + "/api/v1/sysinfo/set/";
    /**
     * SET_SERIAL is an alias of SET_VERSIONS_INFO, so setting the serial goes through
     * sysinfo/set/.
     */
    public static final String SET_SERIAL = SET_VERSIONS_INFO;
    public static final String GET_GENERAL_SETTINGS = HOST + "/api/v1/general-settings/get/0/";
    public static final String SET_GENERAL_SETTINGS = HOST + "/api/v1/general-settings/set/";
    public static final String SET_SYSTEM_SEC = HOST + "/api/v1/preferences/security/set/";
    public static final String GET_TOUCH = HOST + "/api/v1/preferences/touch/get/0/";
    public static final String SET_TOUCH = HOST + "/api/v1/preferences/touch/set/";
    public static final String GET_USB_STATUS = HOST + "/api/v1/usb/status/get/";
    public static final String GET_INTERFACE_TEST = HOST + "/api/v1/interface/status/get/";
    public static final String SEND_STATUS = HOST + "/api/v1/notification/sendstatus/set/";
    public static final String PASS_THROUGH = HOST + "/api/v1/passthrough/";
    /**
     * Power off, reboot and standby each have a path of their own directly under v1/.
     */
    public static final String POWEROFF = HOST + "/api/v1/poweroff/";
    public static final String REBOOT = HOST + "/api/v1/reboot/";
    public static final String STANDBY = HOST + "/api/v1/standby/";

    /* Upgrade */
    public static final String GET_UPGRADE1 = HOST + "/api/v1/preferences/upgrade/get/0/";
    public static final String SET_UPGRADE = HOST + "/api/v1/preferences/upgrade/set/";
    public static final String SET_RECOVERY = HOST + "/api/v1/upgrade/recovery/";
    public static final String SEND_OTA_MSG = HOST + "/api/v1/ota/sendmsg/";
    public static final String SET_TR069_UPGRADE = HOST + "/api/v1/tr069/upgrade/";

    /* Factory tools */
    public static final String Len_Test = HOST + "/api/v1/test/len/";
    public static final String Hotpixel_Test = HOST + "/api/v1/test/hotpixel/";
    public static final String Burn_Test = HOST + "/api/v1/test/burn/";
    /**
     * Call loopback start and stop share the loop/ tree with the audio loop paths.
     */
    public static final String START_CALL_LOOKBACK = HOST + "/api/v1/loop/call/start/";
    public static final String STOP_CALL_LOOKBACK = HOST + "/api/v1/loop/call/stop/";
    public static final String GET_FAN = HOST + "/api/v1/preferences/fan/get/0/";
    /**
     * The fan mode is written through the fan preference set path, the pair of GET_FAN.
     */
    public static final String FAN_CONTROL_MODE = HOST + "/api/v1/preferences/fan/set/";

    /* Cloud platform */
    private static String cloud(String path) {
        // Reads host and port from VilinConfig on every call, so a URL built after VilinConfig
        // changes uses the new values, which constants fixed at class load could not. The host is
        // used as returned, with no scheme added here. For example, a host h and port 8000 turn
        // /mixapi/endMeeting into h:8000/mixapi/endMeeting.
        return VilinConfig.getHost() + ":" + VilinConfig.getPort() + path;
    }

    public static String createMeeting(String mobile, String password) {
        // Both values go through Uri.encode, so characters such as & or = in a password can't
        // split the query: p&q becomes p%26q.
        return cloud("/mixapi/createMeeting?mobile=" + Uri.encode(mobile) + "&password=" + Uri.encode(password));
    }

    public static String getMeetingInfo(String meetingId) {
        // meeting_operate_type is fixed at 0 here and in getMeetingDevices. The id is encoded, so
        // 12 34 becomes 12%2034.
        return cloud("/mixapi/getMeetingInfo?meeting_operate_type=0&meeting_id=" + Uri.encode(meetingId));
    }

    public static String getMeetingDevices(String meetingId) {
        return cloud("/mixapi/getMeetingDevices?meeting_operate_type=0&meeting_id=" + Uri.encode(meetingId));
    }

    /**
     * END_MEETING and JOIN_MEETING take no arguments and add no query, only the path on the cloud
     * host.
     */
    public static String END_MEETING() {
        return cloud("/mixapi/endMeeting");
    }

    public static String JOIN_MEETING() {
        return cloud("/mixapi/joinMeeting");
    }

    public static String GET_ENTERPRISE_DEPARTMENT(String enterpriseId) {
        return cloud("/mixapi/enterprise/department/list?enterpriseId=" + Uri.encode(enterpriseId));
    }

    /**
     * Sub-departments are asked for with the key pdepartmentId, while GET_DEPARTMENT_USER sends
     * the same id as departmentId. The key names differ, so the two builders are not
     * interchangeable.
     */
    public static String GET_SUBORDINATE_DEPARTMENT(String enterpriseId, String departmentId) {
        return cloud("/mixapi/department/list?enterpriseId=" + Uri.encode(enterpriseId) + "&pdepartmentId=" + Uri.encode(departmentId));
    }

    public static String GET_DEPARTMENT_USER(String enterpriseId, String departmentId) {
        return cloud("/mixapi/department/user/list?enterpriseId=" + Uri.encode(enterpriseId) + "&departmentId=" + Uri.encode(departmentId));
    }

    /**
     * key is encoded like the ids, so spaces or & in the search text stay inside the one
     * parameter.
     */
    public static String GET_SEARCH_RESULTS(String enterpriseId, String key) {
        return cloud("/mixapi/user/list?enterpriseId=" + Uri.encode(enterpriseId) + "&key=" + Uri.encode(key));
    }

    /**
     * Sign-in content of the meeting QR code: the account and the period it is valid for.
     */
    public static String GET_QR_CODE3(String mobile, String startTime, String endTime) {
        // Joins the values as given, without the cloud host. For example, 1, 2 and 3 give
        // mobile=1&start_time=2&end_time=3.
        return "mobile=" + mobile + "&start_time=" + startTime + "&end_time=" + endTime;
    }

    /**
     * Address the QR code opens, carrying the encrypted sign-in content.
     */
    public static String GET_QR_CODE2(String code) {
        // code is encoded, so +, / and = in it come through as %2B, %2F and %3D.
        return cloud("/qrcode?code=" + Uri.encode(code));
    }
}
