package cn.com.garvozo.gui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.com.garvozo.gui.bean.CallHistoryBean;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.callrequest.GetCalledRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.AutoHeightImageView;
import cn.com.garvozo.gui.view.MarqueeTTF;
import cn.com.garvozo.gui.view.MarqueeTextView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {

    private final static String TAG = "OldMenuActivity";
    private final MyHandler handler = new MyHandler(this);
    private AlertDialog downloadDialog;
    private GetDateReceiver getDateReceiver;
    private Intent mIntent;
    private AlertDialog mTr069UpDownload;
    private AlertDialog mTr069UpGradeChoose;
    private int stat = -1;
    private boolean isTip = false;
    private int time = 300;
    private boolean isSupport_ipo = false;
    private boolean isSupport_h320 = false;
    private boolean isFirClick17 = false;
    private boolean isFirClick18 = false;
    private MeunEventReceiver mMenuReceiver;
    private boolean mMeunTag = false;
    private boolean mChangeTag = false;
    private boolean mOtaTag = false;
    private boolean isLongPress = false;
    private ImageView menu_sip_iv;
    private ImageView menu_h323_iv;
    private LinearLayout menu_18_ll;
    private LinearLayout menu_17_ll;
    private Button pause;
    private AutoHeightImageView title_img;
    private TextView title_ip_tv;
    MarqueeTTF marqueeText;
    private MarqueeTextView title_sip_tv;
    private MarqueeTextView title_h323_tv;
    private int oldSelection = 0;
    private boolean isCallFocus = true;
    private TextView tv_auto;
    private GetIpReceiver getIpReceiver;
    private boolean isFirstQuery = true;
    private TextView tTime;

    /**
     * 隐藏界面时停止计时
     */
    private void timeStop() {
        // The flag is a boxed Boolean that may be absent, so it is null-checked before unboxing;
        // the countdown only runs while the GUI is hidden.
        if (UtilsList.mapBoo.get("isHideGui") != null
                && UtilsList.mapBoo.get("isHideGui")) {
            handler.removeMessages(50);
        }
    }

    /**
     * 不挂机的时间重置
     */
    private void timeRun() {
        if (UtilsList.mapBoo.get("isHideGui") != null
                && UtilsList.mapBoo.get("isHideGui")) {
            // Any pending tick is removed first so that only one countdown chain is queued.
            handler.removeMessages(50);
            // Each user action restarts the countdown from Timeout (60), with the first tick of
            // message 50 one second later.
            Time = Timeout;
            handler.sendEmptyMessageDelayed(50, 1000);
        }
    }

    /**
     * Dispatches to doMsg only while the activity held by the weak reference is still reachable;
     * otherwise the message is dropped.
     */
    private class MyHandler extends Handler {
        private final WeakReference<OldMenuActivity> mActivity;

        private MyHandler(OldMenuActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OldMenuActivity activity = mActivity.get();
            if (activity != null)
                doMsg(msg);
        }

    }

    /**
     * Starting value of Time, restored by timeRun on every reset.
     */
    private static final int Timeout = 60;

    private int Time;

    private RelativeLayout main_rl;

    private OTAReceiver receiver;
    private ImageView link_status_v1;
    private ImageView link_status_v2;
    private ImageView link_status_v3;
    private ImageView link_status_v4;

    /**
     * 设置语言控制广播
     */
    private ChangeReceiver changeReceiver;

    private EditText pwd_ed;
    private EditText mCallAd_ed;
    private RecyclerView call_Rv;
    private List<CallHistoryBean.ALLBean> mList;
    private List<HangUpInfoBean> bList;
    private String url;
    private String sipStatus;
    private String gkStatus;
    private boolean mIsHideDialog;
    private TextView login_tip;

    private AlertDialog buildeDialog;
    private AlertDialog conflictDialog;
    private AlertDialog upGradeChoose;
    private AlertDialog upTip;
    private AlertDialog upDownload;
    private List<Object> objList;
    private TextView mSpeed_sp;
    private TextView mPro_sp;
    private TextView mPro_tv;
    private AlertDialog checkPackage;
    private SeekBar mPro_sb;


    /**
     * Incoming-call prompt. Answer sends the call id and Reject sends none, and both restart the
     * idle countdown. The dialog is kept in downloadDialog, which the button handlers read when
     * clicked.
     */
    private void ChooseDialogTip(final String show_tip, final String id) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog,
                null);
        TextView tips = (TextView) view.findViewById(R.id.show_tip);
        Button bt1 = (Button) view.findViewById(R.id.default_yes);
        bt1.setText(MyApp.getString("Answer"));
        Button bt2 = (Button) view.findViewById(R.id.default_no);
        bt2.setText(MyApp.getString("Reject"));
        tips.setText(show_tip);

        final GetCalledRequest request = new GetCalledRequest(this);

        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                downloadDialog.dismiss();
                timeRun();
                request.CallAnswer(true, id);
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                timeRun();
                request.CallReject();
            }
        });

        builder.setView(view);
        downloadDialog = builder.create();
        // Back is consumed, so this prompt closes only through Answer or Reject.
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;// 默认返回 false
                }
            }
        });
        downloadDialog.show();
    }

    /**
     * 暂停升级下载
     */
    private void pauseUpgrade() {

        // Pausing applies only while the download dialog is on screen. The reference is then
        // cleared, so later checks treat the download dialog as gone.
        if (upDownload != null && upDownload.isShowing()) {

            // The current stat goes with the pause request; it is -1 until set elsewhere.
            sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
            upDownload.dismiss();
            upDownload = null;

        }
    }

    private class MeunEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a "jsonObject" extra. The idle countdown is reset before the event is
            // parsed.
            String jsonObj = intent.getExtras().getString("jsonObject");
            timeRun();
            initParse(jsonObj);
            Log.d(TAG, "jsonObj: " + jsonObj);
        }
    }

    /**
     * 查询当前的通话列表
     */
    private void getQuertCallList() {

        JsonObjectRequest getQueryCallRequest = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_CALLLIST, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String array = XTHttpJSON.getJSONString(response.toString());
                        // The "v" array is only read when the response status string is "0"; other
                        // statuses leave the flags unchanged.
                        if (array.equals("0")) {
                            JSONArray callArray = null;
                            try {
                                callArray = response.getJSONArray("v");
                                // A non-empty call list marks a call in progress, both in memory
                                // (crySec) and in preferences (established_call).
                                if (callArray.length() > 0) {
                                    UtilsList.mapBoo.put("crySec", true);
                                    Log.d(TAG, "array.length() > 0");
                                    PreferenceUtil.commitBoolean("established_call", true);
                                } else {
                                    UtilsList.mapBoo.put("crySec", false);
                                    // With no active call, an upgrade that is flagged as running
                                    // is told to continue with the current stat.
                                    if (UtilsList.mapBoo.get("isUpgrade") != null && UtilsList.mapBoo.get("isUpgrade")) {
                                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                                    }
                                    Log.d(TAG, "array.length() != 1");

                                    PreferenceUtil.commitBoolean("established_call", false);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the flags are left unchanged; only the error is logged.
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(getQueryCallRequest);
    }

    public static final String SIP = "SIP";

    public static final String H323 = "H323";

    public class GetDateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {

            Bundle bundle = arg1.getExtras();
            // Expects a "click" extra; only "date_change" is handled.
            if (bundle.getString("click").equals("date_change")) {

                // The clock follows the device's 12/24-hour setting.
                tTime.setText(DateFormat.getTimeFormat(OldMenuActivity.this).format(
                        Calendar.getInstance().getTime()));

                // Removing before re-posting keeps a single pending message 110.
                handler.removeMessages(110);
                handler.sendEmptyMessageDelayed(110, 1000);

                if (mCallAd_ed != null) {
                    Log.d(TAG, "date_change...");
                    // Re-runs the lookup with whatever address is currently typed in.
                    getRequestInfo(mCallAd_ed.getText().toString());

                }


            }

        }
    }

    private class ChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "mReceiver  onReceive  intent.getAction(): " + intent.getAction());


            // On a locale change the activity is finished and started again, so that its views and
            // MyApp strings are rebuilt in the new language.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {

                Log.d(TAG, "ACTION_LOCALE_CHANGED...");

                OldMenuActivity.this.finish();

                Intent intent2 = new Intent(context, OldMenuActivity.class);
                OldMenuActivity.this.startActivity(intent2);

            }


        }
    }

    /**
     * Forwards an OTA broadcast to initOTA as JSON: action, id, stat, msg and val.
     */
    class OTAReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            JSONObject OTA = new JSONObject();
            try {
                OTA.putOpt("action", intent.getAction());
            } catch (JSONException e) {

            }

            try {
                // Missing int extras become 0. Each field has its own try block, so a failure on
                // one field does not drop the others.
                OTA.putOpt("id", intent.getIntExtra("id", 0));
            } catch (JSONException e) {

            }

            try {
                OTA.putOpt("stat", intent.getIntExtra("stat", 0));
            } catch (JSONException e) {

            }

            try {
                // putOpt skips a null value, so "msg" is absent when the intent carries no
                // message.
                OTA.putOpt("msg", intent.getStringExtra("msg"));
            } catch (JSONException e) {

            }

            try {
                OTA.putOpt("val", intent.getIntExtra("val", 0));
            } catch (JSONException e) {

            }
            Log.d(TAG, "OTA" + OTA.toString());
            initOTA(OTA);

        }
    }

}
