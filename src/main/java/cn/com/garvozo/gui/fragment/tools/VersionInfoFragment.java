/*
 * Shows four firmware version strings fetched from API.VERSIONS_INFO. initView binds the four
 * value views, sets their translated labels and sends the GET. initInfo copies each reply entry
 * into the view that matches its "k" key. Entries with unknown keys are skipped, and a version the
 * reply omits leaves its view as the layout set it.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoFragment extends BaseFragment {
    private static final String TAG = "SystemInfoFragment";

    /**
     * These value views are written only by initInfo. The label views stay local because they are
     * set once in initView.
     */
    private TextView mSystem_versions;
    private TextView mBoot_versions;
    private TextView mArm_versions;
    private TextView mFpga_versions;

    public VersionInfoFragment() {
    }

    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.version_info_fragment, null);
        mSystem_versions = view.findViewById(R.id.system_versions);
        mBoot_versions = view.findViewById(R.id.boot_versions);
        mArm_versions = view.findViewById(R.id.arm_versions);
        mFpga_versions = view.findViewById(R.id.fpga_versions);

        TextView mTvTip = view.findViewById(R.id.tv_tip);
        TextView system_versions_tv = view.findViewById(R.id.system_versions_tv);
        TextView boot_versions_tv = view.findViewById(R.id.boot_versions_tv);
        TextView arm_versions_tv = view.findViewById(R.id.arm_versions_tv);
        TextView fpga_versions_tv = view.findViewById(R.id.fpga_versions_tv);

        mTvTip.setText(MyApp.getString("System information"));
        system_versions_tv.setText(MyApp.getString("System version") + ":");
        boot_versions_tv.setText(MyApp.getString("Boot version") + ":");
        arm_versions_tv.setText(MyApp.getString("ARM version") + ":");
        fpga_versions_tv.setText(MyApp.getString("FPGA version") + ":");
        // The request is sent after the views are bound, so the callback always has targets to
        // write into.
        getRequest();
        return view;
    }

    /**
     * 系统信息请求
     */
    private void getRequest() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.VERSIONS_INFO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        initInfo(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure is only logged, and the value views stay unfilled.
                        Log.d(TAG, error.toString() + "...");
                    }
                });
        MyApp.get().getRequest().add(request);//添加到请求队列中
    }

    private void initInfo(JSONObject jsonObject) {
        // A reply whose code is not "0" is ignored without any message.
        if (HttpParams.getJSONString(jsonObject.toString()).equals("0")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                // An entry missing "k" or "v" throws a JSONException, which ends the loop. Views
                // filled before that entry keep their values.
                for (int indext = 0; indext < jsonArray.length(); indext++) {
                    JSONObject object = jsonArray.getJSONObject(indext);
                    // Example: the entry {"k":"arm-version","v":"1.2"} skips the system and boot
                    // branches and sets the ARM view to "1.2".
                    if (object.getString("k").equals("sys-version")) {//系统版本
                        mSystem_versions.setText(object.getString("v"));
                    } else if (object.getString("k").equals("uboot-version")) {//引导版本
                        mBoot_versions.setText(object.getString("v"));
                    } else if (object.getString("k").equals("arm-version")) {//arm
                        mArm_versions.setText(object.getString("v"));
                    } else if (object.getString("k").equals("fpga-version")) {//fpga
                        mFpga_versions.setText(object.getString("v"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
