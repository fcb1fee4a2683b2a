/*
 * Drives a TV-style settings menu of nine text items that grow when focused and open a settings
 * screen when clicked. The item that takes focus first comes from the launching intent's "extra"
 * string. The back key reads a shared flag in MixUtils.mapInt to choose between finishing and
 * opening MainActivity. Registration status is fetched over HTTP when data is initialised and
 * again whenever the window regains focus; the result, kept in ListStatus, decides whether the
 * account item opens RegisterSuccessActivity or SettingAccountActivity.
 */
package cn.com.garvozo.gui.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.detect.OnShotDetectActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.guide.GuideWelcomeActivity;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public static final String Settings = "SettingsActivity";
    private TextView tv_quick;//快速配置
    private TextView tv_network;//网络设置
    private TextView tv_account;//账号设置
    private TextView tv_video;//画质设置
    private TextView tv_voice;//音频设置
    private TextView tv_common;//通用设置
    private TextView tv_layout;//版式设置
    private TextView tv_detection;//一键检测
    private TextView tv_about;//关于
    /**
     * Set true when the registration-status reply passes MixUtils.isEquals and its "v" array is
     * non-empty, and false when that array is empty. A failed request or a missing "v" leaves it
     * as it was, which is false until the first accepted reply. onClick reads it for the account
     * item.
     */
    private boolean ListStatus;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The value is an Integer that may be absent, and switching on a null Integer
                // throws NullPointerException when it is unboxed. So absence is handled in the
                // else branch and treated like any unlisted value.
                Integer integer = MixUtils.mapInt.get("IS_CLICK_SETTINGS");
                if (integer != null) {
                    switch (integer) {
                        // Values 10, 11 and 12 all just close this screen. For example, a stored
                        // 11 finishes the activity, while 5 or no entry opens MainActivity
                        // instead.
                        case 10:
                            finish();
                            break;
                        case 11:
                        case 12:
                            finish();
                            break;
                        default:
                            MixUtils.StartActivity(this, MainActivity.class);
                            break;
                    }
                } else {
                    MixUtils.StartActivity(this, MainActivity.class);
                }

                // Returning true consumes the back press, so the superclass handling does not also
                // run after finish or after the MainActivity launch.
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int onLayoutView() {
        return R.layout.settings_home_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is the single focus and click listener for all nine items; onFocusChange
        // scales whichever item reports a change, and onClick routes by view id.
        $(R.id.tv_quick).setOnFocusChangeListener(this);
        $(R.id.tv_network).setOnFocusChangeListener(this);
        $(R.id.tv_account).setOnFocusChangeListener(this);
        $(R.id.tv_video).setOnFocusChangeListener(this);
        $(R.id.tv_voice).setOnFocusChangeListener(this);
        $(R.id.tv_common).setOnFocusChangeListener(this);
        $(R.id.tv_layout).setOnFocusChangeListener(this);
        $(R.id.tv_detection).setOnFocusChangeListener(this);
        $(R.id.tv_about).setOnFocusChangeListener(this);
        $(R.id.tv_quick).setOnClickListener(this);
        $(R.id.tv_network).setOnClickListener(this);
        $(R.id.tv_account).setOnClickListener(this);
        $(R.id.tv_video).setOnClickListener(this);
        $(R.id.tv_voice).setOnClickListener(this);
        $(R.id.tv_common).setOnClickListener(this);
        $(R.id.tv_layout).setOnClickListener(this);
        $(R.id.tv_detection).setOnClickListener(this);
        $(R.id.tv_about).setOnClickListener(this);
        // 获取Intent
        Intent intent = getIntent();
        // Runs after the listeners are set, so the item given focus here already triggers
        // onFocusChange and appears enlarged on first display.
        getStrExtra(intent);
    }

    @Override
    protected void initTranslation() {
        super.initTranslation();
        // The TextView fields are first assigned here, and each label comes from MyApp.getString
        // with an English key rather than from the layout text.
        tv_quick = (TextView) $(R.id.tv_quick);
        tv_quick.setText(MyApp.getString("Quick configuration"));
        tv_network = (TextView) $(R.id.tv_network);
        tv_network.setText(MyApp.getString("Network"));
        tv_account = (TextView) $(R.id.tv_account);
        tv_account.setText(MyApp.getString("Account"));
        tv_video = (TextView) $(R.id.tv_video);
        tv_video.setText(MyApp.getString("Video"));
        tv_voice = (TextView) $(R.id.tv_voice);
        //音频
        tv_voice.setText(MyApp.getString("Audio"));
        tv_common = (TextView) $(R.id.tv_common);
        //通用
        tv_common.setText(MyApp.getString("General"));
        tv_layout = (TextView) $(R.id.tv_layout);
        tv_layout.setText(MyApp.getString("Layout"));
        tv_detection = (TextView) $(R.id.tv_detection);
        tv_detection.setText(MyApp.getString("One click detection"));
        tv_about = (TextView) $(R.id.tv_about);
        tv_about.setText(MyApp.getString("About"));
    }

    /**
     * Makes the first registration query; onWindowFocusChanged repeats it so ListStatus stays
     * current.
     */
    @Override
    protected void initData() {
        //判断是否注册
        getRegisterRequest();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-querying on each focus gain, such as after returning from the account screen, lets
        // ListStatus pick up a registration made elsewhere; losing focus does nothing.
        if (hasFocus) {
            getRegisterRequest();
        }
    }

    /**
     * Applies the btn_settings_sel drawable to every view passed, in order, fetching a fresh
     * drawable for each; with no arguments the loop does nothing.
     */
    public void setBackgroundDrawable(View... v) {
        for (int i = 0; i < v.length; i++) {
            v[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_settings_sel));
        }

    }

    /**
     * 得到传参, 并让对应的菜单项获得焦点
     */
    private String getStrExtra(Intent intent) {
        // The extra names the screen the user came back from, and the matching menu item is
        // focused: "AboutActivity" focuses tv_about, and "SettingLayoutActivityV2" focuses
        // tv_layout. No extra focuses the quick item, and an unrecognised string focuses none. The
        // string is returned unchanged, null included.
        String extra = intent.getStringExtra("extra");
        if (extra != null) {
            if (extra.equals("SettingVideoActivity")) {
                $(R.id.tv_video).requestFocus();
            } else if (extra.equals("GuideWelcomeActivity")) {
                $(R.id.tv_quick).requestFocus();
            } else if (extra.equals("AboutActivity")) {
                $(R.id.tv_about).requestFocus();
            } else if (extra.equals("SettingLayoutActivityV2")) {
                $(R.id.tv_layout).requestFocus();
            } else if (extra.equals("SettingAudioActivity")) {
                $(R.id.tv_voice).requestFocus();
            } else if (extra.equals("SettingCommonActivity")) {
                $(R.id.tv_common).requestFocus();
            } else if (extra.equals("SettingNetworkActivity")) {
                $(R.id.tv_network).requestFocus();
            } else if (extra.equals("SettingAccountActivity")) {
                $(R.id.tv_account).requestFocus();
            } else if (extra.equals("OnShotDetectActivity")) {
                $(R.id.tv_detection).requestFocus();
            }
        } else {
            $(R.id.tv_quick).requestFocus();
        }

        return extra;
    }

    /**
     * 获取注册状态
     */
    private void getRegisterRequest() {
        // Issues a GET to API.GET_RIGISTER_STATUS with no body and adds it to the app-wide queue
        // at the end. The result arrives only through the two listeners, so ListStatus may still
        // hold an older value when the account item is clicked.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API.GET_RIGISTER_STATUS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "GET_AUDIO:" + jsonObject.toString());
                // Only replies accepted by MixUtils.isEquals are inspected; any other reply leaves
                // ListStatus unchanged.
                if (MixUtils.isEquals(jsonObject)) {
                    JSONArray jsonArray;
                    try {
                        // getJSONArray throws JSONException when "v" is missing or is not an
                        // array; the catch logs it, and ListStatus keeps its previous value.
                        jsonArray = jsonObject.getJSONArray("v");
                        if (jsonArray.length() > 0) {
                            ListStatus = true;
                        } else {
                            ListStatus = false;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only logged, and ListStatus is untouched until the next focus gain
                // issues a new request.
                Log.e(TAG, "onErrorResponse: " + volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick() called with: view = [" + v + "]");
        switch (v.getId()) {
            case R.id.tv_quick:
                // Quick configuration passes "SettingsActivity" to GuideWelcomeActivity and also
                // stores the same string under "extra" in Prefs, so both the intent and the
                // preference carry where the guide was opened from.
                MixUtils.StartActivity(this, GuideWelcomeActivity.class, "SettingsActivity");
                Prefs.commitStr("extra", "SettingsActivity");
                break;
            case R.id.tv_video:
                MixUtils.StartActivity(this, SettingVideoActivity.class);
                break;
            case R.id.tv_network:
                MixUtils.StartActivity(this, SettingNetworkActivity.class);
                break;
            case R.id.tv_account:
                // The account item follows the last registration result. True opens
                // RegisterSuccessActivity with this activity's TAG; false, or no reply yet, opens
                // SettingAccountActivity.
                if (ListStatus) {
                    MixUtils.StartActivity(this, RegisterSuccessActivity.class, TAG);
                } else {
                    MixUtils.StartActivity(this, SettingAccountActivity.class);
                }
                break;
            case R.id.tv_voice:
                MixUtils.StartActivity(this, SettingAudioActivity.class);
                break;
            case R.id.tv_about:
                MixUtils.StartActivity(this, AboutActivity.class);
                break;
            case R.id.tv_common:
                MixUtils.StartActivity(this, SettingCommonActivity.class);
                break;
            case R.id.tv_layout:
                MixUtils.StartActivity(this, SettingLayoutActivityV2.class);
                break;
            case R.id.tv_detection:
                MixUtils.StartActivity(this, OnShotDetectActivity.class);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused item is drawn at 110% in both directions and restored to 100% when focus
        // leaves. Only the drawing scale changes, so the layout bounds of neighbouring items stay
        // where they are.
        if (hasFocus) {
            v.setScaleX(1.1f);
            v.setScaleY(1.1f);
        } else {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
        }
    }
}
