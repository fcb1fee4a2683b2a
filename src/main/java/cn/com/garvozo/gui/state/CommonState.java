/*
 * Keeps the latest known status of network, audio input, audio output, SIP, GK and cloud video as
 * raw JSON objects, which other code reads through the getters. The fields are filled from two
 * sources. handMessage stores pushed messages for the services that attentionService lists, and
 * refreshStateManual fires one HTTP query per status whose callbacks overwrite the same fields. A
 * null field means nothing has arrived yet or the last query failed. Pushed messages are stored
 * whole, including their service and e keys, while queries store the response body, so readers may
 * see either shape.
 */
package cn.com.garvozo.gui.state;

import android.text.TextUtils;
import android.util.Log;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.inter.Callback;
import cn.com.garvozo.gui.message.IMessageHandler;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.RequestManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonState implements IMessageHandler {
    String TAG = this.getClass().getSimpleName();

    private static CommonState mInstance = null;

    /**
     * Double-checked lazy creation. The private constructor below makes this the only way to get
     * an instance.
     */
    public static CommonState getInstance() {
        if (mInstance == null) {
            synchronized (CommonState.class) {
                if (mInstance == null) {
                    mInstance = new CommonState();
                }
            }
        }
        return mInstance;
    }

    private CommonState() {

    }


    //网络状态
    JSONObject networkInfo = null;
    //输入状态
    JSONObject audioInInfo = null;
    //输出状态
    JSONObject audioOutInfo = null;
    //SIP状态
    JSONObject sipInfo = null;

    //GK状态
    JSONObject gkInfo = null;
    //云视频状态
    JSONObject cloudInfo = null;

    /**
     * Returns the stored object itself, so a caller that changes it changes the shared state.
     */
    public JSONObject getNetWorkInfoWithJson() {
        return networkInfo;
    }

    public JSONObject getAudioInInfoWithJson() {
        return audioInInfo;
    }

    public JSONObject getAudioOutInfoWithJson() {
        return audioOutInfo;
    }

    public JSONObject getSipInfoWithJson() {
        return sipInfo;
    }


    public JSONObject getGkInfoWithJson() {
        return gkInfo;
    }


    public JSONObject getCloudInfoWithJson() {
        return cloudInfo;
    }


    /**
     * Only this setter logs, so network updates from pushes and from queries both show in the log.
     */
    public void setNetworkInfoWithJson(JSONObject networkInfo) {
        this.networkInfo = networkInfo;
        Log.i(TAG, "setNetworkInfoWithJson: ------>  networkInfo = " + networkInfo);
    }

    public void setAudioInInfoWithJson(JSONObject audioInInfo) {
        this.audioInInfo = audioInInfo;
    }

    public void setAudioOutInfoWithJson(JSONObject audioOutInfo) {
        this.audioOutInfo = audioOutInfo;
    }

    public void setSipInfoWithJson(JSONObject sipInfo) {
        this.sipInfo = sipInfo;
    }


    public void setGkInfoWithJson(JSONObject gkInfo) {
        this.gkInfo = gkInfo;
    }


    public void setCloudInfoWithJson(JSONObject cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    /**
     * Routes by service first and event second. Each service accepts one event name, except
     * SettingsChanged, which accepts two. Anything else is only logged. A message without service
     * or e throws JSONException and is ignored.
     */
    @Override
    public void handMessage(JSONObject jsonObject) {
        try {
            String serviceName = jsonObject.getString("service");
            String eventName = jsonObject.getString("e");
            switch (serviceName) {
                case "SettingsChanged":
                    if (TextUtils.equals("AudioIn", eventName)) {
                        // The full message, not a payload field, becomes the audio-in state.
                        setAudioInInfoWithJson(jsonObject);
                    } else if (TextUtils.equals("AudioOut", eventName)) {
                        setAudioOutInfoWithJson(jsonObject);
                    } else {
                        Log.d(TAG, "unknown msg SettingsChanged");
                    }
                    break;
                case "Network":
                    if (TextUtils.equals("StatusChanged", eventName)) {
                        // The whole pushed message replaces whatever the last network query
                        // stored.
                        setNetworkInfoWithJson(jsonObject);
                    } else {
                        Log.d(TAG, "unknown msg Network");
                    }
                    break;
                case "SIP":
                    if (TextUtils.equals("status", eventName)) {
                        setSipInfoWithJson(jsonObject);
                    } else {
                        Log.d(TAG, "unknown msg Network");
                    }
                    break;

                case "GK":
                    if (TextUtils.equals("status", eventName)) {
                        setGkInfoWithJson(jsonObject);
                    } else {
                        Log.d(TAG, "unknown msg Network");
                    }
                    break;

                case "CloudVideo":
                    if (TextUtils.equals("status", eventName)) {
                        setCloudInfoWithJson(jsonObject);
                    } else {
                        Log.d(TAG, "unknown msg Network");
                    }
                    break;

                default:
                    Log.d(TAG, "unknown msg");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts six independent asynchronous queries and returns at once. Responses arrive in no
     * fixed order, and each touches only its own field, so a slow or failed query does not hold up
     * the others.
     */
    public void refreshStateManual() {
        Log.d(TAG, "refreshStateManual() called");
        initNetWorkInfo();
        getInputQuery();
        getOutputQuery();
        getSipStatus();
        getGkStatus();
        getCloudStatus();
    }


    private void initNetWorkInfo() {
        // Goes through RequestManager rather than the Volley queue and parses the string form of
        // the response. A parse failure keeps the old value, while a request error clears it to
        // null.
        RequestManager.getAsyncRequest(API.GET_NETWORK_STATUS, new Callback() {
            @Override
            public void onResponse(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    setNetworkInfoWithJson(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                setNetworkInfoWithJson(null);
            }
        });
    }

    /**
     * 从服务端获取音频输入状态
     */
    private void getInputQuery() {
        // This query and the audio-out query keep the request's default retry policy, unlike the
        // SIP, GK and cloud queries.
        JsonObjectRequest oReq = new JsonObjectRequest(Request.Method.GET, API.GET_AUDIIN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        setAudioInInfoWithJson(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed query sets the slot to null, so readers see no audio-in status
                        // rather than the previous one.
                        setAudioInInfoWithJson(null);
                        Log.e(TAG, API.GET_AUDIIN + " onErrorResponse: " + error);
                    }
                });
        MyApp.get().getRequest().add(oReq);
    }


    /**
     * 从服务端获取音频输出状态
     */
    private void getOutputQuery() {
        JsonObjectRequest oReq = new JsonObjectRequest(Request.Method.GET, API.GET_AUDIOUT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        setAudioOutInfoWithJson(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As for audio-in, an error clears the slot instead of keeping the last
                        // response.
                        setAudioOutInfoWithJson(null);
                        Log.e(TAG, API.GET_AUDIOUT + " onErrorResponse: " + error);
                    }
                });
        MyApp.get().getRequest().add(oReq);
    }

    /**
     * 获取SIP注册状态
     */
    private void getSipStatus() {
        JsonObjectRequest oReq = new JsonObjectRequest(Request.Method.GET, API.GET_SIP_REGISTER_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        setSipInfoWithJson(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setSipInfoWithJson(null);
                        Log.e(TAG, API.GET_SIP_REGISTER_STATUS + " onErrorResponse: " + error);
                    }
                });
        // Volley's DefaultRetryPolicy takes the initial timeout, the retry count and the backoff
        // multiplier. Here that is 5000 * 100 = 500000 ms, one retry, and a multiplier of 1 so the
        // timeout stays the same on the retry.
        oReq.setRetryPolicy(new DefaultRetryPolicy(5000 * 100, 1, 1f));
        MyApp.get().getRequest().add(oReq);
    }

    private void getGkStatus() {
        JsonObjectRequest oReq = new JsonObjectRequest(Request.Method.GET, API.GET_GK_REGISTER_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        setGkInfoWithJson(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setGkInfoWithJson(null);
                        Log.e(TAG, API.GET_GK_REGISTER_STATUS + " onErrorResponse: " + error);
                    }
                });
        // Same retry settings as the SIP query: a 500000 ms timeout and one retry.
        oReq.setRetryPolicy(new DefaultRetryPolicy(5000 * 100, 1, 1f));
        MyApp.get().getRequest().add(oReq);
    }

    private void getCloudStatus() {
        JsonObjectRequest oReq = new JsonObjectRequest(Request.Method.GET, API.GET_CLOUDVIDEO_REGISTER_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        setCloudInfoWithJson(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setCloudInfoWithJson(null);
                        Log.e(TAG, API.GET_CLOUDVIDEO_REGISTER_STATUS + " onErrorResponse: " + error);
                    }
                });
        // Same 500000 ms timeout and single retry as the SIP and GK queries.
        oReq.setRetryPolicy(new DefaultRetryPolicy(5000 * 100, 1, 1f));
        MyApp.get().getRequest().add(oReq);
    }

    /**
     * Comma-separated list of the same five services that the case labels in handMessage switch
     * on.
     */
    @Override
    public String attentionService() {
        return "SettingsChanged,Network,SIP,CloudVideo,GK";
    }
}
