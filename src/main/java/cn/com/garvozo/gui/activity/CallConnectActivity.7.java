package cn.com.garvozo.gui.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.MeetingControlActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.vidiconrequest.GetTurnControlRequest;
import cn.com.garvozo.gui.common.vidiconrequest.GetZoomChageRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PopWindowUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.VerticalProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen holding the in-call menus: camera move and zoom, volume and mute, presets, main source,
 * display layouts, recording and RTMP state. Most actions hide the settings menu, open one panel
 * and switch camera control to "indirect".
 */
public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Runs the delayed stop commands posted by TurnChange and ZoomChange.
     */
    private final MyHandler handler = new MyHandler(this);
    private ImageView audio_input_iv;
    private LinearLayout audio_input_ll;
    private LinearLayout control_vidicon_activate_ll;
    private LinearLayout control_vidicon_set_ll;
    private List<String> list2;
    private List<String> list3;
    private ImageView local_far_iv;
    private Intent mIntent;
    private RadioButton main_video_left_rg;
    private RadioButton main_video_mid_rg;
    private RadioButton main_video_right_rg;
    private TextView presetShow;
    private LinearLayout preset_ll;
    private CheckBox recorded_remote_tb;
    private TextView set_use_layout;
    private CheckBox start_rtmp_tb;
    private TextView video_hd2_tv;
    private TextView video_hd3_tv;
    private ImageView vol_input_iv;
    private VerticalProgressBar vol_input_sb;
    private VerticalProgressBar vol_output_sb;
    private LinearLayout volume_control_ll;
    /**
     * Starts true, so the first getChoose call switches control to the far end.
     */
    private boolean isLocal = true;
   /**
    * Cleared whenever a panel or menu opens; only getChoose sets it back to true, and only when
    * switching to the far end.
    */
   private boolean isDir = true;
    private boolean isSet = false;
    private boolean isShowFg = false;
    private CheckBox tb_openFlow,btn_set0,btn_act0;

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams autoLP = getWindow().getAttributes();
        // Setting alpha on the returned params has no effect until they are passed back to
        // setAttributes.
        autoLP.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(autoLP);
    }

    private void AlertFlow() {
      // Remote keys stop driving the camera directly while the flow chooser is open.
      cameraControl("indirect");
        isDir = false;
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        // Focus moves to tb_openFlow only when the chooser was hidden, so a repeated call keeps
        // the user's current focus.
        if (findViewById(R.id.flow_choose_ll).getVisibility() == View.GONE) {
            findViewById(R.id.flow_choose_ll).setVisibility(View.VISIBLE);
            tb_openFlow.requestFocus();
        }
    }

    /**
     * Requests the current states for updating the UI.
     */
    private void getRequest() {
        // Refreshes every state the menus show; each request completes on its own, so the UI
        // fields update in whatever order the replies arrive.
        getOpenRequest();
        getShowRequest(XtHttpUtil.GET_PREVIEW);
        getQuery(XtHttpUtil.GET_RECORD_NEAR_STATUS);
        getQuery(XtHttpUtil.GET_RECORD_REMOTE_STATUS);
        getRTMPQuery(XtHttpUtil.GET_RTMP);
    }

    /**
     * Only logs the reply; the near and far record status is not applied to any view here.
     */
    private void getQuery(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity",response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity",error.toString()+"...");

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void getRTMPQuery(String url){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity",response.toString());
                // The body is read only when getJSONString returns "0"; any other result leaves
                // the checkbox as it was.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                   JSONObject jsonObject = response.getJSONObject("v");
                        String status = jsonObject.getString("status");
                        // Any status other than "start" unchecks the box; a missing "v" or
                        // "status" throws and leaves it unchanged.
                        if(status.equals("start")){
                            start_rtmp_tb.setChecked(true);
                        }else {
                            start_rtmp_tb.setChecked(false);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity",error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Toggles between local and far-end camera control. Switching to far end shows the far icon,
     * sets isDir again and sends "indirect" plus "farend"; switching back hides the icon and sends
     * "direct" plus "local".
     */
    private void getChoose() {
        isGoneSel(null);
        if (isLocal) {
            isLocal = false;
            isDir = true;
            local_far_iv.setVisibility(View.VISIBLE);
            local_far_iv.setBackgroundResource(R.mipmap.far_icon);
            cameraControl("indirect");
            cameraNearOrFar("farend");
        } else {
            isLocal = true;
            local_far_iv.setVisibility(View.GONE);
            local_far_iv.setBackgroundResource(R.mipmap.local_icon);
            cameraControl("direct");
            cameraNearOrFar("local");
        }
        Log.d("CallConnectActivity", isLocal + "..");
    }

    private void getCallList() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        // An empty call list leaves the current near/far choice alone; errors are
                        // ignored.
                        if (jsonArray.length() != 0) {
                            getChoose();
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
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Turn the camera.
     */
    public void Turn(String near_far, final String ZoomName, boolean state) {
        final GetTurnControlRequest mRequest = new GetTurnControlRequest(this);
        mRequest.TurnRequest(near_far, ZoomName, state);
    }

    /**
     * Sends one move command, then a stop 150 ms later on the same request object, so each call
     * moves the camera by a short step. state picks "set_pantilt_stop" when true and "stop" when
     * false.
     */
    public void TurnChange(final String near_far, final String ZoomName, final boolean state) {
        final GetTurnControlRequest mRequest = new GetTurnControlRequest(this);
        mRequest.TurnRequest(near_far, ZoomName, state);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    mRequest.TurnRequest(near_far, "set_pantilt_stop", true);
                } else {
                    mRequest.TurnRequest(near_far, "stop", false);
                }
            }
        }, 150);
    }

    /**
     * Zoom the camera +/-.
     */
    private void Zoom(String near_far, final String ZoomName, boolean state) {
        final GetZoomChageRequest mRequest = new GetZoomChageRequest(this);
        mRequest.ChangeRequest(near_far, ZoomName, state);
    }

    /**
     * Same pattern as TurnChange: a zoom command, then a stop 150 ms later chosen by state.
     */
    private void ZoomChange(final String near_far, final String ZoomName, final boolean state) {
        final GetZoomChageRequest mRequest = new GetZoomChageRequest(this);
        mRequest.ChangeRequest(near_far, ZoomName, state);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    mRequest.ChangeRequest(near_far, "set_pantilt_stop", true);
                } else {
                    mRequest.ChangeRequest(near_far, "stop", false);
                }
            }
        }, 150);
    }

    /**
     * Mute or unmute the microphone.
     */
    private void getAudioMute() {
        // With the audio input panel already open, a press only sends the mute request.
        if (audio_input_ll.getVisibility() == View.VISIBLE) {
            AudioRequest(XtHttpUtil.MUTE_AUDIIN);
        } else {
            isGoneSel(volume_control_ll);
            if (volume_control_ll.getVisibility() == View.GONE) {
                cameraControl("indirect");
                vol_input_sb.requestFocus();
                volume_control_ll.setVisibility(View.VISIBLE);
                // A missing "isMute" entry is treated as unmuted. The icons show the cached state
                // from before the mute request below is sent.
                if (UtilsList.mapBoo.get("isMute") != null && UtilsList.mapBoo.get("isMute")) {
                    audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
                    vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
                } else {
                    audio_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
                    vol_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
                }
            }
            isDir = false;
            // Sent on both paths, so every call issues a mute request.
            AudioRequest(XtHttpUtil.MUTE_AUDIIN);
        }
    }

    /**
     * Volume down.
     */
    private void getVolCut(boolean isOutput) {
        isDir = false;
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (audio_input_ll.getVisibility() == View.VISIBLE) {
            audio_input_ll.setVisibility(View.GONE);
        }

        // The first press only opens the volume panel with focus on the output bar; volume changes
        // are sent only while the panel is already visible.
        if (volume_control_ll.getVisibility() == View.GONE) {
            if (audio_input_ll.getVisibility() == View.VISIBLE) {
                audio_input_ll.setVisibility(View.GONE);
            }
            vol_output_sb.requestFocus();
            volume_control_ll.setVisibility(View.VISIBLE);
            cameraControl("indirect");
        } else {
            if (isOutput) {
                AudioRequest(XtHttpUtil.DECREASE_AUDIOUT);
            } else {
                AudioRequest(XtHttpUtil.DECREASE_AUDIIN);
            }
        }
    }

    /**
     * Volume up.
     */
    private void getVolAdd(boolean isOutput) {
        isDir = false;
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (audio_input_ll.getVisibility() == View.VISIBLE) {
            audio_input_ll.setVisibility(View.GONE);
        }
        // Same rule as getVolCut: the first press opens the panel, later presses send the increase
        // request.
        if (volume_control_ll.getVisibility() == View.GONE) {
            if (audio_input_ll.getVisibility() == View.VISIBLE) {
                audio_input_ll.setVisibility(View.GONE);
            }
            vol_output_sb.requestFocus();
            volume_control_ll.setVisibility(View.VISIBLE);
            // Hiding the far icon sets isLocal back to true, so the next getChoose switches to the
            // far end again.
            if (local_far_iv.getVisibility() == View.VISIBLE) {
                local_far_iv.setVisibility(View.GONE);
                isLocal = true;
            }
            cameraControl("indirect");
        } else {
            if (isOutput) {
                AudioRequest(XtHttpUtil.INCREASE_AUDIOUT);
            } else {
                AudioRequest(XtHttpUtil.INCREASE_AUDIIN);
            }
        }
    }

    /**
     * Show the preset panel for saving.
     */
    public void SavePreSet() {
            // Saving uses the same panel as clearing; both go through initLinear.
            initLinear();
    }

    /**
     * The initial state of the preset.
     */
    private void initLinear() {
        // Fetches preset state before the panel is shown so its entries can be refreshed.
        getPresentRequest();
        isDir = false;
        btn_set0.requestFocus();
        if (preset_ll.getVisibility() == View.GONE) {
            preset_ll.setVisibility(View.VISIBLE);
            cameraControl("indirect");
        }
        if (control_vidicon_set_ll.getVisibility() == View.GONE) {
            control_vidicon_set_ll.setVisibility(View.VISIBLE);
            // isSet false marks save mode. It changes only when a panel's visibility actually
            // flips, so an already open save panel keeps its value.
            isSet = false;
        }
        if (control_vidicon_activate_ll.getVisibility() == View.VISIBLE) {
            control_vidicon_activate_ll.setVisibility(View.GONE);
            isSet = false;
        }
        presetShow.setText(MyApp.getString("Save/Cancel Position"));
    }

    /**
     * The initial state of the activate.
     * <p/>
     * Use the preset.
     */
    public void UsePreSet() {
        getPresentRequest();
        isDir =false;
        btn_act0.requestFocus();
        if (preset_ll.getVisibility() == View.GONE) {
            preset_ll.setVisibility(View.VISIBLE);
            cameraControl("indirect");
        }
        if (control_vidicon_set_ll.getVisibility() == View.VISIBLE) {
            control_vidicon_set_ll.setVisibility(View.GONE);
        }
        if (control_vidicon_activate_ll.getVisibility() == View.GONE) {
            control_vidicon_activate_ll.setVisibility(View.VISIBLE);
            // isSet true marks activate mode, set only when the activate panel was hidden before
            // this call.
            isSet = true;
        }
        presetShow.setText(MyApp.getString("Activate Position"));
    }

    /**
     * Show the preset panel for clearing.
     */
    public void ClearPreset() {
        // Shares the save panel and its "Save/Cancel Position" label.
        initLinear();
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.set_far_or_near_ll:
                doFarOrNear();
                break;
            case R.id.set_main_source_ll:
                AlertMainSource();
                break;
            case R.id.set_presentation_ll:
                findViewById(R.id.set_presentation_ll);
                doPresent();
                break;
            case R.id.set_video_layout_ll:
                if (findViewById(R.id.set_videolayout_choose).getVisibility() == View.GONE) {
                    findViewById(R.id.set_videolayout_choose).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.set_videolayout_choose).setVisibility(View.GONE);
                }
                break;
            case R.id.set_preset_ll:
                if (findViewById(R.id.set_preset_choose).getVisibility() == View.GONE) {
                    findViewById(R.id.set_preset_choose).setVisibility(View.VISIBLE);
                    findViewById(R.id.set_preset_ll);
                } else {
                    findViewById(R.id.set_preset_choose).setVisibility(View.GONE);
                }
                break;
            case R.id.set_save_preset:
                findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
                findViewById(R.id.set_save_preset);
                initLinear();
                break;
            case R.id.set_use_preset:
                findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
                findViewById(R.id.set_use_preset);
                UsePreSet();
                break;
            case R.id.set_callinfo_ll:
                findViewById(R.id.set_callinfo_ll);
                TurnInfo();
                break;
            case R.id.set_vidicon_ll:
                findViewById(R.id.set_vidicon_ll);
                findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
                findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.VISIBLE);
                // showFragment(1) runs only on the first visit; later clicks just show the
                // container again.
                if(!isShowFg){
                    showFragment(1);
                    findViewById(R.id.vidicon_image_parameter).requestFocus();
                    isShowFg = true;
                }
                break;
            case R.id.set_meeting_control_ll:
                getMeetRequest();
                break;
            case R.id.set_use_layout:
                doVideoLayout();
                break;
            case R.id.set_record_control_ll:
                AlertRecord();
                break;
            case R.id.video_hd1_sp:
                getRequest1(XtHttpUtil.GET_LAYOUT1, "click");
                break;
            case R.id.video_hd2_sp:
                getRequest2(XtHttpUtil.GET_LAYOUT2);
                break;
            case R.id.video_hd3_:
                getRequest3(XtHttpUtil.GET_OUTPUTFORMAT3);
                break;
        }
    }

    /**
     * Get the request of HDMI-2 Layout.
     */
    private void getRequest2(String url) {
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                // Cleared before parsing so that initData2 opens the popup only when this reply
                // contained a "choice" entry.
                if (list2 != null) {
                    list2 = null;
                }
                initData2(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Get the request of Third display output.
     */
    private void getRequest3(String url) {
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                // Cleared for the same reason as list2 in getRequest2.
                if (list3 != null) {
                    list3 = null;
                }
                initData3(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void initData2(JSONObject response) {
        // A result other than "0", or no "choice" entry, leaves list2 null and no popup opens.
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray jsonArray = response.getJSONArray("v");
                String tag;
                JSONObject jobj;
                String layout = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jobj = jsonArray.getJSONObject(i);
                    tag = jobj.getString("t");
                    // If several "choice" entries arrive, the last one sets the label and the list
                    // used by the popup.
                    if (tag.equals("choice")) {
                        layout = jobj.getString("v");
                        layout = MixUtils.langChange(layout);
                        JSONArray jsonArray2 = jobj.getJSONArray("c");
                        list2 = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jobj2 = jsonArray2.getJSONObject(j);
                            String value = MyApp.getString(jobj2.getString("l"));
                            String option = jobj2.getString("o");
                            // Options marked "nothing" use the "Show nothing" label instead of
                            // their own "l" text.
                            if (option.equals("nothing")) {
                                value = MyApp.getString("Show nothing");
                            }
                            list2.add(value);
                        }
                        video_hd2_tv.setText(layout);
                    }
                }
                if (list2 != null) {
                    initPopupWindow(list2, MyApp.getString("HDMI-2 Layout"), video_hd2_tv, XtHttpUtil.SET_LAYOUT2, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parsing as initData2, but the current value goes through ThirdDisplayLang and the popup
     * is built with true as its last argument.
     */
    private void initData3(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray jsonArray = response.getJSONArray("v");
                String tag;
                JSONObject jobj;
                String layout = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jobj = jsonArray.getJSONObject(i);
                    tag = jobj.getString("t");
                    if (tag.equals("choice")) {
                        layout = jobj.getString("v");
                        layout = MixUtils.ThirdDisplayLang(layout);
                        JSONArray jsonArray2 = jobj.getJSONArray("c");
                        list3 = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jobj2 = jsonArray2.getJSONObject(j);
                            String value = MyApp.getString(jobj2.getString("l"));
                            String option = jobj2.getString("o");
                            if (option.equals("nothing")) {
                                value = MyApp.getString("Show nothing");
                            }
                            list3.add(value);
                        }
                        video_hd3_tv.setText(layout);
                    }
                }
                if (list3 != null) {
                    initPopupWindow(list3, MyApp.getString("Third display output"), video_hd3_tv, XtHttpUtil.SET_OUTPUTFORMAT3, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the MCU request.
     */
    private void getMeetRequest() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_MEETING_CONTROL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", "GET_MEETING_CONTROL..." + response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject jobj = response.getJSONObject("v");
                        if (jobj.has("is_mcc") && jobj.getBoolean("is_mcc")) {
                            mIntent = new Intent(CallConnectActivity.this, MeetingControlActivity.class);
                            startActivity(mIntent);
                        } else {
                            MixUtils.showDia(MyApp.getString("No multi point meeting was enabled"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MixUtils.showDia(MyApp.getString("No multi point meeting was enabled"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MixUtils.showDia(MyApp.getString("No multi point meeting was enabled"));
                Log.d("CallConnectActivity", error.toString());

            }
        });

        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Show the main source menu, and request the interface.
     */
    private void AlertMainSource() {
        // The current main source is requested first, so the radio buttons update once the reply
        // arrives, possibly after the panel is shown.
        isDir = false;
        getRequest(XtHttpUtil.GET_MAIN_SOURCE);
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE)
        {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (findViewById(R.id.main_source_ll).getVisibility() == View.GONE)
        {
            findViewById(R.id.main_source_ll).setVisibility(View.VISIBLE);
            main_video_left_rg.requestFocus();
        }
    }

    /**
     * Show the record menu.
     */
    private void AlertRecord() {
        isDir = false;
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.VISIBLE)
        {
            findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
        }
        if (findViewById(R.id.record_control_ll).getVisibility() == View.GONE)
        {
            findViewById(R.id.record_control_ll).setVisibility(View.VISIBLE);
            recorded_remote_tb.requestFocus();
        }
    }

    /**
     * Maps channel_main to one of the three radio buttons; any other value leaves the selection
     * unchanged.
     */
    private void getRequest(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject jobj = response.getJSONObject("v");
                        if (jobj.getString("channel_main").equals("source_camera"))
                        {
                            main_video_left_rg.setChecked(true);
                        } else if (jobj.getString("channel_main").equals("source_sdi"))
                        {
                            main_video_mid_rg.setChecked(true);
                        } else if (jobj.getString("channel_main").equals("source_dvi"))
                        {
                            main_video_right_rg.setChecked(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    // choose the layout of video
    private List<String> strings;

    /**
     * Get the Video Layout PopupWindow.
     */
    private void doVideoLayout() {
        PopWindowUtil pw = new PopWindowUtil(this);
        // With no layout list loaded, the click does nothing.
        if (strings != null) {
            pw.initPopupWindow(strings, MyApp.getString("Video Layout"), set_use_layout);
        }
    }

    /**
     * Presentation uses the same flow chooser as AlertFlow.
     */
    private void doPresent() {
        AlertFlow();
    }
}
