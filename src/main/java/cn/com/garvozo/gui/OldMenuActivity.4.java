package cn.com.garvozo.gui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.garvozo.gui.activity.CallConnectActivity;
import cn.com.garvozo.gui.common.Constant;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.inter.CloudConference;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {
    private final MyHandler handler = new MyHandler(this);
    private TextView mPro_tv;
    private SeekBar mPro_sb;
    private AlertDialog upDownload;
    private AlertDialog mTr069UpDownload;
    private TextView mPro_sp;
    private Button pause;
    private AlertDialog upGradeChoose;
    private AlertDialog upTip;
    private int stat = -1;
    private int Time;
    private boolean isTip = false;

    /**
     * Parses an incoming JSON event message and dispatches it by its event ("e") and service.
     */
    @SuppressLint("SetTextI18n")
    private void initParse(String result) {
        // Every getString, getInt or getBoolean on a missing key throws JSONException. The catch
        // below then abandons the rest of the dispatch, so any branch after the failing one is
        // skipped for that message.
        try {
            JSONObject object = new JSONObject(result);
            // Branches are independent ifs, not an else chain, so one message can match several of
            // them. For example, e "Reboot" with service "Power" runs both the Reboot branch and
            // the Power branch, and e "Status" with service "CryptoSecurity" also enters the
            // generic Status block.
            if (object.getString("e").equals("create") && object.getString("service").equals("caption")) {
                JSONObject v = object.getJSONObject("v");
                // px50 is the fallback when textsize is not 30, 50 or 70. The mapping is 30 →
                // px50, 50 → px70, 70 → px90.
                float textSize = getResources().getDimension(R.dimen.px50);
                if (v.getInt("textsize") == 30)
                    textSize = getResources().getDimension(R.dimen.px50);
                else if (v.getInt("textsize") == 50)
                    textSize = getResources().getDimension(R.dimen.px70);
                else if (v.getInt("textsize") == 70)
                    textSize = getResources().getDimension(R.dimen.px90);
                // Both colours and the outline colour are converted with MixUtils.getIntColor.
                // alpha, type and font-lib are passed on as strings.
                getHideMsg(textSize, v.getString("text"), MixUtils.getIntColor(v.getString("bgcolor")),
                        MixUtils.getIntColor(v.getString("textcolor")), v.getString("alpha"), v.getString("type"),
                        v.getString("font-lib"), MixUtils.getIntColor(v.getString("outline-color")));
            }
            if (object.getString("e").equals("msg") && object.getString("service").equals("AudioIn")) {
                MixUtils.showToast(MyApp.getString(object.getString("v")), 2000);
            }
            if (object.getString("e").equals("DownLoad") && object.getString("service").equals("TR069")) {//下载升级
                JSONObject v = object.getJSONObject("v");
                Log.e("OldMenuActivity", "DownLoad TR069 :" + v);
                // Progress is applied only while status is "downloading" and a progress value is
                // present. The first update creates the dialog, and later ones write to mPro_tv
                // and mPro_sb, which are only touched once mTr069UpDownload exists.
                if (v.has("progress") && v.getString("status").equals("downloading")) {
                    int text = v.getInt("progress");
                    if (mTr069UpDownload == null)
                        Tr069upGradeDownload(text);
                    else {
                        mPro_tv.setText(text + "%");
                        mPro_sb.setProgress(text);
                    }
                }
                if (v.getString("status").equals("success")) {
                    // Android's org.json getString coerces non-string values, so a JSON boolean
                    // true and the string "true" both match here. Any other value takes the
                    // optional-upgrade path.
                    if (v.getString("force").equals("true")) {//是否强制升级
                        DownloadDismiss();
                        // A forced upgrade closes the dialog and requests recovery without asking
                        // the user.
                        CommonRequest(XtHttpUtil.SET_RECOVERY);//重启
                        Log.d("OldMenuActivity", "force true");
                    } else {
                        //选择升级
                        DownloadDismiss();
                        Tr069upGradeChoose();
                        Log.d("OldMenuActivity", "force false");
                    }
                }
                if (v.getString("status").equals("failed")) {
                    DownloadDismiss();
                    MixUtils.showToast(MyApp.getString("Downloading error"), 2000);
                }
            }
            if (object.getString("e").equals("Upgrade") && object.getString("service").equals("TR069")) {//立即升级
                JSONObject v = object.getJSONObject("v");
                Log.e("OldMenuActivity", "Upgrade TR069 :" + v);
                if (v.getString("action").equals("upgrade")) {
                    Dismiss();
                    CommonRequest(XtHttpUtil.SET_RECOVERY);//重启
                    Log.d("OldMenuActivity", " action upgrade");
                }
                // cancel only closes the choice dialog; the downloaded image stays as it is.
                if (v.getString("action").equals("cancel")) {//只下载完毕
                    Dismiss();
                    Log.d("OldMenuActivity", " action cancel");
                }
            }
            if (object.getString("e").equals("tips") && object.getString("service").equals("RTMP")) {//直播弹框
                JSONObject jsonObject = object.getJSONObject("v");
                Log.e("OldMenuActivity", "LIVE " + jsonObject);
                // A "live" key means a timeout tip. Without it, "pull-flow" must be present or the
                // message aborts here.
                if (jsonObject.has("live"))//超时弹框
                    CloudConference.AlertDialogTip(this, jsonObject.getString("live"));
                else {
                    if (jsonObject.getString("pull-flow").equals("start")) {
                        CloudConference.DismissAlert();//关闭超时弹框
                        MixUtils.showDia(MyApp.getString(jsonObject.getString("msg")));
                        // In cloud-conference mode the live stream is not opened. Otherwise
                        // CallConnectActivity is started, and finish() closes this menu.
                        if (PreferenceUtil.getBoolean("CLOUD_CONFERENCE", false))//云会议不处理直播二维码
                            Log.e("OldMenuActivity", "Live Not processed");
                        else {
                            startActivity(new Intent(OldMenuActivity.this, CallConnectActivity.class));
                            finish();
                        }
                    } else if (jsonObject.getString("pull-flow").equals("stop")) {
                        CloudConference.DismissAlert();//关闭超时弹框
                        MixUtils.showDia(MyApp.getString(jsonObject.getString("msg")));
                    }
                }
            }
            if (object.getString("e").equals("SipRegister") && object.getString("service").equals("TR069")) {
                JSONObject jsonObject = object.getJSONObject("v");
                // When AUTO_REGISTER_DM is set no SIP registration is requested, but the sanitised
                // log below still runs.
                if (PreferenceUtil.getBoolean("AUTO_REGISTER_DM", false)) {//已自动注册DM时不注册
                    Log.e("OldMenuActivity", "Live Not processed");
                } else {
                    new CloudConference().RegisteredRequest(jsonObject.getString("auth_realm"), jsonObject.getString("host"),
                            jsonObject.getString("transport"), jsonObject.getString("auth_user"), jsonObject.getString("outbound_proxy"),
                            jsonObject.getString("user"), jsonObject.getString("password"));
                }
                // The password is removed from a copy rebuilt from the string, so the log line
                // never holds it and jsonObject is left unchanged. The copy is made after the
                // RegisteredRequest call.
                JSONObject logged = new JSONObject(jsonObject.toString());
                logged.remove("password");
                Log.e("OldMenuActivity", "SipRegister：" + logged.toString());
            }
            if (object.getString("e").equals("setup_call_calling") && object.getString("service").equals("CallCore")) {//正在呼叫
                JSONObject v = object.getJSONObject("v");
                sendMsg(1, MyApp.getString("Calling to ") + "(" + v.getString("remote_uri") + ")");
            }
            if (object.getString("e").equals("setup_call_called") && object.getString("service").equals("CallCore")) {//接收呼叫
                JSONObject v = object.getJSONObject("v");
                String str = v.getString("id") + ":" + MyApp.getString("Incoming call from ") + v.getString("remote_party_name") + "(" + v.getString("remote_uri") + ")";
                Log.d("OldMenuActivity", "callout_status..." + str);
                sendMsg(9, str);
            }
            if (object.getString("e").equals("established_call") && object.getString("service").equals("CallCore")) {//呼叫成功
                // The established flag is stored before message 2 is sent.
                PreferenceUtil.commitBoolean("established_call", true);
                sendMsg(2, MyApp.getString("Call established"));
            }
            if (object.getString("e").equals("missed_call") && object.getString("service").equals("CallCore")) {//错过电话
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                if (v.has("reason")) {//拒绝
                    sendMsg(10, MyApp.getString(v.getString("reason")));
                } else if (v.has("end_reason")) {
                    // "Uknown" is matched exactly as it arrives and replaced by the generic
                    // disconnect text. A missing reason and a missing end_reason also fall back to
                    // it.
                    if (v.getString("end_reason").equals("Uknown"))
                        sendMsg(10, MyApp.getString("Call disconnected"));
                    else
                        sendMsg(10, MyApp.getString(v.getString("end_reason")));
                } else
                    sendMsg(10, MyApp.getString("Call disconnected"));
            }
            if (object.getString("e").equals("warning") && object.getString("service").equals("System")) {//系统警告
                JSONObject v = object.getJSONObject("v");
                MixUtils.getInstance().warningDialog(MyApp.getString(v.getString("warning")) + "!", this);
            }
            if (object.getString("e").equals("cleared_call") && object.getString("service").equals("CallCore")) {//呼叫主机挂断
                // Repeated cleared_call events within 2000 ms are ignored. The return also skips
                // every later branch for that message. isTip is cleared by a delayed runnable on a
                // new Handler, so this method must run on a thread with a Looper, or the Handler
                // constructor throws a RuntimeException that the JSONException catch does not
                // handle.
                if (isTip)
                    return;
                isTip = true;
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                sendMsg(3, MyApp.getString(v.getString("reason")));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isTip = false;
                    }
                }, 2000);
            }
            // Focus moves to the call button before message 12 is sent.
            if (object.getString("e").equals("Standby")) {//主机进入休眠模式不显示电话显示桌面
                findViewById(R.id.menu_call_btn).requestFocus();
                sendMsg(12, "");
            }
            if (object.getString("e").equals("Resume")) {//休眠后唤醒
                sendMsg(13, "");
            }
            if (object.getString("e").equals("Status") && object.getString("service").equals("CryptoSecurity")) {//加密状态
                JSONObject jsonObject2 = object.getJSONObject("v");
                sendMsg(35, "" + jsonObject2.getBoolean("encrypted"));
            }
            // Four separate blocks test the same e and service, and each reads v again. Only the
            // block whose action matches does anything. The first three pass the field stat, while
            // the DL_PAUSE and DL_PROGRESS handlers pass the message's own "stat".
            if (object.getString("e").equals("Command") && object.getString("service").equals("OTA")) {//自动升级
                JSONObject v = object.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER")) {
                    if (upTip != null && upTip.isShowing())
                        upTip.dismiss();
                    // "booleans" is required here; without it the message aborts.
                    if (v.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                        UtilsList.mapBoo.put("isUpgrade", true);
                        Log.d("OldMenuActivity", "NOTIFY_HAS_NEW_VER " + stat);
                        // The download dialog is created only when none exists, so a repeated
                        // notice does not open a second one. "1?0" is passed as it stands.
                        if (upDownload == null)
                            upGradeDownload("1?0");
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                        UtilsList.mapBoo.put("isUpgrade", false);
                    }
                }
            }
            if (object.getString("e").equals("Command") && object.getString("service").equals("OTA")) {//强制重启
                JSONObject v = object.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_REBOOT")) {
                    // The dialog is reset to null after dismissal as well as being closed.
                    if (upGradeChoose != null && upGradeChoose.isShowing()) {
                        upGradeChoose.dismiss();
                        upGradeChoose = null;
                    }
                    if (v.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    }
                }
            }
            if (object.getString("e").equals("Command") && object.getString("service").equals("OTA")) {
                JSONObject v = object.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_IMG_DLING")) {
                    if (v.getBoolean("booleans")) {
                        sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
                    } else {
                        sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
                    }
                }
            }
            if (object.getString("e").equals("Command") && object.getString("service").equals("OTA")) {//是否下载
                JSONObject v = object.getJSONObject("v");
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE")) {
                    // A message may carry both "booleans" and "pause", and both are handled in
                    // that order. booleans false with msg "Pause" cancels and closes the download
                    // dialog. pause false with msg "Pause" continues and sets the button back to
                    // "Pause".
                    if (v.has("booleans")) {
                        if (!v.getBoolean("booleans") && v.getString("msg").equals("Pause")) {
                            sendIntent("com.garvozo.ota.otaservice.CANCEL", v.getInt("stat"));
                            if (upDownload != null && upDownload.isShowing()) {
                                upDownload.dismiss();
                                upDownload = null;
                            }
                        }
                    }
                    if (v.has("pause")) {
                        if (!v.getBoolean("pause") && v.getString("msg").equals("Pause")) {
                            sendIntent("com.garvozo.ota.otaservice.CONTINUE", v.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", true);
                            if (upDownload != null) {
                                if (pause != null)
                                    pause.setText(MyApp.getString("Pause"));
                            }
                        }
                    }
                }
                if (v.getString("action").equals("com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS")) {//正在进行下载升级，
                    if (v.has("booleans")) {
                        if (v.getBoolean("booleans")) {
                            sendIntent("com.garvozo.ota.otaservice.CONTINUE", v.getInt("stat"));
                            if (upDownload != null) {
                                if (pause != null)
                                    pause.setText(MyApp.getString("Pause"));
                            }
                        } else {
                            sendIntent("com.garvozo.ota.otaservice.CANCEL", v.getInt("stat"));
                            UtilsList.mapBoo.put("isUpgrade", false);
                            // This log prints the field stat, while the intent above uses the
                            // message's "stat".
                            Log.d("OldMenuActivity", "com.garvozo.ota.otaservice.CANCEL" + stat);
                            if (upDownload != null && upDownload.isShowing()) {
                                upDownload.dismiss();
                                upDownload = null;
                            }
                        }
                    }
                    // The button label shows the action it will take next: after a PAUSE intent it
                    // reads "Continue", after CONTINUE it reads "Pause". isUpgrade mirrors whether
                    // the download is running.
                    if (v.has("pause") && v.getBoolean("pause")) {
                        sendIntent("com.garvozo.ota.otaservice.PAUSE", v.getInt("stat"));
                        UtilsList.mapBoo.put("isUpgrade", false);
                        if (upDownload != null) {
                            if (pause != null)
                                pause.setText(MyApp.getString("Continue"));
                        }
                    }
                }
            }
            if (object.getString("e").equals("Upgrade") && object.getString("service").equals("SettingsChanged")) {//升级
                JSONArray v = object.getJSONArray("v");
                for (int i = 0; i < v.length(); i++) {
                    JSONObject mjson = v.getJSONObject(i);
                    // aggressive mirrors force-upgrade: true for a forced upgrade, false for an
                    // optional one.
                    if (mjson.getString("k").equals("force-upgrade")) {
                        if (mjson.getBoolean("v"))
                            UtilsList.mapBoo.put("aggressive", true);//强制
                        else
                            UtilsList.mapBoo.put("aggressive", false);//可选
                    }
                }
            }

            if (object.getString("e").equals("PreviewStatus") && object.getString("service").equals("Presentation")) {//演示的预览状态
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                sendMsg(25, "" + v.getBoolean("enabled"));
            }
            if (object.getString("e").equals("Open") && object.getString("service").equals("Presentation")) {//打开演示窗口
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                if (v.has("role")) {
                    // A non-empty reason shows a toast instead of a message. Without a role the
                    // result is handled as local (message 26).
                    if (v.has("reason") && !v.getString("reason").equals(""))//没有播放源
                        MixUtils.showToast(MyApp.getString(v.getString("reason")), 3000);
                    else if (v.getString("role").equals("local"))//本地
                        sendMsg(26, v.getString("result"));
                    else
                        sendMsg(27, v.getString("result"));//远端
                }else
                    sendMsg(26, v.getString("result"));
            }
            if (object.getString("e").equals("Close") && object.getString("service").equals("Presentation")) {//关闭演示窗口
                closeAlert();
                JSONObject v = object.getJSONObject("v");
                if (v.has("role")) {
                    // Same rule as Open: a non-empty reason becomes a toast, and a missing role
                    // means local (message 28).
                    if (v.has("reason") && !v.getString("reason").equals(""))//没有播放源
                        MixUtils.showToast(MyApp.getString(v.getString("reason")), 3000);
                    else if (v.getString("role").equals("local"))//本地
                        sendMsg(28, v.getString("result"));
                    else
                        sendMsg(29, v.getString("result"));//远端
                }else
                    sendMsg(28, v.getString("result"));
            }
            if (object.getString("e").equals("book_cleared") && object.getString("service").equals("History")) {//清除日志成功
                Log.d("OldMenuActivity", "book_cleared...");
                sendMsg(31, getResources().getString(R.string.clear_history));
            }
            if (object.getString("e").equals("contact_removed") && object.getString("service").equals("History")) {//删除呼叫记录
                sendMsg(31, MyApp.getString("Delete success") + "!");
            }
            if (object.getString("e").equals("contact_added") && object.getString("service").equals("History")) {//再次呼叫
                Log.d("OldMenuActivity", "contact_added...");
                sendMsg(31, MyApp.getString("Add success") + "!");
            }
            if (object.getString("e").equals("CheckNewVersion") && object.getString("service").equals("Upgrade")) {//检查新版本
                sendMsg(30, "");
            }
            // Reboot and PowerOff are matched on e alone, whatever the service.
            if (object.getString("e").equals("Reboot")) {//重启
                sendMsg(32, "Reboot");
            } else if (object.getString("e").equals("PowerOff")) //关机
                sendMsg(32, "PowerOff");
            if (object.getString("e").equals("VideoOut") && object.getString("service").equals("SettingsChanged")) {
                JSONArray v = object.getJSONArray("v");
                for (int i = 0; i < v.length(); i++) {
                    JSONObject mjson = v.getJSONObject(i);
                    // removeMessages(50) runs before any new post so at most one message 50 is
                    // pending. Time restarts at 60, and the first message 50 fires one second
                    // later. Turning the option off only cancels the pending message.
                    if (mjson.getString("k").equals("is-hide-gui")) {//是否隐藏ui   60
                        if (mjson.getBoolean("v")) {
                            UtilsList.mapBoo.put("isHideGui", true);
                            handler.removeMessages(50);
                            Time = 60;
                            handler.sendEmptyMessageDelayed(50, 1000);
                        } else {
                            UtilsList.mapBoo.put("isHideGui", false);
                            handler.removeMessages(50);
                        }
                    }
                    if (mjson.getString("k").equals("hide-time")) {//是否显示时间
                        if (mjson.getBoolean("v")) {
                            findViewById(R.id.ll_time).setVisibility(View.GONE);
                            // The setting is kept under C9GUI/HIDE_TIME as well as applied to the
                            // view.
                            SPUtils.put("C9GUI", "HIDE_TIME", true);
                        } else {
                            findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
                            SPUtils.put("C9GUI", "HIDE_TIME", false);
                        }
                    }
                }
            }
            // The service picks the branch. A Status whose service matches none of them, such as
            // CryptoSecurity, does nothing here.
            if (object.getString("e").equals("Status")) {//录制及USB状态
                JSONObject jsonObject = object.getJSONObject("v");
                if (object.getString("service").equals("RemoteRecord")) {//远端录制
                    if (jsonObject.getString("status").equals("start"))
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", true);//远端录制
                    else if (jsonObject.getString("status").equals("stop"))
                        PreferenceUtil.commitBoolean("REMOTE_RECORD", false);//远端停止录制
                } else if (object.getString("service").equals("NearRecord")) {
                    closeAlert();
                    if (jsonObject.has("error")) {//没有检测到U盘
                        MixUtils.showToast(MyApp.getString("Not detect USB"), 1000);
                        UtilsList.mapBoo.put("isUsb", false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    } else if (jsonObject.getString("status").equals("start")) {//USB
                        MixUtils.showToast(MyApp.getString("Start usb record"), 1000);
                        UtilsList.mapBoo.put("isUsb", true);
                        PreferenceUtil.commitBoolean("USB_RECORD", true);//USB录制
                    } else if (jsonObject.getString("status").equals("stop")) {//停止录制USB
                        // mapBoo.get returns null when the key was never set, and unboxing null
                        // would throw NullPointerException. The stop toast is shown only when a
                        // USB recording was known to be running.
                        if (UtilsList.mapBoo.get("isUsb") != null && UtilsList.mapBoo.get("isUsb")) {
                            MixUtils.showToast(MyApp.getString("Stop usb record"), 1000);
                        }
                        UtilsList.mapBoo.put("isUsb", false);
                        PreferenceUtil.commitBoolean("USB_RECORD", false);//USB停止录制
                    }
                } else if (object.getString("service").equals("RtmpPushFlow")) {//rtmp
                    closeAlert();
                    if (jsonObject.getString("status").equals("start")) {
                        PreferenceUtil.commitBoolean("RTMP_RECORD", true);//rtmp录制
                        MixUtils.showToast(MyApp.getString("start RTMP"), 1000);
                    } else if (jsonObject.getString("status").equals("stop")) {
                        PreferenceUtil.commitBoolean("RTMP_RECORD", false);//rtmp停止录制
                        MixUtils.showToast(MyApp.getString("stop RTMP"), 1000);
                    }
                } else if (object.getString("service").equals("USB")) {//U盘插拔及空间
                    if (jsonObject.getString("plug").equals("out")) {
                        PreferenceUtil.commitBoolean(Constant.ISCONNUSB, false);
                        PreferenceUtil.commitBoolean("USB_MEMORY", false);
                        MixUtils.showToast(MyApp.getString("unmount"), 2000);
                    } else if (jsonObject.getString("plug").equals("in")) {
                        // The threshold is 100 * 1024 * 1024 = 104,857,600 bytes, which fits in
                        // int and is compared as long. A stick with that much or less free space
                        // is treated as not connected, and USB_MEMORY is set to true.
                        if (jsonObject.getLong("free") <= 100 * 1024 * 1024) {
                            PreferenceUtil.commitBoolean(Constant.ISCONNUSB, false);
                            PreferenceUtil.commitBoolean("USB_MEMORY", true);
                            MixUtils.showToast(MyApp.getString("USB lack of space"), 2000);
                        } else {
                            PreferenceUtil.commitBoolean(Constant.ISCONNUSB, true);
                            MixUtils.showToast(MyApp.getString("mount"), 2000);
                        }
                    }
                }
                // This is a separate if, not part of the else chain above, so it runs for any
                // Status message whose service is "GUI".
                if (object.getString("service").equals("GUI")) {//主从
                    Log.d("OldMenuActivity", "initCompleted: The master of automatic");
                    MixUtils.initCompleted();
                }
            }
            if (object.getString("e").equals("ConfigChanged") && object.getString("service").equals("Network")) {//ipc网络改变
                JSONObject jsonObject = object.getJSONObject("v");
                // All four addresses are copied even in dhcp mode, and the same values are then
                // passed on through MixUtils.sendEvent.
                final EthernetManager ethernetManager = (EthernetManager) getSystemService("ethernet");
                EthernetDevInfo newEthernetInfo = new EthernetDevInfo();

                if (jsonObject.getBoolean("dhcp"))
                    newEthernetInfo.setConnectMode("dhcp");
                else
                    newEthernetInfo.setConnectMode("manual");
                newEthernetInfo.setIpAddress(jsonObject.getString("ip"));
                newEthernetInfo.setDnsAddr(jsonObject.getString("dns"));
                newEthernetInfo.setNetMask(jsonObject.getString("mask"));
                newEthernetInfo.setRouteAddr(jsonObject.getString("gw"));
                ethernetManager.updateDevInfo(newEthernetInfo);
                MixUtils.sendEvent(jsonObject.getString("ip"), jsonObject.getString("dns"), jsonObject.getString("mask"), jsonObject.getString("gw"),jsonObject.getBoolean("dhcp"));

            }
            if (object.getString("e").equals("AutoPowerOff") && object.getString("service").equals("Power"))//自动关机
                sendMsg(33, "");
            else if (object.getString("e").equals("CancelAutoPowerOff") && object.getString("service").equals("Power"))
                sendMsg(34, "");
            if (object.getString("e").equals("Reboot") && object.getString("service").equals("Power")) {//自动重启,取消
                JSONObject v = object.getJSONObject("v");
                // A Power Reboot message without a reason is ignored.
                if (v.has("reason")) {
                    isReboot(MyApp.getString(v.getString("reason")));
                }
            }
            if (object.getString("e").equals("ConferencesLock") && object.getString("service").equals("Calls")) {
                JSONObject v = object.getJSONObject("v");
                MixUtils.showToast(MyApp.getString(v.getString("ConferencesLock")), 1000);
            }
            if (object.getString("e").equals("exceeds") && object.getString("service").equals("Calls")) {
                MixUtils.showToast(MyApp.getString("Call exceeds"), 1000);
            }

            if (object.getString("e").equals("established_call") && object.getString("service").equals("RecordCall")) {//开始远端录制
                closeAlert();
                MixUtils.showToast(MyApp.getString("Begin remote record"), 2000);
            }
            if (object.getString("e").equals("cleared_call") && object.getString("service").equals("RecordCall")) {//结束远端录制
                MixUtils.showToast(MyApp.getString("Finish remote record"), 2000);
            }
            if (object.getString("e").equals("LinkChanged") && object.getString("service").equals("IPE1")) {//连接或断开网络时
                getStatusImage(object);
            }
            if (object.getString("e").equals("Setting") && object.getString("service").equals("Account_h323")) {//h323开关
                JSONObject mjson = object.getJSONObject("v");
                if (mjson.getString("enable-h323").equals("open-success")) {
                    Log.e("OldMenuActivity", "enable-h323   open-success");
                    PreferenceUtil.commitBoolean("IS_SHOW_H323", true);
                }
                if (mjson.getString("enable-h323").equals("close-success")) {
                    Log.e("OldMenuActivity", "enable-h323   close-success");
                    PreferenceUtil.commitBoolean("IS_SHOW_H323", false);
                    // If the closed protocol is the one on display, the label switches to the
                    // other one. The SIP branch mirrors this.
                    if (mPro_sp.getText().toString().equals("H.323")) {
                        mPro_sp.setText("SIP");
                    }
                }
                // A failed close leaves the protocol enabled, since SIP and H.323 cannot both be
                // off.
                if (mjson.getString("enable-h323").equals("close-fail")) {
                    Log.e("OldMenuActivity", "enable-h323   close-fail");
                    PreferenceUtil.commitBoolean("IS_SHOW_H323", true);
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                // call_pro is cleared before getChooseRequest runs, in every outcome of the h323
                // setting.
                if (PreferenceUtil.getString("call_pro", "") != null) {
                    PreferenceUtil.removeKey("call_pro");
                }
                getChooseRequest();
            }
            if (object.getString("e").equals("Setting") && object.getString("service").equals("Account_sip")) {//sip开关
                JSONObject mjson = object.getJSONObject("v");
                if (mjson.getString("enable-sip").equals("open-success")) {
                    Log.e("OldMenuActivity", "enable-sip   open-success");
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP", true);
                } else if (mjson.getString("enable-sip").equals("close-success")) {
                    Log.e("OldMenuActivity", "enable-sip   close-success");
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP", false);
                    if (mPro_sp.getText().toString().equals("SIP")) {
                        mPro_sp.setText("H.323");
                    }
                } else if (mjson.getString("enable-sip").equals("close-fail")) {
                    Log.e("OldMenuActivity", "enable-sip   close-fail");
                    PreferenceUtil.commitBoolean("IS_SHOW_SIP", true);
                    MixUtils.showToast(MyApp.getString("SIP and H.323 cannot be disabled at the same time"), 1000);
                }
                // Same clearing as in the h323 branch, done for every outcome of the sip setting.
                if (PreferenceUtil.getString("call_pro", "") != null) {
                    PreferenceUtil.removeKey("call_pro");
                }
                getChooseRequest();
            }
        } catch (JSONException e) {
            // Malformed or incomplete messages are only logged, and no state is rolled back for
            // branches that already ran.
            Log.d("OldMenuActivity", e.toString());
        }
    }
}
