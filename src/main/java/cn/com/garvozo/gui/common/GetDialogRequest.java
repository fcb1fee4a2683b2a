/*
 * Shows a yes/no dialog with caller-supplied text; choosing Yes fires a GET request to the given
 * URL and closes the dialog. The request goes into the app-wide Volley queue from
 * MyApp.get().getRequest(), so it runs asynchronously. Its JSON response or error is only written
 * to the log, and nothing is reported back to the caller.
 */
package cn.com.garvozo.gui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GetDialogRequest {
	private Context context;
	private static final String TAG = "GetDialogRequest";
	public GetDialogRequest(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Written by AlertDialogTip just before show and read by both click listeners. Each call
	 * replaces it, so the buttons of an earlier dialog from the same instance dismiss whichever
	 * dialog was created last.
	 */
	private Dialog downloadDialog;

	public void AlertDialogTip(String show, final String url) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View v1 = LayoutInflater.from(context).inflate(
				R.layout.default_set_dialog, null);
		TextView tv = (TextView) v1.findViewById(R.id.show_tip);
		tv.setText(show);
		final Button bt_yes = (Button) v1.findViewById(R.id.default_yes);
		Button bt_no = (Button) v1.findViewById(R.id.default_no);
		bt_yes.setText(MyApp.getString("Yes"));
		bt_no.setText(MyApp.getString("No"));
		bt_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is only queued here, so dismiss runs at once without waiting for the
				// server; the outcome shows up only in the log.
				Request(url);
				downloadDialog.dismiss();
			}

		});

		bt_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				downloadDialog.dismiss();
			}

		});
		builder.setView(v1);
		// Must be assigned before the dialog is shown, because the button listeners dismiss
		// through this field.
		downloadDialog = builder.create();
		downloadDialog.show();
	}
	/** 以GET方式请求指定地址并记录结果 */
	private void Request(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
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
