/*
 * Asks the user to confirm ending a call and, on confirmation, sends a hang-up request to the
 * server. The caller supplies the title and message text. The constructor inflates the layout,
 * binds the views, wires the buttons and then fills in the text. A static field tracks the visible
 * instance so showDialog opens at most one at a time, and dismiss resets it.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class HangUpDialog extends BaseDialog implements View.OnClickListener {


    private Context mContext;
    private TextView tv_content1;
    private TextView tv_titles;
    private ScaleLayout btn_cancel;
    private ScaleLayout btn_confirm;
    /**
     * The dialog currently showing, or null; dismiss resets it so that a later showDialog can open
     * a new one.
     */
    public static HangUpDialog mWifiInfoDialog;
    private View rootView;

    public HangUpDialog(Context context, String tips, String content) {
        super(context, R.style.background_transparent);
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.hangup_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText(tips, content);
    }

    private void showText(String tips, String content) {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_titles.setText(tips);
        tv_content1.setText(content);
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView() {
        btn_cancel = (ScaleLayout) findViewById(R.id.btn_cancel);
        btn_confirm = (ScaleLayout) findViewById(R.id.btn_confirm);
        tv_titles = (TextView) findViewById(R.id.tv_titles);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
    }

    /**
     * Does nothing if a dialog is already showing, so a repeated call's tips and content are
     * discarded.
     */
    public static void showDialog(Context context, String tips, String content) {
        if (null == mWifiInfoDialog) {
            mWifiInfoDialog = new HangUpDialog(context, tips, content);
            mWifiInfoDialog.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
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
                // The request is only queued here and the dialog closes right away without
                // waiting. Any error toast from the reply therefore appears after the dialog is
                // gone.
                CallHangUp();
                dismiss();
                break;

        }
    }

    /**
     * Sends a POST with no body to the hang-up endpoint through the app-wide request queue.
     */
    public void CallHangUp(){
        JsonObjectRequest groupChooseRequest = new JsonObjectRequest(Request.Method.POST, API.HANGUP,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("API", "onResponse: HANGUP:" + response);
                // A success reply stays silent. Any other reply shows one of two error toasts,
                // depending on which MixUtils check matches, and a reply that matches neither
                // shows nothing.
                if (!MixUtils.isEquals(response)) {
                    if(MixUtils.isObject(response)){
                        ToastUtils.ToastError(mContext, MyApp.getString("The call no longer exists"));
                    }else if(MixUtils.isDisable(response)){
                        ToastUtils.ToastError(mContext, MyApp.getString("The call has been processed by another interface"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors are only logged, so the user gets no feedback for them.
                Log.e("API", "onErrorResponse: HANGUP：" + error);
            }
        });
        MyApp.get().getRequest().add(groupChooseRequest);
    }
    @Override
    public void onClick(View view, int id) {

    }

}
