/*
 * Runs the terminal-name step of a setup guide. On creation it fetches the current name list,
 * fills the edit field from its "full-name" entry, and then hands each button to one of three
 * flows. Next posts the typed name and opens the H323 step. Back queries the OEM switches and
 * opens one of two guide screens. Exit and the back key leave the guide for a menu or the test
 * settings, depending on the first-run flag. All requests go through the shared queue from MyApp,
 * and getOEMQuery writes the IS_SHOW_OLD_VIEW preference that startBack later reads.
 */
package cn.com.garvozo.gui.activity.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class GuideTerNameActivity extends AppCompatActivity {
    private static final String  TAG = "GuideTerNameActivity";
    /**
     * Dialog that holds the empty-name tip, kept in a field so the delayed Runnable in
     * SaveFailDialog can dismiss it.
     */
    private AlertDialog downloadDialog;
    private EditText editText;
    private Intent mIntent;
    /**
     * Key sent with the saved name; getRequset only ever reassigns it to the same "full-name"
     * string it matched.
     */
    String fullNameKey = "full-name";
    /**
     * The three flags start false and are set only by matching keys in the OEM reply, so a missing
     * key leaves its flag unchanged.
     */
    private boolean isUseZjy = false;
    private boolean isUseYz = false;
    private boolean isUsePBS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_tername_layout);
        initView();
        // The name field stays empty until this reply arrives; fullNameKey already holds the
        // "full-name" key that the reply carries.
        getRequset();
    }

    /**
     * Button labels and headings come from MyApp.getString, so their text is resolved at runtime
     * rather than from the layout.
     */
    private void initView() {
        TextView guide_tername = (TextView) findViewById(R.id.ter_name);
        TextView guide = (TextView) findViewById(R.id.terminal_guide);
        Button guide_finish = (Button) findViewById(R.id.guide_btn_exit);
        Button guide_back = (Button) findViewById(R.id.guide_btn_next);
        Button guide_next = (Button) findViewById(R.id.guide_btn_before);
        guide.setText(MyApp.getString("Guide"));
        guide_finish.setText(MyApp.getString("Exit"));
        guide_back.setText(MyApp.getString("Back"));
        guide_next.setText(MyApp.getString("Next"));
        guide_tername.setText(MyApp.getString("Terminal Name"));
        editText = (EditText) findViewById(R.id.tername_ed);
    }

    //遥控器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key codes 216 and 217 are consumed and do nothing; the back key runs the same exit path
        // as the Exit button; every other key keeps the default handling.
        switch (keyCode) {
            case 216:
            case 217:
                return true;
            case KeyEvent.KEYCODE_BACK:
                startBack();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void startBack() {
        // The null check is needed because mapBoo may hold no "first_run" entry, and unboxing a
        // missing Boolean would throw.
        if (UtilsList.mapBoo.get("first_run") != null && UtilsList.mapBoo.get("first_run")) {
            DataJsonUtil.clearFirstRun();//清除存的first_run字段
            UtilsList.mapBoo.put("first_run", false);//重置first_run值
            // This preference can be written by getOEMQuery from the "enable-new-gui" value; true
            // opens MenuActivity, while false or unset opens OldMenuActivity.
            Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW",false);
            Log.d(TAG,"isOldView   "+isOldView);
            if(isOldView){
                startActivity(new Intent(this, MenuActivity.class));
                android.util.Log.e(TAG,"startActivity > MenuActivity.class ");
            }else{
                startActivity(new Intent(this, OldMenuActivity.class));
                android.util.Log.e(TAG,"startActivity > OldMenuActivity.class ");
            }
        } else {
            // On later runs the guide returns to the test settings, with a "language" extra passed
            // to that screen.
            Intent skip = new Intent(this, TestSetActivity.class);
            skip.putExtra("language", "language");
            startActivity(skip);
        }
        // The guide screen is closed on both branches, so it never stays in the back stack.
        finish();
    }

    public void finish(View view) {
        startBack();
    }

    public void next(View view) {
        mIntent = new Intent(this,GuideH323Activity.class);
        // Only an empty string is rejected; a name made of spaces passes and is saved.
        if (editText.getText().toString().isEmpty()){
            SaveFailDialog();
        }else{
            SaveRequest(fullNameKey, editText.getText().toString());
            // The next step opens at once, without waiting for the POST reply, which is only
            // logged.
            startActivity(mIntent);
            overridePendingTransition(R.anim.out_to_down,R.anim.out_to_up);
            finish();
        }
    }

    /**
     * Handles the Back button. If the reply fails, or its status is not "0", the user stays on
     * this screen, and errors are only logged.
     */
    private void getOEMQuery() {
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ZJY_OEM,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,"OEM查询："+response.toString());
                if(XTHttpJSON.getJSONString(response.toString()).equals("0")){
                    try {
                        JSONArray array = response.getJSONArray("v");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            // Keys not listed are ignored. For example, a reply whose only true
                            // entry is "enable-new-gui" stores true for IS_SHOW_OLD_VIEW and
                            // leaves all three flags false.
                            switch (jsonObject.getString("k")){
                                case "enable-zijingcloud":
                                    isUseZjy = jsonObject.getBoolean("v");
                                    break;
                                case "enable-meetime":
                                    isUseYz = jsonObject.getBoolean("v");
                                    break;
                                case "enable-drpeng":
                                    isUsePBS = jsonObject.getBoolean("v");
                                    break;
                                case "enable-new-gui":
                                    PreferenceUtil.commitBoolean("IS_SHOW_OLD_VIEW",jsonObject.getBoolean("v"));
                                    break;
                            }
                        }
                        // Any one true flag selects GuideZJYActivity. In the example above, all
                        // three are false, so GuideNetWorkActivity opens.
                        if(isUseZjy||isUseYz||isUsePBS){
                            mIntent = new Intent(GuideTerNameActivity.this,GuideZJYActivity.class);
                        }else{
                            mIntent = new Intent(GuideTerNameActivity.this,GuideNetWorkActivity.class);
                        }
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.out_to_up,R.anim.out_to_down);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(mJsonObjectRequest);
    }

    public void back(View view) {
        getOEMQuery();
    }

    /**
     * Shows the empty-name tip and closes it two seconds later.
     */
    private void SaveFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GuideTerNameActivity.this,R.style.dialog);
        //2.绑定布局
        View view = LayoutInflater.from(this).inflate(R.layout.guide_save_tip,null);
        TextView tip = (TextView) view.findViewById(R.id.guide_save_tv);
        tip.setText(MyApp.getString("Key can't allow null"));
        builder.setView(view);
        //两秒后关闭提示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadDialog.dismiss();
            }
        },2000);
        //创建AlertDialog并展示
        downloadDialog= builder.create();
        downloadDialog.show();
    }

    private void getRequset() {
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_SHOWNAME,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,response.toString());
                // On success, only entries whose "t" is "entry" and whose "k" is "full-name" fill
                // the field. If several match, the last one wins; if none match, the field stays
                // as it was.
                if(XTHttpJSON.getJSONString(response.toString()).equals("0")){
                    try {
                        JSONArray array = response.getJSONArray("v");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            if (jsonObject.getString("t").equals("entry")) {
                                if (jsonObject.getString("k").equals("full-name")) {
                                    fullNameKey = jsonObject.getString("k");
                                    editText.setText(jsonObject.getString("v"));
                                    // Places the cursor after the loaded name so typing appends to
                                    // it.
                                    editText.setSelection(editText.getText().length());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // A reply with a non-"0" status shows a toast, while a network failure is only
                    // logged.
                    Toast.makeText(GuideTerNameActivity.this,"Request Wrong！",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(mJsonObjectRequest);
    }

    /**
     * Posts one key/value pair to the name-setting URL. XTHttpJSON.send_ss builds the object, and
     * it is wrapped in a one-element JSON array as the request body.
     */
    private void SaveRequest(String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        list.add(XTHttpJSON.send_ss(key, value));
        JSONArray jsonArray = new JSONArray(list);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SET_SHOWNAME,
                jsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");

            }
        });
        MyApp.get().getRequest().add(jsonArrayRequest);
    }
}
