package cn.com.garvozo.gui.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.StandbyActivity;
import cn.com.garvozo.gui.activity.module.MoreAddressActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.Bean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.utils.AlertDialogUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.MyListView;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话界面
 *
 */
public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener,View.OnClickListener{
    private CheckBox btn_act0;
    private CheckBox btn_act1;
    private CheckBox btn_act2;
    private CheckBox btn_act3;
    private CheckBox btn_act4;
    private CheckBox btn_act5;
    private CheckBox btn_act6;
    private CheckBox btn_act7;
    private CheckBox btn_act8;
    private CheckBox btn_act9;
    private CheckBox btn_set0;
    private CheckBox btn_set1;
    private CheckBox btn_set2;
    private CheckBox btn_set3;
    private CheckBox btn_set4;
    private CheckBox btn_set5;
    private CheckBox btn_set6;
    private CheckBox btn_set7;
    private CheckBox btn_set8;
    private CheckBox btn_set9;
    private LinearLayout call_menu_tip_ll;
    private Button key_number_1;
    private LinearLayout key_number_ll;
    private List<Bean> list;
    private ImageView local_far_iv;
    private PopupWindow popupWindow;
    private LinearLayout preset_ll;
    private TextView video_hd1_tv;
    private LinearLayout volume_control_ll;
    private final MyHandler handler = new MyHandler(this);
    private int showKeyInputTime = 10;
    private boolean isLocal = true;
    private boolean isDir = true;
    private boolean isFirst = false;
    private boolean isSet = false;
    private boolean isVol = false;
    private boolean isShowFg = false;

    /**
     * Restores full window brightness when the popup closes, however it was closed, undoing the
     * 0.5 dimming applied when it opened.
     */
    private class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("CallConnectActivity","onKeyDown: " + event.getKeyCode());
        // While the keypad is showing, any key restarts its countdown. Pending 0x26 messages are
        // removed before a fresh one is sent, so only one chain is ever queued, and
        // showKeyInputTime goes back to 10.
        if (key_number_ll.getVisibility() == View.VISIBLE) {
            handler.removeMessages(0x26);
            showKeyInputTime=10;
            handler.sendEmptyMessage(0x26);
        }
        // Every key drops a pending 0x23 message, whichever branch below runs.
        handler.removeMessages(0x23);
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                presetControl(btn_set0,btn_act0,0,"0");
                break;
            case KeyEvent.KEYCODE_1:
                // Two or more DEL presses turn 1, 2 and 3 into main-source switches instead of
                // preset or DTMF keys. Any of these three digits resets the count, whichever
                // branch runs. Keys 4 to 9 leave it unchanged, and it never resets on a timer.
                if (recordClicks >= 2) {
                    SaveRequestPage.setMainSource("source_camera");
                    recordClicks = 0;
                    Log.d("CallConnectActivity"," number 1 / recordClicks > 2" );
                }else {
                    recordClicks = 0;
                    presetControl(btn_set1,btn_act1,1,"1");
                }
                break;
            case KeyEvent.KEYCODE_2:
                if (recordClicks >= 2) {
                    SaveRequestPage.setMainSource("source_sdi");
                    recordClicks = 0;
                    Log.d("CallConnectActivity"," number 2 / recordClicks > 2" );
                }else {
                    recordClicks = 0;
                    presetControl(btn_set2,btn_act2,2,"2");
                }
                break;
            case KeyEvent.KEYCODE_3:
                if (recordClicks >= 2) {
                    SaveRequestPage.setMainSource("source_dvi");
                    recordClicks = 0;
                    Log.d("CallConnectActivity"," number 2 / recordClicks > 2" );
                }else {
                    recordClicks = 0;
                    presetControl(btn_set3,btn_act3,3,"3");
                }
                break;
            case KeyEvent.KEYCODE_4:
                presetControl(btn_set4,btn_act4,4,"4");
                break;
            case KeyEvent.KEYCODE_5:
                presetControl(btn_set5,btn_act5,5,"5");
                break;
            case KeyEvent.KEYCODE_6:
                presetControl(btn_set6,btn_act6,6,"6");
                break;
            case KeyEvent.KEYCODE_7:
                presetControl(btn_set7,btn_act7,7,"7");
                break;
            case KeyEvent.KEYCODE_8:
                presetControl(btn_set8,btn_act8,8,"8");
                break;
            case KeyEvent.KEYCODE_9:
                presetControl(btn_set9,btn_act9,9,"9");
                break;
            // The first * or # only opens the keypad and does not send the tone. Only a press
            // while the keypad is already open sends it. Digit keys differ: they open the keypad
            // and send in the same press.
            case KeyEvent.KEYCODE_STAR: //*
                if (key_number_ll.getVisibility() == View.GONE) {
                    isGoneSel(key_number_ll);
                    key_number_ll.setVisibility(View.VISIBLE);
                    cameraControl("indirect");
                    key_number_1.requestFocus();
                    handler.sendEmptyMessage(0x26);
                    showKeyInputTime=10;
                }else {
                    initInPutAndSendDTMF("*");
                }
                break;
            case KeyEvent.KEYCODE_POUND: //#
                if (key_number_ll.getVisibility() == View.GONE) {
                    isGoneSel(key_number_ll);
                    key_number_ll.setVisibility(View.VISIBLE);
                    cameraControl("indirect");
                    key_number_1.requestFocus();
                    handler.sendEmptyMessage(0x26);
                    showKeyInputTime=10;
                }else {
                    initInPutAndSendDTMF("#");
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Volume steps only apply when the volume panel is open and the direct-camera mode
                // is off. isVol picks output (true) or input (false).
                if (!isDir && volume_control_ll.getVisibility() == View.VISIBLE) {
                    volume_control_ll.setVisibility(View.VISIBLE);
                    if (isVol) {
                        AudioRequest(XtHttpUtil.INCREASE_AUDIOUT);
                    }else {
                        AudioRequest(XtHttpUtil.INCREASE_AUDIIN);
                    }
                }
                Log.d("CallConnectActivity",isLocal+"..");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!isDir && volume_control_ll.getVisibility() == View.VISIBLE) {
                    volume_control_ll.setVisibility(View.VISIBLE);
                    if (isVol) {
                        AudioRequest(XtHttpUtil.DECREASE_AUDIOUT);
                    }else {
                        AudioRequest(XtHttpUtil.DECREASE_AUDIIN);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!isDir && volume_control_ll.getVisibility() == View.VISIBLE) {
                    volume_control_ll.setVisibility(View.VISIBLE);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isDir && volume_control_ll.getVisibility() == View.VISIBLE) {
                    volume_control_ll.setVisibility(View.VISIBLE);
                }
                break;
            // Consumed here so the base class never sees BACK. isDir is put back to true first so
            // the next screen starts in direct mode.
            case KeyEvent.KEYCODE_BACK:
                isDir=true;
                BackMain();
                return true;
            case KeyEvent.KEYCODE_MENU: //menu
                isLocal();
                cameraControl("indirect");
                isGoneSel(findViewById(R.id.set_menu_ll));
                hangOn();
                break;
            case KeyEvent.KEYCODE_DEL: //delete
                // Feeds two rules: the DEL count that gates the 1, 2 and 3 source switches, and
                // the 2 s window in which a digit recalls a preset.
                recordClicks = recordClicks +1;
                android.util.Log.e("CallConnectActivity","onKeyDown:  delete  -- " + recordClicks);
                isGoneSel(null);
                isLongkeydown = true;
                /*-- 设置一个延迟，2s后未点击则取消 --*/
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLongkeydown=false;
                    }
                },2000);
                break;
            case KeyEvent.KEYCODE_INFO:
                isLocal();
                cameraControl("indirect");
                isGoneSel(null);
                TurnInfo();
                break;
            case KeyEvent.KEYCODE_ZENKAKU_HANKAKU:
                if (local_far_iv.getVisibility() == View.GONE) {
                    isGoneSel(null);
                    cameraControl("direct");
                }
                Log.d("CallConnectActivity",isLocal+"...");
                break;
            case KeyEvent.KEYCODE_EISU:
                if (local_far_iv.getVisibility() == View.GONE) {
                    isGoneSel(null);
                    cameraControl("direct");
                }
                Log.d("CallConnectActivity",isLocal+"..");
                break;
            case KeyEvent.KEYCODE_MUHENKAN:
                isLocal();
                isGoneSel(preset_ll);
                call_menu_tip_ll.setVisibility(View.GONE);
                ClearPreset();
                break;
            case KeyEvent.KEYCODE_HENKAN:
                isLocal();
                isGoneSel(preset_ll);
                call_menu_tip_ll.setVisibility(View.GONE);
                UsePreSet();
                break;
            case KeyEvent.KEYCODE_KATAKANA_HIRAGANA:
                isLocal();
                isGoneSel(preset_ll);
                call_menu_tip_ll.setVisibility(View.GONE);
                SavePreSet();
                break;
            // Returns without calling the base class, so the volume keys never reach default
            // handling. Same for the following keys that return true.
            case KeyEvent.KEYCODE_YEN: //vol+
                isLocal();
                isGoneSel(volume_control_ll);
                getVolAdd(isVol);
                return true;
            case KeyEvent.KEYCODE_RO: //vol-
                isLocal();
                isGoneSel(volume_control_ll);
                getVolCut(isVol);
                return true;
            case KeyEvent.KEYCODE_KANA:
                isLocal();
                getAudioMute();
                break;
            case KeyEvent.KEYCODE_ASSIST:
                isLocal();
                isGoneSel(null);
                cameraControl("indirect");
                TurnAddress();
                return true;
            case KeyEvent.KEYCODE_BRIGHTNESS_DOWN:
                cameraNearOrFar("local");
                break;
            case KeyEvent.KEYCODE_BRIGHTNESS_UP: //hand off
                isLocal();
                if (MyApp.toastUtil.isRemove()) {
                    MyApp.toastUtil.hideToast();
                }
                closeAlert();
                isGoneSel(null);
                hangUp();//挂断
                break;
            case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
                isLocal();
                isGoneSel(null);
                cameraControl("indirect");
                PowerDialog();
                return true;
            case KeyEvent.KEYCODE_SLEEP:
                getCallList();
                break;
            case KeyEvent.KEYCODE_PAIRING:
                isLocal();
                isGoneSel(null);
                cameraControl("direct");
                getLayoutChoose();
                break;
            case KeyEvent.KEYCODE_MEDIA_TOP_MENU:
                isLocal();
                isGoneSel(findViewById(R.id.flow_choose_ll));
                AlertFlow();
                break;
            // The camera fragment is created only on the first open in this activity's life. Later
            // opens just show the panel again.
            case KeyEvent.KEYCODE_12:
                isLocal();
                isGoneSel(findViewById(R.id.call_menu_vidicon_ll));
                cameraControl("indirect");
                isDir=false;
                if (findViewById(R.id.call_menu_vidicon_ll).getVisibility() == View.GONE) {
                    findViewById(R.id.call_menu_vidicon_ll).setVisibility(View.VISIBLE);
                    if (!isShowFg) {
                        showFragment( 1);
                        findViewById(R.id.vidicon_image_parameter).requestFocus();
                        isShowFg = true;
                    }
                }
                break;
        }
        Log.d("CallConnectActivity","isDir:"+isDir+"   isLocal:"+isLocal+"  isFirst:"+isFirst);
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Counts DEL presses since the last 1, 2 or 3 key.
     */
    private int recordClicks = 0;
    /**
     * True for up to 2 s after DEL. While set, the next digit recalls that preset instead of
     * dialling or editing.
     */
    private boolean isLongkeydown = false;
    private void PowerDialog() {
        // The dialog opens only when "isPow" is present and false. A missing entry shows nothing.
        if (UtilsList.mapBoo.get("isPow") != null && !UtilsList.mapBoo.get("isPow")) {
            ChooseDialogTip();
        }
    }
    private AlertDialogUtil alert;
    private AlertDialog powerDialog;
    public void ChooseDialogTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_power_choose_layout, null);
        LinearLayout ll_shutdown = (LinearLayout) view.findViewById(R.id.power_shutdown_ll);
        LinearLayout ll_resume = (LinearLayout) view.findViewById(R.id.power_resume_ll);
        LinearLayout ll_restart = (LinearLayout) view.findViewById(R.id.power_restart_ll);
        TextView txt_shutdown=(TextView) view.findViewById(R.id.shutdown);
        TextView txt_resume=(TextView) view.findViewById(R.id.resume);
        TextView txt_restart=(TextView) view.findViewById(R.id.restart);
        txt_shutdown.setText(MyApp.getString("Power off"));
        txt_resume.setText(MyApp.getString("Standby"));
        txt_restart.setText(MyApp.getString("Reboot"));
        // During an established call the Standby entry can't take focus and is greyed out, so it
        // can't be chosen from the remote.
        if (PreferenceUtil.getBoolean("established_call", false)) {
            ll_resume.setFocusableInTouchMode(false);
            ll_resume.setFocusable(false);
            txt_resume.setTextColor(getResources().getColor(R.color.bg_count));
        }else {
            ll_resume.setFocusableInTouchMode(true);
            ll_resume.setFocusable(true);
            txt_resume.setTextColor(getResources().getColor(R.color.white));
        }

        ll_shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetShutDownRequest();
            }
        });
        ll_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CallConnectActivity","Standby");
                // The standby screen is started before the standby request is queued behind its
                // confirmation.
                startActivity(new Intent(CallConnectActivity.this, StandbyActivity.class));
                GeStandbyRequest();
            }
        });
        ll_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRestartRequest();
            }
        });
        // Focus goes to Power off so the remote has a starting item.
        ll_shutdown.requestFocus();
        builder.setView(view);
        powerDialog = builder.create();
        powerDialog.show();
        // Returning false keeps the dialog's default BACK handling, so it still closes. This
        // listener only switches the camera back to direct mode first.
        powerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    cameraControl("direct");
                    Log.d("CallConnectActivity","powerDialog....");
                }
                return false;
            }
        });
    }

    /**
     * The power dialog is closed before the confirmation opens. Each call builds a new
     * AlertDialogUtil, replacing the field.
     */
    private void GetRestartRequest() {
        powerDialog.dismiss();
        alert=new AlertDialogUtil(CallConnectActivity.this);
        alert.AlertDialogQuest(XtHttpUtil.REBOOT);
    }

    private void GeStandbyRequest() {
        powerDialog.dismiss();
        alert=new AlertDialogUtil(CallConnectActivity.this);
        alert.AlertDialogQuest(XtHttpUtil.STANDBY);
    }

    private void GetShutDownRequest() {
        powerDialog.dismiss();
        alert=new AlertDialogUtil(CallConnectActivity.this);
        alert.AlertDialogQuest(XtHttpUtil.POWEROFF);
    }
    private Intent mIntent;
    private void TurnAddress() {
        mIntent=new Intent(CallConnectActivity.this,MoreAddressActivity.class);
        startActivity(mIntent);
    }

    /**
     * c is the preset-set checkbox, ca the recall checkbox, s the preset number and n the label
     * and DTMF digit for that key. A recent DEL press wins over every other mode. Otherwise the
     * open preset panel decides between set/reset and recall, and with the panel closed the key
     * dials.
     */
    private void presetControl(CheckBox c,CheckBox ca,int s,String n) {
        if (isLongkeydown) {
            isGoneSel(null);
            cameraControl("direct");
            PresentSet( "memory_recall",s);
            /*-- 状态还原 --*/
            isLongkeydown=false;
        }else {
                if (preset_ll.getVisibility() == View.VISIBLE) {
                    // Toggles storage of the preset. The label carries a leading "*" while stored.
                    // For example, key 3 first sends memory_set and shows "*3", and again sends
                    // memory_reset and shows "3".
                    if (!isSet) {
                        c.requestFocus();
                        if (!c.isChecked()) {
                            PresentSet("memory_set", s);
                            c.setChecked(true);
                            c.setText("*" + n);
                        } else {
                            PresentSet("memory_reset", s);
                            c.setChecked(false);
                            c.setText(n);
                        }
                    } else {
                        // Recall only fires for a preset already marked. An unmarked one is made
                        // unclickable instead.
                        ca.requestFocus();
                        if (!ca.isChecked()) {
                            ca.setClickable(false);
                            ca.setChecked(false);
                        } else {
                            PresentSet("memory_recall", s);
                            ca.setChecked(true);
                        }
                    }
                } else {
                        // Opens the keypad if hidden, then always sends this digit in the same
                        // press.
                        if (key_number_ll.getVisibility() == View.GONE) {
                            isGoneSel(key_number_ll);
                            key_number_ll.setVisibility(View.VISIBLE);
                            cameraControl("indirect");
                            key_number_1.requestFocus();
                            handler.sendEmptyMessage(0x26);
                            showKeyInputTime=10;
                        }
                        initInPutAndSendDTMF(n);
                }
        }
    }
    /*-- 画面布局切换 --*/
    private void ChangeRequest() {
        // POST with no body. The result is only logged, on success and on error.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_DISPLAYMODE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("CallConnectActivity",response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity",error.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
    /*-- 布局选项 --*/
    private void getLayoutChoose() {
        ChangeRequest();
    }
    private void getRequest1(String url,final String Type) {
        // Errors are dropped, so a failed fetch leaves the label and popup as they were.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity",response.toString());
                initData1(response,Type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
    private void initData1(JSONObject jsonObject,String Type) {
        String result=XTHttpJSON.getJSONString(jsonObject.toString());
        // Only a reply whose status string is "0" is parsed.
        if (result.equals("0")) {
            try {
                JSONArray modular = jsonObject.getJSONArray("v");
                for (int i = 0; i < modular.length(); i++) {
                    JSONObject jsonObject1 = modular.getJSONObject(i);
                    // Every "choice" entry replaces strings and list1, so with several the last
                    // one wins. strings holds the option values ("o") and list1 the translated
                    // labels ("l") at the same indexes.
                    if (jsonObject1.getString("t").equals("choice")) {
                        String item_v = jsonObject1.getString("v");
                        item_v=MixUtils.langChange(item_v);
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("c");
                        strings = new ArrayList<>();
                        list1 = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                            String item_o = jsonObject2.getString("o");
                            String item_l = jsonObject2.getString("l");
                            item_l=MyApp.getString(item_l);
                            strings.add(item_o);
                            list1.add(item_l);
                        }
                        video_hd1_tv.setText(item_v);
                        Log.d("CallConnectActivity","Layout_list:  " + list1.toString()+"...."+item_v);
                    }
                }
                // list1 is a field, so if this reply had no "choice" entry, labels from an earlier
                // reply are used. The popup opens only for the "click" type.
                if (list1 != null) {
                    if (Type.equals("click")) {
                        initPopupWindow(list1, MyApp.getString("HDMI-1/SDI Layout"), video_hd1_tv, XtHttpUtil.SET_LAYOUT1,false);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private List<String> strings;
    private List<String> list1;
    public void initPopupWindow(final List<String> mList,String text,final TextView Show,final String request,final boolean isThird) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_layout, null);
        // Passing true for focusable lets the popup take remote keys, needed for the list and the
        // BACK listener below.
        popupWindow = new PopupWindow(contentView, 800, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        ColorDrawable dw = new ColorDrawable(0x331C22);
        popupWindow.setBackgroundDrawable(dw);
        View rootView = getLayoutInflater().inflate(R.layout.activity_menu, null);
        popupWindow.showAtLocation(rootView, Gravity.END, 0, 500);
        // Dims the activity while the popup is up. popupDismissListener sets it back to 1.0.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        TextView textView = (TextView) contentView.findViewById(R.id.show_tip);
        textView.setText(text);
        MyListView listView = (MyListView) contentView.findViewById(R.id.pop_lv);
        list = new ArrayList<>();
        // Marks the entry whose text equals the shown value, so the list opens on the current
        // choice. With no match nothing is preselected.
        for (int i=0;i<mList.size();i++){
            if (Show.getText().toString().equals(mList.get(i))) {
                list.add(new Bean(mList.get(i),true));
                listView.itemSel(i);
            }else {
                list.add(new Bean(mList.get(i),false));
            }
        }
        final MyAdapter adapter = new MyAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every row before checking the chosen one, so exactly one stays checked.
                for (Bean bean : list) {
                    bean.setChecked(false);
                }
                list.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                Show.setText(list.get(position).getName());
                // The popup closes before the request is queued. The shown text has already
                // changed, whatever the reply.
                popupWindow.dismiss();
                /*-- 接口请求 --*/
                if (!isThird) {
                    ChangeRequest(mList.get(position),request);
                }else {
                    ChangeThirdDisplay(mList.get(position),XtHttpUtil.SET_OUTPUTFORMAT3);
                }
            }
        });
        popupWindow.getContentView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // BACK closes only the popup and is consumed, so it doesn't also reach the
                // activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d("keyCode", "KEYCODE_BACK" + keyCode);
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
