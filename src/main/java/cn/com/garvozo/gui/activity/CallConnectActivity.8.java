package cn.com.garvozo.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.HangOnListAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.Bean;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.callrequest.GetHangUpIsRequest;
import cn.com.garvozo.gui.common.callrequest.GetHangUpRequest;
import cn.com.garvozo.gui.fragment.control.vidiconitem.BackSet;
import cn.com.garvozo.gui.fragment.control.vidiconitem.GilntMode;
import cn.com.garvozo.gui.fragment.control.vidiconitem.ImagePara;
import cn.com.garvozo.gui.fragment.control.vidiconitem.OtherSet;
import cn.com.garvozo.gui.fragment.control.vidiconitem.WhiteBanlance;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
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
 * In-call screen. It holds the camera preset buttons (slots 0–9), a DTMF keypad that echoes keys
 * into an input field, five camera-setting panels swapped into R.id.set_fl, and the hang-up
 * dialogs.
 */
public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    public FragmentManager fragmentManager;
    private WhiteBanlance whiteBanlanceFragment;
    private ImagePara imageParaFragment;
    private BackSet backSetFragment;
    private GilntMode gilntModeFragment;
    private OtherSet otherSetFragment;
    private ImageView local_far_iv;
    private String url;
    private boolean isLocal = true;
    private boolean isDir = true;
    private String k;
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
    private EditText key_number_input_ed;
    private List<Bean> list;
    private View mOldView;
    private int position;
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The "position" key must match the one written in onSaveInstanceState, so the panel that
        // was open is rebuilt after recreation.
        int index = savedInstanceState.getInt("position");
        showFragment(index);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", position);
    }

    /**
     * Shows camera-setting panel 0–4 in R.id.set_fl. position is recorded before the switch, so an
     * index outside 0–4 is still saved, though it only hides the current panel and commits an
     * otherwise empty transaction.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        position = index;
        switch (index) {
            case 0:
                // hideFragment has cleared every panel field before this switch, so this branch
                // always runs: each call creates a fresh fragment and replaces the container
                // content.
                if (whiteBanlanceFragment == null) {
                    whiteBanlanceFragment = new WhiteBanlance();
                    transaction.replace(R.id.set_fl, whiteBanlanceFragment);
                } else {
                    transaction.show(whiteBanlanceFragment);
                }
                break;
            case 1:
                if (imageParaFragment == null) {
                    imageParaFragment = new ImagePara();
                    transaction.replace(R.id.set_fl, imageParaFragment);
                } else {
                    transaction.show(imageParaFragment);
                }
                break;
            case 2:
                if (backSetFragment == null) {
                    backSetFragment = new BackSet();
                    transaction.replace(R.id.set_fl, backSetFragment);
                } else {
                    transaction.show(backSetFragment);
                }
                break;
            case 3:
                if (gilntModeFragment == null) {
                    gilntModeFragment = new GilntMode();
                    transaction.replace(R.id.set_fl, gilntModeFragment);
                } else {
                    transaction.show(gilntModeFragment);
                }
                break;
            case 4:
                if (otherSetFragment == null) {
                    otherSetFragment = new OtherSet();
                    transaction.replace(R.id.set_fl, otherSetFragment);
                } else {
                    transaction.show(otherSetFragment);
                }
                break;
            default:
                break;

        }
        transaction.commit();
    }

    /**
     * Hides and forgets every cached panel. Callers must run it before the switch in showFragment,
     * because the switch relies on the fields being null afterwards.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (whiteBanlanceFragment != null) {
            transaction.hide(whiteBanlanceFragment);
            whiteBanlanceFragment = null;
        }
        if (imageParaFragment != null) {
            transaction.hide(imageParaFragment);
            imageParaFragment = null;
        }
        if (backSetFragment != null) {
            transaction.hide(backSetFragment);
            backSetFragment = null;
        }
        if (gilntModeFragment != null) {
            transaction.hide(gilntModeFragment);
            gilntModeFragment = null;
        }
        if (otherSetFragment != null) {
            transaction.hide(otherSetFragment);
            otherSetFragment = null;
        }
    }

    /**
     * Click dispatcher for preset, keypad and settings-menu views. When it runs, a CheckBox has
     * already toggled itself, so isChecked() below reads the state after the tap.
     */
    public void click(View v) {
        switch (v.getId()) {

            //预置位设置
            case R.id.control_vidicon_activate0:
                btnStartPreset(btn_act0, 0);
                break;
            case R.id.control_vidicon_activate1:
                btnStartPreset(btn_act1, 1);
                break;
            case R.id.control_vidicon_activate2:
                btnStartPreset(btn_act2, 2);
                break;
            case R.id.control_vidicon_activate3:
                btnStartPreset(btn_act3, 3);
                break;
            case R.id.control_vidicon_activate4:
                btnStartPreset(btn_act4, 4);
                break;
            case R.id.control_vidicon_activate5:
                btnStartPreset(btn_act5, 5);
                break;
            case R.id.control_vidicon_activate6:
                btnStartPreset(btn_act6, 6);
                break;
            case R.id.control_vidicon_activate7:
                btnStartPreset(btn_act7, 7);
                break;
            case R.id.control_vidicon_activate8:
                btnStartPreset(btn_act8, 8);
                break;
            case R.id.control_vidicon_activate9:
                btnStartPreset(btn_act9, 9);
                break;
            case R.id.control_vidicon_set0:
                btnSetPreset(btn_set0, 0);
                break;
            case R.id.control_vidicon_set1:
                btnSetPreset(btn_set1, 1);
                break;

            case R.id.control_vidicon_set2:
                btnSetPreset(btn_set2, 2);
                break;
            case R.id.control_vidicon_set3:

                btnSetPreset(btn_set3, 3);
                break;
            case R.id.control_vidicon_set4:

                btnSetPreset(btn_set4, 4);
                break;
            case R.id.control_vidicon_set5:

                btnSetPreset(btn_set5, 5);
                break;
            case R.id.control_vidicon_set6:

                btnSetPreset(btn_set6, 6);
                break;
            case R.id.control_vidicon_set7:
                btnSetPreset(btn_set7, 7);
                break;
            case R.id.control_vidicon_set8:
                btnSetPreset(btn_set8, 8);
                break;
            case R.id.control_vidicon_set9:
                btnSetPreset(btn_set9, 9);
                break;

            //Dtmf
            case R.id.key_number_0:
                initInPutAndSendDTMF("0");
                break;
            case R.id.key_number_1:
                initInPutAndSendDTMF("1");
                break;
            case R.id.key_number_2:
                initInPutAndSendDTMF("2");
                break;
            case R.id.key_number_3:
                initInPutAndSendDTMF("3");
                break;
            case R.id.key_number_4:
                initInPutAndSendDTMF("4");
                break;
            case R.id.key_number_5:
                initInPutAndSendDTMF("5");
                break;
            case R.id.key_number_6:
                initInPutAndSendDTMF("6");
                break;
            case R.id.key_number_7:
                initInPutAndSendDTMF("7");
                break;
            case R.id.key_number_8:
                initInPutAndSendDTMF("8");
                break;
            case R.id.key_number_9:
                initInPutAndSendDTMF("9");
                break;
            case R.id.key_number_xing:
                initInPutAndSendDTMF("*");
                break;

            case R.id.key_number_jing:
                initInPutAndSendDTMF("#");
                break;


            case R.id.vidicon_white_balance:
                // mOldView remembers which menu entry opened the current panel.
                mOldView = findViewById(R.id.vidicon_white_balance);
                showFragment(0);
                break;
            case R.id.vidicon_image_parameter:
                mOldView = findViewById(R.id.vidicon_image_parameter);
                showFragment(1);
                break;
            case R.id.vidicon_bg_set:
                mOldView = findViewById(R.id.vidicon_bg_set);
                showFragment(2);
                break;
            case R.id.vidicon_glint_mode:
                mOldView = findViewById(R.id.vidicon_glint_mode);
                showFragment(3);
                break;
            case R.id.vidicon_other_set:
                mOldView = findViewById(R.id.vidicon_other_set);
                // Opening "other settings" hides local_far_iv and resets isLocal to true, so the
                // panel starts from the local side.
                if (local_far_iv.getVisibility() == View.VISIBLE) {
                    local_far_iv.setVisibility(View.GONE);
                    isLocal = true;
                }
                showFragment(4);
                break;
        }
    }

    /**
     * Appends the key to the visible input and puts the cursor at the end. Only the single pressed
     * key is sent, never the accumulated text; for example, the input may read "12#" while only
     * "#" goes out.
     */
    private void initInPutAndSendDTMF(String number) {
        String s = key_number_input_ed.getText().toString() + number;
        key_number_input_ed.setText(s);
        key_number_input_ed.setSelection(s.length());
        sendDTMF(number);
    }

    /**
     * After the toggle, checked means store the current camera position in slot i, and unchecked
     * means clear it. A leading "*" on the label marks a stored slot, as in "*3" versus "3".
     */
    private void btnSetPreset(CheckBox btn, int i) {
        if (btn.isChecked()) {
            PresentSet("memory_set", i);
            btn.setText("*" + i);
        } else {
            PresentSet("memory_reset", i);
            btn.setText(i + "");
        }
    }

    /**
     * The activate buttons show the stored state rather than a toggle. If the tap checked the box,
     * the slot was empty: the box is unchecked again and made unclickable. If the tap unchecked
     * it, the slot is stored: it is recalled and the check mark is restored.
     */
    private void btnStartPreset(CheckBox btn, int i) {
        if (btn.isChecked()) {
            btn.setClickable(false);
            btn.setChecked(false);
        } else {
            PresentSet("memory_recall", i);
            btn.setChecked(true);
        }
    }

    /**
     * Fetches preset occupancy. The button states are refreshed only on success; a failure is just
     * logged and leaves them as they are.
     */
    private void getPresentRequest() {
        //获取预置位
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_PRESET, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                Log.d("CallConnectActivity", s.toString());
                initData(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(mJsonObjectRequest);
    }

    private int v;

    /**
     * Only a status string of "0" is handled. Any other status, or a reply without v.k or v.v,
     * leaves k, v and the buttons unchanged.
     */
    private void initData(JSONObject s) {
        if (XTHttpJSON.getJSONString(s.toString()).equals("0")) {
            try {
                JSONObject asJsonObject = s.getJSONObject("v");
                k = asJsonObject.getString("k");
                v = asJsonObject.getInt("v");
                initUI();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Syncs all ten slot pairs from the last fetched v.
     */
    private void initUI() {
        changeText(btn_set0, btn_act0, 0);
        changeText(btn_set1, btn_act1, 1);
        changeText(btn_set2, btn_act2, 2);
        changeText(btn_set3, btn_act3, 3);
        changeText(btn_set4, btn_act4, 4);
        changeText(btn_set5, btn_act5, 5);
        changeText(btn_set6, btn_act6, 6);
        changeText(btn_set7, btn_act7, 7);
        changeText(btn_set8, btn_act8, 8);
        changeText(btn_set9, btn_act9, 9);
    }

    /**
     * The set and activate buttons of a slot always mirror each other. get(v, i) == 1 marks slot i
     * as stored, and any other value shows it as empty with a plain label.
     */
    private void changeText(CheckBox set, CheckBox act, int i) {
        if (get(v, i) == 1) {
            set.setChecked(true);
            act.setChecked(true);
            set.setText("*" + i);
            act.setText("*" + i);
        } else {
            set.setChecked(false);
            act.setChecked(false);
            set.setText(i + "");
            act.setText(i + "");
        }
    }

    private void hangOn() {
        // The settings menu is opened and focused only when it is hidden, so calling this again
        // does not move focus. isDir becomes false on every call.
        if (findViewById(R.id.set_menu_ll).getVisibility() == View.GONE) {
            findViewById(R.id.set_menu_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.set_preset_ll).requestFocus();
            call_menu_tip_ll.setVisibility(View.GONE);
        }
        isDir = false;
    }

    private void hangUp() {
        getIsMcuRequest();
    }

    /**
     * 判断是否是MCU对话模式
     */
    private void getIsMcuRequest() {
        // A missing "isMcu" preference counts as a point-to-point call.
        if (PreferenceUtil.getBoolean("isMcu", false)) {
            getCallList(true);
        } else {
            getCallList(false);
        }
    }

    private void TurnInfo() {
        getCallInfo(XtHttpUtil.GET_CALLINFO);
    }
    /**
     * isMcu = true lists every call in a chooser. Otherwise only the first call is offered in a
     * yes/no prompt. Camera control is switched to "indirect" before either dialog opens, and the
     * dialogs' "no" and Back paths switch it back to "direct". An empty list, a non-"0" status or
     * a network error opens no dialog and leaves camera control unchanged.
     */
    private void getCallList(final boolean isMcu) {
        JsonObjectRequest sMachineRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                if (XTHttpJSON.getJSONString(arg0.toString()).equals("0")) {
                    try {
                        JSONArray list = arg0.getJSONArray("v");
                        // Rebuilt on every reply, so entries from an earlier response never carry
                        // over.
                        bList = new ArrayList<>();
                        if (isMcu) {
                            if (list.length() != 0) {
                                // With a single call, the "hang up all" button is hidden (isSingle
                                // = true).
                                if (list.length() == 1) {
                                    cameraControl("indirect");
                                    JSONObject jsonObject = list.getJSONObject(0);
                                    HangUpInfoBean hangUpInfoBean = new HangUpInfoBean();
                                    hangUpInfoBean.setName(jsonObject.getString("name"));
                                    hangUpInfoBean.setUri(jsonObject.getString("uri"));
                                    hangUpInfoBean.setId(jsonObject.getString("id"));
                                    bList.add(hangUpInfoBean);
                                    getChooseHangUp(bList, true);
                                } else {
                                    cameraControl("indirect");
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jsonObject = list.getJSONObject(i);
                                        HangUpInfoBean hangUpInfoBean = new HangUpInfoBean();
                                        hangUpInfoBean.setName(jsonObject.getString("name"));
                                        hangUpInfoBean.setUri(jsonObject.getString("uri"));
                                        hangUpInfoBean.setId(jsonObject.getString("id"));
                                        bList.add(hangUpInfoBean);
                                    }
                                    getChooseHangUp(bList, false);
                                }
                            }
                        } else {
                            if (list.length() == 0) {
                                return;
                            } else {
                                cameraControl("indirect");
                                JSONObject jsonObject = list.getJSONObject(0);
                                // Names containing "E1" are shown without a URI, giving "…name?"
                                // instead of "…name(uri)?".
                                if (jsonObject.getString("name").contains("E1")) {
                                    url = MyApp.getString("Hang up") + jsonObject.getString("name") + "?";
                                } else {
                                    url = MyApp.getString("Hang up") + jsonObject.getString("name") + "(" + jsonObject.getString("uri") + ")?";
                                }
                                ChooseHangupTip(url);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
            }
        });
        MyApp.get().getRequest().add(sMachineRequest);
    }

    //弹出挂断的提示框
    public void ChooseHangupTip(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView tv = (TextView) inflate.findViewById(R.id.show_tip);
        Button default_yes = (Button) inflate.findViewById(R.id.default_yes);
        Button default_no = (Button) inflate.findViewById(R.id.default_no);
        tv.setText(url);
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "yes" path hangs up without switching camera control back to "direct".
                new GetHangUpRequest(CallConnectActivity.this).CallHangUp();
                downloadDialog.dismiss();
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                cameraControl("direct");
            }
        });
        builder.setView(inflate);
        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false lets Back still close the dialog after camera control is
                // restored. The listener fires on both key down and key up, so "direct" can be
                // sent twice.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cameraControl("direct");
                }
                return false;
            }
        });
        downloadDialog.show();
    }

    public void getChooseHangUp(List<HangUpInfoBean> list, boolean isSingle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.hangup_list_layout, null);
        // Must run before the hangup_all_btn and rv_list uses below, since it fills those fields
        // from this inflated layout.
        initView(inflate);
        if (isSingle) {
            hangup_all_btn.setVisibility(View.GONE);
        } else {
            hangup_all_btn.setVisibility(View.VISIBLE);
        }
        initData(list);
        hangup_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHangUpAll();
                downloadDialog.dismiss();
            }
        });
        builder.setView(inflate);
        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cameraControl("direct");
                }
                return false;
            }
        });
        downloadDialog.show();
    }

    /**
     * Picking a row only closes the dialog here; the list shows the calls from the latest
     * call-list reply.
     */
    private void initData(List<HangUpInfoBean> list) {
        HangOnListAdapter adapter = new HangOnListAdapter(this, list);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClick(new HangOnListAdapter.OnItemClick() {
            @Override
            public void onItemclick() {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
            }
        });
    }

    private RecyclerView rv_list;
    private Button hangup_all_btn;
    private AlertDialog downloadDialog;
    private List<HangUpInfoBean> bList;
    private void initView(View view) {
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        hangup_all_btn = (Button) view.findViewById(R.id.hangup_all_btn);
    }

    private void getHangUpAll() {
        // The button is hidden after the request so it cannot be sent again while the dialog is
        // still open.
        new GetHangUpIsRequest(CallConnectActivity.this).CallHangUpAll();
        hangup_all_btn.setVisibility(View.GONE);
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * s is converted by MixUtils.strChange into the layout body, and a is the target URL. The
     * reply is only logged, so the UI does not learn whether the change took effect.
     */
    private void ChangeRequest(String s, String a) {
        JSONObject jj = XTHttpJSON.send_layout(MixUtils.strChange(s), true);
        Log.d("CallConnectActivity", "ChangeRequest.." + jj.toString());
        //修改UI位置
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, a, jj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("CallConnectActivity", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(mJsonObjectRequest);
    }

    /**
     * The parameter k hides the field k here; the layout key comes from the caller. a is the
     * target URL, and the reply is only logged.
     */
    private void ChangeThirdDisplay(String k, String a) {
        JSONObject jj = XTHttpJSON.changeThirdDisplay(MixUtils.ThirdDisplay(k));
        JsonObjectRequest sResquest = new JsonObjectRequest(Request.Method.POST, a, jj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject paramJSONObject) {
                    Log.d("CallConnectActivity", paramJSONObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError paramVolleyError) {
                    Log.d("CallConnectActivity", paramVolleyError.toString());
                }
            });
        MyApp.get().getRequest().add(sResquest);
    }

    private void doFarOrNear() {
        getCallList();
    }

}
