/*
 * Shows an outgoing-call screen with the dialled address, a ripple background, an image that
 * repeatedly slides and shrinks, and a hang-up button. Both the button and the back key end the
 * call through hangupAll on a Call shared by every CallOutDialog. Animations start in show and
 * stop in dismiss. Views are looked up in onCreate, so setCallUrl needs the dialog to be shown or
 * created first.
 */
package cn.com.garvozo.gui.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.view.RippleBackgroundView;
import cn.com.garvozo.gui.view.ScaleLayout;

import com.zalmezo.conf.request.Call;
import com.zalmezo.utility.request.RequestException;

public class CallOutDialog extends GlobalDialog {

    /**
     * These property names are handed to ObjectAnimator, which resolves them to the view's
     * setTranslationX, setScaleX and setScaleY.
     */
    public final static String ANIMATOR_TRANSLATION_X="translationX";
    public final static String ANIMATOR_SCALE_X="scaleX";
    public final static String ANIMATOR_SCALE_Y="scaleY";
    private static final Call call=new Call();
    private ObjectAnimator objectAnimator;
    private RippleBackgroundView mRippleBackground;
    private TextView conferenceNumber;
    private ScaleLayout btn_hangup;

    public CallOutDialog(Context context) {
        super(context, R.style.background_transparent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this.context).inflate(R.layout.call_out, null);
        setContentView(rootView);
        initView();
        initListener();
    }

    public void setCallUrl(String url) {
        log.d("setCallUrl",", url: ",url);
        conferenceNumber.setText(url);
    }

    private void initListener() {
        btn_hangup.setOnClickListener(v -> {
            hangup();
            dismiss();
        });
    }

    private void initView(){
        btn_hangup=findViewById(R.id.btn_hangup);
        TextView mTitle=findViewById(R.id.tv_title);
        TextView mName=findViewById(R.id.tv_name);
        ImageView img1=findViewById(R.id.centerImage1);
        btn_hangup.setText(R.string.call_dialog_hang_up);
        mTitle.setText(R.string.vilin_conference_name);
        mName.setText(R.string.call_dialog_calling);

        conferenceNumber=findViewById(R.id.tv_conference_number);
        mRippleBackground=findViewById(R.id.content);
        mRippleBackground.startRippleAnimation();

        // Each cycle moves the image from 0 to 300 px to the right while scaling it from 1 to 0.9
        // on both axes.
        objectAnimator= ObjectAnimator.ofPropertyValuesHolder(img1,
                PropertyValuesHolder.ofFloat(ANIMATOR_TRANSLATION_X,0,300),
                PropertyValuesHolder.ofFloat(ANIMATOR_SCALE_X,1,0.9f),
                PropertyValuesHolder.ofFloat(ANIMATOR_SCALE_Y,1,0.9f));

        // The animator waits 1000 ms before the first cycle, then runs 1000 ms cycles forever at
        // an accelerating pace until dismiss ends it.
        objectAnimator.setStartDelay(1000);
        objectAnimator.setDuration(1000);
        objectAnimator. setInterpolator(new AccelerateInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    public void show() {
        log.d("show");
        super.show();

        // Restarted on each show because dismiss stops it, so a reused dialog animates again.
        mRippleBackground.startRippleAnimation();
        objectAnimator.start();
    }

    @Override
    public void dismiss() {
        // Animations are stopped after the window closes; the null checks cover a dismiss that
        // happens before onCreate has built them.
        super.dismiss();
        if(mRippleBackground!=null)
            mRippleBackground.stopRippleAnimation();
        if(objectAnimator!=null){
            // end jumps the image to its final values before cancel runs, so the animator stops in
            // a settled state.
            objectAnimator.end();
            objectAnimator.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // 4 is KEYCODE_BACK: back hangs up and then reaches super.onKeyDown, while every other
            // key is consumed and ignored.
            case 4:
                hangup();break;
            default:
                return true;
        }


        return super.onKeyDown(keyCode, event);
    }
    private void hangup(){
        // hangupAll takes no call id. Failures only print and success does nothing, so closing the
        // dialog does not wait on the result.
        call.hangupAll(new Call.Callback() {
            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

}
