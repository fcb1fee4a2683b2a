/*
 * Shows an incoming-call prompt with the caller's address, a ripple animation and three buttons
 * for video answer, voice answer and reject. Each button passes the stored call id to
 * CallEventHandler and then closes the dialog. Views are looked up in onCreate, so setCallUrl and
 * the buttons only work once the dialog has been shown or created. The call key answers and the
 * brightness-up key rejects through a Call instance shared by every CallInDialog, while the volume
 * keys are consumed.
 */
package cn.com.garvozo.gui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.CallEventHandler;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;

import com.skyfishjy.library.RippleBackground;
import com.zalmezo.conf.request.Call;
import com.zalmezo.utility.request.RequestException;

public class CallInDialog extends GlobalDialog{

    private View rootView;
    /**
     * One Call shared by all instances and used only by the key handler; its callbacks print
     * failures and ignore success.
     */
    private static final Call call=new Call();
    private String callUrl;
    /**
     * Sent with every answer and reject request; it stays null until setCallId is called, and each
     * request sends whatever value it holds at the moment of the click or key press.
     */
    private String callId;
    private RippleBackground mRippleBackground;
    private LinearLayout video_answer;
    private LinearLayout voice_answer;
    private LinearLayout hangup;
    private TextView mNumber;

    public CallInDialog(Context context) {
        super(context, R.style.background_transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this.context).inflate(R.layout.activity_call_in, null);
        setContentView(rootView);
        initView();
        initListener();
        // The dialog can't be closed with back or an outside touch, so it ends only through the
        // buttons or an explicit dismiss.
        setCancelable(false);
    }

    /**
     * This also writes the url into mNumber, which initView assigns during onCreate, so it must
     * run after the first show or create; otherwise mNumber is still null.
     */
    public void setCallUrl(String callUrl) {
        log.d("setCallUrl",", callUrl: ",callUrl);
        this.callUrl=callUrl;
        mNumber.setText(callUrl);
    }

    public void setCallId(String id){
        this.callId=id;
    }

    @Override
    public void show() {
        log.d("show");
        // super.show triggers onCreate on the first call, so the views used below exist by the
        // time focus and animation are touched.
        super.show();
        MixUtils.cameraControl("indirect");
        // Focus starts on video answer, so a key that clicks the focused view picks the video
        // answer.
        video_answer.requestFocus();
        mRippleBackground.startRippleAnimation();
    }

    @Override
    public void dismiss() {
        // The null check is needed because dismiss can run before onCreate has assigned the ripple
        // view.
        if(mRippleBackground!=null)
            mRippleBackground.stopRippleAnimation();
        super.dismiss();
    }
    void initView(){
        mRippleBackground=findViewById(R.id.content);
        mNumber=findViewById(R.id.tv_conference_number);
        video_answer=findViewById(R.id.ll_video_answer);
        voice_answer=findViewById(R.id.ll_voice_answer);
        hangup=findViewById(R.id.ll_hangup);
        TextView mTitle=findViewById(R.id.tv_title);
        TextView mName=findViewById(R.id.tv_name);
        mTitle.setText(R.string.vilin_conference_name);
        mName.setText(R.string.call_dialog_notice_answer);
    }

    void initListener(){
        video_answer.setOnClickListener(v -> {
            CallEventHandler.getInstance().answer(callId);
            dismiss();
        });
        voice_answer.setOnClickListener(v -> {
            CallEventHandler.getInstance().answerAudio(callId);
            dismiss();
        });
        hangup.setOnClickListener(v -> {
            CallEventHandler.getInstance().reject(callId);
            dismiss();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log.d("onKeyDown",", keyCode: ",keyCode,", event: ",event);
        switch (keyCode){
            case KeyEvent.KEYCODE_CALL:
                log.i("Answer call");
                Prefs.commitBool("VOICE",false);
                // This answers straight through the shared Call rather than CallEventHandler and
                // leaves the dialog open; a failure only prints its stack trace.
                call.answer(callId, new Call.Callback() {
                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                break;
            // Brightness-up acts as the reject key. Like the call key, it falls through to
            // super.onKeyDown after the request is sent.
            case KeyEvent.KEYCODE_BRIGHTNESS_UP:
                log.i("Reject call");
                Prefs.commitBool("VOICE",false);
                call.reject(callId, new Call.Callback() {
                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:case KeyEvent.KEYCODE_VOLUME_DOWN:
                // volume keys are swallowed while the incoming call dialog is shown
                return true;
        }


        return super.onKeyDown(keyCode, event);
    }

}
