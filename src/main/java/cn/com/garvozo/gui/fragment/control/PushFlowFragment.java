/*
 * Switches RTMP pushing on and off with a single toggle, kept in line with the device. When the
 * view is built, GET_RTMP is queried and the toggle set from v.status. Toggling sends START_RTMP
 * or STOP_RTMP. From onCreate to onDestroy, a broadcast receiver scans event arrays for
 * RtmpPushFlow status entries. For each one it records RTMP_RECORD in preferences and posts the
 * status to a Handler, which sets the toggle on the looper thread.
 */
package cn.com.garvozo.gui.fragment.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushFlowFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener{

    private static final String TAG = "RecordControlFragment";
    private ToggleButton start_rtmp_tb;
    /**
     * Bound to the looper of the thread that creates the fragment. Messages with what 1 carry
     * "start" or "stop" as obj, and any other value leaves the toggle alone.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                if(msg.obj.toString().equals("start")){
                    // If this changes the toggle's state, onCheckedChanged runs because the
                    // fragment is the toggle's listener, and it sends the matching start or stop
                    // request.
                    start_rtmp_tb.setChecked(true);
                } else if(msg.obj.toString().equals("stop")) {
                    start_rtmp_tb.setChecked(false);
                }
            }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pushflow_control_layout,null);
        start_rtmp_tb = (ToggleButton) view.findViewById(R.id.start_rtmp_tb);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        TextView start_rtmp_tv = (TextView) view.findViewById(R.id.start_rtmp_tv);
        tv_tip.setText(MyApp.getString("RTMP Control"));
        start_rtmp_tv.setText(MyApp.getString("Enable RTMP"));
        // The reply arrives after the listener below is attached, so a state change made in the
        // response handler also reaches onCheckedChanged.
        getRequest();
        start_rtmp_tb.setOnCheckedChangeListener(this);
        return view;
    }

    /**
     * get push flow request
     */
    private void getRequest(){
        getQuery(XtHttpUtil.GET_RTMP);
    }

    /**
     * get push flow request data
     */
    private void getQuery(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        // The body is read only for a "0" result. Any status other than "start",
                        // including "stop", unchecks the toggle.
                        if(XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {
                                JSONObject jsonObject = response.getJSONObject("v");
                                if(jsonObject.getString("status").equals("start")) {
                                    start_rtmp_tb.setChecked(true);
                                } else {
                                    start_rtmp_tb.setChecked(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not only while resumed, and released in
        // onDestroy. The activity must be attached when onCreate runs.
        receiveAdDownload();
    }

    /**
     * Hands the status to the Handler instead of setting the toggle inside onReceive.
     */
    private void sendMsg(int what,String obj){
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * receive event
     */
    private void receiveAdDownload(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        // Only senders with Constants.EVENT_PERMISSION reach mAdDownLoadReceiver, and the null
        // scheduler delivers on the main thread.
        getActivity().registerReceiver(mAdDownLoadReceiver,filter, Constants.EVENT_PERMISSION, null);
    }

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String web_data = intent.getExtras().getString("jsonObject");
            try {
                // Unlike the source fragments, this payload is parsed as an array. One broadcast
                // can carry several events, which are handled in order, so the last matching
                // status wins.
                JSONArray jsonArray = new JSONArray(web_data);
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only entries with e equal to Status and service equal to RtmpPushFlow are
                    // used. A missing key throws and abandons the rest of the array.
                    if ((jsonObject.getString("e").equals("Status"))
                            && (jsonObject.getString("service").equals("RtmpPushFlow"))) {
                        JSONObject resultObj = jsonObject.getJSONObject("v");
                        if (resultObj.getString("status").equals("start")) {
                            sendMsg(1, resultObj.getString("status"));
                            // The preference mirrors the latest pushed status: true after "start"
                            // and false after "stop". Other status values update neither the
                            // preference nor the toggle.
                            PreferenceUtil.commitBoolean("RTMP_RECORD", true);
                        } else if (resultObj.getString("status").equals("stop")){
                            sendMsg(1, resultObj.getString("status"));
                            PreferenceUtil.commitBoolean("RTMP_RECORD", false);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw payload is logged even when parsing failed.
            Log.d(TAG,web_data);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.start_rtmp_tb:
                // The toggle's new state, already applied, chooses the request, so the URL always
                // matches what the user now sees.
                if(start_rtmp_tb.isChecked()) {
                    getCheckRequest(XtHttpUtil.START_RTMP);
                } else {
                    getCheckRequest(XtHttpUtil.STOP_RTMP);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a start or stop command. A non-"0" result shows an "Unknown reason" dialog, and a
     * network error is only logged. In neither case is the toggle put back.
     */
    private void getCheckRequest(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if(XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                            Log.d(TAG,jsonObject.toString());
                        } else {
                            MixUtils.showDia(MyApp.getString("Unknown reason"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);
    }
}
