/*
 * Shows an upgrade prompt whose version line scrolls as a marquee, and reports the user's choice
 * by broadcast. Confirm and cancel each stop the scroll, dismiss the dialog, and send their own
 * action with the value last given to setState under the extra "stat". setState must therefore run
 * before the user presses a button. setMessage rewrites the incoming version text with localized
 * labels.
 */
package cn.com.garvozo.gui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.ScaleLayout;

/**
 * @describe 升级提示弹窗
 */
public class UpgradeDialog extends GlobalDialog {
    private final Context mContext;
    private final MarqueeTextView show_tip;
    private int state;

    public UpgradeDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.upgrade_dialog, null));

        ScaleLayout cancel = (ScaleLayout) findViewById(R.id.btn_cancel);
        ScaleLayout confirm = (ScaleLayout) findViewById(R.id.btn_confirm);
        TextView titles = (TextView) findViewById(R.id.tv_titles);
        show_tip = (MarqueeTextView) findViewById(R.id.show_tip);
        // Both listeners read the field state when clicked, not when built, so a setState call
        // made after construction still reaches the broadcast.
        confirm.setOnClickListener(view -> {
            show_tip.stopScroll();
            dismiss();
            sendIntent("com.garvozo.ota.otaservice.CONTINUE", state);

        });
        cancel.setOnClickListener(view -> {
            show_tip.stopScroll();
            dismiss();
            sendIntent("com.garvozo.ota.otaservice.CANCEL", state);

        });
        titles.setText(R.string.upgrade_new_version);
        show_tip.setSpeed(4);
        show_tip.setDelayed(10);
        show_tip.startScroll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the dialog can only be closed through its two buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == 222) {
            // key 222 is the device's power key
            ToastUtils.ToastError(mContext, MyApp.getString("Please cancel the current prompt box and proceed with power operation") + " !");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMessage(String message) {
        // message format: "...:<current version>,...:<new version>"
        String current = message.substring(0, message.lastIndexOf(","));
        String v_new = message.substring(message.lastIndexOf(":") + 1);
        String v_old = current.substring(current.lastIndexOf(":") + 1);
        message = MyApp.getString("Current version") + ":" + v_old + "," + MyApp.getString("New version") + ":" + v_new;
        show_tip.setText(message);
    }

    private void sendIntent(String intentName, int state) {
        Intent intent = new Intent();
        intent.setAction(intentName);
        intent.putExtra("stat", state);
        mContext.sendBroadcast(intent);
    }
}
