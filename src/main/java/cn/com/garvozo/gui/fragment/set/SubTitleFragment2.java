/*
 * Builds and drives a subtitle settings screen for a remote device. On startup it requests the
 * current settings with a GET. `initDataInfo` then walks the returned list of key/value entries
 * and creates a selector for each known key, adding them to the layout in the order they arrive;
 * `viewListener` wires their choice callbacks. Each selector maps its shown localized label back
 * to a fixed protocol token held in a `send_*` field. `sendMessage` (send button) or
 * `sendMessage2` (display switched off) POSTs those tokens as a JSON array. `viewListener`
 * dereferences every selector, so it must run only after the whole entry list has been parsed.
 */
package cn.com.garvozo.gui.fragment.set;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.EntryView2;
import cn.com.garvozo.gui.view.PaletteView;
import cn.com.garvozo.gui.view.PopWindowView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字幕
 */
public class SubTitleFragment2 extends BaseFragment {

    /**
     * 最外层布局
     */
    private LinearLayout layout;
    /**
     * Subtitle text input that doubles as a preview: its text size follows the font size choice,
     * and its text and background colors follow the two palettes.
     */
    private EditText tev;

    /**
     * 文本颜色控件
     */
    private PaletteView ptv_textcolor;
    /**
     * 背景颜色控件
     */
    private PaletteView ptv_bgcolor;
    /**
     * 外边框颜色控件
     */
    private PaletteView ptv_outline_color;

    /**
     * 字幕显示popwindow
     */
    private PopWindowView pop_display;
    /**
     * 字幕来源 popwindowView
     */
    private PopWindowView pop_overlay;
    /**
     * 字体大小 popwindowView
     */
    private PopWindowView pop_textsize;

    /**
     * 字体库 popwindowView
     */
    private PopWindowView pop_font_lib;

    /**
     * 字体位置 popwindowView
     */
    private PopWindowView pop_pos;

    /**
     * 左右偏移 popwindowView
     */
    private PopWindowView pop_offset_level_x;
    /**
     * Pixel entry for a custom horizontal offset; it is only shown while the horizontal offset
     * level is "customize".
     */
    private EntryView2 ev_x;
    /**
     * Hand-off flag inside one parse pass: set when the "offset-level-x" entry carries "custom",
     * read and cleared by the following "offset-x" entry to decide whether `ev_x` starts visible.
     */
    private boolean islevel_x = false;

    /**
     * 上下偏移 popwindowView
     */
    private PopWindowView pop_offset_level_y;
    private EntryView2 ev_y;
    private boolean islevel_y = false;

    /**
     * 背景透明度 popwindowView
     */
    private PopWindowView pop_transparency;

    /**
     * 发送按钮
     */
    private Button btn_sendtitle;

    /**
     * 发送过程中, 文字大小,字幕显示, 字幕来源, 背景透明度的临时存储使用变量
     */
    private String send_textSize = "";
    /**
     * Each `send_*` field holds the protocol token, not the shown label (for example "middle"
     * rather than the localized "Mid"). It starts as "" and stays "" when the server value matches
     * no known token, in which case "" is what gets posted.
     */
    private String send_overlay = "";
    private String send_pos = "";
    private String send_alpha = "";
    private String send_level_x = "";
    private String send_level_y = "";
    private String send_font_lib = "";

    /**
     * Log tag used by both the app's `Log` wrapper and `android.util.Log` calls below.
     */
    private String TAG = "SubTitleFragment2";
    /**
     * Filled by the first loop of `initDataInfo` from the "enable-weibeijianti" entry; it decides
     * whether the font selector offers the second font.
     */
    private boolean enable_weibei = false;

    /**
     * Only finds the fixed views and the send button here; every selector is created later from
     * the server reply, because which ones exist and their order depend on the keys returned.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated without a parent; the fragment base class takes the returned view.
        View view = inflater.inflate(R.layout.fragment_subtitle, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        ((TextView) view.findViewById(R.id.show_tip)).setText(MyApp.getString("Endpoint Name"));
        tev = (EditText) view.findViewById(R.id.tev);
        btn_sendtitle = (Button) view.findViewById(R.id.btn_sendtitle);
        btn_sendtitle.setText(MyApp.getString("Send"));

        // The three palettes come from the layout and always exist, unlike the pop-window
        // selectors, which are created only when their key appears in the reply.
        ptv_textcolor = (PaletteView)view.findViewById(R.id.ptv_textcolor);
        ptv_bgcolor = (PaletteView)view.findViewById(R.id.ptv_bgcolor);
        ptv_outline_color = (PaletteView)view.findViewById(R.id.ptv_outline_color);

        // The send button posts the full parameter set via `sendMessage`, which first checks for
        // empty text and the weighted length limit.
        btn_sendtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Log.d(TAG, "SubTitleFragment2-Save");
                    sendMessage();
            }
        });
        return view;
    }
    /**
     * Data loading is just the settings fetch; all remaining setup happens in the response
     * callback.
     */
    @Override
    public void initData() {
        getRequestInfo();
    }

