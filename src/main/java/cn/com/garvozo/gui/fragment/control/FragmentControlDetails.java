/*
 * Shows live statistics for the current conference call as send/receive pairs, refreshed by
 * polling on the main thread. Every requestInterval ms a call-list request runs, and its result
 * supplies the call number, the protocol prefix and an id. That id feeds a conference-info request
 * whose result fills the statistic views. A separate runnable scrolls the scroll view down while
 * its content is taller than the viewport. Scroll-edge callbacks and D-pad handling decide whether
 * up/down presses are consumed. Polling starts in onViewCreated and stops in onDestroyView, which
 * also clears the stored meeting theme and unregisters the Back listener that initData registers.
 */
package cn.com.garvozo.gui.fragment.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.detect.calldetails.ConferenceInfo;
import cn.com.garvozo.gui.activity.detect.calldetails.GetCallList;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.CloudConferenceUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.view.CustomScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the scroll-edge listener and the key listener of its own scroll view; initView
 * wires both.
 */
public class FragmentControlDetails extends BaseFragment implements CustomScrollView.OnScrollChangeListener, View.OnKeyListener {

    /**
     * Polling period in milliseconds, used as the delay between consecutive call-info request
     * rounds.
     */
    private int requestInterval = 3000;

    String mString;

    private CustomScrollView scrollView;
    /**
     * Edge flags: each is set by a scroll-edge callback and cleared by the D-pad key that moves
     * away from that edge, and onKey returns them to decide consumption.
     */
    private boolean mScrollEnd = false;
    private boolean mScrollStart = false;
    private TextView mTvSendCallNum;
    private TextView mTvRevCallNum;
    private TextView mTvSendCallTypeV;
    private TextView mTvConfTheme;
    private TextView mTvConfThemeValue;
    private TextView mTvVideoBwSend;
    private TextView mTvVideoBwReceive;
    private TextView mTvVideoBitrateSend;
    private TextView mTvVideoBitrateReceive;
    private TextView mTvVideoProtocolSend;
    private TextView mTvVideoProtocolReceive;
    private TextView mTvVideoResolutionSend;
    private TextView mTvVideoResolutionReceive;
    private TextView mTvVideoFramerateSend;
    private TextView mTvVideoFramerateReceive;
    private TextView mTvPresentationBwSend;
    private TextView mTvPresentationBwReceive;
    private TextView mTvPresentationBitrateSend;
    private TextView mTvPresentationBitrateReceive;
    private TextView mTvPresentationProtocolSend;
    private TextView mTvPresentationProtocolReceive;
    private TextView mTvPresentationResolutionSend;
    private TextView mTvPresentationResolutionReceive;
    private TextView mTvPresentationFramerateSend;
    private TextView mTvPresentationFramerateReceive;
    private TextView mTvAudioProtocolSend;
    private TextView mTvAudioProtocolReceive;
    private TextView mTvAudioBitrateSend;
    private TextView mTvAudioBitrateReceive;
    private TextView mTvCryptoSecuredSend;
    private TextView mTvCryptoSecuredReceive;
    private TextView mTvCallBwSend;
    private TextView mTvCallBwReceive;
    private TextView mTvJitterSend;
    private TextView mTvJitterReceive;
    private TextView mTvLostPkgSend;
    private TextView mTvLostPkgReceive;

    /**
     * Both are created in onViewCreated; onDestroyView nulls the handler but keeps the runnable,
     * so a recreated view reuses the same runnable with a fresh handler.
     */
    private Handler mRequestCallInfoHandler;
    private Runnable mRequestCallInfoRunnable;
    private LinearLayout ll_scroll_layout;
    private LinearLayout ll_conf_control_details;

    @NonNull
    @Override
    public View initView(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the layout params of the root element are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_conference_details, null);
        scrollView = view.findViewById(R.id.autoScrollView);
        ll_scroll_layout = view.findViewById(R.id.ll_scroll_layout);
        ll_conf_control_details = view.findViewById(R.id.ll_conf_control_details);
        // The scroll runnable is posted rather than run directly, so it executes on a later pass
        // of this thread's message loop.
        mHandler.post(ScrollRunnable);
        scrollView.setOnScrollChangeListener(this);
        // Key events reach onKey only while the scroll view itself has focus.
        scrollView.setOnKeyListener(this);

