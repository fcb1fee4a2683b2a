/*
 * Builds a form for starting a live broadcast of a meeting: a live-type spinner added in code, an
 * access key row shown only for the private type, and a meeting ID field. initView inflates the
 * layout, queues a GET to XtHttpUtil.GET_CREATE_LIVE whose answer pre-fills the three controls,
 * then adds the spinner and wires the listeners. Pressing the save button reads the controls and
 * passes them to createMeetingLive. That method POSTs them as a JSON array of key/value entries to
 * XtHttpUtil.SET_CREATE_LIVE and shows a dialog chosen by the reply's result code. Both network
 * calls go through the request queue obtained from MyApp.
 */
package cn.com.garvozo.gui.fragment.Live;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.ConferenceSpinView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCreateLive extends BaseFragment{
    private static final String TAG = "CreateLiveFragment";
    private Button mButton;
    LinearLayout mLayout;
    String mString;
    private ConferenceSpinView sv;
    private LinearLayout ll_secret_private;
    private EditText et_secret_private;
    private TextView tv_secret_private_info;
    private EditText et_meeting_id;
    private TextView tv_meeting_id;
    /**
     * Localized labels resolved once per instance. The spinner text and the server's translated
     * live type are compared against these, not against the raw keys "PUBLIC" and "PRIVATE".
     */
    private String PUBLIC = MyApp.getString("PUBLIC");
    private String PRIVATE = MyApp.getString("PRIVATE");

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_live, null);
        mLayout = view.findViewById(R.id.ll_parents);
        mButton = view.findViewById(R.id.btn_save);
        mButton.setText(MyApp.getString("Create meeting"));
        TextView show_tip = view.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("Create meeting"));

        ll_secret_private = view.findViewById(R.id.ll_secret_private);
        LinearLayout ll_meeting_id = view.findViewById(R.id.ll_meeting_id);
        tv_secret_private_info = view.findViewById(R.id.tv_secret_private_info);
        tv_secret_private_info.setText(MyApp.getString("Private key"));
        tv_meeting_id = view.findViewById(R.id.tv_meeting_id);
        et_secret_private = view.findViewById(R.id.et_secret_private);
        et_meeting_id = view.findViewById(R.id.et_meeting_id);
        tv_meeting_id.setText(MyApp.getString("Conference ID"));
        // This only queues the request. Its listener later writes to sv, which is created just
        // below, so it depends on the response being delivered after initView has returned, as
        // Volley's default main-thread delivery does.
        getMeetingsStatus();
        sv = new ConferenceSpinView(getActivity());
        sv.setK(MyApp.getString("Live Type"));
        sv.setTextColor(getActivity().getResources().getColor(R.color.white));
        sv.setInfo(MyApp.getString("Live Type"));
        mLayout.addView(sv);
        // initListener must come after sv is assigned, because it attaches a change listener to
        // it.
        initListener();
        return view;
    }

    private void initListener() {
        // Keeps the access key row in step with the user's choice. The compared value is the
        // localized label, so any other label, PUBLIC included, hides the row.
        sv.setOnNumberChangeListener(new ConferenceSpinView.OnNumberChangeListener() {
            @Override
            public void onCurrentNumber(String I) {
                // The access key field is only shown for private broadcasts
                if(I.equals(PRIVATE)){
                    ll_secret_private.setVisibility(View.VISIBLE);
                }else {
                    ll_secret_private.setVisibility(View.GONE);
                }
                Log.e(TAG, "onCurrentNumber: I>>> " +I);
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean live_private;
                String  live_type;
                // live_private is true when the spinner shows the PUBLIC label. It is false for
                // anything else, including an empty or unknown label, and that case is sent as
                // "PRIVATE".
                if(sv.getText().equals(PUBLIC)){
                    live_private = true; live_type = "PUBLIC";
                }else {
                    live_private = false; live_type = "PRIVATE";
                }
                // Both fields are read even when the key row is hidden; createMeetingLive decides
                // whether the key is sent.
                String private_key = et_secret_private.getText().toString();
                String meeting_id = et_meeting_id.getText().toString();
                createMeetingLive(live_type, live_private, private_key, meeting_id);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the request body as a JSONArray of entries from XTHttpJSON.set_params. When
     * live_private is false the order is live-accesskey, live-type, meeting-id. When it is true
     * only the last two are sent, so text left in the hidden key field is not included. Empty
     * fields are sent as empty strings, with no check here.
     */
    public void createMeetingLive(String live_type, boolean live_private, String private_key, String meeting_id) {
        List<JSONObject> array = new ArrayList<>();
        if (!live_private) {
            array.add(XTHttpJSON.set_params("live-accesskey", private_key));
        }
        array.add(XTHttpJSON.set_params("live-type", live_type));
        array.add(XTHttpJSON.set_params("meeting-id", meeting_id));

        JSONArray params = new JSONArray(array);
        // With live_private true the full array is logged. Otherwise a fixed placeholder replaces
        // it, so the access key never reaches the log.
        Log.d(TAG, " Array: " + (live_private ? params : "[private, access key not logged]"));
        // The request posts an array, but its listener receives a JSONObject. The reply is read as
        // holding a nested object "v" with an integer "code".
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SET_CREATE_LIVE, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cn.com.garvozo.gui.utils.Log.d(TAG, "CreateMeetingLive: " + response);
                // Nothing is shown unless XTHttpJSON.getJSONString of the reply text equals "0". A
                // missing "v" or "code" throws JSONException, which is only printed, so the user
                // then sees no dialog.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject v = response.getJSONObject("v");
                        int code = v.getInt("code");
                        // Each known code maps to one dialog. 10103 and 10404 give the same
                        // message, and 500 and 505 both give "system error". Any other code, for
                        // example 404, falls through every branch and shows nothing.
                        if(code == 200){
                            MixUtils.showDia(MyApp.getString("Create conference live broadcast successfully"));
                        }else if(code == 10403){
                            MixUtils.showDia(MyApp.getString("Login status is invalid, please login again"));
                        }else if(code == 10400){
                            MixUtils.showDia(MyApp.getString("Invalid request"));
                        }else if(code == 10103){
                            MixUtils.showDia(MyApp.getString("Meeting does not exist"));
                        }else if(code == 10122){
                            MixUtils.showDia(MyApp.getString("Maximum number of participants"));
                        }else if(code == 10115){
                            MixUtils.showDia(MyApp.getString("Current conference status is not allowed to create a live broadcast"));
                        }else if(code == 10127){
                            MixUtils.showDia(MyApp.getString("No live broadcast permissions"));
                        }else if(code == 10129){
                            MixUtils.showDia(MyApp.getString("Broadcast already exists"));
                        }else if(code == 10404){
                            MixUtils.showDia(MyApp.getString("Meeting does not exist"));
                        }else if(code == 500 || code == 505 ){
                            MixUtils.showDia(MyApp.getString("system error"));
                        }else if(code == 10110){
                            MixUtils.showDia(MyApp.getString("Current enterprise resources are full"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged; the user gets no dialog.
                cn.com.garvozo.gui.utils.Log.e(TAG, "VolleyError::" + error.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Reads the current settings as a JSON array under "v" of entries with "k" and "v", and copies
     * three known keys into the controls. Other keys are ignored. Each value passes through
     * MyApp.getString before use.
     */
    private void getMeetingsStatus() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                XtHttpUtil.GET_CREATE_LIVE,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        cn.com.garvozo.gui.utils.Log.d(TAG, "onResponse: GET_CREATE_LIVE> received");
                        try {

                            if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                JSONArray jsonArray = response.getJSONArray("v");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // The three key checks are independent. An entry with a
                                    // missing "k" or "v" throws and stops the loop, and entries
                                    // already applied stay in place.
                                    if (jsonObject.getString("k").equals("live-type")) {
                                        // The value is translated first so it can be matched
                                        // against the localized PRIVATE label. It is also shown in
                                        // the spinner in the same form the click handler later
                                        // compares with PUBLIC.
                                        String Live_type = MyApp.getString(jsonObject.getString("v"));
                                        if(Live_type.equals(PRIVATE)){
                                            ll_secret_private.setVisibility(View.VISIBLE);
                                        }else {
                                            ll_secret_private.setVisibility(View.GONE);
                                        }
                                        sv.setText(Live_type);
                                    }
                                    if (jsonObject.getString("k").equals("live-accesskey")) {
                                        et_secret_private.setText(MyApp.getString(jsonObject.getString("v")));
                                        String text = et_secret_private.getText().toString();
                                        if (!text.equals("")) {
                                            // Moves the cursor after the last character of the
                                            // pre-filled key; skipped for empty text.
                                            et_secret_private.setSelection(text.length());
                                        }
                                    }
                                    if (jsonObject.getString("k").equals("meeting-id")) {
                                        et_meeting_id.setText(MyApp.getString(jsonObject.getString("v")));
                                        String text = et_meeting_id.getText().toString();
                                        if (!text.equals("")) {
                                            et_meeting_id.setSelection(text.length());
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cn.com.garvozo.gui.utils.Log.e(TAG, "GET_CREATE_LIVE... error" + error.toString());
                    }
                });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

}
