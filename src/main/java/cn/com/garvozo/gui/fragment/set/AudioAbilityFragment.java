/*
 * Builds the audio codec settings page. initView inflates the shared settings layout and fetches
 * the codec list from GET_AUDIOABL, adding one CheckBoxEditView per entry to the list container. A
 * second request to GET_CALLLIST decides whether that list may take focus. Save sends SET_AUDIOABL
 * through SaveRequestPage, and Default sends RESET_AUDIOABL through ResetRequestPage. The isMeet
 * flag is written by the call-list response and read by the buttons' key listeners. A broadcast
 * receiver registered in onResume re-runs the call-list query when a call is cleared, so the flag
 * and the list's focus follow the call state.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioAbilityFragment extends BaseFragment {
    private static final String TAG = "AudioAbilityFragment";
    /**
     * List container that the codec rows are appended to; it must be bound in initView before the
     * asynchronous codec response arrives.
     */
    private LinearLayout layout;
    private Button btnSave, btnDefault;
    private EventReceiver eventReceiver;
    /**
     * True while the last call-list response held at least one entry; then the list is blocked
     * from focus and DPAD_UP on either button is swallowed.
     */
    private boolean isMeet = false;
    private RelativeLayout rl_bottom;

    /**
     * Queues a GET of the codec list on the app-wide request queue; a success goes to
     * initData(JSONObject), and a failure is only logged, leaving the list empty.
     */
    private void getRequest() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIOABL, null,
                new Response.Listener<JSONObject>() {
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
        MyApp.get().getRequest().add(req);
    }

    private void initData(JSONObject jsonObject) {
        // The response can arrive after the fragment has detached, when there is no activity
        // Context to build views with.
        if (getActivity() == null) {
            return;
        }
        int i = 0;
        // Only a returned string of "0" counts as success; anything else shows a toast and adds no
        // rows.
        String code = XTHttpJSON.getJSONString(jsonObject.toString());
        if (code.equals("0")) {
            try {
                // Rows come from the array at "v" inside the object at "v"; for example, an array
                // of three entries yields three rows in array order.
                JSONObject data = jsonObject.getJSONObject("v");
                JSONArray items = data.getJSONArray("v");
                for (i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    CheckBoxEditView checkBoxEditView = new CheckBoxEditView(getActivity());
                    checkBoxEditView.setK(item.getString("n"));
                    checkBoxEditView.setText(item.getString("d"), item.getString("a"));
                    // Each row is also put into the static UtilsList.mapCe under its "n" value, so
                    // it stays reachable by that key beyond this method.
                    UtilsList.mapCe.put(item.getString("n"), checkBoxEditView);
                    layout.addView(checkBoxEditView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Request Wrong！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Left empty: all loading for this page starts from initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.layout_all_fragment, null);
        layout = (LinearLayout) inflate.findViewById(R.id.ll_parent);
        TextView tv = (TextView) inflate.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("Audio Codecs"));
        btnDefault = (Button) inflate.findViewById(R.id.btn_default);
        btnSave = (Button) inflate.findViewById(R.id.btn_save);
        rl_bottom = (RelativeLayout) inflate.findViewById(R.id.rl_bottom);
        // During an established call, both buttons and the bottom bar lose focus, are drawn in the
        // bg_count colour and set the UpGradeFragment flag to true; otherwise they are focusable,
        // white, and the flag is false.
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
        // Both requests are sent only after layout and the buttons are bound, because their
        // callbacks touch those views.
        getRequest();
        getQuertCallList();

        btnSave.setText(MyApp.getString("Save"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveRequestPage(getActivity(), XtHttpUtil.SET_AUDIOABL).CodesSaveQuest();

            }
        });
        btnDefault.setText(MyApp.getString("Default"));
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ResetRequestPage(getActivity(), XtHttpUtil.RESET_AUDIOABL).VolleyDialogTip();
            }
        });

        // onKey fires for both key down and key up and only the key code is checked, so while
        // isMeet is true both DPAD_UP events are consumed and focus cannot move up into the
        // blocked list.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if (isMeet) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Same upward block for the Save button, so neither button leads focus into the list
        // during a call.
        btnSave.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if (isMeet) {
                        return true;
                    }
                }
                return false;
            }
        });
        return inflate;
    }

    /**
     * Sets normal and touch-mode focusability together, so the buttons and bottom bar cannot be
     * reached either by keys or by touch.
     */
    private void setFocus(boolean focusable) {
        btnSave.setFocusable(focusable);
        btnSave.setFocusableInTouchMode(focusable);
        btnDefault.setFocusable(focusable);
        btnDefault.setFocusableInTouchMode(focusable);
        rl_bottom.setFocusable(focusable);
        rl_bottom.setFocusableInTouchMode(focusable);
    }

    /**
     * Asks for the current call list. A non-empty "v" array sets isMeet and blocks the list's
     * descendants from focus, while an empty array restores normal focus order. A non-"0" result
     * or a parse error leaves the previous state in place.
     */
    private void getQuertCallList() {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String code = XTHttpJSON.getJSONString(response.toString());
                        if (code.equals("0")) {
                            try {
                                JSONArray v = response.getJSONArray("v");
                                if (v.length() > 0) {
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
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check registers the receiver only once per fragment instance, though onResume
        // runs on every return; senders must hold Constants.EVENT_PERMISSION for delivery.
        if (eventReceiver == null) {
            eventReceiver = new EventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            getActivity().registerReceiver(eventReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    /**
     * Reads the JSON text in the "jsonObject" extra and refreshes the call list only when "e" is
     * cleared_call and "service" is CallCore; other events and unparsable JSON are ignored.
     */
    private class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonObject = intent.getExtras().getString("jsonObject");
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                if (jsonObject1.getString("e").equals("cleared_call") && jsonObject1.getString("service").equals("CallCore")) {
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
        // UpGradeFragment is reset to false on teardown, whichever value initView gave it.
        getActivity().unregisterReceiver(eventReceiver);
        PreferenceUtil.commitBoolean("UpGradeFragment", false);
    }
}
