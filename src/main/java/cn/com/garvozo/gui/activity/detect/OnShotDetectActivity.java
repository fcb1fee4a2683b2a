/*
 * Runs a one-click diagnostic screen that shows the state of the network path (terminal, gateway,
 * SBC), the cloud video, SIP, H.323 and portal accounts, and the audio and video peripherals.
 * initView binds the views and calls init, which uses the device model to choose whether the DVI
 * and HDMI input rows are shown, fetching the model from API.VERSIONS when it is not known yet.
 * initData sends the OneKeyDetect and AccountState requests and fills the portal row from the
 * login state. Each onStart registers eventReceiver and clicks the network quality button, which
 * sends NetworkDetectStart; the results come back later as "OneKeyDetect" broadcasts that are
 * parsed into OneKeyDetectEvent and redrawn through parseNetworkResponse. The button's clickable
 * flag is the only guard against a second run: it is cleared when the start request is sent and
 * set again only on that request's error or when a matching event arrives.
 */
package cn.com.garvozo.gui.activity.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimatedRotateDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.detect.request.AccountState;
import cn.com.garvozo.gui.activity.detect.request.NetworkDetectStart;
import cn.com.garvozo.gui.activity.detect.request.OneKeyDetect;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that keeps no detection data of its own; every result is written straight into the bound
 * views, and a later response simply overwrites what an earlier one drew.
 */
public class OnShotDetectActivity extends BaseActivity {

    //未注册
    public static final String STATE_Unregistered = "Unregistered";

    //注册失败
    public static final String STATE_RegistrationFailed = "RegistrationFailed";

    //注册成功
    public static final String STATE_Registered = "Registered";

    /**
     * Like Unregistered, this value makes setAccountImgState show the fail icon;
     * RegistrationFailed has no case of its own and reaches the same icon through the default
     * branch.
     */
    public static final String STATE_UnregistrationFailed = "UnregistrationFailed";

    //处理中
    public static final String STATE_Processing = "Processing";

    public static final String STATE_INVALD_state = "invalid state";


    /**
     * Button that starts network quality detection; its clickable flag is reused as a flag that
     * marks a run as in progress.
     */
    private View mLayoutNetworkQuality;
    private ZNTextView mTvTitle, mTvNetwork, mTvGateway, mTvAccout, mTvNetworkQuality, mTvCloud, mTvSIP, mTvH323, mTvExtDevice,
            mTvMic, mTvLINEin, mTvUSBin, mTvDVIin, mTvHDMIin, mTvHDMIout1,mTvTerminal,mTvCofControl;
    /**
     * Plain TextView, unlike its neighbours; its text comes from the R.string.sbc format with the
     * SBC value filled in.
     */
    private TextView mTvSBC;
    /**
     * Metric rows, written only by parseOnKeyDetectEvent when a detection event arrives, so they
     * keep the layout text until the first event.
     */
    private ZNTextView mTvNetworkScore, mTvNetworkLostSend, mTvNetworkLostRcv, mTvNetworkMaxDelay, mTvNetworkMaxJitter;
    private ZNTextView mTvHDMIout2;
    private ImageView mIvTerminal, mIvGateway, mIvSBC, mIvCloud, mIvSIP, mIvH323, mIvMic, mIvLINEin, mIvUSBin, mIvHDMIin, mIvDVIin, mIvHDMIout1;
    private ImageView mIvHDMIout2,mIvCofControl;
    /**
     * Connector images between the three network icons; setNetworkLine sets both their background
     * and their foreground image.
     */
    private ImageView mIvTerminal2Gateway, mIvGateway2SBC;
    /**
     * Row containers that init shows or hides according to the device model.
     */
    private LinearLayout ll_dvi_in,ll_hdmi_in;
    /**
     * Whole HDMI OUT2 row, hidden by setNetworkImgState when that output is neither connected nor
     * connecting.
     */
    private LinearLayout ll_hdmiout2;




    @Override
    protected int onLayoutView() {
        return R.layout.activity_settings_test;
    }

