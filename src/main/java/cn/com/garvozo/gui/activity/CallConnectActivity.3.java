package cn.com.garvozo.gui.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.inter.CloudConference;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.SingleRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.SPUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.MarqueeTextV;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallConnectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener
{
    public FragmentManager fragmentManager;
    private CheckBox  start_rtmp_tb, recorded_near_tb, recorded_remote_tb;
    private CheckBox tb_openFlow, tb_showFlow;
    private RadioButton main_video_left_rg, main_video_mid_rg, main_video_right_rg;
    private TextView center_tv;
    private MarqueeTextV marqueeTextV;
    private boolean isAudioOuts = false;
    private boolean connTag = false;
    private RelativeLayout main_rl;
    private final CallConnectActivity.MyHandler handler = new CallConnectActivity.MyHandler(this);
    private ImageView chairman_iv, broadcast_iv, application_talk_iv;

    private boolean mChairman, mBroadcast;
    private CallEventReceiver mConnReceiver;
    private int showApplicationTalkTime = 10;
    private boolean isTip = false;
    private boolean isShowVol = false;
    private boolean isReceive = true;
    private boolean isEvent = false;
    private boolean isUSBEvent = false;
    private boolean isRTMPEvent = false;
    class CallEventReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle bundle = intent.getExtras();
            String mStringExtra = bundle.getString("jsonObject");
            initParse(mStringExtra);
             Log.d("CallConnectActivity", mStringExtra);
        }
    }

    // Dispatches a web service event (keys "e", "service", "v") to the matching UI update.
    private void initParse(String str)
    {
        try {
            JSONObject jsonObject = new JSONObject(str);
            isReceive = false;
            if (jsonObject.getString("e").equals("setup_call_calling") && jsonObject.getString("service").equals("CallCore"))
            {
                 JSONObject valueObject = jsonObject.getJSONObject("v");
                 sendMsg(1, MyApp.getString("Calling to ")+"(" +valueObject.getString("remote_uri")+")");
            }

            if (jsonObject.getString("e").equals("tips") && jsonObject.getString("service").equals("RTMP"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                Log.e("CallConnectActivity", "LIVE tips:"+jsonObject1);
                if(jsonObject1.has("live")){
                    PreferenceUtil.commitBoolean("LiveMsg",true);
                    PreferenceUtil.commitBoolean("StartLiveMsg",false);
                }else{
                    PreferenceUtil.commitBoolean("LiveMsg",false);
                    if(jsonObject1.getString("pull-flow").equals("stop")){
                        CloudConference.DismissAlert();
                        PreferenceUtil.commitBoolean("StartLiveMsg",false);
                        if(PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false))
                        {
                            startActivity(new Intent(CallConnectActivity.this, MenuActivity.class));
                            finish();
                        }else{
                            startActivity(new Intent(CallConnectActivity.this, OldMenuActivity.class));
                            finish();
                        }

                    }else{
                        PreferenceUtil.commitBoolean("StartLiveMsg",true);
                        CloudConference.DismissAlert();

                    }
                }
                Log.e("CallConnectActivity", "OPEN LIVE \uff1a" + jsonObject1.toString());
            }
            if (jsonObject.getString("e").equals("setup_call_called") && jsonObject.getString("service").equals("CallCore"))
            {

                JSONObject valueObject = jsonObject.getJSONObject("v");
                        String callout_status = "" + valueObject.getString("id") + ":" + MyApp.getString("Incoming call from ")+
                        valueObject.getString("remote_party_name") + "(" +
                        valueObject.getString("remote_uri") + ")";
                Log.d("CallConnectActivity", "callout_status..." + callout_status);
                sendMsg(9, callout_status);
            }
            if (jsonObject.getString("e").equals("established_call") && jsonObject.getString("service").equals("CallCore"))
            {
                PreferenceUtil.commitBoolean("established_call", true);
                sendMsg(2, MyApp.getString("Call established"));
                handler.sendEmptyMessageDelayed(92,25000);
            }
            if (jsonObject.getString("e").equals("missed_call") && jsonObject.getString("service").equals("CallCore"))
            {
                cameraControl("direct");
                closeAlert();
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if(jsonObject1.has("reason")){
                    getQuertCallList(  MyApp.getString(jsonObject1.getString("reason")));
                }else if(jsonObject1.has("end_reason")){
                     getQuertCallList(MyApp.getString(jsonObject1.getString("end_reason")));

                } else {
                    getQuertCallList( MyApp.getString("Call disconnected"));
                }
            }
            if (jsonObject.getString("e").equals("cleared_call") && jsonObject.getString("service").equals("CallCore"))
            {
                handler.removeMessages(92);
                if(isTip) return;
                isTip = true;

                cameraControl("direct");
                closeAlert();

                sendMsg(3, MyApp.getString(jsonObject.getJSONObject("v").getString("reason")));
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        isTip = false;
                    }
                },2000);
            }
            if (jsonObject.getString("e").equals("remote"))
            {
                sendMsg(11, "" + jsonObject.getJSONObject("v").getInt("rate"));
            }
            if (jsonObject.getString("e").equals("AudioIn"))
            {

                JSONArray av = jsonObject.getJSONArray("v");
                JSONObject audioIn = av.getJSONObject(0);
                sendMsg(4, "" + audioIn.getInt("v"));
            }
            if (jsonObject.getString("e").equals("AudioOut"))
            {

                JSONArray av = jsonObject.getJSONArray("v");
                JSONObject audioOut = av.getJSONObject(0);
                android.util.Log.d("CallConnectActivity", "initParse: \u8f93\u51fa" + audioOut.getInt("v"));
                if (isAudioOuts)
                {
                    AudioRequest(XtHttpUtil.MUTE_AUDIOUT);
                    isAudioOuts = false;
                }
                sendMsg(5, "" + audioOut.getInt("v"));
            }
            if (jsonObject.getString("e").equals("Value")){
                if(jsonObject.getString("service").equals("VolumeIn")){
                    sendMsg(4, "" + jsonObject.getJSONObject("v").getInt("volume"));
                }else if(jsonObject.getString("service").equals("VolumeOut")){
                    sendMsg(5, "" + jsonObject.getJSONObject("v").getInt("volume"));
                }
            }
            if (jsonObject.getString("e").equals("MuteOn") && jsonObject.getString("service").equals("AudioIn"))
            {
                sendMsg(6, "");
                android.util.Log.d("CallConnectActivity", "initParse: AudioIn MuteOn");
            }
            if (jsonObject.getString("e").equals("MuteOff") && jsonObject.getString("service").equals("AudioIn"))
            {

                sendMsg(7, "");
                android.util.Log.d("CallConnectActivity", "initParse: AudioIn MuteOFF");

            }
            if (jsonObject.getString("e").equals("MuteOn") && jsonObject.getString("service").equals("AudioOut"))
            {

                sendMsg(66, "");
                isAudioOuts = true;
                android.util.Log.d("CallConnectActivity", "initParse: AudioOut MuteOn");
            }
            if (jsonObject.getString("e").equals("MuteOff") && jsonObject.getString("service").equals("AudioOut"))
            {
                sendMsg(67, "");
                isAudioOuts = false;
                android.util.Log.d("CallConnectActivity", "initParse: AudioOut MuteOFF");

            }
            if (jsonObject.getString("e").equals("PreviewStatus"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if (jsonObject1.getBoolean("enabled"))
                {
                    tb_showFlow.setChecked(true);
                }
                else
                {
                    tb_showFlow.setChecked(false);
                }
                sendMsg(14, "" + jsonObject1.getBoolean("enabled"));

            }
            if (jsonObject.getString("e").equals("Status"))
            {
                JSONObject valueObject = jsonObject.getJSONObject("v");
                String callout_status="";
                if (valueObject.has("status") && valueObject.has("role")){
                    callout_status=  valueObject.getString("status") + ":" + valueObject.getString("role");
                    sendMsg(15, callout_status);
                }
            }
            if (jsonObject.getString("e").equals("Open") && jsonObject.getString("service").equals("Presentation"))
            {
                JSONObject valueObject = jsonObject.getJSONObject("v");
                if(valueObject.has("role")){
                    if(valueObject.getString("role").equals("local")){
                        sendMsg(20, valueObject.getString("result"));
                    }else{
                        sendMsg(21, valueObject.getString("result"));
                        handler.postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                tb_openFlow.setChecked(false);
                            }

                        },500);
                    }
                }else{
                    sendMsg(20, valueObject.getString("result"));
                }

            }
            if (jsonObject.getString("e").equals("Close") && jsonObject.getString("service").equals("Presentation"))
            {
                JSONObject valueObject = jsonObject.getJSONObject("v");
                if(valueObject.has("role")){
                    if(valueObject.getString("role").equals("local")){
                        sendMsg(22, valueObject.getString("result"));
                    }else{
                        sendMsg(23, valueObject.getString("result"));
                        handler.postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                tb_openFlow.setChecked(false);
                            }

                        },500);
                    }
                }else{
                    sendMsg(23, valueObject.getString("result"));
                }

            }

            if(jsonObject.getString("e").equals("Status") && jsonObject.getString("service").equals("Presentation")){
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if(jsonObject1.has("role")){
                    if(jsonObject1.getString("role").equals("receive")){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tb_openFlow.setChecked(false);
                            }
                        },500);
                    }

                }
            }
            if (jsonObject.getString("e").equals("Status") && jsonObject.getString("service").equals("CameraControl"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                sendMsg(17, jsonObject1.getString("status"));
            }
            if (jsonObject.getString("e").equals("Status"))
            {
                if (jsonObject.getString("service").equals("CryptoSecurity"))
                {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                    sendMsg(18, "" + jsonObject1.getBoolean("encrypted"));
                }
                if (jsonObject.getString("service").equals("ShowCryptoicon"))
                {
                    sendMsg(19, "" + jsonObject.getJSONObject("v").getString("ShowCryptoicon"));
                }
                if (jsonObject.getString("service").equals("GUI")){
                    Log.d("CallConnectActivity", "initCompleted: The master of automatic");
                    MixUtils.initCompleted();
                }
            }
            if (jsonObject.getString("e").equals("Status"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if (jsonObject.getString("service").equals("RemoteRecord"))
                {
                    isEvent = true;
                    if(jsonObject1.has("error")){
                        if(jsonObject1.getString("status").equals("stop")){
                            recorded_remote_tb.setChecked(false);
                            PreferenceUtil.commitBoolean("REMOTE_RECORD", false);
                        }
                    }else{
                        if(jsonObject1.getString("status").equals("start")){
                            recorded_remote_tb.setChecked(true);
                            PreferenceUtil.commitBoolean("REMOTE_RECORD", true);
                        }else if(jsonObject1.getString("status").equals("stop")){
                            recorded_remote_tb.setChecked(false);
                            PreferenceUtil.commitBoolean("REMOTE_RECORD", false);
                        }
                    }
                }else if(jsonObject.getString("service").equals("NearRecord")){
                    isUSBEvent = true;
                    if(jsonObject1.has("error")){
                        if(jsonObject1.getString("status").equals("stop")){
                            recorded_near_tb.setChecked(false);
                        }
                        PreferenceUtil.commitBoolean("USB_RECORD", false);
                    }else{
                        if(jsonObject1.getString("status").equals("start")){
                            recorded_near_tb.setChecked(true);
                            PreferenceUtil.commitBoolean("USB_RECORD", true);
                        }else if(jsonObject1.getString("status").equals("stop")){
                            recorded_near_tb.setChecked(false);
                            PreferenceUtil.commitBoolean("USB_RECORD", false);
                        }
                    }
                }else if(jsonObject.getString("service").equals("RtmpPushFlow")){
                    isRTMPEvent = true;
                    if(jsonObject1.getString("status").equals("start")){
                        start_rtmp_tb.setChecked(true);
                        PreferenceUtil.commitBoolean("RTMP_RECORD", true);
                    }else if(jsonObject1.getString("status").equals("stop")){
                        start_rtmp_tb.setChecked(false);
                        PreferenceUtil.commitBoolean("RTMP_RECORD", false);
                    }
                }

            }if (jsonObject.getString("e").equals("tips")){
                if(jsonObject.getString("service").equals("Rtmp")){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                    if(jsonObject1.getString("tips").equals("USB record has been start")){
                        start_rtmp_tb.setChecked(false);
                        recorded_remote_tb.setChecked(false);
                    }
                }
            }
            if (jsonObject.getString("e").equals("Force2Record") && jsonObject.getString("service").equals("Calls"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                MixUtils.showDia( MyApp.getString(jsonObject1.getString("Force2Record")));
            }
            if (jsonObject.getString("e").equals("received") && jsonObject.getString("service").equals("sms"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                float textsize= getResources().getDimension(R.dimen.px50);
                if(jsonObject1.getInt("textsize") == 30){
                    textsize=getResources().getDimension(R.dimen.px50);
                }else if(jsonObject1.getInt("textsize") == 50){
                    textsize=getResources().getDimension(R.dimen.px70);
                }else if(jsonObject1.getInt("textsize") == 70){
                    textsize=getResources().getDimension(R.dimen.px90);
                }
                getShowMsg(textsize,jsonObject1.getString("text"),
                        MixUtils.getIntColor(jsonObject1.getString("bgcolor")),
                        MixUtils.getIntColor(jsonObject1.getString("textcolor")));
            }
            if (jsonObject.getString("e").equals("received") && jsonObject.getString("service").equals("banner"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                float textsize= getResources().getDimension(R.dimen.px50);
                if(jsonObject1.getInt("textsize") == 30){
                    textsize=getResources().getDimension(R.dimen.px50);
                }else if(jsonObject1.getInt("textsize") == 50){
                    textsize=getResources().getDimension(R.dimen.px70);
                }else if(jsonObject1.getInt("textsize") == 70){
                    textsize=getResources().getDimension(R.dimen.px90);
                }
                getShowCenter(textsize,jsonObject1.getString("text"),
                        MixUtils.getIntColor(jsonObject1.getString("bgcolor")),
                        MixUtils.getIntColor(jsonObject1.getString("textcolor")));
                PreferenceUtil.commitFloat("textsize",textsize);
                PreferenceUtil.commitInt("bgcolor",MixUtils.getIntColor(jsonObject1.getString("bgcolor")));
                PreferenceUtil.commitInt("textcolor",MixUtils.getIntColor(jsonObject1.getString("textcolor")));
                PreferenceUtil.commitString("text",jsonObject1.getString("text"));
            }


            if (jsonObject.getString("e").equals("stop") && jsonObject.getString("service").equals("banner"))
            {
                if(center_tv != null && center_tv.getVisibility() == View.VISIBLE){
                    center_tv.setVisibility(View.GONE);
                }
                PreferenceUtil.removeKey("textsize");
                PreferenceUtil.removeKey("bgcolor");
                PreferenceUtil.removeKey("textcolor");
                PreferenceUtil.removeKey("text");
            }
            if (jsonObject.getString("e").equals("channel_main") && jsonObject.getString("service").equals("channel_main")){
                JSONObject object = jsonObject.getJSONObject("v");
                if (object.getString("channel_main").equals("source_camera")){
                    main_video_left_rg.setChecked(true);
                }else if (object.getString("channel_main").equals("source_sdi")){
                    main_video_mid_rg.setChecked(true);
                }else if (object.getString("channel_main").equals("source_dvi")){
                    main_video_right_rg.setChecked(true);
                }
            }
            if (jsonObject.getString("e").equals("VideoOut") && jsonObject.getString("service").equals("SettingsChanged")){
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.getString("k").equals("show-volume-icon")){
                        if (jsonObject1.getBoolean("v")){
                            isShowVol = true;
                        }else {
                            isShowVol = false;
                        }
                        handler.sendEmptyMessage(13);
                    }
                    if(jsonObject1.getString("k").equals("hide-time")){
                        if (jsonObject1.getBoolean("v")){
                            SPUtils.put("C9GUI", "HIDE_TIME", true);
                        } else {
                            SPUtils.put("C9GUI", "HIDE_TIME", false);
                        }
                    }
                }
                crySecQuery();
                if(marqueeTextV != null && ! marqueeTextV.isStop()){
                    marqueeTextV.stopScroll();
                    main_rl.removeView(marqueeTextV);
                    SingleRequest.sendNotificationMsg(false);
                }
            }

            if (jsonObject.getString("e").equals("chairman_update") && jsonObject.getString("service").equals("confctrl")
                    || jsonObject.getString("e").equals("vin_update") && jsonObject.getString("service").equals("confctrl")) {
                android.util.Log.e("CallConnectActivity", "initParse:  chairman\u2014update    vin - update");
                crySecQuery();
            }

            if (jsonObject.getString("e").equals("indication") && jsonObject.getString("service").equals("confctrl")) {
                android.util.Log.e("CallConnectActivity", "initParse:  indication update");
                JSONObject jsonObject1 = jsonObject.getJSONObject("v");
                if (jsonObject1.getString("type").equals("TIF")) {
                    application_talk_iv.setVisibility(View.VISIBLE);
                    showApplicationTalkTime = 10;
                    handler.sendEmptyMessage(37);
                }
            }
        } catch (JSONException e)
        {
             Log.d("CallConnectActivity", e.toString());
        }
    }


    private void getMeeInitQuery()
    {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                XtHttpUtil.GET_MEETING_CONTROL, null, new Response.Listener<JSONObject>()
        {

            @Override
            public void onResponse(JSONObject jsonObject)
            {
                if (XTHttpJSON.getJSONString(jsonObject.toString()).equals("0"))
                {
                    try
                    {
                        JSONObject object = jsonObject.getJSONObject("v");
                        if(object.has("is_mcc") && object.getBoolean("is_mcc")){
                            if(object.getJSONArray("terlist").length() == 0){
                                chairman_iv.setVisibility(View.GONE);
                                broadcast_iv.setVisibility(View.GONE);
                            }else{
                                if(object.getInt("chairman_mcu") == object.getInt("local_mcu") && object.getInt("chairman_ter") == object.getInt("local_ter") && mChairman){
                                    chairman_iv.setVisibility(View.VISIBLE);
                                }else{
                                    chairman_iv.setVisibility(View.GONE);
                                }
                                if(object.getInt("vin_mcu") == object.getInt("local_mcu") && object.getInt("vin_ter") == object.getInt("local_ter") && mBroadcast){
                                    broadcast_iv.setVisibility(View.VISIBLE);
                                }else{
                                    broadcast_iv.setVisibility(View.GONE);
                                }
                            }

                        }else{
                            chairman_iv.setVisibility(View.GONE);
                            broadcast_iv.setVisibility(View.GONE);
                        }
                    }
                    catch (JSONException e)
                    {
                         Log.d("CallConnectActivity", "catch..." + e.toString());
                    }
                }
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                 Log.d("CallConnectActivity", error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void receiveAdDownload()
    {
        if (!connTag)
        {
            mConnReceiver = new CallEventReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            connTag = true;

            mIntentFilter.addAction("com.garvozo.webservice.Event");
            registerReceiver(mConnReceiver, mIntentFilter);
        }
    }

    private void receiveVidicon()
    {
        IntentFilter mVidiconFilter = new IntentFilter();
        mVidiconFilter.addAction("vidicon_settings");
        registerReceiver(mVidiconReceiver, mVidiconFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_connect_activity_layout);
        fragmentManager = getSupportFragmentManager();
        main_rl = (RelativeLayout) findViewById(R.id.ll_parent);
        initView();
        receiveVidicon();
        initEvent();
    }

}
