/*
 * Shows and edits the ordinary user account on a settings page. Building the view loads the
 * current values over HTTP through the app's Volley queue and fills three input views. Save posts
 * those views back together with the admin values remembered from the load. Default asks for
 * confirmation and then sends a reset request, whose reply refills the fields the same way as the
 * first load. Status events arrive as broadcasts and are shown as tip dialogs that close after a
 * second. The receiver is registered when the view is built and unregistered in onDestroy, and the
 * confirm and tip dialogs share one dialog field.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.AccountPassView;
import cn.com.garvozo.gui.view.AccountView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUserFragment extends BaseFragment {

    private AccountView user_name;
    private  AccountPassView user_pwd, user_config_pwd;
    private static final String TAG = "CommonUserFragment";
    /**
     * The three admin values are filled from the last successful load and sent back unchanged on
     * save, because this page has no inputs for them. Until a load succeeds, they keep these
     * initial values.
     */
    private String admin_user = "";
    private String admin_pwd = "" ;
    private String admin_confirm= "" ;
    /**
     * This field holds whichever dialog was created last, either the restore confirmation or a
     * tip. Every dismiss call acts on this field, not on a local copy.
     */
    private android.app.AlertDialog downloadDialog;

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View mView = inflater.inflate(R.layout.common_user_fragment,null);
        TextView show_tip = (TextView) mView.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("User"));
        Button btnDefault = (Button) mView.findViewById(R.id.btn_default);
        Button btnSave = (Button) mView.findViewById(R.id.btn_save);
        // initUI has to assign the three input views before the load below, because initInfo
        // writes into them when the response arrives.
        initUI(mView);
        // The receiver is registered here and removed in onDestroy, so the two calls stay paired
        // for each view that is built.
        receiveAdDownload();
        getRequest(XtHttpUtil.GET_ACCOUNT_INFO);
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body is built from whatever the inputs hold at click time. Over-length text
                // is not blocked; it is only warned about in initUI.
                SaveRequest(XtHttpUtil.SET_ACCOUNT_INFO);
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                View restore_dev = LayoutInflater.from(getContext()).inflate(R.layout.default_set_dialog, null);
                TextView title = (TextView) restore_dev.findViewById(R.id.show_tip);
                title.setText(MyApp.getString("Restore default settings") + "?");
                Button yes = (Button) restore_dev.findViewById(R.id.default_yes);
                yes.setText(MyApp.getString("Yes"));
                Button no = (Button) restore_dev.findViewById(R.id.default_no);
                no.setText(MyApp.getString("No"));
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reset goes through getRequest, so if its reply has status "0" and
                        // the same "v" keys, the inputs are refilled with the reset values.
                        getRequest(XtHttpUtil.RESET_ACCOUNT_INFO);
                        downloadDialog.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downloadDialog.dismiss();
                    }
                });
                builder.setView(restore_dev);
                // The dialog is kept in the shared field so the Yes and No listeners above can
                // dismiss it when clicked.
                downloadDialog = builder.create();
                downloadDialog.show();
            }
        });
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key code is checked, so both the down and the up event of DPAD_LEFT
                // move focus to Save and are consumed. Every other key returns false and keeps its
                // normal handling.
                if (event.getKeyCode() == event.KEYCODE_DPAD_LEFT) {
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return mView;
    }

    private void SaveRequest(String url){
        JSONObject json= XTHttpJSON.admin_user(admin_user,admin_pwd,admin_confirm,user_name.getText(),
                user_pwd.getText(),user_config_pwd.getText());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url,json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A save response is only logged. The tip dialogs are shown only from the
                        // broadcast receiver below.
                        Log.d(TAG,response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG,error.toString()+"...");
                    }
                });

        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Used for both the initial load and the reset, since both replies go to initInfo.
     */
    private void getRequest(String url){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        initInfo(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG,error.toString() +"...");
                    }
                });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
    private void initInfo(JSONObject response) {
        // Nothing is touched unless XTHttpJSON.getJSONString of the response text equals "0".
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONObject jsonObject = response.getJSONObject("v");
                // The keys are read in order and a missing one throws. For example, if "user-name"
                // is absent, the three admin fields are already updated, the inputs keep their old
                // text, and the exception is only printed.
                admin_user = jsonObject.getString("admin-name");
                admin_pwd = jsonObject.getString("admin-new-pwd");
                admin_confirm = jsonObject.getString("admin-confirm-pwd");
                user_name.setText(jsonObject.getString("user-name"));
                user_pwd.setText(jsonObject.getString("user-new-pwd"));
                user_config_pwd.setText(jsonObject.getString("user-confirm-pwd"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initUI(View mView){
        user_name = mView.findViewById(R.id.user_name);
        user_pwd = mView.findViewById(R.id.user_pwd);
        user_config_pwd = mView.findViewById(R.id.user_config_pwd);

        user_name.setInfo(MyApp.getString("general username") + ":");
        user_pwd.setInfo(MyApp.getString("password") + ":");
        user_config_pwd.setInfo(MyApp.getString("confirm password") + ":");

        user_name.setOnTextChangeListener(new AccountView.OnAccountChangeListener() {
            @Override
            public void onCheckedChanged() {
                // The check runs on every change and only warns, without trimming. A 12-character
                // name passes, but typing a 13th character opens the tip, and so does each change
                // after that.
                if (user_name.getText().length() > 12) {
                    AlertDialogTip(MyApp.getString("Input box has reached maximum capacity") + "!");
                }
            }
        });
        user_pwd.setOnTextChangeListener(new AccountPassView.OnAccountChangeListener() {
            @Override
            public void onCheckedChanged() {
                if (user_pwd.getText().length() > 12) {
                    AlertDialogTip(MyApp.getString("Input box has reached maximum capacity") + "!");
                }
            }
        });
        user_config_pwd.setOnTextChangeListener(new AccountPassView.OnAccountChangeListener() {
            @Override
            public void onCheckedChanged() {
                if (user_config_pwd.getText().length() > 12) {
                    AlertDialogTip(MyApp.getString("Input box has reached maximum capacity") + "!");
                }
            }
        });

    }

    /**
     * Messages are handled on the thread whose looper this Handler bound to when the fragment was
     * created. Only what == 1 is acted on, and its obj is shown as a tip.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AlertDialogTip(msg.obj.toString());
            }
        }
    };

    private void sendMsg(int what, String text) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    private void receiveAdDownload(){
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.garvozo.webservice.Event");
        // Because a broadcaster permission is passed, only senders holding
        // Constants.EVENT_PERMISSION can deliver the event action to this receiver.
        getActivity().registerReceiver(mAdDownLoadReceiver, mFilter, Constants.EVENT_PERMISSION, null);
    }

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "jsonObject" extra holds a JSON array as text. Each element carries a "v"
            // object, and each element is checked on its own, so several matches open several tips
            // in turn.
            String string = intent.getExtras().getString("jsonObject");
            try {
                JSONArray jsonArray = new JSONArray(string);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONObject jObject = jsonObject.getJSONObject("v");
                    if (jObject.getString("status").equals("success")){
                        sendMsg(1, MyApp.getString("Save success") + "!");
                    }else if (jObject.getString("status").equals("falie")){
                        if (jObject.has("error")){
                            if (jObject.getString("error").equals("The normal user's two passwords are different.")){
                                sendMsg(1,MyApp.getString("The normal user's two passwords are different"));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
    }

    private void AlertDialogTip(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.save_dialog_layout, null);
        TextView dialog_show_tv = (TextView) view.findViewById(R.id.save_tv);
        dialog_show_tv.setText(message);
        builder.setView(view);
        // The delayed runnable reads downloadDialog when it runs, one second later. It closes this
        // tip unless another dialog has replaced the field in the meantime, and any exception from
        // dismiss is only logged.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    downloadDialog.dismiss();
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        }, 1000);
        downloadDialog = builder.create();
        downloadDialog.show();
    }
}
