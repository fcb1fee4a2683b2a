/*
 * Asks whether to download a newly detected version and answers the upgrade service by broadcast.
 * The constructor parses the message string into a status number and the current and new versions,
 * shows them in a scrolling tip, and wires both buttons to this listener. Confirm or cancel stops
 * the scroll, dismisses the dialog, and broadcasts the continue or cancel action with that status
 * as the stat extra. Back and several other keys are swallowed, so the prompt must be answered.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.utils.ToastUtils;

public class UpgradeDialog extends BaseDialog implements View.OnClickListener {

    public static UpgradeDialog mWifiInfoDialog = null;
    private Context mContext;
    private View rootView;
    private TextView tv_titles;
    private ScaleLayout btn_cancel, btn_confirm;
    /**
     * Text before the last '?' of the message. It is parsed to an int only when a button is
     * clicked, which throws if it is not a number.
     */
    private String stat;
    private MarqueeTextView show_tip;

    public UpgradeDialog(Context context, String s) {
        super(context, R.style.background_transparent);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.upgrade_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText(s);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case 216:
            case 217: {
                return true;
            }
            // This key is blocked, and an error toast tells the user to close the prompt first.
            case 222:{
                ToastUtils.ToastError(mContext, MyApp.getString("Please cancel the current prompt box and proceed with power operation") + " !");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showText(final String s) {

        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));

        tv_titles.setText(MyApp.getString("New version detected, do you want to download it"));
        // The expected shape is stat?label:current,label:next. For "3?a:1.0,b:2.0" this gives stat
        // "3", substring "a:1.0,b:2.0", current "a:1.0", next "2.0" and currentVer "1.0". Without
        // a '?', substring(0, -1) throws.
        stat = s.substring(0, s.lastIndexOf("?"));
        final String substring = s.substring(s.lastIndexOf("?") + 1);
        final String current = substring.substring(0, substring.lastIndexOf(","));
        final String next = substring.substring(substring.lastIndexOf(":") + 1);
        final String currentVer = current.substring(current.lastIndexOf(":") + 1);
        final String tip = MyApp.getString("Current version") + ":" + currentVer + "," + MyApp.getString("New version") + ":" + next;
        show_tip.setText(tip);
        show_tip.setSpeed(4);
        show_tip.setDelayed(10);
        show_tip.startScroll();
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView() {
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);

        show_tip = findViewById(R.id.show_tip);
    }

    public void dismiss() {
        super.dismiss();
        UpgradeDialog.mWifiInfoDialog = null;
        Log.d("Dialog", "dismiss: ");
    }

    /**
     * Left empty; button clicks are handled by onClick(View) below.
     */
    @Override
    public void onClick(View v, int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                show_tip.stopScroll();
                // Dismiss clears the static handle before the broadcast goes out.
                dismiss();
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
                break;
            case R.id.btn_cancel:
                show_tip.stopScroll();
                dismiss();
                sendIntent("com.garvozo.ota.otaservice.CANCEL", Integer.parseInt(stat));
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
