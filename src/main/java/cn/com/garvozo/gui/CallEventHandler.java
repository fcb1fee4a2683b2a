/*
 * Connects call events from CallManager to the user interface. One instance, created by init and
 * fetched through getInstance, registers a callback that shows and dismisses the incoming and
 * outgoing call dialogs, updates the isCalling flag, pauses upgrades and moves the user to the
 * voice, conference control or main activity. It also sends answer, audio answer and reject
 * requests through a single Call object. load queries the list of active calls so that isCalling
 * picks up a call already in progress. getInstance throws until init has run, so init must come
 * before any other use.
 */
package cn.com.garvozo.gui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.VoiceActivity;
import cn.com.garvozo.gui.dialog.CallInDialog;
import cn.com.garvozo.gui.dialog.CallOutDialog;
import cn.com.garvozo.gui.livedata.NonNullMutableLiveData;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.ActivityUtility;
import cn.com.garvozo.gui.utils.MixUtils;

import com.zalmezo.conf.call.CallManager;
import com.zalmezo.conf.data.CallInfo;
import com.zalmezo.conf.data.CallListData;
import com.zalmezo.conf.request.Call;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

public class CallEventHandler {
    /**
     * Only init assigns this field. Calling init again replaces the instance, and nothing in this
     * class removes the earlier instance's callback from CallManager.
     */
    private static CallEventHandler instance;

