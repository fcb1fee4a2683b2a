/*
 * Drives the general-settings page of the setup guide, which has two toggles (auto answer and AI
 * voice assistant) and a venue name field. Each time the window gains focus it sends two GET
 * requests. One fills the controls from the general settings. The other reads the byte limit for
 * the name from the caption settings into stringMax, and the name field's input filter enforces
 * that limit. Confirm posts both toggle states to the general settings endpoint and the name to
 * the caption endpoint, saves the auto answer state locally, and opens the remote-control page
 * without waiting for any reply; Skip opens it without sending anything, and Back returns to the
 * loudspeaker page.
 */
package cn.com.garvozo.gui.guide;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideCommonActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView tv_welcome_title;
    private TextView tv_auto_answer;
    private TextView tv_ai_voice;
    private TextView tv_venue_name;

    private ScaleLayout btn_back_previous;
    private ScaleLayout btn_confirm;
    private ScaleLayout btn_skip;
    private EditText et_meeting_name;

    private ToggleButton tb_auto_answer;
    private ToggleButton tb_ai_voice_control;
    /**
     * Byte limit (GBK) for the venue name. It stays 0 until the caption settings response sets it,
     * and while it is 0 the name has no limit.
     */
    private int stringMax=0;
    /**
     * Latest text of the venue name field, copied in afterTextChanged; it stays null until the
     * field changes once, and filling the field from the server counts as such a change.
     */
    private String mCaptions;

    @Override
    protected void initData() {

    }

    @Override
    protected int onLayoutView() {
        return R.layout.guide_common_activity;
    }

    @Override
    protected void initView() {
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("General"));
        tv_auto_answer = (TextView) $(R.id.tv_auto_answer);
        tv_auto_answer.setText(MyApp.getString("Auto answer"));
        tv_ai_voice = (TextView) $(R.id.tv_ai_voice);
        tv_ai_voice.setText(MyApp.getString("AI voice assistant"));
        tv_venue_name = (TextView) $(R.id.tv_venue_name);
        tv_venue_name.setText(MyApp.getString("Venue name"));

        btn_back_previous = (ScaleLayout) $(R.id.btn_back_previous);
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);
        btn_skip = (ScaleLayout) $(R.id.btn_skip);
        btn_back_previous.setText(MyApp.getString("Back"));
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_skip.setText(MyApp.getString("Skip"));

        // Initial focus goes to Confirm, so the name field is not focused when the page opens.
        $(R.id.btn_confirm).requestFocus();
        et_meeting_name = (EditText) $(R.id.et_meeting_name);
        tb_auto_answer = (ToggleButton) $(R.id.tb_auto_answer);
        tb_ai_voice_control = (ToggleButton) $(R.id.tb_ai_voice_control);
        // Sets the name field's hint from the terminal type, so it must run after et_meeting_name
        // is looked up above.
        init(Constants.TERMINAL_INFO);
    }

    @Override
    protected void initListener() {
        tb_auto_answer.setOnCheckedChangeListener(this);
        tb_ai_voice_control.setOnCheckedChangeListener(this);
        et_meeting_name.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A new filter array is set on every text change and replaces the previous one;
                // the filter then checks each later edit before the field takes it.
                et_meeting_name.setFilters(new InputFilter[]{new InputFilter() {

                    // Returns the part of the typed or pasted text that still fits. It builds the
                    // text the field would hold after the edit, encodes it as GBK and, while that
                    // is over stringMax bytes, drops the last character of the insertion. Example
                    // with stringMax 10: dest holds 8 ASCII bytes and the user types two Chinese
                    // characters of 2 GBK bytes each, giving 12 > 10; one is dropped, 10 fits, and
                    // one character is returned.
                    public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {
                        try {
                            boolean overlength=false;
                            do{
                                // No check is made while stringMax is 0 (limit not loaded) or when
                                // the edit inserts nothing (end == start, as in a deletion), so
                                // deleting text is never blocked.
                                overlength = stringMax > 0 && end > start && new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end)).toString().getBytes("GBK").length > stringMax;
                                if(overlength)
                                {
                                    end--;
                                    source=source.subSequence(start, end);
                                    // The error toast is shown once for every character that is
                                    // dropped.
                                    ToastUtils.ToastError(GuideCommonActivity.this,MyApp.getString("The maximum length of the input box has been exceeded"));
                                }

                            }while(overlength);

                            return source;
                        } catch (UnsupportedEncodingException e) {

                            return "Exception";
                        }
                    }} });

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCaptions = s.toString();
            }});

    }

    //设备字符串的最大长度
    public void  getRequestInfo2(){
        // Asks for the caption settings; only parseData2 acts on the reply, by updating stringMax,
        // and a failed request leaves the previous limit in place (0 at start, meaning no limit).
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_ZIMU, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i(TAG, "getRequestInfo2: "+response.toString());

                        parseData2(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Scans the "v" array for elements whose "k" is "font-string" and takes their "max" as the
     * byte limit; if several match, the last one wins. A missing "v", "k" or "max" throws
     * JSONException, which ends the scan, so that element and all later ones are not applied.
     */
    private void parseData2(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("v");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String k = jsonObject.getString("k");
                if(k.equals("font-string"))
                {
                    int max = jsonObject.getInt("max");
                    Log.i(TAG, "parseData2: max>> "+max);
                    stringMax=max;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the general settings into the page, dispatching each element on its "t" type:
     * "entry" for text values and "toggle" for booleans, with other types and unknown keys
     * ignored. Because it runs on every focus gain, server values can overwrite edits that were
     * not yet confirmed.
     */
    public void  getRequestInfo(){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_GENERAL_SETTINGS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        try {
                            JSONArray jsonArray = response.getJSONArray("v");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String t = jsonObject.getString("t");

                                switch (t) {
                                    case "entry":
                                        String entry_k = jsonObject.getString("k");
                                        String entry_v = jsonObject.getString("v");
                                        if (entry_k.equals("font-string")) {//会议标题
                                            // An empty name leaves the field and its hint as they
                                            // are; setText also fires the TextWatcher, so
                                            // mCaptions takes the server's name.
                                            if (entry_v != null && !entry_v.equals("")) {
                                                et_meeting_name.setText(entry_v);
                                                // Moves the cursor to the end of the loaded name so
                                                // that typing appends to it.
                                                et_meeting_name.setSelection(et_meeting_name.getText().length());
                                            }
                                        }
                                        break;
                                    case "toggle":
                                        String toggle_k = jsonObject.getString("k");
                                        boolean toggle_v = jsonObject.getBoolean("v");
                                        if (toggle_k.equals("auto-answer")) {
                                            // setChecked calls onCheckedChanged only when the
                                            // state actually changes.
                                            tb_auto_answer.setChecked(toggle_v);
                                        }
                                        if (toggle_k.equals("enable-ai-audio-control")) {
                                            tb_ai_voice_control.setChecked(toggle_v);
                                        }
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Posts one caption setting, using the key/value body built by HttpParams.send_param; a reply
     * with code "4" shows the invalid-parameter notice, and a reply without "code" is only logged.
     */
    private void setCaption(String k,Object val){
        JSONObject jsonObject = HttpParams.send_param(k,val);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SET_ZIMU,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "onResponse: "+response);
                        try {
                            String code = response.getString("code");
                            if (code.equals("4"))
                                Notification.fail(R.string.notice_invalid_parameter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });

        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this page, then the loudspeaker page is started so that
        // Back steps to the previous guide page.
        super.onBackPressed();
        MixUtils.StartActivity(this, GuideLoudspeakerActivity.class);
    }

    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_back_previous:
                MixUtils.StartActivity(this, GuideLoudspeakerActivity.class);
                break;
            case R.id.btn_confirm:
                // The three settings go out as separate queued requests that may finish in any
                // order, and the next page is started at once without waiting for their replies.
                setAutoAnswer();
                setRequestInfo("enable-ai-audio-control",tb_ai_voice_control.isChecked());
                setCaptions(mCaptions);
                MixUtils.StartActivity(this, GuideRemoteActivity.class);
                break;
            case R.id.btn_skip:
                MixUtils.StartActivity(this, GuideRemoteActivity.class);
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class,"GuideWelcomeActivity");
                break;
        }
    }

    /**
     * 设置会议名称
     */
    private void setCaptions(String captions) {
        // While mCaptions is null, a field that never changed sends no name, and the server keeps
        // its current one.
        if (captions != null) {
            setCaption("font-string", captions);
        }
    }

    /**
     * 设置自动接听
     */
    private void setAutoAnswer() {
        // The state is stored locally under "auto_answer_status" as well as sent to the server.
        Prefs.commitBool("auto_answer_status",tb_auto_answer.isChecked());
        setRequestInfo("auto-answer", tb_auto_answer.isChecked());
    }

    /**
     * Writes back the state the button already has; CompoundButton ignores setChecked with an
     * unchanged value, so this neither changes the toggle nor calls itself again. Toggle states
     * reach the server only when Confirm is pressed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId())
        {
            case R.id.tb_auto_answer:
                if (isChecked)
                {
                    tb_auto_answer.setChecked(true);
                }else{
                    tb_auto_answer.setChecked(false);
                }
                break;
            case R.id.tb_ai_voice_control:
                if (isChecked)
                {
                    tb_ai_voice_control.setChecked(true);
                }else{
                    tb_ai_voice_control.setChecked(false);
                }
                break;
        }
    }

    /**
     * Posts one general setting, which onClick calls with "auto-answer" or
     * "enable-ai-audio-control", using the body from HttpParams.send_param; the reply is passed to
     * MixUtils.isEquals.
     */
    private void setRequestInfo( String k , Object val) {
        JSONObject jsonObject = HttpParams.send_param(k, val);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.SET_GENERAL_SETTINGS, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "onResponse: "+response);
                        MixUtils.isEquals(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString() + "...");
            }
        });

        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 窗口获得焦点时重新获取设置
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Both requests run on every focus gain, including the first showing, so the limit and the
        // values are loaded again whenever the window comes back into focus.
        if (hasFocus)
        {
            getRequestInfo();
            getRequestInfo2();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Picks the name hint for the terminal type; any type other than C3, C9S and CW10 keeps the
     * hint from the layout.
     */
    private void init( String Terminal) {
        Log.d(TAG, "init: Terminal>> "+Terminal);
        switch (Terminal)
        {
            case "C3":
                et_meeting_name.setHint(R.string.guide_common_c3);
                break;
            case "C9S":
                et_meeting_name.setHint(R.string.guide_common_c9s);
                break;
            case "CW10":
                et_meeting_name.setHint(MyApp.getString("HD CW10 terminal"));

                break;
        }
    }
}
