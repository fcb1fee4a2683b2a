/*
 * Plays a recorded live session from a list of VOD URLs, where playback runs on a remote side and
 * this screen only sends start, stop, pause, resume and seek requests and shows the replies.
 * initData reads the live info from the launching Intent, sends a stop to clear any earlier
 * session, then starts the first URL after a short delay. Progress, play status and end of play
 * arrive as pushed "replay" messages in onReceiveMsg, which update the seek bar, the time text and
 * the seek bounds used by the D-pad keys. The flags mIsPlaying and mIsPause are shared by the
 * click handlers, the key handling and these callbacks, and they decide whether a press starts,
 * pauses or resumes playback.
 */
package cn.com.garvozo.gui.activity.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.MasterPlaybackDrag;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.MasterPlaybackPause;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.MasterPlaybackResume;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.MasterPlaybackStart;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.MasterPlaybackStop;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.CommonDialog;
import cn.com.garvozo.gui.view.PlaybackListDialog;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议点播
 *
 */
public class PlaybackActivity extends BaseActivity {

    private static final String TAG_LIVE_INFO = "live_info";
    private static final String TAG_IS_HOST   = "is_host";

    private LiveGetLiveInfo.LiveGetLiveInfoResponse mLiveInfo;

    /**
     * Passes the live info as a Serializable extra under TAG_LIVE_INFO; initData reads it back
     * with the same key and finishes at once if it is missing or has no URLs.
     */
    public static void forward(Context context, LiveGetLiveInfo.LiveGetLiveInfoResponse liveInfo) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra(TAG_LIVE_INFO, liveInfo);
        context.startActivity(intent);
    }

    private long onKeyDownimeMillis = 0;
    SeekBar                 mSeekBar;
    ImageView               ivPlayLarge;
    ImageView               finishIv;
    ImageView               playIv;
    TextView                mText;
    PlaybackListDialog      playbackListDialog;
    private ZNTextView tv_live_state;
    private CommonDialog    hangUpDialog;
    View                    mStateView;
    View                    mController;
    ProgressBar mBufferProgress;

    /**
     * Upper bound in seconds for seek targets in dragTo; every progress message replaces it with
     * the reported total time, so 1600 applies only before the first one arrives.
     */
    private int             maxLength = 1600;
    /**
     * Set only by a successful start reply; cleared by a successful stop, a start failure reply, a
     * "fail" status, an "end" message or picking a list entry.
     */
    private boolean         mIsPlaying = false;
    private boolean         mIsPause = false;
    /**
     * Kept by startPlay so the play button can restart the last URL after a stop or an end; it
     * stays empty until the first start.
     */
    private String          mCurVodUrl = "";
    /**
     * Runs the delayed starts and the controller auto-hide on the UI thread.
     */
    Handler                 mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView() {
        // Set to 12 while this screen is open and put back to 0 in onDestroy.
        MixUtils.mapInt.put("IS_CLICK_SETTINGS", 12);
        mSeekBar = (SeekBar) findViewById(R.id.seek_progress);
        ivPlayLarge = (ImageView) findViewById(R.id.iv_play_large);
        finishIv = (ImageView) findViewById(R.id.iv_stop);
        playIv = (ImageView) findViewById(R.id.iv_play);
        mText = (TextView) findViewById(R.id.tv_progress);
        mStateView = findViewById(R.id.ll_state);
        mController = findViewById(R.id.ll_control);
        mBufferProgress = findViewById(R.id.pb_buffer);
        tv_live_state = (ZNTextView) findViewById(R.id.tv_live_state);
        tv_live_state.setText(MyApp.getString("Live playback"));


        // The highlight is chosen from mIsPlaying when focus arrives and is not refreshed if
        // playback state changes while the button keeps focus.
        playIv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(mIsPlaying){
                        playIv.setBackgroundResource(R.drawable.bg_shape_4881f3);
                    }else{
                        playIv.setBackgroundResource(R.drawable.bg_shape_4881f3_transport);
                    }
                }else{
                    playIv.setBackgroundResource(0);
                }
            }
        });
        // When not playing this restarts mCurVodUrl; while playing it toggles pause and resume by
        // mIsPause, and the icon changes only after the reply comes back.
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsPlaying) {
                    if (mIsPause) {
                        resumePlay();
                    } else {
                        pausePlay();
                    }
                } else {
                    startPlay(mCurVodUrl);
                }
            }
        });
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performQuit();
            }
        });

        findViewById(R.id.ll_settings).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            mLiveInfo = (LiveGetLiveInfo.LiveGetLiveInfoResponse) getIntent().getSerializableExtra(TAG_LIVE_INFO);
        }

        // Later code calls getVodUrlList() and mLiveInfo without null checks, so finishing and
        // returning here keeps the dialog and the delayed start from being set up without data.
        if (mLiveInfo == null || getVodUrlList() == null || getVodUrlList().size() <= 0) {
            finish();
            return;
        }

        // Picking an entry clears mIsPlaying, sends a stop, then starts the chosen URL START_DELAY
        // (200 ms) later; the start is not chained to the stop reply, so the two requests are
        // ordered by time alone.
        playbackListDialog = new PlaybackListDialog(this, getVodUrlList(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                PlaybackActivity.this.mIsPlaying = false;
                final String url = getVodUrlList().get(position);
                stopPlay();
                PlaybackActivity.this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(url);
                    }
                }, START_DELAY);
                playbackListDialog.dismiss();
            }
        });

        // Sends a stop whose reply is ignored, so any earlier remote session is asked to end
        // before the first URL starts 200 ms later.
        resetState();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay(getVodUrlList().get(0));
            }
        }, START_DELAY);

        // Closing the list brings the controls back and returns focus to the play button so the
        // remote can act on it again.
        playbackListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showController();
                playIv.requestFocus();
            }
        });
        Log.d(TAG, "initData() called vod size: " + getVodUrlList().size());
    }

    /**
     * 退出
     */
    private void performQuit() {
        // Built once and reused; the prompt text takes the live name as it was when the dialog was
        // first created.
        if (hangUpDialog == null) {
            hangUpDialog = new CommonDialog(this, MyApp.getString("Tip"), MyApp.getString("Exit Guide") + " " + mLiveInfo.getLive_name() + "？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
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

        // Repeated back presses would otherwise call show() on a dialog that is already on screen.
        if (!hangUpDialog.isShowing()) {
            hangUpDialog.show();
        }
    }

    /**
     * Sends the same stop request as stopPlay but ignores both reply and error, so neither the
     * flags nor the UI change.
     */
    private void resetState() {
        Log.d(TAG, "resetState() called");
        new MasterPlaybackStop(new Response.Listener<MasterPlaybackStop.Response>() {
            @Override
            public void onResponse(MasterPlaybackStop.Response response) {
                // do nothing
            }
        }, new  Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }).request();
    }

    /**
     * Only a successful reply clears mIsPlaying and shows the stopped UI; a failed reply or a
     * network error leaves the current state as it is.
     */
    private void stopPlay() {
        Log.d(TAG, "stopPlay() called");
        new MasterPlaybackStop(new Response.Listener<MasterPlaybackStop.Response>() {
            @Override
            public void onResponse(MasterPlaybackStop.Response response) {
                if (response != null && response.success()) {
                    mIsPlaying = false;
                    showStopUI();
                }
            }
        }, new  Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }).request();
    }

    /**
     * The buffer spinner shown here is hidden by showStopUI on failure or by the first progress
     * message on success, not by showPlayingUI.
     */
    private void startPlay(String url) {
        mBufferProgress.setVisibility(View.VISIBLE);
        mCurVodUrl = url;
        Log.d(TAG, "startPlay() called with: url = [" + url + "]");
        updateProgress(0,0);
        new MasterPlaybackStart(url, new Response.Listener<MasterPlaybackStart.Response>() {
            @Override
            public void onResponse(MasterPlaybackStart.Response response) {
                if (response != null && response.success()) {
                    mIsPlaying = true;
                    showPlayingUI();
                    return;
                } else {
                    mIsPlaying = false;
                    ToastUtils.ToastError(PlaybackActivity.this, MyApp.getString("Playback failed"));
                    showStopUI();
                }
            }
        }, new  Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.ToastError(PlaybackActivity.this, MyApp.getString("Playback failed"));
                showStopUI();
            }
        }).request();
    }

    /**
     * mIsPause is set only on a successful reply; a failed reply shows a toast, while a network
     * error changes nothing.
     */
    private void pausePlay() {
        Log.d(TAG, "pausePlay() called");
        new MasterPlaybackPause(new Response.Listener<MasterPlaybackPause.Response>() {
            @Override
            public void onResponse(MasterPlaybackPause.Response response) {
                if (response != null && response.success()) {
                    mIsPause = true;
                    showPauseUI();
                } else {
                    ToastUtils.ToastError(PlaybackActivity.this, MyApp.getString("Suspension of failure"));
                }
            }
        }, new  Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }).request();
    }

    /**
     * Only a successful reply clears mIsPause, so on failure the icon keeps showing the paused
     * state.
     */
    private void resumePlay() {
        Log.d(TAG, "resumePlay() called");
        new MasterPlaybackResume(new Response.Listener<MasterPlaybackResume.Response>() {
            @Override
            public void onResponse(MasterPlaybackResume.Response response) {
                if (response != null && response.success()) {
                    mIsPause = false;
                    showPlayingUI();
                    return;
                }
            }
        }, new  Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }).request();
    }

    /**
     * Relies on initData having passed its guard, since mLiveInfo is used without a null check.
     */
    private List<String> getVodUrlList() {
        return mLiveInfo.getVod_url();
    }

    private void showPauseUI() {
        Log.d(TAG, "showPauseUI() called");
        playIv.setImageResource(R.mipmap.icon_play_xs);
    }

    private void showPlayingUI() {
        Log.d(TAG, "showPlayingUI() called");
        playIv.setImageResource(R.mipmap.icon_pause);
    }

    /**
     * Returns the screen to its idle look: spinner hidden, play icon, background image and the
     * text "00:00/00:00".
     */
    private void showStopUI() {
        mBufferProgress.setVisibility(View.INVISIBLE);
        Log.d(TAG, "showStopUI() called");
        playIv.setImageResource(R.mipmap.icon_play_xs);
        findViewById(R.id.root_container).setBackgroundResource(R.mipmap.w1920_h1080_background);
        updateProgress(0, 0);
    }

    /**
     * While the buffer spinner is visible the controls stay hidden, and key presses during
     * buffering do not bring them up.
     */
    private void showController() {
        Log.d(TAG, "showController() called");
        if (mBufferProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        finishIv.setVisibility(View.VISIBLE);
        mController.setVisibility(View.VISIBLE);

        // Removing the pending hide before posting a new one makes each key press restart the 20 s
        // timer instead of stacking several hides.
        mHandler.removeCallbacks(dismissControllerRunnable);
        mHandler.postDelayed(dismissControllerRunnable, DISMISS_CONTROLLER);
    }

    private void hideController() {
        Log.d(TAG, "hideController() called");
        finishIv.setVisibility(View.INVISIBLE);
        mController.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The switch reads the key code from the event rather than the keyCode parameter.
        int keyCodeT = event.getKeyCode();
        switch (keyCodeT) {

            // The controls are hidden first; the list dialog is toggled only when there are two or
            // more URLs, and with one URL the key is still consumed.
            case KeyEvent.KEYCODE_MENU:

                hideController();

                if(getVodUrlList().size() <= 1) {
                    return true;
                }

                if (playbackListDialog.isShowing()) {
                    playbackListDialog.dismiss();
                } else {
                    playbackListDialog.show();
                }
                return true;

            // Back always goes through the quit confirmation and is consumed here.
            case KeyEvent.KEYCODE_BACK:
                performQuit();
                return true;

            // Each press seeks DRAG_STEP seconds from curPos, which changes only when a progress
            // message arrives; with curPos 100, two quick left presses both ask for 85.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                showController();
                dragRewind();
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showController();
                dragForward();
                return true;

            // With the controls hidden, center toggles pause and resume while playing and is
            // consumed even when nothing is playing; with the controls visible it falls through so
            // the focused button handles it.
            case KeyEvent.KEYCODE_DPAD_CENTER:

                if (mController.getVisibility() == View.INVISIBLE) {
                    if (mIsPlaying) {
                        if (mIsPause) {
                            resumePlay();
                        } else {
                            pausePlay();
                        }
                    }
                    return true;
                }
                break;
        }

        // Any other key, and center with visible controls, restarts the auto-hide timer before the
        // default handling.
        showController();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Seek step in seconds for each left or right press.
     */
    private static final int DRAG_STEP = 15;
    /**
     * Last "playtime" reported by a progress message, in seconds; it is the base for each left or
     * right seek.
     */
    private int curPos;
    private static final long DRAG_INTERVAL = 2000;
    Runnable dragForwardRunnable = new Runnable() {
        @Override
        public void run() {
            dragForward();
            PlaybackActivity.this.mHandler.postDelayed(this, DRAG_INTERVAL);
        }
    };

    Runnable dragRewindRunnable = new Runnable() {
        @Override
        public void run() {
            dragRewind();
            PlaybackActivity.this.mHandler.postDelayed(this, DRAG_INTERVAL);
        }
    };

    private void dragForward() {
        dragTo(curPos + DRAG_STEP);
    }

    private void dragRewind() {
        dragTo(curPos - DRAG_STEP);
    }

    /**
     * The target is clamped to the range from 0 to maxLength: with maxLength 1600, forward from
     * 1595 asks for 1610 and sends 1600, and rewind from 10 asks for -5 and sends 0. Replies are
     * only logged; the new position shows once the next progress message arrives.
     */
    private void dragTo(long targetPos) {
        Log.d(TAG, "dragTo() called with: targetPos = [" + targetPos + "]");
        if (targetPos < 0) {
            targetPos = 0;
        }

        if (targetPos > maxLength) {
            targetPos = maxLength;
        }
        new MasterPlaybackDrag(targetPos, new Response.Listener<MasterPlaybackDrag.Response>() {
            @Override
            public void onResponse(MasterPlaybackDrag.Response response) {
                Log.d(TAG, "onResponse() called with: response = [" + response + "]");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }
        }).request();
    }

    @Override
    protected void onReceiveMsg(String jsonObj) {
        Log.d(TAG, "onReceiveMsg() called with: jsonObj = [" + jsonObj + "]");
        try {
            // Messages carry "service", an event name under "e" and a payload under "v"; optString
            // returns "" for a missing key, so messages with no service are dropped, and other
            // services or events are ignored.
            JSONObject jsonObject = new JSONObject(jsonObj);
            String service = jsonObject.optString("service");
            String event = jsonObject.optString("e");

            if(TextUtils.isEmpty(service))
            {
                return;
            }
            switch (service)
            {
                case "replay":
                    switch (event)
                    {
                        // optInt yields 0 for a missing field, so a payload without "totaltime"
                        // makes the duration 0 and the percentage 0.
                        case "progress":
                            JSONObject info = jsonObject.optJSONObject("v");
                            if (info != null) {
                                int totaltime = info.optInt("totaltime");
                                curPos = info.optInt("playtime");

                                maxLength = totaltime;
                                updateProgress(curPos,totaltime);

                                // The view check makes the switch to the playing look happen on
                                // the first progress message only, until an "end" message hides
                                // mStateView again.
                                if (mStateView.getVisibility() != View.VISIBLE) {
                                    mBufferProgress.setVisibility(View.INVISIBLE);
                                    mStateView.setVisibility(View.VISIBLE);
                                    findViewById(R.id.root_container).setBackgroundResource(R.color.bg_col);
                                }
                            }
                            break;

                        case "status":
                            info = jsonObject.optJSONObject("v");
                            if (info != null) {
                                // getString throws JSONException when "description" is missing,
                                // which drops the whole message in the catch below; "success" and
                                // any value other than "fail" leave the state as it is.
                                String description_ = info.getString("description");
                                switch (description_)
                                {
                                    case "success":

                                        break;

                                    case "fail":
                                        mIsPlaying = false;
                                        ToastUtils.ToastError(PlaybackActivity.this, MyApp.getString("Playback failed"));
                                        showStopUI();

                                        break;
                                }
                            }
                            break;

                        // Both flags are cleared, so the auto-hide runnable will not hide the
                        // controls shown here and the play button starts mCurVodUrl again.
                        case "end":
                            mIsPlaying = false;
                            mIsPause = false;
                            playIv.setImageResource(R.mipmap.icon_play_xs);
                            showController();
                            mBufferProgress.setVisibility(View.INVISIBLE);
                            mStateView.setVisibility(View.INVISIBLE);
                            findViewById(R.id.root_container).setBackgroundResource(R.mipmap.w1920_h1080_background);
                            break;
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The percentage uses integer division, so 45 s of 1600 s gives 4500 / 1600 = 2; a zero
     * duration gives 0 instead of dividing by zero.
     */
    private void updateProgress(int curPos, int duration) {
        int percentage;
        if (duration == 0) {
            percentage = 0;
        } else {
            percentage = 100 *curPos / duration;
        }
        mSeekBar.setProgress(percentage);
        mText.setText(secToTime(curPos) + "/" + secToTime(duration));
    }

    @Override
    public void onBackPressed() {
        if (playbackListDialog != null && playbackListDialog.isShowing()) {
            playbackListDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A stop is sent as the screen goes away, and the map value set in initView is reset.
        stopPlay();
        MixUtils.mapInt.put("IS_CLICK_SETTINGS", 0);
        super.onDestroy();
    }

    @Override
    public void performRestoreLive() {
    }

    /**
     * 自定义时间戳形式
     *
     * @param timeInt 秒转换
     * @return 00:00:00
     */
    public String secToTime(int timeInt) {
        String retTime;

        // Zero or negative gives "00:00", under 3600 s gives "mm:ss" (125 gives "02:05"), and
        // longer gives "hh:mm:ss" (3725 gives 3725 / 3600 = 1 h, 125 / 60 = 2 min, 125 % 60 = 5 s,
        // so "01:02:05"); from 100 hours up the text is "99:59:59".
        if (timeInt <= 0)
            return "00:00";
        else {
            if (timeInt / 60 < 60) {
                retTime = unitFormat(timeInt / 60) + ":" + unitFormat(timeInt % 60);
            } else {
                int h = timeInt / 3600;
                if (h > 99) {
                    return "99:59:59";
                }
                retTime = unitFormat(h) + ":" + unitFormat((timeInt - h * 3600) / 60) + ":" + unitFormat((timeInt - h * 3600) % 60);
            }
        }

        return retTime;
    }

    /**
     * Pads 0 to 9 to two digits; negatives and values of 10 or more are printed as they are.
     */
    public String unitFormat(int i) {
        String retStr = "";
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Hides the controls only while mIsPlaying is true; a paused session still counts as playing,
     * so the controls hide during a pause too.
     */
    Runnable dismissControllerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsPlaying) {
                return;
            }
            hideController();
        }
    };

    @Override
    protected int onLayoutView() {
        return R.layout.activity_playback;
    }

    /**
     * Delays in milliseconds: 20 s before the controls hide and 200 ms before a queued start is
     * sent.
     */
    private static final int DISMISS_CONTROLLER = 20000;
    private static final long START_DELAY = 200;
}
