package cn.com.garvozo.gui.activity;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.SingleRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTextV;
import cn.com.garvozo.gui.view.VerticalProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-call screen. It holds the camera preset panels, presentation, recording and RTMP toggles,
 * main video source choice, volume bars, dialpad and text overlays. This activity is the click
 * listener for the toggles.
 */
public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    private LinearLayout control_vidicon_activate_ll, preset_ll, control_vidicon_set_ll;//会议预览图
    private LinearLayout volume_control_ll;//音量阴影
    private LinearLayout key_number_ll;//输入键盘
    private LinearLayout audio_input_ll, packet_loss_ll;//送话，丢包
    private LinearLayout call_menu_vidicon_left;//摄像头控制
    private LinearLayout call_menu_tip_ll;
    private ImageView local_far_iv, vol_input_iv, vol_output_iv, soft_lock_iv, chairman_iv, application_talk_iv, broadcast_iv, audio_input_iv, audio_output_iv;

    private CheckBox tb_openFlow, tb_showFlow, recorded_remote_tb, recorded_near_tb, start_rtmp_tb;//开启关闭演示类
    private CheckBox btn_set0, btn_set1, btn_set2, btn_set3, btn_set4, btn_set5, btn_set6, btn_set7, btn_set8, btn_set9;//预置位保存
    private CheckBox btn_act0, btn_act1, btn_act2, btn_act3, btn_act4, btn_act5, btn_act6, btn_act7, btn_act8, btn_act9;//预置位调用
    private TextView set_use_layout, packet_loss_tv;//LAYOUT，丢包率
    private TextView presetShow;//预置位中间图
    private TextView video_hd1_tv, video_hd2_tv, video_hd3_tv;//主流，辅流，公共广播
    private TextView vol_input_tv, vol_output_tv;//音量监示
    private RadioButton main_video_left_rg, main_video_mid_rg, main_video_right_rg;//视频通道输入选择
    private VerticalProgressBar vol_output_sb, vol_input_sb;//音量
    private RelativeLayout main_rl;
    private Button key_number_jing, key_number_xing, key_number_0, key_number_1, key_number_2, key_number_3,
            key_number_4, key_number_5, key_number_6, key_number_7, key_number_8, key_number_9;//小键盘数字
    /**
     * 输入名称
     */
    private EditText key_number_input_ed;
    //字幕
    private TextView center_tv;
    private MarqueeTextV marqueeTextV;
    private final MyHandler handler = new MyHandler(this);
    //是否显示丢包
    private int showPacketLossTime = 0;

    //摄像头控制是否消失
    private int time;

    private void timeRun() {
        // Removing pending 1810 messages first keeps only one countdown queued, so repeated calls
        // restart it at 5 instead of stacking. The first tick arrives one second later.
        handler.removeMessages(1810);
        time = 5;
        handler.sendEmptyMessageDelayed(1810, 1000);
    }

    private boolean isVol = false;//重写焦点

    private boolean isReceive = true;

    private void initEvent() {
        vol_input_sb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isVol = !hasFocus;
            }
        });
        vol_output_sb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isVol = hasFocus;
            }
        });
    }

    /***
     * 初始化布局View
     */
    private void initView() {
        initMenuView();

        //数字键盘
        key_number_ll = (LinearLayout) findViewById(R.id.key_number_ll);
        key_number_input_ed = (EditText) findViewById(R.id.key_number_input_ed);
        //数字
        key_number_1 = (Button) findViewById(R.id.key_number_1);
        key_number_2 = (Button) findViewById(R.id.key_number_2);
        key_number_3 = (Button) findViewById(R.id.key_number_3);
        key_number_4 = (Button) findViewById(R.id.key_number_4);
        key_number_5 = (Button) findViewById(R.id.key_number_5);
        key_number_6 = (Button) findViewById(R.id.key_number_6);
        key_number_7 = (Button) findViewById(R.id.key_number_7);
        key_number_8 = (Button) findViewById(R.id.key_number_8);
        key_number_9 = (Button) findViewById(R.id.key_number_9);
        key_number_xing = (Button) findViewById(R.id.key_number_xing);
        key_number_0 = (Button) findViewById(R.id.key_number_0);
        key_number_jing = (Button) findViewById(R.id.key_number_jing);

        //摄像头控制
        call_menu_vidicon_left = (LinearLayout) findViewById(R.id.call_menu_vidicon_left_ll);
        //演示类
        tb_openFlow = (CheckBox) findViewById(R.id.openflow_toggbtn);
        tb_showFlow = (CheckBox) findViewById(R.id.flowpreview_toggbtn);
        //录播类
        recorded_remote_tb = (CheckBox) findViewById(R.id.recorded_remote_tb);
        recorded_near_tb = (CheckBox) findViewById(R.id.recorded_near_tb);
        //rtmp
        start_rtmp_tb = (CheckBox) findViewById(R.id.start_rtmp_tb);
        //视频通道选择
        main_video_left_rg = (RadioButton) findViewById(R.id.main_video_left_rg);
        main_video_mid_rg = (RadioButton) findViewById(R.id.main_video_mid_rg);
        main_video_right_rg = (RadioButton) findViewById(R.id.main_video_right_rg);
        //加语言显示
        main_video_left_rg.setText(MyApp.getString("HDMI"));
        main_video_mid_rg.setText(MyApp.getString("SDI"));
        main_video_right_rg.setText(MyApp.getString("DVI"));
        recorded_remote_tb.setText(MyApp.getString("Start remote record"));
        recorded_near_tb.setText(MyApp.getString("Start usb record"));
        start_rtmp_tb.setText(MyApp.getString("Start RTMP"));
        tb_openFlow.setText(MyApp.getString("Presentation Open"));
        tb_showFlow.setText(MyApp.getString("Presentation Preview"));

        chairman_iv = (ImageView) findViewById(R.id.chairman_iv);
        application_talk_iv = (ImageView) findViewById(R.id.application_talk_iv);
        broadcast_iv = (ImageView) findViewById(R.id.broadcast_iv);
        audio_input_ll = (LinearLayout) findViewById(R.id.audio_input_ll);
        packet_loss_ll = (LinearLayout) findViewById(R.id.packet_loss_ll);
        packet_loss_tv = (TextView) findViewById(R.id.packet_loss_tv);
        local_far_iv = (ImageView) findViewById(R.id.local_far_iv);
        vol_output_iv = (ImageView) findViewById(R.id.volume_output_iv);
        soft_lock_iv = (ImageView) findViewById(R.id.soft_lock_iv);
        vol_input_iv = (ImageView) findViewById(R.id.volume_input_iv);

        audio_input_iv = (ImageView) findViewById(R.id.audio_input_iv);
        audio_output_iv = (ImageView) findViewById(R.id.audio_output_iv);

        set_use_layout = (TextView) findViewById(R.id.set_use_layout);
        vol_input_tv = (TextView) findViewById(R.id.volume_input_tv);
        vol_output_tv = (TextView) findViewById(R.id.volume_output_tv);
        vol_input_sb = (VerticalProgressBar) findViewById(R.id.volume_input_seek);
        vol_output_sb = (VerticalProgressBar) findViewById(R.id.volume_output_seek);
        control_vidicon_activate_ll = (LinearLayout) findViewById(R.id.control_vidicon_activate_ll);
        control_vidicon_set_ll = (LinearLayout) findViewById(R.id.control_vidicon_set_ll);
        volume_control_ll = (LinearLayout) findViewById(R.id.volume_control_ll);
        preset_ll = (LinearLayout) findViewById(R.id.preset_ll);
        presetShow = (TextView) findViewById(R.id.preset_show_tv);
        //主流，辅流预置位显示
        video_hd1_tv = (TextView) findViewById(R.id.video_hd1_tv);
        video_hd2_tv = (TextView) findViewById(R.id.video_hd2_tv);
        video_hd3_tv = (TextView) findViewById(R.id.video_hd3_tv);
        //预设
        btn_set0 = (CheckBox) findViewById(R.id.control_vidicon_set0);
        btn_set1 = (CheckBox) findViewById(R.id.control_vidicon_set1);
        btn_set2 = (CheckBox) findViewById(R.id.control_vidicon_set2);
        btn_set3 = (CheckBox) findViewById(R.id.control_vidicon_set3);
        btn_set4 = (CheckBox) findViewById(R.id.control_vidicon_set4);
        btn_set5 = (CheckBox) findViewById(R.id.control_vidicon_set5);
        btn_set6 = (CheckBox) findViewById(R.id.control_vidicon_set6);
        btn_set7 = (CheckBox) findViewById(R.id.control_vidicon_set7);
        btn_set8 = (CheckBox) findViewById(R.id.control_vidicon_set8);
        btn_set9 = (CheckBox) findViewById(R.id.control_vidicon_set9);
        //预设激活
        btn_act0 = (CheckBox) findViewById(R.id.control_vidicon_activate0);
        btn_act1 = (CheckBox) findViewById(R.id.control_vidicon_activate1);
        btn_act2 = (CheckBox) findViewById(R.id.control_vidicon_activate2);
        btn_act3 = (CheckBox) findViewById(R.id.control_vidicon_activate3);
        btn_act4 = (CheckBox) findViewById(R.id.control_vidicon_activate4);
        btn_act5 = (CheckBox) findViewById(R.id.control_vidicon_activate5);
        btn_act6 = (CheckBox) findViewById(R.id.control_vidicon_activate6);
        btn_act7 = (CheckBox) findViewById(R.id.control_vidicon_activate7);
        btn_act8 = (CheckBox) findViewById(R.id.control_vidicon_activate8);
        btn_act9 = (CheckBox) findViewById(R.id.control_vidicon_activate9);
        // Left on the output bar is swallowed and right jumps to the input bar. This pins
        // horizontal focus movement to the two bars.
        vol_output_sb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // These listeners do not check the key action, so they run on both key down and
                // key up. Returning true keeps the default focus search from moving focus sideways
                // off the bars.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                    return true;
                else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    vol_input_sb.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // Mirror of the output bar: left jumps to the output bar and right is swallowed.
        vol_input_sb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    vol_output_sb.requestFocus();
                    return true;
                } else return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT;
            }
        });
        // 初始化静音按钮
        if (UtilsList.mapBoo.get("isMute") == null) {
            UtilsList.mapBoo.put("isMute", false);
        }

        // The tip row is shown on entry, and message 13 is posted five seconds later.
        if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.GONE) {
            findViewById(R.id.call_menu_tip_ll).setVisibility(View.VISIBLE);
        }
        handler.sendEmptyMessageDelayed(13, 5000);

        tb_openFlow.setOnClickListener(this);
        tb_showFlow.setOnClickListener(this);
        recorded_remote_tb.setOnClickListener(this);
        recorded_near_tb.setOnClickListener(this);
        start_rtmp_tb.setOnClickListener(this);
        //信源
        main_video_left_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a radio button leaves it checked, so clicking the source that is
                // already selected sends the request again.
                if (main_video_left_rg.isChecked()) {
                    getChangeRequest("source_camera");
                }
            }
        });
        main_video_mid_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main_video_mid_rg.isChecked()) {
                    getChangeRequest("source_sdi");
                }
            }
        });
        main_video_right_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main_video_right_rg.isChecked()) {
                    getChangeRequest("source_dvi");
                }
            }
        });
        // The null check is needed because unboxing a missing Boolean would throw.
        if (UtilsList.mapBoo.get("isUsb") != null && UtilsList.mapBoo.get("isUsb")) {
            recorded_near_tb.setChecked(true);
        } else {
            recorded_near_tb.setChecked(false);
        }
    }

    /***
     * 得到横幅
     */
    private void getBannerList() {
        JsonObjectRequest callListRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a reply whose code is "0" is handled. Other codes and network
                        // errors are ignored without notice.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            JSONArray array;
                            try {
                                array = response.getJSONArray("v");
                                // A non-empty "v" array marks an established call and records that
                                // in preferences. An empty one hides the centre banner and clears
                                // the flag.
                                if (array.length() != 0) {
                                    // The banner is redrawn only if a text size was saved. The
                                    // other values then fall back to 0 or "" when absent.
                                    if (PreferenceUtil.getContains("textsize")) {
                                        getShowCenter(PreferenceUtil.getFloat("textsize", 0),
                                                PreferenceUtil.getString("text", ""),
                                                PreferenceUtil.getInt("bgcolor", 0),
                                                PreferenceUtil.getInt("textcolor", 0));
                                    }
                                    // With exactly one entry the packet-loss row is hidden, the
                                    // same visibility value is kept in showPacketLossTime, and
                                    // message 36 is posted.
                                    if (array.length() == 1) {
                                        packet_loss_ll.setVisibility(View.GONE);
                                        showPacketLossTime = View.GONE;
                                        handler.sendEmptyMessage(36);
                                        Log.d("CallConnectActivity", "array.length()..." + array.length());
                                    }
                                    PreferenceUtil.commitBoolean("established_call", true);
                                } else {
                                    if (center_tv != null && center_tv.getVisibility() == View.VISIBLE) {
                                        center_tv.setVisibility(View.GONE);
                                    }
                                    PreferenceUtil.commitBoolean("established_call", false);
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
        MyApp.get().getRequest().add(callListRequest);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("CallConnectActivity", "onConfigurationChanged..." + newConfig.toString());
    }

    /**
     * Replaces the scrolling caption at the bottom of the screen. Any old caption is stopped and
     * removed first, so at most one is shown. Empty content just clears it; null content would
     * throw.
     */
    private void getShowMsg(float size, String content, int bgColor, int txColor) {
        if (marqueeTextV != null) {
            marqueeTextV.stopScroll();
            main_rl.removeView(marqueeTextV);
            SingleRequest.sendNotificationMsg(false);
        }
        if (content.equals("")) {
            return;
        }
        marqueeTextV = new MarqueeTextV(this);
        main_rl.addView(marqueeTextV);
        marqueeTextV.setText(content);
        marqueeTextV.setTextColor(txColor);
        marqueeTextV.setTextSize(size);
        marqueeTextV.setBackgroundColor(bgColor);
        marqueeTextV.setView(main_rl, marqueeTextV, 0);
        marqueeTextV.startScroll();
        marqueeTextV.setSingleLine(true);
        // The height is the text size times 1.5, truncated: size 20 gives 30 px, size 15 gives 22.
        // The bottom margin comes from px60.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (size * 1.5));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.px60));
        marqueeTextV.setLayoutParams(params);
    }

    /**
     * Replaces the centred banner near the top. Unlike getShowMsg there is no empty-content check,
     * so an empty string still adds a view.
     */
    private void getShowCenter(float size, String content, int bgColor, int txColor) {
        if (center_tv != null) {
            main_rl.removeView(center_tv);
            SingleRequest.sendNotificationMsg(false);
        }
        center_tv = new TextView(this);
        center_tv.setGravity(Gravity.CENTER);
        center_tv.setVisibility(View.VISIBLE);
        center_tv.setSingleLine();
        main_rl.addView(center_tv);
        center_tv.setText(content);
        center_tv.setBackgroundColor(bgColor);
        center_tv.setTextColor(txColor);
        center_tv.setTextSize(size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (size * 1.5));
        // Despite its name, this value is used as the top margin.
        int marginLeft = (int) getResources().getDimension(R.dimen.px40);
        params.setMargins(0, marginLeft, 0, 0);
        center_tv.setLayoutParams(params);
    }

    /***
     * 主画面回应请求
     *
     * @param s
     */
    private void getChangeRequest(String s) {
        JSONObject object = XTHttpJSON.main_video_source(s);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_MAIN_SOURCE,
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    Log.d("CallConnectActivity", response.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * 是否开启演示
     *
     * @param isChecked
     */
    private void getCallList2(final boolean isChecked) {
        // Checks the call list before asking to open or close the presentation. A reply whose code
        // is not "0", a JSON error or a network error leaves the toggle as the user set it.
        JsonObjectRequest callListRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            JSONArray array;
                            try {
                                array = response.getJSONArray("v");
                                // The open or close request is sent only when the call list has
                                // entries; with no entries the presentation toggle is simply
                                // unchecked.
                                if (array.length() != 0) {
                                    if (isChecked) {
                                        getCheckRequest(XtHttpUtil.OPEN_PRESENTATION);
                                    } else {
                                        getCheckRequest(XtHttpUtil.CLOSE_PRESENTATION);
                                    }
                                    // The toggle is unchecked 1.5 s later unless isReceive has
                                    // been cleared by then, whether opening or closing was asked.
                                    // After this revert runs, isReceive is false, so later timers
                                    // leave the toggle alone until something sets it true again.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isReceive) {
                                                tb_openFlow.setChecked(false);
                                                isReceive = false;
                                                Log.d("CallConnectActivity", "isReceive: " + isReceive);
                                            }
                                        }
                                    }, 1500);
                                } else {
                                    tb_openFlow.setChecked(false);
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
        MyApp.get().getRequest().add(callListRequest);
    }
}
