/*
 * Supplies process-wide constants: broadcast action names, key strings, file paths, remote-control
 * key codes, mode numbers and layout position names. Most fields are final. A few, such as
 * CONTENT, CHANGE, NO_STROKE_COLOR, TERMINAL_INFO, FIRST_RUN, TIPS and ISCONNUSB, are public
 * mutable statics that act as global state for every class reading them, with no synchronisation.
 * Changing a string value, not just its field name, changes what any match or lookup by that
 * string finds.
 */
package cn.com.garvozo.gui.utils;

public class Constants {
    /**
     * 18 equals Android's KeyEvent.KEYCODE_POUND, the code that matches K_HASH "#" below, which
     * has no KEY_ constant of its own.
     */
    public static final int HASH_KEY = 18;
    public static final String INIT_COMPLETED = "init_completed";
    /**
     * Action strings for an OTA service. Sender and receiver must use these exact strings,
     * including the package-style prefix.
     */
    public static final String CONTINUE = "com.garvozo.ota.otaservice.CONTINUE";
    public static final String PAUSE = "com.garvozo.ota.otaservice.PAUSE";
    public static final String START = "com.garvozo.ota.otaservice.START";
    public static final String CANCEL = "com.garvozo.ota.otaservice.CANCEL";
    public static final String ACTION = "com.garvozo.webservice.Event";
    /** Held by the app alone (signature): its ACTION broadcasts are sent with it and received only from holders. */
    public static final String EVENT_PERMISSION = "cn.com.garvozo.c9gui.permission.EVENT";
    /**
     * Result strings. Any comparison against them is by exact text.
     */
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    public static final String ID = "";
    public static final String PWD = "";
    public static final String KEY = "Key";
    public static final String CN = "";
    public static final String TW = "";
    public static final String US = "";
    public static final String RU = "";
    public static final String JP = "";
    public static final String FR = "";
    public static final String FAR = "";
    public static final String PO = "";
    /**
     * Absolute paths inside the data directory named after the package.
     * BitmapUtil.saveBitmap(Bitmap, String) takes absolute paths of this form and creates missing
     * folders before writing.
     */
    public static final String FILEPATH = "/data/data/cn.com.garvozo.gui/name.bmp";
    public static final String BANNERPATH = "/data/data/cn.com.garvozo.gui/bar.bmp";
    /**
     * Packed ARGB with alpha 0xff, so the colour is fully opaque. The field is not final, so a
     * change made by one class is seen by all.
     */
    public static int NO_STROKE_COLOR = 0xff010100;
    public static final String TIP = "CONTENT";
    /**
     * Starts equal to TIP but is mutable, so it can drift from TIP while TIP stays fixed.
     */
    public static  String CONTENT = "CONTENT";
    public static boolean CHANGE = false;
    public static final String IPv4 = "";

    public static final int END_MEETING = 5749;
    public static final String PRE_END_MEETING = "END_MEETING";
    public static final int PROLONG_MEETING = 9249;
    public static final String TIMER_ACTION = "com.garvozo.TIMER";
    public static final String EXTENDED_MEETING = "extended_meeting"; //延长会议

    public static final String EXTRA = "extra";
    public static final String EXTRA2 = "extra2";
    public static final String SPEAKER = "speaker";
    public static final String VOLUME_OUT = "volume_out";
    public static final String VOICE_STATUS = "voice_status";

    public static final String ERROR_DEPARTMENT_USERS = "department_users";
    public static final String ERROR_FIRST_LEVEL_DEPARTMENT = "first_level_department";
    public static final String ERROR_SEARCH_CORPORATE_CONTACTS = "search_corporate_contacts";
    public static final String ERROR_SUBORDINATE_DEPARTMENT = "subordinate_department";
    public static final String DATA = "data";
    public static final String LIST = "list";
    public static final String NAME = "name";
    public static final String URL = "url";
    public static final String FLOW = "flow";
    public static final int PLAYBACK_VIEW = 12;
    public static final int VOICE_VIEW = 10;
    public static final int LIVE_VIEW = 11;
    public static final String SCROLL = "scroll";

    public static final String SIX_L = "";
    public static final String VOICE = "voice";
    public static final String LIVE_INFO = "live_info";
    public static final String  CUR_LIVE_STATUS="current_live_status";
    public static final String  CUR_LIVE_ID="current_live_id";
    public static final String  FLAG="IS_CLICK_SETTINGS";
    public static final String  INPUT_TIP="INPUT_TIP";
    public static final String  MOBILE="MOBILE";
    public static final String  USER="USER";
    public static final String  PASSWORD="PASSWORD";
    public static final String  CONFIG_WAY="CONFIG_WAY";
    public static final String  ACCOUNT_TYPE="ACCOUNT_TYPE";
    public static final String  LOGIN_STATE="login_state";
    public static final String  VILIN_LOGIN_STATUS="VILIN_LOGIN_STATUS";
    public static final String  RHTOKEN="rh_token";
    public static final String  CODE = "code";
    public static final String  INTERFACE_TIP = "INTERFACE_TIP";
    public static final String  LANGUAGE = "save_language";
    public static final String  ENVIRONMENT = "environment";
    public static final String  VIDEO_VIEW = "video_view";

