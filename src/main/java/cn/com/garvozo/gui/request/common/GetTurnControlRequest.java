/*
 * Sends a camera move command as a JSON POST through the app's shared request queue. TurnRequest
 * builds the body from the direction and action type with HttpParams.zoom_change and chooses the
 * endpoint from isTelePhoto: API.SET_PTZ when true, API.SET_FAR otherwise. The request runs
 * asynchronously, so the method returns before any answer. A response is only logged, and only
 * when MixUtils.isEquals accepts it. A failed request reaches no caller.
 */
package cn.com.garvozo.gui.request.common;

import android.app.Activity;
import android.util.Log;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTurnControlRequest {
    private static final String TAG = "GetTurnControlRequest";
    private Activity context;

    public GetTurnControlRequest(Activity context) {
        this.context = context;
    }

    /**
     * Both branches build the same body and differ only in the endpoint and the log text, so a
     * change to the payload affects both cameras.
     */
    public void TurnRequest(String direction, String actionType, boolean isTelePhoto) {
        JSONObject object = HttpParams.zoom_change(direction, actionType);
        if (isTelePhoto) {
            try {
                // Copies the parameters by reparsing their text; a JSONException from the reparse
                // is caught below, and then nothing is queued.
                JSONObject jsonObject = new JSONObject(object.toString());
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SET_PTZ, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.d(TAG, "SET_PTZ:" + response.toString());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                // Adding to the queue starts the request; the listeners above run later, when the
                // answer arrives.
                MyApp.get().getRequest().add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                Log.d(TAG, jsonObject.toString() + "....");
                // The non-telephoto camera's command goes to SET_FAR with the same body as the PTZ
                // branch.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SET_FAR, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.d(TAG, response.toString());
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
