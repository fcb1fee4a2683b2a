/*
 * Offers the in-meeting hang-up choices: end the meeting, leave it, or cancel. initView reads the
 * shared meeting state once, when the dialog is built. It shows end meeting only to the host and
 * leave only while in a meeting, and the first visible choice takes focus when the window gains
 * focus. Ending goes through RhRequest with this dialog as its response listener, and leaving
 * sends CallHangUp. Every dismiss tells the registered PriorityListener to refresh, and key codes
 * 216 and 217 are swallowed while the dialog is up.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.request.common.RH.RhRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ConfControlHangupDialog extends BaseDialog implements View.OnClickListener, RhRequest.ResponseListener {
    private Context mContext;
    private View rootView;
    private static final String TAG = "ConfControlPowerDialog";
    private LinearLayout ll_end_meeting;//结束会议
    private LinearLayout ll_exit_conference;//退出会议
    private LinearLayout ll_cancel_dialog;//取消


    private TextView tv_exit_conference;//退出会议
    private TextView tv_end_meeting;//结束会议
    private TextView tv_cancel_dialog;//取消

    public ConfControlHangupDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.conf_control_power_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
    }


    private void initListener() {
        ll_cancel_dialog.setOnClickListener(this);
        ll_end_meeting.setOnClickListener(this);
        ll_exit_conference.setOnClickListener(this);
    }

    private void initView() {
        ll_cancel_dialog = findViewById(R.id.ll_cancel_dialog);//取消
        ll_exit_conference = findViewById(R.id.ll_exit_conference);//退出会议
        ll_end_meeting = findViewById(R.id.ll_end_meeting);//结束会议

        // The state is sampled only here, so a dialog built before the host role or meeting status
        // changes keeps the old choices.
        Boolean meetingIsHostStatus = MeetingStateProvider.getInstance().getValue().ismIsHost();
        Boolean meetingStatus = MeetingStateProvider.getInstance().getValue().isInMeeting();
        Log.i(TAG, "initView:  meetingIsHostStatus>> " + meetingIsHostStatus + "  meetingStatus>> " + meetingStatus);

        // Rows are only switched to VISIBLE here, never hidden, so when a flag is false the row
        // keeps whatever visibility the layout gives it.
        if (meetingIsHostStatus) {
            ll_end_meeting.setVisibility(View.VISIBLE);
        }
        if (meetingStatus) {
            ll_exit_conference.setVisibility(View.VISIBLE);
        }
        ll_cancel_dialog.setVisibility(View.VISIBLE);

        tv_cancel_dialog = findViewById(R.id.tv_cancel_dialog);//取消
        tv_exit_conference = findViewById(R.id.tv_exit_conference);//退出会议
        tv_end_meeting = findViewById(R.id.tv_end_meeting);//结束会议

        tv_cancel_dialog.setText(MyApp.getString("Cancel"));//取消
        tv_end_meeting.setText(MyApp.getString("End conference"));//结束会议
        tv_exit_conference.setText(MyApp.getString("Out of the meeting"));//退出会议

        Log.i(TAG, "initView: ll_end_meeting= " + ll_end_meeting.getVisibility() + " ll_exit_conference= " + ll_exit_conference.getVisibility() + " ll_cancel_dialog= " + ll_cancel_dialog.getVisibility());

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged: ");
        // Focus goes to the first visible row in the order end meeting, leave, cancel. A host in a
        // meeting gets end meeting, and a non-host in a meeting gets leave.
        if (hasFocus) {
            if (ll_end_meeting.getVisibility() == View.VISIBLE) {
                ll_end_meeting.requestFocus();
                Log.i(TAG, "onWindowFocusChanged   ll_end_meeting>> " + ll_end_meeting.hasFocus());
            } else if (ll_exit_conference.getVisibility() == View.VISIBLE) {
                ll_exit_conference.requestFocus();
                Log.i(TAG, "onWindowFocusChanged   ll_exit_conference>> " + ll_exit_conference.hasFocus());
            } else {
                ll_cancel_dialog.requestFocus();
                Log.i(TAG, "onWindowFocusChanged   ll_cancel_dialog>> " + ll_cancel_dialog.hasFocus());
            }

        }
        super.onWindowFocusChanged(hasFocus);

    }


    @Override
    public void dismiss() {
        // The listener is told after every dismiss, whichever choice closed the dialog, including
        // the close that follows an end-meeting response.
        super.dismiss();
        Log.d("Dialog", "dismiss: ");
        if (mlistener != null) {
            mlistener.refreshPriorityUI(true);
        }
    }

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.ll_cancel_dialog://取消
                dismiss();
                break;
            case R.id.ll_end_meeting://结束会议
                // The dialog stays open here and closes in onResponse once the end-meeting request
                // reports back.
                new RhRequest(getContext(), ConfControlHangupDialog.this)
                        .endMeeting(MeetingStateProvider.getInstance().getValue().getmCloundMeetingId());
                break;
            case R.id.ll_exit_conference://退出会议
                // Leaving does not wait for a reply: the hang-up request is sent and the dialog
                // closes at once.
                CommonRequest.getInstance().CallHangUp(mContext);
                dismiss();
                break;
        }
    }


    /**
     * 请求
     *
     * @param url 请求地址
     */
    public void setRequest(String url) {
        // 创建Request对象
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, // 请求方法
                url, // 请求URL
                null, // 请求参数（仅在POST请求中使用）
                // 请求成功的回调方法
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 在这里处理响应数据
                        Log.d(TAG, response.toString());
                    }
                },
                // 请求失败的回调方法
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 在这里处理错误信息
                        Log.d(TAG, error.toString() + "...");
                    }
                }
        );
        // 将请求加入到请求队列中
        MyApp.get().getRequest().add(jsonObjectRequest);

    }

    @Override
    public void onResponse(String msg, int code) {
        // Any result code, success or failure, closes the dialog; the code is only logged.
        Log.e(TAG, "onResponse: " + code);
        dismiss();
    }

    /**
     * Optional; when unset, dismiss skips the refresh.
     */
    private PriorityListener mlistener;

    public void setPriorityListener(PriorityListener listener) {
        mlistener = listener;
    }

    public interface PriorityListener {
        void refreshPriorityUI(boolean b);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown :" + keyCode);
        switch (keyCode) {
            // 这两个按键在此对话框中被拦截
            case 216:
            case 217:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
