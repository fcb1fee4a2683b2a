/*
 * Builds the scrolling-caption settings screen and sends or stops a caption over HTTP through
 * Volley. initData fetches the current settings, and initCaptionInfo turns each returned key/value
 * pair into a choice row while filling a matching send_* field with its wire value. viewListener
 * then keeps those send_* fields in step with the user's choices by mapping localized labels back
 * to wire values. Pressing Send checks the call list in getCallList, then sendMessage checks a
 * weighted length and posts every setting; Stop posts a stop request. The button's label, mirrored
 * in the "Send Caption" preference, is the only record of whether a caption is running.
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
 *@描述 字幕机设置
 */

public class SubCaptionFragment extends BaseFragment {
    /**
     * Container that initCaptionInfo appends one row to for each recognised settings key, so rows
     * appear in the same order as the keys in the server's array.
     */
    private LinearLayout layout;
    /**
     * Caption text box that also serves as a live preview: its text colour, background colour and
     * text size follow the palettes and the font size choice.
     */
    private EditText tev;
    /**
     * The label is either the localized "Send" or "Stop". The click handler dispatches on that
     * label, so only the success callbacks of sendMessage and stopMessage change which action the
     * next press runs.
     */
    private Button btn_sendcaption;
    /**
     * Palette views come from the inflated layout rather than being built per key, so they exist
     * even if the settings response never mentions colours.
     */
    private PaletteView ptv_textcolor;
    private PaletteView ptv_bgcolor;
    /**
     * Choice rows are created in initCaptionInfo only when their key appears in the response, and
     * each stays null otherwise.
     */
    private PopWindowView pop_overlay;
    private PopWindowView pop_textsize;
    private PopWindowView pop_pos;
    private PopWindowView pop_font_lib;
    private PopWindowView pop_offset_level_x;
    private PopWindowView pop_roll;
    private PopWindowView pop_roll_direction;
    private PopWindowView pop_roll_speed;
    private PopWindowView pop_transparency;
    /**
     * Numeric entry for a custom horizontal offset in pixels. It is shown only while the lateral
     * offset choice is "customize", and its text is posted as "offset-x".
     */
    private EntryView2 ev_x;

    /**
     * Wire values posted by sendMessage, kept separate from the localized labels on screen. Each
     * starts empty, is seeded from the server's current setting, and is then overwritten by the
     * listeners in viewListener.
     */
    private String send_overlay = "";
    private String send_textSize = "";
    private String send_pos = "";
    private String send_font_lib = "";
    private String send_roll = "";
    private String send_roll_direction = "";
    private String send_roll_speed = "";
    private String send_alpha = "";
    private String send_level_x = "";

    /**
     * Flags that only matter while a response is parsed. enable_weibei gates the second font
     * option, is_horizon and is_vertical choose the direction labels and the offset row's
     * visibility, and islevel_x carries a "custom" offset level forward to the later offset-x key.
     */
    private boolean enable_weibei = false;
    private boolean is_horizon = false;
    private boolean is_vertical = false;
    private boolean islevel_x = false;
    private String TAG = "SubCaptionFragment";

