/*
 * Power menu dialog with Reboot, Sleep and Power Off entries, with labels from MyApp.getString.
 * Each entry sends an async request to its API endpoint through RequestManager and then dismisses;
 * Sleep also opens StandbyActivity first. The Sleep entry is hidden while CallEventHandler reports
 * a call. Every dismiss reports true to the OnDismissStateListener, and key codes 216 and 217 are
 * swallowed.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.CallEventHandler;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.StandbyActivity;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.RequestManager;

public class PowerDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG ="PowerDialog" ;
    private LinearLayout ll_power_off;
    private LinearLayout ll_restart;
    private Context mContext;
    private View rootView;
    private OnDismissStateListener mDismissStateListener;
    private LinearLayout ll_sleep;
    private TextView tv_start;
    private TextView tv_power_off;
    private TextView tv_sleep;

    public PowerDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        // setContentView comes before initView, since findViewById searches the content view.
        rootView = LayoutInflater.from(context).inflate(R.layout.power_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
    }

    private void initListener() {
        ll_restart.setOnClickListener(this);
        ll_sleep.setOnClickListener(this);
        ll_power_off.setOnClickListener(this);
    }

    private void initView() {
        ll_restart = findViewById(R.id.ll_restart);
        ll_power_off = findViewById(R.id.ll_power_off);
        ll_sleep = findViewById(R.id.ll_sleep);

        // Read once when the dialog is built; a call that starts later does not hide Sleep in an
        // already open dialog.
        Boolean isCalling = CallEventHandler.getInstance().isCalling.getValue();
        if (isCalling){
            ll_sleep.setVisibility(View.GONE);
        }
        tv_start = findViewById(R.id.tv_start);
        tv_start.setText(MyApp.getString("Reboot"));
        tv_sleep = findViewById(R.id.tv_sleep);
        tv_sleep.setText(MyApp.getString("Sleep"));

        tv_power_off = findViewById(R.id.tv_power_off);
        tv_power_off.setText(MyApp.getString("Power Off"));
        // Power Off gets the initial focus for key navigation.
        ll_power_off.requestFocus();
        Log.d(TAG,"meetingStatus: "+isCalling);
    }

    @Override
    public void dismiss() {
        // The listener is called after the base dismiss on every dismissal, including those
        // triggered by the entries in onClick.
        super.dismiss();
        if (mDismissStateListener != null) {

            mDismissStateListener.onDismiss(true);
        }
        Log.d("Dialog", "dismiss: ");

    }

    /**
     * 添加监听事件
     *
     * @param onDismissStateListener 监听接口
     */
    public void setOnDismissStateListener(OnDismissStateListener onDismissStateListener) {
        mDismissStateListener = onDismissStateListener;
    }

    @Override
    public void onClick(View v, int id) {
        Log.e(TAG, "onClick: "+TAG );
        // Each entry sends its request before dismissing; the request runs asynchronously, so
        // dismiss does not wait for it.
        switch (v.getId()) {
            case R.id.ll_restart:
                setRequest(API.REBOOT);
                dismiss();
                break;
            case R.id.ll_power_off:
                setRequest(API.POWEROFF);
                dismiss();
                break;
            case R.id.ll_sleep:
                // StandbyActivity is started before the standby request is sent.
                mContext.startActivity(new Intent(mContext, StandbyActivity.class));
                setRequest(API.STANDBY);
                dismiss();
                break;
        }
    }

    public void TipDialog(String str) {
        // Builds a new tip dialog on each call, titled with the localized "Tip" and showing the
        // given message.
        TipDialog tipDialog = new TipDialog(mContext, MyApp.getString("Tip"), str);

        if (!tipDialog.isShowing()){
            tipDialog.show();

        }

    }

    public void setRequest(final String url){
        // Results are only logged: success logs the url, and failure logs the exception.
        RequestManager.getAsyncRequest(url, new cn.com.garvozo.gui.inter.Callback() {
            @Override
            public void onResponse(Object response) {
                Log.d(TAG,"url:"+url);
            }

            @Override
            public void onErrorResponse(Exception e) {
                Log.e(TAG,"onErrorResponse: "+e);
            }
        });
    }
    /**
     * 拦截键码 216 和 217,其余按键交给父类处理
     * @param keyCode 键码
     * @param event 按键事件
     * @return 键码为 216 或 217 时返回 true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown :" + keyCode);
        if (keyCode == 216 || keyCode == 217) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 对话框的监听
     */
    public interface OnDismissStateListener {
        void onDismiss(boolean isDismiss);
    }

    @Override
    protected boolean needProcessPowerKeyDown() {
        return false;
    }
}
