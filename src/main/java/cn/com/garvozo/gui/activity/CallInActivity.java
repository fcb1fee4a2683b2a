/*
 * Shows an incoming-call screen with a ripple animation and three choices: video answer, voice
 * answer or reject. initView finds the views, initData reads the caller's name and id and creates
 * the GetCalledRequest, and initListener wires the three buttons to onClick, which passes the
 * stored id and name to that request. The screen closes itself when the remote-control reject key
 * is pressed or when onReceiveMsg gets a CallCore event that ends the call.
 */
package cn.com.garvozo.gui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.GetCalledRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.skyfishjy.library.RippleBackground;

import org.json.JSONException;
import org.json.JSONObject;

public class CallInActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    private static final String TAG = "CallInActivity";
    /**
     * Caller id and display name, set once in initData and passed unchanged to both answer calls.
     */
    private String mID;
    private String mName;
    private GetCalledRequest mRequest;
    private LinearLayout ll_video_answer;
    private LinearLayout ll_voice_answer;
    private LinearLayout ll_hangup;
    private RippleBackground mRippleBackground;
    private TextView mNumber;

    @Override
    protected void initView() {
        setTitleBackground(this.getResources().getColor(R.color.call_background));
        mRippleBackground = (RippleBackground) findViewById(R.id.content);
        mRippleBackground.startRippleAnimation();
        mNumber = (TextView) findViewById(R.id.tv_conference_number);
        ((TextView) findViewById(R.id.tv_title)).setText(MyApp.getString("Cloud Video Conference"));
        ((TextView) findViewById(R.id.tv_name)).setText(MyApp.getString("Please answer"));
        ll_video_answer = (LinearLayout) findViewById(R.id.ll_video_answer);
        ll_voice_answer = (LinearLayout) findViewById(R.id.ll_voice_answer);
        ll_hangup = (LinearLayout) findViewById(R.id.ll_hangup);
        // Gives the video-answer button focus first so a remote-control user lands on it without
        // pressing a direction key.
        ll_video_answer.requestFocus();
        findViewById(R.id.iv_settings).setVisibility(View.GONE);
        // With the settings icon hidden, its container is also made unfocusable so D-pad
        // navigation cannot stop on an invisible item.
        findViewById(R.id.ll_settings).setFocusable(false);
        Log.d(TAG, "iv_settings:  GONE");
    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_call_in;
    }

    @Override
    public void onFocusChange(View v, boolean b) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown: " + keyCode);
        // The four D-pad cases and the audio-track key reach super.onKeyDown, so normal focus
        // movement between the buttons still works.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            case KeyEvent.KEYCODE_BRIGHTNESS_UP:
                Log.d(TAG, "onClick: 拒绝来电");
                // This key rejects the call and closes the screen at once, while rejecting through
                // the hangup button leaves closing to a later message.
                mRequest.CallReject();
                finish();
                break;
            case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
                break;
            // Returning true here also consumes the back key, so the screen cannot be left without
            // choosing an action.
            default:
                // all other keys are swallowed while the call is ringing
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        mID = intent.getStringExtra("id");
        // The saved preferences are used only when both extras are missing; if just one is null,
        // that field stays null.
        if (null == mName && null == mID) {
            mName = Prefs.getStr("url", "");
            mID = Prefs.getStr("id", "");
        }
        Log.d(TAG, "initData: " + mName + " ID：" + mID);
        mRequest = new GetCalledRequest(this);
        // mNumber is assigned in initView, so this line needs initView to have run before
        // initData.
        mNumber.setText(mName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MixUtils.cameraControl("indirect");
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected void initListener() {
        ll_video_answer.setOnClickListener(this);
        ll_voice_answer.setOnClickListener(this);
        ll_hangup.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mRippleBackground && mRippleBackground.isRippleAnimationRunning()) {
            mRippleBackground.stopRippleAnimation();
        }
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public void onClick(View v) {
        // After either answer request the activity stays open; it is closed by the end-of-call
        // messages handled in onReceiveMsg.
        switch (v.getId()) {
            case R.id.ll_video_answer:
                Log.d(TAG, "onClick: 视频接听");
                mRequest.CallAnswer(true, mID, mName);
                break;
            case R.id.ll_voice_answer:
                Log.d(TAG, "onClick: 音频接听");
                // Sets the "VOICE" preference to true before the audio-only answer; the video path
                // leaves it untouched.
                Prefs.commitBool("VOICE", true);
                mRequest.CallAnswerAudio(true, mID, mName);
                break;
            case R.id.ll_hangup:
                Log.d(TAG, "onClick: 拒绝来电");
                mRequest.CallReject();
                break;
        }
    }

    @Override
    protected void onReceiveMsg(String msg) {
        Log.d(TAG, "onReceiveMsg: " + msg);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msg);
            // Toast text is chosen in order: "reason" if present, else "end_reason" (the literal
            // "Uknown" maps to "Call disconnected"), else "Call disconnected". For example,
            // {"e":"missed_call","service":"CallCore","v":{"end_reason":"Uknown"}} shows "Call
            // disconnected" and closes the screen.
            if (jsonObject.getString("e").equals("missed_call") && jsonObject.getString("service").equals("CallCore")) {
                JSONObject v = jsonObject.getJSONObject("v");
                if (v.has("reason")) {
                    ToastUtils.ToastNotification(this, MyApp.getString(v.getString("reason")));
                } else if (v.has("end_reason")) {
                    if (v.getString("end_reason").equals("Uknown")) {
                        ToastUtils.ToastNotification(this, MyApp.getString("Call disconnected"));
                    } else {
                        ToastUtils.ToastNotification(this, MyApp.getString(v.getString("end_reason")));
                    }
                } else {
                    ToastUtils.ToastNotification(this, MyApp.getString("Call disconnected"));
                }
                finish();
            } else if (jsonObject.getString("e").equals("cleared_call") && jsonObject.getString("service").equals("CallCore")) {
                Log.i(TAG, "onReceiveMsg: cleared_call");
                finish();
            } else if (jsonObject.getString("e").equals("missed_call") && jsonObject.getString("service").equals("CallCore")) {
                Log.i(TAG, "onReceiveMsg: missed_call");
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
