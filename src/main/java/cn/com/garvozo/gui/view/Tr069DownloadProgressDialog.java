/*
 * Shows a download progress dialog for an upgrade package and turns its two buttons into
 * pause/continue and cancel controls that are sent as broadcasts. The constructor inflates the
 * layout, binds the views, wires the clicks, and fills the first text and progress from a string
 * whose part after the last '?' is the percentage. Callers then push updates through setParams.
 * The confirm button's label is the only pause state: each click compares it with the localized
 * Pause or Continue string, broadcasts the matching action with the stored stat, and swaps the
 * label.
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

public class Tr069DownloadProgressDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "DownloadProgressDialog";
    /**
     * Static handle to a dialog instance; dismiss resets it to null.
     */
    public static Tr069DownloadProgressDialog mWifiInfoDialog = null;
    private Context mContext;
    private View rootView;
    private TextView tv_titles, mPro_tv;
    private ScaleLayout btn_cancel, btn_confirm;
    private SeekBar mPro_sb;
    /**
     * Passed unchanged as the stat extra in every broadcast this dialog sends.
     */
    private int stat;

    public Tr069DownloadProgressDialog(final Context context, String s, int stat) {
        super(context, R.style.background_transparent);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.download_progress_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText(s, stat);
    }

    /**
     * Updates the label and the bar together; the text is shown as given, so callers add any
     * percent sign themselves.
     */
    public void setParams(CharSequence text, final int i) {
        Log.e(TAG, "setParams: " + i);
        mPro_tv.setText(text);
        mPro_sb.setProgress(i);
    }

    public void setParams(CharSequence text) {
        Log.e(TAG, "setParams: " + text);
        mPro_tv.setText(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: " + keyCode);
        switch (keyCode) {
            // Consuming the back key keeps the dialog open, so only a button or a dismiss call
            // closes it.
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showText(final String s, int stat) {

        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));

        tv_titles.setText(MyApp.getString("Downloading upgrade packs") + "...");
        this.stat = stat;
        // The percentage is the text after the last '?'. For "pkg?42" this gives "42", shown as
        // 42% and set as progress 42. With no '?' the whole string is used, and any non-integer
        // text makes parseInt throw.
        final String p = s.substring(s.lastIndexOf("?") + 1);
        mPro_tv.setText(p + "%");
        mPro_sb.setProgress(Integer.parseInt(p));
        // Replaces the Sure label set above, because onClick expects Pause as the starting state.
        this.btn_confirm.setText(MyApp.getString("Pause"));
        this.btn_cancel.setText(MyApp.getString("Cancel"));
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView() {

        // INVISIBLE hides this row but keeps its space in the layout.
        findViewById(R.id.ll_bottom_confirm).setVisibility(View.INVISIBLE);

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);

        mPro_tv = findViewById(R.id.download_progress_tv);
        mPro_sb = findViewById(R.id.download_progress_sb);
    }

    public void dismiss() {
        super.dismiss();
        Tr069DownloadProgressDialog.mWifiInfoDialog = null;
        Log.d("Dialog", "dismiss: ");
    }

    @Override
    public void onClick(View v, int i) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The label text decides the action, so a label that matches neither string sends
                // nothing but still sets isUpgrade.
                if (btn_confirm.getText().equals(MyApp.getString("Pause"))) {
                    sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
                    Log.d(TAG, "stat: " + stat);
                    btn_confirm.setText(MyApp.getString("Continue"));
                } else if (btn_confirm.getText().equals(MyApp.getString("Continue"))) {
                    Log.d(TAG, "stat: " + stat);
                    sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    btn_confirm.setText(MyApp.getString("Pause"));
                }
                // The shared flag stays true while the user only pauses or resumes; cancel sets it
                // to false.
                MixUtils.mapBoo.put("isUpgrade", true);

                break;
            case R.id.btn_cancel:
                // Cancel only broadcasts; the dialog is not dismissed here.
                sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                MixUtils.mapBoo.put("isUpgrade", false);
                break;
            default:
                break;
        }
    }

    private void sendIntent(String act, int stat) {
        Intent intent = new Intent();
        intent.setAction(act);
        intent.putExtra("stat", stat);
        mContext.sendBroadcast(intent);
    }
}
