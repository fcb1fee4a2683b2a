/*
 * Sends a camera preset command to a caller-supplied URL as a two-element JSON array: the command
 * under preset-control-cmd, then the preset number under preset-no. On a reply accepted by
 * MixUtils.isEquals, memory_recall and memory_reset only log. Any other action is treated as a
 * save: it shows a success toast, opens SettingPresetActivity and calls
 * ConferenceControlActivity.dismiss.
 */
package cn.com.garvozo.gui.request.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.settings.SettingPresetActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings- Preset setting
 **/
public class GetPresentSetRequest {

    private static final String TAG = "GetPresentSetRequest";
    private int i;
    private Context mContext;

    /**
     * For the save path the context is cast to Activity, so it must be one or the cast throws
     * ClassCastException.
     */
    public GetPresentSetRequest(Context context) {
        this.mContext = context;
    }

    public void PresentSetRequest(String IP, final String action, int remoteID) {
        List<JSONObject> appList = new ArrayList<JSONObject>();
        JSONObject obj = HttpParams.present_set("preset-control-cmd", action);
        JSONObject obj2 = HttpParams.present_change("preset-no", remoteID);
        appList.add(obj);
        appList.add(obj2);

        Log.d(TAG, appList.toString());

        // The array keeps the insertion order, command first and preset number second.
        // JsonArrayRequest sends this array as the body but hands its reply to a JSONObject
        // listener.
        JSONArray jsonArray = new JSONArray(appList);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, IP, jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (MixUtils.isEquals(response)) {
                            Log.e(TAG, "onResponse: " + response);
                            // For example, action "memory_recall" with remoteID 3 only logs. An
                            // action outside these two strings takes the save branch and navigates
                            // away.
                            if (action.equals("memory_recall") || action.equals("memory_reset")) {
                                Log.e(TAG, "onResponse: invoke preset || memory_reset");

                            } else {
                                ToastUtils.ToastNormal(mContext, MyApp.getString("Preset saved successfully") + "!");
                                MixUtils.StartActivity((Activity) mContext, SettingPresetActivity.class);
                                //横屏会议控制界面，设置成功后，隐藏预置位
                                ConferenceControlActivity.dismiss();

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged at debug level, and the user sees no message.
                Log.d(TAG, error.toString() + "...");

            }
        });

        MyApp.get().getRequest().add(request);


    }
}
