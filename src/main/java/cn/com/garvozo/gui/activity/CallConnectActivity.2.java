package cn.com.garvozo.gui.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.callrequest.GetCalledRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.VerticalProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-call screen. Call, audio, camera and lock events arrive as handler messages and are applied
 * to the views in doMsg.
 */
public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    private AlertDialog downloadDialog;
    private PopupWindow popupWindow;
    //音量UI调节
    private ImageView audio_input_iv, audio_output_iv,
            vol_input_iv, vol_output_iv;
    private TextView vol_input_tv, vol_output_tv;
    private VerticalProgressBar vol_input_sb, vol_output_sb;
    /**
     * Set from device queries in getInStatus and getOutStatus, and reset to false by messages 7
     * and 67.
     */
    public boolean isInputMute, isOutputMute;
    private ImageView application_talk_iv;
    private EditText key_number_input_ed;
    private LinearLayout key_number_ll;
    private ImageView local_far_iv;
    private ImageView soft_lock_iv;
    private CheckBox tb_openFlow;
    private LinearLayout volume_control_ll;

    /**
     * Seconds left on the countdown driven by message 1810.
     */
    private int time;
    private int recordClicks = 0;
    private final MyHandler handler = new MyHandler(this);
    /**
     * While above zero, incoming packet-loss values from case 11 are ignored.
     */
    private int showPacketLossTime = 0;
    private int packetlossInt = 0;
    /**
     * Starting count, in one-second ticks, for the countdown in case 37.
     */
    private int showApplicationTalkTime = 10;
    /**
     * Starting count, in one-second ticks, for the keypad-hide countdown in case 38.
     */
    private int showKeyInputTime = 10;
    private boolean isShowVol = false;
    private boolean isLocal = true;
    /**
     * When true, camera keys go straight to direct control after a switch back to local mode.
     */
    private boolean isDir = true;
    private boolean isControlFar = false;

    /**
     * Runs on the handler's thread and dispatches on msg.what. Most cases call msg.obj.toString(),
     * so msg.obj must be non-null for them.
     */
    private void doMsg(Message msg) {
        switch (msg.what) {
            case 1://显示弹出消息
                closeAlert();
                MyApp.toastUtil.popToast(msg.obj.toString());
                break;
            case 2://Connect Successful.
                cameraControl("direct");
                isGoneSel(null);
                connect_ok(msg.obj.toString());
                getBannerList();
                break;
            // After the call list is fetched, getQuertCallList decides whether the screen stays
            // open.
            case 3://Call ended. 如果电话数量为0，直接关闭界面
                isGoneSel(null);
                getQuertCallList(msg.obj.toString());
                MixUtils.delSubtitle();
                break;
            case 4://麦克风音量
                audioInput(msg);

                break;
            case 5://输出音量
                audioOutput(msg);

                break;

            // 66 and 67 track speaker mute, 6 and 7 track mic mute. An unmute clears both local
            // flags and re-queries the device to redraw the UI.
            case 66:
                UtilsList.mapBoo.put("isAudioOut", true);
                audio_output_iv.setBackgroundResource(R.mipmap.volume_mute);
                vol_output_iv.setBackgroundResource(R.mipmap.volume_mute);
                break;
            case 67:
                isInputMute = false;
                isOutputMute = false;
                UtilsList.mapBoo.put("isAudioOut", false);
                AudioOutputQuery();
                break;
            case 6:
                UtilsList.mapBoo.put("isMute", true);
                audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
                vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
                break;
            case 7:
                UtilsList.mapBoo.put("isMute", false);
                isInputMute = false;
                isOutputMute = false;
                getInputQuery();
                break;
            case 9:
                cameraControl("indirect");
                // The text is split at the first colon: "5:Incoming call" gives id "5" and tip
                // "Incoming call", so the tip may itself contain colons. Text without a colon
                // makes indexOf return -1 and substring(0, -1) throws.
                String id = msg.obj.toString().substring(0, msg.obj.toString().indexOf(":"));
                ChooseDialogTip(msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1), id);
                Log.d("CallConnectActivity", "id..." + id);
                Log.d("CallConnectActivity", "msg.obj.toString().substring..." + msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1));

                break;

            case 12:
                closeAlert();
                getRequest1(XtHttpUtil.GET_LAYOUT1, "request");
                break;
            case 13:
                // Posted 5 s after connect_ok. The audio row stays visible only when the volume
                // display is on, or when the mic is muted; when muted it shows just the mic icon.
                findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
                if (isShowVol) {
                    if (volume_control_ll.getVisibility() == View.GONE
                            && findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
                    }
                } else if (UtilsList.mapBoo.get("isMute") != null && UtilsList.mapBoo.get("isMute")) {
                    if (findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
                        findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
                    }
                    audio_input_iv.setVisibility(View.VISIBLE);
                    audio_output_iv.setVisibility(View.GONE);
                } else if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
                }
                break;
            case 15:
                init(msg.obj.toString());
                break;
            case 10:
                MixUtils.showDia(msg.obj.toString());
                break;
            case 11:
                // While the packet-loss countdown is running, new values are dropped, not stored.
                // Returning here also skips everything after the switch.
                if (showPacketLossTime > 0) {
                    Log.d("CallConnectActivity", "showPacketLossTime>0");
                    return;
                }
                // The value must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                packetlossInt = Integer.parseInt(msg.obj.toString());
                getPacketLoss(Integer.parseInt(msg.obj.toString()));
                break;
            case 36:
                // Ticks once per second by re-posting itself. At zero it shows packetlossInt, the
                // last value accepted by case 11, not any value dropped meanwhile.
                showPacketLossTime--;
                if (showPacketLossTime > 0) {
                    handler.sendEmptyMessageDelayed(36, 1000);
                } else {
                    getPacketLoss(packetlossInt);
                }
                break;
            case 92://通话列表
                getCallListInfo();
                android.util.Log.d("CallConnectActivity", "doMsg:  92");
                break;
            case 37:
                // One-second countdown. Starting from 10, the icon hides about 10 s after the
                // first 37. Nothing here resets the counter, so a later 37 with the counter at 0
                // or below hides the icon at once.
                showApplicationTalkTime--;
                if (showApplicationTalkTime > 0) {
                    handler.sendEmptyMessageDelayed(37, 1000);
                } else {
                    application_talk_iv.setVisibility(View.GONE);
                    handler.removeMessages(37);
                }
                break;
            case 38:
                // Same countdown scheme as case 37. At zero the keypad row hides, typed digits are
                // cleared and camera keys go back to direct.
                showKeyInputTime--;
                if (showKeyInputTime > 0) {
                    handler.sendEmptyMessageDelayed(38, 1000);
                } else {
                    key_number_ll.setVisibility(View.GONE);
                    key_number_input_ed.setText("");
                    cameraControl("direct");
                }
                break;

            case 35:
                cameraControl("direct");

                break;

            case 17:
                // Values other than "local" and "farend" are ignored. Far-end mode forces isDir to
                // true, so returning to local mode gives camera keys back to direct.
                if (msg.obj.toString().equals("local")) {//开始本地控制
                    isLocal = true;
                    isControlFar = false;
                    local_far_iv.setVisibility(View.GONE);
                    local_far_iv.setBackgroundResource(R.mipmap.local_icon);
                    if (isDir) {
                        cameraControl("direct");
                    }
                } else if (msg.obj.toString().equals("farend")) { //开始远端控制
                    isGoneSel(null);
                    isLocal = false;
                    isDir = true;
                    isControlFar = true;
                    local_far_iv.setVisibility(View.VISIBLE);
                    local_far_iv.setBackgroundResource(R.mipmap.far_icon);
                    cameraControl("indirect");

                }
                break;

            case 18:
                // parseBoolean treats anything other than "true" (case-insensitive) as false, so
                // unknown values show the open lock.
                if (Boolean.parseBoolean(msg.obj.toString())) {
                    UtilsList.mapBoo.put("isLock", true);
                    soft_lock_iv.setBackgroundResource(R.mipmap.close_lock);
                } else {
                    UtilsList.mapBoo.put("isLock", false);
                    soft_lock_iv.setBackgroundResource(R.mipmap.open_lock);
                }
                break;
            case 19:
                // Any value other than "disable" queries the call list instead of showing the lock
                // icon directly, so the icon appears only during a call.
                if (msg.obj.toString().equals("disable")) {
                    if (soft_lock_iv.getVisibility() == View.VISIBLE) {
                        soft_lock_iv.setVisibility(View.GONE);
                    }
                } else {
                    if (soft_lock_iv.getVisibility() == View.GONE) {
                        getIsMeet();
                    }
                }
                break;
            case 20:
                // Case 20 leaves the box checked unless the result is "fail". Cases 22 and 23
                // leave it unchecked unless the result is "fail".
                if (msg.obj.toString().equals("fail")) {
                    tb_openFlow.setChecked(false);
                } else {
                    tb_openFlow.setChecked(true);
                    Log.d("CallConnectActivity", "result..." + msg.obj.toString());
                }
                break;
            case 22:
                if (msg.obj.toString().equals("fail")) {
                    tb_openFlow.setChecked(true);
                } else {
                    tb_openFlow.setChecked(false);
                }
                break;
            case 23:
                if (msg.obj.toString().equals("fail")) {
                    tb_openFlow.setChecked(true);
                } else {
                    tb_openFlow.setChecked(false);
                }
                break;

            // Resets the click counter that recordClicks keeps.
            case 2210:
                recordClicks = 0;
                android.util.Log.e("CallConnectActivity", "doMsg:  2210");
                break;
            case 1810:
                // Generic countdown on time. At zero it closes the volume panel and returns camera
                // keys to direct, then applies the same audio-indicator rules as case 13.
                time--;
                if (time > 0) {
                    handler.sendEmptyMessageDelayed(1810, 1000);
                } else {
                    if (findViewById(R.id.volume_control_ll).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.volume_control_ll).setVisibility(View.GONE);
                        cameraControl("direct");
                        isDir = true;
                    }
                    //判断其他view是否设置为消失
                    findViewById(R.id.call_menu_tip_ll).setVisibility(View.GONE);
                    if (isShowVol) {
                        if (findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
                            findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (UtilsList.mapBoo.get("isMute") != null && UtilsList.mapBoo.get("isMute")) {
                            if (findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
                                findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
                            }
                            audio_input_iv.setVisibility(View.VISIBLE);
                            audio_output_iv.setVisibility(View.GONE);

                        } else {
                            if (findViewById(R.id.audio_input_ll).getVisibility() == View.VISIBLE) {
                                findViewById(R.id.audio_input_ll).setVisibility(View.GONE);
                            }

                        }
                    }


                }
                break;
        }
    }

    private void audioOutput(Message msg) {
        // msg.obj must be an integer string. 0 selects the mute icon, and the same number drives
        // both the label and the progress bar.
        if (Integer.parseInt(msg.obj.toString()) == 0) {
            vol_output_iv.setBackgroundResource(R.mipmap.volume_mute);
            audio_output_iv.setBackgroundResource(R.mipmap.volume_mute);
        } else {
            audio_output_iv.setBackgroundResource(R.mipmap.volume_unmute);
            vol_output_iv.setBackgroundResource(R.mipmap.volume_unmute);

        }
        vol_output_tv.setText(msg.obj.toString());
        vol_output_sb.setProgress(Integer.parseInt(msg.obj.toString()));
    }

    private void audioInput(Message msg) {
        if (Integer.parseInt(msg.obj.toString()) == 0) {
            audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
            // A non-zero level still shows the mute icon while the isMute flag is set. Only the
            // last branch writes false, which also makes the key non-null.
            vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
        } else if (UtilsList.mapBoo.get("isMute") != null && UtilsList.mapBoo.get("isMute")) {
            vol_input_iv.setBackgroundResource(R.mipmap.mic_mute);
            audio_input_iv.setBackgroundResource(R.mipmap.mic_mute);
        } else {
            UtilsList.mapBoo.put("isMute", false);
            vol_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
            audio_input_iv.setBackgroundResource(R.mipmap.mic_unmute);
        }
        vol_input_tv.setText(msg.obj.toString());
        vol_input_sb.setProgress(Integer.parseInt(msg.obj.toString()));
    }

    /**
     * Marks the call as established, hides any popup toast before showing the connect message, and
     * schedules case 13 five seconds later.
     */
    private void connect_ok(String msg) {

        UtilsList.mapBoo.put("crySec", true);
        closeAlert();
        if(MyApp.toastUtil.isRemove()){
            MyApp.toastUtil.hideToast();
        }

        MixUtils.showToast(msg,1000);
        if (findViewById(R.id.call_menu_tip_ll).getVisibility() == View.GONE) {
            findViewById(R.id.call_menu_tip_ll).setVisibility(View.VISIBLE);
        }

        if (findViewById(R.id.audio_input_ll).getVisibility() == View.GONE) {
            findViewById(R.id.audio_input_ll).setVisibility(View.VISIBLE);
        }

        handler.sendEmptyMessageDelayed(13, 5000);
        crySecQuery();
    }
    private void getInStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIOIN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String s = XTHttpJSON.getJSONString(response.toString());
                // Only a result string of "0" is parsed. Any other result, a JSONException or a
                // network error leaves isInputMute unchanged.
                if (s.equals("0")) {
                    try {
                        android.util.Log.d("CallConnectActivity", "getStatusIn: " + response);
                        JSONObject object = response.getJSONObject("v");
                        if (object.getBoolean("mute-in")) {
                            android.util.Log.d("CallConnectActivity", "mute-in: true");
                            isInputMute = true;
                        } else {
                            android.util.Log.d("CallConnectActivity", "mute-in: false");
                            isInputMute = false;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void getOutStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIOOUT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String s = XTHttpJSON.getJSONString(response.toString());
                // Same rule as getInStatus: isOutputMute changes only on a "0" result.
                if (s.equals("0")) {
                    try {
                        android.util.Log.d("CallConnectActivity", "getStatusOut: " + response);
                        JSONObject object = response.getJSONObject("v");
                        if (object.getBoolean("mute-out")) {
                            android.util.Log.d("CallConnectActivity", "mute-out: true");
                            isOutputMute = true;
                        } else {
                            android.util.Log.d("CallConnectActivity", "mute-out: false");
                            isOutputMute = false;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void getQuertCallList(String msg) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String s = XTHttpJSON.getJSONString(response.toString());
                if (s.equals("0")) {
                    try {

                        JSONArray array = response.getJSONArray("v");

                        closeAlert();

                        // While calls remain, only the message is shown. With an empty list, the
                        // call state is cleared and the screen returns to main 1 s after showDia.
                        // A pending LiveMsg is turned into isShowLive before returning.
                        if (array.length() > 0) {
                            MixUtils.showDia(msg);
                            Log.d("CallConnectActivity", "array.length() > 0");
                            PreferenceUtil.commitBoolean("established_call", true);
                        } else {
                            UtilsList.mapBoo.put("crySec", false);
                            Log.d("CallConnectActivity", "array.length() != 1");
                            PreferenceUtil.commitBoolean("established_call", false);
                            if (soft_lock_iv != null)
                                soft_lock_iv.setVisibility(View.GONE);
                            MixUtils.showDia(msg);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PreferenceUtil.getBoolean("LiveMsg", false)) {
                                        PreferenceUtil.commitBoolean("isShowLive", true);
                                        PreferenceUtil.commitBoolean("LiveMsg", false);
                                    }
                                    Log.e("CallConnectActivity", "LiveMsg:" + PreferenceUtil.getBoolean("LiveMsg", false) + "  isShowLive: " + PreferenceUtil.getBoolean("isShowLive", false));

                                    BackMain();
                                }
                            }, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void getIsMeet() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String s = XTHttpJSON.getJSONString(response.toString());
                if (s.equals("0")) {
                    try {

                        JSONArray array = response.getJSONArray("v");
                        // The lock icon is visible only while the call list is non-empty.
                        if (array.length() == 0) {
                            soft_lock_iv.setVisibility(View.GONE);
                        } else {
                            soft_lock_iv.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }


    /**
     * Each window is closed only if it exists and is showing, so this may be called at any time.
     */
    private void closeAlert() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }


        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        }
    }


    /**
     * 选择对话框
     */
    private void ChooseDialogTip(String str, final String id) {
        // Both buttons close the dialog, give camera keys back to direct, and start timeRun before
        // sending the answer or reject. downloadDialog is replaced on every call, and the handlers
        // dismiss whichever dialog it holds.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        final TextView showTip = v.findViewById(R.id.show_tip);
        Button yes = v.findViewById(R.id.default_yes);
        yes.setText(MyApp.getString("Answer"));
        Button no = v.findViewById(R.id.default_no);
        no.setText(MyApp.getString("Reject"));
        showTip.setText(str);
        GetCalledRequest request = new GetCalledRequest(CallConnectActivity.this);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
                cameraControl("direct");
                timeRun();
                request.CallAnswer(true, id);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraControl("direct");
                downloadDialog.dismiss();
                timeRun();
                request.CallReject();
            }
        });
        builder.setView(v);
        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes Back, so the dialog closes only through its buttons.
                // Other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        downloadDialog.show();
    }
    /**
     * 查询音频输入
     */
    private void getInputQuery() {
        // Errors are ignored, so the input UI keeps its previous state if the query fails.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_AUDIIN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                initAudioInputUI(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void init(String str) {

        // Unlike case 9, this splits at the last colon: "open:transmit" gives "open" and
        // "transmit". Pairs not listed below, such as "open:none", leave the checkbox as it is,
        // and text without a colon throws.
        String st = str.substring(0, str.lastIndexOf(":"));
        String str1 = str.substring(str.lastIndexOf(":") + 1);
        if (st.equals("close") && str1.equals("none")) {
            tb_openFlow.setChecked(false);
        } else if (st.equals("close") && str1.equals("transmit")) {
            tb_openFlow.setChecked(false);
        } else if (st.equals("open") && str1.equals("transmit")) {
            tb_openFlow.setChecked(true);
        }
    }
}
