/*
 * Builds a settings screen of SIP crypto options, shown as checkbox rows loaded from a device web
 * service, with Save and Default buttons that hand their work to page helpers. initView sends two
 * separate GET requests through the shared Volley queue. One fills the layout and the shared
 * UtilsList.mapCe map with a CheckBoxEditView per returned entry. The other reads the active call
 * list, sets isMeet and blocks focus on the rows while a call exists. A broadcast receiver
 * registered in onResume reruns the call-list query when CallCore reports a cleared call, so the
 * rows can take focus again.
 */
package cn.com.garvozo.gui.fragment.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.ResetRequestPage;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.CheckBoxEditView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SipSoftFragment extends BaseFragment {
    private LinearLayout layout;
    private Button btnDefault;
    private Button btnSave;
    private EventReceiver eventReceiver;
    /**
     * Becomes true only after a call-list response returns a non-empty array; until then DPAD_UP
     * passes through on both buttons.
     */
    private boolean isMeet = false;
    private RelativeLayout rl_bottom;

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView text = (TextView) view.findViewById(R.id.show_tip);
        text.setText(MyApp.getString("SIP Cryptos"));
        btnDefault = (Button) view.findViewById(R.id.btn_default);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        rl_bottom = (RelativeLayout)view.findViewById(R.id.rl_bottom);
        // Read once when the view is built: while true, the buttons and bottom bar cannot take
        // focus and their text uses the bg_count color. Nothing in this fragment calls setFocus
        // again later, and the UpGradeFragment flag mirrors this state until onDestroy clears it.
        if (PreferenceUtil.getBoolean("established_call",false)){
            setFocus(false);
            PreferenceUtil.commitBoolean("UpGradeFragment",true);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
            btnDefault.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
        }else {
            setFocus(true);
            PreferenceUtil.commitBoolean("UpGradeFragment",false);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.white));
            btnDefault.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        // The two requests are queued independently and may answer in either order. Focus blocking
        // is set on the parent layout, so rows added after the call-list answer are still blocked.
        getRequset();
        getQuertCallList();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SET_SIPSOFT request is built and sent by SaveRequestPage; this fragment
                // passes only the activity and endpoint.
                new SaveRequestPage(getActivity(), XtHttpUtil.SET_SIPSOFT).CodesSaveQuest();
            }
        });
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset goes through ResetRequestPage's dialog flow with the RESET_SIPSOFT
                // endpoint.
                new ResetRequestPage(getActivity(), XtHttpUtil.RESET_SIPSOFT).VolleyDialogTip();
            }
        });

        // While in a call, consume the up key so focus does not move into the checkbox list
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP){
                    if (isMeet){
                        return true;
                    }else {
                        return false;
                    }
                }
                return false;
            }
        });

        // Same rule as the Default button, because focus could leave through either one. Returning
        // true consumes the key; other keys return false and get default handling.
        btnSave.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP){
                    if (isMeet){
                        return true;
                    }else {
                        return false;
                    }
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Sets both focusable flags on all three views, so with false none of them can take focus by
     * keys or in touch mode.
     */
    private void setFocus(boolean b) {
        btnSave.setFocusable(b);
        btnSave.setFocusableInTouchMode(b);
        btnDefault.setFocusable(b);
        btnDefault.setFocusableInTouchMode(b);
        rl_bottom.setFocusable(b);
        rl_bottom.setFocusableInTouchMode(b);
    }

    private void getRequset() {
        // On error the listener only logs, so the list stays empty.
        JsonObjectRequest xmlRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_SIP_SEC, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                initData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(xmlRequest);
    }

    private void initData(JSONObject response) {
        // The response can arrive after the fragment has detached, when there is no activity to
        // build rows with.
        if (getActivity() == null) {
            return;
        }
        // A status of "0" counts as success; any other value shows a toast and adds no rows.
        String json = XTHttpJSON.getJSONString(response.toString());
        if (json.equals("0")) {
            try {

                JSONObject jsonObject = response.getJSONObject("v");
                // The rows come from the array "v" inside the top-level object "v". Each entry
                // supplies n as the key plus d and a for the row text; a JSONException on any
                // entry stops the loop, and rows already added stay.
                JSONArray jsonArray = jsonObject.getJSONArray("v");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    CheckBoxEditView checkBoxEditView = new CheckBoxEditView(getActivity());
                    checkBoxEditView.setK(object.getString("n"));
                    checkBoxEditView.setText(object.getString("d"), object.getString("a"));


                    // The map is static and keyed by n. A duplicate n replaces the earlier map
                    // entry, but both rows stay in the layout; the map is not cleared here.
                    UtilsList.mapCe.put(object.getString("n"), checkBoxEditView);
                    layout.addView(checkBoxEditView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(),"Request Wrong！",Toast.LENGTH_LONG).show();
        }

        // Runs even after a failed status, over whatever mapCe already holds from any instance.
        for (Map.Entry<String, CheckBoxEditView> entry : UtilsList.mapCe.entrySet()) {
            if ((entry.getKey()).equals("AES_CM_128_HMAC_SHA1_80")){
            }
            // The row keyed "Clear" gets the localized "Clear Text" label.
            if ((entry.getKey()).equals("Clear")){
                entry.getValue().setInfo(MyApp.getString("Clear Text"));
            }
        }
    }

    // Blocks focus on the settings list while a call is active
    private void getQuertCallList() {
        JsonObjectRequest xmlRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String status = XTHttpJSON.getJSONString(response.toString());
                if (status.equals("0")) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");

                        // Any entry means a call is active; an empty array restores focus to the
                        // rows. A non-"0" status leaves isMeet and focus as they were.
                        if (jsonArray.length() > 0){
                            isMeet = true;
                            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        }else {
                            isMeet = false;
                            layout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", error.toString());
            }
        });
        MyApp.get().getRequest().add(xmlRequest);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps later resumes from registering a second receiver, so it stays
        // registered across pauses until onDestroy. Senders must hold EVENT_PERMISSION.
        if (eventReceiver == null) {
            eventReceiver = new EventReceiver();
            IntentFilter eventIntentFilter = new IntentFilter();
            eventIntentFilter.addAction("com.garvozo.webservice.Event");
            getActivity().registerReceiver(eventReceiver, eventIntentFilter, Constants.EVENT_PERMISSION, null);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(eventReceiver);
        // Clears the flag that initView sets when a call was established.
        PreferenceUtil.commitBoolean("UpGradeFragment",false);
    }

    private class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The event arrives as a JSON string in the jsonObject extra. Only e equal to
            // cleared_call from service CallCore triggers a new call-list query; malformed JSON is
            // logged and ignored.
            String extras = intent.getExtras().getString("jsonObject");
            try {
                JSONObject jsonObject = new JSONObject(extras);
                if (jsonObject.getString("e").equals("cleared_call") && jsonObject.getString("service").equals(
                        "CallCore")) {
                    getQuertCallList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
