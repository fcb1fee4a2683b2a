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
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the cloud-conference HTTP calls (create and end meeting, department and contact lookups).
 * Results are reported through toasts, Prefs and the registered listeners.
 */
public class RhRequest {
    private static final String TAG = "RhRequest";
    /**
     * This field is static and shared. getInstance and every constructor replace it, so toasts
     * from pending callbacks use whichever context was set last.
     */
    public static Context mContext;
    private OnDepartmentChangeListener mOnDepartmentChangeListener;
    private ResponseListener mResponseListener;
    /**
     * Fallback toast text for CreateConference. A response carrying "msg" overwrites it, and that
     * value stays for later calls.
     */
    private String msg = MyApp.getString("Unknown error") + "!";
    private String mobile;
    private TokenStateListener mOnTokenStateListener;


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes this thread-safe.
     */
    private static class SingletonHolder {
        private static RhRequest instance = new RhRequest();
    }

    /**
     * Returns the same instance for any context; only the static context changes.
     */
    public static RhRequest getInstance(Context context) {
        mContext = context;
        return SingletonHolder.instance;
    }

    public RhRequest() {
    }

    public RhRequest(Context context) {
        mContext = context;
    }

    public RhRequest(Context context, ResponseListener listener) {
        mContext = context;
        mResponseListener = listener;
    }


    /**
     * Builds the meeting body from the member list and posts it. progress is the duration setting
     * (see currentTimeMillis). isView is only passed back to the listener's error callback.
     */
    public void CreateConference(List<JSONObject> list, String mobile, String token, TextView meetingName, final long progress, final boolean isView, OnConferenceInfoListener listener) {
        String meetingSubject;
        String str = meetingName.getText().toString();
        // Default subject when none was entered
        if (TextUtils.equals("", str)) {
            meetingSubject = mobile + "新建的会议";
        } else {
            meetingSubject = str;
        }
        // Duration in seconds. For example, progress 3 gives 3 * 30 * 60 = 5400.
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
                        msg = jsonObject.getString("msg");
                    }
                    int code = jsonObject.getInt("code");
                    // Any code other than 200 marks the meeting as not connected and ended in
                    // Prefs. The code 10403 is treated as an expired login.
                    if (code != 200) {
                        Prefs.commitBool("meeting_connect", false);
                        Prefs.commitBool("END_MEETING", true);
                        ToastUtils.ToastError(mContext, MyApp.getString(msg));
                        if (code == 10403) {
                            ToastUtils.ToastError(mContext, MyApp.getString("Login status is invalid, please login again") + "!");
                        } else {
                            ToastUtils.ToastError(mContext, MyApp.getString(msg));
                        }
                    } else {
                        // On success the server's "data" is stored as meeting_id and END_MEETING
                        // is cleared. The listener then receives the whole response object.
                        ToastUtils.ToastNormal(mContext, MyApp.getString(jsonObject.getString("msg")));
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

            // A transport failure leaves the same Prefs state as a rejected create. The listener
            // receives isView together with the exception.
            @Override
            public void onErrorResponse(Exception e) {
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
     * Posts the end request. END_MEETING is set to true only when the server answers 200.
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
                    String msg = jsonObject.getString("msg");
                    // The listener is told about every parsed response before the code is checked,
                    // with 5749 as the second argument. Transport errors pass 0 instead. A body
                    // without "code" or "msg" throws here, which skips both the listener and the
                    // toast.
                    if (mResponseListener != null) {
                        mResponseListener.onResponse(msg, 5749);
                    }
                    if (code == 200) {
                        ToastUtils.ToastNormal(mContext, MyApp.getString(msg));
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
                    mResponseListener.onResponse(MyApp.getString("Interface timeout") + "!", 0);
                }
            }
        }, object.toString());
    }

    /**
     * Results go only to mOnDepartmentChangeListener, with the ids echoed back. Without a
     * listener, the response is only logged.
     */
    public void getSubordinateDepartment(String enterpriseId, String departmentId) {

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
                    // The string tag tells the listener which lookup failed.
                    mOnDepartmentChangeListener.onErrorResponse("subordinate_department", e);
                }
            }
        });
    }

    public void getDepartmentUsers(String enterpriseId, String departmentId, boolean isView) {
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


    /**
     * The enterprise id is read from Prefs and falls back to the default when it was never stored.
     */
    public void searchEnterpriseContacts(final String keyWords) {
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
     * Converts the selected company contacts into member JSON. It appends to MixUtils.sLocalList
     * without clearing either shared list; getAllSubscriber does the same and then clears both.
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

        final int size = MixUtils.sLocalList.size();
        for (int i = 0; i < size; i++) {
            if (MixUtils.sLocalList.get(i).isEnable_volte() || MixUtils.sLocalList.get(i).isEnable_hd()) {
                mobile = CloudConferenceUtils.SubString(MixUtils.sLocalList.get(i).getUri());
                Log.e(TAG, "getRequestList: mobile" + mobile);
            }
            // Every entry in sLocalList yields one member, not only the entries with VoLTE or HD
            // enabled.
            jsonObjects.add(HttpParams.MemberList(mobile, MixUtils.sLocalList.get(i).isEnable_volte()));
        }
        Log.e(TAG, "createMeeting size: " + size);
        return jsonObjects;
    }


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
            }
            jsonObjects.add(HttpParams.MemberList(mobile, MixUtils.sLocalList.get(i).isEnable_volte()));
        }
        Log.e(TAG, "createMeeting size: " + size);
        // Both shared lists are emptied after building, so the next call starts only from contacts
        // added since.
        MixUtils.sCompanyList.clear();
        MixUtils.sLocalList.clear();
        return jsonObjects;
    }

// region Listener

    public interface OnConferenceInfoListener {
        public void onConferenceInfoChange(JSONObject object);

        public void onErrorConferenceInfoChange(boolean isConferenceViewer, Exception e);

    }

    public interface ResponseListener {
        void onResponse(String response, int socketApi);
    }


    public interface MeetingChairManListener {
        void onMeetingChairManListener(boolean isChairMan);
    }

    public interface DataListener {
        void onDataCallBack(List<MeetingDevicesBean> list, int callStatus);
    }

    public interface OnLineDevicesListener {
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

    public interface MeetingInfoListener {
        void onMeetingInfoListener(List<MeetingInfoBean> meetingInfoBeans);
    }

    //endregion


    private long currentTimeMillis(long progress) {
        // Each progress step is 30 minutes; result is in seconds
        return progress * 30 * 60;
    }

}
