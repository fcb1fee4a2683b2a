/*
 * Builds the string lists shown in protocol and call-rate spinners. Protocol lists depend on the
 * "IS_SHOW_SIP" and "IS_SHOW_H323" preferences, and rate lists depend on "isUsePBS". When
 * "isUsePBS" is set, rates come from MixUtils.mSpList and are formatted by MixUtils.initSpeed.
 * Otherwise a fixed label list is used. The two MCU variants also build a parallel integer list of
 * rates, so a custom "NNNK" speed can be slotted into the labels at its sorted position.
 */
package cn.com.garvozo.gui.utils;

import android.util.Log;

import cn.com.garvozo.gui.MyApp;

import java.util.ArrayList;
import java.util.List;

public class SpinnerUtils {
    /**
     * Returns both protocol names without reading any preference.
     */
    public static List<String> getProt() {
        List<String> mPro = new ArrayList<>();
        mPro.add("H.323");
        mPro.add("SIP");
        return mPro;
    }

    /**
     * Adds H.323 first and SIP second when their flags are set, then always appends the localized
     * "Auto" entry, so the list is never empty.
     */
    public static List<String> getPro() {
        Boolean isSip = PrefsTool.getBoolean("IS_SHOW_SIP", false);
        Boolean isH323 = PrefsTool.getBoolean("IS_SHOW_H323", false);
        Log.e("SpinnerUtils getPro\uff08\uff09", "isSip:" + isSip + "==isH323:" + isH323);
        List<String> mPro = new ArrayList<>();
        if (isH323)
            mPro.add("H.323");
        if (isSip)
            mPro.add("SIP");

        mPro.add(MyApp.getString("Auto"));
        return mPro;
    }

    /**
     * Same as getPro, but with "E1" placed just before "Auto".
     */
    public static List<String> getProE1() {
        Boolean isSip = PrefsTool.getBoolean("IS_SHOW_SIP", false);
        Boolean isH323 = PrefsTool.getBoolean("IS_SHOW_H323", false);
        Log.e("SpinnerUtils getProE1\uff08\uff09", "isSip:" + isSip + "==isH323:" + isH323);
        List<String> mPro = new ArrayList<>();
        if (isH323)
            mPro.add("H.323");
        if (isSip)
            mPro.add("SIP");
        mPro.add("E1");
        mPro.add(MyApp.getString("Auto"));
        return mPro;
    }

    /**
     * Labels come from MixUtils.initSpeed applied to each parsed entry of MixUtils.mSpList, which
     * throws NumberFormatException if an entry is not an integer.
     */
    public static List<String> getSpeed() {
        List<String> mSpeed = new ArrayList<>();
        if (PrefsTool.getBoolean("isUsePBS", false)) {
            for (int i = 0; i < MixUtils.mSpList.size(); i++) {
                mSpeed.add(MixUtils.initSpeed(Integer.parseInt(MixUtils.mSpList.get(i))));
            }
        } else {
            mSpeed = getSpList(false);
        }

        return mSpeed;
    }

    /**
     * Labels run in ascending order from 64K to 2M, and 4M, 6M and 8M are added only when isMcu is
     * false.
     */
    private static List<String> getSpList(boolean isMcu) {
        List<String> mSp = new ArrayList<>();
        mSp.add("64K");
        mSp.add("128K");
        mSp.add("192K");
        mSp.add("256K");
        mSp.add("384K");
        mSp.add("512K");
        mSp.add("768K");
        mSp.add("1M");
        mSp.add("1.5M");
        mSp.add("2M");
        if (!isMcu) {
            mSp.add("4M");
            mSp.add("6M");
            mSp.add("8M");
        }
        return mSp;
    }

    /**
     * The rates in mSpList share indices with the labels in mSpeed, so position i+1 in the labels
     * is the slot after rate i. For example, if rates 256 and 384 sit at indices 3 and 4 and speed
     * is "300K", rate is 300 and "300K" is inserted at index 4.
     */
    public static List<String> getIsMcuSp(boolean isMcu, String speed) {
        List<String> mSpeed = new ArrayList<>();
        List<Integer> mSpList = new ArrayList<Integer>();
        if (PrefsTool.getBoolean("isUsePBS", false)) {
            for (int i = 0; i < MixUtils.mSpList.size(); i++) {
                mSpeed.add(MixUtils.initSpeed(Integer.parseInt(MixUtils.mSpList.get(i))));
                mSpList.add(Integer.parseInt(MixUtils.mSpList.get(i)));
            }
        } else {
            // The non-MCU label list is used here no matter what isMcu is; only the insertion step
            // below looks at isMcu.
            mSpeed = getSpList(false);
            for (int i = 0; i < getSpList(false).size(); i++) {
                mSpList.add(MixUtils.initRate(getSpList(false).get(i)));
            }
        }

        // Speeds without "K", such as "1M", are returned unchanged. A rate equal to an existing
        // one, or outside the first-to-last range, is not inserted, because both comparisons are
        // strict.
        if (speed.contains("K")) {
            int rate = Integer.parseInt(speed.substring(0, speed.indexOf("K")));
            if (isMcu) {
                for (int i = 0; i < mSpList.size() - 1; i++) {
                    if (rate > mSpList.get(i) && rate < mSpList.get(i + 1)) {
                        insertList(mSpeed, i + 1, rate);
                    }
                }
            }
        }

        return mSpeed;
    }

    /**
     * Inserts the label at pos and shifts the later labels right; the integer rate list is not
     * touched.
     */
    private static void insertList(List<String> mPro, int pos, int speed) {
        mPro.add(pos, speed + "K");
    }


    /**
     * Like getIsMcuSp, but the rate list is limited to MCU values, as explained on the line below.
     */
    public static List<String> getMcuSp(boolean isMcu, String speed) {
        List<String> mSpeed = new ArrayList<>();
        List<Integer> mSpList = new ArrayList<Integer>();
        if (PrefsTool.getBoolean("isUsePBS", false)) {
            for (int i = 0; i < MixUtils.mSpList.size(); i++) {
                // With "isUsePBS" set, rates above 1920 are dropped. Without it, getSpList(true)
                // stops at 2M.
                if (Integer.parseInt(MixUtils.mSpList.get(i)) <= 1920) {
                    mSpeed.add(MixUtils.initSpeed(Integer.parseInt(MixUtils.mSpList.get(i))));
                    mSpList.add(Integer.parseInt(MixUtils.mSpList.get(i)));
                }
            }
        } else {
            mSpeed = getSpList(true);
            for (int i = 0; i < getSpList(true).size(); i++) {
                mSpList.add(MixUtils.initRate(getSpList(true).get(i)));
            }
        }
        if (speed.contains("K")) {
            int rate = Integer.parseInt(speed.substring(0, speed.indexOf("K")));
            if (isMcu) {
                for (int i = 0; i < mSpList.size() - 1; i++) {
                    if (rate > mSpList.get(i) && rate < mSpList.get(i + 1)) {
                        insertList(mSpeed, i + 1, rate);
                    }
                }
            }
        }

        return mSpeed;
    }
}
