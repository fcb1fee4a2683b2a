/*
 * Abstract base dialog that adds itself to DialogHolder in onCreate and removes itself in
 * onDismiss, acting as its own dismiss listener. The single-argument onClick forwards each click
 * to the abstract onClick(View, int) with the view's id. Key code 222 shows a PowerDialog unless a
 * subclass makes needProcessPowerKeyDown return false.
 */
package cn.com.garvozo.gui.network.wifi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.com.garvozo.gui.view.PowerDialog;

public abstract class BaseDialog extends Dialog implements View.OnTouchListener
       , View.OnClickListener, DialogInterface.OnDismissListener{
    String TAG = getClass().getSimpleName();

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // onDismiss removes this dialog from DialogHolder, so a subclass that replaces this
        // dismiss listener also drops that removal.
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogHolder.addDialog(this);
    }

    @Override
    public void onClick(View v) {
        onClick(v, v.getId());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogHolder.removeDialog(this);
    }

    public boolean isDialogParentActivityAlive() {
        // Dialog wraps the constructor context in a theme wrapper, so the base context here is the
        // one passed in.
        ContextWrapper theCtx = (ContextWrapper) getContext();
        Context ctx = theCtx.getBaseContext();
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (!activity.isFinishing()
                    && !activity.isDestroyed()) {
                return true;
            } else {
                return false;
            }
        } else {
            // A context that is not an Activity has no lifecycle to check, so it counts as alive.
            return true;
        }
    }
    private Context context;

    public Context getThisContext() {
        return context;
    }

    public abstract void onClick(View v, int id);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown() called with: keyCode = [" + keyCode + "], event = [" + event + "]");
        // Returning true consumes the key, so super.onKeyDown does not also handle it.
        if (needProcessPowerKeyDown() && keyCode == 222) {
            new PowerDialog(getContext()).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Controls whether key code 222 opens the {@link PowerDialog}.
     */
    protected boolean needProcessPowerKeyDown() {
        return true;
    }
}
