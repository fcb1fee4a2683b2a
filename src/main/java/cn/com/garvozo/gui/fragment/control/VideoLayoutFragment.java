/*
 * Shows and edits the layout of three video outputs (HDMI-1/SDI, HDMI-2 and a third display)
 * through HTTP JSON calls queued on the app's Volley request queue. initView looks up the three
 * selector views, queues an MCU state query and three layout GETs, then wires click handlers. Each
 * GET response fills an option list and sets its selector's text, and a click opens a popup built
 * from that list. initData attaches text watchers that POST a selector's text whenever it changes.
 * The MCU flag is set by its own asynchronous request, so layout parsing uses whatever value the
 * flag holds when each layout response arrives.
 */
package cn.com.garvozo.gui.fragment.control;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PopWindowUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLayoutFragment extends BaseFragment {

	/**
	 * Each selector's text is both the displayed current layout and the value that is converted
	 * and posted when it changes.
	 */
	private TextView video_hd1_sp,video_hd2_sp,video_hd3_sp;
	/**
	 * Option labels per selector; each stays null until its GET response is parsed with code "0",
	 * and the click handlers show no popup while it is null.
	 */
	private List<String> list1,list2,list3;
	private PopWindowUtil popWindowUtil;
	/**
	 * Set only by the MCU_GET response; when true, layouts 1 and 2 swap the "full-far" value and
	 * the "Full Far" label for their "1" variants.
	 */
	private boolean isOpenMcu=false;
	private static final String TAG = "VideoLayoutFragment";
	@Override
	public View initView(LayoutInflater inflater) {
		View view1 = inflater.inflate(R.layout.video_layout1_fragment, null);

		// Must run before initClick, which dereferences the three selector fields that this call
		// assigns.
		initView(view1);

		TextView tv_tip = (TextView) view1.findViewById(R.id.tv_tip);
		TextView hd1_tv = (TextView) view1.findViewById(R.id.hd1_tv);
		TextView hd2_tv = (TextView) view1.findViewById(R.id.hd2_tv);
		TextView hd3_tv = (TextView) view1.findViewById(R.id.hd3_tv);
		tv_tip.setText(MyApp.getString("Video Layout"));
		hd1_tv.setText(MyApp.getString("HDMI-1/SDI Layout"));
		hd2_tv.setText(MyApp.getString("HDMI-2 Layout"));
		hd3_tv.setText(MyApp.getString("Third display output"));
		// All four requests are queued without waiting, so their responses can arrive in any
		// order.
		getIsOpenMcuQuery();
		getLayoutRequest();
		initClick();

		return view1;
	}

	/**
	 * Each click builds a fresh PopWindowUtil and passes the selector itself as the popup's target
	 * view.
	 */
	private void initClick() {
		video_hd1_sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindowUtil = new PopWindowUtil(getActivity());
				if (list1 != null) {
					popWindowUtil.initPopupWindow(list1, MyApp.getString("HDMI-1/SDI Layout"), video_hd1_sp);
				}
			}
		});

		video_hd2_sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindowUtil = new PopWindowUtil(getActivity());
				if (list2 != null) {
					popWindowUtil.initPopupWindow(list2, MyApp.getString("HDMI-2 Layout"), video_hd2_sp);
				}
			}
		});
		video_hd3_sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindowUtil = new PopWindowUtil(getActivity());
				if (list3 != null) {
					popWindowUtil.initPopupWindow(list3, MyApp.getString("Third display output"), video_hd3_sp);
				}
			}
		});
	}


	/**
	 * The watchers fire on every text change, including the setText calls in initData1 to
	 * initData3, so a value loaded after the watchers are attached is posted straight back to the
	 * device.
	 */
	private void initEvent() {

		//hdmi-1/sdi layout
		video_hd1_sp.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				ChangeRequest(video_hd1_sp,XtHttpUtil.SET_LAYOUT1);
			}
		});

		//hdmi-2 layout
		video_hd2_sp.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				ChangeRequest(video_hd2_sp,XtHttpUtil.SET_LAYOUT2);
			}
		});

		//third disPlay output
		video_hd3_sp.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				ChangeThirdDisplay(video_hd3_sp,XtHttpUtil.SET_OUTPUTFORMAT3);
			}
		});
	}

	/**
	 * Converts the shown text with MixUtils.ThirdDisplay, wraps it with
	 * XTHttpJSON.changeThirdDisplay and POSTs it to the given URL; success and failure are only
	 * logged, with no retry and nothing shown to the user.
	 */
	private void ChangeThirdDisplay(TextView video_hd3_sp, String set_outputformat3) {
		JSONObject data = XTHttpJSON.changeThirdDisplay(MixUtils.ThirdDisplay(video_hd3_sp.getText().toString()));
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,set_outputformat3,data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.d(TAG, volleyError.toString());
			}
		});
		MyApp.get().getRequest().add(request);
	}

	/**
	 * Same flow as ChangeThirdDisplay, except the text goes through MixUtils.strChange and
	 * XTHttpJSON.send_layout with its flag set to true.
	 */
	private void ChangeRequest(TextView control,String url) {
		JSONObject data = XTHttpJSON.send_layout(MixUtils.strChange(control.getText().toString()),true);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.d(TAG, volleyError.toString());
			}
		});
		MyApp.get().getRequest().add(request);
	}

	/**
	 * The three GETs are independent; each response updates only its own list and selector.
	 */
	private void getLayoutRequest() {
		getRequest1(XtHttpUtil.GET_LAYOUT1);
		getRequest2(XtHttpUtil.GET_LAYOUT2);
		getRequest3(XtHttpUtil.GET_OUTPUTFORMAT3);
	}

	private void getRequest3(String url) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						Log.d(TAG, json.toString());
						// Clearing the old list means a reply that fails the code check, or has no
						// "choice" entry, leaves list3 null, so the popup is not shown.
						if (list3 != null) {
							list3 = null;
						}
						initData3(json);
					}
				},new Response.ErrorListener() {
			// Failures are ignored, and because onResponse never runs, the previous list3 and
			// selector text are kept.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		MyApp.get().getRequest().add(request);
	}

	private void getRequest2(String url) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						Log.d(TAG, json.toString());
						if (list2 != null) {
							list2 = null;
						}
						initData2(json);

					}
				},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		MyApp.get().getRequest().add(request);
	}

	private void getRequest1(String url) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						Log.d(TAG, json.toString());
						if (list1 != null) {
							list1 = null;
						}
						initData1(json);

					}
				},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		MyApp.get().getRequest().add(request);

	}

	/**
	 * Accepts the reply only when XTHttpJSON.getJSONString yields "0". Each entry of array "v"
	 * whose "t" is "choice" supplies the current value "v" and the options "c". Example with
	 * isOpenMcu true: {"t":"choice","v":"full-far","c":[{"l":"Full
	 * Far","o":"a"},{"l":"B","o":"nothing"}]} sets the text to langChange("full-far1") and list1
	 * to [getString("Full Far 1"), getString("Show nothing")].
	 */
	private void initData1(JSONObject json) {
		String code = XTHttpJSON.getJSONString(json.toString());

		if(code.equals("0")) {
			try {
				JSONArray v = json.getJSONArray("v");

				for (int i = 0; i < v.length(); i++) {
					JSONObject vObj = v.getJSONObject(i);
					if(vObj.getString("t").equals("choice")){
						JSONArray c = vObj.getJSONArray("c");
						String layout1;
						if(vObj.getString("v").equals("full-far") &&isOpenMcu){
							 layout1 = MixUtils.langChange("full-far1");
						}else{
							 layout1 = MixUtils.langChange(vObj.getString("v"));
						}
						// Rebuilt for each "choice" entry, so when there are several such entries,
						// the last one's options and value win.
						list1 = new ArrayList<>();

						for (int j = 0; j < c.length(); j++) {
							JSONObject cObj = c.getJSONObject(j);
							String s = MyApp.getString(cObj.getString("l"));
							if(cObj.getString("l").equals("Full Far") &&isOpenMcu){
								 s = MyApp.getString("Full Far 1");
							}
							String o = cObj.getString("o");
							// Checked after the MCU substitution, so an option whose "o" is
							// "nothing" always shows "Show nothing", even if its label is "Full
							// Far".
							if(o.equals("nothing")){
								s = MyApp.getString("Show nothing");
							}
							list1.add(s);
						}
						video_hd1_sp.setText(layout1);
						Log.d(TAG, layout1+"...."+list1.toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// The response can arrive after the fragment is detached, when there is no activity to
			// show a toast in.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "Request Wrong！",Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Same parsing as initData1, but for the HDMI-2 selector and without the debug log.
	 */
	private void initData2(JSONObject json) {
		String code = XTHttpJSON.getJSONString(json.toString());

		if(code.equals("0")) {
			try {
				JSONArray v = json.getJSONArray("v");

				for (int i = 0; i < v.length(); i++) {
					JSONObject vObj = v.getJSONObject(i);
					if(vObj.getString("t").equals("choice")){
						JSONArray c = vObj.getJSONArray("c");
						String layout2;
						if(vObj.getString("v").equals("full-far") &&isOpenMcu){
							layout2 = MixUtils.langChange("full-far1");
						}else{
							layout2 = MixUtils.langChange(vObj.getString("v"));
						}

						list2 = new ArrayList<>();
						for (int j = 0; j < c.length(); j++) {
							JSONObject cObj = c.getJSONObject(j);
							String s = MyApp.getString(cObj.getString("l"));
							if(cObj.getString("l").equals("Full Far") &&isOpenMcu){
								s = MyApp.getString("Full Far 1");
							}
							String o = cObj.getString("o");
							if(o.equals("nothing")){
								s = MyApp.getString("Show nothing");
							}
							list2.add(s);
						}
						video_hd2_sp.setText(layout2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "Request Wrong！",Toast.LENGTH_LONG).show();
			}
		}

	}
	/**
	 * Same parsing for the third output, except the value is mapped by MixUtils.ThirdDisplayLang
	 * and there is no MCU-dependent substitution.
	 */
	private void initData3(JSONObject json) {
		String code = XTHttpJSON.getJSONString(json.toString());

		if(code.equals("0")) {
			try {
				JSONArray v = json.getJSONArray("v");

				for (int i = 0; i < v.length(); i++) {
					JSONObject vObj = v.getJSONObject(i);
					if(vObj.getString("t").equals("choice")){
						JSONArray c = vObj.getJSONArray("c");
						String layout3 = MixUtils.ThirdDisplayLang(vObj.getString("v"));

						list3 = new ArrayList<>();
						for (int j = 0; j < c.length(); j++) {
							JSONObject cObj = c.getJSONObject(j);
							String s = MyApp.getString(cObj.getString("l"));

							String o = cObj.getString("o");
							if(o.equals("nothing")){
								s = MyApp.getString("Show nothing");
							}
							list3.add(s);
						}
						video_hd3_sp.setText(layout3);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "Request Wrong！",Toast.LENGTH_LONG).show();
			}
		}

	}
	private void initView(View view1) {
		video_hd1_sp = (TextView) view1.findViewById(R.id.video_hd1_sp);
		video_hd2_sp = (TextView) view1.findViewById(R.id.video_hd2_sp);
		video_hd3_sp = (TextView) view1.findViewById(R.id.video_hd3_sp);

		// Chains D-pad focus so that up and down move between selectors 1, 2 and 3.
		video_hd1_sp.setNextFocusDownId(R.id.video_hd2_sp);
		video_hd2_sp.setNextFocusUpId(R.id.video_hd1_sp);
		video_hd2_sp.setNextFocusDownId(R.id.video_hd3_sp);
		video_hd3_sp.setNextFocusUpId(R.id.video_hd2_sp);
		
	}

	/**
	 * Only attaches the change watchers; loading the layouts happens in initView.
	 */
	@Override
	public void initData() {
		initEvent();
		
	}
	/**
	 * Only the values "ON" and "OFF" change isOpenMcu; any other value, a code other than "0", or
	 * a failed request keeps the current value, which starts as false.
	 */
	private void getIsOpenMcuQuery() {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				XtHttpUtil.MCU_GET,
				null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, "MCU_GET: "+jsonObject.toString()+".."+XtHttpUtil.MCU_GET);
				String code = XTHttpJSON.getJSONString(jsonObject.toString());
				if(code.equals("0")){
					try {
						JSONObject mcu = jsonObject.getJSONObject("v");
						if(mcu.getString("MCU").equals("ON")) {
							isOpenMcu = true;
						}else if(mcu.getString("MCU").equals("OFF")){
							isOpenMcu = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		},  new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.d(TAG, "MCU_GET..."+volleyError.toString());
			}
		});
		MyApp.get().getRequest().add(request);
	}
}
