/*
 * Sends a camera preset command as a POST whose body is a two-element JSON array: the
 * preset-control-cmd object built from status, then the preset-no object built from position. The
 * request goes onto the app-wide queue from MyApp. A response is logged only when its extracted
 * code is "0", and errors are logged with their text.
 */
package cn.com.garvozo.gui.common.vidiconrequest;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPresentSetRequest {
    private static final String TAG = "GetPresentSetRequest";
    public GetPresentSetRequest(){
    }
    public void PresentSetRequest(String url,String status,int position){
        List<JSONObject> jsonObjects = new ArrayList<>();
        JSONObject jsonObject = XTHttpJSON.present_set("preset-control-cmd", status);
        JSONObject jsonObject2 = XTHttpJSON.present_change("preset-no", position);
        jsonObjects.add(jsonObject);
        jsonObjects.add(jsonObject2);
        Log.d(TAG, jsonObjects.toString());
        // The array keeps the list order, so the command object comes first and the preset number
        // second.
        JSONArray jsonArray = new JSONArray(jsonObjects);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                (Request.Method.POST, url, jsonArray, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                                  // The code is taken from the whole response text; any value
                                  // other than "0" is ignored.
                                  String jsonstatus = XTHttpJSON.getJSONString(json.toString());
                                  if (jsonstatus.equals("0")) {
                                      Log.d(TAG, json.toString());
                                  }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                                  Log.d(TAG, error.toString()+"...");
                    }
                });
        MyApp.get().getRequest().add(jsonArrayRequest);
    }
}
