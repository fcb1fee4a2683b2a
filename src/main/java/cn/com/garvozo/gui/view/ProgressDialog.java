/*
 * A progress dialog held in a single static instance. showDialog builds it once and starts a timer
 * that closes it after 10 seconds; a later call while it exists just shows it again. The Back key
 * is swallowed, so only dismissDialog or the timer closes it. The tip text appears only when it is
 * non-empty. The window also hides the navigation bar in sticky immersive mode.
 */
package cn.com.garvozo.gui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;

public class ProgressDialog extends GlobalDialog {

    public static ProgressDialog progressDialog;
    private Context mContext;
    private TextView tips;
    private String tipStr;

    public ProgressDialog(Context context, String title) {
        super(context, R.style.background_transparent);
        mContext = context;
        this.tipStr = title;
        setContentView(LayoutInflater.from(context).inflate(R.layout.progress_dialog, null));
        // The window starts without focus and the show listener clears the flag, so focus, and
        // with it key events such as Back, reaches the dialog only once it is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setOnShowListener(di -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));
        hideBottomNavInner(this);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes Back, so the user cannot close the dialog by hand.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        tips = (TextView) findViewById(R.id.tv_progress_tips);
        // A null or empty title hides the text view entirely instead of showing an empty line.
        if (!TextUtils.isEmpty(tipStr)) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(tipStr);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    public static void showDialog(Context context, String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, title);
            progressDialog.show();

            // new Handler() binds to the calling thread's Looper, so showDialog has to run on a
            // thread that has one, such as the main thread; the delay is 10 * 1000 = 10000 ms.
            new Handler().postDelayed(() -> {
                if (progressDialog != null && progressDialog.isShowing())
                    dismissDialog();
            }, 10 * 1000);
        } else {
            // The existing instance is reused as is: the new title is ignored and no second timer
            // starts.
            progressDialog.show();
        }
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showDialog build a fresh dialog.
            progressDialog = null;
        }
    }

    private static void hideBottomNavInner(Dialog fullScreenDialog) {
        View decorView = fullScreenDialog.getWindow().getDecorView();
        int uiOptions =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        ;
        // The new flags are ORed into the current ones, so flags already set on the decor view
        // stay on.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
    }
}
