/*
 * Builds the video-output settings page, filling the parent layout with settings fetched from
 * GET_OUTPUTFORMAT and wiring Save and Default to SaveRequestPage and ResetRequestPage. While a
 * call is active the page is locked. A stored "established_call" flag sets the first focus state
 * and button colours. An asynchronous call-list query then sets isMeet and blocks focus in the
 * layout when calls exist. A receiver registered in onResume re-runs that query on a CallCore
 * "cleared_call" event, which can unlock the page, and onDestroy unregisters it and resets the
 * "UpGradeFragment" preference.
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

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.GetRequestPage;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.ResetRequestPage;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoOutFragment extends BaseFragment {
    /**
     * Created lazily in onResume and unregistered in onDestroy.
     */
    private EventReceiver eventReceiver;
    private RelativeLayout rl_bottom;
    /**
     * True when the latest call-list reply held at least one call; both key listeners return it to
     * decide whether DPAD_UP is consumed.
     */
    private boolean isMeet = false;
    private LinearLayout layout;
    private Button btnSave, btnDefault;


    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        layout = (LinearLayout) view
                .findViewById(R.id.ll_parent);
        ((TextView) view.findViewById(R.id.show_tip)).setText(MyApp.getString("Video Output"));
        btnDefault = (Button) view.findViewById(R.id.btn_default);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        // Asynchronous fetch; the settings views appear inside layout after initView has returned.
        new GetRequestPage(layout, getActivity(), XtHttpUtil.GET_OUTPUTFORMAT).getRequestInfo();
        //获取呼叫列表
        getQuertCallList();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        // The stored flag gives the starting state before the call-list reply arrives. That reply
        // only ever re-enables the buttons: an empty list unlocks them, while a non-empty one
        // leaves them as set here.
        if (PreferenceUtil.getBoolean("established_call", false)) {
            setFocus(false);
            // Written true while locked and false otherwise; onDestroy writes false again when the
            // page goes away.
            PreferenceUtil.commitBoolean("UpGradeFragment", true);
            // The bg_count colour marks the buttons as unavailable; the else branch and an empty
            // call list restore white.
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
            public void onClick(View v) {
                new SaveRequestPage(getActivity(), XtHttpUtil.SET_OUTPUTFORMAT).AlterQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ResetRequestPage(getActivity(), XtHttpUtil.RESET_OUTPUTFORMAT).OkhttpDialogTip();
            }
        });
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming DPAD_UP while a call exists keeps focus from moving up into the
                // settings; returning false lets normal focus search run. Both key-down and key-up
                // events reach this check.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return isMeet;
                }
                return false;
            }
        });
        btnSave.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return isMeet;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Toggles both buttons and the bottom bar in key and touch mode; false makes them unreachable
     * by D-pad.
     */
    private void setFocus(boolean bl) {
        btnSave.setFocusable(bl);
        btnSave.setFocusableInTouchMode(bl);
        btnDefault.setFocusable(bl);
        btnDefault.setFocusableInTouchMode(bl);
        rl_bottom.setFocusable(bl);
        rl_bottom.setFocusableInTouchMode(bl);
    }

    @Override
    public void initData() {

    }

    /**
     * Sends a GET to GET_CALLLIST. The reply is used only when XTHttpJSON.getJSONString yields
     * "0", and a non-empty "v" array means a call is in progress. Network errors are only logged,
     * leaving isMeet and focus unchanged.
     */
    private void getQuertCallList() {
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        if (jsonArray.length() > 0) {
                            isMeet = true;
                            // Stops every child of layout from taking focus, so the settings can't
                            // be edited during a call.
                            layout.setDescendantFocusability(
                                    ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        } else {
                            // An empty list restores full access: children may take focus, the
                            // buttons become focusable, and their text turns white.
                            isMeet = false;
                            layout.setDescendantFocusability(
                                    ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            setFocus(true);
                            btnSave.setTextColor(btnSave.getResources().getColor(R.color.white));
                            btnDefault.setTextColor(btnDefault.getResources().getColor(R.color.white));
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
        // Queued on the app's shared request queue, so the listener runs later, possibly after the
        // stored flag has already applied.
        MyApp.get().getRequest().add(objectRequest);
    }


    @Override
    public void onResume() {
        //事件级联获取
        super.onResume();
        // The null check keeps repeated resumes from registering a second receiver.
        if (eventReceiver == null) {
            eventReceiver = new EventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            // Only broadcasts from senders holding Constants.EVENT_PERMISSION are delivered.
            getActivity().registerReceiver(eventReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(eventReceiver);
        PreferenceUtil.commitBoolean("UpGradeFragment", false);
    }

    private class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload arrives as a JSON string in the "jsonObject" extra, carrying an event
            // name "e" and a "service".
            String jsonObject = intent.getExtras().getString("jsonObject");
            try {
                JSONObject nObject = new JSONObject(jsonObject);
                // Only a CallCore "cleared_call" triggers a fresh call-list query; other events
                // are ignored. A missing key makes getString throw, and the exception is printed
                // and dropped.
                if (nObject.getString("e").equals("cleared_call")) {
                    if (nObject.getString("service").equals("CallCore")) {
                        getQuertCallList();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
