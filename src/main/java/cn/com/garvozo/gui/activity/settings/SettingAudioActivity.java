/*
 * Drives an audio settings screen that reads the device's audio configuration over HTTP and writes
 * changes back. When the window gains focus and no dropdown has been opened yet, it queues one GET
 * for the overall audio settings and four GETs for per-mode enable flags on the app's shared
 * request queue. Their responses fill the mode labels, option lists, gain seekbar and checkboxes.
 * Picking a dropdown option, toggling a checkbox or releasing a gain key sends the new value. The
 * checkbox listeners stay silent until isInited is set, 500 ms after the last flag response, so
 * loading values is not sent straight back. The device model, shared through
 * Constants.SYSTEM_VERSIONS, decides which input checkboxes are shown.
 */
package cn.com.garvozo.gui.activity.settings;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.guide.GuideMicDetectionActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.spinner.AccountTypeSpinner;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingAudioActivity extends BaseActivity implements PopupWindow.OnDismissListener, AccountTypeSpinner.MyIvClickListener, View.OnFocusChangeListener {
    public static final String Settings = "Settings";
    private TextView tv_audio;
    private TextView tv_audio_out, tv_ring;
    private SeekBar sb_audio;
    private TextView tv_welcome_title, tv_ring_tone;
    private TextView audio_input_tv, tv_audio_output;
    private LinearLayout ll_output_cb, ll_input_cb;
    private TextView tv_input_test;
    private CheckBox cb_mic, cb_line, cb_dvi, cb_hdmiin, cb_usb, cb_dmic, cb_hdmi1, cb_hdmi2, cb_lineout, cb_usbout;
    private Button bt_input_detection;
    private TextView tv_audio_input;
    private TextView tv_audio_adjustment;
    private RelativeLayout ll_ring_tone;
    private RelativeLayout ll_audio_out;
    private RelativeLayout ll_audio_input;
    private AccountTypeSpinner mSetVideoSpinner;
    /**
     * Option strings for the input-mode dropdown, rebuilt from the "c" array on each
     * audio-settings response; the other two lists are filled the same way for output mode and
     * ring tone.
     */
    private List<String> audioInList = new ArrayList<>();
    private List<String> audioOutList = new ArrayList<>();
    private List<String> ringList = new ArrayList<>();
    /**
     * Used only to delay and cancel the isInited switch in getAudioMode; it handles no messages of
     * its own.
     */
    private MyHandler handler;
    /**
     * Stays false until 500 ms after a mode-flag response, so setChecked calls made while loading
     * do not fire setAudioMode through the checkbox listeners.
     */
    private boolean isInited = false;
    /**
     * Holds 10 until a dropdown is opened, then 0 (input), 1 (output) or 2 (ring tone) for the
     * last one opened; onWindowFocusChanged reloads only while it is 10, and onDismiss uses it to
     * pick the row to repaint.
     */
    private int currentStatus = 10;
    private static final int DEFAULT_MAX_STATUS = 10;
    /**
     * Last seekbar position, kept so the key listener can check the bounds and send the gain on
     * key release.
     */
    private int mProgress;

    public static class MyHandler extends Handler {
        private final WeakReference<SettingAudioActivity> mActivity;

        public MyHandler(SettingAudioActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_audio;
    }

    @Override
    protected void initView() {
        // Created before any request is queued, because getAudioMode's responses use it to
        // schedule the isInited switch.
        handler = new MyHandler(this);
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("Audio"));

        audio_input_tv = (TextView) $(R.id.audio_input_tv);
        audio_input_tv.setText(MyApp.getString("Audio Input"));
        ll_input_cb = (LinearLayout) $(R.id.ll_input_cb);
        cb_mic = (CheckBox) $(R.id.cb_mic);
        cb_line = (CheckBox) $(R.id.cb_line);
        cb_dvi = (CheckBox) $(R.id.cb_dvi);
        cb_usb = (CheckBox) $(R.id.cb_usb);
        cb_dmic = (CheckBox) $(R.id.cb_dmic);
        cb_hdmiin = (CheckBox) $(R.id.cb_hdmiin);
        ll_output_cb = (LinearLayout) $(R.id.ll_output_cb);
        cb_hdmi1 = (CheckBox) $(R.id.cb_hdmi1);
        cb_hdmi2 = (CheckBox) $(R.id.cb_hdmi2);
        cb_lineout = (CheckBox) $(R.id.cb_lineout);
        cb_usbout = (CheckBox) $(R.id.cb_usbout);
        tv_input_test = (TextView) $(R.id.tv_input_test);
        tv_input_test.setText(MyApp.getString("Input detection"));

        tv_audio_output = (TextView) $(R.id.tv_audio_output);
        tv_audio_output.setText(MyApp.getString("Audio Output"));

        tv_ring = (TextView) $(R.id.tv_ring);
        tv_ring.setText(MyApp.getString("Ring"));
        ll_ring_tone = (RelativeLayout) $(R.id.ll_ring_tone);
        tv_ring_tone = (TextView) $(R.id.tv_ring_tone);


        ll_audio_out = (RelativeLayout) $(R.id.ll_audio_out);
        tv_audio_out = (TextView) $(R.id.tv_audio_out);

        bt_input_detection = (Button) $(R.id.bt_input_detection);
        bt_input_detection.setText(MyApp.getString("Detection"));
        tv_audio_adjustment = (TextView) $(R.id.tv_audio_adjustment);
        tv_audio_adjustment.setText(MyApp.getString("Audio adjustment"));
        ll_audio_input = (RelativeLayout) $(R.id.ll_audio_input);
        tv_audio_input = (TextView) $(R.id.tv_audio_input);

        tv_audio = (TextView) $(R.id.tv_audio);
        sb_audio = (SeekBar) $(R.id.sb_audio);
        // Starts the input row with the focused look before any focus callback has run.
        ll_audio_input.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
    }

    @Override
    protected void initListener() {
        ll_ring_tone.setOnFocusChangeListener(this);
        ll_audio_out.setOnFocusChangeListener(this);
        ll_audio_input.setOnFocusChangeListener(this);
        // Of the clickable rows, only the settings entry is given a click listener here; onClick
        // still dispatches on the id of whatever view it receives.
        $(R.id.ll_settings).setOnClickListener(this::onClick);

        sb_audio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records every change, whether it comes from the user, a key or parseData's
                // setProgress, so the key listener always sends the value now shown.
                mProgress = progress;
                Log.e(TAG, "onProgressChanged: " + progress);
                tv_audio.setText(Integer.toString(progress));
                // Setting the same value again makes no change to the progress, so this does not
                // trigger the callback a second time.
                sb_audio.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sb_audio.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i(TAG, "onKey: " + keyCode);
                // On key down, moving left at 0 or right at 16 or more is consumed by returning
                // true, so neither the seekbar nor focus search handles it. Any other press falls
                // through to the seekbar's own handling, which moves the progress.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (mProgress <= 0) {
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (mProgress >= 16) {
                            return true;
                        }
                    }
                } else {
                    // Every non-down event, such as the key release, sends the current gain. For
                    // example, pressing right at 5 moves the bar to 6 on key down, and the release
                    // then sends output-gain 6.
                    CommonRequest.getInstance().setRequestInfo("output-gain", mProgress);
                }
                return false;
            }
        });

        // Each checkbox maps to one endpoint and key. The mic, line, DVI and HDMI inputs go to the
        // input-mode URL, both USB boxes to the USB URL, the DMIC box to the DMIC URL with the
        // bare key "enable", and the HDMI1, HDMI2 and line outputs to the output-mode URL.
        cb_mic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns early during loading, when getAudioMode is calling setChecked with the
                // server's own values.
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_IN_MODE, "enable-mic-in", isChecked);
            }
        });
        cb_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_IN_MODE, "enable-line-in", isChecked);
            }
        });
        cb_dvi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_IN_MODE, "enable-dvi-in", isChecked);
            }
        });
        cb_usb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_USB_MODE, "enable-usb-in", isChecked);
            }
        });
        cb_dmic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_DMIC_MODE, "enable", isChecked);
            }
        });
        cb_hdmiin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_IN_MODE, "enable-hdmi-in", isChecked);
            }
        });

        cb_hdmi1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_OUT_MODE, "enable-hdmi1-out", isChecked);
            }
        });
        cb_hdmi2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_OUT_MODE, "enable-hdmi2-out", isChecked);
            }
        });

        cb_lineout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_OUT_MODE, "enable-line-out", isChecked);
            }
        });

        cb_usbout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isInited) {
                    return;
                }
                setAudioMode(API.SET_AUDIO_USB_MODE, "enable-usb-out", isChecked);
            }
        });
    }

    /**
     * 获取音频状态
     */
    private void getAudioRequest() {
        //创建请求对象
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, API.GET_AUDIO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "GET_AUDIO:" + response.toString());
                        parseData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, API.GET_AUDIO + "\n error:-> " + error.toString());
                    }
                });
        MyApp.get().getRequest().add(jsonRequest);
    }

    /**
     * Reads the "v" array of key/value items and matches each item's "k" against four settings, so
     * items may come in any order and unknown keys are ignored. Any JSONException ends the loop,
     * leaving later items unapplied. When MixUtils.isEquals rejects the response, only an error
     * toast is shown.
     */
    private void parseData(final JSONObject response) {
        if (MixUtils.isEquals(response)) {
            JSONArray jsonArray;
            try {
                jsonArray = response.getJSONArray("v");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //判断字符串"k"是否等于“audio-in-mode”
                    if (jsonObject.getString("k").equals("audio-in-mode")) {
                        // Cleared before refilling so a repeated fetch does not append duplicate
                        // options to the dropdown.
                        audioInList.clear();
                        JSONArray jsonArray1 = jsonObject.getJSONArray("c");
                        Log.i(TAG, "parseData: " + jsonArray1.toString());
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                            //获取对应字符串存入到列表中
                            audioInList.add(jsonObject1.getString("o"));
                        }
                        tv_audio_input.setText(jsonObject.getString("v"));
                        // The per-source input checkboxes are shown only when the current input
                        // mode is "customize". onIvClick applies the same rule after a user
                        // selection.
                        ll_input_cb.setVisibility(TextUtils.equals(jsonObject.getString("v"), "customize") ? View.VISIBLE : View.GONE);
                        // The model-based checkbox visibility is applied only here, after the
                        // input-mode entry is parsed. If no model is cached yet, init fetches it
                        // first.
                        init(Constants.SYSTEM_VERSIONS);
                    }
                    //判断字符串"k"是否等于“audio-out-mode”
                    if (jsonObject.getString("k").equals("audio-out-mode")) {
                        audioOutList.clear();
                        JSONArray jsonArray1 = jsonObject.getJSONArray("c");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                            //获取对应字符串存入到列表中
                            audioOutList.add(jsonObject1.getString("o"));
                        }

                        tv_audio_out.setText(jsonObject.getString("v"));
                        ll_output_cb.setVisibility(TextUtils.equals(jsonObject.getString("v"), "customize") ? View.VISIBLE : View.GONE);
                    }

                    //判断字符串"k"是否等于“call-ring-tone”
                    if (jsonObject.getString("k").equals("call-ring-tone")) {
                        ringList.clear();
                        JSONArray jsonArray1 = jsonObject.getJSONArray("c");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                            //获取对应字符串存入到列表中
                            ringList.add(jsonObject1.getString("o"));
                        }
                        tv_ring_tone.setText(jsonObject.getString("v"));
                    }

                    //判断字符串"k"是否等于“output-gain”
                    if (jsonObject.getString("k").equals("output-gain")) {
                        // Uses getInt, so a non-numeric gain throws and skips the rest of the
                        // items.
                        int progress = jsonObject.getInt("v");
                        tv_audio.setText(Integer.toString(progress));
                        sb_audio.setProgress(progress);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.ToastError(this, "Request Wrong!");
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to the settings list explicitly after the normal back handling, passing this
        // screen's name as the tag.
        super.onBackPressed();
        MixUtils.StartActivity(this, SettingsActivity.class, "SettingAudioActivity");
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged: hasFocus = " + hasFocus + " currentStatus = " + currentStatus);
        // Loads only while currentStatus is still 10. Once any dropdown has been opened, regaining
        // focus after it closes does not reload and overwrite the user's choice.
        if (hasFocus && currentStatus == DEFAULT_MAX_STATUS) {
            getAudioRequest();
            //获取输入音频模式
            getAudioMode(API.GET_AUDIO_IN_MODE);
            //获取USB输入模式
            getAudioMode(API.GET_AUDIO_USB_MODE);
            //获取DMIC输入模式
            getAudioMode(API.GET_AUDIO_DMIC_MODE);
            //获取输出音频模式
            getAudioMode(API.GET_AUDIO_OUT_MODE);
            $(R.id.ll_root).setBackgroundDrawable(getResources().getDrawable(R.mipmap.w1348_h908_background));
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Moving right from the detection button sends focus to the settings entry; the event
        // still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && bt_input_detection.hasFocus()) {
            $(R.id.ll_settings).requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Each dropdown row opens a fresh popup with that row's option list and index (input
            // 0, output 1, ring tone 2). The row shows the open look and the popup is sized to the
            // row's width. onDismiss later puts the focused look back.
            case R.id.bt_input_detection:
                MixUtils.StartActivity(this, GuideMicDetectionActivity.class, "SettingAudioActivity");
                break;
            case R.id.ll_ring_tone:
                //响铃音调
                setVideoSpinner(ringList, 2);
                ll_ring_tone.setBackgroundDrawable(getResources().getDrawable(R.mipmap.audio_up));
                mSetVideoSpinner.setWidth(ll_ring_tone.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_ring_tone);
                break;
            case R.id.ll_audio_out:
                //音频输出
                setVideoSpinner(audioOutList, 1);
                ll_audio_out.setBackgroundDrawable(getResources().getDrawable(R.mipmap.audio_up));
                mSetVideoSpinner.setWidth(ll_audio_out.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_audio_out);
                break;
            case R.id.ll_audio_input:
                //音频输入
                setVideoSpinner(audioInList, 0);
                ll_audio_input.setBackgroundDrawable(getResources().getDrawable(R.mipmap.audio_up));
                mSetVideoSpinner.setWidth(ll_audio_input.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_audio_input);
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class, "SettingAudioActivity");
                break;
        }
    }

    /**
     * Storing the index in currentStatus before creating the popup lets onDismiss and
     * onWindowFocusChanged know which row was last opened.
     */
    private void setVideoSpinner(List<String> list, int sourcePort) {
        currentStatus = sourcePort;
        // A new spinner is built on every open, so it always shows the latest list and
        // mSetVideoSpinner refers to the popup currently on screen.
        mSetVideoSpinner = new AccountTypeSpinner<>(this, list, this, sourcePort);
        //监听弹窗（popupWindow）关闭
        mSetVideoSpinner.setOnDismissListener(this);
    }

    /**
     * Swaps each of the three dropdown rows between the focused and default backgrounds; other
     * views passed in are ignored.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.ll_audio_input:
                Log.e(TAG, "onFocusChange >>ll_audio_input >> isFocus>>> " + b);
                if (b) {
                    ll_audio_input.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
                } else {
                    ll_audio_input.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_default));
                }
                break;
            case R.id.ll_audio_out:
                Log.e(TAG, "onFocusChange >>ll_audio_input >> isFocus>>> " + b);
                if (b) {
                    ll_audio_out.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
                } else {
                    ll_audio_out.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_default));
                }
                break;
            case R.id.ll_ring_tone:
                Log.e(TAG, "onFocusChange >>ll_audio_input >> isFocus>>> " + b);
                if (b) {
                    ll_ring_tone.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
                } else {
                    ll_ring_tone.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_default));
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        // The popup opens from a focused row, so closing it restores that row's focused background
        // in place of the open one.
        if (currentStatus == 0) {
            ll_audio_input.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
        }
        if (currentStatus == 1) {
            ll_audio_out.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
        }
        if (currentStatus == 2) {
            ll_ring_tone.setBackgroundDrawable(getResources().getDrawable(R.mipmap.proxy_sel));
        }
    }

    @Override
    public void onIvClick(String str, int sourcePort) {
        mSetVideoSpinner.dismiss();
        if (sourcePort == 0) {
            tv_audio_input.setText(str);
            // Sent right away; the label is not rolled back if the request fails.
            CommonRequest.getInstance().setRequestInfo2("audio-in-mode", str);
            ll_input_cb.setVisibility(TextUtils.equals(str, "customize") ? View.VISIBLE : View.GONE);
        } else if (sourcePort == 1) {
            tv_audio_out.setText(str);
            CommonRequest.getInstance().setRequestInfo2("audio-out-mode", str);
            ll_output_cb.setVisibility(TextUtils.equals(str, "customize") ? View.VISIBLE : View.GONE);
        } else if (sourcePort == 2) {
            tv_ring_tone.setText(str);
            CommonRequest.getInstance().setRequestInfo2("call-ring-tone", str);
        }
        Log.e(TAG, "onIvClick: str = " + str + " position = " + sourcePort);
    }

    /**
     * 获取音频模式
     */
    private void getAudioMode(final String url) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.i(TAG, "onResponse: url --> " + url + "  " + response.toString());
                            try {
                                JSONArray jsonArray = response.getJSONArray("v");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String jsonKey = jsonObject.getString("k");
                                    if (TextUtils.equals(jsonKey, "enable-mic-in")) {
                                        Log.i(TAG, "enable-mic-in: " + jsonObject.getBoolean("v"));
                                        cb_mic.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable-line-in")) {
                                        Log.i(TAG, "enable-line-in: " + jsonObject.getBoolean("v"));
                                        cb_line.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable-line-out")) {
                                        Log.i(TAG, "enable-line-out: " + jsonObject.getBoolean("v"));
                                        cb_lineout.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable-dvi-in")) {
                                        Log.i(TAG, "enable-dvi-in: " + jsonObject.getBoolean("v"));
                                        cb_dvi.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable-hdmi-in")) {
                                        Log.i(TAG, "enable-hdmi-in: " + jsonObject.getBoolean("v"));
                                        cb_hdmiin.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable-usb-in")) {
                                        Log.i(TAG, "enable-usb-in: " + jsonObject.getBoolean("v"));
                                        cb_usb.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable-usb-out")) {
                                        Log.i(TAG, "enable-usb-out: " + jsonObject.getBoolean("v"));
                                        cb_usbout.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable")) {
                                        Log.i(TAG, "enable: " + jsonObject.getBoolean("v"));
                                        cb_dmic.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable-hdmi1-out")) {
                                        Log.i(TAG, "enable-hdmi1-out: " + jsonObject.getBoolean("v"));
                                        cb_hdmi1.setChecked(jsonObject.getBoolean("v"));
                                    } else if (TextUtils.equals(jsonKey, "enable-hdmi2-out")) {
                                        Log.i(TAG, "enable-hdmi2-out: " + jsonObject.getBoolean("v"));
                                        cb_hdmi2.setChecked(jsonObject.getBoolean("v"));
                                    }
                                }
                                // Each successful response cancels any pending switch and starts a
                                // new 500 ms wait. For example, responses at 0 ms and 300 ms set
                                // isInited at 800 ms, after both batches of setChecked calls have
                                // run.
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isInited = true;
                                    }
                                }, 500L);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG, "onErrorResponse: " + volleyError.toString());
                    }
                });
        MyApp.get().getRequest().add(jsonRequest);
    }


    /**
     * 设置音频模式
     */
    private void setAudioMode(final String url, String key, boolean value) {
        JSONObject obj = HttpParams.aduio_param(key, value);
        Log.i(TAG, "setAudioMode: url = " + url + " obj = " + obj.toString());
        //创建请求对象
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, "onResponse: " + response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG, "onErrorResponse: " + volleyError.toString());
                    }
                });
        MyApp.get().getRequest().add(jsonRequest);
    }

    /**
     * Applies the model to the input checkboxes: model "C3" hides DVI and DMIC and shows HDMI-in,
     * and any other model does the opposite. A null or empty model starts a fetch and returns;
     * getVersionsInfo calls back here later.
     */
    private void init(String versions) {
        Log.i(TAG, "init: version>> " + versions);
        // Needed because this also runs from a delayed runnable two seconds after the version
        // response, when the screen may already be closing.
        if (isFinishing()) {
            Log.i(TAG, "init: isFinishing...");
            return;
        }
        if (versions == null || TextUtils.equals(versions, "")) {
            getVersionsInfo();
            return;
        }
        cb_dvi.setVisibility(TextUtils.equals(versions, "C3") ? View.GONE : View.VISIBLE);
        cb_dmic.setVisibility(TextUtils.equals(versions, "C3") ? View.GONE : View.VISIBLE);
        cb_hdmiin.setVisibility(TextUtils.equals(versions, "C3") ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads "model" from the version response into the shared Constants.SYSTEM_VERSIONS, so other
     * screens and later calls can skip the fetch. It then calls init again after two seconds. A
     * failed or rejected response is only logged, and the checkboxes keep their layout visibility.
     */
    private void getVersionsInfo() {
        //第一步：生成请求对象
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, API.VERSIONS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Versions_Info:" + response.toString());
                        if (MixUtils.isEquals(response)) {
                            try {
                                String model = response.getJSONObject("v").getString("model");
                                Constants.SYSTEM_VERSIONS = model;
                                Log.d(TAG, "SYSTEM_VERSIONS: " + Constants.SYSTEM_VERSIONS);
                                // Uses a new plain Handler, not the activity's handler, so the
                                // removeCallbacksAndMessages call in getAudioMode does not cancel
                                // this delayed init.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        init(Constants.SYSTEM_VERSIONS);
                                    }
                                }, 2000L);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, error.toString() + "...");
                    }
                });
        //第二步：添加到请求队列
        MyApp.get().getRequest().add(jsonRequest);
    }


    /**
     * Nothing is loaded here; the first load happens in onWindowFocusChanged, once the window has
     * focus.
     */
    @Override
    protected void initData() {
    }
}
