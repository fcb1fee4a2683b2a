/*
 * A dialog with two seek bars, one for output gain and one for input gain, that closes itself
 * three seconds after the last interaction. Whenever its window gains focus, it fetches output
 * gain with a GET to API.GET_AUDIO and reads input gain from CommonState's cached JSON. Each value
 * is stored in a static field of AbstractActivity and pushed to its bar. Every progress change
 * sends the new value on, output through CommonRequest and input through a POST to API.SET_AUDIIN,
 * and restarts the dismiss timer. Left and right keys step the bar whose row has focus, starting
 * from the stored static values.
 */
package cn.com.garvozo.gui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.AbstractActivity;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.state.CommonState;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolumeSeekBar extends BaseDialog {
    private final View rootView;
    private Context mContext;
    private final SeekBar mSeekBarAudioOut;
    private final SeekBar mSeekBarAudioIn;
    private View mLayoutAudioOut,mLayoutAudioIn;

    private static final String TAG = "VolumeSeekBar";

    public VolumeSeekBar(Context context) {
        super(context, R.style.background_transparent2);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.volume_seek_bar, null);
        setContentView(rootView);

        mLayoutAudioOut = findViewById(R.id.ll_audio_out);
        mSeekBarAudioOut = (SeekBar) findViewById(R.id.seekbar_audio_out);
        // Fires on any progress change, including setProgress from a loaded value or a key press,
        // so each change is sent on and the dismiss timer restarts.
        mSeekBarAudioOut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG, "mSeekBarAudioOut onProgressChanged: " + progress );
                CommonRequest.getInstance().setRequestInfo("output-gain", mSeekBarAudioOut.getProgress());
                delayDismiss();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mLayoutAudioIn = findViewById(R.id.ll_audio_in);
        mSeekBarAudioIn = (SeekBar) findViewById(R.id.seekbar_audio_in);
        // Follows the output bar's pattern, but the value goes out through setAudioIn.
        mSeekBarAudioIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG, "mSeekBarAudioIn onProgressChanged: " + progress );
                setAudioIn("input-gain", mSeekBarAudioIn.getProgress());
                delayDismiss();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            getAudioRequest();
            getInputRequest();
        }
    }

    //获取input信息
    private void getInputRequest() {
        JSONObject audioInInfoWithJson = CommonState.getInstance().getAudioInInfoWithJson();

        try {
            // Expects an object whose "v" array holds entries with "k" and "v"; only the
            // "input-gain" entry is used. A missing key throws JSONException, which is printed and
            // leaves the bar unchanged.
            JSONArray jsonArray = audioInInfoWithJson.getJSONArray("v");
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("k").equals("input-gain")) {
                    // The static is set before the bar so that key handling steps from this value.
                    AbstractActivity.VOLUMEINTPUT = jsonObject.getInt("v");
                    mSeekBarAudioIn.setProgress(AbstractActivity.VOLUMEINTPUT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the key and value with HttpParams.send_param and queues a POST; the response and any
     * error are only logged.
     */
    public void setAudioIn(String keyReq, Object valueReq) {
        JSONObject params = HttpParams.send_param(keyReq, valueReq);
        Log.d("VolumeSeekBar", "setRequestInfo: params " + params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SET_AUDIIN, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "api.set_audio onResponse: " + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString() + "/API.SET_AUDIO");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void getAudioRequest() {//获取audio 信息
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_AUDIO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.d(TAG, "get_audio:" + response.toString());
                // Only a response that MixUtils.isEquals accepts is parsed; any other shows an
                // error toast, and network failures are only logged.
                if (MixUtils.isEquals(response)) {
                    try {

                        JSONArray jsonArray = response.getJSONArray("v");
                        JSONObject jsonObject;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // Uses the same "k"/"v" entry layout as the input data; only
                            // "output-gain" is applied.
                            if (jsonObject.getString("k").equals("output-gain")) {
                                AbstractActivity.VOLUMEOUTPUT = jsonObject.getInt("v");
                                mSeekBarAudioOut.setProgress(AbstractActivity.VOLUMEOUTPUT);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else
                ToastUtils.ToastError(mContext, MyApp.getString("Invalid request") + "!");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse: /get_audio" + volleyError.toString());

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * A single instance, so delayDismiss and dismiss can remove exactly the pending callback.
     * Field initializers run before the constructor body, so this runnable and handler already
     * exist when the listeners call delayDismiss.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        // Removing the callback stops an earlier-posted timer from calling dismiss again after the
        // dialog has closed.
        super.dismiss();
        handler.removeCallbacks(dismissRunnable);
        Log.i(TAG, "volume seek bar dismiss: ");
    }

    @Override
    public void show() {
        super.show();
        // Starts the three-second countdown as soon as the dialog appears.
        delayDismiss();
    }

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press restarts the timer, including keys passed on to the superclass.
        delayDismiss();
        Log.i(TAG, "onKeyDown: "+keyCode);
        switch (keyCode) {
            case 216:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // If the output row lacks focus, the input bar is stepped instead. For example,
                // with the output row focused and VOLUMEOUTPUT at 15, right sets 16; at 16 the
                // check fails and nothing changes.
                if (mLayoutAudioOut.hasFocus()) {
                    if (AbstractActivity.VOLUMEOUTPUT <= 15) {
                        mSeekBarAudioOut.setProgress(AbstractActivity.VOLUMEOUTPUT + 1);
                    }
                }else {
                    if (AbstractActivity.VOLUMEINTPUT <= 15) {
                        mSeekBarAudioIn.setProgress(AbstractActivity.VOLUMEINTPUT + 1);
                    }
                }
                return true;
            case 217:
            // Steps down by one from the stored value only while that value is at least 1, so the
            // lowest value set here is 0.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mLayoutAudioOut.hasFocus()) {
                    if (AbstractActivity.VOLUMEOUTPUT >= 1) {
                        mSeekBarAudioOut.setProgress(AbstractActivity.VOLUMEOUTPUT - 1);
                    }
                }else {
                    if (AbstractActivity.VOLUMEINTPUT >= 1) {
                        mSeekBarAudioIn.setProgress(AbstractActivity.VOLUMEINTPUT - 1);
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Releasing a navigation key is consumed and only restarts the timer; back closes the
        // dialog at once.
        switch (keyCode) {
            case 216:
            case 217:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                delayDismiss();
                return true;
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Removing before posting keeps at most one dismiss pending, so the dialog closes 3000 ms
     * after the latest call.
     */
    private void delayDismiss() {
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 3000);
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();
}
