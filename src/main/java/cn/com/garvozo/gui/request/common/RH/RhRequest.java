/*
 * Gathers the meeting-side calls. Meeting creation and ending, department and contact lookups,
 * meeting info and member lists go over RequestManager as JSON. In-meeting commands go through the
 * Conference SDK object. Results reach the pages only through the listeners set by the setters,
 * and each listener kind holds one page at a time. getInstance returns one shared object and
 * rewrites the static mContext on every call, so toasts appear on the context that called last.
 * getMultiScreenOnlineDevices has to run before setMultiScreen, because the layout is built by
 * matching the page's devices against the online list that the former caches. Member lists are
 * collected from the static MixUtils lists by getRequestList or getAllSubscriber and passed to
 * CreateConference or inviteSubscriber.
 */
package cn.com.garvozo.gui.request.common.RH;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.bean.LocalContactBean;
import cn.com.garvozo.gui.bean.MeetingDevicesBean;
import cn.com.garvozo.gui.bean.MeetingInfoBean;
import cn.com.garvozo.gui.bean.OnLineMeetingDevicesBean;
import cn.com.garvozo.gui.inter.Callback;
import cn.com.garvozo.gui.inter.OnDepartmentChangeListener;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.RequestManager;
import cn.com.garvozo.gui.utils.CloudConferenceUtils;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.ConferenceMultiScreen;
import com.zalmezo.vilin.data.OnlineParticipantInfo;
import com.zalmezo.vilin.data.ParticipantInvite;
import com.zalmezo.vilin.request.Conference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the cloud-conference HTTP calls (create and end meeting, department and contact lookups,
 * and the meeting control of the old participant page).
 * Results are reported through toasts, Prefs and the registered listeners.
 */
public class RhRequest {
    private static final String TAG = "RhRequest";
    /**
     * Static, so every instance, including the singleton, shows its toasts on whichever context
     * was set most recently.
     */
    public static Context mContext;
    private OnDepartmentChangeListener mOnDepartmentChangeListener;
    private ResponseListener mResponseListener;
    /**
     * Default toast text for a failed create. CreateConference overwrites it when a response
     * carries "msg", and that value stays for later calls.
     */
    private String msg = MyApp.getString("Unknown error") + "!";
    /**
     * Scratch holder for the trimmed number of the member being added in the list builders.
     */
    private String mobile;
    private TokenStateListener mOnTokenStateListener;
    private DataListener mDataListener;
    private MeetingInfoListener mMeetingInfoListener;
    private OnLineDevicesListener mOnLineDevicesListener;
    private MeetingChairManListener mMeetingChairManListener;
    /**
     * The meeting commands go to the cloud platform through its SDK; the online devices of the
     * last getMultiScreenOnlineDevices keep their call ids for setMultiScreen.
     */
    private final Conference conference = new Conference();
    private final Gson gson = new Gson();
    /**
     * Replaced on each successful online-devices query and never null; empty until the first one,
     * so setMultiScreen selects nothing before then.
     */
    private List<OnlineParticipantInfo> mOnline = new ArrayList<>();


    /**
     * Holder idiom: the shared instance is created by class initialisation on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static RhRequest instance = new RhRequest();
    }

    /**
     * Every call replaces the static context used by all toasts, even for requests already in
     * flight.
     */
    public static RhRequest getInstance(Context context) {
        mContext = context;
        return SingletonHolder.instance;
    }

    public RhRequest() {
    }

    /**
     * These constructors make separate objects with their own listeners, but they still overwrite
     * the shared static context.
     */
    public RhRequest(Context context) {
        mContext = context;
    }

    public RhRequest(Context context, ResponseListener listener) {
        mContext = context;
        mResponseListener = listener;
    }