    /**
     * Throws IllegalStateException when init has not run yet, rather than returning null.
     */
    public static CallEventHandler getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Uninitialized");
        }
        return instance;
    }

    public static void init(Context context) {
        instance = new CallEventHandler(context);
    }

    protected final Logger log = Logger.get(this);

    private final Context context;

    private final ActivityManager activityManager;

    private final Call call = new Call();

    /**
     * The CallManager callbacks write this with setValue, which LiveData allows only on the main
     * thread. updateCallStatus uses postValue, which LiveData accepts from any thread.
     */
    public final NonNullMutableLiveData<Boolean> isCalling = new NonNullMutableLiveData<>(false);
    /**
     * Inside this class, the only write is the reset to false in onCleared.
     */
    public final NonNullMutableLiveData<Boolean> secondVideoSendStatus = new NonNullMutableLiveData<>(false);

    private final CallInDialog callInDialog;

    private final CallOutDialog callOutDialog;

    /**
     * The only listener this handler registers. Each method maps one call lifecycle event to
     * changes in the dialogs, LiveData, notifications and navigation.
     */
    private final CallManager.Callback callback = new CallManager.Callback() {

        @Override
        public void onCallOut(CallInfo callInfo) {
            log.d("onCallOut", ", info: ", callInfo);
            // The dialog is shown first and then given the remote URI to display.
            callOutDialog.show();
            callOutDialog.setCallUrl(callInfo.remoteUri);
        }

        @Override
        public void onCallIn(CallInfo callInfo) {
            log.d("onCallIn", ", info: ", callInfo);
            // Upgrades are paused as soon as a call rings, before the user answers it.
            UpgradeHandler.getInstance().pauseUpgrade();
            callInDialog.show();
            callInDialog.setCallId(callInfo.id);
            callInDialog.setCallUrl(callInfo.remoteUri);
        }

        @Override
        public void onEstablish(CallInfo callInfo) {
            // Both dialogs are dismissed because either an incoming or an outgoing call can reach
            // this point.
            callInDialog.dismiss();
            callOutDialog.dismiss();
            isCalling.setValue(true);
            Notification.info(MyApp.getString("Call established"));
            // 通话通起，暂停自动升级检测
            UpgradeHandler.getInstance().pauseUpgrade();
            // Audio calls open VoiceActivity and all other calls open ConferenceControlActivity.
            // If startFromTop returns false, the activity is started in a new task instead.
            if (callInfo.isAudioCall) {
                if (!ActivityUtility.startFromTop(VoiceActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP)) {
                    ActivityUtility.startNewTask(VoiceActivity.class);
                }
            } else {
                if (!ActivityUtility.startFromTop(ConferenceControlActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP)) {
                    ActivityUtility.startNewTask(ConferenceControlActivity.class);
                }
            }
        }

        // No handling here. isCalling and the dialogs are changed only by the other callbacks.
        @Override
        public void onCancelByLocal(CallInfo callInfo) {
        }

        @Override
        public void onError(CallInfo callInfo) {
            // Clears the calling flag and shows the failure reason. The dialogs stay open and no
            // navigation happens.
            isCalling.setValue(false);
            Notification.fail(callInfo.reason);
        }

        @Override
        public void onCleared(CallInfo callInfo) {
            callInDialog.dismiss();
            callOutDialog.dismiss();
            isCalling.setValue(false);
            // Writes 1 under IS_CLICK_SETTINGS in the shared static MixUtils.mapInt. onMissed does
            // the same.
            MixUtils.mapInt.put("IS_CLICK_SETTINGS", 1);
            // 在通话界面，当通话结束时，退出通话界面
            if (!ActivityUtility.startFromTop(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP)) {
                ActivityUtility.startNewTask(MainActivity.class);
            }
            // Clears the second video flag so the next call starts with it false.
            secondVideoSendStatus.setValue(false);

            // A null endReason falls back to the generic call_unknown_error resource instead of
            // being passed to MyApp.getString.
            if (callInfo.endReason != null) {
                Notification.info(MyApp.getString(callInfo.endReason));
            } else {
                Notification.info(R.string.call_unknown_error);
            }

        }

        @Override
        public void onCancelByRemote(CallInfo callInfo) {
        }

        @Override
        public void onMissed(CallInfo callInfo) {

            callInDialog.dismiss();
            callOutDialog.dismiss();
            isCalling.setValue(false);
            MixUtils.mapInt.put("IS_CLICK_SETTINGS", 1);

            // Chooses the message in this order: endReason, then reason, then the generic unknown
            // error. For example, endReason null with reason "No answer" shows the text for
            // reason.
            if (callInfo.endReason != null) {
                Notification.info(MyApp.getString(callInfo.endReason));
            } else if (callInfo.reason != null) {
                Notification.info(MyApp.getString(callInfo.reason));
            } else {
                Notification.info(R.string.call_unknown_error);
            }

        }
    };

    /**
     * Private, so an instance can only be built through init.
     */
    private CallEventHandler(Context context){
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        callInDialog = new CallInDialog(context);
        callOutDialog = new CallOutDialog(context);

        // The callback is registered last, after both dialogs exist, so no event can reach it
        // while a dialog field is still null.
        CallManager.getInstance().addCallback(callback);
    }

    /**
     * Only refreshes the calling state from the server's active call list.
     */
    public void load() {
        updateCallStatus();
    }

    /**
     * A failure is only printed as a stack trace, and success does nothing. The screen changes
     * only when the CallManager callback receives the resulting events.
     */
    public void answer(String callId) {
        call.answer(callId, new Call.Callback() {
            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Same as answer, but calls answerAudio to accept the call as audio.
     */
    public void answerAudio(String callId) {
        call.answerAudio(callId, new Call.Callback() {
            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Failures are printed and not shown to the user. The dialogs are closed through the
     * CallManager callbacks, not here.
     */
    public void reject(String callId) {
        call.reject(callId, new Call.Callback() {
            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /** 更新当前视频通话呼叫状态
    */
    public void updateCallStatus() {
        // Can only set isCalling to true. An empty list leaves the current value, so a stale true
        // is not cleared here.
        call.getCallingList(new Call.Get.Callback() {

            @Override
            public void onSuccess(List<CallListData> callListDataList) {
                if (callListDataList.size() > 0) {
                    isCalling.postValue(true);
                }
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Maps an English end reason string to a localized resource by exact, case-sensitive match.
     * Any text not listed, including different spelling or case, gets call_unknown_error. A null
     * reason throws NullPointerException, because Java switches on a String value.
     */
    private String getCallEndReason(String reason) {
        int i;
        switch (reason){
            case "Ended by local user":
                i = R.string.call_local_end;
                break;
            case "Security denial":
                i = R.string.call_security;
                break;
            case "Ended by remote user":
                i = R.string.call_remote_end;
                break;
            case "Custom protocol code":
                i = R.string.call_custom_protocol_code;
                break;
            case "Ended by GK":
                i = R.string.call_gk_end;
                break;
            case "Remote busy":
                i = R.string.call_remote_busy;
                break;
            case "Local busy":
                i = R.string.call_local_busy;
                break;
            case "No accept":
                i = R.string.call_local_no_accept;
                break;
            case "Answer denied":
                i = R.string.call_local_no_answer;
                break;
            case "Remote refused":
                i = R.string.call_remote_refuse;
                break;
            case "No answer":
                i = R.string.call_no_answer;
                break;
            case "Remote unreachable":
                i = R.string.call_remote_unreachable;
                break;
            case "Illegal address":
                i = R.string.call_illegal_address;
                break;
            case "Could not find user":
                i = R.string.call_user_not_found;
                break;
            case "Remote certifcate not authenticated":
                i = R.string.call_unauthenticated_certificate;
                break;
            case "Loss of media flow":
                i = R.string.call_media_loss;
                break;
            case "GK admission failed":
                i = R.string.call_gk_refuse;
                break;
            case "Connect fail":
                i = R.string.call_connection_error;
                break;
            case "No endpoint":
                i = R.string.call_no_endpoint;
                break;
            case "No dial tone":
                i = R.string.call_no_dial_tone;
                break;
            case "No ringback tone":
                i = R.string.call_no_ring_back_tone;
                break;
            case "Temporary failure":
                i = R.string.call_temp_error;
                break;
            case "Remote host offline":
                i = R.string.call_remote_host_offline;
                break;
            case "Transport fail":
                i = R.string.call_transport_error;
                break;
            case "Q.931 cause":
                i = R.string.call_q_931;
                break;
            case "Duration limit":
                i = R.string.call_duration_limit;
                break;
            case "Invalid conference ID":
                i = R.string.call_invalid_conference_id;
                break;
            case "Remote abort":
                i = R.string.call_remote_exit;
                break;
            case "Local congestion":
                i = R.string.call_congestion;
                break;
            case "No common capabilities":
                i = R.string.call_no_capability;
                break;
            case "No enough bandwidth":
                i = R.string.call_no_bandwidth;
                break;
            case "Remote congestion":
                i = R.string.call_remote_congestion;
                break;
            case "Call forwarded":
                i = R.string.call_forward;
                break;
            case "Answered by another extension":
                i = R.string.call_answered_by_other_extension;
                break;
            case "Another call answered":
                i = R.string.call_answered;
                break;
            case "Not registered":
                i = R.string.call_register_fail;
                break;
            case "Out of service":
                i = R.string.call_no_service;
                break;
            // Unrecognized reasons fall through to the generic unknown error message.
            default:
                i = R.string.call_unknown_error;
                break;
        }

        // Looks the text up through the context passed to init, so the result follows that
        // context's locale and resources.
        return context.getResources().getString(i);
    }

}
