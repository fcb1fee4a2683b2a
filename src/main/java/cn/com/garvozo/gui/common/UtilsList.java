/*
 * Process-wide static registries that let screens share widgets and values by string key without
 * passing references. The view and JSON maps are LinkedHashMaps and iterate in insertion order;
 * mapStr, mapDv, mapBoo, mapInt and mapView are HashMaps with no defined order. No method here
 * clears anything, so entries stay until some caller removes them. Nothing here synchronizes
 * access.
 */
package cn.com.garvozo.gui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.com.garvozo.gui.bean.ChoiceBean;
import cn.com.garvozo.gui.view.AccountView;
import cn.com.garvozo.gui.view.CheckBoxEditView;
import cn.com.garvozo.gui.view.EntryView;
import cn.com.garvozo.gui.view.PaletteView;
import cn.com.garvozo.gui.view.PopWindowView;
import cn.com.garvozo.gui.view.RangeView;
import cn.com.garvozo.gui.view.SpinView;
import cn.com.garvozo.gui.view.TimeRangeView;
import cn.com.garvozo.gui.view.ToggleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UtilsList {

	/** checkBoxEditView对象的map集合 */
	public static Map<String, CheckBoxEditView> mapCe = new LinkedHashMap<>();
	/** entryView对象的map集合 */
	public static Map<String, EntryView> mapEv = new LinkedHashMap<>();
	/** PaletteView对象的map集合 */
	public static Map<String, PaletteView> mapPv = new LinkedHashMap<>();
	/** spinView对象的map集合 */
	public static Map<String, SpinView> mapSv = new LinkedHashMap<>();
	/** timeRangeView对象的map集合 */
	public static Map<String, TimeRangeView> mapTv = new LinkedHashMap<>();
	/**
	 * toggleStatusView对象的map集合
	 */
	public static Map<String, ToggleStatusView> mapTsv = new LinkedHashMap<>();
	/**
	 * rangeView对象的map集合
	 */
	public static Map<String, RangeView> mapRv = new LinkedHashMap<>();
	/**
	 * popWindowView对象的map集合
	 */
	public static Map<String, PopWindowView> mapCv = new LinkedHashMap<>();

	/** jsonbject对象的map集合 */
	public static Map<String, JSONObject> mapJson = new LinkedHashMap<>();

	/** edittext对象的map集合 */
	public static Map<String, EditText> mapEd = new LinkedHashMap<>();

	/** accoutView对象的map集合 */
	public static Map<String, AccountView> mapAv = new LinkedHashMap<>();
	/** RadioButton对象的map集合 */
	public static Map<String, RadioButton> mapRb = new LinkedHashMap<>();

	/** String类型的map集合 */
	public static Map<String, String> mapStr = new HashMap<>();
	/** String类型的map集合 */
	public static Map<String, String> mapDv = new HashMap<>();
	/** Boolean类型的map集合 */
	public static Map<String, Boolean> mapBoo = new HashMap<>();

	/** int类型的map集合 */
	public static Map<String, Integer> mapInt = new HashMap<>();
	/** View类型的map集合 */
	public static Map<String, View> mapView = new HashMap<>();
	/** ChoiceBean对象的list集合 */
	public static List<ChoiceBean> mcbList = new ArrayList<>();

	/** 带宽值的list集合 */
	public static List<String> mSpList = new ArrayList<>();
	/**
	 * list集合
	 */
	public static List<String> mDpiList = new ArrayList<>();

}
