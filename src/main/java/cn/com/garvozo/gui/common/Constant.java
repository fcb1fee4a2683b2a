/*
 * Shared constants for the GUI: preference and map keys, language path codes, key codes, file
 * paths and intent action strings. Most values are public static final and are inlined wherever
 * they are used. NO_STROKE_COLOR and ISCONNUSB are the only non-final fields, so any code can
 * reassign them at runtime, and every later reader sees the new value. The class holds no
 * behaviour and no instance state. Other classes reference these names rather than repeating the
 * literal strings, so changing a value here changes every lookup that uses it.
 */
package cn.com.garvozo.gui.common;

public class Constant {
	/** 无边框颜色  */
	public static int NO_STROKE_COLOR = -16711424;
	/**  刷新1次 */
	 public static final int sMSG_TIME = 1000;
	/** 网络重试间隔时间 */
	public static final int RETRY_TIME = 500000;
	public static final String GUI = "GUI";
	/** 多语言属性 */
	public static final String CN = "zh/CN";
	/**
	 * Each language code has the form language/region, with the same separator for every entry, so
	 * code that splits or joins these values can treat them all alike.
	 */
	public static final String TW = "zh/TW";
	public static final String US = "en/US";
	public static final String FR = "fr/FR";
	public static final String JP = "jp/JP";
	public static final String RU = "ru/RU";
	public static final String PO = "po/PO";

	public static final String CurrentAccount = "CURRENT_ACCOUNT";
	public static final String FirstAccount = "FIRST_ACCOUNT";
	public static final String SaveCurrentAccount = "SAVE_CURRENT_ACCOUNT";
	public static final String StandbyAccount = "STANDBY_ACCOUNT";
	public static final String CurrentRegister = "CURRENT_REGISTER";
	public static final String AUTO_REGISTRATION = "AUTO_REGISTRATION";
	public static final String AUTO_REGISTER_DM = "AUTO_REGISTER_DM";
	public static final String ENABLE_STATE = "ENABLE_STATE";
	public static final String HIDE_TIME = "HIDE_TIME";

	/**
	 * The FIRST* and STANDBY* keys form two parallel sets, each with user, password, server, auth
	 * user and auth realm. Keep the two sets in step when a field is added to one of them.
	 */
	public static final String FIRSTUSER = "FIRST_USER";
	public static final String FIRSTPWD = "FIRST_PWD";
	public static final String FIRSTSERVER = "FIRST_SERVER";
	public static final String FIRSTAUTHUSER = "FIRST_AUTH_USER";
	public static final String FIRSTAUTHREALM = "FIRST_AUTH_REALM";
	public static final String STANDBYUSER = "STANDBY_USER";
	public static final String STANDBYPWD = "STANDBY_PWD";
	public static final String STANDBYSERVER = "STANDBY_SERVER";
	public static final String STANDBYAUTHUSER = "STANDBY_AUTH_USER";
	public static final String STANDBYAUTHREALM = "STANDBY_AUTH_REALM";

	/**
	 * SpinnerUtils.getPro and getProE1 read these two booleans through PreferenceUtil with a
	 * default of false. The H.323 and SIP spinner entries appear only when the matching key is
	 * stored as true.
	 */
	public static final String IS_SHOW_H323 ="IS_SHOW_H323";
	public static final String IS_SHOW_SIP = "IS_SHOW_SIP";
	public static final String IS_SHOW_OLD_VIEW = "IS_SHOW_OLD_VIEW";

	/**
	 * Not final and not upper-case like the other keys, so assigning to it changes the key that
	 * every later lookup uses.
	 */
	public static String ISCONNUSB = "isConnUSB";

	public static final String NetGATEWAY = "NET_GATEWAY";
	public static final String NetIP = "NET_IP";
	public static final String NetMAC = "NET_MAC";
	public static final String NetDNS = "NET_DNS";

	public static final String IP = "PING_IP";


	public static final String REMOTE_RECORD = "REMOTE_RECORD";
	public static final String USB_RECORD = "USB_RECORD";
	public static final String USB_MEMORY = "USB_MEMORY";
	public static final String RTMP_RECORD = "RTMP_RECORD";


	public static final String IS_CLOUD_CONFERENCE = "IS_CLOUD_CONFERENCE";
	public static final String CLOUD_CONFERENCE = "CLOUD_CONFERENCE";

	/** 已建立通话的广播 */
	public static final String ESTABLISHED_CALL = "established_call";


	/**
	 * These key codes are compared as plain ints. Values 165, 213 to 223, 225, 226 and 228, 82 and
	 * 67 are not one contiguous block, so range checks cannot replace comparing against each
	 * constant.
	 */
	public static final int KEY_VOL_ADD = 216;
	public static final int KEY_VOL_SUB = 217;
	public static final int KEY_MUTE = 218;
	public static final int KEY_ADDRESS_BOOK = 219;
	public static final int KEY_CALL = 220;
	public static final int KEY_HANG_UP = 221;
	public static final int KEY_POWER = 222;
	public static final int KEY_FECC = 223;
	public static final int KEY_INFO = 165;
	public static final int KEY_CLEAR = 213;
	public static final int KEY_INVOKE = 214;
	public static final int KEY_SAVE = 215;
	public static final int KEY_CONTEXT_MENU = 82;
	public static final int KEY_DOUBLE_FLOW = 226;
	public static final int KEY_VIDEO_LAYOUT = 225;
	public static final int KEY_CAMERA = 228;
	public static final int KEY_DELETE = 67;

	public static final String UpGrade = "UpGradeFragment";

	/**
	 * Both bitmap paths are absolute paths in the same /c9root/tmp directory.
	 */
	public static final String FILEPATH = "/c9root/tmp/name.bmp";
	public static final String FILENAMES = "C9GUI";
	public static final String BANNERPATH = "/c9root/tmp/bar.bmp";
	public static final String StateRecords = "STATERECORDS";
	public static final String StateRecordsT = "STATERECORDS_TWO";

	public static final String ACTION ="com.garvozo.webservice.Event";

	/**
	 * The five OTA actions share one prefix and differ only in the final segment, so a receiver
	 * can match them exactly.
	 */
	public static final String START ="com.garvozo.ota.otaservice.START";
	public static final String START_AGGRESSIVE ="com.garvozo.ota.otaservice.START_AGGRESSIVE";
	public static final String CANCEL ="com.garvozo.ota.otaservice.CANCEL";
	public static final String CONTINUE ="com.garvozo.ota.otaservice.CONTINUE";
	public static final String PAUSE ="com.garvozo.ota.otaservice.PAUSE";

	public static final String STARTACTION ="com.garvozo.webservice.Start";

}
