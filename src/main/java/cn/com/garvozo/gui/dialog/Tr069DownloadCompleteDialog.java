/*
 * Shows the same finished-download prompt as the broadcast version, but confirm and cancel pass
 * "upgrade" or "cancel" to CommonRequest.sendUpgradeMsg for API.SET_TR069_UPGRADE instead of
 * broadcasting. Views and listeners are built in onCreate, so they exist only from the first show
 * or create. Back is consumed and other keys get default handling.
 */
package cn.com.garvozo.gui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.ScaleLayout;

public class Tr069DownloadCompleteDialog extends GlobalDialog {
    private MarqueeTextView show_tip;

    public Tr069DownloadCompleteDialog(Context context) {
        super(context, R.style.background_transparent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(context).inflate(R.layout.download_complete_dialog, null);
        setContentView(rootView);
        ScaleLayout btn_cancel = findViewById(R.id.btn_cancel);
        ScaleLayout btn_confirm = findViewById(R.id.btn_confirm);
        show_tip = findViewById(R.id.show_tip);
        btn_confirm.setOnClickListener(v -> {
            // The scroll stops and the dialog closes before the request is sent; closing first
            // removes the buttons, so a second click can't send a second request.
            show_tip.stopScroll();
            dismiss();
            CommonRequest.getInstance().sendUpgradeMsg(API.SET_TR069_UPGRADE, HttpParams.send_upgrade("upgrade"));
        });
        btn_cancel.setOnClickListener(v -> {
            show_tip.stopScroll();
            dismiss();
            CommonRequest.getInstance().sendUpgradeMsg(API.SET_TR069_UPGRADE, HttpParams.send_upgrade("cancel"));
        });
        show_tip.setText(R.string.upgrade_notice_complete);
        show_tip.setSpeed(2);
        show_tip.setDelayed(10);
        show_tip.startScroll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
