package cn.com.garvozo.gui;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.com.garvozo.gui.common.Constant;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.SingleRequest;
import cn.com.garvozo.gui.utils.BitmapUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTTF;
import cn.com.garvozo.gui.view.MarqueeTextView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {

    private ImageView menu_sip_iv, menu_h323_iv;
    private MarqueeTextView title_sip_tv, title_h323_tv;
    private final MyHandler handler = new MyHandler(this);
    private AlertDialog upTip, upDownload, conflictDialog, mTr069UpDownload, mTr069UpGradeChoose, checkPackage;
    private SeekBar mPro_sb;
    private TextView mPro_tv;
    private Button pause;
    /**
     * Stays -1 until the first OTA notice sets it.
     */
    private int stat = -1;
    MarqueeTTF marqueeText;

    /**
     * Expects info as "stat?…:current,…:new", the shape initOTA builds as stat + "?" + msg.
     * Example: "3?cur:1.0,new:2.0" gives stat "3", msg "cur:1.0", curver "1.0", newver "2.0".
     * Without "?", "," or ":" a substring call throws StringIndexOutOfBoundsException.
     */
    private void upgradeTip(final String info) {
        // Both buttons pass this to Integer.parseInt, so the part before the last "?" must be a
        // plain integer or the click throws NumberFormatException.
        final String stat = info.substring(0, info.lastIndexOf("?"));
        String topic = info.substring(info.lastIndexOf("?") + 1);
        String msg = topic.substring(0, topic.lastIndexOf(","));
        String newver = topic.substring(topic.lastIndexOf(":") + 1);
        String curver = msg.substring(msg.lastIndexOf(":") + 1);
        String shoMsg = MyApp.getString("Current version") + ":" + curver + "," + MyApp.getString("New version") + ":" + newver;

        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.upgrade_tip_layout, null);
        TextView tv = (TextView) layout.findViewById(R.id.show_new_version);
        final MarqueeTextView tvTip = (MarqueeTextView) layout.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("New version detected, do you want to download it") + "?");
        tvTip.setText(shoMsg);
        tvTip.setSpeed(2);
        tvTip.setDelayed(10);
        tvTip.startScroll();
        Button yes = (Button) layout.findViewById(R.id.default_yes);
        Button no = (Button) layout.findViewById(R.id.default_no);
        yes.setText(MyApp.getString("Yes"));
        no.setText(MyApp.getString("No"));
        // Any tip still on screen is dismissed first, so a repeated notice replaces the old dialog
        // instead of stacking a second one.
        if (upTip != null && upTip.isShowing()) {
            tvTip.stopScroll();
            upTip.dismiss();
            upTip = null;
            Log.e("OldMenuActivity", "upgradeTip: upTip != null");
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(1100);
                tvTip.stopScroll();
                // upTip is assigned at creation before show(), so it is non-null by the time a
                // button can be pressed. Nulling it afterwards marks that no tip is open.
                upTip.dismiss();
                upTip = null;
                sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
                UtilsList.mapBoo.put("isUpgrade", true);
                // The download dialog is opened only when none exists, so repeated Yes presses or
                // notices do not stack dialogs. The argument keeps the "stat?value" shape with a
                // value of 0.
                if (upDownload == null) {
                    upGradeDownload("1?0");
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(1100);
                tvTip.stopScroll();
                upTip.dismiss();
                upTip = null;
                sendIntent("com.garvozo.ota.otaservice.CANCEL", Integer.parseInt(stat));
                UtilsList.mapBoo.put("isUpgrade", false);
                timeRun();
            }
        });
        // Consuming the back key leaves Yes and No as the only ways to close the tip, so a
        // CONTINUE or CANCEL intent is always sent.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setView(layout);
        upTip = builder.create();
        upTip.show();
    }

    private void statusSipChange(String acc, String status) {
        title_sip_tv.setText(acc + "(" + status + ")");
    }

    /**
     * Expects "account:status". The split is at the last colon, so the account may itself contain
     * colons. Example: "1001@host:Registered" gives acc "1001@host". An unknown status leaves the
     * views unchanged. A string with no colon throws.
     */
    private void initSip(String topic) {
        String acc = topic.substring(0, topic.lastIndexOf(":"));
        String status = topic.substring(topic.lastIndexOf(":") + 1);
        switch (status) {
            case "Unregistered":
                title_sip_tv.setText(MyApp.getString("Unregistered"));
                menu_sip_iv.setBackgroundResource(R.mipmap.iocn_off);
                findViewById(R.id.title_sip_ll).setVisibility(View.GONE);
                break;
            case "Registered":
                statusSipChange(acc, MyApp.getString("Registered"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_successed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "RegistrationFailed":
                statusSipChange(acc, MyApp.getString("RegistrationFailed"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "Processing":
                statusSipChange(acc, MyApp.getString("Processing"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_waiting);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
            case "UnregistrationFailed":
                statusSipChange(acc, MyApp.getString("UnregistrationFailed"));
                menu_sip_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_sip_ll).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * An empty alias drops the slash, e.g. "srv(Registered)" instead of "srv/1000(Registered)".
     */
    private void statusGkChange(String alias, String server, String status) {
        if (alias.equals(""))
            title_h323_tv.setText(server + "(" + status + ")");
        else
            title_h323_tv.setText(server + "/" + alias + "(" + status + ")");
    }


    /**
     * Expects "server/alias:status". The status is cut at the last colon first, so a status such
     * as "Bad username/password" never moves the server/alias split. Example:
     * "srv/1000:Registered" gives gkserver "srv", alias "1000", status "Registered". A topic with
     * no "/" makes substring throw StringIndexOutOfBoundsException.
     */
    private void initGk(String info) {
        String topic = info.substring(0, info.lastIndexOf(":"));
        String alias = topic.substring(topic.lastIndexOf("/") + 1);
        String gkserver = topic.substring(0, topic.lastIndexOf("/"));
        String status = info.substring(info.lastIndexOf(":") + 1);
        // Status text must match exactly. Any other value leaves icon and label as they were.
        switch (status) {
            case "Registered":
                statusGkChange(alias, gkserver, MyApp.getString("Registered"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_successed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                title_h323_tv.setText(MyApp.getString("Unregistered"));
                menu_h323_iv.setBackgroundResource(R.mipmap.iocn_off);
                findViewById(R.id.title_h323_ll).setVisibility(View.GONE);
                break;
            case "Processing":
                statusGkChange(alias, gkserver, MyApp.getString("Processing"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_waiting);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Transport error":
                statusGkChange(alias, gkserver, MyApp.getString("Transport error"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Unregistered by GK":
                statusGkChange(alias, gkserver, MyApp.getString("Unregistered by GK"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Duplicate alias":
                statusGkChange(alias, gkserver, MyApp.getString("Duplicate alias"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Bad username/password":
                statusGkChange(alias, gkserver, MyApp.getString("Bad username/password"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "Registered locally":
                statusGkChange(alias, gkserver, MyApp.getString("Registered locally"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
            case "GK invalid or cannot be resolved":
                statusGkChange(alias, gkserver, MyApp.getString("GK invalid or cannot be resolved"));
                menu_h323_iv.setBackgroundResource(R.mipmap.icon_failed);
                findViewById(R.id.title_h323_ll).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * "isConflict" stays true from just before show() until a button is pressed. The back key is
     * consumed, so the buttons are the only path that clears it.
     */
    private void ConflictDialogTip(final String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) layout.findViewById(R.id.show_tip);
        Button default_yes = (Button) layout.findViewById(R.id.default_yes);
        default_yes.setText(MyApp.getString("Ok"));
        Button default_no = (Button) layout.findViewById(R.id.default_no);
        default_no.setText(MyApp.getString("Cancel"));
        tv.setText(content);
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conflictDialog.dismiss();
                PreferenceUtil.commitBoolean("isConflict", false);
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conflictDialog.dismiss();
                PreferenceUtil.commitBoolean("isConflict", false);
            }
        });

        builder.setView(layout);
        conflictDialog = builder.create();
        conflictDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Set before show() so the flag is already true while the dialog is visible.
        PreferenceUtil.commitBoolean("isConflict", true);
        conflictDialog.show();
    }

    /**
     * stat is stored before any action is compared, so later handlers see the value from this
     * notice. Each action is tested independently and the whole object is forwarded at the end. A
     * missing "stat", "action", "msg" or "val" key throws JSONException, which skips the remaining
     * branches and the forward.
     */
    private void initOTA(JSONObject object) {

        try {
            stat = object.getInt("stat");
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER")) {
                android.util.Log.e("OldMenuActivity", "initOTA: " + "com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER");
                // The new-version prompt is not queued while a call is established. The payload
                // keeps the "stat?msg" shape that upgradeTip parses.
                if (!PreferenceUtil.getBoolean("established_call", false)) {
                    sendMsg(16, stat + "?" + object.getString("msg"));
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT")) {
                sendMsg(17, object.getString("msg"));
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING")) {
                sendMsg(11, stat + "?0");
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS")) {
                sendMsg(18, stat + "?" + object.getInt("val"));
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE")) {
                if (upDownload != null) {
                    if (pause != null) {
                        pause.setText(MyApp.getString("Continue"));
                    }
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_CANCELED")) {
                sendMsg(19, "");
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_VERIFYING")) {
                if (upDownload != null) {
                    if (upDownload.isShowing()) {
                        upDownload.dismiss();
                        upDownload = null;
                    }
                }
                CheckDialogTip(MyApp.getString("Verifying upgrade packs"));
                // 1000 * 35 = 35000 ms after the verifying dialog opens.
                handler.sendEmptyMessageDelayed(37, 1000 * 35);
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IS_NEWEST")) {
                // The first IS_NEWEST, FAILED or DROP notice seen while "isFirstCheck" is set only
                // clears the flag and returns. No dialog is queued and sendUpgradeMsg is skipped
                // for it.
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    return;
                } else {
                    sendMsg(20, "");
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_REBOOT")) {
                sendMsg(21, stat + "?" + object.getString("msg"));
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_FAILED")) {
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    Log.d("OldMenuActivity", "isFirstCheck....");
                    closeAlert();
                    return;
                } else {
                    if (object.getString("msg").contains("Downloading error")) {
                        String msg = object.getString("msg");
                        String value = msg.substring(msg.indexOf(":") + 1);
                    } else {
                        sendMsg(22, object.getString("msg"));
                    }
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DROP")) {
                if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
                    PreferenceUtil.commitBoolean("isFirstCheck", false);
                    return;
                } else {
                    sendMsg(22, object.getString("msg"));
                }
            }
            if (object.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT")) {
                sendMsg(22, object.getString("msg"));
            }
            sendUpgradeMsg(XtHttpUtil.SEND_OTA_MSG, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other dialogs this one sets no key listener. The new dialog replaces checkPackage
     * without dismissing a previous one.
     */
    private void CheckDialogTip(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.save_marquee_dialog_layout, null);
        MarqueeTextView tv = (MarqueeTextView) layout.findViewById(R.id.save_tv);
        tv.setSpeed(2);
        tv.setDelayed(10);
        tv.setText(content);
        tv.startScroll();
        builder.setView(layout);
        checkPackage = builder.create();
        checkPackage.show();
    }

    /**
     * POSTs through the app's shared request queue. The response is only logged and errors are
     * ignored, so a failed forward has no visible effect.
     */
    private void sendUpgradeMsg(String url, JSONObject object) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("OldMenuActivity", "Ota: " + response.toString());
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        MyApp.get().getRequest().add(request);
    }

    /**
     * Queues the code and string on the handler so the dialog work runs on the handler's looper
     * rather than inside the caller.
     */
    private void sendMsg(int action, String msg) {
        Message message = new Message();
        message.what = action;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Renders the text into an off-screen view and saves it as a bitmap. Any previous marquee is
     * stopped first, so an empty string stops the old one and then returns without saving
     * anything.
     */
    private void getHideMsg(float text_size, String show, int bgcolor, int text_color, String specialbg, String input, String font_path, int border) {

        Log.d("OldMenuActivity", "getHideMsg: " + show + "   textColor：" + text_color + "outline：   " + border);
        if (marqueeText != null) marqueeText.stopScroll();
        if (show.equals("")) return;
        marqueeText = new MarqueeTTF(OldMenuActivity.this, font_path, border);
        marqueeText.setText(show);
        marqueeText.setTextColor(text_color);
        marqueeText.setTextSize(text_size);
        marqueeText.setBackgroundColor(bgcolor);
        // Stroke and white shadow are applied only when a border colour is given.
        if (border != Constant.NO_STROKE_COLOR) {
            marqueeText.setStyle(border, text_color, text_color, 3f, 10);
            marqueeText.setShadowLayer(2f, 0f, 2f, MixUtils.getIntColor("255:255:255"));
        }
        marqueeText.setSingleLine(true);
        // Height is 1.5 times the text size, e.g. 40 gives 60 px. The width is replaced by the
        // unspecified measure below.
        RelativeLayout.LayoutParams mParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (text_size * 1.5));
        mParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParams1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.px60));
        marqueeText.setLayoutParams(mParams1);
        marqueeText.setVisibility(View.GONE);
        // getDrawingCache returns a bitmap only with the cache enabled and after the manual
        // layout.
        marqueeText.setDrawingCacheEnabled(true);

        // View未添加到界面上，不会自动measure和layout，需要手动调用这两个方法
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        marqueeText.measure(widthSpec, heightSpec);
        marqueeText.layout(0, 0, marqueeText.getMeasuredWidth(), marqueeText.getMeasuredHeight());

        // The cache is copied because destroyDrawingCache below releases the cached bitmap.
        Bitmap mBitmap = Bitmap.createBitmap(marqueeText.getDrawingCache());
        marqueeText.destroyDrawingCache();


        // Only "name" and "banner" write a file and notify the server. Any other input builds the
        // bitmap and discards it.
        if (input.equals("name")) {
            //保存bmp图片到本地
            BitmapUtil.saveBitmap(mBitmap, "/c9root/tmp/name.bmp");
            //接口传本地路径至服务器
            SingleRequest.saveBmpPath("/c9root/tmp/name.bmp", show, input, XtHttpUtil.SAVE_NAME_PATH);

        }
        if (input.equals("banner")) {
            BitmapUtil.saveBitmap(mBitmap, "/c9root/tmp/bar.bmp");
            SingleRequest.saveBmpPath("/c9root/tmp/bar.bmp", show, input, XtHttpUtil.SAVE_BANNER_PATH);
        }
    }

    /**
     * An open choose dialog is dismissed before the new one replaces the field. Each button sends
     * its choice, then dismisses and clears the field.
     */
    private void Tr069upGradeChoose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) layout.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("Upgrade packs download complete, whether or not to upgrade"));
        Button default_yes = (Button) layout.findViewById(R.id.default_yes);
        default_yes.setText(MyApp.getString("Yes"));
        Button default_no = (Button) layout.findViewById(R.id.default_no);
        default_no.setText(MyApp.getString("No"));
        if (mTr069UpGradeChoose != null) {
            if (mTr069UpGradeChoose.isShowing()) {
                mTr069UpGradeChoose.dismiss();
            }
        }
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUpgradeMsg(XtHttpUtil.SET_TR069_UPGRADE, XTHttpJSON.send_upgrade("upgrade"));
                mTr069UpGradeChoose.dismiss();
                mTr069UpGradeChoose = null;
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClass().getName().equals("cn.com.garvozo.gui.activity.CallConnectActivity")) {
                    MixUtils.cameraControl("direct");
                }
                sendUpgradeMsg(XtHttpUtil.SET_TR069_UPGRADE, XTHttpJSON.send_upgrade("cancel"));
                mTr069UpGradeChoose.dismiss();
                mTr069UpGradeChoose = null;
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setView(layout);
        mTr069UpGradeChoose = builder.create();
        // The back key is consumed on the dialog as well as the builder, so only Yes or No close
        // it.
        mTr069UpGradeChoose.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        mTr069UpGradeChoose.show();
    }

    /**
     * mPro_tv and mPro_sb are repointed at this dialog's views, so later progress updates go to
     * the newest dialog. Progress is shown as "N%", e.g. 42 gives "42%". The dialog has no buttons
     * and ignores back.
     */
    private void Tr069upGradeDownload(int progress) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OldMenuActivity.this);
        View layout = LayoutInflater.from(OldMenuActivity.this).inflate(R.layout.tr069_upgrade_download_layout, null);
        TextView loading = (TextView) layout.findViewById(R.id.loading);
        loading.setText(MyApp.getString("Downloading upgrade packs") + "...");
        mPro_tv = (TextView) layout.findViewById(R.id.download_progress_tv);
        mPro_sb = (SeekBar) layout.findViewById(R.id.download_progress_sb);
        mPro_tv.setText(progress + "%");
        mPro_sb.setProgress(progress);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setView(layout);
        mTr069UpDownload = builder.create();
        mTr069UpDownload.show();
    }

}
