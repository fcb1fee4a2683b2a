/*
 * Runs the in-call control screen of a remote-driven conferencing device. It turns remote keys
 * into camera pan, tilt and zoom requests, DTMF digits, preset saves and panel toggles, and it
 * shows or hides overlay panels for meeting control, camera arrows and zoom, the DTMF keypad and
 * presentation sharing. Device state arrives from HTTP queries sent through the app request queue
 * and from JSON push messages in onReceiveMsg, while MeetingStateProvider observers decide which
 * menu entries exist. Nearly every panel change goes through numbered messages on the inner
 * ZNHandler, and delayed messages act as auto-hide timers that key handlers cancel and re-post.
 * The "extra" intent string chooses the startup mode, and the flags isLocal, isDispatch, DelayFlag
 * and isPreset are shared by the key, message and response paths.
 */
package cn.com.garvozo.gui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingPresetActivity;
import cn.com.garvozo.gui.activity.settings.SettingVideoActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.MeetingInfoBean;
import cn.com.garvozo.gui.bean.MessageBean;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfRecord;
import cn.com.garvozo.gui.fragment.control.FragmentConferenceClose;
import cn.com.garvozo.gui.fragment.control.FragmentControlDetails;
import cn.com.garvozo.gui.fragment.control.FragmentControlFlow;
import cn.com.garvozo.gui.fragment.control.FragmentControlLayoutV3;
import cn.com.garvozo.gui.fragment.control.FragmentControlRecord;
import cn.com.garvozo.gui.fragment.controlv2.ConferenceControlFragment;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.RequestManager;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.request.common.GetTurnControlRequest;
import cn.com.garvozo.gui.request.common.GetZoomChageRequest;
import cn.com.garvozo.gui.state.MeetingState;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.AES;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.utils.ZXingUtils;
import cn.com.garvozo.gui.view.DisableRecordDialog;
import cn.com.garvozo.gui.view.LoadDialog;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;
import cn.com.garvozo.gui.view.VerticalProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns every overlay panel of the control screen and also listens to focus and key
 * events from its own menu entries.
 */
