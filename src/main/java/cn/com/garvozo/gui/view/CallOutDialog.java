/*
 * Shows the outgoing-call screen for call_url, with a ripple and a looping pointer animation. Both
 * animations start from the constructor through initView, before the dialog is shown, and showText
 * then fills in the labels. The hang-up button and the back key each send CallHangUp through the
 * shared CommonRequest instance. dismiss stops the ripple and tears down the animator. Every key
 * except back is swallowed while this dialog is in front.
 */
package cn.com.garvozo.gui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.common.CommonRequest;

public class CallOutDialog extends BaseDialog {
    private static final String TAG = "CallOutDialog";
    private View rootView;//layout 根布局
    /**
     * Kept only to pass to CallHangUp from the click and key handlers.
     */
    private Context mContext;//上下文
    private ScaleLayout btn_hangup;//挂断
    private RippleBackgroundView mRippleBackground;//水波纹动画视图
    private ObjectAnimator objectAnimator;
    private TextView tv_title;//标题会议
    private TextView tv_name;//标题拨号至
    private TextView tv_conference_number;//拨打号码
    private ImageView centerImage1;//动画指针

    /**
     * Property names handed to PropertyValuesHolder; each must match a setter on the animated
     * view, for example "scaleX" maps to setScaleX.
     */
    public static final String ANIMATOR_TRANSLATION_X = "translationX";
    public static final String ANIMATOR_SCALE_X = "scaleX";
    public static final String ANIMATOR_SCALE_Y = "scaleY";
    public static final String ANIMATOR_ALPHA_X = "alpha";

    public CallOutDialog(Context context, String call_url) {
        super(context, R.style.background_transparent);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.call_out, null);
        setContentView(rootView);
        initView();
        initListener();
        // Runs after initView because showText writes into the views that initView looks up.
        showText(call_url);
    }

    private void showText(String call_url) {
        btn_hangup.setText(MyApp.getString("hang up"));
        tv_title.setText(MyApp.getString("Cloud Video Conference"));
        tv_name.setText(MyApp.getString("Calling to "));
        tv_conference_number.setText(call_url);
    }

    private void initListener() {
        btn_hangup.setOnClickListener(this);
    }

    private void initView() {
        btn_hangup = findViewById(R.id.btn_hangup);//挂断按钮
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);//拨号至
        centerImage1 = findViewById(R.id.centerImage1);//动画指针
        tv_conference_number = findViewById(R.id.tv_conference_number);//会议号码
        mRippleBackground = findViewById(R.id.content);//水波纹view
        mRippleBackground.startRippleAnimation();

        // Each cycle moves the pointer from 0 to 300 pixels along X and shrinks it from full size
        // to 90 percent, over 1000 ms on an accelerating curve. The 1000 ms start delay applies
        // only before the first cycle, and the loop repeats until dismiss ends it.
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(centerImage1,
                PropertyValuesHolder.ofFloat(ANIMATOR_TRANSLATION_X, 0f, 300f),
                PropertyValuesHolder.ofFloat(ANIMATOR_SCALE_X, 1f, 0.9f),
                PropertyValuesHolder.ofFloat(ANIMATOR_SCALE_Y, 1f, 0.9f)
        );
        objectAnimator.setStartDelay(1000);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
    }


    @Override
    public void dismiss() {
        // The window is closed first and the animations are stopped after it. The animator
        // reference is cleared so that a second dismiss skips this block.
        super.dismiss();
        Log.e(TAG, "dismiss: ");
        if (mRippleBackground != null && mRippleBackground.isRippleAnimationRunning())
            mRippleBackground.stopRippleAnimation();
        if (objectAnimator != null) {
            objectAnimator.end();
            objectAnimator.cancel();
            objectAnimator = null;
            Log.d(TAG, "ObjectAnimator is empty");
        }
    }

    @Override
    public void onClick(View v, int id) {
        // 挂断呼叫
        CommonRequest.getInstance().CallHangUp(mContext);

        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown: KeyCode：" + keyCode);
        switch (keyCode) {
            // Back sends the hang-up request and then goes on to the default dialog handling; any
            // other key returns true and is consumed.
            case KeyEvent.KEYCODE_BACK://返回键
                CommonRequest.getInstance().CallHangUp(mContext);
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
