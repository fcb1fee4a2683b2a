/*
 * Shows output and input volume bars and changes the focused one with left and right keys, pushing
 * each new level to the device over HTTP. The bars are refreshed from AudioObservable whenever the
 * window gains focus, and each step reads the current level from there, not from the bar. Output
 * levels go through CommonRequest and input levels through setAudioIn's Volley POST. A handler
 * runnable closes the dialog 3 seconds after show or after the last key, and every key down or up
 * restarts that timer. A key down that comes within 500 ms of the previous accepted one is
 * ignored.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmezo.conf.asyncevent.AudioObservable;
import com.zalmezo.utility.Logger;

import org.json.JSONObject;

public class VolumeDialog extends BaseDialog {
    private static final String TAG = "VolumeDialog";
    protected final Logger log = Logger.get(this);
    private final View rootView;
    private Context mContext;
    private View mLayoutAudioOut;
    private final SeekBar mSeekBarAudioOut;
    private View mLayoutAudioIn;
    private final SeekBar mSeekBarAudioIn;
    /**
     * -1 lets the first key pass the interval check, since the current time minus -1 is far above
     * 500.
     */
    private long lastOperationTime = -1;
    public static final int OPERATION_INTERVAL = 500;

    /**
     * Posted by delayDismiss; removing it before reposting keeps only one close pending.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    /**
     * A Handler built without arguments uses the looper of the thread that builds the dialog.
     */
    private Handler handler = new Handler();

    @Override
    public void onWindowFocusChanged(boolean f) {
        super.onWindowFocusChanged(f);
        // Runs only on gaining focus, so the bars show the levels held by AudioObservable each
        // time the dialog comes forward.
        if (f) {
            mSeekBarAudioIn.setProgress(AudioObservable.getInstance().getVolumeIn());
            mSeekBarAudioOut.setProgress(AudioObservable.getInstance().getVolumeOut());
        }
    }

    /**
     * Sends the key and value as JSON in a POST to the input-level API; the response and any error
     * are only logged.
     */
    public void setAudioIn(String key, Object val) {
        JSONObject params = HttpParams.send_param(key, val);
        Log.d(TAG, "setRequestInfo: params " + params);
        JsonObjectRequest mSetAudioIn = new JsonObjectRequest(Request.Method.POST, API.SET_AUDIIN, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "api.set_audio onResponse: " + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "/API.SET_AUDIO");
            }
        });
        MyApp.get().getRequest().add(mSetAudioIn);
    }

    public VolumeDialog(final Context context) {
        super(context, R.style.background_transparent2);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.volume_seek_bar, null);
        setContentView(rootView);
        mLayoutAudioOut = findViewById(R.id.ll_audio_out);
        mSeekBarAudioOut = findViewById(R.id.seekbar_audio_out);
        mLayoutAudioIn = findViewById(R.id.ll_audio_in);
        mSeekBarAudioIn = findViewById(R.id.seekbar_audio_in);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        // Returns early when not showing, so the timer and the back key can both call this without
        // a second dismiss.
        if (!isShowing()) {
            return;
        }
        // Exceptions from the window dismiss are printed instead of propagating.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "volume seek bar dismiss: ");
    }

    @Override
    public void show() {
        super.show();
        delayDismiss();
    }

    public void setVolumeOut(int volume) {
        log.d("setVolumeOut", ", volume: ", volume);
        mSeekBarAudioOut.setProgress(volume);
        // Reads the value back from the bar, which clamps to its range, so a level beyond the
        // bar's max is sent clamped rather than as requested.
        CommonRequest.getInstance().setRequestInfo("output-gain", mSeekBarAudioOut.getProgress());
    }

    public void setVolumeIn(int volume) {
        log.d("setVolumeIn", ", volume: ", volume);
        mSeekBarAudioIn.setProgress(volume);
        setAudioIn("input-gain", mSeekBarAudioIn.getProgress());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The timer restarts before the interval check, so even skipped presses keep the dialog
        // open.
        delayDismiss();
        Log.d(TAG, "onKeyDown: " + keyCode);

        if (System.currentTimeMillis() - lastOperationTime < OPERATION_INTERVAL) {
            log.d("Skip this operation");
            return true;
        }

        // Any key that passes the check, not only a volume key, starts a new 500 ms window. For
        // example, pressing up and then left 200 ms later ignores the left.
        lastOperationTime = System.currentTimeMillis();
        int volume = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case 217: {
                // Focus on the output bar's layout picks output; any other focus, including none,
                // changes input.
                if (mLayoutAudioOut.hasFocus()) {
                    volume = AudioObservable.getInstance().getVolumeOut();
                    // Decreases only from 1 or more, so the lowest level sent is 0.
                    if (volume >= 1) {
                        --volume;
                        setVolumeOut(volume);
                    }
                } else {
                    volume = AudioObservable.getInstance().getVolumeIn();
                    if (volume >= 1) {
                        --volume;
                        setVolumeIn(volume);
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case 216:{
                if (mLayoutAudioOut.hasFocus()) {
                    volume = AudioObservable.getInstance().getVolumeOut();
                    // Increases only from 15 or less, so the highest level requested is 16; at 16
                    // nothing is sent.
                    if (volume <= 15) {
                        ++volume;
                        setVolumeOut(volume);
                    }

                } else {
                    volume = AudioObservable.getInstance().getVolumeIn();
                    if (volume <= 15) {
                        ++volume;
                        setVolumeIn(volume);
                    }

                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key ups of navigation and volume keys only restart the timer; back closes the dialog
            // on release, not on press.
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case 216:
            case 217:{
                delayDismiss();
                return true;
            }
            case KeyEvent.KEYCODE_BACK: {
                dismiss();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void delayDismiss() {
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 3000);
    }

    @Override
    public void onClick(View v, int i) {

    }
}
