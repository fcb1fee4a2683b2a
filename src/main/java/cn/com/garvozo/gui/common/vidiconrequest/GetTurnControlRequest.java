/*
 * Sends a camera movement command built from a key and a value to one of two endpoints, chosen by
 * status: SET_PTZ when rotation control is supported, SET_FAR otherwise. Both branches build the
 * same body and queue a POST on the app-wide request queue from MyApp. A response code of "0" is
 * logged, "4" shows the arguments_fail message in a dialog over the held activity, and network
 * errors are dropped.
 */
package cn.com.garvozo.gui.common.vidiconrequest;

import android.app.Activity;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTurnControlRequest {
    private static final String TAG = "GetTurnControlRequest";
    /**
     * Needed by the response listener to load the arguments_fail string and host its dialog, so it
     * must stay usable until the reply arrives.
     */
    private Activity context;
    public GetTurnControlRequest(Activity activity){
        context = activity;
    }
    public void TurnRequest(String key, String zoom_status,boolean status){
        // The body is the object zoom_change builds from key and zoom_status, re-parsed from its
        // text into a new JSONObject in each branch; if that throws a JSONException, the stack
        // trace is printed and no request is sent.
        final JSONObject zoom = XTHttpJSON.zoom_change(key,zoom_status);
        if (status) {  //支持旋转控制
            try {
                final JSONObject jsonObject = new JSONObject(zoom.toString());
                Log.d(TAG, jsonObject.toString()+"....");
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_PTZ, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String code = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (code.equals("0")) {
                            Log.d(TAG, jsonObject.toString());
                        }else if(code.equals("4")){
                            // Code "4" is the only non-zero code acted on; every other code is
                            // ignored.
                            MixUtils.showDia(context.getResources().getString(R.string.arguments_fail),context);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
                MyApp.get().getRequest().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            try {
                final JSONObject jsonObject = new JSONObject(zoom.toString());
                Log.d(TAG, jsonObject.toString()+"....");
                // Apart from the SET_FAR url, this branch matches the one above.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_FAR, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String code = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (code.equals("0")) {
                            Log.d(TAG, jsonObject.toString());
                        }else if(code.equals("4")){
                            MixUtils.showDia(context.getResources().getString(R.string.arguments_fail),context);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
                MyApp.get().getRequest().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
