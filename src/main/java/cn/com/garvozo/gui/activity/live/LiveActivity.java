/*
 * Shows a pulled live stream on a key-driven screen and lets the viewer raise a hand or leave.
 * initData reads the live info passed by forward and asks the server to stop any current RTMP
 * pull. On either outcome it then asks to pull this stream's URL, but the screen only switches to
 * the playing state later, when onReceiveMsg gets a "getData" success. Incoming messages also
 * drive failure handling: a "fail" pull report or three "getData" timeouts in a row stop the pull,
 * and the other timeouts trigger a status check that closes the screen once the live has ended.
 * The hand and stop buttons hide five seconds after the last key press, and onDestroy stops the
 * pull, lowers the hand and clears the stored live id.
 */
package cn.com.garvozo.gui.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConferenceState;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveRaiseHands;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.MasterRTMPPullStart;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.MasterRTMPPullStop;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.StreamInfo;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.CommonDialog;
import cn.com.garvozo.gui.view.ZNTextView;
import cn.com.garvozo.gui.websocket.LiveMessage;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity {

    /**
     * Intent extra keys written by both forward overloads and read back in initData.
     */
    private static final String TAG_LIVE_INFO = "live_info";
    private static final String TAG_IS_HOST = "is_host";
    /**
     * Main-looper handler, so the auto-hide runnable always runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Button mIvHandUp;
    private Button mIvStop;
    private LiveGetLiveInfo.LiveGetLiveInfoResponse mLiveInfo;
    private View mHandUpState;
    private boolean mIsHost;
    private View mLlState;
    private TextView mNoStreamHint;
    private View rootContainer;
    /**
     * Posted by deleyDismiss and removed by dismissController; since every post first removes it,
     * at most one hide is pending at a time.
     */
    Runnable mControllerDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissController();
        }
    };

    public static void forward(Context context, LiveGetLiveInfo.LiveGetLiveInfoResponse liveInfo, boolean isHost) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(TAG_IS_HOST, isHost);
        intent.putExtra(TAG_LIVE_INFO, liveInfo);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument overload with isHost false.
     */
    public static void forward(Context context, LiveGetLiveInfo.LiveGetLiveInfoResponse liveInfo) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(TAG_IS_HOST, false);
        intent.putExtra(TAG_LIVE_INFO, liveInfo);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        super.initData();
        // If the intent or the extra is missing, mLiveInfo stays null and the activity closes
        // before any request is sent.
        if (getIntent()!=null){
            mLiveInfo = (LiveGetLiveInfo.LiveGetLiveInfoResponse) getIntent().getSerializableExtra(TAG_LIVE_INFO);
            mIsHost = getIntent().getBooleanExtra(TAG_IS_HOST, false);
        }
        if (mLiveInfo == null) {
            finish();
            return;
        }
        // 保存当前直播id
        Prefs.commitStr("current_live_id", mLiveInfo.getLive_id());

        final StreamInfo avalibleStreamInfo = mLiveInfo.getAvalibleStreamInfo();
        // mNoStreamHint is assigned in initView, so this relies on initView having run before
        // initData; with no stream only the views change and no pull request is sent.
        if (avalibleStreamInfo == null) {
            mNoStreamHint.setVisibility(View.VISIBLE);
            pullFlowStop();
            return;
        }


        // Body for MasterRTMPPullStart; a JSONException is only logged, keeping whichever keys
        // were already put.
        final JSONObject jsonObject = new JSONObject();
        try {
            Log.d(TAG, "rtmp-url -> " + avalibleStreamInfo.getLive_rtmp_url());
            jsonObject.put("rtmp-url", avalibleStreamInfo.getLive_rtmp_url());
            jsonObject.put("role", "roles");
            jsonObject.put("mode", "mode");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 拉取直播之前，需要先停止拉取其他直播流

        new MasterRTMPPullStop("", new Response.Listener<MasterRTMPPullStop.Response>() {
            @Override
            public void onResponse(MasterRTMPPullStop.Response response) {
                // The start is sent on both success and error of the stop, so a failed stop never
                // blocks the new pull.
                startPull(jsonObject);
                Log.d(TAG, "MasterRTMPPullStop onResponse() called with: response = [" + response + "]");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                startPull(jsonObject);
                Log.d(TAG, "MasterRTMPPullStop onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }
        }).request();

    }

    /**
     * Both callbacks only log; the visible state changes later through the messages handled in
     * onReceiveMsg.
     */
    void startPull(JSONObject jsonObject) {
        new MasterRTMPPullStart(jsonObject.toString(),
                new Response.Listener<MasterRTMPPullStart.Response>() {
            @Override
            public void onResponse(MasterRTMPPullStart.Response response) {
                Log.d(TAG, "MasterRTMPPullStart onResponse() called with: response = [" + response + "]");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "MasterRTMPPullStart onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }
        }).request();
    }

    @Override
    protected void initView() {
        super.initView();

        // Set while this screen exists and put back to 0 in onDestroy.
        MixUtils.mapInt.put("IS_CLICK_SETTINGS", 11);

        rootContainer = findViewById(R.id.root_container);
        // 设置背景
        rootContainer.setBackgroundResource(R.mipmap.live_coder_def);

        mHandUpState = findViewById(R.id.ll_hand_up_state);
        mIvHandUp = (Button) findViewById(R.id.iv_hand);
        mIvStop = (Button) findViewById(R.id.iv_stop);
        tv_live_state = (ZNTextView) findViewById(R.id.tv_live_state);
        tv_live_state.setText(MyApp.getString("RUNNING"));
        tv_hands = (ZNTextView) findViewById(R.id.tv_hands);
        tv_hands.setText(MyApp.getString("Hands are"));

        mLlState = findViewById(R.id.ll_state);
        mNoStreamHint = (TextView) findViewById(R.id.tv_no_stream_hint);
        mNoStreamHint.setText(MyApp.getString("Live stream not found"));

        mIvHandUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until handUp's request answers, so repeated clicks cannot overlap
                // requests; the new state is the opposite of the selected flag, which handUp only
                // changes on success.
                mIvHandUp.setClickable(false);
                boolean handUpState = !mIvHandUp.isSelected();
                handUp(handUpState);
            }
        });

        mIvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performQuit();
            }
        });
        // Arms the five-second auto-hide of the controls.
        deleyDismiss();

        // The title comes back with showController and is hidden again by dismissController.
        findViewById(R.id.ll_settings).setVisibility(View.GONE);
        findViewById(R.id.title).setVisibility(View.GONE);
    }

    /**
     * The dialog is built once and reused; confirming finishes the activity, whose onDestroy does
     * the pull and hand cleanup.
     */
    private void performQuit() {
        if (hangUpDialog == null){
            hangUpDialog = new CommonDialog(this, MyApp.getString("Tip"), MyApp.getString("Exit Guide")+" "+ mLiveInfo.getLive_name() +"？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.btn_cancel:
                            hangUpDialog.dismiss();
                            break;
                        case R.id.btn_confirm:
                            hangUpDialog.dismiss();
                            finish();
                            break;
                    }
                }
            });
        }
        if (!hangUpDialog.isShowing()) {
            hangUpDialog.show();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown() called with: keyCode = [" + keyCode + "], event = [" + event + "]");

        // Each delete press within 1000 ms of the previous one adds to deleteClickCount, and a
        // longer gap restarts it at 1; presses at 0, 600, 1500 and 2700 ms give 1, 2, 3, then 1
        // again.
        if (KeyEvent.KEYCODE_DEL == keyCode) {
            if (System.currentTimeMillis() - lastDeleteClickTime < 1000) {
                deleteClickCount++;
            } else {
                deleteClickCount = 1;
            }
            lastDeleteClickTime = System.currentTimeMillis();
        }

        // 数字键调用预置位
        switch (keyCode) {
            // The digit cases have no break: when processKeySetPreset() is false, control drops
            // into the next digit's check and so on down to default; when true, that digit's
            // preset is activated and the key consumed.
            case KeyEvent.KEYCODE_1:
                if (processKeySetPreset()) {
                    keyActivePreset(1);
                    return true;
                }
            case KeyEvent.KEYCODE_2:
                if (processKeySetPreset()) {
                    keyActivePreset(2);
                    return true;
                }

            case KeyEvent.KEYCODE_3:
                if (processKeySetPreset()) {
                    keyActivePreset(3);
                    return true;
                }

            case KeyEvent.KEYCODE_4:
                if (processKeySetPreset()) {
                    keyActivePreset(4);
                    return true;
                }

            case KeyEvent.KEYCODE_5:
                if (processKeySetPreset()) {
                    keyActivePreset(5);
                    return true;
                }

            case KeyEvent.KEYCODE_6:
                if (processKeySetPreset()) {
                    keyActivePreset(6);
                    return true;
                }

            case KeyEvent.KEYCODE_7:
                if (processKeySetPreset()) {
                    keyActivePreset(7);
                    return true;
                }

            case KeyEvent.KEYCODE_8:
                if (processKeySetPreset()) {
                    keyActivePreset(8);
                    return true;
                }

            case KeyEvent.KEYCODE_9:
                if (processKeySetPreset()) {
                    keyActivePreset(9);
                    return true;
                }
            default:
                break;
        }

        // Any key reaching this point restarts the hide timer, even one that then hides the
        // controls.
        deleyDismiss();

        // Back and key code 221 open the quit dialog instead of leaving directly.
        if (keyCode == 221
                || keyCode == KeyEvent.KEYCODE_BACK) {
            performQuit();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu toggles the controls: shown with focus on the hand button when hidden, hidden
            // otherwise.
            if (mIvHandUp.getVisibility() == View.INVISIBLE) {
                showController();
                mIvHandUp.requestFocus();
            } else {
                dismissController();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (mIvHandUp.getVisibility() == View.INVISIBLE) {
                showController();
                mIvHandUp.requestFocus();
                return true;
            }
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT
                && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
                && keyCode != KeyEvent.KEYCODE_DPAD_CENTER //         center键，用于执行点击
                && keyCode != 222
                && keyCode != 216 && keyCode != 217
        ) {
            // Every other key is consumed here, so only D-pad left, right and center, codes 222,
            // 216 and 217, and D-pad up or down while the controls are visible reach the default
            // handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restarts the hide timer as well, so the controls stay for five seconds from now.
     */
    protected void showController() {
        deleyDismiss();
        mIvHandUp.setVisibility(View.VISIBLE);
        mIvStop.setVisibility(View.VISIBLE);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
    }

    protected void dismissController() {
        // Cancels the pending hide so no stale callback fires after a manual dismiss.
        mHandler.removeCallbacks(mControllerDismissRunnable);
        mIvHandUp.setVisibility(View.INVISIBLE);
        mIvStop.setVisibility(View.INVISIBLE);
        findViewById(R.id.title).setVisibility(View.GONE);
    }

    protected void deleyDismiss() {
        mHandler.removeCallbacks(mControllerDismissRunnable);
        // Replaces any pending hide with one 5000 ms from now, so each key press pushes the hide
        // back.
        mHandler.postDelayed(mControllerDismissRunnable, 5000);
    }


    /**
     * Empty, so the system back action never closes the screen by itself; the back key is consumed
     * in onKeyDown, which opens the quit dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // 停止拉取流
        stopPullFlow();
        // Restores the value set in initView.
        MixUtils.mapInt.put("IS_CLICK_SETTINGS", 0);
        // 清空当前直播id
        Prefs.commitStr("current_live_id", "");
        // 取消举手操作
        handUp(false);
        super.onDestroy();
    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_live;
    }

    /**
     * Empty; the buttons use the listeners set in initView.
     */
    public void onClick(View view) {

    }


    /**
     * Messages that are not valid JSON or have no "service" are ignored, the first after logging
     * the exception.
     */
    @Override
    protected void onReceiveMsg(String jsonObj) {
        Log.d(TAG, "onReceiveMsg() called with: jsonObj = [" + jsonObj + "]");

        try {
            final JSONObject js = new JSONObject(jsonObj);
            String service = js.optString("service");
            if (TextUtils.isEmpty(service)) return;
            switch (service) {
                case "live_meeting":
                    JSONObject v = js.optJSONObject("v");
                    if (null != v) {
                        // Only a "fail" value of pull-flow takes this branch; it asks the server
                        // to stop the pull and shows the no-stream state.
                        if (!TextUtils.equals("success", v.optString("pull-flow"))
                                && TextUtils.equals("fail", v.optString("pull-flow"))
                                ){
                            stopPullFlow();
                            pullFlowStop();
                        }
                        // num counts "getData" timeouts in a row: a success resets it and shows
                        // the stream, timeouts one and two run checkLiveState, and the third stops
                        // the pull, shows the no-stream state and resets num to 0 without a status
                        // check.
                        if (TextUtils.equals("success", v.optString("getData"))) {
                            num = 0;
                            pullFlowStart();
                        } else if (TextUtils.equals("timeout", v.optString("getData"))){
                            num++;
                            if (num == 3) {
                                // 拉取不到流，停止流
                                stopPullFlow();
                                pullFlowStop();
                                num = 0;
                                return;
                            }
                            checkLiveState();
                        }
                    }
                    break;
                // An established call stores the current live info as JSON under "live_info" and
                // closes this screen; the case then falls into default, which only breaks.
                case "CallCore":
                    if (TextUtils.equals("established_call", js.optString("e"))) {
                        //  呼叫成功
                        Prefs.commitStr("live_info", new Gson().toJson(mLiveInfo));
                        finish();
                    }
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only changes views: plain colour background instead of the placeholder, state row shown,
     * hint hidden.
     */
    private void pullFlowStart() {
        rootContainer.setBackgroundResource(R.color.bg_col);
        mLlState.setVisibility(View.VISIBLE);
        mNoStreamHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Only changes views; asking the server to stop is left to stopPullFlow.
     */
    private void pullFlowStop() {
        rootContainer.setBackgroundResource(R.mipmap.live_coder_def);
        mNoStreamHint.setVisibility(View.VISIBLE);
        mLlState.setVisibility(View.INVISIBLE);
    }

    /**
     * Stop request with an empty body; its outcome is only logged.
     */
    private void stopPullFlow() {
        new MasterRTMPPullStop("", new Response.Listener<MasterRTMPPullStop.Response>() {
            @Override
            public void onResponse(MasterRTMPPullStop.Response response) {
                Log.d(TAG, "MasterRTMPPullStop onResponse() called with: response = [" + response + "]");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "MasterRTMPPullStop onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }
        }).request();
    }


    /**
     * Does nothing without live info; any answer re-enables the button, but the selected flag and
     * the hand-up indicator change only on a success response.
     */
    private void handUp(final boolean handUpState) {
        if (mLiveInfo == null) {
            return;
        }
        new LiveRaiseHands(mLiveInfo.getLive_id(), handUpState).request(new BaseRequestListener<LiveRaiseHands.LiveHandUpResponse>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mIvHandUp.setClickable(true);
                Log.d(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }

            @Override
            public void onResponse(LiveRaiseHands.LiveHandUpResponse liveHandUpResponse) {
                mIvHandUp.setClickable(true);
                Log.d(TAG, "onResponse() called with: liveHandUpResponse = [" + liveHandUpResponse + "]");
                if (liveHandUpResponse.isSuccess()) {
                    mIvHandUp.setSelected(handUpState);
                    mHandUpState.setVisibility(handUpState ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    private CommonDialog hangUpDialog;
    /**
     * Consecutive "getData" timeouts; it goes back to 0 on a success or on reaching 3.
     */
    private int num = 0;
    private ZNTextView tv_live_state;
    private ZNTextView tv_hands;

    /**
     * A null response, or one without data, goes to onErrorResponse, which shows the same
     * network-error toast whatever the VolleyError carries; only an ENDED status closes the
     * screen.
     */
    private void checkLiveState() {
        new LiveGetLiveInfo(mLiveInfo.getLive_id()).request(new BaseRequestListener<LiveGetLiveInfo.LiveGetLiveInfoResponse>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.ToastError(LiveActivity.this, MyApp.getString("Network Error"));
            }

            @Override
            public void onResponse(LiveGetLiveInfo.LiveGetLiveInfoResponse liveGetLiveInfoResponse) {
                if (liveGetLiveInfoResponse == null) {
                    onErrorResponse(new VolleyError(MyApp.getString("Network Error")));
                    return;
                }
                if (liveGetLiveInfoResponse.getData() == null) {
                    onErrorResponse(new VolleyError(liveGetLiveInfoResponse.getMsg()));
                    return;
                }
                if (liveGetLiveInfoResponse.getStatus() == ConferenceState.ENDED) {
                    ToastUtils.ToastNormal(LiveActivity.this, MyApp.getString("The live broadcast is over"));
                    LiveActivity.this.finish();
                }
            }
        });
    }

    /**
     * Only delegates; the cleanup runs in onDestroy once the activity is destroyed.
     */
    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Closes the screen only for a message reporting ENDED for the live shown here; without live
     * info the id is compared with an empty string.
     */
    public void onLiveMsgReceive(LiveMessage liveMessage) {
        Log.d(TAG, "performRestoreLive() called liveJsonStr: " + liveMessage);
        if (liveMessage == null) {
            return;
        }

        if (liveMessage.getStatus() != ConferenceState.ENDED) {
            return;
        }
        String live_id = liveMessage.getLive_id();
        if (TextUtils.equals(live_id, mLiveInfo == null ? "" : mLiveInfo.getLive_id())) {
            ToastUtils.ToastNormal(this, MyApp.getString("The live broadcast is over"));
            finish();
        }

    }

    /**
     * Empty; this screen restores nothing.
     */
    @Override
    public void performRestoreLive() {

    }
}
