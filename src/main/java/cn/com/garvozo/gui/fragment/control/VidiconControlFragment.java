/*
 * Steers a camera's pan, tilt and zoom and manages ten preset positions, for the local camera or
 * the far end of a call, from clicks or from D-pad keys. Creating the view binds widgets and sends
 * two Volley GETs. One fetches the preset bitmask, which initData and initUI turn into checkbox
 * states; the other fetches the call list, which shows or hides the Remote radio button. A
 * registered receiver keeps that button in step with call events. isRgSel, set by the radio group,
 * picks local or remote command strings. A click sends a move and a delayed stop; a held D-pad
 * center sends bare moves, gated by isFirst in remote mode.
 */
package cn.com.garvozo.gui.fragment.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.CallConnectActivity;
import cn.com.garvozo.gui.activity.module.ControlActivity;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.vidiconrequest.GetPresentSetRequest;
import cn.com.garvozo.gui.common.vidiconrequest.GetTurnControlRequest;
import cn.com.garvozo.gui.common.vidiconrequest.GetZoomChageRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for every button and checkbox and the focus listener for the
 * twenty preset checkboxes, so onClick and onFocusChange dispatch on view id. It must be attached
 * to a ControlActivity, because onAttach and onDestroyView cast the host to that type.
 */
public class VidiconControlFragment extends Fragment implements View.OnClickListener,View.OnFocusChangeListener {
    private Button btnSet;
    private Button btnActivate;
    private Button btnSetVidicon;
    private TextView vidicon_show_choose;
    private LinearLayout control_vidicon_activate_ll;
    private LinearLayout control_vidicon_set_ll;
    private RadioGroup vidicon_rg;
    /**
     * True while the Local radio button is checked and false once Remote is chosen. Every move
     * path reads it to choose between the local command set, sent with isFore true, and the remote
     * "pzt" set, sent with isFore false.
     */
    private boolean isRgSel = true;
    private RadioButton rb_far;
    public Button btn_up;
    public Button btn_down;
    public Button btn_left;
    public Button btn_right;
    private Button btn_zoom_add;
    private Button btn_zoom_cut;
    //预置点设置
    private CheckBox btn_set0;
    private CheckBox btn_set1;
    private CheckBox btn_set2;
    private CheckBox btn_set3;
    private CheckBox btn_set4;
    private CheckBox btn_set5;
    private CheckBox btn_set6;
    private CheckBox btn_set7;
    private CheckBox btn_set8;
    private CheckBox btn_set9;
    //预置点激活
    private CheckBox btn_act0;
    private CheckBox btn_act1;
    private CheckBox btn_act2;
    private CheckBox btn_act3;
    private CheckBox btn_act4;
    private CheckBox btn_act5;
    private CheckBox btn_act6;
    private CheckBox btn_act7;
    private CheckBox btn_act8;
    private CheckBox btn_act9;
    private static final String TAG = "VidiconControlFragment";
    /**
     * Delay in milliseconds between a move command and its stop command in TurnChange and
     * ZoomChange, so one click moves the camera for about 150 ms.
     */
    private static final int mTime = 150;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it only runs the delayed stop commands.
     */
    private Handler handler = new Handler();
    /**
     * Created once by receiveAdDownload; the null check there keeps a second call from registering
     * another receiver.
     */
    private VidiconEventReceiver mConnReceiver;
    /**
     * Preset bitmask from the last accepted GET_PRESET reply: bit i set means preset i is stored.
     * initUI reads bits 0 to 9 only.
     */
    private int presetMask;
    /**
     * Remote-mode gate for the D-pad key listener. Once a "pzt" move has been sent for a press it
     * stays true, so key repeats send nothing more; each direction or zoom click sets it back to
     * false.
     */
    private boolean isFirst = false;

