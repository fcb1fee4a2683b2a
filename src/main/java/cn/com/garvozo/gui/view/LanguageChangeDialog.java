/*
 * Two-button message dialog on the hangup_dialog layout that shows a title and body supplied by
 * the caller. showDialog keeps at most one on screen through a static reference, which dismiss
 * clears. Confirm and cancel both just dismiss. Views are found before listeners and text are
 * applied to them.
 */
package cn.com.garvozo.gui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;

public class LanguageChangeDialog extends BaseDialog implements View.OnClickListener {


    private Context mContext;
    private View rootView;
    private ScaleLayout btn_cancel, btn_confirm;
    private TextView tv_titles, tv_content1;

    public LanguageChangeDialog(Context context, String title, String content) {
        super(context, R.style.background_transparent);
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.hangup_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText(title, content);
    }

    @SuppressLint("SetTextI18n")
    private void showText(String title, String content) {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_titles.setText(title);
        tv_content1.setText(content);
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView() {
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);
        tv_content1 = findViewById(R.id.tv_content1);
    }

    /**
     * Non-null while a dialog created by showDialog is showing; dismiss resets it.
     */
    public static LanguageChangeDialog mWifiInfoDialog = null;

    public static void showDialog(Context context, String title, String content) {
        // A call while a dialog is already showing is ignored, even if the title or content
        // differ.
        if (mWifiInfoDialog == null) {
            mWifiInfoDialog = new LanguageChangeDialog(context, title, content);
            mWifiInfoDialog.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss so the next showDialog builds a new dialog.
        mWifiInfoDialog = null;
        Log.d("Dialog", "dismiss: ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v, int keyCode) {

    }
}
