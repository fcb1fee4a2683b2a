package cn.com.garvozo.gui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {
    /**
     * These are the countdown seconds shown in the power-off prompt. Each countdown starts again
     * at 300.
     */
    private int time = 300;

    private boolean isSupport_ipo = false;//是否支持IPO -- getIsSupportIPOQuery
    private boolean isSupport_h320 = false;//是否支持H320 -- getIsSupporH320Query
    /**
     * Double-press flags for the star and pound keys. Each is cleared 500 ms after the first
     * press.
     */
    private boolean isFirClick17 = false;
    private boolean isFirClick18 = false;
    /**
     * This is the cursor index that initEditText replaces before. It must not exceed the field's
     * text length.
     */
    private int oldSelection = 0;

    private LinearLayout menu_17_ll, menu_18_ll;

    private boolean mOtaTag = false;
    private OTAReceiver receiver;

    private AlertDialog downloadDialog, upDownload, buildeDialog;
    private AlertDialog mTr069UpGradeChoose;
    private AlertDialog mTr069UpDownload;
    private ImageView link_status_v1, link_status_v2, link_status_v3, link_status_v4;
    private EditText mCallAd_ed;
    private TextView tv_auto;

    private final MyHandler handler = new MyHandler(this);

    /**
     * OTA广播，转成JSON后交给initOTA处理
     */
    class OTAReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each field goes in under its own try, so one bad value cannot drop the others.
            // putOpt skips null values, so a missing "msg" extra leaves that key out. Missing int
            // extras arrive as 0.
            JSONObject object = new JSONObject();
            try {
                object.putOpt("action", intent.getAction());
            } catch (JSONException e) {
            }
            try {
                object.putOpt("id", intent.getIntExtra("id", 0));
            } catch (JSONException e) {
            }
            try {
                object.putOpt("stat", intent.getIntExtra("stat", 0));
            } catch (JSONException e) {
            }
            try {
                object.putOpt("msg", intent.getStringExtra("msg"));
            } catch (JSONException e) {
            }
            try {
                object.putOpt("val", intent.getIntExtra("val", 0));
            } catch (JSONException e) {
            }
            Log.d("OldMenuActivity", "OTA" + object.toString());
            initOTA(object);
        }
    }

    private void DownloadDismiss() {
        // The field is nulled after dismissal, so a later call does nothing until a new dialog is
        // created.
        if (mTr069UpDownload != null && mTr069UpDownload.isShowing()) {
            mTr069UpDownload.dismiss();
            mTr069UpDownload = null;
        }
    }

    private void Dismiss() {
        DownloadDismiss();
        if (mTr069UpGradeChoose != null && mTr069UpGradeChoose.isShowing()) {
            mTr069UpGradeChoose.dismiss();
        }
    }

    /**
     * 提示是否重启
     */
    private void isReboot(String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView show_tip = (TextView) view.findViewById(R.id.show_tip);
        Button default_yes = (Button) view.findViewById(R.id.default_yes);
        default_yes.setText(MyApp.getString("Ok"));
        Button default_no = (Button) view.findViewById(R.id.default_no);
        default_no.setText(MyApp.getString("No"));
        show_tip.setText(tip);
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                startActivity(new Intent("android.intent.action.REBOOT"));
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        builder.setView(view);
        // Kept in downloadDialog so that closeAlert can dismiss it too.
        downloadDialog = builder.create();
        //屏蔽返回键
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is consumed, so the dialog closes only through its buttons.
                // Other keys are handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        downloadDialog.show();
    }

    private void closeAlert() {
        if (MyApp.toastUtil.isRemove()) {
            MyApp.toastUtil.hideToast();
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (buildeDialog != null && buildeDialog.isShowing()) {
            buildeDialog.dismiss();
        }
    }

    /**
     * 自动关机倒计时开始
     */
    private void autoPoweroffRun() {
        // Removing pending 1100 messages first keeps a single countdown chain when this method is
        // called again. The countdown restarts from 300 and its first step comes after 1000 ms.
        handler.removeMessages(1100);
        time = 300;
        handler.sendEmptyMessageDelayed(1100, 1000);
    }

    private void autoPoweroffStop() {
        // Stops the countdown messages and closes the power-off prompt if it is showing.
        handler.removeMessages(1100);
        if (upDownload != null && upDownload.isShowing()) {
            upDownload.dismiss();
            upDownload = null;
        }
    }

    /**
     * 自动关机提示框
     */
    private void AlertTimeRun() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.auto_time_layout, null);
        tv_auto = (TextView) view.findViewById(R.id.auto_time);
        tv_auto.setText(MyApp.getString("This terminal will power off in") + " " + time + " "
                + MyApp.getString("seconds"));
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.requestFocus();
        autoPoweroffRun();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent without waiting for its result. The dialog closes at
                // once.
                CommonRequest(XtHttpUtil.CANCEL_AUTO_POWEROFF);
                upDownload.dismiss();
                upDownload = null;
            }
        });
        builder.setView(view);
        upDownload = builder.create();
        upDownload.show();
    }

    /**
     * 公共请求
     *
     * @param path
     */
    private void CommonRequest(String path) {
        // The request is fire-and-forget: both the reply and any error are only logged.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("OldMenuActivity", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("OldMenuActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 注册OTA广播
     */
    private void otaReceive() {
        // mOtaTag keeps the receiver from being registered twice. The receiver is kept in a field
        // so the same instance can be unregistered.
        if (!mOtaTag) {
            receiver = new OTAReceiver();
            IntentFilter filter = new IntentFilter();
            mOtaTag = true;
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_IS_NEWEST");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_IMG_VERIFYING");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_REBOOT");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_CANCELED");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_FAILED");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_DROP");
            filter.addAction("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.old_activity_menu);
        // Reset before any key arrives so that key events call timeRun from the start.
        UtilsList.mapBoo.put("isPow", false);
        initView();
        receiverAdd();
        initFocus();
        initBitmap();
    }

    private void initUiRequest() {
        // The queries are only queued from this thread. Each one handles its own reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getLinkStatus();
                getChooseRequest();
                getRequestInfo(mCallAd_ed.getText().toString());
                getIsSupportIPOQuery();
                getIsSupporH320Query();
                getAccountQuery();
            }
        }).start();
    }

    /**
     * 拿到验证是否成功
     */
    private void getGkTest() {
        final String path = XtHttpUtil.KEEPALIVE;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String feedback = XTHttpJSON.getJSONString(response.toString());
                // Only a "0" reply enables the terminal, loads the system language and starts the
                // initial UI queries. Each later success starts them again.
                if (feedback.equals("0")) {
                    PreferenceUtil.commitBoolean("isEnable", true);
                    Log.d("OldMenuActivity", "resp..." + response.toString());
                    new DataJsonUtil(OldMenuActivity.this).getSysLanguage(false);
                    initUiRequest();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // A failed keepalive retries every 2000 ms with no limit, and each retry first
                // marks "isEnable" false. A reply whose code is not "0" neither retries nor
                // changes the flag.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGkTest();
                        Log.d("OldMenuActivity", "getGkTest..." + error);
                        PreferenceUtil.commitBoolean("isEnable", false);
                    }
                }, 2000);
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 获取是否支持IPO
     */
    private void getIsSupportIPOQuery() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, XtHttpUtil.SUPPORT_IPO_GET, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        Log.d("OldMenuActivity", "SUPPORT_IPO_GET: " + arg0.toString() + ".." + XtHttpUtil.SUPPORT_IPO_GET);
                        String feedback = XTHttpJSON.getJSONString(arg0.toString());
                        // The flag changes only on a "0" reply. A network error forces it to
                        // false, while a reply that cannot be parsed keeps the previous value.
                        if (feedback.equals("0")) {
                            try {
                                JSONObject jsonObject = arg0.getJSONObject("v");
                                isSupport_ipo = jsonObject.getBoolean("support-ipovere1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                isSupport_ipo = false;
                Log.d("OldMenuActivity", "SUPPORT_IPO_GET..." + arg0.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);

    }

    /**
     * 获取是否支持H320
     */

    private void getIsSupporH320Query() {
        final String path = XtHttpUtil.SUPPORT_H320_GET;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        Log.d("OldMenuActivity", "SUPPORT_H320_GET: " + arg0.toString() + ".." + XtHttpUtil.SUPPORT_H320_GET);

                        String feedback = XTHttpJSON.getJSONString(arg0.toString());
                        if (feedback.equals("0")) {
                            try {
                                JSONObject jsonObject = arg0.getJSONObject("v");
                                isSupport_h320 = jsonObject.getBoolean("support-h320e1");
                                // The H320 result is also stored under "E1" so it remains
                                // available after this activity.
                                PreferenceUtil.commitBoolean("E1", isSupport_h320);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                isSupport_h320 = false;
                Log.d("OldMenuActivity", "SUPPORT_H320_GET..." + arg0.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_STAR:
                // A second star press within 500 ms of the first turns the typed characters into
                // "*" and consumes the key. A first press only arms the flag and falls through to
                // the default handling.
                if (isFirClick17) {
                    if (mCallAd_ed.getText().toString().length() > 1) {//对点按作文字输出
                        if (mCallAd_ed.getSelectionStart() != mCallAd_ed.getText().toString().length()) {//光标不在最后一个位置
                            String left = mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getSelectionStart());//带有光标的地方
                            String right = mCallAd_ed.getText().toString().substring(mCallAd_ed.getSelectionStart(), mCallAd_ed.getText().toString().length());
                            if (left.length() > 1) {
                                // With the cursor in the middle, the two characters before it are
                                // replaced. Example: "12..34" with the cursor at 4 gives left
                                // "12.." and becomes "12*34", with the cursor at 3, just after
                                // "*".
                                mCallAd_ed.setText(left.substring(0, left.length() - 2) + "*" + right);
                                mCallAd_ed.setSelection(left.length() - 1);//左边+
                            } else {
                                mCallAd_ed.setText("*" + right);
                                mCallAd_ed.setSelection(left.length() - 1);//左边+
                            }
                        } else {
                            String out = mCallAd_ed.getText().toString();
                            // With the cursor at the end, a "*" replaces the last two characters,
                            // but only if ".." appears anywhere in the text. Example: "abc.."
                            // becomes "abc*".
                            if (out.contains("..")) {
                                String substring = out.substring(0, mCallAd_ed.getText().toString().length() - 2);
                                mCallAd_ed.setText(substring + "*");
                                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());//位置到达末尾
                            } else {
                                mCallAd_ed.setText(out.substring(0, mCallAd_ed.getText().toString().length()));
                                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());//位置到达末尾
                            }
                        }
                    } else {
                        mCallAd_ed.setText("*");
                        mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                    }
                    return true;
                } else {
                    isFirClick17 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirClick17 = false;
                        }
                    }, 500);
                }


                break;
            case KeyEvent.KEYCODE_POUND:
                // This is the same double-press rule as the star key. Here "#" presses become "@",
                // checked against "##".
                if (isFirClick18) {
                    if (mCallAd_ed.getText().toString().length() > 1) {//对点按作文字输出
                        if (mCallAd_ed.getSelectionStart() != mCallAd_ed.getText().toString().length()) {//光标不在最后一个位置
                            String left = mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getSelectionStart());//带有光标的地方
                            String right = mCallAd_ed.getText().toString().substring(mCallAd_ed.getSelectionStart(), mCallAd_ed.getText().toString().length());
                            if (left.length() > 1) {
                                mCallAd_ed.setText(left.substring(0, left.length() - 2) + "@" + right);
                                mCallAd_ed.setSelection(left.length() - 1);//左边+
                            } else {
                                mCallAd_ed.setText("@" + right);
                                mCallAd_ed.setSelection(left.length() - 1);//左边+
                            }
                        } else {
                            String out = mCallAd_ed.getText().toString();
                            if (out.contains("##")) {
                                String substring = out.substring(0, mCallAd_ed.getText().toString().length() - 2);
                                mCallAd_ed.setText(substring + "@");
                                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());//位置到达末尾
                            } else {
                                mCallAd_ed.setText(out.substring(0, mCallAd_ed.getText().toString().length()));
                                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());//位置到达末尾
                            }
                        }
                    } else {
                        mCallAd_ed.setText("@");
                        mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
                    }
                    return true;
                } else {
                    isFirClick18 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirClick18 = false;

                        }
                    }, 500);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While "isPow" is false, every key event calls timeRun. The null check keeps a missing
        // entry from throwing on unboxing, and in that case nothing is called.
        if (UtilsList.mapBoo.get("isPow") != null) {
            if (!UtilsList.mapBoo.get("isPow")) {
                timeRun();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // "@" and "#" close menu_18_ll, while "*" and "." close menu_17_ll.
            case R.id.menu_aite:
                initEditText(menu_18_ll, "@");
                break;
            case R.id.menu_xing:
                initEditText(menu_17_ll, "*");
                break;
            case R.id.menu_dian:
                initEditText(menu_17_ll, ".");
                break;
            case R.id.menu_jing:
                initEditText(menu_18_ll, "#");
                break;
        }
    }

    private void initEditText(LinearLayout menu_ll, String str) {
        if (mCallAd_ed != null) {
            // The character just before oldSelection is replaced with str, so oldSelection must
            // lie within 0..text length. Example: "12.3" with oldSelection 3 becomes "12@3", with
            // the cursor at 3.
            if (oldSelection != mCallAd_ed.getText().toString().length()) {
                String left = mCallAd_ed.getText().toString().substring(0, oldSelection);//带有光标的地方
                String right = mCallAd_ed.getText().toString().substring(oldSelection, mCallAd_ed.getText().toString().length());
                if (left.length() > 1) {
                    mCallAd_ed.setText(left.substring(0, left.length() - 1) + str + right);
                    mCallAd_ed.setSelection(left.length());//左边+
                } else {
                    mCallAd_ed.setText(str + right);
                    mCallAd_ed.setSelection(left.length());//左边+
                }
            } else {
                // With the cursor at the end, the last character is replaced. Example: "abc."
                // becomes "abc@".
                mCallAd_ed.setText(mCallAd_ed.getText().toString().substring(0, mCallAd_ed.getText().toString().length() - 1) + str);
                mCallAd_ed.setSelection(mCallAd_ed.getText().toString().length());
            }
            // After the menu is hidden, focus goes back to the field without selecting all text,
            // so the cursor stays where it was set.
            menu_ll.setVisibility(View.GONE);
            mCallAd_ed.setSelectAllOnFocus(false);
            mCallAd_ed.requestFocus();
        }
    }

    /***
     * 获取inner状态
     ***/

    private void getLinkStatus() {
        final String path = XtHttpUtil.GET_LINK_STATUS;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        Log.d("OldMenuActivity", "getLinkStatus..." + arg0.toString());
                        String feedback = XTHttpJSON.getJSONString(arg0.toString());
                        if (feedback.equals("0")) {
                            getStatusImage(arg0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        Log.d("OldMenuActivity", "GET_LINK_STATUS..." + arg0.toString() + "...");
                    }
                });
        //添加请求
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void getStatusImage(JSONObject arg0) {
        try {
            JSONObject jsonObject = arg0.getJSONObject("v");
            JSONArray sta = jsonObject.getJSONArray("status");
            // The status row is shown on the first successful reply and stays visible afterwards.
            if (findViewById(R.id.link_status_ll).getVisibility() == View.GONE) {
                findViewById(R.id.link_status_ll).setVisibility(View.VISIBLE);
            }
            // Only the first four entries set icons, and extra entries are ignored. A shorter
            // array leaves the remaining icons as they were. A parse error stops the loop after
            // the icons already set.
            for (int i = 0; i < sta.length(); i++) {
                JSONObject string = sta.getJSONObject(i);
                if (i == 0) {
                    initLinkStatus(link_status_v1, string.getInt("in"));
                } else if (i == 1) {
                    initLinkStatus(link_status_v2, string.getInt("in"));
                } else if (i == 2) {
                    initLinkStatus(link_status_v3, string.getInt("in"));
                } else if (i == 3) {
                    initLinkStatus(link_status_v4, string.getInt("in"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initLinkStatus(ImageView link_status_v, int ru) {
        // In-values 0 to 3 select the four level images, and any other value shows the grey one.
        if (ru == 0) {
            link_status_v.setBackgroundResource(R.mipmap.greep_1);
        } else if (ru == 1) {
            link_status_v.setBackgroundResource(R.mipmap.greep_2);
        } else if (ru == 2) {
            link_status_v.setBackgroundResource(R.mipmap.greep_3);
        } else if (ru == 3) {
            link_status_v.setBackgroundResource(R.mipmap.greep_4);
        } else {
            link_status_v.setBackgroundResource(R.mipmap.greyp);
        }
    }

    /***
     * 初始化类型选项
     ***/
    private void getChooseRequest() {
        final String path = XtHttpUtil.GET_CALLCHOOSE;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        // The response goes to initType without checking the feedback code, so
                        // initType receives error replies as well.
                        initType(arg0);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.d("OldMenuActivity", arg0.toString());
            }
        });
        //添加超时设置  超时重连
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy
                        (500000, 1, 1.0f));
        //添加请求
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

}
