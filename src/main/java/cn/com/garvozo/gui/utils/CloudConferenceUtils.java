/*
 * Builds hashed tokens for conference requests and also offers string trimming and date helpers.
 * Each token getter joins one entry of Methods with Key, UserId, Passwd, Timestamp and "meet". It
 * then passes that text with Identity as salt to encryptMD5ToString, which hashes through
 * hashTemplate and hex-encodes through bytes2HexString. UserId, Passwd and Timestamp are public
 * mutable statics shared by every caller, so they must hold the wanted values before a token is
 * requested. The date helpers share one SimpleDateFormat per thread, obtained from getDateFormat.
 */
package cn.com.garvozo.gui.utils;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CloudConferenceUtils {

    private static final String TAG = "CloudConferenceUtils";

    public static final String ACCESS_TOKEN = "X-ACCESS-TOKEN";

    public static final String Meet = "meet";

    public static final String Key = "";

    public static final String Identity = "";

    public static final String sUserId = "userId";
    public static final String sPasswd = "passwd";
    public static final String sTimestamp = "Timestamp";
    public static final String sToken = "token";
    public static final String sKey = "key";
    public static final String sIdentity = "identity";

    /**
     * Token getters read these at call time, so a token built before they are assigned uses the
     * old values.
     */
    public static String UserId = "";
    public static String Passwd = "";

    /**
     * The five token getters use indexes 0 to 4 in this order, so inserting a name shifts every
     * token.
     */
    public final static String[] Methods = {"CreateConference", "RemoveConference", "SetBoardroomSilenceState",
            "RemoveSubscriber", "InviteAllSubscriber"};

    /**
     * The five token getters differ only in the Methods index. The other parts and their order
     * must stay identical for the same inputs to give the same token.
     */
    public static String getCreateConferenceToken() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Methods[0]);
        stringBuilder.append(Key);
        stringBuilder.append(UserId);
        stringBuilder.append(Passwd);
        stringBuilder.append(Timestamp);
        stringBuilder.append(Meet);

        String encryptMD5ToString = stringBuilder.toString();

        return encryptMD5ToString(encryptMD5ToString, Identity);
    }

    public static String getRemoveConferenceToken() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Methods[1]);
        stringBuilder.append(Key);
        stringBuilder.append(UserId);
        stringBuilder.append(Passwd);
        stringBuilder.append(Timestamp);
        stringBuilder.append(Meet);

        String encryptMD5ToString = stringBuilder.toString();

        return encryptMD5ToString(encryptMD5ToString, Identity);
    }

    public static String getSetBoardroomSilenceStateToken() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Methods[2]);
        stringBuilder.append(Key);
        stringBuilder.append(UserId);
        stringBuilder.append(Passwd);
        stringBuilder.append(Timestamp);
        stringBuilder.append(Meet);

        String encryptMD5ToString = stringBuilder.toString();

        return encryptMD5ToString(encryptMD5ToString, Identity);
    }

    public static String getRemoveSubscriber() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Methods[3]);
        stringBuilder.append(Key);
        stringBuilder.append(UserId);
        stringBuilder.append(Passwd);
        stringBuilder.append(Timestamp);
        stringBuilder.append(Meet);

        String encryptMD5ToString = stringBuilder.toString();

        return encryptMD5ToString(encryptMD5ToString, Identity);
    }

    public static String getInviteAllSubscriber() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Methods[4]);
        stringBuilder.append(Key);
        stringBuilder.append(UserId);
        stringBuilder.append(Passwd);
        stringBuilder.append(Timestamp);
        stringBuilder.append(Meet);

        String encryptMD5ToString = stringBuilder.toString();

        return encryptMD5ToString(encryptMD5ToString, Identity);
    }

    /**
     * Null data and null salt together give "". If only one is null, the other is hashed alone;
     * otherwise data followed by salt is hashed. getBytes uses the platform default charset.
     */
    public static String encryptMD5ToString(final String data, final String salt) {
        if (data == null && salt == null) return "";
        if (salt == null) {
            return bytes2HexString(encryptMD5(data.getBytes()));
        }
        if (data == null) {
            return bytes2HexString(encryptMD5(salt.getBytes()));
        }
        return bytes2HexString(encryptMD5((data + salt).getBytes()));
    }

    //截取中间字符
    public static String subStr(String str) {
        String result = "";
        String str1 = "";
        if (!str.isEmpty()) {
            str1 = str.substring(0, 11);
            String str2 = str.substring(str1.length(), str.length());
            Log.e(TAG, "str2 :" + str2);
            result = str2.substring(0, 5);
            Log.e(TAG, "result ： " + result);
        }
        return result;
    }

    /**
     * 剔除ip前缀和后缀
     */
    public static String SubString(String url) {
        // Branches are tested in order and the first matching prefix wins. Its fixed length is cut
        // off by index, then the first element of a split of the rest is returned. Null or empty
        // input comes back as is, and unmatched input is logged and returned unchanged.
        if(TextUtils.isEmpty(url)){
            return url;
        }else if (url.startsWith("")) {
            return url.substring(7).split("")[0];
        } else if (url.startsWith("+86")) {
            return url.substring(3).split("")[0];
        } else if (url.startsWith("")) {
            return url.substring(5).split("")[0];
        } else if (url.startsWith("")) {
            return url.substring(4).split("")[0];
        }else {
            Log.e(TAG, "SubString ：" + url);
            return url;
        }
    }

    public static String getProtoPrefix(String str) {
        // Returns the text before the first colon, so "sip:100@host" gives "sip". Null, empty or
        // colon-free input gives "". Input of just ":" splits into an empty array, which the
        // length check turns into "".
        if ((str == null || "".equals(str)) || (!str.contains(":"))) {
            return "";
        }
        String[] arr = str.split(":");
        if (arr.length > 0) {
            return arr[0];
        }
        return "";
    }

    public static String removeStr(String str){
        // Uses the same ordered prefix test as SubString but with no split. The first match
        // decides how many leading characters are dropped, and the "0" case drops one. Null or
        // empty input is returned as is, and unmatched input is logged and kept.
        if(TextUtils.isEmpty(str)){
            return str;
        }else if(str.startsWith("")){
            return str.substring(4);
        }else if(str.startsWith("")){
            return str.substring(5);
        }else if(str.startsWith("0")){
            return str.substring(1);
        }else {
            Log.e(TAG, "removeStr ：" + str);
            return str;
        }
    }



    /**
     * Lowercase digits, so bytes2HexString output is lowercase hex.
     */
    private final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static SimpleDateFormat getDefaultFormat() {
        return getDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own instance here.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * The per-thread instance is reused and re-patterned on every call. A format returned earlier
     * on the same thread therefore changes pattern if this is called again with another one. The
     * Locale is fixed when the thread first creates the instance.
     */
    private static SimpleDateFormat getDateFormat(String pattern) {
        ThreadLocal<SimpleDateFormat> sdf_thread_local = SDF_THREAD_LOCAL;
        SimpleDateFormat simpleDateFormat = sdf_thread_local.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf_thread_local.set(simpleDateFormat);
        } else {
            simpleDateFormat.applyPattern(pattern);
        }
        return simpleDateFormat;
    }

    /**
     * Computed once when the class initialises, so every token uses this same value until a caller
     * assigns a new one.
     */
    public static String Timestamp = String.valueOf(CloudConferenceUtils.getNowMills());

    /**
     * Parses day with the default pattern, adds min minutes and formats the result back;
     * unparseable input gives "". The product min*60*1000 is int arithmetic, so it holds for |min|
     * up to 35791. For example, 23:59:00 plus 2 gives 00:01:00 on the next day.
     */
    public static String addDate(String day,int min){
        String result = "";
        SimpleDateFormat format = getDefaultFormat();

        Date date=null;
        try {
            date=format.parse(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(date == null) return result;
        date.setTime(date.getTime() + min * 60 * 1000);//min是3，就是增加3分钟
        System.out.println("front:"+date);
        result = format.format(date);
        return result;
    }

    public static String getNowString() {
        return millis2String(System.currentTimeMillis(), getDefaultFormat());
    }

    public static String millis2String(final long millis, final String pattern) {
        return millis2String(millis, getDateFormat(pattern));
    }

    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String millis2String(final long millis) {
        return millis2String(millis, getDefaultFormat());
    }

    public static long string2Millis(final String time) {
        return string2Millis(time, getDefaultFormat());
    }

    public static long string2Millis(final String time, final String pattern) {
        return string2Millis(time, getDateFormat(pattern));
    }

    /**
     * Returns -1 when the text does not parse with the given format.
     */
    public static long string2Millis(final String time, final DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Writes two hex characters per byte, high nibble first. The & 0x0f removes the sign extension
     * that >> brings to negative bytes, so byte -1 gives "ff" and 10 gives "0a". Null or empty
     * input gives "".
     */
    private static String bytes2HexString(final byte[] bytes) {
        if (bytes == null) return "";
        int len = bytes.length;
        if (len <= 0) return "";
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            ret[j++] = HEX_DIGITS[bytes[i] >> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }

    public static byte[] encryptSHA1(final byte[] data) {
        return hashTemplate(data, "SHA-1");
    }

    public static byte[] encryptMD5(final byte[] data) {
        return hashTemplate(data, "");
    }

    /**
     * Returns null for null or empty data and when MessageDigest does not know the algorithm name;
     * otherwise returns the digest of the whole array.
     */
    private static byte[] hashTemplate(final byte[] data, final String algorithm) {
        if (data == null || data.length <= 0) return null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
