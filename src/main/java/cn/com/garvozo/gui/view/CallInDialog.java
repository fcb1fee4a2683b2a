/*
 * Shows an incoming-call prompt and turns the user's choice into a call request. The constructor
 * inflates the layout, makes this dialog the click handler of the three option rows, creates the
 * GetCalledRequest that carries the answer, and turns off cancelling, so the prompt closes only
 * through an option or an explicit dismiss. show(...) must be called to fill in the caller and
 * start the ripple. Each option records the "VOICE" preference, sends its request and dismisses.
 */
package cn.com.garvozo.gui.view;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.GetCalledRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;

import com.skyfishjy.library.RippleBackground;

public class CallInDialog extends BaseDialog {
    String TAG = this.getClass().getSimpleName();
    private LinearLayout ll_voice_answer;//音频接听
    private LinearLayout ll_video_answer;//视频接听
    private LinearLayout ll_hangup;//挂断
    private RippleBackground mRippleBackground;//水波纹动画视图
    private TextView mNumber;
    private String mName;
    private String mID;
    /**
     * Created once per dialog from the activity; every option below sends through it.
     */
    private GetCalledRequest mRequest;
    private View rootView;

    public CallInDialog(Activity contex) {
        super(contex, R.style.background_transparent);
        LayoutInflater inflater = LayoutInflater.from(contex);
        rootView = inflater.inflate(R.layout.activity_call_in, null);
        setContentView(rootView);
        initView();
        initListener();
        mRequest = new GetCalledRequest(contex);
        setCancelable(false);
    }

    public void show(String call_url, String id) {
        mName = call_url;
        mID = id;
        Log.d(TAG, "show: " + mName + " ID：" + mID);
        // The stored "url" and "id" preferences are used only when both arguments are null;
        // show(null, "7") keeps a null name and displays nothing for it.
        if (mName == null && mID == null) {
            mName = Prefs.getStr("url", "");
            mID = Prefs.getStr("id", "");
        }
        mNumber.setText(mName);
        if (mRippleBackground != null) {
            mRippleBackground.startRippleAnimation();
        }
        MixUtils.cameraControl("indirect");
        super.show();
        // Focus is requested again after the window is shown, so the video answer row starts
        // focused for key navigation.
        ll_video_answer.requestFocus();
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss: ");
        // Stopping only a running ripple lets repeated dismiss calls pass without touching an
        // animation that is already stopped.
        if (mRippleBackground != null && mRippleBackground.isRippleAnimationRunning())
            mRippleBackground.stopRippleAnimation();
        super.dismiss();
    }

    void initView() {
        mRippleBackground = findViewById(R.id.content);
        mNumber = findViewById(R.id.tv_conference_number);
        ((TextView) findViewById(R.id.tv_title)).setText(MyApp.getString("Cloud Video Conference"));
        ((TextView) findViewById(R.id.tv_name)).setText(MyApp.getString("Please answer"));
        ll_video_answer = findViewById(R.id.ll_video_answer);
        ll_voice_answer = findViewById(R.id.ll_voice_answer);
        ll_hangup = findViewById(R.id.ll_hangup);
        ll_video_answer.requestFocus();
    }

    void initListener() {
        ll_video_answer.setOnClickListener(this);
        ll_voice_answer.setOnClickListener(this);
        ll_hangup.setOnClickListener(this);

    }

    @Override
    public void onClick(View v, int id) {
        // Dispatch is on the clicked view's own id. Each branch writes "VOICE" before sending, so
        // it is true only after a voice answer.
        switch (v.getId()) {
            case R.id.ll_video_answer://视频接听
                Log.d(TAG, "onClick: 视频接听");
                Prefs.commitBool("VOICE", false);
                mRequest.CallAnswer(true, mID, mName);
                dismiss();
                break;

            case R.id.ll_voice_answer://音频接听
                Log.d(TAG, "onClick: 音频接听");
                Prefs.commitBool("VOICE", true);
                mRequest.CallAnswerAudio(true, mID, mName);
                dismiss();
                break;

            case R.id.ll_hangup:
                Log.d(TAG, "onClick: 拒绝来电");
                Prefs.commitBool("VOICE", false);
                // Rejecting sends no id or name, unlike the two answer paths.
                mRequest.CallReject();
                dismiss();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key codes 216 and 217 are consumed here and never reach the default handling; all other
        // keys go to the superclass.
        switch (keyCode) {
            // 这两个按键在来电界面被拦截
            case 216:
            case 217:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
