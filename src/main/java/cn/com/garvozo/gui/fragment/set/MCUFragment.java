/*
 * Shows the MCU settings page and limits its keyboard focus while a call is in progress. On
 * creation it reads the "established_call" preference to grey out or enable the Save and Default
 * buttons, and records that choice in "UpGradeFragment". It then loads the settings through
 * GetRequestPage and asks the server for the current call list. A non-empty list sets isMeet and
 * blocks focus inside the settings layout, and the button key listeners read isMeet to swallow
 * up-navigation. A receiver, registered in onResume and removed in onDestroy, re-queries the call
 * list when the call service reports a cleared call, so the block is re-evaluated.
 */
package cn.com.garvozo.gui.fragment.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

public class MCUFragment extends BaseFragment {
    private LinearLayout layout;
    private Button btnDefault;
    private EventReceiver eventReceiver;
    private Button btnSave;
    /**
     * Set from the latest call-list response and true while that list has at least one entry. It
     * starts false, so up-navigation is allowed until the first response arrives.
     */
    private boolean isMeet = false;
    private RelativeLayout rl_bottom;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        layout = view.findViewById(R.id.ll_parent);
        /* 显示标签配置 */
        final TextView tv_last_student = view.findViewById(R.id.show_tip);
        tv_last_student.setText(MyApp.getString("EMCU"));
        btnDefault = view.findViewById(R.id.btn_default);
        // 要保存的按钮
        btnSave = view.findViewById(R.id.btn_save);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        // setFocus touches btnSave, btnDefault and rl_bottom, so it must run after all three are
        // looked up above. With "established_call" true the buttons become unfocusable and take
        // the bg_count colour; otherwise they are focusable and white.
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
        new GetRequestPage(layout, getActivity(), XtHttpUtil.GET_MCU).getRequestInfo();
        // Runs asynchronously; until its response arrives, isMeet stays false and the layout keeps
        // its inflated focus behaviour.
        getQuertCallList();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new SaveRequestPage(getActivity(), XtHttpUtil.SET_MCU).AlterQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ResetRequestPage(getActivity(), XtHttpUtil.RESET_MCU).OkhttpDialogTip();
            }
        });
        // While isMeet is true, DPAD_UP on either button is consumed, so focus cannot move up into
        // the blocked settings layout.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && isMeet) {
                    return true;
                }
                return false;
            }
        });
        btnSave.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && isMeet) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Sends a GET to GET_CALLLIST through the app's shared request queue. Only when the status
     * string from XTHttpJSON is "0" is the "v" array read. For example, a two-element array sets
     * isMeet and FOCUS_BLOCK_DESCENDANTS, and an empty array clears isMeet and restores
     * FOCUS_BEFORE_DESCENDANTS. Any other status, a missing "v" or a network error leaves the
     * previous state untouched and is only logged.
     */
    private void getQuertCallList() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String res = XTHttpJSON.getJSONString(jsonObject.toString());
                if (res.equals("0")) {
                    try {
                        JSONArray array = jsonObject.getJSONArray("v");
                        if (array.length() > 0) {
                            isMeet = true;
                            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        } else {
                            isMeet = false;
                            layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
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
        MyApp.get().getRequest().add(request);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 添加广播接收
        if (eventReceiver == null) {
            eventReceiver = new EventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            getActivity().registerReceiver(eventReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    private void setFocus(boolean isFocus) {
        btnSave.setFocusable(isFocus);
        btnSave.setFocusableInTouchMode(isFocus);
        btnDefault.setFocusable(isFocus);
        btnDefault.setFocusableInTouchMode(isFocus);
        rl_bottom.setFocusable(isFocus);
        rl_bottom.setFocusableInTouchMode(isFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除广播
        getActivity().unregisterReceiver(eventReceiver);
        // Resets the flag written in initView so it does not stay true after this page is gone.
        PreferenceUtil.commitBoolean("UpGradeFragment", false);
    }

    private class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the event as a JSON string in the "jsonObject" extra, with "e" and "service"
            // keys. If either key is missing, the JSONException is caught and the event is
            // ignored.
            Bundle extras = intent.getExtras();
            String json = extras.getString("jsonObject");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                String evt = jsonObject.getString("e");
                String s = jsonObject.getString("service");
                switch (evt) {
                    case "cleared_call":
                        if (s.equals("CallCore")) {
                            getQuertCallList();
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