    @Override
    protected void initView() {
        mTvTitle = (ZNTextView) $(R.id.tv_title);
        mTvTitle.setText(MyApp.getString("One click detection"));
        //网络质量检测模块
        //标题
        mTvNetwork = (ZNTextView) $(R.id.tv_network);
        mTvNetwork.setText(MyApp.getString("Network"));
        // 终端到网关
        mTvTerminal = (ZNTextView) findViewById(R.id.tv_terminal);
        mTvTerminal.setSelected(true);
        mIvTerminal = (ImageView) findViewById(R.id.iv_terminal);
        // 网关到sbc
        mTvGateway = (ZNTextView) findViewById(R.id.tv_gateway);
        mTvGateway.setSelected(true);
        mIvGateway = (ImageView) findViewById(R.id.iv_gateway);
        mTvSBC = (TextView) findViewById(R.id.tv_sbc);
        mTvSBC.setSelected(true);
        mIvSBC = (ImageView) findViewById(R.id.iv_sbc);

        mIvTerminal2Gateway = (ImageView) findViewById(R.id.iv_terminal_2_gateway);
        mIvGateway2SBC = (ImageView) findViewById(R.id.iv_gateway_2_sbc);

        mTvNetworkQuality = (ZNTextView) findViewById(R.id.tv_network_quality);
        mTvNetworkQuality.setSelected(true);
        mTvNetworkQuality.setText(MyApp.getString("Network quality detection"));
        mTvNetworkQuality.setTextColor(getResources().getColor(R.color.white));

        mLayoutNetworkQuality = findViewById(R.id.ll_network_quality);
        mLayoutNetworkQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the request is sent, so touch or key clicks are ignored until the
                // start request fails or eventReceiver handles a OneKeyDetect event.
                mLayoutNetworkQuality.setClickable(false);
                startNetworkDetect();
            }
        });

        mLayoutNetworkQuality.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DPAD down and left are consumed so focus cannot leave the button in those
                // directions; up and right lead to ll_settings through the lines below.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)return true;
                return false;
            }
        });
        mLayoutNetworkQuality.setNextFocusUpId(R.id.ll_settings);
        mLayoutNetworkQuality.setNextFocusRightId(R.id.ll_settings);
        // The settings button points back down and left to the quality button, so DPAD navigation
        // moves between just these two views.
        findViewById(R.id.ll_settings).setNextFocusDownId(R.id.ll_network_quality);
        findViewById(R.id.ll_settings).setNextFocusLeftId(R.id.ll_network_quality);
        findViewById(R.id.ll_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MixUtils.StartActivity(OnShotDetectActivity.this, SettingsActivity.class, "OnShotDetectActivity");

            }
        });

        mTvNetworkScore = (ZNTextView) findViewById(R.id.tv_network_score);
        mTvNetworkLostSend = (ZNTextView) findViewById(R.id.tv_lost_send);
        mTvNetworkLostRcv = (ZNTextView) findViewById(R.id.tv_lost_rcv);
        mTvNetworkMaxDelay = (ZNTextView) findViewById(R.id.tv_max_delay);
        mTvNetworkMaxJitter = (ZNTextView) findViewById(R.id.tv_max_jitter);

        //账号
        mTvAccout = (ZNTextView) $(R.id.tv_account);
        mTvAccout.setText(MyApp.getString("Account"));
        mIvCloud = (ImageView) findViewById(R.id.iv_cloud);
        mTvCloud = (ZNTextView) findViewById(R.id.tv_cloud);
        mTvCloud.setSelected(true);
        mIvCofControl = (ImageView) findViewById(R.id.iv_conf_control);
        mTvCofControl = (ZNTextView) findViewById(R.id.tv_conf_control);
        mTvCofControl.setSelected(true);
        mIvSIP = (ImageView) findViewById(R.id.iv_sip);
        mTvSIP = (ZNTextView) findViewById(R.id.tv_sip);
        mTvSIP.setSelected(true);
        mIvH323 = (ImageView) findViewById(R.id.iv_h323);
        mTvH323 = (ZNTextView) findViewById(R.id.tv_h323);
        mTvH323.setSelected(true);



        //外置设备
        mTvExtDevice = (ZNTextView) $(R.id.tv_external_device);
        mTvExtDevice.setText(MyApp.getString("Peripherals"));
        mTvMic = (ZNTextView) findViewById(R.id.tv_mic_1);
        mIvMic = (ImageView) findViewById(R.id.iv_mic_1);
        mTvLINEin = (ZNTextView) findViewById(R.id.tv_line_in);
        mIvLINEin = (ImageView) findViewById(R.id.iv_line_in);
        mTvUSBin = (ZNTextView) findViewById(R.id.tv_usb_in);
        mIvUSBin = (ImageView) findViewById(R.id.iv_usb_in);
        ll_dvi_in = (LinearLayout) findViewById(R.id.ll_dvi_in);
        mTvDVIin = (ZNTextView) findViewById(R.id.tv_dvi_in);
        mIvDVIin = (ImageView) findViewById(R.id.iv_dvi_in);
        ll_hdmi_in = (LinearLayout) findViewById(R.id.ll_hdmi_in);
        mTvHDMIin = (ZNTextView) findViewById(R.id.tv_hdmi_in);
        mIvHDMIin = (ImageView) findViewById(R.id.iv_hdmi_in);
        mTvHDMIout1 = (ZNTextView) findViewById(R.id.tv_hdmi_out_1);
        mIvHDMIout1 = (ImageView) findViewById(R.id.iv_hdmi_out_1);

        ll_hdmiout2 = (LinearLayout) findViewById(R.id.ll_hdmiout2);
        mIvHDMIout2 = (ImageView) findViewById(R.id.iv_hdmi_out_2);
        mTvHDMIout2 = (ZNTextView) findViewById(R.id.tv_hdmi_out_2);
        mTvHDMIout2.setSelected(true);
        // Focus starts on the quality button so the remote's centre key can start a detection
        // right away.
        mLayoutNetworkQuality.requestFocus();

        // Uses the model cached in the shared static; if it is null or empty, init fetches it and
        // calls itself again later.
        init(Constants.SYSTEM_VERSIONS);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        // Only senders that hold Constants.EVENT_PERMISSION can deliver these events. The receiver
        // is registered before the click below so that an event answering the new run is not
        // missed.
        registerReceiver(eventReceiver, filter, Constants.EVENT_PERMISSION, null);
        // Starts a new network detection each time the activity becomes visible, including when
        // the user comes back from settings.
        mLayoutNetworkQuality.performClick();
    }

    @Override
    protected void onStop() {
        // Paired with the registration in onStart, so events sent while the screen is stopped are
        // not received.
        unregisterReceiver(eventReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops any rotating status icons that are still running as the views are torn down.
        stopAllAnimation();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, SettingsActivity is opened explicitly, passing this
        // screen's name as the last argument.
        MixUtils.StartActivity(this, SettingsActivity.class, "OnShotDetectActivity");
    }

    /**
     * A successful start only shows a toast; the measurements come later as a broadcast, and the
     * button stays unclickable until then. On error the button is made clickable again so the user
     * can retry.
     */
    void startNetworkDetect() {
        NetworkDetectStart nds = new NetworkDetectStart(
                new Response.Listener<NetworkDetectStart.Response>() {
                    @Override
                    public void onResponse(NetworkDetectStart.Response response) {
                        Toast.makeText(OnShotDetectActivity.this, MyApp.getString("Start network quality detection"), Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(OnShotDetectActivity.this, MyApp.getString("Invalid request"), Toast.LENGTH_SHORT).show();
                        mLayoutNetworkQuality.setClickable(true);
                    }
                }
        );
        nds.request();
    }

    @Override
    protected void initData() {
        // The two requests are independent and update separate rows in whatever order they
        // complete. On error each passes null, so its rows are still redrawn, from an empty
        // response, rather than left with the layout text.
        OneKeyDetect okd = new OneKeyDetect(
                new Response.Listener<OneKeyDetect.Response>() {
                    @Override
                    public void onResponse(final OneKeyDetect.Response response) {
                        parseNetworkResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(OnShotDetectActivity.this, MyApp.getString("Invalid request"), Toast.LENGTH_SHORT).show();
                        parseNetworkResponse(null);
                    }
                }
        );
        okd.request();

        AccountState as = new AccountState(
                new Response.Listener<AccountState.Response>() {
                    @Override
                    public void onResponse(AccountState.Response response) {
                        parseAccount(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(OnShotDetectActivity.this, MyApp.getString("Invalid request"), Toast.LENGTH_SHORT).show();
                        parseAccount(null);
                    }
                }
        );
        as.request();

        // The portal row needs no request and is drawn at once from AccountManager's login state.
        parseConfControl(AccountManager.getInstance().isLogin());
    }

    void parseNetworkResponse(OneKeyDetect.Response response) {
        // A null argument, from a failed request, is replaced by an empty response so that the
        // drawing below can run unchanged.
        if (response == null)
            response = new OneKeyDetect.Response();

        mTvTerminal.setText(MyApp.getString("Terminal") + ":" + response.getIp());
        mTvGateway.setText(MyApp.getString("Gateway") + ":" + response.getGw());
        mTvSBC.setText(String.format(getString(R.string.sbc), response.getSbc()));

        // Each network icon shows the state of the link leading into it: the gateway icon follows
        // ip_to_gw and the SBC icon follows gw_to_sbc, the same states that drive the two
        // connector lines below.
        setNetworkImgState(mIvTerminal, response.getIpState(), true,mTvTerminal);
        setNetworkImgState(mIvGateway, response.getIp_to_gw(), true,mTvGateway);
        setNetworkImgState(mIvSBC, response.getGw_to_sbc(), true,mTvSBC);

        setNetworkLine(mIvTerminal2Gateway, response.getIp_to_gw());
        setNetworkLine(mIvGateway2SBC, response.getGw_to_sbc());

        setNetworkImgState(mIvMic, response.getMic1(), true,mTvMic);
        setNetworkImgState(mIvLINEin, response.getLineIn(), true,mTvLINEin);
        setNetworkImgState(mIvUSBin, response.getUsbIn(), true,mTvUSBin);
        setNetworkImgState(mIvHDMIin, response.getHdmi_in(), true,mTvHDMIin);
        setNetworkImgState(mIvDVIin, response.getDvi_in(), true,mTvDVIin);
        setNetworkImgState(mIvHDMIout1, response.getHdmi_out1(), true,mTvHDMIout1);
        // HDMI OUT2 is the only row called with needFailImg false, so when it is neither connected
        // nor connecting it is hidden instead of showing the fail icon.
        setNetworkImgState(mIvHDMIout2, response.getHdmi_out2(), false,mTvHDMIout2);
    }

    /**
     * Clears both the foreground image and the background first, so the cross icon from an earlier
     * failed state does not stay on a line that is now connected. Connected gives a solid line,
     * connecting a dashed line, and every other state a grey dashed line with the cross icon on
     * top.
     */
    private void setNetworkLine(ImageView img, OneKeyDetect.Response.State state) {
        img.setImageResource(0);
        img.setBackgroundDrawable(null);
        switch (state) {
            case connected://绿色实线
                img.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_enable));
                break;
            case connecting://绿色虚线
                img.setBackgroundDrawable(getResources().getDrawable(R.drawable.dashed_enable));
                break;
            default://灰色虚线
                img.setBackgroundDrawable(getResources().getDrawable(R.drawable.dashed_default));
                img.setImageResource(R.mipmap.icon_xx);
                break;
        }
    }

    private void setNetworkImgState(ImageView img, OneKeyDetect.Response.State state, boolean needFailImg, TextView textView) {
        // Stops any rotation on the old background before replacing it, and makes the icon and
        // label visible again in case an earlier call hid them.
        enableBackgroudDrawable(img, false);
        img.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        switch (state) {
            case connected:
                img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.state_detect_success));
                break;
            case connecting:
                img.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_state_detecting));
                // Started after the drawable is set, because enableBackgroudDrawable only acts on
                // the current background.
                enableBackgroudDrawable(img, true);
                break;
            default:
                if (needFailImg == true) {
                    img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.state_detect_fail));
                } else {
                   // The label text is never set in this file, so this comparison depends on the
                   // text the layout gives it; a match hides the whole row, and any other label
                   // loses just its icon and text.
                   if(TextUtils.equals(textView.getText().toString(),"HDMI OUT2")){
                       ll_hdmiout2.setVisibility(View.GONE);
                   }else {
                       img.setVisibility(View.GONE);
                       textView.setVisibility(View.GONE);
                   }

                }
                break;
        }
    }

    /**
     * Starts or stops the background only when it is an AnimatedRotateDrawable; a null background
     * or any other drawable is left alone, so callers can call it for every icon whatever it
     * shows.
     */
    private void enableBackgroudDrawable(ImageView img, boolean enable) {
        Drawable drawable = img.getBackground();
        if (drawable != null &&
                drawable instanceof AnimatedRotateDrawable) {
            if (enable) {
                ((AnimatedRotateDrawable) drawable).start();
            } else {
                ((AnimatedRotateDrawable) drawable).stop();
            }
        }
    }

    /**
     * Covers every icon that setNetworkImgState or setAccountImgState can set to the rotating
     * "detecting" drawable.
     */
    private void stopAllAnimation() {
        //网络设备检测
        enableBackgroudDrawable(mIvTerminal, false);
        enableBackgroudDrawable(mIvGateway, false);
        enableBackgroudDrawable(mIvSBC, false);

        //外围设备检测
        enableBackgroudDrawable(mIvMic, false);
        enableBackgroudDrawable(mIvLINEin, false);
        enableBackgroudDrawable(mIvUSBin, false);
        enableBackgroudDrawable(mIvHDMIin, false);
        enableBackgroudDrawable(mIvDVIin, false);
        enableBackgroudDrawable(mIvHDMIout1, false);
        enableBackgroudDrawable(mIvHDMIout2, false);

        //账号检测
        enableBackgroudDrawable(mIvCloud, false);
        enableBackgroudDrawable(mIvSIP, false);
        enableBackgroudDrawable(mIvH323, false);
    }

    private void parseAccount(AccountState.Response response) {
        if (response == null) {
            response = new AccountState.Response();
        }
        mTvCloud.setText(MyApp.getString("Cloud Video") + ":" + response.getCloudVideoAccount());
        // Each account row is shown only when its account object is non-null; its icon then comes
        // from the separate state string.
        setAccountImgState(response.getCloudVideo() != null, mIvCloud, response.getCloudVideoAccountState(),mTvCloud);
        mTvSIP.setText(MyApp.getString(String.format(getString(R.string.account_sip), response.getSIPAccount())));
        setAccountImgState(response.getSIP() != null, mIvSIP, response.getSIPAccountState(),mTvSIP);
        mTvH323.setText(MyApp.getString(String.format(getString(R.string.account_h323), response.getH323Account())));
        setAccountImgState(response.getH323() != null, mIvH323, response.getH323AccountState(),mTvH323);
    }

    private void setAccountImgState(boolean hasAc, ImageView img, String state,TextView textView) {
        enableBackgroudDrawable(img, false);
        // INVISIBLE rather than GONE keeps the row's space, so the account rows do not shift when
        // one account is missing.
        if (!hasAc) {
            img.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
            return;
        } else {
            img.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
        // An account with an empty state gets no icon at all instead of the fail icon.
        if (TextUtils.isEmpty(state)) {

            img.setBackgroundDrawable(null);
            return;
        }

        // Registered gives success, Processing gives the rotating icon, and Unregistered,
        // UnregistrationFailed, RegistrationFailed or any unknown string give the fail icon.
        switch (state) {
            case STATE_Registered:
                img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.state_detect_success));
                break;
            case STATE_Unregistered:
            case STATE_UnregistrationFailed:
                img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.state_detect_fail));
                break;
            case STATE_Processing:
                img.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_state_detecting));
                enableBackgroudDrawable(img, true);
                break;
            default:
                img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.state_detect_fail));
                break;
        }
    }

    void parseConfControl(Boolean status) {
        Log.d(TAG, "parseConfControl: "+status);
        // Not logged in and no stored MOBILE value hides the row while keeping its space; not
        // logged in with a stored value shows a login failure; logged in shows success.
        if(!status){
            if("".equals(Prefs.getStr("MOBILE", ""))){
                mTvCofControl.setText(MyApp.getString("portal"));
                mTvCofControl.setVisibility(View.INVISIBLE);
                mIvCofControl.setVisibility(View.INVISIBLE);
            }else{
                mTvCofControl.setText(MyApp.getString("portal") + ":"+MyApp.getString("Login failure"));
                mIvCofControl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.state_detect_fail));
                mTvCofControl.setVisibility(View.VISIBLE);
                mIvCofControl.setVisibility(View.VISIBLE);
            }

        }else{
            mTvCofControl.setText(MyApp.getString("portal") + ": "+ MyApp.getString("Login success"));
            mIvCofControl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.state_detect_success));
            mTvCofControl.setVisibility(View.VISIBLE);
            mIvCofControl.setVisibility(View.VISIBLE);
        }


    }

    private void parseOnKeyDetectEvent(OneKeyDetectEvent event) {
        String str;
        // The advice text is appended only for grades of 98 or below, for example grade 98 gets it
        // and grade 99 does not; a missing or non-numeric grade reads as 0 and so also gets it.
        str = MyApp.getString("overall ratings") + String.format(getString(R.string.network_grade), event.getGrade(),
                event.getGrade() <= 98 ? MyApp.getString("It is recommended that you optimize your network") : "");
        mTvNetworkScore.setText(str);
        str = MyApp.getString("Send packet loss") + String.format(getString(R.string.transmitted_lost_packets), event.getTransmitted_lost_packets());
        mTvNetworkLostSend.setText(str);
        str = MyApp.getString("Receive packet loss") + String.format(getString(R.string.received_lost_packets), event.getReceived_lost_packets());
        mTvNetworkLostRcv.setText(str);
        str = MyApp.getString("Average delay") + String.format(getString(R.string.delay), event.getDelay());
        mTvNetworkMaxDelay.setText(str);
        str = MyApp.getString("Maximum jitter") + String.format(getString(R.string.jitter), event.getJitter());
        mTvNetworkMaxJitter.setText(str);

        // Draws the two connector lines straight from the event's link states;
        // parseNetworkResponse below redraws every node, line and peripheral from a response built
        // around the same v.
        setNetworkLine(mIvTerminal2Gateway,
                event.getIp_to_gw());
        setNetworkLine(mIvGateway2SBC,
                event.getGw_to_sbc());

        OneKeyDetect.Response resp = new OneKeyDetect.Response();
        resp.setV(event.v);
        parseNetworkResponse(resp);
    }

    /**
     * Listens for com.garvozo.webservice.Event broadcasts and handles only those whose service is
     * OneKeyDetect.
     */
    BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events with no JSON are dropped early, and events for other services are ignored
            // without touching the button.
            if (intent == null)
                return;
            String service ;
            String jsonString = intent.getStringExtra("jsonObject");
            service = intent.getStringExtra("service");
            if (TextUtils.isEmpty(jsonString))
                return;
            if (TextUtils.equals(service, "OneKeyDetect")) {
                try {
                    // Parse errors are caught and only logged, and the JSON's own service field
                    // must also read "OneKeyDetect" before anything is drawn.
                    OneKeyDetectEvent event = new Gson().fromJson(jsonString, OneKeyDetectEvent.class);
                    if (event != null && TextUtils.equals("OneKeyDetect", event.service)) {
                        parseOnKeyDetectEvent(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs for every event whose extra names OneKeyDetect, even one that failed to
                // parse, so a bad event still makes the button clickable again.
                mLayoutNetworkQuality.setClickable(true);
            }
        }
    };




    /**
     * Gson fills this from the broadcast JSON by matching field names. The numeric getters turn
     * v's text fields into ints and return 0 when v is null or the text is not an integer, for
     * example "12" gives 12 but "12.5" gives 0.
     */
    public static class OneKeyDetectEvent {
        // Field names match the JSON keys read by Gson
        int seq;
        String service;
        String e;
        OneKeyDetect.V v;
        /**
         * Link status strings read from v; only these three values are recognised, and the link
         * getters map anything else to disconnect.
         */
        static final String CONNECTED = "success";
        static final String DISCONNECTED = "failure";
        static final String CONNECTING = "processing";


        /**
         * Same pattern as the other numeric getters: a missing v or unparseable text gives 0, so
         * the view shows 0 rather than failing.
         */
        public int getJitter() {
            if (null == v) {
                return 0;
            }

            try {
                return Integer.parseInt(v.jitter);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        public int getGrade() {
            if (null == v) {
                return 0;
            }

            try {
                return Integer.parseInt(v.grade);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        public int getTransmitted_lost_packets() {
            if (null == v) {
                return 0;
            }

            try {
                return Integer.parseInt(v.transmitted_lost_packets);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        public int getReceived_lost_packets() {
            if (null == v) {
                return 0;
            }

            try {
                return Integer.parseInt(v.received_lost_packets);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        public int getDelay() {
            if (null == v) {
                return 0;
            }

            try {
                return Integer.parseInt(v.delay);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * A null v, "failure" or any unknown string all give disconnect, so only "success" and
         * "processing" draw a green line.
         */
        public OneKeyDetect.Response.State getIp_to_gw() {
            if (null == v) {
                return OneKeyDetect.Response.State.disconnect;
            }

            switch (v.ip_to_gw) {
                case CONNECTED:
                    return OneKeyDetect.Response.State.connected;
                case DISCONNECTED:
                    return OneKeyDetect.Response.State.disconnect;
                case CONNECTING:
                    return OneKeyDetect.Response.State.connecting;
                default:
                    return OneKeyDetect.Response.State.disconnect;
            }
        }

        /**
         * Same mapping as getIp_to_gw, applied to the gateway-to-SBC link.
         */
        public OneKeyDetect.Response.State getGw_to_sbc() {
            if (null == v) {
                return OneKeyDetect.Response.State.disconnect;
            }

            switch (v.gw_to_sbc) {
                case CONNECTED:
                    return OneKeyDetect.Response.State.connected;
                case DISCONNECTED:
                    return OneKeyDetect.Response.State.disconnect;
                case CONNECTING:
                    return OneKeyDetect.Response.State.connecting;
                default:
                    return OneKeyDetect.Response.State.disconnect;
            }

        }
    }

    private void init(String versions) {
        Log.i(TAG, "init: version>> " + versions);
        // The call can come from the delayed runnable in getVersionsInfo, after the screen has
        // been closed, so a finishing activity is left untouched.
        if (isFinishing()) {
            Log.i(TAG, "init: isFinishing...");
            return;
        }
        if (versions == null || TextUtils.equals(versions, "")) {
            getVersionsInfo();
        } else {
            // Only these three models change the input rows; any other model leaves both rows as
            // the layout defines them.
            switch (versions) {
                case "C3":
                    ll_dvi_in.setVisibility(View.GONE);
                    ll_hdmi_in.setVisibility(View.VISIBLE);
                    break;
                case "C8":
                    ll_dvi_in.setVisibility(View.VISIBLE);
                    ll_hdmi_in.setVisibility(View.GONE);
                    break;
                case "C8S":
                    ll_dvi_in.setVisibility(View.VISIBLE);
                    ll_hdmi_in.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void getVersionsInfo() {
        // Fetches the model with a GET request. Error responses, and responses that fail
        // MixUtils.isEquals, are only logged, so the input rows keep their layout visibility.
        JsonObjectRequest requestGetVersionsInf = new JsonObjectRequest(Request.Method.GET, API.VERSIONS, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Versions_Info:" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONObject v = response.getJSONObject("v");
                        // Stored in the shared static, so a later initView gets the model directly
                        // instead of requesting it again.
                        Constants.SYSTEM_VERSIONS = v.getString("model");
                        Log.d(TAG, "SYSTEM_VERSIONS: " + Constants.SYSTEM_VERSIONS);
                        // The Handler is created on the thread that delivers the response, and it
                        // re-runs init after 2000 ms using the newly stored model.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                //有延迟
                                init(Constants.SYSTEM_VERSIONS);
                            }
                        }, 2000);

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
        // Sent through the app-wide request queue from MyApp rather than a queue owned by this
        // screen.
        MyApp.get().getRequest().add(requestGetVersionsInf);
    }
}
