/*
 * Collects a meeting ID and a password for joining a meeting and returns them to the caller
 * through RefreshListener. The constructor inflates the layout, binds the fields and wires both
 * buttons; a non-empty meetingID argument prefills the ID field. A static field keeps the single
 * open instance. showDialog opens one only when none exists, and dismiss or the static
 * dismissDialog clears it. Values reach the listener only after the ID passes a digits-only check.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.utils.ToastUtils;

public class JoinMeetingDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private Button btn_cancel;
    private Button btn_confirm;
    private EditText etPassword;
    /**
     * Non-null only while a dialog opened through showDialog is showing; dismiss resets it.
     */
    public static JoinMeetingDialog joinMeetingDialog;
    private RefreshListener listener;
    private View rootView;
    private LinearLayout ll_meeting_id;
    private EditText et_meeting_id;
    private TextView tv_meeting_id;
    private String meetingID;
    private static final String TAG = "JoinMeetingDialog";

    public JoinMeetingDialog(Context context, String meetingID, RefreshListener listener) {
        super(context, R.style.background_transparent3);
        this.mContext = context;
        this.meetingID = meetingID;
        this.listener = listener;
        rootView = LayoutInflater.from(context).inflate(R.layout.edit_common_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView() {
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        etPassword = (EditText) findViewById(R.id.et_password);
        ll_meeting_id = (LinearLayout) findViewById(R.id.ll_meeting_id);
        et_meeting_id = (EditText) findViewById(R.id.et_meeting_id);
        tv_meeting_id = (TextView) findViewById(R.id.tv_meeting_id);
        // Prefills only a non-empty ID. Focus and cursor then go to the end of the ID field so the
        // user can edit it at once.
        if (!TextUtils.isEmpty(meetingID)) {
            et_meeting_id.setText(meetingID);
        }
        et_meeting_id.requestFocus();
        et_meeting_id.setSelection(et_meeting_id.getText().toString().length());
    }

    public static void showDialog(Context context, String meetingID, RefreshListener listener) {
        if (null == joinMeetingDialog) {
            joinMeetingDialog = new JoinMeetingDialog(context, meetingID, listener);
            joinMeetingDialog.show();
        }
    }


    /**
     * Lets other code close the open dialog without holding a reference; it does nothing when none
     * is open.
     */
    public static void dismissDialog() {
        Log.i(TAG, "dismissDialog: ");
        if (joinMeetingDialog != null) {
            JoinMeetingDialog.joinMeetingDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.i(TAG, "dismiss: ");
        joinMeetingDialog = null;
    }

    @Override
    public void onClick(View view, int id) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // This local meetingID is the edited text, and it shadows the field that holds the
                // initial value.
                String meetingID = et_meeting_id.getText().toString();
                String password = etPassword.getText().toString();
                Log.i(TAG, "btn_confirm: id = " + id);
                // The ID needs at least one character, and only ASCII digits: "0123" passes, while
                // "12a", "12 3" and "" show an error toast and keep the dialog open. The password
                // goes through unchecked and may be empty.
                if (meetingID.isEmpty() || !meetingID.matches("[0-9]+")) {
                    ToastUtils.ToastError(mContext, mContext.getString(R.string.callfragment_meetingid));
                } else {
                    // The listener runs before dismiss, so it is called while this instance is
                    // still held in the static field.
                    setRefresh(meetingID, password);
                    dismiss();
                }
                break;
        }

    }

    public void setRefresh(String meetingID, String password) {
        if (listener != null) {
            listener.refreshDialog(meetingID, password);
        }
    }

    /**
     * Implemented by the caller to receive the validated meeting ID and the password when the user
     * confirms.
     */
    public interface RefreshListener {
        void refreshDialog(String meetingID, String password);
    }

}
