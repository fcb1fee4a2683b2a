/*
 * Builds a settings form from a JSON description fetched over HTTP, then controls which of its
 * fields are shown and saves two fan settings back. A caller constructs the page with a target
 * LinearLayout, an Activity and a URL, then calls getRequestInfo or getRequest. Each sends a GET
 * whose response listener passes the JSON to initData or parseData. Those methods build one custom
 * view per array item, add it to the layout and register it in a static UtilsList map under the
 * item's "k". Both then run initChoiceUI, initToggleUI, initToggleStatusUI and initEvent, which
 * read those shared maps to set the starting visibility and attach listeners driven by fixed key
 * names or by each item's "dk"/"dv" pair.
 */
package cn.com.garvozo.gui.request;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.bean.ChoiceBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.CheckBoxEditView;
import cn.com.garvozo.gui.view.EntryView;
import cn.com.garvozo.gui.view.PaletteView;
import cn.com.garvozo.gui.view.PopWindowView;
import cn.com.garvozo.gui.view.RangeView;
import cn.com.garvozo.gui.view.SpinView;
import cn.com.garvozo.gui.view.TimeRangeView;
import cn.com.garvozo.gui.view.ToggleStatusView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求Json
 */

public class GetRequestPage {

    /**
     * Passed as the Context to every view built here and to the error Toast; PopWindowView
     * receives it for both constructor arguments.
     */
    private Activity mContext;
    /**
     * Receives each built view in array order. Nothing here removes earlier children, so a second
     * fetch appends another set of views while the UtilsList maps are overwritten to point at the
     * newest ones.
     */
    private LinearLayout layout;
    private static final String TAG = "GetRequestPage";
    /**
     * Endpoint read by both GET methods; it decides which items the server returns and so which
     * keys end up in the UtilsList maps.
     */
    private String url;


    /**
     * Only stores the references; no request is made until one of the two fetch methods is called.
     */
    public GetRequestPage(LinearLayout layout, Activity c, String url) {
        this.layout = layout;
        this.mContext = c;
        this.url = url;
    }

