package cn.com.garvozo.gui;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import cn.com.garvozo.gui.adapter.module.MenuCallAdapter;
import cn.com.garvozo.gui.bean.CallHistoryBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.callrequest.GetCallRequest;
import cn.com.garvozo.gui.common.callrequest.GetHangUpRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {

    private TextView title_ip_tv;
    private TextView tTime;
    private TextView mPro_sp;
    private TextView mSpeed_sp;
    private EditText mCallAd_ed;
    private RecyclerView call_Rv;
    private AlertDialog conflictDialog;
    private AlertDialog downloadDialog;

    private List<CallHistoryBean.ALLBean> mList;


    private void initData(JSONObject result) {
        // Only a status string of "0" rebuilds the history; any other status leaves the list and
        // adapter as they were.
        if(XTHttpJSON.getJSONString(result.toString()).equals("0")){
            try {
                JSONArray allJr = result.getJSONArray("v");
                // The same list instance is reused and cleared, so earlier rows never remain
                // alongside new ones.
                if (mList == null) {
                    mList = new ArrayList<>();
                } else {
                    mList.clear();
                }
                for (int i = 0; i < allJr.length(); i++) {
                    JSONObject itemJson = allJr.getJSONObject(i);
                    CallHistoryBean.ALLBean allBean = new CallHistoryBean.ALLBean();
                    // Both branches read the same fields; only entries that have "bw" also get a
                    // bandwidth.
                    if (!itemJson.has("bw")) {
                        allBean.setCall_type(itemJson.getString("call-type"));
                        allBean.setDuration(itemJson.getString("duration"));
                        List<String> groups = new ArrayList<>();
                        // "groups" arrives as a single string and is wrapped in a one-element list
                        // for the bean.
                        groups.add(itemJson.getString("groups"));
                        allBean.setGroups(groups);
                        allBean.setName(itemJson.getString("name"));
                        allBean.setOid(itemJson.getString("oid"));
                        allBean.setStart(itemJson.getInt("start"));
                        allBean.setUri(itemJson.getString("uri"));
                        if (itemJson.has("end-reason")) {
                            // The end reason is passed through MyApp.getString so the stored text
                            // is the localised one.
                            allBean.setReason(MyApp.getString(itemJson.getString("end-reason")));
                        } else {
                            allBean.setReason(MyApp.getString("Unknown reason"));
                        }
                    } else {
                        allBean.setCall_type(itemJson.getString("call-type"));
                        allBean.setDuration(itemJson.getString("duration"));
                        List<String> groups = new ArrayList<>();
                        groups.add(itemJson.getString("groups"));
                        allBean.setGroups(groups);
                        allBean.setName(itemJson.getString("name"));
                        allBean.setOid(itemJson.getString("oid"));
                        allBean.setStart(itemJson.getInt("start"));
                        allBean.setUri(itemJson.getString("uri"));
                        allBean.setBw(itemJson.getInt("bw"));
                        if (itemJson.has("end-reason")) {
                            allBean.setReason(MyApp.getString(itemJson.getString("end-reason")));
                        } else {
                            allBean.setReason(MyApp.getString("Unknown reason"));
                        }
                    }
                    mList.add(allBean);
                }
                initAdapter(mList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new adapter and layout manager are installed on each call, replacing the previous ones.
     */
    private void initAdapter(final List<CallHistoryBean.ALLBean> list) {
        MenuCallAdapter callAdapter = new MenuCallAdapter(this, list);
        call_Rv.setLayoutManager(new LinearLayoutManager(this));
        call_Rv.setAdapter(callAdapter);
        // The listener is set again on every rebuild so that it tests the list the current adapter
        // shows.
        mCallAd_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 20 is KeyEvent.KEYCODE_DPAD_DOWN.
                if (keyCode == 20) {  // 向下键
                    // with an empty list, focus moves on to the settings icon
                    if (null != list && list.size() == 0) {
                        mCallAd_ed.setNextFocusDownId(R.id.menu_set_iv2);
                    } else {
                        mCallAd_ed.setNextFocusDownId(R.id.menu_call_rv);
                    }
                }
                // Returning false lets the key event continue to normal focus search, which uses
                // the next-focus id set just above.
                return false;
            }
        });
        callAdapter.setOnItemClickListener(new MenuCallAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<CallHistoryBean.ALLBean> list, int position) {
                AlertDialogMore(list, position);
            }
        });

        callAdapter.setOnIvClickListener(new MenuCallAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(final String uri, final int speed) {
                // Records this class under "callFrom" before any call request is started.
                UtilsList.mapStr.put("callFrom",getClass().getName());
                GetHangUpRequest namePattern = new GetHangUpRequest(OldMenuActivity.this);
                // Rates from 1 to 383 only raise the warning dialog, and the call is placed only
                // from onConfirmClick; 0 or 384 and above call straight away.
                if (speed > 0 && speed < 384) {
                    namePattern.isCallDialog(MyApp.getString("Rate affects video calls"));
                } else {
                    new GetCallRequest(OldMenuActivity.this).MainCalloutRequest(uri, speed);
                }
                namePattern.setCallListener(new GetHangUpRequest.CallListener() {
                    @Override
                    public void onConfirmClick(Dialog mDialog) {
                        mDialog.dismiss();
                        new GetCallRequest(OldMenuActivity.this).MainCalloutRequest(uri, speed);
                    }

                    @Override
                    public void onCancelClick(Dialog mDialog) {
                        mDialog.dismiss();
                    }
                });
            }
        });
        callAdapter.notifyDataSetChanged();
    }

    private void AlertDialogMore(final List<CallHistoryBean.ALLBean> mList, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View v_more = LayoutInflater.from(this).inflate(R.layout.menu_item_info_layout, null);

        TextView mName = (TextView) v_more.findViewById(R.id.call_history_tname);
        TextView mIP = (TextView) v_more.findViewById(R.id.call_history_tip);
        TextView mSpeed = (TextView) v_more.findViewById(R.id.call_history_tspeed);
        TextView mXieYi = (TextView) v_more.findViewById(R.id.call_history_txieyi);
        TextView mType = (TextView) v_more.findViewById(R.id.call_history_ttype);
        TextView mTime = (TextView) v_more.findViewById(R.id.call_history_tlongtime);
        TextView mData = (TextView) v_more.findViewById(R.id.call_history_tdata);
        TextView mTReason = (TextView) v_more.findViewById(R.id.call_history_treason);

        TextView call_history_tname_tv = (TextView) v_more.findViewById(R.id.call_history_tname_tv);
        TextView call_history_tip_tv = (TextView) v_more.findViewById(R.id.call_history_tip_tv);
        TextView call_history_tspeed_tv = (TextView) v_more.findViewById(R.id.call_history_tspeed_tv);
        TextView call_history_txieyi_tv = (TextView) v_more.findViewById(R.id.call_history_txieyi_tv);
        TextView call_history_ttype_tv = (TextView) v_more.findViewById(R.id.call_history_ttype_tv);
        TextView call_history_tlongtime_tv = (TextView) v_more.findViewById(R.id.call_history_tlongtime_tv);
        TextView call_history_tdata_tv = (TextView) v_more.findViewById(R.id.call_history_tdata_tv);
        TextView call_history_treason_tv = (TextView) v_more.findViewById(R.id.call_history_treason_tv);

        call_history_tname_tv.setText(MyApp.getString("Terminal Name") + ":");
        call_history_tip_tv.setText(MyApp.getString("Terminal Address") + ":");
        call_history_tspeed_tv.setText(MyApp.getString("Call Rate") + ":");
        call_history_txieyi_tv.setText(MyApp.getString("Protocol") + ":");
        call_history_ttype_tv.setText(MyApp.getString("Group") + ":");
        call_history_tlongtime_tv.setText(MyApp.getString("Duration") + ":");
        call_history_tdata_tv.setText(MyApp.getString("Date") + ":");
        call_history_treason_tv.setText(MyApp.getString("Disconnection") + ":");

        String mUri = mList.get(position).getUri();
        // Integer division drops the remainder, so a bw of 768500 is shown as "768kbps"; entries
        // parsed without "bw" show the bean's default value.
        String mBw = mList.get(position).getBw() / 1000 + "kbps";
        //切割协议字段
        //(h323:1000@203.0.113.10)
        int i = mUri.indexOf(":");
        String uri = mUri.substring(0, i);
        String proty;
        switch (uri) {
            case "auto":
                proty = MyApp.getString("Auto");
                break;
            case "sip":
            case "sips":
                proty = "SIP";
                break;
            case "h323":
            default:
                proty = "H.323";
                break;
        }

        String mIp = mUri.substring((mUri.indexOf(":") + 1));

        String t_Longtime;
        String t_Type;
        // An empty duration is shown as 00:00:00 with the "Placed" label; any other duration gets
        // "Received".
        if (mList.get(position).getDuration().equals("")) {
            t_Longtime = "00:00:00";
            t_Type = MyApp.getString("Placed");
        } else {
            t_Longtime = mList.get(position).getDuration();
            t_Type = MyApp.getString("Received");
        }

        String t_start = mList.get(position).getStart() + "";
        // The int start value is widened to long before the multiplication, so
        // seconds-to-milliseconds cannot overflow int; a start of 60 becomes 60000 ms, formatted
        // in the device's default time zone.
        long start_Time = Long.parseLong(t_start);
        start_Time = start_Time * 1000;
        Date d_Data = new Date(start_Time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String d_Data_Strink = sdf.format(d_Data);
        mName.setText(mList.get(position).getName());
        mIP.setText(mIp);
        mSpeed.setText(mBw);
        mXieYi.setText(proty);
        mType.setText(t_Type);
        mTime.setText(t_Longtime);
        mData.setText(d_Data_Strink);

        // The reason comes from MyApp.getString in initData; an empty result falls back to the
        // "Unknown reason" text here.
        if (mList.get(position).getReason().equals("")) {
            mTReason.setText(MyApp.getString("Unknown reason"));
        } else {
            mTReason.setText(mList.get(position).getReason());
        }


        Button call = (Button) v_more.findViewById(R.id.call_history_call_btn);
        Button back = (Button) v_more.findViewById(R.id.call_history_back_btn);

        call.setText(MyApp.getString("Call"));
        back.setText(MyApp.getString("back"));

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details dialog is closed first so it does not stay up behind the warning
                // dialog or the call.
                downloadDialog.dismiss();

                final int mSpeed = mList.get(position).getBw() / 1000;
                GetHangUpRequest namePattern = new GetHangUpRequest(OldMenuActivity.this);
                // Same threshold as the list icon: the warning dialog first for 1 to 383 kbps,
                // otherwise a direct call with the bw converted to kbps.
                if (mSpeed > 0 && mSpeed < 384) {
                    namePattern.isCallDialog(MyApp.getString("Rate affects video calls"));
                } else {
                    new GetCallRequest(OldMenuActivity.this).MainCalloutRequest(mList.get(position).getUri(), mSpeed);
                }
                namePattern.setCallListener(new GetHangUpRequest.CallListener() {
                    @Override
                    public void onConfirmClick(Dialog mDialog) {
                        mDialog.dismiss();
                        new GetCallRequest(OldMenuActivity.this).MainCalloutRequest(mList.get(position).getUri(), mSpeed);
                    }

                    @Override
                    public void onCancelClick(Dialog mDialog) {
                        mDialog.dismiss();
                    }
                });

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });

        builder.setView(v_more);
        // The button listeners read this field when clicked, and it is assigned before the dialog
        // is shown, so it already holds the dialog by then.
        downloadDialog = builder.create();
        downloadDialog.show();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    private class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("OldMenuActivity", "mReceiver  onReceive  intent.getAction(): " + intent.getAction());
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                Log.d("OldMenuActivity", "ACTION_LOCALE_CHANGED...");
                // On a locale change the activity is finished and started again so every label
                // read through MyApp.getString is rebuilt in the new language.
                finish();
                Intent intent1 = new Intent(context, OldMenuActivity.class);
                startActivity(intent1);
            }
        }
    }

    class OTAReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject jo;
            jo = new JSONObject();

            // Each field has its own try, so one failing put does not drop the others; absent int
            // extras become 0, and putOpt leaves out "msg" when that extra is null.
            try {
                jo.putOpt("action", intent.getAction());
            } catch (JSONException e) {
            }
            try {
                jo.putOpt("id", intent.getIntExtra("id", 0));
            } catch (JSONException e) {
            }
            try {
                jo.putOpt("stat", intent.getIntExtra("stat", 0));
            } catch (JSONException e) {
            }
            try {
                jo.putOpt("msg", intent.getStringExtra("msg"));
            } catch (JSONException e) {
            }
            try {
                jo.putOpt("val", intent.getIntExtra("val", 0));
            } catch (JSONException e) {
            }
            Log.d("OldMenuActivity", "OTA" + jo.toString());
            initOTA(jo);
        }
    }


    public class GetIpReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mString = intent.getExtras().getString("jsonObject");
            try {
                JSONObject mObject = new JSONObject(mString);
                if (mObject.getString("e").equals("StatusChanged")) {
                    JSONObject mV = mObject.getJSONObject("v");
                    boolean isConflict = mV.getBoolean("conflict");
                    // Any open alert is closed before the new network state decides what to show.
                    closeAlert();

                    if (isConflict) {
                        findViewById(R.id.pro_status_ll).setVisibility(View.GONE);
                        findViewById(R.id.ipconfilct_iv).setVisibility(View.VISIBLE);
                        title_ip_tv.setText(MyApp.getString("IP Conflicts with MAC") + ":" + mV.getString("conflict_mac"));
                        Boolean isConflict2 = PreferenceUtil.getBoolean("isConflict", false);
                        // conflict already acknowledged: stop handling this broadcast
                        if ((isConflict2 != null) && isConflict2) {
                            return;
                        }
                        String tip = MyApp.getString("IP Conflicts with MAC") + ":" + mV.getString("conflict_mac");
                        ConflictDialogTip(tip);
                    } else {
                        // Clearing the flag lets the next conflict show its dialog again.
                        PreferenceUtil.commitBoolean("isConflict", false);

                        // A conflict dialog left open is closed once the conflict is gone.
                        if (conflictDialog != null && conflictDialog.isShowing()) {
                            conflictDialog.dismiss();
                        }
                        findViewById(R.id.pro_status_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.ipconfilct_iv).setVisibility(View.GONE);

                        if (mV.getBoolean("connected")) {
                            title_ip_tv.setText(mV.getString("ip"));
                            // The "disconnected" flag in UtilsList.mapBoo keeps the last network
                            // state that was received.
                            UtilsList.mapBoo.put("disconnected", false);
                            MixUtils.showToast(MyApp.getString("Network is connected") + "!", 1000);
                        } else {
                            UtilsList.mapBoo.put("disconnected", true);
                            title_ip_tv.setText(MyApp.getString("Network disconnected") + "!");
                            MixUtils.showToast(MyApp.getString("Network disconnected") + "!", 1000);
                        }
                    }
                }
				
                if (mObject.getString("e").equals("CallOptions")) {
                    JSONArray mJA = mObject.getJSONArray("v");
                    for (int i = 0; i < mJA.length(); i++) {
                        JSONObject object = mJA.getJSONObject(i);
                        // An unrecognised call-protocol value leaves the protocol text as it was.
                        if (object.getString("k").equals("call-protocol")) {
                            if (object.getString("v").equals("sip")) {
                                mPro_sp.setText("SIP");
                            } else if (object.getString("v").equals("h323")) {
                                mPro_sp.setText("H.323");
                            } else if (object.getString("v").equals("auto")) {
                                mPro_sp.setText(MyApp.getString("Auto"));
                            }
                        } else if (object.getString("k").equals("call-rate")) {
                            mSpeed_sp.setText(MixUtils.initSpeed(object.getInt("v")));
                        }
                    }
                }
				
                if (mObject.getString("e").equals("status")) {
                    if (mObject.getString("service").equals("GK")) {
                        JSONObject object = mObject.getJSONObject("v");
                        // The GK status is sent as "username/alias:status" and the SIP status as
                        // "username:status".
                        sendMsg(14, object.getString("username") + "/" + object.getString("alias") + ":" + object.getString("status"));
                    } else if (mObject.getString("service").equals("SIP")) {
                        JSONObject object = mObject.getJSONObject("v");
                        sendMsg(15, object.getString("username") + ":" + object.getString("status"));
                    }
                }
				
                // This check does not depend on "e", so it runs for every event that carries a
                // "service" field.
                if (mObject.getString("service").equals("MCU")) {

                    JSONObject v = mObject.getJSONObject("v");

                    if (v.getString("MCU").equals("ON")) {
                        // Only "ON" and "OFF" change the stored isMcu flag; any other value leaves
                        // it unchanged.
                        PreferenceUtil.commitBoolean("isMcu", true);
                    } else if (v.getString("MCU").equals("OFF")) {
                        PreferenceUtil.commitBoolean("isMcu", false);
                    }
                }
				
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public class GetDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String click = intent.getExtras().getString("click");
            if (click.equals("date_change")) {

                tTime.setText(DateFormat.getTimeFormat(OldMenuActivity.this).format(Calendar.getInstance().getTime()));

                // restart the clock tick
                handler.removeMessages(110);
                handler.sendEmptyMessageDelayed(110, 1000L);

                if (mCallAd_ed != null) {
                    Log.d("OldMenuActivity", "date_change...");
                    // The call history is requested again with the text currently in the address
                    // field.
                    getRequestInfo(mCallAd_ed.getText().toString());
                }
            }
        }
    }

    private class MeunEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonObj = intent.getExtras().getString("jsonObject");
            // timeRun is called before the payload is parsed, for every event this receiver gets.
            timeRun();
            initParse(jsonObj);
            Log.d("OldMenuActivity", "jsonObj: " + jsonObj);
        }
    }

    /**
     * Passes messages to the activity while it is still referenced.
     */
    private class MyHandler extends Handler {
        private final WeakReference<OldMenuActivity> mActivity;

        private MyHandler(OldMenuActivity activity) {
            mActivity = new WeakReference<OldMenuActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            OldMenuActivity activity = mActivity.get();
            if (null != activity) {
                activity.doMsg(msg);
            }
        }
    }

    /**
     * Created with the activity instance so the receivers can post to it from the start.
     */
    private final MyHandler handler = new MyHandler(this);

}