    /**
     * Fetches the current subtitle settings; on success the reply goes to `initDataInfo`, and on
     * failure only a log line is written, so the screen stays without selectors.
     */
    private void getRequestInfo() {

        // GET with no body; the reply is parsed as a JSON object carrying a status and a "v" array
        // of entries.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ZIMU, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                initDataInfo(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        // Queued on the app-wide request queue; the callbacks run after the reply arrives, not
        // inside this call.
        MyApp.get().getRequest().add(request);
    }

    /**
     * 根据返回的数据,生成对应控件, 请求成功后执行这部分代码
     *
     * @param response
     */
    private void initDataInfo(JSONObject response) {
        // The reply arrives asynchronously, so the fragment may have lost its activity by then;
        // creating `PopWindowView`s needs the activity, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }

        // The payload is parsed only when `XTHttpJSON.getJSONString` of the reply gives "0"; any
        // other result is just logged.
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {

            try {

                // "v" is an array of objects shaped like {"k": key, "v": value}; a missing field
                // throws `JSONException`, which aborts the rest of the setup, including
                // `viewListener`.
                JSONArray values = response.getJSONArray("v");

                // 获取关键字 enable-weibeijianti 值, 优先于 font-lib
                for (int j = 0; j < values.length(); j++) {
                    // Done in a separate pass first, so the font selector sees the flag even when
                    // "enable-weibeijianti" comes after "font-lib" in the array.
                    JSONObject weibei = values.getJSONObject(j);
                    if ("enable-weibeijianti".equals(weibei.getString("k"))) {
                        enable_weibei = weibei.getBoolean("v");
                    }
                }

                // Views are appended in array order, so the server's entry order sets the
                // on-screen order. Some keys depend on earlier ones: "offset-x" reads `islevel_x`
                // set by "offset-level-x", and "text" reads colors set by "textcolor" and
                // "bgcolor".
                for (int i = 0; i < values.length(); i++) {

                    JSONObject user = values.getJSONObject(i);
                    String key = user.getString("k");
                    String value = user.getString("v");

                    // One "overlay" entry drives two selectors: display on/off, and, when on, the
                    // source (sending side versus receiving side).
                    if (key != null && key.equals("overlay")) {

                        pop_display = new PopWindowView(getActivity(), getActivity());
                        List<String> list1 = new ArrayList<String>();
                        list1.add(MyApp.getString("Enable"));
                        list1.add(MyApp.getString("Disabled"));


                        // Created even when not added to the layout, so later code and listeners
                        // can touch it; it is added only for the "local" or "far" values.
                        pop_overlay = new PopWindowView(getActivity(), getActivity());
                        List<String> list2 = new ArrayList<String>();
                        list2.add(MyApp.getString("Sending"));
                        list2.add(MyApp.getString("Receiving"));

                        // "Disable" shows the display selector as "Disabled" and leaves the source
                        // selector out of the layout.
                        if (value != null && value.equals("Disable")) {
                            pop_display.setTextViewText(list1, MyApp.getString("Subtitle display") + ":", MyApp.getString("Disabled"));
                            send_overlay = "Disable";
                            layout.addView(pop_display);
                        } else if (value != null) {
                            pop_display.setTextViewText(list1, MyApp.getString("Subtitle display") + ":", MyApp.getString("Enable"));
                            layout.addView(pop_display);

                            // "local" maps to the "Sending" label and "far" to "Receiving". For
                            // any other non-null value the display shows "Enable" but no source
                            // selector is added and `send_overlay` keeps its previous value.
                            if (value.equals("local")) {
                                pop_overlay.setTextViewText(list2, MyApp.getString("Caption Type") + ":", MyApp.getString("Sending"));
                                send_overlay = "local";
                                layout.addView(pop_overlay);
                            } else if (value.equals("far")) {
                                pop_overlay.setTextViewText(list2, MyApp.getString("Caption Type") + ":", MyApp.getString("Receiving"));
                                send_overlay = "far";
                                layout.addView(pop_overlay);
                            }
                        }
                    }

                    // Font size tokens map to preview text sizes: "small" is 30, "middle" is 50
                    // and "large" is 70, passed to `EditText.setTextSize`.
                    if (key != null && key.equals("textsize")) {

                        pop_textsize = new PopWindowView(getActivity(), getActivity());

                        List<String> list1 = new ArrayList<String>();
                        list1.add(MyApp.getString("Small"));
                        list1.add(MyApp.getString("Mid"));
                        list1.add(MyApp.getString("Big"));

                        if (value != null && value.equals("small")) {
                            pop_textsize.setTextViewText(list1, MyApp.getString("Font Size") + ":", MyApp.getString("Small"));
                            tev.setTextSize(30);
                            send_textSize = "small";
                        } else if (value != null && value.equals("middle")) {
                            pop_textsize.setTextViewText(list1, MyApp.getString("Font Size") + ":", MyApp.getString("Mid"));
                            tev.setTextSize(50);
                            send_textSize = "middle";
                        } else if (value != null && value.equals("large")) {
                            pop_textsize.setTextViewText(list1, MyApp.getString("Font Size") + ":", MyApp.getString("Big"));
                            tev.setTextSize(70);
                            send_textSize = "large";
                        }
                        // Added even when the value matched no token; in that case no label was
                        // set and `send_textSize` stays unchanged.
                        layout.addView(pop_textsize);
                    }

                    // The first option is always "default"; the second font appears only when
                    // `enable_weibei` is true.
                    if (key != null && key.equals("font-lib")) {

                        pop_font_lib = new PopWindowView(getActivity(), getActivity());
                        List<String> list1 = new ArrayList<>();
                        list1.add(MyApp.getString("default"));
                        // 借助关键字 enable-weibeijianti来判断
                        if (enable_weibei) {
                            list1.add(MyApp.getString("Wei Beibo"));
                        }


                        // "weibei" sets the second font's label and token even when
                        // `enable_weibei` is false and the list has no such option.
                        if (value != null && value.equals("default")) {
                            pop_font_lib.setTextViewText(list1, MyApp.getString("Subtitle font") + ":", MyApp.getString("default"));
                            send_font_lib = "default";
                        } else if (value != null && value.equals("weibei")) {
                            pop_font_lib.setTextViewText(list1, MyApp.getString("Subtitle font") + ":", MyApp.getString("Wei Beibo"));
                            send_font_lib = "weibei";
                        }
                        layout.addView(pop_font_lib);
                    }


                    // Six position tokens map one to one onto labels, for example "bottomcenter"
                    // maps to "Center-Bottom".
                    if (key != null && key.equals("pos")) {

                        pop_pos = new PopWindowView(getActivity(), getActivity());
                        List<String> list1 = new ArrayList<String>();
                        list1.add(MyApp.getString("Left-Top"));
                        list1.add(MyApp.getString("Center-Top"));
                        list1.add(MyApp.getString("Right-Top"));
                        list1.add(MyApp.getString("Left-Bottom"));
                        list1.add(MyApp.getString("Center-Bottom"));
                        list1.add(MyApp.getString("Right-Bottom"));

                        // Same label/token pairs as the `pop_pos` listener in `viewListener`; a
                        // change on one side must be mirrored on the other.
                        if (value != null && value.equals("topleft")) {
                            pop_pos.setTextViewText(list1, MyApp.getString("Font Position") + ":", MyApp.getString("Left-Top"));
                            send_pos = "topleft";
                        } else if (value != null && value.equals("topcenter")) {
                            pop_pos.setTextViewText(list1, MyApp.getString("Font Position") + ":", MyApp.getString("Center-Top"));
                            send_pos = "topcenter";
                        } else if (value != null && value.equals("topright")) {
                            pop_pos.setTextViewText(list1, MyApp.getString("Font Position") + ":", MyApp.getString("Right-Top"));
                            send_pos = "topright";
                        } else if (value != null && value.equals("bottomleft")) {
                            pop_pos.setTextViewText(list1, MyApp.getString("Font Position") + ":", MyApp.getString("Left-Bottom"));
                            send_pos = "bottomleft";
                        } else if (value != null && value.equals("bottomcenter")) {
                            pop_pos.setTextViewText(list1, MyApp.getString("Font Position") + ":", MyApp.getString("Center-Bottom"));
                            send_pos = "bottomcenter";
                        } else if (value != null && value.equals("bottomright")) {
                            pop_pos.setTextViewText(list1, MyApp.getString("Font Position") + ":", MyApp.getString("Right-Bottom"));
                            send_pos = "bottomright";
                        }
                        layout.addView(pop_pos);
                    }

                    // Horizontal offset levels: none, low, normal, high, ultra and custom; only
                    // "custom" makes the pixel entry visible.
                    if (key != null && key.equals("offset-level-x")) {

                        pop_offset_level_x = new PopWindowView(getActivity(), getActivity());
                        List<String> list1 = new ArrayList<String>();
                        list1.add(MyApp.getString("None"));
                        list1.add(MyApp.getString("lows"));
                        list1.add(MyApp.getString("normal"));
                        list1.add(MyApp.getString("highs"));
                        list1.add(MyApp.getString("ultra"));
                        list1.add(MyApp.getString("customize"));

                        // The token "none" pairs with the label "None", and "low" and "high" pair
                        // with "lows" and "highs".
                        if (value != null && value.equals("none")) {
                            pop_offset_level_x.setTextViewText(list1, MyApp.getString("Lateral offset") + ":", MyApp.getString("None"));
                            send_level_x = "none";
                        } else if (value != null && value.equals("low")) {
                            pop_offset_level_x.setTextViewText(list1, MyApp.getString("Lateral offset") + ":", MyApp.getString("lows"));
                            send_level_x = "low";
                        } else if (value != null && value.equals("normal")) {
                            pop_offset_level_x.setTextViewText(list1, MyApp.getString("Lateral offset") + ":", MyApp.getString("normal"));
                            send_level_x = "normal";
                        } else if (value != null && value.equals("high")) {
                            pop_offset_level_x.setTextViewText(list1, MyApp.getString("Lateral offset") + ":", MyApp.getString("highs"));
                            send_level_x = "high";
                        } else if (value != null && value.equals("ultra")) {
                            pop_offset_level_x.setTextViewText(list1, MyApp.getString("Lateral offset") + ":", MyApp.getString("ultra"));
                            send_level_x = "ultra";
                        } else if (value != null && value.equals("custom")) {
                            pop_offset_level_x.setTextViewText(list1, MyApp.getString("Lateral offset") + ":", MyApp.getString("customize"));
                            send_level_x = "custom";
                            islevel_x = true;
                        }

                        layout.addView(pop_offset_level_x);
                    }

                    // Built from the raw server value; it starts visible only if the
                    // "offset-level-x" entry already came earlier in this array with "custom".
                    if (key != null && key.equals("offset-x")) {

                        ev_x = new EntryView2(getContext());
                        // The entry view gets the label, the server value and two fixed numbers;
                        // their meaning is defined inside `EntryView2`.
                        ev_x.setText(MyApp.getString("Offset pixel"), value, 240, 0);
                        layout.addView(ev_x);

                        if (islevel_x) {
                            ev_x.setVisibility(View.VISIBLE);
                        }else {
                            ev_x.setVisibility(View.GONE);
                        }

                        // Cleared once used so that a later parse starts from false.
                        islevel_x = false;
                    }

                    // Same scheme as the horizontal offset, feeding `send_level_y`, `islevel_y`
                    // and `ev_y`.
                    if (key != null && key.equals("offset-level-y")) {

                        pop_offset_level_y = new PopWindowView(getActivity(), getActivity());
                        List<String> list1 = new ArrayList<String>();
                        list1.add(MyApp.getString("None"));
                        list1.add(MyApp.getString("lows"));
                        list1.add(MyApp.getString("normal"));
                        list1.add(MyApp.getString("highs"));
                        list1.add(MyApp.getString("ultra"));
                        list1.add(MyApp.getString("customize"));

                        if (value != null && value.equals("none")) {
                            pop_offset_level_y.setTextViewText(list1, MyApp.getString("Vertical offset") + ":", MyApp.getString("None"));
                            send_level_y = "none";
                        } else if (value != null && value.equals("low")) {
                            pop_offset_level_y.setTextViewText(list1, MyApp.getString("Vertical offset") + ":", MyApp.getString("lows"));
                            send_level_y = "low";
                        } else if (value != null && value.equals("normal")) {
                            pop_offset_level_y.setTextViewText(list1, MyApp.getString("Vertical offset") + ":", MyApp.getString("normal"));
                            send_level_y = "normal";
                        } else if (value != null && value.equals("high")) {
                            pop_offset_level_y.setTextViewText(list1, MyApp.getString("Vertical offset")+  ":", MyApp.getString("highs"));
                            send_level_y = "high";
                        } else if (value != null && value.equals("ultra")) {
                            pop_offset_level_y.setTextViewText(list1, MyApp.getString("Vertical offset") + ":", MyApp.getString("ultra"));
                            send_level_y = "ultra";
                        } else if (value != null && value.equals("custom")) {
                            pop_offset_level_y.setTextViewText(list1, MyApp.getString("Vertical offset") + ":", MyApp.getString("customize"));
                            send_level_y = "custom";
                            islevel_y = true;
                        }
                        layout.addView(pop_offset_level_y);
                    }

                    // Visible only if "offset-level-y" with "custom" appeared earlier in the same
                    // array.
                    if (key != null && key.equals("offset-y")) {

                        ev_y = new EntryView2(getContext());
                        ev_y.setText(MyApp.getString("Offset pixel"), value, 240, 0);
                        layout.addView(ev_y);

                        if (islevel_y) {
                            ev_y.setVisibility(View.VISIBLE);
                        }else {
                            ev_y.setVisibility(View.GONE);
                        }

                        // Reset once used, like `islevel_x`.
                        islevel_y = false;
                    }

                    // Background alpha tokens: "none" is Opaque, "half" is Translucent and "all"
                    // is Transparent.
                    if (key != null && key.equals("alpha")) {

                        pop_transparency = new PopWindowView(getActivity(), getActivity());

                        List<String> list1 = new ArrayList<String>();
                        list1.add(MyApp.getString("Opaque"));
                        list1.add(MyApp.getString("Translucent"));
                        list1.add(MyApp.getString("Transparent"));

                        // A value outside these three leaves the selector without a current label
                        // and `send_alpha` unchanged.
                        if (value != null && value.equals("none")) {
                            pop_transparency.setTextViewText(list1, MyApp.getString("Background Transparency") + ":", MyApp.getString("Opaque"));
                            send_alpha = "none";
                        } else if (value != null && value.equals("half")) {
                            pop_transparency.setTextViewText(list1, MyApp.getString("Background Transparency") + ":", MyApp.getString("Translucent"));
                            send_alpha = "half";
                        } else if (value != null && value.equals("all")) {
                            pop_transparency.setTextViewText(list1, MyApp.getString("Background Transparency") + ":", MyApp.getString("Transparent"));
                            send_alpha = "all";
                        }

                        layout.addView(pop_transparency);
                    }

                    // The palettes take the raw server color string; `getText` later returns the
                    // string that is posted and `getColor` the int used for the preview.
                    if (key != null && key.equals("textcolor")) {

                        ptv_textcolor.setInfo(MyApp.getString("Font Color") + ":", value);
                    }

                    if (key != null && key.equals("bgcolor")) {

                        ptv_bgcolor.setInfo(MyApp.getString("backgroud color") + ":", value);
                    }

                    if (key != null && key.equals("outline-color")) {

                        ptv_outline_color.setInfo(MyApp.getString("Stroke Color") + ":", value);
                    }

                    // Styles the preview from the palettes' current colors, so "textcolor" and
                    // "bgcolor" must come before "text" in the array to be reflected here.
                    if (key != null && key.equals("text")) {

                        tev.setTextColor(ptv_textcolor.getColor());
                        tev.setBackgroundColor(ptv_bgcolor.getColor());
                        tev.setHeight((int) getResources().getDimension(R.dimen.px200));
                        tev.setHint(MyApp.getString("Enter font here(Maximum length is 210 characters)"));
                        tev.setText(value);
                        // Applied after the text, this sets the preview to 50 whatever size
                        // "textsize" chose, if "text" follows "textsize" in the array.
                        tev.setTextSize(50);
                    }
                }

                Log.d(TAG, "Created Data: ");

                // Compares the shown localized label, not a token. When the display is off, every
                // settings control is hidden so only the on/off selector remains.
                if (pop_display.getText().equals(MyApp.getString("Disabled"))) {

                    pop_overlay.setVisibility(View.GONE);
                    pop_textsize.setVisibility(View.GONE);
                    pop_font_lib.setVisibility(View.GONE);
                    pop_pos.setVisibility(View.GONE);
                    pop_offset_level_x.setVisibility(View.GONE);
                    pop_offset_level_y.setVisibility(View.GONE);
                    pop_transparency.setVisibility(View.GONE);
                    ptv_textcolor.setVisibility(View.GONE);
                    ptv_bgcolor.setVisibility(View.GONE);
                    ptv_outline_color.setVisibility(View.GONE);
                    tev.setVisibility(View.GONE);
                    btn_sendtitle.setVisibility(View.GONE);

                    // The null checks cover replies that had no "offset-x" or "offset-y" entry.
                    if (ev_x != null && ev_x.getVisibility() == View.VISIBLE) {
                        ev_x.setVisibility(View.GONE);
                    }
                    if (ev_y != null && ev_y.getVisibility() == View.VISIBLE) {
                        ev_y.setVisibility(View.GONE);
                    }
                    // Forces the token to match the hidden state, whatever the overlay entry set.
                    send_overlay = "Disable";
                }

                // Listeners are wired only after every selector exists, because they reference
                // each other and the listener code does no null checks.
                viewListener();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            android.util.Log.d(TAG, "initDataInfo: Request Wrong！");
        }
    }

    /**
     * 控件监听
     */
    private void viewListener() {

        Log.d(TAG, "viewListener: ");

        // Each palette change recolors the preview right away; the new value is read back through
        // `getColor` instead of the callback argument.
        ptv_textcolor.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            @Override
            public void onColorChange(int value) {
                tev.setTextColor(ptv_textcolor.getColor());
            }
        });

