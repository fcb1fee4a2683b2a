/*
 * Shows TR-069 download progress using the shared download progress layout, with the
 * ll_bottom_confirm view hidden. Button clicks broadcast PAUSE, CONTINUE or CANCEL with the state
 * from setState in the stat extra, then close the dialog. Progress is pushed in through
 * setProgress.
 */
package cn.com.garvozo.gui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.view.ScaleLayout;

public class Tr069DownloadProgressDialog extends GlobalDialog {

    private final TextView mPro_tv;
    private final Context mContext;
    private final ScaleLayout btn_confirm;
    private final SeekBar mPro_sb;
    private int state;

    public Tr069DownloadProgressDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.download_progress_dialog, null);
        setContentView(rootView);
        // INVISIBLE hides the view but keeps its space in the layout, so the other controls don't
        // shift.
        findViewById(R.id.ll_bottom_confirm).setVisibility(View.INVISIBLE);
        ScaleLayout btn_cancel = findViewById(R.id.btn_cancel);
        TextView tvTitle = findViewById(R.id.tv_titles);
        btn_confirm = findViewById(R.id.btn_confirm);
        mPro_tv = findViewById(R.id.download_progress_tv);
        mPro_sb = findViewById(R.id.download_progress_sb);
        btn_confirm.setOnClickListener(v -> {
            // Picks the action by comparing the button's current text with MyApp's Pause and
            // Continue strings, then swaps the label. If the text matches neither, nothing is
            // sent, but the dialog still closes.
            if (btn_confirm.getText().equals(MyApp.getString("Pause"))) {
                sendIntent("com.garvozo.ota.otaservice.PAUSE", state);
                btn_confirm.setText(MyApp.getString("Continue"));

            } else if (btn_confirm.getText().equals(MyApp.getString("Continue"))) {
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", state);
                btn_confirm.setText(MyApp.getString("Pause"));
            }
            dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            sendIntent("com.garvozo.ota.otaservice.CANCEL", state);
            dismiss();
        });
        tvTitle.setText(R.string.upgrade_download_package);
        mPro_tv.setText("0%");
        mPro_sb.setProgress(0);
        // The starting label comes from the upgrade_pause resource; the click handler acts on it
        // only if it equals MyApp.getString("Pause").
        btn_confirm.setText(R.string.upgrade_pause);
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * For 75, the text reads 75% and the bar moves to 75, with the bar clamping to its max.
     */
    public void setProgress(int prog) {
        mPro_tv.setText(prog + "%");
        mPro_sb.setProgress(prog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends an implicit broadcast with the action and an int stat extra; no package is set, so any
     * receiver registered for the action gets it.
     */
    private void sendIntent(String ota, int stat) {
        Intent intent = new Intent();
        intent.setAction(ota);
        intent.putExtra("stat", stat);
        mContext.sendBroadcast(intent);
    }
}
