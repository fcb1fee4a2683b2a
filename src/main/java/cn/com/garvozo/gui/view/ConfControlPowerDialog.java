/*
 * Dialog with three rows: cancel, leave the conference, or end the meeting. The constructor
 * inflates the layout, then initView finds the views and sets their labels, then initListener
 * wires the clicks. That order matters because initListener uses fields that initView sets.
 * Leaving hangs up through CommonRequest and closes at once. Ending sends an RhRequest and closes
 * only when its result arrives in onResponse, which may also notify a PriorityListener.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.Log;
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
import cn.com.garvozo.gui.utils.Prefs;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ConfControlPowerDialog extends BaseDialog implements View.OnClickListener, RhRequest.ResponseListener {

    private static final String TAG = "ConfControlPowerDialog";

    private View rootView;
    private LinearLayout ll_cancel_dialog;
    private LinearLayout ll_exit_conference;
    private LinearLayout ll_end_meeting;
    private Context mContext;
    private PriorityListener listener;

    public ConfControlPowerDialog(Context context) {
        super(context, R.style.background_transparent);
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.conf_control_power_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
    }

    private void initListener() {
        ll_cancel_dialog.setOnClickListener(this);
        ll_end_meeting.setOnClickListener(this);
        ll_exit_conference.setOnClickListener(this);
    }

    private TextView tv_power_off;
    private TextView tv_start;
    private TextView tv_sleep;
    private TextView tv_cancel_dialog;
    private TextView tv_exit_conference;
    private TextView tv_end_meeting;

    private void initView() {
        ll_cancel_dialog = findViewById(R.id.ll_cancel_dialog);
        ll_exit_conference = findViewById(R.id.ll_exit_conference);
        ll_end_meeting = findViewById(R.id.ll_end_meeting);
        // Gives the leave row focus first, so key navigation starts there.
        ll_exit_conference.requestFocus();

        // A true END_MEETING preference hides the end-meeting row; the default false keeps it
        // visible.
        Boolean meetingStatus = Prefs.getBool("END_MEETING", false);

        if (meetingStatus) {
            ll_end_meeting.setVisibility(View.GONE);
        }
        tv_cancel_dialog = findViewById(R.id.tv_cancel_dialog);
        tv_exit_conference = findViewById(R.id.tv_exit_conference);
        tv_end_meeting = findViewById(R.id.tv_end_meeting);

        // Row labels come from MyApp.getString with these escaped keys instead of from the layout
        // text.
        tv_cancel_dialog.setText(MyApp.getString("\u53d6\u6d88"));
        tv_end_meeting.setText(MyApp.getString("\u7ed3\u675f\u4f1a\u8bae"));
        tv_exit_conference.setText(MyApp.getString("\u9000\u51fa\u4f1a\u8bae"));
        Log.d(TAG, "meetingStatus: " + meetingStatus);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d("Dialog", "dismiss: ");
    }

    @Override
    public void onClick(View v, int keyCode) {
        switch (v.getId()) {
            case R.id.ll_cancel_dialog:
                dismiss();
                break;
            case R.id.ll_exit_conference:
                CommonRequest.getInstance().CallHangUp(mContext);
                dismiss();
                break;
            case R.id.ll_end_meeting:
                // There is no dismiss here: the dialog stays open until RhRequest calls back
                // onResponse. If meeting_id is unset, an empty id is sent.
                new RhRequest(getContext(), this).endMeeting(Prefs.getStr("meeting_id", ""));
                break;
            default:
                break;
        }
    }

    /**
     * Sends a GET through Volley on the app's request queue; the JSON reply and any error are only
     * logged.
     */
    public void setRequest(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d(TAG, response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    @Override
    public void onResponse(String sid, int responseState) {
        Log.e(TAG, "onResponse: " + responseState);

        // Only state 5749 calls refreshPriorityUI(true); any other state just closes the dialog.
        if (responseState == 5749) {

            // The listener is optional, so callers that never called setPriorityListener get no
            // callback.
            if (ConfControlPowerDialog.this.listener != null) {
                listener.refreshPriorityUI(true);
            }
        }
        dismiss();
    }

    public void setPriorityListener(PriorityListener listener) {
        this.listener = listener;
    }

    public interface PriorityListener {
        void refreshPriorityUI(boolean flag);
    }
}
