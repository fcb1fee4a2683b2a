/*
 * Runs a call loopback test page: one checkbox starts or stops the test through GET requests whose
 * replies are only logged. Call progress arrives as "com.garvozo.webservice.Event" broadcasts,
 * registered in initData and unregistered in onDestroy. initParse maps setup_call_calling,
 * established_call and cleared_call to message codes 1 to 3 and posts them through a Handler.
 * doMsg then opens, updates or replaces the dialog tracked in downloadDialog.
 */
package cn.com.garvozo.gui.fragment.tool;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.view.CheckBoxEditView;
import cn.com.garvozo.gui.view.MarqueeTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class CallLookBackFragment extends BaseFragment {
    private static final String TAG = "AudioLookBackFragment";
    /**
     * Holds the most recently created dialog. DialogTip and AlertDialogTip overwrite it, and the
     * message cases dismiss it.
     */
    private AlertDialog downloadDialog;
    private TextView tip;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.call_lookback, null);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        ((TextView) view.findViewById(R.id.tv_tip)).setText(MyApp.getString("Call loopback test"));
        // Built in code rather than from the layout, then appended to ll_parent.
        final CheckBoxEditView ce = new CheckBoxEditView(getActivity());
        ce.setInfo(MyApp.getString("Call loopback test"));
        ce.setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged() {

                // A checked box reports "true" and starts the test; any other text sends the stop
                // request.
                if (ce.getText().equals("true")) {
                    GetTestRequest(XtHttpUtil.START_CALL_LOOKBACK);
                } else {
                    GetTestRequest(XtHttpUtil.STOP_CALL_LOOKBACK);
                }
            }
        });
        layout.addView(ce);



        return view;
    }

    @Override
    public void initData() {
        // Receiver registration belongs here and pairs with the unregister in onDestroy.
        receiveAdDownload();
    }

    /**
     * Fire-and-forget: the reply and any error are only logged, and the checkbox is not reverted
     * when a request fails.
     */
    private void GetTestRequest(String url) {
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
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
        MyApp.get().getRequest().add(objectRequest);
    }

    /**
     * Gets every event broadcast and passes its "jsonObject" extra to initParse before logging it.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonObject = intent.getExtras().getString("jsonObject");
            initParse(jsonObject);
            Log.d(TAG, jsonObject);
        }
    };

    private void receiveAdDownload() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        getActivity().registerReceiver(mAdDownLoadReceiver, filter, Constants.EVENT_PERMISSION, null);
    }

    /**
     * Each event name is checked on its own, and names other than these three are ignored.
     * Example: {"e":"cleared_call","v":{"reason":"R"}} posts code 3 with MyApp.getString("R"). A
     * missing key throws JSONException, which is printed and dropped.
     */
    private void initParse(String jsonObject) {
        try {
            JSONObject object = new JSONObject(jsonObject);
            if (object.getString("e").equals("setup_call_calling")) {
                JSONObject object1 = object.getJSONObject("v");
                sendMsg(1, MyApp.getString("Calling to ") + ":" + object1.getString("remote_uri"));
            }
            if (object.getString("e").equals("established_call")) {
                sendMsg(2, MyApp.getString("Call established"));
            }
            if (object.getString("e").equals("cleared_call")) {
                JSONObject object1 = object.getJSONObject("v");
                // The reason string itself serves as the lookup key for the displayed text.
                sendMsg(3, MyApp.getString(object1.getString("reason")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes dialog work through handler so that it runs in handleMessage instead of inside
     * onReceive.
     */
    private void sendMsg(int what, String tip){
        Message msg = new Message();
        msg.what = what;
        msg.obj = tip;
        handler.sendMessage(msg);
    }

    /**
     * The no-argument constructor binds this Handler to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doMsg(msg);
        }
    };

    private void doMsg(Message msg){
        switch (msg.what){
            // 正在呼叫
            case 1:
                // The calling dialog has no timer; it stays until a code 2 or 3 message dismisses
                // it.
                DialogTip(msg.obj.toString());
                break;

            // 呼叫成功
            case 2:
                // With a known text view the open dialog is reused: its text changes and it closes
                // after 1000 ms.
                if(downloadDialog != null && tip != null){
                    tip.setText(msg.obj.toString());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadDialog.dismiss();
                        }
                    },1000);
                    Log.d(TAG,msg.toString());
                }else{
                    // Otherwise any showing calling dialog is closed, and a new one with the
                    // established text opens and closes after 1000 ms.
                    if(downloadDialog != null && downloadDialog.isShowing())
                        downloadDialog.dismiss();
                    DialogTip(msg.obj.toString());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(downloadDialog != null)
                                downloadDialog.dismiss();
                        }
                    },1000);
                }
                break;

            // 呼叫失败、取消
            case 3:
                // Failure or cancel closes any open dialog and replaces it with a scrolling dialog
                // showing the reason.
                if(downloadDialog != null && downloadDialog.isShowing()){
                    downloadDialog.dismiss();
                }
                AlertDialogTip(msg.obj.toString());
                break;
        }
    }

    /**
     * Shows the text in a MarqueeTextView. After 1000 ms it stops the scroll, dismisses the dialog
     * and sets downloadDialog to null, so later messages find nothing to dismiss.
     */
    private void AlertDialogTip(String tvSure){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.save_marquee_dialog_layout,null);
        final MarqueeTextView tip = (MarqueeTextView) dialog_view.findViewById(R.id.save_tv);
        tip.setSpeed(2);
        tip.setDelayed(10);
        tip.setText(tvSure);
        tip.startScroll();

        builder.setView(dialog_view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null){
                    tip.stopScroll();
                    downloadDialog.dismiss();
                }
                downloadDialog = null;
            }
        },1000);
        // Assigned before the delayed runnable can fire, so the runnable dismisses this dialog
        // unless a newer one has replaced the reference.
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Plain dialog without a timer; code 2 and 3 messages close it.
     */
    private void DialogTip(String tvSure){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.save_dialog_layout,null);
        TextView tip = (TextView) dialog_view.findViewById(R.id.save_tv);
        tip.setText(tvSure);
        builder.setView(dialog_view);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }
}
