/*
 * Asks the user to confirm stopping the recording of the current cloud meeting and, on confirm,
 * sends that request. The constructor looks up the views, hooks both buttons to onClick, fills in
 * the title and question, and makes the dialog non-cancelable so that only the buttons close it.
 * disableRecord reads the meeting id from MeetingStateProvider and reports the server's answer as
 * a toast.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfRecord;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.VolleyError;

public class DisableRecordDialog extends BaseDialog {
    private View rootView;
    private Context mContext;
    private ScaleLayout btn_confirm, btn_cancel;
    private TextView tv_titles, tv_content1;

    public DisableRecordDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        // Reuses the hangup dialog layout, so the ids looked up in initView must exist in it.
        rootView = LayoutInflater.from(context).inflate(R.layout.hangup_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText(MyApp.getString("Meeting Record"), MyApp.getString("The meeting is recording. Sure to end recording?"));
        // Back and touches outside the dialog do not close it; the user has to choose a button.
        setCancelable(false);
    }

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
     * Key codes 216 and 217 are consumed here and go no further; every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 216:
            case 217:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The request is sent and the dialog is dismissed at once, without waiting, so the
                // result toasts appear after the dialog is gone, using the stored context.
                disableRecord();
                dismiss();
                break;
        }
    }

    public void disableRecord() {
        // 停止会议录制
        new ConfRecord(MeetingStateProvider.getInstance().getCurCloudMeetingInfo().getMeeting_id(), false).request(new BaseRequestListener<ConfRecord.ConfRecordResponse>() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley failure, not only a timeout, shows this same timeout message.
                ToastUtils.ToastError(mContext, MyApp.getString("Interface timeout") + "!");
            }

            @Override
            public void onResponse(ConfRecord.ConfRecordResponse confRecordResponse) {
                // Code 200 shows the server's own message passed through MyApp.getString, and
                // 10403 asks the user to log in again. Any other code is shown as a number; for
                // example, 500 shows the exception text followed by ":500".
                if (confRecordResponse.getCode() == 200) {
                    ToastUtils.ToastNormal(mContext, MyApp.getString(confRecordResponse.getMsg()));

                } else if (confRecordResponse.getCode() == 10403) {
                    ToastUtils.ToastError(mContext, MyApp.getString("Login status is invalid, please login again") + "!");

                } else {
                    ToastUtils.ToastError(mContext, MyApp.getString("Interface exception, response code") + ":" + confRecordResponse.getCode());
                }

            }
        });
    }

    /**
     * Empty; button clicks are handled in onClick(View).
     */
    @Override
    public void onClick(View view, int id) {

    }
}
