/*
 * Dials an address through the DIAL endpoint on behalf of an Activity and reacts to the result
 * code that HttpParams.getJSONString extracts from the reply. Both methods post the same body from
 * HttpParams.call_dial and differ only on success. CalloutRequest opens ConferenceControlActivity
 * and finishes the calling Activity, while MainCalloutRequest does nothing. On code "4" both show
 * the invalid-argument toast and open MainActivity; other codes and network errors are ignored.
 */
package cn.com.garvozo.gui.request.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GetCallRequest {

    private static final String TAG = "GetCallRequest";
    private Intent mIntent;
    /**
     * The Activity used for toasts, string resources and starting activities; it is kept for the
     * life of this object.
     */
    private Activity context;

    public GetCallRequest(Activity calloutFragment) {
        this.context = calloutFragment;

    }

    /**
     * The address and call rate are passed unchanged to HttpParams.call_dial to build the dial
     * body.
     */
    public void CalloutRequest(final String ip, int callRate) {
        JSONObject jsonObject = HttpParams.call_dial(ip, callRate);
        Log.d(TAG, jsonObject.toString() + "....");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.DIAL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Code "0" opens the conference control screen. finish then removes the
                        // dialing Activity from the back stack, so Back does not return to it.
                        if ((HttpParams.getJSONString(response.toString())).equals("0")) {
                            Intent intent = new Intent(context, ConferenceControlActivity.class);
                            context.startActivity(intent);
                            context.finish();
                        } else if ((HttpParams.getJSONString(response.toString())).equals("4")) {
                            //服务器返回的“无效参数” 4
                            ToastUtils.ToastNormal(context, (context.getResources().getString(R.string.arguments_fail)));
                            // MainActivity is started without finishing the current Activity.
                            MixUtils.StartActivity(context, MainActivity.class);
                            Log.e(TAG, "startActivity > MainActivity.class ");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        );
        MyApp.get().getRequest().add(request);
    }

    public void MainCalloutRequest(final String ip, int callRate) {
        JSONObject jsonObject = HttpParams.call_dial(ip, callRate);
        Log.d(TAG, jsonObject.toString() + "....");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.DIAL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A successful dial gets no reaction here, so the caller stays on its
                        // current screen.
                        if ((HttpParams.getJSONString(response.toString())).equals("0")) {
                        } else if ((HttpParams.getJSONString(response.toString())).equals("4")) {
                            //服务器返回的“无效参数” 4
                            ToastUtils.ToastNormal(context, (context.getResources().getString(R.string.arguments_fail)));
                            MixUtils.StartActivity(context, MainActivity.class);
                            Log.e(TAG, "startActivity > MainActivity.class ");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        );
        MyApp.get().getRequest().add(request);
    }
}