    /**
     * Posts a new meeting for the given members. On success, the meeting id is stored in Prefs
     * under meeting_id and the listener receives the whole response. On a refusal or a transport
     * failure, meeting_connect is set false and END_MEETING true.
     */
    public void CreateConference(List<JSONObject> list, String mobile, String token, TextView meetingName, final long progress, final boolean isView, OnConferenceInfoListener listener) {
        String meetingSubject;
        String str = meetingName.getText().toString();
        // Default subject when none was entered
        if (TextUtils.equals("", str)) {
            // With an empty name field, the subject is the mobile number followed by a fixed
            // suffix.
            meetingSubject = mobile + "新建的会议";
        } else {
            meetingSubject = str;
        }
        // Duration from the picker's steps, for example progress 3 gives 3 × 30 × 60 = 5400
        // seconds.
        long timeStamps = currentTimeMillis(progress);
        JSONArray array = new JSONArray(list);
        String createMeeting = API.createMeeting(mobile, token);
        JSONObject object = HttpParams.CreateMeeting(timeStamps, "HD", meetingSubject, array);
        Log.e(TAG, "CreateConference：" + object.toString() + "\n" + createMeeting);

        RequestManager.postJson(createMeeting, new Callback() {
            @Override
            public void onResponse(Object response) {
                Log.d(TAG, "createMeeting ：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.has("msg")) {
                        // Keeps the server's text in the msg field for the refusal toasts; without
                        // "msg", the last text stays.
                        msg = jsonObject.getString("msg");
                    }
                    // A response with no "code" throws into the catch below, so no flags change
                    // and the listener is not called.
                    int code = jsonObject.getInt("code");
                    if (code != 200) {
                        Prefs.commitBool("meeting_connect", false);
                        Prefs.commitBool("END_MEETING", true);
                        ToastUtils.ToastError(mContext, MyApp.getString(msg));
                        // For code 10403 the second toast is the login-invalid text instead of the
                        // server message.
                        if (code == 10403) {
                            ToastUtils.ToastError(mContext, MyApp.getString("Login status is invalid, please login again") + "!");
                        } else {
                            ToastUtils.ToastError(mContext, MyApp.getString(msg));
                        }
                    } else {
                        ToastUtils.ToastNormal(mContext, MyApp.getString(jsonObject.getString("msg")));
                        // "data" holds the new meeting id; END_MEETING false marks a meeting in
                        // progress.
                        Prefs.commitStr("meeting_id", jsonObject.getString("data"));
                        Prefs.commitBool("END_MEETING", false);
                        if (listener != null) {
                            listener.onConferenceInfoChange(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                // A transport failure is treated like a refusal for the flags. The listener learns
                // of it with the caller's isView flag.
                Log.e(TAG, e.toString() + "/API.CREATE-MEETING");
                Prefs.commitBool("meeting_connect", false);
                Prefs.commitBool("END_MEETING", true);
                ToastUtils.ToastError(mContext, MyApp.getString("Interface timeout") + "!");

                if (listener != null) {
                    listener.onErrorConferenceInfoChange(isView, e);
                }
            }
        }, object.toString());
    }

    /**
     * Posts the end of the given meeting. The response listener hears of every parsed answer with
     * code 5749, before the result code is checked, and of a transport failure with code 0.
     */
    public void endMeeting(String meetingId) {
        JSONObject object = HttpParams.endMeeting(meetingId);
        Log.d(TAG, "endMeeting：" + object.toString() + "\n" + API.END_MEETING());

        RequestManager.postJson(API.END_MEETING(), new Callback() {

            @Override
            public void onResponse(Object response) {
                Log.d(TAG, "END_MEETING ：" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int code = jsonObject.getInt("code");
                    // A missing "msg" or "code" throws into the catch, and then the response
                    // listener hears nothing.
                    String msg = jsonObject.getString("msg");
                    if (mResponseListener != null) {
                        mResponseListener.onResponse(msg, 5749);
                    }
                    if (code == 200) {
                        ToastUtils.ToastNormal(mContext, MyApp.getString(msg));
                        // Only an accepted end marks END_MEETING true; code 10403 and other
                        // refusals only toast.
                        Prefs.commitBool("END_MEETING", true);
                    } else if (code == 10403) {
                        ToastUtils.ToastError(mContext, MyApp.getString("Login status is invalid, please login again") + "!");
                    } else {
                        ToastUtils.ToastError(mContext, MyApp.getString(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                Log.e(TAG, e.toString() + "/API.END_MEETING");
                ToastUtils.ToastError(mContext, MyApp.getString("Interface timeout") + "!");
                if (mResponseListener != null) {
                    // The failure text goes to the listener with code 0, so listeners can tell it
                    // from the 5749 answers.
                    mResponseListener.onResponse(MyApp.getString("Interface timeout") + "!", 0);
                }
            }
        }, object.toString());
    }

    public void getSubordinateDepartment(String enterpriseId, String departmentId) {

        // The listener gets both ids back with the result, so it can tell which level of the tree
        // answered.
        RequestManager.getAsyncRequest(API.GET_SUBORDINATE_DEPARTMENT(enterpriseId, departmentId), new Callback() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (mOnDepartmentChangeListener != null) {
                        mOnDepartmentChangeListener.onSubordinateDepartmentChange(jsonObject, enterpriseId, departmentId);
                    }
                    Log.d(TAG, "get_subordinate_department: " + jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                Log.e(TAG, "onErrorResponse: getSubordinateDepartment-->" + e);

                if (mOnDepartmentChangeListener != null) {
                    // Errors are tagged "subordinate_department" so one listener can handle all
                    // lookup failures.
                    mOnDepartmentChangeListener.onErrorResponse("subordinate_department", e);
                }
            }
        });
    }

    public void getDepartmentUsers(String enterpriseId, String departmentId, boolean isView) {
        // isView is not used here; it is handed back with the users so the listener knows which
        // page asked.
        RequestManager.getAsyncRequest(API.GET_DEPARTMENT_USER(enterpriseId, departmentId), new Callback() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (mOnDepartmentChangeListener != null) {
                        mOnDepartmentChangeListener.onDepartmentUserChange(jsonObject, enterpriseId, departmentId, isView);
                    }
                    Log.d(TAG, "get_department_user: " + jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                Log.e(TAG, "onErrorResponse: " + e);

                if (mOnDepartmentChangeListener != null) {
                    mOnDepartmentChangeListener.onErrorResponse("department_users", e);
                }
            }
        });
    }


    public void searchEnterpriseContacts(final String keyWords) {
        // The enterprise id comes from Prefs and is "" when none has been stored.
        RequestManager.getAsyncRequest(API.GET_SEARCH_RESULTS(Prefs.getStr("enterprise_id", ""), keyWords), new Callback() {
            @Override
            public void onResponse(Object response) {
                Log.d(TAG, "get_search_results: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (mOnDepartmentChangeListener != null) {
                        mOnDepartmentChangeListener.onSearchResultChange(jsonObject, keyWords);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                Log.e(TAG, "onErrorResponse: " + e);

                if (mOnDepartmentChangeListener != null) {
                    mOnDepartmentChangeListener.onErrorResponse("search_corporate_contacts", e);
                }
            }
        });
    }


    /**
     * Builds the create-meeting member list from the contacts picked on the page. Each
     * MixUtils.sCompanyList entry is appended to MixUtils.sLocalList, then every local entry with
     * VoLTE or HD checked becomes a {mobile, is_volte} object. sLocalList is not cleared here, so
     * a second call without getAllSubscriber also returns the earlier entries. For example, two
     * checked contacts give 2 members the first time and 4 the second.
     */
    public List<JSONObject> getRequestList() {
        List<JSONObject> jsonObjects = new ArrayList<>();
        for (int i = 0; i < MixUtils.sCompanyList.size(); i++) {
            LocalContactBean localContactBean = new LocalContactBean();
            localContactBean.setName(MixUtils.sCompanyList.get(i).getName());
            localContactBean.setUri(MixUtils.sCompanyList.get(i).getMobile());
            localContactBean.setEnable_volte(MixUtils.sCompanyList.get(i).isCheckedVoLTE());
            localContactBean.setEnable_hd(MixUtils.sCompanyList.get(i).isChecked());
            MixUtils.sLocalList.add(localContactBean);
        }

        // The size is taken after the copy, so it counts the older local entries as well as the
        // new ones.
        final int size = MixUtils.sLocalList.size();
        for (int i = 0; i < size; i++) {
            if (MixUtils.sLocalList.get(i).isEnable_volte() || MixUtils.sLocalList.get(i).isEnable_hd()) {
                // The stored number is trimmed by CloudConferenceUtils.SubString before it goes
                // into the member object.
                mobile = CloudConferenceUtils.SubString(MixUtils.sLocalList.get(i).getUri());
                Log.e(TAG, "getRequestList: mobile" + mobile);
                jsonObjects.add(HttpParams.MemberList(mobile, MixUtils.sLocalList.get(i).isEnable_volte()));
            }
        }
        Log.e(TAG, "createMeeting size: " + size);
        return jsonObjects;
    }


    /**
     * Same build as getRequestList, but it empties both static lists afterwards, so the next
     * selection starts from nothing.
     */
    public List<JSONObject> getAllSubscriber() {
        List<JSONObject> jsonObjects = new ArrayList<>();
        for (int i = 0; i < MixUtils.sCompanyList.size(); i++) {
            LocalContactBean localContactBean = new LocalContactBean();
            localContactBean.setName(MixUtils.sCompanyList.get(i).getName());
            localContactBean.setUri(MixUtils.sCompanyList.get(i).getMobile());
            localContactBean.setEnable_volte(MixUtils.sCompanyList.get(i).isCheckedVoLTE());
            localContactBean.setEnable_hd(MixUtils.sCompanyList.get(i).isChecked());
            MixUtils.sLocalList.add(localContactBean);
        }
        final int size = MixUtils.sLocalList.size();
        for (int i = 0; i < size; i++) {
            if (MixUtils.sLocalList.get(i).isEnable_volte() || MixUtils.sLocalList.get(i).isEnable_hd()) {
                mobile = CloudConferenceUtils.SubString(MixUtils.sLocalList.get(i).getUri());
                Log.e(TAG, "getRequestList: mobile" + mobile);
                jsonObjects.add(HttpParams.MemberList(mobile, MixUtils.sLocalList.get(i).isEnable_volte()));
            }
        }
        Log.e(TAG, "createMeeting size: " + size);
        MixUtils.sCompanyList.clear();
        MixUtils.sLocalList.clear();
        return jsonObjects;
    }

    /**
     * The meeting as the platform keeps it, to the meeting info listener; its screen settings come
     * as a JSON string of their own.
     */
    public void getMeetingInfo(String meetingId) {
        RequestManager.getAsyncRequest(API.getMeetingInfo(meetingId), new Callback() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                    // The screen settings are taken out before the bean is parsed, so Gson never
                    // meets a string where the bean expects the nested type. They are then parsed
                    // from their own text.
                    Object restore = data.remove("meeting_screensettingrestore");
                    MeetingInfoBean bean = gson.fromJson(data.toString(), MeetingInfoBean.class);
                    if (restore != null) {
                        bean.setMeeting_screensettingrestore(gson.fromJson(restore.toString(), MeetingInfoBean.MeetingScreenSettingRestore.class));
                    }
                    if (mMeetingInfoListener != null) {
                        // The listener API takes a list, so the single meeting is wrapped in an
                        // immutable one-element list.
                        mMeetingInfoListener.onMeetingInfoListener(Collections.singletonList(bean));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                // Errors are only logged, so the meeting info listener is never told of a failure.
                Log.e(TAG, "onErrorResponse: getMeetingInfo-->" + e);
            }
        });
    }

    /**
     * The meeting's members to the data listener, with the caller's code.
     */
    public void getMeetingDevices(String meetingId, int callStatus) {
        RequestManager.getAsyncRequest(API.getMeetingDevices(meetingId), new Callback() {
            @Override
            public void onResponse(Object response) {
                try {
                    // The members sit under data.list. A missing level throws into the catch, and
                    // the data listener is not called.
                    String list = new JSONObject(response.toString()).getJSONObject("data").getJSONArray("list").toString();
                    if (mDataListener != null) {
                        mDataListener.onDataCallBack(gson.fromJson(list, new TypeToken<List<MeetingDevicesBean>>() {
                        }.getType()), callStatus);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                Log.e(TAG, "onErrorResponse: getMeetingDevices-->" + e);
            }
        });
    }

    /**
     * The meeting's online devices to the online devices listener with the caller's code; null when
     * the platform gives none.
     */
    public void getMultiScreenOnlineDevices(String meetingId, int code) {
        conference.getOnlineParticipantList(meetingId, new Request.Callback<List<OnlineParticipantInfo>>() {
            @Override
            public void onSuccess(List<OnlineParticipantInfo> data) {
                // A null answer is stored as an empty list, so setMultiScreen can always loop over
                // mOnline.
                mOnline = data == null ? new ArrayList<>() : data;
                // SDK objects become page beans by a Gson round trip, so fields map only where the
                // JSON names match.
                List<OnLineMeetingDevicesBean> devices = mOnline.isEmpty() ? null
                        : gson.fromJson(gson.toJson(mOnline), new TypeToken<List<OnLineMeetingDevicesBean>>() {
                }.getType());
                if (mOnLineDevicesListener != null) {
                    mOnLineDevicesListener.onLineDevices(devices, code);
                }
            }

            @Override
            public void onFail(RequestException e) {
                if (mOnLineDevicesListener != null) {
                    // On failure the listener gets null, and mOnline keeps the devices of the last
                    // successful query.
                    mOnLineDevicesListener.onLineDevices(null, code);
                }
            }
        });
    }

    /**
     * The devices the page selected (enable_hd) are the chosen ones of the layout.
     */
    public void setMultiScreen(String meetingId, String layout, String type, List<OnLineMeetingDevicesBean> devices) {
        // For each page device, every online participant whose number equals the device id becomes
        // an entry. Devices with no match are left out. HD-checked devices are marked selected,
        // and they are also the speaker when type is "speaker".
        List<ConferenceMultiScreen.SelectedParticipantInfo> selected = new ArrayList<>();
        for (OnLineMeetingDevicesBean device : devices) {
            for (OnlineParticipantInfo info : mOnline) {
                if (TextUtils.equals(info.number, device.getDevice_id())) {
                    ConferenceMultiScreen.SelectedParticipantInfo one = new ConferenceMultiScreen.SelectedParticipantInfo(info);
                    one.isSelected = device.isEnable_hd();
                    one.isSpeaker = device.isEnable_hd() && TextUtils.equals(type, "speaker");
                    selected.add(one);
                }
            }
        }
        // Code 0, so success reaches the response listener as ("", 0).
        conference.setMultiScreen(meetingId, layout, type, selected, answer(0, null));
    }

    public void setMeetingChairman(String serialno) {
        // Success goes to the chairman listener as true in place of the response listener; with no
        // chairman listener set, it goes to the response listener with code 0.
        conference.setChairman(serialno, answer(0, mMeetingChairManListener));
    }

    public void setBoardroomSilenceState(String meetingId, boolean isMute) {
        // Success reaches the response listener with Constants.BOARDROOM_SILENCE_STATE as its
        // code.
        conference.setMute(meetingId, isMute, answer(Constants.BOARDROOM_SILENCE_STATE, null));
    }

    public void ProlongMeeting(String meetingId, int minutes) {
        // Success reaches the response listener with Constants.PROLONG_MEETING as its code.
        conference.extend(meetingId, minutes, answer(Constants.PROLONG_MEETING, null));
    }

    public void setMeetingSilence(String serialno, boolean isVoice) {
        // Code 0, like the other per-member commands below.
        conference.setParticipantVoice(serialno, isVoice, answer(0, null));
    }

    public void setMeetingRollCall(String meetingId, String serialno, boolean isRollCall) {
        conference.callParticipant(meetingId, serialno, isRollCall, answer(0, null));
    }

    public void removeMeetingDevice(String serialno) {
        conference.removeParticipant(serialno, answer(0, null));
    }

    /**
     * The platform calls the member again the way it was invited, so isVolte is not sent.
     */
    public void RestartInviteSubscriber(String meetingId, String serialno, boolean isVolte) {
        conference.reInviteParticipant(meetingId, serialno, answer(0, null));
    }

    /**
     * Invites the members built by getAllSubscriber or getInviteSubscriber ({mobile, is_volte}).
     */
    public void inviteSubscriber(String meetingId, List<JSONObject> members, int code) {
        List<ParticipantInvite> invites = new ArrayList<>();
        for (JSONObject member : members) {
            // Gson maps each member's JSON keys onto ParticipantInvite, so the builders' key names
            // must match its fields.
            invites.add(gson.fromJson(member.toString(), ParticipantInvite.class));
        }
        // The caller's code comes back to the response listener on success.
        conference.inviteParticipants(meetingId, invites, answer(code, null));
    }

    /**
     * The members to invite again: every device given, with its VoLTE flag.
     */
    public List<JSONObject> getInviteSubscriber(List<MeetingDevicesBean> devices) {
        List<JSONObject> jsonObjects = new ArrayList<>();
        for (MeetingDevicesBean device : devices) {
            // No filtering: every given device is invited again, using its own stored VoLTE flag.
            jsonObjects.add(HttpParams.MemberList(device.getDevice_id(), device.isIf_volte_invite()));
        }
        return jsonObjects;
    }

    /**
     * A command's answer: a refusal is shown with the platform's message; success goes to the
     * chairman listener when given (this device handed the chair on), else to the response
     * listener with the command's code.
     */
    private Request.CallbackNoData answer(int code, MeetingChairManListener chairMan) {
        return new Request.CallbackNoData() {
            @Override
            public void onSuccess() {
                if (chairMan != null) {
                    chairMan.onMeetingChairManListener(true);
                } else if (mResponseListener != null) {
                    mResponseListener.onResponse("", code);
                }
            }

            @Override
            public void onFail(RequestException e) {
                // Without a platform message the toast says the interface timed out; failures
                // never reach a listener.
                String message = e.getRequestMessage();
                ToastUtils.ToastError(mContext, message != null ? MyApp.getString(message) : MyApp.getString("Interface timeout") + "!");
            }
        };
    }

// region Listener

    public interface OnConferenceInfoListener {
        public void onConferenceInfoChange(JSONObject object);

        public void onErrorConferenceInfoChange(boolean isConferenceViewer, Exception e);

    }

    public interface ResponseListener {
        /**
         * socketApi carries the command's code: 5749 or 0 from endMeeting, or the code passed to
         * answer.
         */
        void onResponse(String response, int socketApi);
    }


    public interface MeetingChairManListener {
        void onMeetingChairManListener(boolean isChairMan);
    }

    public interface DataListener {
        void onDataCallBack(List<MeetingDevicesBean> list, int callStatus);
    }

    public interface OnLineDevicesListener {
        /**
         * list is null when the platform returns no devices or the query fails.
         */
        void onLineDevices(List<OnLineMeetingDevicesBean> list, int i);
    }

    public interface TokenStateListener {
        void onTokenState(boolean isValidity);
    }


    public void setOnTokenStateListener(TokenStateListener tokenStateListener) {
        this.mOnTokenStateListener = tokenStateListener;
    }

    public void setOnDepartmentChangeListener(OnDepartmentChangeListener onDepartmentChangeListener) {
        this.mOnDepartmentChangeListener = onDepartmentChangeListener;
    }

    /**
     * A listener set here replaces the previous one, so only the last registered page receives
     * responses.
     */
    public void setResponseListener(ResponseListener responseListener) {
        this.mResponseListener = responseListener;
    }

    public void setDataListener(DataListener dataListener) {
        this.mDataListener = dataListener;
    }

    public void setMeetingInfoListener(MeetingInfoListener meetingInfoListener) {
        this.mMeetingInfoListener = meetingInfoListener;
    }

    public void setOnLineDevicesListener(OnLineDevicesListener onLineDevicesListener) {
        this.mOnLineDevicesListener = onLineDevicesListener;
    }

    public void setMeetingChairManListener(MeetingChairManListener meetingChairManListener) {
        this.mMeetingChairManListener = meetingChairManListener;
    }

    public interface MeetingInfoListener {
        void onMeetingInfoListener(List<MeetingInfoBean> meetingInfoBeans);
    }

    //endregion


    private long currentTimeMillis(long progress) {
        // Each progress step is 30 minutes; result is in seconds
        return progress * 30 * 60;
    }

}