    /**
     * Broadcast action names. Intent actions are matched as exact strings, so the differing
     * "com.zn" prefix on the first one is part of its value.
     */
    public static final String  ACTION_CONNECT_STATE_CHANGE = "com.zn.connect.state";
    public static final String  ACTION_LOGIN_STATE_CHANGE = "com.garvozo.login.state";
    public static final String  ACTION_CONF_STATE_CHANGE = "com.garvozo.conf.state";

    public static final String  AUTO_ANSWER_STATUS = "auto_answer_status";
    public static final String  PORTAL = "PORTAL";
    public static final String  LIVE_TOKEN = "LIVETOKEN";
    public static final String  RH_URL = "rh_url";
    public static final String  RH_KEY = "rh_key";
    public static final String  RH_IDENTITY = "rh_identity";

    public static String TERMINAL_INFO = "";
    public static String SYSTEM_VERSIONS = "";

    public static String RH_KEY_STATIC = "";
    public static String RH_IDENTITY_STATIC = "";

    /**
     * FIRST_MAIN starts false explicitly. FIRST_RUN has no initialiser and so also starts false,
     * as every Java static boolean does.
     */
    public static boolean FIRST_MAIN = false;
    public static boolean FIRST_RUN;
    public static final String  GK_MODE = "GK_MODE";
    public static final String IS_SHOW_SIP = "";
    public static final String IS_SHOW_H323 = "IS_SHOW_H323";
    public static String TIPS = "";

    //inite
    public static final String REALTEK = "";
    public static final String REALTEK_ACTIVITY = "";
    public static final String GUIDE_NETWORK_ACTIVITY = "GUIDE_NETWORK_ACTIVITY";
    public static final String GUIDE_REGISTER_SUCCESS_ACTIVITY = "GUIDE_REGISTER_SUCCESS_ACTIVITY";

    //bottom control
    public static final String All_INVITE = "all_invite";
    public static final String  ADD_MEETINGS = "add_meetings";
    public static final String MEETING_ID = "meeting_id";
    public static final String MEETING_URL = "meeting_url";
    public static final String MEETING_LIST =  "meeting_list";
    public static final String MEETING_CONNECT =  "meeting_connect";

    //MORE WINDOW
    public static final String CAROUSEL_MODE =  "carousel_mode";
    public static final String LECTURER_MODE =  "lecturer_mode";
    public static final String FIXED_MODE =  "fixed_mode";
    public static final String POLLING_MODE =  "polling_mode";
    public static final String CONTROL_VIEW =  "control_view";
    public static final String  SSID = "SSID";
    public static final String  TAG_WIFI_CONNECT_STATE = "tag_wifi_connect_state";
    public static final String USB_MEMORY = "USB_MEMORY";
    public static final String  RECORD = "record";

    /**
     * Integer display-mode codes. The six values are all different, so they can be told apart in a
     * single switch.
     */
    public static final int FIXED_N_MODE = 2;
    public static final int FIXED_DIVIDE_MODE = 4;
    public static final int SPEAK_MODE = 9;
    public static final int VOICE_MODE = 6;
    public static final int  POLLING_DIVIDE_MODE= 7;
    public static final int POLLING_N_MODE = 5;

    //console message
    public static final String  MEETING_SOUND = "meeting_sound";
    public static final String SYS_INCREMENTAL = "incremental";


    //headlines
    public static final String MORE_PICTURES =  "more_pictures";

    public static final String  OFF_LEVEL_Y =  "offset-level-y";
    public static final String OFF_LEVEL_X = "offset-level-x";
    public static final String  OFF_SET_Y =  "offset-y";
    public static final String OFF_SET_X = "offset-x";

    public static final int sMSG_TIME = 1000;
    /**
     * There are two spellings of the six positions: these lowercase joined words and the
     * hyphenated C9_ values below. A comparison must use the same set as its counterpart.
     */
    public static final String TOP_CENTER = "topcenter";
    public static final String BOTTOM_CENTER = "bottomcenter";
    public static final String TOP_LEFT = "topleft";
    public static final String TOP_RIGHT = "topright";
    public static final String BOTTOM_LEFT = "bottomleft";
    public static final String BOTTOM_RIGHT = "bottomright";

    public static final String  PROXY_STATE =  "proxy_state";
    public static final String  PROXY_SERVER =  "proxy_server";

