/*
 * Error-prompt dialog with Retry and Exit buttons, with labels looked up through MyApp.getString.
 * showDialog keeps at most one instance in the static sInputInfoDialog, and dismiss clears that
 * field so the next call builds a new dialog. Exit only dismisses, while Retry dismisses and then
 * starts the app's launch activity.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;

public class PatchDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;
    private TextView tv_titles;
    private View rootView;
    public static PatchDialog sInputInfoDialog;
    private ScaleLayout btn_cancel;
    private ScaleLayout btn_confirm;
    private TextView tv_number_key;
    private TextView tv_name_key;

    public PatchDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        // The layout must be set before initView, since findViewById searches the content view;
        // initText in turn needs the views found there.
        rootView = LayoutInflater.from(context).inflate(R.layout.patch_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        initText();
    }

    /**
     * 赋值
     */
    private void initText() {
        // Labels are looked up once here, so they keep the text current when the dialog is built.
        btn_confirm.setText(MyApp.getString("Retry"));
        btn_cancel.setText(MyApp.getString("Exit"));

        tv_number_key.setText(MyApp.getString("Number"));//号码
        tv_name_key.setText(MyApp.getString("name"));//名字

        tv_titles.setText(MyApp.getString("Exception prompt"));
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView() {

        btn_cancel = (ScaleLayout) findViewById(R.id.btn_cancel);
        btn_confirm = (ScaleLayout) findViewById(R.id.btn_confirm);

        tv_titles = findViewById(R.id.tv_titles);

        tv_number_key = findViewById(R.id.tv_number_key);
        tv_name_key = findViewById(R.id.tv_name_key);
    }

    /**
     * 展示对话框
     *
     * @param context 上下文
     */
    public static void showDialog(Context context) {
        // While a dialog is held, further calls do nothing, even with a different context.
        if (sInputInfoDialog == null) {
            sInputInfoDialog = new PatchDialog(context);
            sInputInfoDialog.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static field here lets showDialog create a dialog again.
        sInputInfoDialog = null;
        Log.d("InputInfoDialog", "dismiss: ");

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                dismiss();
                restart();
                break;

        }

    }

    /**
     * 重启应用程序
     */
    private void restart(){
        Intent intent = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName());
        // With CLEAR_TOP, if the launch activity is already in the task, the activities above it
        // are closed instead of another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    private PriorityListener listener;


    /**
     * Does nothing while no listener is set.
     */
    public void setRefreshPriority(boolean isTop) {
        if (this.listener != null) this.listener.refreshPriorityUI(isTop);
    }

    /**
     * A priority state listener.
     */
    public interface PriorityListener {
        void refreshPriorityUI(boolean isTop);
    }
    @Override
    public void onClick(View v, int position) {
    }

}
