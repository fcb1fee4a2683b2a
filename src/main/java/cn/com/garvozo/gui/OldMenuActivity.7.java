package cn.com.garvozo.gui;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.garvozo.gui.activity.CallConnectActivity;
import cn.com.garvozo.gui.activity.module.CallInfoActivity;
import cn.com.garvozo.gui.activity.module.MoreAddressActivity;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.callrequest.GetHangUpIsRequest;
import cn.com.garvozo.gui.common.callrequest.GetHangUpRequest;
import cn.com.garvozo.gui.common.vidicon.PowerChooseRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Menu screen driven by the remote control; it shows the H.323 (GK) and SIP registration state and
 * routes keys to call screens.
 */
public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {

	private final MyHandler handler = new MyHandler(this);
	private EditText mCallAd_ed;
	private Intent mIntent;

	private MarqueeTextView title_h323_tv, title_sip_tv;
	private ImageView menu_h323_iv, menu_sip_iv;

	private MeunEventReceiver mMenuReceiver;
	private boolean mMeunTag = false;
	private boolean mChangeTag = false;
	private boolean mOtaTag = false;


	private String gkStatus;
	private String sipStatus;
	private List<HangUpInfoBean> bList;
	private String url;


	private ChangeReceiver changeReceiver;

	private OTAReceiver receiver;

	private boolean isLongPress = false;


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("OldMenuActivity", "keyCode:" + keyCode);
		int code = event.getKeyCode();
		switch (code) {
			// Back is always consumed, so the system never closes this screen; it only leaves
			// through BackMain() when "isEnable" is set.
			case KeyEvent.KEYCODE_BACK:
				if (PreferenceUtil.getBoolean("isEnable",false)) {
					BackMain();
				}
				return true;
			case KeyEvent.KEYCODE_DEL:     //删除输入框内的文字
				if (event.isLongPress() == true) {
					mCallAd_ed.setText("");
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				getIntent("menu");
				break;
			case KeyEvent.KEYCODE_INFO:
				getCallInfo(XtHttpUtil.GET_CALLINFO);
				break;
			// The following raw key codes come from the device's remote control
			case 228:
				getIntent("camera");
				break;
			case 211:
			case 212:
			case 223:
			case 225:
				// These keys replace the menu: the call screen starts and this activity finishes.
				mIntent = new Intent(this, CallConnectActivity.class);
				startActivity(mIntent);
				finish();
				break;
			case 213:
			case 215:
				getIntent("set_pre");
				// Returning false lets the key continue to default handling even after the call
				// screen is started.
				return false;
			case 214:
				getIntent("use_pre");
				return false;
			case 216 :  //音量改变
			case 217:
				getIntent("vol");
				return true;
			case 218: //静音
				getIntent("mute");
				break;
			case 219://跳转到通讯录界面
				mIntent = new Intent(this, MoreAddressActivity.class);
				startActivity(mIntent);
				return true ;
			case 220:
				// Repeated presses within 3 seconds are ignored
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isLongPress = false ;
					}
				}, 3000) ;

				if(isLongPress == false) {
					isLongPress = true ;
					getRequest(XtHttpUtil.GET_CALLLIST) ;
					return true ;
				}
				break ;
			case 221://关闭对话框，挂断对方
				closeAlert();
				hangUp();
				return true ;
			case 222:
				if (PreferenceUtil.getBoolean("isEnable",false)) {
					findViewById(R.id.menu_call_btn).requestFocus();
					PowerDialog();
				}
				return true ;
			case 226:
				getIntent("flow");
				break;
			default:
				break;
		}

		return false;
	}


	/**
	 * The flag is passed as the string "true", not a boolean extra. This activity is not finished,
	 * so it stays beneath the call screen.
	 */
	private void getIntent (String text) {
		mIntent = new Intent(this, CallConnectActivity.class);
		mIntent.putExtra(text,"true");
		MixUtils.cameraControl("indirect");
		startActivity(mIntent);
	}

	public void getCallInfo (String url) {
		JsonObjectRequest getCallList = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				// A result of "0" opens call info and "1" shows a toast; any other result is
				// ignored.
				if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
					mIntent = new Intent(OldMenuActivity.this, CallInfoActivity.class);
					startActivity(mIntent);
				}else if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("1")) {
					MixUtils.showToast(MyApp.getString("The meeting was not established"), 1000);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.d("OldMenuActivity", volleyError.toString());
			}
		});
		//添加请求队列
		MyApp.get().getRequest().add(getCallList);
	}

	private void PowerDialog () {
		// A missing "isPow" entry shows no dialog; the null check also avoids unboxing a null
		// Boolean.
		if (UtilsList.mapBoo.get("isPow") != null && !UtilsList.mapBoo.get("isPow")) {
			new PowerChooseRequest(this).ChooseDialogTip();
		}
	}


	/**
	 * The "isMcu" preference picks between the multi-party and single-call hang-up flows.
	 */
	private void hangUp () {
		if (PreferenceUtil.getBoolean("isMcu", false)) {
			getCallList(true);
		}else {
			getCallList(false);
		}
	}

	private void getCallList (final boolean  isMcu) {
		JsonObjectRequest getCallList = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
					try {
						JSONArray jsonArray = jsonObject.getJSONArray("v") ;
						// The list is rebuilt on every response, so it only holds the latest call
						// list.
						bList = new ArrayList<>();
						HangUpInfoBean mBean;
						if (isMcu) {
							GetHangUpIsRequest hangUpRequest = new GetHangUpIsRequest(OldMenuActivity.this) ;
							// In MCU mode, an empty call list shows nothing. One entry passes true
							// to getChooseHangUp and several pass false.
							if (jsonArray.length() != 0) {
								if (jsonArray.length() == 1) {
									JSONObject childObject = jsonArray.getJSONObject(0);
									mBean = new HangUpInfoBean();
									mBean.setName(childObject.getString("name"));
									mBean.setUri(childObject.getString("uri"));
									mBean.setId(childObject.getString("id"));
									bList.add(mBean);
									hangUpRequest.getChooseHangUp(bList, true) ;
								}else {
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject childObject = jsonArray.getJSONObject(i);
										mBean = new HangUpInfoBean();
										mBean.setName(childObject.getString("name"));
										mBean.setUri(childObject.getString("uri"));
										mBean.setId(childObject.getString("id"));
										bList.add(mBean);
									}
									hangUpRequest.getChooseHangUp(bList, false);
								}
							}
						}else {
							// Outside MCU mode only the first call is offered; an empty list ends
							// here with no dialog.
							if (jsonArray.length() == 0) return;{
								JSONObject childObject = jsonArray.getJSONObject(0);
								// Names containing "E1" omit the uri. Otherwise, name "Room" and
								// uri "sip:1" give the "Hang up" text + "Room(sip:1)?".
								if (childObject.getString("name").contains("E1")) {
									url = MyApp.getString("Hang up") + childObject.getString("name") + "?";
								} else {
									url = MyApp.getString("Hang up") + childObject.getString("name") + "(" + childObject.getString("uri") + ")" + "?";
								}
								new GetHangUpRequest(OldMenuActivity.this).ChooseDialogTip(url);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});

		//添加请求队列
		MyApp.get().getRequest().add(getCallList);
	}






	/**
	 *获取 GK和SIP_STATUS
	 */

	private void getAccountQuery() {
		// The two requests are independent, and their responses may update the title bar in either
		// order.
		getGkStatus() ;
		getSipStatus() ;
	}

	private void getGkStatus() {
		JsonObjectRequest getGkStatus = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_GK_REGISTER_STATUS, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d("OldMenuActivity", "GK: " + jsonObject.toString() + "..");
				initGk(jsonObject) ;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Every error re-issues the same request, so this keeps polling until some
				// response arrives.
				getGkStatus() ;
			}
		});
		// 50*10000 = 500,000 ms, so the first attempt waits 500 s; with one retry and a backoff
		// multiplier of 1.0, Volley doubles the second attempt's timeout to 1,000 s.
		getGkStatus.setRetryPolicy(new DefaultRetryPolicy(50*10000, 1, 1.0f));
		//添加请求队列
		MyApp.get().getRequest().add(getGkStatus);

	}

	private void getSipStatus() {
		JsonObjectRequest getSipStatus = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_SIP_REGISTER_STATUS, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d("OldMenuActivity", "SIP: " + jsonObject.toString() + "..");
				initSip(jsonObject) ;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Every error re-issues the same request, so this keeps polling until some
				// response arrives.
				getSipStatus() ;
			}
		});
		getSipStatus.setRetryPolicy(new DefaultRetryPolicy(50*10000, 1, 1.0f));
		//添加请求队列
		MyApp.get().getRequest().add(getSipStatus);
	}

	private void initSip(JSONObject jsonObject) {
		if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
			try {
				JSONObject object = jsonObject.getJSONObject("v");
				// A status not listed leaves sipStatus and the icon as they were, and the old text
				// is reused below.
				switch (object.getString("status")) {
					case "Unregistered":
					case "":
						sipStatus = MyApp.getString("Unregistered");
						menu_sip_iv.setBackgroundResource(R.mipmap.iocn_off);
						findViewById(R.id.title_sip_ll).setVisibility(View.GONE);
						break;
					case "Registered":
						sipStatus = MyApp.getString("Registered");
						menu_sip_iv.setBackgroundResource(R.mipmap.icon_successed);
						findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
						break;
					case "RegistrationFailed":
						sipStatus = MyApp.getString("RegistrationFailed");
						menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
						break;
					case "Processing":
						sipStatus = MyApp.getString("Processing");
						menu_sip_iv.setBackgroundResource(R.mipmap.icon_waiting);
						findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
						break;
					case "UnregistrationFailed":
						sipStatus = MyApp.getString("UnregistrationFailed");
						menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
						break;
				}
				String username = object.getString("username");
				// An empty username shows "Unregistered" whatever the status is.
				if (username.equals("")) {
					title_sip_tv.setText(MyApp.getString("Unregistered"));
				}else {
					title_sip_tv.setText(username + "(" + sipStatus + ")");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initGk(JSONObject jsonObject) {
		if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
			try {
				JSONObject object = jsonObject.getJSONObject("v");
				// A status not listed keeps the previous gkStatus and icon.
				switch (object.getString("status")) {
					case "Unregistered by GK" :
						gkStatus = MyApp.getString("Unregistered by GK");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Duplicate alias" :
						gkStatus = MyApp.getString("Duplicate alias");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Transport error" :
						gkStatus = MyApp.getString("Transport error");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Unregistered" :
					case "":
						gkStatus = MyApp.getString("Unregistered");
						menu_h323_iv.setBackgroundResource(R.mipmap.iocn_off);
						findViewById(R.id.title_h323_ll).setVisibility(View.GONE);
						break ;
					case "Registered" :
						gkStatus = MyApp.getString("Registered");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_successed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Registered locally" :
						gkStatus = MyApp.getString("Unregistered locally");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Bad username/password":
						gkStatus = MyApp.getString("Bad username/password");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "GK invalid or cannot be resolved" :
						gkStatus = MyApp.getString("GK invalid or cannot be resolved");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
					case "Processing" :
						gkStatus = MyApp.getString("Processing");
						menu_h323_iv.setBackgroundResource(R.mipmap.icon_waiting);
						findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
						break ;
				}

				String alias = object.getString("alias");
				String username = object.getString("username");
				// When the alias is empty the username is shown with the status. When only the
				// username is empty, just the status is shown.
				if (username.equals("") && alias.equals("")) {
					title_h323_tv.setText(gkStatus);
				}else if (alias.equals("")) {
					title_h323_tv.setText(username + "(" + gkStatus + ")");
				}else if (username.equals("")) {
					title_h323_tv.setText(gkStatus);
				}else {
					title_h323_tv.setText(username + "/" + alias + "(" + gkStatus + ")");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("OldMenuActivity", "MenuActivity... onStart");
	}

	@Override
	protected void onPause() {
		super.onPause();
		timeStop();
		Log.d("OldMenuActivity", "MenuActivity... onPause");
		// Each receiver is unregistered only when its flag says it was registered. Unregistering
		// one that is not registered throws IllegalArgumentException.
		if(mMeunTag){
			unregisterReceiver(mMenuReceiver);
			mMeunTag = false;
		}
		if (mChangeTag){
			unregisterReceiver(changeReceiver);
			mChangeTag = false ;
		}
		if (mOtaTag) {
			unregisterReceiver(receiver);
			mOtaTag = false ;
		}
		if (handler != null) {
			// A null token removes every pending callback and message, so nothing posted earlier
			// runs after pause.
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void getProState(String url, final String state){
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonArray) {
				Log.d("OldMenuActivity", "ENABLE_SIP_GET..." + jsonArray.toString() );
				if (XTHttpJSON.getJSONString(jsonArray.toString()).equals("0")) {
					try {
						JSONArray jsonArray1 = jsonArray.getJSONArray("v");
						for (int i=0; i<jsonArray1.length(); i++) {
							JSONObject jsonObject1 = jsonArray1.getJSONObject(i) ;
							// "SIP" only looks for the "enable-sip" key and "H323" only for
							// "enable-h323"; any other state writes no preference.
							if (state.equals("SIP")) {
								Log.d("OldMenuActivity", "has enable-sip" );
								if (jsonObject1.getString("k").equals("enable-sip")) {
									if (jsonObject1.getBoolean("v")) {
										PreferenceUtil.commitBoolean("IS_SHOW_SIP", true) ;
									}else {
										PreferenceUtil.commitBoolean("IS_SHOW_SIP", false) ;
									}
								}
							}
							if (state.equals("H323")) {
								Log.d("OldMenuActivity", "has enable_h323" );
								if (jsonObject1.getString("k").equals("enable-h323")) {
									if (jsonObject1.getBoolean("v")) {
										PreferenceUtil.commitBoolean("IS_SHOW_H323", true);
									}else {
										PreferenceUtil.commitBoolean("IS_SHOW_H323", false);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
					Log.d("OldMenuActivity", error.toString() + "...");
			}
		});
		MyApp.get().getRequest().add(stringRequest);

	}

	private void getLiveState () {
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_LIVE_STATE, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					String  c = jsonObject.getString("code");
					if (c.equals("0")) {
						String state = jsonObject.getJSONObject("v").getString("state");
						// The state is compared as the string "true". Only that value, with code
						// "0", sends the user to the call screen and closes the menu.
						if (state.equals("true")) {
							startActivity(new Intent(OldMenuActivity.this, CallConnectActivity.class));
							finish();
						}
					}
					Log.d("OldMenuActivity", jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("OldMenuActivity", error.toString() + "...");
			}
		});
		MyApp.get().getRequest().add(stringRequest);

	}
}
