/*
 * Tracks whether the device is in a call and, when the call goes to the cloud meeting service,
 * which cloud meeting it joined and whether the user hosts it. It publishes a MeetingState through
 * itself and a MeetingInfoBean through a second LiveData. Call events arrive through handMessage,
 * initMeetingState seeds the state from the current call list, and refreshStateManual also reacts
 * to login changes. When a conference number is known, getMeetingList fetches a meeting list and
 * foreachMeeting walks it one getMeetingInfo request at a time until a meeting's meeting_id_return
 * matches, retrying every 60 seconds while continueFindMeeting stays true. Both state objects are
 * changed in place and re-posted, so observers always receive the same instances.
 */
package cn.com.garvozo.gui.state;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.VilinEventHandler;
import cn.com.garvozo.gui.account.AccountInfo;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.detect.calldetails.GetCallList;
import cn.com.garvozo.gui.bean.MeetingInfoBean;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.GetMeetingList;
import cn.com.garvozo.gui.guard.Publisher;
import cn.com.garvozo.gui.inter.Callback;
import cn.com.garvozo.gui.message.IMessageHandler;
import cn.com.garvozo.gui.request.RequestManager;
import cn.com.garvozo.gui.utils.Prefs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide source of meeting state: a LiveData of the shared MeetingState that also takes call
 * and state messages as an IMessageHandler.
 */
public class MeetingStateProvider extends MutableLiveData<MeetingState> implements IMessageHandler {
    String TAG = getClass().getSimpleName();
    /**
     * Lazily created by getInstance; every caller shares this one instance and its fields.
     */
    private static MeetingStateProvider mInstance;
    /**
     * Runs on the main looper and only schedules delayGetMeetingListRunnable. Each postDelayed is
     * preceded by removeCallbacks, so at most one delayed search is ever pending.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached login flag. refreshStateManual compares against it to ignore repeated notifications,
     * and isLogin reads it to stop the search when logged out.
     */
    boolean mLoginState = false;
    /**
     * Restarts a whole search: list fetch, index reset, then iteration.
     */
    Runnable delayGetMeetingListRunnable = new Runnable() {
        @Override
        public void run() {
            getMeetingList();
        }
    };
    /**
     * Gate for the search loop. It is set when a conference number needs resolving and cleared on
     * a match, list error, code 10403, logout or call end. foreachMeeting and getMeetingInfo stop
     * once it is false.
     */
    boolean continueFindMeeting = false;
    /**
     * Index of the next entry in mRunningMeetings to query; reset to 0 by each getMeetingList.
     */
    int curFindMeetingIndex = 0;
    MeetingState mMeetingState;
    /**
     * Meetings from the latest list response; emptied at the start of each getMeetingList.
     */
    List<GetMeetingList.GetMeetingListResponse.Meeting> mRunningMeetings = new ArrayList<>();
    MeetingInfoBean meetingInfoBean;
    /**
     * Carries meetingInfoBean. It is posted on record-flag changes, on call end and after
     * parseMeetingInfo.
     */
    MutableLiveData<MeetingInfoBean> mCloudMeetingInfoLiveData;

    /**
     * postValue rather than setValue lets the first caller of getInstance be on any thread;
     * LiveData delivers the value on the main thread.
     */
    private MeetingStateProvider() {
        mMeetingState = new MeetingState();
        this.postValue(mMeetingState);

        meetingInfoBean = new MeetingInfoBean();
        mCloudMeetingInfoLiveData = new MutableLiveData<>();
        mCloudMeetingInfoLiveData.postValue(meetingInfoBean);
    }

    public static MeetingStateProvider getInstance() {
        if (mInstance == null) {
            synchronized (MeetingStateProvider.class) {
                if (mInstance == null) {
                    mInstance = new MeetingStateProvider();
                }
            }
        }
        return mInstance;
    }

