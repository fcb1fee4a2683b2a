/*
 * Shows and edits the terminal's video settings: main and auxiliary input source, main input
 * resolution, two HDMI output modes and resolutions, image mode and media optimisation. Current
 * values are fetched with a GET when the window gains focus while currentStatus still holds its
 * starting value of 10. parseData writes each returned entry into the widgets and then clears
 * defaultUnchecked, so that the check-change listeners begin sending user changes as POSTs through
 * the setRequestInfo overloads. The four drop-down rows open a SetVideoSpinner, and the spinner's
 * choice comes back through onIvClick, keyed by the status number recorded when that spinner was
 * created. Focus and D-pad handlers switch the row backgrounds among the selected, default and
 * opened images.
 */
package cn.com.garvozo.gui.activity.settings;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.view.SetVideoSpinner;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, popup-dismiss, focus and spinner-item callbacks itself, so one instance is
 * the listener for every row, for the spinner and for its dismissal.
 */
public class SettingVideoActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, View.OnFocusChangeListener, SetVideoSpinner.MyIvClickListener {

    public static final String Settings = "Settings";
    /**
     * Preference key that holds the main channel source value; parseData and onIvClick write it,
     * and the main-input radio listener reads it back to build the Auto request.
     */
    private static final String MAIN_FLOW = "MAINFLOW";
    /**
     * Preference keys written by onIvClick for the auxiliary input and the two HDMI output rows;
     * this class only writes them.
     */
    private static final String FLOW = "FLOW";
    private static final String HDMI1 = "HDMI1";
    private static final String HDMI2 = "HDMI2";
    /**
     * Display labels shared by the spinner option lists, the row texts and onIvClick, which
     * compares the chosen label against these exact strings to pick the server value.
     */
    private static final String HDMI = "HDMI";
    private static final String DVI = "DVI";
    private static final String Camera = "Camera";

    private TextView tv_welcome_title;
    private TextView tv_signal_source;
    private ZNTextView tv_size;
    private TextView tv_as_input;
    private TextView tv_signal_source2;
    private ZNTextView tv_size2;
    private TextView tv_video_output;
    private TextView tv_output_source;
    private ZNTextView tv_size3;
    private TextView tv_video_output2;
    private TextView tv_output_source2;
    private ZNTextView tv_size4;
    private TextView tv_camera_settings;
    private ZNTextView tv_image_mode;
    private TextView tv_mainstream_input;
    private LinearLayout ll_in_signal;
    private TextView tv_in_signal;
    private RadioButton cb_main_input_1080_p_60;
    private RadioButton cb_main_input_1080_p_50;
    private RadioButton cb_main_input_1080_i_50;
    private RadioButton cb_main_input_720_p_60;
    private LinearLayout ll_flow_in_signal;
    private TextView tv_flow_in_signal;
    private LinearLayout ll_hdmi1_out_source;
    private TextView tv_hdmi1_out_source;
    private RadioButton cb_hdmi1_output_1080_p_60;
    private RadioButton cb_hdmi1_output_1080_p_50;
    private RadioButton cb_hdmi1_output_1080_i_50;
    private RadioButton cb_hdmi1_output_720_p_60;
    private RadioButton cb_hdmi1_output_720_p_50;
    private LinearLayout ll_hdmi2_out_source;
    private TextView tv_hdmi2_out_source;
    private RadioButton cb_hdmi2_output_1080_p_60;
    private RadioButton cb_hdmi2_output_1080_p_50;
    private RadioButton cb_hdmi2_output_1080_i_50;
    private RadioButton cb_hdmi2_output_720_p_60;
    private RadioButton cb_hdmi2_output_720_p_50;
    private RadioButton cb_normal;
    private RadioButton cb_clarity;
    private RadioButton cb_bright;
    private RadioButton cb_soft;
    private RadioButton cb_5s;
    private ToggleButton tb_media_optimize;
    private Button bt_focus;
    private TextView tv_resolution;
    private TextView tv_resolution1;
    private Button bt_custom;
    private Button bt_preset_edit;
    private TextView tv_custom;
    private RadioGroup rg_main_input;

    private String dviRate;
    private String dviResolution;
    private String main_resolution;

    private SetVideoSpinner mSetVideoSpinner;
    /**
     * Which drop-down was opened last: 0 main input, 1 auxiliary input, 2 HDMI1 mode, 3 HDMI2
     * mode. It starts at DEFAULT_MAX_STATUS, and setVideoSpinner only ever sets it to 0 through 3.
     */
    private int currentStatus = 10;//点击对象
    /**
     * Each group is walked in initListener to attach one listener per button, so a button left out
     * of its list gets no listener.
     */
    List<RadioButton> mainInputList = new ArrayList<>();
    List<RadioButton> HDMI1List = new ArrayList<>();
    List<RadioButton> HDMI2List = new ArrayList<>();
    List<RadioButton> imageModeList = new ArrayList<>();

