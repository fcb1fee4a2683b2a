/*
 * A confirmation dialog for one preset slot, kept to a single open instance through the static
 * mWifiInfoDialog. showDialog builds it only when that field is null. The constructor inflates the
 * layout, looks up the buttons and text views, wires the clicks and fills in the text. Confirm
 * passes "memory_reset" and the position to MixUtils.PresentSet, dismisses the dialog and reports
 * true to the listener; cancel dismisses it and reports false. dismiss clears the static field so
 * the next showDialog can build a new dialog. CallHangUp separately posts a hang-up request and
 * shows a toast for some replies.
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

public class PresetDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Holds the open dialog, or null when none is showing; showDialog sets it and dismiss resets
     * it.
     */
    public static PresetDialog mWifiInfoDialog;
    String TAG = getClass().getSimpleName();
    private TextView tv_content1;
    private TextView tv_titles;
    private PriorityListener listener;
    private Context mContext;
    private View rootView;
    private ScaleLayout btn_cancel;
    private ScaleLayout btn_confirm;

    /**
     * Slot index handed to MixUtils.PresentSet on confirm and echoed back to the listener on
     * either button.
     */
    private int position;

    public PresetDialog(Context context, String tips, String content, int position, PriorityListener listener) {
        super(context, R.style.background_transparent);

        mContext = context;
        this.position = position;
        this.listener = listener;
        // Order matters here: findViewById in initView only finds views once the content view is
        // set, and showText writes to the fields that initView fills.
        rootView = LayoutInflater.from(context).inflate(R.layout.preset_dialog, null);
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
        btn_cancel = (ScaleLayout)findViewById(R.id.btn_cancel);
        btn_confirm = (ScaleLayout)findViewById(R.id.btn_confirm);
        tv_titles = (TextView)findViewById(R.id.tv_titles);
        tv_content1 = (TextView)findViewById(R.id.tv_content1);

    }
    public static void showDialog(Context context, String tips, String content, int position, PriorityListener listener) {
        // While a dialog is open, further calls are ignored along with their text, position and
        // listener; a call for position 3 while the dialog for position 1 is showing does nothing.
        if (mWifiInfoDialog == null) {
            mWifiInfoDialog = new PresetDialog(context, tips, content, position, listener);
            mWifiInfoDialog.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every way of closing runs through this override, so the static reference is always
        // cleared and the guard in showDialog opens again.
        mWifiInfoDialog = null;
        Log.d("Dialog", "dismiss: ");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                Log.d(TAG, "clear preset pos: " + position);
                MixUtils.PresentSet(mContext, "memory_reset", position);
                // The dialog is dismissed before the callback runs, so the listener can already
                // open a new dialog from inside refreshPriorityUI.
                dismiss();
                listener.refreshPriorityUI(true, position);

                break;
            case R.id.btn_cancel:
                dismiss();
                listener.refreshPriorityUI(false, position);
                break;
        }

    }
    @Override
    public void onClick(View view, int position) {
    }

    public void CallHangUp() {
        // Builds a POST to API.HANGUP with no JSON body; the reply is handled in the callbacks
        // below.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                API.HANGUP,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("API", "onResponse: HANGUP:" + jsonObject);
                        // Toasts are considered only when MixUtils.isEquals is false; isObject is
                        // tested before isDisable, and if neither holds nothing is shown.
                        if (!MixUtils.isEquals(jsonObject)) {
                            if (MixUtils.isObject(jsonObject)) {
                                ToastUtils.ToastError(mContext, MyApp.getString("The call no longer exists"));
                            } else if (MixUtils.isDisable(jsonObject)) {
                                ToastUtils.ToastError(mContext, MyApp.getString("The call has been processed by another interface"));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network or server failures are only logged, with no message to the user.
                        Log.e("API", "onErrorResponse: HANGUP：" + volleyError);
                    }
                }
        );
        // Adds the request to the queue from MyApp, which sends it and later calls one of the two
        // listeners above.
        MyApp.get().getRequest().add(jsonObjectRequest);
    }


    /**
     * Receives ok true after confirm and false after cancel, with pos set to the position the
     * dialog was built with.
     */
    public interface PriorityListener {

        void refreshPriorityUI(boolean ok, int pos);

    }
}
