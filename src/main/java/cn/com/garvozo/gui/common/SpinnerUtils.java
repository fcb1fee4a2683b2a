/*
 * Builds the string lists that spinners show for call protocol and bandwidth. Protocol lists
 * depend on two preference flags, and a localized Auto entry always comes last. Bandwidth lists
 * come from UtilsList.mSpList when the isUsePBS preference is true, using MixUtils.initSpeed to
 * format each integer. Otherwise they come from a fixed ladder. getIsMcuSp and getMcuSp can also
 * insert the caller's own K rate between two neighbouring entries.
 */
package cn.com.garvozo.gui.common;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SpinnerUtils {
	/**
	 * Fixed two-entry list that ignores the IS_SHOW_* preferences.
	 */
	public static List<String> getProt() {
		List<String> list = new ArrayList<String>();
		list.add("H.323");
		list.add("SIP");
		return list;
	}

	public static List<String> getPro() {

		Boolean isSip = PreferenceUtil.getBoolean(Constant.IS_SHOW_SIP, false);
		Boolean isH323 = PreferenceUtil.getBoolean(Constant.IS_SHOW_H323, false);
		Log.e("SpinnerUtils getPro（）", "isSip:" + isSip + "==" + "isH323:"
				+ isH323);
		List<String> list = new ArrayList<String>();


		if (isH323)
			list.add("H.323");

		if (isSip)
			list.add("SIP");

		// Added unconditionally, so with both flags false the list is just the Auto entry.
		list.add(MyApp.getString("Auto"));
		return list;
	}
	public static List<String> getProE1() {

		Boolean isSip = PreferenceUtil.getBoolean(Constant.IS_SHOW_SIP, false);
		Boolean isH323 = PreferenceUtil.getBoolean(Constant.IS_SHOW_H323, false);
		Log.e("SpinnerUtils getProE1（）", "isSip:" + isSip + "==" + "isH323:"
				+ isH323);
		List<String> list = new ArrayList<String>();


		if (isH323)
			list.add("H.323");

		if (isSip)
			list.add("SIP");

		// E1 is always present and always sits just before Auto.
		list.add("E1");
		list.add(MyApp.getString("Auto"));
		return list;
	}
	/*下面方法为获取拨号可选的带宽列表*/
	public static List<String> getSpeed() {
		List<String> list = new ArrayList<String>();
		// Every mSpList entry must parse as a decimal integer, or parseInt throws
		// NumberFormatException. An empty mSpList gives an empty list.
		if (PreferenceUtil.getBoolean("isUsePBS", false)) {
			for (int i = 0; i < UtilsList.mSpList.size(); i++) {
				list.add(MixUtils.initSpeed(Integer.parseInt(UtilsList.mSpList
						.get(i))));
			}

		} else {
			list = getSpList(false);
		}
		return list;
	}
	private static List<String> getSpList(boolean isM) {
		List<String> list = new ArrayList<String>();
		list.add("64K");
		list.add("128K");
		list.add("192K");
		list.add("256K");
		list.add("384K");
		list.add("512K");
		list.add("768K");
		list.add("1M");
		list.add("1.5M");
		list.add("2M");
		// With isM true the list stops at 2M, giving 10 entries instead of 13.
		if (!isM) {
			list.add("4M");
			list.add("6M");
			list.add("8M");
		}
		return list;
	}

	/*获取完整带宽列表，需要时把当前的K值速率插入到相邻两档之间*/
	public static List<String> getIsMcuSp(boolean isM, String ms) {
		List<String> listM = new ArrayList<String>();
		List<Integer> spM = new ArrayList<Integer>();
		// spM holds the numeric rate for the entry at the same index in listM. The insertion loop
		// below relies on that alignment.
		if (PreferenceUtil.getBoolean("isUsePBS",
				false)) {
			for (int i = 0; i < UtilsList.mSpList.size(); i++) {
				listM.add(MixUtils.initSpeed(Integer.parseInt(UtilsList.mSpList.get(i))));
				spM.add(Integer.parseInt(UtilsList.mSpList.get(i)));
			}

		} else {
			// This branch always uses the full 13-entry ladder, whatever isM is.
			listM = getSpList(false);
			// Each getSpList call builds a new list with the same entries, so index i still
			// matches listM.
			for (int i = 0; i < getSpList(false).size(); i++) {
				spM.add(MixUtils.initRate(getSpList(false).get(i)));
			}
		}
		// Only values containing K are considered, and the text before the first K must be an
		// integer, or parseInt throws. Values such as 1M, or isM false, leave listM unchanged.
		if (ms.contains("K")) {
			int spRate = Integer.parseInt(ms.substring(0, ms.indexOf("K")));
			if (isM) {
				for (int i = 0; i < spM.size() - 1; i++) {
					// Both comparisons are strict, so a rate equal to an existing entry, or
					// outside the first and last entry, is not inserted. Example: mSpList holding
					// 256 and 384 with ms "300K" inserts "300K" at index 1, between the two
					// formatted entries.
					if (spRate > spM.get(i)
							&& spRate < spM.get(i + 1)) {
						insertList(listM, i + 1, spRate);
					}
				}

			}

		}
		return listM;

	}
	private static void insertList(List<String> list, int index,
			int spRate){
		// Formats the rate as the integer followed by K, for example 300 becomes "300K".
		list.add(index, spRate + "K");
	}
	/*下面方法为获取MCU呼叫时可选的带宽列表*/
	public static List<String> getMcuSp(boolean isM, String ms) {
		List<String> listM = new ArrayList<String>();
		List<Integer> spM = new ArrayList<Integer>();
		if (PreferenceUtil.getBoolean("isUsePBS", false)) {
			for (int i = 0; i < UtilsList.mSpList.size(); i++) {
				// Entries above 1920 are dropped, so for MCU calls the PBS list is capped the same
				// way getSpList(true) caps the fixed ladder at 2M.
				if (Integer.parseInt(UtilsList.mSpList.get(i)) <= 1920) {
					listM.add(MixUtils.initSpeed(Integer.parseInt(UtilsList.mSpList
							.get(i))));
					spM.add(Integer.parseInt(UtilsList.mSpList.get(i)));
				}
			}

		} else {
			// Unlike getIsMcuSp, this uses the shorter ladder ending at 2M.
			listM = getSpList(true);
			for (int i = 0; i < getSpList(true).size(); i++) {
				spM.add(MixUtils.initRate(getSpList(true).get(i)));
			}
		}
		if (ms.contains("K")) {
			int spRate = Integer.parseInt(ms.substring(0, ms.indexOf("K")));
			if (isM) {
				for (int i = 0; i < spM.size() - 1; i++) {
					if (spRate > spM.get(i)
							&& spRate < spM.get(i + 1)) {
						insertList(listM, i + 1, spRate);
					}
				}

			}

		}
		return listM;

	}

}
