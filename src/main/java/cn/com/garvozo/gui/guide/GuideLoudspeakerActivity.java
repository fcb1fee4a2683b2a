/*
 * Runs the guide step for the speaker output gain. Each focus gain fetches the audio settings and
 * shows the "output-gain" value in the text and the seek bar; key releases on the seek bar send
 * the current value back through CommonRequest. The first gain received is remembered, and if the
 * screen is destroyed without the confirm button, that gain is restored on screen and sent to the
 * device again. Back returns to the mic-detection step and confirm moves on to the common step.
 */
package cn.com.garvozo.gui.guide;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideLoudspeakerActivity extends BaseActivity {


    private TextView tv_quota;
    private TextView tv_audio_out;
    private TextView tv_speaker_title;
    private SeekBar sb_quota;

    /**
     * This mirrors the seek bar's progress through its change listener, so the key listener can
     * check the stops and send the value without reading the bar.
     */
    private int mProgress ;
    private int default_Progress;
    private boolean isDefaultLoaded = false;

    private ScaleLayout btn_back_previous;
    private ScaleLayout btn_confirm;

    /**
     * This is set only by the confirm click; onDestroy reads it to decide whether the original
     * gain must be restored.
     */
    private Boolean isConfirm = false;

    @Override
    protected void initView() {
        // 将焦点定位到此按钮
        $(R.id.btn_confirm).requestFocus();


        tv_quota = (TextView) $(R.id.tv_quota);
        tv_audio_out = (TextView) $(R.id.tv_audio_out);
        tv_speaker_title = (TextView) $(R.id.tv_speaker_title);
        sb_quota = (SeekBar) $(R.id.sb_quota);

        btn_back_previous = (ScaleLayout) $(R.id.btn_back_previous);
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);

        sb_quota.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG, "onProgressChanged: " + progress);
                mProgress = progress;
                tv_quota.setText(Integer.toString(progress));
                sb_quota.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sb_quota.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按下时在 0 和 16 处停止，其他动作时发送当前增益
                Log.i(TAG, "onKey: " + keyCode);
                // On a key press, returning true consumes the event so the bar does not move past
                // the stop; returning false lets the SeekBar step normally. Example: at 16, a
                // right press is swallowed and the following release sends 16 again.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (mProgress <= 0){
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (mProgress >= 16){
                            return true;
                        }
                    }
                } else {
                    CommonRequest.getInstance().setRequestInfo("output-gain",mProgress);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends a GET for the audio settings and passes a successful reply to parseData; a network
     * error is only logged.
     */
    private void getAudioRequest() {
        final String url = API.GET_AUDIO;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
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
                        Log.e(TAG, "onErrorResponse: " + error.toString());
                    }
                }
        );
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Expects "v" to be an array of key/value objects and uses only the "output-gain" entries. A
     * malformed entry throws and stops the loop, leaving the earlier entries already applied.
     */
    private void parseData(JSONObject response) {
        if (MixUtils.isEquals(response)) {
            JSONArray value;
            try {
                value = response.getJSONArray("v");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject jsonObject = value.getJSONObject(i);
                    if (jsonObject.getString("k").equals("output-gain")) {
                        // This runs on every focus gain. Only the first received gain is kept as
                        // default_Progress; later fetches only update the bar.
                        int gain = jsonObject.getInt("v");
                        if (!isDefaultLoaded) {
                            default_Progress = gain;
                            isDefaultLoaded = true;
                        }
                        tv_quota.setText(Integer.toString(gain));
                        sb_quota.setProgress(gain);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // This covers replies that MixUtils.isEquals rejects; nothing on screen changes.
            ToastUtils.ToastError(this,"Request Wrong!");
        }
    }

    @Override
    protected void initTranslation() {
        tv_speaker_title.setText(MyApp.getString("speaker"));
        tv_audio_out.setText(MyApp.getString("Audio output volume"));

        btn_back_previous.setText(MyApp.getString("Back"));
        btn_confirm.setText(MyApp.getString("Sure"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int onLayoutView() {
        return R.layout.guide_loudspeaker_activity;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The gain is fetched again on every focus gain, so the bar reflects the device after a
        // dialog or another screen closes.
        if (hasFocus) {
            getAudioRequest();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The default handling finishes this screen, and then the mic-detection step is opened.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MixUtils.StartActivity(this,GuideMicDetectionActivity.class);
    }

    /**
     * Only the confirm button sets isConfirm. Back and the settings entry leave it false, so those
     * exits restore the original gain when this activity is destroyed.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_previous:
                MixUtils.StartActivity(this,GuideMicDetectionActivity.class);
                break;
            case R.id.btn_confirm:
                isConfirm = true;
                MixUtils.StartActivity(this,GuideCommonActivity.class);
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class,"GuideWelcomeActivity");
                break;
        }
    }

    /**
     * This resets the visible value and the bar to the first gain that was loaded, before sending
     * that gain.
     */
    private void saveProgress(){
        if (!isDefaultLoaded) {
            return;
        }
        tv_quota.setText(Integer.toString(default_Progress));
        sb_quota.setProgress(default_Progress);
        // This pushes default_Progress to the device; nothing is sent if no gain was ever loaded.
        CommonRequest.getInstance().setRequestInfo("output-gain",default_Progress);

    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // If the user leaves by any route other than confirm, the gain the device had when this
        // screen first loaded it is put back.
        if (!isConfirm){
            Log.d(TAG, "isConfirm: " + isConfirm);
            saveProgress();
        }

        super.onDestroy();
    }
}
