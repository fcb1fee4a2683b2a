/*
 * Shows one toggle for local audio loopback, fills it from a GET to the loop-audio endpoint, posts
 * the setting back on each change, and mirrors changes pushed by event broadcasts. initView
 * creates the CheckBoxEditView held in ce and starts the GET. The response handler,
 * initData(JSONObject), binds each "toggle" item onto that same view and records it in mapCe by
 * its "k" key. AlterQuest builds its POST body from mapCe, so it has nothing to send until a
 * successful response has filled the map. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.CheckBoxEditView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//本地回环
public class AudioLookBackFragment extends BaseFragment {

    private static final String TAG="AudioLookBackFragment";
    private LinearLayout layout;
    /**
     * Created in initView, so it is null before the view exists; the receiver checks for that.
     */
    private CheckBoxEditView ce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister call in onDestroy, so the receiver lives as
        // long as the fragment.
        receiveAdDownload();
    }



    private void receiveAdDownload() {
        IntentFilter filer = new IntentFilter();
        filer.addAction("com.garvozo.webservice.Event");
        // Only broadcasts from senders that hold Constants.EVENT_PERMISSION are delivered to the
        // receiver.
        getActivity().registerReceiver(mAdDownLoadReceiver, filer, Constants.EVENT_PERMISSION, null);
    }

    /**
     * Keeps the checkbox in step with changes to "enable-audio-local-loop" that arrive as
     * "com.garvozo.webservice.Event" broadcasts.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The event payload arrives as a JSON string in the "jsonObject" extra.
            String jsonObject = intent.getExtras().getString("jsonObject");
            try {
                JSONObject json = new JSONObject(jsonObject);
                String e = json.getString("e");
                // Only events whose "e" is "AudioLoop" and whose "service" is "SettingsChanged"
                // are handled. Their "v" array holds key/value items; for example
                // {"k":"enable-audio-local-loop","v":true} checks the box.
                if (e.equals("AudioLoop") && json.getString("service").equals("SettingsChanged")) {
                    JSONArray jsonArray = json.getJSONArray("v");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json1 = jsonArray.getJSONObject(i);
                        String k=json1.getString("k");
                        if(k.equals("enable-audio-local-loop")){
                            // A broadcast that arrives before initView has run is ignored.
                            if(ce!=null){
                               if(json1.getBoolean("v")){
                                    ce.setCheck(true);
                                }else{
                                   ce.setCheck(false);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException exception) {
                // A malformed payload or a missing key ends processing of the remaining items; the
                // error is only printed.
                exception.printStackTrace();
            }
            Log.d(TAG, jsonObject);

        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The layout supplies a title view and the ll_parent container that the toggle is added
        // to.
        View view= inflater.inflate(R.layout.vidicon_item_layout,null);
        layout=view.findViewById(R.id.ll_parent);
        TextView tv_tip=view.findViewById(R.id.tv_tip);
        tv_tip.setText(MyApp.getString("Local audio loopback"));
        ce=new CheckBoxEditView(getContext());
        // The request is asynchronous, so the toggle is added empty and configured only when the
        // response arrives.
        getRequest();
        layout.addView(ce);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * Keys come from each item's "k" value. Every entry points to the single ce view, so several
     * toggle items give several keys that share one view.
     */
    private Map<String,CheckBoxEditView> mapCe=new HashMap<>();

    private void getRequest() {
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, API.GET_LOOP_AUDIO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                initData(response);
            }
        }, new Response.ErrorListener() {
            // A failed request is ignored, and the toggle stays unconfigured.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void initData(final JSONObject response) {
        // "0" from HttpParams.getJSONString counts as success; any other value shows an error
        // toast and binds nothing.
        String re= HttpParams.getJSONString(response.toString());
        if(re.equals("0")){
            try {
                JSONArray jsonArray=response.getJSONArray("v");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    // Only items with "t" equal to "toggle" are bound. Each one overwrites ce's
                    // key, label and value, so the last such item decides what is shown.
                    if(jsonObject.getString("t").equals("toggle")){
                        ce.setK(jsonObject.getString("k"));
                        ce.setText(jsonObject.getString("l"),jsonObject.getString("v"));
                        ce.setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged() {
                                AlterQuest();
                            }
                        });
                        mapCe.put(jsonObject.getString("k"),ce);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            ToastUtils.ToastError(getContext(),MyApp.getString("Invalid request")+"!");
        }
        // This also runs after a failed request; the map is then empty, so nothing changes.
        for(Map.Entry<String, CheckBoxEditView> entry: mapCe.entrySet()){
            if(entry.getKey().equals("enable-audio-local-loop")){
                entry.getValue().setInfo(MyApp.getString("Local Audio loopback test"));
            }
        }

    }

    private void AlterQuest() {
        // One entry is sent per key in mapCe, and null keys are skipped. A value counts as true
        // only when the view's text is exactly "true"; "false" or an empty string both send false.
        List<Object> sendList=new ArrayList<>();
        for(Map.Entry<String, CheckBoxEditView> entry: mapCe.entrySet()){
            if(entry.getKey()!=null){
                sendList.add(HttpParams.send_sb(entry.getKey(),entry.getValue().getText().equals("true")));
            }
        }
        // The whole set of keys is posted on every change, not just the one that changed.
        JSONArray json_sd=new JSONArray(sendList);
        JsonArrayRequest request=new JsonArrayRequest(Request.Method.POST, API.SET_LOOP_AUDIO, json_sd, new Response.Listener<JSONObject>() {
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
}