    /**
     * Inflates the layout and restores the button label from the saved "Send Caption" flag, so a
     * caption left running shows "Stop" when the screen is opened again.
     */
    @Override
    public View initView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.send_caption_layout, null);
        layout = inflate.findViewById(R.id.ll_parent);
        TextView show_tip = inflate.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("Scroll Caption"));
        tev = inflate.findViewById(R.id.tev);
        btn_sendcaption = inflate.findViewById(R.id.btn_sendcaption);
        btn_sendcaption.setText(MyApp.getString("Send"));
        boolean aBoolean = PreferenceUtil.getBoolean("Send Caption", false);
        if (aBoolean){
            btn_sendcaption.setText(MyApp.getString("Stop"));
        }else {
            btn_sendcaption.setText(MyApp.getString("Send"));
        }
        ptv_textcolor = inflate.findViewById(R.id.ptv_textcolor);
        ptv_bgcolor = inflate.findViewById(R.id.ptv_bgcolor);

        // String comparison against the localized labels decides the action; any other label text
        // makes the press do nothing.
        btn_sendcaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_sendcaption.getText().toString().equals(MyApp.getString("Stop"))){
                    stopMessage();
                }else if (btn_sendcaption.getText().toString().equals(MyApp.getString("Send"))){
                    getCallList();
                }
            }
        });
        return inflate;
    }

    /**
     * Loading starts here, but the settings rows only appear once the asynchronous GET answers.
     */
    @Override
    public void initData() {
        getCaption();
    }

    /**
     * Fetches the current caption settings with a GET and hands the body to initCaptionInfo.
     * Failures are only logged, which leaves the screen with just the inflated views and no
     * listeners attached.
     */
    private void getCaption() {
        JsonObjectRequest tempRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ROLL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,response.toString());
                initCaptionInfo(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(tempRequest);
    }
    /**
     * 根据json字符串、创建popwindow
     * K是名称、V是值
     */
    private void initCaptionInfo(JSONObject response) {
        // The reply can arrive after the fragment has detached. Without an activity no
        // PopWindowView can be built, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }
        String key = null;
        String jsonString = XTHttpJSON.getJSONString(response.toString());
        // Only a status of "0" from XTHttpJSON.getJSONString is parsed; any other status is only
        // logged.
        if (jsonString.equals("0")){
            try {

                // Each element of "v" is an object whose "k" names a setting and whose "v" holds
                // its current value.
                JSONArray jsonArray = response.getJSONArray("v");
                // The font flag is read in a separate first pass, so the "font-lib" row gets its
                // extra option even when "enable-weibeijianti" comes later in the array.
                for (int i=0; i<jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if ("enable-weibeijianti".equals(jsonObject.getString("k"))){
                        enable_weibei = jsonObject.getBoolean("v");
                    }
                }
                // The second pass builds rows in array order. Each row lists localized labels and
                // preselects the one that matches the server value. For a value outside the known
                // set, setTextViewText is not called and the send_* field keeps its previous
                // value.
                for (int i=0; i<jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    key = jsonObject.getString("k");
                    String value = jsonObject.getString("v");
                    // The overlay row offers a single option, and send_overlay is set to "local"
                    // whatever value the server reports.
                    if (key != null && key.equals("overlay")){
                        pop_overlay = new PopWindowView(getActivity(),getActivity());
                        List<String> overlay = new ArrayList<>();
                        overlay.add(MyApp.getString("Sending"));

                        pop_overlay.setTextViewText(overlay, MyApp.getString("Caption Type") + ":",
                                MyApp.getString("Sending"));
                        send_overlay = "local";
                        layout.addView(pop_overlay);
                    }
                    if (key != null && key.equals("textsize")){
                        pop_textsize = new PopWindowView(getActivity(),getActivity());
                        List<String> textsize = new ArrayList<>();
                        textsize.add(MyApp.getString("Small"));
                        textsize.add(MyApp.getString("Mid"));
                        textsize.add(MyApp.getString("Big"));

                        // For example, the value "middle" selects "Mid", sets the preview size to
                        // 50 and sets send_textSize to "middle". "small" and "large" use 30 and
                        // 70.
                        if (value != null && value.equals("small")){
                            pop_textsize.setTextViewText(textsize,MyApp.getString("Font Size") + ":",MyApp.getString("Small"));
                            tev.setTextSize(30);
                            send_textSize = "small";
                        }else if (value != null && value.equals("middle")){
                            pop_textsize.setTextViewText(textsize,MyApp.getString("Font Size") + ":",MyApp.getString("Mid"));
                            tev.setTextSize(50);
                            send_textSize = "middle";
                        }else if (value != null && value.equals("large")){
                            pop_textsize.setTextViewText(textsize,MyApp.getString("Font Size") + ":",  MyApp.getString("Big"));
                            tev.setTextSize(70);
                            send_textSize = "large";
                        }
                        layout.addView(pop_textsize);
                    }
                    if (key != null && key.equals("font-lib")){
                        pop_font_lib = new PopWindowView(getActivity(),getActivity());
                        List<String> font_lib = new ArrayList<>();
                         font_lib.add(MyApp.getString("default"));
                        // "Wei Beibo" is listed only when the first pass saw enable-weibeijianti
                        // set to true. A server value of "weibei" still preselects that label even
                        // when the option is not listed.
                        if (enable_weibei){
                        font_lib.add(MyApp.getString("Wei Beibo"));
                        }
                        if (value != null && value.equals("default")){
                            pop_font_lib.setTextViewText(font_lib, MyApp.getString("Subtitle font") + ":",MyApp.getString("default"));
                            send_font_lib = "default";
                        }else if (value != null && value.equals("weibei")){
                            pop_font_lib.setTextViewText(font_lib,MyApp.getString("Subtitle font") + ":",MyApp.getString("Wei Beibo"));
                            send_font_lib = "weibei";
                        }
                        layout.addView(pop_font_lib);
                    }
                    // Server values "top", "center" and "bottom" map to the three position labels
                    // and are sent back unchanged.
                    if (key != null && key.equals("pos")){
                        pop_pos = new PopWindowView(getActivity(), getActivity());
                        List<String> pos = new ArrayList<>();
                        pos.add(MyApp.getString("Top"));
                        pos.add(MyApp.getString("Center"));
                        pos.add(MyApp.getString("Bottom"));
                        if (value != null && value.equals("top")){
                            pop_pos.setTextViewText(pos,MyApp.getString("Font Position") + ":",MyApp.getString("Top"));
                            send_pos = "top";
                        }else if (value != null && value.equals("center")){
                            pop_pos.setTextViewText(pos,MyApp.getString("Font Position") +":", MyApp.getString("Center"));
                            send_pos = "center";
                        }else if (value != null && value.equals("bottom")){
                            pop_pos.setTextViewText(pos,MyApp.getString("Font Position") +":", MyApp.getString("Bottom"));
                            send_pos = "bottom";
                        }
                        layout.addView(pop_pos);
                    }
                    // Sets is_horizon or is_vertical. The later "roll-direction" key and the
                    // offset visibility after the loop both read these flags, so "roll" has to
                    // come before "roll-direction" in the array.
                    if (key != null && key.equals("roll")){
                        pop_roll = new PopWindowView(getActivity(),getActivity());
                        List<String> roll = new ArrayList<>();
                        roll.add(MyApp.getString("Horizon"));
                        roll.add(MyApp.getString("Vertical"));

                        if (value != null && value.equals("horizon")){
                            pop_roll.setTextViewText(roll,MyApp.getString("Scrolling Mode") + ":",MyApp.getString("Horizon"));
                            is_horizon = true;
                            send_roll = "horizon";
                        }else if (value != null && value.equals("vertical")){
                            pop_roll.setTextViewText(roll,MyApp.getString("Scrolling Mode") + ":",MyApp.getString("Vertical"));
                            is_vertical = true;
                            send_roll = "vertical";
                        }
                        layout.addView(pop_roll);
                    }
                    if (key != null && key.equals("roll-direction")){
                        pop_roll_direction = new PopWindowView(getActivity(),getActivity());
                        List<String> roll_direction = new ArrayList<>();
                        // When neither flag is set, because no earlier "roll" key was seen or its
                        // value was unknown, the direction row is created but never added to the
                        // layout.
                        if (is_horizon){
                            roll_direction.add(MyApp.getString("rollleft"));
                            roll_direction.add(MyApp.getString("rollright"));

                            if (value != null && value.equals("rollleft")){
                                pop_roll_direction.setTextViewText(roll_direction,MyApp.getString("Horizontal rolling") +":", MyApp.getString("rollleft"));
                                send_roll_direction = "rollleft";
                            }else if (value != null && value.equals("rollright")){
                                pop_roll_direction.setTextViewText(roll_direction,MyApp.getString("Horizontal rolling") +":", MyApp.getString("rollright"));
                                send_roll_direction = "rollright";
                            }
                            layout.addView(pop_roll_direction);
                        }else if (is_vertical){
                            roll_direction.add(MyApp.getString("rollup"));
                            roll_direction.add(MyApp.getString("rolldown"));

                            if (value != null && value.equals("rollup")){
                                pop_roll_direction.setTextViewText(roll_direction,MyApp.getString("Vertical") +":", MyApp.getString("rollup"));
                                send_roll_direction = "rollup";
                            }else if (value != null && value.equals("rolldown")){
                                pop_roll_direction.setTextViewText(roll_direction,MyApp.getString("Vertical") +":", MyApp.getString("rolldown"));
                                send_roll_direction = "rolldown";
                            }
                            layout.addView(pop_roll_direction);
                        }


                    }
                    // Speed values "low", "standard" and "high" are shown under labels of the same
                    // names and sent back unchanged.
                    if (key != null && key.equals("roll-speed")){
                        pop_roll_speed = new PopWindowView(getActivity(),getActivity());
                        List<String> roll_speed = new ArrayList<>();
                        roll_speed.add(MyApp.getString("low"));
                        roll_speed.add(MyApp.getString("standard"));
                        roll_speed.add(MyApp.getString("high"));

                        if (value != null && value.equals("low")){
                            pop_roll_speed.setTextViewText(roll_speed,MyApp.getString("Scrolling speed") +":", MyApp.getString("low"));
                            send_roll_speed = "low";
                        }else if (value != null && value.equals("standard")){
                            pop_roll_speed.setTextViewText(roll_speed,MyApp.getString("Scrolling speed") +":", MyApp.getString("standard"));
                            send_roll_speed = "standard";
                        }else if (value != null && value.equals("high")){
                            pop_roll_speed.setTextViewText(roll_speed,MyApp.getString("Scrolling speed") +":", MyApp.getString("high"));
                            send_roll_speed = "high";
                        }
                        layout.addView(pop_roll_speed);
                    }
                    if (key != null && key.equals("alpha")){
                        pop_transparency = new PopWindowView(getActivity(),getActivity());
                        List<String> alpha = new ArrayList<>();
                        alpha.add(MyApp.getString("Opaque"));
                        alpha.add(MyApp.getString("Translucent"));
                        alpha.add(MyApp.getString("Transparent"));

                        // Server alpha values map as "none" to Opaque, "half" to Translucent and
                        // "all" to Transparent.
                        if (value != null && value.equals("none")){
                            pop_transparency.setTextViewText(alpha,MyApp.getString("Background Transparency") +":", MyApp.getString("Opaque"));
                            send_alpha = "none";
                        }else if (value != null && value.equals("half")){
                            pop_transparency.setTextViewText(alpha,MyApp.getString("Background Transparency") +":", MyApp.getString("Translucent"));
                            send_alpha = "half";
                        }else if (value != null && value.equals("all")){
                            pop_transparency.setTextViewText(alpha,MyApp.getString("Background Transparency") +":",  MyApp.getString("Transparent"));
                            send_alpha = "all";
                        }
                        layout.addView(pop_transparency);
                    }
                    // The six labels cover five preset levels plus "customize". The wire values
                    // "low" and "high" display as "lows" and "highs", which keeps them distinct
                    // from the roll speed labels when a listener compares text.
                    if (key != null && key.equals("offset-level-x")){
                        pop_offset_level_x = new PopWindowView(getActivity(), getActivity());
                        List<String> level_x = new ArrayList<>();
                        level_x.add(MyApp.getString("None"));
                        level_x.add(MyApp.getString("lows"));
                        level_x.add(MyApp.getString("normal"));
                        level_x.add(MyApp.getString("highs"));
                        level_x.add(MyApp.getString("ultra"));
                        level_x.add(MyApp.getString("customize"));

                        if (value != null && value.equals("none")){
                            pop_offset_level_x.setTextViewText(level_x,MyApp.getString("Lateral offset") +":", MyApp.getString("None"));
                            send_level_x = "none";
                        }else if (value != null && value.equals("low")){
                            pop_offset_level_x.setTextViewText(level_x,MyApp.getString("Lateral offset") +":", MyApp.getString("lows"));
                            send_level_x = "low";
                        }else if (value != null && value.equals("normal")){
                            pop_offset_level_x.setTextViewText(level_x,MyApp.getString("Lateral offset") +":", MyApp.getString("normal"));
                            send_level_x = "normal";
                        }else if (value != null && value.equals("high")){
                            pop_offset_level_x.setTextViewText(level_x,MyApp.getString("Lateral offset") +":", MyApp.getString("highs"));
                            send_level_x = "high";
                        }else if (value != null && value.equals("ultra")){
                            pop_offset_level_x.setTextViewText(level_x,MyApp.getString("Lateral offset") +":", MyApp.getString("ultra"));
                            send_level_x = "ultra";
                        }else if (value != null && value.equals("custom")){
                            pop_offset_level_x.setTextViewText(level_x,MyApp.getString("Lateral offset") +":", MyApp.getString("customize"));
                            send_level_x = "custom";
                            // Remembered for the following "offset-x" key, so the pixel entry
                            // starts visible when the saved level is custom.
                            islevel_x = true;
                        }
                        layout.addView(pop_offset_level_x);
                    }
                    // The pixel entry is always added, but its visibility comes from islevel_x.
                    // The flag is then cleared, so it only applies when "offset-level-x" comes
                    // before "offset-x".
                    if (key != null && key.equals("offset-x")){
                        ev_x = new EntryView2(getContext());
                        ev_x.setText(MyApp.getString("Offset pixel"), value,240, 0);
                        ev_x.setInfo(MyApp.getString("Offset pixel"));
                        layout.addView(ev_x);
                        if (islevel_x){
                            ev_x.setVisibility(View.VISIBLE);
                        }else {
                            ev_x.setVisibility(View.GONE);}
                        islevel_x = false;
                    }
                    // These two keys only label the existing palettes and hand them the server's
                    // colour string.
                    if (key != null && key.equals("textcolor")){
                        ptv_textcolor.setInfo( MyApp.getString("Font Color") +":" , value);
                    }
                    if (key != null && key.equals("bgcolor")){
                        ptv_bgcolor.setInfo( MyApp.getString("backgroud color") +":", value);
                    }
                    // Copies the palette colours onto the preview, so "text" has to follow
                    // "textcolor" and "bgcolor" for the server colours to show. It also sets the
                    // preview size to 50 after any textsize choice.
                    if (key != null && key.equals("text")){
                        tev.setTextColor(ptv_textcolor.getColor());
                        tev.setBackgroundColor(ptv_bgcolor.getColor());
                        tev.setHeight((int) getResources().getDimension(R.dimen.px200));
                        tev.setHint(MyApp.getString("Enter font here(Maximum length is 210 characters)"));
                        tev.setText(value);
                        tev.setTextSize(50);
                    }
                }
                Log.d(TAG, "Created Data: ");
                // Horizontal scrolling hides the lateral offset row and vertical scrolling shows
                // it. Both flags are cleared afterwards, so they describe only this parse.
                if (is_horizon){
                    pop_offset_level_x.setVisibility(View.GONE);
                    is_horizon = false;
                }else if (is_vertical){
                    pop_offset_level_x.setVisibility(View.VISIBLE);
                    is_vertical = false;
                }
                // Listeners are attached only after every row exists, because viewListener uses
                // every pop_* field and both palettes. Each matching key therefore has to be
                // present in the response.
                viewListener();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            android.util.Log.d(TAG, "initDataInfo: Request Wrong！");
        }
    }
    /**
     *设置View监听事件
     */
    private void viewListener() {
        // Wires each control so that a change updates a send_* field or the preview; nothing is
        // sent until the button is pressed. Each handler compares the row's current text with
        // MyApp.getString labels, so those labels must match the ones used in initCaptionInfo
        // exactly.
        Log.d(TAG, "viewListener: ");
        // Palette changes restyle the preview at once. The colours posted later are read from the
        // palettes' text in sendMessage, not from these callbacks.
        ptv_textcolor.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            @Override
            public void onColorChange(int mColor) {
                tev.setTextColor(ptv_textcolor.getColor());
            }
        });
        ptv_bgcolor.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            @Override
            public void onColorChange(int mColor) {
                tev.setBackgroundColor(ptv_bgcolor.getColor());
            }
        });
        // Repeats the size mapping from initCaptionInfo: Small gives 30 and "small", Mid gives 50
        // and "middle", Big gives 70 and "large".
        pop_textsize.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            public void onChoiceChangeSuccess() {
                if (pop_textsize.getText().equals(MyApp.getString("Small"))){
                    tev.setTextSize(30);
                    send_textSize = "small";
                }else if (pop_textsize.getText().equals(MyApp.getString("Mid"))){
                    tev.setTextSize(50);
                    send_textSize = "middle";
                }else if (pop_textsize.getText().equals(MyApp.getString("Big"))){
                    tev.setTextSize(70);
                    send_textSize = "large";
                }
            }
        });
        pop_font_lib.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            public void onChoiceChangeSuccess() {
                if (pop_font_lib.getText().equals(MyApp.getString("default"))){
                    send_font_lib = "default";
                }else if (pop_font_lib.getText().equals( MyApp.getString("Wei Beibo"))){
                    send_font_lib = "weibei";
                }
            }
        });
        pop_pos.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            public void onChoiceChangeSuccess() {
                if (pop_pos.getText().equals(MyApp.getString("Top"))){
                    send_pos = "top";
                }else if (pop_pos.getText().equals( MyApp.getString("Center"))){
                    send_pos = "center";
                }else if (pop_pos.getText().equals( MyApp.getString("Bottom"))){
                    send_pos = "bottom";
                }

            }
        });
        // Changing the mode rebuilds the direction row. It is removed and added again at the end
        // of the layout with the labels for the new axis, and the first direction becomes the
        // default. Resetting send_roll_direction with it keeps a left or right value from being
        // posted with vertical scrolling, and an up or down value with horizontal scrolling.
        pop_roll.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            public void onChoiceChangeSuccess() {
                if (pop_roll.getText().equals(MyApp.getString("Horizon"))){
                    send_roll = "horizon";
                    layout.removeView(pop_roll_direction);
                    List<String> roll_direction = new ArrayList<>();
                    roll_direction.add(MyApp.getString("rollleft"));
                    roll_direction.add(MyApp.getString("rollright"));

                    pop_roll_direction.setTextViewText(roll_direction,MyApp.getString("Horizontal rolling") +":",  MyApp.getString("rollleft"));
                    send_roll_direction = "rollleft";
                    layout.addView(pop_roll_direction);

                    // Horizontal mode hides both the lateral offset row and the pixel entry.
                    // send_level_x keeps its last value either way and is still posted.
                    pop_offset_level_x.setVisibility(View.GONE);
                    if (ev_x.getVisibility() == View.VISIBLE){
                        ev_x.setVisibility(View.GONE);
                    }

                }else if (pop_roll.getText().equals( MyApp.getString("Vertical"))){
                    send_roll = "vertical";
                    layout.removeView(pop_roll_direction);
                    List<String> roll_direction = new ArrayList<>();
                    roll_direction.add(MyApp.getString("rollup"));
                    roll_direction.add(MyApp.getString("rolldown"));
                    pop_roll_direction.setTextViewText(roll_direction,MyApp.getString("Vertical") +":",  MyApp.getString("rollup"));
                    send_roll_direction = "rollup";
                    layout.addView(pop_roll_direction);
                    // Vertical mode shows the offset row again but leaves the pixel entry as it
                    // is, until "customize" is picked again.
                    pop_offset_level_x.setVisibility(View.VISIBLE);
                }

            }
        });
        // A single handler covers both axes because the four direction labels are all different.
        pop_roll_direction.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            public void onChoiceChangeSuccess() {
                if (pop_roll_direction.getText().equals(MyApp.getString("rollleft"))){
                    send_roll_direction = "rollleft";
                }else if (pop_roll_direction.getText().equals(MyApp.getString("rollright"))){
                    send_roll_direction = "rollright";
                }else if (pop_roll_direction.getText().equals(MyApp.getString("rollup"))){
                    send_roll_direction = "rollup";
                }else if (pop_roll_direction.getText().equals(MyApp.getString("rolldown"))){
                    send_roll_direction = "rolldown";
                }
            }
        });
        pop_roll_speed.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            public void onChoiceChangeSuccess() {
                if (pop_roll_speed.getText().equals(MyApp.getString("low"))){
                    send_roll_speed = "low";
                }else if (pop_roll_speed.getText().equals(MyApp.getString("standard"))){
                    send_roll_speed = "standard";
                }else if (pop_roll_speed.getText().equals(MyApp.getString("high"))){
                    send_roll_speed = "high";
                }
            }
        });
        // Only "customize" shows the pixel entry; each preset level hides it.
        pop_offset_level_x.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            public void onChoiceChangeSuccess() {
                if (pop_offset_level_x.getText().equals(MyApp.getString("None"))){
                    ev_x.setVisibility(View.GONE);
                    send_level_x = "none";
                }else if (pop_offset_level_x.getText().equals(MyApp.getString("lows"))){
                    ev_x.setVisibility(View.GONE);
                    send_level_x = "low";
                }else if (pop_offset_level_x.getText().equals(MyApp.getString("normal"))){
                    ev_x.setVisibility(View.GONE);
                    send_level_x = "normal";
                }else if (pop_offset_level_x.getText().equals(MyApp.getString("highs"))){
                    ev_x.setVisibility(View.GONE);
                    send_level_x = "high";
                }else if (pop_offset_level_x.getText().equals(MyApp.getString("ultra"))){
                    ev_x.setVisibility(View.GONE);
                    send_level_x = "ultra";
                }else if (pop_offset_level_x.getText().equals(MyApp.getString("customize"))){
                    ev_x.setVisibility(View.VISIBLE);
                    send_level_x = "custom";
                }
            }
        });
        pop_transparency.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            public void onChoiceChangeSuccess() {
                if (pop_transparency.getText().equals(MyApp.getString("Opaque"))){
                    send_alpha = "none";
                }else if (pop_transparency.getText().equals(MyApp.getString("Translucent"))){
                    send_alpha = "half";
                }else if (pop_transparency.getText().equals(MyApp.getString("Transparent"))){
                    send_alpha = "all";
                }
            }
        });
    }

    /**字幕机--发送滚动字幕--先请求会议连接情况
     *
     */
    private void getCallList() {
        // The first step of sending asks for the call list. An empty "v" array shows a dialog and
        // stops, and a non-empty one goes on to sendMessage. A status other than "0", a parse
        // failure or a network error produces no message.
        JsonObjectRequest tempRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,response.toString() + "....");
                String jsonString = XTHttpJSON.getJSONString(response.toString());
                if (jsonString.equals("0")){
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        if (jsonArray.length() == 0) {
                            MixUtils.showDia(MyApp.getString("No meeting connection established"));
                        }else {
                            sendMessage();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(tempRequest);
    }

    /**
     * Running totals filled by isCharacters during one send: flag_char counts ordinary characters
     * and flag_Ch_char holds the weighted ideograph count. Both are fields, so they must be reset
     * after every attempt.
     */
    int flag_char = 0;
    int flag_Ch_char = 0;
    /**
     * Weighs one character. An ideograph in the range U+4E00 to U+9FA5 adds 3 to flag_Ch_char, and
     * anything else adds 1 to flag_char. matches() tests the whole one-character string. A
     * character outside the Basic Multilingual Plane reaches this method as two halves, and each
     * half counts 1.
     */
    private void isCharacters(String character) {
        //判断是否为中文字符
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(character);
        if(m.matches()) {
            //如果为中文字符，加3
            flag_Ch_char += 3;
        } else {
            flag_char++;
        }
    }

    /**字幕机--发送滚动字幕
     *
     */
    private void sendMessage() {
        // Builds the request body from the current send_* fields, the palette text and the offset
        // entry, but only after the text passes the empty check and the weighted length check.
        android.util.Log.d(TAG, "sendMessage: ");
        List<Object> type = new ArrayList<>();
        // The offset entry is read before any check, so this requires that the settings response
        // included "offset-x".
        String x = ev_x.getText();
        String tex = tev.getText().toString();
        // Empty text shows a dialog and sends nothing. The counters are still cleared at the end
        // of the method.
        if ("".equals(tex)){
            MixUtils.showDia(MyApp.getString("Message cannot be null") +"!");
        }else {
            //判断发送消息是否为中文
            for (int i = 0; i < tex.length(); i++) {
                String c = String.valueOf(tex.charAt(i));
                isCharacters(c);
            }
            Log.d(TAG, "---> flag_char = " + flag_char + " flag_Ch_char = " + flag_Ch_char);
            // Worked example: 60 ideographs weigh 180, and 31 other characters bring the total to
            // 211, which exceeds 210 and is rejected. The same 60 ideographs with 30 others total
            // exactly 210 and pass. The counters are cleared here because the return skips the
            // reset at the end.
            if ((flag_char + flag_Ch_char) > 210) {
                MixUtils.showDia(MyApp.getString("The maximum length of the input box has been exceeded") +"!");
                flag_char = 0;
                flag_Ch_char = 0;
                return;
            }
            // Each entry is the JSONObject that send_subTitle builds from a key and a value. They
            // are collected in this order and then wrapped in a JSONArray as the POST body.
            type.add(XTHttpJSON.send_subTitle("textcolor",ptv_textcolor.getText()));
            type.add(XTHttpJSON.send_subTitle("bgcolor",ptv_bgcolor.getText()));
            // outline-color, offset-level-y and offset-y are fixed values that no control on this
            // screen changes.
            type.add(XTHttpJSON.send_subTitle("outline-color","256:256:256"));
            type.add(XTHttpJSON.send_subTitle("textsize",send_textSize));
            type.add(XTHttpJSON.send_subTitle("text",tex));
            type.add(XTHttpJSON.send_subTitle("overlay",send_overlay));
            type.add(XTHttpJSON.send_subTitle("pos",send_pos));
            type.add(XTHttpJSON.send_subTitle("alpha",send_alpha));
            type.add(XTHttpJSON.send_subTitle("roll",send_roll));
            type.add(XTHttpJSON.send_subTitle("roll-direction",send_roll_direction));
            type.add(XTHttpJSON.send_subTitle("roll-speed",send_roll_speed));
            type.add(XTHttpJSON.send_subTitle("offset-level-x",send_level_x));
            type.add(XTHttpJSON.send_subTitle("offset-x",x));
            type.add(XTHttpJSON.send_subTitle("offset-level-y","normal"));
            type.add(XTHttpJSON.send_subTitle("offset-y","0"));
            type.add(XTHttpJSON.send_subTitle("font-lib",send_font_lib));
            Log.d(TAG, "onResponse: list ---> " + type.toString());
            JSONArray listString = new JSONArray(type);

            // Posts the settings to SEND_ROLL. Only status "0" switches the button to Stop and
            // saves the running flag, and "4" shows a failure dialog. Any other status and network
            // errors are only logged.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SEND_ROLL, listString, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG,response.toString());
                    String jsonString = XTHttpJSON.getJSONString(response.toString());
                    if (jsonString.equals("0")){
                        btn_sendcaption.setText(MyApp.getString("Stop"));
                        MixUtils.showDia(MyApp.getString("Send success") +"!");
                        PreferenceUtil.commitBoolean("Send Caption",true);
                    }
                    else if (jsonString.equals("4")){
                        MixUtils.showDia(MyApp.getString("Send failure") +"!");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG,error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonArrayRequest);
        }
        // Reset so the next press counts from zero, because the counters are fields that keep
        // their values between presses.
        flag_char = 0;
        flag_Ch_char = 0;
    }

    /**字幕机--停止发送滚动字幕
     *
     */
    private void stopMessage() {
        // Posts a stop request built only from send_roll, which holds the mode last loaded or
        // chosen. Only status "0" restores the Send label and clears the saved flag. Otherwise the
        // button keeps showing Stop, so the next press tries to stop again.
        android.util.Log.d(TAG, "stopMessage: ");
        JSONObject send_stop_roll = XTHttpJSON.send_subTitle(send_roll);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.STOP_ROLL, send_stop_roll, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,response.toString());
                String jsonString = XTHttpJSON.getJSONString(response.toString());
                if (jsonString.equals("0")){
                    btn_sendcaption.setText(MyApp.getString("Send"));
                    MixUtils.showDia(MyApp.getString("Stop displaying banners") + "!");
                    PreferenceUtil.commitBoolean("Send Caption",false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonArrayRequest);
    }
}
