/*
 * Shows one add-contact dialog prefilled with a name and number, and on confirm posts the edited
 * values to API.ADD_CONTACTS through the app's Volley queue. A static instance field lets
 * showDialog keep at most one dialog open, and dismiss clears it. The speed and pro arguments are
 * not displayed but kept for the request: speed becomes the bandwidth value, and pro both prefixes
 * the address and is split into the modes array. Cancel, a server reply and a network error each
 * end with dismiss plus a PriorityListener callback.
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

public class AddContactsDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "InputInfoDialog";
    private ScaleLayout btn_cancel, btn_confirm;
    private PriorityListener listener;
    private View rootView;
    private TextView tv_titles;
    private TextView tv_name_key;
    private Context mContext;
    private TextView tv_number_key;
    private String name, address, speed, pro;
    private EditText et_name_value;
    private EditText et_number_value;
    /**
     * Non-null while a dialog built by showDialog exists. showDialog checks it and dismiss resets
     * it.
     */
    public static AddContactsDialog sInputInfoDialog;
    private TextView tv_content1;

    public AddContactsDialog(Context context, String name, String address, String speed, String pro,
                             PriorityListener listener) {
        super(context, R.style.background_transparent);

        this.mContext = context;
        this.name = name;
        this.address = address;
        this.speed = speed;
        this.pro = pro;
        this.listener = listener;
        rootView = LayoutInflater.from(context).inflate(R.layout.input_info_dialog, null);
        setContentView(rootView);
        // initView must run before initListener and showText, because both use the view fields it
        // assigns from the inflated layout.
        initView();
        initListener();
        showText(name, address, speed, pro);
    }

    private void showText(String name, String address, String speed, String pro) {

        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_number_key.setText(MyApp.getString("Number"));

        tv_name_key.setText(MyApp.getString("name"));
        et_name_value.setHint(MyApp.getString("Contact Name"));
        tv_titles.setText(MyApp.getString("Add to local contacts"));
        et_name_value.setText(name);
        // The address argument fills the number field, and the cursor is placed after the
        // prefilled text in both fields.
        et_number_value.setText(address);
        et_name_value.setSelection(et_name_value.getText().length());
        et_number_value.setSelection(et_number_value.getText().length());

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
        et_number_value = findViewById(R.id.tv_number_value);
    }

    public static void showDialog(Context context, String name, String address, String speed, String pro,
                                  PriorityListener listener) {
        // A call made while a dialog exists is ignored, together with its new arguments and
        // listener.
        if (sInputInfoDialog == null) {
            sInputInfoDialog = new AddContactsDialog(context, name, address, speed, pro, listener);
            sInputInfoDialog.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference after the super call is what allows showDialog to build a
        // fresh dialog later.
        sInputInfoDialog = null;
        Log.d(TAG, "dismiss: ");
    }

    public interface PriorityListener {
        void refreshPriorityUI(boolean success);
    }

    @Override
    public void onClick(View view, int id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                // The instance keeps its listener field after dismiss, so this callback still
                // reaches the caller.
                setRefreshPriority(false);
                break;
            case R.id.btn_confirm:
                String ispped;
                String bandwidth;
                // speed must contain a 'k', and the text before its last 'k' must be an integer.
                // For example, "512kbps" gives "512" and then 512. Otherwise substring or parseInt
                // throws and no request is sent.
                ispped = speed.substring(0, speed.lastIndexOf("k"));
                int iSpeed = Integer.parseInt(ispped);
                bandwidth = MixUtils.initSpeed(iSpeed);
                // The edited number is passed as url and the edited name as name, while pro goes
                // through unchanged.
                AddRequest(et_number_value.getText().toString(), et_name_value.getText().toString(), MixUtils.initRate(bandwidth), pro);
                break;
            default:
                break;
        }
    }

    public void setRefreshPriority(boolean b) {
        if (null != listener) {
            listener.refreshPriorityUI(b);
        }
    }

    /**
     * 新增联系请求
     */
    public void AddRequest(String url, String name, int bw, String s) {
        Log.d(TAG, "AddRequest: " + " " + url + "==== name：" + name + " bw: " + bw + "== s：" + s);
        // The address is the whole pro string, a colon, then the number. For example, s "a,b" and
        // url "100" give "a,b:100", while the split below builds modes ["a","b"].
        String adddress = s + ":" + url;
        try {
            String[] split = s.split(",");
            JSONArray modes = new JSONArray();
            for (int i = 0; i < split.length; i++) {
                modes.put(i, split[i]);
            }

            JSONObject jsonObject = HttpParams.address_add(adddress, name, bw, modes);
            // Re-parses the built object from its string form, giving sp as a separate JSONObject
            // with the same content.
            JSONObject sp = new JSONObject(jsonObject.toString());
            Log.d(TAG, sp.toString() + "....");

            JsonObjectRequest subscribeRequest = new JsonObjectRequest(Request.Method.POST, API.ADD_CONTACTS, sp, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (MixUtils.isEquals(response)) {
                        ToastUtils.ToastNormal(mContext, MyApp.getString("Add success") + "!");
                        dismiss();
                    } else {
                        ToastUtils.ToastError(mContext, MyApp.getString("Parameter is invalid") + "!");
                        dismiss();
                    }
                    // This runs after either branch, so the listener gets true whenever the server
                    // answered, whatever MixUtils.isEquals decided. Only cancel and network errors
                    // report false.
                    setRefreshPriority(true);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString());
                    dismiss();
                    setRefreshPriority(false);
                }
            });
            MyApp.get().getRequest().add(subscribeRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
