/*
 * Builds and runs an H.323 account settings screen whose widgets are created at runtime from a
 * chain of HTTP requests sent through the app's Volley queue. initView starts the chain:
 * getIsEnableH323 adds the enable and Register GK toggles, getZJY_OEMQuery reads which
 * registration modes are allowed, initEvent adds the mode picker, and getManual_Requset with
 * initH323UI adds the account fields. Later steps find those widgets by position in the shared
 * lists, so they depend on this build order having finished. Saving, from the Save button or a
 * sendAlertSave broadcast, posts the manual account, and in cloud mode first checks the
 * credentials with the local provisioning service. A second receiver applies enable or disable
 * results that arrive as device events.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.JsonStringRequest;
import cn.com.garvozo.gui.request.JsonXmlRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.Md5;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.NewAccountPassView;
import cn.com.garvozo.gui.view.NewAccountView;
import cn.com.garvozo.gui.view.PopWindowView;
import cn.com.garvozo.gui.view.PopWindowView.OnChoiceChangeListener;
import cn.com.garvozo.gui.view.ToggleStatusView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

// 类说明:H.323界面
public class H323AccountFragment extends BaseFragment {
	private static final String TAG = "H323AccountFragment";
	/**
	 * Filled by initInfo from the system info reply, and used only to build the status request in
	 * getRegisterQuery.
	 */
	private String serial;
	private String mac;
	private String version;
	/**
	 * oid, name and timeout come from the first stored account in initData and are sent back
	 * unchanged by AlterManual; oid picks the record for the edit request.
	 */
	private String oid;
	private String name;
	/**
	 * Credentials last read by getZJY_Request(String, String), compared there with the ones the
	 * provisioning service reports.
	 */
	private String zjyUsername, zjyPwd;
	private int timeout;
	/**
	 * tb is the Register GK toggle in tbList[0], and tb1 the second one in tbList[1], shown in
	 * cloud mode. tb_enable is the Enable H.323 toggle. tb1's listener copies its state into tb,
	 * and AlterManual sends tb's state.
	 */
	private Button btnSave;
	private ToggleButton tb;
	private ToggleButton tb_enable, tb1;
	/**
	 * Held as a field so the Yes and No handlers built in EnableDialogTip can dismiss the dialog
	 * that contains them.
	 */
	private AlertDialog downloadDialog;
	private LinearLayout layout;
	private EventReceiver eventReceiver;
	/**
	 * Lets another screen trigger the same save as the Save button. It acts only when the
	 * sendAlertSave extra equals h323account, and its three branches match the button handler.
	 */
	BroadcastReceiver mAlertSaveReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String param = intent.getExtras().getString("sendAlertSave");
            if (param.equals("h323account")) {
                if (!tagFlag) {
                    AlterManual(false);
                    getManual_Look();//保存时请求存在哪一个帐号  --获取帐号---赋值
                    isShowZjy = false;
                    isClickTb = false;
                    isEqualZjy = false;
                    // AlterManual sets isSaveFail at once when Register GK is on with an empty
                    // site name, so the mode save and the success dialog are skipped in that case.
                    if (isSaveFail) return;
                    saveRequesst();
                    MixUtils.showDia(MyApp.getString("Save success"), getActivity());
                } else if (isClickTb || isEqualZjy) {
                    AlterManual(false);
                    if (isSaveFail) return;
                    saveRequesst();
                    MixUtils.showDia(MyApp.getString("Save success"), getActivity());
                } else {
                    // Cloud mode with unchecked credentials: the success dialog is left to
                    // initZjyData, which runs after the provisioning service answers. isEqualZjy
                    // then sends the next save to the middle branch until a credential field is
                    // edited.
                    getZJYSaveRequest(evList.get(3).getText(), epvList.get(1).getText());
                    isShowZjy = true;
                    isEqualZjy = true;
                }
            }
        }
    };
	/**
	 * Mirrors the enable-h323 value read in getIsEnableH323; while it is false, initEvent and
	 * initH323UI hide the mode picker and account widgets.
	 */
	private boolean isEnableH323 = false;
	/**
	 * Set once tb1 is switched; like isEqualZjy, it lets a cloud-mode save skip the credential
	 * check.
	 */
	private boolean isClickTb = false;
	/**
	 * Set by changeUi after the provisioning service rejects the credentials, so that changChoice
	 * keeps the error message in view.
	 */
	private boolean isWrongInfo = false;
	/**
	 * True while the picker shows the cloud option (set in initH323UI and changChoice); it chooses
	 * the branch taken on save.
	 */
	private boolean tagFlag = false;
	/**
	 * Makes AlterManual send the edit request (true, an account exists) or the add request
	 * (false).
	 */
	private boolean isExitAcc = false;
	/**
	 * Options of the most recently built mode picker, as displayed labels; the code treats list[0]
	 * as the manual option and list[1] as the cloud option.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Widgets are found by position. evList holds the gatekeeper, site name, site number and
	 * username views in that order. epvList holds the manual password, then the cloud password.
	 * tvList holds the message line, then gatekeeper, site name and site number read-outs. tbList
	 * holds the two Register GK rows, and cvList holds the mode picker at index 0.
	 */
	private List<PopWindowView> cvList = new ArrayList<PopWindowView>();
	private List<NewAccountView> evList = new ArrayList<NewAccountView>();
	private List<NewAccountPassView> epvList = new ArrayList<NewAccountPassView>();
	private List<View> tbList = new ArrayList<View>();
	private List<ToggleStatusView> tvList = new ArrayList<ToggleStatusView>();
	/**
	 * Text for the hidden read-out lines; it is set to the localized Disabled text when the
	 * device's current mode is Manual.
	 */
	String isEnable = "";
	/**
	 * Stored account values copied in initData; they are also the fallbacks when the cloud
	 * credentials come back empty.
	 */
	private String host = "", user = "", alias = "", password = "";
	private boolean enabled = false;
	/**
	 * Set when the user confirmed disabling H.323, so that a close-fail event restores the
	 * widgets.
	 */
	private boolean isH323Close = false;
	/**
	 * Marks the credentials in the cloud fields as already checked; editing either field clears
	 * it.
	 */
	private boolean isEqualZjy = false;
	/**
	 * Set after the provisioning service returned a configuration, so that changChoice shows the
	 * read-outs instead of the message line.
	 */
	private boolean isShowZjy = false;
	/**
	 * Modes the OEM query allows; a flag not present in the reply stays false, and its mode is
	 * left out of the picker.
	 */
	private boolean isUseZJY,isUseYZ,isUsePBS,isUse263;
	/**
	 * Result of the last AlterManual check, read right after that call to stop a save.
	 */
	private boolean isSaveFail = false;

	/**
	 * Called from onResume and undone in onPause, so each resume and pause cycle registers each
	 * receiver once.
	 */
	private void receiveAdDownload() {
		eventReceiver = new EventReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.garvozo.webservice.Event");
		// Only senders holding Constants.EVENT_PERMISSION can reach eventReceiver.
		getActivity().registerReceiver(eventReceiver, filter, Constants.EVENT_PERMISSION, null);
		IntentFilter filterAlertSave = new IntentFilter();
		filterAlertSave.addAction("sendAlertSave");
		getActivity().registerReceiver(mAlertSaveReceiver, filterAlertSave);
	}

	@Override
	public void onResume() {
		super.onResume();
		receiveAdDownload();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each resume creates a new EventReceiver, so this unregisters the instance made by the
		// matching onResume.
		getActivity().unregisterReceiver(eventReceiver);
		getActivity().unregisterReceiver(mAlertSaveReceiver);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.new_layout_match_activity, null);
		layout = (LinearLayout) view.findViewById(R.id.ll_parent);
		TextView tv = (TextView) view.findViewById(R.id.show_tip);
		tv.setText(MyApp.getString("H323 Account"));
		btnSave = (Button) view.findViewById(R.id.btn_save);
		// During an established call the Save button cannot take focus and is greyed, and the
		// UpGradeFragment preference records this; onDestroy resets it.
		if (PreferenceUtil.getBoolean("established_call", false)) {
			setFocus(false);
			PreferenceUtil.commitBoolean("UpGradeFragment", true);
			btnSave.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
		} else {
			setFocus(true);
			PreferenceUtil.commitBoolean("UpGradeFragment", false);
			btnSave.setTextColor(getActivity().getResources().getColor(R.color.white));
		}
		// Starts the request chain that builds the rest of the screen; until those replies arrive
		// the layout holds only the title and Save button.
		getIsEnableH323();
		btnSave.setText(MyApp.getString("Save"));
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选中保存后,Alert不弹出
				PreferenceUtil.commitBoolean("isAlert", false);
		    	// tagFlag false means manual mode: write the account, then the mode. AlterManual
		    	// reads isExitAcc before getManual_Look's reply can change it, because Volley
		    	// delivers replies later on the main thread.
		    	if (!tagFlag) {
					AlterManual(false);//保存时设置Manual帐号
					getManual_Look();//保存时请求存在哪一个帐号  --获取帐号---赋值
					isShowZjy = false;
					isClickTb = false;
					isEqualZjy = false;
					if (isSaveFail) return;
					saveRequesst();
					MixUtils.showDia(MyApp.getString("Save success"));
				} else if (isClickTb || isEqualZjy) {
					AlterManual(false);
					if (isSaveFail) return;
					saveRequesst();
					MixUtils.showDia(MyApp.getString("Save success"));
				} else {
					// 修改自景云帐号
					getZJYSaveRequest(evList.get(3).getText(), epvList.get(1).getText());
					isShowZjy = true;
					isEqualZjy = true;
				}
			}
		});
		return view;
	}

	/**
	 * Posts the new enable state; the reply and any error are only logged.
	 */
	private void setEnableH323(boolean flag) {
		JSONObject obj = XTHttpJSON.enable_h323(flag);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST,XtHttpUtil.ENABLE_H323_SET, obj,new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "ENABLE_H323_SET..." + response.toString());
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString() + "...");
					}
				});
		MyApp.get().getRequest().add(request);
	}

	/**
	 * Sets both focus modes, so the button can get focus neither from key navigation nor from
	 * touch.
	 */
	private void setFocus(boolean b) {
		btnSave.setFocusable(b);
		btnSave.setFocusableInTouchMode(b);
	}

	/**
	 * First step of the build chain. Only a reply whose status string is "0" adds the widgets and
	 * goes on to getZJY_OEMQuery; any other status or a network error leaves the screen without
	 * them.
	 */
	private void getIsEnableH323() {
		JsonObjectRequest request = new JsonObjectRequest(Method.GET,XtHttpUtil.ENABLE_H323_GET, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "ENABLE_H323_GET..." + response.toString());
						// The fragment may have been detached before the reply arrives, and
						// inflating needs an Activity.
						if (getActivity() == null) {
							return;
						}
						String auth = XTHttpJSON.getJSONString(response.toString());
						if (auth.equals("0")) {
							try {
								JSONArray array = response.getJSONArray("v");
								// A toggle row is inflated and added for every entry of v, and
								// tb_enable keeps the last one; only an entry whose k is
								// enable-h323 sets isEnableH323 and the toggle state.
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									View v_enable = LayoutInflater.from(getActivity()).inflate(R.layout.toggle_2_layout, null);
									TextView text_enable = (TextView) v_enable.findViewById(R.id.tb_text);
									tb_enable = (ToggleButton) v_enable
											.findViewById(R.id.tb_show);//动态
									text_enable.setText(MyApp.getString("Enable H.323") + ":");
									layout.addView(v_enable);
									if (object.getString("k").equals("enable-h323")) {
										if (object.getBoolean("v")) {
											isEnableH323 = true;
											tb_enable.setChecked(true);
										} else {
											isEnableH323 = false;
											tb_enable.setChecked(false);
										}
									}

								}
								// This Register GK row becomes tbList[0]; it has to exist before
								// initH323UI adds tbList[1].
								View v = LayoutInflater.from(getActivity()).inflate(R.layout.toggle_layout, null);
								TextView text_toggle = (TextView) v.findViewById(R.id.tb_text);
								tb = (ToggleButton) v.findViewById(R.id.tb_show);
								tb.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Records in the isAlert preference that the toggle was
										// touched; the Save button clears it again.
										PreferenceUtil.commitBoolean("isAlert", true);
									}
								});
								text_toggle.setText(MyApp.getString("Register GK") + ":");
								tbList.add(v);
								layout.addView(v);

								// Called only once the toggles exist, because later steps read tb
								// and tb_enable.
								getZJY_OEMQuery();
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the UpGradeFragment flag written in initView so it does not outlive this screen.
		PreferenceUtil.commitBoolean("UpGradeFragment", false);
	}

	/**
	 * Reads which registration modes the device allows. Keys not handled by the switch are
	 * ignored, and enable-new-gui is stored straight into the IS_SHOW_OLD_VIEW preference.
	 */
	private void getZJY_OEMQuery() {
		JsonObjectRequest request = new JsonObjectRequest(Method.GET,XtHttpUtil.GET_ZJY_OEM, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "GET_ZJY_OEM..." + response.toString());
						String auth = XTHttpJSON.getJSONString(response.toString());
						if (auth.equals("0")) {
							try {
								JSONArray array = response.getJSONArray("v");
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									switch (object.getString("k")) {
									case "enable-zijingcloud":
										isUseZJY=object.getBoolean("v");
										break;
									case "enable-meetime":
										isUseYZ = object.getBoolean("v");
										break;
									case "enable-263":
										isUse263 = object.getBoolean("v");
										break;
									case "enable-drpeng":
										isUsePBS = object.getBoolean("v");
										break;
										case "enable-new-gui":
											PreferenceUtil.commitBoolean("IS_SHOW_OLD_VIEW", object.getBoolean("v"));
											break;
									default:
										break;
									}
								}
								// The cloud flag makes initEvent build the picker from the
								// device's option list (true) or a fixed manual-only picker
								// (false).
								getZJYGK_Requset(isUseZJY);//自景云获取--原始数据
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
	}

	// http://127.0.0.1:88/api/provisioning
	private void getZJYSaveRequest(final String use, final String psw) {

		// Builds a configuration request for the local provisioning service from the typed user
		// name and the MD5 hash of the password. The device-info fields are fixed, and the values
		// are joined into the XML as they are.
		String analog_xml = "<provisioning action=" + "\"configuration\"" + ">" + "<protocolVersion>1.0</protocolVersion>"
				+ "<authentication>" + "<user>" + use + "</user>" + "<password type=" + "\"MD5\"" + ">"
				+ Md5.caseByMd5(psw) + "</password>" + "</authentication>" + "<deviceInfo>"
				+ "<softwareVersion>2.222.21</softwareVersion>" + "<productName>C9</productName>" + "</deviceInfo>"
				+ "</provisioning>";

		JsonStringRequest request = new JsonStringRequest(Method.POST,"http://127.0.0.1:88/api/provisioning", analog_xml,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "getZJYSaveRequest..." + response);
						// The XML reply is handled only while H.323 is enabled; otherwise it is
						// logged and nothing is saved.
						if (tb_enable.isChecked()) {
							initZjyData(response, use, psw);
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString() + "...");
					}
				});
		MyApp.get().getRequest().add(request);
	}

	private void initZjyData(String response, String use, String psw) {
		// XML.toJSONObject turns the reply into nested objects, e.g. response/result holding ok or
		// error. A reply missing any element read below throws, and nothing is saved.
		try {
			JSONObject obj = XML.toJSONObject(response);
			JSONObject sub_o = obj.getJSONObject("response");
			String result = sub_o.getString("result");
			if (result.equals("error")) {
				// Rejected credentials: changeUi puts them back in the fields and saves an empty
				// manual account.
				changeUi(use, psw);//显示错误信息
			} else {
				Log.d(TAG, obj.toString());

				JSONObject sub_two = sub_o.getJSONObject("configuration");
				JSONObject sub_three = sub_two.getJSONObject("h323");
				String gk = sub_three.getString("gk");
				String extension = sub_three.getString("extension");
				String loginName = sub_three.getString("loginName");
				// flag true makes AlterManual inside initWidget send the account as enabled and
				// switch tb1 on; then the cloud credentials and the mode are posted.
				initWidget(gk, extension, loginName, use, psw, true);
				AlterZJY();
				saveRequesst();
				// isSaveFail holds the result of the AlterManual call inside initWidget.
				if (!isSaveFail) MixUtils.showDia(MyApp.getString("Save success"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/** 帐号或密码错误时显示提示并清空手动帐号 */
	private void changeUi(String use, String psw) {
		// Besides showing the error, this saves the cleared manual account with Register GK off,
		// the rejected cloud credentials and the current mode. isWrongInfo keeps the error visible
		// on later mode switches.
		isWrongInfo = true;
		evList.get(3).setText(use);
		epvList.get(1).setText(psw);
		tvList.get(0).setVisibility(View.VISIBLE);
		tvList.get(0).setText(MyApp.getString("Invalid username or password"));
		tvList.get(1).setVisibility(View.GONE);
		tvList.get(2).setVisibility(View.GONE);
		tvList.get(3).setVisibility(View.GONE);
		tb.setChecked(false);
		evList.get(0).setText("");
		evList.get(1).setText("");
		evList.get(2).setText("");
		epvList.get(0).setText("");
		tbList.get(1).setVisibility(View.GONE);
		AlterManual(false);
		AlterZJY();
		saveRequesst();
		MixUtils.showDia(MyApp.getString("Invalid username or password"));
	}

	private void AlterZJY() {
		// Sends the cloud fields evList[3] and epvList[1] to SETS_ZJY_GK; the reply is only logged
		// and errors are ignored.
		JSONObject obj = XTHttpJSON.send_h323Zjyaccount(evList.get(3).getText(), epvList.get(1).getText());//自景云账户,登录的本机用户名和密码
		JSONObject sub;
		try {
			sub = new JSONObject(obj.toString());
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,XtHttpUtil.SETS_ZJY_GK, sub,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.d(TAG, "SETS_ZJY_GK..." + response.toString());
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			MyApp.get().getRequest().add(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * b is captured by the listener and passed unchanged through initEvent to getManual_Requset
	 * and initH323UI.
	 */
	private void getZJYGK_Requset(boolean b) {
		JsonObjectRequest request = new JsonObjectRequest(Method.GET,XtHttpUtil.GET_ZJY_GK, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "GET_ZJY_GK...."+response.toString());
						initEvent(response, b);// 注册模式
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString() + "...");
					}
				});

		MyApp.get().getRequest().add(request);
	}


	/**
	 * Reads the stored H.323 accounts. An empty list means none exists, so isExitAcc is false and
	 * the widgets are built with the empty default values; otherwise initData first copies the
	 * first account into the fields.
	 */
	private void getManual_Requset(final boolean b) {
		JSONObject obj = XTHttpJSON.send_h323("h323");
		JSONObject sub;
		try {
			sub = new JSONObject(obj.toString());
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,XtHttpUtil.GET_H323ACCOUNT, sub,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.d(TAG,  "getManual_Requset..."+response.toString());
							if (getActivity() == null) {
								return;
							}
							String auth = XTHttpJSON.getJSONString(response.toString());
							if (auth.equals("0")) {
								try {
									JSONArray v_array = response.getJSONArray("v");
									if (v_array.length() == 0) {
										Log.d(TAG, "未注册" );
										isExitAcc = false;
										initH323UI(b);
									} else {
										initData(response, b);
										isExitAcc = true;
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
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds the mode picker. With b true there is one picker per entry of v, labelled from l,
	 * showing the translated current value v, with options from c filtered by the OEM flags; with
	 * b false there is one manual-only picker keyed gk-mode. Each picker is also stored in
	 * UtilsList.mapCv under its key.
	 */
	private void initEvent(JSONObject response, boolean b) {
		if (getActivity() == null) {
			return;
		}
		String auth = XTHttpJSON.getJSONString(response.toString());
		if (auth.equals("0")) {
			JSONArray c_array;
			if (b) {
				try {
					JSONArray array = response.getJSONArray("v");
					for (int i = 0; i < array.length(); i++) {
						JSONObject v_o = array.getJSONObject(i);
						JSONObject object;
						String b_v = v_o.getString("v");
						// A current value of Manual also sets the text that initH323UI gives the
						// hidden read-out lines.
						if (v_o.getString("v").equals("Manual")){
							b_v = MyApp.getString("Manual");
							isEnable = MyApp.getString("Disabled");
						} else if (v_o.getString("v").equals("ZijingCloud")){
							b_v = MyApp.getString("ZijingCloud");
						} else {
							b_v = MyApp.getString(b_v);
						}

						object = v_o;
						c_array = object.getJSONArray("c");
						PopWindowView cv = new PopWindowView(getActivity(), getActivity());
						cv.setK(object.getString("k"));
						// list is rebuilt for each picker, so after the loop it holds the options
						// of the last one, which later code compares selections against.
						list = new ArrayList<String>();
						String a = null;
						// Only the four known option keys are kept, and three of them only when
						// their OEM flag is set; e.g. c listing manual, cloud and one other mode,
						// with only isUseZJY set, gives a two-entry list.
						for (int j = 0; j < c_array.length(); j++) {
							JSONObject sub_c = c_array.getJSONObject(j);
							String o = sub_c.getString("o");
							if (sub_c.getString("o").equals("Manual")) {
								a = MyApp.getString("Manual");
								list.add(a);
							} else if (sub_c.getString("o").equals("ZijingCloud")) {
								if (isUseZJY) { // 根据OEM设置
									a = MyApp.getString("ZijingCloud");
									list.add(a);
								}
							} else if (sub_c.getString("o").equals("meetime")) {
								if (isUseYZ) {
									a = MyApp.getString("meetime");
									list.add(a);
								}
							} else if (sub_c.getString("o").equals("PengCloud")) {
								if (isUsePBS) {
									a = MyApp.getString("PengCloud");
									list.add(a);
								}
							}
						}
						cv.setTextViewText(list,
								MyApp.getString(v_o.getString("l")) + ":",
								b_v);
						cvList.add(cv);
						UtilsList.mapCv.put(v_o.getString("k"), cv);
						// Choosing an option changes the layout for that mode through changChoice;
						// nothing is saved until Save is pressed.
						cv.setOnChoiceChangeListener(new OnChoiceChangeListener() {
							@Override
							public void onChoiceChangeSuccess() {
								changChoice(cv.getText());
							}
						});
						// While H.323 is disabled the picker is built and added, but hidden.
						if (!isEnableH323) {
							cv.setVisibility(View.GONE);
						}
						layout.addView(cv);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				PopWindowView v = new PopWindowView(getActivity(),
						getActivity());
				list = new ArrayList<String>();
				list.add(MyApp.getString("Manual"));
				v.setTextViewText(list, MyApp.getString("Manual"),
						MyApp.getString("Manual"));
				cvList.add(v);
				UtilsList.mapCv.put("gk-mode", v);
				layout.addView(v);
			}
			// Runs after the picker exists, because initH323UI reads cvList[0].
			getManual_Requset(b);
		}
	}

	private void initData(JSONObject response, boolean b) {
		String auth = XTHttpJSON.getJSONString(response.toString());
		if (auth.equals("0")) {
			try {
				JSONArray array = response.getJSONArray("v");
				// Only the first account is read; getManual_Requset calls this only when the array
				// is not empty.
				for (int i = 0; i < 1; i++) {
					JSONObject object = array.getJSONObject(i);
					alias = object.getString("alias");
					enabled = object.getBoolean("enabled");
					host = object.getString("host");
					name = object.getString("name");
					timeout = object.getInt("timeout");
					password = object.getString("password");
					user = object.getString("user");
					oid = object.getString("oid");
					Log.d(TAG, "initData:  user = "+user);
				}
				initH323UI(b);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the account widgets in the fixed order that the index-based code depends on, labels
	 * them, and shows the set that matches the current mode. It also attaches the Enable H.323
	 * confirmation handler, so that toggle has no handler until this runs.
	 */
	private void initH323UI(boolean b) {
		// enabled comes from the stored account, or stays false when none exists.
		if (enabled) {
			tb.setChecked(true);
		} else {
			tb.setChecked(false);
		}
		NewAccountView v = new NewAccountView(getActivity());
		v.setText("GateKeeper:", host);
		v.setK("GateKeeper:");
		evList.add(v);
		layout.addView(v);
		NewAccountView v1 = new NewAccountView(getActivity());
		v1.setText("Site Name:", user);
		v1.setK("Site Name:");
		evList.add(v1);
		layout.addView(v1);
		NewAccountView v2 = new NewAccountView(getActivity());
		v2.setText("Site Number:", alias);
		v2.setK("Site Number:");
		evList.add(v2);
		layout.addView(v2);
		NewAccountPassView v3 = new NewAccountPassView(getActivity());
		v3.setText("Site password:", password);
		v3.setK("Site password:");
		epvList.add(v3);
		layout.addView(v3);

		// The username and second password fields hold the cloud credentials; editing either one
		// clears isEqualZjy, so the next save checks them again.
		NewAccountView v4 = new NewAccountView(getActivity());
		v4.setInfo("Username:");
		v4.setK("Username:");
		v4.setOnTextChangeListener(new NewAccountView.OnAccountChangeListener() {
			@Override
			public void onCheckedChanged() {
				isEqualZjy = false;
			}
		});
		evList.add(v4);
		layout.addView(v4);
		NewAccountPassView v5 = new NewAccountPassView(getActivity());
		v5.setInfo("Site password:");
		v5.setK("Site password:");
		v5.setOnTextChangeListener(new NewAccountPassView.OnAccountChangeListener() {
			@Override
			public void onCheckedChanged() {
				isEqualZjy = false;

			}
		});
		epvList.add(v5);
		layout.addView(v5);
		// tvList[0] is the message line; tvList[1..3] show the gatekeeper, site name and site
		// number received from the provisioning service and stay hidden until a configuration
		// arrives.
		ToggleStatusView v6 = new ToggleStatusView(getActivity());
		v6.setText("Message:", MyApp.getString("Disabled"));
		tvList.add(v6);
		layout.addView(v6);

		ToggleStatusView v7 = new ToggleStatusView(getActivity());
		v7.setText("Message:", isEnable);
		v7.setVisibility(View.GONE);
		tvList.add(v7);
		layout.addView(v7);

		ToggleStatusView v8 = new ToggleStatusView(getActivity());
		v8.setText("Message:", isEnable);
		v8.setVisibility(View.GONE);
		tvList.add(v8);
		layout.addView(v8);

		ToggleStatusView v9 = new ToggleStatusView(getActivity());
		v9.setText("Message:", isEnable);
		v9.setVisibility(View.GONE);
		tvList.add(v9);
		layout.addView(v9);

		// Second Register GK row, stored as tbList[1] with its toggle in tb1, used in cloud mode.
		View v10 = LayoutInflater.from(getActivity()).inflate(R.layout.toggle_1_layout, null);
		TextView text_toggle = (TextView) v10.findViewById(R.id.tb_text);
		tb1 = (ToggleButton) v10.findViewById(R.id.tb_show);
		tb1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtil.commitBoolean("isAlert", true);
			}
		});
		text_toggle.setText(MyApp.getString("Register GK") + ":");
		v10.setVisibility(View.GONE);
		tbList.add(v10);
		layout.addView(v10);

		// The setText calls above used plain keys; these calls give each widget its localized
		// label.
		cvList.get(0).setInfo(MyApp.getString("Register mode") + ":");
		evList.get(0).setInfo(MyApp.getString("Gatekeeper") + ":");
		evList.get(1).setInfo(MyApp.getString("Site Name") + ":");
		evList.get(2).setInfo(MyApp.getString("Site Number") + ":");
		epvList.get(0).setInfo(MyApp.getString("Site Password") + ":");
		evList.get(3).setInfo(MyApp.getString("Username") + ":");
		epvList.get(1).setInfo(MyApp.getString("Site Password") + ":");
		tvList.get(0).setInfo(MyApp.getString("Message") + ":");
		tvList.get(1).setInfo(MyApp.getString("Gatekeeper") + ":");
		tvList.get(2).setInfo(MyApp.getString("Site Name") + ":");
		tvList.get(3).setInfo(MyApp.getString("Site Number") + ":");
		if (isEnableH323) {
			if (b) {
				tb.setChecked(enabled);
				evList.get(0).setText(host);
				evList.get(1).setText(user);
				evList.get(2).setText(alias);
				epvList.get(0).setText(password);
				// When the picker shows list[1], the cloud layout is shown and the stored cloud
				// credentials are checked through getZJY_Request; otherwise the manual layout is
				// shown and getZJY_Account only fills the cloud fields.
				if (cvList.get(0).getText().equals(list.get(1))) {// (ZijingCloud)
					tagFlag = true;
					for (int i = 0; i < 3; i++) {
						evList.get(i).setVisibility(View.GONE);
					}
					epvList.get(0).setVisibility(View.GONE);
					evList.get(3).setVisibility(View.VISIBLE);
					epvList.get(1).setVisibility(View.VISIBLE);
					tvList.get(0).setVisibility(View.VISIBLE);
					tbList.get(0).setVisibility(View.GONE);
					getZJY_Request();
				} else {
					tagFlag = false;
					for (int i = 0; i < 3; i++) {
						evList.get(i).setVisibility(View.VISIBLE);
					}
					epvList.get(0).setVisibility(View.VISIBLE);
					evList.get(3).setVisibility(View.GONE);
					epvList.get(1).setVisibility(View.GONE);
					tvList.get(0).setVisibility(View.GONE);
					tbList.get(0).setVisibility(View.VISIBLE);
					getZJY_Account();
				}
			} else {
				// b false means only the manual mode exists, so the cloud fields and message stay
				// hidden.
				evList.get(3).setVisibility(View.GONE);
				epvList.get(1).setVisibility(View.GONE);
				tvList.get(0).setVisibility(View.GONE);
			}
		} else {
			hideWidget();
		}
		// A click has already flipped the toggle; the handler flips it back and asks for
		// confirmation, so the state changes only when Yes is pressed in EnableDialogTip.
		tb_enable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtil.commitBoolean("isAlert", false);
				if (tb_enable.isChecked()) {
					tb_enable.setChecked(false);
					EnableDialogTip(MyApp.getString("Enable H.323") + "?", true);
				} else {
					tb_enable.setChecked(true);
					EnableDialogTip(MyApp.getString("Disable H.323") + "?", false);
				}
			}
		});
	}

	/**
	 * Shows a Yes/No dialog. On Yes with flag true, it restores the layout for the current mode,
	 * posts enable and saves that mode's account. With flag false it hides all widgets and posts
	 * disable, setting isH323Close so that a close-fail event can undo the hiding. No only closes
	 * the dialog.
	 */
	private void EnableDialogTip(String tip, final boolean flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.default_set_dialog, null);
		TextView tv = (TextView) v.findViewById(R.id.show_tip);
		Button yes = (Button) v.findViewById(R.id.default_yes);
		yes.setText(MyApp.getString("Yes"));
		Button no = (Button) v.findViewById(R.id.default_no);
		no.setText(MyApp.getString("No"));
		tv.setText(tip);
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadDialog.dismiss();
				if (flag) {
					changChoice(cvList.get(0).getText());
					setEnableH323(true);
					tb_enable.setChecked(true);
					isH323Close = false;
					// Manual mode: the account is written whether or not one exists; AlterManual
					// chooses add or edit from isExitAcc.
					if (cvList.get(0).getText().equals(list.get(0))) {        //(Manual)
						AlterManual(false);//当打开H.323时不管帐号是否存在都需要执行，
						getManual_Look();//保存时请求存在哪一个帐号  --获取帐号---赋值
						saveRequesst();
					} else if (cvList.get(0).getText().equals(list.get(1))) {  //(ZijingCloud)
						AlterZJY();
						saveRequesst();
						// The read-outs, filled from the stored host, user and alias, appear only
						// when no error message is showing.
						if (tvList.get(0).getVisibility() == View.GONE) {
							tvList.get(1).setVisibility(View.VISIBLE);
							tvList.get(2).setVisibility(View.VISIBLE);
							tvList.get(3).setVisibility(View.VISIBLE);
							tbList.get(1).setVisibility(View.VISIBLE);
							tvList.get(1).setText(host);
							tvList.get(2).setText(user);
							tvList.get(3).setText(alias);
						}
					}
				} else {
					hideWidget();
					setEnableH323(false);
					tb_enable.setChecked(false);
					isH323Close = true;
				}
			}
		});
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadDialog.dismiss();
			}
		});
		builder.setView(v);
		downloadDialog = builder.create();
		downloadDialog.show();
	}

	/**
	 * Hides every dynamic widget except the Enable H.323 rows, which are not kept in these lists.
	 */
	private void hideWidget() {
		for (int i = 0; i < cvList.size(); i++) {
			cvList.get(i).setVisibility(View.GONE);
		}
		for (int i = 0; i < evList.size(); i++) {
			evList.get(i).setVisibility(View.GONE);
		}
		for (int i = 0; i < epvList.size(); i++) {
			epvList.get(i).setVisibility(View.GONE);
		}
		for (int i = 0; i < tbList.size(); i++) {
			tbList.get(i).setVisibility(View.GONE);
		}
		for (int i = 0; i < tvList.size(); i++) {
			tvList.get(i).setVisibility(View.GONE);
		}
	}

	/**
	 * Changes the layout for the chosen mode label; the cloud layout applies only when list has a
	 * second entry equal to the label. In it, later flag checks override earlier ones: isShowZjy
	 * and isWrongInfo both true end with the error shown and the read-outs hidden, unless
	 * isClickTb or isEqualZjy is also set. Both branches end by loading the stored user and
	 * password into the cloud fields.
	 */
	private void changChoice(String result) {
		if (cvList.get(0).getVisibility() == View.GONE) {
			cvList.get(0).setVisibility(View.VISIBLE);
		}
		if (list.size()>1&&result.equals(list.get(1))) { //(ZijingCloud)
			tagFlag = true;
			for (int i = 0; i < 3; i++) {
				evList.get(i).setVisibility(View.GONE);
			}
			epvList.get(0).setVisibility(View.GONE);
			evList.get(3).setVisibility(View.VISIBLE);
			epvList.get(1).setVisibility(View.VISIBLE);
			tbList.get(0).setVisibility(View.GONE);
			tvList.get(0).setVisibility(View.VISIBLE);
			if (isShowZjy) {
				tvList.get(1).setVisibility(View.VISIBLE);
				tvList.get(2).setVisibility(View.VISIBLE);
				tvList.get(3).setVisibility(View.VISIBLE);
				tvList.get(0).setVisibility(View.GONE);
				if (tbList.get(1) != null) {
					tbList.get(1).setVisibility(View.VISIBLE);
				}
			}
			if (isWrongInfo) {
				tvList.get(0).setVisibility(View.VISIBLE);
				tvList.get(1).setVisibility(View.GONE);
				tvList.get(2).setVisibility(View.GONE);
				tvList.get(3).setVisibility(View.GONE);
				if (tbList.get(1) != null) {
					tbList.get(1).setVisibility(View.GONE);
				}
			}
			if (isClickTb) {
				tvList.get(0).setVisibility(View.GONE);
				tvList.get(1).setVisibility(View.VISIBLE);
				tvList.get(2).setVisibility(View.VISIBLE);
				tvList.get(3).setVisibility(View.VISIBLE);
				if (tbList.get(1) != null) {
					tbList.get(1).setVisibility(View.VISIBLE);
				}
			}
			if (isEqualZjy) {
				tvList.get(0).setVisibility(View.GONE);
				tvList.get(1).setVisibility(View.VISIBLE);
				tvList.get(2).setVisibility(View.VISIBLE);
				tvList.get(3).setVisibility(View.VISIBLE);
				if (tbList.get(1) != null) {
					tbList.get(1).setVisibility(View.VISIBLE);
				}
			}
		} else {
			tagFlag = false;
			for (int i = 0; i < 3; i++) {
				evList.get(i).setVisibility(View.VISIBLE);
			}
			epvList.get(0).setVisibility(View.VISIBLE);
			evList.get(3).setVisibility(View.GONE);
			epvList.get(1).setVisibility(View.GONE);
			tvList.get(0).setVisibility(View.GONE);
			tbList.get(0).setVisibility(View.VISIBLE);
			// Resets the message text so an earlier error is not shown again on return to cloud
			// mode.
			tvList.get(0).setText(MyApp.getString("Disabled"));
			tvList.get(1).setVisibility(View.GONE);
			tvList.get(2).setVisibility(View.GONE);
			tvList.get(3).setVisibility(View.GONE);
			if (tbList.get(1) != null) {
				tbList.get(1).setVisibility(View.GONE);
			}
		}
		evList.get(3).setText(user);
		epvList.get(1).setText(password);
	}

	/**
	 * Fills the cloud fields from GETS_ZJY_GK. An empty stored value falls back to the manual
	 * account's value, e.g. a username of "" with user "u1" shows "u1".
	 */
	private void getZJY_Account() {
		JsonXmlRequest request = new JsonXmlRequest(Method.POST,XtHttpUtil.GETS_ZJY_GK, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String auth = XTHttpJSON.getJSONString(response.toString());
						if (auth.equals("0")) {
							Log.d(TAG, response.toString());
							try {
								JSONObject sub = response.getJSONObject("v");
								String sub_username = sub.getString("username");
								String sub_password = sub.getString("password");
								sub_username = (sub_username.equals("")) ? user : sub_username;
								sub_password = (sub_password.equals("")) ? password : sub_password;
								evList.get(3).setText(sub_username);
								epvList.get(1).setText(sub_password);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString());
					}
				});

		MyApp.get().getRequest().add(request);
	}

	/**
	 * Used when cloud mode is current at load. Empty stored values fall back to the manual ones
	 * only when those are not empty. The next step depends on the raw reply: if either stored
	 * value is empty, registration status is queried through getSystemInfoQuery; otherwise the
	 * shown credentials are checked with getZJYConfigQuery. E.g. a stored username of "" with user
	 * "u1" shows "u1" but still leads to getSystemInfoQuery.
	 */
	private void getZJY_Request() {
		JsonXmlRequest request = new JsonXmlRequest(Method.POST,XtHttpUtil.GETS_ZJY_GK, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String auth = XTHttpJSON.getJSONString(response.toString());
						if (auth.equals("0")) {
							Log.d(TAG, "getZJY_Request...."+response.toString());
							try {
								JSONObject sub = response.getJSONObject("v");
								String sub_username = sub.getString("username");
								String sub_password = sub.getString("password");
								sub_username = ("".equals(sub_username) && !("".equals(user))) ? user : sub_username;
								sub_password = ("".equals(sub_password) && !("".equals(password))) ? password : sub_password;
								evList.get(3).setText(sub_username);
								epvList.get(1).setText(sub_password);
								if (sub.getString("username").equals("")
										|| sub.getString("password").equals("")) {
									getSystemInfoQuery();
								} else {
									getZJYConfigQuery(evList.get(3).getText(), epvList
											.get(1).getText());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		MyApp.get().getRequest().add(request);
	}

	private void getSystemInfoQuery() {
		JsonObjectRequest request = new JsonObjectRequest(Method.GET,XtHttpUtil.VERSIONS_INFO, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, response.toString());
						initInfo(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString() + "...");
					}
				});

		MyApp.get().getRequest().add(request);
	}

	/**
	 * Collects sn, mac and sys-version from the system info list; a key absent from the reply
	 * leaves its field at the previous value.
	 */
	private void initInfo(JSONObject response) {
		String auth = XTHttpJSON.getJSONString(response.toString());
		if (auth.equals("0")) {
			try {
				JSONArray array = response.getJSONArray("v");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					if (object.getString("k").equals("sn")) {
						serial = object.getString("v");
					} else if (object.getString("k").equals("mac")) {
						mac = object.getString("v");
					} else if (object.getString("k").equals("sys-version")) {
						version = object.getString("v");
					}
				}
				getRegisterQuery(serial, mac, version);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void getRegisterQuery(final String mSerial, final String ndMac,
			final String mSoftVersion) {
		// Asks the provisioning service for registration status using the software version, MAC
		// and serial; the reply is handled by initParseXml.
		String analog_xml = "<provisioning action=" + "\"status\"" + ">"
				+ "<protocolVersion>1.0</protocolVersion>" + "<softversion>" + mSoftVersion + "</softversion>"
				+ "<mac>" + ndMac + "</mac>" + "<serial>" + mSerial + "</serial>" + "</provisioning>";
		JsonStringRequest request = new JsonStringRequest(Method.POST,"http://127.0.0.1:88/api/provisioning", analog_xml,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);
						initParseXml(response);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString() + "...");
					}
				});
		MyApp.get().getRequest().add(request);
	}

	/**
	 * An error result changes nothing. With ok, status none shows the invalid-credentials message
	 * when H.323 is enabled. Any other status passes the reply's username and password to
	 * getZJY_Request(String, String); a reply without both only changes the message text.
	 */
	private void initParseXml(String response) {
		try {
			JSONObject obj = XML.toJSONObject(response);
			Log.d(TAG, obj.toString());
			JSONObject sub_o = obj.getJSONObject("response");
			String result = sub_o.getString("result");
			if (result.equals("error")) {

			} else if (result.equals("ok")) {
				String status = sub_o.getString("status");
				if (status.equals("none")) {
					if (isEnableH323) {
						tvList.get(0).setVisibility(View.VISIBLE);//提示错误message
						tvList.get(0).setText(MyApp.getString("Invalid username or password"));
					}
				} else {
					if (sub_o.has("username") && sub_o.has("password")) {
						getZJY_Request(sub_o.getString("username"),
								sub_o.getString("password"));
					} else {
						tvList.get(0).setText(
								MyApp.getString("Invalid username or password"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the credentials stored on the device with those the provisioning service reported.
	 * On a mismatch the stored ones are shown with the error message, and isEqualZjy is set so the
	 * next save does not check them again. On a match the configuration is fetched.
	 */
	private void getZJY_Request(final String use, final String psw) {
		JsonXmlRequest request = new JsonXmlRequest(Method.POST,XtHttpUtil.GETS_ZJY_GK, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String auth = XTHttpJSON.getJSONString(response.toString());
						if (auth.equals("0")) {
							Log.d(TAG, response.toString());
							try {
								JSONObject sub = response.getJSONObject("v");
								zjyUsername = sub.getString("username");
								zjyPwd = sub.getString("password");
								if (!(zjyUsername.equals(use)) || !(zjyPwd.equals(psw))) {
									isEqualZjy = true;
									evList.get(3).setText(zjyUsername);
									epvList.get(1).setText(zjyPwd);
									tvList.get(0).setVisibility(View.VISIBLE);
									tvList.get(0).setText(MyApp.getString("Invalid username or password"));
								} else {
									getZJYConfigQuery(zjyUsername, zjyPwd);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString());
					}
				});
		MyApp.get().getRequest().add(request);
	}

	private void getZJYConfigQuery(final String use, final String psw) {
		// Same configuration request as getZJYSaveRequest, but the reply goes to initZJYUi, which
		// does not depend on tb_enable.
		String analog_xml = "<provisioning action=" + "\"configuration\"" + ">" + "<protocolVersion>1.0</protocolVersion>"
				+ "<authentication>" + "<user>" + use + "</user>" + "<password type=" + "\"MD5\"" + ">"
				+ Md5.caseByMd5(psw) + "</password>" + "</authentication>" + "<deviceInfo>"
				+ "<softwareVersion>2.222.21</softwareVersion>" + "<productName>C9</productName>" + "</deviceInfo>"
				+ "</provisioning>";

		JsonStringRequest request = new JsonStringRequest(Method.POST,"http://127.0.0.1:88/api/provisioning", analog_xml,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "getZJYConfigQuery..."+response);
						initZJYUi(response, use, psw);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString() + "...");
					}
				});
		MyApp.get().getRequest().add(request);
	}

	/**
	 * An error result only changes the message text. Otherwise isShowZjy is set and initWidget
	 * fills the fields with flag false, so the saved account keeps tb's Register GK state.
	 */
	private void initZJYUi(String response, String use, String psw) {
		try {
			JSONObject obj = XML.toJSONObject(response);
			JSONObject sub_o = obj.getJSONObject("response");
			String result = sub_o.getString("result");
			if (result.equals("error")) {
				tvList.get(0).setText(MyApp.getString("Invalid username or password"));
			} else {
				Log.d(TAG, obj.toString());
				JSONObject sub_two = sub_o.getJSONObject("configuration");
				JSONObject sub_three = sub_two.getJSONObject("h323");
				String gk = sub_three.getString("gk");
				String extension = sub_three.getString("extension");
				String loginName = sub_three.getString("loginName");
				isShowZjy = true;
				initWidget(gk, extension, loginName, use, psw, false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the configuration into both the read-outs and the manual fields, then syncs tb1 and
	 * saves. b records whether the manual password already equalled the cloud password before it
	 * is overwritten; only then does tb1 copy tb, otherwise tb1 is switched off. The read-outs
	 * show only when both credentials are non-empty.
	 */
	private void initWidget(String gk, String extension, String loginName,
			String use, String psw, boolean flag) {
		boolean b = (epvList.get(0).getText().equals(psw)) ? true : false;
		tvList.get(1).setText(gk);
		tvList.get(2).setText(loginName);
		tvList.get(3).setText(extension);
		evList.get(0).setText(gk);
		evList.get(1).setText(loginName);
		evList.get(2).setText(extension);
		evList.get(3).setText(use);
		evList.get(1).setText(use);
		epvList.get(0).setText(psw);
		epvList.get(1).setText(psw);
		if (b) {
			if (tb.isChecked()) {
				tb1.setChecked(true);
			} else {
				tb1.setChecked(false);
			}
		} else {
			tb1.setChecked(false);
		}
		if (!use.equals("") && !psw.equals("")) {
			tbList.get(1).setVisibility(View.VISIBLE);
			tvList.get(0).setVisibility(View.GONE);
			tvList.get(1).setVisibility(View.VISIBLE);
			tvList.get(2).setVisibility(View.VISIBLE);
			tvList.get(3).setVisibility(View.VISIBLE);
		} else {
			tbList.get(1).setVisibility(View.GONE);
			tvList.get(0).setVisibility(View.VISIBLE);
			tvList.get(1).setVisibility(View.GONE);
			tvList.get(2).setVisibility(View.GONE);
			tvList.get(3).setVisibility(View.GONE);
			tvList.get(0).setText(MyApp.getString("Invalid username or password"));
		}
		// On the first call no listener is attached yet when setChecked runs above, so isClickTb
		// is not set then. Switching tb1 afterwards copies its state into tb, which AlterManual
		// sends.
		tb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				isClickTb = true;
				if (isChecked) {
					tb.setChecked(true);
				} else {
					tb.setChecked(false);
				}
			}
		});
		// flag true (from initZjyData) sends the account as enabled and switches tb1 on.
		AlterManual(flag);
		saveRequesst();
	}

	private void AlterManual(boolean b) {// 修改h323account--设置
		// Site number, gatekeeper, password and site name are read from the manual fields. The
		// check below runs before any request, so callers can read isSaveFail right after this
		// returns.
		String gk_number = evList.get(2).getText();
		String gk_mode = evList.get(0).getText();
		String gk_psw = epvList.get(0).getText();
		String username = evList.get(1).getText();
		isSaveFail = false;
		if (tb.isChecked()) {
			// Registering with the gatekeeper needs a site name; e.g. tb on with evList[1] empty
			// shows Save Fail, switches tb off and sends nothing.
			if (username.equals("")) {
				MixUtils.showDia(MyApp.getString("Save Fail"));
				tb.setChecked(false);
				isSaveFail = true;
				return;
			}
		}
		if (b) {
			tb1.setChecked(true);
		}
		JSONObject obj = XTHttpJSON.send_h323account(b ? true : tb.isChecked(), gk_mode, "h323",
				gk_number, oid, name, username, gk_psw, timeout);

		JSONObject obj_acc = XTHttpJSON.send_h323acc(b ? true : tb.isChecked(), gk_mode, "h323", gk_number, name,
				username, gk_psw, timeout);

		Log.d(TAG, obj.toString()+">>");//有oid

		// An existing account is edited using its oid; otherwise an add request without oid is
		// sent, and status 4 on that add shows Save Fail.
		if (isExitAcc) {
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,XtHttpUtil.SET_H323ACCOUNT_EDIT, obj,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String auth = XTHttpJSON.getJSONString(response.toString());
							if (auth.equals("0")) {
								Log.d(TAG, "AlterManual..SET_H323ACCOUNT_EDIT..."
										+ response.toString());//已注册,修改
								Log.d(TAG, "oid:" + oid);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d(TAG, error.toString() + "...");
						}
					});
			MyApp.get().getRequest().add(request);
		} else {
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,XtHttpUtil.SET_H323ACCOUNT_ADD, obj_acc,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.d(TAG, response.toString());
							String auth = XTHttpJSON.getJSONString(response.toString());
							if (auth.equals("0")) {
								Log.d(TAG, "AlterManual..SET_H323ACCOUNT_ADD..."
										+ response.toString());//未注册,新增
							} else if (auth.equals("4")) {
								MixUtils.showDia(MyApp.getString("Save Fail"));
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
	}

	/**
	 * Re-reads the stored accounts when a manual save starts; the reply only updates isExitAcc,
	 * which later saves use.
	 */
	private void getManual_Look() {
		JSONObject obj = XTHttpJSON.send_h323("h323");
		JSONObject sub;
		try {
			sub = new JSONObject(obj.toString());
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,XtHttpUtil.GET_H323ACCOUNT, sub,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.d(TAG, "getManual_Look..."+response.toString());
							isExitAcc = (response.toString() == null) ? false : true;
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d(TAG, error.toString() + "...");
						}
					});
			MyApp.get().getRequest().add(request);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Sends only the register mode of cvList[0], as a one-element array of key/value pairs. The
	 * displayed label is mapped back to its untranslated value, and a label of any other mode
	 * leaves the value empty. Status 4 shows Save Fail.
	 */
	private void saveRequesst() {
		List<JSONObject> listObj = new ArrayList<JSONObject>();
		for (int i = 0; i < 1; i++) {
			String K = cvList.get(i).getK();
			String V = "";
			if (cvList.get(i).getText().equals(MyApp.getString("Manual")))
				V = "Manual";
			else if (cvList.get(i).getText().equals(MyApp.getString("ZijingCloud"))){
				V = "ZijingCloud";
			}
			JSONObject obj = XTHttpJSON.send_ss(K, V);
			listObj.add(obj);
		}
		JSONArray arrays = new JSONArray(listObj);
		JsonArrayRequest request = new JsonArrayRequest(Method.POST,XtHttpUtil.SET_ZJY_GK, arrays,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String auth = XTHttpJSON.getJSONString(response.toString());
						if (auth.equals("0")) {
							Log.d(TAG, "saveRequesst...." + response.toString());
						} else if (auth.equals("4")) {
							MixUtils.showDia(MyApp.getString("Save Fail"));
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

	/**
	 * Handles device events for the Account_h323 service. open-success shows the layout of the
	 * current mode again, close-success hides it, and close-fail shows it again only if the user
	 * had asked to close. Each outcome records IS_SHOW_H323, and malformed JSON is logged and
	 * dropped.
	 */
	public class EventReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String fromAddress = intent.getExtras().getString("jsonObject");
			Log.d(TAG, "jsonObj: " + fromAddress);
			try {
				JSONObject jsonObj = new JSONObject(fromAddress);
				if (jsonObj.getString("e").equals("Setting")
						&& jsonObj.getString("service").equals("Account_h323")) {
					JSONObject sub_obj = jsonObj.getJSONObject("v");
					if (sub_obj.getString("enable-h323").equals("open-success")) {
						changChoice(cvList.get(0).getText());
						tb_enable.setChecked(true);
						PreferenceUtil.commitBoolean("IS_SHOW_H323", true);
					} else if (sub_obj.getString("enable-h323").equals(
							"close-success")) {
						hideWidget();
						tb_enable.setChecked(false);
						PreferenceUtil.commitBoolean("IS_SHOW_H323", false);
					} else if (sub_obj.getString("enable-h323").equals(
							"close-fail")) {
						PreferenceUtil.commitBoolean("IS_SHOW_H323", true);
						if (isH323Close) {
							changChoice(cvList.get(0).getText());
							tb_enable.setChecked(true);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Left empty; all loading starts from initView.
	 */
	@Override
	public void initData() {
		
	}
}
