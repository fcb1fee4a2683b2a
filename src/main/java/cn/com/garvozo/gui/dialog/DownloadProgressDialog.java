/*
 * Shows download progress as a percentage and a seek bar, with a pause/continue button and a
 * cancel button. Both buttons broadcast actions under com.garvozo.ota.otaservice, carrying the
 * state from setState in the stat extra. The pause flag changes only through setPauseStatus, so
 * whoever drives the dialog must call it to flip both the button label and the action the next
 * click sends. Back and the audio-track key are consumed.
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
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

public class DownloadProgressDialog extends GlobalDialog {

    private View rootView;
    private Context mContext;
    private TextView progressText;
    private TextView tv_titles;
    private ScaleLayout confirm;
    private ScaleLayout cancel;
    private SeekBar progress;
    /**
     * Decides which action confirm sends; the click itself never flips it.
     */
    private boolean isPause=false;
    private int state;


    public DownloadProgressDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.download_progress_dialog, null);
        setContentView(rootView);
        initView();
        initListener();

        // Resets the title, the text and the bar to 0, so a new dialog starts with no progress
        // shown.
        showText();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * For 42, the label reads 42% and the bar moves to 42. The label shows the raw value, while
     * SeekBar clamps to its range, which is 0 to 100 unless the layout sets another max.
     */
    public void setProgress(int prog) {
        progressText.setText(prog + "%");
        progress.setProgress(prog);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else if (keyCode ==KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK) {
            ToastUtils.ToastError(mContext, MyApp.getString("Please cancel the current prompt box and proceed with power operation")+" !");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showText() {
        tv_titles.setText(R.string.upgrade_download_package);
        progressText.setText("0%");
        progress.setProgress(0);

    }

    private void initListener() {
        // Confirm leaves the dialog open after sending, unlike cancel, so progress stays visible
        // while paused.
        confirm.setOnClickListener(v -> {
            if (!isPause) {
                sendIntent("com.garvozo.ota.otaservice.PAUSE", state);

            }else{
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", state);

            }

        });
        cancel.setOnClickListener(v -> {
            dismiss();
            sendIntent("com.garvozo.ota.otaservice.CANCEL", state);
        });
    }

    private void initView() {
        progress=findViewById(R.id.download_progress_sb);

        cancel=findViewById(R.id.btn_cancel);
        confirm=findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);
        progressText = findViewById(R.id.download_progress_tv);

    }

    /**
     * true shows the continue label and makes the next confirm click send CONTINUE; false shows
     * the pause label and sends PAUSE.
     */
    public void setPauseStatus(boolean pause) {
        this.isPause=pause;
        if (isPause)
            confirm.setText(R.string.upgrade_continue);
        else
            confirm.setText(R.string.upgrade_pause);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void sendIntent(String ota,int stat) {
        Intent intent = new Intent();
        intent.setAction(ota);
        intent.putExtra("stat",stat);
        mContext.sendBroadcast(intent);
    }
}
