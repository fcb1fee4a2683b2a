/*
 * Sends a zoom command as a JSON POST through the app's shared request queue. ChangeRequest builds
 * the body from the direction and action type with HttpParams.zoom_change and chooses the endpoint
 * from isTelePhoto: API.SET_ZOOM when true, API.SET_FAR otherwise. A response that
 * MixUtils.isEquals accepts is logged as it came. Any other response logs the arguments_fail text,
 * which is read from the Activity passed to the constructor, so that Activity must still be able
 * to give resources when the answer arrives.
 */
package cn.com.garvozo.gui.request.common;

import android.app.Activity;
import android.util.Log;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class GetZoomChageRequest {
    private static final String TAG = "GetZoomChageRequest";
    /**
     * Held only so the response listeners can look up the arguments_fail string.
     */
    private Activity context;

    public GetZoomChageRequest(Activity context) {
        this.context = context;
    }

    /**
     * Same flow as the turn request, except that the telephoto camera goes to SET_ZOOM instead of
     * SET_PTZ. The wide camera shares SET_FAR with the turn request.
     */
    public void ChangeRequest(String direction, String actionType, boolean isTelePhoto) {
        JSONObject object = HttpParams.zoom_change(direction, actionType);
        if (isTelePhoto) {
            try {
                // Reparses the parameters into a fresh object; a JSONException here skips queueing
                // entirely.
                JSONObject jsonObject = new JSONObject(object.toString());
                Log.d(TAG, jsonObject.toString() + "....");
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SET_ZOOM, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.d(TAG, response.toString());
                        } else {
                            // A response that MixUtils.isEquals rejects is only logged, with no
                            // toast or callback to the caller.
                            Log.d(TAG, context.getResources().getString(R.string.arguments_fail));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                // Queued asynchronously; the method returns at once, before either listener has
                // run.
                MyApp.get().getRequest().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                Log.d(TAG, jsonObject.toString() + "....");
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SET_FAR, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.d(TAG, response.toString());
                        } else {
                            Log.d(TAG, context.getResources().getString(R.string.arguments_fail));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                MyApp.get().getRequest().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
