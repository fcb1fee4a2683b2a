/*
 * Shows upgrade download progress as a text percentage and a seek bar, and lets the user pause,
 * continue or cancel by broadcast. The constructor takes the starting percentage from the tip
 * after its last "?". Outside code then pushes updates through setParams, setStat and
 * setPauseTrue. The confirm button's label holds the pause state: its current text decides whether
 * a PAUSE or a CONTINUE broadcast is sent, and then the label flips. Each click also records in
 * MixUtils.mapBoo under "isUpgrade" whether the upgrade should go on.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

public class DownloadProgressDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "DownloadProgressDialog";
    /**
     * Static slot for the open instance; dismiss resets it to null.
     */
    public static DownloadProgressDialog mWifiInfoDialog;

    private View rootView;
    private Context mContext;
    private ScaleLayout btn_confirm, btn_cancel;
    private TextView mPro_tv, tv_titles;
    private SeekBar mPro_sb;
    /**
     * Sent as the "stat" extra with every broadcast; it is set at construction and replaced
     * through setStat.
     */
    private int stat;

    public DownloadProgressDialog(Context context, String tip, int stat) {
        super(context, R.style.background_transparent);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.download_progress_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText(tip, stat);
    }

    /**
     * Only a changed value is stored and logged, so repeated updates with the same stat are
     * silent.
     */
    public void setStat(int stat) {
        if (this.stat != stat) {
            this.stat = stat;
            Log.i(TAG, "setStat: " + stat);
        }
    }

    /**
     * The caller supplies the full text, including any percent sign; pro goes straight to the seek
     * bar, whose range comes from the layout.
     */
    public void setParams(CharSequence c, int pro) {
        Log.e(TAG, "setParams: " + pro);
        mPro_tv.setText(c);
        mPro_sb.setProgress(pro);
    }

    public void setParams(CharSequence c) {
        Log.e(TAG, "setParams: " + c);
        mPro_tv.setText(c);
    }

    /**
     * Back, 216 and 217 are consumed, and 222 shows a toast asking the user to cancel the upgrade
     * first, so only the buttons can end the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: " + keyCode);
        switch (keyCode) {
            case 216:
            case 217:
            case KeyEvent.KEYCODE_BACK:
                return true;
            case 222:
                ToastUtils.ToastError(mContext, MyApp.getString("Please cancel the upgrade and start the power operation again") + " !");
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }
    }

    private void showText(String tip, int stat) {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_titles.setText(MyApp.getString("Downloading upgrade packs") + "...");
        this.stat = stat;
        // Everything after the last "?" must be an integer: "2?45" gives "45", shown as "45%" with
        // progress 45. Without a "?", lastIndexOf returns -1, so the whole tip is parsed.
        String s = tip.substring(tip.lastIndexOf("?") + 1);
        mPro_tv.setText(s + "%");
        mPro_sb.setProgress(Integer.parseInt(s));
        // Overrides the "Sure" set above, so the dialog opens in the running state with Pause
        // offered.
        btn_confirm.setText(MyApp.getString("Pause"));
        btn_cancel.setText(MyApp.getString("Cancel"));
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }

    private void initView() {
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);
        mPro_tv = findViewById(R.id.download_progress_tv);
        mPro_sb = findViewById(R.id.download_progress_sb);
    }

    /**
     * Lets outside code bring the label in line with the real state: true means paused, so
     * Continue is offered.
     */
    public void setPauseTrue(boolean b) {
        if (b) {
            btn_confirm.setText(MyApp.getString("Continue"));
        } else {
            btn_confirm.setText(MyApp.getString("Pause"));
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        mWifiInfoDialog = null;
        Log.d("Dialog", "dismiss: ");

    }

    @Override
    public void onClick(View view, int id) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                // Cancel closes the dialog before broadcasting and marks the upgrade as no longer
                // wanted.
                sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                MixUtils.mapBoo.put("isUpgrade", false);
                break;
            case R.id.btn_confirm:
                // The label is compared with the same localized strings set earlier. If it matches
                // neither, no broadcast is sent, but isUpgrade is still set to true below.
                if (btn_confirm.getText().equals(MyApp.getString("Pause"))) {
                    sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
                    Log.i(TAG, "Pause >>stat: " + stat);
                    btn_confirm.setText(MyApp.getString("Continue"));

                } else if (btn_confirm.getText().equals(MyApp.getString("Continue"))) {
                    Log.i(TAG, "Continue >>stat: " + stat);
                    sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    btn_confirm.setText(MyApp.getString("Pause"));
                }
                MixUtils.mapBoo.put("isUpgrade", true);
                break;
        }
    }

    private void sendIntent(String intentAction, int stat) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.putExtra("stat", stat);
        mContext.sendBroadcast(intent);
    }
}
