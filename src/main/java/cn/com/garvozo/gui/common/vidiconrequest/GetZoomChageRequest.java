/*
 * Sends a zoom command built from a key and a value as a POST on the app-wide MyApp queue, to
 * SET_ZOOM when status is true and to SET_FAR otherwise. Unlike GetTurnControlRequest, a code of
 * "4" here only writes the arguments_fail string to the log and shows no dialog.
 */
package cn.com.garvozo.gui.common.vidiconrequest;

import android.app.Activity;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class GetZoomChageRequest {
    private static final String TAG = "GetZoomChageRequest";
    /**
     * Used only to resolve the arguments_fail string when a reply carries code "4".
     */
    private Activity context;
    public GetZoomChageRequest(Activity activity){
          context = activity;
    }
    public void ChangeRequest(String key, String zoom_status,boolean status){
          // Each branch re-parses zoom's text into a fresh JSONObject; if that throws a
          // JSONException, the stack trace is printed and nothing is queued.
          final JSONObject zoom = XTHttpJSON.zoom_change(key,zoom_status);
          if (status) {
              try {
                  final JSONObject jsonObject = new JSONObject(zoom.toString());
                  Log.d(TAG, jsonObject.toString()+"....");
                  JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_ZOOM, jsonObject, new Response.Listener<JSONObject>() {
                      @Override
                      public void onResponse(JSONObject jsonObject) {
                          // The code comes from the full response text: "0" logs the reply, "4"
                          // logs the failure message, and any other code or a network error
                          // produces no output.
                          String code = XTHttpJSON.getJSONString(jsonObject.toString());
                          if (code.equals("0")) {
                              Log.d(TAG, jsonObject.toString());
                          }else if(code.equals("4")){
                              Log.d(TAG, context.getResources().getString(R.string.arguments_fail));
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
                  // The false branch differs from the true one only in posting to SET_FAR.
                  JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_FAR, jsonObject, new Response.Listener<JSONObject>() {
                      @Override
                      public void onResponse(JSONObject jsonObject) {
                          String code = XTHttpJSON.getJSONString(jsonObject.toString());
                          if (code.equals("0")) {
                              Log.d(TAG, jsonObject.toString());
                          }else if(code.equals("4")){
                              Log.d(TAG, context.getResources().getString(R.string.arguments_fail));
                          }
                      }
                  }, new Response.ErrorListener() {
                      @Override
                      public void onErrorResponse(VolleyError volleyError) {
                      }
                  });
                  // Adding to the queue returns at once; the listeners above run later, when the
                  // reply or the error arrives.
                  MyApp.get().getRequest().add(jsonObjectRequest);
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }
    }
}
