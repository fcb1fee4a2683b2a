/*
 * Shows a confirmation dialog for deleting one local contact, identified by the oid given at
 * construction, and posts the delete request to the server when confirmed. The constructor
 * inflates the layout and then calls initView, initListener and initText; initView must run first
 * because the other two use the views it finds. showDialog keeps at most one instance open through
 * the static sInputInfoDialog, and dismiss clears it. Every outcome except a JSON build failure
 * closes the dialog and reports to the PriorityListener: true after any server reply, false on
 * cancel or a network error.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class DelContactsDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "InputInfoDialog";

    /**
     * Holds the dialog opened through showDialog and is null when none is open, which is the only
     * state in which showDialog creates a new one.
     */
    public static DelContactsDialog sInputInfoDialog;

    private View rootView;
    private Context mContext;
    private ScaleLayout btn_confirm, btn_cancel;
    private TextView tv_titles, tv_number_key, tv_name_key, tv_content1;
    private EditText et_number_value, et_name_value;
    /**
     * Identifier of the contact to delete, passed unchanged to DelContacts on confirm.
     */
    private String oid;

    /**
     * Told the outcome once the dialog closes; it may be null, in which case setRefreshPriority
     * does nothing.
     */
    PriorityListener mListener;


    public DelContactsDialog(Context context, String oid, PriorityListener listener) {
        super(context, R.style.background_transparent);
        mContext = context;
        this.oid = oid;
        this.mListener = listener;
        rootView = LayoutInflater.from(context).inflate(R.layout.del_contacts_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        initText();
    }

    private void initText() {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_number_key.setText(MyApp.getString("Number"));
        tv_name_key.setText(MyApp.getString("name"));
        tv_titles.setText(MyApp.getString("Delete local contacts"));
        tv_content1.setText(MyApp.getString("Are you sure to delete this local contact") + '?');
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView() {
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);
        tv_number_key = findViewById(R.id.tv_number_key);
        tv_name_key = findViewById(R.id.tv_name_key);
        et_name_value = findViewById(R.id.tv_name_value);
        et_name_value.setHint(MyApp.getString("Contact Name"));
        et_number_value = findViewById(R.id.tv_number_value);
        tv_content1 = findViewById(R.id.tv_content);
        // Focus starts on the confirm button, so the first key press goes to it.
        btn_confirm.requestFocus();

    }


    /**
     * Does nothing while a dialog is already open, so repeated calls neither stack dialogs nor
     * replace the oid or listener of the open one.
     */
    public static void showDialog(Context mContext, String oid, PriorityListener listener) {
        if (sInputInfoDialog == null) {
            DelContactsDialog inputInfoDialog = new DelContactsDialog(mContext, oid, listener);
            sInputInfoDialog = inputInfoDialog;
            sInputInfoDialog.show();
        }

    }

    /**
     * Clears the static reference after closing so the next showDialog call can build a fresh
     * dialog; every close path in this class goes through here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        sInputInfoDialog = null;
        Log.d(TAG, "dismiss: ");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel reports false so the caller knows nothing was deleted.
            case R.id.btn_cancel:
                dismiss();
                setRefreshPriority(false);
                break;
            // Confirm leaves the dialog open; it closes only when the request answers.
            case R.id.btn_confirm:
                DelContacts(oid);
                break;
        }
    }

    public void setRefreshPriority(boolean isDone) {
        if (mListener != null) {
            mListener.refreshPriorityUI(isDone);
        }
    }

    /**
     * Left empty; button clicks are handled by onClick(View) above.
     */
    @Override
    public void onClick(View view, int id) {

    }

    // 删除联系人接口
    public void DelContacts(String str) {
        Log.d(TAG, "DelContacts:  " + str);
        try {
            JSONObject resultJSONObject;
            // The body comes from HttpParams.address_delete and its string form is re-parsed into
            // a JSONObject. If that throws, the exception is only printed: no request is sent, the
            // dialog stays open and the listener is not called.
            resultJSONObject = new JSONObject(HttpParams.address_delete(str).toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.DEL_CONTACTS,
                    resultJSONObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // MixUtils.isEquals decides which toast is shown, but either way the dialog
                    // closes and the listener gets true, so the caller refreshes even when the
                    // server reported a failure.
                    if (MixUtils.isEquals(response)) {
                        ToastUtils.ToastNormal(mContext, MyApp.getString("Delete success") + "!");
                        dismiss();
                    } else {
                        ToastUtils.ToastError(mContext, MyApp.getString("Unknown error") + "!");
                        dismiss();
                    }
                    setRefreshPriority(true);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors only log, close the dialog and report false; no
                    // toast is shown.
                    Log.d(TAG, error.toString());
                    dismiss();
                    setRefreshPriority(false);
                }

            });
            // Queued on the app-wide request queue; the callbacks above run later, after
            // DelContacts has returned.
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public interface PriorityListener {
        void refreshPriorityUI(boolean isDone);
    }
}
