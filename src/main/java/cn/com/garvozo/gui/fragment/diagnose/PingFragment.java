/*
 * Runs a network-test screen: it fetches the ping targets and the current ping mode over HTTP,
 * builds a PopWindowView selector from them, and fills the address field for whichever target is
 * chosen. The start button posts the mode and address, or asks the server to cancel. Progress and
 * results come back as broadcasts that initParse turns into button labels, port rows and log
 * lines. The shared fields Mode, pingMode and isMove connect these steps: Mode is sent with the
 * request, pingMode chooses which port rows a result shows, and isMove holds D-pad focus on the
 * button while a run is active. mActivity must be set by onAttach before getPingInfo,
 * AlertDialogTip or registerReceiver run.
 */
package cn.com.garvozo.gui.fragment.diagnose;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.DiagnoseActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.SPUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.PopWindowView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingFragment extends BaseFragment {

    /**
     * Container that getPingInfo adds the selector to; each successful call adds another selector.
     */
    private LinearLayout mLayout;
    private static final String TAG = "PingFragment";
    /**
     * Display labels of the targets the GET response offered, in server order; entries are only
     * ever appended.
     */
    List<String> list = new ArrayList<>();
    private View mView;
    private TextView mTextView;
    private Button mStartPing;
    private Button mStartPingIp;
    private EditText mEtPing;
    private DiagnoseActivity mActivity;
    /**
     * Addresses from the GET response (ip, gw, sip, dns, gk) that switchText copies into the
     * address field for the matching target.
     */
    public String ip;
    public String gw;
    public String sip;
    public String dns;
    public String gk;
    /**
     * Holds the chosen display label, set by switchText, until the start button turns it into the
     * value sent to the server, such as "gateway", "sip", "gk" or a lower-cased label.
     */
    public String Mode;
    /**
     * The server's saved ping-mode turned into a display label; it is handed to the selector as
     * its initial choice.
     */
    public String mStr;
    /**
     * The most recent dialog from AlertDialogTip; it is never reset to null, so later dismiss
     * calls may hit a dialog that is already closed.
     */
    private AlertDialog stateDialog;
    String str;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private final MyHandler handler = new MyHandler();
    private TextView mPort0;
    private TextView mPort1;
    private TextView mPort2;
    private TextView mPort3;
    private pingReceiver mPingReceiver;
    private LinearLayout mPortInfo;
    private LinearLayout mIpInfo;
    private TextView mTerminalName;
    private TextView mIp;
    private TextView mDns;
    private TextView mPortName;
    /**
     * Display label of the active target; initJsonObject compares it to choose the port rows, and
     * for DNS it holds the literal "DNS".
     */
    public String pingMode;
    public String vIp;
    /**
     * True from a "start" status event until an "end" one; while it is true the start button keeps
     * focus so the run can be cancelled.
     */
    private boolean isMove;


    /**
     * Hands each message to doMsg, so every log line goes through the message queue.
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            doMsg(msg);
        }
    }

    /**
     * Only what == 1 is acted on by doMsg; any other code is dropped there.
     */
    private void sendMsg(int what, String msg) {
        Message message = new Message();
        message.what = what;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @SuppressLint("SetTextI18n")
    private void doMsg(Message msg) {
        if (msg.what == 1) {
            mTextView.append(msg.obj.toString() + "\n");
            // Resets the scroll to the top after every append, so new lines are added below the
            // visible area.
            mTextView.scrollTo(0, 0);
        }
    }
    /**
     * Parses a broadcast payload that has the keys "e", "service" and "v"; a missing key or bad
     * JSON throws, which is caught, and the rest of the message is ignored.
     */
    private void initParse(String jsonObj) {
        try {
            JSONObject json =new JSONObject(jsonObj);
            // Status events only change UI state: "end" returns the button to Start, and "start"
            // clears the log, the port rows and the info rows, including the two heading labels
            // set in initView, and switches the button to Cancel.
            if (json.getString("e").equals("status")&&json.getString("service").equals("ping")){
                String str = json.getString("v");
                if (str.equals("end")){
                    mStartPingIp.setText(MyApp.getString("Start"));
                    isMove=false;
                }else if (str.equals("start")){
                    mTextView.setText("");
                    mPortName.setText("");
                    mPort0.setText("");
                    mPort1.setText("");
                    mPort2.setText("");
                    mPort3.setText("");
                    mTerminalName.setText("");
                    mIp.setText("");
                    mDns.setText("");
                    mStartPingIp.setText(MyApp.getString("Cancel"));
                    isMove=true;
                    Log.d(TAG, "status: Cancel1");
                }

            }if (json.getString("e").equals("result")&&json.getString("service").equals("ping")){
                JSONObject info = json.getJSONObject("v");
                initJsonObject(info);
                sendMsg(1, info.getString("respone"));
                // Because stateDialog is never cleared, once any dialog has been shown this runs
                // on every result, closing the start tip and making sure the button reads Cancel.
                if (stateDialog !=null){
                    stateDialog.dismiss();
                    mStartPingIp.setText(MyApp.getString("Cancel"));
                    Log.d(TAG, "status: Cancel2");
                }
                mTextView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the IP/DNS rows and the port rows from one result object; a missing key throws, which
     * is caught here, so the rows after it keep their earlier text.
     */
    private void initJsonObject(JSONObject info) {
        Log.e(TAG, "initJsonObject: "+info );
        try {
            String dns = info.getString("dns");
            mDns.setText("DNS: "+dns);
            String ips = info.getString("ip");
            mIp.setText("IP："+ips);
            // The IP/DNS panel is shown only when both values are non-empty; otherwise it stays as
            // the start button left it, hidden.
            if (!dns.equals("")&&!ips.equals("")){
                mIpInfo.setVisibility(View.VISIBLE);
            }
            //ip-->>tcp1720 tcp5060 tcp5061 udp5060
            if (pingMode!=null&&pingMode.equals(MyApp.getString("iP"))){
                setTextVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                if (info.getBoolean("Tcp1720")) {
                    mPort0.setText("Tcp1720" + "："+MyApp.getString("Normal"));
                } else {
                    mPort0.setText("Tcp1720" + "："+MyApp.getString("failed"));
                }
                if (info.getBoolean("Tcp5060")) {
                    mPort1.setText("Tcp5060" + "："+MyApp.getString("Normal"));
                } else {
                    mPort1.setText("Tcp5060" + "："+MyApp.getString("failed"));
                }
                if (info.getBoolean("Tcp5061")) {
                    mPort2.setText("Tcp5061" + "："+MyApp.getString("Normal"));
                } else {
                    mPort2.setText("Tcp5061" + "："+MyApp.getString("failed"));
                }
                if (info.getBoolean("Udp5060")) {
                    mPort3.setText("Udp5060" + "："+MyApp.getString("Normal"));
                } else {
                    mPort3.setText("Udp5060" + "："+MyApp.getString("failed"));
                }
            }else if (pingMode!=null && pingMode.equals(MyApp.getString("SIP Server"))){//SIP Server --->>Tcp5060 tcp5061 udp5060
                setTextVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                if (info.getBoolean("Tcp5060")) {
                    mPort1.setText("Tcp5060" + "："+MyApp.getString("Normal"));
                } else {
                    mPort1.setText("Tcp5060" + "："+MyApp.getString("failed"));
                }
                if (info.getBoolean("Tcp5061")) {
                    mPort2.setText("Tcp5061" + "："+MyApp.getString("Normal"));
                } else {
                    mPort2.setText("Tcp5061" + "："+MyApp.getString("failed"));
                }
                if (info.getBoolean("Udp5060")) {
                    mPort3.setText("Udp5060" + "："+MyApp.getString("Normal"));
                } else {
                    mPort3.setText("Udp5060" + "："+MyApp.getString("failed"));
                }
            }else if (pingMode!=null && pingMode.equals(MyApp.getString("Gatekeeper"))){//Gatekeeper --->>Tcp1720
                setTextVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                if (info.getBoolean("Tcp1720")) {
                    mPort0.setText("Tcp1720" + "："+MyApp.getString("Normal"));
                } else {
                    mPort0.setText("Tcp1720" + "："+MyApp.getString("failed"));
                }
            }else {
                // Gateway, DNS and any other mode have no port checks, so the whole panel is
                // hidden.
                mPortInfo.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument is for the panel itself; the next four are for rows 0 to 3 in order.
     */
    private void setTextVisibility(int visibility, int visibility1 ,int visibility2, int visibility3, int visibility4) {
        mPortInfo.setVisibility(visibility);
        mPort0.setVisibility(visibility1);
        mPort1.setVisibility(visibility2);
        mPort2.setVisibility(visibility3);
        mPort3.setVisibility(visibility4);
    }

    /**
     * Inflates with a null parent, looks up every view the other methods use, sets the fixed
     * labels, then starts the selector request and wires D-pad focus.
     */
    @Override
    public View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.ping_fragment, null);
        mLayout = view.findViewById(R.id.ll_parents);
        mPortInfo = view.findViewById(R.id.ll_port_info);
        mIpInfo = view.findViewById(R.id.ll_ip_info);
        mTextView = view.findViewById(R.id.tv_ping_show);
        mPortName= view.findViewById(R.id.tv_port_name);
        mPort0 = view.findViewById(R.id.tv_port_0);
        mPort1 = view.findViewById(R.id.tv_port_1);
        mPort2 = view.findViewById(R.id.tv_port_2);
        mPort3 = view.findViewById(R.id.tv_port_3);
        mTerminalName = view.findViewById(R.id.tv_name);
        mIp = view.findViewById(R.id.tv_ip);
        mDns = view.findViewById(R.id.tv_dns);
        //初始化控件
        mTextView.setFocusable(true);
        // Letting the log take focus, together with the scrolling movement method, allows its text
        // to be scrolled with the D-pad.
        mTextView.setFocusableInTouchMode(true);
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView mTvTip = view.findViewById(R.id.tv_tip);
        mEtPing = view.findViewById(R.id.et_ping_ip);
        mStartPing = view.findViewById(R.id.btn_start_ping);
        mStartPingIp = view.findViewById(R.id.btn_start_ping_ip);
        mTvTip.setText(MyApp.getString("Network test"));
        mStartPingIp.setText(MyApp.getString("Start"));
        mPortName.setText(MyApp.getString("Port detection"));
        mTerminalName.setText(MyApp.getString("Native information"));

        getPingInfo();
        // Each handler sets the next-focus id and then returns false, so the default key handling
        // moves focus to that id; it runs for both key-down and key-up events.
        mEtPing.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey: EditTextPing"+keyCode);
                if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
                    mEtPing.setNextFocusLeftId(R.id.pop_type);
                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
                    mEtPing.setNextFocusDownId(R.id.tv_ping);
                    // Moving down off the field cancels any running ping and clears its output.
                    setViewGone();
                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP){
                    mEtPing.setNextFocusUpId(R.id.pop_type);
                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
                    mEtPing.setNextFocusRightId(R.id.btn_start_ping_ip);
                }
                return false;
            }
        });
        // Focus rules for the start button: up is always swallowed, and while isMove is true the
        // other directions are swallowed too, so focus stays on Cancel.
        mStartPingIp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey: StartPing IP " +keyCode);

                if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP){
                    return true;
                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
                    if (isMove){
                        return true;
                    }
                    mStartPingIp.setNextFocusDownId(R.id.tv_ping);
                    setViewGone();
                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
                    if (isMove){
                        return true;
                    }
                    mStartPing.setNextFocusLeftId(R.id.et_ping_ip);
                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
                    if (isMove){
                        return true;
                    }
                    mStartPingIp.setNextFocusRightId(R.id.pop_type);
                }
                return false;
            }
        });
        return view;
    }

    /**
     * The cast assumes the fragment is only ever attached to a DiagnoseActivity; otherwise it
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DiagnoseActivity) context;
    }

    /**
     * Sends a GET for the ping configuration; on success it builds the target list, creates the
     * selector, applies the initial choice through switchText and adds the selector to mLayout. On
     * failure it only logs, so no selector appears.
     */
    public void getPingInfo() {
        //获取网络ping信息
        PopWindowView cv = new PopWindowView(mActivity, mActivity);
        JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_PING_NETWORK_STATUS1,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "get1 Interface："+response.toString());
                // The body is processed only when XTHttpJSON.getJSONString returns "0" for the
                // response.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONArray seial = response.getJSONArray("v");
                        // Each element is a {k, v} pair; an unknown key is skipped by the switch.
                        for (int i = 0; i < seial.length(); i++) {
                            JSONObject select = seial.getJSONObject(i);
                            String key = select.getString("k");
                            String value = select.getString("v");
                            switch (key) {
                                case "GK":
                                    // GK and SIP are stored and listed only when non-empty, while
                                    // GW and DNS always store their value and are listed only when
                                    // non-empty.
                                    if (!value.equals("")){
                                        list.add(MyApp.getString("Gatekeeper"));
                                        gk = value;
                                    }
                                    break;
                                case "SIP":
                                    if (!value.equals("")){
                                        list.add(MyApp.getString("SIP Server"));
                                        sip = value;
                                    }
                                    break;
                                case "GW":
                                    if (!value.equals("")){
                                        list.add(MyApp.getString("Gateway"));
                                    }
                                    gw = value;
                                    break;
                                case "DNS":
                                    if (!value.equals("")){
                                        list.add(MyApp.getString("DNS"));
                                    }
                                    dns = value;
                                    break;
                                // The IP target is always listed, even when its value is empty.
                                case "iP":
                                    list.add(MyApp.getString("iP"));
                                    ip = value;
                                    break;
                                case "ping-mode":
                                    // The comparisons run on the result of MyApp.getString(value);
                                    // anything other than the four known values is upper-cased, so
                                    // "dns" would become "DNS".
                                    mStr = MyApp.getString(value);
                                    if (mStr.equals("ip")){
                                        mStr = MyApp.getString("iP");
                                    }else if (mStr.equals("gateway")){
                                        mStr = MyApp.getString("Gateway");
                                    }else if (mStr.equals("sip")){
                                        mStr = MyApp.getString("SIP Server");
                                    }else if (mStr.equals("gk")){
                                        mStr = MyApp.getString("Gatekeeper");
                                    }else {
                                        mStr = mStr.toUpperCase();
                                    }
                                    Mode = mStr;
                                    break;
                                case "ping":
                                    // A "ping" entry replaces the address stored from an "iP"
                                    // entry, or is replaced by one, depending on which comes later
                                    // in the array.
                                    ip = value;
                                    break;
                            }
                        }
                        // Passes the collected labels, a "Ping:" caption and mStr as the initial
                        // selection.
                        cv.setTextViewText(list,MyApp.getString(MyApp.getString("Ping")) + ":", mStr);
                        if (mActivity!=null){
                            cv.setTextColor(mActivity.getResources().getColor(R.color.white));
                        }
                        cv.setOnKeyChangeListener(new PopWindowView.OnKeyChangeListener() {
                            @Override
                            public boolean onKeyListener(View v, int keyCode, KeyEvent event) {
                                mView=v;
                                // Up is swallowed so focus can't leave the selector upwards.
                                if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP){
                                    return true;
                                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
                                    mView.setNextFocusDownId(R.id.tv_ping);
                                    Log.d(TAG, "onKeyListener: KEYCODE_DPAD_DOWN");
                                    setViewGone();
                                    return true;
                                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
                                    mView.setNextFocusLeftId(R.id.tv_ping);
                                    Log.d(TAG, "onKeyListener: KEYCODE_DPAD_LEFT");

                                }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
                                    Log.d(TAG, "onKeyListener: KEYCODE_DPAD_RIGHT");
                                    // In IP mode the address field is focusable, so right goes
                                    // there with the cursor at the end; in other modes switchText
                                    // made it unfocusable, so right goes to the start button.
                                    if (cv.getText().equals(MyApp.getString("iP"))){
                                        Log.d(TAG, "onKeyListener: iP");
                                        mView.setNextFocusRightId(R.id.et_ping_ip);
                                        String etContent=mEtPing.getText().toString();
                                        mEtPing.setSelection(etContent.length());
                                    }else {
                                        mView.setNextFocusRightId(R.id.btn_start_ping_ip);
                                        Log.d(TAG, "onKeyListener: !iP");
                                    }
                                }
                                return false;
                            }
                        });
                        Log.d(TAG, "onResponse: "+cv.getText());
                        // Applies the initial choice at once, because the change listener fires
                        // only on later changes.
                        switchText(cv.getText());
                        cv.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
                            @Override
                            public void onChoiceChangeSuccess() {
                                switchText(cv.getText());
                                Log.e(TAG, "onChoiceChangeSuccess: "+cv.getText() );
                            }
                        });
                        mLayout.addView(cv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg) {
                Log.d(TAG, arg.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(mRequest);
    }

    /**
     * Asks the server to cancel and hides the log and both info panels; it is called on focus
     * moves, on mode changes and in onDestroyView, so each of these stops a running ping.
     */
    public void setViewGone(){
        cancelPing();
        mTextView.setVisibility(View.GONE);
        mTextView.setText("");
        mPortInfo.setVisibility(View.GONE);
        mIpInfo.setVisibility(View.GONE);
    }
    /**
     * Stops any running ping, then fills the address field for the chosen label; only IP mode
     * leaves the field editable.
     */
    public void switchText(String Text) {
        setViewGone();
        if (Text.equals(MyApp.getString("iP"))) {
            pingMode=MyApp.getString("iP");
            // Reads the address saved by the start button from preferences; the server's address
            // in the field ip is used only when this returns null.
            String ip =(String)SPUtils.get("C9GUI","PING_IP","");
            if (ip!=null){
                mEtPing.setText(ip);
            }else{
                mEtPing.setText(this.ip);
            }
            mEtPing.setFocusable(true);
            mEtPing.setFocusableInTouchMode(true);
            mTextView.setText("");
            if (mActivity!=null){
                mEtPing.setTextColor(mActivity.getResources().getColor(R.color.white));
            }
        } else if (Text.equals(MyApp.getString("SIP Server"))) {
            mEtPing.setText(sip);
            pingMode=MyApp.getString("SIP Server");
        } else if (Text.equals(MyApp.getString("Gateway"))) {
            mEtPing.setText(gw);
            pingMode=MyApp.getString("Gateway");
        } else if (Text.equals(MyApp.getString("DNS"))) {
            mEtPing.setText(dns);
            // Stores the literal "DNS" rather than a looked-up label, which matters to the
            // comparisons in initJsonObject.
            pingMode="DNS";
        } else if (Text.equals(MyApp.getString("Gatekeeper"))) {
            mEtPing.setText(gk);
            pingMode=MyApp.getString("Gatekeeper");
        }
        // Every target except IP locks the field and greys its text; a label that matched no
        // branch is locked as well, while pingMode keeps its old value.
        if (!Text.equals(MyApp.getString("iP"))) {
            mEtPing.setFocusable(false);
            if (mActivity!=null){
                mEtPing.setTextColor(mActivity.getResources().getColor(R.color.bg_count));
            }
            mEtPing.setFocusableInTouchMode(false);
        }
        // Stores the display label; the start button later turns it into the value it sends.
        Mode = Text;
    }

    /**
     * Posts a two-element array, ping-mode first and then the target; the UI changes only when the
     * server's status broadcast arrives.
     */
    public void setPingInfo(String pingIp,String mode) {
        //设置Ping信息
        List<JSONObject> setJson = new ArrayList<>();
        JSONObject pingMode = XTHttpJSON.set_ping("ping-mode", mode);
        JSONObject pingTarget = XTHttpJSON.set_ping("ping", pingIp);
        setJson.add(pingMode);
        setJson.add(pingTarget);
        JSONArray arrayJson = new JSONArray(setJson);
        Log.d("PingFragment","Ping Array: "+arrayJson);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SET_PING_NETWORK_STATUS, arrayJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("PingFragment","PINGs: "+response);
            }
        }, new Response.ErrorListener() {
            // A failed request is ignored, so the button stays on Start and the start tip stays
            // open.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }
    /**
     * Posts a cancel with no body; the broadcast "end" status, not this response, puts the button
     * back to Start.
     */
    public void cancelPing() {
        //取消ping操作
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.CANCEL_PING, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "CancelPing: " + response);
                // The comparison result is thrown away, so the response is only logged.
                XTHttpJSON.getJSONString(response.toString()).equals("0");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }


    /**
     * Wires the start button; whether a click starts or cancels is decided by the button's current
     * text, which the status broadcasts set.
     */
    @Override
    public void initData() {
        mStartPingIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPortInfo.setVisibility(View.GONE);
                mIpInfo.setVisibility(View.GONE);
                // With no target chosen yet, a click only hides the panels.
                if (Mode!=null){
                    // Converts Mode in place; a second click runs the already lower-case value
                    // through the else branch, which leaves it unchanged, so "sip" is sent again
                    // as "sip".
                    if (Mode.equals(MyApp.getString("Gateway"))){
                        Mode = "gateway";
                    }else if (Mode.equals(MyApp.getString("SIP Server"))){
                        Mode = "sip";
                    }else if (Mode.equals(MyApp.getString("Gatekeeper"))){
                        Mode = "gk";
                    }else {
                        Mode = Mode.toLowerCase();
                    }
                    Log.d(TAG, "onClick: " + Mode + "==" + mEtPing.getText().toString());
                    String Str = mEtPing.getText().toString();
                    if (!Str.equals("")) {
                        // Only the IP target's typed address is saved, for switchText to restore
                        // later.
                        if ((Mode.equals("ip"))) {
                            //保存Ip地址
                            SPUtils.put("C9GUI","PING_IP",Str);
                        }
                        //Start Ping
                        if (mStartPingIp.getText().equals(MyApp.getString("Start"))) {
                            // The start tip stays open until the first result broadcast closes it
                            // through stateDialog.
                            AlertDialogTip(MyApp.getString("Start") + "Ping ...");
                            setPingInfo(Str, Mode);
                            mTextView.setText("");
                        }else if (mStartPingIp.getText().equals(MyApp.getString("Cancel"))) {
                            AlertDialogTip(MyApp.getString("Cancel")+"Ping ...");
                            cancelPing();
                        }
                        Log.d(TAG, "onClick: " + Mode + "==" + Str);
                    } else {
                        // An empty address shows a tip that the delayed task closes 2000 ms later.
                        AlertDialogTip(MyApp.getString("Name or address cannot be empty"));
                        Handler handler1=new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (stateDialog != null) {
                                    stateDialog.dismiss();
                                    Log.d(TAG, "run:输入框不能为空 ");
                                }
                            }
                        }, 2000);
                    }
                }
            }
        });

    }

    /**
     * Each call builds and shows a new dialog and overwrites stateDialog; a dialog that is still
     * open is not dismissed here.
     */
    private void AlertDialogTip(String str) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity, R.style.dialogs);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ping_dialog, null);
        TextView mTextView = view.findViewById(R.id.tv_ping_sip);
        mTextView.setText(str);
        mBuilder.setView(view);
        stateDialog = mBuilder.create();
        stateDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering is guarded by a null check, so repeated resumes don't register twice; it
        // stays registered until onDestroyView.
        registerReceiver();
        Log.e(TAG, "onResume: ");
    }
    /**
     * 接收推送消息界面刷新
     */
    private class pingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast with the event action reaches initParse, which keeps only those
            // whose service is "ping".
            String jsonObj = intent.getExtras().getString("jsonObject");
            initParse(jsonObj);
            Log.d(TAG, "jsonObj: "+jsonObj);
        }
    }
    /**
     * Unregisters before setViewGone, so no late broadcast can update views that are being torn
     * down; the cancel request is still sent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPingReceiver != null) {
            mActivity.unregisterReceiver(mPingReceiver);
            mPingReceiver = null;
        }
        Log.e(TAG, "onDestroyView: ");
        setViewGone();
    }
    /**
     * Listens for the event action and accepts it only from senders that hold
     * Constants.EVENT_PERMISSION.
     */
    public void registerReceiver() {
        if (mPingReceiver == null) {
            mPingReceiver = new pingReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.garvozo.webservice.Event");
            mActivity.registerReceiver(mPingReceiver, filter, Constants.EVENT_PERMISSION, null);
        }
    }

}
