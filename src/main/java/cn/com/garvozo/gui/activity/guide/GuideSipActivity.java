/*
 * Guide step for SIP registration. On creation it sets labels, asks the device for its SIP
 * accounts and, if any exist, loads the first one into the form and records that an account is
 * present. The toggle shows or hides the account fields. next sends the form either as an edit of
 * the loaded account or as a new account, adds a mode setting when SIP is enabled, and then moves
 * to GuideSaveActivity without waiting for replies. All requests go through the Volley queue from
 * MyApp, and the fields oid, name and timeout carry values from the loaded account into the
 * outgoing payload.
 */
package cn.com.garvozo.gui.activity.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.GuideAccountChoiceView;
import cn.com.garvozo.gui.view.NewAccountPassView;
import cn.com.garvozo.gui.view.NewAccountView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideSipActivity extends AppCompatActivity {
	private static final String TAG = "GuideSipActivity";
	private Intent mIntent;
	private GuideAccountChoiceView sip_choice;
	private NewAccountView sip_edser, sip_edusername, sip_edappuser, sip_edapp;
	private NewAccountPassView sip_edapppwd;
	private ToggleButton zijingyun_tb;
	private LinearLayout zijingyun_ll_qiyong, zijinyun_ll_info;
	private AlertDialog downloadDialog;

	/**
	 * Transport choices in a fixed order: TCP, localized Auto, UDP, TLS. AlterManual maps them
	 * back by index (0 to tcp, 1 to empty, 2 to udp, 3 to tls), so the order must not change.
	 */
	private List<String> list1 = new ArrayList<String>();
	//判断  当前有无账号
	private boolean isExitAcc = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_sip_layout);

		// Views are looked up before the account request is queued, because its response writes
		// into them.
		initView();

		getManual_Requset();

		initEvent();
	}


	private void initEvent() {
		zijingyun_tb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// By the time the listener runs, the click has already flipped the checked state.
				// The branch re-applies that same state and shows or hides the info panel to match
				// it.
				if (!zijingyun_tb.isChecked()) {
					zijingyun_tb.setChecked(false);
					zijinyun_ll_info.setVisibility(View.GONE);
				} else {
					zijingyun_tb.setChecked(true);
					zijinyun_ll_info.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 初始化布局控件
	 */
	private void initView() {
		TextView guide = (TextView) findViewById(R.id.terminal_guide);
		TextView sip = (TextView) findViewById(R.id.tittle_sip);
		TextView sipmsg = (TextView) findViewById(R.id.sip_enable);
		Button exit = (Button) findViewById(R.id.guide_btn_exit);
		Button next = (Button) findViewById(R.id.guide_btn_next);
		Button before = (Button) findViewById(R.id.guide_btn_before);

		guide.setText(MyApp.getString("Guide"));
		exit.setText(MyApp.getString("Exit"));
		next.setText(MyApp.getString("Back"));
		before.setText(MyApp.getString("Next"));
		sipmsg.setText(MyApp.getString("Register SIP"));
		sip.setText(MyApp.getString("SIP"));

		zijingyun_ll_qiyong = (LinearLayout) findViewById(R.id.zijingyun_ll_qiyong);
		zijinyun_ll_info = (LinearLayout) findViewById(R.id.zijinyun_ll_info);
		zijingyun_tb = (ToggleButton) findViewById(R.id.zijingyun_tb);

		sip_choice = (GuideAccountChoiceView) findViewById(R.id.sip_choice);
		sip_edser = findViewById(R.id.sip_edser);
		sip_edusername = findViewById(R.id.sip_edusername);
		sip_edappuser = findViewById(R.id.sip_edappuser);
		sip_edapp = findViewById(R.id.sip_edapp);
		sip_edapppwd = findViewById(R.id.sip_edapppwd);

		list1.add("TCP");
		list1.add(MyApp.getString("Auto"));
		list1.add("UDP");
		list1.add("TLS");
		// 代理服务器：
		sip_edser.setInfo(MyApp.getString("Proxy Server") + ":");
		// 用户名：
		sip_edusername.setInfo(MyApp.getString("Username") + ":");
		// 鉴权用户名：
		sip_edappuser.setInfo(MyApp.getString("Authentication Username") + ":");
		// 鉴权域:
		sip_edapp.setInfo(MyApp.getString("Authentication Realm") + ":");
		// 鉴权密码:
		sip_edapppwd.setInfo(MyApp.getString("Authentication Password") + ":");

		//弹出列表
		sip_choice.setTextViewText(list1, MyApp.getString("Transport Protocol") + ":", list1.get(0));
	}

	/***
	 * 遥控器的监听事件
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Codes 216 and 217 break out and reach the return true below, so they are consumed.
			// Back exits through startBack, and every other key gets default handling.
			case 216:
			case 217:
				break;
			case KeyEvent.KEYCODE_BACK:
				startBack();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private void startBack(){
		// Same exit logic as the save step. A stored true first_run flag is cleared and leads to a
		// menu, where IS_SHOW_OLD_VIEW true picks MenuActivity and false or missing picks
		// OldMenuActivity. Otherwise it goes to TestSetActivity.
		if (UtilsList.mapBoo.get("first_run")!=null && UtilsList.mapBoo.get("first_run")){
			DataJsonUtil.clearFirstRun();
			UtilsList.mapBoo.put("first_run",false);
			Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW",false);
			cn.com.garvozo.gui.utils.Log.d(TAG, "isOldView   "+isOldView);
			if (isOldView){
				startActivity(new Intent(GuideSipActivity.this, MenuActivity.class));
				android.util.Log.e(TAG,"startActivity > MenuActivity.class ");
			} else {
				startActivity(new Intent(GuideSipActivity.this, OldMenuActivity.class));
				android.util.Log.e(TAG,"startActivity > OldMenuActivity.class ");
			}

		} else {
			Intent intent = new Intent(GuideSipActivity.this, TestSetActivity.class);
			intent.putExtra("language", "language");
			startActivity(intent);
		}
		finish();
	}

	//点击finish按钮退出
	public void finish(View view) {
		startBack();
	}

	/**
	 * 若启用sip则校验后保存sip信息
	 * 否则直接保存账号信息，然后进入保存界面
	 */
	public void next(View view) {
		mIntent = new Intent(GuideSipActivity.this, GuideSaveActivity.class);
		// With SIP enabled, username, authentication username and realm must be non-empty, while
		// proxy and password may be blank. Both requests are only queued, so the screen changes
		// before either reply arrives.
		if (zijingyun_tb.isChecked()) {
			if (!sip_edusername.getText().isEmpty() && !sip_edappuser.getText().isEmpty() && !sip_edapp.getText().isEmpty()) {
				AlterManual();
				saveRequest("sip-mode", XtHttpUtil.SET_ZJY_SIP);
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_up, R.anim.out_to_down);
				finish();
			} else {
				MixUtils.showDia(MyApp.getString("Key can't allow null"));
			}
		} else {
			// With SIP disabled, the account is still sent, carrying enabled false, but no mode
			// request is made.
			AlterManual();
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_up, R.anim.out_to_down);
			finish();
		}
	}

	/**
	 * setting发送请求
	 * @param mode
	 * @param url
	 */
	private void saveRequest(String mode,String url){
		List requestArray = new ArrayList();
		// Wraps the single send_ss(mode, "Manual") object in a one-element JSON array, because
		// JsonArrayRequest posts an array body.
		requestArray.add(XTHttpJSON.send_ss(mode, "Manual"));
		JSONArray peizhi = new JSONArray(requestArray);
		JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, url, peizhi, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
				// A reply code of 0 is only logged and 4 shows a save-failure dialog. Any other
				// code, and any network error, passes silently apart from the log.
				if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
					Log.d(TAG, jsonObject.toString());
				} else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("4")) {
					MixUtils.showDia(MyApp.getString("Save Failure") + "!", GuideSipActivity.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d(TAG, error.toString() + "...");
			}
		});
		MyApp.get().getRequest().add(request);

	}
	//点击back按钮后弹回上一页面，弹出的是H323Activity
	public void back(View view) {
		mIntent = new Intent(GuideSipActivity.this, GuideH323Activity.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.out_to_up, R.anim.out_to_down);
		finish();
	}

	//请求数据
	private void getManual_Requset() {
		JSONObject sipJson = XTHttpJSON.send_sip("sip");
		try {
			// Copies the built request object by reparsing its text, so the request body is a
			// separate object. A parse failure is caught below and no request is sent.
			JSONObject object1 = new JSONObject(sipJson.toString());
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_SIPACCOUNT, object1, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jsonObject) {
					Log.d(TAG, jsonObject.toString());
					if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
						try {
							// An empty "v" array means no account is registered. Only a non-empty
							// one marks the account as existing and fills the form. Reply codes
							// other than 0 leave the form as initialized.
							if (jsonObject.getJSONArray("v").length() == 0) {
								Log.d(TAG, "未注册");
								isExitAcc = false;
							} else {
								isExitAcc = true;
								initData(jsonObject);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d(TAG, error.toString() + "...");
				}
			});
			MyApp.get().getRequest().add(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	//封装数据
	private String oid;
	private String host;
	private int timeout;
	private String name;
	private String user;

	private void initData(JSONObject jsonObject) {
		if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
			try {
				JSONArray v = jsonObject.getJSONArray("v");
				// The loop covers index 0 only, so just the first account in "v" is loaded.
				for (int i = 0; i < 1; i++) {
					JSONObject object = v.getJSONObject(i);
					// getString and getInt throw when a key is missing. The catch below then skips
					// the remaining assignments, and the form keeps whatever was set before the
					// failing key.
					oid = object.getString("oid");
					boolean en = object.getBoolean("enabled");
					host = object.getString("host");
					timeout = object.getInt("timeout");
					name = object.getString("name");
					String password = object.getString("password");
					user = object.getString("user");
					String auth_real = object.getString("auth_realm");
					String auth_name = object.getString("auth_user");
					String outbound_proxy = object.getString("outbound_proxy");
					String transport = object.getString("transport");
					// The enabled flag from the device drives both the toggle and the panel's
					// visibility, matching what the toggle listener does on a click.
					if (en) {
						zijingyun_tb.setChecked(true);
						zijinyun_ll_info.setVisibility(View.VISIBLE);
					} else {
						zijingyun_tb.setChecked(false);
						zijinyun_ll_info.setVisibility(View.GONE);
					}
					if (isExitAcc) {
						// Stored transport values map to list labels: an empty string to Auto and
						// tcp, udp or tls to their upper-case names. Any other value leaves the
						// chooser on its initial TCP.
						switch (transport) {
							// 传输协议
							case "":
								sip_choice.setText(MyApp.getString("Auto"));
								break;
							case "tcp":
								sip_choice.setText("TCP");
								break;
							case "udp":
								sip_choice.setText("UDP");
								break;
							case "tls":
								sip_choice.setText("TLS");
								break;
						}
					} else {
						sip_choice.setText("TCP");
					}
					sip_edser.setText(outbound_proxy);
					sip_edusername.setText(user);
					sip_edappuser.setText(auth_name);
					sip_edapp.setText(auth_real);
					sip_edapppwd.setText(password);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(GuideSipActivity.this, "Request Wrong！", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * 发送修改后的账号信息
	 */
	private void AlterManual() {
		String auth_realm = sip_edapp.getText();
		String auth_user = sip_edappuser.getText();
		String outbound_proxy = sip_edser.getText();
		String password = sip_edapppwd.getText();
		// host is taken from the authentication realm field, the same value as auth_realm.
		host = sip_edapp.getText();
		String transport_style = "";
		// The shown label is matched against list1. For example, a chooser showing "UDP" equals
		// list1.get(2) and yields "udp". A label that matches none of the entries keeps the empty
		// default, the same as Auto.
		if (sip_choice.getText().equals(list1.get(0))) {
			transport_style = "tcp";
		} else if (sip_choice.getText().equals(list1.get(2))) {
			transport_style = "udp";
		} else if (sip_choice.getText().equals(list1.get(3))) {
			transport_style = "tls";
		} else if (sip_choice.getText().equals(list1.get(1))) {
			transport_style = "";
		}

		// 注册用户名
		user = sip_edusername.getText();

		// Both payloads are built every time, but only one is sent. The edit payload carries the
		// loaded oid so the device updates that account in place.
		boolean isEnable = zijingyun_tb.isChecked();
		// 编辑
		JSONObject editManual = XTHttpJSON.send_sipaccount(isEnable, auth_realm, host, "sip", transport_style, oid, name, auth_user, outbound_proxy, user, password, timeout);
		// 新增
		JSONObject addManual = XTHttpJSON.send_sipacc(isEnable, auth_realm, host, "sip", transport_style, name, auth_user, outbound_proxy, user, password, timeout);


		if (isExitAcc) {
			Log.d(TAG, editManual.toString() +  ">>>>>>");
			JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_SIPACCOUNT_EEDIT, editManual, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jsonObject) {
					// Code 0 is only logged, and code 4 shows the empty-key dialog; other codes
					// and network errors are only logged.
					if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
						Log.d(TAG, "SET_SIPACCOUNT_EEDIT..." + jsonObject.toString());
					} else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("4")) {
						MixUtils.showDia(MyApp.getString("Key can't allow null"));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Log.d(TAG, volleyError.toString() + "...");
				}
			});
			MyApp.get().getRequest().add(req);
		} else {
			Log.d(TAG, addManual.toString() +  ">>>>>>");
			JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_SIPACCOUNT_ADD, addManual, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jsonObject) {
					if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
						Log.d(TAG, "SET_SIPACCOUNT_ADD..." + jsonObject.toString());
					} else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("4")) {
						MixUtils.showDia(MyApp.getString("Key can't allow null"));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Log.d(TAG, volleyError.toString() + "...");
				}
			});
			MyApp.get().getRequest().add(req);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog if one is showing, so its window does not outlive the activity.
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
	}

}
