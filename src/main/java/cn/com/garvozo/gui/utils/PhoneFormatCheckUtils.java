/*
 * Both checks use String.matches, which must cover the whole string, so spaces, a leading +86 or
 * any other extra character make a number fail.
 */
package cn.com.garvozo.gui.utils;

/**
 * Checks whether a typed number is a telephone number (mainland China formats).
 */
public class PhoneFormatCheckUtils {

    /**
     * Mobile: 11 digits starting with 13..19, e.g. 13812345678.
     */
    public static boolean isCellPhone(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * Fixed line: area code 0xx / 0xxx, optional "-", then 7 or 8 digits, e.g. 010-12345678.
     */
    public static boolean isFixedPhone(String number) {
        // The optional hyphen also accepts 01012345678; the shortest match is a 3-character area
        // code plus 7 digits, 10 characters in all.
        return number != null && number.matches("0\\d{2,3}-?\\d{7,8}");
    }
}
