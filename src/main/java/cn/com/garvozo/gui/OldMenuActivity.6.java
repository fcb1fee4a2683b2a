package cn.com.garvozo.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.AutoHeightImageView;
import cn.com.garvozo.gui.view.MarqueeTextView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {

    private RecyclerView call_Rv;
    private TextView tTime, title_ip_tv;
    private ImageView link_status_v1, link_status_v2, link_status_v3, link_status_v4, menu_h323_iv, menu_sip_iv;
    private GetDateReceiver getDateReceiver;
    private GetIpReceiver getIpReceiver;
    private MeunEventReceiver mMenuReceiver;
    private ChangeReceiver changeReceiver;
    private MarqueeTextView title_h323_tv, title_sip_tv;
    private EditText mCallAd_ed;
    private LinearLayout menu_17_ll, menu_18_ll;
    private TextView mPro_sp;
    private TextView mSpeed_sp;
    private boolean mMeunTag = false, mChangeTag = false;
    private boolean isCallFocus = true;
    private AutoHeightImageView title_img;

    /**
     * Registered through receiveAdDownload. A locale change finishes this screen and starts a
     * fresh one, so initLang runs again with the new language.
     */
    private class ChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("OldMenuActivity", "mReceiver  onReceive  intent.getAction(): " + intent.getAction());
            if (intent.getAction()
                    .equals(Intent.ACTION_LOCALE_CHANGED)) {
                Log.d("OldMenuActivity", "ACTION_LOCALE_CHANGED...");
                // Restart the activity so the new locale is applied
                finish();
                Intent intent1 = new Intent(context, OldMenuActivity.class);
                startActivity(intent1);

            }
        }
    }

    public class GetDateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Senders of "date_settings" must include a "click" string extra; a broadcast without
            // extras or without that key throws here.
            String click = intent.getExtras()
                    .getString("click");
            if (click.equals("date_change")) {
                tTime.setText(DateFormat.getTimeFormat(OldMenuActivity.this)
                        .format(Calendar.getInstance()
                                .getTime()));
                // Dropping any queued 110 first makes a date change replace the pending message
                // instead of adding a second one.
                handler.removeMessages(110);
                handler.sendEmptyMessageDelayed(110, 1000);
                if (mCallAd_ed != null) {
                    Log.d("OldMenuActivity", "date_change...");
                    // Re-issues the lookup for whatever is currently in the call field.
                    getRequestInfo(mCallAd_ed.getText()
                            .toString());
                }

            }

        }

    }

    /**
     * Fills the protocol and rate labels from a response whose "v" is an array of {"k","v"} pairs.
     * A JSONException on any entry ends the loop, so later entries are not applied.
     */
    private void initType(JSONObject obj) {
        String re = XTHttpJSON.getJSONString(obj.toString());
        // Entries are read only when the status string is "0"; any other status leaves both labels
        // as they were.
        if (re.equals("0")) {
            JSONArray arr;
            try {
                arr = obj.getJSONArray("v");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    String k = jsonObject.getString("k");
                    // When both "call_pro" and "call_speed" are already cached in
                    // UtilsList.mapStr, the cached labels win and the server's call-rate and
                    // call-protocol entries are ignored. The text watchers on mPro_sp and
                    // mSpeed_sp fill that cache, so a value the user has seen survives reopening
                    // this screen.
                    if (UtilsList.mapStr.get("call_speed") != null && UtilsList.mapStr.get("call_pro") != null) {
                        mPro_sp.setText(UtilsList.mapStr.get("call_pro"));
                        mSpeed_sp.setText(UtilsList.mapStr.get("call_speed"));
                    } else {
                        if (k.equals("call-rate")) {
                            mSpeed_sp.setText(MixUtils.initSpeed(jsonObject.getInt("v")));
                        } else if (k.equals("call-protocol")) {
                            String str = jsonObject.getString("v");
                            // Protocol values other than auto, sip and h323 leave the label
                            // unchanged.
                            switch (str) {
                                case "auto":
                                    mPro_sp.setText(MyApp.getString("Auto"));
                                    break;
                                case "sip":
                                    mPro_sp.setText("SIP");
                                    break;
                                case "h323":
                                    mPro_sp.setText("H.323");
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Loads the logo on a background thread and passes the bitmap to the UI thread as message 112,
     * because views may only be touched on the main thread. A failed download starts another full
     * attempt on a new thread after two seconds.
     */
    private void initBitmap() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bit = getURLImage(XtHttpUtil.LOGO);
                if (bit == null) {
                    // Retry loading the logo after a short pause
                    SystemClock.sleep(2000);
                    initBitmap();
                }
                Message msg = new Message();
                msg.what = 112;
                msg.obj = bit;
                handler.sendMessage(msg);

            }
        }).start();

    }

    /**
     * Returns null on any response code other than 200, on a connect timeout of 3 seconds, on any
     * other IOException, or when the stream does not decode as an image. Callers must handle null.
     */
    private Bitmap getURLImage(String url) {
        Bitmap bmp = null;
        try {
            URL myurl = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            conn.setConnectTimeout(3000);//设置超时时间为3000毫秒
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存本地图片
            conn.connect();
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream is = conn.getInputStream();//获得图片的数据流
                bmp = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            Log.d("OldMenuActivity", e.toString());
        }

        return bmp;
    }

    /**
     * Listens for the same webservice Event action as GetIpReceiver, so every such broadcast
     * reaches both receivers.
     */
    private class MeunEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a "jsonObject" string extra; a broadcast with no extras throws here.
            String jsonObj = intent.getExtras()
                    .getString("jsonObject");
            timeRun();
            initParse(jsonObj);
            Log.d("OldMenuActivity", "jsonObj: " + jsonObj);
        }

    }

    private void initFocus() {
        mCallAd_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isCallFocus follows whether the call field currently holds focus.
                isCallFocus = hasFocus;
            }
        });
        findViewById(R.id.menu_call_btn).setOnFocusChangeListener(this);
        findViewById(R.id.menu_call_pro_sp).setOnFocusChangeListener(this);
        findViewById(R.id.menu_call_speed_sp).setOnFocusChangeListener(this);
        findViewById(R.id.menu_h323_btn).setOnFocusChangeListener(this);
        findViewById(R.id.menu_sip_btn).setOnFocusChangeListener(this);
        // Up from the protocol selector returns to the call button instead of the default search
        // result.
        findViewById(R.id.menu_call_pro_sp).setNextFocusUpId(R.id.menu_call_btn);
        findViewById(R.id.menu_address_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_his_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_diagnose_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_control_iv).setOnFocusChangeListener(this);
        findViewById(R.id.menu_set_iv2).setOnFocusChangeListener(this);
    }

    private final MyHandler handler = new MyHandler(this);

    /**
     * While an icon has focus, its label v and the menu_sel_ll row are shown and menu_set_iv is
     * hidden. Losing focus reverses all three.
     */
    private void initFoucs(View v, boolean hasFocus) {
        if (hasFocus) {
            if (findViewById(R.id.menu_sel_ll).getVisibility() == View.GONE) {
                findViewById(R.id.menu_sel_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.menu_set_iv).setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);

            }
        } else {
            findViewById(R.id.menu_set_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_sel_ll).setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.menu_address_iv:
                initFoucs(findViewById(R.id.menu_address_tv), hasFocus);
                break;
            case R.id.menu_his_iv:
                initFoucs(findViewById(R.id.menu_his_tv), hasFocus);
                break;
            case R.id.menu_diagnose_iv:
                initFoucs(findViewById(R.id.menu_diagnose_tv), hasFocus);
                break;
            case R.id.menu_control_iv:
                initFoucs(findViewById(R.id.menu_control_tv), hasFocus);
                break;
            case R.id.menu_set_iv2:
                initFoucs(findViewById(R.id.menu_set_tv2), hasFocus);
                break;
            // The protocol/rate row under the call button appears only when the "isEnable"
            // preference is true; it defaults to false.
            case R.id.menu_call_btn:
                if (hasFocus) {
                    if (PreferenceUtil.getBoolean("isEnable", false)) {
                        if (findViewById(R.id.menu_sp_ll).getVisibility() == View.GONE) {
                            findViewById(R.id.menu_sp_ll).setVisibility(View.VISIBLE);
                        }
                    } else {
                        findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                }
                break;

            case R.id.menu_call_pro_sp:
                if (hasFocus) {
                    if (findViewById(R.id.menu_sp_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.menu_sp_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu_call_pro_sp).requestFocus();

                    }
                } else {
                    findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                }
                break;
            case R.id.menu_call_speed_sp:
                if (hasFocus) {
                    if (findViewById(R.id.menu_sp_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.menu_sp_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu_call_speed_sp).requestFocus();

                    }
                } else {
                    findViewById(R.id.menu_sp_ll).setVisibility(View.GONE);
                }
                break;
            // The H.323 and SIP titles are mutually exclusive: focusing one button shows its title
            // and hides the other.
            case R.id.menu_h323_btn:
                if (hasFocus) {
                    if (findViewById(R.id.title_h323_tv).getVisibility() == View.GONE) {
                        findViewById(R.id.title_h323_tv).setVisibility(View.VISIBLE);
                    }
                    if (findViewById(R.id.title_sip_tv).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.title_sip_tv).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.title_h323_tv).setVisibility(View.GONE);
                }

                break;
            case R.id.menu_sip_btn:
                if (hasFocus) {
                    if (findViewById(R.id.title_sip_tv).getVisibility() == View.GONE) {
                        findViewById(R.id.title_sip_tv).setVisibility(View.VISIBLE);
                    }
                    if (findViewById(R.id.title_h323_tv).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.title_h323_tv).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.title_sip_tv).setVisibility(View.GONE);
                }

            default:
                break;
        }
    }

    /**
     * The null checks make this idempotent: each receiver is registered at most once per activity
     * instance.
     */
    private void receiverAdd() {
        if (getIpReceiver == null) {
            getIpReceiver = new GetIpReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            registerReceiver(getIpReceiver, intentFilter);
        }
        if (getDateReceiver == null) {
            getDateReceiver = new GetDateReceiver();
            IntentFilter pIntentFilter = new IntentFilter();
            pIntentFilter.addAction("date_settings");
            registerReceiver(getDateReceiver, pIntentFilter);
        }

    }

    /**
     * mMeunTag and mChangeTag guard against registering the menu and locale receivers twice.
     */
    private void receiveAdDownload() {
        if (!mMeunTag) {

            mMenuReceiver = new MeunEventReceiver();
            mMeunTag = true;
            IntentFilter menuFilter = new IntentFilter();
            menuFilter.addAction("com.garvozo.webservice.Event");
            registerReceiver(mMenuReceiver, menuFilter);

        }
        if (!mChangeTag) {
            changeReceiver = new ChangeReceiver();
            mChangeTag = true;

            IntentFilter changeFilter = new IntentFilter();
            changeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(changeReceiver, changeFilter);
        }

    }

    /**
     * The time is set immediately so the clock does not stay blank until message 110 is handled.
     */
    private void initData() {
        timeRun();
        tTime.setText(DateFormat.getTimeFormat(this)
                .format(Calendar.getInstance()
                        .getTime()));
        handler.sendEmptyMessage(110);
    }

    private void initView() {
        // Labels are set before any view lookups. Keys passed to MyApp.getString must match its
        // translation keys.
        initLang();
        menu_17_ll = findViewById(R.id.menu_17_ll);
        menu_18_ll = findViewById(R.id.menu_18_ll);
        title_img = (AutoHeightImageView) findViewById(R.id.title_img);
        call_Rv = (RecyclerView) findViewById(R.id.menu_call_rv);
        mCallAd_ed = (EditText) findViewById(R.id.menu_call_ed);
        mCallAd_ed.requestFocus();
        tTime = (TextView) findViewById(R.id.menu_time);
        title_ip_tv = (TextView) findViewById(R.id.title_ip_tv);
        menu_sip_iv = (ImageView) findViewById(R.id.menu_sip_iv);
        menu_h323_iv = (ImageView) findViewById(R.id.menu_h323_iv);
        link_status_v1 = (ImageView) findViewById(R.id.link_status_v1);
        link_status_v2 = (ImageView) findViewById(R.id.link_status_v2);
        link_status_v3 = (ImageView) findViewById(R.id.link_status_v3);
        link_status_v4 = (ImageView) findViewById(R.id.link_status_v4);
        title_h323_tv = (MarqueeTextView) findViewById(R.id.title_h323_tv);
        title_sip_tv = (MarqueeTextView) findViewById(R.id.title_sip_tv);
        mPro_sp = (TextView) findViewById(R.id.menu_call_pro_sp);
        mSpeed_sp = (TextView) findViewById(R.id.menu_call_speed_sp);
        mCallAd_ed.addTextChangedListener(this);
        // Restores the last search text with the cursor at the end. Select-all on focus means the
        // next typed character replaces it.
        if (UtilsList.mapStr.get("call_search") != null) {
            mCallAd_ed.setText(UtilsList.mapStr.get("call_search"));
            mCallAd_ed.setSelection(mCallAd_ed.getText()
                    .length());
            mCallAd_ed.setSelectAllOnFocus(true);
        }
        MixUtils.setEdKeyevent(mCallAd_ed);
        MixUtils.setKeyBroadListener(mCallAd_ed);
        scrollStart(title_h323_tv);
        scrollStart(title_sip_tv);

        mPro_sp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the shown label in UtilsList.mapStr, so it takes precedence over the
                // server values in initType.
                UtilsList.mapStr.put("call_pro", mPro_sp.getText()
                        .toString());
                // Choosing the E1 protocol empties the call field.
                if (s.toString()
                        .equals("E1")) {
                    mCallAd_ed.setText("");
                }

            }
        });
        mSpeed_sp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UtilsList.mapStr.put("call_speed", mSpeed_sp.getText()
                        .toString());

            }
        });

        // A missing "disconnected" entry counts as connected, so the IP is requested.
        if (UtilsList.mapBoo.get("disconnected") != null && UtilsList.mapBoo.get("disconnected")) {
            title_ip_tv.setText(MyApp.getString("Network disconnected"));
        } else
            getIpAddress();

        // Left from the call field goes to the settings icon, and right (or up) from the side
        // icons returns to the call field. This keeps D-pad navigation in a loop.
        mCallAd_ed.setNextFocusLeftId(R.id.menu_set_iv2);
        findViewById(R.id.menu_address_iv).setNextFocusUpId(R.id.menu_call_ed);
        findViewById(R.id.menu_address_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_his_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_diagnose_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_control_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_set_iv2).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_set_iv).setNextFocusRightId(R.id.menu_call_ed);
        findViewById(R.id.menu_set_iv).setNextFocusUpId(R.id.menu_call_ed);
        findViewById(R.id.menu_call_pro_sp).setNextFocusLeftId(R.id.menu_call_ed);
        findViewById(R.id.menu_call_speed_sp).setNextFocusLeftId(R.id.menu_call_ed);

        // Swallow D-pad down on these views so focus does not leave them
        findViewById(R.id.menu_call_speed_sp).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.menu_jing).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.menu_aite).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.menu_dian).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.menu_xing).setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Volley delivers both callbacks on the main thread, so the title can be set directly. A
     * status other than "0" leaves the IP text unchanged, and a request error shows "Network
     * disconnected".
     */
    private void getIpAddress() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_NETWORK_STATUS, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("OldMenuActivity", "Address: " + jsonObject.toString() + "..");
                        String re = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (re.equals("0")) {
                            try {
                                String ip = jsonObject.getJSONObject("v")
                                        .getString("ip");
                                title_ip_tv.setText(ip);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                title_ip_tv.setText(MyApp.getString("Network disconnected"));

            }
        });

        MyApp.get()
                .getRequest()
                .add(req);
    }

    private void scrollStart(MarqueeTextView mtv) {
        mtv.setSpeed(2);
        mtv.setDelayed(100);
        mtv.startScroll();
    }

    private void initLang() {
        TextView menu_pro_tv = (TextView) findViewById(R.id.menu_pro_tv);
        TextView menu_speed_tv = (TextView) findViewById(R.id.menu_speed_tv);
        menu_pro_tv.setText(MyApp.getString("Type") + ":");
        menu_speed_tv.setText(MyApp.getString("Rate") + ":");
        TextView menu_address_tv = (TextView) findViewById(R.id.menu_address_tv);
        TextView menu_his_tv = (TextView) findViewById(R.id.menu_his_tv);
        TextView menu_diagnose_tv = (TextView) findViewById(R.id.menu_diagnose_tv);
        TextView menu_control_tv = (TextView) findViewById(R.id.menu_control_tv);
        TextView menu_set_tv = (TextView) findViewById(R.id.menu_set_tv2);
        menu_address_tv.setText(MyApp.getString("Contacts"));
        menu_his_tv.setText(MyApp.getString("History"));
        menu_diagnose_tv.setText(MyApp.getString("Diagnostic"));
        menu_control_tv.setText(MyApp.getString("Control"));
        menu_set_tv.setText(MyApp.getString("Settings"));

    }

}