    /**
     * Hands the key listener to the host activity so D-pad events reach this fragment. The
     * listener is a field initializer, so it already exists here; the cast throws
     * ClassCastException if the host is not a ControlActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (myKeyEventListener!=null&&getActivity()!=null){
            ((ControlActivity)getActivity()).registerMyKeyEventListener(myKeyEventListener);
        }
    }
    /**
     * Receives key events from the activity and acts only on KEYCODE_DPAD_CENTER while the key is
     * not being released, choosing the command by which direction or zoom button holds focus. It
     * always returns false, so it never marks the event as consumed. Example in remote mode with
     * btn_up focused: the first down event sends "pzt"/"up" and sets isFirst, repeats send
     * nothing, and a later click on a direction button clears isFirst.
     */
    private ControlActivity.MyKeyEventListener myKeyEventListener = new ControlActivity.MyKeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {

            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Any action except ACTION_UP passes, so holding the key runs this branch once
                    // per auto-repeat event.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        if (btn_up.hasFocus()) {
                            // Local mode uses Turn, not TurnChange, so no stop is scheduled and
                            // each repeat sends the move again.
                            if (isRgSel) {
                                Turn("pantilt-control-cmd", "set_pantilt_up", true);
                            } else {
                                // Remote mode sends only the first move of a press; isFirst stays
                                // true until onClick resets it.
                                if (!isFirst) {
                                    Turn("pzt", "up", false);
                                    isFirst = true;

                                }
                            }
                        } else if (btn_down.hasFocus()) {
                            if (isRgSel) {
                                Turn("pantilt-control-cmd", "set_pantilt_down", true);
                            } else {
                                if (!isFirst) {
                                    Turn("pzt", "down", false);
                                    isFirst = true;
                                }
                            }
                        } else if (btn_left.hasFocus()) {
                            if (isRgSel) {
                                Turn("pantilt-control-cmd", "set_pantilt_left", true);
                            } else {
                                if (!isFirst) {
                                    Turn("pzt", "left", false);
                                    isFirst = true;
                                }
                            }
                        } else if (btn_right.hasFocus()) {
                            if (isRgSel) {
                                Turn("pantilt-control-cmd", "set_pantilt_right", true);
                            } else {
                                if (!isFirst) {
                                    Turn("pzt", "right", false);
                                    isFirst = true;
                                }
                            }
                        } else if (btn_zoom_add.hasFocus()) {
                            // The zoom pair calls Zoom with set_zoom_tele/set_zoom_wide for local
                            // and "tight"/"wide" for remote, under the same isFirst gate.
                            if (isRgSel) {
                                Zoom("zoom-control-cmd", "set_zoom_tele", true);
                            } else {
                                if (!isFirst) {
                                    Zoom("pzt", "tight", false);
                                    isFirst = true;
                                }
                            }
                        } else if (btn_zoom_cut.hasFocus()) {
                            if (isRgSel) {
                                Zoom("zoom-control-cmd", "set_zoom_wide", true);
                            } else {
                                if (!isFirst) {
                                    Zoom("pzt", "wide", false);
                                    isFirst = true;
                                }
                            }
                        }
                    }
                    break;
            }
            // Logs the gate after every event, whether or not it was the center key.
            Log.d(TAG,isFirst+"...");
            return false;
        }
    };

    /**
     * Handles a call event broadcast. An "e" field of "established_call" shows the Remote radio
     * button, "cleared_call" hides it, and any other value leaves it as it is. A missing "e" field
     * or malformed text throws JSONException, which is only printed.
     */
    private void initParse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String en = jsonObject.getString("e");
            if (en.equals("established_call")){
               rb_far.setVisibility(View.VISIBLE);
            }if (en.equals("cleared_call")){
                rb_far.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 注册该FRAGMENT的接收广播
     */
    private void receiveAdDownload() {
        // Registers on the host activity with Constants.EVENT_PERMISSION as the broadcast
        // permission, so only broadcasts from senders holding that permission are delivered. The
        // null scheduler argument makes onReceive run on the main thread; onDestroyView
        // unregisters the receiver.
        if (mConnReceiver == null) {
            mConnReceiver = new VidiconEventReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.garvozo.webservice.Event");
            getActivity().registerReceiver(mConnReceiver, filter, Constants.EVENT_PERMISSION, null);
        }
    }

    /**
     * Order matters here: initView must run first, because every later step and the asynchronous
     * preset and call-list replies use the widget fields it fills. The two GETs return later, and
     * their listeners update the checkboxes and the Remote button once the replies arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout root are ignored and
        // the view is not attached here; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.vidicon_control_fragment, null);
        initView(v);
        TextView camera_tip = (TextView) v.findViewById(R.id.tv_tip);
        camera_tip.setText(MyApp.getString("Camera Control"));
        //获取摄像头预置点请求
        getPresentRequest();
        //设置焦点切换
        initFocus();
        //响应点击事件
        initClick();
        //注册广播接收
        receiveAdDownload();
        // Sets the initial Remote visibility from the current call list; call events that arrive
        // later through the receiver change it.
        getCallList();
        // isRgSel starts true and only this listener changes it, so the flag matches the radio
        // buttons only while Local is the one checked at start.
        vidicon_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known ids change the flag; any other id keeps the current mode.
                switch (checkedId) {
                    case R.id.control_vidicon_far_rg:
                        isRgSel = false;
                        break;
                    case R.id.control_vidicon_local_rg:
                        isRgSel = true;
                        break;
                }

            }
        });
        return v;
    }
    /**
     * Fetches the call list and shows the Remote radio button when the "v" array has entries,
     * hiding it when the array is empty. Nothing changes when the status string is not "0", when
     * "v" is missing (JSONException, printed) or when the request fails (only logged). In those
     * cases the button keeps its layout or last set visibility.
     */
    private void getCallList() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonRoot) {
                        Log.d(TAG, jsonRoot.toString() + "....");
                        String jsonValue = XTHttpJSON.getJSONString(jsonRoot.toString());
                        // XTHttpJSON extracts a status string from the reply text; only "0" is
                        // treated as success here.
                        if (jsonValue.equals("0")) {
                            try {
                                JSONArray callList = jsonRoot.getJSONArray("v");
                                // An empty list means no call is up, so there is no far end to
                                // control.
                                if (callList.length()==0){
                                    rb_far.setVisibility(View.GONE);
                                }else{
                                    rb_far.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError jsonRoot) {
                Log.d(TAG, jsonRoot.toString());
            }
        });
        // Queued on the app-wide request queue; the listeners above run when the queue delivers
        // the reply or the error.
        MyApp.get().getRequest().add(request);
    }
    /**
     * 初始化控件
     */
    private void initView(View v) {
        btnSet = (Button) v.findViewById(R.id.control_vidicon_yset);
        btnActivate = (Button) v.findViewById(R.id.control_vidicon_activate);
        btnSetVidicon = (Button) v.findViewById(R.id.control_vidicon_vset);
        vidicon_show_choose = (TextView) v.findViewById(R.id.vidicon_show_choose);
        btn_up = (Button) v.findViewById(R.id.control_vidicon_up);
        btn_down = (Button) v.findViewById(R.id.control_vidicon_down);
        btn_left = (Button) v.findViewById(R.id.control_vidicon_left);
        btn_right = (Button) v.findViewById(R.id.control_vidicon_right);
        btn_zoom_add = (Button) v.findViewById(R.id.control_vidicon_add);
        btn_zoom_cut = (Button) v.findViewById(R.id.control_vidicon_cut);
        vidicon_rg = (RadioGroup) v.findViewById(R.id.vidicon_rg);
        RadioButton  rb_local = (RadioButton) v.findViewById(R.id.control_vidicon_local_rg);
        // Kept as a field because initFocus, getCallList and initParse change its focus route and
        // visibility later.
        rb_far = (RadioButton) v.findViewById(R.id.control_vidicon_far_rg);
        btn_set0 = (CheckBox) v.findViewById(R.id.control_vidicon_set0);
        btn_set1 = (CheckBox) v.findViewById(R.id.control_vidicon_set1);
        btn_set2 = (CheckBox) v.findViewById(R.id.control_vidicon_set2);
        btn_set3 = (CheckBox) v.findViewById(R.id.control_vidicon_set3);
        btn_set4 = (CheckBox) v.findViewById(R.id.control_vidicon_set4);
        btn_set5 = (CheckBox) v.findViewById(R.id.control_vidicon_set5);
        btn_set6 = (CheckBox) v.findViewById(R.id.control_vidicon_set6);
        btn_set7 = (CheckBox) v.findViewById(R.id.control_vidicon_set7);
        btn_set8 = (CheckBox) v.findViewById(R.id.control_vidicon_set8);
        btn_set9 = (CheckBox) v.findViewById(R.id.control_vidicon_set9);
        btn_act0 = (CheckBox) v.findViewById(R.id.control_vidicon_activate0);
        btn_act1 = (CheckBox) v.findViewById(R.id.control_vidicon_activate1);
        btn_act2 = (CheckBox) v.findViewById(R.id.control_vidicon_activate2);
        btn_act3 = (CheckBox) v.findViewById(R.id.control_vidicon_activate3);
        btn_act4 = (CheckBox) v.findViewById(R.id.control_vidicon_activate4);
        btn_act5 = (CheckBox) v.findViewById(R.id.control_vidicon_activate5);
        btn_act6 = (CheckBox) v.findViewById(R.id.control_vidicon_activate6);
        btn_act7 = (CheckBox) v.findViewById(R.id.control_vidicon_activate7);
        btn_act8 = (CheckBox) v.findViewById(R.id.control_vidicon_activate8);
        btn_act9 = (CheckBox) v.findViewById(R.id.control_vidicon_activate9);
        // The two preset rows; onClick toggles them with the Set and Activate buttons, and
        // onFocusChange shows or hides them as focus enters or leaves their boxes.
        control_vidicon_activate_ll = (LinearLayout) v.findViewById(R.id.control_vidicon_activate_ll);
        control_vidicon_set_ll = (LinearLayout) v.findViewById(R.id.control_vidicon_set_ll);

        TextView vidicon_turn = (TextView) v.findViewById(R.id.vidicon_turn);
        TextView vidicon_focus  = (TextView) v.findViewById(R.id.vidicon_focus);
        TextView vidicon_pos  = (TextView) v.findViewById(R.id.vidicon_pos);
        TextView vidicon_param  = (TextView) v.findViewById(R.id.vidicon_param);
        btnSet.setText(MyApp.getString("Set"));
        btnActivate.setText(MyApp.getString("Activate"));
        btnSetVidicon.setText(MyApp.getString("Set"));
        rb_local.setText(MyApp.getString("Local"));
        rb_far.setText(MyApp.getString("Remote"));

        vidicon_turn.setText(MyApp.getString("Turn")+":");
        vidicon_focus.setText(MyApp.getString("Focus")+":");
        vidicon_pos.setText(MyApp.getString("Preset Position")+":");
        vidicon_param.setText(MyApp.getString("Camera Parameters")+":");
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        btnSet.setOnClickListener(this);
        btnActivate.setOnClickListener(this);
        btnSetVidicon.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_down.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_zoom_add.setOnClickListener(this);
        btn_zoom_cut.setOnClickListener(this);
        btn_set0.setOnClickListener(this);
        btn_set1.setOnClickListener(this);
        btn_set2.setOnClickListener(this);
        btn_set3.setOnClickListener(this);
        btn_set4.setOnClickListener(this);
        btn_set5.setOnClickListener(this);
        btn_set6.setOnClickListener(this);
        btn_set7.setOnClickListener(this);
        btn_set8.setOnClickListener(this);
        btn_set9.setOnClickListener(this);
        btn_act0.setOnClickListener(this);
        btn_act1.setOnClickListener(this);
        btn_act2.setOnClickListener(this);
        btn_act3.setOnClickListener(this);
        btn_act4.setOnClickListener(this);
        btn_act5.setOnClickListener(this);
        btn_act6.setOnClickListener(this);
        btn_act7.setOnClickListener(this);
        btn_act8.setOnClickListener(this);
        btn_act9.setOnClickListener(this);
    }

    /**
     * Overrides the default D-pad focus search around the direction and zoom pad. It also attaches
     * the show/hide focus listener to all twenty preset checkboxes and makes D-pad up on the
     * camera-settings button jump to the preset Set button.
     */
    private void initFocus() {
        rb_far.setNextFocusDownId(R.id.control_vidicon_up);
        btn_up.setNextFocusLeftId(R.id.control_vidicon_left);
        btn_up.setNextFocusDownId(R.id.control_vidicon_down);
        btn_right.setNextFocusRightId(R.id.control_vidicon_cut);
        btn_down.setNextFocusDownId(R.id.control_vidicon_yset);
        btn_down.setNextFocusUpId(R.id.control_vidicon_up);
        btn_down.setNextFocusLeftId(R.id.control_vidicon_left);
        btn_zoom_add.setNextFocusDownId(R.id.control_vidicon_cut);
        btn_zoom_cut.setNextFocusUpId(R.id.control_vidicon_add);
        // This is the second right-focus target for btn_right and replaces the earlier one, so
        // D-pad right from btn_right lands on zoom-in.
        btn_right.setNextFocusRightId(R.id.control_vidicon_add);
        btn_set0.setOnFocusChangeListener(this);
        btn_set1.setOnFocusChangeListener(this);
        btn_set2.setOnFocusChangeListener(this);
        btn_set3.setOnFocusChangeListener(this);
        btn_set4.setOnFocusChangeListener(this);
        btn_set5.setOnFocusChangeListener(this);
        btn_set6.setOnFocusChangeListener(this);
        btn_set7.setOnFocusChangeListener(this);
        btn_set8.setOnFocusChangeListener(this);
        btn_set9.setOnFocusChangeListener(this);
        btn_act0.setOnFocusChangeListener(this);
        btn_act1.setOnFocusChangeListener(this);
        btn_act2.setOnFocusChangeListener(this);
        btn_act3.setOnFocusChangeListener(this);
        btn_act4.setOnFocusChangeListener(this);
        btn_act5.setOnFocusChangeListener(this);
        btn_act6.setOnFocusChangeListener(this);
        btn_act7.setOnFocusChangeListener(this);
        btn_act8.setOnFocusChangeListener(this);
        btn_act9.setOnFocusChangeListener(this);
        // Only the key code is checked, so both the down and the up event of D-pad up are consumed
        // and focus moves to btnSet. Other keys return false and fall through to normal handling.
        btnSetVidicon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    btnSet.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Requests the preset bitmask and passes the reply to initData. It runs when the view is
     * created and on each click of the Set or Activate preset buttons, so the checkboxes are
     * refreshed whenever a panel is opened or closed. Errors are only logged, leaving presetMask
     * and the checkboxes unchanged.
     */
    private void getPresentRequest() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_PRESET, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonRoot) {
                        Log.d(TAG, jsonRoot.toString());
                        initData(jsonRoot);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError jsonRoot) {
                Log.d(TAG, jsonRoot.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Accepts the reply only when its status string is "0", then reads the nested integer at v.v
     * into presetMask and redraws the preset boxes. Example: {"v":{"v":5}} gives mask 5, binary
     * 101, so presets 0 and 2 show as stored. A missing key throws JSONException, which is
     * printed, and neither presetMask nor the UI changes.
     */
    private void initData(JSONObject object) {
        String jsonValue = XTHttpJSON.getJSONString(object.toString());
        if (jsonValue.equals("0")) {
            try {
                JSONObject jsonObject = object.getJSONObject("v");
                presetMask = jsonObject.getInt("v");
                initUI();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns bit index of mask as 0 or 1 by isolating that bit and shifting it down. Example:
     * mask 5 (binary 101) at index 2 gives 5 & 4 = 4, then 4 >> 2 = 1; at index 1 it gives 5 & 2 =
     * 0. This holds for indexes 0 to 30; at index 31 a set bit comes back as -1, because >> keeps
     * the sign.
     */
    public int get(int mask, int index) {
        return (mask & (1 << index)) >> index;
    }
    /**
     * 解析预置点参数，与UI界面上的数字一致
     */
    private void initUI() {

        if (get(presetMask, 0) == 1) {
            btn_set0.setChecked(true);
            btn_act0.setChecked(true);
            btn_act0.setClickable(true);
            btn_set0.setText("*0");
            btn_act0.setText("*0");
        } else {
            btn_set0.setChecked(false);
            btn_act0.setChecked(false);
            btn_set0.setText("0");
            btn_act0.setText("0");
        }
        if (get(presetMask, 1) == 1) {
            btn_set1.setChecked(true);
            btn_act1.setChecked(true);
            btn_act1.setClickable(true);
            btn_set1.setText("*1");
            btn_act1.setText("*1");
        } else {
            btn_set1.setChecked(false);
            btn_act1.setChecked(false);
            btn_set1.setText("1");
            btn_act1.setText("1");
        }
        if (get(presetMask, 2) == 1) {
            btn_set2.setChecked(true);
            btn_act2.setChecked(true);
            btn_act2.setClickable(true);
            btn_set2.setText("*2");
            btn_act2.setText("*2");
        } else {
            btn_set2.setChecked(false);
            btn_act2.setChecked(false);
            btn_set2.setText("2");
            btn_act2.setText("2");
        }
        if (get(presetMask, 3) == 1) {
            btn_set3.setChecked(true);
            btn_act3.setChecked(true);
            btn_act3.setClickable(true);
            btn_set3.setText("*3");
            btn_act3.setText("*3");
        } else {
            btn_set3.setChecked(false);
            btn_act3.setChecked(false);
            btn_set3.setText("3");
            btn_act3.setText("3");
        }
        if (get(presetMask, 4) == 1) {
            btn_set4.setChecked(true);
            btn_act4.setChecked(true);
            btn_act4.setClickable(true);
            btn_set4.setText("*4");
            btn_act4.setText("*4");
        } else {
            btn_set4.setChecked(false);
            btn_act4.setChecked(false);
            btn_set4.setText("4");
            btn_act4.setText("4");
        }
        if (get(presetMask, 5) == 1) {
            btn_set5.setChecked(true);
            btn_act5.setChecked(true);
            btn_act5.setClickable(true);
            btn_set5.setText("*5");
            btn_act5.setText("*5");
        } else {
            btn_set5.setChecked(false);
            btn_act5.setChecked(false);
            btn_set5.setText("5");
            btn_act5.setText("5");
        }
        if (get(presetMask, 6) == 1) {
            btn_set6.setChecked(true);
            btn_act6.setChecked(true);
            btn_act6.setClickable(true);
            btn_set6.setText("*6");
            btn_act6.setText("*6");
        } else {
            btn_set6.setChecked(false);
            btn_act6.setChecked(false);
            btn_set6.setText("6");
            btn_act6.setText("6");
        }
        if (get(presetMask, 7) == 1) {
            btn_set7.setChecked(true);
            btn_act7.setChecked(true);
            btn_act7.setClickable(true);
            btn_set7.setText("*7");
            btn_act7.setText("*7");
        } else {
            btn_set7.setChecked(false);
            btn_act7.setChecked(false);
            btn_set7.setText("7");
            btn_act7.setText("7");
        }
        if (get(presetMask, 8) == 1) {
            btn_set8.setChecked(true);
            btn_act8.setChecked(true);
            btn_act8.setClickable(true);
            btn_set8.setText("*8");
            btn_act8.setText("*8");
        } else {
            btn_set8.setChecked(false);
            btn_act8.setChecked(false);
            btn_set8.setText("8");
            btn_act8.setText("8");
        }
        if (get(presetMask, 9) == 1) {
            btn_set9.setChecked(true);
            btn_act9.setChecked(true);
            btn_act9.setClickable(true);
            btn_set9.setText("*9");
            btn_act9.setText("*9");
        } else {
            btn_set9.setChecked(false);
            btn_act9.setChecked(false);
            btn_set9.setText("9");
            btn_act9.setText("9");
        }
    }
    /*
     * 焦距控制请求
     */
    private void Zoom(String zoom, String set, boolean isFore) {
        GetZoomChageRequest zoomChange = new GetZoomChageRequest(getActivity());
        zoomChange.ChangeRequest(zoom,set, isFore);
    }
    /*
     * 方向控制请求
     */
    public void Turn(String pantilt, String set, boolean isFore) {
        GetTurnControlRequest Control = new GetTurnControlRequest(getActivity());
        Control.TurnRequest(pantilt,set,isFore);
    }

    /**
     * Dispatches every click by view id. For the checkboxes, Android has already toggled the
     * checked state before this runs, so isChecked reports the state after the click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refreshes the preset mask, then toggles. With neither preset panel visible it opens
            // the Set panel with its caption and focuses preset 0; with either panel visible it
            // hides both and the caption, so a click while the Activate panel is open closes it
            // rather than switching.
            case R.id.control_vidicon_yset://设置预置点点击事件
                getPresentRequest();
                if (control_vidicon_set_ll.getVisibility() != View.VISIBLE && control_vidicon_activate_ll.getVisibility() != View.VISIBLE) {
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setText(MyApp.getString("Save/Cancel Position")+":");
                    // Focusing preset 0 also fires onFocusChange, which keeps the panel shown only
                    // while one of its boxes has focus.
                    btn_set0.requestFocus();
                } else {
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                
                break;
            case R.id.control_vidicon_activate://激活预置点点击事件
                getPresentRequest();//获取预置点
                // Same toggle as the Set button, except that it opens the Activate panel and
                // focuses its preset 0.
                if (control_vidicon_set_ll.getVisibility() != View.VISIBLE && control_vidicon_activate_ll.getVisibility() != View.VISIBLE) {
                    
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setText(MyApp.getString("Activate Position")+":");
                    btn_act0.requestFocus();
                } else {
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }

                break;
            case R.id.control_vidicon_vset:
                /**摄像机控制*/
                Intent intent = new Intent(getActivity(), CallConnectActivity.class);
                intent.putExtra("camera","true");
                MixUtils.cameraControl("indirect");
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.control_vidicon_set0://预置点0设置
                // Checked after the click means the user has just ticked the box, so the current
                // camera position is stored as this preset with memory_set; unchecked clears it
                // with memory_reset. The label changes at once, without waiting for the request.
                // The matching Activate box updates only on the next preset refresh.
                if (btn_set0.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 0);
                    btn_set0.setText("*0");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 0);
                    btn_set0.setText("0");
                }
                break;
            case R.id.control_vidicon_set1:
                if (btn_set1.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 1);
                    btn_set1.setText("*1");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 1);
                    btn_set1.setText("1");
                }
                break;
            case R.id.control_vidicon_set2:
                if (btn_set2.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 2);
                    btn_set2.setText("*2");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 2);
                    btn_set2.setText("2");
                }
                break;
            case R.id.control_vidicon_set3:
                if (btn_set3.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 3);
                    btn_set3.setText("*3");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 3);
                    btn_set3.setText("3");

                }
                break;
            case R.id.control_vidicon_set4:
                if (btn_set4.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 4);
                    btn_set4.setText("*4");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 4);
                    btn_set4.setText("4");
                }
                break;
            case R.id.control_vidicon_set5:
                if (btn_set5.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 5);
                    btn_set5.setText("*5");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 5);
                    btn_set5.setText("5");
                }
                break;
            case R.id.control_vidicon_set6:
                if (btn_set6.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 6);
                    btn_set6.setText("*6");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 6);
                    btn_set6.setText("6");
                }
                break;
            case R.id.control_vidicon_set7:
                if (btn_set7.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 7);
                    btn_set7.setText("*7");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 7);
                    btn_set7.setText("7");
                }
                break;

            case R.id.control_vidicon_set8:
                if (btn_set8.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 8);
                    btn_set8.setText("*8");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 8);
                    btn_set8.setText("8");
                }
                break;
            case R.id.control_vidicon_set9:
                if (btn_set9.isChecked()) {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_set", 9);
                    btn_set9.setText("*9");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_reset", 9);
                    btn_set9.setText("9");
                }
                break;
            // The CheckBox has already toggled when onClick runs, so isChecked here is the
            // opposite of the state shown before the click. If the box was checked (a stored
            // preset), it is now unchecked: recall the preset and check it again. If the box was
            // unchecked (no stored preset), undo the toggle and make the box unclickable until
            // initUI finds the preset stored.
            case R.id.control_vidicon_activate0:
                if (btn_act0.isChecked()) {
                    btn_act0.setClickable(false);
                    btn_act0.setChecked(false);
                    btn_act0.setText("0");
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 0);
                    btn_act0.setChecked(true);
                    btn_act0.setText("*0");
                }
                break;
            // Presets 1 to 9 follow the preset 0 handling above but leave the label text to
            // initUI.
            case R.id.control_vidicon_activate1:
                if (btn_act1.isChecked()) {
                    btn_act1.setClickable(false);
                    btn_act1.setChecked(false);
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 1);
                    btn_act1.setChecked(true);
                }
                break;
            case R.id.control_vidicon_activate2:
                if (btn_act2.isChecked()) {
                    btn_act2.setClickable(false);
                    btn_act2.setChecked(false);

                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 2);
                    btn_act2.setChecked(true);
                }
                break;
            case R.id.control_vidicon_activate3:
                if (btn_act3.isChecked()) {
                    btn_act3.setClickable(false);
                    btn_act3.setChecked(false);

                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 3);
                    btn_act3.setChecked(true);
                }
                break;
            case R.id.control_vidicon_activate4:
                if (btn_act4.isChecked()) {
                    btn_act4.setClickable(false);
                    btn_act4.setChecked(false);
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 4);
                    btn_act4.setChecked(true);
                }
                break;
            case R.id.control_vidicon_activate5:
                if (btn_act5.isChecked()) {
                    btn_act5.setClickable(false);
                    btn_act5.setChecked(false);
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 5);
                    btn_act5.setChecked(true);
                }
                break;
            case R.id.control_vidicon_activate6:
                if (btn_act6.isChecked()) {
                    btn_act6.setClickable(false);
                    btn_act6.setChecked(false);
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 6);
                    btn_act6.setChecked(true);
                }
                break;
            case R.id.control_vidicon_activate7:
                if (btn_act7.isChecked()) {
                    btn_act7.setClickable(false);
                    btn_act7.setChecked(false);
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 7);
                    btn_act7.setChecked(true);
                }
                break;
            case R.id.control_vidicon_activate8:
                if (btn_act8.isChecked()) {
                    btn_act8.setClickable(false);
                    btn_act8.setChecked(false);
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 8);
                    btn_act8.setChecked(true);
                }
                break;
            case R.id.control_vidicon_activate9:
                if (btn_act9.isChecked()) {
                    btn_act9.setClickable(false);
                    btn_act9.setChecked(false);
                } else {
                    PresentSet(XtHttpUtil.SET_PRESET, "memory_recall", 9);
                    btn_act9.setChecked(true);
                }
                break;
            // Direction click: TurnChange sends the move and schedules its stop. isFirst is then
            // cleared, so the next held D-pad center in remote mode may send one move again.
            case R.id.control_vidicon_up://向上
                if (isRgSel){
                    TurnChange("pantilt-control-cmd","set_pantilt_up",true);
                }else{
                    TurnChange("pzt","up",false);
                }
                isFirst = false;
                break;
            case R.id.control_vidicon_down://向下
                if (isRgSel){
                    TurnChange("pantilt-control-cmd","set_pantilt_down",true);
                }else{
                    TurnChange("pzt","down",false);
                }
                isFirst = false;
                break;
            case R.id.control_vidicon_left://向左
                if (isRgSel){
                    TurnChange("pantilt-control-cmd","set_pantilt_left",true);
                }else{
                    TurnChange("pzt","left",false);
                }
                isFirst = false;
                break;
            case R.id.control_vidicon_right://向右
                if (isRgSel){
                    TurnChange("pantilt-control-cmd","set_pantilt_right",true);
                }else{
                    TurnChange("pzt","right",false);
                }
                isFirst = false;
                break;
            // Zoom-in click, with the same local/remote choice and isFirst reset as the direction
            // buttons.
            case R.id.control_vidicon_add://变倍
                if (isRgSel){
                    ZoomChange("zoom-control-cmd","set_zoom_tele",true);
                }else{
                    ZoomChange("pzt","tight",false);
                }
                isFirst = false;
                break;

            case R.id.control_vidicon_cut://变倍
                if (isRgSel){
                    ZoomChange("zoom-control-cmd","set_zoom_wide",true);
                }else{
                    ZoomChange("pzt","wide",false);
                }
                isFirst = false;
                break;
        }
    }

    /**
     * 摄像头预置点设置
     *
     * @param memory 请求地址
     * @param action memory_set memory_reset memory_recall
     * @param present 预置点编号
     */
    private void PresentSet(String memory, String action, int present) {
        // Builds a new GetPresentSetRequest and sends action for preset number present to the
        // address memory. Callers in onClick pass XtHttpUtil.SET_PRESET and indexes 0 to 9. This
        // method does not touch the UI, so checkbox state changes only in the callers or on the
        // next preset refresh.
        GetPresentSetRequest presetSet = new GetPresentSetRequest();
        presetSet.PresentSetRequest(memory, action, present);
    }
    /**
     * Sends the move now and the matching stop mTime ms later on the same request object:
     * "set_pantilt_stop" with isFore true for local, "stop" with isFore false for remote. Example:
     * a local Up click sends set_pantilt_up at 0 ms and set_pantilt_stop at 150 ms. The parameters
     * are final so the delayed Runnable can capture them.
     */
    public void TurnChange(final String pantilt, final String set, final boolean isFore){
        final GetTurnControlRequest change = new GetTurnControlRequest(getActivity());
        change.TurnRequest(pantilt,set,isFore);
        // Each click posts its own stop on handler's looper, so in a quick series of clicks every
        // move is followed by its own stop 150 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFore){
                    change.TurnRequest(pantilt,"set_pantilt_stop",true);
                }else{
                    change.TurnRequest(pantilt,"stop",false);
                }
            }
        },mTime);
    }
    /**
     * Same move-then-stop pattern for zoom: the move goes out at once, and after mTime ms the
     * Runnable sends the stop command chosen by isFore through the same GetZoomChageRequest.
     */
    private void ZoomChange(final String cmd, final String set, final boolean isFore){
        final GetZoomChageRequest zoomChange = new GetZoomChageRequest(getActivity());
        zoomChange.ChangeRequest(cmd,set, isFore);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFore){
                    zoomChange.ChangeRequest(cmd,"set_pantilt_stop",true);
                }else{
                    zoomChange.ChangeRequest(cmd,"stop",false);
                }
            }
        },mTime);
    }

    /**
     * Reverses the receiver registration made in onCreateView and the key listener registration
     * made in onAttach. The fragment is still attached during onDestroyView, so getActivity()
     * returns the host for both calls.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mConnReceiver);
        if (myKeyEventListener!=null&&getActivity()!=null){
            ((ControlActivity)getActivity()).unRegisterMyKeyEventListener(myKeyEventListener);
        }
    }

    /**
     * Shows a preset panel and the caption while a box in that panel holds focus, and hides both
     * when a box loses focus. Moving focus out of a row, for example back up to the pad buttons,
     * therefore closes the panel. Activate boxes drive the activate panel and Set boxes the set
     * panel; the caption text itself is set only in onClick.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.control_vidicon_activate0:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate1:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate2:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate3:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate4:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate5:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate6:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate7:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate8:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_activate9:
                if (hasFocus){
                    control_vidicon_activate_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_activate_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set0:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set1:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set2:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set3:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set4:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set5:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set6:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set7:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set8:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
            case R.id.control_vidicon_set9:
                if (hasFocus){
                    control_vidicon_set_ll.setVisibility(View.VISIBLE);
                    vidicon_show_choose.setVisibility(View.VISIBLE);
                }else{
                    control_vidicon_set_ll.setVisibility(View.GONE);
                    vidicon_show_choose.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Runs on the main thread because it was registered without a scheduler, so initParse can
     * change rb_far directly. The event JSON arrives as a string extra named "jsonObject".
     */
    class VidiconEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonStr = intent.getExtras().getString("jsonObject");
            initParse(jsonStr);
        }
    }
}
