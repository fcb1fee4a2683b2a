/*
 * Sends call-control commands as POST requests. Each method builds its body with HttpParams, wraps
 * it in a JsonObjectRequest aimed at an endpoint from API, and adds it to the request queue
 * obtained from MyApp. The methods return as soon as the request is queued. Results show up only
 * in log output from the listeners, and nothing is passed back to the caller. A response counts as
 * success when MixUtils.isEquals accepts it.
 */
package cn.com.garvozo.gui.request;

import android.app.Activity;
import android.util.Log;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GetCalledRequest {
    private static final String TAG = "GetCalledRequest";
    private Activity context;

    public GetCalledRequest(Activity context) {
        this.context = context;
    }

    /**
     * Posts {"id": id} to API.ANSWER. For id "42" the body is {"id":"42"}. A null id leaves the
     * body as {}, because org.json drops keys mapped to null.
     */
    public void CallAnswer(final boolean isVideo, final String id, final String name) {
        JSONObject jSONObject = HttpParams.answer(id);
        Log.d(TAG, "CallAnswer: " + jSONObject);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.ANSWER, jSONObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jSONObject) {
                        // Only the success case is logged. A response that fails this check passes
                        // without any trace.
                        if (MixUtils.isEquals(jSONObject)) {
                            Log.d(TAG, "\u5e94\u7b54");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Sends the same request as the three-argument form, with name passed as null.
     */
    public void CallAnswer(final boolean isVideo, final String id) {
        CallAnswer(isVideo, id, null);
    }

    public void ChangeVideoCall(final String id) {
        // Reuses the answer body, so the only difference from CallAnswer is the endpoint,
        // API.CHANGE_VIDEO_CALL.
        JSONObject jSONObject = HttpParams.answer(id);
        Log.d(TAG, "ChangeVideoCall: " + jSONObject);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.CHANGE_VIDEO_CALL, jSONObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jSONObject) {
                        if (MixUtils.isEquals(jSONObject)) {
                            Log.d(TAG, "\u5207\u4f1a\u81f3\u89c6\u9891");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures of the video switch are logged at error level with the Volley error.
                Log.e(TAG, "change_video_call->onErrorResponse: " + volleyError);
            }
        });
        MyApp.get().getRequest().add(request);
    }

    public void CallAnswerAudio(final boolean isVideo, final String id, final String name) {
        // Posts to the same API.ANSWER endpoint as CallAnswer. The body from answer_audio also
        // sets video to inactive, giving for example {"id":"42","video":"inactive"}.
        JSONObject jSONObject = HttpParams.answer_audio(id);
        Log.d(TAG, "CallAnswer: " + jSONObject);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.ANSWER, jSONObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jSONObject) {
                        if (MixUtils.isEquals(jSONObject)) {
                            Log.d(TAG, "\u5e94\u7b54");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "answer => onErrorResponse: " + volleyError);
            }
        });
        MyApp.get().getRequest().add(request);
    }

    public void CallReject() {
        // The body is null, so the reject request carries no call id at all.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.REJECT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //拒绝成功
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }
}
