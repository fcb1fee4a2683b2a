/*
 * Shows the push status of three live streams (main, assit and mix) and lets the user pick SD or
 * HD for one of them, using six radio buttons held in one list. initData sets the labels, queries
 * the current pull state and the live details, and builds that list. On a 200 result,
 * getLiveDetails stores each stream's SD and HD RTMP URLs, greys the rows whose stream is not
 * publishing, and only then attaches the click handlers. A click checks one button across all
 * three rows, unchecks the other five, and queues a stop request followed by a start request for
 * that mode, role and URL. While registered between onResume and onDestroyView, a broadcast
 * receiver passes JSON tips to initParse, which shows dialogs and sets checked states and status
 * text.
 */
package cn.com.garvozo.gui.fragment.Live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.ControlActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEditFlow extends BaseFragment {
    private static final String TAG = "EditFlowFragment";
    String mString;
    private TextView show_tip;
    private TextView tv_main_stream_info_k;
    private TextView tv_main_stream_info_v;
    private TextView tv_image_quality_1;
    private RadioButton rb_standard_1;
    private RadioButton rb_hd_1;
    private TextView tv_assit_stream_info_k;
    private TextView tv_assit_stream_info_v;
    private TextView tv_image_quality_2;
    private RadioButton rb_standard_2;
    private RadioButton rb_hd_2;
    private TextView tv_mix_stream_info_k;
    private TextView tv_mix_stream_info_v;
    private TextView tv_image_quality_3;
    private RadioButton rb_standard_3;
    private RadioButton rb_hd_3;
    /**
     * Fixed order, shared by the click handlers and getLiveDetails: index 0 and 1 are main SD and
     * HD, 2 and 3 are assit SD and HD, 4 and 5 are mix SD and HD. Code that reorders this list or
     * adds to it must also change those indices.
     */
    private List<RadioButton> mRadioButtonList;
    /**
     * Assigned by registerReceiver and set back to null in onDestroyView after unregistering, so
     * the next onResume can register a fresh receiver.
     */
    private TipsReceiver mTipsReceiver;
    private ControlActivity mActivity;
    /**
     * Copied from each stream's publish_status in a 200 live-detail response. They start false, so
     * until such a response arrives every row is treated as not publishing.
     */
    private boolean main_publish_status;
    private boolean assit_publish_status;
    private boolean mix_publish_status;

    /**
     * The HD fields hold each stream's live_rtmp_url and the SD fields hold its live_rtmp_url_sd.
     * They stay null until getLiveDetails gets a 200 result, and the click handlers that read them
     * are attached only after that.
     */
    private String live_rtmp_url_HD,live_rtmp_url_SD, assit_stream_info_HD, assit_stream_info_SD;
    private String mix_stream_info_HD, mix_stream_info_SD;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflates without a parent view and caches each child view in a field. Text, colours and
        // listeners are set later by initTextView, getLiveDetails and setOnClickListener.
        View view = inflater.inflate(R.layout.fragment_edit_pull_flow, null);
        show_tip = (TextView) view.findViewById(R.id.show_tip);
        tv_main_stream_info_k = (TextView) view.findViewById(R.id.tv_main_stream_info_k);
        tv_main_stream_info_v = (TextView) view.findViewById(R.id.tv_main_stream_info_v);
        tv_image_quality_1 = (TextView) view.findViewById(R.id.tv_image_quality_1);
        rb_standard_1 = (RadioButton) view.findViewById(R.id.rb_standard_1);
        rb_hd_1 = (RadioButton) view.findViewById(R.id.rb_hd_1);
        tv_assit_stream_info_k = (TextView) view.findViewById(R.id.tv_assit_stream_info_k);
        tv_assit_stream_info_v = (TextView) view.findViewById(R.id.tv_assit_stream_info_v);
        tv_image_quality_2 = (TextView) view.findViewById(R.id.tv_image_quality_2);
        rb_standard_2 = (RadioButton) view.findViewById(R.id.rb_standard_2);
        rb_hd_2 = (RadioButton) view.findViewById(R.id.rb_hd_2);
        tv_mix_stream_info_k = (TextView) view.findViewById(R.id.tv_mix_stream_info_k);
        tv_mix_stream_info_v = (TextView) view.findViewById(R.id.tv_mix_stream_info_v);
        tv_image_quality_3 = (TextView) view.findViewById(R.id.tv_image_quality_3);
        rb_standard_3 = (RadioButton) view.findViewById(R.id.rb_standard_3);
        rb_hd_3 = (RadioButton) view.findViewById(R.id.rb_hd_3);
        return view;
    }

    public void setTextView(String str) {
        mString = str;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Labels are set first. Both requests are only queued here, and their responses fill the
        // URL fields, the status flags and the checked states later.
        initTextView();
        GetPullFlowStatus();
        getLiveDetails();
        // The list is built after the two requests are queued. The response handlers in
        // getLiveDetails and the click handlers index into it by the positions listed at the
        // field.
        mRadioButtonList = new ArrayList<>();
        mRadioButtonList.add(rb_standard_1);
        mRadioButtonList.add(rb_hd_1);
        mRadioButtonList.add(rb_standard_2);
        mRadioButtonList.add(rb_hd_2);
        mRadioButtonList.add(rb_standard_3);
        mRadioButtonList.add(rb_hd_3);

    }

    /**
     * Gives each of the six buttons a handler that makes it the only checked button in
     * mRadioButtonList and restarts pulling for its row and quality. Calling this again replaces
     * the listeners rather than adding more, because setOnClickListener keeps one listener per
     * view.
     */
    private void setOnClickListener() {
        rb_standard_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "setOnClickListener: "+"rb_standard_1");
                // The loop visits all six entries: the clicked index is checked and the other five
                // are unchecked. This keeps at most one quality selected across all three streams,
                // for example clicking rb_hd_2 leaves only index 3 checked.
                for (int i = 0; i < mRadioButtonList.size(); i++) {
                    Log.e("TAG", "onCheckedChanged: " + i);
                    if (i == 0) {
                        mRadioButtonList.get(i).setChecked(true);
                        // The stop request is queued before the start request, and the start
                        // request is sent only once per click because only the matching index
                        // reaches this branch. Neither waits for the other's response.
                        StopPullFlow();
                        StartPullFlow("SD", "main", live_rtmp_url_SD);
                    } else {
                        mRadioButtonList.get(i).setChecked(false);
                    }
                }

            }
        });
        // Same pattern for index 1, which pulls the main stream in HD using live_rtmp_url_HD.
        rb_hd_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "setOnClickListener: "+"rb_hd_1");
                for (int i = 0; i < mRadioButtonList.size(); i++) {
                    Log.e("TAG", "onCheckedChanged: " + i);
                    if (i == 1) {
                        mRadioButtonList.get(i).setChecked(true);
                        StopPullFlow();
                        StartPullFlow("HD", "main", live_rtmp_url_HD);
                    } else {
                        mRadioButtonList.get(i).setChecked(false);
                    }
                }

            }
        });
        // Index 2, which pulls the assit stream in SD from assit_stream_info_SD.
        rb_standard_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "setOnClickListener: "+"rb_standard_2");
                for (int i = 0; i < mRadioButtonList.size(); i++) {
                    Log.e("TAG", "onCheckedChanged: " + i);
                    if (i == 2) {
                        mRadioButtonList.get(i).setChecked(true);
                        StopPullFlow();
                        StartPullFlow("SD", "assit", assit_stream_info_SD);
                    } else {
                        mRadioButtonList.get(i).setChecked(false);
                    }
                }

            }
        });
        // Index 3, which pulls the assit stream in HD from assit_stream_info_HD.
        rb_hd_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "setOnClickListener: "+"rb_hd_2");
                for (int i = 0; i < mRadioButtonList.size(); i++) {
                    Log.e("TAG", "onCheckedChanged: " + i);
                    if (i == 3) {
                        mRadioButtonList.get(i).setChecked(true);
                        StopPullFlow();
                        StartPullFlow("HD", "assit", assit_stream_info_HD);
                    } else {
                        mRadioButtonList.get(i).setChecked(false);
                    }
                }

            }
        });
        // Index 4, which pulls the mix stream in SD from mix_stream_info_SD.
        rb_standard_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "setOnClickListener: "+"rb_standard_3");
                for (int i = 0; i < mRadioButtonList.size(); i++) {
                    Log.e("TAG", "onCheckedChanged: " + i);
                    if (i == 4) {
                        mRadioButtonList.get(i).setChecked(true);
                        StopPullFlow();
                        StartPullFlow("SD", "mix", mix_stream_info_SD);
                    } else {
                        mRadioButtonList.get(i).setChecked(false);
                    }
                }

            }
        });
        // Index 5, which pulls the mix stream in HD from mix_stream_info_HD, the last entry in
        // mRadioButtonList.
        rb_hd_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "setOnClickListener: "+"rb_hd_3");
                for (int i = 0; i < mRadioButtonList.size(); i++) {
                    Log.e("TAG", "onCheckedChanged: " + i);
                    if (i == 5) {
                        mRadioButtonList.get(i).setChecked(true);
                        StopPullFlow();
                        StartPullFlow("HD", "mix", mix_stream_info_HD);
                    } else {
                        mRadioButtonList.get(i).setChecked(false);
                    }
                }

            }
        });

    }

    private void getLiveDetails() {
        // GETs the live details for all three streams, stores their URLs and publish flags, and
        // restyles the rows. It reads mRadioButtonList in its response handler, so the list has to
        // be filled by the time the response is handled.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.QUERY_LIVE_DETAIL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                Log.d(TAG, "QUERY_LIVE_DETAIL: " + s);

                try {
                    // An outer code other than 0 is ignored entirely. The views, the fields and
                    // the preference stay as they were, and no click handlers are attached.
                    int code = s.getInt("code");
                    if (code == 0) {
                        JSONObject v = s.getJSONObject("v");
                        int code1 = v.getInt("code");
                        // The inner v.code decides which branch runs. A 200 loads fresh data; any
                        // other value only restyles the rows from the flags already held.
                        if (code1 == 200) {
                            JSONObject main_stream_info = v.getJSONObject("main_stream_info");
                            // Each getString or getBoolean call below throws JSONException if its
                            // key is missing. Processing then stops at that key, so fields read
                            // before it keep their new values and the rest keep their old ones.
                            live_rtmp_url_HD = main_stream_info.getString("live_rtmp_url");
                            live_rtmp_url_SD = main_stream_info.getString("live_rtmp_url_sd");
                            JSONObject assit_stream_info = v.getJSONObject("assit_stream_info");
                             assit_stream_info_HD = assit_stream_info.getString("live_rtmp_url");
                             assit_stream_info_SD = assit_stream_info.getString("live_rtmp_url_sd");
                            JSONObject mix_stream_info = v.getJSONObject("mix_stream_info");
                            mix_stream_info_HD = mix_stream_info.getString("live_rtmp_url");
                            mix_stream_info_SD = mix_stream_info.getString("live_rtmp_url_sd");

                            main_publish_status = main_stream_info.getBoolean("publish_status");
                            assit_publish_status = assit_stream_info.getBoolean("publish_status");
                            mix_publish_status = mix_stream_info.getBoolean("publish_status");
                            // Only the main stream's status is persisted, under the key "Status".
                            // The assit and mix flags are kept only in fields.
                            PreferenceUtil.commitBoolean("Status",main_publish_status);
                            // Each pass applies the same settings to fixed indices 0 to 5 and to
                            // the three quality labels. A publishing stream gets white, focusable
                            // buttons and the "Pushing stream" text; a stream that is not
                            // publishing gets grey, non-focusable buttons and "No push stream".
                            for (int i = 0; i < mRadioButtonList.size(); i++) {
                                if (main_publish_status) {
                                    tv_main_stream_info_v.setText(MyApp.getString("Pushing stream"));
                                    mRadioButtonList.get(0).setFocusable(true);
                                    mRadioButtonList.get(0).setTextColor(getResources().getColor(R.color.white));
                                    mRadioButtonList.get(1).setFocusable(true);
                                    mRadioButtonList.get(1).setTextColor(getResources().getColor(R.color.white));
                                    tv_image_quality_1.setTextColor(getResources().getColor(R.color.white));
                                }else {
                                    // Greying changes only focus and text colour. The buttons stay
                                    // clickable, and setOnClickListener below attaches handlers to
                                    // all six regardless of the flags.
                                    mRadioButtonList.get(0).setFocusable(false);
                                    mRadioButtonList.get(0).setTextColor(getResources().getColor(R.color.grey));
                                    mRadioButtonList.get(1).setFocusable(false);
                                    mRadioButtonList.get(1).setTextColor(getResources().getColor(R.color.grey));
                                    tv_image_quality_1.setTextColor(getResources().getColor(R.color.grey));
                                    tv_main_stream_info_v.setText(MyApp.getString("No push stream"));
                                }

                                if (assit_publish_status) {
                                    tv_assit_stream_info_v.setText(MyApp.getString("Pushing stream"));
                                    mRadioButtonList.get(2).setFocusable(true);
                                    mRadioButtonList.get(2).setTextColor(getResources().getColor(R.color.white));
                                    mRadioButtonList.get(3).setFocusable(true);
                                    mRadioButtonList.get(3).setTextColor(getResources().getColor(R.color.white));
                                    tv_image_quality_2.setTextColor(getResources().getColor(R.color.white));
                                }else {
                                    tv_assit_stream_info_v.setText(MyApp.getString("No push stream"));
                                    mRadioButtonList.get(2).setFocusable(false);
                                    mRadioButtonList.get(2).setTextColor(getResources().getColor(R.color.grey));
                                    mRadioButtonList.get(3).setFocusable(false);
                                    mRadioButtonList.get(3).setTextColor(getResources().getColor(R.color.grey));
                                    tv_image_quality_2.setTextColor(getResources().getColor(R.color.grey));
                                }

                                if (mix_publish_status) {
                                    tv_mix_stream_info_v.setText(MyApp.getString("Pushing stream"));
                                    mRadioButtonList.get(4).setFocusable(true);
                                    mRadioButtonList.get(4).setTextColor(getResources().getColor(R.color.white));
                                    mRadioButtonList.get(5).setFocusable(true);
                                    mRadioButtonList.get(5).setTextColor(getResources().getColor(R.color.white));
                                    tv_image_quality_3.setTextColor(getResources().getColor(R.color.white));
                                }else {
                                    tv_mix_stream_info_v.setText(MyApp.getString("No push stream"));
                                    mRadioButtonList.get(4).setFocusable(false);
                                    mRadioButtonList.get(4).setTextColor(getResources().getColor(R.color.grey));
                                    mRadioButtonList.get(5).setFocusable(false);
                                    mRadioButtonList.get(5).setTextColor(getResources().getColor(R.color.grey));
                                    tv_image_quality_3.setTextColor(getResources().getColor(R.color.grey));
                                }

                            }
                            // This is the only place handlers are attached, so buttons do nothing
                            // when clicked until a live-detail response with inner code 200 has
                            // been processed.
                            setOnClickListener();


                        }else {
                            // No fresh data arrives here, so the flags keep their earlier values.
                            // On a first load they are all false, so every row is greyed and false
                            // is written to "Status". Unlike the 200 branch, this branch leaves
                            // the status texts unchanged and attaches no handlers.
                            PreferenceUtil.commitBoolean("Status",main_publish_status);
                            for (int i = 0; i < mRadioButtonList.size(); i++) {
                                if (main_publish_status) {
                                    mRadioButtonList.get(0).setFocusable(true);
                                    mRadioButtonList.get(0).setTextColor(getResources().getColor(R.color.white));
                                    mRadioButtonList.get(1).setFocusable(true);
                                    mRadioButtonList.get(1).setTextColor(getResources().getColor(R.color.white));
                                    tv_image_quality_1.setTextColor(getResources().getColor(R.color.white));
                                }else {
                                    mRadioButtonList.get(0).setFocusable(false);
                                    mRadioButtonList.get(0).setTextColor(getResources().getColor(R.color.grey));
                                    mRadioButtonList.get(1).setFocusable(false);
                                    mRadioButtonList.get(1).setTextColor(getResources().getColor(R.color.grey));
                                    tv_image_quality_1.setTextColor(getResources().getColor(R.color.grey));
                                }

                                if (assit_publish_status) {
                                    mRadioButtonList.get(2).setFocusable(true);
                                    mRadioButtonList.get(2).setTextColor(getResources().getColor(R.color.white));
                                    mRadioButtonList.get(3).setFocusable(true);
                                    mRadioButtonList.get(3).setTextColor(getResources().getColor(R.color.white));
                                    tv_image_quality_2.setTextColor(getResources().getColor(R.color.white));
                                }else {
                                    mRadioButtonList.get(2).setFocusable(false);
                                    mRadioButtonList.get(2).setTextColor(getResources().getColor(R.color.grey));
                                    mRadioButtonList.get(3).setFocusable(false);
                                    mRadioButtonList.get(3).setTextColor(getResources().getColor(R.color.grey));
                                    tv_image_quality_2.setTextColor(getResources().getColor(R.color.grey));
                                }


                                if (mix_publish_status) {
                                    mRadioButtonList.get(4).setFocusable(true);
                                    mRadioButtonList.get(4).setTextColor(getResources().getColor(R.color.white));
                                    mRadioButtonList.get(5).setFocusable(true);
                                    mRadioButtonList.get(5).setTextColor(getResources().getColor(R.color.white));
                                    tv_image_quality_3.setTextColor(getResources().getColor(R.color.white));
                                }else {
                                    mRadioButtonList.get(4).setFocusable(false);
                                    mRadioButtonList.get(4).setTextColor(getResources().getColor(R.color.grey));
                                    mRadioButtonList.get(5).setFocusable(false);
                                    mRadioButtonList.get(5).setTextColor(getResources().getColor(R.color.grey));
                                    tv_image_quality_3.setTextColor(getResources().getColor(R.color.grey));
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is logged, and anything already applied before the
                    // failing key stays in place.
                    e.printStackTrace();
                }

            }
        }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors are only logged. The rows keep their initial look and
                // no click handlers get attached.
                Log.e(TAG, "QUERY_LIVE_DETAIL...VolleyError" + volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(stringRequest);
    }

    //灰度
    private void setTextColor(boolean status) {
        // Sets all three Image Quality labels white when status is true and grey otherwise. Unlike
        // getLiveDetails, it applies one status to every row and leaves the radio buttons
        // unchanged.
        if (status){
            tv_image_quality_1.setTextColor(getResources().getColor(R.color.white));
            tv_image_quality_2.setTextColor(getResources().getColor(R.color.white));
            tv_image_quality_3.setTextColor(getResources().getColor(R.color.white));
        }else {
            tv_image_quality_1.setTextColor(getResources().getColor(R.color.grey));
            tv_image_quality_2.setTextColor(getResources().getColor(R.color.grey));
            tv_image_quality_3.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * 获取拉流状态
     */
    private void GetPullFlowStatus() {
        // GETs the current pull state, which names at most one role and mode, and sets the checked
        // state of that single button. The other five buttons are left as they are.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_PULL_FLOW_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                cn.com.garvozo.gui.utils.Log.d(TAG, "onResponse: GET_PULL_FLOW_STATUS >" + s);
                try {
                    // The response is acted on only when XTHttpJSON.getJSONString, applied to the
                    // response text, returns "0". Any other result changes no view.
                    if (XTHttpJSON.getJSONString(s.toString()).equals("0")) {
                        JSONObject v = s.getJSONObject("v");
                        boolean enable = v.getBoolean("enable");
                        String mode = v.getString("mode");
                        String role = v.getString("role");
                        // For example, role "assit" with mode "HD" and enable true checks rb_hd_2,
                        // while enable false unchecks it. An unknown role or mode matches no case
                        // and changes nothing. setChecked does not call the click listeners, so
                        // restoring state here sends no stop or start request.
                        switch (role) {
                            case "main":
                                switch (mode) {
                                    case "SD":
                                        //标清
                                        rb_standard_1.setChecked(enable);
                                        break;
                                    case "HD":
                                        //高清
                                        rb_hd_1.setChecked(enable);
                                        break;
                                }
                                break;
                            case "assit":
                                switch (mode) {
                                    case "SD":
                                        //标清
                                        rb_standard_2.setChecked(enable);
                                        break;
                                    case "HD":
                                        //高清
                                        rb_hd_2.setChecked(enable);
                                        break;
                                }
                                break;
                            case "mix":
                                switch (mode) {
                                    case "SD":
                                        //标清
                                        rb_standard_3.setChecked(enable);
                                        break;
                                    case "HD":
                                        rb_hd_3.setChecked(enable);
                                        //高清
                                        break;
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A missing enable, mode or role key stops processing before any button is
                    // changed.
                    e.printStackTrace();
                }
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                cn.com.garvozo.gui.utils.Log.e(TAG, "GET_PULL_FLOW_STATUS... error" + volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(stringRequest);
    }

    /**
     * Handles one broadcast payload. It acts only when "e" is "tips" and "service" is
     * "live_meeting", and the "pull-flow" value chooses which dialog is shown and which buttons
     * change.
     */
    private void initParse(String s) {

        try {
            JSONObject jsonObject = new JSONObject(s);
            // A payload without an "e", "service", "v" or "pull-flow" key throws JSONException,
            // which is caught at the end of this method, so nothing is changed.
            if (jsonObject.getString("e").equals("tips")) {
                if (jsonObject.getString("service").equals("live_meeting")) {
                    JSONObject v = jsonObject.getJSONObject("v");
                    String s1 = v.getString("pull-flow");
                    boolean enable = false;
                    String mode = "", role = "";
                    // enable, mode and role are read only when all three keys are present.
                    // Otherwise enable stays false and mode and role stay empty.
                    if (v.has("enable") && v.has("mode") && v.has("role")) {
                        enable = v.getBoolean("enable");
                        mode = v.getString("mode");
                        role = v.getString("role");
                    }
                    // Any pull-flow value not matched by a case changes nothing and shows no
                    // dialog.
                    switch (s1) {
                        case "success":
                            MixUtils.showDia(MyApp.getString("Push success"));
                            // If the payload lacked enable, mode or role, role is empty and
                            // matches no case. A success tip then only shows its dialog and leaves
                            // the buttons and texts unchanged.
                            switch (role) {
                                case "main":
                                    switch (mode) {
                                        case "SD":
                                            //标清
                                            rb_standard_1.setChecked(enable);
                                            break;
                                        case "HD":
                                            //高清
                                            rb_hd_1.setChecked(enable);
                                            break;
                                    }
                                    // Only the text of the row named by role changes. For example,
                                    // role "mix" with enable true sets tv_mix_stream_info_v to
                                    // "Pushing stream" and leaves the main and assit texts as they
                                    // were.
                                    if (enable) {
                                        tv_main_stream_info_v.setText(MyApp.getString("Pushing stream"));
                                    } else {
                                        tv_main_stream_info_v.setText(MyApp.getString("No push stream"));
                                    }
                                    break;
                                case "assit":
                                    switch (mode) {
                                        case "SD":
                                            //标清
                                            rb_standard_2.setChecked(enable);
                                            break;
                                        case "HD":
                                            //高清
                                            rb_hd_2.setChecked(enable);
                                            break;
                                    }
                                    if (enable) {
                                        tv_assit_stream_info_v.setText(MyApp.getString("Pushing stream"));
                                    } else {
                                        tv_assit_stream_info_v.setText(MyApp.getString("No push stream"));
                                    }
                                    break;
                                case "mix":
                                    switch (mode) {
                                        case "SD":
                                            //标清
                                            rb_standard_3.setChecked(enable);
                                            break;
                                        case "HD":
                                            //高清
                                            rb_hd_3.setChecked(enable);
                                            break;
                                    }
                                    if (enable) {
                                        tv_mix_stream_info_v.setText(MyApp.getString("Pushing stream"));
                                    } else {
                                        tv_mix_stream_info_v.setText(MyApp.getString("No push stream"));
                                    }
                                    break;
                            }

                            break;
                        case "fail":
                            MixUtils.showDia(MyApp.getString("Push flow failed"));
                            // Unchecks all six buttons without sending any request. The status
                            // texts are left unchanged.
                            for (int i = 0; i < mRadioButtonList.size(); i++) {
                                mRadioButtonList.get(i).setChecked(false);
                            }
                            break;
                        case "currently pulling":
                            // Shows a dialog only; the checked states stay as they are.
                            MixUtils.showDia(MyApp.getString("Currently pulling stream"));
                            break;
                        case "stop":
                            MixUtils.showDia(MyApp.getString("停止拉流"));
                            // Same reset as the fail case: all six buttons are unchecked and no
                            // request is sent.
                            for (int i = 0; i < mRadioButtonList.size(); i++) {
                                mRadioButtonList.get(i).setChecked(false);
                            }
                            break;
                        // Matched so it is handled quietly, with no dialog and no view change.
                        case "no start":
                            break;

                    }
                }
            }
        } catch (JSONException e) {
            // Parsing errors are logged. Any view changes made before the failing key stay in
            // place.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, but registerReceiver does nothing while mTipsReceiver is non-null,
        // so repeated resumes do not register a second receiver.
        super.onResume();
        registerReceiver();
        Log.e(TAG, "onResume: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the same activity it was registered on, then clears the field. The null
        // check covers a view destroyed before any onResume registered a receiver.
        if (mTipsReceiver != null) {
            getActivity().unregisterReceiver(mTipsReceiver);
            mTipsReceiver = null;
        }
        Log.e(TAG, "onDestroyView: ");
    }


    /**
     * Listens for the "com.garvozo.webservice.Event" action on the host activity. A non-null
     * mTipsReceiver means a registration is active.
     */
    public void registerReceiver() {
        // 注册更新UI的监听器
        if (mTipsReceiver == null) {
            mTipsReceiver = new TipsReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            // Registers with a broadcast permission, so the system delivers only broadcasts from
            // senders holding Constants.EVENT_PERMISSION. The null scheduler makes onReceive run
            // on the main thread, which lets initParse update views directly.
            getActivity().registerReceiver(mTipsReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }


    //开始拉流
    private void StartPullFlow(String mode, String role, String url) {
        // The POST body is built by XTHttpJSON.StopPullFlow from the mode ("SD" or "HD"), the role
        // ("main", "assit" or "mix") and the chosen RTMP URL. For example, rb_hd_3 passes "HD",
        // "mix" and mix_stream_info_HD.
        JSONObject jsonObject = XTHttpJSON.StopPullFlow(mode, role, url);
        Log.d(TAG, "StartPullFlow: " + jsonObject);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                XtHttpUtil.GET_START_PULL_FLOW, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                Log.d(TAG, "QUERY_LIVE_DETAIL: " + s);

                try {
                    // The code value is read but not used. A response without "code" is only
                    // logged, and this method changes no view; button and text updates in this
                    // class come from initParse, getLiveDetails and GetPullFlowStatus.
                    s.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

                        , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "QUERY_LIVE_DETAIL...VolleyError" + volleyError.toString());
            }
        });
        // The request is only queued, and each click queues it right after the stop request.
        MyApp.get().getRequest().add(stringRequest);
    }

    private void StopPullFlow() {
        // A GET with no body and no mode, role or URL, so the request names no stream. Its
        // response and errors are only logged.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_STOP_PULL_FLOW, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                cn.com.garvozo.gui.utils.Log.d(TAG, "onResponse: GET_STOP_PULL_FLOW>" + s);

            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                cn.com.garvozo.gui.utils.Log.e(TAG, "GET_STOP_PULL_FLOW... error" + volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(stringRequest);
    }
    /**
     * 设置初始值
     */
    private void initTextView(){
        // Every label and button text comes from MyApp.getString keyed by an English phrase, and
        // the three rows share the same "Image Quality", "SD" and "HD" keys. Colours and status
        // values are left to getLiveDetails.
        show_tip.setText(MyApp.getString("Edit stream information"));
        tv_main_stream_info_k.setText(MyApp.getString("Main Push status"));
        tv_image_quality_1.setText(MyApp.getString("Image Quality"));
        rb_standard_1.setText(MyApp.getString("SD"));
        rb_hd_1.setText(MyApp.getString("HD"));
        tv_assit_stream_info_k.setText(MyApp.getString("Secondary Push status"));
        tv_image_quality_2.setText(MyApp.getString("Image Quality"));
        rb_standard_2.setText(MyApp.getString("SD"));
        rb_hd_2.setText(MyApp.getString("HD"));
        tv_mix_stream_info_k.setText(MyApp.getString("Synthesis Push status"));
        tv_image_quality_3.setText(MyApp.getString("Image Quality"));
        rb_standard_3.setText(MyApp.getString("SD"));
        rb_hd_3.setText(MyApp.getString("HD"));
    }

    /**
     * Forwards each matching broadcast to initParse. Because of the permission and action filter
     * set in registerReceiver, only Event broadcasts from permitted senders reach it.
     */
    private class TipsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The payload is the string extra "jsonObject" in the intent's extras, and it is
            // parsed in full by initParse before being logged.
            String jsonObj = bundle.getString("jsonObject");
            initParse(jsonObj);
            Log.d(TAG, "jsonObj: " + jsonObj);
        }
    }
}