        return view;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private final Handler mHandler = new Handler();
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Scrollable distance is content height minus viewport height; for example, 1200 px of
            // content in an 800 px view gives 400, while content that fits gives zero or less.
            int offset = ll_scroll_layout.getMeasuredHeight() - scrollView.getHeight();
            scrollView.getChildAt(0);
            Log.e(TAG, "off：：" + offset);
            if (offset > 0) {
                // Each run moves the content 50 px down; the scroll view clamps at its bottom
                // edge.
                scrollView.scrollBy(0, 50);

                // The repost is skipped only when the view's vertical scale factor equals the
                // offset; in every other case the runnable schedules itself again.
                if (scrollView.getScaleY() == offset) {
                    Log.e(TAG, "interrupt" );
                    Thread.currentThread().interrupt();
                } else {
                    // Three seconds between steps, so the 400 px example reaches the bottom after
                    // eight runs, about 24 s.
                    mHandler.postDelayed(this, 3000);
                    Log.e(TAG, "postDelayed 3000 " );
                }
            } else {
                // No repost here, so once content fits the viewport the auto-scroll stops until
                // the runnable is posted again.
                Log.e(TAG, "run: === " );
            }
        }

    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String meetingTheme;
        TextView tvStatus = findViewById(R.id.tv_status);
        ((TextView) findViewById(R.id.tv_press)).setText(MyApp.getString("Press"));
        ((TextView) findViewById(R.id.tv_exit)).setText(MyApp.getString("Exit"));

        ((TextView) findViewById(R.id.tv_name_call_number)).setText(MyApp.getString("Call number") + ":");
        ((TextView) findViewById(R.id.znt_send)).setText(MyApp.getString("Send"));
        ((TextView) findViewById(R.id.znt_receive)).setText(MyApp.getString("Receive"));
        ((TextView) findViewById(R.id.znt_video_source)).setText(MyApp.getString("VideoSource"));
        ((TextView) findViewById(R.id.znt_pv_Bandwidth)).setText(MyApp.getString("Primary Video Bandwidth"));
        ((TextView) findViewById(R.id.znt_pv_Resolution)).setText(MyApp.getString("Primary Video Rate"));
        ((TextView) findViewById(R.id.znt_pv_Protocol)).setText(MyApp.getString("Primary Video Protocol"));
        ((TextView) findViewById(R.id.znt_pv_Resolution2)).setText(MyApp.getString("Primary Video Resolution"));
        ((TextView) findViewById(R.id.znt_pv_FrameRate)).setText(MyApp.getString("Primary Video Frame Rate"));
        ((TextView) findViewById(R.id.znt_Presentation_Bandwidth)).setText(MyApp.getString("Presentation Bandwidth"));
        ((TextView) findViewById(R.id.znt_presentation_Rate)).setText(MyApp.getString("Presentation Rate"));
        ((TextView) findViewById(R.id.znt_presentation_Protocol)).setText(MyApp.getString("Presentation Protocol"));
        ((TextView) findViewById(R.id.znt_presentation_Resolution)).setText(MyApp.getString("Presentation Resolution"));
        ((TextView) findViewById(R.id.znt_presentation_FrameRate)).setText(MyApp.getString("Presentation Frame Rate"));
        ((TextView) findViewById(R.id.znt_audio_info)).setText(MyApp.getString("Audio information"));
        ((TextView) findViewById(R.id.znt_audio_Protocol)).setText(MyApp.getString("Audio Protocol"));
        ((TextView) findViewById(R.id.znt_audio_Rate)).setText(MyApp.getString("Audio Rate"));
        ((TextView) findViewById(R.id.znt_network_info)).setText(MyApp.getString("Network information"));
        ((TextView) findViewById(R.id.znt_crypto_secured)).setText(MyApp.getString("Crypto secured"));
        ((TextView) findViewById(R.id.znt_call_Bandwidth)).setText(MyApp.getString("Call Bandwidth"));
        ((TextView) findViewById(R.id.znt_Jitter)).setText(MyApp.getString("Jitter"));
        ((TextView) findViewById(R.id.znt_lost_Packets)).setText(MyApp.getString("Lost Packets"));


        mTvSendCallNum = findViewById(R.id.tv_send_call_number);
        mTvRevCallNum = findViewById(R.id.tv_receive_call_number);
        mTvSendCallTypeV = findViewById(R.id.tv_send_call_value);
        mTvConfTheme = findViewById(R.id.tv_conf_theme);
        mTvConfThemeValue = findViewById(R.id.tv_conf_theme_value);
        mTvVideoBwSend = findViewById(R.id.tv_video_bw_send);
        mTvVideoBwReceive = findViewById(R.id.tv_video_bw_receive);
        mTvVideoBitrateSend = findViewById(R.id.tv_video_bitrate_send);
        mTvVideoBitrateReceive = findViewById(R.id.tv_video_bitrate_receive);
        mTvVideoProtocolSend = findViewById(R.id.tv_video_protocol_send);
        mTvVideoProtocolReceive = findViewById(R.id.tv_video_protocol_receive);
        mTvVideoResolutionSend = findViewById(R.id.tv_video_resolution_send);
        mTvVideoResolutionReceive = findViewById(R.id.tv_video_resolution_receive);
        mTvVideoFramerateSend = findViewById(R.id.tv_video_framerate_send);
        mTvVideoFramerateReceive = findViewById(R.id.tv_video_framerate_receive);
        mTvPresentationBwSend = findViewById(R.id.tv_presentation_bw_send);
        mTvPresentationBwReceive = findViewById(R.id.tv_presentation_bw_receive);
        mTvPresentationBitrateSend = findViewById(R.id.tv_presentation_bitrate_send);
        mTvPresentationBitrateReceive = findViewById(R.id.tv_presentation_bitrate_receive);
        mTvPresentationProtocolSend = findViewById(R.id.tv_presentation_protocol_send);
        mTvPresentationProtocolReceive = findViewById(R.id.tv_presentation_protocol_receive);
        mTvPresentationResolutionSend = findViewById(R.id.tv_presentation_resolution_send);
        mTvPresentationResolutionReceive = findViewById(R.id.tv_presentation_resolution_receive);
        mTvPresentationFramerateSend = findViewById(R.id.tv_presentation_framerate_send);
        mTvPresentationFramerateReceive = findViewById(R.id.tv_presentation_framerate_receive);
        mTvAudioProtocolSend = findViewById(R.id.tv_audio_protocol_send);
        mTvAudioProtocolReceive = findViewById(R.id.tv_audio_protocol_receive);
        mTvAudioBitrateSend = findViewById(R.id.tv_audio_bitrate_send);
        mTvAudioBitrateReceive = findViewById(R.id.tv_audio_bitrate_receive);
        mTvCryptoSecuredSend = findViewById(R.id.tv_crypto_secured_send);
        mTvCryptoSecuredReceive = findViewById(R.id.tv_crypto_secured_receive);
        mTvCallBwSend = findViewById(R.id.tv_call_bw_send);
        mTvCallBwReceive = findViewById(R.id.tv_call_bw_receive);
        mTvJitterSend = findViewById(R.id.tv_network_jitter_send);
        mTvJitterReceive = findViewById(R.id.tv_network_jitter_receive);
        mTvLostPkgSend = findViewById(R.id.tv_network_lostpkg_send);
        mTvLostPkgReceive = findViewById(R.id.tv_network_lostpkg_receive);

        // The runnable is built once per fragment instance and survives view recreation.
        if (mRequestCallInfoRunnable == null) {
            mRequestCallInfoRunnable = new Runnable() {
                @Override
                public void run() {
                    requestCallInfo();
                    // The next round is scheduled right after the request is issued, not after its
                    // response, so rounds start every requestInterval ms whatever the network
                    // latency.
                    mRequestCallInfoHandler.postDelayed(this, requestInterval);
                }
            };
        }

        // A null handler means polling is not running, either on first creation or after
        // onDestroyView; this guard keeps a second onViewCreated from starting a duplicate loop.
        if (mRequestCallInfoHandler == null) {
            mRequestCallInfoHandler = new Handler(Looper.getMainLooper());
            mRequestCallInfoHandler.post(mRequestCallInfoRunnable);
        }

        // The theme defaults to an empty string; onDestroyView resets the stored value, so a later
        // view shows it only if it is stored again.
        meetingTheme = Prefs.getStr("meeting_theme", "");
        Log.i(TAG, "onViewCreated: meeting_theme = " + meetingTheme);
        mTvConfThemeValue.setText(meetingTheme);

        // The observer is bound to this fragment's lifecycle; the theme rows are only ever made
        // visible here, never hidden again.
        MeetingStateProvider.getInstance().observe(this, meetingState -> {
            if (meetingState.isLastInCloudMeeting()) {
                mTvConfTheme.setVisibility(View.VISIBLE);
                mTvConfThemeValue.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * One polling round: the call list comes first, and its callbacks chain into the
     * conference-info request.
     */
    private void requestCallInfo() {
        getCallList();
    }

    private void getCallList() {
        new GetCallList(new Response.Listener<GetCallList.Response>() {
            @Override
            public void onResponse(GetCallList.Response response) {
                if (response != null) {
                    // The number view gets the URI with removeStr applied, and the type view gets
                    // its protocol prefix; both use the same URI value.
                    mTvSendCallNum.setText(CloudConferenceUtils.removeStr(response.getURI()));
                    mTvSendCallTypeV.setText(CloudConferenceUtils.getProtoPrefix(response.getURI()));
                    getConfInfo(response.getId());
                } else {
                    // Without a call list the conference info is still requested, with no id, so
                    // the statistic views keep refreshing.
                    getConfInfo("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed call-list request leaves the number and type views unchanged but still
                // triggers the id-less conference-info request.
                getConfInfo("");
            }
        }).request();
    }

    private void getConfInfo(String id) {
        String cmd = "";
        // An empty or null id leaves cmd as ""; an id such as "7" produces the body {"id":"7"}.
        if (!TextUtils.isEmpty(id)) {
            try {
                cmd = new JSONObject().put("id", id).toString();
            } catch (JSONException e) {
                // If JSON building throws, cmd stays "" and the request proceeds as if no id were
                // given.
                e.printStackTrace();
            }
        }
        // The response callbacks run after the request completes, and they write to the text
        // views, so those views must already be bound.
        new ConferenceInfo(cmd, new Response.Listener<ConferenceInfo.Response>() {
            @Override
            public void onResponse(ConferenceInfo.Response response) {
                // A null response leaves every statistic view showing its previous values.
                if (response != null) {
                    parseConfInfo(response);
                } else {
                    Log.e(TAG, "ConferenceInfo is null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "ConferenceInfo fall, " + error.getMessage());
                // On error the views are overwritten with the values of a newly constructed,
                // unfilled response, replacing the last successful figures.
                parseConfInfo(new ConferenceInfo.Response());
            }
        }).request();
    }

    /**
     * 解析 ConferenceInfo 的返回结果，并将数据显示到对应的 TextView
     */
    void parseConfInfo(ConferenceInfo.Response confInfo) {
        // Each row pairs a Transmitted getter (send column) with the matching Receive getter
        // (receive column).
        mTvVideoBwSend.setText(confInfo.getTransmittedVideoBandwidth());
        mTvVideoBwReceive.setText(confInfo.getReceiveVideoCallBandwidth());

        mTvVideoBitrateSend.setText(confInfo.getTransmittedVideoCallBiterate());
        mTvVideoBitrateReceive.setText(confInfo.getReceiveVideoCallBiterate());

        mTvVideoProtocolSend.setText(confInfo.getTransmittedVideoCodec());
        mTvVideoProtocolReceive.setText(confInfo.getReceiveVideoCodec());

        mTvVideoResolutionSend.setText(confInfo.getTransmittedVideoResolution());
        mTvVideoResolutionReceive.setText(confInfo.getReceiveVideoCallResolution());

        mTvVideoFramerateSend.setText(confInfo.getTransmittedVideoFPS());
        mTvVideoFramerateReceive.setText(confInfo.getReceiveVideoCallFPS());

        mTvPresentationBwSend.setText(confInfo.getTransmittedAssiVideoBandwidth());
        mTvPresentationBwReceive.setText(confInfo.getReceiveAssiVideoBandwidth());

        mTvPresentationBitrateSend.setText(confInfo.getTransmittedAssiVideoBiterate());
        mTvPresentationBitrateReceive.setText(confInfo.getReceiveAssiVideoBiterate());

        mTvPresentationProtocolSend.setText(confInfo.getTransmittedAssiVideoCodec());
        mTvPresentationProtocolReceive.setText(confInfo.getReceiveAssiVideoCodec());

        mTvPresentationResolutionSend.setText(confInfo.getTransmittedAssiVideoResolution());
        mTvPresentationResolutionReceive.setText(confInfo.getReceiveAssiVideoResolution());

        mTvPresentationFramerateSend.setText(confInfo.getTransmittedAssiVideoFPS());
        mTvPresentationFramerateReceive.setText(confInfo.getReceiveAssiVideoFPS());

        mTvAudioProtocolSend.setText(confInfo.getTransmittedAudioCodec());
        mTvAudioProtocolReceive.setText(confInfo.getReceiveAudioCodec());

        // The audio rate rows are filled from the audio bandwidth getters.
        mTvAudioBitrateSend.setText(confInfo.getTransmittedAudioBandwidth());
        mTvAudioBitrateReceive.setText(confInfo.getReceiveAudioBandwidth());

        mTvCryptoSecuredSend.setText(confInfo.getTransmittedMediaCryptoSecured());
        mTvCryptoSecuredReceive.setText(confInfo.getReceiveMediaCryptoSecured());

        // The call bandwidth rows are filled from the call bitrate getters.
        mTvCallBwSend.setText(confInfo.getTransmittedCallBiterate());
        mTvCallBwReceive.setText(confInfo.getReceiveCallBiterate());

        mTvJitterSend.setText(confInfo.getTransmittedJitter());
        mTvJitterReceive.setText(confInfo.getReceiveJitter());

        mTvLostPkgSend.setText(confInfo.getTransmittedLostPkg());
        mTvLostPkgReceive.setText(confInfo.getReceiveLostPkg());
    }

    public <T extends View> T findViewById(int id) {
        // Looks up inside the fragment's root view, so it works only while getView() returns a
        // view, which is from onViewCreated until onDestroyView.
        return getView().findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // Only the scroll runnable is removed here; polling is stopped earlier, in onDestroyView.
        mHandler.removeCallbacks(ScrollRunnable);
    }

    @Override
    public void onDestroyView() {
        // Stored theme is cleared whenever the view is torn down.
        Prefs.commitStr("meeting_theme", "");
        // The host activity must be a ConferenceControlActivity, or the cast throws.
        if (mKeyEventListener != null && getActivity() != null) {
            ((ConferenceControlActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
        }
        if (mRequestCallInfoHandler != null) {
            // Removing the pending runnable stops the polling loop; a request already in flight
            // can still deliver its response afterwards.
            mRequestCallInfoHandler.removeCallbacks(mRequestCallInfoRunnable);
            // Nulling the handler lets the next onViewCreated recognise that polling must be
            // restarted.
            mRequestCallInfoHandler = null;
        }
        super.onDestroyView();
    }


    @Override
    public void initData() {
        // Registers the Back handler with the host activity; the unregister call is in
        // onDestroyView, and the cast requires the same host type.
        if (mKeyEventListener != null && getActivity() != null) {
            ((ConferenceControlActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
        }
    }

    private ConferenceControlActivity.KeyEventListener mKeyEventListener = new ConferenceControlActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            Log.d(TAG, "onKeyDown:FragmentConferenceControl" + event.getKeyCode());
            // Only key-down events act; key-up events skip the switch.
            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        FragmentManager fmt = FragmentControlDetails.this.getFragmentManager();
                        FragmentTransaction transaction = fmt.beginTransaction();
                        // Back hides this fragment rather than removing it, so its view and
                        // polling stay alive while hidden.
                        transaction.hide(FragmentControlDetails.this);
                        transaction.commit();
                        break;
                }
            }
            // Every event delivered here is reported as handled, whatever its key or action.
            return true;
        }
    };

    @Override
    public void onScrollToStart() {
        // Called by the scroll view at the top edge; the flag makes the next D-pad up press get
        // consumed.
        mScrollStart = true;
        Log.e(TAG, "onScrollToStart: Already at the top");
    }

    @Override
    public void onScrollToEnd() {
        mScrollEnd = true;
        Log.e(TAG, "onScrollToEnd: Already at the bottom");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (v.getId() == R.id.autoScrollView) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Moving down leaves the top edge, so the top flag is cleared first.
                mScrollStart = false;
                // When already at the bottom, the down press is consumed, so the scroll view's
                // default handling does not run; otherwise it proceeds.
                return mScrollEnd;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                mScrollEnd = false;
                // Same rule mirrored: the up press is consumed only while the top flag is set.
                return mScrollStart;
            } else if ((event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                // Sets the left focus target, then falls through to return false so the default
                // focus search handles the press.
                scrollView.setNextFocusLeftId(R.id.ll_conference_details);
            }
        }
        Log.e(TAG, "onKey: mScrollEnd:" + mScrollEnd + ">mScrollStart:" + mScrollStart);
        // Any key not consumed above, including other views' keys, is left to default handling.
        return false;
    }

}
