/*
 * Builds the video codec settings screen. initView fires two independent GETs: GET_CALLLIST learns
 * whether a call is active, and GET_VEDIOABL's codec entries become CheckBoxEditView rows added to
 * ll_parent and stored in UtilsList.mapCe by name. isMeet, set from the call list, blocks focus
 * from reaching the rows and stops D-pad UP on the buttons while a call exists. An EventReceiver
 * registered in onResume re-queries the call list when CallCore reports cleared_call. Save and
 * Default use SET_VEDIOABL and RESET_VEDIOABL, and the "established_call" preference greys and
 * unfocuses the buttons as on the upgrade screen.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAbilityFragment extends BaseFragment {

    private static final String TAG = "VideoAbilityFragment";
    private Button btnSave;
    private Button btnDefault;
    private LinearLayout layout;
    /**
     * Assigned in onResume and unregistered in onDestroy.
     */
    private EventReceiver eventReceiver;
    /**
     * True when the last call-list reply had at least one entry. It starts false, so until that
     * reply arrives the rows stay focusable and UP is not consumed.
     */
    private boolean isMeet = false;
    private RelativeLayout rl_bottom;

    @Override
    public void onResume() {
        super.onResume();
        eventReceiver = new EventReceiver();
        IntentFilter eventFilter = new IntentFilter();
        eventFilter.addAction("com.garvozo.webservice.Event");
        // The EVENT_PERMISSION broadcast permission limits senders, and the null handler runs
        // onReceive on the main thread.
        getActivity().registerReceiver(eventReceiver, eventFilter, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView tv_tip = (TextView) view.findViewById(R.id.show_tip);
        tv_tip.setText(MyApp.getString("Video Codecs"));
        btnDefault = (Button) view.findViewById(R.id.btn_default);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        rl_bottom= (RelativeLayout) view.findViewById(R.id.rl_bottom);
        // Both requests are queued back to back and may finish in either order; the focus block is
        // set on the layout container, so it covers rows added before or after it.
        getQuertCallList();
        getRequset();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        // Same established_call check as UpGradeFragment, writing the same "UpGradeFragment" flag
        // key.
        boolean established = PreferenceUtil.getBoolean("established_call", false);
        if (established) {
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
                SaveRequestPage requestPage = new SaveRequestPage(getActivity(), XtHttpUtil.SET_VEDIOABL);
                // Saves through CodesSaveQuest rather than the AlterQuest used by the other
                // settings screens.
                requestPage.CodesSaveQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetRequestPage resetRequestPage = new ResetRequestPage(getActivity(), XtHttpUtil.RESET_VEDIOABL);
                // Reset is confirmed through VolleyDialogTip rather than OkhttpDialogTip.
                resetRequestPage.VolleyDialogTip();
            }
        });
        // During a call, D-pad UP on either button is consumed so focus cannot move up toward the
        // blocked rows; other keys, and every key when there is no call, fall through.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && isMeet) {
                    return true;
                }
                return false;
            }
        });
        btnSave.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && isMeet) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private void setFocus(boolean focus) {
        btnSave.setFocusable(focus);
        btnSave.setFocusableInTouchMode(focus);
        btnDefault.setFocusable(focus);
        btnDefault.setFocusableInTouchMode(focus);
        rl_bottom.setFocusable(focus);
        rl_bottom.setFocusableInTouchMode(focus);
    }


    /**
     * Sets isMeet from the v array length, e.g. two entries give true and an empty array gives
     * false, then blocks or restores descendant focus on layout to match. A reply whose
     * getJSONString is not "0", a missing v, or a network error leaves isMeet and the focus
     * setting as they were.
     */
    private void getQuertCallList() {
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray v_array = response.getJSONArray("v");
                        if (v_array.length() > 0) {
                            isMeet = true;
                        } else {
                            isMeet = false;
                        }
                        if (isMeet) {
                            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        } else {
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
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(objectRequest);
    }

    /**
     * Logs the raw reply and hands it to initData(JSONObject); failures are only logged.
     */
    private void getRequset() {
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_VEDIOABL, null, new Response.Listener<JSONObject>() {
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
        MyApp.get().getRequest().add(objectRequest);
    }

    /**
     * Returns early once the fragment is detached, since each row needs an Activity context. The
     * codec list sits at v.v: an element {"n":"x","d":"y","a":"z"} gives a row keyed "x" whose
     * setText gets "y" and "z". Any result other than "0" shows a long error toast instead.
     */
    private void initData(JSONObject response) {
        if (getActivity() == null) {
            return;
        }
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONObject m = response.getJSONObject("v");
                JSONArray j = m.getJSONArray("v");
                for (int i = 0; i < j.length(); i++) {
                    JSONObject codes = j.getJSONObject(i);
                    CheckBoxEditView checkBoxEditView = new CheckBoxEditView(getActivity());
                    checkBoxEditView.setK(codes.getString("n"));
                    checkBoxEditView.setText(codes.getString("d"), codes.getString("a"));
                    // A repeated n replaces the earlier entry in this shared map, while both views
                    // stay in layout.
                    UtilsList.mapCe.put(codes.getString("n"), checkBoxEditView);
                    layout.addView(checkBoxEditView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Request Wrong！", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void initData() {

    }

    private class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras and the jsonObject string are read without checks. Only e "cleared_call" with
            // service "CallCore" triggers a new call-list query, which can clear isMeet and
            // unblock the rows; a payload missing either key throws JSONException and is printed.
            Bundle data = intent.getExtras();
            String jsonObject = data.getString("jsonObject");
            try {
                JSONObject object = new JSONObject(jsonObject);
                if (object.getString("e").equals("cleared_call") && object.getString("service").equals("CallCore")) {
                    getQuertCallList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the receiver registered in onResume and clears the shared flag.
        getActivity().unregisterReceiver(eventReceiver);
        PreferenceUtil.commitBoolean("UpGradeFragment", false);
    }
}
