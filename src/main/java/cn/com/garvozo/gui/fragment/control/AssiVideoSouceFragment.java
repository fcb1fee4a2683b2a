/*
 * Lets the user choose the assi video source with three radio buttons labelled HDMI, SDI and DVI,
 * and keeps the choice in step with the device. When the view is built, it fetches the current
 * source over HTTP and checks the matching button. While the fragment is resumed, a broadcast
 * receiver does the same for channel_assi events. A click that leaves a button checked passes its
 * source key to SaveRequestPage.setAssiSource. The mapping is left to source_camera, middle to
 * source_sdi and right to source_dvi. It is written out in the click listeners, the HTTP handler
 * and the receiver, so all three must change together.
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

public class AssiVideoSouceFragment extends BaseFragment{
    //source select
    private RadioButton assi_video_right_rg, assi_video_mid_rg, assi_video_left_rg;
    private static final String TAG = "AssiVideoSouceFragment";

    /**
     * Created in onResume and released in onPause, so that each registration has exactly one
     * matching unregistration.
     */
    private EventReceiver eventReceiver;

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on every resume, and onPause unregisters the instance held in
        // this field. The field must not be replaced between the two calls.
        eventReceiver = new EventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        // Only senders holding Constants.EVENT_PERMISSION reach this receiver. With a null
        // scheduler, onReceive runs on the main thread, so it may touch the radio buttons
        // directly.
        getActivity().registerReceiver(eventReceiver, filter, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two lifecycle calls must stay paired.
        getActivity().unregisterReceiver(eventReceiver);
    }

    @Override
    public void initData() {

    }
    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.assi_video_souce_layout,null);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_tip.setText(R.string.assi_video_source);
        assi_video_left_rg = (RadioButton) view.findViewById(R.id.assi_video_left_rg);
        assi_video_mid_rg = (RadioButton) view.findViewById(R.id.assi_video_mid_rg);
        assi_video_right_rg = (RadioButton) view.findViewById(R.id.assi_video_right_rg);

        assi_video_left_rg.setText(MyApp.getString("HDMI"));
        assi_video_mid_rg.setText(MyApp.getString("SDI"));
        assi_video_right_rg.setText(MyApp.getString("DVI"));

        // The response arrives asynchronously after the listeners below are attached. setChecked
        // does not fire OnClickListener, so showing the device's state never calls
        // SaveRequestPage.
        getRequest(XtHttpUtil.GET_ASSI_SOURCE);

        assi_video_left_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RadioButton stays checked when clicked again, so clicking the already selected
                // button reports the same source key a second time.
                if(assi_video_left_rg.isChecked()){
                    SaveRequestPage.setAssiSource("source_camera");
                }
            }
        });
        assi_video_mid_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(assi_video_mid_rg.isChecked()){
                    SaveRequestPage.setAssiSource("source_sdi");
                }
            }
        });
        assi_video_right_rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(assi_video_right_rg.isChecked()){
                    SaveRequestPage.setAssiSource("source_dvi");
                }
            }
        });
        return view;
    }

    /**
     *  init data
     */
    private void getRequest(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        // The body is read only when XTHttpJSON.getJSONString gives "0"; any other
                        // result leaves the buttons untouched. For example, with that result and v
                        // = {"channel_assi":"source_sdi"}, the middle button becomes checked.
                        if(XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            try {
                                JSONObject jsonObject = response.getJSONObject("v");
                                // An unrecognised channel_assi value changes nothing. A missing v
                                // object or channel_assi key throws JSONException, which the catch
                                // below absorbs.
                                if(jsonObject.getString("channel_assi").equals("source_camera")) {
                                    assi_video_left_rg.setChecked(true);
                                } else if(jsonObject.getString("channel_assi").equals("source_sdi")){
                                    assi_video_mid_rg.setChecked(true);
                                } else if(jsonObject.getString("channel_assi").equals("source_dvi")){
                                    assi_video_right_rg.setChecked(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the buttons keep whatever checked state the layout
                // gives them.
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Inner class that handles the shared webservice event broadcast. Other fragments listen for
     * the same action, so each event is filtered by its fields.
     */
    public class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The event arrives as JSON text in the jsonObject extra and is parsed as a single
            // object.
            String web_data = intent.getExtras().getString("jsonObject");
            try {
                JSONObject jsonObject = new JSONObject(web_data);
                // Both e and service must equal channel_assi, so events such as channel_main are
                // skipped. A payload missing either key, or one that is not a JSON object, throws
                // JSONException and is ignored.
                if((jsonObject.getString("e").equals("channel_assi"))&&(jsonObject.getString("service").equals("channel_assi"))){
                    JSONObject resultObj = jsonObject.getJSONObject("v");
                    if(resultObj.getString("channel_assi").equals("source_camera")) {
                        assi_video_left_rg.setChecked(true);
                    } else if(resultObj.getString("channel_assi").equals("source_sdi")){
                        assi_video_mid_rg.setChecked(true);
                    } else if(resultObj.getString("channel_assi").equals("source_dvi")){
                        assi_video_right_rg.setChecked(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
