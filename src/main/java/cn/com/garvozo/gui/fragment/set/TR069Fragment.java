/*
 * Builds the network management settings screen. initView inflates the shared settings layout and
 * hands its ll_parent container and the GET_TR address to a GetRequestPage. It wires Save and
 * Default to SaveRequestPage and ResetRequestPage with SET_TR and RESET_TR. From view creation
 * until onDestroy it listens for the "com.garvozo.webservice.Event" broadcast and passes each
 * payload's jsonObject string to initParse. OkhttpDialogTip shows a yes/no restore prompt; its Yes
 * path posts a mode to the given URL through the app's Volley queue and, on a "0" result, turns
 * the returned k/v pairs into a ResetBean for a ResetRequestPage.
 */
package cn.com.garvozo.gui.fragment.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.ResetBean;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.GetRequestPage;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.ResetRequestPage;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TR069Fragment extends BaseFragment {

    /**
     * Holds the prompt built by the latest OkhttpDialogTip call; both dialog buttons dismiss
     * whatever this field refers to at the moment they are clicked.
     */
    private AlertDialog downloadDialog;
    /**
     * Assigned by receiveAdDownload during initView; onDestroy unregisters it, so it relies on
     * initView having run first.
     */
    private DownLoadReceiver mAdDownLoadReceiver;

    /**
     * The broadcast permission means only senders holding Constants.EVENT_PERMISSION are
     * delivered, and the null Handler makes onReceive run on the main thread.
     */
    private void receiveAdDownload() {
        mAdDownLoadReceiver = new DownLoadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        getActivity().registerReceiver(mAdDownLoadReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }


    /**
     * A string that is not a valid JSON object lands in the catch and is only printed.
     */
    private void initParse(String jsonObject) {
        try {
            JSONObject object = new JSONObject(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() returns null once the fragment is detached, so the check skips
        // unregistering in that case.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mAdDownLoadReceiver);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView tv_tip = (TextView) view.findViewById(R.id.show_tip);
        tv_tip.setText(MyApp.getString("Network management"));
        final Button btnDefault = (Button) view.findViewById(R.id.btn_default);
        final Button btnSave = (Button) view.findViewById(R.id.btn_save);
        // Starts loading the current values from GET_TR with ll_parent as the page's container;
        // this screen uses getRequestInfo, while the upgrade screen calls getRequest on the same
        // class.
        GetRequestPage requestPage = new GetRequestPage(layout, getActivity(), XtHttpUtil.GET_TR);
        requestPage.getRequestInfo();
        // Registration is tied to view creation and balanced by the single unregister in
        // onDestroy.
        receiveAdDownload();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh SaveRequestPage on SET_TR and sends the edits with
                // AlterQuest.
                SaveRequestPage requestPage = new SaveRequestPage(getActivity(), XtHttpUtil.SET_TR);
                requestPage.AlterQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset goes through ResetRequestPage's own OkhttpDialogTip with RESET_TR, not
                // through this fragment's method of the same name.
                ResetRequestPage resetRequestPage = new ResetRequestPage(getActivity(), XtHttpUtil.RESET_TR);
                resetRequestPage.OkhttpDialogTip();
            }
        });
        // D-pad LEFT on Default moves focus to Save and returns true to consume the key; any other
        // key returns false so normal handling runs. Only the key code is checked, not the action,
        // so both the down and up events match.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * url and mode are captured by the Yes handler and passed on to OkhttpResetQuest; No only
     * closes the prompt.
     */
    public void OkhttpDialogTip(final String url, final String mode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.default_set_dialog, null);
        TextView showTip = (TextView) dialogView.findViewById(R.id.show_tip);
        showTip.setText(MyApp.getString("Restore default settings") + "?");
        Button defaultYes = (Button) dialogView.findViewById(R.id.default_yes);
        defaultYes.setText(MyApp.getString("Yes"));
        Button defaultNo = (Button) dialogView.findViewById(R.id.default_no);
        defaultNo.setText(MyApp.getString("No"));
        defaultYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is queued before the dismiss, and its reply arrives asynchronously
                // after the dialog is gone.
                OkhttpResetQuest(url, mode);
                downloadDialog.dismiss();
            }
        });
        defaultNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
            }
        });
        builder.setView(dialogView);
        // The field is assigned before show(), so by the time either button can be clicked the
        // handlers see this dialog.
        downloadDialog = builder.create();
        downloadDialog.show();
    }


    /**
     * Posts the body from XTHttpJSON.set_mode(mode) to url. Only when XTHttpJSON.getJSONString of
     * the reply is "0": each element of the v array, e.g. {"k":"a","v":"b"}, becomes a VBean with
     * k "a" and v "b", kept in array order, and the filled bean goes to a new ResetRequestPage's
     * initData. A missing key throws JSONException before initData, so no partial bean is applied.
     */
    private void OkhttpResetQuest(String url, String mode) {
        final JSONObject jsonObject = XTHttpJSON.set_mode(mode);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    Log.d("RecordedFarFragment", response.toString());
                    ResetBean bean = new ResetBean();
                    try {
                        JSONArray j = response.getJSONArray("v");
                        List<ResetBean.VBean> v = new ArrayList<>();
                        for (int i = 0; i < j.length(); i++) {
                            ResetBean.VBean vBean = new ResetBean.VBean();
                            JSONObject jobj = j.getJSONObject(i);
                            vBean.setK(jobj.getString("k"));
                            vBean.setV(jobj.getString("v"));
                            v.add(vBean);
                        }
                        bean.setV(v);
                        ResetRequestPage page = new ResetRequestPage(getActivity());
                        page.initData(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("RecordedFarFragment", error.toString() + "...");
            }
        });
        // Queued on the app-wide request queue held by MyApp.
        MyApp.get().getRequest().add(objectRequest);
    }

    private class DownLoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getExtras() and its "jsonObject" entry are read without checks; the string is
            // parsed, then logged with a "..." suffix.
            String jsonObject = intent.getExtras().getString("jsonObject");
            initParse(jsonObject);
            Log.d("RecordedFarFragment", jsonObject + "...");
        }
    }

}