    /**
     * Option lists shown by the spinners, built in initData; the main and auxiliary input lists
     * depend on the system version.
     */
    private List<String> mainFlowInputList;
    private List<String> flowInputList;
    private List<String> mHDMI1OutList;
    private List<String> mHDMI2OutList;

    /**
     * While true, every check-change listener ignores events, so the setChecked calls that
     * parseData makes do not echo back to the server. It is set false at the end of parseData and
     * is not set true again in this class.
     */
    private boolean defaultUnchecked = true;

    /**
     * Equal to the starting value of currentStatus; onWindowFocusChanged compares against it to
     * decide whether to refetch.
     */
    private static final int DEFAULT_MAX_STATUS = 10;

    @Override
    protected int onLayoutView() {
        return R.layout.settings_video_activity;
    }

    /**
     * Dereferences widget fields that initView assigns, so it can only run after initView. Labels
     * are looked up by English key through MyApp.getString, and equalsMode compares radio text
     * against the same lookups, so the keys used here and there must stay in step.
     */
    @Override
    protected void initTranslation() {
        cb_normal.setText(MyApp.getString("standard"));
        cb_clarity.setText(MyApp.getString("clarity"));
        cb_bright.setText(MyApp.getString("bright"));
        cb_soft.setText(MyApp.getString("soft"));
        cb_5s.setText(MyApp.getString("default"));

        tv_welcome_title.setText(MyApp.getString("Video"));
        tv_signal_source.setText(MyApp.getString("Signal source"));
        tv_size.setText(MyApp.getString("Size"));
        tv_as_input.setText(MyApp.getString("Auxiliary stream input"));
        tv_signal_source2.setText(MyApp.getString("Signal source"));
        tv_size2.setText(MyApp.getString("Size"));
        // Only the phrase is translated; the port suffix is appended as a literal.
        tv_video_output.setText(MyApp.getString("Video Output") + " HDMI1");
        tv_output_source.setText(MyApp.getString("Output Mode"));
        tv_size3.setText(MyApp.getString("Size"));
        tv_video_output2.setText(MyApp.getString("Video Output") + " HDMI2");
        tv_output_source2.setText(MyApp.getString("Output Mode"));
        tv_size4.setText(MyApp.getString("Size"));
        tv_camera_settings.setText(MyApp.getString("Camera settings"));
        tv_image_mode.setText(MyApp.getString("Image mode"));
        tv_mainstream_input.setText(MyApp.getString("Mainstream input"));

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The fetch and the background reset happen on every focus gain until a drop-down is first
        // opened. After that, currentStatus stays between 0 and 3, and focus returns no longer
        // refetch.
        if (hasFocus && currentStatus == DEFAULT_MAX_STATUS) {
            getRequestInfo();
            $(R.id.rl_root).setBackgroundDrawable(getResources().getDrawable(R.mipmap.w1348_h908_background));
        }
        // The base handling runs after the refetch is queued, on both gaining and losing focus.
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initView() {
        // $ returns a view by id, and each result is cast to the widget type the layout is
        // expected to hold there; a different type in the layout fails here with a
        // ClassCastException.
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_signal_source = (TextView) $(R.id.tv_signal_source);
        tv_size = (ZNTextView) $(R.id.tv_size);
        rg_main_input = (RadioGroup) $(R.id.rg_main_input);
        tv_as_input = (TextView) $(R.id.tv_as_input);
        tv_signal_source2 = (TextView) $(R.id.tv_signal_source2);
        tv_size2 = (ZNTextView) $(R.id.tv_size2);
        tv_video_output = (TextView) $(R.id.tv_video_output);
        tv_output_source = (TextView) $(R.id.tv_output_source);
        tv_size3 = (ZNTextView) $(R.id.tv_size3);
        tv_video_output2 = (TextView) $(R.id.tv_video_output2);
        tv_output_source2 = (TextView) $(R.id.tv_output_source2);
        tv_size4 = (ZNTextView) $(R.id.tv_get_way);
        tv_camera_settings = (TextView) $(R.id.tv_camera_settings);
        tv_image_mode = (ZNTextView) $(R.id.tv_image_mode);
        tv_mainstream_input = (TextView) $(R.id.tv_mainstream_input);

        ll_in_signal = (LinearLayout) $(R.id.ll_in_signal);
        tv_in_signal = (TextView) $(R.id.tv_in_signal);
        cb_main_input_1080_p_60 = (RadioButton) $(R.id.cb_main_input_1080_p_60);
        cb_main_input_1080_p_50 = (RadioButton) $(R.id.cb_main_input_1080_p_50);
        cb_main_input_1080_i_50 = (RadioButton) $(R.id.cb_main_input_1080_i_50);
        cb_main_input_720_p_60 = (RadioButton) $(R.id.cb_main_input_720_p_60);
        // The fifth main-input button; parseData checks it when main-video-resolution is Auto.
        cb_main_input_auto = (RadioButton) $(R.id.cb_main_input_720_p_50);

        // List order only decides the order in which listeners are attached; it is not used as an
        // index anywhere.
        mainInputList.add(cb_main_input_1080_p_60);
        mainInputList.add(cb_main_input_1080_p_50);
        mainInputList.add(cb_main_input_1080_i_50);
        mainInputList.add(cb_main_input_720_p_60);
        mainInputList.add(cb_main_input_auto);


        cb_hdmi1_output_1080_p_60 = (RadioButton) $(R.id.cb_hdmi1_output_1080_p_60);
        cb_hdmi1_output_1080_p_50 = (RadioButton) $(R.id.cb_hdmi1_output_1080_p_50);
        cb_hdmi1_output_1080_i_50 = (RadioButton) $(R.id.cb_hdmi1_output_1080_i_50);
        cb_hdmi1_output_720_p_60 = (RadioButton) $(R.id.cb_hdmi1_output_720_p_60);
        cb_hdmi1_output_720_p_50 = (RadioButton) $(R.id.cb_hdmi1_output_720_p_50);
        HDMI1List.add(cb_hdmi1_output_1080_p_60);
        HDMI1List.add(cb_hdmi1_output_1080_p_50);
        HDMI1List.add(cb_hdmi1_output_1080_i_50);
        HDMI1List.add(cb_hdmi1_output_720_p_60);
        HDMI1List.add(cb_hdmi1_output_720_p_50);

        cb_hdmi2_output_1080_p_60 = (RadioButton) $(R.id.cb_hdmi2_output_1080_p_60);
        cb_hdmi2_output_1080_p_50 = (RadioButton) $(R.id.cb_hdmi2_output_1080_p_50);
        cb_hdmi2_output_1080_i_50 = (RadioButton) $(R.id.cb_hdmi2_output_1080_i_50);
        cb_hdmi2_output_720_p_60 = (RadioButton) $(R.id.cb_hdmi2_output_720_p_60);
        cb_hdmi2_output_720_p_50 = (RadioButton) $(R.id.cb_hdmi2_output_720_p_50);
        HDMI2List.add(cb_hdmi2_output_1080_p_60);
        HDMI2List.add(cb_hdmi2_output_1080_p_50);
        HDMI2List.add(cb_hdmi2_output_1080_i_50);
        HDMI2List.add(cb_hdmi2_output_720_p_60);
        HDMI2List.add(cb_hdmi2_output_720_p_50);

        cb_normal = (RadioButton) $(R.id.cb_normal);
        cb_clarity = (RadioButton) $(R.id.cb_clarity);
        cb_bright = (RadioButton) $(R.id.cb_bright);
        cb_soft = (RadioButton) $(R.id.cb_soft);
        cb_5s = (RadioButton) $(R.id.cb_5s);

        imageModeList.add(cb_normal);
        imageModeList.add(cb_clarity);
        imageModeList.add(cb_bright);
        imageModeList.add(cb_soft);
        imageModeList.add(cb_5s);

        ll_flow_in_signal = (LinearLayout) $(R.id.ll_flow_in_signal);
        tv_flow_in_signal = (TextView) $(R.id.tv_flow_in_signal);

        ll_hdmi1_out_source = (LinearLayout) $(R.id.ll_hdmi1_out_source);
        tv_hdmi1_out_source = (TextView) $(R.id.tv_hdmi1_out_source);

        ll_hdmi2_out_source = (LinearLayout) $(R.id.ll_hdmi2_out_source);
        tv_hdmi2_out_source = (TextView) $(R.id.tv_hdmi2_out_source);

        tb_media_optimize = (ToggleButton) $(R.id.tb_media_optimize);

        TextView tv_media_optimize = (TextView) $(R.id.tv_media_optimize);
        tv_media_optimize.setText(MyApp.getString("Media optimization"));

        bt_focus = (Button) $(R.id.bt_focus);
        bt_focus.setText(MyApp.getString("Start"));

        TextView tv_focus = (TextView) $(R.id.tv_focus);
        tv_focus.setText(MyApp.getString("Focusing"));

        tv_custom = (TextView) $(R.id.tv_custom);
        tv_custom.setText(MyApp.getString("Built-in menus"));

        bt_custom = (Button) $(R.id.bt_custom);
        bt_custom.setText(MyApp.getString("Start"));
        // This button gets its own anonymous listener and opens CameraMenuActivity directly, while
        // the other buttons share onClick and are registered in initListener.
        bt_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: bt_custom");
                Intent intent = new Intent();
                intent.setClass(SettingVideoActivity.this, CameraMenuActivity.class);
                startActivity(intent);
            }
        });

        bt_preset_edit = (Button) $(R.id.bt_preset_edit);
        bt_preset_edit.setText(MyApp.getString("edit"));
        TextView tv_preset = (TextView) $(R.id.tv_preset);
        tv_preset.setText(MyApp.getString("Preset Position"));

        tv_resolution1 = (TextView) $(R.id.tv_resolution1);
        tv_resolution = (TextView) $(R.id.tv_resolution);
        // The main-input row starts with the selected background.
        ll_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));

        View view = findViewById(R.id.camera_menu_area);
        // The camera menu block is hidden only when the terminal info is exactly C9S.
        if (Constants.TERMINAL_INFO.equals("C9S")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Queues a GET of API.GET_VIDEO_SETTINGS on the app's shared request queue. A response goes to
     * parseData; an error is only logged, so the widgets keep whatever they showed before. It is
     * called on window focus and after a successful channel-main change.
     */
    public void getRequestInfo() {
        JsonObjectRequest obj = new JsonObjectRequest(Request.Method.GET, API.GET_VIDEO_SETTINGS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        parseData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(obj);
    }

    /**
     * Set true in onIvClick before the channel-main POST and never cleared here. From then on,
     * every successful POST through setRequestInfo(key, values) triggers a refetch.
     */
    private boolean channelMain;

    /**
     * Single key/value POST to API.SET_VIDEO_SETTINGS, with the body built by
     * HttpParams.send_param. The response counts only when MixUtils.isEquals accepts it. Only
     * then, and only when channelMain is set, the settings are fetched again so that values which
     * depend on the new source, such as the main resolution, are shown.
     */
    private void setRequestInfo(String key, Object values) {
        JSONObject params = HttpParams.send_param(key, values);
        Log.d(TAG, "setRequestInfo: K：" + key + "> V：" + values);
        JsonObjectRequest obj = new JsonObjectRequest(Request.Method.POST, API.SET_VIDEO_SETTINGS, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.d(TAG, response.toString() + "\n" + channelMain);
                            if (channelMain) {
                                getRequestInfo();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(obj);
    }

    /**
     * POSTs one value to API.SET_CAMERA; the main-input radio listener uses it for every label
     * other than Auto. There is no refetch afterwards.
     */
    private void setRequestInfo(Object values) {
        JSONObject params = HttpParams.send_param(values);
        Log.d(TAG, "setRequestInfo: " + params);
        JsonObjectRequest obj = new JsonObjectRequest(Request.Method.POST, API.SET_CAMERA, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.d(TAG, response.toString() + "\n" + channelMain);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(obj);
    }

    /**
     * Sends a JSON array of two send_param objects in this order: channel-main with the given
     * source first, then the key/value pair, to API.SET_VIDEO_SETTINGS. JsonArrayRequest still
     * delivers its response as a JSONObject here, which is checked with MixUtils.isEquals and only
     * logged.
     */
    private void setRequestInfo(Object channelMain, String key, Object value) {

        List<JSONObject> dataList = new ArrayList<>();
        JSONObject main = HttpParams.send_param("channel-main", channelMain);
        JSONObject resolution = HttpParams.send_param(key, value);
        dataList.add(main);
        dataList.add(resolution);

        JSONArray params = new JSONArray(dataList);
        Log.e(TAG, "setRequestInfo: " + params);
        JsonArrayRequest obj = new JsonArrayRequest(Request.Method.POST, API.SET_VIDEO_SETTINGS, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.d(TAG, response.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(obj);
    }

    /**
     * Walks the "v" array of the response. Each element has a type "t", a key "k" and a value "v",
     * and the types toggle, choice and entry are handled; other types and unknown keys are
     * skipped. A JSONException ends the loop with the earlier elements already applied. The
     * visibility switch and the clearing of defaultUnchecked below still run afterwards.
     */
    private void parseData(JSONObject response) {
        JSONArray array;
        try {
            // Reset on every parse and set only by a channel-main entry. Main-resolution radio
            // buttons are therefore checked only when channel-main comes before
            // main-video-resolution in the array.
            String mainInput = null;
            array = response.getJSONArray("v");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String t = json.getString("t");
                switch (t) {
                    case "toggle":
                        String k = json.getString("k");
                        boolean value = json.getBoolean("v");
                        // Only enable-rtp-loss-recovery is mapped; any other toggle is just
                        // logged.
                        if (k.equals("enable-rtp-loss-recovery")) {
                            tb_media_optimize.setChecked(value);
                        }
                        Log.e(TAG, "parseData: " + value);
                        break;

                    case "choice":
                        k = json.getString("k");
                        String v = json.getString("v");
                        if (k.equals("channel-main")) {
                            // Maps the server source to a label that depends on the version.
                            // source_camera shows HDMI on C8S and Camera elsewhere; source_hdmi
                            // shows HDMI on C3 and DVI elsewhere. Any other value leaves mainInput
                            // null.
                            if (v.equals("source_camera")) {
                                if (!"C8S".equals(Constants.SYSTEM_VERSIONS))
                                    mainInput = Camera;
                                else mainInput = HDMI;
                            } else if (v.equals("source_hdmi")) {
                                if (!"C3".equals(Constants.SYSTEM_VERSIONS))
                                    mainInput = DVI;
                                else mainInput = HDMI;
                            }
                            // Stores the raw server value, not the label; the main-input Auto
                            // request later sends this stored value as channel-main.
                            Prefs.commitStr(MAIN_FLOW, v);
                            tv_in_signal.setText(mainInput);
                        }
                        if (k.equals("main-video-resolution")) {
                            // The value is itself used as a MyApp.getString key; null or empty
                            // shows the None label instead.
                            if (null != v && !"".equals(v))
                                tv_resolution1.setText(MyApp.getString(v));
                            else
                                tv_resolution1.setText(MyApp.getString("None"));
                        }
                        // Turns the lower-case server mode into the same labels that mHDMI1OutList
                        // offers, so the row and the spinner agree; an unknown value leaves mode
                        // null.
                        if (k.equals("hdmi-out1-mode")) {
                            String mode = null;
                            if (v.equals("auto"))
                                mode = "Auto";
                            else if (v.equals("dvi"))
                                mode = DVI;
                            else if (v.equals("hdmi"))
                                mode = HDMI;
                            tv_hdmi1_out_source.setText(mode);
                        }
                        // HDMI2 has no auto mode, which matches mHDMI2OutList.
                        if (k.equals("hdmi-out2-mode")) {
                            String mode = null;
                            if (v.equals("dvi"))
                                mode = DVI;
                            else if (v.equals("hdmi"))
                                mode = HDMI;
                            tv_hdmi2_out_source.setText(mode);
                        }
                        if (k.equals("channel-presentation")) {
                            // Every value other than source_hdmi is shown as DVI; source_hdmi
                            // shows HDMI only on C3.
                            if (v.equals("source_hdmi")) {
                                if (!"C3".equals(Constants.SYSTEM_VERSIONS))
                                    v = DVI;
                                else v = HDMI;
                            } else {
                                v = DVI;
                            }
                            tv_flow_in_signal.setText(v);
                        }
                        if (k.equals("image-mode")) {
                            // Server mode names are checked directly here; equalsMode performs the
                            // reverse mapping from label to name. A value that matches none leaves
                            // the selection unchanged.
                            if (v.equals("normal"))
                                cb_normal.setChecked(true);
                            if (v.equals("clarity"))
                                cb_clarity.setChecked(true);
                            if (v.equals("bright"))
                                cb_bright.setChecked(true);
                            if (v.equals("soft"))
                                cb_soft.setChecked(true);
                            if (v.equals("default"))
                                cb_5s.setChecked(true);
                        }

                        if (k.equals("hdmi-out1")) {
                            // Server resolution strings such as 1080P60 select the matching
                            // button. Changes later send the button text back, so the round trip
                            // holds only when the labels use this same form.
                            if (v.equals("1080P60"))
                                cb_hdmi1_output_1080_p_60.setChecked(true);
                            if (v.equals("1080P50"))
                                cb_hdmi1_output_1080_p_50.setChecked(true);
                            if (v.equals("1080I50"))
                                cb_hdmi1_output_1080_i_50.setChecked(true);
                            if (v.equals("720P60"))
                                cb_hdmi1_output_720_p_60.setChecked(true);
                            if (v.equals("720P50"))
                                cb_hdmi1_output_720_p_50.setChecked(true);
                        }
                        if (k.equals("hdmi-out2")) {
                            if (v.equals("1080P60"))
                                cb_hdmi2_output_1080_p_60.setChecked(true);
                            if (v.equals("1080P50"))
                                cb_hdmi2_output_1080_p_50.setChecked(true);
                            if (v.equals("1080I50"))
                                cb_hdmi2_output_1080_i_50.setChecked(true);
                            if (v.equals("720P60"))
                                cb_hdmi2_output_720_p_60.setChecked(true);
                            if (v.equals("720P50"))
                                cb_hdmi2_output_720_p_50.setChecked(true);
                        }

                        // The three cases cover every label mainInput can hold, so in effect this
                        // only requires that channel-main was parsed earlier in the same response.
                        if (null != mainInput && !"".equals(mainInput)) {
                            switch (mainInput) {
                                case Camera:
                                case DVI:
                                case HDMI:
                                    if (k.equals("main-video-resolution")) {
                                        if (v.equals("1080P60"))
                                            cb_main_input_1080_p_60.setChecked(true);
                                        if (v.equals("1080P50"))
                                            cb_main_input_1080_p_50.setChecked(true);
                                        if (v.equals("1080I50"))
                                            cb_main_input_1080_i_50.setChecked(true);
                                        if (v.equals("720P60"))
                                            cb_main_input_720_p_60.setChecked(true);
                                        if (v.equals("Auto"))
                                            cb_main_input_auto.setChecked(true);
                                    }
                                    break;
                            }
                        }
                        break;

                    // Only presentation-video-resolution is read, and it is shown as the raw value
                    // rather than through MyApp.getString.
                    case "entry":
                        k = json.getString("k");
                        v = json.getString("v");
                        if (k.equals("presentation-video-resolution")) {
                            if (null != v && !"".equals(v))
                                tv_resolution.setText(v);
                            else
                                tv_resolution.setText(MyApp.getString("None"));
                        }
                        break;

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On C8S the main resolution is editable through the radio group; on any other version it
        // is shown read-only as text.
        if ("C8S".equals(Constants.SYSTEM_VERSIONS)) {
            rg_main_input.setVisibility(View.VISIBLE);
            tv_resolution1.setVisibility(View.GONE);
        } else {
            rg_main_input.setVisibility(View.GONE);
            tv_resolution1.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "parseData: rg_main_input>> " + rg_main_input.getVisibility() + "  tv_resolution1>> " + tv_resolution1.getVisibility());
        // Clearing the flag enables the listeners. They are attached in initListener and were
        // muted until now.
        defaultUnchecked = false;
    }

    @Override
    protected void initData() {
        // The extra names the screen that launched this one and decides which button receives
        // focus first; other values, or no extra, leave focus alone.
        String extra = getIntent().getStringExtra("extra");
        if (extra != null)
            if (extra.equals("SettingVideoActivity")) {
                $(R.id.bt_preset_edit).requestFocus();
            } else if (extra.equals("VideoActivity")) {
                $(R.id.bt_focus).requestFocus();
            }

        // Switching on a null String throws a NullPointerException, so SYSTEM_VERSIONS must be set
        // before this runs.
        mainFlowInput(Constants.SYSTEM_VERSIONS);
        flowInput(Constants.SYSTEM_VERSIONS);
        // HDMI1 offers Auto, DVI and HDMI; HDMI2 offers DVI and HDMI, matching what parseData can
        // show for each.
        mHDMI1OutList = new ArrayList<>();
        mHDMI1OutList.add("Auto");
        mHDMI1OutList.add(DVI);
        mHDMI1OutList.add(HDMI);

        mHDMI2OutList = new ArrayList<>();
        mHDMI2OutList.add(DVI);
        mHDMI2OutList.add(HDMI);

    }

    /**
     * For example, C3 gives [Camera, HDMI] and C8S gives [HDMI, DVI]. Any version not listed
     * leaves the list empty, so the main-input spinner then has no entries.
     */
    private void mainFlowInput(String ver) {
        Log.d(TAG, "mainFlowInput: version= " + ver);
        mainFlowInputList = new ArrayList<>();
        switch (ver) {
            case "C8":
                mainFlowInputList.add(Camera);
                mainFlowInputList.add(DVI);
                break;

            case "C3":
                mainFlowInputList.add(Camera);
                mainFlowInputList.add(HDMI);
                break;

            case "C8S":
                mainFlowInputList.add(HDMI);
                mainFlowInputList.add(DVI);
                break;
        }
    }

    /**
     * Each known version offers one auxiliary source; unknown versions get an empty list.
     */
    private void flowInput(String ver) {
        Log.d(TAG, "flowInput: version= " + ver);
        flowInputList = new ArrayList<>();
        switch (ver) {
            case "C8":
                flowInputList.add(DVI);
                break;

            case "C3":
                flowInputList.add(HDMI);
                break;

            case "C8S":
                flowInputList.add(DVI);
                break;
        }
    }

    @Override
    protected void initListener() {
        // Buttons and rows all share onClick, and only the four drop-down rows also get the focus
        // listener that switches their backgrounds.
        bt_focus.setOnClickListener(this);
        $(R.id.ll_settings).setOnClickListener(this);
        bt_preset_edit.setOnClickListener(this);
        ll_in_signal.setOnClickListener(this);
        ll_flow_in_signal.setOnClickListener(this);
        ll_hdmi1_out_source.setOnClickListener(this);
        ll_hdmi2_out_source.setOnClickListener(this);

        ll_in_signal.setOnFocusChangeListener(this);
        ll_flow_in_signal.setOnFocusChangeListener(this);
        ll_hdmi1_out_source.setOnFocusChangeListener(this);
        ll_hdmi2_out_source.setOnFocusChangeListener(this);

        // Acts only when a button becomes checked after the first parse. The label Auto sends the
        // two-part request with the stored main source; any other label is sent to SET_CAMERA as
        // the value itself.
        for (int i = 0; i < mainInputList.size(); i++) {
            mainInputList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton CompoundButton, boolean b) {
                    if (!defaultUnchecked) {
                        if (b) {
                            CompoundButton.setChecked(true);
                            CharSequence text = CompoundButton.getText();
                            String flow_source = Prefs.getStr(MAIN_FLOW, "");
                            if (null != flow_source) {
                                if (text.equals("Auto")) {
                                    setRequestInfo(flow_source, "main-video-resolution", text);
                                } else {
                                    setRequestInfo(text);
                                }
                            }
                        }
                    }
                }
            });
        }

        // Sends the checked button's visible text as the hdmi-out1 value. Unchecking a button is
        // ignored, because the newly checked one fires its own event.
        for (int i = 0; i < HDMI1List.size(); i++) {
            HDMI1List.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton CompoundButton, boolean b) {
                    if (!defaultUnchecked) {
                        if (b) {
                            CompoundButton.setChecked(true);
                            CharSequence text = CompoundButton.getText();
                            setRequestInfo("hdmi-out1", text.toString());
                        }
                    }
                }
            });
        }

        // Same as HDMI1, but with the key hdmi-out2.
        for (int i = 0; i < HDMI2List.size(); i++) {
            HDMI2List.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton CompoundButton, boolean b) {
                    if (!defaultUnchecked) {
                        if (b) {
                            CompoundButton.setChecked(true);
                            CharSequence text = CompoundButton.getText();
                            setRequestInfo("hdmi-out2", text.toString());
                        }
                    }
                }
            });
        }

        // The text is a translated label, so equalsMode maps it back to a server mode name before
        // sending.
        for (int i = 0; i < imageModeList.size(); i++) {
            imageModeList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton CompoundButton, boolean b) {
                    if (!defaultUnchecked) {
                        if (b) {
                            CompoundButton.setChecked(true);
                            CharSequence text = CompoundButton.getText();
                            equalsMode(text.toString());
                            Log.i(TAG, "current mode : " + text);
                        }
                    }
                }
            });
        }

        // Sends the new state on every change after the first parse. Calling setChecked with the
        // state the toggle already has does not fire this listener again.
        tb_media_optimize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton CompoundButton, boolean b) {
                if (!defaultUnchecked) {
                    if (b) {
                        setRequestInfo("enable-rtp-loss-recovery", true);
                        tb_media_optimize.setChecked(true);
                    } else {
                        setRequestInfo("enable-rtp-loss-recovery", false);
                        tb_media_optimize.setChecked(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Matches the label against the same translations that initTranslation used. For example, text
     * equal to MyApp.getString("bright") sends bright. Anything that matches none, including the
     * label for default, sends default.
     */
    private void equalsMode(String mode) {
        String img_mode = "default";
        if (mode.equals(MyApp.getString("standard")))
            img_mode = "normal";
        else if (mode.equals(MyApp.getString("clarity")))
            img_mode = "clarity";
        else if (mode.equals(MyApp.getString("bright")))
            img_mode = "bright";
        else if (mode.equals(MyApp.getString("soft")))
            img_mode = "soft";

        setRequestInfo("image-mode", img_mode);
    }

    /**
     * Records the status before building the popup, because onDismiss and onIvClick rely on it. A
     * new popup is created on every row click.
     */
    private void setVideoSpinner(List<String> list, int status) {
        currentStatus = status;
        mSetVideoSpinner = new SetVideoSpinner<String>(SettingVideoActivity.this, list, this, status);
        mSetVideoSpinner.setOnDismissListener(this);
    }

    /**
     * After the default back handling finishes this screen, also starts SettingsActivity and
     * passes this screen's name as the extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MixUtils.StartActivity(SettingVideoActivity.this, SettingsActivity.class, "SettingVideoActivity");
    }

    private View getViewById() {
        return $(R.id.ll_settings);
    }

    /**
     * D-pad left or down on the settings header sends focus to the main-input row and highlights
     * it. D-pad right from any listed control moves focus to the header. The base handling still
     * runs for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (getViewById().hasFocus()) {
                    getViewById().setNextFocusLeftId(R.id.ll_in_signal);
                    ll_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (getViewById().hasFocus()) {
                    getViewById().setNextFocusDownId(R.id.ll_in_signal);
                    ll_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (ll_in_signal.hasFocus()
                        || ll_flow_in_signal.hasFocus()
                        || ll_hdmi1_out_source.hasFocus()
                        || ll_hdmi2_out_source.hasFocus()
                        || tb_media_optimize.hasFocus()
                        || bt_focus.hasFocus()
                        || bt_preset_edit.hasFocus()) {
                    getViewById().requestFocus();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each drop-down row opens its spinner directly below itself, at the row's width, with the
     * opened background. The status passed here is the one onIvClick and onDismiss receive later.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_settings:
                MixUtils.StartActivity(SettingVideoActivity.this, SettingsActivity.class, "SettingVideoActivity");
                break;

            case R.id.ll_flow_in_signal:
                setVideoSpinner(flowInputList, 1);
                ll_flow_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                mSetVideoSpinner.setWidth(ll_flow_in_signal.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_flow_in_signal);
                break;

            case R.id.ll_hdmi1_out_source:
                setVideoSpinner(mHDMI1OutList, 2);
                ll_hdmi1_out_source.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                mSetVideoSpinner.setWidth(ll_hdmi1_out_source.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_hdmi1_out_source);
                break;

            case R.id.ll_hdmi2_out_source:
                setVideoSpinner(mHDMI2OutList, 3);
                ll_hdmi2_out_source.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                mSetVideoSpinner.setWidth(ll_hdmi2_out_source.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_hdmi2_out_source);
                break;

            case R.id.ll_in_signal:
                setVideoSpinner(mainFlowInputList, 0);
                ll_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                mSetVideoSpinner.setWidth(ll_in_signal.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_in_signal);
                break;

            case R.id.bt_preset_edit:
                MixUtils.StartActivity(SettingVideoActivity.this, SettingPresetActivity.class, "SettingVideoActivity");
                break;

            case R.id.bt_focus:
                MixUtils.StartActivity(SettingVideoActivity.this, ConferenceControlActivity.class, "SettingVideoActivity");
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            // Installs a key listener on the header when it gains focus, so that down or left
            // jumps to the main-input row.
            case R.id.ll_settings:
                if (b) {
                    $(R.id.ll_settings).setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                ll_in_signal.requestFocus();
                            }
                            // Returning false lets the key continue to the default handling after
                            // the focus jump.
                            return false;
                        }
                    });
                }
                break;

            // Each row shows the selected background while focused and the default one otherwise.
            case R.id.ll_in_signal:
                if (b) {
                    ll_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                } else {
                    ll_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
                }
                break;

            case R.id.ll_flow_in_signal:
                if (b) {
                    ll_flow_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                } else {
                    ll_flow_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
                }
                break;

            case R.id.ll_hdmi1_out_source:
                if (b) {
                    ll_hdmi1_out_source.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                } else {
                    ll_hdmi1_out_source.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
                }
                break;

            case R.id.ll_hdmi2_out_source:
                if (b) {
                    ll_hdmi2_out_source.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                } else {
                    ll_hdmi2_out_source.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the selected background back on the row whose spinner just closed, replacing the opened
     * image; with a status of 10, nothing changes.
     */
    @Override
    public void onDismiss() {
        if (currentStatus == 0) {
            ll_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
        }
        if (currentStatus == 1) {
            ll_flow_in_signal.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
        }
        if (currentStatus == 2) {
            ll_hdmi1_out_source.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
        }
        if (currentStatus == 3) {
            ll_hdmi2_out_source.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
        }
    }

    /**
     * Assigned in initView and used by parseData for the Auto main resolution.
     */
    private RadioButton cb_main_input_auto;

    /**
     * v is the chosen label and mCurrentStatus the status the spinner was created with. Each
     * branch updates the row text, stores a preference and posts the matching server value.
     */
    @Override
    public void onIvClick(String v, int mCurrentStatus) {
        mSetVideoSpinner.dismiss();
        String key = "source_hdmi";
        String s = null;//hdmi-out1-mode  dvi/auto  hdmi
        if (mCurrentStatus == 0) {
            //主流输入
            tv_in_signal.setText(v);
            // The inverse of the parseData mapping: Camera always gives source_camera, and HDMI
            // gives source_camera on C8S; DVI always gives source_hdmi, and HDMI gives source_hdmi
            // on C3. Any other case gives null, which is both stored and sent.
            if (v.equals(Camera) || (v.equals(HDMI) && "C8S".equals(Constants.SYSTEM_VERSIONS))) {
                key = "source_camera";
            } else if (v.equals(DVI) || (v.equals(HDMI) && "C3".equals(Constants.SYSTEM_VERSIONS))) {
                key = "source_hdmi";
            } else key = null;
            Prefs.commitStr(MAIN_FLOW, key);
            // Set before sending so that the POST's success handler refetches and shows the
            // resolution for the new source.
            channelMain = true;
            setRequestInfo("channel-main", key);
        } else if (mCurrentStatus == 1) {
            //辅流输入
            tv_flow_in_signal.setText(v);
            // DVI, or HDMI on C3, maps to source_hdmi; any other choice sends null.
            if (v.equals(DVI) || (v.equals(HDMI) && "C3".equals(Constants.SYSTEM_VERSIONS))) {
                key = "source_hdmi";
            } else key = null;
            // Unlike the main input, this stores the display label, not the server value.
            Prefs.commitStr(FLOW, v);
            setRequestInfo("channel-presentation", key);
        } else if (mCurrentStatus == 2) {
            //2 hdmi-1 输出
            tv_hdmi1_out_source.setText(v);
            // Maps the label back to the lower-case server mode; a label that matches none sends
            // null.
            if (v.equals("Auto"))
                s = "auto";
            else if (v.equals(DVI))
                s = "dvi";
            else if (v.equals(HDMI))
                s = "hdmi";
            Prefs.commitStr(HDMI1, v);
            setRequestInfo("hdmi-out1-mode", s);
        } else if (mCurrentStatus == 3) {
            //3 hdmi-2 输出
            tv_hdmi2_out_source.setText(v);
            // HDMI2 maps only DVI and HDMI, matching its option list.
            if (v.equals(DVI))
                s = "dvi";
            else if (v.equals(HDMI))
                s = "hdmi";
            Prefs.commitStr(HDMI2, v);
            setRequestInfo("hdmi-out2-mode", s);
        }
    }


}
