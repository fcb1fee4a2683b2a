/*
 * Base class for the JSON requests to the local service. Subclasses fix the type argument T and
 * supply the method, URL and body. This class turns the reply bytes into T with Gson and adds
 * itself to the application's shared Volley queue in request().
 */
package cn.com.garvozo.gui.activity.detect.request;

import android.util.Log;

import cn.com.garvozo.gui.MyApp;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class AbsObjRequest<T> extends JsonRequest<T> {
    /**
     * Every subclass shares this tag, so log lines are told apart by the URL printed with them.
     */
    String TAG = AbsObjRequest.class.getSimpleName();

    public AbsObjRequest(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are decoded with the platform default charset, not with any charset named
            // in the response headers.
            String jsonString = new String(response.data, Charset.defaultCharset());
            Log.d(TAG, getUrl() + ":" + jsonString);
            Gson gson = new Gson();
            T object;
            try {
                // 通过子类的泛型参数确定解析类型
                Type type = ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
                object = gson.fromJson(jsonString, type);
            } catch (Exception e) {
                return Response.error(new VolleyError(e));
            }
            // Errors raised outside the inner try, such as while reading the cache headers, are
            // reported as ParseError instead.
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public void request() {
        MyApp.get().getRequest().add(this);
    }
}
