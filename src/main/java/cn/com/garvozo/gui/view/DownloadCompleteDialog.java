/*
 * Tells the user that an upgrade package has finished downloading, asks whether to upgrade, and
 * sends the answer as a broadcast. The tip passed to the constructor carries a number before its
 * last "?". That number is kept as stat and sent as the int "stat" extra with either a CANCEL or a
 * CONTINUE action. The message scrolls in a marquee that showText starts and that is stopped
 * before the dialog closes. Back and a few other key codes are swallowed so that only the buttons
 * end the dialog.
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

public class DownloadCompleteDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Static slot for the open instance; dismiss resets it to null.
     */
    public static DownloadCompleteDialog mWifiInfoDialog;

    private View rootView;
    private Context mContext;
    private MarqueeTextView show_tip;
    private ScaleLayout btn_confirm, btn_cancel;
    private TextView tv_titles;
    /**
     * Text before the last "?" of the tip; it is parsed to an int only when a button is clicked.
     */
    private String stat;

    public DownloadCompleteDialog(Context context, String tip) {
        super(context, R.style.background_transparent);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.download_complete_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText(tip);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 216:
            case 217:
            case KeyEvent.KEYCODE_BACK:
                return true;
            // Code 222 is consumed too, but with a toast asking the user to close this prompt
            // first.
            case 222:
                ToastUtils.ToastError(mContext, MyApp.getString("Please cancel the current prompt box and proceed with power operation") + " !");
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void showText(String tip) {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_titles.setText(MyApp.getString("Tip"));
        // The tip must contain "?": for "5?abc" this keeps "5", and without any "?" lastIndexOf
        // returns -1 and substring throws. The rest of the tip is not shown, because the message
        // comes from a fixed string.
        stat = tip.substring(0, tip.lastIndexOf("?"));
        String msg = MyApp.getString("Upgrade packs download complete, whether or not to upgrade");
        show_tip.setText(msg);
        show_tip.setSpeed(2);
        //设置移动间隔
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

    @Override
    public void dismiss() {
        super.dismiss();
        mWifiInfoDialog = null;
        Log.d("Dialog", "dismiss: ");

    }

    /**
     * Both choices stop the marquee and close the dialog before broadcasting. Integer.parseInt
     * throws NumberFormatException if stat is not a plain integer, and by then the dialog is
     * already closed.
     */
    @Override
    public void onClick(View view, int id) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                show_tip.stopScroll();
                dismiss();
                sendIntent("com.garvozo.ota.otaservice.CANCEL", Integer.parseInt(stat));

                break;
            case R.id.btn_confirm:
                show_tip.stopScroll();
                dismiss();
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));

                break;
        }
    }

    /**
     * The intent carries only an action and the "stat" extra, so any receiver registered for that
     * action gets it.
     */
    private void sendIntent(String intentAction, int stat) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.putExtra("stat", stat);
        mContext.sendBroadcast(intent);
    }
}
