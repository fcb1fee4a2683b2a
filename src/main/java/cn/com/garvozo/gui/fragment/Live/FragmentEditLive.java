/*
 * Provides the form for changing an existing meeting live broadcast and shares the fragment_live
 * layout with the create screen. The form has a live-type spinner built in code, an access key row
 * visible only for the private type, and a meeting ID field. initView queues a GET to
 * XtHttpUtil.GET_EDIT_LIVE whose reply fills these controls, then adds the spinner and wires the
 * listeners. The save button collects the controls, and editMeetingLive POSTs them to
 * XtHttpUtil.SET_EDIT_LIVE and maps the reply to a dialog.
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

public class FragmentEditLive extends BaseFragment{
    private static final String TAG = "EditLiveFragment";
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
     * Localized once per instance. Both the spinner's text and the translated server value are
     * compared against these labels.
     */
    private String PUBLIC = MyApp.getString("PUBLIC");
    private String PRIVATE = MyApp.getString("PRIVATE");

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_live, null);
        mLayout = view.findViewById(R.id.ll_parents);
        mButton = view.findViewById(R.id.btn_save);
        mButton.setText(MyApp.getString("Edit meeting"));
        TextView show_tip = view.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("Edit meeting"));

        tv_secret_private_info = view.findViewById(R.id.tv_secret_private_info);
        tv_secret_private_info.setText(MyApp.getString("Private key"));
        et_secret_private = view.findViewById(R.id.et_secret_private);
        et_meeting_id = view.findViewById(R.id.et_meeting_id);
        ll_secret_private = view.findViewById(R.id.ll_secret_private);
        LinearLayout ll_meeting_id = view.findViewById(R.id.ll_meeting_id);

        tv_meeting_id = view.findViewById(R.id.tv_meeting_id);
        tv_meeting_id.setText(MyApp.getString("Conference ID"));
        // Queued before sv exists. The reply's listener calls sv.setText, so this relies on the
        // response arriving after initView finishes, which Volley's default main-thread delivery
        // gives.
        getMeetingsStatus();
        sv = new ConferenceSpinView(getActivity());
        sv.setK(MyApp.getString("Live Type"));
        sv.setTextColor(getActivity().getResources().getColor(R.color.white));
        sv.setInfo(MyApp.getString("Live Type"));
        mLayout.addView(sv);
        // Must follow the assignment of sv, because initListener registers a change listener on
        // it.
        initListener();
        return view;
    }

    /**
     * Copies live-type, live-accesskey and meeting-id from the reply's "v" array into the
     * controls, passing each value through MyApp.getString. Entries with any other "k" are
     * skipped.
     */
    private void getMeetingsStatus() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                XtHttpUtil.GET_EDIT_LIVE,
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
                                    // Each entry is tested against all three keys. A JSONException
                                    // on any entry, such as a missing "v", ends the whole loop,
                                    // while earlier entries stay applied.
                                    if (jsonObject.getString("k").equals("live-type")) {
                                        String Live_type = MyApp.getString(jsonObject.getString("v"));
                                        // The row follows the translated type here as well as in
                                        // the spinner listener. The form therefore opens with the
                                        // key visible only when the stored type reads as the
                                        // PRIVATE label.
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
                                            // Places the cursor at the end of the filled text so
                                            // typing appends; not done when the text is empty.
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

    private void initListener() {
        // Only the localized PRIVATE label shows the key row; every other value hides it.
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
                // The spinner showing the PUBLIC label yields live_private true and type "PUBLIC".
                // Any other text, even empty, yields false and "PRIVATE".
                if(sv.getText().equals(PUBLIC)){
                    live_private = true; live_type = "PUBLIC";
                }else {
                    live_private = false; live_type = "PRIVATE";
                }
                String private_key = et_secret_private.getText().toString();
                String meeting_id = et_meeting_id.getText().toString();
                editMeetingLive(live_type, live_private, private_key, meeting_id);
            }
        });
    }

    /**
     * Sends the same body shape as the create screen: live-accesskey first, only when live_private
     * is false, then live-type and meeting-id. For a public broadcast the body holds two entries
     * and the key field is ignored.
     */
    public void editMeetingLive(String live_type, boolean live_private, String private_key, String meeting_id) {
        List<JSONObject> array = new ArrayList<>();
        if (!live_private) {
            array.add(XTHttpJSON.set_params("live-accesskey", private_key));
        }
        array.add(XTHttpJSON.set_params("live-type", live_type));
        array.add(XTHttpJSON.set_params("meeting-id", meeting_id));
        JSONArray params = new JSONArray(array);
        // The array is printed only when live_private is true, which is the case that omits the
        // key. Otherwise a fixed text is logged.
        Log.d(TAG, " Array: " + (live_private ? params : "[private, access key not logged]"));
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SET_EDIT_LIVE, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cn.com.garvozo.gui.utils.Log.d(TAG, "startDump: " + response);
                try {
                    // Read before the status test because both branches need it. A reply without
                    // "v" throws here and shows nothing.
                    JSONObject v = response.getJSONObject("v");
                    // On status "0" the nested code picks the dialog, and codes other than 200,
                    // 500, 505, 10115 and 10103 show nothing. On any other status the server's
                    // "msg" is translated and shown as is, and a missing "msg" throws and shows
                    // nothing.
                    if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                        int code = v.getInt("code");
                        if (code == 200) {
                            MixUtils.showDia(MyApp.getString("Edit meeting broadcast successfully"));
                        }else if(code == 500 || code == 505 ){
                            MixUtils.showDia(MyApp.getString("system error"));
                        }else if(code == 10115){
                            MixUtils.showDia(MyApp.getString("The meeting has ended"));
                        }else if(code == 10103){
                            MixUtils.showDia(MyApp.getString("Meeting does not exist"));
                        }
                    }else {
                        MixUtils.showDia(MyApp.getString(v.getString("msg")));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures reach only the log.
                cn.com.garvozo.gui.utils.Log.e(TAG, "VolleyError::" + error.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    @Override
    public void initData() {

    }
    public void setTextView(String text) {
        this.mString = text;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
