/*
 * Builds the fan settings page from a form the server describes, then sends each change the user
 * makes back to the server. initView inflates the layout and sends a GET, and the reply's "v"
 * array drives initData. For each entry, initData adds a choice row (PopWindowView) or a number
 * row (SpinView) and registers it under its "k" key in the static MixUtils maps. initChoiceUI and
 * choiceEvent then look up the "fan-control-mode" and "pwm-rate" rows in those maps: the mode row
 * shows or hides the rate row, and both rows post their new value. Rows with any other key are
 * shown but get no listener here.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.ChoiceBean;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.PopWindowView;
import cn.com.garvozo.gui.view.SpinView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanControlFragment extends BaseFragment {
    private static final String TAG = "FanControlFragment";
    /**
     * Container that the rows are appended to. It is set in initView before the request is queued,
     * so the reply callback finds it already assigned.
     */
    private LinearLayout layout;
    public FanControlFragment() {
    }

    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fan_control_layout, null);
        layout = view.findViewById(R.id.ll_parent);
        TextView mTvTip = view.findViewById(R.id.tv_tip);
        mTvTip.setText(MyApp.getString("Fan control"));
        // The load starts from initView, so each new view sends a fresh request and fills its own
        // container.
        getRequestInfo();
        return view;
    }

    /**
     * 获取风扇配置信息
     */
    public void getRequestInfo() {
        // GET with no body. The reply goes to the private initData(JSONObject) overload, not to
        // the empty override. A failure is only logged, which leaves the page showing just its
        // title.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_FAN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                initData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Rows are built only when HttpParams.getJSONString reports "0"; otherwise a toast is shown.
     * initChoiceUI and choiceEvent run either way. They read the shared MixUtils maps, so they may
     * see views registered by an earlier load. A reply that comes after the page was left is
     * dropped.
     */
    private void initData(JSONObject jsonObject) {
        if (getActivity() == null) {
            return;
        }
        // The whole reply is passed to HttpParams.getJSONString as text, and only the result "0"
        // takes the row-building branch.
        if (HttpParams.getJSONString(jsonObject.toString()).equals("0")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String t = object.getString("t");
                    // The server label is translated and given a trailing colon, so "l":"Mode" is
                    // shown as the translated "Mode" followed by ":".
                    String l = MyApp.getString(object.getString("l")) + ":";
                    switch (t) {
                        case "choice":
                        	// The raw server value is what the row shows unless a choice below
                        	// matches it by option code or by raw label.
                        	String v = object.getString("v");
                        	JSONArray jsonArray2 = object.getJSONArray("c");
                            PopWindowView popWindowView = new PopWindowView(getContext(), getActivity());
                            popWindowView.setK(object.getString("k"));
                            List<String> strings = new ArrayList<>();
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject choiceObject = jsonArray2.getJSONObject(j);
                                ChoiceBean choiceBean = new ChoiceBean();
                                choiceBean.setL(MyApp.getString(choiceObject.getString("l")));
                                choiceBean.setO(choiceObject.getString("o"));
                                // choiceL differs from the bean's label only for the option
                                // "nothing", which is shown as the translated "Show nothing". The
                                // bean keeps the translated server label.
                                String choiceL = MyApp.getString(choiceObject.getString("l"));
                                String choiceO = choiceObject.getString("o");
                                if (choiceO.equals("nothing")) {
                                    choiceL = MyApp.getString("Show nothing");
                                }
                                // Example: "v":"auto" and choice {"l":"Auto","o":"auto"} set v to
                                // the translated "Auto". initChoiceUI later compares the row text
                                // against that same string. If several choices match, the one with
                                // the highest index wins.
                                if (object.getString("v").equals(choiceObject.getString("o"))) {
                                    v = MyApp.getString(choiceObject.getString("l"));
                                }
                                // Matching the value against the raw label picks choiceL, so a
                                // value naming the "nothing" option's label shows "Show nothing".
                                if (object.getString("v").equals(jsonArray2.getJSONObject(j).getString("l"))) {
                                    v = choiceL;
                                }
                                // mcbList is a shared static list. It is appended on every load
                                // and is not cleared here.
                                MixUtils.mcbList.add(choiceBean);
                                strings.add(choiceL);
                            }
                            popWindowView.setTextViewText(strings, l, v);
                            // put replaces any earlier row stored under the same key, so later
                            // lookups reach the row added last.
                            MixUtils.mapCv.put(object.getString("k"), popWindowView);
                            layout.addView(popWindowView);
                            break;
                        case "spin":
                            SpinView spinView = new SpinView(getContext());
                            spinView.setK(object.getString("k"));
                            // Value, step "s", "max" and "min" are passed to the view as strings,
                            // and only "l2" is translated first.
                            spinView.setTextViewText(l, object.getString("v"), object.getString("s"), object.getString("max"), object.getString("min"), MyApp.getString(object.getString("l2")));
                            MixUtils.mapSv.put(object.getString("k"), spinView);
                            layout.addView(spinView);
                            break;
                    }
                }
            } catch (JSONException e) {
                // A malformed entry ends the loop. Rows already added stay on the page, and the
                // mode and rate wiring below still runs.
                e.printStackTrace();
            }
        } else {
            ToastUtils.ToastError(getContext(), MyApp.getString("Invalid request") + "!");
        }
        initChoiceUI();
        choiceEvent();
    }

    private void initChoiceUI() {
        for (Map.Entry<String, PopWindowView> entry : MixUtils.mapCv.entrySet()) {
            if (entry.getKey().equals("fan-control-mode")) {
                // The decision rests on the displayed text equalling the translated "Auto". Any
                // other text, such as a manual label, shows the rate row.
                if (entry.getValue().getText().equals(MyApp.getString("Auto"))) {
                    isVisibility(MixUtils.mapSv.get("pwm-rate"), false);
                } else {
                    isVisibility(MixUtils.mapSv.get("pwm-rate"), true);
                }
            }
        }
    }

    private void choiceEvent() {
        // Each lookup is checked for null, so a reply that omits a key simply leaves that row
        // without a listener.
        if (MixUtils.mapSv.get("pwm-rate") != null) {
            MixUtils.mapSv.get("pwm-rate").setOnAmountChangeListener(new SpinView.OnAmountChangeListener() {
                @Override
                public void onAmountChange() {
                    savePwmValRequest();
                }
            });
        }
        if (MixUtils.mapCv.get("fan-control-mode") != null) {
            MixUtils.mapCv.get("fan-control-mode").setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
                @Override
                public void onChoiceChangeSuccess() {
                    // Visibility is updated before the save is sent, so the page follows the
                    // choice whether or not the request succeeds.
                    if (MixUtils.mapCv.get("fan-control-mode").getText().equals(MyApp.getString("Auto"))) {
                        isVisibility(MixUtils.mapSv.get("pwm-rate"), false);
                    } else {
                        isVisibility(MixUtils.mapSv.get("pwm-rate"), true);
                    }
                    saveFanModeRequest();
                }
            });
        }
    }

    private void savePwmValRequest() {
        // The "%" is stripped from the spin text and the rest is parsed, so "45%" is sent as 45.
        // Text that is not a whole number after stripping makes parseInt throw.
        final JSONObject param = HttpParams.send_si("pwm-rate", Integer.parseInt(MixUtils.mapSv.get("pwm-rate").getText().replaceAll("%", "")));
        List<JSONObject> objects = new ArrayList<>();
        objects.add(param);
        // The single parameter object is wrapped in a one-element array, because JsonArrayRequest
        // posts an array body.
        JSONArray jsonArray = new JSONArray(objects);
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.POST, API.FAN_CONTROL_MODE, jsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Value: " + response.toString() + "..........." + param.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void saveFanModeRequest() {
        // The displayed text is mapped back to a server value: the translated "Auto" becomes
        // "auto", and any other text becomes "manual".
        final JSONObject modeParam = HttpParams.send_ss("fan-control-mode", MixUtils.mapCv.get("fan-control-mode").getText().equals(MyApp.getString("Auto")) ? "auto" : "manual");
        List<JSONObject> modeObjects = new ArrayList<>();
        modeObjects.add(modeParam);
        JSONArray modeJsonArray = new JSONArray(modeObjects);
        JsonArrayRequest modeJsonObjectRequest = new JsonArrayRequest(Request.Method.POST, API.FAN_CONTROL_MODE, modeJsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Mode: " + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(modeJsonObjectRequest);
    }

    /**
     * Null views are ignored because the map lookups return null when the server sent no
     * "pwm-rate" row. GONE also frees the row's space in the layout.
     */
    private void isVisibility(View view, boolean b) {
        if (view != null) {
            if (b) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
