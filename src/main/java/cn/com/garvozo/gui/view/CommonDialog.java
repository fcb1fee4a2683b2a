/*
 * Shows a confirmation dialog with a caller-supplied title and content and localized Sure and
 * Cancel buttons. Both buttons are wired to the single listener passed to the constructor, so that
 * listener must tell them apart by view id and must dismiss the dialog itself. The dialog's own
 * onClick does nothing.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;

public class CommonDialog extends BaseDialog {
    private View rootView;//layout 根布局
    private Context mContext;//上下文
    private ScaleLayout btn_cancel;//取消
    private ScaleLayout btn_confirm;//确定
    private TextView tv_titles;//标题
    private TextView tv_content1;//内容1

    public CommonDialog(Context context, String title, String content, View.OnClickListener onClickListener) {
        super(context, R.style.background_transparent);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.hangup_dialog, null);
        setContentView(rootView);
        initView();
        // Must be assigned before initListener, which hands this field to both buttons.
        mOnClickListener = onClickListener;
        initListener();
        showText(title, content);
    }

    private void showText(String title, String content) {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_titles.setText(title);
        tv_content1.setText(content);
    }

    private void initListener() {
        btn_confirm.setOnClickListener(mOnClickListener);
        btn_cancel.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        btn_cancel = findViewById(R.id.btn_cancel);//取消按钮
        btn_confirm = findViewById(R.id.btn_confirm);//确定按钮
        tv_titles = findViewById(R.id.tv_titles);
        tv_content1 = findViewById(R.id.tv_content1);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d("Dialog", "dismiss: ");
    }

    /**
     * The null initializer runs before the constructor body, so it does not overwrite the listener
     * stored there.
     */
    private View.OnClickListener mOnClickListener = null;

    @Override
    public void onClick(View v, int id) {
    }

}
