/*
 * Shows one conference-lock checkbox and keeps it in line with the device. When the view is built,
 * a CheckBoxEditView is created in code and appended to ll_parent, and GET_LOCK_STATUS is queried.
 * The reply's locked flag then sets the checkbox. Changing the checkbox sends OPEN_LOCK_STATUS or
 * CLOSE_LOCK_STATUS. A reply whose status is not "0" pops up an "Unknown reason" dialog, while
 * network errors are only logged.
 */
package cn.com.garvozo.gui.fragment.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.CheckBoxEditView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class LockConferenceFragment extends BaseFragment {

    private static final String TAG = "LockConferenceFragment";
    /**
     * Built in code rather than inflated, and shared by the change listener and the response
     * handler.
     */
    private CheckBoxEditView tb_lockconf;
    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.lock_conference_fragment,null);
        LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        tb_lockconf = new CheckBoxEditView(getActivity());
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_tip.setText(MyApp.getString("Conference Lock"));
        tb_lockconf.setInfo(MyApp.getString("Enable conference lock"));
        // The status reply arrives asynchronously, after the change listener below has been
        // attached.
        getRequest();
        tb_lockconf.setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged() {
                // The view reports its state as text: only "true" sends the unlock-to-lock
                // request, and any other text sends the close request.
                if(tb_lockconf.getText().equals("true")){
                   getCheckRequest(XtHttpUtil.OPEN_LOCK_STATUS);
                } else {
                    getCheckRequest(XtHttpUtil.CLOSE_LOCK_STATUS);
                }
            }
        });
        ll_parent.addView(tb_lockconf);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * get current conference lock request
     */
    private void getRequest(){
        getShowRequest(XtHttpUtil.GET_LOCK_STATUS);
    }

    /**
     * get the conference lock status and update the ui
     */
    private void getShowRequest(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        // Calls the private initData(JSONObject) overload, not the empty
                        // initData() override.
                        initData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * init conference lock data
     */
    private void initData(JSONObject response) {
        // The reply is applied only when XTHttpJSON.getJSONString gives "0"; otherwise the
        // checkbox keeps its current state.
        if(XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONObject jsonObject = response.getJSONObject("v");
                // org.json getBoolean accepts a boolean or the strings "true" and "false". A
                // missing v or locked key throws JSONException, which leaves the checkbox
                // unchanged.
                if (jsonObject.getBoolean("locked")) {
                    tb_lockconf.setCheck(true);
                } else {
                    tb_lockconf.setCheck(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get conference lock/unlock request
     */
    private void getCheckRequest(String url){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A non-"0" result shows a generic dialog but does not revert the
                        // checkbox, so the UI can differ from the device until the next query.
                        if(XTHttpJSON.getJSONString(jsonObject.toString()).equals("0")) {
                            Log.d(TAG,jsonObject.toString());
                        } else {
                            MixUtils.showDia(MyApp.getString("Unknown reason"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, so the checkbox keeps the user's new state.
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);
    }
}
