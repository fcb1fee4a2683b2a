/*
 * Asks whether to go on with a finished download while a notice scrolls. Confirm and cancel each
 * stop the scroll, close the dialog and broadcast a CONTINUE or CANCEL action, carrying the value
 * given through setState in the stat extra. Everything is built in the constructor, so the dialog
 * is usable before show.
 */
package cn.com.garvozo.gui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.ScaleLayout;

public class DownloadCompleteDialog extends GlobalDialog {

    private ScaleLayout btn_cancel;
    private View rootView;
    private Context mContext;
    private TextView tv_titles;
    private ScaleLayout btn_confirm;
    private MarqueeTextView show_tip;
    /**
     * Sent back as the stat extra; it is 0 unless setState is called first.
     */
    private int state;
    public DownloadCompleteDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.download_complete_dialog, null);
        setContentView(rootView);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);
        // show_tip is assigned a few lines later, which works because these listeners only run on
        // a click after construction.
        btn_confirm.setOnClickListener(v -> {
            show_tip.stopScroll();
            dismiss();
            sendIntent("com.garvozo.ota.otaservice.CONTINUE",state);
        });
        btn_cancel.setOnClickListener(v -> {
            show_tip.stopScroll();
            dismiss();
            sendIntent("com.garvozo.ota.otaservice.CANCEL", state);
        });
        show_tip = findViewById(R.id.show_tip);
        show_tip.setText(R.string.upgrade_notice_complete);
        show_tip.setSpeed(2);
        show_tip.setDelayed(10);
        show_tip.startScroll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the prompt can't be closed that way. The audio-track key shows an
        // error toast and is also consumed, and other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else if (keyCode ==KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK)
            ToastUtils.ToastError(mContext, MyApp.getString("Please cancel the current prompt box and proceed with power operation")+" !");
        else
            return super.onKeyDown(keyCode, event);
        return true;
    }

    public void setState(int state) {
        this.state = state;
    }

    private void sendIntent(String ota,int stat) {
        Intent intent = new Intent();
        intent.setAction(ota);
        intent.putExtra("stat",stat);
        // No package or component is set, so any receiver registered for the action gets the
        // broadcast.
        mContext.sendBroadcast(intent);
    }

}
