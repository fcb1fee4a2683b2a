/*
 * Lists the device's TLS certificates. A Volley GET to GET_TLS is parsed into TLSBean rows with
 * id, issuerBy and issuerTo, which feed a RecyclerView through TLSListAdapter. A broadcast
 * receiver for "tls_settings" is registered on the activity when the view is built and
 * unregistered in onDestroy. AlertDialogTip shows a scrolling-text dialog that closes itself after
 * a delay.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.TLSListAdapter;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.TLSBean;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetTLSFragment extends BaseFragment {
    private static final String TAG = "SetTLSFragment";
    private RecyclerView tls_rv;
    private List<TLSBean> mList;
    private Button tls_tip;
    /**
     * Registered in setRegister and released in onDestroy. The field must keep the same instance
     * for unregisterReceiver to find it.
     */
    private TLSReceiver receiver;
    private AlertDialog downloadDialog;

    /**
     * Registers the receiver on the hosting activity, not on the fragment, so it stays registered
     * until onDestroy removes it.
     */
    private void setRegister() {
        receiver = new TLSReceiver();
        IntentFilter t = new IntentFilter();
        t.addAction("tls_settings");
        getActivity().registerReceiver(receiver, t);
    }

    @Override
    public void initData() {


    }

    @Override
    public View initView(LayoutInflater mInflater) {
        View v = mInflater.inflate(R.layout.set_tls_layout, null);
        TextView tip_tv = v.findViewById(R.id.show_tip);
        TextView issuerBy_tv = v.findViewById(R.id.tls_by);
        tls_rv = v.findViewById(R.id.tls_rv);
        TextView issuerTo_tv = v.findViewById(R.id.tls_to);
        tls_tip = v.findViewById(R.id.tls_tip);
        TextView tip_tls_tv = v.findViewById(R.id.tv_tls_tip);
        tip_tv.setText(MyApp.getString("TLS Certificate"));
        issuerBy_tv.setText(MyApp.getString("issuerBy"));
        issuerTo_tv.setText(MyApp.getString("issuerTo"));
        tip_tls_tv.setText(MyApp.getString("Please upload the TLS certificate through PC"));
        // The receiver is registered before the GET is queued.
        setRegister();
        initRequest();
        return v;
    }

    /**
     * Shows a marquee dialog with the text sri and closes it after timer milliseconds. The delayed
     * task is posted before the dialog is created. It finds the dialog through the downloadDialog
     * field when it runs, and it does nothing if that field is already null.
     */
    private void AlertDialogTip(String sri, int timer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.save_marquee_dialog_layout, null);
        final MarqueeTextView save_tv = layout.findViewById(R.id.save_tv);
        save_tv.setSpeed(2);
        save_tv.setDelayed(10);
        save_tv.setText(sri);
        save_tv.startScroll();
        builder.setView(layout);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null) {
                    save_tv.stopScroll();
                    downloadDialog.dismiss();
                    // Clearing the field stops a later run from dismissing a dialog that is
                    // already gone.
                    downloadDialog = null;
                }
            }
        }, timer);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with setRegister. It unregisters the instance held in the receiver field.
        getActivity().unregisterReceiver(receiver);
    }

    class TLSReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("onclick").equals("tls_change");
        }
    }

    /**
     * Fetches the certificate list. Only a reply with code "0" is parsed, and other codes and
     * errors are just logged or ignored. A JSON error partway through the loop stops parsing
     * before the adapter is set.
     */
    private void initRequest() {
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_TLS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                String call = XTHttpJSON.getJSONString(response.toString());
                if (call.equals("0")) {
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    try {
                        jsonArray = response.getJSONArray("v");

                        // A fresh list per response replaces any earlier rows rather than adding
                        // to them. An empty "v" array produces an empty adapter.
                        mList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            TLSBean bean = new TLSBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setIssuerBy(jsonObject.getString("issuerBy"));
                            bean.setIssuerTo(jsonObject.getString("issuerTo"));
                            mList.add(bean);
                        }
                        initAdapter(mList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    private void initAdapter(List<TLSBean> mList) {
        // A new adapter and layout manager are attached on each successful response.
        TLSListAdapter adapter = new TLSListAdapter(getActivity(), mList);
        tls_rv.setAdapter(adapter);
        tls_rv.setLayoutManager(new LinearLayoutManager(getActivity()));

    }


}
