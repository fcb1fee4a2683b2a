/*
 * Runs a microphone check screen that shows a live input level image. On creation it posts a
 * request to turn on the device's local audio loop, and on destroy it posts another to turn it
 * off. Once initData starts it, a runnable polls the volume endpoint every 300 ms. Each good
 * reply's "v"."volume-in" value is mapped to one of several mic images. The "extra" string in the
 * launching intent picks which bottom button bar is shown and where Back leads.
 */
package cn.com.garvozo.gui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingAudioActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideMicDetectionActivity extends BaseActivity {

    private ScaleLayout mBtnConfirm, mBackPrevious,mBtnConfirm2;
    /**
     * Built during field initialisation, so it exists before onCreate; the runnable below and
     * onDestroy both rely on it being non-null.
     */
    MyHandler mHandler = new MyHandler(this);
    /**
     * Each run sends one volume request and reschedules itself. Polling continues every 300 ms
     * whether or not the previous reply has arrived, until onDestroy removes the callback.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getDynamicDisplay();
            mHandler.postDelayed(this, 300);
        }
    };
    /**
     * Acts as a one-shot flag: only the first failed poll shows a timeout toast, because it
     * becomes 2 and is never reset; later failures are only logged.
     */
    private int delay = 1;
    private TextView mTvMicTips, mTvMicTips2, mTvMicTitle;
    private ImageView mImageMic;
    private LinearLayout ll_default_bottom, ll_bottom;

    @Override
    protected void initView() {
        $(R.id.btn_confirm).requestFocus();
        mBtnConfirm = (ScaleLayout) $(R.id.btn_confirm);
        mBtnConfirm2 = (ScaleLayout) $(R.id.bt_setting_audio);
        mBackPrevious = (ScaleLayout) $(R.id.btn_back_previous);
        mTvMicTips = (TextView) $(R.id.tv_mic_tips);
        mTvMicTips2 = (TextView) $(R.id.tv_mic_tips2);
        mTvMicTitle = (TextView) $(R.id.tv_mic_title);
        mImageMic = (ImageView) $(R.id.image_mic);
        ll_default_bottom = (LinearLayout) $(R.id.ll_default_bottom);
        ll_bottom = (LinearLayout) $(R.id.ll_bottom);
    }

    @Override
    protected void initTranslation() {
        mBtnConfirm.setText(MyApp.getString("Sure"));
        mBtnConfirm2.setText(MyApp.getString("Sure"));
        mBackPrevious.setText(MyApp.getString("Back"));
        mTvMicTitle.setText(MyApp.getString("Microphone detection"));
        mTvMicTips.setText(MyApp.getString("Please speak into the microphone to detect whether the sound input is normal"));
        mTvMicTips2.setText(MyApp.getString("If the wireless gooseneck microphone is provided, please access the Audioin interface of the terminal and adjust the volume of the wireless gooseneck microphone receiver to a comfortable position"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no extra, neither bar's visibility is changed, so the layout's own defaults stay in
        // effect.
        String extra = this.getIntent().getStringExtra("extra");
        if (extra != null) {
            if(extra.equals("SettingAudioActivity")){
                ll_default_bottom.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                // When opened from the audio settings screen, focus moves to the button in that
                // bar, since the default-bar confirm button is hidden.
                $(R.id.bt_setting_audio).requestFocus();
            }else {
                ll_default_bottom.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
            }
        }
        Log.e(TAG, "onResume："+extra);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the screen that matches the same extra is
        // started. A missing or unknown extra falls back to the registration-success screen.
        super.onBackPressed();
        String extra = this.getIntent().getStringExtra("extra");
        if (extra != null) {
            if(extra.equals("SettingAudioActivity")){
                MixUtils.StartActivity(this, SettingAudioActivity.class);
            }else {
                MixUtils.StartActivity(this, GuideRegisterSuccessActivity.class);
            }
        }else {
            MixUtils.StartActivity(this, GuideRegisterSuccessActivity.class);
        }
        Log.e(TAG, "onBackPressed："+extra);
    }

    /**
     * Dispatches on view id, so each clickable view in the layout must use one of these ids to
     * have any effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                MixUtils.StartActivity(this, GuideLoudspeakerActivity.class);
                break;
            case R.id.btn_back_previous:
                MixUtils.StartActivity(this, GuideRegisterSuccessActivity.class);
                break;
            case R.id.bt_setting_audio:
                MixUtils.StartActivity(this,SettingAudioActivity.class);
                break;
            case R.id.ll_settings:
                // Passes a marker string so the settings screen can tell where it was opened from.
                MixUtils.StartActivity(this,SettingsActivity.class,"GuideWelcomeActivity");
                break;
        }
    }

    @Override
    protected void initData() {
        // Starts the polling loop. It runs only once per activity instance, because the runnable
        // keeps rescheduling itself.
        mHandler.postDelayed(mRunnable, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loopback is switched on as soon as the screen is created, before any volume polling
        // begins.
        changeLocalLoopState(true);
    }

    /**
     * 麦克风检测开启时开启音频回采
     *
     * @param bool
     */
    void changeLocalLoopState(boolean bool) {
        // Builds the body [{"k":"enable-audio-local-loop","v":bool}], a one-element array of
        // key/value pairs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("k", "enable-audio-local-loop");
            jsonObject.put("v", bool);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        final JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, API.SET_LOOP_AUDIO, jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        // Sent asynchronously through the shared app request queue; both success and failure are
        // only logged, so the screen never learns whether the switch took effect.
        MyApp.get().getRequest().add(request);
    }

    @Override
    protected void onDestroy() {
        // Loopback is turned off before the base teardown, so the request is queued while the
        // activity still exists.
        changeLocalLoopState(false);
        super.onDestroy();
        if (mRunnable != null) {
            // Removing the runnable stops the self-rescheduling poll; without this it would keep
            // firing after the screen is gone.
            mHandler.removeCallbacks(mRunnable);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Log.e(TAG, "onDestroy: ");
    }

    //请求音量数据接口
    private void getDynamicDisplay() {
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_DYNAMIC_DISPLAY_VOLUME, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // The check is done by the shared helper. Replies it rejects show an error toast
                // on every poll, unlike network errors, which toast only once.
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        // If "v" or "volume-in" is missing, getJSONObject/getInt throws. The
                        // exception is caught, and the image keeps its last state.
                        int audioIn = jsonObject.getInt("volume-in");
                        getInVolume(audioIn);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    ToastUtils.ToastError(GuideMicDetectionActivity.this, MyApp.getString("The microphone detection interface is abnormal") + "!");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString());
                if (delay == 1) {
                    delay = 2;
                    ToastUtils.ToastError(GuideMicDetectionActivity.this, MyApp.getString("Microphone detection interface timed out") + "!");

                }
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * 根据音量判断显示在UI
     *
     * @param audioOut
     */
    private void getInVolume(int audioOut) {
        // The value is placed in open ranges. For example, 3000 lies between 1500 and 4000 and
        // shows mic_3. Values that match no branch, such as 50 to 100 or exactly 500, 4000 or
        // 12000, leave the current image unchanged.
        if (audioOut >= 0 && audioOut < 50) {
            mImageMic.setImageResource(R.mipmap.mic_test);
        } else if (audioOut > 100 && audioOut < 500) {
            mImageMic.setImageResource(R.mipmap.mic_1);
        } else if (audioOut > 500 && audioOut < 1500) {
            mImageMic.setImageResource(R.mipmap.mic_2);
        } else if (audioOut > 1500 && audioOut < 4000) {
            mImageMic.setImageResource(R.mipmap.mic_3);
        } else if (audioOut > 4000 && audioOut < 6000) {
            mImageMic.setImageResource(R.mipmap.mic_4);
        } else if (audioOut > 6000 && audioOut < 8000) {
            mImageMic.setImageResource(R.mipmap.mic_5);
        } else if (audioOut > 8000 && audioOut < 10000) {
            mImageMic.setImageResource(R.mipmap.mic_6);
        } else if (audioOut > 10000 && audioOut < 12000 ||
                audioOut > 12000 && audioOut < 33000) {
            mImageMic.setImageResource(R.mipmap.mic_7);
        }
    }

    @Override
    protected int onLayoutView() {
        return R.layout.guide_mic_activity;
    }

    /**
     * Holds the activity only weakly, so a pending message does not keep a destroyed activity
     * alive.
     */
    private class MyHandler extends Handler {
        private final WeakReference<GuideMicDetectionActivity> mActivity;

        private MyHandler(GuideMicDetectionActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GuideMicDetectionActivity activity = mActivity.get();
            // Once the activity has been collected, the message is dropped instead of restarting
            // the poll.
            if (activity == null) return;
            switch (msg.what) {
                case 1:
                    // A message with what equal to 1 restarts the 300 ms poll. It uses the outer
                    // instance's handler and runnable, not the weakly held activity.
                    mHandler.postDelayed(mRunnable, 300);
                    break;
            }
        }
    }
}
