/*
 * Runs the setup-guide step that checks which terminal ports are connected and shows either a
 * single "normal" line or an error panel. Which ports matter depends on the device model in the
 * shared Constants.SYSTEM_VERSIONS; when that is null or empty, init fetches the model first and
 * re-enters itself two seconds later. Every window-focus gain calls GetInterfaceTest, which stores
 * the reported port states in five fields and then calls init("getInterface", ...) to judge them
 * and swap the port icons. The back path leads to the language step and confirm leads to the
 * network step.
 */
package cn.com.garvozo.gui.guide;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.TipsDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideInterfaceDetectionActivity extends BaseActivity {

    private String TAG = "GuideInterfaceDetectionActivity";

    private TextView tv_interface_test;
    private TextView mTvContent1;
    private TextView mTvContent2;
    private TextView mTvTitle;

    private ScaleLayout mBack;
    private ScaleLayout mConfirm;

    private ImageView iv_hdmi_in;
    private ImageView iv_hdmi_out;
    private ImageView iv_net;
    private ImageView iv_mic;
    private ImageView iv_dvi_in;

    /**
     * A DVI input counts as faulty only when the device reports exactly "failure"; any other
     * value, including this empty default, counts as connected.
     */
    private String Dvi_in = "";
    /**
     * These flags keep the last reported state between fetches, so an optional key missing from a
     * later response leaves its earlier value in place.
     */
    private boolean Net = false;
    private boolean Mic = false;
    private boolean Video_in = false;
    private boolean Video_out = false;

    private LinearLayout ll_error;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The pound key opens the tips dialog, and the event still falls through to the default
        // key handling.
        if (keyCode == KeyEvent.KEYCODE_POUND) {
            TipsDialog.showDialog(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListener() {
        // Confirm gets the initial focus so a remote-control user can accept the step directly.
        $(R.id.btn_confirm).requestFocus();
    }

    @Override
    protected void initView() {
        // 标题提示信息
        mTvContent1 = (TextView) $(R.id.tv_content);
        mTvContent2 = (TextView) $(R.id.tv_content_2);

        // 标题信息
        mTvTitle = (TextView) $(R.id.tv_title);

        tv_interface_test = (TextView) $(R.id.tv_interface_test);

        // 底部OSD
        mBack = (ScaleLayout) $(R.id.btn_back_previous);
        mConfirm = (ScaleLayout) $(R.id.btn_confirm);

        // 接口选择
        iv_hdmi_in = (ImageView) $(R.id.iv_hdmi_in);
        iv_hdmi_out = (ImageView) $(R.id.iv_hdmi_out);
        iv_net = (ImageView) $(R.id.iv_net);
        iv_mic = (ImageView) $(R.id.iv_mic_in);
        iv_dvi_in = (ImageView) $(R.id.iv_dvi_in);

        // This panel holds the abnormal-connection text and the skip question; interface_error
        // shows it in place of tv_interface_test.
        ll_error = (LinearLayout) $(R.id.ll_tips);

        // 初始化界面
        init("initView",Constants.SYSTEM_VERSIONS);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTranslation() {
        tv_interface_test.setText(MyApp.getString("Interface detection") +" "+ MyApp.getString("Normal"));

        mTvTitle.setText(MyApp.getString("Interface detection"));
        mTvContent1.setText(MyApp.getString("Abnormal connection of terminal interface")+
                "," + MyApp.getString("It is recommended to follow the instructions to complete the connection"));
        mTvContent2.setText(MyApp.getString("Whether to ignore and skip")+" ?");

        mBack.setText(MyApp.getString("Back"));
        mConfirm.setText(MyApp.getString("Sure"));
    }

    /**
     * The default handling finishes this screen first, and then the language step is opened in its
     * place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MixUtils.StartActivity(this,GuideLanguageActivity.class);
    }

    /**
     * Dispatches by view id. The settings entry passes "GuideWelcomeActivity" as an extra argument
     * to SettingsActivity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_previous:
                MixUtils.StartActivity(this,GuideLanguageActivity.class);
                break;
            case R.id.btn_confirm:
                MixUtils.StartActivity(this,GuideNetworkActivity.class);
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class,"GuideWelcomeActivity");
                break;
        }
    }

    @Override
    protected int onLayoutView() {
        return R.layout.guide_interface_deterface_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");

    }

    /**
     * Sends a GET to the interface-test endpoint. "net", "mic" and "hdmi-out" must all be present:
     * if one is missing, getBoolean throws, the fields stay partly updated, and init is not
     * called. A response rejected by MixUtils.isEquals shows an anomaly toast, and a network error
     * shows a timeout toast.
     */
    private void GetInterfaceTest(){
        final String url = API.GET_INTERFACE_TEST;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "onResponse: GetInterfaceTest");
                        if (MixUtils.isEquals(response)) {
                            JSONObject object;
                            try {
                                object = response.getJSONObject("v");
                                Net = object.getBoolean("net");
                                Mic = object.getBoolean("mic");
                                Video_out = object.getBoolean("hdmi-out");
                                // "hdmi-in" and "dvi-in" are optional, because each model has only
                                // one or both of these inputs.
                                if(object.has("hdmi-in")){
                                    Video_in = object.getBoolean("hdmi-in");
                                }
                                if(object.has("dvi-in")){
                                    Dvi_in = object.getString("dvi-in");
                                }
                                Log.d(TAG, "GetInterfaceTest: " + " Net = " + Net + "  Dvi_in = "+Dvi_in+"  Video_in = "+Video_in+" Video_out = "+Video_out+"  Mic = "+Mic);
                                // This re-judges the screen against whatever model is stored at
                                // this point, which may trigger a model fetch first.
                                init("getInterface",Constants.SYSTEM_VERSIONS);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.ToastError(GuideInterfaceDetectionActivity.this, MyApp.getString("One-click detection interface anomalies, please contact the operations personnel to check")+" !");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "GetInterfaceTest: " + " Error ");
                        ToastUtils.ToastError(GuideInterfaceDetectionActivity.this, MyApp.getString("The one-click detection interface request timed out")+" !");
                    }
                }
        );
        // The request is queued on the app-wide Volley queue, whose listeners are delivered on the
        // main thread, so the view updates inside them are on the UI thread.
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Shows the normal text and hides the error panel; each change is made only when the view is
     * not already in the target state.
     */
    private void interface_normal(){
        if(tv_interface_test.getVisibility() == View.GONE){
            tv_interface_test.setVisibility(View.VISIBLE);
        }
        if(ll_error.getVisibility() == View.VISIBLE){
            ll_error.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of interface_normal: it hides the normal text and shows the error panel.
     */
    private void interface_error(){
        if(tv_interface_test.getVisibility() == View.VISIBLE){
            tv_interface_test.setVisibility(View.GONE);
        }
        if(ll_error.getVisibility() == View.GONE){
            ll_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The check runs again on every focus gain, for example after a dialog or another screen
        // closes, so the result follows cable changes.
        if (hasFocus) {
            GetInterfaceTest();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The type argument picks the work: "initView" chooses which input icons are visible, and
     * "getInterface" judges the fetched states. With no known model, it hands the type to
     * getVersionsInfo, which calls back here once the model arrives. An unrecognised model matches
     * no case, so visibility is unchanged and neither result view is set, but in "getInterface"
     * the icons below are still updated.
     */
    private void init(String type,String versions){
        Log.i(TAG, "init: version>> " + versions);
        // This guards the delayed callback from getVersionsInfo, which can fire after the screen
        // has started closing.
        if(isFinishing()){
            Log.i(TAG, "init: isFinishing...");
            return;
        }

        if (versions == null || TextUtils.equals(versions, "")){
            getVersionsInfo(type);
            return;
        }

        switch (type){
            case "initView":
                // C8 shows only the DVI input, C3 only the HDMI input, and C8S both.
                switch (versions){
                    case "C8":
                        iv_hdmi_in.setVisibility(View.GONE);
                        iv_dvi_in.setVisibility(View.VISIBLE);
                        break;
                    case "C3":
                        iv_hdmi_in.setVisibility(View.VISIBLE);
                        iv_dvi_in.setVisibility(View.GONE);
                        break;
                    case "C8S":
                        iv_hdmi_in.setVisibility(View.VISIBLE);
                        iv_dvi_in.setVisibility(View.VISIBLE);
                        break;
                }
                Log.d(TAG, "init>> initView");
                break;

            case  "getInterface":
                switch (versions){
                    case "C8":
                        // Example: on C8 with Net, Mic and Video_out true and Dvi_in still "", the
                        // result is normal, because Video_in is not required here and only
                        // "failure" marks DVI as bad.
                        if(Net && !"failure".equals(Dvi_in) && Video_out && Mic){
                            interface_normal();
                        } else {
                            interface_error();
                        }
                        break;
                    case "C3":
                        if(Net && Video_in && Video_out && Mic){
                            interface_normal();
                        } else {
                            interface_error();
                        }
                        break;
                    case "C8S":
                        if(Net && !"failure".equals(Dvi_in) && Video_in && Video_out && Mic){
                            interface_normal();
                        } else {
                            interface_error();
                        }
                        break;
                }

                // Icons are only switched to the connected drawable when a state is true. A false
                // state never resets an icon, so one set earlier stays until the screen is
                // recreated.
                if(Net){
                    iv_net.setImageDrawable(getResources().getDrawable(R.mipmap.net_default));
                    Log.d(TAG, "net_default");
                }

                if(Mic){
                    iv_mic.setImageDrawable(getResources().getDrawable(R.mipmap.in_default));
                    Log.d(TAG, "mic_in_default");
                }

                if(Video_in){
                    iv_hdmi_in.setImageDrawable(getResources().getDrawable(R.mipmap.hdmi_in_default));
                    Log.d(TAG, "hdmi_in_default");

                }
                if(Video_out){
                    iv_hdmi_out.setImageDrawable(getResources().getDrawable(R.mipmap.hdmi_out_default));
                    Log.d(TAG, "hdmi_out_default");

                }

                // Because the default is "", the DVI icon is also switched when the device never
                // reports "dvi-in", even on models where that icon is hidden.
                if(!"failure".equals(Dvi_in))  {
                    iv_dvi_in.setImageDrawable(getResources().getDrawable(R.mipmap.dvi_in_default));
                    Log.d(TAG, "dvi_in_default");
                }
                Log.d(TAG, "init>> getInterface");
                break;
        }
    }

    /**
     * Fetches the device model, stores it in the shared Constants.SYSTEM_VERSIONS for later calls
     * and other screens, and re-runs init for the same type. A failed or rejected request is only
     * logged, so the retry happens only on the next call to init.
     */
    private void getVersionsInfo(String type) {
        final String url = API.VERSIONS;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Versions_Info:" + response.toString());

                        if (MixUtils.isEquals(response)) {
                            JSONObject object = null;
                            try {
                                object = response.getJSONObject("v");
                                Constants.SYSTEM_VERSIONS = object.getString("model");
                                Log.d(TAG, "SYSTEM_VERSIONS: "+Constants.SYSTEM_VERSIONS);
                                // The Handler is bound to the main looper, because Volley delivers
                                // here. Init runs 2000 ms later and then returns early if the
                                // activity is finishing.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        init(type,Constants.SYSTEM_VERSIONS);
                                    }
                                }, 2000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, error.toString() + "...");
                    }
                }
        );
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
}
