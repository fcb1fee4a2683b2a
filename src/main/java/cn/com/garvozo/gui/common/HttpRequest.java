/*
 * Queues a POST with a null body to the given URL on the app-wide Volley queue. The JSON response
 * or the error is only logged under the tag HttpRequest, and the call returns before the request
 * completes.
 */
package cn.com.garvozo.gui.common;

import android.util.Log;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.request.JsonObjectRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class HttpRequest {
	private static String TAG = "HttpRequest";

	public static void getQuery(String url) {

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString() + "...");
					}
				});

		MyApp.get().getRequest().add(jsonObjectRequest);

	}
}
