/*
 * Shows the H.323 crypto options as CheckBoxEditView rows fetched from GET_H323SOFT, with Save and
 * Default buttons, and restricts navigation while a call is up. initView starts two GET requests:
 * one builds the rows and records each in the shared UtilsList.mapCe map under its "n" key, and
 * the other reads GET_CALLLIST to set isMeet and the list's focus blocking. A broadcast receiver,
 * registered in onResume and removed in onDestroy, repeats the call-list check when CallCore
 * reports a cleared call. The established_call preference decides at build time whether the
 * buttons can take focus, and UpGradeFragment mirrors that choice until the fragment is destroyed.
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

public class H323SoftFragment extends BaseFragment {
    private Button btnSave, btnDefault;
    private LinearLayout layout;
    private RelativeLayout rl_bottom;
    private EventReceiver eventReceiver;
    private String choice;
    private String isCheck;
    private String type;
    /**
     * True while the latest call-list response held at least one entry; the buttons' key listeners
     * read it, and it stays false until that response arrives.
     */
    private boolean isMeet = false;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView show_tip = (TextView) view.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("H323 Cryptos"));
        btnDefault = (Button) view.findViewById(R.id.btn_default);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);

        // Both requests are only queued here, and their responses arrive later in no fixed order,
        // so the rows and the focus blocking appear after initView has returned.
        getRequset();
        getQuertCallList();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        // With a call established, the buttons lose focus and are dimmed to bg_count; otherwise
        // they stay focusable and white, and UpGradeFragment records which case applied.
        if (PreferenceUtil.getBoolean("established_call", false)) {
            setFocus(false);
            PreferenceUtil.commitBoolean("UpGradeFragment", true);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
            btnDefault.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
        } else {
            setFocus(true);
            PreferenceUtil.commitBoolean("UpGradeFragment", false);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.white));
            btnDefault.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SaveRequestPage(getActivity(), XtHttpUtil.SET_H323SOFT).CodesSaveQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ResetRequestPage(getActivity(), XtHttpUtil.RESET_H323SOFT).VolleyDialogTip();
            }
        });
        // While isMeet is set, DPAD_UP on either button is consumed so focus cannot climb into the
        // list, whose descendants are blocked from focus at the same time; other keys, and all
        // keys when no call is up, fall through.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && isMeet) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        btnSave.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && isMeet) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * Toggles plain and touch-mode focusability together on both buttons and the bottom bar.
     */
    private void setFocus(boolean isFocus) {
        btnSave.setFocusable(isFocus);
        btnSave.setFocusableInTouchMode(isFocus);
        btnDefault.setFocusable(isFocus);
        btnDefault.setFocusableInTouchMode(isFocus);
        rl_bottom.setFocusable(isFocus);
        rl_bottom.setFocusableInTouchMode(isFocus);
    }

    private void getRequset() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_H323SOFT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("TAG", jsonObject.toString());
                initData(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("TAG", volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void initData(JSONObject mJsonObject) {
        // The response can arrive after the fragment has left its activity, and building rows or a
        // Toast would then have no context.
        if (getActivity() == null) {
            return;
        }
        String JSON_string = XTHttpJSON.getJSONString(mJsonObject.toString());
        // Only a result of "0" counts as success; anything else shows an error Toast and adds no
        // rows.
        if (JSON_string.equals("0")) {
            try {
                // Rows come from the array at v.v, where each item supplies d and a for the row
                // text and n for its key; for example, an item with n "Clear" yields one row
                // stored in mapCe under "Clear" and appended to ll_parent.
                JSONArray jsonArray = mJsonObject.getJSONObject("v").getJSONArray("v");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mJSONObject = jsonArray.getJSONObject(i);
                    CheckBoxEditView checkBoxEditView = new CheckBoxEditView(getActivity());
                    checkBoxEditView.setText(mJSONObject.getString("d"), mJSONObject.getString("a"));
                    checkBoxEditView.setK(mJSONObject.getString("n"));
                    UtilsList.mapCe.put(mJSONObject.getString("n"), checkBoxEditView);
                    layout.addView(checkBoxEditView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Request Wrong！", Toast.LENGTH_LONG).show();
        }

        // Runs over every entry in the shared map, including any left there before this response,
        // not just the rows added above: Clear gets the Clear Text label and
        // AES_CM_128_HMAC_SHA1_80 is hidden.
        for (Map.Entry<String, CheckBoxEditView> entry : UtilsList.mapCe.entrySet()) {
            if (entry.getKey().equals("AES_256")) {
            } else if (entry.getKey().equals("Clear")) {
                entry.getValue().setInfo(MyApp.getString("Clear Text"));
            }
            if (entry.getKey().equals("AES_CM_128_HMAC_SHA1_80")) {
                entry.getValue().setVisibility(View.GONE);
            }
        }
    }

    private void getQuertCallList() {
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A non-success result leaves isMeet and the focus blocking unchanged.
                String JSON_string = XTHttpJSON.getJSONString(response.toString());
                if (JSON_string.equals("0")) {
                    try {
                        // Only the length of v matters: two entries, for example, set isMeet true
                        // and block focus on the rows, while an empty array restores normal focus
                        // order.
                        int jsonArray = response.getJSONArray("v").length();
                        if (jsonArray > 0) {
                            isMeet = true;
                            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        } else {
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
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("TAG", volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(postRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops repeated resumes from registering a second receiver.
        if (eventReceiver == null) {
            eventReceiver = new EventReceiver();
            IntentFilter eventFilter = new IntentFilter();
            eventFilter.addAction("com.garvozo.webservice.Event");
            // Only broadcasts from senders holding Constants.EVENT_PERMISSION are delivered.
            getActivity().registerReceiver(eventReceiver, eventFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver and clears the UpGradeFragment flag set in initView.
        getActivity().unregisterReceiver(eventReceiver);
        PreferenceUtil.commitBoolean("UpGradeFragment", false);
    }

    @Override
    public void initData() {
    }

    private class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The event arrives as a JSON string in the jsonObject extra, and a missing e or
            // service key raises a JSONException, which is only printed.
            String e = intent.getExtras().getString("jsonObject");
            try {
                JSONObject jsonObject = new JSONObject(e);
                // A cleared_call from CallCore means a call ended, so the call list is fetched
                // again to update isMeet and the focus blocking.
                if (jsonObject.getString("e").equals("cleared_call")) {
                    if (jsonObject.getString("service").equals("CallCore")) {
                        getQuertCallList();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }


    }
}
