/*
 * Offers a toggle that starts or stops a call loopback test through GET requests, and reports call
 * progress from event broadcasts in dialogs. Each broadcast is parsed into a Message with code 1
 * (calling), 2 (established) or 3 (cleared) and posted to handler. handler passes it to doMsg,
 * which shows, updates or dismisses the one dialog held in downloadDialog. The receiver is
 * registered in initData and unregistered in onDestroy, so onDestroy relies on initData having
 * run.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.view.CheckBoxEditView;
import cn.com.garvozo.gui.view.MarqueeTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class CallLookBackFragment extends BaseFragment {

    private static final String TAG="AudioLookBackFragment";
    /**
     * Holds the single dialog shared by the calling, established and cleared states; each new
     * dialog replaces the reference.
     */
    private AlertDialog downloadDialog;
    private TextView tip;

    @Override
    public View initView(LayoutInflater inflater) {
        View view=inflater.inflate(R.layout.call_lookback,null);
        LinearLayout layout=view.findViewById(R.id.ll_parent);
        TextView tv_tip=view.findViewById(R.id.tv_tip);
        tv_tip.setText(MyApp.getString("Call loopback test"));
        // Final so that the listener can read the toggle's current state.
        final CheckBoxEditView ce=new CheckBoxEditView(getActivity());
        ce.setInfo(MyApp.getString("Call loopback test"));
        ce.setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged() {
                String text=ce.getText();
                // Text "true" means the box is checked and starts the test; any other text stops
                // it.
                if(text.equals("true")){
                    GetTestRequest(API.START_CALL_LOOKBACK);
                }else{
                    GetTestRequest(API.STOP_CALL_LOOKBACK);
                }
            }
        });
        layout.addView(ce);
        return view;
    }

    @Override
    public void initData() {
        receiveAdDownload();
    }

    /**
     * Both outcomes are only logged; the toggle is not reset if the request fails.
     */
    private void GetTestRequest(String url) {
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void receiveAdDownload() {
        IntentFilter filer = new IntentFilter();
        filer.addAction("com.garvozo.webservice.Event");
        // Only broadcasts from senders that hold Constants.EVENT_PERMISSION reach the receiver.
        getActivity().registerReceiver(mAdDownLoadReceiver, filer, Constants.EVENT_PERMISSION, null);
    }

    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is the JSON string in the "jsonObject" extra; it is logged after
            // parsing.
            String jsonObject = intent.getExtras().getString("jsonObject");
            initParse(jsonObject);
            Log.d(TAG, jsonObject);
        }
    };

    /**
     * Each "e" value maps to one message code. For example, "setup_call_calling" with a "v" object
     * carrying "remote_uri" gives code 1 with the text "Calling to " + ":" + that URI. Other
     * events are ignored, and a missing key stops parsing with a printed error.
     */
    private void initParse(String jsonObject) {
        try {
            JSONObject jsonObjectq=new JSONObject(jsonObject);
            if(jsonObjectq.getString("e").equals("setup_call_calling")){
                JSONObject jsonObjectw=jsonObjectq.getJSONObject("v");
                sendMsg(1,MyApp.getString("Calling to ")+":"+jsonObjectw.getString("remote_uri"));
            }
            if(jsonObjectq.getString("e").equals("established_call")){
               sendMsg(2,MyApp.getString("Call established"));
            }
            if(jsonObjectq.getString("e").equals("cleared_call")){
                JSONObject jsonObjectw=jsonObjectq.getJSONObject("v");
                // The reason string itself is used as the lookup key for MyApp.getString, just
                // like the fixed labels.
                sendMsg(3,MyApp.getString(jsonObjectw.getString("reason")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Dialogs are not built here; they are built when handler processes the message.
     */
    private void sendMsg(int i, String s) {
        Message msg=new Message();
        msg.what=i;
        msg.obj=s;
        handler.sendMessage(msg);
    }
    /**
     * A Handler created without a Looper is bound to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doMsg(msg);
        }
    };
    private void doMsg(Message msg) {
        // Code 1 opens a plain dialog. Code 2 updates or replaces that dialog and closes it after
        // 1000 ms. Code 3 closes any open dialog and shows a scrolling one with the reason.
        switch (msg.what){
            case 1:
                DialogTip(msg.obj.toString());
                break;
            case 2:
                // When both a dialog and tip exist, only the text changes and the dialog closes
                // one second later; the return skips the break.
                if (downloadDialog != null && tip != null) {
                    tip.setText(msg.obj.toString());
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            downloadDialog.dismiss();
                        }
                    }, 1000);
                    Log.d(TAG, msg.toString());
                    return;
                }else {
                    // Otherwise any open dialog is closed, and a new one showing the established
                    // text is closed one second later.
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    DialogTip(msg.obj.toString());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(downloadDialog!=null)
                                downloadDialog.dismiss();
                        }
                    },1000);
                }
                break;
            case 3:
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                AlertDialogTip(msg.obj.toString());
                break;
        }
    }
    private void AlertDialogTip(String s) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.save_marquee_dialog_layout,null);
        final MarqueeTextView tip=view.findViewById(R.id.save_tv);
        tip.setSpeed(2);
        tip.setDelayed(10);
        tip.setText(s);
        tip.startScroll();
        builder.setView(view);
        // The task is posted before the dialog is created, but it runs 1000 ms later, when
        // downloadDialog already refers to this new dialog. It then stops the scroll, dismisses
        // the dialog and clears the reference.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null) {
                    tip.stopScroll();
                    downloadDialog.dismiss();
                }
                downloadDialog = null;
            }
        }, 1000);
        downloadDialog=builder.create();
        downloadDialog.show();
    }

    private void DialogTip(String s) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.save_dialog_layout,null);
        final TextView tip=view.findViewById(R.id.save_tv);
        tip.setText(s);
        builder.setView(view);
        // This dialog is not closed here; a later code 2 or code 3 message dismisses or replaces
        // it.
        downloadDialog=builder.create();
        downloadDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initData.
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }
}
