/*
 * Runs the H.323 step of a setup guide: it loads the stored gatekeeper account over HTTP through
 * the app's Volley queue, lets the user edit it, and writes it back when leaving. onCreate binds
 * the views, starts the asynchronous account lookup and wires the switch. The lookup's reply fills
 * the form and sets isExitAcc, which later decides whether AlterManual posts to the edit or the
 * add URL. next and back both save through AlterManual before opening the neighbouring guide
 * screens. The Back key and finish(View) leave the guide through startBack.
 */
package cn.com.garvozo.gui.activity.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.NewAccountPassView;
import cn.com.garvozo.gui.view.NewAccountView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H.323注册
 */
public class GuideH323Activity extends AppCompatActivity {

    /**
     * zijingyun_tb is the register-GK switch. zijinyun_ll_info holds the account fields and is
     * visible only while the switch is checked.
     */
    private LinearLayout zijingyun_ll_qiyong;
    private LinearLayout zijinyun_ll_info;
    private ToggleButton zijingyun_tb;

    private NewAccountView h323_gkaddr;
    private NewAccountView h323_regname;
    private NewAccountView h323_edternumber;
    private NewAccountPassView h323_edpwd;

    /**
     * name, timeout and oid are copied from the first account the server returns and are sent back
     * unchanged. Until that reply arrives they stay null, 0 and null.
     */
    private String name = null;
    private int timeout;
    private String oid;
    /**
     * Becomes true only once the lookup reply carries at least one account. Because that reply is
     * asynchronous, a save made before it arrives takes the add path.
     */
    private boolean isExitAcc = false;