        ptv_bgcolor.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            @Override
            public void onColorChange(int value) {
                tev.setBackgroundColor(ptv_bgcolor.getColor());
            }
        });

        // The stroke color has no preview effect; its value is only read at send time through
        // `getText`.
        ptv_outline_color.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            @Override
            public void onColorChange(int value) {

            }
        });

        // The display switch shows or hides the whole form. Turning it off also posts at once
        // through `sendMessage2`; turning it on only changes the UI until the user presses send.
        pop_display.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                // Restores every control, then shows the offset entry only if its level selector
                // currently shows "customize", so the visibility matches the level choice.
                if (pop_display.getText().equals(MyApp.getString("Enable"))) {

                    pop_overlay.setVisibility(View.VISIBLE);
                    pop_textsize.setVisibility(View.VISIBLE);
                    pop_font_lib.setVisibility(View.VISIBLE);
                    pop_pos.setVisibility(View.VISIBLE);
                    pop_offset_level_x.setVisibility(View.VISIBLE);
                    pop_offset_level_y.setVisibility(View.VISIBLE);
                    pop_transparency.setVisibility(View.VISIBLE);
                    ptv_textcolor.setVisibility(View.VISIBLE);
                    ptv_bgcolor.setVisibility(View.VISIBLE);
                    ptv_outline_color.setVisibility(View.VISIBLE);
                    tev.setVisibility(View.VISIBLE);
                    btn_sendtitle.setVisibility(View.VISIBLE);

                    if (pop_offset_level_x.getText().equals(MyApp.getString("customize"))) {
                        ev_x.setVisibility(View.VISIBLE);
                    }
                    if (pop_offset_level_y.getText().equals(MyApp.getString("customize"))) {
                        ev_y.setVisibility(View.VISIBLE);
                    }
                    // Enabling always resets the token to "local", even if the source selector
                    // still shows "Receiving", until that selector is changed again.
                    send_overlay = "local";
                } else if (pop_display.getText().equals(MyApp.getString("Disabled"))) {

                    pop_overlay.setVisibility(View.GONE);
                    pop_textsize.setVisibility(View.GONE);
                    pop_font_lib.setVisibility(View.GONE);
                    pop_pos.setVisibility(View.GONE);
                    pop_offset_level_x.setVisibility(View.GONE);
                    pop_offset_level_y.setVisibility(View.GONE);
                    pop_transparency.setVisibility(View.GONE);
                    ptv_textcolor.setVisibility(View.GONE);
                    ptv_bgcolor.setVisibility(View.GONE);
                    ptv_outline_color.setVisibility(View.GONE);
                    tev.setVisibility(View.GONE);
                    btn_sendtitle.setVisibility(View.GONE);

                    if (ev_x != null && ev_x.getVisibility() == View.VISIBLE) {
                        ev_x.setVisibility(View.GONE);
                    }
                    if (ev_y != null && ev_y.getVisibility() == View.VISIBLE) {
                        ev_y.setVisibility(View.GONE);
                    }
                    // Set before `sendMessage2` runs, so the posted "overlay" entry is "Disable".
                    send_overlay = "Disable";

                    // `sendMessage2` returns without posting when the text box is empty, so
                    // switching off then changes only the UI.
                    sendMessage2();
                }
            }
        });

        // Keeps `send_overlay` in step with the source choice: "Sending" maps to "local" and
        // "Receiving" to "far".
        pop_overlay.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                if (pop_overlay.getText().equals(MyApp.getString("Sending"))) {

                    send_overlay = "local";
                } else if (pop_overlay.getText().equals(MyApp.getString("Receiving"))) {

                    send_overlay = "far";
                }
            }
        });

        // Updates both the preview size and the token, with the same 30/50/70 mapping used when
        // parsing.
        pop_textsize.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                if (pop_textsize.getText().equals(MyApp.getString("Small"))) {

                    tev.setTextSize(30);
                    send_textSize = "small";

                } else if (pop_textsize.getText().equals(MyApp.getString("Mid"))) {

                    tev.setTextSize(50);
                    send_textSize = "middle";
                } else if (pop_textsize.getText().equals(MyApp.getString("Big"))) {

                    tev.setTextSize(70);
                    send_textSize = "large";
                }
            }
        });

        // Maps the font label back to its token; only the two listed labels are recognised.
        pop_font_lib.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                if (pop_font_lib.getText().equals(MyApp.getString("default"))) {

                    send_font_lib = "default";
                } else if (pop_font_lib.getText().equals(MyApp.getString("Wei Beibo"))) {

                    send_font_lib = "weibei";
                }
            }
        });

        // Reverse of the mapping in `initDataInfo`: each label gives its position token.
        pop_pos.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                if (pop_pos.getText().equals(MyApp.getString("Left-Top"))) {

                    send_pos = "topleft";
                } else if (pop_pos.getText().equals(MyApp.getString("Center-Top"))) {

                    send_pos = "topcenter";
                } else if (pop_pos.getText().equals(MyApp.getString("Right-Top"))) {

                    send_pos = "topright";
                } else if (pop_pos.getText().equals(MyApp.getString("Left-Bottom"))) {

                    send_pos = "bottomleft";
                } else if (pop_pos.getText().equals(MyApp.getString("Center-Bottom"))) {

                    send_pos = "bottomcenter";
                } else if (pop_pos.getText().equals(MyApp.getString("Right-Bottom"))) {

                    send_pos = "bottomright";
                }
            }
        });

        // Every level except "customize" hides the pixel entry; its text is still posted by
        // `sendMessage`.
        pop_offset_level_x.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                // Labels are compared against `MyApp.getString` results, so two options that
                // localized to the same string would not be told apart.
                if (pop_offset_level_x.getText().equals(MyApp.getString("None"))) {

                    ev_x.setVisibility(View.GONE);
                    send_level_x = "none";
                } else if (pop_offset_level_x.getText().equals(MyApp.getString("lows"))) {

                    ev_x.setVisibility(View.GONE);
                    send_level_x = "low";
                } else if (pop_offset_level_x.getText().equals(MyApp.getString("normal"))) {

                    ev_x.setVisibility(View.GONE);
                    send_level_x = "normal";
                } else if (pop_offset_level_x.getText().equals(MyApp.getString("highs"))) {

                    ev_x.setVisibility(View.GONE);
                    send_level_x = "high";
                } else if (pop_offset_level_x.getText().equals(MyApp.getString("ultra"))) {

                    ev_x.setVisibility(View.GONE);
                    send_level_x = "ultra";
                } else if (pop_offset_level_x.getText().equals(MyApp.getString("customize"))) {

                    ev_x.setVisibility(View.VISIBLE);
                    send_level_x = "custom";
                }
            }
        });

        // Vertical counterpart of the horizontal offset listener, driving `ev_y` and
        // `send_level_y`.
        pop_offset_level_y.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                if (pop_offset_level_y.getText().equals(MyApp.getString("None"))) {

                    ev_y.setVisibility(View.GONE);
                    send_level_y = "none";
                } else if (pop_offset_level_y.getText().equals(MyApp.getString("lows"))) {

                    ev_y.setVisibility(View.GONE);
                    send_level_y = "low";
                } else if (pop_offset_level_y.getText().equals(MyApp.getString("normal"))) {

                    ev_y.setVisibility(View.GONE);
                    send_level_y = "normal";
                } else if (pop_offset_level_y.getText().equals(MyApp.getString("highs"))) {

                    ev_y.setVisibility(View.GONE);
                    send_level_y = "high";
                } else if (pop_offset_level_y.getText().equals(MyApp.getString("ultra"))) {

                    ev_y.setVisibility(View.GONE);
                    send_level_y = "ultra";
                } else if (pop_offset_level_y.getText().equals(MyApp.getString("customize"))) {

                    ev_y.setVisibility(View.VISIBLE);
                    send_level_y = "custom";
                }
            }
        });

        // Maps the transparency label back to "none", "half" or "all".
        pop_transparency.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                if (pop_transparency.getText().equals(MyApp.getString("Opaque"))) {

                    send_alpha = "none";
                } else if (pop_transparency.getText().equals(MyApp.getString("Translucent"))) {

                    send_alpha = "half";
                } else if (pop_transparency.getText().equals(MyApp.getString("Transparent"))) {

                    send_alpha = "all";
                }
            }
        });
    }

    /**
     * Running counters for the weighted length check in `sendMessage`: `flag_char` counts other
     * characters at 1 each, and `flag_Ch_char` holds 3 per matched character. They persist between
     * calls, so every exit path of `sendMessage` zeroes them.
     */
    int flag_char = 0;
    int flag_Ch_char = 0;

    /**
     * Classifies one character passed as a string. A match adds 3 to `flag_Ch_char`; anything else
     * adds 1 to `flag_char`. For "ab中" that gives 2 + 3 = 5.
     */
    private void isCharacters(String text) {

        // The class covers U+4E00 to U+9FA5. Characters outside it, including CJK punctuation,
        // count as 1, and each half of a surrogate pair counts as 1 on its own.
        Pattern compile = Pattern.compile("[\u4E00-\u9FA5]");

        // `matches()` requires the whole input to match, which works because the caller passes
        // exactly one `char`.
        if (compile.matcher(text).matches()) {
            flag_Ch_char+=3;
        }else {
            flag_char++;
        }
    }

    /**
     * 情况1: 发送所有参数, 点击 btn_sendtitle发送
     */
    private void sendMessage() {
        // Full send: validates the text, then posts all 16 parameters, including fixed roll values
        // and both offset pairs.
        android.util.Log.d(TAG, "sendMessage: ");
        List list = new ArrayList();

        // The offset texts are read even when their entry views are hidden, so a stale pixel value
        // is posted alongside a non-custom level.
        String offset_x = ev_x.getText();
        String offset_y = ev_y.getText();
        String message = tev.getText().toString();

        // Rejects empty text with a dialog; the counters are cleared here as well, so every return
        // leaves them at zero.
        if ("".equals(message)) {
            MixUtils.showDia(MyApp.getString("Message cannot be null")+ "!");
            flag_char = 0;
            flag_Ch_char = 0;
            return;
        }else {
            // 记录发送内容中的字符数  每个中文字符3,   其他字符1.
            for (int i = 0; i < message.length(); i++) {
                // Walks UTF-16 units one by one; each unit is turned into a one-character string
                // for the regex check.
                char ch = message.charAt(i);
                String sss = ch + "";
                isCharacters(sss);
            }
            Log.d(TAG, "---> flag_char = " + flag_char + " flag_Ch_char = " + flag_Ch_char);

            // 超过 210 个字符时不发送
            if ((flag_char + flag_Ch_char)> 210 ) {
                // Limit example: 70 matched characters weigh 210 and pass, while 71 weigh 213 and
                // are refused without any request.
                MixUtils.showDia(MyApp.getString("The maximum length of the input box has been exceeded")+ "!");
                flag_char = 0;
                flag_Ch_char = 0;
                return;
            }
        }
        // Each `send_subTitle(key, value)` result becomes one element of the JSON array body. The
        // keys mirror those read in `initDataInfo`, plus the three fixed roll entries.
        list.add(XTHttpJSON.send_subTitle("textcolor", ptv_textcolor.getText()));
        list.add(XTHttpJSON.send_subTitle("bgcolor", ptv_bgcolor.getText()));
        list.add(XTHttpJSON.send_subTitle("outline-color", ptv_outline_color.getText()));
        list.add(XTHttpJSON.send_subTitle("textsize", send_textSize));
        list.add(XTHttpJSON.send_subTitle("text", message));
        list.add(XTHttpJSON.send_subTitle("overlay", send_overlay));
        list.add(XTHttpJSON.send_subTitle("pos", send_pos));
        list.add(XTHttpJSON.send_subTitle("alpha", send_alpha));
        // Roll settings are not editable on this screen and are always sent as none/none/standard.
        list.add(XTHttpJSON.send_subTitle("roll", "none"));
        list.add(XTHttpJSON.send_subTitle("roll-direction", "none"));
        list.add(XTHttpJSON.send_subTitle("roll-speed", "standard"));
        list.add(XTHttpJSON.send_subTitle("offset-level-x", send_level_x));
        // Pixel offsets are posted as the raw entry text, with no numeric check here.
        list.add(XTHttpJSON.send_subTitle("offset-x", offset_x));
        list.add(XTHttpJSON.send_subTitle("offset-level-y", send_level_y));
        list.add(XTHttpJSON.send_subTitle("offset-y", offset_y));
        list.add(XTHttpJSON.send_subTitle("font-lib", send_font_lib));
        Log.d(TAG, "onResponse: list ---> " + list);

        // The raw `List` is wrapped into a `JSONArray`, which serves as the POST body.
        JSONArray json = new JSONArray(list);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SET_ZIMU, json
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // A status of "0" shows a success dialog and "4" a failure dialog; any other
                // status is only logged, and a transport error only logs.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    MixUtils.showDia(MyApp.getString("Send success")+ "!");
                }else if (XTHttpJSON.getJSONString(response.toString()).equals("4")) {
                    MixUtils.showDia(MyApp.getString("Send failure")+ "!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        // The counters are cleared right after queuing, since the request itself does not use
        // them.
        MyApp.get().getRequest().add(request);
        // Keeps the next send from adding onto this message's count.
        flag_char = 0;
        flag_Ch_char = 0;
    }

    /**
     * 情况2: 仅仅发送如下9个参数, 点击pop_display 的second 发送
     * textcolor
     * bgcolor
     * outline-color
     * textsize
     * text
     * overlay
     * pos
     * alpha
     * roll
     * <p>
     * 其余都是默认值
     */
    private void sendMessage2() {

        // Reduced post used when the display is switched off: the 9 parameters listed above. The
        // offset, font and roll-direction/speed entries are not sent.
        android.util.Log.d(TAG, "sendMessage2: ");
        List list = new ArrayList();

        String message = tev.getText().toString();

        // Only the empty check runs here; the weighted 210 limit is applied only in `sendMessage`.
        if (message == null || "".equals(message)) {
            MixUtils.showDia(MyApp.getString("Message cannot be null")+ "!");
            return;
        }

        // Posts the same tokens the selectors last set, with "overlay" already forced to "Disable"
        // by the caller.
        list.add(XTHttpJSON.send_subTitle("textcolor", ptv_textcolor.getText()));
        list.add(XTHttpJSON.send_subTitle("bgcolor", ptv_bgcolor.getText()));
        list.add(XTHttpJSON.send_subTitle("outline-color", ptv_outline_color.getText()));
        list.add(XTHttpJSON.send_subTitle("textsize", send_textSize));
        list.add(XTHttpJSON.send_subTitle("text", message));
        // At this point `send_overlay` is "Disable", which is what the switch-off path relies on.
        list.add(XTHttpJSON.send_subTitle("overlay", send_overlay));
        list.add(XTHttpJSON.send_subTitle("pos", send_pos));
        list.add(XTHttpJSON.send_subTitle("alpha", send_alpha));
        list.add(XTHttpJSON.send_subTitle("roll", "none"));

        Log.d(TAG, "onResponse: list ---> " + list);

        JSONArray json = new JSONArray(list);
        // Same endpoint as `sendMessage`; only the dialog texts differ ("Save" instead of "Send").
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SET_ZIMU, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // "0" and "4" map to the success and failure dialogs as in `sendMessage`; other
                // statuses are only logged.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    MixUtils.showDia(MyApp.getString("Save success")+ "!");
                } else if (XTHttpJSON.getJSONString(response.toString()).equals("4")) {
                    MixUtils.showDia(MyApp.getString("Save Fail")+ "!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }


    @Override
    public void onDestroy() {
        // Clears the offset hand-off flags so that a recreated view, whose parse reuses this
        // fragment's fields, does not start with a custom offset entry already marked visible.
        islevel_x = false;
        islevel_y = false;
        super.onDestroy();
    }
}
