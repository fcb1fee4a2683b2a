/*
 * Base class for typed HTTP calls on a shared Volley queue, with the response decoded by Gson into
 * the subclass's declared response type. A subclass supplies the path and declares its request
 * values as fields. request() reads those fields by reflection, into a query string for GET or a
 * JSON body for POST. It then sends the call with the access-token header and a retry policy. Each
 * reply passes through responseIntercept, which may invalidate the token on code 10403, before it
 * reaches the listener stored by request(). cancel() clears that listener and cancels the queued
 * call.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import android.text.TextUtils;
import android.util.Log;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.fragment.contacts.company.Sign;
import cn.com.garvozo.gui.utils.Prefs;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestWrapper<T extends BaseResponse>{
    /**
     * Package-private, and hidden rather than overridden by a same-named field in a subclass, so
     * the log calls written in this class always use this value.
     */
    String TAG = "RequestWrapper";

    /**
     * Set by request() and cleared by cancel(); onResponse and onErrorResponse read it under the
     * same lock and deliver nothing once it is null.
     */
    protected BaseRequestListener<T> mCallbackListener;
    protected static final String TAG_TOKEN = "X-ACCESS-TOKEN";
    @Ignore
    protected int mAutoRefreshTime = 1;//auto refresh once
    @Ignore
    Object mTag ;

    public synchronized void request(BaseRequestListener<T> listener){
        this.mCallbackListener = listener;
        // Prefix and path are concatenated as they are, so getUrl() is expected to begin with a
        // slash.
        String url = getUrlPrefix() + getUrl();
        if(getMethod() == Request.Method.GET){
            url += getUrlParam();
        }
        JsonRequest<T> jsonRequest = new JsonRequest<T>(getMethod(),
                url,
                getMethod() == Request.Method.POST ? getJsonParam() : "",
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // intercept
                        if(!responseIntercept(response)){
                            RequestWrapper.this.onResponse(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RequestWrapper.this.onErrorResponse(error);
                    }
                }) {
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes the body in the charset named by the response headers; an
                    // unsupported charset becomes a ParseError below.
                    String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    if(printLog()){
                        Log.d(TAG, "request complete url: " + getUrl() + ":" + parsed);
                    }
                    T baseResponse;
                    try {
                        // Takes the first type argument of the runtime class's direct superclass.
                        // For example, LiveGetLiveList extends
                        // LiveRequestWrapper<LiveGetLiveListResponse> and so yields
                        // LiveGetLiveListResponse. A subclass without such a parameterized
                        // superclass fails the cast here, and that failure, like a Gson error,
                        // goes to the error listener.
                        Type typ = ((ParameterizedType)RequestWrapper.this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                        baseResponse = new Gson().fromJson(parsed, typ);
                    }catch (Exception e){
                        return Response.error(new VolleyError(e));
                    }
                    return Response.success(baseResponse, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return RequestWrapper.this.getHeaders();
            }
        };
        // Volley grows the timeout by timeout times multiplier on each retry, so the defaults give
        // a first attempt of 5000 ms and one retry of 10000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                getTimeoutMs(),
                getRetryNum(),
                getBackoffMultiplier()));

        // Defaults the tag to this wrapper, which is what cancel() matches on.
        jsonRequest.setTag(mTag != null? mTag:this);
        MyApp.get().getRequest().add(jsonRequest);
    }

    /**
     * cancel request
     */
    public synchronized void cancel(){
        // Clearing the listener first means that a reply already delivered after this point is
        // dropped, even if the queue cannot cancel it in time.
        mCallbackListener = null;
        // Cancels only queued requests whose tag is this instance.
        MyApp.get().getRequest().cancelAll(this);
    }

    public RequestWrapper<T> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    protected abstract String getUrl();

    protected String getUrlPrefix(){
        return Sign.getURL();
    }

    protected int getMethod(){
        return Request.Method.GET;
    }

    /**
     * The token lookup and the content type sit in one try block; if the token lookup throws, the
     * map is returned empty, without the content type either.
     */
    protected Map<String, String> getHeaders(){
        Map<String, String> headers = new HashMap<>();
        try {
            headers.put(TAG_TOKEN, AccountManager.getInstance().getRhToken());
            headers.put("Content-Type", "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * Turns each non-empty field declared on the runtime class, not on its superclasses, into a
     * URL-encoded key=value pair named after the field. For example, page=1, page_size=20 and
     * live_status=RUNNING become ?page=1&page_size=20&live_status=RUNNING, in the order given by
     * getDeclaredFields.
     */
    protected String getUrlParam(){
        Field[] fields = getClass().getDeclaredFields();
        StringBuilder param = new StringBuilder();

        param.append("?");
        for(int i = 0;i<fields.length;i++){
            try {
                Field ds = fields[i];
                ds.setAccessible(true);
                String key = ds.getName();
                Object value = ds.get(this);
                // Values are compared by their String.valueOf form, so an empty string is skipped,
                // but 0 and false are sent.
                if(value != null && !TextUtils.isEmpty(String.valueOf(value))){
                    if(ds.isAnnotationPresent(Ignore.class)){
                        continue;
                    }
                    param.append(key).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Removes the trailing '&'; with no usable field it removes the '?' instead, so the result
        // is an empty string.
        param.deleteCharAt(param.length() - 1);
        return param.toString();
    }

    /**
     * Builds the POST body from the same declared fields with the same skip rules as getUrlParam,
     * keyed by field name. A field that fails to read or to add is logged and left out, and the
     * rest are still sent.
     */
    protected String getJsonParam(){
        Field[] fields = getClass().getDeclaredFields();
        JSONObject paramObj = new JSONObject();
        for(int i = 0;i<fields.length;i++) {
            try {
                Field ds = fields[i];
                ds.setAccessible(true);
                String key = ds.getName();
                Object value = ds.get(this);
                if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
                    if (printLog()) Log.d(TAG, " skip param: " + key);
                    continue;
                }
                if (ds.isAnnotationPresent(Ignore.class)) {
                    if (printLog()) Log.d(TAG, " ignore param: " + key);
                    continue;
                }
                // Nested objects supply their own JSON form; other values go to JSONObject as they
                // are.
                if (value instanceof IJsonParam) {
                    value = ((IJsonParam) value).toJSONObj();
                }
                paramObj.put(key, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return paramObj.toString();
    }

    protected boolean printLog(){
        return true;
    }

    protected int getTimeoutMs(){
        return 5000;
    }

    protected int getRetryNum(){
        return 1;
    }

    protected float getBackoffMultiplier(){
        return 1f;
    }

    /**
     * Synchronized with cancel(), so a reply cannot reach a listener after cancel() has returned.
     */
    protected synchronized void onResponse(T response){
        if(mCallbackListener != null){
            mCallbackListener.onResponse(response);
        }
    }

    protected synchronized void onErrorResponse(VolleyError error){
        if(mCallbackListener != null){
            mCallbackListener.onErrorResponse(error);
        }
    }

    /**
     * Returns the refresh budget still left on this instance.
     */
    protected int autoFrefreshTime() {
        return this.mAutoRefreshTime;
    }

    /**
     * @return true if the response was consumed here and must not reach the listener
     */
    protected boolean responseIntercept(T response){
        if(response == null){
            return false;
        }
        // Every code other than 10403 passes straight through to the listener.
        if(response.code != 10403){
            return false;
        }
        Log.i(TAG, "receive 10403，auto refresh start");
        //auto refresh
        if(autoRefreshToken() && mAutoRefreshTime > 0){
            Log.i(TAG, "auto refresh token");
            mAutoRefreshTime--;
            // The stored mobile number is only logged; the invalidation call below takes no
            // arguments.
            String userName = Prefs.getStr("MOBILE", "");
            Log.i(TAG, "auto refresh >> mobile: " + userName);
            AccountManager.getInstance().onRhTokenInvalid();
        }
        // The reply is never consumed here, so the listener still receives the 10403 response
        // after the token is invalidated.
        return false;
    }

    /**
     * whether the token is refreshed automatically on code 10403
     */
    protected boolean autoRefreshToken(){
        return true;
    }




}