    /**
     * Fetches the form description and hands it to initData. Errors are only logged, so after a
     * failed request the layout stays as it was and no listeners are attached.
     */
    public void getRequestInfo() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                initData(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");
            }
        });

        // The request goes onto the queue obtained from MyApp, so the listener runs later and the
        // form is not yet built when this method returns.
        MyApp.get().getRequest().add(request);
    }

    /**
     * Same GET as getRequestInfo but routed to parseData, which also trims a browser-upload option
     * from a choice list and catches index errors; the "Upgrade" log prefix marks this path.
     */
    public void getRequest() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Upgrade    " + response.toString());

                parseData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");
            }
        });

        MyApp.get().getRequest().add(request);
    }

    /**
     * Expects a response of the form {..., "v": [item, ...]}, where each item carries "t" (type),
     * "l" (label key), "k" (control key) and fields specific to its type. An item with an
     * unrecognised "t" falls through the switch and gets no view. A JSONException or
     * IndexOutOfBoundsException stops the loop at the failing item, keeps the views already added,
     * and the init steps at the end still run on whatever was registered.
     */
    private void parseData(JSONObject json) {

        // The whole object is serialised and passed to XTHttpJSON.getJSONString; only a returned
        // "0" counts as success, and any other result shows the error toast instead of building
        // views.
        String result = XTHttpJSON.getJSONString(json.toString());
        if (result.equals("0")) {
            try {

                // A missing or non-array "v" throws JSONException here, before mcbList is cleared,
                // so the options from a previous response remain in it.
                JSONArray v = json.getJSONArray("v");

                // Cleared once per response; every choice item then appends all its options, so
                // after the loop the list holds the options of every choice control in array
                // order, not only the last one.
                UtilsList.mcbList.clear();
                for (int i = 0; i < v.length(); i++) {
                    JSONObject v2 = v.getJSONObject(i);
                    String t = v2.getString("t");
                    String l = v2.getString("l");

                    // Localised label followed by a colon, used as the caption for most view
                    // types; the toggle case instead uses the localised label without the colon.
                    String TM = MyApp.getString(l) + ":";

                    // Records a dependency: control "k" is governed by the checkbox whose key is
                    // "dk", and "dv" is the checkbox text that keeps it visible. An item with "dk"
                    // but no "dv" throws JSONException here and ends the loop. initToggleUI and
                    // toggleEvent read these two maps.
                    if (v2.has("dk")) {
                        UtilsList.mapStr.put(v2.getString("k"), v2.getString("dk"));
                        UtilsList.mapDv.put(v2.getString("k"), v2.getString("dv"));
                    }

                    // A switch on a String matches case-sensitively, so the palette type must
                    // arrive exactly as "Palette"; "palette" would be skipped without a view.
                    switch (t) {

                        // A spin item must carry "v", "s", "max", "min" and "l2"; getString throws
                        // JSONException for any missing field, which ends the whole loop.
                        case "spin":// 数字控件

                            SpinView spinView = new SpinView(mContext);
                            spinView.setK(v2.getString("k"));
                            String text = v2.getString("v");
                            String step = v2.getString("s");
                            String max = v2.getString("max");
                            String min = v2.getString("min");
                            String l2 = MyApp.getString(v2.getString("l2"));// 后缀

                            // Value, step, max and min are passed on as the raw strings from the
                            // JSON; any numeric parsing or range check happens inside SpinView.
                            spinView.setTextViewText(TM, text, step, max, min, l2);

                            UtilsList.mapSv.put(v2.getString("k"), spinView);

                            layout.addView(spinView);

                            break;
                        case "toggle":// 多选框

                            CheckBoxEditView checkBoxEditView = new CheckBoxEditView(mContext);
                            checkBoxEditView.setK(v2.getString("k"));
                            checkBoxEditView.setInfo(MyApp.getString(v2.getString("l")));
                            // getBoolean accepts a JSON boolean or the strings "true"/"false" in
                            // any case; any other value throws JSONException.
                            boolean isChecked = v2.getBoolean("v");

                            checkBoxEditView.setCheck(isChecked);

                            UtilsList.mapCe.put(v2.getString("k"), checkBoxEditView);

                            layout.addView(checkBoxEditView);

                            break;

                        case "range": // 范围

                            String text2 = v2.getString("v");
                            // The value is split at its last colon: "10:90" gives left "10" and
                            // right "90", and "1:2:3" gives left "1:2" and right "3". Without a
                            // colon lastIndexOf returns -1, the right part becomes the whole
                            // string and substring(0, -1) throws StringIndexOutOfBoundsException,
                            // which the IndexOutOfBoundsException handler below catches.
                            String textRight = text2.substring(text2.lastIndexOf(":") + 1); // 分割字符串
                            String textLeft = text2.substring(0, text2.lastIndexOf(":"));// 分割字符串
                            // getInt also converts a numeric string such as "100"; a non-numeric
                            // value throws JSONException.
                            int max2 = v2.getInt("max");

                            RangeView rangeView = new RangeView(mContext);
                            rangeView.setK(v2.getString("k"));
                            rangeView.setTextView(max2, TM, textLeft, textRight);
                            rangeView.setInfo(TM);

                            UtilsList.mapRv.put(v2.getString("k"), rangeView);

                            layout.addView(rangeView);

                            break;
                        case "entry": // 输入框

                            String ev = v2.getString("v");
                            String evMax = v2.getString("max");
                            // "max" must be a plain decimal integer string; Integer.parseInt
                            // throws NumberFormatException otherwise, and neither catch clause of
                            // this method handles that type.
                            int max1 = Integer.parseInt(evMax);

                            EntryView entryView = new EntryView(mContext);
                            entryView.setText(TM, ev, max1);
                            entryView.setK(v2.getString("k"));
                            entryView.setInfo(TM);
                            UtilsList.mapEv.put(v2.getString("k"), entryView);

                            layout.addView(entryView);

                            break;
                        case "choice": // 带选择弹出框

                            // Starts as the raw server value; the loop replaces it with a display
                            // string when an option matches, so a value matching no option is
                            // shown exactly as sent.
                            String cvStr = v2.getString("v");
                            JSONArray c = v2.getJSONArray("c");
                            PopWindowView popWindowView = new PopWindowView(mContext, mContext);// 可选择的内容层
                            popWindowView.setK(v2.getString("k"));
                            List<String> cvList = new ArrayList<String>();
                            // Each option produces a ChoiceBean holding the localised label and
                            // raw "o" value for the global mcbList, while cvList collects only the
                            // display strings for this popup.
                            for (int i1 = 0; i1 < c.length(); i1++) {

                                JSONObject c2 = c.getJSONObject(i1);
                                ChoiceBean choiceBean = new ChoiceBean();
                                choiceBean.setL(MyApp.getString(c2.getString("l")));
                                choiceBean.setO(c2.getString("o"));
                                String c2Str = MyApp.getString(c2.getString("l"));

                                // An option whose value is "nothing" is shown as the localised
                                // "Show nothing" instead of its own label; its ChoiceBean still
                                // keeps the label from "l".
                                if (c2.getString("o").equals("nothing")) {
                                    c2Str = MyApp.getString("Show nothing");
                                }

                                // Two match rules run in order, so when both hit the same option
                                // the second wins. A current value equal to the option's "o"
                                // selects the localised "l"; one equal to the raw "l" selects
                                // c2Str, which is the "Show nothing" text for the "nothing"
                                // option. Example: "v":"auto" with option {"l":"Auto","o":"auto"}
                                // yields MyApp.getString("Auto"). A later matching option
                                // overrides an earlier one.
                                if (v2.getString("v").equals(c2.getString("o"))) {
                                    cvStr = MyApp.getString(c2.getString("l"));
                                }

                                if (v2.getString("v").equals(c.getJSONObject(i1).getString("l"))) {
                                    cvStr = c2Str;
                                }

                                UtilsList.mcbList.add(choiceBean);

                                cvList.add(c2Str);

                            }

                            // When the third display string is the localised "Upgrade by upload
                            // from browser", the popup gets only the first two options while
                            // mcbList keeps all of them. Reading index 2 needs at least three
                            // options; a shorter list throws IndexOutOfBoundsException, caught
                            // below, so this item's view is neither registered nor added and
                            // parsing ends.
                            if (cvList.get(2).equals(MyApp.getString("Upgrade by upload from browser"))) {

                                Log.d(TAG, "Upgrade browser");
                                List<String> cvList1 = new ArrayList<String>();
                                cvList1.add(cvList.get(0));
                                cvList1.add(cvList.get(1));

                                popWindowView.setTextViewText(cvList1, TM, cvStr);

                            } else {
                                popWindowView.setTextViewText(cvList, TM, cvStr);
                            }
                            // A duplicate "k" replaces the earlier map entry, but both views stay
                            // in the layout and only the newer one takes part in the visibility
                            // rules.
                            UtilsList.mapCv.put(v2.getString("k"), popWindowView);

                            layout.addView(popWindowView);

                            break;

                        // Start and end hours and minutes arrive as four separate fields and are
                        // passed on unparsed.
                        case "time-range": // 时间范围框

                            String h1 = v2.getString("h1");
                            String m1 = v2.getString("m1");
                            String h2 = v2.getString("h2");
                            String m2 = v2.getString("m2");

                            TimeRangeView timeRangeView = new TimeRangeView(mContext);
                            timeRangeView.setText(TM, h1, m1, h2, m2);
                            timeRangeView.setK(v2.getString("k"));
                            UtilsList.mapTv.put(v2.getString("k"), timeRangeView);

                            layout.addView(timeRangeView);

                            break;
                        // Unlike the other cases the PaletteView is never given its key, so the
                        // map entry is the only link from "k" to this view.
                        case "Palette":// 颜色控件

                            String color = v2.getString("v");

                            PaletteView paletteView = new PaletteView(mContext);
                            paletteView.setInfo(TM, color);
                            UtilsList.mapPv.put(v2.getString("k"), paletteView);

                            layout.addView(paletteView);

                            break;
                        // The view first gets the caption and value, then the second setText
                        // overload shows the localised "Invalid" only when "l2" is exactly
                        // "Invalid", and the localised "Valid" for any other "l2".
                        // initToggleStatusUI later compares getText with the localised "Valid".
                        case "toggle-status": // 状态多选框

                            String itemsv = v2.getString("v");
                            ToggleStatusView toggleStatusView = new ToggleStatusView(mContext);
                            toggleStatusView.setText(TM, itemsv);
                            toggleStatusView.setK(v2.getString("k"));

                            if (v2.getString("l2").equals("Invalid")) {
                                toggleStatusView.setText(MyApp.getString("Invalid"));
                            } else {
                                toggleStatusView.setText(MyApp.getString("Valid"));
                            }
                            UtilsList.mapTsv.put(v2.getString("k"), toggleStatusView);

                            layout.addView(toggleStatusView);

                            break;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // The message is a literal and does not go through MyApp.getString, so it is not
            // localised like the labels.
            android.widget.Toast.makeText(mContext, "Request Wrong！", Toast.LENGTH_LONG).show();
        }

        // Order matters where two steps touch the same view: initToggleUI runs after initChoiceUI,
        // so a control governed by both a choice rule and a "dk" checkbox ends with the checkbox's
        // verdict. Listeners are attached last, so setting the initial values while building
        // cannot trigger them.
        initChoiceUI();
        initToggleUI();
        initToggleStatusUI();
        initEvent();


    }

    /**
     * Same parsing as parseData except that every choice list is passed to its popup in full and
     * only JSONException is caught.
     */
    private void initData(JSONObject json) {

        String result = XTHttpJSON.getJSONString(json.toString());
        // Same success test as parseData: only "0" from XTHttpJSON.getJSONString builds the form.
        if (result.equals("0")) {
            try {

                JSONArray v = json.getJSONArray("v");

                UtilsList.mcbList.clear();
                for (int i = 0; i < v.length(); i++) {
                    JSONObject v2 = v.getJSONObject(i);
                    String t = v2.getString("t");
                    String l = v2.getString("l");
                    String TM = MyApp.getString(l) + ":";

                    if (v2.has("dk")) {
                        UtilsList.mapStr.put(v2.getString("k"), v2.getString("dk"));
                        UtilsList.mapDv.put(v2.getString("k"), v2.getString("dv"));
                    }

                    switch (t) {

                        case "spin":// 数字控件

                            SpinView spinView = new SpinView(mContext);
                            spinView.setK(v2.getString("k"));
                            String text = v2.getString("v");
                            String step = v2.getString("s");
                            String max = v2.getString("max");
                            String min = v2.getString("min");
                            String l2 = MyApp.getString(v2.getString("l2"));// 后缀

                            spinView.setTextViewText(TM, text, step, max, min, l2);

                            UtilsList.mapSv.put(v2.getString("k"), spinView);

                            layout.addView(spinView);

                            break;
                        case "toggle":// 多选框

                            CheckBoxEditView checkBoxEditView = new CheckBoxEditView(mContext);
                            checkBoxEditView.setK(v2.getString("k"));
                            checkBoxEditView.setInfo(MyApp.getString(v2.getString("l")));
                            boolean isChecked = v2.getBoolean("v");

                            checkBoxEditView.setCheck(isChecked);

                            UtilsList.mapCe.put(v2.getString("k"), checkBoxEditView);

                            layout.addView(checkBoxEditView);

                            break;

                        case "range": // 范围

                            String text2 = v2.getString("v");
                            String textRight = text2.substring(text2.lastIndexOf(":") + 1); // 分割字符串
                            String textLeft = text2.substring(0, text2.lastIndexOf(":"));// 分割字符串
                            int max2 = v2.getInt("max");

                            RangeView rangeView = new RangeView(mContext);
                            rangeView.setK(v2.getString("k"));
                            rangeView.setTextView(max2, TM, textLeft, textRight);
                            rangeView.setInfo(TM);

                            UtilsList.mapRv.put(v2.getString("k"), rangeView);

                            layout.addView(rangeView);

                            break;
                        case "entry": // 输入框

                            String ev = v2.getString("v");
                            String evMax = v2.getString("max");
                            int max1 = Integer.parseInt(evMax);

                            EntryView entryView = new EntryView(mContext);
                            entryView.setText(TM, ev, max1);
                            entryView.setK(v2.getString("k"));
                            entryView.setInfo(TM);
                            UtilsList.mapEv.put(v2.getString("k"), entryView);

                            layout.addView(entryView);

                            break;
                        case "choice": // 带选择弹出框

                            String cvStr = v2.getString("v");
                            JSONArray c = v2.getJSONArray("c");
                            final PopWindowView popWindowView = new PopWindowView(mContext, mContext);// 可选择的内容层
                            popWindowView.setK(v2.getString("k"));
                            List<String> cvList = new ArrayList<String>();
                            for (int i1 = 0; i1 < c.length(); i1++) {

                                JSONObject c2 = c.getJSONObject(i1);
                                ChoiceBean choiceBean = new ChoiceBean();
                                choiceBean.setL(MyApp.getString(c2.getString("l")));
                                choiceBean.setO(c2.getString("o"));
                                String c2Str = MyApp.getString(c2.getString("l"));

                                if (c2.getString("o").equals("nothing")) {
                                    c2Str = MyApp.getString("Show nothing");
                                }

                                if (v2.getString("v").equals(c2.getString("o"))) {
                                    cvStr = MyApp.getString(c2.getString("l"));
                                }

                                if (v2.getString("v").equals(c.getJSONObject(i1).getString("l"))) {
                                    cvStr = c2Str;
                                }

                                UtilsList.mcbList.add(choiceBean);

                                cvList.add(c2Str);

                            }

                            // No option trimming on this path: every collected display string goes
                            // to the popup.
                            popWindowView.setTextViewText(cvList, TM, cvStr);
                            UtilsList.mapCv.put(v2.getString("k"), popWindowView);

                            layout.addView(popWindowView);

                            break;

                        case "time-range": // 时间范围框

                            String h1 = v2.getString("h1");
                            String m1 = v2.getString("m1");
                            String h2 = v2.getString("h2");
                            String m2 = v2.getString("m2");

                            final TimeRangeView timeRangeView = new TimeRangeView(mContext);
                            timeRangeView.setText(TM, h1, m1, h2, m2);
                            timeRangeView.setK(v2.getString("k"));
                            UtilsList.mapTv.put(v2.getString("k"), timeRangeView);

                            layout.addView(timeRangeView);

                            break;
                        case "Palette":// 颜色控件

                            String color = v2.getString("v");

                            PaletteView paletteView = new PaletteView(mContext);
                            paletteView.setInfo(TM, color);
                            UtilsList.mapPv.put(v2.getString("k"), paletteView);

                            layout.addView(paletteView);

                            break;
                        case "toggle-status": // 状态多选框

                            String itemsv = v2.getString("v");
                            ToggleStatusView toggleStatusView = new ToggleStatusView(mContext);
                            toggleStatusView.setText(TM, itemsv);
                            toggleStatusView.setK(v2.getString("k"));

                            if (v2.getString("l2").equals("Invalid")) {
                                toggleStatusView.setText(MyApp.getString("Invalid"));
                            } else {
                                toggleStatusView.setText(MyApp.getString("Valid"));
                            }
                            UtilsList.mapTsv.put(v2.getString("k"), toggleStatusView);

                            layout.addView(toggleStatusView);

                            break;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            android.widget.Toast.makeText(mContext, "Request Wrong！", Toast.LENGTH_LONG).show();
        }

        // Same closing sequence and order as in parseData, for the same reasons.
        initChoiceUI();
        initToggleUI();
        initToggleStatusUI();
        initEvent();


    }

    /**
     * 注册事件监听
     */
    private void initEvent() {

        // 多选框事件监听

        toggleEvent();
        // toggleEvent attaches to checkboxes and choiceEvent to spin and popup views, so the order
        // of these two calls does not change which listener a view ends up with.
        choiceEvent();

    }

    /**
     * 保存风扇控制
     */
    private void saveFanModeRequest() {

        // The display text is mapped back to a wire value: the localised "Auto" becomes "auto" and
        // any other choice becomes "manual". Only the fan-control-mode listener calls this, so the
        // map entry exists when it runs.
        JSONObject jsonObject = XTHttpJSON.send_ss("fan-control-mode",
                UtilsList.mapCv.get("fan-control-mode").getText().equals(MyApp.getString("Auto")) ? "auto" : "manual");

        List<JSONObject> jsonList = new ArrayList<JSONObject>();

        jsonList.add(jsonObject);

        // The single setting is sent wrapped in a one-element JSON array.
        final JSONArray jsonArray = new JSONArray(jsonList);

        // The response is only logged; a failed save does not revert the choice shown in the UI.
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.POST, XtHttpUtil.FAN_CONTROL_MODE, jsonArray, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.d(TAG, "Mode: " + response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");
            }
        });

        MyApp.get().getRequest().add(request);
    }

    /**
     * 保存PWM控制
     */

    private void savePwmValRequest() {
        // Every "%" is stripped and the rest is parsed as an int, so a spin text of "45%" sends
        // 45; any other non-digit character throws NumberFormatException. The value goes to the
        // same FAN_CONTROL_MODE endpoint as the mode.
        final JSONObject jsonObject = XTHttpJSON.send_si("pwm-rate",
                Integer.parseInt(UtilsList.mapSv.get("pwm-rate").getText().replaceAll("%", "")));

        List<JSONObject> jsonList = new ArrayList<JSONObject>();

        jsonList.add(jsonObject);

        JSONArray jsonArray = new JSONArray(jsonList);

        // The listener logs the response next to the sent object, which it can reach because that
        // object is final.
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.POST, XtHttpUtil.FAN_CONTROL_MODE, jsonArray, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.d(TAG, "Value: " + response.toString() + "..........." +
                        jsonObject.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString() + "...");
            }
        });

        MyApp.get().getRequest().add(request);
    }

    /**
     * 选择事件监听
     */
    private void choiceEvent() {

        // Each block is guarded because the maps hold only keys present in the fetched JSON; a
        // page without the key simply gets no listener.
        if (UtilsList.mapSv.get("pwm-rate") != null) {
            UtilsList.mapSv.get("pwm-rate").setOnAmountChangeListener(new SpinView.OnAmountChangeListener() {

                @Override
                public void onAmountChange() {

                    savePwmValRequest();
                }
            });
        }

        if (UtilsList.mapCv.get("manu-choice-mode") != null) {

            UtilsList.mapCv.get("manu-choice-mode").setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {

                @Override
                public void onChoiceChangeSuccess() {
                    // H.323 shows the recording fields and hides the RTMP streaming group; RTMP
                    // does the reverse. Any other value leaves visibility unchanged. This mirrors
                    // the starting rule in initChoiceUI, so both places must change together.
                    if (UtilsList.mapCv.get("manu-choice-mode").getText().equals(MyApp.getString("H.323"))) {

                        isVisibility(UtilsList.mapEv.get("record-server-address"), true);
                        isVisibility(UtilsList.mapCv.get("remote-record-source"), true);
                        isVisibility(UtilsList.mapCe.get("auto-record-remote"), true);
                        isVisibility(UtilsList.mapEv.get("rtmp-server-address"), false);
                        isVisibility(UtilsList.mapCv.get("audio-choice-mode"), false);
                        isVisibility(UtilsList.mapCe.get("auto-complete-addr"), false);
                        isVisibility(UtilsList.mapCv.get("rtmp-source"), false);
                        isVisibility(UtilsList.mapCv.get("rtmp-mode"), false);
                        isVisibility(UtilsList.mapCv.get("rtmp-resolution"), false);
                        isVisibility(UtilsList.mapSv.get("rtmp-bit-rate"), false);

                    } else if (UtilsList.mapCv.get("manu-choice-mode").getText().equals(MyApp.getString("RTMP"))) {

                        isVisibility(UtilsList.mapEv.get("record-server-address"), false);
                        isVisibility(UtilsList.mapCv.get("remote-record-source"), false);
                        isVisibility(UtilsList.mapCe.get("auto-record-remote"), false);
                        isVisibility(UtilsList.mapCe.get("auto-complete-addr"), true);
                        isVisibility(UtilsList.mapEv.get("rtmp-server-address"), true);
                        isVisibility(UtilsList.mapCv.get("audio-choice-mode"), true);
                        isVisibility(UtilsList.mapCv.get("rtmp-source"), true);
                        isVisibility(UtilsList.mapCv.get("rtmp-mode"), true);
                        isVisibility(UtilsList.mapCv.get("rtmp-resolution"), true);
                        isVisibility(UtilsList.mapSv.get("rtmp-bit-rate"), true);
                    }
                }
            });
        }

        if (UtilsList.mapCv.get("fan-control-mode") != null) {
            UtilsList.mapCv.get("fan-control-mode").setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {

                @Override
                public void onChoiceChangeSuccess() {
                    // Auto hides pwm-rate and anything else shows it; every change is then saved
                    // to the server immediately after the visibility update.
                    if (UtilsList.mapCv.get("fan-control-mode").getText().equals(MyApp.getString("Auto"))) {
                        isVisibility(UtilsList.mapSv.get("pwm-rate"), false);
                    } else {
                        isVisibility(UtilsList.mapSv.get("pwm-rate"), true);
                    }

                    saveFanModeRequest();

                }
            });
        }

        if (UtilsList.mapCv.get("mode") != null) {

            UtilsList.mapCv.get("mode").setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {

                @Override
                public void onChoiceChangeSuccess() {

                    // Only the USB storage source hides "http-url"; every other mode shows it.
                    if (UtilsList.mapCv.get("mode").getText().equals(MyApp.getString("Upgrade from USB storage"))) {

                        isVisibility(UtilsList.mapEv.get("http-url"), false);

                    } else {
                        isVisibility(UtilsList.mapEv.get("http-url"), true);
                    }
                }
            });
        }

        if (UtilsList.mapCv.get("nat-mode") != null) {

            UtilsList.mapCv.get("nat-mode").setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {

                @Override
                public void onChoiceChangeSuccess() {

                    // "Fixed NAT" shows the NAT address entry and its auto-update checkbox; any
                    // other mode hides both.
                    if (UtilsList.mapCv.get("nat-mode").getText().equals(MyApp.getString("Fixed NAT"))) {

                        isVisibility(UtilsList.mapEv.get("nat-ip"), true);
                        isVisibility(UtilsList.mapCe.get("enable-auto-update-nat-ip"), true);

                    } else {
                        isVisibility(UtilsList.mapEv.get("nat-ip"), false);
                        isVisibility(UtilsList.mapCe.get("enable-auto-update-nat-ip"), false);
                    }
                }
            });
        }

        if (UtilsList.mapCv.get("p2p-vpn-mode") != null) {

            UtilsList.mapCv.get("p2p-vpn-mode").setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {

                @Override
                public void onChoiceChangeSuccess() {

                    // Client shows all five VPN fields, Off hides all of them, and Server shows
                    // only the local IP and netmask; a value matching none of the three leaves
                    // them as they are.
                    if (UtilsList.mapCv.get("p2p-vpn-mode").getText().equals(MyApp.getString("Client"))) {

                        isVisibility(UtilsList.mapEv.get("p2p-vpn-peer"), true);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-username"), true);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-password"), true);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-local-ip"), true);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-local-netmask"), true);

                    } else if (UtilsList.mapCv.get("p2p-vpn-mode").getText().equals(MyApp.getString("Off"))) {

                        isVisibility(UtilsList.mapEv.get("p2p-vpn-peer"), false);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-username"), false);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-password"), false);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-local-ip"), false);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-local-netmask"), false);

                    } else if (UtilsList.mapCv.get("p2p-vpn-mode").getText().equals(MyApp.getString("Server"))) {

                        isVisibility(UtilsList.mapEv.get("p2p-vpn-peer"), false);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-username"), false);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-password"), false);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-local-ip"), true);
                        isVisibility(UtilsList.mapEv.get("p2p-vpn-local-netmask"), true);
                    }
                }
            });
        }

    }

    /**
     * 多选框事件监听
     */
    private void toggleEvent() {

        // Gives every checkbox a listener that re-applies the "dk"/"dv" rule to the controls it
        // governs. Only dependents of the clicked checkbox are re-evaluated; controls governed by
        // other checkboxes are left alone.
        for (final Entry<String, CheckBoxEditView> ceEntry : UtilsList.mapCe.entrySet()) {

            ceEntry.getValue().setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged() {

                    // Finds each dependent whose "dk" names this checkbox, then searches every
                    // view map for that key. Example: an item {"k":"x","dk":"y","dv":"true"} fills
                    // mapStr x→y and mapDv x→"true"; when checkbox y changes, x is found in
                    // whichever map holds it and shown only while y reads "true".
                    for (Entry<String, String> strEntry : UtilsList.mapStr.entrySet()) {
                        if (strEntry.getValue().equals(ceEntry.getKey())) {
                            // Looping over all of mapDv is harmless: the key test below matches
                            // only the one dv entry whose key equals the dependent key.
                            for (Entry<String, String> dvEntry : UtilsList.mapDv.entrySet()) {

                                for (Entry<String, CheckBoxEditView> entry : UtilsList.mapCe.entrySet()) {

                                    // Both maps must hold the key; they are filled together, so
                                    // this holds whenever the item carried "dk" and "dv". The view
                                    // passed is looked up from the same map, so it equals
                                    // entry.getValue().
                                    if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                        initTgShow(dvEntry, ceEntry, UtilsList.mapCe.get(strEntry.getKey()));

                                    }

                                }

                                // Repeated for each view map, so a dependent is handled whatever
                                // type it is; a key present in two maps would have both views
                                // toggled.
                                for (Entry<String, EntryView> entry : UtilsList.mapEv.entrySet()) {

                                    if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                        initTgShow(dvEntry, ceEntry, UtilsList.mapEv.get(strEntry.getKey()));

                                    }

                                }

                                for (Entry<String, SpinView> entry : UtilsList.mapSv.entrySet()) {

                                    if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                        initTgShow(dvEntry, ceEntry, UtilsList.mapSv.get(strEntry.getKey()));
                                    }

                                }

                                for (Entry<String, PopWindowView> entry : UtilsList.mapCv.entrySet()) {

                                    if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                        initTgShow(dvEntry, ceEntry, UtilsList.mapCv.get(strEntry.getKey()));

                                    }

                                }

                                for (Entry<String, TimeRangeView> entry : UtilsList.mapTv.entrySet()) {

                                    if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                        initTgShow(dvEntry, ceEntry, UtilsList.mapTv.get(strEntry.getKey()));
                                    }

                                }

                                for (Entry<String, PaletteView> entry : UtilsList.mapPv.entrySet()) {

                                    if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                        initTgShow(dvEntry, ceEntry, UtilsList.mapPv.get(strEntry.getKey()));
                                    }

                                }

                            }
                        }
                    }
                }
            });

        }


        // enable-mcu drives mcu-videoin directly: text "true" shows it and anything else hides it.
        // The initial check here only shows it and never hides it; hiding at start is left to
        // initToggleUI.
        if (UtilsList.mapCe.get("enable-mcu") != null) {

            if (UtilsList.mapCe.get("enable-mcu").getText().equals("true")) {
                isVisibility(UtilsList.mapCv.get("mcu-videoin"), true);
            }

            UtilsList.mapCe.get("enable-mcu").setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged() {

                    if (UtilsList.mapCe.get("enable-mcu").getText().equals("true")) {
                        isVisibility(UtilsList.mapCv.get("mcu-videoin"), true);

                    } else {
                        isVisibility(UtilsList.mapCv.get("mcu-videoin"), false);
                    }

                }
            });
        }

        // Same rule for the trial checkbox; when both checkboxes exist, whichever changes last
        // decides mcu-videoin.
        if (UtilsList.mapCe.get("enable-try-out-mcu") != null) {

            if (UtilsList.mapCe.get("enable-try-out-mcu").getText().equals("true")) {
                isVisibility(UtilsList.mapCv.get("mcu-videoin"), true);
            }

            UtilsList.mapCe.get("enable-try-out-mcu").setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged() {

                    if (UtilsList.mapCe.get("enable-try-out-mcu").getText().equals("true")) {
                        isVisibility(UtilsList.mapCv.get("mcu-videoin"), true);

                    } else {
                        isVisibility(UtilsList.mapCv.get("mcu-videoin"), false);
                    }
                }
            });
        }


    }

    /**
     * 多选框是否显示
     *
     * @param dvEntry
     * @param ceEntry
     * @param v
     */
    private void initTgShow(Entry<String, String> dvEntry, Entry<String, CheckBoxEditView> ceEntry, View v) {

        // A dv of "true" keeps the view shown only while the checkbox text is "true"; any other dv
        // keeps it shown only while the text is "false". Example: dv "false" with checkbox text
        // "false" gives VISIBLE and with "true" gives GONE; a dv of "no" behaves the same as
        // "false".
        if (dvEntry.getValue().equals("true")) {
            if (ceEntry.getValue().getText().equals("true")) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        } else {
            if (ceEntry.getValue().getText().equals("false")) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 多选框默认状态
     */
    private void initToggleUI() {

        // Applies every "dk"/"dv" rule once for the initial state, using the same matching loops
        // as the listeners in toggleEvent, so the starting layout agrees with what a later click
        // would produce.
        for (Entry<String, CheckBoxEditView> ceEntry : UtilsList.mapCe.entrySet()) {

            for (Entry<String, String> strEntry : UtilsList.mapStr.entrySet()) {
                if (strEntry.getValue().equals(ceEntry.getKey())) {
                    for (Entry<String, String> dvEntry : UtilsList.mapDv.entrySet()) {

                        for (Entry<String, CheckBoxEditView> entry : UtilsList.mapCe.entrySet()) {

                            if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                initTgShow(dvEntry, ceEntry, UtilsList.mapCe.get(strEntry.getKey()));

                            }

                        }

                        for (Entry<String, EntryView> entry : UtilsList.mapEv.entrySet()) {

                            if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                initTgShow(dvEntry, ceEntry, UtilsList.mapEv.get(strEntry.getKey()));

                            }

                        }

                        for (Entry<String, SpinView> entry : UtilsList.mapSv.entrySet()) {

                            if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                initTgShow(dvEntry, ceEntry, UtilsList.mapSv.get(strEntry.getKey()));
                            }

                        }

                        for (Entry<String, PopWindowView> entry : UtilsList.mapCv.entrySet()) {

                            if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                initTgShow(dvEntry, ceEntry, UtilsList.mapCv.get(strEntry.getKey()));

                            }

                        }

                        for (Entry<String, TimeRangeView> entry : UtilsList.mapTv.entrySet()) {

                            if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                initTgShow(dvEntry, ceEntry, UtilsList.mapTv.get(strEntry.getKey()));
                            }

                        }

                        for (Entry<String, PaletteView> entry : UtilsList.mapPv.entrySet()) {

                            if (strEntry.getKey().equals(entry.getKey()) && dvEntry.getKey().equals(entry.getKey())) {

                                initTgShow(dvEntry, ceEntry, UtilsList.mapPv.get(strEntry.getKey()));
                            }

                        }

                    }
                }
            }


            // Runs inside the outer loop, once per checkbox. When the trial checkbox exists it
            // alone decides mcu-videoin, each time with the same result; otherwise enable-mcu
            // decides it when the loop reaches that key. With no checkboxes on the page this block
            // never runs.
            if (UtilsList.mapCe.get("enable-try-out-mcu") != null) {

                if (UtilsList.mapCe.get("enable-try-out-mcu").getText().equals("true")) {
                    isVisibility(UtilsList.mapCv.get("mcu-videoin"), true);

                } else {
                    isVisibility(UtilsList.mapCv.get("mcu-videoin"), false);
                }
            } else {

                if (ceEntry.getKey().equals("enable-mcu")) {

                    if (ceEntry.getValue().getText().equals("true")) {
                        Log.d(TAG, "enable-mcu....");
                        isVisibility(UtilsList.mapCv.get("mcu-videoin"), true);
                    } else {
                        isVisibility(UtilsList.mapCv.get("mcu-videoin"), false);
                    }
                }

            }

        }

    }

    /**
     * 是否显示
     *
     * @param v
     * @param isShow
     */
    private void isVisibility(View v, boolean isShow) {

        // Null-safe so callers can pass map lookups for keys the current page may lack. GONE also
        // removes the view from layout, so the column closes up, unlike INVISIBLE.
        if (v != null) {
            if (isShow) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 选择默认状态
     */
    private void initChoiceUI() {

        // Testing key names while iterating gives the same outcome as direct lookups. Every rule
        // compares the popup's text with a localised label, matching how cvStr was built with
        // MyApp.getString.
        for (Entry<String, PopWindowView> entry : UtilsList.mapCv.entrySet()) {

            // This H.323/RTMP split must stay in step with the listener in choiceEvent; a value
            // matching neither label changes nothing.
            if (entry.getKey().equals("manu-choice-mode")) {

                if (entry.getValue().getText().equals(MyApp.getString("H.323"))) {

                    isVisibility(UtilsList.mapEv.get("record-server-address"), true);
                    isVisibility(UtilsList.mapCv.get("remote-record-source"), true);
                    isVisibility(UtilsList.mapCe.get("auto-record-remote"), true);
                    isVisibility(UtilsList.mapCe.get("auto-complete-addr"), false);
                    isVisibility(UtilsList.mapEv.get("rtmp-server-address"), false);
                    isVisibility(UtilsList.mapCv.get("audio-choice-mode"), false);
                    isVisibility(UtilsList.mapCv.get("rtmp-source"), false);
                    isVisibility(UtilsList.mapCv.get("rtmp-mode"), false);
                    isVisibility(UtilsList.mapCv.get("rtmp-resolution"), false);
                    isVisibility(UtilsList.mapSv.get("rtmp-bit-rate"), false);

                } else if (entry.getValue().getText().equals(MyApp.getString("RTMP"))) {

                    isVisibility(UtilsList.mapEv.get("record-server-address"), false);
                    isVisibility(UtilsList.mapCv.get("remote-record-source"), false);
                    isVisibility(UtilsList.mapCe.get("auto-record-remote"), false);
                    isVisibility(UtilsList.mapCe.get("auto-complete-addr"), true);
                    isVisibility(UtilsList.mapEv.get("rtmp-server-address"), true);
                    isVisibility(UtilsList.mapCv.get("audio-choice-mode"), true);
                    isVisibility(UtilsList.mapCv.get("rtmp-source"), true);
                    isVisibility(UtilsList.mapCv.get("rtmp-mode"), true);
                    isVisibility(UtilsList.mapCv.get("rtmp-resolution"), true);
                    isVisibility(UtilsList.mapSv.get("rtmp-bit-rate"), true);
                }
            }

            // Auto hides pwm-rate; any other text, including an unmatched raw value, shows it.
            if (entry.getKey().equals("fan-control-mode")) {

                if (entry.getValue().getText().equals(MyApp.getString("Auto"))) {
                    isVisibility(UtilsList.mapSv.get("pwm-rate"), false);
                } else {
                    isVisibility(UtilsList.mapSv.get("pwm-rate"), true);
                }
            }

            // Only the USB storage source hides the URL entry; every other mode shows it.
            if (entry.getKey().equals("mode")) {

                if (entry.getValue().getText().equals(MyApp.getString("Upgrade from USB storage"))) {

                    isVisibility(UtilsList.mapEv.get("http-url"), false);

                } else {
                    isVisibility(UtilsList.mapEv.get("http-url"), true);
                }
            }

            // Fixed NAT shows the NAT address and its auto-update checkbox; other modes hide both.
            if (entry.getKey().equals("nat-mode")) {

                if (entry.getValue().getText().equals(MyApp.getString("Fixed NAT"))) {

                    isVisibility(UtilsList.mapEv.get("nat-ip"), true);
                    isVisibility(UtilsList.mapCe.get("enable-auto-update-nat-ip"), true);

                } else {
                    isVisibility(UtilsList.mapEv.get("nat-ip"), false);
                    isVisibility(UtilsList.mapCe.get("enable-auto-update-nat-ip"), false);
                }
            }

            // Same three-way rule as the p2p-vpn-mode listener: Client shows all five fields, Off
            // hides all five, and Server shows only the local IP and netmask.
            if (entry.getKey().equals("p2p-vpn-mode")) {

                if (entry.getValue().getText().equals(MyApp.getString("Client"))) {

                    isVisibility(UtilsList.mapEv.get("p2p-vpn-peer"), true);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-username"), true);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-password"), true);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-local-ip"), true);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-local-netmask"), true);

                } else if (entry.getValue().getText().equals(MyApp.getString("Off"))) {

                    isVisibility(UtilsList.mapEv.get("p2p-vpn-peer"), false);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-username"), false);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-password"), false);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-local-ip"), false);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-local-netmask"), false);
                } else if (entry.getValue().getText().equals(MyApp.getString("Server"))) {

                    isVisibility(UtilsList.mapEv.get("p2p-vpn-peer"), false);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-username"), false);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-password"), false);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-local-ip"), true);
                    isVisibility(UtilsList.mapEv.get("p2p-vpn-local-netmask"), true);
                }
            }

        }
    }

    /**
     * 状态多选框默认状态
     */
    private void initToggleStatusUI() {

        // A valid MCU license shows the real enable-mcu checkbox and hides the trial one; any
        // other status reverses that. It runs after initToggleUI, so it can hide a checkbox that a
        // "dk" rule has just made visible.
        for (Entry<String, ToggleStatusView> entry : UtilsList.mapTsv.entrySet()) {

            if (entry.getKey().equals("mcu-license-valid")) {

                // The text compared here comes from the "l2" handling in the toggle-status case,
                // so the localised "Valid" means "l2" was anything but "Invalid".
                if (entry.getValue().getText().equals(MyApp.getString("Valid"))) {
                    isVisibility(UtilsList.mapCe.get("enable-mcu"), true);
                    isVisibility(UtilsList.mapCe.get("enable-try-out-mcu"), false);
                } else {
                    isVisibility(UtilsList.mapCe.get("enable-mcu"), false);
                    isVisibility(UtilsList.mapCe.get("enable-try-out-mcu"), true);
                }
            }
        }

    }

}
