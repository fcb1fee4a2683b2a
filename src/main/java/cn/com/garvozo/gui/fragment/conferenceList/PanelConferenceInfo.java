/*
 * Shows the details of one conference in a TV-style, remote-driven panel and lets the device
 * bookmark it, enter it or relaunch it. A ConfItem arrives through the fragment arguments or
 * update(). initData then requests GetMeetingInfo, and parseInfo fills the labels, the status row,
 * the member grid and the action button from the reply. The reply is kept in meetingInfoResponse,
 * and the later joins and the relaunch callback read it from there. A host enters through
 * ReInviteSubscriber and the control activity. Any other device dials out with CallDial, registers
 * mTempReceiver for call events, and sends the DTMF digits once the call is established.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.CallDial;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfItem;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConferenceState;
import cn.com.garvozo.gui.fragment.conferenceList.request.GetMeetingInfo;
import cn.com.garvozo.gui.fragment.conferenceList.request.ReInviteSubscriber;
import cn.com.garvozo.gui.fragment.conferenceList.request.SendDTMF;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.request.Conference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PanelConferenceInfo extends BaseFragment {
    /**
     * Digits sent in order after a participant call is established; sendDTMF spaces them one
     * second apart by index.
     */
    private final static String[] DTMF = {"1", "1"};
    /**
     * Target placed in the "url" field of the CallDial request when this device joins as a
     * participant rather than as host.
     */
    private final static String CALL_URL = "sip:+86125339";
    /**
     * Upper bound on the rows the grid adapter reports; showMemberList still receives the full
     * membersList.
     */
    private static final int MAX_DISPLAY_MEMBER_SIZE = 9;
    /**
     * Argument key under which newInstance stores the whole serialized ConfItem, not just its id.
     */
    static final String TAG_MEETING_ID = "meeting_id";
    private TextView tvConfTheme, tvConfDate, tvConfCreator, tvConfID, tvConfPsd, tvConfState;
    private ImageView ivCollect, ivConfState;
    private LinearLayout llConfState;

    private ScaleLayout btnShowMembers, collect, mbtnAction;
    private ZNTextView znt_meet_them, znt_meet_time, znt_founder, znt_meeting, znt_meeting_password;

    static final int TYPE_MEMBER = 1;
    static final int TYPE_MEMBER_MORE = 0;
    RecyclerView membersView;
    MemberAdapter mAdapter;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Current conference; set from the arguments in onCreate and replaced by update(), and
     * initData skips the request when it or its id is missing.
     */
    ConfItem confItem;
    private OnStateChangeListener onStateChangeListener;
    /**
     * Last successful GetMeetingInfo reply; enterConf, both join paths and the relaunch button
     * read it after parseInfo stores it.
     */
    private GetMeetingInfo.GetMeetingInfoResponse meetingInfoResponse;
    protected final Logger log = Logger.get(this);
    /**
     * Backing list shared by MemberAdapter and the show-members click; parseInfo refills it and
     * clearUI empties it.
     */
    ArrayList<GetMeetingInfo.GetMeetingInfoResponse.Member> membersList = new ArrayList<>();
    private final Conference conference = new Conference();

    /**
     * Packs the ConfItem as a Serializable argument so onCreate can restore it when the framework
     * recreates the fragment.
     */
    public static PanelConferenceInfo newInstance(ConfItem param1) {
        PanelConferenceInfo fragment = new PanelConferenceInfo();
        Bundle args = new Bundle();
        args.putSerializable(TAG_MEETING_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            confItem = (ConfItem) getArguments().getSerializable(TAG_MEETING_ID);
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Only the static caption labels are set here; collect is looked up here too because
        // onViewCreated attaches its click listener and clearUI hides it.
        View view = inflater.inflate(R.layout.fragment_conference_info, null);
        znt_meet_them = view.findViewById(R.id.znt_meet_them);
        znt_meet_them.setText(MyApp.getString("Meeting theme") + ":");
        znt_meet_time = view.findViewById(R.id.znt_meet_time);
        znt_meet_time.setText(MyApp.getString("meeting time") + ":");
        znt_founder = view.findViewById(R.id.znt_founder);
        znt_founder.setText(MyApp.getString("founder") + ":");
        znt_meeting = view.findViewById(R.id.znt_meeting);
        znt_meeting.setText(MyApp.getString("Meeting") + " ID:");
        znt_meeting_password = view.findViewById(R.id.znt_meeting_password);
        znt_meeting_password.setText(MyApp.getString("Meeting Password") + ":");
        collect = view.findViewById(R.id.collect);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        membersView = view.findViewById(R.id.rv_member);

        mbtnAction = view.findViewById(R.id.bt_action_meeting);
        // DPAD_LEFT asks MainActivity to show fragment 2 and consumes the key even when the host
        // activity is another type; other keys fall through to default handling.
        mbtnAction.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).showFragment(2);
                        }
                        return true;
                }
                return false;
            }
        });

        btnShowMembers = view.findViewById(R.id.bt_show_members);
        btnShowMembers.setText(MyApp.getString("View participants"));
        // Same DPAD_LEFT handling as the action button; DPAD_RIGHT is also consumed so focus
        // cannot move right from this button.
        btnShowMembers.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).showFragment(2);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                }
                return false;
            }
        });

        // Toggles the bookmark on the server with the inverse of the current flag; only on success
        // is the local flag flipped and update() called, which clears the panel and fetches the
        // info again.
        collect.setOnClickListener(v -> {
            if (confItem != null) {
                log.d("setCollection, id: ", confItem.getId(), ", collect: ", !confItem.isCollected());
                conference.setCollection(confItem.getId(), !confItem.isCollected(), new Request.Req.CallbackNoData() {
                    @Override
                    public void onSuccess() {
                        confItem.setCollected(!confItem.isCollected());
                        update(confItem);
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
            }
        });

        // Three-column grid; with the nine-row cap the grid shows at most three rows of members.
        layoutManager = new GridLayoutManager(getContext(), 3);
        GridLayoutManager manager = (GridLayoutManager) layoutManager;
        membersView.setLayoutManager(manager);

        membersView.addItemDecoration(new SpaceItem(12, 20, 12, 0));
        mAdapter = new MemberAdapter();
        membersView.setAdapter(mAdapter);

        // The grid itself should not hold focus, so gaining it hands focus straight to the action
        // button.
        membersView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mbtnAction.requestFocus();
                }
            }
        });

        tvConfTheme = view.findViewById(R.id.tv_conf_theme);
        tvConfDate = view.findViewById(R.id.tv_conf_date);
        tvConfCreator = view.findViewById(R.id.tv_conf_creator);
        tvConfID = view.findViewById(R.id.tv_conf_id);
        tvConfPsd = view.findViewById(R.id.tv_conf_psd);
        tvConfState = view.findViewById(R.id.tv_conf_state);
        tvConfState.setText(MyApp.getString("has not started"));
        ivConfState = view.findViewById(R.id.iv_conf_state);
        llConfState = view.findViewById(R.id.ll_state);
        ivCollect = view.findViewById(R.id.iv_collect);
        // Runs after mAdapter is set and every view is found, because clearUI touches all of them
        // and calls notifyDataSetChanged.
        clearUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the panel is shown again, focus returns to the action button, but only if the last
        // parseInfo left it visible.
        if (!hidden && mbtnAction.getVisibility() == View.VISIBLE) {
            mbtnAction.requestFocus();
        }
    }

    /**
     * A null item is ignored and the current panel is kept; otherwise the old data is wiped before
     * the new request so stale details never sit beside a new conference.
     */
    public void update(ConfItem confItem) {
        if (confItem == null) return;
        this.confItem = confItem;
        clearUI();
        initData();
    }

    /**
     * Blanks the text, hides every button and the status row until parseInfo shows them, and
     * detaches the show-members click so it cannot open an outdated list while a request is in
     * flight.
     */
    private void clearUI() {
        tvConfTheme.setText("");
        tvConfDate.setText("");
        tvConfCreator.setText("");
        tvConfID.setText("");
        tvConfPsd.setText("");
        mbtnAction.setVisibility(View.INVISIBLE);
        btnShowMembers.setVisibility(View.INVISIBLE);
        llConfState.setVisibility(View.INVISIBLE);
        ivCollect.setVisibility(View.INVISIBLE);
        collect.setVisibility(View.INVISIBLE);

        btnShowMembers.setOnClickListener(null);
        btnShowMembers.requestFocus();

        membersList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Also called from onResume, so each resume fetches the info again without clearing the
        // panel first.
        if (confItem == null || TextUtils.isEmpty(confItem.getId())) return;
        getMeetingInfo();
    }

    private void getMeetingInfo() {
        // The reply arrives asynchronously; a null or unsuccessful reply is turned into a
        // VolleyError and only logged, so the panel stays in its cleared state.
        new GetMeetingInfo("0", confItem.getId()).request(new BaseRequestListener<GetMeetingInfo.GetMeetingInfoResponse>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }

            @Override
            public void onResponse(GetMeetingInfo.GetMeetingInfoResponse getMeetingInfoResponse) {
                // Skips replies that arrive after the fragment has left its activity, since
                // parseInfo needs resources and views.
                if (getActivity() == null) return;
                Log.d(TAG, "onResponse() called with: getMeetingInfoResponse = [" + getMeetingInfoResponse + "]");
                if (getMeetingInfoResponse == null) {
                    onErrorResponse(new VolleyError("network error"));
                    return;
                }
                if (!getMeetingInfoResponse.isSuccess()) {
                    onErrorResponse(new VolleyError(getMeetingInfoResponse.getMsg()));
                    return;
                }
                parseInfo(getMeetingInfoResponse);
            }
        });
    }

    private void enterConf() {
        // Checks the status again from the stored reply, because the panel may be stale when the
        // button is pressed: ended or waiting meetings only show a toast.
        if (meetingInfoResponse == null || meetingInfoResponse.getData() == null) return;

        if (meetingInfoResponse.getData().getMeetingStatus() == ConferenceState.ENDED) {
            ToastUtils.ToastNormal(getContext(), MyApp.getString("The meeting has ended"));
            return;
        } else if (meetingInfoResponse.getData().getMeetingStatus() == ConferenceState.WAITING) {
            ToastUtils.ToastNormal(getContext(), MyApp.getString("The meeting has not begun"));
            return;
        }
        String macAddr;
        macAddr = Prefs.getStr("MOBILE", "");
        // With no stored "MOBILE" value the device cannot be matched against the host id, so entry
        // stops silently.
        if (TextUtils.isEmpty(macAddr)) return;
        // Being in a meeting only blocks entry when that meeting's number differs from this
        // conference's returned id; re-entering the same meeting is allowed.
        if (MeetingStateProvider.getInstance().getValue().isInMeeting() && !TextUtils.equals(MeetingStateProvider.getInstance().getValue().getmMeetingNum(), meetingInfoResponse.getData().getMeeting_id_return())) {
            ToastUtils.ToastNormal(getContext(), MyApp.getString("The equipment is already in session"));
            return;
        }
        boolean isHost = false;
        // The host id may carry a leading zero: a stored value of "123" matches a host id of
        // either "123" or "0123".
        if (TextUtils.equals(meetingInfoResponse.getData().getMeeting_host_id(), macAddr) || TextUtils.equals(meetingInfoResponse.getData().getMeeting_host_id(), "0" + macAddr)) {
            isHost = true;
        } else {
            isHost = false;
        }
        Log.i(TAG, "enterConf: " + isHost + "//MeetingID:" + meetingInfoResponse.getData().getMeeting_id());
        if (isHost) {
            // The host path sends the re-invite, records the meeting id and clears the end flag in
            // Prefs, then opens ConferenceControlActivity without waiting for the re-invite reply.
            getInMeetingAsHost();
            Prefs.commitBool("END_MEETING", false);
            Prefs.commitStr("meeting_id", meetingInfoResponse.getData().getMeeting_id());
            MixUtils.StartActivity(getActivity(), ConferenceControlActivity.class, String.valueOf(4));
        } else {
            // Any other device joins by dialing out instead of being re-invited.
            getInMeetingAsParticipate();
        }
    }

    private void parseInfo(final GetMeetingInfo.GetMeetingInfoResponse meetingInfoResponse) {
        this.meetingInfoResponse = meetingInfoResponse;
        tvConfTheme.setText(meetingInfoResponse.getData().getMeeting_theme());
        tvConfDate.setText(meetingInfoResponse.getData().getMeeting_duration());
        tvConfCreator.setText(meetingInfoResponse.getData().getOperator_id());
        tvConfID.setText(meetingInfoResponse.getData().getMeeting_id_return());
        tvConfPsd.setText(meetingInfoResponse.getData().getMeeting_password());
        // The bookmark icon shows only for a collected item; the collect button's text below is
        // chosen the same way.
        ivCollect.setVisibility(confItem == null || !confItem.isCollected() ? View.INVISIBLE : View.VISIBLE);

        if (confItem.isCollected()) {
            collect.setText(R.string.conference_info_cancel_bookmark);
        } else {
            collect.setText(R.string.conference_info_bookmark);
        }
        collect.setVisibility(View.VISIBLE);

        btnShowMembers.setVisibility(View.VISIBLE);
        // The listener reads membersList when clicked, so it hands over whatever the grid
        // currently holds.
        btnShowMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStateChangeListener != null) {
                    onStateChangeListener.showMemberList(membersList);
                }
            }
        });

        // An empty stored value leaves macAddr as an empty string, so the host and operator checks
        // still run.
        String macAddr = Prefs.getStr("MOBILE", "");
        if (TextUtils.isEmpty(macAddr)) macAddr = "";

        boolean isHost = false;
        boolean isOperator = false;
        // Same leading-zero match as enterConf, applied to both the host id and the operator id.
        if (TextUtils.equals(meetingInfoResponse.getData().getMeeting_host_id(), macAddr) || TextUtils.equals(meetingInfoResponse.getData().getMeeting_host_id(), "0" + macAddr)) {
            isHost = true;
        } else {
            isHost = false;
        }
        if (TextUtils.equals(meetingInfoResponse.getData().getOperator_id(), macAddr) || TextUtils.equals(meetingInfoResponse.getData().getOperator_id(), "0" + macAddr)) {
            isOperator = true;
        } else {
            isOperator = false;
        }
        // WAITING shows only the status; RUNNING gives the host an "Enter the meeting" button; any
        // other status counts as over and gives the operator a "Relaunch" button; every other
        // device sees no action button.
        switch (meetingInfoResponse.getData().getMeetingStatus()) {
            case WAITING:
                tvConfState.setText(MyApp.getString("has not started"));
                tvConfState.setTextColor(getResources().getColor(R.color.color_0881f3));
                ivConfState.setImageResource(R.drawable.point_color_0881f3);
                break;
            case RUNNING:
                tvConfState.setText(MyApp.getString("processing"));
                tvConfState.setTextColor(getResources().getColor(R.color.color_0bb35f));
                ivConfState.setImageResource(R.drawable.point_color_0bb35f);
                if (isHost) {
                    mbtnAction.setVisibility(View.VISIBLE);
                    mbtnAction.setText(MyApp.getString("Enter the meeting"));
                    mbtnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterConf();
                        }
                    });
                    // Focus moves only while the panel is on screen, so a background refresh does
                    // not steal focus from another fragment.
                    if (isVisible()) {
                        mbtnAction.requestFocus();
                    }
                } else {
                    mbtnAction.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                tvConfState.setText(MyApp.getString("over"));
                tvConfState.setTextColor(getResources().getColor(R.color.color_989898));
                ivConfState.setImageResource(R.drawable.point_color_989898);
                if (isOperator) {
                    mbtnAction.setVisibility(View.VISIBLE);
                    mbtnAction.setText(MyApp.getString("Relaunch"));
                    mbtnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onStateChangeListener != null) {
                                // Passes the stored reply so the listener can prefill a new
                                // conference from the ended one.
                                onStateChangeListener.showRecreateConf(PanelConferenceInfo.this.meetingInfoResponse);
                            }
                        }
                    });
                    if (isVisible()) {
                        mbtnAction.requestFocus();
                    }
                } else {
                    mbtnAction.setVisibility(View.INVISIBLE);
                }
                break;
        }
        llConfState.setVisibility(View.VISIBLE);
        membersList.clear();
        membersList.addAll(meetingInfoResponse.getData().getMeeting_memberlist());
        mAdapter.notifyDataSetChanged();
        // Without a visible action button, focus falls back to the show-members button, which
        // parseInfo has just made visible.
        if (mbtnAction.getVisibility() == View.INVISIBLE && isVisible()) {
            btnShowMembers.requestFocus();
        }
        // When the fetched status differs from the status the list item carried, the app-wide
        // state broadcast is sent, so receivers can refresh their view of this conference.
        if (confItem != null && confItem.getState() != meetingInfoResponse.getData().getMeetingStatus() && getContext() != null) {
            getContext().sendBroadcast(new Intent("com.garvozo.conf.state"));
        }
    }

    private void getInMeetingAsHost() {
        if (meetingInfoResponse == null || meetingInfoResponse.getData() == null) return;
        Log.i(TAG, "getInMeetingAsHost() called");
        // The serial number is derived from the host id by the reply data itself; the re-invite
        // reply only matters on failure, when its message is shown as an error toast.
        String serialNo = meetingInfoResponse.getData().getSerialNo(meetingInfoResponse.getData().getMeeting_host_id());
        new ReInviteSubscriber(serialNo, meetingInfoResponse.getData().getMeeting_id(), false).request(new BaseRequestListener<ReInviteSubscriber.ReInviteSubscriberResponse>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }

            @Override
            public void onResponse(ReInviteSubscriber.ReInviteSubscriberResponse reInviteSubscriberResponse) {
                Log.i(TAG, "onResponse() called with: reInviteSubscriberResponse = [" + reInviteSubscriberResponse + "]");
                if (!reInviteSubscriberResponse.isSuccess()) {
                    ToastUtils.ToastError(getContext(), reInviteSubscriberResponse.getMsg());
                }
            }
        });
    }

    private void getInMeetingAsParticipate() {
        if (meetingInfoResponse == null || meetingInfoResponse.getData() == null) return;
        // A JSONException here is only printed and the dial still goes out, with whatever the
        // object holds.
        JSONObject object = new JSONObject();
        try {
            object.put("url", CALL_URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CallDial(object.toString(), new Response.Listener<CallDial.Response>(){

            @Override
            public void onResponse(CallDial.Response response) {
                // The receiver is registered only after the dial request succeeds, and only while
                // a context exists; it requires the sender to hold Constants.EVENT_PERMISSION.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.garvozo.webservice.Event");
                if (getContext() != null) {
                    getContext().registerReceiver(mTempReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }
        }).request();
    }

    // Sends the DTMF digits once the call is established, then stops listening for call events.
    BroadcastReceiver mTempReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each event carries its source in the "service" extra and a JSON payload in
            // "jsonObject"; only CallCore payloads with a non-empty "e" field are handled.
            String jsonObject = intent.getStringExtra("jsonObject");
            String action = intent.getStringExtra("service");
            if(TextUtils.equals("CallCore",action)){
                try {
                    JSONObject object = new JSONObject(jsonObject);
                    String e = object.optString("e");
                    if(TextUtils.isEmpty(e))return;
                    switch (e){
                        case "established_call":
                            // After scheduling the digits, control falls through into the
                            // cleared/missed branch, so an established call also unregisters the
                            // receiver at once; the digits still go out because they are already
                            // posted to the Handler.
                            for (int index=0;index<DTMF.length;index++){
                                sendDTMF(DTMF[index],index);
                            }
                        case "cleared_call":
                        case "missed_call":
                            // A cleared or missed call ends the wait as well, so the receiver
                            // registered in getInMeetingAsParticipate is removed on the first
                            // terminal or established event.
                            if(getContext()!=null){
                                getContext().unregisterReceiver(mTempReceiver);
                            }
                            break;
                        default:

                            break;
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }
    };

    /**
     * Each key is posted (index + 1) seconds ahead: index 0 goes at 1000 ms and index 1 at 2000
     * ms, which keeps the digits in order and apart; replies and errors are only logged.
     */
    void sendDTMF(final String key,int index){
        // The no-argument Handler binds to the calling thread's Looper; here that is the thread
        // delivering the broadcast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("key", key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new SendDTMF(object.toString(),new Response.Listener<SendDTMF.Response>(){

                    @Override
                    public void onResponse(SendDTMF.Response response) {
                        Log.d(TAG, "onResponse() called with: response = [" + response + "]");
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
                    }
                }).request();
            }
        },(index+1)*1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // Refreshes the panel each time the fragment resumes, so status changes made elsewhere
        // show up on return.
        initData();
    }

    /**
     * Grid adapter over membersList; it never holds its own copy, so callers must call
     * notifyDataSetChanged after changing the list.
     */
    class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Every position reports TYPE_MEMBER, so each row inflates item_member and binds
            // through bindMember.
            return TYPE_MEMBER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_MEMBER_MORE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_member, parent, false);
                return new AddMemberHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
                return new MemberViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_MEMBER:
                    bindMember((MemberViewHolder) holder, position);
                    break;
                case TYPE_MEMBER_MORE:
                    bindAddMember((AddMemberHolder) holder, position);
                    break;
            }
        }

        void bindMember(MemberViewHolder holder, int position) {
            // Positions never exceed the nine-row cap, so get() stays within the list; a null
            // entry shows "-" in both fields.
            GetMeetingInfo.GetMeetingInfoResponse.Member itemData = membersList.get(position);
            if (itemData != null) {
                holder.mTvId.setText(itemData.getDevice_id());
                holder.mTvName.setText(itemData.getDevice_name());
            } else {
                holder.mTvId.setText("-");
                holder.mTvName.setText("-");
            }
        }

        void bindAddMember(AddMemberHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // Caps the rows at MAX_DISPLAY_MEMBER_SIZE: 4 members give 4 rows, 12 members give 9.
            return membersList.size() < MAX_DISPLAY_MEMBER_SIZE ? membersList.size() : MAX_DISPLAY_MEMBER_SIZE;
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvId, mTvName;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvId = itemView.findViewById(R.id.tv_id);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    class AddMemberHolder extends RecyclerView.ViewHolder {
        public AddMemberHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Gives each grid item the same fixed offsets in pixels; the grid uses 12 left, 20 top, 12
     * right and 0 bottom.
     */
    class SpaceItem extends RecyclerView.ItemDecoration {
        int left, top, right, bottom;

        public SpaceItem(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Offsets apply to every item alike, so adjacent columns end up with the left and
            // right values added together between them.
            outRect.left = left;
            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
