/*
 * Shows the device serial number and lets the user save a new one. initView registers the
 * AccountView under "serial" in MixUtils.mapAv and sends a GET whose reply fills the field from
 * the entry keyed "sn". The Save button posts the field's current text to API.SET_SERIAL as a
 * one-element array. The two requests are independent, so pressing Save before the load returns
 * sends whatever text the field holds at that moment.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.AccountView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerialInfoFragment extends BaseFragment {
    private static final String TAG = "SerialInfoFragment";

    private LinearLayout layout;
    /**
     * Holds both the loaded serial and the text that AlterQuest sends.
     */
    private AccountView serial_info;

    public SerialInfoFragment() {
    }

    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.serial_info, null);
        layout = view.findViewById(R.id.ll_parent);
        TextView mTvTip =  view.findViewById(R.id.tv_tip);
        mTvTip.setText(MyApp.getString("Serial info"));
        serial_info = view.findViewById(R.id.serial_info);
        serial_info.setInfo(MyApp.getString("SN") + ":");
        // The shared static map keeps this view after the fragment's view is gone, until the next
        // initView replaces the entry.
        MixUtils.mapAv.put("serial", serial_info);
        getRequest();

        Button button = view.findViewById(R.id.btn_save);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlterQuest();
            }
        });
        return view;
    }

    /**
     * 系统信息请求
     */
    private void getRequest() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.VERSIONS_INFO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        initData(response);
                    }
                },
                new Response.ErrorListener() {
                    // A failed load is ignored silently, and the field keeps whatever the layout
                    // gives it.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        MyApp.get().getRequest().add(request);//添加到请求队列中
    }

    private void initData(final JSONObject jsonObject) {
        if (HttpParams.getJSONString(jsonObject.toString()).equals("0")) {
            if (HttpParams.getJSONString(jsonObject.toString()).equals("0")) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("v");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject object = jsonArray.getJSONObject(index);
                        // Only the "sn" entry is used, and other entries in the same reply are
                        // skipped. If several entries carry "sn", the last one wins.
                        if (object.getString("k").equals("sn")) {//序列号
                            serial_info.setText(object.getString("v"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // The activity check means a reply that arrives after the fragment has left never
            // reaches Toast.makeText without a context.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Request Wrong！", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void AlterQuest() {
        String serial = serial_info.getText();
        // Only an exact empty string is rejected, so a value such as a single space is still sent.
        if (TextUtils.equals(serial, "")){
            ToastUtils.ToastError(getContext(), MyApp.getString("Parameter is invalid") + "!");
            return;
        }

        List<JSONObject> objects = new ArrayList<>();
        // send_ss builds one key/string object, here "sn" paired with the typed serial.
        objects.add(HttpParams.send_ss("sn", serial));
        JSONArray jsonArray = new JSONArray(objects);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, API.SET_SERIAL, jsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // MixUtils.isEquals decides whether the success toast appears. Any other reply is
                // only logged, with no error shown to the user.
                if (MixUtils.isEquals(response)) {
                    ToastUtils.ToastNormal(getContext(), MyApp.getString("Save success") + "!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }
}
