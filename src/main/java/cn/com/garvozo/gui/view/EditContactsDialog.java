/*
 * Shows a modal form that lets the user edit a contact's name and number, then posts the change to
 * the server. The constructor inflates the layout, binds the views, wires the two buttons and
 * fills the fields, in that order, because showText writes into the views that initView looks up.
 * A static field holds the one open instance so showDialog cannot stack a second copy, and dismiss
 * clears it. Confirm turns the stored speed into a rate and hands everything to UpdateRequest. Its
 * response or error callbacks close the dialog and tell PriorityListener whether to refresh.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditContactsDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "InputInfoDialog";
    private Context mContext;
    private TextView tv_content1;
    private TextView tv_titles;
    private TextView tv_number_key, tv_name_key;
    private EditText et_name_value, et_number_value;
    private ScaleLayout btn_cancel;
    private ScaleLayout btn_confirm;
    /**
     * Holds the dialog currently on screen, or null when none is. Only showDialog sets it and only
     * dismiss clears it.
     */
    public static EditContactsDialog sInputInfoDialog;
    /**
     * Values captured at construction: name and address seed the two edit fields, while speed, oid
     * and pro go into the update request when the user confirms.
     */
    private String name, address, speed, oid, pro;
    private View rootView;
    private PriorityListener listener;

    public EditContactsDialog(Context context, String oid, String name, String address, String speed, String pro, PriorityListener listener) {
        super(context, R.style.background_transparent);
        this.mContext = context;
        this.name = name;
        this.address = address;
        this.speed = speed;
        this.pro = pro;
        this.oid = oid;
        this.listener = listener;
        rootView = LayoutInflater.from(context).inflate(R.layout.input_info_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText();
    }

    private void showText() {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_number_key.setText(MyApp.getString("Number"));
        tv_name_key.setText(MyApp.getString("name"));
        tv_titles.setText(MyApp.getString("Add to local contacts"));
        et_name_value.setText(name);
        et_number_value.setText(address);
        // The cursor goes to the end of each prefilled text, so typing appends to the existing
        // value.
        et_name_value.setSelection(et_name_value.getText().length());
        et_number_value.setSelection(et_number_value.getText().length());
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }


    private void initView() {
        btn_cancel = (ScaleLayout) findViewById(R.id.btn_cancel);
        btn_confirm = (ScaleLayout) findViewById(R.id.btn_confirm);
        tv_titles = (TextView) findViewById(R.id.tv_titles);
        tv_number_key = (TextView) findViewById(R.id.tv_number_key);
        tv_name_key = (TextView) findViewById(R.id.tv_name_key);
        et_name_value = (EditText) findViewById(R.id.tv_name_value);
        et_name_value.setHint(MyApp.getString("Contact Name"));
        et_number_value = (EditText) findViewById(R.id.tv_number_value);
    }

    /**
     * Builds and shows a dialog only when none is open; a call while one is showing is ignored and
     * its arguments are dropped.
     */
    public static void showDialog(Context context, String oid, String name, String address, String speed, String pro, PriorityListener listener) {
        if (null == sInputInfoDialog) {
            sInputInfoDialog = new EditContactsDialog(context, oid, name, address, speed, pro, listener);
            sInputInfoDialog.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference after the base dismiss is what lets the next showDialog
        // build a fresh dialog.
        sInputInfoDialog = null;
        Log.d(TAG, "dismiss: ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                // Cancel reports false, so the listener knows nothing was saved.
                setRefreshPriority(false);
                break;
            case R.id.btn_confirm:
                // Expects speed to hold a decimal number before its last "k". For "512kbps" the
                // text before the last "k" is "512", which parses to 512; MixUtils maps that to a
                // priority string and then to the integer rate sent as bw.
                String substring = speed.substring(0, speed.lastIndexOf("k"));
                int parseInt = Integer.parseInt(substring);
                String priority = MixUtils.initSpeed(parseInt);
                int rate = MixUtils.initRate(priority);
                // The dialog stays open here and is closed by the request callbacks once the
                // server answers or the request fails.
                UpdateRequest(oid, et_number_value.getText().toString(), et_name_value.getText().toString(), rate, pro);
                break;
        }
    }

    /**
     * Passes the outcome to the listener when one was supplied.
     */
    public void setRefreshPriority(boolean b) {
        if (listener != null) {
            listener.refreshPriorityUI(b);
        }
    }

    public void UpdateRequest(String oid, String url, String name, int bw, String s) {
        Log.d(TAG, "UpdateRequest:  " + url + "==== name：" + name + " bw: " + bw + "== s：" + s);
        // The address sent joins pro and the number with a colon, and pro is also split on commas
        // into a JSON array. For pro "a,b" and number "1001" the address is "a,b:1001" and the
        // array is ["a","b"].
        String address = s + ":" + url;
        try {
            String[] split = s.split(",");
            JSONArray array = new JSONArray();
            for (int i = 0; i < split.length; i++) {
                array.put(i, split[i]);
            }
            JSONObject paramsObj = HttpParams.address_update(oid, address, name, bw, array);
            JSONObject jsonObj = new JSONObject(paramsObj.toString());
            Log.d(TAG, jsonObj.toString() + "....");
            JsonObjectRequest mJsonRequest = new JsonObjectRequest(Request.Method.POST, API.UPDATA_CONTACTS, jsonObj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Both kinds of reply close the dialog and then report true; only the
                            // toast differs.
                            if (MixUtils.isEquals(response)) {
                                ToastUtils.ToastNormal(mContext, MyApp.getString("Edit successfully") + "!");
                                dismiss();
                            } else {
                                ToastUtils.ToastError(mContext, MyApp.getString("Parameter is invalid") + "!");
                                dismiss();
                            }
                            setRefreshPriority(true);
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString());
                    // A network or server error closes the dialog and reports false.
                    dismiss();
                    setRefreshPriority(false);
                }
            });
            MyApp.get().getRequest().add(mJsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view, int id) {

    }

    /**
     * Implemented by the caller to learn how the edit ended: refreshPriorityUI receives true after
     * any server reply, and false on cancel or on a request error.
     */
    public interface PriorityListener {
        void refreshPriorityUI(boolean b);
    }

}
