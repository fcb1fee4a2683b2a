/*
 * Lets the user compose a subtitle banner, style it and send or stop it on a device over HTTP
 * through the app-wide Volley request queue. initData asks the device for its current banner
 * settings. initBannerInfo then builds a chooser row for each setting found and copies each chosen
 * value into a send_* string field, and viewListener keeps those fields in step with later
 * choices. The send button's label doubles as state: on "Send" it checks for an active call
 * through getCallList, which then calls sendMessage, and on "Stop" it calls stopMessage. The label
 * and the "Send Banner" preference change only on a success reply.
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
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.EntryView2;
import cn.com.garvozo.gui.view.PaletteView;
import cn.com.garvozo.gui.view.PopWindowView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 发送字幕
 */
public class SendBannerFragment2 extends BaseFragment {

    /**
     * Its label, "Send" or "Stop" in the current language, is what the click handler reads to pick
     * the action.
     */
    private Button btn_sendbanner;
    /**
     * Created only when the settings reply holds an "offset-y" entry; sendMessage reads its text
     * as the vertical pixel offset.
     */
    private EntryView2 ev_y;
    /**
     * Shows the banner text as a preview with the chosen colours and size; its content is the text
     * that is sent.
     */
    private EditText tev;
    private LinearLayout layout;
    /**
     * These come from the layout, so they exist before any reply arrives; their getText values are
     * sent as "textcolor" and "bgcolor".
     */
    private PaletteView ptv_textcolor, ptv_bgcolor;
    /**
     * Each chooser is built and added to layout only when its key appears in the settings reply;
     * viewListener expects all five to have been created.
     */
    private PopWindowView pop_overlay, pop_textsize, pop_pos, pop_offset_level_y, pop_font_lib;
    /**
     * Set while parsing "offset-level-y" = "custom" and read by the "offset-y" entry, which shows
     * ev_y only when it is true and then clears it.
     */
    private boolean islevel_y = false;
    /**
     * Device-side codes (for example "middle", not the display label "Mid") sent as they are by
     * sendMessage; each stays empty when the reply held a value none of its branches match.
     */
    private String send_textSize = "", send_overlay = "", send_pos = "", send_level_y = "", send_font_lib = "";
    /**
     * Read from "enable-weibeijianti"; only when true does the font chooser list the Wei Beibo
     * entry.
     */
    private boolean enable_weibei = false;
    private String TAG = "SubBannerFragment2";
    /**
     * Weighted length counters that isCharacters fills during one sendMessage call; because they
     * are fields, sendMessage zeroes them on every path so one send's count never adds to the
     * next.
     */
    int flag_char = 0, flag_Ch_char = 0;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.send_banner_layout2, null);
        layout = view.findViewById(R.id.ll_parent);
        TextView title = view.findViewById(R.id.show_tip);
        title.setText(MyApp.getString("Banner"));
        tev = view.findViewById(R.id.tev);
        btn_sendbanner = view.findViewById(R.id.btn_sendbanner);
        // The stored flag says a banner was left running, so the button starts as Stop; only the
        // success handlers of sendMessage and stopMessage write this flag.
        if (PreferenceUtil.getBoolean("Send Banner", false)) {
            btn_sendbanner.setText(MyApp.getString("Stop"));
        } else {
            btn_sendbanner.setText(MyApp.getString("Send"));
        }
        ptv_textcolor = view.findViewById(R.id.ptv_textcolor);
        ptv_bgcolor = view.findViewById(R.id.ptv_bgcolor);
        btn_sendbanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing against the localized label means the button text must be set only
                // through MyApp.getString with these same keys, or neither branch runs.
                if (btn_sendbanner.getText().toString().equals(MyApp.getString("Stop"))) {
                    stopMessage();
                } else if (btn_sendbanner.getText().toString().equals(MyApp.getString("Send"))) {
                    // Sending goes through getCallList first, so a banner is posted only while a
                    // call exists.
                    getCallList();
                }
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // Fills the chooser rows asynchronously; until the reply arrives only the palette views
        // and the text box are on screen.
        getBanner();
    }

    private void getBanner() {
        // A GET with no body whose reply is parsed as a JSON object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_BANNER2, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString() + "....");
                        // Only a reply whose status string from XTHttpJSON.getJSONString is "0" is
                        // applied; other codes and network errors are only logged.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            initBannerInfo(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "....");
            }
        });
        // Queued on the app-wide request queue; nothing more is built until the reply comes back.
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Expects "v" to be an array of objects of the form {"k": key, "v": value}, one per setting,
     * and handles each known key in array order; unknown keys are skipped.
     */
    private void initBannerInfo(JSONObject response) {
        // The reply can arrive after the fragment has left its activity, when getActivity returns
        // null and the popup views below could not be built.
        if (getActivity() == null) {
            return;
        }
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            JSONArray jsonArray;
            try {
                jsonArray = response.getJSONArray("v");
                //判断设备是否开启维贝字库功能
                for (int i = 0; i < jsonArray.length(); i++) {
                    // This first pass runs over the whole array before any view is built, so the
                    // font chooser sees the final enable_weibei whether "enable-weibeijianti"
                    // comes before or after "font-lib".
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String k = jsonObject.getString("k");
                    if ("enable-weibeijianti".equals(k)) {
                        // getBoolean also accepts the strings "true" and "false"; any other value
                        // throws, and the catch below then ends all parsing.
                        enable_weibei = jsonObject.getBoolean("v");
                    }
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String k = jsonObject.getString("k");
                    // getString turns a non-string value such as a number or boolean into its
                    // text, and throws if "v" is missing, which ends the rest of the loop.
                    String v = jsonObject.getString("v");
                    if (k != null && k.equals("overlay")) {
                        pop_overlay = new PopWindowView(getActivity(), getActivity());
                        List<String> list = new ArrayList<>();
                        list.add(MyApp.getString("Sending"));
                        list.add(MyApp.getString("Receiving"));
                        // A value other than "local" or "far" leaves the chooser with no selection
                        // passed in and send_overlay still empty.
                        if (v != null && v.equals("local")) {
                            pop_overlay.setTextViewText(list, MyApp.getString("Caption Type") + ":", MyApp.getString("Sending"));
                            send_overlay = "local";
                        } else if (v != null && v.equals("far")) {
                            pop_overlay.setTextViewText(list, MyApp.getString("Caption Type") + ":", MyApp.getString("Receiving"));
                            send_overlay = "far";
                        }
                        layout.addView(pop_overlay);
                    }
                    if (k != null && k.equals("textsize")) {
                        pop_textsize = new PopWindowView(getActivity(), getActivity());
                        List<String> list = new ArrayList<>();
                        list.add(MyApp.getString("Small"));
                        list.add(MyApp.getString("Mid"));
                        list.add(MyApp.getString("Big"));
                        if (v != null && v.equals("small")) {
                            pop_textsize.setTextViewText(list, MyApp.getString("Font Size") + ":", MyApp.getString("Small"));
                            // The preview size follows the choice: small 30, middle 50, large 70,
                            // the same mapping the textsize listener uses later.
                            tev.setTextSize(30);
                            send_textSize = "small";
                        } else if (v != null && v.equals("middle")) {
                            pop_textsize.setTextViewText(list, MyApp.getString("Font Size") + ":", MyApp.getString("Mid"));
                            tev.setTextSize(50);
                            send_textSize = "middle";
                        } else if (v != null && v.equals("large")) {
                            pop_textsize.setTextViewText(list, MyApp.getString("Font Size") + ":", MyApp.getString("Big"));
                            tev.setTextSize(70);
                            send_textSize = "large";
                        }
                        layout.addView(pop_textsize);
                    }
                    if (k != null && k.equals("font-lib")) {
                        pop_font_lib = new PopWindowView(getActivity(), getActivity());
                        List<String> list = new ArrayList<>();
                        list.add(MyApp.getString("default"));
                        // The "weibei" branch below passes the Wei Beibo label whether or not it
                        // was added to this list.
                        if (enable_weibei) {
                            list.add(MyApp.getString("Wei Beibo"));
                        }
                        if (v != null && v.equals("default")) {//默认选择默认字库
                            pop_font_lib.setTextViewText(list, MyApp.getString("Subtitle font") + ":", MyApp.getString("default"));
                            send_font_lib = "default";
                        } else if (v != null && v.equals("weibei")) {
                            pop_font_lib.setTextViewText(list, MyApp.getString("Subtitle font") + ":", MyApp.getString("Wei Beibo"));
                            send_font_lib = "weibei";
                        }
                        layout.addView(pop_font_lib);
                    }
                    if (k != null && k.equals("pos")) {
                        pop_pos = new PopWindowView(getActivity(), getActivity());
                        List<String> list = new ArrayList<>();
                        list.add(MyApp.getString("Top"));
                        list.add(MyApp.getString("Center"));
                        list.add(MyApp.getString("Bottom"));
                        if (v != null && v.equals("top")) {
                            pop_pos.setTextViewText(list, MyApp.getString("Font Position") + ":", MyApp.getString("Top"));
                            send_pos = "top";
                        } else if (v != null && v.equals("center")) {
                            pop_pos.setTextViewText(list, MyApp.getString("Font Position") + ":", MyApp.getString("Center"));
                            send_pos = "center";
                        } else if (v != null && v.equals("bottom")) {
                            pop_pos.setTextViewText(list, MyApp.getString("Font Position") + ":", MyApp.getString("Bottom"));
                            send_pos = "bottom";
                        }
                        layout.addView(pop_pos);
                    }
                    if (k != null && k.equals("offset-level-y")) {
                        pop_offset_level_y = new PopWindowView(getActivity(), getActivity());
                        List<String> list = new ArrayList<>();
                        list.add(MyApp.getString("None"));
                        list.add(MyApp.getString("lows"));
                        list.add(MyApp.getString("normal"));
                        list.add(MyApp.getString("highs"));
                        list.add(MyApp.getString("ultra"));
                        list.add(MyApp.getString("customize"));
                        if (v != null && v.equals("none")) {
                            pop_offset_level_y.setTextViewText(list, MyApp.getString("Vertical offset") + ":", MyApp.getString("None"));
                            send_level_y = "none";
                        } else if (v != null && v.equals("low")) {
                            pop_offset_level_y.setTextViewText(list, MyApp.getString("Vertical offset") + ":", MyApp.getString("lows"));
                            send_level_y = "low";
                        } else if (v != null && v.equals("normal")) {
                            pop_offset_level_y.setTextViewText(list, MyApp.getString("Vertical offset") + ":", MyApp.getString("normal"));
                            send_level_y = "normal";
                        } else if (v != null && v.equals("high")) {
                            pop_offset_level_y.setTextViewText(list, MyApp.getString("Vertical offset") + ":", MyApp.getString("highs"));
                            send_level_y = "high";
                        } else if (v != null && v.equals("ultra")) {
                            pop_offset_level_y.setTextViewText(list, MyApp.getString("Vertical offset") + ":", MyApp.getString("ultra"));
                            send_level_y = "ultra";
                        } else if (v != null && v.equals("custom")) {
                            pop_offset_level_y.setTextViewText(list, MyApp.getString("Vertical offset") + ":", MyApp.getString("customize"));
                            send_level_y = "custom";
                            // Only the custom level marks the pixel field for display, and the
                            // flag is read when "offset-y" is parsed, so this works only when
                            // "offset-level-y" precedes "offset-y" in the array.
                            islevel_y = true;
                        }
                        layout.addView(pop_offset_level_y);
                    }
                    if (k != null && k.equals("offset-y")) {
                        ev_y = new EntryView2(getContext());
                        ev_y.setText(MyApp.getString("Offset pixel"), v, 240, 0);
                        ev_y.setInfo(MyApp.getString("Offset pixel"));
                        layout.addView(ev_y);
                        if (islevel_y) {
                            ev_y.setVisibility(View.VISIBLE);
                        } else {
                            ev_y.setVisibility(View.GONE);
                        }
                        // Cleared after use so a later settings reply starts without a stale
                        // custom mark.
                        islevel_y = false;
                    }
                    if (k != null && k.equals("textcolor")) {
                        // The colour string goes to the palette unchanged and is sent back later
                        // through its getText.
                        ptv_textcolor.setInfo(MyApp.getString("Font Color") + ":", v);
                    }
                    if (k != null && k.equals("bgcolor")) {
                        ptv_bgcolor.setInfo(MyApp.getString("backgroud color") + ":", v);
                    }
                    if (k != null && k.equals("text")) {
                        // The preview colours are read from the palettes at this point, so they
                        // match "textcolor" and "bgcolor" only if those entries came earlier in
                        // the array; viewListener keeps them in step afterwards.
                        tev.setTextColor(ptv_textcolor.getColor());
                        tev.setBackgroundColor(ptv_bgcolor.getColor());
                        tev.setHeight((int) getResources().getDimension(R.dimen.px200));
                        tev.setHint(MyApp.getString("Enter font here(Maximum length is 210 characters)"));
                        tev.setText(v);
                        tev.setTextSize(50);
                    }
                }
                Log.d(TAG, "Created Data: ");
                // Listeners are attached only after all rows exist; each callback maps a display
                // label back to its device code.
                viewListener();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            android.util.Log.d(TAG, "initDataInfo: Request Wrong！");
        }
    }

    /**
     * Each callback compares the chooser's current label with localized strings, so the keys
     * passed to MyApp.getString here must match the ones used when the lists were filled.
     */
    private void viewListener() {
        Log.d(TAG, "viewListener: ");
        ptv_textcolor.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            @Override
            public void onColorChange(int color) {
                // Restyles the preview whenever the palette changes, reading the colour back from
                // the palette itself.
                tev.setTextColor(ptv_textcolor.getColor());
            }
        });
        ptv_bgcolor.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            @Override
            public void onColorChange(int color) {
                tev.setBackgroundColor(ptv_bgcolor.getColor());
            }
        });
        pop_overlay.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {
                // Sending maps to "local" and Receiving to "far"; any other label leaves
                // send_overlay as it was.
                if (pop_overlay.getText().equals(MyApp.getString("Sending"))) {
                    send_overlay = "local";
                } else if (pop_overlay.getText().equals(MyApp.getString("Receiving"))) {
                    send_overlay = "far";
                }
            }
        });
        pop_textsize.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {
                // Keeps the preview size and send_textSize together: Small gives 30 and "small",
                // Mid 50 and "middle", Big 70 and "large".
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

        pop_font_lib.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {
                // Picking Wei Beibo is possible only when it was listed, which happened only if
                // enable_weibei was true while the list was built.
                if (pop_font_lib.getText().equals(MyApp.getString("default"))) {
                    send_font_lib = "default";
                } else if (pop_font_lib.getText().equals(MyApp.getString("Wei Beibo"))) {
                    send_font_lib = "weibei";
                }
            }
        });

        pop_pos.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {
                if (pop_pos.getText().equals(MyApp.getString("Top"))) {
                    send_pos = "top";
                } else if (pop_pos.getText().equals(MyApp.getString("Center"))) {
                    send_pos = "center";
                } else if (pop_pos.getText().equals(MyApp.getString("Bottom"))) {
                    send_pos = "bottom";
                }
            }
        });

        pop_offset_level_y.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {
                // Every level except customize hides the pixel field, yet sendMessage still sends
                // its text as "offset-y".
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
    }

    /**
     * Asks the device for its call list. An empty "v" array means no meeting connection, so the
     * user is told and nothing is sent; a non-zero status or a network error does nothing.
     */
    private void getCallList() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString() + "....");
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            JSONArray jsonArray;
                            try {
                                jsonArray = response.getJSONArray("v");
                                if (jsonArray.length() == 0) {
                                    MixUtils.showDia(MyApp.getString("No meeting connection established"));
                                } else {
                                    sendMessage();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Weighs one character: the regex matches a single character from U+4E00 to U+9FA5 and adds 3
     * to flag_Ch_char, and anything else adds 1 to flag_char. For "ab中" the totals are 2 and 3, a
     * weighted length of 5.
     */
    private void isCharacters(String temp) {
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher mat = pat.matcher(temp);
        if (mat.matches()) {
            flag_Ch_char = flag_Ch_char + 3;
        } else {
            flag_char++;
        }
    }

    /**
     * Checks the text, then posts all banner settings as one JSON array to SEND_BANNER2.
     */
    private void sendMessage() {
        android.util.Log.d(TAG, "sendMessage: ");
        List<JSONObject> list = new ArrayList<>();
        // ev_y must exist here; its text is sent as "offset-y" whatever level is chosen.
        String offset_level_y = ev_y.getText();
        String text = tev.getText().toString();
        // Only an exactly empty string is refused; text made of spaces passes.
        if ("".equals(text)) {
            MixUtils.showDia(MyApp.getString("Message cannot be null") + "!");
        } else {
            // charAt walks UTF-16 units, so each half of a surrogate pair falls outside the range
            // and counts 1.
            for (int i = 0; i < text.length(); i++) {
                isCharacters(String.valueOf(text.charAt(i)));
            }
            Log.d(TAG, "---> flag_char = " + flag_char + " flag_Ch_char = " + flag_Ch_char);
            // The limit is 210 weighted units: 70 ideographs give 210 and pass, 71 give 213 and
            // are refused, and 100 Latin letters plus 37 ideographs give 100 + 111 = 211 and are
            // refused.
            if (flag_char + flag_Ch_char > 210) {
                MixUtils.showDia(MyApp.getString("The maximum length of the input box has been exceeded") + "!");
                // This branch returns before the reset at the end, so it clears the counters
                // itself.
                flag_char = 0;
                flag_Ch_char = 0;
                return;
            }
            // Each entry pairs a key with a value through XTHttpJSON.send_subTitle; the keys
            // mirror those read in initBannerInfo, plus roll and horizontal offset keys sent with
            // fixed values.
            list.add(XTHttpJSON.send_subTitle("textcolor", ptv_textcolor.getText()));
            list.add(XTHttpJSON.send_subTitle("bgcolor", ptv_bgcolor.getText()));
            list.add(XTHttpJSON.send_subTitle("outline-color", "256:256:256"));
            list.add(XTHttpJSON.send_subTitle("textsize", send_textSize));
            list.add(XTHttpJSON.send_subTitle("text", text));
            list.add(XTHttpJSON.send_subTitle("overlay", send_overlay));
            list.add(XTHttpJSON.send_subTitle("pos", send_pos));
            list.add(XTHttpJSON.send_subTitle("roll", "none"));
            list.add(XTHttpJSON.send_subTitle("roll-direction", "none"));
            list.add(XTHttpJSON.send_subTitle("roll-speed", "standard"));
            list.add(XTHttpJSON.send_subTitle("offset-level-x", "normal"));
            list.add(XTHttpJSON.send_subTitle("offset-x", "0"));
            list.add(XTHttpJSON.send_subTitle("offset-level-y", send_level_y));
            list.add(XTHttpJSON.send_subTitle("offset-y", (offset_level_y)));
            // The popup can switch to weibei only if enable-weibeijianti was true.
            list.add(XTHttpJSON.send_subTitle("font-lib", send_font_lib));
            Log.d(TAG, "onResponse: list ---> " + list);
            // The JSONArray keeps the list order; the request carries an array body but its
            // listener receives the reply as a JSON object.
            JSONArray jsonArray = new JSONArray(list);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SEND_BANNER2, jsonArray, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, response.toString());
                    // Status "0" flips the button to Stop and stores the running flag, "4" shows a
                    // failure message, and any other status is only logged.
                    if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                        btn_sendbanner.setText(MyApp.getString("Stop"));
                        MixUtils.showDia(MyApp.getString("Send success") + "!");
                        PreferenceUtil.commitBoolean("Send Banner", true);
                    } else if (XTHttpJSON.getJSONString(response.toString()).equals("4")) {
                        MixUtils.showDia(MyApp.getString("Send failure") + "!");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, volleyError.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(request);
        }
        // Reached both after refusing empty text and after queuing a send, so the next press
        // starts counting from zero.
        flag_char = 0;
        flag_Ch_char = 0;
    }

    /**
     * Asks the device to stop the banner; on status "0" the button returns to Send and the stored
     * flag is cleared, otherwise the button stays as Stop.
     */
    private void stopMessage() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.STOP_BANNER2, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply is logged only when the status is "0"; other replies pass
                        // silently.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            Log.d(TAG, response.toString() + "....");
                            btn_sendbanner.setText(MyApp.getString("Send"));
                            MixUtils.showDia(MyApp.getString("Stop displaying banners") + "!");
                            PreferenceUtil.commitBoolean("Send Banner", false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "....");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

}