public class ConferenceControlActivityLegacy extends BaseActivity implements View.OnFocusChangeListener,
        View.OnKeyListener {
    /**
     * Positions passed to showFragment. They differ from the indices used by setSelected, which
     * address mLayoutLayoutList.
     */
    private static final int FRAGMENT_CONTROL = 0;
    private static final int FRAGMENT_FLOW = 1;
    private static final int FRAGMENT_LAYOUT = 2;
    private static final int FRAGMENT_RECORD = 3;
    private static final int FRAGMENT_DETAILS = 4;
    private static final int FRAGMENT_CLOSE = 5;

    /**
     * Static flags shared across instances. While isDispatch is false, a Back key-down goes to the
     * registered KeyEventListeners instead of the activity's own back handling. recordStatus is
     * only written to the log in this class.
     */
    public static boolean isDispatch, recordStatus;
    /**
     * Set by the two-argument getCallList according to whether the call list is empty.
     */
    private boolean isConnectMeeting;

    /**
     * True while a direction or zoom key is held. Only the first ACTION_DOWN of a press sends a
     * move request, and auto-repeat downs are ignored until ACTION_UP clears the flag.
     */
    private boolean isFirst = false;
    /**
     * Becomes true through message 16, two seconds after each onResume. Before that, a Back press
     * only hides the control panel instead of returning to MainActivity.
     */
    private boolean DelayFlag = false;
    /**
     * Auto-hide delay of 30 seconds used by setControlVisibility for message 14.
     */
    private static final long delayMillis = 30000;

    /**
     * Intent extra key that getTransfomMeetingId copies into mMeetingId.
     */
    public static final String TAG_MEETING_ID = "tag_meeting_id";
    /**
     * Static so that the static dismiss() can reach it. It is created in initData and cleared in
     * onDestroy.
     */
    public static LoadDialog tipLoadDialog;

    private TextView tv_send_record, tv_open_flow, tv_flow_preview, tv_send_flow, tv_qr_code, tv_Remote;
    private LinearLayout ll_send_record, ll_send_flow, ll_show_qr_code, ll_hide_qr_code, ll_keyboard_view, ll_flow_view;
    private ImageView iv_qr_code, video_down, video_up, video_left, video_right;
    private RelativeLayout rl_show_qr_code, rl_circle;
    private ScaleLayout btn_confirm;
    private ScaleLayoutLayout ll_conference_control, ll_conference_layout, ll_conference_details,
            ll_conference_close, ll_conference_flow, ll_conference_record;
    private ToggleButton tb_open_flow, tb_flow_preview;
    private LinearLayout ll_conference_control_view, ll_audio_view;
    private LinearLayout ll_video_layout, ll_zoom;
    private EditText key_number_input_ed;
    private Button key_number_0, key_number_1, key_number_2, key_number_3, key_number_4, key_number_5,
            key_number_6, key_number_7, key_number_8, key_number_9, key_number_xing, key_number_jing;
    private VerticalProgressBar zoom_seek_bar;
    /**
     * Zoom bar position, derived from the raw device zoom value divided by 255.
     */
    private int defaultProgress = 8;

    /**
     * Filled in initView in the order control, layout, details, close. setSelected relies on that
     * order, so index 0 is control and index 3 is close.
     */
    private List<ScaleLayoutLayout> mLayoutLayoutList = new ArrayList<>();

    private FragmentManager fragmentManager;
    private FragmentControlFlow mConferenceFlowFragment;
    private FragmentControlLayoutV3 mConferenceLayoutFragment;
    private FragmentControlDetails mConferenceDetailsFragment;
    private FragmentControlRecord mConferenceRecordFragment;
    private FragmentConferenceClose mConferenceCloseFragment;
    private ConferenceControlFragment conferenceControlFragment;
    private Bitmap qrImage;
    /**
     * Runs every panel transition on the main thread. The message codes are listed on ZNHandler.
     */
    private ZNHandler handler;
    /**
     * Set by message 2, which enters preset mode. While it is true, the center key saves the
     * camera position through setPresent.
     */
    private boolean isPreset;
    /**
     * Whether the camera being steered is the near one. Direction and zoom keys send network
     * requests only when this is false, and several panel changes return the camera to direct
     * control only when it is true.
     */
    private boolean isLocal = true;
    private boolean isFar;
    private Bitmap mBitmap;
    /**
     * Chooses how onKey redirects horizontal focus. Each menu click sets it.
     */
    private boolean isVerticalLayout;

    /**
     * Receives Back key-downs while isDispatch is false, in registration order. Their return
     * values are ignored and the event is always consumed.
     */
    private ArrayList<KeyEventListener> mKeyEventListeners = new ArrayList<>();
    String mMeetingId = "";

    /**
     * Callback for components that want raw key events from this activity.
     */
    public interface KeyEventListener {
        boolean onKeyEvent(KeyEvent event);
    }

    /**
     * Back is swallowed while a meeting is active, so the back key cannot leave the screen
     * mid-call. Otherwise the normal back behavior runs.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed: ");
        if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Each resume schedules message 16, which arms DelayFlag two seconds later. When the screen is
     * launched for an established call, the PTZ view is shown at once (13), hidden after three
     * seconds (15), and the control panel is hidden after ten seconds (14). Removing each code
     * before posting keeps a single pending copy of each timer. One second after resume, the
     * screen goes to MainActivity if no meeting has started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        handler.sendEmptyMessageDelayed(16, 2000);

        if (TextUtils.equals(getIntent().getStringExtra("extra"), "established_call")) {
            handler.removeMessages(13);
            handler.sendEmptyMessage(13);
            handler.removeMessages(15);
            handler.sendEmptyMessageDelayed(15, 3000);
            handler.removeMessages(14);
            handler.sendEmptyMessageDelayed(14, 10000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onWindowFocusChanged:   >>established_call>> " + MeetingStateProvider.getInstance().getValue().isInMeeting());
                    if (!MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                        MixUtils.StartActivity(ConferenceControlActivityLegacy.this, MainActivity.class);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Cancels the pending auto-hide messages 14 and 15, then reports which view is active. Because
     * && binds tighter than ||, "video_view" is returned in two cases: the video layout is
     * visible, or it is gone while the control panel is invisible and the keypad and presentation
     * panels are both gone. Any other state falls back to the base class value.
     */
    @Override
    public String getCallBackData() {
        handler.removeMessages(14);
        handler.removeMessages(15);
        if (ll_conference_control_view.getVisibility() == View.VISIBLE) {
            return "control_view";
        } else if (ll_video_layout.getVisibility() == View.VISIBLE || ll_video_layout.getVisibility() == View.GONE
                && ll_conference_control_view.getVisibility() == View.INVISIBLE
                && ll_keyboard_view.getVisibility() == View.GONE
                && ll_flow_view.getVisibility() == View.GONE) {
            return "video_view";
        }
        return super.getCallBackData();
    }

    /**
     * Adjusts focus for remote navigation. Down from either QR code entry is consumed, so focus
     * cannot leave it downward. Left from a QR entry jumps to the control entry in the horizontal
     * layout. Right from the record entry moves to the meeting list in the vertical layout, but
     * only when the control fragment container is showing.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Log.d(TAG, "onKey: " + keyCode + ">isVerticalLayout:" + isVerticalLayout);
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            if (ll_show_qr_code.hasFocus() || ll_hide_qr_code.hasFocus()) {
                return true;
            }
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
            if (!isVerticalLayout) {
                if (ll_show_qr_code.hasFocus() || ll_hide_qr_code.hasFocus()) {
                    ll_conference_control.requestFocus();
                }
            }
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
            if (ll_conference_record.hasFocus() && isVerticalLayout) {
                if ($(R.id.ll_conference_control_fragment) != null && $(R.id.ll_conference_control_fragment).getVisibility() == View.VISIBLE) {
                    $(R.id.ll_meeting_list).requestFocus();
                }
            }
        }
        return false;
    }

    /**
     * ArrayList.add does not check for duplicates, so a listener added twice receives each event
     * twice.
     */
    public void registerMyKeyEventListener(KeyEventListener keyEventListener) {
        mKeyEventListeners.add(keyEventListener);
    }

    /**
     * Removes one occurrence. Removing a listener that was never registered does nothing.
     */
    public void unRegisterMyKeyEventListener(KeyEventListener keyEventListener) {
        mKeyEventListeners.remove(keyEventListener);
    }

    /**
     * Runs before views and onKeyDown/onKeyUp see the key. When steering the far camera, direction
     * keys and keys 211/212 send a camera move on the first down of a press, and the matching up
     * sends "stop" and clears isFirst. Example: holding Up with isLocal false sends Turn("up")
     * once despite key repeats, then Turn("stop") on release. Unless a branch returns true, the
     * event continues to super, so onKeyDown and onKeyUp then handle the same key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (!isLocal && !isFirst) {
                            Turn("pzt", "up", false);
                        }
                        isFirst = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (!isLocal && !isFirst) {
                            Turn("pzt", "down", false);
                        }
                        isFirst = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (!isLocal && !isFirst) {
                            Turn("pzt", "left", false);
                        }
                        isFirst = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (!isLocal && !isFirst) {
                            Turn("pzt", "right", false);
                        }
                        isFirst = true;
                        break;
                    case 211: // remote zoom key: tight
                        if (!isLocal && !isFirst) {
                            Zoom("pzt", "tight", false);
                        }
                        isFirst = true;
                        break;
                    case 212: // remote zoom key: wide
                        if (!isLocal && !isFirst) {
                            Zoom("pzt", "wide", false);
                        }
                        isFirst = true;
                        break;
                    // With isDispatch false, the key-down goes only to the listeners and is
                    // consumed. Otherwise the "extra" string picks the target. Settings screens
                    // are reopened when not in a meeting. An open presentation or keypad panel
                    // keeps the down consumed, so the matching up reaches onKeyUp, which closes
                    // that panel. Before DelayFlag is set, or during a meeting, the control panel
                    // is hidden instead. Only after all of these does the screen go to
                    // MainActivity. A null extra skips this whole branch.
                    case KeyEvent.KEYCODE_BACK:
                        if (!isDispatch) {
                            for (KeyEventListener keyEventListener : mKeyEventListeners) {
                                keyEventListener.onKeyEvent(event);
                            }
                            return true;
                        }
                        String extra = getIntent().getStringExtra("extra");
                        if (extra != null) {
                            if (extra.equals("SettingVideoActivity")
                                    && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                                MixUtils.StartActivity(this, SettingVideoActivity.class, "VideoActivity");
                            } else if (extra.equals("SettingPresetActivity")
                                    && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                                MixUtils.StartActivity(this, SettingPresetActivity.class);
                            } else {
                                if ((ll_flow_view.getVisibility() == View.VISIBLE || ll_keyboard_view.getVisibility() == View.VISIBLE)
                                        && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                                    Log.i(TAG, "dispatchKeyEvent: KEYCODE_BACK");
                                    return true;
                                }
                                if (!DelayFlag || MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                                    Log.i(TAG, "dispatchKeyEvent: ");
                                    setControlVisibility2();
                                    return true;
                                }
                                MixUtils.StartActivity(this, MainActivity.class);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Stop is sent on every release while steering the far camera, even if
                        // that press did not send a move.
                        if (!isLocal) {
                            Turn("pzt", "stop", false);
                        }
                        isFirst = false;
                        break;
                    case 211:
                    case 212:
                        if (!isLocal) {
                            Zoom("pzt", "stop", false);
                        }
                        isFirst = false;
                        break;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides the control panel at once, cancels its pending auto-hide, hides the title and shows
     * the audio status bar. Does nothing when the panel is already hidden.
     */
    private void setControlVisibility2() {
        if (ll_conference_control_view.getVisibility() == View.VISIBLE) {
            handler.removeMessages(14);
            ll_conference_control_view.setVisibility(View.INVISIBLE);
            findViewById(R.id.title).setVisibility(View.GONE);
            ll_audio_view.setVisibility(View.VISIBLE);
            Log.e(TAG, "setControlVisibility2: removeMessages(14)");
        }
    }

    /**
     * Wires the six menu entries to onFocusChange and routes the QR entries and the record entry
     * through onKey. Each on-screen keypad button sends its symbol through initKeyDTMF, the same
     * path the remote digit keys take in onKeyDown.
     */
    @Override
    protected void initListener() {
        ll_conference_control.setOnFocusChangeListener(this);
        ll_conference_layout.setOnFocusChangeListener(this);
        ll_conference_flow.setOnFocusChangeListener(this);
        ll_conference_record.setOnFocusChangeListener(this);
        ll_conference_details.setOnFocusChangeListener(this);
        ll_conference_close.setOnFocusChangeListener(this);

        ll_show_qr_code.setOnKeyListener(this);
        ll_hide_qr_code.setOnKeyListener(this);

        ll_conference_record.setOnKeyListener(this);

        key_number_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("0", key_number_0);
            }
        });

        key_number_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("1", key_number_1);
            }
        });

        key_number_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("2", key_number_2);
            }
        });

        key_number_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("3", key_number_3);
            }
        });

        key_number_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("4", key_number_4);
            }
        });

        key_number_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("5", key_number_5);
            }
        });

        key_number_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("6", key_number_6);
            }
        });

        key_number_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("7", key_number_7);
            }
        });

        key_number_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("8", key_number_8);
            }
        });

        key_number_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("9", key_number_9);
            }
        });

        key_number_xing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("*", key_number_xing);
            }
        });

        key_number_jing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("#", key_number_jing);
            }
        });
    }

    /**
     * Applies the startup mode named by the "extra" string when the window gains focus. "82" (the
     * menu key code) opens the control panel and hides it after ten seconds. "4" or "211" shows
     * the PTZ view, hides it after three seconds and hides the control panel after ten. "far"
     * prepares the far-camera toggle. The two settings names enter preset or video mode through
     * messages 2 and 3. "KEY_DOUBLE_FLOW" opens the presentation panel. Losing focus cancels a
     * pending PTZ hide.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            String extra = getIntent().getStringExtra("extra");
            if (extra != null) {
                // String.valueOf turns the key code into its decimal text, so the intent must
                // carry "82", not the constant name.
                if (TextUtils.equals(extra, String.valueOf(KeyEvent.KEYCODE_MENU))) {
                    handler.sendEmptyMessage(8);
                    handler.sendEmptyMessageDelayed(14, 10000);
                } else if (TextUtils.equals(extra, String.valueOf(KeyEvent.KEYCODE_BACK))
                        || TextUtils.equals(extra, String.valueOf(211))) {
                    handler.removeMessages(13);
                    handler.sendEmptyMessage(13);
                    handler.removeMessages(15);
                    handler.sendEmptyMessageDelayed(15, 3000);
                    handler.removeMessages(14);
                    handler.sendEmptyMessageDelayed(14, 10000);
                } else if (TextUtils.equals(extra, "far")) {
                    handler.sendEmptyMessage(4);
                    getCallList(true);
                } else if (extra.equals("SettingPresetActivity")) {
                    handler.sendEmptyMessage(2);
                } else if (extra.equals("SettingVideoActivity")) {
                    handler.sendEmptyMessage(3);
                } else if (extra.equals("KEY_DOUBLE_FLOW")) {
                    ll_flow_view.setVisibility(View.VISIBLE);
                    ll_conference_control_view.setVisibility(View.INVISIBLE);
                    ll_video_layout.setVisibility(View.GONE);
                    ll_keyboard_view.setVisibility(View.GONE);
                    ll_flow_view.requestFocus();
                    MixUtils.cameraControl("indirect");
                }
            }
            Log.e(TAG, "onWindowFocusChanged: extra: " + extra);
        } else {
            handler.removeMessages(15);
        }
    }

    /**
     * Copies the meeting id extra. mMeetingId becomes null when the intent lacks it.
     */
    void getTransfomMeetingId() {
        mMeetingId = getIntent().getStringExtra(TAG_MEETING_ID);
    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_conference_control;
    }

    /**
     * The order matters: the handler must exist before any message is posted, and isDispatch
     * starts true so Back follows the activity's own path. Message 7 queries device status at
     * once, and message 0 builds the QR code two seconds later. The observers then keep the menu
     * entries in line with meeting state.
     */
    @Override
    protected void initData() {
        isDispatch = true;
        handler = new ZNHandler(this);
        tipLoadDialog = new LoadDialog(this);

        handler.sendEmptyMessage(7);
        handler.sendEmptyMessageDelayed(0, 2000);

        // The control and record entries need host rights. The other entries need an active
        // meeting, and the QR code entry also needs the last meeting to be a cloud one. A non-host
        // loses the control fragment if it is visible; the transaction is committed even when
        // nothing was hidden. During a meeting, the settings entry is hidden and made unfocusable,
        // and the preset Save button is hidden.
        MeetingStateProvider.getInstance().observe(this, new Observer<MeetingState>() {
            @Override
            public void onChanged(MeetingState meetingState) {
                Log.d(TAG, "onChanged() called with: meetingState = [" + meetingState + "]");
                ll_conference_control.setVisibility(meetingState.ismIsHost() ? View.VISIBLE : View.GONE);
                ll_conference_record.setVisibility(meetingState.ismIsHost() ? View.VISIBLE : View.GONE);
                ll_conference_flow.setVisibility(meetingState.isInMeeting() ? View.VISIBLE : View.GONE);
                ll_conference_layout.setVisibility(meetingState.isInMeeting() ? View.VISIBLE : View.GONE);
                ll_conference_details.setVisibility(meetingState.isInMeeting() ? View.VISIBLE : View.GONE);
                ll_conference_close.setVisibility(meetingState.isInMeeting() ? View.VISIBLE : View.GONE);
                rl_show_qr_code.setVisibility(meetingState.isInMeeting() && meetingState.isLastInCloudMeeting() ? View.VISIBLE : View.GONE);
                if (!meetingState.ismIsHost()) {
                    if (conferenceControlFragment != null) {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        if (conferenceControlFragment.isVisible()) {
                            ft.hide(conferenceControlFragment);
                        }
                        ft.commit();
                    }
                }
                if (meetingState.isInMeeting()) {
                    findViewById(R.id.iv_settings).setVisibility(View.GONE);
                    findViewById(R.id.ll_settings).setFocusable(false);
                    btn_confirm.setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.iv_settings).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_settings).setFocusable(true);
                }
                if (meetingState.isInMeeting() && meetingState.isLastInCloudMeeting()) {
                    Log.d(TAG, "onChanged: ll_conference_control_view>> " + ll_conference_control_view.getVisibility());
                    // Keeps the camera in indirect mode while the control panel is on screen
                    // during a cloud meeting.
                    if (ll_conference_control_view.getVisibility() == View.VISIBLE) {
                        MixUtils.cameraControl("indirect");
                    }
                }
            }
        });
        // The recording badge and the selected state of the record entry follow the cloud
        // meeting's record flag. A null bean leaves both unchanged.
        MeetingStateProvider.getInstance().observeCloudMeetingInfo(this, new Observer<MeetingInfoBean>() {
            @Override
            public void onChanged(MeetingInfoBean meetingInfoBean) {
                if (meetingInfoBean != null) {
                    ll_send_record.setVisibility(meetingInfoBean.isMeeting_ifrecord() ? View.VISIBLE : View.GONE);
                    ll_conference_record.setSelected(meetingInfoBean.isMeeting_ifrecord());
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    /**
     * Shows the disabled mic icon ("in") or the mute icon ("out") when audio is true, and hides it
     * otherwise. INVISIBLE keeps the icon's space in the bar. Any other type string changes
     * nothing.
     */
    private void initAudio(boolean audio, String type) {
        Log.i(TAG, "initAudio: b>> " + audio + "  type>> " + type);
        switch (type) {
            case "in":
                if (audio) {
                    findViewById(R.id.iv_audio_input2).setBackgroundResource(R.mipmap.title_mic_disable);
                    findViewById(R.id.iv_audio_input2).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_audio_input2).setVisibility(View.INVISIBLE);
                }
                break;
            case "out":
                if (audio) {
                    findViewById(R.id.iv_audio_output2).setBackgroundResource(R.mipmap.title_mute_disable);
                    findViewById(R.id.iv_audio_output2).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_audio_output2).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public boolean getLocalStatus() {
        return isLocal;
    }

    /**
     * Back closes the DTMF keypad (clearing its digits) or else the presentation panel, restores
     * direct camera control when local, and consumes the key. If neither panel is open, normal
     * back handling runs. Keys 221, 222 and center pass through without touching timers. Direction
     * keys, zoom keys and any other key restart the 30-second control auto-hide when the panel is
     * visible. Direction and zoom keys also move the PTZ hide to five seconds after release.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        Log.e(TAG, "onKeyUp: " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (ll_keyboard_view.getVisibility() == View.VISIBLE) {
                    Log.i(TAG, "onKeyUp: ll_keyboard_view");
                    ll_keyboard_view.setVisibility(View.GONE);
                    key_number_input_ed.setText("");
                    if (isLocal)
                        MixUtils.cameraControl("direct");
                    return true;
                } else if (ll_flow_view.getVisibility() == View.VISIBLE) {
                    Log.i(TAG, "onKeyUp: ll_flow_view");
                    ll_flow_view.setVisibility(View.GONE);
                    if (isLocal)
                        MixUtils.cameraControl("direct");
                    return true;
                }
                return super.onKeyUp(keyCode, keyEvent);
            case 221:
            case 222:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return super.onKeyUp(keyCode, keyEvent);
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case 211:
            case 212:
                setControlVisibility();
                if (ll_video_layout.getVisibility() == View.VISIBLE) {
                    handler.removeMessages(15);
                    handler.sendEmptyMessageDelayed(15, 5000);
                }
                return super.onKeyUp(keyCode, keyEvent);
            default:
                setControlVisibility();
                return super.onKeyUp(keyCode, keyEvent);
        }
    }

    /**
     * Decodes a Base64 image. If decoding throws, mBitmap keeps its prior value (null before any
     * success) and that value is returned. If the bytes are not an image, BitmapFactory returns
     * null and that becomes the result.
     */
    public Bitmap stringToBitmap(String image) {
        try {
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Static so that request callbacks can close the shared loading dialog. It expects
     * tipLoadDialog to have been created in initData.
     */
    public static void dismiss() {
        if (tipLoadDialog.isShowing()) {
            tipLoadDialog.dismiss();
        }
        Log.d("ConferenceControlActivity", "dismiss: ");
    }

    // saves the current camera position as the preset passed in "extra2"
    private void setPresent() {
        // extra2 must hold a decimal integer, because Integer.parseInt throws
        // NumberFormatException otherwise. A missing extra skips the save.
        String presetNo = getIntent().getStringExtra("extra2");
        if (presetNo != null) {
            // The request body is a JSON array of two objects: the memory-set command first, then
            // the preset number.
            List<JSONObject> params = new ArrayList<>();
            JSONObject cmd = HttpParams.present_set("preset-control-cmd", "memory_set");
            JSONObject number = HttpParams.present_change("preset-no", Integer.parseInt(presetNo));
            params.add(cmd);
            params.add(number);
            Log.d(TAG, params.toString());
            JSONArray paramArray = new JSONArray(params);
            JsonArrayRequest setPresetRequest = new JsonArrayRequest(Request.Method.POST,
                    API.SET_PRESET, paramArray, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // On a success reply, the confirmation waits three seconds before the toast
                    // and the return to the preset list. Errors are only logged.
                    if (MixUtils.isEquals(response)) {
                        Log.e(TAG, "onResponse: " + response);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setPresentDialog();
                            }
                        }, 3000);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(setPresetRequest);
            // The loading dialog is shown after the request is queued, and setPresentDialog
            // dismisses it.
            tipLoadDialog.setShadowTheme().setMsgAndType(MyApp.getString("loading"), 5).show();
            Log.e(TAG, "onKeyDown: screenshotRequest" + presetNo);
        }
    }

    /**
     * Ends the preset flow: confirms with a toast, reopens the preset settings screen and closes
     * the loading dialog.
     */
    private void setPresentDialog() {
        Log.d(TAG, "setPresentDialog: ");
        ToastUtils.ToastNormal(this, MyApp.getString("Preset saved successfully") + "!");
        MixUtils.StartActivity(this, SettingPresetActivity.class);
        dismiss();
    }

    /**
     * Runs after dispatchKeyEvent passes the event on. MENU opens the control panel via message 8
     * and cancels the hide timers. 223 prepares and toggles the far camera. 211/212 go to message
     * 5. 225 requests the layout choice. 226 toggles the presentation panel. Digits serve presets
     * first, then DTMF during a meeting, and a consumed digit returns true and skips super.
     * Direction keys highlight arrows, and center saves the preset in preset mode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Log.e(TAG, "onKeyDown: " + keyCode + " >> conference connection status:" + getMeetingStatus());
        switch (keyCode) {
            // A queued PTZ show (13) is dropped when the control panel is hidden or the PTZ view
            // is up. If the panel is visible when MENU is released, the default branch of onKeyUp
            // then schedules message 14 for 30 seconds later.
            case KeyEvent.KEYCODE_MENU:
                if (ll_conference_control_view.getVisibility() == View.INVISIBLE || ll_video_layout.getVisibility() == View.VISIBLE) {
                    handler.removeMessages(13);
                }
                handler.removeMessages(14);
                handler.removeMessages(15);
                handler.sendEmptyMessage(8);
                break;
            // Message 4 clears the panels first. getCallList(true) then flips between near and far
            // camera during a meeting, or shows the PTZ view briefly with a notice when not in a
            // meeting.
            case 223: // remote far-end camera key
                handler.sendEmptyMessage(4);
                getCallList(true);
                break;
            case 211:
            case 212:
                handler.sendEmptyMessage(5);
                break;
            case 225: // remote layout key
                CommonRequest.getInstance().getLayoutChoose();
                break;
            case 226: // remote presentation key
                // Opening the panel hides the control, PTZ and keypad views, moves focus into the
                // panel and sets indirect camera control. Closing it restores direct control only
                // for the local camera.
                if (ll_flow_view.getVisibility() == View.GONE) {
                    ll_flow_view.setVisibility(View.VISIBLE);
                    ll_conference_control_view.setVisibility(View.INVISIBLE);
                    ll_video_layout.setVisibility(View.GONE);
                    ll_keyboard_view.setVisibility(View.GONE);
                    setTitleVisibility(View.GONE);
                    ll_flow_view.requestFocus();
                    MixUtils.cameraControl("indirect");
                } else {
                    ll_flow_view.setVisibility(View.GONE);
                    if (isLocal)
                        MixUtils.cameraControl("direct");
                }
                break;
            case KeyEvent.KEYCODE_0:
                if (getMeetingStatus()) {
                    initKeyDTMF("0", key_number_0);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_1:
                // When processKeySetPreset returns true, digits 1 to 9 go to keyActivePreset with
                // their number instead of DTMF. 0, star and pound have no preset branch.
                if (processKeySetPreset()) {
                    keyActivePreset(1);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("1", key_number_1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_2:
                if (processKeySetPreset()) {
                    keyActivePreset(2);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("2", key_number_2);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_3:
                if (processKeySetPreset()) {
                    keyActivePreset(3);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("3", key_number_3);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_4:
                if (processKeySetPreset()) {
                    keyActivePreset(4);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("4", key_number_4);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_5:
                if (processKeySetPreset()) {
                    keyActivePreset(5);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("5", key_number_5);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_6:
                if (processKeySetPreset()) {
                    keyActivePreset(6);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("6", key_number_6);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_7:
                if (processKeySetPreset()) {
                    keyActivePreset(7);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("7", key_number_7);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_8:
                if (processKeySetPreset()) {
                    keyActivePreset(8);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("8", key_number_8);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_9:
                if (processKeySetPreset()) {
                    keyActivePreset(9);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("9", key_number_9);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_STAR:
                if (getMeetingStatus()) {
                    initKeyDTMF("*", key_number_xing);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_POUND:
                if (getMeetingStatus()) {
                    initKeyDTMF("#", key_number_jing);
                    return true;
                }
                break;
            // Arrows are highlighted only while neither the keypad nor the presentation panel is
            // open, so those panels keep their own navigation.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (ll_keyboard_view.getVisibility() != View.VISIBLE && ll_flow_view.getVisibility() != View.VISIBLE) {
                    getVideoVisibility(video_up);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (ll_keyboard_view.getVisibility() != View.VISIBLE && ll_flow_view.getVisibility() != View.VISIBLE) {
                    getVideoVisibility(video_down);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (ll_keyboard_view.getVisibility() != View.VISIBLE && ll_flow_view.getVisibility() != View.VISIBLE) {
                    getVideoVisibility(video_left);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (ll_keyboard_view.getVisibility() != View.VISIBLE && ll_flow_view.getVisibility() != View.VISIBLE) {
                    getVideoVisibility(video_right);
                }
                break;
            // Acts only in preset mode, which message 2 sets. The Save button shows its pressed
            // look and the current position is stored.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (isPreset) {
                    $(R.id.btn_confirm).setBackgroundResource(R.mipmap.btn_confirm);
                    setPresent();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Handles JSON push messages from the device. Messages with "state" are forwarded on EventBus
     * and end there; state 11 also hides the control entry and its fragment container and stores
     * END_MEETING. Other messages are matched on the "e" event and "service" name by independent
     * checks, so one message can trigger more than one. A missing key throws JSONException, which
     * is caught at the end and skips the remaining checks.
     */
    @Override
    protected void onReceiveMsg(String msg) {
        Log.e(TAG, "onReceive: " + msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("state")) {
                EventBus.getDefault().post(new MessageBean(msg));
                if (jsonObject.getInt("state") == 11) {
                    ll_conference_control.setVisibility(View.GONE);
                    // initView and the close entry read END_MEETING, so the ended state outlives
                    // this activity.
                    Prefs.commitBool("END_MEETING", true);
                    if ($(R.id.ll_conference_control_fragment) != null) {
                        $(R.id.ll_conference_control_fragment).setVisibility(View.GONE);
                    }
                }
                return;
            }

            // Only the transmit role updates flowStatus. The send-flow badge, the flow entry's
            // selection and the open toggle all follow whether the status is "open".
            if (jsonObject.getString("e").equals("Status") && jsonObject.getString("service").equals("Presentation")) {
                JSONObject v = jsonObject.getJSONObject("v");
                if (v.has("role")) {
                    if (TextUtils.equals("transmit", v.getString("role"))) {
                        flowStatus = TextUtils.equals(v.getString("status"), "open");
                        ll_send_flow.setVisibility(flowStatus ? View.VISIBLE : View.INVISIBLE);
                        ll_conference_flow.setSelected(flowStatus);
                        tb_open_flow.setChecked(TextUtils.equals(v.getString("status"), "open"));
                    }
                }
            }

            // A failed open reverts the toggle to unchecked, whether or not a role is given. The
            // exception is when the device says it is already transmitting; then the toggle stays
            // as it is.
            if (jsonObject.getString("e").equals("Open") && jsonObject.getString("service").equals("Presentation")) {
                JSONObject v = jsonObject.getJSONObject("v");
                if (v.has("role")) {
                    if (TextUtils.equals(v.getString("role"), "local")) {
                        if (TextUtils.equals("fail", v.getString("result"))) {
                            if (v.has("msg")) {
                                if (TextUtils.equals("now is transmitting, please try latter", v.getString("msg"))) {
                                    return;
                                }
                            }
                            tb_open_flow.setChecked(false);
                            Log.i(TAG, "Open: clude video");
                        }
                    }
                } else if (TextUtils.equals("fail", v.getString("result"))) {
                    if (v.has("msg")) {
                        if (TextUtils.equals("now is transmitting, please try latter", v.getString("msg"))) {
                            return;
                        }
                    }
                    tb_open_flow.setChecked(false);
                    Log.i(TAG, "Open: h323");
                }
            }
            // A failed close puts the toggle back to checked, unless the device reports that there
            // was nothing to close.
            if (jsonObject.getString("e").equals("Close") && jsonObject.getString("service").equals("Presentation")) {
                JSONObject v = jsonObject.getJSONObject("v");
                if (v.has("role")) {
                    if (TextUtils.equals(v.getString("role"), "local")) {
                        if (TextUtils.equals("fail", v.getString("result"))) {
                            if (v.has("msg")) {
                                if (TextUtils.equals("no transmission, do not need to close", v.getString("msg"))) {
                                    return;
                                }
                            }
                            tb_open_flow.setChecked(true);
                            Log.i(TAG, "Close: clude video");
                        }
                    }
                } else if (TextUtils.equals("fail", v.getString("result"))) {
                    if (v.has("msg")) {
                        if (TextUtils.equals("no transmission, do not need to close", v.getString("msg"))) {
                            return;
                        }
                    }
                    tb_open_flow.setChecked(true);
                    Log.i(TAG, "Close: h323");
                }
            }

            if (jsonObject.getString("e").equals("PreviewStatus") && jsonObject.getString("service").equals("Presentation")) {
                JSONObject v = jsonObject.getJSONObject("v");
                tb_flow_preview.setChecked(v.getBoolean("enabled"));
            }

            // Near-end recording status goes to the handler as code 11 when the report carries an
            // error and code 12 otherwise, with the status string as payload.
            if (jsonObject.getString("e").equals("Status")) {
                JSONObject v = jsonObject.getJSONObject("v");
                if (jsonObject.getString("service").equals("NearRecord")) {
                    if (v.has("error")) {
                        sendMsg(11, v.getString("status"));
                    } else {
                        sendMsg(12, v.getString("status"));
                    }
                }
            }

            // Any status other than "local" counts as far-end: the far label shows and the camera
            // goes to indirect control.
            if (jsonObject.getString("e").equals("Status") && jsonObject.getString("service").equals("CameraControl")) {
                JSONObject v = jsonObject.getJSONObject("v");
                if (v.getString("status").equals("local")) {
                    isLocal = true;
                    $(R.id.ll_conference_far).setVisibility(View.GONE);
                } else {
                    isLocal = false;
                    MixUtils.cameraControl("indirect");
                    $(R.id.ll_conference_far).setVisibility(View.VISIBLE);
                }
            }

            // Integer division maps the raw zoom to bar steps. For example, zoom-value 2040 gives
            // 2040 / 255 = 8, the default position; any value under 255 gives 0.
            if (jsonObject.getString("e").equals("Report") && jsonObject.getString("service").equals("Zoom")) {
                JSONObject v = jsonObject.getJSONObject("v");
                int zoomValue = v.getInt("zoom-value");
                defaultProgress = zoomValue / 255;
                zoom_seek_bar.setProgress(defaultProgress);
                Log.e(TAG, "Report: " + defaultProgress + " /zoom-value:" + zoomValue);
            }

            // Mute icons update only while the control panel is hidden. The audio bar is made
            // visible first so the icons appear in it.
            if (jsonObject.getString("e").equals("MuteOn") && jsonObject.getString("service").equals("AudioIn") && ll_conference_control_view.getVisibility() == View.INVISIBLE) {
                ll_audio_view.setVisibility(View.VISIBLE);
                initAudio(true, "in");

            }
            if (jsonObject.getString("e").equals("MuteOff") && jsonObject.getString("service").equals("AudioIn") && ll_conference_control_view.getVisibility() == View.INVISIBLE) {
                ll_audio_view.setVisibility(View.VISIBLE);
                initAudio(false, "in");
            }
            if (jsonObject.getString("e").equals("MuteOn") && jsonObject.getString("service").equals("AudioOut") && ll_conference_control_view.getVisibility() == View.INVISIBLE) {
                ll_audio_view.setVisibility(View.VISIBLE);
                initAudio(true, "out");

            }
            if (jsonObject.getString("e").equals("MuteOff") && jsonObject.getString("service").equals("AudioOut") && ll_conference_control_view.getVisibility() == View.INVISIBLE) {
                ll_audio_view.setVisibility(View.VISIBLE);
                initAudio(false, "out");
            }
            if (jsonObject.getString("e").equals("AudioIn") && jsonObject.getString("service").equals("SettingsChanged")) {
                JSONArray v = jsonObject.getJSONArray("v");
                for (int i = 0; i < v.length(); i++) {
                    JSONObject jsonObject1 = v.getJSONObject(i);
                    if (jsonObject1.getString("k").equals("input-gain")) {
                        if (jsonObject1.getString("k").equals("input-gain")) {
                        }
                    }
                }
            }
            // An output gain of 0 shows the mute icon when the panel is hidden. Any other gain, or
            // gain 0 with the panel visible, hides the icon.
            if (jsonObject.getString("e").equals("AudioOut") && jsonObject.getString("service").equals("SettingsChanged")) {
                JSONArray v = jsonObject.getJSONArray("v");
                for (int i = 0; i < v.length(); i++) {
                    JSONObject jsonObject1 = v.getJSONObject(i);
                    if (jsonObject1.getString("k").equals("output-gain")) {
                        if (jsonObject1.getInt("v") == 0 && ll_conference_control_view.getVisibility() == View.INVISIBLE) {
                            ll_audio_view.setVisibility(View.VISIBLE);
                            initAudio(true, "out");
                        } else {
                            initAudio(false, "out");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a code and a string payload in a pooled Message for ZNHandler.
     */
    private void sendMsg(int what, String objString) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = objString;
        handler.sendMessage(msg);
    }

    /**
     * Reads the presentation preview state and sets its toggle. setChecked does not call the
     * toggle's click listener, so no new request is sent.
     */
    private void getPerview(String url) {
        JsonObjectRequest getOpenRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (MixUtils.isEquals(response)) {
                    Log.d(TAG, response.toString());
                    try {
                        JSONObject v = response.getJSONObject("v");
                        tb_flow_preview.setChecked(v.getBoolean("enabled"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(getOpenRequest);
    }

    /**
     * Asks the device to open or close the preview. The toggle has already flipped when this runs,
     * so a non-success reply or a network error flips it back: unchecked after a failed open,
     * checked after a failed close.
     */
    private void getOpenRequest2(final String url) {
        JsonObjectRequest getOpenRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "getOpenRequest2: " + response.toString());
                if (!MixUtils.isEquals(response)) {
                    if (TextUtils.equals(url, API.OPEN_PREVIEW)) {
                        tb_flow_preview.setChecked(false);
                    } else {
                        tb_flow_preview.setChecked(true);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
                if (TextUtils.equals(url, API.OPEN_PREVIEW)) {
                    tb_flow_preview.setChecked(false);
                } else {
                    tb_flow_preview.setChecked(true);
                }
            }
        });
        MyApp.get().getRequest().add(getOpenRequest);
    }

    /**
     * During a meeting, b true toggles between near and far camera, and b false only syncs isLocal
     * and the far label. Without a meeting, b true shows a notice, opens the PTZ view and hides it
     * after three seconds; b false hides the far label.
     */
    private void getCallList(final boolean b) {
        if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
            getCameraNearStatus(b);
        } else {
            if (b) {
                ToastUtils.ToastNotification(ConferenceControlActivityLegacy.this, MyApp.getString("No meeting connection established"));
                handler.sendEmptyMessage(13);
                handler.sendEmptyMessageDelayed(15, 3000);
            } else {
                $(R.id.ll_conference_far).setVisibility(View.GONE);
            }
        }
    }

    /**
     * b is the open toggle's state after the click. An empty call list means no call, so the
     * toggle goes back to unchecked and a notice appears. Otherwise presentation is opened when b
     * is true and closed when it is false. A non-success reply or an error leaves the toggle as
     * clicked.
     */
    private void getCallList2(final boolean b) {
        JsonObjectRequest getOpenRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString() + "....");
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        if ((jsonArray.length() == 0)) {
                            tb_open_flow.setChecked(false);
                            ToastUtils.ToastNotification(ConferenceControlActivityLegacy.this, MyApp.getString("No meeting connection established"));
                        } else {
                            if (b) {
                                onRequest(API.OPEN_PRESENTATION);
                            } else {
                                onRequest(API.CLOSE_PRESENTATION);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: ");
            }
        });
        MyApp.get().getRequest().add(getOpenRequest);
    }

    /**
     * Handles menu clicks. isDispatch is cleared first so Back reaches the registered
     * KeyEventListeners, and branches that open nothing set it back to true. setSelected takes
     * list indices (0 control, 1 layout, 2 details, 3 close), not FRAGMENT_* values, and the flow
     * and record entries are not in that list.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        Log.e(TAG, "click: id:" + viewId);
        isDispatch = false;
        switch (viewId) {
            case R.id.ll_conference_control:
                isVerticalLayout = true;
                setSelected(FRAGMENT_CONTROL);
                showFragment(FRAGMENT_CONTROL);
                Log.e(TAG, "onClick: control");
                break;
            case R.id.ll_conference_layout:
                isVerticalLayout = true;
                if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    setSelected(1);
                    showFragment(FRAGMENT_LAYOUT);
                    Log.e(TAG, "onClick: layout");
                } else {
                    ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
                    isDispatch = true;
                }
                break;
            case R.id.ll_conference_flow:
                isVerticalLayout = false;
                isDispatch = true;
                if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    // flowStatus serves as the current sharing state: after the call list check,
                    // sharing is closed when it is on and opened when it is off. isDispatch stays
                    // true here, so Back keeps the activity's own path.
                    getCallList(flowStatus, true);
                    showFragment(FRAGMENT_FLOW);
                    Log.e(TAG, "onClick: flow");
                } else {
                    ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
                }
                break;
            case R.id.ll_conference_record:
                isVerticalLayout = false;
                // Host only. Turning recording on sends the request at once. Turning it off
                // cancels the control auto-hide and shows DisableRecordDialog instead.
                if (MeetingStateProvider.getInstance().getValue().ismIsHost()) {
                    boolean recordState = !MeetingStateProvider.getInstance().getCurCloudMeetingInfo().isMeeting_ifrecord();
                    if (recordState) {
                        changeRecordState(recordState);
                    } else {
                        handler.removeMessages(14);
                        DisableRecordDialog disableRecordDialog = new DisableRecordDialog(this);
                        disableRecordDialog.show();
                    }
                    Log.e(TAG, "onClick: record：" + recordStatus);
                } else {
                    ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
                }
                break;
            case R.id.ll_conference_details:
                isVerticalLayout = false;
                if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    setSelected(2);
                    showFragment(FRAGMENT_DETAILS);
                    isVerticalLayout = true;
                    Log.e(TAG, "onClick: details");
                } else {
                    isDispatch = true;
                    ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
                }
                break;
            case R.id.ll_conference_close:
                isVerticalLayout = false;
                // Outside a meeting, the close page still opens and hangs up, unless a state 11
                // message stored END_MEETING; then only a notice is shown.
                if (!MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    isDispatch = true;
                    if (!Prefs.getBool("END_MEETING", false)) {
                        setSelected(3);
                        showFragment(FRAGMENT_CLOSE);
                        CommonRequest.getInstance().setConfControlHangup(this);
                    } else {
                        ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
                    }
                } else {
                    // 结束会议
                    setSelected(3);
                    showFragment(FRAGMENT_CLOSE);
                    CommonRequest.getInstance().setConfControlHangup(this);
                    Log.e(TAG, "onClick: close meetings");
                }
                break;
            // Settings open only outside a meeting.
            case R.id.ll_settings:
                if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    return;
                } else {
                    MixUtils.StartActivity(this, SettingsActivity.class);
                }
                isDispatch = true;
                break;
            // The two QR entries swap visibility and focus, so exactly one of them is shown and
            // focused after each click.
            case R.id.ll_show_qr_code:
                ll_hide_qr_code.setVisibility(View.VISIBLE);
                ll_show_qr_code.setVisibility(View.GONE);
                ll_hide_qr_code.requestFocus();
                isDispatch = true;
                break;
            case R.id.ll_hide_qr_code:
                ll_show_qr_code.setVisibility(View.VISIBLE);
                ll_hide_qr_code.setVisibility(View.GONE);
                ll_show_qr_code.requestFocus();
                isDispatch = true;
                break;
        }
    }

    /**
     * Sends the new record flag for the current cloud meeting. Code 200 shows the server message
     * through MyApp.getString. Code 10403 asks the user to log in again. Any other code is shown
     * with its number, and a transport error shows a timeout notice.
     */
    private void changeRecordState(boolean recordState) {
        new ConfRecord(MeetingStateProvider.getInstance().getCurCloudMeetingInfo().getMeeting_id(), recordState).request(new BaseRequestListener<ConfRecord.ConfRecordResponse>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.ToastError(ConferenceControlActivityLegacy.this, MyApp.getString("Interface timeout") + "!");
            }

            @Override
            public void onResponse(ConfRecord.ConfRecordResponse confRecordResponse) {
                if (confRecordResponse.getCode() == 200) {
                    ToastUtils.ToastNormal(ConferenceControlActivityLegacy.this, MyApp.getString(confRecordResponse.getMsg()));
                } else if (confRecordResponse.getCode() == 10403) {
                    ToastUtils.ToastError(ConferenceControlActivityLegacy.this, MyApp.getString("Login status is invalid, please login again") + "!");
                } else {
                    ToastUtils.ToastError(ConferenceControlActivityLegacy.this, MyApp.getString("Interface exception, response code") + ":" + confRecordResponse.getCode());
                }
            }
        });
    }

    /**
     * Reads the presentation state. flowStatus is true only for role "transmit" with status
     * "open", and false for any other role or status. The send-flow badge and the flow entry's
     * selection follow it. A JSON error leaves everything unchanged.
     */
    private void getOpenRequest(String url) {
        JsonObjectRequest getOpenRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (MixUtils.isEquals(response)) {
                    Log.d(TAG, response.toString());
                    try {
                        JSONObject v = response.getJSONObject("v");
                        if (v.getString("role").equals("transmit")) {
                            String status = v.getString("status");
                            if (status.equals("open")) {
                                flowStatus = true;
                            } else {
                                flowStatus = false;
                            }
                        } else {
                            flowStatus = false;
                        }

                        ll_send_flow.setVisibility(flowStatus ? View.VISIBLE : View.INVISIBLE);
                        ll_conference_flow.setSelected(flowStatus);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(getOpenRequest);
    }

    /**
     * Marks the entry at index as selected and clears all the others. An index outside 0 to 3
     * clears them all.
     */
    private void setSelected(int index) {
        for (int i = 0; i < mLayoutLayoutList.size(); i++) {
            if (i == index) {
                mLayoutLayoutList.get(i).setSelected(true);
            } else {
                mLayoutLayoutList.get(i).setSelected(false);
            }
        }
    }

    /**
     * isOpened is the current sharing state and isOpen requests a change. With a non-empty call
     * list, sharing is opened when off and closed when on; for example, (false, true) sends
     * OPEN_PRESENTATION. isConnectMeeting records whether any call exists.
     */
    private void getCallList(final boolean isOpened, final boolean isOpen) {
        JsonObjectRequest getOpenRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString() + "....");
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        if ((jsonArray.length() == 0)) {
                            isConnectMeeting = false;
                            ToastUtils.ToastNotification(ConferenceControlActivityLegacy.this, MyApp.getString("No meeting connection established"));
                        } else {
                            isConnectMeeting = true;
                            if (isOpen) {
                                if (!isOpened) {
                                    onRequest(API.OPEN_PRESENTATION);
                                } else {
                                    onRequest(API.CLOSE_PRESENTATION);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: ");
            }
        });
        MyApp.get().getRequest().add(getOpenRequest);
    }

    /**
     * Fires a request to the given API path. The result and any error are only logged.
     */
    private void onRequest(final String api) {
        RequestManager.getAsyncRequest(api, new cn.com.garvozo.gui.inter.Callback() {
            @Override
            public void onResponse(Object bean) {
                Log.e(TAG, "url: " + api + "\n" + bean);
            }

            @Override
            public void onErrorResponse(Exception ex) {
                Log.e(TAG, "onErrorResponse: " + ex);
            }
        });
    }

    /**
     * Finds the "zoom-value" entry in the returned settings list and moves the bar with the same
     * /255 scale as the Zoom report push.
     */
    public void getCameraZoom() {
        JsonObjectRequest getOpenRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_CAMERA_ZOOM, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray v = response.getJSONArray("v");
                        for (int i = 0; i < v.length(); i++) {
                            JSONObject jsonObject = v.getJSONObject(i);
                            if (jsonObject.getString("k").equals("zoom-value")) {
                                int zoomValue = jsonObject.getInt("v");
                                defaultProgress = zoomValue / 255;
                                zoom_seek_bar.setProgress(defaultProgress);
                                Log.e(TAG, "onResponse: " + defaultProgress);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(getOpenRequest);
    }

    /**
     * Each call builds a fresh request helper. dispatchKeyEvent calls it with "pzt" and isSPTZ
     * false.
     */
    public void Turn(String url, String value, boolean isSPTZ) {
        new GetTurnControlRequest(this).TurnRequest(url, value, isSPTZ);
    }

    /**
     * Works the same way for zoom. The keys send the values "tight", "wide" and "stop".
     */
    private void Zoom(String url, String value, boolean isInternal) {
        new GetZoomChageRequest(this).ChangeRequest(url, value, isInternal);
    }

    //获取会议状态
    private boolean getMeetingStatus() {
        // The same check gates DTMF for the digit, star and pound keys in onKeyDown.
        if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
            return true;
        }
        return false;
    }

    // highlights the arrow of the pressed direction on the PTZ view
    private void getVideoVisibility(View view) {
        // When both the control panel and the PTZ view are hidden, a pending control show (8) is
        // dropped and message 13 opens the PTZ view. Message 13 runs only after this method
        // returns, so the second check fails on this press and the arrows start lighting from the
        // next press.
        if (ll_conference_control_view.getVisibility() == View.INVISIBLE && ll_video_layout.getVisibility() == View.GONE) {
            handler.removeMessages(8);
            handler.sendEmptyMessage(13);
        }
        // Switches the PTZ view from the zoom bar to the arrow ring and lights only the pressed
        // arrow, resetting the other three.
        if (ll_conference_control_view.getVisibility() != View.VISIBLE && ll_video_layout.getVisibility() == View.VISIBLE) {
            rl_circle.setVisibility(View.VISIBLE);
            ll_zoom.setVisibility(View.INVISIBLE);
            switch (view.getId()) {
                case R.id.video_down:
                    video_up.setBackgroundResource(R.mipmap.video_up);
                    video_left.setBackgroundResource(R.mipmap.video_left);
                    video_right.setBackgroundResource(R.mipmap.video_right);
                    video_down.setBackgroundResource(R.mipmap.video_down_focus);
                    break;
                case R.id.video_left:
                    video_left.setBackgroundResource(R.mipmap.video_left_focus);
                    video_right.setBackgroundResource(R.mipmap.video_right);
                    video_down.setBackgroundResource(R.mipmap.video_down);
                    video_up.setBackgroundResource(R.mipmap.video_up);
                    break;
                case R.id.video_right:
                    video_left.setBackgroundResource(R.mipmap.video_left);
                    video_right.setBackgroundResource(R.mipmap.video_right_focus_1);
                    video_down.setBackgroundResource(R.mipmap.video_down);
                    video_up.setBackgroundResource(R.mipmap.video_up);
                    break;
                case R.id.video_up:
                    video_up.setBackgroundResource(R.mipmap.video_up_focus);
                    video_left.setBackgroundResource(R.mipmap.video_left);
                    video_right.setBackgroundResource(R.mipmap.video_right);
                    video_down.setBackgroundResource(R.mipmap.video_down);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cancels the keypad timeout, opens the keypad over the other panels, appends the symbol and
     * keeps the caret at the end; for example, "1" then "2" shows "12". Message 18 closes the
     * keypad and clears the digits ten seconds after the last key. Focus moves to the matching
     * button, and each digit is sent to the device at once.
     */
    private void initKeyDTMF(String key, View view) {
        Log.i(TAG, "initKeyDTMF: " + key);
        handler.removeMessages(18);

        MixUtils.cameraControl("indirect");
        if (ll_keyboard_view.getVisibility() == View.GONE) {
            ll_keyboard_view.setVisibility(View.VISIBLE);
            ll_conference_control_view.setVisibility(View.INVISIBLE);
            ll_video_layout.setVisibility(View.GONE);
        }
        String inputNumber = key_number_input_ed.getText().toString() + key;
        key_number_input_ed.setText(inputNumber);
        key_number_input_ed.setSelection(inputNumber.length());
        handler.sendEmptyMessageDelayed(18, 10000);
        view.requestFocus();
        CommonRequest.getInstance().sendDTMF(key);
    }

    /**
     * Removing all callbacks and messages first keeps queued panel changes and the delayed
     * established-call check from touching views after destruction. The far camera is switched
     * back to local and camera control is left indirect.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (tipLoadDialog != null) {
            tipLoadDialog = null;
        }
        // The QR bitmap is recycled only if it is not recycled already.
        if (qrImage != null) {
            if (!qrImage.isRecycled()) {
                qrImage.recycle();
                qrImage = null;
            }
        }
        if (!isLocal)
            MixUtils.cameraNearOrFar("local");
        MixUtils.cameraControl("indirect");
        Log.e(TAG, "onDestroy: ");
        DelayFlag = false;
        super.onDestroy();
    }

    //初始化控件
    @Override
    protected void initView() {
        // Binds every view and sets labels through MyApp.getString. The control entry stays hidden
        // when a previous meeting end was stored. Both presentation toggles send requests from
        // their click listeners, using the state they have just flipped to.
        setTitleBackground(getResources().getColor(R.color.bg_col));
        fragmentManager = getSupportFragmentManager();

        FrameLayout fl = (FrameLayout) $(R.id.frame_layout);

        ll_conference_control = (ScaleLayoutLayout) $(R.id.ll_conference_control);
        if (Prefs.getBool("END_MEETING", false)) {
            ll_conference_control.setVisibility(View.GONE);
        }
        ll_conference_layout = (ScaleLayoutLayout) $(R.id.ll_conference_layout);
        ll_conference_control_view = (LinearLayout) $(R.id.ll_conference_control_view);
        ll_video_layout = (LinearLayout) $(R.id.ll_video_layout);
        ll_audio_view = (LinearLayout) $(R.id.ll_audio_view);
        ll_keyboard_view = (LinearLayout) $(R.id.ll_keyboard_view);
        key_number_input_ed = (EditText) $(R.id.key_number_input_ed);
        key_number_1 = (Button) $(R.id.key_number_1);
        key_number_2 = (Button) $(R.id.key_number_2);
        key_number_3 = (Button) $(R.id.key_number_3);
        key_number_4 = (Button) $(R.id.key_number_4);
        key_number_5 = (Button) $(R.id.key_number_5);
        key_number_6 = (Button) $(R.id.key_number_6);
        key_number_7 = (Button) $(R.id.key_number_7);
        key_number_8 = (Button) $(R.id.key_number_8);
        key_number_9 = (Button) $(R.id.key_number_9);
        key_number_xing = (Button) $(R.id.key_number_xing);
        key_number_0 = (Button) $(R.id.key_number_0);
        key_number_jing = (Button) $(R.id.key_number_jing);

        ll_flow_view = (LinearLayout) $(R.id.ll_flow_view);
        tv_open_flow = (TextView) $(R.id.tv_open_flow);
        tv_open_flow.setText(MyApp.getString("Presentation Open"));
        tv_flow_preview = (TextView) $(R.id.tv_flow_preview);
        tv_flow_preview.setText(MyApp.getString("Presentation Preview"));
        tb_open_flow = (ToggleButton) $(R.id.tb_open_flow);
        // The click has already toggled the button, so isChecked is the requested state that goes
        // to getCallList2.
        tb_open_flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: tb_open_flow>> " + tb_open_flow.isChecked());
                getCallList2(tb_open_flow.isChecked());
            }
        });
        tb_flow_preview = (ToggleButton) $(R.id.tb_flow_preview);
        tb_flow_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: tb_flow_preview>> " + tb_flow_preview.isChecked());

                if (tb_flow_preview.isChecked()) {
                    getOpenRequest2(API.OPEN_PREVIEW);
                } else {
                    getOpenRequest2(API.CLOSE_PREVIEW);
                }
            }
        });

        ll_zoom = (LinearLayout) $(R.id.ll_zoom);
        rl_circle = (RelativeLayout) $(R.id.rl_circle);
        rl_show_qr_code = (RelativeLayout) $(R.id.rl_show_qr_code);
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);
        btn_confirm.setText(MyApp.getString("Save"));

        tv_Remote = (TextView) $(R.id.tv_Remote);
        tv_Remote.setText(MyApp.getString("Remote"));
        tv_send_flow = (TextView) $(R.id.tv_send_flow);
        tv_send_flow.setText(MyApp.getString("Sending auxiliary stream"));
        tv_qr_code = (TextView) $(R.id.tv_qr_code);
        tv_qr_code.setText(MyApp.getString("WeChat scan code meeting control"));
        zoom_seek_bar = (VerticalProgressBar) $(R.id.zoom_seek_bar);

        ll_conference_flow = (ScaleLayoutLayout) $(R.id.ll_conference_flow);
        ll_conference_record = (ScaleLayoutLayout) $(R.id.ll_conference_record);
        ll_conference_details = (ScaleLayoutLayout) $(R.id.ll_conference_details);
        ll_conference_close = (ScaleLayoutLayout) $(R.id.ll_conference_close);
        ll_send_record = (LinearLayout) $(R.id.ll_send_record);
        ll_send_flow = (LinearLayout) $(R.id.ll_send_flow);
        ll_show_qr_code = (LinearLayout) $(R.id.ll_show_qr_code);
        ll_hide_qr_code = (LinearLayout) $(R.id.ll_hide_qr_code);
        video_left = (ImageView) $(R.id.video_left);
        video_right = (ImageView) $(R.id.video_right);
        video_up = (ImageView) $(R.id.video_up);
        video_down = (ImageView) $(R.id.video_down);
        iv_qr_code = (ImageView) $(R.id.iv_qr_code);
        tv_send_record = (TextView) $(R.id.tv_send_record);

        // The add order defines the setSelected indices 0 to 3. Changing it changes which entry
        // each menu click highlights.
        mLayoutLayoutList.add(ll_conference_control);
        mLayoutLayoutList.add(ll_conference_layout);
        mLayoutLayoutList.add(ll_conference_details);
        mLayoutLayoutList.add(ll_conference_close);

        setIconStatus();
        Log.d(TAG, "initView: " + Prefs.getBool("QR_CODE_ENABLE", false));

        tv_send_record.setText(MyApp.getString("Recording"));
    }

    /**
     * Shows the QR entry and the send-flow badge according to stored preferences. Both default to
     * hidden.
     */
    private void setIconStatus() {
        if (Prefs.getBool("QR_CODE_ENABLE", false)) {
            $(R.id.ll_show_qr_code).setVisibility(View.VISIBLE);
        } else {
            $(R.id.ll_show_qr_code).setVisibility(View.GONE);
        }
        if (Prefs.getBool("flow", false)) {
            ll_send_flow.setVisibility(View.VISIBLE);
        } else {
            ll_send_flow.setVisibility(View.GONE);
        }

    }

    /**
     * Only logs which menu entry changed focus. b is not read.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.ll_conference_control:
                Log.d(TAG, "onFocusChange: iv_conference_control");
                break;
            case R.id.ll_conference_layout:
                Log.d(TAG, "onFocusChange: iv_conference_layout");
                break;
            case R.id.ll_conference_flow:
                Log.d(TAG, "onFocusChange: iv_conference_flow");
                break;
            case R.id.ll_conference_record:
                Log.d(TAG, "onFocusChange: iv_conference_record");
                break;
            case R.id.ll_conference_details:
                Log.d(TAG, "onFocusChange: iv_conference_details");
                break;
            case R.id.ll_conference_close:
                Log.d(TAG, "onFocusChange: iv_conference_close");
                break;
            default:
                break;
        }
    }

    /**
     * Posts to STOP_CHANGE_VIDICON and reads the camera mode from each element of "v". With b true
     * it flips the camera: from local to far end (indirect control, isLocal false) or from far to
     * local (direct control, isLocal true). With b false it only records the mode and shows or
     * hides the far label. When several elements are present, the last one decides.
     */
    public void getCameraNearStatus(final boolean b) {
        JsonObjectRequest getCameraNearStatusRequest = new JsonObjectRequest(Request.Method.POST,
                API.STOP_CHANGE_VIDICON, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "camera mode：" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("v").equals("local")) {
                                if (b) {
                                    MixUtils.cameraControl("indirect");
                                    MixUtils.cameraNearOrFar("farend");
                                    isLocal = false;
                                } else {
                                    isLocal = true;
                                    $(R.id.ll_conference_far).setVisibility(View.GONE);
                                }
                            } else {
                                if (b) {
                                    MixUtils.cameraControl("direct");
                                    MixUtils.cameraNearOrFar("local");
                                    isLocal = true;
                                } else {
                                    isLocal = false;
                                    $(R.id.ll_conference_far).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(getCameraNearStatusRequest);
    }

    /**
     * Message codes: 0 QR code, 2 preset mode, 3 video-settings mode, 4 clear panels before the
     * far camera, 5 zoom key, 6 reset PTZ widgets, 7 startup status queries, 8 show the control
     * panel, 13 show the PTZ view, 14 hide the control panel, 15 hide the PTZ view, 16 arm
     * DelayFlag, 18 close the keypad. Any other code does nothing.
     */
    public class ZNHandler extends Handler {
        private final WeakReference<ConferenceControlActivityLegacy> mActivity;

        private ZNHandler(ConferenceControlActivityLegacy activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // builds the meeting control QR code
                    String s = null;
                    // The QR content carries the stored mobile number with a leading "0", today's
                    // date and the date seven days later, both dates formatted by
                    // MixUtils.formatDate.
                    Calendar c = Calendar.getInstance();
                    String format = MixUtils.formatDate(c);
                    c.add(Calendar.DAY_OF_YEAR, 7);//增加天数7
                    String format1 = MixUtils.formatDate(c);

                    String qrCodeContent = API.GET_QR_CODE3("0" + Prefs.getStr("MOBILE", ""), format, format1);
                    Log.i(TAG, "GET_QR_CODE: unencrypted>> " + qrCodeContent);
                    try {
                        // If encryption or wrapping throws, s keeps its last value (null, or
                        // encrypted but unwrapped), and that value still goes to the QR generator.
                        s = AES.Encrypt(qrCodeContent, AES.KEY);
                        s = API.GET_QR_CODE2(s);
                        Log.i(TAG, "GET_QR_CODE: encrypted>> " + s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Builds a 140 by 140 pixel bitmap and keeps it in qrImage so onDestroy can
                    // recycle it.
                    qrImage = ZXingUtils.createQRImage(s, 140, 140);
                    iv_qr_code.setImageBitmap(qrImage);
                    break;
                case 2:
                    // Preset mode: the center key now saves, the camera switches back to local if
                    // needed and is steered directly, and the arrow ring shows without the zoom
                    // bar.
                    isPreset = true;
                    btn_confirm.setVisibility(View.VISIBLE);
                    if (!isLocal)
                        MixUtils.cameraNearOrFar("local");
                    MixUtils.cameraControl("direct");
                    setTitleVisibility(View.GONE);
                    ll_video_layout.setVisibility(View.VISIBLE);
                    rl_circle.setVisibility(View.VISIBLE);
                    ll_zoom.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    // Video-settings mode: like preset mode, but the zoom bar shows instead of the
                    // arrows, and only for the local camera.
                    if (!isLocal)
                        MixUtils.cameraNearOrFar("local");
                    MixUtils.cameraControl("direct");
                    setTitleVisibility(View.GONE);
                    ll_video_layout.setVisibility(View.VISIBLE);
                    rl_circle.setVisibility(View.INVISIBLE);
                    setZoomStatus();
                    break;
                case 4:
                    // Clears the PTZ view and the control panel, leaving only the audio bar,
                    // before getCallList(true) changes the camera.
                    ll_video_layout.setVisibility(View.GONE);
                    ll_conference_control_view.setVisibility(View.INVISIBLE);
                    ll_audio_view.setVisibility(View.VISIBLE);
                    setTitleVisibility(View.GONE);
                    break;
                case 5:
                    // zoom key
                    if (ll_video_layout.getVisibility() == View.GONE) {
                        // The first press opens the PTZ view in zoom mode, closing the keypad or
                        // presentation panel and hiding the control panel. A later press while the
                        // arrows show switches to the zoom bar.
                        ll_video_layout.setVisibility(View.VISIBLE);
                        if (ll_keyboard_view.getVisibility() == View.VISIBLE) {
                            ll_keyboard_view.setVisibility(View.GONE);
                            key_number_input_ed.setText("");
                        }
                        if (ll_flow_view.getVisibility() == View.VISIBLE) {
                            ll_flow_view.setVisibility(View.GONE);
                        }
                        setZoomStatus();
                        rl_circle.setVisibility(View.INVISIBLE);
                        setTitleVisibility(View.GONE);
                        if (isLocal)
                            MixUtils.cameraControl("direct");
                        ll_conference_control_view.setVisibility(View.INVISIBLE);
                        ll_audio_view.setVisibility(View.VISIBLE);
                        Log.e(TAG, "handleMessage: (5) direct");
                    } else if (rl_circle.getVisibility() == View.VISIBLE) {
                        rl_circle.setVisibility(View.INVISIBLE);
                        setZoomStatus();
                    }
                    Log.d(TAG, "handleMessage msg(5) : zoom key");
                    break;
                case 6:
                    setViewStatus();
                    break;
                case 7:
                    // Startup queries: near/far camera state without toggling, presentation
                    // status, preview status, near-end recording status and zoom position. Each is
                    // sent independently.
                    getCallList(false);
                    getOpenRequest(API.GET_PRESENTATION);
                    getPerview(API.GET_PREVIEW);
                    onRequest(API.GET_RECORD_NEAR_STATUS);
                    getCameraZoom();
                    Log.e(TAG, "handleMessage 7:  get call list");
                    break;
                case 8:
                    // shows the conference control view
                    if (ll_conference_control_view.getVisibility() == View.INVISIBLE || ll_video_layout.getVisibility() == View.VISIBLE) {
                        // Closes all other panels and clears the keypad digits before the control
                        // panel shows. Focus goes to the flow entry when the control entry is
                        // hidden, and to the control entry otherwise.
                        ll_video_layout.setVisibility(View.GONE);
                        ll_audio_view.setVisibility(View.GONE);
                        ll_flow_view.setVisibility(View.GONE);
                        ll_keyboard_view.setVisibility(View.GONE);
                        key_number_input_ed.setText("");
                        setTitleVisibility(View.VISIBLE);
                        MixUtils.cameraControl("indirect");

                        ll_conference_control_view.setVisibility(View.VISIBLE);

                        if (ll_conference_control.getVisibility() == View.GONE) {
                            ll_conference_flow.requestFocus();
                        } else {
                            ll_conference_control.requestFocus();
                        }
                        if (!isLocal)
                            MixUtils.cameraNearOrFar("local");
                        Log.e(TAG, "handleMessage: (8) in loading");
                    }
                    Log.d(TAG, "handleMessage msg(8) : hide meeting control in 30 seconds");
                    // The layout fragment refreshes each time this message runs, whether or not
                    // the panel was already visible.
                    if (mConferenceLayoutFragment != null) {
                        mConferenceLayoutFragment.refreshLayout();
                    }
                    break;
                case 13:
                    // Opens the view only when it is hidden, so repeated 13 messages have no
                    // further effect.
                    if (ll_video_layout.getVisibility() == View.GONE) {
                        ll_video_layout.setVisibility(View.VISIBLE);
                        setTitleVisibility(View.GONE);
                        Log.d(TAG, "handleMessage msg(13): load PTZ view");
                        if (isLocal)
                            MixUtils.cameraControl("direct");
                    }
                    break;
                case 14:
                    // The auto-hide sets the panel to INVISIBLE rather than GONE, and other checks
                    // in this class compare against INVISIBLE. The audio bar shows in either case.
                    if (ll_conference_control_view.getVisibility() == View.VISIBLE) {
                        ll_conference_control_view.setVisibility(View.INVISIBLE);

                        setTitleVisibility(View.GONE);
                        if (isLocal)
                            MixUtils.cameraControl("direct");
                    }
                    ll_audio_view.setVisibility(View.VISIBLE);
                    Log.d(TAG, "handleMessage msg(14) : hide meeting control in 30 seconds");
                    break;
                case 15:
                    // Hides the PTZ view and the title. Direct camera control is reasserted for
                    // the local camera even when the view was already hidden.
                    if (ll_video_layout.getVisibility() == View.VISIBLE) {
                        ll_video_layout.setVisibility(View.GONE);
                    }
                    setTitleVisibility(View.GONE);
                    Log.d(TAG, "handleMessage msg(15): load PTZ view");
                    if (isLocal)
                        MixUtils.cameraControl("direct");
                    break;
                case 16:
                    // The Back key path in dispatchKeyEvent reads this flag, and onDestroy resets
                    // it.
                    DelayFlag = true;
                    break;
                case 18:
                    // closes the DTMF keyboard
                    if (ll_keyboard_view.getVisibility() == View.VISIBLE) {
                        ll_keyboard_view.setVisibility(View.GONE);
                        if (isLocal)
                            MixUtils.cameraControl("direct");
                    }
                    // The digits are cleared even when the keypad was already closed.
                    key_number_input_ed.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the arrow ring, the zoom bar and the Save button, leaving the PTZ container itself as
     * it is.
     */
    private void setViewStatus() {
        if (rl_circle.getVisibility() == View.VISIBLE) {
            rl_circle.setVisibility(View.INVISIBLE);
        }
        if (ll_zoom.getVisibility() == View.VISIBLE) {
            ll_zoom.setVisibility(View.INVISIBLE);
        }
        if (btn_confirm.getVisibility() == View.VISIBLE) {
            btn_confirm.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The zoom bar shows only for the local camera. For the far camera it stays hidden, and zoom
     * goes through the 211/212 key requests in dispatchKeyEvent.
     */
    private void setZoomStatus() {
        if (isLocal) {
            ll_zoom.setVisibility(View.VISIBLE);
        } else {
            ll_zoom.setVisibility(View.INVISIBLE);
        }
    }

    //延时关闭会议控制界面
    private void setControlVisibility() {
        // Re-posts message 14 thirty seconds out, so each key release while the panel is visible
        // pushes the auto-hide back. With the panel hidden, no timer is set.
        if (ll_conference_control_view.getVisibility() == View.VISIBLE) {
            handler.removeMessages(14);
            handler.sendEmptyMessageDelayed(14, delayMillis);
            Log.e(TAG, "setControlVisibility: sendMsg 14");
        }
    }

    //===============================会议管理信息视图=======================================

    private void showFragment(int position) {
        // hideFragment first hides and forgets every fragment, so each call builds a new instance
        // and replaces the content of frame_layout. commitAllowingStateLoss lets the commit go
        // through even after state has been saved. Any other exception is logged and the switch is
        // dropped.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragment(ft);

        switch (position) {
            case FRAGMENT_CONTROL:
                if (conferenceControlFragment == null) {
                    conferenceControlFragment = new ConferenceControlFragment();
                    ft.replace(R.id.frame_layout, conferenceControlFragment);
                } else {
                    ft.show(conferenceControlFragment);
                }
                break;
            case FRAGMENT_FLOW:
                if (mConferenceFlowFragment == null) {
                    mConferenceFlowFragment = new FragmentControlFlow();
                    ft.replace(R.id.frame_layout, mConferenceFlowFragment);
                } else {
                    ft.show(mConferenceFlowFragment);
                }
                break;
            case FRAGMENT_LAYOUT:
                if (mConferenceLayoutFragment == null) {
                    mConferenceLayoutFragment = new FragmentControlLayoutV3();
                    ft.replace(R.id.frame_layout, mConferenceLayoutFragment);
                } else {
                    ft.show(mConferenceLayoutFragment);
                }
                break;
            case FRAGMENT_RECORD:
                if (mConferenceRecordFragment == null) {
                    mConferenceRecordFragment = new FragmentControlRecord();
                    ft.replace(R.id.frame_layout, mConferenceRecordFragment);
                } else {
                    ft.show(mConferenceRecordFragment);
                }
                break;
            case FRAGMENT_DETAILS:
                if (mConferenceDetailsFragment == null) {
                    mConferenceDetailsFragment = new FragmentControlDetails();
                    ft.replace(R.id.frame_layout, mConferenceDetailsFragment);
                } else {
                    ft.show(mConferenceDetailsFragment);
                }
                break;
            case FRAGMENT_CLOSE:
                if (mConferenceCloseFragment == null) {
                    mConferenceCloseFragment = new FragmentConferenceClose();
                    ft.replace(R.id.frame_layout, mConferenceCloseFragment);
                } else {
                    ft.show(mConferenceCloseFragment);
                }
                break;
            default:
                break;
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            Log.e("ControlActivity", "Exception...." + ex.toString());
        }
    }

    /**
     * Hides each existing fragment within the caller's transaction and clears its reference.
     * Nothing is committed here.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (conferenceControlFragment != null) {
            ft.hide(conferenceControlFragment);
            conferenceControlFragment = null;
        }
        if (mConferenceLayoutFragment != null) {
            ft.hide(mConferenceLayoutFragment);
            mConferenceLayoutFragment = null;
        }
        if (mConferenceCloseFragment != null) {
            ft.hide(mConferenceCloseFragment);
            mConferenceCloseFragment = null;
        }
        if (mConferenceDetailsFragment != null) {
            ft.hide(mConferenceDetailsFragment);
            mConferenceDetailsFragment = null;
        }
        if (mConferenceFlowFragment != null) {
            ft.hide(mConferenceFlowFragment);
            mConferenceFlowFragment = null;
        }
        if (mConferenceRecordFragment != null) {
            ft.hide(mConferenceRecordFragment);
            mConferenceRecordFragment = null;
        }
    }
}
