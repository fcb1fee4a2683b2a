/*
 * Holds a single button that asks the server to stop the meeting's live broadcast. initView
 * inflates the layout and labels the button, and initData attaches the click handler. Each click
 * queues a GET to XtHttpUtil.GET_END_LIVE and shows a dialog chosen from the reply.
 */
package cn.com.garvozo.gui.fragment.Live;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEndLive extends BaseFragment {
    private static final String TAG = "EndLiveFragment";
    private Button btn_save;
    String mString;
    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_end_live, null);
        btn_save = view.findViewById(R.id.btn_save);
        btn_save.setText(MyApp.getString("End live"));

        return view;
    }

    @Override
    public void initData() {
        // Uses btn_save from initView, so initView must have run first; otherwise this call fails
        // with a NullPointerException.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    endLive();
            }
        });
    }

    /**
     * No body is sent. Every click queues a fresh request, so repeated clicks send repeated
     * requests.
     */
    private void endLive() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                XtHttpUtil.GET_END_LIVE,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "GET_END_LIVE: " + response);
                        try {
                            // The outer status is read directly as the integer "code", and only 0
                            // goes on to the nested "v" code. A missing field throws
                            // JSONException, which is printed with no dialog.
                            if (response.getInt("code") == 0) {
                                int code = response.getJSONObject("v").getInt("code");
                                // Codes 200, 404, 403, 10400, 500 and 505 have messages; any other
                                // nested code shows nothing.
                                if(code == 200){
                                    MixUtils.showDia(MyApp.getString("Conference Live Ended"));
                                }else if(code == 404){
                                    MixUtils.showDia(MyApp.getString("Live does not exist"));
                                }else if(code == 403){
                                    MixUtils.showDia(MyApp.getString("No operation rights for this meeting"));
                                }else if(code == 10400){
                                    MixUtils.showDia(MyApp.getString("Invalid request"));
                                }else if(code == 505 || code == 500){
                                    MixUtils.showDia(MyApp.getString("system error"));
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
                        // Failures are logged only; no dialog is shown.
                        Log.e(TAG, "GET_END_LIVE...VolleyError" + error.toString());
                    }
                });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
