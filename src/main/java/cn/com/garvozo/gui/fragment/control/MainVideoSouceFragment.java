/*
 * Lets the user choose the main video source from HDMI, SDI and DVI radio buttons, mirroring the
 * device's current channel. When the view is built, one HTTP query checks the button that matches
 * channel_main. While resumed, a broadcast receiver applies channel_main change events the same
 * way. A click that leaves a button checked hands its key to SaveRequestPage.setMainSource. The
 * keys source_camera, source_sdi and source_dvi belong to the left, middle and right buttons, and
 * that mapping appears in three places that must agree.
 */
package cn.com.garvozo.gui.fragment.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class MainVideoSouceFragment extends BaseFragment{
    //source select
    private RadioButton main_video_right_rg, main_video_mid_rg, main_video_left_rg;
    private static final String TAG = "MainVideoSouceFragment";
    
    /**
     * Lives from onResume to onPause, so events are handled only while the fragment is in the
     * foreground.
     */
    private EventReceiver eventReceiver;

    @Override
    public void onResume() {
        super.onResume();
        // A new instance per resume. The matching onPause unregisters whatever this field holds at
        // that moment.
        eventReceiver = new EventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        // The permission argument limits which senders can deliver here. The null handler runs
        // onReceive on the main thread, where views may be changed.
        getActivity().registerReceiver(eventReceiver, filter, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror onResume; unregistering an unknown receiver throws IllegalArgumentException.
        getActivity().unregisterReceiver(eventReceiver);
    }

    @Override
    public void initData() {

    }
    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.main_video_souce_layout,null);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_tip.setText(MyApp.getString("Main Video Source"));
        main_video_left_rg = (RadioButton) view.findViewById(R.id.main_video_left_rg);
        main_video_mid_rg = (RadioButton) view.findViewById(R.id.main_video_mid_rg);
        main_video_right_rg = (RadioButton) view.findViewById(R.id.main_video_right_rg);

        main_video_left_rg.setText(MyApp.getString("HDMI"));
        main_video_mid_rg.setText(MyApp.getString("SDI"));
        main_video_right_rg.setText(MyApp.getString("DVI"));

        // The query runs before the click listeners are set, but its reply uses setChecked, which
        // never triggers OnClickListener. As a result, the device's own state is not sent back to
        // SaveRequestPage.
        getRequest(XtHttpUtil.GET_MAIN_SOURCE);

        main_video_left_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking an already checked RadioButton keeps it checked, so the same key is
                // passed again.
                if(main_video_left_rg.isChecked()){
                    SaveRequestPage.setMainSource("source_camera");
                }
            }
        });
        main_video_mid_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(main_video_mid_rg.isChecked()){
                    SaveRequestPage.setMainSource("source_sdi");
                }
            }
        });
        main_video_right_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(main_video_right_rg.isChecked()){
                    SaveRequestPage.setMainSource("source_dvi");
                }
            }
        });
        return view;
    }

    /**
     * get current source request
     */
    private void getRequest(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        // Only a "0" result from XTHttpJSON.getJSONString lets the body be read.
                        // For example, v = {"channel_main":"source_dvi"} checks the right button.
                        if(XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {
                                JSONObject jsonObject = response.getJSONObject("v");
                                // Values other than the three known keys leave the buttons as they
                                // are. Missing keys raise JSONException, which is caught and
                                // printed.
                                if(jsonObject.getString("channel_main").equals("source_camera")) {
                                    main_video_left_rg.setChecked(true);
                                } else if(jsonObject.getString("channel_main").equals("source_sdi")){
                                    main_video_mid_rg.setChecked(true);
                                } else if(jsonObject.getString("channel_main").equals("source_dvi")){
                                    main_video_right_rg.setChecked(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged only, with no retry and no UI change.
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Parses the shared webservice event broadcast and reacts only to main-channel events.
     */
    public class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String web_data = intent.getExtras().getString("jsonObject");
            try {
                JSONObject jsonObject = new JSONObject(web_data);
                // Both e and service must equal channel_main, so channel_assi events on the same
                // action are ignored. A missing key or non-object text ends in the catch with no
                // change.
                if((jsonObject.getString("e").equals("channel_main"))&&(jsonObject.getString("service").equals("channel_main"))){
                    JSONObject resultObj = jsonObject.getJSONObject("v");
                    if(resultObj.getString("channel_main").equals("source_camera")) {
                        main_video_left_rg.setChecked(true);
                    } else if(resultObj.getString("channel_main").equals("source_sdi")){
                        main_video_mid_rg.setChecked(true);
                    } else if(resultObj.getString("channel_main").equals("source_dvi")){
                        main_video_right_rg.setChecked(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