    public static final String  PROXY_PORT =  "proxy_port";

    public static final String STATIC =  "static";
    public static final String NINE = "Nine";
    public static final String NORMAL = "normal";

    public static final String TRANSFER_HOST = "transfer_host";

    public final static String C9_LEFT_TOP = "Left-Top";

    public final static String C9_CENTER_TOP = "Center-Top";
    public final static String C9_RIGHT_TOP = "Right-Top";
    public final static String C9_LEFT_BOTTOM = "Left-Bottom";
    public final static String C9_CENTER_BOTTOM = "Center-Bottom";
    /**
     * Named BOTTOM_RIGHT, but its value keeps the "Right-Bottom" order used by the other C9_
     * values.
     */
    public final static String C9_BOTTOM_RIGHT = "Right-Bottom";
    public static final String ENTERPRISE_ID = "enterprise_id";
    public static final String DEPARTMENT_ID = "department_id";
    public static final int BOARDROOM_SILENCE_STATE = 4259;

    //button Keycode
    public static final int KEY_DELETE = 67;
    /**
     * KEY_DELETE just above is 67, which equals KeyEvent.KEYCODE_DEL. The codes in this block from
     * 211 to 228 are not Android KeyEvent names shown here.
     */
    public static final int KEY_ADDRESS_BOOK = 219;
    public static final int KEY_CALL = 220;
    public static final int KEY_HANG_UP = 221;
    public static final int KEY_POWER = 222;
    public static final int KEY_CAMERA = 228;
    public static final int KEY_VIDEO_LAYOUT = 225;
    public static final int KEY_DOUBLE_FLOW = 226;
    public static final int KEY_FECC = 223;
    public static final int KEY_CLEAR = 213;
    public static final int KEY_INVOKE = 214;
    public static final int KEY_SAVE = 215;

    public static final int KEY_VOL_ADD = 216;
    public static final int KEY_VOL_SUB = 217;
    public static final int KEY_MUTE = 218;
    public static final int KEY_ZOOM_ADD = 211;
    public static final int KEY_ZOOM_SUB = 212;
    /**
     * 168 and 169 equal KeyEvent.KEYCODE_ZOOM_IN and KEYCODE_ZOOM_OUT, a second zoom pair beside
     * 211 and 212 above.
     */
    public static final int KEY_ZOOM_ADD_ = 168;
    public static final int KEY_ZOOM_SUB_ = 169;
    /**
     * 165 equals KeyEvent.KEYCODE_INFO.
     */
    public static final int KEY_INFO = 165;

    /**
     * 7 to 16 equal KeyEvent.KEYCODE_0 to KEYCODE_9. Each KEY_n sits next to Kn, the digit that
     * code stands for, so KEY_5 (12) pairs with "5".
     */
    public static final int KEY_0 = 7;
    public final static String K0 = "0";
    /**
     * 82 equals KeyEvent.KEYCODE_MENU.
     */
    public static final int KEY_CONTEXT_MENU = 82;
    public static final int KEY_1 = 8;
    public final static String K1 = "1";
    public static final int KEY_2 = 9;
    public final static String K2 = "2";
    public static final int KEY_3 = 10;
    public final static String K3 = "3";
    public static final int KEY_4 = 11;
    public final static String K4 = "4";
    public static final int KEY_5 = 12;
    public final static String K5 = "5";
    public static final int KEY_6 = 13;
    public final static String K6 = "6";
    public static final int KEY_7 = 14;
    public final static String K7 = "7";
    public static final int KEY_8 = 15;
    public final static String K8 = "8";
    public static final int KEY_9 = 16;
    public final static String K9 = "9";
    /**
     * 17 equals KeyEvent.KEYCODE_STAR, matching K_STAR "*".
     */
    public static final int KEY_STAR = 17;
    public final static String K_STAR = "*";
    /**
     * 23 equals KeyEvent.KEYCODE_DPAD_CENTER. The values 19 to 22 below are the D-pad up, down,
     * left and right codes, in that order.
     */
    public static final int KEY_CONFIRM = 23;
    public final static String K_HASH = "#";
    public static final int KEY_UP = 19;
    public static final int KEY_DOWN = 20;
    public static final int KEY_LEFT = 21;
    public static final int KEY_RIGHT = 22;
    public static final String REASON = "REASON";
    public static final int RETRY_TIME = 500000;
    /**
     * These two form a pair: SYSTEM_DIALOG_REASON_HOME_KEY is a value compared with the extra
     * named by SYSTEM_DIALOG_REASON_KEY.
     */
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    /**
     * Unlike the key strings around it, this is not final and can be reassigned at runtime.
     */
    public static String ISCONNUSB = "isConnUSB";
}