    private Intent mIntent;
    private static final String TAG = "GuideH323Activity";
    private AlertDialog downloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_h323_layout);
        // initView must run first: the lookup's reply handler and the switch listener both touch
        // the view fields it assigns.
        initView();
        getManual_Requset();
        initEvent();
    }

    private void initEvent() {
        zijingyun_tb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // By the time onClick runs, isChecked already holds the new state. The setChecked
                // calls restate it, and the info panel's visibility follows the switch.
                if (!zijingyun_tb.isChecked()) {
                    zijingyun_tb.setChecked(false);
                    zijinyun_ll_info.setVisibility(View.GONE);
                } else {
                    zijingyun_tb.setChecked(true);
                    zijinyun_ll_info.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {

        TextView TerminalGuide = (TextView) this.findViewById(R.id.terminal_guide);
        TextView h323 = (TextView) this.findViewById(R.id.tittle_h323);
        Button btn_exit = (Button) this.findViewById(R.id.guide_btn_exit);
        Button btn_beforel_next = (Button) this.findViewById(R.id.guide_btn_next);
        Button btn_behind_back = (Button) this.findViewById(R.id.guide_btn_before);
        TerminalGuide.setText(MyApp.getString("Guide"));
        btn_exit.setText(MyApp.getString("Exit"));
        btn_beforel_next.setText(MyApp.getString("Back"));
        btn_behind_back.setText(MyApp.getString("Next"));


        TextView enableH323reg = (TextView) findViewById(R.id.h323_enable);

        h323_gkaddr = (NewAccountView) findViewById(R.id.h323_gkaddr);
        h323_regname = (NewAccountView) findViewById(R.id.h323_regname);
        h323_edternumber = (NewAccountView) findViewById(R.id.h323_edternumber);
        h323_edpwd = (NewAccountPassView) findViewById(R.id.h323_edpwd);
        zijingyun_ll_qiyong = (LinearLayout) findViewById(R.id.zijingyun_ll_qiyong);
        zijinyun_ll_info = (LinearLayout) findViewById(R.id.zijinyun_ll_info);
        zijingyun_tb = (ToggleButton) findViewById(R.id.zijingyun_tb);

        h323_gkaddr.setInfo(MyApp.getString("Gatekeeper") + ":");
        h323_regname.setInfo(MyApp.getString("Site Name") + ":");
        h323_edternumber.setInfo(MyApp.getString("Site Number") + ":");
        h323_edpwd.setInfo(MyApp.getString("Site Password") + ":");

        enableH323reg.setText(MyApp.getString("Register GK"));

        h323.setText(MyApp.getString("H.323"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the guide through startBack. Key codes 216 and 217 are consumed with no
        // action. All other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startBack();
                return true;
            case 216:
            case 217:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void startBack() {
        // first_run comes from the shared UtilsList map. The null check avoids unboxing a missing
        // entry, which counts as not being the first run.
        if (UtilsList.mapBoo.get("first_run") != null && UtilsList.mapBoo.get("first_run")) {
            // On the first run, both the persisted flag and the map entry are cleared, so later
            // Back presses take the else branch.
            DataJsonUtil.clearFirstRun();
            UtilsList.mapBoo.put("first_run", false);
            Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false);
            Log.d(TAG, "isOldView   " + isOldView);
            // A stored IS_SHOW_OLD_VIEW of true opens MenuActivity. False, the default when unset,
            // opens OldMenuActivity.
            if (isOldView) {
                startActivity(new Intent(GuideH323Activity.this, MenuActivity.class));
                android.util.Log.e(TAG, "startActivity > MenuActivity.class ");
            } else {
                startActivity(new Intent(GuideH323Activity.this, OldMenuActivity.class));
                android.util.Log.e(TAG, "startActivity > OldMenuActivity.class ");
            }
        } else {
            // Outside the first run, Back returns to TestSetActivity with a "language" extra.
            Intent mIntent = new Intent(GuideH323Activity.this, TestSetActivity.class);
            mIntent.putExtra("language", "language");
            startActivity(mIntent);
        }
        // Every branch finishes this screen, so it does not stay beneath the screen just started.
        finish();
    }


    public void finish(View v) {
        startBack();
    }

    /**
     * Saves the form and moves on to GuideSipActivity. With the switch on, both the gatekeeper
     * address and the registered name must be non-empty. If either is empty, a dialog is shown and
     * the screen stays.
     */
    public void next(View v) {

        mIntent = new Intent(GuideH323Activity.this, GuideSipActivity.class);
        if (zijingyun_tb.isChecked()) {
            if (h323_gkaddr.getText().isEmpty() || h323_regname.getText().isEmpty()) {
                MixUtils.showDia(MyApp.getString("Key can't allow null"));
            } else {
                // The account save is followed by a "gk-mode" request to SET_ZJY_GK. Both requests
                // are only queued, and the screen moves on without waiting for their replies.
                AlterManual();
                saveRequest("gk-mode", XtHttpUtil.SET_ZJY_GK);
                startActivity(mIntent);
                overridePendingTransition(R.anim.out_to_down, R.anim.out_to_up);
                finish();
            }
        } else {
            // With the switch off, no field is checked, and the disabled state is saved along with
            // whatever the fields hold.
            AlterManual();
            startActivity(mIntent);
            overridePendingTransition(R.anim.out_to_down, R.anim.out_to_up);
            finish();
        }
    }

    /**
     * Posts a one-element JSON array built by XTHttpJSON.send_ss(key, "Manual") to url. A reply
     * status of "0" is only logged, and "4" shows a "Save Failure!" dialog. Other statuses are
     * ignored, and network errors are only logged.
     */
    private void saveRequest(String key, String url) {
        List<Object> list = new ArrayList<>();
        list.add(XTHttpJSON.send_ss(key, "Manual"));
        JSONArray jsonArray = new JSONArray(list);
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(com.android.volley.Request.Method.POST, url, jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject osdObject) {
                        Log.d(TAG, osdObject.toString());
                        if (XTHttpJSON.getJSONString(osdObject.toString()).equals("0")) {
                            Log.d(TAG, osdObject.toString());
                        } else if (XTHttpJSON.getJSONString(osdObject.toString()).equals("4")) {
                            MixUtils.showDia(MyApp.getString("Save Failure") + "!", GuideH323Activity.this);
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
     * Saves the form the same way next does, but goes back to GuideTerNameActivity with the
     * reverse slide animation.
     */
    public void back(View v) {
        AlterManual();
        mIntent = new Intent(GuideH323Activity.this, GuideTerNameActivity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.out_to_up, R.anim.out_to_down);
        finish();
    }

    /**
     * Asks GET_H323ACCOUNT for the stored h323 accounts. The JSON from send_h323 is turned into a
     * string and parsed again into a new JSONObject before posting.
     */
    private void getManual_Requset() {
        JSONObject Array = XTHttpJSON.send_h323("h323");
        try {
            JSONObject object = new JSONObject(Array.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, XtHttpUtil.GET_H323ACCOUNT, object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());
                            // Only status "0" is acted on. An empty "v" array means no account is
                            // registered, and isExitAcc stays false. A non-empty one fills the
                            // form and sets isExitAcc.
                            if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                try {
                                    if (response.getJSONArray("v").length() == 0) {
                                        Log.d(TAG, "未注册");
                                        isExitAcc = false;
                                    } else {
                                        initData(response);
                                        isExitAcc = true;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first entry of "v", since the loop runs once for index 0. Each getString,
     * getBoolean or getInt throws if its key is missing. The catch then leaves the later fields
     * and the views unchanged.
     */
    private void initData(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray jsonArray = response.getJSONArray("v");
                for (int i = 0; i < 1; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String alias = jsonObject.getString("alias");
                    boolean enabled = jsonObject.getBoolean("enabled");
                    String host = jsonObject.getString("host");
                    name = jsonObject.getString("name");
                    timeout = jsonObject.getInt("timeout");
                    String password = jsonObject.getString("password");
                    String user = jsonObject.getString("user");
                    oid = jsonObject.getString("oid");

                    // The stored enabled flag sets the switch and the panel the same way a user
                    // click does.
                    if (enabled) {
                        zijingyun_tb.setChecked(true);
                        zijinyun_ll_info.setVisibility(View.VISIBLE);
                    } else {
                        zijingyun_tb.setChecked(false);
                        zijinyun_ll_info.setVisibility(View.GONE);
                    }
                    // Maps host to the gatekeeper field, user to the registered name, alias to the
                    // site number and password to the password field. The "name" value is kept
                    // only in the name member.
                    h323_gkaddr.setText(host);
                    h323_regname.setText(user);
                    h323_edternumber.setText(alias);
                    h323_edpwd.setText(password);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Request Wrong！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds both payloads from the current form on every call, then posts only one. If an account
     * was found, it posts the edit payload, which includes oid. Otherwise it posts the add
     * payload, which has no oid. Both carry the literal "h323" and the stored name and timeout.
     */
    private void AlterManual() {
        String h323_edternumber_text = this.h323_edternumber.getText();
        String h323_gkaddr_text = this.h323_gkaddr.getText();
        String h323_edpwd_text = this.h323_edpwd.getText();
        String h323_regname_text = this.h323_regname.getText();
        boolean zijingyun_tb_isChecked = this.zijingyun_tb.isChecked();

        JSONObject info_send = XTHttpJSON.send_h323account(zijingyun_tb_isChecked, h323_gkaddr_text, "h323", h323_edternumber_text, oid, name, h323_regname_text, h323_edpwd_text, timeout);
        JSONObject info_send_new = XTHttpJSON.send_h323acc(zijingyun_tb_isChecked, h323_gkaddr_text, "h323", h323_edternumber_text, name, h323_regname_text, h323_edpwd_text, timeout);
        if (isExitAcc) {
            Log.d("TAG", info_send.toString() + ">>");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, XtHttpUtil.SET_H323ACCOUNT_EDIT, info_send,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject usbfwObject) {
                            Log.d("TAG", "SET_H323ACCOUNT_EDIT.." + usbfwObject.toString());
                            // In both branches, a status "4" reply shows the "Key can't allow
                            // null" dialog. Status "0" and network errors are only logged.
                            if (XTHttpJSON.getJSONString(usbfwObject.toString()).equals("0")) {
                                Log.d(TAG, usbfwObject.toString());
                            } else if (XTHttpJSON.getJSONString(usbfwObject.toString()).equals("4")) {
                                MixUtils.showDia(MyApp.getString("Key can't allow null"));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } else {
            Log.d("TAG", info_send_new.toString() + ">>");
            JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(com.android.volley.Request.Method.POST, XtHttpUtil.SET_H323ACCOUNT_ADD, info_send_new,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject usbfwObject1) {
                            Log.d("TAG", "SET_H323ACCOUNT_ADD.." + usbfwObject1.toString());
                            if (XTHttpJSON.getJSONString(usbfwObject1.toString()).equals("0")) {
                                Log.d(TAG, usbfwObject1.toString());
                            } else if (XTHttpJSON.getJSONString(usbfwObject1.toString()).equals("4")) {
                                MixUtils.showDia(MyApp.getString("Key can't allow null"));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error1) {
                    Log.d("TAG", error1.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it exists and is still showing when the activity is
        // destroyed.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }
}
