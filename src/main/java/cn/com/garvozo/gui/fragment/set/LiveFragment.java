/*
 * Builds the live-configuration settings page by handing its container and the live-management
 * URLs to GetRequestPage, SaveRequestPage and ResetRequestPage. A broadcast receiver stays
 * registered from view creation until onDestroy; it takes the "jsonObject" extra of each event,
 * parses it as JSON and logs it. A second reset path, OkhttpDialogTip, asks for confirmation,
 * posts a mode object to a given URL, and converts the returned k/v pairs into a ResetBean for
 * ResetRequestPage to apply.
 */
package cn.com.garvozo.gui.fragment.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

/**
 * Live configuration page. Loading, saving and resetting are delegated to the GetRequestPage,
 * SaveRequestPage and ResetRequestPage helpers. The fragment also listens for
 * "com.garvozo.webservice.Event" broadcasts.
 */
public class LiveFragment extends BaseFragment {
    /**
     * One instance is registered in receiveAdDownload and unregistered in onDestroy.
     */
    private DownLoadReceiver mAdDownLoadReceiver;
    private AlertDialog downloadDialog;
    private void receiveAdDownload() {
        mAdDownLoadReceiver = new DownLoadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        // Passing Constants.EVENT_PERMISSION as the broadcast permission means only senders
        // holding that permission can deliver to this receiver.
        getActivity().registerReceiver(mAdDownLoadReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }
    /**
     * Only tries to parse the payload as a JSON object; the result is not kept, and a parse
     * failure just prints the stack trace.
     */
    private void initParse(String temp){
        try {
            new JSONObject(temp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering goes through the Activity that registered the receiver; when the fragment
        // is already detached, the call is skipped.
        if (getActivity()!=null){
            getActivity().unregisterReceiver(mAdDownLoadReceiver);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout LL = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView showTip = (TextView) view.findViewById(R.id.show_tip);
        showTip.setText(MyApp.getString("Live configuration"));
        Button defaultBtn = (Button) view.findViewById(R.id.btn_default);
        final Button saveBtn = (Button) view.findViewById(R.id.btn_save);
        // GetRequestPage fills LL with rows asynchronously, after this view is returned.
        new GetRequestPage(LL,getActivity(),XtHttpUtil.GET_LIVE_MANAGEMENT).getRequestInfo();
        receiveAdDownload();
        saveBtn.setText(MyApp.getString("Save"));
        defaultBtn.setText(MyApp.getString("Default"));
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh helper is created on each click, and the fragment keeps no reference to
                // it.
                new SaveRequestPage(getActivity(),XtHttpUtil.SET_LIVE_MANAGEMENT).AlterQuest();
            }
        });
        defaultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ResetRequestPage(getActivity(),XtHttpUtil.RESET_LIVE_MANAGEMENT).OkhttpDialogTip();
            }
        });
        // D-pad left on Default jumps to Save and is consumed; other keys fall through to normal
        // handling.
        defaultBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ) {
                    saveBtn.requestFocus();
                    return true;
                }else {
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * Shows a Yes/No restore-defaults dialog with translated texts; Yes posts the reset for URL
     * and Mode, then dismisses. The dialog is kept in downloadDialog so both button handlers can
     * close it.
     */
    public void OkhttpDialogTip(final String URL, final String Mode){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View tipTextView = inflaterDl.inflate(R.layout.default_set_dialog, null);
        TextView showTip=(TextView) tipTextView.findViewById(R.id.show_tip);
        showTip.setText(MyApp.getString("Restore default settings")+"?");
        Button defaultYes=(Button)tipTextView.findViewById(R.id.default_yes);
        defaultYes.setText(MyApp.getString("Yes"));
        Button defaultNo=(Button)tipTextView.findViewById(R.id.default_no);
        defaultNo.setText(MyApp.getString("No"));
        defaultYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkhttpResetQuest(URL,Mode);
                downloadDialog.dismiss();
            }
        });
        defaultNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        builder.setView(tipTextView);
        downloadDialog = builder.create();
        downloadDialog.show();

    }
    /**
     * Posts the object built by XTHttpJSON.set_mode(Mode) to URL. On status "0", each element of
     * "v" becomes a ResetBean.VBean holding its "k" and "v" as strings, and the list is handed to
     * a new ResetRequestPage to apply. Other statuses do nothing, and errors are only logged.
     */
    private void OkhttpResetQuest(String URL , String Mode) {
        JSONObject get_score=XTHttpJSON.set_mode(Mode);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                URL,get_score, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = XTHttpJSON.getJSONString(response.toString());
                if (result.equals("0")){
                    Log.d("RecordedFarFragment",response.toString());
                    ResetBean bean=new ResetBean();
                    try {
                        // A missing "k" or "v" in any element throws JSONException before initData
                        // is reached, so nothing from that reply is applied.
                        JSONArray v=response.getJSONArray("v");
                        List<ResetBean.VBean> beanList=new ArrayList<>();
                        for (int i=0;i<v.length();i++){
                            ResetBean.VBean vbean=new ResetBean.VBean();
                            JSONObject jsonObj=v.getJSONObject(i);
                            vbean.setK(jsonObj.getString("k"));
                            vbean.setV(jsonObj.getString("v"));
                            beanList.add(vbean);
                        }
                        bean.setV(beanList);
                        new ResetRequestPage(getActivity()).initData(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("RecordedFarFragment",error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
    private class DownLoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the payload from the "jsonObject" extra, passes it through initParse, and logs
            // it.
            Bundle data = intent.getExtras();
            String objectInfo = data.getString("jsonObject");
            initParse(objectInfo);
            Log.d("RecordedFarFragment", objectInfo+ "...");

        }
    }
}
