/*
 * Shows live statistics for an ongoing call, with send and receive columns for audio, primary
 * video, presentation video, jitter and packet loss. onCreate registers a broadcast receiver and
 * requests the call list. The list reply fills bList, shows the first call's name and posts a
 * statistics request for that call. Each statistics reply writes its values into the views by key
 * and schedules another request through the handler two seconds later, so the screen polls while
 * it is open. The up and down buttons only move currentIndex, and the next poll shows the newly
 * chosen call. Call-established or call-cleared events reload the list, and a statistics status of
 * "1" closes the screen.
 */
package cn.com.garvozo.gui.activity.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallInfoActivity extends BaseActivity {
    private static final String TAG = "CallInfoActivity";

    /**
     * Value views, one per statistic and direction. initView binds them, and initUI writes the "v"
     * string of each reply entry into the view named by its "k" key. The _send views take
     * "transmitted-" keys and the _receiver views take "received-" keys. The exceptions are packet
     * loss, where packet_loss_send takes "remote-lost-packets" and packet_loss_receiver takes
     * "lost-packets".
     */
    private TextView crypto_secured_receiver;
    private TextView crypto_secured_send;
    private TextView call_info_getname;
    private TextView call_bandwidth_send;
    private TextView call_bandwidth_receiver;
    private TextView audio_pro_send;
    private TextView audio_pro_receiver;
    private TextView audio_speed_send;
    private TextView audio_speed_receiver;
    private TextView main_video_bandwidth_send;
    private TextView main_video_bandwidth_receiver;
    private TextView main_video_speed_send;
    private TextView main_video_speed_receiver;
    private TextView main_video_pro_send;
    private TextView main_video_pro_receiver;
    private TextView main_video_ratio_send;
    private TextView main_video_ratio_receiver;
    private TextView main_video_frame_send;
    private TextView main_video_frame_receiver;
    private TextView flow_bandwidth_send;
    private TextView flow_bandwidth_receiver;
    private TextView flow_speed_send;
    private TextView flow_speed_receiver;
    private TextView flow_pro_send;
    private TextView flow_pro_receiver;
    private TextView flow_ratio_send;
    private TextView flow_ratio_receiver;
    private TextView flow_frame_send;
    private TextView flow_frame_receiver;
    private TextView shake_send;
    private TextView shake_receiver;
    private TextView packet_loss_send;
    private TextView packet_loss_receiver;

    /**
     * Buttons that step through the calls in bList; init shows them only when the list holds more
     * than one call and hides them otherwise.
     */
    private Button mUp;
    private Button mDown;
    /**
     * Calls from the latest list reply, in reply order. init clears and refills this same instance
     * rather than replacing it, and currentIndex always points into it.
     */
    private List<HangUpInfoBean> bList;
    /**
     * Entries of the latest statistics reply; it is cleared and refilled on every reply with
     * status "0".
     */
    private List<JSONObject> mList;
    /**
     * Registered in receiveAdDownload and unregistered in onDestroy. It passes the "jsonObject"
     * string extra of each delivered broadcast to initParse, which decides whether the call list
     * must be reloaded.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonObject = intent.getExtras().getString("jsonObject");
            initParse(jsonObject);
            Log.d(TAG,jsonObject);
        }
    };

    /**
     * Built with no looper argument while the activity is being constructed, so its messages run
     * on the main thread, where the views may be touched. doMsg gives the meaning of message ids 1
     * and 3.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doMsg(msg);
        }
    };
    /**
     * 当前选中的对象
     */
    private int currentIndex = 0;


    /**
     * Sets the fixed row labels and column headers. Each text is looked up through MyApp.getString
     * by its English key. The terminal-name label gets a trailing colon before the value shown in
     * call_info_getname.
     */
    private void initText() {
        TextView callInfoName = findViewById(R.id.call_info_name);
        TextView callInfoSend = findViewById(R.id.call_info_send);
        TextView callInfoReceiver = findViewById(R.id.call_info_receiver);
        TextView cryptoSecuredSendTv = findViewById(R.id.crypto_secured_send_tv);
        TextView callBandwidthSendTv = findViewById(R.id.call_bandwidth_send_tv);
        TextView audioProSendTv = findViewById(R.id.audio_pro_send_tv);
        TextView audioSpeedSendTv = findViewById(R.id.audio_speed_send_tv);
        TextView mainVideoBandwidthSendTv = findViewById(R.id.main_video_bandwidth_send_tv);
        TextView mainVideoSpeedSendTv = findViewById(R.id.main_video_speed_send_tv);
        TextView mainVideoProSendTv = findViewById(R.id.main_video_pro_send_tv);
        TextView mainVideoRatioSendTv = findViewById(R.id.main_video_ratio_send_tv);
        TextView mainVideoFrameSendTv = findViewById(R.id.main_video_frame_send_tv);
        TextView flowBandwidthSendTv = findViewById(R.id.flow_bandwidth_send_tv);
        TextView flowSpeedSendTv = findViewById(R.id.flow_speed_send_tv);
        TextView flowProSendTv = findViewById(R.id.flow_pro_send_tv);
        TextView flowRatioSendTv = findViewById(R.id.flow_ratio_send_tv);
        TextView flowFrameSendTv = findViewById(R.id.flow_frame_send_tv);
        TextView shakeSendTv = findViewById(R.id.shake_send_tv);
        TextView packetLossSendTv = findViewById(R.id.packet_loss_send_tv);
        cryptoSecuredSendTv.setText(MyApp.getString("Crypto secured"));
        callBandwidthSendTv.setText(MyApp.getString("Call Bandwidth"));
        audioProSendTv.setText(MyApp.getString("Audio Protocol"));
        audioSpeedSendTv.setText(MyApp.getString("Audio Rate"));
        mainVideoBandwidthSendTv.setText(MyApp.getString("Primary Video Bandwidth"));
        mainVideoSpeedSendTv.setText(MyApp.getString("Primary Video Rate"));
        mainVideoProSendTv.setText(MyApp.getString("Primary Video Protocol"));
        mainVideoRatioSendTv.setText(MyApp.getString("Primary Video Resolution"));
        mainVideoFrameSendTv.setText(MyApp.getString("Primary Video Frame Rate"));
        flowBandwidthSendTv.setText(MyApp.getString("Presentation Bandwidth"));
        flowSpeedSendTv.setText(MyApp.getString("Presentation Rate"));
        flowProSendTv.setText(MyApp.getString("Presentation Protocol"));
        flowRatioSendTv.setText(MyApp.getString("Presentation Resolution"));
        flowFrameSendTv.setText(MyApp.getString("Presentation Frame Rate"));
        shakeSendTv.setText(MyApp.getString("Jitter"));
        packetLossSendTv.setText(MyApp.getString("Lost Packets"));
        callInfoName.setText(MyApp.getString("Terminal Name")+":");
        callInfoSend.setText(MyApp.getString("Send"));
        callInfoReceiver.setText(MyApp.getString("Receive"));
    }

    /**
     * Routes one statistic entry to its view by the "k" string; keys not listed in the switch are
     * ignored. A missing "k" or "v" throws a JSONException that is caught here, so initData's loop
     * carries on with the next entry. Example: {"k":"received-fps","v":"30"} puts "30" in
     * main_video_frame_receiver.
     */
    private void initUI(JSONObject jsonObject) {
        try {
            switch (jsonObject.getString("k")) {
                case "transmitted-media-is-crypto-secured":
                    crypto_secured_send.setText(jsonObject.getString("v"));
                    break;
                case "received-media-is-crypto-secured":
                    crypto_secured_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-callbiteRate":
                    call_bandwidth_send.setText(jsonObject.getString("v"));
                    break;
                case "received-callbiteRate":
                    call_bandwidth_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-audio-codec":
                    audio_pro_send.setText(jsonObject.getString("v"));
                    break;
                case "received-audio-codec":
                    audio_pro_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-audio-bandwidth":
                    audio_speed_send.setText(jsonObject.getString("v"));
                    break;
                case "received-audio-bandwidth":
                    audio_speed_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-video-callbiteRate":
                    main_video_bandwidth_send.setText(jsonObject.getString("v"));
                    break;
                case "received-video-callbiteRate":
                    main_video_bandwidth_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-video-bandwidth":
                    main_video_speed_send.setText(jsonObject.getString("v"));
                    break;
                case "received-video-bandwidth":
                    main_video_speed_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-video-codec":
                    main_video_pro_send.setText(jsonObject.getString("v"));
                    break;
                case "received-video-codec":
                    main_video_pro_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-video-resolution":
                    main_video_ratio_send.setText(jsonObject.getString("v"));
                    break;
                case "received-video-resolution":
                    main_video_ratio_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-fps":
                    main_video_frame_send.setText(jsonObject.getString("v"));
                    break;
                case "received-fps":
                    main_video_frame_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-assi-callbiteRate":
                    flow_bandwidth_send.setText(jsonObject.getString("v"));
                    break;
                case "received-assi-callbiteRate":
                    flow_bandwidth_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-assi-video-bandwidth":
                    flow_speed_send.setText(jsonObject.getString("v"));
                    break;
                case "received-assi-video-bandwidth":
                    flow_speed_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-assi-video-codec":
                    flow_pro_send.setText(jsonObject.getString("v"));
                    break;
                case "received-assi-video-codec":
                    flow_pro_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-assi-video-resolution":
                    flow_ratio_send.setText(jsonObject.getString("v"));
                    break;
                case "received-assi-video-resolution":
                    flow_ratio_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-assi-fps":
                    flow_frame_send.setText(jsonObject.getString("v"));
                    break;
                case "received-assi-fps":
                    flow_frame_receiver.setText(jsonObject.getString("v"));
                    break;
                case "transmitted-jitter":
                    shake_send.setText(jsonObject.getString("v"));
                    break;
                case "received-jitter":
                    shake_receiver.setText(jsonObject.getString("v"));
                    break;
                // Packet loss is keyed by side rather than by direction: the remote side's count
                // fills the send column and the local count fills the receive column.
                case "remote-lost-packets":
                    packet_loss_send.setText(jsonObject.getString("v"));
                    break;
                case "lost-packets":
                    packet_loss_receiver.setText(jsonObject.getString("v"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int onLayoutView() {
        // Layout resource for this screen, passed to BaseActivity.
        return R.layout.call_info_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the list request is sent, so a call event that arrives
        // while the request is in flight still triggers a reload. The list reply uses mUp, mDown
        // and call_info_getname, so initView must have bound them before that reply arrives.
        receiveAdDownload();
        getCallList();
    }

    /**
     * Binds every value view and both buttons, fills in the labels, and sets up key handling for
     * the buttons. This must run before any list or statistics reply is handled, because those
     * replies write straight into these fields.
     */
    protected void initView() {
        mUp = findViewById(R.id.call_info_up_btn);
        mDown = findViewById(R.id.call_info_down_btn);
        crypto_secured_send = findViewById(R.id.crypto_secured_send);
        crypto_secured_receiver = findViewById(R.id.crypto_secured_receiver);
        call_info_getname = findViewById(R.id.call_info_getname);
        call_bandwidth_send = findViewById(R.id.call_bandwidth_send);
        call_bandwidth_receiver = findViewById(R.id.call_bandwidth_receiver);
        audio_pro_send = findViewById(R.id.audio_pro_send);
        audio_pro_receiver = findViewById(R.id.audio_pro_receiver);
        audio_speed_send = findViewById(R.id.audio_speed_send);
        audio_speed_receiver = findViewById(R.id.audio_speed_receiver);
        main_video_bandwidth_send = findViewById(R.id.main_video_bandwidth_send);
        main_video_bandwidth_receiver = findViewById(R.id.main_video_bandwidth_receiver);
        main_video_speed_send = findViewById(R.id.main_video_speed_send);
        main_video_speed_receiver = findViewById(R.id.main_video_speed_receiver);
        main_video_pro_send = findViewById(R.id.main_video_pro_send);
        main_video_pro_receiver = findViewById(R.id.main_video_pro_receiver);
        main_video_ratio_send = findViewById(R.id.main_video_ratio_send);
        main_video_ratio_receiver = findViewById(R.id.main_video_ratio_receiver);
        main_video_frame_send = findViewById(R.id.main_video_frame_send);
        main_video_frame_receiver = findViewById(R.id.main_video_frame_receiver);
        flow_bandwidth_send = findViewById(R.id.flow_bandwidth_send);
        flow_bandwidth_receiver = findViewById(R.id.flow_bandwidth_receiver);
        flow_speed_send = findViewById(R.id.flow_speed_send);
        flow_speed_receiver = findViewById(R.id.flow_speed_receiver);
        flow_pro_send = findViewById(R.id.flow_pro_send);
        flow_pro_receiver = findViewById(R.id.flow_pro_receiver);
        flow_ratio_send = findViewById(R.id.flow_ratio_send);
        flow_ratio_receiver = findViewById(R.id.flow_ratio_receiver);
        flow_frame_send = findViewById(R.id.flow_frame_send);
        flow_frame_receiver = findViewById(R.id.flow_frame_receiver);
        shake_send = findViewById(R.id.shake_send);
        shake_receiver = findViewById(R.id.shake_receiver);
        packet_loss_send = findViewById(R.id.packet_loss_send);
        packet_loss_receiver = findViewById(R.id.packet_loss_receiver);
        initText();
        // Starting focus goes to mUp so a remote control can press it at once.
        mUp.requestFocus();
        // Returning true consumes D-pad left and right, so focus cannot move sideways off the
        // button. Every other key returns false and gets the default handling, which includes up,
        // down and center.
        mUp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    return true;
                }
                return false;
            }
        });
        // Same sideways lock as on mUp, so focus moves only vertically between the two buttons.
        mDown.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Wraps an id and a string into a Message for the handler. doMsg reads only what, acts on 1
     * and 3, and ignores obj.
     */
    private void sendMsg(int msgID, String msg) {
        Message out = new Message();
        out.what = msgID;
        out.obj = msg;
        handler.sendMessage(out);
    }

    /**
     * 获取呼叫列表
     */
    private void getCallList() {
        // Queues a GET of XtHttpUtil.GET_CALLLIST on the app's shared request queue and sends the
        // reply to init. Errors are dropped, so on failure the screen keeps whatever it already
        // shows.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                init(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 解析呼叫列表信息
     */
    private void init(JSONObject response) {
        // A reply is handled only when XTHttpJSON.getJSONString reads a status of "0" from it. Any
        // other status leaves bList, the views and the poll untouched.
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray array = response.getJSONArray("v");
                // An empty "v" array means there is no call to show, so the screen closes before
                // touching any view.
                if (array.length() == 0) {

                    finish();
                    return;
                }
                if (bList != null) {
                    bList.clear();
                } else {
                    bList = new ArrayList<>();
                }
                // A missing "id" or "name" throws out of this loop into the catch below. That
                // leaves bList holding only the calls parsed so far and starts no statistics
                // request.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    //解析挂断列表信息
                    HangUpInfoBean hangUpInfoBean = new HangUpInfoBean();
                    hangUpInfoBean.setId(object.getString("id"));
                    hangUpInfoBean.setName(object.getString("name"));
                    bList.add(hangUpInfoBean);
                }
                // With a single call there is nothing to step through, so the buttons are hidden;
                // with two or more, both are shown.
                if (bList.size() > 1) {
                    mUp.setVisibility(View.VISIBLE);
                    mDown.setVisibility(View.VISIBLE);
                } else {
                    mUp.setVisibility(View.GONE);
                    mDown.setVisibility(View.GONE);
                }
                // The name is read from the raw first array element, which matches bList.get(0)
                // because the loop kept reply order.
                JSONObject jsonObject1 = array.getJSONObject(0);
                call_info_getname.setText(jsonObject1.getString("name"));
                //重置选中0.并获取值呼叫列表
                currentIndex = 0;
                // Starts a poll for the first call and then reinstalls the button listeners. After
                // a list reload the view resets to call 0 even if a different call was selected
                // before.
                getRequest(bList.get(0).getId());
                initData(bList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Message 1 is the poll tick scheduled by initData. Message 3 closes the screen after a
     * disconnect reply. Any other id does nothing.
     */
    private void doMsg(Message msg) {

        switch (msg.what) {
            case 1:
                getMsg();
                break;
            case 3:
                finish();
                break;
        }
    }

    private void getMsg() {
        // Reads the selection when the tick fires, so a button press between ticks shows up on the
        // next tick, at most about two seconds later. The name is updated right away, and the
        // values follow when the reply arrives.
        String id = bList.get(currentIndex).getId();
        String name = bList.get(currentIndex).getName();
        call_info_getname.setText(name);
        getRequest(id);
    }

    /**
     * Installs click handlers that move currentIndex around the list with wrap-around. They change
     * no view and send no request; the next tick picks up the change. Example for mUp with three
     * calls: index 0 becomes -1 and wraps to 2.
     */
    private void initData(List<HangUpInfoBean> bList) {
        mUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置当前选中的item
                currentIndex--;
                //不能小于0
                if (currentIndex < 0) {
                    //设置选中最后一项
                    currentIndex = bList.size() - 1;
                }
            }
        });

        // Moves the selection forward, wrapping past the end. Example with three calls: index 2
        // becomes 3, which equals the size, so it resets to 0.
        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex++;
                //不能大于list的大小
                if (currentIndex >= bList.size()) {
                    currentIndex = 0;
                }

            }
        });
    }

    /**
     * Reloads the call list when an event with service "CallCore" and e set to "cleared_call" or
     * "established_call" arrives; all other events are ignored. Bad JSON, or a missing "e" or
     * "service", throws a JSONException that is printed and skipped.
     */
    private void initParse(String jsonObject) {
        try {
            JSONObject object = new JSONObject(jsonObject);
            if(object.getString("e").equals("cleared_call") && object.getString("service").equals("CallCore")) {
                getCallList();
            }else if(object.getString("e").equals("established_call") && object.getString("service").equals("CallCore")) {
                getCallList();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void receiveAdDownload() {
        // Both actions go to the same receiver, and initParse filters them by content.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "cn.com.garvozo.gui.call");
        intentFilter.addAction("com.garvozo.webservice.Event");
        // Broadcasts are delivered only from senders that hold Constants.EVENT_PERMISSION.
        registerReceiver(mAdDownLoadReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }

    private void getRequest(String id) {
        // The body built by XTHttpJSON.hangup(id) is POSTed to GET_CALLINFO, and the reply goes to
        // initData(JSONObject). Errors are dropped, and then the poll stops, because only a reply
        // with status "0" schedules the next tick.
        JSONObject xtHttpMSG2 = XTHttpJSON.hangup(id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_CALLINFO, xtHttpMSG2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "GET_CALL_INFO");
                initData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    private void initData(JSONObject jsObject) {
        // Status "0" carries the statistics. Status "1" means the call has ended. Any other status
        // neither updates the views nor schedules a tick.
        if (XTHttpJSON.getJSONString(jsObject.toString()).equals("0")) {
            try {
                JSONArray jsonArray = jsObject.getJSONArray("v");
                if (mList != null) {
                    mList.clear();
                } else {
                    mList = new ArrayList<>();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each entry updates its view as soon as it is read. If getJSONObject fails
                    // partway through the array, the earlier views keep their new values and no
                    // further tick is scheduled.
                    initUI(jsonObject);
                    mList.add(jsonObject);
                }
                // A reply can arrive after onDestroy has already cleared the handler. This check
                // stops it from scheduling a tick on a destroyed screen. The cycle runs as reply,
                // then a tick 2000 ms later, then getMsg, then a new request.
                if (!isDestroyed()) {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (XTHttpJSON.getJSONString(jsObject.toString()).equals("1")) {
            // Shows the disconnect dialog and then closes the screen through message 3 instead of
            // calling finish directly.
            MixUtils.showDia(MyApp.getString("Call disconnected"));
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first sends a "direct" camera command, then falls through to super for the
                // default back handling.
                MixUtils.cameraControl("direct");
                break;
            case KeyEvent.KEYCODE_INFO:
                // The info key is consumed so it gets no default handling on this screen.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending tick or close message so none runs after destroy, then unregisters
        // the receiver that receiveAdDownload registered in onCreate.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mAdDownLoadReceiver);
    }
}
