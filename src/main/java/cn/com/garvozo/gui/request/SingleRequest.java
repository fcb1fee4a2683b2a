/*
 * Static fire-and-forget helpers, each of which builds one JSON object through XTHttpJSON and adds
 * a POST to the app's shared Volley queue. Neither returns a result, and outcomes are only written
 * to the log, so callers cannot tell whether the server accepted the request.
 */
package cn.com.garvozo.gui.request;

import android.util.Log;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class SingleRequest {
    private static final String TAG = "SingleRequest";
    /**
     * Posts the source, directory and file name built by save_path to the caller-given URL; the
     * raw response goes to android.util.Log, then the app's Log records either the body on code
     * "0" or a fixed marker for any other code.
     */
    public static void saveBmpPath(String strSource, String strDir, String strFilename, String url){

        JSONObject jsonObject = XTHttpJSON.save_path(strSource, strDir, strFilename);
        JsonObjectRequest j2 = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d(TAG, "onResponse: "+jsonObject);
                        String code = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (code.equals("0")) {
                            cn.com.garvozo.gui.utils.Log.d(TAG, jsonObject.toString());
                        }else {
                            cn.com.garvozo.gui.utils.Log.d(TAG, "onResponse: 4");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                cn.com.garvozo.gui.utils.Log.d(TAG, volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(j2);
    }
    /**
     * Posts the status flag built by sendMsg to the fixed SEND_STATUS endpoint; every response is
     * logged at info level, and the body is logged again at debug level only for code "0".
     */
    public static void sendNotificationMsg(Boolean strSource){

        JSONObject jsonObject = XTHttpJSON.sendMsg(strSource);
        JsonObjectRequest j2 = new JsonObjectRequest(
                Request.Method.POST,
                XtHttpUtil.SEND_STATUS,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        cn.com.garvozo.gui.utils.Log.i(TAG, "sendNotificationMsg onResponse: "+jsonObject);
                        String code = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (code.equals("0")) {
                            cn.com.garvozo.gui.utils.Log.d(TAG, jsonObject.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only logged, never reported to the caller.
                cn.com.garvozo.gui.utils.Log.d(TAG, volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(j2);
    }
}
