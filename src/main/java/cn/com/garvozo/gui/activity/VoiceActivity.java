/*
 * Runs the screen of an ongoing voice call through BaseActivity's hooks: onLayoutView gives the
 * layout, initView binds and labels views, and initData reads the callee from the Intent and
 * starts a one-second Timer. Each tick formats the elapsed time on the Timer thread and hands the
 * string to a Handler that writes tv_timer. Keypad clicks and number keys go through sendDTMF,
 * which appends the digit to tv_dial_number and POSTs it; hang-up and remote keys are routed in
 * onClick and onKeyDown. onReceiveMsg leaves the screen on a video_call or missed_call event, and
 * onDestroy cancels the Timer.
 */
package cn.com.garvozo.gui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.GetCalledRequest;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.view.PowerDialog;
import cn.com.garvozo.gui.view.ScaleLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceActivity extends BaseActivity {
    private final static String TAG = "VoiceActivity";

    private TextView tv_conference_number;
    private TextView tv_timer;
    private TextView tv_dial_number;
    private ScaleLayout mHangup;
    private TextView tv_title;
    private TextView tv_voice_to_video;
    private TextView tv_dial;

    /**
     * Read from the Intent in initData and passed to ChangeVideoCall when the video entry is
     * clicked.
     */
    private String answerID;
    /**
     * Created in initData and cancelled in onDestroy; its thread runs the clock task.
     */
    private Timer timer;
    @Override
    protected void initView() {
        setTitleBackground(getResources().getColor(R.color.call_background));
        tv_conference_number = findViewById(R.id.tv_conference_number);
        tv_timer = findViewById(R.id.tv_timer);
        tv_dial_number = findViewById(R.id.tv_dial_number);
        mHangup = (ScaleLayout) $(R.id.btn_hangup);
        mHangup.setText(MyApp.getString("hang up"));
        tv_title = (TextView) $(R.id.tv_title);
        tv_title.setText(MyApp.getString("Cloud Video Conference"));
        tv_voice_to_video = (TextView) $(R.id.tv_voice_to_video);
        tv_voice_to_video.setText(MyApp.getString("Switch back to video"));
        tv_dial = (TextView) $(R.id.tv_dial);
        tv_dial.setText(MyApp.getString("Dialpad"));
        // The settings icon is hidden and its row made non-focusable, so D-pad focus cannot land
        // on it.
        findViewById(R.id.iv_settings).setVisibility(View.GONE);
        findViewById(R.id.ll_settings).setFocusable(false);
        Log.d(TAG, "iv_settings:  GONE");
    }

    @Override
    protected void initData() {
        // Uses tv_conference_number, so initView must have run first. A missing extra makes
        // getStringExtra return null, which leaves the label empty.
        Intent intent = getIntent();
        String AnswerName = intent.getStringExtra("AnswerName");
        answerID = intent.getStringExtra("AnswerID");
        tv_conference_number.setText(AnswerName);
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so the
        // shown duration cannot jump when the clock is set.
        final long baseTimer = SystemClock.elapsedRealtime();
        // Handler() binds to the looper of the thread running initData; the TimerTask runs on the
        // Timer's own thread and must not touch views, so it sends its text here.
        final Handler startTimehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A tick may still arrive while the activity is going away, hence the check before
                // writing.
                if (tv_timer!=null){
                    tv_timer.setText((String)msg.obj);
                }
            }
        };
        timer = new Timer("--");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                long newSession = SystemClock.elapsedRealtime();
                // Whole seconds since baseTimer; e.g. 3725 s gives 3725 % 3600 / 60 = 2 and 3725 %
                // 60 = 5, shown as 02:05. Hours are dropped, so the display wraps after 59:59.
                int time = (int) ((newSession - baseTimer) / 1000);
                DecimalFormat decimalFormat = new DecimalFormat("00");
                String string = decimalFormat.format(time % 3600 / 60) + ":"
                        + new DecimalFormat("00").format(time % 60);
                Message message = new Message();
                message.obj = string;
                startTimehandler.sendMessage(message);

            }
        };
        // Delay 0 shows 00:00 at once, then every 1000 ms; the text is computed from
        // elapsedRealtime, so a late tick still shows the right value.
        timer.scheduleAtFixedRate(task, 0, 1000);
        // Sets the shared IS_CLICK_SETTINGS entry to 1; hang-up and video_call also set 1, and
        // only the settings click sets 10.
        MixUtils.mapInt.put("IS_CLICK_SETTINGS",1);
        Log.i(TAG, "onCreate ");
    }

    /**
     * Each keypad digit first makes ll_dial_up visible through setVisible and then sends its
     * symbol; ll_jin sends '#'.
     */
    public void onClick(View v){
        int id = v.getId();
        switch (id){
            case R.id.ll_1:
                setVisible();
                sendDTMF("1");
                break;
            case R.id.ll_2:
                setVisible();
                sendDTMF("2");
                break;
            case R.id.ll_3:
                setVisible();
                sendDTMF("3");
                break;
            case R.id.ll_4:
                setVisible();
                sendDTMF("4");
                break;
            case R.id.ll_5:
                setVisible();
                sendDTMF("5");
                break;
            case R.id.ll_6:
                setVisible();
                sendDTMF("6");
                break;
            case R.id.ll_7:
                setVisible();
                sendDTMF("7");
                break;
            case R.id.ll_8:
                setVisible();
                sendDTMF("8");
                break;
            case R.id.ll_9:
                setVisible();
                sendDTMF("9");
                break;
            case R.id.ll_jin:
                setVisible();
                sendDTMF("#");
                break;
            case R.id.ll_0:
                setVisible();
                sendDTMF("0");
                break;
            case R.id.ll_star:
                setVisible();
                sendDTMF("*");
                break;
            case R.id.btn_hangup:
                // Asks CommonRequest to end the call and clears the VOICE flag; this activity is
                // not finished here.
                CommonRequest.getInstance().CallHangUp(this);
                Prefs.commitBool("VOICE",false);
                MixUtils.mapInt.put("IS_CLICK_SETTINGS",1);
                break;
            case R.id.ll_video:
                // Marks the video entry as selected before asking GetCalledRequest to switch the
                // call identified by answerID.
                findViewById(R.id.ll_dial).setSelected(false);
                findViewById(R.id.ll_video).setSelected(true);
                new GetCalledRequest(this).ChangeVideoCall(answerID);
                break;
            case R.id.ll_dial:
                // Each click flips rl_dial between GONE and VISIBLE; a view that is INVISIBLE is
                // made GONE.
                if ($(R.id.rl_dial).getVisibility()==View.GONE){
                    $(R.id.rl_dial).setVisibility(View.VISIBLE);
                }else {
                    $(R.id.rl_dial).setVisibility(View.GONE);
                }
                $(R.id.ll_dial).setSelected(true);
                $(R.id.ll_video).setSelected(false);

                break;
            case R.id.ll_settings:
                // Settings do not open while MeetingStateProvider reports a meeting; otherwise the
                // flag is set to 10 before SettingsActivity starts.
                if (MeetingStateProvider.getInstance().getValue().isInMeeting()){
                    return;
                }
                MixUtils.mapInt.put("IS_CLICK_SETTINGS",10);
                MixUtils.StartSettingActivity(this,SettingsActivity.class);
                break;

        }
    }

    /**
     * The digit is shown before the request is sent, so tv_dial_number lists every key pressed
     * even if the POST fails; failures are only logged.
     */
    private void sendDTMF(final String str) {
        String number = tv_dial_number.getText().toString();
        tv_dial_number.setText(number + str);
        JSONObject object = HttpParams.send_dtmf(str);
        try {
            // Re-parses the string form of the params; a JSONException from this parse skips the
            // request.
            JSONObject body = new JSONObject(object.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SENDDTMF, body, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "SENDDTMF :" + response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "onErrorResponse: " + error);
                        }
                    });
            MyApp.get().getRequest().add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown: KeyCode:" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                sendDTMF("0");
                return true;
            case KeyEvent.KEYCODE_1:
                if (processKeySetPreset()) {
                    keyActivePreset(1);
                } else {
                    sendDTMF("1");
                }
                return true;
            case KeyEvent.KEYCODE_2:
                if (processKeySetPreset()) {
                    keyActivePreset(2);
                } else {
                    sendDTMF("2");
                }
                return true;
            case KeyEvent.KEYCODE_3:
                if (processKeySetPreset()) {
                    keyActivePreset(3);
                } else {
                    sendDTMF("3");
                }
                return true;
            case KeyEvent.KEYCODE_4:
                if (processKeySetPreset()) {
                    keyActivePreset(4);
                } else {
                    sendDTMF("4");
                }
                return true;
            case KeyEvent.KEYCODE_5:
                if (processKeySetPreset()) {
                    keyActivePreset(5);
                } else {
                    sendDTMF("5");
                }
                return true;
            case KeyEvent.KEYCODE_6:
                if (processKeySetPreset()) {
                    keyActivePreset(6);
                } else {
                    sendDTMF("6");
                }
                return true;
            case KeyEvent.KEYCODE_7:
                if (processKeySetPreset()) {
                    keyActivePreset(7);
                } else {
                    sendDTMF("7");
                }
                return true;
            case KeyEvent.KEYCODE_8:
                if (processKeySetPreset()) {
                    keyActivePreset(8);
                } else {
                    sendDTMF("8");
                }
                return true;
            case KeyEvent.KEYCODE_9:
                if (processKeySetPreset()) {
                    keyActivePreset(9);
                } else {
                    sendDTMF("9");
                }
                return true;
            case KeyEvent.KEYCODE_STAR:
                sendDTMF("*");
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // D-pad keys and 226 break out to super, so default focus navigation still runs
                // for them.
                break;
            // remote control volume keys
            case 216:
            case 217:
                showVolumeDialog();
                return true;
            case 218:
                return super.onKeyDown(keyCode, event);
            // remote control power key
            case 222:
                PowerDialog powerDialog = new PowerDialog(this);
                if (!powerDialog.isShowing()) {
                    powerDialog.show();
                }
                return true;
            // remote control hang-up key
            case 221:
                // Same steps as the hang-up button in onClick.
                CommonRequest.getInstance().CallHangUp(this);
                Prefs.commitBool("VOICE",false);
                MixUtils.mapInt.put("IS_CLICK_SETTINGS",1);
                return true;
            case 226:
                break;
            default:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setVisible(){
        if (findViewById(R.id.ll_dial_up).getVisibility()==View.GONE){
            findViewById(R.id.ll_dial_up).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another activity, not only after creation.
        MixUtils.cameraControl("indirect");
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops further ticks; a string already handed to the Handler can still
            // arrive afterwards.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onReceiveMsg(String jsonObj) {
        Log.d(TAG, "onReceiveMsg: "+jsonObj);
        try {
            // getString throws when "e" or "service" is missing; that and any parse error are
            // caught and only printed.
            JSONObject param = new JSONObject(jsonObj);
            // A video_call from CallCore opens ConferenceControlActivity with the argument "4",
            // sets the flag to 1 and closes this screen; audio_call changes nothing, and
            // missed_call only closes it.
            if (param.getString("e").equals("video_call") && param.getString("service").equals("CallCore")){
                Log.i(TAG, "onReceiveMsg: video_call");
                MixUtils.StartActivity(this,ConferenceControlActivity.class,String.valueOf(4));
                MixUtils.mapInt.put("IS_CLICK_SETTINGS",1);
                finish();
            } else if (param.getString("e").equals("audio_call") && param.getString("service").equals("CallCore")) {

            } else if (param.getString("e").equals("missed_call") && param.getString("service").equals("CallCore")) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_voice;
    }
}
