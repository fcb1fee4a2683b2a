package cn.com.garvozo.gui.activity;
import android.support.v7.widget.AppCompatTextView;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.VerticalProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener,
    View.OnClickListener {

  private final MyHandler handler = new MyHandler(this);

  /**
   * Sets the localized texts of the setting menu, its focus listeners and its focus order.
   **/
  private void initMenuView() {
    call_menu_tip_ll = findViewById(R.id.call_menu_tip_ll);
    /**
     * Get setting menu text controls
     **/
    TextView set_preset_ll =
        findViewById(R.id.set_preset_ll);
    TextView set_meeting_control_ll =
        findViewById(R.id.set_meeting_control_ll);
    TextView set_main_source_ll =
        findViewById(R.id.set_main_source_ll);
    TextView set_record_control_ll =
        findViewById(R.id.set_record_control_ll);
    TextView set_presentation_ll =
        findViewById(R.id.set_presentation_ll);
    TextView set_callinfo_ll =
        findViewById(R.id.set_callinfo_ll);
    TextView set_vidicon_ll =
        findViewById(R.id.set_vidicon_ll);
    TextView set_video_layout_ll =
        findViewById(R.id.set_video_layout_ll);

    Button video_hd1_sp = findViewById(R.id.video_hd1_sp);
    Button video_hd2_sp = findViewById(R.id.video_hd2_sp);
    Button video_hd3_sp = findViewById(R.id.video_hd3_);
    Button set_save_preset = findViewById(R.id.set_save_preset);
    Button set_use_preset = findViewById(R.id.set_use_preset);

    /**
     * Set setting menu to read text control
     **/
    video_hd1_sp.setText(MyApp.getString("HDMI-1/SDI Layout"));
    video_hd2_sp.setText(MyApp.getString("HDMI-2 Layout"));
    video_hd3_sp.setText(MyApp.getString("Third display output"));
    set_preset_ll.setText(MyApp.getString("Preset Position"));
    set_callinfo_ll.setText(MyApp.getString("Call information"));
    set_vidicon_ll.setText(MyApp.getString("Camera Parameters"));
    set_presentation_ll.setText(MyApp.getString("Presentation"));
    set_meeting_control_ll.setText(MyApp.getString("Conference Control"));
    set_video_layout_ll.setText(MyApp.getString("Video Layout"));
    set_record_control_ll.setText(MyApp.getString("Record Control"));
    set_main_source_ll.setText(MyApp.getString("Main Video Source"));
    set_save_preset.setText(MyApp.getString("Save/Cancel Position"));
    set_use_preset.setText(MyApp.getString("Activate Position"));
    /**
     * Setting menu second level page text control
     **/
    TextView vidicon_white_balance =
        findViewById(R.id.vidicon_white_balance);
    TextView vidicon_image_parameter =
        findViewById(R.id.vidicon_image_parameter);
    TextView vidicon_bg_set =
        findViewById(R.id.vidicon_bg_set);
    TextView vidicon_glint_mode =
        findViewById(R.id.vidicon_glint_mode);
    TextView vidicon_other_set =
        findViewById(R.id.vidicon_other_set);
    /**
     * Set localized string
     **/
    vidicon_white_balance.setText(MyApp.getString("White Balance"));
    vidicon_image_parameter.setText(MyApp.getString("Images"));
    vidicon_bg_set.setText(MyApp.getString("BackLight"));
    vidicon_glint_mode.setText(MyApp.getString("Flicker Mode"));
    vidicon_other_set.setText(MyApp.getString("Other"));
    /**Set Button OnFocusChange**/
    set_save_preset.setOnFocusChangeListener(this);
    set_use_preset.setOnFocusChangeListener(this);
    findViewById(R.id.video_hd1_sp).setOnFocusChangeListener(this);
    findViewById(R.id.video_hd2_sp).setOnFocusChangeListener(this);
    findViewById(R.id.video_hd3_).setOnFocusChangeListener(this);
    /**Set move to specify the focus**/
    set_preset_ll.setNextFocusUpId(R.id.set_callinfo_ll);
    set_callinfo_ll.setNextFocusDownId(R.id.set_preset_ll);
    vidicon_image_parameter.setNextFocusUpId(R.id.vidicon_other_set);
    vidicon_other_set.setNextFocusDownId(R.id.vidicon_image_parameter);
    /**Right key moves the focus to the view registered under "enable-flipv"**/
    vidicon_other_set.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
          if (UtilsList.mapCe.get("enable-flipv") != null) {
            UtilsList.mapCe.get("enable-flipv").requestFocus();
          } else {
            return false;
          }
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Each choice panel is visible only while one of its buttons holds focus. The preset panel
   * belongs to the save and use preset buttons, and the layout panel to the three display buttons.
   */
  @Override public void onFocusChange(View v, boolean hasFocus) {
    switch (v.getId()) {
      case R.id.set_save_preset:
        if (hasFocus) {
          findViewById(R.id.set_preset_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_preset_choose).setVisibility(View.GONE);
        }
        break;
      case R.id.set_use_preset:
        if (hasFocus) {
          findViewById(R.id.set_preset_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_preset_choose).setVisibility(View.GONE);
        }
        break;
      case R.id.video_hd2_sp:
        if (hasFocus) {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.GONE);
        }
        break;
      case R.id.video_hd1_sp:
        if (hasFocus) {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.GONE);
        }
        break;
      case R.id.video_hd3_:
        if (hasFocus) {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.set_videolayout_choose).setVisibility(View.GONE);
        }
        break;
    }
  }

  private VerticalProgressBar vol_input_sb, vol_output_sb;
  private ImageView vol_input_iv, vol_output_iv;
  private TextView vol_input_tv, vol_output_tv;
  private LinearLayout call_menu_tip_ll;
  private LinearLayout call_menu_vidicon_left;
  private ImageView audio_output_iv, audio_input_iv;
  private LinearLayout audio_input_ll, volume_control_ll;
  public boolean isInputMute, isOutputMute;
  private boolean mBroadcast, mChairman, isShowVol = false;
  private LinearLayout preset_ll;
  private boolean isLocal = true, isDir = true;
  private View mOldView;
  private ImageView soft_lock_iv, local_far_iv;
  private String k;

  /**
   * Starts the status queries and then opens whichever panel the launching intent asks for through
   * its string extras.
   */
  private void initQuery() {
    Log.d("CallConnectActivity", "Layout_list...start....");
    getBannerList();
    getRequest();
    AudioInputQuery(); //audio input
    AudioOutputQuery();//audio output
    crySecQuery();
    // The null check avoids unboxing a missing "isMute" entry. The mic indicator is shown before
    // the intent extras below, and the "vol" extra may hide it again.
    if (UtilsList.mapBoo.get("isMute") != null &&
        UtilsList.mapBoo.get("isMute") &&
        audio_input_ll.getVisibility() == View.GONE) {
      audio_input_ll.setVisibility(View.VISIBLE);
    }
    if (getIntent() == null) {
      Log.d("CallConnectActivity", "getIntent()==null....");
      return;
    }
    // Any non-null extra switches the camera to "indirect", even when its value is not "true".
    if (getIntent().getStringExtra("mute") != null) {
      cameraControl("indirect");
      if (getIntent().getStringExtra("mute").equals("true")) {
        AudioRequest(XtHttpUtil.MUTE_AUDIIN);
      }
    }
    if (getIntent().getStringExtra("menu") != null) {
      if (getIntent().getStringExtra("menu").equals("true")) {
        cameraControl("indirect");
        if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
          findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
        }
        findViewById(R.id.set_menu_ll).setVisibility(View.VISIBLE);
        // isDir false disables the remote-control camera keys while this panel is open.
        isDir = false;
      }
    }
    if (getIntent().getStringExtra("vol") != null) {
      cameraControl("indirect");
      if (getIntent().getStringExtra("vol").equals("true")) {
        volume_control_ll.setVisibility(View.VISIBLE);
        audio_input_ll.setVisibility(View.GONE);
        isDir = false;
        timeRun();
      }
    }
    // For "flow", "camera", "set_pre" and "use_pre", the tip and mic indicator are hidden and
    // camera keys are disabled even when the value is not "true".
    if (getIntent().getStringExtra("flow") != null) {
      cameraControl("indirect");
      if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
      }
      if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
      }
      isDir = false;
      if (getIntent().getStringExtra("flow").equals("true")) {
        AlertFlow();
      }
    }
    if (getIntent().getStringExtra("camera") != null) {
      cameraControl("indirect");
      if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
      }
      if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
      }
      isDir = false;
      if (getIntent().getStringExtra("camera").equals("true")) {
        cameraControl("indirect");
        isDir = false;
        if (findViewById(R.id.call_menu_vidicon_ll).getVisibility() == View.GONE) {
          findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.VISIBLE);
          // isShowFg keeps the camera fragment from being shown and focused more than once.
          if (!isShowFg) {
            showFragment(1);
            findViewById(R.id.vidicon_image_parameter).requestFocus();
            isShowFg = true;
          }
        }
      }
    }
    if (getIntent().getStringExtra("set_pre") != null) {
      cameraControl("indirect");
      isDir = false;
      if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
      }
      if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
      }
      if (getIntent().getStringExtra("set_pre").equals("true")) {
        initLinear();
      }
    }
    if (getIntent().getStringExtra("use_pre") != null) {
      cameraControl("indirect");
      isDir = false;
      if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
      }
      if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
        findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
      }
      if (getIntent().getStringExtra("use_pre").equals("true")) {
        UsePreSet();
      }
    }
  }

  private void crySecQuery() {
    JsonObjectRequest mCrySecQenquest =
        new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_OUTPUTFORMAT, null,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                initCrySec(response);
              }
            }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            Log.d("CallConnectActivity", "GET_OUTPUTFORMAT..." + error.toString());
          }
        });
    // The response arrives later on the main thread, so initCrySec can run after initQuery has
    // returned.
    MyApp.get().getRequest().add(mCrySecQenquest);
  }

  private void initCrySec(JSONObject jsonObject) {
    // Only responses whose status string is "0" are applied; any other status leaves the icons and
    // flags unchanged.
    if (!XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
      return;
    }
    Log.d("CallConnectActivity", "GET_OUTPUTFORMAT..." + jsonObject.toString());
    JSONArray array;
    try {
      array = jsonObject.getJSONArray("v");
      for (int i = 0; i < array.length(); i++) {
        JSONObject systemObject = array.getJSONObject(i);
        String t = systemObject.getString("t");
        if (t.equals("toggle")) {
          // The crypto, announcer and chairman keys are honoured only while mapBoo holds true for
          // "crySec". The null check is needed because unboxing a missing Boolean would throw.
          if (systemObject.getString("k").equals("show-crypto-icon") &&
              UtilsList.mapBoo.get("crySec") != null
              && UtilsList.mapBoo.get("crySec")) {
            if (systemObject.getBoolean("v")) {
              if (UtilsList.mapBoo.get("isLock") != null && UtilsList.mapBoo.get("isLock")) {
                soft_lock_iv.setBackgroundResource(R.mipmap.close_lock);
              } else {
                soft_lock_iv.setBackgroundResource(R.mipmap.open_lock);
              }
              soft_lock_iv.setVisibility(View.VISIBLE);
            } else {
              soft_lock_iv.setVisibility(View.GONE);
            }
          }
          if (systemObject.getString("k").equals("show-announcer-icon") &&
              UtilsList.mapBoo.get("crySec") != null && UtilsList.mapBoo.get("crySec")) {
            if (systemObject.getBoolean("v")) {
              mBroadcast = true;
            } else {
              mBroadcast = false;
            }
          }
          if (systemObject.getString("k").equals("show-chairman-icon") &&
              UtilsList.mapBoo.get("crySec") != null && UtilsList.mapBoo.get("crySec")) {
            if (systemObject.getBoolean("v")) {
              mChairman = true;
            } else {
              mChairman = false;
            }
          }
          if (systemObject.getString("k").equals("show-volume-icon")) {
            if (systemObject.getBoolean("v")) {
              isShowVol = true;
            } else {
              isShowVol = false;
            }
            // This is re-posted for each "show-volume-icon" entry, firing message 13 after 5000
            // ms.
            handler.sendEmptyMessageDelayed(13, 5000);
          }
        }
      }
      // Reached only when the whole array parsed; a JSONException skips the follow-up query.
      getMeeInitQuery();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void AudioOutputQuery() {
    JsonObjectRequest mQueueRequest =
        new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIOUT, null,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                initAudioInputUI(response);
              }
            }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {

          }
        });

    MyApp.get().getRequest().add(mQueueRequest);
  }

  /**
   * Handles both "input-gain" and "output-gain" entries, so AudioInputQuery and AudioOutputQuery
   * share it and each response updates only the keys it contains.
   */
  private void initAudioInputUI(JSONObject jsonObject) {
    if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
      JSONArray array;
      try {
        array = jsonObject.getJSONArray("v");
        for (int i = 0; i < array.length(); i++) {
          JSONObject systemObject = array.getJSONObject(i);
          String k = systemObject.getString("k");
          if (systemObject.getString("k").equals("input-gain")) {
            int i_gain = systemObject.getInt("v");
            // The mute icon shows when the mute flag is set or the gain is 0. The bar and text
            // still show the raw gain.
            if (isInputMute || i_gain == 0) {
              audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
              vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
            } else {
              vol_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
              audio_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
            }
            vol_input_sb.setProgress(i_gain);
            vol_input_tv.setText(i_gain + "");
          } else if (k.equals("output-gain")) {
            int o_gain = systemObject.getInt("v");
            if (isOutputMute || o_gain == 0) {
              audio_output_iv.setBackgroundResource(R.mipmap.volume_mute);
              vol_output_iv.setBackgroundResource(R.mipmap.volume_mute);
            } else {
              audio_output_iv.setBackgroundResource(R.mipmap.volume_unmute);
              vol_output_iv.setBackgroundResource(R.mipmap.volume_unmute);
            }

            vol_output_sb.setProgress(o_gain);
            vol_output_tv.setText(o_gain + "");
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private void AudioInputQuery() {
    JsonObjectRequest mQueueRequest =
        new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIIN, null,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
                initAudioInputUI(response);
              }
            }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {

          }
        });

    MyApp.get().getRequest().add(mQueueRequest);
  }

  private boolean isFirst = false;

  /**
   * Every key event, including releases, calls timeRun before any other handling.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    timeRun();
    int keyCode = event.getKeyCode();
    // Camera pan, tilt and zoom keys are handled only while no panel has set isDir to false, and
    // only for the far-end camera (isLocal false).
    if (isDir) {
      if (event.getAction() != KeyEvent.ACTION_UP) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
          if (!isLocal) {
            // isFirst lets only the first ACTION_DOWN of a held key send a move command.
            // Auto-repeat events are ignored until ACTION_UP sends "stop" and clears the flag.
            if (!isFirst) {
              Turn("pzt", "up", false);
              isFirst = true;
            }
          }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
          if (!isLocal) {
            if (!isFirst) {
              Turn("pzt", "down", false);
              isFirst = true;
            }
          }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
          if (!isLocal) {
            if (!isFirst) {
              Turn("pzt", "left", false);
              isFirst = true;
            }
          }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
          if (!isLocal) {
            if (!isFirst) {
              Turn("pzt", "right", false);
              isFirst = true;
            }
          }
        } else if (keyCode == 211) { // zoom key of the remote control
          if (!isLocal) {
            if (!isFirst) {
              Zoom("pzt", "tight", false);
              isFirst = true;
            }
          }
        } else if (keyCode == 212) { // zoom key of the remote control
          if (!isLocal) {
            if (!isFirst) {
              Zoom("pzt", "wide", false);
              isFirst = true;
            }
          }
        }

      } else if (event.getAction() == KeyEvent.ACTION_UP) {
        // Key release stops the movement and re-arms isFirst, so the next press sends a fresh move
        // command.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
          if (!isLocal) {
            Turn("pzt", "stop", false);
            isFirst = false;
          }
        } else if (keyCode == 211 ||
            keyCode == 212) {
          if (!isLocal) {
            Zoom(k, "stop", false);
            isFirst = false;
          }
        }
      }
    }
    // These focus rules run whether or not isDir is set, after the camera handling. Returning true
    // consumes the key, so the default focus search is skipped.
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
      // The left column must accept focus again before mOldView can be focused back.
      call_menu_vidicon_left.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      ViewGroup set_fl = findViewById(R.id.set_fl);
      if (set_fl.getFocusedChild() != null) {
        View mDestView = FocusFinder.getInstance().findNextFocus(
            (ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_LEFT);
        // A left move out of set_fl that would land on a text or RelativeLayout view goes back to
        // mOldView instead. When mOldView is null, normal dispatch continues.
        if (null != mDestView && mDestView instanceof AppCompatTextView
            || null != mDestView && mDestView instanceof RelativeLayout) {
          if (mOldView != null) {
            mOldView.requestFocusFromTouch();
            return true;
          }
        }
      }
    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
      ViewGroup set_fl = findViewById(R.id.set_fl);
      if (set_fl.getFocusedChild() != null) {
        // While set_fl holds focus, up and down are kept inside it by blocking focus on the left
        // column's children.
        call_menu_vidicon_left.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      }
    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
      ViewGroup set_fl = findViewById(R.id.set_fl);
      if (set_fl.getFocusedChild() != null) {
        call_menu_vidicon_left.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      }
    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
      call_menu_vidicon_left.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      ViewGroup set_fl = findViewById(R.id.set_fl);
      if (call_menu_vidicon_left.getFocusedChild() != null) {
        View mDestView = FocusFinder.getInstance().findNextFocus(
            (ViewGroup) getWindow().getDecorView(), getCurrentFocus(),
            View.FOCUS_RIGHT);
        // The FocusFinder result is used only as a non-null test; focus always goes to set_fl's
        // first child.
        if (null != mDestView) {
          View mLView = set_fl.getChildAt(0);
          mLView.requestFocusFromTouch();
          return true;
        }
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Hides every panel except view1, then re-enables the camera keys. Passing null hides them all.
   */
  private void isGoneSel(View view1) {
    if (view1 != volume_control_ll) {
      volume_control_ll.setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.record_control_ll)) {
      findViewById(R.id.record_control_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.flow_choose_ll)) {
      findViewById(R.id.flow_choose_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.main_source_ll)) {
      findViewById(R.id.main_source_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.call_menu_vidicon_ll)) {
      findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.key_number_ll)) {
      findViewById(R.id.key_number_ll).setVisibility(View.GONE);
    }
    if (view1 != findViewById(R.id.set_menu_ll)) {
      // Because the camera panel was already hidden above unless it is view1 itself, saveVidicon
      // runs here only when view1 is the camera panel and the settings menu is being closed.
      if (findViewById(R.id.call_menu_vidicon_ll).getVisibility() == View.VISIBLE) {
        saveVidicon();
      }
      findViewById(R.id.set_menu_ll).setVisibility(View.GONE);
    }
    // preset_ll is dereferenced without a check, so it must be set before this is called.
    if (view1 != preset_ll) {
      preset_ll.setVisibility(View.GONE);
    }
    isDir = true;
  }

  /**
   * Acts only while the local/far indicator is visible. If the far camera was selected, the camera
   * keys are disabled before switching back to the local camera.
   */
  private void isLocal() {
    if (local_far_iv.getVisibility() == View.VISIBLE) {
      local_far_iv.setVisibility(View.GONE);
      if (!isLocal) {
        isDir = false;
        cameraNearOrFar("local");
      }
      isLocal = true;
    }
  }

  private boolean isShowFg = false;
}