    @Override
    public String attentionService() {
        // Names the services whose messages handMessage expects, CallCore, state and Update, as
        // one comma-separated string.
        return "CallCore,state,Update";
    }

    @Override
    public void handMessage(JSONObject msg) {
        Log.d(TAG, "handMessage() called with: msg = [" + msg + "]");
        try {
            if (msg.has("state")) {
                int state = msg.getInt("state");
                switch (state) {
                    // Drops the cloud meeting details but keeps the in-call flag.
                    case 11:
                        mMeetingState.clearCloudState();
                        postValue(mMeetingState);
                        break;
                    // extendData is read as a boolean record flag. It is applied only when
                    // meeting_id equals the cloud meeting id found by the search, so messages for
                    // other meetings are ignored.
                    case 17:
                        boolean isRecord = msg.getBoolean("extendData");
                        String meetingId = msg.getString("meeting_id");
                        if (TextUtils.equals(meetingId, mMeetingState.getmCloundMeetingId())) {
                            meetingInfoBean.setMeeting_ifrecord(isRecord);
                            mCloudMeetingInfoLiveData.postValue(meetingInfoBean);
                        }
                        break;
                    case 23: //主持人变更消息
                        // Host change: the new host id is compared with the stored mobile number,
                        // so the host flag flips for this user alone.
                        String hostId = msg.getString("extendData");
                        String mMeetingId = msg.getString("meeting_id");
                        if (TextUtils.equals(mMeetingId, mMeetingState.getmCloundMeetingId())) {
                            boolean isHost = isSelf(hostId);
                            mMeetingState.setmIsHost(isHost);
                            postValue(mMeetingState);
                        }
                        break;
                }
                // Forwarded for every state message, including values none of the cases handle.
                Publisher.getInstance().publish2PC("vilinConf", msg.toString());
            } else {
                String service = msg.getString("service");
                String event = msg.getString("e");
                // A call ending also cancels the search. The pending retry is removed, and
                // clearing continueFindMeeting makes an in-flight getMeetingInfo response discard
                // its result, so no meeting is recorded after the call is gone.
                if ("CallCore".equals(service) && "cleared_call".equals(event)) {
                    Log.i(TAG, "handMessage: cleared_call");
                    mHandler.removeCallbacks(delayGetMeetingListRunnable);
                    continueFindMeeting = false;
                    mMeetingState.setInMeeting(false);   //会议结束
                    mMeetingState.setmIsHost(false);
                    mMeetingState.setLastInCloudMeeting(false);
                    meetingInfoBean.setMeeting_ifrecord(false);
                    mCloudMeetingInfoLiveData.postValue(meetingInfoBean);
                    postValue(mMeetingState);
                } else if ("CallCore".equals(service) && "established_call".equals(event)) {
                    Log.i(TAG, "handMessage: established_call");
                    // A new call starts as a plain call. The stored meeting number is blanked so
                    // that a later ConfID is seen as new even if it repeats the previous call's
                    // number.
                    mMeetingState.clearCloudState();   //清除入会信息
                    mMeetingState.setLastInCloudMeeting(false);
                    mMeetingState.setInMeeting(true);   //入会
                    mMeetingState.setmMeetingNum("");   // 清除上次会议号
                    postValue(mMeetingState);
                } else if ("CallCore".equals(service) && "missed_call".equals(event)) {
                    Log.i(TAG, "handMessage: missed_call");
                    mHandler.removeCallbacks(delayGetMeetingListRunnable);
                    continueFindMeeting = false;
                    mMeetingState.setInMeeting(false);   //会议结束
                    mMeetingState.setmIsHost(false);
                    mMeetingState.setLastInCloudMeeting(false);
                    meetingInfoBean.setMeeting_ifrecord(false);
                    mCloudMeetingInfoLiveData.postValue(meetingInfoBean);
                    postValue(mMeetingState);
                } else if ("Update".equals(service) && "call_list".equals(event)) {
                    Log.i(TAG, "handMessage: call_list");
                    mHandler.removeCallbacks(delayGetMeetingListRunnable);
                    continueFindMeeting = false;
                    mMeetingState.setInMeeting(false);   //会议结束
                    mMeetingState.setmIsHost(false);
                    mMeetingState.setLastInCloudMeeting(false);
                    meetingInfoBean.setMeeting_ifrecord(false);
                    mCloudMeetingInfoLiveData.postValue(meetingInfoBean);
                    postValue(mMeetingState);
                } else if ("CallCore".equals(service) && "ConfID".equals(event)) {
                    JSONObject jsonObject = msg.getJSONObject("v");
                    String mean = jsonObject.getString("confid");
                    mMeetingState.setLastInCloudMeeting(true);   //入会
                    Log.i(TAG, "handMessage: ConfID>> " + mean + " MeetingNum>> " + mMeetingState.getmMeetingNum());
                    if (!TextUtils.equals(mean, mMeetingState.getmMeetingNum())) {
                        mMeetingState.setmMeetingNum(mean);   // 设置最新会议号
                        continueFindMeeting = true;
                        getMeetingList();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an account observer that is never removed by this class, then reloads state.
     * initMeetingState overwrites mLoginState from AccountManager right after the registration.
     */
    public void refreshStateManual() {
        AccountManager.getInstance().observeAccountForever(new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                boolean loginState = accountInfo.isLogin();
                // Only login transitions act. A repeated value with the same flag, such as after a
                // token refresh, returns here.
                if (loginState == mLoginState) {
                    Log.d(TAG, "maybe refresh token, ignore");
                    return;
                }
                mLoginState = loginState;

                if (mLoginState) {
                    // On login, a search is scheduled 3 s later only if the last call was a cloud
                    // meeting. Any pending search is removed first, so only one runs.
                    if (mMeetingState.isLastInCloudMeeting()) {
                        //登陆，确保当前登陆状态，不是在 token refresh 后，重新获取
                        mHandler.removeCallbacks(delayGetMeetingListRunnable);
                        continueFindMeeting = true;
                        mHandler.postDelayed(delayGetMeetingListRunnable, 3000);
                    }
                } else {
                    //退出登陆，清除缓存数据
                    mHandler.removeCallbacks(delayGetMeetingListRunnable);
                    // On logout the search stops and the host flag and cloud meeting id are
                    // cleared. The in-meeting flag and the meeting number are kept.
                    continueFindMeeting = false;
                    mMeetingState.setmIsHost(false);
                    mMeetingState.setmCloundMeetingId("");
                    postValue(mMeetingState);
                }



            }
        });
        initMeetingState();
    }

    /**
     * Seeds state from the current call list. isConnect gives the in-call flag and the URI decides
     * whether the call is a cloud meeting. A request error is only logged and leaves the state
     * unchanged.
     */
    public void initMeetingState() {
        Log.d(TAG, "initMeetingState() called");
        mLoginState = AccountManager.getInstance().isLogin();
        new GetCallList(new Response.Listener<GetCallList.Response>() {
            @Override
            public void onResponse(GetCallList.Response response) {
                Log.d(TAG, "onResponse() called with: response = [" + response + "]");
                mMeetingState.setInMeeting(response.isConnect());
                String v = response.getURI();
                // Exact string match against two fixed SIP URIs; any other URI, including null,
                // counts as not a cloud meeting.
                boolean isLastCloudMeeting = TextUtils.equals(v,"sip:+86125339") || TextUtils.equals(v,"sip:125339@ims.ge.chinamobile.com");
                mMeetingState.setLastInCloudMeeting(isLastCloudMeeting);
                mMeetingState.setmMeetingNum(response.getConfID());

                // The cloud branch leaves posting to the search path, which posts on a match or
                // when logged out; the other branch posts at once.
                if (mMeetingState.isLastInCloudMeeting()) {
                    continueFindMeeting = true;
                    getMeetingList();
                }else {
                    postValue(mMeetingState);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: "+error.getMessage() );
            }
        }).request();
    }

    /**
     * Starts a search pass. When logged out, it stops the loop and clears cloud state instead of
     * requesting. A list request error stops the loop with no retry scheduled.
     */
    void getMeetingList() {
        Log.i(TAG, "getMeetingList: start find meeting num: "+mMeetingState.getmMeetingNum() + " isLogin>> " + isLogin());
        if (!isLogin()) { //未登陆
            continueFindMeeting = false;
            mMeetingState.clearCloudState();
            postValue(mMeetingState);
            return;
        }
        // The list and index are reset before the request, so iteration always starts from the
        // first entry of the fresh response.
        mRunningMeetings.clear();
        curFindMeetingIndex = 0;

        new GetMeetingList("R", "0", "", 0, 124, "", "").request(new BaseRequestListener<GetMeetingList.GetMeetingListResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: GetMeetingList");
                continueFindMeeting = false;
            }

            @Override
            public void onResponse(GetMeetingList.GetMeetingListResponse response) {
                Log.i(TAG, "onResponse: GetMeetingList");
                // A null response or null data leaves the list empty, so foreachMeeting goes
                // straight to the 60 s retry if the search is still on.
                if (response != null && response.getData() != null) {
                    mRunningMeetings.addAll(response.getData().getList());
                }

                foreachMeeting();
            }
        });
    }

    /**
     * One step of a sequential loop: it queries the entry at curFindMeetingIndex and advances the
     * index. The next step is triggered from getMeetingInfo's callbacks, so requests never
     * overlap. With three non-matching meetings, indices 0, 1 and 2 are queried; at index 3 the
     * size check fails and a retry is scheduled for 60 s later, which refetches the list.
     */
    void foreachMeeting() {
        Log.i(TAG, "foreachMeeting: isLogin>> " + isLogin());
        if (!isLogin()) { //未登陆
            continueFindMeeting = false;
            mMeetingState.clearCloudState();
            postValue(mMeetingState);
            return;
        }
        // A null entry ends iteration early, the same as reaching the end of the list.
        if (continueFindMeeting && (curFindMeetingIndex < mRunningMeetings.size()) && mRunningMeetings.get(curFindMeetingIndex) != null) {
            Log.i(TAG, "foreachMeeting: 1");
            getMeetingInfo(mRunningMeetings.get(curFindMeetingIndex).getMeeting_id());
            curFindMeetingIndex++;
        } else {
            Log.i(TAG, "foreachMeeting: 2");
            // If the loop was stopped by a match or a cancel, nothing is rescheduled and the
            // search ends.
            if (continueFindMeeting) {
                //60s 后继续
                Log.i(TAG, "can not find conf, delay 60 s");
                mHandler.removeCallbacks(delayGetMeetingListRunnable);
                mHandler.postDelayed(delayGetMeetingListRunnable, 60 * 1000);
            }
        }
    }

    /**
     * An empty id skips straight to the next entry. Each response or error ends by calling
     * foreachMeeting, except a response that arrives after the search was cancelled.
     */
    void getMeetingInfo(final String meeting_id) {
        if (TextUtils.isEmpty(meeting_id)) {
            foreachMeeting();
            return;
        }
        String url = API.getMeetingInfo(meeting_id);
        Log.i(TAG, "search meeting: " + meeting_id);
        RequestManager.getAsyncRequest(url, new Callback() {
            @Override
            public void onResponse(Object response) {
                //判断状态 在线状态就进行查询指定的会议室信息
                if (mMeetingState.isLastInCloudMeeting() && continueFindMeeting) {
                    try {

                        Log.i(TAG, "onResponse: " + response.toString());
                        JSONObject dataJson = new JSONObject(response.toString());
                        int code = dataJson.getInt("code");
                        // On code 200, a meeting counts as found only when its meeting_id_return
                        // equals the conference number from ConfID or the call list. A missing key
                        // counts as no match and the walk continues.
                        if (code == 200) {
                            JSONObject data = dataJson.getJSONObject("data");
                            if (data.has("meeting_id_return") && TextUtils.equals(mMeetingState.getmMeetingNum(), data.getString("meeting_id_return"))) {
                                mMeetingState.setmCloundMeetingId(data.getString("meeting_id"));
                                mMeetingState.setmIsHost(isSelf(data.getString("meeting_host_id")));
                                Prefs.commitStr("meeting_id_return", data.getString("meeting_id_return"));
                                Prefs.commitStr("meeting_password", data.getString("meeting_password"));
                                postValue(mMeetingState);
                                // Cleared before the foreachMeeting call below, so that call
                                // neither queries another meeting nor schedules a retry.
                                continueFindMeeting = false;
                                if (data.has("websocket_url")) {
                                    String url = data.getString("websocket_url");
                                    // Only opened when the response carries websocket_url.
                                    VilinEventHandler.getInstance().connect(url);
                                }
                                Log.d(TAG,"success find meeting: "+mMeetingState.getmMeetingNum());
                                // Passes the whole response, not just data, because
                                // parseMeetingInfo checks the code again.
                                parseMeetingInfo(dataJson);
                            }
                        } else if (code == 10403) {
                            // This code ends the search without a retry.
                            continueFindMeeting = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after a match, a non-match, another code or a parse error. Once
                    // continueFindMeeting is false it does nothing.
                    foreachMeeting();
                } else {
                    // The call left the cloud meeting or the search was cancelled while this
                    // request was in flight, so the result is discarded and the loop stops.
                    continueFindMeeting = false;
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                // A network failure moves on to the next meeting without retrying this one.
                foreachMeeting();
            }
        });
    }

    /**
     * The host id matches when it equals the stored MOBILE value or that value with a leading "0".
     * With a stored "12345", both "12345" and "012345" match. An empty stored value matches "" and
     * "0".
     */
    public boolean isSelf(String hosturId) {
        String phoneNum = Prefs.getStr("MOBILE", "");
        return phoneNum.equals(hosturId) || ("0" + phoneNum).equals(hosturId);
    }

    /**
     * Returns the cached flag, not a fresh AccountManager query.
     */
    boolean isLogin() {
        return mLoginState;
    }

    /**
     * Copies only the keys present into the shared meetingInfoBean; absent keys keep earlier
     * values, including values from a previous meeting. A wrongly typed value throws
     * JSONException, which skips the post at the end while keeping the fields already written.
     */
    private void parseMeetingInfo(JSONObject data) {
        try {
            if (data.getInt("code") == 200) {
                JSONObject meetingData = data.getJSONObject("data");
                if(meetingData.has("meeting_memberlist")){
                    JSONArray ja = meetingData.getJSONArray("meeting_memberlist");
                    if(ja.length()>0){
                        // Every member writes into the same bean fields. With several members,
                        // each field ends up holding the value from the last member that has that
                        // key.
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            if (jo.has("confidentiality_function")) {
                                meetingInfoBean.setConfidentiality_function(jo.getBoolean("confidentiality_function"));
                            }
                            if (jo.has("department_id")) {
                                meetingInfoBean.setDepartment_id(jo.getString("department_id"));
                            }
                            if (jo.has("device_assist_status")) {
                                meetingInfoBean.setDevice_assist_status(jo.getBoolean("device_assist_status"));
                            }
                            if (jo.has("device_authority")) {
                                meetingInfoBean.setDevice_authority(jo.getString("device_authority"));
                            }
                            if (jo.has("device_depart_name")) {
                                meetingInfoBean.setDevice_depart_name(jo.getString("device_depart_name"));
                            }
                            if (jo.has("device_id")) {
                                meetingInfoBean.setDevice_id(jo.getString("device_id"));
                            }
                            if (jo.has("device_name")) {
                                meetingInfoBean.setDevice_name(jo.getString("device_name"));
                            }
                            if (jo.has("device_type")) {
                                meetingInfoBean.setDevice_type(jo.getString("device_type"));
                            }
                            if (jo.has("enterprise_id")) {
                                meetingInfoBean.setEnterprise_id(jo.getString("enterprise_id"));
                            }
                            if (jo.has("enterprise_name")) {
                                meetingInfoBean.setEnterprise_name(jo.getString("enterprise_name"));
                            }
                            if (jo.has("enterprise_userid")) {
                                meetingInfoBean.setEnterprise_userid(jo.getString("enterprise_userid"));
                            }
                            if (jo.has("if_attend")) {
                                meetingInfoBean.setIf_attend(jo.getBoolean("if_attend"));
                            }
                            if (jo.has("if_radio_source")) {
                                meetingInfoBean.setIf_radio_source(jo.getBoolean("if_radio_source"));
                            }
                            if (jo.has("if_rollcall")) {
                                meetingInfoBean.setIf_rollcall(jo.getBoolean("if_rollcall"));
                            }
                            if (jo.has("if_voice")) {
                                meetingInfoBean.setIf_voice(jo.getBoolean("if_voice"));
                            }
                            if (jo.has("if_volte_invite")) {
                                meetingInfoBean.setIf_volte_invite(jo.getBoolean("if_volte_invite"));
                            }
                            if (jo.has("invitation_failed_times")) {
                                meetingInfoBean.setInvitation_failed_times(jo.getInt("invitation_failed_times"));
                            }
                            if (jo.has("is_vip")) {
                                meetingInfoBean.setIs_vip(jo.getBoolean("is_vip"));
                            }
                            if (jo.has("media_type")) {
                                meetingInfoBean.setMedia_type(jo.getString("media_type"));
                            }
                            if (jo.has("meeting_call_id")) {
                                meetingInfoBean.setMeeting_call_id(jo.getString("meeting_call_id"));
                            }
                            if (jo.has("serialno")) {
                                meetingInfoBean.setSerialno(jo.getString("serialno"));
                            }
                            if (jo.has("status")) {
                                meetingInfoBean.setStatus(jo.getString("status"));
                            }
                            if (jo.has("user_defined_order")) {
                                meetingInfoBean.setUser_defined_order(jo.getInt("user_defined_order"));
                            }
                        }
                    }
                }
                // Meeting-level fields are read from the data object itself, not from the member
                // entries.
                if (meetingData.has("meeting_content")) {
                    meetingInfoBean.setMeeting_content(meetingData.getString("meeting_content"));
                }
                if (meetingData.has("meeting_countDown")) {
                    meetingInfoBean.setMeeting_countDown(meetingData.getString("meeting_countDown"));
                }
                if (meetingData.has("meeting_id")) {
                    meetingInfoBean.setMeeting_id(meetingData.getString("meeting_id"));
                }
                if (meetingData.has("meeting_id_return")) {
                    meetingInfoBean.setMeeting_id_return(meetingData.getString("meeting_id_return"));
                }
                if (meetingData.has("meeting_iflive")) {
                    meetingInfoBean.setMeeting_iflive(meetingData.getBoolean("meeting_iflive"));
                }
                if (meetingData.has("meeting_iflock")) {
                    meetingInfoBean.setMeeting_iflock(meetingData.getBoolean("meeting_iflock"));
                }
                if (meetingData.has("meeting_ifrecord")) {
                    meetingInfoBean.setMeeting_ifrecord(meetingData.getBoolean("meeting_ifrecord"));
                }
                if (meetingData.has("meeting_mode")) {
                    meetingInfoBean.setMeeting_mode(meetingData.getString("meeting_mode"));
                }
                if (meetingData.has("meeting_password")) {
                    meetingInfoBean.setMeeting_password(meetingData.getString("meeting_password"));
                }
                if (meetingData.has("meeting_starttime")) {
                    meetingInfoBean.setMeeting_starttime(meetingData.getString("meeting_starttime"));
                }
                if (meetingData.has("meeting_status")) {
                    meetingInfoBean.setMeeting_status(meetingData.getString("meeting_status"));
                }
                if (meetingData.has("meeting_theme")) {
                    meetingInfoBean.setMeeting_theme(meetingData.getString("meeting_theme"));
                    // The theme is also persisted in Prefs.
                    Prefs.commitStr("meeting_theme", meetingData.getString("meeting_theme"));
                }
                if (meetingData.has("meeting_type")) {
                    meetingInfoBean.setMeeting_type(meetingData.getString("meeting_type"));
                }
                if (meetingData.has("meeting_voicemode")) {
                    meetingInfoBean.setMeeting_voicemode(meetingData.getString("meeting_voicemode"));
                }
                if (meetingData.has("operator_id")) {
                    meetingInfoBean.setOperator_id(meetingData.getString("operator_id"));
                }
                if (meetingData.has("meeting_starttime")) {
                    meetingInfoBean.setMeeting_starttime(meetingData.getString("meeting_starttime"));
                }
                if (meetingData.has("meeting_endtime")) {
                    meetingInfoBean.setMeeting_endtime(meetingData.getString("meeting_endtime"));
                }
                if (meetingData.has("meeting_length")) {
                    meetingInfoBean.setMeeting_length(meetingData.getInt("meeting_length"));
                }
                if (meetingData.has("meeting_ifmute")) {
                    meetingInfoBean.setMeeting_ifmute(meetingData.getBoolean("meeting_ifmute"));
                }
                if (meetingData.has("websocket_url")) {
                    // The websocket URL is persisted under the key meeting_url, as well as set on
                    // the bean.
                    Prefs.commitStr("meeting_url", meetingData.getString("websocket_url"));
                    meetingInfoBean.setWebsocket_url(meetingData.getString("websocket_url"));
                }
                if (meetingData.has("meeting_host_id")) {
                    meetingInfoBean.setMeeting_host_id(meetingData.getString("meeting_host_id"));
                }
                if (meetingData.has("meeting_screensettingrestore")) {
                    // This value is a JSON string that is parsed a second time. A malformed string
                    // throws JSONException and skips the post below.
                    String restore = meetingData.getString("meeting_screensettingrestore");
                    JSONObject jo = new JSONObject(restore);
                    MeetingInfoBean.MeetingScreenSettingRestore meetingScreenSettingRestore = new MeetingInfoBean.MeetingScreenSettingRestore();
                    if (jo.has("meeting_screentype")) {
                        meetingScreenSettingRestore.setMeeting_screentype(jo.getString("meeting_screentype"));
                    }
                    if (jo.has("image_type")) {
                        meetingScreenSettingRestore.setImage_type(jo.getString("image_type"));
                    }
                    meetingInfoBean.setMeeting_screensettingrestore(meetingScreenSettingRestore);

                }
                // Reached only when the whole parse succeeds.
                mCloudMeetingInfoLiveData.postValue(meetingInfoBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every post carries the same meetingInfoBean, so this returns that shared bean once the
     * constructor's post has been applied, and null before that.
     */
    public MeetingInfoBean getCurCloudMeetingInfo() {
        return mCloudMeetingInfoLiveData.getValue();
    }

    /**
     * Observer is removed automatically when the owner's lifecycle is destroyed.
     */
    public void observeCloudMeetingInfo(LifecycleOwner owner, Observer<MeetingInfoBean> observer) {
        mCloudMeetingInfoLiveData.observe(owner, observer);
    }

    /**
     * Stays registered until it is removed from the LiveData, and receives the same bean instance
     * on every change.
     */
    public void observeCloudMeetingInfoForever(Observer<MeetingInfoBean> observer) {
        mCloudMeetingInfoLiveData.observeForever(observer);
    }
}
